/*
 * Menu controller that, on each click, stores the logged-in user from LoginCtrl in a field and
 * then has the extension tool show or hide the browse tree.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import login.LoginCtrl;
import login.MMIUser;

import menueditor.EditMenuItem;

import syrilia.IBrowser;

public class ToggleSetBrowseTreeVC extends ViewControllerBase{
    public ToggleSetBrowseTreeVC(IBrowser browser, EditMenuItem emi) {
        super(browser, emi);
    }
    MMIUser user;
    public void actionPerformed(ActionEvent e) {
        user = LoginCtrl.
            getInstance().getLoginMMIUser();
        browser.getBrowserExtTool().showHideBrowseTree();
    }
}
