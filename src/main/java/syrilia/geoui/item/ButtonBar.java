package syrilia.geoui.item;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

import syrilia.geoui.PlaneButton;

/**
 * @see 地图按钮条（行政图、地理图、卫星图、无背景图）
 */
public class ButtonBar extends JPanel {

	private static final long serialVersionUID = -1753037549839684091L;

	private JButton jButton = null;
	private JButton jButton1 = null;
	private JButton jButton2 = null;
	private JButton jButton3 = null;
	/**
	 * This is the default constructor
	 */
	public ButtonBar() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		setOpaque(false);
		// Buttons are laid out left to right in the order they are added, 1 px apart horizontally.
		FlowLayout flowLayout = new FlowLayout();
		flowLayout.setAlignment(FlowLayout.LEFT);
		flowLayout.setHgap(1);
		flowLayout.setVgap(3);
		this.setLayout(flowLayout);
		// Only the current size is set; the preferred size is left to FlowLayout.
		this.setSize(new Dimension(250, 51));
		this.add(getJButton(), null);
		this.add(getJButton1(), null);
		this.add(getJButton2(), null);
		this.add(getJButton3(), null);
	}

	/**
	 * This method initializes jButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButton() {
		if (jButton == null) {
			// Each getter creates its button once and returns the same instance on later calls.
			jButton = new PlaneButton("行政图");
		}
		return jButton;
	}

	/**
	 * This method initializes jButton1
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButton1() {
		if (jButton1 == null) {
			jButton1 = new PlaneButton("地理图");
		}
		return jButton1;
	}

	/**
	 * This method initializes jButton2
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButton2() {
		if (jButton2 == null) {
			jButton2 = new PlaneButton("卫星图");
		}
		return jButton2;
	}

	/**
	 * This method initializes jButton3
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButton3() {
		if (jButton3 == null) {
			jButton3 = new PlaneButton("无背景");
		}
		return jButton3;
	}
}
