/*
 * Assigns breaker and disconnector records in the realtime database to bays, driven by the bay
 * figures on the current drawing. calculate takes the figures from the draw panel's layer manager
 * and keeps the bay figures that carry a record name. For each one it reads the bay group record
 * and the breakers and disconnectors linked to it, then dispose writes the result back through
 * SQL. Per bay it either inserts a new bay row and points all its devices at it, moves all devices
 * into the single bay some of them already use, or leaves them alone when they already share one
 * bay. Database access goes through DataClient, and checked failures from it are printed rather
 * than thrown.
 */
package syrilia.picture;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.KeyID;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import syrilia.fig.Fig;
import syrilia.fig.FigBay;

import support.DataClient;

public class BayInfoCalculate {
    /**
     * Device tables searched for members of a bay. Each is read with the same Icon column list, so
     * both need those columns.
     */
    private static String[] tableNames ={"breaker","disconnector"};
    private BaseFrame baseFrame;
    public BayInfoCalculate(BaseFrame baseFrame){
        this.baseFrame=baseFrame;
    }

    /**
     * 计算方法入口
     */
    public void calculate(){
        // An empty drawing ends the run with a console message before any database access.
        List<Fig>figs=this.baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(true);
        if(figs==null||figs.size()==0){
            System.out.println("当前画面没有元件");
            return;
        }

        //过滤
        List<FigBay>bays=this.filter(figs);
        if(bays==null||bays.size()==0){
            System.out.println("当前画面没有符合生成间隔数据的bay模板");
            return;
        }
        //封装数据
        Map<String,Kit>kits=this.encapsulation(bays);
        if(kits==null||kits.size()==0){

        }else{
            // Writes to the database only when at least one bay group and its devices were read.
            this.dispose(kits);
        }
    }

    /**
     * 封装处理,按bay模板读取间隔及其元件数据
     */
    private Map<String,Kit>encapsulation(List<FigBay>bay_figs){
        Map<String,Kit>map=new HashMap<String, Kit>();
        // Each bay figure is handled on its own. A read failure prints the id and skips that bay,
        // and the loop goes on with the next one.
        for (Iterator iterator = bay_figs.iterator(); iterator.hasNext(); ) {
            FigBay bay = (FigBay) iterator.next();
            Kit kit=new Kit();
            String id=bay.getRecordname();
            KeyID keyID=new KeyID(id);
            // The derived id keys the result map and is the value matched against the devices'
            // bayid column. If two figures derive the same id, only the later one stays in the
            // map.
            String figBayRealID=keyID.deriveID(null).getKeyID();
            Vector attrs=Bgroup.getAttrs();
            try {
                // A read by record id returns a single row, which goes straight into Bgroup. The
                // column-filtered read below returns a list of rows instead.
                Vector bgroupInfo=DataClient.RTDBRead("realtime,scada,null", keyID.getTableName(), figBayRealID, attrs);
                //有间隔数据
                Bgroup bg=new Bgroup(bgroupInfo);
                kit.bgroup=bg;
                List<Icon>icons=new ArrayList<Icon>();
                for (int i = 0; i < tableNames.length; i++) {
                    String table_name = tableNames[i];
                    // Breaker rows come first, then disconnector rows, in one list; a table with
                    // no matching rows adds nothing.
                    Vector iconInfos=DataClient.RTDBRead("realtime,scada,null",table_name,Icon.getAttrs(),"bayid",figBayRealID);
                    if(iconInfos!=null&&iconInfos.size()!=0){
                        for (int j = 0; j < iconInfos.size(); j++) {
                            Vector iconInfo = (Vector) iconInfos.get(j);
                            icons.add(new Icon(iconInfo));
                        }
                    }
                }
                kit.icons=icons;
                map.put(figBayRealID,kit);
            } catch (Exception e) {
                System.out.println("自动生成bay:"+figBayRealID+"的间隔数据时出错");
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * 处理入库: 元件分属多个间隔或都没有间隔时,新建间隔并更新元件的bay_id;
     *          部分元件没有间隔但只涉及一个间隔时,把所有元件更新到该间隔;
     *          所有元件都在同一个间隔时,不重新生成
     * @param map Map
     */
    private void dispose(Map<String,Kit>map){
        // Entries come in HashMap order, so bays are not processed in drawing order.
        for (Iterator iterator = map.entrySet().iterator(); iterator.hasNext(); ) {
            java.util.Map.Entry next = (java.util.Map.Entry) iterator.next();
            String key =(String) next.getKey();
            Kit value = (Kit) next.getValue();
            System.out.println("准备生成模板："+key+"的间隔数据");
            String bayid=null;
            List<String>bayids=new ArrayList<String>();
            Set<String>setids=new HashSet<String>();
            // Collects the usable bay_id values, where null, empty and "0" count as no bay. bayids
            // keeps every usable value; setids keeps only distinct ones.
            for (int i = 0; i < value.icons.size(); i++) {
                Icon oIcon = value.icons.get(i);
                bayid=oIcon.bay_id;
                if(bayid!=null&&!bayid.equals("")&&!bayid.equals("0")){
                    bayids.add(bayid);
                    setids.add(bayid);
                }
            }
            // Examples by bay_id list: [5, 5, 0] gives 2 usable of 3 and one distinct id, so all
            // devices move to bay 5. [5, 7] or [0, 0] give a distinct count other than one, so a
            // new bay is inserted. [5, 5] leaves everything as is. An empty device list counts as
            // all usable with no distinct id, so it also inserts a new bay, with no devices to
            // update.
            if(bayids.size()!=value.icons.size()){
                //部分元件没有间隔
                if(setids.size()!=1){
                    bayid=null;
                    // Code and name are quoted, with single quotes doubled. The other bay group
                    // values go in unquoted, so they are written as numeric literals.
                    String criticizeSql="INSERT bay(st_id,record_app,bv_id,code,name,region_id,vl_id)"
                            +" VALUES ("+value.bgroup.st_id+","+value.bgroup.record_app+","+value.bgroup.bv_id+",'"+value.bgroup.code.replace("'", "''")+"','"+value.bgroup.name.replace("'", "''")+"',"+value.bgroup.region_id+","+value.bgroup.vl_id+")";
                    List<String> oldBayIds=null;
                    try {
                        // Ids that already carry this code are captured before the insert, so the
                        // later read can tell which row the insert added.
                        oldBayIds=readBayIds(value.bgroup.code);
                        Vector vector=DataClient.RTDBSql("realtime,scada,null", "bay", criticizeSql);
                    } catch (MidLayerAccessException e) {
                        System.out.println("实时库录入一条间隔数据:"+criticizeSql+"失败");
                        e.printStackTrace();
                        // break leaves the loop over all bays, so a failed insert stops processing
                        // of every bay still to come.
                        break;
                    }
                    Vector queryAttrs = new Vector();
                    queryAttrs.add("id");
                    Vector queryRes = null;
                    String bayid_a=null;
                    try {
                        // The matching row that did not exist before the insert is taken as the
                        // new bay's id. An empty
                        // result makes get(0) throw an unchecked exception that this catch does
                        // not handle, and it leaves calculate.
                        List<String> newBayIds=readBayIds(value.bgroup.code);
                        newBayIds.removeAll(oldBayIds);
                        bayid_a=newBayIds.get(0);
                    } catch (MidLayerAccessException e) {
                        System.out.println("实时库查询刚才录入间隔id失败");
                        e.printStackTrace();
                        break;
                    }
                    // Groups device ids by the table named in their KeyID, so each UPDATE goes to
                    // the table the device was read from. For example, two breakers and one
                    // disconnector give two groups and three updates.
                    Map<String,List>tableIconMap=new HashMap<String, List>();
                    for (int i = 0; i < value.icons.size(); i++) {
                        Icon oIcon = value.icons.get(i);
                        String iconId=oIcon.id;
                        KeyID iconKey=new KeyID(iconId);
                        if(!tableIconMap.containsKey(iconKey.getTableName())){
                            tableIconMap.put(iconKey.getTableName(),new ArrayList());
                        }
                        tableIconMap.get(iconKey.getTableName()).add(oIcon.id);
                    }
                    for (Iterator tableIconIts = tableIconMap.entrySet().iterator(); tableIconIts.hasNext(); ) {
                        java.util.Map.Entry nextMap = (java.util.Map.Entry) tableIconIts.next();
                        String tableName=(String) nextMap.getKey();
                        List iconids=(List) nextMap.getValue();
                        Vector valuesName = new Vector();
                        valuesName.add("bay_id");
                        Vector values = new Vector();
                        values.add(bayid_a);
                        for (int i = 0; i < iconids.size(); i++) {
                            String iconid = iconids.get(i).toString();
                            Vector condition = new Vector();
                            condition.add(iconid);
                            try {
                                // The bay id and device id go in unquoted, so both must be
                                // numeric. A failed update is printed, and the remaining devices
                                // are still updated.
                                String sql1 = "UPDATE "+tableName+" SET bay_id="+bayid_a+" WHERE id="+iconid;
                                Vector vector=DataClient.RTDBSql("realtime,scada,null", tableName, sql1);
                            } catch (MidLayerAccessException e) {
                                System.out.println("实时库更新表:"+tableName+"中设备:"+iconids+"bayid失败");
                                e.printStackTrace();
                            }
                        }
                    }
                }else{
                    // setids has exactly one element here, so this picks the bay that the devices
                    // with a usable bay_id share. Every device is set to it, including those
                    // without one; devices already in that bay are rewritten with the same value.
                    bayid = setids.iterator().next();
                    Map<String,List>tableIconMap=new HashMap<String, List>();
                    for (int i = 0; i < value.icons.size(); i++) {
                        Icon oIcon = value.icons.get(i);
                        String iconId=oIcon.id;
                        KeyID iconKey=new KeyID(iconId);
                        if(!tableIconMap.containsKey(iconKey.getTableName())){
                            tableIconMap.put(iconKey.getTableName(),new ArrayList());
                        }
                        tableIconMap.get(iconKey.getTableName()).add(oIcon.id);
                    }
                    for (Iterator tableIconIts = tableIconMap.entrySet().iterator(); tableIconIts.hasNext(); ) {
                        java.util.Map.Entry nextMap = (java.util.Map.Entry) tableIconIts.next();
                        String tableName=(String) nextMap.getKey();
                        List iconids=(List) nextMap.getValue();
                        Vector valuesName = new Vector();
                        valuesName.add("bay_id");
                        Vector values = new Vector();
                        values.add(bayid);
                        for (int i = 0; i < iconids.size(); i++) {
                            String iconid = iconids.get(i).toString();
                            Vector condition = new Vector();
                            condition.add(iconid);
                            try {
                                String sql1 = "UPDATE "+tableName+" SET bay_id="+bayid+" WHERE id="+iconid;
                                Vector vector=DataClient.RTDBSql("realtime,scada,null", tableName, sql1);
                            } catch (MidLayerAccessException e) {
                                System.out.println("实时库更新表:"+tableName+"中设备:"+iconids+"bayid失败");
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }else{
                // Every device has a usable bay_id here. More than one distinct value means the
                // devices are split across bays, so a new bay is created just as in the other
                // branch.
                if(setids.size()!=1){
                    bayid=null;
                    String criticizeSql="INSERT bay(st_id,record_app,bv_id,code,name,region_id,vl_id)"
                            +" VALUES ("+value.bgroup.st_id+","+value.bgroup.record_app+","+value.bgroup.bv_id+",'"+value.bgroup.code.replace("'", "''")+"','"+value.bgroup.name.replace("'", "''")+"',"+value.bgroup.region_id+","+value.bgroup.vl_id+")";
                    List<String> oldBayIds=null;
                    try {
                        oldBayIds=readBayIds(value.bgroup.code);
                        Vector vector=DataClient.RTDBSql("realtime,scada,null", "bay", criticizeSql);
                    } catch (MidLayerAccessException e) {
                        System.out.println("实时库录入一条间隔数据:"+criticizeSql+"失败");
                        e.printStackTrace();
                        break;
                    }
                    Vector queryAttrs = new Vector();
                    queryAttrs.add("id");
                    Vector queryRes = null;
                    String bayid_a=null;
                    try {
                        List<String> newBayIds=readBayIds(value.bgroup.code);
                        newBayIds.removeAll(oldBayIds);
                        bayid_a=newBayIds.get(0);
                    } catch (MidLayerAccessException e) {
                        System.out.println("实时库查询刚才录入间隔id失败");
                        e.printStackTrace();
                        // As in the other branch, a failed insert or id read ends the run for all
                        // remaining bays.
                        break;
                    }
                    Map<String,List>tableIconMap=new HashMap<String, List>();
                    for (int i = 0; i < value.icons.size(); i++) {
                        Icon oIcon = value.icons.get(i);
                        String iconId=oIcon.id;
                        KeyID iconKey=new KeyID(iconId);
                        if(!tableIconMap.containsKey(iconKey.getTableName())){
                            tableIconMap.put(iconKey.getTableName(),new ArrayList());
                        }
                        tableIconMap.get(iconKey.getTableName()).add(oIcon.id);
                    }
                    for (Iterator tableIconIts = tableIconMap.entrySet().iterator(); tableIconIts.hasNext(); ) {
                        java.util.Map.Entry nextMap = (java.util.Map.Entry) tableIconIts.next();
                        String tableName=(String) nextMap.getKey();
                        List iconids=(List) nextMap.getValue();
                        Vector valuesName = new Vector();
                        valuesName.add("bay_id");
                        Vector values = new Vector();
                        values.add(bayid_a);
                        for (int i = 0; i < iconids.size(); i++) {
                            String iconid = iconids.get(i).toString();
                            Vector condition = new Vector();
                            condition.add(iconid);
                            try {
                                String sql1 = "UPDATE "+tableName+" SET bay_id="+bayid_a+" WHERE id="+iconid;
                                Vector vector=DataClient.RTDBSql("realtime,scada,null", tableName, sql1);
                            } catch (MidLayerAccessException e) {
                                System.out.println("实时库更新表:"+tableName+"中设备:"+iconids+"bayid失败");
                                e.printStackTrace();
                            }
                        }
                    }
                }else{
                    // Reached only when every device shares one usable bay_id, so the list is
                    // non-empty and get(0) names that bay.
                    System.out.println("模板:"+key+"中所有的元件都在间隔:"+value.icons.get(0).bay_id+"中，"
                                       +"即存在于同一个间隔中\u2015\u2015>不重新生成间隔数据");
                }
            }

        }
    }

    public void calculateDB(){
        String queyrSql=null;
        Vector queryRes;
        try {
            queryRes = DataClient.RTDBRead("realtime,scada,null", "bgroup", Bgroup.getAttrs());
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
            return;
        }
        if(queryRes==null||queryRes.size()==0){
            return;
        }else{
            for (int i = 0; i < queryRes.size(); i++) {
                Vector oBay = (Vector) queryRes.get(i);
            }

        }
    }

    /**
     * 过滤
     * @param list List
     * @return List
     */
    private List<FigBay>filter(List<Fig>list){
        // Keeps input order. Figures of other types, and bays without a record name, are dropped.
        List<FigBay>bays=new ArrayList<FigBay>();
        for (int i = 0; i < list.size(); i++) {
            Fig oFig =list.get(i);
            if(oFig instanceof FigBay && oFig.getRecordname() != null)
                bays.add((FigBay)oFig);
        }
        return bays;
    }

    /**
     * Reads the ids of all bay rows with the given code.
     */
    private List<String> readBayIds(String code) throws MidLayerAccessException {
        // A null result yields an empty list, so callers can take the difference of two lists
        // without null checks. Each id is the first column of a row, turned into text.
        Vector queryAttrs = new Vector();
        queryAttrs.add("id");
        Vector queryRes = DataClient.RTDBRead("realtime,scada,null", "bay", queryAttrs, "code", code);
        List<String> ids = new ArrayList<String>();
        for (int i = 0; queryRes != null && i < queryRes.size(); i++) {
            ids.add(((DataUnit)((Vector)queryRes.get(i)).get(0)).toString());
        }
        return ids;
    }



    /**
     * One device row: its id, its bayid (the column the per-bay read filters on) and bay_id (the
     * column dispose examines and rewrites).
     */
    static class Icon{
        String id;
        String bayid;
        String bay_id;
        /**
         * Positions 0 to 2 are taken as id, bayid and bay_id, so the read must return its columns
         * in that order.
         */
        public Icon(Vector<DataUnit> res) {
            id=res.get(0).toString();
            bayid=res.get(1).toString();
            bay_id=res.get(2).toString();
        }

        static Vector<String>attrs;
        //查询用的字段名取自本类的字段
        static Vector<String>getAttrs(){
            // Built once and cached in the static field. The field named attrs is skipped so it is
            // not requested as a column, and any field added to this class becomes a queried
            // column.
            if(attrs==null){
                Vector<String>ref=new Vector<String>();
                for (Field field : Icon.class.getDeclaredFields()) {
                    if(!field.getName().equals("attrs")){
                        ref.add(field.getName());
                    }
                }
                attrs=ref;
            }
            return attrs;
        }
    }

    /**
     * One bay group record, whose instance fields also serve as the column list that getAttrs
     * requests.
     */
    static class Bgroup{
        String id;

        String code        ;
        String name        ;
        String coding      ;
        String naming      ;
        String st_id       ;
        String bv_id       ;
        String vl_id       ;
        String status_flag ;
        String objdescr    ;
        String group_type  ;
        String region_id   ;
        String record_app  ;

        /**
         * Reads thirteen positions, 0 to 12, one for each instance field. A row with fewer columns
         * makes get throw.
         */
        public Bgroup(Vector<DataUnit> vector) {
            id=vector.get(0).toString();
            code = vector.get(1).toString();
            name = vector.get(2).toString();
            coding = vector.get(3).toString();
            naming = vector.get(4).toString();
            st_id = vector.get(5).toString();
            bv_id = vector.get(6).toString();
            vl_id = vector.get(7).toString();
            status_flag = vector.get(8).toString();
            objdescr = vector.get(9).toString();
            group_type = vector.get(10).toString();
            region_id = vector.get(11).toString();
            record_app = vector.get(12).toString();
        }

        static Vector<String> attrs;
        /**
         * Same caching and exclusion of the attrs field as Icon.getAttrs.
         */
        static Vector<String>getAttrs(){
            if(attrs==null){
                Vector<String>ref=new Vector<String>();
                for (Field field : Bgroup.class.getDeclaredFields()) {
                    if(!field.getName().equals("attrs")){
                        ref.add(field.getName());
                    }
                }
                attrs=ref;
            }
            return attrs;
        }
    }

    /**
     * Pairs a bay group with the devices read for it. encapsulation fills bgroup and icons and
     * stores the kit under the bay's derived id.
     */
    static class Kit{
        static String TYPE_ADD="0";
        static String TYPE_UPDATA="1";
        static String TYPE_DELETE="2";
        Bgroup bgroup;
        String type;
        List<Icon>icons;
    }




    /**
     * Sends one fixed INSERT to the bay table and prints what DataClient returns.
     */
    public static void main(String[] args) {
        String sql="INSERT bay(st_id,record_app,bv_id) VALUES (113997367279091744,128,112871465677750273)";
        Vector vector= null;
        try {
            vector = DataClient.RTDBSql("realtime,scada,null", "bay", sql);
            System.out.println(vector);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
