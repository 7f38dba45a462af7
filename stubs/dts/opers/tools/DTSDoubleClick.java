package dts.opers.tools;

import java.awt.event.MouseEvent;

import uiframework.uiPopupMenu.operation.HitInfo;

/**
 * Plain stand-in for the dispatcher training simulator (DTS), another program that is not rebuilt
 * here: its double-click action on a figure, which does nothing without that program.
 */
public class DTSDoubleClick {

    public static void excute(MouseEvent e, HitInfo info) {
    }
}
