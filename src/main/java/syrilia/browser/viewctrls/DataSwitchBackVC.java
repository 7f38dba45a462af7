/*
 * Forwards its menu action to the browser's extension tool, which switches the shown data to the
 * backup figure.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;

/**
 * 画面浏览器 - 切换数据
 */
public class DataSwitchBackVC extends ViewControllerBase {

	public DataSwitchBackVC(IBrowser browser, EditMenuItem menu) {
		super(browser, menu);
	}

	public void actionPerformed(ActionEvent e) {
		browser.getBrowserExtTool().dataSwitchToBackupFig();
	}


	  
}
