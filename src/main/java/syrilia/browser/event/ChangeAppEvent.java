package syrilia.browser.event;

import context.App;

import syrilia.IBrowser;

/**
 * <code>ChangeAppEvent</code>类扩展
 * <code>BrowserEvent</code>，代表切换应用时引起的事件。
 */
public class ChangeAppEvent extends BrowserEvent {

	private App oldApp;
	private App newApp;

	/**
	 * 产生一个ChangeAppEvent实例
	 * @param _browser 发给浏览器
	 * @param _oldApp 原应用
	 * @param _newApp 新应用
	 */
	public ChangeAppEvent(IBrowser _browser, App _oldApp, App _newApp) {
		// Carries no eventData. The two apps, stored as given, are only available through the
		// getters.
		super(_browser, CHANGE_APP_EVENT);
		oldApp = _oldApp;
		newApp = _newApp;
	}

	public App getOldApp() {
		return oldApp;
	}

	public App getNewApp() {
		return newApp;
	}
}
