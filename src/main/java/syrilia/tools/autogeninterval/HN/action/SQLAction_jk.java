/*
 * Static helpers that read the realtime database through DataClient, most with the region list
 * "local,realtime,scada,null", plus a relational namerule table, and turn the returned DataUnit
 * rows into strings, Relaysig and other beans, or nested Vectors for the interval auto-generation
 * tools. Most methods read one table by key columns, re-check the link column after normalizing it
 * with deriveID(null), rewrite names by SystemConfig.getLocalRegion(), and sort case-insensitively
 * by code. Shared state is static: two flags loaded once at class load, the namerule map built by
 * getAllEqiv over getAlldev_ids, and three pnt_type values cached by the queryReal*Value methods.
 * Read failures are caught and printed, and the method falls back to an empty string, an empty or
 * partial Vector, null or -1.
 */
package syrilia.tools.autogeninterval.HN.action;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.KeyID;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.Vector;
import syrilia.tools.autogeninterval.IntervalIdRelevanceDialog;
import syrilia.tools.autogeninterval.pack.Relaysig;
import syrilia.tools.autogeninterval.util.IntervalConfig;

import support.DataClient;
import support.SystemConfig;
import syrilia.tools.autogeninterval.bean.Analog;
import agency.message.base.DomainManager;
import context.Context;
import syrilia.tools.autogeninterval.bean.NameRule;
import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigEnergyComsumer;
import syrilia.fig.FigIcon;
import syrilia.tools.autogeninterval.bean.PqivBean;
import java.util.ArrayList;
import java.util.Map;
import syrilia.fig.FigBusLine;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import syrilia.tools.autogeninterval.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.HN.bean.YbBean;
import syrilia.tools.autogeninterval.HN.bean.TxztBean;
import syrilia.tools.autogeninterval.HN.bean.YfjdBean;
import syrilia.tools.autogeninterval.HN.bean.BhxhBean;
import uiframework.uiPopupMenu.device.IconType;

public class SQLAction_jk {

    /**
     * Distinct DEV_TAB_ID values from the namerule table, loaded once by getAlldev_ids; getAllEqiv
     * indexes this list directly, so it must be filled before that loop runs. Stays null until the
     * first load.
     */
    private static List DEV_TAB_IDs = null;
    /**
     * Most relaysig queries select rows by bay_id when this is true and by oo_dev when false, and
     * read that same column back as the link to re-check. Set once in the static block and not
     * changed afterwards in this class.
     */
    public static boolean IS_WITH_BAY_ID = false;
    /**
     * Consulted only by queryNameRule_new: true takes the region-specific rule path for table 407
     * records, false takes the per-figure path and also moves entries tagged "410" to the end of
     * the result.
     */
    public static boolean Is_DrawMainEquip = false;

    static {
        // Both flags are true for any configured text other than "0"; each key must exist in the
        // properties, because its value is converted with toString() while the class is being
        // loaded, before any method can run.
        Properties p_sys = SystemConfig.getConfigFileProperties("sys_VersionConfig.properties");
        IS_WITH_BAY_ID = !(p_sys.get("APP_Is_With_Bay_Id").toString().equals("0"));
        Is_DrawMainEquip = !(p_sys.get("APP_Is_DrawMainEquip").toString().equals("0"));
    }

    /**
     * Reads the code column of the row whose id equals keyValue. The five-argument RTDBRead
     * returns a Vector of rows, each a Vector of DataUnit in field order, so [0][0] is the code of
     * the first matching row. No match or a read failure gives "".
     */
    public static String queryCodeByTableAndId(String tableName, String keyValue) {

        String scope = "local,realtime,scada,null";
        Vector ids = new Vector();
        ids.add("code");
        try {
            Vector keyIDs = new Vector();
            // The Vector created above is replaced by the returned one, so only the read's result
            // matters.
            keyIDs = DataClient.RTDBRead(scope, tableName, ids, "id", keyValue);
            if (keyIDs.size() > 0) {
                return (((DataUnit) ((Vector) keyIDs.get(0)).get(0)).toString());
            } else {
                return "";
            }
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same lookup as queryCodeByTableAndId, returning the describe column of the first row whose
     * id equals keyValue, or "" on no match or failure.
     */
    public static String queryDescrByTableAndId(String tableName, String keyValue) {

        String scope = "local,realtime,scada,null";
        Vector ids = new Vector();
        ids.add("describe");
        try {
            Vector keyIDs = new Vector();
            keyIDs = DataClient.RTDBRead(scope, tableName, ids, "id", keyValue);
            if (keyIDs.size() > 0) {
                return (((DataUnit) ((Vector) keyIDs.get(0)).get(0)).toString());
            } else {
                return "";
            }
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Turns a numeric table id into its English table name through sys_table_info, so callers can
     * then read that table by name; "" when the id is unknown or the read fails.
     */
    public static String queryTableNameByTableId(String tableId) {
        String scope = "local,realtime,scada,null";
        Vector ids = new Vector();
        ids.add("table_name_eng");
        try {
            Vector keyIDs = new Vector();
            // table_id is the single key column here, so the first matching row's table_name_eng
            // is returned.
            keyIDs = DataClient.RTDBRead(scope, "sys_table_info", ids, "table_id", tableId);
            if (keyIDs.size() > 0) {
                return (((DataUnit) ((Vector) keyIDs.get(0)).get(0)).toString());
            } else {
                return "";
            }
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Resolves a column's English name from sys_column_info by matching table_id and column_id
     * together; "" when no row matches or the read fails.
     */
    public static String queryColumnNameByTableIdAndColumnId(String tableId, String columnId) {
        String scope = "local,realtime,scada,null";
        Vector ids = new Vector();
        ids.add("column_name_eng");

        // conditions and values are paired by position, so table_id must stay first in both lists
        // and column_id second.
        Vector conditions = new Vector();
        conditions.add("table_id");
        conditions.add("column_id");

        Vector values = new Vector();
        values.add(tableId);
        values.add(columnId);
        try {
            Vector keyIDs = new Vector();
            keyIDs = DataClient.RTDBRead(scope, "sys_column_info", ids, conditions, values);
            if (keyIDs.size() > 0) {
                return (((DataUnit) ((Vector) keyIDs.get(0)).get(0)).toString());
            } else {
                return "";
            }
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reads the code of the record a key string names, after normalizing the key with
     * deriveID(null); a key whose table name is null returns "" with no read at all.
     */
    public static String queryCodeByKeyValue(String keyValue) {
        String scope = "local,realtime,scada,null";
        KeyID keyID = (new KeyID(keyValue)).deriveID(null);
        if (keyID.getTableName() == null) {
            return "";
        }
        Vector ids = new Vector();
        ids.add("code");
        try {
            // This RTDBRead overload takes a table, one record key and a field list and returns
            // that single row as a flat Vector of DataUnit, so get(0) is the code itself rather
            // than a row.
            Vector keyIDs = DataClient.RTDBRead(scope, keyID.getTableName(), keyID.getKeyID(), ids);

            if (keyIDs.size() > 0) {
                return (((DataUnit) keyIDs.get(0)).toString());
            } else {
                return "";
            }
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Picks a display name by the key's table id: for 417 the bay's name is preferred and the
     * transformer's name is the fallback; for 407 the bay's name is preferred and the record's own
     * name is the fallback; other tables return their own name column. The key is used as given,
     * without deriveID(null), unlike queryCodeByKeyValue.
     */
    public static String queryDescrByKeyValue(String keyValue) {
        String scope = "local,realtime,scada,null";
        KeyID keyID = new KeyID(keyValue);
        if (keyID.getTableName() == null) {
            return "";
        }
        // Fields are read in list order, so get(0) is tr_id and get(1) is bay_id in the flat
        // single-row result.
        if (keyID.getTableID() == 417) {
            Vector ids = new Vector();
            ids.add("tr_id");
            ids.add("bay_id");
            try {
                String tr_id = "";
                String bay_id = "";
                Vector keyIDs = DataClient.RTDBRead(scope, keyID.getTableName(), keyID.getKeyID(), ids);
                if (keyIDs.size() > 0) {
                    tr_id = ((DataUnit) keyIDs.get(0)).toString();
                    bay_id = ((DataUnit) keyIDs.get(1)).toString();
                }
                // A non-blank bay_id wins, but if the bay read returns no row the code does not
                // return here and falls through to the transformer lookup below.
                if (bay_id != null && !"".equals(bay_id.trim())) {
                    ids.clear();
                    ids.add("name");
                    // bay_id is stored as a full key string, so it is normalized with
                    // deriveID(null) before reading the bay table by id.
                    keyIDs = DataClient.RTDBRead(scope, "bay", (new KeyID(bay_id)).deriveID(null).getKeyID(), ids);
                    if (keyIDs.size() > 0) {
                        return (((DataUnit) keyIDs.get(0)).toString());
                    }
                }
                // Reached when bay_id was blank or had no bay row; a blank tr_id then ends with
                // "". Example: bay_id "" and tr_id "" give "".
                if (tr_id != null && !"".equals(tr_id.trim())) {
                    ids.clear();
                    ids.add("name");
                    keyIDs = DataClient.RTDBRead(scope, "powertransformer", (new KeyID(tr_id)).deriveID(null).getKeyID(), ids);
                    if (keyIDs.size() > 0) {
                        return (((DataUnit) keyIDs.get(0)).toString());
                    } else {
                        return "";
                    }
                } else {
                    return "";
                }

            } catch (MidLayerAccessException e) {
                e.printStackTrace();
            }

        } else if (keyID.getTableID() == 407) {
            // name is read first and bay_id second, so index 0 is the record's own name used by
            // every fallback below.
            Vector ids = new Vector();
            ids.add("name");
            ids.add("bay_id");
            try {
                Vector keyIDs = DataClient.RTDBRead(scope, keyID.getTableName(), keyID.getKeyID(), ids);

                if (keyIDs.size() > 0) {
                    // A blank or absent bay_id returns the record's own name at once. Example:
                    // name "N" with bay_id "" gives "N" with no second read.
                    if (keyIDs.get(1) != null && !"".equals(((DataUnit) keyIDs.get(1)).toString().trim())) {
                        ids.clear();
                        ids.add("name");
                        // Only the bay's name is read, through its normalized key.
                        Vector bayIDs = DataClient.RTDBRead(scope, "bay", (new KeyID(((DataUnit) keyIDs.get(1)).toString())).deriveID(null).getKeyID(), ids);
                        if (bayIDs.size() > 0) {
                            // A bay row whose name is blank also falls back to the record's name;
                            // so do no bay row at all and a non-blank bay name is the only case
                            // that returns the bay text.
                            if (!"".equals(((DataUnit) bayIDs.get(0)).toString().trim())) {
                                return (((DataUnit) bayIDs.get(0)).toString());
                            } else {
                                return (((DataUnit) keyIDs.get(0)).toString());
                            }
                        } else {
                            return (((DataUnit) keyIDs.get(0)).toString());
                        }
                    } else {
                        return (((DataUnit) keyIDs.get(0)).toString());
                    }
                } else {
                    return "";
                }
            } catch (MidLayerAccessException e) {
                e.printStackTrace();
            }

        } else {
            // Any table id other than 417 and 407 just returns the record's name column, or ""
            // when the row is absent.
            Vector ids = new Vector();
            ids.add("name");
            try {
                Vector keyIDs = DataClient.RTDBRead(scope, keyID.getTableName(), keyID.getKeyID(), ids);

                if (keyIDs.size() > 0) {
                    return (((DataUnit) keyIDs.get(0)).toString());
                } else {
                    return "";
                }
            } catch (MidLayerAccessException e) {
                e.printStackTrace();
            }
        }
        // Reached only when a read in one of the three branches throws, since every other path
        // returns earlier.
        return "";
    }

    /**
     * Returns the name column of the record the key string names, with no table-specific
     * fallbacks; the key is not normalized with deriveID(null). A null table name gives "" with no
     * read.
     */
    public static String queryDescrForTransWind(String keyValue) {
        String scope = "local,realtime,scada,null";
        KeyID keyID = (new KeyID(keyValue));
        // Prints the resolved table name to stderr on every call, including when it is null.
        System.err.println("tablename=======" + keyID.getTableName());
        if (keyID.getTableName() == null) {
            return "";
        } else {
            Vector ids = new Vector();
            ids.add("name");
            try {
                Vector keyIDs = DataClient.RTDBRead(scope, keyID.getTableName(), keyID.getKeyID(), ids);

                if (keyIDs.size() > 0) {
                    return (((DataUnit) keyIDs.get(0)).toString());
                } else {
                    return "";
                }
            } catch (MidLayerAccessException e) {
                e.printStackTrace();
            }
            return "";
        }
    }

    /**
     * Builds a flat list of Relaysig for a device: rows are selected by the link column (bay_id or
     * oo_dev per IS_WITH_BAY_ID) with bay_pic_flag "1", then kept only when the link normalizes to
     * the requested key and pnt_type is not "11". Names are kept exactly as stored; there is no
     * grouping by protector and no sorting.
     */
    public static Vector<Relaysig> queryRelaysigNamesByDevId(String keyValue) {

        String scope = "local,realtime,scada,null";
        KeyID keyID = (new KeyID(keyValue)).deriveID(null);
        Vector result = new Vector();

        Vector ids = new Vector();
        ids.add("id");
        ids.add("code");
        ids.add("name");
        ids.add("pri_flags");
        ids.add("devtype");
        // Field order fixes the indexes read below: 0 id, 1 code, 2 name, 3 pri_flags, 4 devtype,
        // 5 link column, 6 pnt_type; adding a field before pnt_type shifts every later index.
        if (IS_WITH_BAY_ID) {
            ids.add("bay_id");
        } else {
            ids.add("oo_dev");
        }
        ids.add("pnt_type");

        // The condition column always matches the link field requested above, so the local
        // re-check compares like with like.
        Vector conditions = new Vector();
        if (IS_WITH_BAY_ID) {
            conditions.add("bay_id");
        } else {
            conditions.add("oo_dev");
        }
        conditions.add("bay_pic_flag");

        // Values pair with conditions by position: the normalized device key goes with the link
        // column and "1" with bay_pic_flag.
        Vector values = new Vector();
        values.add(keyID.getKeyID());
        values.add("1");
        Vector v1 = new Vector();
        try {
            v1 = DataClient.RTDBRead(scope,
                    "relaysig", ids, conditions, values);

            for (int i = 0; i < v1.size(); i++) {
                // The stored link is normalized with deriveID(null) before comparing, because the
                // server filter used the normalized key and the stored value may differ in form.
                String bay_id = new KeyID(((DataUnit) ((Vector) v1.get(i)).get(5)).toString()).deriveID(null).getKeyID();
                String pnt_type = ((DataUnit) ((Vector) v1.get(i)).get(6)).toString();
                // Both tests must pass; a row with pnt_type "11" is dropped even when its link
                // matches the device.
                if (bay_id.equals(keyID.getKeyID()) && !pnt_type.equals("11")) {
                    Relaysig relaysig = new Relaysig();
                    relaysig.setId(((DataUnit) ((Vector) v1.get(i)).get(0)).toString());
                    relaysig.setCode(((DataUnit) ((Vector) v1.get(i)).get(1)).toString());
                    relaysig.setName(((DataUnit) ((Vector) v1.get(i)).get(2)).toString());
                    relaysig.setPri_flags(((DataUnit) ((Vector) v1.get(i)).get(3)).toString());
                    relaysig.setDevtype(((DataUnit) ((Vector) v1.get(i)).get(4)).toString());
                    relaysig.setPnt_type(((DataUnit) ((Vector) v1.get(i)).get(6)).toString());
                    result.add(relaysig);
                }
            }
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * Groups a device's relaysig rows by protector. Each protector (named ones in case-insensitive
     * order, the empty one last) gets its own read of rows with flags "1"; rows whose pnt_type
     * equals any of the three cached special values are dropped, names are trimmed by region, rows
     * are sorted by code and split into five buckets by pri_flags. Each result element is [label,
     * bucket1, bucket2, bucket3, bucket4, bucket5]. IntervalIdRelevanceDialog.globalType is reset
     * to -1 before returning, so callers must set it before every call that relies on it.
     */
    public static Vector<Relaysig> query_new_RelaysigNamesByDevId(String keyValue) {

        String scope = "local,realtime,scada,null";
        KeyID keyID = (new KeyID(keyValue)).deriveID(null);
        Vector result = new Vector();

        Vector ids;
        Vector conditions;
        Vector values;
        // getProtectors lists distinct protector strings from rows linked to the device with flags
        // "1", so protectors used only by other flag values never get a group here.
        Vector protectors = getProtectors(keyID);
        // Case-insensitive order of the protector strings; ties between "A" and "a" keep their
        // insertion order since the sort is stable.
        Collections.sort(protectors, new Comparator() {

            @Override
            public int compare(Object o1, Object o2) {
                String semaphoreid = o1.toString();
                String semaphoreid2 = o2.toString();
                return semaphoreid.toLowerCase().compareTo(semaphoreid2.toLowerCase());
            }
        });
        // The first pass keeps non-empty protectors in sorted order and the second appends the
        // empty one, so records without a protector always form the last group. Example:
        // ["B","","a"] sorts to ["","a","B"] and is reordered to ["a","B",""].
        Vector akeyValue1 = new Vector();
        for (int a = 0; a < protectors.size(); a++) {
            if (!"".equals(protectors.get(a).toString())) {
                akeyValue1.add(protectors.get(a).toString());
            }
        }
        for (int a = 0; a < protectors.size(); a++) {
            if ("".equals(protectors.get(a).toString())) {
                akeyValue1.add(protectors.get(a).toString());
            }
        }

        // One RTDBRead per protector; the field and condition lists are rebuilt on each pass,
        // although they differ only in the protector value.
        for (int i = 0; i < akeyValue1.size(); i++) {
            Vector v1 = new Vector();
            ids = new Vector();
            ids.add("id");
            ids.add("code");
            ids.add("name");
            ids.add("pri_flags");
            ids.add("devtype");
            if (IS_WITH_BAY_ID) {
                ids.add("bay_id");
            } else {
                ids.add("oo_dev");
            }
            ids.add("pnt_type");

            conditions = new Vector();
            if (IS_WITH_BAY_ID) {
                conditions.add("bay_id");
            } else {
                conditions.add("oo_dev");
            }
            conditions.add("flags");
            conditions.add("protector");

            // Values pair by position with the condition columns: normalized device key, flags
            // "1", then this protector string (possibly "").
            values = new Vector();
            values.add(keyID.getKeyID());
            values.add("1");
            values.add(akeyValue1.get(i).toString());
            try {
                // A read failure for one protector skips that protector's group entirely, since
                // the group is only added inside the try block.
                v1 = DataClient.RTDBRead(scope,
                        "relaysig", ids, conditions, values);

                for (int j = 0; j < v1.size(); j++) {
                    String bay_id = new KeyID(((DataUnit) ((Vector) v1.get(j)).get(5)).toString()).deriveID(null).getKeyID();
                    String pnt_type = ((DataUnit) ((Vector) v1.get(j)).get(6)).toString();
                    // The three queryReal*Value calls hit the database only until their caches are
                    // filled; while a cache is null, its inequality test is always true and
                    // removes nothing.
                    if (bay_id.equals(keyID.getKeyID()) && !pnt_type.equals(queryRealEleValue())
                            && !pnt_type.equals(queryRealSixValue()) && !pnt_type.equals(queryRealSevValue())) {
                        Relaysig relaysig = new Relaysig();
                        relaysig.setId(((DataUnit) ((Vector) v1.get(j)).get(0)).toString());
                        relaysig.setCode(((DataUnit) ((Vector) v1.get(j)).get(1)).toString());
                        // The displayed name is cut down according to
                        // SystemConfig.getLocalRegion(); every branch below only shortens or
                        // rewrites this text and never fails on a name without separators.
                        StringBuffer name = new StringBuffer(((DataUnit) ((Vector) v1.get(j)).get(2)).toString());
                        // Keeps the text after the last '.'; a name with no '.' stays whole
                        // because lastIndexOf gives -1 and substring(0) is the full text.
                        if (SystemConfig.getLocalRegion().equals("FJ")) {
                            name = new StringBuffer(name.substring(name.lastIndexOf(".") + 1));
                        } else if (SystemConfig.getLocalRegion().equals("EB")) {
                            /* 按间隔类型截取第二个 '.' 或 '/' 之后的部分 */
                            int xindex = -1;
                            // globalType 0 to 3 cuts after the second '.', any other type after
                            // the second '/'; with fewer than two separators the name stays whole.
                            // Example: "A.B.C.D" becomes "C.D", and "A.B" stays "A.B".
                            if (IntervalIdRelevanceDialog.globalType == 0 || IntervalIdRelevanceDialog.globalType == 1
                                    || IntervalIdRelevanceDialog.globalType == 2 || IntervalIdRelevanceDialog.globalType == 3) {
                                xindex = name.toString().indexOf('.', name.indexOf(".") + 1);
                            } else {
                                xindex = name.toString().indexOf('/', name.indexOf("/") + 1);
                            }
                            // xindex is -1 when there is no second separator, which leaves the
                            // name unchanged.
                            if (xindex != -1) {
                                name = new StringBuffer(name.substring(xindex + 1));
                            }
                        } else if (SystemConfig.getLocalRegion().equals("LJ")) {
                            // Keeps the text after the last '.', or if there is no '.', after the
                            // last '/'. Example: "a/b.c" becomes "c", and "a/b" becomes "b".
                            int xindex = name.toString().lastIndexOf('.');
                            if (xindex != -1) {
                                name = new StringBuffer(name.substring(xindex + 1));
                            } else {
                                xindex = name.toString().lastIndexOf('/');
                                if (xindex != -1) {
                                    name = new StringBuffer(name.substring(xindex + 1));
                                }
                            }
                        } else if (SystemConfig.getLocalRegion().equals("QH")) {
                            // Same trimming as the LJ branch: after the last '.', else after the
                            // last '/'.
                            int xindex = name.toString().lastIndexOf('.');
                            if (xindex != -1) {
                                name = new StringBuffer(name.substring(xindex + 1));
                            } else {
                                xindex = name.toString().lastIndexOf('/');
                                if (xindex != -1) {
                                    name = new StringBuffer(name.substring(xindex + 1));
                                }
                            }
                        } else if (SystemConfig.getLocalRegion().equals("SC")) {
                            // When IntervalConfig.isXfmrInterval is set, cuts after the last '/',
                            // otherwise after the last '.'; a missing separator keeps the whole
                            // name.
                            if (IntervalConfig.isXfmrInterval) {
                                name = new StringBuffer(name.substring(name.lastIndexOf("/") + 1));
                            } else {
                                name = new StringBuffer(name.substring(name.lastIndexOf(".") + 1));
                            }
                        } else if (SystemConfig.getLocalRegion().equals("TJ")) {
                            // Names containing one of four fixed path prefixes keep only the text
                            // after the last '/'.
                            if (name.toString().contains("小电流选线接地/") || name.toString().contains("站用电/")
                                    || name.toString().contains("直流/") || name.toString().contains("公用信号/")) {
                                name = new StringBuffer(name.substring(name.lastIndexOf("/") + 1));
                            } else {
                                // Other names keep the text after the last '.' and then lose every
                                // '/'. Example: "S.ab/c" becomes "abc".
                                StringBuffer bb = new StringBuffer(name.substring(name.lastIndexOf(".") + 1));
                                name = new StringBuffer(bb.toString().replace("/", ""));
                            }

                        } else if (SystemConfig.getLocalRegion().equals("LN")) {
                             // globalType 0 or 1 drops everything up to the first '/'; other types
                             // strip up to three leading '.'-separated segments, one per step.
                             // Example: "a.b.c.d.e" becomes "d.e", and "a.b" becomes "b".
                             if (IntervalIdRelevanceDialog.globalType == 0 || IntervalIdRelevanceDialog.globalType == 1) {
                                 if (name.indexOf("/") != -1) {
                                     name = new StringBuffer(name.substring(name.indexOf("/") + 1));
                                 }
                            } else {
                                // Each of the three steps removes one leading segment only if a
                                // '.' remains, so short names stop shrinking early.
                                if (name.indexOf(".") != -1) {
                                    name = new StringBuffer(name.substring(name.indexOf(".") + 1));
                                }

                                if (name.indexOf(".") != -1) {
                                    name = new StringBuffer(name.substring(name.indexOf(".") + 1));
                                }

                                if (name.indexOf(".") != -1) {
                                    name = new StringBuffer(name.substring(name.indexOf(".") + 1));
                                }

                            }
                        } else {
                            // Regions without their own rule keep the text after the last '/' and
                            // then delete only the first '.'. Example: "x/Main.Trip.1" becomes
                            // "MainTrip.1".
                            if (name.lastIndexOf("/") != -1) {
                                name = new StringBuffer(name.substring(name.lastIndexOf("/") + 1));
                            }
                            // Only the first '.' is removed; later dots stay in the name.
                            int xindex = name.toString().indexOf('.');
                            if (xindex != -1) {
                                name = new StringBuffer(name.substring(0, xindex) + name.substring(xindex + 1));
                            }
                        }
                        // pri_flags, devtype and pnt_type are copied as read; only the name is
                        // rewritten.
                        relaysig.setName(name.toString());
                        relaysig.setPri_flags(((DataUnit) ((Vector) v1.get(j)).get(3)).toString());
                        relaysig.setDevtype(((DataUnit) ((Vector) v1.get(j)).get(4)).toString());
                        relaysig.setPnt_type(((DataUnit) ((Vector) v1.get(j)).get(6)).toString());
                        // Accepted rows are replaced in place by their Relaysig, so after this
                        // loop v1 holds only Relaysig objects, which the comparator below casts
                        // to.
                        v1.set(j, relaysig);
                    } else {
                        // Removing shifts the next row into slot j, so j is stepped back to visit
                        // it on the next pass instead of skipping it.
                        v1.remove(j);
                        j--;
                    }
                }

                // Orders by code, case-insensitively; when either code is empty the pair is
                // compared by toString() of the Relaysig objects instead.
                Collections.sort(v1, new Comparator() {

                    @Override
                    public int compare(Object o1, Object o2) {
                        String code = ((Relaysig) o1).getCode();
                        String code1 = ((Relaysig) o2).getCode();
                        // Mixing the two keys in one comparator means rows with empty codes are
                        // ordered by a different text than rows with codes.
                        if (code.equals("") || code1.equals("")) {
                            return o1.toString().toLowerCase().compareTo(o2.toString().toLowerCase());
                        }
                        return code.toLowerCase().compareTo(code1.toLowerCase());
                    }
                });
                Vector tmp = new Vector();
                // The empty protector gets the fixed label "其他装置"; named protectors use their own
                // text as the label.
                if ("".equals(akeyValue1.get(i).toString())) {
                    tmp.add("其他装置");
                } else {
                    // In LJ the first character of the protector is dropped for the label; a
                    // one-character protector yields an empty label.
                    if (SystemConfig.getLocalRegion().equals("LJ")) {
                        String tmpstr = akeyValue1.get(i).toString();
                        tmp.add(tmpstr.substring(1, tmpstr.length()));
                    } else {
                        tmp.add(akeyValue1.get(i).toString());
                    }

                }
                // Five buckets, filled in the code order established above.
                Vector vv1 = new Vector();
                Vector vv2 = new Vector();
                Vector vv3 = new Vector();
                Vector vv4 = new Vector();
                Vector vv5 = new Vector();
                // pri_flags "1" to "4" go to the first four buckets; any other value, including ""
                // and "5", goes to the fifth.
                for (int a = 0; a < v1.size(); a++) {
                    if ("1".equals(((Relaysig) v1.get(a)).getPri_flags())) {
                        vv1.add(v1.get(a));
                    } else if ("2".equals(((Relaysig) v1.get(a)).getPri_flags())) {
                        vv2.add(v1.get(a));
                    } else if ("3".equals(((Relaysig) v1.get(a)).getPri_flags())) {
                        vv3.add(v1.get(a));
                    } else if ("4".equals(((Relaysig) v1.get(a)).getPri_flags())) {
                        vv4.add(v1.get(a));
                    } else {
                        vv5.add(v1.get(a));
                    }
                }

                // Buckets are always added, even when empty, so each group has exactly six
                // elements: the label then five lists.
                tmp.add(vv1);
                tmp.add(vv2);
                tmp.add(vv3);
                tmp.add(vv4);
                tmp.add(vv5);
                result.add(tmp);

            } catch (MidLayerAccessException e) {
                e.printStackTrace();
            }
        }
        // Resets the shared dialog type so a later call does not reuse a type set for this one.
        IntervalIdRelevanceDialog.globalType = -1;
        return result;

    }

    /**
     * Lazily built by getAllEqiv: maps DEV_TAB_ID text to a Vector of PqivBean rules for that
     * table; null until the first call, never refreshed afterwards.
     */
    private static HashMap allPqiv = null;

    /**
     * menu_micro_name keys looked up in sys_menu_info to get the actual pnt_type values used for
     * filtering relaysig rows.
     */
    private static String typeSix = "MENU_TYPE_RELAY_COMM";
    private static String typeSev = "MENU_TYPE_RELAY_CTRL";
    private static String typeEle = "MENU_TYPE_RELAY_YB";
    /**
     * Caches for the three looked-up values; each stays null until its first successful read and
     * then never changes.
     */
    private static String resultSix = null;
    private static String resultSev = null;
    private static String resultEle = null;

	/**
	 * 通过设备id获得继电器关联信息，按装置分组并按pri_flags分为五类
	 * 
	 * @param devId
	 */
	public static Vector<Relaysig> query_new_RelaysigNamesByDevId4LJ(String devId) {
		// Same protector grouping as query_new_RelaysigNamesByDevId with three differences: the
		// per-protector read has no flags condition, names follow only the FJ, EB and LJ rules
		// plus a default, and rows whose pri_flags is not "1" to "5" are dropped rather than
		// gathered into a fifth bucket. globalType is neither read nor reset here.
		String tableNames = "local,realtime,scada,null";
		KeyID keyID = (new KeyID(devId)).deriveID(null);
		Vector result = new Vector();
		// Protectors still come from getProtectors, so only protectors seen on rows with flags "1"
		// get a group, even though rows within a group are read regardless of flags.
		Vector protectors = getProtectors(keyID);
		Collections.sort(protectors,new Comparator() {
			
			public int compare(Object arg0, Object arg1) {
				String str1 = arg0.toString();
				String str2 = arg1.toString();
			    return str1.toLowerCase().compareTo(str2.toLowerCase());
			}
		});
		Vector copyprotectors = new Vector();
		for (int k=0;k<protectors.size();k++){
			if(!"".equals(protectors.get(k).toString())){
				copyprotectors.add(protectors.get(k).toString());
			}
		}
		for (int k=0;k<protectors.size();k++){
			if("".equals(protectors.get(k).toString())){
				copyprotectors.add(protectors.get(k).toString());
			}
		}
		// One read per protector, with the link column and protector as the only conditions.
		for (int i = 0; i < copyprotectors.size(); i++) {
			Vector<Relaysig> relasigs = new Vector<Relaysig>();
			Vector fields = new Vector();
			fields.add("id");
			fields.add("code");
			fields.add("name");
			fields.add("pri_flags");
			fields.add("devtype");
			if(IS_WITH_BAY_ID) {
				fields.add("bay_id");				
			}else {
				fields.add("oo_dev");
			}	
			fields.add("pnt_type");
			Vector qcolumns = new Vector();
			if(IS_WITH_BAY_ID) {
				qcolumns.add("bay_id");
			}else {
				qcolumns.add("oo_dev");
			}
			// Values pair by position: normalized device key with the link column, then the
			// protector text.
			qcolumns.add("protector");
			Vector qvalues = new Vector();
			qvalues.add(keyID.getKeyID());
			qvalues.add(copyprotectors.get(i).toString());
			try {
				Vector v1 = DataClient.RTDBRead(tableNames, "relaysig",
						fields, qcolumns, qvalues);
				for (int j = 0; j < v1.size(); j++) {
					String signkeyid = (new KeyID(((DataUnit) ((Vector) v1.get(
							j)).get(5)).toString())).deriveID(null).getKeyID();
					String pntType = ((DataUnit) ((Vector) v1.get(j)).get(6))
							.toString();
					// Rows must link back to the same normalized key and have a pnt_type other
					// than the three cached special values.
					if (signkeyid.equals(keyID.getKeyID())
							&& !pntType.equals(queryRealEleValue())
							&& !pntType.equals(queryRealSixValue())
							&& !pntType.equals(queryRealSevValue())) {
						Relaysig d = new Relaysig();
						d.setId(((DataUnit) ((Vector) v1.get(j)).get(0))
								.toString());
						d.setCode(((DataUnit) ((Vector) v1.get(j)).get(1))
								.toString());
						StringBuffer sb = new StringBuffer(((DataUnit) ((Vector) v1.get(j)).get(2)).toString());
						// FJ keeps the text after the last '.'.
						if(SystemConfig.getLocalRegion().equals("FJ")){
  						sb=new StringBuffer(sb.substring(sb.lastIndexOf(".") + 1));
  					} else if (SystemConfig.getLocalRegion().equals("EB")) {
  						if (sb.indexOf("/") != -1) {
  							sb = new StringBuffer(sb.substring(sb.indexOf("/") + 1));
  						}
  						int index = sb.toString().indexOf('.');
  						if(index!=-1) {
  							sb=new StringBuffer(sb.substring(0,index)+sb.substring(index+1));
  						}
  					} else if(SystemConfig.getLocalRegion().equals("LJ")){
  						// LJ keeps the text after the last '.', or after the last '/' when there
  						// is no '.'.
  						int index = sb.toString().lastIndexOf('.');
  						if(index!=-1){
  							sb=new StringBuffer(sb.substring(index+1));
  						}else{
  							index = sb.toString().lastIndexOf('/');
  							if(index!=-1){
  								sb=new StringBuffer(sb.substring(index+1));
  							}
  						}
  					}else {
						// Other regions keep the text after the last '/' and then delete only the
						// first '.'. Example: "x/Main.Trip" becomes "MainTrip".
						if (sb.lastIndexOf("/") != -1) {
							sb = new StringBuffer(sb.substring(sb
									.lastIndexOf("/") + 1));
						}
							// A name without '.' is left as it is.
							int index = sb.toString().indexOf('.');
							if(index!=-1) {
								sb=new StringBuffer(sb.substring(0,index)+sb.substring(index+1));
							}
					}
						d.setName(sb.toString());
						
						d.setPri_flags(((DataUnit) ((Vector) v1.get(j)).get(3))
								.toString());
						d.setDevtype(((DataUnit) ((Vector) v1.get(j)).get(4))
								.toString());

						d.setPnt_type(((DataUnit) ((Vector) v1.get(j)).get(6))
								.toString()); // 信号类型
						relasigs.add(d);
					}
				}

				// When both codes are non-empty they decide the order, case-insensitively;
				// otherwise toString() of the two Relaysig objects is compared.
				Collections.sort(relasigs, new Comparator() {

					public int compare(Object arg0, Object arg1) {
						String str1 = ((Relaysig) arg0).getCode();
						String str2 = ((Relaysig) arg1).getCode();
						if (!str1.equals("") && !str2.equals("")) {
							return str1.toLowerCase().compareTo(
									str2.toLowerCase());
						} else {
							str1 = arg0.toString();
							str2 = arg1.toString();
							return str1.toLowerCase().compareTo(
									str2.toLowerCase());
						}
					}
				});
				Vector one = new Vector();
				// The empty protector's group is labelled "其他装置".
				if ("".equals(copyprotectors.get(i).toString())) {
					one.add("其他装置");
				} else {
					// In LJ the label drops the protector's first character.
					if(SystemConfig.getLocalRegion().equals("LJ")){
						String pro= copyprotectors.get(i).toString();
						one.add(pro.substring(1,pro.length()));
					}else{
					one.add(copyprotectors.get(i).toString());
				}
				}
				Vector one1 = new Vector();
				Vector one2 = new Vector();
				Vector one3 = new Vector();
				Vector one4 = new Vector();
				Vector one5 = new Vector();
				// Only "1" to "5" are kept, one bucket each; every group still has six elements
				// even when some buckets are empty.
				for (int k = 0; k < relasigs.size(); k++) {
					if ("1".equals(relasigs.get(k).getPri_flags())) {
						one1.add(relasigs.get(k));
					} else if ("2".equals(relasigs.get(k)
							.getPri_flags())) {
						one2.add(relasigs.get(k));
					} else if ("3".equals(relasigs.get(k)
							.getPri_flags())) {
						one3.add(relasigs.get(k));
					} else if ("4".equals(relasigs.get(k)
							.getPri_flags())) {
						one4.add(relasigs.get(k));
					} else if ("5".equals(relasigs.get(k)
							.getPri_flags())) {
						one5.add(relasigs.get(k));
					}
				}

				one.add(one1);
				one.add(one2);
				one.add(one3);
				one.add(one4);
				one.add(one5);
				result.add(one);
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 通过设备id获得继电器关联信息(一类信号)
	 * 
	 * @param devId
	 */
	public static Vector<Relaysig> queryOneClassRelaysigByDevId(String devId) {
		// Like the grouped relaysig queries, but reads only rows with flags "1" and pri_flags "1"
		// for each protector and returns [label, list] pairs instead of five buckets. A protector
		// whose read returned no rows at all is left out of the result.
		String tableNames = "local,realtime,scada,null";
		KeyID keyID = (new KeyID(devId)).deriveID(null);
		Vector result = new Vector();
		// Protectors come from getProtectors, which also uses flags "1", so every group here
		// corresponds to at least one flagged row of the device.
		Vector protectors = getProtectors(keyID);
		Collections.sort(protectors,new Comparator() {
			
			public int compare(Object arg0, Object arg1) {
				String str1 = arg0.toString();
				String str2 = arg1.toString();
			    return str1.toLowerCase().compareTo(str2.toLowerCase());
			}
		});
		Vector copyprotectors = new Vector();
		for (int k=0;k<protectors.size();k++){
			if(!"".equals(protectors.get(k).toString())){
				copyprotectors.add(protectors.get(k).toString());
			}
		}
		for (int k=0;k<protectors.size();k++){
			if("".equals(protectors.get(k).toString())){
				copyprotectors.add(protectors.get(k).toString());
			}
		}
		// pri_flags is not in the field list, so every index from devtype on is one lower than in
		// the other relaysig readers.
		for (int i = 0; i < copyprotectors.size(); i++) {
			Vector<Relaysig> relasigs = new Vector<Relaysig>();
			Vector fields = new Vector();
			fields.add("id");
			fields.add("code");
			fields.add("name");
			fields.add("devtype");
			if(IS_WITH_BAY_ID) {
				fields.add("bay_id");
			}else {
				fields.add("oo_dev");
			}
			fields.add("pnt_type");
			Vector qcolumns = new Vector();
			if(IS_WITH_BAY_ID) {
				qcolumns.add("bay_id");
			}else {
				qcolumns.add("oo_dev");
			}
			// Condition columns and values must stay in the same order: link, flags, pri_flags,
			// protector with values key, "1", "1", protector.
			qcolumns.add("flags");
			qcolumns.add("pri_flags");
			qcolumns.add("protector");
			// The two "1" values pair with flags and pri_flags respectively.
			Vector qvalues = new Vector();
			qvalues.add(keyID.getKeyID());
			qvalues.add("1");
			qvalues.add("1");
			qvalues.add(copyprotectors.get(i).toString());
			try {
				Vector v1 = DataClient.RTDBRead(tableNames, "relaysig",
						fields, qcolumns, qvalues);
				// With pri_flags absent, index 4 is the link column and index 5 is pnt_type.
				for (int j = 0; j < v1.size(); j++) {
					String signkeyid = (new KeyID(((DataUnit) ((Vector) v1.get(
							j)).get(4)).toString())).deriveID(null).getKeyID();
					String pntType = ((DataUnit) ((Vector) v1.get(j)).get(5))
							.toString();
					if (signkeyid.equals(keyID.getKeyID())
							&& !pntType.equals(queryRealEleValue())
							&& !pntType.equals(queryRealSixValue())
							&& !pntType.equals(queryRealSevValue())) {
						Relaysig d = new Relaysig();
						d.setId(((DataUnit) ((Vector) v1.get(j)).get(0))
								.toString());
						d.setCode(((DataUnit) ((Vector) v1.get(j)).get(1))
								.toString());
						StringBuffer sb = new StringBuffer(((DataUnit) ((Vector) v1.get(j)).get(2)).toString());
						// Outside FJ the name keeps the text after the last '/' and loses its
						// first '.'; in FJ it keeps the text after the last '.'.
						if(!SystemConfig.getLocalRegion().equals("FJ")){
							if (sb.lastIndexOf("/") != -1) {
								sb = new StringBuffer(sb.substring(sb
										.lastIndexOf("/") + 1));
							}
								int index = sb.toString().indexOf('.');
								if(index!=-1) {
									sb=new StringBuffer(sb.substring(0,index)+sb.substring(index+1));
								}
						}else{
							sb=new StringBuffer(sb.substring(sb.lastIndexOf(".") + 1));
						}
							// The trimmed name is the only rewritten field; no pri_flags is set on
							// these Relaysig objects.
							d.setName(sb.toString());
						
						// devtype is at index 3 because of the shifted field list.
						d.setDevtype(((DataUnit) ((Vector) v1.get(j)).get(3))
								.toString());

						d.setPnt_type(((DataUnit) ((Vector) v1.get(j)).get(5))
								.toString()); // 信号类型
						relasigs.add(d);
					}
				}

				Collections.sort(relasigs, new Comparator() {

					public int compare(Object arg0, Object arg1) {
						String str1 = ((Relaysig) arg0).getCode();
						String str2 = ((Relaysig) arg1).getCode();
						if (!str1.equals("") && !str2.equals("")) {
							return str1.toLowerCase().compareTo(
									str2.toLowerCase());
						} else {
							str1 = arg0.toString();
							str2 = arg1.toString();
							return str1.toLowerCase().compareTo(
									str2.toLowerCase());
						}
					}
				});
				// Label rule matches the other grouped readers: "其他装置" for the empty protector,
				// the protector minus its first character in LJ, the protector otherwise.
				Vector one = new Vector();
				if ("".equals(copyprotectors.get(i).toString())) {
					one.add("其他装置");
				} else {
					if(SystemConfig.getLocalRegion().equals("LJ")){
						String pro= copyprotectors.get(i).toString();
						one.add(pro.substring(1,pro.length()));
					}else{
						one.add(copyprotectors.get(i).toString());
					}
				}

				// The test uses the raw row count v1, not the filtered list, so a protector whose
				// rows were all filtered out still appears with an empty list.
				if (v1.size() != 0) {
					one.add(relasigs);
					result.add(one);
				}
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Collects distinct protector values from relaysig rows linked to the key (bay_id or oo_dev)
	 * with flags "1", in the order the read returns them; rows without a protector contribute "".
	 * The elements are Strings, which callers read with toString(). Empty on a read failure.
	 */
	public static Vector<Relaysig> getProtectors(KeyID keyID) {
		String tableNames = "local,realtime,scada,null";
		Vector protectors = new Vector();
		Vector relasigs = new Vector<Relaysig>();
		Vector fields = new Vector();
		fields.add("protector");
		Vector qcolumns = new Vector();
		if(IS_WITH_BAY_ID) {
			qcolumns.add("bay_id");
		}else {
			qcolumns.add("oo_dev");
		}	
		// Values pair with the link column and flags by position: the key as given, then "1".
		qcolumns.add("flags");
		Vector qvalues = new Vector();
		qvalues.add(keyID.getKeyID());
		qvalues.add("1");
		try {
			Vector v1 = DataClient.RTDBRead(tableNames, "relaysig", fields,
					qcolumns, qvalues);
			// Each row holds only the protector field, so index 0 is always its text.
			for (int i = 0; i < v1.size(); i++) {
				// Duplicate check uses String.equals, so it is case-sensitive: "A" and "a" remain
				// separate entries although callers later sort case-insensitively.
				if (!protectors.contains(((DataUnit) ((Vector) v1.get(i)).get(0))
						.toString())) {
					protectors.add(((DataUnit) ((Vector) v1.get(i)).get(0))
							.toString());
				}
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return protectors;
	}

	/**
	 * 查询信号类型为queryRealEleValue()的装置
	 * 
	 * @param keyID
	 */
	public static Vector<Relaysig> getYBProtectors(KeyID keyID) {
		// Same as getProtectors but for rows with flags "0" whose pnt_type equals
		// queryRealEleValue(). The key is used through getKeyID() as given, so whether it is
		// normalized depends on the caller; queryYBRelaysigByDevId normalizes first,
		// queryYBByDevId does not.
		String tableNames = "local,realtime,scada,null";
		Vector protectors = new Vector();
		Vector relasigs = new Vector<Relaysig>();
		Vector fields = new Vector();
		fields.add("protector");
		Vector qcolumns = new Vector();
		if(IS_WITH_BAY_ID) {
			qcolumns.add("bay_id");
		}else {
			qcolumns.add("oo_dev");
		}	
		// Condition order link, flags, pnt_type must match the value order key, "0", looked-up
		// value.
		qcolumns.add("flags");
		qcolumns.add("pnt_type");
		Vector qvalues = new Vector();
		qvalues.add(keyID.getKeyID());
		qvalues.add("0");
		// While queryRealEleValue() is still null, a null value is sent as the pnt_type condition.
		qvalues.add(queryRealEleValue());
		try {
			Vector v1 = DataClient.RTDBRead(tableNames, "relaysig", fields,
					qcolumns, qvalues);
			for (int i = 0; i < v1.size(); i++) {
				if (!protectors.contains(((DataUnit) ((Vector) v1.get(i)).get(0))
						.toString())) {
					protectors.add(((DataUnit) ((Vector) v1.get(i)).get(0))
							.toString());
				}
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return protectors;
	}

	/**
	 * 查询信号类型为queryRealSixValue()的装置
	 * 
	 * @param keyID
	 */
	public static Vector<Relaysig> getTXZTProtectors(KeyID keyID) {
		// Same as getYBProtectors, but the pnt_type condition is queryRealSixValue(); used by the
		// TXZT readers to build their protector groups.
		String tableNames = "local,realtime,scada,null";
		Vector protectors = new Vector();
		Vector relasigs = new Vector<Relaysig>();
		Vector fields = new Vector();
		fields.add("protector");
		Vector qcolumns = new Vector();
		if(IS_WITH_BAY_ID) {
			qcolumns.add("bay_id");
		}else {
			qcolumns.add("oo_dev");
		}	
		qcolumns.add("flags");
		qcolumns.add("pnt_type");
		Vector qvalues = new Vector();
		qvalues.add(keyID.getKeyID());
		qvalues.add("0");
		// The looked-up value is cached after the first successful read, so repeated calls reuse
		// it.
		qvalues.add(queryRealSixValue());
		try {
			Vector v1 = DataClient.RTDBRead(tableNames, "relaysig", fields,
					qcolumns, qvalues);
			for (int i = 0; i < v1.size(); i++) {
				if (!protectors.contains(((DataUnit) ((Vector) v1.get(i)).get(0))
						.toString())) {
					protectors.add(((DataUnit) ((Vector) v1.get(i)).get(0))
							.toString());
				}
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return protectors;
	}


	/**
	 * 通过设备Id获取变压器Id
	 * 
	 * @param devId
	 */
	public static String queryXmfrId(String devId) {
		// Returns the tr_id of the record the device key names, after normalizing the key; "" when
		// the table name is null, no row exists or the read fails.
		String tableNames = "local,realtime,scada,null";
		KeyID keyID = (new KeyID(devId)).deriveID(null);
		if (keyID.getTableName() == null) {
			return "";
		}
		Vector relasigs = new Vector<Relaysig>();
		Vector fields = new Vector();
		fields.add("tr_id");
		try {
			Vector v1 = DataClient.RTDBRead(tableNames, keyID.getTableName(),
					keyID.getKeyID(), fields);
			// The single-record overload returns a flat row, so an empty Vector means the record
			// was not found.
			if (v1.size() <= 0) {
				return "";
			}
			return ((DataUnit) v1.get(0)).toString();
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		return "";
	}

	/**
	 * 通过设备id获取间隔id
	 * 
	 * @param devId
	 */
	public static String getBayId(String devId) {
		// Returns the bay_id of the record the device key names, after normalizing the key; ""
		// when the table name is null, no row exists or the read fails. getDevicesABC uses this to
		// find the device's bay.
		String tableNames = "local,realtime,scada,null";
		KeyID keyID = (new KeyID(devId)).deriveID(null);
		if (keyID.getTableName() == null) {
			return "";
		}

		Vector fields = new Vector();
		fields.add("bay_id");
		try {
			Vector v1 = DataClient.RTDBRead(tableNames, keyID.getTableName(),
					keyID.getKeyID(), fields);
			if (v1.size() <= 0) {
				return "";
			}
			return ((DataUnit) v1.get(0)).toString();
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		return "";
	}
	
	/**
	 * 通过设备ID获取厂站ID
	 * 
	 * @param devId
	 */
	public static String queryStIdByDevId(String devId) {
		// Returns the st_id of the record the device key names, after normalizing the key; "" when
		// the table name is null, no row exists or the read fails.
		String tableNames = "local,realtime,scada,null";
		KeyID keyID = (new KeyID(devId)).deriveID(null);
		if (keyID.getTableName() == null) {
			return "";
		}
		Vector relasigs = new Vector<Relaysig>();
		Vector fields = new Vector();
		fields.add("st_id");
		try {
			Vector v1 = DataClient.RTDBRead(tableNames, keyID.getTableName(),
					keyID.getKeyID(), fields);
			if (v1.size() <= 0) {
				return "";
			}
			return ((DataUnit) v1.get(0)).toString();
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		return "";
	}

	/**
	 * 依据厂站id和设备id获取设备所对应的模拟量
	 * 
	 * @param stId
	 * @param devId
	 */
	public static Vector<Analog> queryAnalog(String stId, String devId) {
		// Reads every measanalog row of the station and keeps only those whose alg_id normalizes
		// to the device key. The device filter runs locally, so the work grows with the station's
		// row count rather than the device's. stId is sent as given, without normalization.
		String tableNames = "local,realtime,scada,null";
		KeyID keyID = (new KeyID(devId)).deriveID(null);
		Vector<Analog> result = new Vector<Analog>();
		Vector fields = new Vector();
		fields.add("id");
		fields.add("code");
		fields.add("name");
		fields.add("st_id");
		fields.add("alg_id");
		fields.add("value");
		Vector qcolumns = new Vector();
		qcolumns.add("st_id");
		Vector qvalues = new Vector();
		qvalues.add(stId);
		try {
			// st_id is the only server-side condition; the device match happens below.
			Vector v1 = DataClient.RTDBRead(tableNames, "measanalog", fields,
					qcolumns, qvalues);
			for (int i = 0; i < v1.size(); i++) {
				Analog a = new Analog();
				a.setId(((DataUnit) ((Vector) v1.get(i)).get(0)).toString());
				a.setCode(((DataUnit) ((Vector) v1.get(i)).get(1)).toString());
				a.setName(((DataUnit) ((Vector) v1.get(i)).get(2)).toString());
				a.setSt_id(((DataUnit) ((Vector) v1.get(i)).get(3)).toString());
				a.setAlg_id(((DataUnit) ((Vector) v1.get(i)).get(4)).toString());
				a.setValue(((DataUnit) ((Vector) v1.get(i)).get(5)).toString());
				// alg_id is normalized the same way as the device key, so both sides of the
				// comparison have the same form.
				String algkeyId = (new KeyID(a.getAlg_id())).deriveID(null)
						.getKeyID();
				// Only matching analogs are added; the others were still converted to Analog
				// objects before the test.
				if (algkeyId.equals(keyID.getKeyID())) {
					result.add(a);
				}
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Reads brk_type from the breaker table using the key's id, whatever table the key itself
	 * names. Returns -1 when no row exists or the read fails; callers compare the result with 2
	 * and 3.
	 */
	public static int getBrk_typeById(KeyID keyID) {
		String tableNames = "local,realtime,scada,null";
		Vector fields = new Vector();
		fields.add("brk_type");
		try {
			Vector v1 = DataClient.RTDBRead(tableNames, "breaker", keyID
					.getKeyID(), fields);
			// The single-record overload returns an empty Vector when the breaker id is unknown.
			if (v1.size() <= 0) {
				return -1;
			}
			// The value must be an integer in text form; anything else throws
			// NumberFormatException out of this method.
			return Integer.parseInt(((DataUnit) v1.get(0)).toString());
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * 根据台帐中元素的规则按需取出规则对应的简码
	 * 根据devId和tableId查询
	 */
	public static Vector<NameRule> queryNameRule(String devId,String tableId) {
		// Queries hisdb.gdi_namerule with SQL through RDBCommand in the local domain and maps each
		// row to NameRule(table id, attr id, descr). Devices of table 416 read the rules of 417,
		// devices of 407 read the rules of tableId's table when tableId is given, and all others
		// read their own table's rules. Returns null, not an empty Vector, when the command fails.
		Vector<NameRule> nameRuleResult = new Vector<NameRule>();
		KeyID keyID = (new KeyID(devId)).deriveID(null);
		// Default query: rules for the key's own table id, compared as quoted text.
		String sql="select DEV_TAB_ID, ATTR_ID, DESCR from hisdb.gdi_namerule where DEV_TAB_ID='"+keyID.getTableID()+"'";
		// Table 416 records take the rule set stored under 417 instead of their own.
		if(keyID.getTableID()==416)
		{
			sql="select DEV_TAB_ID, ATTR_ID, DESCR from hisdb.gdi_namerule where DEV_TAB_ID='417'";
		}else if(keyID.getTableID()==407)
		{
		    getBrk_typeById(new KeyID(devId).deriveID(null));
		    // 传入tableId时按其表号取规则
		    if(tableId != null){
		    	// tableId is parsed as a KeyID and only its table id is used; this variant
		    	// compares the number unquoted.
		    	sql = "select DEV_TAB_ID, ATTR_ID, DESCR from hisdb.gdi_namerule "
					+ "where DEV_TAB_ID=" + new KeyID(tableId).getTableID();
		    }else{
		    	sql="select DEV_TAB_ID, ATTR_ID, DESCR from hisdb.gdi_namerule where DEV_TAB_ID='"+keyID.getTableID()+"'";
		    }
		}
		Vector rs = new Vector();
		try {
			// RDBCommand returns rows as Vectors in the selected column order: DEV_TAB_ID,
			// ATTR_ID, DESCR.
			rs = DataClient.RDBCommand(DomainManager.getLocalDomain(), Context.REALTIME, sql, null);
		} catch (MidLayerAccessException e) {
			System.out.println("MidLayerAccessException found: "+e.getMessage());
			// The caller must handle null here, as opposed to the empty Vector given when the
			// query simply matches no rows.
			return null;
		}
		// Each row becomes one NameRule in query order; the SQL has no ORDER BY, so the order is
		// whatever the database returns.
		for(int i=0;i<rs.size();i++){
			NameRule nr = new NameRule();
			nr.setTableId(((DataUnit) ((Vector) rs.get(i)).get(0)).toString());
			nr.setAttrId(((DataUnit) ((Vector) rs.get(i)).get(1)).toString());
			nr.setDescr(((DataUnit) ((Vector) rs.get(i)).get(2)).toString());
			nameRuleResult.add(nr);
		}
		return nameRuleResult;
	}

    /**
     * Builds the measurement rule entries for a drawing from the cached namerule map of
     * getAllEqiv, keyed by DEV_TAB_ID text. Each entry is a Vector [attr id, descr] for the record
     * itself, or [attr id, descr, record name, table id text] when tied to a figure from list. The
     * branch depends on the record's table id (416, 407, or one of 415/410/419/417/414), on
     * Is_DrawMainEquip, on the region and, for 407, on the voltage text and brk_type. The elements
     * are Vectors, not NameRule objects.
     */
    public static Vector<NameRule> queryNameRule_new(String sRecordname, List<Fig> list) {
        // 返回结果（attrid，名称）
        Vector v_nr = new Vector();
        String strRegionList = "local,realtime,scada,null";
        // The record name is normalized with deriveID(null) before its table id and key are used.
        KeyID key = new KeyID(sRecordname);
        key = key.deriveID(null);

        // May be null when a namerule read failed; each table branch checks it before use.
        HashMap sydata_hs = getAllEqiv();
        // 变压器
        String typeid = "-1";
        // For 416 records only the record's own table rules are scanned; figures in list are not
        // consulted.
        if (key.getTableID() == 416) {
            queryXfmrsById(sRecordname);
            // 把整个表都筛选一下
            if (sydata_hs != null) {
                {
                    Vector v_tmp = (Vector) sydata_hs.get(String.valueOf(key
                            .getTableID()));
                    if (v_tmp == null)
                        ;
                    else {
                        for (int i = 0; i < v_tmp.size(); i++) {
                            // Keeps rules whose TYPE text contains "-1". Example: TYPE "1,-1" is
                            // kept, TYPE "1" is not.
                            if (((PqivBean) v_tmp.get(i)).getTYPE().toString()
                                    .indexOf(typeid) >= 0) {
                                Vector v_attrid_descr = new Vector();

                                v_attrid_descr.add(((PqivBean) v_tmp.get(i))
                                        .getATTR_ID().toString());
                                v_attrid_descr.add(((PqivBean) v_tmp.get(i))
                                        .getDESCR().toString());

                                v_nr.add(v_attrid_descr);
                            }

                        }
                    }
                }
            }
        }
        // 断路器
        else if (key.getTableID() == 407) {
            // For 407 records the main-equipment flag splits the work into two quite different
            // paths.
            if (sydata_hs != null) {
                // Main-equipment drawing: LJ and FJ have voltage and breaker-type rules; other
                // regions take every 407 rule.
                if (Is_DrawMainEquip) // 绘制主厂、变、站的图库
                {

                    // LJ: voltage text containing "500" takes every 407 rule as [attr id, descr];
                    // otherwise the breaker type and the figures decide.
                    if (SystemConfig.getLocalRegion().equals("LJ")) {
                        // getkV returns the voltage record's name text, so the test is a substring
                        // match, for example "500kV" contains "500".
                        String kV = getkV(key.getKeyID());
                        if (kV.indexOf("500") != -1) {
                            Vector v_tmp = (Vector) sydata_hs.get(String
                                    .valueOf(key.getTableID()));
                            for (int j = 0; j < v_tmp.size(); j++) {
                                Vector v_attrid_descr = new Vector();

                                v_attrid_descr
                                        .add(((PqivBean) v_tmp.get(j))
                                                .getATTR_ID().toString());
                                v_attrid_descr.add(((PqivBean) v_tmp.get(j))
                                        .getDESCR().toString());
                                v_nr.add(v_attrid_descr);
                            }
                        } else {
                            // brk_type 2 or 3 adds every 407 rule for the record; other types add
                            // none of them, but the figure loop below runs for every type.
                            int brk_type = getBrk_typeById(key);//获取当前 断路器的类型
                            if (brk_type == 2 || brk_type == 3) {
                                Vector v_tmp = (Vector) sydata_hs.get(String
                                        .valueOf(key.getTableID()));
                                for (int j = 0; j < v_tmp.size(); j++) {
                                    Vector v_attrid_descr = new Vector();

                                    v_attrid_descr.add(((PqivBean) v_tmp.get(j))
                                            .getATTR_ID().toString());
                                    v_attrid_descr.add(((PqivBean) v_tmp.get(j))
                                            .getDESCR().toString());
                                    v_nr.add(v_attrid_descr);
                                }
                            }

                            // Each FigCircuitryEnd adds every 415 rule tied to the end's record
                            // name; each FigIcon whose record names table 419 or 412 adds that
                            // table's rules tied to the icon; other figures add nothing.
                            for (int i = 0; i < list.size(); i++) {
                                Fig fig = list.get(i);
                                if (fig instanceof FigCircuitryEnd) {
                                    FigCircuitryEnd end = (FigCircuitryEnd) fig;
                                    String recorename = end.getRecordname();
                                    Vector v_tmp = (Vector) sydata_hs
                                            .get(String.valueOf(415));
                                    // A missing 415 rule list adds nothing for this end.
                                    if (v_tmp == null)
                                        ;
                                    else {
                                        for (int j = 0; j < v_tmp.size(); j++) {
                                            Vector v_attrid_descr = new Vector();

                                            v_attrid_descr.add(((PqivBean) v_tmp
                                                    .get(j)).getATTR_ID()
                                                    .toString());
                                            v_attrid_descr.add(((PqivBean) v_tmp
                                                    .get(j)).getDESCR()
                                                    .toString());
                                            v_attrid_descr.add(end
                                                    .getRecordname());
                                            v_attrid_descr.add(415 + "");
                                            v_nr.add(v_attrid_descr);
                                        }
                                    }

                                } else if (fig instanceof FigIcon) {
                                    // Only the icon record's table id is used; the icon type is
                                    // read but does not change which rules are added.
                                    FigIcon figIcon = (FigIcon) fig;
                                    IconType iconType = figIcon.getIconType();
                                    KeyID iconKey = new KeyID(figIcon.getRecordname());
                                    String tableId = iconKey.getTableID() + "";
                                    // The table id is compared as text, so "419" and "412" must
                                    // match exactly.
                                    if (tableId != null && "419".equals(tableId)) {
                                        Vector v_tmp = (Vector) sydata_hs.get("419");
                                        if (v_tmp != null) {
                                            for (int j = 0; j < v_tmp.size(); j++) {
                                                Vector v_attrid_descr = new Vector();
                                                v_attrid_descr.add(((PqivBean) v_tmp.get(j)).getATTR_ID().toString());
                                                v_attrid_descr.add(((PqivBean) v_tmp.get(j)).getDESCR().toString());
                                                v_attrid_descr.add(figIcon.getRecordname());
                                                v_attrid_descr.add("419");

                                                v_nr.add(v_attrid_descr);
                                            }
                                        }
                                    } else if (tableId != null && "412".equals(tableId)) {
                                        Vector v_tmp = (Vector) sydata_hs.get("412");
                                        if (v_tmp != null) {
                                            for (int j = 0; j < v_tmp.size(); j++) {
                                                Vector v_attrid_descr = new Vector();
                                                v_attrid_descr.add(((PqivBean) v_tmp.get(j)).getATTR_ID().toString());
                                                v_attrid_descr.add(((PqivBean) v_tmp.get(j)).getDESCR().toString());
                                                v_attrid_descr.add(figIcon.getRecordname());
                                                v_attrid_descr.add("412");

                                                v_nr.add(v_attrid_descr);
                                            }
                                        }
                                    }


                                }

                            }
                        }

                    } else if (SystemConfig.getLocalRegion().equals("FJ")) {//福建开关量测名称

                        // FJ: voltage text containing "500" takes the 407 rules filtered by
                        // isSameKVLevel against the record's voltage.
                        String kV = getkV(key.getKeyID());
                        if (kV.indexOf("500") != -1) {
                            Vector v_tmp = (Vector) sydata_hs.get(String.valueOf(key.getTableID()));
                            for (int j = 0; j < v_tmp.size(); j++) {
                                Vector v_attrid_descr = new Vector();

                                v_attrid_descr.add(((PqivBean) v_tmp.get(j)).getATTR_ID().toString());
                                v_attrid_descr.add(((PqivBean) v_tmp.get(j)).getDESCR().toString());
                                // Inside this FJ branch the region test is always true, so only
                                // the isSameKVLevel path runs.
                                if (SystemConfig.getLocalRegion().equals("FJ")) {
                                    if (isSameKVLevel((PqivBean) v_tmp.get(j), key)) {
                                        v_nr.add(v_attrid_descr);
                                    }
                                } else {
                                    v_nr.add(v_attrid_descr);
                                }
                            }
                        } else {
                            // FJ with other voltages: breaker types 2 and 3 take filtered 407
                            // rules, any other type goes to the per-figure path below.
                            int brk_type = getBrk_typeById(key);
                            System.out.println("福建开关类型brk_type-->"+brk_type);
                            if (brk_type == 2 || brk_type == 3) {

                                Vector v_tmp = (Vector) sydata_hs.get(String.valueOf(key.getTableID()));
                                for (int j = 0; j < v_tmp.size(); j++) {
                                    Vector v_attrid_descr = new Vector();
                                    v_attrid_descr.add(((PqivBean) v_tmp.get(j)).getATTR_ID().toString());
                                    v_attrid_descr.add(((PqivBean) v_tmp.get(j)).getDESCR().toString());


                                    String attrid = ((PqivBean) v_tmp.get(j)).getATTR_ID().toString();
                                    // && binds tighter than ||, so type 2 keeps every rule, and
                                    // type 3 drops u3 always and also drops f3, u4, f4 and q when
                                    // the voltage text contains "35". Example: type 3 at "35kV"
                                    // keeps neither f3 nor q; type 3 at "110kV" keeps f3 and q but
                                    // not u3.
                                    if (brk_type != 3 || !("u3".equals(attrid)) &&
                                            ((getkV(key.getKeyID()).indexOf("35") == -1) ||
                                                    !("u3".equals(attrid)) && !("f3".equals(attrid)) && !("u4".equals(attrid)) && !("f4".equals(attrid)) && !("q".equals(attrid)))) {

                                        if (SystemConfig.getLocalRegion().equals("FJ")) {
                                            if (isSameKVLevel((PqivBean) v_tmp.get(j), key)) {
                                                v_nr.add(v_attrid_descr);
                                            }
                                        } else {
                                            v_nr.add(v_attrid_descr);
                                        }
                                    }
                                }

                            } else {

                                // Other breaker types: each figure adds its rule entries, as in
                                // LJ, plus FigEnergyComsumer figures adding 412 rules; then the
                                // record's own u4/f4 rules are appended.
                                for (int i = 0; i < list.size(); i++) {
                                    Fig fig = list.get(i);
                                    if (fig instanceof FigCircuitryEnd) {
                                        FigCircuitryEnd end = (FigCircuitryEnd) fig;
                                        String recorename = end.getRecordname();
                                        Vector v_tmp = (Vector) sydata_hs.get(String.valueOf(415));
                                        if (v_tmp == null) ;
                                        else {
                                            for (int j = 0; j < v_tmp.size(); j++) {
                                                Vector v_attrid_descr = new Vector();
                                                v_attrid_descr.add(((PqivBean) v_tmp.get(j)).getATTR_ID().toString());
                                                v_attrid_descr.add(((PqivBean) v_tmp.get(j)).getDESCR().toString());
                                                v_attrid_descr.add(end.getRecordname());
                                                v_attrid_descr.add(415 + "");
                                                v_nr.add(v_attrid_descr);
                                            }
                                        }
                                    } else if (fig instanceof FigIcon) {
                                        FigIcon figIcon = (FigIcon) fig;
                                        IconType iconType = figIcon.getIconType();
                                        KeyID iconKey = new KeyID(figIcon.getRecordname());
                                        String tableId = iconKey.getTableID() + "";
                                        if (tableId != null && "419".equals(tableId)) {
                                            Vector v_tmp = (Vector) sydata_hs.get("419");
                                            if (v_tmp != null) {
                                                for (int j = 0; j < v_tmp.size(); j++) {
                                                    Vector v_attrid_descr = new Vector();
                                                    v_attrid_descr.add(((PqivBean) v_tmp.get(j)).getATTR_ID().toString());
                                                    v_attrid_descr.add(((PqivBean) v_tmp.get(j)).getDESCR().toString());
                                                    v_attrid_descr.add(figIcon.getRecordname());
                                                    v_attrid_descr.add("419");
                                                    String descr = ((PqivBean) v_tmp.get(j)).getDESCR().toString();
                                                    // Rules whose DESCR text is "u3" or "f3" are skipped
                                                    // for 419 icons; because the entry is added only
                                                    // after this test, continue leaves it out.
                                                    if ("u3".equals(descr) || "f3".equals(descr)) {
                                                        continue;
                                                    } else {
                                                        v_nr.add(v_attrid_descr);
                                                    }
                                                }
                                            }
                                        } else if (tableId != null && "412".equals(tableId)) {
                                            Vector v_tmp = (Vector) sydata_hs.get("412");
                                            if (v_tmp != null) {
                                                for (int j = 0; j < v_tmp.size(); j++) {
                                                    Vector v_attrid_descr = new Vector();
                                                    v_attrid_descr.add(((PqivBean) v_tmp.get(j)).getATTR_ID().toString());
                                                    v_attrid_descr.add(((PqivBean) v_tmp.get(j)).getDESCR().toString());
                                                    v_attrid_descr.add(figIcon.getRecordname());
                                                    v_attrid_descr.add("412");

                                                    v_nr.add(v_attrid_descr);
                                                }
                                            }
                                        }


                                    } else if (fig instanceof FigEnergyComsumer) {
                                        // Energy consumer figures add every 412 rule tied to their
                                        // own record name, with no voltage filter.
                                        FigEnergyComsumer figIcon = (FigEnergyComsumer) fig;
                                        String recorename = figIcon.getRecordname();
                                        Vector v_tmp = (Vector) sydata_hs.get(String.valueOf(412));
                                        if (v_tmp != null) {
                                            for (int j = 0; j < v_tmp.size(); j++) {
                                                Vector v_attrid_descr = new Vector();
                                                v_attrid_descr.add(((PqivBean) v_tmp.get(j)).getATTR_ID().toString());
                                                v_attrid_descr.add(((PqivBean) v_tmp.get(j)).getDESCR().toString());
                                                v_attrid_descr.add(figIcon.getRecordname());
                                                v_attrid_descr.add(412 + "");
                                                v_nr.add(v_attrid_descr);
                                            }
                                        }
                                    }
                                }

                                // After the figures, the record's own 407 rules are scanned; the
                                // lookup result must exist because v_tmp is used without a null
                                // check.
                                Vector v_tmp = (Vector) sydata_hs.get(String.valueOf(key.getTableID()));

                                for (int i = 0; i < v_tmp.size(); i++) {

                                    String attrid = ((PqivBean) v_tmp.get(i)).getATTR_ID().toString().trim();
                                    String descr = ((PqivBean) v_tmp.get(i)).getDESCR().toString().trim();
                                    // Only attr ids u3, f3, u4 and f4 pass this first filter.
                                    if (!attrid.equals("u3") && !attrid.equals("f3") && !attrid.equals("u4") && !attrid.equals("f4")) {
                                        continue;
                                    }
                                    // u3 is always dropped and f3 is dropped when the voltage text
                                    // contains "35". Example: "35kV" keeps u4 and f4; "220kV"
                                    // keeps f3, u4 and f4.
                                    if (attrid.equals("u3") ||
                                            (getkV(key.getKeyID()).indexOf("35") != -1 && attrid.equals("f3"))) {
                                        continue;
                                    }

                                    Vector v_attrid_descr = new Vector();
                                    v_attrid_descr.add(attrid);
                                    v_attrid_descr.add(descr);
                                    // These entries carry no figure record name, so they stay
                                    // two-element [attr id, descr] Vectors, filtered by voltage
                                    // level in FJ.
                                    if (SystemConfig.getLocalRegion().equals("FJ")) {
                                        if (isSameKVLevel((PqivBean) v_tmp.get(i), key)) {
                                            v_nr.add(v_attrid_descr);
                                        }
                                    } else {
                                        v_nr.add(v_attrid_descr);
                                    }

                                }
                            }
                        }
                    } else {
                        // Main-equipment drawing in any other region adds every 407 rule for the
                        // record, unfiltered.
                        Vector v_tmp = (Vector) sydata_hs.get(String
                                .valueOf(key.getTableID()));
                        for (int j = 0; j < v_tmp.size(); j++) {
                            Vector v_attrid_descr = new Vector();

                            v_attrid_descr.add(((PqivBean) v_tmp.get(j))
                                    .getATTR_ID().toString());
                            v_attrid_descr.add(((PqivBean) v_tmp.get(j))
                                    .getDESCR().toString());
                            v_nr.add(v_attrid_descr);
                        }
                    }
                } else {

                    // Per-figure path used when Is_DrawMainEquip is false: each figure type adds
                    // rules of its own table tied to its record name.
                    for (int i = 0; i < list.size(); i++) {
                        Fig fig = list.get(i);
                        if (fig instanceof FigCircuitryEnd) {
                            FigCircuitryEnd end = (FigCircuitryEnd) fig;
                            String recorename = end.getRecordname();
                            // Reads the line name of the end's aclineend record, trimmed after its
                            // last '.', to prefix each rule description.
                            String cName = getCirName(recorename);
                            Vector v_tmp = (Vector) sydata_hs.get(String
                                    .valueOf(415));
                            if (v_tmp == null)
                                ;
                            else {
                                for (int j = 0; j < v_tmp.size(); j++) {
                                    Vector v_attrid_descr = new Vector();

                                    v_attrid_descr.add(((PqivBean) v_tmp.get(j))
                                            .getATTR_ID().toString());

                                    // In QH the description is used as stored; elsewhere it is
                                    // prefixed with the line name. Example: line "L1" and descr
                                    // "P" give "L1P".
                                    if (SystemConfig.getLocalRegion().equals("QH")) {
                                        //青海环境中，量测名称中不带线路名称
                                        v_attrid_descr.add(((PqivBean) v_tmp.get(j)).getDESCR().toString());
                                    } else {//其他地方量测名称中带上间隔（线路）名
                                        v_attrid_descr.add(cName + ((PqivBean) v_tmp.get(j)).getDESCR().toString());
                                    }
                                    v_attrid_descr.add(end.getRecordname());
                                    v_attrid_descr.add(415 + "");

                                    // SC and QH keep only rules whose KVLEVEL appears in the
                                    // voltage text of the record itself (key), not of the figure's
                                    // end.
                                    if (SystemConfig.getLocalRegion().equals("SC") || SystemConfig.getLocalRegion().equals("QH")) {
                                        //只添加与设备电压等级一致的量测
                                        if (isSameKVLevel((PqivBean) v_tmp.get(j), key)) {
                                            v_nr.add(v_attrid_descr);
                                        }
                                    } else {
                                        v_nr.add(v_attrid_descr);
                                    }
                                }
                            }

                        } else if (fig instanceof FigIcon) {
                            FigIcon figIcon = (FigIcon) fig;
                            IconType iconType = figIcon.getIconType();
                            KeyID iconKey = new KeyID(figIcon.getRecordname());
                            String tableId = iconKey.getTableID() + "";
                            // A 407 icon adds 407 rules only when its own brk_type is 2 or 3, with
                            // FJ filtering by the drawing record's voltage.
                            if (tableId != null && "407".equals(tableId)) {
                                int brk_type = getBrk_typeById(iconKey);
                                if (brk_type == 2 || brk_type == 3) {
                                    Vector v_tmp = (Vector) sydata_hs.get(407 + "");
                                    if (v_tmp != null) {
                                        for (int j = 0; j < v_tmp.size(); j++) {
                                            Vector v_attrid_descr = new Vector();
                                            v_attrid_descr.add(((PqivBean) v_tmp.get(j)).getATTR_ID().toString());
                                            v_attrid_descr.add(((PqivBean) v_tmp.get(j)).getDESCR().toString());
                                            v_attrid_descr.add(figIcon.getRecordname());
                                            v_attrid_descr.add("407");
                                            if (SystemConfig.getLocalRegion().equals("FJ")) {
                                                if (isSameKVLevel((PqivBean) v_tmp.get(j), key)) {
                                                    v_nr.add(v_attrid_descr);
                                                }
                                            } else {
                                                v_nr.add(v_attrid_descr);
                                            }
                                        }
                                    }
                                }
                            }
                            // Separate if chain from the 407 test above; a 407 icon matches none
                            // of these branches.
                            if (tableId != null && "419".equals(tableId)) {
                                Vector v_tmp = (Vector) sydata_hs.get("419");
                                if (v_tmp != null) {
                                    for (int j = 0; j < v_tmp.size(); j++) {
                                        Vector v_attrid_descr = new Vector();
                                        v_attrid_descr.add(((PqivBean) v_tmp.get(j)).getATTR_ID().toString());
                                        v_attrid_descr.add(((PqivBean) v_tmp.get(j)).getDESCR().toString());
                                        v_attrid_descr.add(figIcon.getRecordname());
                                        v_attrid_descr.add("419");

                                        v_nr.add(v_attrid_descr);
                                    }
                                }
                            } else if (tableId != null && "417".equals(tableId)) {
                                Vector v_tmp = (Vector) sydata_hs.get("417");
                                if (v_tmp != null) {
                                    for (int j = 0; j < v_tmp.size(); j++) {
                                        Vector v_attrid_descr = new Vector();
                                        v_attrid_descr.add(((PqivBean) v_tmp.get(j)).getATTR_ID().toString());
                                        v_attrid_descr.add(((PqivBean) v_tmp.get(j)).getDESCR().toString());
                                        v_attrid_descr.add(figIcon.getRecordname());
                                        v_attrid_descr.add("417");

                                        v_nr.add(v_attrid_descr);
                                    }
                                }
                            } else if (tableId != null && "412".equals(tableId)) {
                                Vector v_tmp = (Vector) sydata_hs.get("412");
                                if (v_tmp != null) {
                                    for (int j = 0; j < v_tmp.size(); j++) {
                                        Vector v_attrid_descr = new Vector();
                                        v_attrid_descr.add(((PqivBean) v_tmp.get(j)).getATTR_ID().toString());
                                        v_attrid_descr.add(((PqivBean) v_tmp.get(j)).getDESCR().toString());
                                        v_attrid_descr.add(figIcon.getRecordname());
                                        v_attrid_descr.add("412");

                                        v_nr.add(v_attrid_descr);
                                    }
                                }
                            }
                        } else if (fig instanceof FigEnergyComsumer) {
                            FigEnergyComsumer figIcon = (FigEnergyComsumer) fig;
                            String recorename = figIcon.getRecordname();
                            Vector v_tmp = (Vector) sydata_hs.get("412");
                            if (v_tmp != null) {
                                for (int j = 0; j < v_tmp.size(); j++) {
                                    Vector v_attrid_descr = new Vector();
                                    v_attrid_descr.add(((PqivBean) v_tmp.get(j)).getATTR_ID().toString());
                                    v_attrid_descr.add(((PqivBean) v_tmp.get(j)).getDESCR().toString());
                                    v_attrid_descr.add(figIcon.getRecordname());
                                    v_attrid_descr.add("412");
                                    v_nr.add(v_attrid_descr);
                                }
                            }
                        } else if (fig instanceof FigCircuitry) {
                            FigCircuitry bs = (FigCircuitry) fig;
                            // getStSelfKey picks the circuitry end whose station matches the
                            // drawing record's, so 415 rules are tied to that end.
                            String sSelfKey = getStSelfKey(bs, key);

                            Vector v_tmp = (Vector) sydata_hs.get("415");
                            if (v_tmp != null) {
                                for (int j = 0; j < v_tmp.size(); j++) {
                                    Vector v_attrid_descr = new Vector();
                                    v_attrid_descr.add(((PqivBean) v_tmp.get(j)).getATTR_ID().toString());
                                    v_attrid_descr.add(((PqivBean) v_tmp.get(j)).getDESCR().toString());
                                    v_attrid_descr.add(sSelfKey);
                                    v_attrid_descr.add("415");
                                    v_nr.add(v_attrid_descr);
                                }
                            }
                        }
                    }
                }
            }
        } else if ((key.getTableID() == 415 || key.getTableID() == 410 || key.getTableID() == 419 ||
                key.getTableID() == 417 || key.getTableID() == 414) && sydata_hs != null) {
            // These tables take every rule of their own table id; figures are not consulted.
            Vector v_tmp = (Vector) sydata_hs.get(String.valueOf(key.getTableID()));
            if (v_tmp != null) {
                for (int i = 0; i < v_tmp.size(); i++) {
                    Vector v_attrid_descr = new Vector();

                    v_attrid_descr.add(((PqivBean) v_tmp.get(i)).getATTR_ID().toString());
                    v_attrid_descr.add(((PqivBean) v_tmp.get(i)).getDESCR().toString());
                    // In SC and QH only table 415 is filtered by voltage level; the other four
                    // tables keep every rule.
                    if (SystemConfig.getLocalRegion().equals("SC") || SystemConfig.getLocalRegion().equals("QH")) {
                        //线路只添加与其电压等级一致的量测
                        if (key.getTableID() == 415) {
                            if (isSameKVLevel((PqivBean) v_tmp.get(i), key)) {
                                v_nr.add(v_attrid_descr);
                            }
                        } else {
                            v_nr.add(v_attrid_descr);
                        }

                    } else {
                        v_nr.add(v_attrid_descr);
                    }
                }
            }
        }
        // Prints the table id and the full entry list to stdout on every call.
        System.out.println("tableID-->"+key.getTableID()+"<-->量测信息:"+v_nr);
        // Only records of tables outside 415/410/419/417/414 reach this reordering; both returns
        // give the same list.
        if (key.getTableID() != 415 && key.getTableID() != 410 && key.getTableID() != 419 &&
                key.getTableID() != 417 && key.getTableID() != 414) {
            // 关联410的量测移到末尾
            Vector finalV = new Vector();
            // When Is_DrawMainEquip is false, entries whose fourth element is "410" are moved,
            // keeping their relative order, to the end of the list.
            if (!Is_DrawMainEquip) {
                for (int i = 0; i < v_nr.size(); i++) {
                    Vector vector = (Vector) v_nr.get(i);
                    // Two-element entries have no table tag and are never moved.
                    if (vector.size() > 3 && vector.get(3) != null && "410".equals(vector.get(3).toString())) {
                        finalV.add(vector);
                        v_nr.remove(i);
                        i--;
                    }
                }
            }
            // Moved entries are appended after everything else, so their order among themselves is
            // unchanged.
            for (int i = 0; i < finalV.size(); i++) {
                v_nr.add((Vector) finalV.get(i));
            }
            return v_nr;
        }
        return v_nr;
    }

    /**
     * Two chained single-value reads: the bv_id of the given record, then the name of that bv_id
     * record. The returned name text is what callers search for substrings such as "500" or "35".
     * The record must have a readable bv_id, since the second read depends on the first.
     */
    public static String getkV(String recordname) {
        String kV = "";
        KeyID bv_id_key = new KeyID(recordname);
        // deriveID("bv_id") makes a key that the single-key RTDBRead overload answers with one
        // DataUnit.
        KeyID key = bv_id_key.deriveID("bv_id");

        String strRegionList = "local,realtime,scada,null";
        DataUnit unit = null;
        try {
            unit = DataClient.RTDBRead(strRegionList, key);

        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        // The bv_id value is itself a key string for the next read.
        String bv_id = unit.toString();

        KeyID key_bv = new KeyID(bv_id);
        // The second key targets the name field of the bv_id record.
        KeyID key_bv_nm = key_bv.deriveID("name");
        try {
            unit = DataClient.RTDBRead(strRegionList, key_bv_nm);

        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        // The name text is returned unchanged, with no trimming.
        kV = unit.toString();
        return kV;
    }

    /**
     * True when the breaker's full name contains "母联"; getBreakerName gives "" when no row exists
     * or the read fails, which yields false.
     */
    public static boolean isBusConnect(KeyID key) {
        boolean isBus = false;
        String breName = getBreakerName(key);
        // The null check covers a null name; an empty name simply fails the substring test.
        if (breName != null && breName.indexOf("母联") >= 0) {
            isBus = true;
        } else {
            isBus = false;
        }
        return isBus;
    }

    /**
     * True when the bus name, trimmed after its last '.', contains "旁母" or "侧母"; an unknown bus
     * gives "" and therefore false.
     */
    public static boolean isOutBusLine(KeyID key) {
        boolean isOut = false;
        String busName = getBusLineName(key);
        // Either marker anywhere in the trimmed name is enough. Example: "A.1旁母" is trimmed to
        // "1旁母" and returns true.
        if (busName.indexOf("旁母") >= 0 || busName.indexOf("侧母") >= 0) {
            isOut = true;
        } else {
            isOut = false;
        }
        return isOut;
    }

    /**
     * 根据busbar的id查找母线名称
     *
     * @param keyID busbar的id
     * @return
     */
    public static String getBusLineName(KeyID keyID) {
        // Reads the busbarsection name by the key's id and keeps the text after the last '.'; a
        // name without '.' stays whole, and no row or a read failure gives "".
        String localRegion="local,realtime,scada,null";
        //取出母线的名称
        String lineName = "";
        Vector fieldsNames = new Vector();
        fieldsNames.add("name");
        try {
            Vector result = DataClient.RTDBRead(localRegion, "busbarsection", keyID.getKeyID(), fieldsNames);
            if (result.size() > 0) {
                lineName = ((DataUnit) result.get(0)).toString();
                // lastIndexOf gives -1 when there is no '.', so substring(0) keeps the whole name.
                lineName = lineName.substring(lineName.lastIndexOf(".") + 1);
            }
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        return lineName;
    }

    /**
     * Same trimming as getBusLineName for the aclineend table; the id string is passed straight
     * through, without KeyID conversion or normalization.
     */
    public static String getCirName(String circirID){
        String localRegion="local,realtime,scada,null";
        //取出间隔内线路名称
        String lineName = "";
        Vector fieldsNames = new Vector();
        fieldsNames.add("name");
        try {
            // The single-record overload returns one flat row, so get(0) is the name.
            Vector result = DataClient.RTDBRead(localRegion, "aclineend", circirID, fieldsNames);
            if (result.size() > 0) {
                lineName = ((DataUnit) result.get(0)).toString();
                lineName = lineName.substring(lineName.lastIndexOf(".") + 1);
            }
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        return lineName;
    }
    /**
     * @param keyID busbar的id
     * @return
     */
    public static String getBusLineKv(KeyID keyID) {
        // Returns the bv_id stored on the bus record, which is a record key rather than voltage
        // text; queryNameRule_xfmx_busLine groups buses by this key. "" when no row exists or the
        // read fails.
        String localRegion="local,realtime,scada,null";
        //取出母线的电压id
        String bvid = "";
        Vector fieldsNames = new Vector();
        fieldsNames.add("bv_id");
        try {
            Vector result = DataClient.RTDBRead(localRegion, "busbarsection", keyID.getKeyID(), fieldsNames);
            if (result.size() > 0) {
                bvid = ((DataUnit) result.get(0)).toString();
            }
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        return bvid;
    }

    /**
     * 获取指定断路器的name
     *
     * @param brKeyID
     * @return
     */
    public static String getBreakerName(KeyID brKeyID) {
        // Returns the breaker's full name with no trimming; "" when no row exists or the read
        // fails. isBusConnect searches this text.
        String localRegion="local,realtime,scada,null";
        String lineName = "";
        Vector fieldsNames = new Vector();
        fieldsNames.add("name");
        try {
            Vector result = DataClient.RTDBRead(localRegion, "breaker", brKeyID.getKeyID(), fieldsNames);
            if (result.size() > 0) {
                lineName = ((DataUnit) result.get(0)).toString();
            }
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        return lineName;
    }

    /**
     * 从变压器后台中获得命名规则
     * <p/>
     * gdi_namerule
     *
     * @param RecordName
     * @return
     */
    public static Vector<NameRule> queryNameRule_xfmr(String RecordName) {
        // Returns every cached namerule of table 417 as [attr id, descr] Vectors, whatever table
        // RecordName names; empty when the namerule map or its 417 list is missing.
        Vector allrule = new Vector();
        String localRegion = "local,realtime,scada,null";
        KeyID keyID = new KeyID(RecordName);
        keyID.deriveID(null);
        int Type;

        HashMap ret = getAllEqiv();
        Type = -1;
        Vector<PqivBean> ser = null;
        if (ret != null) {
            // Rules keep the priority order established when getAllEqiv built the map.
            ser = (Vector<PqivBean>) ret.get(String.valueOf("417"));
            if (ser != null) {
                for (int i = 0; i < ser.size(); i++) {
                    Vector space = new Vector();
                    space.add(ser.get(i).getATTR_ID().toString());
                    space.add(ser.get(i).getDESCR().toString());
                    allrule.add(space);
                }

            }
        }

        return allrule;
    }

    /**
     * Maps each bus voltage key (getBusLineKv) to a list of [attr id, bus name + descr, bus record
     * name, "410"] entries: one entry per 410 rule for every FigBusLine that isOutBusLine rejects.
     * Buses sharing a voltage key accumulate into one list in figure order. Empty map when the
     * namerule map or its 410 list is missing.
     */
    public static Map<String, List> queryNameRule_xfmx_busLine(List<Fig> figs) {
        Map<String, List> busLineMap = new HashMap<>();
        HashMap ret = getAllEqiv();
        if (ret != null) {
            Vector<PqivBean> ser = (Vector<PqivBean>) ret.get("410");
            if (ser != null) {
                for (int i = 0; i < figs.size(); i++) {
                    Fig fig = figs.get(i);
                    if (fig instanceof FigBusLine) {
                        FigBusLine figBusLine = (FigBusLine) fig;
                        KeyID busLineKeyID = new KeyID(figBusLine.getRecordname());
                        // Buses whose trimmed name carries either side-bus marker are left out
                        // entirely.
                        if (!isOutBusLine(busLineKeyID)) {
                            List list = new ArrayList();
                            // Buses with no bv_id all share the key "".
                            String rdf = getBusLineKv(busLineKeyID);
                            // An existing non-empty list for this voltage key is reused so later
                            // buses append to it. Example: two buses on the same key with three
                            // rules give six entries in one list.
                            if (busLineMap != null && busLineMap.get(rdf) != null && busLineMap.get(rdf).size() > 0)
                            {
                                list = busLineMap.get(rdf);
                            }

                            // Each description is prefixed with the bus name trimmed after its
                            // last '.'.
                            String nameBuslineName = getBusLineName(busLineKeyID);
                            if (ser != null) {
                                for (int j = 0; j < ser.size(); j++) {
                                    Vector space = new Vector();
                                    space.add(ser.get(j).getATTR_ID().toString());
                                    space.add(nameBuslineName + ser.get(j).getDESCR().toString());
                                    //母线的recordname
                                    space.add(figBusLine.getRecordname());
                                    //命名规则的类别
                                    space.add("410");
                                    list.add(space);
                                }
                            }
                            // Re-putting the same list object is harmless; a new key gets its
                            // fresh list.
                            busLineMap.put(rdf, list);
                        }
                    }
                }
            }
        }
        return busLineMap;
    }


    /**
     * 获得线路的namerule
     * <p/>
     * table_id = 415
     *
     * @param RecordName
     * @return
     */
    public static Vector<NameRule> queryNameRule_ln(String RecordName) {
        // Returns every cached 415 rule as [attr id, descr] Vectors, but only when the normalized
        // record key belongs to table 415; any other table gives an empty Vector.
        Vector allrule = new Vector();
        String localRegion = "local,realtime,scada,null";
        KeyID keyID = new KeyID(RecordName).deriveID(null);

        int Type;

        HashMap ret = getAllEqiv();
        Type = -1;
        Vector<PqivBean> ser = null;
        // The table test comes first, so no rule is read for other tables.
        if (keyID.getTableID() == 415) {
            if (ret != null) {
                ser = (Vector<PqivBean>) ret.get(String.valueOf("415"));
                if (ser != null) {
                    for (int i = 0; i < ser.size(); i++) {
                        Vector space = new Vector();
                        space.add(ser.get(i).getATTR_ID().toString());
                        space.add(ser.get(i).getDESCR().toString());
                        allrule.add(space);
                    }
                }
            }
        }

        return allrule;
    }

    /**
     * 获得所有的命名规则
     *
     * @return
     */
    public static HashMap getAllEqiv() {
        // Lazily builds the static map from DEV_TAB_ID text to the PqivBean rules of that table,
        // using rows with FLAG=1. Once built it is returned on every later call without
        // re-reading.
        if (allPqiv == null) {
            // The map is created before the query, so after a failed first query allPqiv is an
            // empty map and later calls return that empty map instead of null.
            allPqiv = new HashMap();
            // Columns come back in select order: DEV_TAB_ID, ATTR_ID, DESCR, KVLEVEL, TYPE, PRI.
            String sql1 = "select DEV_TAB_ID, ATTR_ID, DESCR,KVLEVEL,TYPE,PRI  from  EMS.gdi_namerule@o2000 where FLAG=1 order by pri";
            Vector pqivVectors = new Vector();
            try {
                pqivVectors = DataClient.RDBCommand(DomainManager.getLocalDomain(), Context.REALTIME, sql1, null);
            } catch (MidLayerAccessException e) {
                System.out.println("MidLayerAccessException found: " + e.getMessage());
                // Only this first failing call returns null.
                return null;
            }
            // Rows are re-sorted numerically by PRI at index 5, so each per-table list below is in
            // ascending priority; a non-numeric PRI throws NumberFormatException out of the sort.
            Collections.sort(pqivVectors, new Comparator<Vector>() {
                @Override
                public int compare(Vector o1, Vector o2) {
                    if (Integer.parseInt(o1.get(5).toString()) > Integer.parseInt(o2.get(5).toString())) {
                        return 1;
                    }
                    if (Integer.parseInt(o1.get(5).toString()) < Integer.parseInt(o2.get(5).toString())) {
                        return -1;
                    }
                    return 0;
                }
            });
            // Each DEV_TAB_ID gets an entry, possibly an empty Vector; getAlldev_ids() is cached
            // after its first call, and DEV_TAB_IDs is indexed in step with it.
            for (int i = 0; i < getAlldev_ids().size(); i++) {
                Vector<PqivBean> alldesById = new Vector<PqivBean>();
                // Every row is scanned for every id, so the work is ids times rows; rows keep
                // their PRI order within each id.
                for (int z = 0; z < pqivVectors.size(); z++)
                    if (DEV_TAB_IDs.get(i).toString().equals(((Vector) pqivVectors.get(z)).get(0).toString())) {
                        PqivBean pqivBean = new PqivBean();
                        pqivBean.setATTR_ID(((Vector) pqivVectors.get(z)).get(1).toString());
                        pqivBean.setDESCR(((Vector) pqivVectors.get(z)).get(2).toString());
                        pqivBean.setKVLEVEL(((Vector) pqivVectors.get(z)).get(3).toString());
                        pqivBean.setTYPE(((Vector) pqivVectors.get(z)).get(4).toString());
                        alldesById.add(pqivBean);
                    }
                // Keys are the DEV_TAB_ID text, which callers look up with String.valueOf of a
                // table id or literals such as "410".
                allPqiv.put(DEV_TAB_IDs.get(i).toString(), alldesById);
            }
        }
        return allPqiv;
    }

    /**
     * Lazily loads the distinct DEV_TAB_ID values of the namerule table into DEV_TAB_IDs and
     * returns that same list on later calls.
     */
    private static List getAlldev_ids() {
        if (DEV_TAB_IDs == null) {
            DEV_TAB_IDs = new ArrayList();
            Vector pqivVectors = new Vector();
            String sql1 = "select DEV_TAB_ID from EMS.gdi_namerule@o2000 group by DEV_TAB_ID";
            try {
                pqivVectors = DataClient.RDBCommand(DomainManager.getLocalDomain(), Context.REALTIME, sql1, null);
            } catch (MidLayerAccessException e) {
                System.out.println("MidLayerAccessException found: " + e.getMessage());
                // The list was created before the query, so after this failure DEV_TAB_IDs stays
                // an empty list and later calls return it instead of null.
                return null;
            }
            // One id per grouped row, in the order the database returns the groups.
            for (int i = 0; i < pqivVectors.size(); i++)
                DEV_TAB_IDs.add(((Vector) pqivVectors.get(i)).get(0).toString());
        }
        return DEV_TAB_IDs;

    }

    /**
     * 获得指定主变id下面所有的绕组信息
     *
     * @param xmrRecordName
     * @return [0] 绕组id
     * [1] 绕组名称
     * [2] 绕组类型[1-高 2-中 3-低 5-其他]
     * [3] 电压id
     */
    public static Vector queryXfmrsById(String xmrRecordName) {
        // Reads the windings whose tr_id equals the normalized transformer key and returns them as
        // four-text Vectors, sorted by wind_type. A read failure leaves the result empty but still
        // sorted.
        String localRegion = "local,realtime,scada,null";
        KeyID keyID = new KeyID(xmrRecordName).deriveID(null);
        //结果保存
        Vector result = new Vector();
        //主变的所有绕组信息
        Vector fieldsnameswind = new Vector();
        fieldsnameswind.add("id");
        fieldsnameswind.add("name");
        fieldsnameswind.add("wind_type");
        fieldsnameswind.add("bv_id");
        try {
            // tr_id is the single key column, so each returned row is one winding in the field
            // order id, name, wind_type, bv_id.
            Vector resultwind = DataClient.RTDBRead(
                    localRegion,
                    "transformerwinding",
                    fieldsnameswind,
                    "tr_id", keyID.getKeyID()
            );

            for (int i = 0; i < resultwind.size(); i++) {
                Vector unit = new Vector();
                unit.add(((DataUnit) ((Vector) resultwind.get(i)).get(0)).toString());
                unit.add(((DataUnit) ((Vector) resultwind.get(i)).get(1)).toString());
                unit.add(((DataUnit) ((Vector) resultwind.get(i)).get(2)).toString());
                unit.add(((DataUnit) ((Vector) resultwind.get(i)).get(3)).toString());
                result.add(unit);
            }
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        //按绕组类型排序
        Collections.sort(result, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                // wind_type must be an integer in text form; the subtraction orders ascending.
                // Example: types 3, 1, 2 come out as 1, 2, 3.
                Integer v1 = Integer.parseInt(((Vector) o1).get(2).toString());
                Integer v2 = Integer.parseInt(((Vector) o2).get(2).toString());
                return v1 - v2;
            }
        });
        return result;
    }

    /**
     * 获得绕组电压信息,根据绕组ID
     *
     * @param windingRecordName 绕组ID
     * @return [0] 绕组名称
     * [1] 绕组类型[1-高 2-中 3-低 5-其他]
     * [2] 电压id
     */
    public static Vector queryTransWindInfo(String windingRecordName) {
        // Reads the winding whose id equals the normalized key and flattens the row into name,
        // wind_type, bv_id texts; with more than one matching row the three-value groups would
        // simply follow one another.
        String localRegion = "local,realtime,scada,null";
        KeyID keyID = new KeyID(windingRecordName).deriveID(null);
        //结果保存
        Vector result = new Vector();
        //绕组信息
        Vector fieldsnameswind = new Vector();
        fieldsnameswind.add("name");
        fieldsnameswind.add("wind_type");
        fieldsnameswind.add("bv_id");
        try {
            Vector resultwind = DataClient.RTDBRead(
                    localRegion,
                    "transformerwinding",
                    fieldsnameswind,
                    "id", keyID.getKeyID()
            );

            // Each row adds three entries, so the result size is three times the row count.
            for (int i = 0; i < resultwind.size(); i++) {
                result.add(((DataUnit) ((Vector) resultwind.get(i)).get(0)).toString());
                result.add(((DataUnit) ((Vector) resultwind.get(i)).get(1)).toString());
                result.add(((DataUnit) ((Vector) resultwind.get(i)).get(2)).toString());
            }
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 根据table_id和breakerRecordName获得所有breaker的信息
     *
     * @param table_id          断路器或线路的table_id
     * @param breakerRecordName 间隔record_name
     * @return [0]: 断路器或者线路的id
     * [1]: 断路器或者线路的name名称
     */
    public static Vector queryBreakersOrLnByBayId(String table_id, String breakerRecordName) {
        // First maps table_id to its English name through sys_table_info, then reads id and name
        // of the rows in that table whose bay_id equals the normalized key. The first read must
        // return at least one row, since its first value is used without a size check.
        String localRegion = "local,realtime,scada,null";
        KeyID keyID = new KeyID(breakerRecordName).deriveID(null);
        Vector table_name_enges = new Vector();
        table_name_enges.add("table_name_eng");
        Vector restu = null;
        try {
            // A failure here leaves restu null, and the next line depends on it.
            restu = DataClient.RTDBRead(
                    localRegion,
                    "sys_table_info",
                    table_name_enges,
                    "table_id", table_id);
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        // The first column of the first row is the table name for the second read.
        String tableName = ((Vector) restu.get(0)).get(0).toString();

        //结果保存
        Vector result = new Vector();
        //断路器编号和名称
        Vector fieldsname = new Vector();
        fieldsname.add("id");
        fieldsname.add("name");
        try {
            // bay_id is the key column, so every breaker or line of the bay is returned as an [id,
            // name] pair.
            Vector result1 = DataClient.RTDBRead(
                    localRegion, tableName, fieldsname,
                    "bay_id", keyID.getKeyID());
            for (int i = 0; i < result1.size(); i++) {
                Vector recordname = new Vector();
                //KeyID ID
                recordname.add(((DataUnit) ((Vector) result1.get(i)).get(0)).toString());
                //name名称
                recordname.add(((DataUnit) ((Vector) result1.get(i)).get(1)).toString());
                result.add(recordname);
            }
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 获得指定bay对应的断路器上的10，20等A,B,C相信息
     *
     * @param
     * @return 断路器的id，name信息集合
     */
    public static Vector getDevicesABC(String tableName, String baykeyID) {
          // Returns [id, short number] rows of tableName for the device's bay, sorted by id, where
          // the short number is cut from each row's name. Returns an empty Vector early in FJ
          // unless the voltage text contains "500", and whenever
          // AutoGenIntervalDefines_jk.getDrawABCKVLEVEL() is non-null and does not contain the
          // voltage text.
          String localregion = "local,realtime,scada,null";
        // The bay is found through the device's own bay_id column.
        String bayID = getBayId(baykeyID);
        Vector fieldsNames = new Vector();
        fieldsNames.add("id");
        fieldsNames.add("name");
        Vector result = new Vector();
        //存放10，20等A,B,C三相的断路器信息集合

        KeyID keyId = new KeyID(baykeyID).deriveID(null);

        // Both early exits compare getkV text for the device, so each costs two reads before any
        // bay rows are fetched.
        if ("FJ".equals(SystemConfig.getLocalRegion())) {
            if (getkV(keyId.getKeyID()).indexOf("500") == -1) {
                //非500kv，福建不成图
                return result;
            }
        }

        //如果不在控制中则，则不成图
        if (AutoGenIntervalDefines_jk.getDrawABCKVLEVEL() != null && !AutoGenIntervalDefines_jk.getDrawABCKVLEVEL().contains(getkV(keyId.getKeyID()))) {
            return result;
        }


        try {
            // Rows are read by the bay_id found above, with id and name in that order.
            result = DataClient.RTDBRead(localregion, tableName, fieldsNames, "bay_id", bayID);
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        // Ordering uses the id text, so ids sort lexicographically rather than numerically.
        Collections.sort(result, new Comparator<Vector>() {
            @Override
            public int compare(Vector o1, Vector o2) {
                return o1.get(0).toString().compareTo(o2.get(0).toString());
            }
        });
        // Names are replaced in place, so the returned rows hold [id, short number] rather than
        // [id, name].
        for (int m = 0; m < result.size(); m++) {
            Vector vector = (Vector) result.get(m);
            String name = vector.get(1).toString();
            String currentABDStr = "";
            // Only breaker and disconnector tables get a number; rows of any other table get "".
            if (tableName.equals("breaker")) {
                // 连江地区取名称中最后一个.之后的部分；连江以外，按正则提取。
                if (SystemConfig.getLocalRegion().equals("LJ")) {
                    currentABDStr = name.substring(name.lastIndexOf(".") + 1);
                } else {
                    //取断路器名称中最后一段以数字开头的编号
                    Pattern pattern = Pattern.compile("[0-9]+[a-zA-Z]*[0-9]*");
                    // The last match wins: digits, optional letters, optional digits. Example:
                    // "220kV.5012" first matches "220kV" and then "5012", so "5012" is kept.
                    Matcher matcher = pattern.matcher(name);
                    while (matcher.find()) {
                        currentABDStr = matcher.group();
                    }
                }
            } else if (tableName.equals("disconnector")) {
                // 连江地区取名称中最后一个.之后的部分；其他地区按正则提取刀闸编号
                if (SystemConfig.getLocalRegion().equals("LJ")) {
                    currentABDStr = name.substring(name.lastIndexOf(".") + 1);
                } else {
                    // Disconnector numbers may contain one '-'. Example: "220kV.5012-1" ends with
                    // the match "5012-1".
                    Pattern pattern = Pattern.compile("[0-9]+-?[a-zA-Z]*[0-9]*");
                    Matcher matcher = pattern.matcher(name);
                    while (matcher.find()) {
                        currentABDStr = matcher.group();
                    }
                }
            }
            // Position 1 now holds the short number, or "" when nothing matched.
            vector.setElementAt(currentABDStr, 1);
        }
        return result;
    }

    /**
     * 获得指定间隔下面所有的母线的信息
     *
     * @param tableName 母线的table_name_eng
     * @return [0] 母线的id
     * [1] 母线的名称
     */
    public static Vector getBusInfos(String tableName, String kgmc) {
        // Returns raw [id, name] rows of tableName whose bay_id equals the normalized key of kgmc;
        // an empty Vector on read failure.
        String localRegion="local,realtime,scada,null";
        //取出bay的recordname
        KeyID keyID = new KeyID(kgmc).deriveID(null);
        //存放母线信息集合
        Vector result = new Vector();
        Vector fieldsNames = new Vector();
        fieldsNames.add("id");
        fieldsNames.add("name");
        try {
            // Rows are Vectors of DataUnit, returned without trimming or sorting.
            result = DataClient.RTDBRead(localRegion, tableName, fieldsNames, "bay_id", keyID.getKeyID());
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获得母线的所有命名规则
     *
     * @return 返回的信息为[ATTR_ID, DESCR]
     */
    public static Vector getBusMeasures() {
        // Returns every cached 410 rule as [attr id, descr] Vectors in priority order. getAllEqiv
        // must have built its map, because its result is used without a null check.
        Vector allrule = new Vector();

        HashMap ret = getAllEqiv();
        Vector<PqivBean> ser = null;

        // A missing 410 list leaves the result empty.
        ser = (Vector<PqivBean>) ret.get(String.valueOf("410"));

        if (ser != null) {
            for (int i = 0; i < ser.size(); i++) {
                Vector space = new Vector();
                space.add(ser.get(i).getATTR_ID().toString());
                space.add(ser.get(i).getDESCR().toString());
                allrule.add(space);
            }
        }
        return allrule;
    }

    /**
     * 根据bay的record_name获得此bay上所有的绕组信息
     *
     * @param windRecordName
     * @return 绕组记录号, 绕组类型
     */
    public static Vector getTapInfo(String windRecordName) {
        // Returns raw [id, wind_type] rows of windings whose bay_id equals windRecordName as
        // given, without normalization; empty on read failure.
        String localRegion="local,realtime,scada,null";
        Vector fieldsNames = new Vector();
        fieldsNames.add("id");
        fieldsNames.add("wind_type");
        Vector result = new Vector();
        try {
            result = DataClient.RTDBRead(localRegion, "transformerwinding", fieldsNames, "bay_id", windRecordName);
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 根据间隔的recordname获得间隔下的测量点id
     *
     * @param CIRecordName 间隔recordname
     * @return
     */
    public static Vector queryCurrentMeasure(String CIRecordName) {
        // Two reads: the bay's st_id and code, then every measure row with that st_id and code,
        // sorted by name. The bay must exist, because the first row of the bay read is used
        // without a size check.
        KeyID keyID = new KeyID(CIRecordName).deriveID(null);
        String localRegion="local,realtime,scada,null";
        Vector localfields = new Vector();
        localfields.add("st_id");
        localfields.add("code");
        Vector result = new Vector();
        try {
            // Reads by the normalized bay key; the row holds st_id then code.
            result = DataClient.RTDBRead(localRegion, "bay", localfields, "id", keyID.getKeyID());
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        // st_id and code together select the measures that belong to this bay.
        String st_id = ((DataUnit) ((Vector) result.get(0)).get(0)).toString();
        String code = ((DataUnit) ((Vector) result.get(0)).get(1)).toString();
        Vector result_all_name_id = new Vector();
        result_all_name_id.add("id");
        result_all_name_id.add("name");

        //获得此厂站下此bay编号对应的测量点
        Vector fielbfs = new Vector();
        fielbfs.add("st_id");
        fielbfs.add("code");

        Vector value = new Vector();
        value.add(st_id);
        value.add(code);
        try {
            // Conditions and values pair by position: st_id then code.
            result = DataClient.RTDBRead(localRegion, "measure", result_all_name_id, fielbfs, value);
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        //按测点名称排序
        Collections.sort(result, new Comparator<Vector>() {
            @Override
            public int compare(Vector o1, Vector o2) {
                // Names are compared as plain text with case significant.
                return o1.get(1).toString().compareTo(o2.get(1).toString());
            }
        });
        return result;
    }

    /**
     * 根据间隔的KeyID和绕组的typeID获得所属绕组的keyID
     *
     * @param RecordName 间隔的bay_id
     * @param windType   绕组类型 1-高 2-中 3-低
     * @return
     */
    public static String getHighWindId(String RecordName, String windType) {
        // Returns the id of the first winding whose bay_id and wind_type both equal the given
        // texts, for whatever windType is passed; "" when none match or the read fails. RecordName
        // is used as given.
        String localregion="local,realtime,scada,null";
        Vector fieldsname = new Vector();
        fieldsname.add("id");

        Vector filers = new Vector();
        filers.add("bay_id");
        filers.add("wind_type");
        Vector values = new Vector();
        values.add(RecordName);
        values.add(windType);
        Vector windsName = new Vector();
        try {
            // Conditions pair by position: bay_id with RecordName, wind_type with windType.
            windsName = DataClient.RTDBRead(localregion, "transformerwinding", fieldsname, filers, values);
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        // With several matches only the first row's id is returned.
        if (windsName.size() > 0) {
            return ((DataUnit) ((Vector) windsName.get(0)).get(0)).toString();
        } else {
            return "";
        }
    }

    /**
     * 根据设备图元信息和recordname查询下面所有指定设备信息
     *
     * @param sbKeyId
     * @return 设备ID   设备name
     */
    public static Vector<Vector<String>> queryAllEquipId(String sbKeyId, String ElecrecordName) {
        // Returns [id, name] pairs: one per winding for table 416, one pair for ElecrecordName (or
        // the breaker itself when it is null) for table 407, and one pair for the record for any
        // other table. Returns null when a read fails.
        String RegionID = "local,realtime,scada,null";
        Vector<Vector<String>> localsql = new Vector<Vector<String>>();
        KeyID id = new KeyID(sbKeyId).deriveID(null);
        try {
            // The table id comes from the normalized key, so the same record gives the same branch
            // however its key was written.
            if (id.getTableID() == 416) {
                //表示主变
                Vector x = SQLAction_jk.queryXfmrsById(sbKeyId);
                Vector Fields = new Vector();
                Fields.add("name");
                for (int i = 0; i < x.size(); i++) {
                    // Each winding's name is read by its own normalized id through the
                    // single-record overload.
                    KeyID v = new KeyID((String) ((Vector) x.get(i)).get(0)).deriveID(null);
                    Vector a = DataClient.RTDBRead(RegionID, "transformerwinding", v.getKeyID(), Fields);
                    String names = ((DataUnit) a.get(0)).toString();
                    Vector unit2 = new Vector();
                    unit2.add(((Vector) x.get(i)).get(0));
                    unit2.add(names);
                    localsql.add(unit2);
                }
            } else if (id.getTableID() == 407) {
                // Reading the breaker type does not change which pair is built below.
                int type = getBrk_typeById(new KeyID(sbKeyId).deriveID(null));
                if (ElecrecordName != null) {
                    // When ElecrecordName is given, its own name is read and it becomes the single
                    // pair's id.
                    String names = DataClient.RTDBRead(RegionID, new KeyID(ElecrecordName.toString()).deriveID("name")).toString();
                    Vector unit2 = new Vector();
                    unit2.add(ElecrecordName.toString());
                    unit2.add(names);
                    localsql.add(unit2);
                } else {
                    String names = DataClient.RTDBRead(RegionID, id.deriveID("name")).toString();
                    Vector unit2 = new Vector();
                    unit2.add(id.getKeyID());
                    unit2.add(names);
                    localsql.add(unit2);
                }
            } else {
                // The name is read through a key derived for the name field, which the single-key
                // overload answers with one DataUnit.
                String names = DataClient.RTDBRead(RegionID, id.deriveID("name")).toString();
                Vector unit2 = new Vector();
                unit2.add(id.getKeyID());
                unit2.add(names);
                localsql.add(unit2);
            }

        } catch (MidLayerAccessException e) {
            System.out.println("MidLayerAccessException found: " + e.getMessage());
            // Returns null rather than a partial list, so the caller sees no pairs at all.
            return null;
        }
        return localsql;
    }

    /**
     * Groups the device's relaysig rows with flags "0" and pnt_type equal to queryRealEleValue()
     * by protector, named protectors first. Each element is [label, sorted Relaysig list]; the
     * empty protector's label is a unicode-escaped literal. A failed read for one protector still
     * adds that group, with an empty list.
     */
    public static Vector<Relaysig> queryYBRelaysigByDevId(String devId) {
        String macro_status = "local,realtime,scada,null";
        KeyID keyID = new KeyID(devId);
        keyID = keyID.deriveID(null);
        Vector vParents = new Vector();
        // Protectors come from the same flag and pnt_type filter as the rows, through the
        // normalized device key.
        Vector<Relaysig> vecGroups = SQLAction_jk.getYBProtectors(keyID);
        Collections.sort(vecGroups, new Comparator() {
            public int compare(Object o1, Object o2) {
                String s1 = o1.toString();
                String s2 = o2.toString();
                return s1.toLowerCase().compareTo(s2.toLowerCase());
            }
        });
        // Named protectors first, the unnamed ones last
        Vector<String> vecGroupsNew = new Vector<String>();
        // Named protectors first in case-insensitive order, the empty one appended last.
        for (int i = 0; i < vecGroups.size(); i++) {
            if (!"".equals(vecGroups.get(i).toString())) {
                vecGroupsNew.add(vecGroups.get(i).toString());
            }
        }
        for (int i = 0; i < vecGroups.size(); i++) {
            if ("".equals(vecGroups.get(i).toString())) {
                vecGroupsNew.add(vecGroups.get(i).toString());
            }
        }
        // One read per protector; all rows of this group share the conditions built below.
        for (int i = 0; i < vecGroupsNew.size(); i++) {
            Vector<Relaysig> vChildren = new Vector<Relaysig>();
            Vector<String> vTableCellName = new Vector<String>();
            vTableCellName.add("id");
            vTableCellName.add("code");
            vTableCellName.add("name");
            vTableCellName.add("pri_flags");
            vTableCellName.add("devtype");
            if (IS_WITH_BAY_ID) {
                vTableCellName.add("bay_id");
            } else {
                vTableCellName.add("oo_dev");
            }
            vTableCellName.add("pnt_type");
            Vector<String> vConditionName = new Vector<String>();
            if (IS_WITH_BAY_ID) {
                vConditionName.add("bay_id");
            } else {
                vConditionName.add("oo_dev");
            }
            // Conditions and values must stay aligned: link, pnt_type, flags, protector with key,
            // queried value, "0", protector.
            vConditionName.add("pnt_type");
            vConditionName.add("flags");
            vConditionName.add("protector");
            Vector<String> vConditionValue = new Vector<String>();
            // The normalized device key is the link value.
            vConditionValue.add(keyID.getKeyID());
            vConditionValue.add(queryRealEleValue());
            vConditionValue.add("0");
            vConditionValue.add(vecGroupsNew.get(i).toString());
            try {
                Vector<Vector<DataUnit>> vResult = DataClient.RTDBRead(macro_status, "relaysig", vTableCellName,
                        vConditionName, vConditionValue);

                for (int j = 0; j < vResult.size(); j++) {
                    // The link column is normalized and compared again locally, and pnt_type must
                    // equal the queried value exactly.
                    String key = new KeyID(vResult.get(j).get(5).toString()).deriveID(null).getKeyID();
                    String pntType = vResult.get(j).get(6).toString();
                    if (key.equals(keyID.getKeyID()) && pntType.equals(queryRealEleValue())) {
                        Relaysig sig = new Relaysig();
                        sig.setId(vResult.get(j).get(0).toString());
                        sig.setCode(vResult.get(j).get(1).toString());
                        StringBuffer name = new StringBuffer(vResult.get(j).get(2).toString());
                        // Outside FJ names keep the text after the last '/' and lose their first
                        // '.'; in FJ they keep the text after the last '.'.
                        if (!SystemConfig.getLocalRegion().equals("FJ")) {
                            if (name.lastIndexOf("/") != -1) {
                                name = new StringBuffer(name.substring(name.lastIndexOf("/") + 1));
                            }
                            int ret = name.toString().indexOf('.');
                            if (ret != -1) {
                                name = new StringBuffer(name.substring(0, ret) + name.substring(ret + 1));
                            }
                        } else {
                            name = new StringBuffer(name.substring(name.lastIndexOf(".") + 1));
                        }
                        sig.setName(name.toString());
                        sig.setPri_flags(vResult.get(j).get(3).toString());
                        sig.setDevtype(vResult.get(j).get(4).toString());
                        sig.setPnt_type(vResult.get(j).get(6).toString());
                        vChildren.add(sig);
                    }
                }
                // Code order, case-insensitive; either code empty falls back to comparing
                // toString() of the two Relaysig objects.
                Collections.sort(vChildren, new Comparator() {
                    public int compare(Object o1, Object o2) {
                        String s1 = ((Relaysig) o1).getCode();
                        String s2 = ((Relaysig) o2).getCode();
                        if (s1.equals("") || s2.equals("")) {
                            return o1.toString().toLowerCase().compareTo(o2.toString().toLowerCase());
                        }
                        return s1.toLowerCase().compareTo(s2.toLowerCase());
                    }
                });

            } catch (MidLayerAccessException e) {
                e.printStackTrace();
            }
            Vector<Object> vParent = new Vector<Object>();
            // The group is built after the try block, so it is added even when the read failed.
            if ("".equals(vecGroupsNew.get(i).toString())) {
                vParent.add("\u5176\u4ed6\u88c5\u7f6e");
            } else {
                vParent.add(vecGroupsNew.get(i).toString());
            }
            // Each group is a two-element Vector: label then the sorted list.
            vParent.add(vChildren);
            vParents.add(vParent);
        }
        return vParents;
    }

    /**
     * Same grouping as queryYBRelaysigByDevId, with pnt_type equal to queryRealSixValue() in the
     * protector lookup, the row conditions and the local re-check.
     */
    public static Vector<Relaysig> queryTXZTRelaysigByDevId(String devId) {
        String macro_status = "local,realtime,scada,null";
        KeyID keyID = new KeyID(devId);
        keyID = keyID.deriveID(null);
        Vector vParents = new Vector();
        // Protectors come from rows with flags "0" and the same pnt_type, through the normalized
        // device key.
        Vector<Relaysig> vecGroups = SQLAction_jk.getTXZTProtectors(keyID);
        Collections.sort(vecGroups, new Comparator() {
            public int compare(Object o1, Object o2) {
                String s1 = o1.toString();
                String s2 = o2.toString();
                return s1.toLowerCase().compareTo(s2.toLowerCase());
            }
        });
        // Named protectors first, the unnamed ones last
        Vector<String> vecGroupsNew = new Vector<String>();
        for (int i = 0; i < vecGroups.size(); i++) {
            if (!"".equals(vecGroups.get(i).toString())) {
                vecGroupsNew.add(vecGroups.get(i).toString());
            }
        }
        for (int i = 0; i < vecGroups.size(); i++) {
            if ("".equals(vecGroups.get(i).toString())) {
                vecGroupsNew.add(vecGroups.get(i).toString());
            }
        }
        for (int i = 0; i < vecGroupsNew.size(); i++) {
            Vector<Relaysig> vChildren = new Vector<Relaysig>();
            Vector<String> vTableCellName = new Vector<String>();
            vTableCellName.add("id");
            vTableCellName.add("code");
            vTableCellName.add("name");
            vTableCellName.add("pri_flags");
            vTableCellName.add("devtype");
            if (IS_WITH_BAY_ID) {
                vTableCellName.add("bay_id");
            } else {
                vTableCellName.add("oo_dev");
            }
            vTableCellName.add("pnt_type");
            Vector<String> vConditionName = new Vector<String>();
            if (IS_WITH_BAY_ID) {
                vConditionName.add("bay_id");
            } else {
                vConditionName.add("oo_dev");
            }
            vConditionName.add("pnt_type");
            vConditionName.add("flags");
            vConditionName.add("protector");
            Vector<String> vConditionValue = new Vector<String>();
            vConditionValue.add(keyID.getKeyID());
            vConditionValue.add(SQLAction_jk.queryRealSixValue());
            vConditionValue.add("0");
            vConditionValue.add(vecGroupsNew.get(i).toString());
            try {
                Vector<Vector<DataUnit>> vResult = DataClient.RTDBRead(macro_status, "relaysig", vTableCellName,
                        vConditionName, vConditionValue);

                for (int j = 0; j < vResult.size(); j++) {
                    String key = new KeyID(vResult.get(j).get(5).toString()).deriveID(null).getKeyID();
                    String pntType = vResult.get(j).get(6).toString();
                    // Rows must link back to the normalized device and carry exactly the cached
                    // pnt_type value.
                    if (key.equals(keyID.getKeyID()) && pntType.equals(queryRealSixValue())) {
                        Relaysig sig = new Relaysig();
                        sig.setId(vResult.get(j).get(0).toString());
                        sig.setCode(vResult.get(j).get(1).toString());
                        StringBuffer name = new StringBuffer(vResult.get(j).get(2).toString());
                        // Same name rule as the YB reader: FJ keeps the text after the last '.',
                        // other regions cut after the last '/' and drop the first '.'.
                        if (!SystemConfig.getLocalRegion().equals("FJ")) {
                            if (name.lastIndexOf("/") != -1) {
                                name = new StringBuffer(name.substring(name.lastIndexOf("/") + 1));
                            }
                            int ret = name.toString().indexOf('.');
                            if (ret != -1) {
                                name = new StringBuffer(name.substring(0, ret) + name.substring(ret + 1));
                            }
                        } else {
                            name = new StringBuffer(name.substring(name.lastIndexOf(".") + 1));
                        }
                        sig.setName(name.toString());
                        sig.setPri_flags(vResult.get(j).get(3).toString());
                        sig.setDevtype(vResult.get(j).get(4).toString());
                        sig.setPnt_type(vResult.get(j).get(6).toString());
                        vChildren.add(sig);
                    }
                }
                Collections.sort(vChildren, new Comparator() {
                    public int compare(Object o1, Object o2) {
                        String s1 = ((Relaysig) o1).getCode();
                        String s2 = ((Relaysig) o2).getCode();
                        if (s1.equals("") || s2.equals("")) {
                            return o1.toString().toLowerCase().compareTo(o2.toString().toLowerCase());
                        }
                        return s1.toLowerCase().compareTo(s2.toLowerCase());
                    }
                });

            } catch (MidLayerAccessException e) {
                e.printStackTrace();
            }
            // The empty protector's label is the same unicode-escaped literal; groups are added
            // even after a failed read.
            Vector<Object> vParent = new Vector<Object>();
            if ("".equals(vecGroupsNew.get(i).toString())) {
                vParent.add("\u5176\u4ed6\u88c5\u7f6e");
            } else {
                vParent.add(vecGroupsNew.get(i).toString());
            }
            vParent.add(vChildren);
            vParents.add(vParent);
        }
        return vParents;
    }

    /**
     * Returns a flat sorted Relaysig list of the device's rows with flags "0" and pnt_type equal
     * to queryRealSevValue(); there is no protector grouping. A read failure returns an empty
     * list.
     */
    public static Vector<Relaysig> queryYFJDRelaysigByDevId(String devId) {
        String macro_status = "local,realtime,scada,null";
        KeyID keyID = new KeyID(devId);
        keyID = keyID.deriveID(null);
        Vector<Relaysig> retVector = new Vector<Relaysig>();
        Vector<String> vTableCellName = new Vector<String>();
        vTableCellName.add("id");
        vTableCellName.add("code");
        vTableCellName.add("name");
        vTableCellName.add("pri_flags");
        vTableCellName.add("devtype");
        if (IS_WITH_BAY_ID) {
            vTableCellName.add("bay_id");
        } else {
        vTableCellName.add("oo_dev");
        }
        vTableCellName.add("pnt_type");
        Vector<String> vConditionName = new Vector<String>();
        if (IS_WITH_BAY_ID) {
            vConditionName.add("bay_id");
        } else {
            vConditionName.add("oo_dev");
        }
        // Conditions and values pair: link with the normalized key, pnt_type with the cached
        // value, flags with "0".
        vConditionName.add("pnt_type");
        vConditionName.add("flags");
        Vector<String> vConditionValue = new Vector<String>();
        vConditionValue.add(keyID.getKeyID());
        vConditionValue.add(SQLAction_jk.queryRealSevValue());
        vConditionValue.add("0");
        try {
            Vector<Vector<DataUnit>> vResult = DataClient.RTDBRead(macro_status, "relaysig", vTableCellName,
                    vConditionName, vConditionValue);

            for (int j = 0; j < vResult.size(); j++) {
                String key = new KeyID(vResult.get(j).get(5).toString()).deriveID(null).getKeyID();
                String pntType = vResult.get(j).get(6).toString();
                // Rows are re-checked locally on the normalized link and on the exact pnt_type
                // value.
                if (key.equals(keyID.getKeyID()) && pntType.equals(queryRealSevValue())) {
                    Relaysig sig = new Relaysig();
                    sig.setId(vResult.get(j).get(0).toString());
                    sig.setCode(vResult.get(j).get(1).toString());
                    StringBuffer name = new StringBuffer(vResult.get(j).get(2).toString());
                    // FJ and SC keep the text after the last '.'; other regions cut after the last
                    // '/' and drop the first '.'.
                    if (!SystemConfig.getLocalRegion().equals("FJ")
                            && !SystemConfig.getLocalRegion().equals("SC")
                    ) {
                        if (name.lastIndexOf("/") != -1) {
                            name = new StringBuffer(name.substring(name.lastIndexOf("/") + 1));
                        }
                        int ret = name.toString().indexOf('.');
                        if (ret != -1) {
                            name = new StringBuffer(name.substring(0, ret) + name.substring(ret + 1));
                        }
                    } else {
                        name = new StringBuffer(name.substring(name.lastIndexOf(".") + 1));
                    }
                    sig.setName(name.toString());
                    sig.setPri_flags(vResult.get(j).get(3).toString());
                    sig.setDevtype(vResult.get(j).get(4).toString());
                    sig.setPnt_type(vResult.get(j).get(6).toString());
                    retVector.add(sig);
                }
            }
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        // Code order, case-insensitive, falling back to toString() when either code is empty.
        Collections.sort(retVector, new Comparator() {
            public int compare(Object o1, Object o2) {
                String s1 = ((Relaysig) o1).getCode();
                String s2 = ((Relaysig) o2).getCode();
                if (s1.equals("") || s2.equals("")) {
                    return o1.toString().toLowerCase().compareTo(o2.toString().toLowerCase());
                }
                return s1.toLowerCase().compareTo(s2.toLowerCase());
            }
        });
        return retVector;
    }

    /**
     * Extracts a short dispatch number from a record's name, or from its code when type is
     * "baydoor", using a rule chosen by type. Returns null for a null or "0" id, a missing or
     * "null" value, an empty disconnector or ground result, a type with no rule, or a read
     * failure.
     */
    public static String getDispatchNumber(String type, String id) {
        // "0" is treated like a missing id, with no read.
        if (id == null || id.equals("0")) {
            return null;
        }
        String macro_status = "local,realtime,scada,null";
        KeyID key = new KeyID(id).deriveID("name");
        // Only the baydoor type reads the code field instead of name.
        if (type.equals("baydoor")) {
            key = new KeyID(id).deriveID("code");
        }
        try {
            // The single-key overload returns one DataUnit for the derived field key.
            DataUnit data = DataClient.RTDBRead(macro_status, key);
            StringBuffer stringBuffer = new StringBuffer();
            // The text "null" is handled like a missing value.
            if (data == null || data.toString().equals("null")) {
                return null;
            }
            StringBuffer name = new StringBuffer(data.toString());
            if (type.equals("breaker")) {
                // Takes the text after the last '.', then the last run of digits followed by
                // letters. Example: "S.220kV.5012A" gives "5012A"; text with no digits gives "".
                String subStr = name.substring(name.lastIndexOf(".") + 1);
                Pattern pt = Pattern.compile("[0-9]+[a-zA-Z]*");
                Matcher m = pt.matcher(subStr);
                String dispatch = "";
                while (m.find()) {
                    dispatch = m.group();
                }
                return dispatch;
            } else if (type.equals("busbarsection")) {
                // Bus numbers are mapped through
                // AutoGenIntervalDefines_jk.getChangeBusDispatchNumber after taking the text after
                // the last '.'.
                String subStr = name.substring(name.lastIndexOf(".") + 1);
                // In TJ a '-' is prefixed before that mapping.
                if (SystemConfig.getLocalRegion().equals("TJ")) {
                    subStr = "-" + subStr;
                }
                return AutoGenIntervalDefines_jk.getChangeBusDispatchNumber(subStr);
            } else if (type.equals("powertransformer")) {
                // Finds the first digit followed by '#', reverses it and appends a region suffix.
                // Example: "2#" becomes "#2" then "#2B" outside TJ, LN and FS; with "12#" only
                // "2#" matches.
                Pattern pt = Pattern.compile("[0-9]#");
                Matcher m = pt.matcher(name);
                String dispatch = "";
                if (m.find()) {
                    dispatch = m.group();
                }
                // The match is reversed character by character, so the number ends up after '#'.
                for (int i = dispatch.length() - 1; i >= 0; i--) {
                    stringBuffer.append(dispatch.charAt(i));
                }
                // TJ appends 'T', LN and FS append nothing, every other region appends 'B'; with
                // no match the result is only that suffix.
                if (SystemConfig.getLocalRegion().equals("TJ")) {
                    stringBuffer.append('T');
                } else if (SystemConfig.getLocalRegion().equals("LN") || SystemConfig.getLocalRegion()
                        .equals("FS")) {
                    stringBuffer.append("");
                } else {
                    stringBuffer.append('B');
                }
                return stringBuffer.toString();
            } else if (type.equals("disconnector")) {
                // The disconnector number is searched in the text after the last '.'.
                String disconnectorString = name.substring(name.lastIndexOf(".") + 1);
                String dispatch = "";
                // LJ only removes an escaped fixed literal from that text and keeps everything
                // else.
                if (SystemConfig.getLocalRegion().equals("LJ")) {
                    dispatch = disconnectorString.replaceAll("\u5200\u95f8", "");
                } else if (!IntervalConfig.isFullDisconnectorNum) {
                    // Without the full-number setting, the last match of separators, optional
                    // letters, digits, optional letters and optional escaped suffix characters is
                    // kept. Example: "5012-1" matches "-1".
                    Pattern pt = Pattern.compile("[_-]+[a-zA-Z]*[0-9]+[a-zA-Z]*\u7532?\u4e59?\u4e19?\u4e01?\u4e1c?\u897f?\u5357?\u5317?");
                    Matcher m = pt.matcher(disconnectorString);
                    while (m.find()) {
                        dispatch = m.group();
                    }
                    // Outside TJ the leading '_' or '-' is stripped, so the example becomes "1";
                    // TJ keeps "-1".
                    if (!SystemConfig.getLocalRegion().equals("TJ")) {
                        dispatch = dispatch.replaceAll("[_-]+", "");
                    }
                } else {
                    // With the full-number setting, the last digit-led match is kept. Example:
                    // "5012-1" gives "5012-1".
                    Pattern pt = Pattern.compile("[0-9]+-?[a-zA-Z]*[0-9]*\u7532?\u4e59?\u4e19?\u4e01?\u4e1c?\u897f?\u5357?\u5317?");
                    Matcher m = pt.matcher(disconnectorString);
                    while (m.find()) {
                        dispatch = m.group();
                    }
                }
                // An empty result becomes null rather than "".
                if ("".equals(dispatch)) {
                    return null;
                } else {
                    return dispatch;
                }
            } else if (type.equals("grounddisconnector")) {
                // Ground switch numbers follow the same scheme as disconnectors, with an LJ
                // literal removal and an FJ special case.
                String subStr = name.substring(name.lastIndexOf(".") + 1);
                String dispatch = "";
                // LJ removes an escaped fixed literal from the text after the last '.'.
                if (SystemConfig.getLocalRegion().equals("LJ")) {
                    dispatch = subStr.replaceAll("\u5730\u5200", "");
                } else if (SystemConfig.getLocalRegion().equals("FJ")
                        && name.toString().lastIndexOf("\u5730\u7ebf") == name.length() - 2) {
                    // Names ending in the ground-wire suffix take their number from the code instead
                    DataUnit dataUnit = DataClient.RTDBRead(macro_status, new KeyID(id).deriveID("code"));
                    // The code read must be present, otherwise null is returned.
                    if (dataUnit == null || dataUnit.toString().equals("null")) {
                        return null;
                    }
                    String groundNum = dataUnit.toString();
                    System.out.println("\u5730\u7ebf\u82f1\u6587\u6807\u8bc6:" + groundNum);
                    // Codes longer than four characters keep everything from index 4 on; shorter
                    // codes are used whole. Example: "ABCD12" gives "12".
                    if (groundNum.length() > 4) {
                        dispatch = groundNum.substring(4);
                    } else {
                        System.out.println("\u5730\u7ebf\u82f1\u6587\u6807\u8bc6\u957f\u5ea6\u5c0f\u4e8e5\uff1a" + groundNum);
                        dispatch = groundNum;
                    }
                } else if (!IntervalConfig.isFullDisconnectorNum) {
                    // Same separator-led pattern as for disconnectors, with separators stripped
                    // outside TJ.
                    Pattern pt = Pattern.compile("[_-]+[a-zA-Z]*[0-9]+[a-zA-Z]*\u7532?\u4e59?\u4e19?\u4e01?\u4e1c?\u897f?\u5357?\u5317?");
                    Matcher m = pt.matcher(subStr);
                    while (m.find()) {
                        dispatch = m.group();
                    }
                    if (!SystemConfig.getLocalRegion().equals("TJ")) {
                        dispatch = dispatch.replaceAll("[_-]+", "");
                    }
                } else {
                    // The full-number pattern here ends in [0-9]+, so at least two digits are
                    // needed overall. Example: "5012" matches, "5" does not and leads to null.
                    Pattern pt = Pattern.compile("[0-9]+-?[a-zA-Z]*[0-9]+\u7532?\u4e59?\u4e19?\u4e01?\u4e1c?\u897f?\u5357?\u5317?");
                    Matcher m = pt.matcher(subStr);
                    while (m.find()) {
                        dispatch = m.group();
                    }
                }
                if ("".equals(dispatch)) {
                    return null;
                } else {
                    return dispatch;
                }
            } else if (type.equals("compensator_p")) {
                // Takes the text after the last '.' and removes every '#'. Example: "S.2#" gives
                // "2".
                String subStr = name.substring(name.lastIndexOf(".") + 1).replaceAll("#", "");
                // FS returns the bare number; other regions prefix '#', so the example gives "#2".
                if ("FS".equals(SystemConfig.getLocalRegion())) {
                    stringBuffer.append(subStr);
                } else {
                    stringBuffer.append('#').append(subStr);
                }
                return stringBuffer.toString();
            } else if (type.equals("aclineend")) {
                // aclineend names keep the text after the last '.'.
                return name.substring(name.lastIndexOf(".") + 1);
            } else if (type.equals("energyconsumer")) {
                return name.substring(name.lastIndexOf(".") + 1);
            } else if (type.equals("baydoor")) {
                // For baydoor the whole code text is returned.
                return name.toString();
            }
        } catch (MidLayerAccessException e) {
        e.printStackTrace();
    }
        // Reached for types with no rule and after a read failure.
        return null;
}

    // Looks up and caches the actual value configured for typeSix in sys_menu_info
    public static String queryRealSixValue() {
        // Reads the first actual_value whose menu_micro_name equals typeSix; a matching row must
        // exist. A failed read leaves resultSix null, so null is returned now and the read is
        // tried again on the next call.
        if (resultSix == null) {

            String syhrStrCodeOORealEleMacro = "local,realtime,scada,null";
            Vector<String> datafileVector = new Vector<String>();
            datafileVector.add("actual_value");
            Vector<String> conditionVector = new Vector<String>();
            conditionVector.add("menu_micro_name");
            Vector<String> valueVector = new Vector<String>();
            valueVector.add(typeSix);
            try {
                Vector<Vector<DataUnit>> tableVector = DataClient.RTDBRead(syhrStrCodeOORealEleMacro, "sys_menu_info",
                        datafileVector, conditionVector, valueVector);
                // The first row's first column is the actual value.
                Vector<DataUnit> physicsVector = tableVector.get(0);
                resultSix = physicsVector.get(0).toString();
            } catch (MidLayerAccessException ex) {
                ex.printStackTrace();
            }
        }
        // While this is null, inequality filters on pnt_type exclude nothing and equality filters
        // match nothing.
        return resultSix;
    }

    // Looks up and caches the actual value configured for typeSev in sys_menu_info
    public static String queryRealSevValue() {
        // Same lookup and caching for typeSev; a failure returns null and the next call retries.
        if (resultSev == null) {

            String syhrStrCodeOORealEleMacro = "local,realtime,scada,null";
            Vector<String> datafileVector = new Vector<String>();
            datafileVector.add("actual_value");
            Vector<String> conditionVector = new Vector<String>();
            conditionVector.add("menu_micro_name");
            Vector<String> valueVector = new Vector<String>();
            valueVector.add(typeSev);
            try {
                Vector<Vector<DataUnit>> tableVector = DataClient.RTDBRead(syhrStrCodeOORealEleMacro, "sys_menu_info",
                        datafileVector, conditionVector, valueVector);

                Vector<DataUnit> physicsVector = tableVector.get(0);
                resultSev = physicsVector.get(0).toString();
            } catch (MidLayerAccessException ex) {
                ex.printStackTrace();
            }
        }
        // The YFJD readers compare pnt_type with this value, so a null cache makes them return no
        // rows.
        return resultSev;
    }

    /**
     * Same lookup and caching for typeEle; a failure returns null and the next call retries.
     */
    public static String queryRealEleValue()
    {
        if (null == resultEle)
        {
            String modelKey = "local,realtime,scada,null";
            Vector<String> values = new Vector<String>();
            values.add("actual_value");
            Vector<String> condName = new Vector<String>();
            condName.add("menu_micro_name");
            Vector<String> condValue = new Vector<String>();
            condValue.add(typeEle);
            try
            {
                Vector res = DataClient.RTDBRead(modelKey, "sys_menu_info", values, condName, condValue);
                // The result is a Vector of rows, so it is unwrapped to the first row before
                // taking its first value.
                res = (Vector) res.get(0);
                resultEle = res.get(0).toString();
            }
            catch (MidLayerAccessException e)
            {
                e.printStackTrace();
            }
        }

        // The YB readers compare pnt_type with this value, and the grouped relaysig readers
        // exclude rows equal to it.
        return resultEle;
    }

    /**
     * Same protector grouping as queryYBRelaysigByDevId, but the pnt_type value comes from
     * AutoGenIntervalDefines_jk.getTSYBActualValue() on each use rather than from sys_menu_info,
     * and the empty protector's label is "其他装置".
     */
    public static Vector<Relaysig> queryTSYBRelaysigByDevId(String devId)
    {

        String modelKey = "local,realtime,scada,null";

        KeyID transqfid = new KeyID(devId);
        transqfid = transqfid.deriveID(null);

        Vector res = new Vector();
        // Protectors are collected with the same flags "0" and TSYB pnt_type as the rows.
        Vector tsybProtectors = getTSYBProtectors(transqfid);
        // List.sort on the Vector sorts in place, case-insensitively by protector text.
        tsybProtectors.sort(new Comparator()
        {
            public int compare(Object o1, Object o2)
            {
                String r1 = o1.toString();
                String r2 = o2.toString();
                return r1.toLowerCase().compareTo(r2.toLowerCase());
            }
        });
        // Named protectors first, unnamed ones last
        Vector sort_tsybProtectors = new Vector();
        // Named protectors first, empty one last.
        for (int i = 0; i < tsybProtectors.size(); i++)
        {
            if (!"".equals(tsybProtectors.get(i).toString()))
            {
                sort_tsybProtectors.add(tsybProtectors.get(i).toString());
            }
        }
        for (int i = 0; i < tsybProtectors.size(); i++)
        {
            if ("".equals(tsybProtectors.get(i).toString()))
            {
                sort_tsybProtectors.add(tsybProtectors.get(i).toString());
            }
        }

        // One read per protector; a read failure still adds that group with an empty list.
        for (int i = 0; i < sort_tsybProtectors.size(); i++)
        {
            Vector smallGroup = new Vector();
            Vector temRes = new Vector();
            Vector types = new Vector();
            types.add("id");
            types.add("code");
            types.add("name");
            types.add("pri_flags");
            types.add("devtype");
            if (IS_WITH_BAY_ID)
            {
                types.add("bay_id");
            }
            else
            {
                types.add("oo_dev");
            }
            types.add("pnt_type");

            Vector condName = new Vector();
            if (IS_WITH_BAY_ID)
            {
                condName.add("bay_id");
            }
            else
            {
                condName.add("oo_dev");
            }
            condName.add("pnt_type");
            condName.add("flags");
            condName.add("protector");

            Vector condValue = new Vector();
            condValue.add(transqfid.getKeyID());
            // Values stay aligned with link, pnt_type, flags and protector, in that order.
            condValue.add(AutoGenIntervalDefines_jk.getTSYBActualValue());
            condValue.add("0");
            condValue.add(sort_tsybProtectors.get(i).toString());

            try
            {
                temRes = DataClient.RTDBRead(modelKey, "relaysig", types, condName, condValue);
                for (int index = 0; index < temRes.size(); index++)
                {
                    // The stored link is normalized before comparing with the device key.
                    KeyID tem = new KeyID(((DataUnit) ((Vector) temRes.get(index)).get(5)).toString());
                    tem = tem.deriveID(null);
                    String temstr = tem.getKeyID();
                    String pnt_type = ((DataUnit) ((Vector) temRes.get(index)).get(6)).toString();
                    // Both the link and the TSYB pnt_type must match for a row to be kept.
                    if (temstr.equals(transqfid.getKeyID())
                            && pnt_type.equals(AutoGenIntervalDefines_jk.getTSYBActualValue()))
                    {
                        Relaysig rs = new Relaysig();
                        rs.setId(((DataUnit) ((Vector) temRes.get(index)).get(0)).toString());
                        rs.setCode(((DataUnit) ((Vector) temRes.get(index)).get(1)).toString());
                        StringBuffer name = new StringBuffer(((DataUnit) ((Vector) temRes.get(index)).get(2)).toString());
                        // FJ keeps the text after the last '.'; other regions cut after the last
                        // '/' and drop the first '.'.
                        if (SystemConfig.getLocalRegion().equals("FJ"))
                        {
                            name = new StringBuffer(name.substring(name.lastIndexOf(".") + 1));
                        }
                        else
                        {
                            if (name.lastIndexOf("/") != -1)
                            {
                                name = new StringBuffer(name.substring(name.lastIndexOf("/") + 1));
                            }
                            int dot = name.toString().indexOf('.');
                            if (dot != -1)
                            {
                                name = new StringBuffer(name.substring(0, dot) + name.substring(dot + 1));
                            }
                        }

                        rs.setName(name.toString());
                        rs.setPri_flags(((DataUnit) ((Vector) temRes.get(index)).get(3)).toString());
                        rs.setDevtype(((DataUnit) ((Vector) temRes.get(index)).get(4)).toString());
                        rs.setPnt_type(((DataUnit) ((Vector) temRes.get(index)).get(6)).toString());
                        smallGroup.add(rs);
                    }
                }
                // Code order, case-insensitive, with toString() as the key when either code is
                // empty.
                smallGroup.sort(new Comparator()
                {
                    public int compare(Object o1, Object o2)
                    {
                        String r1 = ((Relaysig) o1).getCode();
                        String r2 = ((Relaysig) o2).getCode();
                        if (r1.equals("") || r2.equals(""))
                        {
                            r1 = o1.toString();
                            r2 = o2.toString();
                            return r1.toLowerCase().compareTo(r2.toLowerCase());
                        }
                        return r1.toLowerCase().compareTo(r2.toLowerCase());
                    }
                });
            }
            catch (MidLayerAccessException e)
            {
                e.printStackTrace();
            }

            Vector tem = new Vector();
            // Groups are [label, list], built even when the read failed.
            if ("".equals(sort_tsybProtectors.get(i).toString()))
            {
                tem.add("其他装置");
            }
            else
            {
                tem.add(sort_tsybProtectors.get(i).toString());
            }
            tem.add(smallGroup);
            res.add(tem);
        }
        return res;
    }

    /**
     * Distinct protector texts from rows linked to devId with flags "0" and the TSYB pnt_type, in
     * first-seen order; empty on read failure.
     */
    public static Vector<Relaysig> getTSYBProtectors(KeyID devId)
    {

        String modelKey = "local,realtime,scada,null";

        Vector res = new Vector();
        Vector temRes = new Vector();
        Vector types = new Vector();
        types.add("protector");
        Vector condName = new Vector();
        if (IS_WITH_BAY_ID)
        {
            condName.add("bay_id");
        }
        else
        {
            condName.add("oo_dev");
        }
        condName.add("flags");
        condName.add("pnt_type");

        Vector condValue = new Vector();
        condValue.add(devId.getKeyID());
        condValue.add("0");
        // Values pair with link, flags and pnt_type in that order.
        condValue.add(AutoGenIntervalDefines_jk.getTSYBActualValue());

        try
        {
            temRes = DataClient.RTDBRead(modelKey, "relaysig", types, condName, condValue);
            for (int i = 0; i < temRes.size(); i++)
            {
                // Duplicates are removed with a case-sensitive String comparison.
                if (!res.contains(((DataUnit) ((Vector) temRes.get(i)).get(0)).toString()))
                {
                    res.add(((DataUnit) ((Vector) temRes.get(i)).get(0)).toString());
                }
            }
        }
        catch (MidLayerAccessException e)
        {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Reads wind_type of the windings whose bay_id equals transqfid as given; returns false only
     * when the first row's wind_type is not "0". A null result, no rows or a read failure all give
     * true.
     */
    public static boolean isXrmrGYC(String transqfid)
    {

        String modelKey = "local,realtime,scada,null";

        // The key is built only to print its normalized form; the read itself uses the raw text.
        KeyID id = new KeyID(transqfid);
        Vector res = new Vector();

        Vector types = new Vector();
        types.add("wind_type");
        Vector condName = new Vector();
        condName.add("bay_id");
        Vector condValue = new Vector();
        condValue.add(transqfid);
        try
        {
            System.out.println("KeyID--->" + id.deriveID(null).getKeyID());
            // The condition value is the raw text, not the normalized key.
            res = DataClient.RTDBRead(modelKey, "transformerwinding", types, condName, condValue);
            // A null result returns true before any row is inspected.
            if (res == null)
            {
                return true;
            }
            else if (res.size() > 0)
            {
                // Only the first winding decides; later rows are ignored.
                res = (Vector) res.get(0);
                System.out.println("变压器绕组类型：0H1M2L：" + res.get(0).toString());
                // Example: first wind_type "0" gives true, "1" gives false.
                if (!"0".equals(res.get(0).toString()))
                {
                    return false;
                }
            }
        }
        catch (MidLayerAccessException e)
        {
            e.printStackTrace();
            // Failure counts as true, the same as no rows.
            return true;
        }

        return true;
    }

    /**
     * True when the voltage text of the record (getkV) contains the rule's KVLEVEL text. Example:
     * KVLEVEL "220" with voltage "220kV" gives true, KVLEVEL "110" gives false. Each call costs
     * the two reads of getkV.
     */
    private static boolean isSameKVLevel(PqivBean bean, KeyID stid)
    {
        // stid is passed to getkV as a record key.
        if (getkV(stid.getKeyID()).contains(bean.getKVLEVEL()))
        {
            return true;
        }
        return false;
    }

    /**
     * Resolves the station from the graph name, then returns [name, value key] rows for every
     * measure of that station, where the value key is the measure id derived with
     * deriveID("value"). Returns null on a read failure; an unknown graph name gives st_id "".
     */
    public static Vector<Vector<DataUnit>> getDataFromMeasure(String pname)
    {

        String modelKey = "local,realtime,scada,null";

        // getSTidByGraphName gives "" when no substation has this graph name, and the read below
        // then uses "".
        String stid = getSTidByGraphName(pname);
        Vector tems = new Vector();
        Vector types = new Vector();
        types.add("name");
        types.add("id");
        Vector condName = new Vector();
        condName.add("st_id");
        Vector condValue = new Vector();
        condValue.add(stid);
        try
        {
            tems = DataClient.RTDBRead(modelKey, "measure", types, condName, condValue);
            Vector tem;
            Vector<Vector<DataUnit>> res = new Vector<Vector<DataUnit>>();
            Vector row;
            for (int i = 0; i < tems.size(); i++)
            {
                tem = (Vector) tems.get(i);
                row = new Vector();
                row.add(tem.get(0).toString());
                // Each row's second element is a key text for the value field of the measure, not
                // the value itself.
                KeyID m_id = (new KeyID(tem.get(1).toString())).deriveID("value");
                row.add(m_id.getKeyID());
                res.add(row);
            }
            System.out.println("厂站ID：" + stid + "其他遥测表数据:" + res);
            return res;
        }
        catch (MidLayerAccessException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same as getDataFromMeasure but with the station id passed in directly, so no graph-name
     * lookup is made.
     */
    public static Vector<Vector<DataUnit>> getDataFromMeasureByStid(String stid)
    {

        String modelKey = "local,realtime,scada,null";

        Vector tems = new Vector();
        Vector types = new Vector();
        types.add("name");
        types.add("id");
        Vector condName = new Vector();
        condName.add("st_id");
        Vector condValue = new Vector();
        condValue.add(stid);
        try
        {
            tems = DataClient.RTDBRead(modelKey, "measure", types, condName, condValue);
            Vector tem;
            Vector<Vector<DataUnit>> res = new Vector<Vector<DataUnit>>();
            Vector row;
            for (int i = 0; i < tems.size(); i++)
            {
                tem = (Vector) tems.get(i);
                row = new Vector();
                row.add(tem.get(0).toString());
                KeyID m_id = (new KeyID(tem.get(1).toString())).deriveID("value");
                row.add(m_id.getKeyID());
                res.add(row);
            }
            System.out.println("厂站ID：" + stid + "其他遥测表数据:" + res);
            return res;
        }
        catch (MidLayerAccessException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the st_id of the first winding whose bay_id equals bayId as given; "" when none
     * exists or the read fails.
     */
    public static String getTransStidInfo(String bayId)
    {
        String modelKey = "local,realtime,scada,null";

        Vector types = new Vector();
        types.add("st_id");
        types.add("wind_type");
        String stid = "";
        try
        {
            // wind_type is read but only st_id is used.
            Vector tems = DataClient.RTDBRead(modelKey, "transformerwinding", types, "bay_id", bayId);
            // A null or empty result, or a null first row, keeps "".
            if (tems != null && !tems.isEmpty() && tems.get(0) != null)
            {
                stid = ((DataUnit) ((Vector) tems.get(0)).get(0)).toString();
            }
        }
        catch (MidLayerAccessException e)
        {
            e.printStackTrace();
        }
        return stid;
    }

    /**
     * Appends to res, and returns res, one [short name, id] row for each winding of the
     * transformer whose wind_type equals the sys_menu_info value of LOW_WINDING. Returns null on a
     * read failure, with res left unchanged.
     */
    public static Vector<Vector<DataUnit>> getDataFromTransFormerWinding(String powerTransformer_id,
                                                                         Vector<Vector<DataUnit>> res)
    {
        String modelKey = "local,realtime,scada,null";

        Vector tems = new Vector();
        Vector types = new Vector();
        types.add("name");
        types.add("id");
        types.add("wind_type");
        Vector condName = new Vector();
        condName.add("tr_id");
        Vector condValue = new Vector();
        condValue.add(powerTransformer_id);

        try
        {
            tems = DataClient.RTDBRead(modelKey, "transformerwinding", types, condName, condValue);
            Vector tem;
            Vector row;
            for (int i = 0; i < tems.size(); i++)
            {
                tem = (Vector) tems.get(i);
                // getWindTypeValue reads sys_menu_info again for every winding; it is not cached.
                if (tem.get(2).toString().equals(getWindTypeValue("LOW_WINDING")))
                {
                    row = new Vector();
                    String windingName = tem.get(0).toString();
                    // The name keeps the text after the last '.'.
                    row.add(windingName.substring(windingName.lastIndexOf(".") + 1));
                    row.add(tem.get(1).toString());
                    res.add(row);
                }
            }
            return res;
        }
        catch (MidLayerAccessException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * For the station of the graph name, keeps transformers with tr_type "2", gathers their
     * windings through getDataFromTransFormerWinding, and for each winding builds [short name,
     * [label, key], ...] from the comma-separated AutoGenIntervalDefines_jk.getFJACSxfmrEquip()
     * setting. Returns null on a read failure.
     */
    public static Vector<Vector<DataUnit>> getDataFromTrans(String pname)
    {
        String modelKey = "local,realtime,scada,null";

        // An unknown graph name leads to reads with st_id "".
        String stid = getSTidByGraphName(pname);
        Vector tems = new Vector();
        Vector types = new Vector();
        types.add("name");
        types.add("id");
        types.add("tr_type");
        Vector condName = new Vector();
        condName.add("st_id");
        Vector condValue = new Vector();
        condValue.add(stid);

        try
        {
            tems = DataClient.RTDBRead(modelKey, "powertransformer", types, condName, condValue);
            System.out.println("powertransformer---->" + tems);
            Vector tem;
            Vector res = new Vector();
            Vector row;
            for (int i = 0; i < tems.size(); i++)
            {
                tem = (Vector) tems.get(i);
                // Only tr_type "2" transformers are kept, as [name, id] pairs.
                if ("2".equals(tem.get(2).toString()))
                {
                    row = new Vector();
                    row.add(tem.get(0).toString());
                    row.add(tem.get(1).toString());
                    res.add(row);
                }
            }
            // Collect the low-voltage windings of the selected transformers
            Vector<Vector<DataUnit>> res3 = new Vector<Vector<DataUnit>>();
            // Every selected transformer appends into the same res3 list.
            for (int i = 0; i < res.size(); i++)
            {
                getDataFromTransFormerWinding(((Vector) res.get(i)).get(1).toString(), res3);
            }
            Vector<Vector<DataUnit>> res4 = new Vector<Vector<DataUnit>>();
            // The setting is a comma-separated list of "label#field" items.
            String[] others = AutoGenIntervalDefines_jk.getFJACSxfmrEquip().split(",");
            for (int i = 0; i < res3.size(); i++)
            {
                Vector eachRes4 = res3.get(i);
                Vector v = new Vector();
                v.add(eachRes4.get(0));
                for (int index = 0; index < others.length; index++)
                {
                    String eachRes = others[index];
                    try
                    {
                        // Each item becomes [label, winding id derived with field]. An item
                        // without '#' makes split[1] throw, which is caught here, so only that
                        // item is skipped with a message. Example: "P#p,Q#q" gives two pairs per
                        // winding.
                        String[] split = eachRes.split("#");
                        Vector temVec = new Vector();
                        temVec.add(split[0]);
                        temVec.add((new KeyID(eachRes4.get(1).toString())).deriveID(split[1]).getKeyID());
                        v.add(temVec);
                    }
                    catch (Exception e)
                    {
                        // A bad item is reported and skipped; the other items of the same winding
                        // still go in.
                        System.out.println("FJACSxfmrEquip设置错误：" + e.getMessage());
                    }
                }
                res4.add(v);
            }
            System.out.println("厂站ID：" + stid + "交流间隔所用变量测:" + res4);
            return res4;
        }
        catch (MidLayerAccessException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the first actual_value for the given menu_micro_name, or "" when none exists or the
     * read fails; nothing is cached.
     */
    private static String getWindTypeValue(String win)
    {
        String res = "";
        String modelKey = "local,realtime,scada,null";
        Vector values = new Vector();
        values.add("actual_value");
        Vector tems = new Vector();
        try
        {
            // The four-argument key form returns rows, so the value is at [0][0].
            tems = DataClient.RTDBRead(modelKey, "sys_menu_info", values, "menu_micro_name", win);
        }
        catch (MidLayerAccessException e)
        {
            e.printStackTrace();
        }
        // tems keeps its empty initial Vector after a failed read, so size() is 0.
        if (tems.size() > 0)
        {
            res = ((DataUnit) ((Vector) tems.get(0)).get(0)).toString();
        }
        return res;
    }

    /**
     * For the station of the graph name, keeps buses whose voltage text (getkV on the bus's vl_id)
     * is contained in AutoGenIntervalDefines_jk.getFJACLT35kVKVLevel(), and builds [short name,
     * [label, key], ...] from the getFJACBusEquip() setting. Returns null on a read failure.
     */
    public static Vector<Vector<DataUnit>> getDataFromBus(String pname)
    {
        String modelKey = "local,realtime,scada,null";

        String stid = getSTidByGraphName(pname);

        Vector tems = new Vector();
        Vector types = new Vector();
        types.add("name");
        types.add("id");
        types.add("vl_id");
        Vector condName = new Vector();
        condName.add("st_id");
        Vector condValue = new Vector();
        condValue.add(stid);
        try
        {
            tems = DataClient.RTDBRead(modelKey, "busbarsection", types, condName, condValue);
            System.out.println("busbarsection---->" + tems);
            Vector tem;
            Vector row;
            Vector res = new Vector();
            for (int i = 0; i < tems.size(); i++)
            {
                tem = (Vector) tems.get(i);
                // getkV takes the vl_id as a record key and returns the name of that record's
                // bv_id, costing two reads per bus.
                String KVLevel = getkV(tem.get(2).toString());
                // The setting's contains() decides membership, so the voltage text must appear in
                // it.
                if (AutoGenIntervalDefines_jk.getFJACLT35kVKVLevel().contains(KVLevel))
                {
                    row = new Vector();
                    String buName = tem.get(0).toString();
                    // Bus names keep the text after the last '/', not after '.'.
                    row.add(buName.substring(buName.lastIndexOf("/") + 1));
                    row.add(tem.get(1).toString());
                    res.add(row);
                }
            }
            Vector<Vector<DataUnit>> res4 = new Vector<Vector<DataUnit>>();
            // Same "label#field" format and per-item error handling as the transformer setting.
            String[] others = AutoGenIntervalDefines_jk.getFJACBusEquip().split(",");
            for (int i = 0; i < res.size(); i++)
            {
                Vector eachRes4 = (Vector) res.get(i);
                Vector v = new Vector();
                v.add(eachRes4.get(0));
                for (int index = 0; index < others.length; index++)
                {
                    String eachRes = others[index];
                    try
                    {
                        String[] split = eachRes.split("#");
                        Vector temVec = new Vector();
                        temVec.add(split[0]);
                        temVec.add((new KeyID(eachRes4.get(1).toString())).deriveID(split[1]).getKeyID());
                        v.add(temVec);
                    }
                    catch (Exception e)
                    {
                        System.out.println("FJACBusEquip设置错误：" + e.getMessage());
                    }
                }
                res4.add(v);
            }
            System.out.println("厂站ID：" + stid + "交流间隔母线量测:" + res4);
            return res4;
        }
        catch (MidLayerAccessException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * For the station of the graph name, keeps breakers with brk_type "2" whose voltage text is in
     * AutoGenIntervalDefines_jk.getFJACLT35kVKVLevel(), and builds [short name, [label, key], ...]
     * from the getFJACCBEquip() setting. Returns null on a read failure.
     */
    public static Vector<Vector<DataUnit>> getDataFromBreaker(String pname)
    {
        String modelKey = "local,realtime,scada,null";

        String stid = getSTidByGraphName(pname);

        Vector tems = new Vector();
        Vector types = new Vector();
        types.add("name");
        types.add("id");
        types.add("vl_id");
        types.add("brk_type");
        Vector condName = new Vector();
        condName.add("st_id");
        Vector condValue = new Vector();
        condValue.add(stid);
        try
        {
            tems = DataClient.RTDBRead(modelKey, "breaker", types, condName, condValue);
            System.out.println("breaker---->" + tems);
            Vector tem;
            Vector row;
            String KVLevel, brkType;
            Vector res = new Vector();
            for (int i = 0; i < tems.size(); i++)
            {
                tem = (Vector) tems.get(i);
                // Voltage text comes from each breaker's vl_id through getkV.
                KVLevel = getkV(tem.get(2).toString());
                brkType = tem.get(3).toString();
                // Both the voltage and brk_type "2" must match.
                if (AutoGenIntervalDefines_jk.getFJACLT35kVKVLevel().contains(KVLevel) && "2".equals(brkType))
                {
                    row = new Vector();
                    String brName = tem.get(0).toString();
                    // Breaker names keep the text after the last '.'.
                    row.add(brName.substring(brName.lastIndexOf(".") + 1));
                    row.add(tem.get(1).toString());
                    res.add(row);
                }
            }
            Vector<Vector<DataUnit>> res4 = new Vector<Vector<DataUnit>>();
            // Same "label#field" format; a bad item is skipped with a message.
            String[] others = AutoGenIntervalDefines_jk.getFJACCBEquip().split(",");
            for (int i = 0; i < res.size(); i++)
            {
                Vector eachRes4 = (Vector) res.get(i);
                Vector v = new Vector();
                v.add(eachRes4.get(0));
                for (int index = 0; index < others.length; index++)
                {
                    String eachRes = others[index];
                    try
                    {
                        String[] split = eachRes.split("#");
                        Vector temVec = new Vector();
                        temVec.add(split[0]);
                        temVec.add((new KeyID(eachRes4.get(1).toString())).deriveID(split[1]).getKeyID());
                        v.add(temVec);
                    }
                    catch (Exception e)
                    {
                        System.out.println("FJACCBEquip设置错误：" + e.getMessage());
                    }
                }
                res4.add(v);
            }
            System.out.println("厂站ID：" + stid + "交流间隔开关量测:" + res4);
            return res4;
        }
        catch (MidLayerAccessException e)
        {
            e.printStackTrace();
        }
        return null;
    }


	/**
	 * Looks up the substation id by graph_name through a database handle opened with RTDBOpen
	 * rather than the region-list string; "" when no row matches or the read fails.
	 */
	private static String getSTidByGraphName(String graphname) {
		String st_id = "";
		try {
			Vector fields = new Vector();
			fields.add("id");
			// A handle for the realtime scada database of the local domain, opened on every call.
			String db = DataClient.getDataClient().RTDBOpen(DomainManager
					.getLocalDomain(), "realtime", "scada", null);
			// The keyed read returns rows, so the id is at [0][0].
			Vector result = DataClient.getDataClient().RTDBRead(db,//数据库句柄
					"substation",//表名
					fields,//域名列表
					"graph_name",//关键字域名
					graphname);//关键字值
			// A null or empty result leaves st_id as "".
			if (result != null && result.size() != 0) {
				st_id = ((Vector) result.get(0)).get(0).toString();
			} else {
				st_id ="";
			}
			System.out.println("根据["+graphname+"]在substation取得英文标识为["+st_id+"]");

		} catch (MidLayerAccessException e) {
			System.out.println("根据["+graphname+"]在substation取得英文标识为["+st_id+"");
			e.printStackTrace();
		}
		return st_id;
	}
	
	/**
	 * Reads the bay_id column of the baydoor row whose id equals the given text; "" when none
	 * exists or the read fails.
	 */
	public static String getBayDoorByID(String bay_id) {
		String id = "";
		try {
			Vector fields = new Vector();
			fields.add("bay_id");
			String db = DataClient.getDataClient().RTDBOpen(DomainManager
					.getLocalDomain(), "realtime", "scada", null);
			// The parameter is matched against the id column, and the bay_id column is returned.
			Vector result = DataClient.getDataClient().RTDBRead(db,//数据库句柄
					"baydoor",//表名
					fields,//域名列表
					"id",//关键字域名
					bay_id);//关键字值
			// A null or empty result gives "".
			if (result != null && result.size() != 0) {
				id = ((Vector) result.get(0)).get(0).toString();
			} else {
				id ="";
			}
			System.out.println("根据["+bay_id+"]在baydoor取得间隔ID为["+id+"]");

		} catch (MidLayerAccessException e) {
			System.out.println("根据["+bay_id+"]在baydoor取得间隔ID为["+id+"");
			e.printStackTrace();
		}
		return id;
	}
	
	// 返回与selfKey同一厂站(st_id相同)的一端记录名，否则返回另一端
	private static String getStSelfKey(FigCircuitry circuity,KeyID selfKey) {
		// Reads st_id of selfKey and of the first end (recordname1) through a freshly opened
		// handle each time. If either read fails its st_id stays "", so two failed reads still
		// compare equal and return recordname1. recordname2 is returned without being read.
		circuity.getRecordname();
		String recordname1 = circuity.getRecordname1();
		String recordname2 = circuity.getRecordname2();
		String sst_id = "";
		try {
			Vector fields = new Vector();
			fields.add("st_id");
			
			String db = DataClient.getDataClient().RTDBOpen(DomainManager
					.getLocalDomain(), "realtime", "scada", null);
			// This overload takes a record key and returns one flat row, so get(0) is the st_id.
			Vector result = (DataClient.getDataClient().RTDBRead(db,//数据库句柄
					selfKey.getTableName(),//表名
					selfKey.getKeyID(),//关键字值
					fields//域名列表
				));
			if (result.size() > 0) {
				sst_id = ((DataUnit) result.get(0)).toString();
			} 
		} catch (MidLayerAccessException e1) {
			e1.printStackTrace();
		}
		String sst_id1 = "";
		try {
			// The first end's key is used as given, without normalization.
			KeyID selfKey1 = new KeyID(recordname1);
			Vector fields = new Vector();
			fields.add("st_id");
			
			String db = DataClient.getDataClient().RTDBOpen(DomainManager
					.getLocalDomain(), "realtime", "scada", null);
			Vector result = (DataClient.getDataClient().RTDBRead(db,//数据库句柄
					selfKey1.getTableName(),//表名
					selfKey1.getKeyID(),//关键字值
					fields//域名列表
				));
			if (result.size() > 0) {
				sst_id1 = ((DataUnit) result.get(0)).toString();
			} 
		} catch (MidLayerAccessException e1) {
			e1.printStackTrace();
		}		
		// Equal station ids, including two empty ones, choose the first end.
		if(sst_id.equals(sst_id1)){
			return recordname1;
		}else{
			return recordname2;
		}
		
	}
	/**
	 * 按oo_dev查询relaysig中的压板，按装置号分组
	 */
	public static HashMap<String,Vector<YbBean>> queryYBByDevId(String bay_id,String oo_dev) {
		// Returns a HashMap from protector (or "其他装置" for the empty one) to YbBean lists sorted by
		// code. Protectors come from getYBProtectors on oo_dev's key as given, while rows are
		// selected with oo_dev equal to bay_id's normalized key, pnt_type queryRealEleValue() and
		// flags "0". IS_WITH_BAY_ID is not consulted, and the HashMap does not keep the protector
		// order computed below.
		HashMap<String,Vector<YbBean>> map = new HashMap();
		String realtime = "local,realtime,scada,null";
		KeyID bay_id1 = (new KeyID(bay_id)).deriveID(null);
		Vector protectors = new Vector();
		// The protector lookup uses whatever column IS_WITH_BAY_ID selects, unlike the row reads
		// below that always use oo_dev.
		protectors =  SQLAction_jk.getYBProtectors(new KeyID(oo_dev));
		// 对装置号进行排序
		Collections.sort(protectors, new Comparator() {
			public int compare(Object o1, Object o2) {
				String p1_id = o1.toString();
				String p2_id = o2.toString();
				return p1_id.toLowerCase().compareTo(p2_id.toLowerCase());
			}
		});
		// 排序后把“”放在最后
		Vector temp = new Vector();
		// Named protectors first, empty last; this order only affects the order of the reads.
		for (int i = 0; i < protectors.size(); i++) {
			if (!"".equals(protectors.get(i).toString())) {
				temp.add(protectors.get(i).toString());
			}
		}
		for (int i = 0; i < protectors.size(); i++) {
			if ("".equals(protectors.get(i).toString())) {
				temp.add(protectors.get(i).toString());
			}
		}
		
		// One read per protector; every group is stored even when it is empty.
		for(int j=0;j<temp.size(); j++){
			Vector beans = new Vector();
			//根据 装置号 去查询其下
			try {
				Vector fields = new Vector();
				fields.add("id");
				fields.add("code");
				fields.add("name");
				fields.add("pri_flags");
				fields.add("devtype");
				fields.add("bay_id");
				fields.add("oo_dev");
				fields.add("pnt_type");
				// Conditions and values stay aligned: oo_dev, pnt_type, flags, protector.
				Vector condition = new Vector();//关键字域名
				condition.add("oo_dev");
				condition.add("pnt_type");
				condition.add("flags");
				condition.add("protector");
				Vector condvalue = new Vector();//关键字值
				// The oo_dev condition uses the normalized bay_id key passed as the first
				// argument.
				condvalue.add(bay_id1.getKeyID());
				condvalue.add(queryRealEleValue());
				condvalue.add("0");
				condvalue.add(temp.get(j).toString());
				Vector result = DataClient.RTDBRead(realtime,//数据库句柄
						"relaysig",//表名
						fields,//域名列表
						condition,//关键字域名
						condvalue);//关键字值
				// Every returned row becomes a bean; there is no local re-check of the link or
				// pnt_type.
				for (int i = 0; i < result.size(); i++) {
					YbBean ybbean = new YbBean();
					Vector oc = (Vector) result.get(i);
					ybbean.setId(oc.get(0).toString());
					ybbean.setCode(oc.get(1).toString());
					StringBuffer ybName = new StringBuffer(oc.get(2).toString());
					// Names keep the text after the last '/' and then lose the first '.'. Example:
					// "a/b.c.d" gives "bc.d".
					if (ybName.lastIndexOf("/") != -1) {
						ybName = new StringBuffer(ybName.substring(ybName
								.lastIndexOf("/") + 1));
					}

					// 去掉第一个.
					int index = ybName.toString().indexOf('.');
					if (index != -1) {
						ybName = new StringBuffer(ybName.substring(0, index)
								+ ybName.substring(index + 1));
					}
					ybbean.setName(ybName.toString());
					ybbean.setPri_flags(oc.get(3).toString());
					ybbean.setDevtype(oc.get(4).toString());
					ybbean.setBay_id(oc.get(5).toString());
					ybbean.setOo_dev(oc.get(6).toString());
					ybbean.setPnt_type(oc.get(7).toString());
					beans.add(ybbean);
				}
				// Code order, case-insensitive, with toString() comparison when either code is
				// empty.
				Collections.sort(beans, new Comparator() {
					public int compare(Object arg0, Object arg1) {
						YbBean ybbean1 = (YbBean) arg0;
						YbBean ybbean2 = (YbBean) arg1;
						String code1 = ybbean1.getCode();
						String code2 = ybbean2.getCode();
						if (code1.equals("") || code2.equals("")) {
							String name1 = arg0.toString();
							String name2 = arg1.toString();
							return name1.toLowerCase().compareTo(
									name2.toLowerCase());
						} else {
							return code1.toLowerCase().compareTo(
									code2.toLowerCase());
						}
					}
				});

			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
			
			new Vector();
			
			// The empty protector's list is stored under "其他装置".
			if("".equals(temp.get(j).toString())){
				map.put("其他装置",beans);
			}else{
				map.put(temp.get(j).toString(),beans);
			}
			
		}
		

		return map;
	}
	/**
	 * 按bay_id查询relaysig中的压板，按装置号分组
	 */
	public static HashMap<String,Vector<YbBean>> queryYBByBayId(String bay_id) {
		// Same as queryYBByDevId, but both the protector lookup and the row reads use bay_id:
		// protectors from getYBProtectors on the raw bay_id key, rows selected with bay_id equal
		// to its normalized key.
		HashMap<String,Vector<YbBean>> map = new HashMap();
		String realtime = "local,realtime,scada,null";
		KeyID bay_id1 = (new KeyID(bay_id)).deriveID(null);
		Vector protectors = new Vector();
		// The raw key is passed, so getYBProtectors uses its getKeyID() without normalization.
		protectors =  SQLAction_jk.getYBProtectors(new KeyID(bay_id));
		// 对装置号进行排序
		Collections.sort(protectors, new Comparator() {
			public int compare(Object o1, Object o2) {
				String p1_id = o1.toString();
				String p2_id = o2.toString();
				return p1_id.toLowerCase().compareTo(p2_id.toLowerCase());
			}
		});
		// 排序后把“”放在最后
		Vector<String> temp = new Vector();
		for (int i = 0; i < protectors.size(); i++) {
			if (!"".equals(protectors.get(i).toString())) {
				temp.add(protectors.get(i).toString());
			}
		}
		for (int i = 0; i < protectors.size(); i++) {
			if ("".equals(protectors.get(i).toString())) {
				temp.add(protectors.get(i).toString());
			}
		}
		
		for(int j=0;j<temp.size(); j++){
			Vector beans = new Vector();
			//根据 装置号 去查询其下
			try {
				Vector fields = new Vector();
				fields.add("id");
				fields.add("code");
				fields.add("name");
				fields.add("pri_flags");
				fields.add("devtype");
				fields.add("bay_id");
				fields.add("oo_dev");
				fields.add("pnt_type");
				Vector condition = new Vector();//关键字域名
				// Rows are selected by bay_id here, not by oo_dev.
				condition.add("bay_id");
				condition.add("pnt_type");
				condition.add("flags");
				condition.add("protector");
				Vector condvalue = new Vector();//关键字值
				// The bay_id value is the normalized key.
				condvalue.add(bay_id1.getKeyID());
				condvalue.add(queryRealEleValue());
				condvalue.add("0");
				condvalue.add(temp.get(j).toString());
				Vector result = DataClient.RTDBRead(realtime,//数据库句柄
						"relaysig",//表名
						fields,//域名列表
						condition,//关键字域名
						condvalue);//关键字值
				for (int i = 0; i < result.size(); i++) {
					YbBean ybbean = new YbBean();
					Vector oc = (Vector) result.get(i);
					ybbean.setId(oc.get(0).toString());
					ybbean.setCode(oc.get(1).toString());
					StringBuffer ybName = new StringBuffer(oc.get(2).toString());
					if (ybName.lastIndexOf("/") != -1) {
						ybName = new StringBuffer(ybName.substring(ybName
								.lastIndexOf("/") + 1));
					}

					// 去掉第一个.
					int index = ybName.toString().indexOf('.');
					if (index != -1) {
						ybName = new StringBuffer(ybName.substring(0, index)
								+ ybName.substring(index + 1));
					}
					ybbean.setName(ybName.toString());
					ybbean.setPri_flags(oc.get(3).toString());
					ybbean.setDevtype(oc.get(4).toString());
					ybbean.setBay_id(oc.get(5).toString());
					ybbean.setOo_dev(oc.get(6).toString());
					ybbean.setPnt_type(oc.get(7).toString());
					beans.add(ybbean);
				}
				Collections.sort(beans, new Comparator() {
					public int compare(Object arg0, Object arg1) {
						YbBean ybbean1 = (YbBean) arg0;
						YbBean ybbean2 = (YbBean) arg1;
						String code1 = ybbean1.getCode();
						String code2 = ybbean2.getCode();
						if (code1.equals("") || code2.equals("")) {
							String name1 = arg0.toString();
							String name2 = arg1.toString();
							return name1.toLowerCase().compareTo(
									name2.toLowerCase());
						} else {
							return code1.toLowerCase().compareTo(
									code2.toLowerCase());
						}
					}
				});

			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
			
			new Vector();
			
			// Groups are keyed by protector text, so the HashMap's own order applies when
			// iterating.
			if("".equals(temp.get(j).toString())){
				map.put("其他装置",beans);
			}else{
				map.put(temp.get(j).toString(),beans);
			}
			
		}
		

		return map;
	}
	/**
	 * 按oo_dev查询relaysig中的通信状态点，按装置号分组
	 */
	public static HashMap<String,Vector<TxztBean>> queryTXZTByDevId(String bay_id,String oo_dev) {
		// Same shape as queryYBByDevId for communication-state rows: protectors from
		// getTXZTProtectors on oo_dev's normalized key, rows with oo_dev equal to bay_id's
		// normalized key, pnt_type queryRealSixValue() and flags "0", mapped to TxztBean lists
		// sorted by code.
		HashMap<String,Vector<TxztBean>> map = new HashMap();
		String realtime = "local,realtime,scada,null";
		KeyID bay_id1 = (new KeyID(bay_id)).deriveID(null);
		// Here the oo_dev key is normalized before the protector lookup, unlike in queryYBByDevId.
		Vector protectors =  SQLAction_jk.getTXZTProtectors((new KeyID(oo_dev)).deriveID(null));
		// 对装置号进行排序
		Collections.sort(protectors, new Comparator() {
			public int compare(Object o1, Object o2) {
				String p1_id = o1.toString();
				String p2_id = o2.toString();
				return p1_id.toLowerCase().compareTo(p2_id.toLowerCase());
			}
		});
		// 排序后把“”放在最后
		Vector temp = new Vector();
		for (int i = 0; i < protectors.size(); i++) {
			if (!"".equals(protectors.get(i).toString())) {
				temp.add(protectors.get(i).toString());
			}
		}
		for (int i = 0; i < protectors.size(); i++) {
			if ("".equals(protectors.get(i).toString())) {
				temp.add(protectors.get(i).toString());
			}
		}
		
		for(int j=0;j<temp.size(); j++){
			Vector beans = new Vector();
			//根据 装置号 去查询其下
			try {
				Vector fields = new Vector();
				fields.add("id");
				fields.add("code");
				fields.add("name");
				fields.add("pri_flags");
				fields.add("devtype");
				fields.add("bay_id");
				fields.add("oo_dev");
				fields.add("pnt_type");
				Vector condition = new Vector();//关键字域名
				condition.add("oo_dev");
				condition.add("pnt_type");
				condition.add("flags");
				condition.add("protector");
				Vector condvalue = new Vector();//关键字值
				// The row filter uses the normalized bay_id argument as the oo_dev value.
				condvalue.add(bay_id1.getKeyID());
				condvalue.add(queryRealSixValue());
				condvalue.add("0");
				condvalue.add(temp.get(j).toString());
				Vector result = DataClient.RTDBRead(realtime,//数据库句柄
						"relaysig",//表名
						fields,//域名列表
						condition,//关键字域名
						condvalue);//关键字值
				for (int i = 0; i < result.size(); i++) {
					Vector oc = (Vector) result.get(i);
					// Rows are not re-checked locally; every returned row becomes a bean.
					KeyID ost = new KeyID(oc.get(5).toString());
					ost = ost.deriveID(null);
					String bay_bay_id = ost.getKeyID();
					String recordname1 = oc.get(6).toString();
					TxztBean txztbean = new TxztBean();
					txztbean.setId(oc.get(0).toString());
					txztbean.setCode(oc.get(1).toString());
					StringBuffer txztName = new StringBuffer(oc.get(2).toString());
					if (txztName.lastIndexOf("/") != -1) {
						txztName = new StringBuffer(txztName.substring(txztName
								.lastIndexOf("/") + 1));
					}
					// 去掉第一个.
					int index = txztName.toString().indexOf('.');
					if (index != -1) {
						txztName = new StringBuffer(txztName.substring(0, index)
								+ txztName.substring(index + 1));
					}
					txztbean.setName(txztName.toString());
					txztbean.setPri_flags(oc.get(3).toString());
					txztbean.setDevtype(oc.get(4).toString());
					txztbean.setBay_id(oc.get(5).toString());
					txztbean.setOo_dev(oc.get(6).toString());
					txztbean.setPnt_type(oc.get(7).toString());
					beans.add(txztbean);
				}
				Collections.sort(beans, new Comparator() {
					public int compare(Object arg0, Object arg1) {
						TxztBean txztbean1 = (TxztBean) arg0;
						TxztBean txztbean2 = (TxztBean) arg1;
						String code1 = txztbean1.getCode();
						String code2 = txztbean2.getCode();
						if (code1.equals("") || code2.equals("")) {
							String name1 = arg0.toString();
							String name2 = arg1.toString();
							return name1.toLowerCase().compareTo(
									name2.toLowerCase());
						} else {
							return code1.toLowerCase().compareTo(
									code2.toLowerCase());
						}
					}
				});

			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
			
			new Vector();
			
			// Groups are stored under their protector text or "其他装置".
			if("".equals(temp.get(j).toString())){
				map.put("其他装置",beans);
			}else{
				map.put(temp.get(j).toString(),beans);
			}
			
		}
		

		return map;
	}
	/**
	 * 按bay_id查询relaysig中的通信状态点，按装置号分组
	 */
	public static HashMap<String,Vector<TxztBean>> queryTXZTByBayId(String bay_id) {
		// Same as queryTXZTByDevId but keyed by bay_id throughout: protectors from the normalized
		// bay key, rows selected with bay_id equal to it, pnt_type queryRealSixValue() and flags
		// "0".
		HashMap<String,Vector<TxztBean>> map = new HashMap();
		String realtime = "local,realtime,scada,null";
		KeyID bay_id1 = (new KeyID(bay_id)).deriveID(null);
		// Both the protector lookup and the row reads use the normalized bay key.
		Vector protectors =  SQLAction_jk.getTXZTProtectors((new KeyID(bay_id)).deriveID(null));
		// 对装置号进行排序
		Collections.sort(protectors, new Comparator() {
			public int compare(Object o1, Object o2) {
				String p1_id = o1.toString();
				String p2_id = o2.toString();
				return p1_id.toLowerCase().compareTo(p2_id.toLowerCase());
			}
		});
		// 排序后把“”放在最后
		Vector<String> temp = new Vector();
		for (int i = 0; i < protectors.size(); i++) {
			if (!"".equals(protectors.get(i).toString())) {
				temp.add(protectors.get(i).toString());
			}
		}
		for (int i = 0; i < protectors.size(); i++) {
			if ("".equals(protectors.get(i).toString())) {
				temp.add(protectors.get(i).toString());
			}
		}
		
		for(int j=0;j<temp.size(); j++){
			Vector beans = new Vector();
			//根据 装置号 去查询其下
			try {
				Vector fields = new Vector();
				fields.add("id");
				fields.add("code");
				fields.add("name");
				fields.add("pri_flags");
				fields.add("devtype");
				fields.add("bay_id");
				fields.add("oo_dev");
				fields.add("pnt_type");
				Vector condition = new Vector();//关键字域名
				condition.add("bay_id");
				condition.add("pnt_type");
				condition.add("flags");
				condition.add("protector");
				Vector condvalue = new Vector();//关键字值
				// Values pair with bay_id, pnt_type, flags and protector.
				condvalue.add(bay_id1.getKeyID());
				condvalue.add(queryRealSixValue());
				condvalue.add("0");
				condvalue.add(temp.get(j).toString());
				Vector result = DataClient.RTDBRead(realtime,//数据库句柄
						"relaysig",//表名
						fields,//域名列表
						condition,//关键字域名
						condvalue);//关键字值
				for (int i = 0; i < result.size(); i++) {
					Vector oc = (Vector) result.get(i);
					KeyID ost = new KeyID(oc.get(5).toString());
					ost = ost.deriveID(null);
					String bay_bay_id = ost.getKeyID();
					String recordname1 = oc.get(6).toString();
					TxztBean txztbean = new TxztBean();
					txztbean.setId(oc.get(0).toString());
					txztbean.setCode(oc.get(1).toString());
					StringBuffer txztName = new StringBuffer(oc.get(2).toString());
					if (txztName.lastIndexOf("/") != -1) {
						txztName = new StringBuffer(txztName.substring(txztName
								.lastIndexOf("/") + 1));
					}
					// 去掉第一个.
					int index = txztName.toString().indexOf('.');
					if (index != -1) {
						txztName = new StringBuffer(txztName.substring(0, index)
								+ txztName.substring(index + 1));
					}
					txztbean.setName(txztName.toString());
					txztbean.setPri_flags(oc.get(3).toString());
					txztbean.setDevtype(oc.get(4).toString());
					txztbean.setBay_id(oc.get(5).toString());
					txztbean.setOo_dev(oc.get(6).toString());
					txztbean.setPnt_type(oc.get(7).toString());
					beans.add(txztbean);
				}
				Collections.sort(beans, new Comparator() {
					public int compare(Object arg0, Object arg1) {
						TxztBean txztbean1 = (TxztBean) arg0;
						TxztBean txztbean2 = (TxztBean) arg1;
						String code1 = txztbean1.getCode();
						String code2 = txztbean2.getCode();
						if (code1.equals("") || code2.equals("")) {
							String name1 = arg0.toString();
							String name2 = arg1.toString();
							return name1.toLowerCase().compareTo(
									name2.toLowerCase());
						} else {
							return code1.toLowerCase().compareTo(
									code2.toLowerCase());
						}
					}
				});

			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
			
			new Vector();
			
			// Empty groups are kept, so every protector found appears in the map.
			if("".equals(temp.get(j).toString())){
				map.put("其他装置",beans);
			}else{
				map.put(temp.get(j).toString(),beans);
			}
			
		}
		

		return map;
	}

    /**
     * 根据设备ID获取该设备下的一次接地信号，并按编码排序
     */
    public static Vector<YfjdBean> queryYFJDByDevId(String dev_id){
        // Returns YfjdBean objects for the device's rows with oo_dev equal to the normalized key,
        // pnt_type queryRealSevValue() and flags "0", re-checked locally and sorted by code; names
        // are kept whole. Empty on a read failure.
        String DB_NAME = "local,realtime,scada,null";
        KeyID keyid = new KeyID(dev_id);
        //*****将keyid转换为不含bsid
        keyid = keyid.deriveID(null);
        Vector result = new Vector();

        String table = "relaysig";
        Vector colname = new Vector();
        colname.add("id");
        colname.add("code");
        colname.add("name");
        colname.add("pri_flags");
        colname.add("devtype");
        colname.add("oo_dev");
        colname.add("pnt_type");

        Vector selname = new Vector();
        // Rows are always selected by oo_dev, whatever IS_WITH_BAY_ID says.
        selname.add("oo_dev");
        selname.add("pnt_type");
        selname.add("flags");

        Vector sel_value = new Vector();
        // Values pair with oo_dev, pnt_type and flags in that order.
        sel_value.add(keyid.getKeyID());
        sel_value.add(queryRealSevValue());
        sel_value.add("0");
        try {
            Vector v = DataClient.RTDBRead(DB_NAME, table, colname, selname, sel_value);


            for (int i = 0; i < v.size(); i++) {
                String dev_id1 = ((DataUnit)((Vector)v.get(i)).get(5)).toString();
                String pnt_type = ((DataUnit)((Vector)v.get(i)).get(6)).toString();
                //先用keyid转换为不含bsid
                dev_id1 = new KeyID(dev_id1).deriveID(null).getKeyID();
                // Both the normalized oo_dev and the exact pnt_type must match for a bean to be
                // made.
                if(dev_id1.equals(keyid.getKeyID()) && pnt_type.equals(queryRealSevValue())){
                    YfjdBean bean = new YfjdBean();
                    bean.setId(((DataUnit)((Vector)v.get(i)).get(0)).toString());
                    bean.setCode(((DataUnit)((Vector)v.get(i)).get(1)).toString());
                    bean.setName(((DataUnit)((Vector)v.get(i)).get(2)).toString());
                    bean.setPri_flags(((DataUnit)((Vector)v.get(i)).get(3)).toString());
                    bean.setDevtype(((DataUnit)((Vector)v.get(i)).get(4)).toString());
                    bean.setPnt_type(((DataUnit)((Vector)v.get(i)).get(6)).toString());
                    result.add(bean);
                }

            }
        } catch (MidLayerAccessException e) {
            e.printStackTrace();

        }
        // Code order, case-insensitive; when either code is empty the two beans are compared by
        // toString().
        Collections.sort(result, new Comparator(){
            public int compare(Object arg0, Object arg1) {
                String code1 = ((YfjdBean)arg0).getCode();
                String code2 = ((YfjdBean)arg1).getCode();
                if(!(code1.equals(""))&&!(code2.equals(""))){
                    return code1.toLowerCase().compareTo(code2.toLowerCase());
                }else{
                    //用名称排序
                    return arg0.toString().toLowerCase().compareTo(arg1.toString().toLowerCase());
                }
            }
        });
        return result;
    }

    /**
     * 根据间隔ID查找其下的一次接地信号，并按编码排序
     */
    public static Vector<YfjdBean> queryYFJDByBayId(String bay_id){
        // Returns YfjdBean objects for rows with bay_id equal to the normalized key, pnt_type
        // queryRealSevValue() and flags "0", sorted by code; names are kept whole. Only pnt_type
        // is re-checked locally, so rows of any device in the bay are kept.
        String DB_NAME = "local,realtime,scada,null";
        KeyID keyid = new KeyID(bay_id);
        //*****将keyid转换为不含bsid
        keyid = keyid.deriveID(null);
        Vector result = new Vector();

        String table = "relaysig";
        Vector colname = new Vector();
        colname.add("id");
        colname.add("code");
        colname.add("name");
        colname.add("pri_flags");
        colname.add("devtype");
        colname.add("oo_dev");
        colname.add("pnt_type");

        Vector selname = new Vector();
        // Rows are selected by bay_id, so the result spans every device of the bay.
        selname.add("bay_id");
        selname.add("pnt_type");
        selname.add("flags");

        Vector sel_value = new Vector();
        sel_value.add(keyid.getKeyID());
        sel_value.add(queryRealSevValue());
        sel_value.add("0");
        try {
            Vector v = DataClient.RTDBRead(DB_NAME, table, colname, selname, sel_value);


            for (int i = 0; i < v.size(); i++) {
                String dev_id1 = ((DataUnit)((Vector)v.get(i)).get(5)).toString();
                //先用keyid转换为不含bsid
                dev_id1 = new KeyID(dev_id1).deriveID(null).getKeyID();
                String pntType=((DataUnit)((Vector)v.get(i)).get(6)).toString();
                // Only pnt_type is tested here; the normalized oo_dev is not compared with
                // anything.
                if(pntType.equals(queryRealSevValue())){
                    YfjdBean bean = new YfjdBean();
                    bean.setId(((DataUnit)((Vector)v.get(i)).get(0)).toString());
                    bean.setCode(((DataUnit)((Vector)v.get(i)).get(1)).toString());
                    bean.setName(((DataUnit)((Vector)v.get(i)).get(2)).toString());
                    bean.setPri_flags(((DataUnit)((Vector)v.get(i)).get(3)).toString());
                    bean.setDevtype(((DataUnit)((Vector)v.get(i)).get(4)).toString());
                    bean.setPnt_type(((DataUnit)((Vector)v.get(i)).get(6)).toString());
                    result.add(bean);
                }

            }
        } catch (MidLayerAccessException e) {
            e.printStackTrace();

        }
        // Same code-then-toString ordering as queryYFJDByDevId.
        Collections.sort(result, new Comparator(){
            public int compare(Object arg0, Object arg1) {
                String code1 = ((YfjdBean)arg0).getCode();
                String code2 = ((YfjdBean)arg1).getCode();
                if(!(code1.equals(""))&&!(code2.equals(""))){
                    return code1.toLowerCase().compareTo(code2.toLowerCase());
                }else{
                    //用名称排序
                    return arg0.toString().toLowerCase().compareTo(arg1.toString().toLowerCase());
                }
            }
        });
        return result;
    }
    /**
     * 根据间隔ID查找其下的二次回路信号，并按编码排序
     */
    public static Vector<BhxhBean> query_new_RelaysigNamesByBayId(String bay_id){
        // Returns a BhxhBean for every row with bay_id equal to the normalized key and flags "1",
        // including flags in the bean, sorted by code; names are kept whole. Empty on a read
        // failure.
        String DB_NAME = "local,realtime,scada,null";
        KeyID keyid = new KeyID(bay_id);
        //*****将keyid转换为不含bsid
        keyid = keyid.deriveID(null);
        Vector result = new Vector();

        String table = "relaysig";
        Vector colname = new Vector();
        colname.add("id");
        colname.add("code");
        colname.add("name");
        colname.add("pri_flags");
        colname.add("devtype");
        colname.add("oo_dev");
        colname.add("pnt_type");
        colname.add("flags");

        Vector selname = new Vector();
        selname.add("bay_id");
        // Conditions pair with the normalized bay key and "1".
        selname.add("flags");

        Vector sel_value = new Vector();
        sel_value.add(keyid.getKeyID());
        // Flags "1" selects these rows; queryReservedRelaysigNamesByBayId uses "2" with otherwise
        // the same steps.
        sel_value.add("1");
        try {
            Vector v = DataClient.RTDBRead(DB_NAME, table, colname, selname, sel_value);


            for (int i = 0; i < v.size(); i++) {
                String dev_id1 = ((DataUnit)((Vector)v.get(i)).get(5)).toString();
                //先用keyid转换为不含bsid
                dev_id1 = new KeyID(dev_id1).deriveID(null).getKeyID();

                String pntType=((DataUnit)((Vector)v.get(i)).get(6)).toString();
                    // Every returned row becomes a bean; there is no local re-check.
                    BhxhBean bean = new BhxhBean();
                    bean.setId(((DataUnit)((Vector)v.get(i)).get(0)).toString());
                    bean.setCode(((DataUnit)((Vector)v.get(i)).get(1)).toString());
                    bean.setName(new StringBuffer(((DataUnit)((Vector)v.get(i)).get(2)).toString()).toString());
                    bean.setPri_flags(((DataUnit)((Vector)v.get(i)).get(3)).toString());
                    bean.setDevtype(((DataUnit)((Vector)v.get(i)).get(4)).toString());
                    bean.setPnt_type(((DataUnit)((Vector)v.get(i)).get(6)).toString());
                    // flags sits at index 7, the last requested field.
                    bean.setFlags(((DataUnit)((Vector)v.get(i)).get(7)).toString());
                    result.add(bean);

            }

            // The sort runs inside the try block, so a read failure skips it on the already empty
            // list.
            Collections.sort(result, new Comparator(){
            public int compare(Object arg0, Object arg1) {
                String code1 = ((BhxhBean)arg0).getCode();
                String code2 = ((BhxhBean)arg1).getCode();
                if(!(code1.equals(""))&&!(code2.equals(""))){
                    return code1.toLowerCase().compareTo(code2.toLowerCase());
                }else{
                    //用名称排序
                    return arg0.toString().toLowerCase().compareTo(arg1.toString().toLowerCase());
                }
            }
        });
        } catch (MidLayerAccessException e) {
            e.printStackTrace();

        }

        return result;
    }
    /**
     * 根据间隔ID查找其下的备用二次回路信号，并按编码排序
     */
    public static Vector<BhxhBean> queryReservedRelaysigNamesByBayId(String bay_id){
        // Same as query_new_RelaysigNamesByBayId but selects rows with flags "2".
        String DB_NAME = "local,realtime,scada,null";
        KeyID keyid = new KeyID(bay_id);
        //*****将keyid转换为不含bsid
        keyid = keyid.deriveID(null);
        Vector result = new Vector();

        String table = "relaysig";
        Vector colname = new Vector();
        colname.add("id");
        colname.add("code");
        colname.add("name");
        colname.add("pri_flags");
        colname.add("devtype");
        colname.add("oo_dev");
        colname.add("pnt_type");
        colname.add("flags");

        Vector selname = new Vector();
        selname.add("bay_id");
        selname.add("flags");

        Vector sel_value = new Vector();
        sel_value.add(keyid.getKeyID());
        // "2" is the only difference from the flags "1" variant.
        sel_value.add("2");
        try {
            Vector v = DataClient.RTDBRead(DB_NAME, table, colname, selname, sel_value);


            for (int i = 0; i < v.size(); i++) {
                String dev_id1 = ((DataUnit)((Vector)v.get(i)).get(5)).toString();
                //先用keyid转换为不含bsid
                dev_id1 = new KeyID(dev_id1).deriveID(null).getKeyID();

                String pntType=((DataUnit)((Vector)v.get(i)).get(6)).toString();
                    BhxhBean bean = new BhxhBean();
                    bean.setId(((DataUnit)((Vector)v.get(i)).get(0)).toString());
                    bean.setCode(((DataUnit)((Vector)v.get(i)).get(1)).toString());
                    bean.setName(new StringBuffer(((DataUnit)((Vector)v.get(i)).get(2)).toString()).toString());
                    bean.setPri_flags(((DataUnit)((Vector)v.get(i)).get(3)).toString());
                    bean.setDevtype(((DataUnit)((Vector)v.get(i)).get(4)).toString());
                    bean.setPnt_type(((DataUnit)((Vector)v.get(i)).get(6)).toString());
                    bean.setFlags(((DataUnit)((Vector)v.get(i)).get(7)).toString());
                    result.add(bean);

            }

            Collections.sort(result, new Comparator(){
            public int compare(Object arg0, Object arg1) {
                String code1 = ((BhxhBean)arg0).getCode();
                String code2 = ((BhxhBean)arg1).getCode();
                if(!(code1.equals(""))&&!(code2.equals(""))){
                    return code1.toLowerCase().compareTo(code2.toLowerCase());
                }else{
                    //用名称排序
                    return arg0.toString().toLowerCase().compareTo(arg1.toString().toLowerCase());
                }
            }
        });
        } catch (MidLayerAccessException e) {
            e.printStackTrace();

        }

        return result;
    }
    /**
     * 根据设备ID查找其下的二次回路信号，并按编码排序
     */
    public static Vector<BhxhBean> query_new_RelaysigNamesByDevId(String dev_id,String pnttype,String sql){
        // Returns a BhxhBean for every row with oo_dev equal to the normalized device key and
        // flags "1", sorted by code, names kept whole. It overloads the one-argument method of the
        // same name, which returns protector groups instead of a flat list.
        String DB_NAME = "local,realtime,scada,null";
        KeyID keyid = new KeyID(dev_id);
        //*****将keyid转换为不含bsid
        keyid = keyid.deriveID(null);
        Vector<BhxhBean> result = new Vector<BhxhBean>();

        String table = "relaysig";
        Vector colname = new Vector();
        colname.add("id");
        colname.add("code");
        colname.add("name");
        colname.add("pri_flags");
        colname.add("devtype");
        colname.add("oo_dev");
        colname.add("pnt_type");
        colname.add("flags");

        Vector selname = new Vector();
        // Rows are always selected by oo_dev here.
        selname.add("oo_dev");
        selname.add("flags");

        Vector sel_value = new Vector();
        sel_value.add(keyid.getKeyID());
        // Flags "1"; queryReservedRelaysigByDevId uses "2".
        sel_value.add("1");
        try {
            Vector v = DataClient.RTDBRead(DB_NAME, table, colname, selname, sel_value);


            for (int i = 0; i < v.size(); i++) {
                String oodev = ((DataUnit)((Vector)v.get(i)).get(5)).toString();
                //先用keyid转换为不含bsid
                oodev = new KeyID(oodev).deriveID(null).getKeyID();

                String pntType=((DataUnit)((Vector)v.get(i)).get(6)).toString();
                    BhxhBean bean = new BhxhBean();
                    bean.setId(((DataUnit)((Vector)v.get(i)).get(0)).toString());
                    bean.setCode(((DataUnit)((Vector)v.get(i)).get(1)).toString());
                    bean.setName(new StringBuffer(((DataUnit)((Vector)v.get(i)).get(2)).toString()).toString());
                    bean.setPri_flags(((DataUnit)((Vector)v.get(i)).get(3)).toString());
                    bean.setDevtype(((DataUnit)((Vector)v.get(i)).get(4)).toString());
                    bean.setPnt_type(((DataUnit)((Vector)v.get(i)).get(6)).toString());
                    bean.setFlags(((DataUnit)((Vector)v.get(i)).get(7)).toString());
                    result.add(bean);

            }

            // Code order, case-insensitive, with toString() when either code is empty.
            Collections.sort(result, new Comparator(){
            public int compare(Object arg0, Object arg1) {
                String code1 = ((BhxhBean)arg0).getCode();
                String code2 = ((BhxhBean)arg1).getCode();
                if(!(code1.equals(""))&&!(code2.equals(""))){
                    return code1.toLowerCase().compareTo(code2.toLowerCase());
                }else{
                    //用名称排序
                    return arg0.toString().toLowerCase().compareTo(arg1.toString().toLowerCase());
                }
            }
        });
        } catch (MidLayerAccessException e) {
            e.printStackTrace();

        }

        return result;
    }

    /**
     * 根据设备ID查找其下的备用二次回路信号，并按编码排序
     */
    public static Vector<BhxhBean> queryReservedRelaysigByDevId(String dev_id,String pnttype,String sql){
        // Same as the three-argument query_new_RelaysigNamesByDevId but selects rows with flags
        // "2".
        String DB_NAME = "local,realtime,scada,null";
        KeyID keyid = new KeyID(dev_id);
        //*****将keyid转换为不含bsid
        keyid = keyid.deriveID(null);
        Vector<BhxhBean> result = new Vector<BhxhBean>();

        String table = "relaysig";
        Vector colname = new Vector();
        colname.add("id");
        colname.add("code");
        colname.add("name");
        colname.add("pri_flags");
        colname.add("devtype");
        colname.add("oo_dev");
        colname.add("pnt_type");
        colname.add("flags");

        Vector selname = new Vector();
        selname.add("oo_dev");
        selname.add("flags");

        Vector sel_value = new Vector();
        sel_value.add(keyid.getKeyID());
        // "2" is the only difference from the flags "1" variant.
        sel_value.add("2");
        try {
            Vector v = DataClient.RTDBRead(DB_NAME, table, colname, selname, sel_value);


            for (int i = 0; i < v.size(); i++) {
                String oodev = ((DataUnit)((Vector)v.get(i)).get(5)).toString();
                //先用keyid转换为不含bsid
                oodev = new KeyID(oodev).deriveID(null).getKeyID();

                String pntType=((DataUnit)((Vector)v.get(i)).get(6)).toString();
                    BhxhBean bean = new BhxhBean();
                    bean.setId(((DataUnit)((Vector)v.get(i)).get(0)).toString());
                    bean.setCode(((DataUnit)((Vector)v.get(i)).get(1)).toString());
                    bean.setName(new StringBuffer(((DataUnit)((Vector)v.get(i)).get(2)).toString()).toString());
                    bean.setPri_flags(((DataUnit)((Vector)v.get(i)).get(3)).toString());
                    bean.setDevtype(((DataUnit)((Vector)v.get(i)).get(4)).toString());
                    bean.setPnt_type(((DataUnit)((Vector)v.get(i)).get(6)).toString());
                    bean.setFlags(((DataUnit)((Vector)v.get(i)).get(7)).toString());
                    result.add(bean);

            }

            Collections.sort(result, new Comparator(){
            public int compare(Object arg0, Object arg1) {
                String code1 = ((BhxhBean)arg0).getCode();
                String code2 = ((BhxhBean)arg1).getCode();
                if(!(code1.equals(""))&&!(code2.equals(""))){
                    return code1.toLowerCase().compareTo(code2.toLowerCase());
                }else{
                    //用名称排序
                    return arg0.toString().toLowerCase().compareTo(arg1.toString().toLowerCase());
                }
            }
        });
        } catch (MidLayerAccessException e) {
            e.printStackTrace();

        }

        return result;
    }
    /**
     * 根据KeyID控制对象获取该控制对象的名称
     * @param keyid String
     * @return String
     */
    public static String queryNameByKeyid(String keyid){
        // Reads the name of the record the key string names, using the raw key without
        // deriveID(null); "" on a read failure.
        String name = "";
        String dbname="local,realtime,scada,null";
        KeyID keyID =  new KeyID(keyid);
        // The table comes from the key itself, so any table's record can be named.
        String tablename = keyID.getTableName();
        Vector colname = new Vector();
        colname.add("name");
        try {
            Vector result_all = DataClient.RTDBRead(dbname, tablename, keyID.getKeyID(), colname);
            // Uses getStringData() rather than toString(), and needs at least one value in the
            // flat row.
            name = ((DataUnit) result_all.get(0)).getStringData();
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Manual entry point that runs getTransStidInfo once with a fixed id and discards the result.
     */
    public static void main(String[] args){
        // The returned st_id is not printed.
        getTransStidInfo("114278842289356817");
    }
}
