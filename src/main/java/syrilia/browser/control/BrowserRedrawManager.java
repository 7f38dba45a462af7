/*
 * Redraw manager for one drawing panel: it caches the panel's browser and application property,
 * sets its redraw policy from the picture name, then subscribes to browser events.
 */
package syrilia.browser.control;

import syrilia.browser.event.BrowserEventListener;
import syrilia.browser.event.BrowserEventManager;
import syrilia.browser.view.DrawPanel;

public class BrowserRedrawManager extends RedrawManager implements BrowserEventListener{

	public BrowserRedrawManager(DrawPanel drawPanel) {
		super();
        this.drawPanel = drawPanel;
        browser = drawPanel.getBrowser();
        appPro = browser.getApplicationProperty();
        initRedrawPolicyTypeByPicName(drawPanel);
        // Registers this listener for event codes 12, 11, 2 and 14 on this panel's browser only,
        // after the redraw policy is set.
        BrowserEventManager.getInstance().addBrowserEventListener(this, drawPanel.getBrowser(), 12);
        BrowserEventManager.getInstance().addBrowserEventListener(this, drawPanel.getBrowser(), 11);
        BrowserEventManager.getInstance().addBrowserEventListener(this, drawPanel.getBrowser(), 2);
        BrowserEventManager.getInstance().addBrowserEventListener(this, drawPanel.getBrowser(), 14);
	}

}
