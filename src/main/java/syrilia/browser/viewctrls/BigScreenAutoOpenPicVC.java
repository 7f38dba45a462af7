/*
 * Sends the browser's current file information to the big-screen server, tagged with the browser's
 * application name. The server host and port come from SystemConfig_back, and the last argument is
 * the error text for a failed send.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import kits.kit.Client;

import menueditor.EditMenuItem;

import syrilia.IBrowser;

import support.SystemConfig_back;

public class BigScreenAutoOpenPicVC extends ViewControllerBase {

	public BigScreenAutoOpenPicVC(IBrowser browser, EditMenuItem menuItem) {
		super(browser, menuItem);
	}

	public void actionPerformed(ActionEvent e) {

		String info = browser.getFileInfo().toString();// 获取文件信息
		String identification = browser.getAppName();
		// The identifiers go in a one-element array because sendMessageToServer takes a String
		// array of ids.
		String[] ids = new String[1];
		ids[0] = identification;
		Client.sendMessageToServer(info, ids,
				SystemConfig_back.getBigScreenServerName(),
				SystemConfig_back.getBigScreenServerPort(),
				"上大屏幕操作失败，请确定大屏幕浏览器处于运行状态！");
	}

}
