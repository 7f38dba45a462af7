/*
 * Draws a resizable chart box in two modes: a fixed grid with numbered x ticks, or a moving grid
 * whose vertical lines shift by a jump offset and whose x labels come from the current clock.
 * paint first recomputes every margin and grid length from the item's width and height, then the
 * grid and axes are drawn from those values. The y-axis labels come either from the configured
 * range or, in adjustable mode, from running max and min statistics. Callers feed those statistics
 * through set_current_data and set_times_add, and paint refreshes the average and extremes. The
 * panel must be set before any of the text-size queries are used.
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

//曲线
public class WAMSBrowserItemCurve extends BrowserItem implements MouseListener,Cloneable,Serializable   {

	private static final long serialVersionUID = 991010029339333L;

	//存储系统时间
	public Date _sys_date;
	//面板
	WAMSBrowserLineDrawPanel panel;

	/**
	 * Values for _type; paint draws the fixed grid for 0 and the moving grid for 1, and any other
	 * value gets only the optional border.
	 */
	public static final int FIXED = 0;//固定
	public static final int MOBILE= 1;//移动
	private int _type = FIXED; //曲线类型
	
	//曲线距离边框的各种边缘长度
	protected int _topMargin; //上边缘
	protected int _bottomMargin; //下边缘
	protected int _leftMargin; //左边缘
	protected int _rightMargin = 0; //右边缘

	/**
	 * All four axis sizes are recomputed from _w and _h by calculateMargin on every paint, so
	 * values set directly are overwritten.
	 */
	protected int _xCoordMargin; //左右坐标轴的距离
	protected int _yCoordMargin; //上下坐标轴的距离
	protected int _xCoordLength; //横向坐标点刻度长度
	protected int _yCoordLength; //纵向坐标点刻度长度

	//建立统计区域变量
	protected double current_value = 0; //当前数据
	protected double max_value = 0;//显示数据的最大值.
	protected double min_value = 0;//显示数据的最小值.
	protected double average_value = 0;//平均值
	/**
	 * Replaced with the current time in milliseconds each time prepared_stat_area runs.
	 */
	protected long time = 14400000*4; //当前的时间
	protected long time_count = 0;//最近一次统计时间到现在的时间处理
	protected int times = 0 ;  //当前运行的次数
	protected int item_size = 0; //数据量的大小                          
	protected double total_value = 0;//总值
	
	//建立类型变量
	protected boolean can_changed = false;//判断是否可以调整坐标轴
	
	protected Color _gridColor = Color.black; //网格和坐标点颜色
	protected double _xPriScale = 0.25; //横轴的基本标度值  刻度
	protected double _xSecScale = 0;	//横轴的子标度值
	
	protected double _xCycle = 3; //横轴的总标度
	/**
	 * Static, so setXScanTime and setXCoord change this value for every curve at once.
	 */
	public static double _xScanTime = 5; //横轴的基本时基值--(min)
	
	protected double _yMaxValue = 1000; //纵轴最大值
	protected double _yMinValue = 0; //纵轴最小值
	protected double _yPriScale = 100; //纵轴的基本标度值
	protected double _ySecScale = 0; //纵轴的子标度值

	protected String _yUnit ; //纵轴显示值的单位

	protected Font _font = new Font("serif",Font.PLAIN,10); //字体大小
	
	protected int _xGridCount = 12; //横向网格的个数
	protected int _yGridCount = 10; //纵向网格的个数

	protected double _xGridLength; //横向网格的长度
	protected double _yGridLength; //纵向网格的长度
	
	private int h; //小时
	private int m; //分钟
	private int s; //秒

	protected long _dateLong; //时间(日期)的长整型值
	protected Date _date; //参考时间(对于移动曲线,这个成员无意义)
	
	/**
	 * _jumpLength is the step added per initJumpEveryTime call, and _jump is the accumulated
	 * offset, kept below one grid cell, that shifts the moving grid left.
	 */
	private int _jumpLength = 0; //设置在每一次刷新后列的宽度
	private int _jump=0; //引起跳格现象

	/**
	 * Built once when the class loads and shared by all instances.
	 */
	protected static JPopupMenu POP; //Popup Menu

	static{
		POP = new JPopupMenu("view") ;
		POP.add(new CmdStyle(3)) ;
		POP.add(new CmdStyle(4)) ;
		POP.addSeparator() ;
		POP.add(new CmdDelete());
	}
	private String describe ;	

	 /********************************************
	 功能: 曲线的构造函数

	 参数: x,y       曲线定位的左上角坐标
	       w,h           曲线的长度和宽度
	       
	********************************************/
	public WAMSBrowserItemCurve(int x,int y,int w,int h , String describe) {
		super(x,y,w,h);
		setFillColor(new Color(170,255,170));
		// With width 0 the border rectangle in paint is skipped until a positive line width is
		// set.
		_lineWidth = 0;
		
		this.describe = describe;
	}	
		
	public boolean isResizable() {
		return true;
	}

	public boolean OK() {
		if(!super.OK())
			return false;

		return true;
	}

	
	 /********************************************
	 功能: 画曲线视图

	 参数: 编辑视图的绘图上下文
	       
	********************************************/
	public void paint(Graphics dc) {
		if(_type == MOBILE) { //移动曲线
		}
		if(_lineWidth > 0) { //线宽
			dc.setColor(_lineColor); //设置线条颜色
			dc.drawRect(_x - 1,_y - 1,_w + 1,_h + 1);
		}
		// Must run before any drawing, because every paint helper reads the margins and grid
		// lengths it sets.
		calculateMargin(); //计算边缘、网格长度和刻度长度
		
		if(_type == FIXED) { //判断曲线类型，固定曲线
			paintCurveView(dc);
			paintCoordinates(dc);
		}

		if(_type == MOBILE) { //移动曲线
			
			paintMobileView(dc);
		}
		
		// Statistics are refreshed only in adjustable mode, after drawing, so the labels drawn in
		// this call still show the previous max and min.
		if(is_can_changed())
			prepared_stat_area();//准备统计数据
	}
	
	/** 建立曲线的视图
	 * @param dc
	 */
	protected void paintCurveView(Graphics dc)
	{
		// Fill and border cover the area right of _leftMargin to the full width, between the top
		// and bottom margins.
		if(_filled) {
			dc.setColor(_fillColor);
			dc.fillRect(_x + _leftMargin,_y + _topMargin,_w - _leftMargin,_h - _topMargin - _bottomMargin);
		}
		dc.setColor(_gridColor);
		dc.drawRect(_x + _leftMargin,_y + _topMargin,_w - _leftMargin,_h - _topMargin - _bottomMargin);
		// Interior lines only, from 1 to count-1, because the border already supplies the outer
		// edges.
		for(int i = 1; i < _xGridCount;i++) {
			dc.drawLine(_x + _leftMargin + (int)(i*_xGridLength),_y + _topMargin,_x + _leftMargin + (int)(i*_xGridLength),_y + _h - _bottomMargin);
		}
		for(int j = 1; j < _yGridCount; j++) {
			dc.drawLine(_x + _leftMargin,_y + _topMargin + (int)(j*_yGridLength),_x + _w,_y + _topMargin + (int)(j*_yGridLength));
		}
		
		String strDes = "描述："+describe;
		dc.getFont().getSize();
		dc.getFont().getName();
		// Font size scales with width, for example 400/25 gives 16; widths under 25 give size 0.
		dc.setFont(new Font("黑体",Font.BOLD,_w/25));
	}
	
	
	/** 
	画坐标系
	由xCoordMargin  yCoordMargin xCoordLength  yCoordLength来决定刻度
	由dc.drawString来显示每个刻度数值大小
	**/
	protected void paintCoordinates(Graphics dc)
	{
		Date d = new Date(System.currentTimeMillis());

		Graphics2D g2 = (Graphics2D)dc;
		dc.setColor(_gridColor);
		//Y轴
		dc.drawLine(_x + _xCoordMargin, _y + _topMargin,
				_x + _xCoordMargin, _y + _h - _bottomMargin);
		//X轴
		dc.drawLine(_x + _leftMargin, _y + _h - _yCoordMargin,
				_x + _w, _y + _h - _yCoordMargin);
		
		// One major tick per grid boundary, so count+1 ticks including both ends.
		for(int i = 0; i <= _xGridCount; i++)
		{
			
			dc.drawLine(_x + _leftMargin + (int)(i*_xGridLength), _y + _h - _yCoordMargin,
					_x + _leftMargin + (int)(i*_xGridLength), _y + _h - _yCoordMargin + _yCoordLength);
			dc.setFont(new Font("TimesRoman",Font.BOLD,_w/30));
			FontMetrics measurer = dc.getFontMetrics();
			//------------------------
			long d1 = (long)(57600000+i*_xPriScale*60*1000);
			Date newdate = new Date(d1);
			//------------------------
			String h_value = new String(String.valueOf(newdate.getSeconds()));
			int x = measurer.stringWidth(h_value);
			int y = measurer.getAscent()-measurer.getDescent();
			// The drawn text is the index i, placed below the tick at 1.5 times the
			// ascent-minus-descent height.
			dc.drawString(String.valueOf(i), _x + _leftMargin + (int)(i*_xGridLength)-x/2, _y + _h - _yCoordMargin + _yCoordLength + y*3/2);
			if(i < _xGridCount)
			{
				// Four minor ticks split each cell into fifths using the integer cell width; with
				// a 30-pixel cell they sit at offsets 6, 12, 18 and 24.
				for(int j = 1; j < 5; j++)
				dc.drawLine(_x + _leftMargin + (int)(i*_xGridLength) + ((int)_xGridLength/5)*j, _y + _h - _yCoordMargin,
							_x + _leftMargin + (int)(i*_xGridLength) + ((int)_xGridLength/5)*j, _y + _h - _yCoordMargin + _yCoordLength/2);
			
			}
		}
		
		for(int j = 0; j <= _yGridCount; j++)
		{
			dc.drawLine(_x + _xCoordMargin - _xCoordLength, _y + _topMargin + (int)(j*_yGridLength),
					_x + _xCoordMargin, _y + _topMargin + (int)(j*_yGridLength));
			if(j < _yGridCount)
			{
				for(int k = 1; k < 5; k++)
				dc.drawLine(_x + _xCoordMargin - _xCoordLength/2, _y + _topMargin + (int)(j*_yGridLength)+((int)_yGridLength/5)*k,
							_x + _xCoordMargin, _y + _topMargin + (int)(j*_yGridLength)+((int)_yGridLength/5)*k);
			}
		}

		
		// Changes the item's own _font field, not the graphics context; the context font is set on
		// the next line.
		setFont(new Font("serif",Font.PLAIN,13*_w/400));
		dc.setFont(new Font("TimesRoman",Font.BOLD,_h/15));
		for(int j = 0; j <= _yGridCount; j++)
		{
			FontMetrics measurer = dc.getFontMetrics();
			// Fixed-mode labels step down from _yMaxValue by _yPriScale; with 1000 and 100 they
			// read 1000, 900, ... 0. Each label is right-aligned so its text ends at _x.
			int x = measurer.stringWidth(Integer.toString((int)(_yMaxValue-j*_yPriScale)));
			int y = measurer.getAscent()-measurer.getDescent();
			if(!can_changed)
			{
				dc.drawString(Integer.toString((int)(_yMaxValue-j*_yPriScale)),_x - x,
						(_y + _topMargin + (int)(j*_yGridLength)+y/2));
			}
			else
			{
				// In adjustable mode, labels split max_value..min_value into _yGridCount equal steps.
				// With max 50, min 0 and 10 cells they read 50, 45, ... 0.
				int x1 = measurer.stringWidth(Integer.toString((int)(max_value-j*((max_value-min_value)/_yGridCount))));
				dc.drawString(Integer.toString((int)(max_value-j*((max_value-min_value)/_yGridCount))),_x - x1,
						(_y + _topMargin + (int)(j*_yGridLength)+y/2));
			}

		}
	}
	
	
    
	/**
	 * Advances the moving-grid offset by _jumpLength and wraps it by one cell width. With a
	 * 30-pixel cell and a jump of 8 it goes 0, 8, 16, 24, then 24+8-30 = 2. Fixed curves (type 0)
	 * return unchanged, and nothing changes unless istest is set.
	 */
	public void initJumpEveryTime ( )
	{
		if(getType() == 0) return;//如果是固定宽度
		if(istest)
		{
		    if((_jump+_jumpLength)<_xGridLength) //代表前进方向加上偏移量小于格子宽度
		    {
		    	_jump = _jump + _jumpLength;
		    }
		    else 
		    {
		    	_jump =(int)(_jump +_jumpLength - _xGridLength); //代表偏移量超出了格子宽度需要重新复位
		    }
		}
	}
	 
	 /** 以移动方式画坐标系
	 * @param dc
	 */
	private void paintMobileView(Graphics dc)
	{
		if(_filled) {  //填充块
			dc.setColor(_fillColor);
			dc.fillRect(_x + _leftMargin,_y + _topMargin,_w - _leftMargin,_h - _topMargin - _bottomMargin);
		}
		//建立XY坐标点和点颜色
		dc.setColor(_gridColor);
		dc.drawRect(_x + _leftMargin,_y + _topMargin,_w - _leftMargin,_h - _topMargin - _bottomMargin);
		
		System.out.println("_jump="+_jump);
		for(int i = 1; i <= _xGridCount; i++)
		{
			// Each vertical line is shifted left by _jump; the loop runs up to i = count so that a
			// line enters from the right edge as the grid moves.
			dc.drawLine(_x -_jump + _leftMargin + (int)(i*_xGridLength),_y + _topMargin,
					_x -_jump + _leftMargin + (int)(i*_xGridLength),_y + _h - _bottomMargin);
		}
		for(int j = 1; j < _yGridCount; j++) {
			dc.drawLine(_x + _leftMargin,_y + _topMargin + (int)(j*_yGridLength),_x + _w,_y + _topMargin + (int)(j*_yGridLength));
		}
		//设置坐标系

		dc.setColor(_gridColor);
		//Y轴
		dc.drawLine(_x + _xCoordMargin, _y + _topMargin,
				_x + _xCoordMargin, _y + _h - _bottomMargin);
		//X轴
		dc.drawLine(_x + _leftMargin, _y + _h - _yCoordMargin,
				_x + _w, _y + _h - _yCoordMargin);
		// The y-axis ticks and labels repeat the fixed-mode layout, so a change to one should be
		// mirrored in paintCoordinates.
		for(int j = 0; j <= _yGridCount; j++)
		{
			dc.drawLine(_x + _xCoordMargin - _xCoordLength, _y + _topMargin + (int)(j*_yGridLength),
					_x + _xCoordMargin, _y + _topMargin + (int)(j*_yGridLength));
			if(j < _yGridCount)
			{
				for(int k = 1; k < 5; k++)
				dc.drawLine(_x + _xCoordMargin - _xCoordLength/2, _y + _topMargin + (int)(j*_yGridLength)+((int)_yGridLength/5)*k,
							_x + _xCoordMargin, _y + _topMargin + (int)(j*_yGridLength)+((int)_yGridLength/5)*k);
			}
		}
		
		dc.setFont(new Font("TimesRoman",Font.BOLD,_h/15));
		for(int j = 0; j <= _yGridCount; j++)
		{
			FontMetrics measurer = dc.getFontMetrics();
			int x = measurer.stringWidth(Integer.toString((int)(_yMaxValue-j*_yPriScale)));
			int y = measurer.getAscent()-measurer.getDescent();
			if(!can_changed)
			{
				dc.drawString(Integer.toString((int)(_yMaxValue-j*_yPriScale)),_x - x,
						(_y + _topMargin + (int)(j*_yGridLength)+y/2));
			}
			else
			{
				int x1 = measurer.stringWidth(Integer.toString((int)(max_value-j*((max_value-min_value)/_yGridCount))));
				dc.drawString(Integer.toString((int)(max_value-j*((max_value-min_value)/_yGridCount))),_x - x1,
						(_y + _topMargin + (int)(j*_yGridLength)+y/2));
			}

		}
		if(istest) //建立时间函数
		{
			Date date = new Date();
		}
	    _sys_date = new Date(System.currentTimeMillis());//时间函数
		// One clock reading is shared by all labels, so they stay consistent within a single
		// paint.
		long sys_time = System.currentTimeMillis();
		for(int i = 0; i <= _xGridCount; i++)
		{
			dc.drawLine(_x + _leftMargin + (int)(i*_xGridLength), _y + _h - _yCoordMargin,
					_x + _leftMargin + (int)(i*_xGridLength), _y + _h - _yCoordMargin + _yCoordLength);
			
			dc.setFont(new Font("TimesRoman",Font.BOLD,_w/30));
			FontMetrics measurer = dc.getFontMetrics();
			
			// Label i is the time (count - i) steps of _xPriScale before now, so the rightmost
			// tick (i = count) shows the current time. With 12 cells and 0.25, the leftmost tick
			// is 12*0.25*60*1000 = 180000 ms earlier.
			long d2 = (long)(sys_time-(_xGridCount-i)*_xPriScale*60*1000);
			Date d3 = new Date(d2);
			
			String h_value = new String(String.valueOf(d3.getSeconds()));
			int x = measurer.stringWidth(h_value);
			int y = measurer.getAscent() - measurer.getDescent();
			// Even and odd labels are drawn at two different heights so that neighbouring labels
			// do not overlap.
			if(i%2==0 )
			{
				dc.drawString(h_value, _x + _leftMargin + (int)(i*_xGridLength)-x/2, _y + _h - _yCoordMargin + _yCoordLength + y*3/2);
			}
			else
			{
				dc.drawString(h_value, _x + _leftMargin + (int)(i*_xGridLength)-x/2, _y + _h - _yCoordMargin + _yCoordLength + y*3);
			}
			if(i < _xGridCount)
			{
				for(int j = 1; j < 5; j++)
				dc.drawLine(_x + _leftMargin + (int)(i*_xGridLength) + ((int)_xGridLength/5)*j, _y + _h - _yCoordMargin,
							_x + _leftMargin + (int)(i*_xGridLength) + ((int)_xGridLength/5)*j, _y + _h - _yCoordMargin + _yCoordLength/2);
			
			}
		}
		
		String strDes = "描述："+describe;
		dc.getFont().getSize();
		dc.getFont().getName();
		dc.setFont(new Font("黑体",dc.getFont().getStyle(),_w/25));
	}
	/** 计算边缘、网格长度和坐标刻度长度
	影响 _leftMargin, _topMargin, _bottomMargin;
	     _xGridLength; //横向网格长度
	     _yGridLength; //纵向网格长度
	     _xCoordMargin, _yCoordMargin, _xCoordLength, _yCoordLength
	 */
	private void calculateMargin()
	{	
		
		// For example, with _w = 400 and _h = 300: left 40, top 15, bottom 37, x cell (400-40)/12
		// = 30, y cell (300-15-37)/10 = 24.8, x axis margin 33, y axis margin 30, y tick 7, x tick
		// 8.
		_leftMargin = _w/10;
		_topMargin = _h/20;
		_bottomMargin = _h/8;
		_xGridLength = (double)(_w - _leftMargin)/ _xGridCount;
		_yGridLength = (double)(_h - _topMargin - _bottomMargin)/ _yGridCount;
		
		_xCoordMargin = _w/12;
		_yCoordMargin = _h/10;
		_yCoordLength = _h/40;
		_xCoordLength = _w/50;
		
	}

	/**
	 * 设置曲线类型
	 * t - 曲线类型
	 */
	public void setType(int t) {
		_type = t;
	}

	/** 得到曲线类型
	@return _type-曲线类型
	*/
	public int getType() {
		return _type;
	}

	/** 设置网格颜色
	@param c - 网格颜色
	*/
	public void setGridColor(Color c) {
		_gridColor = c;
	}

	/**  获得网格颜色
	@return _gridColor
	*/
	public Color getGridColor() {
		return _gridColor;
	}

	/** 设置最大周期
	@param c - 最大周期
	*/
	public void setXCycle(double c) {
		_xCycle = c;
	}

	/**得到x轴的最大周期
	@return _xCycle - 最大周期
	*/
	public double getXCycle() {
		return _xCycle;
	}

	/**  设置x轴的基本标度 
	@param t - 基本标度值
	*/
	public void setXPriScale(double t) {
		_xPriScale = t;
	}
	/** 得到x轴的基本标度
	@return _xPriScale
	*/
	public double getXPriScale() {
		return _xPriScale;
	}

	/** 设置x轴的子标度
	@param t
	*/
	public void setXSceScale(double t) {
		_xSecScale = t;
	}
	/** 得到x轴的子标度
	@return _xSecScale
	*/
	public double getXSecScale() {
		return _xSecScale;
	}
	/**  设置x轴的扫描周期
	@param t - x 轴的扫描周期
	*/
	public void setXScanTime(double t) {
		_xScanTime = t;
	}
	/**  得到x轴的扫描周期
	@return _xScanTime
	*/
	public double getXScanTime() {
		return _xScanTime;
	}
	/** 设置y轴的最大值
	@param t
	*/
	public void setYMaxValue(double t) {
		_yMaxValue = t;
	}
	/** 得到y轴的最大值
	@return _yMaxValue
	*/
	public double getYMaxValue() {
		return _yMaxValue;
	}
	/** 设置y轴的最小值
	@param t
	*/
	public void setYMinValue(double t) {
		_yMinValue = t;
	}
	/**  得到y轴的最小值
	@return _yMinValue
	*/
	public double getYMinValue() {
		return _yMinValue;
	}
	/** 设置y轴的单位值
	@param s
	*/
	public void setYUnit(String s) {
		_yUnit = s;
	}
	/**  得到y轴的单位值
	@return _yUnit
	*/
	public String getYUnit() {
		return _yUnit;
	}
	/** 设置y轴的基本标度值
	@param t
	*/
	public void setYPriScale(double t) {
		_yPriScale = t;
	}
	/** 得到y轴的基本标度值
	@return _yPriScale
	*/
	public double getYPriScale() {
		return _yPriScale;
	}
	/**  设置y轴的子标度值
	@param t
	*/
	public void setYSecScale(double t) {
		_ySecScale = t;
	}
	/** 得到y轴的子标度值
	@return _ySecScale
	*/
	public double getYSecScale() {
		return _ySecScale;
	}
	/** 设置曲线y轴坐标范围
	@param maxValue - y轴的最大值
	@param minValue - y轴的最小值
	@param pri_yScale -y轴的基本标度值
	@param sec_yScale -y轴的子标度值 
	*/
	public void setYCoord(double maxValue,double minValue, double pri_yScale,double sec_yScale) {
		_yMaxValue = maxValue;
		_yMinValue = minValue;
		_yPriScale = pri_yScale;
		_ySecScale = sec_yScale;
		// The y grid count is derived immediately, so the next paint uses the new range.
		calcYGridCount();
	}
	/** 设置曲线x轴的坐标范围
	@param cycle x轴的最大周期
	@param scanTime x轴的扫描范围
	@param pri_xScale x轴的基本标度
	@param sec_xScale x轴的子标度
	*/
	public void setXCoord(double cycle,double scanTime, double pri_xScale,double sec_xScale) {
		_xCycle = cycle;
		_xScanTime = scanTime;
		_xPriScale = pri_xScale;
		_xSecScale = sec_xScale;
		// Also overwrites the static scan time shared by all curves.
		calcXGridCount();
	}
	/**  设置曲线字体
	@param f
	*/
	public void setFont(Font f) {
		_font = f;
	}
	/** 得到网格区域左上角的x坐标
	@return int
	*/
	public int getViewX() {
		// The four view getters use the margins from the most recent paint; before the first paint
		// those margins are 0, so the view is the whole item box.
		return _x + _leftMargin;
	}
	/*网格区域左上角的y坐标
	@return int
	*/
	public int getViewY() {
		return _y + _topMargin;
	}
	/**  网格区域的宽度.
	@return int
	*/
	public int getViewWidth() {
		return _w - _leftMargin;
	}
	/** 网格区域的高度..
	@return int
	*/
	public int getViewHeight() {
		return _h - _topMargin - _bottomMargin;
	}
	/**设置时间值
	@param date
	*/
	public void setDate(long date) {
		// The hour, minute and second are cached from the same date at the time it is set.
		_dateLong = date;
		_date = new Date(date);
		h = _date.getHours();
		m = _date.getMinutes();
		s = _date.getSeconds();
	}
	/**  获得当前时间参数...
	@return long
	*/
	public long getDate() {
		return _dateLong;
	}
	/**  计算x坐标参数
	*/
	private void calcXGridCount() {
		// The default values give 3 / 0.25 = 12 cells. A zero _xPriScale makes the double division
		// infinite, and the int cast then yields Integer.MAX_VALUE.
		_xGridCount = (int)(_xCycle / _xPriScale);
	}
	/**计算y坐标参数..
	*/
	private void calcYGridCount() {
		// The default values give (1000 - 0) / 100 = 10 cells. A fractional result is truncated,
		// so part of the range gets no cell.
		_yGridCount = (int)((_yMaxValue - _yMinValue) / _yPriScale);
	}
	/**设置每次跳变移动的长度...
	@param jl
	*/
	public void setJumpLength(int jl) {
		_jumpLength = jl;
	}
	/** 获得每次跳变移动的长度
	@return int
	*/
	public int getJumpLength() {
		return _jumpLength;
	}
	//鼠标事件
	public void mouseMoved(MouseEvent evt) {
		
	}
	public void mouseDragged(MouseEvent evt) {
		
	}
	public void mouseClicked(MouseEvent evt)
	{
		
	}
	public void mousePressed(MouseEvent evt) { }
	public void mouseReleased(MouseEvent evt) { }
	public void mouseExited(MouseEvent evt) { }
	public void mouseEntered(MouseEvent evt) { }
	
	/** 创建复制函数
	 * @return re
	*/
	public Object clone(Editor editor) {
		Object o = null;
		
		// Beyond the superclass copy, the font and grid color are rebuilt as new objects and the
		// date is cloned, so the copy gets its own instances of these.
		ItemCurve re = (ItemCurve)super.clone(editor);

		re._font = new Font(_font.getAttributes());
		re._gridColor = new Color(_gridColor.getRGB());
		if(_date != null)
			re._date = (Date)_date.clone();
		else
			re._date = null;

		return re;
	}
	
	
	/**
	 * Widens max and min to take in current_value, stamps the time, and sets the average to
	 * total_value/times (0 before the first count). For example, a total of 30 over 3 counts gives
	 * 10. When times equals item_size, max and min both collapse to current_value. Because max and
	 * min start at 0, a series of only positive values keeps min at 0 until that reset.
	 */
	public void prepared_stat_area()
	{
		//计算最大值
		if(current_value>get_max_value()) 
		{
			 set_max_value(current_value);
		}
		
		// 计算最小值
		if(current_value<get_min_value()) 
		{
			set_min_value(current_value);			
		}
		
		 //当前时间
		 time= System.currentTimeMillis();
	
		 if(times==0) {average_value = 0;};	//初始值为0 
		 if(times!=0)  average_value =total_value/times; //求平均值
		 if(times == item_size) 
		 {
			 set_max_value(current_value);
			 set_min_value(current_value);	 
		 }			
	}
	
	

	public void set_current_data(double value)//设置当前数据接口
	{
		// The value is added to the running total, but times is not incremented; callers must also
		// call set_times_add so that the average divides by the matching count.
		current_value = value;
		total_value = total_value + current_value;
	}
	
	public void set_times_add()//次数+1操作
	{
		times++;
	}

	public void set_can_changed(boolean bool)
	{
		can_changed =bool;
	}
	public boolean is_can_changed()
	{
		return can_changed;
	}
	public void set_item_size(int value)
	{
		item_size = value;
	}
	
	public void set_max_value(double value)
	{
		max_value = value;
	}
	public double get_max_value()
	{
		return max_value;
	}
	public void set_min_value(double value)
	{
		min_value = value;
	}
	public double get_min_value()
	{
		return min_value;
	}
	public void delete()
	{
		
	}
	
	/**
	 * Both height queries dereference panel, so set_panel must be called first or a
	 * NullPointerException follows. The result is ascent minus descent plus 5 pixels, for a font
	 * sized _w/30.
	 */
	public int get_totalHeight_up() //上面高度
	{
		Graphics dc = panel.getGraphics();
		FontMetrics measurer1 = dc.getFontMetrics(new Font("黑体",dc.getFont().getStyle(),_w/30));
		return measurer1.getAscent()-measurer1.getDescent()+5;
	}
	
	public int get_totalHeight_down()//下面
	{
		Graphics dc = panel.getGraphics();
		FontMetrics measurer2 = dc.getFontMetrics(new Font("黑体",dc.getFont().getStyle(),_w/30));
		return measurer2.getAscent()-measurer2.getDescent()+5;
	}
	
	/**
	 * Returns the pixel width of max_value as Java prints a double, for example "50.0", using the
	 * same _w/30 font.
	 */
	public int get_totalWidth_left()
	{
		
		Graphics dc = panel.getGraphics();
		FontMetrics measurer3 = dc.getFontMetrics(new Font("黑体",dc.getFont().getStyle(),_w/30));
		String rate_value =String.valueOf(max_value);
		int x3 = measurer3.stringWidth(rate_value);
		
		return x3;
	}
	public void set_panel(WAMSBrowserLineDrawPanel panel)
	{
		this.panel = panel;
	}

}
