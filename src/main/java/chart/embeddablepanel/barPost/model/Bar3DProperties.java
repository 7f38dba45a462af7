/*
 * Carries every display setting of the 3D bar chart as a serializable bean: colors, bar margins,
 * grid and axis line flags, transparency, animation switches, the value scale, three text styles
 * and the map of named series. All fields start at fixed defaults, and the setters store what they
 * are given without range checks. getSpecificTypeList overrides the SpecificTypeSkinProperties
 * hook with the type list Color, Font and WordStyle. The nested WordStyle groups visibility, font
 * and color for one kind of chart text.
 */
package chart.embeddablepanel.barPost.model;

import chart.embeddablepanel.SpecificTypeSkinProperties;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class Bar3DProperties extends SpecificTypeSkinProperties implements Serializable {

	private static final long serialVersionUID = -6236437150061014446L;

	/**
	 * Null until setDatasetMap runs, so a bare new Bar3DProperties has no series; the editor's
	 * getDefaultProperties supplies two.
	 */
	private HashMap<String, Bar3DDataset> datasetMap = null;

	/**
	 * 背景颜色（默认为9，52，115）
	 */
	private Color backgroundColor = new Color(9, 52, 115);

	/**
	 * 轮廓颜色（默认为36，95，126）
	 */
	private Color outlineColor = new Color(36, 95, 126);

	/**
	 * 项之间的间隔（默认为0.02d）
	 */
	private double itemMargin = 0.02d;

	/**
	 * 类别之间的间隔（默认为0.25d）
	 */
	private double categoryMargin = 0.25d;

	/**
	 * 是否显示图例（默认true）
	 */
	private boolean isShowLegend = true;

	/**
	 * 是否显示输出域网格线（默认false）
	 */
	private boolean isDomainGridLineVisible = false;

	/**
	 * 是否显示输出范围网格线（默认true）
	 */
	private boolean isRangeGridLineVisible = true;

	/**
	 * 是否显示输出域轴线（默认false）
	 */
	private boolean isDomainAxisLineVisible = false;

	/**
	 * 是否显示输出范围轴线（默认false）
	 */
	private boolean isRangeAxisLineVisible = false;

	/**
	 * 透明度（默认.8f）
	 */
	private float foregroundAlpha = 0.8f;

	/**
	 * 是否显示BaseltemLabel（默认false）
	 */
	private boolean baseItemLabelVisible = false;

	/**
	 * 是否为动画
	 */
	private boolean isAmination = true;

	/**
	 * 动画结束的时间
	 */
	private long aminationDelayTime = 0;

	/**
	 * 是否有鼠标聚焦动画效果（默认true）
	 */
	private boolean isMouseAmination = true;

	/**
	 * 间隔最大值（默认800d）
	 */
	private double maxValue = 800d;

	/**
	 * 间隔最小值（默认0d）
	 */
	private double minValue = 0d;

	/**
	 * 间隔单位值（默认200d）
	 */
	private double unitValue = 200d;

	/**
	 * 是否绘制箭头（默认true）
	 */
	private boolean isDrawArrow = true;

	/**
	 * Null by default, as are mark and legend, so callers must check the getters' results for null
	 * before reading font or color.
	 */
	private WordStyle units; // 单位的效果

	private WordStyle mark; // 刻度的效果

	private WordStyle legend; // 图例的效果

	/**
	 * Null by default; there is no unit text until setUnitsName runs.
	 */
	private String unitsName; // 单位名称

	/**
	 * Shared by all instances; the unmodifiable wrapper makes any add or remove throw
	 * UnsupportedOperationException.
	 */
	private static final List<Class<? extends Serializable>> SKIN_TYPE_LIST = Collections.unmodifiableList(
			new ArrayList<Class<? extends Serializable>>(Arrays.asList(Color.class, Font.class, WordStyle.class)));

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

	/**
	 * 获取背景颜色
	 * 
	 * @return 背景颜色
	 */
	public Color getBackgroundColor() {
		return backgroundColor;
	}

	/**
	 * 设置背景颜色
	 * 
	 * @param backgroundColor
	 *            背景颜色
	 */
	public void setBackgroundColor(Color backgroundColor) {
		// Replaces the RGB default from the field initializer with any Color passed in, null
		// included; the outline color setter works the same way.
		this.backgroundColor = backgroundColor;
	}

	/**
	 * 获取轮廓颜色
	 * 
	 * @return 轮廓颜色
	 */
	public Color getOutlineColor() {
		return outlineColor;
	}

	/**
	 * 设置轮廓颜色
	 * 
	 * @param outlineColor
	 *            轮廓颜色
	 */
	public void setOutlineColor(Color outlineColor) {
		this.outlineColor = outlineColor;
	}

	/**
	 * 获取条柱之间的间隔距离
	 * 
	 * @return 条柱之间的间隔距离
	 */
	public double getItemMargin() {
		return itemMargin;
	}

	/**
	 * 设置条柱之间的间隔距离
	 * 
	 * @param itemMargin
	 *            条柱之间的间隔距离
	 */
	public void setItemMargin(double itemMargin) {
		this.itemMargin = itemMargin;
	}

	/**
	 * 获取起始边框和第一个条柱之间的距离
	 * 
	 * @return 起始边框和第一个条柱之间的距离
	 */
	public double getCategoryMargin() {
		return categoryMargin;
	}

	/**
	 * 设置起始边框和第一个条柱之间的距离
	 * 
	 * @param categoryMargin
	 *            起始边框和第一个条柱之间的距离
	 */
	public void setCategoryMargin(double categoryMargin) {
		this.categoryMargin = categoryMargin;
	}

	/**
	 * 获取是否要显示图例
	 * 
	 * @return 是否要显示图例
	 */
	public boolean isShowLegend() {
		return isShowLegend;
	}

	/**
	 * 设置是否要显示图例
	 * 
	 * @param isShowLegend
	 *            是否要显示图例
	 */
	public void setShowLegend(boolean isShowLegend) {
		this.isShowLegend = isShowLegend;
	}

	/**
	 * 获取是否显示输出域网格线
	 * 
	 * @return 是否显示输出域网格线
	 */
	public boolean isDomainGridLineVisible() {
		return isDomainGridLineVisible;
	}

	/**
	 * 设置是否显示输出域网格线
	 * 
	 * @param isDomainGridLineVisible
	 *            是否显示输出域网格线
	 */
	public void setDomainGridLineVisible(boolean isDomainGridLineVisible) {
		this.isDomainGridLineVisible = isDomainGridLineVisible;
	}

	/**
	 * 获取是否显示输出范围网格线
	 * 
	 * @return 是否显示输出范围网格线
	 */
	public boolean isRangeGridLineVisible() {
		return isRangeGridLineVisible;
	}

	/**
	 * 设置是否显示输出范围网格线
	 * 
	 * @param isRangeGridLineVisible
	 *            是否显示输出范围网格线
	 */
	public void setRangeGridLineVisible(boolean isRangeGridLineVisible) {
		this.isRangeGridLineVisible = isRangeGridLineVisible;
	}

	/**
	 * 获取是否显示输出域轴线
	 * 
	 * @return 是否显示输出域轴线
	 */
	public boolean isDomainAxisLineVisible() {
		return isDomainAxisLineVisible;
	}

	/**
	 * 设置是否显示输出域轴线
	 * 
	 * @param isDomainAxisLineVisible
	 *            是否显示输出域轴线
	 */
	public void setDomainAxisLineVisible(boolean isDomainAxisLineVisible) {
		this.isDomainAxisLineVisible = isDomainAxisLineVisible;
	}

	/**
	 * 获取是否显示输出范围轴线
	 * 
	 * @return 是否显示输出范围轴线
	 */
	public boolean isRangeAxisLineVisible() {
		return isRangeAxisLineVisible;
	}

	/**
	 * 设置是否显示输出范围轴线
	 * 
	 * @param isRangeAxisLineVisible
	 *            是否显示输出范围轴线
	 */
	public void setRangeAxisLineVisible(boolean isRangeAxisLineVisible) {
		this.isRangeAxisLineVisible = isRangeAxisLineVisible;
	}

	/**
	 * 获取透明度
	 * 
	 * @return 透明度
	 */
	public float getForegroundAlpha() {
		return foregroundAlpha;
	}

	/**
	 * 设置透明度
	 * 
	 * @param foregroundAlpha
	 *            透明度
	 */
	public void setForegroundAlpha(float foregroundAlpha) {
		// Stored as given; nothing here limits the value to the range 0 to 1.
		this.foregroundAlpha = foregroundAlpha;
	}

	/**
	 * 获取是否显示BaseltemLabel
	 * 
	 * @return 是否显示BaseltemLabel
	 */
	public boolean isBaseItemLabelVisible() {
		return baseItemLabelVisible;
	}

	/**
	 * 设置是否显示BaseltemLabel
	 * 
	 * @param baseItemLabelVisible
	 *            是否显示BaseltemLabel
	 */
	public void setBaseItemLabelVisible(boolean baseItemLabelVisible) {
		this.baseItemLabelVisible = baseItemLabelVisible;
	}

	/**
	 * @return isAmination 是否为动画
	 */

	public boolean isAmination() {
		return isAmination;
	}

	/**
	 * @param isAmination
	 *            要设置的 isAmination
	 */
	public void setAmination(boolean isAmination) {
		this.isAmination = isAmination;
	}

	/**
	 * @return aminationDelayTime 动画结束的时间
	 */

	public long getAminationDelayTime() {
		return aminationDelayTime;
	}

	/**
	 * @param aminationDelayTime
	 *            要设置的 aminationDelayTime
	 */
	public void setAminationDelayTime(long aminationDelayTime) {
		this.aminationDelayTime = aminationDelayTime;
	}

	/**
	 * @return isMouseAmination 是否有鼠标聚焦动画效果
	 */

	public boolean isMouseAmination() {
		return isMouseAmination;
	}

	/**
	 * @param isMouseAmination
	 *            要设置的 isMouseAmination
	 */
	public void setMouseAmination(boolean isMouseAmination) {
		this.isMouseAmination = isMouseAmination;
	}

	/**
	 * 得到Bar3D的DataSet
	 * 
	 * @return Bar3D的DataSet
	 */
	public HashMap<String, Bar3DDataset> getDatasetMap() {
		// Returns the stored map itself, so changes made through it alter these properties; null
		// when never set.
		return datasetMap;
	}

	/**
	 * 设置Bar3D的DataSet
	 * 
	 * @param datasetMap
	 *            Bar3D的DataSet
	 */
	public void setDatasetMap(HashMap<String, Bar3DDataset> datasetMap) {
		// The map is kept by reference, not copied; the editor's defaults pass a LinkedHashMap so
		// series order is preserved.
		this.datasetMap = datasetMap;
	}

	public double getMaxValue() {
		return maxValue;
	}

	/**
	 * The scale fields are independent: with the defaults min 0, max 800 and unit 200 the range
	 * spans four units, but no setter checks that min stays below max or that the unit is
	 * positive.
	 */
	public void setMaxValue(double maxValue) {
		this.maxValue = maxValue;
	}

	public double getMinValue() {
		return minValue;
	}

	public void setMinValue(double minValue) {
		this.minValue = minValue;
	}

	public double getUnitValue() {
		return unitValue;
	}

	public void setUnitValue(double unitValue) {
		this.unitValue = unitValue;
	}

	public boolean isDrawArrow() {
		return isDrawArrow;
	}

	public void setDrawArrow(boolean isDrawArrow) {
		this.isDrawArrow = isDrawArrow;
	}
	
	@Override
	protected List<Class<? extends Serializable>> getSpecificTypeList() {
		// Returns the shared constant, so every call yields the same list object.
		return SKIN_TYPE_LIST;
	}
	
	/**
	 * 文字效果
	 */
	public static class WordStyle implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Defaults to false with font and color null, so a freshly created WordStyle is hidden and
		 * carries no styling until set.
		 */
		private boolean visible; // 是否可见
		private Font font; // 字体
		private Color color; // 颜色

		public boolean isVisible() {
			return visible;
		}

		/**
		 * Visibility is set independently of font and color; a visible style may still hold a null
		 * font or color.
		 */
		public void setVisible(boolean visible) {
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
