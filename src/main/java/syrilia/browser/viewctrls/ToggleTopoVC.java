/*
 * Menu controller built on the shared base class; its action handler performs no work when
 * invoked.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;

public class ToggleTopoVC extends ViewControllerBase{
    public ToggleTopoVC(IBrowser browser, EditMenuItem emi) {
        super(browser, emi);
    }
    public void actionPerformed(ActionEvent e) {
    }
}
