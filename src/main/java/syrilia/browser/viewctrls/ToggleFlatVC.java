/*
 * Menu controller that flips the visibility of one named flat in the browser's current figure
 * layer. The name is read once, at construction, from the FlatName entry of the item's
 * OtherProperties. A missing property block or entry leaves it null, and each click then only
 * prints a message.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import menueditor.EditMenuItem;
import menueditor.prop.MenuItemOtherProperty;

import syrilia.IBrowser;
import syrilia.picture.interaction.Flat;

public class ToggleFlatVC extends ViewControllerBase {
    private String sFlatName = null;
    public ToggleFlatVC(IBrowser browser, EditMenuItem emi) {
        super(browser, emi);
        MenuItemOtherProperty mp = (MenuItemOtherProperty)emi.getProperty("OtherProperties");
        if(mp == null) return;
        sFlatName = mp.getProperty("FlatName", null);
    }
    public void actionPerformed(ActionEvent e) {
        if(sFlatName == null) {
            System.out.println("flatName is null");
            return;
        }
        ArrayList flats = browser.getCurrentFigLay().getFlats();
        for(int i = 0; i < flats.size(); i++) {
            Flat flat = (Flat)flats.get(i);
            if(flat.getName().equals(sFlatName)) {
                flat.setVisible(!flat.isVisible());
                // Only the first flat with a matching name is toggled.
                break;
            }
        }
    }
}
