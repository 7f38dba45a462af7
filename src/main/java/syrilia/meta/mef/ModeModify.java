/*
 * Moves or resizes the current selection during a drag. The press records the position and which
 * handle, if any, lies under it. Each drag applies only the change since the previous event, and
 * the release ends the mode.
 */
package syrilia.meta.mef;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

/**
 * Entered from ModeSelect when a press lands on the current selection. A drag on a corner
 * handle resizes the selected item, a drag elsewhere moves it, and the release returns to
 * select mode.
 */
public class ModeModify extends Mode {
    private static final long serialVersionUID = 991010029339333L;

    private Handle _handle = new Handle(-1);
    private int _lastX;
    private int _lastY;

    public ModeModify(Editor editor) {
        super(editor);
    }

    public void mousePressed(MouseEvent e) {
        _lastX = e.getX();
        _lastY = e.getY();
        // An 8×8 square centred on the press, so a handle within 4 pixels counts as hit.
        Rectangle hotRegion = new Rectangle(_lastX - 4, _lastY - 4, 8, 8);
        _handle = new Handle(_editor.getSelectionManager().hitHandle(hotRegion));
    }

    public void mouseDragged(MouseEvent e) {
        SelectionManager selectionManager = _editor.getSelectionManager();
        // Index -1 means no handle was hit, so the whole selection moves. For example, a press at
        // x 10 followed by drags to 13 and 15 moves it by 3 and then by 2.
        if (_handle.index == -1) {
            selectionManager.translate(e.getX() - _lastX, e.getY() - _lastY);
        } else {
            selectionManager.dragHandle(e.getX(), e.getY(), 0, 0, _handle);
        }
        _lastX = e.getX();
        _lastY = e.getY();
    }

    public void mouseReleased(MouseEvent e) {
        done();
    }
}
