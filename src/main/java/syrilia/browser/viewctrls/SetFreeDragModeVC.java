/*
 * Puts the browser into free-drag mode after checking the user through isUserValid, and shows a
 * warning dialog instead of changing mode when the check fails.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import menueditor.EditMenuItem;

import syrilia.IBrowser;

public class SetFreeDragModeVC extends ViewControllerBase {

	public SetFreeDragModeVC(IBrowser browser, EditMenuItem emi) {
		super(browser, emi);
	}

	public void actionPerformed(ActionEvent e) {
		// 判断用户是否有自由拖动图元的操作权限
		int isValid = isUserValid();
		// Only -1 and 2 block the change, each with its own message; any other result lets the
		// mode switch go ahead.
		if (isValid == -1) {
			JOptionPane.showMessageDialog(null, "用户已注销,请登录后操作!", "警告", JOptionPane.WARNING_MESSAGE, null);
			return;
		} else if (isValid == 2) {
			JOptionPane.showMessageDialog(null, "该用户没有操作该应用的权限!", "警告", JOptionPane.WARNING_MESSAGE, null);
			return;
		}
		browser.getBrowserExtTool().setFreeDragMode();
	}

}
