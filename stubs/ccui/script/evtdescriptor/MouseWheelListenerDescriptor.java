/*
 * Stand-in for the outside ccui library (not available): commands run for
 * MouseWheelListener events.
 */
package ccui.script.evtdescriptor;

import java.awt.event.MouseWheelListener;
import java.util.Vector;

public class MouseWheelListenerDescriptor extends EventListenerDescriptor {

    private static final long serialVersionUID = 1L;

    public MouseWheelListenerDescriptor() {
        super(MouseWheelListener.class, "ui_mouse_wheel_listener_descriptor",
                "mouseWheelMoved", "ui_mouse_wheel_listener_descriptor");
    }

    public void setMouseWheelMoved(Vector commands) {
        setCommands("mouseWheelMoved", commands);
    }
}
