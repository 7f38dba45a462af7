/*
 * Menu action that creates and shows a new picture selection dialog for this browser on each
 * trigger.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;

public class OpenPicByNameVC extends ViewControllerBase
{
    public OpenPicByNameVC(IBrowser browser, EditMenuItem mItem)
    {
        super(browser, mItem);
    }

    public void actionPerformed(ActionEvent e)
    {
         new PictureSelectDialog(browser).show();
    }
}
