package chart.embeddablepanel.font.model;

import chart.embeddablepanel.FontAndColorSkinProperties;

import java.awt.Color;
import java.awt.Insets;
import java.io.Serializable;
import java.util.Vector;

import kd.dbmmi.swing.ColorComboBox;

/**
 * Settings for the word panel. The constructor gives every field a default.
 */
public class WordPanelProperties extends FontAndColorSkinProperties implements
		Serializable {

	/**
	 * 序列化ID
	 */
	private static final long serialVersionUID = 234482213965703072L;

	/**
	 * 字符属性变化
	 */
	public static final String KEY_FONT_PROPERTY = "keyFontProperty";

	/**
	 * 左对齐
	 */
	public static final String LEFT = "LEFT";

	/**
	 * 居中
	 */
	public static final String CENTER = "CENTER";

	/**
	 * 右对齐
	 */
	public static final String RIGHT = "RIGHT";

	/**
	 * 是否动画
	 */
	private Boolean isAnimation;

	/**
	 * 延迟时间
	 */
	private Long delayTime;

	/**
	 * 打印速度
	 */
	private Integer printSpeed;
	
	/**
	 * 鼠标事件是否有效
	 */
	private Boolean isMouseChange;

	/**
	 * 字的轮廓
	 */
	private Boolean isShowOutline;

	/**
	 * 字的轮廓颜色
	 */
	private Color outlineColor;
	
	/**
	 * 是否显示高亮框
	 */
	private Boolean isShowHighlight;
	
	/**
	 * 高亮框颜色
	 */
	private Color highlightColor;

	/**
	 * 背景颜色
	 */
	private Color backgroundColor;

	/**
	 * Alpha
	 */
	private Integer backgroundAlpha;

	/**
	 * 框中常量宽带
	 */
	private Integer highlightWidth;

	/**
	 * 框中常量高
	 */
	private Integer highlightInterval;

	/**
	 * 圆角弧度
	 */
	private Double arcWidht;

	/**
	 * padding属性
	 */
	private Insets insets;

	/**
	 * 文件名称
	 */
	private String fileName;

	/**
	 * 行高
	 */
	private Integer lineHeight;

	/**
	 * 文字间宽带
	 */
	private Integer wordIntervalWidth;

	/**
	 * 对齐方式
	 */
	private String horizontalAlign;

	/**
	 * 字体类型
	 */
	private String fontName;

	/**
	 * 字体样式
	 */
	private Integer fontStyle;

	/**
	 * 字体大小
	 */
	private Integer fontSize;

	/**
	 * 颜色开始
	 */
	private Color colorFrom;

	/**
	 * 颜色结束
	 */
	private Color colorTo;

	/**
	 * 缩放比例
	 */
	private Float zoomScale;

	/**
	 * 缩放颜色开始
	 */
	private Color zoomColorFrom;

	/**
	 * 缩放颜色结束
	 */
	private Color zoomColorTo;

	/**
	 * 缩放比例列表
	 */
	private Vector<Float> zoomScaleList;
	
	/**
	 * 鼠标指向时，是否动画
	 */
	private Boolean isMouseAnimation;
	
	/**
	 * 最大空余空间
	 */
	private Double unit;
	
	public Boolean isMouseAnimation() {
		return isMouseAnimation;
	}

	public void setMouseAnimation(Boolean isMouseAnimation) {
		this.isMouseAnimation = isMouseAnimation;
	}
	
	public Double getUnit() {
		return unit;
	}

	public void setUnit(Double unit) {
		this.unit = unit;
	}

	/**
	 * 构造函数 创建一个新的实例
	 */
	public WordPanelProperties() {
		isAnimation = true;
		// The casts are needed because an int or double literal cannot be boxed straight into
		// Long, Float or Double.
		delayTime = (long) 2000;
		printSpeed = 20;
		isMouseChange = true;
		isShowOutline = false;
		outlineColor = new Color(0, 61, 122);
		isShowHighlight = true;
		highlightColor = Color.WHITE;
		backgroundColor = new Color(11, 91, 154);
		backgroundAlpha = 100;
		highlightWidth = 6;
		highlightInterval = 3;
		arcWidht = (double) 30;
		insets = new Insets(5, 5, 5, 5);
		// Empty by default, so no file is named.
		fileName = "";
		lineHeight = 34;
		wordIntervalWidth = 0;
		// Expected to be LEFT, CENTER or RIGHT. It is stored as a plain string, so any value is
		// accepted.
		horizontalAlign = CENTER;
		fontName = "微软雅黑";
		// 1 equals java.awt.Font.BOLD.
		fontStyle = 1;
		fontSize = 16;
		colorFrom = new Color(96, 244, 158);
		colorTo = new Color(106, 255, 150);
		// 1.3 also appears in zoomScaleList, at index 3.
		zoomScale = (float) 1.3;
		zoomColorFrom = new Color(255, 210, 116);
		// initZoomColorTo overwrites this below, so this value does not survive construction.
		zoomColorTo = new Color(247, 154, 0);
		isMouseAnimation = true;
		unit = (double) 0;

		// 创建缩放比例列表
		zoomScaleList = new Vector<Float>();

		// 初始化比例数据
		initZoomScaleData();

		// Runs after the assignments above, so zoomColorTo ends as the combo's item 12.
		initZoomColorTo();
	}

	/**
	 * 缩放比例列表
	 * 
	 * @return zoomScaleList
	 */
	public Vector<Float> getZoomScaleList() {
		// Returns the live vector, so a caller's changes show up here.
		return zoomScaleList;
	}

	/**
	 * 缩放比例列表
	 * 
	 * @param zoomScalList
	 *            要设置的 zoomScalList
	 */
	public void setZoomScaleList(Vector<Float> zoomScalList) {

		// Stores the given vector itself, not a copy. A null argument is accepted, and later reads
		// then return null.
		this.zoomScaleList = zoomScalList;
	}

	/**
	 * 初始化比例数据
	 * 
	 */
	private void initZoomScaleData() {

		// Eleven ascending entries from 1.0 to 2.0 in 0.1 steps. The list must already exist when
		// this runs.
		zoomScaleList.add((float) 1);
		zoomScaleList.add((float) 1.1);
		zoomScaleList.add((float) 1.2);
		zoomScaleList.add((float) 1.3);
		zoomScaleList.add((float) 1.4);
		zoomScaleList.add((float) 1.5);
		zoomScaleList.add((float) 1.6);
		zoomScaleList.add((float) 1.7);
		zoomScaleList.add((float) 1.8);
		zoomScaleList.add((float) 1.9);
		zoomScaleList.add((float) 2.0);
	}

	/**
	 * 用颜色下拉框的第12项初始化缩放颜色结束
	 * 
	 */
	private void initZoomColorTo() {

		ColorComboBox colorComboBox = new ColorComboBox();
		// Index 12 is the 13th entry, so the combo must hold at least 13 items. The selected item
		// must be a Color for the cast below.
		colorComboBox.setSelectedIndex(12);
		zoomColorTo = (Color) colorComboBox.getSelectedItem();
	}

	/**
	 * 获取 padding属性
	 * 
	 * @return insets
	 */
	public Insets getInsets() {

		// Returns the stored Insets instance. Insets is mutable, so a caller's edits change this
		// setting.
		return insets;
	}

	/**
	 * 设置 padding属性
	 * 
	 * @param insets
	 *            要设置的 insets
	 */
	public void setInsets(Insets insets) {

		this.insets = insets;
	}

	/**
	 * 测试是否有轮廓
	 * 
	 * @return isShowOutline
	 */
	public Boolean isShowOutline() {

		return isShowOutline;
	}

	/**
	 * 设置是否有轮廓
	 * 
	 * @param isShowOutline
	 *            要设置的 isShowOutline
	 */
	public void setShowOutline(Boolean isShowOutline) {

		this.isShowOutline = isShowOutline;
	}

	/**
	 * 获取 字的轮廓颜色
	 * 
	 * @return outlineColor
	 */
	public Color getOutlineColor() {

		return outlineColor;
	}

	/**
	 * 设置 字的轮廓颜色
	 * 
	 * @param outlineColor
	 *            要设置的 outlineColor
	 */
	public void setOutlineColor(Color outlineColor) {

		this.outlineColor = outlineColor;
	}
	
	/**
	 * 是否显示高亮框
	 * 
	 * @return isShowHighlight
	 */
	public Boolean isShowHighlight() {

		return isShowHighlight;
	}

	/**
	 * 是否显示高亮框
	 * 
	 * @param isShowHighlight
	 *            要设置的 isShowHighlight
	 */
	public void setShowHighlight(Boolean isShowHighlight) {

		this.isShowHighlight = isShowHighlight;
	}

	/**
	 * 获取高亮框的颜色
	 * 
	 * @return highlightColor
	 */
	public Color getHighlightColor() {

		return highlightColor;
	}

	/**
	 * 设置高亮框的颜色
	 * 
	 * @param highlightColor
	 *            要设置的 highlightColor
	 */
	public void setHighlightColor(Color highlightColor) {

		this.highlightColor = highlightColor;
	}

	/**
	 * 获取 背景颜色
	 * 
	 * @return backgroundColor
	 */
	public Color getBackgroundColor() {

		return backgroundColor;
	}

	/**
	 * 设置 背景颜色
	 * 
	 * @param backgroundColor
	 *            要设置的 backgroundColor
	 */
	public void setBackgroundColor(Color backgroundColor) {

		this.backgroundColor = backgroundColor;
	}

	/**
	 * 获取 Alpha
	 * 
	 * @return backgroundAlpha
	 */
	public Integer getBackgroundAlpha() {

		return backgroundAlpha;
	}

	/**
	 * 设置 Alpha
	 * 
	 * @param backgroundAlpha
	 *            要设置的 backgroundAlpha
	 */
	public void setBackgroundAlpha(Integer backgroundAlpha) {

		this.backgroundAlpha = backgroundAlpha;
	}

	/**
	 * 获取 框中常量宽带
	 * 
	 * @return highlightWidth
	 */
	public Integer getHighlightWidth() {

		return highlightWidth;
	}

	/**
	 * 设置 框中常量宽带
	 * 
	 * @param highlightWidth
	 *            要设置的 highlightWidth
	 */
	public void setHighlightWidth(Integer highlightWidth) {

		this.highlightWidth = highlightWidth;
	}

	/**
	 * 获取 框中常量高
	 * 
	 * @return highlightInterval
	 */
	public Integer getHighlightInterval() {

		return highlightInterval;
	}

	/**
	 * 设置 框中常量高
	 * 
	 * @param highlightInterval
	 *            要设置的 highlightInterval
	 */
	public void setHighlightInterval(Integer highlightInterval) {

		this.highlightInterval = highlightInterval;
	}

	/**
	 * 获取 圆角弧度
	 * 
	 * @return arcWidht
	 */
	public Double getArcWidht() {

		return arcWidht;
	}

	/**
	 * 设置 圆角弧度
	 * 
	 * @param arcWidht
	 *            要设置的 arcWidht
	 */
	public void setArcWidht(Double arcWidht) {

		this.arcWidht = arcWidht;
	}	
	
	/**
	 * 是否动画
	 * 
	 * @return isAnimation
	 */
	public Boolean isAnimation() {

		return isAnimation;
	}
	
	/**
	 * 设置是否动画
	 * 
	 * @param isAnimation
	 */
	public void setAnimation(Boolean isAnimation) {
	
		this.isAnimation = isAnimation;
	}

	/**
	 * 延迟时间
	 * 
	 * @return delayTime
	 */
	public Long getDelayTime() {
	
		return delayTime;
	}

	/**
	 * 延迟时间
	 * 
	 * @param delayTime
	 */
	public void setDelayTime(Long delayTime) {
	
		this.delayTime = delayTime;
	}

	/**
	 * 打印速度
	 * 
	 * @return printSpeed
	 */
	public Integer getPrintSpeed() {
	
		return printSpeed;
	}

	/**
	 * 打印速度
	 * 
	 * @param printSpeed
	 */
	public void SetPrintSpeed(Integer printSpeed) {
	
		this.printSpeed = printSpeed;
	}

	/**
	 * 鼠标事件是否有效
	 * 
	 * @return isMouseChange
	 */
	public Boolean isMouseChange() {
	
		return isMouseChange;
	}

	/**
	 * 鼠标事件是否有效
	 * 
	 * @param isMouseChange
	 */
	public void setMouseChange(Boolean isMouseChange) {
	
		this.isMouseChange = isMouseChange;
	}

	/**
	 * 获取 文件名称
	 * 
	 * @return fileName
	 */
	public String getFileName() {

		return fileName;
	}

	/**
	 * 设置 文件名称
	 * 
	 * @param fileName
	 *            要设置的 fileName
	 */
	public void setFileName(String fileName) {

		this.fileName = fileName;
	}

	/**
	 * 获取 行高
	 * 
	 * @return lineHeight
	 */
	public Integer getLineHeight() {

		return lineHeight;
	}

	/**
	 * 设置 行高
	 * 
	 * @param lineHeight
	 *            要设置的 lineHeight
	 */
	public void setLineHeight(Integer lineHeight) {

		this.lineHeight = lineHeight;
	}

	/**
	 * 获取 文字间宽带
	 * 
	 * @return wordIntervalWidth
	 */
	public Integer getWordIntervalWidth() {

		return wordIntervalWidth;
	}

	/**
	 * 设置 文字间宽带
	 * 
	 * @param wordIntervalWidth
	 *            要设置的 wordIntervalWidth
	 */
	public void setWordIntervalWidth(Integer wordIntervalWidth) {

		this.wordIntervalWidth = wordIntervalWidth;
	}

	/**
	 * 获取 对齐方式
	 * 
	 * @return horizontalAlign
	 */
	public String getHorizontalAlign() {

		return horizontalAlign;
	}

	/**
	 * 设置 对齐方式
	 * 
	 * @param horizontalAlign
	 *            要设置的 horizontalAlign
	 */
	public void setHorizontalAlign(String horizontalAlign) {

		this.horizontalAlign = horizontalAlign;
	}

	/**
	 * 获取 字体类型
	 * 
	 * @return fontName
	 */
	public String getFontName() {

		return fontName;
	}

	/**
	 * 设置 字体类型
	 * 
	 * @param fontName
	 *            要设置的 fontName
	 */
	public void setFontName(String fontName) {

		this.fontName = fontName;
	}

	/**
	 * 获取 字体样式
	 * 
	 * @return fontStyle
	 */
	public Integer getFontStyle() {

		return fontStyle;
	}

	/**
	 * 设置 字体样式
	 * 
	 * @param fontStyle
	 *            要设置的 fontStyle
	 */
	public void setFontStyle(Integer fontStyle) {

		this.fontStyle = fontStyle;
	}

	/**
	 * 获取 字体大小
	 * 
	 * @return fontSize
	 */
	public Integer getFontSize() {

		return fontSize;
	}

	/**
	 * 设置 字体大小
	 * 
	 * @param fontSize
	 *            要设置的 fontSize
	 */
	public void setFontSize(Integer fontSize) {

		this.fontSize = fontSize;
	}

	/**
	 * 获取 颜色开始
	 * 
	 * @return colorFrom
	 */
	public Color getColorFrom() {

		return colorFrom;
	}

	/**
	 * 设置 颜色开始
	 * 
	 * @param colorFrom
	 *            要设置的 colorFrom
	 */
	public void setColorFrom(Color colorFrom) {

		this.colorFrom = colorFrom;
	}

	/**
	 * 获取 颜色结束
	 * 
	 * @return colorTo
	 */
	public Color getColorTo() {

		return colorTo;
	}

	/**
	 * 设置 颜色结束
	 * 
	 * @param colorTo
	 *            要设置的 colorTo
	 */
	public void setColorTo(Color colorTo) {

		this.colorTo = colorTo;
	}

	/**
	 * 获取 缩放比例
	 * 
	 * @return zoomScale
	 */
	public Float getZoomScale() {

		return zoomScale;
	}

	/**
	 * 设置 缩放比例
	 * 
	 * @param zoomScale
	 *            要设置的 zoomScale
	 */
	public void setZoomScale(Float zoomScale) {

		this.zoomScale = zoomScale;
	}

	/**
	 * 获取 缩放颜色开始
	 * 
	 * @return zoomColorFrom
	 */
	public Color getZoomColorFrom() {

		return zoomColorFrom;
	}

	/**
	 * 设置 缩放颜色开始
	 * 
	 * @param zoomColorFrom
	 *            要设置的 zoomColorFrom
	 */
	public void setZoomColorFrom(Color zoomColorFrom) {

		this.zoomColorFrom = zoomColorFrom;
	}

	/**
	 * 获取 缩放颜色结束
	 * 
	 * @return zoomColorTo
	 */
	public Color getZoomColorTo() {

		return zoomColorTo;
	}

	/**
	 * 设置 缩放颜色结束
	 * 
	 * @param zoomColorTo
	 *            要设置的 zoomColorTo
	 */
	public void setZoomColorTo(Color zoomColorTo) {

		this.zoomColorTo = zoomColorTo;
	}
}
