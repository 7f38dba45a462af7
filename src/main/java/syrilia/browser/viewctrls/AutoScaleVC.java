/*
 * Rescales the browser image to the screen when its menu item fires, but only after isUserValid
 * passes. It also listens for browser events of type 2 and refreshes the menu item on each one.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;

/** **************************************************************************
 * 浏览器的自动缩放图象控制器
 * ***************************************************************************
 */

public class AutoScaleVC extends ViewControllerBase implements
		BrowserEventListener {

	public AutoScaleVC(IBrowser browser, EditMenuItem menuItem) {
		super(browser, menuItem);

		// 加上对浏览器事件(类型2)的监听,以便更新缩放菜单项的状态
		browser.addBrowserEventListener(this, 2);
		browser.addBrowserEventListener(this, 2);

	}

	/***************************************************************************
	 * 实现浏览器的缩放操作
	 */
	public void actionPerformed(ActionEvent e) {
		// 判断用户的有效性 (-1: 已注销, 2: 无此应用的权限)
		int res = isUserValid();
		// A code of -1 shows a warning and returns before any scaling.
		if (res == -1) {
			JOptionPane.showMessageDialog(null, "用户已注销,请登录后操作!", "警告",
					JOptionPane.WARNING_MESSAGE, null);
			return;
		}
		// 判断是此用户否具有调用此应用的权限
		else if (res == 2) {
			JOptionPane.showMessageDialog(null, "该用户没有操作该应用的权限!",
					"警告", JOptionPane.WARNING_MESSAGE, null);
			return;
		}
		// Reached for every code other than -1 and 2; for example, 0 or 1 both lead straight to
		// scaling.
		browser.autoScreenScale();
	}

	/***************************************************************************
	 * 方法实现: 监听浏览器事件并更新状态 方法参数: BrowserEvent event 参数说明: 方法返回: void
	 **************************************************************************
	 */
	public void browserEventPerformed(BrowserEvent event) {
		// The event's contents are ignored. Each received event triggers the same update call with
		// a null argument.
		this.update(null);
	}

}
