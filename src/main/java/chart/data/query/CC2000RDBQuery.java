/*
 * Relational query service: query runs the SQL through DataClient.RDBCommand and flattens the
 * returned records into one list of column values.
 */
package chart.data.query;

import java.util.List;
import java.util.Vector;

import support.DataClient;

 /**
  * 
  * CC2000关系库查询服务
  */

class CC2000RDBQuery implements RDBQuery {

  private static final long serialVersionUID = -3235961861913286872L;

  public CC2000RDBQuery() {
  }

  /**
   * 根据SQL查询数据库
   * 
   * @param sql
   *            SQL语句
   * @return 列集合数据
   */
  public List query(String sql) {
    return querySql(sql);
  }

  // 查询数据库的具体方法
  private Vector querySql(String sql) {
    Vector recordList = new Vector();
    try {
      // If the command throws, the empty Vector stays, so query returns an empty list.
      recordList = DataClient.RDBCommand(sql);
    } catch (Exception e) {
      e.printStackTrace();
    }
    
    return dataformat(recordList);
  }

  // 数据格式化
  // 把每条记录中的列值依次合并到一个列表中。
  private Vector dataformat(List recordList) {
    Vector recordVector = new Vector();
    // Example: records [[a, b], [c]] give [a, b, c]; record boundaries are lost.
    for (int i = 0; i < recordList.size(); i++) {
        recordVector.addAll((List) recordList.get(i));
    }
    return recordVector;
  }
}
