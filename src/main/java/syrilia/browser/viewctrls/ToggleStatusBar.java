/*
 * Menu controller whose action has the browser's extension tool show or hide the status bar.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;

public class ToggleStatusBar  extends ViewControllerBase {
    public ToggleStatusBar(IBrowser browser, EditMenuItem emi) {
        super(browser, emi);
    }
    public void actionPerformed(ActionEvent e) {
        browser.getBrowserExtTool().showHideStatusBar();
    }}
