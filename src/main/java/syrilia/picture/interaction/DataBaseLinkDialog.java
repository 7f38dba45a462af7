/*
 * Shows the database link stored in a saved drawing or template and lets the user enter a record
 * number for it. The centre holds a six-row form of read-only fields, filled from the first record
 * linkage of a saved file by the init methods and initTableName; the east side holds a
 * KeyWordPanel built with this dialog. The dialog is also an action listener whose events write
 * their String source into the record field. OK copies that field into recordname and sets the
 * result flag before disposing, and Cancel clears the flag, so callers read isOK and the getters
 * after the dialog closes.
 */
package syrilia.picture.interaction;

import agency.util.PrimitiveFile;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import syrilia.SyriLia;
import syrilia.StartApplication;
import syrilia.SwingDialog;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.picture.BaseFrame;
import syrilia.picture.KeyWordPanel;
import syrilia.primitive.SavedFile;

public class DataBaseLinkDialog
    extends SwingDialog
    implements ActionListener {
    public String bobname = null;
    public String dbname = null;
    public String tablename = null;
    /**
     * Written only when OK is pressed, from the record-number field.
     */
    public String recordname = null;
    DataBaseLinkDialog d = this;
    BaseFrame _baseFrame;
    /**
     * Result flag: false until OK is pressed, and cleared again by Cancel.
     */
    boolean oK = false;
    JPanel panel1 = new JPanel();
    JPanel jPanel5 = new JPanel();
    JPanel jPanel6 = new JPanel();
    GridLayout gridLayout2 = new GridLayout();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    FlowLayout flowLayout1 = new FlowLayout();
    FlowLayout flowLayout2 = new FlowLayout();
    FlowLayout flowLayout3 = new FlowLayout();
    FlowLayout flowLayout4 = new FlowLayout();
    /**
     * The only editable text field; it holds the record number, is filled by initRecord,
     * setKeyWordText or actionPerformed, and is read back on OK.
     */
    JTextField keyWordTextField = new JTextField();
    JRadioButton jRadioButton1 = new JRadioButton();
    JRadioButton jRadioButton2 = new JRadioButton();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    JPanel jPanel4 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jPanel7 = new JPanel();
    FlowLayout flowLayout5 = new FlowLayout();
    /**
     * Cancel button; its adapter calls jButton1_actionPerformed.
     */
    JButton jButton1 = new JButton();
    /**
     * OK button; its adapter calls jButton2_actionPerformed.
     */
    JButton jButton2 = new JButton();
    JTextField bobTextField = new JTextField();
    JTextField tableNameTextField = new JTextField();
    /** 展示系统和BOB信息的面板 */
    KeyWordPanel keyWordPanel;
    JPanel jPanel8 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    public static String default_keyWord = null;
    JPanel jPanel9 = new JPanel();
    JLabel jLabel4 = new JLabel();
    JTextField dbNameTextField = new JTextField();
    JPanel jPanel10 = new JPanel();
    JLabel jLabel5 = new JLabel();
    JTextField sysNameTextField = new JTextField();
    FlowLayout flowLayout6 = new FlowLayout();
    FlowLayout flowLayout7 = new FlowLayout();

    public DataBaseLinkDialog(BaseFrame frame, String title, boolean modal) {
        super(frame, title, modal);
        _baseFrame = frame;
        // Any exception raised while building the layout is printed and swallowed, so construction
        // still completes, possibly with the form only partly laid out.
        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public DataBaseLinkDialog(BaseFrame frame) {

        // Uses a fixed title and is not modal, so showing it does not block the caller until it
        // closes.
        this(frame, "建立数据库连接", false);
    }

    /**
     * Lays out the grid rows in this order: system name, BOB template name, database name, table
     * name, record number, then the database-type radio buttons. OK and Cancel sit in the south, a
     * spacer on the west and the key-word panel on the east.
     */
    void jbInit() throws Exception {
        tableNameTextField.setEditable(false);
        bobTextField.setText("scada");
        panel1.setLayout(borderLayout2);
        jPanel6.setLayout(flowLayout5);
        jPanel5.setLayout(gridLayout2);
        // Six rows match the six row panels added below; adding a row needs this count raised.
        gridLayout2.setRows(6);
        jLabel1.setPreferredSize(new Dimension(90, 17));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("BOB模板名：");
        jLabel2.setPreferredSize(new Dimension(90, 17));
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText("表名：");
        jLabel3.setPreferredSize(new Dimension(90, 17));
        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setText("记录号：");
        flowLayout1.setAlignment(FlowLayout.LEFT);
        flowLayout2.setAlignment(FlowLayout.LEFT);
        flowLayout3.setAlignment(FlowLayout.LEFT);
        keyWordTextField.setPreferredSize(new Dimension(140, 20));
        // Only the real-time choice is usable: the relational button is disabled and real-time is
        // preselected, and the button group keeps a single selection.
        jRadioButton1.setText("关系数据库");
        jRadioButton1.setEnabled(false);
        jRadioButton2.setSelected(true);
        jRadioButton2.setText("实时数据库");
        jPanel1.setLayout(flowLayout1);
        jPanel2.setLayout(flowLayout2);
        jPanel3.setLayout(flowLayout3);
        jPanel4.setLayout(flowLayout4);
        jPanel6.setPreferredSize(new Dimension(0, 40));
        jPanel7.setPreferredSize(new Dimension(10, 20));
        jButton1.setPreferredSize(new Dimension(63, 22));
        jButton1.setText("取消");
        jButton1.addActionListener(new
                                   DataBaseLinkDialog_jButton1_actionAdapter(this));
        jButton2.setPreferredSize(new Dimension(63, 22));
        jButton2.setText("确定");
        jButton2.addActionListener(new
                                   DataBaseLinkDialog_jButton2_actionAdapter(this));
        bobTextField.setPreferredSize(new Dimension(140, 21));
        tableNameTextField.setPreferredSize(new Dimension(140, 21));
        sysNameTextField.setPreferredSize(new Dimension(140, 21));
        dbNameTextField.setPreferredSize(new Dimension(140, 21));
        jPanel8.setLayout(borderLayout1);
        jPanel8.setPreferredSize(new Dimension(260, 0));
        // The panel receives this dialog as its second argument, and actionPerformed below expects
        // String event sources.
        keyWordPanel = new KeyWordPanel(_baseFrame, this);
        keyWordPanel.setPreferredSize(new Dimension(260, 10));
        jPanel5.setPreferredSize(new Dimension(200, 140));
        jLabel4.setText("数据库名");
        dbNameTextField.setText("jTextField1");
        jPanel9.setLayout(flowLayout7);
        jLabel5.setText("系统名");
        sysNameTextField.setText("jTextField2");
        jPanel10.setLayout(flowLayout6);
        flowLayout7.setAlignment(FlowLayout.LEFT);
        flowLayout6.setAlignment(FlowLayout.LEFT);
        jPanel8.add(keyWordPanel, BorderLayout.CENTER);
        getContentPane().add(panel1);

        panel1.add(jPanel5, BorderLayout.CENTER);
        jPanel1.add(jLabel1, null);
        jPanel1.add(bobTextField, null);
        jPanel5.add(jPanel10, null);
        jPanel5.add(jPanel1, null);
        jPanel10.add(jLabel5, null);
        jPanel10.add(sysNameTextField, null);
        jPanel5.add(jPanel9, null);
        jPanel9.add(jLabel4, null);
        jPanel9.add(dbNameTextField, null);
        jPanel5.add(jPanel2, null);
        jPanel2.add(jLabel2, null);
        jPanel2.add(tableNameTextField, null);
        jPanel5.add(jPanel3, null);
        jPanel3.add(jLabel3, null);
        jPanel3.add(keyWordTextField, null);
        jPanel5.add(jPanel4, null);
        jPanel4.add(jRadioButton2, null);
        jPanel4.add(jRadioButton1, null);
        panel1.add(jPanel6, BorderLayout.SOUTH);
        jPanel6.add(jButton2, null);
        jPanel6.add(jButton1, null);
        panel1.add(jPanel7, BorderLayout.WEST);
        panel1.add(jPanel8, BorderLayout.EAST);

        ButtonGroup rbgp = new ButtonGroup();
        rbgp.add(jRadioButton1);
        rbgp.add(jRadioButton2);

        // Every field except the record number is read-only, so those values change only through
        // code such as init, initTableName or initRecord.
        sysNameTextField.setEditable(false);
        bobTextField.setEditable(false);
        dbNameTextField.setEditable(false);
    }

    /**
     * Centres a fixed 460 by 500 window; on a 1280 by 1024 screen it is placed at (410, 262).
     */
    public void centerShow() {
        Dimension d = StartApplication.getCurrentScreenSize();
        Dimension dimension = new Dimension(460, 500);
        // Clamping keeps the window on small screens: with a screen 400 pixels high, the height
        // becomes 400 and y becomes 0.
        if (dimension.height > d.height) {
            dimension.height = d.height;
        }

        if (dimension.width > d.width) {
            dimension.width = d.width;
        }
        int x = (d.width - dimension.width) / 2;
        int y = (d.height - dimension.height) / 2;
        setLocation(x, y);
        setSize(dimension);
        setResizable(false);
        show();
    }

    /**
     * Sets the BOB template and record fields directly, bypassing their read-only state.
     */
    public void initRecord(String bobname, String recordname) {
        bobTextField.setText(bobname);
        keyWordTextField.setText(recordname);
    }

    /**
     * Fills only the table name, from the first record linkage. It returns unchanged when the file
     * has no figure elements or no linkage list, and it reads entry 0, so a non-null list must
     * hold at least one entry.
     */
    public void initTableName(SavedFile sf) {
        if (sf.getFigElements().size() == 0) {
            return;
        }
        // 关系数据库信息
        if (sf.getDblinkage().getDBRecordlinkageList() == null) {
            return;
        }
        String field; // 表名
        DBRecordlinkage rl;
        rl = sf.getDblinkage().getDBRecordlinkageList().
            elementAt(0);
        field = rl.getTableName();
        if (field != null) {
            this.tableNameTextField.setText(field);
            // Also selects the table in the key-word panel's combo box, so the form and the panel
            // show the same table.
            this.keyWordPanel.tableComboBox.setSelectedItem(field);
        }
    }

    /**
     * jButton2_actionPerformed
     *
     * @param e ActionEvent
     */
    void jButton2_actionPerformed(ActionEvent e) {
        // recordname is captured from the field's final text before the dialog is disposed.
        initdbtable();
        oK = true;
        dispose();
    }

    /**
     * jButton1_actionPerformed
     *
     * @param e ActionEvent
     */
    void jButton1_actionPerformed(ActionEvent e) {
        oK = false;
        dispose();
    }

    /**
     * Copies only the record number; the other public name fields are left unchanged.
     */
    public void initdbtable() {
        recordname = keyWordTextField.getText();
    }

    /**
     * isOK
     *
     * @return boolean
     */
    public boolean isOK() {
        return oK;
    }

    /**
     * Returns the text field, not the bobname field, so it reflects whatever init or initRecord
     * last wrote.
     */
    public String getBobTemplateName() {
        return this.bobTextField.getText();
    }

    public String getKeywordValue() {
        return this.keyWordTextField.getText();
    }

    public void setKeyWordText(String aText) {
        this.keyWordTextField.setText(aText);
    }

    /**
     * 通过模板名，在模板库中找到模板并显示该模板中与此模板有关的数
     * 据库信息。
     *
     * @param primitiveName String 原语名
     */
    public void init(String primitiveName) {
        // The name must be a key in the store's primitive map and lead to a SavedFile, since the
        // result is cast and dereferenced without checks.
        PrimitiveFile primi = (PrimitiveFile)
            SyriLia.store.getSetStruct().getSetnamesandprimitives().get(
                primitiveName);
        SavedFile sf = (SavedFile) primi.getFile();
        if (sf.getFigElements().size() == 0) {
            return;
        }
        // 关系数据库信息
        if (sf.getDblinkage().getDBRecordlinkageList() == null) {
            return;
        }
        String field; // 表名
        DBRecordlinkage rl;
        // Only the first linkage entry is shown, even if the list holds more.
        rl = sf.getDblinkage().getDBRecordlinkageList().
            elementAt(0);
        field = rl.getTableName();
        if (field != null) {
            this.tableNameTextField.setText(field);
        }
        String sysName = rl.getSysName();
        String bobName = rl.getAppName();
        // The database name comes from the linkage as a whole, not from the record entry, and also
        // selects the matching item in the panel's bob combo box.
        String dbName = sf.getDblinkage().getDBName();
        if (sysName != null) {
            this.sysNameTextField.setText(sysName);
        }
        if (bobName != null) {
            this.bobTextField.setText(bobName);
        }
        if (dbName != null) {
            dbNameTextField.setText(dbName);
            this.keyWordPanel.bobComboBox.setSelectedItem(dbName);
        }
        if (field != null) {
            this.keyWordPanel.tableComboBox.setSelectedItem(field);
        }

    }

    /**
     * 通过模板文件找到该模板并显示该模板中与此模板有关的数
     * 据库信息。
     *
     * @param sf SavedFile 取得的模板文件
     */
    public void init(SavedFile sf) {
        // Works like the name-based init but starts from a file already in hand. It also puts the
        // record linkage's keyword field name, when present, into the record field, replacing any
        // text there.
        if (sf.getFigElements().size() == 0) {
            return;
        }
        // 关系数据库信息
        if (sf.getDblinkage().getDBRecordlinkageList() == null) {
            return;
        }
        String field; // 表名
        DBRecordlinkage rl;
        rl = sf.getDblinkage().getDBRecordlinkageList().
            elementAt(0);
        field = rl.getTableName();
        if (field != null) {
            this.tableNameTextField.setText(field);
        }
        String sysName = rl.getSysName();
        String bobName = rl.getAppName();
        String dbName = sf.getDblinkage().getDBName();
        String keyWordField = rl.getKeywordFieldName();

        if (sysName != null) {
            this.sysNameTextField.setText(sysName);
        }
        if (bobName != null) {
            this.bobTextField.setText(bobName);
        }
        if (dbName != null) {
            dbNameTextField.setText(dbName);
            this.keyWordPanel.bobComboBox.setSelectedItem(dbName);
        }
        if (field != null) {
            this.keyWordPanel.tableComboBox.setSelectedItem(field);
        }
        //若存在记录项关键字，则需显示之
        if(keyWordField!=null){
            this.keyWordTextField.setText(keyWordField);
        }

    }

    /**
     * Places the event source in the record field; the cast requires that source to be a String,
     * so an event from any other source throws.
     */
    public void actionPerformed(ActionEvent e) {
            this.keyWordTextField.setText((String) e.getSource());
    }
}


/**
 * Forwards Cancel clicks to the dialog's cancel handler, which clears the result flag and
 * disposes.
 */
class DataBaseLinkDialog_jButton1_actionAdapter
    implements ActionListener {
    private DataBaseLinkDialog adaptee;

    DataBaseLinkDialog_jButton1_actionAdapter(DataBaseLinkDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton1_actionPerformed(e);
    }
}


/**
 * Forwards OK clicks to the dialog's OK handler, which stores the record number, sets the result
 * flag and disposes.
 */
class DataBaseLinkDialog_jButton2_actionAdapter
    implements ActionListener {
    private DataBaseLinkDialog adaptee;

    DataBaseLinkDialog_jButton2_actionAdapter(DataBaseLinkDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton2_actionPerformed(e);
    }
}
