/*
 * Toggles the browser's role filter. It relabels the menu item defined with text "显示所有": that text
 * while the filter is on, and the role-only label while it is off.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.JMenuItem;

import menueditor.EditMenuItem;

import syrilia.IBrowser;

public class SetAllVisaul extends ViewControllerBase {

	public SetAllVisaul(IBrowser browser, EditMenuItem emi) {
		super(browser, emi);
	}

	public void actionPerformed(ActionEvent e) {
		browser.getBrowserExtTool().switchFilterRole();
		// update with null reruns updateComponent on each created component, so labels follow the
		// new filter state.
		this.update(null);
	}

	protected void updateComponent(JComponent com, Object object) {
		super.updateComponent(com, object);
		// Compares the menu definition's text rather than the component's current label, so the
		// match survives relabelling.
		if (com instanceof JMenuItem && this.emi.getText().equals("显示所有")) {
			JMenuItem mi = (JMenuItem) com;
			if (browser.isFilterRole()) {
				mi.setText("显示所有");
			} else {
				mi.setText("仅显示该角色可见");
			}
		}
	}
}
