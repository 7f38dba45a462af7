/*
 * User object for non-root tree nodes, pairing a table-structure node with one record id and an
 * optional description. Its visible-child queries look only at the table structure, and
 * TierTreeModel uses that to decide leaf status.
 */
package kd.mmi.tiertable.viewer;

import java.util.Vector;

import kd.mmi.tiertable.editor.TierTableTreeNode;

public class VTNUserObject {

	private TierTableTreeNode tttn;  
	private String recordID;
	private String description;
  
	public VTNUserObject(TierTableTreeNode ttn, String id, String descr) {
		tttn = ttn;
		recordID = id;
		description = descr;
	}
	
	  public TierTableTreeNode getTTTN() {
		  return tttn;
	  }
	  
	  public String getID() {
		  return recordID;
	  }

	  public String getTable() {
		  return tttn.getTableName();
	  }
	  
	  public int getVisibleChildCount() {
		  int chno = tttn.getChildCount();
		  int count = 0;
		  for (int i=chno-1; i>=0; i--) {
			  if ( ((TierTableTreeNode) tttn.getChildAt(i)).getVisible() )
				  count ++;
		  }
		  return count;
	  }
	  
	  public Vector getVisibleChildren() {
		  int chno = tttn.getChildCount();
		  Vector v = new Vector();
		  TierTableTreeNode t;
		  // Visible child tables are collected from last to first, so the vector is in reverse
		  // structure order.
		  for (int i=chno-1; i>=0; i--) {
			  t = (TierTableTreeNode) tttn.getChildAt(i);
			  if ( t.getVisible() )
				  v.add(t);
		  }
		  return v;
	  }
	  
	  public String toString() {
		  // Tree label; for example, id 12 in table dept shows as 12(dept).
		  return recordID + "(" + tttn.getTableName() + ")";
	  }
	  
	  //检查表格和表记录，看是否与此对象相同
	  public boolean check(String table, String id) {
		  // Both the table name and the id compare ignoring case.
		  boolean result = false;
		  if ( table.equalsIgnoreCase(getTable()) && id.equalsIgnoreCase(getID()) )
			  result = true;
		  return result;
	  }
	  
}
