/*
 * Action that switches the browser's current mode to zoom-by-rectangle through its extension tool,
 * keeping no state.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;

public class SetZoomByRectModeVC extends ViewControllerBase {

	public SetZoomByRectModeVC(IBrowser browser, EditMenuItem emi) {
		super(browser, emi);
	}

	public void actionPerformed(ActionEvent e) {
		browser.getBrowserExtTool().setZoomByRectangleModeToCurrentMode();
	}

}
