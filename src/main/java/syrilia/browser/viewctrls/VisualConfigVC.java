/*
 * Menu controller that opens the visual display system settings dialog through the browser's
 * extension tool.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;

/**
 * 类VisualConfigVC.java的实现描述：两栖显示系统设置
 *  
 */

public class VisualConfigVC extends ViewControllerBase {

	public VisualConfigVC(IBrowser browser, EditMenuItem emi) {
		super(browser, emi);
	}

	/**
	 * Runs on every click of the bound widget.
	 */
	public void actionPerformed(ActionEvent ae) {
		browser.getBrowserExtTool().showVisualConfigDlg();
	}
}
