/*
 * Stand-in for the outside ccui library (not available): commands run for
 * MouseListener events.
 */
package ccui.script.evtdescriptor;

import java.awt.event.MouseListener;
import java.util.Vector;

public class MouseListenerDescriptor extends EventListenerDescriptor {

    private static final long serialVersionUID = 1L;

    public MouseListenerDescriptor() {
        super(MouseListener.class, "ui_mouse_listener_descriptor",
                "mouseClicked", "ui_mouse_listener_clicked_actions",
                "mouseEntered", "ui_mouse_listener_entered_actions",
                "mouseExited", "ui_mouse_listener_exited_actions",
                "mousePressed", "ui_mouse_listener_pressed_actions",
                "mouseReleased", "ui_mouse_listener_released_actions");
    }

    public void setMouseClicked(Vector commands) {
        setCommands("mouseClicked", commands);
    }

    public void setMouseEntered(Vector commands) {
        setCommands("mouseEntered", commands);
    }

    public void setMouseExited(Vector commands) {
        setCommands("mouseExited", commands);
    }

    public void setMousePressed(Vector commands) {
        setCommands("mousePressed", commands);
    }

    public void setMouseReleased(Vector commands) {
        setCommands("mouseReleased", commands);
    }
}
