/*
 * Builds the Swing panel for one selected tree node, and the kind of panel depends on where the
 * node sits. The root gets one table of the rows listed under it. A leaf gets its own record's
 * visible fields. An inner node gets its own record above a split view of its child rows. Record
 * values come from TierTableViewer.ls.RTDBRead and are wrapped in an updatable PVPairTableModel.
 * For inner nodes, the first column is shown as a separate frozen table that shares the model and
 * selection, and a combo box rebuilds both tables for the chosen child table type.
 */
package kd.mmi.tiertable.viewer;

import agency.MidLayerAccessException;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import kd.mmi.tiertable.TierTableViewer;
import kd.mmi.tiertable.dbtable.DBTable;
import kd.mmi.tiertable.dbtable.DBTableField;
import kd.mmi.tiertable.editor.TierTableTreeNode;

import support.DataClient;

public final class PanelFactory {
	/**
	 * Node whose panel is built; the root carries a TierTableTreeNode and every other node a
	 * VTNUserObject, matching how TierTreeModel fills the tree.
	 */
	private DefaultMutableTreeNode dmtn;
	/**
	 * Used to decide leaf status and to load children before an inner-node panel is built.
	 */
	private TierTreeModel ttm;
	
	public PanelFactory(TreeNode dmtn, TierTreeModel ttm) {
		this.dmtn = (DefaultMutableTreeNode)dmtn;
		this.ttm = ttm;
	}
	
	/**
	 * The root is tested first; among other nodes, a node counts as a leaf when its table type has
	 * no visible child tables.
	 */
	public JPanel buildPanel() { //构造当前需要显示的面板
		if ( dmtn.isRoot() )
			return buildPanelForRoot();
		else if ( ttm.isLeaf(dmtn) )
			return buildPanelForLeaf();
		else
			return buildPanelForNode();
	}
	
	private JPanel buildPanelForLeaf() {
		VTNUserObject oo = (VTNUserObject)dmtn.getUserObject();
		//取表信息及要显示的字段
		DBTable dbt = oo.getTTTN().getDBTable();
		// Only fields flagged visible become columns; the same list serves as read columns and as
		// model headers, so value order lines up with the headers.
		ArrayList fieldsOfTable = new ArrayList();
		ArrayList fields = dbt.getFields();
		for (int i=0;i<fields.size();i++) { //构造要显示的字段信息
			DBTableField field = (DBTableField)fields.get(i);
			if ( field.getVisible() ) fieldsOfTable.add(field);
		}
		//获取table录入信息
		Vector vecTemp = null;
		@SuppressWarnings("unused")
		DataClient dc = null;
		PVPairTableModel ptm = new PVPairTableModel();
		try {
			// Reads the rows of this node's table whose id equals the node's record id, normally
			// one row.
			vecTemp = TierTableViewer.ls.RTDBRead(TierTableViewer.dbID, dbt.getTableName(), new Vector(fieldsOfTable), "id", oo.getID());
		}
		catch (MidLayerAccessException mae) {
			System.out.println("Middle layer error: " + mae.getMessage());
			// On a middle-layer failure an empty vector keeps the panel buildable, showing headers
			// with no values.
			vecTemp = new Vector();
			mae.printStackTrace();
		}
		//装配table模板
		ptm.setProVal(fieldsOfTable, new ArrayList(vecTemp));
		ptm.setDBTable(dbt);
		ptm.setUpdateable(true);
		JTable propertiesTable = new JTable(ptm);
		JScrollPane propertiesPane = new JScrollPane(propertiesTable);
		//装配显示面板
		JLabel theLabel = new JLabel( dbt.getTitle() );
		theLabel.setFont( new Font("黑体", Font.BOLD, 22) );
		// Alignment 0.5 centres the label horizontally inside the vertical BoxLayout.
		theLabel.setAlignmentX( (float)0.5 );
		JPanel labelPane = new JPanel();
		labelPane.setLayout( new BoxLayout(labelPane, BoxLayout.Y_AXIS) );
		labelPane.add(theLabel);
		JPanel leaf = new JPanel();
		leaf.setLayout(new BorderLayout());
		leaf.add(BorderLayout.CENTER, propertiesPane);
		leaf.add(BorderLayout.NORTH, labelPane);
		return leaf;
	}
	
	private JPanel buildPanelForRoot() {
		DBTable table = ((TierTableTreeNode)dmtn.getUserObject()).getDBTable();
		JTable propertiesTable = null;
		try {
			AbstractTableModel ptm = buildTableModelForDBTable(table);
			propertiesTable = new JTable(ptm);
			// Wide tables keep their natural column widths and scroll horizontally instead of
			// squeezing every column into the view.
			if ( ptm.getColumnCount()>= 10 ) //列数不少于10时关闭自动调整列宽
				propertiesTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			else
				propertiesTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		}
		catch (MidLayerAccessException mae) {
			mae.printStackTrace();
		}
		JScrollPane propertiesPane = new JScrollPane(propertiesTable);
		//装配显示面板
		JLabel theLabel = new JLabel( table.getTitle() );
		theLabel.setFont( new Font("黑体", Font.BOLD, 22) );
		theLabel.setAlignmentX( (float)0.5 );
		JPanel labelPane = new JPanel();
		labelPane.setLayout( new BoxLayout(labelPane, BoxLayout.Y_AXIS) );
		labelPane.add(theLabel);
		JPanel root = new JPanel();
		root.setLayout(new BorderLayout());
		root.add(BorderLayout.CENTER, propertiesPane);
		root.add(BorderLayout.NORTH, labelPane);
		return root;
	}

	  /**
	   * Builds one row per child of the current node whose table name matches dbt's, ignoring
	   * case, reading each child's record by id with dbt's visible fields as columns. For example,
	   * children A:1, B:7, A:2 with dbt A give rows for ids 1 and 2, in child order.
	   */
	  private AbstractTableModel buildTableModelForDBTable(DBTable dbt) throws MidLayerAccessException {
		  String dbtn = dbt.getTableName();
		  //取录入信息
		  ArrayList ml = new ArrayList();
		  ArrayList fields = dbt.getFields();
		  for (int i=0;i<fields.size();i++) {
			  DBTableField pfi = (DBTableField)fields.get(i);
			  if ( pfi.getVisible() ) ml.add(pfi);
		  }
		  Vector namesOfColumn = new Vector(ml);
		  Vector<Vector> rows = new Vector<Vector>(); //result of searching.
		  int count = dmtn.getChildCount();
		  for (int i=0;i<count; i++) { //对当前结点的所有下属结点，取同类型Table值
			  Vector ve = null;
			  VTNUserObject tmpvo = ((VTNUserObject)((DefaultMutableTreeNode)dmtn.getChildAt(i)).getUserObject());
			  if ( tmpvo.getTTTN().getDBTable().getTableName().equalsIgnoreCase(dbtn) ) {
				  ve = TierTableViewer.ls.RTDBRead(TierTableViewer.dbID, dbtn, namesOfColumn, "id", tmpvo.getID());
				  try {
					  // elementAt(0) throws when no row exists for the id; that child is then
					  // skipped and logged, so there can be fewer rows than matching children.
					  rows.addElement( (Vector)ve.elementAt(0) );
				  }
				  catch (Exception e) { //ve中无元素
					  System.out.println( "Please check the integrity of the database!" );
					  System.out.println( "There is an ID \"" + tmpvo.getID() + "\" in the relation table,"
							  + " but there is no such an ID in the table: " + dbtn + "." );
				  }
			  }
		  }
		  PVPairTableModel ptm = new PVPairTableModel();
		  ptm.setProVal(ml, new ArrayList(rows));
		  ptm.setDBTable(dbt);
		  ptm.setUpdateable(true);
		  return ptm;
	  }

	  private JPanel buildPanelForNode() {
		// Makes sure the children exist before they are scanned; this model's getChildCount
		// already loads when there are none, so this load only runs if the count stays zero.
		if ( ttm.getChildCount(dmtn) <= 0 ) {
			ttm.loadChildren(dmtn);
		}
		VTNUserObject ut = (VTNUserObject)dmtn.getUserObject();
		Hashtable ht = new Hashtable();
		TierTableTreeNode tttnt = ut.getTTTN();
		// With exactly one child table type, the map holds that type even when no child records
		// exist, so the lower table still shows headers. Otherwise the map holds one entry per
		// distinct table name among the loaded children.
		if ( tttnt.getChildCount() == 1 ) {
		  TierTableTreeNode ttnn = (TierTableTreeNode)tttnt.getChildAt(0);
    	  DBTable dbt = ttnn.getDBTable();
    	  ht.put( dbt.getTableName(), dbt );
      }
      else {
    	  Enumeration de = dmtn.children();
    	  DefaultMutableTreeNode tmp; //树中的一个结点
    	  //将子结点的表名与对应的DBTable存入hash表
          while (de.hasMoreElements()) {
        	  tmp = (DefaultMutableTreeNode)de.nextElement();
        	  TierTableTreeNode tttn = ((VTNUserObject)tmp.getUserObject()).getTTTN();
        	  DBTable dbt = tttn.getDBTable();
        	  ht.put( dbt.getTableName(), dbt );
          }
      }
      JTable propertiesTable = null, oneRowTable = null;
      // Only the first table in the map's enumeration is shown at first; Hashtable order follows
      // hashing, not insertion.
      Enumeration e1 = ht.elements();
      try {
	      if ( e1.hasMoreElements() ) {
	    	  AbstractTableModel ptm = buildTableModelForDBTable((DBTable)e1.nextElement());
			  propertiesTable = new JTable(ptm);
			  // Same width rule as for the root, but the threshold here is 9 columns.
			  if ( ptm.getColumnCount()>= 9 ) //列数不少于9时关闭自动调整列宽
				  propertiesTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			  else
				  propertiesTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
	      }
      }
      catch (MidLayerAccessException mae) {
    	  mae.printStackTrace();
      }      
      // The node's own record fills the upper half of the vertical split.
      JPanel leaf = buildPanelForLeaf();
      JPanel right = new JPanel(new BorderLayout());
      JPanel jp = new JPanel();
      jp.setLayout( new BorderLayout() );
      if (propertiesTable != null) {
    	  // A second table over the same model, trimmed to column 0, acts as a fixed left column;
    	  // sharing the vertical scroll bar keeps its rows level with the main table.
    	  oneRowTable = new JTable(propertiesTable.getModel());
    	  ModifyColumnModel(oneRowTable, propertiesTable);
    	  JScrollPane jspOne = new JScrollPane(oneRowTable);
    	  JScrollPane jp2 = new JScrollPane(propertiesTable);
    	  jp2.getHorizontalScrollBar();
    	  jp2.setVerticalScrollBar(jspOne.getVerticalScrollBar());
    	  // Both panes always show a horizontal bar, so their viewports keep the same height.
    	  jspOne.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
    	  jp2.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
    	  JSplitPane jsp = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, jspOne, jp2); //将下部拆分为左右两部分
    	  // The divider sits 20 pixels past the frozen column's preferred width; resize weight 0
    	  // gives any extra width to the right pane.
    	  jsp.setDividerLocation(oneRowTable.getPreferredSize().width + 20);
    	  jsp.setResizeWeight(0);
    	  jp.add( jsp );
      }
      right.add(BorderLayout.CENTER, jp);
      Object desc = null;
    	  if ( ht.size() >= 1 ) {
    		  Set keys = ht.keySet();
    		  Object[] names = keys.toArray();
    		  JComboBox comb = new JComboBox( names );
    		  // The listener swaps both tables to the chosen table type, using the same map that
    		  // feeds the combo items.
    		  comb.addItemListener(new MyItemListener(propertiesTable, oneRowTable, ht, this));
    		  right.add(BorderLayout.NORTH, comb);
    	  }
      JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, leaf, right);
      // Gives the upper record view a fixed 280-pixel height at first.
      splitPane.setDividerLocation(280);
      JPanel node = new JPanel(new BorderLayout());
      node.add(BorderLayout.CENTER, splitPane);
      return node;
	  }   
	  
	  /**
	   * Splits one model across two views. It removes every column but 0 from oneRowTable, working
	   * from the end so indices stay valid, and removes column 0 from propertiesTable. It then
	   * shares the selection model so a row selection shows in both. Call it right after a model
	   * is set, while both tables still hold the full column set. Example: a 5-column model leaves
	   * oneRowTable with column 0 and propertiesTable with columns 1 to 4.
	   */
	  private void ModifyColumnModel(JTable oneRowTable, JTable propertiesTable) {
		  //删除oneRowTable中除第一列外的其它列，设置其宽度
		  TableColumnModel oneColumnModel = oneRowTable.getColumnModel();
		  for (int j=oneColumnModel.getColumnCount()-1; j>0; j--) {
			  oneColumnModel.removeColumn(oneColumnModel.getColumn(j));
		  }
		  oneColumnModel.getColumn(0).setWidth(10);
		  //删除propertiesTable中的第一列，并使oneRowTable使用propertiesTable的选择模型
		  TableColumnModel propertiesColumnModel = propertiesTable.getColumnModel();
		  propertiesColumnModel.removeColumn(propertiesColumnModel.getColumn(0));
		  oneRowTable.setSelectionModel(propertiesTable.getSelectionModel());
	  }

	  
	  /**
	   * Rebuilds the child-row model for the table type picked in the combo box and installs it in
	   * both the main and frozen-column tables.
	   */
	  private class MyItemListener implements ItemListener {
		  private JTable propertiesTable, oneColumnTable;
		  private Hashtable ht;
		  private PanelFactory pf;
		  
		  public MyItemListener(JTable propertiesTable, JTable oneColumnTable, Hashtable ht, PanelFactory pf) {
			  this.propertiesTable = propertiesTable;
			  this.oneColumnTable = oneColumnTable;
			  this.ht = ht;
			  this.pf = pf;
		  }

		public void itemStateChanged(ItemEvent e) {
			// A selection change also fires DESELECTED for the old item; ignoring it avoids
			// building the model twice.
			if (e.getStateChange() != ItemEvent.SELECTED) return;
			String selectedStr = (String)e.getItem();
		    DBTable selectedDBT = (DBTable)ht.get( selectedStr );
			try {
				AbstractTableModel ptm = pf.buildTableModelForDBTable(selectedDBT); /*首先刷新要显示的大表*/
				// setModel recreates each table's columns from the new model, which is why the
				// column split is redone next.
				propertiesTable.setModel(ptm);
				oneColumnTable.setModel(ptm);
				//重新调整两张表的列
				PanelFactory.this.ModifyColumnModel(oneColumnTable, propertiesTable);
				if ( ptm.getColumnCount()>= 10 ) //列数不少于10时关闭自动调整列宽
					propertiesTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
				else
					propertiesTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
			}
			catch (MidLayerAccessException mae) {
				mae.printStackTrace();
			}
		}

	  }
}
