/*
 * Turns one menu entry's configured properties into a docking topic. On an action it creates a
 * topic view class by reflection, fills in the view's parameters from the entry's properties, and
 * then either docks the view into the browser's root container or opens it in a floating window.
 * If the entry is a check box that has just been cleared, it closes the matching topics instead.
 * Topic shown and hidden events keep the check box in step, and the browser leaves topic mode once
 * the last topic closes. The static openLayout loads a serialized layout file into the top
 * browser, and it must run first because it sets topBrowser, which the private static helpers
 * read.
 */
package syrilia.browser.viewctrls;

import context.App;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import menueditor.EditMenuItem;
import menueditor.prop.MenuItemOtherProperty;

import net.infonode.docking.DockingWindow;
import net.infonode.docking.OperationAbortedException;
import net.infonode.docking.SplitWindow;
import net.infonode.docking.TabWindow;
import net.infonode.docking.View;
import net.infonode.docking.properties.RootWindowProperties;
import net.infonode.tabbedpanel.TabbedPanelProperties;

import syrilia.Browser;
import syrilia.IBrowser;
import syrilia.IBrowserManager;
import syrilia.browser.docking.BrowserTopicView;
import syrilia.browser.docking.DockingDrawPanelTopicView;
import syrilia.browser.docking.RootContainer;
import syrilia.browser.docking.ViewParaManager;
import syrilia.browser.docking.topics.BrowserView;
import syrilia.browser.docking.topics.TopicUtil;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;
import syrilia.browser.manager.BrowserBaseFrameManager;
import syrilia.browser.manager.ContextManager;
import syrilia.browser.visual.tagrender.FigTagTool;

import support.SystemConfig;

public class TopicManagerVC_Dynamic extends ViewControllerBase implements BrowserEventListener {
	/**
	 * When true, the name of each newly opened BrowserTopicView is printed to standard error.
	 */
	private boolean debug = true;
	/**
	 * Created once by createComponent and reused after that: a JCheckBoxMenuItem when the open
	 * model is "0", otherwise a plain JMenuItem. updateMenuStatus and actionPerformed cast it, and
	 * updateMenuStatus returns early while it is still null.
	 */
	JMenuItem menuItem = null;
	/**
	 * Hides the base class field of the same name. The constructor sets both, and createTopicView
	 * later replaces this one with the top browser.
	 */
	protected IBrowser browser;

	public TopicManagerVC_Dynamic(IBrowser browser, EditMenuItem emi) {
		super(browser, emi);
		this.browser = browser;

		// Listeners are registered only when both arguments are non-null, so a controller built
		// without a menu item never hears about topics.
		if (browser != null && emi != null) {
			// 19: topic shown, 20: topic hidden
			browser.addBrowserEventListener(this, 19);
			browser.addBrowserEventListener(this, 20);
		}
	}

	/**
	 * Takes the first element of the current switch list as a Vector and makes every App with a
	 * matching name current. The loop does not break, so if several names match, the last one
	 * wins.
	 */
	private static void switchAppToolBar(String appName) {
		ContextManager cm = topBrowser.getContextManager();
		Vector v = (Vector) cm.getCurrentSwitchBobs().get(0);

		for (Object element : v) {
			if (element instanceof App) {
				App app = (App) element;
				if (app.getAppName().equals(appName))
					cm.setCurrentApp(app);
			}
		}
	}

	/**
	 * Does nothing when the top browser has no root container yet.
	 */
	private static void closeAllTopics(byte type) {
		RootContainer rc = topBrowser.getRootContainer();

		if (rc != null) {
			TopicUtil.CloseAllTopics(rc, type);
		}
	}

	/**
	 * Closes all topics, switches to topic mode 1, reads the whole file under layoutfiles/ in the
	 * working directory into memory, and deserializes it into the root container. On any I/O error
	 * it prints the trace and returns, with the topics already closed.
	 */
	private static void readLocalCcltFile(String ccltFileName) {

		try {
			closeAllTopics(TopicUtil.LOAD);
			topBrowser.getTopicLayoutManager().setTopicMode(1);

			String fullfileName = SystemConfig.getSystemWorkingDir() + "layoutfiles/"
					+ ccltFileName;

			FileInputStream fileInput = new FileInputStream(
					new File(fullfileName));
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int i = 0;
			// read returns -1 at end of file. Only the i bytes actually read are copied, so a
			// final 300-byte chunk adds 300 bytes, not 1024.
			while ((i = fileInput.read(buffer)) != -1) {
				bos.write(buffer, 0, i);
			}
			ObjectInputStream oi = new ObjectInputStream(
					new ByteArrayInputStream(bos.toByteArray()));
			topBrowser.getRootContainer().read(oi, true);
			oi.close();
			bos.close();
			fileInput.close();
		} catch (FileNotFoundException fnf) {
			fnf.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}

	/**
	 * Shared by all static methods. It is null until openLayout first assigns it.
	 */
	protected static Browser topBrowser;

	/**
	 * Saves seven UIManager colors, applies a dark palette for three named layouts, switches the
	 * app toolbar, and loads the layout. It then cancels locating, removes figure tags and related
	 * alarms, and restores the saved colors.
	 */
	public static void openLayout(String layoutFileName,
			String appName, Browser browser) {
		topBrowser = browser;
		Color old1 = UIManager.getColor("TabbedPane.darkShadow");
		Color old2 = UIManager.getColor("TabbedPane.highlight");
		Color old3 = UIManager.getColor("Panel.background");
		Color old4 = UIManager
				.getColor("InternalFrame.inactiveTitleBackground");
		Color old5 = UIManager.getColor("InternalFrame.activeTitleBackground");
		Color old6 = UIManager.getColor("TabbedPane.background");
		Color old7 = UIManager.getColor("TabbedPane.foreground");
		// Only these three file names get the black and white palette. Every other layout keeps
		// the current look.
		if("日常监视主题3.cclt".equals(layoutFileName) || 
				"在线预警主题.cclt".equals(layoutFileName) || 
				"参观模式.cclt".equals(layoutFileName)){
			UIManager.put("TabbedPane.darkShadow",  Color.DARK_GRAY);
			UIManager.put("TabbedPane.highlight",  Color.DARK_GRAY);
			UIManager.put("Panel.background",  Color.black);

			UIManager.put("InternalFrame.inactiveTitleBackground",  Color.black);
			UIManager.put("InternalFrame.activeTitleBackground",  Color.black);

			UIManager.put("titleBarLabelColor",  Color.white);
			UIManager.put("titleBarButtonForeground",  Color.white);

			UIManager.put("TabbedPane.background",  Color.black);
			UIManager.put("TabbedPane.foreground",  Color.white);
			// These refresh calls run before readLocalCcltFile, so the changed defaults are in
			// place while the layout's windows are built.
			TabbedPanelProperties.updateVisualProperties2();
			RootWindowProperties.updateViewTitleBarProperties();
		}
		switchAppToolBar(appName);
		
		readLocalCcltFile(layoutFileName);
		topBrowser.getDrawPanel().cancelLocate();
		FigTagTool.removeRelatingAlarm(topBrowser);
		FigTagTool.removeFigTags(topBrowser);
		// The colors are restored only after the layout has been read. The two title bar keys were
		// never saved, so they are reset to null instead.
		UIManager.put("TabbedPane.darkShadow",  old1);
		UIManager.put("TabbedPane.highlight",  old2);
		UIManager.put("Panel.background",  old3);

		UIManager.put("InternalFrame.inactiveTitleBackground" ,  old4);
		UIManager.put("InternalFrame.activeTitleBackground" , old5);
		UIManager.put("TabbedPane.background",  old6);
		UIManager.put("TabbedPane.foreground",  old7);

		UIManager.put("titleBarLabelColor" , null);
		UIManager.put("titleBarButtonForeground" , null);
	}

	/**
	 * Uses the browser of the top frame that BrowserBaseFrameManager reports.
	 */
	public static void openLayout(String layoutFileName, String appName) {
		openLayout(layoutFileName, appName, 
				BrowserBaseFrameManager.getInstance().getTopBrowserBaseFrame().getBrowser());
	}

	/**
	 * For both topic events it walks the window carried in the event to update the check state.
	 * After a hide, if the root has no topics left, it drops back to mode 0 and makes the
	 * free-drag default mode current.
	 */
	public void browserEventPerformed(BrowserEvent evt) {
		if (evt.getEventType() == 19 || 
				evt.getEventType() == 20) {
			updateMenuStatus(evt, (DockingWindow) evt.getEventData());
		}		
		if (evt.getEventType() == 20 && 
				browser.getRootContainer()!= null && 
				TopicUtil.getAllTopics(browser.getRootContainer()).size()==0) {	
			browser.setTopicMode(0);
			browser.setDefaultModeToCurrentModeForFreeDragMode();
		}
		
	}

	/**
	 * Depth-first search for a BrowserTopicView with the given name. Children of a topic view are
	 * not searched, and a null window gives false.
	 */
	private boolean containsInstance(String instanceName, DockingWindow window) {
		if (window == null)
			return false;

		for (int i = 0; i < window.getChildWindowCount(); i++) {
			DockingWindow child = window.getChildWindow(i);
			if (child instanceof BrowserTopicView) {
				if (((BrowserTopicView) child).getName().equals(instanceName))
					return true;
			} else {
				if (containsInstance(instanceName, child)) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Acts only in open model "0", where the menu item is a check box. It recurses through
	 * non-topic windows, and for a topic whose name equals COMMAN_NAME it sets the box on for
	 * event 19 and off for event 20.
	 */
	private void updateMenuStatus(BrowserEvent evt, DockingWindow window) {

		MenuItemOtherProperty otherProp = (MenuItemOtherProperty) emi
				.getProperty("OtherProperties");
		String openModel = otherProp.getProperty(ViewParaManager.COMMAN_OPENMODEL, "0");

		if (!openModel.trim().equals("0")) {
			return;
		}

		if (window instanceof BrowserTopicView) {
			String customizeName = otherProp.getProperty(ViewParaManager.COMMAN_NAME,
					null);
			if (customizeName == null || menuItem == null)
				return;

			if (customizeName.equals(((BrowserTopicView) window).getName()))
			{
				((JCheckBoxMenuItem) menuItem)
						.setState((evt.getEventType() == 19));
				
			}

		} else {
			for (int i = 0; i < window.getChildWindowCount(); i++) {
				updateMenuStatus(evt, window.getChildWindow(i));
			}
		}
	}

	protected JComponent createComponent(EditMenuItem emi, int type) {

		// Properties are read from the constructor's emi, while the menu text comes from the
		// parameter.
		MenuItemOtherProperty otherProp = (MenuItemOtherProperty) this.emi
				.getProperty("OtherProperties");

		// Integer.valueOf throws NumberFormatException when the open model text is not a number.
		int iOpenModel = Integer.valueOf(otherProp.getProperty(
				ViewParaManager.COMMAN_OPENMODEL, "0"));
		String strItemName = "静态主题菜单";
		if (emi.getText() != null)
			strItemName = emi.getText();
		if (menuItem == null) {
			if (iOpenModel == 0) {

				menuItem = new JCheckBoxMenuItem(strItemName);
				((JCheckBoxMenuItem) menuItem).setState(false);
			} else {
				menuItem = new JMenuItem(strItemName);
			}
		}
		// Type 0 returns the shared menu item. Type 1 and every other type return null, so this
		// controller never supplies a toolbar button.
		switch (type) {
		case 0:

			return menuItem;
		case 1:
			break;

		default:
		}
		return null;
	}

	/**
	 * Needs a public constructor that takes a single IBrowser. Any reflection failure is printed
	 * and yields null. It also rebinds the browser field to the top browser.
	 */
	public View createTopicView(String topicClassName) {

		browser = IBrowserManager.getInstance().getTopBrowser();

		View topicView = null;
		try {
			topicView = (View) Class.forName(topicClassName).getConstructor(
					new Class[] { IBrowser.class }).newInstance(
					new Object[] { browser });
		} catch (Exception e) {
			e.printStackTrace();
		}

		return topicView;
	}

	/**
	 * Docks into the root container of this controller's current browser field.
	 */
	public void openTopic(String topicClassName, String customizeName,
			String layoutFileName) {
		openTopic(topicClassName, customizeName, layoutFileName,
				this.browser);
	}

	/**
	 * A null view leaves everything untouched. Draw panel topic views also get their title, the
	 * layout file parameter, and a refresh after being docked.
	 */
	public void openTopic(String topicClassName, String customizeName,
			String layoutFileName, IBrowser browser) {
		View topicView = createTopicView(topicClassName);
		if (topicView != null) {			

			addWindow(topicView, browser.getRootContainer());

			if(topicView.getTitleBar() != null)
			topicView.getTitleBar().getLabel().setText(customizeName);
			if (topicView instanceof DockingDrawPanelTopicView) {
				topicView.getViewProperties().setTitle(customizeName);

				DockingDrawPanelTopicView ddptv = (DockingDrawPanelTopicView) topicView;
				ddptv.setParaValue(ViewParaManager.CTV_FILE_NAME, layoutFileName);
				ddptv.refreshView();

			}
			
		}	
	}

	/**
	 * 打开定制主题
	 * 
	 * @param event
	 *            ActionEvent
	 */
	public void actionPerformed(ActionEvent event) {
		// Runs later on the event thread. Panel.background stays black until a second queued task
		// restores it after this one finishes.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				Color oldBg = UIManager.getColor("Panel.background");
				UIManager.put("Panel.background", Color.black);
				MenuItemOtherProperty otherProp = (MenuItemOtherProperty) emi
						.getProperty("OtherProperties");
				String topicClassName = otherProp.getProperty(
						ViewParaManager.COMMAN_CLASS_NAME, null);
				String customizeName = otherProp.getProperty(ViewParaManager.COMMAN_NAME,
						null);
				String openModel = otherProp.getProperty(ViewParaManager.COMMAN_OPENMODEL,
						"0");
				String customizeTitle = otherProp.getProperty(ViewParaManager.COMMAN_TITLE,
						null);
				String customizeIcon = otherProp.getProperty(ViewParaManager.COMMAN_ICON,
						null);
				String isFloat = otherProp.getProperty(ViewParaManager.COMMAN_IS_FLOAT,
						"0");

				System.err.println("topicClassName::" + topicClassName
						+ "customizeName::" + customizeName + "openModel::"
						+ openModel + "isFloat" + isFloat);

				boolean isSelected = false;
				// The source only decides whether this is a check box. The selection state itself
				// is read from the shared menuItem field.
				Object obj = event.getSource();
				if (obj instanceof JCheckBoxMenuItem) {

					isSelected = ((JCheckBoxMenuItem) menuItem).isSelected();
					if (customizeName.toLowerCase().equals(
							new String("CompositeCapacityAlarmTopic")
									.toLowerCase()))
						((JCheckBoxMenuItem) menuItem)
								.setAccelerator(KeyStroke.getKeyStroke("ctrl B"));

				}

				// A plain item (model not "0") opens a topic on every click. A check box opens one
				// only when it has just been checked, and otherwise falls through to the close
				// branch.
				if (!openModel.trim().equals("0") || isSelected) {
					// Precedence groups the last two tests together. Example: model "0" with a
					// blank name returns here, while model "1" with a blank name goes on to open
					// the topic.
					if (topicClassName == null || topicClassName.length() == 0
							|| openModel.trim().equals("0") 
							&& (customizeName == null || customizeName.trim().length() == 0)) {
						return;
					}

					View topicView = null;
					try {
						topicView = (View) Class.forName(topicClassName)
								.getConstructor(
										new Class[] { IBrowser.class })
								.newInstance(new Object[] { browser });
						System.err.println("view topicClassName::"
								+ topicClassName);
					} catch (Exception e) {
						e.printStackTrace();
					}

					if (topicView != null) {

						// Switches to topic mode 1 only once a view was actually created.
						browser.setTopicMode(1);

						if (topicView instanceof BrowserTopicView) {
							// Only parameters that the view declares and the menu item actually
							// defines are passed to initViewParas.
							HashMap propMap = new HashMap();
							Vector vecAllName = ((BrowserTopicView) topicView)
									.getAllParaName();
							if (vecAllName.size() != 0) {
								for (int i = 0; i < vecAllName.size(); i++) {
									String parName = (String) vecAllName.get(i);
									if (otherProp.getProperty(parName, null) != null) {
										propMap.put(parName, otherProp
												.getProperty(parName, null));
									}
								}
							}

							// Only non-zero models call generateName. In model "0" the view keeps
							// the name that closeWindow and updateMenuStatus compare with
							// COMMAN_NAME.
							if (!openModel.trim().equals("0")) {
								((BrowserTopicView) topicView).generateName();
							}
							((BrowserTopicView) topicView)
									.initViewParas(propMap);

						}

						// An isFloat of "0" docks the view into the root container. Any other
						// value opens it in a floating window.
						if (isFloat.trim().equals("0")) {
							addWindow(topicView, browser.getRootContainer());
						} else {
							browser.createFloatWindow(topicView);
						}
						if (debug == true && topicView instanceof BrowserTopicView) {
							System.err.println("\u5b9a\u5236\u753b\u9762\u4e3b\u9898\u7684\u540d\u79f0\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\ufffd"
									+ ((BrowserTopicView) topicView).getName());
						}
					}

				} else {
					// 退出
					RootContainer root = browser.getRootContainer();

					// Closes every topic whose name matches. If the root is left with no topics,
					// the browser returns to mode 0.
					closeWindow(root, obj);

					if (root != null
							&& TopicUtil.getAllTopics(root).size() == 0) {
						browser
								.setTopicMode(0);
					}

				}
				// Queued behind any work posted during this run, so the black background lasts
				// until that work has run.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						UIManager.put("Panel.background", oldBg);
					}
				});
			}
		});

	}

	/**
	 * Counts only direct BrowserTopicView children, not nested ones. A null window gives 0.
	 */
	public int countTopics(DockingWindow window) {
		int count = 0;

		for (int i = 0; window != null && i < window.getChildWindowCount(); i++) {
			DockingWindow child = window.getChildWindow(i);
			if (child instanceof BrowserTopicView) {
				count++;
			}
		}

		return count;
	}

	/**
	 * Recurses through non-topic windows and closes each topic named COMMAN_NAME. If a listener
	 * aborts a close, the trace is printed and the loop continues.
	 */
	private void closeWindow(DockingWindow window, Object sender) {
		for (int i = 0; i < window.getChildWindowCount(); i++) {
			DockingWindow child = window.getChildWindow(i);
			if (child instanceof BrowserTopicView) {
				MenuItemOtherProperty otherProp = (MenuItemOtherProperty) emi
						.getProperty("OtherProperties");
				String customizeName = otherProp.getProperty(
						ViewParaManager.COMMAN_NAME, null);
				if (((BrowserTopicView) child).getName().equals(customizeName)) {
					try {
						child.closeWithAbort();
					} catch (OperationAbortedException oae) {
						oae.printStackTrace();
					}
				}
			} else {
				closeWindow(child, sender);
			}
		}

	}

	/**
	 * Returns if the view is already in this root. A view never added before is restored first,
	 * and it is added by hand only if that did not place it in this root.
	 */
	private static void addWindow(View topicView, RootContainer root) {
		if (root == null || topicView.getRootWindow() == root)
			return;

		if (topicView.getRootWindow() == null)// never added before
		{

			topicView.restore();
			if (topicView.getRootWindow() == root)
				return;
		}

		addToRootWindow(topicView, root);
	}

	/**
	 * An empty root takes the view directly. A split root gets a new tab where one can be found.
	 * Any other root is wrapped in a new split with the view on one side.
	 */
	private static void addToRootWindow(View view, RootContainer root) {
		if (root == null)
			return;

		DockingWindow window = root.getWindow();

		if (window == null) {
			root.setWindow(view);
		} else if (window instanceof SplitWindow) {
			// Prefers the first child whose subtree holds no BrowserView, so the new view is not
			// tabbed in beside the browser view.
			window = getDockingWindow(window);

			if (window instanceof TabWindow) {
				((TabWindow) window).addTab(view);
			} else// if not TabWindow, find it in all child
			{
				TabWindow tabWindow = getFirstTabWindow(window);
				if (tabWindow != null)
					tabWindow.addTab(view);
				else {
					// No tab window found: the view takes the first quarter (0.25) of a new
					// horizontal split, and the old layout fills the rest.
					SplitWindow splitWindow = new SplitWindow(true, 0.25f,
							view, root.getWindow());
					root.setWindow(splitWindow);

				}

			}

		} else {
			SplitWindow splitWindow = new SplitWindow(true, 0.25f, view, root
					.getWindow());
			root.setWindow(splitWindow);
		}
	}

	/**
	 * A window with exactly one child ends the search and is returned only if it is a TabWindow. A
	 * window with two or more children, even a TabWindow, is searched through its children in
	 * order. A window with no children gives null.
	 */
	private static TabWindow getFirstTabWindow(DockingWindow window) {
		if (window == null) {
			return null;
		}
		if (window.getChildWindowCount() == 1) {
			if (window instanceof TabWindow) {
				return (TabWindow) window;
			}
			return null;
		}

		for (int i = 0; i < window.getChildWindowCount(); i++) {
			TabWindow result = getFirstTabWindow(window.getChildWindow(i));
			if (result != null) {
				return result;
			}
		}

		return null;
	}

	/**
	 * Returns the first child whose subtree has no BrowserView, or the first child if every child
	 * has one. A null or childless window is returned as it is.
	 */
	private static DockingWindow getDockingWindow(DockingWindow window) {
		if (window == null || window.getChildWindowCount() == 0)
			return window;

		DockingWindow result = window.getChildWindow(0);
		for (int i = 0; i < window.getChildWindowCount(); i++) {
			DockingWindow child = window.getChildWindow(i);
			if (!containsBrowserView(child)) {
				result = child;
				break;
			}
		}

		return result;
	}

	/**
	 * Leaves are judged by their own type. A window with children counts only if some descendant
	 * leaf is a BrowserView.
	 */
	private static boolean containsBrowserView(DockingWindow window) {
		boolean result = false;
		if (window.getChildWindowCount() == 0)
			return window instanceof BrowserView;

		for (int i = 0; i < window.getChildWindowCount(); i++) {
			if (containsBrowserView(window.getChildWindow(i)))
				return true;
		}

		return result;
	}

	public void update(Object o) {
		super.update(o);
	}

}
