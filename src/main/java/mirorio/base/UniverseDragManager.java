/*
 * Gives the 3D panel a DragManager whose drag hooks do nothing and whose getters return null, zero
 * or a new empty list. Callers of these overrides therefore get neutral values and no effect from
 * the 3D view.
 */
package mirorio.base;

import java.awt.Cursor;
import java.awt.dnd.DropTargetListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JViewport;

import menueditor.prop.KeySetProperty;

import syrilia.browser.docking.DragManager;
import syrilia.browser.view.DrawPanel;

/**
 * Draged操作管理器, Sender
 */
public class UniverseDragManager extends DragManager {

    public UniverseDragManager(DrawPanel drawPanel) {
        super(drawPanel);
    }

    public void getDragPrepared(MouseEvent e) {

    }

    public void getDragPrepareReleased() {

    }

    /**
     * Static and empty, so registering a listener here has no effect.
     */
    public static void registorDropReceiver(DropTargetListener listener) {

    }

    public void registorDropSender(DrawPanel drawPanel) {

    }

    public void registorDropReceiver(DrawPanel drawPanel) {

    }

    public String getPointDescr() {
        return null;
    }

    public Cursor getOldCursor() {
        return null;
    }

    /**
     * A fresh list on each call, so anything added to it is not kept.
     */
    public ArrayList getFigs() {
        return new ArrayList();
    }

    public String getTableName() {
        return null;
    }

    public String getDbName() {
        return null;
    }

    public String getKeyValue() {
        return null;
    }

    public KeySetProperty getKeySet() {
        return null;
    }

    public short getFlatNumber() {
        return 0;
    }

    public String getBookmarkName() {
        return null;
    }

    public String getSysName() {
        return null;
    }

    public String getCurveID() {
        return null;
    }

    /**
     * Returns null even though a panel was passed to the super constructor.
     */
    public DrawPanel getDrawPanel() {
        return null;
    }

    public String getBobName() {
        return null;
    }

    public JViewport getViewport() {
        return null;
    }

}
