package kd.mmi.tiertable.viewer;

import agency.MidLayerAccessException;

import java.util.Enumeration;
import java.util.Vector;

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
   * Depth first: every child record is removed before the node's own record, each with the
   * relation row linking it to its parent. Children not yet loaded are fetched first so none are
   * skipped. Only database records are removed here, not tree nodes.
   */
  private void delete(DefaultMutableTreeNode node) {
	VTNUserObject vtnuo = (VTNUserObject)(node.getUserObject());
	if (ttm.isLeaf(node)) {
	  // delete this record from database
	  delete(vtnuo.getTable(), vtnuo.getID());
	  deleteRelation(node);
	} else {
	  if (node.getChildCount() <= 0)
		ttm.loadChildren(node);
	  Enumeration e = node.children();
	  while (e.hasMoreElements()) {
		delete((DefaultMutableTreeNode)e.nextElement());
	  }
	  // delete this record from database
	  delete(vtnuo.getTable(), vtnuo.getID());
	  deleteRelation(node);
	}
  }

  /**
   * 删除插入时写入的关系记录：oo_r_<父表>_<子表> 中父、子 ID 与本结点相同的一行，
   * 按读出的逻辑号删除。根下的记录没有关系记录。
   */
  private void deleteRelation(DefaultMutableTreeNode node) {
	DefaultMutableTreeNode parent = (DefaultMutableTreeNode)node.getParent();
	if (parent == null || parent.isRoot())
	  return;
	VTNUserObject child = (VTNUserObject)(node.getUserObject());
	VTNUserObject father = (VTNUserObject)(parent.getUserObject());
	String relationTable = "oo_r_" + father.getTable() + "_" + child.getTable();
	Vector fields = new Vector();
	fields.add(father.getTable() + "_id");
	fields.add(child.getTable() + "_id");
	try {
	  Vector rows = TierTableViewer.ls.RTDBRead(TierTableViewer.dbID, relationTable, fields);
	  for (int i = 0; i < rows.size(); i++) {
		Vector row = (Vector)rows.get(i);
		if (row.get(0).toString().equals(father.getID()) && row.get(1).toString().equals(child.getID())) {
		  TierTableViewer.ls.RTDBRemove(TierTableViewer.dbID, relationTable,
			  Integer.parseInt(row.get(2).toString()), 1);
		  break;
		}
	  }
	} catch (MidLayerAccessException e) {
	  System.out.println("MidLayer excption during relation deleting: " + e.getMessage() );
	}
  }

  /**
   * A failure is only printed, so the recursion goes on with the remaining records.
   */
  private void delete(String table, String id) {
	// delete a record
	try {
	 TierTableViewer.ls.RTDBRemove(TierTableViewer.dbID, table, id);
	} catch (MidLayerAccessException e) {
	 System.out.println("MidLayer excption during record inserting: " + e.getMessage() );
	}
  } //delete

}
