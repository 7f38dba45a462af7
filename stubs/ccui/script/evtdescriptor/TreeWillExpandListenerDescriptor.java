/*
 * Stand-in for the outside ccui library (not available): commands run for
 * TreeWillExpandListener events.
 */
package ccui.script.evtdescriptor;

import javax.swing.event.TreeWillExpandListener;
import java.util.Vector;

public class TreeWillExpandListenerDescriptor extends EventListenerDescriptor {

    private static final long serialVersionUID = 1L;

    public TreeWillExpandListenerDescriptor() {
        super(TreeWillExpandListener.class, "ui_tree_willexpand_listener_descriptor",
                "treeWillExpand", "willexpand_actions",
                "treeWillCollapse", "willcollpase_actions");
    }

    public void setTreeWillExpand(Vector commands) {
        setCommands("treeWillExpand", commands);
    }

    public void setTreeWillCollapse(Vector commands) {
        setCommands("treeWillCollapse", commands);
    }
}
