/*
 * Draws a bar-chart frame inside this item's bounds: a background grid, a Y-axis ruler with value
 * labels, and a unit caption, in either a flat or a pseudo-3D style. It also holds many display
 * options as plain fields and accessors. paint first fixes the margins and grid height in
 * calculateMargin, then uses _type to pick either paintView plus paintCoord or paintSolidView plus
 * paintSolidCoord. setYCoord sets the value range and the grid count that those painters divide
 * the height by. A right-click shows one popup menu shared by all instances. translate and delete
 * also act on other items in the editor's current layer.
 */
package syrilia.meta.mef;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPopupMenu;

import kits.system.RunParameter;

import syrilia.meta.ui.FontProperty;

/**
 * 柱状图
 */
public class ItemStickView extends Item implements java.awt.event.MouseListener, Cloneable, java.io.Serializable {
	private static final long serialVersionUID = 991010029339333L;
	public FontProperty titleFontPropetry = new FontProperty(); // 标题字体属性
	public FontProperty staffFontPropetry = new FontProperty();// 刻度尺字体属性
	public FontProperty stickTitleFontProperty = new FontProperty();// 柱状条标题字体属性
	public FontProperty stickValueFontProperty = new FontProperty();// 柱状条数值字体属性
	public FontProperty stickPercentFontProperty = new FontProperty();// 柱状条百分比字体属性

	public int startYYY = 0; // 柱状图启动标志：1启动，0关闭
	public double startPoint = 0; // 柱状低点值

	public ItemStick _itemStick; // 柱状条
	public int showValue = 0; // 显示状态量标志：1显示，0不显示
	public int stepTime = 1000; // 系统刷新时间，默认为1000毫秒

	public static final int PLAIN = 0;// 平顶式Y坐标系统
	public static final int SOLID = 1;// 立体式Y坐标系统

	private int _type = PLAIN;// 图表类型：立体式和平顶式

	/**
	 * Defaults match setYCoord(1000, 0, 100, 0): (1000 - 0) / 100 gives the default grid count of
	 * 10.
	 */
	protected double _yMaxValue = 1000.0; // Y坐标系统上限(可能不是在Y轴上的最大值)
	protected double _yMinValue = 0.0; // Y坐标系统下限(可能不是在Y轴上的最小值)
	protected double _yPriScale = 100.0; // Y坐标系统主点
	protected double _ySecScale = 0.0; // Y坐标系统次点
	protected String _yUnit; // Y坐标系统单位
	protected int _yGridCount = 10; // 格子数量

	/**
	 * Recomputed on every paint by calculateMargin, so any value set here is overwritten before
	 * drawing.
	 */
	protected double _yGridLength; // 格子高度
	protected java.awt.Color _gridColor = java.awt.Color.black; // 格子颜色
	/**
	 * Pixel offsets of the solid style: the back plane is drawn Y_DEPTH higher than the front
	 * edges, and the side wall reaches X_DEPTH to the left.
	 */
	public static final int X_DEPTH = 24;// 立体型x 坐标系统的偏移量
	public static final int Y_DEPTH = 16;// 立体型y 坐标系统的偏移量

	/**
	 * These four are set to fixed values by calculateMargin on each paint and stay 0 until the
	 * first paint.
	 */
	protected int _topMargin; // 坐标系统顶部边界
	protected int _leftMargin; // 坐标系统左侧边界
	protected int _xCoordMargin; // X坐标刻度尺的边界
	protected int _xCoordLength; // X坐标刻度尺的水平长度

	protected boolean showStickTitle = false;
	
	/**
	 * Static, so every chart shares one menu; it is built on the first right-click by any
	 * instance.
	 */
	protected static JPopupMenu POP = null;
	
	private static final Color defaultValueColor = Color.black; // 默认数据框颜色
	private Color showValueColor = defaultValueColor; // 数据框颜色
	private boolean isHide = false; // 是否隐藏指示值, 默认不隐藏
	private boolean isAbsolute = false; // 柱状条是否绝对化显示
	public int showPercentValue = 0; // 是否显示百分比值
	private boolean isShowLimit = false; // 是否显示界限
	private boolean isFillLimit = false; // 是否显示冲天效果
	private java.awt.Color fillLimitColor = null;// 冲天效果点颜色
	private boolean isFillLimitWarning; // 是否显示高低报警
	private java.awt.Color fillLimitWarningColor; // 填充高低报警颜色
	private java.awt.Color alarmColor;// 告警色
	private boolean isFillAlarm;// 填充告警色
	private boolean isVertical = true; // 数据框是否垂直对齐
	private boolean isTextAlignVertical = false; // 是否垂直显示
	private boolean isNeedShowFilter = false; // 默认不显示filter值
	private float filterValue = 0.0f; // filter值
	public static final byte COMMON_MODE = 0x0; // 普通模式：绝对值话
	public static final byte HIGH_MODE = 0x1; // 高度模式：显示绝对值
	public static final byte RATIO_MODE = 0x2; // 比例模式：按比例显示(上限下限)
	public static final byte SPLICE_MODE = 0x3; // 拼接模式：隐转实
	private byte cur_mode = COMMON_MODE; // 当前模式: 普通模式
	private boolean isTrans = false; // 是否实现透明效果, 默认为false
	private int transAlpha = 0; // 透明度, 0-不透明, 100为全透明
	private boolean isShowVerticalLine = false; // 是否显示垂直金字塔条
	private int gridWidth = 15; // 组件网格间隙
	private boolean isAreaColorFill = false; // 是否区间颜色填充
	private java.util.List<Object[]> areaColors = new java.util.ArrayList<Object[]>(); // 区间默认颜色
	private boolean isShowStaff = true; // 是否显示刻度尺
	private java.awt.Color titleCr = null; //标题颜色

	/**
	 * An unset title colour reads as red, but the field itself stays null.
	 */
	public java.awt.Color getTitleCr() {
		if (titleCr == null) {
			return java.awt.Color.red;
		}
		return titleCr;
	}

	public void setTitleCr(java.awt.Color titleCr) {
		this.titleCr = titleCr;
	}

	public boolean isShowTitle() {
		return isShowTitle;
	}

	public void setShowTitle(boolean isShowTitle) {
		this.isShowTitle = isShowTitle;
	}

	private boolean isShowTitle = false; 

	/**
	 * When false, which is the default, toNumberString groups the flat-style ruler labels with
	 * commas.
	 */
	public boolean isHideValueCommma() {
		return hideValueCommma;
	}

	public void setHideValueCommma(boolean hideValueCommma) {
		this.hideValueCommma = hideValueCommma;
	}

	private boolean hideValueCommma;
	
	/**
	 * 初始化右键的弹出菜单
	 */
	private static void initPOP() {
		POP = new JPopupMenu("view");
		POP.add(new CmdStyle(5));
		POP.add(new CmdStyle(6));
		POP.addSeparator();
		POP.add(new CmdDelete()); //增加    "删除"
	}

	/**
	 * 构造函数
	 * @param x 整形
	 * @param y 整形
	 * @param w 整形
	 * @param h 整形
	 */
	public ItemStickView(int x, int y, int w, int h) {
		// Line width 0 makes paint skip the outline. The chart type comes from the editor's
		// current view option rather than the PLAIN field default.
		super(x, y, w, h);
		this.setFillColor(new Color(217, 217, 217));// 设置填充色
		_lineWidth = 0;// 设置线宽为0

		_type = Globals.getEditor().getViewOption();
	}

	/**
	 * 是否可以调整大小
	 * @return 布尔型
	 */
	public boolean isResizable() {
		return true;
	}

	/**
	 * 图形元素的合法性检测方法
	 * @return 布尔型
	 */
	public boolean OK() {
		return super.OK();// 检测合法性
	}

	/**
	 * A hidden chart draws at most a dashed outline; otherwise the chart is drawn in the style
	 * chosen by _type.
	 */
	public void paint(java.awt.Graphics g) {
		if (!this.getIsHide()) { 
			// Both title and ruler fonts are rebuilt when the title font is null; clone leaves
			// both null when copying them fails.
			if (titleFontPropetry == null) {
				titleFontPropetry = new FontProperty();
				staffFontPropetry = new FontProperty();
			}
			// The outline sits one pixel outside the item bounds on every side.
			if (_lineWidth > 0) {
				g.setColor(_lineColor);
				g.drawRect(_x - 1, _y - 1, _w + 1, _h + 1);
			}

			// Must come before the painters, which all read the margins and _yGridLength it sets.
			calculateMargin();

			// A _type other than PLAIN or SOLID leaves the visible chart blank.
			if (_type == PLAIN) {
				paintView(g);
				paintCoord(g);
			}
			if (_type == SOLID) {
				paintSolidView(g);
				paintSolidCoord(g);
			}
		} else {
			// In run type 1 a hidden chart draws nothing; paintViewSign itself only draws in run
			// types 2 and 4.
			if (RunParameter.getCurrentRunType() != 1) {
				paintViewSign(g);
			}
		}

	}

	/**
	 * 图表类型为平顶式的时候，图表的显示
	 * @param g
	 * 	java.awt.Graphics     图表
	 */
	void paintView(java.awt.Graphics g) {
		// Draws the plot-area background in one of two looks, then the unit caption.
		java.awt.Graphics2D g2 = (java.awt.Graphics2D) g;
		Color cylinderCr = new Color(6, 86, 74);//金字塔柱的颜色
		Color gridCr = new Color(33,62,78);
		// The striped look ignores _fillColor, _gridColor and _yGridCount; it uses fixed colours
		// and gridWidth pixel spacing.
		if (this.isShowVerticalLine) {
			
			if (this._filled) {
				g.setColor(cylinderCr.darker());
				g.fillRect(_x + _leftMargin, _y + _topMargin,
						_w - _leftMargin, _h - _topMargin);
			}
			
			g.setColor(gridCr);
			g2.setStroke(new BasicStroke(1.0f));//设置线宽为1
			// Horizontal lines are spaced gridWidth apart counting up from the bottom edge. For
			// example, h=330 with top margin 30 and gridWidth 15 gives 20 lines, the last one at
			// the top margin.
			int yCount = (_h - _topMargin) / this.gridWidth;
			for (int i = 1; i <= yCount; i++) {
				g.drawLine(_x + _leftMargin + 1, _y + _h - i * this.gridWidth, this._x + _w -1, _y
						+ _h - i * this.gridWidth);
			}
			
			// Vertical lines are spaced gridWidth apart from the left margin toward the right
			// edge.
			int xCount = (_w - _leftMargin) / this.gridWidth;
			for (int i = 1; i <= xCount; i++) {
				g.drawLine(_x + _leftMargin + i * this.gridWidth, _y + _h - 1, _x + _leftMargin + i * this.gridWidth,
						_y + _topMargin + 1);
			}
			
			g.setColor(new Color(151,205,243));
			g2.setStroke(new BasicStroke(2.0f));
			// A 2-pixel accent line drawn 3 pixels below the item's bottom edge.
			g.drawLine(_x + _leftMargin, _y + _h + 3, this._x + _w, _y + _h + 3);
			g.setColor(new Color(6,48,31));
			// Alternate bands 3*gridWidth tall, counted from the bottom, are filled after the
			// grid, so they cover the grid lines inside them. With h=290 and gridWidth 15, chi=7;
			// band 6 would start at _y+20, above the margin, so it is clipped to start at _y+30
			// with height 35.
			int chi = (_h/(3 * this.gridWidth)) + 1;
			for (int i = 1; i <= chi; i++) {
				if (i % 2 == 0) {
					int tempBgH = this._y + _h - i * 3 * this.gridWidth;
					int tempH = 3 * this.gridWidth;
					if (tempBgH < _y + _topMargin) {
						tempH -= this._y + _topMargin - tempBgH;
						tempBgH = _y + _topMargin;
					}
					g.fillRect(_x + _leftMargin, tempBgH, _w - _leftMargin, tempH);
				}
			}
			
		} else {
			/* 填充Y坐标系，决不采用框的引出色 */
			if (_filled) {
				// Plain look: fill, a border, then _yGridCount-1 inner lines. Each offset is
				// truncated on its own, so a grid length of 27.5 puts lines at 27, 55 and 82.
				g.setColor(_fillColor);
				g.fillRect(_x + _leftMargin, _y + _topMargin,
						_w - _leftMargin, _h - _topMargin);
			}

			/* 画网格等 */
			g.setColor(_gridColor);
			g.drawRect(_x + _leftMargin, _y + _topMargin, _w - _leftMargin, _h
					- _topMargin);

			for (int i = 1; i < _yGridCount; i++)
				g.drawLine(_x + _leftMargin, _y + _topMargin
						+ (int) (i * _yGridLength), this._x + _w, _y
						+ _topMargin + (int) (i * _yGridLength));
		}
		/* 画单位，若有 */
		String unit;
		// A null or empty unit gives a caption saying the unit is not set. The caption sits 5
		// pixels above the plot, shifted by the title font's X/Y offsets.
		if (this.getYUnit() == null || this.getYUnit().equals("")) {
			unit = new String("单位：（未标识）");
		} else {
			unit = new String("单位：（" + this.getYUnit() + "）");
		}
		g.setFont(titleFontPropetry.getFont());
		g.setColor(titleFontPropetry.getColor());
		if (titleFontPropetry.getIsShow())
			g.drawString(unit, _x + _leftMargin + titleFontPropetry.getX(), _y
					+ _topMargin - 5 + titleFontPropetry.getY());
	}

	/**
	 * The ruler sits 20 pixels from the left, inside the 30-pixel margin. It has a major tick 10
	 * pixels long at each of the _yGridCount+1 grid lines and four half-length minor ticks per
	 * cell.
	 */
	void paintCoord(java.awt.Graphics g) {
		/* 画坐标系统 */
		g.setColor(_gridColor);

		if (this.isShowStaff()) {
			g.drawLine(_x + _xCoordMargin, _y + _topMargin, _x + _xCoordMargin, _y
					+ _h);
			for (int i = 0; i <= _yGridCount; i++) {
				g.drawLine(_x + _xCoordMargin - _xCoordLength, _y + _topMargin
						+ (int) (i * _yGridLength), this._x + _xCoordMargin,
						_y + _topMargin + (int) (i * _yGridLength));
				if (i < _yGridCount) {
					for (int j = 1; j < 5; j++) {
						// The fifth-step is truncated before multiplying, so a grid length of 30
						// gives minor ticks at 6, 12, 18 and 24, and 27.5 gives 5, 10, 15 and 20.
						g.drawLine(_x + _xCoordMargin - _xCoordLength / 2 ,
								_y + _topMargin + (int) (i * _yGridLength)
										+ (int) (_yGridLength / 5) * j,
								this._x + _xCoordMargin, _y + _topMargin
										+ (int) (i * _yGridLength)
										+ (int) (_yGridLength / 5) * j);
					}
				}
			}
		}
		/* 画刻度 */
		g.setFont(staffFontPropetry.getFont());
		g.setColor(staffFontPropetry.getColor());
		// Labels run from _yMaxValue at the top down in _yPriScale steps, truncated to int; 1000
		// and 100 give 1000, 900, … 0. Each label ends near the item's left edge, and half the
		// ascent-minus-descent height centres it on its tick.
		for (int i = 0; i <= _yGridCount; i++) {
			FontMetrics fm = g.getFontMetrics();

			int w = fm
					.stringWidth(Integer.toString((int) (_yMaxValue - i
							* _yPriScale)));
			int h = fm.getAscent() - fm.getDescent();
			if(staffFontPropetry.getIsShow())
				g.drawString(toNumberString((int) (_yMaxValue - i * _yPriScale)),
						_x - w + staffFontPropetry.getX(), _y + _topMargin
									+ (int) (i * _yGridLength) + h / 2 + staffFontPropetry.getY());
		}
	}
	
	/**
	 * Returns the bare digits when hideValueCommma is true.
	 */
	private String toNumberString(int value){
		StringBuffer sb = new StringBuffer(Integer.toString(value));
		if(!this.hideValueCommma){
			// Commas go in every three digits, counting from the right. The loop stops before
			// index 0 (index 1 after a minus sign), so "123456" becomes "123,456" with no leading
			// comma, and "1234567" becomes "1,234,567".
			for(int i = sb.length() - 3 ; i > (value < 0 ? 1 : 0); i-=3){
				sb.insert(i, ",");
			}
		}
		
		return sb.toString();
	}

	/**
	 * 处理立体型面板
	 * 
	 * @param g
	 */
	void paintSolidView(java.awt.Graphics g) {

		// The fill colour is set before the _filled test, so the side wall at the polygon fill
		// below uses it even when the chart is unfilled.
		g.setColor(_fillColor);
		// 1.先填充，防止坐标系覆盖
		if (_filled)
			g.fillRect(_x + _leftMargin, _y + _topMargin - ItemStickView.Y_DEPTH,
					_w - _leftMargin, _h - _topMargin);

		// 2.填充2面体面
		int[] _wallX = { _x + _leftMargin - ItemStickView.X_DEPTH, _x + _leftMargin,
				this._x + _leftMargin, _x + _leftMargin - ItemStickView.X_DEPTH };
		int[] _wallY = { _y + _topMargin, _y + _topMargin - ItemStickView.Y_DEPTH, _y + _h
				- ItemStickView.Y_DEPTH, _y + _h };

		// The left wall is a parallelogram joining the front-left edge, X_DEPTH further left, to
		// the raised back plane's left edge.
		g.fillPolygon(new java.awt.Polygon(_wallX, _wallY, 4));

		// 3.3面体底面,底面颜色暗一些，所以调色
		int[] _baseX = { _x + _leftMargin, _x + _w, _x + _w - ItemStickView.X_DEPTH,
				_x + _leftMargin - ItemStickView.X_DEPTH };
		int[] _baseY = { _y + _h - ItemStickView.Y_DEPTH, _y + _h - ItemStickView.Y_DEPTH, _y + _h,
				_y + _h };

		java.awt.Polygon _base = new java.awt.Polygon(_baseX, _baseY, 4);

		// The floor joins the back plane's bottom edge to a front edge shifted left by X_DEPTH, in
		// a darker shade of the fill.
		g.setColor(_fillColor.darker());
		g.fillPolygon(_base);

		// 4.画颜色线
		g.setColor(Color.gray);
		// Each grid level gets a line across the back plane and a matching diagonal on the wall;
		// the two meet at the wall's back edge.
		for (int m = 1; m < _yGridCount; m++) {
			g.drawLine(_x + _leftMargin, _y + _topMargin
					+ (int) (m * _yGridLength) - ItemStickView.Y_DEPTH, this._x + _w, _y
					+ _topMargin + (int) (m * _yGridLength) - ItemStickView.Y_DEPTH);
			g.drawLine(_x + _leftMargin - ItemStickView.X_DEPTH,
					_y + _topMargin + (int) (m * _yGridLength), _x
							+ _leftMargin, _y + _topMargin - ItemStickView.Y_DEPTH
							+ (int) (m * _yGridLength));
		}

		// 5.画框线
		g.drawRect(_x + _leftMargin, _y + _topMargin - ItemStickView.Y_DEPTH, _w
				- _leftMargin, _h - _topMargin);
		g.drawLine(_x + _leftMargin - ItemStickView.X_DEPTH, _y + _topMargin, _x
				+ _leftMargin, _y + _topMargin - ItemStickView.Y_DEPTH);
		g.drawLine(_x + _leftMargin - ItemStickView.X_DEPTH, _y + _h, _x
				+ _leftMargin, _y + _h - ItemStickView.Y_DEPTH);

		// 画网格的框
		g.setColor(_gridColor);
		// The wall's front edge, the floor's front edge and its right slant are drawn in the grid
		// colour, over the grey lines.
		g.drawLine(_x + _leftMargin - ItemStickView.X_DEPTH, _y + _topMargin, _x
				+ _leftMargin - ItemStickView.X_DEPTH, _y + _h);
		g.drawLine(_x + _leftMargin - ItemStickView.X_DEPTH, _y + _h, _x + _w
				- ItemStickView.X_DEPTH, _y + _h);
		g.drawLine(_x + _w - ItemStickView.X_DEPTH, _y + _h, _x + _w, _y + _h
				- ItemStickView.Y_DEPTH);

		// 6.画单位
		String unit;
		if (this.getYUnit() == null || this.getYUnit().equals("")) {
			unit = new String("单位：（未标识）");
		} else {
			unit = new String("单位：（" + this.getYUnit() + "）");
		}
		// The caller's font is restored afterwards. The caption sits 20 pixels above the margin,
		// rather than 5, to clear the plane raised by Y_DEPTH.
		java.awt.Font font = g.getFont();
		g.setFont(titleFontPropetry.getFont());
		g.setColor(titleFontPropetry.getColor());
		if (titleFontPropetry.getIsShow())
			g.drawString(unit, _x + _leftMargin + titleFontPropetry.getX(),
						_y + _topMargin - 20 + titleFontPropetry.getY());
		g.setFont(font);
	}

	/**
	 * Same labels and placement as paintCoord, but without comma grouping and without a ruler.
	 */
	void paintSolidCoord(java.awt.Graphics g) {
		/* 画刻度 */
		g.setFont(staffFontPropetry.getFont());
		g.setColor(staffFontPropetry.getColor());
		for (int i = 0; i <= _yGridCount; i++) {
			FontMetrics fm = g.getFontMetrics();
			// 只显示主要步长的值
			int w = fm
					.stringWidth(Integer.toString((int) (_yMaxValue - i
							* _yPriScale)));
			int h = fm.getAscent() - fm.getDescent();
			//指示值刻度框
			if(staffFontPropetry.getIsShow())
				g.drawString(Integer.toString((int) (_yMaxValue - i * _yPriScale)),
					_x - w + staffFontPropetry.getX(), _y + _topMargin
							+ (int) (i * _yGridLength) + h / 2 + staffFontPropetry.getY());
		}
	}

	/**
	 * Margins are constant; only the grid height depends on the size. For example, h=230 with 10
	 * cells gives 20.0 pixels. A grid count of 0 makes this double division give infinity instead
	 * of throwing.
	 */
	private void calculateMargin() {
		_leftMargin = 30; // 坐标系统左侧边界，修改这个值可以对付不同长度的量程

		_topMargin = 30; // 坐标系统顶部边界，修改这个值可以对付不同的字号

		_yGridLength =(double) (_h - _topMargin) / _yGridCount; // 格子高度

		_xCoordMargin = 20; // X坐标刻度尺的边界
		_xCoordLength = 10; // X坐标刻度尺的水平长度
	}

	/**
	 * 设置图表的类型
	 * @param type 整形
	 */
	public void setType(int type) {
		_type = type;
	}

	/**
	 * 获取图表的类型
	 * @return 整形
	 */
	public int getType() {
		return _type;
	}

	/**
	 * 设置格子的颜色
	 * @param gridColor  java.awt.Color
	 */
	public void setGridColor(java.awt.Color gridColor) {
		_gridColor = gridColor;
	}

	/**
	 * 获取格子的颜色
	 * @return  java.awt.Color
	 */
	public java.awt.Color getGridColor() {
		return _gridColor;
	}

	/**
	 * 设置Y坐标系统上限
	 * @param upper double
	 * @param lower double
	 * @param primaryScale double
	 * @param secondaryScale double
	 */
	public void setYCoord(double upper, double lower, double primaryScale,
			double secondaryScale) {
		_yMaxValue = upper;
		_yMinValue = lower;
		_yPriScale = primaryScale;
		_ySecScale = secondaryScale;
		_yGridCount = (int) ((_yMaxValue - _yMinValue) / _yPriScale);
	}

	/**
	 * 设置Y坐标系统的单位
	 * @param unit String
	 */
	public void setYUnit(String unit) {
		_yUnit = unit;
	}

	/**
	 * 获取Y坐标系统的单位
	 * @return String
	 */
	public String getYUnit() {
		return _yUnit;
	}

	/**
	 * 获取Y坐标系统的上限
	 * @return double
	 */
	public double getYMaxValue() {
		return _yMaxValue;
	}

	/**
	 * 获取Y坐标系统的下限
	 * @return  double
	 */
	public double getYMinValue() {
		return _yMinValue;
	}

	/**
	 * 获取Y坐标系统的主体尺度
	 * @return double
	 */
	public double getYPriScale() {
		return _yPriScale;
	}

	/**
	 * 获取Y坐标系统的次体尺度
	 * @return double
	 */
	public double getYSecScale() {
		return _ySecScale;
	}

	/**
	 * These give the plot area in editor coordinates, using the margins from the last paint.
	 */
	public int getViewX() {
		return _x + _leftMargin;
	}

	public int getViewY() {
		return _y + _topMargin;
	}

	public int getViewWidth() {
		return _w - _leftMargin;
	}

	public int getViewHeight() {
		return _h - _topMargin;
	}

	/**鼠标事件处理：按下右键时显示弹出菜单
	 * @param e java.awt.event.MouseEvent */
	public void mousePressed(java.awt.event.MouseEvent e) {
		if (e.getModifiers() == java.awt.event.InputEvent.BUTTON3_MASK) {
			if (POP == null)// 首次使用时才创建
				initPOP();
			POP.show( this._editor.getAwtComponent(), e.getX(), e.getY());
		}
	}

	/**
	 * 鼠标事件处理在画面上听到该组件内移动时触发
	 * @param e java.awt.event.MouseEvent
	 */
	public void mouseMoved(java.awt.event.MouseEvent e) {
	}

	/**
	 * 鼠标事件处理在鼠标按钮在panel中拖动时
	 * @param e java.awt.event.MouseEvent
	 * */
	public void mouseDragged(java.awt.event.MouseEvent e) {
	}
	
	public void mouseClicked(java.awt.event.MouseEvent e) {}

	public void mouseReleased(java.awt.event.MouseEvent e) {
	}

	public void mouseExited(java.awt.event.MouseEvent e) {}

	public void mouseEntered(java.awt.event.MouseEvent e) {}
	
	/**
	 * Replaces the grid colour and the title and ruler font properties with copies. If cloning a
	 * font fails, both are set to null, and paint recreates them.
	 */
	public Object clone(Editor _editor) {
		Object obj=null;
		ItemStickView stickView = (ItemStickView) super.clone(_editor);
		stickView._gridColor = new Color(this._gridColor.getRGB());
		try {
			stickView.titleFontPropetry = (FontProperty)titleFontPropetry.clone();
			stickView.staffFontPropetry = (FontProperty)staffFontPropetry.clone();
		} catch (Exception e) {
			stickView.titleFontPropetry = null;
			stickView.staffFontPropetry = null;
		}
		
		return stickView;
	}

	/**
	 * 删除柱状图表
	 */
	public void delete() {
		if (_layerItem != null)
			_layerItem.delete(this); // 将图形元素从图层元素里删除

		// 图层内容不为空时，删除其中的第一个图形标识
		if (!this._editor.getLayerManager().getLayerItem().getContent().isEmpty()) {
			ArrayList<?> content = this._editor.getLayerManager().getLayerItem().getContent(); // 返回存储对象内容的列表
			for (int i = 0; i < content.size(); i++) {
				Item t = (Item) content.get(i); // 获取列表中的图形元素
				if (t instanceof ItemIdentity) {
					t.delete();
					return;
				}
			}
		}
	}

	/**
	 * 同时移动图表和柱状条
	 * @param dx 整形
	 * @param dy 整形
	 */
	public void translate(int dx, int dy) {
		getBounds();
		_x += dx;
		_y += dy;

		ArrayList<?> content = Globals.getEditor().getLayerManager().getLayerItem().getContent();
		for (int m = 0; m < content.size(); m++) {
			Item curItem = (Item) content.get(m);
			if (curItem instanceof ItemStick) {
				curItem.translate(dx, dy);
			}
		}

	}

	/**
	 * 是否显示title
	 * @return 布尔型
	 */
	public boolean isShowStickTitle() {
		return showStickTitle;
	}

	/**
	 * 设置是否显示title
	 * @param showStickTitle 布尔型
	 */
	public void setShowStickTitle(boolean showStickTitle) {
		this.showStickTitle = showStickTitle;
	}

	/**
	 * 获取显示数值的颜色
	 * @return  java.awt.Color
	 */
	public Color getShowValueColor() {
		// A null colour is replaced by black and stored, so later reads skip the check.
		if (showValueColor == null) {
			showValueColor = defaultValueColor;
		}
		return showValueColor;
	}

	/**
	 * 设置显示数值的颜色
	 * @param showValueColor java.awt.Color
	 */
	public void setShowValueColor(Color showValueColor) {
		this.showValueColor = showValueColor;
	}

	/**
	 * 设置标识体是否隐藏
	 * @param isHide 布尔型
	 */
	public void setIsHide(boolean isHide) {
		this.isHide = isHide;
	}

	/**
	 * 返回标识
	 * @return 布尔型
	 */
	public boolean getIsHide() {
		return isHide;
	}

	/**
	 * Draws a 2-on, 2-off dashed outline on a copy of the Graphics, so the dashed stroke does not
	 * carry over to the caller's context.
	 */
	private void paintViewSign(java.awt.Graphics g) {
		java.awt.Graphics2D g2d = (java.awt.Graphics2D) g.create();
		float dash[] = { 2.0f, 2.0f };
		g2d.setStroke(new java.awt.BasicStroke(1.0f, java.awt.BasicStroke.CAP_BUTT,
				java.awt.BasicStroke.JOIN_MITER, 1f, dash, 0.0f));
		g2d.setColor(this._lineColor);
		if (RunParameter.getCurrentRunType() == 4) {
			g2d.drawRect(this._x, this._y, this._w, this._h);
		} else if(RunParameter.getCurrentRunType() == 2){
			g2d.drawRect(this._x, this._y, this._w, this._h);
		}
	}

	/**
	 * 设置柱状条是否绝对化显示
	 * @param isAbsolute 布尔型
	 */
	public void setIsAbsolute(boolean isAbsolute) {
		this.isAbsolute = isAbsolute;
	}

	/**
	 * 获取柱状条是否绝对化显示
	 * @return 布尔型
	 */
	public boolean getIsAbsolute() {
		return isAbsolute;
	}

	/**
	 * 获取是否显示界限
	 * @return 布尔型
	 */
	public boolean getIsShowLimit() {
		return isShowLimit;
	}

	/**
	 * 设置是否显示界限
	 * @param isShowLimit 布尔型
	 */
	public void setIsShowLimit(boolean isShowLimit) {
		this.isShowLimit = isShowLimit;
	}

	/**
	 * 获取顶点效果颜色
	 * @return java.awt.Color
	 */
	public Color getFillLimitColor() {
		return fillLimitColor;
	}

	/**
	 * 设置顶点效果颜色
	 * @param fillLimitColor java.awt.Color
	 */
	public void setFillLimitColor(Color fillLimitColor) {
		this.fillLimitColor = fillLimitColor;
	}

	/**
	 * 是否填充顶点
	 * @return  布尔型
	 */
	public boolean isFillLimit() {
		return isFillLimit;
	}

	/**
	 * 设置是否填充顶点
	 * @param isFillLimit 布尔型
	 */
	public void setFillLimit(boolean isFillLimit) {
		this.isFillLimit = isFillLimit;
	}

	/**
	 * 是否显示过滤器值
	 * @return 布尔型
	 */
	public boolean isNeedShowFilter() {
		return isNeedShowFilter;
	}

	/**
	 * 设置是否显示过滤器值
	 * @param isNeedShowFilter 布尔型
	 */
	public void setNeedShowFilter(boolean isNeedShowFilter) {
		this.isNeedShowFilter = isNeedShowFilter;
	}

	/**
	 * 获取过滤器值
	 * @return float
	 */
	public float getFilterValue() {
		return filterValue;
	}

	/**
	 * 设置过滤器值
	 * @param filterValue float
	 */
	public void setFilterValue(float filterValue) {
		this.filterValue = filterValue;
	}

	/**
	 * 获取当前模式
	 * @return byte
	 */
	public byte getCur_mode() {
		return cur_mode;
	}

	/**
	 * 设置当前模式
	 * @param curMode byte
	 */
	public void setCur_mode(byte curMode) {
		this.cur_mode = curMode;
	}

	/**
	 * 是否实现透明效果
	 * @return 布尔型
	 */
	public boolean isTrans() {
		return isTrans;
	}

	/**
	 * 设置是否实现透明效果
	 * @param isTrans 布尔型
	 */
	public void setTrans(boolean isTrans) {
		this.isTrans = isTrans;
	}

	/**
	 * 获取透明效果数值
	 * @return  int
	 */
	public int getTransAlpha() {
		return transAlpha;
	}

	/**
	 * 设置透明效果数值
	 * @param transAlpha integer
	 */
	public void setTransAlpha(int transAlpha) {
		this.transAlpha = transAlpha;
	}

	/**
	 * 数据框是否垂直对齐
	 * @param isVertical 布尔型
	 */
	public void setVerticalAlign(boolean isVertical) {
		this.isVertical = isVertical;
	}

	/**
	 * 是否垂直对齐
	 * @return  布尔型
	 */
	public boolean isVerticalAlign() {
		return isVertical;
	}
	
	public void setVerticalTextAlign(boolean isTextAlignVertical) {
		this.isTextAlignVertical = isTextAlignVertical;
	}

	public boolean isVerticalTextAlign() {
		return isTextAlignVertical;
	}

	/**
	 * 是否显示垂直条纹
	 * @return  布尔型
	 */
	public boolean isShowVerticalLine() {
		return isShowVerticalLine;
	}

	/**
	 * 设置是否显示垂直条纹
	 * @param isShowVerticalLine  布尔型
	 */
	public void setShowVerticalLine(boolean isShowVerticalLine) {
		this.isShowVerticalLine = isShowVerticalLine;
	}

	/**
	 * 返回组件网格间隙
	 * @return  int
	 */
	public int getGridWidth() {
		return gridWidth;
	}

	/**
	 * 设置组件网格间隙
	 * @param gridWidth integer
	 */
	public void setGridWidth(int gridWidth) {
		this.gridWidth = gridWidth;
	}

	/**
	 * 是否区间颜色填充
	 * @return  布尔型
	 */
	public boolean isAreaColorFill() {
		return isAreaColorFill;
	}

	/**
	 * 设置是否区间颜色填充
	 * @param isAreaColorFill  布尔型
	 */
	public void setAreaColorFill(boolean isAreaColorFill) {
		this.isAreaColorFill = isAreaColorFill;
	}

	/**
	 * 返回区间颜色
	 * @return  java.util.List
	 */
	public List<Object[]> getAreaColors() {
		return areaColors;
	}

	/**
	 * 设置区间颜色
	 * @param areaColors java.util.List
	 */
	public void setAreaColors(List<Object[]> areaColors) {
		this.areaColors = areaColors;
	}

	/**
	 * 是否显示刻度尺
	 * @return  布尔型
	 */
	public boolean isShowStaff() {
		return isShowStaff;
	}

	/**
	 * 是否显示刻度尺
	 * @param isShowStaff  布尔型
	 */
	public void setShowStaff(boolean isShowStaff) {
		this.isShowStaff = isShowStaff;
	}

	/**
	 * 是否填色报警
	 * @return 布尔型
	 */
	public boolean isFillLimitWarning() {
		return isFillLimitWarning;
	}

	/**
	 * 设置是否填色报警
	 * @param isFillLimitWarning 布尔型
	 */
	public void setFillLimitWarning(boolean isFillLimitWarning) {
		this.isFillLimitWarning = isFillLimitWarning;
	}

	/**
	 * 填充告警色
	 * @return  java.awt.Color
	 */
	public Color getFillLimitWarningColor() {
		return fillLimitWarningColor;
	}

	/**
	 * 设置填充告警色
	 * @param fillLimitWarningColor  java.awt.Color
	 */
	public void setFillLimitWarningColor(Color fillLimitWarningColor) {
		this.fillLimitWarningColor = fillLimitWarningColor;
	}

	/**
	 * 获取报警颜色
	 * @return 告警颜色
	 */
	public Color getAlarmColor() {
		return alarmColor;
	}

	/**
	 * 设置报警颜色
	 * @param alarmColor 颜色
	 */
	public void setAlarmColor(Color alarmColor) {
		this.alarmColor = alarmColor;
	}

	/**
	 * 获取报警显示状态
	 * @return 布尔型
	 */
	public boolean isFillAlarm() {
		return isFillAlarm;
	}

	/**
	 * 设置报警显示状态
	 * @param isFillAlarm 布尔型
	 */
	public void setFillAlarm(boolean isFillAlarm) {
		this.isFillAlarm = isFillAlarm;
	}

}
