/*
 * Overlays absolutely positioned labels on an AbstractPanel's chart panel: a time label near the
 * top left and a 45-pixel strip along the bottom with maximum and minimum value and time labels.
 * setAp must be called before initChartPanel, which reads the chart panel and both titles through
 * it. Each label is built lazily on first getter call and then reused, so callers update the
 * displayed text through the same getters; maximum labels are red and minimum labels blue.
 */
package chart.allchart;

import chart.tools.IconTool;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class ChartPanelLayer {

	private AbstractPanel ap;

	private JLabel jlmax;

	private JLabel jlmaxValue;

	private JLabel jlmin;

	private JLabel jlminValue;

	private JLabel jLMaxTimeValue;

	private JLabel jLMinTimeValue;

	private JLabel jLTime;

	/**
	 * One font shared by every label and by any title that gets padded.
	 */
	private Font f = new Font("宋体", Font.PLAIN, 14);

	private JPanel jp;

	private JPanel timePanel;

	public AbstractPanel getAp() {
		return ap;
	}

	public void setAp(AbstractPanel ap) {
		this.ap = ap;
	}

	/**
	 * Each call returns a new, independent instance.
	 */
	public static ChartPanelLayer getChartPanelLayer() {
		return new ChartPanelLayer();
	}

	/**
	 * 
	 * This method initializes timePanel and jp and adds them to the chart panel
	 * 
	 */
	public void initChartPanel() {

		// Both panels are guarded by null checks, so repeated calls add each one to the chart
		// panel only once.
		if (timePanel == null) {

			timePanel = new JPanel();
			timePanel.setBounds(10, 0, 275, 60);
			// The red background is not painted because the panel is made non-opaque below.
			timePanel.setBackground(Color.red);

			timePanel.add(this.getJLTime());

			timePanel.setLayout(null);
			timePanel.setOpaque(false);
			getAp().getChartPanel().add(timePanel);
		}

		if (jp == null) {

			jp = new javax.swing.JPanel();

			// Bounds are taken from the chart panel size at call time and never updated, so later
			// resizes do not move the strip; an unsized chart panel gives a zero-width strip at y
			// = -45.
			jp.setBounds(0, getAp().getChartPanel().getHeight() - 45, getAp()
					.getChartPanel().getWidth(), 45);
			jp.setLayout(null);
			// Two rows at y 13 and 30: names at x 10, values at x 83, times at x 153.
			jp.add(this.getJlmax());
			jp.add(this.getJlmin());
			jp.add(this.getJlmaxValue());
			jp.add(this.getJlminValue());
			jp.add(this.getJLMaxTimeValue());
			jp.add(this.getJLMinTimeValue());

			// Runs only on the first call, inside the jp guard; an empty main or sub title becomes
			// three spaces in font f.
			if (this.getAp().getMainTitle().getText().equals("")) {

				this.getAp().getMainTitle().setText("   ");
				this.getAp().getMainTitle().setFont(f);
			}

			if (this.getAp().getSubTitle().getText().equals("")) {

				this.getAp().getSubTitle().setText("   ");
				this.getAp().getSubTitle().setFont(f);
			}

			// A null layout is required so the explicit bounds of both overlay panels are kept
			// instead of being recomputed.
			getAp().getChartPanel().setLayout(null);
			jp.repaint();
			jp.setOpaque(false);
			getAp().getChartPanel().add(jp);
		}

	}

	/**
	 * 
	 * This method initializes jlmax
	 * 
	 * @return javax.swing.JLabel
	 */
	public JLabel getJlmax() {
		if (jlmax == null) {
			jlmax = new JLabel();
			// Icons are loaded by file name through IconTool.
			jlmax.setIcon(IconTool.createIcon("max.JPG"));
			jlmax.setText("最大值: ");
			jlmax.setBounds(new java.awt.Rectangle(10, 13, 90, 15));
			jlmax.setFont(f);
			jlmax.setForeground(Color.red);
		}
		return jlmax;
	}

	/**
	 * 
	 * This method initializes jlmaxValue
	 * 
	 * @return javax.swing.JLabel
	 */
	public JLabel getJlmaxValue() {
		if (jlmaxValue == null) {
			jlmaxValue = new JLabel();
			// Starts empty; callers fill it through the getter.
			jlmaxValue.setText("");
			jlmaxValue.setBounds(new java.awt.Rectangle(83, 13, 100, 15));
			jlmaxValue.setFont(f);
			jlmaxValue.setForeground(Color.red);
		}
		return jlmaxValue;
	}

	/**
	 * 
	 * This method initializes jlmin
	 * 
	 * @return javax.swing.JLabel
	 */
	public JLabel getJlmin() {
		if (jlmin == null) {
			jlmin = new JLabel();

			jlmin.setIcon(IconTool.createIcon("min.JPG"));
			jlmin.setText("最小值: ");
			jlmin.setBounds(new java.awt.Rectangle(10, 30, 90, 15));

			jlmin.setForeground(Color.blue);
			jlmin.setFont(f);
		}
		return jlmin;
	}

	/**
	 * 
	 * This method initializes jlminValue
	 * 
	 * @return javax.swing.JLabel
	 */
	public JLabel getJlminValue() {
		if (jlminValue == null) {
			jlminValue = new JLabel();
			jlminValue.setText("");
			jlminValue.setBounds(new java.awt.Rectangle(83, 30, 100, 15));
			jlminValue.setFont(f);
			jlminValue.setForeground(Color.blue);
		}
		return jlminValue;
	}

	/**
	 * 
	 * This method initializes jLTime
	 * 
	 * @return javax.swing.JLabel
	 */
	public JLabel getJLTime() {
		if (jLTime == null) {
			jLTime = new JLabel();

			jLTime.setText("");
			jLTime.setBounds(new java.awt.Rectangle(20, 40, 240, 15));
			jLTime.setFont(f);
			jLTime.setForeground(Color.red);
		}
		return jLTime;
	}

	/**
	 * 
	 * This method initializes jLMaxTimeValue
	 * 
	 * @return javax.swing.JLabel
	 */
	public JLabel getJLMaxTimeValue() {
		if (jLMaxTimeValue == null) {
			jLMaxTimeValue = new JLabel();
			jLMaxTimeValue.setText("");
			jLMaxTimeValue.setBounds(new java.awt.Rectangle(153, 13, 160, 15));
			jLMaxTimeValue.setFont(f);
			jLMaxTimeValue.setForeground(Color.red);
		}
		return jLMaxTimeValue;
	}

	/**
	 * 
	 * This method initializes jLMinTimeValue
	 * 
	 * @return javax.swing.JLabel
	 */
	public JLabel getJLMinTimeValue() {
		if (jLMinTimeValue == null) {
			jLMinTimeValue = new JLabel();
			jLMinTimeValue.setText("");
			jLMinTimeValue.setBounds(new java.awt.Rectangle(153, 30, 160, 15));
			jLMinTimeValue.setFont(f);
			jLMinTimeValue.setForeground(Color.blue);
		}
		return jLMinTimeValue;
	}

}
