/*
 * Extends the default tree model so edited node text is written into the node's TreeData through
 * setContent, after which nodeChanged repaints that node.
 */
package syrilia.history.report;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class ReportTreeModel extends DefaultTreeModel {
  public ReportTreeModel(TreeNode node) {
    super(node);
  }

  public void valueForPathChanged(TreePath path, Object value) {
    DefaultMutableTreeNode aNode = (DefaultMutableTreeNode) path.
        getLastPathComponent();
    ( (TreeData) aNode.getUserObject()).setContent( (String) value);
    nodeChanged(aNode);
  }
}
