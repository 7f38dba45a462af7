/*
 * Holds the drawing panel's sub-managers and acts as its single key and mouse listener, relaying
 * key presses and mouse events to the mode manager and key releases to the shortcut manager. Most
 * accessors forward straight to the layer or selection manager, so callers reach figure, page and
 * selection data through one object. Painting runs the layer, selection and mode painters in that
 * order. Adding a figure places it on the current page of the current layer, and the named
 * overloads switch those current values first.
 */
package syrilia.primitive.interaction;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Hashtable;

import syrilia.dynamic.DBlinkage;
import syrilia.fig.Fig;
import syrilia.fig.FigConnectPoint;
import syrilia.primitive.PrimitiveApplicationProperty;
import syrilia.primitive.interaction.mode.Mode;
import syrilia.primitive.interaction.mode.NormSelectMode;
import syrilia.primitive.interaction.select.Select;
import syrilia.primitive.interaction.select.SelectManager;
import syrilia.util.FloatPoint;

/**
 * 该类包含了画图板（DrawPanel）中的所有数据
 * 同时，也处理画图板中的大部分处理机制
 * 
 * 该类包含了modelManager，selectManager，layManager，actionManager，
 * 分别处理画图板中
 * 主要功能：1.对其它用户事件进行监听或中继
 *          2.提供获取最常见数据方法，实现快捷访问
 */
public class Manager implements KeyListener, MouseListener, MouseMotionListener
{
    
    /**
     * Receives every key press and mouse event relayed below; it is built with no mode, so one
     * must be set before painting or before events reach it.
     */
    ModeManager modeManager = null;
    
    SelectManager selectManager = null;
    
    LayManager layManager = null;
    
    ActionManager actionManager = null;
    
    DrawPanel drawPanel = null;
    
    /**
     * Not set by the constructor; stays null until setApplicationProperty is called.
     */
    PrimitiveApplicationProperty applicationProperty = null;
    
    //快捷键管理器
    private ShortcutKeyManager shortCut = null;
    
    //动态显示管理
    private DynamicShowManager dynamicShowManager = null;
    
    
    /**
     * Builds each sub-manager over the same panel; the shortcut manager is handed this Manager
     * instead, so it reaches the others through these accessors.
     */
    public Manager(DrawPanel drawPanel)
    {
        this.drawPanel = drawPanel;
        
        this.layManager = new LayManager(drawPanel);
        this.selectManager = new SelectManager(drawPanel);
        this.modeManager = new ModeManager(drawPanel);
        this.actionManager = new ActionManager(drawPanel);
        shortCut = new ShortcutKeyManager(this);
        this.dynamicShowManager = new DynamicShowManager(drawPanel);
    }
    
    /**
     * Order matters: later painters draw over earlier ones, so selection marks and the active
     * mode's feedback appear above the figures.
     */
    public void paint(Graphics g)
    {
        layManager.paint(g);
        selectManager.paint(g);
        modeManager.paint(g);
    }
    
    public Mode getCurrentMode()
    {
        return modeManager.getCurrentMode();
    }
    
    public void setCurrentMode(Mode currentMode)
    {
        modeManager.setCurrentMode(currentMode);
    }
    
    public Select getCurrentSelect()
    {
        return selectManager.getCurrentSelect();
    }
    
    public void setCurrentSelect(Select select)
    {
        selectManager.setCurrentSelect(select);
    }
    
    public ArrayList getAllFigs()
    {
        return layManager.getAllFigs();
    }
    
    public ArrayList getAllVisibledFigs()
    {
        return layManager.getAllVisibledFigs();
    }
    
    public ArrayList getSelectedFigs()
    {
        return selectManager.getSelectedFigs();
    }
    
    public ArrayList getUnselectedFigs()
    {
        return selectManager.getUnselectedFigs();
    }
    
    public Hashtable getIndexFigs()
    {
        return layManager.getIndexFigs();
    }
    
    public void setIndexFigs(Hashtable indexFigs)
    {
        layManager.setIndexFigs(indexFigs);
    }
    
    public DBlinkage getDBLinkage()
    {
        return layManager.getDBLinkage();
    }
    
    public void setDBLinkage(DBlinkage dbLinkage)
    {
        layManager.setDBLinkage(dbLinkage);
    }
    
    public ArrayList getAllFigElements()
    {
        return layManager.getAllFigElements();
    }
    
    public void setAllFigElements(ArrayList figElements)
    {
        layManager.setAllFigElements(figElements);
    }
    
    public boolean isPrimitive()
    {
        return layManager.isPrimitive();
    }
    
    public String getCbType()
    {
        return layManager.getCbType();
    }
    
    public void setCbType(String cbType)
    {
        layManager.setCbType(cbType);
    }
    
    public String getSingTermType()
    {
        return layManager.getSingTermType();
    }
    
    public void setSingTermType(String singTermType)
    {
        layManager.setSingTermType(singTermType);
    }
    
    /**
     * Returns a fresh list holding the layer manager's layers, so adding to or removing from it
     * leaves the layer manager's own list unchanged; the layer objects themselves are shared.
     */
    public ArrayList getAllFigLays()
    {
        ArrayList arrFigLay = new ArrayList();
        for (int i = 0; i < this.getLayManager().getFigLays().size(); i++)
        {
            arrFigLay.add(layManager.getFigLays().get(i));
        }
        return arrFigLay;
    }
    
    public void snap(FloatPoint mousePos)
    {
        layManager.snap(mousePos);
    }
    
    /**
     * 恢复缺省选择模式
     */
    public void backToDefaultMode()
    {
        //退出模式，应考虑一般退出方式
        getCurrentMode().quit();
        
        // The old mode quits first so it can finish its own work before a plain selection mode
        // replaces it and the frame's cursor is reset to the default arrow.
        setCurrentMode(new NormSelectMode(drawPanel));
        drawPanel.getBaseFrame().setCursor(
            new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        
    }
    
    public ModeManager getModeManager()
    {
        return modeManager;
    }
    
    public void setModeManager(ModeManager modeManager)
    {
        this.modeManager = modeManager;
    }
    
    public SelectManager getSelectManager()
    {
        return selectManager;
    }
    
    public void setSelectManager(SelectManager selectManager)
    {
        this.selectManager = selectManager;
    }
    
    public LayManager getLayManager()
    {
        return layManager;
    }
    
    public ActionManager getActionManager()
    {
        return actionManager;
    }
    
    public void setLayManager(LayManager layManager)
    {
        this.layManager = layManager;
    }
    
    public DrawPanel getDrawPanel()
    {
        return drawPanel;
    }
    
    public void setDrawPanel(DrawPanel drawPanel)
    {
        this.drawPanel = drawPanel;
    }
    
    public PrimitiveApplicationProperty getApplicationProperty()
    {
        return applicationProperty;
    }
    
    public void setApplicationProperty(PrimitiveApplicationProperty applicationProperty)
    {
        this.applicationProperty = applicationProperty;
    }
    public DynamicShowManager getDynamicShowManager()
    {
        return dynamicShowManager;
    }
    
	public void setDynamicShowManager(DynamicShowManager dynamicShowManager)
	{
		this.dynamicShowManager = dynamicShowManager;
	}
	
	/**
	 * Typed keys, like mouse enter and exit below, are ignored.
	 */
	public void keyTyped(KeyEvent e)
	{
	}

	/**
	 * Key presses go to the current mode, while key releases go only to the shortcut manager, so
	 * shortcuts are handled on release.
	 */
	public void keyPressed(KeyEvent e)
	{
	    this.modeManager.keyPressed(e);
	}

	public void keyReleased(KeyEvent e)
	{
	    shortCut.invokeShortCutKey(e);
	}

	public void mouseClicked(MouseEvent e)
	{
	    modeManager.mouseClicked(e);
	}

	public void mousePressed(MouseEvent e)
	{
	    this.modeManager.mousePressed(e);
	}

	public void mouseReleased(MouseEvent e)
	{
	    this.modeManager.mouseReleased(e);
	}

	public void mouseEntered(MouseEvent e)
	{
	}

	public void mouseExited(MouseEvent e)
	{
	}

	public void mouseDragged(MouseEvent e)
	{
	    this.modeManager.mouseDragged(e);
	}

	public void mouseMoved(MouseEvent e)
	{
	    this.modeManager.mouseMoved(e);
	}
	
    /**
     * Adds to whichever page is current in whichever layer is current, so the result depends on
     * earlier calls that set those current values.
     */
    public void addFig(Fig fig)
    {
        this.getLayManager().getFigLay().getCurrentFlat().addFig(fig);
    }
	
	/**
	 * Collects, in list order, the pages of the current layer whose exist flag is set; pages with
	 * the flag cleared are left out, and an empty list comes back if none is set.
	 */
	public ArrayList getAllExistFlats()
	{
	    ArrayList alExistFlat = new ArrayList();
	    for(int i = 0;i<this.getLayManager().getFigLay().getFlats().size();i++)
	    {
	        if(this.layManager.getFigLay().getFlats().get(i).isExistFlag())
	        {
	            alExistFlat.add(this.layManager.getFigLay().getFlats().get(i));
	        }
	    }
	    return alExistFlat;
	}
    
	/**
	 * 设置所有的页
	 * @param flats
	 */
    public void setFlats(ArrayList flats)
    {
        this.getLayManager().getFigLay().setFlats(flats);
    }
    
    /**
     * Switches the current layer, then its current page, before adding, and leaves both switched
     * afterwards; the layer must be set first because the page name is applied to the layer the
     * layer manager then returns.
     */
    public void addFig(Fig fig, String layName, String flatName)
    {
        this.getLayManager().setCurrentFigLayName(layName);
        this.getLayManager().getFigLay().setCurrentFlatName(flatName);
        this.addFig(fig);
    }
    /**
     * Makes the named layer current, which stays so after the call, then appends the connection
     * point to that layer's pin list rather than to a page.
     */
    public void addConnectPoint(FigConnectPoint cpt, String layName)
    {
        this.getLayManager().setCurrentFigLayName(layName);
        this.getLayManager().getFigLay().getPinList().add(cpt);
    }

}
