/*
 * Hosts one picture Browser in a Swing internal frame and ties its life to shared application
 * counters. Each constructor marks the static isview flag, registers the frame with the
 * BrowserBaseFrameManager singleton and increments PictureBrowser.frameNumber. It then runs one
 * init variant, which builds the Browser, adds it to the content pane, starts it and subscribes
 * this frame to its events. Every browser event, and the first call from init, rebuilds the title
 * from the draw panel's file info and current context. doWhenWindowClosing must run on close: it
 * stops the browser's refresh threads and timers, fires event 14 and decrements the counter, and
 * when the counter reaches zero it may tell the big-screen server to exit.
 */
package syrilia.browser.view;

import java.awt.Container;
import java.io.FileNotFoundException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import kits.kit.Client;

import syrilia.Browser;
import syrilia.PicGlobals;
import syrilia.PictureBrowser;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;
import syrilia.browser.manager.BrowserBaseFrameManager;
import syrilia.browser.ui.StationIndexFrame;
import syrilia.util.FileInfo;

import support.SystemConfig_back;

/** 
 * 功能：图面基窗口类 
 * 
 */

public class SLightBaseFrame extends JInternalFrame implements
		BrowserEventListener, BrowserBaseFrame {
	/**
	 * Created by whichever init overload the constructor runs, and later methods use it without a
	 * null check, so no method may run before init has assigned it.
	 */
	public Browser browser;
	/**
	 * Static and so shared by every instance; each constructor sets it to true.
	 */
	public static boolean isview = false; // 图浏窗口显示与否

	/* ******************一二次系统图窗口数据结构集合********************* */
	BrowserBaseFrameManager bbm = BrowserBaseFrameManager.getInstance();

	/* ***************图幅档案查询数据结构************ */
	private String lightwordSubstringName = null; // 一次图查询点击的文字

	/**
	 * Stays null until setStationIndexFrame is called, and the getter returns it unchanged.
	 */
	private StationIndexFrame stationIndexFrame = null; // 站指示图
	private JScrollPane drawScrollPane;

	/* *********************************************** */
	public SLightBaseFrame(FileInfo fileinfo) {
		// Passes null for both names, and init hands them straight on to browser.init.
		this(fileinfo, null, null);
	}

	public SLightBaseFrame(FileInfo fileinfo, String pname, String ename) {
		// In JInternalFrame's constructor the four flags mean resizable, closable, maximizable and
		// iconifiable; the empty title is replaced by changeBrowserTitle at the end of init.
		super("", true, true, true, true);
		isview = true;
		BrowserBaseFrameManager.getInstance().addSLightBaseFrame(this);
		// Every increment here is matched by the decrement in doWhenWindowClosing, and that
		// decrement decides when the EXIT message is sent.
		PictureBrowser.frameNumber++;
		init(fileinfo, pname, ename);
	}

	public SLightBaseFrame(FileInfo f, Vector vStationName) {
		super("画面浏览器", true, true, true, true);
		isview = true;
		BrowserBaseFrameManager.getInstance().addSLightBaseFrame(this);
		PictureBrowser.frameNumber++;
		init(f, vStationName);
	}

	public SLightBaseFrame(String type, Vector v) {
		super("画面浏览器", true, true, true, true);
		isview = true;
		BrowserBaseFrameManager.getInstance().addSLightBaseFrame(this);
		PictureBrowser.frameNumber++;
		init(type, v);
	}

	private void init(FileInfo fileinfo, Vector vStationName) {
		// Disposing on close, rather than hiding, releases the frame once it is closed.
		setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);

		browser = new Browser(this, fileinfo);
		// The station names are handed to the browser before browser.init runs.
		browser.setArgs(vStationName);
		getContentPane().add(browser);
		browser.init(null, null);
		browser.start();
		browser.addBrowserEventListener(this, 2);
		// The event argument is never read, so passing null just sets the first title straight
		// away.
		browserEventPerformed(null);

	}

	private void init(String type, Vector v) {
		setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);

		// This Browser gets no FileInfo; its content comes from openCurvePicture after the browser
		// has started.
		browser = new Browser(this);
		getContentPane().add(browser);
		browser.init(null, null);
		browser.start();
		browser.addBrowserEventListener(this, 2);
		browserEventPerformed(null);
		try {
			// The curve picture opens only after the listener is registered. A
			// FileNotFoundException is swallowed, so the frame stays open with whatever the
			// started browser already shows.
			browser.openCurvePicture(type, v);
		} catch (FileNotFoundException e) {
		}
	}

	private void init(FileInfo fileinfo, String pname, String ename) {
		setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
		browser = new Browser(this, fileinfo);

		getContentPane().add(browser);
		browser.init(pname, ename);
		browser.start();
		browser.addBrowserEventListener(this, 2);
		browserEventPerformed(null);

	}

	public Browser getBrowser() {
		return browser;
	}

	public void setLightWordSubStringname(String str) {
		this.lightwordSubstringName = str;
	}

	public String getLightwordSubstringName() {
		return lightwordSubstringName;
	}

	public boolean isMinimized() {
		// isIcon is JInternalFrame's protected flag and is true while the frame is iconified.
		return this.isIcon;
	}

	private void stopthread() {
		// Both objects come from the same getVm() chain and each is checked for null, so a frame
		// that never created them closes without error.
		if (browser.getDrawPanel().getManager().getRedrawManager().getVm()
				.getData() != null)
			browser.getDrawPanel().getManager().getRedrawManager().getVm()
					.getData().stopGetData();
		if (browser.getDrawPanel().getManager().getRedrawManager().getVm()
				.getconfigdlg() != null)
			browser.getDrawPanel().getManager().getRedrawManager().getVm()
					.getconfigdlg().dispose();
	}

	public void doWhenWindowClosing() {
		// All the stop steps share one try block, so an exception skips the steps after it. The
		// flag and counter updates below sit outside the block and run either way.
		try {
			// 结束数据刷新线程
			if (browser.getDrawPanel().getManager().get_GetData() != null) {
				browser.getDrawPanel().getManager().get_GetData()
						.stopGetData();
			}
			// 结束历史数据刷新线程
			if (browser.getDrawPanel().getManager().get_GetHisData() != null) {
				browser.getDrawPanel().getManager().get_GetHisData()
						.setRunning(false);
			}
			browser.getDrawPanel().getManager().threadStop();
			// 结束内嵌式间隔刷新线程
			browser.getDrawPanel().getManager().stopEmbedPanelRefresher();
			browser.getDrawPanel().getManager().stopGetFigSwingData();
			// 停止系统信息条时钟线程
			this.browser.stopSysInfoBarTimer();
			stopthread();
			// The closing event is fired only after the threads and timers above have been
			// stopped.
			this.browser.fireBrowserEvent(new BrowserEvent(this.browser, 14));

		} catch (Exception e) {
			e.printStackTrace();
		}
		BaseFrame.isview = false;
		// With two frames open the counter goes from 2 to 1 and nothing is sent. Closing the last
		// frame takes it to 0 and triggers the check below.
		PictureBrowser.frameNumber--;

		// 最后一个窗口关闭时通知大屏服务器退出
		if (PictureBrowser.frameNumber == 0) {
			try {
				// The local host's IP address text must equal the configured server name exactly;
				// otherwise no EXIT is sent. A failed host lookup is only printed.
				if (InetAddress.getLocalHost().getHostAddress().equals(
						SystemConfig_back.getBigScreenServerName())) {
					Client.sendMessageToServer("EXIT", null, SystemConfig_back
							.getBigScreenServerName(), SystemConfig_back
							.getBigScreenServerPort(), null);
				}
			} catch (UnknownHostException e) {
				e.printStackTrace();
			}

		}

	}

	public boolean needPaint() {
		// Paint is needed only while the frame is both visible and not iconified.
		if (!isVisible()) {
			return false;
		}

		if (isIcon) {
			return false;
		}

		return true;
	}

	public void browserEventPerformed(BrowserEvent e) {
		changeBrowserTitle();
	}

	public void changeBrowserTitle() {
		// Without a draw panel the title is just the base name. With one, it is the base name, the
		// file info and the current context description joined by " - ", and outside NORMAL_MODE a
		// preview-mode suffix is added.
		if (this.browser.getDrawPanel() != null) {
			if (PicGlobals.getBrowserMode() == PicGlobals.NORMAL_MODE) {
				setTitle("画面浏览器 - "
						+ browser.getDrawPanel().getFileInfo()
						+ " - "
						+ browser.getContextManager().getCurrentContext()
								.getDescr());
			} else {
				setTitle("画面浏览器 - "
						+ browser.getDrawPanel().getFileInfo()
						+ " - "
						+ browser.getContextManager().getCurrentContext()
								.getDescr() + " (预览模式)");
			}
		} else {
			setTitle("画面浏览器");
		}
	}

	public StationIndexFrame getStationIndexFrame() {
		return stationIndexFrame;
	}

	public void setStationIndexFrame(StationIndexFrame stationIndexFrame) {
		this.stationIndexFrame = stationIndexFrame;
	}

	public JFrame getAncestorFrame() {
		// Returns null when the frame is not inside a JFrame.
		return (JFrame) SwingUtilities.getAncestorOfClass(JFrame.class, this);
	}

	/**
	 * The frame's own domain and division, the local ones, as a BaseFrame starts with.
	 */
	private DomainManager domainManager = new DomainManager(this);

	/**
	 * Field initializers run before the constructor body, so both managers receive this frame
	 * before init has created the browser.
	 */
	private DivisionManager divisionManager = new DivisionManager(this);

	public DomainManager getDomainManager() {
		return domainManager;
	}

	public DivisionManager getDivisionManager() {
		return divisionManager;
	}

	/**
	 * The frame is its own container, so callers add to and lay out this internal frame directly.
	 */
	public Container getContainer() {
		return this;
	}

	public JScrollPane getDrawScrollPane() {
		return drawScrollPane;
	}

	/**
	 * In this frame, active means selected in its desktop.
	 */
	public boolean isActive() {
		return isSelected();
	}

}
