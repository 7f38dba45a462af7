/*
 * Ends the whole browser process when its menu action fires, first leaving the console if the
 * browser runs in console mode.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.PicGlobals;
import syrilia.browser.PictureBrowserConsoleSupport;

/**
 * <p>
 *  系统切断。
 * </p>
 */
public class CloseBrowserVC extends ViewControllerBase {

	public CloseBrowserVC(IBrowser browser, EditMenuItem menu) {
		super(browser, menu);
	}

	public void actionPerformed(ActionEvent e) {
		if (PicGlobals.getBrowserMode() == PicGlobals.CONSOLE_MODE)
			PictureBrowserConsoleSupport.quitConsole();
		// Exits the JVM with status zero in every mode, so any other open frames close too.
		System.exit(0);
	}
	
	  
}
