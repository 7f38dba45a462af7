/*
 * Shows a modal dialog that binds the selected figure to a real-time database record through four
 * linked choices: system, Bob template, database and table. Each selection clears and refills the
 * list below it, and a table selection looks up that table's key and key type through the
 * DataClient. On OK a new DBlinkage carrying one DBRecordlinkage is handed to the manager, or in
 * modify mode the objects passed to init are updated in place. The four chosen names are then
 * written to ApplicationClipboard, and the next dialog preselects them when it is built. The
 * dbName, tableName, bobName and keywordFieldName fields are static, so every instance shares
 * them.
 */
package syrilia.picture;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputMethodEvent;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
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
import syrilia.dynamic.FigElement;
import syrilia.fig.Fig;
import syrilia.individuation.ApplicationClipboard;

import support.DataClient;

public class DBLDialog extends SwingDialog {

    BaseFrame _baseFrame;
    JPanel panel1 = new JPanel();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel2 = new JPanel();
    JButton cancelButton = new JButton();
    JButton okButton = new JButton();
    JButton delButton = new JButton();
    ButtonGroup dbGroup = new ButtonGroup();

    /**
     * Key type names looked up by the numeric code the key type query returns, minus one; code 1
     * gives "Char" and code 9 gives "Mask".
     */
    private String[] keyType = {"Char", "Time", "Float", "Double", "Int", "SmallInt", "TinyInt", "Bit", "Mask"};

    String server = null;
    int serverPort;
    /**
     * These static fields are shared by all dialogs, so a value set in one dialog stays visible to
     * the next until a handler overwrites it.
     */
    static String dbName;
    static String tableName;
    static String bobName;
    static String keywordFieldName;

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
     * okButtonClicked becomes true only on the OK path. modify decides whether OK creates a new
     * linkage or edits the pair given to init.
     */
    boolean okButtonClicked=false;
	boolean modify = false;
	
    
    JLabel recordIdLabel = new JLabel();
    JLabel bobLabel = new JLabel();
    JTextField recordIdTextField = new JTextField();
    JComboBox bobNameComboBox = new JComboBox();
    boolean netLinkOk = true;
    /**
     * Client for the table, key and key type queries; it is taken from PicGlobals once, in the
     * constructor.
     */
    DataClient linuxSocket;
    ButtonGroup group = new ButtonGroup();
	private JLabel jLabel1 = new JLabel();
	private JComboBox sysNameComboBox = new JComboBox();
	/**
	 * sysName stays empty until a system selection handler runs.
	 */
	private String sysName="";
	private String hostName="";
	/**
	 * These are filled by init, and the modify branch of OK writes into them, so in modify mode
	 * init must run before OK is pressed.
	 */
	private DBlinkage oldDBlinage=null;
	private DBRecordlinkage oldDBRecordlinkage=null;

    
    /**
     * The order matters: jbInit fills the combos and attaches listeners, pack sizes the dialog,
     * and only then does initByClipboard select saved names so that each selection cascades to the
     * lists below. An exception is only printed, which can leave the dialog partly built.
     */
    private DBLDialog(Frame frame, String title, boolean modal,
            BaseFrame baseFrame,boolean modify) {
        super(frame, title, modal);
        _baseFrame = baseFrame;
        this.modify=modify;
        
        this.linuxSocket = PicGlobals.getLinuxSocket();
        try {
            jbInit();
            pack();
            initByClipboard();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the dialog with no owner frame, an empty title and modal behaviour; jbInit sets the
     * real title later.
     */
    private DBLDialog(BaseFrame baseFrame, boolean modify) {
        this(null, "", true, baseFrame,modify);
    }

    /**
     * Builds the layout and fills the system, Bob and database lists before any listener is
     * attached, so filling fires no handlers at this stage.
     */
    private void jbInit() throws Exception {
        titledBorder1 = new TitledBorder("");
        titledBorder2 = new TitledBorder("");
        titledBorder3 = new TitledBorder("");
        border1 = BorderFactory.createMatteBorder(4, 4, 4, 4, Color.white);
        border2 = BorderFactory.createMatteBorder(4, 4, 4, 4, Color.white);
        border3 = BorderFactory.createMatteBorder(4, 4, 4, 4, Color.white);
        border4 = BorderFactory.createMatteBorder(4, 4, 4, 4, Color.white);
        border5 = BorderFactory.createCompoundBorder(new TitledBorder(BorderFactory.createLineBorder(Color.gray, 1), "Create DB Link"),BorderFactory.createEmptyBorder(0, 0, 9, 0));
        this.setTitle("数据库连接");
        panel1.setLayout(borderLayout1);
        jPanel1.setLayout(borderLayout2);
        cancelButton.setMinimumSize(new Dimension(90, 22));
        cancelButton.setPreferredSize(new Dimension(90, 22));
        cancelButton.setText("取消");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                cancelButton_actionPerformed(e);
            }
        });
        okButton.setMinimumSize(new Dimension(80, 27));
        okButton.setPreferredSize(new Dimension(90, 22));
        okButton.setText("确定");
        okButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                okButton_actionPerformed(e);
            }
        });
        
        delButton.setMinimumSize(new Dimension(80, 27));
        delButton.setPreferredSize(new Dimension(90, 22));
        delButton.setText("删除");
        delButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                delButton_actionPerformed(e);
            }
        });
        
       
        
        // The system list must be filled first because displayBobName reads the system combo's
        // selected item. Adding the first item to an empty combo selects it, so a non-empty system
        // list always has a selection here.
        this.displaySysName();
        this.displayBobName();
        jPanel2.setLayout(flowLayout1);
        // displayDbName reads the sysName and bobName fields, which no handler has set yet;
        // sysName is still empty and bobName holds whatever an earlier dialog left.
        displayDbName();

        jPanel2.setMinimumSize(new Dimension(1, 40));
        jPanel2.setPreferredSize(new Dimension(1, 30));
        dbNameLabel.setHorizontalAlignment(SwingConstants.CENTER);
        dbNameLabel.setText("数据库名");
        dbNameLabel.setBounds(new Rectangle(24, 10, 100, 25));
        keyTypeLabel.setHorizontalAlignment(SwingConstants.CENTER);
        keyTypeLabel.setText("关键字类型");
        keyTypeLabel.setVerticalAlignment(SwingConstants.TOP);
        keyTypeLabel.setBounds(new Rectangle(24, 130, 100, 25));
        keyTypeLabel.setBounds(new Rectangle(24, 130, 100, 25));
        tableNameLabel.setHorizontalAlignment(SwingConstants.CENTER);
        tableNameLabel.setText("表名");
        tableNameLabel.setBounds(new Rectangle(24, 50, 100, 25));
        tableNameLabel.setBounds(new Rectangle(24, 50, 100, 25));
        tableKeyLabel.setHorizontalAlignment(SwingConstants.CENTER);
        tableKeyLabel.setText("表名关键字");
        tableKeyLabel.setBounds(new Rectangle(24, 90, 100, 25));
        tableKeyLabel.setBounds(new Rectangle(24, 90, 100, 25));
        tableKeyTextField.setBorder(BorderFactory.createLineBorder(Color.black));
        tableKeyTextField.setPreferredSize(new Dimension(90, 20));
        // The key and key type fields are read-only; they show only what getTableKey and
        // getTableKeyType write into them.
        tableKeyTextField.setEditable(false);
        tableKeyTextField.setHorizontalAlignment(SwingConstants.CENTER);
        keyTypeTextField.setBorder(BorderFactory.createLineBorder(Color.black));
        keyTypeTextField.setPreferredSize(new Dimension(90, 20));
        keyTypeTextField.setEditable(false);
        keyTypeTextField.setHorizontalAlignment(SwingConstants.CENTER);
        
        dbNameComboBox.setPreferredSize(new Dimension(90, 20));
        dbNameComboBox.addInputMethodListener(new java.awt.event.InputMethodListener() {

            public void caretPositionChanged(InputMethodEvent e) {

            }

            public void inputMethodTextChanged(InputMethodEvent e) {
                dbNameComboBox_inputMethodTextChanged(e);
            }
        });
        
        // Each item change fires a DESELECTED event and then a SELECTED event; the handler acts
        // only on SELECTED.
        dbNameComboBox.addItemListener(new java.awt.event.ItemListener() {

            public void itemStateChanged(ItemEvent e) {
                dbNameComboBox_itemStateChanged(e);
            }
        });
        
        // A property change listener runs on any bound property change of the combo, not only a
        // selection, and repeats the table reload without the SELECTED check.
        dbNameComboBox.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                dbNameComboBox_propertyChange(e);
            }
        });
        tableNameComboBox.setPreferredSize(new Dimension(90, 20));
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
        
        this.sysNameComboBox.addItemListener(new java.awt.event.ItemListener(){

        	public void itemStateChanged(ItemEvent e){
        		sysNameComboBox_itemStateChanged(e);
        		
        	}
        });
        
        this.sysNameComboBox.addPropertyChangeListener(new java.beans.PropertyChangeListener(){
        	public void propertyChange(PropertyChangeEvent e){
        		sysNameComboBox_propertyChange(e);
        	}
        });
        
        this.bobNameComboBox.addItemListener(new java.awt.event.ItemListener(){

        	public void itemStateChanged(ItemEvent e){
        		bobNameComboBox_itemStateChanged(e);
        		
        	}
        });
        
        this.bobNameComboBox.addPropertyChangeListener(new java.beans.PropertyChangeListener(){
        	public void propertyChange(PropertyChangeEvent e){
        		bobNameComboBox_propertyChange(e);
        	}
        });
        
        // The relational option is shown disabled and the real-time option starts selected. Both
        // go into the same ButtonGroup, so only one can be selected.
        rdbRadioButton.setHorizontalTextPosition(SwingConstants.LEFT);
        rdbRadioButton.setEnabled(false);
        rdbRadioButton.setText("关系数据库");
        rdbRadioButton.setBounds(new Rectangle(39, 158, 103, 25));
        rdbRadioButton.setBounds(new Rectangle(39, 158, 103, 25));
        tdbRadioButton.setText("实时数据库");
        tdbRadioButton.setHorizontalTextPosition(SwingConstants.LEFT);
        tdbRadioButton.setSelected(true);
        jPanel5.setLayout(flowLayout2);
        // Both grids have seven rows, so each label in jPanel3 lines up with the field in jPanel4
        // that is added at the same position.
        jPanel3.setLayout(gridLayout1);
        gridLayout1.setHgap(5);
        gridLayout1.setRows(7);
        gridLayout1.setVgap(10);
        jPanel4.setLayout(gridLayout2);
        gridLayout2.setHgap(30);
        gridLayout2.setRows(7);
        gridLayout2.setVgap(6);
        jPanel3.setPreferredSize(new Dimension(90, 68));
        jPanel1.setPreferredSize(new Dimension(254, 200));
        panel1.setPreferredSize(new Dimension(254, 240));
        borderLayout2.setHgap(4);
        borderLayout2.setVgap(8);
        jPanel4.setPreferredSize(new Dimension(120, 140));
        borderLayout1.setHgap(4);
        recordIdLabel.setHorizontalAlignment(SwingConstants.CENTER);
        recordIdLabel.setText("关键字");
        bobLabel.setHorizontalAlignment(SwingConstants.CENTER);
        bobLabel.setText("Bob模板名");
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("系统名");
        
        // The labels and fields must be added in the same order (system, Bob, database, table,
        // keyword, table key, key type), or the rows will no longer pair up.
        this.getContentPane().add(panel1);
        panel1.add(jPanel1, BorderLayout.CENTER);
        
        jPanel1.add(jPanel3, BorderLayout.WEST);
        jPanel3.add(jLabel1, null);
        jPanel3.add(bobLabel, null);
        jPanel3.add(dbNameLabel, null);
        jPanel3.add(tableNameLabel, null);
        jPanel3.add(recordIdLabel, null);
        jPanel3.add(tableKeyLabel, null);
        jPanel3.add(keyTypeLabel, null);
        jPanel1.add(jPanel4, BorderLayout.CENTER);
        jPanel4.add(sysNameComboBox,null);	
        jPanel4.add(bobNameComboBox, null);
        jPanel4.add(dbNameComboBox, null);
        jPanel4.add(tableNameComboBox, null);
        jPanel4.add(recordIdTextField, null);
        jPanel4.add(tableKeyTextField, null);
        jPanel4.add(keyTypeTextField, null);
        jPanel1.add(jPanel5, BorderLayout.SOUTH);
        jPanel5.add(tdbRadioButton, null);
        jPanel5.add(rdbRadioButton, null);
        panel1.add(jPanel2, BorderLayout.SOUTH);
        jPanel2.add(okButton, null);
        jPanel2.add(cancelButton, null);
        jPanel2.add(delButton,null);
        tableKeyTextField.setBounds(new Rectangle(140, 91, 120, 24));
        tableKeyTextField.setBounds(new Rectangle(140, 91, 120, 24));
        keyTypeTextField.setBounds(new Rectangle(140, 131, 120, 24));
        keyTypeTextField.setBounds(new Rectangle(140, 131, 120, 24));
        dbNameComboBox.setBounds(new Rectangle(140, 11, 120, 24));
        tableNameComboBox.setBounds(new Rectangle(140, 51, 120, 24));
        tableNameComboBox.setBounds(new Rectangle(140, 51, 120, 24));
        tdbRadioButton.setBounds(new Rectangle(165, 158, 103, 25));
        tdbRadioButton.setBounds(new Rectangle(165, 158, 103, 25));
        group.add(rdbRadioButton);
        group.add(tdbRadioButton);
        
        // initDelButton reads the first selected figure, so this dialog expects at least one
        // figure to be selected.
        initDelButton();
    }

    /**
     * Only the Bob combo and the keyword text are read again here; sysName, dbName and tableName
     * come from the fields the selection handlers last set. The keyword is stored both as the
     * keyword field name and as the record name. The dialog is hidden rather than disposed.
     */
    void okButton_actionPerformed(ActionEvent e) {
        bobName = bobNameComboBox.getSelectedItem().toString();
        keywordFieldName = recordIdTextField.getText();
        if(!modify){
        	DBRecordlinkage databaseLinkage = new DBRecordlinkage();
            DBlinkage databaseLinkage2 = new DBlinkage();
            databaseLinkage.setSysName(sysName);
            databaseLinkage.setBobName(bobName);
            // The app name is derived from the system, Bob and database names together, so
            // changing any of the three changes the stored app name.
            databaseLinkage.setAppName(DBTool.getAppNameBySysBobDbName(sysName, bobName, dbName));           
            databaseLinkage.setHostName(hostName);
            databaseLinkage2.setDBName(dbName);
            // The linkage takes the selected figure's id; initDelButton and delButton find the
            // linkage again by comparing this id.
            databaseLinkage2.setId(_baseFrame.selectFig.getId());
            databaseLinkage.setTableName(tableName);
            databaseLinkage.setKeywordFieldName(keywordFieldName);
            databaseLinkage.setRecordName(recordIdTextField.getText());
            // A fresh Vector that holds exactly one record linkage.
            databaseLinkage2.set_DBRecordlinkageList(new Vector());
            databaseLinkage2.get_DBRecordlinkageList().addElement(databaseLinkage);
            
            _baseFrame.getDrawPanel().getManager().addDBLinkage(databaseLinkage2);
            this.setVisible(false);
            okButtonClicked=true;
        }
        else{
        	 // Edits the linkage objects from init in place, so the change reaches whatever list
        	 // already holds them without a new add.
        	 oldDBlinage.setDBName(dbName);
        	 oldDBRecordlinkage.setTableName(tableName);
         	 oldDBRecordlinkage.setSysName(sysName);
             oldDBRecordlinkage.setBobName(bobName);
             oldDBRecordlinkage.setAppName(DBTool.getAppNameBySysBobDbName(sysName, bobName, dbName));           
             oldDBRecordlinkage.setHostName(hostName);
             oldDBRecordlinkage.setKeywordFieldName(keywordFieldName);
             oldDBRecordlinkage.setRecordName(recordIdTextField.getText());
             this.setVisible(false);
             okButtonClicked=true;
         
        }
        
        // Every one of the four combos must hold a selection here, because saveClipboard calls
        // toString on each selected item.
        this.saveClipboard();

    }

    /**
     * Cancel disposes the dialog and leaves the linkages and the clipboard unchanged.
     */
    void cancelButton_actionPerformed(ActionEvent e) {
        dispose();
    }

   
    /**
     * The key lookup must run first, because the key type query uses the key text that getTableKey
     * has just written.
     */
    void tableNameComboBox_itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {

            tableName = tableNameComboBox.getSelectedItem().toString();
            getTableKey(dbName, tableName);

            // 根据TableKey 获取KeyType
            getTableKeyType(dbName, tableName, tableKeyTextField.getText());
        }
    }

    /**
     * Clearing and refilling the table list selects its first new entry, which fires the table
     * handler and so refreshes the key and key type as well.
     */
    void dbNameComboBox_itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            dbName = dbNameComboBox.getSelectedItem().toString();
            if(this.tableNameComboBox.getSelectedItem()!=null){
        		this.tableNameComboBox.removeAllItems();
        	}
            getTableName();
        }
    }

    // 根据dbName tableName 获取tableKey
    void getTableKey(String dbName, String tableName) {
        // Shows the first element of the returned Vector as the key. If the query throws, the
        // method returns and leaves the old key text, which the key type lookup then reuses.
        Vector key = null;

        try {
            key = this.linuxSocket.getRTDBTableKey(dbName, tableName);
        } catch (Exception exp) {
            exp.printStackTrace();
            return;
        }

        tableKeyTextField.setText(key.get(0).toString());

    }

    // 根据dbName tableName tableKey 获取tableKeyType
    void getTableKeyType(String dbName, String tableName, String tableKey) {
        // Parses the first returned element as a code and maps it through keyType; for example "3"
        // gives keyType[2], "Float". A code outside 1 to 9 or a non-numeric value throws, and
        // neither error is caught here.
        Vector keytype = null;

        try {
            keytype = this.linuxSocket.getRTDBTableKeyType(dbName, tableName,
                    tableKey);
        } catch (Exception exp) {
            exp.printStackTrace();
            return;
        }

        int i = Integer.parseInt(keytype.get(0).toString());

        keyTypeTextField.setText(keyType[i - 1]);
    }

    /**
     * Uses a fixed 300×280 size, shrinks it to the screen if needed, and centres it; on a
     * 1920×1080 screen the dialog goes to (810, 400). For a modal dialog, show blocks until it is
     * hidden or disposed.
     */
    public void centerShow() {
        // screen 当前屏幕大小
        Dimension screen = StartApplication.getCurrentScreenSize();
        // dialog 当前dialog大小
        Dimension dialog = new Dimension(300, 280);
        if (dialog.height > screen.height) {
            dialog.height = screen.height;
        }
        if (dialog.width > screen.width) {
            dialog.width = screen.width;
        }
        this.setLocation((screen.width - dialog.width) / 2,
                (screen.height - dialog.height) / 2);
        this.setSize(dialog);
        this.setResizable(false);
        this.show();

    }

    /**
     * Repeats the database item handler's reload on any property change, with no SELECTED check.
     */
    void dbNameComboBox_propertyChange(PropertyChangeEvent e) {
        dbName = dbNameComboBox.getSelectedItem().toString();
        if(this.tableNameComboBox.getSelectedItem()!=null){
    		this.tableNameComboBox.removeAllItems();
		}
        getTableName();

    }
    
    
    /**
     * Only appends to the list, so callers clear it first. If the query fails, a warning is shown
     * and the list keeps whatever it held.
     */
    void getTableName() {
        Vector tableName1 = null;
        try {
            tableName1 = this.linuxSocket.getRTDBTableName(dbName);
        } catch (Exception exp2) {
            _baseFrame.showWarning("网络连接异常，可能无法向数据库查询");
            return;
        }

        for (int i = 0; i < tableName1.size(); i++) {
        	this.tableNameComboBox.addItem((String) tableName1.elementAt(i));
        }
	}

   
    /**
     * The null check covers the empty list that appears right after a database change clears the
     * table combo.
     */
    void tableNameComboBox_propertyChange(PropertyChangeEvent e) {
    	if(this.tableNameComboBox.getSelectedItem()!=null){
    		tableName = tableNameComboBox.getSelectedItem().toString();
            getTableKey(dbName, tableName);
            // 根据TableKey 获取KeyType
            getTableKeyType(dbName, tableName, tableKeyTextField.getText());
    	}
    	
    }

    /**
     * Runs on input method text events, using the same clear-and-reload steps as the item handler.
     */
    void dbNameComboBox_inputMethodTextChanged(InputMethodEvent e) {
        dbName = dbNameComboBox.getInputContext().toString();
        if(this.tableNameComboBox.getSelectedItem()!=null){
    		this.tableNameComboBox.removeAllItems();
		}
        getTableName();
    }

    void tableNameComboBox_inputMethodTextChanged(InputMethodEvent e) {
        tableName = tableNameComboBox.getInputContext().toString();
        getTableKey(dbName, tableName);
        // 根据TableKey 获取KeyType
        getTableKeyType(dbName, tableName, tableKeyTextField.getText());
    }

   
    void dbNameComboBox_caretPositionChanged(InputMethodEvent e) {
    }

    void tableNameComboBox_caretPositionChanged(InputMethodEvent e) {
    }

    /**
     * Runs a distinct database name query over RDBCommand. If it fails, a warning is shown and the
     * empty Vector created above is returned.
     */
    private Vector getDbName() {
        Vector dbName1 = new Vector();
        try {
            String command = "select distinct dbname from RTDB..oo_rtdbmgr";
            dbName1 = this.linuxSocket.RDBCommand(command);
        } catch (Exception exp) {
            exp.printStackTrace();
            _baseFrame.showWarning("网络异常，无法查询..数据库名");

        }
        return dbName1;
    }
    
    /**
     * Each row from DBTool is a Vector whose first element is the name. The first row also sets
     * dbName, because during jbInit no handler is attached yet to set it. An empty result leaves
     * the combo and dbName unchanged.
     */
    private void displayDbName(){	
    	Vector dbname = DBTool.getAllDBName(this.sysName,this.bobName);    	
    	if(dbname.size()==0){
    		 return;
    	}
    	else{    		
    		for(int i = 0;i<dbname.size();i++){
    			Vector db = (Vector) dbname.elementAt(i);
    			dbNameComboBox.addItem(db.elementAt(0).toString());    			
    			if(i == 0){
    				this.dbName =db.elementAt(0).toString();
    			}    			
    		}    		
    	}
    }
    //得到系统名及其容器（java swing）
    private void displaySysName(){	
    	// Lists every system, taking the first element of each returned row.
    	Vector sysname = DBTool.getAllSystemName();
    	
    	for(int i = 0;i<sysname.size();i++){
    		Vector sys = (Vector) sysname.get(i);
    		this.sysNameComboBox.addItem(sys.firstElement());
    	}
    	
    } 
    
    //得到bob模板名及其容器（java swing）
    private void displayBobName(){	
    	// Reads the system combo's current selection, so the system list must already be filled
    	// and non-empty.
    	Vector bobName = DBTool.getAllBOBName(sysNameComboBox.getSelectedItem().toString());
    	for(int i = 0;i<bobName.size();i++){
    		Vector bob = (Vector) bobName.get(i);
    		bobNameComboBox.addItem(bob.firstElement());
    	}   	
    } 
    /**
     * Fills the Bob combo for the sysName field rather than for the combo's selection, so callers
     * set sysName first.
     */
    private void getAppName(){
		Vector bobName = DBTool.getAllBOBName(this.sysName);
		for(int i = 0;i<bobName.size();i++){
			Vector bob = (Vector) bobName.get(i);
            this.bobNameComboBox.addItem(bob.firstElement());
        }
	}

    /**
     * Refilling the Bob list selects its first entry, which starts the chain: Bob handler,
     * database reload, table reload, then the key and key type lookups.
     */
    void sysNameComboBox_itemStateChanged(ItemEvent e){
        if (e.getStateChange() == ItemEvent.SELECTED){
            this.sysName = this.sysNameComboBox.getSelectedItem().toString();
            if(this.bobNameComboBox.getSelectedItem()!=null){
        		this.bobNameComboBox.removeAllItems();
        	}
            this.getAppName();
        }
    }
    
    /**
     * Clears the database list and refills it for the new Bob; its first entry then becomes
     * selected and the table list reloads in turn.
     */
    void bobNameComboBox_itemStateChanged(ItemEvent e){
    	 if (e.getStateChange() == ItemEvent.SELECTED) {
             this.bobName = bobNameComboBox.getSelectedItem().toString();
             if(this.dbNameComboBox.getSelectedItem()!=null){
         		this.dbNameComboBox.removeAllItems();
         	}
             this.displayDbName();
         }
    }
    
    /**
     * Clears and reloads the Bob list.
     */
    void sysNameComboBox_propertyChange(PropertyChangeEvent e){
    	// With no selection, sysName keeps its old value and the Bob list is still rebuilt for
    	// that value.
    	if(this.sysNameComboBox.getSelectedItem()!=null)
    		this.sysName = this.sysNameComboBox.getSelectedItem().toString();
    	if(this.bobNameComboBox.getSelectedItem()!=null){
    		this.bobNameComboBox.removeAllItems();
    	}
    	this.getAppName();
    }
    
    /**
     * With no selection, bobName keeps its old value and the database list is still rebuilt from
     * the current sysName and bobName.
     */
    void bobNameComboBox_propertyChange(PropertyChangeEvent e){
    	if(this.bobNameComboBox.getSelectedItem()!=null)
    		this.bobName = bobNameComboBox.getSelectedItem().toString();
    	if(this.dbNameComboBox.getSelectedItem()!=null){
    		this.dbNameComboBox.removeAllItems();
    	}
        this.displayDbName();

    }
    
    private void setHostName(String hostName){
    	this.hostName =hostName;
    }
    
   
    /**
     * Stores the pair that OK edits in modify mode, then applies the saved names top down. The
     * order matters: selecting a system refills the lists below it with their defaults before the
     * database and table are chosen. On a non-editable combo, setSelectedItem ignores a name that
     * is not in the list, so that list keeps its default.
     */
    public void init(DBlinkage dbl,DBRecordlinkage dbr){
    	this.oldDBlinage = dbl;
    	this.oldDBRecordlinkage = dbr;
    	dbr.getHostName();
		dbr.getAppName();
		String sysName = dbr.getSysName();
		// The record linkage keeps no Bob template name (its app name is another thing), so the
		// Bob combo stays on its reloaded default.
		String dbName = dbl.getDBName();
		String tableName =dbr.getTableName();
		String keyfield =dbr.getKeywordFieldName();
		if(sysName!=null){
			this.sysNameComboBox.setSelectedItem(sysName);
		}
		if(dbName!=null){
			this.dbNameComboBox.setSelectedItem(dbName);
		}
		if(tableName!=null){
			this.tableNameComboBox.setSelectedItem(tableName);
		}
	
		if(keyfield!=null){
			this.recordIdTextField.setText(keyfield);
		}
    	
    	
    }

	
	
	/**
	 * Removes the first linkage whose id equals the first selected figure's id from the current
	 * flat's list. The loop stops right after the removal, so it never walks the shifted list. The
	 * dialog is then hidden.
	 */
	void delButton_actionPerformed(ActionEvent e){
		ArrayList dblink = this._baseFrame.getDrawPanel().getManager().getLayManager().getCurrentFigLay().getCurrentFlat().getDBLinkages();
		Fig f = (Fig)this._baseFrame.getDrawPanel().getManager().getSelectedFigs().get(0);
		for(int i = 0;i<dblink.size();i++){
			DBlinkage e1 = (DBlinkage)dblink.get(i);
			if(e1.getId() == f.getId()){
				dblink.remove(e1);
				break;
				
			}
		}
		this.setVisible(false);
		
	}
	
	/**
	 * The delete button is enabled only in modify mode, only when a linkage with the selected
	 * figure's id exists, and only when no FigElement with that id has a non-empty element part.
	 * For example, a figure with a linkage and an empty element part can be deleted; with a
	 * non-empty part it cannot.
	 */
	private void initDelButton(){
		if(modify){
		 //删除元素操作和删除数据库查询按钮		
			Fig f = (Fig) this._baseFrame.getDrawPanel().getManager().getSelectedFigs().get(0);
			ArrayList dblinkages = _baseFrame.getDrawPanel().getManager().getLayManager().getCurrentFigLay().getCurrentFlat().getDBLinkages();
			int j;
			DBlinkage dbl = null;
			for (j = 0; j < dblinkages.size(); j++) {
				DBlinkage dbl1 = (DBlinkage) dblinkages.get(j);
				if (dbl1.getId() == f.getId()) {
					dbl = dbl1;
					break;
				}
			}
			ArrayList el = this._baseFrame.getDrawPanel().getManager().getLayManager().getCurrentFigLay().getCurrentFlat().getFigElements();
			boolean elementpart = false;
			for(int j1 = 0 ;j1<el.size();j1++){
				FigElement element = (FigElement) el.get(j1);
				if(element.getId() == f.getId()){
					Vector part = element.getElementPart();
					if(part !=null){
						if(!part.isEmpty()){
							elementpart = true;
							break;
						}
					}
				}
				
			}
			if (dbl != null){
				// 带有元素的查询图形不能删除查询
				if(elementpart)
					this.delButton.setEnabled(false);
				else
					this.delButton.setEnabled(true);
			
			}
			else
				this.delButton.setEnabled(false);
		}
		else
			this.delButton.setEnabled(false);
	}
	
	/**
	 * Applies the names in the order system, Bob, database, table, so each list has already been
	 * refilled by its parent's selection before it is set. Names missing from a list are ignored,
	 * so that list keeps its first entry.
	 */
	private void initByClipboard() {
		if (ApplicationClipboard.SysName != null) {
			this.sysNameComboBox.setSelectedItem(ApplicationClipboard.SysName);
		}
		if (ApplicationClipboard.BobName != null) {
			this.bobNameComboBox.setSelectedItem(ApplicationClipboard.BobName);
		}
		if (ApplicationClipboard.DBName != null) {
			this.dbNameComboBox.setSelectedItem(ApplicationClipboard.DBName);
		}
		if (ApplicationClipboard.TableName != null) {
			this.tableNameComboBox.setSelectedItem(ApplicationClipboard.TableName);
		}
	}

	/**
	 * Called after every OK, so the next dialog opens with these four selections.
	 */
	private void saveClipboard() {
		ApplicationClipboard.SysName = this.sysNameComboBox.getSelectedItem().toString();
		ApplicationClipboard.BobName = this.bobNameComboBox.getSelectedItem().toString();
		ApplicationClipboard.DBName  = this.dbNameComboBox.getSelectedItem().toString();
		ApplicationClipboard.TableName = this.tableNameComboBox.getSelectedItem().toString();
	}
	
}
