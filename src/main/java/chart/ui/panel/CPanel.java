/*
 * Appearance page with a single tab of three color pickers: chart background, legend background
 * and legend item text color. The constructor builds all three pickers through the lazy getters,
 * and each one preselects the chart's current paint, so the chart and its legend must already be
 * available at that point. apply copies the three selected colors back onto the chart and its
 * legend.
 */
package chart.ui.panel;

import chart.allchart.AbstractPanel;
import chart.ui.panel.basicSwingControl.ColorComboBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Paint;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/*
 * 外观设置(背景颜色)
 */
public class CPanel extends ConfigPanel {

	private static final long serialVersionUID = 33381518749745789L;
	private JPanel jPanel = null;
	private ColorComboBox jComboBox = null;
	private AbstractPanel ap;
	private JTabbedPane jTabbedPane = null;
	private JPanel panel1 = null;
	private JLabel jLabel1 = null;
	private JLabel legendLabel = null;
	private JLabel itemLabel = null;
	private ColorComboBox legendbackColor = null;
	private ColorComboBox itemColor = null;

	public CPanel(AbstractPanel ap) {
		super();

		this.ap = ap;

		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {

		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(436, 254));

		this.add(getJPanel(), BorderLayout.CENTER);

	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {

			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());

			jPanel.add(getJTabbedPane(), BorderLayout.CENTER);

		}
		return jPanel;
	}

	/**
	 * This method initializes jComboBox
	 * 
	 * @return chart.ui.panel.basicSwingControl.ColorComboBox
	 */
	private ColorComboBox getJComboBox() {
		if (jComboBox == null) {
			jComboBox = new ColorComboBox();
			jComboBox.setBounds(new Rectangle(107, 9, 72, 28));
			Paint bgPaint = getAp().getChart().getBackgroundPaint();
			// Only a plain Color can be preselected; any other Paint, such as a gradient, leaves
			// the picker's selection untouched.
			if (bgPaint instanceof Color) {
				jComboBox.setSelectedColor((Color) bgPaint);
			}
		}
		return jComboBox;
	}

	public void apply() {

		// All three pickers are written back even if unchanged, so each of the three paints is
		// replaced by the picker's current color.
		getAp().getChart().setBackgroundPaint(getJComboBox().getSelectedColor());// 背景色

		getAp().getChart().getLegend().setBackgroundPaint(
				getLegendbackColor().getSelectedColor());// 标签背景

		getAp().getChart().getLegend().setItemPaint(
				getItemColor().getSelectedColor()); // 标签字体色

	}

	public AbstractPanel getAp() {
		return ap;
	}

	/**
	 * This method initializes jTabbedPane
	 * 
	 * @return javax.swing.JTabbedPane
	 */
	private JTabbedPane getJTabbedPane() {
		if (jTabbedPane == null) {
			jTabbedPane = new JTabbedPane();

			// This page has only one tab, at index 0.
			jTabbedPane.addTab(null, null, getPanel1(), null);

			jTabbedPane.setTitleAt(0, "属性设置");

		}
		return jTabbedPane;
	}

	/**
	 * This method initializes panel1
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPanel1() {
		if (panel1 == null) {

			itemLabel = new JLabel();
			itemLabel.setBounds(new Rectangle(14, 71, 93, 29));
			itemLabel.setText("标签字体色");
			legendLabel = new JLabel();
			legendLabel.setBounds(new Rectangle(14, 40, 93, 29));
			legendLabel.setText("标签背景色");
			jLabel1 = new JLabel();
			jLabel1.setBounds(new Rectangle(13, 9, 93, 29));
			jLabel1.setText("背景颜色");
			panel1 = new JPanel();
			// With a null layout, labels sit at x 13 or 14 and pickers at x 107. Each row is 31
			// pixels below the one before, at y 9, 40 and 71.
			panel1.setLayout(null);

			panel1.add(getJComboBox(), null);
			panel1.add(jLabel1, null);
			panel1.add(legendLabel, null);
			panel1.add(itemLabel, null);
			panel1.add(getLegendbackColor(), null);
			panel1.add(getItemColor(), null);

		}
		return panel1;
	}

	/**
	 * This method initializes legendbackColor
	 * 
	 * @return chart.ui.panel.basicSwingControl.ColorComboBox
	 */
	private ColorComboBox getLegendbackColor() {
		if (legendbackColor == null) {
			legendbackColor = new ColorComboBox();
			legendbackColor.setBounds(new Rectangle(107, 40, 72, 28));
			// The legend background paint must be a Color, because this cast has no instanceof
			// check; any other Paint throws ClassCastException.
			Color legendPaint = (Color) getAp().getChart().getLegend()
					.getBackgroundPaint();
			legendbackColor.setSelectedColor(legendPaint);
		}
		return legendbackColor;
	}

	/**
	 * This method initializes itemColor
	 * 
	 * @return chart.ui.panel.basicSwingControl.ColorComboBox
	 */
	private ColorComboBox getItemColor() {
		if (itemColor == null) {
			itemColor = new ColorComboBox();
			itemColor.setBounds(new Rectangle(107, 71, 72, 28));
			// The same unguarded cast applies here, to the legend's item text paint.
			Color itemPaint = (Color) getAp().getChart().getLegend()
					.getItemPaint();
			itemColor.setSelectedColor(itemPaint);
		}
		return itemColor;
	}

}
