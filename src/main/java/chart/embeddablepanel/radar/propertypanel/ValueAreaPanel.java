/*
 * Builds the Swing form that sets how a radar chart's value area is drawn: content border,
 * division lines, value points and the current-value text. initPanel arranges these in a
 * BorderLayout. The border and division-line boxes sit side by side at the top, the value-point
 * box is in the centre and the current-value box is at the bottom. Skin-editor mode only removes
 * rows and the border box from the layout; every control is still created. That lets initData and
 * applyData copy every setting between the RadarProperty and the controls in either mode.
 */
package chart.embeddablepanel.radar.propertypanel;

import chart.embeddablepanel.radar.model.RadarProperty;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import kd.dbmmi.swing.ColorComboBox;

import syrilia.monitor.shape.config.FontPanel;
import syrilia.monitor.shape.config.IntegerTextField;

public class ValueAreaPanel extends ContentPanel {

    private static final long serialVersionUID = 4815812938294357751L;
    //是否显示边界
    private JCheckBox showBorder;
    //边界宽度
    private IntegerTextField borderWidthField;
    //分割线宽度
    private IntegerTextField divisionLineWidthField;
    //分割线颜色
    private ColorComboBox divisionLineBtn;
    //是否绘制值点
    private JCheckBox showValuePoint;
    //值点直径
    private IntegerTextField valuePointDField;
    //值点内部填充色
    private ColorComboBox pointInnerColorBtn;
    //是否显示当前值
    private JCheckBox showValue;
    //当前值字体
    private FontPanel valueFontPanel;
    
	/**
	 * initPanel reads this flag, so it must be stored first; the constructor assigns it before
	 * calling initPanel.
	 */
	private boolean skinEditorMode = false;
	
	public ValueAreaPanel() {
		this(false);
	}
	
	public ValueAreaPanel(boolean skinEditorMode) {
		this.skinEditorMode = skinEditorMode;
		initPanel();
	}
	
	private void initPanel() {
	    //显示属性
        showBorder = new JCheckBox("是否显示边界");
        JPanel showBorderRow = new JPanel();
    	showBorderRow.setLayout(new FlowLayout(FlowLayout.LEADING));
        showBorderRow.add(showBorder);
        //边界宽度
        JLabel borderWidthLabel = new JLabel("边界宽度：");
        borderWidthField = new IntegerTextField("", 3);
        JPanel borderWidthRow = new JPanel();
        borderWidthRow.setLayout(new FlowLayout(FlowLayout.LEADING));
        borderWidthRow.add(borderWidthLabel);
        borderWidthRow.add(borderWidthField);
        
        // The border checkbox and border width are grouped in one titled box. In skin-editor mode
        // the whole box is left out of topPanel.
        TitledBorder borderTitle = new TitledBorder("边界属性");
        JPanel borderGroupPanel = new JPanel();
        borderGroupPanel.setBorder(borderTitle);
        borderGroupPanel.setLayout(new BoxLayout(borderGroupPanel, BoxLayout.Y_AXIS));
        borderGroupPanel.add(showBorderRow);
        borderGroupPanel.add(borderWidthRow);
        
        //分割线宽度
        JLabel divisionLineWidthLabel = new JLabel("分割线宽度：");
        divisionLineWidthField = new IntegerTextField("", 3);
        JPanel divisionLineWidthRow = new JPanel();
        divisionLineWidthRow.setLayout(new FlowLayout(FlowLayout.LEADING));
        divisionLineWidthRow.add(divisionLineWidthLabel);
        divisionLineWidthRow.add(divisionLineWidthField);
        //分割线颜色
        JLabel divisionLineColorLabel = new JLabel("分割线颜色：");
        divisionLineBtn = new ColorComboBox();
        JPanel divisionLineColorRow = new JPanel();
        divisionLineColorRow.setLayout(new FlowLayout(FlowLayout.LEADING));
        divisionLineColorRow.add(divisionLineColorLabel);
        divisionLineColorRow.add(divisionLineBtn);
        
        TitledBorder divisionLineTitle = new TitledBorder("分割线属性");
        JPanel divisionLinePanel = new JPanel();
        divisionLinePanel.setBorder(divisionLineTitle);
        divisionLinePanel.setLayout(new BoxLayout(divisionLinePanel, BoxLayout.Y_AXIS));
        // In skin-editor mode only the colour row is shown here. The width field still takes part
        // in initData and applyData.
        if(!skinEditorMode)
        	divisionLinePanel.add(divisionLineWidthRow);
        divisionLinePanel.add(divisionLineColorRow);
        
        //顶部分割线、边界区域
        JPanel topPanel = new JPanel();
        // BorderLayout gives the border box its preferred width at WEST and the division-line box
        // the rest of the width at CENTER. When the border box is absent, the division-line box
        // fills the whole row.
        topPanel.setLayout(new BorderLayout());
        if(!skinEditorMode)
        	topPanel.add(borderGroupPanel, BorderLayout.WEST);
        topPanel.add(divisionLinePanel, BorderLayout.CENTER);
        
        //值点样式属性
        showValuePoint = new JCheckBox("是否显示值点");
        JPanel showValuePointRow = new JPanel();
    	showValuePointRow.setLayout(new FlowLayout(FlowLayout.LEADING));
        showValuePointRow.add(showValuePoint);
        //直径
        JLabel valuePointDiameterLabel = new JLabel("直径：");
        valuePointDField = new IntegerTextField("", 2);
        JPanel valuePointDiameterRow = new JPanel();
    	valuePointDiameterRow.setLayout(new FlowLayout(FlowLayout.LEADING));
    	valuePointDiameterRow.add(valuePointDiameterLabel);
    	valuePointDiameterRow.add(valuePointDField);
        //填充色  
        JLabel pointInnerColorLabel = new JLabel("值点内部填充色：");
        pointInnerColorBtn = new ColorComboBox();
        JPanel pointInnerColorRow = new JPanel();
        pointInnerColorRow.setLayout(new FlowLayout(FlowLayout.LEADING));
        pointInnerColorRow.add(pointInnerColorLabel);
        pointInnerColorRow.add(pointInnerColorBtn);
        
        TitledBorder valuePointTitle = new TitledBorder("值点属性");
        JPanel valuePointPanel = new JPanel();
        valuePointPanel.setBorder(valuePointTitle);
        valuePointPanel.setLayout(new BoxLayout(valuePointPanel, BoxLayout.Y_AXIS));
        // In skin-editor mode only the fill-colour row stays. The checkbox and diameter field are
        // still filled and read back, so their values pass through unchanged.
        if(!skinEditorMode){
        	valuePointPanel.add(showValuePointRow);
        	valuePointPanel.add(valuePointDiameterRow);
        }
        valuePointPanel.add(pointInnerColorRow);
        // The BorderLayout wrapper stretches the titled box to fill whatever area the outer layout
        // gives it.
        JPanel valuePointWrapper = new JPanel();
        valuePointWrapper.setLayout(new BorderLayout());
        valuePointWrapper.add(valuePointPanel, BorderLayout.CENTER);
        
        showValue = new JCheckBox("是否显示当前值");
        JPanel showValueRow = new JPanel();
    	showValueRow.setLayout(new FlowLayout(FlowLayout.LEADING));
        showValueRow.add(showValue);
        //字体
        JLabel valueFontLabel = new JLabel("当前值字体：");
        valueFontPanel = new FontPanel();
        JPanel valueFontRow = new JPanel();
        valueFontRow.setLayout(new FlowLayout(FlowLayout.LEADING));
        valueFontRow.add(valueFontLabel);
        valueFontRow.add(valueFontPanel);
        
        TitledBorder currentValueTitle = new TitledBorder("当前值属性");
        JPanel currentValuePanel = new JPanel();
        currentValuePanel.setBorder(currentValueTitle);
        currentValuePanel.setLayout(new BoxLayout(currentValuePanel, BoxLayout.Y_AXIS));
        if(!skinEditorMode)
        	currentValuePanel.add(showValueRow);
        currentValuePanel.add(valueFontRow);
        JPanel currentValueWrapper = new JPanel();
        currentValueWrapper.setLayout(new BorderLayout());
        currentValueWrapper.add(currentValuePanel, BorderLayout.CENTER);
        
        //整体排版
        this.setLayout(new BorderLayout());
        // NORTH and SOUTH get their preferred heights and CENTER gets the rest, so any extra
        // vertical space goes to the value-point box.
        this.add(topPanel, BorderLayout.NORTH);
        this.add(valuePointWrapper, BorderLayout.CENTER);
        this.add(currentValueWrapper, BorderLayout.SOUTH);
	}

    /**
     * Copies each property into its control; the diameter field shows the inner diameter of the
     * value point. The division-line, point-fill and value paints are cast to Color, so a
     * non-Color paint throws ClassCastException. The font panel takes its name, style and size
     * from the value font and its colour from the value paint.
     */
    @Override
    public void initData(RadarProperty property) {
        showBorder.setSelected(property.isShowContentBorder());
        borderWidthField.setText(String.valueOf(property.getContentBorderWidth()));
        //分割线
        divisionLineWidthField.setText(String.valueOf(property.getDivisionLineWidth()));
        divisionLineBtn.setSelectedItem((Color)property.getDivisionLinePaint());
        //值点
        showValuePoint.setSelected(property.isDrawValuePoint());
        valuePointDField.setText(String.valueOf(property.getValuePointInnerDiameter()));
        pointInnerColorBtn.setSelectedItem((Color)property.getValuePointInnerPaint());
        //当前值
        showValue.setSelected(property.isShowValue());
        valueFontPanel.setFontName(property.getValueFont().getFontName());
        valueFontPanel.setFontStyle(property.getValueFont().getStyle());
        valueFontPanel.setFontSize(property.getValueFont().getSize());
        valueFontPanel.setFontColor((Color)property.getValuePaint());
    }
    
	/**
	 * Writes the controls back in initData's order. Integer.valueOf throws NumberFormatException
	 * on empty or non-numeric text, and the setters run one by one. So an empty diameter field
	 * leaves the border, division-line and value-point visibility settings already written and the
	 * remaining settings unchanged.
	 */
	@Override
	public void applyData(RadarProperty property) {
		property.setShowContentBorder(showBorder.isSelected());
		property.setContentBorderWidth(Integer.valueOf(borderWidthField.getText()));
		//分割线
		property.setDivisionLineWidth(Integer.valueOf(divisionLineWidthField.getText()));
		property.setDivisionLinePaint((Color)divisionLineBtn.getSelectedItem());
		//值点
		property.setDrawValuePoint(showValuePoint.isSelected());
		property.setValuePointInnerDiameter(Integer.valueOf(valuePointDField.getText()));
		property.setValuePointInnerPaint((Color)pointInnerColorBtn.getSelectedItem());
		//当前值
		property.setShowValue(showValue.isSelected());
		// The value font is rebuilt from the panel's name, style and size rather than kept from
		// the property. The text paint comes from the panel's colour.
		property.setValueFont(new Font(valueFontPanel.getFontName(), valueFontPanel.getFontStyle(), 
				valueFontPanel.getFontSize()));
		property.setValuePaint(valueFontPanel.getFontColor());
	}
}
