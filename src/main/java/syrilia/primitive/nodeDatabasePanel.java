/*
 * Swing panel with four linked drop-down lists (BOB name, database, table and field) filled from
 * DBTool and the DataClient returned by PicGlobals.getLinuxSocket. Each list depends on the one
 * above: choosing a BOB name reloads databases, a database reloads tables and a table reloads
 * fields. Item listeners do this, and they are attached once the first load is done. Callers read
 * and preset the choices through the get_ and set_ methods and can disable each list with the
 * set...Editable methods.
 */
package syrilia.primitive;

import context.Context;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import syrilia.PicGlobals;
import syrilia.SwingDialog;
import syrilia.dynamic.DBTool;

import support.DataClient;

public class nodeDatabasePanel extends JPanel {
    DataClient linuxSocket;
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

    /**
     * Passed as the system name to every DBTool query in this panel.
     */
    private final String SYSNAME = Context.REALTIME;

    public nodeDatabasePanel() {
        super();
        // Any exception from getting the socket or building the lists is caught here. The panel
        // then beeps and shows a warning dialog, and whatever was added before the failure stays.
        try {
            linuxSocket = PicGlobals.getLinuxSocket();
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane pane = new JOptionPane("警告：数据库连接失败！");
            Toolkit.getDefaultToolkit().beep();
            pane.createDialog(this, "警告").show();
        }
    }

    private void jbInit() throws Exception {
        gridLayout1.setVgap(10);
        jLabel1.setText("数据库名");
        this.setBorder(new TitledBorder("数据来源"));
        // gridLayout1 is the layout in use; with two columns and rows 0 it adds as many rows as
        // needed, so labels and boxes pair up row by row.
        this.setLayout(gridLayout1);
        gridLayout.setColumns(2);
        gridLayout.setRows(4);
        jLabel2.setText("表名");
        gridLayout1.setColumns(2);
        gridLayout1.setRows(0);
        jLabel4.setText("域名");
        _database.setMaximumSize(new Dimension(32767, 16));
        _database.setMinimumSize(new Dimension(124, 16));
        jLabel3.setText("BOB名");

        // The add order fixes the grid: each label lands in the left column beside its box.
        this.add(jLabel3, null);
        this.add(_bobname, null);
        this.add(jLabel1, null);
        this.add(_database, null);
        this.add(jLabel2, null);
        this.add(_table, null);
        this.add(jLabel4, null);
        this.add(_field, null);
        // Loading runs top-down, starting with BOB names, because each later list is queried with
        // the selection of the one before it; the first item added to an empty JComboBox becomes
        // its selection.
        dispalyBobName();
        displayDbName();
        getTableName();
        setAllBox();

        // Listeners are attached only after the initial fill, so loading the boxes above does not
        // fire these handlers.
        _bobname.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                bobName_itemStateChanged(e);
            }
        });

        _database.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                database_itemStateChanged(e);
            }
        });

        _table.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                table_itemStateChanged(e);
            }
        });
        _field.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                field_itemStateChanged(e);
            }
        });

        Dimension d = new Dimension(12, 16);

    }

    private Vector getDbName(String bob) {
        // The result is a Vector of row Vectors; displayDbName and dispalyBobName take the first
        // column of each row as the item text.
        return DBTool.getAllDBName(this.SYSNAME, bob);
    }

    private void displayDbName() {
        // Queried with the selected BOB name, so _bobname needs a selection first; an empty result
        // adds nothing and leaves _database without a selection.
        Vector data = this.getDbName(this.get_selectBobName());
        if (data.size() != 0) {
            for (int i = 0; i < data.size(); i++) {
                Vector v1 = (Vector) data.elementAt(i);
                this._database.addItem(v1.elementAt(0).toString());
            }
        }
    }

    /*
     * 得到应用名-BobName
     */
    private Vector getAppName() {
        return DBTool.getAllBOBName(this.SYSNAME);
    }

    private void dispalyBobName() {
        Vector data = this.getAppName();
        if (data.size() != 0) {
            for (int i = 0; i < data.size(); i++) {
                Vector v1 = (Vector) data.elementAt(i);
                this._bobname.addItem(v1.elementAt(0).toString());
            }
        }
    }

    void getTableKey(String dbName, String tableName) {
        Vector database = null;
        try {
            database = this.linuxSocket.getRTDBTableKey(dbName, tableName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /*
     * 根据数据库名得到表名
     */
    void getTableName() {
        Vector table = null;
        try {
            // Tables are fetched for the selected database. If the query throws, the method
            // returns and _table keeps the items it already had.
            table = this.linuxSocket.getRTDBTableName( (
                    String) this._database.getSelectedItem());

        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }

        for (int i = 0; i < table.size(); i++) {
            this._table.addItem( (String) table.elementAt(i));
        }
    }

    public void setAllBox() {
        // Items are cleared first because getTableName only appends.
        this._table.removeAllItems();
        this.getTableName();
        this.getTableKey( (String) this._database.getSelectedItem(), (String)
                          this._table.getSelectedItem());
        this.setField();
    }

    public void setField() {
        try {
            // Fields are rebuilt from scratch on every call; a failed query leaves the box empty
            // after this clear.
            this._field.removeAllItems();
            Vector table = this.linuxSocket.getRTDBNoMaskColumnNames( (
                    String)
                    this._database.getSelectedItem(),
                    (String) this._table.getSelectedItem());
            if (!table.isEmpty()) {
                for (int i = 0; i < table.size(); i++) {
                    this._field.addItem(table.get(i).toString());
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Appends every BOB name without removing existing items, so calling it on a filled box
     * repeats the names.
     */
    public void setBobName() {
        Vector table = this.getAppName();
        if (!table.isEmpty()) {
            for (int i = 0; i < table.size(); i++) {
                this._bobname.addItem( ((Vector) table.elementAt(i)).elementAt(0).toString());
            }

        }
    }

    void bobName_itemStateChanged(ItemEvent e) {
        // Rebuilds the chain below the BOB name. Emptying and refilling _database and _table also
        // fires their own listeners, so one change may load tables and fields more than once.
        _database.removeAllItems();
        this.displayDbName();
        _table.removeAllItems();
        this.getTableName();
        this.getTableKey( (String) this._database.getSelectedItem(), (String)
                          this._table.getSelectedItem());
        setField();
    }

    void database_itemStateChanged(ItemEvent e) {
        // The event type is not checked, so a single change runs this for both the deselect and
        // the select event.
        String _selectedItem = (String) this._database.getSelectedItem();
        // The selection is null while _database is empty, for example during removeAllItems in
        // bobName_itemStateChanged; the reload is skipped then.
        if (_selectedItem != null) {
            this._table.removeAllItems();
            this.getTableName();
            this.getTableKey(_selectedItem,
                             (String) this._table.getSelectedItem());
            setField();
        }

    }

    void table_itemStateChanged(ItemEvent e) {
        // There is no null check here, so while _table is being emptied a null table name goes to
        // getTableKey and setField.
        String db = (String) this._database.getSelectedItem();
        String table = (String) this._table.getSelectedItem();
        this.getTableKey(db, table);
        setField();
    }

    void field_itemStateChanged(ItemEvent e) {

    }

    public String get_selectBobName() {
        // Needs a selected item: toString is called on it directly, so an empty box throws
        // NullPointerException.
        return this._bobname.getSelectedItem().toString();
    }

    public String get_databaseName() {
        return this._database.getSelectedItem().toString();
    }

    public String get_tableName() {
        return this._table.getSelectedItem().toString();
    }

    public String get_field() {
        return this._field.getSelectedItem().toString();
    }

    /**
     * Returns the same value as get_selectBobName.
     */
    public String get_bob() {
        return this._bobname.getSelectedItem().toString();
    }

    public void set_databaseName(String name) {
        // On a non-editable JComboBox, setSelectedItem only selects a value already in the list. A
        // real change fires the item listeners, so presetting the database reloads tables and
        // fields.
        this._database.setSelectedItem(name);
    }

    public void set_tableName(String name) {
        this._table.setSelectedItem(name);
    }

    public void set_bobName(String name) {
        this._bobname.setSelectedItem(name);
    }

    public void set_field(String fieldname) {
        this._field.setSelectedItem(fieldname);
    }

    public void setBOBnameEditable(boolean b) {
        // Uses setEnabled, so a disabled box cannot be changed by the user, but its selection can
        // still be read.
        this._bobname.setEnabled(b);
    }

    public void setDBnameEditable(boolean b) {
        this._database.setEnabled(b);
    }

    public void setTableNameEditable(boolean b) {
        this._table.setEnabled(b);
    }

    public void setFieldNameEditable(boolean b) {
        this._field.setEnabled(b);
    }

}
