package hitinfo;

import java.awt.event.MouseEvent;

import javax.swing.JPanel;

import syrilia.browser.control.popupMenu.PictureBrowserHitInfo;

import uiframework.uiPopupMenu.operation.PopupSource;

/**
 * Plain stand-in for the AGC application's browser plug-in, another program that is not rebuilt
 * here: its hit info on a picture figure. The browser's popup menus and tooltips read it as a
 * PictureBrowserHitInfo; it adds nothing of its own.
 */
public class BrowserAGCHitInfo extends PictureBrowserHitInfo {

    public BrowserAGCHitInfo(PopupSource popupSource, JPanel panel, MouseEvent event) {
        super(popupSource, panel, event);
    }
}
