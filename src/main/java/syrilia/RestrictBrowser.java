/*
 * Gives callers a narrower IBrowser view of one Browser by forwarding each call to that browser or
 * to objects reached from it. The targets are the draw panel and its manager chain (mode, zoom,
 * lay, select, redraw, drag and key-set managers), the context manager, the topic layout manager,
 * the file history manager, the base frame, and static helper tools that take the browser or its
 * draw panel. The only state held is the wrapped browser and one BrowserExtTool made in the
 * constructor. Most methods fetch the draw panel again on every call, so they act on whatever
 * panel the browser holds at that moment. hasDrawPanel, hasGetData and hasToolBar let a caller
 * check before using the chains that dereference those objects.
 */
package syrilia;

import ccui.script.ScriptContext;

import context.Context;

import dsa.DSAMainView2;

import dts.opers.browser.DtsStatisticsHitInfo;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import kits.kit.pool.ObjectPoolFactory;

import net.infonode.docking.View;
import net.java.balloontip.KDBalloonTip;

import syrilia.browser.LocateTool;
import syrilia.browser.control.CreateFreeNoteTagMode;
import syrilia.browser.control.CreateFreeTagMode;
import syrilia.browser.control.FreeDragMode;
import syrilia.browser.control.GetData;
import syrilia.browser.control.GetHisData;
import syrilia.browser.control.LookupFig;
import syrilia.browser.control.Mode;
import syrilia.browser.control.MoveFreeTagMode;
import syrilia.browser.control.RectAreaSelectMode;
import syrilia.browser.control.popupMenu.BrowserYKHitInfo;
import syrilia.browser.docking.BrowserDockingUtilities;
import syrilia.browser.docking.DrawPanelEmbeded;
import syrilia.browser.docking.RootContainer;
import syrilia.browser.docking.topics.PictureOpenInfo;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;
import syrilia.browser.event.BrowserEventManager;
import syrilia.browser.event.OpfTagEvent;
import syrilia.browser.manager.BrowserFileHistoryManager;
import syrilia.browser.manager.BrowserKeymapManager;
import syrilia.browser.manager.ContextManager;
import syrilia.browser.model.BrowserProperty;
import syrilia.browser.switchdata.base.SwitchAtom;
import syrilia.browser.ui.windowlayout.SingleLayout;
import syrilia.browser.ui.windowlayout.TopicMainPictureInfo;
import syrilia.browser.view.DomainManager;
import syrilia.browser.view.DrawPanel;
import syrilia.browser.visual.capacityflat.CapacityGraphFlatManager;
import syrilia.browser.visual.capacityflat.capacityfig.FigTagImage;
import syrilia.browser.visual.capacityflat.capacitygraph.GraphInterface;
import syrilia.browser.visual.tagrender.FigTagTool;
import syrilia.browser.visual.tagrender.GroupRenderInfo;
import syrilia.browser.visual.tagrender.RelatingAlarmInfo;
import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.HisDBLink;
import syrilia.fig.Fig;
import syrilia.filemanager.FileType;
import syrilia.freetag.FreeTagTool;
import syrilia.picture.FileProperty;
import syrilia.picture.PicTool;
import syrilia.picture.interaction.FigLay;
import syrilia.pushtable.PushTableFrame;
import syrilia.realtimealarm.AlarmFrame;
import syrilia.uniquetag.OpfTagTool;
import syrilia.util.Bookmark;
import syrilia.util.FileInfo;

import scada.opers.browser.BrowserSCADAHitInfo;

import statistics.panels.treemodel.AbstractTreeNodeInterface;

import uiframework.uiPopupMenu.operation.NoDBHitInfo;
import uiframework.uiPopupMenu.operation.PopupSource;

import mirorio.base.UniversePanel;
import mirorio.specific.SpecificManager;

/**
 * Every override delegates. The only logic of its own is a few instanceof and null checks, a point
 * conversion and some short sequences of two calls.
 */
public class RestrictBrowser implements IBrowser {

	/**
	 * The wrapped browser, read by every method. It is assigned only in the constructor.
	 */
	private Browser browser;
	/**
	 * Built once per wrapper. getBrowserExtTool hands back this same instance on every call.
	 */
	private BrowserExtTool browserExtTool;

	/**
	 * A null browser is not rejected here. It is passed to BrowserExtTool as is, and later
	 * delegating calls would throw NullPointerException when they dereference it.
	 */
	public RestrictBrowser(Browser browser) {
		this.browser = browser;
		browserExtTool = new BrowserExtTool(browser);
	}

	@Override
	public void autoScreenScale() {
		browser.getDrawPanel().autoScreenScale();
	}

	/**
	 * Returns a clone rather than the panel's own FileInfo object. Any exception is swallowed and
	 * turned into null, so callers must check the result: a missing draw panel, a null FileInfo or
	 * a failed clone all end up here.
	 */
	@Override
	public FileInfo getFileInfo() {
		try {
			return (FileInfo) browser.getDrawPanel().getFileInfo().clone();
		} catch (Exception ex) {
			return null;
		}
	}

	@Override
	public String getAppName() {
		return browser.getCurrentApp().getAppName();
	}

	@Override
	public void addBrowserEventListener(BrowserEventListener listener, int eventSource) {
		browser.addBrowserEventListener(listener, eventSource);
	}

    @Override
    public Frame getAncestorFrame(){
        return browser.getAncestorFrame();
    }

    @Override
    public BrowserProperty getApplicationProperty(){
        return browser.getApplicationProperty();
    }

    /**
     * Reads the app through the context manager, while getAppName and getAppID ask
     * browser.getCurrentApp() directly.
     */
    @Override
    public context.App getCurrentApp(){
        return browser.getContextManager().getCurrentApp();
    }

    /**
     * Reads the scale from the application property as a float. setScreenScale below writes that
     * same property from a double.
     */
    @Override
    public float getScreenScale(){
        return browser.getApplicationProperty().getScreenScale();
    }


    /**
     * Calls quit on whatever mode the mode manager reports as current. If there is no current
     * mode, this throws NullPointerException.
     */
    @Override
    public void quitCurrentMode(){
        browser.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
    }

    /**
     * Goes through the panel's manager, while zoomCustom goes one level deeper to the zoom
     * manager.
     */
    @Override
    public void zoomSurroundCenterTo(final float zoomScale){
        browser.getDrawPanel().getManager().zoomSurroundCenterTo(zoomScale);
    }

    @Override
    public void zoomCustom(float paramFloat){
        browser.getDrawPanel().getManager().getZoomManager().zoomCustom(paramFloat);
    }

    @Override
    public int getCurrentFigLayNumber(){
        return browser.getDrawPanel().getManager().getLayManager().getCurrentFigLayNumber();
    }

    @Override
    public void showContourDialog(boolean show){
        browser.showContourDialog(show);
    }

    @Override
    public boolean isShowShortcutToolbar(){
        return browser.isShowShortcutToolbar();
    }
    @Override
    public void setShowShortcutToolbar(boolean showShortcutToolbar){
        browser.setShowShortcutToolbar(showShortcutToolbar);
    }

    @Override
    public int getContextId(){
        return browser.getContextManager().getCurrentContext().getContextId();
    }

    @Override
    public void switchFullScreen(byte mode){
        browser.switchFullScreen(mode);
    }

    /**
     * Returns at once and reopens the current picture on a new unnamed thread. The FileInfo is
     * read when the thread runs, not when this method is called, so a picture switch in between
     * changes what is reopened. A FileNotFoundException is only printed. Any other runtime
     * exception ends the thread, and the open itself runs off the Swing event thread.
     */
    @Override
    public void openPictureInThread(){
        new Thread(){
            public void run(){
                try {
                    browser.openPicture(browser.getDrawPanel().getFileInfo());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public void switch2D3D(){
        browser.switch2D3D();
    }

    /**
     * The manager is asked to redraw before the repaint is requested. repaintAndRedrawViewBuffer
     * further down uses the opposite order and touches the view buffer instead.
     */
    @Override
    public void redrawAndRepaint(){
        DrawPanel drawPanel= browser.getDrawPanel();
        drawPanel.getManager().redraw();
        drawPanel.repaint();
    }

    @Override
    public SpecificManager getSpManager(){
        return browser.getSpManager();
    }

    @Override
    public void paintToJpgFile(File file){
        browser.getDrawPanel().paintToJpgFile(file);
    }

    @Override
    public void repaint(){
        browser.getDrawPanel().repaint();
    }

    @Override
    public String getContextName(){
        return browser.getContextManager().getCurrentContext().getContextName();
    }

    @Override
    public void openPicture(FileInfo fileInfo) throws FileNotFoundException{
        browser.openPicture(fileInfo);
    }

    @Override
    public void fireBrowserEvent(BrowserEvent browserEvent){
        browser.fireBrowserEvent(browserEvent);
    }

    @Override
    public JScrollPane getDrawScrollPane(){
        return browser.getDrawScrollPane();
    }

    @Override
    public ContextManager getContextManager(){
        return browser.getContextManager();
    }

    @Override
    public void setViewMode(byte viewMode){
        browser.setViewMode(viewMode);
    }

    /**
     * Restarts data fetching through a static GetData helper given the whole browser. startGetData
     * below goes through the panel's manager instead.
     */
    @Override
    public void restartGetData(){
        GetData.restartGetData(browser);
    }

    @Override
    public byte getViewMode(){
        return browser.getViewMode();
    }

    @Override
    public ArrayList getAllFigs(){
        return browser.getDrawPanel().getManager().getAllFigs();
    }

    @Override
    public DBlinkage getDBLinkage(long id){
        return browser.getDrawPanel().getManager().getLayManager().getDBLinkage(id);
    }

    @Override
    public String getDomainName(){
        return browser.getBrowserBaseFrame().getDomainManager().getDomainName();
    }

    /**
     * Passes back PicTool's int result unchanged and gives it no meaning of its own.
     */
    @Override
    public int openDefaultPage(){
        return PicTool.openDefaultPage(browser);
    }

    @Override
    public void setDomainName(String domainName){
        browser.getBrowserBaseFrame().getDomainManager().setDomainName(domainName);
    }

    /**
     * The wrapped browser, not this wrapper, is passed as the event's first constructor argument.
     * The overload below omits the event source.
     */
    @Override
    public BrowserEvent createBrowserEvent(int eventId,Object eventSource){
        return new BrowserEvent(browser,eventId,eventSource);
    }

    @Override
    public BrowserEvent createBrowserEvent(int eventId){
        return new BrowserEvent(browser,eventId);
    }

    @Override
    public int getAppID(){
        return browser.getCurrentApp().getAppID();
    }

    @Override
    public String getDivisionName(){
        return browser.getBrowserBaseFrame().getDivisionManager().getDivisionName();
    }

    /**
     * Starts fetching through the manager. It does not check whether fetching is already running;
     * stopGetDataAndStartGetData covers the restart case.
     */
    @Override
    public void startGetData(){
        browser.getDrawPanel().getManager().startGetData();
    }

    @Override
    public Context getCurrentContext(){
        return browser.getContextManager().getCurrentContext();
    }

    @Override
    public int getWidth(){
        return browser.getWidth();
    }

    @Override
    public int getHeight(){
        return browser.getHeight();
    }

    @Override
    public Dimension getPreferredSize(){
        return browser.getPreferredSize();
    }

    @Override
    public PushTableFrame getPushTableFrame(){
        return browser.getPushTableFrame();
    }

    @Override
    public void putClientProperty(Object key,Object value){
        browser.putClientProperty(key,value);
    }

    /**
     * The list comes straight from the manager and is not copied here.
     */
    @Override
    public ArrayList<HisDBLink> getAllVisibledHisDBLink(){
        return browser.getDrawPanel().getManager().getAllVisibledHisDBLink();
    }

    /**
     * Each call builds a fresh GetHisData bound to the current panel's manager and sets both its
     * flag and its running state to true. No reference to it is kept in this class.
     */
    @Override
    public void startGetHisData(){
        GetHisData ghdThr = new GetHisData(browser.getDrawPanel().getManager());
        ghdThr.setFlag(true);
        ghdThr.setRunning(true);
    }

    @Override
    public Object getClientProperty(String key){
        return browser.getClientProperty(key);
    }

    @Override
    public RootContainer getRootContainer(){
        return browser.getRootContainer();
    }

    /**
     * Topic mode, single layout and the open topic layout name are all kept by the browser's topic
     * layout manager, so the getters and setters for them read and write the same object.
     */
    @Override
    public void setTopicMode(int topicMode){
        browser.getTopicLayoutManager().setTopicMode(topicMode);
    }

    @Override
    public AlarmFrame getAlarmFrame(){
        return browser.getAlarmFrame();
    }

    /**
     * Reaches the key-set manager through the draw panel, so it fails if the browser has no panel.
     */
    @Override
    public ArrayList getOtsHitInfo(){
        return browser.getDrawPanel().getManager().getKeySetManager().getOtsHitInfo();
    }

    public void addBrowserEventListener(int eventId,BrowserEventListener listener){
        BrowserEventManager.getInstance().addBrowserEventListener(listener, browser, eventId);

    }

    @Override
    public Component getContainer(){
        return browser.getBrowserBaseFrame().getContainer();
    }

    @Override
    public boolean isFullScreen(){
        return browser.isFullScreen();
    }

    @Override
    public int getTopicMode(){
        return browser.getTopicLayoutManager().getTopicMode();
    }

    @Override
    public void setSingleLayout(SingleLayout singleLayout){
        browser.getTopicLayoutManager().setSingleLayout(singleLayout);
    }

    @Override
    public Vector getArgs(){
        return browser.getArgs();
    }

    @Override
    public FigLay getCurrentFigLay(){
        return browser.getDrawPanel().getManager().getLayManager().getCurrentFigLay();
    }

    /**
     * True only when the current draw panel is a UniversePanel. A null panel gives false, because
     * instanceof on null is false.
     */
    @Override
    public boolean is3DShow(){
        return browser.getDrawPanel() instanceof UniversePanel;
    }

    @Override
    public void stopLocateThread(){
        browser.getDrawPanel().stopLocateThread();
    }

    @Override
    public Point getLocationOnScreen(){
        return browser.getLocationOnScreen();
    }

    /**
     * Removes relating alarms first, then fig tags. removeFigTags below does the second step
     * alone.
     */
    @Override
    public void removeRelatingAlarmAndRemoveFigTags(){
        FigTagTool.removeRelatingAlarm(browser);
        FigTagTool.removeFigTags(browser);
    }

    @Override
    public void removeFigTags(){
        FigTagTool.removeFigTags(browser);
    }

    /**
     * The two string arguments go to FigTagTool unchanged, in the same order, together with the
     * browser.
     */
    @Override
    public void createFigTag(Fig fig,String paramString1,String paramString2){
        FigTagTool.createFigTag(browser,fig,paramString1,paramString2);
    }

    @Override
    public void setKeepLocate(boolean paramBoolean){
        browser.setKeepLocate(paramBoolean);
    }

    
    @Override
    public ArrayList get_All_DBLinkages(){
        return browser.getDrawPanel().getManager().getLayManager().get_All_DBLinkages();
    }

    
    @Override
    public boolean isKeepLocate(){
        return browser.isKeepLocate();
    }

    /**
     * Name lookups go through LookupFig on the current draw panel. getFig, getTranformFig,
     * findFigCircuitry and getFigbyFigId differ only in which LookupFig method they call.
     */
    @Override
    public Fig getFig(String figName){
        return LookupFig.getFig(browser.getDrawPanel(),figName);
    }

    @Override
    public void createGroupRender(GroupRenderInfo groupRenderInfo){
        FigTagTool.createGroupRender(browser,groupRenderInfo);

    }

    @Override
    public void removeGroupRender(){
        FigTagTool.removeGroupRender(browser);
    }

    /**
     * The single info and the list are passed on together. FigTagTool decides how they relate.
     */
    @Override
    public void createRelatingAlarm(final RelatingAlarmInfo relatingAlarmInfo,final ArrayList<RelatingAlarmInfo> relatingAlarmInfos){
        FigTagTool.createRelatingAlarm(browser,relatingAlarmInfo,relatingAlarmInfos);
    }

    
    /**
     * All four jumpToFig overloads forward to LocateTool with the current draw panel. They differ
     * only in how the target is given: by id with a cycle, by id alone, by a Fig object, or by id,
     * int and byte.
     */
    @Override
    public void jumpToFig(long figID,int cycle){
        LocateTool.jumpToFig(browser.getDrawPanel(),figID,cycle);
    }

    
    @Override
    public Fig getTranformFig(String figName){
        return LookupFig.getTranformFig(browser.getDrawPanel(), figName);
    }

    
    @Override
    public void contourshowDestroy(){
        browser.contourshowDestroy();
    }

    
    @Override
    public String getOpenTopicLayoutName(){
        return browser.getTopicLayoutManager().getOpenTopicLayoutName();
    }
    
    @Override
    public void setOpenTopicLayoutName(String topicLayoutName){
        browser.getTopicLayoutManager().setOpenTopicLayoutName(topicLayoutName);
    }
    
    @Override
    public SingleLayout getSingleLayout(){
        return browser.getTopicLayoutManager().getSingleLayout();
    }
    
    @Override
    public void createFigItemTag(Fig fig,String tagName,String swithcValue,String figdataname){
        FigTagTool.createFigItemTag(browser,fig,tagName,swithcValue,figdataname);
    }
    
    /**
     * The two createSwitchableFigTag overloads differ by the map of fig lists that only this one
     * passes through.
     */
    @Override
    public void createSwitchableFigTag(Fig fig,String tagName,String switchValue,Map<String,List<Fig>> map,String figDataName){
        FigTagTool.createSwitchableFigTag(browser,fig,tagName,switchValue,map,figDataName);
    }
    
    @Override
    public void createSwitchableFigTag(Fig rootFig,String switchName,String switchValue,String figDataName){
        FigTagTool.createSwitchableFigTag(browser,rootFig,switchName,switchValue,figDataName);
    }
    
    @Override
    public FigTagImage createFigTagImage(Fig fig,String paramString,String drawsource){
        return FigTagTool.createFigTagImage(browser,fig,paramString,drawsource);
    }
    
    /**
     * Removes a listener from the browser directly. A listener added through the
     * BrowserEventManager overload above is not removed through this call.
     */
    @Override
    public void removeBrowserEventListener(BrowserEventListener listener){
        browser.removeBrowserEventListener(listener);
    }
    
    /**
     * Only hides the current glass pane. setGlassPane below replaces it.
     */
    @Override
    public void hideGlassPanel(){
        browser.getGlassPane().setVisible(false);
    }
    
    @Override
    public void setGlassPane(JComponent component){
        browser.setGlassPane(component);
    }
    
    /**
     * Static on Browser, so the value does not depend on which browser this wrapper holds.
     */
    @Override
    public int getLayoutMode(){
        return Browser.getLayoutMode();
    }
    
    @Override
    public void removeItemFigTags(String indexValue){
        FigTagTool.removeItemFigTags(browser,indexValue);
    }
    
    /**
     * Both setters write into the application property object shared with getApplicationProperty
     * and getScreenScale.
     */
    @Override
    public void setLayoutFlg(String newLayoutFlg){
        browser.getApplicationProperty().setLayoutFlg(newLayoutFlg);
    }
    
    @Override
    public void setScreenScale(double scaleVal){
        browser.getApplicationProperty().setScreenScale(scaleVal);
    }
    
    @Override
    public void openBigScreen(List<PictureOpenInfo> infos){
        browser.openBigScreen(infos);
    }
    
    @Override
    public boolean isActive(){
        return browser.getBrowserBaseFrame().isActive();
    }
    
    /**
     * The drop listener is registered with the drag manager of the draw panel current at the time
     * of the call.
     */
    @Override
    public void registorDropReceiver(DropTargetListener listener){
        browser.getDrawPanel().getManager().getDragManager().registorDropReceiver(listener);
    }
    
    /**
     * The table is returned as the lay manager gives it, keyed by Long ids.
     */
    @Override
    public Hashtable<Long,Fig> getIndexFigs(){
        return browser.getDrawPanel().getManager().getLayManager().getIndexFigs();
    }
    
    @Override
    public void cancelLocate(){
        browser.getDrawPanel().cancelLocate();
    }
    
    @Override
    public void jumpToFig(long figID){
        LocateTool.jumpToFig(browser.getDrawPanel(),figID);
    }
    
    /**
     * The selected and visible fig lists come from the manager and are not copied here.
     */
    @Override
    public ArrayList getSelectedFigs(){
        return browser.getDrawPanel().getManager().getSelectManager().getSelectedFigs();
    }
    
    @Override
    public ArrayList getAllVisibledFigs(){
        return browser.getDrawPanel().getManager().getAllVisibledFigs();
    }
    
    @Override
    public Fig findFigCircuitry(String circuitry){
        return LookupFig.findFigCircuitry(browser.getDrawPanel(), circuitry);
    }
    
    @Override
    public Fig getFigbyFigId(String figId){
        return LookupFig.getFigbyFigId(browser.getDrawPanel(), figId);
    }
    
    @Override
    public void jumpToFig(Fig figToJump){
        LocateTool.jumpToFig(browser.getDrawPanel(), figToJump);
    }
    
    @Override
    public void jumpToFig(long acc1,int acc2,byte acc3){
        LocateTool.jumpToFig(browser.getDrawPanel(), acc1,acc2, acc3);
    }
    
    @Override
    public void remove(Component component){
        browser.getDrawPanel().remove(component);
    }
    
    @Override
    public boolean isUseSpecialUI(){
        return browser.getApplicationProperty().isUseSpecialUI();
    }
    
    @Override
    public boolean isTopicCanSaveOpenHistory(){
        return browser.getApplicationProperty().isTopicCanSaveOpenHistory();
    }
    
    /**
     * The same draw panel object is used both to reach the mode manager and as the argument to it.
     */
    @Override
    public void setAutoScaleModeToCurrentMode(){
        DrawPanel drawPanel = browser.getDrawPanel();
        drawPanel.getManager().getModeManager().setAutoScaleModeToCurrentMode(drawPanel);
    }
    
    @Override
    public void createFloatWindow(View view){
        BrowserDockingUtilities.createFloatWindow(browser, view);
    }
    
    /**
     * Tests the current mode with instanceof. A null mode gives false, but a missing draw panel
     * still throws.
     */
    @Override
    public boolean isRectAreaSelectMode(){
        return browser.getDrawPanel().getManager().getModeManager().getCurrentMode() instanceof RectAreaSelectMode;
    }
    
    /**
     * addGraph, removeGraph and getFitGraph all hand the current draw panel and the fig name to
     * CapacityGraphFlatManager.
     */
    @Override
    public void addGraph(GraphInterface graph,String figName){
        CapacityGraphFlatManager.addGraph(browser.getDrawPanel(), graph,figName);
    }
    
    /**
     * Gives the fig the current draw panel as its outer link. A null fig throws
     * NullPointerException.
     */
    @Override
    public void setOuterLink(Fig fig){
        fig.setOuterLink(browser.getDrawPanel());
    }
    
    @Override
    public void removeGraph(GraphInterface graph,String figName){
        CapacityGraphFlatManager.removeGraph(browser.getDrawPanel(), graph,figName);
    }
    
    @Override
    public ArrayList getFitGraph(String figName){
        return CapacityGraphFlatManager.getFitGraph(browser.getDrawPanel(), figName);
    }
    
    @Override
    public void resetGroupRenderShape(){
        FigTagTool.resetGroupRenderShape(browser.getDrawPanel());
    }
    
    
    /**
     * Follows the panel, manager, redraw manager and Vm chain. A null at any link throws instead
     * of answering false.
     */
    @Override
    public boolean isInitDataComplete(){
        return browser.getDrawPanel().getManager().getRedrawManager().getVm().isInitDataComplete();
    }
    
    
    /**
     * Builds a hit info bound to the current draw panel. That panel is placed between the caller's
     * panel and the mouse event in the constructor arguments.
     */
    @Override
    public DtsStatisticsHitInfo createDtsStatisticsHitInfo(PopupSource source,JPanel panel,java.awt.event.MouseEvent e,AbstractTreeNodeInterface node){
        return new DtsStatisticsHitInfo(source,panel,browser.getDrawPanel(),e,node);
    }
    
    /**
     * A guard for stopGetDataAndStartGetData, which dereferences get_GetData without checking it.
     */
    @Override
    public boolean hasGetData(){
        return browser.getDrawPanel().getManager().get_GetData()!=null;
    }
    
    /**
     * Stops the GetData object, then starts it again. When hasGetData is false, this throws
     * NullPointerException.
     */
    @Override
    public void stopGetDataAndStartGetData(){
        browser.getDrawPanel().getManager().get_GetData().stopGetData();
        browser.getDrawPanel().getManager().get_GetData().startGetData();
    }
    
    @Override
    public boolean isFlag(){
        return browser.getDrawPanel().isFlag();
    }
    
    @Override
    public void updateScreenScale(){
        browser.getDrawPanel().getManager().updateScreenScale();
    }
    
    @Override
    public Rectangle getVisibleRect(){
        return browser.getDrawPanel().getVisibleRect();
    }
    
    /**
     * Like the DTS hit info above, this one is tied to the panel current at creation.
     */
    @Override
    public BrowserYKHitInfo createBrowserYKHitInfo(PopupSource source,java.awt.event.MouseEvent e){
        return new BrowserYKHitInfo(source,browser.getDrawPanel(),e);
    }
    
    @Override
    public void openCurvePicture(String pictureName,Vector curveNames) throws FileNotFoundException{
        browser.openCurvePicture(pictureName,curveNames);
    }
    
    @Override
    public void openPicture(FileInfo fileInfo,String contextName,String appID) throws FileNotFoundException{
        browser.openPicture(fileInfo,contextName,appID);
    }
    
    @Override
    public Component getMenuBarComponent(String componentName){
        return browser.getBrowserMenuBar().getComponent(componentName);
    }
    
    @Override
    public ArrayList<FigLay> getFigLays(){
        return browser.getDrawPanel().getManager().getLayManager().getFigLays();
    }
    
    /**
     * The switch atom acts on the current draw panel. This class only supplies that panel.
     */
    @Override
    public void switchData(SwitchAtom switchAtom){
        switchAtom.doSwitch(browser.getDrawPanel());
    }
    
    /**
     * Calls a static PrintStation method and does not use the wrapped browser.
     */
    @Override
    public void printStGraph(String graphName){
        PrintStation.print(graphName);
    }
    
    @Override
    public void openPicture(FileInfo fileInfo,String contextName,String appID,String layoutFlg) throws FileNotFoundException{
        browser.openPicture(fileInfo,contextName,appID,layoutFlg);
    }
    
    /**
     * Both field numbers go to the lay manager unchanged, in the order given.
     */
    @Override
    public void updateReferTableDBLinkages(String fieldNo1,String fieldNo2){
        browser.getDrawPanel().getManager().getLayManager().updateReferTableDBLinkages(fieldNo1,fieldNo2);
    }
    
    
    @Override
    public void refreshPicAllTagPrim(){
        FreeTagTool.refreshPicAllTagPrim(browser.getDrawPanel());
    }
    
    /**
     * Installs a mode. The create-mode methods below only build Mode objects, so a caller must
     * pass the result here to make it take effect.
     */
    @Override
    public void setCurrentMode(Mode mode){
        browser.getDrawPanel().getManager().getModeManager().setCurrentMode(mode);
    }
    
    /**
     * The new mode is bound to the current draw panel. isCopy is passed through unchanged.
     */
    @Override
    public Mode createMoveFreeTagMode(BrowserSCADAHitInfo hitinfo,boolean isCopy){
        return new MoveFreeTagMode(browser.getDrawPanel(),hitinfo,isCopy);
    }
    
    @Override
    public void clearAllTagInfo(boolean showAlarmSign){
        OpfTagTool.clearAllTagInfo(browser.getDrawPanel(),showAlarmSign);
    }
    
    @Override
    public void createPicAllTag(OpfTagEvent e,FileType fileType){
        OpfTagTool.createPicAllTag(browser.getDrawPanel(),e,fileType);
    }
    
    
    /**
     * Unlike the other factories, this one passes the whole browser, as the last constructor
     * argument.
     */
    @Override
    public Mode createFreeTagMode(BrowserSCADAHitInfo hitinfo,boolean oneOff,int orient,long freeTagId,String alias,boolean showAlarmSign){
        return new CreateFreeTagMode(hitinfo,oneOff,orient,freeTagId,alias,showAlarmSign,browser);
    }
    
    /**
     * Uses the draw panel the caller supplies, not the browser's own, so the caller chooses which
     * panel the note tag mode works on.
     */
    @Override
    public Mode createFreeNoteTagMode(DrawPanel drawPanel,NoDBHitInfo hitinfo,String note,long tagPrimId){
        return new CreateFreeNoteTagMode(drawPanel,hitinfo,note,tagPrimId);
    }
    
    /**
     * Static on Browser, so the wrapped instance plays no part. The GraphicsConfiguration
     * overloads below are static as well and return a boolean.
     */
    @Override
    public void openPicture(String pictureName,String domainName,String contextName,boolean browserBtn,String appID){
        Browser.openPicture(pictureName,domainName,contextName,browserBtn,appID);
    }
    
    @Override
    public void setToolTipText(String str){
        browser.getDrawPanel().setToolTipText(str);
    }
    
    
    @Override
    public boolean isDrawPanelEmbeded(){
        return browser.getDrawPanel() instanceof DrawPanelEmbeded;
    }
    
    @Override
    public FileProperty getFileProperty(){
        return browser.getDrawPanel().getFileProperty();
    }
    
    /**
     * Swing interprets x and y in the draw panel's coordinate space, because the panel is the
     * invoker passed to show.
     */
    @Override
    public void showPopupMenu(javax.swing.JPopupMenu popupMenu,int x,int y){
        popupMenu.show(browser.getDrawPanel(),x,y);
    }
    
    @Override
    public Component getToolBarComponent(String componentName){
        return browser.getToolBar().getComponent(componentName);
    }
    
    /**
     * Writes the browser's dsaView field directly, with no setter in between. getDsaView reads the
     * same field.
     */
    @Override
    public void setDsaView(DSAMainView2 dsaView){
        browser.dsaView=dsaView;
    }
    
    /**
     * Removes tags through FigTagTool for the whole browser. It is not Component.removeAll.
     */
    @Override
    public void removeAll(){
        FigTagTool.removeAll(browser);
    }
    
    
    @Override
    public DSAMainView2 getDsaView(){
        return browser.dsaView;
    }
    
    @Override
    public boolean openPicture(GraphicsConfiguration g,String pictureName,String domainName,String contextName,boolean browserBtn,String appID,String param,Vector args){
        return Browser.openPicture(g,pictureName,domainName,contextName,browserBtn,appID,param,args);
    }
    
    @Override
    public boolean openPicture(GraphicsConfiguration g,String pictureName,String domainName,String contextName,boolean browserBtn,String appID,String param){
        return Browser.openPicture(g,pictureName,domainName,contextName,browserBtn,appID,param);
    }
    
    @Override
    public ScriptContext getScriptContext(){
        return browser.getScriptContext();
    }
    
    /**
     * Asks the draw panel, not the mode manager, whether it is in point-drag mode.
     */
    @Override
    public boolean isBPointDragMode(){
        return browser.getDrawPanel().isBPointDragMode();
    }
    
    @Override
    public void openPicture(FileInfo fileInfo,short numKey,Vector<String> args) throws FileNotFoundException{
        browser.openPicture(fileInfo,numKey,args);
    }
    
    /**
     * jumpToLay and the first, previous and next lay calls go to the panel's manager. back and
     * forward with a layCount go to the browser's history manager.
     */
    @Override
    public void jumpToLay(short layNo){
        browser.getDrawPanel().getManager().jumpToLay(layNo);
    }
    
    @Override
    public void back(int layCount){
        browser.getHistoryManager().back(layCount);
    }
    
    @Override
    public BrowserExtTool getBrowserExtTool(){
        return browserExtTool;
    }
    
    @Override
    public DomainManager getDomainManager(){
        return browser.getBrowserBaseFrame().getDomainManager();
    }
    
    /**
     * Requests the repaint first, then redraws the view buffer. redrawAndRepaint above uses the
     * opposite order.
     */
    @Override
    public void repaintAndRedrawViewBuffer(){
        browser.getDrawPanel().repaint();
        browser.getDrawPanel().getManager().getRedrawManager().redrawViewBuffer();
    }
    
    /**
     * Acts only when a FreeDragMode is current. Under any other mode, or with no mode at all,
     * nothing happens.
     */
    @Override
    public void setDefaultModeToCurrentModeForFreeDragMode(){
        if (browser.getDrawPanel().getManager().getModeManager().getCurrentMode() instanceof FreeDragMode) {
            browser.getDrawPanel().getManager().getModeManager().setDefaultModeToCurrentMode();
        }
    }
    
    /**
     * SwingUtilities.convertPoint returns a new Point, so the caller's point is not changed; only
     * the parameter is reassigned. For example, if the panel sits at (10, 30) inside the browser,
     * a panel point of (5, 5) becomes (15, 35), and the tip is anchored to the browser at that
     * point.
     */
    @Override
    public KDBalloonTip createKDBalloonTip(String text,Point p){
        p=SwingUtilities.convertPoint(browser.getDrawPanel(),p,browser);
        return new KDBalloonTip(browser,text,p);
    }
    
    /**
     * The layout object does the work. It is given the browser's base frame together with the
     * caller's topic info and title.
     */
    @Override
    public void adjustWindowLayout(SingleLayout detailPictureWindowLayout,TopicMainPictureInfo topicInfo,String indexWindowTitle){
        detailPictureWindowLayout.adjustWindowLayout(browser.getBrowserBaseFrame(),topicInfo,indexWindowTitle);
    }
    
    
    /**
     * Both components go to the toolbar's refreshComponent. Check hasToolBar first, because a null
     * toolbar throws here.
     */
    @Override
    public void refreshToolBarComponent(Component toolBarComponentRemoved,Component toolBarComponentReplaced){
        browser.getToolBar().refreshComponent(toolBarComponentRemoved,toolBarComponentReplaced);
    }
    
    @Override
    public void jumpToTheFirstLay(){
        browser.getDrawPanel().getManager().jumpToTheFirstLay();
    }
    
    /**
     * The bookmark places itself using the lay manager, which is also where getBookMarks reads the
     * bookmark list.
     */
    @Override
    public void locateBookmark(Bookmark selected){
        selected.locate(browser.getDrawPanel().getManager().getLayManager());
    }
    
    @Override
    public List getBookMarks(){
        return browser.getDrawPanel().getManager().getLayManager().getBookMarks();
    }
    
    /**
     * Checks isRectAreaSelectMode before the cast, so the cast only runs when the current mode is
     * a RectAreaSelectMode. With any other mode active, nothing happens.
     */
    @Override
    public void rectAreaSelectModeBackToModeBefore(){
        if (isRectAreaSelectMode()) {
            RectAreaSelectMode mode = (RectAreaSelectMode) browser.getDrawPanel().getManager().getModeManager().getCurrentMode();
            mode.backToModeBefore();
        }
    }
    
    @Override
    public int getFlushCycle(){
        return browser.getDrawPanel().getManager().getLayManager().getFlushCycle();
    }
    
    /**
     * Closes topics through the static BrowserTool helper, given the browser.
     */
    @Override
    public void closeAllTopic(){
        BrowserTool.closeAllTopic(browser);
    }
    
    
    /**
     * Reads the panel's hCtgTideAnalyse field directly, as setHCtgTideAnalyse writes it.
     * getHBOBAnalyse goes through a getter instead.
     */
    @Override
    public Hashtable getHCtgTideAnalyse(){
        return browser.getDrawPanel().hCtgTideAnalyse;
    }
    
    @Override
    public void updateSysInfoBar(){
        browser.updateSysInfoBar();
    }
    
    /**
     * A guard for the many methods here that call getDrawPanel() and dereference the result
     * without checking it.
     */
    @Override
    public boolean hasDrawPanel(){
        return browser.getDrawPanel()!=null;
    }
    
    @Override
    public FileInfo getCurrentItem(){
        return browser.getHistoryManager().getCurrentItem();
    }
    
    @Override
    public void forward(int layCount){
        browser.getHistoryManager().forward(layCount);
    }
    
    /**
     * The forward and back list sizes tell a caller how far forward or back can move before
     * calling them.
     */
    @Override
    public int getForwardListSize(){
        return browser.getHistoryManager().getForwardListSize();
    }
    
    @Override
    public int getBackListSize(){
        return browser.getHistoryManager().getBackListSize();
    }
    
    @Override
    public Hashtable getHBOBAnalyse(){
        return browser.getDrawPanel().getHBOBAnalyse();
    }
    
    /**
     * A guard for getToolBarComponent and refreshToolBarComponent, which dereference the toolbar
     * without checking it.
     */
    @Override
    public boolean hasToolBar(){
        return browser.getToolBar()!=null;
    }
    
    @Override
    public void restoreCurveScreenScale(){
        browser.getDrawPanel().getManager().restoreCurveScreenScale();
    }
    
    /**
     * Forwards to the manager's Distory_curve_thread. restoreCurveScreenScale just above also goes
     * to the manager.
     */
    @Override
    public void distoryCurveThread(){
        browser.getDrawPanel().getManager().Distory_curve_thread();
    }
    
    @Override
    public int getDrawPanelWidth(){
        return browser.getDrawPanel().getWidth();
    }
    
    @Override
    public void redrawViewBuffer(){
        browser.getDrawPanel().getManager().getRedrawManager().redrawViewBuffer();
    }
    
    /**
     * Gives the panel's current zoom factor. A caller can capture it before zooming and pass it as
     * the old factor to moveViewToSamePosition.
     */
    @Override
    public float getDispZoomFactor(){
        return browser.getDrawPanel().getDispZoomFactor();
    }
    
    @Override
    public BrowserKeymapManager getKeymapManager(){
        return browser.getKeymapManager();
    }
    
    /**
     * The anchor point and both zoom factors go to the manager unchanged.
     */
    @Override
    public void moveViewToSamePosition(int anchorX,int anchorY,float newDispZoomFactor,float oldDispZoomFactor){
        browser.getDrawPanel().getManager().moveViewToSamePosition(anchorX,anchorY,newDispZoomFactor,oldDispZoomFactor);
    }
    
    @Override
    public void setHCtgTideAnalyse(Hashtable ht){
        browser.getDrawPanel().hCtgTideAnalyse=ht;
    }
    
    /**
     * Asks for the last back-list entry at index size - 1. A size of 3 reads index 2. An empty
     * list passes -1, and the result then rests on getBackListItem.
     */
    @Override
    public FileInfo getHistoryBackFileInfo(){
        BrowserFileHistoryManager historyManager = browser.getHistoryManager();
        return historyManager.getBackListItem(historyManager.getBackListSize()-1);
    }
    
    @Override
    public int getFigLayCount(){
        return browser.getDrawPanel().getManager().getLayManager().getFigLayCount();
    }
    
    @Override
    public boolean isFilterRole(){
        return browser.isFilterRole();
    }
    
    @Override
    public void jumpToPreviousLay(){
        browser.getDrawPanel().getManager().jumpToPreviousLay();
    }
    
    /**
     * Reads topic data into the root container, with true as the second argument. An IOException
     * propagates to the caller.
     */
    @Override
    public void readTopic(ObjectInputStream in) throws IOException{
        browser.getRootContainer().read(in,true);
    }
    
    @Override
    public void jumpToNextLay(){
        browser.getDrawPanel().getManager().jumpToNextLay();
    }
    
    /**
     * The lock flag is kept on the context manager, not on the browser.
     */
    @Override
    public boolean isLockApp(){
        return browser.getContextManager().isLockApp();
    }
    
    @Override
    public void setLockApp(boolean lockApp){
        browser.getContextManager().setLockApp(lockApp);
    }
    
    /**
     * Four flag pairs, v, q, p and i, pass straight through to the browser. No checks or defaults
     * are added here.
     */
    @Override
    public boolean getVflag(){
        return browser.getVflag();
    }
    
    @Override
    public void setVflag(boolean vflag){
        browser.setVflag(vflag);
    }
    
    @Override
    public boolean getQflag(){
        return browser.getQflag();
    }
    
    @Override
    public void setQflag(boolean qflag){
        browser.setQflag(qflag);
    }
    
    @Override
    public boolean getPflag(){
        return browser.getPflag();
    }
    
    @Override
    public void setPflag(boolean pflag){
        browser.setPflag(pflag);
    }
    
    @Override
    public boolean getIflag(){
        return browser.getIflag();
    }
    
    @Override
    public void setIflag(boolean iflag){
        browser.setIflag(iflag);
    }
    
    /**
     * Asked of the draw panel, so it throws when the browser has no panel.
     */
    @Override
    public boolean isSubStation(){
        return browser.getDrawPanel().isSubStation();
    }
    
    @Override
    public Component getSplitPane(){
        return browser.getSplitPane();
    }
    
    /**
     * The menu object is stored on and read back from the browser unchanged.
     */
    @Override
    public void setDomainPopupMenuSwitch(JMenu domainPopupMenuSwitch){
        browser.setDomainPopupMenuSwitch(domainPopupMenuSwitch);
    }
    
    @Override
    public javax.swing.JMenu getDomainPopupMenuSwitch(){
        return browser.getDomainPopupMenuSwitch();
    }
    
    @Override
    public boolean isGroundDisconnectorVisible(){
        return browser.isGroundDisconnectorVisible();
    }
    
    /**
     * Returns the browser's pool factory as is.
     */
    @Override
    public ObjectPoolFactory getObjectPoolFactory(){
        return browser.getObjectPoolFactory();
    }
	
	
	
}
