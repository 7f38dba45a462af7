/*
 * Table model over two Vectors: colVector holds DBTableField column descriptors whose titles
 * become the headers, and datVector holds one Vector per row. The setters replace both Vectors by
 * reference. Writes to out-of-range rows are ignored, null writes are dropped, and reads of
 * out-of-range rows return an empty string. None of the shown methods fire change events.
 */
package kd.mmi.tiertable.viewer;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import kd.mmi.tiertable.dbtable.DBTableField;

public class DataTableModel extends DefaultTableModel {

  private Vector datVector = new Vector();
  private Vector colVector = new Vector();
  
  public void setColVector(Vector cv){
    colVector = cv;
  }

  public void setDatVector(Vector dv){
    datVector = dv;
  }

  public void setValueAt(Object aValue, int row, int column) {
    // Writes into the row Vector in place; column is not range-checked here.
    if ((row<0) || (row >= getRowCount())) return;  
    Vector rowData = (Vector)(datVector.elementAt(row));
     if (aValue != null)
       rowData.setElementAt(aValue, column);
  }

  public Vector getColVector(){
    return colVector;
  }

  public Vector getDatVector(){
    return datVector;
  }

  public int getRowCount() {
    if (datVector == null) return 0;
    return datVector.size();
  }

  public int getColumnCount() {
    return colVector.size();
  }

  /**
   * The class comes from the value in row 0, so this needs at least one row with a non-null value
   * in that column.
   */
  public Class getColumnClass(int column) {
    return ((Vector)(datVector.elementAt(0))).elementAt(column).getClass();
  }

  public String getColumnName(int column) {
    return ((DBTableField)(colVector.elementAt(column))).getTitle();
  }

  public boolean isCellEditable(int row, int column) {
    return true;
  }

  public Object getValueAt(int row, int column) {
    if ((row<0) || (row >= getRowCount())) return "";
    return ((Vector)(datVector.elementAt(row))).elementAt(column);
  }

  public void insert(int index){
    if (index <0) index=0;
    if (index > getRowCount()) index=getRowCount();
  }

  /**
   * Returns false and leaves the data unchanged when index is outside 0 to rowCount-1.
   */
  public boolean delete(int index){
    if ((index<0) || (index >= getRowCount())) return false;
    datVector.remove(index);
    return true;
  }

}
