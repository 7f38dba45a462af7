/*
 * Stand-in for the outside ccui library (not available): commands run for
 * ActionListener events.
 */
package ccui.script.evtdescriptor;

import java.awt.event.ActionListener;
import java.util.Vector;

public class ActionListenerDescriptor extends EventListenerDescriptor {

    private static final long serialVersionUID = 1L;

    public ActionListenerDescriptor() {
        super(ActionListener.class, "ui_action_listener_descriptor",
                "actionPerformed", "ui_action_listener_performed_actions");
    }

    public void setActionPerformed(Vector commands) {
        setCommands("actionPerformed", commands);
    }
}
