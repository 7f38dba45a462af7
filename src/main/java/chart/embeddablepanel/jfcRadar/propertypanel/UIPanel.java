/*
 * Builds a Swing property editor for a radar chart by stacking titled sections for the background,
 * rings, category lines, label font styles and link lines in one vertical composite. The
 * skinEditorMode flag is fixed before initPanel runs and decides which rows each section shows.
 * Every control is created in both modes, so initData and applyData can reach all fields. initData
 * copies a RadarProperty into the controls, using legend defaults when a label style is null, and
 * applyData writes the controls back into the property; controls left off screen in skin editor
 * mode still take part in both.
 */
package chart.embeddablepanel.jfcRadar.propertypanel;

import chart.embeddablepanel.jfcRadar.model.RadarProperty;
import chart.embeddablepanel.jfcRadar.model.RadarProperty.WordStyle;
import chart.embeddablepanel.util.FontUitl.FontStylePanel;
import chart.embeddablepanel.util.FontUitl.FontStyleUtils;
import chart.embeddablepanel.util.FontUitl.WordCheckBoxPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import kd.dbmmi.swing.ColorComboBox;

import syrilia.monitor.shape.config.DoubleTextField;
import syrilia.monitor.shape.config.FontPanel;

public class UIPanel extends ContentPanel {
	private static final long serialVersionUID = -8818927432900991209L;

	/**
	 * applyData casts this combo's selected item to Color, so the combo must hold Color objects
	 * (or null).
	 */
	private ColorComboBox backgroundColor;

	/**
	 * Filled by initData through String.valueOf, so a max value of 100.0 shows as "100.0", and
	 * read back by applyData with Double.valueOf; the row is shown only outside skin editor mode.
	 */
	private DoubleTextField maxValueField;
	/**
	 * 分类角度间画线的颜色
	 */
	private ColorComboBox categoryLineColorBtn;
	
	/**
	 * 分类角度间画线的宽度
	 */
	private DoubleTextField categoryLineWidthField;
	
	/**
	 * 断面标签字体 和  大小
	 */
	private FontPanel categoryLineLabelFontPanel;
	/**
	 * 圆环颜色
	 */
	private ColorComboBox circleLineColorBtn;
	/**
	 * 圆环宽度
	 */
	private DoubleTextField circleLineWidthField;

	/**
	 * 是否显示圆环刻度
	 */
	private JCheckBox showTickLabelBox;

	/**
	 * 圆环标签颜色，大小，可选择
	 */
	private FontPanel tickLabelFontPanel;

	/**
	 * 单位，图例，可选择框） +单位内容
	 */
	private WordCheckBoxPanel wordChBoxPnl;

	/**
	 * 单位,图例的颜色，大小，样式（字体粗体 斜体 下划线），和字体
	 */
	private FontStylePanel fontStylePnl;
	
	/**
	 * Mirrors RadarProperty's link-line visibility flag; in skin editor mode it is not shown but
	 * is still filled and read.
	 */
	private JCheckBox showLinkLine;
	/**
	 * 连接线颜色
	 */
	private ColorComboBox linkLineColorBtn;
	/**
	 * 连接线宽度
	 */
	private DoubleTextField linkLineWidthField;

	/**
	 * 皮肤编辑器模式
	 */
	private boolean skinEditorMode = false;

	/**
	 * Builds the full editor with every row shown.
	 */
	public UIPanel() {
		this(false);
	}

	/**
	 * The flag must be set before initPanel, because every section builder reads it; if it were
	 * set afterwards, every section would get the full layout.
	 */
	public UIPanel(boolean skinEditorMode) {
		this.skinEditorMode = skinEditorMode;
		initPanel();
	}

	/**
	 * Each builder assigns its controls to fields as a side effect, so this must finish before
	 * initData or applyData touch those fields; the order of the add calls sets the top-to-bottom
	 * order of the sections.
	 */
	private void initPanel() {
		JPanel composite = new JPanel();
		composite.setLayout(new BoxLayout(composite, BoxLayout.Y_AXIS));
		composite.add(getBgColorPanel());
		composite.add(getCircleLinePanel());
		composite.add(getCategoryLinePanel());
		composite.add(this.getStylePnl());
		composite.add(this.getLinkLinePanel());
		this.add(composite);
	}

	private JPanel getBgColorPanel() {
		JLabel label = new JLabel("画面背景：");

		backgroundColor = new ColorComboBox();
		JPanel panel = new JPanel();
		panel.setBorder(new TitledBorder("背景"));
		panel.setLayout(new FlowLayout(FlowLayout.LEADING));
		panel.add(label);
		panel.add(backgroundColor);
		return panel;
	}

	/**
	 * 圆环的颜色, 样式
	 */
	private JPanel getCircleLinePanel() {
		JPanel composite = new JPanel();
		composite.setBorder(new TitledBorder("圆环"));
		// 宽度
		JLabel widthLbl = new JLabel("宽度：");
		circleLineWidthField = new DoubleTextField("", 5);
		JPanel widthPanel = new JPanel();
		widthPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		widthPanel.add(widthLbl);
		widthPanel.add(circleLineWidthField);

		// 颜色
		JLabel colorLbl = new JLabel("颜色：");
		circleLineColorBtn = new ColorComboBox();

		JPanel colorPanel = new JPanel();
		colorPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		colorPanel.add(colorLbl);
		colorPanel.add(circleLineColorBtn);

		// 是否显示 圆环的标签
		showTickLabelBox = new JCheckBox("是否显示圆环刻度");
		JPanel tickLabelPanel = new JPanel();
		tickLabelPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		tickLabelPanel.add(showTickLabelBox);

		// 圆环的标签的颜色，样式，字体同样增加
		JLabel fontLbl = new JLabel("刻度字体：");
		tickLabelFontPanel = new FontPanel();

		JPanel fontPanel = new JPanel();
		fontPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		fontPanel.add(fontLbl);
		fontPanel.add(tickLabelFontPanel);

		JLabel bfLbw = new JLabel("最大值（边界值）：");
		maxValueField = new DoubleTextField("", 15);
		maxValueField.setPreferredSize(new Dimension(50, 25));
		JPanel titlePanel = new JPanel();
		titlePanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		titlePanel.add(bfLbw);
		titlePanel.add(maxValueField);

		composite.setLayout(new BoxLayout(composite, BoxLayout.Y_AXIS));
		// In skin editor mode only the color and font rows are added; the width field, tick
		// checkbox and max value field stay detached but are still filled by initData and read by
		// applyData.
		if(!skinEditorMode) {
			composite.add(widthPanel);
			composite.add(colorPanel);
			composite.add(tickLabelPanel);
			composite.add(fontPanel);
			composite.add(titlePanel);
		} else {
			composite.add(colorPanel);
			composite.add(fontPanel);
		}
		return composite;
	}

	private JPanel getStylePnl() {
		JPanel composite = new JPanel(new BorderLayout());
		composite.setBorder(new TitledBorder("字体样式"));
		// Created in both modes, because initData and applyData use its unit and legend checkboxes
		// and its unit text field even when the panel is left out of the layout.
		wordChBoxPnl = new WordCheckBoxPanel(true, true, false);
		if(!skinEditorMode) {
			composite.add(wordChBoxPnl, BorderLayout.NORTH);			
		}

		fontStylePnl = new FontStylePanel(true, true, false);
		composite.add(fontStylePnl, BorderLayout.CENTER);
		return composite;
	}

	private JPanel getCategoryLinePanel() {
		JPanel composite = new JPanel();
		composite.setBorder(new TitledBorder("断面线"));
		// 宽度
		JLabel widthLbl = new JLabel("宽度：");
		categoryLineWidthField = new DoubleTextField("", 5);
		JPanel widthPanel = new JPanel();
		widthPanel.setLayout  (new FlowLayout (FlowLayout.LEADING));
		widthPanel.add(widthLbl);
		widthPanel.add(categoryLineWidthField);
		// 颜色
		JLabel colorLbl = new JLabel("颜色：");
		categoryLineColorBtn = new ColorComboBox();

		JPanel colorPanel = new JPanel();
		colorPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		colorPanel.add(colorLbl);
		colorPanel.add(categoryLineColorBtn);
		
		JLabel fontLbl = new JLabel("断面字体：");
		categoryLineLabelFontPanel = new FontPanel();
		JPanel fontPanel = new JPanel();
		fontPanel.setLayout  (new FlowLayout (FlowLayout.LEADING));
		fontPanel.add(fontLbl);
		fontPanel.add(categoryLineLabelFontPanel);
		
		composite.setLayout(new BoxLayout(composite, BoxLayout.Y_AXIS ));
		// The width row is dropped in skin editor mode, while the color and font rows are always
		// shown.
		if(!skinEditorMode) {
			composite.add(widthPanel);			
		}
		
		composite.add(colorPanel);
		composite.add(fontPanel);
		return composite;
	}
	
	private JPanel getLinkLinePanel() {
		JPanel composite = new JPanel();
		composite.setBorder(new TitledBorder("连接线"));
		//是否显示
		showLinkLine = new JCheckBox("是否显示连接线");
		JPanel showPanel = new JPanel();
		showPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		showPanel.add(showLinkLine);
		
		//宽度
		JLabel widthLbl = new JLabel("宽度：");
		linkLineWidthField = new DoubleTextField("", 5);
		JPanel widthPanel = new JPanel();
		widthPanel.setLayout  (new FlowLayout (FlowLayout.LEADING));
		widthPanel.add(widthLbl);
		widthPanel.add(linkLineWidthField);
		// 颜色
		JLabel colorLbl = new JLabel("颜色：");
		linkLineColorBtn = new ColorComboBox();
		JPanel colorPanel = new JPanel();
		colorPanel.setLayout(new FlowLayout (FlowLayout.LEADING));
		colorPanel.add(colorLbl);
		colorPanel.add(linkLineColorBtn);
		composite.setLayout(new BoxLayout(composite, BoxLayout.Y_AXIS ));
		// In skin editor mode only the color row remains, so link visibility and width can't be
		// edited there.
		if(!skinEditorMode) {
			composite.add(showPanel);
			composite.add(widthPanel);
		}
		composite.add(colorPanel);
		return composite;
	}

	/**
	 * Copies each property value into its control. A null ring-label or category-label style falls
	 * back to FontStyleUtils.legendFont for name, style and color. Unit and legend styles go
	 * through updateWordStyleUI, which only clears the checkbox when the style is null.
	 */
	@Override
	public void initData(RadarProperty r) {
		//背景颜色
		this.backgroundColor.setSelectedItem(r.getChartBackground());
		
		//最大值
		this.maxValueField.setText(String.valueOf(r.getMaxValue()));
		
		//断面颜色
		this.categoryLineColorBtn.setSelectedItem(r.getCategoryLineColor());
		
		//断面线宽度
		this.categoryLineWidthField.setText(String.valueOf(r.getCategoryLineWidth()));
		
		//圆环
		this.circleLineColorBtn.setSelectedItem(r.getCircleLineColor());
		this.circleLineWidthField.setText(String.valueOf(r.getCircleLineWidth()));
		
		//是否显示圆环标签
		this.showTickLabelBox.setSelected(r.isShowCircleLabel());
		
		this.linkLineColorBtn.setSelectedItem(r.getLinkLineColor());
		this.linkLineWidthField.setText(String.valueOf(r.getLinkLineWidth()));
		this.showLinkLine.setSelected(r.isShowLinkLine());
		
		// A non-null style is expected to carry a font; getStyle gives the AWT style bits, so
		// Font.BOLD | Font.ITALIC arrives as 3.
		WordStyle circleLabelStyle = r.getCircleLabel();
		if (circleLabelStyle != null) {
			this.tickLabelFontPanel.setFontName(circleLabelStyle.getFont().getFontName());
			this.tickLabelFontPanel.setFontStyle(circleLabelStyle.getFont().getStyle());
			this.tickLabelFontPanel.setFontSize  (circleLabelStyle.getFont().getSize());
			this.tickLabelFontPanel.setFontColor(circleLabelStyle.getColor());
		} else {
			this.tickLabelFontPanel.setFontName(FontStyleUtils.legendFont.getFontName());
			this.tickLabelFontPanel.setFontStyle(FontStyleUtils.legendFont.getFontStyle());
			this.tickLabelFontPanel.setFontColor(FontStyleUtils.legendFont.getFontColor());
			// The ring-label fallback uses a fixed size of 10, while the category-label fallback
			// below takes its size from legendFont.
			this.tickLabelFontPanel.setFontSize  (10);
		}
		
		WordStyle categoryLabelStyle = r.getCategoryLabel();
		if(categoryLabelStyle != null) {
			this.categoryLineLabelFontPanel.setFontName(categoryLabelStyle.getFont().getFontName());
			this.categoryLineLabelFontPanel.setFontStyle(categoryLabelStyle.getFont().getStyle());
			this.categoryLineLabelFontPanel.setFontSize(categoryLabelStyle.getFont().getSize());
			this.categoryLineLabelFontPanel.setFontColor(categoryLabelStyle.getColor());
		} else {
			this.categoryLineLabelFontPanel.setFontName(FontStyleUtils.legendFont.getFontName());
			this.categoryLineLabelFontPanel.setFontStyle(FontStyleUtils.legendFont.getFontStyle());
			this.categoryLineLabelFontPanel.setFontColor(FontStyleUtils.legendFont.getFontColor());
			this.categoryLineLabelFontPanel.setFontSize(FontStyleUtils.legendFont.getFontSize());
		}
		
		
		//单位和图例
		updateWordStyleUI(r.getUnit(), this.wordChBoxPnl.getUnitButton(), this.fontStylePnl.getUnitFontPanel());
		updateWordStyleUI(r.getLegend(), this.wordChBoxPnl.getLegendButton(), this.fontStylePnl.getLegendFontPanel());
		
		// A null unit name leaves whatever text the field already holds, for example text from an
		// earlier initData call.
		String unitName = r.getUnitsName();
		if (null != unitName) {
			this.wordChBoxPnl.getUnitTextField().setText(unitName);
		}
	}
	
	/**
	 * Builds a fresh WordStyle from the font panel and checkbox. For name "Serif", style 1
	 * (Font.BOLD) and size 12 it yields a bold 12-point font; visibility comes from whether the
	 * checkbox is selected.
	 */
	private WordStyle populateWordStyle(FontPanel fontPanel, JCheckBox chkVisible) {
		WordStyle wordStyle = new WordStyle();
		wordStyle.setColor(fontPanel.getFontColor());
		wordStyle.setFont(new Font(fontPanel.getFontName(), fontPanel.getFontStyle(),
				fontPanel.getFontSize()));
		wordStyle.setVisible(chkVisible.isSelected());
		return wordStyle;
	}

	/**
	 * The max value and width fields are parsed with Double.valueOf and Float.valueOf. An empty
	 * field keeps the property's value.
	 */
	@Override
	public void applyData(RadarProperty r) {
		//背景颜色
		r.setChartBackground((Color)this.backgroundColor.getSelectedItem());
		
		//最大值
		if(this.maxValueField.isValidValue()) r.setMaxValue(Double.valueOf(this.maxValueField.getText()));
		
		//断面颜色
		r.setCategoryLineColor((Color)this.categoryLineColorBtn.getSelectedItem());
		
		//断面线宽度
		if(this.categoryLineWidthField.isValidValue()) r.setCategoryLineWidth(Float.valueOf(this.categoryLineWidthField.getText()));
		
		//圆环
		r.setCircleLineColor((Color)this.circleLineColorBtn.getSelectedItem());
		// Float.valueOf narrows the text to a float, so "1.5" is stored as 1.5f.
		if(this.circleLineWidthField.isValidValue()) r.setCircleLineWidth(Float.valueOf(this.circleLineWidthField.getText()));
		
		//是否显示圆环标签
		r.setShowCircleLabel(this.showTickLabelBox.isSelected());
		
		//圆环标签
		WordStyle wordStyle = new WordStyle();
		// The ring label is always replaced by a new WordStyle built from the font panel. No
		// visibility is set on it here, because ring-label display is carried by
		// setShowCircleLabel above.
		wordStyle.setColor(this.tickLabelFontPanel.getFontColor());
		wordStyle.setFont(
				new Font (this.tickLabelFontPanel.getFontName(),
						this.tickLabelFontPanel.getFontStyle(),
						this.tickLabelFontPanel.getFontSize()));
		r.setCircleLabel(wordStyle);
		
		//单位和图例
		r.setUnit(populateWordStyle(this.fontStylePnl.getUnitFontPanel(), this.wordChBoxPnl.getUnitButton()));
		r.setLegend(populateWordStyle(this.fontStylePnl.getLegendFontPanel(), this.wordChBoxPnl.getLegendButton()));
		
		
		// Written without any check, so an empty field stores an empty string, unlike the numeric
		// fields.
		r.setUnitsName(this.wordChBoxPnl.getUnitTextField().getText());
		
		r.setLinkLineColor((Color)this.linkLineColorBtn.getSelectedItem());
		if(this.linkLineWidthField.isValidValue()) r.setLinkLineWidth(Float.valueOf(this.linkLineWidthField.getText()));
		r.setShowLinkLine(this.showLinkLine.isSelected());
		
		//断面标签
		WordStyle categoryLabelStyle = new WordStyle();
		// Like the ring label, the category label is rebuilt from its font panel each time, even
		// in skin editor mode.
		categoryLabelStyle.setColor(this.categoryLineLabelFontPanel.getFontColor());
		categoryLabelStyle.setFont(
				new Font (this.categoryLineLabelFontPanel.getFontName(),
						this.categoryLineLabelFontPanel.getFontStyle(),
						this.categoryLineLabelFontPanel.getFontSize()));
		r.setCategoryLabel(categoryLabelStyle);
	}
	
	/**
	 * Used by initData for the unit and legend. A non-null style sets the checkbox from its
	 * visibility and copies the font's name, size and style bits, plus the color, into the panel.
	 * A null style only clears the checkbox, so the font panel keeps its earlier values.
	 */
	private void updateWordStyleUI(WordStyle style, JCheckBox checkBox, FontPanel fontPanel) {
		if(style != null) {
			checkBox.setSelected(style.isVisible());
			Font font = style.getFont();
			fontPanel.setFontName(font.getFontName());
			fontPanel.setFontSize(font.getSize());
			fontPanel.setFontStyle(font.getStyle());
			fontPanel.setFontColor(style.getColor());
		} else {
			checkBox.setSelected(false);
		}
	}
}
