/*
 * Builds a Swing panel for picking a key from a real-time database table. Three stacked combo
 * boxes choose a database, a table and a plant, and a two-column grid of code and description sits
 * below them. Construction opens the SCADA resource through DataClient, lays out the widgets, then
 * fills the database, table and plant lists in that order, because the table list is looked up by
 * the current database name. The query and filter buttons load rows for the current table, by
 * plant or not depending on queryByFactory, and swap in a new JTable. A double click on a row
 * passes that row's first cell to the listener given at construction.
 */
package syrilia.picture;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;

import syrilia.StartApplication;
import syrilia.util.UnEditTableModel;

import support.DataClient;

/**
 * Shared state sits in the current* and first* fields, which the combo handlers update and the
 * query methods read.
 */
public class KeyWordPanel extends JPanel
{
    BorderLayout borderLayout1 = new BorderLayout();
    BaseFrame baseFrame;
    JPanel panel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JScrollPane jScrollPane1 = new JScrollPane();
    /**
     * Replaced by a new instance on every displayTableData call, so any reference to it held
     * elsewhere goes stale after a query.
     */
    JTable jTable1;
    /**
     * Resource handle returned by DataClient.SSIRTDBOpen; stays null if the open call throws.
     */
    private String id;
    JPanel jPanel1 = new JPanel();
    JPanel jPanel3 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jPanel5 = new JPanel();
    public JComboBox factoryComboBox = new JComboBox();
    public JComboBox tableComboBox = new JComboBox();
    public JComboBox bobComboBox = new JComboBox();
    GridLayout gridLayout1 = new GridLayout();
    BorderLayout borderLayout3 = new BorderLayout();
    JPanel keyWordPanel = new JPanel();
    JPanel tablePanel = new JPanel();
    JPanel bobPanel = new JPanel();
    BorderLayout borderLayout4 = new BorderLayout();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    BorderLayout borderLayout5 = new BorderLayout();
    BorderLayout borderLayout6 = new BorderLayout();
    /**
     * First entry from the most recent database list fill; it becomes the current database name
     * even when the list is empty.
     */
    private String firstBobName = null;
    private String firstTableName = null;
    private String selectBobName = null;
    private String selectTableName = null;
    /**
     * Rows whose element 0 is a plant id and element 1 its description; getDcId reads it to map
     * the plant combo's index to an id.
     */
    private Vector currentFactoryVector = new Vector();
    private String currentTableName = null;
    private String currentBobName = null;
    private String [] tables = {"point", "analog" };
    JButton showBtn = new JButton();
    JButton queryBtn = new JButton();
    /**
     * Chooses which loader query and queryBtn_actionPerformed call: getTableDataByFactory when
     * true, getTableData when false.
     */
    private boolean queryByFactory =false;
    private Vector currentTableVector = new Vector();
    private boolean firstTableList = true;
    JLabel infoLabel = new JLabel();
    BorderLayout borderLayout7 = new BorderLayout();
    private BorderLayout borderLayout8 = new BorderLayout();
    private TitledBorder titledBorder1;
    private ActionListener keySelectionListener = null;//关键字选择事件响应

    /**
     * Any exception from jbInit is printed and swallowed, so the panel can end up only partly
     * built.
     */
    public KeyWordPanel(BaseFrame baseFrame, ActionListener _keySelectionListener)
    {
        this.baseFrame = baseFrame;
        this.keySelectionListener = _keySelectionListener;
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    private void jbInit() throws Exception
    {
        titledBorder1 = new TitledBorder("");
        factoryComboBox.setEnabled(false);
        try
        {
            // 取得SCADA系统实时数据库资源标识
            id = DataClient.SSIRTDBOpen("scada");
        }
        catch(Exception e)
        {
            System.out.println(e);
        }
        // The first model wraps the still-empty currentTableVector, so the grid starts with
        // headers only.
        UnEditTableModel tableModel = new UnEditTableModel(currentTableVector, title());
        jTable1 = new JTable(tableModel);
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // getColumn finds the column by its header value and throws IllegalArgumentException if
        // none matches, so this text must stay equal to the first header in title().
        jTable1.getColumn("编码").setPreferredWidth(50);
        jTable1.getColumn("编码").setWidth(50);

        panel1.setLayout(borderLayout1);
        jPanel2.setLayout(borderLayout2);
        jScrollPane1.setPreferredSize(new Dimension(120, 260));
        jScrollPane1.setMinimumSize(new Dimension(120, 240));
        jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
        jPanel1.setPreferredSize(new Dimension(4, 20));
        jPanel1.setLayout(borderLayout7);
        jPanel3.setLayout(borderLayout3);
        jTable1.setEnabled(false);
        jTable1.addMouseListener( new MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    jTable1_mousePressed(e);
                }
            });
        factoryComboBox.setPreferredSize(new Dimension(100, 20));
        tableComboBox.setPreferredSize(new Dimension(120, 20));
        // JComboBox fires this action when its selection changes through addItem or removeAllItems
        // too, not only on user picks.
        tableComboBox.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    tableComboBox_actionPerformed(e);
                }
            });
        bobComboBox.setPreferredSize(new Dimension(120, 20));
        bobComboBox.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    bobComboBox_actionPerformed(e);
                }
            });
        // One column of three rows stacks the database, table and plant panels top to bottom, in
        // the order they are added below.
        jPanel5.setLayout(gridLayout1);
        gridLayout1.setColumns(1);
        gridLayout1.setHgap(10);
        gridLayout1.setRows(3);
        gridLayout1.setVgap(13);
        keyWordPanel.setLayout(borderLayout4);
        jLabel1.setText("电厂");
        jLabel2.setText("表名");
        jLabel3.setText("数据库");
        bobPanel.setLayout(borderLayout5);
        tablePanel.setLayout(borderLayout6);
        
        
        showBtn.setText("查询");
        queryBtn.setText("模糊查询");
        showBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e){
                showBtn_actionPerformed(e);
            }
        });
        queryBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e){
                queryBtn_actionPerformed(e);
            }
        });
        tablePanel.setPreferredSize(new Dimension(171, 35));
        jPanel5.setPreferredSize(new Dimension(171, 140));
        infoLabel.setPreferredSize(new Dimension(0, 20));
        this.setLayout(borderLayout8);
        panel1.setBorder(BorderFactory.createEtchedBorder());
        this.add(panel1, BorderLayout.CENTER);
        panel1.add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(infoLabel, BorderLayout.CENTER);
        panel1.add(jPanel2, BorderLayout.NORTH);
        jPanel2.add(jPanel3, BorderLayout.CENTER);
        jPanel3.add(jPanel5, BorderLayout.CENTER);
        jPanel5.add(bobPanel, null);
        bobPanel.add(jLabel3, BorderLayout.NORTH);
        bobPanel.add(bobComboBox, BorderLayout.CENTER);
        jPanel5.add(tablePanel, null);
        tablePanel.add(jLabel2, BorderLayout.NORTH);
        tablePanel.add(tableComboBox, BorderLayout.CENTER);
        jPanel5.add(keyWordPanel, null);
        keyWordPanel.add(factoryComboBox, BorderLayout.WEST);
        keyWordPanel.add(jLabel1, BorderLayout.NORTH);
        keyWordPanel.add(queryBtn, BorderLayout.EAST);
        keyWordPanel.add(showBtn, BorderLayout.CENTER);
        panel1.add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(jTable1, null);
        // Order matters: displayBobName sets currentBobName, which displayTableName passes to
        // getTableName.
        displayBobName();
        displayTableName();
        displayPowerFactory();
        this.setSize(new Dimension(292, 362));
        this.show();

    }
    /**
     * Places the panel 300 pixels left of the screen's right edge and 600 above its bottom; on a
     * 1920x1080 screen that is (1620, 480).
     */
    public void setLocation()
    {
        this.setLocation(StartApplication.getCurrentScreenSize().width-300, StartApplication.getCurrentScreenSize().height-600);
    }
    private Vector getAppName()
    {
        return new Vector();
    }
    /**
     * Adds element 0 of each row to the database combo and records row 0's value. With no rows,
     * firstBobName keeps its old value (null at first) and that becomes the current name.
     */
    private void displayBobName()
    {
        Vector appVector = getAppName();
        if(appVector.size() != 0)
        {
            for(int i = 0;i < appVector.size();i++)
            {
                Vector tempVector = (Vector) appVector.elementAt(i);
                bobComboBox.addItem(tempVector.elementAt(0).toString());
                if(i==0) firstBobName = tempVector.elementAt(0).toString();
            }
        }
        setCurrentBobName(firstBobName);
    }
    private Vector getTableName(String appName)
    {
        return new Vector();
    }
    /**
     * Clears and refills the table combo only when the lookup returns rows; otherwise the old
     * items and the old firstTableName stay. It also runs on every database change.
     */
    private void displayTableName()
    {
        Vector tableNameVector = new Vector();
        tableNameVector = getTableName(currentBobName);
        if(tableNameVector.size() != 0)
        {
            tableComboBox.removeAllItems();
            for(int i = 0;i < tableNameVector.size();i++)
            {
                Vector tempVector = (Vector) tableNameVector.elementAt(i);
                tableComboBox.addItem(tempVector.elementAt(0).toString());
                if(i==0) firstTableName = tempVector.elementAt(0).toString();
            }
        }
        setCurrentTableName(firstTableName);
        setButtonEnabled();
    }
    private void setCurrentTableName(String tableName)
    {
        currentTableName = tableName;
    }
    private void  setCurrentBobName(String bobName)
    {
        currentBobName = bobName;
    }
    /**
     * Returns element 0 of each row as a string, in row order. Index i therefore lines up with
     * plant combo item i, since displayPowerFactory builds that combo from the same row order.
     * Each row needs at least two elements.
     */
    private Vector getDcId(Vector source)
    {
        Vector dcIdVector = new Vector();
        Vector desrVector = new Vector();
        if(source.size() !=0)
        {
            for(int i = 0;i < source.size();i++)
            {
                Vector tempVectro = (Vector) source.elementAt(i);
                dcIdVector.addElement(tempVectro.elementAt(0).toString());
                desrVector.addElement(tempVectro.elementAt(1).toString());
            }
        }
        return dcIdVector;
    }
    private Vector getPowerFactory()
    {
        return new Vector();
    }
    /**
     * Shows element 1 (the description) of each row, so the combo's item order follows the row
     * order.
     */
    private void displayPowerFactory()
    {
        Vector fatoryVector = getPowerFactory();
        if(fatoryVector.size() !=0)
        {
            factoryComboBox.removeAllItems();
            for(int i = 0; i < fatoryVector.size();i++)
            {
                Vector powerFactory = (Vector) fatoryVector.elementAt(i);
                factoryComboBox.addItem(powerFactory.elementAt(1).toString());
            }
        }
    }

    /**
     * getSelectedIndex returns -1 when nothing is selected, and elementAt then throws. Example:
     * selected index 2 with ids ["10","11","12"] returns "12"; the "0" default is always
     * overwritten.
     */
    private String getCurrentDcId(Vector dcIdVector)
    {
        String currentDcId = "0";
        currentDcId = dcIdVector.elementAt(factoryComboBox.getSelectedIndex()).toString();

        return currentDcId;

    }
    /**
     * Column 0 is the code and column 1 the description; the double-click handler and the filter
     * both read column 0.
     */
    private static Vector title()
    {
        String ID = "编码";
        String NAME = "描述";
        Vector nameVector = new Vector();
        nameVector.addElement(ID);
        nameVector.addElement(NAME);
        return nameVector;
    }
    /**
     * Attribute names in the same order as the two display columns.
     */
    private static Vector st_attrib()
    {
        Vector Vector = new Vector();
        Vector.add(new String("id"));
        Vector.add(new String("descr"));
        return Vector;
    }
    /**
     * Acts only on the press with click count 2. The event's source is the key string, with id 0
     * and an empty command, so the listener must read getSource.
     */
    void jTable1_mousePressed(MouseEvent e)
    {
        if(e.getClickCount() == 2)
        {
            int row = jTable1.getSelectedRow();
            
            String keyName = jTable1.getValueAt(row, 0).toString();

            if(keySelectionListener != null)
            {
            	keySelectionListener.actionPerformed(new ActionEvent( keyName, 0,""));
            }
        }
    }
    private void setButtonEnabled()
    {
    }
    private Vector getTableDataByFactory(String tableName, String dcId)
    {
    	return new Vector();
    }
    private Vector getTableData(String tableName)
    {
        Vector tableDataVector = new Vector();
        // currentBobName may be null here when no database name was ever set.
        if("teldb".equals(getCurrentBobName()))
        {
        }
        return tableDataVector;
    }
    /**
     * Builds a fresh JTable rather than swapping the model, so the mouse listener has to be
     * attached again. The auto-resize mode, column width and disabled state set in jbInit are not
     * reapplied to the new table.
     */
    private void displayTableData(Vector tableDataVector)
    {
        jTable1.removeAll();
        jScrollPane1.getViewport().remove(jTable1);
        UnEditTableModel tableModel = new UnEditTableModel(tableDataVector, title());
        jTable1 = new JTable(tableModel);
        jTable1.addMouseListener( new MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    jTable1_mousePressed(e);
                }
            });
        jScrollPane1.getViewport().add(jTable1);
    }

    private void setCurrentFactoryVector(Vector factoryVector)
    {
        currentFactoryVector = factoryVector;
    }

    /**
     * Returns without querying when the dialog is cancelled (null) or the input is blank.
     * Otherwise it keeps rows whose first cell starts with the trimmed input: " 10 " keeps "1001"
     * but drops "2100".
     */
    void queryBtn_actionPerformed(ActionEvent e)
    {
        String matchName = JOptionPane.showInputDialog(this, "输入过滤字符串", "");
        if(matchName == null || matchName.trim().equals("")) return;
        Vector tableDataVector = new Vector();
        Vector displayDataVector= new Vector();
        if(queryByFactory)
        {
            String dcId = "0";
            // Plant id at the plant combo's current index, looked up in currentFactoryVector.
            dcId = getCurrentDcId(getDcId(currentFactoryVector));
            tableDataVector = getTableDataByFactory(currentTableName, dcId);
        }
        else
        {
            tableDataVector = getTableData(currentTableName);
        }
        for(int i = 0; i < tableDataVector.size(); i++)
        {
            Vector tempVector = (Vector) tableDataVector.get(i);
            String tempName = tempVector.get(0).toString();
            if(tempName.startsWith(matchName.trim()))
            {
                displayDataVector.addElement(tempVector);
            }
        }
        displayTableData(displayDataVector);
        setInfo("模糊查询");

    }

    void showBtn_actionPerformed(ActionEvent e)
    {
        query();
    }
    /**
     * Loads every row of the current table with no filter and reports the action in the status
     * label.
     */
    private void query()
    {
        Vector tableDataVector = new Vector();
        if(queryByFactory)
        {
            String dcId = "0";
            dcId = getCurrentDcId(getDcId(currentFactoryVector));
            tableDataVector = getTableDataByFactory(currentTableName, dcId);
        }
        else
        {
           tableDataVector = getTableData(currentTableName);
        }
        
        displayTableData(tableDataVector);
        setInfo("查询");
    }

    /**
     * After removeAllItems the combo has no selection, so getSelectedItem can return null and
     * toString throws. The catch then falls back to the first table name from the last list fill.
     */
    void tableComboBox_actionPerformed(ActionEvent e)
    {
        firstTableList = false;
        try
        {
            selectTableName = tableComboBox.getSelectedItem().toString();
        }
        catch(Exception ex)
        {
            selectTableName = firstTableName;
        }
        setCurrentTableName(selectTableName);
        setButtonEnabled();
        setInfo("选择表：" + currentTableName);
    }

    /**
     * Changing the database reloads the table list. That refill fires the table combo's handler,
     * which resets currentTableName to the new selection.
     */
    void bobComboBox_actionPerformed(ActionEvent e)
    {
        selectBobName = bobComboBox.getSelectedItem().toString();
        setCurrentBobName(selectBobName);
        displayTableName();
        setInfo("选择数据库：" + currentBobName);
    }
    private void setInfo(String info)
    {
        infoLabel.setText(info);
    }
    /**
     * Restores the three selections remembered by the library dialog only when all three are
     * non-null, then runs a full query. The database is selected first, because that selection
     * refreshes the table list before the table name is chosen.
     */
    private void initFirstLooking()
    {
        if(baseFrame.getMainToolBar().getPrimitiveLiberaryDialog().firstBobName != null && baseFrame.getMainToolBar().getPrimitiveLiberaryDialog().firstTableName != null && baseFrame.getMainToolBar().getPrimitiveLiberaryDialog().firstFactoryName != null)
        {
            bobComboBox.setSelectedItem(baseFrame.getMainToolBar().getPrimitiveLiberaryDialog().firstBobName);
            tableComboBox.setSelectedItem(baseFrame.getMainToolBar().getPrimitiveLiberaryDialog().firstTableName);
            factoryComboBox.setSelectedItem(baseFrame.getMainToolBar().getPrimitiveLiberaryDialog().firstFactoryName);
        }
        query();
    }
    /**
     * Returns the current selection rather than a stored first value, and throws when the combo
     * has no selection. The same holds for the two getters below.
     */
    public String getFirstBobName()
    {
        return (bobComboBox.getSelectedItem().toString());
    }
    public String getFirstTableName()
    {
        return (tableComboBox.getSelectedItem().toString());
    }
    public String getFirstFactoryName()
    {
        return (factoryComboBox.getSelectedItem().toString());
    }
    /**
     * Null until a database name has been set.
     */
    public String getCurrentBobName()
    {
        return currentBobName;
    }

}
