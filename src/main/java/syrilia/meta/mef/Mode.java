/*
 * Base of the editor's mouse-driven modes. The listener methods are empty, so a subclass overrides
 * only the events it handles. The editor a mode acts on is either given to the constructor or
 * taken from Globals when the mode starts or finishes.
 */
package syrilia.meta.mef;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;

/**
 * Base of the editor modes (select, modify, create). A mode receives the mouse events the
 * ModeManager forwards and turns them into selections and edits of the editor's items.
 * The listener methods do nothing here, so subclasses override only what they handle.
 */
public abstract class Mode implements Serializable, MouseListener, MouseMotionListener {
    private static final long serialVersionUID = 991010029339333L;

    /** The editor this mode works on; a mode made without one takes the global editor. */
    protected Editor _editor;

    public Mode() {
    }

    public Mode(Editor editor) {
        _editor = editor;
    }

    /** Called when the mode starts acting on a press. */
    public void start() {
        // A mode made with the no-argument constructor gets its editor only here or in done, so
        // _editor is null before one of them runs.
        if (_editor == null) {
            _editor = Globals.getEditor();
        }
    }

    /** Ends this mode and returns the editor to select mode. */
    public void done() {
        setCursor(Cursor.getDefaultCursor());
        if (_editor == null) {
            _editor = Globals.getEditor();
        }
        _editor.finishMode();
    }

    public void setCursor(Cursor c) {
        // Unlike start and done, this looks the global editor up without storing it. With no
        // editor at all, the cursor change is skipped.
        Editor editor = (_editor != null) ? _editor : Globals.getEditor();
        if (editor != null) {
            editor.setCursor(c);
        }
    }

    /** Paints the mode's feedback; nothing by default. */
    public void paint(Graphics g) {
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mouseDragged(MouseEvent e) {
    }

    public void mouseMoved(MouseEvent e) {
    }
}
