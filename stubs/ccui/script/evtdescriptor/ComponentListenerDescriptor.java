/*
 * Stand-in for the outside ccui library (not available): commands run for
 * ComponentListener events.
 */
package ccui.script.evtdescriptor;

import java.awt.event.ComponentListener;
import java.util.Vector;

public class ComponentListenerDescriptor extends EventListenerDescriptor {

    private static final long serialVersionUID = 1L;

    public ComponentListenerDescriptor() {
        super(ComponentListener.class, "ui_component_listener_descriptor",
                "componentHidden", "ui_component_listener_hidden",
                "componentMoved", "ui_component_listener_moved",
                "componentResized", "ui_component_listener_resized",
                "componentShown", "ui_component_listener_shown");
    }

    public void setComponentHidden(Vector commands) {
        setCommands("componentHidden", commands);
    }

    public void setComponentMoved(Vector commands) {
        setCommands("componentMoved", commands);
    }

    public void setComponentResized(Vector commands) {
        setCommands("componentResized", commands);
    }

    public void setComponentShown(Vector commands) {
        setCommands("componentShown", commands);
    }
}
