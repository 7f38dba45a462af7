/*
 * Draws a bar whose filled length follows a number fed in through change(): paint reads the first
 * linked value, scales it against maxLenValue with the fill capped at borderValue, and may
 * recolour the fill from colorMap by percentage bucket. It then draws an edge line and a formatted
 * label. change() rebuilds stickValues while paint reads it, and both hold the same lock. No
 * outline shape, hit test or edit handles are provided.
 */
package syrilia.fig;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import syrilia.browser.view.DrawPanel;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.DynamicObject;

/**
 * @Description: 实例化柱图类
 */

public class FigCylinder extends Fig implements DynamicObject {
	/**
	 * Used twice: as the width of the percentage buckets that form colorMap keys, and as the gap
	 * in pixels, scaled by ratio, between the bar and its label.
	 */
	private static final int DIS = 10;

	private String dataShowMark = "1"; // 是否显示数值标识
	private String showContent; // 显示内容，1表示中间值,2表示最大值,选择1，拉数，用中间值,选择2，拉数，用最大值
	private int showDotNum = 0; // 数据显示小数位数，进行变换
	private String maxValueMark = "1"; // 是否显示最大值线标识
	private String rainbowWay; // 彩虹离轴方式,1指水平方向离轴,0指按垂直方向离轴
	/**
	 * Upper cap on the filled amount; a value above it still sets the percentage and bucket colour
	 * but stops the fill at this amount.
	 */
	private long borderValue; // 区间界限
	/**
	 * Full-length value: the fill and the percentage are both ratios against it.
	 */
	private long maxLenValue; // 控制实线最大长度的值
	private Color trendColor; // 控制实线颜色
	/**
	 * Keys are bucket percentages as strings ("10", "20", ...); values are packed RGB ints passed
	 * to new Color(int).
	 */
	private Map<String, Integer> colorMap = new HashMap(); // 彩虹图填充颜色
	private String isRootColor = "1"; // 是否根据变量值区间，按照上下波动情况变色，1为变色，0不变色
	private String showRect = "0"; // 控制中间值与矩形内显示
	private float fontSize = 0; // 字号大小
	private String fontFamily = "黑体"; // 字体

	/**
	 * Only the first entry is ever read, by parseStickValue.
	 */
	private Vector<String> stickValues = new Vector<String>(); // 联接到的属性值，用于图元更新
	/**
	 * Shared by paint and change so a paint never sees the list half rebuilt.
	 */
	private Object lock = new Object();

	public FigCylinder(long islandId, float x1, float y1, float x2, float y2,
			ArrayList<ArrayList<String>> recordlinkage, OuterLink outerLink) {
		super(islandId, x1, y1, x2, y2, Color.WHITE, // 默认白色填充
				applicationProperty.getCurrentLineWidth(), applicationProperty
						.getCurrentLineStyle(), outerLink);
		super.shapeID = StaticFinals.SHAPE_Cylinder;
	}

	/**
	 * Returns no outline shape.
	 */
	@Override
	public Shape getAppearance() {
		return null;
	}

	/**
	 * Reports no hit for any point and tolerance.
	 */
	@Override
	public boolean isSelectOn(float x, float y, float tol /* tolerance */) {
		return false;
	}

	/**
	 * Draws nothing when a colour is passed in.
	 */
	@Override
	public void paint(Graphics g, float ratio, Color color) {
	}

	@Override
	public void paint(Graphics g, float ratio) {

		synchronized (lock) {
			Graphics2D g2D = super.prepareGraphics2D(g, ratio);
			Color c = null;
			Color fc = null;
			// With "1" the fig keeps its own colours and paintRect may replace the fill colour
			// from colorMap; any other value paints everything red.
			if ("1".equals(isRootColor)) {
				c = super.getOriginalColor();
				fc = super.getOriginalFillColor();

			} else {
				c = Color.RED;
				fc = Color.RED;
			}

			// The fill is drawn first so the edge line and label land on top of it.
			paintRect(g2D, ratio, fc);

			if ("1".equals(maxValueMark))
				paintLine(g2D, ratio, c);
			if ("1".equals(dataShowMark)) {
				paintText(g2D, ratio, c);
			}
		}

	}

	/**
	 * Marks the full-length edge: with rainbowWay "0" the bar grows rightward, so the line is the
	 * right edge; otherwise it grows upward and the line is the top edge.
	 */
	private void paintLine(Graphics2D g2D, float ratio, Color c) {
		Graphics2D g2d = (Graphics2D) g2D.create();
		float x1 = 0;
		float y1 = 0;
		float x2 = 0;
		float y2 = 0;

		if ("0".equals(rainbowWay)) {
			x1 = getRightLowX();
			y1 = getLeftTopY();
			x2 = getRightLowX();
			y2 = getRightLowY();
		} else {
			x1 = getLeftTopX();
			y1 = getLeftTopY();
			x2 = getRightLowX();
			y2 = getLeftTopY();
		}
		g2d.setColor(c);
		g2d.drawLine((int) x1, (int) y1, (int) x2, (int) y2);
	}

	private void paintRect(Graphics2D g2D, float ratio, Color fc) {
		float x = 0;
		float y = 0;
		// With no readable value the bar acts as if the value were maxLenValue: with maxLenValue
		// 200 and borderValue 150, fillFactor is 150/200 = 0.75.
		float oriValue = maxLenValue;
		float tempValue = borderValue;

		Graphics2D g2d = (Graphics2D) g2D.create();

		// 计算当前值
		Float value = parseStickValue();
		if (value != null)
			oriValue = value;

		// 填充值不超过区间界限
		float fillValue = oriValue;
		if (fillValue > borderValue)
			fillValue = borderValue;

		// 计算当前值及填充值占总填充值的比例
		float factor = oriValue / maxLenValue;
		float fillFactor = fillValue / maxLenValue;

		// 如果存在，此处可以直接获取颜色
		if ("1".equals(isRootColor)) {
			// 转换为百分数
			if (value != null) {
			    float percentValue = factor * 100;
				// Rounds the percentage up to the next multiple of DIS: 45/100 gives 45%,
				// ceil(4.5)*10 = 50, key "50"; exactly 40% stays "40".
				int colorKey = (int) (Math.ceil(percentValue / DIS) * DIS);
				Integer rgb = colorMap.get(String.valueOf(colorKey));

				// With no entry for the bucket, the colour from paint is kept.
				if (rgb != null) {
					fc = new Color(rgb);
				}
			}
		}

		GradientPaint gp = null;
		Rectangle2D rect2d = null;
		if ("0".equals(rainbowWay)) {
			// 垂直放置

			float rectW = getW() * fillFactor;
			float rectH = getH();
			float rectX = getLeftTopX();
			float rectY = getLeftTopY();

			rect2d = new Rectangle2D.Float(rectX, rectY, rectW, rectH);

			// Vertical cyclic gradient: trendColor (or fc) at the top, fc at mid-height, mirrored
			// back toward the bottom edge.
			gp = new GradientPaint((int) rect2d.getMinX(),
					(int) rect2d.getMinY(), trendColor != null ? trendColor : fc, (int) rect2d.getMinX(),
					(int) ((rect2d.getMinY() + rect2d.getMaxY()) / 2), fc, true);

		} else {
			// 水平放置
			float rectW = getW();
			float rectH = getH() * fillFactor;
			float rectX = getLeftTopX();
			// Anchored to the bottom edge, so the fill grows upward as rectH rises.
			float rectY = getRightLowY() - rectH;

			rect2d = new Rectangle2D.Float(rectX, rectY, rectW, rectH);
			// Horizontal cyclic gradient: fc at the centre, trendColor (or fc) at the right edge,
			// mirrored toward the left.
			gp = new GradientPaint((int) ((rect2d.getMinX() + rect2d.getMaxX()) / 2),
					(int) rect2d.getMinY(), fc, (int) rect2d.getMaxX(),
					(int) rect2d.getMinY(), trendColor != null ? trendColor : fc, true);
		}

		// 设置渐变颜色,从最大值颜色渐变成当前值颜色
		g2d.setPaint(gp);
		g2d.fill(rect2d);
	}

	private void paintText(Graphics2D g2D, float ratio, Color c) {
		float x = 0;
		float y = 0;
		float oriValue = maxLenValue;
		float tempValue = borderValue;

		Graphics2D g2d = (Graphics2D) g2D.create();
		// fontSize is truncated to int; the default 0 asks for a zero-size font.
		Font font = new Font(fontFamily, Font.PLAIN, (int) fontSize);
		g2d.setFont(font);

		// 计算当前值
		Float value = parseStickValue();
		if (value != null)
			oriValue = value;

		// 填充值不超过区间界限
		float fillValue = oriValue;
		if (fillValue > borderValue)
			fillValue = borderValue;

		// 计算当前值及填充值占总填充值的比例
		float factor = oriValue / maxLenValue;
		float fillFactor = fillValue / maxLenValue;

		// Builds a DecimalFormat pattern: showDotNum 2 gives "######.00", so 3.14159 prints as
		// "3.14"; 0 or less gives a whole number.
		String content = "######";
		if (showDotNum > 0) {
			content += ".";
			for(int i = 0; i < showDotNum; i++){
				content +="0";
			}
		}
		
		DecimalFormat decimalFormat = new DecimalFormat(content);

		// 获取显示的文本
		String text = "0";
		// "2" shows maxLenValue and "1" shows the raw linked value. Any other value shows the
		// percentage of maxLenValue, or keeps "0" when no number is linked.
		if ("2".equals(showContent)) {
			text = decimalFormat.format(maxLenValue);
		} else if ("1".equals(showContent)) {
			if (value != null)
				text = decimalFormat.format(value);
			else
				text = "0";
		} else {
			if (value != null) {
				// 计算百分比
				text = decimalFormat.format(factor * 100);
				text += "%";
			}
		}

		if ("0".equals(rainbowWay)) {
			float rectW = getW() * fillFactor;
			float rectH = getH();

			// 垂直显示
			x = getLeftTopX() + rectW + DIS * ratio;
			// Places the label just right of the fill end and roughly centres its baseline
			// vertically by half the font size.
			y = (getLeftTopY() + rightLowY) / 2 + font.getSize() / 2;
		} else {
			// 水平显示
			float rectW = getW();
			float rectH = getH() * fillFactor;
			// With showRect "1" a short fill is treated as full height, so the label sits above
			// the whole box, not above the fill top.
			if ("1".equals(showRect) && rectH < getH()) {
				rectH = getH();
			}

			// 获取字体长度
			FontRenderContext frc = g2D.getFontRenderContext();
			TextLayout layout = new TextLayout(text, font, frc);

			// Centres the text across the box using its measured layout width.
			x = (getLeftTopX() + getRightLowX()) / 2 - (float) layout.getBounds().getWidth() / 2;
			y = getRightLowY() - rectH - DIS * ratio;// 放在矩形之上
		}

		g2d.setColor(c);
		g2d.drawString(text, x, y);
	}

	/**
	 * Returns null for an empty list, a null first entry or non-numeric text, so callers fall back
	 * to maxLenValue.
	 */
	private Float parseStickValue() {
		if (stickValues.size() == 0 || stickValues.get(0) == null)
			return null;
		try {
			return Float.valueOf(stickValues.get(0));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	@Override
	public void paintMoveHandle(Graphics g) {

	}

	@Override
	public void paintReshapeHandle(Graphics g) {

	}

	@Override
	public void paintRotateHandle(Graphics g) {

	}

	@Override
	public void change(DBlinkage dblinkage, DrawPanel drawPanel) {
		synchronized (lock) {
			stickValues.clear();
			Iterator iter = dblinkage.get_DBRecordlinkageList().iterator();
			while (iter.hasNext()) {
				DBRecordlinkage linkage = (DBRecordlinkage) iter.next();
				Iterator sub = linkage.getDbFieldLinkage().iterator();
				while (sub.hasNext()) {
					DBfieldlinkage dbfield = (DBfieldlinkage) sub.next();
					stickValues.add(dbfield.getFieldValue());
				}
			}
		}
	}

	public String getDataShowMark() {
		return dataShowMark;
	}

	public void setDataShowMark(String dataShowMark) {
		this.dataShowMark = dataShowMark;
	}

	public String getShowContent() {
		return showContent;
	}

	public void setShowContent(String showContent) {
		this.showContent = showContent;
	}

	public int getShowDotNum() {
		return showDotNum;
	}

	public void setShowDotNum(int showDotNum) {
		this.showDotNum = showDotNum;
	}

	public String getMaxValueMark() {
		return maxValueMark;
	}

	public void setMaxValueMark(String maxValueMark) {
		this.maxValueMark = maxValueMark;
	}

	public String getRainbowWay() {
		return rainbowWay;
	}

	public void setRainbowWay(String rainbowWay) {
		this.rainbowWay = rainbowWay;
	}

	public long getBorderValue() {
		return borderValue;
	}

	public void setBorderValue(long borderValue) {
		this.borderValue = borderValue;
	}

	public long getMaxLenValue() {
		return maxLenValue;
	}

	public void setMaxLenValue(long maxLenValue) {
		this.maxLenValue = maxLenValue;
	}

	public Color getTrendColor() {
		return trendColor;
	}

	public void setTrendColor(Color trendColor) {
		this.trendColor = trendColor;
	}

	public Map<String, Integer> getColorMap() {
		return colorMap;
	}

	/**
	 * Keeps the given map itself, so later changes to it affect paint colours.
	 */
	public void setColorMap(Map<String, Integer> colorMap) {
		this.colorMap = colorMap;
	}

	public float getFontSize() {
		return fontSize;
	}

	public void setFontSize(float fontSize) {
		this.fontSize = fontSize;
	}

	public String getFontFamily() {
		return fontFamily;
	}

	public void setFontFamily(String fontFamily) {
		this.fontFamily = fontFamily;
	}

	public String getIsRootColor() {
		return isRootColor;
	}

	public void setIsRootColor(String isRootColor) {
		this.isRootColor = isRootColor;
	}

	public String getShowRect() {
		return showRect;
	}

	public void setShowRect(String showRect) {
		this.showRect = showRect;
	}

}
