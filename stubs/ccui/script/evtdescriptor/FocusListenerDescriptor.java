/*
 * Stand-in for the outside ccui library (not available): commands run for
 * FocusListener events.
 */
package ccui.script.evtdescriptor;

import java.awt.event.FocusListener;
import java.util.Vector;

public class FocusListenerDescriptor extends EventListenerDescriptor {

    private static final long serialVersionUID = 1L;

    public FocusListenerDescriptor() {
        super(FocusListener.class, "ui_focus_listener_descriptor",
                "focusGained", "ui_focus_listener_gained",
                "focusLost", "ui_focus_listener_losted");
    }

    public void setFocusGained(Vector commands) {
        setCommands("focusGained", commands);
    }

    public void setFocusLost(Vector commands) {
        setCommands("focusLost", commands);
    }
}
