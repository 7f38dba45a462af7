/*
 * A bean of display settings for the 3D bar chart that extends the font and colour skin
 * properties. It has a getter and setter for each field and no logic between fields. Because the
 * fields are boxed types, any setting can be null; legendFont, unitFont, unitText and datasetMap
 * start as null. The defaults give a value range of 0 to 1000 in steps of 200, the legend shown,
 * animation on and all three button flags set. Being Serializable, it writes every field with it,
 * including each Bar3DDataset in the map.
 */
package chart.loadingMachine.bar.modle;

import chart.embeddablepanel.FontAndColorSkinProperties;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;
import java.util.HashMap;

public class Bar3DProperties extends FontAndColorSkinProperties implements
        Serializable
{
    /**
     * uid
     */
    private static final long serialVersionUID = -6236437150061014446L;

    /**
     * Maps a series name to its dataset. It stays null until setDatasetMap is called, so callers
     * must check it before iterating.
     */
    private HashMap<String, Bar3DDataset> datasetMap = null;

    private Color backgroundColor = new Color(12, 78, 110);

    /**
     * Kept separately from foregroundColor even though both default to white, so the two can be
     * set apart.
     */
    private Color typefaceColor = Color.white;

    private Color foregroundColor = Color.WHITE;

    private Color outlineColor = new Color(36, 95, 126);

    /**
     * itemMargin and categoryMargin are stored as given, and no range is checked here.
     */
    private Double itemMargin = 0.05;

    private Double categoryMargin = 0.5;

    private Boolean isShowLegend = true;

    private Boolean isDomainGridLineVisible = false;

    private Boolean isRangeGridLineVisible = true;

    private Boolean isDomainAxisLineVisible = false;

    private Boolean isRangeAxisLineVisible = false;

    /**
     * Alpha defaults to 1f, which is fully opaque on the usual 0 to 1 scale, and nothing clamps
     * it.
     */
    private Float foregroundAlpha = 1f;

    private Boolean baseItemLabelVisible = false;

    private Boolean isAmination = true;

    /**
     * The cast makes the int literal a long so it can box to Long; boxing an int to Long directly
     * does not compile.
     */
    private Long aminationDelayTime = (long) 2000;

    private Boolean isMouseAmination = true;

    /**
     * With the defaults, (1000 - 0) / 200 gives five unit steps. Nothing here keeps minValue below
     * maxValue or unitValue above zero.
     */
    private Double maxValue = 1000d;
    
    private Double minValue = 0d;

    private Double unitValue = 200d;

    /**
     * If the named font family is not installed, AWT substitutes a default font, so the text still
     * draws.
     */
    private Font axisFont = new Font("微软雅黑", Font.PLAIN, 15);
    
    private Boolean isDrawArrow = true;  //是否绘制箭头
    
    /**
     * Stored as a plain number with no validation.
     */
    private Integer drawArrowType = 1;  //绘制箭头类型    

    private Boolean legendButton = true;

    private Boolean unitButton = true;

    private Boolean markedButton = true;

    /**
     * legendFont and unitFont start as null, while markedFont has a 12-point default, so code that
     * reads them needs its own fallback.
     */
    private Font legendFont;

    private Font unitFont;

    private String unitText;

    private Font markedFont = new Font("微软雅黑", Font.PLAIN, 12);

    private Color legendColor = Color.WHITE;

    private Color unitColor = Color.WHITE;

    private Color markedColor = Color.WHITE;
    
    

    public String getUnitText()
    {
        return unitText;
    }

    public void setUnitText(String unitText)
    {
        this.unitText = unitText;
    }

    /**
     * This and the other Boolean getters return the boxed value, so a null one throws
     * NullPointerException when unboxed in a condition.
     */
    public Boolean isLegendButton()
    {
        return legendButton;
    }

    public void setLegendButton(Boolean legendButton)
    {
        this.legendButton = legendButton;
    }

    public Boolean isUnitButton()
    {
        return unitButton;
    }

    public void setUnitButton(Boolean unitButton)
    {
        this.unitButton = unitButton;
    }

    public Boolean isMarkedButton()
    {
        return markedButton;
    }

    public void setMarkedButton(Boolean markedButton)
    {
        this.markedButton = markedButton;
    }

    public Font getLegendFont()
    {
        return legendFont;
    }

    public void setLegendFont(Font legendFont)
    {
        this.legendFont = legendFont;
    }

    public Font getUnitFont()
    {
        return unitFont;
    }

    public void setUnitFont(Font unitFont)
    {
        this.unitFont = unitFont;
    }

    public Font getMarkedFont()
    {
        return markedFont;
    }

    public void setMarkedFont(Font markedFont)
    {
        this.markedFont = markedFont;
    }

    public Color getLegendColor()
    {
        return legendColor;
    }

    public void setLegendColor(Color legendColor)
    {
        this.legendColor = legendColor;
    }

    public Color getUnitColor()
    {
        return unitColor;
    }

    public void setUnitColor(Color unitColor)
    {
        this.unitColor = unitColor;
    }

    public Color getMarkedColor()
    {
        return markedColor;
    }

    public void setMarkedColor(Color markedColor)
    {
        this.markedColor = markedColor;
    }

    public Font getAxisFont()
    {
        return axisFont;
    }

    public void setAxisFont(Font axisFont)
    {
        this.axisFont = axisFont;
    }

    public Color getBackgroundColor()
    {
        return backgroundColor;
    }

    public void setBackgroundColor(Color backgroundColor)
    {
        this.backgroundColor = backgroundColor;
    }

    public Color getForegroundColor()
    {
        return foregroundColor;
    }

    public void setForegroundColor(Color foregroundColor)
    {
        this.foregroundColor = foregroundColor;
    }

    public Color getOutlineColor()
    {
        return outlineColor;
    }

    public void setOutlineColor(Color outlineColor)
    {
        this.outlineColor = outlineColor;
    }

    public Double getItemMargin()
    {
        return itemMargin;
    }

    public void setItemMargin(Double itemMargin)
    {
        this.itemMargin = itemMargin;
    }

    public Double getCategoryMargin()
    {
        return categoryMargin;
    }

    public void setCategoryMargin(Double categoryMargin)
    {
        this.categoryMargin = categoryMargin;
    }

    public Boolean isShowLegend()
    {
        return isShowLegend;
    }

    /**
     * The setter drops the "is" prefix of the field name, the bean pairing for the isShowLegend
     * getter.
     */
    public void setShowLegend(Boolean isShowLegend)
    {
        this.isShowLegend = isShowLegend;
    }

    public Boolean isDomainGridLineVisible()
    {
        return isDomainGridLineVisible;
    }

    public void setDomainGridLineVisible(Boolean isDomainGridLineVisible)
    {
        this.isDomainGridLineVisible = isDomainGridLineVisible;
    }

    public Boolean isRangeGridLineVisible()
    {
        return isRangeGridLineVisible;
    }

    public void setRangeGridLineVisible(Boolean isRangeGridLineVisible)
    {
        this.isRangeGridLineVisible = isRangeGridLineVisible;
    }

    public Boolean isDomainAxisLineVisible()
    {
        return isDomainAxisLineVisible;
    }

    public void setDomainAxisLineVisible(Boolean isDomainAxisLineVisible)
    {
        this.isDomainAxisLineVisible = isDomainAxisLineVisible;
    }

    public Boolean isRangeAxisLineVisible()
    {
        return isRangeAxisLineVisible;
    }

    public void setRangeAxisLineVisible(Boolean isRangeAxisLineVisible)
    {
        this.isRangeAxisLineVisible = isRangeAxisLineVisible;
    }

    public Float getForegroundAlpha()
    {
        return foregroundAlpha;
    }

    public void setForegroundAlpha(Float foregroundAlpha)
    {
        this.foregroundAlpha = foregroundAlpha;
    }

    public Boolean isBaseItemLabelVisible()
    {
        return baseItemLabelVisible;
    }

    public void setBaseItemLabelVisible(Boolean baseItemLabelVisible)
    {
        this.baseItemLabelVisible = baseItemLabelVisible;
    }

    public Boolean isAmination()
    {
        return isAmination;
    }

    public void setAmination(Boolean isAmination)
    {
        this.isAmination = isAmination;
    }

    /**
     * The unit of the delay is not set here; it is a bare count, 2000 by default.
     */
    public Long getAminationDelayTime()
    {
        return aminationDelayTime;
    }

    public void setAminationDelayTime(Long aminationDelayTime)
    {
        this.aminationDelayTime = aminationDelayTime;
    }

    public Boolean isMouseAmination()
    {
        return isMouseAmination;
    }

    public void setMouseAmination(Boolean isMouseAmination)
    {
        this.isMouseAmination = isMouseAmination;
    }

    /**
     * Returns the stored map itself, so a caller's edits change this object and what gets
     * serialized.
     */
    public HashMap<String, Bar3DDataset> getDatasetMap()
    {
        return datasetMap;
    }

    /**
     * Keeps the given map by reference, with no copy made; passing null clears the datasets.
     */
    public void setDatasetMap(HashMap<String, Bar3DDataset> datasetMap)
    {
        this.datasetMap = datasetMap;
    }

    public Double getMaxValue()
    {
        return maxValue;
    }

    public void setMaxValue(Double maxValue)
    {
        this.maxValue = maxValue;
    }

    public Double getMinValue()
    {
        return minValue;
    }

    public void setMinValue(Double minValue)
    {
        this.minValue = minValue;
    }

    public Double getUnitValue()
    {
        return unitValue;
    }

    public void setUnitValue(Double unitValue)
    {
        this.unitValue = unitValue;
    }

    /**
     * isDrawArrow and drawArrowType are independent fields, so a type is kept even while drawing
     * is switched off.
     */
    public Boolean isDrawArrow()
    {
        return isDrawArrow;
    }

    public void setDrawArrow(Boolean isDrawArrow)
    {
        this.isDrawArrow = isDrawArrow;
    }

    public Integer getDrawArrowType()
    {
        return drawArrowType;
    }

    public void setDrawArrowType(Integer drawArrowType)
    {
        this.drawArrowType = drawArrowType;
    }

	public Color getTypefaceColor() {
		return typefaceColor;
	}

	/**
	 * It only replaces the reference; a null colour is accepted.
	 */
	public void setTypefaceColor(Color typefaceColor) {
		this.typefaceColor = typefaceColor;
	}
    
}
