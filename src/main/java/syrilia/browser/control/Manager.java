/*
 * Manager is an abstract controller for a drawing panel: it receives keyboard, mouse and wheel
 * events and keeps references to helper managers and worker threads. Subclasses supply nearly all
 * behaviour, including painting, zooming, layer navigation, data threads and the getters for most
 * managers. The code implemented here builds one script context on first use and fills it with
 * bindings to this manager and its panel. It also evaluates the edit context's script functions
 * into that context, and starts or stops the swing-data worker only when the current layer has
 * swings. drawPanel must be assigned before getScriptContext or setEditContext is called.
 */
package syrilia.browser.control;

import ccui.design.CCUIEditingContext;
import ccui.script.ScriptContext;
import ccui.script.ScriptContextContainer;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import syrilia.browser.view.BackgroundLay;
import syrilia.browser.view.DrawPanel;
import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.FigElement;
import syrilia.dynamic.HisDBLink;
import syrilia.dynamic.HisDataLinkage;
import syrilia.fig.Fig;
import syrilia.fig.FigPanel;

/**
 * All listener callbacks are declared abstract, so any concrete subclass can be registered
 * directly as the panel's key, mouse, motion and wheel listener.
 */
public abstract class Manager implements java.awt.event.KeyListener, java.awt.event.MouseListener, java.awt.event.MouseMotionListener, java.awt.event.MouseWheelListener {
    protected DrawPanel drawPanel;

    protected TooltipManager tooltipManager;

    protected PopupMenuManager popupMenuManager;

    protected LayManager layManager;

    protected ModeManager modeManager;

    protected RedrawManager redrawManager;

    protected KeySetManager keySetManager;

    protected PointDragManager pointDragManager;

    protected CheckManager checkManager;

    /**
     * The thread fields below are only declared here; starting, stopping and exposing them through
     * getters is left to subclasses.
     */
    protected UpdateThread updateThread;

    protected BlinkThread blinkThread;

    protected syrilia.browser.visualization.VisualizationThread visualizationThread;

    protected LightLinkThread lightThread;
    
    protected FigElementDynamicRenderer figElementDynamicRenderer;

    protected GetData getData;
    protected HisGetData hisGetData;
    protected BackgroundLay backgroundLay = null;

    /*
     * 历史数据获取线程
     */
    protected GetHisData getHisData;
    /**
     * Worker created by startGetFigSwingData and replaced on each successful start; it stays null
     * until then.
     */
    protected GetFigSwingData getFigSwingData;
    
    /* 选择管理器 */
    protected syrilia.browser.control.SelectManager selectManager;
    
    /* 拖动管理器*/
    protected syrilia.browser.docking.DragManager dragManager;
    
      /* 
     * 历史曲线存储各图元实例
     */
	protected Vector vHisCurveData = new Vector();
	
	 /**
     * 缩放管理器
     */
    protected syrilia.browser.control.ZoomManager zoomManager;
    
    protected syrilia.browser.control.WaterFontManager waterFontManager;
    
    protected syrilia.browser.control.PictureVersionUpdateThread pictureVersionUpdateThread;
    
    protected syrilia.browser.control.AutoOpenPictureThread autoOpenPictureThread;
    
    public syrilia.browser.control.PictureVersionUpdateThread getPictureVersionUpdateThread() {
		return pictureVersionUpdateThread;
	}

	public void setPictureVersionUpdateThread(
			syrilia.browser.control.PictureVersionUpdateThread pictureVersionUpdateThread) {
		this.pictureVersionUpdateThread = pictureVersionUpdateThread;
	}
	public syrilia.browser.control.AutoOpenPictureThread getAutoOpenPictureThread() {
		return autoOpenPictureThread;
	}

	public void setAutoOpenPictureThread(
			syrilia.browser.control.AutoOpenPictureThread autoOpenPictureThread) {
		this.autoOpenPictureThread = autoOpenPictureThread;
	}
	public syrilia.browser.docking.DragManager getDragManager() {
		return dragManager;
	}

	public void setDragManager(syrilia.browser.docking.DragManager dragManager) {
		this.dragManager = dragManager;
	}

	/**
	 * Assigns nothing, so every manager field stays null until a setter or subclass fills it.
	 */
	public Manager() {
       
    }

    /**
     * The argument is not stored; drawPanel stays null until a subclass or setDrawPanel assigns
     * it.
     */
    public Manager(DrawPanel drawPanel) {
       
    }
    
    public abstract void moveViewToSamePosition(int deltaX,int deltaY,int x, int y,int xAnchor,float screenScaleXPre);

    public abstract void paint(java.awt.Graphics g);

    public abstract void redraw();

    public abstract boolean startGetData();
    
    public abstract boolean startHisGetData(); // 实时曲线数据线程
    
    public abstract boolean startGetHisData(); // 历史曲线数据线程

    public abstract void threadStart();

    public abstract void threadStop();
    
    /*
     * 默认为空实现，由子类按需覆盖。
     */
    public void startVisualizationThread(){}
    
    public void stopVisualizationThread(){}
    /**
     * Empty here, so the getData field is unchanged unless a subclass overrides this.
     */
    public void set_GetData(GetData data)   {}
    
    public abstract void stopEmbedPanelRefresher();

    public abstract void startEmbedPanelRefresher();

    public abstract void zoomSurroundCenterTo(float newScreenScale);

    public abstract void zoomSurroundCenterTo(float x,float y);
    
    public abstract void updateScreenScale();    
    
    //跳到当前图层list的前一个图层，List管理
    public abstract void jumpToPreviousLay() ;
    
    //跳到当前图层list的下一个图层
    public abstract void jumpToNextLay() ;
    
    //跳到当前图层list的第一个图层
    public abstract void jumpToTheFirstLay() ;
    
    //跳到当前图层list的最后一个图层
    public abstract void jumpToTheLastLay() ;
    
     //跳到指定的图层
    public abstract void jumpToLay(int layNO) ;
    
    public abstract java.util.ArrayList<Fig> getAllVisibledFigs();
    
    public abstract java.util.ArrayList<Fig> getAllFigs();

    public abstract java.util.ArrayList<DBlinkage> getAllVisibledDBLinkages();// 当前页面的动态连接数据
    
    public abstract java.util.ArrayList<HisDataLinkage> getAllVisibledHisDataLinkages(); //当前页面的曲线连接数据
    
    public abstract java.util.ArrayList<HisDBLink> getAllVisibledHisDBLink();
    
    public abstract java.util.ArrayList<FigPanel> getFigPanels();
    
    public abstract void addHisDBLink(HisDBLink link);
    
    public abstract java.util.ArrayList<FigElement> getAllVisibledFigElements();
    
    public abstract java.util.ArrayList<FigElement> getAllFigElements();
    
    public abstract java.util.Hashtable<Long, Fig> getIndexFigs();
    
    public abstract void updateFigDBProperty();
    
    public abstract void updateFigHisDataProperty();
    
    
    public abstract void updataFigSubStationDBProperty(java.util.Vector subStationFigs);
    
    /* 初始化以实现退出历史活动界面重加载图元 */
    public abstract void UpdateHisFigDBProperty();

    public abstract DrawPanel getDrawPanel();

    public abstract void setDrawPanel(DrawPanel drawPanel);

    public abstract LayManager getLayManager();

    public abstract void setLayManager(LayManager layManager);

    public TooltipManager getToolTipManager() {
        return this.tooltipManager;
    }

    public void setToolTipManager(TooltipManager tooltipManager) {
        this.tooltipManager = tooltipManager;
    }

    public PopupMenuManager getPopupMenuManager() {
        return this.popupMenuManager;
    }

    public void setPopupMenuManager(PopupMenuManager popupMenuManager) {
        this.popupMenuManager = popupMenuManager;
    }

    public abstract RedrawManager getRedrawManager();
    public abstract void serRedrawManager(RedrawManager redrawmanager);
    
    public abstract ModeManager getModeManager();

    public abstract void setModeManager(ModeManager modeManager);

    public abstract KeySetManager getKeySetManager();

    public abstract void setPointDragManager(PointDragManager pointDragManager);

    public abstract PointDragManager getPointDragManager();

    public abstract void setKeySetManager(KeySetManager keySetManager);

    public abstract UpdateThread getUpdateThread();

    public abstract void setUpdateThread(UpdateThread updateThread);

    public abstract BlinkThread getBlinkThread();
    
    public abstract LightLinkThread getLightThread();

    public abstract void setBlinkThread(BlinkThread blinkThread);

    public abstract void keyTyped(KeyEvent keyEvent);

    public abstract void keyPressed(KeyEvent keyEvent);

    public abstract void keyReleased(KeyEvent keyEvent);

    public abstract void mouseClicked(MouseEvent mouseEvent);

    public abstract void mousePressed(MouseEvent mouseEvent);

    public abstract void mouseReleased(MouseEvent mouseEvent);

    public abstract void mouseEntered(MouseEvent mouseEvent);

    public abstract void mouseExited(MouseEvent mouseEvent);

    public abstract void mouseDragged(MouseEvent mouseEvent);

    public abstract void mouseMoved(MouseEvent mouseEvent);

    public abstract void mouseWheelMoved(MouseWheelEvent mouseWheelEvent);

    public abstract void zoomScreenTo(float newScreenScale);
    
    public abstract void moveViewTo(float x,float y);

    public abstract void moveViewToSamePosition(int deltaX,int deltaY,float x, float y);
    
    public abstract GetData get_GetData();
    public abstract HisGetData get_HisGetData();
    public abstract GetHisData get_GetHisData();
    
    public abstract FigElementDynamicRenderer getFigElementDynamicRenderer();
    
    public abstract java.util.Vector FigMetaThreadManage();
    
    public abstract CheckManager getCheckManager();
    
    public abstract void backToDefaultMode();
    
    public abstract void setRedrawManager(RedrawManager rm);
    
    public abstract void buildHistoryDataSql();
    
    public abstract void saveHistoryData()throws Exception;
    
    public abstract java.util.Hashtable getCurrentIndexFigs();
    
    
    public abstract void updateFigDBProperty(java.util.Hashtable currentIndexFigs);
    
    
    public abstract void deletefiginviewbuffer(Hashtable fig);
    
    
    public abstract void redawfiginviewbuffer(Hashtable fig); 
    
    public abstract void Distory_curve_thread();
    
    public abstract void restoreCurveScreenScale();
    
    public abstract java.util.ArrayList getDblHtFigs(java.util.Hashtable fig);
    
    /**
     * The null check makes this a no-op when no worker has been started; the field keeps the
     * stopped worker rather than being cleared.
     */
    public void stopGetFigSwingData() {
    	if(getFigSwingData != null) {
    		getFigSwingData.stopGetData();
    	}
    }
    
    /**
     * getLayManager() and its current layer must be non-null, or this throws. When the layer has
     * no swings it returns false without creating a worker. Otherwise it returns true after
     * starting a new worker.
     */
    public boolean startGetFigSwingData() {
    	if(getLayManager().getCurrentFigLay().getFigSwings().isEmpty()) {
    		return false;
    	}
    	// The worker is built with whatever edit context is set now, possibly null. An earlier
    	// worker in this field is not stopped here; call stopGetFigSwingData first to end it.
    	getFigSwingData = new GetFigSwingData(getEditContext());
    	getFigSwingData.startGetData();
    	
    	return true;
    }
    
    /**
     * The context is created once and cached in scriptContext. The bindings below are read at that
     * first call only. For example, if layManager is null then, the "layManager" variable stays
     * null even after a later setLayManager.
     */
    public ccui.script.ScriptContext getScriptContext() {
        if (scriptContext == null) {
            scriptContext = ccui.script.ScriptContextFactoryImpl.getInstance().createScriptContext();
            // drawPanel must be non-null here, and its browser is consulted only once, during
            // creation.
            ScriptContextContainer container = drawPanel.getBrowser();
            // A parent is linked only when the browser container supports scripting, so that names
            // not bound here can resolve through the browser's own context.
            if (container.isScriptContextSupported()) {
                ccui.script.ScriptContext parentScriptContext = container.getScriptContext();
                scriptContext.setParent(parentScriptContext);
            }
            scriptContext.setVariable("manager", this);
            scriptContext.setVariable("drawPanel", drawPanel);
            scriptContext.setVariable("layManager", layManager);
            // "browser" is bound to the IBrowser wrapped by the container, not to the container
            // itself.
            scriptContext.setVariable("browser", drawPanel.getBrowser().getIBrowser());
            scriptContext.setVariable("fileProperty", drawPanel.getFileProperty());
        }
        return scriptContext;
    }
    
    /**
     * Always true at this level, so setEditContext will build the script context unless a subclass
     * returns false.
     */
    public boolean isScriptContextSupported() {
        return true;
    }
    
	/* 选择管理器 */
	public syrilia.browser.control.SelectManager getSelectManager() {
		return selectManager;
	}

	public void setSelectManager(
			syrilia.browser.control.SelectManager selectManager) {
		this.selectManager = selectManager;
	}
	
	public GetFigSwingData getGetFigSwingData() {
		return getFigSwingData;
	}

	public void setGetFigSwingData(GetFigSwingData getFigSwingData) {
		this.getFigSwingData = getFigSwingData;
	}
	
	/**
	 * Stays null until the first getScriptContext call creates and caches it.
	 */
	protected ScriptContext scriptContext = null;

	protected CCUIEditingContext editContext = null;

	protected ArrayList scriptFunctions = null;
	
	public CCUIEditingContext getEditContext() {
		return editContext;
	}

	/**
	 * The context is stored first, even when it is null; a null context skips all script
	 * evaluation.
	 */
	public void setEditContext(CCUIEditingContext editContext) {
		this.editContext = editContext;
		if (editContext != null) {
			Vector scriptFunctions = editContext.getScriptFunctions();
			// Evaluation happens only when the edit context has a function list and scripting is
			// supported; otherwise only the field changes.
			if (scriptFunctions != null && this.isScriptContextSupported()) {
				ccui.script.ScriptContext scriptContext = this.getScriptContext();
				// Guards against the factory having produced no context; nothing is evaluated
				// then.
				if (scriptContext == null) {
					return;
				}
				// Functions are evaluated in list order, so a later script can rely on definitions
				// made by an earlier one in the same context.
				for (int i = 0; i < scriptFunctions.size(); i++) {
					ccui.script.function.AbstractFuctionDescriptor d = (ccui.script.function.AbstractFuctionDescriptor) scriptFunctions
							.get(i);
					String script = d.generateScript();
					// A function is skipped when its generated script is null or empty, or when
					// its language differs from the context's script type.
					if (script != null && script.length() > 0 && d.getLanguageType().equals(scriptContext.getScriptType())) {
						try {
							// Each exception is swallowed so that one failing function does not
							// stop the rest from being evaluated.
							scriptContext.eval(script);
						} catch (Exception ex) {					
						}
					}
				}
			}
		}
	}

	/**
	 * Empty by default; zooming has an effect only in a subclass that overrides this.
	 */
	public void browserZoom(float rate, int surroundCenterX,int surroundCenterY,int xAnchor,int yAnchor,int Len, float scaleXNew){
    	
    }
		
	/**
	 * @return 返回 zoomManager。
	 */
	public ZoomManager getZoomManager() {
		return zoomManager;
	}
	/**
	 * @param zoomManager 要设置的 zoomManager。
	 */
	public void setZoomManager(ZoomManager zoomManager) {
		this.zoomManager = zoomManager;
	}
}
