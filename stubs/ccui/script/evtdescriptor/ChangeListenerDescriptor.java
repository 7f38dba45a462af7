/*
 * Stand-in for the outside ccui library (not available): commands run for
 * ChangeListener events.
 */
package ccui.script.evtdescriptor;

import javax.swing.event.ChangeListener;
import java.util.Vector;

public class ChangeListenerDescriptor extends EventListenerDescriptor {

    private static final long serialVersionUID = 1L;

    public ChangeListenerDescriptor() {
        super(ChangeListener.class, "ui_change_listener_descriptor",
                "stateChanged", "ui_change_listener_state_changed_actions");
    }

    public void setStateChanged(Vector commands) {
        setCommands("stateChanged", commands);
    }
}
