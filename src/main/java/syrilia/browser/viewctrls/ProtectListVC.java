/*
 * Menu action that opens the protection list as a modal dialog, titled "保护列表", over the browser's
 * ancestor frame.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.control.ProtectList;

/**
 * 
 * <p>
 * Title: 显示保护列表窗口对象。
 * </p>
 * 
 */
public class ProtectListVC extends ViewControllerBase {

	IBrowser browser = null;

	/**
	 * constructor.
	 */
	public ProtectListVC(IBrowser browser, EditMenuItem menuPopup) {
		super(browser, menuPopup);
		this.browser = browser;
	}

	/**
	 * Handle action event.
	 */
	public void actionPerformed(ActionEvent e) {
		ProtectList.showDialog(browser.getAncestorFrame(), "保护列表", true);
	}

}
