/*
 * Toggle command for topic windows. The first action minimizes every topic found by TopicUtil, and
 * the next restores the parameterized views sitting in the bottom window bar. The menu label, the
 * toggle button's tooltip and its selection follow the state. The menu item, toggle button and
 * hidden flag are static, so all instances share one state and update the most recently created
 * components.
 */
package syrilia.browser.docking;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JToggleButton;

import menueditor.EditMenuItem;

import net.infonode.docking.DockingWindow;
import net.infonode.docking.WindowBar;
import net.infonode.util.Direction;

import syrilia.IBrowser;
import syrilia.UtilIcon;
import syrilia.browser.docking.topics.TopicUtil;
import syrilia.browser.viewctrls.ViewControllerBase;

public class DisplayHideTopicsVC extends ViewControllerBase {
	/**
	 * Set by createComponent. Either may stay null, and every use checks for that.
	 */
	static JMenuItem menuItem = null;
	static JToggleButton toolItem = null;
	static boolean hideTopics = false;

	String MINIMIZE_TOPIC_TEXT = "最小化所有主题";
	String ICON_MINIMIZE_TOPIC = "toback.gif";

	String RESTORE_TOPIC_TEXT = "还原所有主题";
	String ICON_RESTORE_TOPIC = "tofront.gif";

	public DisplayHideTopicsVC(IBrowser browser, EditMenuItem mi) {
		super(browser, mi);
	}

	public void actionPerformed(ActionEvent e) {
		RootContainer container = browser.getRootContainer();
		if (hideTopics == false) {
			// 先将主题收集起来
			vTopics = TopicUtil.getAllTopics(container);
			// 后在做操作
			for (int i = 0; i < vTopics.size(); i++) {
				DockingWindow dw = (DockingWindow) vTopics.get(i);
				dw.minimize();
			}
			// Called with the state from before the flip. After minimizing, the label offers
			// restore, and after restoring, it offers minimize.
			this.updateMenuStatus(hideTopics);
			hideTopics = true;
		} else {
			restoreAllTopics();
			this.updateMenuStatus(hideTopics);
			hideTopics = false;
		}
		if (toolItem != null) {
			toolItem.setSelected(hideTopics);
		}
	}

	private void updateMenuStatus(boolean hide) {
		if (hide) {
			if (menuItem != null) {
				menuItem.setText(MINIMIZE_TOPIC_TEXT);
			}
			if (toolItem != null) {
				toolItem.setToolTipText(MINIMIZE_TOPIC_TEXT);
			}
		} else {
			if (menuItem != null) {
				menuItem.setText(RESTORE_TOPIC_TEXT);
			}
			if (toolItem != null) {
				toolItem.setToolTipText(RESTORE_TOPIC_TEXT);
			}
		}
	}

	/**
	 * Holds the topics collected at the last minimize. Restoring reads the window bar instead of
	 * this list.
	 */
	Vector vTopics = new Vector();

	private void restoreAllTopics() {
		DockingWindow rootContainer = browser.getRootContainer();

		// 还原底部窗口栏中最小化的主题
		for (int i = 0; i < rootContainer.getChildWindowCount(); i++) {
			DockingWindow child = rootContainer.getChildWindow(i);
			if (child instanceof WindowBar) {
				WindowBar wb = (WindowBar) child;
				Direction direction = wb.getDirection();
				if (direction == Direction.DOWN) {
					DockingWindow childBottom = child;
					// Walks from the last index so the remaining indexes stay valid if restoring
					// takes a child out of the bar.
					for (int j = childBottom.getChildWindowCount() - 1; j >= 0; j--) {
						DockingWindow c = childBottom.getChildWindow(j);
						if (c instanceof DockingViewParamed) {
							c.restore();
						}
					}
					// Only the first bottom-facing window bar is processed.
					break;
				}
			}

		}
	}

	protected JComponent createComponent(EditMenuItem mi, int pos) {
		// Position 0 builds the menu item and any other position builds the toggle button. Both
		// are hidden when the browser's layout mode is 0.
		if (pos == 0) {
			menuItem = new JMenuItem();
			if (browser.getLayoutMode() == 0) {
				menuItem.setVisible(false);
			}
			return menuItem;
		} else {
			toolItem = new JToggleButton();
			if (browser.getLayoutMode() == 0) {
				toolItem.setVisible(false);
			}
			// The icon is set only here, so it keeps the minimize image whatever the state.
			toolItem.setIcon(UtilIcon.createIcon(ICON_MINIMIZE_TOPIC));
			return toolItem;
		}
	}
}
