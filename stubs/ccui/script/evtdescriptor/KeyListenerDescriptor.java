/*
 * Stand-in for the outside ccui library (not available): commands run for
 * KeyListener events.
 */
package ccui.script.evtdescriptor;

import java.awt.event.KeyListener;
import java.util.Vector;

public class KeyListenerDescriptor extends EventListenerDescriptor {

    private static final long serialVersionUID = 1L;

    public KeyListenerDescriptor() {
        super(KeyListener.class, "ui_key_listener_descriptor",
                "keyTyped", "ui_key_listener_typed_actions",
                "keyPressed", "ui_key_listener_pressed_actions",
                "keyReleased", "ui_key_listener_released_actions");
    }

    public void setKeyTyped(Vector commands) {
        setCommands("keyTyped", commands);
    }

    public void setKeyPressed(Vector commands) {
        setCommands("keyPressed", commands);
    }

    public void setKeyReleased(Vector commands) {
        setCommands("keyReleased", commands);
    }
}
