/*
 * Serializable token marking which of several graphics applications is being operated: switchApp
 * says whether it is this one, and appID tells them apart. The defaults are true and 0.
 */
package syrilia.browser.control;

import java.io.Serializable;

/**
 * 用于多个图形应用程序之间切换的令牌。switchApp为true表明现在所操作的是该图形应用程序，
 * appID用于区分多个图形应用程序。
 *
 */
public class AppSwitch implements Serializable {
	/**
	 * true表示现在操作的是该图形应用程序，false则表示操作的是其他图形应用程序之一.
	 */
	private boolean switchApp = true;
	/**
	 * 该值用来区分多个图形应用程序.
	 */
	private int appID = 0;

	public boolean isSwitchApp() {
		return switchApp;
	}

	public void setSwitchApp(boolean b) {
		switchApp = b;
	}

	public int getAppID() {
		return appID;
	}

	public void setAppID(int i) {
		appID = i;
	}
}
