/*
 * Menu action that opens the meta-figure configuration dialog through the browser's extension tool
 * whenever it is triggered.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;

public class VisualTempB extends ViewControllerBase
{
	public VisualTempB(IBrowser browser, EditMenuItem item)
	{
		super(browser, item);
	}
	
	public void actionPerformed(ActionEvent e)
	{
		browser.getBrowserExtTool().showMetaFigConfigDlg();
	}
	
}
