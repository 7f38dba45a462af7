/*
 * Exits the browser process, first clearing the current app's occupied-node record if the app
 * still holds a node. The realtime handle for that update is opened on every action.
 */
package syrilia.browser.viewctrls;

import agency.MidLayerAccessException;
import agency.message.base.DomainManager;

import context.App;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import menueditor.EditMenuItem;

import syrilia.IBrowser;

import support.DataClient;

public class EscapePicbrowserVC extends ViewControllerBase
	implements ActionListener {
	public EscapePicbrowserVC(IBrowser browser, EditMenuItem menu) {
		super(browser, menu);
	}

	public void actionPerformed(ActionEvent e) {
		App app = browser.getContextManager().getCurrentApp();
		String rtdbHandle = DataClient.RTDBOpen(DomainManager.getLocalDomain(),"realtime","public",null);
		// Only an occupied node id above zero triggers the reset; otherwise the program exits
		// straight away.
		if (app.getOccupiedNodeID() > 0){
			releaseCurrentApp(app,rtdbHandle);
		}

		System.exit(0);
	}
  
    /**
     * Runs an UPDATE keyed on the app id and the current context id; a database failure is
     * printed, and the exit still follows.
     */
    private void releaseCurrentApp(App app, String rtdbHandle) {
		String str = "UPDATE mng_sys_distributing_info SET cold_node_16=0 WHERE app_id=" + app.getAppID() + " AND context=" + browser.getContextManager().getCurrentContext().getContextId();

		System.err.println(str);
		try
	    {
	      DataClient.RTDBSql(rtdbHandle,"mng_sys_distributing_info", str);
	    }
	    catch (MidLayerAccessException e)
	    {
	      e.printStackTrace();
	    }

    }

}
