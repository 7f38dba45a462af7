/*
 * Builds the y-axis, background and text-style settings for the 3D bar chart and maps them to and
 * from Bar3DProperties. initPanel creates every control in both modes, but with skinEditorMode set
 * it leaves out the y-axis rows, the alpha row and the text-visibility checkboxes, while applyData
 * and initData still read and write all of them. Text styles for units, marks and legend go
 * through populateWordStyle and updateWordStyleUI, pairing each font panel from FontStylePanel
 * with the matching checkbox from WordCheckBoxPanel.
 */
package chart.electGrowth.bar.panel;

import chart.electGrowth.bar.modle.Bar3DProperties;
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

public class UIPanel extends ContentPanel implements Serializable{

	private static final long serialVersionUID = -2346457259096632605L;

	private DoubleTextField yMaxValueField=null,yMinValueField=null,yUnitField=null;
	
	private ColorComboBox backColorBtn = null;   //背景色
	
	private FloatTextField alphtTextField=null; //透明度
	
	private WordCheckBoxPanel wordChBoxPnl;     //文字显示复选框面板
	
	private FontStylePanel fontStylePnl;        //字体样式面板
	
	/**
	 * Read only during initPanel, so it must be set before initPanel runs, as the constructor
	 * does.
	 */
	private boolean skinEditorMode = false;
	
	public UIPanel() {
		// The default constructor shows the full layout.
		this(false);
	}
	
	public UIPanel(boolean mode){
		super();
		this.skinEditorMode = mode;
		initPanel();
	}
	
	private void initPanel() {
		JPanel maxValuePanel,minValuePanel,unitValuePanel;
		JPanel yAxisPanel,backgroundPanel,colorPanel,marginTypePanel;
		JLabel backColorLabel,alphaLabel;
		JLabel maxValueLabel, minValueLabel,unitLabel;
		
		
		yAxisPanel = new JPanel();
		yAxisPanel.setBorder(new TitledBorder("y\u8f74"));
		
		maxValuePanel= new JPanel();
		maxValuePanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		maxValueLabel = new JLabel("\u6700\u5927\u503c\uff1a");
		yMaxValueField = new DoubleTextField("", 12);
		maxValuePanel.add(maxValueLabel);
		maxValuePanel.add(yMaxValueField);

		minValuePanel= new JPanel();
		minValuePanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		minValueLabel = new JLabel("\u6700\u5c0f\u503c\uff1a");
		yMinValueField = new DoubleTextField("", 12);
		minValuePanel.add(minValueLabel);
		minValuePanel.add(yMinValueField);
		
		unitValuePanel= new JPanel();
		unitValuePanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		unitLabel = new JLabel("\u5355\u4f4d\u523b\u5ea6\uff1a");
		yUnitField = new DoubleTextField("", 12);
		unitValuePanel.add(unitLabel);
		unitValuePanel.add(yUnitField);
		
		yAxisPanel.setLayout(new BorderLayout());
		yAxisPanel.add(maxValuePanel,BorderLayout.NORTH);
		yAxisPanel.add(minValuePanel,BorderLayout.CENTER);
		yAxisPanel.add(unitValuePanel,BorderLayout.SOUTH);
		
		backgroundPanel = new JPanel();//背景面板
		backgroundPanel.setBorder(new TitledBorder("\u80cc\u666f"));
		
		colorPanel = new JPanel();
		backColorLabel=new JLabel("\u80cc\u666f\u989c\u8272\uff1a");
		backColorBtn=new ColorComboBox();
		colorPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		colorPanel.add(backColorLabel);
		colorPanel.add(backColorBtn);
		
		marginTypePanel = new JPanel();//透明度panel
		alphaLabel = new JLabel("\u900f\u660e\u5ea6\uff1a");
		alphtTextField = new FloatTextField("", 5);
		marginTypePanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		marginTypePanel.add(alphaLabel);
		marginTypePanel.add(alphtTextField);
		
		// Two grid rows are reserved even when skin-editor mode adds only the colour row, so the
		// second row stays blank.
		backgroundPanel.setLayout(new GridLayout(2,1));
		backgroundPanel.add(colorPanel);
		if (!skinEditorMode) {
			backgroundPanel.add(marginTypePanel);
		}

		this.setLayout(new BorderLayout());
		if (!skinEditorMode) {
			this.add(yAxisPanel, BorderLayout.NORTH);
		}
		this.add(backgroundPanel, BorderLayout.CENTER);

		JPanel unitPanel = new JPanel(new BorderLayout());
		unitPanel.setBorder(new TitledBorder("\u5b57\u4f53\u6837\u5f0f"));

		// Created even when it is not shown, because applyData and initData read its checkboxes
		// and unit text field.
		wordChBoxPnl = new WordCheckBoxPanel(true,true,true);
		if (!skinEditorMode) {
			unitPanel.add(wordChBoxPnl, BorderLayout.NORTH);
		}

		fontStylePnl = new FontStylePanel(true,true,true);
		unitPanel.add(fontStylePnl, BorderLayout.CENTER);
		this.add(unitPanel, BorderLayout.SOUTH);
	}

	public void applyData(Bar3DProperties properties) {
		// Double.valueOf and Float.valueOf throw NumberFormatException on empty or non-numeric
		// text, so these fields must hold numbers before applyData runs.
		properties.setMaxValue(Double.valueOf(yMaxValueField.getText()));
		properties.setMinValue(Double.valueOf(yMinValueField.getText()));
		properties.setUnitValue(Double.valueOf(yUnitField.getText()));
		properties.setBackgroundColor((Color)backColorBtn.getSelectedItem());
		properties.setForegroundAlpha(Float.valueOf(alphtTextField.getText()));
    // The arrow type is always set to 1; no control on this panel changes it.
    properties.setDrawArrowType(1);
    
    // Each text style is built fresh from the current font panel and checkbox, replacing the
    // stored one.
    properties.setUnits(
		populateWordStyle(fontStylePnl.getUnitFontPanel(), wordChBoxPnl.getUnitButton()));
    properties.setMark(
		populateWordStyle(fontStylePnl.getMarkedFontPanel(), wordChBoxPnl.getMarkedButton()));
    properties.setLegend(
		populateWordStyle(fontStylePnl.getLegendFontPanel(), wordChBoxPnl.getLegendButton()));
    properties.setUnitsName(wordChBoxPnl.getUnitTextField().getText());
	}

	public void initData(Bar3DProperties properties) {
		yMaxValueField.setText(String.valueOf(properties.getMaxValue()));
		yMinValueField.setText(String.valueOf(properties.getMinValue()));
		yUnitField.setText(String.valueOf(properties.getUnitValue()));
		backColorBtn.setSelectedItem(properties.getBackgroundColor());
		alphtTextField.setText(String.valueOf(properties.getForegroundAlpha()));
		
		updateWordStyleUI(properties.getUnits(), wordChBoxPnl.getUnitButton(), 
				fontStylePnl.getUnitFontPanel());
		updateWordStyleUI(properties.getMark(), wordChBoxPnl.getMarkedButton(), 
				fontStylePnl.getMarkedFontPanel());
		updateWordStyleUI(properties.getLegend(), wordChBoxPnl.getLegendButton(), 
				fontStylePnl.getLegendFontPanel());
		// A null units name keeps whatever text the field already has.
		String whStr = properties.getUnitsName();
		if(whStr!=null) {
			wordChBoxPnl.getUnitTextField().setText(whStr);
		}
	}
	
	/**
	 * 配置界面—>内部配置
	 * @param ftp 
	 * @param button
	 */
	private  Bar3DProperties.WordStyle populateWordStyle(FontPanel ftp,JCheckBox button){
	    // The Font is rebuilt from the panel's name, style constant and size, e.g. style 1 with
	    // size 12 gives a bold 12-point font.
	    Bar3DProperties.WordStyle style = new Bar3DProperties.WordStyle();
      style.setColor(ftp.getFontColor());
      style.setFont(
  	      new Font(ftp.getFontName(),
  	      ftp.getFontStyle(),ftp.getFontSize()));
      style.setVisible(button.isSelected());
      return style;
	}
	
  /**
	 * 内部配置-> 配置界面
	 * @param style
	 * @param button
	 * @param ftp
	 */ 
	private void updateWordStyleUI(Bar3DProperties.WordStyle style,JCheckBox button,FontPanel ftp){
	  // A null style leaves the checkbox and font panel as they were, so values from an earlier
	  // initData can remain.
	  if(style != null){
	     button.setSelected(style.isVisible());
		   Font font = style.getFont();
		   // Only name, size and style are taken from the Font; the colour comes separately from
		   // the style object.
		   ftp.setFontName(font.getFontName());
		   ftp.setFontSize(font.getSize());
		   ftp.setFontStyle(font.getStyle());
		   ftp.setFontColor(style.getColor());
		}
	}
}
