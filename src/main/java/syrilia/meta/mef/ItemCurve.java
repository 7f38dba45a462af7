/*
 * Draws a resizable chart item made of a gridded plot area, y-axis scale labels, time labels under
 * the x axis and a unit title. paint first recomputes margins and grid sizes from the current
 * size, then branches on _type. FIXED runs paintCurveView then paintCoordinates, whose time labels
 * step from a constant base. MOBILE runs paintMobileView, whose vertical grid shifts by _jump
 * (advanced by initJumpEveryTime) and whose labels end at the current clock. While can_changed is
 * set, y labels follow running max and min values fed by set_current_data, set_times_add and
 * prepared_stat_area. The showTimeType string picks the hour, minute and second parts of the
 * labels and title.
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

import syrilia.meta.ui.FontProperty;

/**
 * Of the mouse callbacks only mousePressed does anything: it can show the shared POP menu.
 * clone(Editor) gives the copy its own Date and font property objects.
 */
public class ItemCurve extends Item implements MouseListener, Cloneable,
		Serializable {
	private static final long serialVersionUID = 991010029339333L;

	/**
	 * Transient, so a deserialized curve has null here; getShowTimeType and getTime put back "111"
	 * before use. Each of the three characters switches hours, minutes and seconds in turn, and at
	 * least three characters are required.
	 */
	private transient String showTimeType = "111"; // 用字符串标志显示哪些时间
													// 时分秒顺序,1:显示，0:不显示
	/** 标题字体 */
	public FontProperty titleFontPropetry = new FontProperty();

	/** 纵坐标刻度值字体 */
	public FontProperty staffFontPropetry = new FontProperty();

	/** 时间刻度字体 */
	public FontProperty timeFontPropetry = new FontProperty();
	
	/** 系统日期 */
	public Date _sys_date;

	/** 固定显示 */
	public static final int FIXED = 0;

	/** 移动显示 */
	public static final int MOBILE = 1;

	/** 显示方式 */
	private int _type = 0; // 默认为固定显示

	/** 上边界 */
	protected int _topMargin;

	/** 下边界 */
	protected int _bottomMargin;

	/** 左边界 */
	protected int _leftMargin;

	/** 右边界 */
	protected int _rightMargin = 0;

	/** x坐标边界 */
	protected int _xCoordMargin;

	/** y坐标边界 */
	protected int _yCoordMargin;

	/** x坐标轴长度 */
	protected int _xCoordLength;

	/** y坐标轴长度 */
	protected int _yCoordLength;

	/**
	 * 当前值 <属性名称:current_value>
	 */
	protected double current_value = 0;

	/**
	 * 最大值 <属性名称:max_value>
	 */
	protected double max_value = 0;

	/**
	 * 最小值 <属性名称:min_value>
	 */
	protected double min_value = 0;

	/**
	 * 平均值 <属性名称:average_value>
	 */
	protected double average_value = 0;

	/**
	 * 时间值 <属性名称:time>
	 */
	protected long time = (long) 57600000;

	/**
	 * 时间计数 <属性名称:time_count>
	 */
	protected long time_count = 0;

	/**
	 * 此曲线一共有多少个点 <属性名称:times>
	 */
	protected int times = 0;

	/**
	 * 点数达到该值时重置最大最小值 <属性名称:item_size>
	 */
	protected int item_size = 0;

	/**
	 * 所有点的数值之和 <属性名称:total_value>
	 */
	protected double total_value = 0;

	/**
	 * 是否可以改变的标志 <属性名称:can_changed>
	 */
	protected boolean can_changed = false;

	/** 网格颜色 */
	protected Color _gridColor = Color.black;

	/** 横坐标基准刻度（相对时间，单位：分钟） */
	protected double _xPriScale = 0.250f;

	/** 横坐标中间刻度（单位：分钟） */
	protected double _xSecScale = 0;

	/** 横坐标周期（相对时间，单位：分钟） */
	protected double _xCycle = 3.0f;

	/** 从上一次到现在经历的时间（绝对时间，单位：秒） */
	public static double _xScanTime = 5.0f;

	/** 纵坐标最大值 */
	protected double _yMaxValue = 1000;

	/** 纵坐标最小值 */
	protected double _yMinValue = 0;

	/** 纵坐标基准刻度 */
	protected double _yPriScale = 100;

	/** 纵坐标中间刻度 */
	protected double _ySecScale = 0;

	/**
	 * 纵坐标单位<p>
	 * 例如"m"、"kg"、"tap"、"Kgf/cm2"等
	 */
	protected String _yUnit;

	/** 坐标轴网格的字体 */
	protected Font _font = new Font("serif", Font.PLAIN, 10);

	/** 横向网格数 */
	protected int _xGridCount = 12;

	/** 纵向网格数 */
	protected int _yGridCount = 10;

	/** 横向网格长度 */
	protected double _xGridLength;

	/** 纵向网格长度 */
	protected double _yGridLength;

	/**
	 * Set only by setDate, to the hour of _date; m and s below get its minute and second the same
	 * way.
	 */
	private int h;

	private int m;

	private int s;

	/** 初始值 */
	protected long _dateLong;

	/** 开始日期 */
	protected Date _date;

	/** 跳跃长度 */
	private int _jumpLength = 0;

	/** 实际跳跃长度 */
	private int _jump = 0;

	/**
	 * Static, so one menu is built once and shared by every curve; the static block fills it with
	 * two style commands, a separator and a delete command.
	 */
	protected static JPopupMenu POP = new JPopupMenu("view");
	
	/** 是否显示竖直线 */
	protected boolean isShowVerticalLine = false;
	
	static {
		POP.add(new CmdStyle(3));
		POP.add(new CmdStyle(4));
		POP.addSeparator();
		POP.add(new CmdDelete());

	}

	/**
	 * 构造函数
	 * 
	 * @param x
	 *            x坐标
	 * @param y
	 *            y坐标
	 * @param w
	 *            宽度
	 * @param h
	 *            高度
	 */
	public ItemCurve(int x, int y, int w, int h) {

		// _lineWidth is zeroed so paint skips the outer border until a line width is set.
		super(x, y, w, h);
		setFillColor(new Color(0, 255, 255));
		_lineWidth = 0;

		// A new curve takes the editor's current view option as its display mode, so
		// Globals.getEditor() must return an editor by the time a curve is built.
		_type = Globals.getEditor().getViewOption();
	}

	/**
	 * 是否可以改变大小
	 * 
	 * @return 可以改变大小
	 */
	@Override
	public boolean isResizable() {
		return true;
	}

	/**
	 * 检查对象
	 * 
	 * @return 正确返回true
	 */
	@Override
	public boolean OK() {
		if (!super.OK())
			return false;
		return true;
	}

	/**
	 * 曲线图的外观
	 * 
	 * @param graphics
	 *            画笔
	 */
	@Override
	public void paint(Graphics graphics) {
		// Only the title property is tested; when it is null all three properties get defaults.
		// This also covers a clone whose property copy failed, since clone nulls all three
		// together.
		if(titleFontPropetry == null){
			//兼容以前老的文件字体属性为空的无法显示的问题
			titleFontPropetry = new FontProperty();
			staffFontPropetry = new FontProperty();
			timeFontPropetry = new FontProperty();
		}
		
		// The border is drawn one pixel outside the item bounds, and only when a positive line
		// width is set.
		if (_lineWidth > 0) {
			graphics.setColor(_lineColor);
			graphics.drawRect(_x - 1, _y - 1, _w + 1, _h + 1);
		}
		// Must run before either view is drawn: every margin and grid length below comes from the
		// current _w and _h, so a resize takes effect on the next paint.
		calculateMargin();

		// The two modes are separate tests, so a _type other than FIXED or MOBILE draws nothing
		// beyond the border.
		if (_type == FIXED) {
			paintCurveView(graphics); // 图形的边界
			paintCoordinates(graphics); // x，y轴坐标显示
		}

		if (_type == MOBILE) {
			paintMobileView(graphics);
		}

		// Runs after drawing, so scale labels painted in this pass use max_value and min_value
		// from the previous pass.
		if (can_changed)
			prepared_stat_area();

	}

	/**
	 * 坐标系的整体外观
	 * 
	 * @param graphics
	 *            画笔
	 */
	protected void paintCurveView(Graphics graphics) {
		String title;

		// The plot area runs from _leftMargin to the right edge of the item, with no right margin
		// subtracted.
		if (_filled) {
			graphics.setColor(_fillColor);
			graphics.fillRect(_x + _leftMargin, _y + _topMargin, _w
					- _leftMargin, _h - _topMargin - _bottomMargin);
		}

		graphics.setColor(_gridColor);
		graphics.drawRect(_x + _leftMargin, _y + _topMargin, _w - _leftMargin,
				_h - _topMargin - _bottomMargin);
		// Only interior lines from 1 to count minus 1 are drawn, because the rectangle already
		// supplies the outer edges. With _w 400 the left margin is 40 and each cell is 360 / 12 =
		// 30, so lines fall 70, 100, … pixels from _x.
		for (int i = 1; i < _xGridCount; ++i) {
			graphics.drawLine(_x + _leftMargin + (int) (i * _xGridLength), _y
					+ _topMargin, _x + _leftMargin
					+ (int) (i * _xGridLength), _y + _h - _bottomMargin);
		}
		for (int i = 1; i < _yGridCount; ++i) {
			graphics.drawLine(_x + _leftMargin, _y + _topMargin
					+ (int) (i * _yGridLength), _x + _w, _y + _topMargin
					+ (int) (i * _yGridLength)); // 画横线
		}

		// A null or empty unit gives the same placeholder. With unit "kg" and showTimeType "011"
		// the title reads 单位：（kg/分:秒）.
		if (getYUnit() == null)
			title = new String("单位：（未标识" + getTimeUnit() + "）");
		else if (getYUnit().equals(""))
			title = new String("单位：（未标识" + getTimeUnit() + "）");
		else
			title = new String("单位：（" + getYUnit() + getTimeUnit() + "）");

		int title_size = graphics.getFont().getSize();
		/** 启用曲线的标题字体属性 */
		graphics.setFont(titleFontPropetry.getFont());
		graphics.setColor(titleFontPropetry.getColor());
		// The title sits 5 pixels above the plot top, moved by the property's x and y offsets.
		if(titleFontPropetry.getIsShow())
			graphics.drawString(title, _x + _leftMargin + titleFontPropetry.getX(),
				_y + _topMargin - 5 + titleFontPropetry.getY());
	}

	/**
	 * x,y坐标轴的显示
	 * 
	 * @param graphics
	 *            画笔
	 */
	protected void paintCoordinates(Graphics graphics) {
		Date date;

		date = new Date(System.currentTimeMillis());
		Graphics2D graphics2d = (Graphics2D) graphics;
		graphics.setColor(_gridColor);

		// 画x，y轴
		graphics.drawLine(_x + _xCoordMargin, _y + _topMargin, _x
				+ _xCoordMargin, _y + _h - _bottomMargin);
		graphics.drawLine(_x + _leftMargin, _y + _h - _yCoordMargin, _x + _w, _y
				+ _h - _yCoordMargin);

		// 画x,y轴网格
		for (int i = 0; i <= _xGridCount; ++i) {
			graphics.setColor(_gridColor);
			graphics.drawLine(_x + _leftMargin + (int) (i * _xGridLength), _y
					+ _h - _yCoordMargin, _x + _leftMargin
					+ (int) (i * _xGridLength), _y + _h - _yCoordMargin
					+ _yCoordLength);
			graphics.setFont(timeFontPropetry.getFont());
			graphics.setColor(timeFontPropetry.getColor());
			FontMetrics fmetrics = graphics.getFontMetrics();

			// Labels start from a fixed constant, not the clock, and step by _xPriScale minutes in
			// milliseconds. With the default 0.25 each grid line adds 15000 ms, that is 15
			// seconds. The hour field is read in the default time zone.
			long times = (long) (57600000 + (i * _xPriScale) * 60 * 1000);

			Date test = new Date(times);
			String curTimes = getTime(
					String.valueOf(test.getHours()),
					String.valueOf(test.getMinutes()), String.valueOf(test
							.getSeconds()));

			int showStringWidth = fmetrics.stringWidth(curTimes);
			// Ascent minus descent serves as the text height used for vertical placement.
			int showStringHeight = fmetrics.getAscent() - fmetrics.getDescent();
			if (timeFontPropetry.getIsShow()) {
				// Labels alternate between two rows so neighbours do not collide: with a height of
				// 8, even labels sit 12 pixels and odd ones 24 pixels below the tick end.
				if (i % 2 == 0) /* 返回除以2的余数，这是判断数值为奇数还是偶数的方法。 */
					graphics.drawString(curTimes, _x
							+ _leftMargin + (int) (i * _xGridLength)
							- (showStringWidth / 2) + timeFontPropetry.getX(), _y + _h
							- _yCoordMargin + _yCoordLength
							+ (3 * showStringHeight / 2) + timeFontPropetry.getY());
				else
					graphics.drawString(curTimes,
											_x + _leftMargin + (int) (i * _xGridLength)
											- (showStringWidth / 2) + timeFontPropetry.getX(), _y + _h
											- _yCoordMargin + _yCoordLength
											+ (2 * 3 * showStringHeight / 2) + timeFontPropetry.getY());
			}
			// 画小刻度竖线
			if (i < _xGridCount) {
				// Four minor ticks split each cell into five. The cell length is truncated before
				// dividing, so a 33.3 pixel cell gives steps of 6 pixels.
				for (int j = 1; j < 5; j++) {

					graphics.setColor(_gridColor);
					graphics.drawLine(_x + _leftMargin + (int) (i * _xGridLength)
							+ ((int) _xGridLength / 5) * j, _y + _h
							- _yCoordMargin, _x + _leftMargin
							+ (int) (i * _xGridLength)
							+ ((int) _xGridLength / 5) * j, _y + _h
							- _yCoordMargin + _yCoordLength / 2);
				}
			}
		}
		// Y ticks extend left from the y axis by _xCoordLength, and the minor ticks by half of
		// that.
		for (int i = 0; i <= _yGridCount; ++i) {
			graphics.setColor(_gridColor);
			graphics.drawLine(_x + _xCoordMargin - _xCoordLength,  _y + _topMargin
					+ (int) (i * _yGridLength), _x + _xCoordMargin,  _y + _topMargin
					+ (int) (i * _yGridLength));
			// 画y轴刻度小线
			if (i < _yGridCount)
				for (int j = 1; j < 5; j++) {
					graphics.drawLine(_x + _xCoordMargin - _xCoordLength / 2,
							_y + _topMargin + (int) (i * _yGridLength)
									+ ((int) _yGridLength / 5) * j, _x
									+ _xCoordMargin, _y + _topMargin
									+ (int) (i * _yGridLength)
									+ ((int) _yGridLength / 5) * j);
				}
		}

		/** 启用纵坐标刻度值的字体属性 */
		Font firstFont = new Font("serif", Font.PLAIN, 13 * _w / 400);
		this.setFont(firstFont);
		graphics.setFont(staffFontPropetry.getFont());
		graphics.setColor(staffFontPropetry.getColor());
		// 显示y轴每个刻度对应的值

		for (int i = 0; i <= _yGridCount; ++i) {
			FontMetrics fm = graphics.getFontMetrics();
			// Fixed labels count down from _yMaxValue by _yPriScale. With the defaults 1000 and
			// 100 and 10 cells they read 1000, 900, …, 0. Each label is right-aligned to end at _x
			// plus the property offset.
			int showStringWidth = fm.stringWidth(Integer
					.toString((int) (_yMaxValue - i * _yPriScale)));
			int showStringHeight = fm.getAscent() - fm.getDescent();

			if(staffFontPropetry.getIsShow()){
				if(!(can_changed)) {
					graphics.drawString(Integer
						.toString((int) (_yMaxValue - i * _yPriScale)), _x
							- showStringWidth + staffFontPropetry.getX(), _y + _topMargin
							+ (int) (i * _yGridLength) + showStringHeight / 2 + staffFontPropetry.getY());
				}else{
					// In can_changed mode the labels come from the live max and min and split
					// that range into _yGridCount steps. Max 500, min 0 and 10 cells give
					// 500, 450, ..., 0.
					int max_size = fm.stringWidth(Integer
							.toString((int) (max_value - i * ((max_value  - min_value) / _yGridCount))));
					graphics.drawString(Integer
							.toString((int) (max_value - i * ((max_value  - min_value) / _yGridCount))), _x
								- max_size + staffFontPropetry.getX(), _y + _topMargin
								+ (int) (i * _yGridLength) + showStringHeight / 2 + staffFontPropetry.getY());
				}
			}
		}

	}

	/**
	 * 移动显示模式下推进网格的跳跃偏移
	 */
	public void initJumpEveryTime() {
		// The offset is only used by the mobile view, so fixed mode leaves it untouched.
		if (getType() == FIXED) {
			return;
		}

		// The offset advances only while the inherited istest flag is set, and it wraps by one
		// cell length. With a 30 pixel cell, _jump 25 and step 10, the sum 35 is not below 30, so
		// _jump becomes 5.
		if (istest) {
			if ((_jump + _jumpLength) < _xGridLength)
				_jump += _jumpLength;
			else
				_jump = (int) (_jump + _jumpLength - _xGridLength);
		}
	}

	/**
	 * 移动光标显示模式
	 * 
	 * @param graphics
	 */
	private void paintMobileView(Graphics graphics) {
		// Fill, frame and horizontal lines match paintCurveView. The mobile view adds the jump
		// offset and clock-based labels.
		if (_filled) {
			graphics.setColor(_fillColor);
			graphics.fillRect(_x + _leftMargin, _y + _topMargin, _w
					- _leftMargin, _h - _topMargin - _bottomMargin);
		}

		graphics.setColor(_gridColor);
		graphics.drawRect(_x + _leftMargin, _y + _topMargin, _w - _leftMargin,
				_h - _topMargin - _bottomMargin);

		// Here the bound is inclusive and each line is shifted left by _jump, so the vertical grid
		// scrolls left as the offset grows. With _jump 0 the last line lands on the right edge.
		for (int i = 1; i <= _xGridCount; ++i)
			graphics.drawLine(_x - _jump + _leftMargin
					+ (int) (i * _xGridLength), _y + _topMargin, _x - _jump
					+ _leftMargin + (int) (i * _xGridLength), _y + _h
					- _bottomMargin);
		for (int i = 1; i < _yGridCount; ++i)
			graphics.drawLine(_x + _leftMargin, _y + _topMargin
					+ (int) (i * _yGridLength), _x + _w, _y + _topMargin
					+ (int) (i * _yGridLength)); // 画横线

		graphics.setColor(_gridColor);
		// 画x，y轴
		graphics.drawLine(_x + _xCoordMargin, _y + _topMargin, _x
				+ _xCoordMargin, _y + _h - _bottomMargin);
		graphics.drawLine(_x + _leftMargin, _y + _h - _yCoordMargin, _x + _w, _y
				+ _h - _yCoordMargin);

		for (int i = 0; i <= _yGridCount; ++i) {
			graphics.drawLine(_x + _xCoordMargin - _xCoordLength,  _y + _topMargin
				+ (int) (i * _yGridLength), _x + _xCoordMargin,  _y + _topMargin
				+ (int) (i * _yGridLength));
			if (i < _yGridCount) {
				for (int j = 1; j < 5; j++) {
					graphics.drawLine(_x + _xCoordMargin - _xCoordLength / 2,
							_y + _topMargin + (int) (i * _yGridLength)
									+ ((int) _yGridLength / 5) * j, _x
									+ _xCoordMargin, _y + _topMargin
									+ (int) (i * _yGridLength)
									+ ((int) _yGridLength / 5) * j);
				}
			}
		}

		// 启用纵坐标刻度值的字体属性
		graphics.setFont(staffFontPropetry.getFont());
		graphics.setColor(staffFontPropetry.getColor());
		// Same label rules as the fixed view: fixed scale values, or the live max and min range
		// while can_changed is set.
		for (int i = 0; i <= _yGridCount; ++i) {
			FontMetrics fm = graphics.getFontMetrics();
			int showStringWidth = fm.stringWidth(Integer
					.toString((int) (_yMaxValue - i * _yPriScale)));
			int showStringHeight = fm.getAscent() - fm.getDescent();

			if(staffFontPropetry.getIsShow()){
				if(!(can_changed)) {
					graphics.drawString(Integer
						.toString((int) (_yMaxValue - i * _yPriScale)), _x
							- showStringWidth + staffFontPropetry.getX(), _y + _topMargin
							+ (int) (i * _yGridLength) + showStringHeight / 2 + staffFontPropetry.getY());
				}else{
					int max_size = fm.stringWidth(Integer
							.toString((int) (max_value - i * ((max_value  - min_value) / _yGridCount))));
					graphics.drawString(Integer
							.toString((int) (max_value - i * ((max_value  - min_value) / _yGridCount))), _x
								- max_size + staffFontPropetry.getX(), _y + _topMargin
								+ (int) (i * _yGridLength) + showStringHeight / 2 + staffFontPropetry.getY());
				}
			}
		}

		Date date;

		if (istest) {
			date = new Date();
		}

		// Public and refreshed on every mobile paint with the current time.
		_sys_date = new Date(System.currentTimeMillis());

		// One clock reading serves every label in this pass, so the labels stay exactly one step
		// apart.
		long sys_currentTime=System.currentTimeMillis();
		// 显示x轴每个刻度对应的值
		for (int i = 0; i <= _xGridCount; ++i) {
			graphics.setColor(_gridColor);
			graphics.drawLine(_x + _leftMargin + (int) (i * _xGridLength),  _y + _h
				- _yCoordMargin,  _x + _leftMargin + (int) (i * _xGridLength),  _y
				+ _h - _yCoordMargin + _yCoordLength);

			// 下面显示时间部分
			graphics.setFont(timeFontPropetry.getFont());
			graphics.setColor(timeFontPropetry.getColor());
			FontMetrics fmetrics = graphics.getFontMetrics();

			// Label i reads the clock minus (count − i) steps. The rightmost label shows the
			// current time, and with 12 cells of 0.25 minutes the leftmost shows 3 minutes
			// earlier. Labels are not moved by _jump.
			long times = (long) (sys_currentTime - (_xGridCount - i) * _xPriScale
					* 60 * 1000);

			Date test = new Date(times);

			String curTimes = getTime(
					String.valueOf(test.getHours()),
					String.valueOf(test.getMinutes()), String.valueOf(test
							.getSeconds()));

			int showStringWidth = fmetrics.stringWidth(curTimes);
			int showStringHeight = fmetrics.getAscent() - fmetrics.getDescent();
			if (timeFontPropetry.getIsShow()) {
				if (i % 2 == 0) /* 返回除以2的余数，这是判断数值为奇数还是偶数的方法。 */
					graphics.drawString(curTimes, _x
							+ _leftMargin + (int) (i * _xGridLength)
							- (showStringWidth / 2) + timeFontPropetry.getX(), _y + _h
							- _yCoordMargin + _yCoordLength
							+ (3 * showStringHeight / 2) + timeFontPropetry.getY());
				else
					graphics.drawString(curTimes, _x
							+ _leftMargin + (int) (i * _xGridLength)
							- (showStringWidth / 2) + timeFontPropetry.getX(), _y + _h
							- _yCoordMargin + _yCoordLength
							+ (2 * 3 * showStringHeight / 2) + timeFontPropetry.getY());
			}

			if (i < _xGridCount) {
				// 画小刻度线
				graphics.setColor(_gridColor);
				for (int j = 1; j < 5; j++) {

					graphics.drawLine(
							_x + _leftMargin + (int) (i * _xGridLength)
									+ ((int) _xGridLength / 5) * j, _y
									+ _h - _yCoordMargin, _x
									+ _leftMargin + (int) (i * _xGridLength)
									+ ((int) _xGridLength / 5) * j, _y + _h
									- _yCoordMargin + _yCoordLength / 2);

				}
			}
		}

		// Same title rule as the fixed view, drawn last so it lies on top of the grid.
		String title;
		if (getYUnit() == null)
			title = new String("单位：（未标识" + getTimeUnit() + "）");
		else if (getYUnit().equals(""))
			title = new String("单位：（未标识" + getTimeUnit() + "）");
		else
			title = new String("单位：（" + getYUnit() + getTimeUnit() + "）");

		int title_size = graphics.getFont().getSize();
		/** 启用曲线的标题字体属性 */
		graphics.setFont(titleFontPropetry.getFont());
		graphics.setColor(titleFontPropetry.getColor());
		if(titleFontPropetry.getIsShow())
			graphics.drawString(title, _x + _leftMargin + titleFontPropetry.getX(), _y
				+ _topMargin - 5 + titleFontPropetry.getY());

	}

	/**
	 * 设置左、右、上、下边界
	 */
	private void calculateMargin() {
		// Worked case _w 400 and _h 200: left 40, top 10, bottom 25, x cell 360 / 12 = 30, y cell
		// 165 / 10 = 16.5, axis offsets 33 and 20, tick lengths 5 and 8. The division is in
		// double, so a grid count of zero gives an infinite cell length rather than an exception.
		_leftMargin = _w / 10;
		_topMargin = _h / 20;
		_bottomMargin = _h / 8;
		_xGridLength = ((double) (_w - _leftMargin)) / _xGridCount; // 设置网格长度
		_yGridLength = ((double) (_h - _topMargin - _bottomMargin))
				/ _yGridCount;

		_xCoordMargin = _w / 12; // 此处参数为坐标轴的y值
		_yCoordMargin = _h / 10; // 此处参数为坐标轴的x值
		_yCoordLength = _h / 40;
		_xCoordLength = _w / 50;
	}

	/**
	 * 设置显示模式， FIXED 固定模式 ，MOBILE 移动光标模式
	 * 
	 * @param type
	 *            显示模式
	 */
	public void setType(int type) {
		_type = type;
	}

	/**
	 * 得到显示模式
	 * 
	 * @return 显示模式
	 */
	public int getType() {
		return _type;
	}

	/**
	 * 设置网格颜色
	 * 
	 * @param color
	 *            网格颜色
	 */
	public void setGridColor(Color color) {
		_gridColor = color;
	}

	/**
	 * 得到网格颜色
	 * 
	 * @return 网格颜色
	 */
	public Color getGridColor() {
		return _gridColor;
	}

	/**
	 * 设置坐标轴周期
	 * 
	 * @param xCycle
	 *            坐标轴周期
	 */
	public void setXCycle(double xCycle) {
		_xCycle = xCycle;
	}

	/**
	 * 得到坐标周期
	 * 
	 * @return 坐标周期
	 */
	public double getXCycle() {
		return _xCycle;
	}

	/**
	 * 设置横坐标基准刻度
	 * 
	 * @param xPriScale
	 *            横坐标基准刻度
	 */
	public void setXPriScale(double xPriScale) {
		_xPriScale = xPriScale;
	}

	/**
	 * 得到横坐标基准刻度
	 * 
	 * @return 横坐标基准刻度
	 */
	public double getXPriScale() {
		return _xPriScale;
	}

	/**
	 * 设置横坐标中间刻度
	 * 
	 * @param xSecScale
	 *            横坐标中间刻度
	 */
	public void setXSceScale(double xSecScale) {
		_xSecScale = xSecScale;
	}

	/**
	 * 得到横坐标中间刻度
	 * 
	 * @return 横坐标中间刻度
	 */
	public double getXSecScale() {
		return _xSecScale;
	}

	/**
	 * 设置横坐标的扫描时间
	 * 
	 * @param xScanTime
	 *            横坐标扫描时间
	 */
	public void setXScanTime(double xScanTime) {
		// _xScanTime is static, so this changes the value for every curve.
		_xScanTime = xScanTime;
	}

	/**
	 * 得到横坐标扫描时间
	 * 
	 * @return 横坐标扫描时间
	 */
	public double getXScanTime() {
		return _xScanTime;
	}

	/**
	 * 设置纵坐标最大值
	 * 
	 * @param yMaxValue
	 *            纵坐标最大值
	 */
	public void setYMaxValue(double yMaxValue) {
		_yMaxValue = yMaxValue;
	}

	/**
	 * 得到纵坐标最大值
	 * 
	 * @return 纵坐标最大值
	 */
	public double getYMaxValue() {
		return _yMaxValue;
	}

	/**
	 * 设置纵坐标最小值
	 * 
	 * @param yMinValue
	 *            纵坐标最小值
	 */
	public void setYMinValue(double yMinValue) {
		_yMinValue = yMinValue;
	}

	/**
	 * 得到纵坐标最小值
	 * 
	 * @return 纵坐标最小值
	 */
	public double getYMinValue() {
		return _yMinValue;
	}

	/**
	 * 设置纵坐标单位
	 * 
	 * @param yUnit
	 *            纵坐标单位
	 */
	public void setYUnit(String yUnit) {
		_yUnit = yUnit;
	}

	/**
	 * 得到纵坐标单位
	 * 
	 * @return 纵坐标单位
	 */
	public String getYUnit() {
		return _yUnit;
	}

	/**
	 * 设置纵坐标基准刻度
	 * 
	 * @param yPriScale
	 *            纵坐标基准刻度
	 */
	public void setYPriScale(double yPriScale) {
		_yPriScale = yPriScale;
	}

	/**
	 * 得到纵坐标基准刻度
	 * 
	 * @return 纵坐标基准刻度
	 */
	public double getYPriScale() {
		return _yPriScale;
	}

	/**
	 * 设置纵坐标中间刻度
	 * 
	 * @param ySecScale
	 *            纵坐标中间刻度
	 */
	public void setYSecScale(double ySecScale) {
		_ySecScale = ySecScale;
	}

	/**
	 * 得到纵坐标中间刻度
	 * 
	 * @return 纵坐标中间刻度
	 */
	public double getYSecScale() {
		return _ySecScale;
	}

	/**
	 * 设置纵坐标参数
	 * 
	 * @param yMaxValue
	 *            最大值
	 * @param yMinValue
	 *            最小值
	 * @param yPriScale
	 *            基准刻度
	 * @param ysecScale
	 *            中间刻度
	 */
	public void setYCoord(double yMaxValue, double yMinValue, double yPriScale,
			double ysecScale) {
		// Unlike the single setters, this recomputes the y cell count. With 1000, 0 and 100 it
		// gives 10 cells.
		_yMaxValue = yMaxValue;
		_yMinValue = yMinValue;
		_yPriScale = yPriScale;
		_ySecScale = ysecScale;
		calcYGridCount();
	}

	/**
	 * 设置横坐标
	 * 
	 * @param xCycle
	 *            坐标周期
	 * @param xScanTime
	 *            扫描时间
	 * @param xPriScale
	 *            基准刻度
	 * @param xSecScale
	 *            中间刻度
	 */
	public void setXCoord(double xCycle, double xScanTime, double xPriScale,
			double xSecScale) {
		// Also recomputes the x cell count. The defaults of cycle 3 and step 0.25 give 12.
		_xCycle = xCycle;
		_xScanTime = xScanTime;
		_xPriScale = xPriScale;
		_xSecScale = xSecScale;
		calcXGridCount();
	}

	/**
	 * 设置坐标轴的字体
	 * 
	 * @param font
	 *            坐标轴字体
	 */
	@Override
	public void setFont(Font font) {
		_font = font;
	}

	/**
	 * 获得x坐标
	 * 
	 * @return 左侧坐标
	 */
	public int getViewX() {
		// Uses the margins from the last calculateMargin call, so before the first paint this
		// returns the raw item bounds. The other getView methods behave the same way.
		return _x + _leftMargin;
	}

	/**
	 * 获得y坐标
	 * 
	 * @return 上侧坐标
	 */
	public int getViewY() {
		return _y + _topMargin;
	}

	/**
	 * 获得宽度
	 * 
	 * @return 宽度
	 */
	public int getViewWidth() {
		return _w - _leftMargin;
	}

	/**
	 * 获得高度
	 * 
	 * @return 高度
	 */
	public int getViewHeight() {
		return _h - _topMargin - _bottomMargin;
	}

	/**
	 * 设置开始日期
	 * 
	 * @param dateLong
	 *            开始日期
	 */
	public void setDate(long dateLong) {
		// Keeps the raw millis and derives the hour, minute and second in the default time zone
		// through the Date getters.
		_dateLong = dateLong;
		_date = new Date(dateLong);
		h = _date.getHours();
		m = _date.getMinutes();
		s = _date.getSeconds();
	}

	/**
	 * 获得开始日期
	 * 
	 * @return dateLong
	 */
	public long getDate() {
		return _dateLong;
	}

	/**
	 * 计算横坐标格数
	 */
	private void calcXGridCount() {
		// Truncates: cycle 3 with step 0.4 gives 7.5, which becomes 7. A zero step divides to
		// infinity, which the int cast turns into Integer.MAX_VALUE.
		_xGridCount = (int) (_xCycle / _xPriScale);
	}

	/**
	 * 计算纵坐标格数
	 */
	private void calcYGridCount() {
		// A max below the min gives a negative count, and the interior grid loops then draw
		// nothing.
		_yGridCount = (int) ((_yMaxValue - _yMinValue) / _yPriScale);
	}

	/**
	 * 设置跳跃长度
	 * 
	 * @param length
	 *            跳跃长度
	 */
	public void setJumpLength(int length) {
		_jumpLength = length;
	}

	/**
	 * 获得跳跃长度
	 * 
	 * @return _jumpLength
	 */
	public int getJumpLength() {
		return _jumpLength;
	}

	/**
	 * 检测鼠标移动事件
	 */
	public void mouseMoved(MouseEvent e) {
	}

	/**
	 * 检测鼠标拖拽事件
	 */
	public void mouseDragged(MouseEvent e) {
	}

	/**
	 * 实现MouseListener接口，检测鼠标点击事件
	 */
	@Override
	public void mouseClicked(MouseEvent e) {
	}

	/**
	 * 实现MouseListener接口，检测鼠标按下事件
	 */
	@Override
	public void mousePressed(MouseEvent e) {
		// 弹出快捷菜单
		if (e.getModifiers() == 4)
			POP.show(_editor.getAwtComponent(), e.getX(), e.getY());
	}

	/**
	 * 实现MouseListener接口，检测鼠标松开事件
	 */
	@Override
	public void mouseReleased(MouseEvent e) {
	}

	/**
	 * 实现MouseListener接口，检测鼠标退出事件
	 */
	@Override
	public void mouseExited(MouseEvent e) {
	}

	/**
	 * 实现MouseListener接口，检测鼠标进入事件
	 */
	@Override
	public void mouseEntered(MouseEvent e) {
	}

	/**
	 * 复制对象
	 * 
	 * @param editor
	 *            视图编辑器
	 * @return Object 对象
	 */
	@Override
	public Object clone(Editor editor) {
		Object v = null;
		// The copy starts from the superclass clone. The font, grid colour and date are then
		// replaced with new objects built from this curve's values.
		ItemCurve curve = (ItemCurve) super.clone(editor);
		curve._font = new Font(_font.getAttributes());
		curve._gridColor = new Color(_gridColor.getRGB());
		// A null start date stays null in the copy.
		if (_date != null) {
			curve._date = (Date) _date.clone();
		} else {
			curve._date = null;

		}
		/** 复制字体属性 */
		try {
			// If any copy throws, all three become null in the clone; its first paint then
			// recreates defaults, losing the custom settings.
			curve.titleFontPropetry = (FontProperty) this.titleFontPropetry.clone();
			curve.timeFontPropetry = (FontProperty) this.timeFontPropetry.clone();
			curve.staffFontPropetry = (FontProperty) this.staffFontPropetry.clone();
		} catch (Exception e) {
			curve.titleFontPropetry = null;
			curve.timeFontPropetry = null;
			curve.staffFontPropetry = null;
		}
		return curve;
	}

	/**
	 * 实时数据统计
	 */
	public void prepared_stat_area() {

		// Widen the extremes to take in the latest value.
		if (current_value > max_value) {
			max_value = current_value;
		}

		if (current_value < min_value) {
			min_value = current_value;
		}
		time = System.currentTimeMillis();

		// Without a guard the average would divide by zero while no points are counted. With total
		// 30 over 2 points it is 15.
		if (times == 0) {
			average_value = 0;
		}

		if (times != 0) {
			average_value = total_value / times;
		}

		// When the point count equals item_size the extremes collapse to the current value.
		// item_size starts at 0, so with no points counted this happens on every call.
		if (times == this.item_size) {
			max_value = current_value;
			min_value = current_value;
			System.out.println(current_value);
		}
		// Without the istest flag every statistic returns to its field default on each call, so
		// values only build up while istest is set.
		if (!istest) {
			current_value = 0;
			max_value = 0;
			min_value = 0;
			average_value = 0;
			time = (long) 57600000;
			times = 0;
			total_value = 0;
		}

	}

	/**
	 * 设置 实时的数据并累加到总值
	 */
	public void set_current_data(double value) {
		// The value is added to the total but not counted; the caller must also call set_times_add
		// once per value to keep the average right. For example, 10 and 20 with two calls give 15.
		this.current_value = value;
		total_value += current_value;
	}

	/**
	 * 点数加一
	 */
	public void set_times_add() {
		times++;
	}

	/**
	 * 设置 可改变的标志位
	 */
	public void set_can_changed(boolean value) {
		this.can_changed = value;
	}

	/**
	 * 获取 可改变的标志位
	 */
	public boolean is_can_changed() {
		return can_changed;
	}

	/**
	 * 设置 <属性名称:item_size>
	 */
	public void set_item_size(int item_size) {
		this.item_size = item_size;
	}

	/**
	 * 设置 最大值 <属性名称:max_value>
	 */
	public void set_max_value(double max_value) {
		this.max_value = max_value;

	}

	/**
	 * 获取 最大值 <属性名称:max_value>
	 */
	public double get_max_value() {
		return this.max_value;
	}

	/***
	 * 设置 最小值 <属性名称:min_value>
	 */
	public void set_min_value(double min_value) {
		this.min_value = min_value;
	}

	/**
	 * 获取 最小值 <属性名称:min_value>
	 */
	public double get_min_value() {
		return this.min_value;
	}

	/**
	 * 删除
	 */
	@Override
	public void delete() {

		// A curve outside any layer skips this step, but the lookup below still runs and needs
		// _editor and its layer manager.
		if (_layerItem != null) {
			_layerItem.delete(this);
		}
		// After removing itself, this deletes only the first ItemIdentity in the layer manager's
		// layer item (the legend, which takes its lines with it) and returns at once.
		if (!this._editor.getLayerManager().getLayerItem().getContent()
				.isEmpty()) {
			for (int i = 0; i < this._editor.getLayerManager().getLayerItem()
					.getContent().size(); i++) {
				Item _item = (Item) this._editor.getLayerManager()
						.getLayerItem().getContent().get(i);
				if (_item instanceof ItemIdentity) {
					_item.delete();
					return;
				}
			}
		}
	}

	/**
	 * 设置 时间显示类型。 000，表示不显示 111显示
	 */
	public void setShowTimeType(String showTimeType) {
		this.showTimeType = showTimeType;
	}

	/**
	 * 获取 时间显示类型。 000，表示不显示 111显示
	 */
	public String getShowTimeType() {
		// Restores the default lazily, since the transient field is null after deserialization.
		if (showTimeType == null) {
			showTimeType = "111";
		}
		return showTimeType;
	}

	/**
	 *  根据 时间显示类型。 000，表示不显示 111显示 ，得到时间的字符串
	 * 
	 * @param h
	 *            时
	 * @param m
	 *            分
	 * @param s
	 *            秒
	 * @return 组装好的时间字符串
	 */
	public String getTime(String h, String m, String s) {
		// Numbers are joined as given with no zero padding: "111" with 9, 5 and 7 gives "9:5:7",
		// and "101" gives "9:7". A string shorter than three characters makes charAt throw.
		if (showTimeType == null) {
			showTimeType = "111";
		}
		String times = "";
		// 时
		if (this.getShowTimeType().charAt(0) == '1') {
			times += h;
		}
		// 分
		if (this.getShowTimeType().charAt(1) == '1') {
			if (!times.equals("")) {
				times += ":" + m;
			} else {
				times += m;
			}

		}
		// 秒
		if (this.getShowTimeType().charAt(2) == '1') {
			if (!times.equals("")) {
				times += ":" + s;
			} else {
				times += s;
			}
		}

		return times;
	}

	/**
	 * 得到单位字符串 如：/时:分
	 * 
	 * @return 时间部分单位的字符串
	 */
	public String getTimeUnit() {
		// The first part present gets a leading slash and later parts a colon, so "110" gives
		// "/时:分", "001" gives "/秒" and "000" gives an empty string.
		String units = "";
		// 时
		if (this.getShowTimeType().charAt(0) == '1') {
			units += "/时";
		}
		// 分
		if (this.getShowTimeType().charAt(1) == '1') {
			if (!units.equals("")) {
				units += ":分";
			} else {
				units += "/分";
			}
		}
		// 秒
		if (this.getShowTimeType().charAt(2) == '1') {
			if (!units.equals("")) {
				units += ":秒";
			} else {
				units += "/秒";
			}
		}

		return units;
	}
	
	/**
	 * 是否显示竖直线
	 * @return
	 */
	public boolean isShowVerticalLine() {
		// Only stored and returned; none of the paint methods here read this flag.
		return isShowVerticalLine;
	}
	
	/**
	 * 显示竖直线
	 * @param value
	 */
	public void setShowVerticalLine(boolean value) {
		isShowVerticalLine = value;
	}
}
