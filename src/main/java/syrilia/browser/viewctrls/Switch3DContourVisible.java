package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;

/**
 * Menu controller bound to its EditMenuItem; firing the action changes no state.
 */
public class Switch3DContourVisible extends ViewControllerBase {
    public Switch3DContourVisible(IBrowser browser, EditMenuItem emi) {
        super(browser, emi);
    }
    public void actionPerformed(ActionEvent e) {
    }
}
