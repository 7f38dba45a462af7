/*
 * Describes one real-time database lookup by a set of name strings and a property list, and
 * fetches its raw data through an RTDBQuery passed in from outside. Before every query,
 * buildOriginalData resolves parameters in each string with the inherited parser. The stored
 * fields keep their unresolved form, so getters and modify work on the template text.
 * getUsedParameter scans the same strings to report which parameters the lookup depends on.
 */
package chart.data.source;

import chart.data.query.RTDBQuery;
import chart.parameter.parser.ParameterParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * <p>Title: 实时数据库数据源节点</p>
 *
 * <p>Description: 专门用于从实时数据库拿数据而定义的数据源结点</p>
 *
 */
public final class RTDBDataSource
    extends AbstractSingleDataSource {
  private static final long serialVersionUID = -1860601500990267339L;

  /**
   * 实时驵查询
   */
  private RTDBQuery query = null;

  /**
   * 系统名称 
   */
  private String sysname = null;

  /**
   * 前置机名称
   */
  private String bobname = null;

  /**
   * 数据库名称
   */
  private String dbname = null;

  /**
   * 表名
   */
  private String tablename = null;

  /**
   * 测点名称
   */
  private String key = null;

  /**
   * IP地址
   */
  private String ip = null;

  /**
   * 属性字段名称范围
   */
  private Vector property = null;

  /**
   * 实时数据库数据源的构造器，分别传递系统名、前置机名、数据库名、测点名、表名
   * 以及属性名字到构造器当中来，本数据源类能把此间传递的参数转化为实时数据库查
   * 询器的参数
   * @param sysname String
   * @param bobname String
   * @param dbname String
   * @param tablename String
   * @param key String
   * @param property Vector
   * @param ip String
   * @param query RTDBQuery 实时数据库查询器
   * @param parser ParameterParser
   */
  public RTDBDataSource(String sysname, String bobname,
                        String dbname, String tablename,
                        String key, Vector property, String ip,
                        RTDBQuery query, ParameterParser parser) {
    super(parser);
    this.sysname = sysname;
    this.bobname = bobname;
    this.dbname = dbname;
    this.tablename = tablename;
    this.key = key;
    this.property = property;
    this.ip = ip;
    // The query is kept as given; buildOriginalData calls it directly, so it must be non-null by
    // then.
    this.query = query;
  }

  /**
   * 获得实时数据
   * @return List
   */
  @Override
  public List buildOriginalData() {
    //为使用公共的数据源当参数，通过数据源参数解析器替换成实际值使用
    ParameterParser parser = getParser();
    // The property vector is passed to the query as is, without parameter parsing, unlike the six
    // strings around it. The argument order here must match RTDBQuery.query.
    return query.query(parser.parser(this.sysname), parser.parser(this.bobname),
                       parser.parser(this.dbname), parser.parser(this.tablename),
                       parser.parser(this.key), this.property, parser.parser(this.ip));
  }

  /**
   * 修改实时数据库字段
   * @param sysname String
   * @param bobname String
   * @param dbname String
   * @param tablename String
   * @param key String
   * @param property Vector
   * @param ip String
   */
  public void modify(String sysname, String bobname,
                     String dbname, String tablename,
                     String key, Vector property, String ip) {
    // Replaces every field at once but leaves the query and parser unchanged; the next
    // buildOriginalData uses the new values.
    this.sysname = sysname;
    this.bobname = bobname;
    this.dbname = dbname;
    this.tablename = tablename;
    this.key = key;
    this.property = property;
    this.ip = ip;
  }

  /**
   * 获得前置机名字
   * @return String
   */
  public String getBobname() {
    return bobname;
  }

  /**
   * 获得数据库名称
   * @return String
   */
  public String getDbname() {
    return dbname;
  }

  /**
   * 获得IP
   * @return String
   */
  public String getIp() {
    return ip;
  }

  /**
   * 获得测点
   * @return String
   */
  public String getKey() {
    return key;
  }

  /**
   * 获得属性字段
   * @return Vector
   */
  public Vector getProperty() {
    // Returns the stored Vector itself, so changes the caller makes to it affect later queries.
    return property;
  }

  /**
   * 获得系统名称
   * @return String
   */
  public String getSysname() {
    return sysname;
  }

  /**
   * 获得表名
   * @return String
   */
  public String getTablename() {
    return tablename;
  }

  /**
   * getUsedParameter
   *
   * @return List
   * @see DataSource#getUsedParameter()
   */
  @Override
  public List getUsedParameter() {
    
    //load parserer
    ParameterParser parser = getParser();
    
    //把属性变成字符串
    String propertyStr = "";
    // Requires property to be non-null with only String elements, since each one is cast. The
    // elements are joined with no separator, for example "val" and "ue" give "value", and that
    // single string is scanned for parameters.
    for (int i = 0; i < property.size(); i++){
      propertyStr += (String) property.get(i);
    }
    
    //处理所有值
    List paramList01 = parser.getParamList(sysname);
    List paramList02 = parser.getParamList(bobname);
    List paramList03 = parser.getParamList(dbname);
    List paramList04 = parser.getParamList(tablename);
    List paramList05 = parser.getParamList(key);
    List paramList06 = parser.getParamList(propertyStr);
    
    //把全部查询列表合并为一个列表返回
    List list = new ArrayList();
    // Lists are appended in field order, sysname first and property last. Duplicates across fields
    // are kept, so a parameter used in two fields appears twice.
    list.addAll(paramList01);
    list.addAll(paramList02);
    list.addAll(paramList03);
    list.addAll(paramList04);
    list.addAll(paramList05);
    list.addAll(paramList06);
    
    return list;
  }
}
