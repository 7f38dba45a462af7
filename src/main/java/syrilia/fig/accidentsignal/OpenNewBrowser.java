/*
 * A menu action that opens a new base browser frame through the singleton manager; the event
 * source must be a Component.
 */
package syrilia.fig.accidentsignal;

import java.awt.Component;
import java.awt.event.ActionEvent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.manager.BrowserBaseFrameManager;
import syrilia.browser.viewctrls.OpenNewFrameVC;

public class OpenNewBrowser extends OpenNewFrameVC {

	public OpenNewBrowser(IBrowser part, EditMenuItem menuItem) {
		super(part, menuItem);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		BrowserBaseFrameManager.getInstance().createNewBaseFrame(
				(Component) e.getSource());
	}

}
