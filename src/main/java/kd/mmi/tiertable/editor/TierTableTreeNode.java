/*
 * Tree node that carries a DBTable, forwards title and visibility to it, and looks up nodes by
 * table name, with name matches ignoring case. isParentOf finds the first node with the given name
 * in a depth-first search from the tree's root. It stores that name and the root-to-node path in
 * the transient cache fields, and answers from the stored path while the same name is asked again.
 */
package kd.mmi.tiertable.editor;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import kd.mmi.tiertable.dbtable.DBTable;

public class TierTableTreeNode extends DefaultMutableTreeNode {

	DBTable dbt;

	private transient String _cache_table_name;

	private transient TreeNode[] _cache_tree_nodes;

	/**
	 * Only this constructor sets dbt, and objName must be a DBTable; nodes built any other way
	 * have a null dbt, which every DBTable-based method needs.
	 */
	public TierTableTreeNode(Object objName) {
		super(objName);
		dbt = (DBTable) objName;
	}

	public TierTableTreeNode() {
		super();
	}

	public TierTableTreeNode(Object objName, boolean allowChildren) {
		super(objName, allowChildren);
	}

	/**
	 * Applies to this table and, recursively, to every descendant; each child must be a
	 * TierTableTreeNode.
	 */
	public void setVisible(boolean visible) {
		dbt.setVisible(visible);
		
		for (int i = getChildCount() - 1; i >= 0; i--) {
			TierTableTreeNode child = (TierTableTreeNode) this.getChildAt(i);
			child.setVisible(visible);
		}
	}

	public void setTitle(String t) {
		dbt.setTitle(t);
	}
	
	public String getTableName(){
		return dbt.getTableName();
	}
	
	public boolean getVisible() {
		return dbt.getVisible();		
	}
	
	public String getTitle() {
		return dbt.getTitle();
	}
	
	public DBTable getDBTable() {
		return dbt;
	}
	
	/**
	 * To test if itself is on the path from the root to the one named sth
	 * 
	 * @param tableName
	 *            to match with.
	 * @return true if itself is parent of (or is) the one in question
	 */
	public boolean isParentOf(String tableName) {

		getPathForTableName(tableName);

		// Example: in the tree A→B→C, B.isParentOf("c") and C.isParentOf("C") are true, but
		// C.isParentOf("B") is false. Nodes are compared by identity here.
		if (_cache_tree_nodes != null) {
			for (int i = _cache_tree_nodes.length - 1; i >= 0; i--) {
				if (_cache_tree_nodes[i].equals(this)) {
					return true;
				}
			}
		}

		return false;
	}
	
	private void getPathForTableName(String tableName) {
		if (_cache_table_name == null
				|| !_cache_table_name.equalsIgnoreCase(tableName)) {
			_cache_table_name = tableName;
			// find the root of the tree
			TierTableTreeNode itsroot = this;
			while (!itsroot.isRoot()) {
				itsroot = (TierTableTreeNode) itsroot.getParent();
			}

			TierTableTreeNode tttn = getTTTNFor(itsroot, tableName);
			if (tttn != null) {
				_cache_tree_nodes = tttn.getPath();
			} else {
				_cache_tree_nodes = null;
			}
		}

	}
	
	/**
	 * Pre-order search: the node itself is tested first, then each child subtree in order; the
	 * first match is returned, or null if there is none.
	 */
	private TierTableTreeNode getTTTNFor(TierTableTreeNode root, String tableName) {
		TierTableTreeNode ans = null;

		if (tableName.equalsIgnoreCase(root.getTableName())) {
			return root;
		} else {
			Enumeration em = root.children();
			while (em.hasMoreElements()) {
				TierTableTreeNode tttn = (TierTableTreeNode) em.nextElement();
				ans = getTTTNFor(tttn, tableName);
				if (ans != null) {
					break;
				}
			}
			return ans;
		}
	}
	
	/**
	 * return the first TreeNode has the same name
	 */
	public TierTableTreeNode getTreeNode(
			TierTableTreeNode starttreeNode,
			String tableName) {
		return getTTTNFor(starttreeNode, tableName);
	}
	
	public boolean isSelfOf(String tableName){
		if(tableName.equalsIgnoreCase(this.getTableName())){
			return true;
		}
		return false;
	}
	

}
