package syrilia.picture.picturedataunite;
import agency.message.base.DataUnit;
import java.awt.HeadlessException;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import modelmaintain.PanelData;
import modelmaintain.xmlsocket.ResultFormGdi;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigCircuitry;
import syrilia.picture.BaseFrame;

import support.DataClient;
import support.SystemConfig;

public class DataBasePanelData extends PanelData {
    JComboBox stNameJComboBox = new JComboBox();
    JComboBox vlNameJComboBox = new JComboBox();
    private ArrayList<String> staids = new ArrayList<>();
    private String fileType = "";
    private String stationName = "";
    JTextField stNameTextField = new JTextField();
    String partCoding = null;
    BaseFrame baseFrame;
    Hashtable bayInfoHashTable = new Hashtable();
    String objectPartCoding = "";
    boolean bDBTFileOpen = false;
    public static Hashtable hEmmodelMsg = new Hashtable();
    private Map<String/*volName*/, String/*volId*/> volLevelIdCache = new HashMap<>();

    /**
     * Single quotes in volName are doubled before it goes into the SQL literal, so O'B is sent as
     * O''B. Blank names and "0" return "" without a query; no matching row or a failed query
     * returns null, so callers must tell "" apart from null.
     */
    private String getVolID(String volName) {
        if (volName == null || volName.trim().equals("") || volName.trim().equals("0")) {
            return "";
        }

        //查询电压等级信息，获取其id
        String strSql = "select id from EMS.EMS.BASEVOLTAGE where name ='" + volName.replace("'", "''") + "'";
        try {
            Vector v = DataClient.RDBCommand(strSql);
            if (v == null || v.size() <= 0) {
                return null;
            }
            // Only the first column of the first row is used, so if several voltage rows share the
            // name, only the first id is returned.
            DataUnit dataUnit = (DataUnit) ( (Vector)v.get(0)).get(0);
            return dataUnit.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public String getStName() {
        System.err.println("调试信息：执行取厂站名称方法");
        // The name is read from baseFrame once and kept; spaces become "__", so "North Sub" is
        // stored as "North__Sub". A non-empty name is never re-read.
        if (stationName.equals("")) {
            stationName = baseFrame.getStationName().replaceAll(" ", "__");
        }
        return stationName;
    }

    public String getVolt() {

        // A voltage must be selected: getSelectedItem() returns null on an empty combo box, and
        // toString() then throws.
        return vlNameJComboBox.getSelectedItem().toString();

    }

    public String getVoltId() {
        // Returns null when the selected voltage name has no entry in volLevelIdCache.
        return volLevelIdCache.get(getVolt());

    }

    /**
     * The argument is ignored; every call returns the same shared table.
     */
    public Hashtable getIsSelectObjectInfo(Fig selectobject) {
        return bayInfoHashTable;
    }

    public String getPartCoding() {
        return partCoding;
    }

    public String getObjectPartCoding() {
        return objectPartCoding;
    }

    /**
     * Keeps the last m characters, e.g. ("110kV1234", 4) gives "1234". When m is 0 or at least the
     * length, the whole string is returned. m must not be negative, or substring gets a start
     * index past the end.
     */
    public String getObjectPartCodingNum(String str, int m) {
        String str2 = "";
        if (m == 0) {
            return str;
        }
        if (str.length() > m) {
            str2 = str.substring(str.length() - m, str.length());
        } else {
            str2 = str;
        }
        return str2;
    }

    /**
     * The return values are discarded, so this method has an effect only through whatever those
     * getters do when called.
     */
    public void getPartCodInfo() {

        SystemConfig.getPartCodingFont();
        SystemConfig.getPartCodingSize();
        SystemConfig.getPartCodingPlace();
        SystemConfig.getPartCodingSpace();
        SystemConfig.getPartCodingColor();
        SystemConfig.getPartCodingNumFromBack();
    }

    /**
     * 子表数据展示 -- 两个界面的分界线设置
     */
    public void subTableSetDividerLocation() {
        // The divider is placed at an absolute 420 pixels, not a proportion.
        jSplitPaneData.setDividerLocation(420);
    }

    public void jSplitPaneData_componentResized(ComponentEvent e) {
    }

    /**
     * 判断图元的 厂站,电压,公共编码是否被修改
     * @param obj Fig
     * @return boolean
     */
    public boolean modifyFlag(Fig obj) {
        System.err.println("调试信息：执行判断 厂站，电压，公共编码是否被修改 方法");

        boolean bModifyFlag = false;

        // obj must be a FigBay, or the cast throws ClassCastException.
        FigBay figBay = (FigBay) obj;

        //判断电压是否被修改
        System.err.println("getVolt = " + getVolt());
        System.err.println("figBay.get__voltage() = " + figBay.get__voltage());

        // Voltage is compared as text, so a value whose String.valueOf form differs from the combo
        // entry counts as modified.
        final int iVoltModify = getVolt().equals(String.valueOf(figBay.get__voltage())) == false ? 1 : 0;

        // staids must stay in the same order as stNameJComboBox, and a station must be selected
        // (index -1 throws). For ".pic" files the selected station id is compared; for other types
        // the free text in stNameTextField is compared.
        System.err.println("this.getStName() = " + staids.get(stNameJComboBox.getSelectedIndex())); //staid
        System.err.println("figBay.getEquipStName() = " + figBay.getEquipStName());

        //判断厂站是否被修改
        int iStationModify = fileType.equals(".pic") ?
                staids.get(stNameJComboBox.getSelectedIndex()).equals(figBay.getEquipStName()) == false ? 1 : 0 :
                stNameTextField.getText().equals(figBay.getEquipStName()) == false ? 1 : 0;

        //判断公共编码是否被修改
        System.err.println("this.getPartCoding() = " + this.getPartCoding());
        System.err.println("figBay.getDispatchNumber() = " + figBay.getDispatchNumber());

        // partCoding starts as null and must be set before this runs, or equals() throws.
        final int ipartCodingModify = getPartCoding().equals(figBay.getDispatchNumber()) == false ? 1 : 0;

        // A change in any one of voltage, station or coding makes the result true.
        if (iVoltModify == 0 && iStationModify == 0 && ipartCodingModify == 0) {
            bModifyFlag = false;
        } else {
            bModifyFlag = true;
        }

        return bModifyFlag;
    }

    /**
     * 子表数据展示 --添加按钮控件点击后执行
     */
    public void setButton_AppendSucceed() {
        // In bay edit mode Append stays enabled so further data can be added; Update is enabled in
        // both cases.
        if (!baseFrame.getDrawPanel().isBayEditMode()) {
            jButtonAppend.setEnabled(false);
        }
        jButtonUpdate.setEnabled(true);
    }

    /**
     * 子表数据展示 --添加按钮控件点击后执行 无数据返回或数据缺少 则执行本函数！ 因为数据没有保存成功！
     */
    public void setButton_AppendFailed() {
        jButtonAppend.setEnabled(true);
        jButtonUpdate.setEnabled(false);
    }

    /**
     * 判断要展开的开关是否有线控件－有返回1，无则返回0
     * @param obj Fig
     * @return int
     */
    public int getHaveLineFlag(Fig obj) {
        // Returns 1 when any member is a FigCircuitry, but the one-member check below overrides
        // this to 0 even if that member is a circuitry.
        int iHaveLineFlag = 0;
        FigBay figBay = (FigBay) obj;
        ArrayList bayCons = figBay.getBayFigs();
        for (int cp = 0; cp < bayCons.size(); cp++) {
            Fig fig = (Fig) bayCons.get(cp);
            if (fig instanceof FigCircuitry) {
                iHaveLineFlag = 1;
            }
        }
        if (bayCons.size() == 1) { //只有数据控件
            iHaveLineFlag = 0;
        }
        return iHaveLineFlag;
    }

    /**
     * 取得线的id  若没有线，则返回null，有则返回最后一个线的id
     * @param obj Fig
     * @return String
     */
    public String getLineId(Fig obj) {
        // When several circuitry figs exist, the last one in bay order wins.
        String lineid = null;
        FigBay figBay = (FigBay) obj;
        ArrayList bayCons = figBay.getBayFigs();
        for (int cp = 0; cp < bayCons.size(); cp++) {
            Fig fig = (Fig) bayCons.get(cp);
            if (fig instanceof FigCircuitry) {
                lineid = ( (FigCircuitry) fig).getRecordname();
            }
        }
        return lineid;
    }

    public void setLineIdInModel(Fig obj) {

        FigBay figBay = (FigBay) obj;
        ArrayList bayCons = figBay.getBayFigs();
        for (int cp = 0; cp < bayCons.size(); cp++) {
            Fig fig = (Fig) bayCons.get(cp);
            if (fig instanceof FigCircuitry) {
                FigCircuitry figCircuitry = (FigCircuitry) fig;
                // Both a Java null and the literal text "null" count as unset and become "Line";
                // ids already set are left alone.
                if (figCircuitry.getIdInModel() == null || "null".equals(figCircuitry.getIdInModel())) {
                    figCircuitry.setIdInModel("Line");
                }

            }
        }

    }

    /**
     * The reply is requested in "simple" form. The result goes into the static hEmmodelMsg, which
     * all instances share. A failed request or an empty reply returns early and leaves
     * bDBTFileOpen and hEmmodelMsg as they were.
     */
    public void openFile(String fileName, String tempFile, String sModelType,
                         String sFileName, DataNodeMsg rootDataNode) { //自建库模板

        String strstatus = "";
        String sPathName = fileName + "/" + tempFile + "/" + sModelType + "/"
                + sFileName;

        //根据  所在目录， 库模板名称 查询 库模板的结构
        if (sPathName.equals(""))
            return;
        Hashtable hshSendMsg = new Hashtable();
        Vector param = new Vector();
        param.add(sFileName);
        param.add(sPathName);
        param.add("simple");

        Hashtable hshResultMsg = null;
        try {
            hshResultMsg = ResultFormGdi.dbmodelCommit("Dbt_Req_Dbmodel",
                                                       sPathName, param);
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }

        if (hshResultMsg == null || hshResultMsg.isEmpty())
            return;

        try {
            Vector Vec = (Vector) (hshResultMsg.get("nodes"));

            if (Vec == null) {
                System.err.println("警告：　　库模板文件不存在，打开库模板失败！");
                bDBTFileOpen = false;
                // hEmmodelMsg is nulled on failure, so readers must check it for null.
                DataBasePanelData.hEmmodelMsg = null;
            } else {
                bDBTFileOpen = true;
                DataBasePanelData.hEmmodelMsg = getEmmodelMsg(Vec);

            }
        } catch (HeadlessException ex) {
            System.err.println("警告：　　库模板文件不存在，打开库模板失败！");
            bDBTFileOpen = false;
            DataBasePanelData.hEmmodelMsg = null;
        }

    }

    /**
     * Builds "sModelName" from the id of the dbmodel node (the last one wins), "vEmmodelName" as
     * [alias, appset] pairs and "vEmmodelCom" as table-name lists. For example, dbset "A #_# B"
     * gives [A, B]. Nodes without msg are skipped; emmodel nodes must carry memo.header.
     */
    public Hashtable getEmmodelMsg(Vector vec) {
        Hashtable hshReturn = new Hashtable();

        Hashtable hshMsg = new Hashtable();
        Vector AppsetNameVec = new Vector();
        Vector AppsetVec = new Vector();
        Vector DbsetNameVec = new Vector();
        Vector DbsetVec = new Vector();
        Vector TableName = null;
        String sLineId = "";
        Hashtable vhshTemp = new Hashtable();

        for (int i = 0; i < vec.size(); i++) {
            Hashtable hshNodes = (Hashtable) vec.elementAt(i);
            hshMsg = (Hashtable) hshNodes.get("msg");
            Hashtable hshMemo = (Hashtable) hshNodes.get("memo");
            if (hshMsg != null &&
                hshMsg.get("key").toString().trim().equals("dbmodel")) { //库模板名称
                hshReturn.put("sModelName", hshMsg.get("id").toString().trim());
            }
            if (hshMsg != null &&
                hshMsg.get("key").toString().trim().equals("emmodel")) {

                Hashtable hshHeader = (Hashtable) hshMemo.get("header");

                String sDbsetTemp = hshHeader.get("dbset").toString().trim();
                String[] sDbset = sDbsetTemp.split("#_#"); //表分隔符
                TableName = new Vector();
                for (int k = 0; k < sDbset.length; k++) { //表分割后，再去空格
                    TableName.add(sDbset[k].trim());
                }
                if (hshHeader != null) {
                    AppsetNameVec.add(hshNodes.get("alias").toString().trim()); //库模板名称＝》　前面点击看到的
                    AppsetNameVec.add(hshHeader.get("appset").toString().trim()); //库模板中对应的文件
                    // The same AppsetNameVec is reused for every node, so it is copied before
                    // clear(); without the copy every entry would be the same emptied vector.
                    AppsetVec.add(new Vector(AppsetNameVec)); //vector在遍历过程中，必须为重新生成的
                    AppsetNameVec.clear();
                }
                // An empty dbset splits to one empty string, which prints as "[]" and is skipped.
                // vEmmodelCom can therefore be shorter than vEmmodelName, so equal indexes in the
                // two lists need not belong to the same node.
                if (TableName != null &&
                    !TableName.toString().trim().equals("[]")) {
                    DbsetVec.add(new Vector(TableName)); //shemodel中的表个数
                    TableName.clear();
                }
            }

        }
        hshReturn.put("vEmmodelName", new Vector(AppsetVec));
        hshReturn.put("vEmmodelCom", new Vector(DbsetVec));
        return hshReturn;
    }

    public void showDbModel(Vector vec, DataNodeMsg rootDataNode) {
        System.err.println(vec);
        DataNodeMsg nodeMsg = null;
        DataNodeMsg parNodeMsg = null;
        String key = "";
        String descr = "";
        Hashtable hshMsg = new Hashtable();
        Vector vec1 = new Vector();
        Vector rowVec = new Vector();
        Vector vec2 = new Vector();
        Vector title = new Vector();
        String packagename = "";
        String componentname = "";
        String parentname = "";
        String packageid = "";
        String componentptype = "";
        String  parentid="";

        title.add("包");
        title.add("元件");
        title.add("参数");
        title.add("");
        title.add("");
        title.add("");
        title.add("");

        for (int i = 0; i < vec.size(); i++) {
            Hashtable hshNodes = (Hashtable) vec.elementAt(i);
            // A null entry stops processing of all remaining nodes.
            if (hshNodes == null) return;

            Enumeration e = hshNodes.keys();
            Enumeration k = hshNodes.elements();
            String temp = "";
            while (e.hasMoreElements()) {
                temp = (String) e.nextElement();
                Object mmm = (Object) k.nextElement();
                System.out.println("name:" + temp + "  value:" + mmm);
            }

            String parent = hshNodes.get("parent").toString().trim();
            descr = hshNodes.get("alias").toString().trim();
            hshMsg = (Hashtable) hshNodes.get("msg");
            Hashtable hshMemo = (Hashtable) hshNodes.get("memo");

            System.out.println("All  alias:" + descr + "   memo:" + hshMemo);
            System.out.println("");

            vec2 = new Vector();
            vec2.add("" + hshMsg.get("key").toString().trim());
            // parentname/parentid and componentname/componentptype carry over to later nodes, so
            // vec must list a package before its orders, and an order before its parameter nodes.
            if (hshMsg.get("key").toString().trim().equals("package")) {
                parentname = hshMsg.get("descr").toString().trim();
                parentid = hshMsg.get("id").toString().trim(); //id 字符串
            } else if (hshMsg.get("key").toString().trim().equals("order")) {
                componentname = hshMsg.get("descr").toString().trim();
                componentptype = hshMsg.get("dtype").toString().trim();

            }
            // vec2 is positional (key, dtype, ptype, id, descr, status), and msg must hold all of
            // these keys, or toString() throws.
            vec2.add(""
                          + hshMsg.get("dtype").toString().trim());
            vec2.add("" + hshMsg.get("ptype").toString().trim());

            vec2.add(hshMsg.get("id").toString().trim());
            vec2.add("" + hshMsg.get("descr").toString().trim());
            vec2.add("" + hshMsg.get("status").toString().trim());
            nodeMsg = new DataNodeMsg(vec2);

            Hashtable vhshTemp = new Hashtable();
            Hashtable vhshTemp2 = new Hashtable();
            Hashtable vhshHeader = new Hashtable();
            String FieldTable = "";
            String sDbsetTemp = "";
            Vector TableName = null;
            if (hshMemo != null) {
                // For emmodel nodes, relation and header are copied, and dbset is split into a
                // table-name list before being stored as the memo.
                if (hshMsg.get("key").toString().trim().equals("emmodel")) { //memo缓存数据
                    vhshTemp.put("relation",
                                 new Vector( ( (Vector)
                                              hshMemo.get("relation"))));
                    Hashtable hshHeader = (Hashtable) hshMemo.get("header");
                    vhshHeader.put("index", hshHeader.get("index").toString().trim());
                    vhshHeader.put("appset",
                                   hshHeader.get("appset").toString().trim());
                    sDbsetTemp = hshHeader.get("dbset").toString().trim();
                    String[] sDbset = sDbsetTemp.split("#_#");
                    TableName = new Vector();
                    for (int k1 = 0; k1 < sDbset.length; k1++) {
                        TableName.add(sDbset[k1].trim());
                    }

                    vhshHeader.put("dbset", new Vector(TableName));
                    vhshTemp.put("emmodel", new Hashtable(vhshHeader));
                    nodeMsg.setMemo(vhshTemp);
                } else {
                    nodeMsg.setMemo(hshMemo);
                }

            }

            //收集exparam标记为1的参数行
            if (hshMsg.get("status").toString().trim().equals("10")) {
                Hashtable vhshTemp1 = (Hashtable) hshMemo.get("header");
                if (vhshTemp1.get("exparam").toString().trim().equals("1")) {
                    rowVec.clear();
                    rowVec.add(parentname);
                    rowVec.add(componentname);
                    rowVec.add("父节点");
                    rowVec.add(parentid);
                    rowVec.add(componentptype);
                    rowVec.add("fid");
                    rowVec.add("char[30]");
                    vec1.add(new Vector(rowVec));
                    rowVec.clear();
                }

                Vector v1field = (Vector) hshMemo.get("fieldname");
                Vector v2field = (Vector) hshMemo.get("fieldchname");
                Vector v3field = (Vector) hshMemo.get("fieldtype");
                Vector vTemp = (Vector) hshMemo.get("exparam");
                // fieldname, fieldchname and fieldtype are read in parallel with exparam and must
                // be at least as long.
                for (int temp2 = 0; temp2 < vTemp.size(); temp2++) {
                    if (vTemp.get(temp2).toString().trim().equals("1")) {
                        rowVec.add(parentname);
                        rowVec.add(componentname);
                        rowVec.add(v2field.get(temp2).toString().trim());
                        rowVec.add(parentid);
                        rowVec.add(componentptype);
                        rowVec.add(v1field.get(temp2).toString().trim());
                        rowVec.add(v3field.get(temp2).toString().trim());
                        vec1.add(new Vector(rowVec));
                        rowVec.clear();
                    }
                }
            }

            // The first node's id is replaced by its dbtpath.
            if (i == 0) {
                nodeMsg.setId(hshNodes.get("dbtpath").toString().trim());
            }
            parNodeMsg = nodeMsg;

        }

    }

    /**
     * Same request in "all" form. On failure it shows a dialog and does not touch bDBTFileOpen or
     * hEmmodelMsg.
     */
    public void openFile(String fileName, String tempFile, String sModelType,
                         String sFileName) { //自建库模板

        String strstatus = "";
        String sPathName = fileName + "/" + tempFile + "/" + sModelType + "/"
                + sFileName;

        //根据  所在目录， 库模板名称 查询 库模板的结构
        if (sPathName.equals(""))
            return;
        Hashtable hshSendMsg = new Hashtable();
        Vector param = new Vector();
        param.add(sFileName);
        param.add(sPathName);
        param.add("all");

        Hashtable hshResultMsg = null;
        try {
            hshResultMsg = ResultFormGdi.dbmodelCommit("Dbt_Req_Dbmodel",
                                                       sPathName, param);
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }

        if (hshResultMsg == null || hshResultMsg.isEmpty())
            return;

        try {
            Vector Vec = (Vector) (hshResultMsg.get("nodes"));

            if (Vec == null) {
                JOptionPane.showMessageDialog(this, "打开库模板失败！", "系统提示",
                                              JOptionPane.WARNING_MESSAGE);
            } else {
                this.showDbModel(Vec);

            }
        } catch (HeadlessException ex) {
            JOptionPane.showMessageDialog(this, "打开库模板失败！", "系统提示",
                                          JOptionPane.WARNING_MESSAGE);
        }

    }

}
