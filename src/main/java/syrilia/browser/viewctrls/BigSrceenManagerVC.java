/*
 * Opens a new BigScreenManager window, owned by the browser's ancestor frame, each time the menu
 * action fires.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.tools.BigScreenManager;

public class BigSrceenManagerVC extends ViewControllerBase {
	
	public BigSrceenManagerVC(IBrowser browser, EditMenuItem menuItem) {
		super(browser, menuItem);
	}
    public void actionPerformed(ActionEvent e) {
    	// The cast requires getAncestorFrame to return a JFrame. Any other type throws
    	// ClassCastException.
    	BigScreenManager bsm=new BigScreenManager((JFrame)browser.getAncestorFrame());
    	bsm.setVisible(true);
    }

   

}
