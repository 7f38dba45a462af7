/*
 * Stand-in for the outside ccui library (not available): commands run for
 * TreeSelectionListener events.
 */
package ccui.script.evtdescriptor;

import javax.swing.event.TreeSelectionListener;
import java.util.Vector;

public class TreeSelectionListenerDescriptor extends EventListenerDescriptor {

    private static final long serialVersionUID = 1L;

    public TreeSelectionListenerDescriptor() {
        super(TreeSelectionListener.class, "ui_tree_selection_listener_descriptor",
                "valueChanged", "select_actions");
    }

    public void setValueChanged(Vector commands) {
        setCommands("valueChanged", commands);
    }
}
