/*
 * Edits the record numbers a FigMeta uses for its database link, with one tab per item of the
 * given Editor. Each tab shows the item's names read-only plus one editable record field that also
 * accepts drops, and these fields are kept in _textFields in tab order, so index i matches tab i
 * and editor item i. Existing records prefill the fields. OK checks that every field is filled and
 * writes the values back through meta.setRecords. A KeyWordDialogMeta panel below the tabs is set
 * up from the selected tab by prepaired_DBDialog.
 */
package syrilia.picture;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import syrilia.SwingDialog;
import syrilia.dynamic.RecordStoreForMeta;
import syrilia.fig.FigMeta;
import syrilia.gui.component.EditPopupMenuTextField;
import syrilia.meta.mef.Editor;
import syrilia.meta.mef.ItemInfo;
import syrilia.picture.interaction.DragAndDropManager.DropReceiverManager;
import syrilia.picture.interaction.DragAndDropManager.TextFieldTargetAdapter;

/**
 * BOB DBLMetaDialog
 */

public class DBLMetaDialog extends SwingDialog implements ActionListener {

    /**
     * Created after the tabs, so it is still null while the tabs are being added.
     */
    KeyWordDialogMeta recordDialog;
    JPanel _mainPanel = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel _buttonPanel = new JPanel();
    JButton _cancelButton = new JButton();
    JButton _okButton = new JButton();
    JTabbedPane _tabbedPane = new JTabbedPane();
    BaseFrame _baseFrame;
    /**
     * One record field per tab, appended by dataPanel in the order the tabs are added.
     */
    Vector _textFields = new Vector();
    /**
     * Sized to the number of editor items; filled only when OK passes validation.
     */
    String keywordValueArray[];
    /**
     * True only after OK succeeded; cancelling leaves it false.
     */
    boolean isOK = false;
    Editor _editor;
    JPanel jPanel1 = new JPanel();
    GridLayout gridLayout1 = new GridLayout();
    JPanel jPanel2 = new JPanel();
    private FigMeta meta;
    private RecordStoreForMeta store = null;
    private BorderLayout borderLayout2 = new BorderLayout();

    public DBLMetaDialog(Editor editor, BaseFrame baseFrame, FigMeta meta) {
        super(baseFrame, "建立数据库连接", false);    //super为父类的构造函数
        this.meta = meta;
        // A failure while building components is only printed, and pack still runs on whatever was
        // built.
        try {
            _baseFrame = baseFrame;
            _editor = editor;
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.pack();
    }

    //Component initialization
    private void jbInit() throws Exception {
        this.setTitle("图元数据库连接");
        _mainPanel.setLayout(borderLayout1);
        _cancelButton.setText("取消");
        _okButton.setText("确定");
        _tabbedPane.addChangeListener(new javax.swing.event.ChangeListener() {

            public void stateChanged(ChangeEvent e) {
                _tabbedPane_stateChanged(e);
            }
        });
        jPanel1.setLayout(gridLayout1);
        jPanel2.setLayout(borderLayout2);
        gridLayout1.setHgap(10);
        this.getContentPane().add(_mainPanel);
        _mainPanel.add(_buttonPanel, BorderLayout.SOUTH);
        _buttonPanel.add(_okButton, null);
        _buttonPanel.add(_cancelButton, null);
        _okButton.addActionListener(this);
        _cancelButton.addActionListener(this);
        _mainPanel.add(jPanel1, BorderLayout.CENTER);
        jPanel1.add(_tabbedPane, null);
        jPanel1.add(jPanel2, null);

        //set the dialog with the information in the meta
        if (meta.getRecords() == null || meta.getRecords().length == 0) {
            // No records, or a single empty string, counts as a new link, so the tabs are built
            // with empty record fields.
            initDialog();
        } else if (meta.getRecords().length == 1 && meta.getRecords()[0].equals("")) {
            initDialog();
        } else {
            // Otherwise records are matched to tabs by position and must have at least one entry
            // per editor item.
            initDialog(meta.getRecords());
        }

        recordDialog = new KeyWordDialogMeta(_baseFrame);

        jPanel2.add(recordDialog, BorderLayout.SOUTH);
    }

    private void initDialog() {
        // Without an editor no tabs or fields are built and keywordValueArray stays null.
        if (_editor == null) {
            return;
        }
        Vector vct = _editor.getItemVector();
        keywordValueArray = new String[vct.size()];
        for (int index = 0; index < vct.size(); index++) {
            ItemInfo info = (ItemInfo) vct.elementAt(index);
            JPanel panel = dataPanel(info);
            _tabbedPane.add(info.getTitle(), panel);
        }
    }

    private void initDialog(String[] _records) {
        if (_editor == null) {
            return;
        }
        Vector vct = _editor.getItemVector();
        keywordValueArray = new String[vct.size()];
        for (int index = 0; index < vct.size(); index++) {
            ItemInfo info = (ItemInfo) vct.elementAt(index);
            JPanel panel = dataPanel(info);
            // The field just added by dataPanel is the last one in _textFields, so it belongs to
            // this tab and receives _records[index].
            _tabbedPane.add(info.getTitle(), panel);
            ((JTextField) _textFields.get(_textFields.size() - 1)).setText(_records[index]);
        }
    }

    private JPanel dataPanel(ItemInfo info) {
        JPanel panel = new JPanel();
        GridLayout lay = new GridLayout();
        // With 15 rows and no fixed column count, the grid derives its columns from the component
        // count: the 18 components added below give (18 + 14) / 15 = 2 columns.
        lay.setRows(15);
        panel.setLayout(lay);
        JLabel bobName = new JLabel("BOB模板名：");
        JLabel tabName = new JLabel("表名：");
        JLabel logicName = new JLabel("记录号：");
        JLabel sysName = new JLabel("系统名：");
        JLabel dbName = new JLabel("数据库名：");
        JTextField bob = new JTextField();
        JTextField db = new JTextField();
        JTextField name = new JTextField();
        JTextField sys = new JTextField();
        EditPopupMenuTextField log = new EditPopupMenuTextField();
        // The record field is the only component registered as a drop target, and its adapter is
        // tied to this dialog's meta.
        TextFieldTargetAdapter adapter = new TextFieldTargetAdapter(log);
        adapter.setFigMeta(meta);
        DropReceiverManager.registorDropReceiver4Com(log, adapter);
        _textFields.add(log);


        JRadioButton bu1 = new JRadioButton("实时数据库", true);
        JRadioButton bu2 = new JRadioButton("关系数据库");
        ButtonGroup bg = new ButtonGroup();
        bg.add(bu1);
        bg.add(bu2);
        // The second choice is disabled, so the first, preselected one is the only option a user
        // can pick.
        bu2.setEnabled(false);
        
        panel.add(sysName);
        panel.add(bob);
        panel.add(new JPanel());
        panel.add(new JPanel());
        panel.add(bobName);
        panel.add(db);
        panel.add(new JPanel());
        panel.add(new JPanel());        
        panel.add(tabName);
        panel.add(name);
        panel.add(new JPanel());
        panel.add(new JPanel());        
        panel.add(logicName);
        panel.add(log);
        panel.add(new JPanel());
        panel.add(new JPanel());        
        panel.add(bu1);
        panel.add(bu2);

        // Every text field filled here from the ItemInfo is read-only; only the record field can
        // be edited.
        name.setText(info.getTableName());
        name.setEditable(false);
        bob.setText(info.getSysName());
        db.setText(info.getAppName());
        sys.setText(info.getDatabaseName());
        db.setEditable(false);
        bob.setEditable(false);
        sys.setEditable(false);
        return panel;
    }

    //actionPerformed
    public void actionPerformed(ActionEvent e) {
        Object obj = e.getSource();
        if (obj == _cancelButton) {
            cancelButton_Clicked(e);
        }
        if (obj == _okButton) {
            okButton_Clicked(e);
        }
    }

    /**
     * Cancel closes both dialogs without touching meta or isOK.
     */
    void cancelButton_Clicked(ActionEvent e) {
        this.dispose();
        if (recordDialog != null) {
            recordDialog.dispose();
        }
    }

    void okButton_Clicked(ActionEvent e) {
        //判断textfield里面是否存在空的JTextField
        for (int index = 0; index < _textFields.size(); index++) {
            // Any empty record field shows a warning, beeps and returns with the dialog still
            // open, isOK false and meta unchanged.
            if (((JTextField) _textFields.get(index)).getText().equals("")) {
                JOptionPane jOptionPane1 = new JOptionPane("警告：您没有定义数据源！");
                Toolkit.getDefaultToolkit().beep();
                jOptionPane1.createDialog(this, "警告").show();
                return;
            }
        }
        //把textfield里的信息保存到keywordValueArray[]
        isOK = true;
        // Relies on keywordValueArray and _textFields having the same length, with one entry for
        // each editor item.
        for (int index = 0; index < keywordValueArray.length; index++) {
            JTextField field = (JTextField) _textFields.elementAt(index);
            keywordValueArray[index] = field.getText();
        }
        // Stores the same array that getKeywordValueArray returns.
        meta.setRecords(keywordValueArray);

        this.dispose();
        if (recordDialog != null) {
            recordDialog.dispose();
        }
    }

    public boolean isOK() {
        return isOK;
    }

    public String[] getKeywordValueArray() {
        return keywordValueArray;
    }

    /**
     * The pack call in the constructor uses this fixed 260 by 220 size.
     */
    public java.awt.Dimension getPreferredSize() {
        return new Dimension(260, 220);
    }

    public void set_baseFrame(BaseFrame baseFrame) {
        this._baseFrame = baseFrame;
    }

    public void set_current_Table(String tableName) {
        // Writes into the record field of the selected tab; with no tabs the index is -1 and the
        // lookup throws.
        int index = this._tabbedPane.getSelectedIndex();
        ((JTextField) _textFields.get(index)).setText(tableName);
    }

    /**
     * Reads from the editor item at the selected tab's index, which matches because tabs are added
     * in item order.
     */
    public String get_current_dataBaseName() {
        int index = this._tabbedPane.getSelectedIndex();
        return ((ItemInfo) _editor.getItemVector().get(index)).getDatabaseName();
    }

    public String get_current_tableName() {
        int index = _tabbedPane.getSelectedIndex();
        return ((ItemInfo) _editor.getItemVector().get(index)).getTableName();
    }

    /**
     * Must run after construction, since recordDialog is created in jbInit; it points the record
     * panel at the selected tab's database and table and locks both choices so only the factory
     * choice stays open.
     */
    public void prepaired_DBDialog() {
        recordDialog.bobComboBox.setSelectedItem(get_current_dataBaseName());
        recordDialog.tableComboBox.setSelectedItem(get_current_tableName());
        //数据库名和表名由当前页签决定，锁定对应的组合框
        recordDialog.bobComboBox.setEnabled(false);
        recordDialog.tableComboBox.setEnabled(false);

        recordDialog.factoryComboBox.setEnabled(true);
    }

    void _tabbedPane_stateChanged(ChangeEvent e) {
        if (recordDialog != null) {
            if (recordDialog.isVisible()) {
            }
        }
    }
}
