/*
 * A modal Swing dialog lets the user pick a system, BOB, database and table, and then attaches a
 * database linkage to the current figure layer or edits the one the draw manager already holds.
 * The constructor first obtains the shared socket client. Only if that works does it build the
 * widgets, pack, and restore the last choices from ApplicationClipboard. Selections cascade: a
 * system refills the BOB list, a BOB refills the database list through DBTool, a database refills
 * the table list through the socket, and a table triggers lookups of its key and key type. OK
 * copies the chosen names into DBRecordlinkage and DBlinkage objects and writes the combo
 * selections back to the clipboard.
 */
package syrilia.primitive;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputMethodEvent;
import java.awt.event.InputMethodListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import syrilia.PicGlobals;
import syrilia.StartApplication;
import syrilia.SwingDialog;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBTool;
import syrilia.dynamic.DBlinkage;
import syrilia.individuation.ApplicationClipboard;

import support.DataClient;

/**
 * The listeners keep the selected names in fields (dbName, tableName, sysName, bobName). OK reads
 * those fields rather than the widgets, while saveClipboard reads the combo boxes directly.
 */
public class DBLDialog extends SwingDialog {
  JPanel panel1 = new JPanel();
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel2 = new JPanel();
  JButton cancelButton = new JButton();
  JButton okButton = new JButton();
  JButton delButton = new JButton();
  ButtonGroup dbGroup = new ButtonGroup();

  /**
   * getTableKeyType maps the server's numeric type code n to keyType[n - 1], so valid codes run
   * from 1 to 9. For example, code 1 shows "Char" and code 5 shows "Int".
   */
  private String keyType[] = {"Char", "Time", "Float", "Double", "Int", "SmallInt", "TinyInt", "Bit", "Mask"};
  String server = null;
  int serverPort; //服务器端口
  /**
   * dbName and tableName are static, so every DBLDialog instance shares them and they keep their
   * values after a dialog closes. Each selection handler overwrites them.
   */
  static String dbName;
  static String tableName;
  BaseFrame _baseFrame; //父框架
  private String[] dbNames = {"scm_psbob", "scm_teldb", "scm_rte_config"};
  FlowLayout flowLayout1 = new FlowLayout();
  JPanel jPanel3 = new JPanel();
  JPanel jPanel4 = new JPanel();
  JLabel dbNameLabel = new JLabel();
  JLabel keyTypeLabel = new JLabel();
  JLabel tableNameLabel = new JLabel();
  JLabel tableKeyLabel = new JLabel();
  JTextField tableKeyTextField = new JTextField();
  JTextField keyTypeTextField = new JTextField();
  JComboBox dbNameComboBox = new JComboBox();
  JComboBox tableNameComboBox = new JComboBox();
  JPanel jPanel5 = new JPanel();
  JRadioButton rdbRadioButton = new JRadioButton();
  JRadioButton tdbRadioButton = new JRadioButton();
  BorderLayout borderLayout2 = new BorderLayout();
  FlowLayout flowLayout2 = new FlowLayout();
  GridLayout gridLayout1 = new GridLayout();
  GridLayout gridLayout2 = new GridLayout();
  TitledBorder titledBorder1;

  TitledBorder titledBorder2;
  TitledBorder titledBorder3;
  Border border1;
  Border border2;
  Border border3;
  Border border4;
  Border border5;
  /**
   * This flag is cleared when the socket cannot be obtained. The constructor then skips jbInit
   * entirely, so the dialog is left without content.
   */
  boolean netLinkOk = true;
  /**
   * False means OK creates a new linkage; true means OK edits the draw manager's existing one. The
   * flag also decides whether the delete button is enabled.
   */
  boolean modify = false;
  /**
   * This client answers the table-name, table-key and key-type queries. It is fetched once, in the
   * constructor.
   */
  DataClient linuxSocket;;

  public DBLDialog(Frame owner, String title, boolean modal, BaseFrame baseFrame, boolean modify) {
	  super(owner, title, modal);
	  this._baseFrame = baseFrame;
	  this.modify = modify;
	  // The socket is fetched before any widget exists, because filling the table list and looking
	  // up keys both go through it.
	  try{
		  this.linuxSocket = PicGlobals.getLinuxSocket();
	  } catch (Exception e){
		  String mesg = "网络连接异常，可能无法向数据库查询";
		  System.out.println(mesg);
		  JOptionPane.showMessageDialog(baseFrame, mesg, "错误", JOptionPane.INFORMATION_MESSAGE);
		  netLinkOk = false;
	  }
	  
	  // Building, packing and restoring happen only with a working connection. An exception from
	  // any of them is printed, and the dialog stays in whatever state it reached.
	  if(netLinkOk){ //如果网络正常，才开始查询
		  try {
			  jbInit(baseFrame);
			  pack();
			  // This runs after pack because the clipboard selections fire the listeners attached
			  // in jbInit, which query the server and refill the lists.
			  initByClipboard();
		  }
		  catch (Exception e) {
			  e.printStackTrace();
		  }
	  }// end  if(netLinkOk)
  }

  /**
   * This creates a modal dialog with no owner frame and an empty title; jbInit replaces the title
   * afterwards.
   */
  public DBLDialog(BaseFrame baseFrame, boolean modify) {
    this(null, "", true, baseFrame, modify);
  }

  /**
   * The system, BOB and database lists are filled before any listener is attached, so these first
   * addItem calls do not start the query cascade. At that point displayDbName still sees sysName
   * and bobName as empty strings.
   */
  void jbInit(BaseFrame baseFrame) throws Exception {
    titledBorder1 = new TitledBorder("");
    titledBorder2 = new TitledBorder("");
    titledBorder3 = new TitledBorder("");
    border1 = BorderFactory.createMatteBorder(4, 4, 4, 4, Color.white);
    border2 = BorderFactory.createMatteBorder(4, 4, 4, 4, Color.white);
    border3 = BorderFactory.createMatteBorder(4, 4, 4, 4, Color.white);
    border4 = BorderFactory.createMatteBorder(4, 4, 4, 4, Color.white);
    // The form panel gets a gray titled line border with 9 pixels of empty padding below it.
    border5 = BorderFactory.createCompoundBorder(new TitledBorder(BorderFactory.
        createLineBorder(Color.gray, 1), "创建连接"), BorderFactory.createEmptyBorder(0, 0, 9, 0));

    this.setTitle( "数据库连接");
    panel1.setLayout(borderLayout1);
    jPanel1.setLayout(borderLayout2);
    cancelButton.setMinimumSize(new Dimension(90, 22));
    cancelButton.setPreferredSize(new Dimension(90, 22));
    cancelButton.setText("取消");
    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
    	  cancelButton_actionPerformed(e);

      }

    });
    okButton.setMinimumSize(new Dimension(80, 27));
    okButton.setPreferredSize(new Dimension(90, 22));
    okButton.setText("确定");
    okButton.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent e) {
    	 okButton_actionPerformed(e);

      }

    });
    delButton.setMinimumSize(new Dimension(80, 27));
    delButton.setPreferredSize(new Dimension(90, 22));
    delButton.setText("删除");
    delButton.addActionListener(new ActionListener() {

		public void actionPerformed(ActionEvent e) {
			delButton_actionPerformed(e);
		}
    });

    jPanel2.setLayout(flowLayout1);
    //获得数据库名
    
    displayDbName();
    // The system list must be filled first, because displayBobName queries BOBs for whatever the
    // system combo has selected. With the default model, that is the first item added.
    displaySysName();
    displayBobName();
    jPanel2.setMinimumSize(new Dimension(1, 40));
    jPanel2.setPreferredSize(new Dimension(1, 30));
    dbNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    dbNameLabel.setText( "数据库名");
    dbNameLabel.setBounds(new Rectangle(24, 10, 100, 25));
    keyTypeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    keyTypeLabel.setText("关键字类型");
    keyTypeLabel.setVerticalAlignment(SwingConstants.NORTH);
    keyTypeLabel.setBounds(new Rectangle(24, 130, 100, 25));
    keyTypeLabel.setBounds(new Rectangle(24, 130, 100, 25));
    tableNameLabel.setHorizontalAlignment(SwingConstants.TRAILING);
    tableNameLabel.setText("表名");
    tableNameLabel.setBounds(new Rectangle(24, 50, 100, 25));
    tableNameLabel.setBounds(new Rectangle(24, 50, 100, 25));
    tableKeyLabel.setHorizontalAlignment(SwingConstants.TRAILING);
    tableKeyLabel.setText("表名关键字");
    tableKeyLabel.setBounds(new Rectangle(24, 90, 100, 25));
    tableKeyLabel.setBounds(new Rectangle(24, 90, 100, 25));

    tableKeyTextField.setBorder(BorderFactory.createLineBorder(Color.black));
    tableKeyTextField.setPreferredSize(new Dimension(90, 20));
    tableKeyTextField.setEditable(false);
    tableKeyTextField.setHorizontalAlignment(SwingConstants.CENTER);

    keyTypeTextField.setBorder(BorderFactory.createLineBorder(Color.black));
    keyTypeTextField.setPreferredSize(new Dimension(90, 20));
    keyTypeTextField.setEditable(false);
    keyTypeTextField.setHorizontalAlignment(SwingConstants.CENTER);

    dbNameComboBox.setPreferredSize(new java.awt.Dimension(90, 20));
    dbNameComboBox.addInputMethodListener(new java.awt.event.InputMethodListener() {
      public void caretPositionChanged(InputMethodEvent e) {
      }

      public void inputMethodTextChanged(InputMethodEvent e) {
    	  dbNameComboBox_inputMethodTextChanged(e);
      }
    });
    // itemStateChanged fires for both deselection and selection, and the handler acts only on
    // SELECTED. A property listener also fires for any bound property of the combo box, not only
    // for a selection change.
    dbNameComboBox.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
    	  dbNameComboBox_itemStateChanged(e);
      }
    });

    dbNameComboBox.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent e) {
    	  dbNameComboBox_propertyChange(e);
      }
    });

    // A SELECTED event on the system combo starts the chain. Refilling the BOB list selects its
    // first entry, which refills the database list, which refills the table list, which then looks
    // up the key.
    sysNameComboBox.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(ItemEvent e) {
    	  sysNameComboBox_itemStateChanged(e);
      }
    });
    
    sysNameComboBox.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent e) {
    	  sysNameComboBox_propertyChange(e);
      }
    });

    bobNameComboBox.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(ItemEvent e) {
    	  bobNameComboBox_itemStateChanged(e);
      }
    });
    bobNameComboBox.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent e) {
    	  bobNameComboBox_propertyChange(e);
      }
    });
    
    tableNameComboBox.setPreferredSize(new java.awt.Dimension(90, 20));
    tableNameComboBox.addInputMethodListener(new java.awt.event.InputMethodListener() {
      public void caretPositionChanged(InputMethodEvent e) {
      }

      public void inputMethodTextChanged(InputMethodEvent e) {
    	  tableNameComboBox_inputMethodTextChanged(e);
      }
    });
    tableNameComboBox.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(ItemEvent e) {
    	  tableNameComboBox_itemStateChanged(e);
      }
    });

    tableNameComboBox.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent e) {
    	  tableNameComboBox_propertyChange(e);
      }
    });

    rdbRadioButton.setHorizontalTextPosition(SwingConstants.LEFT);
    // With the relational option disabled and a mouse press forcing the real-time button on, the
    // real-time database is the only choice the user can make.
    rdbRadioButton.setEnabled(false);
    rdbRadioButton.setText("关系数据库");
    rdbRadioButton.setBounds(new Rectangle(39, 158, 103, 25));
    rdbRadioButton.setBounds(new Rectangle(39, 158, 103, 25));
    tdbRadioButton.setText("实时数据库");
    tdbRadioButton.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mousePressed(MouseEvent e) {
    	  tdbRadioButton_mousePressed(e);
      }
    });
    tdbRadioButton.setHorizontalTextPosition(SwingConstants.LEFT);
    tdbRadioButton.setSelected(true);

    jPanel5.setLayout(flowLayout2);
    // Both grids have six rows, so the label column (jPanel3) lines up with the control column
    // (jPanel4) in this order: system, BOB, database, table, key, key type.
    jPanel3.setLayout(gridLayout1);
    gridLayout1.setHgap(5);
    gridLayout1.setRows(6);
    gridLayout1.setVgap(10);
    jPanel4.setLayout(gridLayout2);
    gridLayout2.setHgap(30);
    gridLayout2.setRows(6);
    gridLayout2.setVgap(6);
    jPanel3.setPreferredSize(new Dimension(90, 68));
    jPanel1.setBorder(border5);
    jPanel1.setPreferredSize(new Dimension(254, 200));
    panel1.setPreferredSize(new Dimension(254, 240));
    borderLayout2.setHgap(4);
    borderLayout2.setVgap(8);
    jPanel4.setPreferredSize(new Dimension(120, 140));
    borderLayout1.setHgap(4);

    jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel1.setText("系统名");
    jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel2.setText("BOB名");
    
    // Component tree: the content pane holds panel1; its centre holds jPanel1 (labels west,
    // controls centre, radio buttons south), and its south holds the OK, Cancel and Delete
    // buttons.
    this.getContentPane().add(panel1);
    panel1.add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(jPanel3, BorderLayout.WEST);
    jPanel3.add(jLabel1, null);   
    jPanel3.add(jLabel2, null);
    jPanel3.add(dbNameLabel, null);
    jPanel3.add(tableNameLabel, null);
    jPanel3.add(tableKeyLabel, null);
    jPanel3.add(keyTypeLabel, null);
    
    jPanel1.add(jPanel4, BorderLayout.CENTER);
    jPanel4.add(sysNameComboBox,null);    
    jPanel4.add(bobNameComboBox,null);
    jPanel4.add(dbNameComboBox, null);
    jPanel4.add(tableNameComboBox, null);
    jPanel4.add(tableKeyTextField, null);
    jPanel4.add(keyTypeTextField, null);
    jPanel1.add(jPanel5, BorderLayout.SOUTH);
    jPanel5.add(tdbRadioButton, null);
    jPanel5.add(rdbRadioButton, null);
    panel1.add(jPanel2, BorderLayout.SOUTH);
    jPanel2.add(okButton, null);
    jPanel2.add(cancelButton, null);
    jPanel2.add(this.delButton, null);
    tableKeyTextField.setBounds(new Rectangle(140, 91, 120, 24));
    tableKeyTextField.setBounds(new Rectangle(140, 91, 120, 24));
    keyTypeTextField.setBounds(new Rectangle(140, 131, 120, 24));
    keyTypeTextField.setBounds(new Rectangle(140, 131, 120, 24));
    dbNameComboBox.setBounds(new Rectangle(140, 11, 120, 24));
    tableNameComboBox.setBounds(new Rectangle(140, 51, 120, 24));
    tableNameComboBox.setBounds(new Rectangle(140, 51, 120, 24));
    tdbRadioButton.setBounds(new Rectangle(165, 158, 103, 25));
    tdbRadioButton.setBounds(new Rectangle(165, 158, 103, 25));
    // Adding both radio buttons to this group makes them mutually exclusive.
    group.add(rdbRadioButton);
    group.add(tdbRadioButton);
    
    // This runs last because it reads the figure layer through the base frame and needs modify to
    // be set.
    this.initDelButton();
  }

  //确定按钮
  void okButton_actionPerformed(ActionEvent e) {
	// In create mode a single-record linkage is built from the current fields. The application
	// name is derived from the system, BOB and database names through DBTool, and the record name
	// comes from the key text field. Both branches hide the dialog rather than dispose of it, and
	// both then save the combo selections to the clipboard.
	if (!modify) {
	    DBRecordlinkage recordLinkage = new DBRecordlinkage(); //最新记录
	    DBlinkage dbLinkage = new DBlinkage(); //当前连接
	    dbLinkage.setDBName( this.dbName);
	    recordLinkage.setTableName(tableName);
	    recordLinkage.setRecordName(tableKeyTextField.getText());
	    recordLinkage.setSysName(this.sysName);
	    recordLinkage.setBobName(this.bobName);
	    recordLinkage.setAppName(DBTool.getAppNameBySysBobDbName(sysName, bobName, dbName));
	    recordLinkage.setHostName(hostName);
	    dbLinkage.set_DBRecordlinkageList(new Vector());
	    dbLinkage.get_DBRecordlinkageList().addElement(recordLinkage);
	    _baseFrame.getDrawPanel().getManager().getLayManager().getFigLay().setDBLinkage(dbLinkage); //保存连接
		// The object type is set after the linkage has been handed to the figure layer.
		dbLinkage.setobjectType((byte) 0);
	    this.setVisible(false);
	}else{
      //修改连接
	  DBlinkage dbLinkage = _baseFrame.getDrawPanel().getManager().getDBLinkage();
	  dbLinkage.setDBName(dbName);
	  DBRecordlinkage recordLinkage = dbLinkage.getDBRecordlinkageList().elementAt(0);
	  recordLinkage.setTableName(tableName);
	  recordLinkage.setSysName(sysName);
	  recordLinkage.setBobName(bobName);
	  recordLinkage.setAppName(DBTool.getAppNameBySysBobDbName(sysName, bobName, dbName));
	  recordLinkage.setHostName(hostName);
	  this.setVisible(false);
	}
	//保存剪贴板
	saveClipboard();
  }

  //取消按钮
  void cancelButton_actionPerformed(ActionEvent e) {
    // Cancel disposes the dialog without touching the linkage or the clipboard.
    this.dispose();
  }

   //表名组合框改变操作
  void tableNameComboBox_itemStateChanged(ItemEvent e) {
    // The key is fetched first because getTableKeyType reads the key back from tableKeyTextField.
    // Reversing the two calls would query the type with the previous table's key.
    if (e.getStateChange() == ItemEvent.SELECTED) {
      tableName = tableNameComboBox.getSelectedItem().toString(); //表名
      getTableKey(dbName, tableName); //取关键字
      getTableKeyType(dbName, tableName, tableKeyTextField.getText()); //取关键字类型
    }
  }
 //数据库组合框改变操作
  void dbNameComboBox_itemStateChanged(ItemEvent e) {
    if (e.getStateChange() == ItemEvent.SELECTED) { 
      dbName = dbNameComboBox.getSelectedItem().toString(); //数据库名
      // Clearing first stops the new table names from being appended to the old ones. Each
      // getTableName call adds items, and the first item added becomes selected, which fires the
      // table handler.
      if (tableNameComboBox.getSelectedItem() != null) { //清空
    	  tableNameComboBox.removeAllItems();
      }

      getTableName(); //取表名
    }
  }

  /**
     取关键字
     @param dbName  数据库名
     @param tableName 表名
   */
  void getTableKey(String dbName, String tableName) {
    // The key is the first element of the reply. If the query throws, a warning is shown and the
    // text field keeps its previous value.
    Vector result = null;
    try {
    	result = linuxSocket.getRTDBTableKey(dbName, tableName);
    }
    catch (Exception ex) {
      _baseFrame.showWarning("取关键字错误");
    }
    if (result != null) {
      tableKeyTextField.setText( (String) result.elementAt(0));
    }
  }

  //取关键字类型
  void getTableKeyType(String dbName, String tableName, String tableKey) {
    Vector result = null;
    try {
    	result = linuxSocket.getRTDBTableKeyType(dbName,  tableName,tableKey);
    } catch (Exception ex) {
      _baseFrame.showWarning("取关键字类型错误");
    }
    if (result != null) {
      // The first element of the reply is parsed as the type code. For a reply of "3", the field
      // shows keyType[2], which is "Float".
      int id = Integer.parseInt( (String) result.elementAt(0));
      keyTypeTextField.setText(keyType[id - 1]);
    }
  }

   //取合适的屏幕中央位置
  public void centerShow() {
    // The window size is fixed at 300x300 and shrunk to fit the screen if needed. On a 1920x1080
    // screen it is placed at (810, 390), that is (1920-300)/2 and (1080-300)/2.
    Dimension screenSize = StartApplication.getCurrentScreenSize();
    Dimension frameSize = new Dimension(300, 300);
    if (frameSize.height > screenSize.height) {
      frameSize.height = screenSize.height;
    }
    if (frameSize.width > screenSize.width) {
      frameSize.width = screenSize.width;
    }
    this.setLocation( (screenSize.width - frameSize.width) / 2,
                      (screenSize.height - frameSize.height) / 2); //设置窗口显示在中央
    this.setSize(frameSize); //设置窗口大小
    this.setResizable(false); //设置窗口不可调整
    // When the dialog was constructed as modal, this call blocks until the dialog is hidden.
    this.show();
  }

  //数据库组合框改变属性操作
  void dbNameComboBox_propertyChange(PropertyChangeEvent e) {
    // This does the same clear-and-refill as the item handler, but runs on any property change
    // while a database is selected.
    if (dbNameComboBox.getSelectedItem() != null) {
      dbName = dbNameComboBox.getSelectedItem().toString(); //数据库名
      if (tableNameComboBox.getSelectedItem() != null) { //清空
    	  tableNameComboBox.removeAllItems();
      }
      getTableName(); //取表名
    }
  }
  
  /**
   * Table names are only appended, so callers clear the combo first. A failed query leaves the
   * list as it was after clearing.
   */
  void getTableName(){ 
	    Vector result = null;
	    try {
	    	result = linuxSocket.getRTDBTableName(dbName);
	    }
	    catch (Exception ex) {
	      _baseFrame.showWarning("取表名错误");
	    }
	    if (result != null) {
	      for (int i = 0; i < result.size(); i++) {
	        tableNameComboBox.addItem( (String)  (result.get(i))); //向组合框中加入表名
	      }
	    }
  }

  //表名组合框改变属性操作
  void tableNameComboBox_propertyChange(PropertyChangeEvent e) {
    // With no selection, the previous tableName is kept and the key lookups still run with it.
    if (tableNameComboBox.getSelectedItem() != null) {
      tableName = tableNameComboBox.getSelectedItem().toString(); //表名
    }
    getTableKey(dbName, tableName); //取关键字
    getTableKeyType(dbName, tableName, tableKeyTextField.getText()); //取关键字类型
  }

  //数据库组合框输入操作
  void dbNameComboBox_inputMethodTextChanged(InputMethodEvent e) {
    // This path also clears and refills the table list, but it takes dbName from the combo's input
    // context.
    dbName = dbNameComboBox.getInputContext().toString();
    if (tableNameComboBox.getSelectedItem() != null) {
    	tableNameComboBox.removeAllItems();
    }
    getTableName();
  }

  //表名组合框输入操作
  void tableNameComboBox_inputMethodTextChanged(InputMethodEvent e) {
    tableName = tableNameComboBox.getInputContext().toString();
    getTableKey(dbName, tableName);
    getTableKeyType(dbName, tableName, tableKeyTextField.getText());
  }

  //从服务器取数据库名
  private Vector getDbName() {
    // If the query throws, this returns the empty vector created above, not null.
    Vector result=new Vector();
    try {
        String sql="select distinct dbname from RTDB..oo_rtdbmgr";
    	result = linuxSocket.RDBCommand(sql);
    } catch (Exception ex) {
      _baseFrame.showWarning("网络异常，无法查询..数据库名");
    }
    return result;
  }

  private void displayDbName() {
    // Each row is a Vector whose first column is a database name. The first row also becomes
    // dbName, so the field holds a value even before any selection event fires. Names are
    // appended, so callers clear the combo first.
    Vector Result = DBTool.getAllDBName(sysName, bobName);
    if (Result.size() != 0) {
      for (int i = 0; i < Result.size(); i++) {
    	  Vector row = (Vector) Result.elementAt(i);
          dbNameComboBox.addItem(row.elementAt(0).toString()); //加数据库名
        if (i == 0) {
          this.dbName = row.elementAt(0).toString();
        }
      }
    }
  }

  void tdbRadioButton_mousePressed(MouseEvent e) {
    tdbRadioButton.setSelected(true);
  }

  private void displaySysName(){    
	  // Each row's first element is added as a system name.
	  Vector  result = DBTool.getAllSystemName();
	  for(int i = 0;i<result.size() ;i++){
		  Vector row = (Vector)result.get(i);
		  sysNameComboBox.addItem(row.firstElement());
	  }	    
	}
  
  private void displayBobName() {
	  // The BOB list is filled for the system currently selected in the combo, not for the sysName
	  // field.
	  Vector result = DBTool.getAllBOBName(sysNameComboBox.getSelectedItem().toString());
      for (int i = 0; i < result.size(); i++) {
    	Vector row = (Vector) result.get(i);
        bobNameComboBox.addItem(row.firstElement());
      }

  }
  private void getAppName() {
	    // This refills the BOB combo for the sysName field. It is called after the BOB list has
	    // been cleared.
	    Vector result = DBTool.getAllBOBName(sysName);
	    for (int i = 0; i < result.size(); i++) {
	      Vector row = (Vector) result.get(i);
	      bobNameComboBox.addItem(row.firstElement());
	    }
  }
  
  void sysNameComboBox_itemStateChanged(ItemEvent e) {
	    if (e.getStateChange() == ItemEvent.SELECTED) { 
	      sysName = sysNameComboBox.getSelectedItem().toString();
	      if (bobNameComboBox.getSelectedItem() != null) { //清空
	    	  bobNameComboBox.removeAllItems();
	      }	      
	      getAppName();
	      
	    }
	  }
  
   /**
    * Selecting a BOB clears and refills the database list; the first database added then becomes
    * selected and refills the table list.
    */
   void bobNameComboBox_itemStateChanged(ItemEvent e) {
	    if (e.getStateChange() == ItemEvent.SELECTED) { 
	      bobName = bobNameComboBox.getSelectedItem().toString();
	      if (dbNameComboBox.getSelectedItem() != null) { //清空
	    	  dbNameComboBox.removeAllItems();
	      }
	      displayDbName();
	    }
	  }
   
    /**
     * This repeats the item handler's refill for any property change while a system is selected.
     */
    void sysNameComboBox_propertyChange(PropertyChangeEvent e){
	if (sysNameComboBox.getSelectedItem() != null){
		sysName =  sysNameComboBox.getSelectedItem().toString();
		// Skipped when the selection is null.
		if (bobNameComboBox.getSelectedItem() != null) { //清空
			bobNameComboBox.removeAllItems();
		}
		getAppName();
	}
    }
    
    /**
     * bobName is updated only when a BOB is selected, but the database list is cleared and
     * refilled in every case.
     */
    void bobNameComboBox_propertyChange(PropertyChangeEvent e){
        if (bobNameComboBox.getSelectedItem() != null){
        	bobName =  bobNameComboBox.getSelectedItem().toString();
        }        
        if (dbNameComboBox.getSelectedItem() != null) { //清空
        	dbNameComboBox.removeAllItems();
        }
        displayDbName();
    }

  //当前系统名
  private String sysName = "";
  //当前BOB名
  private String bobName = "";
  //主机名
  private String hostName = "";
  /**
   * This group holds the relational and real-time radio buttons.
   */
  ButtonGroup group = new ButtonGroup(); //按钮组
  private JLabel jLabel1 = new JLabel();
  JComboBox sysNameComboBox = new JComboBox();
  private JLabel jLabel2 = new JLabel();
  JComboBox bobNameComboBox = new JComboBox();
  /**
   * hostName stays an empty string unless this is called before OK, and OK copies it into the
   * record.
   */
  public void setHostName(String hostName){
      this.hostName = hostName;
  }

/**
 * 删除连接操作
 * @param e
 */
void delButton_actionPerformed(ActionEvent e) {
	// Delete empties the record list of the figure layer's linkage in place; the linkage object
	// itself stays attached to the layer.
	ArrayList figs = _baseFrame.getDrawPanel().getManager().getLayManager().getFigLay().getFigElements();
	_baseFrame.getDrawPanel().getManager().getLayManager().getFigLay().getDBLinkage().getDBRecordlinkageList().clear();
	this.setVisible(false);
}
/**
 * 初始化删除按钮显示
 */
private void initDelButton(){
    // When creating, the delete button is disabled. In modify mode it is enabled only when the
    // figure layer has no elements.
    ArrayList figs =  _baseFrame.getDrawPanel().getManager().getLayManager().getFigLay().getFigElements();
    DBlinkage dbLinkage = _baseFrame.getDrawPanel().getManager().getLayManager().getFigLay().getDBLinkage();
    if(!modify){
    	delButton.setEnabled(false);
    	return;
    }else if(figs.isEmpty()){
    	delButton.setEnabled(true);
    	return;
    }
    this.delButton.setEnabled(false);
}
/**
 * 根据剪贴板中连接显示
 */
private void initByClipboard(){
	// The order matters: each setSelectedItem fires the cascade that loads the next list, so the
	// BOB can be selected only after the system's BOB list is loaded. On a non-editable combo, a
	// saved value that is not in the list leaves the selection unchanged.
	if(ApplicationClipboard.SysName!=null){
		sysNameComboBox.setSelectedItem(ApplicationClipboard.SysName);
	}
	if(ApplicationClipboard.BobName!=null){
		bobNameComboBox.setSelectedItem(ApplicationClipboard.BobName);
	}
	if(ApplicationClipboard.DBName!=null){
		dbNameComboBox.setSelectedItem(ApplicationClipboard.DBName);
	}
	if(ApplicationClipboard.TableName!=null){
		tableNameComboBox.setSelectedItem(ApplicationClipboard.TableName);
	}	
}
/**
 * 保存剪贴板
 */
private void saveClipboard(){
	// The values are read straight from the four combos, so each must have a selected item when OK
	// is pressed.
	ApplicationClipboard.SysName = sysNameComboBox.getSelectedItem().toString();
	ApplicationClipboard.BobName = bobNameComboBox.getSelectedItem().toString();
	ApplicationClipboard.DBName = dbNameComboBox.getSelectedItem().toString(); 
	ApplicationClipboard.TableName = tableNameComboBox.getSelectedItem().toString();
}
}
