package syrilia.tools.autogeninterval.HN.action;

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
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import syrilia.fig.Fig;
import syrilia.fig.FigBusLine;
import syrilia.tools.autogeninterval.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.bean.NameRule;
import syrilia.tools.autogeninterval.bean.PqivBean;

import support.DataClient;
import support.SystemConfig;

/**
 * 存放访问数据库的方法
 *
 */
public class SQLAction_jk {

    /**
     * Naming rules cached per DEV_TAB_ID, keyed by the id as a string. Each value is a Vector of
     * PqivBean in ascending PRI order. The cache is built on the first getAllEqiv call and never
     * reloaded, so rule changes in the database show up only after a restart.
     */
    private static HashMap allPqiv = null;

    /**
     * DEV_TAB_ID values filled once by getAlldev_ids. getAllEqiv reads this field directly, so
     * getAlldev_ids must have run before that read.
     */
    private static List DEV_TAB_IDs = null;

    /**
     * 根据busbar的id查找母线名称
     *
     * @param keyID busbar的id
     * @return
     */
    public static String getBusLineName(KeyID keyID) {
        String localRegion="local,realtime,scada,null";
        //取出母线的名称
        String lineName = "";
        Vector fieldsNames = new Vector();
        fieldsNames.add("name");
        try {
            Vector result = DataClient.RTDBRead(localRegion, "busbarsection", keyID.getKeyID(), fieldsNames);
            if (result.size() > 0) {
                lineName = ((DataUnit) result.get(0)).toString();
                // The stored name is a dotted path, and only the part after the last dot is kept,
                // e.g. "a.b.c" gives "c". A name without a dot is kept whole, because lastIndexOf
                // returns -1 and the substring starts at 0.
                lineName = lineName.substring(lineName.lastIndexOf(".") + 1);
            }
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        return lineName;
    }

    public static String getCirName(String circirID){
        String localRegion="local,realtime,scada,null";
        //取出间隔内线路名称
        String lineName = "";
        Vector fieldsNames = new Vector();
        fieldsNames.add("name");
        try {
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
        String localRegion="local,realtime,scada,null";
        //取出母线的电压id
        String bvid = "";
        Vector fieldsNames = new Vector();
        fieldsNames.add("bv_id");
        try {
            Vector result = DataClient.RTDBRead(localRegion, "busbarsection", keyID.getKeyID(), fieldsNames);
            if (result.size() > 0) {
                // The raw bv_id is returned uncut, because queryNameRule_xfmx_busLine uses it as a
                // grouping key.
                bvid = ((DataUnit) result.get(0)).toString();
            }
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        // Returns "" when the bus is not found or the read fails, so such buses all share the ""
        // key.
        return bvid;
    }

    /**
     * 获取指定断路器的name
     *
     * @param brKeyID
     * @return
     */
    public static String getBreakerName(KeyID brKeyID) {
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
        Vector allrule = new Vector();
        String localRegion = "local,realtime,scada,null";
        KeyID keyID = new KeyID(RecordName);
        keyID.deriveID(null);
        int Type;

        HashMap ret = getAllEqiv();
        Type = -1;
        Vector<PqivBean> ser = null;
        if (ret != null) {
            // Each returned entry is a two-element Vector [ATTR_ID, DESCR] in PRI order. The
            // result is empty when the cache failed to load or has no rules under this key.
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
     * Groups bus naming rules by the bus voltage id (bv_id). Each list entry is [ATTR_ID, bus name
     * + DESCR, bus recordname, "410"]. Figures that are not FigBusLine, and buses for which
     * isOutBusLine is true, are skipped.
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
                        if (!isOutBusLine(busLineKeyID)) {
                            List list = new ArrayList();
                            String rdf = getBusLineKv(busLineKeyID);
                            // Buses with the same bv_id append to the same list instead of
                            // replacing it. Two buses at one voltage with three rules each give
                            // one list of six entries.
                            if (busLineMap != null && busLineMap.get(rdf) != null && busLineMap.get(rdf).size() > 0)
                            {
                                list = busLineMap.get(rdf);
                            }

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
        Vector allrule = new Vector();
        String localRegion = "local,realtime,scada,null";
        KeyID keyID = new KeyID(RecordName).deriveID(null);

        int Type;

        HashMap ret = getAllEqiv();
        Type = -1;
        Vector<PqivBean> ser = null;
        // Rules are returned only when the record belongs to table 415. Any other record gets an
        // empty Vector.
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
        if (allPqiv == null) {
            allPqiv = new HashMap();
            // FLAG=1 limits this query to active rules, while getAlldev_ids lists every
            // DEV_TAB_ID. A table whose rules are all inactive still gets a key with an empty
            // Vector, so get() returns empty rather than null for it.
            String sql1 = "select DEV_TAB_ID, ATTR_ID, DESCR,KVLEVEL,TYPE,PRI  from  EMS.gdi_namerule@o2000 where FLAG=1 order by pri";
            Vector pqivVectors = new Vector();
            try {
                pqivVectors = (Vector) DataClient.RDBCommand(DomainManager.getLocalDomain(), Context.REALTIME, sql1, null);
            } catch (MidLayerAccessException e) {
                System.out.println("MidLayerAccessException found: " + e.getMessage());
                return null;
            }
            // The rows are sorted again, numerically, on column 5 (PRI). Collections.sort is
            // stable, so rows with equal PRI keep their query order. A non-numeric PRI throws
            // NumberFormatException out of this method.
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
            // The first call in the loop condition fills DEV_TAB_IDs, which the body then indexes
            // directly.
            for (int i = 0; i < getAlldev_ids().size(); i++) {
                Vector<PqivBean> alldesById = new Vector<PqivBean>();
                // Rows are matched to a table by comparing column 0 as strings.
                for (int z = 0; z < pqivVectors.size(); z++)
                    if (DEV_TAB_IDs.get(i).toString().equals(((Vector) pqivVectors.get(z)).get(0).toString())) {
                        PqivBean pqivBean = new PqivBean();
                        pqivBean.setATTR_ID(((Vector) pqivVectors.get(z)).get(1).toString());
                        pqivBean.setDESCR(((Vector) pqivVectors.get(z)).get(2).toString());
                        pqivBean.setKVLEVEL(((Vector) pqivVectors.get(z)).get(3).toString());
                        pqivBean.setTYPE(((Vector) pqivVectors.get(z)).get(4).toString());
                        // PRI is not copied into the bean, so a rule's priority survives only as
                        // its position in this Vector.
                        alldesById.add(pqivBean);
                    }
                allPqiv.put(DEV_TAB_IDs.get(i).toString(), alldesById);
            }
        }
        return allPqiv;
    }

    private static List getAlldev_ids() {
        if (DEV_TAB_IDs == null) {
            DEV_TAB_IDs = new ArrayList();
            Vector pqivVectors = new Vector();
            String sql1 = "select DEV_TAB_ID from EMS.gdi_namerule@o2000 group by DEV_TAB_ID";
            try {
                pqivVectors = (Vector) DataClient.RDBCommand(DomainManager.getLocalDomain(), Context.REALTIME, sql1, null);
            } catch (MidLayerAccessException e) {
                System.out.println("MidLayerAccessException found: " + e.getMessage());
                return null;
            }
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

            // The fields of every matching row go into one flat Vector. A single winding gives
            // three elements, and a second match would append three more.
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
        String localRegion = "local,realtime,scada,null";
        KeyID keyID = new KeyID(breakerRecordName).deriveID(null);
        Vector table_name_enges = new Vector();
        table_name_enges.add("table_name_eng");
        Vector restu = null;
        try {
            restu = DataClient.RTDBRead(
                    localRegion,
                    "sys_table_info",
                    table_name_enges,
                    "table_id", table_id);
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        // table_id must exist in sys_table_info. The table_name_eng of the first row names the
        // table read next.
        String tableName = ((Vector) restu.get(0)).get(0).toString();

        //结果保存
        Vector result = new Vector();
        //断路器编号和名称
        Vector fieldsname = new Vector();
        fieldsname.add("id");
        fieldsname.add("name");
        try {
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
          String localregion = "local,realtime,scada,null";
        String bayID = getBayId(baykeyID);
        Vector fieldsNames = new Vector();
        fieldsNames.add("id");
        fieldsNames.add("name");
        Vector result = new Vector();
        //存放10，20等A,B,C三相的断路器信息集合

        KeyID keyId = new KeyID(baykeyID).deriveID(null);

        // In region FJ, only bays whose kV string contains "500" get phase devices. All other bays
        // return an empty Vector.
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
            result = DataClient.RTDBRead(localregion, tableName, fieldsNames, "bay_id", bayID);
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        // Sorted by id as text, not as a number, so "10" comes before "9".
        Collections.sort(result, new Comparator<Vector>() {
            @Override
            public int compare(Vector o1, Vector o2) {
                return o1.get(0).toString().compareTo(o2.get(0).toString());
            }
        });
        for (int m = 0; m < result.size(); m++) {
            Vector vector = (Vector) result.get(m);
            String name = vector.get(1).toString();
            String currentABDStr = "";
            if (tableName.equals("breaker")) {
                // 连江地区取名称中最后一个.之后的部分；连江以外，按正则提取。
                if (SystemConfig.getLocalRegion().equals("LJ")) {
                    currentABDStr = name.substring(name.lastIndexOf(".") + 1);
                } else {
                    //取断路器名称中最后一段以数字开头的编号
                    Pattern pattern = Pattern.compile("[0-9]+[a-zA-Z]*[0-9]*");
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
                    // An optional hyphen keeps a code like "5011-1" whole. The breaker pattern
                    // would split it into "5011" and "1" and keep only "1".
                    Pattern pattern = Pattern.compile("[0-9]+-?[a-zA-Z]*[0-9]*");
                    Matcher matcher = pattern.matcher(name);
                    while (matcher.find()) {
                        currentABDStr = matcher.group();
                    }
                }
            }
            // The name column is overwritten with the extracted code. The code is "" when nothing
            // matched or when the table is neither breaker nor disconnector.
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
        String localRegion="local,realtime,scada,null";
        //取出bay的recordname
        KeyID keyID = new KeyID(kgmc).deriveID(null);
        //存放母线信息集合
        Vector result = new Vector();
        Vector fieldsNames = new Vector();
        fieldsNames.add("id");
        fieldsNames.add("name");
        try {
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
        Vector allrule = new Vector();

        HashMap ret = getAllEqiv();
        Vector<PqivBean> ser = null;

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
        KeyID keyID = new KeyID(CIRecordName).deriveID(null);
        String localRegion="local,realtime,scada,null";
        Vector localfields = new Vector();
        localfields.add("st_id");
        localfields.add("code");
        Vector result = new Vector();
        try {
            result = DataClient.RTDBRead(localRegion, "bay", localfields, "id", keyID.getKeyID());
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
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
            // Measures must match both the bay's station (st_id) and its code.
            result = DataClient.RTDBRead(localRegion, "measure", result_all_name_id, fielbfs, value);
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        //按测点名称排序
        Collections.sort(result, new Comparator<Vector>() {
            @Override
            public int compare(Vector o1, Vector o2) {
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
            windsName = DataClient.RTDBRead(localregion, "transformerwinding", fieldsname, filers, values);
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        // Only the first matching winding's id is returned. The result is "" when none matches or
        // the read failed.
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
        String RegionID = "local,realtime,scada,null";
        Vector<Vector<String>> localsql = new Vector<Vector<String>>();
        KeyID id = new KeyID(sbKeyId).deriveID(null);
        try {
            if (id.getTableID() == 416) {
                //表示主变
                Vector x = (Vector) SQLAction_jk.queryXfmrsById(sbKeyId);
                Vector Fields = new Vector();
                Fields.add("name");
                for (int i = 0; i < x.size(); i++) {
                    KeyID v = new KeyID((String) x.get(i)).deriveID(null);
                    Vector a = (Vector) DataClient.RTDBRead(RegionID, "transformerwinding", v.getKeyID(), Fields);
                    String names = ((DataUnit) a.get(0)).toString();
                    Vector unit2 = new Vector();
                    unit2.add(x.get(i));
                    unit2.add(names);
                    localsql.add(unit2);
                }
            } else if (id.getTableID() == 407) {
                int type = getBrk_typeById(new KeyID(sbKeyId).deriveID(null));
                // A given ElecrecordName takes the place of sbKeyId as the record whose id and
                // name are returned.
                if (ElecrecordName != null) {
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
                String names = DataClient.RTDBRead(RegionID, id.deriveID("name")).toString();
                Vector unit2 = new Vector();
                unit2.add(id.getKeyID());
                unit2.add(names);
                localsql.add(unit2);
            }

        } catch (MidLayerAccessException e) {
            System.out.println("MidLayerAccessException found: " + e.getMessage());
            // This method returns null on a read failure, unlike most methods here, which return
            // an empty result. Callers must check for null.
            return null;
        }
        return localsql;
    }
}
