/*
 * Forwards the action to the browser's extension tool, which switches full-screen display; no
 * state is kept here.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;

public class FullScreenVC extends ViewControllerBase
{
    public FullScreenVC(IBrowser bw,EditMenuItem emi)
    {
        super(bw,emi);
    }

    public void actionPerformed(ActionEvent e)
    {
        browser.getBrowserExtTool().switchFullScreen();
    }
}
