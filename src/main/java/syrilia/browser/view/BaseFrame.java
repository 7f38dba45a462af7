/*
 * Hosts one picture Browser inside a Swing top-level window and manages that window's life from
 * opening to closing. Each constructor registers the frame with BrowserBaseFrameManager,
 * increments the shared PictureBrowser.frameNumber and runs an init that builds the domain and
 * division managers, then the Browser. The frame listens to its own Browser so that events refresh
 * the title, and it binds debug and report keyboard shortcuts. doWhenWindowClosing stops the data
 * and refresh threads, closes topics and decrements the count; when the count reaches zero it
 * exits the JVM. Static blink helpers act on the top frame reported by the manager.
 */
package syrilia.browser.view;

import agency.MidLayerAccessException;

import context.App;

import quanozo.InputDebugDialog;

import java.awt.Container;
import java.awt.GraphicsConfiguration;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.FileNotFoundException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import kits.kit.Client;

import net.infonode.docking.DockingWindow;

import syrilia.Browser;
import syrilia.PicGlobals;
import syrilia.PictureBrowser;
import syrilia.ReportScheme;
import syrilia.UtilIcon;
import syrilia.browser.PictureBrowserConsoleSupport;
import syrilia.browser.docking.BrowserTopicView;
import syrilia.browser.docking.RootContainer;
import syrilia.browser.docking.topics.TopicUtil;
import syrilia.browser.docking.topics.ialarm.search.alarminfo.AlarmInfoDialog;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;
import syrilia.browser.manager.BrowserBaseFrameManager;
import syrilia.browser.ui.StationIndexFrame;
import syrilia.fig.Fig;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig_back;
import support.interoper.ServiceManager;

/**
 * 画面浏览器界面
 */
public class BaseFrame extends JFrame implements BrowserEventListener,
		BrowserBaseFrame {
	/**
	 * Created in init and added to the content pane; many methods dereference it, so it must be
	 * set before they run.
	 */
	public Browser browser;

	public Browser getBrowser() {
		return browser;
	}

	/**
	 * Static, so every frame shares it: each constructor sets it true and any closing frame sets
	 * it false, so it holds the latest change, not whether some frame is still open.
	 */
	public static boolean isview = false;
	private String lightwordSubstringName = null;

	/**
	 * 是否显示所有可高亮图形高亮
	 */
	public boolean displayAllLightword = false;
	/**
	 * Holds the manager singleton; the constructors and static helpers call getInstance() directly
	 * instead of using this field.
	 */
	BrowserBaseFrameManager bbm = BrowserBaseFrameManager.getInstance();

	/**
	 * 台账索引页面
	 */
	private StationIndexFrame stationIndexFrame = null;

	/**
	 * 浏览器定值、开关对话框
	 */
	public JDialog DialogSwitchAndValue = null;

	/**
	 * 浏览器辅助曲线设置点对话框
	 */
	public JDialog DialogPointSet = null;
	
	/**
	 * 曲线选择框
	 */
	public JDialog FreeTagSelectDialog = null;

	/**
	 * 当前BaseFrame的域名管理器
	 */
	public DomainManager domainManager = null;

	/**
	 * 部门管理器
	 */
	public DivisionManager divisionManager = null;

	/**
	 * Assigned only by the single-argument constructor, after delegation returns; the other
	 * constructors leave it null.
	 */
	public FileInfo fileinfo = null;

	/**
	 * 传入一幅图打开
	 * @param info
	 */
	public BaseFrame(FileInfo info) {
		// Resolves to the (GraphicsConfiguration, FileInfo) constructor with a null configuration.
		this(null, info);
		this.fileinfo = info;
	}
	
	/**
	 * 传入一幅图打开浏览
	 * @param gc
	 * @param info
	 */
	public BaseFrame(GraphicsConfiguration gc, FileInfo info) {
		// gc is not passed on: the frame gets a null configuration, no single/double mode or
		// angle, and the domain "local".
		this(null, info, null, null,"local");
	}

	/**
	 * 传入一幅图打开浏览
	 * @param gc
	 * @param info
	 * @param singleOrdouble
	 * @param angle
	 * @param domainName
	 */
	public BaseFrame(GraphicsConfiguration gc, FileInfo info,
			String singleOrdouble, String angle,String domainName) {
		// JFrame treats a null configuration as the system default screen configuration.
		super(gc);
		this.isview = true;
		// Registration and the count increment pair with the decrement in doWhenWindowClosing,
		// which decides when the process exits.
		BrowserBaseFrameManager.getInstance().addBaseFrame(this);
		PictureBrowser.frameNumber += 1;
		init(info, singleOrdouble, angle,domainName);
	}

	/**
	 * 打开一幅多遥信图
	 * @param gc
	 * @param contextname
	 * @param singleOrdouble
	 * @param angle
	 * @param domainName
	 * @param v
	 */
	public BaseFrame(GraphicsConfiguration gc, String contextname,
			String singleOrdouble, String angle,String domainName, Vector<String> v) {
		super(gc);
		this.isview = true;
		BrowserBaseFrameManager.getInstance().addBaseFrame(this);
		PictureBrowser.frameNumber += 1;
		// The multi-signal init takes the context name and vector last, unlike the file-based
		// init.
		init(singleOrdouble, angle,domainName, contextname, v);
	}

    /**
     * 根据多遥信图打开显示
     * @param gc
     * @param context
     * @param v
     */
    public BaseFrame(GraphicsConfiguration gc, String context,
                     Vector v) {
        super(gc);
        this.isview = true;
        BrowserBaseFrameManager.getInstance().addBaseFrame(this);
        PictureBrowser.frameNumber += 1;
        // Uses no mode or angle and binds the frame to the "local" domain.
        init(null, null,"local", context, v);
    }


	private void init(String singleOrdouble, String angle,String domainName,
			String contextname, Vector v) {
		// Closing disposes only this window; process exit is handled separately, once the last
		// frame closes.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		//每个浏览窗口在创建时都会绑定一个域
		domainManager = new DomainManager(this);
		domainManager.setDomainName(domainName);

		//每个浏览窗口在创建时都会绑定一个部门
		divisionManager = new DivisionManager(this);

		browser = new Browser(this);
		getContentPane().add(browser);
		browser.init(singleOrdouble, angle);
		browser.start();
		// The argument 2 is passed through to the Browser unchanged.
		browser.addBrowserEventListener(this, 2);
		// Sets the initial title at once; the handler ignores its argument, so null is accepted
		// here.
		browserEventPerformed(null);

		this.setIconImage(UtilIcon.createIcon("browse.gif").getImage());
		// A FileNotFoundException is only printed, and the frame stays open with whatever the
		// Browser already shows.
		try {
			// 打开多遥信图
			browser.openCurvePicture(contextname,v);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		registerInputDebugDialogAction();
		//监护方案快捷键
		new ReportScheme(browser).registerReportAcceleratorKey();
	}

	/**
	 * Unlike the multi-signal init, this one builds the Browser from the given file info.
	 */
	private void init(FileInfo info, String singleOrdouble, String angle,String domainName) {
		// Same steps as the multi-signal init, except that the Browser is built from the file info
		// and no curve picture is opened.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		
		//每个浏览窗口在创建时都会绑定一个域
		domainManager = new DomainManager(this);
		domainManager.setDomainName(domainName);
		
		//每个浏览窗口在创建时都会绑定一个部门
		divisionManager = new DivisionManager(this);
		
		browser = new Browser(this, info);
		getContentPane().add(browser);
		browser.init(singleOrdouble, angle);
		browser.start();
		browser.addBrowserEventListener(this, 2);
		browserEventPerformed(null);

		this.setIconImage(UtilIcon.createIcon("browse.gif").getImage());

		registerInputDebugDialogAction();
		//监护方案快捷键
		new ReportScheme(browser).registerReportAcceleratorKey();
	}

	/**
	 * 注册调试消息的输入框
	 */
	private void registerInputDebugDialogAction() {
		// Registered on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so Ctrl+Shift+D
		// works while focus is anywhere inside this frame.
		getRootPane().registerKeyboardAction(new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				InputDebugDialog.showDialog(BaseFrame.this);
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK),
				JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	}

	public void setLightWordSubStringname(String lightwordSubstringName) {
		this.lightwordSubstringName = lightwordSubstringName;
	}
	
	public String getLightwordSubstringName() {
		return this.lightwordSubstringName;
	}


	public boolean isMinimized() {
		return this.getState() == JFrame.ICONIFIED;
	}

	/**
	 * Stops the redraw manager's data fetcher, disposes its config dialog if one exists, closes
	 * every docking topic, then resets the topic mode to 0.
	 */
	private void stopthread() {

		// Only the final getData/getconfigdlg results are null-checked; the chain before them is
		// assumed non-null.
		if (browser.getDrawPanel().getManager().getRedrawManager().getVm()
				.getData() != null) {
			browser.getDrawPanel().getManager().getRedrawManager().getVm()
					.getData().stopGetData();
		}

		if (browser.getDrawPanel().getManager().getRedrawManager().getVm()
				.getconfigdlg() != null)
			browser.getDrawPanel().getManager().getRedrawManager().getVm()
					.getconfigdlg().dispose();

		RootContainer rootContainer = browser.getRootContainer();
		if (rootContainer != null) {
			TopicUtil.CloseAllTopics(rootContainer, TopicUtil.CLOSE);
		}

		browser.getTopicLayoutManager().setTopicMode(0);
	}

	/**
	 * Builds the UPDATE by concatenation: app ID 5 with context ID 3 gives "... SET cold_node_16=0
	 * WHERE app_id=5 AND context=3". A MidLayerAccessException is printed, not rethrown.
	 */
	private void releaseCurrentApp(App app, String svcName) {
		String sql = "UPDATE mng_sys_distributing_info SET cold_node_16=0 WHERE app_id="
				+ app.getAppID()
				+ " AND context="
				+ browser.getContextManager().getCurrentContext()
						.getContextId();
		try {
			DataClient.RTDBSql(svcName, "mng_sys_distributing_info", sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}

	public void doWhenWindowClosing() {

		// 关闭时需要停止refresh线程
		try {
		    if(browser.getDrawPanel().getManager().get_GetData()!= null) {
		        browser.getDrawPanel().getManager().get_GetData().stopGetData();
            }

            if(browser.getDrawPanel().getManager().get_GetHisData() != null) {
                browser.getDrawPanel().getManager().get_GetHisData().setRunning(false);
            }

            // Stops the leaf topic views before the drawing manager's own threads are destroyed.
            stopViewProess(browser.getRootContainer());

			browser.getDrawPanel().getManager().Distory_curve_thread();

			//关闭属于当前画面的refresh线程
			browser.getDrawPanel().getManager().threadStop();
			browser.getDrawPanel().getManager().stopEmbedPanelRefresher();

			browser.getDrawPanel().getManager().stopGetFigSwingData();

			browser.stopSysInfoBarTimer();

			stopthread();
			// Listeners get event code 14 only after all threads above have stopped.
			browser.fireBrowserEvent(new BrowserEvent(browser, 14));
		} catch (Exception e) {
			e.printStackTrace();
		}

		browser.getContextManager().getCurrentApp();

		// Runs whether or not the try block succeeded.
		DataClient.RTDBOpen("local", "realtime", "public", null);

		isview = false;
		PictureBrowser.frameNumber -= 1;

		// Only the last open frame reaches this branch, since each close decrements the shared
		// count first.
		if (PictureBrowser.frameNumber == 0) {
			try {
				InetAddress ia = InetAddress.getLocalHost();
				String ip = ia.getHostAddress();
				// Plain string equality: if the big-screen server is configured by host name
				// rather than IP, this never matches and no EXIT is sent.
				if(ip.equals(SystemConfig_back.getBigScreenServerName())){
					Client.sendMessageToServer("EXIT", null, SystemConfig_back.getBigScreenServerName(), SystemConfig_back.getBigScreenServerPort(), null);
				}
			} catch (UnknownHostException e) {
				e.printStackTrace();
			}

			System.out.println("=======系统正常退出=======");

			if (PicGlobals.getBrowserMode() == PicGlobals.CONSOLE_MODE) {
				PictureBrowserConsoleSupport.quitConsole();
			}

			ServiceManager.unregisterService("画面浏览器.basic");
			// System.exit does not return, so the background reset and alarm-dialog check below
			// run only while other frames remain.
			System.exit(0);
		}

		// 恢复背景图片
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				Browser.resetBackgroundImage();
			}
		});

		// Closes the shared alarm dialog only if it is bound to this frame's browser.
		if (AlarmInfoDialog.getBrowser() == browser.getIBrowser()) {
			AlarmInfoDialog.closeDialog();
		}
	}

	/**
	 * Recursive walk of the docking tree: only leaves that are BrowserTopicView get
	 * stopWhenClosed; other leaves are ignored, and inner windows are never stopped themselves.
	 */
	public void stopViewProess(DockingWindow window) {
		if (window == null) {
			return;
		}

		if (window.getChildWindowCount() == 0) // is terminate
		{
			if (window instanceof BrowserTopicView) {
				((BrowserTopicView) window).stopWhenClosed();
			}
		} else {
			for (int i = 0; i < window.getChildWindowCount(); i++) {
				stopViewProess(window.getChildWindow(i));
			}
		}
	}

	/**
	 * Drawing is skipped while the frame is hidden or iconified.
	 */
	public boolean needPaint() {
		if (isVisible() == false)
			return false;

		if (this.getState() == JFrame.ICONIFIED) {
			return false;
		}

		return true;
	}

	public void browserEventPerformed(BrowserEvent event) {
		changeBrowserTitle();
	}

	/**
	 * With no draw panel and prefix "A" the title is "画面浏览器 - A". Otherwise, with file info "x",
	 * context "y" and a blank prefix, it is "画面浏览器 - x - y", plus " (预览模式)" in preview mode. The
	 * prefix is trimmed only for the emptiness test.
	 */
	public void changeBrowserTitle() {
		if(browser.getDrawPanel() == null) {
			String title = "画面浏览器";
			if(PicGlobals.getTitlePrefix().trim().length() > 0) {
				title += " - " + PicGlobals.getTitlePrefix();
			}
			
			setTitle(title);
			return;
		}
			
		String title = "画面浏览器 - ";
		if(PicGlobals.getTitlePrefix().trim().length() > 0) {
			title += PicGlobals.getTitlePrefix() + " - ";
		}
		
		
		if (PicGlobals.getBrowserMode() == PicGlobals.PREVIEW_MODE) {
			setTitle(title + browser.getDrawPanel().getFileInfo() + " - "
					+ browser.getContextManager().getCurrentContext().getDescr() + " (预览模式)");
		} else {
			setTitle(title + browser.getDrawPanel().getFileInfo()
				+ " - "
				+ browser.getContextManager().getCurrentContext().getDescr());
			
		}

	}

	public StationIndexFrame getStationIndexFrame() {
		return stationIndexFrame;
	}

	public void setStationIndexFrame(StationIndexFrame stationIndexFrame) {
		this.stationIndexFrame = stationIndexFrame;
	}

	/**
	 * Targets the manager's top frame, not this one. Figures at exactly 220 blink and every other
	 * figure has blinking turned off, so only one voltage level blinks at a time; each figure is
	 * logged to stderr.
	 */
	public static void set220kvBlink() {
		BrowserBaseFrame f = BrowserBaseFrameManager.getInstance()
				.getTopBrowserBaseFrame();
		ArrayList<Fig> figs = f.getBrowser().getDrawPanel().getManager()
				.getAllFigs();

		for (int i = 0; i < figs.size(); i++) {
			Fig fig = figs.get(i);
			System.err.println("volt ===" + fig.get__voltage());
			if (fig.get__voltage() == 220) {
				fig.setBlink(true);
			} else {
				fig.setBlink(false);
			}
			System.err.println("set blink = " + i);
		}
	}

	/**
	 * Same scheme as set220kvBlink, matching 500.
	 */
	public static void set500kvBlink() {
		BrowserBaseFrame f = BrowserBaseFrameManager.getInstance()
				.getTopBrowserBaseFrame();
		ArrayList<Fig> figs = f.getBrowser().getDrawPanel().getManager()
				.getAllFigs();

		for (int i = 0; i < figs.size(); i++) {
			Fig fig = figs.get(i);
			System.err.println("volt ===" + fig.get__voltage());
			if (fig.get__voltage() == 500) {
				fig.setBlink(true);
			} else {
				fig.setBlink(false);
			}
			System.err.println("set blink = " + i);
		}
	}

	/**
	 * Same scheme as set220kvBlink, matching 66.
	 */
	public static void set66kvBlink() {
		BrowserBaseFrame f = BrowserBaseFrameManager.getInstance()
				.getTopBrowserBaseFrame();
		ArrayList<Fig> figs = f.getBrowser().getDrawPanel().getManager()
				.getAllFigs();

		for (int i = 0; i < figs.size(); i++) {
			Fig fig = figs.get(i);
			System.err.println("volt ===" + fig.get__voltage());
			if (fig.get__voltage() == 66) {

				fig.setBlink(true);

			} else {
				fig.setBlink(false);
			}
			System.err.println("set blink = " + i);
		}
	}

	/**
	 * 设置当前画面所有图形停止闪烁
	 */
	public static void setStopBlink() {
		// Uses the same top-frame lookup as the voltage methods, but clears blinking on every
		// figure.
		BrowserBaseFrame f = BrowserBaseFrameManager.getInstance()
				.getTopBrowserBaseFrame();
		ArrayList<Fig> figs = f.getBrowser().getDrawPanel().getManager()
				.getAllFigs();

		for (int i = 0; i < figs.size(); i++) {
			Fig fig = figs.get(i);
			fig.setBlink(false);
		}
	}

	/**
	 * The frame serves as both ancestor frame and container for the BrowserBaseFrame interface.
	 */
	@Override
	public JFrame getAncestorFrame() {
		return this;
	}

	@Override
	public Container getContainer() {
		return this;
	}

	@Override
	public DomainManager getDomainManager() {
		return domainManager;
	}

	/**
	 * Replaces the manager created in init; nothing here rebinds it to this frame.
	 */
	public void setDomainManager(DomainManager domainManager) {
		this.domainManager = domainManager;
	}

	@Override
	public DivisionManager getDivisionManager() {
		return divisionManager;
	}

	public void setDivisionManager(DivisionManager divisionManager) {
		this.divisionManager = divisionManager;
	}
}
