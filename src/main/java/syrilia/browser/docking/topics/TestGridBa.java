/*
 * A panel holding two small panels, each with a titled border and one label, stacked in one column
 * with GridBagLayout. Each constructor runs the superclass constructor and then initialize, which
 * places the sub-panels in rows 0 and 1, aligned west. The getters create each sub-panel and its
 * label on first call and return the same instance after that.
 */
package syrilia.browser.docking.topics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.LayoutManager;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class TestGridBa extends JPanel {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Created on the first call to getJPanel0_0.
	 */
	private JPanel jPanel0_0 = null;
	
	/**
	 * Created on the first call to getJPanel0_1.
	 */
	private JPanel jPanel0_1 = null;
	private JLabel jLabel = null;
	private JLabel jLabel1 = null;

	/**
	 * This is the default constructor
	 */
	public TestGridBa() {
		super();
		initialize();
	}

	public TestGridBa(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
		initialize();
	}

	public TestGridBa(LayoutManager layout) {
		super(layout);
		initialize();
	}

	/**
	 * initialize replaces any layout given here with a GridBagLayout, so the layout argument has
	 * no lasting effect.
	 */
	public TestGridBa(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		initialize();
	}
	
	
	/**
	 * This method initializes jPanel0_0	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel0_0() {
		// The null check makes the getter build the panel once; later calls return the same one.
		if (jPanel0_0 == null) {
			jLabel = new JLabel();
			jLabel.setText("JLabel");
			jPanel0_0 = new JPanel();
			jPanel0_0.setLayout(new GridBagLayout());
			jPanel0_0.setBorder(BorderFactory.createTitledBorder(null, "aasdfasdfasdf", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), Color.black));
			// The preferred size is 100 by 100, so the layout makes room for at least that much if
			// space allows.
			jPanel0_0.setPreferredSize(new Dimension(100, 100));
			// Default constraints put the label in the center of its panel.
			jPanel0_0.add(jLabel, new GridBagConstraints());
		}
		return jPanel0_0;
	}
	
	/**
	 * This method initializes jPanel0_1	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel0_1() {
		if (jPanel0_1 == null) {
			jLabel1 = new JLabel();
			jLabel1.setText("JLabel");
			jPanel0_1 = new JPanel();
			jPanel0_1.setLayout(new GridBagLayout());
			jPanel0_1.setBorder(BorderFactory.createTitledBorder(null, "asdfaaaaa", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), Color.black));
			jPanel0_1.setPreferredSize(new Dimension(100, 100));
			jPanel0_1.add(jLabel1, new GridBagConstraints());
		}
		return jPanel0_1;
	}
	public static void main(String[] args) {

	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// Row 1 for the second panel, aligned to the west of its cell.
		GridBagConstraints gridBagConstraints_1 = new GridBagConstraints();
		gridBagConstraints_1.gridx = 0;
		gridBagConstraints_1.anchor = GridBagConstraints.WEST;
		gridBagConstraints_1.gridy = 1;
		// Row 0 for the first panel, with the same west alignment.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.gridy = 0;
		// setSize only sets the current bounds; a parent's layout manager may change them.
		this.setSize(437, 253);
		this.setLayout(new GridBagLayout());
		this.add(getJPanel0_0(), gridBagConstraints);
		this.add(getJPanel0_1(), gridBagConstraints_1);
	}

}
