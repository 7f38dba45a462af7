/*
 * Configures the whole pie chart from three tabs. The basic tab holds slice separation, background
 * and label-link colors, a refresh interval in seconds, and legend and description toggles; the
 * other two tabs hold the legend item font and the plot label font. Each widget is created lazily
 * by its getter and seeded from the chart's current state on first call. initialize() builds every
 * tab, so later getter calls, including those in apply(), reuse the same instances. apply() reads
 * every widget back and writes to the app, the PiePlot and the legend taken as subtitle 0.
 */
package chart.ui.panel.pie;

import chart.allchart.AbstractPanel;
import chart.allchart.AbstractPiePanel;
import chart.ui.node.pie.PiePlotNode;
import chart.ui.panel.abstractuip.AbstractUIPlotPanel;
import chart.ui.panel.basicSwingControl.ColorComboBox;
import chart.ui.panel.basicSwingControl.FontPanel;
import chart.ui.panel.basicSwingControl.IntegerTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.title.LegendTitle;

public class UIPiePlotPanel extends AbstractUIPlotPanel {
	
	private static final long serialVersionUID = -4919276063453645806L;
	
	private JPanel centerPanel = null; 
	private JCheckBox isSplitEnable = null;
	/**
	 * This is the same object the superclass receives, kept as AbstractPiePanel so pie methods
	 * need no cast; the constructor's cast throws ClassCastException for any other panel type.
	 */
	private AbstractPiePanel app = null; 
	
	/**饼图背景色标签**/
	private JLabel backLabel = null;
	/**饼图背景色设置框**/
	private ColorComboBox colorComboBox = null;
	/**标签连线**/
	private JLabel lineLabel = null;
	/**标签连线颜色**/
	private ColorComboBox lineComboBox = null;
	private JTabbedPane parentTabbedPane = null;
	private JPanel labelFontPanel = null;
	private JPanel descrLabelFontPanel = null;
	private JPanel jPanel = null;
	private JPanel descJPanel = null;
	private FontPanel fontPanel = null;
	private FontPanel decsrFontPanel = null;
	
	private JTextField refreshIntervalLabel = null;
	private JLabel refLabel = null;
	private JLabel refLabelUnit = null;
	
	private JCheckBox isLegendEnable = null;
	private JCheckBox isDescrEnable = null;

	public UIPiePlotPanel(AbstractPanel app, PiePlotNode piePlotNode) {
		super(app, piePlotNode);
		this.app = (AbstractPiePanel) app;
		initialize();
	}
	
	private AbstractPiePanel getApp() {
		return app;
	}

	private void initialize() {
		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(509, 426));
		this.add(getParentTabbedPane(), BorderLayout.CENTER);
	}

	private JTabbedPane getParentTabbedPane() {
		if (parentTabbedPane == null) {
			parentTabbedPane = new JTabbedPane();
			// Titles are set by index, so they depend on this add order: tab 0 holds basic
			// settings, tab 1 the legend font and tab 2 the plot label font.
			parentTabbedPane.addTab(null, null, getCenterPanel(), null);
			parentTabbedPane.setTitleAt(0, "基本设置");
			parentTabbedPane.addTab(null, null, getLabelFontPanel(), null);
			parentTabbedPane.setTitleAt(1, "标签字体设置");
			parentTabbedPane.addTab(null, null, getDescrFontPanel(), null);
			parentTabbedPane.setTitleAt(2, "描述字体设置");
		}
		return parentTabbedPane;
	}
	
	public JPanel getDescrFontPanel() {
		if (descrLabelFontPanel == null) {
			descrLabelFontPanel = new JPanel();
			descrLabelFontPanel.setLayout(new BorderLayout());
			descrLabelFontPanel.add(getDescrJPanel(), BorderLayout.CENTER);
			// In BorderLayout a null constraint means CENTER, so the font panel takes the centre
			// slot the first add used, and the layout sizes it instead of its own setBounds.
			descrLabelFontPanel.add(getDescrLabelFontPanel(), null);
		}
		return descrLabelFontPanel;
	}
	
	public JPanel getDescrJPanel() {
		if (descJPanel == null) {
			descJPanel = new JPanel();
			descJPanel.setLayout(new BorderLayout());
		}
		return descJPanel;
	}
	
	private FontPanel getDescrLabelFontPanel() {
		if (decsrFontPanel == null) {
			decsrFontPanel = new FontPanel(getApp());
			decsrFontPanel.setBounds(new Rectangle(0, 90, 309, 88));
			// The description tab is seeded from the PiePlot label font, and apply() writes its
			// choice back with setLabelFont.
			Font font = ((PiePlot)getApp().getChart().getPlot()).getLabelFont();
			decsrFontPanel.getComboBox().setSelectedItem(font.getName());
			decsrFontPanel.getJComboBox().setSelectedItem(decsrFontPanel.getFontStyleString(font.getStyle()));
			decsrFontPanel.getJComboBox1().setSelectedItem(String.valueOf(font.getSize()));
			
		}
		return decsrFontPanel;
		
	}

	public JPanel getLabelFontPanel() {
		if (labelFontPanel == null) {
			labelFontPanel = new JPanel();
			labelFontPanel.setLayout(new BorderLayout());
			labelFontPanel.add(getJPanel(), BorderLayout.CENTER);
			labelFontPanel.add(getFontPanel(), null);
		}
		return labelFontPanel;
	}
	
	public JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());
		}
		return jPanel;
	}
	
	private FontPanel getFontPanel() {
		if (fontPanel == null) {
			fontPanel = new FontPanel(getApp());	
			fontPanel.setBounds(new Rectangle(0, 90, 309, 88));
			// The legend is taken as subtitle 0; if that entry is null the three boxes keep
			// FontPanel's own defaults.
			LegendTitle leg = (LegendTitle)(getApp().getChart().getSubtitle(0));
			if (leg!=null) {
				Font fl = leg.getItemFont();
				fontPanel.getComboBox().setSelectedItem(fl.getName());
				fontPanel.getJComboBox().setSelectedItem(fontPanel.getFontStyleString(fl.getStyle()));
				fontPanel.getJComboBox1().setSelectedItem(String.valueOf(fl.getSize()));
			}
		}
		return fontPanel;
	}
	
	/**
	 * Settings are written one after another, so a non-numeric font size or refresh text makes
	 * Integer.parseInt throw NumberFormatException partway, after the earlier settings have
	 * already been applied.
	 */
	public void apply(){
		getApp().setPieMouseEnable(getIsSplitEnable().isSelected());
		getApp().getPiePlot().setBackgroundPaint(getColorComboBox().getSelectedColor());
		getApp().getPiePlot().setLabelLinkPaint(getLineComboBox().getSelectedColor());
		// Each font is rebuilt from three boxes: the family name, the style mapped from its
		// display string by FontPanel.getFontStyle, and the size parsed from its text, so a size
		// entry of "12" gives a 12-point font.
		Font font = new Font(getFontPanel().getComboBox().getSelectedItem().toString(),
				getFontPanel().getFontStyle(getFontPanel().getJComboBox().getSelectedItem().toString()),
				Integer
						.parseInt(getFontPanel().getJComboBox1().getSelectedItem().toString()));
		((LegendTitle)(getApp().getChart().getSubtitle(0))).setItemFont(font);
		
		Font font1 = new Font(getDescrLabelFontPanel().getComboBox().getSelectedItem().toString(),
				getDescrLabelFontPanel().getFontStyle(getDescrLabelFontPanel().getJComboBox().getSelectedItem().toString()),
				Integer
						.parseInt(getDescrLabelFontPanel().getJComboBox1().getSelectedItem().toString()));
		((PiePlot)(getApp().getChart().getPlot())).setLabelFont(font1);
		// A blank or whitespace-only field falls back to an interval of 1; otherwise the text is
		// parsed as an integer, so "30" sets 30.
		String s = getRefreshIntervalLabel().getText().toString();
		if (s==null || s.trim().equals(""))
			getApp().setRefreshInterval(1);
		else {
			int vv = Integer.parseInt(s);
			getApp().setRefreshInterval(vv);
		}
		// Both checkbox states pass straight through, mirroring how their getters seed them from
		// isLegendEnable and isDescrEnable.
		getApp().setLegendEnable(getIsLegendEnable().isSelected());
		getApp().setDescrEnable(getIsDescrEnable().isSelected());		
	}
	
	
	private JPanel getCenterPanel() {
		if (centerPanel == null) {
			lineLabel = new JLabel();
			lineLabel.setBounds(new Rectangle(7, 33, 70, 22));
			lineLabel.setText("标签线色");
			backLabel = new JLabel();
			backLabel.setBounds(new Rectangle(7, 7, 70, 22));
			backLabel.setText("背景颜色");
			centerPanel = new JPanel();
			// With a null layout every child is placed by its own setBounds. Labels at y 7, 33 and
			// 61 line up with the color boxes and interval field at the same y, and the three
			// checkboxes stack at y 90, 120 and 150.
			centerPanel.setLayout(null);
			centerPanel.add(getIsSplitEnable(), null);
			centerPanel.add(backLabel, null);
			centerPanel.add(getColorComboBox(), null);
			centerPanel.add(lineLabel, null);
			centerPanel.add(getLineComboBox(), null);
			refLabel = new JLabel();
			refLabel.setBounds(new Rectangle(7, 61, 70, 22));
			refLabel.setText("刷新周期");
			
			refLabelUnit = new JLabel();
			refLabelUnit.setBounds(new Rectangle(166, 61, 23, 22));
			refLabelUnit.setText("秒");
			centerPanel.add(refLabel, null);
			centerPanel.add(getRefreshIntervalLabel(), null);
			centerPanel.add(refLabelUnit, null);
			
			centerPanel.add(getIsLegendEnable(), null);
			centerPanel.add(getIsDescrEnable(), null);
		}
		return centerPanel;
	}
	
	private JTextField getRefreshIntervalLabel() {
		if (refreshIntervalLabel == null) {
			// The field starts with the app's current interval as text and is 12 columns wide;
			// apply() parses whatever it holds.
			refreshIntervalLabel = new IntegerTextField(String.valueOf(getApp().getRefreshInterval()), 12);
			refreshIntervalLabel.setBounds(new Rectangle(79, 61, 83, 22));
			refreshIntervalLabel.setHorizontalAlignment(JTextField.RIGHT);
		}
		return refreshIntervalLabel;
	}

	private JCheckBox getIsSplitEnable() {
		if (isSplitEnable == null) {
			isSplitEnable = new JCheckBox();
			isSplitEnable.setBounds(new Rectangle(7, 90, 143, 28));
			isSplitEnable.setText("饼图分离");
			isSplitEnable.setMnemonic(KeyEvent.VK_UNDEFINED);
			// The checkbox starts from the app's current mouse-split setting, and apply() writes
			// it back through setPieMouseEnable.
			isSplitEnable.setSelected(getApp().getPieMouseEnable());
		}
		return isSplitEnable;
	}
	
	private JCheckBox getIsLegendEnable() {
		if (isLegendEnable == null) {
			isLegendEnable = new JCheckBox();
			isLegendEnable.setBounds(new Rectangle(7, 120, 143, 28));
			isLegendEnable.setText("隐藏标签");
			isLegendEnable.setMnemonic(KeyEvent.VK_UNDEFINED);
			isLegendEnable.setSelected(getApp().isLegendEnable());
		}
		return isLegendEnable;
	}
	
	private JCheckBox getIsDescrEnable() {
		if (isDescrEnable == null) {
			isDescrEnable = new JCheckBox();
			isDescrEnable.setBounds(new Rectangle(7, 150, 143, 28));
			isDescrEnable.setText("隐藏描述");
			isDescrEnable.setMnemonic(KeyEvent.VK_UNDEFINED);
			isDescrEnable.setSelected(getApp().isDescrEnable());
		}
		return isDescrEnable;
	}

	private ColorComboBox getColorComboBox() {
		if (colorComboBox==null) {
			colorComboBox = new ColorComboBox();
			colorComboBox.setBounds(new Rectangle(79, 7, 83, 22));
			// The cast assumes the plot's background paint is a plain Color; any other Paint type
			// throws ClassCastException here.
			colorComboBox.setSelectedColor((Color)getApp().getPiePlot().getBackgroundPaint());
		}
		return colorComboBox;
	}
	
	private ColorComboBox getLineComboBox() {
		if (lineComboBox==null) {
			lineComboBox = new ColorComboBox();
			lineComboBox.setBounds(new Rectangle(79, 33, 83, 22));
			// The same Color cast applies to the label-link paint, which apply() writes back with
			// setLabelLinkPaint.
			lineComboBox.setSelectedColor((Color)getApp().getPiePlot().getLabelLinkPaint());
		}
		return lineComboBox;	
	}
}
