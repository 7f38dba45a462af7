package syrilia.tools.autogeninterval.HN.action;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.KeyID;
import java.util.Comparator;
import java.util.Vector;
import syrilia.tools.autogeninterval.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.bean.PqivBean;
import syrilia.tools.autogeninterval.pack.Relaysig;

import support.DataClient;
import support.SystemConfig;

public class SQLAction_jk
{

    /**
     * Chooses whether relaysig rows are matched on bay_id or oo_dev, in both the selected columns
     * and the conditions. It is read on every query, so set it before querying.
     */
    public static boolean IS_WITH_BAY_ID;

    private static String typeEle = null;

    private static String resultEle = null;

    /**
     * The first non-null lookup is cached for later calls. If the read fails, null is returned and
     * the next call queries again.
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
                res = (Vector) res.get(0);
                resultEle = res.get(0).toString();
            }
            catch (MidLayerAccessException e)
            {
                e.printStackTrace();
            }
        }

        return resultEle;
    }

    /**
     * Returns one entry per distinct protector, each a two-element Vector of label and signal
     * group. Named protectors come first in case-insensitive order. The blank protector comes last
     * under a fixed label. If a read fails, that protector still gets an entry with an empty
     * group.
     */
    public static Vector<Relaysig> queryTSYBRelaysigByDevId(String devId)
    {

        String modelKey = "local,realtime,scada,null";

        KeyID transqfid = new KeyID(devId);
        transqfid = transqfid.deriveID(null);

        Vector res = new Vector();
        Vector tsybProtectors = getTSYBProtectors(transqfid);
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

            // Values must line up one-to-one with condName: key, pnt_type, flags "0", protector.
            Vector condValue = new Vector();
            condValue.add(transqfid.getKeyID());
            condValue.add(AutoGenIntervalDefines_jk.getTSYBActualValue());
            condValue.add("0");
            condValue.add(sort_tsybProtectors.get(i).toString());

            try
            {
                temRes = DataClient.RTDBRead(modelKey, "relaysig", types, condName, condValue);
                for (int index = 0; index < temRes.size(); index++)
                {
                    // Column positions follow the order of the types list: 0 id, 1 code, 2 name, 3
                    // pri_flags, 4 devtype, 5 bay_id or oo_dev, 6 pnt_type. Adding or reordering a
                    // column shifts every index below.
                    KeyID tem = new KeyID(((DataUnit) ((Vector) temRes.get(index)).get(5)).toString());
                    tem = tem.deriveID(null);
                    String temstr = tem.getKeyID();
                    String pnt_type = ((DataUnit) ((Vector) temRes.get(index)).get(6)).toString();
                    // A row is kept only if its own bay or device key, after deriveID(null),
                    // matches the requested one and its pnt_type matches the configured value.
                    // This repeats the query condition against the returned data.
                    if (temstr.equals(transqfid.getKeyID())
                            && pnt_type.equals(AutoGenIntervalDefines_jk.getTSYBActualValue()))
                    {
                        Relaysig rs = new Relaysig();
                        rs.setId(((DataUnit) ((Vector) temRes.get(index)).get(0)).toString());
                        rs.setCode(((DataUnit) ((Vector) temRes.get(index)).get(1)).toString());
                        StringBuffer name = new StringBuffer(((DataUnit) ((Vector) temRes.get(index)).get(2)).toString());
                        if (SystemConfig.getLocalRegion().equals("FJ"))
                        {
                            // In region FJ only the text after the last dot is kept, so "x.y.z"
                            // becomes "z". A name without a dot is kept whole, because lastIndexOf
                            // gives -1 and the substring starts at 0.
                            name = new StringBuffer(name.substring(name.lastIndexOf(".") + 1));
                        }
                        else
                        {
                            // Outside FJ the text after the last slash is kept, then only the
                            // first dot is removed. For example "a/b.c.d" becomes "bc.d".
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
                smallGroup.sort(new Comparator()
                {
                    public int compare(Object o1, Object o2)
                    {
                        String r1 = ((Relaysig) o1).getCode();
                        String r2 = ((Relaysig) o2).getCode();
                        // When either code is empty, both sides fall back to Relaysig.toString(),
                        // so entries without a code are still ordered.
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

            // A blank protector name is replaced by a fixed label so the group still has a
            // heading.
            Vector tem = new Vector();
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
     * Returns the distinct protector strings for the device in first-seen order. If the read
     * fails, it returns an empty Vector.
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

        // Values follow this method's own condName order (key, flags, pnt_type), which differs
        // from the order used in queryTSYBRelaysigByDevId.
        Vector condValue = new Vector();
        condValue.add(devId.getKeyID());
        condValue.add("0");
        condValue.add(AutoGenIntervalDefines_jk.getTSYBActualValue());

        try
        {
            temRes = DataClient.RTDBRead(modelKey, "relaysig", types, condName, condValue);
            for (int i = 0; i < temRes.size(); i++)
            {
                // contains() compares protector strings, so duplicates from several signals
                // collapse into one entry.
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
     * Returns false only when the first winding row's wind_type is anything other than "0". A null
     * result, no rows, or a read failure all give true. The query uses the raw id; the derived id
     * is only printed.
     */
    public static boolean isXrmrGYC(String transqfid)
    {

        String modelKey = "local,realtime,scada,null";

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
            res = DataClient.RTDBRead(modelKey, "transformerwinding", types, condName, condValue);
            if (res == null)
            {
                return true;
            }
            else if (res.size() > 0)
            {
                res = (Vector) res.get(0);
                System.out.println("变压器绕组类型：0H1M2L：" + res.get(0).toString());
                if (!"0".equals(res.get(0).toString()))
                {
                    return false;
                }
            }
        }
        catch (MidLayerAccessException e)
        {
            e.printStackTrace();
            return true;
        }

        return true;
    }

    /**
     * This is a substring test on the kV string, not an equality check.
     */
    private static boolean isSameKVLevel(PqivBean bean, KeyID stid)
    {
        if (getkV(stid.getKeyID()).contains(bean.getKVLEVEL()))
        {
            return true;
        }
        return false;
    }

    /**
     * Returns rows of [name, id derived with "value"] for the station found from the graph name.
     * It returns null on a read failure and an empty Vector when there are no rows.
     */
    public static Vector<Vector<DataUnit>> getDataFromMeasure(String pname)
    {

        String modelKey = "local,realtime,scada,null";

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
     * Same as getDataFromMeasure, but takes the station id directly.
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
     * Returns st_id from the first winding row of the bay, or "" when there are no rows or the
     * read fails.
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
            Vector tems = DataClient.RTDBRead(modelKey, "transformerwinding", types, "bay_id", bayId);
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
     * Appends low-voltage windings as [short name, id] to the caller's res and returns it. It
     * returns null on a read failure, and nothing is appended in that case.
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
                // The wind type value is looked up again for each row. If that lookup fails it
                // yields "", so no winding matches.
                if (tem.get(2).toString().equals(getWindTypeValue("LOW_WINDING")))
                {
                    row = new Vector();
                    String windingName = tem.get(0).toString();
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
     * Builds one entry per low-voltage winding of transformers whose tr_type is "2". Each entry is
     * a Vector holding the winding name followed by one [label, derived id] pair per configured
     * item.
     */
    public static Vector<Vector<DataUnit>> getDataFromTrans(String pname)
    {
        String modelKey = "local,realtime,scada,null";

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
            for (int i = 0; i < res.size(); i++)
            {
                // The return value is ignored: a failed read returns null and simply adds nothing
                // to res3.
                getDataFromTransFormerWinding(((Vector) res.get(i)).get(1).toString(), res3);
            }
            Vector<Vector<DataUnit>> res4 = new Vector<Vector<DataUnit>>();
            // Each comma-separated item is "label#suffix". For example, "P#p,Q#q" gives [name, [P,
            // id.deriveID("p")], [Q, id.deriveID("q")]].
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
                        String[] split = eachRes.split("#");
                        Vector temVec = new Vector();
                        temVec.add(split[0]);
                        temVec.add((new KeyID(eachRes4.get(1).toString())).deriveID(split[1]).getKeyID());
                        v.add(temVec);
                    }
                    catch (Exception e)
                    {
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
     * Returns the actual_value configured for the given menu name, or "" when there is no row or
     * the read fails. After a failure tems is still the empty Vector, so the size check falls
     * through.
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
            tems = DataClient.RTDBRead(modelKey, "sys_menu_info", values, "menu_micro_name", win);
        }
        catch (MidLayerAccessException e)
        {
            e.printStackTrace();
        }
        if (tems.size() > 0)
        {
            res = ((DataUnit) ((Vector) tems.get(0)).get(0)).toString();
        }
        return res;
    }

    /**
     * Keeps bus sections whose voltage level appears in the configured list. Names are cut after
     * the last slash, or kept whole when there is none. Output has the same layout as
     * getDataFromTrans.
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
                String KVLevel = getkV(tem.get(2).toString());
                // contains() on the configured level string is a substring match.
                if (AutoGenIntervalDefines_jk.getFJACLT35kVKVLevel().contains(KVLevel))
                {
                    row = new Vector();
                    String buName = tem.get(0).toString();
                    row.add(buName.substring(buName.lastIndexOf("/") + 1));
                    row.add(tem.get(1).toString());
                    res.add(row);
                }
            }
            Vector<Vector<DataUnit>> res4 = new Vector<Vector<DataUnit>>();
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
     * Keeps breakers whose voltage level is in the configured list and whose brk_type is "2".
     * Names are cut after the last dot. Output has the same layout as getDataFromTrans.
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
                KVLevel = getkV(tem.get(2).toString());
                brkType = tem.get(3).toString();
                if (AutoGenIntervalDefines_jk.getFJACLT35kVKVLevel().contains(KVLevel) && "2".equals(brkType))
                {
                    row = new Vector();
                    String brName = tem.get(0).toString();
                    row.add(brName.substring(brName.lastIndexOf(".") + 1));
                    row.add(tem.get(1).toString());
                    res.add(row);
                }
            }
            Vector<Vector<DataUnit>> res4 = new Vector<Vector<DataUnit>>();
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

}
