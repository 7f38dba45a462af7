/*
 * Keeps a Manager and takes key events. With Ctrl held it chooses an action by key code, and the
 * copy and paste helpers hand the manager's draw panel to CutPanel.
 */
package syrilia.primitive.interaction;

import java.awt.event.KeyEvent;

import syrilia.primitive.CutPanel;

public class ShortcutKeyManager {
	private Manager manager = null;

	public ShortcutKeyManager(Manager manager) {
		this.manager = manager;
	}

	public void invokeShortCutKey(KeyEvent e) {
		if (e.isControlDown()) {
			switch (e.getKeyCode()) {
			default:
				break;
			}
		}
	}

	/** CTRL+C */
	private void EVENT_CTRL_C() {
		CutPanel.copy(manager.getDrawPanel());
	}

	/** CTRL+V */
	private void EVENT_CTRL_V() {
		CutPanel.paste(manager.getDrawPanel());
	}

}
