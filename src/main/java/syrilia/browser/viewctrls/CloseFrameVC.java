/*
 * Closes the current browser frame. When the current app still holds a node, it first clears that
 * app's occupied-node record through a realtime database handle. It then either ends the process,
 * when only one base frame remains, or hides this frame and stops its curve thread. The handle is
 * opened on every action, before the node check.
 */
package syrilia.browser.viewctrls;

import agency.MidLayerAccessException;
import agency.message.base.DomainManager;

import context.App;

import java.awt.event.ActionEvent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.PicGlobals;
import syrilia.browser.PictureBrowserConsoleSupport;
import syrilia.browser.manager.BrowserBaseFrameManager;

import support.DataClient;

public class CloseFrameVC extends ViewControllerBase {

	public CloseFrameVC(IBrowser browser, EditMenuItem menu) {
		super(browser, menu);
	}

	public void actionPerformed(ActionEvent e) {
		BrowserBaseFrameManager manager = BrowserBaseFrameManager.getInstance();
		App app = browser.getContextManager().getCurrentApp();
		String rtdbHandle = DataClient.RTDBOpen(DomainManager.getLocalDomain(),"realtime","public",null);

		// An occupied node id above zero means the app still holds a node, so its record is reset
		// before the frame goes.
		if (app.getOccupiedNodeID() > 0){
			releaseCurrentApp(app,rtdbHandle);
		}
		// With one base frame left, closing it ends the program; otherwise only this frame is
		// restored to its curve scale, hidden and its curve thread stopped.
		if (manager.getBaseFrameCount() == 1) {
			if (PicGlobals.getBrowserMode() == PicGlobals.CONSOLE_MODE)
				PictureBrowserConsoleSupport.quitConsole();
			System.exit(0);
		} else {
			browser.restoreCurveScreenScale();
			browser.getAncestorFrame().setVisible(false);
			browser.distoryCurveThread();
		}
	}


    /**
     * Builds an UPDATE keyed on the app id and the current context id and runs it through the
     * given handle; a failure is only printed, so closing goes on.
     */
    private void releaseCurrentApp(App app, String rtdbHandle) {
    	String str = "UPDATE mng_sys_distributing_info SET cold_node_16=0 WHERE app_id=" + app.getAppID() + " AND context=" +
				browser.getContextManager().getCurrentContext().getContextId();
		System.err.println(str);

		try {
			DataClient.RTDBSql(rtdbHandle,"mng_sys_distributing_info",str);
		}
		catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

    }

}
