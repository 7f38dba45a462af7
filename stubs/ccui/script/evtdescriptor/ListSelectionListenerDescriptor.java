/*
 * Stand-in for the outside ccui library (not available): commands run for
 * ListSelectionListener events.
 */
package ccui.script.evtdescriptor;

import javax.swing.event.ListSelectionListener;

public class ListSelectionListenerDescriptor extends EventListenerDescriptor {

    private static final long serialVersionUID = 1L;

    public ListSelectionListenerDescriptor() {
        super(ListSelectionListener.class, "ui_list_selection_listener_descriptor",
                "valueChanged", "ui_list_selection_listener_value_changed_actions");
    }
}
