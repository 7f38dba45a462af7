/*
 * Table model built from a row vector and a column-name vector, in which no cell can be edited.
 */
package syrilia.filemanager;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class MyTableModel extends DefaultTableModel   {

  public  MyTableModel(Vector vec1,Vector vec2)   {
    super.setDataVector(vec1,vec2);
  }

  public boolean isCellEditable(int row,int column)   {
    return false;
  }

}
