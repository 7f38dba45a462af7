package kd.mmi.tiertable.viewer;

import agency.MidLayerAccessException;

import java.util.Enumeration;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

import kd.mmi.tiertable.TierTableViewer;

import support.DataClient;

/**
 * 功能: 删除树结点
 * 
 */

public final class DBTDelete {
private TierTableViewer ttv;
private DefaultMutableTreeNode dmtn;
private TierTreeModel ttm;

public DBTDelete() {}

  /**
   * The tree's model must be a TierTreeModel, or this cast throws.
   */
  public DBTDelete(TierTableViewer ttv, DefaultMutableTreeNode dmtn){
	this.ttv=ttv;
	this.dmtn=dmtn;
	ttm = (TierTreeModel)(ttv.getTree().getModel());
  }

  /**
   * The root is refused with an error dialog. Any other node has its record and the records of its
   * whole subtree removed.
   */
  public void delete(){

	if (dmtn.isRoot()) {
	  JOptionPane.showMessageDialog(null, "The root should not be deleted.", "Stop",JOptionPane.ERROR_MESSAGE);
	} else {
	  delete(dmtn);
	}
  }

  /**
   * Depth first: every child record is removed before the node's own record. Children not yet
   * loaded are fetched first so none are skipped. Only database records are removed here, not tree
   * nodes.
   */
  private void delete(DefaultMutableTreeNode node) {
	VTNUserObject vtnuo = (VTNUserObject)(node.getUserObject());
	if (ttm.isLeaf(node)) {
	  // delete this record from database
	  delete(vtnuo.getTable(), vtnuo.getID());
	} else {
	  if (node.getChildCount() <= 0)
		ttm.loadChildren(node);
	  Enumeration e = node.children();
	  while (e.hasMoreElements()) {
		delete((DefaultMutableTreeNode)e.nextElement());
	  }
	  // delete this record from database
	  delete(vtnuo.getTable(), vtnuo.getID());
	}
  }

  /**
   * A failure is only printed, so the recursion goes on with the remaining records.
   */
  private void delete(String table, String id) {
	// delete a record
	try {
	 ((DataClient)TierTableViewer.ls).RTDBRemove(TierTableViewer.dbID, table, id);
	} catch (MidLayerAccessException e) {
	 System.out.println("MidLayer excption during record inserting: " + e.getMessage() );
	}
  } //delete

}
