/*
 * Base for dockable topic views that listen for browser events and need shared drag-and-drop and
 * parameter support. Drag helpers pull figure lists, strings or key sets out of a transfer by
 * matching custom DataFlavors. Name, title and icon parameters are declared in initCustomizeArgs.
 * Their values come either from a map in initViewParas or from a serialized stream in
 * deSerializeViewParams, and refreshView then applies them to the window. generateName searches
 * the docking tree for a name that no leaf view uses yet.
 */
package syrilia.browser.docking;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import net.infonode.docking.DockingWindow;

import syrilia.IBrowser;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;
import syrilia.browser.event.BrowserEventManager;
import syrilia.tools.DropContext;
import syrilia.util.FileInfo;
import syrilia.util.KeySet;

import support.SystemConfig;

/**
 * 模型浏览器的主题信息框体的基类
 */
public abstract class BrowserTopicView extends DockingViewParamed implements DropTargetListener, BrowserEventListener {
	protected IBrowser browser;

	public BrowserTopicView(String name, Icon icon, Component component, IBrowser browser) {
		super(name, icon, component);
		this.browser = browser;
		// Registers for event types 18, 2, 23 and 29. Only 29 is acted on here, where it
		// unregisters the view.
		this.browser.addBrowserEventListener(this, 18);
		this.browser.addBrowserEventListener(this, 2);
		this.browser.addBrowserEventListener(this, 23);
		this.browser.addBrowserEventListener(this, 29);

		// Runs from the constructor, so a subclass override executes before that subclass's own
		// field initialisers.
		initCustomizeArgs();
	}

	public void stopWhenClosed() {

	}

	public void sendBrowserEvent(IBrowser ibrowser) {

	}

	public void updateDataPeriodically() {

	}

	// 以下是拖拽支持相关的函数
	/**
	 * 用于拖放图元列表
	 */
	protected ArrayList getDragFigs(DropTargetDropEvent dtde) {
		// Returns the data of the first flavor equal to an ArrayList flavor labelled FIGS. It
		// gives null when no flavor matches or each matching extraction throws.
		ArrayList figs = null;
		DataFlavor[] flavors = dtde.getTransferable().getTransferDataFlavors();
		for (int i = 0; i < flavors.length; ++i) {
			DataFlavor flavor = flavors[i];
			try {
				if (flavor.equals(new DataFlavor(ArrayList.class, "FIGS"))) {
					figs = (ArrayList) dtde.getTransferable().getTransferData(flavor);
					return figs;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return figs;
	}

	/**
	 * 用于拖放图元列表
	 */
	protected ArrayList getDragFigs(DropTargetDragEvent dropTargetDragEvent) {
		ArrayList figs = null;
		DataFlavor[] flavors = dropTargetDragEvent.getCurrentDataFlavors();
		for (int i = 0; i < flavors.length; ++i) {
			DataFlavor flavor = flavors[i];
			try {
				if (flavor.equals(new DataFlavor(ArrayList.class, "FIGS"))) {
					// The drag-time variant takes only the flavor list from the event and reads
					// the data from the shared DropContext transferable.
					figs = (ArrayList) DropContext.getContext().getTransferable().getTransferData(flavor);
					return figs;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return figs;
	}

	/**
	 * 用于拖放字符串
	 */
	protected String getDragString(DropTargetDropEvent dtde) {
		// Same scan as getDragFigs, for a String flavor labelled STRING.
		String s = null;
		DataFlavor[] flavors = dtde.getTransferable().getTransferDataFlavors();
		for (int i = 0; i < flavors.length; ++i) {
			DataFlavor flavor = flavors[i];
			try {
				if (flavor.equals(new DataFlavor(String.class, "STRING"))) {
					s = (String) dtde.getTransferable().getTransferData(flavor);
					return s;
				}
			}

			catch (Exception e) {
				e.printStackTrace();
			}
		}
		return s;
	}

	/**
	 * 用于拖放字符列表
	 */
	protected KeySet getDragKeySet(DropTargetDropEvent dtde) {
		// Same scan, for a KeySet flavor labelled KEYSET.
		KeySet keyset = null;
		DataFlavor[] flavors = dtde.getTransferable().getTransferDataFlavors();
		for (int i = 0; i < flavors.length; ++i) {
			DataFlavor flavor = flavors[i];
			try {
				if (flavor.equals(new DataFlavor(KeySet.class, "KEYSET"))) {
					keyset = (KeySet) dtde.getTransferable().getTransferData(flavor);
					return keyset;
				}
			}

			catch (Exception e) {
				e.printStackTrace();
			}
		}
		return keyset;
	}

	/**
	 * 主题页面的联动执行，执行定位操作
	 */
	public void locateFigInBrowser(long figId) {
		// 定位图元
		browser.jumpToFig(figId);
	}

	/**
	 * 其他主题联动执行过来，选中图元
	 */
	public void locateFigInBrowserViaElementId(String appName, String eleID) {

	}

	// ------------------------------------------------------------
	// 自定义参数相关方法的实现与重载
	// ------------------------------------------------------------

	/**
	 * 初始化主题参数，用于配置时进行读取使用，子类可以复写该方法获得自己的其他参数，但无论如何都包含父类的这些参数
	 */
	public void initCustomizeArgs() {
		// ------表示主题子类添加的默认参数----------------
		addPara(ViewParaManager.COMMAN_NAME, "主题标识", String.class);
		addPara(ViewParaManager.COMMAN_TITLE, "主题标题", String.class);
		addPara(ViewParaManager.COMMAN_ICON, "主题图标", String.class);
	}

	/**
	 * 主题类的配置好的参数进行初始化操作
	 */
	public void initViewParas(Map argMap) {
		// 首先对每个参数进行赋值
		if (argMap == null || argMap.size() == 0) {
			// 空的话，什么都不用做，该方法只是用来初始化参数值的
		} else {
			// Only declared parameters whose names are keys in the map get values. Extra keys are
			// ignored, and refreshView still runs for a null or empty map.
			for (int i = 0; i < this.getCustomizeArgs().size(); i++) {
				TopicViewPara para = (TopicViewPara) this.getCustomizeArgs().get(i);
				String paraName = para.getParaName();
				if (argMap.containsKey(paraName)) {
					para.setValue(argMap.get(paraName));
				}
			}
		}
		// 然后对视图进行刷新操作
		this.refreshView();
	}

	/**
	 * 根据参数值的不同来改变主题的标识，标题，图标等内容
	 */
	public void refreshView() {
		// 先对参数值进行测试
		Object objName = this.getParaValue(ViewParaManager.COMMAN_NAME);
		Object objTitle = this.getParaValue(ViewParaManager.COMMAN_TITLE);
		Object objIcon = this.getParaValue(ViewParaManager.COMMAN_ICON);

		// Blank names and titles are skipped, so the current ones remain.
		if (objName != null && ((String) objName).trim().length() != 0) {
			this.setName((String) objName);
		}
		if (objTitle != null && ((String) objTitle).trim().length() != 0) {
			this.getViewProperties().setTitle((String) objTitle);
		}
		if (objIcon != null && ((String) objIcon).length() != 0) {
			// The icon value is a resource path resolved against the concrete subclass. A missing
			// resource leaves the current icon unchanged.
			java.net.URL iconUrl = this.getClass().getResource((String) objIcon);
			if (iconUrl != null) {
				this.getViewProperties().setIcon(new ImageIcon(iconUrl));
			}
		}
	}

	/**
	 * 根据类的名称和已经存在的框体，自动生成主题的标题和标识名称
	 */
	public String generateName() {
		// Takes the simple class name (the last dot-separated token) and appends 0, 1, 2 until
		// checkExist finds no match. If MyTopic0 is taken, the result is MyTopic1. The chosen name
		// is also stored as the name parameter.
		String autoName = "NoGenerateName";
		for (int i = 0; i < Integer.MAX_VALUE; i++) {
			String name = "";
			StringTokenizer tokenizer = new StringTokenizer(this.getClass().getName(), ".");
			while (tokenizer.hasMoreTokens()) {
				name = tokenizer.nextToken();
			}

			name = name + String.valueOf(i);
			if (this.checkExist(name, browser.getRootContainer()) == false) {
				autoName = name;
				break;
			}

		}
		this.setParaValue(ViewParaManager.COMMAN_NAME, autoName);
		return autoName;
	}

	/**
	 * Depth-first search of the docking tree. Only leaf windows that are DockingViewParamed are
	 * compared, by trimmed name, and the search stops at the first hit. A null window counts as a
	 * match.
	 */
	public boolean checkExist(String name, DockingWindow view) {
		boolean result = false;
		if (view == null) {
			result = true;
		} else {
			if (view.getChildWindowCount() == 0) {
				if (view instanceof DockingViewParamed) {
					String newName = ((DockingViewParamed) view).getName();
					if (newName.trim().equals(name.trim())) {
						result = true;
					}
				}
				return result;
			} else {
				for (int i = 0; i < view.getChildWindowCount(); i++) {
					DockingWindow child = view.getChildWindow(i);
					if (checkExist(name, child) == true) {
						result = true;
						break;
					}
				}
			}
		}
		return result;
	}

	/**
	 * 读取序列化的主题参数，并据此设置主题名称和临时参数表
	 */
	protected void deSerializeViewParams(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// The stream must hold a Vector of TopicViewPara written in the matching order.
		Vector vFlds = (Vector) in.readObject();

		// fileName参数没有区域名称时，在前面补上本地区域名称
		if (vFlds != null && vFlds.size() > 0) {
			for (int i = 0; i < vFlds.size(); i++) {
				TopicViewPara temp = (TopicViewPara) vFlds.get(i);
				if (temp != null && temp.getParaName() != null && temp.getParaName().equalsIgnoreCase("fileName")) {
					if (temp.getValue() != null) {
						FileInfo info = new FileInfo(temp.getValue().toString());
						String regionName = SystemConfig.getLocalRegion();
						if (regionName == null) {
							// 当前没有区域名称，不做处理
						} else {
							// With the || and && as grouped, the value gets the local-region
							// prefix when the parsed region is null. It also gets it when the
							// region is blank and the local region isn't the text "null". A local
							// region r turns value v into r + "." + v.
							if (info.getRegionName() == null || (info.getRegionName().trim().equals(""))
									&& !regionName.equals("null")) {
								temp.setValue(regionName + "." + temp.getValue());
							}
						}
					}
				}
			}
		}

		// The possibly rewritten vector becomes the parameter list before its values are gathered
		// into the map.
		setCustomizeArgs(vFlds);

		// 然后收集参数值
		Map argMap = new HashMap();
		if (vFlds == null || vFlds.size() == 0) {
			// 空的话，什么都不用做
		} else {
			for (int i = 0; i < vFlds.size(); i++) {
				TopicViewPara para = (TopicViewPara) vFlds.get(i);

				String paraName = para.getParaName();
				Object value = para.getValue();
				if (paraName.equals(ViewParaManager.COMMAN_NAME)) {
					this.setName((String) value);
				}
				argMap.put(paraName, value);
			}
		}
		// An empty or null list leaves any earlier temporary map in place.
		if (argMap.size() != 0) {
			this.setTempArgsMap(argMap);
		}
	}

	// ------------------------------------------------------------
	// 事件响应的方法
	// ------------------------------------------------------------
	/*
	 * （非 Javadoc）
	 * 
	 * @see syrilia.browser.event.BrowserEventListener#browserEventPerformed(syrilia.browser.event.BrowserEvent)
	 */
	public void browserEventPerformed(BrowserEvent be) {
		// Event 29 removes this view from the global event manager.
		int type = be.getEventType();
		switch (type) {
		case 29: {
			BrowserEventManager.getInstance().removeBrowserEventListener(this);
			break;
		}
		default: {
			break;
		}
		}
	}

	/**
	 * Values gathered by deSerializeViewParams. It stays null until a non-empty parameter list has
	 * been read.
	 */
	private Map tempArgsMap = null;

	public Map getTempArgsMap() {
		return tempArgsMap;
	}

	public void setTempArgsMap(Map tempArgsMap) {
		this.tempArgsMap = tempArgsMap;
	}

	public IBrowser getIBrowser() {
		return browser;
	}
}
