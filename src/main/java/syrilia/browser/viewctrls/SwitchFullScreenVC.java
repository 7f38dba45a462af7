/*
 * Menu controller whose action calls the browser's switchFullScreen with the byte argument 1 on
 * each click.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;

public class SwitchFullScreenVC  extends ViewControllerBase {
    public SwitchFullScreenVC(IBrowser browser, EditMenuItem emi) {
        super(browser, emi);
    }
    public void actionPerformed(ActionEvent e) {
        browser.switchFullScreen( (byte) 1 );
    }}
