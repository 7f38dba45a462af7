/*
 * Menu action that opens no window: it builds a FlatDialog only to reach its flat data, then shows
 * or hides the flats named "线路参数", choosing the direction from the static FlatDialog.flatDisplay
 * flag.
 */
package syrilia.browser.control;

import java.awt.event.ActionEvent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.viewctrls.ViewControllerBase;

public class FlatLineParameter extends ViewControllerBase
{
	public FlatLineParameter(IBrowser browser, EditMenuItem menuItem)
	{
		super(browser, menuItem);
	}

	public void actionPerformed(ActionEvent event)
	{
		FlatDialog fd = new FlatDialog(this.browser);
		if(!FlatDialog.flatDisplay)
		{
			fd.isDisplayParParameter(true);
		}
		else
		{
			fd.isDisplayParParameter(false);
		}
	}

	public static void main(String[] args)
	{
	}
}
