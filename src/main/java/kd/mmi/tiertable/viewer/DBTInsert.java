/*
 * Drives inserting records under a selected tree node through modal dialogs. On the root, insert()
 * opens a property/value input dialog for the root's tier table. On any other node it first lists
 * the node's child tables and opens the input dialog only if one is chosen. Each press of Insert
 * writes the row through TierTableViewer.ls, adds an oo_r_<parent>_<child> relation row when there
 * is a parent table, and appends a tree node under dmtn. The fields result, values, dbt and
 * selectedTTTN are shared between the dialogs' listeners, insert() and buildTreeNodeForThisInsert.
 */
package kd.mmi.tiertable.viewer;

import agency.MidLayerAccessException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import kd.mmi.tiertable.TierTableViewer;
import kd.mmi.tiertable.dbtable.DBTable;
import kd.mmi.tiertable.dbtable.DBTableField;
import kd.mmi.tiertable.editor.TierTableTreeNode;
import kd.mmi.tiertable.shared.MyScreenCenterJDialog;

import support.DataClient;

/**
 * 功能：在特定分支上插入结点 
 * 
 */

public final class DBTInsert {
private TierTableViewer ttv;
private DefaultMutableTreeNode dmtn;
/**
 * Set by the dialogs' buttons; insert() reads it after the select dialog to decide whether to go
 * on, and buildTreeNodeForThisInsert reads it to decide whether to build a node.
 */
private boolean result;
/**
 * Table chosen in the select dialog; the subtable input dialog is built for it.
 */
private DBTable dbt;
/**
 * Tier node given to every new VTNUserObject: the root's own node for a root insert, or the node
 * chosen in the select dialog.
 */
private TierTableTreeNode selectedTTTN; 
/**
 * Holds a single Vector, the input table's value column, with one entry per field; it is replaced
 * each time an input dialog is built.
 */
private ArrayList values;
/**
 * True only when the latest RTDBInsert call returned without a MidLayerAccessException.
 */
private boolean insertOk;

public DBTInsert() {}
  public DBTInsert(TierTableViewer ttv, DefaultMutableTreeNode dmtn){
    this.ttv=ttv;
    this.dmtn=dmtn;
  }
	
  public void insert(){

    JDialog dlg;

    TierTreeModel ttm=(TierTreeModel)(ttv.getTree().getModel());
    // The root carries a TierTableTreeNode as its user object, while other nodes carry a
    // VTNUserObject wrapping one, so the two branches unwrap it differently.
    if (dmtn.isRoot()){
      // insert a tier table.
      TierTableTreeNode tttn=(TierTableTreeNode)(dmtn.getUserObject());
      selectedTTTN = tttn;
      // A null relation table means a root insert writes no relation row.
      dlg=buildInputDlgFor(tttn.getDBTable(), null);
      // The dialog is modal, so setVisible blocks until a button hides it; dispose then releases
      // it.
      dlg.setVisible(true);
      dlg.dispose();
    }
    else{
      // insert a subtable.
      // first select a table.
      TierTableTreeNode tttn=((VTNUserObject)(dmtn.getUserObject())).getTTTN();
      // Cleared first so that a true left over from an earlier run cannot pass the selection
      // check.
      result=false;
      dlg=buildSelectTableDlgFor(tttn);
      dlg.setVisible(true);
      if (getResult()){
        dlg.dispose();
        // Reset before the input dialog so that only its buttons can set it again.
        result=false;
        // The parent's table is passed as relationDBT so that each inserted row also gets a
        // relation row.
        dlg=buildInputDlgFor(dbt, tttn.getDBTable());
        dlg.setVisible(true);
        dlg.dispose();
      }
    }
  }

  /**
   * Uses the first two values of the last input as ID and name; returns null while result is
   * false.
   */
  public DefaultMutableTreeNode buildTreeNodeForThisInsert(){
    if (result){
      DefaultMutableTreeNode ret = 
          new DefaultMutableTreeNode(new VTNUserObject(
                       selectedTTTN, 
                       (((Vector)(values.get(0))).elementAt(0)).toString(), 
                       ((((Vector)(values.get(0))).elementAt(1))).toString()));
      return ret;
    }
    else
      return null;
  }
	
  /**
   * A failure is printed; the caller can tell from insertOk.
   */
  private void insert(String table, Vector rows) {
	  // insert a record
	  insertOk = false;
	  // insertOk was cleared just above, so it ends true only when this call completes without an
	  // exception.
	  try {
		  TierTableViewer.ls.RTDBInsert(TierTableViewer.dbID, table, rows);
		  insertOk = true;
	  } catch (MidLayerAccessException e) {
		  System.out.println("MidLayer excption during record inserting: " + e.getMessage() );
	  }
  } //insert


  /**
   * Writes one row to oo_r_<tableName>_<relatedTableName>, e.g. oo_r_a_b for parent table a and
   * child b. The row is the parent ID, then the second argument (the Insert handler passes the new
   * record's ID), then four empty strings. DBTDelete's relation lookup matches on those first two
   * columns.
   */
  private void insertRelation(
      String tableName, 
      String relatedTableName, 
      String id, 
      String name){
	  // insert a new relation record for this insert
	  String relationTable = "oo_r_" + tableName + "_" + relatedTableName;
	  Vector rows = new Vector();
	  Vector row = new Vector();
	  row.addElement(id);
	  row.addElement(name);
	  row.addElement("");
	  row.addElement("");
	  row.addElement("");
	  row.addElement("");
	  rows.add(row);
	insert(relationTable, rows);
  }


  /**
   * Builds a modal property/value dialog whose value column starts as one empty string per field.
   * Insert can be pressed repeatedly, adding one record each time, and Return closes the dialog.
   */
  private JDialog buildInputDlgFor(final DBTable dbt, final DBTable relationDBT){
	
	final JDialog dlg = new MyScreenCenterJDialog(ttv.getMainFrame(), "Input for table: "+dbt.getTableName(), true);
	
	Container contentPane = dlg.getContentPane();
	contentPane.setLayout(new BorderLayout());
	
	final PVPairTableModel pvtm = new PVPairTableModel();
	ArrayList fields = dbt.getFields();

	values = new ArrayList();
	final Vector value = new Vector();
	// Counting down only serves to make fields.size() entries; their order does not matter because
	// every entry is the empty string.
	for (int i=fields.size()-1; i>=0; --i)
	  value.addElement("");
	values.add(value);

	// The model keeps references to these same lists, so cell edits write straight into value and
	// values.
	pvtm.setProVal(fields, values);
	// JEditingTable pushes each keystroke into the model, so the button handler sees text that is
	// still being typed.
	final JTable inputTable = new JEditingTable(pvtm);
	InputTableCellRenderer itcr = new InputTableCellRenderer();
	inputTable.getColumnModel().getColumn(0).setCellRenderer(itcr);
	
	contentPane.add("Center", new JScrollPane(inputTable));
	
	JButton btnApply = new JButton("Insert");
	btnApply.addActionListener(new ActionListener(){
	  public void actionPerformed(ActionEvent e) {
		// Element 0 is the ID; a null or empty ID shows the warning below instead of inserting.
		String firstValue = (String)(value.elementAt(0));
		if (firstValue != null && !"".equals(firstValue)){
    		// A copy of values, whose only element is the row Vector, serves as the list of rows
    		// to insert.
    		insert(dbt.getTableName(), new Vector(values));
    		// After a failed insert, no relation row and no tree node are added.
    		if (!insertOk)
    		  return;
      
    		if (relationDBT != null){
    		  // dmtn is the parent of the new record here, and its VTNUserObject supplies the
    		  // parent ID for the relation row.
    		  VTNUserObject parent_vtuo = 
    				(VTNUserObject)(dmtn.getUserObject());
    		  insertRelation(
    			  relationDBT.getTableName(),  
    		  dbt.getTableName(),
    		  parent_vtuo.getID(),
    		  ((Vector)(values.get(0))).elementAt(0).toString());
    		}
      
    		// The node is added as the last child of dmtn, and the tree model notifies the view.
    		DefaultMutableTreeNode newNode = 
    		  new DefaultMutableTreeNode(
    			  new VTNUserObject(
    			  selectedTTTN,
    			  ((Vector)(values.get(0))).elementAt(0).toString(),
    			  ((Vector)(values.get(0))).elementAt(1).toString()));
      
    		((DefaultTreeModel)(ttv.getTree().getModel()))
    		.insertNodeInto(newNode, dmtn, dmtn.getChildCount());
      
        //re-initialize values
        pvtm.setValueAt("", 0, 1);
        // Only the ID cell is cleared, so the other fields keep their values for the next record.
        // If that cell is being edited, its editor text is cleared too; otherwise the next
        // keystroke would write the old ID back.
        if (inputTable.getEditingRow() == 0){
          Component cmp = inputTable.getEditorComponent();
          if (cmp instanceof JTextField){
            ((JTextField)cmp).setText("");
          }
        }
        else{
          // With no edit open on row 0, the change event makes the table repaint the cleared cell.
          pvtm.fireTableChanged(new TableModelEvent(pvtm));
        }
    		return;
      } //(firstValue != null)  
      JOptionPane.showMessageDialog(
          ttv.getMainFrame(), 
          "ID cannot be null!",
          "Warning",
          JOptionPane.WARNING_MESSAGE);
	  } //public void actionPerformed(ActionEvent e)
	}); //btnApply.addActionListener(new ActionListener()
	
	JButton btnOK = new JButton("Ok");
	btnOK.addActionListener(new ActionListener(){
	  public void actionPerformed(ActionEvent e){
		result = true;
		dlg.setVisible(false);
	  }
	});
	
	// Labelled Return; it closes the dialog with result false.
	JButton btnCancel = new JButton("Return");
	btnCancel.addActionListener(new ActionListener(){
	  public void actionPerformed(ActionEvent e){
		result = false;
		dlg.setVisible(false);
	  }
	});
	
	JPanel control = new JPanel();
	control.add(btnApply);
	control.add(btnCancel);
	
	contentPane.add("South", control);
  
	dlg.setSize(300, 350);
	return dlg;

  } //private JDialog buildInputDlgFor(DBTable dbt, DBTable relationDBT)

  /**
   * Lists the child tables of tttn. dbt and selectedTTTN change only when a row is selected; Ok
   * with no selection counts as a cancel.
   */
  private JDialog buildSelectTableDlgFor(TierTableTreeNode tttn) {

	final JDialog dlg = new MyScreenCenterJDialog(ttv.getMainFrame(), "Select a table to Insert:", true);
	Container contentPane = dlg.getContentPane();
	contentPane.setLayout(new BorderLayout());
	
	//list the tables that can be selected
	final ArrayList dbts = new ArrayList();
	// tttns stays index-aligned with dbts, so one list index picks both the table and its tier
	// node.
	final ArrayList tttns=new ArrayList();

	for (Enumeration e=tttn.children(); e.hasMoreElements();){
	  TierTableTreeNode celd=(TierTableTreeNode)(e.nextElement());
	  dbts.add(celd.getDBTable());
	  tttns.add(celd);
	}

	// The list shows each DBTable through its toString.
	final JList jl=new JList(dbts.toArray());
	jl.addListSelectionListener(new ListSelectionListener(){
	  public void valueChanged(ListSelectionEvent e){
		// The index is -1 when the selection is cleared, and that case keeps the previous choice.
		int i = jl.getSelectedIndex();
		if (i >= 0) {
	  	  dbt=(DBTable)(dbts.get(i));
  	  	  selectedTTTN=(TierTableTreeNode)(tttns.get(i));
		}
	  }
	});
	//end of listing the tables

	contentPane.add("Center", new JScrollPane(jl));

	JButton btnOK = new JButton("Ok");
	btnOK.addActionListener(new ActionListener(){
	  public void actionPerformed(ActionEvent e){
		result = jl.getSelectedIndex() >= 0;
		dlg.setVisible(false);
	  }
	});
		
	JButton btnCancel = new JButton("Cancel");
	btnCancel.addActionListener(new ActionListener(){
	  public void actionPerformed(ActionEvent e){
		result = false;
		dlg.setVisible(false);
	  }
	});
		
	JPanel control = new JPanel();
	control.add(btnOK);
	control.add(btnCancel);
		
	contentPane.add("South", control);
	
	dlg.setSize(260, 220);
	return dlg;
  } //buildSelectTableDlgFor(TierTableTreeNode tttn)

  private boolean getResult(){return result;}

  /**
   * Colours property cells by field visibility: a field that is not visible is black, or white
   * when selected; a visible field is dark green, or bright green when selected. Values that are
   * not DBTableField keep the default look.
   */
  public class InputTableCellRenderer extends DefaultTableCellRenderer {
	public Component getTableCellRendererComponent(JTable table,
	Object value, boolean isSelected, boolean hasFocus, int row, int column) {
	  Component cmp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	  JLabel lbl = (JLabel)cmp;
	  Color clr = null;
  	  DBTableField dbf = null;
	  if (value instanceof DBTableField){
  		dbf = (DBTableField)value;
  		if (!dbf.getVisible())
  		  //the property is not visible, this is column property
  		  clr = (isSelected?Color.white:Color.black);
  		else
  		  //propert is visible
  		  clr = (isSelected?new Color(0, 255, 0):new Color(0, 100, 0));
  		lbl.setForeground(clr);
  		return lbl;  		
	  }
	  return cmp;
	}
  }

  /**
   * Adds one key listener to each distinct editor text field. cmpnts tracks these fields so
   * repeated edits do not stack listeners. On each key release the field's text is written to the
   * cell being edited.
   */
  class JEditingTable extends JTable {
    ArrayList cmpnts;
    
	public JEditingTable(TableModel tm){
	  super(tm);
      cmpnts = new ArrayList();
	}

    public boolean editCellAt(int row, int col, EventObject eo) {
      boolean ret = super.editCellAt(row, col, eo);
      if (ret){
        Component cmpnt = getEditorComponent();
        if (cmpnt instanceof JTextField){
          if (!cmpnts.contains(cmpnt)){
            cmpnts.add(cmpnt);  
            cmpnt.addKeyListener(new KeyAdapter(){
              public void keyReleased(KeyEvent e){
                // Row and column are read when the key is released, so one editor serves whichever
                // cell it is editing; if no cell is being edited the row is -1 and
                // PVPairTableModel's setValueAt ignores it.
                setValueAt(((JTextField)cmpnt).getText(), 
                    getEditingRow(), getEditingColumn());
              }
            });
          }
        }
      }
      return ret;
    }
  }

} //DBTInsert
