/*
 * Real-time query service. query opens a handle with DataClient.RTDBOpen, then reads one value
 * with DataClient.RTDBRead under a KeyID built from the query type, the first key and the record
 * ID, and flattens the result into a Vector. Each query opens its own handle, and no state is kept
 * between calls. Exceptions are printed, not thrown, and a failed read yields an empty list.
 */
package chart.data.query;

import agency.message.base.KeyID;

import java.util.List;
import java.util.Vector;

import support.DataClient;

/**
 * 
 * CC2000实时库查询服务
 */

class CC2000RTDBQuery implements RTDBQuery {

  private static final long serialVersionUID = -795152547474998118L;

  public CC2000RTDBQuery() {
  }

  /**
   * 查询实时数据库
   * 
   * @param hostIP
   *            服务IP
   * @param username
   *            用户名
   * @param pwd
   *            密码
   * @param queryType
   *            主KEY类型
   * @param recordID
   *            记录ID
   * @param keys
   *            KEY值，取第一个作为子KEY
   * @param instance
   *            未使用
   * @return 列数据集合
   */
  public List query(String hostIP, String username, String pwd,
      String queryType, String recordID, List keys, String instance) {
    return dataformat(queryRTDB(hostIP, username, pwd, queryType, recordID,
        keys, instance));
  }

  // 实时库打开方法
  // 违法返回null。
  // 返回CC2000数据句柄。
  private String openRTDB(String hostIP, String username, String pwd,
      String instance) {
    // Stays null when RTDBOpen throws, and that null handle is passed on to the read.
    String cc2000Handle = null;
    try {
      cc2000Handle = DataClient.RTDBOpen("", instance, hostIP, username, pwd);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return cc2000Handle;
  }

  // 实时库读取方法
  // dbHandle:CC2000实时数据库句柄
  // queryType:主KEY类型
  // recordID:文件属性或记录属性名称
  // key:key值
  private Vector RTDBRead(String dbHandle, String queryType,
      String recordID, List keys) {
    Vector returnKeyList = new Vector();
    try {
      String subKey = null;
      // With an empty key list the sub key is null; only the first key is ever used.
      if (keys.size() > 0) {
        subKey = keys.get(0).toString();
      }
      Object ret = DataClient.RTDBRead(dbHandle, new KeyID(queryType,
          subKey, recordID));
      // A null read result throws here and is caught, leaving the list empty, so the list holds at
      // most one string.
      returnKeyList.add(ret.toString());
    } catch (Exception e) {
      e.printStackTrace();
    }
    return returnKeyList;
  }

  // 实时库读取方法
  // dbHandle:CC2000实时数据库句柄
  // queryType:主KEY类型
  // keys:KEY值集合
  private Vector RTDBRead(String dbHandle, String queryType, List keys) {
    Vector returnValue = null;
    try {
      returnValue = DataClient
          .RTDBRead(dbHandle, queryType, swtichList(keys));
    } catch (Exception e) {
      e.printStackTrace();
    }
    return returnValue;
  }

  private Vector swtichList(List keys) {
    Vector vec = new Vector();
    for (int i = 0; i < keys.size(); i++) {
        vec.add(keys.get(i));
    }
    return vec;
  }

  // 实时数据库查询方法
  private List queryRTDB(String hostIP, String username, String pwd,
      String queryType, String recordID, List keys, String instance) {
    String dbHandle = null;
    Vector returnList = null;
    dbHandle = openRTDB(hostIP, username, pwd, null);
    returnList = RTDBRead(dbHandle, queryType, recordID, keys);
    return returnList;
  }

  // 数据格式化
  // 元素为列表时把各列表中的值依次展开，否则直接复制各元素。
  private Vector dataformat(List recordList) {
    Vector maxRecordVector = new Vector();
    if (recordList == null || recordList.isEmpty())
      return maxRecordVector;
    
    // Only the first element decides the shape. If it is a List, every element is unpacked, e.g.
    // [[1, 2], [3]] gives [1, 2, 3]; otherwise the elements are copied, so the single string from
    // the read passes through as is.
    if (recordList.get(0) instanceof List) {
      for (int i = 0; i < recordList.size(); i++) {
        List columnIDList = (List) recordList.get(i);
        for (int j = 0; j < columnIDList.size(); j++) {
            maxRecordVector.add(columnIDList.get(j));
        }
      }
    }else{
      for (int i = 0; i < recordList.size(); i++) {
        maxRecordVector.add(recordList.get(i));
      }
    }
    return maxRecordVector;
  }
}
