/*
 * Holds every setting of a real-time 3D bar chart as a serializable bean: the dataset map,
 * colours, margins, visibility flags, animation switches, the value axis range and three text
 * styles. The constructor seeds five default datasets; every other field starts from an inline
 * default or null. It also names Color, Font and WordStyle as its skin-related types through
 * getSpecificTypeList, which the SpecificTypeSkinProperties superclass declares.
 */
package chart.embeddablepanel.realtimebar3d.model;

import chart.embeddablepanel.SpecificTypeSkinProperties;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class Bar3DProperties extends SpecificTypeSkinProperties implements Serializable {
	private static final long serialVersionUID = 1L;
	//图表属性
    private HashMap<String, Bar3DDataset> datasetMap = new HashMap<String, Bar3DDataset>(); //数据集(支持多序列）
    private Color backgroundColor = new Color(9, 52, 115); //背景颜色
    private Color outlineColor = new Color(36, 95, 126); //顶部条颜色和底部条颜色
    private Double itemMargin = 0.02; //条形间距
    private Double categoryMargin = 0.25; //组间距
    /**
     * These wrapper flags can be set to null through their setters, and unboxing such a null in a
     * caller's condition throws NullPointerException.
     */
    private Boolean isShowLegend = true; //是否显示图例
    private Boolean isDomainGridLineVisible = false; //是否显示水平方向网格线
    private Boolean isRangeGridLineVisible = true; //是否显示竖直方向网格线
    private Boolean isDomainAxisLineVisible = false; //是否显示X轴
    private Boolean isRangeAxisLineVisible = false; //是否显示Y轴
    /**
     * The setter stores any value without checking the 0 to 1 range.
     */
    private Float foregroundAlpha = 0.800f; //前景色透明度（0前景色完全透明，1前景色完全不透明)
    private Boolean baseItemLabelVisible = false; //是否显示当前值
    private Boolean isAmination = true; //是否执行动画
    /**
     * A primitive long, so unlike the Boolean flags it cannot be null, and it defaults to no
     * delay.
     */
    private long aminationDelayTime = 0l; //执行动画的延迟时间
    private Boolean isMouseAmination = true; //是否禁用鼠标的入场动画
    /**
     * With the defaults, min 0, max 800 and unit 200 split the range into four steps of 200; none
     * of the setters check that min stays below max or that the unit is positive.
     */
    private Double maxValue = 800.0; //最大值
    private Double minValue = 0.0; //最小值
    private Double unitValue = 200.0; //刻度值
    private Boolean isDrawArrow = true; //是否绘制坐标轴的箭头
    /**
     * The three text styles have no default and stay null until set, so any reader must handle a
     * missing style.
     */
    private WordStyle units; //单位文字样式
    private WordStyle mark; //标记文字样式
    private WordStyle legend; //图例文字样式
    
    private String unitsName; //单位名称

    /**
     * Every fresh instance, including the ones checkInput and getSkinUIProperties build in the
     * properties panel, starts with the five default datasets.
     */
    public Bar3DProperties() {
	this.setDatasetMap(this.createDefaultDataMap());
    }
    
    /**
     * Returns a LinkedHashMap so iteration follows the insertion order of the five province keys;
     * each entry gets the same green colour (35, 204, 63) and its own id. New Bar3DDataset objects
     * are created on each call, so separate instances never share default datasets.
     */
    private HashMap<String, Bar3DDataset> createDefaultDataMap() {
	HashMap<String, Bar3DDataset> datasetMap = new LinkedHashMap<String, Bar3DDataset>();
	String id = null;
	
	Bar3DDataset sysQWfdzjPDatapoint = new Bar3DDataset();
	sysQWfdzjPDatapoint.setColor(new Color(35, 204, 63));
	id = "sysQWfdzjP";
	sysQWfdzjPDatapoint.setId(id);
	datasetMap.put("福建", sysQWfdzjPDatapoint);

	Bar3DDataset hdvSfdzjPDatapoint = new Bar3DDataset();
	hdvSfdzjPDatapoint.setColor(new Color(35, 204, 63));
	id = "hdvSfdzjP";
	hdvSfdzjPDatapoint.setId(id);
	datasetMap.put("上海", hdvSfdzjPDatapoint);

	Bar3DDataset hdvJfdzjPDatapoint = new Bar3DDataset();
	hdvJfdzjPDatapoint.setColor(new Color(35, 204, 63));
	id = "hdvJfdzjP";
	hdvJfdzjPDatapoint.setId(id);
	datasetMap.put("江苏", hdvJfdzjPDatapoint);

	Bar3DDataset hdvZfdzjPDatapoint = new Bar3DDataset();
	hdvZfdzjPDatapoint.setColor(new Color(35, 204, 63));
	id = "hdvZfdzjP";
	hdvZfdzjPDatapoint.setId(id);
	datasetMap.put("浙江", hdvZfdzjPDatapoint);

	Bar3DDataset hdvAfdzjPDatapoint = new Bar3DDataset();
	hdvAfdzjPDatapoint.setColor(new Color(35, 204, 63));
	id = "hdvAfdzjP";
	hdvAfdzjPDatapoint.setId(id);
	datasetMap.put("安徽", hdvAfdzjPDatapoint);
	
	return datasetMap;
    }

    public String getUnitsName() {
        return unitsName;
    }

    public void setUnitsName(String unitsName) {
        this.unitsName = unitsName;
    }

    public WordStyle getUnits() {
        return this.units;
    }
    
    public void setUnits(WordStyle font) {
        this.units = font;
    }

    public WordStyle getMark() {
        return this.mark;
    }
    
    public void setMark(WordStyle font) {
        this.mark = font;
    }
    
    public WordStyle getLegend() {
        return this.legend;
    }
    
    public void setLegend(WordStyle font) {
        this.legend = font;
    }

    public Color getBackgroundColor() {
        return this.backgroundColor;
    }

    public void setBackgroundColor(Color backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public Color getOutlineColor() {
        return this.outlineColor;
    }

    public void setOutlineColor(Color outlineColor) {
        this.outlineColor = outlineColor;
    }

    public Double getItemMargin() {
        return this.itemMargin;
    }

    public void setItemMargin(Double itemMargin) {
        this.itemMargin = itemMargin;
    }

    public Double getCategoryMargin() {
        return this.categoryMargin;
    }

    public void setCategoryMargin(Double categoryMargin) {
        this.categoryMargin = categoryMargin;
    }

    public Boolean isShowLegend() {
        return this.isShowLegend;
    }

    public void setShowLegend(Boolean isShowLegend) {
        this.isShowLegend = isShowLegend;
    }

    public Boolean isDomainGridLineVisible() {
        return this.isDomainGridLineVisible;
    }

    public void setDomainGridLineVisible(Boolean isDomainGridLineVisible) {
        this.isDomainGridLineVisible = isDomainGridLineVisible;
    }

    public Boolean isRangeGridLineVisible() {
        return this.isRangeGridLineVisible;
    }

    public void setRangeGridLineVisible(Boolean isRangeGridLineVisible) {
        this.isRangeGridLineVisible = isRangeGridLineVisible;
    }

    public Boolean isDomainAxisLineVisible() {
        return this.isDomainAxisLineVisible;
    }

    public void setDomainAxisLineVisible(Boolean isDomainAxisLineVisible) {
        this.isDomainAxisLineVisible = isDomainAxisLineVisible;
    }

    public Boolean isRangeAxisLineVisible() {
        return this.isRangeAxisLineVisible;
    }

    public void setRangeAxisLineVisible(Boolean isRangeAxisLineVisible) {
        this.isRangeAxisLineVisible = isRangeAxisLineVisible;
    }

    public Float getForegroundAlpha() {
        return this.foregroundAlpha;
    }

    public void setForegroundAlpha(Float foregroundAlpha) {
        this.foregroundAlpha = foregroundAlpha;
    }

    public Boolean isBaseItemLabelVisible() {
        return this.baseItemLabelVisible;
    }

    public void setBaseItemLabelVisible(Boolean baseItemLabelVisible) {
        this.baseItemLabelVisible = baseItemLabelVisible;
    }

    public Boolean isAmination() {
        return this.isAmination;
    }

    public void setAmination(Boolean isAmination) {
        this.isAmination = isAmination;
    }

    public long getAminationDelayTime() {
        return this.aminationDelayTime;
    }

    public void setAminationDelayTime(long aminationDelayTime) {
        this.aminationDelayTime = aminationDelayTime;
    }

    public Boolean isMouseAmination() {
        return this.isMouseAmination;
    }

    public void setMouseAmination(Boolean isMouseAmination) {
        this.isMouseAmination = isMouseAmination;
    }

    /**
     * Returns the live map rather than a copy, so changes a caller makes to it change this object.
     */
    public HashMap<String, Bar3DDataset> getDatasetMap() {
        return this.datasetMap;
    }

    /**
     * Stores the given reference as is; a null map is accepted and would then be returned by
     * getDatasetMap.
     */
    public void setDatasetMap(HashMap<String, Bar3DDataset> datasetMap) {
        this.datasetMap = datasetMap;
    }

    public Double getMaxValue() {
        return this.maxValue;
    }

    public void setMaxValue(Double maxValue) {
        this.maxValue = maxValue;
    }

    public Double getMinValue() {
        return this.minValue;
    }

    public void setMinValue(Double minValue) {
        this.minValue = minValue;
    }

    public Double getUnitValue() {
        return this.unitValue;
    }

    public void setUnitValue(Double unitValue) {
        this.unitValue = unitValue;
    }
    
    public Boolean isDrawArrow() {
        return this.isDrawArrow;
    }
    
    public void setDrawArrow(Boolean isDrawArrow) {
        this.isDrawArrow = isDrawArrow;
    }
    
  //皮肤属性定义
    private static final List<Class<? extends Serializable>> SKIN_TYPE_LIST = 
	    Collections.unmodifiableList(Arrays.asList(
	    	Color.class, Font.class, WordStyle.class
	    	)
    );
    
    /**
     * Returns the one shared unmodifiable list, so every instance reports the same three types and
     * callers cannot alter it.
     */
    @Override
    protected List<Class<? extends Serializable>> getSpecificTypeList() {
        return SKIN_TYPE_LIST;
    }

    /**
     * Groups visibility, font and colour for one piece of chart text; all three start null, and
     * isVisible returns the wrapper, so null means unset rather than false.
     */
    public static class WordStyle implements Serializable {
		private static final long serialVersionUID = 1L;
	private Boolean visible;
	private Font font;
	private Color color;
	
	public Boolean isVisible() {
	    return visible;
	}
	
	public void setVisible(Boolean visible) {
	    this.visible = visible;
	}
	
	public Font getFont() {
	    return font;
	}
	
	public void setFont(Font font) {
	    this.font = font;
	}
	
	public Color getColor() {
	    return color;
	}
	
	public void setColor(Color color) {
	    this.color = color;
	}
    }
}
