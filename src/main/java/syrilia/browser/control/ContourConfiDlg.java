/*
 * Small dialog showing a two-part colour scale with per-unit marks and a choice between two
 * display modes. The upper bar is built from red and green and the lower from green and blue, with
 * labels 1.1pu, 1.0pu and 0.9pu beside them. The two radio buttons share a group, so only one is
 * selected. Both constructors size the dialog and build the layout through jbInit, and callers
 * read the choice through the two getters.
 */
package syrilia.browser.control;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class ContourConfiDlg extends JDialog {

	JPanel jPanel1 = new JPanel();
	JPanel colorPanel = new JPanel();
	JPanel dataPanel = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	/**
	 * Each gradient panel gets its own BorderLayout instance and two colours: red and green for
	 * the upper bar, green and blue for the lower.
	 */
	GradientPanel upcolorPanel = new GradientPanel(borderLayout1,
			Color.red, Color.green);
	GradientPanel downcolorPanel = new GradientPanel(borderLayout2,
			Color.green, Color.blue);
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	JLabel jLabel3 = new JLabel();
	JLabel jLabel4 = new JLabel();
	JLabel jLabel5 = new JLabel();
	JLabel jLabel6 = new JLabel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	JPanel jPanel2 = new JPanel();
	JRadioButton jRadioButton1 = new JRadioButton();
	JRadioButton jRadioButton2 = new JRadioButton();
	ButtonGroup bg = new ButtonGroup();
	GridBagLayout gridBagLayout4 = new GridBagLayout();
	GridBagLayout gridBagLayout5 = new GridBagLayout();

	/**
	 * Creates the dialog with the given owner, title and modality.
	 */
	public ContourConfiDlg(Frame arg0, String arg1, boolean arg2) {
		super(arg0, arg1, arg2);
		// The size is set before jbInit; a layout failure is printed and the dialog is kept with
		// whatever parts were already built.
		this.setSize(180, 280);
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Creates a modeless dialog without a title and without a specified
	 * <code>Frame</code> owner.
	 */
	public ContourConfiDlg() {
		this.setSize(180, 280);
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	public static void main(String[] args) {
		ContourConfiDlg cf = new ContourConfiDlg();
		// Standalone preview that overrides the constructor size to 200 by 335 pixels (200 + 135).
		cf.setSize(200, 200 + 135);
		cf.setVisible(true);
	}

	private void jbInit() throws Exception {
		jPanel1.setLayout(gridBagLayout3);
		colorPanel.setLayout(gridBagLayout2);
		dataPanel.setLayout(gridBagLayout1);
		
		jLabel1.setFont(new java.awt.Font("宋体", java.awt.Font.PLAIN, 16));
		jLabel1.setText("-");
		jLabel2.setFont(new java.awt.Font("宋体", java.awt.Font.PLAIN, 14));
		jLabel2.setText("1.1pu");
		jLabel3.setFont(new java.awt.Font("宋体", java.awt.Font.PLAIN, 16));
		jLabel3.setText("-");
		jLabel4.setFont(new java.awt.Font("宋体", java.awt.Font.PLAIN, 14));
		jLabel4.setText("1.0pu");
		jLabel5.setFont(new java.awt.Font("宋体", java.awt.Font.PLAIN, 16));
		jLabel5.setText("-");
		jLabel6.setFont(new java.awt.Font("宋体", java.awt.Font.PLAIN, 14));
		jLabel6.setText("0.9pu");
		this.getContentPane().setLayout(gridBagLayout5);
		
		jPanel2.setLayout(gridBagLayout4);
		this.setForeground(Color.black);
		jRadioButton1.setText("方式1");
		jRadioButton2.setText("方式2");
		// Constraint arguments run gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor,
		// fill, insets, ipadx, ipady. The colour column sits in column 0 of jPanel1, fills
		// vertically, and its width is trimmed by 15 pixels through the negative ipadx.
		jPanel1.add(colorPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
				new Insets(16, 6, 14, 0), -15, 0));
		// The lower bar goes in row 1 and the upper bar in row 0, whatever the add order. An ipadx
		// of 117 and an ipady of 108 make each bar that much larger than its minimum size.
		colorPanel.add(downcolorPanel, new GridBagConstraints(0, 1, 1, 1, 1.0,
				1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 0, 2, 0), 117, 108));
		colorPanel.add(upcolorPanel, new GridBagConstraints(0, 0, 1, 1, 1.0,
				1.0, GridBagConstraints.EAST, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 117, 108));
		// The labels form a grid in dataPanel: dashes in column 0 and values from column 1 on. Top
		// insets of about 70 to 80 pixels space the three rows down beside the bars. The last row
		// instead spans its dash over columns 0 and 1 and puts 0.9pu in column 2.
		dataPanel.add(jLabel2, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0,
				GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
				new Insets(10, 0, 0, 10), 0, -1));
		dataPanel.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
				new Insets(10, 0, 0, 0), 6, -2));
		dataPanel.add(jLabel3, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(
						78, 0, 12, 0), 6, -3));
		dataPanel.add(jLabel4, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						79, 3, 12, 8), 2, 0));
		dataPanel.add(jLabel5, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(
						70, 1, 19, 1), 11, 2));
		dataPanel.add(jLabel6, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(69, -2, 21, 13), 5, 3));
		jPanel1.add(dataPanel, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL,
				new Insets(8, 0, 0, 0), -1, -5));
		// jRadioButton1 starts selected.
		bg.add(jRadioButton1);
		bg.add(jRadioButton2);
		jRadioButton1.setSelected(true);
		jRadioButton2.setSelected(false);
		jPanel2.add(jRadioButton1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(9, 9, 9, 0), 6, 3));
		// jPanel1 goes in row 1 and jPanel2 in row 0, so the radio buttons sit above the colour
		// scale.
		this.getContentPane().add(
				jPanel1,
				new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(0, 0, 2, 0),
						-10, 0));
		this.getContentPane().add(
				jPanel2,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(0, 0, 0, 0),
						0, 0));
		// Added after jPanel2 is placed in the content pane; it still lands in column 1 of
		// jPanel2, beside jRadioButton1.
		jPanel2.add(jRadioButton2, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						10, 23, 11, 14), 7, 5));

	}

	/**
	 * Returns the live button, so callers can read isSelected or attach listeners.
	 */
	public JRadioButton getdisplay1RadioButton() {
		return jRadioButton1;
	}

	public JRadioButton getdisplay2RadioButton() {
		return jRadioButton2;
	}
}
