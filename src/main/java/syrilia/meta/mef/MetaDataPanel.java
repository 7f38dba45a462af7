/*
 * Builds a titled form for picking a data source: a system name, a BOB name within it and a table
 * of that BOB, plus a read-only keyword field. System names come from Context.getAllContexts(),
 * BOB names from IDTool.getAppNamesInContext and table names from IDTool.getTableNamesOfAppEng,
 * and each selection refills the next list down. The chosen values are kept in string fields and
 * read back through the getters. The database and field combos hold one fixed entry each and are
 * not placed on the panel.
 */
package syrilia.meta.mef;

import agency.message.base.IDTool;

import context.Context;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import support.DataClient;

public class MetaDataPanel
    extends JPanel
{
    DataClient linuxSocket;
    GridLayout gridLayout = new GridLayout();
    TitledBorder titledBorder1;
    JLabel jLabel1 = new JLabel();
    public JComboBox _database = new JComboBox();
    JLabel jLabel2 = new JLabel();
    public JComboBox _table = new JComboBox();
    GridLayout gridLayout1 = new GridLayout();
    JLabel jLabel3 = new JLabel();
    JLabel jLabel4 = new JLabel();
    public JComboBox _field = new JComboBox();
    public JTextField _keyword = new JTextField();
    private JLabel sysLabel = new JLabel("系统名");
    private JLabel bobLabel = new JLabel("BOB名");
    private JComboBox sysNameComboBox = new JComboBox();
    private JComboBox bobNameComboBox = new JComboBox();

    private String hostName = "";
    private String appName = "";
    private String sysName = "";
    private String bobName = "";
    private String dbName = "";
    private String tableName = "";


    public MetaDataPanel()
    {
        try
        {
            // Any exception from building the form, not only a failed lookup, shows the same
            // warning dialog with a beep, and the panel stays as far as it got.
            jbInit();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            JOptionPane dlg = new JOptionPane("警告：数据库连接失败！");

            Toolkit.getDefaultToolkit().beep();
            dlg.createDialog(this, "警告").show();
        }
    }

    private void jbInit()
        throws Exception
    {

        gridLayout1.setVgap(10);
        jLabel1.setText("数据库名");
        this.setBorder(new TitledBorder("数据来源"));
        // gridLayout1 has 2 columns and 0 rows, so rows grow as needed and components fill it in
        // label-control pairs; the eight added below make four rows.
        this.setLayout(gridLayout1);
        gridLayout.setColumns(2);
        gridLayout.setRows(4);
        jLabel2.setText("表名");
        gridLayout1.setColumns(2);
        gridLayout1.setRows(0);
        jLabel3.setText("关键字名");

        jLabel4.setText("域名");
        _database.setMaximumSize(new Dimension(32767, 16));
        _database.setMinimumSize(new Dimension(124, 16));

        // Only the system, BOB, table and keyword rows are added, so _database and _field stay off
        // the panel.
        this.add(sysLabel, null);
        this.add(sysNameComboBox, null);
        this.add(bobLabel, null);
        this.add(bobNameComboBox, null);

        this.add(jLabel2, null);
        this.add(_table, null);
        this.add(jLabel3, null);
        this.add(_keyword, null);

        _keyword.setEditable(false);

        // The first item added to an empty combo becomes its selection, so these seeds give each
        // getter a value before any lookup.
        _table.addItem("analog");
        _field.addItem("value");
        _database.addItem("psbob");


        // Listeners are attached after the seeds, so seeding analog fires no table event.
        _table.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                table_itemStateChanged(e);
            }
        });
        _field.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                field_itemStateChanged(e);
            }
        });

        // These listeners exist before displaySysName runs, so adding the first system name
        // selects it and fires this handler, which sets sysName and fills the BOB list;
        // displayBobName then clears and refills that list.
        sysNameComboBox.addItemListener(new ItemListener()
                                        {
            public void itemStateChanged(ItemEvent e)
            {
                sysNameComboBox_itemStateChanged(e);
            }
        });
        sysNameComboBox.addPropertyChangeListener(new
                                                  PropertyChangeListener()
                                                  {
            public void propertyChange(PropertyChangeEvent e)
            {
                sysNameComboBox_propertyChange(e);
            }
        });
        bobNameComboBox.addItemListener(new ItemListener()
                                        {
            public void itemStateChanged(ItemEvent e)
            {
                bobNameComboBox_itemStateChanged(e);
            }
        });
        bobNameComboBox.addPropertyChangeListener(new
            PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent e)
            {
                bobNameComboBox_propertyChange(e);
            }
        });
        _table.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent e)
            {
                tableNameComboBox_propertyChange(e);
            }
        });

        Dimension listDimension = new Dimension(12, 16);

        // displaySysName must run first because displayBobName reads the selected system. With no
        // contexts that selection is null, the toString call throws, and the constructor shows its
        // warning.
        displaySysName();
        displayBobName();



    }

    private Vector getDbName()
    {
        return new Vector();
    }

    private void displayDbName()
    {
    }

    void getTableKey(String tableName, String fieldName1)
    {
    }

   void getTableName()
    {
        Vector row;
        try
        {
           // Table names are looked up for the current bobName and appended to _table without
           // clearing it, so callers clear the list first. On a failed lookup the trace is printed
           // and the list is left unchanged.
           row = IDTool.getTableNamesOfAppEng(bobName);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return;
        }

        for (int i = 0; i < row.size(); i++)
        {
            _table.addItem((String) row.elementAt(i));
        }
    }

    public void setAllBox()
    {

        // Rebuilds the table list from scratch for the current bobName, then calls setField.
        _table.removeAllItems();
        getTableName();
        setField();
    }


    public void setField()
    {
    }

    void database_itemStateChanged(ItemEvent e)
    {

    }

    void table_itemStateChanged(ItemEvent e)
    {
        if (e.getStateChange() == ItemEvent.SELECTED)
        {
            setField();
        }
    }

    void field_itemStateChanged(ItemEvent e)
    {

    }



    public String get_databaseName()
    {

        // Each getter calls toString on the current selection, so it throws when the combo has
        // nothing selected, as after a table list is cleared and the lookup returns nothing.
        return _database.getSelectedItem().toString();
    }

    public String get_tableName()
    {

        return _table.getSelectedItem().toString();
    }

    public String get_KeyWord()
    {
        return _keyword.getText();
    }

    public String get_field()
    {
        return _field.getSelectedItem().toString();
    }

    public void set_databaseName(String s)
    {
        _database.setSelectedItem(s);
    }

    public void set_tableName(String s)
    {
        _table.setSelectedItem(s);
    }

    public void set_KeyWord(String s)
    {
        _keyword.setText(s);
    }

    public void set_field(String s)
    {
        _field.setSelectedItem(s);
    }

    public void setHostName(String _hostName)
    {
        this.hostName = _hostName;
    }

    public String getHostName()
    {
        return hostName;
    }

    public void setAppName(String appName)
    {
        this.appName = appName;
    }

    public String getAppName()
    {
        return appName;
    }

    public void setSysName(String sysName)
    {
        this.sysName = sysName;
    }

    public String getSysName()
    {
        return sysName;
    }

    public void setbobName(String bobName)
    {
        this.bobName = bobName;
    }

    public String getBobName()
    {
        return bobName;
    }

    private void displaySysName()
    {
        ArrayList cts = Context.getAllContexts();
                if (cts.size() > 0) {
                    Context[] cc = new Context[cts.size()];
                    cc = (Context[]) cts.toArray(cc);
                    for (int t = 0; t < cc.length; t++) {
                        String text = cc[t].getContextName();
                        sysNameComboBox.addItem(text);
                    }
                }
        
        
    }

    private void displayBobName()
    {
        // Reads the selection straight from the combo rather than from sysName, and replaces the
        // BOB list.
        String selected = sysNameComboBox.getSelectedItem().toString();
        bobNameComboBox.removeAllItems();
        ArrayList cts = (ArrayList) IDTool.getAppNamesInContext(selected);
        for (Iterator it = cts.iterator(); it.hasNext();)
				{
         String text = (String) it.next();
         bobNameComboBox.addItem(text);

				}
    }

    void sysNameComboBox_itemStateChanged(ItemEvent e)
    {
        if (e.getStateChange() == ItemEvent.SELECTED)
        {
            sysName = sysNameComboBox.getSelectedItem().toString();
            // Items are cleared only when something is selected; the deselect event this fires is
            // ignored by the BOB handler, which reacts only to SELECTED.
            if (bobNameComboBox.getSelectedItem() != null)
            {
                bobNameComboBox.removeAllItems();
            }
            refreshAppName();
        }

    }

    public void refreshAppName()
    {
        // Uses the sysName field and appends without clearing, so a direct second call lists each
        // BOB name twice.
        ArrayList cts = (ArrayList) IDTool.getAppNamesInContext(sysName);
        for (Iterator it = cts.iterator(); it.hasNext();)
				{
         String text = (String) it.next();
         bobNameComboBox.addItem(text);

				}
    }

    void bobNameComboBox_itemStateChanged(ItemEvent e)
    {
        if (e.getStateChange() == ItemEvent.SELECTED)
        {
            // A new BOB selection clears the table list and reloads it; the first table added
            // becomes selected and fires table_itemStateChanged.
            bobName = bobNameComboBox.getSelectedItem().toString();
            if (_table.getSelectedItem() != null)
            {
                _table.removeAllItems();
            }
            getTableName();
            setField();
        }
    }


    void sysNameComboBox_propertyChange(PropertyChangeEvent e)
    {

        if (sysNameComboBox.getSelectedItem() != null)
        {
            sysName = sysNameComboBox.getSelectedItem().toString();
        }

        getAppName();
    }

    void bobNameComboBox_propertyChange(PropertyChangeEvent e)
    {


        if (bobNameComboBox.getSelectedItem() != null)
        {
            bobName = bobNameComboBox.getSelectedItem().toString();
        }

        displayDbName();
    }

    void dbNameComboBox_propertyChange(PropertyChangeEvent e)
    {

        if (_database.getSelectedItem() != null)
        {
            // Copies the database selection into dbName, then appends the table names for the
            // current bobName.
            dbName = _database.getSelectedItem().toString();
        }

        getTableName();
    }

    void tableNameComboBox_propertyChange(PropertyChangeEvent e)
    {
    }



    public void init(String hostName, String sysName, String bobName,
                     String dbName, String tableName)
    {
       // Stores the host, system and BOB names without touching their combos, and does not store
       // dbName. set_tableName selects the table only if it is already in the non-editable list.
       setHostName(hostName);
        setSysName(sysName);
        setbobName(bobName);
        set_tableName(tableName);

    }

    public JComboBox getSysComboBox()
    {
        return sysNameComboBox;
    }

    public JComboBox getBobComboBox()
    {
        return bobNameComboBox;
    }

}
