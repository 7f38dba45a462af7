/*
 * Modal dialog that asks which shape kinds to format, lines, rectangles and ovals, each shown with
 * its icon and check box, and which value to use from a fixed list. The caller shows the dialog,
 * which blocks because it is modal. OK or Cancel then hides it, and the caller reads getIsOk and
 * the other getters. Only OK copies the check box states and the parsed value into fields. After
 * Cancel, those fields keep what the last OK stored, or their false and 0 defaults if OK was never
 * pressed.
 */
package syrilia.picture;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import syrilia.UtilIcon;

/**
 * <p>
 * 格式化图面对话框
 * </p>
 */

public class FormatPictureDialog extends JDialog {
	private JPanel jPanel1 = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JButton OKButton = new JButton();
	private JButton CancelButton = new JButton();
	private BorderLayout borderLayout2 = new BorderLayout();
	private JPanel jPanel4 = new JPanel();
	private JPanel jPanel5 = new JPanel();
	private GridLayout gridLayout1 = new GridLayout();
	private Icon lineIcon = UtilIcon.createIcon("formatline.gif");
	private Icon rectIcon = UtilIcon.createIcon("formatrect.gif");
	private Icon ovalIcon = UtilIcon.createIcon("formatoval.gif");
	private JPanel jPanel6 = new JPanel();
	private JPanel jPanel7 = new JPanel();
	private JPanel jPanel8 = new JPanel();
	private JLabel jLabel1 = new JLabel();
	private JCheckBox lineCheckBox = new JCheckBox();
	private JLabel jLabel2 = new JLabel();
	private JCheckBox rectCheckBox = new JCheckBox();
	private JLabel jLabel3 = new JLabel();
	private JCheckBox ovalCheckBox = new JCheckBox();
	FlowLayout flowLayout1 = new FlowLayout();
	FlowLayout flowLayout2 = new FlowLayout();
	FlowLayout flowLayout3 = new FlowLayout();

	private JFrame owner;
	//判断单击确定还是取消
	private boolean isOK = false;

	/**
	 * Snapshots taken at OK time, so the getters do not depend on the check boxes' later state.
	 */
	private boolean lineSelected = false;
	private boolean rectSelected = false;
	private boolean ovalSelected = false;
	private float value = 0;
	/**
	 * The combo box is built from this same array, so a combo index is also an index here.
	 */
	private String[] comboxValues = new String[] { "0.1", "0.3", "0.5", "0.7", "1.0", "3", "5",
			"7", "10" };
	JComboBox jComboBox1 = new JComboBox(comboxValues);
	JLabel jLabel4 = new JLabel();
	GridLayout gridLayout2 = new GridLayout();
	JLabel jLabel5 = new JLabel();

	// Construct the dialog
	public FormatPictureDialog(JFrame owner) {
		// The true flag makes the dialog modal, so setVisible(true) returns only after OK or
		// Cancel hides it.
		super(owner, "格式化画面对话框", true);
		this.owner = owner;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Component initialization
	private void jbInit() throws Exception {
		jPanel1.setLayout(borderLayout1);
		OKButton.setText("确定");
		OKButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OKButton_actionPerformed(e);
			}
		});
		CancelButton.setText("取消");
		CancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				CancelButton_actionPerformed(e);
			}
		});
		jPanel3.setLayout(borderLayout2);
		jPanel5.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		// Zero rows with one column stacks each added row panel on its own line, giving three rows
		// for line, rectangle and oval.
		gridLayout1.setRows(0);
		jPanel6.setLayout(flowLayout1);
		jLabel1.setIcon(lineIcon);
		jPanel8.setLayout(flowLayout2);
		jLabel2.setIcon(rectIcon);
		jPanel7.setLayout(flowLayout3);
		jLabel3.setIcon(ovalIcon);
		// Puts the label text to the left of the tick box, next to the shape icon added before it.
		lineCheckBox.setHorizontalTextPosition(SwingConstants.LEFT);
		lineCheckBox.setText("格式化直线");
		rectCheckBox.setHorizontalTextPosition(SwingConstants.LEFT);
		rectCheckBox.setText("格式化矩形");
		ovalCheckBox.setHorizontalTextPosition(SwingConstants.LEFT);
		ovalCheckBox.setText("格式化椭圆");
		jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel4.setText("请选择格式化值：");
		jPanel4.setLayout(gridLayout2);
		jLabel5.setText("  厘米");
		this.getContentPane().add(jPanel1, BorderLayout.CENTER);
		jPanel1.add(jPanel2, BorderLayout.SOUTH);
		jPanel2.add(OKButton, null);
		jPanel2.add(CancelButton, null);
		jPanel1.add(jPanel3, BorderLayout.CENTER);
		jPanel3.add(jPanel4, BorderLayout.SOUTH);
		jPanel4.add(jLabel4, null);
		jPanel4.add(jComboBox1, null);
		jPanel4.add(jLabel5, null);
		jPanel3.add(jPanel5, BorderLayout.CENTER);
		jPanel5.add(jPanel6, null);
		jPanel6.add(jLabel1, null);
		jPanel6.add(lineCheckBox, null);
		jPanel5.add(jPanel8, null);
		jPanel8.add(jLabel2, null);
		jPanel8.add(rectCheckBox, null);
		jPanel5.add(jPanel7, null);
		jPanel7.add(jLabel3, null);
		jPanel7.add(ovalCheckBox, null);
		this.setSize(new Dimension(350, 370));
		this.setResizable(false);
		// All three shapes start checked and "1.0" starts selected. setSelectedItem finds "1.0" in
		// the list by equals, at index 4.
		lineCheckBox.setSelected(true);
		rectCheckBox.setSelected(true);
		ovalCheckBox.setSelected(true);
		jComboBox1.setSelectedItem("1.0");
	}

	// Window events are ignored, so closing the window from its title bar does nothing
	@Override
	protected void processWindowEvent(WindowEvent e) {
	}

	void OKButton_actionPerformed(ActionEvent e) {
		isOK = true;
		lineSelected = lineCheckBox.isSelected();
		rectSelected = rectCheckBox.isSelected();
		ovalSelected = ovalCheckBox.isSelected();
		// Reads the selected index rather than the item and parses the matching array entry. With
		// the default selection, index 4 gives "1.0", which parses to 1.0f.
		value = Float.parseFloat(comboxValues[jComboBox1.getSelectedIndex()]);
		// Hiding the dialog ends the modal wait, so the caller's setVisible(true) returns and it
		// can read the getters.
		this.setVisible(false);
	}

	void CancelButton_actionPerformed(ActionEvent e) {
		// Clearing the flag means that after Cancel getIsOk reports false even if an earlier OK
		// set it.
		isOK = false;
		this.setVisible(false);
	}

	/**
	 * True only if the most recent close came from OK.
	 */
	public boolean getIsOk() {
		return isOK;
	}

	public boolean getLineSelected() {
		return lineSelected;
	}

	public boolean getRectSelected() {
		return rectSelected;
	}

	public boolean getOvalSelected() {
		return ovalSelected;
	}

	public float getValue() {
		return value;
	}

}
