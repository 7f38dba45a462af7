/*
 * Stand-in for the outside ccui library (not available): commands run for
 * TreeExpansionListener events.
 */
package ccui.script.evtdescriptor;

import javax.swing.event.TreeExpansionListener;
import java.util.Vector;

public class TreeExpansionListenerDescriptor extends EventListenerDescriptor {

    private static final long serialVersionUID = 1L;

    public TreeExpansionListenerDescriptor() {
        super(TreeExpansionListener.class, "ui_tree_expansion_listener_descriptor",
                "treeExpanded", "expansion_actions",
                "treeCollapsed", "collapsed_actions");
    }

    public void setTreeExpanded(Vector commands) {
        setCommands("treeExpanded", commands);
    }

    public void setTreeCollapsed(Vector commands) {
        setCommands("treeCollapsed", commands);
    }
}
