/*
 * Toggles whether the browser shows all ground disconnectors. It relabels the menu item defined
 * with text "显示所有接地刀闸": that text while all are visible, and the open-state-only label otherwise.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.JMenuItem;

import menueditor.EditMenuItem;

import syrilia.IBrowser;

public class SetGroundDisconnectorVisibleVC extends ViewControllerBase {

	public SetGroundDisconnectorVisibleVC(IBrowser browser, EditMenuItem emi) {
		super(browser, emi);
	}

	public void actionPerformed(ActionEvent e) {
		browser.getBrowserExtTool().switchGroundDisconnectorVisible();
		// Refreshes each created component so its label tracks the toggled state.
		this.update(null);
	}

	protected void updateComponent(JComponent com, Object object) {
		super.updateComponent(com, object);
		// Matches on the definition's text, which relabelling never changes, so the item keeps
		// updating after its first toggle.
		if (com instanceof JMenuItem && this.emi.getText().equals("显示所有接地刀闸")) {
			JMenuItem mi = (JMenuItem) com;
			if (browser.isGroundDisconnectorVisible()) {
				mi.setText("显示所有接地刀闸");
			} else {
				mi.setText("仅显示分状态接地刀闸");
			}
		}
	}
}
