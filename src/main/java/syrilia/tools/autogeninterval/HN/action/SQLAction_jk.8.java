package syrilia.tools.autogeninterval.HN.action;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.KeyID;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;
import syrilia.tools.autogeninterval.HN.bean.BhxhBean;
import syrilia.tools.autogeninterval.HN.bean.YfjdBean;

import support.DataClient;

/**
 * Static read helpers over the relaysig table in the realtime database. Every query method returns
 * a Vector, never null. When the read throws MidLayerAccessException the trace is printed and the
 * rows collected so far are returned.
 */
public class SQLAction_jk {
    /**
     * 根据设备ID获取该设备下的一次接地信号，并按编码排序
     */
    public static Vector<YfjdBean> queryYFJDByDevId(String dev_id){
        // Every method here uses the same database string, so a change to it belongs in all of
        // them together.
        String DB_NAME = "local,realtime,scada,null";
        KeyID keyid = new KeyID(dev_id);
        //*****将keyid转换为不含bsid
        keyid = keyid.deriveID(null);
        Vector result = new Vector();

        String table = "relaysig";
        // The order of these columns fixes the row indices read below: 0 id, 1 code, 2 name, 3
        // pri_flags, 4 devtype, 5 oo_dev, 6 pnt_type. Adding or moving a column means updating
        // every get(n).
        Vector colname = new Vector();
        colname.add("id");
        colname.add("code");
        colname.add("name");
        colname.add("pri_flags");
        colname.add("devtype");
        colname.add("oo_dev");
        colname.add("pnt_type");

        // selname and sel_value are parallel lists: the n-th value is matched against the n-th
        // column, so both must change together.
        Vector selname = new Vector();
        selname.add("oo_dev");
        selname.add("pnt_type");
        selname.add("flags");

        Vector sel_value = new Vector();
        // The bsid-free key is used, so rows are selected by the normalized device id.
        sel_value.add(keyid.getKeyID());
        sel_value.add(queryRealSevValue());
        sel_value.add("0");
        try {
            // Each row is a Vector of DataUnit in colname order.
            Vector v = DataClient.RTDBRead(DB_NAME, table, colname, selname, sel_value);


            for (int i = 0; i < v.size(); i++) {
                String dev_id1 = ((DataUnit)((Vector)v.get(i)).get(5)).toString();
                String pnt_type = ((DataUnit)((Vector)v.get(i)).get(6)).toString();
                //先用keyid转换为不含bsid
                dev_id1 = new KeyID(dev_id1).deriveID(null).getKeyID();
                // Rows are checked again after the read. Only rows matching both the normalized
                // device and the pnt_type value are kept.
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
        // Codes are compared lower-cased, so "A1" and "a1" rank equal. If either code is empty,
        // the beans' toString() values are compared instead, also lower-cased.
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
        // This is the same read as queryYFJDByDevId, but selected by bay_id instead of oo_dev.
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
                // Here rows are kept on pnt_type alone; the normalized oo_dev is not compared.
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
        // flags is index 7 and is copied into the bean, so the BhxhBean queries read one column
        // more than the YfjdBean ones.
        colname.add("flags");

        Vector selname = new Vector();
        selname.add("bay_id");
        selname.add("flags");

        Vector sel_value = new Vector();
        sel_value.add(keyid.getKeyID());
        // Only the flags value differs from queryReservedRelaysigNamesByBayId, which uses "2"; the
        // grounding queries use "0".
        sel_value.add("1");
        try {
            Vector v = DataClient.RTDBRead(DB_NAME, table, colname, selname, sel_value);


            // There is no in-memory filter: every row the read returns becomes a bean.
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

            // The sort sits inside the try, so it is skipped when the read throws.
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
        // Rows are selected by device and flags "1". queryReservedRelaysigByDevId differs only in
        // using "2".
        selname.add("oo_dev");
        selname.add("flags");

        Vector sel_value = new Vector();
        sel_value.add(keyid.getKeyID());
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
        // This stays "" when the read throws MidLayerAccessException.
        String name = "";
        String dbname="local,realtime,scada,null";
        // Unlike the relaysig queries, this key is not passed through deriveID, so the full id,
        // bsid included, is used.
        KeyID keyID =  new KeyID(keyid);
        // The table to read is taken from the key itself, so one method serves any object whose
        // table has a name column.
        String tablename = keyID.getTableName();
        Vector colname = new Vector();
        colname.add("name");
        try {
            Vector result_all = DataClient.RTDBRead(dbname, tablename, keyID.getKeyID(), colname);
            // This single-row read yields DataUnits directly, with index 0 being name, the only
            // column asked for. Only MidLayerAccessException is caught, so an empty result makes
            // get(0) throw out of this method.
            name = ((DataUnit) result_all.get(0)).getStringData();
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        return name;
    }

    public static void main(String[] args){
        getTransStidInfo("114278842289356817");
    }
}
