/*
 * Property/value table model: column 0 lists the names in property, and column k shows element row
 * of Vector k-1 in value. The no-argument constructor fills four placeholder properties. setProVal
 * replaces both lists by reference, so setValueAt changes the caller's Vectors. Row count comes
 * from property and column count from value plus one. After setUpdateable(true), each write also
 * prints the table, row, column, property and new value, which needs a DBTable from setDBTable.
 */
package kd.mmi.tiertable.viewer;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import kd.mmi.tiertable.dbtable.DBTable;

/**
 * 功能：<P>PVPairTableModel类，实现属性浏览器的创建、显示、更新、存取。属性浏览器以文字为主存取
 * 
 */


public class PVPairTableModel extends AbstractTableModel
  { private ArrayList property, value;
    private String[] colName={"Property","Value"};
    boolean updateable=false;
    DBTable dbt;

    public PVPairTableModel()
    { property=new ArrayList();
      value=new ArrayList();
      property.add("System");
      property.add("Bob")  ;
      property.add("DB")  ;
      property.add("Table")  ;
      value.add("");
      value.add("");
      value.add("");
      value.add("");
    }

    public void setProVal(ArrayList p, ArrayList v)
    { property=p;
      value=v;
    }

    public void setValueAt(Object cellValue, int row, int col)
    { if ((row<0) || (row >= getRowCount())) return;

      // value.get(col - 1) picks the column's Vector and row indexes into it; e.g. column 1, row 0
      // in DBTInsert's input table writes the ID entry.
      if (value != null){
        ((Vector)(value.get(col - 1))).setElementAt(cellValue, row); 

        if (updateable){
          System.out.print("to change dbtable: "+dbt.getTableName());
          System.out.print("  row: "+row);
          System.out.print("  col : "+col);
          System.out.print("  prop: "+property.get(row));
          System.out.println(" to value: "+cellValue);
        }
      }
    }

    public int getRowCount()
    { return property.size();}

    /**
     * One value column per Vector in value, so a single Vector gives a two-column table.
     */
    public int getColumnCount()
    { return value.size() + 1; }

    public String getColumnName(int column)
    { String ret="";

      // Headers are Property, then plain Value for a single value column, or Value1, Value2 and so
      // on when there are several.
      if (column < 1)
        ret = colName[column];
      else
        if (getColumnCount() > 2)
          ret = colName[1] + column;
        else
          ret = colName[1];

      return ret;
    }

    public boolean isCellEditable(int row, int col)
    { if (col==0) return false;
      else return true;
    }

    public Object getValueAt(int row, int col)
    { if ((row<0) || (row >= getRowCount())) return "";
      // Column 0 is served from property and is never editable.
      if (col==0) return property.get(row);
      col--;
      return ((Vector)(value.get(col))).elementAt(row);
    }

    public void setDBTable(DBTable dbt_)
    { dbt=dbt_; }

    public void setUpdateable(boolean b){
      updateable = b;
    }
}
