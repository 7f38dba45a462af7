/*
 * Stand-in for the outside ccui library (not available): hands the mouse events of a UI
 * component on to its parent, so clicks on it reach the picture it lies on.
 */
package ccui.swing.event;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

public class TransferMouseListener extends MouseAdapter {

    private void transfer(MouseEvent e) {
        Component source = e.getComponent();
        Container parent = source == null ? null : source.getParent();
        if (parent != null) {
            parent.dispatchEvent(SwingUtilities.convertMouseEvent(source, e, parent));
        }
    }

    public void mouseClicked(MouseEvent e) {
        transfer(e);
    }

    public void mousePressed(MouseEvent e) {
        transfer(e);
    }

    public void mouseReleased(MouseEvent e) {
        transfer(e);
    }
}
