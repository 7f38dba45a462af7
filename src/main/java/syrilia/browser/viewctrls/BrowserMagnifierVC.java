/*
 * Toggles the browser magnifier from a menu item by delegating to the browser's extension tool.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;

/** **************************************************************************
 * <p>
 * 浏览器的放大镜的放大镜控制器,主要完成根菜单栏的相应
 * ***************************************************************************
 */

public class BrowserMagnifierVC extends ViewControllerBase {

	/**
	 * This field is set in the constructor to the same browser passed to super. It shadows the
	 * browser field that the subclasses use from ViewControllerBase.
	 */
	private IBrowser browser = null;

	public BrowserMagnifierVC(IBrowser browser, EditMenuItem menuItem) {
		super(browser, menuItem);
		this.browser = browser;
	}

	/***************************************************************************
	 * 重写ViewControllerBase的ActionPerformed方法 <br>
	 * 方法参数：ActionEvent e <br>
	 * 
	 */
	public void actionPerformed(ActionEvent e) {
		// 1. 调用浏览器中BrowserExtTool对应的方法
		this.browser.getBrowserExtTool().showHideBrowserMagnifier();

	}

}
