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
import java.util.List;
import java.util.Vector;

import javax.media.j3d.Group;
import javax.media.j3d.SceneGraphObject;

import syrilia.meta.util.MetaTestFrame;

import uiframework.uiPopupMenu.operation.PopupSource;

public class Item implements Serializable, KeyListener, Cloneable, PopupSource{
	/**
	 * Keep this fixed so items serialized earlier can still be read.
	 */
	private static final long serialVersionUID = 991010029339333l;
	
	public static boolean istest = false;	
	
	/**
	 * Also set for the no-arg constructor, which leaves _layerItem null so delete() does nothing.
	 */
	protected Editor _editor = Globals.getEditor(); 
	protected LayerItem _layerItem = null;				//the master rectangle of item
	final public int MIN_SIZE = 4;						//the min size of item
	//description of item position
	protected int _x;		
	protected int _y;
	protected int _w;
	protected int _h;
	//description of item outline
	protected Color _lineColor = Color.black;
	protected Color _fillColor = Color.white;		
	protected int _lineWidth = 0;
	protected boolean _filled = true;
	//description of item wether is hide
	protected boolean hide = false;
	// 是否无效
	private transient boolean isInValid = false;
	// 保存3d对象
	private transient SceneGraphObject saveItem = null;
	
	//是否是虚拟的
	private boolean isVirtual = false;
	private String calString = null;
	
	//construct function of item(construct with self define color)
	public Item(int x, int y, int w, int h, Color line, Color fill)
	{
		_x = x;
		_y = y;
		_w = w;
		_h = h;
		_editor = Globals.getEditor();
		
		// A null line colour keeps the previous colour and only sets the width to 0, so OK() stays
		// true.
		if(line != null)
			_lineColor = line;
		else
			_lineWidth = 0;
		
		// A null fill colour keeps the previous colour and only clears the filled flag.
		if(fill != null)
			_fillColor = fill;	
		else  
			_filled = false;
		
		if(_editor != null && _editor.getLayerManager() != null)
			_layerItem = _editor.getLayerManager().getLayerItem();
	}
	
	//construct function of item(construct without self define color,use default color-- black as pen and white as fill)
	public Item(int x, int y, int w, int h)
	{
		this(x,y,w,h,Color.black,Color.white);
	}
	
	public Item(){
		
	}

	//check wether item is correctly intiated
	public boolean OK()
	{
		// Fails only on a negative width or a null colour; the setters never store either.
		return (_lineWidth >= 0 && _lineColor != null && _fillColor != null);
	}
	
	//-------------------------------------------------------
	//method: the section is get and set color
	//-------------------------------------------------------
	//set color used to draw line of a item
	public void setLineColor(Color line)
	{
		// Same rule as the constructor: null switches the line off instead of storing null.
		if(line != null)
			_lineColor = line;
		else
			_lineWidth = 0;
	}
	//get color of line of a item
	public Color getLineColor()
	{
		return _lineColor;
	}
	//set color of fill of a item
	public void setFillColor(Color fill)
	{
		// Same rule as the constructor: null switches filling off instead of storing null.
		if(fill != null)
			_fillColor = fill;
		else
			_filled = false;
	}	
	//get color of fill of a item
	public Color getFillColor()
	{
		return _fillColor;
	}
	//set filled of item
	public void setFilled(boolean fill){
		_filled = fill;
	}
	//get whether fill of a item
	public boolean getFilled(){
		return _filled;
	}
	//set linewidth
	public void setLineWidth(int linewidth){
		// Clamps to the range 0..1, so 5 becomes 1 and -3 becomes 0; no wider line is ever stored.
		_lineWidth = Math.max(0, Math.min(1,linewidth));
	}
	//get linewidth
	public int getLineWidth()
	{
		return _lineWidth;
	}
	
	//-------------------------------------------------------
	//method: paint section
	//-------------------------------------------------------
	//paint function for the graphics to which the item is painted
	public void paint(Graphics g)
	{
		// Placeholder drawing for items that do not override paint.
		g.setColor(Color.pink);
		g.fillRect( _x, _y, _w, _h);
		g.setColor(Color.black);
		g.drawString( "No Item", _x + _w/2, _y + _h/2);
	}
	//paint function for paint the item using the specified border color
	public void paint(Graphics g, Color color)
	{
	}

	public void paint_current_mode( Graphics g )
	{
		Graphics2D g2d = (Graphics2D) g;
		g2d.setColor( Color.black );
		Rectangle2D.Float rcf2d = new Rectangle2D.Float( _x, _y, _w, _h );
		// Three units drawn, three skipped, repeated along the outline.
		float[] dash = {3.0f, 3.0f, 3.0f, 3.0f};
		Stroke old_stroke = g2d.getStroke();
		g2d.setStroke( new BasicStroke( 1.0f,
                BasicStroke.CAP_ROUND,
                BasicStroke.JOIN_ROUND, 0.1f, dash, 4.0f ) );
		g2d.draw( rcf2d );
		 // Restores the caller's stroke so later painting is not dashed.
		 g2d.setStroke(old_stroke);
	}
	
	//-------------------------------------------------------
	//method: the section is get and set bound of item
	//-------------------------------------------------------
	//get the rectangle description of a item
	public Rectangle getBounds(){
		return new Rectangle(_x, _y, _w, _h);
	} 
	//copy the bounds of a item into the specified Rectangle parameter
	public void stuffBounds( Rectangle r ){
		r.setBounds( _x, _y, _w, _h );
	}
	//set rectangle description of a item with specified Rectangle parameter
	public final void setBounds(Rectangle r){
		setBounds( r.x, r.y, r.width, r.height );
	}
	//set rectangle description of a item with specified params
	public void setBounds( int x, int y, int w, int h){
		getBounds();
		
		_x = x;
		_y = y;
		_w = w;
		_h = h;
	}
	//remove item from layerItem context
	public void delete()
	{
		if(_layerItem != null)
			_layerItem.delete(this);
	}
	
	//-------------------------------------------------------
	//method: the section is interal action of item
	//-------------------------------------------------------
	//movable
	public boolean isMovable()
	{
		return true;
	}
	//resizeable
	public boolean isResizable()
	{
		return true;
	}
	//translate a item
	public void translate(int x, int y)
	{
		this.getBounds();
		_x += x;
		_y += y;
	}
	//set location of item
	public final void setLocation(Point p)
	{
		setLocation(p.x,p.y);
	}
	//set location of item
	public void setLocation(int x, int y)
	{
		// Goes through translate so a subclass that overrides translate also sees absolute moves.
		translate( x - _x , y - _y);
	}
	
	//get location of item
	public Point getLocation()
	{
		return new Point(_x,_y);
	}
	
	//get size of a item
	public Dimension getSize()
	{
		return new Dimension(_w,_h);
	}	
	//set size of item with specified Dimension
	public final void setSize( Dimension s )
	{
		setSize( s.width, s.height );
	}
	//set size of item with specified size params
	public void setSize( int w, int h )
	{
		// Size and single-coordinate setters all route through setBounds, so one override covers
		// them.
		setBounds( _x, _y, w, h );
	}
	//get size of item with specified min_size
	public Dimension getMinimumSize()
	{
		return new Dimension( MIN_SIZE, MIN_SIZE );
	}
	//get size of item with specified prefered size
	public Dimension getPreferedSize(){
		return new Dimension( _w, _h );
	}
	public void setX(int x)
	{
		setBounds(x,_y,_w,_h);
	}
	public int getX()
	{
		return _x;
	}	
	public void setY(int y)
	{
		setBounds(_x,y,_w,_h);
	}
	public int getY()
	{
		return _y;
	}	
	public void setWidth(int w)
	{
		setBounds(_x,_y, w, _h);
	}
	public int getWidth()
	{
		return _w;
	}	
	public void setHeight(int h)
	{
		setBounds(_x,_y,_w,h);
	}
	public int getHeight()
	{
		return _h;
	}	
	//get lenth of perimeter
	public int getPerimeterLength()
	{
		// Width 3 and height 4 give 14.
		return _w + _w + _h + _h;
	}
	
	
	//-------------------------------------------------------
	//method: the section is interal geometry operation
	//-------------------------------------------------------
	//whether contains a point of not
	public final boolean contains(Point p)
	{
		return contains(p.x,p.y);
	}
	//whether contains a rectangle of not
	public boolean contains( Rectangle r)
	{
		// True only when all four corners of r lie inside this item.
		return countCornersContained( r.x, r.y, r.width, r.height) == 4;
	}
	//whether the item is within a rectangle or not
	public boolean within( Rectangle r )
	{
		// Rectangle.contains excludes the right and bottom edge of r, so the item's far corner
		// must lie strictly inside r.
		return r.contains( _x, _y ) && r.contains( _x + _w, _y + _h ); 
	}
	//whether the item is hit a rectangle or not
	public boolean hit(Rectangle r)
	{
		// Counts corners only, so a rectangle that crosses the item without any corner inside it
		// is not a hit.
		return (countCornersContained(r.x,r.y,r.width,r.height) > 0);
	}
	//compute out contained corners
	protected int countCornersContained(int x, int y, int w, int h)
	{
		int rc = 0;
		
		// is the top-left hit 
		if(contains(x,y))
			rc++;
		
		// is the top-right hit 
		if(contains(x+w,y))
			rc++;
		
		// is the bottom-left hit 
		if(contains(x,y+h))
			rc++;		
		
		// is the bottom-right hit 
		if(contains(x+w,y+h))
			rc++;
		
		return rc;
	}	
	//wether contains position at x or y offset
	public boolean contains(int x, int y)
	{	
		// Both edges are inclusive, so an item at x=10 with width 5 contains x from 10 to 15.
		return _x <= x && x <= _x + _w &&
		_y <= y && y <= _y + _h;
	}

	//the center position of this item.
	public Point center(){
		Rectangle r = getBounds();
		// Integer division rounds down: bounds (0,0,5,5) give centre (2,2).
		return new Point( r.x + (r.width / 2), r.y + (r.height / 2));
	}
	
	
	//-------------------------------------------------------
	//method: the section is interal method of item
	//-------------------------------------------------------
	//resizing according current position and current coordinate
	public void createDrag(int ax, int ay, int dx, int dy)
	{
		// Normalises any drag direction: anchor (10,20) and drag point (4,30) give bounds
		// (4,20,6,10).
		int xx = Math.min(ax,dx);
		int yy = Math.min(ay,dy);
		int ww = Math.max(ax,dx) - xx;
		int hh = Math.max(ay,dy) - yy;
		
		setBounds(xx,yy,ww,hh);
	}
	
	//recompute bounds; does nothing here
	protected void calcBounds(){
		
	}
	//set the color of text 
	public void setTextColor(Color line)
	{
	}
	//set just as name
	public void setFont(Font font)
	{
	}

	//-------------------------------------------------------
	//method: keyevent
	//-------------------------------------------------------
	//key typed event
	public void keyTyped(KeyEvent e) {}
	// key pressed event
	public void keyPressed(KeyEvent e) {
		// Each arrow key moves the item by one pixel; the other keys are ignored.
		if(e.getKeyCode() == KeyEvent.VK_LEFT) {
			translate(-1, 0);
		}
		if(e.getKeyCode() == KeyEvent.VK_RIGHT) {
			translate(+1, 0);
		}
		if(e.getKeyCode() == KeyEvent.VK_UP) {
			translate(0, -1);
		}
		if(e.getKeyCode() == KeyEvent.VK_DOWN) {
			translate(0, +1);
		}
	}
	//key released event
	public void keyReleased(KeyEvent e) 	{}
	

	//-------------------------------------------------------
	//method: copy function
	//-------------------------------------------------------
	public Object clone(Editor editor) {
		Item item = null;
	    try {
			// Shallow copy: fields other than the colours, editor and layer item stay shared with
			// the original.
			item = (Item)super.clone();
			// getRGB includes alpha, so the copied colours keep their transparency.
			item._fillColor = new Color(this._fillColor.getRGB());
			item._lineColor = new Color(this._lineColor.getRGB());
			item._editor = editor;
			// The editor passed in must be non-null and have a layer manager, or this throws.
			item._layerItem = item._editor.getLayerManager().getLayerItem();
	    } catch(CloneNotSupportedException e) {
			e.printStackTrace();
	    }
		// Null when cloning fails.
		return item;
	}


	public int get_item_area()
	{
		return _w * _h;
	}

	public boolean isHide() {
		return hide;
	}

	public void setHide(boolean hide) {
		this.hide = hide;
	}

	public static void setItemVisible( boolean visible )
	{
		// Static flags, so this affects every item at once.
		istest = visible;
		MetaTestFrame.ISrun = visible;
	}

    public boolean getIsInvalid() {
        return isInValid;
    }

    public void setIsInvalid(boolean isInValid) {
        this.isInValid = isInValid;
    }
    
    /**
     * 更新要修改的3d字符串，各个子类要override
     */
    public Group itemUpdateGroup(){
    	return null;
    }
    
    public SceneGraphObject getSceneGraphObject() {
        return saveItem;
    }

    public void setSceneGraphObject(SceneGraphObject item) {
        this.saveItem = item;
    }

	public boolean isVirtual() {
		return isVirtual;
	}

	public void setVirtual(boolean isVirtual) {
		this.isVirtual = isVirtual;
	}

	public String getCalString() {
		return calString;
	}

	public void setCalString(String calString) {
		this.calString = calString;
	}

	/**
	 * 获取不是虚拟的rc、或者red集合
	 */
	public static Vector getAllUnvirtualDataSouceVector(List experssionRect){
		// Keeps only non-virtual ItemCake and ItemStick entries, in list order; a null or empty
		// list gives an empty Vector.
		Vector result = new Vector();
		if(experssionRect!=null && !experssionRect.isEmpty()){
			for (int index = 0; index < experssionRect.size(); index++) {
				if((experssionRect.get(index) instanceof ItemCake) ){
					ItemCake temp = (ItemCake) experssionRect.get(index);
					if(!temp.isVirtual())
						result.addElement(temp);
				}
				if((experssionRect.get(index) instanceof ItemStick) ){
					ItemStick temp = (ItemStick) experssionRect.get(index);
					if(!temp.isVirtual())
						result.addElement(temp);
				}
			}
		}
		return result;
	}
}
