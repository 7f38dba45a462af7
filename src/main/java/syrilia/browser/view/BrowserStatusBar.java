/*
 * Provides a left-aligned flow-layout status bar over a SystemInfoList. Its showMessage updates an
 * extra SystemInfo and fires its change notification so listeners can redraw.
 */
package syrilia.browser.view;

import java.awt.FlowLayout;

import syrilia.browser.systeminfo.base.SystemInfo;
import syrilia.browser.systeminfo.base.SystemInfoList;

public class BrowserStatusBar extends SystemInfoBar {

    private SystemInfoList infoInfoList = null;

    public BrowserStatusBar(SystemInfoList systemInfoList) {
        super("浏览器状态栏", systemInfoList, Integer.MAX_VALUE, 0, new FlowLayout(FlowLayout.LEFT, 2, 2));
        infoInfoList = systemInfoList;
        initToolBarEveryTime();
    }

    /**
     * Initialized after super() returns but before the constructor body, so it exists before
     * initToolBarEveryTime is called there.
     */
    private SystemInfo otherMessage = new SystemInfo("OtherMessge", "                        ");

    public void showMessage(String message) {
        otherMessage.setValue(message);
        otherMessage.fireSystemInfoChanged();
    }
}
