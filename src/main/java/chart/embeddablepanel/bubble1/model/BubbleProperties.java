/*
 * Holds every setting of a bubble chart in one serializable object: the dataset list, colours,
 * margins, legend, grid and axis-line flags, animation switches and timings, value range and step,
 * query text, and styles for the units and mark text. All fields except the dataset list, the two
 * styles, the units name and the transparency flag start with defaults. getSpecificTypeList hands
 * the superclass a fixed list of the value types Color, Font and WordStyle.
 */
package chart.embeddablepanel.bubble1.model;

import chart.embeddablepanel.SpecificTypeSkinProperties;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class BubbleProperties extends SpecificTypeSkinProperties implements Serializable {
	/**
	 * Keeping this value fixed lets streams written earlier stay readable after fields are added;
	 * a field absent from the stream is left null, not set to the initialisers below.
	 */
	private static final long serialVersionUID = -6236437150061014446L;
	
	/**
	 * 数据源
	 */
	private ArrayList<BubbleDataset> dataset = null;
	
	/**
	 * 背景颜色
	 */
	private Color backgroundColor = new Color(12, 78, 110);
	/**
	 * 外框颜色
	 */
	private Color outlineColor = new Color(36, 95, 126);
	/**
	 * 项间隔
	 */
	private Double lowerMargin = 0.1;
	/**
	 * 分类间隔
	 */
	private Double upperMargin = 0.1;
	/**
	 * 是否显示图例
	 */
	private Boolean isShowLegend = false;
	/**
	 * 是否显示网格线
	 */
	private Boolean isDomainGridLineVisible = false;
	private Boolean isRangeGridLineVisible = true;
	/**
	 * 坐标轴的轴线轮廓是否可见
	 */
	private Boolean isDomainAxisLineVisible = true;
	private Boolean isRangeAxisLineVisible = true;
	
	/**
	 * 是否动画
	 */
	private Boolean isAmination = true;
	/**
	 * 动画延迟时间
	 */
	private Long aminationDelayTime = 2000l;
	/**
	 * 是否鼠标动画
	 */
	private Boolean isMouseAmination = true;
	private Long aminationTime = 1500l;
	private Long aminationIntervalTime = 200l;
	
	/**
	 * 气泡大小规则
	 */
	private Integer bubbleSizeRule = 0;
	
	/**
	 * 最大值
	 */
	private Double maxValue = 800.0;
	/**
	 * 最小值
	 */
	private Double minValue = 0.0;
	/**
	 * 单位刻度
	 */
	private Double unitValue = 200.0;
	
	/**
	 * Default query text; setSql replaces it as a whole.
	 */
	private String sql = "select TOTAL, MAX, DV from EMS.SYSCONFIG.DVLOAD where SDATE='2011' and DV in ('福州', '莆田', '泉州', '厦门', '漳州', '龙岩', '三明', '南平', '宁德')";
	
	/**
	 * 单位样式
	 */
	private WordStyle units;
	public WordStyle getMark() {
		return mark;
	}

	public void setMark(WordStyle mark) {
		this.mark = mark;
	}

	public WordStyle getUnits() {
		return units;
	}

	public void setUnits(WordStyle units) {
		this.units = units;
	}

	/**
	 * Null until setMark runs, like units; a WordStyle's own parts are also null until set.
	 */
	private WordStyle mark;
	
	private String unitsName;
	

	public String getUnitsName() {
		return unitsName;
	}

	public void setUnitsName(String unitsName) {
		this.unitsName = unitsName;
	}

	/**
	 * Style for a text element: visibility, font and colour, each null until its setter runs;
	 * isVisible returns a Boolean, so callers that unbox it must handle null.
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
	 * Unmodifiable and static, so every instance returns the same list and no caller can add types
	 * to it.
	 */
	private static final List<Class<? extends Serializable>> SKIN_TYPE_LIST = 
		Collections.unmodifiableList(Arrays.asList(Color.class, Font.class, WordStyle.class));
	
	/**
	 * Has no initialiser, so it is null on new objects and on objects read from streams that lack
	 * it; isBackgroundTransparent reads null as false.
	 */
	private Boolean isBackgroundTransparent;

	public Color getBackgroundColor() {
		return backgroundColor;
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
		return lowerMargin;
	}
	public void setItemMargin(Double lowerMargin) {
		this.lowerMargin = lowerMargin;
	}
	public Double getCategoryMargin() {
		return upperMargin;
	}
	public void setCategoryMargin(Double upperMargin) {
		this.upperMargin = upperMargin;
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

	public ArrayList<BubbleDataset> getDataset() {
		return dataset;
	}

	public void setDataset(ArrayList<BubbleDataset> dataset) {
		this.dataset = dataset;
	}

	public Double getLowerMargin() {
		return lowerMargin;
	}

	public void setLowerMargin(Double lowerMargin) {
		this.lowerMargin = lowerMargin;
	}

	public Double getUpperMargin() {
		return upperMargin;
	}

	public void setUpperMargin(Double upperMargin) {
		this.upperMargin = upperMargin;
	}

	public Long getAminationTime() {
		return aminationTime;
	}

	public void setAminationTime(Long aminationTime) {
		this.aminationTime = aminationTime;
	}

	public Long getAminationIntervalTime() {
		return aminationIntervalTime;
	}

	public void setAminationIntervalTime(Long aminationIntervalTime) {
		this.aminationIntervalTime = aminationIntervalTime;
	}

	public Integer getBubbleSizeRule() {
		return bubbleSizeRule;
	}

	public void setBubbleSizeRule(Integer bubbleSizeRule) {
		this.bubbleSizeRule = bubbleSizeRule;
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public Boolean isBackgroundTransparent() {
		// Null maps to false, so this getter never returns null, unlike the other Boolean getters.
		if(isBackgroundTransparent==null)
			return false;
		return isBackgroundTransparent;
	}

	public void setBackgroundTransparent(Boolean isBackgroundTransparent) {
		this.isBackgroundTransparent = isBackgroundTransparent;
	}

	@Override
	protected List<Class<? extends Serializable>> getSpecificTypeList() {
		return SKIN_TYPE_LIST;
	}

}
