/*
 * Forwards the action to the browser's extension tool, which shows the keymap manager dialog;
 * nothing is cached here.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;

public class KeymapMgrDialogVC extends ViewControllerBase
{
    public KeymapMgrDialogVC(IBrowser bw,EditMenuItem emi)
    {
        super(bw,emi);
    }

    public void actionPerformed(ActionEvent e)
    {
        browser.getBrowserExtTool().showKeymapMgrDialog();
    }
}
