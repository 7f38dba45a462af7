/*
 * Tree model that fills itself lazily from the database. At construction the root, which wraps a
 * TierTableTreeNode, gets one child per row of its table. Every other node wraps a VTNUserObject,
 * and its children are read from relation tables the first time getChildCount finds none. isLeaf
 * answers from the table structure without reading any data.
 */
package kd.mmi.tiertable.viewer;

import agency.MidLayerAccessException;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

import kd.mmi.tiertable.TierTableViewer;
import kd.mmi.tiertable.editor.TierTableTreeNode;

public class TierTreeModel extends DefaultTreeModel {
  
  public TierTreeModel(TierTableTreeNode root) {
	  super( new DefaultMutableTreeNode(root) );
      loadChildrenForRoot( (TreeNode)getRoot() );
    }

  /**
   * A node that loads no children is queried again on every call, since a count of zero still
   * reads as not loaded.
   */
  public int getChildCount(Object parent) {
	  if ( ((TreeNode)parent).getChildCount() == 0 )
		  loadChildren( (TreeNode)parent );
      return ((TreeNode)parent).getChildCount();
  }
  
  public boolean isLeaf(Object node) { //判断是否是叶结点
      DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode)node;
      // The root is never a leaf, even when its table has no rows.
      if ( dmtn.isRoot() ) return false;
      else {
    	  VTNUserObject oo = (VTNUserObject)dmtn.getUserObject();
    	  // Leaf status depends on the table type having visible child tables, not on records
    	  // existing, so a non-leaf node can end up with no children.
    	  if ( oo.getVisibleChildCount() > 0 ) return false;
    	  else return true;
      }
  }
  
  public void loadChildren(TreeNode dmtn) {
	  
	  if (dmtn == null) return;
	  DefaultMutableTreeNode current = (DefaultMutableTreeNode)dmtn;
	  // The root's children come only from loadChildrenForRoot.
	  if ( current.isRoot() )
		  return;
	  VTNUserObject oo = (VTNUserObject)current.getUserObject();
	  
      try {
          // Relation tables are named oo_r_<parent>_<child> and link <parent>_id to <child>_id.
          // For example, record X of table dept with visible child table emp reads emp_id from
          // oo_r_dept_emp where dept_id equals x.
          String sourceColumn = oo.getTable() + "_id";
          String schemaName = "oo_r_" + oo.getTable() + "_";
		  TierTableTreeNode tttn = oo.getTTTN();
		  int childNos = tttn.getChildCount();
		  DefaultMutableTreeNode child;
		  TierTableTreeNode childTable; //从关系表中读出的子表结点，可能为目标表的子表结点或子子表结点
		  Vector ve, queryCondition; //查询时的查询条件
		  String tmpID;
		  // Child tables and rows are both walked backwards while nodes are appended, so children
		  // appear in reverse order.
		  for (int k=childNos-1; k>=0; k--) { //自后向前
			  childTable = (TierTableTreeNode)tttn.getChildAt(k);
			  if ( childTable.getVisible() ) {
				  String targetTableName = schemaName + childTable.getTableName();
				  queryCondition = new Vector();
				  queryCondition.addElement( childTable.getTableName() + "_id" );
				  ve = TierTableViewer.ls.RTDBRead(TierTableViewer.dbID, targetTableName, queryCondition, sourceColumn, (oo.getID()).toLowerCase());
				  for (int i=ve.size()-1; i>=0; i--) {
					  tmpID = ((Vector)ve.elementAt(i)).elementAt(0).toString();
					  child = new DefaultMutableTreeNode(new VTNUserObject(childTable, tmpID, null));
					  current.add(child);
				  }
			  }
		  }
		  
	  } catch (MidLayerAccessException mae) {
		  System.out.println("Middle layer error: " + mae.getMessage());
	  } catch (Exception e) {
		  System.out.println("Unknown error during DB connection: " + e.getMessage());
	  }
	  // Logs the resulting count on every call, whether or not loading succeeded.
	  System.out.println("children total no: " + current.getChildCount());
  }
  
  /**
   * Reads the descr column of the row with the given id and returns the first row's value.
   */
  private String getDescrForTableByID(String tableName, String id) throws MidLayerAccessException {
	  
	  Vector queryCondition = new Vector();
	  queryCondition.addElement( "descr" );
	  Vector tmpVector = TierTableViewer.ls.RTDBRead(TierTableViewer.dbID, tableName, queryCondition, "id", id);
	  Vector descrVector = (Vector)tmpVector.elementAt(0);
	  return descrVector.elementAt(0).toString();
  }
  
  /**
   * Reads id and descr for every row of the root's table, with no filter, and adds one child per
   * row in result order. These children carry a description, while relation-loaded children carry
   * null.
   */
  public void loadChildrenForRoot(TreeNode root) {
	  
	  DefaultMutableTreeNode current = (DefaultMutableTreeNode)root;
	  TierTableTreeNode ttn = (TierTableTreeNode)current.getUserObject();
      DefaultMutableTreeNode child;
	  Vector ve, queryCondition;
	  String descr, tmpID;
      
      try {
		  queryCondition = new Vector();
		  queryCondition.addElement( "id" );
		  queryCondition.addElement( "descr" );
	      ve = TierTableViewer.ls.RTDBRead(TierTableViewer.dbID, ttn.getTableName(), queryCondition);
		  for (int i=0; i<ve.size(); i++) {
			  Vector tmpV = (Vector)ve.elementAt(i);
			  tmpID = tmpV.elementAt(0).toString();
			  descr = tmpV.elementAt(1).toString();
			  child = new DefaultMutableTreeNode(new VTNUserObject(ttn, tmpID, descr));
			  current.add(child);
		  }
      } catch (MidLayerAccessException mae) {
          System.out.println("Middle layer error: " + mae.getMessage());
      } catch (Exception e) {
    	  System.out.println("Unknown error during DB connection: " + e.getMessage());
	  }
  }
}
