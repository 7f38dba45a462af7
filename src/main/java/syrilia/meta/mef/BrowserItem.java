/*
 * Base rectangular item holding bounds, border and fill colours, a line width and a fill flag,
 * with geometry queries, arrow-key nudging and editor-bound cloning. Moves and resizes funnel
 * through two methods: setX, setY, setWidth, setHeight, setSize and createDrag call
 * setBounds(int,int,int,int), and setLocation calls translate. A subclass that overrides those two
 * therefore sees every change. Here paint only draws a pink placeholder labelled No Item, while
 * paint_current_mode draws a dashed outline.
 */
package syrilia.meta.mef;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;

public class BrowserItem implements Serializable ,KeyListener,Cloneable {
	private static final long serialVersionUID = 991010029339333L;
	
	public static boolean istest = false;

	public static Color firstCurveColor = Color.green;
	public static Color secondCurveColor = Color.green;
	
	public void setTextColor(Color color) {
			
	}
	
	public void setFont(Font font) {
		
	}
	
	/**
	 * 最小尺寸
	 */
	public final int MIN_SIZE = 4;

	/**
	 * 在基类中x,y,w,h是必备的
	 */
	protected int _x;
	protected int _y;
	protected int _w;
	protected int _h;

	/** 形状的边框颜色
	 */
	protected Color _lineColor = Color.black;
	
	/** 形状的内填充颜色
	 */
	protected Color _fillColor = Color.white;
	
	/** 线宽
	 */
	protected int _lineWidth = 1;
	
	/** 是否用颜色填充
	 */
	protected boolean _filled = true;
	
	public BrowserItem() {}

	public BrowserItem (int x,int y,int w,int h)
	{
		this (x,y,w,h,Color.black,Color.white);

	}

	/**
	 * A null colour is never stored: a null line colour zeroes the line width and a null fill
	 * clears the filled flag, and the black or white default stays in place.
	 */
	public BrowserItem(int x,int y, int w, int h,Color lineColor,Color fillColor) {
		_x = x; _y = y; _w = w; _h = h;
		if (lineColor != null)
		{
			_lineColor = lineColor;
		}
		else
		{
			_lineWidth = 0;
		}
		if (fillColor != null)
		{
			_fillColor = fillColor;
		}
		else
		{
			_filled = false;
		}
	}
	
	public boolean OK() {
		return _lineWidth >= 0 && _lineColor != null && _fillColor != null; 
	}
	
	/** 设置边框颜色
	 * @param c 颜色;如为null则设成透明.
	 */
	public void setLineColor(Color c) {
		// With null the previous colour stays stored and only the width drops to 0, so a later
		// setLineWidth(1) shows it again.
		if (c != null) {
			_lineColor = c;
		} else {
			_lineWidth = 0;		
		}
	}
	
	/** 取边框颜色
	 */
	public Color getLineColor() {
		return _lineColor;
	}
	
	/** 设置填充颜色
	 * @param c 颜色;如为null则设成透明.
	 */
	public void setFillColor(Color c) {
		if (c != null) {
			_fillColor = c;
		} else {
			_filled = false;
		}
	}
	
	/** 取填充颜色
	 */
	public Color getFillColor() {
		return _fillColor;
	}
	
	/** 设置是否填充
	 */
	public void setFilled(boolean filled) {
		_filled = filled;
	}
	
	/** 取填充状态
	 */
	public boolean getFilled() {
		return _filled;
	}

	/** 设置线宽
	 */
	public void setLineWidth(int w) {
		// Clamps to 0 or 1: setLineWidth(3) stores 1 and setLineWidth(-2) stores 0.
		_lineWidth = Math.max(0,Math.min(1,w));		
	}
	
	/** 取线宽
	 */
	public int getLineWidth() {
		return _lineWidth;
	}
	
	/** 绘图
	 */
	public void paint(Graphics g) {

		g.setColor(Color.pink);
		
		g.fillRect(_x,_y,_w,_h);
		g.setColor(Color.black);
		g.drawString("No Item",(_x + _w / 2),(_y + _h / 2));
	}

	public void paint_current_mode(Graphics g)
	{
		Graphics2D g2=(Graphics2D)g;
		Rectangle2D.Float rect= new Rectangle2D.Float(_x,_y,_w,_h);

		g2.setColor(Color.black);
		
		float[] x={(float)3,(float)3,(float)3,(float)3};
		Stroke temp=g2.getStroke();

		// Dashes of 3 pixels on and 3 off, starting 4 pixels into the pattern. The previous stroke
		// is restored after drawing so later painting is unaffected.
		BasicStroke bs=new BasicStroke(1,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND,(float)0.1,x,4.0f);

		g2.setStroke(bs);
		g2.draw(rect);
		g2.setStroke(temp);		
	}
	
	public Rectangle getBounds()	{ return new Rectangle(_x,_y,_w,_h); }

	public void stuffBounds(Rectangle r)
	{
		r.setBounds(_x,_y,_w,_h);
	}

	public final void setBounds(Rectangle r) {
		setBounds(r.x, r.y, r.width, r.height);
	}

	/** 改变item的大小.
	 */
	public void setBounds(int x, int y, int width, int height) {
		Rectangle r = getBounds();
		_x = x; _y = y; _w = width; _h = height;		
	}

	public void delete() { }	

	public boolean isMovable()	{return true;}
	public boolean isResizable(){return true;}

	public void translate(int dx, int dy) {
		Rectangle r = getBounds();
		_x += dx; _y += dy;
	}

	public final void setLocation(Point p) {
		setLocation(p.x, p.y);
	}

	/**
	 * Turns the absolute target into an offset, so an overriding translate also handles
	 * setLocation.
	 */
	public void setLocation(int x, int y)	{ translate(x - _x,y - _y);	}
	public Point getLocation()				{ return new Point(_x, _y);	}
	public Dimension getSize()				{ return new Dimension(_w, _h);}

	public final void setSize(Dimension d) {
		setSize(d.width, d.height);
	}

	public void setSize(int width, int height)
	{
		setBounds(_x, _y, width, height);
	}

	public Dimension getMinimumSize() { return new Dimension(MIN_SIZE, MIN_SIZE);	}	
	public Dimension getPreferedSize(){	return new Dimension(_w,_h); }	

	// 取大小与位置的单独方法

	public void setX(int x) { setBounds(x, _y, _w, _h);	}
	public int getX() { return _x;	}
	public void setY(int y) { setBounds(_x, y, _w, _h); }
	public int getY() { return _y; }

	public void setWidth(int w) { setBounds(_x, _y, w, _h); }
	public int getWidth() {	return _w; }
	public void setHeight(int h) { setBounds(_x, _y, _w, h); }
	public int getHeight() { return _h; }

	public int getPerimeterLength()
	{
		return _w + _w +_h + _h;
	}
	
	public final boolean contains(Point p) {
		return contains(p.x, p.y);
	}

	public boolean contains(Rectangle r) {
		// True only when all four corners of r lie inside this item, meaning r is fully enclosed.
		return countCornersContained(r.x, r.y, r.width, r.height) == 4;
	}

	public boolean within(Rectangle r) {
		// Rectangle.contains excludes r's right and bottom edges. An item at (0,0,10,10) is not
		// within r = (0,0,10,10), because (10,10) misses.
		return r.contains(_x, _y) && r.contains(_x + _w, _y + _h);
	}

	public boolean hit(Rectangle r) {
		// Only r's corners are checked, so this is true when at least one corner of r falls inside
		// the item.
		return countCornersContained(r.x, r.y, r.width, r.height) > 0;
	}

	/** 计算item各顶点在(x, y, w, h)区域内的数目
	 */
	protected int countCornersContained (int x, int y, int w, int h) {
        int total = 0;
        if (contains(x, y)) total++;
        if (contains(x+w, y)) total++;
        if (contains(x, y+h)) total++;
        if (contains(x+w, y+h)) total++;
        return total;
    }

	public boolean contains(int x, int y) {
		// Edges count on both sides, so an item at (0,0,10,10) contains (10,10).
		return _x <= x && x <= _x + _w && _y <= y && y <= _y + _h;
	}

	public Point center() {
		Rectangle r = getBounds();
		// Integer division rounds down, so bounds (10,10,5,5) give the centre (12,12).
		return new Point(r.x + r.width / 2, r.y + r.height / 2);
    }

	/** 根据拖动点计算矩形, 一对点定义了包含这条对角拖线的一个矩形
	 */
	public void createDrag(int x, int y, int x2, int y2) {
		// A drag from (30,40) back to (10,10) gives x 10, y 10, width 20 and height 30, whichever
		// way the drag went.
		int w = Math.abs(x2 - x);
		int h = Math.abs(y2 - y);
		x = Math.min(x, x2);
		y = Math.min(y, y2);
		setBounds(x, y, w, h);
	}

	protected void calcBounds(){}

	public void keyTyped(KeyEvent k)
	{}
	public void keyPressed(KeyEvent k)
	{        
		// Each arrow key moves the item one pixel through translate.
		if(k.getKeyCode() == KeyEvent.VK_LEFT)
		{
			this.translate(-1,0);
		}
		if(k.getKeyCode() == KeyEvent.VK_RIGHT)
		{
			this.translate(1,0);
		}
		if(k.getKeyCode() == KeyEvent.VK_UP)
		{
			this.translate(0,-1);
		}	
		if(k.getKeyCode() == KeyEvent.VK_DOWN)
		{
			this.translate(0,1);
		}	

	}
	public void keyReleased(KeyEvent k)
	{}

	public Object clone(Editor editor)
	{
		// super.clone makes a shallow copy that is cast to Item, so calling this on a non-Item
		// instance throws ClassCastException. The copy gets new Color objects built from the RGB
		// values and is bound to the given editor and to the layer item from that editor's layer
		// manager. On CloneNotSupportedException the trace is printed and null is returned.
		Item o=null;
		try 
		{
			o=(Item)super.clone();
			o._fillColor=new Color(_fillColor.getRGB());
			o._lineColor=new Color(_lineColor.getRGB());
			o._editor=editor;
			o._layerItem=o._editor.getLayerManager().getLayerItem();
			
		}
		catch(CloneNotSupportedException e) 
		{ 
			e.printStackTrace(); 
		}
		return o;
	}
	public int get_item_area()
	{
		return this._h*this._w;
	}


}
