/*
 * Reads devices, relay signals, measurements and naming rules from the realtime database and turns
 * them into Vectors, beans and short display strings for interval diagrams. Relay-signal queries
 * pick the bay_id or oo_dev column by IS_WITH_BAY_ID, keep or drop rows by comparing pnt_type with
 * menu values cached by queryRealSixValue, queryRealSevValue and queryRealEleValue, shorten names
 * by SystemConfig.getLocalRegion() and sort by code. Naming-rule methods copy PqivBean rows from
 * the map cached by getAllEqiv, often tagged with a figure's record name. queryNameRule_arc reads
 * the map that queryArcByBayId stores, so it finds nothing until that call has run.
 */
package syrilia.tools.autogeninterval.shunyi.action;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.DomainManager;
import agency.message.base.KeyID;

import context.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import syrilia.fig.Fig;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigEnergyComsumer;
import syrilia.fig.FigIcon;
import syrilia.tools.autogeninterval.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.IntervalIdRelevanceDialog;
import syrilia.tools.autogeninterval.bean.Analog;
import syrilia.tools.autogeninterval.bean.NameRule;
import syrilia.tools.autogeninterval.bean.PqivBean;
import syrilia.tools.autogeninterval.pack.Relaysig;
import syrilia.tools.autogeninterval.util.IntervalConfig;

import support.DataClient;
import support.SystemConfig;
import uiframework.uiPopupMenu.device.IconType;

/**
 * Static helpers that read the realtime database through DataClient for interval drawing. Almost
 * every read uses the domain "local,realtime,scada,null". Mid-layer errors are printed and turned
 * into "", an empty Vector, -1 or null depending on the method, so a caller cannot always tell a
 * failed read from a missing record. Several results are cached in static fields without
 * synchronization. This class never clears a filled cache, and only pqivMap is ever replaced.
 */
public class SQLAction_jk {

    /**
     * Cache filled by getAllEqiv: keys are DEV_TAB_ID values as text, values are Vectors of
     * PqivBean in PRI order. Null means not built yet, or the last build failed.
     */
    private static HashMap allPqiv = null;
    /**
     * Cache of distinct DEV_TAB_ID strings filled by getAlldev_ids. getAllEqiv walks this field
     * directly once getAlldev_ids has returned non-null.
     */
    private static List DEV_TAB_IDs = null;

    /**
     * Selects the column that links a relaysig row to its device, both as a returned column and as
     * the first filter column. The chosen column always sits at the same position in the requested
     * list, so the row index reads below do not depend on the flag.
     */
    public static boolean IS_WITH_BAY_ID = false;// 为true:保护信号wth bay_id; false:without bay_id
    public static boolean Is_DrawMainEquip = false;//是否绘制主设备间隔、主接线图
    static {
        String sysConfig = "sys_VersionConfig.properties";
        Properties prop = SystemConfig.getConfigFileProperties(sysConfig);
        IS_WITH_BAY_ID = !(prop.get("APP_Is_With_Bay_Id").toString()
                .equals("0"));
        Is_DrawMainEquip = !(prop.get("APP_Is_DrawMainEquip").toString()
                .equals("0"));
    }

    /**
     * menu_micro_name keys. queryRealSixValue, queryRealSevValue and queryRealEleValue each look
     * one up in sys_menu_info, and the actual_value found there is compared with relaysig
     * pnt_type.
     */
    private static String typeSix = "MENU_TYPE_RELAY_COMM";
    private static String typeSev = "MENU_TYPE_RELAY_CTRL";
    private static String typeEle = "MENU_TYPE_RELAY_YB";

    /**
     * Lazily filled results of the three menu lookups. Null means not fetched yet or the last
     * fetch failed, and a null value makes the next call query again.
     */
    private static String resultSix = null;
    private static String resultSev = null;
    private static String resultEle = null;

    /**
     * Replaced by a new map on every queryArcByBayId call and read by queryNameRule_arc. It is
     * null until the first queryArcByBayId call.
     */
    private static HashMap pqivMap = null;

    /**
     * 根据表名和id获取代码
     *
     * @param tableId
     * @param id
     * @return
     */
    public static String queryCodeByTableAndId(String tableId, String id) {
        String domainID = "local,realtime,scada,null";
        Vector rids = new Vector();
        rids.add("code");
        Vector vc = null;
        try {
            // This overload filters tableId by its id column and returns a Vector of rows, each
            // row a Vector of DataUnits in the order of rids. Only the first row's first column is
            // used, so if several rows share the id, the first one returned wins.
            vc = DataClient.RTDBRead(domainID, tableId, rids, "id", id);
        } catch (MidLayerAccessException me) {
            me.printStackTrace();
            return "";
        }
        // An empty result gives "", the same as a failed read, so callers cannot tell a missing
        // row from a read error.
        if (vc.size() > 0) {
            DataUnit du = (DataUnit) ((Vector) vc.get(0)).get(0);
            return du.toString();
        }
        return "";
    }

    /**
     * 获取绘图界面图元的名称
     *
     * @param tableId
     * @param id
     * @return
     */
    public static String queryDescrByTableAndId(String tableId, String id) {
        String domainID = "local,realtime,scada,null";
        Vector rids = new Vector();
        rids.add("describe");
        Vector vc = null;
        try {
            // Same lookup as queryCodeByTableAndId but for the describe column. The first matching
            // row's value is returned, or "" when nothing matches or the read fails.
            vc = DataClient.RTDBRead(domainID, tableId, rids, "id", id);
        } catch (MidLayerAccessException me) {
            me.printStackTrace();
            return "";
        }
        if (vc.size() > 0) {
            DataUnit du = (DataUnit) ((Vector) vc.get(0)).get(0);
            return du.toString();
        }
        return "";
    }

    /**
     * 通过表Id查询表名
     *
     * @param tableId
     * @return
     */
    public static String queryTableNameByTableId(String tableId) {
        String domainID = "local,realtime,scada,null";
        Vector rids = new Vector();
        rids.add("table_name_eng");
        Vector vc = null;
        try {
            // sys_table_info maps a numeric table_id to its English table name. The result is the
            // name of the first matching row, or "".
            vc = DataClient.RTDBRead(domainID, "sys_table_info", rids,
                    "table_id", tableId);
        } catch (MidLayerAccessException me) {
            me.printStackTrace();
            return "";
        }
        if (vc.size() > 0) {
            DataUnit du = (DataUnit) ((Vector) vc.get(0)).get(0);
            return du.toString();
        }
        return "";
    }

    /**
     * 通过表Id/列Id 查询列Name
     *
     * @param tableId
     * @param columnID
     * @return
     */
    public static String queryColumnNameByTableIdAndColumnId(String tableId,
                                                             String columnID) {
        String domainID = "local,realtime,scada,null";
        Vector rids = new Vector();
        rids.add("column_name_eng");
        // Both filters apply together and are paired by position: filterNames[0] with
        // filterValues[0], filterNames[1] with filterValues[1]. Swapping the order in one Vector
        // without the other would filter on the wrong columns.
        Vector filterNames = new Vector();
        filterNames.add("table_id");
        filterNames.add("column_id");
        Vector filterValues = new Vector();
        filterValues.add(tableId);
        filterValues.add(columnID);
        Vector vc = null;
        try {
            vc = DataClient.RTDBRead(domainID, "sys_column_info", rids,
                    filterNames, filterValues);
        } catch (MidLayerAccessException me) {
            me.printStackTrace();
            return "";
        }
        if (vc.size() > 0) {
            DataUnit du = (DataUnit) ((Vector) vc.get(0)).get(0);
            return du.toString();
        }
        return "";
    }

    /**
     * 通过间隔key 查询设备代码
     *
     * @param idValue
     * @return
     */
    public static String queryCodeByKeyValue(String idValue) {
        String domainID = "local,realtime,scada,null";
        // deriveID(null) turns the key into a plain record key with no column part. Its
        // getTableName picks the table to read, and a key that maps to no table returns "" before
        // any read.
        KeyID kid = new KeyID(idValue);
        kid = kid.deriveID(null);
        if (kid.getTableName() == null) {
            return "";
        }
        Vector rids = new Vector();
        rids.add("code");
        Vector vc = null;
        try {
            // This overload reads one record by key and returns a flat Vector with one DataUnit
            // per requested column, not rows of Vectors. That is why the cast below takes
            // vc.get(0) as a DataUnit directly.
            vc = DataClient.RTDBRead(domainID, kid.getTableName(), kid
                    .getKeyID(), rids);
        } catch (MidLayerAccessException me) {
            me.printStackTrace();
            return "";
        }
        if (vc.size() > 0) {
            DataUnit du = (DataUnit) vc.get(0);
            return du.toString();
        }
        return "";
    }

    /**
     * Picks a display name by the key's table id. For table id 417 it prefers the name of the bay
     * in bay_id, then the name of the record in tr_id. For 407 it prefers the bay name and falls
     * back to the record's own name. Any other table gives the record's own name. The input key is
     * read as given, without deriveID(null), while the bay and tr_id keys are normalised before
     * their reads.
     */
    public static String queryDescrByKeyValue(String idValue) {
        String domainID = "local,realtime,scada,null";
        KeyID kid = new KeyID(idValue);
        if (kid.getTableName() == null) {
            return "";
        }
        if (kid.getTableID() == 417) {
            Vector rids = new Vector();
            rids.add("tr_id");
            rids.add("bay_id");
            Vector vc = null;
            String trID = "", bayID = "";
            try {
                vc = DataClient.RTDBRead(domainID, kid.getTableName(), kid
                        .getKeyID(), rids);
            } catch (MidLayerAccessException me) {
                me.printStackTrace();
                return "";
            }
            // vc is the flat column Vector, so index 0 is tr_id and index 1 is bay_id. If the
            // record is missing, both strings stay "" and the method ends with "".
            if (vc.size() > 0) {
                DataUnit du = (DataUnit) vc.get(0);
                trID = du.toString();
                du = (DataUnit) vc.get(1);
                bayID = du.toString();
            }
            // When bay_id is set and the bay record exists, its name is returned even if blank.
            // Control reaches the tr_id lookup only when bay_id is blank or the bay read returns
            // nothing.
            if (bayID != null && !"".equals(bayID.trim())) {
                rids.clear();
                rids.add("name");
                vc = null;
                try {
                    vc = DataClient.RTDBRead(domainID, "bay", new KeyID(bayID)
                            .deriveID(null).getKeyID(), rids);
                } catch (MidLayerAccessException me) {
                    me.printStackTrace();
                    return "";
                }
                if (vc.size() > 0) {
                    DataUnit du = (DataUnit) vc.get(0);
                    return du.toString();
                }
            }

            // Second choice: the name of the record in tr_id. It returns "" when that record is
            // missing, and a failed read also gives "".
            if (trID != null && !"".equals(trID.trim())) {
                rids.clear();
                rids.add("name");
                vc = null;
                try {
                    vc = DataClient.RTDBRead(domainID, "powertransformer",
                            new KeyID(trID).deriveID(null).getKeyID(), rids);
                } catch (MidLayerAccessException me) {
                    me.printStackTrace();
                    return "";
                }
                if (vc.size() > 0) {
                    DataUnit du = (DataUnit) vc.get(0);
                    return du.toString();
                } else {
                    return "";
                }
            }

            return "";

        } else if (kid.getTableID() == 407) {
            Vector rids = new Vector();
            rids.add("name");
            rids.add("bay_id");
            Vector vc = null;
            try {
                vc = DataClient.RTDBRead(domainID, kid.getTableName(), kid
                        .getKeyID(), rids);
            } catch (MidLayerAccessException me) {
                me.printStackTrace();
                return "";
            }
            if (vc.size() > 0) {

                DataUnit brkNameUnit = (DataUnit) vc.get(0);
                DataUnit bayUnit = (DataUnit) vc.get(1);

                // A record with a null or blank bay_id shows its own name and skips the bay read.
                if (bayUnit == null || "".equals(bayUnit.toString().trim())) {
                    return brkNameUnit.toString();
                }

                rids.clear();
                rids.add("name");
                Vector bayVc = null;
                try {
                    bayVc = DataClient.RTDBRead(domainID, "bay", new KeyID(
                            bayUnit.toString()).deriveID(null).getKeyID(), rids);
                } catch (MidLayerAccessException me) {
                    me.printStackTrace();
                    return "";
                }
                // A bay name of "" or spaces falls back to the record name. For example, record
                // name "A" with bay name " " returns "A", while bay name "B" returns "B".
                if (bayVc.size() > 0) {

                    DataUnit bayNameUnit = (DataUnit) bayVc.get(0);
                    if (!"".equals(bayNameUnit.toString().trim())) {
                        return bayNameUnit.toString();
                    } else {
                        return brkNameUnit.toString();
                    }

                } else {
                    return brkNameUnit.toString();
                }

            } else {
                return "";
            }
        } else {

            // Every other table: the name column of the record itself, or "" when it is missing or
            // the read fails.
            Vector rids = new Vector();
            rids.add("name");
            Vector vc = null;
            try {
                vc = DataClient.RTDBRead(domainID, kid.getTableName(), kid
                        .getKeyID(), rids);
            } catch (MidLayerAccessException me) {
                me.printStackTrace();
                return "";
            }
            if (vc.size() > 0) {
                DataUnit du = (DataUnit) vc.get(0);
                return du.toString();
            } else {
                return "";
            }
        }
    }

    public static String queryDescrForTransWind(String idValue) {
        String domainID = "local,realtime,scada,null";
        // The key is used as given, without deriveID(null), and its table name is printed to
        // stderr on every call before the null check.
        KeyID kid = new KeyID(idValue);
        System.err.println("tablename=======" + kid.getTableName());
        if (kid.getTableName() == null) {
            return "";
        }
        Vector rids = new Vector();
        rids.add("name");
        Vector vc = null;
        try {
            vc = DataClient.RTDBRead(domainID, kid.getTableName(), kid
                    .getKeyID(), rids);
        } catch (MidLayerAccessException me) {
            me.printStackTrace();
            return "";
        }
        if (vc.size() > 0) {
            DataUnit du = (DataUnit) vc.get(0);
            return du.toString();
        }
        return "";
    }

    /**
     * 查询RELAYSIG(保护信号)
     *
     * @param idKey
     *            // 代表(获得)间隔Id
     * @return
     */
    public static Vector<Relaysig> queryRelaysigNamesByDevId(String idKey) {
        String domainID = "local,realtime,scada,null";

        // The device key is normalised with deriveID(null) so that it can be compared with the
        // normalised link column of each returned row.
        KeyID kid = new KeyID(idKey);
        kid = kid.deriveID(null);

        Vector<Relaysig> resultVc = new Vector<Relaysig>();

        Vector retColNames = new Vector();
        retColNames.add("id");
        retColNames.add("code");
        retColNames.add("name");
        retColNames.add("pri_flags");
        retColNames.add("devtype");
        if (IS_WITH_BAY_ID) {
            retColNames.add("bay_id");
        } else {
            retColNames.add("oo_dev");
        }
        retColNames.add("pnt_type");
        Vector filterColNames = new Vector();
        if (IS_WITH_BAY_ID) {
            filterColNames.add("bay_id");
        } else {
            filterColNames.add("oo_dev");
        }
        // bay_pic_flag "1" is matched on the server side. The link column is checked again in
        // memory below.
        filterColNames.add("bay_pic_flag");
        Vector filterValues = new Vector();
        filterValues.add(kid.getKeyID());
        filterValues.add("1");// 过滤强制(都不画的)bay_pic_flag='0'的保护信号
        Vector realVc = new Vector();
        try {
            realVc = DataClient.RTDBRead(domainID, "relaysig", retColNames,
                    filterColNames, filterValues);
            // Row layout follows retColNames: 0 id, 1 code, 2 name, 3 pri_flags, 4 devtype, 5
            // bay_id or oo_dev, 6 pnt_type. The link value is normalised with deriveID(null) in
            // the same way as the input key before the two are compared.
            for (int i = 0; i < realVc.size(); i++) {
                String id = new KeyID(((DataUnit) ((Vector) realVc.get(i))
                        .get(5)).toString()).deriveID(null).getKeyID();
                String type = ((DataUnit) ((Vector) realVc.get(i)).get(6))
                        .toString();
                // Rows whose pnt_type is "11" are left out. Names are stored in full here, without
                // the regional shortening that the other relaysig queries apply.
                if (id.equals(kid.getKeyID()) && !type.equals("11")) {
                    Relaysig rs = new Relaysig();
                    rs.setId(((DataUnit) ((Vector) realVc.get(i)).get(0))
                            .toString());
                    rs.setCode(((DataUnit) ((Vector) realVc.get(i)).get(1))
                            .toString());
                    rs.setName(((DataUnit) ((Vector) realVc.get(i)).get(2))
                            .toString());
                    rs.setPri_flags(((DataUnit) ((Vector) realVc.get(i)).get(3))
                            .toString());
                    rs.setDevtype(((DataUnit) ((Vector) realVc.get(i)).get(4))
                            .toString());
                    rs.setPnt_type(((DataUnit) ((Vector) realVc.get(i)).get(6))
                            .toString());
                    resultVc.add(rs);
                }
            }
        } catch (MidLayerAccessException me) {
            me.printStackTrace();
        }
        return resultVc;
    }

    /**
     * Despite the declared element type, the result holds five Vectors of Relaysig: pri_flags "1",
     * "2", "3", "4", then every other value. Rows need flags "1", and any row whose pnt_type
     * equals one of the three menu values is excluded. Each name is shortened by the local
     * region's rule.
     */
    public static Vector<Relaysig> query_new_RelaysigNamesByDevId(
            String idKey) {
        String domainID = "local,realtime,scada,null";
        KeyID kid = new KeyID(idKey);
        kid = kid.deriveID(null);
        Vector<Relaysig> resultVc = new Vector<Relaysig>();
        // On a failed read finalResultVc stays empty, not five empty buckets, so callers must
        // check its size before indexing buckets.
        Vector finalResultVc = new Vector();
        Vector retColNames = new Vector();
        retColNames.add("id");
        retColNames.add("code");
        retColNames.add("name");
        retColNames.add("pri_flags");
        retColNames.add("devtype");
        if (IS_WITH_BAY_ID) {
            retColNames.add("bay_id");
        } else {
            retColNames.add("oo_dev");
        }
        retColNames.add("pnt_type");
        Vector filterColNames = new Vector();
        if (IS_WITH_BAY_ID) {
            filterColNames.add("bay_id");
        } else {
            filterColNames.add("oo_dev");
        }
        filterColNames.add("flags");
        Vector filterValues = new Vector();
        filterValues.add(kid.getKeyID());
        filterValues.add("1");// 过滤强制(都不画的)flags='0'的保护信号
        Vector realVc = new Vector();
        try {
            realVc = DataClient.RTDBRead(domainID, "relaysig", retColNames,
                    filterColNames, filterValues);
            for (int i = 0; i < realVc.size(); i++) {
                String id = new KeyID(((DataUnit) ((Vector) realVc.get(i))
                        .get(5)).toString()).deriveID(null).getKeyID();
                String type = ((DataUnit) ((Vector) realVc.get(i)).get(6))// pnt_type
                        .toString();
                // The three lookups are cached after their first success, so calling them for
                // every row costs no extra reads. A failed lookup returns null, and
                // type.equals(null) is false, so that category is then not excluded.
                if (id.equals(kid.getKeyID())
                        && !type.equals(queryRealEleValue())
                        && !type.equals(queryRealSixValue())
                        && !type.equals(queryRealSevValue())
                ) {

                    Relaysig rs = new Relaysig();
                    rs.setId(((DataUnit) ((Vector) realVc.get(i)).get(0))
                            .toString());
                    rs.setCode(((DataUnit) ((Vector) realVc.get(i)).get(1))
                            .toString());
                    StringBuffer signalName = new StringBuffer(((DataUnit) ((Vector) realVc
                            .get(i)).get(2)).toString());
                    // FJ keeps the text after the last '.', for example "a.b.c" becomes "c". With
                    // no '.', lastIndexOf gives -1 and substring(0) keeps the whole name.
                    if (SystemConfig.getLocalRegion().equals("FJ")) {
                        signalName = new StringBuffer(signalName
                                .substring(signalName.lastIndexOf(".") + 1));
                    } else if (SystemConfig.getLocalRegion().equals("EB")) {
                        // EB cuts after the second separator: '/' unless globalType is 0 to 3, in
                        // which case '.'. With '/' and "x/y/z", the first '/' is at 1, the search
                        // from 2 finds 3, and the name becomes "z". A name with fewer than two
                        // separators is left unchanged because poi stays -1.
                        int poi = -1;
                        // globalType is a static field of IntervalIdRelevanceDialog. This method
                        // sets it to -1 before returning, and -1 is outside 0 to 3, so a later
                        // call that does not set it again takes the '/' branch.
                        if (IntervalIdRelevanceDialog.globalType != 0 && IntervalIdRelevanceDialog.globalType != 1 &&
                                IntervalIdRelevanceDialog.globalType != 2 && IntervalIdRelevanceDialog.globalType != 3
                                ) {
                            poi = signalName.toString().indexOf('/', signalName
                                    .indexOf("/") + 1);
                        } else {
                            poi = signalName.toString().indexOf('.',
                                    signalName.indexOf(".") + 1);
                        }


                        if (poi != -1) {
                            signalName = new StringBuffer(signalName
                                    .substring(poi + 1));
                        }
                    }
                    else if (SystemConfig.getLocalRegion().equals("LJ")) {
                        // LJ keeps the text after the last '.', or after the last '/' if there is
                        // no '.'. For example "a/b.c" becomes "c" and "a/b" becomes "b".
                        int poi = -1;
                        poi = signalName.toString().lastIndexOf('.');
                        if (poi != -1) {
                            signalName = new StringBuffer(signalName.substring(poi + 1));
                        } else {
                            poi = signalName.toString().lastIndexOf('/');
                            if (poi != -1) {
                                signalName = new StringBuffer(signalName.substring(poi + 1));
                            }
                        }

                    }
                    else if (SystemConfig.getLocalRegion().equals("QH")) {
                        // QH uses the same rule as LJ.
                        int poi = -1;
                        poi = signalName.toString().lastIndexOf('.');
                        if (poi != -1) {
                            signalName = new StringBuffer(signalName.substring(poi + 1));
                        } else {
                            poi = signalName.toString().lastIndexOf('/');
                            if (poi != -1) {
                                signalName = new StringBuffer(signalName.substring(poi + 1));
                            }
                        }

                    }

                    else if (SystemConfig.getLocalRegion().equals("SC")) {
                        // SC picks the separator by IntervalConfig.isXfmrInterval: '/' when true,
                        // '.' otherwise. The text after the last one is kept, or the whole name if
                        // it is absent.
                        if (IntervalConfig.isXfmrInterval) {
                            signalName = new StringBuffer(signalName.substring(signalName.lastIndexOf("/") + 1));
                        } else {
                            signalName = new StringBuffer(signalName
                                    .substring(signalName.lastIndexOf(".") + 1));
                        }
                    }else if (SystemConfig.getLocalRegion().equals("TJ")) {
                        // TJ: if the name contains any of the four listed prefixes that end in
                        // '/', the text after the last '/' is kept. Otherwise the text after the
                        // last '.' is kept and then every '/' left in it is deleted, so "a.b/c"
                        // becomes "b/c" and then "bc".
                        if (signalName.toString().contains("小电流选线接地/")||signalName.toString().contains("站用电/")||
                                signalName.toString().contains("直流/")||signalName.toString().contains("公用信号/")){
                            signalName=new StringBuffer(signalName.substring(signalName.lastIndexOf("/")+1));
                        }else{
                            signalName = new StringBuffer(signalName.substring(signalName.lastIndexOf(".") + 1));
                            StringBuffer htmp = new StringBuffer(signalName.toString().replace("/", ""));
                            signalName = htmp;
                        }
                    }
                    else if (SystemConfig.getLocalRegion().equals("SY")) {
                        // SY keeps the text after the last '.' only when there is one, so a name
                        // without '.' passes through unchanged.
                        if (signalName.lastIndexOf(".") != -1) {
                            signalName = new StringBuffer(signalName
                                    .substring(signalName.lastIndexOf(".") + 1));
                        }
                    }
                    else {
                        // Default rule: drop everything up to the last '/', then remove only the
                        // first '.' that remains. For example "p/q.r.s" becomes "q.r.s" and then
                        // "qr.s".
                        if (signalName.lastIndexOf("/") != -1) {
                            signalName = new StringBuffer(signalName
                                    .substring(signalName.lastIndexOf("/") + 1));
                        }
                        int poi = signalName.toString().indexOf('.');
                        if (poi != -1) {
                            signalName = new StringBuffer(signalName
                                    .substring(0, poi)
                                    + signalName.substring(poi + 1));
                        }
                    }
                    rs.setName(signalName.toString());

                    rs.setPri_flags(((DataUnit) ((Vector) realVc.get(i)).get(3))
                            .toString());
                    rs.setDevtype(((DataUnit) ((Vector) realVc.get(i)).get(4))
                            .toString());
                    rs.setPnt_type(((DataUnit) ((Vector) realVc.get(i)).get(6))
                            .toString());
                    resultVc.add(rs);
                }
            }
            // Sorts the kept signals by code, ignoring case. When either code is empty, the pair
            // is compared by the lower-cased toString text of the two Relaysig objects instead.
            Collections.sort(resultVc, new Comparator() {

                @Override
                public int compare(Object o1, Object o2) {
                    String code1 = ((Relaysig) o1).getCode();
                    String code2 = ((Relaysig) o2).getCode();

                    if (code1.equals("") || code2.equals("")) {
                        // 如果两个Code有任意一个没有 按照名称排序
                        return o1.toString().toLowerCase().compareTo(
                                o2.toString().toLowerCase());
                    }

                    return code1.toLowerCase().compareTo(code2.toLowerCase());
                }
            });

            Vector vector1 = new Vector();
            Vector vector2 = new Vector();
            Vector vector3 = new Vector();
            Vector vector4 = new Vector();
            Vector vector5 = new Vector();
            // Buckets are filled in sorted order, so each bucket stays ordered by code. Any
            // pri_flags other than "1" to "4", including "" or "5", goes to the fifth bucket.
            for (int i = 0; i < resultVc.size(); i++) {
                if ("1".equals(resultVc.get(i).getPri_flags())) {
                    vector1.add(resultVc.get(i));
                } else if ("2".equals(resultVc.get(i)
                        .getPri_flags())) {
                    vector2.add(resultVc.get(i));
                } else if ("3".equals(resultVc.get(i)
                        .getPri_flags())) {
                    vector3.add(resultVc.get(i));
                } else if ("4".equals(resultVc.get(i)
                        .getPri_flags())) {
                    vector4.add(resultVc.get(i));
                } else {
                    vector5.add(resultVc.get(i));
                }
            }
            finalResultVc.add(vector1);
            finalResultVc.add(vector2);
            finalResultVc.add(vector3);
            finalResultVc.add(vector4);

            finalResultVc.add(vector5);

        } catch (MidLayerAccessException me) {
            me.printStackTrace();
        }
        // Reset runs on success and on a failed read, so every call consumes the globalType value
        // set before it.
        IntervalIdRelevanceDialog.globalType = -1;
        return finalResultVc;
    }

    /**
     * Groups signals by protector. Each entry of the result is a Vector holding a label followed
     * by five buckets for pri_flags "1" to "5". Rows with any other pri_flags value are dropped,
     * unlike the fifth catch-all bucket of query_new_RelaysigNamesByDevId.
     */
    public static Vector<Relaysig> query_new_RelaysigNamesByDevId4LJ(
            String idKey) {
        String domainID = "local,realtime,scada,null";
        KeyID kid = new KeyID(idKey);
        kid = kid.deriveID(null);

        Vector finalResultVc = new Vector();

        // The protector list comes from rows with flags "1". The per-protector read below filters
        // by protector and not by flags, so it can also return rows of that protector that carry
        // other flags.
        Vector protectors = getProtectors(kid);

        // Sorts protectors case-insensitively, and the two loops below then move the blank
        // protector to the end. For example ["b", "", "A"] sorts to ["", "A", "b"] and ends as
        // ["A", "b", ""].
        Collections.sort(protectors, new Comparator() {

            @Override
            public int compare(Object o1, Object o2) {

                String protector1 = o1.toString();
                String protector2 = o2.toString();

                return protector1.toLowerCase().compareTo(
                        protector2.toLowerCase());
            }
        });

        Vector sortProtectors = new Vector();

        for (int i = 0; i < protectors.size(); i++) {
            if (!"".equals(protectors.get(i).toString())) {
                sortProtectors.add(protectors.get(i).toString());
            }
        }

        for (int i = 0; i < protectors.size(); i++) {
            if ("".equals(protectors.get(i).toString())) {
                sortProtectors.add(protectors.get(i).toString());
            }
        }

        // One relaysig read per protector, each filtered by the device link and the protector
        // value.
        for (int p = 0; p < sortProtectors.size(); p++) {
            Vector<Relaysig> resultVc = new Vector<Relaysig>();
            Vector retColNames = new Vector();
            retColNames.add("id");
            retColNames.add("code");
            retColNames.add("name");
            retColNames.add("pri_flags");
            retColNames.add("devtype");
            if (IS_WITH_BAY_ID) {
                retColNames.add("bay_id");
            } else {
                retColNames.add("oo_dev");
            }
            retColNames.add("pnt_type");

            Vector filterColNames = new Vector();
            if (IS_WITH_BAY_ID) {
                filterColNames.add("bay_id");
            } else {
                filterColNames.add("oo_dev");
            }
            filterColNames.add("protector");

            Vector filterValues = new Vector();
            filterValues.add(kid.getKeyID());
            filterValues.add(sortProtectors.get(p).toString());

            Vector realVc = new Vector();
            try {
                realVc = DataClient.RTDBRead(domainID, "relaysig", retColNames,
                        filterColNames, filterValues);

                for (int i = 0; i < realVc.size(); i++) {

                    String id = new KeyID(((DataUnit) ((Vector) realVc.get(i))
                            .get(5)).toString()).deriveID(null).getKeyID();
                    String type = ((DataUnit) ((Vector) realVc.get(i)).get(6))
                            .toString();
                    if (id.equals(kid.getKeyID())
                            && !type.equals(queryRealEleValue())
                            && !type.equals(queryRealSixValue())
                            && !type.equals(queryRealSevValue())
                            ) {

                        Relaysig rs = new Relaysig();
                        rs
                                .setId(((DataUnit) ((Vector) realVc.get(i))
                                        .get(0)).toString());
                        rs
                                .setCode(((DataUnit) ((Vector) realVc.get(i))
                                        .get(1)).toString());
                        StringBuffer signalName = new StringBuffer(
                                ((DataUnit) ((Vector) realVc.get(i)).get(2))
                                        .toString());
                        // FJ keeps the text after the last '.'. The other rules in this method
                        // match query_new_RelaysigNamesByDevId except EB.
                        if (SystemConfig.getLocalRegion().equals("FJ")) {
                            signalName = new StringBuffer(signalName
                                    .substring(signalName.lastIndexOf(".") + 1));

                        } else if (SystemConfig.getLocalRegion().equals("EB")) {
                            // EB here drops everything up to the first '/', then removes the first
                            // '.'. For example "a/b/c.d" becomes "b/c.d" and then "b/cd". This
                            // differs from the second-separator rule in
                            // query_new_RelaysigNamesByDevId.
                            int poi = 0;
                            if (signalName.indexOf("/") != -1) {
                                signalName = new StringBuffer(signalName
                                        .substring(signalName.indexOf("/") + 1));
                            }
                            poi = signalName.toString().indexOf('.');
                            if (poi != -1) {
                                signalName = new StringBuffer(signalName
                                        .substring(0, poi)
                                        + signalName.substring(poi + 1));
                            }
                        }
                        else if (SystemConfig.getLocalRegion().equals("LJ")) {
                            int poi = -1;
                            poi = signalName.toString().lastIndexOf('.');
                            if (poi != -1) {
                                signalName = new StringBuffer(signalName.substring(poi + 1));
                            } else {
                                poi = signalName.toString().lastIndexOf('/');
                                if (poi != -1) {
                                    signalName = new StringBuffer(signalName.substring(poi + 1));
                                }
                            }

                        }

                        else {
                            if (signalName.lastIndexOf("/") != -1) {
                                signalName = new StringBuffer(signalName
                                        .substring(signalName.lastIndexOf("/") + 1));
                            }
                            int poi = signalName.toString().indexOf('.');
                            if (poi != -1) {
                                signalName = new StringBuffer(signalName
                                        .substring(0, poi)
                                        + signalName.substring(poi + 1));
                            }
                        }
                        rs.setName(signalName.toString());
                        rs
                                .setPri_flags(((DataUnit) ((Vector) realVc
                                        .get(i)).get(3)).toString());
                        rs.setDevtype(((DataUnit) ((Vector) realVc.get(i))
                                .get(4)).toString());
                        rs.setPnt_type(((DataUnit) ((Vector) realVc.get(i))
                                .get(6)).toString());
                        resultVc.add(rs);

                    }

                }

                Collections.sort(resultVc, new Comparator() {

                    @Override
                    public int compare(Object o1, Object o2) {
                        String code1 = ((Relaysig) o1).getCode();
                        String code2 = ((Relaysig) o2).getCode();

                        if (code1.equals("") || code2.equals("")) {
                            // 如果两个Code有任意一个没有 按照名称排序
                            return o1.toString().toLowerCase().compareTo(
                                    o2.toString().toLowerCase());
                        }

                        return code1.toLowerCase().compareTo(code2.toLowerCase());
                    }
                });

                // The label leads each group. A blank protector shows as "其他装置". In LJ the first
                // character is removed, so "Xabc" becomes "abc", and a one-character protector
                // becomes "".
                Vector totalVc = new Vector();
                if ("".equals(sortProtectors.get(p).toString())) {
                    totalVc.add("其他装置");
                } else if (SystemConfig.getLocalRegion().equals("LJ")) {
                    String str = sortProtectors.get(p).toString();
                    totalVc.add(str.substring(1, str.length()));
                } else {
                    totalVc.add(sortProtectors.get(p).toString());
                }

                Vector vector1 = new Vector();
                Vector vector2 = new Vector();
                Vector vector3 = new Vector();
                Vector vector4 = new Vector();
                Vector vector5 = new Vector();
                for (int i = 0; i < resultVc.size(); i++) {
                    if ("1".equals(resultVc.get(i).getPri_flags())) {
                        vector1.add(resultVc.get(i));
                    } else if ("2".equals(resultVc.get(i).getPri_flags())) {
                        vector2.add(resultVc.get(i));
                    } else if ("3".equals(resultVc.get(i).getPri_flags())) {
                        vector3.add(resultVc.get(i));
                    } else if ("4".equals(resultVc.get(i).getPri_flags())) {
                        vector4.add(resultVc.get(i));
                    } else if ("5".equals(resultVc.get(i).getPri_flags())) {
                        vector5.add(resultVc.get(i));
                    }
                }

                totalVc.add(vector1);
                totalVc.add(vector2);
                totalVc.add(vector3);
                totalVc.add(vector4);
                totalVc.add(vector5);

                // A group is added only when its read succeeds. A failed read skips that protector
                // entirely, and a protector with no kept rows still gets a group of five empty
                // buckets.
                finalResultVc.add(totalVc);
            } catch (MidLayerAccessException me) {
                me.printStackTrace();
            }

        }

        return finalResultVc;
    }

    /**
     * Per protector, keeps only signals with flags "1" and pri_flags "1". Each result entry is a
     * Vector of [label, sorted Vector of Relaysig]. pri_flags is not requested, so the row indexes
     * shift: 3 is devtype, 4 is the link column and 5 is pnt_type, and the beans never get
     * pri_flags set.
     */
    public static Vector<Relaysig> queryOneClassRelaysigByDevId(
            String idKey) {
        String domainID = "local,realtime,scada,null";
        KeyID kid = new KeyID(idKey);
        kid = kid.deriveID(null);

        Vector finalResultVc = new Vector();

        Vector protectors = getProtectors(kid);

        Collections.sort(protectors, new Comparator() {

            @Override
            public int compare(Object o1, Object o2) {

                String protector1 = o1.toString();
                String protector2 = o2.toString();

                return protector1.toLowerCase().compareTo(
                        protector2.toLowerCase());
            }
        });

        Vector sortProtectors = new Vector();

        for (int i = 0; i < protectors.size(); i++) {
            if (!"".equals(protectors.get(i).toString())) {
                sortProtectors.add(protectors.get(i).toString());
            }
        }

        for (int i = 0; i < protectors.size(); i++) {
            if ("".equals(protectors.get(i).toString())) {
                sortProtectors.add(protectors.get(i).toString());
            }
        }

        for (int p = 0; p < sortProtectors.size(); p++) {
            Vector<Relaysig> resultVc = new Vector<Relaysig>();
            Vector retColNames = new Vector();
            retColNames.add("id");
            retColNames.add("code");
            retColNames.add("name");
            retColNames.add("devtype");
            if (IS_WITH_BAY_ID) {
                retColNames.add("bay_id");
            } else {
                retColNames.add("oo_dev");
            }
            retColNames.add("pnt_type");

            Vector filterColNames = new Vector();
            if (IS_WITH_BAY_ID) {
                filterColNames.add("bay_id");
            } else {
                filterColNames.add("oo_dev");
            }

            filterColNames.add("flags");
            filterColNames.add("pri_flags");
            filterColNames.add("protector");

            Vector filterValues = new Vector();
            filterValues.add(kid.getKeyID());
            filterValues.add("1");// 过滤强制(都不画的)flags='0'的保护信号
            filterValues.add("1");
            filterValues.add(sortProtectors.get(p).toString());

            Vector realVc = new Vector();
            try {
                realVc = DataClient.RTDBRead(domainID, "relaysig", retColNames,
                        filterColNames, filterValues);

                for (int i = 0; i < realVc.size(); i++) {

                    // Index 4 holds the link column here because this query asks for one column
                    // fewer than the other relaysig queries.
                    String id = new KeyID(((DataUnit) ((Vector) realVc.get(i))
                            .get(4)).toString()).deriveID(null).getKeyID();
                    String type = ((DataUnit) ((Vector) realVc.get(i)).get(5))
                            .toString();
                    if (id.equals(kid.getKeyID())
                            && !type.equals(queryRealEleValue())
                            && !type.equals(queryRealSixValue())
                            && !type.equals(queryRealSevValue())
                            ) {

                        Relaysig rs = new Relaysig();
                        rs
                                .setId(((DataUnit) ((Vector) realVc.get(i))
                                        .get(0)).toString());
                        rs
                                .setCode(((DataUnit) ((Vector) realVc.get(i))
                                        .get(1)).toString());
                        StringBuffer signalName = new StringBuffer(
                                ((DataUnit) ((Vector) realVc.get(i)).get(2))
                                        .toString());
                        // Every region except FJ uses the default rule: cut after the last '/',
                        // then remove the first '.'. FJ keeps the text after the last '.'.
                        if (!SystemConfig.getLocalRegion().equals("FJ")) {
                            if (signalName.lastIndexOf("/") != -1) {
                                signalName = new StringBuffer(signalName
                                        .substring(signalName.lastIndexOf("/") + 1));
                            }
                            int poi = signalName.toString().indexOf('.');
                            if (poi != -1) {
                                signalName = new StringBuffer(signalName
                                        .substring(0, poi)
                                        + signalName.substring(poi + 1));
                            }
                        } else {
                            signalName = new StringBuffer(signalName
                                    .substring(signalName.lastIndexOf(".") + 1));
                        }
                        rs.setName(signalName.toString());
                        rs.setDevtype(((DataUnit) ((Vector) realVc.get(i))
                                .get(3)).toString());
                        rs.setPnt_type(((DataUnit) ((Vector) realVc.get(i))
                                .get(5)).toString());
                        resultVc.add(rs);

                    }

                }
            } catch (MidLayerAccessException me) {
                me.printStackTrace();
            }

            Collections.sort(resultVc, new Comparator() {

                @Override
                public int compare(Object o1, Object o2) {
                    String code1 = ((Relaysig) o1).getCode();
                    String code2 = ((Relaysig) o2).getCode();

                    if (code1.equals("") || code2.equals("")) {
                        // 如果两个Code有任意一个没有 按照名称排序
                        return o1.toString().toLowerCase().compareTo(
                                o2.toString().toLowerCase());
                    }

                    return code1.toLowerCase().compareTo(code2.toLowerCase());
                }
            });

            Vector totalVc = new Vector();
            if ("".equals(sortProtectors.get(p).toString())) {
                totalVc.add("其他装置");
            } else if (SystemConfig.getLocalRegion().equals("LJ")) {
                String str = sortProtectors.get(p).toString();
                totalVc.add(str.substring(1, str.length()));
            } else {
                totalVc.add(sortProtectors.get(p).toString());
            }

            // The check uses the raw row count, not the kept count. A protector whose rows are all
            // dropped by the pnt_type filter still adds a group with an empty list.
            if (realVc.size() != 0) {
                totalVc.add(resultVc);
                finalResultVc.add(totalVc);
            }

        }

        return finalResultVc;
    }

    /**
     * Returns the distinct protector values, as Strings, of the device's rows with flags "1", in
     * read order. Duplicates are found by exact, case-sensitive matching, and contains scans the
     * list, so the cost grows with the square of the row count. A blank protector is kept as "".
     */
    public static Vector<Relaysig> getProtectors(KeyID kid) {
        String domainID = "local,realtime,scada,null";
        Vector resultVc = new Vector();

        Vector retColNames = new Vector();
        retColNames.add("protector");

        Vector filterColNames = new Vector();
        if (IS_WITH_BAY_ID) {
            filterColNames.add("bay_id");
        } else {
            filterColNames.add("oo_dev");
        }
        filterColNames.add("flags");
        Vector filterValues = new Vector();
        filterValues.add(kid.getKeyID());
        filterValues.add("1");// 过滤强制(都不画的)flags='0'的保护信号
        Vector realVc = new Vector();
        try {
            realVc = DataClient.RTDBRead(domainID, "relaysig", retColNames,
                    filterColNames, filterValues);
            for (int i = 0; i < realVc.size(); i++) {
                if (!resultVc.contains(((DataUnit) ((Vector) realVc.get(i))
                        .get(0)).toString())) {
                    resultVc.add(((DataUnit) ((Vector) realVc.get(i)).get(0))
                            .toString());
                }
            }
        } catch (MidLayerAccessException me) {
            me.printStackTrace();
        }
        return resultVc;
    }

    /**
     * 查询遥报类型为遥报的测控信号
     *
     * @param kid
     * @return
     */
    public static Vector<Relaysig> getYBProtectors(KeyID kid) {
        String domainID = "local,realtime,scada,null";
        Vector resultVc = new Vector();

        Vector retColNames = new Vector();
        retColNames.add("protector");

        Vector filterColNames = new Vector();
        if (IS_WITH_BAY_ID) {
            filterColNames.add("bay_id");
        } else {
            filterColNames.add("oo_dev");
        }
        filterColNames.add("flags");
        filterColNames.add("pnt_type");
        Vector filterValues = new Vector();
        filterValues.add(kid.getKeyID());
        filterValues.add("0");// 过滤强制(都不画的)flags='0'的保护信号
        filterValues.add(queryRealEleValue());
        Vector realVc = new Vector();
        try {
            realVc = DataClient.RTDBRead(domainID, "relaysig", retColNames,
                    filterColNames, filterValues);
            for (int i = 0; i < realVc.size(); i++) {
                if (!resultVc.contains(((DataUnit) ((Vector) realVc.get(i))
                        .get(0)).toString())) {
                    resultVc.add(((DataUnit) ((Vector) realVc.get(i)).get(0))
                            .toString());
                }
            }
        } catch (MidLayerAccessException me) {
            me.printStackTrace();
        }
        return resultVc;
    }

    /**
     * 查询遥报类型为通讯中断的信号(遥控失败、通讯中断等)
     *
     * @param kid
     * @return
     */
    public static Vector<Relaysig> getTXZTProtectors(KeyID kid) {
        String domainID = "local,realtime,scada,null";
        Vector resultVc = new Vector();

        Vector retColNames = new Vector();
        retColNames.add("protector");

        Vector filterColNames = new Vector();
        if (IS_WITH_BAY_ID) {
            filterColNames.add("bay_id");
        } else {
            filterColNames.add("oo_dev");
        }
        filterColNames.add("flags");
        filterColNames.add("pnt_type");
        Vector filterValues = new Vector();
        filterValues.add(kid.getKeyID());
        filterValues.add("0");// 过滤强制(都不画的)flags='0'的保护信号
        filterValues.add(queryRealSixValue());
        Vector realVc = new Vector();
        try {
            realVc = DataClient.RTDBRead(domainID, "relaysig", retColNames,
                    filterColNames, filterValues);
            for (int i = 0; i < realVc.size(); i++) {
                if (!resultVc.contains(((DataUnit) ((Vector) realVc.get(i))
                        .get(0)).toString())) {
                    resultVc.add(((DataUnit) ((Vector) realVc.get(i)).get(0))
                            .toString());
                }
            }
        } catch (MidLayerAccessException me) {
            me.printStackTrace();
        }
        return resultVc;
    }

    /**
     * 通过设备key 查询对应的变压器key
     *
     * @param idValue
     * @return
     */
    public static String queryXmfrId(String idValue) {
        String domainID = "local,realtime,scada,null";
        KeyID kid = new KeyID(idValue);
        // The tr_id column of the record named by the key. It returns "" for a key without a
        // table, a missing record or a failed read.
        kid = kid.deriveID(null);
        if (kid.getTableName() == null) {
            return "";
        }
        Vector rids = new Vector();
        Vector vc = new Vector();
        rids.add("tr_id");
        try {
            vc = DataClient.RTDBRead(domainID, kid.getTableName(), kid
                    .getKeyID(), rids);
        } catch (MidLayerAccessException me) {
            me.printStackTrace();
            return "";
        }
        if (vc.size() > 0) {
            DataUnit du = (DataUnit) vc.get(0);
            return du.toString();
        }
        return "";
    }

    public static String getBayId(String idValue) {
        String domainID = "local,realtime,scada,null";
        KeyID kid = new KeyID(idValue);
        // Same pattern for the bay_id column. queryBayIdByKeyValue below reads the same column in
        // the same way.
        kid = kid.deriveID(null);
        if (kid.getTableName() == null) {
            return "";
        }
        Vector rids = new Vector();
        Vector vc = new Vector();
        rids.add("bay_id");
        try {
            vc = DataClient.RTDBRead(domainID, kid.getTableName(), kid
                    .getKeyID(), rids);
        } catch (MidLayerAccessException me) {
            me.printStackTrace();
            return "";
        }
        if (vc.size() > 0) {
            DataUnit du = (DataUnit) vc.get(0);
            return du.toString();
        }
        return "";
    }

    public static String queryStIdByDevId(String idKey) {
        String domainID = "local,realtime,scada,null";
        KeyID kid = new KeyID(idKey);
        // Same pattern for the st_id column.
        kid = kid.deriveID(null);

        if (kid.getTableName() == null) {
            return "";
        }

        Vector vc = new Vector();
        Vector rids = new Vector();
        rids.add("st_id");
        try {
            vc = DataClient.RTDBRead(domainID, kid.getTableName(), kid
                    .getKeyID(), rids);
        } catch (MidLayerAccessException me) {
            me.printStackTrace();
            return "";
        }
        if (vc.size() > 0) {
            DataUnit du = (DataUnit) vc.get(0);
            return du.toString();
        }
        return "";
    }

    /**
     * The two arguments play crossed roles: idKey is the filter value for measanalog.st_id and is
     * passed as given, while the normalised st_id argument must equal each row's normalised
     * alg_id. A failed read prints the trace and continues with an empty row set, so the result is
     * an empty Vector.
     */
    public static Vector<Analog> queryAnalog(String idKey, String st_id) {
        String domainID = "local,realtime,scada,null";
        KeyID kid = new KeyID(st_id);
        kid = kid.deriveID(null);
        // 返回结果
        Vector<Analog> resultVc = new Vector<Analog>();
        // 请求字段
        Vector retColNames = new Vector();
        retColNames.add("id");
        retColNames.add("code");
        retColNames.add("name");
        retColNames.add("st_id");
        retColNames.add("alg_id");
        retColNames.add("value");
        // 过滤字段
        Vector filterColNames = new Vector();
        filterColNames.add("st_id");
        // 值集合
        Vector filterValues = new Vector();
        filterValues.add(idKey);
        // 访问中间层
        Vector realVc = new Vector();
        try {
            realVc = DataClient.RTDBRead(domainID, "measanalog", retColNames,
                    filterColNames, filterValues);
        } catch (MidLayerAccessException me) {
            me.printStackTrace();
        }
        for (int i = 0; i < realVc.size(); i++) {
            Analog ge = new Analog();
            ge.setId(((DataUnit) ((Vector) realVc.get(i)).get(0)).toString());
            ge.setCode(((DataUnit) ((Vector) realVc.get(i)).get(1)).toString());
            ge.setName(((DataUnit) ((Vector) realVc.get(i)).get(2)).toString());
            ge.setSt_id(((DataUnit) ((Vector) realVc.get(i)).get(3)).toString());
            ge.setAlg_id(((DataUnit) ((Vector) realVc.get(i)).get(4))
                    .toString());
            ge.setValue(((DataUnit) ((Vector) realVc.get(i)).get(5)).toString());
            // alg_id is normalised with deriveID(null), the same way as the st_id argument, before
            // the comparison.
            KeyID kid1 = new KeyID(ge.getAlg_id());
            kid1 = kid1.deriveID(null);
            if (kid1.getKeyID().equals(kid.getKeyID())) {
                resultVc.add(ge);
            }
        }
        return resultVc;
    }

    /**
     * Returns brk_type parsed as an int, or -1 when the read fails or the record is missing.
     * Callers in this class compare the result with 2 and 3. Text that is not an integer makes
     * Integer.parseInt throw.
     */
    public static int getBrk_typeById(KeyID brk_id) {
        String domainID = "local,realtime,scada,null";
        Vector columnsVec = new Vector();
        Vector vc = null;
        columnsVec.add("brk_type");
        try {
            vc = DataClient.RTDBRead(domainID, "breaker",
                    brk_id.getKeyID(),// 值
                    columnsVec// 字段
            );
        } catch (MidLayerAccessException me) {
            me.printStackTrace();
            return -1;
        }
        if (vc.size() > 0) {
            return Integer.parseInt(((DataUnit) vc.get(0)).toString());
        }
        return -1;
    }

    /**
     * 查询图编点名
     *
     * @param tableName
     * @param realTableId
     * @return
     */
    public static Vector<NameRule> queryNameRule(String tableName,
                                                 String realTableId) {
        // Builds a query for hisdb.gdi_namerule rows of one DEV_TAB_ID and maps each row to a
        // NameRule. It returns null when the query fails and an empty Vector when no rows match.
        Vector<NameRule> resultVc = new Vector<NameRule>();

        KeyID keyID = new KeyID(tableName);
        keyID = keyID.deriveID(null);

        // The table id comes from the KeyID parsed from tableName, so the SQL text holds only a
        // number. For example, a key of table 410 gives DEV_TAB_ID='410'.
        String sql = "select DEV_TAB_ID, ATTR_ID, DESCR from hisdb.gdi_namerule where DEV_TAB_ID='"
                + keyID.getTableID() + "'";

        // Records with table id 416 read the rules stored under DEV_TAB_ID 417.
        if (keyID.getTableID() == 416) {

            sql = "select DEV_TAB_ID, ATTR_ID, DESCR from hisdb.gdi_namerule where DEV_TAB_ID='417'";

        }
        else if (keyID.getTableID() == 407) {
            getBrk_typeById(new KeyID(tableName)
                    .deriveID(null));
            // For table id 407 a non-null realTableId makes the rules come from that key's table
            // id, written unquoted. Otherwise the record's own table id is used.
            if (realTableId != null) {
                sql = "select DEV_TAB_ID, ATTR_ID, DESCR from hisdb.gdi_namerule where DEV_TAB_ID="
                        + new KeyID(realTableId).getTableID();

            } else {
                sql = "select DEV_TAB_ID, ATTR_ID, DESCR from hisdb.gdi_namerule where DEV_TAB_ID='"
                        + keyID.getTableID() + "'";

            }
        }

        Vector rtnColumns = new Vector();

        try {
            rtnColumns = DataClient.RDBCommand(DomainManager.getLocalDomain(),
                    Context.REALTIME, sql, (Vector) null);

        } catch (MidLayerAccessException mlae) {
            System.out.println("MidLayerAccessException found: "
                    + mlae.getMessage());
            return null;
        }
        // Columns follow the SELECT order: 0 DEV_TAB_ID, 1 ATTR_ID, 2 DESCR.
        for (int i = 0; i < rtnColumns.size(); i++) {
            NameRule ge = new NameRule();
            ge.setTableId(((DataUnit) ((Vector) rtnColumns.get(i)).get(0))
                    .toString());
            ge.setAttrId(((DataUnit) ((Vector) rtnColumns.get(i)).get(1))
                    .toString());
            ge.setDescr(((DataUnit) ((Vector) rtnColumns.get(i)).get(2))
                    .toString());
            resultVc.add(ge);
        }

        return resultVc;
    }

    /**
     * 获得新的名称方式(取值数据库PQIV)
     *
     * @param tableId
     * @param figs
     * @return
     */
    public static Vector<NameRule> queryNameRule_new(String tableId,
                                                     List<Fig> figs) {
        // Returns rows of [ATTR_ID, DESCR], or [ATTR_ID, DESCR, figure record name, table id text]
        // when a figure adds them. The table id of the key picks the branch, and the list of
        // figures adds per-figure rows for table id 407. All rule text comes from the map cached
        // by getAllEqiv.
        Vector resultVc = new Vector();
        KeyID keyId = new KeyID(tableId);
        keyId = keyId.deriveID(null);
        HashMap map = getAllEqiv();

        String figTableId = "";

        // Table id 416 keeps only the rules of its own table whose TYPE text contains "-1"
        // anywhere. For example TYPE "1,-1" is kept and TYPE "1" is not.
        if (keyId.getTableID() == 416) {
            queryXfmrsById(tableId);
            if (map != null) {
                Vector vector = (Vector) map.get(String.valueOf(keyId
                        .getTableID()));

                if (vector != null) {
                    for (int i = 0; i < vector.size(); i++) {
                        PqivBean bean = (PqivBean) vector.get(i);
                        if (bean.getTYPE().toString().indexOf("" + -1) >= 0) {
                            Vector a = new Vector();
                            a.add(bean.getATTR_ID().toString());
                            a.add(bean.getDESCR().toString());
                            resultVc.add(a);
                        }
                    }
                }
            }
        } else if (keyId.getTableID() == 407) {
            if (map != null) {
                // With Is_DrawMainEquip set, LJ and FJ get their own rules and every other region
                // takes all the rules of the record's own table.
                if (Is_DrawMainEquip) {
                    if (SystemConfig.getLocalRegion().equals("LJ")) {
                        // The test is a substring check on the name text that getkV reads through
                        // the record's bv_id. When that text contains "500", all rules of the
                        // record's table are taken and no figure rows are added.
                        if (getkV(keyId.getKeyID()).indexOf("500") != -1) {

                            Vector vector = (Vector) map.get(String
                                    .valueOf(keyId.getTableID()));
                            for (int k = 0; k < vector.size(); k++) {
                                Vector a = new Vector();
                                PqivBean bean = (PqivBean) vector.get(k);
                                a.add(bean.getATTR_ID().toString());
                                a.add(bean.getDESCR().toString());
                                resultVc.add(a);
                            }
                        } else {
                            // In LJ, brk_type 2 or 3 adds the record's own rules, and the figure
                            // loop below runs in either case.
                            int int_brk_type = getBrk_typeById(keyId);
                            if (int_brk_type == 2 || int_brk_type == 3) {
                                Vector vector = (Vector) map.get(String
                                        .valueOf(keyId.getTableID()));
                                for (int k = 0; k < vector.size(); k++) {
                                    Vector a = new Vector();
                                    PqivBean bean = (PqivBean) vector.get(k);
                                    a.add(bean.getATTR_ID().toString());
                                    a.add(bean.getDESCR().toString());
                                    resultVc.add(a);
                                }
                            }

                            // Per figure: a FigCircuitryEnd adds the 415 rules, and a FigIcon
                            // whose record key belongs to table 419 or 412 adds that table's
                            // rules. Each row is tagged with the figure's record name and the
                            // table id text, and other figure types add nothing.
                            for (int i = 0; i < figs.size(); i++) {
                                Fig fig = figs.get(i);
                                if (fig instanceof FigCircuitryEnd) {
                                    FigCircuitryEnd figBusLine = (FigCircuitryEnd) fig;
                                    String busname = figBusLine.getRecordname();
                                    Vector vector = (Vector) map.get(String
                                            .valueOf(415));
                                    if (vector != null) {
                                        for (int k = 0; k < vector.size(); k++) {
                                            Vector a = new Vector();
                                            PqivBean bean = (PqivBean) vector.get(k);
                                            a.add(bean.getATTR_ID().toString());
                                            a.add(bean.getDESCR().toString());
                                            a.add(figBusLine.getRecordname());
                                            a.add("415");
                                            resultVc.add(a);
                                        }
                                    }
                                } else if (fig instanceof FigIcon) {
                                    FigIcon figBusLine = (FigIcon) fig;
                                    IconType icon = figBusLine.getIconType();
                                    KeyID keyID = new KeyID(figBusLine
                                            .getRecordname());
                                    figTableId = keyID.getTableID() + "";
                                    if (figTableId != null
                                            && "419".equals(figTableId)) {
                                        Vector vector = (Vector) map.get(String
                                                .valueOf(419));
                                        if (vector != null) {
                                            for (int k = 0; k < vector.size(); k++) {
                                                Vector a = new Vector();
                                                PqivBean bean = (PqivBean) vector.get(k);
                                                a.add(bean.getATTR_ID().toString());
                                                a.add(bean.getDESCR().toString());
                                                a.add(figBusLine.getRecordname());
                                                a.add("419");
                                                resultVc.add(a);
                                            }
                                        }
                                    } else if (figTableId != null
                                            && "412".equals(figTableId)) {
                                        Vector vector = (Vector) map.get(String
                                                .valueOf(412));
                                        if (vector != null) {
                                            for (int m = 0; m < vector.size(); m++) {
                                                Vector vva = new Vector();
                                                PqivBean bean = (PqivBean) vector.get(m);
                                                vva.add(bean.getATTR_ID().toString());
                                                vva.add(bean.getDESCR().toString());
                                                vva.add(figBusLine.getRecordname());
                                                vva.add("412");
                                                resultVc.add(vva);
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    } else if (SystemConfig.getLocalRegion().equals("FJ")) {
                        if (getkV(keyId.getKeyID()).indexOf("500") != -1) {

                            Vector vector = (Vector) map.get(String
                                    .valueOf(keyId.getTableID()));
                            for (int k = 0; k < vector.size(); k++) {
                                Vector a = new Vector();
                                PqivBean bean = (PqivBean) vector.get(k);
                                a.add(bean.getATTR_ID().toString());
                                a.add(bean.getDESCR().toString());
                                resultVc.add(a);
                            }
                        } else {
                            // FJ differs from LJ: brk_type 2 or 3 takes only the record's own
                            // rules. Any other value runs the figure loop, which also handles
                            // FigEnergyComsumer, and then appends the selected rules below.
                            int int_brk_type = getBrk_typeById(keyId);
                            if (int_brk_type == 2 || int_brk_type == 3) {
                                Vector vector = (Vector) map.get(String
                                        .valueOf(keyId.getTableID()));
                                for (int k = 0; k < vector.size(); k++) {
                                    Vector a = new Vector();
                                    PqivBean bean = (PqivBean) vector.get(k);
                                    a.add(bean.getATTR_ID().toString());
                                    a.add(bean.getDESCR().toString());
                                    resultVc.add(a);
                                }
                            } else {

                                for (int i = 0; i < figs.size(); i++) {
                                    Fig fig = figs.get(i);
                                    if (fig instanceof FigCircuitryEnd) {
                                        FigCircuitryEnd figBusLine = (FigCircuitryEnd) fig;
                                        String busname = figBusLine
                                                .getRecordname();
                                        Vector vector = (Vector) map.get(String
                                                .valueOf(415));
                                        if (vector != null) {
                                            for (int k = 0; k < vector.size(); k++) {
                                                Vector a = new Vector();
                                                PqivBean bean = (PqivBean) vector.get(k);
                                                a.add(bean.getATTR_ID().toString());
                                                a.add(bean.getDESCR().toString());
                                                a.add(figBusLine.getRecordname());
                                                a.add("415");
                                                resultVc.add(a);
                                            }
                                        }
                                    } else if (fig instanceof FigIcon) {
                                        FigIcon figBusLine = (FigIcon) fig;
                                        IconType icon = figBusLine.getIconType();
                                        KeyID keyID = new KeyID(figBusLine
                                                .getRecordname());
                                        figTableId = keyID.getTableID() + "";
                                        if (figTableId != null
                                                && "419".equals(figTableId)) {
                                            Vector vector = (Vector) map
                                                    .get(String.valueOf(419));
                                            if (vector != null) {
                                                for (int k = 0; k < vector
                                                        .size(); k++) {
                                                    Vector a = new Vector();
                                                    PqivBean bean = (PqivBean) vector.get(k);
                                                    a.add(bean.getATTR_ID().toString());
                                                    a.add(bean.getDESCR().toString());
                                                    a.add(figBusLine
                                                            .getRecordname());
                                                    a.add("419");
                                                    resultVc.add(a);
                                                }
                                            }
                                        } else if (figTableId != null
                                                && "412".equals(figTableId)) {
                                            Vector vector = (Vector) map
                                                    .get(String.valueOf(412));
                                            if (vector != null) {
                                                for (int m = 0; m < vector
                                                        .size(); m++) {
                                                    Vector vva = new Vector();
                                                    PqivBean bean = (PqivBean) vector.get(m);
                                                    vva.add(bean.getATTR_ID().toString());
                                                    vva.add(bean.getDESCR().toString());
                                                    vva.add(figBusLine
                                                            .getRecordname());
                                                    vva.add("412");
                                                    resultVc.add(vva);
                                                }
                                            }
                                        }
                                    } else if (fig instanceof FigEnergyComsumer) {
                                        FigEnergyComsumer figBusLine = (FigEnergyComsumer) fig;
                                        String busname = figBusLine
                                                .getRecordname();
                                        Vector vector = (Vector) map.get(String
                                                .valueOf(412));
                                        if (vector != null) {
                                            for (int k = 0; k < vector.size(); k++) {
                                                Vector a = new Vector();
                                                PqivBean bean = (PqivBean) vector.get(k);
                                                a.add(bean.getATTR_ID().toString());
                                                a.add(bean.getDESCR().toString());
                                                a.add(figBusLine
                                                        .getRecordname());
                                                a.add("412");
                                                resultVc.add(a);
                                            }
                                        }
                                    }

                                }
                                // From the record's own rules this keeps only ATTR_ID u3, f3, u4
                                // and f4 after trimming. Every '3' in the DESCR text becomes '1',
                                // so "Ua3" becomes "Ua1", and a '3' elsewhere in the text changes
                                // too. These rows have only two elements.
                                Vector linePQVvc = (Vector) map.get(String
                                        .valueOf(keyId.getTableID()));
                                for (int k = 0; k < linePQVvc.size(); k++) {
                                    String punitStr = ((PqivBean) linePQVvc
                                            .get(k)).getATTR_ID()
                                            .toString().trim();
                                    String pUintDescr = ((PqivBean) linePQVvc
                                            .get(k)).getDESCR()
                                            .toString().trim();
                                    // 只要 u3 f3 u4 f4

                                    if (punitStr.equals("u3")
                                            || punitStr.equals("f3")
                                            || punitStr.equals("u4")
                                            || punitStr.equals("f4")
                                            ) {
                                        Vector vvv = new Vector();
                                        vvv.add(punitStr);
                                        vvv.add(pUintDescr
                                                .replace('3', '1'));// 3改为1
                                        resultVc.add(vvv);
                                    }

                                }
                            }

                        }
                    } else {

                        // Regions other than LJ and FJ take all the rules of the record's own
                        // table, with no figure rows.
                        Vector vector = (Vector) map.get(String
                                .valueOf(keyId.getTableID()));
                        for (int k = 0; k < vector.size(); k++) {
                            Vector a = new Vector();
                            PqivBean bean = (PqivBean) vector.get(k);
                            a.add(bean.getATTR_ID().toString());
                            a.add(bean.getDESCR().toString());
                            resultVc.add(a);
                        }
                    }
                } else {
                    // Without main equipment drawing, the rows come only from figures: circuitry
                    // ends, icons of tables 407, 419, 417 and 412, and energy consumers. The
                    // interval's own rules are not added.
                    for (int i = 0; i < figs.size(); i++) {
                        Fig fig = figs.get(i);
                        if (fig instanceof FigCircuitryEnd) {
                            FigCircuitryEnd figBusLine = (FigCircuitryEnd) fig;
                            String busname = figBusLine.getRecordname();
                            // getCirName reads the aclineend name and keeps the text after its
                            // last '.'. That text is prefixed to each DESCR, so name "st.L1" with
                            // DESCR "P" gives "L1P". A failed read gives an empty prefix.
                            String cn = getCirName(busname);// 名称解析(去除串)
                            Vector vector = (Vector) map
                                    .get(String.valueOf(415));
                            if (vector != null) {
                                for (int k = 0; k < vector.size(); k++) {
                                    Vector a = new Vector();
                                    PqivBean bean = (PqivBean) vector.get(k);
                                    a.add(bean.getATTR_ID().toString());
                                    a.add(cn + bean.getDESCR().toString());
                                    a.add(figBusLine.getRecordname());
                                    a.add("415");
                                    // In SC a rule is kept only when the voltage name of the
                                    // interval record keyId, not of the figure, contains the
                                    // bean's KVLEVEL. Each check costs two reads in getkV.
                                    if (SystemConfig.getLocalRegion().equals("SC")) {
                                        if (isSameKVLevel(bean, keyId)) {
                                            resultVc.add(a);
                                        }
                                    } else {
                                        resultVc.add(a);
                                    }

                                }
                            }
                        } else if (fig instanceof FigIcon) {
                            FigIcon figBusLine = (FigIcon) fig;
                            IconType icon = figBusLine.getIconType();
                            KeyID keyID = new KeyID(figBusLine.getRecordname());
                            figTableId = keyID.getTableID() + "";
                            if (figTableId != null
                                    && "407".equals(figTableId)) {
                                // The icon's record key is passed as parsed, without
                                // deriveID(null). Only brk_type 2 or 3 adds the 407 rules for that
                                // icon.
                                int int_brk_type = getBrk_typeById(keyID);
                                if (int_brk_type == 2
                                        || int_brk_type == 3
                                ) {
                                    Vector vc = (Vector) map
                                            .get(String.valueOf(407));
                                    if (vc != null) {
                                        for (int m = 0; m < vc.size(); m++) {
                                            Vector vva = new Vector();
                                            PqivBean bean = (PqivBean) vc
                                                    .get(m);
                                            vva.add(bean.getATTR_ID()
                                                    .toString());
                                            vva.add(bean.getDESCR()
                                                    .toString());
                                            vva.add(figBusLine.getRecordname());
                                            vva.add("407");
                                            resultVc.add(vva);
                                        }
                                    }
                                }
                            }
                            // The 407 test above is a separate if, so after it this chain still
                            // checks 419, 417 and 412. A key has only one table id, so at most one
                            // of these adds rows for a given icon.
                            if (figTableId != null
                                    && "419".equals(figTableId)) {
                                Vector vector = (Vector) map
                                        .get(String.valueOf(419));
                                if (vector != null) {
                                    for (int k = 0; k < vector.size(); k++) {
                                        Vector a = new Vector();
                                        PqivBean bean = (PqivBean) vector.get(k);
                                        a.add(bean.getATTR_ID().toString());
                                        a.add(bean.getDESCR().toString());
                                        a.add(figBusLine.getRecordname());
                                        a.add("419");

                                        resultVc.add(a);

                                    }
                                }
                            } else if (figTableId != null
                                    && "417".equals(figTableId)) {
                                Vector vector = (Vector) map
                                        .get(String.valueOf(417));
                                if (vector != null) {
                                    for (int k = 0; k < vector.size(); k++) {
                                        Vector a = new Vector();
                                        PqivBean bean = (PqivBean) vector.get(k);
                                        a.add(bean.getATTR_ID().toString());
                                        a.add(bean.getDESCR().toString());
                                        a.add(figBusLine.getRecordname());
                                        a.add("417");
                                        resultVc.add(a);
                                    }
                                }
                            } else if (figTableId != null
                                    && "412".equals(figTableId)) {
                                Vector vector = (Vector) map
                                        .get(String.valueOf(412));
                                if (vector != null) {
                                    for (int m = 0; m < vector.size(); m++) {
                                        Vector vva = new Vector();
                                        PqivBean bean = (PqivBean) vector.get(m);
                                        vva.add(bean.getATTR_ID().toString());
                                        vva.add(bean.getDESCR().toString());
                                        vva.add(figBusLine.getRecordname());
                                        vva.add("412");
                                        resultVc.add(vva);
                                    }
                                }
                            }

                        } else if (fig instanceof FigEnergyComsumer) {
                            // Energy consumers use the 412 rules, the same as icons of table 412.
                            FigEnergyComsumer figBusLine = (FigEnergyComsumer) fig;
                            String busname = figBusLine.getRecordname();
                            Vector vector = (Vector) map.get(String
                                    .valueOf(412));
                            if (vector != null) {
                                for (int k = 0; k < vector.size(); k++) {
                                    Vector a = new Vector();
                                    PqivBean bean = (PqivBean) vector.get(k);
                                    a.add(bean.getATTR_ID().toString());
                                    a.add(bean.getDESCR().toString());
                                    a.add(figBusLine.getRecordname());

                                    a.add("412");
                                    resultVc.add(a);
                                }
                            }
                        }

                    }
                }
            }
        } else if (keyId.getTableID() == 415
                || keyId.getTableID() == 410
                || keyId.getTableID() == 419
                || keyId.getTableID() == 417
        ) {
            if (map != null) {
                Vector vector = (Vector) map.get(String
                        .valueOf(keyId.getTableID()));
                if (vector != null) {
                    for (int i = 0; i < vector.size(); i++) {
                        Vector a = new Vector();
                        PqivBean bean = (PqivBean) vector.get(i);
                        a.add(bean.getATTR_ID().toString());
                        a.add(bean.getDESCR().toString());
                        if (SystemConfig.getLocalRegion().equals("SC")) {
                            if (keyId.getTableID() == 415) {
                                if (isSameKVLevel(bean, keyId)) {
                                    resultVc.add(a);
                                }
                            } else {
                                resultVc.add(a);
                            }
                        } else {
                            resultVc.add(a);
                        }

                    }
                }
            }
        }
        // The final reorder applies only to keys outside the four table ids above, and only when
        // main equipment is not drawn.
        if (keyId.getTableID() != 415
                && keyId.getTableID() != 410
                && keyId.getTableID() != 419
                && keyId.getTableID() != 417
        ) {

            // 不绘制主设备时，把母线(410)的测点移到末尾
            if (!Is_DrawMainEquip) {
                // Rows tagged "410" in their fourth element move to the end, keeping their
                // relative order. For [A tagged 415, B tagged 410, C tagged 412] the result is [A,
                // C, B]. The j-- step revisits the index that the removal shifted.
                Vector vorV300 = new Vector();
                for (int j = 0; j < resultVc.size(); j++) {
                    Vector q = (Vector) resultVc.get(j);
                    if (q.size() > 3 && q.get(3) != null && "410".equals(q.get(3).toString())) {
                        vorV300.add(q);
                        resultVc.remove(j);
                        j--;
                    }

                }

                for (int k = 0; k < vorV300.size(); k++) {
                    resultVc.add((Vector) vorV300.get(k));
                }

            }


        }
        return resultVc;
    }

    /**
     * Reads pqivMap, which queryArcByBayId fills, and does not call getAllEqiv. Only table id 407
     * produces rows: the 421 rules tagged with the record name of the first FigIcon whose key
     * belongs to table 421.
     */
    public static Vector<NameRule> queryNameRule_arc(String otherId,
                                                     String tableId, List<Fig> figs) {
        Vector resultVc = new Vector();
        KeyID kid = new KeyID(tableId);
        kid = kid.deriveID(null);

        HashMap map = pqivMap;
        System.out
                .println("*******************queryNameRule_arc keyID.getTableID() :"
                        + kid.getTableID());
        if (kid.getTableID() == 407) {

            if (map != null) {
                for (int i = 0; i < figs.size(); i++) {
                    Fig fig = figs.get(i);
                    if (fig instanceof FigIcon) {
                        FigIcon figBusLine = (FigIcon) fig;
                        IconType icon = figBusLine.getIconType();
                        KeyID kid2 = new KeyID(figBusLine.getRecordname());
                        String figTableId = kid2.getTableID() + "";
                        System.out
                                .println("*******************queryNameRule_arc fig的tableId:"
                                        + figTableId);
                        System.out
                                .println("*******************queryNameRule_arc fig的Recordname:"
                                        + figBusLine.getRecordname());
                        if (figTableId != null
                                && "421".equals(figTableId)) {
                            Vector vector = (Vector) map.get(String
                                    .valueOf(421));
                            if (vector != null) {
                                for (int k = 0; k < vector.size(); k++) {
                                    Vector a = new Vector();
                                    PqivBean bean = (PqivBean) vector.get(k);

                                    a.add(bean.getATTR_ID().toString());
                                    a.add(bean.getDESCR().toString());
                                    a.add(figBusLine.getRecordname());
                                    a.add("421");
                                    resultVc.add(a);
                                }
                            }
                            // Returns right after the first matching icon, so a second 421 icon
                            // adds no rows. With a non-null map and no such icon, the loop ends
                            // and the empty Vector is returned.
                            return resultVc;
                        }

                    }
                }
            }
        }

        return resultVc;
    }

    /**
     * Two chained single-value reads: deriveID("bv_id") gives the key of the record's bv_id
     * column, whose value is then turned into a key for that record's name column. The local named
     * bay_id holds the first key and bv_id holds the second. The returned text is that name.
     */
    public static String getkV(String devtabId) {
        String kV = "";
        KeyID bay_id = new KeyID(devtabId).deriveID("bv_id");
        DataUnit du = null;
        String domainID = "local,realtime,scada,null";

        try {

            du = DataClient.RTDBRead(domainID, bay_id);

        } catch (MidLayerAccessException Mid) {
            // 请求错误
            Mid.printStackTrace();
        }
        KeyID bv_id = new KeyID(du.toString()).deriveID("name");
        try {

            du = DataClient.RTDBRead(domainID, bv_id);

        } catch (MidLayerAccessException Mid) {
            // 请求错误
            Mid.printStackTrace();
        }
        kV = du.toString();
        return kV;
    }

    /**
     * 通过间隔号获得间隔是否是母联(单)间隔
     */
    public static boolean isBusConnect(KeyID kid) {
        // True when the breaker's name contains "母联". getBreakerName returns "" rather than null
        // on failure or a missing record, so these cases give false.
        boolean ret = false;
        String name = getBreakerName(kid);
        if (name == null) {
            return ret;
        }
        if (name.indexOf("母联") >= 0) {
            // 如果包含母联，则是母联(单)间隔
            ret = true;
        }
        return ret;
    }

    public static boolean isOutBusLine(KeyID kid) {
        boolean ret = false;
        // The name tested has already been cut after its last '.' by getBusLineName. A name
        // containing "旁母" or "侧母" gives true, and "" gives false.
        String name = getBusLineName(kid);
        if (name.indexOf("旁母") >= 0 || name.indexOf("侧母") >= 0) {
            // 如果包含旁母或侧母，则是旁母
            ret = true;
        }
        return ret;
    }

    /**
     * Name of the busbarsection record, keeping the text after its last '.', for example "st.B1"
     * becomes "B1". A failed read or a missing record gives "".
     */
    public static String getBusLineName(KeyID kid) {
        String domainID = "local,realtime,scada,null";
        Vector vc = null;
        Vector rids = new Vector();
        String name = "";
        rids.add("name");
        try {
            vc = DataClient.RTDBRead(domainID, "busbarsection",// 表名
                    kid.getKeyID(),// 值
                    rids// 字段
            );
        } catch (MidLayerAccessException me) {
            me.printStackTrace();
            return "";
        }
        if (vc.size() > 0) {
            DataUnit d = (DataUnit) vc.get(0);
            name = d.toString();
            name = name.substring(name.lastIndexOf(".") + 1);
            return name;
        } else {
            return "";
        }
    }

    /**
     * 获得线路端名称
     *
     * @param cirId
     * @return
     */
    public static String getCirName(String cirId) {
        // The aclineend record is read with cirId as given, a key string rather than a KeyID. The
        // name is cut after its last '.', and failure or absence gives "".
        String domainID = "local,realtime,scada,null";
        String name = "";
        String rs = "";
        Vector vc = null;
        Vector rids = new Vector();
        rids.add("name");
        try {
            vc = DataClient.RTDBRead(domainID, "aclineend",// 表名
                    cirId,// 值
                    rids// 字段
            );
        } catch (MidLayerAccessException me) {
            me.printStackTrace();
            return rs;
        }
        if (vc.size() > 0) {
            DataUnit d = (DataUnit) vc.get(0);
            name = d.toString();
            name = name.substring(name.lastIndexOf(".") + 1);
            return name;
        } else {
            return rs;
        }
    }

    /**
     * 获得电压等级
     *
     * @param busId
     * @return
     */
    public static String getBusLineKv(KeyID busId) {
        // Returns the bv_id value of the busbarsection, a key as text rather than a voltage name,
        // or "" on failure. queryNameRule_xfmx_busLine uses it as a grouping key.
        String domainID = "local,realtime,scada,null";
        String rs = "";
        Vector vc = null;
        Vector rids = new Vector();
        rids.add("bv_id");
        try {
            vc = DataClient.RTDBRead(domainID, "busbarsection",// 表名
                    busId.getKeyID(),// 值
                    rids// 字段
            );
        } catch (MidLayerAccessException me) {
            me.printStackTrace();
            return rs;
        }
        if (vc.size() > 0) {
            DataUnit d = (DataUnit) vc.get(0);
            rs = d.toString();

            return rs;
        } else {
            return rs;
        }
    }

    /**
     * Full breaker name, with no trimming, or "" on failure or a missing record.
     */
    public static String getBreakerName(KeyID kid) {
        String domainID = "local,realtime,scada,null";
        Vector vc = null;
        Vector rids = new Vector();
        String name = "";
        rids.add("name");
        try {
            vc = DataClient.RTDBRead(domainID, "breaker",// 表名
                    kid.getKeyID(),// 值
                    rids// 字段
            );
        } catch (MidLayerAccessException me) {
            me.printStackTrace();
            return "";
        }
        if (vc.size() > 0) {
            DataUnit d = (DataUnit) vc.get(0);
            name = d.toString();
            return name;
        } else {
            return "";
        }
    }

    /**
     * Returns every 417 rule tagged "417", followed by every 416 rule tagged "416". Each row is
     * [ATTR_ID, DESCR, table id text], and the order within each group is PRI order.
     */
    public static Vector<NameRule> queryNameRule_xfmr(String figTableId) {
        Vector resultVc = new Vector();
        KeyID kId = new KeyID(figTableId);
        kId = kId.deriveID(null);
        HashMap map = getAllEqiv();
        if (map != null) {
            Vector vector = (Vector) map.get(String.valueOf("417"));
            if (vector != null) {
                for (int i = 0; i < vector.size(); i++) {
                    Vector a = new Vector();
                    PqivBean bean = (PqivBean) vector.get(i);
                    a.add(bean.getATTR_ID().toString());
                    a.add(bean.getDESCR().toString());
                    a.add("417");
                    resultVc.add(a);
                }
            }

            vector = (Vector) map.get(String.valueOf("416"));
            if (vector != null) {
                for (int i = 0; i < vector.size(); i++) {
                    Vector a = new Vector();
                    PqivBean bean = (PqivBean) vector.get(i);
                    a.add(bean.getATTR_ID().toString());
                    a.add(bean.getDESCR().toString());
                    a.add("416");
                    resultVc.add(a);
                }
            }

        }
        return resultVc;
    }

    /**
     * Groups bus measurement rows by the bus's bv_id text. For each FigBusLine whose name is not a
     * side bus, every 410 rule gives a row [ATTR_ID, bus name plus DESCR, record name, "410"]. Two
     * buses on the same bv_id with two rules each give one list of four rows.
     */
    public static Map<String, List> queryNameRule_xfmx_busLine(List<Fig> figs) {
        Map map = new HashMap();
        HashMap mapDstbTap = getAllEqiv();
        if (mapDstbTap != null) {

            Vector vectorC = (Vector) mapDstbTap.get(String.valueOf("410"));

            if (vectorC != null) {
                for (int m = 0; m < figs.size(); m++) {

                    Fig fig = figs.get(m);
                    if (fig instanceof FigBusLine) {
                        FigBusLine figBusLine = (FigBusLine) fig;
                        KeyID kId2 = new KeyID(figBusLine.getRecordname());
                        if (!isOutBusLine(kId2)) {// 如果该母线不是旁母
                            List mxCTVcTemp2 = new ArrayList();
                            String kvLevel = getBusLineKv(kId2);
                            // A level already in the map reuses its list, so the rows of a later
                            // bus are appended after those of the earlier bus. A failed bv_id read
                            // groups the bus under the key "".
                            if (map != null && map.get(kvLevel) != null && ((List) map.get(kvLevel)).size() > 0) {
                                mxCTVcTemp2 = (List) map.get(kvLevel);
                            }
                            String linename = getBusLineName(kId2);
                            for (int j = 0; j < vectorC.size(); j++) {
                                Vector vc = null;
                                PqivBean bean = (PqivBean) vectorC.get(j);
                                vc = new Vector();
                                vc.add(bean.getATTR_ID().toString());
                                vc.add(linename + bean.getDESCR().toString());
                                vc.add(figBusLine.getRecordname());
                                vc.add("410");
                                mxCTVcTemp2.add(vc);
                            }
                            map.put(kvLevel, mxCTVcTemp2);
                        }
                    }
                }
            }
        }
        return map;
    }

    /**
     * 返回当前线段的名称
     *
     * @param figTableId
     * @return
     */
    public static Vector<NameRule> queryNameRule_ln(String figTableId) {
        // Returns the 415 rules as [ATTR_ID, DESCR] rows, but only when the key's table id is 415.
        // Any other key returns an empty Vector.
        Vector resultVc = new Vector();
        KeyID kId = new KeyID(figTableId);
        kId = kId.deriveID(null);
        HashMap map = getAllEqiv();
        if (kId.getTableID() == 415) {
            if (map != null) {
                Vector vector = (Vector) map.get(String.valueOf(415));
                if (vector != null) {
                    for (int i = 0; i < vector.size(); i++) {
                        Vector a = new Vector();
                        PqivBean bean = (PqivBean) vector.get(i);
                        a.add(bean.getATTR_ID().toString());
                        a.add(bean.getDESCR().toString());
                        resultVc.add(a);
                    }
                }
            }
        }
        return resultVc;
    }

    /**
     * Builds, once per process, a map from DEV_TAB_ID (as text) to a Vector of PqivBean for all
     * gdi_namerule rows with FLAG=1. Every id returned by getAlldev_ids gets a key. If none of an
     * id's rows has FLAG=1, its Vector is empty. If either query fails, this call returns null
     * and leaves the cache unset, so a later call queries again. The counts are printed on every
     * call that returns the map, cached or not.
     */
    public static HashMap getAllEqiv() {
        // allPqiv becomes a non-null empty map before the queries run, and both failure paths set
        // it back to null.
        if (allPqiv == null) {
            allPqiv = new HashMap();
            Vector rtnColumns = new Vector();
            String sql = "";
            sql = "select DEV_TAB_ID, ATTR_ID, DESCR,KVLEVEL,TYPE,PRI  from  EMS.gdi_namerule@o2000 where FLAG=1 order by pri";
            try {
                rtnColumns = DataClient.RDBCommand(DomainManager
                        .getLocalDomain(), Context.REALTIME, sql, (Vector) null);

            } catch (MidLayerAccessException mlae) {
                System.out.println("MidLayerAccessException found: "
                        + mlae.getMessage());
                allPqiv = null;
                return null;
            }
            // Re-sorts the rows by PRI at column 5 parsed as an integer, so 2 comes before 10.
            // Collections.sort is stable, so rows with equal PRI keep the order the query
            // returned. A PRI that is not an integer makes parseInt throw.
            Collections.sort(rtnColumns, new Comparator<Vector>() {
                @Override
                public int compare(Vector o1, Vector o2) {
                    if (Integer.parseInt(o1.get(5).toString()) > Integer
                            .parseInt(o2.get(5).toString())) {
                        return 1;
                    } else if (Integer.parseInt(o1.get(5)
                            .toString()) < Integer.parseInt(o2.get(5)
                            .toString())) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });
            // This first call fills DEV_TAB_IDs. The loop condition calls getAlldev_ids again on
            // every pass, but after the first success it returns the cached list without a query.
            if (getAlldev_ids() == null) {
                allPqiv = null;
                return null;
            }
            // Each DEV_TAB_ID scans all rows, so the cost is ids times rows. The loop reads the
            // DEV_TAB_IDs field directly, which works because the getAlldev_ids() call above
            // fills it. Within one id the beans keep the PRI order: rows (415, PRI
            // 10) and (415, PRI 2) give the "415" Vector PRI 2 first.
            for (int j = 0; j < getAlldev_ids().size(); j++) {
                Vector row = new Vector();
                for (int i = 0; i < rtnColumns.size(); i++) {
                    if (DEV_TAB_IDs.get(j).toString().equals(
                            ((Vector) rtnColumns.get(i)).get(0).toString())) {
                        PqivBean ge = new PqivBean();
                        ge.setATTR_ID(((Vector) rtnColumns.get(i)).get(1)
                                .toString());
                        ge.setDESCR(((Vector) rtnColumns.get(i)).get(2)
                                .toString());
                        ge.setKVLEVEL(((Vector) rtnColumns.get(i)).get(3)
                                .toString());
                        ge.setTYPE(((Vector) rtnColumns.get(i)).get(4)
                                .toString());
                        row.add(ge);
                    }
                }

                allPqiv.put(DEV_TAB_IDs.get(j).toString(), row);
            }

        }
        System.out.println("设备号数量：" + DEV_TAB_IDs.size());
        for (Object o : DEV_TAB_IDs) {
            System.out.println(String.valueOf(o));
        }
        System.out.println("设备数量：" + allPqiv.size());
        return allPqiv;
    }

    /**
     * Distinct DEV_TAB_ID values of gdi_namerule, cached in DEV_TAB_IDs. A failed query returns
     * null and leaves the list unset, so a later call queries again. Unlike getAllEqiv, this
     * query has no FLAG
     * filter.
     */
    private static List getAlldev_ids() {
        // The list is set before the query and reset to null on failure, so only a successful load
        // is cached. An empty query result is cached as an empty list.
        if (DEV_TAB_IDs == null) {
            DEV_TAB_IDs = new ArrayList();
            Vector rtnColumns = new Vector();
            String sql = "select DEV_TAB_ID from EMS.gdi_namerule@o2000 group by DEV_TAB_ID";
            try {
                rtnColumns = DataClient.RDBCommand(DomainManager
                        .getLocalDomain(), Context.REALTIME, sql, (Vector) null);

            } catch (MidLayerAccessException mlae) {
                System.out.println("MidLayerAccessException found: "
                        + mlae.getMessage());
                DEV_TAB_IDs = null;
                return null;
            }
            for (int j = 0; j < rtnColumns.size(); j++) {
                DEV_TAB_IDs.add(((Vector) rtnColumns.get(j)).get(0).toString());
            }
        }

        return DEV_TAB_IDs;
    }

    /**
     * 查询开关间隔Map&lt;"PQIV.TYPE",PqivBeans&gt;
     *
     * @param figTableId    图元Table ID
     * @param figRecordname 图元实例ID
     * @return
     */
    public static HashMap queryArcByBayId(String figTableId, String figRecordname) {
        // Replaces pqivMap with a new map before any read, so a failed row read leaves an empty
        // map, and queryNameRule_arc then finds no "421" entry. Each row of the arc table in the
        // bay becomes a PqivBean with its id as ATTR_ID and a unit-tagged name as DESCR.
        // figTableId is only printed.
        System.out.println("*******************开关间隔图查询queryArcByBayId_tbid为："
                + figTableId);
        System.out
                .println("*******************开关间隔图查询queryArcByBayId_id为："
                        + figRecordname);

        pqivMap = new HashMap();
        Vector pqivBeans = new Vector();

        String domainID = "local,realtime,scada,null";
        KeyID kId = new KeyID(figRecordname);
        kId = kId.deriveID(null);

        // 请求消息内容
        Vector requestCols = new Vector();
        // 查询表名
        requestCols.add("table_name_eng");

        Vector rows = null;
        try {
            // The arc table name comes from sys_table_info for table_id 436, and the first
            // returned row is used.
            rows = DataClient.RTDBRead(domainID, "sys_table_info", requestCols,
                    "table_id", "436");
        } catch (MidLayerAccessException mae) {
            mae.printStackTrace();
        }
        String tableName = ((Vector) rows.get(0)).get(0).toString();

        Vector retColNames = new Vector();
        retColNames.add("id");
        retColNames.add("name");

        String bayKeyId = kId.getKeyID();
        System.out
                .println("*******************开关间隔图查询所内消弧间隔ID为：" + bayKeyId);
        System.out.println("*******************queryArcByBayId_tableName："
                + tableName);
        try {
            rows = DataClient.RTDBRead(domainID, tableName, retColNames,
                    "bay_id", bayKeyId);

            System.out.println("*******************queryArcByBayId_vector长度："
                    + rows.size());
            for (int i = 0; i < rows.size(); i++) {
                PqivBean bean = new PqivBean();
                bean.setATTR_ID(((Vector) rows.get(i)).get(0).toString());
                String arcName = getArcInfoName(((Vector) rows.get(i)).get(1)
                        .toString());
                bean.setDESCR(arcName);
                pqivBeans.add(bean);
            }
            pqivMap.put("421", pqivBeans);
        } catch (MidLayerAccessException me) {
            me.printStackTrace();
        }

        return pqivMap;
    }

    /**
     * Keeps the text after the later of the last '.' and the last '/'. For "a.b/c" the indexes are
     * 1 and 3, so the result is "c". The shortened text must not be empty, since substring(-1)
     * would then throw when its last character is taken.
     */
    private static String getArcInfoName(String name) {
        String ret = "";
        int poi = 0;
        poi = name.lastIndexOf(".");
        if (poi < name.lastIndexOf("/")) {
            poi = name.lastIndexOf("/");
        }
        ret = name.substring(poi + 1);
        poi=ret.length();
        String wei = ret.substring(poi - 1);
        System.out.println("************getArcInfoName name :" + ret);
        System.out.println("************getArcInfoName wei :" + wei);

        // The order of the checks sets the result: one exact phrase becomes "档位"; then a last
        // character of "流" appends "(A)" and a last character of "压" appends "(V)". Only names
        // that pass these checks and contain "消弧" or "所内" reach the list below.
        if (ret.indexOf("所内消弧-消弧线圈") != -1) {
            return "档位";
        }
        if (wei.equals("流")) {
            return ret + "(A)";
        }
        if (wei.equals("压")) {
            return ret + "(V)";
        } else if ((ret.indexOf("消弧") != -1) || (ret.indexOf("所内") != -1)) {
            // Each listed substring appends its unit. Entries that overlap, such as "所内变电压UA"
            // inside "所内变电压UAB", all give "(V)", so the order of this list does not change the
            // result. Unlisted names come back without a unit.
            if (ret.indexOf("消弧线圈位移电压") != -1) {
                return ret + "(V)";
            } else if (ret.indexOf("消弧线圈零序电压") != -1) {
                return ret + "(V)";
            } else if (ret.indexOf("消弧零压") != -1) {
                return ret + "(V)";
            } else if (ret.indexOf("所内变电压UA") != -1) {
                return ret + "(V)";
            } else if (ret.indexOf("所内变电压UB") != -1) {
                return ret + "(V)";
            } else if (ret.indexOf("所内变电压UC") != -1) {
                return ret + "(V)";
            }
            else if (ret.indexOf("所内变电压UAB") != -1) {
                return ret + "(V)";
            } else if (ret.indexOf("所内变电压UBC") != -1) {
                return ret + "(V)";
            } else if (ret.indexOf("所内变电压UAC") != -1) {
                return ret + "(V)";
            } else if (ret.indexOf("所内变A相电压") != -1) {
                return ret + "(V)";
            } else if (ret.indexOf("所内变B相电压") != -1) {
                return ret + "(V)";
            } else if (ret.indexOf("所内变C相电压") != -1) {
                return ret + "(V)";
            }
            else if (ret.indexOf("消弧线圈电感电流") != -1) {
                return ret + "(A)";
            } else if (ret.indexOf("消弧线圈电容电流") != -1) {
                return ret + "(A)";
            } else if (ret.indexOf("消弧线圈零序电流") != -1) {
                return ret + "(A)";
            } else if (ret.indexOf("消弧线圈残流") != -1) {
                return ret + "(A)";
            } else if (ret.indexOf("消弧零流") != -1) {
                return ret + "(A)";
            } else if (ret.indexOf("消弧线圈残余电流") != -1) {
                return ret + "(A)";
            }
            else if (ret.indexOf("所内变380V侧IA") != -1) {
                return ret + "(A)";
            } else if (ret.indexOf("所内变380V侧IB") != -1) {
                return ret + "(A)";
            } else if (ret.indexOf("所内变380V侧IC") != -1) {
                return ret + "(A)";
            }
        }
        return ret;
    }

    /**
     * 通过变压器的Id,查找其绕组(按绕组类型排序)
     *
     * @param kId
     * @return
     */
    public static Vector queryXfmrsById(String kId) {
        // Returns one [id, name, wind_type, bv_id] row per winding whose tr_id equals the
        // normalised key, ordered by wind_type as an integer. Wind types 2, 0 and 1 come back as
        // 0, 1 and 2.
        String domainID = "local,realtime,scada,null";
        KeyID kid = new KeyID(kId);
        kid = kid.deriveID(null);
        Vector masterVc = new Vector();
        Vector retColNames = new Vector();
        retColNames.add("id");
        retColNames.add("name");
        retColNames.add("wind_type");
        retColNames.add("bv_id");
        Vector realVc = new Vector();
        try {
            realVc = DataClient.RTDBRead(domainID, "transformerwinding",
                    retColNames, "tr_id", kid.getKeyID());

            for (int i = 0; i < realVc.size(); i++) {
                Vector nextVc = new Vector();
                nextVc.add(((DataUnit) ((Vector) realVc.get(i)).get(0))
                        .toString());
                nextVc.add(((DataUnit) ((Vector) realVc.get(i)).get(1))
                        .toString());
                nextVc.add(((DataUnit) ((Vector) realVc.get(i)).get(2))
                        .toString());
                nextVc.add(((DataUnit) ((Vector) realVc.get(i)).get(3))
                        .toString());
                masterVc.add(nextVc);
            }
        } catch (MidLayerAccessException me) {
            me.printStackTrace();
        }
        Collections.sort(masterVc, new Comparator<Vector>() {
            @Override
            public int compare(Vector o1, Vector o2) {
                // wind_type must parse as an integer, or the sort throws. The subtraction is exact
                // for small values such as winding type codes.
                Integer s1 = Integer.parseInt(o1.get(2).toString());
                Integer s2 = Integer.parseInt(o2.get(2).toString());
                return s1 - s2;
            }
        });
        return masterVc;
    }

    /**
     * Unlike queryXfmrsById, this returns a flat Vector: name, wind_type and bv_id are appended
     * for each winding whose id matches. A single match gives three elements, and a failed read
     * gives an empty Vector.
     */
    public static Vector queryTransWindInfo(String kId) {
        String domainID = "local,realtime,scada,null";
        KeyID kid = new KeyID(kId);
        kid = kid.deriveID(null);
        Vector masterVc = new Vector();
        Vector retColNames = new Vector();
        retColNames.add("name");
        retColNames.add("wind_type");
        retColNames.add("bv_id");
        Vector realVc = new Vector();
        try {
            realVc = DataClient.RTDBRead(domainID, "transformerwinding",
                    retColNames, "id", kid.getKeyID());

            for (int i = 0; i < realVc.size(); i++) {
                masterVc.add(((DataUnit) ((Vector) realVc.get(i)).get(0))
                        .toString());
                masterVc.add(((DataUnit) ((Vector) realVc.get(i)).get(1))
                        .toString());
                masterVc.add(((DataUnit) ((Vector) realVc.get(i)).get(2))
                        .toString());
            }
        } catch (MidLayerAccessException me) {
            me.printStackTrace();
        }
        return masterVc;
    }

    /**
     * 获取间隔下的断路器或线路等RecordName
     *
     * @param figTableId
     * @param figRecordname
     * @return
     */
    public static Vector queryBreakersOrLnByBayId(String figTableId,
                                                  String figRecordname) {
        // figTableId names the table through sys_table_info, and the rows of that table in the bay
        // (bay_id equal to the normalised key) become [id, name] pairs. The first table-name row
        // is used.
        String domainID = "local,realtime,scada,null";
        KeyID kId = new KeyID(figRecordname);
        kId = kId.deriveID(null);

        // 请求消息内容
        Vector requestCols = new Vector();
        // 查询表名
        requestCols.add("table_name_eng");

        Vector rows = null;
        try {
            rows = DataClient.RTDBRead(domainID, "sys_table_info", requestCols,
                    "table_id", figTableId);
        } catch (MidLayerAccessException mae) {
            mae.printStackTrace();
        }
        String tableName = ((Vector) rows.get(0)).get(0).toString();

        Vector breakersOrLns = new Vector();
        Vector retColNames = new Vector();
        retColNames.add("id");
        retColNames.add("name");
        Vector realVc = new Vector();
        try {
            realVc = DataClient.RTDBRead(domainID, tableName, retColNames,
                    "bay_id", kId.getKeyID());

            for (int i = 0; i < realVc.size(); i++) {
                Vector breakersOrLn = new Vector();

                breakersOrLn.add(((DataUnit) ((Vector) realVc.get(i)).get(0))
                        .toString());
                breakersOrLn.add(((DataUnit) ((Vector) realVc.get(i)).get(1))
                        .toString());
                breakersOrLns.add(breakersOrLn);
            }
        } catch (MidLayerAccessException me) {
            me.printStackTrace();
        }

        return breakersOrLns;
    }

    /**
     * 获得所有的关联的ID(断路器或隔离开关)
     *
     * @param tableName
     * @param otherKeyID
     * @return
     */
    public static Vector getDevicesABC(String tableName, String otherKeyID) {
        // Reads the id and name of every record of tableName in the same bay as otherKeyID, sorted
        // by id text. Each name is then replaced in place by a short number. If getBayId fails,
        // the filter value is "".
        String domainID = "local,realtime,scada,null";
        // 只关联本间隔的设备
        String bayId = getBayId(otherKeyID);
        Vector rids = new Vector();
        rids.add("id");
        rids.add("name");
        Vector vc = new Vector();
        try {
            vc = DataClient.RTDBRead(domainID, tableName, rids, "bay_id", bayId);
        } catch (MidLayerAccessException me) {
            me.printStackTrace();
        }
        // Sorting compares id text, so "10" sorts before "9".
        Collections.sort(vc, new Comparator<Vector>() {
            @Override
            public int compare(Vector o1, Vector o2) {
                return o1.get(0).toString().compareTo(o2.get(0).toString());
            }

        });
        for (int i = 0; i < vc.size(); i++) {
            Vector lin = (Vector) vc.get(i);
            String name = lin.get(1).toString();

            if (tableName.equals("breaker")) {
                if (SystemConfig.getLocalRegion().equals("LJ")) {
                    name = name.substring(name.lastIndexOf(".") + 1);
                } else {
                    // The last match wins. For a breaker named "L2 215A", the pattern matches "2"
                    // and then "215A", so "215A" is kept. A name with no digits becomes "".
                    Pattern p = Pattern.compile("[0-9]+[a-zA-Z]*[0-9]*");// 约束条件
                    Matcher m = p.matcher(name);
                    name = "";
                    while (m.find()) {
                        name = m.group();
                    }

                }
            } else if (tableName.equals("disconnector")) {
                if (SystemConfig.getLocalRegion().equals("LJ")) {
                    name = name.substring(name.lastIndexOf(".") + 1);
                } else {
                    // The disconnector pattern also allows one '-' after the leading digits, so
                    // "ab 2011-3" gives "2011-3".
                    Pattern p = Pattern.compile("[0-9]+-?[a-zA-Z]*[0-9]*");// 约束条件
                    Matcher m = p.matcher(name);
                    name = "";
                    while (m.find()) {
                        name = m.group();
                    }
                }
            } else {
                // Tables other than breaker and disconnector get an empty name.
                name = "";
            }
            // Index 1 of the row is overwritten with a plain String, replacing the DataUnit, so
            // callers see mixed element types in each row.
            lin.setElementAt(name, 1);

        }

        return vc;
    }

    public static Vector getBusInfos(String tableName, String otherKeyID) {
        String domainID = "local,realtime,scada,null";

        KeyID kid = new KeyID(otherKeyID);
        kid = kid.deriveID(null);

        Vector rids = new Vector();
        rids.add("id");
        rids.add("name");

        Vector buses = new Vector();
        try {
            // Returns the raw [id, name] DataUnit rows of tableName in the bay, or an empty Vector
            // when the read fails.
            buses = DataClient.RTDBRead(domainID, tableName, rids, "bay_id",
                    kid.getKeyID());
        } catch (MidLayerAccessException me) {
            me.printStackTrace();
        }

        return buses;
    }

    public static Vector getBusMeasures() {
        //获取所有的母线电压(PT)测点信息
        Vector busMeasureVC = new Vector();
        // The 410 rules as [ATTR_ID, DESCR] rows in PRI order. The result is empty when the map
        // cannot be built or has no 410 entry.
        HashMap map = getAllEqiv();

        if (map != null) {
            Vector vector = (Vector) map.get(String.valueOf("410"));

            if (vector != null) {
                for (int i = 0; i < vector.size(); i++) {
                    Vector a = new Vector();
                    PqivBean bean = (PqivBean) vector.get(i);
                    a.add(bean.getATTR_ID().toString());
                    a.add(bean.getDESCR().toString());
                    busMeasureVC.add(a);
                }
            }
        }

        return busMeasureVC;
    }

    public static Vector getTapInfo(String otherKeyID) {
        String domainID = "local,realtime,scada,null";
        Vector rids = new Vector();
        rids.add("id");
        rids.add("wind_type");

        Vector tapInfoVc = new Vector();
        try {
            // Raw [id, wind_type] rows of windings whose bay_id equals otherKeyID as given, with
            // no normalisation.
            tapInfoVc = DataClient.RTDBRead(domainID, "transformerwinding",
                    rids, "bay_id", otherKeyID);
        } catch (MidLayerAccessException me) {
            me.printStackTrace();
        }
        return tapInfoVc;
    }

    /**
     * 通过间隔ID,查询电流等量测(如yc测点)
     *
     * @param otherKeyID
     * @return
     */
    public static Vector queryCurrentMeasure(String otherKeyID) {
        // Measure rows [id, name] of the bay of the normalised key, sorted by name text. A failed
        // read gives an empty Vector.
        KeyID otherKid = new KeyID(otherKeyID);
        otherKid = otherKid.deriveID(null);

        String domainID = "local,realtime,scada,null";
        Vector rids = new Vector();
        Vector vc = new Vector();

        rids.add("id");
        rids.add("name");

        Vector filterColNames = new Vector();
        filterColNames.add("bay_id");

        Vector filterValues = new Vector();
        filterValues.add(otherKid.getKeyID());

        try {
            vc = DataClient.RTDBRead(domainID, "measure", rids,
                    filterColNames, filterValues);
        } catch (MidLayerAccessException me) {
            me.printStackTrace();
        }

        Collections.sort(vc, new Comparator<Vector>() {
            @Override
            public int compare(Vector o1, Vector o2) {
                return o1.get(1).toString().compareTo(o2.get(1).toString());
            }
        });

        return vc;
    }

    /**
     * Id of the first winding whose bay_id equals brId and whose wind_type equals windType, both
     * passed as given. It returns "" when none match or the read fails.
     */
    public static String getHighWindId(String brId, String windType) {
        String domainID = "local,realtime,scada,null";
        Vector rids = new Vector();
        Vector vc = new Vector();

        rids.add("id");

        Vector filterColNames = new Vector();
        filterColNames.add("bay_id");
        filterColNames.add("wind_type");

        Vector filterValues = new Vector();
        filterValues.add(brId);
        filterValues.add(windType);

        try {
            vc = DataClient.RTDBRead(domainID, "transformerwinding", rids,
                    filterColNames, filterValues);
        } catch (MidLayerAccessException me) {
            me.printStackTrace();
        }

        if (vc.size() > 0) {
            DataUnit dt = (DataUnit) ((Vector) vc.get(0)).get(0);
            return dt.toString();
        }

        return "";
    }

    /**
     * 开关间隔图用：查询该间隔所有的设备ID
     *
     * @param tableId
     * @param keyValue
     * @return 该间隔所有的设备ID
     */
    public static Vector<Vector<String>> queryAllEquipId(String tableId,
                                                         String keyValue) {
        // Returns [id, name] pairs for an interval. Table id 416 gives one pair per winding, in
        // wind_type order. Table id 407 gives keyValue's record, or the interval record itself
        // when keyValue is null, and any other table gives the record itself. Any failed read
        // returns null and discards the pairs collected so far.
        String domainID = "local,realtime,scada,null";
        // 返回结果
        Vector<Vector<String>> allEquipId = new Vector<Vector<String>>();
        KeyID selfKid = new KeyID(tableId);
        selfKid = selfKid.deriveID(null);
        try {
            if (selfKid.getTableID() == 416) {
                Vector pqivIds = queryXfmrsById(tableId);
                Vector retColNames = new Vector();
                retColNames.add("name");
                for (int i = 0; i < pqivIds.size(); i++) {

                    KeyID pqivKey = new KeyID((String) ((Vector) pqivIds.get(i)).get(0));
                    pqivKey = pqivKey.deriveID(null);

                    // 查询
                    Vector vector = DataClient.RTDBRead(domainID,
                            "transformerwinding", pqivKey.getKeyID(),
                            retColNames);
                    // The winding's name is read again by key, and the first element of the flat
                    // column Vector is the name.
                    String name = ((DataUnit) vector.get(0)).toString();

                    Vector tidIdAttr = new Vector();
                    tidIdAttr.add(((Vector) pqivIds.get(i)).get(0));
                    tidIdAttr.add(name);
                    allEquipId.add(tidIdAttr);

                }

            } else if (selfKid.getTableID() == 407) {
                getBrk_typeById(new KeyID(tableId)
                        .deriveID(null));
                if (keyValue != null) {
                    // The single-value RTDBRead overload takes a column key and returns one
                    // DataUnit, here the name column of keyValue's record.
                    String name = (DataClient.RTDBRead(domainID,
                            new KeyID(keyValue.toString()).deriveID("name"))).toString();

                    Vector tidIdAttr = new Vector();
                    tidIdAttr.add(keyValue.toString());
                    tidIdAttr.add(name);
                    allEquipId.add(tidIdAttr);
                } else {
                    String name = (DataClient.RTDBRead(domainID,
                            selfKid.deriveID("name"))).toString();

                    Vector tidIdAttr = new Vector();
                    tidIdAttr.add(selfKid.getKeyID());
                    tidIdAttr.add(name);
                    allEquipId.add(tidIdAttr);
                }

            } else {
                String name = (DataClient.RTDBRead(domainID,
                        selfKid.deriveID("name"))).toString();

                Vector tidIdAttr = new Vector();
                tidIdAttr.add(selfKid.getKeyID());
                tidIdAttr.add(name);
                allEquipId.add(tidIdAttr);
            }
        } catch (MidLayerAccessException me) {
            System.out.println("MidLayerAccessException found: "
                    + me.getMessage());
            return null;
        }

        return allEquipId;
    }

    /**
     * Signals of the device with flags "0" and pnt_type equal to queryRealEleValue(), checked
     * again in memory, with shortened names and sorted by code. Unlike the grouped queries, the
     * result is one flat Vector of Relaysig.
     */
    public static Vector<Relaysig> queryYBRelaysigByDevId(String idKey) {
        String domainID = "local,realtime,scada,null";

        KeyID kid = new KeyID(idKey);
        kid = kid.deriveID(null);

        Vector<Relaysig> resultVc = new Vector<Relaysig>();

        Vector retColNames = new Vector();
        retColNames.add("id");
        retColNames.add("code");
        retColNames.add("name");
        retColNames.add("pri_flags");
        retColNames.add("devtype");
        if (IS_WITH_BAY_ID) {
            retColNames.add("bay_id");
        } else {
            retColNames.add("oo_dev");
        }
        retColNames.add("pnt_type");
        Vector filterColNames = new Vector();
        if (IS_WITH_BAY_ID) {
            filterColNames.add("bay_id");
        } else {
            filterColNames.add("oo_dev");
        }
        filterColNames.add("pnt_type");
        filterColNames.add("flags");
        Vector filterValues = new Vector();
        filterValues.add(kid.getKeyID());

        filterValues.add(queryRealEleValue());
        filterValues.add("0");// 过滤强制(都不画的)flags='0'的保护信号
        Vector realVc = new Vector();
        try {
            realVc = DataClient.RTDBRead(domainID, "relaysig", retColNames,
                    filterColNames, filterValues);

            for (int i = 0; i < realVc.size(); i++) {
                String id = new KeyID(((DataUnit) ((Vector) realVc.get(i))
                        .get(5)).toString()).deriveID(null).getKeyID();
                String type = ((DataUnit) ((Vector) realVc.get(i)).get(6))
                        .toString();
                if (id.equals(kid.getKeyID())
                        && type.equals(queryRealEleValue())) {
                    Relaysig rs = new Relaysig();
                    rs.setId(((DataUnit) ((Vector) realVc.get(i)).get(0))
                            .toString());
                    rs.setCode(((DataUnit) ((Vector) realVc.get(i)).get(1))
                            .toString());
                    StringBuffer signalName = new StringBuffer(
                            ((DataUnit) ((Vector) realVc.get(i)).get(2))
                                    .toString());

                    // FJ and SY keep the text after the last '.'. Other regions use the default
                    // rule: cut after the last '/', then remove the first '.'.
                    if (SystemConfig.getLocalRegion().equals("FJ")) {
                        signalName = new StringBuffer(signalName
                                .substring(signalName.lastIndexOf(".") + 1));

                    } else if (SystemConfig.getLocalRegion().equals("SY")) {
                        signalName = new StringBuffer(signalName
                                .substring(signalName.lastIndexOf(".") + 1));
                    } else {
                        if (signalName.lastIndexOf("/") != -1) {
                            signalName = new StringBuffer(signalName
                                    .substring(signalName.lastIndexOf("/") + 1));
                        }
                        int poi = signalName.toString().indexOf('.');
                        if (poi != -1) {
                            signalName = new StringBuffer(signalName
                                    .substring(0, poi)
                                    + signalName.substring(poi + 1));
                        }
                    }
                    rs.setName(signalName.toString());
                    rs
                            .setPri_flags(((DataUnit) ((Vector) realVc.get(i))
                                    .get(3)).toString());
                    rs.setDevtype(((DataUnit) ((Vector) realVc.get(i)).get(4))
                            .toString());
                    rs.setPnt_type(((DataUnit) ((Vector) realVc.get(i)).get(6))
                            .toString());
                    resultVc.add(rs);
                }
            }
            Collections.sort(resultVc, new Comparator() {

                @Override
                public int compare(Object o1, Object o2) {
                    String code1 = ((Relaysig) o1).getCode();
                    String code2 = ((Relaysig) o2).getCode();

                    if (code1.equals("") || code2.equals("")) {
                        // 如果两个Code有任意一个没有 按照名称排序
                        return o1.toString().toLowerCase().compareTo(
                                o2.toString().toLowerCase());
                    }

                    return code1.toLowerCase().compareTo(code2.toLowerCase());
                }
            });
        } catch (MidLayerAccessException me) {
            me.printStackTrace();
        }
        return resultVc;
    }

    /**
     * 得到TXZT方案中被关联的对象
     *
     * @param idKey
     * @return
     */
    public static Vector<Relaysig> queryTXZTRelaysigByDevId(String idKey) {
        // Same as queryYBRelaysigByDevId but for pnt_type equal to queryRealSixValue(). FJ and SY
        // keep the text after the last '.', and other regions use the default rule.
        String domainID = "local,realtime,scada,null";

        KeyID kid = new KeyID(idKey);
        kid = kid.deriveID(null);

        Vector<Relaysig> resultVc = new Vector<Relaysig>();

        Vector retColNames = new Vector();
        retColNames.add("id");
        retColNames.add("code");
        retColNames.add("name");
        retColNames.add("pri_flags");
        retColNames.add("devtype");
        if (IS_WITH_BAY_ID) {
            retColNames.add("bay_id");
        } else {
            retColNames.add("oo_dev");
        }
        retColNames.add("pnt_type");
        Vector filterColNames = new Vector();
        if (IS_WITH_BAY_ID) {
            filterColNames.add("bay_id");
        } else {
            filterColNames.add("oo_dev");
        }
        filterColNames.add("pnt_type");
        filterColNames.add("flags");
        Vector filterValues = new Vector();
        filterValues.add(kid.getKeyID());

        // 筛选出通信中断类型
        filterValues.add(queryRealSixValue());
        filterValues.add("0");
        Vector realVc = new Vector();
        try {
            realVc = DataClient.RTDBRead(domainID, "relaysig", retColNames,
                    filterColNames, filterValues);
            for (int i = 0; i < realVc.size(); i++) {
                String id = new KeyID(((DataUnit) ((Vector) realVc.get(i))
                        .get(5)).toString()).deriveID(null).getKeyID();
                String type = ((DataUnit) ((Vector) realVc.get(i)).get(6))
                        .toString();
                if (id.equals(kid.getKeyID())
                        && type.equals(queryRealSixValue())) {
                    Relaysig rs = new Relaysig();
                    rs.setId(((DataUnit) ((Vector) realVc.get(i)).get(0))
                            .toString());
                    rs.setCode(((DataUnit) ((Vector) realVc.get(i)).get(1))
                            .toString());
                    StringBuffer signalName = new StringBuffer(
                            ((DataUnit) ((Vector) realVc.get(i)).get(2))
                                    .toString());
                    if (SystemConfig.getLocalRegion().equals("FJ")) {
                        signalName = new StringBuffer(signalName
                                .substring(signalName.lastIndexOf(".") + 1));

                    } else if (SystemConfig.getLocalRegion().equals("SY")) {
                        signalName = new StringBuffer(signalName
                                .substring(signalName.lastIndexOf(".") + 1));
                    } else {

                        if (signalName.lastIndexOf("/") != -1) {
                            signalName = new StringBuffer(signalName
                                    .substring(signalName.lastIndexOf("/") + 1));
                        }

                        int r = signalName.toString().indexOf('.');
                        if (r != -1) {
                            signalName = new StringBuffer(signalName
                                    .substring(0, r)
                                    + signalName.substring(r + 1));
                        }
                    }
                    rs.setName(signalName.toString());
                    rs
                            .setPri_flags(((DataUnit) ((Vector) realVc.get(i))
                                    .get(3)).toString());
                    rs.setDevtype(((DataUnit) ((Vector) realVc.get(i)).get(4))
                            .toString());
                    rs.setPnt_type(((DataUnit) ((Vector) realVc.get(i)).get(6))
                            .toString());
                    resultVc.add(rs);
                }
            }
            Collections.sort(resultVc, new Comparator() {

                @Override
                public int compare(Object o1, Object o2) {
                    String code1 = ((Relaysig) o1).getCode();
                    String code2 = ((Relaysig) o2).getCode();

                    if (code1.equals("") || code2.equals("")) {
                        // 如果两个Code有任意一个没有 按照名称排序
                        return o1.toString().toLowerCase().compareTo(
                                o2.toString().toLowerCase());
                    }

                    return code1.toLowerCase().compareTo(code2.toLowerCase());
                }
            });
        } catch (MidLayerAccessException me) {
            me.printStackTrace();
        }
        return resultVc;
    }

    /**
     * 查询遥报类型为告警直传的保护信号
     *
     * @param devKey
     * @return
     */
    public static Vector<Relaysig> queryYFJDRelaysigByDevId(String devKey) {
        // Same as queryYBRelaysigByDevId but for pnt_type equal to queryRealSevValue(). Here FJ,
        // SC and SY keep the text after the last '.'.
        String domainID = "local,realtime,scada,null";

        KeyID id = new KeyID(devKey);
        id = id.deriveID(null);

        Vector<Relaysig> resultVector = new Vector<Relaysig>();

        Vector retColNames = new Vector();
        retColNames.add("id");
        retColNames.add("code");
        retColNames.add("name");
        retColNames.add("pri_flags");
        retColNames.add("devtype");
        if (IS_WITH_BAY_ID) {
            retColNames.add("bay_id");
        } else {
            retColNames.add("oo_dev");
        }
        retColNames.add("pnt_type");
        Vector filterColNames = new Vector();
        if (IS_WITH_BAY_ID) {
            filterColNames.add("bay_id");
        } else {
            filterColNames.add("oo_dev");
        }
        filterColNames.add("pnt_type");
        filterColNames.add("flags");
        Vector filterValues = new Vector();
        filterValues.add(id.getKeyID());

        // 遥报值为 告警直传
        filterValues.add(queryRealSevValue());
        filterValues.add("0");// 过滤强制(都不画的)flags='0'的保护信号
        Vector realVc = new Vector();
        try {
            realVc = DataClient.RTDBRead(domainID, "relaysig", retColNames,
                    filterColNames, filterValues);
            for (int i = 0; i < realVc.size(); i++) {
                String id1 = new KeyID(((DataUnit) ((Vector) realVc.get(i))
                        .get(5)).toString()).deriveID(null).getKeyID();
                String type = ((DataUnit) ((Vector) realVc.get(i)).get(6))
                        .toString();
                if (id1.equals(id.getKeyID())
                        && type.equals(queryRealSevValue())) {
                    Relaysig rs = new Relaysig();
                    rs.setId(((DataUnit) ((Vector) realVc.get(i)).get(0))
                            .toString());
                    rs.setCode(((DataUnit) ((Vector) realVc.get(i)).get(1))
                            .toString());
                    StringBuffer signalName = new StringBuffer(
                            ((DataUnit) ((Vector) realVc.get(i)).get(2))
                                    .toString());

                    if (SystemConfig.getLocalRegion().equals("FJ")
                            || SystemConfig.getLocalRegion().equals("SC")) {
                        signalName = new StringBuffer(signalName
                                .substring(signalName.lastIndexOf(".") + 1));

                    } else if (SystemConfig.getLocalRegion().equals("SY")) {
                        signalName = new StringBuffer(signalName
                                .substring(signalName.lastIndexOf(".") + 1));
                    } else {

                        if (signalName.lastIndexOf("/") != -1) {
                            signalName = new StringBuffer(signalName
                                    .substring(signalName.lastIndexOf("/") + 1));
                        }

                        int r = signalName.toString().indexOf('.');
                        if (r != -1) {
                            signalName = new StringBuffer(signalName
                                    .substring(0, r)
                                    + signalName.substring(r + 1));
                        }
                    }
                    rs.setName(signalName.toString());
                    rs
                            .setPri_flags(((DataUnit) ((Vector) realVc.get(i))
                                    .get(3)).toString());
                    rs.setDevtype(((DataUnit) ((Vector) realVc.get(i)).get(4))
                            .toString());
                    rs.setPnt_type(((DataUnit) ((Vector) realVc.get(i)).get(6))
                            .toString());
                    resultVector.add(rs);
                }
            }
        } catch (MidLayerAccessException me) {
            me.printStackTrace();
        }
        // The sort runs outside the try, so it also runs on the empty Vector left by a failed
        // read.
        Collections.sort(resultVector, new Comparator() {

            @Override
            public int compare(Object o1, Object o2) {
                String code1 = ((Relaysig) o1).getCode();
                String code2 = ((Relaysig) o2).getCode();

                if (code1.equals("") || code2.equals("")) {
                    // 如果两个Code有任意一个没有 按照名称排序
                    return o1.toString().toLowerCase().compareTo(
                            o2.toString().toLowerCase());
                }

                return code1.toLowerCase().compareTo(code2.toLowerCase());
            }
        });
        return resultVector;
    }

    /**
     * 获得调度序号
     *
     * @param tableName
     * @param realTableId
     * @return
     */
    public static String getDispatchNumber(String tableName,
                                           String realTableId) {
        // Returns a short dispatch label cut from the record's name, with a rule per tableName. It
        // returns null for a null or "0" realTableId, a missing name, a failed read, an empty
        // disconnector result or a tableName not handled below.
        if (realTableId == null || realTableId.equals("0")) {
            return null;
        }
        String domainID = "local,realtime,scada,null";

        KeyID kid = new KeyID(realTableId);
        kid = kid.deriveID("name");
        try {
            DataUnit name = DataClient.RTDBRead(domainID, kid);
            StringBuffer dispatchNo = new StringBuffer();
            if (name == null || name.toString().equals("null")) {
                return null;
            }
            StringBuffer name1 = new StringBuffer(name.toString());

            // Breaker: the text after the last '.', then the last match of digits followed by
            // letters. "A线5011" gives "5011", and "2号3A" gives "3A".
            if (tableName.equals("breaker")) {
                name1 = new StringBuffer(name1.substring(name1
                        .lastIndexOf(".") + 1));
                Pattern p = Pattern.compile("[0-9]+[a-zA-Z]*");// 约束条件
                Matcher m = p.matcher(name1);
                String result = "";
                while (m.find()) {
                    result = m.group();
                }
                return result;
            } else if (tableName.equals("busbarsection")) {
                return name1.substring(name1.lastIndexOf(".") + 1);
            }
            else if (tableName.equals("powertransformer")) {
                // Transformer: the first digit followed by '#', characters reversed, then a region
                // suffix. "1#" becomes "#1", then "#1B", or "#1T" in TJ, or "#1" in LN and FS.
                // With no match, result is "" and only the suffix is returned, for example "B".
                Pattern p = Pattern.compile("[0-9]#");// 约束条件
                Matcher m = p.matcher(name1);
                String result = "";
                if (m.find()) {
                    result = m.group();
                }
                for (int i = result.length() - 1; i >= 0; i--) {
                    dispatchNo.append(result.charAt(i));
                }
                if (SystemConfig.getLocalRegion().equals("TJ")) {
                    dispatchNo.append('T');
                } else if (SystemConfig.getLocalRegion().equals("LN") || SystemConfig.getLocalRegion().equals("FS")) {
                    dispatchNo.append("");
                } else {
                    dispatchNo.append('B');
                }
                return dispatchNo.toString();

            } else if (tableName.equals("disconnector")) {
                name1 = new StringBuffer(name1.substring(name1
                        .lastIndexOf(".") + 1));
                String disName;
                // Disconnector: LJ removes "刀闸" from the short name. Without the full-number
                // setting, the last separator-led number is kept with its separators removed, so
                // "x_1011甲" gives "1011甲". With the setting, the last digit run that may contain
                // one '-' is kept.
                if (SystemConfig.getLocalRegion().equals("LJ")) {
                    disName = name1.toString().replaceAll("刀闸", "");
                } else if (!IntervalConfig.isFullDisconnectorNum) {
                    Pattern p = Pattern.compile("[_-]+[a-zA-Z]*[0-9]+[a-zA-Z]*甲?乙?丙?丁?东?西?南?北?");// 约束条件
                    Matcher m = p.matcher(name1);
                    disName = "";
                    while (m.find()) {
                        disName = m.group();
                    }
                    disName = disName.replaceAll("[_-]+", "");
                } else {
                    Pattern p = Pattern.compile("[0-9]+-?[a-zA-Z]*[0-9]*甲?乙?丙?丁?东?西?南?北?");// 约束条件
                    Matcher m = p.matcher(name1);
                    disName = "";
                    while (m.find()) {
                        disName = m.group();
                    }
                }
                return "".equals(disName) ? null : disName;

            } else if (tableName.equals("grounddisconnector")) {
                String disName;
                name1 = new StringBuffer(name1.substring(name1
                        .lastIndexOf(".") + 1));
                if (SystemConfig.getLocalRegion().equals("LJ")) {
                    disName = name1.toString().replaceAll("地刀", "");
                } else if (SystemConfig.getLocalRegion().equals("FJ") && (name.toString().lastIndexOf("地线") == name
                        .toString().length() - 2)) {
                    try {
                        DataUnit code = DataClient.RTDBRead(domainID,
                                new KeyID(realTableId).deriveID("code"));
                        if (code == null || code.toString().equals("null")) {
                            return null;
                        }
                        StringBuffer code1 = new StringBuffer(code.toString());
                        System.out.println("地线英文标识:" + code1.toString());
                        if (code1.length() > 4) {
                            disName = code1.substring(4);
                        } else {
                            System.out
                                    .println("地线英文标识长度小于5：" + code1.toString());
                            disName = code1.toString();
                        }
                    } catch (MidLayerAccessException me) {
                        me.printStackTrace();
                        return null;
                    }
                } else if (!IntervalConfig.isFullDisconnectorNum) {
                    Pattern p = Pattern.compile("[_-]+[a-zA-Z]*[0-9]+[a-zA-Z]*甲?乙?丙?丁?东?西?南?北?");// 约束条件
                    Matcher m = p.matcher(name1);
                    disName = "";
                    while (m.find()) {
                        disName = m.group();
                    }
                    disName = disName.replaceAll("[_-]+", "");
                } else {
                    // The full-number pattern for ground disconnectors requires trailing digits
                    // after an optional '-', so "21-7" matches but "21" alone does not.
                    Pattern p = Pattern.compile("[0-9]+[a-zA-Z]*-?[a-zA-Z]*[0-9]+甲?乙?丙?丁?东?西?南?北?");// 约束条件
                    Matcher m = p.matcher(name1);
                    disName = "";
                    while (m.find()) {
                        disName = m.group();
                    }
                }
                return "".equals(disName) ? null : disName;

            } else if (tableName.equals("compensator_p")) {
                // compensator_p: the text after the last '.', with every '#' removed, so "st.1#"
                // gives "1".
                dispatchNo.append(name1.substring(name1.lastIndexOf(".") + 1)
                        .replaceAll("#", ""));
                return dispatchNo.toString();
            } else if (tableName.equals("aclineend")) {
                return name1.substring(name1.lastIndexOf(".") + 1);
            } else if (tableName.equals("energyconsumer")) {
                return name1.substring(name1.lastIndexOf(".") + 1);
            }
        } catch (MidLayerAccessException me) {
            me.printStackTrace();
            return null;
        }
        return null;
    }

    public static String queryRealSixValue() {
        // Fetches the actual_value of the sys_menu_info row whose menu_micro_name equals typeSix
        // and caches it. A failed read leaves the cache null, so the next call reads again. Only
        // MidLayerAccessException is caught, so a result with no rows makes get(0) throw out of
        // this method.
        if (resultSix == null) {
            String domainID = "local,realtime,scada,null";

            // 请求参数
            Vector retColNames = new Vector();
            retColNames.add("actual_value");
            // 过滤参数
            Vector filterColName = new Vector();
            filterColName.add("menu_micro_name");
            // 过滤值
            Vector filterValue = new Vector();
            filterValue.add(typeSix);

            Vector realVector = null;
            try {
                realVector = DataClient
                        .RTDBRead(domainID, "sys_menu_info", retColNames,
                                filterColName, filterValue);
                String dd = ((Vector) realVector.get(0)).get(0)
                        .toString();

                resultSix = dd;
            } catch (MidLayerAccessException me) {
                me.printStackTrace();
            }
        }
        return resultSix;
    }

    public static String queryRealSevValue() {
        // Same lazy lookup as queryRealSixValue, for typeSev into resultSev.
        if (resultSev == null) {
            String domainID = "local,realtime,scada,null";

            // 请求参数
            Vector retColNames = new Vector();
            retColNames.add("actual_value");
            // 过滤参数
            Vector filterColName = new Vector();
            filterColName.add("menu_micro_name");
            // 过滤值
            Vector filterValue = new Vector();
            filterValue.add(typeSev);

            Vector realVector = null;
            try {
                realVector = DataClient
                        .RTDBRead(domainID, "sys_menu_info", retColNames,
                                filterColName, filterValue);
                String dd = ((Vector) realVector.get(0)).get(0)
                        .toString();
                resultSev = dd;
            } catch (MidLayerAccessException me) {
                me.printStackTrace();
            }
        }
        return resultSev;
    }

    public static String queryRealEleValue() {
        // Same lazy lookup as queryRealSixValue, for typeEle into resultEle.
        if (resultEle == null) {
            String domainID = "local,realtime,scada,null";

            // 请求参数
            Vector retColNames = new Vector();
            retColNames.add("actual_value");
            // 过滤参数
            Vector filterColName = new Vector();
            filterColName.add("menu_micro_name");
            // 过滤值
            Vector filterValue = new Vector();
            filterValue.add(typeEle);

            Vector realVector = null;
            try {
                realVector = DataClient
                        .RTDBRead(domainID, "sys_menu_info", retColNames,
                                filterColName, filterValue);
                String dd = ((Vector) realVector.get(0)).get(0)
                        .toString();
                resultEle = dd;
            } catch (MidLayerAccessException me) {
                me.printStackTrace();
            }
        }
        return resultEle;
    }

    /**
     * Per protector from getTSYBProtectors, keeps signals with flags "0" and pnt_type equal to the
     * TSYB value from AutoGenIntervalDefines_jk. Each entry is [label, sorted Relaysig list].
     * Unlike queryOneClassRelaysigByDevId, a group is added even when it is empty or its read
     * failed, and no LJ label rule applies.
     */
    public static Vector<Relaysig> queryTSYBRelaysigByDevId(String idKey) {
        String domainID = "local,realtime,scada,null";

        KeyID kid = new KeyID(idKey);
        kid = kid.deriveID(null);

        Vector finalResultVc = new Vector();

        Vector protectors = getTSYBProtectors(kid);

        Collections.sort(protectors, new Comparator() {

            @Override
            public int compare(Object o1, Object o2) {

                String protector1 = o1.toString();
                String protector2 = o2.toString();

                return protector1.toLowerCase().compareTo(
                        protector2.toLowerCase());
            }
        });

        Vector sortProtectors = new Vector();

        for (int i = 0; i < protectors.size(); i++) {
            if (!"".equals(protectors.get(i).toString())) {
                sortProtectors.add(protectors.get(i).toString());
            }
        }

        for (int i = 0; i < protectors.size(); i++) {
            if ("".equals(protectors.get(i).toString())) {
                sortProtectors.add(protectors.get(i).toString());
            }
        }

        for (int p = 0; p < sortProtectors.size(); p++) {
            Vector<Relaysig> resultVc = new Vector<Relaysig>();
            Vector retColNames = new Vector();
            retColNames.add("id");
            retColNames.add("code");
            retColNames.add("name");
            retColNames.add("pri_flags");
            retColNames.add("devtype");
            if (IS_WITH_BAY_ID) {
                retColNames.add("bay_id");
            } else {
                retColNames.add("oo_dev");
            }
            retColNames.add("pnt_type");

            Vector filterColNames = new Vector();
            if (IS_WITH_BAY_ID) {
                filterColNames.add("bay_id");
            } else {
                filterColNames.add("oo_dev");
            }
            filterColNames.add("pnt_type");
            filterColNames.add("flags");
            filterColNames.add("protector");

            Vector filterValues = new Vector();
            filterValues.add(kid.getKeyID());
            filterValues.add(AutoGenIntervalDefines_jk.getTSYBActualValue());
            filterValues.add("0");
            filterValues.add(sortProtectors.get(p).toString());

            Vector realVc = new Vector();
            try {
                realVc = DataClient.RTDBRead(domainID, "relaysig", retColNames,
                        filterColNames, filterValues);

                for (int i = 0; i < realVc.size(); i++) {

                    String id = new KeyID(((DataUnit) ((Vector) realVc.get(i))
                            .get(5)).toString()).deriveID(null).getKeyID();
                    String type = ((DataUnit) ((Vector) realVc.get(i)).get(6))
                            .toString();
                    if (id.equals(kid.getKeyID())
                            && type.equals(AutoGenIntervalDefines_jk.getTSYBActualValue())
                            ) {

                        Relaysig rs = new Relaysig();
                        rs
                                .setId(((DataUnit) ((Vector) realVc.get(i))
                                        .get(0)).toString());
                        rs
                                .setCode(((DataUnit) ((Vector) realVc.get(i))
                                        .get(1)).toString());
                        StringBuffer signalName = new StringBuffer(
                                ((DataUnit) ((Vector) realVc.get(i)).get(2))
                                        .toString());
                        // Names outside FJ use the default rule, cut after the last '/' and then
                        // remove the first '.'. FJ keeps the text after the last '.'.
                        if (!SystemConfig.getLocalRegion().equals("FJ")) {
                            if (signalName.lastIndexOf("/") != -1) {
                                signalName = new StringBuffer(signalName
                                        .substring(signalName.lastIndexOf("/") + 1));
                            }
                            int poi = signalName.toString().indexOf('.');
                            if (poi != -1) {
                                signalName = new StringBuffer(signalName
                                        .substring(0, poi)
                                        + signalName.substring(poi + 1));
                            }
                        } else {
                            signalName = new StringBuffer(signalName
                                    .substring(signalName.lastIndexOf(".") + 1));
                        }
                        rs.setName(signalName.toString());
                        rs
                                .setPri_flags(((DataUnit) ((Vector) realVc
                                        .get(i)).get(3)).toString());
                        rs.setDevtype(((DataUnit) ((Vector) realVc.get(i))
                                .get(4)).toString());
                        rs.setPnt_type(((DataUnit) ((Vector) realVc.get(i))
                                .get(6)).toString());
                        resultVc.add(rs);

                    }

                }

                Collections.sort(resultVc, new Comparator() {

                    @Override
                    public int compare(Object o1, Object o2) {
                        String code1 = ((Relaysig) o1).getCode();
                        String code2 = ((Relaysig) o2).getCode();

                        if (code1.equals("") || code2.equals("")) {
                            // 如果两个Code有任意一个没有 按照名称排序
                            return o1.toString().toLowerCase().compareTo(
                                    o2.toString().toLowerCase());
                        }

                        return code1.toLowerCase().compareTo(code2.toLowerCase());
                    }
                });
            } catch (MidLayerAccessException me) {
                me.printStackTrace();
            }

            Vector totalVc = new Vector();
            if ("".equals(sortProtectors.get(p).toString())) {
                totalVc.add("其他装置");
            } else {
                totalVc.add(sortProtectors.get(p).toString());
            }

            totalVc.add(resultVc);
            finalResultVc.add(totalVc);
        }

        return finalResultVc;
    }

    /**
     * Distinct protectors of the device's rows with flags "0" and pnt_type equal to the TSYB
     * value, in read order.
     */
    public static Vector<Relaysig> getTSYBProtectors(KeyID kid) {
        String domainID = "local,realtime,scada,null";
        Vector resultVc = new Vector();

        Vector retColNames = new Vector();
        retColNames.add("protector");

        Vector filterColNames = new Vector();

        if (IS_WITH_BAY_ID) {
            filterColNames.add("bay_id");
        } else {
            filterColNames.add("oo_dev");
        }
        filterColNames.add("flags");
        filterColNames.add("pnt_type");
        Vector filterValues = new Vector();
        filterValues.add(kid.getKeyID());
        filterValues.add("0");// 过滤强制(都不画的)flags='0'的保护信号
        filterValues.add(AutoGenIntervalDefines_jk.getTSYBActualValue());
        Vector realVc = new Vector();
        try {
            realVc = DataClient.RTDBRead(domainID, "relaysig", retColNames,
                    filterColNames, filterValues);
            for (int i = 0; i < realVc.size(); i++) {
                if (!resultVc.contains(((DataUnit) ((Vector) realVc.get(i))
                        .get(0)).toString())) {
                    resultVc.add(((DataUnit) ((Vector) realVc.get(i)).get(0))
                            .toString());
                }
            }
        } catch (MidLayerAccessException me) {
            me.printStackTrace();
        }
        return resultVc;
    }

    /**
     * 判断变压器第一个绕组的类型是否为0，查询不到时也返回true
     *
     * @param trasnForId
     * @return
     */
    public static boolean isXrmrGYC(String trasnForId) {
        // Filters windings by bay_id equal to the argument as given. The KeyID is built only for
        // the printed line. It returns true when the read fails, returns null or returns no rows,
        // and otherwise only when the first returned row, in read order and not sorted, has
        // wind_type "0".
        String domainID = "local,realtime,scada,null";
        KeyID kid = new KeyID(trasnForId);
        //根据变压器id查询变压器绕组信息
        Vector retColNames = new Vector();
        retColNames.add("wind_type");
        Vector filtCols = new Vector();
        filtCols.add("bay_id");
        Vector filtVals = new Vector();
        filtVals.add(trasnForId);
        Vector realVc = new Vector();
        try {
            System.out.println("KeyID--->" + kid.deriveID(null).getKeyID());
            realVc = DataClient.RTDBRead(domainID, "transformerwinding",
                    retColNames, filtCols, filtVals);
            if (realVc == null) {
                return true;
            }
            if (realVc.size() <= 0) {
                return true;
            } else {
                Vector vc = (Vector) realVc.get(0); //第一个主变绕组
                System.out.println("变压器绕组类型：0H1M2L："
                        + vc.get(0).toString());
                if ("0".equals(vc.get(0).toString())) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (MidLayerAccessException me) {
            me.printStackTrace();
            return true;
        }
    }

    /**
     * The check is a substring test on the voltage name that getkV reads for the record. A name
     * "x220y" with KVLEVEL "220" gives true, and an empty KVLEVEL matches every name.
     */
    private static boolean isSameKVLevel(PqivBean bean, KeyID kid) {

        if (getkV(kid.getKeyID()).contains(bean.getKVLEVEL())) {
            return true;
        }

        return false;
    }

    public static void main(String[] args) {
        // Prints the KeyID built from the literal, its getKeyID text, and its getKeyIDLong value
        // after deriveID(null).
        KeyID k = new KeyID("114560317232513589");
        System.out.println(k);
        System.out.println(k.getKeyID());
        k = k.deriveID(null);
        System.out.println(k.getKeyIDLong());
    }

    /**
     * 通过间隔主键ID获取断路器遥测(用于读取测点ID 供遥测值离线)List<Vector<String>>
     *
     * @param bayIDKey
     * @return
     */
    public static Vector<Vector<DataUnit>> getDataFromMeasureByBayID(String bayIDKey) {
        // Resolves the key's bay through queryBayIdByKeyValue, then reads the bay's measure rows
        // as [name, id]. Rows whose name contains "开口电压" become [key of that measure's value
        // column, fixed label, fixed short name]. It returns null on a failed read, and an empty
        // bay id makes the filter value "".
        String name = "";
        String bayIDKey2 = queryBayIdByKeyValue(bayIDKey);
        String domainID = "local,realtime,scada,null";

        Vector requestColumns = new Vector();
        requestColumns.add("name");
        requestColumns.add("id");

        Vector filterColNames = new Vector();
        filterColNames.add("bay_id");

        Vector filterValues = new Vector();
        filterValues.add(bayIDKey2);
        try {
            Vector vc = DataClient.RTDBRead(domainID, "measure",
                    requestColumns, filterColNames, filterValues);
            Vector resultVc = new Vector();
            for (int i = 0; i < vc.size(); i++) {
                Vector lin = (Vector) vc.get(i);
                if (lin.get(0).toString().indexOf("开口电压") != -1) {//(开口三角)电压-->电压Uk
                    Vector array = new Vector<String>();
                    // deriveID("value") turns the measure id into a column key for its value, the
                    // form that single-value reads take.
                    array.add(new KeyID(lin.get(1).toString()).deriveID("value")
                            .getKeyID());
                    array.add("开口电压Uk(kV)");
                    array.add("开口电压");
                    resultVc.add(array);
                }
            }
            System.out.println("间隔ID：" + bayIDKey2 + "其他遥测表数据:" + resultVc);
            return resultVc;
        } catch (MidLayerAccessException me) {
            me.printStackTrace();
            return null;
        }
    }

    /**
     * 查询设备的bay_id，查询不到时返回空串
     *
     * @param idValue
     * @return
     */
    public static String queryBayIdByKeyValue(String idValue) {
        String domainID = "local,realtime,scada,null";
        KeyID kid = new KeyID(idValue);
        // Same read as getBayId. It returns "" for a key without a table, a failed read or a
        // missing record.
        kid = kid.deriveID(null);
        if (kid.getTableName() == null) {
            return "";
        }
        Vector rids = new Vector();
        rids.add("bay_id");
        Vector vc = null;
        try {
            vc = DataClient.RTDBRead(domainID, kid.getTableName(), kid
                    .getKeyID(), rids);
        } catch (MidLayerAccessException me) {
            me.printStackTrace();
            return "";
        }
        if (vc.size() > 0) {
            DataUnit du = (DataUnit) vc.get(0);
            return du.toString();
        }
        return "";

    }
}
