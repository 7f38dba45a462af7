/*
 * Each menu action calls the browser extension tool's mode switch. This controller keeps no
 * display-mode state of its own.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;

/**
 * 在自动平铺模式与默认缩放模式之间切换
 */
public class ChangPictureVC extends ViewControllerBase {
	public ChangPictureVC(IBrowser browser, EditMenuItem menuItem) {
		super(browser, menuItem);
	}

	public void actionPerformed(ActionEvent e) {
		browser.getBrowserExtTool().switchBetweenAutoTileScreenAndDefaultZoom();
	}
}
