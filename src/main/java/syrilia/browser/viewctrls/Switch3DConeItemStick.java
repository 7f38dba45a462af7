/*
 * Menu controller that flips the global ItemStick cone-type flag and then, if the browser holds
 * any FigMeta figure, calls openPictureInThread so the picture is opened again.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.fig.Fig;
import syrilia.fig.FigMeta;
import syrilia.meta.mef.ItemStick;

public class Switch3DConeItemStick extends ViewControllerBase {
    public Switch3DConeItemStick(IBrowser browser, EditMenuItem emi) {
        super(browser, emi);
    }

    public void actionPerformed(ActionEvent e) {
        // The flag flips even when no FigMeta exists; the collected list only decides whether the
        // picture is reopened.
        ItemStick.setConeType(!ItemStick.isConeType());
        ArrayList list = new ArrayList();
        ArrayList aList = browser.getAllFigs();
        for (int i = 0; i < aList.size(); i++) {
            Fig f = (Fig) aList.get(i);
            if (f instanceof FigMeta == true) {
                list.add(f);
            }
        }
        if (list.isEmpty()) return;
        openPicture( browser );
    }
    private void openPicture(IBrowser browser ) {
        browser.openPictureInThread();
    }


}
