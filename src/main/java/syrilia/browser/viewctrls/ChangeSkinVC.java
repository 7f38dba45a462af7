/*
 * Opens a skin chooser dialog owned by the browser's ancestor frame on each action, creating it on
 * first use and reusing that one instance afterwards.
 */
package syrilia.browser.viewctrls;

import chart.embeddablepanel.skin.SkinChooserDialog;

import java.awt.event.ActionEvent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;

public class ChangeSkinVC extends ViewControllerBase {

    private SkinChooserDialog dialog;

    public ChangeSkinVC(IBrowser browser, EditMenuItem emi) {
        super(browser, emi);
    }

    public void actionPerformed(ActionEvent e) {
        if (dialog == null) {
            dialog = new SkinChooserDialog(browser.getAncestorFrame());
        }
        dialog.setVisible(true);
    }
}
