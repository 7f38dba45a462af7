/*
 * Menu controller whose action has the browser's extension tool show or hide the tool bar.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;

public class ToggleToolBar  extends ViewControllerBase {
    public ToggleToolBar(IBrowser browser, EditMenuItem emi) {
        super(browser, emi);
    }
    public void actionPerformed(ActionEvent e) {
        browser.getBrowserExtTool().showHideToolBar();
    }
}
