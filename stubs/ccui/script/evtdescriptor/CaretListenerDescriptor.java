/*
 * Stand-in for the outside ccui library (not available): commands run for
 * CaretListener events.
 */
package ccui.script.evtdescriptor;

import javax.swing.event.CaretListener;
import java.util.Vector;

public class CaretListenerDescriptor extends EventListenerDescriptor {

    private static final long serialVersionUID = 1L;

    public CaretListenerDescriptor() {
        super(CaretListener.class, "ui_carent_listener_descriptor",
                "caretUpdate", "ui_carent_listener_carentupdate_actions");
    }

    public void setCaretUpdate(Vector commands) {
        setCommands("caretUpdate", commands);
    }
}
