/*
 * Draws a history-curve chart frame inside the item's bounds: a filled plot area with a grid, the
 * axes with major and minor ticks, the Y-value labels, time labels along X and a unit title. Each
 * paint first recomputes the margins and grid cell sizes from the current size. If can_changed is
 * set it then folds the latest sample into running statistics. Finally it draws either the fixed
 * view or the mobile view, depending on _type. The fixed view labels X ticks with times counted
 * from a constant base; the mobile view counts back from the clock and shifts its vertical grid
 * lines by _jump, which initJumpEveryTime advances. Samples arrive through set_current_data and
 * set_times_add, and a right-click shows one popup menu shared by every instance.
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
 * 基本的历史曲线
 */
public class ItemHisCurve extends Item implements MouseListener,Cloneable,java.io.Serializable{

    private static final long serialVersionUID = 991010029339333L;

    protected double MaxY;

    protected double MinY;

    //显示时间方式
    protected String showTimeType="111";

    //标题字体属性
    public FontProperty titleFontPropetry = new FontProperty();

    //Y坐标的刻度字体属性
    public FontProperty staffFontPropetry = new FontProperty();

    //X坐标的时间字体属性
    public FontProperty timeFontPropetry = new FontProperty();

    /**
     * Reset to the clock time on each mobile-view paint.
     */
    public Date _sys_date;
    /**固定视图模式 */
    public static final int FIXED = 0;
    /**移动视图模式 */
    public static final int MOBILE = 1;
    /**
     * Holds FIXED or MOBILE; for any other value paint draws only the optional outline.
     */
    private int _type = 0;

    /**上边框距离*/
    protected int _topMargin;

    /**下边框距离 */
    protected int _bottomMargin;

    /**左边框距离 */
    protected int _leftMargin;

    /**右边框距离 */
    protected int _rightMargin = 0;

    /**Y坐标垂直线离左边框的距离 */
    protected int _xCoordMargin;

    /**X坐标水平线离下边框的距离 */
    protected int _yCoordMargin;

    /**Y坐标刻度线的长度 */
    protected int _xCoordLength;

    /**X坐标刻度线的长度 */
    protected int _yCoordLength;

    /**
     * Latest sample stored by set_current_data; each call also adds it into total_value.
     */
    protected double current_value=0;

    /**
     * Together with min_value, gives the range that mobile-view labels split into _yGridCount
     * steps when can_changed is true.
     */
    protected double max_value=0;

    /**
     * High-water mark: set_max_value only ever raises it, so a lower later maximum leaves it
     * unchanged.
     */
    protected double max_label_value=0;

    protected double min_value=0;

    /**
     * total_value / times, recomputed in prepared_stat_area; left at 0 while times is 0.
     */
    protected double average_value=0;

    /**
     * Overwritten with the current millisecond clock in prepared_stat_area, and restored to this
     * constant there when not in test mode.
     */
    protected long time=57600000L;

    protected long time_count=0;

    /**
     * Sample counter bumped only by set_times_add, and the divisor for average_value.
     */
    protected int times=0;

    /**
     * When times equals this, prepared_stat_area collapses max_value and min_value onto
     * current_value.
     */
    protected int item_size=0;

    protected double total_value=0;

    /**
     * When true, paint updates the statistics first and the Y labels come from the statistics
     * range instead of _yMaxValue and _yPriScale.
     */
    protected boolean can_changed=false;

    /** 网格颜色 */
    protected Color _gridColor = Color.black;

    /** X坐标的主刻度 分钟 */
    protected double _xPriScale = 0.25;
    /** X坐标的次刻度 */
    protected double _xSecScale = 0;
    /** X坐标的周期 */
    protected double _xCycle = 3;
    /** X坐标的扫描时间 */
    protected double _xScanTime = 5;
    /** Y坐标的最大值 */
    protected double _yMaxValue = 1000.0;
    /** Y坐标的最小值 */
    protected double _yMinValue = 000.0;
    /** Y坐标的主刻度 */
    protected double _yPriScale = 100.0;
    /** Y坐标的次刻度 */
    protected double _ySecScale = 0;
    /** Y坐标的单位 */
    protected String _yUnit;

    /**
     * paintYCoordinates replaces this with a width-scaled font, while the text on screen uses the
     * FontProperty fonts.
     */
    protected Font _font = new Font("serif", Font.PLAIN, 10);

    /** X坐标网格个数 */
    protected int _xGridCount = 12;
    /** Y坐标网格个数 */
    protected int _yGridCount = 10;
    /** Y坐标子网格个数 */
    protected int _ySecGridCount = 100;

    /** X坐标网格长度 */
    protected double _xGridLength;
    /** Y坐标网格长度 */
    protected double _yGridLength;

    /**
     * h, m and s are taken from _date by setDate, in the default time zone.
     */
    private int h;
    private int m;
    private int s;

    /**时间长度 */
    protected long _dateLong;

    protected Date _date;

    /**
     * _jump is the leftward pixel shift of the mobile-view vertical grid lines; each
     * initJumpEveryTime adds _jumpLength to it.
     */
    private int _jumpLength = 0;
    private int _jump = 0;
    /**
     * Static, so every curve shows the same menu; it is filled once in the static block.
     */
    protected static JPopupMenu POP = new JPopupMenu("view");

    /**
     * 创建一个基本的历史曲线
     * @param x int
     * @param y int
     * @param w int
     * @param h int
     */
    public ItemHisCurve(int x, int y, int w, int h) {
        super(x, y, w, h);
        // The fill is used only when _filled is set.
        this.setFillColor(new Color(0,255,255));
        // Zero width means paint draws no outline until a width is set.
        _lineWidth = 0;
        // Globals.getEditor() must already return an editor when a curve is built, since the
        // starting view mode comes from it.
        _type = Globals.getEditor().getViewOption();

    }

    public boolean isResizable() {
        return true;
    }

    /**
     * Adds no checks of its own; the result is whatever the superclass validation returns.
     */
    public boolean OK() {
        if (!super.OK()) {
            return false;
        }
        return true;
    }

    public void paint(Graphics g) {
        // After clone fails, or after deserialization, the font properties can be null; testing
        // the title alone is enough here because clone nulls all three together.
        if(this.titleFontPropetry==null){
            this.titleFontPropetry=new FontProperty();
            this.staffFontPropetry=new FontProperty();
            this.timeFontPropetry=new FontProperty();
        }
        if (_lineWidth > 0) {
            g.setColor(_lineColor);
            // Drawing one pixel outside on each side puts the outline around the item rather than
            // over its edge pixels.
            g.drawRect(_x-1, _y-1, _w+1, _h+1);
        }
        //Calculate the margins
        calculateMargin();
        if(this.can_changed){
            // Runs before drawing, so the labels in this paint already reflect the newest sample.
            this.prepared_stat_area();
        }
        if (_type == FIXED) {
            // The fixed view draws the plot area first and then the axes and time labels on top of
            // it.
            paintCurveView(g);
            //Display the X coordinates
            paintXCoordinates(g);

        }
        if (_type == MOBILE) {
            this.paintMobileView(g);
        }
    }

    protected void paintCurveView(Graphics g) {
        if (_filled) {
            g.setColor(_fillColor);
            // The plot area runs from the left margin to the item's right edge and sits between
            // the top and bottom margins.
            g.fillRect(_x+_leftMargin,_y+_topMargin,_w-_leftMargin,_h-_topMargin-_bottomMargin);
        }
        g.setColor(_gridColor);
        //画视图边框
        g.drawRect(_x+_leftMargin,_y+_topMargin,_w-_leftMargin,_h-_topMargin-_bottomMargin);
        //画竖网格线
        for(int i=1;i<_xGridCount;i++){
            g.drawLine(_x+_leftMargin+(int)(i*_xGridLength),_y+_topMargin,_x+_leftMargin+(int)(i*_xGridLength),_y+_h-_bottomMargin);
        }
        for(int i=1;i<_yGridCount;i++){
            g.drawLine(_x+_leftMargin,_y+_topMargin+(int)(i*_yGridLength),_x+_w,_y+_topMargin+(int)(i*_yGridLength));
        }
        String svalue;
        // A null unit and an empty unit both produce the same unlabelled title text; the time-unit
        // suffix comes from getTimeUnit.
        if(this.getYUnit()==null){
            svalue=new String("单位：（未标识"+this.getTimeUnit()+"）");
        }
        else {
            if(this.getYUnit().equals("")){
                svalue=new String("单位：（未标识"+this.getTimeUnit()+"）");
            }
            else{
                svalue=new String("单位：（"+this.getYUnit()+this.getTimeUnit()+"）");
            }
        }
        g.getFont().getSize();
        g.setFont(this.titleFontPropetry.getFont());
        g.setColor(this.titleFontPropetry.getColor());
        if(this.titleFontPropetry.getIsShow()){
            // The title baseline sits 5 pixels above the plot top, moved by the title property's
            // offsets.
            g.drawString(svalue,_x+_leftMargin+this.titleFontPropetry.getX(),_y+_topMargin-5+this.titleFontPropetry.getY());
        }
    }

    protected void paintYCoordinates(Graphics g,double max_value,double min_value) {
        // Draws _yGridCount+1 major ticks; between each pair, four minor ticks sit at
        // (int)_yGridLength/5 spacing, so a 24.8-pixel cell gives minor ticks 4, 8, 12 and 16
        // pixels down.
        for(int i=0;i<=_yGridCount;i++){
            //画纵坐标的刻度标识
            //设置显示字体颜色
            g.setColor(_gridColor);
            g.drawLine(_x+_xCoordMargin-_xCoordLength,_y+_topMargin+(int)(i*_yGridLength),_x+_xCoordMargin,_y+_topMargin+(int)(i*_yGridLength));
            if(i<_yGridCount){
                for(int j=1;j<5;j++){
                    g.drawLine(_x+_xCoordMargin-_xCoordLength/2,_y+_topMargin+(int)(i*_yGridLength)+((int)_yGridLength/5)*j,_x+_xCoordMargin,_y+_topMargin+(int)(i*_yGridLength)+((int)_yGridLength/5)*j);
                }
            }
        }
        // Integer arithmetic: a width of 400 gives size 13, and a width of 200 gives 6.
        this.setFont(new Font("serif",Font.PLAIN,13*_w/400));
        g.setFont(this.staffFontPropetry.getFont());
        g.setColor(this.staffFontPropetry.getColor());
        // If either bound is exactly zero, only the ticks are drawn and no labels.
        if(max_value==0||min_value==0){
            return;
        }
        //按最大值的量级扩展上下限
        double up_min=0;
        double down_max=0;
        // Padding depends only on |max_value|: 12000 gives ±1000, 3000 gives ±500, and 500 gives
        // ±100, each applied outward to both bounds.
        if(Math.abs(max_value)>10000){
            up_min=max_value+1000;
            down_max=min_value-1000;
        }
        else{
            if(Math.abs(max_value)>2000&&Math.abs(max_value)<=10000){
                up_min=max_value+500;
                down_max=min_value-500;
            }
            else{
                up_min=max_value+100;
                down_max=min_value-100;
            }
        }
        for(int i=0;i<=_yGridCount;i++){
            //计算主刻度字符串
            FontMetrics fm=g.getFontMetrics();
            //计算字符串的长度
            int string_length=fm.stringWidth(Integer.toString((int)(this._yMaxValue-i*this._yPriScale)));
            // Half of ascent minus descent is added to the baseline to centre each label on its
            // tick.
            int string_height=fm.getAscent()-fm.getDescent();
            if(this.staffFontPropetry.getIsShow()){
                if(!this.can_changed){
                    if(Globals.getYCoordFloat()){
                        // Label i is _yMaxValue - i*_yPriScale, so the defaults give 1000, 900,
                        // ... 0 from top to bottom; each label is placed to end at _x, before the
                        // property offsets.
                        g.drawString(Float.toString((float)(_yMaxValue-i*_yPriScale)),_x-string_length+this.staffFontPropetry.getX(),_y+_topMargin+(int)(i*_yGridLength)+string_height/2+this.staffFontPropetry.getY());
                    }
                    else{
                        g.drawString(Integer.toString((int)(_yMaxValue-i*_yPriScale)),_x-string_length+this.staffFontPropetry.getX(),_y+_topMargin+(int)(i*_yGridLength)+string_height/2+this.staffFontPropetry.getY());
                    }
                }
                else{
                    FontMetrics string_length_label=g.getFontMetrics();
                    // With max 500 and min 100, the padded range 600..0 over 10 cells gives labels
                    // 600, 540, ... 0.
                    int string_length_temp=string_length_label.stringWidth(Integer.toString((int)(up_min-i*((up_min-down_max)/_yGridCount))));
                    String strValue=null;
                    if(Globals.getYCoordFloat()){
                        strValue=Float.toString((float)(up_min-i*((up_min-down_max)/_yGridCount)));
                    }
                    else{
                        strValue=Integer.toString((int)(up_min-i*((up_min-down_max)/_yGridCount)));
                    }


                    g.drawString(strValue,_x-string_length_temp+this.staffFontPropetry.getX(),_y+_topMargin+(int)(i*_yGridLength)+string_height/2+this.staffFontPropetry.getY());
                }
            }
        }
    }

    protected void paintXCoordinates(Graphics g) {
        Date date=new Date(System.currentTimeMillis());
        Graphics2D g2d=(Graphics2D)g;
        g.setColor(_gridColor);
        // The Y axis line sits _xCoordMargin in from the item's left, and the X axis sits
        // _yCoordMargin above its bottom.
        g.drawLine(_x+_xCoordMargin,_y+_topMargin,_x+_xCoordMargin,_y+_h-_bottomMargin);
        g.drawLine(_x+_leftMargin,_y+_h-_yCoordMargin,_x+_w,_y+_h-_yCoordMargin);
        for(int i=0;i<=_xGridCount;i++){
            g.setColor(_gridColor);
            g.drawLine(_x+_leftMargin+(int)(i*_xGridLength),_y+_h-_yCoordMargin,_x+_leftMargin+(int)(i*_xGridLength),_y+_h-_yCoordMargin+_yCoordLength);
            g.setFont(this.timeFontPropetry.getFont());
            g.setColor(this.timeFontPropetry.getColor());

            FontMetrics fm=g.getFontMetrics();
            // Tick i is labelled with the fixed base plus i*_xPriScale minutes in milliseconds;
            // with the default 0.25, each step adds 15000 ms.
            long current_date=(long)(5.76E07+i*_xPriScale*60*1000);
            Date date_d=new Date(current_date);
            // The Date getters use the default time zone, and getTime picks which fields to show.
            String time_string=this.getTime(String.valueOf(date_d.getHours()),String.valueOf(date_d.getMinutes()),String.valueOf(date_d.getSeconds()));
            int string_length=fm.stringWidth(time_string);
            int string_height=fm.getAscent()-fm.getDescent();
            if(this.timeFontPropetry.getIsShow()){
                // Even ticks put their label 1.5 text heights below the tick and odd ticks 3
                // heights below, so neighbouring labels stagger instead of overlapping.
                if(i%2==0){
                    g.drawString(time_string,_x+_leftMargin+(int)(i*_xGridLength)-string_length/2+this.timeFontPropetry.getX(),_y+_h-_yCoordMargin+_yCoordLength+(string_height)*3/2+this.timeFontPropetry.getY());
                }
                else{
                    g.drawString(time_string,_x+_leftMargin+(int)(i*_xGridLength)-string_length/2+this.timeFontPropetry.getX(),_y+_h-_yCoordMargin+_yCoordLength+(string_height)*3+this.timeFontPropetry.getY());
                }
            }

            // The last major tick has no cell to its right, so it gets no minor ticks.
            if(i<_xGridCount){
                for(int j=1;j<5;j++){
                    g.setColor(_gridColor);
                    g.drawLine(_x+_leftMargin+(int)(i*_xGridLength)+((int)_xGridLength/5)*j,_y+_h-_yCoordMargin,_x+_leftMargin+(int)(i*_xGridLength)+((int)_xGridLength/5)*j,_y+_h-_yCoordMargin+_yCoordLength/2);
                }
            }
        }
    }

    public void initJumpEveryTime() {
    	// Does nothing in fixed view, and outside test mode _jump also stays where it is.
    	if(getType()==ItemHisCurve.FIXED)return;
         if(Item.istest){
            // Wraps by one grid length: with a 50-pixel cell, _jump 40 and step 20, the sum 60 is
            // not below 50, so _jump becomes 10; this stays below a cell only while the step is at
            // most one cell.
            if(_jump+_jumpLength < _xGridLength) _jump+=_jumpLength; else _jump=(int)(_jump+_jumpLength-_xGridLength);
         }
    }


    private void paintMobileView(Graphics g) {
        if (_filled) {
            g.setColor(_fillColor);
            g.fillRect(_x+_leftMargin,_y+_topMargin,_w-_leftMargin,_h-_topMargin-_bottomMargin);
        }
        g.setColor(_gridColor);

        //画竖网格线
        g.drawRect(_x+_leftMargin,_y+_topMargin,_w-_leftMargin,_h-_topMargin-_bottomMargin);
        // Loops up to the count itself, because shifting left by _jump pulls the last line inside
        // the frame; with _jump at 0 that line lies on the frame's right edge.
        for(int i=1;i<=_xGridCount;i++){
            g.drawLine(_x-_jump+_leftMargin+(int)(i*_xGridLength),_y+_topMargin,_x-_jump+_leftMargin+(int)(i*_xGridLength),_y+_h-_bottomMargin);
        }

        for(int i=1;i<_yGridCount;i++){
            g.drawLine(_x+_leftMargin,_y+_topMargin+(int)(i*_yGridLength),_x+_w,_y+_topMargin+(int)(i*_yGridLength));
        }

        //画Y坐标
        g.setColor(_gridColor);
        g.drawLine(_x+_xCoordMargin,_y+_topMargin,_x+_xCoordMargin,_y+_h-_bottomMargin);
        //画X坐标
        g.drawLine(_x+_leftMargin,_y+_h-_yCoordMargin,_x+_w,_y+_h-_yCoordMargin);
        //画Y坐标的刻度线
        for(int i=0;i<=_yGridCount;i++){
            g.drawLine(_x+_xCoordMargin-_xCoordLength,_y+_topMargin+(int)(i*_yGridLength),_x+_xCoordMargin,_y+_topMargin+(int)(i*_yGridLength));

            if(i<_yGridCount){
                for(int j=1;j<5;j++){
                    g.drawLine(_x+_xCoordMargin-_xCoordLength/2,_y+_topMargin+(int)(i*_yGridLength)+((int)_yGridLength/5)*j,_x+_xCoordMargin,_y+_topMargin+(int)(i*_yGridLength)+((int)_yGridLength/5)*j);
                }
            }
        }

        g.setFont(this.staffFontPropetry.getFont());
        g.setColor(this.staffFontPropetry.getColor());
        for(int i=0;i<=_yGridCount;i++){
            //计算主刻度字符串
            FontMetrics fm=g.getFontMetrics();
            //计算字符串的长度
            int string_length=fm.stringWidth(Integer.toString((int)(this._yMaxValue-i*this._yPriScale)));
            int string_height=fm.getAscent()-fm.getDescent();
            if(this.staffFontPropetry.getIsShow()){
                // Mobile labels are always drawn as integers, whatever Globals.getYCoordFloat()
                // returns.
                if(!this.can_changed){
                    g.drawString(Integer.toString((int)(_yMaxValue-i*_yPriScale)),_x-string_length+this.staffFontPropetry.getX(),_y+_topMargin+(int)(i*_yGridLength)+string_height/2+this.staffFontPropetry.getY());
                }
                else{
                    FontMetrics string_length_label=g.getFontMetrics();
                    // In mobile view the dynamic labels split max_value–min_value into
                    // _yGridCount equal steps.
                    int string_length_temp=string_length_label.stringWidth(Integer.toString((int)(this.max_value-i*((this.max_value-this.min_value)/_yGridCount))));
                    g.drawString(Integer.toString((int)(this.max_value-i*((this.max_value-this.min_value)/_yGridCount))),_x-string_length_temp+this.staffFontPropetry.getX(),_y+_topMargin+(int)(i*_yGridLength)+string_height/2+staffFontPropetry.getY());
                }
            }
        }
        if(Item.istest){
            Date date=new Date();
        }

        this._sys_date=new Date(System.currentTimeMillis());
        // One clock reading is used for all ticks, so every label is consistent with the others
        // within a paint.
        long sys_long_date=System.currentTimeMillis();
        for(int i=0;i<=_xGridCount;i++){
            g.setColor(_gridColor);
            //画X坐标
            g.drawLine(_x+_leftMargin+(int)(i*_xGridLength),_y+_h-_yCoordMargin,_x+_leftMargin+(int)(i*_xGridLength),_y+_h-_yCoordMargin+_yCoordLength);

            g.setFont(this.timeFontPropetry.getFont());
            g.setColor(this.timeFontPropetry.getColor());

            FontMetrics fm=g.getFontMetrics();

            long sub_long_date;
            // Tick i shows (_xGridCount-i)*_xPriScale minutes before now, so the rightmost tick is
            // the current time; 12 cells of 0.25 start the axis 3 minutes back.
            sub_long_date=(long)(sys_long_date-(_xGridCount-i)*_xPriScale*60*1000);

              java.util.Date date_d=new java.util.Date(sub_long_date);
              String time_string=this.getTime(String.valueOf(date_d.getHours()),String.valueOf(date_d.getMinutes()),String.valueOf(date_d.getSeconds()));
            int string_length=fm.stringWidth(time_string);
            int string_height=fm.getAscent()-fm.getDescent();
            if(this.timeFontPropetry.getIsShow()){
                if(i%2==0){
                        g.drawString(time_string,_x+_leftMargin+(int)(i*_xGridLength)-string_length/2+this.timeFontPropetry.getX(),_y+_h-_yCoordMargin+_yCoordLength+(string_height)*3/2+this.timeFontPropetry.getY());
                }
                else{
                        g.drawString(time_string,_x+_leftMargin+(int)(i*_xGridLength)-string_length/2+this.timeFontPropetry.getX(),_y+_h-_yCoordMargin+_yCoordLength+(string_height)*3+this.timeFontPropetry.getY());

                }
            }
            if(i<_xGridCount){
                g.setColor(_gridColor);
                for(int j=1;j<5;j++){
                    g.drawLine(_x+_leftMargin+(int)(i*_xGridLength)+((int)_xGridLength/5)*j,_y+_h-_yCoordMargin,_x+_leftMargin+(int)(i*_xGridLength)+((int)_xGridLength/5)*j,_y+_h-_yCoordMargin+_yCoordLength/2);
                }
            }
        }
        String svalue;
        // Builds the same unit title as the fixed view.
        if(this.getYUnit()==null){
            svalue=new String("单位：（未标识"+this.getTimeUnit()+"）");
        }
        else {
            if(this.getYUnit().equals("")){
                svalue=new String("单位：（未标识"+this.getTimeUnit()+"）");
            }
            else{
                svalue=new String("单位：（"+this.getYUnit()+this.getTimeUnit()+"）");
            }
        }
        g.getFont().getSize();
        g.setFont(this.titleFontPropetry.getFont());
        g.setColor(this.titleFontPropetry.getColor());
        if(this.titleFontPropetry.getIsShow()){
            g.drawString(svalue,_x+_leftMargin+this.titleFontPropetry.getX(),_y+_topMargin-5+this.titleFontPropetry.getY());
        }
    }


    private void calculateMargin() {
        // Example with w=400 and h=300: left margin 40, top 15, bottom 37, X cell 360/12=30.0, Y
        // cell 248/10=24.8, axis offsets 33 and 30, tick lengths 8 and 7.
        _leftMargin = _w/10;
        _topMargin=_h/20;
        _bottomMargin=_h/8;
        // Division is done in double, so a zero grid count gives an infinite length instead of an
        // exception.
        _xGridLength=(double)(_w-_leftMargin)/(double)_xGridCount;
        _yGridLength=(double)(_h-_topMargin-_bottomMargin)/(double)_yGridCount;
        _xCoordMargin=_w/12;
        _yCoordMargin=_h/10;
        _yCoordLength=_h/40;
        _xCoordLength=_w/50;;
    }


    public void setType(int type_) {
        // Takes effect on the next paint.
        _type = type_;
    }

    public int getType() {
        return _type;
    }

    public void setGridColor(Color gridColor_) {
        _gridColor = gridColor_;
    }

    public Color getGridColor() {
        return _gridColor;
    }

    public void setXCycle(double xCycle_) {
        _xCycle = xCycle_;
    }

    public double getXCycle() {
        return _xCycle;
    }

    public void setXPriScale(double xPriScale_) {
        // Does not recompute _xGridCount; only setXCoord does, so changing the scale alone leaves
        // the grid as it was.
        _xPriScale = xPriScale_;
    }

    public double getXPriScale() {
        return _xPriScale;
    }

    public void setXSceScale(double xSecScale_) {
        _xSecScale = xSecScale_;
    }

    public double getXSecScale() {
        return _xSecScale;
    }

    public void setXScanTime(double scanTime_) {
        _xScanTime = scanTime_;
    }

    public double getXScanTime() {
        return _xScanTime;
    }

    public void setYMaxValue(double maxValue_) {
        // Like the other single Y setters, it leaves _yGridCount as it was; setYCoord recounts it.
        _yMaxValue = maxValue_;
    }

    public double getYMaxValue() {
        return _yMaxValue;
    }

    public void setYMinValue(double minValue_) {
        _yMinValue = minValue_;
    }

    public double getYMinValue() {
        return _yMinValue;
    }

    public void setYUnit(String unit) {
        _yUnit = unit;
    }

    public String getYUnit() {
        return _yUnit;
    }

    public void setYPriScale(double yPriScale_) {
        _yPriScale = yPriScale_;
    }

    public double getYPriScale() {
        return _yPriScale;
    }

    public void setYSecScale(double ySecScale_) {
        _ySecScale = ySecScale_;
    }

    public double getYSecScale() {
        return _ySecScale;
    }

    public void setYCoord(double maxValue, double minValue, double priScale,
                          double secScale) {
        this._yMaxValue = maxValue;
        this._yMinValue = minValue;
        this._yPriScale = priScale;
        this._ySecScale = secScale;
        // A priScale of 0 makes the quotient infinite, so the count becomes Integer.MAX_VALUE
        // through the int cast; 0/0 gives NaN and a count of 0.
        this.calcYGridCount();

    }

    /**
     * 设置X坐标
     * @param cycle double
     * @param scanTime double
     * @param priScale double
     * @param secScale double
     */
    public void setXCoord(double cycle, double scanTime, double priScale, double secScale) {
        this._xCycle = cycle;
        this._xScanTime = scanTime;
        this._xPriScale = priScale;
        this._xSecScale = secScale;
        // Count is cycle/priScale, truncated: the defaults 3/0.25 give 12, and 1/0.3 gives 3.
        this.calcXGridCount();
    }

    /**
     * 设置字体
     * @param font_ Font
     */
    public void setFont(Font font_) {
        // Only the stored font changes; the text on screen uses the three FontProperty fonts.
        _font = font_;
    }

    /**
     * 获得视图区的X坐标
     * @return int
     */
    public int getViewX() {
        // The view getters use the margins from the last paint; before the first paint those
        // margins are 0, so the view equals the item's bounds.
        return _x + _leftMargin;
    }

    public int getViewY() {
        return _y+_topMargin;
    }

    /**
     * 获得视图的宽度
     * @return int
     */
    public int getViewWidth() {
        return _w - _leftMargin;
    }

    /**
     * 获得视图高度
     * @return int
     */
    public int getViewHeight() {
        return _h - _topMargin - _bottomMargin;
    }

    public void setDate(long longdate) {
        // _dateLong and _date are kept together; the h, m and s fields are read in the default
        // time zone.
        _dateLong = longdate;
        _date = new Date(longdate);
        h=_date.getHours();
        m=_date.getMinutes();
        s=_date.getSeconds();
    }

    public long getDate(){
        return _dateLong;
    }

    //计算X坐标网格个数
    private void calcXGridCount() {
        _xGridCount= (int)(_xCycle/_xPriScale);
    }

    //计算Y坐标网格个数
    private void calcYGridCount() {
        // Counts cells, so the range 0 to 1000 with step 100 gives 10. The field's
        // initial value of 10 is kept until setYCoord runs.
        this._yGridCount= (int) ( (_yMaxValue - _yMinValue) / _yPriScale);
    }

    //计算Y坐标子网格个数
    private int calcYSecGridCount() {
        // 100 / 20 gives 5 sub-cells; a secondary scale of 0 gives Integer.MAX_VALUE through the
        // cast of an infinite quotient.
        this._ySecGridCount = (int) (_yPriScale / this.getYSecScale());
        return _ySecGridCount;
    }

    /**
     *
     * @param jumpLen int
     */
    public void setJumpLength(int jumpLen) {
        // Pixel step added to _jump by each initJumpEveryTime call.
        this._jumpLength=jumpLen;
    }

    /**
     *
     * @return int
     */
    public int getJumpLength() {
        return _jumpLength;
    }

    public void mouseMoved(MouseEvent mouseEvent) {

    }

    public void mouseDragged(MouseEvent mouseEvent) {

    }

    public void mouseClicked(MouseEvent mouseEvent) {

    }

    public void mousePressed(MouseEvent e) {
        int x = e.getX();
        int y = e.getY();
        // Exact equality with BUTTON3_MASK matches only the right button with no modifier keys
        // held.
        if (e.getModifiers() == MouseEvent.BUTTON3_MASK) {
            // Coordinates are those of the event, on the editor's AWT component.
            POP.show(_editor.getAwtComponent(), x, y); //在包含这些图形的组件上的点x, y位置上弹出菜单。
        }
    }

    public void mouseReleased(MouseEvent mouseEvent) {

    }

    public void mouseExited(MouseEvent mouseEvent) {

    }

    public void mouseEntered(MouseEvent mouseEvent) {

    }

    public Object clone(Editor editor_){
        Object retElement=null;
        // Fields not handled below are left as the superclass clone set them.
        ItemHisCurve ert=(ItemHisCurve)super.clone(editor_);
        // Font, colour and date get new objects, so the two curves do not share those instances.
        ert._font=new Font(this._font.getAttributes());
        ert._gridColor=new Color(this._gridColor.getRGB());
        if(this._date!=null){
            ert._date=(Date)this._date.clone();
        }
        else{
            ert._date=null;
        }
        try{
            ert.titleFontPropetry=(FontProperty)this.titleFontPropetry.clone();
            ert.timeFontPropetry=(FontProperty)this.timeFontPropetry.clone();
            ert.staffFontPropetry=(FontProperty)this.staffFontPropetry.clone();
        }
        catch(Exception e){
            // If any property clone throws, all three are nulled together, and the copy's first
            // paint recreates them with defaults.
            ert.titleFontPropetry=null;
            ert.timeFontPropetry=null;
            ert.staffFontPropetry=null;
        }
        return ert;
    }
    /**
     * Folds current_value into max and min and recomputes the average; when times reaches
     * item_size, max and min restart from the current value.
     */
    public void prepared_stat_area(){
        if(this.current_value>this.max_value){
            this.max_value=this.current_value;
        }
        if(this.current_value<this.min_value){
            this.min_value=this.current_value;
        }
        this.time=System.currentTimeMillis();
        // Keeps the average at 0 rather than dividing by a zero count.
        if(this.times==0){
            this.average_value=0;
        }
        if(this.times!=0){
            this.average_value=this.total_value/this.times;
        }
        if(this.times==this.item_size){
            this.max_value=this.current_value;
            this.min_value=this.current_value;
            System.out.println(this.current_value);
        }
        // Outside test mode every statistic is reset here, so labels drawn later in the same paint
        // see a zero range.
        if(!Item.istest){
            this.current_value=0;
            this.max_value=0;
            this.min_value=0;
            this.average_value=0;
            this.time=57600000L;
            this.times=0;
            this.total_value=0;
        }
    }

    /**
     * times is not touched here; set_times_add must be called once per sample, so samples 3 and 5
     * with two increments average 4.
     */
    public void set_current_data(double set_value){
        current_value=set_value;
        this.total_value=this.total_value+current_value;
    }
    public void set_times_add(){
        this.times++;
    }
    public void set_can_changed(boolean can_changed){
        this.can_changed=can_changed;
    }
    public boolean is_can_changed(){
        return this.can_changed;

    }
    public void set_item_size(int item_size){
        this.item_size=item_size;
    }
    /**
     * Setting 50 and then 30 leaves max_value at 30 and max_label_value at 50.
     */
    public void set_max_value(double max_value){
        this.max_value=max_value;
        if(this.max_value>this.max_label_value){
            this.max_label_value=this.max_value;
        }
    }
    public double get_max_label_value(){
        return this.max_label_value;
    }
    public double get_max_value(){
        return this.max_value;
    }
    public void set_min_value(double min_value){
        this.min_value=min_value;
    }
    public double get_min_value(){
        return this.min_value;
    }
    public void delete() {
        // Removes this curve from its own layer, then deletes the first ItemIdentity in the
        // editor's layer content and stops; _editor must be non-null.
        if (_layerItem != null) {
            _layerItem.delete(this);
        }
        //判断数组是否为空
        if (!_editor.getLayerManager().getLayerItem().getContent().isEmpty()) {
            for(int i=0;i<_editor.getLayerManager().getLayerItem().getContent().size();i++){
                Item item=(Item)_editor.getLayerManager().getLayerItem().getContent().get(i);
                if(item instanceof ItemIdentity){
                    item.delete();
                    return;
                }
            }
        }
    }

    /**
     *
     * @param showTimeType String
     */
    public void setShowTimeType(String showTimeType) {
        this.showTimeType = showTimeType;
    }

    /**
     *
     * @return String
     */
    public String getShowTimeType() {
        // Restores the default "111" when the field is null, which can happen after
        // deserialization.
        if (this.showTimeType == null) {
            this.showTimeType = "111";
        }
        return this.showTimeType;
    }

    /**
     *
     * @param hour String
     * @param minute String
     * @param second String
     * @return String
     */
    public String getTime(String hour,String minute,String second) {
        if (this.showTimeType == null) {
            this.showTimeType = "111";
        }
        String retTime = "";
        if (this.getShowTimeType().charAt(0) == '1') {
            retTime += hour;
        }
        if (this.getShowTimeType().charAt(1) == '1') {
            if (!retTime.equals("")) {
                retTime += ":" + minute;
            }
            else {
                retTime += minute;
            }
        }

        if (this.getShowTimeType().charAt(2) == '1') {
            if (!retTime.equals("")) {
                retTime += ":" + second;
            }
            else {
                retTime += second;
            }
        }
        return retTime;
    }

    public String getTimeUnit(){
        // Builds the same pattern as a unit suffix: "111" gives "/时:分:秒", "011" gives "/分:秒", and
        // "000" gives an empty string.
        String retUnit="";

        if (this.getShowTimeType().charAt(0) == '1') {
            retUnit += "/时";
        }
        if (this.getShowTimeType().charAt(1) == '1') {
            if (!retUnit.equals("")) {
                retUnit += ":分";
            }
            else {
                retUnit += "/分";
            }
        }
        if (this.getShowTimeType().charAt(2) == '1') {
            if (!retUnit.equals("")) {
                retUnit += ":秒";
            }
            else {
                retUnit += "/秒";
            }
        }
        return retUnit;
    }


    static {
        // Runs once when the class loads, so all instances share these entries.
        POP.add(new CmdStyle(12));
        POP.add(new CmdStyle(13));
        POP.addSeparator();
        POP.add(new CmdDelete());
    }
}
