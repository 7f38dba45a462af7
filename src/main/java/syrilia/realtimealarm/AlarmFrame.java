/*
 * Lazily built single window. getSharedInstance is synchronized, so concurrent first calls create
 * one frame. Closing only hides it, so the same instance and its browser binding survive
 * reopening. Each setBrowserBaseFrame call replaces the binding.
 */
package syrilia.realtimealarm;

import javax.swing.JFrame;

import syrilia.browser.view.BrowserBaseFrame;

/**
 * 实时告警窗口，所有浏览器共用一个，绑定到请求它的浏览器窗口。
 */
public class AlarmFrame extends JFrame {

    private static AlarmFrame sharedInstance = null;

    /** 绑定的浏览器窗口 */
    private BrowserBaseFrame browserBaseFrame = null;

    private AlarmFrame() {
        setTitle("实时告警");
        setSize(400, 300);
        setDefaultCloseOperation(HIDE_ON_CLOSE);
    }

    public static synchronized AlarmFrame getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new AlarmFrame();
        }
        return sharedInstance;
    }

    public void setBrowserBaseFrame(BrowserBaseFrame browserBaseFrame) {
        this.browserBaseFrame = browserBaseFrame;
    }
}
