/*
 * Menu action that opens the browser's contour dialog, passing true, each time the item fires.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;

public class VisualTempD extends ViewControllerBase
{
	public VisualTempD(IBrowser browser, EditMenuItem item)
	{
		super(browser, item);
	}
	
	public void actionPerformed(ActionEvent e)
	{
		browser.showContourDialog(true);
	}
	
}
