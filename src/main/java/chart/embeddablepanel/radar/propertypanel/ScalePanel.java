/*
 * Builds a Swing form for a radar chart's scale, with three titled boxes stacked vertically: data
 * range (maximum, minimum and unit value), grid lines, and tick labels. The constructor fixes
 * skin-editor mode, which leaves the data-range box and several rows out of the layout. Every
 * control is still created in either mode, so initData can fill all of them from a RadarProperty
 * and applyData can write all of them back. The numeric fields start with empty text, so applyData
 * on a fresh panel throws NumberFormatException unless initData or the user has filled them first.
 */
package chart.embeddablepanel.radar.propertypanel;

import chart.embeddablepanel.radar.model.RadarProperty;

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
import syrilia.monitor.shape.config.IntegerTextField;

/**
 * 刻度配置面板
 */
public class ScalePanel extends ContentPanel {

    private static final long serialVersionUID = 8941147216627599470L;
    
    //最大值
    private DoubleTextField maxValueField;
    
    //最小值
    private DoubleTextField minValueField;
    
    //间隔值
    private DoubleTextField unitValueField;
    
    //是否显示网格线
    private JCheckBox showGridLineBox;
    
    //网格线颜色
    private ColorComboBox gridLineColorBtn;
    
    //网格线宽度
    private IntegerTextField gridLineWidthField;
    
    //是否显示刻度标签
    private JCheckBox showTickLabelBox;
    
    //刻度标签颜色
    private ColorComboBox tickLabelColorBox;
    
    //刻度标签字体  
    private FontPanel tickLabelFontPanel;
    
	/**
	 * Set once in the constructor before initPanel reads it. When true, the data-range box, the
	 * show-grid-line row, the grid-width row and the show-tick-label row are left out of the
	 * layout.
	 */
	private boolean skinEditorMode = false;
    
    public ScalePanel() {
    	this(false);
    }
    
    /**
     * initPanel runs only after the flag is stored, because each builder method reads
     * skinEditorMode to choose which rows to add.
     */
    public ScalePanel(boolean skinEditorMode) {
    	this.skinEditorMode = skinEditorMode;
    	initPanel();
    }

    private void initPanel() {
    	this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    	// The data-range panel is built even when it will not be shown, so its three fields exist
    	// when initData and applyData read them.
    	JPanel dataScalePanel = getDataScalePanel();
    	if(!skinEditorMode){
    		this.add(dataScalePanel);
    	}
    	this.add(getGridlinePanel());
    	this.add(getTickLabelPanel());
	}

	/**
	 * In skin-editor mode only the font row is shown. The checkbox is still created, so its state
	 * passes unchanged through initData and applyData.
	 */
	private JPanel getTickLabelPanel() {
		JPanel tickLabelPanel = new JPanel();
    	tickLabelPanel.setBorder(new TitledBorder("数据轴"));
    	
    	showTickLabelBox = new JCheckBox("是否显示数据轴刻度");
    	JPanel showTickLabelRow = new JPanel();
    	showTickLabelRow.setLayout(new FlowLayout(FlowLayout.LEADING));
    	showTickLabelRow.add(showTickLabelBox);
    	
    	JLabel tickLabelColorLabel = new JLabel("数据轴刻度字体颜色：");
    	tickLabelColorBox = new ColorComboBox();
    	JPanel tickLabelColorRow = new JPanel();
    	tickLabelColorRow.setLayout(new FlowLayout(FlowLayout.LEADING));
    	tickLabelColorRow.add(tickLabelColorLabel);
    	tickLabelColorRow.add(tickLabelColorBox);
    	
    	JLabel tickLabelFontLabel = new JLabel("数据轴刻度字体：");
    	tickLabelFontPanel = new FontPanel();
    	JPanel tickLabelFontRow = new JPanel();
    	tickLabelFontRow.setLayout(new FlowLayout(FlowLayout.LEADING));
    	tickLabelFontRow.add(tickLabelFontLabel);
    	tickLabelFontRow.add(tickLabelFontPanel);
    	
    	tickLabelPanel.setLayout(new BoxLayout(tickLabelPanel, BoxLayout.Y_AXIS));
    	if(!skinEditorMode)
    		tickLabelPanel.add(showTickLabelRow);
    	tickLabelPanel.add(tickLabelFontRow);
		return tickLabelPanel;
	}

	private JPanel getGridlinePanel() {
    	JPanel gridLinePanel = new JPanel();
    	gridLinePanel.setBorder(new TitledBorder("网格线"));
    	
    	showGridLineBox = new JCheckBox("是否显示网格线");
    	JPanel showGridLineRow = new JPanel();
    	showGridLineRow.setLayout(new FlowLayout(FlowLayout.LEADING));
    	showGridLineRow.add(showGridLineBox);
    	
    	JLabel gridLineColorLabel = new JLabel("网格线颜色：");
    	gridLineColorBtn = new ColorComboBox();
    	JPanel gridLineColorRow = new JPanel();
    	gridLineColorRow.setLayout(new FlowLayout(FlowLayout.LEADING));
    	gridLineColorRow.add(gridLineColorLabel);
    	gridLineColorRow.add(gridLineColorBtn);
    	
    	JLabel gridLineWidthLabel = new JLabel("网格线宽度：");
    	gridLineWidthField = new IntegerTextField("", 2);
    	gridLineWidthField.setPreferredSize(new Dimension(50, 25));
    	JPanel gridLineWidthRow = new JPanel();
    	gridLineWidthRow.setLayout(new FlowLayout(FlowLayout.LEADING));
    	gridLineWidthRow.add(gridLineWidthLabel);
    	gridLineWidthRow.add(gridLineWidthField);
    	
    	gridLinePanel.setLayout(new BoxLayout(gridLinePanel, BoxLayout.Y_AXIS));
    	// Skin-editor mode shows only the colour row. Visibility and width are still loaded by
    	// initData and written back as they are by applyData.
    	if(!skinEditorMode){
    		gridLinePanel.add(showGridLineRow);
    		gridLinePanel.add(gridLineColorRow);
    		gridLinePanel.add(gridLineWidthRow);
    	}else{
    		gridLinePanel.add(gridLineColorRow);
    	}
		return gridLinePanel;
	}

	/**
     * 加载数据范围panel
     */
    private JPanel getDataScalePanel() {
    	// Three label/field rows are stacked top to bottom. Per the labels, the maximum is the
    	// boundary value and the minimum is the centre value; the third field holds the unit scale
    	// value.
    	JPanel dataScalePanel = new JPanel();
    	dataScalePanel.setBorder(new TitledBorder("数据范围"));
    	//最大值
    	JLabel maxValueLabel = new JLabel("最大值（边界值）：");
    	maxValueField = new DoubleTextField("", 15);
    	maxValueField.setPreferredSize(new Dimension(50, 25));
    	JPanel maxValueRow = new JPanel();
    	maxValueRow.setLayout(new FlowLayout(FlowLayout.LEADING));
    	maxValueRow.add(maxValueLabel);
    	maxValueRow.add(maxValueField);
    	//最小值
    	JLabel minValueLabel = new JLabel("最小值（圆心值）：");
    	minValueField = new DoubleTextField("", 15);
    	minValueField.setPreferredSize(new Dimension(50, 25));
    	JPanel minValueRow = new JPanel();
    	minValueRow.setLayout(new FlowLayout(FlowLayout.LEADING));
    	minValueRow.add(minValueLabel);
    	minValueRow.add(minValueField);
    	//刻度间距
    	JLabel unitValueLabel = new JLabel("单位刻度值：");
    	unitValueField = new DoubleTextField("", 15);
    	unitValueField.setPreferredSize(new Dimension(50, 25));
    	JPanel unitValueRow = new JPanel();
    	unitValueRow.setLayout(new FlowLayout(FlowLayout.LEADING));
    	unitValueRow.add(unitValueLabel);
    	unitValueRow.add(unitValueField);
    	
    	dataScalePanel.setLayout(new BoxLayout(dataScalePanel, BoxLayout.Y_AXIS));
    	dataScalePanel.add(maxValueRow);
    	dataScalePanel.add(minValueRow);
    	dataScalePanel.add(unitValueRow);
    	return dataScalePanel;
    }

    /**
     * Copies each property into its control, turning numbers into text with String.valueOf; for
     * example, a maximum of 100.0 shows as "100.0".
     */
    @Override
    public void initData(RadarProperty property) {
    	//初始化数据范围
    	maxValueField.setText(String.valueOf(property.getMaxValue()));
    	minValueField.setText(String.valueOf(property.getMinValue()));
    	unitValueField.setText(String.valueOf(property.getUnitValue()));
    	//初始化网格线
    	showGridLineBox.setSelected(property.isShowGridLine());
    	// The cast needs the stored paint to be a java.awt.Color; any other Paint throws
    	// ClassCastException. The same holds for the unit-label paint below.
    	gridLineColorBtn.setSelectedItem((Color)property.getGridLinePaint());
    	gridLineWidthField.setText(String.valueOf(property.getGridLineWidth()));
    	//初始化刻度标签
    	showTickLabelBox.setSelected(property.isShowUnitLabel());
    	tickLabelColorBox.setSelectedItem((Color)property.getUnitLabelPaint());
    	// The font panel is filled piece by piece (name, style, size, colour) and then given the
    	// Font itself. Its colour comes from the same unit-label paint as the colour combo.
    	tickLabelFontPanel.setFontName(property.getUnitLabelFont().getFontName());
    	tickLabelFontPanel.setFontStyle(property.getUnitLabelFont().getStyle());
    	tickLabelFontPanel.setFontSize(property.getUnitLabelFont().getSize());
    	tickLabelFontPanel.setFontColor((Color)property.getUnitLabelPaint());
    	tickLabelFontPanel.setFont(property.getUnitLabelFont());
    }
    
	/**
	 * Reads the controls back in the same order initData wrote them. Double.valueOf and
	 * Integer.valueOf throw NumberFormatException on empty or non-numeric text, and the setters
	 * run one after another. So a bad maximum leaves the property untouched, but a bad grid width
	 * leaves the range, grid visibility and grid colour already changed.
	 */
	@Override
	public void applyData(RadarProperty property) {
		property.setMaxValue(Double.valueOf(maxValueField.getText()));
		property.setMinValue(Double.valueOf(minValueField.getText()));
		property.setUnitValue(Double.valueOf(unitValueField.getText()));
		
		property.setShowGridLine(showGridLineBox.isSelected());
		property.setGridLinePaint((Color)gridLineColorBtn.getSelectedItem());
		property.setGridLineWidth(Integer.valueOf(gridLineWidthField.getText()));
		
		property.setShowUnitLabel(showTickLabelBox.isSelected());
		// A new Font is built from the panel's name, style and size. For example, "Dialog",
		// Font.BOLD and 12 give new Font("Dialog", Font.BOLD, 12). The label paint is then taken
		// from the font panel's colour.
		property.setUnitLabelFont(new Font(tickLabelFontPanel.getFontName(), tickLabelFontPanel.getFontStyle(), 
				tickLabelFontPanel.getFontSize()));
		property.setUnitLabelPaint(tickLabelFontPanel.getFontColor());
	}
}
