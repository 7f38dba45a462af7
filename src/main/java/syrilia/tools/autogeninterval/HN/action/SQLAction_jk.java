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

/**
 * Static lookups against the realtime database through DataClient, all using the same scope
 * string. Each lookup returns "" or an empty result when nothing matches or the read throws
 * MidLayerAccessException, whose stack trace is printed.
 */
public class SQLAction_jk {

    private static List DEV_TAB_IDs = null;
    public static boolean IS_WITH_BAY_ID = false;
    public static boolean Is_DrawMainEquip = false;

    static {
        Properties p_sys = SystemConfig.getConfigFileProperties("sys_VersionConfig.properties");
        // Any value other than "0" turns the flag on. Both keys must be present in
        // sys_VersionConfig.properties, because toString is called on whatever get returns.
        IS_WITH_BAY_ID = !(p_sys.get("APP_Is_With_Bay_Id").toString().equals("0"));
        Is_DrawMainEquip = !(p_sys.get("APP_Is_DrawMainEquip").toString().equals("0"));
    }

    public static String queryCodeByTableAndId(String tableName, String keyValue) {

        String scope = "local,realtime,scada,null";
        Vector ids = new Vector();
        ids.add("code");
        try {
            Vector keyIDs = new Vector();
            keyIDs = (Vector) DataClient.RTDBRead(scope, tableName, ids, "id", keyValue);
            if (keyIDs.size() > 0) {
                // Only the first column of the first matching row is returned; further matches are
                // ignored.
                return (((DataUnit) ((Vector) keyIDs.get(0)).get(0)).toString());
            } else {
                return "";
            }
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String queryDescrByTableAndId(String tableName, String keyValue) {

        String scope = "local,realtime,scada,null";
        Vector ids = new Vector();
        ids.add("describe");
        try {
            Vector keyIDs = new Vector();
            keyIDs = (Vector) DataClient.RTDBRead(scope, tableName, ids, "describe", keyValue);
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

    public static String queryTableNameByTableId(String tableId) {
        String scope = "local,realtime,scada,null";
        Vector ids = new Vector();
        ids.add("table_name_eng");
        try {
            Vector keyIDs = new Vector();
            keyIDs = (Vector) DataClient.RTDBRead(scope, "sys_table_info", ids, "table_id", tableId);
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
     * Both table_id and column_id must match for a row to be used.
     */
    public static String queryColumnNameByTableIdAndColumnId(String tableId, String columnId) {
        String scope = "local,realtime,scada,null";
        Vector ids = new Vector();
        ids.add("column_name_eng");

        Vector conditions = new Vector();
        conditions.add("table_id");
        conditions.add("column_id");

        Vector values = new Vector();
        values.add(tableId);
        values.add(columnId);
        try {
            Vector keyIDs = new Vector();
            keyIDs = (Vector) DataClient.RTDBRead(scope, "sys_column_info", ids, conditions, values);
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

    public static String queryCodeByKeyValue(String keyValue) {
        String scope = "local,realtime,scada,null";
        KeyID keyID = (new KeyID(keyValue)).deriveID(null);
        // A key whose table cannot be resolved yields "" without a database read.
        if (keyID.getTableName() == null) {
            return "";
        }
        Vector ids = new Vector();
        ids.add("code");
        try {
            Vector keyIDs = (Vector) DataClient.RTDBRead(scope, keyID.getTableName(), keyID.getKeyID(), ids);

            if (keyIDs.size() > 0) {
                // A read by key returns one record as a flat vector of columns, unlike the
                // condition reads, which return a vector of rows.
                return (((DataUnit) keyIDs.get(0)).toString());
            } else {
                return "";
            }
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String queryDescrByKeyValue(String keyValue) {
        String scope = "local,realtime,scada,null";
        KeyID keyID = new KeyID(keyValue);
        if (keyID.getTableName() == null) {
            return "";
        }
        // For table id 417, the name of the record's bay is preferred, then the name of its power
        // transformer. The result is "" when neither id is set or the transformer record is
        // missing. Unlike queryCodeByKeyValue, the key is not passed through deriveID.
        if (keyID.getTableID() == 417) {
            Vector ids = new Vector();
            ids.add("tr_id");
            ids.add("bay_id");
            try {
                String tr_id = "";
                String bay_id = "";
                Vector keyIDs = (Vector) DataClient.RTDBRead(scope, keyID.getTableName(), keyID.getKeyID(), ids);
                if (keyIDs.size() > 0) {
                    tr_id = ((DataUnit) keyIDs.get(0)).toString();
                    // Index 1 is bay_id because of the order in which ids were added.
                    bay_id = ((DataUnit) keyIDs.get(1)).toString();
                }
                if (bay_id != null && !"".equals(bay_id.trim())) {
                    ids.clear();
                    ids.add("name");
                    keyIDs = (Vector) DataClient.RTDBRead(scope, "bay", (new KeyID(bay_id)).deriveID(null).getKeyID(), ids);
                    if (keyIDs.size() > 0) {
                        return (((DataUnit) keyIDs.get(0)).toString());
                    }
                }
                if (tr_id != null && !"".equals(tr_id.trim())) {
                    ids.clear();
                    ids.add("name");
                    keyIDs = (Vector) DataClient.RTDBRead(scope, "powertransformer", (new KeyID(tr_id)).deriveID(null).getKeyID(), ids);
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
            // For table id 407, the bay name is returned when bay_id is set and the bay name is
            // non-blank. Otherwise the record's own name is returned.
            Vector ids = new Vector();
            ids.add("name");
            ids.add("bay_id");
            try {
                Vector keyIDs = (Vector) DataClient.RTDBRead(scope, keyID.getTableName(), keyID.getKeyID(), ids);

                if (keyIDs.size() > 0) {
                    if (keyIDs.get(1) != null && !"".equals(((DataUnit) keyIDs.get(1)).toString().trim())) {
                        ids.clear();
                        ids.add("name");
                        Vector bayIDs = (Vector) DataClient.RTDBRead(scope, "bay", (new KeyID(((DataUnit) keyIDs.get(1)).toString())).deriveID(null).getKeyID(), ids);
                        if (bayIDs.size() > 0) {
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
            Vector ids = new Vector();
            ids.add("name");
            try {
                Vector keyIDs = (Vector) DataClient.RTDBRead(scope, keyID.getTableName(), keyID.getKeyID(), ids);

                if (keyIDs.size() > 0) {
                    return (((DataUnit) keyIDs.get(0)).toString());
                } else {
                    return "";
                }
            } catch (MidLayerAccessException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public static String queryDescrForTransWind(String keyValue) {
        String scope = "local,realtime,scada,null";
        KeyID keyID = (new KeyID(keyValue));
        System.err.println("tablename=======" + keyID.getTableName());
        if (keyID.getTableName() == null) {
            return "";
        } else {
            Vector ids = new Vector();
            ids.add("name");
            try {
                Vector keyIDs = (Vector) DataClient.RTDBRead(scope, keyID.getTableName(), keyID.getKeyID(), ids);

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
     * Returns the relaysig rows of one bay or device that have bay_pic_flag "1", dropping pnt_type
     * "11". Names are returned as stored.
     */
    public static Vector<Relaysig> queryRelaysigNamesByDevId(String keyValue) {

        String scope = "local,realtime,scada,null";
        KeyID keyID = (new KeyID(keyValue)).deriveID(null);
        Vector result = new Vector();

        // The order of these columns fixes the get() indices used below: 0 id, 1 code, 2 name, 3
        // pri_flags, 4 devtype, 5 bay_id or oo_dev, 6 pnt_type.
        Vector ids = new Vector();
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

        Vector conditions = new Vector();
        if (IS_WITH_BAY_ID) {
            conditions.add("bay_id");
        } else {
            conditions.add("oo_dev");
        }
        conditions.add("bay_pic_flag");

        Vector values = new Vector();
        values.add(keyID.getKeyID());
        values.add("1");
        Vector v1 = new Vector();
        try {
            v1 = (Vector) DataClient.RTDBRead(scope,
                    "relaysig", ids, conditions, values);

            for (int i = 0; i < v1.size(); i++) {
                // Column 5 holds bay_id or oo_dev depending on IS_WITH_BAY_ID. Its value is
                // normalised through deriveID before it is compared with the requested key.
                String bay_id = new KeyID(((DataUnit) ((Vector) v1.get(i)).get(5)).toString()).deriveID(null).getKeyID();
                String pnt_type = ((DataUnit) ((Vector) v1.get(i)).get(6)).toString();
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
     * Returns one group per protector of the device, each shaped as [label, pri 1, pri 2, pri 3,
     * pri 4, other], with Relaysig names trimmed by region.
     */
    public static Vector<Relaysig> query_new_RelaysigNamesByDevId(String keyValue) {

        String scope = "local,realtime,scada,null";
        KeyID keyID = (new KeyID(keyValue)).deriveID(null);
        Vector result = new Vector();

        Vector ids;
        Vector conditions;
        Vector values;
        Vector protectors = getProtectors(keyID);
        // Case-insensitive order by toString, so "B" and "a" sort as "a", "B".
        Collections.sort(protectors, new Comparator() {

            @Override
            public int compare(Object o1, Object o2) {
                String semaphoreid = o1.toString();
                String semaphoreid2 = o2.toString();
                return semaphoreid.toLowerCase().compareTo(semaphoreid2.toLowerCase());
            }
        });
        // Non-empty protectors keep their sorted order and empty ones go last, so the "其他装置" group
        // always comes last. Each empty entry is appended again, so two empty entries give two
        // such groups.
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

        // One read per protector, matching the device key, flags "1" and that protector value. A
        // failed read skips only that protector's group.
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

            values = new Vector();
            values.add(keyID.getKeyID());
            values.add("1");
            values.add(akeyValue1.get(i).toString());
            try {
                v1 = (Vector) DataClient.RTDBRead(scope,
                        "relaysig", ids, conditions, values);

                for (int j = 0; j < v1.size(); j++) {
                    String bay_id = new KeyID(((DataUnit) ((Vector) v1.get(j)).get(5)).toString()).deriveID(null).getKeyID();
                    String pnt_type = ((DataUnit) ((Vector) v1.get(j)).get(6)).toString();
                    // Rows whose pnt_type equals any of the three values from queryRealEleValue,
                    // queryRealSixValue or queryRealSevValue are dropped. Those methods are called
                    // again for every row.
                    if (bay_id.equals(keyID.getKeyID()) && !pnt_type.equals(queryRealEleValue())
                            && !pnt_type.equals(queryRealSixValue()) && !pnt_type.equals(queryRealSevValue())) {
                        Relaysig relaysig = new Relaysig();
                        relaysig.setId(((DataUnit) ((Vector) v1.get(j)).get(0)).toString());
                        relaysig.setCode(((DataUnit) ((Vector) v1.get(j)).get(1)).toString());
                        StringBuffer name = new StringBuffer(((DataUnit) ((Vector) v1.get(j)).get(2)).toString());
                        // The region decides how much of the full signal name is cut away. FJ
                        // keeps the text after the last '.', so "a.b.c" gives "c", and a name
                        // without '.' is kept whole because lastIndexOf returns -1.
                        if (SystemConfig.getLocalRegion().equals("FJ")) {
                            name = new StringBuffer(name.substring(name.lastIndexOf(".") + 1));
                        } else if (SystemConfig.getLocalRegion().equals("EB")) {
                            /* 按间隔类型截取第二个 '.' 或 '/' 之后的部分 */
                            int xindex = -1;
                            // Types 0 to 3 cut after the second '.', other types after the second
                            // '/'. "a.b.c.d" gives "c.d", while "a.b" has no second separator and
                            // stays unchanged.
                            if (IntervalIdRelevanceDialog.globalType == 0 || IntervalIdRelevanceDialog.globalType == 1
                                    || IntervalIdRelevanceDialog.globalType == 2 || IntervalIdRelevanceDialog.globalType == 3) {
                                xindex = name.toString().indexOf('.', name.indexOf(".") + 1);
                            } else {
                                xindex = name.toString().indexOf('/', name.indexOf("/") + 1);
                            }
                            if (xindex != -1) {
                                name = new StringBuffer(name.substring(xindex + 1));
                            }
                        } else if (SystemConfig.getLocalRegion().equals("LJ")) {
                            // Falls back to '/' only when the name has no '.'.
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
                            // Transformer intervals cut after the last '/', all others after the
                            // last '.'.
                            if (IntervalConfig.isXfmrInterval) {
                                name = new StringBuffer(name.substring(name.lastIndexOf("/") + 1));
                            } else {
                                name = new StringBuffer(name.substring(name.lastIndexOf(".") + 1));
                            }
                        } else if (SystemConfig.getLocalRegion().equals("TJ")) {
                            // Names in these four groups keep the text after the last '/'. Other
                            // names keep the text after the last '.' with every '/' removed, so
                            // "x.a/b" gives "ab".
                            if (name.toString().contains("小电流选线接地/") || name.toString().contains("站用电/")
                                    || name.toString().contains("直流/") || name.toString().contains("公用信号/")) {
                                name = new StringBuffer(name.substring(name.lastIndexOf("/") + 1));
                            } else {
                                StringBuffer bb = new StringBuffer(name.substring(name.lastIndexOf(".") + 1));
                                name = new StringBuffer(bb.toString().replace("/", ""));
                            }

                        } else if (SystemConfig.getLocalRegion().equals("LN")) {
                             // Types 0 and 1 drop everything up to the first '/'. Other types drop
                             // up to three leading '.'-separated parts, so "a.b.c.d.e" gives
                             // "d.e".
                             if (IntervalIdRelevanceDialog.globalType == 0 || IntervalIdRelevanceDialog.globalType == 1) {
                                 if (name.indexOf("/") != -1) {
                                     name = new StringBuffer(name.substring(name.indexOf("/") + 1));
                                 }
                            } else {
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
                            // The default keeps the text after the last '/' and then removes only
                            // the first '.', so "s/x.y.z" gives "xy.z".
                            if (name.lastIndexOf("/") != -1) {
                                name = new StringBuffer(name.substring(name.lastIndexOf("/") + 1));
                            }
                            int xindex = name.toString().indexOf('.');
                            if (xindex != -1) {
                                name = new StringBuffer(name.substring(0, xindex) + name.substring(xindex + 1));
                            }
                        }
                        relaysig.setName(name.toString());
                        relaysig.setPri_flags(((DataUnit) ((Vector) v1.get(j)).get(3)).toString());
                        relaysig.setDevtype(((DataUnit) ((Vector) v1.get(j)).get(4)).toString());
                        relaysig.setPnt_type(((DataUnit) ((Vector) v1.get(j)).get(6)).toString());
                        // Kept rows are replaced in place by Relaysig objects. Rejected rows are
                        // removed and j is decremented, so the row that shifts into index j is not
                        // skipped. Afterwards v1 holds only Relaysig, which the comparator and the
                        // priority split below cast to.
                        v1.set(j, relaysig);
                    } else {
                        v1.remove(j);
                        j--;
                    }
                }

                // Sorts by code, ignoring case. When either code is empty, both rows are compared
                // by toString instead, so rows with empty codes are not kept together.
                Collections.sort(v1, new Comparator() {

                    @Override
                    public int compare(Object o1, Object o2) {
                        String code = ((Relaysig) o1).getCode();
                        String code1 = ((Relaysig) o2).getCode();
                        if (code.equals("") || code1.equals("")) {
                            return o1.toString().toLowerCase().compareTo(o2.toString().toLowerCase());
                        }
                        return code.toLowerCase().compareTo(code1.toLowerCase());
                    }
                });
                Vector tmp = new Vector();
                // Each group starts with its label: the protector value, or "其他装置" for the empty
                // one. LJ drops the first character; the value is non-empty in this branch, so
                // substring(1) cannot fail.
                if ("".equals(akeyValue1.get(i).toString())) {
                    tmp.add("其他装置");
                } else {
                    if (SystemConfig.getLocalRegion().equals("LJ")) {
                        String tmpstr = akeyValue1.get(i).toString();
                        tmp.add(tmpstr.substring(1, tmpstr.length()));
                    } else {
                        tmp.add(akeyValue1.get(i).toString());
                    }

                }
                // After the label, a group holds rows with pri_flags 1, 2, 3 and 4, then every
                // other value, including empty. A group is added even when all five lists are
                // empty.
                Vector vv1 = new Vector();
                Vector vv2 = new Vector();
                Vector vv3 = new Vector();
                Vector vv4 = new Vector();
                Vector vv5 = new Vector();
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
        // The interval type is reset only after every group is built, so callers must set
        // IntervalIdRelevanceDialog.globalType before each call, because the EB and LN name
        // trimming reads it for every row. An unchecked exception skips this reset.
        IntervalIdRelevanceDialog.globalType = -1;
        return result;

    }

    private static HashMap allPqiv = null;

    private static String typeSix = "MENU_TYPE_RELAY_COMM";
    private static String typeSev = "MENU_TYPE_RELAY_CTRL";
    private static String typeEle = "MENU_TYPE_RELAY_YB";
    private static String resultSix = null;
    private static String resultSev = null;
    private static String resultEle = null;
}
