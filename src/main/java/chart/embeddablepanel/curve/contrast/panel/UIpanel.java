/*
 * Builds a settings form for a contrast curve and copies values in both directions between its
 * widgets and a ContrastCurveProperties object. The constructor stores the skin-editor flag and
 * then builds the layout, because the layout reads that flag. initData fills the widgets from the
 * properties, and applyData writes the widget state back. In skin-editor mode the word-checkbox
 * and axis panels are still created but never added. Both data methods still read and write those
 * hidden panels.
 */
package chart.embeddablepanel.curve.contrast.panel;

import chart.embeddablepanel.curve.contrast.model.ContrastCurveProperties;
import chart.embeddablepanel.util.FontUitl.FontStylePanel;
import chart.embeddablepanel.util.FontUitl.WordCheckBoxPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;

import kd.dbmmi.swing.ColorComboBox;

import syrilia.monitor.shape.config.DoubleTextField;

public class UIpanel extends ContentPanel {

	private static final long serialVersionUID = 6900061221430968752L;

	private ColorComboBox backgroundComboBox;
	private JPanel backgroundPanel;
	private JPanel fontPanel;
	private FontStylePanel fontStylePanel;
	private WordCheckBoxPanel wordCheckBoxPanel;
	private AxisPanel axisPanel;
	private JPanel markedColorPanel;
	private ColorComboBox positiveMarkedColor;
	private ColorComboBox negativeMarkedColor;

	/**
	 * Read only while the layout is built, so changing it after construction has no visible
	 * effect.
	 */
	private boolean skinEditorMode = false;//是否为皮肤编辑模式

	public UIpanel() {
		this(false);
	}

	/**
	 * 
	 * @param skinEditorMode
	 *            是否为皮肤编辑模式
	 */
	public UIpanel(boolean skinEditorMode) {
		// Must be assigned before initPanel runs, since getBackPanel checks it to decide which
		// sub-panels to add.
		this.skinEditorMode = skinEditorMode;
		initPanel();
	}

	/**
	 * Each call creates every widget again and rebinds the fields, so any widget references held
	 * from an earlier call stop tracking the form.
	 */
	public void initPanel() {
		setLayout(new BorderLayout());
		add(getBackPanel(), BorderLayout.CENTER);
	}

	/**
	 * 背景
	 */
	private JPanel getBackPanel() {
		JPanel backPanel = new JPanel();
		backPanel.setLayout(new BorderLayout());
		// 1.1背景颜色
		backgroundPanel = new JPanel();
		backgroundPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
		backgroundPanel.add(new JLabel("背景色"));
		backgroundComboBox = new ColorComboBox();
		backgroundPanel.add(backgroundComboBox);

		fontPanel = new JPanel();
		fontPanel.setLayout(new BorderLayout());

		wordCheckBoxPanel = new WordCheckBoxPanel(true, true, false);
		fontStylePanel = new FontStylePanel(true, true, true);

		// The positive and negative marked colors get their own combo boxes. They are separate
		// from the marked-value font color held in fontStylePanel.
		markedColorPanel = new JPanel();
		markedColorPanel.setLayout(new FlowLayout(FlowLayout.LEADING, 5, 5));
		positiveMarkedColor = new ColorComboBox();
		negativeMarkedColor = new ColorComboBox();
		markedColorPanel.add(new JLabel("标注正值颜色："));
		markedColorPanel.add(positiveMarkedColor);
		markedColorPanel.add(new JLabel("标注负值颜色"));
		markedColorPanel.add(negativeMarkedColor);

		// The hidden wordCheckBoxPanel still holds state in skin-editor mode. Values loaded by
		// initData therefore pass through unchanged when applyData runs.
		if (!skinEditorMode)
			fontPanel.add(wordCheckBoxPanel, BorderLayout.NORTH);
		fontPanel.add(fontStylePanel, BorderLayout.CENTER);
		fontPanel.add(markedColorPanel, BorderLayout.SOUTH);

		axisPanel = new AxisPanel();

		backPanel.add(backgroundPanel, BorderLayout.NORTH);
		backPanel.add(fontPanel, BorderLayout.CENTER);
		// In skin-editor mode the axis fields are not shown but keep whatever initData put in
		// them. applyData then writes those values back.
		if (!skinEditorMode)
			backPanel.add(axisPanel, BorderLayout.SOUTH);

		return backPanel;
	}

	@Override
	public void applyData(ContrastCurveProperties properties) {

		// The selected item is cast to Color, so the combo box must hold a Color or nothing at
		// that moment.
		properties.setBackground((Color) backgroundComboBox.getSelectedItem());// 背景

		properties.setLegendColor(fontStylePanel.getLegendFontPanel().getFontColor());// 图例颜色
		// Font carries no color, so each text element is stored as a Font built from the separate
		// name, style and size settings plus a separate color.
		properties.setLegendFont(new Font(fontStylePanel.getLegendFontPanel().getFontName(), fontStylePanel
				.getLegendFontPanel().getFontStyle(), fontStylePanel.getLegendFontPanel().getFontSize()));// 图例字体

		properties.setUnitColor(fontStylePanel.getUnitFontPanel().getFontColor());// 单位颜色
		properties.setUnitFont(new Font(fontStylePanel.getUnitFontPanel().getFontName(), fontStylePanel
				.getUnitFontPanel().getFontStyle(), fontStylePanel.getUnitFontPanel().getFontSize()));// 单位字体

		properties.setMarkedFont(new Font(fontStylePanel.getMarkedFontPanel().getFontName(), fontStylePanel
				.getMarkedFontPanel().getFontStyle(), fontStylePanel.getMarkedFontPanel().getFontSize()));// 标注值字体
		properties.setMarkedColor(fontStylePanel.getMarkedFontPanel().getFontColor());// 标注值颜色

		// The checkbox selection flags and the unit text are copied as-is, including an empty
		// string.
		properties.setShowLegendWord(wordCheckBoxPanel.getLegendButton().isSelected());
		properties.setShowUnitWord(wordCheckBoxPanel.getUnitButton().isSelected());
		properties.setUnitWord(wordCheckBoxPanel.getUnitTextField().getText());

		// Each axis field is parsed as a number and its fractional part dropped; text that is not
		// a number throws NumberFormatException and the two marked colors below are never applied.
		properties.setyMaxValue(Double.valueOf(axisPanel.getAxisMaxValue()).intValue());
		// For example, "-3.9" becomes -3 because intValue truncates toward zero, and "12.7"
		// becomes 12.
		properties.setyMinValue(Double.valueOf(axisPanel.getAxisMinValue()).intValue());
		properties.setyUnit(Double.valueOf(axisPanel.getAxisTickUnitValue()).intValue());


		// These two setters are independent, so the order between them does not matter.
		properties.setNegativeMarkedColor((Color) negativeMarkedColor.getSelectedItem());
		properties.setPositiveMarkedColor((Color) positiveMarkedColor.getSelectedItem());
	}

	@Override
	public void initData(ContrastCurveProperties properties) {
		// The stored background is selected directly, whatever value it holds.
		backgroundComboBox.setSelectedItem(properties.getBackground());

		// Each font group is skipped when its font is null, which leaves those widgets at their
		// previous values. The matching color is copied only inside that block, so a color stored
		// without a font is not loaded.
		if (properties.getLegendFont() != null) {
			fontStylePanel.getLegendFontPanel().setFontName(properties.getLegendFont().getFontName());
			fontStylePanel.getLegendFontPanel().setFontStyle(properties.getLegendFont().getStyle());
			fontStylePanel.getLegendFontPanel().setFontSize(properties.getLegendFont().getSize());
			fontStylePanel.getLegendFontPanel().setFontColor(properties.getLegendColor());
		}

		if (properties.getUnitFont() != null) {
			fontStylePanel.getUnitFontPanel().setFontName(properties.getUnitFont().getFontName());
			fontStylePanel.getUnitFontPanel().setFontStyle(properties.getUnitFont().getStyle());
			fontStylePanel.getUnitFontPanel().setFontSize(properties.getUnitFont().getSize());
			fontStylePanel.getUnitFontPanel().setFontColor(properties.getUnitColor());
		}

		if (properties.getMarkedFont() != null) {
			fontStylePanel.getMarkedFontPanel().setFontName(properties.getMarkedFont().getFontName());
			fontStylePanel.getMarkedFontPanel().setFontStyle(properties.getMarkedFont().getStyle());
			fontStylePanel.getMarkedFontPanel().setFontSize(properties.getMarkedFont().getSize());
			fontStylePanel.getMarkedFontPanel().setFontColor(properties.getMarkedColor());
		}

		// These flags are Boolean objects; the null checks avoid unboxing null and leave the
		// checkbox as it was.
		if (properties.getShowLegendWord() != null)
			wordCheckBoxPanel.getLegendButton().setSelected(properties.getShowLegendWord());
		if (properties.getShowUnitWord() != null)
			wordCheckBoxPanel.getUnitButton().setSelected(properties.getShowUnitWord());
		// A missing unit word is replaced by a default text. The next applyData then saves that
		// default into the properties.
		if (properties.getUnitWord() != null) {
			wordCheckBoxPanel.getUnitTextField().setText(properties.getUnitWord());
		} else {
			wordCheckBoxPanel.getUnitTextField().setText("亿千瓦时");
		}

		// The int values become plain digit strings such as "100". applyData parses them back
		// through Double, so an unedited round trip keeps the same numbers.
		axisPanel.setAxisMaxValue(String.valueOf(properties.getyMaxValue()));
		axisPanel.setAxisMinValue(String.valueOf(properties.getyMinValue()));
		axisPanel.setAxisTickUnitValue(String.valueOf(properties.getyUnit()));

		positiveMarkedColor.setSelectedItem(properties.getPositiveMarkedColor());
		negativeMarkedColor.setSelectedItem(properties.getNegativeMarkedColor());

	}

	/**
	 * Inner panel holding the three axis text fields. Its getters return raw text, and the number
	 * parsing happens in applyData.
	 */
	class AxisPanel extends JPanel {
		private static final long serialVersionUID = -2905827288221670905L;

		private DoubleTextField axisMaxValue;
		private DoubleTextField axisMinValue;
		private DoubleTextField axisTickUnitValue;

		public String getAxisMaxValue() {
			return axisMaxValue.getText();
		}

		public void setAxisMaxValue(String value) {
			axisMaxValue.setText(value);
		}

		public String getAxisMinValue() {
			return axisMinValue.getText();
		}

		public void setAxisMinValue(String value) {
			axisMinValue.setText(value);
		}

		public String getAxisTickUnitValue() {
			return axisTickUnitValue.getText();
		}

		public void setAxisTickUnitValue(String value) {
			axisTickUnitValue.setText(value);
		}

		public AxisPanel() {
			this.setLayout(new BorderLayout());

			// This local variable is a separate inner container, not UIpanel's axisPanel field. It
			// only groups the three labelled fields in a row.
			JPanel axisPanel = new JPanel();
			axisPanel.setLayout(new FlowLayout());

			JPanel axisMaxValuePanel = new JPanel();
			// Every axis field starts with the text "0" and a width of 15 columns until initData
			// overwrites it.
			axisMaxValue = new DoubleTextField("0", 15);
			axisMaxValuePanel.setLayout(new FlowLayout(FlowLayout.LEADING));
			axisMaxValuePanel.add(new JLabel("最大值："));
			axisMaxValuePanel.add(axisMaxValue);

			JPanel axisMinValuePanel = new JPanel();
			axisMinValue = new DoubleTextField("0", 15);
			axisMinValuePanel.setLayout(new FlowLayout(FlowLayout.LEADING));
			axisMinValuePanel.add(new JLabel("最小值："));
			axisMinValuePanel.add(axisMinValue);

			JPanel axisTickUnitValuePanel = new JPanel();
			axisTickUnitValue = new DoubleTextField("0", 15);
			axisTickUnitValuePanel.setLayout(new FlowLayout(FlowLayout.LEADING));
			axisTickUnitValuePanel.add(new JLabel("单位刻度："));
			axisTickUnitValuePanel.add(axisTickUnitValue);

			axisPanel.add(axisMaxValuePanel);
			axisPanel.add(axisMinValuePanel);
			axisPanel.add(axisTickUnitValuePanel);

			this.add(axisPanel, BorderLayout.CENTER);
		}
	}
}
