package galnomex;

import agency.MidLayerAccessException;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

import kd.mmi.tiertable.editor.TierTableTreeNode;

import support.CustomUtilities;
import support.DBAttribute;
import support.DataClient;
import support.SqlProducer;

/**
 * Table model of one database table. It tracks edits per row in changeRecords, queues removed
 * stored rows in deletedRecords and writes both back in save.
 */
public class ManageModel extends DefaultTableModel {
    /**
     * Records read from the database for key-overlap checks, filled in isOverlap.
     */
    Vector compare = new Vector();
    public MainPanel mp = null;

    public static final boolean DEBUG = true;

    protected String tableName;

    protected String dbName;

    protected String dbid = ""; //数据库集合ID

    protected Vector names=null;//检查父记录值用的所有要检索的字段名

    private DataClient midAgent;

    protected boolean editable = true;

    protected boolean keyEditable;

//>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>

    protected Vector primeKeys = new Vector();
    /** DBAttribute vector, which can identify a table record */

    protected Vector plainKeys;
    /** DBAttribute vector, which can also identify a table record except the primeKeys */

    protected static final int RECORD_UNCHANGED = 0;
    protected static final int RECORD_CHANGED = 1;
    protected static final int RECORD_NEW = 2;
    /**
     * One Object[] per data row at the same index. The last element of each is its status
     * constant.
     */
    protected Vector changeRecords;
    protected Vector deletedRecords;
    protected Vector copiedRows;
    protected boolean dirty;
    /** dirty indicator, a set of most recent updates that have not yet been saved to the database. */

//>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>

    /**
     * Creates a <code>ManageModel</code> with the specified number
     * of columns (<code>Vector</code> of column identifiers)
     * and rows, <code>numRows</code>.
     *
     */
    public ManageModel(Vector columnNames, int numRows) {
        // Keys are distilled from the identifiers, so the columns are set before the rows.
        setColumnIdentifiers(columnNames);

        dataVector = new Vector(numRows);

        for (int i = 0; i < numRows; i++) {
            Vector newRow = new Vector(columnNames.size());
            newRow.setSize(columnNames.size());
            dataVector.add(newRow);
        }

        distillKeys();

        createEditRecords();
        // With numRows 0 this reports rows 0 to -1.
        fireTableRowsInserted(0, getRowCount() - 1);
    }

    /**
     * Creates a <code>ManageModel</code> with as many columns
     * as there are elements in <code>columnNames</code>
     * and <code>rowData</code> is
     * the <code>Object[][]</code> array of values that will
     * be displayed by <code>JTable</code> objects.
     *
     */
    public ManageModel(Object[][] rowData, Object[] columnNames) {
        super(rowData, columnNames);
        // The primeKeys field initializer runs only after the superclass constructor returns, and
        // it replaces whatever key list the calls made during that constructor built. The keys are
        // therefore distilled again here.
        distillKeys();
    }

    /**
     * Creates a <CODE>ManageModel</CODE> with the given row data and column identifiers.
     *
     */
    public ManageModel(Vector rowData, Vector columnNames) {
        super(rowData, columnNames);
        // The primeKeys initializer has just reset the key list, so it is rebuilt from the column
        // identifiers.
        distillKeys();
    }

    public ManageModel() {
        // Rebuilds primeKeys after its field initializer has reset it to an empty vector.
        distillKeys();
    }

//>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>

    /**
     * Returns the type of the column's <code>DBAttribute</code>,
     * or <code>Object.class</code> if there is none
     *
     * @param column  the column being queried
     * @return the column class
     */
    public Class getColumnClass(int column) {
        Object identifier = getColumnIdentifier(column);

        // Columns without a DBAttribute, and attributes without a type, fall back to Object.class.
        if ((identifier == null) || !(identifier instanceof DBAttribute)) {
            return Object.class;
        }

        Class columnType = ((DBAttribute) identifier).getType();

        return (columnType == null) ? Object.class : columnType;

    }

    /** Get the IColumnIdentifer object of the column in the passed column index position. */
    public Object getColumnIdentifier(int index) {
        // Only the upper bound is checked. A negative index fails inside Vector.elementAt.
        if (index >= getColumnCount()) {
            throw new IllegalArgumentException("index out of bounds!!");
        }
        return columnIdentifiers.elementAt(index);
    }

    /**
     * Get the IColumnIdentifer object of the column where the passed String is the name
     */
    public Object getColumnIdentifier(String colName) {
        // DBAttribute columns match by getName(), other identifiers by toString().
        Object id = null;
        for (int i = 0; i < getColumnCount(); ++i) {
            id = columnIdentifiers.elementAt(i);

            if (id instanceof DBAttribute) {
                if (((DBAttribute) id).getName().equals(colName)) {
                    return id;
                }

                id = null;
            }
            else {
                if (id.toString().equals(colName)) {
                    return id;
                }

                id = null;
            }

        }
        // Returns null when no column matches.
        return id;
    }

    /**
     * Gets a vector that contains the column identifiers.
     *
     * @see       #setColumnIdentifiers
     */
    public Vector getColumnIdentifiers() {
        return columnIdentifiers;
    }

    /**
     * Get the index of the column where the IColumnIdentifier is
     * the passed identifier
     */
    public int getColumnIndex(Object identifier) {
        return getColumnIdentifiers().indexOf(identifier);
    }

    /**
     * Get the names of the attributes in the column identifiers
     * represented as strings
     */
    public Vector getColumnNames() {
        Vector colnames = new Vector();
        for (Object item : getColumnIdentifiers()) {
            colnames.addElement(item.toString());
        }
        return colnames;
    }

    /**
     * Currently an unsupported operation
     */
    public void addColumn(Object columnName, Vector columnData) {
        // The column structure is fixed, so the request is ignored.
        System.out.println("CustomTableModel - can't add a column to database table.");
        return;
    }

    /**
     * Currently an unsupported operation
     */
    public void setColumnCount(int columnCount) {
        System.out.println("CustomTableModel - can't set column count of database table!");
        return;
    }

//>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>

    public String getDBName() {
        return dbName;
    }

    public String getTableName() {
        return tableName;
    }

    public DataClient getMidAgent() {
        return midAgent;
    }

    public void setDBName(String name) {
        this.dbName = name;
    }

    public void setTableName(String name) {
        this.tableName = name;
    }

    public void setMidAgent(DataClient agent) {
        this.midAgent = agent;
    }

//>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>

    /** Returns true if the cell is editable, otherwise false. */
    public boolean isCellEditable(int row, int column) {

        // Only row 0 can be edited, and only when the model is editable and has a key column. Mask
        // columns, the two columns named below and columns whose description ends in "(Re)" are
        // never editable. A new row is editable in every remaining column; otherwise the column's
        // own isEditable decides, apart from the key-column case below.
        if (!isEditable() || !isSavable()) {
            return false;
        }
        //只有第一行可以编辑
        if ((row < 0) || (row > 0)) {
            return false;
        }

        Object identifier = getColumnIdentifier(column);
        if ((identifier == null) || !(identifier instanceof DBAttribute)) {
            return false;
        }

        //如果表对应着名称字段模式
        DBAttribute db = (DBAttribute) identifier;
        if (db.isMask()) {
            return false;
        }

        //如果列名为"逻辑号"
        if (db.toString().equals("逻辑号")) {
            return false;
        }
        if (db.toString().equals("父记录值")) {
            return false;
        }

        //如果列名被限制
        if (db.getDescr().endsWith("(Re)")) {
            return false;
        }

        //新记录可编辑；不允许改键值时，键列返回 true
        Object[] record = (Object[]) changeRecords.elementAt(row);
        // A savable model keeps one change record per data row, and row is 0 here, so this lookup
        // matches the data row.
        if (((Integer) record[record.length - 1]).intValue() == RECORD_NEW) {
            return true;
        }
        if (!isKeyEditable() && (isPrimeKeyColumn(column) || isPlainKeyColumn(column))) {
            return true;
        }

        return ((DBAttribute) identifier).isEditable();
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isKeyEditable() {
        return keyEditable;
    }

    public void setKeyEditable(boolean keyEditable) {
        this.keyEditable = keyEditable;
    }

    public boolean isPlainKeyColumn(int column) {
        Object identifier = getColumnIdentifier(column);
        if ((identifier instanceof DBAttribute) &&
            ((DBAttribute) identifier).isPlainKey()) {
            return true;
        }
        return false;
    }

    public boolean isPrimeKeyColumn(int column) {
        Object identifier = getColumnIdentifier(column);
        if ((identifier instanceof DBAttribute) &&
            ((DBAttribute) identifier).isPrimeKey()) {
            return true;
        }
        return false;
    }

    public boolean isSavable() {
        // At least one prime key or plain key column is required. Mutators, edit checks and change
        // records all depend on this.
        return !(primeKeys.isEmpty() && plainKeys.isEmpty());
    }

//>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>

    /**
     * create a new row at the end of the table
     */
    public void addRow() {
        addRow( createNewRecord());
    }

    public void addRow(Vector rowData) {
        //fail quietly when not savable (!primeKeys.isEmpty() || !plainKeys.isEmpty())
        //or not editable
        if (!isSavable() || !isEditable()) {
            return;
        }
        // The change record is added before super.insertRow notifies listeners, so changeRecords
        // already lines up with the data rows when they are told.
        changeRecords.addElement(createNewChangeRecord());
        dirty = true;
        super.insertRow(getRowCount(), rowData);
    }

    public void clearCopyedRows() {
        copiedRows.clear();
    }

    public void copyRow(int row) {
        // Stores the live row vector, not a copy, so edits made to the source row before pasting
        // show up in the pasted rows.
        copiedRows.addElement(dataVector.elementAt(row));
    }

    public void insertRow(int row) {
        insertRow(row, createNewRecord());
    }

    public void insertRow(int row, Vector rowData) {
        //fail quietly when not savable (!primeKeys.isEmpty() || !plainKeys.isEmpty())
        //or not editable
        if (!isSavable() || !isEditable()) {
            return;
        }
        // Pads a short row with nulls or cuts a long one down to the column count.
        rowData.setSize(getColumnCount());
        // Inserted at the same index as the data row to keep changeRecords aligned with
        // dataVector.
        changeRecords.insertElementAt(createNewChangeRecord(), row);
        dirty = true;
        super.insertRow(row, rowData);
    }

    public void moveRow(int startIndex, int endIndex, int toIndex) {
        //moving rows is not supported; only a message is printed
        //when savable and editable
        if (!isSavable() || !isEditable()) {
            return;
        }

        // Rows are never moved. The request is only reported.
        System.out.println("CustomTableModel - can't move row now！");
        return;
    }

    //insert the copied rows starting at toIndex
    public void pasteCopiedRows(int toIndex) {
        //fail quietly when not savable (!primeKeys.isEmpty() || !plainKeys.isEmpty())
        //or not editable
        if (!isSavable() || !isEditable()) {
            return;
        }

        int row = toIndex;
        for (Object copiedRow : copiedRows) {
            Vector data = (Vector)copiedRow;
            // Each row vector is cloned (its cell objects are shared) so pasted rows do not share
            // one vector. insertRow marks every pasted row RECORD_NEW, and rows keep their copy
            // order from toIndex on.
            insertRow(row++, (Vector) data.clone());
        }

        return;
    }

    /** remove the row at row */
    public void removeRow(int row) {
        //fail quietly when not savable (!primeKeys.isEmpty() || !plainKeys.isEmpty())
        //or not editable
        if (!isSavable() || !isEditable()) {
            return;
        }
        // Runs before super.removeRow so the change record is taken from the same index as the
        // row.
        recordRemoved(row);
        super.removeRow(row);
    }

    /**
     * Replaces the column identifiers in the model. If the number of <code>newIdentifier</code>s
     * is greater than the current number of columns, new columns are added to the end of each row
     * in the model. If the number of <code>newIdentifier</code>s is less than the current number
     * of columns, all the extra columns at the end of a row are discarded.
     *
     * @param columnIdentifiers vector of column identifiers. If <code>null</code>, set the
     *			model to zero columns
     */
    public void setColumnIdentifiers(Vector columnIdentifiers) {
        super.setColumnIdentifiers(columnIdentifiers);
        // The key lists follow the identifiers. Change records are not rebuilt here.
        distillKeys();

    }

    /**
     * set the data in the model
     *
     * @param dataVector the new data vector
     * @param columnIdentifiers the names of the columns
     */
    public void setDataVector(Vector dataVector, Vector columnIdentifiers) {
        // Loading data discards all pending edits and marks the model clean.
        super.setDataVector(CustomUtilities.convertDBData(dataVector, columnIdentifiers), columnIdentifiers);
        createEditRecords();
    }

    //如果输入为负，维持原状
    public void setNumRows(int newSize) {
        // A negative size or an unchanged size is ignored.
        if (newSize < 0 || newSize == getRowCount()) {
            return;
        }

        if (!isSavable() || !isEditable()) {
            return;
        }

        int oldSize = getRowCount();
        if (newSize <= getRowCount()) {
            //直接扔掉
            dataVector.setSize(newSize);
            // Records are removed from the highest index down, so each index is still the last
            // element of changeRecords when removed. Example: shrinking 5 rows to 2 removes
            // records 4, 3 and 2 and reports rows 2 to 4 as deleted.
            for (int i = oldSize - 1; i >= newSize; --i) {
                recordRemoved(i);
            }
            // getRowCount() already returns newSize here.
            fireTableRowsDeleted(getRowCount(), oldSize - 1);
        }
        else {
            while (getRowCount() < newSize) {
                dataVector.addElement(createNewRecord());
                changeRecords.addElement(createNewChangeRecord());
            }
            dirty = true;
            fireTableRowsInserted(oldSize, getRowCount() - 1);
        }
    }

    /**
     * determine if this model is dirty
     */
    public boolean isDirty() {
        return dirty;
    }

    /**
     * update the database with this model's data changes.
     * Returns false if a statement failed
     */
    public boolean save() {
        return save(midAgent, dbName, tableName);
    }

    /**
     * update the database with this model's data changes.
     * Returns false if a statement failed
     */
    public boolean save(DataClient midAgent) {
        return save(midAgent, dbName, tableName);
    }

    /**
     * Updates the database with this model's data changes.
     * Returns false if a statement failed
     */
    public boolean save(DataClient midAgent, String dbName, String tableName) {
        // Runs deletes, then updates, then inserts, one statement each. A failing statement is
        // printed and the rest still run. Whatever the outcome, the change records are rebuilt
        // from the current rows at the end and the model is marked clean, so the return value is
        // the only sign that some edits never reached the database. This overload uses the passed
        // agent and names, not the fields.
        boolean issurse = true;
        //先删除一些数据
        for (Object change : deletedRecords) {
            // A deleted record still holds the key values captured when the rows were loaded, so
            // the DELETE targets the row as stored even if its key was edited before removal.
            Object[] record = (Object[])change;
            String incrimentess = "";

            // With no prime key, the whole change record is passed as the plainKeys values.
            // Otherwise only the first prime key and record[0] are used.
            if (primeKeys.isEmpty()) {
                //复合关键字
                incrimentess = SqlProducer.delete(dbName, tableName,
                                              plainKeys,
                                              new Vector(Arrays.asList(record)));
            }
            else {
                incrimentess = SqlProducer.delete(dbName, tableName,
                                              (DBAttribute) primeKeys.
                                              elementAt(0),
                                              record[0]);

            }
            try {
                midAgent.RDBCommand(incrimentess);

            }
            catch (MidLayerAccessException ex) {
                System.out.println("save - 执行下面sql语句时发生错误\n" +
                                   incrimentess);
                issurse = false;
            }
        }

//////////////////////分隔区//////////////////

        //收集应该插入的数据
        Vector insertData = new Vector();
        for (int i = 0; i < changeRecords.size(); ++i) {
            Object[] record = (Object[]) changeRecords.elementAt(i);
            int changes = ( (Integer) (record)[record.length - 1]).intValue();
            Vector row = dataVector.elementAt(i);
            //修改过的保存
            if (changes == RECORD_CHANGED) {
                // The UPDATE is keyed by the values captured at load time, not by the current
                // cells, so an edited key is written as a new value of the same stored row.
                String incrimentess = "";

                if (primeKeys.isEmpty()) {
                    //复合关键字
                    incrimentess = SqlProducer.update(dbName, tableName,
                        getColumnIdentifiers(),
                        row,
                        plainKeys,
                        new Vector(Arrays.asList(record)));

                }
                else {
                    incrimentess = SqlProducer.update(dbName, tableName,
                        getColumnIdentifiers(),
                        row,
                        (DBAttribute) primeKeys.elementAt(0),
                        record[0]);

                }
                try {
                    midAgent.RDBCommand(incrimentess);
                }

                catch (MidLayerAccessException ex) {
                    System.out.println("save - 执行下面sql语句时发生错误\n" +

                                       incrimentess);
                    issurse = false;
                }

            }

            //新插入的收集后，统一插入
            else if (changes == RECORD_NEW) {
                // New rows are only collected here and are inserted after every update has run.
                insertData.addElement(row);
            }

        }

//////////////////////分隔区//////////////////

        //再插入一些数据
        for (Object newRow : insertData) {
            Vector row = (Vector)newRow;
            Vector colNames = new Vector();
            Vector newCol = new Vector();

            // Only non-null cells go into the INSERT. Null cells are left out of its column list
            // altogether.
            for (int i = 0; i < row.size(); i++) {
                if (row.elementAt(i) != null) {
                    colNames.add(getColumnIdentifier(i));
                    newCol.add(row.elementAt(i));
                }
            }
            String incrimentess = SqlProducer.insert(dbName, tableName,
                colNames, newCol);
            try {
                midAgent.RDBCommand(incrimentess);
            }
            catch (MidLayerAccessException ex) {
                System.out.println("save - 执行下面sql语句时发生错误\n" +
                                   incrimentess);
                issurse = false;
            }
        }

//////////////////////分隔区//////////////////

        createEditRecords();

        return issurse;
    }

    public void debugEdit() {
        System.out.println("***************调试表格编辑记录****开始***************");
        //输出改动记录
        CustomUtilities.print2DVector("changeRecords", changeRecords);
        CustomUtilities.print2DVector("deletedRecords", deletedRecords);
        CustomUtilities.print2DVector("copiedRows", copiedRows);
        System.out.println("***************调试表格编辑记录****结束***************");
    }

    /**
     * Shows a dialog and returns true when the cell is null, blank (String columns only), in a
     * column without a DBAttribute, or equal to the same column in a later row. Only later rows
     * are compared, so scanning all rows checks each pair once. Row numbers in the messages are
     * zero-based.
     */
    protected boolean isOverlapOrNull(int row, int col) {
        Object tmp = getValueAt(row, col);
        String msg = null;
        Object colId = null;
        boolean isError = false;

        if (tmp == null) {
            msg = "必须不为空！";
            isError = true;
        }
        else {
            colId = getColumnIdentifier(col);

            if (colId instanceof DBAttribute) {
                if ((((DBAttribute) colId).getType() == String.class) && (tmp.toString().trim().equals(""))) {
                    msg = "必须不为空！";
                    isError = true;
                }
            }
            else {
                msg = "必须不为空！";
                isError = true;
            }
        }

        if (isError) {
            JOptionPane.showMessageDialog(null,
                                          "第" + row + "行的" +
                                          getColumnName(col) + "列" + msg,
                                          "检查表格内容", JOptionPane.ERROR_MESSAGE);
            return true;
        }

//检查是否与其他记录相同
        for (int i = row + 1; i < getRowCount(); ++i) {
            if (tmp.equals(getValueAt(i, col))) {
                JOptionPane.showMessageDialog(null,
                                              getColumnName(col) + "列的第" +
                                              row + "行与第" + i + "行重复！", "检查表格内容",
                                              JOptionPane.ERROR_MESSAGE);
                return true;
            }

        }

        return false;
    }

    /**
     * Every prime key column must be filled and unique in every row. For plain keys a row fails
     * only when all its plain key columns fail the check. Dialogs for columns checked before a
     * passing one are still shown.
     */
    public boolean hasEditError() {
        int col, row;
        boolean isError = false;
        for (col = 0; col < getColumnCount(); ++col) {

            if (isPrimeKeyColumn(col)) {
                for (row = 0; row < getRowCount(); ++row) {
                    if (isOverlapOrNull(row, col)) {
                        return true;
                    }
                }
            }
        }

        if (!plainKeys.isEmpty()) {
            for (row = 0; row < getRowCount(); ++row) {
                isError = true;
                for (int i = 0; i < plainKeys.size(); ++i) {
                    if (! (isOverlapOrNull(row,
                                           getColumnIndex(plainKeys.
                            elementAt(i))))) {
                        isError = false;
                        break;
                    }

                }
                if (isError) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * create the change vectors
     */
    protected void createEditRecords()
    {
        // Rebuilds all edit state from the current rows: pending deletions and copied rows are
        // dropped and every row starts as RECORD_UNCHANGED. With a prime key a record is {key
        // value, status}; otherwise it is {plain key values..., status}. With no key column
        // changeRecords stays empty, which holds because every mutator returns early on a model
        // that is not savable.
        distillKeys();
        changeRecords = new Vector();
        deletedRecords = new Vector();
        copiedRows = new Vector();
        if (!primeKeys.isEmpty()) {
            for (int i = 0; i < getRowCount(); ++i) {
                // Only the first prime key column is tracked, found by findColumn on its name.
                Object keyValue = getValueAt(i,
                                             findColumn(primeKeys.elementAt(0).
                                                        toString()));
                Object[] record = {
                    keyValue, new Integer(RECORD_UNCHANGED)};
                changeRecords.addElement(record);
            }
        }

        else if (!plainKeys.isEmpty()) {
            for (int i = 0; i < getRowCount(); ++i) {
                Object[] record = new Object[plainKeys.size() + 1];
                for (int col = 0; col < plainKeys.size(); ++col) {
                    record[col] = getValueAt(i, getColumnIndex(plainKeys.elementAt(col)));
                }

                record[plainKeys.size()] = new Integer(RECORD_UNCHANGED);
                changeRecords.addElement(record);
            }
        }

        dirty = false;
    }

    /**
     * create a new data change vector record that is added to the model during model modification
     */
    protected Object[] createNewChangeRecord() {
        // Key slots of a new record stay null because the row has never been stored. With no key
        // column this returns null, so callers check isSavable first.
        Object[] record = null;
        if (!primeKeys.isEmpty()) {
            record = new Object[2];
            record[1] = new Integer(RECORD_NEW);
        }

        else if (!plainKeys.isEmpty()) {
            record = new Object[plainKeys.size() + 1];
            record[plainKeys.size()] = new Integer(RECORD_NEW);
        }

        return record;
    }

    /**
     * create a new data record vector that is added to the model during model modification
     */
    protected Vector createNewRecord() {
        Vector newRow = new Vector();
        newRow.setSize(getColumnCount());
        return newRow;
    }

    private void distillKeys() {
        primeKeys = new Vector();
        plainKeys = new Vector();

        for (int i = 0; i < getColumnCount(); ++i) {
            // A column flagged as both a prime key and a plain key counts only as a prime key.
            if (isPrimeKeyColumn(i)) {
                primeKeys.addElement(getColumnIdentifier(i));
            }
            else if (isPlainKeyColumn(i)) {
                plainKeys.addElement(getColumnIdentifier(i));
            }
        }
    }

    public Vector getPrimeKeys() {
        return primeKeys;
    }

    public Vector getPlainKeys() {
        return plainKeys;
    }

    /**
     * record the update to the model with a change to the database
     */
    protected void recordUpdated(int row, int colOfChange) {
        Object[] record = (Object[]) changeRecords.elementAt(row);
        int changes = ( (Integer) (record)[record.length - 1]).intValue();
        // Only an unchanged row is promoted. A RECORD_NEW row stays new so save inserts it instead
        // of updating a stored row, and the key values captured at load are left untouched.
        if (changes == RECORD_UNCHANGED) {
            record[record.length - 1] = new Integer(RECORD_CHANGED);
            dirty = true;
        }
    }

    /**
     * record the removal of the row
     */
    protected void recordRemoved(int row) {
        Object[] record = (Object[]) changeRecords.elementAt(row);
        Integer changes = (Integer) record[record.length - 1];
        // The change record is taken at the same index as the data row so the two vectors stay
        // aligned.
        changeRecords.removeElementAt(row);
        if (changes.intValue() != RECORD_NEW) {
            //when a "new" non-saved record is removed from the updated table, don't
            //store the removed record.
            deletedRecords.addElement(record);
            dirty = true;
        }
    }

    public void setNames(Vector names){
        this.names=names;
    }


    /**
     * The comparison rows are read from midAgent on first use and kept in compare. A read that
     * yields no rows is repeated on the next call, and an exception is only printed. Only the
     * first field of each cached row is compared with value; row and col are not used.
     */
    protected boolean isOverlap(Object value, int row,int col) {

        if (compare.size() == 0) {
            try {
                compare = midAgent.RTDBRead(dbid, tableName, names);

                //处理关联
                TierTableTreeNode tttn=mp.getTttn(tableName);

                // Each cached row gets one extra trailing element describing its parent link.
                String tmp="";

                //根表
                if (tttn.getParent()==null){
                    // Root table: every row gets the table name plus a root marker.
                    tmp=tttn.getTableName()+"(根目录)";
                    for(int i=0;i<compare.size();i++){
                        ((Vector)compare.get(i)).addElement(tmp);
                    }
                }

                //次根表
                else{
                    String parent=( (TierTableTreeNode) tttn.getParent()).getTableName();
                    Vector fields=new Vector();
                    Vector pre_compare=new Vector();

                    fields.addElement(parent+"_id");
                    fields.addElement(tableName+"_id");

                    // For parent "a" and table "b", this reads table "oo_r_a_b" with fields "a_id"
                    // and "b_id".
                    pre_compare = midAgent.RTDBRead(dbid, "oo_r_" + parent + "_" + tableName, fields);

                    if (pre_compare.size()>0){
                        Hashtable ht=new Hashtable();
                        for(int i=0;i<pre_compare.size();i++){

                            Vector t=(Vector)pre_compare.get(i);
                            // Maps the child id (second field) to its parent id (first field).
                            ht.put(t.get(1).toString(),t.get(0).toString());
                        }
                        for(int i=0;i<compare.size();i++){
                            Vector t =(Vector)compare.get(i);
                            //查ht,看此值有吗
                            String key=t.get(0).toString().trim();
                            // Rows whose first field has no link keep this marker.
                            tmp=new String("无关联id");

                            Object s= ht.get(key);
                            if (s!=null){
                                tmp=s.toString();
                            }

                            t.addElement(tmp);
                        }
                    }

                    else{
                        // With an empty link table, every row gets the parent table name instead.
                        for(int i=0;i<compare.size();i++){
                            ((Vector)compare.get(i)).addElement(parent);
                        }
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        for (int i = 0; i < compare.size(); ++i) {
            Vector _v = (Vector) compare.elementAt(i);

            if (value != null && value.equals(_v.get(0))) {
                return true;
            }

        }
        return false;
    }

 /**
  * A value equal to the current one, or null over null, is ignored, so it is neither checked nor
  * recorded as a change.
  */
 public void setValueAt(Object aValue, int row, int column) {
        Object oldData=getValueAt(row, column);
     if (oldData != null && oldData.equals(aValue) || aValue == null && oldData == null) {
         //若原数据与新数据相同，则不修改
         return;
     }

     if ( isPrimeKeyColumn(column) && isOverlap(aValue, row, column)) {

         JOptionPane.showMessageDialog(null, "不能修改该值，将导致关键字重叠","错误", JOptionPane.ERROR_MESSAGE);

         //将其他数据恢复
         for (int i = 0; i < compare.size(); i++) {
             // After a duplicate prime key is rejected, row 0 is overwritten with every column of
             // the cached record that holds that key. super.setValueAt bypasses these checks and
             // the change tracking. Each cached row must have at least getColumnCount() fields
             // here.
             Vector v= (Vector) compare.elementAt(i);

             if (aValue.equals(v.get(0))) {
                 for(int k=0;k<getColumnCount();k++){
                     super.setValueAt(v.get(k), 0, k);
                 }
             }
         }

         return;
     }

     // A plain key edit is rejected when every plain key value of the row, with the new value in
     // place, is found in the cache. A null new value is always rejected.
     if (isPlainKeyColumn(column)) {
         boolean isRight = false;
         //检查是否与其他关键字相同

         if (aValue != null) {

             int index;
             for (index = 0; index < plainKeys.size(); ++index) {
                 int keyColumn = getColumnIndex(plainKeys.elementAt(index));
                 if (!isOverlap(keyColumn == column ? aValue : getValueAt(row, keyColumn), row,
                               keyColumn)) {
                     break;
                 }

             }
             if (index >= plainKeys.size()) {
                 isRight = true;
             }

         }

         //新值为空
         else {
             isRight = true;
         }

         if (isRight) {
             JOptionPane.showMessageDialog(null, "不能修改该值，将导致副关键字重叠","错误", JOptionPane.ERROR_MESSAGE);
             return;
         }

     }

     //把记录加上
     if (isSavable()) {
         // Tracked only when a key column exists, because otherwise changeRecords holds no entry
         // for the row.
         recordUpdated(row, column);
     }
     super.setValueAt(aValue, row, column);
 }



    public void setDbid(String dbid) {
        this.dbid=dbid;
    }



}
