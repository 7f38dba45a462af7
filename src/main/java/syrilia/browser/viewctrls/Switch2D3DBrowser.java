/*
 * Menu controller whose action only asks the browser to toggle between its 2D and 3D views.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;

public class Switch2D3DBrowser extends ViewControllerBase {
    public Switch2D3DBrowser(IBrowser browser, EditMenuItem emi) {
        super(browser, emi);
    }

    public void actionPerformed(ActionEvent e) {
        browser.switch2D3D();
    }
}
