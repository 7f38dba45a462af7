/*
 * Loads the column names of one real-time database table from the server, using the socket from
 * PicGlobals.getLinuxSocket(). The constructor fetches everything at once. It gets the columns
 * without masks, then the columns with masks, then one request per masked column for its mask
 * names, which are stored in masksHash. Each fetch catches its own exception and returns null. The
 * constructor also catches any failure of the loop, so fields may be left null or partly filled.
 * getFieldNameAndMaskName flattens the results into one sorted list of plain names, masked names
 * and "field$mask" entries.
 */
package syrilia.picture;

import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

import syrilia.PicGlobals;

import support.DataClient;

/**
 * 从服务器获取实时库字段等数据库信息
 */
public class StoreOfDcae
{
    private Vector dbFieldsNoMask; //没有掩码的字段名

    private Vector dbFieldsHasMask; //有掩码的字段名

    /**
     * Maps each masked column name to the Vector of its mask names; filled by jbInit.
     */
    private Hashtable masksHash = new Hashtable();

    /**
     * Working variable of the jbInit loop; after construction it holds the masks of the last
     * masked column.
     */
    private Vector masks; //某一个字段的掩码

    private String dbFieldName; //字段的名字

    String dbName;

    String tableName;

    /**
     * Re-read from PicGlobals at the start of every fetch.
     */
    DataClient linuxSocket;

    /**
     * 构造器
     */
    public StoreOfDcae(String dbName, String tableName)
    {
        try
        {
            // Any exception, such as a null vector from a failed fetch, is only printed.
            jbInit(dbName, tableName);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * 初始化参数
     */
    void jbInit(String dbName, String tableName)
    {
        this.dbName = dbName;
        this.tableName = tableName;
        dbFieldsNoMask = getNoMaskDBFieldNames(this.dbName, this.tableName);
        dbFieldsHasMask = getHasMaskDBFieldNames(this.dbName, this.tableName);
        // A null result from the masked-column fetch makes size() throw here, caught by the
        // constructor, leaving masksHash empty.
        for (int i = 0; i < dbFieldsHasMask.size(); i++)
        {
            dbFieldName = (String) dbFieldsHasMask.elementAt(i);
            masks = getMaskNames(this.dbName, this.tableName, dbFieldName);
            // Hashtable rejects null values, so a failed mask fetch throws here and the remaining
            // masked columns are skipped; a repeated column name keeps only its last masks.
            masksHash.put(dbFieldName, masks);
        }
    }

    /**
     * getNoMaskDBFieldNames
     *
     * @param dbName String
     * @param tableName String
     * @return Vector
     */
    public Vector getNoMaskDBFieldNames(String dbName, String tableName)
    {
        // Stays null if the socket call throws; the same holds for the other two fetch methods.
        Vector names = null;
        try
        {
            linuxSocket = PicGlobals.getLinuxSocket();
            names = linuxSocket.getRTDBNoMaskColumnNames(dbName, tableName);

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return names;
    }

    /**
     * getHasMaskDBFieldNames
     *
     * @param dbName String
     * @param tableName String
     * @return Vector
     */
    public Vector getHasMaskDBFieldNames(String dbName, String tableName)
    {
        Vector maskedNames = null;
        try
        {
            linuxSocket = PicGlobals.getLinuxSocket();
            maskedNames = linuxSocket.getRTDBHasMaskColumnNames(dbName,
                tableName);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return maskedNames;
    }

    /**
     * getMaskNames
     *
     * @param dbName String
     * @param tableName String
     * @param columnName String
     * @return Vector
     */
    public Vector getMaskNames(String dbName, String tableName,
                                    String columnName)
    {
        Vector maskNames = null;
        try
        {
            linuxSocket = PicGlobals.getLinuxSocket();
            maskNames = linuxSocket.getRTDBMaskNames(dbName, tableName,
                columnName);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return maskNames;
    }

    /**
     * 返回从服务器得到的没有掩码的数据库字段
     * @return Vector
     */
    public Vector getDbFieldsNoMask()
    {
        // Returns the field as fetched, null if the fetch failed.
        if (dbFieldsNoMask == null)
        {
            return null;
        }
        else
        {
            return dbFieldsNoMask;
        }
    }

    /**
     * 返回从服务器得到的有掩码的数据库字段
     * @return Vector
     */
    public Vector getDbFieldsHasMask()
    {
        if (dbFieldsHasMask == null)
        {
            return null;
        }
        else
        {
            return dbFieldsHasMask;
        }
    }

    /**
     * 返回字段名到其掩码名列表的映射
     * @return Hashtable
     */
    public Hashtable getMasksHash()
    {
        if (masksHash == null)
        {
            return null;
        }
        else
        {
            return masksHash;
        }
    }

    /**
     * 返回从服务器得到的字段值和掩码名，以$隔开
     * @return Vector
     */
    public static Vector getFieldNameAndMaskName(String dbName, String tableName)
    {
        // Builds a new store, and with it makes new server requests, on every call; null vectors
        // from failed fetches make the loops below throw.
        Vector fieldNameAndMaskName = new Vector();
        StoreOfDcae store = new StoreOfDcae(dbName, tableName);
        Vector noMaskFieldName = store.getDbFieldsNoMask();
        Vector hasMaskFieldName = store.getDbFieldsHasMask();
        Hashtable hasMaskNames = store.getMasksHash();
        for (int i = 0; i < noMaskFieldName.size(); i++)
        {

            fieldNameAndMaskName.add((String)noMaskFieldName.elementAt(i));
        }
        for (int i = 0; i < hasMaskFieldName.size(); i++)
        {
            String fieldName = (String)hasMaskFieldName.elementAt(i);
            fieldNameAndMaskName.add(fieldName);
            Vector maskNames = (Vector)hasMaskNames.get(fieldName);
            // Each masked column adds its own name and then one "field$mask" entry per mask.
            for (int j = 0; j < maskNames.size(); j++)
            {
                fieldNameAndMaskName.add(fieldName + "$" +
                    (String)maskNames.elementAt(j));
            }
        }
        // Sorts by String natural order. For plain ["b","a"] and masked "s" with masks
        // ["m1","m2"], the result is [a, b, s, s$m1, s$m2], since a name sorts before its longer
        // "$" entries.
        java.util.Collections.sort(fieldNameAndMaskName);
        return fieldNameAndMaskName;
    }
}
