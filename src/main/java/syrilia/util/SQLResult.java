/*
 * Wraps query rows, held as a Vector of row Vectors, together with a comma-separated list of
 * column names, and reads them through a forward-only cursor. Columns are numbered from 1. The
 * name-based getters look the number up and call the numeric ones.
 */
package syrilia.util;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * 存储查询的结果集，可通过列名获取列号
 */
public class SQLResult {

    Vector res = null;
    /**
     * Starts before the first row, so next() must be called before reading.
     */
    int curPos = -1;
    String fieldNames = null;

    /**
     * SQLResult
     *
     * @param res Vector
     * @param fieldNames String 用","分隔
     */
    public SQLResult(Vector res, String fieldNames) {
        this.res = res;
        this.fieldNames = fieldNames;
    }

    private int getFieldPosition(String fieldName) {
        StringTokenizer st = new StringTokenizer(fieldNames, ",");
        int i = 0;
        while (st.hasMoreTokens()) {
            // Names are trimmed and compared ignoring case: with fieldNames "id, Name", "name"
            // gives 2. An unknown name gives -1, and the getters then index -2 and throw
            // ArrayIndexOutOfBoundsException.
            if (st.nextToken().trim().equalsIgnoreCase(fieldName.trim())) {
                return i + 1;
            }
            i++;
        }
        return -1;
    }

    public int size() {
        return res.size();
    }

    public boolean next() {
        // Stops at the last row; an empty result returns false at once, since -1 equals 0 - 1.
        if (curPos == res.size() - 1) {
            return false;
        }
        else {
            curPos++;
            return true;
        }
    }

    public String getString(int field) {
        return ( (Vector) res.elementAt(curPos)).elementAt(field - 1).
            toString();
    }

    public int getInt(int field) {
        return Integer.parseInt( ( (Vector) res.elementAt(curPos)).elementAt(
            field - 1).toString());
    }

    public long getLong(int field) {
        return Long.parseLong( ( (Vector) res.elementAt(curPos)).elementAt(
            field - 1).toString());
    }

    public Vector getColumn(int field) {
        Vector v = new Vector();
        // Reads from the row after the current one to the end and leaves the cursor there, so a
        // second call returns an empty vector.
        while (next()) {
            v.add(getString(field));
        }
        return v;
    }

    public String getString(String fieldName) {
        return getString(getFieldPosition(fieldName));
    }

    public int getInt(String fieldName) {
        return getInt(getFieldPosition(fieldName));
    }

    public long getLong(String fieldName) {
        return getLong(getFieldPosition(fieldName));
    }

    public Vector getVector(String fieldName) {
        return getColumn(getFieldPosition(fieldName));
    }
}
