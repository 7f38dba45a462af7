package dts.opers.browser;

import java.awt.event.MouseEvent;

import javax.swing.JPanel;

import statistics.panels.treemodel.AbstractTreeNodeInterface;
import syrilia.browser.control.popupMenu.PictureBrowserHitInfo;

import uiframework.uiPopupMenu.operation.PopupSource;

/**
 * Plain stand-in for the dispatcher training simulator (DTS), another program that is not rebuilt
 * here: its hit info on a statistics table row. It adds nothing to PictureBrowserHitInfo.
 */
public class DtsStatisticsHitInfo extends PictureBrowserHitInfo {

    public DtsStatisticsHitInfo(PopupSource source, JPanel panel, JPanel drawPanel, MouseEvent event,
            AbstractTreeNodeInterface node) {
        super(source, panel, event);
    }
}
