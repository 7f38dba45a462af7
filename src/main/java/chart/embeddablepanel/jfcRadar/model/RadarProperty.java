package chart.embeddablepanel.jfcRadar.model;

import chart.embeddablepanel.SpecificTypeSkinProperties;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Radar chart settings. Colors, fonts and WordStyle values are the types listed in
 * getSpecificTypeList. Everything else is plain configuration.
 */
public class RadarProperty extends  SpecificTypeSkinProperties implements Serializable{
    
    /**
     * Keep this value fixed, or stored instances of this class can no longer be deserialized.
     */
    private static final long serialVersionUID = 1L;    
    /**
     * Stays null until set. DataPanel stores its own working map here, so the property and the
     * panel share one map.
     */
    private HashMap<String, RadarDataSet> datasetMap = null;
    private Color chartBackground = new Color(14, 65, 112);  
    private Color categoryLineColor = new Color(7, 154, 179);                    
    private Float categoryLineWidth =3.5f;                               
    private WordStyle categoryLabel ; 
    private Color circleLineColor = new Color(9, 137, 166);                          
    private Float circleLineWidth =1.5f;                                
    private WordStyle circleLabel ;  
    /**
     * Numeric default for the chart's maximum value. It has no null fallback, unlike sectionNum.
     */
    private Double maxValue = 100.0;
    private Boolean showCircleLabel=true;
    private WordStyle legend ;  
    private WordStyle unit;
    private String unitsName;
    private Boolean mouseAmination = true;
    private Boolean showLinkLine = true;    
    private Float linkLineWidth = 1.5f;                                
    private Color  linkLineColor= new Color(255, 225, 0); 
    
    /**
     * Keep this default equal to the fallback in getSectionNum (5).
     */
    private Integer sectionNum = 5;
    
    private Boolean isSectionRadar = true;   // 是否是断面雷达
    
    private Boolean showConnectLineDiff = true;  // 是否显示联络线偏差

    
    public RadarProperty() {
    	super();
    }        
    
    /**
     * The setter accepts null, so this falls back to 5. Callers that unbox the result never see
     * null.
     */
    public Integer getSectionNum() {
        if(this.sectionNum == null) {
            return 5;
        }
        return sectionNum;
    }

    public void setSectionNum(Integer sectionNum) {
        this.sectionNum = sectionNum;
    }    
    
    /**
     * Falls back to true on null. DataPanel.initData unboxes this in an if and would throw on
     * null.
     */
    public Boolean getIsSectionRadar() {
        if(null == this.isSectionRadar) {
            return true;
        }
        return isSectionRadar;
    }

    public void setIsSectionRadar(Boolean isSectionRadar) {
        this.isSectionRadar = isSectionRadar;
    }

    /**
     * Falls back to true on null, because DataPanel passes the result straight to
     * setSelected(boolean).
     */
    public Boolean getShowConnectLineDiff() {
        if(this.showConnectLineDiff == null) {
            return true;
        }
        return showConnectLineDiff;
    }

    public void setShowConnectLineDiff(Boolean showConnectLineDiff) {
        this.showConnectLineDiff = showConnectLineDiff;
    }

    /**
     * @return the datasetMap
     */
    public HashMap<String, RadarDataSet> getDatasetMap() {
        // Returns the stored map itself, so changes made through it change this property.
        return datasetMap;
    }

    /**
     * @param datasetMap the datasetMap to set
     */
    public void setDatasetMap(HashMap<String, RadarDataSet> datasetMap) {
        // Stores the reference as given. Later edits to the caller's map show up here.
        this.datasetMap = datasetMap;
    }

    /**
     * @return the chartBackground
     */
    public Color getChartBackground() {
        return chartBackground;
    }

    /**
     * @param chartBackground the chartBackground to set
     */
    public void setChartBackground(Color chartBackground) {
        this.chartBackground = chartBackground;
    }

    /**
     * @return the categoryLineColor
     */
    public Color getCategoryLineColor() {
        return categoryLineColor;
    }

    /**
     * @param categoryLineColor the categoryLineColor to set
     */
    public void setCategoryLineColor(Color categoryLineColor) {
        this.categoryLineColor = categoryLineColor;
    }

    /**
     * @return the categoryLineWidth
     */
    public Float getCategoryLineWidth() {
        return categoryLineWidth;
    }

    /**
     * @param categoryLineWidth the categoryLineWidth to set
     */
    public void setCategoryLineWidth(Float categoryLineWidth) {
        this.categoryLineWidth = categoryLineWidth;
    }

    /**
     * @return the categoryLabel
     */
    public WordStyle getCategoryLabel() {
        return categoryLabel;
    }

    /**
     * @param categoryLabel the categoryLabel to set
     */
    public void setCategoryLabel(WordStyle categoryLabel) {
        this.categoryLabel = categoryLabel;
    }

    /**
     * @return the circleLineColor
     */
    public Color getCircleLineColor() {
        return circleLineColor;
    }

    /**
     * @param circleLineColor the circleLineColor to set
     */
    public void setCircleLineColor(Color circleLineColor) {
        this.circleLineColor = circleLineColor;
    }

    /**
     * @return the circleLineWidth
     */
    public Float getCircleLineWidth() {
        return circleLineWidth;
    }

    /**
     * @param circleLineWidth the circleLineWidth to set
     */
    public void setCircleLineWidth(Float circleLineWidth) {
        this.circleLineWidth = circleLineWidth;
    }

    /**
     * @return the circleLabel
     */
    public WordStyle getCircleLabel() {
        return circleLabel;
    }

    /**
     * @param circleLabel the circleLabel to set
     */
    public void setCircleLabel(WordStyle circleLabel) {
        this.circleLabel = circleLabel;
    }

    /**
     * @return the maxValue
     */
    public Double getMaxValue() {
        return maxValue;
    }

    /**
     * @param maxValue the maxValue to set
     */
    public void setMaxValue(Double maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * @return the showCircleLabel
     */
    public Boolean isShowCircleLabel() {
        // Unlike the three getters above, this has no default. A null set through the setter is
        // returned as null.
        return showCircleLabel;
    }

    /**
     * @param showCircleLabel the showCircleLabel to set
     */
    public void setShowCircleLabel(Boolean showCircleLabel) {
        this.showCircleLabel = showCircleLabel;
    }

    /**
     * @return the legend
     */
    public WordStyle getLegend() {
        return legend;
    }

    /**
     * @param legend the legend to set
     */
    public void setLegend(WordStyle legend) {
        this.legend = legend;
    }

    /**
     * @return the unitsName
     */
    public String getUnitsName() {
        return unitsName;
    }

    /**
     * @param unitsName the unitsName to set
     */
    public void setUnitsName(String unitsName) {
        this.unitsName = unitsName;
    }

    /**
     * @return the mouseAmination
     */
    public Boolean isMouseAmination() {
        // No null fallback. Unboxing a null set here throws.
        return mouseAmination;
    }

    /**
     * @param mouseAmination the mouseAmination to set
     */
    public void setMouseAmination(Boolean mouseAmination) {
        this.mouseAmination = mouseAmination;
    }

    /**
     * @return the showLinkLine
     */
    public Boolean isShowLinkLine() {
        // No null fallback. Unboxing a null set here throws.
        return showLinkLine;
    }

    /**
     * @param showLinkLine the showLinkLine to set
     */
    public void setShowLinkLine(Boolean showLinkLine) {
        this.showLinkLine = showLinkLine;
    }

    /**
     * @return the linkLineWidth
     */
    public Float getLinkLineWidth() {
        return linkLineWidth;
    }

    /**
     * @param linkLineWidth the linkLineWidth to set
     */
    public void setLinkLineWidth(Float linkLineWidth) {
        this.linkLineWidth = linkLineWidth;
    }

    /**
     * @return the linkLineColor
     */
    public Color getLinkLineColor() {
        return linkLineColor;
    }

    /**
     * @param linkLineColor the linkLineColor to set
     */
    public void setLinkLineColor(Color linkLineColor) {
        this.linkLineColor = linkLineColor;
    }    

    /**
     * @return the unit
     */
    public WordStyle getUnit() {
        return unit;
    }
    
    /**
     * @param unit the unit to set
     */
    public void setUnit(WordStyle unit) {
        this.unit = unit;
    }

    /**
     * Label style for the chart texts. All three fields stay null until set.
     */
    public static class WordStyle implements Serializable{
        
        /**
         * Keep this value fixed, or stored WordStyle values can no longer be deserialized.
         */
        private static final long serialVersionUID = 1L;        
        //visible
        private Boolean visible;
        //font
        private Font font;
        //color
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

    /** 存放所有受皮肤控制类型的集合 */
    private static final List<Class<? extends Serializable>> SKIN_TYPE_LIST;

    static {
    	// An unchecked generic array. Only Serializable classes belong here.
    	Class<? extends Serializable> [] array = new Class[] {
    			Color.class,
    			Font.class,
    			WordStyle.class
    	};
        // Wrapped as unmodifiable, so every instance can share this one static list without anyone
        // changing it.
        SKIN_TYPE_LIST = Collections.unmodifiableList(Arrays.asList(array));
    }

	@Override
	protected List<Class<? extends Serializable>> getSpecificTypeList() {
		return SKIN_TYPE_LIST;
	}
}
