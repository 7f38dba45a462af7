/*
 * Edits the rows of one real-time database table in a Swing panel, reading and writing them
 * through a DataClient middle-layer connection. Construction runs jbInit, which calls contact to
 * load the table's tree node from a serialized resource and open the database. contact then reads
 * either a filtered set, the last 100 rows or one record by id, appends each row's parent relation
 * value and splits the rows into 50-row pages. The filter, restore, previous and next buttons
 * change which page sits in data and rebuild the grid through updateTable. Saving always takes row
 * 0 of the grid, inserts or updates the record and its row in the oo_r_<parent>_<table> relation
 * table, records id and pointid for the getters, and on success disposes the enclosing dialog. The
 * static parID and st fields are shared by every instance.
 */
package galnomex;

import agency.MidLayerAccessException;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import kd.mmi.tiertable.dbtable.DBTableField;
import kd.mmi.tiertable.editor.TierTableTreeNode;

import support.DBAttribute;
import support.DataClient;
import support.PopupListener;
import support.RTDBAttribute;
import support.SocketConnectAddress;

public class MainPanel
    extends JPanel
{
    BorderLayout borderLayout1 = new BorderLayout();
    /**
     * Supplies the database name passed to getRTDBColumnIdentifiers in contact.
     */
    Property p = new Property();
    boolean isApplet;
    /**
     * Filter pattern entry; updateTable refills it from the static st on every rebuild, and
     * pressing Enter in it runs the same filter as the filter button.
     */
    private JTextField jt = new JTextField("", 10);
    /**
     * Id of the saved record, set from row 0 column 1 at the end of a successful save and reset to
     * null by exit, so getID returns null after leaving without saving.
     */
    String id = null;
    public String pointTable = null;
    /**
     * Id in row 0 when the grid was last built or saved; the update path of save passes it to
     * saveRe as the old id.
     */
    String oldID = null;
    /**
     * Parent value of row 0 when an existing record is loaded, and the parent value after a save;
     * ifChanged reports a change whenever the two differ.
     */
    String oldparent = "";
    String newparent = "";
    /**
     * logic is the record's logical number passed to RTDBUpdate; sum is the page count set by
     * reAssemble, 0 meaning a single page of at most 50 rows; times is the index of the page the
     * next button will show.
     */
    int logic, sum, times;
    /**
     * Row values held between Copy and Paste; each paste clears it, so one copy pastes once.
     */
    Vector pasteVector;
    /**
     * Record written by the last save: on insert one slot per entry of columnNames, on update the
     * grid's data columns in grid order. Returned by getSelfRec.
     */
    Vector da = new Vector();
    Vector da1 = new Vector(); //存放父子关系的记录
    /**
     * Record the panel was opened with; contact uses its first element as the id to read. After a
     * save it is replaced by row 0's data columns.
     */
    Vector dfVector = null;
    /**
     * Copy of the opening record made before jbInit, so replacing dfVector later does not move the
     * baseline that isChanged compares against.
     */
    Vector oldVector = new Vector();

    /**
     * Whole table as read by RTDBRead, loaded lazily by save_actionPerformed and findRecord;
     * reback re-pages it and the first save checks new ids against its first column.
     */
    Vector compare = new Vector();
    /**
     * Pages produced by reAssemble; each element is a Vector of rows.
     */
    Vector showPart = new Vector();
    /**
     * Rows of the page on screen; updateTable builds the model from it.
     */
    Vector data = null;
    Vector bakdata = null;
    /**
     * Grid column identifiers: matched attributes in visible-field order, then the last attribute
     * of columnNames, then a synthetic parent column, so the last grid column carries the parent
     * value.
     */
    Vector newColumnNames = new Vector();
    /**
     * Names of the visible fields in the order the tree node lists them; used as the column list
     * for reads and updates of the table. name1 holds the matching DBTableField objects at the
     * same indexes.
     */
    Vector name = new Vector();
    String pointID = "";
    public String tableName;
    /**
     * True while row 0 is a new record to insert; contact sets it for list reads, addRow sets it
     * after adding the blank row, and a completed insert clears it.
     */
    boolean isInsert = false;
    /**
     * Guards the insert branch of save_actionPerformed so the record is built and inserted once;
     * reset to true when the insert fails.
     */
    boolean isFirst = true;
    boolean isSaved = false;
    /**
     * Result of isChanged after an update save; stays true otherwise.
     */
    boolean isChanged = true;
    /**
     * Set by save when the middle layer throws, and read by save_actionPerformed to keep the
     * dialog open.
     */
    private boolean saveFailed = false;
    DataClient linuxSocket, linuxSocket1;
    /**
     * dbID is the handle returned by RTDBOpen and passed to every later call on linuxSocket.
     */
    public String dbID, systemName, bobName, dataBaseName;
    ManageModel custom, custom2;
    ManageTable table, table2;
    /**
     * Attributes of every column of the table as returned by getRTDBColumnIdentifiers; the insert
     * path and exchange lay records out in this order.
     */
    Vector columnNames = null;
    /**
     * Tree node of the edited table, set by getTttn; its parent decides the relation table and the
     * depth of the filter lookup.
     */
    TierTableTreeNode tttn = null;
    JScrollPane tablePanel = null;
    JPanel ctPanel = new JPanel();
    public String parent = new String();
    /**
     * Popup rebuilt on every selection change in the grid.
     */
    final JPopupMenu popMenu = new JPopupMenu();
    JButton next = new JButton("下一屏");
    JButton last = new JButton("上一屏");
    JButton insert = new JButton("过滤");
    JButton save = new JButton("存储记录(Z)");
    JButton exit = new JButton("退出");
    JButton reback = new JButton("恢复");
    /**
     * Parent value that addRow puts in a new row's last column; being static, setParentID affects
     * every panel.
     */
    public static String parID = "";
    /**
     * Station or filter pattern; static, so setStation on one panel changes what every panel's
     * updateTable shows in its text field and what contact filters by.
     */
    public static String st = "";
    public static String oldTab = "";
    public static String oldValue = "";
    public static String oldSt = "";
    Vector name1 = new Vector();

    /**
     * Keeps a copy of df in oldVector before jbInit, since jbInit and later saves work from
     * dfVector. Constructors taking df read one record by df's first element; the others read a
     * list.
     */
    public MainPanel(String system, String bob, String dbName, String table_Name,
                     boolean applet,Vector df,String sta) {
        systemName = system;
        bobName = bob;
        dataBaseName = dbName;
        isApplet = applet;
        tableName = table_Name;
        dfVector = df;
        st = sta;

        // Copies element by element; a null df throws a NullPointerException here.
        for (int i = 0; i < dfVector.size(); i++){
	        oldVector.addElement(dfVector.get(i));
	    }

        // Any exception from building the panel is only printed, leaving a partly built panel.
        try {
            jbInit();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * dfVector stays null, which makes contact read a list instead of one record.
     */
    public MainPanel(String system, String bob, String dbName, String table_Name,
                     boolean applet,String sta) {
        systemName = system;
        bobName = bob;
        dataBaseName = dbName;
        isApplet = applet;
        tableName = table_Name;
        st = sta;

        try {
            jbInit();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public MainPanel(String system, String bob, String dbName, String table_Name,
                     boolean applet,Vector df) {
        this(system,bob,dbName,table_Name,applet,df,"");
    }

    public MainPanel(String system, String bob, String dbName, String table_Name,
                     boolean applet) {
        this(system,bob,dbName,table_Name,applet,"");
    }

    //控制界面生成顺序的命令
    void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        // contact must run first: it sets linuxSocket, dbID, data, name and newColumnNames, which
        // the model and updateTable read.
        this.contact();
        // This first model and table are placeholders; updateTable below replaces both and puts
        // its own table in the viewport.
        custom = new ManageModel();
        custom.mp = this;

        table = new ManageTable(custom, systemName, bobName, dataBaseName,
                                linuxSocket, tttn);
        table.mp = this;
        insert.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                insert_actionPerformed(e);
            }
        });
        exit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                exit_actionPerformed(e);
            }
        });
        save.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                save_actionPerformed(e);
            }
        });
        reback.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                reback_actionPerformed(e);
            }
        });
        last.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                last_actionPerformed(e);
            }
        });
        next.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                next_actionPerformed(e);
            }
        });
        jt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jt_actionPerformed(e);
            }
        });

        save.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent e){
                WhenSaveEnter(e);
            }
        });

        // Alt+Z presses the save button.
        save.setMnemonic(KeyEvent.VK_Z);

        tablePanel = new JScrollPane();
        tablePanel.getViewport().add(table, null);
        this.add(ctPanel, BorderLayout.CENTER);
        ctPanel.setLayout(new BorderLayout());
        ctPanel.add(tablePanel, java.awt.BorderLayout.CENTER);
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout());
        this.add(buttonPanel, BorderLayout.SOUTH);
        buttonPanel.add(jt);
        buttonPanel.add(insert);
        buttonPanel.add(reback);
        buttonPanel.add(save);
        buttonPanel.add(exit);
        buttonPanel.add(last);
        buttonPanel.add(next);
        // Display starts on page 0, so there is no page before it.
        last.setEnabled(false);

        // sum 0 means a single page; otherwise times 1 points next at page 1.
        if (sum == 0) {
            next.setEnabled(false);
        }
        else {
            times = 1;
        }
        updateTable();
        this.repaint();
        // Attached after updateTable, so it goes to the grid updateTable created; Ctrl+Enter
        // clicks save and runs the full save path.
        table.addKeyListener(new KeyAdapter(){
            public void keyReleased(KeyEvent e){
                if(e.getKeyCode() == KeyEvent.VK_ENTER && e.isControlDown()){
                    save.doClick();
                }
            }
        });
    }

    /**
     * Returns the same save button that Alt+Z and Ctrl+Enter trigger.
     */
    public JButton getDefaultButton(){
        return this.save;
    }
    
    public void contact() {

        // getTttn sets tttn as a side effect; the node's field list decides which columns are
        // shown and read.
        this.getTttn(tableName);
        TierTableTreeNode node = tttn;
        ArrayList list = node.getDBTable().getFields();

        for (int i = 0; i < list.size(); i++) {
            DBTableField field = (DBTableField) list.get(i);

            // Hidden fields are left out of both name and name1, which keeps the two lists
            // index-aligned.
            if (field.getVisible()) {
                name.add(field.getName());
                name1.add(field);
            }
        }
        try {
            linuxSocket = DataClient.getDataClient();
            // Rejects a table whose data source system, BOB or database differs from the
            // constructor arguments; the early return leaves dbID, data and newColumnNames unset.
            if (!systemName.equals( node.getDBTable().
                                   getDataSrc().getSystem().toString()) ||
                !bobName.equals( node.getDBTable().
                                getDataSrc().getBOB().toString()) ||
                !dataBaseName.equals( node.getDBTable().
                                     getDataSrc().getDB().toString())
                ) {
                JOptionPane.showMessageDialog(null,
                                              "所编辑图形单元对应的表名字不在制定的文件中!!",
                                              "message", JOptionPane.ERROR_MESSAGE);
                return;
            }
            // Opens against the edit server host; the handle is used by every later read and
            // write.
            dbID = linuxSocket.RTDBOpen("", SocketConnectAddress.
                                        getEditMidServerHostname(),
                                        node.getDBTable().
                                        getDataSrc().getSystem(),
                                        node.getDBTable().
                                        getDataSrc().getBOB(),
                                        node.getDBTable().
                                        getDataSrc().getDB());

            int count = linuxSocket.RTDBGetRecordNum(dbID, tttn.getTableName());
            // Without an opening record the panel shows a list and prepares a blank row for a new
            // record: the static st filter if set, else the last 100 rows when there are more than
            // 100, else every row. For example 250 rows give a read with start 150 and count 100.
            if (dfVector == null) {
                if (MainPanel.st.length() != 0) {
                    jt.setText(MainPanel.st);
                    data = getDataBySt();
                    isInsert = true;
                }
                else if (count > 100) {
                    data = linuxSocket.RTDBRead(dbID, tttn.getTableName(), name,count-100, 100);
                    isInsert = true;
                }
                else {
                    data = linuxSocket.RTDBRead(dbID, tttn.getTableName(), name);
                    isInsert = true;
                }
            }
            else {
                Vector temp = new Vector();
                data = new Vector();
                id = dfVector.get(0).toString();
                temp = linuxSocket.RTDBRead(dbID, tttn.getTableName(), id, this.name);
                if(temp.size()==0)
                    return;
                System.out.println("data = "+temp);
                // The last value of the read row is parsed as the record's logical number, which
                // RTDBUpdate needs on save.
                logic = Integer.parseInt(temp.get(temp.size() - 1).toString());
                data.add(temp.clone());
                isInsert = false;
            }

            // Each row gains one trailing parent value here, matching the synthetic parent column
            // added to newColumnNames below.
            appendRelate(data);

            // Only the first page is shown; showPart keeps the rest for next and last.
            showPart = reAssemble(data);
            data = (Vector) showPart.get(0);
            Vector df;
            df = new Vector();
            System.out.println("bane = " + this.p.getDateBaseName() +
                               "fffff = " + tttn.getTableName());
            this.columnNames = this.linuxSocket.getRTDBColumnIdentifiers(this.p.
                getDateBaseName(), tttn.getTableName());
            // Builds the grid columns in visible-field order, giving each matched attribute the
            // field title as its description, with a "(Re)" suffix for related fields. The
            // attributes are changed in place, so columnNames sees the new descriptions too; its
            // last attribute is kept out of the match and appended after the loop.
            for (int j = 0; j < name.size(); j++) {
                String dfname = name.get(j).toString();

                for (int i = 0; i < this.columnNames.size() - 1; i++) {
                    RTDBAttribute df1 = (RTDBAttribute) this.columnNames.get(i);

                    if (dfname.equals(df1.getName().trim())) {
                        if ( ( (DBTableField) name1.get(j)).getrelated() == true) {
                            df1.setDescr( ( (DBTableField) name1.get(j)).getTitle() +
                                         "(Re)");
                        }
                        else {
                            df1.setDescr( ( (DBTableField) name1.get(j)).getTitle());
                        }
                        newColumnNames.addElement(df1);
                    }
                }
            }
            newColumnNames.addElement( (DBAttribute) this.columnNames.get(this.
                columnNames.size() - 1));
            // Synthetic column that shows the value appendRelate adds to each row.
            DBAttribute dftemp = new DBAttribute("父记录值", "char", 1, true, "", "");
            newColumnNames.addElement(dftemp);
        }

        catch (MidLayerAccessException e) {
            // Middle-layer failures are only printed; fields set before the failure keep their
            // values.
            System.out.println("异常  " + e);
        }
    }

    /**
     *在da（自定义记录）的末尾增对应的父表名或者根目录
     * @param db Vector
     */
    void appendRelate(Vector db) {
        try {
            // A root table gets "<table>(根目录)" on every row, so a table named dv shows "dv(根目录)".
            if (this.tttn.getParent() == null) {
                parent = tttn.getTableName() + "(根目录)";
                for (int i = 0; i < db.size(); i++) {
                    ( (Vector) db.get(i)).addElement(parent);
                }
            }
            else {
                // For a child table the two id columns of oo_r_<parent>_<table> are read; each
                // row's first value, trimmed, is matched against a relation row's second value,
                // and the first match's parent id is appended, or "无关联id" when nothing matches.
                parent = ( (TierTableTreeNode) this.tttn.getParent()).getTableName();
                Vector columnNames = new Vector();
                Vector v1 = new Vector();
                columnNames.addElement(parent + "_id");
                columnNames.addElement(tttn.getTableName() + "_id");
                v1 = linuxSocket.RTDBRead(dbID,
                                          "oo_r_" + parent + "_" +
                                          tttn.getTableName(), columnNames);
                if (v1.size() > 0) {
                    for (int i = 0; i < db.size(); i++) {
                        Vector v2 = (Vector) db.get(i);
                        String tablename = v2.get(0).toString().trim();
                        String rel = new String("无关联id");
                        for (int j = 0; j < v1.size(); j++) {
                            Vector v3 = (Vector) v1.get(j);
                            if (tablename.equals(v3.get(1).toString().trim())) {
                                rel = v3.get(0).toString();
                                break;
                            }
                        }
                        v2.addElement(rel);
                    }
                }
                else {
                    // An empty relation table appends the parent table name to every row instead.
                    for (int i = 0; i < db.size(); i++) {
                        ( (Vector) db.get(i)).addElement(parent);
                    }
                }
            }
        }
        catch (MidLayerAccessException ex) {
            // On failure, rows processed so far keep their extra value and later rows do not get
            // one.
            JOptionPane.showConfirmDialog(null, "访问中间层有错!!", "警告",
                                          JOptionPane.OK_CANCEL_OPTION);
        }
    }

    //加载数据到表里面去

    public void updateTable() {
        // Refills the text field from the static pattern, so text typed but not yet applied is
        // replaced on every page change.
        this.jt.setText(MainPanel.st);

        int temp = this.data.size();
        Vector tt = new Vector();
        System.out.println(" data = " + data.size());
        // A new model and table are built on every call and replace the previous grid; the model
        // is given the connection, handle, table name and field names.
        custom = new ManageModel(data, this.newColumnNames);
        custom.setMidAgent(this.linuxSocket);
        custom.setDbid(this.dbID);
        custom.setTableName(tableName);
        custom.setNames(name);
        custom.mp = this;
        custom.addTableModelListener(new TableModelListener() {

            public void tableChanged(TableModelEvent e) {
            }
        });

        table = new ManageTable(custom, systemName, bobName, dataBaseName,
                                this.linuxSocket, this.getTttn(tableName));
        table.mp = this;
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        table.getSelectionModel().addListSelectionListener(new
            ListSelectionListener() {

            // Rebuilds the popup for the selected row: copy, paste, connect, a separator and an
            // item showing the selected row's column 1 id. With no selection the menu stays empty.
            public void valueChanged(ListSelectionEvent event) {
                popMenu.removeAll();
                if (table.getSelectedRow() < 0) {
                    return;
                }
                popMenu.add(new CopyAction());
                popMenu.add(new PasteAction());
                popMenu.add(new ConectAction());
                popMenu.addSeparator();

                JMenuItem item = new JMenuItem("对应id: " +
                    table.getValueAt(table.getSelectedRow(), 1));
                popMenu.add(item);

                PopupListener popupListener = new PopupListener(popMenu);
                table.addMouseListener(popupListener);

            }
        });
        // For a new record a blank row goes in at index 0, where save reads from; otherwise row
        // 0's parent value becomes the baseline that ifChanged compares with.
        if (this.isInsert == true) {
            addRow();
        }else{
                if(this.table.getColumnCount() != 0 && this.table.getRowCount() > 0)
			this.oldparent = this.table.getValueAt(0,this.table.getColumnCount()-1).toString();
	    }

        // Adding the new table to the viewport replaces the one shown.
        tablePanel.getViewport().add(table, null);
        System.out.println(" table col " + table.getColumnCount() +
                           table.getRowCount());
        // Column 1 holds the record id; column 0 is skipped by every copy loop, and the last
        // column holds the parent value.
        if (table.getRowCount() > 0 && table.getValueAt(0, 1) != null) {
            this.oldID = table.getValueAt(0, 1).toString();
        }
        table.setRowHeight(15);
    }

    /**
     *通过所编辑的图形对应的表名获取该结点
     * @param tableName String
     * @return TierTableTreeNode
     */
    public TierTableTreeNode getTttn(String tableName) {
        TierTableTreeNode treeNodex = null;
        try {
            // Deserializes the whole table tree from the scada.properties resource on each call.
            // If reading fails, the exceptions are swallowed, treeNodex stays null and getTreeNode
            // below throws a NullPointerException.
            ObjectInputStream in = new ObjectInputStream(new
                BufferedInputStream(MainPanel.class.getResourceAsStream(
                "scada.properties")));
            treeNodex = (TierTableTreeNode) in.readObject();
            in.close();
        }
        catch (ClassNotFoundException ex) {
        }
        catch (IOException ex) {
        }
        TierTableTreeNode node = treeNodex;
        // Looks up the node for tableName and stores it in tttn as well as returning it.
        this.tttn = node.getTreeNode(node, tableName);
        return this.tttn;
    }

    /**
     *动作事件响应函数……
     *返回最原始的数据选择记录
     * @param e ActionEvent
     */
    void reback_actionPerformed(ActionEvent e) {//复原

        try {
            // Re-pages compare, the whole table loaded by save or findRecord, and returns to page
            // 0; if it was never loaded, the result is a single empty page. Any exception returns
            // before updateTable, leaving the grid as it was.
            showPart = reAssemble(compare);
            data = (Vector) showPart.get(0);
            if (sum == 0) {
                next.setEnabled(false);
                last.setEnabled(false);
            }
            else {
                next.setEnabled(true);
                last.setEnabled(false);
                times = 1;
            }
        }
        catch (Exception ex) {
            return;
        }
        updateTable();
    }

    /**
     * Shows the page before the one on screen and leaves times at the page after it for next. At
     * page 0 it disables last and sets times to 1. With next disabled, times already points at
     * the page before the last one.
     */
    void last_actionPerformed(ActionEvent e) {
        // With sum 3 and next pressed twice, times is 1 and next is disabled, so last shows page 1
        // and sets times to 2. From there, with next enabled again, the following press takes page
        // 0.
        int page = next.isEnabled() ? times - 2 : times;
        next.setEnabled(true);
        if (page <= 0) {
            last.setEnabled(false);
            data = (Vector) showPart.get(0);
            times = 1;
        }
        else {
            data = (Vector) showPart.get(page);
            times = page + 1;
        }
        updateTable();
    }

    void next_actionPerformed(ActionEvent e) {
        last.setEnabled(true);
        // Shows page times, then advances; on reaching sum the last page is showing and times
        // drops by two to the page before it, which last relies on. With sum 3, two presses show
        // pages 1 and 2 and leave times at 1.
        data = (Vector) showPart.get(times);
        updateTable();
        times++;
        if (times == sum) {
            times = times - 2;
            next.setEnabled(false);
        }
    }

    void jt_actionPerformed(ActionEvent e) {
        this.insert_actionPerformed(e);
    }

    /*
     *根据按钮”过滤”按下的相应动作函数
     */
    void insert_actionPerformed(ActionEvent e) {
        System.out.println("///////////"+parent+"////////////"+this.tableName);
        // Needs a parent node; the parent table name decides how many relation levels are
        // searched.
        String grandpa = ((TierTableTreeNode)tttn.getParent()).getTableName();
        String son = tttn.getTableName();

        // The wait cursor is restored only when the method runs to its end.
        this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // The local st shadows the static pattern field and only tests the parent table name.
        boolean dv = grandpa.equals("dv");
        boolean st = grandpa.equals("st");
        TierTableTreeNode parent2 = (TierTableTreeNode) tttn.getParent();
        Vector idSet = new Vector();
        String pattern = "";

        // Under a dv or st parent the pattern is matched directly against the parent id in
        // oo_r_<parent>_<table>; the pattern is not trimmed here, unlike in the other branch.
        if (dv ||st){
            try {
                pattern = jt.getText();
            }catch(Exception ex){
                JOptionPane.showConfirmDialog(null,"请输入条件名","警告!",JOptionPane.OK_CANCEL_OPTION);
            }
            idSet = getRelation(grandpa,son,pattern);
        }else{
            try {
                pattern = jt.getText().trim();
            }catch(Exception ex){
                JOptionPane.showConfirmDialog(null,"请输入条件名","警告!",JOptionPane.OK_CANCEL_OPTION);
            }
            // Otherwise the lookup goes two levels: the pattern selects rows of the
            // grandparent-to-parent relation, and each one's parent id, its second value, selects
            // child relation rows. A pattern matching parents P1 and P2 collects the child
            // relation rows of both.
            Vector idGrandpa = getRelation(((TierTableTreeNode)parent2.getParent()).getTableName(),grandpa,pattern);
            for(int i=0;i<idGrandpa.size();i++){
                Vector temp = getRelation(grandpa,son,((Vector)idGrandpa.get(i)).get(1).toString());
                for(int x=0;x<temp.size();x++){
                    idSet.add(temp.get(x));
                }
            }
        }
        // Same tail as contact: read the matching records, append parent values, page them and
        // show page 0.
        data = this.getFiltedData(idSet);
        appendRelate(data);
        showPart = reAssemble(data);
        data = (Vector) showPart.get(0);
        if (sum == 0) {
            last.setEnabled(false);
            next.setEnabled(false);
        }
        else {
            last.setEnabled(false);
            next.setEnabled(true);
            times = 1;
        }
        updateTable();
        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    Vector getDataBySt() {
        // Same lookup as the filter button, keyed by the static pattern, without touching the
        // buttons or cursor; contact appends parent values and pages the result.
        String grandpa = ((TierTableTreeNode)tttn.getParent()).getTableName();
        String son = tttn.getTableName();
        boolean dv = grandpa.equals("dv");
        boolean st = grandpa.equals("st");
        TierTableTreeNode parent2 = (TierTableTreeNode) tttn.getParent();
        Vector idSet = new Vector();
        String pattern = "";

        if (dv ||st){
            idSet = getRelation(grandpa,son,this.st);
        }else{
            Vector idGrandpa = getRelation(((TierTableTreeNode)parent2.getParent()).getTableName(),grandpa,this.st);
            for(int i=0;i<idGrandpa.size();i++){
                Vector temp = getRelation(grandpa,son,((Vector)idGrandpa.get(i)).get(1).toString());
                for(int x=0;x<temp.size();x++){
                    idSet.add(temp.get(x));
                }
            }
        }
        return this.getFiltedData(idSet);
    }

    /**
     *
     * @param v1 String
     * @param v2 String
     * @param v3 String
     */
    Vector getRelation(String v1, String v2, String v3) {
        // Reads columns <v1>_id and <v2>_id of oo_r_<v1>_<v2>, keeping rows whose <v1>_id equals
        // v3; each result row starts with the parent id, then the child id. For example ("st",
        // "dv", "S1") reads oo_r_st_dv where st_id is S1.
        String tableName = "oo_r_" + v1 + "_" + v2;
        Vector idSet = new Vector();
        Vector columnNames = new Vector();
        columnNames.add(v1 + "_id");
        columnNames.add(v2 + "_id");
        try {
            idSet = linuxSocket.RTDBRead(dbID, tableName, columnNames,
                                         v1 + "_id", v3);
        }
        catch (MidLayerAccessException ex) {
            // On failure the warning is shown and an empty result returned.
            JOptionPane.showConfirmDialog(null, " 访问中间层出错!!",
                                          "警告!", JOptionPane.OK_CANCEL_OPTION);
        }
        return idSet;
    }

    /**
     *根据关联的记录集获取满足关联条件的本表的数据
     * @param v1 Vector
     * @return Vector
     */
    Vector getFiltedData(Vector v1) {
        Vector filtedData = new Vector();
        Vector temp =new Vector();
        try {
            // For each relation row the child id, its second value, selects records of this table
            // by id, and only the first match is kept; ids with no record are skipped and a
            // repeated id gives a repeated row. A failure stops the loop and returns what was
            // gathered so far.
            for (int i = 0; i < v1.size(); i++) {
                String id = ((Vector) v1.get(i)).get(1).toString();
                temp = linuxSocket.RTDBRead(dbID, tttn.getTableName(), name, "id", id);
                if (temp.size() > 0) {
                    filtedData.add(temp.get(0));
                }
            }
        }
        catch (MidLayerAccessException ex) {
            JOptionPane.showConfirmDialog(null, " 访问中间层出错!!",
                                          "警告!", JOptionPane.OK_CANCEL_OPTION);
        }
        return filtedData;
    }

    /************************退出的动作函数******************************/
    void exit_actionPerformed(ActionEvent e) {
        this.getPointTable();
        try {
            // Closing errors are ignored; the dispose that follows casts the root pane's parent to
            // Dialog, so the panel must sit inside a dialog.
            linuxSocket.closeServer();
        }
        catch (Exception ex) {
        }
        ((Dialog) this.getRootPane().getParent()).dispose();
        // Cleared after disposing, so getID returns null once the panel is left this way.
        this.id = null;
    }

    /*********************执行数据库回写的 保存的动作函数************************/
    void save_actionPerformed(ActionEvent e) {
        // Loads the whole table on first use; the insert branch checks new ids against it and
        // reback pages it.
        if (compare.size() == 0) {
            try {
                compare = linuxSocket.RTDBRead(dbID, tttn.getTableName(),
                                               this.name);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        String id = null;
        try {
            // The id is row 0 column 1; a null value throws on toString and is reported as an
            // empty id.
            id = this.table.getValueAt(0, 1).toString().trim();
        }
        catch (Exception ex) {
            JOptionPane.showMessageDialog( (JDialog)
                                          SwingUtilities.
                                          getAncestorOfClass(JDialog.class,
                this),
                                          "ID为空！",
                                          "Warning", JOptionPane.WARNING_MESSAGE);
            return;
        }

        if (id.length() == 0) {
            JOptionPane.showMessageDialog( (JDialog)
                                          SwingUtilities.
                                          getAncestorOfClass(JDialog.class,
                this),
                                          "ID为空！",
                                          "Warning", JOptionPane.WARNING_MESSAGE);
            return;
        }

		// When the second-to-last attribute's text is oo_kv, the id must start with the first
		// three characters of the parent value in the last column: parent "ABC12" accepts id
		// "ABC7" and rejects "AB7". A parent shorter than three characters throws in substring and
		// is rejected the same way.
		if(this.columnNames.get(this.columnNames.size()-2).toString().equals("oo_kv")){
            boolean flag = true;
            try{
                if (!id.startsWith(this.table.getValueAt(0,this.table.getColumnCount()-1).toString().trim().substring(0, 3))) {
                    flag = false;
                }
            }catch(Exception ex){
                flag = false;
            }
            if(!flag){
                JOptionPane.showMessageDialog(
                                    this,
                                    "关键字与父记录匹配错误，请修改！",
                                    "警告",
                                    JOptionPane.WARNING_MESSAGE);
                return;
            }
        }

        // The first save of a new row builds the full record: one slot per entry of columnNames,
        // filled from the grid column of the same name among columns 1 to count-2, and null where
        // none matches.
        if (this.isInsert == true && this.isFirst == true) {
            this.da.removeAllElements();
            this.da1.removeAllElements();

            for (int i = 0; i < this.columnNames.size(); i++) {
                DBAttribute ra = (DBAttribute)this.columnNames.get(i);
                String columnName = ra.getName();
                da.add(null);
                for (int j = 1; j < table.getColumnCount() - 1; j++) {
                    DBAttribute atr = (DBAttribute) this.table.getColumnIdentifier(j);
                    String coln = atr.getName();
                    if (columnName.equals(coln)) {
                        // Removing then adding at i replaces the null placeholder in place,
                        // keeping da aligned with columnNames.
                        da.remove(i);
                        da.add(i, table.getValueAt(0, j));
                    }
                }
            }
            // Relation row: parent value, the new id, then four empty strings for the remaining
            // relation columns that getProp lists.
            da1.addElement(table.getValueAt(0, table.getColumnCount() - 1).toString());
            da1.addElement(table.getValueAt(0, 1).toString()); //父表的id
            da1.addElement("");
            da1.addElement("");
            da1.addElement("");
            da1.addElement("");

            this.isFirst = false;
            // logic is set to the row count of compare.
            logic = compare.size();
            int flag = 1;
            // flag drops to 0 when the id already appears in compare's first column; the write is
            // then skipped, but the code below still switches to update mode and closes the
            // dialog.
            for(int i = 0;i<this.compare.size();i++){
                Vector temp = (Vector)compare.get(i);
                if((this.table.getValueAt(0,1).toString()).equals(temp.get(0))){
                    flag = 0;
                }
            }
            if(table.getValueAt(0,1)==null||table.getValueAt(0, 1).toString().length() == 0){
                return;
            }
            if(flag != 0){
                this.save(da, da1, this.isInsert);
                // On failure isFirst goes back to true, so the next press rebuilds and retries the
                // insert, and the dialog stays open.
                if(this.saveFailed){
                    this.isFirst = true;
                    return;
                }
            }
            // After the insert the row is treated as existing: dfVector, newparent and oldID now
            // describe what was written.
            this.isInsert = false;
            dfVector = new Vector();
            for (int i = 1; i < table.getColumnCount() - 1; i++) {
                dfVector.addElement(table.getValueAt(0, i));
            }
            this.newparent = this.table.getValueAt(0,this.table.getColumnCount()-1).toString();
            if(this.table.getValueAt(0,1)!=null){
            this.oldID = this.table.getValueAt(0,1).toString();
			}
        }
        else {
            // Update path: the record is the grid's data columns 1 to count-2 in grid order, and
            // the relation row is just parent value and id.
            this.da.removeAllElements();
            this.da1.removeAllElements();

            for(int i = 1;i<this.table.getColumnCount()-1;i++){
			  	this.da.add(this.table.getValueAt(0,i));
			}
			this.da1.addElement(this.table.getValueAt(0,this.table.getColumnCount()-1).toString());
			this.da1.addElement(this.table.getValueAt(0,1).toString());

            // While isFirst is true, which holds unless this panel has already inserted, logic is
            // re-read from column 0 of row 0; after an insert the value set there is kept.
            if(this.isFirst == true)
                this.logic = Integer.parseInt(this.table.getValueAt(0, 0).toString());

	        if(table.getValueAt(0,1)==null||table.getValueAt(0, 1).toString().length() == 0){
                return;
            }

            this.save(da,da1,this.isInsert);
            // A failed write returns before the dialog is disposed, so the user can retry.
            if(this.saveFailed)
                return;
            this.dfVector = new Vector();
			for(int i = 1;i<this.table.getColumnCount()-1;i++){
				this.dfVector.addElement(this.table.getValueAt(0,i));
			}
			this.newparent = this.table.getValueAt(0,this.table.getColumnCount()-1).toString();
			// Compares the written values with the opening record; ifChanged reports the outcome.
			this.isChanged = this.isChanged(dfVector);

        }
        if(this.table.getValueAt(0, 1) == null)
            this.id = "";
        this.id = this.table.getValueAt(0,1).toString();
        //-----获取 pointid 列的值--------
        for (int m = 0; m < this.table.getColumnCount(); m++){
            Object o = this.custom.getColumnIdentifier(m);
            if (o instanceof DBAttribute) {
                    DBAttribute atr = (DBAttribute) o; // 赋给atr的类型为DBAttribute,使atr具有DBAttribute的属性和方法
                    String temp = atr.getName();
                    if (temp.equals("pointid")) {
                        if (this.table.getValueAt(0, m+1) == null)
                            continue;
                        this.pointID = this.table.getValueAt(0, m+1).toString();
                    }
            }
        }

        this.isSaved = true;


        if (this.isSaved == true) {
        }
        ((Dialog) this.getRootPane().getParent()).dispose();
        try {
            // The connection is closed after the dialog is disposed; errors are ignored.
            linuxSocket.closeServer();
        }
        catch (Exception ex) {
        }

    }

    /**
     *设置编辑的记录是否与上次定义的不同
     * @param v Vector
     * @return boolean
     */
    private boolean isChanged(Vector v){
	    boolean flag = false;
	    // Compares position by position over oldVector's length, so v must be at least that long.
	    // A null new value is compared as "", and a null old value is read as "" only when the new
	    // value is not null; old "" and new null count as equal. Returns true at the first
	    // difference.
	    for(int i = 0;i<this.oldVector.size();i++){
	        Object o1 = this.oldVector.get(i);
	        Object o2 = v.get(i);
	        if(o2 != null){
	            if(o1 == null)
	                o1 = "";
            }else{
                o2 = "";
            }
	        if(!o2.equals(o1)){
	            return true;
            }
	    }
	    return flag;
	}

    /**
     *
     * @param v1 Vector
     * @param v2 Vector
     */
    public Vector exchange(Vector v1,Vector v2){//将记录点与默认记录的大小调成一致的形式
        Vector valueRec = new Vector();
        Vector newnew = new Vector();
        // A record already as long as columnNames is cloned as is; otherwise v1 is read as grid
        // columns starting at column 1 and spread over columnNames by name, with null where no
        // grid column matches.
        if(v1.size()==this.columnNames.size())
            newnew.add(v1.clone());
        else{
            for (int i = 0; i < columnNames.size(); i++) {
                DBAttribute ra = (DBAttribute)columnNames.get(i);
                String columnName = ra.getName();
                valueRec.add(null);
                for (int j = 1; j < table.getColumnCount() - 1; j++) {
                    DBAttribute atr = (DBAttribute) table.getColumnIdentifier(j);
                    String coln1 = atr.getName();
                    if (columnName.equals(coln1)) {
                        valueRec.remove(i);
                        valueRec.add(i, v1.get(j - 1));
                    }
                }
            }
            newnew.add(valueRec);
        }
        // A relation row with any size other than six gets four empty strings appended in place,
        // so a two-entry row [parent, id] becomes six; v2 itself is changed.
        if(v2.size()==6)
            newnew.add(v2);
        else {
            for(int x = 0;x < 4; x++){
                v2.addElement("");
            }
            newnew.add(v2);
        }
        // Result is [record, relation row], ready for an insert.
        return newnew;
    }

    /**
     *
     * @param tn String
     * @param tns String
     * @param p Vector
     * @param saveValue boolean
     */
     //建立父子关系
    private boolean saveRe(String tn, String tns, Vector p,
                        boolean saveValue,int logic,String oldid) {
        Vector columnNames = new Vector();
          boolean flag = true;
        // Insert: p holds one six-entry relation row, which is inserted into oo_r_<tn>_<tns>; a
        // failure makes the result false.
        if (saveValue) { //insert
            columnNames.addElement(tn + "_id");
            columnNames.addElement(tns + "_id");
            columnNames.addElement(tn+"_id_ptr");
            columnNames.addElement(tns+"_id_ptr");
            columnNames.addElement("fptr");
             columnNames.addElement("bptr");
             Vector v = (Vector) p.get(0);
             Vector v1 = new Vector();
             System.out.println("新建的记录值 为 v = "+v);
            for (int j = 0; j < 2; j++) {
                String dbln1 = new String();
                if (v.get(j) != null) {
                    dbln1 = v.get(j).toString();
                }
                else {
                    dbln1 = "";
                }
                v1.add(dbln1);
            }
            String db1 = "insert into scm_scada..oo_r_" + tn + "_" + tns +
                " values(" + "'" + v1.get(0).toString() +
                "'" + "," + "'" + v1.get(1).toString() + "'" + ")";

            try {
                System.out.println("适时库新建的是 " + p);
                linuxSocket.RTDBInsert(dbID, "oo_r_" + tn + "_" + tns, p); //模型中建立

            }
            catch (MidLayerAccessException ex) {
                System.out.println("回写失败!" +  ex.getMessage());
                flag = false;
            }
        }
        else { //modify
            // Modify: p is [parent value, id]. Relation rows whose <tns>_id equals that id are
            // read; with none, p is padded to six entries and inserted, otherwise the first match
            // is updated through its logical number, its last value.
            columnNames.addElement(tn + "_id");
            columnNames.addElement(tns + "_id");
           Vector vf;
           String delSentense1 = "delete from scm_scada..oo_r_" + tn + "_" +
                tns + " where " + tns + "_id" +
                " ='";
           String delSentense2 = delSentense1 + oldid + "'";
           String recA = new String();
           String recB = new String();
           if (p.get(0) != null) {
               recA = p.get(0).toString();
           }
           else {
               recA = "";
           }
           if (p.get(1) != null) {
              recB = p.get(1).toString();
           }
           else {
               recB= "";
           }
           String updSentense = "insert into scm_scada..oo_r_" + tn + "_" + tns +
                   " values(" + "'" + recA +
                   "'" + "," + "'" + recB + "'" + ")";
            try {
                vf = linuxSocket.RTDBRead(dbID, "oo_r_" + tn + "_" + tns,
                                         columnNames, tns + "_id",
                                         p.get(1).toString());
                if(vf == null || vf.size() == 0){
                    for(int v = 0;v < 4; v++){
                        p.add("");
                    }
                    Vector newData = new Vector();
                    newData.add(p);
                    System.out.println("----------new data is--------"+newData);
                    linuxSocket.RTDBInsert(dbID, "oo_r_" + tn + "_" +tns,newData);

                    flag = true;
                }else{
                    Vector rec = (Vector) vf.get(0);
                    int recLogic = Integer.parseInt(rec.get(rec.size() - 1).toString());
                    linuxSocket.RTDBUpdate(dbID, "oo_r_" + tn + "_" +tns, columnNames, recLogic, p);
                }

            }
            catch (MidLayerAccessException ex) {
				// Failures in this branch are only printed, and the result stays true.
				System.out.println("回写失败!" + ex.getMessage());
            }
        }
        return flag;
    }

    //在数据库中执行回写的函数
    public void save(Vector selfVector, Vector parentVector, boolean saveValue) {
        // Records the mode and clears saveFailed, which save_actionPerformed reads right after the
        // call.
        this.isInsert = saveValue;
        this.saveFailed = false;
        System.out.println("准备保存 !!!!!!!!!!!!!!!!!!!!!!!!");
        try {
            // Insert: the record goes in wrapped in a one-row Vector, then the relation row
            // through saveRe. A middle-layer failure on the record skips the relation row and sets
            // saveFailed.
            if (saveValue) {

                Vector v = new Vector();

                v.add(selfVector);
                linuxSocket.RTDBInsert(dbID, tttn.getTableName(), v);

                v.removeAllElements();

                v.add(parentVector);
                this.saveRe(this.parent, tttn.getTableName(), v, saveValue,0,"");
                // data now holds row 0's data columns rather than a page.
                data = new Vector();
                for (int i = 1; i < table.getColumnCount() - 1; i++) {
                    data.add(table.getValueAt(0, i));
                }
                Object o = null;
                String sql = null;

                sql = "insert into scm_scada.." + tableName + " values(";
                Object o1;
                for (int j = 0; j < data.size() - 1; j++) {
                    o1 = data.get(j);
                    String ss = table.getColumnClass(j + 1).toString();
                    ss = ss.substring(ss.lastIndexOf(".") + 1, ss.length());
                    if (o1 == null) {
                        if (ss.equals("String")) {
                            o1 = "";
                        }
                        else if (ss.equals("Integer")) {
                            o1 = new Integer(0);
                        }
                        else if (ss.equals("Float")) {
                            o1 = new Float(0);
                        }
                        else if (ss.equals("Date")) {
                            o1 = new Date(0, 0, 0, 0, 0, 0);
                        }
                        else if (ss.equals("Short")) {
                            o1 = new Short( (short) 0);
                        }
                        else if (ss.equals("Long")) {
                            o1 = new Long(0l);
                        }
                        else if (ss.equals("Double")) {
                            o1 = new Double(0.00);
                        }
                    }

                    if (o1 instanceof java.lang.String) {
                        sql = sql + "'" + o1 + "',";
                    }
                    else {
                        sql = sql + o1 + ",";
                    }
                }
                o1 = data.get(data.size() - 1);
                String ls = table.getColumnClass(data.size()).toString();
                ls = ls.substring(ls.lastIndexOf(".") + 1, ls.length());
                if (o1 == null) {
                    if (ls.equals("String")) {
                        o1 = "";
                    }
                    else if (ls.equals("Integer")) {
                        o1 = new Integer(0);
                    }
                    else if (ls.equals("Float")) {
                        o1 = new Float(0);
                    }
                    else if (ls.equals("Date")) {
                        o1 = new Date(0, 0, 0, 0, 0, 0);
                    }
                    else if (ls.equals("Short")) {
                        o1 = new Short( (short) 0);
                    }
                    else if (ls.equals("Long")) {
                        o1 = new Long(0l);
                    }
                    else if (ls.equals("Double")) {
                        o1 = new Double(0.00);
                    }
                }
                if (o1 instanceof java.lang.String) {
                    sql = sql + "'" + o1 + "')";
                }
                else {
                    sql = sql + o1 + ")";
                }
                int inita = 0;
            }
            else {
                //modify
                Vector v = new Vector();

                // Update: row 0's data columns are written over the record with logical number
                // logic, using name as the column list, then the relation row is written with
                // oldID.
                data = new Vector();
                for (int i = 1; i < table.getColumnCount() - 1; i++)
                {
                    data.add(table.getValueAt(0, i));
                }
                v.addElement(table.getValueAt(0, table.getColumnCount() - 1).toString());
                v.addElement(table.getValueAt(0, 1).toString());

                // A failure here sets saveFailed and skips the relation update.
                linuxSocket.RTDBUpdate(dbID, tttn.getTableName(), name, logic, data);
                System.out.println("========要修改的记录逻辑号============" + logic);
                this.saveRe(this.parent, tttn.getTableName(), v, saveValue,logic,this.oldID);
                String delSentense1 = "delete from scm_scada.." + tableName + " where id" +
                    " ='";
                String delSentense2 = delSentense1 + this.oldID + "'";
                String sql = null;
                sql = "insert into scm_scada.." + tableName + " values(";
                Object o1;
                for (int j = 0; j < data.size() - 1; j++) {
                    o1 = data.get(j);
                    String ss = table.getColumnClass(j + 1).toString();
                    ss = ss.substring(ss.lastIndexOf(".") + 1, ss.length());
                    if (o1 == null) {
                        if (ss.equals("String")) {
                            o1 = "";
                        }
                        else if (ss.equals("Integer")) {
                            o1 = new Integer(0);
                        }
                        else if (ss.equals("Float")) {
                            o1 = new Float(0);
                        }
                        else if (ss.equals("Date")) {
                            o1 = new Date(0, 0, 0, 0, 0, 0);
                        }
                        else if (ss.equals("Short")) {
                            o1 = new Short( (short) 0);
                        }
                        else if (ss.equals("Long")) {
                            o1 = new Long(0l);
                        }
                        else if (ss.equals("Double")) {
                            o1 = new Double(0.00);
                        }
                    }

                    if (o1 instanceof String) {
                        sql = sql + "'" + o1 + "',";
                    }
                    else {
                        sql = sql + o1 + ",";
                    }
                }
                o1 = data.get(data.size() - 1);
                String ls = table.getColumnClass(data.size()).toString();
                ls = ls.substring(ls.lastIndexOf(".") + 1, ls.length());
                if (o1 == null) {
                    if (ls.equals("String")) {
                        o1 = "";
                    }
                    else if (ls.equals("Integer")) {
                        o1 = new Integer(0);
                    }
                    else if (ls.equals("Float")) {
                        o1 = new Float(0);
                    }
                    else if (ls.equals("Date")) {
                        o1 = new Date(0, 0, 0, 0, 0, 0);
                    }
                    else if (ls.equals("Short")) {
                        o1 = new Short( (short) 0);
                    }
                    else if (ls.equals("Long")) {
                        o1 = new Long(0l);
                    }
                    else if (ls.equals("Double")) {
                        o1 = new Double(0.00);
                    }
                }
                if (o1 instanceof String) {
                    sql = sql + "'" + o1 + "')";
                }
                else {
                    sql = sql + o1 + ")";
                }

            }
        }
        catch (MidLayerAccessException ex) {
            // Only middle-layer failures reach here; saveRe handles its own.
            this.saveFailed = true;
            JOptionPane.showMessageDialog(this, " 访问中间层出错!!",
                                          "警告!", JOptionPane.WARNING_MESSAGE);
        }
    }

    public void delete(Vector v1, Vector v2) {
        Vector af = new Vector();
        String delSentense1 = "delete from scm_scada.." + tttn.getTableName() + " where id" +
            " = '" + v1.get(0).toString() + "'";
        String delSentense2 = "delete from scm_scada..oo_r_" + this.parent + "_" +
            this.tttn.getTableName() + " where " + this.tttn.getTableName() +
            "_id" + " = '" + v1.get(0).toString() +
            "'";
        try {
            // Removes the record by the id in v1's first element, then scans the relation table's
            // child id column for the first row with that id and removes that one relation row.
            linuxSocket.RTDBRemove(dbID, tttn.getTableName(), v1.get(0).toString());
            Vector fd = new Vector();
            fd.add(this.tttn.getTableName() + "_id");
            Vector fds = linuxSocket.RTDBRead(dbID,
                                              "oo_r_" + this.parent + "_" +
                this.tttn.getTableName(), fd);
            for (int i = 0; i < fds.size(); i++) {
                Vector temp = (Vector) fds.get(i);
                if (!temp.get(0).toString().equals(v1.get(0).toString()))
                    continue;
                // The read row carries the logical number after the requested column, the same
                // trailing value contact parses.
                int chnl = Integer.parseInt(temp.get(1).toString());
                linuxSocket.RTDBRemove(dbID,
                                       "oo_r_" + this.parent + "_" +
                                       this.tttn.getTableName(), chnl, 1);
                break;
            }
        }
        catch (MidLayerAccessException ex) {
            // On failure the steps already done stay done.
            System.out.println("回写失败!" + ex.getMessage());
        }

    }

    private void addRow() {
        // checkEditing runs before the model changes.
        table.checkEditing();
        int index = 0;
        Vector rows = new Vector();
        if (rows.size() < 1) {
            // The blank row has one null per grid column except the last, which gets the parent
            // value: parID if set, else the parent table name, else "无父表" for a root table.
            for (int i = 0; i < newColumnNames.size() - 1; i++) {
                rows.addElement(null);
            }
            if (MainPanel.parID.length() != 0)
                rows.addElement(MainPanel.parID);
            else if (this.tttn.getParent() != null) {
                rows.addElement(((TierTableTreeNode)this.tttn.getParent()).getTableName());
            }else
                rows.addElement("无父表");
        }
        // Inserted at index 0 and selected, so save reads it as row 0.
        table.getAriginModel().insertRow(index, rows);
        table.setRowSelectionInterval(index, index);
        this.isInsert = true;
    }

    /**
     * Static, so it sets the parent value for new rows in every panel.
     */
    public static void setParentID(String parID) {
        MainPanel.parID = parID;
    }

    /**
     * Sets the shared pattern and runs the filter with a null event; the filter handler does not
     * use its event.
     */
    public void setStation(String st) {
        MainPanel.st = st;
        this.jt.setText(st);
        this.insert_actionPerformed(null);
    }

    void connet_actionPerformed(ActionEvent e) {
        // Copies the selected row's columns 1 onward, id and parent included, into row 0 and
        // clears the buffer, with nulls as "". With six columns and row 5 selected, columns 1 to 5
        // of row 5 overwrite those of row 0; grids with fewer than three columns are left alone.
        pasteVector = new Vector();
        if (table.getColumnCount() < 3) {
            return;
        }
        for (int i = 1; i < table.getColumnCount(); i++) {
            String j = "";
            if (table.getValueAt(table.getSelectedRow(), i) == null) {
                pasteVector.add(j);
            }
            else {
                pasteVector.add(table.getValueAt(table.getSelectedRow(), i));
            }
        }
        if (pasteVector == null || pasteVector.size() < 1) {
            return;
        }
        for (int i = 1; i < table.getColumnCount(); i++) {
            table.setValueAt(pasteVector.get(i - 1), 0, i);
        }
        pasteVector.clear();
    }

    void jButtonPaste_actionPerformed(ActionEvent e) {
        // Writes the buffer from Copy into row 0 starting at column 2, so row 0 keeps its own id
        // in column 1; one copy pastes once.
        if (pasteVector == null || pasteVector.size() < 1) {
            return;
        }
        for (int i = 2; i < table.getColumnCount(); i++) {
            table.setValueAt(pasteVector.get(i - 2), 0, i);
        }
        pasteVector.clear();
    }

    void jButtonCopy_actionPerformed(ActionEvent e) {
        // Takes the selected row from column 2 onward, leaving out the id, with nulls as "".
        pasteVector = new Vector();
        if (table.getColumnCount() < 3) {
            return;
        }
        for (int i = 2; i < table.getColumnCount(); i++) {
            String j = "";
            if (table.getValueAt(table.getSelectedRow(), i) == null) {
                pasteVector.add(j);
            }
            else {
                pasteVector.add(table.getValueAt(table.getSelectedRow(), i));
            }
        }
        // Component 1 of the popup is the paste item added by updateTable.
        this.popMenu.getComponent(1).setEnabled(true);
    }

    /**
     * Popup action that runs connet_actionPerformed on the selected row.
     */
    class ConectAction
        extends AbstractAction {
        public ConectAction() {
            super("关联");
            putValue(SHORT_DESCRIPTION, "关联");
        }

        public void actionPerformed(ActionEvent e) {
            connet_actionPerformed(e);
        }
    }

    /**
     * Popup action that pastes the copied values into row 0.
     */
    class PasteAction
        extends AbstractAction {
        public PasteAction() {
            super("粘贴");
            putValue(SHORT_DESCRIPTION, "粘贴记录");
        }

        public void actionPerformed(ActionEvent e) {
            jButtonPaste_actionPerformed(e);
        }
    }

    /**
     * Popup action that copies the selected row into pasteVector.
     */
    class CopyAction
        extends AbstractAction {
        public CopyAction() {
            super("复制");
            putValue(SHORT_DESCRIPTION, "复制");
        }

        public void actionPerformed(ActionEvent e) {
            jButtonCopy_actionPerformed(e);
        }
    }

    /**
     * Overrides Component.getName to return the edited table's name instead of the component name.
     */
    public String getName() {
        return this.tttn.getTableName();
    }

    public String getID() {
        return this.id;
    }

    public String getPointID() {
        return this.pointID;
    }

    public String getPointTable() {
        return this.pointTable;
    }

    /**
     * Record from the last save, in its insert or update shape.
     */
    public Vector getSelfRec() {
        return this.da;
    }

    /**
     * Six entries after an insert, two after an update.
     */
    public Vector getRelRec() {
        return this.da1;
    }

    public Vector getDfineRec() {
        return this.dfVector;
    }
    /**
     * A changed parent value always counts as a change; otherwise the isChanged result from the
     * last update save is returned, which is true when none ran.
     */
    public boolean ifChanged(){
		if(this.oldparent.equals(this.newparent))
			return isChanged;
		else
			return true;
	}
    /**
     * Matches id against the first value of each row of the whole table, loading it into compare
     * on first use; a load failure leaves compare empty and gives false.
     */
    public boolean findRecord(String id) {
        if (compare.size() == 0) {
            try {
                compare = linuxSocket.RTDBRead(dbID, tttn.getTableName(),
                                               this.name);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (compare.size() > 0) {
            for (int i = 0; i < this.compare.size(); i++) {
                Vector v = (Vector) compare.get(i);
                if (id.equals(v.get(0))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Opens a separate handle with the given five values, reads the whole named table and matches
     * id against each row's first value; a middle-layer failure gives false. Here compare and
     * dataBaseName are locals that shadow the fields.
     */
    public boolean findRecord(String system, String bob, String db,
                              String dataBaseName, String tableName, String id) {
        String sql = "";
        Vector compare = new Vector();
        String dbIDs ;
        try {
            dbIDs = linuxSocket.RTDBOpen("", system, bob, db, dataBaseName);
            compare = linuxSocket.RTDBRead(dbIDs, tableName);
        }catch (MidLayerAccessException ex) {
            System.out.println("中间层异常！！！！！！！！！！！！！！！！！！！");
            return false;
        }
        if (compare.size() > 0) {
            for (int i = 0; i < compare.size(); i++) {
                Vector v = (Vector) compare.get(i);
                if (id.equals(v.get(0))) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isInsert() {
        return this.isInsert;
    }

    public Vector getOldVector(){
        return this.oldVector;
    }

    /**
     * Returns two name lists: every column of the table as text, then the six relation columns for
     * this table under its parent; parent dv and table pt give dv_id, pt_id, dv_id_ptr, pt_id_ptr,
     * fptr, bptr.
     */
    public Vector getProp(){
        Vector ab = new Vector();

        Vector ab1 = new Vector();
        for (int i = 0; i < this.columnNames.size(); i++) {
            ab1.add(this.columnNames.get(i).toString());

        }
        ab.add(ab1);

        Vector v2 = new Vector();
        String ff = "_id";
        String ff1 = "_ptr";
        v2.addElement(this.parent + ff);
        v2.addElement(tableName + ff);
        v2.addElement(this.parent + ff + ff1);
        v2.addElement(tableName + ff + ff1);
        v2.addElement("fptr");
        v2.addElement("bptr");
        ab.add(v2);

        return ab;
    }

    //将记录拆分成显示每页50条的格式
    private Vector reAssemble(Vector v) {
        // Splits v into pages of 50 rows and sets sum. Up to 50 rows sum is 0 and there is one
        // page. Otherwise sum is the page count: 120 rows give pages of 50, 50 and 20 with sum 3,
        // and exactly 100 rows give two pages with sum 2. Each page is its own Vector, but the row
        // objects are shared with v.
        Vector show = new Vector();

        if (v.size() <= 50) {
            this.sum = 0;
            show.add(v);
        }
        else {
            sum = v.size() / 50;
            Vector each = new Vector();

            for (int i = 0; i < sum; i++) {
                for (int j = i * 50; j < i * 50 + 50; j++) {
                    each.add(v.get(j));
                }
                // each is reused for every page, so a copy is stored before it is cleared.
                show.add(each.clone());
                each.removeAllElements();
            }
            if (v.size() - sum * 50 > 0) {
                sum++;
                each.removeAllElements();
                // The start index uses sum after the increment, so it lands right after the last
                // full page.
                for (int j = (sum - 1) * 50; j < v.size(); j++) {
                    each.add(v.get(j));
                }
                show.add(each.clone());
            }
        }
        return show;
    }
    public void insert(Vector eventDataName,Vector eventData){
        // Builds a record in columnNames order from parallel name and value lists, with null where
        // a column is not named; if a name appears twice, the later value wins. The record is then
        // inserted into this table.
        Vector temp = new Vector();
        for (int i = 0; i < columnNames.size(); i++) {
            DBAttribute atr = (DBAttribute)columnNames.get(i);
            String columnName = atr.getName();
            temp.add(null);
            for (int j = 0; j < eventDataName.size(); j++) {
                String coln = eventDataName.get(j).toString();
                if (columnName.equals(coln)) {
                    temp.remove(i);
                    temp.add(i, eventData.get(j));
                }
            }
        }
        Vector newRec = new Vector();
        newRec.add(temp);
        try{
            linuxSocket.RTDBInsert(dbID,this.getName(),newRec);
        }catch(MidLayerAccessException ex){ex.printStackTrace();
               JOptionPane.showMessageDialog(null,
                                              "表中还有的属性值未设定关系库无法创建新的纪录!!",
                                              "message", JOptionPane.ERROR_MESSAGE);
              }
    }

    public void insHisDB(Vector eventDataName,Vector eventData){
        // Builds a row in visible-field order from parallel name and value lists, converts each
        // value to the grid type of column j+1, and runs an insert on the relational database only
        // when no row with the same id exists.
        String db1 = null;
        Vector temp = new Vector();
        for (int i = 0; i < name.size(); i++) {
            String columnName = name.get(i).toString();
            temp.add(null);
            for (int j = 0; j < eventDataName.size(); j++) {
                String coln = eventDataName.get(j).toString();
                if (columnName.equals(coln)) {
                    temp.remove(i);
                    temp.add(i, eventData.get(j));
                }
            }
        }
        String sql = null;
        sql = "insert into scm_scada.." + tableName + " values(";
        Object o1;
        for (int j = 0; j < temp.size() - 1; j++) {
            o1 = temp.get(j);
            String ss = table.getColumnClass(j + 1).toString();
            ss = ss.substring(ss.lastIndexOf(".") + 1, ss.length());
            System.out.println("列属性值：==================== " +
                               ss + "属性====" + name.get(j));
            // A null value becomes its type's zero; for Date that is new Date(0,0,0,0,0,0),
            // formatted below as 1899-12-31 00:00:00. Non-null values are re-parsed for String,
            // Integer and Float columns, so non-numeric text in a numeric column throws a
            // NumberFormatException that is not caught here.
            if (o1 == null) {
                if (ss.equals("String")) {
                    o1 = "";
                }
                else if (ss.equals("Integer")) {
                    o1 = new Integer(0);
                }
                else if (ss.equals("Float")) {
                    o1 = new Float(0);
                }
                else if (ss.equals("Date")) {
                    o1 = new Date(0, 0, 0, 0, 0, 0);
                }
                else if (ss.equals("Short")) {
                    o1 = new Short( (short) 0);
                }
                else if (ss.equals("Long")) {
                    o1 = new Long(0l);
                }
                else if (ss.equals("Double")) {
                    o1 = new Double(0.00);
                }
            }
            else if (o1 != null) {
                Object s = o1;
                String a = s.toString();

                if (ss.equals("String")) {
                    String ttt = s.toString();
                    o1 = ttt;
                }
                else if (ss.equals("Integer")) {
                    int ttt = Integer.parseInt(a);
                    o1 = new Integer(ttt);
                }
                else if (ss.equals("Float"))
                { float ttt = Float.parseFloat(a);
                    o1 = new Float(ttt);

                }
            } //整数和浮点数类型处理

            // Text and dates are quoted through quoteSql, dates as yyyy-MM-dd HH:mm:ss, while
            // numbers go in as written; values A, 5 and x end the statement with
            // values('A',5,'x').
            if (o1 instanceof java.lang.String || o1 instanceof Date) {
                sql = sql + quoteSql(o1 instanceof Date ? new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format( (Date) o1) : o1.toString()) + ",";
            }
            else {
                sql = sql + o1 + ",";
            }
        }

        // The last value is handled on its own so the list closes with ")" instead of ",".
        o1 = temp.get(temp.size() - 1);
        String ls = table.getColumnClass(temp.size()).toString();
        ls = ls.substring(ls.lastIndexOf(".") + 1, ls.length());
        if (o1 == null) {
            if (ls.equals("String")) {
                o1 = "";
            }
            else if (ls.equals("Integer")) {
                o1 = new Integer(0);
            }
            else if (ls.equals("Float")) {
                o1 = new Float(0);
            }
            else if (ls.equals("Date")) {
                o1 = new Date(0, 0, 0, 0, 0, 0);
            }
            else if (ls.equals("Short")) {
                o1 = new Short( (short) 0);
            }
            else if (ls.equals("Long")) {
                o1 = new Long(0l);
            }
            else if (ls.equals("Double")) {
                o1 = new Double(0.00);
            }
        }
        else if (o1 != null) {

            Object s = o1;
            String a = s.toString();
            if (ls.equals("String")) {
                String ttt = s.toString();
                o1 = ttt;

            }
            else if (ls.equals("Integer")) {
                int ttt = Integer.parseInt(a);
                o1 = new Integer(ttt);

            }
            else if (ls.equals("Float"))
            {
                float ttt = Float.parseFloat(a);
                o1 = new Float(ttt);

            }
        } //整数和浮点数类型处理
        if (o1 instanceof String || o1 instanceof Date) {
            sql = sql + quoteSql(o1 instanceof Date ? new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format( (Date) o1) : o1.toString()) + ")";
        }
        else {
            sql = sql + o1 + ")";
        }
        // Checks for an existing row by the first value, which must not be null.
        String selSentense = "select * from scm_scada.." + tableName +
            " where id=" + quoteSql(temp.get(0).toString());

        try {
            Vector ttt = linuxSocket.RDBCommand(selSentense);
            // Inserts only when the select returns nothing.
            if (ttt.size() == 0) {
                linuxSocket.RDBCommand(sql);
            }
            else {
                System.out.println(
                    "=============hava data!!!!!!!!!!!!!!!!================");
            }
        }

        catch (MidLayerAccessException ex) {

            JOptionPane.showMessageDialog(null,
                                          "表中还有的属性值未设定关系库无法创建新的纪录!!",
                                          "message", JOptionPane.ERROR_MESSAGE);
        }
    }
    //插入两连锁表之间的关系
    public void insAssociated(String grand,String parent,Vector eventDataName,Vector eventData){
        // Builds a relation row in the six-column order that getProp uses for the given
        // grandparent and parent tables, placing each named value at its column and null
        // elsewhere; neiRong collects the matched values in column order.
        Vector columnNames = new Vector();
        String ff = "_id";
        String ff1 = "_ptr";
        columnNames.addElement(grand + ff);
        columnNames.addElement(parent + ff);
        columnNames.addElement(grand + ff + ff1);
        columnNames.addElement(parent + ff + ff1);
        columnNames.addElement("fptr");
        columnNames.addElement("bptr");
        Vector neiRong = new Vector();
        Vector temp = new Vector();
        for (int i = 0; i < columnNames.size(); i++) {
            String columnName = columnNames.get(i).toString();
            temp.add(null);
            for (int j = 0; j < eventDataName.size(); j++) {
                String coln = eventDataName.get(j).toString();
                if (columnName.equals(coln)) {
                    temp.remove(i);
                    temp.add(i, eventData.get(j));
                    neiRong.add(eventData.get(j));
                }
            }
        }
        Vector newRec = new Vector();
        newRec.add(temp.clone());
        String sql = "insert into scm_scada..oo_r_" + grand + "_" + parent +
                      " values('" + neiRong.get(0).toString() +
                      "'" + "," + "'" + neiRong.get(1).toString() + "'" + ")";
        // Returns without writing when the handle or either table name is null.
        if(dbID == null || grand == null || parent == null)
            return;
        try{
            if(newRec == null || newRec.isEmpty()){
                return;
            }else{
                for(int i = 0;i<newRec.size();i++){
                    if(newRec.get(i) == null )
                        return ;
                }
            }
            // Inserts the single row into oo_r_<grand>_<parent>; failures are printed.
            linuxSocket.RTDBInsert(dbID,"oo_r_" + grand + "_" +parent,newRec);
        }catch(MidLayerAccessException ex){
               System.out.println("回写失败!" +  ex.getMessage());
               ex.printStackTrace();}
    }

    public void WhenSaveEnter(MouseEvent k){

	}

    /**
     * Wraps value in single quotes and doubles each embedded quote, so it's becomes 'it''s'.
     */
    private static String quoteSql(String value) {
        StringBuffer sb = new StringBuffer("'");
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\'') {
                sb.append('\'');
            }
            sb.append(c);
        }
        return sb.append('\'').toString();
    }

    public void DoEnter(){
        try{
            // Sends real Enter then Up key events through java.awt.Robot to whichever component
            // has focus; if Robot cannot be created, as in a headless environment, the failure is
            // only printed.
            Robot robot = new Robot();
            robot.keyPress(KeyEvent.VK_ENTER);//键按下
            robot.keyRelease(KeyEvent.VK_ENTER);//键松开
            robot.keyPress(KeyEvent.VK_UP);//键按下
            robot.keyRelease(KeyEvent.VK_UP);//键松开
            }catch(Exception e){
                e.printStackTrace();
            }
    }

}
