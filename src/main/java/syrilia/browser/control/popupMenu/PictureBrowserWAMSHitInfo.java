/*
 * Concrete hit info that inherits every lookup from PictureBrowserHitInfo unchanged and only
 * forwards the popup source, panel and mouse event.
 */
package syrilia.browser.control.popupMenu;

import java.awt.event.MouseEvent;

import javax.swing.JPanel;

import uiframework.uiPopupMenu.operation.PopupSource;

public class PictureBrowserWAMSHitInfo extends PictureBrowserHitInfo {

    public PictureBrowserWAMSHitInfo(PopupSource popupSource, JPanel panel,
            MouseEvent event) {
        super(popupSource, panel, event);
    }

}
