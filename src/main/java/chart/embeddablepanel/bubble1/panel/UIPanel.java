/*
 * Builds the display tab: y-axis maximum, minimum and tick unit, the bubble size rule (by area or
 * by radius), background color with a transparency checkbox, and font styles for units and marks.
 * In skin editor mode only the background and font section is built, and initData and applyData
 * skip every step that reads the y-axis or size-rule controls. initData substitutes a default mark
 * style when the model has none, and applyData rebuilds both word styles from the font panels.
 */
package chart.embeddablepanel.bubble1.panel;

import chart.embeddablepanel.bubble1.model.BubbleProperties;
import chart.embeddablepanel.util.FontUitl.FontStylePanel;
import chart.embeddablepanel.util.FontUitl.FontStyleUtils;
import chart.embeddablepanel.util.FontUitl.WordCheckBoxPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.io.Serializable;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

import kd.dbmmi.swing.ColorComboBox;

import syrilia.monitor.shape.config.DoubleTextField;
import syrilia.monitor.shape.config.FontPanel;

/**
 * 气泡图嵌入面板显示Tab页
 */
public class UIPanel extends ContentPanel implements Serializable{
	
	private static final long serialVersionUID = -3903753623514596966L;

	// y轴
	private DoubleTextField yMaxValueField = null;
	
	private DoubleTextField yMinValueField = null;
	
	private DoubleTextField yUnitField = null; 
	
	// 气泡
	private JRadioButton sizeTypeAreaBtn = null;
	
	private JRadioButton sizeTypeRadiusBtn = null;
	
	// 背景
	private ColorComboBox backColorBtn = null;
	
	private WordCheckBoxPanel wordChBoxPnl;
	private FontStylePanel fontStylePnl;
	/**
	 * Mark color used only by getDefaultMarkStyle, when the model holds no mark style.
	 */
	private static final Color DEFUALT_MARK_COLOR = new Color(0, 64, 128);
	/**
	 * Set once in the constructor. When true, the y-axis fields and size-rule buttons are never
	 * created and stay null.
	 */
	private boolean skinEditorMode = false;
	
	/**
	 * Created by a field initializer, which runs before the constructor body calls initPanel, so
	 * getBackPanel can add it.
	 */
	private JCheckBox useTransparentBackGround = new JCheckBox();//使用透明背景
	
	
	public UIPanel(){
		this(false);
	}
	public UIPanel(boolean skinEditorMode) {
		super();
		this.skinEditorMode = skinEditorMode;
		initPanel();
	}

	private void initPanel() {
		setLayout(new BorderLayout());

		add(getBackPanel(), BorderLayout.SOUTH);
		// Only the background and font section is added in skin editor mode, so the fields built
		// by getYPanel and getBubblePanel stay null.
		if(skinEditorMode)return;
		add(getYPanel(), BorderLayout.NORTH);
		add(getBubblePanel(), BorderLayout.CENTER);
	}
	
	private JPanel getYPanel(){
		JPanel yPanel = new JPanel();
		yPanel.setBorder(new TitledBorder("y轴"));

		// 最大值
		JPanel p1 = new JPanel();
		p1.setLayout(new FlowLayout(FlowLayout.LEADING));
		JLabel maxLabel = new JLabel("最大值：");
		yMaxValueField = new DoubleTextField("", 12);
		p1.add(maxLabel);
		p1.add(yMaxValueField);

		// 最小值
		JPanel p2 = new JPanel();
		p2.setLayout(new FlowLayout(FlowLayout.LEADING));
		JLabel minLabel = new JLabel("最小值：");
		yMinValueField = new DoubleTextField("", 12);
		p2.add(minLabel);
		p2.add(yMinValueField);

		// 单位刻度
		JPanel p3 = new JPanel();
		p3.setLayout(new FlowLayout(FlowLayout.LEADING));
		JLabel unitLabel = new JLabel("单位刻度：");
		yUnitField = new DoubleTextField("", 12);
		p3.add(unitLabel);
		p3.add(yUnitField);

		yPanel.setLayout(new FlowLayout());
		yPanel.add(p1);
		yPanel.add(p2);
		yPanel.add(p3);
		return yPanel;
	}
	
	private JPanel getBubblePanel(){
		JPanel bubblePanel = new JPanel();
		bubblePanel.setBorder(new TitledBorder("气泡"));

		JPanel panel1 = new JPanel();
		JLabel sizeLabel = new JLabel("气泡大小比例类型：");
		sizeTypeAreaBtn = new JRadioButton("按面积");
		sizeTypeAreaBtn.setSelected(true);
		sizeTypeRadiusBtn = new JRadioButton("按半径");
		
		ButtonGroup group = new ButtonGroup(); // 设置单选按钮成组
		group.add(sizeTypeAreaBtn);
		group.add(sizeTypeRadiusBtn);
		panel1.setLayout(new FlowLayout(FlowLayout.LEADING));
		panel1.add(sizeLabel);
		panel1.add(sizeTypeAreaBtn);
		panel1.add(sizeTypeRadiusBtn);

		bubblePanel.setLayout(new GridLayout(1, 1));
		bubblePanel.add(panel1);

		return bubblePanel;
	}
	
	private JPanel getBackPanel(){
		JPanel backColorPanel = new JPanel();
		backColorPanel.setBorder(new TitledBorder("背景"));

		JPanel p1 = new JPanel();
		
		JLabel backColorLabel = new JLabel("背景颜色：");
		backColorBtn = new ColorComboBox();
		p1.setLayout(new FlowLayout(FlowLayout.LEADING));
		p1.add(backColorLabel);
		p1.add(backColorBtn);
		p1.add(useTransparentBackGround);
		p1.add(new JLabel("使用透明背景"));

		backColorPanel.setLayout(new GridLayout(1, 1));
		backColorPanel.add(p1);
		
		
		JPanel fntStPnl = new JPanel(new BorderLayout());
		fntStPnl.setBorder(new TitledBorder("字体样式"));
		// 设置单位和标记字体样式
		wordChBoxPnl = new WordCheckBoxPanel(false, true, true);
		if(!skinEditorMode)
		fntStPnl.add(wordChBoxPnl, BorderLayout.NORTH);
		fontStylePnl = new FontStylePanel(false, true, true);
		fntStPnl.add(fontStylePnl, BorderLayout.CENTER);
		
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(backColorPanel, BorderLayout.NORTH);
		panel.add(fntStPnl, BorderLayout.CENTER);
		return panel;
	}
	/**
	 * Background and font styles are written in every mode. The size rule, y-axis values and unit
	 * name are written only outside skin editor mode.
	 */
	public void applyData(BubbleProperties model) {
		model.setBackgroundColor((Color)backColorBtn.getSelectedItem());
		model.setBackgroundTransparent(useTransparentBackGround.isSelected());//是否使用透明背景
		model.setUnits(populateWordStyle(fontStylePnl.getUnitFontPanel(), wordChBoxPnl.getUnitButton()));
		model.setMark(populateWordStyle(fontStylePnl.getMarkedFontPanel(), wordChBoxPnl.getMarkedButton()));
		if(skinEditorMode)return;
		// 0: 按面积, 1: 按半径
		if (sizeTypeAreaBtn.isSelected()) {
			model.setBubbleSizeRule(0);
		} else {
			model.setBubbleSizeRule(1);
		}
		
		// 空或不完整的数值保留默认值
		if(yMaxValueField.isValidValue()) model.setMaxValue(Double.valueOf(yMaxValueField.getText()));
		if(yMinValueField.isValidValue()) model.setMinValue(Double.valueOf(yMinValueField.getText()));
		if(yUnitField.isValidValue()) model.setUnitValue(Double.valueOf(yUnitField.getText()));
		model.setUnitsName(wordChBoxPnl.getUnitTextField().getText());
	}

	/**
	 * Builds a new WordStyle on each call. For example, a panel set to a 12-point bold face yields
	 * new Font(name, Font.BOLD, 12) with the panel's color, and the checkbox gives the visibility.
	 */
	private BubbleProperties.WordStyle populateWordStyle(FontPanel fontPnl, JCheckBox checkBox) {
		BubbleProperties.WordStyle ws = new BubbleProperties.WordStyle();
		ws.setColor(fontPnl.getFontColor());
		Font font = new Font(fontPnl.getFontName(), fontPnl.getFontStyle(), fontPnl.getFontSize());
		ws.setFont(font);
		ws.setVisible(checkBox.isSelected());
		return ws;
	}
	/**
	 * Any stored size rule other than 0, such as 2, selects "by radius". A null units style leaves
	 * those controls as they are, and a null unit name keeps the text field's current text.
	 */
	public void initData(BubbleProperties model) {
		if(!skinEditorMode){
			yMaxValueField.setText(String.valueOf(model.getMaxValue()));
			yMinValueField.setText(String.valueOf(model.getMinValue()));
			yUnitField.setText(String.valueOf(model.getUnitValue()));
			if(model.getBubbleSizeRule().intValue() == 0){
				sizeTypeAreaBtn.setSelected(true);
			}else {
				sizeTypeRadiusBtn.setSelected(true);
			}
		}
		backColorBtn.setSelectedItem(model.getBackgroundColor());
		
		useTransparentBackGround.setSelected(model.isBackgroundTransparent());
		updateWordStyleUI(model.getUnits(), wordChBoxPnl.getUnitButton(), fontStylePnl.getUnitFontPanel());
		BubbleProperties.WordStyle markStyle = model.getMark();
		//标记字体默认值
		
		updateWordStyleUI(markStyle == null ? getDefaultMarkStyle() : markStyle, wordChBoxPnl.getMarkedButton(), fontStylePnl.getMarkedFontPanel());
		String unitsName = model.getUnitsName();
		if(unitsName != null)
			wordChBoxPnl.getUnitTextField().setText(unitsName);
		
	}
	/**
	 * Visible, color (0, 64, 128), and a bold 20-point font in the face named by
	 * FontStyleUtils.markedFont.
	 */
	private BubbleProperties.WordStyle getDefaultMarkStyle(){
		BubbleProperties.WordStyle result = new BubbleProperties.WordStyle();
		result.setVisible(true);
		FontPanel markFontSetting = FontStyleUtils.markedFont;
		result.setColor(DEFUALT_MARK_COLOR);
		result.setFont(new Font(markFontSetting.getFontName(), Font.BOLD, 20));
		return result;
	}
	/**
	 * Copies visibility, font face, size, style and color into the checkbox and font panel. A null
	 * style returns without changes, and a non-null style must carry a font, since getFont is used
	 * unchecked.
	 */
	private void updateWordStyleUI(BubbleProperties.WordStyle ws, JCheckBox button, FontPanel fontPnl){
		if(ws == null) return;
		button.setSelected(ws.isVisible());
		Font font = ws.getFont();
		fontPnl.setFontName(font.getFontName());
		fontPnl.setFontSize(font.getSize());
		fontPnl.setFontStyle(font.getStyle());
		fontPnl.setFontColor(ws.getColor());
	}
	
}
