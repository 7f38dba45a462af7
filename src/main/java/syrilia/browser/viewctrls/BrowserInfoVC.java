/*
 * Prints a separator line to standard output when its menu item fires. It reads no browser state.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;

public class BrowserInfoVC extends ViewControllerBase {
	public BrowserInfoVC(IBrowser browser, EditMenuItem menuItem) {
		super(browser, menuItem);
	}

	public void actionPerformed(ActionEvent e) {
		System.out.println("=======");
	}

}
