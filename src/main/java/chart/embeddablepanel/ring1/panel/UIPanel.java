/*
 * Builds the appearance tab for a ring chart and moves its values to and from a RingProperties
 * object. The constructor lays out nested BorderLayout and FlowLayout panels: start angle and
 * width ratio fields, four color combo boxes, and a font area made of a word check box panel and a
 * font style panel. initData copies a RingProperties into these widgets and applyData copies the
 * widget values back, so both are meant to be called after construction. In skin editor mode the
 * angle/width row and the check box panel are built but not shown, so both methods still read and
 * write them.
 */
package chart.embeddablepanel.ring1.panel;

import chart.embeddablepanel.ring1.model.RingProperties;
import chart.embeddablepanel.util.FontUitl.FontStylePanel;
import chart.embeddablepanel.util.FontUitl.WordCheckBoxPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import kd.dbmmi.swing.ColorComboBox;

import syrilia.monitor.shape.config.DoubleTextField;

/**
 * UI配置面板 界面属性配置
 * 
 */
public class UIPanel extends ContentPanel {

	
	private static final long serialVersionUID = -6047510502089365344L;
	
	private JPanel leftPanel;	//左侧界面配置
	
	private JPanel leftTopPanel;		//左侧开始角度和仪表比例配置
	private JPanel leftTopTopPanel;		//开始角度
	private JPanel leftTopCenterPanel;	//仪表比例
	
	 
	private JPanel leftCenterTopPanel;		//背景颜色
	private JPanel leftCenterCenterPanel;	//文字字体
	private JPanel leftCenterPanel;
	
	private JPanel rightPanel;//右侧界面配置
	
	private JPanel rightTopPanel;			//标线颜色
	private JPanel rightCenterPanel;
	private JPanel rightCenterTopPanel;		//文字颜色
	private JPanel rightCenterCenterPanel;	//阴影颜色
	
	/**
	 * Text fields for the start angle and the width ratio; applyData parses their text as doubles.
	 */
	private DoubleTextField angleField;
	private DoubleTextField widthField;
	/**
	 * These four initializers call the lazy getters while the fields still hold null, so each
	 * combo box is created with its default color before the constructor body runs initPanel,
	 * which adds them to panels.
	 */
	private ColorComboBox	ringBackground	= getRingBackground();	// 背景颜色
	private ColorComboBox	shadowBackground	= getShadowBackground();// 阴影颜色
	private ColorComboBox	lineColor			= getLineColor();		// 标线颜色
	private ColorComboBox	wordColor			= getWordColor();		// 文字颜色
	
	private JPanel 				fontPanel;
	private WordCheckBoxPanel	wordCheckBoxPanel;
	private FontStylePanel fontStylePanel;
	
	/**
	 * Set once in the constructor and read only by initPanel; changing it afterwards does not
	 * change the layout already built.
	 */
	private boolean skinEditorMode = false;

	/**
	 * The no-argument form builds the full panel, not the skin editor variant.
	 */
	public UIPanel() {
		this(false);
	}
	
	public UIPanel(boolean skinEditorMode) {
		this.skinEditorMode  = skinEditorMode;
		this.setLayout(new BorderLayout());
		// initPanel runs after skinEditorMode is assigned because it reads that flag to decide
		// which rows go into the layout.
		this.add(initPanel(),BorderLayout.CENTER);
	}

	/**
	 * 初始化面板
	 */
	private JPanel initPanel() {
		//angleField
		JPanel all = new JPanel();
		all.setLayout(new BorderLayout());
		angleField = new DoubleTextField("", 10);
		// Default start angle text is "0"; 0+"" is plain string concatenation.
		angleField.setText(0+"");
		leftTopTopPanel = new JPanel();
		leftTopTopPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
		leftTopTopPanel.add(new JLabel("起始角度：") );
		leftTopTopPanel.add(angleField);
		//---------------
		widthField = new DoubleTextField("", 10);
		// Default width ratio 0.53 becomes the text "0.53".
		widthField.setText(0.53+"");
		leftTopCenterPanel = new JPanel();
		leftTopCenterPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
		leftTopCenterPanel.add(new JLabel("宽度比例：") );
		leftTopCenterPanel.add(widthField);
		//-----------
		leftTopPanel = new JPanel();//两个合并一个panel
		leftTopPanel.setLayout(new BorderLayout());
		leftTopPanel.add(leftTopTopPanel,BorderLayout.NORTH);
		leftTopPanel.add(leftTopCenterPanel,BorderLayout.CENTER);
		//--------
		
		//背景颜色
		leftCenterTopPanel = new JPanel();
		leftCenterTopPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
		leftCenterTopPanel.add(new JLabel("背景颜色：") );
		leftCenterTopPanel.add(ringBackground);
		//------
		leftCenterPanel = new JPanel();
		leftCenterPanel.setLayout(new BorderLayout());
		
		leftCenterPanel.add(leftCenterTopPanel,BorderLayout.NORTH);
		
		leftPanel = new JPanel();
		leftPanel.setLayout(new BorderLayout());
		// Skin editor mode leaves the angle/width row out of the layout, but angleField and
		// widthField still exist with their defaults, so applyData keeps writing 0 and 0.53 unless
		// initData put other values there.
		if(!skinEditorMode)
			leftPanel.add(leftTopPanel,BorderLayout.NORTH);
		leftPanel.add(leftCenterPanel,BorderLayout.CENTER);
		//右侧面板
		rightTopPanel = new JPanel();
		rightTopPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
		rightTopPanel.add(new JLabel("标线颜色：") );
		rightTopPanel.add(lineColor);
		//文字颜色
		rightCenterTopPanel = new JPanel();
		rightCenterTopPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
		rightCenterTopPanel.add(new JLabel("文字颜色：") );
		rightCenterTopPanel.add(wordColor);
		//阴影颜色
		rightCenterCenterPanel = new JPanel();
		rightCenterCenterPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
		rightCenterCenterPanel.add(new JLabel("阴影颜色：") );
		rightCenterCenterPanel.add(shadowBackground);
		
		rightCenterPanel = new JPanel();
		rightCenterPanel.setLayout(new BorderLayout());
		
		rightCenterPanel.add(rightCenterTopPanel,BorderLayout.NORTH);
		rightCenterPanel.add(rightCenterCenterPanel, BorderLayout.CENTER);
		
		rightPanel = new JPanel();
		rightPanel.setLayout(new BorderLayout());
		rightPanel.add(rightTopPanel,BorderLayout.NORTH);
		rightPanel.add(rightCenterPanel,BorderLayout.CENTER);

		//字体控制面板
		fontPanel = new JPanel();
		fontPanel.setLayout(new BorderLayout());
		wordCheckBoxPanel = new WordCheckBoxPanel(true, true, false);
		fontStylePanel = new FontStylePanel(true, true, true);
		// The check box panel is created in both modes, because applyData and initData read and
		// set its buttons and unit text even when it is not displayed.
		if(!skinEditorMode)
			fontPanel.add(wordCheckBoxPanel, BorderLayout.NORTH);
		fontPanel.add(fontStylePanel, BorderLayout.CENTER);
		
		
		//合并为一个panel
		leftCenterCenterPanel = new JPanel();
		leftCenterCenterPanel.setLayout(new BorderLayout());
		leftCenterCenterPanel.add(new JLabel("文字字体："));
		leftCenterCenterPanel.add(fontPanel, BorderLayout.CENTER);
		//-------------
		//添加界面配置
		all.setLayout( new BorderLayout());
		// The left column sits in WEST at its preferred width and the right column fills the rest;
		// this combined row is then placed above the font area in the returned panel.
		all.add( this.leftPanel,BorderLayout.WEST);
		all.add( this.rightPanel,BorderLayout.CENTER);
		JPanel allPanel = new JPanel();
		allPanel.setLayout(new BorderLayout());
		allPanel.add(all, BorderLayout.NORTH);
		allPanel.add(leftCenterCenterPanel, BorderLayout.CENTER);
		return allPanel;
	}
	
	
	private ColorComboBox getRingBackground() {
		if (ringBackground == null) {
			ringBackground = new ColorComboBox();
			// Default ring background is RGB(13,64,110); the null check keeps a second call from
			// replacing a combo box that already exists.
			Color color = new Color(13,64,110);
			ringBackground.setSelectedItem(color);
		}
		return ringBackground;
	}
	
	private ColorComboBox getShadowBackground() {
		if (shadowBackground == null) {
			shadowBackground = new ColorComboBox();
			// Default shadow color is RGB(51,1,0).
			Color color = new Color(51,1,0);
			shadowBackground.setSelectedItem(color);
		}
		return shadowBackground;
	}
	
	private ColorComboBox getLineColor() {
		if (lineColor == null) {
			lineColor = new ColorComboBox();
			// Marking lines default to red and, below, text to white.
			lineColor.setSelectedItem(Color.red);
		}
		return lineColor;
	}
	
	private ColorComboBox getWordColor() {
		if (wordColor == null) {
			wordColor = new ColorComboBox();
			wordColor.setSelectedItem(Color.white);
		}
		return wordColor;
	}
	
	
	/**
	 * Copies every widget value into ringProperties. Text fields go through Double.valueOf, so
	 * text such as "" or "abc" throws NumberFormatException and the setters after it are not
	 * reached; angle "90" and width "0.53" store 90.0 and 0.53. Each combo box selection is cast
	 * to Color, and each font is rebuilt with new Font from the name, style and size held by its
	 * font style sub-panel.
	 */
	@Override
	public void applyData(RingProperties ringProperties) {
		ringProperties.setStartAngle(Double.valueOf(angleField.getText()));
		ringProperties.setWidthScale(Double.valueOf(widthField.getText()));
		ringProperties.setBackgroundColor( (Color) ringBackground.getSelectedItem());
		ringProperties.setRingShadowColor( (Color) shadowBackground.getSelectedItem());
		ringProperties.setLineColor( (Color) lineColor.getSelectedItem());
		ringProperties.setFontColor( (Color) wordColor.getSelectedItem());
		
		ringProperties.setLegendColor(this.fontStylePanel.getLegendFontPanel().getFontColor());
		ringProperties.setLegendFont(new Font(this.fontStylePanel.getLegendFontPanel().getFontName(), 
 				this.fontStylePanel.getLegendFontPanel().getFontStyle(), this.fontStylePanel.getLegendFontPanel().getFontSize()));
		
		ringProperties.setUnitColor(this.fontStylePanel.getUnitFontPanel().getFontColor());
		ringProperties.setUnitFont(new Font(this.fontStylePanel.getUnitFontPanel().getFontName(), 
 				this.fontStylePanel.getUnitFontPanel().getFontStyle(), this.fontStylePanel.getUnitFontPanel().getFontSize()));
		
		ringProperties.setMarkedFont(new Font(this.fontStylePanel.getMarkedFontPanel().getFontName(), 
 				this.fontStylePanel.getMarkedFontPanel().getFontStyle(), this.fontStylePanel.getMarkedFontPanel().getFontSize()));
		ringProperties.setMarkedColor(this.fontStylePanel.getMarkedFontPanel().getFontColor());
		
		// The three show flags and the unit name are taken from the check box panel even in skin
		// editor mode, where it is not displayed.
		ringProperties.setShowLegendWord(this.wordCheckBoxPanel.getLegendButton().isSelected());
		ringProperties.setShowUnitWord(this.wordCheckBoxPanel.getUnitButton().isSelected());
		ringProperties.setShowMarkedWord(this.wordCheckBoxPanel.getMarkedButton().isSelected());
		
		ringProperties.setUnitsName(this.wordCheckBoxPanel.getUnitTextField().getText());
	}

	/**
	 * Fills the widgets from ringProperties, the reverse of applyData. Angle and width are turned
	 * into text by concatenation, and the four colors are selected without a null check.
	 */
	@Override
	public void initData(RingProperties ringProperties) {
		angleField.setText(ringProperties.getStartAngle()+"");
		widthField.setText(ringProperties.getWidthScale()+"");
		ringBackground.setSelectedItem(ringProperties.getBackgroundColor());
		shadowBackground.setSelectedItem(ringProperties.getRingShadowColor());
		lineColor.setSelectedItem(ringProperties.getLineColor());
		wordColor.setSelectedItem(ringProperties.getFontColor());
		
		// Each font block runs only when that font is set; its color is loaded inside the same
		// block, so a stored color without a font leaves that sub-panel unchanged.
		if(ringProperties.getLegendFont() != null){
			this.fontStylePanel.getLegendFontPanel().setFontName(ringProperties.getLegendFont().getFontName());
			this.fontStylePanel.getLegendFontPanel().setFontStyle(ringProperties.getLegendFont().getStyle());
			this.fontStylePanel.getLegendFontPanel().setFontSize(ringProperties.getLegendFont().getSize());
			this.fontStylePanel.getLegendFontPanel().setFontColor(ringProperties.getLegendColor());
		}
		if(ringProperties.getUnitFont() != null){
			this.fontStylePanel.getUnitFontPanel().setFontName(ringProperties.getUnitFont().getFontName());
			this.fontStylePanel.getUnitFontPanel().setFontStyle(ringProperties.getUnitFont().getStyle());
			this.fontStylePanel.getUnitFontPanel().setFontSize(ringProperties.getUnitFont().getSize());
			this.fontStylePanel.getUnitFontPanel().setFontColor(ringProperties.getUnitColor());
		}
		
		if(ringProperties.getMarkedFont() != null){
			this.fontStylePanel.getMarkedFontPanel().setFontName(ringProperties.getMarkedFont().getFontName());
			this.fontStylePanel.getMarkedFontPanel().setFontStyle(ringProperties.getMarkedFont().getStyle());
			this.fontStylePanel.getMarkedFontPanel().setFontSize(ringProperties.getMarkedFont().getSize());
			this.fontStylePanel.getMarkedFontPanel().setFontColor(ringProperties.getMarkedColor());
		}
		
		// The show flags are objects compared with null, so a missing flag keeps the check box's
		// current state and a present one is unboxed into setSelected.
		if(ringProperties.getShowLegendWord() != null){
			this.wordCheckBoxPanel.getLegendButton().setSelected(ringProperties.getShowLegendWord());
		}
		if(ringProperties.getShowUnitWord() != null){
			this.wordCheckBoxPanel.getUnitButton().setSelected(ringProperties.getShowUnitWord());
		}
		if(ringProperties.getShowMarkedWord() != null){
			this.wordCheckBoxPanel.getMarkedButton().setSelected(ringProperties.getShowMarkedWord());
		}
		String unitName = ringProperties.getUnitsName();
		// A null unit name keeps whatever text the field already holds.
		if(unitName != null){
			this.wordCheckBoxPanel.getUnitTextField().setText(unitName);
		}
	}
	
	/**
	 * Standalone preview in a 600 by 600 window that ends the process when closed;
	 * setLocationRelativeTo(null) centers it on the screen.
	 */
	public static void main(String[] args) {
		JFrame f = new JFrame();
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setContentPane(new UIPanel());
		f.setSize(600, 600);
		f.setVisible(true);
		f.setLocationRelativeTo(null);
	}

}
