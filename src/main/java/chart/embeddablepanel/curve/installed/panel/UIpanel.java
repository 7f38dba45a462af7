/*
 * Builds a Swing settings form for an installed-curve chart and moves values between its controls
 * and an InstalledCurveProperties object. The constructor builds every control through initPanel
 * and getBackPanel, and both data methods read those fields, so they only work after construction.
 * initData copies the properties into the controls, and applyData writes the controls' current
 * state back. In skin-editor mode some control groups are left out of the layout but are still
 * created, so both data methods still read and write them.
 */
package chart.embeddablepanel.curve.installed.panel;

import chart.embeddablepanel.curve.installed.model.InstalledCurveProperties;
import chart.embeddablepanel.util.FontUitl.FontStylePanel;
import chart.embeddablepanel.util.FontUitl.WordCheckBoxPanel;
import chart.embeddablepanel.util.JfcBgImageObj;
import chart.embeddablepanel.util.JfcBgImagePanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import kd.dbmmi.swing.ColorComboBox;

import syrilia.monitor.shape.config.DoubleTextField;

public class UIpanel extends ContentPanel{
	
	private static final long serialVersionUID = 6900061221430968752L;

	/**
	 * Its selected item is cast to Color in applyData, so the combo box must hold Color values.
	 */
	private ColorComboBox backgroundComboBox;
	
	//设置背景色面板
	private JPanel backgroundPanel;
	
	//设置字体大小面板
	private JPanel fontPanel;
	
	//设置字体面板
	private FontStylePanel fontStylePanel;
	
	//标题，单位面板
	private WordCheckBoxPanel wordCheckBoxPanel;
	
	//使用大气泡
	private JRadioButton bigBubble;
	
	//使用小气泡
	private JRadioButton smallBubble;
	
	//背景图片panel
	private JfcBgImagePanel bgImagePanel;
	
	//x轴文字是否可见
	private JCheckBox xAxisLabelCheckBox;
	
	//y轴文字是否可见
	private JCheckBox yAxisLabelCheckBox;
	
	//背景透明
	private JCheckBox isBackgroundTransparentCheckBox;
	
	//自定义大小
	private DoubleTextField scaleTextField;
	
	//设置最后一个柱颜色
	private ColorComboBox lastBubbleColorComboBox;
	
	//皮肤编辑模式
	private boolean skinEditorMode = false;
	
	//最后一个气泡变化
	private JRadioButton lastOneChange;
	
	//每个气泡变化
	private JRadioButton everyoneChange;
	
	/**
	 * Defaults to the full form, with skin-editor mode off.
	 */
	public UIpanel(){
		this(false);
	}

	/**
	 * The mode must be stored before initPanel runs, because getBackPanel reads it to decide which
	 * groups to lay out.
	 */
	public UIpanel(boolean skinEditorMode){
		this.skinEditorMode = skinEditorMode;
		initPanel();
	}
	public void initPanel(){
		this.setLayout(new BorderLayout());
		this.add(getBackPanel(),BorderLayout.CENTER);
	}
	
	/**
	 * Creates and assigns every control field, then nests them: background row on top, fonts in
	 * the centre, and the bubble and axis options at the bottom.
	 */
	private JPanel getBackPanel(){
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		
		backgroundPanel = new JPanel();
		backgroundPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
		backgroundPanel.add(new JLabel("背景色"));
		
		backgroundComboBox = new ColorComboBox();
		backgroundPanel.add(backgroundComboBox);
		
		//选择背景图片
		bgImagePanel = new JfcBgImagePanel();
		// The image picker is created even when hidden, so applyData can still call getObj on it.
		if(!skinEditorMode){
			backgroundPanel.add(bgImagePanel);
		}
		fontPanel = new JPanel();
		fontPanel.setLayout(new BorderLayout());
		
		// The three true flags are passed unchanged to WordCheckBoxPanel and FontStylePanel; their
		// meaning is defined in those classes.
		wordCheckBoxPanel = new WordCheckBoxPanel(true,true,true);
		
		fontStylePanel = new FontStylePanel(true,true,true);
		
		// In skin-editor mode the title and unit checkboxes are hidden, but applyData still reads
		// them.
		if(!skinEditorMode){
			fontPanel.add(wordCheckBoxPanel,BorderLayout.NORTH);
		}
		fontPanel.add(fontStylePanel,BorderLayout.CENTER);
		
		
		
		bigBubble = new JRadioButton("使用大气泡");
		smallBubble = new JRadioButton("使用小气泡");
		// The group keeps the two bubble sizes mutually exclusive, so at most one can be selected.
		ButtonGroup group = new ButtonGroup();
		group.add(bigBubble);
		group.add(smallBubble);
		xAxisLabelCheckBox = new JCheckBox("x轴文字是否显示");
		yAxisLabelCheckBox = new JCheckBox("y轴文字是否显示");
		isBackgroundTransparentCheckBox = new JCheckBox("背景是否透明");
		scaleTextField = new DoubleTextField("",5);
		lastBubbleColorComboBox = new ColorComboBox();
		

		
		JPanel panel1 = new JPanel();
		panel1.setLayout(new FlowLayout(FlowLayout.LEADING, 5, 5));
		panel1.add(xAxisLabelCheckBox);
		panel1.add(yAxisLabelCheckBox);
		panel1.add(isBackgroundTransparentCheckBox);
		
		JPanel panel2 = new JPanel();
		panel2.setLayout(new FlowLayout(FlowLayout.LEADING, 10, 5));
		panel2.add(bigBubble);
		panel2.add(smallBubble);
		panel2.add(new JLabel("最后一个气泡颜色："));
		panel2.add(lastBubbleColorComboBox);
		
		JPanel panel3 = new JPanel();
		panel3.setLayout(new FlowLayout(FlowLayout.LEADING, 10, 5));
		lastOneChange = new JRadioButton("最后一个气泡大小变化");
		everyoneChange = new JRadioButton("每个气泡大小变化");
		// A second group makes the two size-change modes exclusive, separately from the
		// bubble-size group.
		ButtonGroup group1 = new ButtonGroup();
		group1.add(lastOneChange);
		group1.add(everyoneChange);
		panel3.add(lastOneChange);
		panel3.add(everyoneChange);
		panel3.add(new JLabel("比例:"));
		panel3.add(scaleTextField);
		
		// Stacks the bubble row on top, the size-change row in the middle and the checkbox row at
		// the bottom.
		JPanel panel4 = new JPanel();
		panel4.setLayout(new BorderLayout());
		panel4.add(panel2,BorderLayout.NORTH);
		panel4.add(panel3,BorderLayout.CENTER);
		panel4.add(panel1,BorderLayout.SOUTH);
		
		panel.add(backgroundPanel,BorderLayout.NORTH);
		panel.add(fontPanel,BorderLayout.CENTER);
		// In skin-editor mode the whole option block is hidden, but its controls stay live for
		// initData and applyData.
		if(!skinEditorMode){
			panel.add(panel4,BorderLayout.SOUTH);
		}
		
		return panel;
	}
	@Override
	public void applyData(InstalledCurveProperties curveInfo) {
		// Each font is rebuilt as a new Font from the name, style and size chosen in its
		// sub-panel, and its colour is stored separately.
		curveInfo.setBackground((Color) backgroundComboBox.getSelectedItem());
		curveInfo.setLegendColor(fontStylePanel.getLegendFontPanel().getFontColor());
		curveInfo.setLegendFont(new Font(fontStylePanel.getLegendFontPanel().getFontName(),
										 fontStylePanel.getLegendFontPanel().getFontStyle(),
										 fontStylePanel.getLegendFontPanel().getFontSize()));
		
	    curveInfo.setUnitColor(fontStylePanel.getUnitFontPanel().getFontColor());
	    curveInfo.setUnitFont(new Font(fontStylePanel.getUnitFontPanel().getFontName(),
			    					   fontStylePanel.getUnitFontPanel().getFontStyle(),
			    					   fontStylePanel.getUnitFontPanel().getFontSize()));
	    
	    curveInfo.setShowLegendWord(wordCheckBoxPanel.getLegendButton().isSelected());
	    
	    curveInfo.setMarkedColor(fontStylePanel.getMarkedFontPanel().getFontColor());
	    curveInfo.setMarkedFont(new Font(fontStylePanel.getMarkedFontPanel().getFontName(),
			    					   fontStylePanel.getMarkedFontPanel().getFontStyle(),
			    					   fontStylePanel.getMarkedFontPanel().getFontSize()));
	    
	    curveInfo.setShowUnitWord(wordCheckBoxPanel.getUnitButton().isSelected());
	    curveInfo.setShowMarkedWord(wordCheckBoxPanel.getMarkedButton().isSelected());
		curveInfo.setUnitWord(wordCheckBoxPanel.getUnitTextField().getText());
		// Only the big-bubble button is read; the small button is its exclusive partner and needs
		// no separate value.
		curveInfo.setUseBigBubble(bigBubble.isSelected());
		curveInfo.setIsLastOneChange(lastOneChange.isSelected());
		curveInfo.setBgImageObj(bgImagePanel.getObj());
		
		curveInfo.setxAxisLabelVisiable(xAxisLabelCheckBox.isSelected());
		curveInfo.setyAxisLabelVisiable(yAxisLabelCheckBox.isSelected());
		curveInfo.setBackgroundTransparent(isBackgroundTransparentCheckBox.isSelected());
		// When the field is empty, the stored scale is left unchanged. Otherwise the text is
		// parsed, so "1.5" stores 1.5.
		if(!"".equals(scaleTextField.getText())){
			curveInfo.setLastColumnShapeScale(Double.valueOf(scaleTextField.getText()));
		}
		
		curveInfo.setLastColumnColor((Color) lastBubbleColorComboBox.getSelectedItem());
	}
	
	@Override
	public void initData(InstalledCurveProperties curveInfo) {
		// The font blocks below are skipped when the stored font is null, so the sub-panel keeps
		// its current name, style, size and colour.
		backgroundComboBox.setSelectedItem(curveInfo.getBackground());
		
		if(curveInfo.getLegendFont() != null){
			fontStylePanel.getLegendFontPanel().setFontName(curveInfo.getLegendFont().getFontName());
			fontStylePanel.getLegendFontPanel().setFontStyle(curveInfo.getLegendFont().getStyle());
			fontStylePanel.getLegendFontPanel().setFontSize(curveInfo.getLegendFont().getSize());
			fontStylePanel.getLegendFontPanel().setFontColor(curveInfo.getLegendColor());
		}
		
		if(curveInfo.getUnitFont() != null){
			fontStylePanel.getUnitFontPanel().setFontName(curveInfo.getUnitFont().getFontName());
			fontStylePanel.getUnitFontPanel().setFontStyle(curveInfo.getUnitFont().getStyle());
			fontStylePanel.getUnitFontPanel().setFontSize(curveInfo.getUnitFont().getSize());
			fontStylePanel.getUnitFontPanel().setFontColor(curveInfo.getUnitColor());
		}
		if(curveInfo.getMarkedFont() != null){
			fontStylePanel.getMarkedFontPanel().setFontName(curveInfo.getMarkedFont().getFontName());
			fontStylePanel.getMarkedFontPanel().setFontStyle(curveInfo.getMarkedFont().getStyle());
			fontStylePanel.getMarkedFontPanel().setFontSize(curveInfo.getMarkedFont().getSize());
			fontStylePanel.getMarkedFontPanel().setFontColor(curveInfo.getMarkedColor());
		}
		
		// The Boolean flags are applied only when they are non-null; a null flag leaves the
		// checkbox as it is.
		if(curveInfo.getShowLegendWord() != null){
			wordCheckBoxPanel.getLegendButton().setSelected(curveInfo.getShowLegendWord());
		}
		if(curveInfo.getShowMarkedWord() != null){
			wordCheckBoxPanel.getMarkedButton().setSelected(curveInfo.getShowMarkedWord());
		}
		if(curveInfo.getShowUnitWord() != null){
			wordCheckBoxPanel.getUnitButton().setSelected(curveInfo.getShowUnitWord());
		}
		// A missing unit word is replaced by a fixed default text, so applyData later writes that
		// text back.
		if(curveInfo.getUnitWord() != null){
			wordCheckBoxPanel.getUnitTextField().setText(curveInfo.getUnitWord());
		}else{
			wordCheckBoxPanel.getUnitTextField().setText("万千伏安");
		}

		// Both buttons are set explicitly, so one of the pair always ends up selected. For
		// example, false selects the small bubble.
		bigBubble.setSelected(curveInfo.isUseBigBubble());
		smallBubble.setSelected(!curveInfo.isUseBigBubble());
		
		lastOneChange.setSelected(curveInfo.getIsLastOneChange());
		everyoneChange.setSelected(!curveInfo.getIsLastOneChange());
		
		// A null image object is replaced by a new default one, so the panel is reset instead of
		// keeping an earlier image. update then refreshes the panel's display.
		JfcBgImageObj bgImageObj = curveInfo.getBgImageObj();
		if(bgImageObj == null){
			bgImageObj = new JfcBgImageObj();
		}
		bgImagePanel.setObj(bgImageObj);
		bgImagePanel.update();
		
		xAxisLabelCheckBox.setSelected(curveInfo.isxAxisLabelVisiable());
		yAxisLabelCheckBox.setSelected(curveInfo.isyAxisLabelVisiable());
		isBackgroundTransparentCheckBox.setSelected(curveInfo.isBackgroundTransparent());
		
		// The double is shown as text, for example 2.0 becomes "2.0", which applyData can parse
		// back unchanged.
		scaleTextField.setText(String.valueOf(curveInfo.getLastColumnShapeScale()));
		
		// This value ends up as the last-column colour, the same property that applyData sets from
		// this combo box.
		lastBubbleColorComboBox.setSelectedItem(curveInfo.getLastColumnColor());
	}
}
