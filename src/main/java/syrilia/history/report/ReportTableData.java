/*
 * Holds the table part of a report: the list of column objects, the data-table map and the
 * condition list, plus the x of the rightmost column.
 */
package syrilia.history.report;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

// 表格数据类
public class ReportTableData
    implements Serializable {
  private static final long serialVersionUID = 991010029339333L;
  // 表格列
  Vector reportTableCols;
  // 数据表内数据
  public Hashtable dataTableHashtable = new Hashtable();
  // 数据表特定条件(下拉框)集合
  public Vector specificConditionVector = new Vector();

  // 最右表格列X
  public float lastTableColX = Param.defaultTableX;
  // 表格数据列Y
  public static float tableY = Param.defaultTableY + Param.defaultTableColHeight;

  public ReportTableData() {
    // table列
    reportTableCols = new Vector(); //存放表示表格列的对象
  }

  public float getLastTableColX() {
    return lastTableColX;
  }

  public void setLastTableColX(float lastTableColX) {
    this.lastTableColX = lastTableColX;
  }

// 设置表特定条件集合
  public void setSpecificConditions(Vector specificConditionVector){
    this.specificConditionVector = specificConditionVector;
  }

}
