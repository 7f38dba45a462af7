/*
 * Stand-in for the outside ccui library (not available): commands run for
 * ItemListener events.
 */
package ccui.script.evtdescriptor;

import java.awt.event.ItemListener;
import java.util.Vector;

public class ItemListenerDescriptor extends EventListenerDescriptor {

    private static final long serialVersionUID = 1L;

    public ItemListenerDescriptor() {
        super(ItemListener.class, "ui_item_listener_descriptor",
                "itemStateChanged", "ui_item_listener_item_state_changed_actions");
    }

    public void setItemStateChanged(Vector commands) {
        setCommands("itemStateChanged", commands);
    }
}
