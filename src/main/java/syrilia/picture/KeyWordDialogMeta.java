/*
 * Builds a panel for choosing a record code from a real-time database: the user picks a database,
 * then a table, and for some tables a factory, and a query fills a read-only table with code and
 * description columns. The selection handlers share currentBobName, currentTableName,
 * queryByFactory and currentFactoryVector. Choosing a database reloads the table list, choosing a
 * table decides whether the factory filter applies, and query reads all of these. A double click
 * on a result row sends its code to whichever database views on baseFrame are open and reports it
 * on the info line.
 */
package syrilia.picture;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import syrilia.PicGlobals;
import syrilia.StartApplication;
import syrilia.util.UnEditTableModel;

import support.DataClient;

public class KeyWordDialogMeta extends JPanel
{
    BaseFrame baseFrame;
    JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel2 = new JPanel();
    JScrollPane jScrollPane1 = new JScrollPane();
    JTable jTable1;
    private String id;
    private ImageIcon upIcon = new ImageIcon("images/toggleUp.gif");
    private ImageIcon downIcon = new ImageIcon("images/toggleDown.gif");
    JPanel jPanel1 = new JPanel();
    JPanel jPanel3 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    /**
     * Socket client taken from PicGlobals at construction; jbInit uses it to open the scada
     * database and keeps the returned handle in id.
     */
    DataClient linuxSocket;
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
    private String firstBobName = null;
    private String firstTableName = null;
    private String selectBobName = null;
    private String selectTableName = null;
    /**
     * Factory rows, each a Vector whose element 1 is the label shown in the factory box and whose
     * element 0 goes into getDcId's result; replaced only when a non-empty factory list is loaded.
     */
    private Vector currentFactoryVector = new Vector();
    private String currentTableName = null;
    private String currentBobName = null;
    /**
     * Names of the tables that allow a factory filter, read by setButtonEnabled.
     */
    private String[] tables ={"point","analog"};
    JButton queryButton = new JButton();
    private boolean queryByFactory = false;
    private Vector currentTableVector = new Vector();
    private boolean firstTableList = true;
    JLabel infoLabel = new JLabel();
    BorderLayout borderLayout7 = new BorderLayout();
    private BorderLayout borderLayout8 = new BorderLayout();

    /**
     * All layout and data loading happen in jbInit; its exceptions are printed, so construction
     * still returns a panel, possibly incomplete.
     */
    public KeyWordDialogMeta(BaseFrame baseFrame, String title,
                          boolean modal)
    {
        this.baseFrame = baseFrame;
        linuxSocket = PicGlobals.getLinuxSocket();
        try
        {
            jbInit();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public KeyWordDialogMeta(BaseFrame baseFrame)
    {
        this(baseFrame, "记录号",false);
    }
    void jbInit() throws Exception
    {
        try
        {
            // If opening fails, the error is printed, id stays null, and the rest of the setup
            // continues.
            id = linuxSocket.SSIRTDBOpen("scada");
        }
        catch (Exception exception)
        {
            System.out.println(exception);
        }
        // Stays disabled until setButtonEnabled sees a table that supports factory filtering.
        factoryComboBox.setEnabled(false);
        displayPowerFactory();
        // The first model wraps the still empty currentTableVector; later queries replace the
        // whole table in displayTableData.
        UnEditTableModel tableModel = new UnEditTableModel(currentTableVector,title());
        jTable1 = new JTable(tableModel);
        panel1.setLayout(borderLayout1);
        jPanel2.setLayout(borderLayout2);
        jScrollPane1.setPreferredSize(new Dimension(120, 260));
        jScrollPane1.setMinimumSize(new Dimension(120, 240));
        jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
        jPanel1.setPreferredSize(new Dimension(4, 20));
        jPanel1.setLayout(borderLayout7);
        jPanel3.setLayout(borderLayout3);
        jTable1.setEnabled(false);
        jTable1.addMouseListener(new java.awt.event.MouseAdapter(){
            @Override
            public void mousePressed(MouseEvent e){
                jTable1_mousePressed(e);
            }
        });
        factoryComboBox.setPreferredSize(new Dimension(120, 20));
        tableComboBox.setPreferredSize(new Dimension(120, 20));
        tableComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                tableComboBox_actionPerformed(e);
            }
        });
        bobComboBox.setPreferredSize(new Dimension(120, 20));
        bobComboBox.addActionListener(new java.awt.event.ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e){
                bobComboBox_actionPerformed(e);
            }
        });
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
        queryButton.setText("查询");
        queryButton.addActionListener(new java.awt.event.ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e){
                queryButton_actionPerformed(e);
            }
        });
        tablePanel.setPreferredSize(new Dimension(171, 35));
        jPanel5.setPreferredSize(new Dimension(171, 140));
        infoLabel.setPreferredSize(new Dimension(0, 20));
        this.setLayout(borderLayout8);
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
        keyWordPanel.add(factoryComboBox, BorderLayout.CENTER);
        keyWordPanel.add(jLabel1, BorderLayout.NORTH);
        keyWordPanel.add(queryButton, BorderLayout.EAST);
        panel1.add(jScrollPane1,  BorderLayout.CENTER);
        jScrollPane1.getViewport().add(jTable1, null);
        // Called after the combo listeners are attached: adding the first item to an empty
        // JComboBox selects it and fires its action listener, so bobComboBox_actionPerformed loads
        // the table list during setup.
        displayBobName();
        baseFrame.getMainToolBar().getPrimitiveLiberaryDialog();
        // setSelectedItem on a non-editable combo changes nothing when the item is not in its
        // list.
        if(PrimitiveLiberary.firstBobName==null){
        bobComboBox.setSelectedItem("psbob");
        }
        this.setLocation();
        this.setSize(new Dimension(268, 350));
        this.show();
    }

    public void setLocation()
    {
        // Places the panel 300 pixels left of the right edge and 600 above the bottom of the
        // current screen; on 1920x1080 that is (1620, 480).
        this.setLocation(StartApplication.getCurrentScreenSize().width-300,StartApplication.getCurrentScreenSize().height-600);
    }

    private Vector getAppName(){
        return new Vector();
    }

    /**
     * Takes element 0 of each row as a database name and remembers the first one; with an empty
     * list no item is added and currentBobName gets whatever firstBobName already holds, null at
     * first.
     */
    private void displayBobName()
    {
        Vector appName = getAppName();
        if(appName.size()!=0)
        {
            for(int i=0;i<appName.size();i++)
            {
                Vector temp = (Vector)appName.elementAt(i);
                bobComboBox.addItem(temp.elementAt(0).toString());
                if(i==0)
                {
                    firstBobName = temp.elementAt(0).toString();
                }
            }
        }
        setCurrentBobName(firstBobName);
    }

    private Vector getTableName(String bobName){
        return new Vector();
    }

    /**
     * The table box is cleared and refilled only when rows arrive; otherwise the old items stay
     * while currentTableName falls back to firstTableName, which may come from an earlier
     * database. setButtonEnabled then recomputes the factory filter for that name.
     */
    private void displayTableName()
    {
        Vector tableVector = new Vector();
        tableVector = getTableName(currentBobName);

        if(tableVector.size()!=0)
        {
            // Clearing the box fires tableComboBox_actionPerformed with no selection, which is why
            // that handler catches the failure and falls back to firstTableName.
            tableComboBox.removeAllItems();
            for(int i=0;i<tableVector.size();i++)
            {
                Vector table = (Vector)tableVector.elementAt(i);
                tableComboBox.addItem(table.elementAt(0).toString());
                if(i==0)
                {
                    firstTableName = table.elementAt(0).toString();
                }
            }
        }
        setCurrentTableName(firstTableName);
        setButtonEnabled();
    }

    private void setCurrentTableName(String currentTable)
    {
        currentTableName =  currentTable;
    }

    private void setCurrentBobName(String currentBob)
    {
        currentBobName = currentBob;
    }

    /**
     * Each row puts element 0 into the returned list and element 1 into a local list, in row
     * order, so index i here and index i of the factory box refer to the same row of the input.
     */
    private Vector getDcId(Vector factroyVector)
    {
        Vector name = new Vector();
        Vector id = new Vector();
        if(factroyVector.size()!=0)
        {
            for(int i=0;i<factroyVector.size();i++)
            {
                Vector dcvector = (Vector)factroyVector.elementAt(i);
                name.addElement(dcvector.elementAt(0).toString());
                id.addElement(dcvector.elementAt(1).toString());
            }
        }
        return name;
    }

    private Vector getPowerFactory(){
        return new Vector();
     }

    private void displayPowerFactory()
    {
        Vector factory = getPowerFactory();
        if(factory.size()!=0)
        {
            setCurrentFactoryVector(factory);
            factoryComboBox.removeAllItems();
            for(int i=0;i<factory.size();i++)
            {
                Vector vector = (Vector)factory.elementAt(i);
                // The box shows element 1 of each row in row order, so its selected index lines up
                // with getDcId's list.
                factoryComboBox.addItem(vector.elementAt(1).toString());
            }
        }
     }

    private String getCurrentDcId(Vector dcIdVector)
    {
        // Needs a selected factory: index -1 would throw, which is why query checks the index
        // first.
        return dcIdVector.elementAt(factoryComboBox.getSelectedIndex()).toString();
    }

    /**
     * Column headers for every table model here, in the order of the two values per row: code,
     * then description.
     */
    private static Vector title()
    {
        String recordName = "编码";
        String recordDesc = "描述";
        Vector st_attrib = new Vector();
        st_attrib.addElement(recordName);
        st_attrib.addElement(recordDesc);
        return st_attrib;
    }

    private static Vector st_attrib()
    {
         Vector v = new Vector();
         v.add(new String("id"));
         v.add(new String("descr"));
         return v;
    }
    void jTable1_mousePressed(MouseEvent e)
    {
        // Only a double click acts; the code is read from column 0 of the selected row.
        if(e.getClickCount() == 2)
        {
            int row = jTable1.getSelectedRow();
            String code = jTable1.getValueAt(row,0).toString();
            // Each open database view receives the code and a null view is skipped, so with
            // neither view open only the info line changes.
            if(baseFrame.dBLD != null)
            {//如果实时数据库界面打开
                baseFrame.dBLD.setKeyWordText(code);//在实时数据库界面显示选择的编码
            }
            if(baseFrame.dBLDMeta!=null){
                baseFrame.dBLDMeta.set_current_Table(code);
            }
            setInfo("选择记录号：" + code);
        }
    }

    private void setButtonEnabled()
    {
        // Both "point" and "analog" enable filtering by factory, and any other table is queried
        // whole. A null currentTableName counts as any other table.
        if(tables[0].equals(currentTableName))
        {
            factoryComboBox.setEnabled(true);
            queryByFactory = true;
        }
        else if (tables[1].equals(currentTableName))
        {
            factoryComboBox.setEnabled(true);
            queryByFactory = true;
        }
        else
        {
            queryByFactory = false;
            factoryComboBox.setEnabled(false);
        }
    }

    private Vector getTableDataByFactory(String tableName,String dcId)
    {
        return new Vector();
    }

    private Vector getTableData(String tableName)
    {
        return new Vector();
    }

    private void displayTableData(Vector data)
    {
        // The old table is removed and a new JTable on a fresh model is added; the double-click
        // listener has to be attached again because it belonged to the old instance.
        jTable1.removeAll();
        jScrollPane1.getViewport().remove(jTable1);
        UnEditTableModel model = new UnEditTableModel(data,title());
        jTable1 = new JTable(model);
        jTable1.addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                jTable1_mousePressed(e);
            }
        });
        jScrollPane1.getViewport().add(jTable1);
    }

    private void setCurrentFactoryVector(Vector factory)
    {
        currentFactoryVector = factory;
    }

    void queryButton_actionPerformed(ActionEvent e)
    {
        query();
    }

    private void query()
    {
        Vector vector = new Vector();
        // Filtering by factory uses the factory box's selected index into the list built from
        // currentFactoryVector. With no factory selected, the whole table is queried.
        if(queryByFactory && factoryComboBox.getSelectedIndex() >= 0)
        {
            String dcId = this.getCurrentDcId(getDcId(currentFactoryVector));
            vector = getTableDataByFactory(currentTableName,dcId);
        }
        else
        {
            vector = getTableData(currentTableName);
        }
        // The result replaces the table even when it is empty, clearing earlier rows.
        displayTableData(vector);
        setInfo("查询");
    }

    void tableComboBox_actionPerformed(ActionEvent e)
    {

        firstTableList = false;
        try
        {
            // getSelectedItem returns null while the box is empty, for example just after
            // removeAllItems, so toString throws and firstTableName is used instead.
            selectTableName = tableComboBox.getSelectedItem().toString();
        }
        catch (Exception ex)
        {
            selectTableName = firstTableName;
        }
        setCurrentTableName(selectTableName);
        setButtonEnabled();
        setInfo("选择表：" + this.currentTableName);
    }

    void bobComboBox_actionPerformed(ActionEvent e)
    {
        // Choosing a database reloads its tables, which resets currentTableName and the factory
        // filter before the info line is set.
        selectBobName = bobComboBox.getSelectedItem().toString();
        setCurrentBobName(selectBobName);
        displayTableName();
        setInfo("选择数据库：" + this.currentBobName);
    }

    private void setInfo(String info)
    {
        infoLabel.setText(info);
    }

    /**
     * 显示最初选择的信息
     */
    private void initFirstLooking()
    {
        // The stored choices are applied only when all three names are non-null, in database,
        // table, factory order, because selecting a database refills the table box and selecting a
        // table decides whether the factory filter applies.
        if(baseFrame.getMainToolBar().getPrimitiveLiberaryDialog().firstBobName!=null)
        {
            if(baseFrame.getMainToolBar().getPrimitiveLiberaryDialog().firstTableName!=null)
            {
                if(baseFrame.getMainToolBar().getPrimitiveLiberaryDialog().firstFactoryName!=null)
                {
                    bobComboBox.setSelectedItem(baseFrame.getMainToolBar().getPrimitiveLiberaryDialog().firstBobName);
                    tableComboBox.setSelectedItem(baseFrame.getMainToolBar().getPrimitiveLiberaryDialog().firstTableName);
                    factoryComboBox.setSelectedItem(baseFrame.getMainToolBar().getPrimitiveLiberaryDialog().firstFactoryName);
                }
            }
        }
        // The query runs whether or not the stored choices were applied.
        query();
    }
    public void dispose()
    {
    }

    public String getFirstBobName()
    {
        // Each of these getters needs an item selected in its box, since toString on a null
        // selection throws.
        return bobComboBox.getSelectedItem().toString();
    }

    public String getFirstTableName()
    {
        return tableComboBox.getSelectedItem().toString();
    }

    public String getFirstFactoryName()
    {
        return factoryComboBox.getSelectedItem().toString();
    }
}
