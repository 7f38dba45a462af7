/*
 * Appearance tab for the curve chart: background colour, curve colour and width, unit font and
 * label, y-axis range and step, and a choice between tooltip and data-line markers. The
 * constructor builds every widget once. In skin-editor mode the label checkboxes, axis fields,
 * marker buttons and width field are built but not added, so initData and applyData still use them
 * while they stay hidden. initData pushes a model into the widgets, and applyData reads them back,
 * parsing the numeric fields from text.
 */
package chart.embeddablepanel.curve.curve8760.panel;

import chart.embeddablepanel.curve.curve8760.model.Curve8760Porperties;
import chart.embeddablepanel.util.FontUitl.FontStylePanel;
import chart.embeddablepanel.util.FontUitl.WordCheckBoxPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import kd.dbmmi.swing.ColorComboBox;

import syrilia.monitor.shape.config.IntegerTextField;

/**
 * 界面面板
 */
public class UIPanel extends ContentPanel {

	private static final long serialVersionUID = 4785229674861997132L;
	
	/**
	 * Field initialisers run before the constructor body, so both combo boxes exist before
	 * getUIpanel places them.
	 */
	private ColorComboBox backgroundColorComboBox = new ColorComboBox();// 背景色

	private ColorComboBox curveColorComboBox = new ColorComboBox(); // 曲线颜色

	private JTextField curveWidthField;
	
	private FontStylePanel fontStylePanel;

	private WordCheckBoxPanel wordCheckBoxPanel;
	
	private AxisPanel axisPanel;
	
	private JPanel markJPanel;
	private JRadioButton toolTip;
	private JRadioButton dataLine;
	private ButtonGroup buttonGroup;
	
	/**
	 * Assigned before intiPanel runs and read only while the layout is built, so changing it later
	 * does not alter what is shown.
	 */
	private boolean skinEditorMode= false;
	
	public UIPanel(){
		this(false);
	}
	
	public UIPanel(boolean skinEditorMode){
		this.skinEditorMode=skinEditorMode;
		intiPanel();
	}
	
	private void intiPanel(){
		//BorderLayout
		this.setLayout(new BorderLayout());
		this.add(getUIpanel(),BorderLayout.CENTER);
	}
	
	
	/**
	 * Each call creates new fontStylePanel, wordCheckBoxPanel, axisPanel, marker buttons and
	 * curveWidthField instances. initData and applyData always work on the latest ones.
	 */
	public JPanel getUIpanel(){
		
		JPanel result=new JPanel();
		result.setLayout(new BorderLayout());
		
		//背景
		JPanel colorJPannel = new JPanel();
		colorJPannel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
		colorJPannel.setBorder(new TitledBorder("背景"));
		
		//背景色
		JLabel backgroundLabel = new JLabel("背景色：");
		colorJPannel.add(backgroundLabel);
		colorJPannel.add(backgroundColorComboBox);
		
		//轴与字体样式
		JPanel fontPanel = new JPanel();
		fontPanel.setLayout(new BorderLayout());
		
		JPanel aPanel = new JPanel();
		aPanel.setLayout(new BorderLayout());
		
		fontStylePanel = new FontStylePanel(false, true, false);
		wordCheckBoxPanel = new WordCheckBoxPanel(false, true, false);
		
		aPanel.add(fontStylePanel, BorderLayout.CENTER);
		// In skin mode the unit label checkbox panel is left out, so only the font style is
		// editable there.
		if (!skinEditorMode) {
			aPanel.add(wordCheckBoxPanel, BorderLayout.NORTH);
		}
		aPanel.setBorder(new TitledBorder("字体样式"));

		//y轴坐标系
		axisPanel = new AxisPanel();
		axisPanel.setBorder(new TitledBorder("y轴"));
		
		// Creates markJPanel and both radio buttons even in skin mode, because initData and
		// applyData read them unconditionally.
		getMarkPanel();
		
		if (!skinEditorMode) {
			fontPanel.add(axisPanel,BorderLayout.NORTH);
			fontPanel.add(markJPanel,BorderLayout.CENTER);
		}
		
		fontPanel.add(aPanel, BorderLayout.SOUTH);
		

		//曲线属性设置
		curveWidthField = new JTextField(10);
		
		JPanel curvePanel = new JPanel();
		curvePanel.setLayout(new FlowLayout(FlowLayout.LEADING, 5, 5));
		curvePanel.setBorder(new TitledBorder("曲线属性"));
		curvePanel.add(new JLabel("曲线颜色："));
		curvePanel.add(curveColorComboBox);
		if (!skinEditorMode) {
			curvePanel.add(new JLabel("曲线宽度："));
			curvePanel.add(curveWidthField);
		}
		
		// Background goes on top, curve settings in the middle, and axis, markers and font at the
		// bottom.
		result.add(colorJPannel, BorderLayout.NORTH);
		result.add(curvePanel,BorderLayout.CENTER);
		result.add(fontPanel, BorderLayout.SOUTH);
		
		return result;
	}
	
	
	private void getMarkPanel(){
		markJPanel = new JPanel();
		markJPanel.setBorder(new TitledBorder("标注"));
		markJPanel.setLayout(new FlowLayout(FlowLayout.LEADING, 5, 5));
		toolTip =new JRadioButton("toolTip");
		dataLine =new JRadioButton("数据线");
		markJPanel.add(new JLabel("使用："));
		// The group makes the two markers mutually exclusive. With neither selected, applyData
		// writes both flags as false.
		buttonGroup = new ButtonGroup();
		buttonGroup.add(toolTip);
		buttonGroup.add(dataLine);
		markJPanel.add(dataLine);
		markJPanel.add(toolTip);
	}

	
	@Override
	public void applyData(Curve8760Porperties gaugeChartPorperties) {
		// Integer.valueOf throws NumberFormatException for empty or non-numeric text. The numbers
		// are parsed before any field is written to the model.
		Integer yMaxValue = Integer.valueOf(axisPanel.getAxisMaxValue());
		Integer yMinValue = Integer.valueOf(axisPanel.getAxisMinValue());
		Integer yUnit = Integer.valueOf(axisPanel.getAxisTickUnitValue());
		// curveWidthField is a plain JTextField, so any typed text reaches this parse.
		Integer lineWidth = Integer.valueOf(curveWidthField.getText());
		// Selected items are cast to Color, so both combo boxes must hold Color items.
		gaugeChartPorperties.setBackgroundColor((Color) backgroundColorComboBox.getSelectedItem());
		gaugeChartPorperties.setUnitColor(fontStylePanel.getUnitFontPanel().getFontColor());
		// The font is rebuilt from the unit font panel's name, style and size, so an untouched
		// panel still yields a new Font object.
		gaugeChartPorperties.setUnitFont(new Font(fontStylePanel.getUnitFontPanel().getFontName(),fontStylePanel.getUnitFontPanel().getFontStyle(),fontStylePanel.getUnitFontPanel().getFontSize()));
		gaugeChartPorperties.setShowUnitWord(wordCheckBoxPanel.getUnitButton().isSelected());
		gaugeChartPorperties.setUnitText(wordCheckBoxPanel.getUnitTextField().getText());
		
		gaugeChartPorperties.setyMaxValue(yMaxValue);
		gaugeChartPorperties.setyMinValue(yMinValue);
		gaugeChartPorperties.setyUnit(yUnit);
		gaugeChartPorperties.setLineColor((Color)curveColorComboBox.getSelectedItem());
		gaugeChartPorperties.setLineWidth(lineWidth);
		// Radio state maps straight to the flags. For example, choosing the data line gives
		// toolTipFlag false and dataLineFlag true.
		gaugeChartPorperties.setToolTipFlag(toolTip.isSelected());
		gaugeChartPorperties.setDataLineFlag(dataLine.isSelected());
	}

	@Override
	public void initData(Curve8760Porperties gaugeChartPorperties) {

		backgroundColorComboBox.setSelectedItem(gaugeChartPorperties.getBackgroundColor());

		
		curveColorComboBox.setSelectedItem(gaugeChartPorperties.getLineColor());
		// String.valueOf turns the default width 2 into "2", which applyData parses back to 2.
		curveWidthField.setText(String.valueOf(gaugeChartPorperties.getLineWidth()));
		
		// The unit colour is restored only together with the font. With a null font, all four
		// font-panel values keep their previous content.
		if (gaugeChartPorperties.getUnitFont() != null) {
			fontStylePanel.getUnitFontPanel().setFontName(gaugeChartPorperties.getUnitFont().getFontName());
			fontStylePanel.getUnitFontPanel().setFontStyle(gaugeChartPorperties.getUnitFont().getStyle());
			fontStylePanel.getUnitFontPanel().setFontSize(gaugeChartPorperties.getUnitFont().getSize());
			fontStylePanel.getUnitFontPanel().setFontColor(gaugeChartPorperties.getUnitColor());
		}
		if (gaugeChartPorperties.getShowUnitWord() != null) {
			wordCheckBoxPanel.getUnitButton().setSelected(gaugeChartPorperties.getShowUnitWord());
		}
		if (gaugeChartPorperties.getUnitText() != null) {
			wordCheckBoxPanel.getUnitTextField().setText(gaugeChartPorperties.getUnitText());
		}
		
		// Needed because setSelected(false) on a button in a ButtonGroup does not deselect it.
		// Clearing first lets a model with both flags false show no selection. If both flags are
		// true, dataLine ends up selected because it is set last.
		buttonGroup.clearSelection();
		toolTip.setSelected(gaugeChartPorperties.isToolTipFlag());
		dataLine.setSelected(gaugeChartPorperties.isDataLineFlag());
		
		// Axis values round-trip as text. The defaults become "10000", "0" and "2000", replacing
		// the "0" the fields start with.
		axisPanel.setAxisMaxValue(String.valueOf(gaugeChartPorperties.getyMaxValue()));
		axisPanel.setAxisMinValue(String.valueOf(gaugeChartPorperties.getyMinValue()));
		axisPanel.setAxisTickUnitValue(String.valueOf(gaugeChartPorperties.getyUnit()));
	}

	
	/**
	 * Inner panel that exposes its three integer fields as strings; the caller does the parsing.
	 */
	class AxisPanel extends JPanel{
		
		private static final long serialVersionUID = -2905827288221670905L;
		
		private IntegerTextField axisMaxValue;
		private IntegerTextField axisMinValue;
		private IntegerTextField axisTickUnitValue;

		public String getAxisMaxValue() {
			return axisMaxValue.getText();
		}

		public void setAxisMaxValue(String axisMaxValue) {
			this.axisMaxValue.setText(axisMaxValue);
		}

		public String getAxisMinValue() {
			return axisMinValue.getText();
		}

		public void setAxisMinValue(String axisMinValue) {
			this.axisMinValue.setText(axisMinValue);
		}

		public String getAxisTickUnitValue() {
			return axisTickUnitValue.getText();
		}

		public void setAxisTickUnitValue(String axisTickUnitValue) {
			this.axisTickUnitValue.setText(axisTickUnitValue);
		}

		public AxisPanel(){
			setLayout(new BorderLayout());
			JPanel axisPanel = new JPanel();
			axisPanel.setLayout(new FlowLayout());
			
			//最大值
			JPanel axisMaxPanel = new JPanel();
			axisMaxValue = new IntegerTextField("0", 10);
			axisMaxPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
			axisMaxPanel.add(new JLabel("最大值：")); //$NON-NLS-1$
			axisMaxPanel.add(axisMaxValue);

			//最小值
			JPanel axisMinPanel = new JPanel();
			axisMinValue = new IntegerTextField("0", 10); //$NON-NLS-1$
			axisMinPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
			axisMinPanel.add(new JLabel("最小值：")); //$NON-NLS-1$
			axisMinPanel.add(axisMinValue);

			//刻度值
			JPanel axisTickUnitPanel = new JPanel();
			axisTickUnitValue = new IntegerTextField("0", 10);
			axisTickUnitPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
			axisTickUnitPanel.add(new JLabel("单位刻度：")); //$NON-NLS-1$
			axisTickUnitPanel.add(axisTickUnitValue);
			axisPanel.add(axisMaxPanel);
			axisPanel.add(axisMinPanel);
			axisPanel.add(axisTickUnitPanel);
		
			add(axisPanel, BorderLayout.CENTER);
		}
	}
}
