/*
 * Holds the SQL text and result vector that subclasses fill in.
 */
package syrilia.history.dataproduce;

import java.util.Vector;

/**
 * <p>Description: 数据加工的类</p>
 *
 */
public class DataEngineer {
  String sql = ""; //最终查找的语句
  Vector data = new Vector(); //最终通过查找所获得的数据


  public DataEngineer() {
  }
}
