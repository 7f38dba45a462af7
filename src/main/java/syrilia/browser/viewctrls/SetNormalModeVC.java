/*
 * Action that asks the browser's extension tool to make the default mode the current mode, keeping
 * no state of its own.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;

public class SetNormalModeVC extends ViewControllerBase {

	public SetNormalModeVC(IBrowser browser, EditMenuItem emi) {
		super(browser, emi);
	}

	public void actionPerformed(ActionEvent e) {
		browser.getBrowserExtTool().setDefaultModeToCurrentMode();
	}

}
