/*
 * Finds a topic window by name using a depth-first search through the docking window tree.
 */
package syrilia.browser.docking.dockingviewctrls;

import net.infonode.docking.DockingWindow;

import syrilia.browser.docking.DockingViewParamed;
import syrilia.browser.docking.RootContainer;

/**
 * 主题窗口的工具方法。
 */
public class DockingCtrlTool {

	/**
	 * 在主题容器中按主题名称查找主题，找不到时返回 null。
	 */
	public static DockingWindow getTopicOf(String topicName, RootContainer root) {
		return find(topicName, root);
	}

	/**
	 * Checks the window before its children and visits children in index order, so the first match
	 * in that order is returned. topicName must not be null when a DockingViewParamed window is
	 * reached.
	 */
	private static DockingWindow find(String topicName, DockingWindow window) {
		if (window == null) {
			return null;
		}
		if (window instanceof DockingViewParamed && topicName.equals(((DockingViewParamed) window).getName())) {
			return window;
		}
		for (int i = 0; i < window.getChildWindowCount(); i++) {
			DockingWindow found = find(topicName, window.getChildWindow(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
