/*
 * Action that puts the browser into free-move mode through its extension tool, with no check or
 * state of its own.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;

public class SetFreeMoveModeVC extends ViewControllerBase {

	public SetFreeMoveModeVC(IBrowser browser, EditMenuItem emi) {
		super(browser, emi);
	}

	public void actionPerformed(ActionEvent e) {
		browser.getBrowserExtTool().setFreeMoveMode();
	}

}
