/*
 * Concrete hit info that inherits every lookup from PictureBrowserHitInfo unchanged and only
 * forwards the popup source, panel and mouse event.
 */
package syrilia.browser.control.popupMenu;

import java.awt.event.MouseEvent;

import javax.swing.JPanel;

import uiframework.uiPopupMenu.operation.PopupSource;

public class PictureBrowserVISUALHitInfo extends PictureBrowserHitInfo {

    public PictureBrowserVISUALHitInfo(PopupSource popupSource, JPanel panel,
            MouseEvent event) {
        super(popupSource, panel, event);
    }

}
