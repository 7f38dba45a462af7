/*
 * Holds the settings of one history-database report block: a row-by-column grid of figures,
 * spacing, the query SQL and table names, key columns, time handling and the fetched data.
 * Persistent settings are serialized, while the query text and data vectors are transient and
 * rebuilt at run time. pickUnitKeyword splits the unit keyword on "+" for later lookups.
 */
package syrilia.dynamic;

import java.io.Serializable;
import java.util.Vector;

public class HisDBLink implements Serializable, Cloneable
{

    private static final long serialVersionUID = 991010029339333L;
    long ObjectId;
    /**
     * A grid indexed [row][column]; addFig and getFig index it directly.
     */
    public Object[][] fig = null; //图符集合

    String userSelect = "";
    /**
     * Transient fields are not serialized. After deserialization they are null, even update,
     * because field initializers do not run when a Serializable class is read back.
     */
    transient String sql;
    transient String update = "";
    boolean turnFlag; //true:翻转，false:静止
    boolean updateFlag;
    int type;
    String timeCol = "";
    transient Vector data = null; //Hdb表数据段
    transient Vector updateData = null; //Hdb表数据段
    transient Vector tempData = null; //翻转时传递字段数据
    int row, col, rowSpace, colSpace; //行数，列数，行距，列距
    Object dbname = null;
    Object tablename = null;
    Vector colname_c = new Vector();
    String keyword = "";
    int keyrow;
    String unitKeyword = ""; //反算关键字
    boolean exitFlag = false; //true:退出，false:不退出

    //控制历史按时间查询字段类型转换
    Vector DDateType = new Vector();

    private Vector metaData = new Vector();

    public HisDBLink() {
        // row and col are still 0 here, so this creates a 0-by-0 grid; setRow and setCol do not
        // resize it.
        fig = new Object[getRow()][getCol()];
    }

    public void setObjectId(long objectID) {
        long id = objectID + 1;
        ObjectId = objectID;
    }

    public long getObjectId() {
        return ObjectId;
    }

    /**
     * i and j must be inside the current fig bounds, otherwise ArrayIndexOutOfBoundsException is
     * thrown.
     */
    public void addFig(Object object, int i, int j) {
        fig[i][j] = object;
    }

    public Object getFig(int i, int j) {
        return fig[i][j];
    }

    public String getUserSelect() {
        return userSelect;
    }

    public void setUserSelect(String s) {
        userSelect = s;
    }

    public void selectToUpdate(String s) {
    }

    public String getUpdate() {
        return update;
    }

    /**
     * Each call replaces data with a new one-element vector instead of adding to it; setUpdateData
     * behaves the same way.
     */
    public void setData(Object object) {
        data = new Vector();
        data.addElement(object);
    }

    public Vector getData() {
        return data;
    }

    public void setTempData(Vector object) {
        tempData = new Vector();
        // Stores the caller's vector itself, so later changes by the caller are visible here.
        tempData = object;
    }

    public Vector getTempData() {
        return tempData;
    }

    public void setUpdateData(Object object) {
        updateData = new Vector();
        updateData.addElement(object);
    }

    public Vector getUpdateData() {
        return updateData;
    }

    public void setRow(int r) {
        row = r;
    }

    public int getRow() {
        return row;
    }

    public void setCol(int c) {
        col = c;
    }

    public int getCol() {
        return col;
    }

    public void setRowSpace(int r) {
        rowSpace = r;
    }

    public int getRowSpace() {
        return rowSpace;
    }

    public void setColSpace(int c) {
        colSpace = c;
    }

    public int getColSpace() {
        return colSpace;
    }

    public void setTurnFlag(boolean b) {
        turnFlag = b;
    }

    public boolean getTurnFlag() {
        return turnFlag;
    }

    public void setReportType(int b) {
        type = b;  //1:时间段查询，2:时间点查询
    }

    public int getReportType() {
        return type;
    }

    public void setTimeCol(String s) {
        timeCol = s;
    }

    public String getTimeCol() {
        return timeCol;
    }

    public void setUpdateFlag(boolean b) {
        updateFlag = b;
    }

    public boolean getUpdateFlag() {
        return updateFlag;
    }

    public void setDBName(Object s) {
        dbname = s;
    }

    public Object getDBName() {
        return dbname;
    }

    public void setTableName(Object s) {
        tablename = s;
    }

    public Object getTableName() {
        return tablename;
    }

    public void setKeyword(String s) {
        keyword = s;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyrow(int s) {
        keyrow = s;
    }

    public int getKeyrow() {
        return keyrow;
    }

    public void setUnitkeyword(String s) {
        unitKeyword = s;
    }

    public String getUnitkeyword() {
        return unitKeyword;
    }

    public void setSql(String s) {
        sql = s;
    }

    public String getSql() {
        return sql;
    }

    public void setExitFlag(boolean s) {
        exitFlag = s;
    }

    public boolean getExitFlag() {
        return exitFlag;
    }

    //控制历史按时间查询字段类型转换
    public void setDDateCol(Vector DDateType) {
        // Keeps the passed vector by reference, as do setColname and setMetaData.
        this.DDateType = DDateType;
    }

    public Vector getDDateCol() {
        return DDateType;
    }

    public void setColname(Vector colnames) {
        colname_c = colnames;
    }

    public Vector getColname() {
        return colname_c;
    }

    /**
     * Splits the trimmed unit keyword on "+" and returns the parts last to first, for example
     * "a+b+c" gives [c, b, a]. A keyword with no "+" gives a single element, and an empty keyword
     * gives [""].
     */
    public Vector pickUnitKeyword() {
        Vector vtKeywordTotal = new Vector();
        String u_Key = getUnitkeyword();
        u_Key = u_Key.trim();
        if (u_Key.lastIndexOf("+") == -1) {
            vtKeywordTotal.addElement(u_Key);
        } else {
            int index = u_Key.lastIndexOf("+");
            vtKeywordTotal.addElement(u_Key.substring(index + 1, u_Key.length()));
            // Each pass takes the text between the previous "+" and index; when no "+" is left, i
            // is -1, so the first part is taken from position 0 and the loop ends.
            while (index != -1) {
                String u_Key_1 = u_Key.substring(0, index);
                int i = u_Key_1.lastIndexOf("+");
                String key_Name = u_Key_1.substring(i + 1, index);
                vtKeywordTotal.addElement(key_Name);
                index = i;
            }
        }

        return vtKeywordTotal;

    }

    public void setMetaData(Vector metaData) {
        this.metaData = metaData;
    }

    public Vector getMetaData() {
        return metaData;
    }
}
