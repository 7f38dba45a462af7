/*
 * Stand-in for the outside ccui library (not available): commands run for
 * MouseMotionListener events.
 */
package ccui.script.evtdescriptor;

import java.awt.event.MouseMotionListener;
import java.util.Vector;

public class MouseMotionListenerDescriptor extends EventListenerDescriptor {

    private static final long serialVersionUID = 1L;

    public MouseMotionListenerDescriptor() {
        super(MouseMotionListener.class, "ui_mouse_motion_listener_descriptor",
                "mouseMoved", "ui_mouse_motion_listener_moved_actions",
                "mouseDragged", "ui_mouse_motion_listener_dragged_actions");
    }

    public void setMouseMoved(Vector commands) {
        setCommands("mouseMoved", commands);
    }

    public void setMouseDragged(Vector commands) {
        setCommands("mouseDragged", commands);
    }
}
