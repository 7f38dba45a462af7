/*
 * Forwards its menu action to the browser's extension tool, which opens the image export dialog.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;

/**
 * 画面浏览器 - 导出图像
 */
public class ExportImgVc extends ViewControllerBase {

	public ExportImgVc(IBrowser browser, EditMenuItem menu) {
		super(browser, menu);
	}

	public void actionPerformed(ActionEvent e) {
		browser.getBrowserExtTool().showExportImageDlg();
	}
}
