/*
 * Draws a radar chart item inside the square part of the item's bounds. Each added ItemNewRadar
 * becomes one axis, and each axis keeps a value under its title in a RadarDataSet. paint rebuilds
 * the chart and pie rectangles from the item bounds and fills the backgrounds and the label ring.
 * With three or more axes it then draws division lines, grid polygons, the value polygon, optional
 * value text, value points and labels, in that order. All geometry goes through getPointByValue,
 * which maps a value onto axis i by the shared minValue/maxValue range or, when sameRange is
 * false, by each radar's own range, which it rewrites from the radar's limits as it goes.
 */
package syrilia.meta.mef;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RadialGradientPaint;
import java.awt.RenderingHints;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.text.NumberFormat;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import syrilia.meta.mef.radar.RadarDataSet;
import syrilia.meta.ui.Limit;

import support.SystemConfig;

public class ItemNewRadarView extends Item implements MouseListener, Cloneable, Serializable {
	private static final long serialVersionUID = -7398358247148465360L;
	public ItemNewRadar itemRadar;
	private RadarDataSet dataSet = new RadarDataSet();// 原始数据，存储各个参数以及参数值。

	private Paint PieBackground = Color.WHITE;// 饼图内区域背景色
	private Paint chartBackground = new Color(0, 35, 49);// 图表背景色
	private boolean isShowBackground = true;// 是否显示图表背景色
	private boolean isShowGradientBackground = false;
	private Color[] gradientColor = new Color[] { Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE };// 渐变
	private boolean isShowOutCircleLine = true;// 是否显示外圈
	private int outCircleLineWidth = 5;// 外圈的宽度
	private Color outCircleLinePaint = new Color(8, 162, 234);// 外圈的颜色

	private int outCirclepadding = 10;// 外圈到饼图边缘的像素
	private Paint outCirclepaddingPaint = new Color(0, 35, 49);// 此区域的颜色

	private boolean isShowLabel = true;// 是否显示参数名称
	private Font labelFont = new Font("宋体", Font.BOLD, 20);// 参数名称的字体
	private Paint labelPaint = Color.WHITE;// 参数名称字体颜色

	private boolean isShowGridLine = true;// 是否显示网格
	private Paint gridLinePaint = new Color(115, 115, 115);// 网格颜色
	private int gridLineWidth = 2;// 网格宽度

	private Paint contentPaint = new Color(9, 162, 232);// 平均分布区域的颜色
	private int contentAlpha = 150;// 平均分布区域的填充色透明度
	private boolean isShowContentBorder = true;// 是否显示填充区域的边线
	private int contentBorderWidth = 2;// 填充区域的边线的宽度

	private int divisionLineWidth = 4;// 分割线的宽度
	private Paint divisionLinePaint = new Color(115, 115, 115);// 分割线的颜色

	private boolean isShowValue = false;// 是否显示参数落在分割线上的值
	private Font valueFont = new Font("宋体", Font.BOLD, 18);// 参数值字体的字体
	private Paint valuePaint = Color.BLACK;// 参数值字体颜色

	private boolean isDrawValuePoint = true;// 是否显示参数值的点
	private Paint valuePointInnerPaint = Color.WHITE;// 参数值的点的内部填充色
	private int valuePointInnerDiameter = 6;// 参数值点的内部直径

	private int paddingHeight = 10;// 高度调整
	private int paddingWidth = 10;// 宽度调整
	/**
	 * 此值域用于各个参数使用相同的分割值时使用
	 */
	private double minValue = 0d;
	private double maxValue = 100d;
	private double unitValue = 20d;
	/**
	 * 此值域用于各个参数使用不相同的分割值时使用
	 */
	private int divideCount;

	/**
	 * 利用此标志来区分不同的参数是否有相同的分割值
	 */
	private Boolean sameRange;
	/**
	 * Square chart area: the shorter side of the bounds, less paddingWidth and paddingHeight on
	 * each side. Labels and the outer ring are measured against its width, and initRectangle
	 * rebuilds it on every paint.
	 */
	private Rectangle2D chartAvailable;
	/**
	 * Plot disk inside chartAvailable, inset by outCircleLineWidth plus outCirclepadding. Its
	 * centre is the origin of every axis, and half its width is the full axis length.
	 */
	private Rectangle2D pieAvailable;
	/**
	 * Shared by all instances and built on the first right-click in any of them.
	 */
	protected static JPopupMenu POP = null;
	/**
	 * Degrees between neighbouring axes, 360 divided by the item count. addItem and removeItem set
	 * it, and it stays 0 until the first add. Axis i lies i times this angle counter-clockwise
	 * from straight up.
	 */
	private double appendAngle = 0d;

	public Color[] getGradientColor() {
		return gradientColor;
	}

	public void setGradientColor(Color[] gradientColor) {
		this.gradientColor = gradientColor;
	}

	public boolean isShowGradientBackground() {
		return isShowGradientBackground;
	}

	public void setShowGradientBackground(boolean isShowGradientBackground) {
		this.isShowGradientBackground = isShowGradientBackground;
	}

	/**
	 * Null until setSameRange is called. Every drawing branch treats null like true and uses the
	 * shared minValue, maxValue and unitValue.
	 */
	public Boolean isSameRange() {
		return sameRange;
	}

	public void setSameRange(boolean sameRange) {
		this.sameRange = sameRange;
	}

	/**
	 * Number of grid rings drawn when sameRange is false; each axis's own range is split into this
	 * many equal steps.
	 */
	public int getDivideCount() {
		return divideCount;
	}

	public void setDivideCount(int divideCount) {
		this.divideCount = divideCount;
	}

	/**
	 * The rectangles are built right away so they exist before the first paint; paint rebuilds
	 * them anyway, so later changes to bounds or padding take effect.
	 */
	public ItemNewRadarView(int x, int y, int w, int h) {
		super(x, y, w, h);
		initRectangle();
		initData();
		this.setFillColor(new Color(217, 217, 217));
	}

	/**
	 * 初始化画图时使用的容器
	 */
	private void initRectangle() {
		// The shorter side keeps the chart square. For w=400, h=300 the size is 300, and with
		// default padding chartAvailable becomes (_x+10, _y+10, 280, 280). pieAvailable is inset a
		// further 5+10, giving (_x+25, _y+25, 250, 250).
		int size = _w > _h ? _h : _w;
		// 饼图的位置
		this.chartAvailable =
				new Rectangle2D.Double(_x + paddingWidth, _y + paddingHeight, size - (2 * paddingWidth), size
						- (2 * paddingHeight));
		// 饼图内容的位置
		pieAvailable =
				new Rectangle2D.Double(chartAvailable.getMinX() + outCircleLineWidth + outCirclepadding,
						chartAvailable.getMinY() + outCircleLineWidth + outCirclepadding, chartAvailable.getWidth()
								- 2 * (outCircleLineWidth + outCirclepadding), chartAvailable.getHeight() - 2
								* (outCircleLineWidth + outCirclepadding));
	}

	/**
	 * 初始化必须的数据
	 */
	private void initData() {

	}

	public void mouseMoved(MouseEvent e) {

	}

	public void mouseDragged(MouseEvent e) {

	}

	public void mouseClicked(MouseEvent e) {

	}

	public void mouseReleased(MouseEvent e) {

	}

	public void mouseExited(MouseEvent e) {

	}

	public void mouseEntered(MouseEvent e) {

	}

	public void setItemRadar(ItemNewRadar itemRadar) {
		this.itemRadar = itemRadar;
	}

	/**
	 * The menu holds only CmdStyle(16) and CmdDelete, split by a separator.
	 */
	private static void initPOP() {
		POP = new JPopupMenu("view");

		POP.add(new CmdStyle(16));
		POP.addSeparator();
		POP.add(new CmdDelete());
	}

	/**
	 * The modifier mask must equal BUTTON3_MASK exactly, so a right press with a key such as Shift
	 * held does not match. The menu opens at the press point in the editor's AWT component.
	 */
	public void mousePressed(MouseEvent e) {
		// 如果是右键，显示弹出菜单
		if (e.getModifiers() == InputEvent.BUTTON3_MASK) {
			// 建立弹出菜单实例
			if (POP == null) {
				initPOP();
			}
			POP.show(_editor.getAwtComponent(), e.getX(), e.getY());
		}
	}

	/**
	 * Removes this item from its layer, then scans the editor's layer item content and deletes
	 * only the first ItemIdentity found. The break stops the scan after one, even if several
	 * exist.
	 */
	public void delete() {
		if (_layerItem != null) {
			_layerItem.delete(this);
		}
		// 同时删除图层中的第一个 ItemIdentity 图元
		if (!_editor.getLayerManager().getLayerItem().getContent().isEmpty()) {
			for (int i = 0; i < _editor.getLayerManager().getLayerItem().getContent().size(); i++) {
				Item item = (Item) _editor.getLayerManager().getLayerItem().getContent().get(i);
				if (item instanceof ItemIdentity) {
					item.delete();
					break;
				}
			}
		}
	}

	/**
	 * initRectangle runs on each paint so that size and padding changes apply. The background is
	 * always drawn, but axes and data need at least three items to form a polygon.
	 */
	public void paint(Graphics g) {
		// 初始化容器
		initRectangle();
		// Relies on the Graphics passed in being a Graphics2D, as Swing and AWT painting supplies.
		Graphics2D g2 = (Graphics2D) g;
		// 1. 填充背景色
		fillBackGround(g2);
		// 2. 画雷达图
		if (dataSet.size() >= 3) {
			drawPie(g2);
		}
	}

	/**
	 * 填充饼图背景色
	 */
	public void fillBackGround(Graphics2D g2) {
		// When chartBackground is null nothing at all is painted here, including the label ring
		// and the pie disk. Layers go back to front: item rectangle, ring segments, padding disk,
		// pie disk.
		if (chartBackground != null) {
			// 抗锯齿
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			// 画背景色
			if (isShowBackground) {
				g2.setPaint(chartBackground);
				Rectangle2D backGroundRect = new Rectangle2D.Double(_x, _y, _w, _h);
				g2.fill(backGroundRect);
			}
			// 画外圈分割线作底
			if (isShowOutCircleLine) {
				// The ring segments cover the whole chartAvailable disk. The padding disk drawn
				// next hides all but an outer band outCircleLineWidth wide, so only that band
				// remains as the ring.
				fillLabelsArea(g2);
			}
			// With default numbers, 280 minus 2*5 gives a 270 px disk. That leaves a 5 px band of
			// ring, then 10 px of padding colour around the 250 px pie.
			Rectangle2D rectangle =
					new Rectangle2D.Double(chartAvailable.getMinX() + outCircleLineWidth, chartAvailable.getMinY()
							+ outCircleLineWidth, chartAvailable.getWidth() - 2 * outCircleLineWidth, chartAvailable
							.getHeight() - 2 * outCircleLineWidth);
			Arc2D.Double arc = new Arc2D.Double(rectangle, 0, 360, Arc2D.PIE);
			g2.setPaint(outCirclepaddingPaint);
			g2.fill(arc);

			// 饼图内容区域
			Arc2D.Double appendArc = new Arc2D.Double(pieAvailable, 0, 360, Arc2D.PIE);
			// 是否有渐变
			if (isShowGradientBackground) {
				// 径向渐变
				float width = (float) (pieAvailable.getWidth() / 2.0);
				// RadialGradientPaint needs exactly as many colours as fractions, with the
				// fractions rising, so gradientColor must hold four colours. The radius is half
				// the pie width, so the last colour reaches the pie edge.
				float[] fr = { 0.25f, 0.5f, 0.75f, 1.0f };
				Point2D.Double centerPoint =
						new Point2D.Double(pieAvailable.getCenterX(), pieAvailable.getCenterY());
				RadialGradientPaint p = new RadialGradientPaint(centerPoint, width, fr, gradientColor);
				g2.setPaint(p);
				g2.fill(appendArc);
			} else {
				g2.setPaint(PieBackground);
				g2.fill(appendArc);
			}
		}

	}

	/**
	 * 
	 * 绘制雷达图
	 * 
	 * @param g2
	 */
	private void drawPie(Graphics2D g2) {
		// 画图
		int _size = dataSet.size();
		// The angle starts straight up at 90 degrees, and each drawDivisionLine call returns it
		// reduced by appendAngle. Later steps paint over earlier ones: the value polygon covers
		// the grid, and points and labels sit on top.
		double a = 90;
		// 画分割线
		for (int i = 0; i < _size; i++) {
			a = drawDivisionLine(g2, a, i);
		}
		// 画网格线
		if (isShowGridLine) {
			drawGridLine(g2);
		}
		// 填充内容
		fillValuePolygon(g2);
		// 画Value
		if (isShowValue) {
			drawSectionValues(g2);
		}
		// 绘制标记点
		if (isDrawValuePoint) {
			drawVaulePoint(g2);
		}
		// 加入文字标签
		if (isShowLabel) {
			drawLabels(g2);
		}
	}

	/**
	 * 画分割线，指标区域
	 * 
	 * @param g2
	 * @param angle
	 * @param i
	 * @return
	 */
	private double drawDivisionLine(Graphics2D g2, double angle, int i) {
		// 圆心坐标
		int c_X = (int) pieAvailable.getCenterX();
		int c_Y = (int) pieAvailable.getCenterY();
		int x = 0;
		int y = 0;
		// 计算上下限
		double upper = 0d;
		double limit = 0d;
		// The per-parameter branch needs a radar at index i; the shared branch tolerates a null
		// one. The line ends at the radar's upper range (lower when reversed), or at maxValue
		// (minValue when reversed).
		ItemNewRadar cur = dataSet.getRadar(i);
		// 如果不是相同的上下限时，我们以实际上、下限为取点的依据
		if (sameRange != null && !sameRange) {
			upper = cur.getValueUpperRange();
			if (cur.isReverseValue()) {
				limit = cur.getValueLowwerRange();
			} else {
				limit = cur.getValueUpperRange();
			}
		} else {
			// 反转坐标
			if (cur != null && cur.isReverseValue()) {
				limit = minValue;
			} else {
				limit = maxValue;
			}
		}

		// Space is minus half the stroke width, so width 4 pulls the end point 2 px toward the
		// centre. On a 250 px pie with a non-reversed shared range, that gives a 123 px line.
		Point2D.Double point = getPointByValue(angle, i, limit, -divisionLineWidth / 2);
		x = (int) point.x;
		y = (int) point.y;
		// Drawing on a copy keeps the wide stroke and the colour off g2 for the steps that follow.
		Graphics2D g = (Graphics2D) g2.create();
		g.setStroke(new BasicStroke(divisionLineWidth));
		g.setPaint(divisionLinePaint);
		g.drawLine(c_X, c_Y, x, y);
		return angle - appendAngle;
	}

	/**
	 * 
	 * 根据值，获取该点的坐标 描述:
	 * 
	 * @param angle
	 * @param i
	 * @param value
	 * @param space
	 * @return
	 */
	private Point2D.Double getPointByValue(double angle, int i, double value, int space) {
		// Maps a value on axis i to a screen point. The value is clamped to its range, turned into
		// a fraction of half the pie width and shifted by space pixels. It is mirrored from the
		// rim when the radar is reversed, then placed i times appendAngle counter-clockwise from
		// straight up. x and y are truncated to int.
		int x = 0;
		int y = 0;
		ItemNewRadar cur = dataSet.getRadar(i);
		if (sameRange != null && !sameRange) {// 如果不是相同的上下限时，我们以实际上、下限为取点的依据
			// This branch rewrites the radar's stored upper and lower range on every call, so
			// later readers of those ranges see what the latest call set. A non-negative value
			// uses limit 4. Type 1 gives the range 0 to its value. Otherwise region JB forces 90
			// to 100, and other regions take limit 4 as upper and limit 5 as lower. The
			// localRegion property must be present, since equals is called on it.
			if (value >= 0) {
				if (cur.getAllLimits().get(4).getLimitType() == 1) {
					cur.setValueUpperRange(cur.getAllLimits().get(4).getValue());
					cur.setValueLowwerRange(0.0);
				} else {
					String localRegion =
							SystemConfig.getConfigProperties("system.properties").getProperty("localRegion");
					if (localRegion.equals("JB")) {
						cur.setValueUpperRange(100.0);
						cur.setValueLowwerRange(90.0);
					} else {
						cur.setValueUpperRange(cur.getAllLimits().get(4).getValue());
						cur.setValueLowwerRange(cur.getAllLimits().get(5).getValue());
					}

				}
			} else {
				// A negative value changes the range only when limit 5 has type 1, giving 0 to its
				// absolute value. Otherwise the range stored earlier stays.
				if (cur.getAllLimits().get(5).getLimitType() == 1) {
					cur.setValueUpperRange(Math.abs(cur.getAllLimits().get(5).getValue()));
					cur.setValueLowwerRange(0.0);
				}
			}
			double maxValue = cur.getValueUpperRange();
			double minValue = cur.getValueLowwerRange();
			double widthInModelSpace = maxValue - minValue;
			// 计算上下限
			if (Math.abs(value) > maxValue) {
				value = maxValue;
			}
			if (Math.abs(value) < minValue) {
				value = minValue;
			}
			// 计算需要画点处距圆心的距离
			double percent = (Math.abs(value) - minValue) / widthInModelSpace;
			// Example: range 90 to 100, value 95, pie width 250, space -1. The percent is 0.5 and
			// d = 62.5 - 1 = 61.5; reversed, it becomes 125 - 61.5 = 63.5.
			double d = ((pieAvailable.getWidth() / 2) * percent) + space;
			// 反转坐标
			if (cur.isReverseValue()) {
				d = pieAvailable.getWidth() / 2 - d;
			}
			x =
					(int) (pieAvailable.getCenterX() - d * Math.sin(i * appendAngle * Math.PI / 180));
			y =
					(int) (pieAvailable.getCenterY() - d * Math.cos(i * appendAngle * Math.PI / 180));
			return new Point2D.Double(x, y);
		} else {
			// The shared branch clamps the signed value to minValue..maxValue, unlike the
			// per-parameter branch.
			if (value > maxValue) {
				value = maxValue;
			}
			if (value < minValue) {
				value = minValue;
			}
			// 计算出当前分割值在画布上的坐标点 取绝对值
			double currentMatra = (value - this.minValue) / (this.maxValue - this.minValue);
			currentMatra = Math.abs(currentMatra);
			// 计算出画布中半径
			double currentMatra_d = ((pieAvailable.getWidth() / 2) * currentMatra) + space;
			// 反转坐标
			if (cur != null && cur.isReverseValue()) {
				currentMatra_d = pieAvailable.getWidth() / 2 - currentMatra_d;
			}

			x =
					(int) (pieAvailable.getCenterX() - currentMatra_d * Math.sin(i * appendAngle * Math.PI / 180));
			y =
					(int) (pieAvailable.getCenterY() - currentMatra_d * Math.cos(i * appendAngle * Math.PI / 180));

			return new Point2D.Double(x, y);
		}
	}

	private Point2D.Double getPoint(double angle, int i, double value, int space) {
		int x = 0;
		int y = 0;
		ItemNewRadar cur = dataSet.getRadar(i);
		if (sameRange != null && !sameRange) {// 如果不是相同的上下限时，我们以实际上、下限为取点的依据
			// 计算需要画点处距圆心的距离
			double d = (pieAvailable.getWidth() / 2) + space;
			// 反转坐标
			if (cur.isReverseValue()) {
				d = pieAvailable.getWidth() / 2 - d;
			}
			x =
					(int) (pieAvailable.getCenterX() - d * Math.sin(i * appendAngle * Math.PI / 180));
			y =
					(int) (pieAvailable.getCenterY() - d * Math.cos(i * appendAngle * Math.PI / 180));
			return new Point2D.Double(x, y);
		} else {
			// 计算出画布中半径
			double currentMatra_d = (pieAvailable.getWidth() / 2) + space;
			// 反转坐标
			if (cur != null && cur.isReverseValue()) {
				currentMatra_d = pieAvailable.getWidth() / 2 - currentMatra_d;
			}

			x =
					(int) (pieAvailable.getCenterX() - currentMatra_d * Math.sin(i * appendAngle * Math.PI / 180));
			y =
					(int) (pieAvailable.getCenterY() - currentMatra_d * Math.cos(i * appendAngle * Math.PI / 180));

			return new Point2D.Double(x, y);
		}
	}

	/**
	 * 画网格线
	 * 
	 * @param g2
	 */
	private void drawGridLine(Graphics2D g2) {
		// Shared range uses (maxValue - minValue) / unitValue, truncated. The defaults give 100/20
		// = 5 rings at 20, 40, 60, 80 and 100. A step that does not divide the range drops the
		// partial ring: 0 to 100 by 30 gives rings at 30, 60 and 90.
		int j = 0;

		if (sameRange != null && !sameRange) {
			j = this.divideCount;
		} else {
			// 计算分割数
			j = (int) ((this.maxValue - this.minValue) / this.unitValue);
		}
		int k = dataSet.size();
		g2.setPaint(gridLinePaint);
		g2.setStroke(new BasicStroke(gridLineWidth));
		// 参数间隔数（j是分成几块，k是参数个数，即k*j的网格）
		for (int i = 0; i < j; i++) {
			int _x[] = new int[k];
			int _y[] = new int[k];
			double a = 90;
			double unitValue = 0d;

			// 横坐标
			for (int t = 0; t < k; t++) {
				if (sameRange != null && !sameRange) {
					ItemNewRadar cur = dataSet.getRadar(t);
					double upper = cur.getValueUpperRange();
					double limit = cur.getValueLowwerRange();

					// Ring i on each axis sits at lower + (i+1)/j of that axis's range. Lower 0,
					// upper 50 and j 5 put the rings at 10, 20, 30, 40 and 50.
					unitValue = limit + (i + 1) * ((upper - limit) / j);
				} else {
					unitValue = this.minValue + (i + 1) * this.unitValue;
				}
				// Each ring joins one point per axis, so rings are k-sided polygons, not circles.
				Point2D point = getPointByValue(a, t, unitValue, -gridLineWidth / 2);
				_x[t] = (int) (point.getX());
				_y[t] = (int) (point.getY());
				a -= appendAngle;
			}
			g2.drawPolygon(_x, _y, k);
		}
	}

	/**
	 * 填充平均分布区域
	 * 
	 * @param g2
	 */
	private void fillValuePolygon(Graphics2D g2) {

		int all = dataSet.size();
		g2.setPaint(contentPaint);

		int[] _x = new int[all];
		int[] _y = new int[all];
		double a = 90;
		// 横坐标
		for (int t = 0; t < all; t++) {
			// Uses the same -gridLineWidth/2 inset as the grid, so a value at the top of its range
			// lands exactly on the outer ring.
			Point2D.Double point = getPointByValue(a, t, dataSet.getValue(t), -gridLineWidth / 2);
			_x[t] = (int) (point.getX());
			_y[t] = (int) (point.getY());
			a -= appendAngle;
		}

		// The border is stroked in the opaque contentPaint before the fill, so the translucent
		// fill then tints its inner half.
		if (isShowContentBorder) {
			g2.setStroke(new BasicStroke(contentBorderWidth));
			g2.drawPolygon(_x, _y, all);
		}
		// contentPaint must be a Color here, since it is cast to read its channels. contentAlpha
		// replaces the alpha and must lie in 0 to 255, or the Color constructor throws.
		int c = contentAlpha;
		Color color =
				new Color(((Color) contentPaint).getRed(), ((Color) contentPaint).getGreen(),
						((Color) contentPaint).getBlue(), c);
		g2.setPaint(color);

		// 为了将每个报警点都绘制出来，把图形拆分成多个小三角形，顶点依次为：中心点，当前点，下一个点
		if (dataSet.getRadarMap() != null) {
			for (int i = 0; i < all; i++) {
				int[] x = new int[3];
				int[] y = new int[3];
				ItemNewRadar cur = dataSet.getRadar(i);
				ItemNewRadar next = null;
				Color limitColor = null;

				x[0] = (int) pieAvailable.getCenterX();
				y[0] = (int) pieAvailable.getCenterY();

				x[1] = _x[i];
				y[1] = _y[i];
				if (i != all - 1) {
					next = dataSet.getRadar(i + 1);
					x[2] = _x[i + 1];
					y[2] = _y[i + 1];
				} else {
					next = dataSet.getRadar(0);
					x[2] = _x[0];
					y[2] = _y[0];
				}
				if (cur.isLimit()) {
					limitColor = cur.getLimitColor();
				}
				if (next.isLimit()) {
					limitColor = next.getLimitColor();
				}
				if (!cur.isLimit() && !next.isLimit()) {
					g2.setPaint(color);
				} else {
					g2.setPaint(limitColor);
				}
				g2.fillPolygon(x, y, 3);
			}
		} else {
			// Without a radar map, the polygon is filled whole in the translucent colour.
			g2.fillPolygon(_x, _y, all);
		}
	}

	private void drawVaulePoint(Graphics2D g2) {
		int slot = dataSet.size();
		double a = 90;
		// The outer disk is two border widths plus the inner diameter, 2*2 + 6 = 10 px by default.
		// That leaves a 2 px coloured rim around the 6 px inner dot.
		int d = 2 * contentBorderWidth + valuePointInnerDiameter;
		// 横坐标
		for (int t = 0; t < slot; t++) {
			double value = dataSet.getValue(t);
			Point2D.Double point = getPointByValue(a, t, value, -gridLineWidth / 2);
			// Translating to the point lets both disks be drawn around the origin. The matching
			// translate at the end of the loop restores g2 for the next point and for later steps.
			g2.translate(point.getX(), point.getY());
			// 外层的颜色依据带宽(标准上下限)而定
			ItemNewRadar cur = dataSet.getRadar(t);
			if (cur != null) {
				double ratio = 0d;
				// The ratio is the headroom left below the upper bound, as a share of the band.
				// Type 1 on limit 4 uses the stored range; otherwise limits 4 and 5 are used
				// directly. Upper 100, lower 0 and value 95 give 0.05, so any margin of 0.05 or
				// more paints the rim red.
				if (cur.getAllLimits().get(4).getLimitType() == 1) {
					ratio = (Math.abs(cur.getValueUpperRange()) - Math.abs(value))
							/ (Math.abs(cur.getValueUpperRange()) - Math.abs(cur.getValueLowwerRange()));
				} else {
					ratio = (Math.abs(cur.getAllLimits().get(4).getValue()) - Math.abs(value))
							/ (Math.abs(cur.getAllLimits().get(4).getValue()) - Math.abs((cur
									.getAllLimits().get(5)).getValue()));
				}
				String localRegion =
						SystemConfig.getConfigProperties("system.properties").getProperty("localRegion");
				// Region JB never paints the rim red, whatever the ratio.
				if (localRegion.equals("JB")) {
					g2.setPaint(this.contentPaint);
				} else {
					if (ratio <= cur.getMargin()) {
						g2.setPaint(Color.RED);
					} else {
						g2.setPaint(this.contentPaint);
					}
				}
			} else {
				g2.setPaint(this.contentPaint);
			}
			Ellipse2D.Double ellipse = new Ellipse2D.Double(-d / 2.0, -d / 2.0, d, d);
			g2.fill(ellipse);
			// 画内部的小点
			g2.setPaint(valuePointInnerPaint);
			ellipse =
					new Ellipse2D.Double(-valuePointInnerDiameter / 2.0, -valuePointInnerDiameter / 2.0,
							valuePointInnerDiameter, valuePointInnerDiameter);
			g2.fill(ellipse);

			a -= appendAngle;

			g2.translate(-point.getX(), -point.getY());
		}
	}

	/**
	 * 画参数名
	 * 
	 * @param g2
	 */
	private void drawLabels(Graphics2D g2) {
		int slot = dataSet.size();

		for (int i = 0; i < slot; i++) {
			drawLabel(g2, i);
		}
	}

	/**
	 * 画参数名
	 * 
	 * @param g2
	 * @param i
	 */
	private void drawLabel(Graphics2D g2, int i) {
		// sin holds an angle in degrees: 90 for axis 0, falling by appendAngle per axis.
		double sin = 90 - (i * appendAngle);

		String title = dataSet.getKey(i);
		// All changes go to a copy of g2, so font, paint and transforms do not leak into later
		// drawing.
		Graphics2D g = (Graphics2D) g2.create();
		g.setFont(labelFont);
		g.setPaint(labelPaint);
		// The anchor sits on the chartAvailable circle in the axis direction. For axis 0, cos is 0
		// and sin is 1, giving the top point. With five axes, axis 1 uses 18 degrees, left of and
		// above the centre, matching getPointByValue.
		double x = pieAvailable.getCenterX() - chartAvailable.getWidth() / 2.0 * Math.cos(sin * Math.PI / 180);
		double y = pieAvailable.getCenterY() - chartAvailable.getHeight() / 2.0 * Math.sin(sin * Math.PI / 180);
		g.translate(x, y);
		// Rotating by minus i times appendAngle turns the text so its baseline is tangent to the
		// ring and its top faces outward along the axis.
		double rotate = ((sin - 90) * Math.PI / 180);
		g.rotate(rotate);
		FontMetrics fontMetrics = g.getFontMetrics();
		// 福建雷达，特殊处理
		if (SystemConfig.getLocalRegion().equals("FJ")) {
			g.drawString(title, -fontMetrics.stringWidth(title) / 2, outCircleLineWidth - 10);
			if (sin > -45 && sin < -135) {
				g.rotate(-rotate);
				g.translate(-x, -y);
			}
		} else {
			g.drawString(title, -fontMetrics.stringWidth(title) / 2, outCircleLineWidth);
			g.rotate(-rotate);
			g.translate(-x, -y);
		}

	}

	/**
	 * 画每一项的value值
	 * 
	 * @param g2
	 */
	private void drawSectionValues(Graphics2D g2) {
		int slots = dataSet.size();
		for (int i = 0; i < slots; i++) {
			drawSectionValue(g2, i);
		}
	}

	/**
	 * 画每一项的value值
	 * 
	 * @param g2
	 * @param i
	 */
	private void drawSectionValue(Graphics2D g2, int i) {
		// With zero fraction digits the percentage is shown as a whole number: 73.4 shows as 73%.
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMaximumFractionDigits(0);
		g2.setPaint(valuePaint);
		g2.setFont(valueFont);
		double sin = 90 - (i * appendAngle);
		// 该项的值
		double value = dataSet.getValue(i);
		// Space 0 anchors the text at the plain value position, not the grid-inset one.
		Point2D.Double point = getPointByValue(sin, i, value, 0);
		FontMetrics fontMetrics = g2.getFontMetrics();
		// 本项当前值取整后的字符串
		String valueStr = String.valueOf(Math.abs(Math.round(value)));

		ItemNewRadar cur = dataSet.getRadar(i);
		// When no radar exists for the index nothing is drawn, but g2 keeps the value paint and
		// font set above.
		if (cur == null) {
			return;
		}
		double ratio = 0;
		// 实际同向比
		String localRegion = SystemConfig.getConfigProperties("system.properties").getProperty("localRegion");
		// Region JB divides by the band between limits 4 and 5 and clamps the ratio to 0.9..1, so
		// the text reads 90% to 100%. Other regions divide by the stored range width and only
		// floor the ratio at 0. Range 0 to 100 with value 73.4 gives 0.734, shown as 73%.
		if (localRegion.equals("JB")) {
			ratio = Math.abs(value) / (Math.abs(cur.getAllLimits().get(4).getValue())
					- Math.abs(cur.getAllLimits().get(5).getValue()));
			if (ratio < 0.9) {
				ratio = 0.9;
			}
			if (ratio > 1) {
				ratio = 1;
			}
		} else {
			ratio = Math.abs(value) / (Math.abs(cur.getValueUpperRange()) - Math.abs(cur.getValueLowwerRange()));
			if (ratio < 0) {
				ratio = 0;
			}
		}

		// Horizontal centring uses the width of valueStr, the rounded absolute value. The baseline
		// sits h pixels above the point, 2 + 3 = 5 px by default.
		int valueW = SwingUtilities.computeStringWidth(fontMetrics, valueStr);
		// 与节点的距离
		int h = this.contentBorderWidth + valuePointInnerDiameter / 2;
		// 福建雷达显示数值本身，并保留2位小数
		if (localRegion.equals("FJ")) {
			int x = (int) point.getX() - valueW / 2;
			int y = (int) point.getY() - h;
			g2.drawString(doubleToString(value, 2), x, y);
		} else {
			int x = (int) point.getX() - valueW / 2;
			int y = (int) point.getY() - h;
			g2.drawString(numberFormat.format(ratio * 100) + "%", x, y);
		}
	}

	/**
	 * 
	 * 格式化double值，保留指定位数的小数位 描述:
	 * 
	 * @param source
	 * @param len
	 * @return
	 */
	private String doubleToString(double source, int len) {
		String tmp = null;
		StringBuffer target = new StringBuffer();
		String end;
		// Splits the decimal text of the value at the point and keeps at most len fraction digits,
		// cutting rather than rounding. 2.999 with len 2 gives 2.99, and 12.5 stays 12.5. A finite
		// double's String.valueOf always contains a point, so index 1 exists for it.
		String start = String.valueOf(source).split("\\.")[0];
		String target2 = String.valueOf(source).split("\\.")[1];
		try {
			if (target2.length() > len) {
				tmp = target2.substring(0, len);
				end = tmp;
			} else {
				tmp = target2;
				end = tmp;
			}

		} catch (Exception e) {
			end = target2;
			e.printStackTrace();
		}

		target.append(start);
		target.append(".");
		target.append(end);
		return target.toString();
	}

	/**
	 * 填充外圈所占区域
	 * 
	 * @param g2
	 */
	private void fillLabelsArea(Graphics2D g2) {
		int slot = dataSet.size();

		for (int i = 0; i < slot; i++) {
			fillLabelArea(g2, i);
		}
	}

	/**
	 * 填充每个外圈所占区域
	 * 
	 * @param g2
	 * @param i
	 */
	private void fillLabelArea(Graphics2D g2, int i) {
		// Arc2D measures angles counter-clockwise from three o'clock with y up, so 90 +
		// i*appendAngle is the same direction as axis i in getPointByValue.
		double sin = 90 + (i * appendAngle);
		String title = dataSet.getKey(i);
		// 文字大小换算成角度
		double angle_1 = calcLabelAngle(g2, chartAvailable.getWidth(), title) / 2.0;
		double angle_2 = 0d;
		double spaceAngle = 12d;
		if (i >= dataSet.size() - 1) {
			angle_2 = calcLabelAngle(g2, chartAvailable.getWidth(), dataSet.getKey(0)) / 2.0;
		} else {
			angle_2 = calcLabelAngle(g2, chartAvailable.getWidth(), dataSet.getKey(i + 1)) / 2.0;
		}

		// Segment i runs from label i to label i+1 (wrapping to label 0), leaving free half of
		// each label's angular width plus one degree. With 72 degrees per axis and half widths 10
		// and 8, axis 0 starts at 90+10+1 = 101 and spans 72-10-8-2 = 52 degrees.
		java.awt.geom.Arc2D.Double arc =
				new Arc2D.Double(chartAvailable, sin + angle_1 + 1, appendAngle - angle_1 - angle_2 - 2, Arc2D.PIE);

		g2.setPaint(outCircleLinePaint);
		g2.fill(arc);
	}

	/**
	 * Treats the label's pixel width as a chord and returns the angle it spans,
	 * 2*asin(chord/diameter) in degrees. 100 px on a 280 px circle gives about 41.8 degrees. A
	 * label wider than the diameter makes asin return NaN. Leaves labelFont set on g2.
	 */
	private double calcLabelAngle(Graphics2D g2, double diameter, String label) {
		g2.setFont(labelFont);
		double len = g2.getFontMetrics().stringWidth(label);
		/*
		 * (asin(弦/2/半径)*180/Math.PI)*2
		 */
		return 2 * Math.asin(len / 2 / (diameter / 2)) * 180 / Math.PI;
	}

	/**
	 * The view accessors return the inherited bounds unchanged.
	 */
	public int getViewHeight() {
		return _h;
	}

	public int getViewWidth() {
		return _w;
	}

	public int getViewX() {
		return _x;
	}

	public int getViewY() {
		return _y;
	}

	public Paint getPieBackground() {
		return PieBackground;
	}

	public void setPieBackground(Paint pieBackground) {
		PieBackground = pieBackground;
	}

	public Paint getChartBackground() {
		return chartBackground;
	}

	public void setChartBackground(Paint chartBackground) {
		this.chartBackground = chartBackground;
	}

	public boolean isShowBackground() {
		return isShowBackground;
	}

	public void setShowBackground(boolean isShowBackground) {
		this.isShowBackground = isShowBackground;
	}

	public boolean isShowOutCircleLine() {
		return isShowOutCircleLine;
	}

	public void setShowOutCircleLine(boolean isShowOutCircleLine) {
		this.isShowOutCircleLine = isShowOutCircleLine;
	}

	public int getOutCircleLineWidth() {
		return outCircleLineWidth;
	}

	public void setOutCircleLineWidth(int outCircleLineWidth) {
		this.outCircleLineWidth = outCircleLineWidth;
	}

	public Color getOutCircleLinePaint() {
		return outCircleLinePaint;
	}

	public void setOutCircleLinePaint(Color outCircleLinePaint) {
		this.outCircleLinePaint = outCircleLinePaint;
	}

	public boolean isShowLabel() {
		return isShowLabel;
	}

	public void setShowLabel(boolean isShowLabel) {
		this.isShowLabel = isShowLabel;
	}

	public Font getLabelFont() {
		return labelFont;
	}

	public void setLabelFont(Font labelFont) {
		this.labelFont = labelFont;
	}

	public Paint getLabelPaint() {
		return labelPaint;
	}

	public void setLabelPaint(Paint labelPaint) {
		this.labelPaint = labelPaint;
	}

	public boolean isShowGridLine() {
		return isShowGridLine;
	}

	public void setShowGridLine(boolean isShowGridLine) {
		this.isShowGridLine = isShowGridLine;
	}

	public Paint getGridLinePaint() {
		return gridLinePaint;
	}

	public void setGridLinePaint(Paint gridLinePaint) {
		this.gridLinePaint = gridLinePaint;
	}

	public int getGridLineWidth() {
		return gridLineWidth;
	}

	public void setGridLineWidth(int gridLineWidth) {
		this.gridLineWidth = gridLineWidth;
	}

	public int getOutCirclepadding() {
		return outCirclepadding;
	}

	public void setOutCirclepadding(int outCirclepadding) {
		this.outCirclepadding = outCirclepadding;
	}

	public Paint getOutCirclepaddingPaint() {
		return outCirclepaddingPaint;
	}

	public void setOutCirclepaddingPaint(Paint outCirclepaddingPaint) {
		this.outCirclepaddingPaint = outCirclepaddingPaint;
	}

	public Paint getContentPaint() {
		return contentPaint;
	}

	public void setContentPaint(Paint contentPaint) {
		this.contentPaint = contentPaint;
	}

	public int getContentAlpha() {
		return contentAlpha;
	}

	public void setContentAlpha(int contentAlpha) {
		this.contentAlpha = contentAlpha;
	}

	public boolean isShowContentBorder() {
		return isShowContentBorder;
	}

	public void setShowContentBorder(boolean isShowContentBorder) {
		this.isShowContentBorder = isShowContentBorder;
	}

	public int getContentBorderWidth() {
		return contentBorderWidth;
	}

	public void setContentBorderWidth(int contentBorderWidth) {
		this.contentBorderWidth = contentBorderWidth;
	}

	public int getDivisionLineWidth() {
		return divisionLineWidth;
	}

	public void setDivisionLineWidth(int divisionLineWidth) {
		this.divisionLineWidth = divisionLineWidth;
	}

	public Paint getDivisionLinePaint() {
		return divisionLinePaint;
	}

	public void setDivisionLinePaint(Paint divisionLinePaint) {
		this.divisionLinePaint = divisionLinePaint;
	}

	public boolean isShowValue() {
		return isShowValue;
	}

	public void setShowValue(boolean isShowValue) {
		this.isShowValue = isShowValue;
	}

	public Font getValueFont() {
		return valueFont;
	}

	public void setValueFont(Font valueFont) {
		this.valueFont = valueFont;
	}

	public Paint getValuePaint() {
		return valuePaint;
	}

	public void setValuePaint(Paint valuePaint) {
		this.valuePaint = valuePaint;
	}

	public boolean isDrawValuePoint() {
		return isDrawValuePoint;
	}

	public void setDrawValuePoint(boolean isDrawValuePoint) {
		this.isDrawValuePoint = isDrawValuePoint;
	}

	public Paint getValuePointInnerPaint() {
		return valuePointInnerPaint;
	}

	public void setValuePointInnerPaint(Paint valuePointInnerPaint) {
		this.valuePointInnerPaint = valuePointInnerPaint;
	}

	public int getValuePointInnerDiameter() {
		return valuePointInnerDiameter;
	}

	public void setValuePointInnerDiameter(int valuePointInnerDiameter) {
		this.valuePointInnerDiameter = valuePointInnerDiameter;
	}

	public int getPaddingHeight() {
		return paddingHeight;
	}

	public void setPaddingHeight(int paddingHeight) {
		this.paddingHeight = paddingHeight;
	}

	public int getPaddingWidth() {
		return paddingWidth;
	}

	public void setPaddingWidth(int paddingWidth) {
		this.paddingWidth = paddingWidth;
	}

	public double getMinValue() {
		return minValue;
	}

	public void setMinValue(double minValue) {
		this.minValue = minValue;
	}

	public double getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(double maxValue) {
		this.maxValue = maxValue;
	}

	public double getUnitValue() {
		return unitValue;
	}

	public void setUnitValue(double unitValue) {
		this.unitValue = unitValue;
	}

	/**
	 * 添加一个项
	 * 
	 * @param radar
	 */
	public void addItem(ItemNewRadar radar) {
		// The value starts at 0 and the radar is stored under the same title, so titles link value
		// and radar. The axis angle is recomputed from the new count (four items give 90 degrees),
		// and the display is redrawn.
		this.dataSet.addValue(radar.getTitle(), 0d);
		this.dataSet.addRadar(radar.getTitle(), radar);
		this.appendAngle = 360d / this.dataSet.size();
		Globals.redraw();
	}

	/**
	 * 删除一个项
	 * 
	 * @param radar
	 */
	public void removeItem(ItemNewRadar radar) {
		// Removes the value by title and recomputes the spacing. With no items left, 360/0.0 gives
		// Infinity, but paint draws no axes under three items.
		this.dataSet.removeValue(radar.getTitle());
		this.appendAngle = 360d / this.dataSet.size();
		Globals.redraw();
	}

	public void modifyItemValue(ItemNewRadar radar, double value) {
		this.dataSet.setValue(radar.getTitle(), value);
		Globals.redraw();
	}

	/**
	 * Limit and range changes do not redraw, unlike add, remove and value changes.
	 */
	public void modifyItemLimit(ItemNewRadar radar) {
		this.dataSet.changeLimit(radar);
	}

	public void modifyItemValueRange(ItemNewRadar radar) {
		this.dataSet.changeValueRange(radar);
	}

	public RadarDataSet getDataSet() {
		return dataSet;
	}

	/**
	 * Replacing the data set leaves appendAngle unchanged, so the spacing stays that of the
	 * previous items until addItem or removeItem runs.
	 */
	public void setDataSet(RadarDataSet dataSet) {
		this.dataSet = dataSet;
	}

}
