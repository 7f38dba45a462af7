/*
 * Action controller whose actionPerformed is empty, so activating it has no effect.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;

public class SwichDrawContourVC extends ViewControllerBase {

	public SwichDrawContourVC(IBrowser browser, EditMenuItem emi) {
		super(browser, emi);
	}

	public void actionPerformed(ActionEvent e) {
	}

}
