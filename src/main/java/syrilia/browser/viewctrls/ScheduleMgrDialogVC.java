/*
 * Menu action that opens the picture schedule management dialog through its static show method,
 * owned by the browser's ancestor frame.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.ui.PictureScheduleMgrDialog;

public class ScheduleMgrDialogVC extends ViewControllerBase {
    public ScheduleMgrDialogVC(IBrowser browser, EditMenuItem menuItem) {
        super(browser, menuItem);
    }

    public void actionPerformed(ActionEvent e) {
        PictureScheduleMgrDialog.showScheduleMgrDialog(browser.getAncestorFrame());
    }
}
