/*
 * Declares the operations a browser exposes to the rest of the program, so callers hold an
 * IBrowser rather than a concrete browser class; IBrowserManager obtains these handles by calling
 * getIBrowser on browsers it finds. The contract covers several ways of opening pictures, moving
 * between layers, figs and back/forward history, scale and zoom, fig tags, group renders and
 * relating alarms, starting and stopping data fetch, browser events and listeners, and access to
 * frames, panels, menus and managers. Several methods repeat Swing component signatures. Many
 * collection results use raw types, so element types are fixed only by the implementation.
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
import java.awt.event.MouseEvent;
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
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

import kits.kit.pool.ObjectPoolFactory;

import net.infonode.docking.View;
import net.java.balloontip.KDBalloonTip;

import syrilia.browser.control.Mode;
import syrilia.browser.control.popupMenu.BrowserYKHitInfo;
import syrilia.browser.docking.RootContainer;
import syrilia.browser.docking.topics.PictureOpenInfo;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;
import syrilia.browser.event.OpfTagEvent;
import syrilia.browser.manager.BrowserKeymapManager;
import syrilia.browser.manager.ContextManager;
import syrilia.browser.model.BrowserProperty;
import syrilia.browser.switchdata.base.SwitchAtom;
import syrilia.browser.ui.windowlayout.SingleLayout;
import syrilia.browser.ui.windowlayout.TopicMainPictureInfo;
import syrilia.browser.view.DomainManager;
import syrilia.browser.view.DrawPanel;
import syrilia.browser.visual.capacityflat.capacityfig.FigTagImage;
import syrilia.browser.visual.capacityflat.capacitygraph.GraphInterface;
import syrilia.browser.visual.tagrender.GroupRenderInfo;
import syrilia.browser.visual.tagrender.RelatingAlarmInfo;
import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.HisDBLink;
import syrilia.fig.Fig;
import syrilia.filemanager.FileType;
import syrilia.picture.FileProperty;
import syrilia.picture.interaction.FigLay;
import syrilia.pushtable.PushTableFrame;
import syrilia.realtimealarm.AlarmFrame;
import syrilia.util.Bookmark;
import syrilia.util.FileInfo;

import scada.opers.browser.BrowserSCADAHitInfo;

import statistics.panels.treemodel.AbstractTreeNodeInterface;

import uiframework.uiPopupMenu.operation.NoDBHitInfo;
import uiframework.uiPopupMenu.operation.PopupSource;

import mirorio.specific.SpecificManager;

/**
 * CIM浏览器接口
 */
public interface IBrowser {

    /**
     * Declared with the AWT Frame type, so an implementation may return a JFrame or any other
     * Frame subclass.
     */
    Frame getAncestorFrame();

    /**
     * 添加CIM事件Listener
     *
     * @param listener
     * @param eventID
     */
    public void addBrowserEventListener(BrowserEventListener listener, int eventID);

    public void autoScreenScale();

    public context.App getCurrentApp();

    public FileInfo getFileInfo();

    public String getAppName();

    //获得浏览器中的图形缩放像素
    public float getScreenScale();

    public BrowserProperty getApplicationProperty();

    public void quitCurrentMode();

    public void zoomSurroundCenterTo(float nearScreenScale);

    public int getCurrentFigLayNumber();

    public void zoomCustom(float nearScreenScale);

    public void showContourDialog(boolean b);

    public void setShowShortcutToolbar(boolean b);

    public boolean isShowShortcutToolbar();

    public int getContextId();

    public void switchFullScreen(byte mode);

    public void openPictureInThread();

    public void switch2D3D();

    public void redrawAndRepaint();

    public SpecificManager getSpManager();

    /**
     * 调度截图
     *
     * @param pictureFile
     */
    public void paintToJpgFile(File pictureFile);

    public void repaint();

    public String getContextName();

    /**
     * Declares FileNotFoundException, as do the other FileInfo-based openPicture overloads and
     * openCurvePicture, so callers must catch or propagate it; the overloads taking a command
     * string or a GraphicsConfiguration declare no checked exception.
     */
    public void openPicture(FileInfo fileInfo) throws FileNotFoundException;

    //触发浏览器事件
    public void fireBrowserEvent(BrowserEvent be);

    public JScrollPane getDrawScrollPane();

    public ContextManager getContextManager();

    public void setViewMode(byte modeType);

    public void restartGetData();

    public byte getViewMode();

    /**
     * Returns a raw ArrayList, as do getSelectedFigs, getAllVisibledFigs, get_All_DBLinkages,
     * getOtsHitInfo and getFitGraph, and getArgs returns a raw Vector; elements are Object at
     * compile time, so callers must cast them and a wrong cast fails with ClassCastException.
     */
    public ArrayList getAllFigs();

    /**
     * Looks up by a long fig id, the same id type used by jumpToFig and by the Long keys of
     * getIndexFigs.
     */
    public DBlinkage getDBLinkage(long figId);

    public String getDomainName();

    public void closeAllTopic();

    //用来打开当前浏览器的默认画面
    public int openDefaultPage();

    public void setDomainName(String domainName);

    /**
     * Both overloads build an event from an int mode, one with an extra Object parameter; the
     * result is the type fireBrowserEvent takes, so events can be built and dispatched through the
     * same browser.
     */
    public BrowserEvent createBrowserEvent(int mode, Object param);

    public BrowserEvent createBrowserEvent(int mode);

    public int getAppID();

    public String getDivisionName();

    public void startGetData();

    public Context getCurrentContext();

    /**
     * getWidth, getHeight, getPreferredSize, repaint, getLocationOnScreen, getVisibleRect, remove,
     * removeAll, putClientProperty and setToolTipText match public AWT and Swing component
     * signatures, so a JComponent subclass can satisfy them through inherited methods.
     */
    public int getWidth();

    public int getHeight();

    public Dimension getPreferredSize();

    public void repaintAndRedrawViewBuffer();

    public PushTableFrame getPushTableFrame();

    public void putClientProperty(Object key, Object value);

    /**
     * Unlike getAllFigs, this result is typed, so its HisDBLink elements need no cast.
     */
    public ArrayList<HisDBLink> getAllVisibledHisDBLink();

    public void startGetHisData();

    /**
     * Takes a String key while putClientProperty accepts any Object key, so only values stored
     * under String keys can be read back here; JComponent's getClientProperty takes an Object and
     * does not implement this overload, so an implementation must declare its own.
     */
    public Object getClientProperty(String clientKey);

    public RootContainer getRootContainer();

    public void setTopicMode(int topicMode);

    public AlarmFrame getAlarmFrame();

    public ArrayList getOtsHitInfo();

    public Component getContainer();

    public boolean isFullScreen();

    public int getTopicMode();

    public void setSingleLayout(SingleLayout singleLayout);

    public Vector getArgs();

    public FigLay getCurrentFigLay();

    public boolean is3DShow();

    public void stopLocateThread();

    public Point getLocationOnScreen();

    public void removeFigTags();

    public void createFigTag(Fig fig, String figName, String message);

    public void setKeepLocate(boolean keepLocateSnake);

    public ArrayList get_All_DBLinkages();

    public boolean isKeepLocate();

    public void removeRelatingAlarmAndRemoveFigTags();

    public Fig getFig(String fName);

    public void removeGroupRender();

    public void createGroupRender(GroupRenderInfo info);

    public void createRelatingAlarm(RelatingAlarmInfo info, ArrayList<RelatingAlarmInfo> htoi);

    /**
     * jumpToFig has four overloads: fig id with layer number, fig id alone, fig id with a file
     * order and a byte direction, and a Fig object; ids are long throughout.
     */
    public void jumpToFig(long figId, int layNum);

    public Fig getTranformFig(String fName);

    public void contourshowDestroy();

    public String getOpenTopicLayoutName();

    public void setOpenTopicLayoutName(String openTopicLayoutName);

    public SingleLayout getSingleLayout();

    public void createFigItemTag(Fig tagFig, String figName, String type, String info);

    /**
     * The two overloads order their text parameters differently: here info comes before the map
     * and the type string is last, while the four-argument form takes message then type.
     */
    public void createSwitchableFigTag(Fig tagFig, String figNamek, String info, Map<String, List<Fig>> muliPicFigMap, String typek);

    public void createSwitchableFigTag(Fig tagFig, String figName, String message, String type);

    public FigTagImage createFigTagImage(Fig tagFig, String figName, String type);

    /**
     * Takes only the listener, while addBrowserEventListener also takes an event id, so the
     * signature cannot single out one registration by event id.
     */
    public void removeBrowserEventListener(BrowserEventListener l);


    public void hideGlassPanel();

    public void setGlassPane(JComponent glassPaneJComponent);

    public int getLayoutMode();

    public void removeItemFigTags(String type);

    public void setLayoutFlg(String layoutFlg);

    public void setScreenScale(double pxScreenScale);

    public void openBigScreen(List<PictureOpenInfo> result);

    public boolean isActive();

    public void registorDropReceiver(DropTargetListener itemDropListener);

    /**
     * Keys are Long, so a lookup must pass a long or Long; passing an int literal such as 5
     * autoboxes to Integer, which never equals a Long key, and get returns null. Hashtable rejects
     * null keys and values with NullPointerException.
     */
    public Hashtable<Long, Fig> getIndexFigs();

    public void cancelLocate();

    public void jumpToFig(long longSelectedFigId);

    public ArrayList getSelectedFigs();

    public ArrayList getAllVisibledFigs();

    public Fig findFigCircuitry(String connectFigCircuitry);

    /**
     * Takes a String, unlike the long ids used by jumpToFig, getDBLinkage and getIndexFigs.
     */
    public Fig getFigbyFigId(String longSelectedFigName);

    public void jumpToFig(long scadaFigId, int fileOrder, byte direction);

    public void jumpToFig(Fig fig);

    public void remove(Component comp);

    public ArrayList getFitGraph(String faultDeviceName);

    public boolean isUseSpecialUI();

    public boolean isTopicCanSaveOpenHistory();


    public void setAutoScaleModeToCurrentMode();

    public void setDefaultModeToCurrentModeForFreeDragMode();

    public void createFloatWindow(View view);

    public boolean isRectAreaSelectMode();

    public void addGraph(GraphInterface graph, String type);

    public void setOuterLink(Fig fig);

    public void removeGraph(GraphInterface graph, String type);

    public boolean isInitDataComplete();

    public DtsStatisticsHitInfo createDtsStatisticsHitInfo(PopupSource table, JPanel panel, MouseEvent evt, AbstractTreeNodeInterface selectedNode);

    public void setHCtgTideAnalyse(Hashtable hash);

    public boolean hasGetData();

    public void stopGetDataAndStartGetData();

    public boolean isFlag();

    public void updateScreenScale();

    public Rectangle getVisibleRect();

    public BrowserYKHitInfo createBrowserYKHitInfo(PopupSource popupSource, MouseEvent evt);

    public void openCurvePicture(String fName, Vector vCurves) throws FileNotFoundException;

    public void openPicture(FileInfo fileInfo, String branchName, String lineId) throws FileNotFoundException;

    public Component getMenuBarComponent(String tabName);

    public ArrayList<FigLay> getFigLays();

    public void switchData(SwitchAtom atom);

    public void printStGraph(String distrib);

    public void openPicture(FileInfo fileInfo, String branchName, String lineId, String deviceName) throws FileNotFoundException;

    public void updateReferTableDBLinkages(String tableName, String tableId);

    public void refreshPicAllTagPrim();

    public void setCurrentMode(Mode mode);

    /**
     * This and the two following factories return a Mode, the type setCurrentMode accepts; the
     * first two take a SCADA hit info and a selection flag, the note variant a draw panel, hit
     * info and fig id.
     */
    public Mode createMoveFreeTagMode(BrowserSCADAHitInfo browserSCADAHitInfo, boolean selectFlg);

    public void clearAllTagInfo(boolean reader);

    public void createPicAllTag(OpfTagEvent te, FileType fileType);

    public Mode createFreeTagMode(BrowserSCADAHitInfo browserSCADAHitInfo, boolean selectFlg, int type, long figId, String message, boolean showFlgInfo);

    public Mode createFreeNoteTagMode(DrawPanel drawPanel, NoDBHitInfo hitInfo,
                                      String ac, long selectFigId);

    public void openPicture(String actionCommand, String branch, String lineId, boolean showEquipList, String kmps);

    public void setToolTipText(String toolTipInfo);

    public KDBalloonTip createKDBalloonTip(String balloonX, Point point);

    public boolean isDrawPanelEmbeded();

    public FileProperty getFileProperty();

    public void showPopupMenu(JPopupMenu pop, int x, int y);

    public Component getToolBarComponent(String actionCommand);

    public void setDsaView(DSAMainView2 dsaView);

    public void removeAll();

    public DSAMainView2 getDsaView();

    /**
     * The two GraphicsConfiguration overloads differ only by the trailing Vector vPredict and
     * return a boolean, while the other openPicture overloads return nothing.
     */
    public boolean openPicture(GraphicsConfiguration targetDevice, String graphPicName, String layFile, String startFig, boolean addToDockViewOrNot, String winXY, String fileLoaderAndExit);

    public boolean openPicture(GraphicsConfiguration targetDevice, String graphPicName, String layFile, String startFig, boolean addToDockViewOrNot, String winXY, String fileLoaderAndExit, Vector vPredict);

    public ScriptContext getScriptContext();

    public boolean isBPointDragMode();

    /**
     * Layer positions are passed as short here and in jumpToLay, while getCurrentFigLayNumber and
     * getFigLayCount return int.
     */
    public void openPicture(FileInfo fileInfo, short layIndex, Vector<String> startFig) throws FileNotFoundException;

    public void jumpToLay(final short layNumber2);

    public FileInfo getHistoryBackFileInfo();

    /**
     * back and forward each take an int count (both parameters named backValue), and
     * getBackListSize and getForwardListSize return int sizes a caller can check before stepping.
     */
    public void back(int backValue);

    public void resetGroupRenderShape();


    public BrowserExtTool getBrowserExtTool();

    public DomainManager getDomainManager();

    /**
     * Takes together the layout, main picture info and layout name, the first and last of which
     * setSingleLayout and setOpenTopicLayoutName also accept one at a time.
     */
    public void adjustWindowLayout(SingleLayout singleLayout, TopicMainPictureInfo topicMainPictureInfo, String openTopicLayoutName);

    public void refreshToolBarComponent(Component oldOne, Component newOne);

    public void locateBookmark(Bookmark bookmark);

    public void jumpToTheFirstLay();

    public List getBookMarks();

    public void rectAreaSelectModeBackToModeBefore();

    public int getFlushCycle();

    public Hashtable getHCtgTideAnalyse();

    public void updateSysInfoBar();

    public boolean hasDrawPanel();

    public FileInfo getCurrentItem();

    public void forward(int backValue);

    public int getForwardListSize();

    public int getBackListSize();

    public Hashtable getHBOBAnalyse();

    public boolean hasToolBar();

    public void restoreCurveScreenScale();

    public void distoryCurveThread();

    public int getDrawPanelWidth();

    public void redrawViewBuffer();

    public BrowserKeymapManager getKeymapManager();

    public void moveViewToSamePosition(int x, int y, float nearScreenScale, float f);

    public float getDispZoomFactor();

    public int getFigLayCount();


    public boolean isFilterRole();

    public boolean isSubStation();

    public void setIflag(boolean iflag);

    public boolean getIflag();

    public void setPflag(boolean pflag);

    public boolean getPflag();

    public void setQflag(boolean qflag);

    public boolean getQflag();

    public void setVflag(boolean vflag);

    public boolean getVflag();

    public void setLockApp(boolean lockApp);

    public boolean isLockApp();

    public void jumpToNextLay();

    /**
     * Reads from an ObjectInputStream the caller supplies; IOException is declared, so read
     * failures reach the caller.
     */
    public void readTopic(ObjectInputStream bis) throws IOException;

    public void jumpToPreviousLay();

    public Component getSplitPane();

    public void setDomainPopupMenuSwitch(JMenu jMenu);

    public JMenu getDomainPopupMenuSwitch();

    public boolean isGroundDisconnectorVisible();

    public ObjectPoolFactory getObjectPoolFactory();
}
