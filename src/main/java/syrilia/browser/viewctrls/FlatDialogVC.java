/*
 * Builds and shows a new flat dialog for the browser, centred, on each action; no dialog instance
 * is kept between clicks.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.control.FlatDialog;

public class FlatDialogVC extends ViewControllerBase
{
    public FlatDialogVC(IBrowser browser,EditMenuItem emi)
    {
        super(browser,emi);
    }

    public void actionPerformed(ActionEvent e)
    {
        new FlatDialog(browser).centerShow();

    }
}
