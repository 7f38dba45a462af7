/*
 * Connects one DrawPanel to a set of helper managers (tooltip, popup, lay, mode, key, drag, check,
 * redraw, zoom, watermark) and sends every keyboard and mouse event to the mode manager, so the
 * current mode decides what input does. It also starts and stops the background worker threads as
 * a group, and holds the zoom and scroll logic that resizes the panel and moves the scroll
 * viewport. The history-data routines work in two steps: buildHistoryDataSql turns each visible
 * HisDBLink's user query into its SQL, and saveHistoryData then runs that SQL and writes the
 * result into the link's row/column grid. Most state is shared through the inherited manager
 * fields and the BrowserProperty scales (screen, width, height). Zooming writes those scales, and
 * hit testing, view moves and drawing read them. buildHistoryDataSql must run before
 * saveHistoryData, because the second method executes hdb.getSql().
 */
package syrilia.browser.control;

import agency.message.operateticket.OperTicketStatic;

import ccui.component.UILabel;

import fes.FesFrame;
import fes.tool.I18N;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.TexturePaint;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

import syrilia.browser.docking.DragManager;
import syrilia.browser.event.ZoomEvent;
import syrilia.browser.manager.BrowserAppletManager;
import syrilia.browser.manager.BrowserBaseFrameManager;
import syrilia.browser.model.BrowserProperty;
import syrilia.browser.model.ResourceStorage;
import syrilia.browser.view.BackgroundMapLay;
import syrilia.browser.view.BrowserBaseFrame;
import syrilia.browser.view.DrawPanel;
import syrilia.browser.visualization.VisualizationThread;
import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.HisDBLink;
import syrilia.fig.Fig;
import syrilia.fig.FigAnimatorAjust;
import syrilia.fig.FigCurve;
import syrilia.fig.FigImage;
import syrilia.fig.FigMeta;
import syrilia.fig.FigPanel;
import syrilia.fig.FigPrimitive;
import syrilia.fig.FigSwing;
import syrilia.fig.accidentsignal.AccidentSignalRing;
import syrilia.fig.accidentsignal.DataJump;
import syrilia.fig.accidentsignal.FigAccidentSignalObj;
import syrilia.fig.accidentsignal.FirstEquipment;
import syrilia.fig.accidentsignal.ManShutDown;
import syrilia.fig.accidentsignal.PmuDataStatus;
import syrilia.fig.accidentsignal.PmuManStatus;
import syrilia.fig.accidentsignal.SecondEquipment;
import syrilia.fig.accidentsignal.TotalFault;
import syrilia.fig.accidentsignal.UnbalanceActPowOfBus;
import syrilia.fig.accidentsignal.UnbalanceActPowOfPlant;
import syrilia.picture.interaction.FigLay;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SocketConnectAddress;
import support.version.VersionConfigure;

import uiframework.uiDialogs.uiProgressDialog.UIProgressDialog;

/**
 * drawApplet中用于控制绘图板窗口的所有事件
 * 包括：Zoom，Pan，Drag，ScrollUp,ScrollDown,Add(Mode)
 */
public class BrowserManager extends syrilia.browser.control.Manager {
	/**
	 * Cache for getWaterFontPolicyType. -1 means the config has not been read yet; afterwards it
	 * holds the parsed value, or 0 when parsing fails.
	 */
	private static int waterFontPolicyType = -1;
	/**
	 * Key passed to VersionConfigure when the watermark policy is read.
	 */
	private static final String configWaterFontPolicyType = "App_Browser_IsShowWaterFont";

	/**
	 * Set only when startAccidentRingThread finds accident-signal figures. threadStop interrupts
	 * it and sets it back to null.
	 */
	private AccidentRingThread accidentRingThread;
	
	/**
	 * Static, so it is shared by all BrowserManager instances. While it is non-null, openPanel
	 * will not open another equipment dialog; the dialog's window-closing listener resets it to
	 * null.
	 */
	private static FesFrame fesFrame = null;
	
	/**
	 * Static holders for the BrowserBaseFrameManager that openPanel uses for each ring type. Each
	 * one is replaced with getInstance() on every matching click.
	 */
	private static BrowserBaseFrameManager manageDataJump = null;
	private static BrowserBaseFrameManager manageManShutDown = null;
	private static BrowserBaseFrameManager manageUbActPowOfBus = null;
	private static BrowserBaseFrameManager manageUbActPowOfPlant = null;

	/**
	 * Every manager is built around the same DrawPanel, so they all act on one drawing surface and
	 * can reach each other through it.
	 */
	public BrowserManager(DrawPanel g_draw) {
		this.drawPanel = g_draw;
		tooltipManager = new TooltipManager(g_draw);
		popupMenuManager = new PopupMenuManager(g_draw);
		layManager = new LayManager(g_draw);
		modeManager = new BrowserModeManager(g_draw);
		keySetManager = new KeySetManager(g_draw);
		pointDragManager = new PointDragManager(g_draw);
		checkManager = new CheckManager(g_draw);
		
		// Buffered draw mode selects BrowserRedrawManager, otherwise RedrawManagerWithoutBuffer.
		// Both are stored in redrawManager, so paint and redraw work the same either way.
		if (SocketConnectAddress.isBufferedDrawMode()) {
			redrawManager = new BrowserRedrawManager(g_draw);	
		}
		else {
			redrawManager = new RedrawManagerWithoutBuffer(g_draw);
		}
		
		figElementDynamicRenderer = new FigElementDynamicRenderer(g_draw);
		selectManager = new SelectManager(g_draw);
		dragManager = new DragManager(g_draw);
		zoomManager = new ZoomManager(g_draw);
		waterFontManager = new WaterFontManager(g_draw);
		// The picture-version and auto-open threads are only created here; threadStop is where
		// pictureVersionUpdateThread is stopped.
		pictureVersionUpdateThread = new PictureVersionUpdateThread(g_draw);
		autoOpenPictureThread = new AutoOpenPictureThread(g_draw.getBrowser());
	}

	/**
	 * Returns at once when the base frame reports it needs no paint. Otherwise the layers are
	 * drawn in a fixed order: the redraw manager's view first, then the mode manager's drawing,
	 * then the watermark. Each later layer paints over the earlier ones.
	 */
	public void paint(Graphics g) {
		if (!drawPanel.getBrowser().getBrowserBaseFrame().needPaint()) {
			//保证当前应用是活动状态(已经点击了顶部的 Tab--所对应的应用标题)，才刷新。
			return;
		}
		redrawManager.paintView(g);
		modeManager.paint(g);

		BrowserProperty prop = drawPanel.getBrowser().getApplicationProperty();
		Graphics2D g2 = (Graphics2D) g.create();

		waterFontManager.paintWaterOnGP();
	}
	
	/**
	 * @param g2 ：图形上下文环境
	 * @param color ： 画笔（水印字体） 颜色
	 */
	private void paintWaterFont(Graphics2D g2, Color color){
		// Draws nothing unless the policy value is 1. The OperTicketStatic.isOper check below adds
		// a second condition.
		if (getWaterFontPolicyType() != 1) return;
		
		// Viewport size and view position are read here because the watermark is centred on the
		// visible area, not on the whole picture.
		JViewport portal = drawPanel.getBrowser().getDrawScrollPane().getViewport();
		int width = portal.getWidth();
		int height = portal.getHeight();
		Point beyondPort = portal.getViewPosition();
		
	    String fileName = drawPanel.getFileInfo().getFileName();
	    if(!OperTicketStatic.isOper)
	    	return;
	    // A separate Graphics copy is used so the composite, stroke, paint and translation changed
	    // below do not affect g2.
	    Graphics2D  context = (Graphics2D)g2.create();

	    String txt = drawPanel.getBrowser().getCurrentApp().getAppName();
	    
	    // Builds a 3x3 tile: eight pixels take the given colour and the corner pixel (2,2) takes
	    // the contrasting colour from getWaterColor. The filled text therefore shows a sparse dot
	    // pattern instead of a solid colour.
	    BufferedImage bim = new BufferedImage(3,3,BufferedImage.TYPE_INT_RGB);
	    bim.setRGB(0,0,color.getRGB());
	    bim.setRGB(0,1,color.getRGB());
	    bim.setRGB(0,2,color.getRGB());
	    bim.setRGB(1,0,color.getRGB());
	    bim.setRGB(1,1,color.getRGB());
	    bim.setRGB(1,2,color.getRGB());
	    bim.setRGB(2,0,color.getRGB());
	    bim.setRGB(2,1,color.getRGB());
	    bim.setRGB(2,2,getWaterColor(color).getRGB());
	    
	    TexturePaint tp=new TexturePaint(bim,new Rectangle(0,0,3,3));
	    
	    // The font size is the viewport width divided by size. For example, width 3200 gives
	    // 3200/30 = 106, width 2400 gives 120, and width 1500 gives 150. Widths under 1000 keep
	    // the divisor 10, so 800 gives 80.
	    int size = 10;
	    int y = 2;
	    if (width >= 3000) {
	    	size = 30;
	    }
	    else {
	    	if (width >= 2000 && width < 3000) {
	    		size = 20;
	    	}
	    	else {
		    	if (width >= 1000 && width < 2000) {
		    		size = 10;
		    	}	    		
	    	}
	    }
	    Font font = new Font("新宋体", Font.BOLD, width/size);		   
	    drawPanel.getBrowser().getContextManager().getCurrentContext().getContextName();

	    String waterText = txt;
	    // When isOper is set, the fixed rehearsal text replaces the application name as the
	    // watermark text.
	    if (OperTicketStatic.isOper) {
	    	waterText = "操作预演";
	    }
	    
	    // Below scale 1 the current translation is cancelled, so the outline is placed using the
	    // translation-free coordinates computed below.
	    if (drawPanel.getBrowser().getApplicationProperty().getScreenScale() < 1) {
	    	context.translate(-context.getTransform().getTranslateX(),-context.getTransform().getTranslateY());
	    }
	   
	    TextLayout textLayout = new TextLayout(waterText, font, context.getFontRenderContext());
	    int w = (int)textLayout.getBounds().getWidth();  
	    int h = (int)textLayout.getBounds().getHeight();  
	    // The outline is shifted so its bounds sit in the middle of the viewport: view position
	    // plus half the viewport, minus half the text size. For example, view at (400,0), a
	    // 1000x600 viewport and 300x100 text give an origin of (750,250).
	    Shape sha= textLayout.getOutline(AffineTransform.getTranslateInstance(beyondPort.x + width*0.5  - w/2, beyondPort.y + height*0.5 - h/2)); 
	    
	    // SRC_OVER at 0.3 alpha keeps the drawing underneath visible through the watermark.
	    context.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.3f));
	    context.setStroke(new BasicStroke(100));
	    context.setPaint(tp);//手中的画笔
	    context.fill(sha);
	}
	
	/**
	 * @param color ： 水印字体 颜色
	 * @return 返回与 color 的RGB 有明显差异的颜色
	 */
	private Color getWaterColor(Color color){
	    int p = 100;
	    
	    int tmpRed = color.getRed();
	    int tmpGreen = color.getGreen();
	    int tmpBlue = color.getBlue();

	    if(tmpRed == 0 && tmpGreen == 0 && tmpBlue == 0) {
	    	p = 250; 
	    }
	    	    
	    int ar = color.getRed() - p < 0 ? color.getRed() + p : color.getRed() - p;
	    ar = ar >= 255 ? 255 : ar;
	    
	    int ag = color.getGreen() - p < 0 ? color.getGreen() + p : color.getGreen() - p;
	    ag = ag >= 255 ? 255 : ag;
	    int ab = color.getBlue() - p < 0 ? color.getBlue() + p : color.getBlue() - p;
	    ab = ab >= 255 ? 255 : ab;
	    
	    return new Color(ar,ag,ab);
	}

	/**
	 * Rebuilds the view buffer only when the frame's container is visible, the frame is not
	 * minimised and it needs painting. It does not repaint the component, so callers that want the
	 * change on screen, like accidentSignalClick, call repaint() afterwards.
	 */
	public void redraw() {
		BrowserBaseFrame frame = drawPanel.getBrowser().getBrowserBaseFrame();
		if (!frame.getContainer().isVisible()) {
			return;
		}

		if (frame.isMinimized()) {
			return;
		}
		if (!frame.needPaint()) {
			return;
		}
		redrawManager.redrawViewBuffer();
	}

	public boolean startGetData() {
		// Returns false without starting anything when the panel is not a substation and there are
		// no DB linkages at all.
		if ((!drawPanel.isSubStation())&&getLayManager().get_All_DBLinkages().isEmpty()) {
			return false;
		}
		// Any GetData still running is stopped before it is replaced, so at most one fetcher
		// started here keeps running.
		if (getData != null && getData.isStop() == false) {
			System.out.println("getData未 终止-------------------------将结束！！！");
			getData.stopGetData();
		}
		getData = new GetData(this);
		getData.startGetData();
		return true;
	}

	/**
	 * Works like startGetData, but for HisGetData. It returns false when no visible history-data
	 * linkages exist.
	 */
	public boolean startHisGetData() {
		if (getLayManager().getAllVisibledHisDataLinkages().isEmpty())
			return false;
		if (hisGetData != null && hisGetData.isStop() == false) {
			System.out.println("hisGetData未 终止-------------------------将结束！！！");
			hisGetData.stopGetData();
		}
		hisGetData = new HisGetData(this);
		hisGetData.startGetData();
		return true;
	}

	/**
	 * Returns false when there are no visible history DB links. Otherwise it replaces getHisData
	 * with a new instance marked as running. Unlike the two methods above, it does not stop an
	 * earlier instance and calls no start method.
	 */
	public boolean startGetHisData() {

		if (getAllVisibledHisDBLink().isEmpty())
			return false;

		else {
			getHisData = new GetHisData(this);
			this.getHisData.setRunning(true);
			return true;
		}
	}

	/**
	 * Creates a new VisualizationThread on every call. stopVisualizationThread stops only the most
	 * recent one and does nothing when none exists.
	 */
	public void startVisualizationThread() {
		visualizationThread = new VisualizationThread(getDrawPanel());
		visualizationThread.startThread();
	}

	public void stopVisualizationThread() {
		if (visualizationThread != null) {
			visualizationThread.stopThread();
		}
	}

	/**
	 * Replaces the reference only; a GetData that was already running is left as it is.
	 */
	public void set_GetData(GetData gdata) {
		this.getData = gdata;
	}

	/**
	 * 启动相关的线程
	 */
	public void threadStart() {
		// Starts the blink thread, then the light thread, then the accident ring thread when
		// accident-signal figures exist. threadStop undoes all three.
		blinkThread = new BlinkThread(this);
		blinkThread.start();

		lightThread = new LightLinkThread(this);
		lightThread.start();
		
		// 启动故障信号发生
		startAccidentRingThread();
	}

	/**
	 * Scans every figure in the lay manager, not only the visible ones, and keeps the
	 * FigAccidentSignalObj instances. The ring thread is created only when at least one is found,
	 * so accidentRingThread stays null otherwise.
	 */
	private void startAccidentRingThread() {
System.err.println("------------>startAccidentRingThread");
		ArrayList accfigs = new ArrayList();
		ArrayList allFigs = getLayManager().getAllFigs();
		
		for (int i=0; i<allFigs.size();i++) {
			Fig fig =  (Fig)allFigs.get(i);
			if (!(fig instanceof FigAccidentSignalObj)) {
				continue;
			}

			accfigs.add(fig);			
		}
	
		if (accfigs.size() > 0) {
			accidentRingThread = new AccidentRingThread(this, accfigs);
			accidentRingThread.start();
		}
	}

	/**
	 * Each thread reference is interrupted and set to null, so a later threadStart creates new
	 * threads. The null checks allow this method to run before threadStart or more than once. It
	 * also stops zooming, chart figures, background-map flashing, the locate thread and the
	 * picture-version thread.
	 */
	public void threadStop() {
		/* 止动相关的线程 */

		if (accidentRingThread != null) {
			// The thread is both interrupted and told to stop running, so it ends whether it is
			// blocked or in its loop.
			accidentRingThread.interrupt();
			accidentRingThread.setRunning(false);
			accidentRingThread = null;
		}
		
		if (updateThread != null) {
			updateThread.interrupt();
			updateThread = null;
		}
		if (blinkThread != null) {
			blinkThread.interrupt();
			blinkThread = null;
		}
		if (lightThread != null) {
			lightThread.interrupt();
			lightThread = null;
		}
		// zoom线程停止
		if (zoomManager != null) {
			zoomManager.stopThread();
		}
		// 停止图表图元
		layManager.stopFigChart();
		// 停止背景地图刷新线程
		if (backgroundLay instanceof BackgroundMapLay) {
			((BackgroundMapLay) backgroundLay).stopFlashThread();
		}
		// 自动定位线程停止
		if (drawPanel != null) {
			drawPanel.stopLocateThread();
		}
		// 图形版本信息更新线程停止
		if (pictureVersionUpdateThread != null) {
			pictureVersionUpdateThread.stopThread();
		}

	}

	/** 停止所有嵌入面板内容的刷新 */

	public void stopEmbedPanelRefresher() {
		// 停止当前的定时刷新器
		ArrayList figPanels = layManager.getCurrentFigPanels();

		if (figPanels == null)
			return;

		for (int i = 0; i < figPanels.size(); i++) {
			FigPanel figpanel = (FigPanel) figPanels.get(i);
			/** 停止所有的刷新器 */
			if (figpanel.getEmbeddablepanel() != null)
				figpanel.getEmbeddablepanel().stopRefresher();
		}

	}

	/** 启动所有嵌入面板内容的刷新 */
	public void startEmbedPanelRefresher() {
		// 启动当前的定时刷新器
		ArrayList figPanels = layManager.getCurrentFigPanels();

		if (figPanels == null)
			return;

		for (int i = 0; i < figPanels.size(); i++) {
			FigPanel figpanel = (FigPanel) figPanels.get(i);
			/** 启动所有的刷新器 */
			if (figpanel.getEmbeddablepanel() != null)
				figpanel.getEmbeddablepanel().startRefresher();
		}

	}

	public void zoomSurroundCenterTo(float scale) { // 以中心为基准进行缩放
		 getZoomManager().zoomSurroundCenterTo(scale);

	}

	// 先按比例缩放，再将视图移动到对应位置
	public void browserZoom(float scale, int propertyPriCode, int propertySecCode, int viewPriCode, int viewSecCode, int currLayCode, float preLaySlipRate) {
		zoomSurroundCenterTo(scale);
		moveViewToSamePosition(propertyPriCode, propertySecCode, viewPriCode, viewSecCode, currLayCode,preLaySlipRate);
	}

	// X,Y轴方向的缩放因子可以不一样
	public void zoomSurroundCenterTo(float xScale, float yScale) {
		getZoomManager().zoomSurroundCenterTo(xScale, yScale);
	}

	// 缩放比例改变后，保持视图中心点位置并修正相关状态
	public void updateScreenScale(){
		BrowserProperty prop = drawPanel.getBrowser().getApplicationProperty();
		float scale = prop.getScreenScale();
		JViewport viewport = drawPanel.getBrowser().getDrawScrollPane().getViewport();

		float xScale = prop.getWidthScale();
		float yScale = prop.getHighScale();

		float viewX = (float) (viewport.getViewPosition().getX() + viewport.getWidth() / 2) / scale;
		float viewY = (float) (viewport.getViewPosition().getY() + viewport.getHeight() / 2) / scale;

		// Without a current lay, nothing is zoomed, moved or redrawn.
		if (layManager.getCurrentFigLay() != null) {
			if (scale > layManager.getCurrentFigLay().getMaxZoomScale()) {
				scale = layManager.getCurrentFigLay().getMaxZoomScale();
			}

			if (scale < layManager.getCurrentFigLay().getMinZoomScale()) {
				scale = layManager.getCurrentFigLay().getMinZoomScale();
			}

			zoomScreenTo(scale);
			moveViewTo(viewX - viewport.getWidth() / 2 / scale, viewY - viewport.getHeight() / 2 / scale);
			redraw();
		}

	}

	/**
	 * After the lay changes, updateScreenScale applies the new lay's zoom limits and centres the
	 * view again. The lay jumps below do the same.
	 */
	public void jumpToPreviousLay() {
		layManager.jumpToPreviousLay();
		updateScreenScale();
	}

	public void jumpToNextLay() {
		layManager.jumpToNextLay();
		updateScreenScale();
	}

	public void jumpToTheFirstLay() {
		layManager.jumpToTheFirstLay();
		updateScreenScale();
	}

	public void jumpToTheLastLay() {
		layManager.jumpToTheLastLay();
		updateScreenScale();
	}

	public void jumpToLay(int layNumber) {
		layManager.jumpToLay(layNumber);
		updateScreenScale();
	}

	public ArrayList getAllVisibledFigs() {
		return layManager.getAllVisibledFigs();
	}

	public ArrayList getAllFigs() {
		return layManager.getAllFigs();
	}

	/* LayManager相关 */
	public ArrayList getAllVisibledDBLinkages() {
		return layManager.getAllVisibledDBLinkages();
	}
	
	public ArrayList getAllVisibledHisDataLinkages() {
		return layManager.getAllVisibledHisDataLinkages();
	}
	
	public ArrayList getAllVisibledHisDBLink() {
		return layManager.getAllVisibledHisDBLink();
	}

	public ArrayList getFigPanels() {
		return layManager.getCurrentFigPanels();
	}

	public void addHisDBLink(HisDBLink hdb){
		layManager.addHisDBLink(hdb);
	}
	
	public ArrayList getAllVisibledFigElements() {
		return layManager.getAllVisibledFigElements();
	}

	public ArrayList getAllFigElements() {
		return layManager.getAllFigElements();
	}

	public Hashtable getIndexFigs() {
		return layManager.getIndexFigs();
	}

	/**
	 * Moves the dynamic values into figure parts through the renderer.
	 */
	public void updateFigDBProperty() {
		figElementDynamicRenderer.translateElementParts();
	}
	
	/**
	 * Overridden to do nothing here.
	 */
	@Override
	public void UpdateHisFigDBProperty() {
	}

	public DrawPanel getDrawPanel() {
		return drawPanel;
	}

	public void setDrawPanel(DrawPanel drawPanel) {
		this.drawPanel = drawPanel;
	}

	public LayManager getLayManager() {
		return layManager;
	}

	public void setLayManager(LayManager layManager) {
		this.layManager = layManager;
	}

	public RedrawManager getRedrawManager() {
		return redrawManager;
	}

	/**
	 * Sets the same field as setRedrawManager.
	 */
	public void serRedrawManager(RedrawManager redrawManager) {
		this.redrawManager = redrawManager;
	}
	
	
	public ModeManager getModeManager() {
		return modeManager;
	}

	public void setModeManager(ModeManager modeManager) {
		this.modeManager = modeManager;
	}

	public KeySetManager getKeySetManager() {
		return keySetManager;
	}

	public void setPointDragManager(PointDragManager pointDragManager) {
		this.pointDragManager = pointDragManager;
	}
	
	public PointDragManager getPointDragManager() {
		return pointDragManager;
	}

	public void setKeySetManager(KeySetManager keySetManager) {
		this.keySetManager = keySetManager;
	}

	/* UpdateThread */
	public UpdateThread getUpdateThread() {
		return updateThread;
	}

	public void setUpdateThread(UpdateThread updateThread) {
		this.updateThread = updateThread;
	}

	/* BlinkThread */
	public BlinkThread getBlinkThread() {
		return blinkThread;
	}

	public void setBlinkThread(BlinkThread blinkThread) {
		this.blinkThread = blinkThread;
	}

	/* LightLinkThread */
	public LightLinkThread getLightThread() {
		return lightThread;
	}

	public void setLightThread(LightLinkThread lightThread) {
		this.lightThread = lightThread;
	}

	/**
	 * 键盘输入事件
	 *
	 * @param e
	 *                KeyEvent
	 */
	public void keyTyped(KeyEvent e) {
		modeManager.keyTyped(e);
	}

	/**
	 * 继承方法
	 *
	 * @param e
	 *                KeyEvent
	 */
	public void keyPressed(KeyEvent e) {
		modeManager.keyPressed(e);

	}

	/**
	 * 继承方法
	 *
	 * @param e
	 *                KeyEvent
	 */
	public void keyReleased(KeyEvent e) {
	}

	/**
	 * 继承方法
	 *
	 * @param e
	 *                MouseEvent
	 */
	public void mouseClicked(MouseEvent e) {
		// The mode manager handles the click first. The accident-signal hit test then runs on
		// every click, whatever the mode.
		modeManager.mouseClicked(e);
		accidentSignalClick(e);
	}
	
	/**
	 * 处理故障、告警信号图元的点击
	 * @param e
	 */
	private void accidentSignalClick(MouseEvent e){
		//处理故障告警信号
		Object fig = null;
		BrowserProperty prop = drawPanel.getBrowser().getApplicationProperty();
		ArrayList 	allfigs = drawPanel.getManager().getLayManager().getAllVisibledFigs();
		
		ArrayList<FigAccidentSignalObj> osofs = new ArrayList<FigAccidentSignalObj>();


		for(int i=0;i<allfigs.size();i++){
			Fig findfig = (Fig)allfigs.get(i);
			if(!findfig.isSelectOn(e.getX()/(prop.getScreenScale()*prop.getWidthScale()),e.getY()/(prop.getScreenScale()*prop.getHighScale()),prop.getSelectRectangleSize()/drawPanel.getApp().getScreenScale())){
				continue;
			}	
			
			if(!(findfig instanceof FigAccidentSignalObj)) continue;

			FigAccidentSignalObj ro = (FigAccidentSignalObj)findfig;
			
			// Clicking a non-legend signal figure copies its ring list and plant name to the first
			// accident-signal figure whose legend flag is "1". It also writes the plant name into
			// the first UILabel found among FigSwing figures.
			if(!"1".equals(findfig.getLegendflag())){ //点击非图例区域
				for(int j=0; j < allfigs.size(); j++){
					Fig legendFig = (Fig)allfigs.get(j);
					if ("1".equals(legendFig.getLegendflag()) && legendFig instanceof FigAccidentSignalObj) {
						//设置图例区域Fig为当前选中Fig数据
						legendFig.setAccidentRingList(findfig.getAccidentRingList());
						legendFig.setPlantName(findfig.getPlantName());
						// 更改标签图例显示
						for (int k = 0; k < allfigs.size(); k++) {
							Fig fig1 = (Fig)allfigs.get(k);
							
							if (fig1 instanceof FigSwing) {
								FigSwing fig2 = (FigSwing)fig1;
								
								if (fig2.getUIComponent() instanceof UILabel) {
									((UILabel)fig2.getUIComponent()).setText(findfig.getPlantName());
									break;
								}	
							}
						}
						//刷新界面
						drawPanel.getManager().redraw();
						drawPanel.getManager().getDrawPanel().repaint();
						break;
					}		
				}
				
				// Non-legend figures never reach the ring hit test below.
				continue;
			}
			
			//点击图例区域时，遍历当前地区对应的所有内环告警信息
			for(int m=0;m < findfig.getAccidentRingList().size() ;m++){
				AccidentSignalRing subRing = findfig.getAccidentRingList().get(m);
				boolean isShapIn = getAlterShape(ro, subRing).contains(e.getX()/(prop.getScreenScale()*prop.getWidthScale()),e.getY()/(prop.getScreenScale()*prop.getHighScale()));
				if(isShapIn){
System.err.println("###subRing--->" + subRing.getLabel());					
System.err.println("###isShapIn--->" + isShapIn);
					// An IOException is only printed, so the other rings and figures are still
					// processed.
					try {
						openPanel(subRing, e);
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}	
			}
		}
	}
	
	/**
	 * Asks the ring for its shape inside the square that initRectangle builds from the figure's
	 * bounds.
	 */
	public Shape getAlterShape(FigAccidentSignalObj fig, AccidentSignalRing subR){
		return subR.getShape(initRectangle(fig));
	}
	
	/**
	 * 初始化矩形框
	 * @param fig
	 * @return
	 */
	public Rectangle2D initRectangle(FigAccidentSignalObj fig){
		// Builds a square at the figure's top-left corner whose side is the smaller of its width
		// and height. For example, corners (10,20)-(110,80) give width 100 and height 60, so the
		// square is (10,20,60,60). Equal sides take the else branch and give the same result.
		Rectangle2D rectangle2D = null;
		
		double rectangleWidth = fig.getRightLowX()-fig.getLeftTopX();
		double rectangleHeight = fig.getRightLowY()-fig.getLeftTopY();
		if(rectangleWidth>rectangleHeight){
			rectangle2D= new Rectangle2D.Double(
					fig.getLeftTopX(), 
					fig.getLeftTopY(), 
					rectangleHeight, 
					rectangleHeight); 
		}else{
			rectangle2D= new Rectangle2D.Double(
					fig.getLeftTopX(), 
					fig.getLeftTopY(), 
					rectangleWidth, 
					rectangleWidth); 
		}
		
		return rectangle2D;
	}
	
	/**
	 * A null ring does nothing. First- and second-equipment rings open the same FesFrame dialog
	 * through processingUI. Bus, plant, data-jump and manual-shutdown rings open a new base frame
	 * for a fixed picture file, using the clicked component as parent. TotalFault and the two PMU
	 * ring types do nothing.
	 */
	private void openPanel(AccidentSignalRing subRing, MouseEvent e) throws IOException{
		if(subRing != null){
			if (subRing instanceof FirstEquipment) {
		        // 为了确保只弹出一个打开应用对话框
		        if (fesFrame != null) {
		            return;
		        }
		        processingUI(new Runnable() {
		            public void run() {
		                try {
							
							String defaultTitle = I18N.getString("Fes.DEFAULT_APP_TITLE");
		                    
			                // 构造对话框
			                fesFrame = new FesFrame();
			                fesFrame.setTitle(defaultTitle);

			                fesFrame.setSize(500, 400);
			                fesFrame.setApplicationCenter();
		                    
			                // 显示对话框
			                fesFrame.setVisible(true);
			    
							// 为输入对话框添加窗口监听器
			                fesFrame.addWindowListener(new WindowAdapter() {
							         public void windowClosing(WindowEvent e) {
							             fesFrame = null;
							         }
			                 });

		                } catch (Exception ex) {
		                }
		            }
		        });
			} else if (subRing instanceof SecondEquipment) {
		        // 为了确保只弹出一个打开应用对话框
		        if (fesFrame != null) {
		            return;
		        }
		        processingUI(new Runnable() {
		            public void run() {
		                try {
							
							String defaultTitle = I18N.getString("Fes.DEFAULT_APP_TITLE");
		                    
			                // 构造对话框
			                fesFrame = new FesFrame();
			                fesFrame.setTitle(defaultTitle);

			                fesFrame.setSize(500, 400);
			                fesFrame.setApplicationCenter();
		                    
			                // 显示对话框
			                fesFrame.setVisible(true);
			    
							// 为输入对话框添加窗口监听器
			                fesFrame.addWindowListener(new WindowAdapter() {
							         public void windowClosing(WindowEvent e) {
							             fesFrame = null;
							         }
			                 });

		                } catch (Exception ex) {
		                }
		            }
		        });

				
			} else if (subRing instanceof TotalFault) { //全站故障
				
			} else if (subRing instanceof UnbalanceActPowOfBus) { //母线不平衡电量
				// The event source is cast to Component because createNewBaseFrame takes the
				// component the new frame is opened from.
				manageUbActPowOfBus = BrowserBaseFrameManager.getInstance();
				manageUbActPowOfBus.createNewBaseFrame((Component)e.getSource(), new FileInfo("LN.pas1_rtnet_precheck_unblbus.sys.pic.g"));
			} else if (subRing instanceof UnbalanceActPowOfPlant) { //厂站总功率不平衡
				manageUbActPowOfPlant = BrowserBaseFrameManager.getInstance();
				manageUbActPowOfPlant.createNewBaseFrame((Component)e.getSource(), new FileInfo("LN.pas1_rtnet_precheck_unblst.sys.pic.g"));
			} else if (subRing instanceof DataJump) { //数据突变
				manageDataJump = BrowserBaseFrameManager.getInstance();
				manageDataJump.createNewBaseFrame((Component)e.getSource(), new FileInfo("LN.pas1_rtnet_precheck_oldmeas.sys.pic.g"));
			} else if (subRing instanceof PmuManStatus) {
				
			} else if (subRing instanceof PmuDataStatus) {
				
			} else if (subRing instanceof ManShutDown) { //厂站手工停
				manageManShutDown = BrowserBaseFrameManager.getInstance();
				manageManShutDown.createNewBaseFrame((Component)e.getSource(), new FileInfo("LN.pas1_rtnet_manual_stnotuse.sys.pic.g"));
			}
			
		}
	}
	
	/**
	 * 打开相应应用，添加打开进度对话框
	 */
	public void processingUI(Runnable longTask){
		//显示一个提示打开应用的进度条,
	    UIProgressDialog.executeForeground(
				longTask, 
				drawPanel.getBrowser().getAncestorFrame(), 
				"打开应用", 
				"正在打开应用,请稍后...", 
				false, 
				true);
	}


	/**
	 * 继承方法
	 *
	 * @param e
	 *                MouseEvent
	 */
	public void mousePressed(MouseEvent e) {
		// Press, release, drag and wheel events are all sent on to the mode manager.
		modeManager.mousePressed(e);
	}

	/**
	 * 继承方法
	 *
	 * @param e
	 *                MouseEvent
	 */
	public void mouseReleased(MouseEvent e) {
		modeManager.mouseReleased(e);
	}

	/**
	 * 继承方法
	 *
	 * @param e
	 *                MouseEvent
	 */
	public void mouseEntered(MouseEvent e) {
	}

	/**
	 * 继承方法
	 *
	 * @param e
	 *                MouseEvent
	 */
	public void mouseExited(MouseEvent e) {
		// Leaving the panel is passed to the mode manager as a move, and the key-set manager's tip
		// timer is stopped.
		modeManager.mouseMoved(e);
		keySetManager.stopShowTipTimer();

	}

	/**
	 * 文本编辑区的拖动
	 *
	 * @param e
	 *                MouseEvent
	 */
	public void mouseDragged(MouseEvent e) {
		modeManager.mouseDragged(e);

	}

	/**
	 * 继承方法 通过checkManager来认真鉴别是否需要重绘
	 *
	 * @param e
	 *                MouseEvent
	 */
	public void mouseMoved(MouseEvent e) {
		// The check manager sees the move before the mode manager does.
		checkManager.mouseMoved(e);

		modeManager.mouseMoved(e);
	}

	
	public void mouseWheelMoved(MouseWheelEvent e) {
		modeManager.mouseWheelMoved(e);
	}
	
	/* Zoom操作*/
	/**
	 * @param percent
	 */
		public void zoomScreenTo(float percent) { //用一个比例进行缩放
		int w;
		int h;
		float previousScale;
		float currentScale;

		/* 获得当前浏览器的比例与当前Lay的默认比例 */
		BrowserProperty prop = drawPanel.getBrowser().getApplicationProperty();
		previousScale = prop.getScreenScale();
		float xScale = prop.getWidthScale();
		float yScale = prop.getHighScale();

		/** 计算缩放后的浏览器的绝对尺寸，逻辑长宽均乘于以缩放比率 */
		if (percent < layManager.getCurrentFigLay().getMinZoomScale()) {
			percent = layManager.getCurrentFigLay().getMinZoomScale();
		}
		if (percent > layManager.getCurrentFigLay().getMaxZoomScale()) {
			percent = layManager.getCurrentFigLay().getMaxZoomScale();
		}
		prop.setScreenScale(percent);
		w = (int) (drawPanel.getManager().getLayManager().getCurrentLayWidth() * percent * xScale);
		h = (int) (drawPanel.getManager().getLayManager().getCurrentLayHeight() * percent * yScale);

		/** 重新设置drawPanel的显示大小 */
		drawPanel.setSize(new Dimension(w, h));
		drawPanel.setMaximumSize(new Dimension(w, h));
		drawPanel.setMinimumSize(new Dimension(w, h));
		drawPanel.setPreferredSize(new Dimension(w, h));

		// 重新加入中间面板,刷新图形
		drawPanel.getBrowser().getDrawScrollPane().getViewport().add(drawPanel.getBrowser().getMidPanel());
		drawPanel.getBrowser().getDrawScrollPane().getViewport().setFocusable(true);

		// Read back from the property, so the event carries the clamped value rather than the
		// requested one.
		currentScale = drawPanel.getBrowser().getApplicationProperty().getScreenScale();
		ZoomEvent zoomEvent = new ZoomEvent(drawPanel, previousScale, currentScale);
		// 触发Zoom事件
		drawPanel.getBrowser().fireBrowserEvent(zoomEvent);
		//自动跟着浏览器一起缩放
		BrowserAppletManager.updateAppletSize(drawPanel, currentScale);
		/* 重新设置AnimatoImg图片面板的位置和大小 */
		resetAnimatorImagePanel(percent);
	}
	
	/* Zoom操作*/
	/**
	 * @param xScale
	 * @param yScale
	 */
	public void zoomScreenTo(float xScale, float yScale) { // X,Y轴方向分别按比例进行缩放
		int w;
		int h;
		float previousscaleOnX;
		float previousscaleOnY;

		/* 获得当前浏览器的比例与当前Lay的默认比例 */
		BrowserProperty prop = drawPanel.getBrowser().getApplicationProperty();
		previousscaleOnX = prop.getWidthScale();
		previousscaleOnY = prop.getHighScale();

		/** 计算缩放后的浏览器的绝对尺寸，逻辑长宽均乘于以缩放比率 */

		prop.setWidthScale(xScale);
		prop.setHighScale(yScale);

		w = (int) (drawPanel.getManager().getLayManager().getCurrentLayWidth() * xScale);
		h = (int) (drawPanel.getManager().getLayManager().getCurrentLayHeight() * yScale);

		/** 重新设置drawPanel的显示大小 */
		drawPanel.setSize(new Dimension(w, h));
		drawPanel.setMaximumSize(new Dimension(w, h));
		drawPanel.setMinimumSize(new Dimension(w, h));
		drawPanel.setPreferredSize(new Dimension(w, h));

		// 重新加入中间面板,刷新图形
		drawPanel.getBrowser().getDrawScrollPane().getViewport().add(drawPanel.getBrowser().getMidPanel());
		ZoomEvent zoomEvent = new ZoomEvent(drawPanel, previousscaleOnX, previousscaleOnY, xScale, yScale);

		// 触发Zoom事件
		drawPanel.getBrowser().fireBrowserEvent(zoomEvent);

		// 自动跟着浏览器一起缩放
		BrowserAppletManager.updateAppletSize(drawPanel, xScale, yScale);		
	}

	/**
	 * 重设图片面板的大小、位置。 图片面板显示的图片将随着画面的大小而重设。配合客户端的适应机制
	 *
	 * @param percent
	 */
	void resetAnimatorImagePanel(float percent) {
		// Every entry is cast to FigImage and given the new percent so its dynamic image panel
		// matches the zoomed picture.
		ArrayList animatorImgs = getLayManager().getAnimatorImgList();
		FigImage fig = null;
		for (int i = 0; i < animatorImgs.size(); i++) {
			fig = (FigImage) animatorImgs.get(i);
			fig.adjustDyImgPanel(percent);
		}

	}
	
    /**
     * 获取水印策略类别
     * @return 水印策略类别（0 不显示水印字体、1 显示水印字体）
     */
    public static int getWaterFontPolicyType(){
    	// The config is read once and the value is kept in a static field, so later config changes
    	// are not seen. A non-numeric value becomes 0, and any value other than 1 stops
    	// paintWaterFont from drawing.
    	if (waterFontPolicyType == -1) {
    		String defaultVal  = "";
            defaultVal = VersionConfigure.getInstance().getVersionInfo(configWaterFontPolicyType).getValue().toString();
            
            try {
            	waterFontPolicyType = Integer.parseInt(defaultVal);
			} catch (NumberFormatException e) {
				waterFontPolicyType = 0;
			}
    	}
    	
    	return waterFontPolicyType;
    }
    
	/**
	 * 
	 * @param hs
	 * @return 由重绘管理器给出的图元列表
	 */
	public ArrayList getDblHtFigs(Hashtable hs){
		// Delegates to the redraw manager, whichever kind was chosen in the constructor.
		return redrawManager.getDblHtFigs(hs);
	}

	/* 重设图片面板的大小、位置。
	 * 图片面板显示的图片将随着画面的大小而重设。
	 * 配合客户端的适应机制 */

    void resetFigAnimatorImagePanel(float percent){
    	// A null list is skipped. Entries are cast to FigAnimatorAjust.
    	ArrayList animatorImgs = getLayManager().getFigAnimatorList();
    	FigAnimatorAjust fig = null;
    	if(animatorImgs != null){
        	for(int i = 0;i < animatorImgs.size(); i++){
        		fig = (FigAnimatorAjust)animatorImgs.get(i);
        		fig.adjustDyImgPanel(percent);
        	}	
    	}

    }
	
	/**
	 * Turns logical (x,y) into pixels using screen scale × width or height scale, then clamps to
	 * the range 0 to (scaled lay size − viewport size). For example, lay width 1000, scale 2 and
	 * viewport 800 give a limit of 1200, so x 700 (1400 pixels) is clamped to 1200.
	 */
	public void moveViewTo(float x, float y) {
		int headx; // 缩放后的绝对尺寸-宽
		int heady; // 缩放后的绝对尺寸-长

		/* 获得当前浏览器的比例与当前Lay的默认比例 */
		BrowserProperty prop = drawPanel.getBrowser().getApplicationProperty();
		float scale = prop.getScreenScale();
		float widthScale = prop.getWidthScale();
		float highScale = prop.getHighScale();

		headx = (int) (x * scale * widthScale);
		heady = (int) (y * scale * highScale);

		// 视图位置不超出画面范围
		int maxHeadX = (int) (drawPanel.getManager().getLayManager().getCurrentLayWidth() * scale * widthScale - drawPanel.getBrowser().getDrawScrollPane().getViewport().getWidth());
		int maxHeadY = (int) (drawPanel.getManager().getLayManager().getCurrentLayHeight() * scale * highScale - drawPanel.getBrowser().getDrawScrollPane().getViewport().getHeight());

		if (headx > maxHeadX) {
			headx = maxHeadX;
		}

		// The lower clamps run after the upper ones. When the picture is smaller than the viewport
		// the upper limit is negative, and the position ends up at 0.
		if (headx < 0) {
			headx = 0;
		}

		if (heady > maxHeadY) {
			heady = maxHeadY;
		}

		if (heady < 0) {
			heady = 0;
		}
		drawPanel.getBrowser().getDrawScrollPane().getViewport().setViewPosition(new Point(headx, heady));
	}

	/**
	 * Does nothing when currentScale is outside the current lay's range. The new head is the
	 * previous head scaled by current/previous, plus any drift of the view since then. For
	 * example, previous head 100, scale 1 to 2 and an unchanged view give 200. No bounds clamping
	 * is applied here.
	 */
	public void moveViewToSamePosition(int previousHeadX, int previousHeadY, float previousScale, float currentScale) { // 移动浏览器到原先的位置，对于设备移动的情况
		/** 超过缩放比例的上限或者下限，不允许缩放 */
		if (currentScale > layManager.getCurrentFigLay().getMaxZoomScale()) {
			return;
		}
		if (currentScale < layManager.getCurrentFigLay().getMinZoomScale()) {
			return;
		}
		
		JViewport viewport = drawPanel.getBrowser().getDrawScrollPane().getViewport();
		double currentHeadX = viewport.getViewPosition().getX();
		double currentHeadY = viewport.getViewPosition().getY();
		drawPanel.getBrowser().getDrawScrollPane().getViewport().setViewPosition(new Point(
																						(int) (previousHeadX * currentScale / previousScale + currentHeadX - previousHeadX),
																						(int) (previousHeadY * currentScale / previousScale + currentHeadY - previousHeadY)));
	}

	/**
	 * Does not move when the current scale is outside the lay's range. When currLayCode equals the
	 * current lay number, head = scale × propertyPriCode / preLaySlipRate − viewPriCode; for
	 * example, 2 × 300 / 1.5 − 100 = 300. When the lay numbers differ, the max zoom scales of the
	 * lays in between are multiplied to adjust the result.
	 */
	public void moveViewToSamePosition(int propertyPriCode, int propertySecCode, int viewPriCode, int viewSecCode, int currLayCode, float preLaySlipRate) {
		float scale = drawPanel.getBrowser().getApplicationProperty().getScreenScale();
		/** 超过缩放比例的上限或者下限，不移动 */
		if (scale > layManager.getCurrentFigLay().getMaxZoomScale()) {
			return;
		}
		if (scale < layManager.getCurrentFigLay().getMinZoomScale()) {
			return;
		}

		short currLayNumber = drawPanel.getManager().getLayManager().getCurrentFigLayNumber();
		int headx = 0;
		int heady = 0;
		if (currLayCode == currLayNumber) {
			headx = (int) (scale * propertyPriCode / preLaySlipRate - viewPriCode);
			heady = (int) (scale * propertySecCode / preLaySlipRate - viewSecCode);
		} else if (currLayCode > currLayNumber) {
			// 累乘所跨越各层的最大缩放比例
			float layRate = 1.0f;
			// Lay numbers are used directly as indexes into getFigLays(). Going from current lay 0
			// to code 2 with max scales 2 and 3 gives layRate 6, which divides the position. The
			// reverse direction multiplies by it.
			for (int i = currLayNumber; i < currLayCode; i++) {
				layRate *= getLayManager().getFigLays().get(i).getMaxZoomScale();
			}
			headx = (int) (scale * propertyPriCode / (layRate * preLaySlipRate) - viewPriCode);
			heady = (int) (scale * propertySecCode / (layRate * preLaySlipRate) - viewSecCode);
		} else if (currLayCode < currLayNumber) {
			float layRate = 1.0f;
			for (int i = currLayCode; i < currLayNumber; i++) {
				layRate *= getLayManager().getFigLays().get(i).getMaxZoomScale();
			}
			headx = (int) (scale * layRate * propertyPriCode / preLaySlipRate - viewPriCode);
			heady = (int) (scale * layRate * propertySecCode / preLaySlipRate - viewSecCode);
		}

		// Clamps against the panel's current size, which zoomScreenTo set, minus the viewport. The
		// clamp to 0 comes last, so it wins when the panel is smaller than the viewport.
		JScrollPane drawScrollPane = drawPanel.getBrowser().getDrawScrollPane();
		if (headx + drawScrollPane.getViewport().getWidth() > drawPanel.getWidth()) {
			headx = drawPanel.getWidth() - drawScrollPane.getViewport().getWidth();
		}
		if (heady + drawScrollPane.getViewport().getHeight() > drawPanel.getHeight()) {
			heady = drawPanel.getHeight() - drawScrollPane.getViewport().getHeight();
		}
		if (headx < 0) {
			headx = 0;
		}
		if (heady < 0) {
			heady = 0;
		}
		drawPanel.getBrowser().getDrawScrollPane().getViewport().setViewPosition(new Point(headx, heady));
	}

	/* ZoomManager相关 */
	public GetData get_GetData() {
		return getData;
	}

	public HisGetData get_HisGetData() {
		return hisGetData;
	}

	public GetHisData get_GetHisData() {
		return getHisData;
	}

	public FigElementDynamicRenderer getFigElementDynamicRenderer() {
		return figElementDynamicRenderer;
	}
	
	/**
	 * Looks up the figure for every DB linkage by its id, boxed as a Long, in the index figures.
	 * Every linkage id must be present in the index, because the figure found is used without a
	 * null check.
	 */
	public Vector FigMetaThreadManage(){
		ArrayList mygets = this.getLayManager().get_All_DBLinkages();
		ListIterator myiter = mygets.listIterator();
		DBlinkage myg = null;
		Fig myf = null;
		Vector vec_mets = new Vector();
		while(myiter.hasNext())
		{
			myg = (DBlinkage)myiter.next();
			myf = drawPanel.getManager().getIndexFigs().get(new Long(myg.getId()));
			// Figures with shape ID 88 are cast to FigMeta, and their my_thread is collected.
			if(myf.getShapeID() == 88){
			 vec_mets.add(((FigMeta)myf).my_thread);
			}
		}
		return vec_mets;
	}

	public CheckManager getCheckManager(){
		return checkManager;
	}

	public void backToDefaultMode() {
		// The current mode's quit() runs before the default mode becomes current, and then the
		// panel cursor is reset.
		drawPanel.getManager().getModeManager().getCurrentMode().quit();
		drawPanel.getManager().getModeManager().setDefaultModeToCurrentMode();
		drawPanel.setCursor(ResourceStorage.cursorDrawPanel);
		
	}

	public void setRedrawManager(RedrawManager redrawManager) {
		this.redrawManager = redrawManager;
	}

	/**
	 * For each visible HisDBLink it builds the final SQL from the user query. It inserts key
	 * columns, adds a time condition for the report type, picks the history database by year and
	 * the table by quarter, and stores the result with setSql. It is synchronized with
	 * saveHistoryData on this manager, so the two never run at the same time.
	 */
	public synchronized void buildHistoryDataSql(){
		HisDBLink hdb=null;
		for (int j = 0; j < this.getAllVisibledHisDBLink().size(); j++) {
			hdb=(HisDBLink)this.getAllVisibledHisDBLink().get(j);
			//处理历史数据
			Vector unitKeyword=hdb.pickUnitKeyword();
			String keyword=hdb.getKeyword();
			Vector ddateCol=hdb.getDDateCol();
			String userSelect=hdb.getUserSelect();
			try {
				
				//选择当中修改算法
				String string=getDrawPanel().getFileInfo().toString();
				// Only the last "/" segment of the file info is kept; its prefix is checked below.
				String curfile1[]=string.split("/");
				string=curfile1[curfile1.length-1];
				Calendar cal=GregorianCalendar.getInstance();
		    	//根据条件选择数据
				
				int report_type=hdb.getReportType();
				String timeName=hdb.getTimeCol();
				int toY = 0;
				int toM = 0;
				String timestr = "";
	    		String dbname=hdb.getDBName().toString();
	    		String tname=hdb.getTableName().toString();
				// For day, month or year queries nothing is rewritten, and setSql below stores the
				// user query unchanged.
				if(hdb.getUserSelect().equals("day")||hdb.getUserSelect().equals("month")||hdb.getUserSelect().equals("year")){
					
				}
				else{
					timestr = ((JButton)getDrawPanel().getBrowser().getClientProperty("ReportDateButton")).getToolTipText();
		    		// The year is the first four characters of the report button's tooltip. A
		    		// one-digit month leaves "digit-" in characters 5–6: for example, "7-" gives
		    		// 7, while "11" gives 11.
		    		toY = Integer.parseInt(timestr.substring(0,4));
		    		
		    		String shortMon = timestr.substring(5,7);
		    		if(shortMon.substring(1,2).equals("-")){
		    			
		    			toM= (Integer.parseInt(shortMon.substring(0,1)));
		    			
		    		}else{
		    			toM=Integer.parseInt(shortMon);
		    		}
		    		// The first file-name prefix replaces the date with the current calendar day
		    		// and the second with the previous day. timestr is rebuilt without zero
		    		// padding, for example year-7-5.
		    		if(string.startsWith("今日")){
		    			
		    			int year=cal.get(Calendar.YEAR);
		    			int month=cal.get(Calendar.MONTH)+1;
		    			int day=cal.get(Calendar.DAY_OF_MONTH);
		    			timestr=String.valueOf(year)+"-"+String.valueOf(month)+"-"+String.valueOf(day);
		    			toY=year;
		    			toM=month;
		    		}else
		    			if(string.startsWith("昨日")){
			    			cal.add(Calendar.DAY_OF_MONTH, -1);
			    			int year=cal.get(Calendar.YEAR);
			    			int month=cal.get(Calendar.MONTH)+1;
			    			int day=cal.get(Calendar.DAY_OF_MONTH);
			    			timestr=String.valueOf(year)+"-"+String.valueOf(month)+"-"+String.valueOf(day);
			    			toY=year;
			    			toM=month;
		    		}
		    		String addwhere = "";
					
		    		// Each unit keyword is inserted right after the first seven characters of the
		    		// query. Inserting A and then B gives "B,A," at the front, so the keywords end
		    		// up in reverse order. Keywords that are date columns are wrapped in
		    		// to_char(...,'yyyy-mm-dd').
		    		if(hdb.getUpdateFlag()==true){
			    		String	newsql=userSelect.substring(0,userSelect.lastIndexOf("from"));
			    		String part1=userSelect.substring(0,7);
						String	part2=userSelect.substring(7,userSelect.length());
						int k=0;
			    		for(k=0;k<unitKeyword.size();k++){
			    			int flag=0;
			    			for(int m=0;m<ddateCol.size();m++){
			    				if(unitKeyword.get(k).toString().equals(ddateCol.get(m).toString())){
			    					flag=1;
			    					break;
			    				}
			    			}
			    			if(flag!=0){
								userSelect=part1+"to_char("+unitKeyword.get(k)+",'yyyy-mm-dd'),"
								+part2;
				    			part1=userSelect.substring(0,7);
								part2=userSelect.substring(7,userSelect.length());
			    			}else{
								userSelect=part1+unitKeyword.get(k)+","
								+part2;
				    			part1=userSelect.substring(0,7);
								part2=userSelect.substring(7,userSelect.length());
			    			}
						}				

		    		} else if(!keyword.equals("")){
			    		String	newsql=userSelect.substring(0,userSelect.lastIndexOf("from"));
			    		String part1=userSelect.substring(0,7);
						String	part2=userSelect.substring(7,userSelect.length());
				    	
		    			int flag=0;
		    			for(int m=0;m<ddateCol.size();m++){
		    				if(keyword.equals(ddateCol.get(m).toString())){
		    					flag=1;
		    					break;
		    				}
		    			}	
		    			
		    			if(flag!=0){
							userSelect=part1+"to_char("+keyword+",'yyyy-mm-dd'),"
							+part2;
		    			}else{
							userSelect=part1+keyword+","
							+part2;		    				
		    			}
		    		}
		    		//填充sql语句的时间字段
					if(report_type==2){
						int n = timeName.indexOf("+");
						boolean flag= false;
						String 	monthfield = timeName.substring(0,n);
						String  yearfield  = timeName.substring(n+1,timeName.length());
						addwhere = yearfield + "=" + toY + " and "
									+ monthfield + "=" + toM +" ";
			
					}else{
						if(report_type == 1||report_type == 3){
							boolean flag = false;
							for(int i =0;i<hdb.getDDateCol().size();i++){
								if(timeName.equals(hdb.getDDateCol().get(i).toString())){
									flag = true;
									break;
								}
							}
							if(flag){
								addwhere = timeName + "=to_date('"
											+ timestr +"','yyyy-mm-dd') ";
							}else{
								if(report_type == 1){
									addwhere = timeName + "=" + timestr +" ";
								}
								else{
									if(report_type==3){
										addwhere = timeName + "=" + toY +" ";
									}		
								}					
							}
						}
					}
			
					String lastorahis=userSelect.substring(userSelect.length()-7,userSelect.length());
					// An empty addwhere is never added, because lastIndexOf("") returns the string
					// length rather than -1. A condition already present after "from" is also not
					// added again.
					if(userSelect.substring(userSelect.lastIndexOf("from"),userSelect.length()).lastIndexOf(addwhere)==-1){
						if(lastorahis.equals("@orahis")){
							userSelect = userSelect +" where " + addwhere;
						}
						else{
							
							// An existing where clause is wrapped in parentheses and the new
							// condition is ANDed to it, with any order clause kept at the end. For
							// example, "where a=1 order by b" becomes "where (a=1) and <cond>
							// order by b". Without a where, one is inserted just after "orahis"
							// plus one character.
							if(userSelect.lastIndexOf("where")!=-1){
								int where=userSelect.lastIndexOf("where");
								String part3=userSelect.substring(0,where+5);
								String part4=userSelect.substring(where+6,userSelect.length());
								int order=part4.lastIndexOf("order");
								if(order==-1){
									userSelect = part3+" ("+part4+") and " + addwhere;
								}else{
									order=userSelect.lastIndexOf("order");
									part4=userSelect.substring(where+6,order-1);
									String part5=userSelect.substring(order,userSelect.length());
									userSelect = part3+" ("+part4+") and " + addwhere+part5;
								}
								
							}else
							{
								int orahis=userSelect.lastIndexOf("orahis");
								String part3=userSelect.substring(0,orahis+7);
								String part4=userSelect.substring(orahis+7,userSelect.length());
								userSelect = part3+"where "+ addwhere+part4;
							}
						}
					}
		    		// Even years point the query at hisdb2 and odd years at hisdb1. The upper-case
		    		// schema name is replaced with the lower-case one.
		    		if(toY%2==0){
		    			if(userSelect.indexOf("hisdb1.")!=-1)userSelect=userSelect.replaceAll("hisdb1.","hisdb2.");
		    			if(userSelect.indexOf("HISDB1.")!=-1)userSelect=userSelect.replaceAll("HISDB1.","hisdb2.");
		    		}
		    		else if(toY%2==1){
		    			if(userSelect.indexOf("hisdb2.")!=-1)userSelect=userSelect.replaceAll("hisdb2.","hisdb1.");
		    			if(userSelect.indexOf("HISDB2.")!=-1)userSelect=userSelect.replaceAll("HISDB2.","hisdb1.");
		    		}
		    		// When the table name minus its last character is "PDBASE", it is replaced by
		    		// the quarter's table. Months 1–3 give PDBASE1, 4–6 PDBASE2, 7–9 PDBASE3 and
		    		// 10–12 PDBASE4; for example, month 8 gives PDBASE3.
		    		String temp=tname.substring(0,tname.length()-1);
		    		if(toM<4){
		    			if(temp.equals("PDBASE"))
		    				userSelect=userSelect.replaceAll(tname,"PDBASE1");
		    		}
		    		else if(toM>3&&toM<7){
		    			if(temp.equals("PDBASE"))
		    				userSelect=userSelect.replaceAll(tname,"PDBASE2");    	
		    		}
		    		else if(toM>6&&toM<10){    
		    			if(temp.equals("PDBASE"))
		    				userSelect=userSelect.replaceAll(tname,"PDBASE3");
		    		}
		    		else if(toM>9&&toM<13){    	
		    			if(temp.equals("PDBASE"))
		    				userSelect=userSelect.replaceAll(tname,"PDBASE4");
		    		}
				}
				hdb.setSql(userSelect);
				} catch (Exception e) {
					System.err.println("SQL="+userSelect);
					e.printStackTrace();
				}              							
		}
				
	}
	
	
	/**
	 * Runs each link's built SQL through DataClient.RDBCommand, except for day, month or year
	 * queries. A FigMeta at cell (0,0) gets the raw result as temp data. For a FigPrimitive the
	 * rows are split into key values (where) and value columns (valuevector), which fill
	 * data[row][col] and, under the update flag, updatedata.
	 */
	public synchronized  void saveHistoryData() throws Exception {
		HisDBLink hdb=null;
		ArrayList tmp=this.getAllVisibledHisDBLink();
		for (int j =0; j < tmp.size(); j++) {
			hdb=(HisDBLink)tmp.get(j);//取出一个HisDBLink
			//处理历史数据
			Vector result=new Vector();
			Vector valuevector=new Vector();
			Vector where=new Vector();
			Vector value=new Vector();
			
			String userSelect=hdb.getUserSelect();
			String sql=hdb.getSql();
			String keyword=hdb.getKeyword();
			Vector updateweek=hdb.pickUnitKeyword();
			Object[][] updatedata=new Object[hdb.getRow()][updateweek.size()];
			Object[][] data=new Object[hdb.getRow()][hdb.getCol()];

			if (userSelect.equals("day")||userSelect.equals("month")||userSelect.equals("year")) {
			} else {
					Fig fig=(Fig)hdb.getFig(0,0);
					result=DataClient.RDBCommand(sql);
					if(fig instanceof FigMeta){
						hdb.setTempData(result);
						
					}
					else if(fig instanceof FigPrimitive){
						//检测条件语句
						if (result.size()==0) {
						}else{
							// When the SQL has "or keyword='...'" terms, their quoted values are
							// read back to front from the part after "orahis", cut before "ddate".
							// So "k='a' or k='b'" gives value [b, a], and the loop below, counting
							// down, handles a first, then b.
							if(!keyword.equals("")&&sql.lastIndexOf("or "+keyword+"='")!=-1){
								String part1=sql.substring(sql.lastIndexOf("orahis"),sql.length());
								if(part1.lastIndexOf("ddate")!=-1)
									part1=part1.substring(0,part1.lastIndexOf("ddate"));
								int begin=part1.lastIndexOf(keyword+"='");
								int end=part1.lastIndexOf("'");

								// 从后往前取出条件中关键字对应的各个值
								while(begin!=-1){
									String newpart1=part1.substring(0,end);
									String newpart2="";
									value.addElement(newpart1.substring(begin+keyword.length()+2,end));
									newpart1.lastIndexOf(keyword+"='");
									part1=newpart1.substring(0,newpart1.lastIndexOf("'"));
									begin=part1.lastIndexOf(keyword+"='");
									end=part1.lastIndexOf("'");
								}
								
								for(int i=value.size();i>0;i--){
									String keytemp=value.get(i-1).toString();
									int flag=0;
									Vector temp=new Vector();
									for(int k=0;k<result.size();k++){
										temp= (Vector)result.get(k);
										// Without the update flag, every result row is added for
										// each extracted value: the first column goes in as the
										// key and the rest as the value row.
										if(!hdb.getUpdateFlag()){
											where.addElement(temp.get(0));
											Vector subtemp=new Vector();	
											if(temp.size() == 1){
												valuevector.add(subtemp);
											}else{
												for(int subNumber=1;subNumber<temp.size();subNumber++){
													subtemp.addElement(temp.get(subNumber));							
												}
												valuevector.add(subtemp);
											}
										}else{
											// The keyword's position is counted from the end of
											// the unit keyword list (size − p), matching the
											// reversed order that buildHistoryDataSql used when
											// inserting. For example, [u,v,k] with keyword k gives
											// column 0. The first row whose column at that
											// position equals the value sets flag.
											if(hdb.getUpdateFlag()){
												int unitposition=0;
												for(int p=updateweek.size();p>0;p--){
													if(updateweek.get(p-1).toString().equals(keyword)){
														unitposition=updateweek.size()-p;
														break;
													}
												}
												if(temp.get(unitposition).toString().equals(keytemp)){
													flag=1;
													break;
												}
											}
										}
									}
									
									// For a matched row, the key columns are pushed in reverse,
									// which restores the keyword order, and the remaining columns
									// become the value row. An unmatched value adds "null" for
									// each key and each value column instead, so the grid keeps
									// one row per value.
									if(hdb.getUpdateFlag()){
										if(flag!=0){
											for(int p=updateweek.size();p>0;p--){
												where.add(temp.get(p-1));
											}
											Vector temp1=new Vector();
											for(int k=updateweek.size();k<temp.size();k++){
												temp1.addElement(temp.get(k));
											}
											valuevector.add(temp1);
										}else{
											for(int p=updateweek.size();p>0;p--){
												where.add("null");
											}
											Vector temp1=new Vector();
											for(int k=updateweek.size();k<temp.size();k++){
												temp1.addElement("null");
											}
											valuevector.add(temp1);
										}										
									}
								}//valuevector填充完毕
							}else if(hdb.getUpdateFlag()){
								Vector newtemp=new Vector();
								for(int k=0;k<result.size();k++){
									Vector temp= (Vector)result.get(k);
									for(int p=updateweek.size();p>0;p--){
										where.add(temp.get(p-1));
									}
									for(int i=updateweek.size();i<temp.size();i++){
										newtemp.addElement(temp.get(i));
									}
								}
								valuevector.add(newtemp);
							}else if(!keyword.equals("")&&!hdb.getUpdateFlag()){
								for(int k=0;k<result.size();k++){
									Vector temp= (Vector)result.get(k);
									where.addElement(temp.get(0));
									Vector temp1=new Vector();
										
									if(temp.size() == 1){
										valuevector.add(temp1);
									}else{
										for(int i=1;i<temp.size();i++){								
											temp1.addElement(temp.get(i));
										}
										valuevector.add(temp1);
									}			
								}		
							}else{
								valuevector = result;
							}
							
						}		
						// Value rows are flattened in row-major order. Cell (m,n) takes index
						// m×col+n, so with 3 columns cell (1,2) reads index 5; missing cells
						// become "null". When there are no values, data keeps its default null
						// elements.
						if(valuevector.size() != 0){
							Vector temp2=new Vector();	
							for(int k=0;k<valuevector.size();k++){
								Vector temp= (Vector)valuevector.get(k);	
								for(int i=0;i<temp.size();i++){
									temp2.addElement(temp.get(i));
								}
							}		
							for(int m=0;m<hdb.getRow();m++){
								for(int n=0;n<hdb.getCol();n++){
									if(temp2.size()>m*hdb.getCol()+n)
										data[m][n]=temp2.get(m*hdb.getCol()+n);
									else
										data[m][n]="null";
								}
							}				
						}
						
						// updatedata is filled the same way with width equal to the number of unit
						// keywords, and it is stored only under the update flag.
						if(hdb.getUpdateFlag()){
							for(int m=0;m<hdb.getRow();m++){
								for(int n=0;n<updateweek.size();n++){
									if(where==null)updatedata[m][n]="null";	
									else if(where.size()>m*updateweek.size()+n)
										updatedata[m][n]=where.get(m*updateweek.size()+n);
									else
										updatedata[m][n]="null";
								}
							}
							hdb.setUpdateData(updatedata);
						}		
						hdb.setData(data);	
					}
		}
	}
	}
	
	/**
	 * 从浏览器中拿到其Layer中的indexFigs
	 */
	public Hashtable getCurrentIndexFigs(){
		return layManager.getCurrentIndexFigs();
	}
	
	/**
	 * Same as updateFigDBProperty, but translates from the given table.
	 */
	public void updateFigDBProperty(Hashtable his){
		figElementDynamicRenderer.translateElementParts(his);
	}
	
	public void updateFigHisDataProperty(){
		figElementDynamicRenderer.translateHisDataElementParts();
	}

	public void updataFigSubStationDBProperty(Vector subdts){
		figElementDynamicRenderer.updataFigSubStation(subdts);
	}

	/**
	 * Removes and redraws figures in the redraw manager's view buffer for the given tables.
	 */
	public void deletefiginviewbuffer(Hashtable subdts){
		redrawManager.DeleteFigInViewBuffer(subdts);
	}
	public void redawfiginviewbuffer(Hashtable addds){
		redrawManager.RedrawFigInViewBuffer(addds);
	}

    /**
     * 销毁数据曲线线程
     */
	public void Distory_curve_thread() {
    	// Calls distroyretriver on every FigCurve that has a view panel. A RuntimeException from
    	// one curve is printed, and the remaining curves are still processed.
    	ArrayList allfigs = this.getAllFigs();

        if (allfigs == null) {
            return;
        }
        
        for (int i = 0; i < allfigs.size(); i++) {
        	Object ofig = allfigs.get(i);
            if (!(ofig instanceof syrilia.fig.FigCurve)) {
                continue; //过滤非FigCurve的图元
            }
            FigCurve fig = (FigCurve) allfigs.get(i);
            try {
                if (fig.getCurveViewPanel() != null) {
                    fig.getCurveViewPanel().distroyretriver();
                }
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            }
        }
    }
	
	 //浏览器缩放后 还原图形比例,为了面板比例做的适应
	 public void restoreCurveScreenScale(){
		 // Calls restoreScreenScale on the view panel of every FigCurve that has one. A null
		 // figure list returns at once.
		 ArrayList allfigs = this.getAllFigs();
		 if (allfigs == null) {
	            return;
	        }
		 //遍历把数据曲线 screensce set为当前的screenscale
		 for(int i=0;i<allfigs.size();i++){
			 Object ofig = allfigs.get(i);
	            if (!(ofig instanceof syrilia.fig.FigCurve)) {
	                continue; //过滤非FigCurve的图元
	            }
	            FigCurve fig = (FigCurve) allfigs.get(i);
	            if (fig.getCurveViewPanel() != null) {
	                fig.getCurveViewPanel().restoreScreenScale();
	            }
		 }
	 }
}
