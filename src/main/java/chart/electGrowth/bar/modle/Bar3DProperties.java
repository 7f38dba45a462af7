/*
 * Bundles every display setting of the 3D bar chart: colors, margins, visibility flags, animation
 * options, the y-axis range, arrow drawing, text styles for axis units, tick marks and legend, and
 * the named series map. Fields are boxed types with defaults assigned at construction, so each
 * getter returns its default until a setter replaces it. Setters accept null. WordStyle groups the
 * visibility, font and color of one text element. getSpecificTypeList hands
 * SpecificTypeSkinProperties a fixed list of the Color, Font and WordStyle types.
 */
package chart.electGrowth.bar.modle;

import chart.embeddablepanel.SpecificTypeSkinProperties;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 3D柱状图的显示属性的设置的对象
 */
public class Bar3DProperties extends SpecificTypeSkinProperties implements Serializable {

    private static final long serialVersionUID = -6236437150061014446L;

    /**
     * Visibility, font and color of one text element; all three start null, so isVisible can
     * return null and callers unboxing it must check first.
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

    /**
     * 界面美化属性所使用的静态类型
     */
    private static final List<Class<? extends Serializable>> SKIN_TYPE_LIST = Collections.unmodifiableList(Arrays.asList(Color.class, Font.class,
            WordStyle.class));
    /**
     * 柱状图数据集合
     */
    private HashMap<String, Bar3DDataset> datasetMap = null;
    private Color backgroundColor = new Color(0x0c, 0x4e, 0x6e);
    private Color typefaceColor = Color.white;
    private Color outlineColor = new Color(0x24, 0x5f, 0x7e);
    /**
     * Margins are stored as given with no range check, so any Double, including null, is kept.
     */
    private Double itemMargin = 0.05;
    private Double categoryMargin = 0.25;
    /**
     * These Boolean flags can be set to null through their setters, so readers that unbox them
     * must handle null.
     */
    private Boolean isShowLegend = true;
    private Boolean isDomainGridLineVisible = false;
    private Boolean isRangeGridLineVisible = true;
    private Boolean isDomainAxisLineVisible = false;
    private Boolean isRangeAxisLineVisible = false;
    private Float foregroundAlpha = 1.0f;
    private Boolean baseItemLabelVisible = false;
    private Boolean isAmination = true;
    private Long aminationDelayTime = 2000L;
    private Boolean isMouseAmination = true;
    // y轴坐标
    private Double maxValue = 1000.00;
    private Double minValue = 0.00;
    // 组距
    private Double unitValue = 200.00;
    private Boolean isDrawArrow = true;
    // 绘制箭头的类型
    private Integer drawArrowType = 1;
    // y轴单位
    private WordStyle units;
    // y轴刻度
    private WordStyle mark;
    // 图例字体
    private WordStyle legend;
    // y轴单位名字
    private String unitsName;

    public String getUnitsName() {
        return unitsName;
    }

    public void setUnitsName(String unitsName) {
        this.unitsName = unitsName;
    }

    public WordStyle getUnits() {
        return units;
    }

    public void setUnits(WordStyle units) {
        this.units = units;
    }

    public WordStyle getMark() {
        return mark;
    }

    public void setMark(WordStyle mark) {
        this.mark = mark;
    }

    public WordStyle getLegend() {
        return legend;
    }

    public void setLegend(WordStyle legend) {
        this.legend = legend;
    }

    public Color getBackgroundColor() {
        return this.backgroundColor;
    }

    public void setBackgroundColor(Color backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public Color getOutlineColor() {
        return outlineColor;
    }

    public void setOutlineColor(Color outlineColor) {
        this.outlineColor = outlineColor;
    }

    public Double getItemMargin() {
        return itemMargin;
    }

    public void setItemMargin(Double itemMargin) {
        this.itemMargin = itemMargin;
    }

    public Double getCategoryMargin() {
        return categoryMargin;
    }

    public void setCategoryMargin(Double categoryMargin) {
        this.categoryMargin = categoryMargin;
    }

    public Boolean isShowLegend() {
        return isShowLegend;
    }

    public void setShowLegend(Boolean isShowLegend) {
        this.isShowLegend = isShowLegend;
    }

    public Boolean isDomainGridLineVisible() {
        return isDomainGridLineVisible;
    }

    public void setDomainGridLineVisible(Boolean isDomainGridLineVisible) {
        this.isDomainGridLineVisible = isDomainGridLineVisible;
    }

    public Boolean isRangeGridLineVisible() {
        return isRangeGridLineVisible;
    }

    public void setRangeGridLineVisible(Boolean isRangeGridLineVisible) {
        this.isRangeGridLineVisible = isRangeGridLineVisible;
    }

    public Boolean isDomainAxisLineVisible() {
        return isDomainAxisLineVisible;
    }

    public void setDomainAxisLineVisible(Boolean isDomainAxisLineVisible) {
        this.isDomainAxisLineVisible = isDomainAxisLineVisible;
    }

    public Boolean isRangeAxisLineVisible() {
        return isRangeAxisLineVisible;
    }

    public void setRangeAxisLineVisible(Boolean isRangeAxisLineVisible) {
        this.isRangeAxisLineVisible = isRangeAxisLineVisible;
    }

    public Float getForegroundAlpha() {
        return foregroundAlpha;
    }

    public void setForegroundAlpha(Float foregroundAlpha) {
        this.foregroundAlpha = foregroundAlpha;
    }

    public Boolean isBaseItemLabelVisible() {
        return baseItemLabelVisible;
    }

    public void setBaseItemLabelVisible(Boolean baseItemLabelVisible) {
        this.baseItemLabelVisible = baseItemLabelVisible;
    }

    public Boolean isAmination() {
        return isAmination;
    }

    public void setAmination(Boolean isAmination) {
        this.isAmination = isAmination;
    }

    public Long getAminationDelayTime() {
        return aminationDelayTime;
    }

    public void setAminationDelayTime(Long aminationDelayTime) {
        this.aminationDelayTime = aminationDelayTime;
    }

    public Boolean isMouseAmination() {
        return isMouseAmination;
    }

    public void setMouseAmination(Boolean isMouseAmination) {
        this.isMouseAmination = isMouseAmination;
    }

    /**
     * Returns the stored map itself, so changes made through it show up in this object.
     */
    public HashMap<String, Bar3DDataset> getDatasetMap() {
        return this.datasetMap;
    }

    /**
     * 设置3D柱状图的数据
     */
    public void setDatasetMap(HashMap<String, Bar3DDataset> datasetMap) {
        // Keeps the given reference rather than a copy.
        this.datasetMap = datasetMap;
    }

    public Double getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(Double maxValue) {
        this.maxValue = maxValue;
    }

    public Double getMinValue() {
        return minValue;
    }

    public void setMinValue(Double minValue) {
        this.minValue = minValue;
    }

    public Double getUnitValue() {
        return unitValue;
    }

    public void setUnitValue(Double unitValue) {
        this.unitValue = unitValue;
    }

    public Boolean isDrawArrow() {
        return isDrawArrow;
    }

    public void setDrawArrow(Boolean isDrawArrow) {
        this.isDrawArrow = isDrawArrow;
    }

    public Integer getDrawArrowType() {
        return drawArrowType;
    }

    public void setDrawArrowType(Integer drawArrowType) {
        this.drawArrowType = drawArrowType;
    }

    public Color getTypefaceColor() {
        return typefaceColor;
    }

    public void setTypefaceColor(Color typefaceColor) {
        this.typefaceColor = typefaceColor;
    }

    @Override
    protected List<Class<? extends Serializable>> getSpecificTypeList() {
        return SKIN_TYPE_LIST;
    }
}
