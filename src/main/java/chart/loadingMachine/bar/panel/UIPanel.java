/*
 * Appearance tab for the 3D bar chart. It covers the y-axis range and step, the background and
 * foreground colours, the alpha, the axis font, the growth-arrow flag, and the legend, unit and
 * marked labels (visibility, text and fonts). In skin editor mode the y-axis group, alpha, arrow
 * and label-visibility controls are left out of the layout. They are still built, though, and
 * initData and applyData fill and read every control in both modes. So in that mode, hidden values
 * pass back unchanged from what initData loaded.
 */
package chart.loadingMachine.bar.panel;

import chart.embeddablepanel.util.FontUitl.FontStylePanel;
import chart.embeddablepanel.util.FontUitl.WordCheckBoxPanel;
import chart.loadingMachine.bar.modle.Bar3DProperties;
import chart.ui.panel.basicSwingControl.FloatTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.io.Serializable;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

import kd.dbmmi.swing.ColorComboBox;

import syrilia.monitor.shape.config.DoubleTextField;
import syrilia.monitor.shape.config.FontPanel;
import syrilia.monitor.shape.config.StringTextField;

public class UIPanel extends ContentPanel implements Serializable
{
	private static final long serialVersionUID = -2346457259096632605L;

	private final StringTextField dateFormatField = null;

	private final syrilia.monitor.shape.config.IntegerTextField xUnitField = null;

	private final JList dateUnitList = null;

	private DoubleTextField yMaxValueField = null;

	private DoubleTextField yMinValueField = null;

	private DoubleTextField yUnitField = null;

	private ColorComboBox backColorBtn = null;

	private ColorComboBox fontColorBtn = null;

	private FloatTextField alphtTextField = null;

	private FontPanel backFontPanel = null;

	private JCheckBox showArrowBox = null;

	private final JRadioButton arrowBtn = null;

	private final JRadioButton arrowLabelBtn = null;

	private  FontStylePanel fontStylePanel;

	private WordCheckBoxPanel wordCheckBoxPanel;
	
	/**
	 * Must be set before initPanel runs, since it decides which groups are added to the layout.
	 */
	private boolean skinEditorMode = false;

	public UIPanel()
	{
		this(false);
	}

	/**
	 * false gives the full editor; true gives the reduced skin editor layout.
	 */
	public UIPanel(boolean skinEditorMode)
	{
		this.skinEditorMode = skinEditorMode;
		initPanel();
	}

	private void initPanel()
	{
		JPanel xPanel = new JPanel();
		// Titled for the y axis. It holds the max, min and unit step fields, stacked north, centre
		// and south.
		xPanel.setBorder(new TitledBorder("y轴"));
		JPanel maxPanel = new JPanel();
		maxPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		JLabel maxValueLabel = new JLabel("最大值：");
		yMaxValueField = new DoubleTextField("", 12);
		maxPanel.add(maxValueLabel);
		maxPanel.add(yMaxValueField);

		JPanel minPanel = new JPanel();
		minPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		JLabel minValueLabel = new JLabel("最小值：");
		yMinValueField = new DoubleTextField("", 12);
		minPanel.add(minValueLabel);
		minPanel.add(yMinValueField);

		JPanel unitPanel = new JPanel();
		unitPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		JLabel lineLabel = new JLabel("单位刻度：");
		yUnitField = new DoubleTextField("", 12);
		unitPanel.add(lineLabel);
		unitPanel.add(yUnitField);

		xPanel.setLayout(new BorderLayout());
		xPanel.add(maxPanel, BorderLayout.NORTH);
		xPanel.add(minPanel, BorderLayout.CENTER);
		xPanel.add(unitPanel, BorderLayout.SOUTH);

		JPanel yPanel = new JPanel();
		yPanel.setBorder(new TitledBorder("背景"));
		JPanel backColorPanel = new JPanel();
		JLabel backColorLabel = new JLabel("背景颜色：");
		backColorBtn = new ColorComboBox();
		backColorPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		backColorPanel.add(backColorLabel);
		backColorPanel.add(backColorBtn);

		JPanel foreColorPanel = new JPanel();
		JLabel foreColorLabel = new JLabel("前景颜色：");
		fontColorBtn = new ColorComboBox();
		foreColorPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		foreColorPanel.add(foreColorLabel);
		foreColorPanel.add(fontColorBtn);

		JPanel yAlphaPanel = new JPanel();
		JLabel yAlphaLabel = new JLabel("透明度：");
		alphtTextField = new FloatTextField("", 5);
		yAlphaPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		yAlphaPanel.add(yAlphaLabel);
		yAlphaPanel.add(alphtTextField);

		JPanel backFontPane = new JPanel();
		JLabel backFontLabel = new JLabel("字体：");
		backFontPanel = new FontPanel();
		backFontPane.setLayout(new FlowLayout(FlowLayout.LEADING));
		backFontPane.add(backFontLabel);
		backFontPane.add(backFontPanel);

		JPanel showArrowPanel = new JPanel();
		showArrowBox = new JCheckBox("是否显示增长符号");
		showArrowPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		showArrowPanel.add(showArrowBox);

		// Six rows are reserved. The full mode fills five of them and skin editor mode fills
		// three: background colour, foreground colour and font.
		yPanel.setLayout(new GridLayout(6, 1));
		yPanel.add(backColorPanel);
		yPanel.add(foreColorPanel);
		if(!skinEditorMode)
		{
		yPanel.add(yAlphaPanel);
		yPanel.add(backFontPane);
		yPanel.add(showArrowPanel);
		}
		else
		{
			yPanel.add(backFontPane);
		}
		

		JPanel buttomPanel = new JPanel();
		fontStylePanel=new FontStylePanel();
		wordCheckBoxPanel=new WordCheckBoxPanel();
		buttomPanel.setLayout(new BorderLayout());
		// The label-visibility checkboxes show only in the full mode; the three label font pickers
		// show in both.
		if(!skinEditorMode)
			buttomPanel.add(wordCheckBoxPanel,BorderLayout.NORTH);
		buttomPanel.add(fontStylePanel,BorderLayout.CENTER);

		setLayout(new BorderLayout());
		if(!skinEditorMode)
		      add(xPanel, BorderLayout.NORTH);
		add(yPanel, BorderLayout.CENTER);
		add(buttomPanel, BorderLayout.SOUTH);
	}

	/**
	 * Copies every control into property in one pass.
	 */
	public void applyData(Bar3DProperties property)
	{

		// The max, min, unit and alpha texts go through Double.valueOf and Float.valueOf. If a
		// field is empty or unparsable, a NumberFormatException is thrown here, and the setters
		// after that point are not reached for this call.
		property.setMaxValue(Double.valueOf(yMaxValueField.getText()));
		property.setMinValue(Double.valueOf(yMinValueField.getText()));
		property.setUnitValue(Double.valueOf(yUnitField.getText()));
		property.setBackgroundColor((Color) backColorBtn.getSelectedItem());
		property.setForegroundColor((Color) fontColorBtn.getSelectedItem());
		property.setForegroundAlpha(Float.valueOf(alphtTextField.getText()));
		// The axis font is rebuilt from the picker's name, style and size. Its colour is stored
		// separately as the typeface colour.
		property.setAxisFont(new Font(backFontPanel.getFontName(),backFontPanel.getFontStyle(),backFontPanel.getFontSize()));
		property.setTypefaceColor(backFontPanel.getFontColor());
		property.setDrawArrow(showArrowBox.isSelected());
		// The type is always 1 here; no control on this panel chooses it.
		property.setDrawArrowType(1);
		// These Boolean label flags are always written as true or false from the checkboxes.
		// Reading them back in initData, however, allows null.
		property.setLegendButton(wordCheckBoxPanel.getLegendButton().isSelected());
		property.setUnitButton(wordCheckBoxPanel.getUnitButton().isSelected());
		property.setMarkedButton(wordCheckBoxPanel.getMarkedButton().isSelected());
		property.setLegendFont(new Font(fontStylePanel.getLegendFontPanel().getFontName(),fontStylePanel.getLegendFontPanel().getFontStyle(),fontStylePanel.getLegendFontPanel().getFontSize()));
		property.setLegendColor(fontStylePanel.getLegendFontPanel().getFontColor());
		property.setUnitFont(new Font(fontStylePanel.getUnitFontPanel().getFontName(),fontStylePanel.getUnitFontPanel().getFontStyle(),fontStylePanel.getUnitFontPanel().getFontSize()));
		property.setUnitColor(fontStylePanel.getUnitFontPanel().getFontColor());
		property.setMarkedFont(new Font(fontStylePanel.getMarkedFontPanel().getFontName(),fontStylePanel.getMarkedFontPanel().getFontStyle(),fontStylePanel.getMarkedFontPanel().getFontSize()));
		property.setMarkedColor(fontStylePanel.getMarkedFontPanel().getFontColor());
		// Even in skin editor mode, where the unit text field is not shown, its text is copied.
		property.setUnitText(wordCheckBoxPanel.getUnitTextField().getText());
	}



	/**
	 * Pushes property values into the controls. It runs before any edit, and applyData relies on
	 * it, since the number fields start empty.
	 */
	public void initData(Bar3DProperties property)
	{
		// String.valueOf on a null wrapper would give "null", which applyData could not parse
		// back. These getters are assumed to return numbers.
		yMaxValueField.setText(String.valueOf(property.getMaxValue()));
		yMinValueField.setText(String.valueOf(property.getMinValue()));
		yUnitField.setText(String.valueOf(property.getUnitValue()));
		backColorBtn.setSelectedItem(property.getBackgroundColor());
		fontColorBtn.setSelectedItem(property.getForegroundColor());
		alphtTextField.setText(String.valueOf(property.getForegroundAlpha()));
		// The axis font is used without a null check, so property must carry one. The legend, unit
		// and marked fonts below are checked and may be null.
		Font font=property.getAxisFont();
		this.backFontPanel.setFont(font);
		this.backFontPanel.setFontName(font.getFontName());
		this.backFontPanel.setFontColor(property.getTypefaceColor());
		this.backFontPanel.setFontStyle(font.getStyle());
		this.backFontPanel.setFontSize(font.getSize());
		showArrowBox.setSelected(property.isDrawArrow());
		// A null legend, unit or marked font leaves that picker at its current value, and its
		// colour is not loaded either.
		if(property.getLegendFont()!=null){
			fontStylePanel.getLegendFontPanel().setFontName(property.getLegendFont().getFontName());
			fontStylePanel.getLegendFontPanel().setFontStyle(property.getLegendFont().getStyle());
			fontStylePanel.getLegendFontPanel().setFontSize(property.getLegendFont().getSize());
			fontStylePanel.getLegendFontPanel().setFontColor(property.getLegendColor());
		}
		if(property.getUnitFont()!=null){
			fontStylePanel.getUnitFontPanel().setFontName(property.getUnitFont().getFontName());
			fontStylePanel.getUnitFontPanel().setFontStyle(property.getUnitFont().getStyle());
			fontStylePanel.getUnitFontPanel().setFontSize(property.getUnitFont().getSize());
			fontStylePanel.getUnitFontPanel().setFontColor(property.getUnitColor());
		}
		if(property.getMarkedFont()!=null){
			fontStylePanel.getMarkedFontPanel().setFontName(property.getMarkedFont().getFontName());
			fontStylePanel.getMarkedFontPanel().setFontStyle(property.getMarkedFont().getStyle());
			fontStylePanel.getMarkedFontPanel().setFontSize(property.getMarkedFont().getSize());
			fontStylePanel.getMarkedFontPanel().setFontColor(property.getMarkedColor());
		}
		// The flag getters return Boolean, and null means unset. The check avoids auto-unboxing
		// null and leaves the checkbox as it was.
		if(property.isLegendButton()!=null){//如果不为null的内容则显示
			wordCheckBoxPanel.getLegendButton().setSelected(property.isLegendButton());
		}
		if(property.isUnitButton()!=null){
			wordCheckBoxPanel.getUnitButton().setSelected((property.isUnitButton()));
		}
		// A null unit text keeps whatever the field already shows.
		if(property.getUnitText()!=null){
			wordCheckBoxPanel.getUnitTextField().setText(property.getUnitText());
		}
		if(property.isMarkedButton()!=null){
			wordCheckBoxPanel.getMarkedButton().setSelected(property.isMarkedButton());
		}
	}

}
