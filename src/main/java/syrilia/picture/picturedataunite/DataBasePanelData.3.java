package syrilia.picture.picturedataunite;
import agency.message.base.DataUnit;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import modelmaintain.MyFunc;
import modelmaintain.PanelData;
import modelmaintain.xmlsocket.ResultFormGdi;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigIcon;
import syrilia.fig.IdentifierInfoObject;
import syrilia.picture.BaseFrame;

import support.DataClient;
import support.ReadGDIOper;
import support.version.VersionConfigure;

public class DataBasePanelData extends PanelData {

    private Collection getCurrentStationMaskVector() {
        Collection resultVector = new Vector();
        // staids must run parallel to the combo box items, since the selected index is used to
        // pick the station id.
        String id = staids.get(this.stNameJComboBox.getSelectedIndex());
        String querysql =
                "select b.name from EMS.EMS.VOLTAGELEVEL a,EMS.EMS.BASEVOLTAGE b where a.bv_id = b.id and a.st_id = '"
                + id.replace("'", "''") + "'";
        
        try {
            Vector result = DataClient.RDBCommand(querysql);
            if (result != null && result.size() > 0) {
                for (int row = 0; row < result.size(); row++) {
                    //电压描述
                    Vector rv = (Vector) result.get(row);
                    Hashtable htTemp = new Hashtable();
                    htTemp.put("descr", ((DataUnit) rv.get(0)).toString());
                    htTemp.put("modify", "1");
                    // pos is a bit value per voltage level, 2 to the power of the row index: rows
                    // 0, 1 and 3 give "1", "2" and "8", so levels can be combined into one mask.
                    htTemp.put("pos", (int) Math.pow(2, row) + "");
                    resultVector.add(htTemp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On a query error the levels collected so far are returned, which may be an empty
            // collection.
            return resultVector;
        }

        return resultVector;
    }

    Fig selectFig = null;
    JComboBox stNameJComboBox = new JComboBox();
    private ArrayList<String> staids = new ArrayList<>();
    private String fileType = "";//pic or sld
    BaseFrame baseFrame;
    Hashtable hHeader;
    private String str_cb_id = new String();

    /**
     * 显示被选择对象的信息，信息从服务器读取。
     * @param id String
     */
    public void displaySelectObjectInfo(String id) {
        System.err.println("调试信息：执行  显示被选中对象 方法 displaySelectObjectInfo(String id)");
        Vector msgs = new Vector();
        msgs.add("Branch");
        msgs.add(ReadGDIOper.getBgroup());
        msgs.add("kv");
        msgs.add(id);
        msgs.add("描述描述");
        // The request is sent as a Branch of type kv for the given id; the description is a
        // placeholder.
        DataNodeMsg tempMsg = new DataNodeMsg(msgs);
        Hashtable result = new Hashtable();
        try {
            result = ResultFormGdi.getSelfAllMsg("common", tempMsg.getDtype(), tempMsg.getId(),
                    tempMsg.getDtype(), tempMsg.getId(),
                    pFrame.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            // On a server error the current display is left unchanged.
            return;
        }
        // The sub-table is replaced only when the server returns data; an empty result keeps what
        // is shown.
        if (result != null && !result.isEmpty()) {
            jScrollPaneSubTable.getViewport().removeAll();
            System.out.println(result);
            showBayProperty(result);
            jSplitPaneData.setDividerLocation(420);
            jSplitPaneData.repaint();
        }
    }

    public JSplitPane getJSplitPaneData(){
        return jSplitPaneData;
    }
    /**
     * 取得最后一个节点的路径，目前作为空方法处理。
     * @return String
     */
    public String getTreeLastPath() {
        // Always returns "".
        return "";
    }
    
    public Vector createConfigData() {
        Hashtable hTemp = new Hashtable();
        Vector vConfigData = new Vector();
        //下面找出有elename配置的行的数据
        for (int i = 0; i < vCurrentIftable2.size(); i++) {
            if (vCurrentIftable2.elementAt(i) != null) {
                hTemp = (Hashtable) vCurrentIftable2.elementAt(i);
                // Only rows with a non-empty elename become config entries. Rows without the key,
                // or with "", are skipped.
                if (hTemp.containsKey("elename")) { //若属性中包含elename这个字段，
                    if (hTemp.get("elename").equals("")) { //若elename的字段值为空，
                        continue; //跳过，进行下一行数据判断
                    }
                } else {
                    continue;
                }

                String tempstr = "";
                // vCurrentIftable2, vCurrentFieldchname2 and vCurrentFieldname2 are parallel:
                // index i is the same field in each.
                String fieldchname = vCurrentFieldchname2.elementAt(i).toString().trim(); //字段中文名
                String fieldvalue = (String) hCurrentValue2.get(vCurrentFieldname2.
                        elementAt(i).toString().
                        trim());

                //组装数据
                tempstr = (String) hTemp.get("elename") + "";
                // Each entry is {Chinese field name, current value, elename}. Here the value is
                // kept even when empty.
                Vector vTemp = new Vector(Arrays.asList(new String[] {fieldchname, fieldvalue, tempstr}));
                vConfigData.add(vTemp);
            }
        }

        //下面找出符合条件的配置表数据
        for (int i = 0; i < vCurrentReltable2.size(); i++) {
            if (vCurrentReltable2.elementAt(i) != null) {
                hTemp = (Hashtable) vCurrentReltable2.elementAt(i);
                if (hTemp.containsKey("elename")) { //若属性中包含elename这个字段，
                    if (hTemp.get("elename").equals("")) { //若elename的字段值为空，说明没有配置值
                        continue; //跳过，进行下一行数据判断
                    }
                } else {
                    continue;
                }
                String tempstr = "";
                String fieldchname = vCurrentFieldchname2.elementAt(i).toString().trim(); //字段中文名
                String fieldvalue = (String) hCurrentValue2.get(vCurrentFieldname2.
                        elementAt(i).toString().trim());
                // Unlike the loop above, relation-table rows are kept only when the field has a
                // non-empty value.
                if (!fieldvalue.equals("")) {
                    //组装数据
                    tempstr = (String) hTemp.get("elename") + "";
                    Vector vTemp = new Vector(Arrays.asList(new String[] {fieldchname, fieldvalue, tempstr}));
                    vConfigData.add(vTemp);
                }
            }
        }

        //总信号的处理：配置数据为总信号，加入到配置数据Vector中。
        if (VersionConfigure.getInstance().getVersionInfo("modelmaintran_DataBasePanelData_JDialog").getValue().toString().equals("1")) {
            String tbname = hHeader.get("tbname").toString().trim();
            if (tbname.equals("cb") || tbname.equals("xfmr") || tbname.equals("kv") || tbname.equals("busbarsection")) {
                Vector vTemp = new Vector(Arrays.asList(new String[] {"总信号", this.str_cb_id, tbname}));
                vConfigData.add(vTemp);
            }
        }

        return vConfigData;
    }

    /**
     * 删除当前选中对象的数据记录，成功后清空图形中对应的记录标识并刷新显示。
     */
    public void jButtonDelete_actionPerformed(ActionEvent e) {
        System.err.println("调试信息：执行 数据删除方法");
        if (selectFig instanceof FigIcon
            && "10".equals(((FigIcon) selectFig).getIconType().getType_id())) {
            // For icon type "10" the breaker and disconnector records are deleted in turn by
            // selecting column 5 and then column 6 of row 1. Only the disconnector result decides
            // whether the figure's keys and record name are cleared.
            this.actionSpecColRowSelection(5, 1);
            this.buttonDelDollyBreaker("breaker");
            this.actionSpecColRowSelection(6, 1);
            boolean isSuccess = this.buttonDelDollyBreaker("disconnector");
            if (isSuccess) {
                selectFig.getKeysList().clear();
                selectFig.setRecordname(null);
            }
            // 刷新 右侧 数据表格信息
            Hashtable hTemp_t = displaySelectObjectInfo(selectFig);
            // Redraw happens only when the refreshed info is non-empty; otherwise the drawing
            // keeps its old look.
            if (hTemp_t == null || hTemp_t.isEmpty()) {
                return;
            }
            baseFrame.getDrawPanel().getManager().redraw();
            baseFrame.getDrawPanel().repaint();
            return;
        }

        int i = -1, col = -1;
        String searchid = ""; //查询标识
        if (getDataTable() != null) {
            if (! (getDataTable().getRowCount() > 0)) {
                tPrintln("系统提示：没有选取有效的记录。");
                JOptionPane.showMessageDialog(this, "没有选取有效的记录！", "系统提示",
                                              JOptionPane.WARNING_MESSAGE);
                return;
            }
            searchid = "";
            DataNodeMsg msg = null;
            // A delete needs a connected Job; with an empty job name nothing is sent.
            if (MyFunc.xml_JobName.equals("")) {
                JOptionPane.showMessageDialog(this, "请先连接Job，然后再进行此操作！", "系统提示",
                           JOptionPane.WARNING_MESSAGE);
                tPrintln("系统提示：请先连接Job，然后再进行此操作！");
                return;
            }

            Vector vNodeInfo = new Vector();
            vNodeInfo.add("Branch");
            vNodeInfo.add(ReadGDIOper.getBgroup());
            vNodeInfo.add("kv");
            vNodeInfo.add("fzbcb5001");
            vNodeInfo.add("描述描述");
            msg = new DataNodeMsg(vNodeInfo);
            String baseid = "";
            if (fileType.equals(".pic")) {
                baseid = this.getVoltId();
            } else {
                baseid = this.getVoltId();
            }
            if (msg.getKey().equals("Subroot") || msg.getKey().equals("Subtree") ||
                msg.getKey().equals("Leaf") || msg.getKey().equals("Branch")) {
                int j = 0;
                String id = "";
                // The user sent with the commit is the picture name and the station name joined by
                // "__".
                String user = baseFrame.getPictureName() + "__" + this.getStName();
                String bgroup = ReadGDIOper.getBgroup();
                //组装要请求的信息
                Vector vTemp = new Vector();
                Hashtable hTemp = new Hashtable();
                Hashtable hfieldTemp = new Hashtable();
                Hashtable hresult = new Hashtable();
                String ctype = msg.getDtype();
                //header信息
                hTemp.put("dbname",
                          hCurrentHeader.get("dbname").toString().trim());
                hTemp.put("tbname",
                          hCurrentHeader.get("tbname").toString().trim());
                hTemp.put("keyname",
                          hCurrentHeader.get("keyname").toString().trim());
                hTemp.put("father",
                          hCurrentHeader.get("father").toString().trim());
                hTemp.put("fid", baseid);
                hTemp.put("naming", hCurrentHeader.get("naming").toString().trim());
                // recordid and precordid are sent as the literal string "null", not as absent
                // values.
                hTemp.put("recordid","null");
                hTemp.put("precordid", "null");
                vTemp.add(hTemp);
                String name = "";
                String group_type = "";
                //表体数据信息部分
                if (msg.getKey().equals("Branch")) { //若为Branch类型时，获取所有字段值
                    for (j = 0; j < vCurrentFieldname.size(); j++) {
                        hfieldTemp.put("fieldname",
                                       vCurrentFieldname.elementAt(j).toString().trim());
                        if (vCurrentFieldname.elementAt(j).toString().trim().
                            equals("descr")) {
                            //得到选中对象的名字
                            name = getDataTable().
                                   getValueAt(j, 1).
                                   toString().
                                   trim();
                        }
                        if (vCurrentFieldname.elementAt(j).toString().trim().
                            equals("group_type")) {
                            group_type = getDataTable().getValueAt(j, 1).toString()
                                    .trim();
                        } else if (vCurrentFieldname.elementAt(j).toString().trim().equals("id")) {
                            id = getDataTable().getValueAt(j, 1).toString().trim();
                        }

                        hfieldTemp.put("fieldvalue",
                                       getDataTable().getValueAt(j, 1).toString().
                                       trim());
                        hfieldTemp.put("fieldtype",
                                       vCurrentFieldtype.elementAt(j).toString().
                                       trim());

                        // The map is copied before clear() so each field entry in vTemp keeps its
                        // own values.
                        vTemp.add(new Hashtable(hfieldTemp));
                        hfieldTemp.clear();
                    }
                } else { //若为Branch类型以外，获取当前行的字段值
                    for (j = 0; j < vCurrentFieldname.size(); j++) {
                        hfieldTemp.put("fieldname",
                                       vCurrentFieldname.elementAt(j).toString().trim());
                        if (vCurrentFieldname.elementAt(j).toString().trim().
                            equals("descr")) {
                            //得到选中对象的名字
                            name = getDataTable().
                                   getValueAt(i, j).
                                   toString().
                                   trim();
                        }
                        if (vCurrentFieldname.elementAt(j).toString().trim().equals("id")) {
                            id = getDataTable().
                                 getValueAt(i, j).
                                 toString().
                                 trim();
                        }
                        hfieldTemp.put("fieldvalue",getDataTable().getValueAt(i, j).toString().
                                       trim());
                        hfieldTemp.put("fieldtype",vCurrentFieldtype.elementAt(j).toString().
                                       trim());
                        vTemp.add(new Hashtable(hfieldTemp));
                        hfieldTemp.clear();
                    }
                }

                //给出提示信息，并根据输入执行删除操作
                int flag = 1;
                if (msg.getKey().equals("Branch")) {
                    String[] str2 = {"标识：" + id,
                                    "节点：" + name,
                                    "系统将删除此节点的信息，是否继续？"};
                    flag = JOptionPane.showConfirmDialog(jScrollPaneTable,
                            str2,
                            "系统提示：",
                            JOptionPane.YES_NO_OPTION,
                            JOptionPane.QUESTION_MESSAGE);
                    // Only an explicit No cancels. Closing the dialog returns CLOSED_OPTION, and
                    // the delete still goes ahead.
                    if (flag == JOptionPane.NO_OPTION) {
                        tPrintln("系统提示：系统删除当前行的数据被取消！");
                        return;
                    }
                    try {
                        // Branch deletes send the group_type and id read from the table; other
                        // kinds send "null" for both.
                        hresult = ResultFormGdi.dataCommit2("common", group_type,
                                id, ctype, id, user, "delete", vTemp, "",
                                pFrame.getPackageName());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        return;
                    }
                } else {
                    String[] str2 = {"行号：" + String.valueOf(i+1), "节点：" + name,
                                    "系统将删除此节点的信息，是否继续？"};
                    flag = JOptionPane.showConfirmDialog(jScrollPaneTable, str2, "系统提示：",
                            JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                    if (flag == JOptionPane.NO_OPTION) {
                        tPrintln("系统提示：系统删除当前行的数据被取消！");
                        return;
                    }
                    try {
                        hresult = ResultFormGdi.dataCommit2("common", "null",
                                "null", ctype, id, user, "delete", vTemp, "",
                                pFrame.getPackageName());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        return;
                    }
                }
                if (hresult == null || hresult.isEmpty()) {
                    return;
                }
                Hashtable header = (Hashtable) hresult.get("header");
                // The server marks failure with 结果 = 失败 and gives 代码 and 原因 for the message; any
                // other result counts as success.
                if (header.get("结果").toString().trim().equals("失败")) {
                    String str[] = {
                            "代码：" + header.get("代码").toString().trim(),
                            "原因：" + header.get("原因").toString().trim()
                    };
                    JOptionPane.showMessageDialog(this, str, "系统提示：",
                                                  JOptionPane.WARNING_MESSAGE);
                    tPrintln("系统提示：系统删除当前行的数据失败！");
                    return;
                } else {
                    tPrintln("系统提示：系统删除" + msg.toString() + "成功！");
                    if(selectFig instanceof FigBay){
                        // This runs before delFigBayId, while the bay still holds the ids that
                        // delFigBayId clears.
                        IdentifierInfoObject.removeFigIdentifierInfoObject(baseFrame.getDrawPanel(),(FigBay)selectFig, ((FigBay)selectFig).getCenterEquipmentIdInModel());
                    }
                    this.delFigBayId(selectFig, null);
                    if(selectFig instanceof FigBay) {
                        FigBay figBay = (FigBay)selectFig;
                        figBay.setRecordname(null);
                        ArrayList<Fig> bayFigs = figBay.getBayFigs();
                        for(int k = 0; k < bayFigs.size(); k++){
                            Fig fig = bayFigs.get(k);
                            if(fig instanceof FigIcon){
                                FigIcon figIcon = (FigIcon)fig;
                                figIcon.setRecordname(null);
                                figIcon.setRecordDescr(null);
                            }
                        }
                    }
                    // 刷新 右侧 数据表格信息
                    Hashtable hTemp_t = displaySelectObjectInfo(selectFig);
                    if (hTemp_t == null || hTemp_t.isEmpty()) {
                        return;
                    }
                    // The record is gone, so only Append stays enabled and Update is turned off.
                    jButtonAppend.setEnabled(true);
                    jButtonUpdate.setEnabled(false);
                    baseFrame.getDrawPanel().getManager().redraw();
                    baseFrame.getDrawPanel().repaint();
                }

                //若为Branch类型时，清空当前的数据显示
                if (msg.getKey().equals("Branch")) {
                    // this.vTemp is the inherited field, not the local request vector of the same
                    // name declared above; clearing it empties the panel's shown data, while the
                    // request already sent is left alone.
                    this.vTemp.clear();
                    hTemp2.clear();
                    this.jLabelSum.setText("合计：");
                    if(this.jCheckBoxExpanded.isSelected()) { // 是Expand
                        this.jScrollPaneSubTable.getViewport().removeAll();
                        // The click sets the expanded check box back to unchecked after the
                        // sub-table is emptied.
                        this.jCheckBoxExpanded.doClick();
                    }
                }
            }
        } else {
            tPrintln("系统提示：没有选取有效的对象。");
            JOptionPane.showMessageDialog(this, "没有选取有效的对象！", "系统提示",
                                          JOptionPane.WARNING_MESSAGE);
            return;
        }
    }
    
    /**
     * Returns the first FigIcon in the bay whose record name equals recordname, or null. Figures
     * that are not icons are never matched.
     */
    private Fig searchBayInfig(FigBay figBay, String recordname) {
        Fig result_t = null;
        ArrayList<Fig> bayFigs = figBay.getBayFigs();
        for (int i = 0; i < bayFigs.size(); i++) {
            Fig fig = bayFigs.get(i);
            if (fig instanceof FigIcon) {
                FigIcon figIcon = (FigIcon) fig;
                if(figIcon.getRecordname() != null && figIcon.getRecordname().equals(recordname)) {
                    result_t = fig;
                    break;
                }
            }
        }
        return result_t;
    }

    /**
     * 清空 figBay 中对象的Id
     * @param figBay_fig Fig
     * @param recordname String 为null时清空全部
     */
    private void delFigBayId(Fig figBay_fig, String recordname) {
        // A figure that is not a bay has only its own id cleared.
        if (figBay_fig instanceof FigBay) {
            FigBay figBay = (FigBay) figBay_fig;
            // 是否是全部删除，不用遍历传入参数名字
            if (recordname == null) {
                // 删除间隔记录Id
                figBay.getRecordStoreForBay().setKeywordValue(null);
                ArrayList<Fig> bayFigs = figBay.getBayFigs();
                figBay.setDispatchNumber(null); //清空间隔调度号
                for (int i = 0; i < bayFigs.size(); i++) {
                    delFigId(bayFigs.get(i));
                }
            } else {
                Fig selectFig = this.searchBayInfig(figBay, recordname);
                if (selectFig != null) {
                    delFigId(selectFig);
                } else {
                    // An unmatched record name is only logged; no figure is changed.
                    System.err.println("not found fig id=" + recordname + " !");
                }
            }
        } else {
            delFigId(figBay_fig);
        }
    }
}
