package syrilia;

import ccui.script.ScriptContext;
import ccui.script.ScriptContextContainer;
import ccui.script.ScriptContextFactoryImpl;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ContainerListener;
import java.awt.event.MouseEvent;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import syrilia.browser.control.RedrawManager;
import syrilia.browser.docking.RootContainer;
import syrilia.browser.event.BrowserEventListener;
import syrilia.browser.manager.BrowserBaseFrameManager;
import syrilia.browser.manager.ContextManager;
import syrilia.browser.systeminfo.base.ToolBarSystemInfoList;
import syrilia.browser.ui.ShortcutToolbarContainer;
import syrilia.browser.ui.TimeLabel;
import syrilia.browser.view.BaseFrame;
import syrilia.browser.view.BaseFrameSharePool;
import syrilia.browser.view.BrowserBaseFrame;
import syrilia.browser.view.BrowserMagnifierPanel;
import syrilia.browser.view.BrowserMenuBar;
import syrilia.browser.view.BrowserStatusBar;
import syrilia.browser.view.DrawPanel;
import syrilia.browser.visual.ContourKindBean;
import syrilia.browser.visual.ContourKindChooseDialog;
import syrilia.browser.visual.ContourKindTool;
import syrilia.browser.visual.ContourPictureBean;
import syrilia.browser.visual.contourcfg.ContourDialog;
import syrilia.browser.visual.contourcfg.ContourShow;
import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigImage;
import syrilia.fig.FigPrimitive;
import syrilia.picture.PicTool;
import syrilia.pushtable.PushTableFrame;
import syrilia.realtimealarm.AlarmFrame;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;
import support.version.VersionConfigure;
import mirorio.base.UniverseRedrawManager;
import mirorio.powerflow.PowerFlowManager;
import mirorio.specific.SpecificManager;

/**
 * 画面浏览器的根面板。
 */
public class Browser extends JRootPane implements BrowserEventListener, ContainerListener,
		ScriptContextContainer {
	/** 此标识为１时，openPicture(FileInfo, Vector)不调用setArgs设置参数；打开画面后标识重置为０ */
	private int openCurvePictureFlag = 0;

	private BrowserBaseFrame baseFrame;

	private BrowserMenuBar menuBar;

	private JScrollPane drawScrollPane;

	private BrowserStatusBar statusBar;

	private MidPanel midPanel;

	private DrawPanel drawPanel;

	private ToolBarSystemInfoList toolBarSysInfo;

	private JSplitPane splitPane = new JSplitPane();
	
	public ContourDialog contourDialog;// 等高线设置界面引用
	
	//界面窗口，标志即将打开的文件设备基础信息
	private FileInfo initFileInfo = null;

	protected ContextManager contextManager = new ContextManager(this);

	private JPanel northPanel;

	public boolean openPerm = true;

	private static PushTableFrame pushTableFrame = null;

	private AlarmFrame alarmFrame = null;

	// 用于存放从版本配置中读取到的值
	private static int autoHideSideBarMode = -1;

	/**
	 * -1 marks "not yet read from the version configuration"; see getLayoutMode.
	 */
	private static int layoutMode = -1;

	/**
	 * Base height for the draw panel when the side bars auto-hide; see checkAutoHide.
	 */
	private int originDrawPanelHeight = 0;

	private ScriptContext scriptContext = null;
	
	private JToolBar shortcutToolbar = null;

	private boolean is3Dshow = false;// 二维，三维显示标记

	private SpecificManager spManager = new SpecificManager();

	private PowerFlowManager powerFlowManager = new PowerFlowManager();

	private BrowserMagnifierPanel browserMagnifierPanel = null;

	private ShortcutToolbarContainer shortcutToolbarContainer = null;

	public boolean isNeedLoadFLoatageMenu = true;

	private boolean isFullScreen = false;

	private long currentTime = System.currentTimeMillis();

	private ContourShow contourshow = null;

	private RootContainer rootContainer = null;
	
	/**
	 * 显示属于此电压的所有设备的潮流显示情况。
	 */
	public void showPriParameter(String priID, boolean isShow) {
		ArrayList figList = this.getDrawPanel().getManager().getAllFigs();
		for (int i = 0; i < figList.size(); i++) {
			Fig fig = (Fig) figList.get(i);
			if (fig instanceof FigPrimitive) {
				FigPrimitive figPri = (FigPrimitive) fig;
				String pri = figPri.getRecordname();
				// Primitives without a record name are skipped. The manager redraw comes before
				// the repaint so the repaint shows the new state.
				if (pri != null && pri.equals(priID)) {
					figPri.showAllLeechOnFigs(isShow);
				}
			}
		}
		this.getDrawPanel().getManager().redraw();
		this.getDrawPanel().repaint();
	}

	/**
	 * 初始化电压等级复选框的状态
	 */
	public void initPriShowPTPMenu(JCheckBoxMenuItem ckeckbox, String pri) {
		boolean isEnable = false;// 此电压等级是否有导入数据
		boolean isSelect = false;// 复选框是否选择状态
		ArrayList figList = this.getDrawPanel().getManager().getAllFigs();
		for (int i = 0; i < figList.size(); i++) {
			Fig fig = (Fig) figList.get(i);
			if (fig instanceof FigPrimitive) {
				FigPrimitive figPri = (FigPrimitive) fig;
				String recordname = figPri.getRecordname();
				if (recordname != null && pri.equals(recordname)) {
					boolean bLinkTip = figPri.haveLeechOnFigs();
					if (bLinkTip) {
						isEnable = true;// 如果有出口数据，使菜单项可用
						if (figPri.isAlreadyShowLeechOnFigs()) {
							isSelect = true;// 有设备已显示时，复选框为选择状态
						}
					}
				}
			}
		}
		ckeckbox.setEnabled(isEnable);// 可用
		ckeckbox.setSelected(isEnable ? isSelect : false);// 被选择
	}

	/**
	 * 潮流显示，用于菜单中的不分电压等级的全部显示。 <br />
	 * 提供给界面中潮流显示按钮进行隐藏或显示所有设备的相关数据。
	 */
	public void showPicTotalCirParam(boolean isShow) {
		ArrayList allFigList = this.getDrawPanel().getManager().getAllFigs();
		for (int i = 0; i < allFigList.size(); i++) {
			Fig fig = (Fig) allFigList.get(i);
			if (fig instanceof FigCircuitry) {// 回路信息中包含线段和链接线
				FigCircuitry figCircuitry = (FigCircuitry) fig;
				figCircuitry.showAllLeechOnFigs(isShow);
			}
		}
		this.getDrawPanel().getManager().redraw();
		this.getDrawPanel().repaint();
	}

	/**
	 * 初始化总的潮流显示的状态。
	 */
	public void initPicTotalRTPMenu(JCheckBoxMenuItem ckeckbox) {
		boolean isEnable = false;// 是否有导入数据
		boolean isSelect = true;// 复选框是否选择状态
		ArrayList allFigList = this.getDrawPanel().getManager().getAllFigs();
		for (int i = 0; i < allFigList.size(); i++) {
			Fig fig = (Fig) allFigList.get(i);
			if (fig instanceof FigCircuitry) {// 回路信息中包含线段和链接线
				FigCircuitry figCircuitry = (FigCircuitry) fig;
				String recordname = figCircuitry.getRecordname();
				boolean bLinkTip = figCircuitry.haveLeechOnFigs();// 是否有链接线等信息
				if (bLinkTip) {
					isEnable = true;// 如果有出口数据，使菜单项可用
					boolean isAlreadyShowLeechOnFig = figCircuitry
							.isAlreadyShowLeechOnFigs();// 此设备的信息是否已显示
					if (!isAlreadyShowLeechOnFig) {// 如果有一项为false
						isSelect = false;// 且某设备的信息不显示之后，复选框不为选择状态
					}
				}
			}
		}
		ckeckbox.setEnabled(isEnable);// 可用
		ckeckbox.setSelected(isEnable ? isSelect : false);// 被选择
	}

	// 判断点到回路设备起点是否比到终点远
	public static boolean judgePointDistance(FigCircuitry fig, int x, int y) {
		FloatPoint sPoint = (FloatPoint) fig.getNodePoints().get(0);
		FloatPoint ePoint = (FloatPoint) fig.getNodePoints().get(
				fig.getNodePoints().size() - 1);
		double sd = Math.pow((double) x - sPoint.getX(), 2)
				+ Math.pow((double) y - sPoint.getY(), 2);
		double ed = Math.pow((double) x - ePoint.getX(), 2)
				+ Math.pow((double) y - ePoint.getY(), 2);
		boolean flag = false;
		if (sd > ed) {
			flag = true;
		}
		return flag;
	}

	/**
	 * 获得此编号属于的所有线段信息。如果此编号属于一个站，返回的是此站的所有线段信息。
	 * 
	 * @param ID
	 *            此编号属于一条线段或者一个站的编号。
	 */
	private ArrayList getAllSegmentCir(String ID) {
		ArrayList CirIDs = new ArrayList();
		// Matches follow figure list order and are not deduplicated.
		ArrayList figList = this.getDrawPanel().getManager().getAllFigs();
		for (int i = 0; i < figList.size(); i++) {
			Fig fig = (Fig) figList.get(i);
			if (fig instanceof FigCircuitry) {// 回路信息中包含线段和链接线
				FigCircuitry figCircuitry = (FigCircuitry) fig;
				String recordname = figCircuitry.getRecordname();
				// 判断两条线段是否属于一个站
				if (judgeCirIsSameSect(recordname, ID)) {
					CirIDs.add(recordname);
				}
			}
		}
		return CirIDs;
	}

	/**
	 * 获得此站的所有设备中值最小的设备编号及其值。
	 */
	public ArrayList getCirMinValue(String ID) {
		ArrayList allCirParam = PicTool.getAllCirValue(PicTool
				.getMainCir(getAllSegmentCir(ID)));
		ArrayList result = new ArrayList();
		double value = 0;
		String selectCirID = null;
		for (int i = 0; i < allCirParam.size(); i++) {
			ArrayList cir = (ArrayList) allCirParam.get(i);
			double cirValue = Double.parseDouble(cir.get(1).toString());
			String cirID = cir.get(0).toString();
			if (i == 0) {
				value = cirValue;
				selectCirID = cirID;
			} else {
				if (cirValue < value) {
					value = cirValue;
					selectCirID = cirID;
				}
			}
		}
		if (selectCirID != null) {
			result.add(selectCirID);
			result.add(String.valueOf(value));
		}
		return result;
	}

	/**
	 * 获得此编号属于的所有线段信息。
	 * 
	 * @param ID
	 *            此编号属于一条线段或者一个站的编号。
	 */
	public ArrayList getAllSegmentCirID(String ID) {
		return getAllSegmentCir(ID);
	}

	TimeLabel timeLabel = null;

	public TimeLabel getTimeLabel() {
		return timeLabel;

	}

	/**
	 * 按给定参数打开画面
	 */
	public void openPicture(FileInfo fileInfo, Vector params)
			throws FileNotFoundException {
		if (getOpenCurvePictureFlag() != 1) {// 标识为１时不设置参数
			setArgs(params);
		}
		setOpenCurvePictureFlag(0);// 把标识重置为０
		// createDrawPanel can leave openPerm false. In that case the screen scale update is
		// skipped.
		openPerm = true;
		createDrawPanel(fileInfo);
		if (!openPerm) {
			return;
		}
		this.getDrawPanel().getManager().updateScreenScale();
	}

	/**
	 * 返回浏览器界面菜单栏
	 * 
	 * @return BrowserMenuBar
	 */
	public BrowserMenuBar getBrowserMenuBar() {
		return menuBar;
	}

	public ContextManager getContextManager() {
		return contextManager;
	}

	/**
	 * 得到和工具栏所在面板
	 */
	public JPanel getToolBarPanel() {
		return northPanel;
	}

	/**
	 * 返回共享的推送表窗口
	 * 
	 * @return PushTableFrame
	 */
	public PushTableFrame getPushTableFrame() {
		// The push table frame is held in a static field shared by all browsers, so it stays bound
		// to the base frame of the first browser that asked for it.
		if (pushTableFrame == null) {
			pushTableFrame = PushTableFrame.getSharedInstance();
			pushTableFrame.setBrowserBaseFrame(baseFrame);
		}
		return pushTableFrame;
	}

	public AlarmFrame getAlarmFrame() {
		// Each browser caches the shared alarm frame but binds it to its own base frame on first
		// access.
		if (alarmFrame == null) {
			alarmFrame = AlarmFrame.getSharedInstance();
			alarmFrame.setBrowserBaseFrame(baseFrame);
		}
		return this.alarmFrame;
	}

	public ToolBarSystemInfoList getToolBarSysInfo() {
		return toolBarSysInfo;
	}

	/**
	 * 打开画面，可在新窗口或顶层窗口中打开
	 */
	public static boolean openPicture(GraphicsConfiguration gc, String setName,
			String subName, String pictureName, boolean openNewWindow,
			String topItem, String subItem) {
		Object vectorPar = null;
		BrowserBaseFrameManager sharedInst = BrowserBaseFrameManager
				.getInstance();
		FileInfo fileInfo = null;
		// If any of the three names is null or empty, the default page is opened instead.
		if (setName != null && setName.length() > 0 && subName != null
				&& subName.length() > 0 && pictureName != null
				&& pictureName.length() > 0) {
			fileInfo = new FileInfo(setName, subName, pictureName);
		} else {
			fileInfo = PicGlobals.getDefaultPageFileInfo();
		}
		// A new window opens only when requested and the window count is below
		// PictureBrowser.maxWindowsCount. Otherwise the picture replaces the one in the top frame,
		// even if a new window was asked for.
		if ((openNewWindow == true)
				&& (sharedInst.getBaseFrameCount() < PictureBrowser.maxWindowsCount)) {
			BaseFrame newBaseFrame = BaseFrameSharePool
					.newBaseFrame(gc, fileInfo, topItem, subItem, "local");
			// Without a graphics configuration, the frame is sized to cover the default screen.
			if (gc == null) {
				Dimension screenSize = Toolkit.getDefaultToolkit()
						.getScreenSize();
				newBaseFrame.setBounds(0, 0, screenSize.width,
						screenSize.height);
			}
			newBaseFrame.setVisible(true);
			// The frame is restored from iconified before toFront, otherwise bringing it forward
			// leaves it minimised.
			if (newBaseFrame.getState() == Frame.ICONIFIED) {
				newBaseFrame.setState(Frame.NORMAL);
			}
			newBaseFrame.toFront();
			return true;
		} else {
			BrowserBaseFrame baseFrame = sharedInst.getTopBrowserBaseFrame();
			try {
				baseFrame.getBrowser().openPicture(fileInfo, topItem, subItem);
				if (baseFrame.getAncestorFrame().getState() == Frame.ICONIFIED) {
					baseFrame.getAncestorFrame().setState(Frame.NORMAL);
				}
				baseFrame.getAncestorFrame().toFront();

			} catch (FileNotFoundException ex) {
				return false;
			}
			return true;
		}

	}

	/**
	 * 在顶层窗口中按给定参数打开画面
	 */
	public static boolean openPicture(GraphicsConfiguration gc, String setName,
			String subName, String pictureName, boolean openNewWindow,
			String topItem, String subItem, Vector params) {
		Object vectorPar = null;
		BrowserBaseFrameManager sharedInst = BrowserBaseFrameManager
				.getInstance();
		FileInfo fileInfo = null;
		if (setName != null && setName.length() > 0 && subName != null
				&& subName.length() > 0 && pictureName != null
				&& pictureName.length() > 0) {
			fileInfo = new FileInfo(setName, subName, pictureName);
		} else {
			fileInfo = PicGlobals.getDefaultPageFileInfo();
		}

		// This overload always uses the top frame. Arguments are set and the curve flag cleared
		// before opening, so these params are the ones that apply.
		BrowserBaseFrame baseFrame = sharedInst.getTopBrowserBaseFrame();
		baseFrame.getBrowser().setArgs(params);
		baseFrame.getBrowser().setOpenCurvePictureFlag(0);
		try {
			baseFrame.getBrowser().openPicture(fileInfo, topItem, subItem);
			if (baseFrame.getAncestorFrame().getState() == Frame.ICONIFIED) {
				baseFrame.getAncestorFrame().setState(Frame.NORMAL);
			}
			baseFrame.getAncestorFrame().toFront();

		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
			return false;
		}
		return true;
	}

	public static int getAutoHideSideBarMode() {
		if (autoHideSideBarMode == -1) {
			loadVersionConfigure();
		}
		return autoHideSideBarMode;
	}

	public static int getLayoutMode() {
		if (layoutMode == -1) {
			loadVersionConfigure();
		}
		return layoutMode;
	}
	
	/**
	 * Both modes fall back to 0 when the value is missing, empty or not numeric. A configured
	 * value of -1 leaves the field at the not-loaded marker, so the getters read the configuration
	 * again on every call.
	 */
	public static void loadVersionConfigure() {
		String strMode = (String) VersionConfigure.getInstance()
			.getVersionInfo("App_Browser_autoHideSideBarMode").getValue();
		if (strMode != null && strMode.length() > 0) {
			try {
				autoHideSideBarMode = Integer.parseInt(strMode);
			} catch (NumberFormatException e) {
				autoHideSideBarMode = 0;
			}
		} else {
			autoHideSideBarMode = 0;
		}
		
		strMode = (String) VersionConfigure.getInstance()
			.getVersionInfo("App_Browser_Layout").getValue();
		if (strMode != null && strMode.length() > 0) {
			try {
				layoutMode = Integer.parseInt(strMode);
			} catch (NumberFormatException e) {
				layoutMode = 0;
			}
		} else {
			layoutMode = 0;
		}
	}

	/**
	 * The mode is a bit mask: 1 drives the toolbar panel, 2 the menu bar and 4 the status bar. For
	 * each set bit, a hidden bar is shown when the pointer is within 20 px of the content pane
	 * top, or 30 px of its bottom for the status bar. A visible bar is hidden on any other event.
	 * A null event skips the toggling and only recomputes the draw panel height.
	 */
	public void checkAutoHide(MouseEvent evt) {
		int mode = getAutoHideSideBarMode();
		if (mode > 0) {
			boolean changed = false;
			int delta = 0;
			if (evt != null) {
				if ((mode & 1) == 1) {
					if (!northPanel.isVisible()
							&& evt.getY() < 20 + this.getContentPane().getY()) {
						northPanel.setVisible(true);
						changed = true;
						delta -= northPanel.getHeight();
					} else if (northPanel.isVisible()) {
						northPanel.setVisible(false);
						changed = true;
						delta += northPanel.getHeight();
					}
				}
				if ((mode & 2) == 2) {
					if (!menuBar.isVisible()
							&& evt.getY() < 20 + this.getContentPane().getY()) {
						menuBar.setVisible(true);
						changed = true;
						delta -= menuBar.getHeight();
					} else if (menuBar.isVisible()) {
						menuBar.setVisible(false);
						changed = true;
						delta += menuBar.getHeight();
					}
				}
				if ((mode & 4) == 4) {
					if (!statusBar.isVisible()
							&& evt.getY() > this.getContentPane().getHeight()
									- 30) {
						statusBar.setVisible(true);
						changed = true;
						delta -= statusBar.getHeight();
					} else if (statusBar.isVisible()) {
						statusBar.setVisible(false);
						changed = true;
						delta += statusBar.getHeight();
					}
				}
			} else {
				changed = true;
			}
			if (changed) {
				int hiddenHeight = 0;
				if (menuBar != null && !menuBar.isVisible()) {
					hiddenHeight += menuBar.getHeight();
				}
				if (northPanel != null && !northPanel.isVisible()) {
					hiddenHeight += northPanel.getHeight();
				}
				if (statusBar != null && !statusBar.isVisible()) {
					hiddenHeight += statusBar.getHeight();
				}
				// Delta is negative for each bar just shown and positive for each bar just hidden.
				// For example, with originDrawPanelHeight 600, hidden bars totalling 80 and
				// newHeight 650, the value lies between 600 and 680, so hiddenHeight becomes 650 -
				// 600 + 14 = 64 and the panel height is set to 664. Outside that range the panel
				// height is 600 + 80 = 680.
				int newHeight = delta + drawScrollPane.getViewport().getHeight();
				if (newHeight > originDrawPanelHeight && newHeight < 
						originDrawPanelHeight + hiddenHeight) {
					hiddenHeight = newHeight - originDrawPanelHeight +
						14;
				}
				
				drawPanel.getFileProperty().setDrawPanelHeight(
						originDrawPanelHeight + hiddenHeight);
				drawPanel.getManager().updateScreenScale();
				drawScrollPane.setViewportView(midPanel);
			}
		}
	}

	public void setOpenCurvePictureFlag(int flag) {
		openCurvePictureFlag = flag;
	}

	public int getOpenCurvePictureFlag() {
		return openCurvePictureFlag;
	}

	public boolean isIs3Dshow() {
		return is3Dshow;
	}

	public void setIs3Dshow(boolean is3Dshow) {
		this.is3Dshow = is3Dshow;
	}

	public void switch2D3D() {
		// The flag is flipped before reopening. If the file is not found, the flag stays flipped.
		setIs3Dshow(!isIs3Dshow());
		try {
			openPicture(getDrawPanel().getFileInfo());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	public SpecificManager getSpManager() {
		return spManager;
	}

	/**
	 * 修改背景图片
	 */
	public static void resetBackgroundImage() {
		int count = BrowserBaseFrameManager.getInstance().getBaseFrameCount();

		for (int i = 0; i < count; i++) {
			BrowserBaseFrame frame = BrowserBaseFrameManager.getInstance()
					.getBrowserBaseFrameAt(i);
			if (frame != null && frame.getContainer().isVisible()) {
				RedrawManager redrawManager = frame.getBrowser().getDrawPanel()
						.getManager().getRedrawManager();
				if (redrawManager instanceof UniverseRedrawManager) {
					UniverseRedrawManager universeRedrawManager = (UniverseRedrawManager) redrawManager;
					universeRedrawManager
							.setBackgroundImage(((UniverseRedrawManager) redrawManager)
									.getBackgroundImage());
				}
			}
		}
	}

	public PowerFlowManager getPowerFlowManager() {
		return powerFlowManager;
	}

	/**
	 * 返回浏览器的脚本上下文，首次调用时创建并设置browser、baseFrame、contextManager变量。
	 * 
	 * @return ScriptContext
	 */
	@Override
	public ScriptContext getScriptContext() {
		if (isScriptContextSupported() == false) {
			return null;
		}
		// The context is created once and then reused. If the factory returns null, creation is
		// tried again on the next call. baseFrame is bound only if it exists at creation time.
		if (scriptContext == null) {
			scriptContext = ScriptContextFactoryImpl.getInstance()
					.createScriptContext();
			if (scriptContext != null) {// may be null in some cases
				ScriptContext parentScriptContext = null;
				if (parentScriptContext != null) {
					scriptContext.setParent(parentScriptContext);
				}

				scriptContext.setVariable("browser", this);
				if (getBrowserBaseFrame() != null) {
					scriptContext.setVariable("baseFrame",
							getBrowserBaseFrame());
				}
				if (contextManager != null) {
					scriptContext.setVariable("contextManager", contextManager);
				}
			}
		}
		return scriptContext;
	}

	@Override
	public boolean isScriptContextSupported() {
		return true;
	}

	public long getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(Date d) {
		long addTime = currentTime;
		currentTime = d.getTime();
		addTime = 24 * 60 * 60 * 1000;// 一天的毫秒数
	}

	public void reOpenPicture() {
		FileInfo fileInfo = this.getDrawPanel().getFileInfo();
		Point viewPosition = this.getDrawScrollPane().getViewport()
				.getViewPosition();
		// Position and scale are captured before createDrawPanel replaces the panel. The scale is
		// restored first so that the saved view position applies to the panel at its original
		// size.
		float scale = this.getApplicationProperty().getScreenScale();
		try {
			this.createDrawPanel(fileInfo);
			if (scale != this.getApplicationProperty().getScreenScale()) {// 重新打开后比例改变时，缩放回原比例
				this.getDrawPanel().getManager().zoomScreenTo(scale);
			}
			this.getDrawScrollPane().getViewport().setViewPosition(
					viewPosition);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 显示快捷工具栏
	 */
	public void setShowShortcutToolbar(boolean isShow) {
		if (isShow) {
			// The toolbar is built once and reused on later shows.
			if (shortcutToolbar == null) {
				shortcutToolbar = new ShortcutToolbarContainer(this)
						.getToolBar();
			}
			shortcutToolbar.setVisible(true);
			this.getRootPanePanel().add(shortcutToolbar, BorderLayout.NORTH);
			this.getRootPanePanel().validate();
		} else {
			if (shortcutToolbar != null) {
				shortcutToolbar.setVisible(false);
				this.getRootPanePanel().remove(shortcutToolbar);
			}
		}
	}

	/**
	 * 快捷工具栏是否显示
	 */
	public boolean isShowShortcutToolbar() {
		boolean isShow = false;
		// A toolbar counts as shown only while it is visible and still attached to the root pane
		// panel.
		if (shortcutToolbar != null && shortcutToolbar.isVisible()
				&& shortcutToolbar.getParent() == this.getRootPanePanel()) {
			isShow = true;
		}
		return isShow;
	}

	private void destroyAnimatorImagePanel() {
		if (drawPanel != null) {
			ArrayList allAnimotorImages = drawPanel.getManager().getLayManager()
					.getAnimatorImgList();
			for (int i = 0; i < allAnimotorImages.size(); i++) {
				FigImage tempFigImage = (FigImage) allAnimotorImages.get(i);
				tempFigImage.destroyAnimatorImage();
			}
		}
	}

	public boolean isFullScreen() {
		return isFullScreen;
	}

	public boolean isNeedLoadFLoatageMenu() {
		return isNeedLoadFLoatageMenu;
	}

	public void setNeedLoadFLoatageMenu(boolean isNeedLoadFLoatageMenu) {
		this.isNeedLoadFLoatageMenu = isNeedLoadFLoatageMenu;
	}

	public ShortcutToolbarContainer getShortcutToolbarContainer() {
		return shortcutToolbarContainer;
	}

	public void setShortcutToolbarContainer(
			ShortcutToolbarContainer shortcutToolbarContainer) {
		this.shortcutToolbarContainer = shortcutToolbarContainer;
	}
	
	// 显示/隐藏等高线图元设置界面
	public void showContourDialog(boolean isShow) {

		if (isShow) {
			if (contourDialog == null || contourDialog.isShow == false) {
				ContourKindChooseDialog contourDialog = new ContourKindChooseDialog(
						this);
				contourDialog.setLocationRelativeTo(this);
				ContourPictureBean contourPicBean = ContourKindTool
						.readDefaultKindId(this.getDrawPanel().getFileInfo()
								.getFullSetNameFileName());

				// The chooser is shown unless the picture's stored setting is "0". With "0", the
				// stored kind is applied without a dialog, but only if that kind is known. An
				// unknown kind falls back to showing the chooser.
				if (contourPicBean == null
						|| contourPicBean.getIsShowDialog() == null
						|| !contourPicBean.getIsShowDialog().equals("0")) {

					contourDialog.setVisible(true);

				} else {
					this.setContourPic(contourPicBean);
					ContourKindBean contourKindBean = (ContourKindBean) contourDialog
							.getDbDataInfoMap1().get(
									contourPicBean.getKind());
					if (contourKindBean == null) {
						contourDialog.setVisible(true);
					} else {
						this.setContourKindBean(contourKindBean);
						contourDialog.dispose();

					}
				}

			}

			// The contour display is created on first show and kept for later toggles.
			if (getContourShow() == null) {
				this.createContourShow();
			}
			this.getApplicationProperty().setShowContour(true);
			getContourShow().showContourDialog(isShow);

		} else {
			if (getContourShow() != null) {
				this.getApplicationProperty().setShowContour(false);
				getContourShow().showContourDialog(isShow);
				// createContourShow always builds a ContourDialog, so this cast holds.
				ContourDialog contour = ((ContourDialog) getContourShow());
				contour.getContentPane().setVisible(false);
			}
		}
	}

	public RootContainer getRootContainer() {
		return rootContainer;
	}

	public void setRootContainer(RootContainer rootContainer) {
		this.rootContainer = rootContainer;
	}

	public JSplitPane getSplitPane() {
		return this.splitPane;
	}
	/**
	 * 销毁等高线显示
	 */
	public void contourshowDestroy() {
		if (getContourShow() != null) {
			getContourShow().destroy();
		}

	}

	private void createContourShow() {
		contourshow = new ContourDialog(this);
	}

	private ContourShow getContourShow() {
		return contourshow;
	}
	
	public void setInitFileInfo(FileInfo init){
		this.initFileInfo=init;
	}
	
	public BrowserMagnifierPanel getBrowserMagnifierPanel() {
		return browserMagnifierPanel;
	}
}
