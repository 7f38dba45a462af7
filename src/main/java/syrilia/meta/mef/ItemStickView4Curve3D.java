/*
 * Draws the axis frame of a bar chart on an editor canvas, in either a flat or a solid (pseudo-3D)
 * style, and holds display settings for the chart. Each paint recomputes the grid spacing from the
 * current height through calculateMargin. It then draws either paintView and paintCoord (flat) or
 * paintSolidView and paintSolidCoord (solid); the solid path also stores the plot plane's origin
 * and size in public fields. setYCoord derives the grid line count from the value range. Moving
 * the view also moves every ItemStick in the editor's layer, and deleting it also deletes the
 * first ItemIdentity found there.
 */
package syrilia.meta.mef;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.JPopupMenu;

import kits.system.RunParameter;

import syrilia.meta.ui.FontProperty;

/**
 * 
 * 对棒状图视图
 */
public class ItemStickView4Curve3D extends Item implements MouseListener, 
		Cloneable, Serializable
{
	private static final long serialVersionUID = 991010029339333L;
	public FontProperty titleFontPropetry = new FontProperty();// 标题属性
	public FontProperty staffFontPropetry = new FontProperty();// 刻度值属性
	public FontProperty stickTitleFontProperty = new FontProperty();// 棒状图标题属性
	public int startYYY = 0;
	public double startPoint = 0;
	public ItemStick _itemStick;
	public int showValue = 0;
	public int stepTime = 1000;

	// Y坐标曲线的属性
	public static final int PLAIN = 0;// 普通
	public static final int SOLID = 1;// 立体
	/**
	 * Starts as PLAIN here, but the constructor switches every new view to SOLID.
	 */
	private int _type = PLAIN;// 棒状图类型
	protected double _yMaxValue = 1000.0;
	protected double _yMinValue = 0.0;
	protected double _yPriScale = 100.0;
	protected double _ySecScale = 0.0;
	protected String _yUnit;// Y坐标上显示的提示信息
	/**
	 * Number of primary intervals on the Y axis; label row i shows _yMaxValue - i * _yPriScale.
	 */
	protected int _yGridCount = 10;
	/**
	 * Pixel height of one interval, recomputed by calculateMargin on every paint.
	 */
	protected double _yGridLength;
	protected Color _gridColor = Color.black;// 坐标曲线颜色
	/**
	 * Depth offsets for the solid style: the back plane is raised by Y_DEPTH, and the side wall
	 * and floor reach X_DEPTH pixels left of it.
	 */
	public int X_DEPTH = 4;
	public int Y_DEPTH = 16;
	// 视图边界
	protected int _topMargin = 30;
	protected int _leftMargin = 30;
	// 左侧坐标的属性
	protected int _xCoordMargin;
	protected int _xCoordLength;
	protected boolean showStickTitle = false;
	/**
	 * One menu shared by all instances, built on the first right-button press.
	 */
	protected static JPopupMenu POP = null;
	private static void initPOP()
	{
		POP = new JPopupMenu("view");
		POP.add(new CmdStyle(5));
		POP.add(new CmdStyle(6));
		POP.addSeparator();
		POP.add(new CmdDelete());
	}

	/**
	 * Line width 0 keeps paint from drawing the outer border until a width is set.
	 */
	public ItemStickView4Curve3D(int x, int y, int width, int height)
	{
		super(x, y, width, height);
		setFillColor(new Color(217, 217, 217));// 默认视图填充颜色
		_lineWidth = 0;
		_type = SOLID;
	}

	@Override
	public boolean isResizable()
	{
		return true;
	}

	@Override
	public boolean OK()
	{
		return super.OK();
	}

	@Override
	public void paint(Graphics g)
	{
		// A hidden view draws no chart; it draws only a dashed outline, and only when the run type
		// is not 1.
		if (!getIsHide())// 对棒状图进行操作时，视图的状态显示决定着棒条的状态显示
		{
			// clone sets both font properties to null when copying fails; defaults are restored
			// here before they are used.
			if(titleFontPropetry==null)
			{
				titleFontPropetry = new FontProperty();
				staffFontPropetry = new FontProperty();
			}
			if (_lineWidth > 0)
			{
				g.setColor(_lineColor);
				// Drawn one pixel outside the bounds so the border does not cover the chart.
				g.drawRect(_x - 1, _y - 1, _w + 1, _h + 1);
			}
			// Must run before drawing: e.g. _h = 330, _topMargin = 30 and 10 intervals give 30.0
			// px per interval.
			calculateMargin();// 计算左边比例
			// Two separate checks, so a type other than PLAIN or SOLID draws nothing past the
			// border.
			if (_type == PLAIN)
			{
				paintView(g);
				paintCoord(g);
			}
			if (_type == SOLID)
			{
				paintSolidView(g);
				paintSolidCoord(g);
			}
		}
		else if (RunParameter.getCurrentRunType() != 1)
		{
			paintViewSign(g);
		}
	}

	void paintView(Graphics g)
	{
		if (_filled)
		{
			g.setColor(_fillColor);
			g.fillRect(_x + _leftMargin, _y + _topMargin, _w - _leftMargin, _h
							- _topMargin);
		}
		g.setColor(_gridColor);
		g
				.drawRect(_x + _leftMargin, _y + _topMargin, _w - _leftMargin, _h
						- _topMargin);
		// Starts at 1 and stops before _yGridCount because the rectangle already supplies the top
		// and bottom lines.
		for (int i = 1; i < _yGridCount; i++)
		{
			g.drawLine(_x + _leftMargin, _y + _topMargin + (int) (i * _yGridLength),
							_x + _w, _y + _topMargin + (int) (i * _yGridLength));
		}
		String bw = null;
		// A null or empty unit falls back to a fixed label in place of the unit.
		if (this.getYUnit() != null && !this.getYUnit().equals(""))
		{
			bw = new String("\u5355\u4f4d\uff1a\uff08" + this.getYUnit() + "\uff09");
		}
		else
		{
			bw = new String("\u5355\u4f4d\uff1a\uff08\u672a\u6807\u8bc6\uff09");
		}
		g.setFont(this.titleFontPropetry.getFont());
		g.setColor(this.titleFontPropetry.getColor());
		if (this.titleFontPropetry.getIsShow())
		{
			// Placed 5 px above the plot's top edge, then shifted by the title font's offsets.
			g.drawString(bw, _x + _leftMargin + titleFontPropetry.getX(), _y + _topMargin - 5+titleFontPropetry.getY());
		}
	}

	// 在左侧画坐标
	void paintCoord(Graphics g)
	{
		// 画长线
		g.setColor(_gridColor);
		g.drawLine(_x + _xCoordMargin, _y + _topMargin, _x + _xCoordMargin, _y
						+ _h);
		// 画横线,画短线
		int i, j;
		for (i = 0; i <= _yGridCount; i++)
		{
			// One major tick per grid line, both ends included, so there are _yGridCount + 1
			// ticks.
			g.drawLine(_x + _xCoordMargin - _xCoordLength, _y + _topMargin + (int) (i * _yGridLength), _x	+ _xCoordMargin, _y + _topMargin + (int) (i * _yGridLength));
			if (i < _yGridCount)
			{
				// Four half-length minor ticks split each interval into fifths; the cast truncates
				// first, so 33.7 px gives 33 / 5 = 6 px steps.
				for (j = 1; j < 5; j++)
				{
					g.drawLine(_x + _xCoordMargin - _xCoordLength / 2,
									_y + _topMargin + (int) (i * _yGridLength)
													+ (int) _yGridLength / 5 * j, _x
													+ _xCoordMargin, _y + _topMargin
													+ (int) (i * _yGridLength)
													+ (int) _yGridLength / 5 * j);
				}
			}
		}
		// 写刻度值
		g.setFont(staffFontPropetry.getFont());
		g.setColor(staffFontPropetry.getColor());
		for (i = 0; i <= _yGridCount; i++)
		{
			FontMetrics fm = g.getFontMetrics();
			// Row value, e.g. max 1000 and step 100 at i = 3 gives "700"; the int cast drops any
			// fraction.
			int swidth = fm.stringWidth(Integer
							.toString((int) (_yMaxValue - i * _yPriScale)));
			int sheight = fm.getAscent() - fm.getDescent();
			// 字符是以左下角显示的
			if (staffFontPropetry.getIsShow())
			{
				// Right-aligned so the text ends at the item's left edge; adding half of ascent
				// minus descent centers it on the grid line.
				g.drawString(Integer.toString((int) (_yMaxValue - i * _yPriScale)), _x	- swidth+staffFontPropetry.getX(), _y + _topMargin
										+ (int) (i * _yGridLength) + sheight / 2+staffFontPropetry.getY());
			}
		}
	}

	/**
	 * The back plane is shifted up by Y_DEPTH, and the side wall and floor polygons join it to the
	 * unshifted front edges.
	 */
	void paintSolidView(Graphics g)
	{
		g.setColor(_fillColor);
		if (_filled)
			g.fillRect(_x + _leftMargin, _y + _topMargin - Y_DEPTH, _w	- _leftMargin, _h - _topMargin);

		// Side wall: a parallelogram from the front-left edge up to the back plane's left edge.
		int xpoints[] =
		{ _x + _leftMargin - X_DEPTH, _x + _leftMargin, _x + _leftMargin,
						_x + _leftMargin - X_DEPTH };
		int ypoints[] =
		{ _y + _topMargin, _y + _topMargin - Y_DEPTH, _y + _h - Y_DEPTH,
						_y + _h };
		g.fillPolygon(new Polygon(xpoints, ypoints, 4));
		// 画底部
		int xp[] =
		{ _x + _leftMargin, _x + _w, _x	+ _w - X_DEPTH, _x + _leftMargin - X_DEPTH };
		// Floor parallelogram, filled with a darker shade so it reads as a separate face.
		int yp[] =
		{ _y + _h - Y_DEPTH, _y + _h - Y_DEPTH, _y + _h, _y + _h };
		Polygon p = new Polygon(xp, yp, 4);
		g.setColor(_fillColor.darker());
		g.fillPolygon(p);
		// 画背景网格
		g.setColor(Color.gray);
		for (int i = 1; i < _yGridCount; i++)
		{
			// Each grid line is drawn on the back plane and continued as a slanted line down the
			// side wall to its front edge.
			g.drawLine(_x + _leftMargin, _y + _topMargin + (int) (i	* this._yGridLength) - Y_DEPTH, _x + _w, _y	+ _topMargin	+ (int) (i * this._yGridLength) - Y_DEPTH);
			g.drawLine(_x + _leftMargin - X_DEPTH, _y + _topMargin	+ (int) (i * this._yGridLength), _x + _leftMargin, _y + _topMargin	- Y_DEPTH	+ (int) (i * this._yGridLength));

		}
		// 画直立平面的边框
		g.drawRect(_x + _leftMargin, _y + _topMargin - Y_DEPTH, _w - _leftMargin, _h - _topMargin);
		// The corners of the back plane; the origin is its bottom-left corner, e.g. _leftMargin 30
		// and _w 230 give xlength 200.
		int ox = _x + _leftMargin;
		int oy = _y + _topMargin - Y_DEPTH;
		int lx = _x + _w;
		int ly = _y + _h - Y_DEPTH;
		xlength = Math.abs(lx - ox);
		ylength = Math.abs(ly - oy);
		this.origionX = ox;
		this.origionY = ly;
		// 画横向平面的边框以及颜色
		g.drawLine(_x + _leftMargin - X_DEPTH, _y + _topMargin, _x + _leftMargin,_y+ _topMargin - Y_DEPTH);
		g.drawLine(_x + _leftMargin - X_DEPTH, _y + _h, _x + _leftMargin, _y + _h - Y_DEPTH);
		// 画左侧边框以及坐标
		g.setColor(_gridColor);
		g.drawLine(_x + _leftMargin - X_DEPTH, _y + _topMargin, _x + _leftMargin	- X_DEPTH, _y + _h);
		g.drawLine(_x + _leftMargin - X_DEPTH, _y + _h, _x + _w - X_DEPTH, _y	+ _h);
		g.drawLine(_x + _w - X_DEPTH, _y + _h, _x + _w, _y + _h - Y_DEPTH); // X坐标侧边
		String bw = null;
		if (this.getYUnit() != null && !this.getYUnit().equals(""))
		{
			bw = new String("\u5355\u4f4d\uff1a\uff08" + this.getYUnit() + "\uff09");
		}
		else
		{
			bw = new String("\u5355\u4f4d\uff1a\uff08\u672a\u6807\u8bc6\uff09");
		}
		// The current font is saved and restored after the title so later drawing on this Graphics
		// keeps its font.
		Font f = g.getFont();
		// 添加立体图的标题
		g.setFont(titleFontPropetry.getFont());
		g.setColor(titleFontPropetry.getColor());
		if (titleFontPropetry.getIsShow())
		{
			// In the solid style the title sits 10 px below the item's top, not above the plot.
			g.drawString(bw, _x + _leftMargin + titleFontPropetry.getX(), _y + 10+titleFontPropetry.getY());
		}
		g.setFont(f);
	}

	/**
	 * Same labels as paintCoord, but with no axis lines; the rows line up with the side wall's
	 * front-edge grid points, which are not raised.
	 */
	public void paintSolidCoord(Graphics g)
	{
		// 画刻度值
		g.setFont(staffFontPropetry.getFont());
		g.setColor(staffFontPropetry.getColor());
		for (int i = 0; i <= _yGridCount; i++)
		{
			FontMetrics fm = g.getFontMetrics();
			int swidth = fm.stringWidth(Integer
							.toString((int) (_yMaxValue - i * _yPriScale)));
			int sheight = fm.getAscent() - fm.getDescent();
			// 字符是以左下角显示的
			if (staffFontPropetry.getIsShow())
			{
				g.drawString(Integer.toString((int) (_yMaxValue - i * _yPriScale)), _x	- swidth+staffFontPropetry.getX(), _y + _topMargin
								+ (int) (i * _yGridLength) + sheight / 2+staffFontPropetry.getY());
			}
		}
	}

	private void calculateMargin()
	{
		// Recomputed on every paint so a resize changes the spacing with no other call.
		_yGridLength = (double) (_h - _topMargin) / (double) _yGridCount;
		_xCoordMargin = 20;
		_xCoordLength = 10;
	}

	public void setType(int type)
	{
		this._type = type;
	}

	public int getType()
	{
		return this._type;
	}

	public void setGridColor(Color color)
	{
		this._gridColor = color;
	}

	public Color getGridColor()
	{
		return this._gridColor;
	}

	// 设置Y刻度值
	public void setYCoord(double yMaxValue, double yMinValue, double yPriStep,
					double yStepScale)
	{
		this._yMaxValue = yMaxValue;
		this._yMinValue = yMinValue;
		this._yPriScale = yPriStep;
		this._ySecScale = yStepScale;
		// Truncated: a range of 0 to 1000 with step 300 gives 3 intervals, labelled 1000, 700, 400
		// and 100.
		this._yGridCount = (int) ((_yMaxValue - _yMinValue) / _yPriScale);
	}

	// 设置Y坐标的单位
	public void setYUnit(String str)
	{
		this._yUnit = str;
	}

	public String getYUnit()
	{
		return _yUnit;
	}

	public double getYMaxValue()
	{
		return _yMaxValue;
	}

	public double getYMinValue()
	{
		return _yMinValue;
	}

	public double getYPriScale()
	{
		return _yPriScale;
	}

	public double getYSecScale()
	{
		return _ySecScale;
	}

	/**
	 * These four getters give the flat-style plot area; in the solid style the drawn plane sits
	 * Y_DEPTH pixels higher.
	 */
	public int getViewX()
	{
		return _x + _leftMargin;
	}

	public int getViewY()
	{
		return _y + _topMargin;
	}

	public int getViewWidth()
	{
		return _w - _leftMargin;
	}

	public int getViewHeight()
	{
		return _h - _topMargin;
	}

	@Override
	public void mousePressed(MouseEvent e)
	{
		// Exact equality, so a right press made while a modifier key is held does not open the
		// menu.
		if (e.getModifiers() == InputEvent.BUTTON3_MASK)// 右键弹出菜单
		{
			if (POP == null)
				initPOP();
			POP.show(_editor.getAwtComponent(), e.getX(), e.getY());
		}
	}

	public void mouseMoved(MouseEvent e)
	{
	}

	public void mouseDragged(MouseEvent e)
	{
	}

	public void mouseClicked(MouseEvent e)
	{
	}

	public void mouseReleased(MouseEvent e)
	{
	}

	public void mouseExited(MouseEvent e)
	{
	}

	public void mouseEntered(MouseEvent e)
	{
	}

	@Override
	public Object clone(Editor ed)
	{
		ItemStickView4Curve3D is = (ItemStickView4Curve3D) super.clone(ed);
		// A new Color is built so the copy does not share the grid color object.
		is._gridColor = new Color(this._gridColor.getRGB());
		try
		{
			is.titleFontPropetry = (FontProperty) this.titleFontPropetry
							.clone();
			is.staffFontPropetry = (FontProperty) this.staffFontPropetry.clone();
		}
		catch (Exception e)
		{
			// Null here is replaced with default font properties at the next paint.
			is.titleFontPropetry = null;
			is.staffFontPropetry = null;
		}
		return is;
	}

	@Override
	public void delete()// 棒状图删除的时候刻度标签也一并删除
	{
		if (_layerItem != null)
			_layerItem.delete(this);
		// Scans the editor's layer content, which may not be _layerItem, and the break limits
		// deletion to the first ItemIdentity.
		if (!this._editor.getLayerManager().getLayerItem().getContent().isEmpty())
		{
			for (int i = 0; i < this._editor.getLayerManager().getLayerItem().getContent().size(); i++)
			{
				Item item = (Item) this._editor.getLayerManager().getLayerItem()
								.getContent().get(i);
				if (item instanceof ItemIdentity)
				{
					item.delete();
					break;
				}
			}
		}
	}
	@Override
	public void translate(int dx, int dy)
	{
		getBounds();
		_x += dx;
		_y += dy;
		// 移动棒状图的时候，棒条也跟着视图一起移动
		ArrayList array = Globals.getEditor().getLayerManager().
		getLayerItem().getContent();
		for(int i = 0;i<array.size();i++)
		{
			Item item = (Item)array.get(i);
			if(item instanceof ItemStick)
			{
				item.translate(dx, dy);
			}
		}
	}
	public boolean isShowStickTitle()
	{
		return this.showStickTitle;
	}

	public void setShowStickTitle(boolean showStickTitle)
	{
		this.showStickTitle = showStickTitle;
	}

	// 控制棒状图视图的显示状态
	private static final Color defaultValueColor = Color.black;
	private Color showValueColor = defaultValueColor;// 数值颜色
	private boolean isHide = false;
	private boolean isAbsolute = false;
	public int showPercentValue = 0;
	private boolean isShowLimit = false;// 是否绘制定限
	private boolean isFillLimit = false;// 是否填充限定区域
	private Color fillLimitColor = null;// 填充显示区域的颜色
	private boolean isNeedShowFilter = false;// 是否显示薄膜表
	private float filterValue = 0f;
	/**
	 * Display mode values held in cur_mode; the shown code only stores and returns them.
	 */
	public static final byte COMMON_MODE = 0;
	public static final byte HIGH_MODE = 1;
	public static final byte RATIO_MODE = 2;
	public static final byte SPLICE_MODE = 3;
	private byte cur_mode = COMMON_MODE;
	private boolean isTrans = false;// 是否透明
	private int transAlpha = 0;
	// 立体视图绘制时记录的坐标原点与长度
	public int xlength = 0;
	public int ylength = 0;
	public int origionX = 0;
	public int origionY = 0;

	public void setShowValueColor(Color color)
	{
		this.showValueColor = color;
	}

	/**
	 * A null color is replaced with the default here, so callers always receive a non-null color.
	 */
	public Color getShowValueColor()
	{
		if (showValueColor == null)
		{
			showValueColor = defaultValueColor;
		}
		return showValueColor;
	}

	public void setIsHide(boolean b)
	{
		this.isHide = b;
	}

	public boolean getIsHide()
	{
		return this.isHide;
	}

	// 隐藏时按运行类型画虚线框
	private void paintViewSign(Graphics g)
	{
		// Draws on a copy of the Graphics so the dashed stroke does not change the caller's
		// stroke.
		Graphics2D g2 = (Graphics2D) g.create();
		float[] dashes1 =
		{ 2, 2 };
		BasicStroke dsl = new BasicStroke(1.0f, BasicStroke.CAP_BUTT,
						BasicStroke.CAP_BUTT, 1.0f, dashes1, 0.0f);
		g2.setStroke(dsl);
		g2.setColor(this._lineColor);
		// The outline appears only for run types 4 and 2; any other value draws nothing.
		if (RunParameter.getCurrentRunType() == 4)
		{
			g2.drawRect(_x, _y, _w, _h);
		}
		else if (RunParameter.getCurrentRunType() == 2)
		{
			g2.drawRect(_x, _y, _w, _h);
		}
	}

	public void setIsAbsolute(boolean b)
	{
		this.isAbsolute = b;
	}

	public boolean getIsAbsolute()
	{
		return this.isAbsolute;
	}

	public boolean getIsShowLimit()
	{
		return isShowLimit;
	}

	public void setIsShowLimit(boolean b)
	{
		isShowLimit = b;
	}

	public Color getFillLimitColor()
	{
		return fillLimitColor;
	}

	public void setFillLimitColor(Color color)
	{
		fillLimitColor = color;
	}

	public boolean isFillLimit()
	{
		return isFillLimit;
	}

	public void setFillLimit(boolean isFill)
	{
		this.isFillLimit = isFill;
	}

	public boolean isNeedShowFilter()
	{
		return isNeedShowFilter;
	}

	public void setNeedShowFilter(boolean b)
	{
		this.isNeedShowFilter = b;
	}

	public float getFilterValue()
	{
		return filterValue;
	}

	public void setFilterValue(float currentFilterValue)
	{
		this.filterValue = currentFilterValue;
	}

	public byte getCur_mode()
	{
		return cur_mode;
	}

	public void setCur_mode(byte cur_mode)
	{
		this.cur_mode = cur_mode;
	}

	public boolean isTrans()
	{
		return isTrans;
	}

	public void setTrans(boolean isTrans)
	{
		this.isTrans = isTrans;
	}

	public int getTransAlpha()
	{
		return transAlpha;
	}

	public void setTransAlpha(int transAlpha)
	{
		this.transAlpha = transAlpha;
	}
}
