/*
 * Makes the tree panel visible, adds it to the left side of the main frame's split pane, then
 * validates the pane so the layout is redone.
 */
package syrilia.meta.mef;

/**
 * <p>Description: 树图</p>
 */

public class CmdTree extends Cmd {
    public CmdTree() {
        super("显示树图");
    }

    public void doIt() {
        MetaPanel tree = Globals.getMetaEditorFrame().getTree();
        tree.setMMvisible();
        Globals.getMetaEditorFrame().getsplitpane().add("left", tree);
        Globals.getMetaEditorFrame().getsplitpane().validate();
    }

    public void undoIt() {}

}
