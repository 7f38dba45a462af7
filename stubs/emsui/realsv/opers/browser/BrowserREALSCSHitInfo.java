package emsui.realsv.opers.browser;

import java.awt.event.MouseEvent;

import javax.swing.JPanel;

import syrilia.browser.control.popupMenu.PictureBrowserHitInfo;

import uiframework.uiPopupMenu.operation.PopupSource;

/**
 * Plain stand-in for the EMS interface's real-time security check (REALSCS) module, another
 * program that is not rebuilt here: its hit info on a picture figure. The browser's popup menus
 * and tooltips read it as a PictureBrowserHitInfo; it adds nothing of its own.
 */
public class BrowserREALSCSHitInfo extends PictureBrowserHitInfo {

    public BrowserREALSCSHitInfo(PopupSource popupSource, JPanel panel, MouseEvent event) {
        super(popupSource, panel, event);
    }
}
