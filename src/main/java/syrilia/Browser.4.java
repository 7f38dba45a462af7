package syrilia;
import ccui.script.ScriptContextContainer;
import com.sunking.swing.JPopupButton;

import emsui.rtnet.rtn_app.rtn_changeValues.Rtn_CVPopButtonVC;
import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.SystemColor;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ContainerListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import net.infonode.docking.properties.RootWindowProperties;
import net.infonode.tabbedpanel.TabbedPanelProperties;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import syrilia.browser.docking.BrowserDockingUtilities;
import syrilia.browser.docking.RootContainer;
import syrilia.browser.docking.topics.PictureOpenInfo;
import syrilia.browser.docking.topics.TopicUtil;
import syrilia.browser.event.BrowserEventListener;
import syrilia.browser.manager.BrowserBaseFrameManager;
import syrilia.browser.ui.ShortcutToolbarContainer;
import syrilia.browser.view.BaseFrame;
import syrilia.browser.view.BaseFrameSharePool;
import syrilia.browser.view.BrowserBaseFrame;
import syrilia.browser.view.BrowserStatusBar;
import syrilia.browser.view.BrowserToolBar;
import syrilia.browser.view.DrawPanel;
import syrilia.browser.view.SystemInfoBar;
import syrilia.browser.viewctrls.ChangePQIV;
import syrilia.browser.viewctrls.TopicManagerVC_Dynamic;
import syrilia.browser.visual.ContourKindTool;
import syrilia.browser.visual.ContourPictureBean;
import syrilia.util.Bookmark;
import syrilia.util.FileInfo;

public class Browser extends JRootPane implements BrowserEventListener, ContainerListener, ScriptContextContainer {
	private short layNumber;
	private Vector<String> displayFlatNames;
	private BrowserBaseFrame baseFrame;
	private BrowserToolBar toolBar;
	private BrowserStatusBar statusBar;
	private DrawPanel drawPanel;
	private SystemInfoBar infoBar;
	public boolean openPerm = true;
	private boolean isFullScreen = false;
	public String agcPictureModelID = null;
	private Timer timer = null;
	final List<BrowserBaseFrame> baseFrames = new ArrayList<BrowserBaseFrame>();

	/**
	 * This runs on the Timer thread, so the actual work is queued onto the Swing event thread with
	 * invokeLater.
	 */
	class RefreshTask extends TimerTask {
		public void run() {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					refresherFun();
				}
			});
		}
	}

	/**
	 * 给绘图滚动面板增加listener，在其大小变化时更新图形的屏幕比例。
	 */
	public void addDrawScrollPaneListener() {
		if (baseFrame != null) {
			// A listener is added only when the scroll pane has none. Otherwise the first listener
			// is removed and the method calls itself again, so any number of existing listeners is
			// cleared one at a time before a single new one is added.
			if (baseFrame.getBrowser().getDrawScrollPane().getComponentListeners().length == 0) {
				ComponentAdapter ca = new ComponentAdapter() {
					@Override
					public void componentResized(ComponentEvent e) {
						if (drawPanel.getFileProperty() != null) {
							// With a default bookmark the screen scale is left alone.
							if (drawPanel.getFileProperty().getDefaultBookmark() == null) {
								Browser.this.getDrawPanel().getManager().updateScreenScale();
							}
						}
						// The listener removes the first registered listener after the first
						// resize, so the screen scale is updated once per registration rather than
						// on every resize.
						removeDrawScrollPaneListener();
					}
				};
				baseFrame.getBrowser().getDrawScrollPane().addComponentListener(ca);
			} else {
				removeDrawScrollPaneListener();
				addDrawScrollPaneListener();
			}
		}
	}

	/**
	 * 加载自定义工具栏按钮
	 */
	public void addCusomizeButton() {
		try {
			InputStream is = support.SystemConfig.getConfigFileInputStream("tbarcustomize.xml");
			SAXBuilder builder = new SAXBuilder();
			// External general and parameter entities are turned off, so the config XML cannot
			// pull in outside files or URLs while it is parsed.
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document xmlDoc = builder.build(is);
			Element root = xmlDoc.getRootElement();
			List list = root.getChildren();
			for (Object obj : list) {
				// A group without a "displayt" attribute counts as "0" and is skipped. Only "1"
				// (case-insensitive) adds its buttons.
				String st = "0";
				Element elem = (Element) obj;
				Attribute a0 = elem.getAttribute("displayt");
				if (a0 != null) {
					st = a0.getValue();
				}
				if (st.equalsIgnoreCase("1")) {
					List list1 = elem.getChildren();
					for (Object obj2 : list1) {
						Element elem2 = (Element) obj2;
						//描述信息
						Attribute descr = elem2.getAttribute("descr");
						//图标文件
						Attribute icon = elem2.getAttribute("icon");
						//显示文字
						Attribute text = elem2.getAttribute("text");
						//显示标志
						Attribute display = elem2.getAttribute("display");
						//显示方式
						Attribute displayAttr = elem2.getAttribute("displayattr");
						//引用普通图
						Attribute context = elem2.getAttribute("context");
						//引用bob文件
						Attribute bob = elem2.getAttribute("bob");
						String sptext = "";
						String spicon = "";
						String spdescr = "";
						String spdisplay = "";
						String spdisplayattr = "";
						// Unlike the other attributes, which default to "" and are trimmed,
						// context and bob stay null when they are absent or blank. Non-blank
						// values are kept untrimmed.
						String spcontext = null;
						String spBob = null;
						if (descr != null) {
							spdescr = descr.getValue();
							if (spdescr != null) {
								spdescr = spdescr.trim();
							}
						}
						if (icon != null) {
							spicon = icon.getValue();
							if (spicon != null) {
								spicon = spicon.trim();
							}
						}
						if (text != null) {
							sptext = text.getValue();
							if (sptext != null) {
								sptext = sptext.trim();
							}
						}
						if (display != null) {
							spdisplay = display.getValue();
							if (spdisplay != null) {
								spdisplay = spdisplay.trim();
							}
						}
						if (displayAttr != null) {
							spdisplayattr = displayAttr.getValue();
							if (spdisplayattr != null) {
								spdisplayattr = spdisplayattr.trim();
							}
						}
						if (context != null) {
							spcontext = context.getValue();
							if ((spcontext != null) && (spcontext.trim().length() == 0)) {
								spcontext = null;
							}
						}
						if (bob != null) {
							spBob = bob.getValue();
							if ((spBob != null) && (spBob.trim().length() == 0)) {
								spBob = null;
							}
						}
						JButton jb = new JButton(sptext);
						jb.putClientProperty("Quaqua.Button.style", "status_bar_button");
						jb.setToolTipText(spdescr);
						jb.setBorder(new CompoundBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED, SystemColor.controlLtHighlight, SystemColor.control, SystemColor.controlShadow, SystemColor.control), new EmptyBorder(1, 3, 1, 3)));
						jb.addActionListener(new ShortcutToolbarContainer.ButtonListener(this, spdisplayattr, spdisplay, spcontext, spBob));
						statusBar.add(jb);
					}
				}
			}
			is.close();

		} catch (Exception e) {
			// Any failure prints the trace and stops. Buttons already added to the status bar stay
			// there.
			e.printStackTrace();
		}

	}

	/**
	 * 移除绘图滚动面板的监听器
	 */
	public void removeDrawScrollPaneListener() {
		if (baseFrame == null) {
			return;
		}
		if (baseFrame.getBrowser().getDrawScrollPane().getComponentListeners().length > 0) {
			System.err.println(baseFrame.getBrowser().getDrawScrollPane().getComponentListeners().length);
			// This removes whichever listener is at index 0, whether or not it is the one that
			// addDrawScrollPaneListener added.
			ComponentListener cl = baseFrame.getBrowser().getDrawScrollPane().getComponentListeners()[0];
			baseFrame.getBrowser().getDrawScrollPane().removeComponentListener(cl);
		}
	}

	public SystemInfoBar getSystemInfoBar() {
		return infoBar;
	}

	public void openPicture(FileInfo fileInfo) throws FileNotFoundException {
		// Only this one-argument overload resets these StaticContext counters.
		StaticContext.TIME_CHANGNAN = 0;
		StaticContext.TIME_FUFENG = 0;
		StaticContext.TIME_GUANDI = 0;
		StaticContext.TIME_JINSU = 0;
		StaticContext.TIME_SANXIA = 0;
		System.out.println("=== fileinfo.g ===" + fileInfo.getFileName());
		// null cannot bind to a short, so this call resolves to the (FileInfo, String, String)
		// overload.
		openPicture(fileInfo, null, null);
	}

	/**
	 * The layer number and the displayed flat names are kept in fields and then the picture is
	 * opened with no variable or layout name.
	 */
	public void openPicture(FileInfo fileInfo, short layNumber, Vector<String> displayFlatNames) throws FileNotFoundException {
		this.displayFlatNames = displayFlatNames;
		this.layNumber = layNumber;

		openPicture(fileInfo, null, null);
	}

	/**
	 * 布局加载标记,根据这个标记确定是否加载保存的个性化布局
	 * 
	 * @return boolean 布局加载标记，true：加载
	 */
	private boolean isNeedinitLayOut() {
		boolean isNeedinitLayOut = true;
		// Returns false when the menu bar or the PictureLoadLayOutVc item is absent; otherwise it
		// returns the item's checked state.
		if (getBrowserMenuBar() == null) {
			return false;
		}

		JCheckBoxMenuItem jMenuItem = (JCheckBoxMenuItem) getBrowserMenuBar().getComponent("syrilia.browser.viewctrls.PictureLoadLayOutVc");
		if (jMenuItem == null)

			return false;
		if (jMenuItem.isSelected()) {
			isNeedinitLayOut = true;
		} else {
			isNeedinitLayOut = false;
		}
		return isNeedinitLayOut;
	}

	/**
	 * 加载布局
	 * 
	 */
	private void initLayOut() {
		try {

			long time0 = System.currentTimeMillis();
			// Open topics are closed first, so the saved layout is read into an empty root
			// container.
			closeAllTopics(TopicUtil.CLOSE);

			InputStream is = null;

			// Per-picture layout path: for a file named "main" this is <working
			// dir>layoutfiles/main.cclt. When that file is missing, the default layout file is
			// used, and if that is null nothing is loaded.
			String układ = support.SystemConfig.getSystemWorkingDir() + "layoutfiles/" + getDrawPanel().getFileInfo().getFileName() + ".cclt";
			File file = new File(układ);

			if (!file.exists())
				file = BrowserDockingUtilities.getDefaultLayoutFile();

			if (file != null) {
				// Topic mode 0 is switched to 1 before the layout is read.
				if (getTopicLayoutManager().getTopicMode() == (byte) 0) {
					getTopicLayoutManager().setTopicMode((byte) 1);
				}
				is = new FileInputStream(file);

				ObjectInputStream out = new ObjectInputStream(is);
				long time1 = System.currentTimeMillis();
				getRootContainer().read(out, true);
				long time2 = System.currentTimeMillis();
				out.close();
				is.close();
				out.close();
				long time3 = System.currentTimeMillis();
				System.err.println("载入布局时间： " + (time3 - time0));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 关闭所有弹出的TAP窗口
	 * 
	 * @param mode
	 *            关闭方式
	 */
	public void closeAllTopics(byte mode) {
		RootContainer rootContainer = getRootContainer();
		if (rootContainer != null) {
			TopicUtil.CloseAllTopics(rootContainer, mode);
		}
	}

	/**
	 * 根据配置节点名称，打开其中的图形到大屏
	 * 
	 * @param drawName
	 *            配置节点名称
	 * @param drawTitles
	 *            依次设置给各个打开窗口的名称
	 */
	public void openBigScreenByName(String drawName, String... drawTitles) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				// The current look-and-feel colors are saved so the nested invokeLater below can
				// restore them. That restore runs only after the events queued while opening the
				// frames have been handled.
				final Color darkShadow = UIManager.getColor("TabbedPane.darkShadow");
				final Color highlight = UIManager.getColor("TabbedPane.highlight");
				final Color background = UIManager.getColor("Panel.background");
				final Color inactiveTitleBackground = UIManager.getColor("InternalFrame.inactiveTitleBackground");
				final Color activeTitleBackground = UIManager.getColor("InternalFrame.activeTitleBackground");
				UIManager.put("TabbedPane.darkShadow", Color.DARK_GRAY);
				UIManager.put("TabbedPane.highlight", Color.DARK_GRAY);
				UIManager.put("Panel.background", Color.black);
				UIManager.put("InternalFrame.inactiveTitleBackground", Color.black);
				UIManager.put("InternalFrame.activeTitleBackground", Color.black);
				UIManager.put("titleBarLabelColor", Color.white);
				UIManager.put("titleBarButtonForeground", Color.white);
				UIManager.put("TabbedPane.background", Color.black);
				UIManager.put("TabbedPane.foreground", Color.white);
				TabbedPanelProperties.updateVisualProperties2();
				RootWindowProperties.updateViewTitleBarProperties();
				Element xmlNode = getXMLNode(drawName);
				List<PictureOpenInfo> picList = getPictureOpenInfoList(xmlNode);
				List<BrowserBaseFrame> baseFrames = openBigScreen2(picList);
				for (int i = 0; i < baseFrames.size(); i++) {
					BrowserBaseFrame browserBaseFrame = baseFrames.get(i);
					// drawTitles must hold at least as many names as frames are opened, or this
					// throws ArrayIndexOutOfBoundsException.
					browserBaseFrame.getAncestorFrame().setName(drawTitles[i]);
				}
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						UIManager.put("TabbedPane.darkShadow", darkShadow);
						UIManager.put("TabbedPane.highlight", highlight);
						UIManager.put("Panel.background", background);
						UIManager.put("InternalFrame.inactiveTitleBackground", inactiveTitleBackground);
						UIManager.put("InternalFrame.activeTitleBackground", activeTitleBackground);
						UIManager.put("titleBarLabelColor", null);
						UIManager.put("titleBarButtonForeground", null);
					}
				});
			}
		});
	}

	/**
	 * 为每个图形信息打开一个窗口，随后设置窗口位置、布局并切换为全屏
	 * 
	 * @param picInfos
	 */
	public List<BrowserBaseFrame> openBigScreen2(List<PictureOpenInfo> picInfos) {
		BrowserBaseFrameManager inst = BrowserBaseFrameManager.getInstance();
		BrowserBaseFrame topBrowserBaseFrame = inst.getTopBrowserBaseFrame();
		// Every new frame takes the context and domain of the current top frame, so a top frame
		// must exist.
		String topBaseContextName = topBrowserBaseFrame.getBrowser().getContextManager().getCurrentContext().getContextName();

		int picSize = picInfos.size();
		List<BrowserBaseFrame> baseFrames = new ArrayList<BrowserBaseFrame>();
		for (int i = 0; i < picSize; i++) {
			PictureOpenInfo openInfo = picInfos.get(i);
			FileInfo fileInfo = new FileInfo(openInfo.getPicFile());
			BaseFrame baseFrame = BaseFrameSharePool.newBaseFrame(null, fileInfo, topBaseContextName, openInfo.getAppName(), topBrowserBaseFrame.getDomainManager().getDomainName());
			baseFrame.setVisible(true);
			baseFrames.add(baseFrame);
		}
		// Bounds and layouts are applied in a later event, after all frames are visible. Full
		// screen is applied in a further event after that, and then the bounds are set again so
		// each frame ends at its configured position. picInfos and baseFrames line up index for
		// index.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				for (int i = 0; i < baseFrames.size(); i++) {
					PictureOpenInfo pictureOpenInfo = picInfos.get(i);
					BrowserBaseFrame baseFrame = baseFrames.get(i);
					baseFrame.getAncestorFrame().setBounds(pictureOpenInfo.getBounds());
					String layoutFile = pictureOpenInfo.getLayoutFile();
					String appName = pictureOpenInfo.getAppName();
					// A null or empty layout name closes all topics; any other name opens that
					// layout for the frame's app.
					if (layoutFile != null) {
						if (!"".equals(layoutFile)) {
							TopicManagerVC_Dynamic.openLayout(layoutFile, appName, baseFrame.getBrowser());
						} else {
							closeAllTopic(baseFrame.getBrowser());
						}
					} else {
						closeAllTopic(baseFrame.getBrowser());
					}
				}
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						for (int i = 0; i < baseFrames.size(); i++) {
							BrowserBaseFrame browserBaseFrame = baseFrames.get(i);
							Browser browser = browserBaseFrame.getBrowser();
							// A frame that is not yet full screen is switched with mode 1. A frame
							// already full screen only gets its menu bar hidden. Both cases reset
							// the zoom.
							if (!browser.isFullScreen()) {
								browser.switchFullScreen((byte) 1);
								browser.getDrawPanel().defaultZoomFactorScale();
							} else {
								if (browser.getJMenuBar().isVisible()) {
									JMenuBar jMenuBar = browser.getJMenuBar();
									jMenuBar.setVisible(false);
									browser.getDrawPanel().defaultZoomFactorScale();
								}
							}
						}
						for (int i = 0; i < baseFrames.size(); i++) {
							PictureOpenInfo pictureOpenInfo = picInfos.get(i);
							BrowserBaseFrame browserBaseFrame = baseFrames.get(i);
							browserBaseFrame.getAncestorFrame().setBounds(pictureOpenInfo.getBounds());
						}
					}
				});
			}
		});
		// This returns before any of the queued bounds, layout or full-screen steps have run.
		return baseFrames;
	}

	public void startRefresher() {
		timer = new Timer();
		// The first run starts at once and then repeats every 5 * 60 * 1000 = 300000 ms (five
		// minutes) on the Timer's own background thread. stopRefresher cancels only the Timer held
		// in the field.
		timer.schedule(new RefreshTask(), new Date(), 5 * 60 * 1000L);
	}

	public void stopRefresher() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * This walks the baseFrames field, not the lists that openBigScreen2 returns. Stopping and
	 * then starting the data fetch restarts it for each frame, and frames whose manager has no
	 * data fetcher are skipped.
	 */
	public void refresherFun() {
		for (int i = 0; i < baseFrames.size(); i++) {
			BrowserBaseFrame bf = baseFrames.get(i);
			DrawPanel drawPanel = bf.getBrowser().getDrawPanel();
			if (drawPanel.getManager().get_GetData() != null) {
				drawPanel.getManager().get_GetData().stopGetData();
				drawPanel.getManager().get_GetData().startGetData();
			}
		}
	}

	public void openPicture(FileInfo fileInfo, String variableName, String layoutName) throws FileNotFoundException {

		agcPictureModelID = null;
		// resetargs is skipped only when the curve-picture flag is 1. The flag is then cleared, so
		// the skip applies to this one open only.
		if (getOpenCurvePictureFlag() != 1) {
			resetargs();
		}
		setOpenCurvePictureFlag(0);

		openPerm = true;
		try {
			createDrawPanel(fileInfo, variableName, layoutName);
			DrawPanel myDrawPanel = drawPanel;
			Bookmark defaultBookmark = myDrawPanel.getFileProperty().getDefaultBookmark();
			System.err.println(myDrawPanel.getManager().getModeManager().getCurrentMode());
			// openPerm is checked after createDrawPanel; when it is false the rest of the setup is
			// skipped.
			if (!openPerm) {
				return;
			}

			getDrawPanel().getManager();

			// 按工具条ChangePQIV下拉框中的各项设置显示方式
			Component changePQIV = toolBar.getComponent("ChangePQIV");
			if (changePQIV != null) {
				JComboBox combo = (JComboBox) ((JPanel) changePQIV).getComponent(0);
				for (int i = 0; i < combo.getModel().getSize(); i++) {
					ChangePQIV.ComboBoxMsg tempMsg = (ChangePQIV.ComboBoxMsg) combo.getItemAt(i);
					// Key "0" turns a display item off and "1" turns it on; any other key is
					// ignored.
					if (tempMsg.getSKey().equals("0")) {
						ChangePQIV.display(false, tempMsg.getSDescr(), this);
					} else if (tempMsg.getSKey().equals("1")) {
						ChangePQIV.display(true, tempMsg.getSDescr(), this);
					}
				}
			}

			JPanel panel = null;
			if (toolBar != null && (panel = (JPanel) toolBar.getComponent("CHANGE_VALUE_FIELD")) != null) {
				// 加载完图后，自动显示当期潮流
				final Component curLabel = panel.getComponent(0);
				if (curLabel instanceof JPopupButton) {
					Rtn_CVPopButtonVC.switch_actionPerformed("当前潮流", ((JPopupButton) curLabel).getText(), this.getIBrowser(), true);
				}
			}

			if (defaultBookmark == null) {
				myDrawPanel.defaultZoomFactorScale();
			}
			// In full-screen mode width and height are scaled separately. For example, a 1600x900
			// pane and a 3200x1200 layer give a width scale of 0.5 and a height scale of 0.75, and
			// then the zoom is set to 1.0.
			if (getFs() == 1) {
				int mapPanelWidthFS = getDrawScrollPane().getWidth();
				int mapPanelHeightFS = getDrawScrollPane().getHeight();
				float picWidthFS = myDrawPanel.getManager().getLayManager().getCurrentLayWidth();
				float picHeightFS = myDrawPanel.getManager().getLayManager().getCurrentLayHeight();

				float widthRatioFS = mapPanelWidthFS * 1F / picWidthFS;
				float heightRatioFS = mapPanelHeightFS * 1F / picHeightFS;

				getApplicationProperty().setWidthScale(widthRatioFS);
				getApplicationProperty().setHighScale(heightRatioFS);
				getApplicationProperty().setScreenScale(1);
				getDrawPanel().getManager().zoomSurroundCenterTo(1.0F);
			}

			autoShowContour(fileInfo);

			// 根据配置文件加载图形，实现固定倍率展示。
			Properties properties = support.SystemConfig.getConfigFileProperties("sys_VersionConfig.properties");
			String key = properties.getProperty("App_Is_Fixed_Scale");
			// A fixed scale applies only when App_Is_Fixed_Scale is "1" and the file name contains
			// "interval" in any case. A missing or non-numeric App_Scale_Num throws here, which
			// the catch turns into openPerm = false.
			if ("1".equals(key)) {
				String scale = properties.getProperty("App_Scale_Num");
				final Float appSize = Float.valueOf(scale);
				if (fileInfo.getFileName().toLowerCase().indexOf("interval") >= 0) {
					// The zoom runs directly on the event thread and is queued onto it otherwise.
					if (EventQueue.isDispatchThread()) {
						float s = myDrawPanel.getBrowser().getApplicationProperty().getScreenScale();
						myDrawPanel.getManager().browserZoom(appSize, 0, 0, 0, 0, 0, s);
					} else {
						final DrawPanel finalDrawPanel = myDrawPanel;
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								float s = finalDrawPanel.getBrowser().getApplicationProperty().getScreenScale();
								finalDrawPanel.getManager().browserZoom(appSize, 0, 0, 0, 0, 0, s);
							}
						});
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception during the open leaves openPerm false.
			openPerm = false;
		}
	}

	/**
	 * 加载图形时，若图形的默认Contour配置标记为自动显示，则显示Contour对话框
	 * 
	 * @param fileinfo
	 *            ，图形信息
	 */
	private void autoShowContour(final FileInfo fileinfo) {

		// The contour setting is read on a new thread. The dialog is shown only when isAutoShow
		// equals "1".
		new Thread() {
			public void run() {
				ContourPictureBean defaultContourTag = ContourKindTool.readDefaultKindId(fileinfo.getFullSetNameFileName());
				if (defaultContourTag != null) {
					if (defaultContourTag.getIsAutoShow() != null) {
						if (defaultContourTag.getIsAutoShow().equals("1")) {
							drawPanel.getBrowser().showContourDialog(true);
						}
					}
				}

			};
		}.start();

	}

	/**
	 * Unlike the three-argument overload, this one keeps agcType and has no catch, so exceptions
	 * reach the caller. It also skips the current-flow display, the contour check and the fixed
	 * scale.
	 */
	public void openPicture(FileInfo fileInfo, String variableName, String layoutName, String agcType) throws FileNotFoundException {
		if (getOpenCurvePictureFlag() != 1) {
			resetargs();
		}
		setOpenCurvePictureFlag(0);

		openPerm = true;

		this.agcPictureModelID = agcType;
		System.out.println("Browser agcPictureModelID" + agcPictureModelID);
		createDrawPanel(fileInfo, variableName, layoutName);
		DrawPanel myDrawPanel = drawPanel;
		Bookmark defaultBookmark = myDrawPanel.getFileProperty().getDefaultBookmark();

		if (!openPerm)
			return;

		getDrawPanel().getManager();

		Component changePQIV = toolBar.getComponent("ChangePQIV");
		if (changePQIV != null) {
			JComboBox combo = (JComboBox) ((JPanel) changePQIV).getComponent(0);
			for (int i = 0; i < combo.getModel().getSize(); i++) {
				ChangePQIV.ComboBoxMsg tempMsg = (ChangePQIV.ComboBoxMsg) combo.getItemAt(i);
				if (tempMsg.getSKey().equals("0")) {
					ChangePQIV.display(false, tempMsg.getSDescr(), this);
				} else if (tempMsg.getSKey().equals("1")) {
					ChangePQIV.display(true, tempMsg.getSDescr(), this);
				}
			}
		}
		if (defaultBookmark == null) {
			myDrawPanel.defaultZoomFactorScale();
		}
		if (getFs() == 1) {
			int mapPanelWidthFS = getDrawScrollPane().getWidth();
			int mapPanelHeightFS = getDrawScrollPane().getHeight();
			float picWidthFS = myDrawPanel.getManager().getLayManager().getCurrentLayWidth();
			float picHeightFS = myDrawPanel.getManager().getLayManager().getCurrentLayHeight();

			float widthRatioFS = mapPanelWidthFS * 1F / picWidthFS;
			float heightRatioFS = mapPanelHeightFS * 1F / picHeightFS;

			getApplicationProperty().setWidthScale(widthRatioFS);
			getApplicationProperty().setHighScale(heightRatioFS);
			getApplicationProperty().setScreenScale(1);
			getDrawPanel().getManager().zoomSurroundCenterTo(1.0F);
		} else {
			int mapPanelWidth = getDrawScrollPane().getWidth();
			int mapPanelHeight = getDrawScrollPane().getHeight();
			// A pane with zero width and height has not been laid out yet, so no zoom is applied.
			if (mapPanelWidth == 0 && mapPanelHeight == 0) {
				return;
			}
			float picWidth = getDrawPanel().getManager().getLayManager().getCurrentLayWidth();
			float picHeight = getDrawPanel().getManager().getLayManager().getCurrentLayHeight();
			// Margins of 20 and 15 are reserved, and the smaller ratio is used so the whole
			// picture fits. For example, a 1020x615 pane and a 2000x1000 layer give 1000/2000 =
			// 0.5 and 600/1000 = 0.6, so the scale is 0.5.
			mapPanelWidth -= 20;// 预留边距
			mapPanelHeight -= 15;
			float widthRatio = mapPanelWidth * 1F / picWidth;
			float heightRatio = mapPanelHeight * 1F / picHeight;
			float scale = widthRatio;
			scale = widthRatio <= heightRatio ? widthRatio : heightRatio;

			// Width and height scales are reset to 1 so the zoom is uniform.
			getApplicationProperty().setWidthScale(1);
			getApplicationProperty().setHighScale(1);

			getDrawPanel().getManager().zoomSurroundCenterTo(scale);
		}
	}

}
