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

/**
 * Base rectangle item with line and fill colors. Its bounds are kept in _x, _y, _w and _h, and the
 * arrow keys move it.
 */
public class Item_bak implements Serializable, KeyListener, Cloneable,
		PopupSource {

	private static final long serialVersionUID = 991010029339333L;
	public static boolean istest = false;

	protected Editor _editor = Globals.getEditor();

	protected LayerItem _layerItem = null;

	public final int MIN_SIZE = 4;

	protected int _x, _y, _w, _h;

	// set line color
	protected Color _lineColor = Color.black;

	// set fill color
	protected Color _fillColor = Color.white;

	// set line width if open
	protected int _lineWidth = 0;

	// set if filled
	protected boolean _filled = true;

	// if item hide
	protected boolean hide = false;

	/**
	 * These fields are transient, so after deserialization the item reads as valid and has no
	 * scene graph object.
	 */
	private transient boolean isInValid = false;
	private transient SceneGraphObject saveItem = null;

	/**
	 * <p>
	 * true,image data
	 */
	private boolean isVirtual = false;

	private String calString = null;

	/**
	 * Constructor.
	 *
	 * @param x
	 *            item的x
	 * @param y
	 *            item的y
	 * @param w
	 *            item的w
	 * @param h
	 *            item的h
	 * @param lineColor
	 * @param fillColor
	 */
	public Item_bak(int x, int y, int w, int h, Color lineColor, Color fillColor) {
		// set item's coordinate
		_x = x;
		_y = y;

		// set item's boundary
		_w = w;
		_h = h;

		_editor = Globals.getEditor();

		// a missing line color disables the line
		if (lineColor != null) {
			_lineColor = lineColor;
		} else
			_lineWidth = 0;

		// a missing fill color disables the filling
		if (fillColor != null) {
			_fillColor = fillColor;
		} else
			_filled = false;

		// The layer item is looked up only when an editor and its layer manager exist; otherwise
		// it stays null.
		if (_editor != null && _editor.getLayerManager() != null)
			_layerItem = _editor.getLayerManager().getLayerItem();

	}

	/**
	 * 构造函数
	 *
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 */
	public Item_bak(int x, int y, int w, int h) {
		this(x, y, w, h, Color.black, Color.white);
	}

	/**
	 * 构造函数
	 */
	public Item_bak() {
	}

	public boolean OK() {
		// True only when the line width is not negative and both colors are set.
		return ((_lineWidth >= 0) && _lineColor != null && _fillColor != null);
	}

	/**
	 * 设置绘制item的画笔颜色.
	 *
	 * @param c 指定画笔的颜色
	 */
	public void setLineColor(Color c) {
		// A null color keeps the old color and turns the line off by setting its width to 0.
		if (c != null)
			_lineColor = c;
		else
			_lineWidth = 0;
	}

	/**
	 * 返回绘制item的画笔的颜色.
	 *
	 * @return 当前画笔的颜色
	 */
	public Color getLineColor() {
		return (_lineColor);
	}

	/**
	 * 设置绘制item的笔刷颜色
	 *
	 * @param c 指定笔刷的颜色
	 */
	public void setFillColor(Color c) {
		// A null color keeps the old color and turns filling off.
		if (c != null)
			_fillColor = c;
		else
			_filled = false;
	}

	/**
	 * 返回绘制item的笔刷颜色
	 *
	 * @return 当前笔刷的颜色
	 */
	public Color getFillColor() {
		return (_fillColor);
	}

	/**
	 * 设置绘制item时笔刷是否启用.
	 *
	 * @param f
	 *            指定笔刷是否启用
	 */
	public void setFilled(boolean f) {
		_filled = f;
	}

	/**
	 * 返回绘制item时笔刷是否启用.
	 *
	 * @return 若item被填入，则为true
	 */
	public boolean getFilled() {
		return (_filled);
	}

	/**
	 * 设置绘制线的宽度
	 *
	 * @param n 设置item线的宽度
	 */
	public void setLineWidth(int n) {
		// Clamped to 0 or 1: 5 becomes 1 and -3 becomes 0.
		_lineWidth = Math.max(0, Math.min(1, n));
	}

	/**
	 * 返回绘制线的宽度
	 *
	 * @return 返回item绘制线的宽度
	 */
	public int getLineWidth() {
		return (_lineWidth);
	}

	/**
	 * 绘制item
	 *
	 * @param g
	 *            the graphic drawn
	 */
	public void paint(Graphics g) {
		g.setColor(Color.pink);
		g.fillRect(_x, _y, _w, _h);
		g.setColor(Color.black);
		// Placeholder drawing for items that do not override paint. The label starts at the
		// center, so it runs to the right of it.
		g.drawString("No Item", _x + _w / 2, _y + _h / 2);
	}

	/**
	 * item paint itself
	 *
	 * @param g
	 * @param color
	 */
	public void paint(Graphics g, Color color) {
	}

	/**
	 * 以当前的状态来绘制item
	 *
	 * @param g 将要被绘制的图形
	 */
	public void paint_current_mode(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		g2d.setColor(Color.black);
		Rectangle2D.Float r = new Rectangle2D.Float(_x, _y, _w, _h);
		float dash[] = { 3.0f, 3.0f, 3.0f, 3.0f };
		// The stroke is saved and restored so that later drawing on the same Graphics is not
		// dashed.
		Stroke savedStroke = g2d.getStroke();
		// A one-pixel line with 3-pixel dashes and 3-pixel gaps.
		g2d.setStroke(new BasicStroke(1, BasicStroke.CAP_ROUND,
				BasicStroke.JOIN_ROUND, 0.1f, dash, 4.0f));
		g2d.draw(r);
		g2d.setStroke(savedStroke);
	}

	/**
	 * Get the boundary of this rectangle.
	 *
	 * @return 返回Rectangle
	 */
	public Rectangle getBounds() {
		return (new Rectangle(_x, _y, _w, _h));
	}

	/**
	 * Sets a bounding box of this rectangle.
	 *
	 * @param r 将要设置的Rectangle
	 */
	public void stuffBounds(Rectangle r) {
		r.setBounds(_x, _y, _w, _h);
	}

	/**
	 * 设置这个Rectangle的bounding box
	 *
	 * @param r 将要设置的Rectangle
	 */
	public final void setBounds(Rectangle r) {
		Rectangle rInt = r;
		setBounds(rInt.x, rInt.y, rInt.width, rInt.height);
	}

	/**
	 * 设置这个Rectangle的bounding box
	 *
	 * @param x
	 *            设置Rectangle的x轴的坐标
	 * @param y
	 *            设置Rectangle的y轴的坐标
	 * @param w
	 *            设置Rectangle的宽
	 * @param h
	 *            设置Rectangle的高
	 */
	public void setBounds(int x, int y, int w, int h) {
		// setX, setY, setWidth, setHeight, setSize and createDrag all end here, so an override of
		// this method sees every bounds change.
		Rectangle rOld = getBounds();
		_x = x;
		_y = y;
		_w = w;
		_h = h;
	}

	/**
	 * 删除该item
	 */
	public void delete() {
	}

	/**
	 * 该item是否可移动
	 *
	 * @return 若可移动返回true
	 */
	public boolean isMovable() {
		return true;
	}

	/**
	 * 该item是否可改变尺寸
	 *
	 * @return 若可改变返回true
	 */
	public boolean isResizable() {
		return true;
	}

	/**
	 * 以相应的x和y的偏移量移动item
	 *
	 * @param dx
	 *            移动项的x轴偏移量
	 * @param dy
	 *            移动项的y轴偏移量
	 */
	public void translate(int dx, int dy) {
		Rectangle rOld = getBounds();
		_x += dx;
		_y += dy;
	}

	/**
	 * 把item定位到指定的位置
	 *
	 * @param p
	 *            the location
	 */
	public final void setLocation(Point p) {
		setLocation(p.x, p.y);
	}

	/**
	 * 把item定位到指定的(x, y)的坐标
	 *
	 * @param x
	 *            目标位置的x轴坐标
	 * @param y
	 *            目标位置的y轴坐标
	 */
	public void setLocation(int x, int y) {
		// This goes through translate, so an override of translate also sees absolute moves.
		// Example: moving from (10, 10) to (15, 8) translates by (5, -2).
		translate(x - _x, y - _y);
	}

	/**
	 * 返回当前的位置
	 *
	 * @return the location of the item
	 */
	public Point getLocation() {
		return (new Point(_x, _y));
	}

	/**
	 * 返回item的size
	 *
	 * @return the size of the item
	 */
	public Dimension getSize() {
		return (new Dimension(_w, _h));
	}

	/**
	 * 重新设置item的Size
	 *
	 * @param d
	 *            the new size of the item
	 */
	public final void setSize(Dimension d) {
		setSize(d.width, d.height);
	}

	/**
	 * reset the item's size
	 *
	 * @param w
	 *            the item's width
	 * @param h
	 *            the item's height
	 */
	public void setSize(int w, int h) {
		setBounds(_x, _y, w, h);
	}

	/**
	 * 返回item的的最小的Size
	 *
	 * @return 返回item的的最小的Size
	 */
	public Dimension getMinimumSize() {
		return (new Dimension(MIN_SIZE, MIN_SIZE));
	}

	/**
	 * 返回item的的所期望的Size
	 *
	 * @return 返回item的的所期望的Size
	 */
	public Dimension getPreferedSize() {
		return (new Dimension(_w, _h));
	}

	/**
	 * 设置item的x轴的坐标
	 *
	 * @param x
	 *            新的x轴的坐标
	 */
	public void setX(int x) {
		setBounds(x, _y, _w, _h);
	}

	/**
	 * 返回item的x轴的坐标
	 *
	 * @return 返回item的x轴的坐标
	 */
	public int getX() {
		return (_x);
	}

	/**
	 * 设置item的y轴的坐标
	 *
	 * @param y
	 *            新的y轴的坐标
	 */
	public void setY(int y) {
		setBounds(_x, y, _w, _h);
	}

	/**
	 * 返回item的y轴的坐标
	 *
	 * @return 返回item的y轴的坐标
	 */
	public int getY() {
		return (_y);
	}

	/**
	 * 重新设置item的宽
	 *
	 * @param w
	 *            设置item的新宽
	 */
	public void setWidth(int w) {
		setBounds(_x, _y, w, _h);
	}

	/**
	 * 获取item的宽
	 *
	 * @return 返回item的宽
	 */
	public int getWidth() {
		return (_w);
	}

	/**
	 * 重新设置item的高
	 *
	 * @param h
	 *            设置item的新高
	 */
	public void setHeight(int h) {
		setBounds(_x, _y, _w, h);
	}

	/**
	 * 获取item的高
	 *
	 * @return 返回item的高
	 */
	public int getHeight() {
		return (_h);
	}

	/**
	 * 返回item的周长
	 *
	 * @return 返回item的周长
	 */
	public int getPerimeterLength() {
		// Example: a 10 by 5 item gives 30.
		return (_w + _w + _h + _h);
	}

	/**
	 * 确定一个点是否在item内.
	 *
	 * @param p
	 *            the point
	 * @return点是否在item内
	 */
	public final boolean contains(Point p) {
		return contains(p.x, p.y);
	}

	/**
	 * Points on the outline of the rectangle are contained
	 *
	 * @param r
	 * @return boolean
	 */
	public boolean contains(Rectangle r) {
		// True only when all four corners of r lie in the item, edges included.
		return (countCornersContained(r.x, r.y, r.width, r.height) == 4);
	}

	/**
	 * Points on the outline of the rectangle are contained.
	 *
	 * @param r
	 *            the given rectangle
	 * @return boolean
	 */
	public boolean within(Rectangle r) {
		// Rectangle.contains excludes r's right and bottom edges, so an item whose far corner
		// touches them is not within r.
		return (r.contains(_x, _y) && r.contains(_x + _w, _y + _h));
	}

	/**
	 * does not check 2 semgents cross case
	 *
	 * @param r
	 *            the given rectangle
	 * @return boolean
	 */
	public boolean hit(Rectangle r) {
		return (countCornersContained(r.x, r.y, r.width, r.height) > 0);
	}

	/**
	 * count the corners of the given rectangle that lie in the item
	 *
	 * @param x
	 *            the x position
	 * @param y
	 *            the y position
	 * @param w
	 *            the width
	 * @param h
	 *            the height
	 *
	 * @return int the number
	 */
	protected int countCornersContained(int x, int y, int w, int h) {
		int count = 0;
		if (contains(x, y))
			count++;
		if (contains(x + w, y))
			count++;
		if (contains(x, y + h))
			count++;
		if (contains(x + w, y + h))
			count++;
		return count;
	}

	/**
	 * Points on the outline of the rectangle are contained.
	 *
	 * @param x
	 *            the x position
	 * @param y
	 *            the y position
	 * @return boolean
	 */
	public boolean contains(int x, int y) {
		// Edges are inclusive: an item at x 0 with width 10 contains x 10, so it covers w + 1
		// pixels across.
		return (_x <= x && x <= _x + _w && _y <= y && y <= _y + _h);
	}

	/**
	 * get the item's center point
	 *
	 * @return Point
	 */
	public Point center() {
		Rectangle rect = getBounds();
		// Integer division rounds down: x 0 with width 5 gives a center x of 2.
		return new Point(rect.x + rect.width / 2, rect.y + rect.height / 2);
	}

	/**
	 * create an item by draging.
	 *
	 * @param xAnchor
	 *            the location of the x anchor of the mouse
	 * @param yAnchor
	 *            the location of the y anchor of the mouse
	 * @param xDrag
	 *            the location of the x drag of the mouse
	 * @param yDrag
	 *            the location of the y drag of the mouse
	 *
	 */
	public void createDrag(int xAnchor, int yAnchor, int xDrag, int yDrag) {
		// Normalizes a drag in any direction: anchor (10, 20) and drag (4, 30) give x 4, y 20, w
		// 6, h 10.
		int x = Math.min(xAnchor, xDrag);
		int y = Math.min(yAnchor, yDrag);
		int w = Math.max(xAnchor, xDrag) - x;
		int h = Math.max(yAnchor, yDrag) - y;
		setBounds(x, y, w, h);
	}

	/**
	 * 计算item的bounding box，此处不做任何处理
	 */
	protected void calcBounds() {
	}

	/**
	 * Set the item's text color
	 *
	 * @param color
	 *            设置字的颜色
	 */
	public void setTextColor(Color color) {
	}

	/**
	 * 设置字体
	 *
	 * @param font
	 *            设置字体
	 */
	public void setFont(Font font) {
	}

	/**
	 * Invoked when a key is typed.
	 *
	 * @param e
	 *            KeyEvent this event contains the key information
	 */
	@Override
	public void keyTyped(KeyEvent e) {
	}

	/**
	 * Invoked when a key is pressed; the arrow keys move the item.
	 *
	 * @param e
	 *            KeyEvent this event contains the key information
	 */
	@Override
	public void keyPressed(KeyEvent e) {
		// Each arrow key press moves the item by one pixel.
		if (e.getKeyCode() == KeyEvent.VK_LEFT)
			translate(-1, 0);
		if (e.getKeyCode() == KeyEvent.VK_RIGHT)
			translate(1, 0);
		if (e.getKeyCode() == KeyEvent.VK_UP)
			translate(0, -1);
		if (e.getKeyCode() == KeyEvent.VK_DOWN)
			translate(0, 1);
	}

	/**
	 * Invoked when a key is released.
	 *
	 * @param e
	 *            KeyEvent this event contains the key information
	 */
	@Override
	public void keyReleased(KeyEvent e) {
	}

	/**
	 * Clone the item the new one's Editor.
	 *
	 * @param newEditor
	 *            the item's newEditor
	 * @return the cloned item
	 */
	public Object clone(Editor newEditor) {
		Item_bak cloned = null;
		try {
			// Shallow copy. The colors get fresh Color objects, which requires both colors to be
			// non-null.
			cloned = (Item_bak) super.clone();
			cloned._fillColor = new Color(_fillColor.getRGB());
			cloned._lineColor = new Color(_lineColor.getRGB());
			cloned._editor = newEditor;
			// newEditor must be non-null and have a layer manager. The clone takes its layer item
			// from the new editor.
			cloned._layerItem = cloned._editor.getLayerManager()
					.getLayerItem();
		} catch (CloneNotSupportedException ex) {
			ex.printStackTrace();
		}
		// This is null only if the copy fails.
		return cloned;
	}

	/*****************************************************************************
	 * get the item's area size.
	 *
	 * @return int the item's area
	 */
	public int get_item_area() {
		return this._w * this._h;
	}

	/*****************************************************************************
	 * judge whether item is hide or not.
	 *
	 * @return if hide return true else return false
	 */
	public boolean isHide() {
		return hide;
	}

	/*****************************************************************************
	 * hide item.
	 *
	 * @param hide
	 *            set item is hide
	 */
	public void setHide(boolean hide) {
		this.hide = hide;
	}

	public static void setItemVisible(boolean isvisible) {
		// Both flags are static, so this affects all items and the test frame at once.
		istest = isvisible;
		MetaTestFrame.ISrun = isvisible;
	}

	/**
	 * get item is not vaild.
	 *
	 * @return boolean
	 */
	public boolean getIsInvalid() {
		return this.isInValid;
	}

	/**
	 * set item is not valid
	 *
	 * @param isInValid
	 *            boolean
	 */
	public void setIsInvalid(boolean isInValid) {
		this.isInValid = isInValid;
	}

	/**
	 * @return Group
	 */
	public Group itemUpdateGroup() {
		return null;
	}

	public SceneGraphObject getSceneGraphObject() {
		return this.saveItem;
	}

	public void setSceneGraphObject(SceneGraphObject sobj) {
		this.saveItem = sobj;
	}

	/**
	 * @return boolean
	 */
	public boolean isVirtual() {
		return isVirtual;
	}

	/**
	 * @param isVirtual
	 *            boolean
	 */
	public void setVirtual(boolean isVirtual) {
		this.isVirtual = isVirtual;
	}

	/**
	 * get calculation string.
	 *
	 * @return String
	 */
	public String getCalString() {
		return calString;
	}

	/**
	 * set calculation string.
	 *
	 * @param calString
	 *            String
	 */
	public void setCalString(String calString) {
		this.calString = calString;
	}

	/**
	 * get all unvirtual data vector from list.
	 *
	 * @param itemList
	 *            List
	 * @return Vector
	 */
	public static Vector getAllUnvirtualDataSouceVector(List itemList) {
		Vector temV = new Vector();

		// A null or empty list yields an empty vector.
		if (itemList != null && !itemList.isEmpty()) {
			for (int i = 0; i < itemList.size(); i++) {
				// Every element must be an ItemStick, or the cast throws ClassCastException. The
				// list order is kept.
				ItemStick item = (ItemStick) itemList.get(i);
				if (!item.isVirtual()) {
					temV.addElement(item);
				}
			}
		}
		return temV;
	}
}
;
