/*
 * Menu action that opens the contour dialog on a browser; the instance handler uses its own
 * browser, while the static entry point first asks the manager singleton for the top browser.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.IBrowserManager;

public class VisualTempA extends ViewControllerBase
{
	public VisualTempA(IBrowser browser, EditMenuItem item)
	{
		super(browser, item);
	}
	
	public void actionPerformed(ActionEvent e)
	{
		showContour(browser);
	}
	
	private static void showContour(IBrowser browser)
	{
		browser.showContourDialog(true);
	}
	
	public static void showContour()
	{
		IBrowserManager bm = IBrowserManager.getInstance();
		// 获取最顶层图层组页面
		IBrowser browser = bm.getTopBrowser();	
		showContour(browser);
	}
}
