/*
 * Opens the arc-section configuration dialog for the browser, centred on its ancestor frame, each
 * time the menu item fires.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.control.BrowserArcSectionConfigDialog;

public class FigArcSectionConfigVC extends ViewControllerBase
{
    private IBrowser browser = null;

    public FigArcSectionConfigVC(IBrowser bw,EditMenuItem emi)
    {
        super(bw,emi);
        // Kept in a private field that hides the inherited one; both refer to the same browser.
        browser = bw;
    }

    public void actionPerformed(ActionEvent e)
    {
        BrowserArcSectionConfigDialog dia = new BrowserArcSectionConfigDialog(browser);
        dia.setLocationRelativeTo(browser.getAncestorFrame());
        dia.setVisible(true);
    }
}
