/*
 * Lets the base class handle the action first, then asks the browser's extension tool to show its
 * find-picture dialog.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;

public class FindPicVC extends ViewControllerBase
{
    public FindPicVC(IBrowser bw,EditMenuItem emi)
    {
        super(bw,emi);
    }

    public void actionPerformed(ActionEvent e)
    {
        super.actionPerformed(e);
        browser.getBrowserExtTool().showFindPicDialog();
    }
}
