/*
 * Menu controller that, on each click, builds a new tooltip display configuration dialog owned by
 * the browser's ancestor frame and shows it.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.control.ToolTipShowConfigDialog;

public class ToolTipShowConfigVC
    extends ViewControllerBase{
    public ToolTipShowConfigVC(IBrowser browser, EditMenuItem emi) {
        super(browser, emi);
    }
    public void actionPerformed(ActionEvent e){
        ToolTipShowConfigDialog sd = new ToolTipShowConfigDialog(browser.getAncestorFrame());        sd.setVisible(true);
    }

}
