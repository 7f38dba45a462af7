/*
 * Static registry through which the editor, the main frame, the test panel and the currently
 * chosen item are set once and then reached from anywhere. The repaint and status-bar helpers act
 * only when their target has been registered. It also holds chart settings, such as the new radar
 * data-point count and whether the y axis is floating point, and a GridBag helper for building
 * panels.
 */
package syrilia.meta.mef;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import javax.swing.JPanel;

import syrilia.meta.util.MetaTestDrawPanel;

public class Globals 
{
    protected static Editor _editor;
    protected static MetaEditorFrame _mef;
    protected static MetaTestDrawPanel _panel;
    /**
     * Editor.set_up_down_button reads this to enable or disable the move up and move down buttons.
     */
    protected static Item _item;
    
    protected static Vector maxLabelValue = new Vector();
    protected static Vector minLabelValue = new Vector();
    protected static int    stepMax = 0;
    protected static int    stepMin = 0;
    protected static int    dataCount = 0;
	protected static int    min = 0;
	protected static int    max = 0;
	
	/**y轴类型是否为浮点型*/
	public static boolean   yCoordFloat = false;
    
    public static void setEditor( Editor editor )
    {
        _editor = editor;
    }
    
    public static Editor getEditor()
    {
        return _editor;
    }
    
    public static void redraw()
    {
        if ( _editor != null )
        {
            _editor.redraw();
        }
    }

    public static void setMetaEditorFrame( MetaEditorFrame frame )
    {
        _mef = frame;
    }
    
    public static MetaEditorFrame getMetaEditorFrame()
    {
        return _mef;
    }
    
    public static void displayMsgOnStatusBar( String msg )
    {
        if ( _mef != null )
        {
            _mef.displayMsgOnStatusBar(msg);
        }
    }
    
    //为测试图元专用
    public static void setTestDrawPanel( MetaTestDrawPanel panel )
    {
        _panel = panel;
    }
    
    public static MetaTestDrawPanel getTestDrawPanel()
    {
        return _panel;
    }
    
    //刷新测试面板
    public static void testDraw()
    {
    	if ( _panel != null )
        {
            _panel.repaint();
        }
    }
    
    //设置工具条中的编辑图标为选中状态
    public static void SelectClick()
    {
    	// Unlike redraw and displayMsgOnStatusBar, this does not check for a frame, so
    	// setMetaEditorFrame must have been called first.
    	_mef.getToolBarEdit().SelectClick();
    }
    
    //图元手柄的颜色
    public static Color getHandleColor()
    {
    	// Creates a new Color object on each call, always with the same RGB value.
    	return new Color(85, 85, 170);
    }
    
    //设定图元类对象
    public static void setItem(Item item)
    {
    	_item = item;
    }
    public static Item getItem()
    {
    	return _item;
    }
    
    public static void addToGridBag( JPanel panel, Component c, int x, int y, int w, int h, 
    								 double weightx, double weighty )
    {
    	// The panel must already use a GridBagLayout, or the cast throws. The component is added
    	// first and its constraints are set afterwards; fill BOTH stretches it over its cells, so
    	// x 0, y 1, w 2, h 1 covers two columns of row 1.
    	GridBagLayout   gridbagMng = (GridBagLayout)panel.getLayout();
    	GridBagConstraints	cons = new GridBagConstraints();
    	
    	cons.fill	= GridBagConstraints.BOTH;
    	cons.gridx	= x;
    	cons.gridy	= y;
    	cons.gridwidth = w;
    	cons.gridheight = h;
    	cons.weightx = weightx;
    	cons.weighty = weighty;
    	panel.add(c);
    	gridbagMng.setConstraints(c,cons);
    }
    
    //新雷达图数据点个数
    public static void setDataCount(int dc)
    {
    	dataCount = dc;    	
    }
    public static int getDataCount()
    {
    	return dataCount;
    }
    
    //y轴类型是否为浮点型值
    public static void setYCorrdFloat(boolean yFloat)
    {
    	yCoordFloat = yFloat;
    }
    public static boolean getYCoordFloat()
    {
    	return yCoordFloat;
    }
    
   
}
