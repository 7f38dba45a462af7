/*
 * Shows a data-source form of linked combo boxes (BOB name, database, table, field) and a record
 * text box. It fills them top-down at construction through the shared DataClient. Bob names come
 * from the appgroup config table and database names from the same table filtered by bob. Table and
 * unmasked column names come from client lookups. Item listeners keep each lower box in step with
 * the one above it. A warning dialog replaces normal setup if getting the client or building the
 * form throws.
 */
package syrilia.picture.interaction;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import syrilia.PicGlobals;

import support.DataClient;

public class CircuitryDatabasePanel extends JPanel {
  DataClient linuxSocket;
  public CircuitryDatabasePanel() {
    try {
      linuxSocket=PicGlobals.getLinuxSocket();
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
      JOptionPane jp=new JOptionPane("警告：数据库连接失败！");
      Toolkit.getDefaultToolkit().beep();
      JDialog d=jp.createDialog(CircuitryDatabasePanel.this, "警告");
      d.show();
    }
  }
  GridLayout gridLayout = new GridLayout();
  TitledBorder titledBorder1;
  JLabel jLabel1 = new JLabel();
  public JComboBox _database = new JComboBox();
  JLabel jLabel2 = new JLabel();
  public JComboBox _table = new JComboBox();
  GridLayout gridLayout1 = new GridLayout();
  JLabel jLabel4 = new JLabel();
  public JComboBox _field = new JComboBox();
  JComboBox _bobname = new JComboBox();
  JLabel jLabel3 = new JLabel();
  JLabel jLabel5 = new JLabel();
  public JTextField _recordname = new JTextField();
  private void jbInit() throws Exception {
    gridLayout1.setVgap(10);
    jLabel1.setText("数据库名");
    this.setBorder(new TitledBorder("数据来源"));
    this.setLayout(gridLayout1);
    gridLayout.setColumns(2);
    gridLayout.setRows(4);
    jLabel2.setText("表名");
    gridLayout1.setColumns(2);
    // With zero rows, the two-column grid adds rows as needed, placing each label beside the
    // control added after it.
    gridLayout1.setRows(0);
    jLabel4.setText("域名");
    _database.setMaximumSize(new Dimension(32767, 16));
    _database.setMinimumSize(new Dimension(124, 16));
    jLabel3.setText("BOB名");
    jLabel5.setText("记录号");
    this.add(jLabel3, null);
    this.add(_bobname, null);
    this.add(jLabel1, null);
    this.add(_database, null);
    this.add(jLabel2, null);
    this.add(_table, null);
    this.add(jLabel4, null);
    this.add(_field, null);
    this.add(jLabel5, null);
    this.add(_recordname, null);

    // Each call reads the selection made by the previous one. An empty bob box makes
    // get_selectBobName throw, which ends setup in the constructor's catch.
    dispalyBobName();
    displayDbName();
    getTableName();
    // Replaces the tables added just above, then loads the key and the fields for the selected
    // table.
    setAllBox();
    // Registering listeners after the initial fill keeps the addItem calls from triggering
    // refills. Deselect and select events both reach the handlers, since none check
    // e.getStateChange().
    _bobname.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        bobName_itemStateChanged(e);
      }
    });
    _database.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        database_itemStateChanged(e);
      }
    });
    _table.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        table_itemStateChanged(e);
      }
    });
    _field.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        field_itemStateChanged(e);
      }
    });
    Dimension d = new Dimension(12, 16);
  }
  /**
   * 跟据bobName获得所有数据库名称
   * @param bobName String
   */
  private Vector getDbName(String bobName) {
    // Stays empty when the query throws, so callers get a zero-size vector, never null.
    Vector dbNameVec = new Vector();
    try {
      // 单引号转义，避免名称中的引号破坏SQL语句
      String cmd =
          "select distinct dbname from SysConfig..appgroup where bobname = '" +
          (bobName == null ? null : bobName.replace("'", "''")) + "'";
      // Rows come back as vectors whose first column holds the database name. An apostrophe is
      // doubled by the escaping, so A'B is sent as 'A''B'.
      dbNameVec = linuxSocket.RDBCommand(cmd);
    }
    catch (Exception e) {
      e.printStackTrace();

    }

    return dbNameVec;

  }
  /**
   * 将已获得的数据库名称显示在comboBox中
   */
  private void displayDbName() {
    // Adds to whatever _database already holds, so callers clear it first.
    Vector databaseVec = getDbName(get_selectBobName());
    if (databaseVec.size() != 0) {
      for (int i = 0; i < databaseVec.size(); i++) {
        Vector privateVec = (Vector) databaseVec.elementAt(i);
        _database.addItem(privateVec.elementAt(0).toString());
      }

    }

  }
  /**
   * 获得数据库bob名称
    * @return Vector
   */
  private Vector getAppName() {
    Vector appNameVec = new Vector();
    try {
      String cmd = "select distinct bobname from SysConfig..appgroup";
      appNameVec = linuxSocket.RDBCommand(cmd);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return appNameVec;
  }
  /**
   * 将bob名称显示在JComboBox中
   */
  private void dispalyBobName() {
    Vector appNameVec = getAppName();
    if (appNameVec.size() != 0) {
      for (int i = 0; i < appNameVec.size(); i++) {
        Vector appName = (Vector) appNameVec.elementAt(i);
        _bobname.addItem(appName.elementAt(0).toString());
      }
    }

  }

  /**
   *  获得表的键
   * @param _dbName
   * @param _tableName
   */
  void getTableKey(String _dbName , String _tableName){
    try{
      linuxSocket.getRTDBTableKey(_dbName, _tableName);
    }catch(Exception e){
      e.printStackTrace();
    }
  }

  /**
   * 根据databaseName自动检索表名，并角表名加入表名JComboBox中
   */
  void getTableName() {
    // On failure the method returns with nothing added, leaving the table box empty when the
    // caller cleared it.
    Vector tableNameVec = null;
    try {
      tableNameVec = linuxSocket.getRTDBTableName( (String) _database.getSelectedItem());
    }
    catch (Exception e) {
      e.printStackTrace();
      return;
    }

    // Elements are cast to String outside the try, so a non-String entry throws to the caller.
    for (int i = 0; i < tableNameVec.size(); i++) {
      _table.addItem((String) tableNameVec.elementAt(i));
    }
  }
  /**
   * 检索域名，把域名加到JComboBox中
   */

  public void setAllBox() {
    // Clearing is needed because getTableName appends to the box.
    _table.removeAllItems();
    getTableName();
    getTableKey((String) _database.getSelectedItem(),
                (String) _table.getSelectedItem());
  setField();

  }
  public void setField(){
    try{
      // Emptied first, so an exception leaves no stale columns from the previous table.
      _field.removeAllItems();
      Vector key = linuxSocket.getRTDBNoMaskColumnNames((String) _database.getSelectedItem(),(String)  _table.getSelectedItem());
      if(!key.isEmpty()){
        for(int i =0;i<key.size();i++){
          _field.addItem(key.get(i).toString());
        }
      }
    }catch(Exception e){
      e.printStackTrace();
    }
  }

  /**
   * Adds to the current items without clearing, so calling it again repeats every name.
   */
  public void setBobName() {
    Vector appNameVec = getAppName();
    if (!appNameVec.isEmpty()) {
      for (int i = 0; i < appNameVec.size(); i++) {
        _bobname.addItem(((Vector) appNameVec.elementAt(i)).elementAt(0).toString());
      }
    }
  }

  void bobName_itemStateChanged(ItemEvent e) {
    // Emptying _database fires its listener with a null selection, and the null check returns
    // early. The first added database fires it again with a real name, so tables and fields are
    // loaded twice.
    _database.removeAllItems();
    displayDbName();
    _table.removeAllItems();
    getTableName();
    getTableKey((String)_database.getSelectedItem(),(String)_table.getSelectedItem());
    setField();
  }

  void database_itemStateChanged(ItemEvent e) {
      String dbaseName =(String) _database.getSelectedItem();
      // Guards the cleared-box case, where the database box has no selection.
      if(dbaseName!=null){
    _table.removeAllItems();
    getTableName();
        getTableKey(dbaseName,(String)_table.getSelectedItem());
    setField();
      }

  }

  /**
   * Also fires while the table box is being emptied, and then a null table name reaches
   * getTableKey and setField.
   */
  void table_itemStateChanged(ItemEvent e) {
    String database = (String) _database.getSelectedItem();
    getTableKey(database,(String)_table.getSelectedItem());
    setField();
  }

  void field_itemStateChanged(ItemEvent e) {
  }
  /**
   *获得bob名
   * @return String
   */
  public String get_selectBobName() {
    // Throws NullPointerException when nothing is selected, for example after an empty bob query.
    // get_bob gives the same result.
    return _bobname.getSelectedItem().toString();

  }
  /**
   * 获得数据库名
   * @return String
   */
  public String get_databaseName(){
    return _database.getSelectedItem().toString();
  }
  /**
   * 获得表名
   * @return String
   */
  public String get_tableName(){
    return _table.getSelectedItem().toString();
  }
  /**
   * 获得域名
   * @return String
   */
  public String get_field(){
    return _field.getSelectedItem().toString();
  }
  /**
   * 获得bobname
   * @return String
   */
  public String get_bob(){
        return _bobname.getSelectedItem().toString();
      }
  /**
   * 设置数据库名称
   * @param dBaseName String
   */
  public void set_databaseName(String dBaseName){
           // Changing the selection runs the listener, which reloads the tables and fields. A name
           // not in a non-editable box is ignored.
           _database.setSelectedItem(dBaseName);
  }
  /**
   * 设置表名称
   * @param tableName String
   */
  public void set_tableName(String tableName){
           _table.setSelectedItem(tableName);
  }
  /**
   * 设置BOB名称
   * @param bobName String
   */
  public void set_bobName(String bobName){
           _bobname.setSelectedItem(bobName);
  }
  /**
   * 设置域名称
   * @param fieldName String
   */
  public void set_field(String fieldName){
           _field.setSelectedItem(fieldName);
  }
  /**
   * 设置bobName是否可被编辑
   * @param flag boolean
   */
  public void setBOBnameEditable(boolean flag) {
           // Both flags move together: false locks the box, and true enables it and allows typed
           // values.
           _bobname.setEditable(flag);
        _bobname.setEnabled(flag);
  }
  /**
   * 设置dbName是否可被编辑
   * @param flag boolean
   */
  public void setDBnameEditable(boolean flag) {
           _database.setEditable(flag);
        _database.setEnabled(flag);
  }
  /**
   * 设置tableName是否可被编辑
   * @param flag boolean
   */
  public void setTableNameEditable(boolean flag){
           _table.setEditable(flag);
        _table.setEnabled(flag);
  }
  /**
   * 设置fieldName是否可被编辑
   * @param flag boolean
   */
  public void setFieldNameEditable(boolean flag){
           _field.setEditable(flag);
        _field.setEnabled(flag);
  }

}
