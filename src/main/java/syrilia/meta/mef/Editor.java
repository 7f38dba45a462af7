/*
 * Ties a drawing surface to three managers: the layer manager holds and hit-tests items, the mode
 * manager receives mouse gestures, and the selection manager receives keys and draws selection
 * handles. AWT key and mouse events arrive here and, while the editor is editable, go to those
 * managers before a repaint of the attached component is requested. Painting runs layers, then
 * mode, then selection handles, and skips the handles in item test mode. After key and mouse
 * releases, the enable states of the menu and toolbar on the frame registered in Globals are
 * refreshed from the current selection and from the kinds of items on the item layer. Width and
 * height are kept here and pushed to the component as its preferred size.
 */
package syrilia.meta.mef;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Vector;

import syrilia.dynamic.DBlinkage;
import syrilia.meta.mef.item.ItemRadarView;

/**
 * An Editor coordinates the WhiteBoard, Layers in WhiteBoard and Items in a
 * layer. Editor provides an interface to communicate with these component.
 * The mode, selection and layer managers are initialized here.
 */
public class Editor implements Serializable,Cloneable,KeyListener,MouseListener,MouseMotionListener
{
	private static final long serialVersionUID=991010029339333L;
    //用以存放当克隆后的LayTempVector的值
    public Vector LayTempVector=new Vector();
	/**
	 * Side in pixels of the square hit rectangle that hit(Point) centres on the mouse point.
	 */
	public static final int GRIP_SIZE = 8;
    
    //图形的类型----曲线元件
    public static final int    CURVE      = 0;
    
    //图形的类型----实时趋势图
    public static final int    STICK      = 1;
    
    //图形的类型----饼图
    public static final int    CAKE       = 2;
    
    //图形的类型----仪表图
    public static final int    METER      = 3;
    
    //图形的类型----2DMeter
    public static final int    CLOCKMETER = 11;
    
    //图形的类型----历史趋势图
    public static final int    HISCURVE   = 4;
    
    //图形的类型----卧式棒图
    public static final int    HDIAL      = 5;
    
    //图形的类型----雷达图
    public static final int    RADAR      = 6;
    
    //图形的类型----新雷达图
    public static final int    NEW_RADAR  = 7;
    
    //鼠标状态----0：松开，1：拖动
    public static int current_mode=0;

    //编辑器显示模块----曲线显示模块(第一个界面)
    public static final int VIEW_1=0;
    
    //编辑器显示模块----坐标显示模块(第二个界面)
    public static final int VIEW_2=1;
	
    /**
     * Static, so every Editor shares this one rectangle; hit(Point) moves it before each use, so
     * its location only means something during that call.
     */
    protected static Rectangle _hitRect = new Rectangle(0, 0, GRIP_SIZE, GRIP_SIZE);

    /**
     * Holds one of the chart type constants above; it is only stored and returned here.
     */
    protected int _type = CURVE;//编辑器图形的类型
    protected int _viewOption=VIEW_1;//编辑器显示的状态
    protected boolean _editable = true;

    protected int _width = 500;
    protected int _height = 375;

    /**
     * Each manager is built with this editor; clone replaces only the layer manager, so a clone
     * shares the other two with the original.
     */
    protected ModeManager _modeManager = new ModeManager(this);
    protected SelectionManager _selectionManager = new SelectionManager(this);
    protected LayerManager _layerManager = new LayerManager(this);
    /**
     * Transient, so it is not written when the editor is serialized; until setAwtComponent is
     * called, setCursor and redraw do nothing, setSize only stores the numbers and getGraphics2D
     * returns null.
     */
    private transient Component _awt_component;
    private DBlinkage _dbl = null;
    private Vector _itemVector;

    /**
     * Returns the window component that contains WhiteBoard
     * @return java.awt.Component
     */
    public Component getAwtComponent()
    {
        return _awt_component;
    }
    
    /**
     * Sets the window component that contains WhiteBoard.
     * @param component java.awt.Component
     */
    public void setAwtComponent(Component component)
    {
        _awt_component = component;
    }
    
    /**
     * Sets different cursor shape.
     * This is used to set up different mouse appearance, such as rectangle
     * to select, crosshair to create new item.
     * @param cursor java.awt.Cursor
     */
    public void setCursor(Cursor cursor)
    {
        if ( getAwtComponent() != null )
        {
            getAwtComponent().setCursor(cursor);
        }
    }
    
    /**
     * Gets java 2d graphics.
     * This method is for use when we need access graphics directly instead of repaint 
     * the white board. The graphics here is of awt component.
     * @return Graphics2D
     */
    public Graphics2D getGraphics2D()
    {
        if ( _awt_component == null )
        {
            return null;
        }

        // Asks the component for a fresh graphics context on each call; drawing on it bypasses
        // paint, so the next repaint draws over it.
        return (Graphics2D)_awt_component.getGraphics();
    }
    
    /**
     * Paints the editor.
     * Editor components are painted in the following order: 
     * <ol>
     *   <li> Layer Manager: paints a list of layers.
     *   <li> Mode Manager: paints mode component.
     *   <li> Selection Manager: paints highlights of selected items.
     * </ol>
     * @param g java.awt.Graphics
     */
    public void paint( Graphics g )
    {
        _layerManager.paint(g);
        _modeManager.paint(g);
        
        //图元测试模式下不绘制选择手柄
        if(Item.istest)
        	return;
        		
        // Reached only when Item.istest is false, so the selection handles are drawn last, over
        // the items and the mode painting.
        _selectionManager.paint(g);
    }
    
    public void redraw()
    {
        if ( getAwtComponent() != null )
        {
            ( getAwtComponent()).repaint();
        }
    }
    
    /**
     * Adds an item into the editor.
     * @param item Item
     */
    public void add( Item item )
    {
        getLayerManager().add(item);
    }
    
    /**
     * Delete selected item.
     */
    public void delete()
    {
        getSelectionManager().delete();
        // With the selection cleared, set_menu_delete disables the delete menu entry at the next
        // refresh.
        getSelectionManager().setCurrentSelection(null);
    }
    
    public ModeManager getModeManager()
    {
        return _modeManager;
    }
    
    public void setModeManager( ModeManager modeManager )
    {
        _modeManager = modeManager;
    }
    
    public SelectionManager getSelectionManager()
    {
        return _selectionManager;
    }
    
    public void setSelectionManager( SelectionManager selectionManager )
    {
        _selectionManager = selectionManager;
    }

    public LayerManager getLayerManager()
    {
        return _layerManager;
    }
    
    public void setLayerManager( LayerManager layerManager )
    {
        _layerManager = layerManager;
    }
    
    public void setMode( Mode m )
    {
        _modeManager.setCurrentMode(m);
    }
    
    public void finishMode()
    {
        // Returns to plain selection when a mode ends, and the next call marks the select tool on
        // the toolbar, which needs a frame registered in Globals.
        setMode(new ModeSelect());
        Globals.SelectClick();
    }
    
    public void setWidth( int width )
    {
        _width = width;
        // Goes through setSize so that the component's preferred size follows the new width.
        setSize(_width, _height);
    }
    
	public void setHeight(int height)
	{
		_height = height;
		setSize(_width, _height);
	}
	
	public void setSize(int width, int height)
	{
	    _width = width;
	    _height = height;
	
	    // The component must be a DrawPanel here, or the cast throws ClassCastException; only its
	    // preferred size changes, so the surrounding layout decides the actual size.
	    if ( getAwtComponent() != null )
	    {
	        (( DrawPanel )getAwtComponent()).setPreferredSize(new Dimension(_width, _height));
	    }
	}
    public void setBackGround(Color c)
    {
        // The background colour is kept by the grid layer, so it is set there and then a repaint
        // is requested.
        getLayerManager().getLayerGrid().setBgColor(c);
        redraw();
    }
	
	public int getWidth()
	{
	    return _width;
	}
	
	public int getHeight()
	{
	    return _height;
	}
	
	public void setDBlinkage(DBlinkage dbl)
	{
	    _dbl = dbl;
	}
	
	public DBlinkage getDBlinkage()
	{
	    return _dbl;
	}
    
	public void setItemVector( Vector vector )
	{
	    _itemVector = vector;
	}
	
	public Vector getItemVector()
	{
	    return _itemVector;
	}
	
	/**
	 * Gets top-most item located in point p.
	 * To hit an element, we create a rectangle using p as center and call hit.
	 * @param p java.awt.Point
	 * @return syrilia.meta.mef.Item
	 */
	public final Item hit( Point p )
	{
	    // Centres the GRIP_SIZE square on p: for p = (100, 50) the rectangle spans (96, 46) to
	    // (104, 54).
	    _hitRect.setLocation(p.x - 4, p.y - 4);
	    return hit(_hitRect);
	}
	
	/**
	 * Gets the top-most item located in the hit rectangle.
	 * @param r Rectangle
	 * @return Item item 
	 */
	public Item hit( Rectangle r )
	{
	    // The layer manager decides which item counts as top-most.
	    return getLayerManager().hit(r);
	}
	
	public void setEditable( boolean b )
	{
	    _editable = b;
	}
	
	public void setType( int type )
	{
	    _type = type;
	}
	
	public int getType()
	{
	    return _type;
	}
	
	public void setViewOption( int view )
	{
	    _viewOption=view;
	}
	
	public int getViewOption()
	{
	    return _viewOption;
	}
/*********图元保存之前，把构成棒图的棒图链单元由于起始的位置不同，改为相同的*/	
	public void preSave()
	{
		// Collects every ItemStick in item-vector order, then calls setData on each with its
		// current _data, the total stick count and its position, so three sticks get positions 0,
		// 1 and 2 out of 3. Each _data is reset to 0 only after all sticks are set, so setData
		// sees the value held before saving. setItemVector must have been called first.
		ArrayList arr=new ArrayList();
		for(int i=0;i<_itemVector.size();i++)
		{
			Item item=(Item)_itemVector.get(i);
			if(item instanceof ItemStick)
			{
				arr.add(item);
			}
		}
		for(int k=0;k<arr.size();k++)
		{
			ItemStick stick=(ItemStick)arr.get(k);
			stick.setData(stick._data,arr.size(),k);
		}
		for(int x=0;x<_itemVector.size();x++)
		{
			Item item=(Item)_itemVector.get(x);
			if(item instanceof ItemStick)
			{
				ItemStick stick=(ItemStick)item;
				stick._data=0f;
			}
		}
        
	}
    
    /**
     * Both postSave and postLoad are empty hooks that do nothing.
     */
    public void postSave()
    {
    }
    
    public void postLoad()
    {
    }
    
    //--- key listener ---
    public void keyTyped(KeyEvent e)
    {
        // Key events reach the selection manager only while the editor is editable.
        if ( _editable )
        {
            _selectionManager.keyTyped(e);
            redraw();
        }
    }
	public void keyPressed(KeyEvent e)
	{
	    if (_editable)
	    {
	        _selectionManager.keyPressed(e);
	        redraw();
	    }
	}
	
	/**
	 * Refreshes the menu and toolbar states on every key release, even when the editor is not
	 * editable.
	 */
	public void keyReleased(KeyEvent e) 
	{
		//将mef主窗口工具条上的关于当前选中对象的多个按键的使能状态连同刷新放到这个地方
		this.set_menu_delete();
		this.set_ViewAndDate_button();
		this.set_up_down_button();
	}
	
	//--- mouse listener ---
	public void mouseClicked(MouseEvent e)
    {
        if ( _editable )
        {
            _modeManager.mouseClicked(e);
            redraw();
        }
    }
    
    public void mousePressed(MouseEvent e)
    {
        if ( _editable )
        {
        	//退出图元测试模式
        	Item.istest=false;
            // Item.istest is cleared before the managers see the press, so any press while
            // editable leaves item test mode and paint draws selection handles again.
            _modeManager.mousePressed(e);
            // On both press and release the mode manager sees the event before the selection
            // manager.
            _selectionManager.mousePressed(e);
            redraw();
        }
    }
    
    /**
     * Unlike the other mouse handlers, the toolbar refresh at its end runs even when the editor is
     * not editable.
     */
    public void mouseReleased(MouseEvent e)
    {
        if ( _editable )
        {
            _modeManager.mouseReleased(e);
            _selectionManager.mouseReleased(e);
            // current_mode is static, so one value is shared by all editors: it is 1 from any drag
            // until the next release sets it back to 0.
            current_mode=0;
            redraw();
        }
        
		//将mef主窗口工具条上的关于当前选中对象的多个按键的使能状态连同刷新放到这个地方
		this.set_menu_delete();
		this.set_ViewAndDate_button();
		this.set_up_down_button();

    }
    
    public void mouseDragged( MouseEvent e )
    {
        if ( _editable )
        {
            _modeManager.mouseDragged(e);
            current_mode=1;
            redraw();
        }
    }
    
    /**
     * Entering, exiting and plain moves are ignored; only drags reach the mode manager.
     */
    public void mouseEntered(MouseEvent e) { }
    public void mouseExited(MouseEvent e) { }
    public void mouseMoved(MouseEvent e) { }
    
    //--- cloneable ---
    public Object clone()
    {
        Editor _editor = null;
                
        try
        {
            // super.clone copies every field as it is, so the mode and selection managers,
            // LayTempVector, the item vector and the component stay shared with the original
            // unless replaced below.
            _editor = (Editor) super.clone();
       
            if ( _dbl != null )
            {
                _editor._dbl = (DBlinkage) _dbl.clone();
            }
            
    		// The layer manager clone is given the new editor; the mode and selection managers are
    		// not cloned.
    		_editor._layerManager = (LayerManager) _layerManager.clone(_editor);

        }
        catch (CloneNotSupportedException ex)
        {
            // On failure the stack trace is printed and null is returned.
            ex.printStackTrace();
        }
        
        return _editor;
    }
    
    
    //编辑器状态刷新，包括多个按键
    public void set_menu_delete()
    {
    	
        // Enables the frame's delete menu entry exactly when a selection exists; a null menu entry
        // is skipped, but the frame itself must be registered in Globals.
        if(this.getSelectionManager().getCurrentSelction()==null) 
        {
        	if(Globals.getMetaEditorFrame().get_menu_delete()!=null)
        		Globals.getMetaEditorFrame().get_menu_delete().setEnabled(false);
        }
        else
        {	
        	if(Globals.getMetaEditorFrame().get_menu_delete()!=null)
        		Globals.getMetaEditorFrame().get_menu_delete().setEnabled(true);
        }
    }

   public void set_up_down_button()
    {
   			//若有图元选中则使能上移下移按钮
    		//否则将按钮全部禁用
    		if(Globals.getItem()!=null )
        	{
    			Globals.getMetaEditorFrame().getToolBarEdit().set_up_down_Button_enable(true);
      		}
        	else
        	{
        		Globals.getMetaEditorFrame().getToolBarEdit().set_up_down_Button_enable(false);
        	}
    }

   public void set_ViewAndDate_button()
   {
       Item item;
	    if(this.getLayerManager().getLayerItem().getContent()!=null)
	    {
	    	// Ends as 0 when no listed item is on the item layer, 1 for a chart view, 2 for
	    	// ItemIdentity or ItemClockMeterView. ItemIdentity stops the scan at once; otherwise
	    	// the last matching item wins, so [ItemClockMeterView, ItemCurve] gives 1 and the
	    	// reverse order gives 2.
	    	int exsit_num=0;
	    	for(int i=0;i<this.getLayerManager().getLayerItem().getContent().size();i++)
            {
                 item=(Item)this.getLayerManager().getLayerItem().getContent().get(i);
                 if(item instanceof ItemIdentity) {exsit_num=2;break;}
                 
                 if(item instanceof ItemCakeView || item instanceof ItemCurve
                     || item instanceof ItemStickView || item instanceof ItemMeterView 
                     || item instanceof ItemHisCurve || item instanceof ItemHDialView
                     || item instanceof ItemRadarView || item instanceof ItemNewRadarView
                 )
                 exsit_num=1;
                 if(item instanceof ItemClockMeterView)
                 exsit_num=2;
             
            }
            // 0 enables only the view button, 1 only the XY button, 2 only the test button; when
            // the content is null no button changes.
            if(exsit_num==0)
            {
            	Globals.getMetaEditorFrame().getToolBarEdit().set_view_TButton_enable(true);
            	Globals.getMetaEditorFrame().getToolBarEdit().set_XYTButton_enable(false);
            	Globals.getMetaEditorFrame().getToolBarEdit().set_test_button_enable(false);
            }
            else if(exsit_num==1)
            {
            	
            	Globals.getMetaEditorFrame().getToolBarEdit().set_view_TButton_enable(false);
            	Globals.getMetaEditorFrame().getToolBarEdit().set_XYTButton_enable(true);
            	Globals.getMetaEditorFrame().getToolBarEdit().set_test_button_enable(false);
            	
            }
            else 
            {
            	Globals.getMetaEditorFrame().getToolBarEdit().set_view_TButton_enable(false);
            	Globals.getMetaEditorFrame().getToolBarEdit().set_XYTButton_enable(false);
            	Globals.getMetaEditorFrame().getToolBarEdit().set_test_button_enable(true);
            }
	    }
   }
    
   /**
    * get_All_figs_width
    * get the total width of all the graphic elements
    */
   public int get_All_figs_width()
   {
	   Item item;
	   // Starts from a minimum of 10000 and a maximum of -10000 and widens both over every item on
	   // the item layer, whose content must not be null; items at x 20 with width 30 and at x 100
	   // with width 50 give 150 - 20 = 130. With no items the result is -20000.
	   int mimi_x=10000;
	   int max_x=-10000;
	   int width=0;
	    for(int i=0;i<this.getLayerManager().getLayerItem().getContent().size();i++)
	      {
		       item=(Item)this.getLayerManager().getLayerItem().getContent().get(i);
	           int itemStartX=item.getX();
		       int itemEndX=item.getX()+item.getWidth();
		       if(itemStartX<=mimi_x) mimi_x=itemStartX;
		       if(itemEndX>=max_x) max_x=itemEndX;
	      }
	    width=max_x-mimi_x;
	    
	    return width; 
   }
   
   /**
    * get_All_figs_height
    * get the total height of all the graphic elements
    */
   public int get_All_figs_height()
   {
     Item item;
	   // Same scheme as the width, on the vertical axis: items at y 10 with height 40 and at y 60
	   // with height 20 give 80 - 10 = 70.
	   int mimi_y=10000;
	   int max_y=-10000;
	   int height=0;
	   for(int i=0;i<this.getLayerManager().getLayerItem().getContent().size();i++)
	   {
			item=(Item)this.getLayerManager().getLayerItem().getContent().get(i);
	        int itemStartY=item.getY();
	        int itemEndY=item.getY()+item.getHeight();
	        
 	        if(itemStartY<=mimi_y) mimi_y=itemStartY;
	        if(itemEndY>=max_y) max_y=itemEndY;
	    }
	 height=max_y-mimi_y;

	 return height;
   }
   
   /**
    * getInsets
    * get the point which is Min point of this group figs
    */
   public Point getInsets()
   {
     Item item;
	   // Combines the smallest x and the smallest y, which may come from different items, into the
	   // top-left corner of the bounding box; with no items it returns (10000, 10000).
	   int mimi_x=10000;
	   int mimi_y=10000;
	    for(int i=0;i<this.getLayerManager().getLayerItem().getContent().size();i++)
	      {
		       item=(Item)this.getLayerManager().getLayerItem().getContent().get(i);
	           int itemStartX=item.getX();
	           
		       if(itemStartX<=mimi_x) mimi_x=itemStartX;
		       
	           int itemStartY=item.getY();
		       if(itemStartY<=mimi_y) mimi_y=itemStartY;
	      }
	    
	    return new Point(mimi_x,mimi_y);
   }

}
