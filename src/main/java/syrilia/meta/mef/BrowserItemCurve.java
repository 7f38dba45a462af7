/*
 * Draws a measurement chart inside a browser item, as a fixed grid with time labels counted from a
 * 16-hour offset or as a moving grid labelled back from the current clock, and keeps running max,
 * min and average statistics for incoming values. paint recomputes margins from the item size,
 * then dispatches on _type to paintCurveView plus paintCoordinates or to paintMobileView, and
 * finally refreshes statistics when can_changed is set. Callers feed values through
 * set_current_data and set_times_add, and advance the moving grid with initJumpEveryTime between
 * repaints. The view geometry getters return what the last paint computed.
 */
package syrilia.meta.mef;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;
import java.util.Date;

import javax.swing.JPopupMenu;

/**
 * Also registers as a mouse listener, but every listener method has an empty body, so mouse events
 * change nothing here.
 */
public class BrowserItemCurve extends BrowserItem implements MouseListener, Cloneable, Serializable {
	private static final long serialVersionUID = 991010029339333L;

	public Date _sys_date;
	BrowserLineDrawPanel panel;

	protected java.util.Date _date;

	public final static int FIXED = 0;
	public final static int MOBILE = 1;

	private int _type = FIXED;

	protected int _topMargin;
	protected int _bottomMargin;
	protected int _leftMargin;
	protected int _rightMargin = 0;
	protected int _xCoordMargin;
	protected int _yCoordMargin;
	protected int _xCoordLength;
	protected int _yCoordLength;
	/**
	 * Latest value fed in by set_current_data; prepared_stat_area compares it against max_value
	 * and min_value.
	 */
	protected double current_value = 0.00;
	/**
	 * Starts at 0, so until the item_size reset in prepared_stat_area fires, 0 takes part in the
	 * comparison; feeding only values from 30 to 80 leaves min_value at 0.
	 */
	protected double max_value = 0.00; // 默认未赋值时的最大值
	protected double min_value = 0.00; // 默认未赋值时的最小值
	protected double average_value = 0.00; // 初始时的平均值为零；
	protected long time = 60 * 60 * 1000 * 16; // 默认时间, 16*60*60*1000 毫秒
	protected long time_count = 0;
	protected int times = 0; // 已累加的次数
	protected int item_size = 0;
	protected double total_value = 0.00; // 计算平均值的总数，初始为0；
	protected boolean can_changed = false;

	protected Color _gridColor = Color.black;
	protected double _xPriScale = 0.25; // 主要x轴刻度值=0.25=15s
	protected double _xSecScale = 0; // 次要x轴刻度值
	protected double _xCycle = 3; // 横轴周期 = 3 = 3分钟 一周期 3分钟刻度 = 12格子
	/**
	 * Static, so setXScanTime or setXCoord on any instance changes the value seen by every
	 * instance.
	 */
	public static double _xScanTime = 5; // 采样时间

	protected double _yMaxValue = 1000;
	protected double _yMinValue = 0;
	protected double _yPriScale = 100;
	protected double _ySecScale = 0;
	protected String _yUnit;

	protected Font _font = new Font("serif", Font.PLAIN, 10);

	/**
	 * Defaults agree with calcXGridCount on the default cycle and scale: 3 / 0.25 = 12 cells.
	 */
	protected int _xGridCount = 12;
	protected int _yGridCount = 10;
	protected double _xGridLength;
	protected double _yGridLength;
	private int hours;
	private int minutes;
	private int seconds;

	protected long _dateLong;
	/**
	 * 每次动坐标跳动的距离
	 */
	private int _jumpLength = 0;

	/**
	 * Current leftward shift, in pixels, of the moving view's vertical grid lines; kept below one
	 * cell width by initJumpEveryTime.
	 */
	private int _jump = 0;

	/**
	 * One popup shared by all instances, filled once when the class loads.
	 */
	protected static JPopupMenu POP = new JPopupMenu("view");
	static {
		POP.add(new CmdStyle(3));
		POP.add(new CmdStyle(4));
		POP.addSeparator();
		POP.add(new CmdDelete());
	}
	private String describe; // 给曲线加上的描述

	public BrowserItemCurve(int x, int y, int w, int h, String describe) {
		super(x, y, w, h);
		setFillColor(new Color(170, 255, 170)); // 默认填充色
		// A width of 0 makes paint skip the outer border.
		_lineWidth = 0; // 默认线宽
		this.describe = describe;
	}

	public boolean isResizable() {
		return true;
	}

	public boolean OK() {
		if (!super.OK())
			return false;
		return true;
	}

	public void paint(Graphics g) {
		if (_type == MOBILE) {

		}

		if (_lineWidth > 0) {
			g.setColor(_lineColor);
			// The rectangle sits one pixel outside the item on each side, so a line width above 1
			// still draws a single-pixel border.
			g.drawRect(_x - 1, _y - 1, _w + 1, _h + 1); // picture mode 下与child重叠一个像素
		}
		// Must run before either view is drawn, because both views and the getView methods read
		// the margins and cell lengths it sets from the current _w and _h.
		calculateMargin();// 计算边距

		// A _type other than FIXED or MOBILE draws only the border.
		if (_type == FIXED) {
			paintCurveView(g);
			paintCoordinates(g);

		}

		if (_type == MOBILE) { // 测量图界面
			paintMobileView(g);
		}

		// Runs after drawing, so the labels painted in this pass use the max and min from the
		// previous pass.
		if (can_changed) {
			prepared_stat_area();
		}

	}

	/**
	 * 绘制固定视图画面
	 */

	protected void paintCurveView(Graphics g) {
		// 绘制背景
		if (_filled) {
			g.setColor(_fillColor);
			// The fill starts at the left margin and reaches the item's right edge, since no right
			// margin is subtracted.
			g.fillRect(_x + _leftMargin, _y + _topMargin, _w - _leftMargin, _h - _topMargin - _bottomMargin);
		}
		// 画格子,所有格子的长都参照是宽度， 且格子是态型的

		g.setColor(_gridColor);
		g.drawRect(_x + _leftMargin, _y + _topMargin, _w - _leftMargin, _h - _topMargin - _bottomMargin);

		// Starts at 1 because the outer rectangle already draws the leftmost and rightmost lines.
		for (int i = 1; i < _xGridCount; i++)
			g.drawLine(_x + _leftMargin + (int) (i * _xGridLength), _y + _topMargin, _x + _leftMargin + (int) (i * _xGridLength), _y
					+ _h - _bottomMargin);

		for (int i = 1; i < _yGridCount; i++)
			g.drawLine(_x + _leftMargin, _y + _topMargin + (int) (i * _yGridLength), _x + _w, _y + _topMargin + (int) (i * _yGridLength));

		String Name = "描述：" + describe;
		int fontSize = g.getFont().getSize();
		String fontIndex = g.getFont().getName();
		// The title font size follows the item width: 500 pixels wide gives size 20.
		g.setFont(new Font("黑体", Font.BOLD, _w / 25));
		g.drawString(Name, _x + _leftMargin, _y + _topMargin - 5);
		// Restores the previous name and size; the style is read from the bold title font, which
		// is still current at this point.
		g.setFont(new Font(fontIndex, g.getFont().getStyle(), fontSize));

	}

	protected void paintCoordinates(Graphics g) {
		Date date = new java.util.Date(System.currentTimeMillis());
		Graphics2D g2 = (Graphics2D) g;
		// 绘制X轴和刻度值 绘制Y轴
		g.setColor(_gridColor); // 黑色
		// The vertical axis sits at _w / 12, just left of the plot area, which starts at _w / 10.
		g.drawLine(_x + _xCoordMargin, _y + _topMargin, _x + _xCoordMargin, _y + _h - _bottomMargin);
		g.drawLine(_x + _leftMargin, _y + _h - _yCoordMargin, _x + _w, _y + _h - _yCoordMargin);

		// 格子刻度自动计算 //横轴细刻度固定为5格/格子
		for (int i = 0; i <= _xGridCount; i++) {
			// The loop runs to _xGridCount inclusive so the last label lands on the right edge.
			g.drawLine(_x + _leftMargin + (int) (i * _xGridLength), _y + _h - _yCoordMargin, _x + _leftMargin + (int) (i * _xGridLength), _y + _h
					- _yCoordMargin + _yCoordLength);// 主刻度

			// 设置少许的坐标刻度(3-6)
			g.setFont(new Font("TimesRoman", java.awt.Font.BOLD, _w / 30));
			FontMetrics fm = g.getFontMetrics();

			// 格式化时、分、秒
			long lInput = (long) (57600000 + i * _xPriScale * 60 * 1000); // 从 16 小时的毫秒数起算

			String hoursString;
			String minutesString;
			String secondsString;

			Date Time = new Date(lInput);
			hoursString = String.valueOf(Time.getHours());
			minutesString = String.valueOf(Time.getMinutes());
			secondsString = String.valueOf(Time.getSeconds());

			String sMidString = new String(hoursString + ":" + minutesString + ":" + secondsString );
			int width = fm.stringWidth(sMidString);
			int height = fm.getAscent() - fm.getDescent(); // 字符的高度

			// Even labels sit at one and a half text heights below the tick and odd ones at three,
			// so neighbours don't overlap on narrow charts.
			if (i % 2 == 0) {

				g.drawString(sMidString, _x + _leftMargin + (int) (i * _xGridLength) - width / 2, _y + _h - _yCoordMargin + _yCoordLength + 3	* height / 2);
			} else {

				g.drawString(sMidString, _x + _leftMargin + (int) (i * _xGridLength) - width / 2, _y + _h	- _yCoordMargin + _yCoordLength	+ 3 * height);

			}

			if (i < _xGridCount) {
				for (int j = 1; j < 5; j++) { // 次刻度
					// The cast applies to _xGridLength before the integer division: a 47.5-pixel
					// cell gives 47 / 5 = 9, so ticks land at 9, 18, 27 and 36 pixels.
					g.drawLine(_x + _leftMargin + (int) (i * _xGridLength) + (int) _xGridLength / 5 * j, _y + _h - _yCoordMargin,
						_x + _leftMargin + (int) (i * _xGridLength) + (int) _xGridLength / 5 * j, _y + _h - _yCoordMargin + _yCoordLength / 2);

				}
			}
		}

		// 纵轴刻度自动计算 //纵轴细刻度固定为5格/格子
		for (int i = 0; i <= _yGridCount; i++) {
			g.drawLine(_x + _xCoordMargin - _xCoordLength, _y + _topMargin + (int) (i * _yGridLength), _x + _xCoordMargin, _y + _topMargin + (int) (i * _yGridLength));
			if (i < _yGridCount) {
				for (int j = 1; j < 5; j++) {
					g.drawLine(_x + _xCoordMargin - _xCoordLength / 2, _y + _topMargin + (int) (i * _yGridLength) + (int) _yGridLength / 5 * j, _x
							+ _xCoordMargin, _y + _topMargin + (int) (i * _yGridLength) + (int) _yGridLength / 5 * j);
				}
			}
		}

		// 设置坐标刻度
		setFont(new Font("serif", java.awt.Font.PLAIN, (int) (13.0 * _w / 400.0)));

		// 纵轴坐标值标注

		g.setFont(new Font("TimesRoman", java.awt.Font.BOLD, _h / 15));
		for (int i = 0; i <= _yGridCount; i++) {
			FontMetrics fm = g.getFontMetrics(); // 字体的宽度
			int width = fm.stringWidth(Integer.toString((int) (_yMaxValue - i * _yPriScale)));
			int height = fm.getAscent() - fm.getDescent(); // 字符的高度
			if (!can_changed) {
				// Labels step down from _yMaxValue by _yPriScale: 1000, 900, ... 0 with the
				// defaults. Each is right-aligned so it ends at _x, left of the item's own x.
				g.drawString(Integer.toString((int) (_yMaxValue - i * _yPriScale)), _x - width, _y + _topMargin + (int) (i * _yGridLength) + height / 2);
			} else {
				// Once stats are on, labels split max_value..min_value into _yGridCount steps.
				// Max 80, min 30 and 10 cells read 80, 75, ... 30.
				int width1 = fm.stringWidth(Integer.toString((int) (max_value - i * ((max_value - min_value) / _yGridCount))));
				g.drawString(Integer.toString((int) (max_value - i * ((max_value - min_value) / _yGridCount))), _x
						- width1, _y + _topMargin + (int) (i * _yGridLength) + height / 2);
			}
		}
	}

	/**
	 * 将每次绘制时坐标移动的距离在每次绘制时加上移动的格子(1)
	 */

	public void initJumpEveryTime() {
		// A fixed view never moves.
		if (getType() == FIXED) {
			return;
		}

		// istest is not declared in this class; the shift only advances while it is true.
		if (istest) {
			// 超过一个格子的宽度时回绕
			if (_jump + _jumpLength < _xGridLength) {
				_jump = _jump + _jumpLength;
			} else {
				// Example: a jump of 10 and a 45-pixel cell take _jump through 0, 10, 20, 30, 40,
				// then 40 + 10 = 50 is not below 45, so it wraps to 5.
				_jump = (int) (_jump + _jumpLength - _xGridLength);
			}
		}
	}

	/**
	 * 绘制游动视图画面
	 */
	private void paintMobileView(Graphics g) {
		// 填充背景色
		if (_filled) {
			g.setColor(_fillColor);
			g.fillRect(_x + _leftMargin, _y + _topMargin, _w - _leftMargin, _h - _topMargin - _bottomMargin);
		}
		// 画格子
		// 画格子的长就参照是宽度，且格子是态型的

		g.setColor(_gridColor);
		g.drawRect(_x + _leftMargin, _y + _topMargin, _w - _leftMargin, _h - _topMargin - _bottomMargin);

		// Runs to _xGridCount inclusive, unlike the fixed view, so a line shifted left by _jump
		// still fills the gap at the right edge; with _jump at 0 the last line falls on the
		// border.
		for (int i = 1; i <= _xGridCount; i++) {
			g.drawLine(_x - _jump + _leftMargin + (int) (i * _xGridLength), _y + _topMargin, _x - _jump + _leftMargin + (int) (i * _xGridLength),_y + _h - _bottomMargin);// 有效移动量
		}
		for (int i = 1; i < _yGridCount; i++) {
			g.drawLine(_x + _leftMargin, _y + _topMargin + (int) (i * _yGridLength), _x + _w, _y + _topMargin + (int) (i * _yGridLength));
		}

		// 绘制X轴 绘制Y轴
		g.setColor(_gridColor); // 黑色
		g.drawLine(_x + _xCoordMargin, _y + _topMargin, _x + _xCoordMargin, _y + _h - _bottomMargin);
		g.drawLine(_x + _leftMargin, _y + _h - _yCoordMargin, _x + _w, _y + _h - _yCoordMargin);

		// 纵轴刻度自动计算 //纵轴细刻度固定为5格/格子
		for (int i = 0; i <= _yGridCount; i++) {
			g.drawLine(_x + _xCoordMargin - _xCoordLength, _y + _topMargin + (int) (i * _yGridLength), _x + _xCoordMargin, _y + _topMargin + (int) (i * _yGridLength));
			if (i < _yGridCount) {
				for (int j = 1; j < 5; j++) {
					g.drawLine(_x + _xCoordMargin - _xCoordLength / 2, _y + _topMargin + (int) (i * _yGridLength) + (int) _yGridLength / 5 * j, _x
							+ _xCoordMargin, _y + _topMargin + (int) (i * _yGridLength) + (int) _yGridLength / 5 * j);
				}
			}
		}

		// 纵轴坐标值标注
		g.setFont(new Font("TimesRoman", java.awt.Font.BOLD, _h / 15));
		// Same labelling as paintCoordinates; with can_changed set, max_value and min_value give
		// the range instead of _yMaxValue and _yPriScale.
		for (int i = 0; i <= _yGridCount; i++) {
			FontMetrics fm = g.getFontMetrics(); // 字体的宽度
			int width = fm.stringWidth(Integer.toString((int) (_yMaxValue - i * _yPriScale))); // 字符的长度
			int height = fm.getAscent() - fm.getDescent(); // 字符的高度
			if (!can_changed) {
				g.drawString(Integer.toString((int) (_yMaxValue - i * _yPriScale)), _x - width, _y + _topMargin + (int) (i * _yGridLength) + height / 2);
			} else {
				int width1 = fm.stringWidth(Integer.toString((int) (max_value - i * ((max_value - min_value) / _yGridCount))));
				g.drawString(Integer.toString((int) (max_value - i * ((max_value - min_value) / _yGridCount))), _x
						- width1, _y + _topMargin + (int) (i * _yGridLength) + height / 2);
			}
		}

		// paint xcoordinators;
		Date date;
		if (istest) {
			date = new java.util.Date();
		}
		date = new java.util.Date(System.currentTimeMillis());
		// Each moving-view paint publishes the time it was drawn at.
		_sys_date = date;
		long systemtime = System.currentTimeMillis();
		// 设置X轴刻度值
		for (int i = 0; i <= _xGridCount; i++) {

			// 设置少许的坐标刻度(3-6)
			g.drawLine(_x + _leftMargin + (int) (i * _xGridLength), _y + _h - _yCoordMargin, _x + _leftMargin + (int) (i * _xGridLength), _y + _h
					- _yCoordMargin + _yCoordLength);// 主刻度
			// Tick marks and labels on the X axis are not shifted by _jump; only the grid lines
			// move.
			g.setFont(new Font("TimesRoman", java.awt.Font.BOLD, _w / 30));
			FontMetrics fm = g.getFontMetrics();

			// 从系统时间，格式化时、分、秒
			long lInput = (long) (systemtime - (_xGridCount - i) * _xPriScale * 60 * 1000); // 倒着往回推间隔时间

			String hoursString;
			String minutesString;
			String secondsString;

			Date Time = new Date(lInput);
			hoursString = String.valueOf(Time.getHours());
			minutesString = String.valueOf(Time.getMinutes());
			secondsString = String.valueOf(Time.getSeconds());

			String sMidString = new String(hoursString + ":" + minutesString + ":" + secondsString );

			int width = fm.stringWidth(sMidString); // 字符的长度
			int height = fm.getAscent() - fm.getDescent(); // 字符的高度

			// 设置坐标刻度:
			if (i % 2 == 0) {

				g.drawString(sMidString, _x + _leftMargin + (int) (i * _xGridLength) - width / 2, _y + _h - _yCoordMargin + _yCoordLength + 3	* height / 2);

			} else {

				g.drawString(sMidString, _x + _leftMargin + (int) (i * _xGridLength) - width / 2, _y + _h	- _yCoordMargin + _yCoordLength	+ 3 * height);

			}

			if (i < _xGridCount) { // 分五类
				for (int j = 1; j < 5; j++) { // 次刻度
					g.drawLine(_x + _leftMargin + (int) (i * _xGridLength) + (int) _xGridLength / 5 * j, _y + _h - _yCoordMargin,
						_x + _leftMargin + (int) (i * _xGridLength) + (int) _xGridLength / 5 * j, _y + _h - _yCoordMargin + _yCoordLength / 2);

				}
			}

		}// endfor paint xcoordinators;

		String Name = "描述：" + describe;
		int fontSize = g.getFont().getSize();
		String fontIndex = g.getFont().getName();
		g.setFont(new Font("黑体", g.getFont().getStyle(), _w / 25));
		g.drawString(Name, _x + _leftMargin, _y + _topMargin - 5);
		// As in the fixed view, size and name come back while the style is taken from the title
		// font.
		g.setFont(new Font(fontIndex, g.getFont().getStyle(), fontSize));

	}

	private void calculateMargin() {
		// Example with _w = 600 and _h = 400: margins 60 left, 20 top and 50 bottom; cells 540 /
		// 12 = 45 by 330 / 10 = 33; axis at 50 and 40; tick lengths 12 and 10.
		_leftMargin = _w / 10;
		_topMargin = _h / 20;
		_bottomMargin = _h / 8;

		_xGridLength = (double) (_w - _leftMargin) / (double) _xGridCount;
		_yGridLength = (double) (_h - _topMargin - _bottomMargin) / (double) _yGridCount;
		_xCoordMargin = _w / 12;
		_yCoordMargin = _h / 10;
		_yCoordLength = _h / 40;
		_xCoordLength = _w / 50;
	}

	/**
	 * 
	 * @param type
	 *            int
	 */
	public void setType(int type) {
		_type = type;
	}

	public int getType() {
		return _type;
	}

	/**
	 * 设置格子的颜色
	 * 
	 * @param color
	 *            Color
	 */
	public void setGridColor(Color color) {
		_gridColor = color;
	}

	/**
	 * 得到格子的颜色
	 */
	public Color getGridColor() {
		return _gridColor;
	}

	/**
	 * 设置横轴周期
	 * 
	 * @param cycle
	 *            double
	 */
	public void setXCycle(double cycle) {
		_xCycle = cycle;
	}

	public double getXCycle() {
		return _xCycle;
	}

	/**
	 * 设置横轴主要坐标刻度值,以分钟为单位
	 * 
	 * @param PriScale
	 *            double
	 */
	public void setXPriScale(double PriScale) {
		// Does not recompute _xGridCount; only setXCoord does.
		_xPriScale = PriScale;
	}

	public double getXPriScale() {
		return _xPriScale;
	}

	/**
	 * 设置横轴次要坐标刻度值
	 */
	public void setXSceScale(double SecScale) {
		_xSecScale = SecScale;
	}

	public double getXSecScale() {
		return _xSecScale;
	}

	/**
	 * 设置横坐标采样时间
	 * 
	 * @param ScanTime
	 *            double
	 */
	public void setXScanTime(double ScanTime) {
		_xScanTime = ScanTime;
	}

	public double getXScanTime() {
		return _xScanTime;
	}

	/**
	 * 设置纵轴的最大值
	 * 
	 * @param MaxValue
	 *            double
	 */
	public void setYMaxValue(double MaxValue) {
		_yMaxValue = MaxValue;
	}

	public double getYMaxValue() {
		return _yMaxValue;
	}

	/**
	 * 设置纵轴的最小值
	 * 
	 * @param MinValue
	 *            double
	 */
	public void setYMinValue(double MinValue) {
		// Does not recompute _yGridCount; only setYCoord does.
		_yMinValue = MinValue;
	}

	public double getYMinValue() {
		return _yMinValue;
	}

	/**
	 * 设置纵轴的单位
	 * 
	 * @param unit
	 *            String
	 */
	public void setYUnit(String unit) {
		_yUnit = unit;
	}

	public String getYUnit() {
		return _yUnit;
	}

	/**
	 * 设置纵轴主要坐标刻度值
	 * 
	 * @param PriScale
	 *            double
	 */
	public void setYPriScale(double PriScale) {
		_yPriScale = PriScale;
	}

	public double getYPriScale() {
		return _yPriScale;
	}

	/**
	 * 设置纵轴次要坐标刻度值
	 * 
	 * @param SecScale
	 *            double
	 */
	public void setYSecScale(double SecScale) {
		_ySecScale = SecScale;
	}

	public double getYSecScale() {
		return _ySecScale;
	}

	/**
	 * 设置Y的刻度参数
	 */
	public void setYCoord(double MaxValue, double MinValue, double PriScale, double SecScale) {
		_yMaxValue = MaxValue;
		_yMinValue = MinValue;
		_yPriScale = PriScale;
		_ySecScale = SecScale;
		// Example: max 1000, min 0, scale 100 gives 10 cells; the int cast drops any remainder, so
		// max 950 gives 9.
		calcYGridCount();
	}

	/**
	 * 设置X的刻度参数
	 */
	public void setXCoord(double cycle, double scantime, double PriScale, double SecScale) {
		_xCycle = cycle;
		_xScanTime = scantime;
		_xPriScale = PriScale;
		_xSecScale = SecScale;
		// Example: cycle 3 minutes with a scale of 0.25 gives 12 cells; a scale larger than the
		// cycle gives 0.
		calcXGridCount();
	}

	/**
	 * 字体的样式设置
	 * 
	 * @param font
	 *            Font
	 */
	public void setFont(Font font) {
		_font = font;
	}

	/**
	 * 获取视图的位置
	 * 
	 * @return int
	 */
	public int getViewX() {
		// Before the first paint _leftMargin is still 0, so this returns _x alone.
		return _x + _leftMargin;
	}

	public int getViewY() {
		return _y + _topMargin;
	}

	/**
	 * 获取视图的区域的大小
	 * 
	 * @return int
	 */
	public int getViewWidth() {
		return _w - _leftMargin;
	}

	public int getViewHeight() {
		return _h - _topMargin - _bottomMargin;
	}

	/**
	 * 设置日期的时间
	 * 
	 * @param date
	 *            long
	 */
	public void setDate(long date) {
		// Hours, minutes and seconds are read once here in the default time zone and kept apart
		// from the long value.
		_dateLong = date;
		_date = new java.util.Date(_dateLong);
		hours = _date.getHours();
		minutes = _date.getMinutes();
		seconds = _date.getSeconds();
	}

	public long getDate() {
		return _dateLong;
	}

	/**
	 * 计算格子的数量
	 */
	private void calcXGridCount() {
		_xGridCount = (int) (_xCycle / _xPriScale);
	}

	private void calcYGridCount() {
		_yGridCount = (int) ((_yMaxValue - _yMinValue) / _yPriScale);
	}

	/**
	 * 设置每次坐标移动的距离
	 * 
	 * @param length
	 *            int
	 */
	public void setJumpLength(int length) {
		_jumpLength = length;
	}

	public int getJumpLength() {
		return _jumpLength;
	}

	public void mouseMoved(MouseEvent e) {
	}

	public void mouseDragged(MouseEvent e) {
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public Object clone(Editor editor) {

		Object c = null;
		// The copy comes from the superclass clone; font, grid colour and date are then given
		// their own objects so changes to the copy don't reach this item.
		ItemCurve curve = (ItemCurve) super.clone(editor);
		// Rebuilding from the attribute map gives a new Font with the same settings.
		curve._font = new Font(_font.getAttributes());
		curve._gridColor = new java.awt.Color(_gridColor.getRGB());
		if (_date != null)
			curve._date = (java.util.Date) _date.clone();
		else
			curve._date = null;
		return curve;
	}

	/**
	 * 刷新统计区域显示值 ，界面的显示 统计区域初次赋值时，在游动坐标系复制的对象中
	 */
	public void prepared_stat_area() {

		// 1.比较
		if (current_value > this.get_max_value()) {
			// Widens the range with the latest value; each call looks only at current_value, not
			// at past values.
			this.set_max_value(current_value);
		}

		if (current_value < this.get_min_value()) {

			this.set_min_value(current_value);
		}

		// 2.计算时间
		time = System.currentTimeMillis();

		// 3.计算平均值
		if (times == 0) {
			average_value = 0.00;
		}
		if (times != 0) {
			// total_value gains every value passed to set_current_data, while times only grows
			// through set_times_add; for 30, 50 and 70 with three increments the average is 50.
			average_value = total_value / times;
		}

		// When the count reaches item_size the range starts over at the current value; with both
		// left at 0, each refresh pins max and min to the current value until the first
		// set_times_add.
		if (times == item_size) {
			this.set_max_value(current_value);
			this.set_min_value(current_value);
			}

	}

	// current_data
	public void set_current_data(double current_data) {
		// Also adds the value to the running total, so calling it twice with the same value counts
		// it twice in the average.
		this.current_value = current_data;
		total_value += this.current_value;
	}

	// 当前次数+1
	public void set_times_add() {
		times++;
	}

	public void set_can_changed(boolean b) {
		this.can_changed = b;
	}

	public boolean is_can_changed() {
		return this.can_changed;
	}

	public void set_item_size(int itemSize) {
		this.item_size = itemSize;

	}

	public void set_max_value(double max_value) {

		this.max_value = max_value;
	}

	public double get_max_value() {
		return this.max_value;

	}

	public void set_min_value(double min_value) {

		this.min_value = min_value;
	}

	public double get_min_value() {
		return this.min_value;
	}

	public void delete() {

	}

	/**
	 * 计算上面所占空间长
	 */
	public int get_totalHeight_up() {
		// set_panel must be called first, since panel starts out null.
		Graphics g = panel.getGraphics();
		FontMetrics fontMetrics = g.getFontMetrics(new Font("黑体", g.getFont().getStyle(), _w / 30));
		// Text height (ascent minus descent) plus 5 pixels of spacing, at a size tied to width: _w
		// / 30.
		return fontMetrics.getAscent() - fontMetrics.getDescent() + 5;
	}

	/**
	 * 计算下面所占空间
	 */
	public int get_totalHeight_down() {
		Graphics g = panel.getGraphics();
		FontMetrics fontMetrics = g.getFontMetrics(new Font("黑体", g.getFont().getStyle(), _w / 30));
		return fontMetrics.getAscent() - fontMetrics.getDescent() + 5;
	}

	/**
	 * 计算左边所占长度
	 */
	public int get_totalWidth_left() {
		Graphics g = panel.getGraphics();
		FontMetrics fontMetrics = g.getFontMetrics(new Font("黑体", g.getFont().getStyle(), _w / 30));
		// Measures max_value as Java prints a double, so 80 is measured as "80.0".
		return fontMetrics.stringWidth(String.valueOf(max_value));
	}

	public void set_panel(BrowserLineDrawPanel p) {
		this.panel = p;
	}

}
