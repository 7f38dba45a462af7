/*
 * Carries the descriptive fields of a plotted data item, each with a plain getter and setter.
 * These are a title, the database, table, keyword and field names, and hostName, appName, sysName
 * and bobName.
 */
package syrilia.meta.mef;

import java.io.Serializable;

public class ItemInfo extends Item implements Serializable {
  private static final long serialVersionUID = 991010029339333L;
  private String _databaseName;
  private String _tableName;
  private String _keywordName;
  private String _fieldName;
  private String _title;
  private ItemCurve _itemCurve;
  /**
   * These four names start as empty strings. The database, table, keyword, field and title fields
   * stay null until they are set.
   */
  private String hostName = "";
	private String appName = "";
	private String sysName = "";
  private String bobName = "";

  public ItemInfo(int x, int y, int w, int h) {
    super(x, y, w, h);
  }

  public void setTitle(String s) {
    _title = s;
  }

  public String getTitle() {
    return _title;
  }

  public void setDatabaseName(String s) {
    _databaseName = s;
  }

  public String getDatabaseName() {
    return _databaseName;
  }

  public void setTableName(String s) {
    _tableName = s;
  }

  public String getTableName() {
    return _tableName;
  }

  public void setKeywordName(String s) {
    _keywordName = s;
  }

  public String getKeywordName() {
    return _keywordName;
  }

  public void setFieldName(String s) {
    _fieldName = s;
  }

  public String getFieldName() {
    return _fieldName;
  }

  /**
   * Does nothing here; ItemLine overrides it to plot each sample.
   */
  public void setData(int data) {
  }

  public void setHostName(String names) {
    hostName = names;
  }

  public String getHostName() {
    return hostName;
  }

  public void setAppName(String names) {
    appName = names;
  }

  public String getAppName() {
    return appName;
  }

  public void setSysName(String names) {
    sysName = names;
  }

 public String getSysName() {
    return sysName;
  }
  
  public void setBobName(String names) {
  	bobName = names;
  }
  
  public String getBobName() {
  	return bobName;
  }
  
}
