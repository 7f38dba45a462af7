/*
 * Edits the display settings of a Bar3DProperties model. These cover the y-axis maximum, minimum
 * and tick unit, the background color and alpha, the unit name, and the font, color and visibility
 * of the unit, mark and legend text. initData copies the model into the widgets and applyData
 * writes them back, building a fresh WordStyle for each of the three text kinds. In skin editor
 * mode the y-axis fields and the visibility checkboxes are built but not added to the layout;
 * applyData still reads them, so they carry whatever initData loaded.
 */
package chart.embeddablepanel.barPost.panel;

import chart.embeddablepanel.barPost.model.Bar3DProperties;
import chart.embeddablepanel.util.FontUitl.FontStylePanel;
import chart.embeddablepanel.util.FontUitl.WordCheckBoxPanel;
import chart.ui.panel.basicSwingControl.FloatTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.io.Serializable;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import kd.dbmmi.swing.ColorComboBox;

import syrilia.monitor.shape.config.DoubleTextField;
import syrilia.monitor.shape.config.FontPanel;

public class UIPanel extends ContentPanel implements Serializable {

	private static final long serialVersionUID = -2346457259096632605L;
	private DoubleTextField yMaxValueField = null;
	private DoubleTextField yMinValueField = null;
	private DoubleTextField yUnitField = null;

	private ColorComboBox backColorBtn = null;
	private FloatTextField alphtTextField = null;
	
	private WordCheckBoxPanel wordChBoxPnl;
	private FontStylePanel fontStylePnl;
	/**
	 * 是否 是皮肤编辑器。
	 */
	private boolean skinEditorMode = false;
	
	public UIPanel() {
		// The default constructor builds the full layout.
		this(false);
	}
	
	public UIPanel(boolean skinEditorMode) {
		super();
		// The flag must be set before initPanel, which reads it to decide which sections are
		// added.
		this.skinEditorMode = skinEditorMode;
		this.initPanel();
	}

	private void initPanel() {

		JPanel yAxisPanel = new JPanel();
		yAxisPanel.setBorder(new TitledBorder("y轴"));

		JPanel yMaxPanel = new JPanel();
		yMaxPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		JLabel maxLabel = new JLabel("最大值：");
		yMaxValueField = new DoubleTextField("", 12);
		yMaxPanel.add(maxLabel);
		yMaxPanel.add(yMaxValueField);

		JPanel yMinPanel = new JPanel();
		yMinPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		JLabel minLabel = new JLabel("最小值：");
		yMinValueField = new DoubleTextField("", 12);
		yMinPanel.add(minLabel);
		yMinPanel.add(yMinValueField);

		JPanel yUnitPanel = new JPanel();
		yUnitPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		JLabel unitLabel = new JLabel("单位刻度：");
		yUnitField = new DoubleTextField("", 12);
		yUnitPanel.add(unitLabel);
		yUnitPanel.add(yUnitField);

		yAxisPanel.setLayout(new BorderLayout());
		yAxisPanel.add(yMaxPanel, BorderLayout.NORTH);
		yAxisPanel.add(yMinPanel, BorderLayout.CENTER);
		yAxisPanel.add(yUnitPanel, BorderLayout.SOUTH);

		JPanel backGroundPanel = new JPanel();
		backGroundPanel.setBorder(new TitledBorder("背景"));
		
		JPanel bkColorPanel = new JPanel();
		JLabel bkColorLabel = new JLabel("背景颜色：");
		backColorBtn = new ColorComboBox();
		bkColorPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		bkColorPanel.add(bkColorLabel);
		bkColorPanel.add(backColorBtn);

		JPanel alphaPanel = new JPanel();
		JLabel alphaLabel = new JLabel("透明度：");
		alphtTextField = new FloatTextField("", 5);
		alphaPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		alphaPanel.add(alphaLabel);
		alphaPanel.add(alphtTextField);
		// Color row above alpha row, each taking half the box height.
		backGroundPanel.setLayout(new GridLayout(2,1));
		backGroundPanel.add(bkColorPanel);
		backGroundPanel.add(alphaPanel);
		
		this.setLayout(new BorderLayout());
		if (!skinEditorMode) {
			this.add(yAxisPanel, BorderLayout.NORTH);
		}
		JPanel fontPanel = new JPanel(new BorderLayout());
		fontPanel.setBorder(new TitledBorder("字体样式"));
		// Created in every mode because initData and applyData use its checkboxes and unit-name
		// field even when it is not shown.
		wordChBoxPnl = new WordCheckBoxPanel(true, true, true);
		if (!skinEditorMode) {
			fontPanel.add(wordChBoxPnl, BorderLayout.NORTH);
		}
		fontStylePnl = new FontStylePanel(true, true, true);
		fontPanel.add(fontStylePnl, BorderLayout.CENTER);
		
		JPanel lastPanel = new JPanel(new BorderLayout());
		lastPanel.add(backGroundPanel, BorderLayout.NORTH);
		lastPanel.add(fontPanel, BorderLayout.CENTER);
		this.add(lastPanel, BorderLayout.SOUTH);

	}

	/**
	 * 应用面板内容数据到模型属性
	 */
	public void applyData(Bar3DProperties p) {
		// Empty or non-numeric text in these fields keeps the model's current value.
		p.setMaxValue(parseDoubleOrKeep(yMaxValueField.getText(), p.getMaxValue()));
		p.setMinValue(parseDoubleOrKeep(yMinValueField.getText(), p.getMinValue()));
		p.setUnitValue(parseDoubleOrKeep(yUnitField.getText(), p.getUnitValue()));
		// The cast takes whatever the combo has selected, and passes null when nothing is
		// selected.
		p.setBackgroundColor((Color) backColorBtn.getSelectedItem());
		p.setForegroundAlpha(parseFloatOrKeep(alphtTextField.getText(), p.getForegroundAlpha()));
		// Each text style takes font and color from its font panel and visibility from the
		// matching checkbox.
		p.setUnits(this.populateWordStyle(fontStylePnl.getUnitFontPanel(), wordChBoxPnl.getUnitButton()));
		p.setMark(this.populateWordStyle(fontStylePnl.getMarkedFontPanel(), wordChBoxPnl.getMarkedButton()));
		p.setLegend(this.populateWordStyle(fontStylePnl.getLegendFontPanel(), wordChBoxPnl.getLegendButton()));
		p.setUnitsName(wordChBoxPnl.getUnitTextField().getText());
	}

	/**
	 * 使用实时数据初始化面板
	 */
	public void initData(Bar3DProperties p) {
		// String.valueOf renders doubles in Java form, e.g. 100.0 for 100, which applyData parses
		// back to the same value.
		yMaxValueField.setText(String.valueOf(p.getMaxValue()));
		yMinValueField.setText(String.valueOf(p.getMinValue()));
		yUnitField.setText(String.valueOf(p.getUnitValue()));
		backColorBtn.setSelectedItem(p.getBackgroundColor());
		alphtTextField.setText(String.valueOf(p.getForegroundAlpha()));
		this.updateWordStyleUI(p.getUnits(), wordChBoxPnl.getUnitButton(), fontStylePnl.getUnitFontPanel());
		this.updateWordStyleUI(p.getMark(), wordChBoxPnl.getMarkedButton(), fontStylePnl.getMarkedFontPanel());
		this.updateWordStyleUI(p.getLegend(), wordChBoxPnl.getLegendButton(), fontStylePnl.getLegendFontPanel());
		String unitsName = p.getUnitsName();
		// Without a stored unit name the field shows the default unit text.
		if (unitsName != null) {
			wordChBoxPnl.getUnitTextField().setText(unitsName);
		} else {
			wordChBoxPnl.getUnitTextField().setText("条");
		}
		
	}
	
	/**
	 * Called once per text kind by applyData; each call returns a new object.
	 */
	private Bar3DProperties.WordStyle populateWordStyle(FontPanel fontPnl, JCheckBox button) {
		Bar3DProperties.WordStyle wordStyle = new Bar3DProperties.WordStyle();
		wordStyle.setColor(fontPnl.getFontColor());
		// The font is rebuilt from the panel's name, style and size.
		wordStyle.setFont(new Font(fontPnl.getFontName(), fontPnl.getFontStyle(), fontPnl.getFontSize()));
		wordStyle.setVisible(button.isSelected());
		return wordStyle;
	}
	
	/**
	 * Returns the parsed text, or current when Double.valueOf rejects it. For example, "  120 "
	 * gives 120.0 because surrounding whitespace is trimmed, while "" or "12a" gives current.
	 */
	private double parseDoubleOrKeep(String text, double current) {
		try {
			return Double.valueOf(text);
		} catch (NumberFormatException e) {
			return current;
		}
	}

	/**
	 * Same rule for floats, used for the foreground alpha: "0.5" gives 0.5f, and "" keeps current.
	 */
	private float parseFloatOrKeep(String text, float current) {
		try {
			return Float.valueOf(text);
		} catch (NumberFormatException e) {
			return current;
		}
	}

	private void updateWordStyleUI(Bar3DProperties.WordStyle wordStyle, JCheckBox button, FontPanel fontPnl) {
		// A null style leaves the checkbox and font panel as they were.
		if (wordStyle != null) {
			button.setSelected(wordStyle.isVisible());
			// The style is the Font style bit mask, so bold italic arrives as Font.BOLD |
			// Font.ITALIC.
			Font font = wordStyle.getFont();
			fontPnl.setFontName(font.getFontName());
			fontPnl.setFontSize(font.getSize());
			fontPnl.setFontStyle(font.getStyle());
			fontPnl.setFontColor(wordStyle.getColor());
		}
	}

}
