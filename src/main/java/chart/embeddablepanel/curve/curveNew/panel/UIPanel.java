/*
 * Edits the look of the curve chart: background colour and transparency, legend and unit fonts,
 * and, outside skin editor mode, legend and unit visibility, unit text and the Y-axis range and
 * tick step. The constructor's flag decides which sub-panels getUIpanel builds. initData copies
 * values from a CurvePorperties object into those widgets, and applyData copies them back. In skin
 * editor mode only the background and font settings are built, read and written. AxisPanel keeps
 * the three Y-axis integers as text, which applyData parses.
 */
package chart.embeddablepanel.curve.curveNew.panel;

import chart.embeddablepanel.curve.curveNew.model.CurvePorperties;
import chart.embeddablepanel.util.FontUitl.FontStylePanel;
import chart.embeddablepanel.util.FontUitl.WordCheckBoxPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import kd.dbmmi.swing.ColorComboBox;

import syrilia.monitor.shape.config.IntegerTextField;

/**
 * 曲线站位图界面设置面板，背景颜色设置，...
 * 
 * 
 */
public class UIPanel extends ContentPanel{

    private static final long serialVersionUID = 4785229674861997132L;
	//背景颜色选择
	private final ColorComboBox backgroundColorComboBox = new ColorComboBox();

	//折线字体样式
	private FontStylePanel fontStylePanel;
	
	//图例、单位文字显示设置
	private WordCheckBoxPanel wordCheckBoxPanel;
	
	//Y轴面板
	private AxisPanel axisPanel;
	
	//皮肤编辑模式标识
	private boolean skinEditorMode = false;
	
	/**
	 * Its checked state is copied to and from the properties' background-transparent flag.
	 */
	private JCheckBox useTransparentBackGround = new JCheckBox();

    /**
     * The no-argument form builds the full panel, including the word and Y-axis sections.
     */
    public UIPanel(){
        this(false);
    }

    /**
     * 
     * @param skinEditorMode 是否为皮肤编辑模式
     */
    public UIPanel(boolean skinEditorMode){
        // Must be set before intiPanel, because getUIpanel reads it to choose which sub-panels to
        // create.
        this.skinEditorMode = skinEditorMode;
        intiPanel();
    }

    /**
     * 曲线组件显示界面设置
     */
    private void intiPanel() {
    	
        setLayout(new BorderLayout());
        add(getUIpanel(), BorderLayout.CENTER);
    }

    /**
     * 
     * @return UI界面面板
     */
    public JPanel getUIpanel() {
        //总面板
    	JPanel uiPanel = new JPanel();
        uiPanel.setLayout(new BorderLayout());
        JPanel selectPanel = new JPanel();
        //选择按钮布局
        selectPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5,5));
        selectPanel.setBorder(new TitledBorder("背景"));
        //背景色
        selectPanel.add(new JLabel("背景色："));
        selectPanel.add(backgroundColorComboBox);
        selectPanel.add(useTransparentBackGround);
        selectPanel.add(new JLabel("使用透明背景"));
        
        //字体样式与Y轴的容器面板
        JPanel contentPanel = new JPanel();
        contentPanel.setLayout(new BorderLayout());
        JPanel fontCombobox = new JPanel();
        fontCombobox.setLayout(new BorderLayout());
        // Built in both modes; applyData and initData always use its legend and unit sub-panels.
        fontStylePanel = new FontStylePanel(true, true, false);
        fontCombobox.add(fontStylePanel, BorderLayout.CENTER);
        fontCombobox.setBorder(new TitledBorder("字体样式"));
        
        contentPanel.add(fontCombobox, BorderLayout.CENTER);
        
        uiPanel.add(selectPanel, BorderLayout.NORTH);
        uiPanel.add(contentPanel, BorderLayout.CENTER);
        
        
        // In skin editor mode the method returns here, so wordCheckBoxPanel and axisPanel stay
        // null.
        if(skinEditorMode)
            return uiPanel;
        // The word check boxes sit above the font controls, inside the same titled panel.
        wordCheckBoxPanel = new WordCheckBoxPanel(true, true, false);
        fontCombobox.add(wordCheckBoxPanel, BorderLayout.NORTH);
        
        // The Y-axis panel is placed above the font panel in contentPanel.
        axisPanel = new AxisPanel();
        axisPanel.setBorder(new TitledBorder("y轴"));
        //添加Y轴
        contentPanel.add(axisPanel, BorderLayout.NORTH);
        

        return uiPanel;
    }

	@Override
	public void applyData(CurvePorperties porperties) {
		porperties.setBackgroundColor((Color) backgroundColorComboBox.getSelectedItem());
		porperties.setBackgroundTransparent(useTransparentBackGround.isSelected());

		/*legend data*/
        porperties.setLegendColor(fontStylePanel.getLegendFontPanel().getFontColor());
        // Fonts are rebuilt from name, style and size; for example name "Dialog", style 1 and size
        // 12 give a bold 12-point Dialog font.
        porperties.setLegendFont(new Font(fontStylePanel.getLegendFontPanel().getFontName()
        		, fontStylePanel.getLegendFontPanel().getFontStyle()
        		, fontStylePanel.getLegendFontPanel().getFontSize()));

        /*unit data*/
        porperties.setUnitColor(fontStylePanel.getUnitFontPanel().getFontColor());
        porperties.setUnitFont(new Font(fontStylePanel.getUnitFontPanel().getFontName()
        		, fontStylePanel.getUnitFontPanel().getFontStyle()
        		, fontStylePanel.getUnitFontPanel().getFontSize()));
        
	    // Stops before the widgets that exist only outside skin editor mode.
	    if(skinEditorMode)
	        return;
	    
	    porperties.setShowLegendWord(wordCheckBoxPanel.getLegendButton().isSelected());

        porperties.setShowUnitWord(wordCheckBoxPanel.getUnitButton().isSelected());
        porperties.setUnitText(wordCheckBoxPanel.getUnitTextField().getText());

        //Y轴范围与刻度
        porperties.setyMaxValue(Integer.valueOf(axisPanel.getAxisMaxValue()));
        // The three axis values are parsed with Integer.valueOf; a blank field throws
        // NumberFormatException after all earlier settings have been written, so the properties
        // end up partly updated.
        porperties.setyMinValue(Integer.valueOf(axisPanel.getAxisMinValue()));
        porperties.setyUnit(Integer.valueOf(axisPanel.getAxisTickUnitValue()));
	}

	@Override
	public void initData(CurvePorperties porperties) {
		//设置颜色
		backgroundColorComboBox.setSelectedItem(porperties.getBackgroundColor());
		//是否是透明
		useTransparentBackGround.setSelected(porperties.isBackgroundTransparent());
		
        // A font and its colour are copied only when the font is set; a null font leaves the
        // panel's current values.
        if (porperties.getLegendFont() != null) {
        	fontStylePanel.getLegendFontPanel().setFontName(porperties.getLegendFont().getFontName());
        	fontStylePanel.getLegendFontPanel().setFontStyle(porperties.getLegendFont().getStyle());
        	fontStylePanel.getLegendFontPanel().setFontSize(porperties.getLegendFont().getSize());
        	fontStylePanel.getLegendFontPanel().setFontColor(porperties.getLegendColor());
        }

        if (porperties.getUnitFont() != null) {
        	fontStylePanel.getUnitFontPanel().setFontName(porperties.getUnitFont().getFontName());
        	fontStylePanel.getUnitFontPanel().setFontStyle(porperties.getUnitFont().getStyle());
        	fontStylePanel.getUnitFontPanel().setFontSize(porperties.getUnitFont().getSize());
        	fontStylePanel.getUnitFontPanel().setFontColor(porperties.getUnitColor());
        }
        
        // wordCheckBoxPanel and axisPanel are null in skin editor mode.
        if(skinEditorMode)
            return;

        // A null flag or null text leaves that widget as it is.
        if (porperties.getShowLegendWord() != null) {
            wordCheckBoxPanel.getLegendButton().setSelected(porperties.getShowLegendWord());
        }

        if (porperties.getShowUnitWord() != null) {
            wordCheckBoxPanel.getUnitButton().setSelected(porperties.getShowUnitWord());
        }

        if (porperties.getUnitText() != null) {
            wordCheckBoxPanel.getUnitTextField().setText(porperties.getUnitText());
        }

        if(skinEditorMode)
            return;
       
        // Values are shown with String.valueOf, so a maximum of 100 appears as "100", and
        // applyData parses it back.
        this.axisPanel.setAxisMaxValue(String.valueOf(porperties.getyMaxValue()));
        this.axisPanel.setAxisMinValue(String.valueOf(porperties.getyMinValue()));
        this.axisPanel.setAxisTickUnitValue(String.valueOf(porperties.getyUnit()));
		
	}
	
	/**
	 * Three integer fields for the Y-axis maximum, minimum and tick step, each starting at "0";
	 * the getters and setters pass plain text and leave parsing to the caller.
	 */
	class AxisPanel extends JPanel {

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

	    public void setAxisTickUnitValue(String tickunit) {
            this.axisTickUnitValue.setText(tickunit);
        }
        

	    /**
	     * Places the three label-and-field pairs in one FlowLayout row, which wraps when the panel
	     * is narrow.
	     */
	    public AxisPanel() {
	        this.setLayout(new BorderLayout());
	        JPanel rowsPanel = new JPanel();
	        rowsPanel.setLayout(new FlowLayout());
	        JPanel axisMaxPanel = new JPanel();
	        axisMaxValue = new IntegerTextField("0", 10);
	        axisMaxPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
	        axisMaxPanel.add(new JLabel("最大值："));
	        axisMaxPanel.add(axisMaxValue);

	        JPanel axisMinPanel = new JPanel();
	        axisMinValue = new IntegerTextField("0", 10);
	        axisMinPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
	        axisMinPanel.add(new JLabel("最小值："));
	        axisMinPanel.add(axisMinValue);
	        
	        JPanel axisUnitTickPanel = new  JPanel();
	        axisTickUnitValue = new IntegerTextField("0",10);
	        axisUnitTickPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
	        axisUnitTickPanel.add(new JLabel("单位刻度："));
	        axisUnitTickPanel.add(axisTickUnitValue);

	        rowsPanel.add(axisMaxPanel);
	        rowsPanel.add(axisMinPanel);
	        rowsPanel.add(axisUnitTickPanel);

	        this.add(rowsPanel, BorderLayout.CENTER);
	    }

	}
}
