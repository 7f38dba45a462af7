package syrilia.picture.picturedataunite;
import agency.message.base.DataUnit;
import agency.message.base.KeyID;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import modelmaintain.MyFunc;
import modelmaintain.PanelData;
import modelmaintain.xmlsocket.ResultFormGdi;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigEnergyComsumer;
import syrilia.fig.FigIcon;
import syrilia.fig.FigTextbox;
import syrilia.fig.IdentifierInfoObject;
import syrilia.networktopology.BayMethod;
import syrilia.picture.AutoUpPicFig;
import syrilia.picture.AutoUpPicTool;
import syrilia.picture.BaseFrame;
import syrilia.picture.DBModifyTool;

import support.DataClient;
import support.ReadGDIOper;
import support.SystemConfig;
import support.SystemConfig_back;

public class DataBasePanelData extends PanelData {

  Fig selectFig = null;
  private boolean sameFlag = false; //是否相同的站名和电压
  String stname;
  int voltage;
  String devType;
  String partCoding;
  JComboBox stNameJComboBox = new JComboBox();
  JComboBox vlNameJComboBox = new JComboBox();
  /**
   * Station ids in the same order as the station combo items. The combo's selected index picks the
   * entry.
   */
  private ArrayList<String> staids = new ArrayList<String>();

  /**
   * ".pic" selects the station combo and staids. Any other value uses the station text field.
   */
  private String fileType = "";

  JTextField stNameTextField = new JTextField();

  JCheckBox PartCodingCheckBox = new JCheckBox();
  //主页面
  BaseFrame baseFrame;
  /**
   * Maps each element description to its id. It is cleared and refilled on every successful bay
   * commit.
   */
  Hashtable bayInfoHashTable = new Hashtable();

   /**
    * 1 after a successful bay commit, 0 after a plain failure. Other paths leave it as it was.
    */
   int resultStat = 0;
   Hashtable hHeader ;
   Vector vFieldname ;
   Hashtable hMsg;
   String partNaming;

    JCheckBox partNamingCheckBox = new JCheckBox();



  //更新
  private boolean buttonUpdateSave(String ackOper) {
    System.err.println("调试信息：执行更新保存方法（一）");
    // Editing is stopped before any cell of the table is read below.
    stopEditor(getDataTable());

    // Nothing can be saved without a connected job.
    if (MyFunc.xml_JobName.equals("")) {
      JOptionPane.showMessageDialog(
          jSplitPaneData,
          "请先连接Job，然后再进行此操作！", "系统提示",
          JOptionPane.WARNING_MESSAGE);
      System.err.println("系统提示：请先连接Job，然后再进行此操作！");
      return false;
    }

    if (getDataTable() == null) {
      JOptionPane.showMessageDialog(
          jSplitPaneData,
          "没有数据对象，当前的操作无效！", "系统提示",
          JOptionPane.WARNING_MESSAGE);
      System.out.println("系统提示：没有数据对象，当前的操作无效。");
      return false;
    }

    // The selected row must be valid even on the bay path, which reads column 1 of each field row
    // rather than this row.
    final int rows = getDataTable().getSelectedRow();
    if (rows < 0) {
      JOptionPane.showMessageDialog(
          jSplitPaneData,
          "没有选取有效的记录！", "系统提示",
          JOptionPane.WARNING_MESSAGE);
      System.out.println("系统提示：请选取需要编辑的行！");
      return false;
    }

    String devname = "null";
    String devvalue = "null";
    Hashtable msgT = new Hashtable();

    final DataNodeMsg msgs;

    Vector msgVector = new Vector();
    msgVector.add("Branch");
    msgVector.add(ReadGDIOper.getBgroup());
    msgVector.add("kv");
    msgVector.add("null");
    msgVector.add("描述描述");
    msgs = new DataNodeMsg(msgVector);

    String fidStr ="";
    // Both file types take the fid from getVoltId.
    if(fileType.equals(".pic")){
      fidStr = getVoltId();
    }else{
      fidStr = getVoltId();
    }

    if (msgs.getKey().equals("Subroot") || msgs.getKey().equals("Subtree") ||
        msgs.getKey().equals("Leaf") || msgs.getKey().equals("Branch")) {
      Vector vCmd = new Vector();
      Hashtable hConnect = new Hashtable();
      Hashtable hTemp1 = new Hashtable();

      // Station key: picture name, "__", station name. For example "main" and "st1" give
      // "main__st1".
      String stid = baseFrame.getPictureName() + "__" + getStName();
      String group = ReadGDIOper.getBgroup();
      String keyName = hCurrentHeader.get("keyname").toString().trim();

      // The first element of vCmd is this connection header. One entry per field follows, in
      // vCurrentFieldname order.
      hConnect.put("dbname", hCurrentHeader.get("dbname").toString().trim());
      hConnect.put("tbname", hCurrentHeader.get("tbname").toString().trim());
      hConnect.put("keyname", hCurrentHeader.get("keyname").toString().trim());
      hConnect.put("father", hCurrentHeader.get("father").toString().trim());
      hConnect.put("fid", fidStr);
      hConnect.put("naming", hCurrentHeader.get("naming").toString().trim());
      hConnect.put("recordid", "null");
      hConnect.put("precordid", "null");
      hConnect.put("ackoper", ackOper);
      vCmd.add(hConnect);

      if (!msgs.getKey().equals("Subroot") && !msgs.getKey().equals("Subtree") &&
          !msgs.getKey().equals("Leaf")) {
        if (msgs.getKey().equals("Branch")) {
          // In this layout row b holds field b, and its value sits in column 1. The group_type,
          // id, coding and naming values are captured for the commit and for the marker below.
          for (int b = 0; b < vCurrentFieldname.size(); b++) {
            hTemp1.put("fieldname", vCurrentFieldname.elementAt(b).toString().trim());
            String value = getDataTable().getValueAt(b, 1).toString().trim();
            if (vCurrentFieldname.elementAt(b).toString().trim().equals(
                "group_type")) {
              devname = value;
            }
            else if (vCurrentFieldname.elementAt(b).toString().trim().equals(
                "id")) {
              devvalue = value;
            }
            if (vCurrentFieldname.elementAt(b).toString().trim().equals("coding")){
              partCoding = value;
            }
            if (vCurrentFieldname.elementAt(b).toString().trim().equals("naming")){
              partNaming = value;
            }
            hTemp1.put("fieldvalue", value);
            hTemp1.put("fieldtype", vCurrentFieldtype.elementAt(b).toString().trim());

            // The checks run in this order. The first one that fails ends the method before
            // anything is sent, so no partial record reaches the server.
            if (preIsnullVerify(b, value) == false) {
              return false;
            }

            if (isDDHEnglish(true, b, 1, vCurrentFieldname.elementAt(b).toString().trim(), value,
                             vCurrentFieldchname, vCurrentFieldname) == false) {
              return false;
            }

            if (isCharLength(true, b, 1, vCurrentFieldtype.elementAt(b).toString().trim(), value,
                             vCurrentFieldchname, vCurrentFieldname) == false) {
              return false;
            }

            if (isFloat(true, b, 1, vCurrentFieldtype.elementAt(b).toString().trim(), value,
                        vCurrentFieldchname, vCurrentFieldname) == false) {
              return false;
            }
            if (intSyn(b, 1, vCurrentFieldtype.elementAt(b).toString().trim(), value,
                       vCurrentFieldchname.get(b).toString()) == false) {
              return false;
            }

            // hTemp1 is reused and cleared for the next field, so a copy is stored. Otherwise
            // every entry would be the same emptied map.
            vCmd.add(new Hashtable(hTemp1));

            hTemp1.clear();
          }
        }
      }
      else {
        for (int z = 0; z < vCurrentFieldname.size(); z++) {
          hTemp1.put("fieldname",
                     vCurrentFieldname.elementAt(z).toString().trim());
          // Here the selected row holds the record with one field per column. This path also sends
          // each field's code and related value.
          String value = getDataTable().getValueAt(rows, z).toString().trim();
          // Isnull flag "2" marks a required field, and an empty value stops the save. The message
          // shows the field position as the row and 2 as the column.
          if (vCurrentIsnull.elementAt(z).toString().trim().equals("2") && value.equals("")) {
            JOptionPane.showMessageDialog(
                jSplitPaneData,
                new String[] {
                "行=" + String.valueOf(z + 1) + "         列=" + "2",
                "字段：" + vCurrentFieldchname.elementAt(z).toString().trim() + "（"
                + vCurrentFieldname.elementAt(z).toString().trim() + "）",
                "错误：不能为空，请重新填写后再执行此操作！"
            }, "系统提示",
                JOptionPane.WARNING_MESSAGE);
            System.out.println("系统提示：" + vCurrentFieldname.elementAt(z).toString().trim()
                               + "不能为空。");
            return false;
          }

          hTemp1.put("fieldvalue", value);
          hTemp1.put("fieldtype", vCurrentFieldtype.elementAt(z).toString().trim());
          hTemp1.put("fieldcode",vCurrentFieldCode.elementAt(z).toString().trim());
          hTemp1.put("relavalue",vCurrentFieldRelaValue.elementAt(z).toString().trim());
          if (preIsnullVerify(z, value) == false) {
            return false;
          }

          if (isDDHEnglish(true, z, 1, vCurrentFieldname.elementAt(z).toString().trim(), value,
                           vCurrentFieldchname, vCurrentFieldname) == false) {
            return false;
          }

          if (isCharLength(true, z, 1, vCurrentFieldtype.elementAt(z).toString().trim(), value,
                           vCurrentFieldchname, vCurrentFieldname) == false) {
            return false;
          }

          if (isFloat(true, z, 1, vCurrentFieldtype.elementAt(z).toString().trim(), value,
                      vCurrentFieldchname, vCurrentFieldname) == false) {
            return false;
          }
          if (intSyn(z, 1, vCurrentFieldtype.elementAt(z).toString().trim(), value,
                     vCurrentFieldchname.get(z).toString()) == false) {
            return false;
          }

          vCmd.add(new Hashtable(hTemp1));

          hTemp1.clear();
        }
      }

      // selectFig must be a FigBay here. For a ".pic" file the station id is taken from staids at
      // the selected combo index; otherwise the text field is used. The bay test tool runs before
      // the commit.
      if (msgs.getKey().equals("Branch")) {
        Vector bayVector = new Vector();
        if (fileType.equals(".pic")) {
          bayVector.add(staids.get(stNameJComboBox.getSelectedIndex()));
        }
        else {
          bayVector.add(stNameTextField.getText());
        }
        bayVector.add(vlNameJComboBox.getSelectedItem().toString());
        bayVector.add(partCoding);
        new BayMethod(baseFrame.getDrawPanel(), (FigBay) selectFig, bayVector).repeatBayTestTool();

        Hashtable msgT2;
        try {
          // devvalue is passed in two argument positions. Any exception ends the save with false
          // and leaves resultStat unchanged.
          msgT2 = ResultFormGdi.dataCommit2("common", devname, devvalue, group, devvalue, stid,
                                            "update", vCmd, "modifyBay", pFrame.getPackageName());
        }
        catch (Exception e) {
          e.printStackTrace();
          return false;
        }

        if (msgT2 != null) {
          //判断是否成功
          Hashtable tempT2 = (Hashtable) msgT2.get("header");
          if (tempT2 != null) {
            if (tempT2.get("结果").toString().trim().equals("失败")) {
              // A code that is not an integer throws here. Codes of 3000 or higher ask the user
              // instead of only warning, and Yes makes the method return true.
              if (Integer.parseInt(tempT2.get("代码").toString().trim()) >= 3000) {
                int result = JOptionPane.showConfirmDialog(
                    this,
                    new String[] {
                    "代码："+tempT2.get("代码").toString().trim(),
                    "原因："+tempT2.get("原因").toString().trim(),
                    "您是否进行该操作？"
                }, "系统提示:",
                    JOptionPane.YES_NO_OPTION);

                if (result == 0) {
                  return true;
                }
                else {
                  return false;
                }
              }

              // A lower code is a plain failure. resultStat 0 blocks the picture update at the
              // end.
              resultStat = 0;
              JOptionPane.showMessageDialog(
                  jSplitPaneData,
                  new String[] {
                  "代码："+tempT2.get("代码").toString().trim(),
                  "原因："+tempT2.get("原因").toString().trim()
              }, "系统提示：",
                  JOptionPane.WARNING_MESSAGE);

              System.err.println("系统提示：系统保存当前行的数据失败！");
            }
            else {
              // resultStat is set before the bay record is checked. An early return below still
              // skips the picture update, because that update only runs at the end of the method.
              resultStat = 1;
              System.err.println("系统提示：系统保存当前行的数据成功！");
              //解析msg
              Hashtable hBayTemp = (Hashtable) msgT2.get("bay");
              Vector orderVector = (Vector) msgT2.get("order");
              Vector vectorList = (Vector) msgT2.get("emmodel");
              if (hBayTemp == null || hBayTemp.size() == 0) {
                System.err.println("系统提示：没有取到间隔类记录！");
                return false;
              }
              // Nullness flags for the extended table: the field flags, then "2" for each emmodel
              // entry, then "4" for each order entry.
              Vector emmodelIsnull = new Vector();
              emmodelIsnull.addAll(vCurrentIsnull);
              if(vectorList!=null){
                for(int i=0;i<vectorList.size();i++){
                  emmodelIsnull.add("2");
                }
              }
              if(orderVector!=null){
                for(int i=0;i<orderVector.size();i++){
                  emmodelIsnull.add("4");
                }
              }
              // vTemp is rebuilt as: total row count (fields plus emmodel entries, e.g. 5 + 2 =
              // 7), the bay map, the order list if present, and the order list with cart rows if
              // present.
              vTemp.clear();
              if(vectorList!=null){
                vTemp.add(new Integer(vCurrentFieldname.size()+vectorList.size()));
              }
              else{
                vTemp.add(new Integer(vCurrentFieldname.size()));
              }

              vTemp.add(new Hashtable(hBayTemp));
              if(orderVector!=null){
                vTemp.add(new Vector(orderVector));
              }
              if(orderVector!=null){
                Vector orderVector1=new Vector(orderVector);
                // The copy made for a cart disconnector keeps car_id, so without x++ the loop
                // would reach the copy, insert another one and never end. For example [A(car_id),
                // B] becomes [A, A-cart, B].
                for(int x=0;x<orderVector1.size();x++){
                  Hashtable orderHs=(Hashtable)orderVector1.elementAt(x);
                  if(orderHs.containsKey("car_id")){
                    // 小车刀闸作为单独的一项插在其元件之后
                    Hashtable orderHs1=new Hashtable(orderHs);
                    orderHs1.put("id",orderHs.get("car_id"));
                    orderHs1.put("tbname","disconnector");
                    orderHs1.put("orderdescr","小车刀闸");

                    orderVector1.add(x+1,orderHs1);
                    x++;
                  }
                }
                vTemp.add(new Vector(orderVector1));
              }

              for (int a = 0; a < vCurrentFieldname.size(); a++) {

                // Every field name must be a key in the returned bay map, or this throws.
                String end = hBayTemp.
                    get(vCurrentFieldname.elementAt(a).toString().trim()).
                    toString().trim();

                if (vCurrentFieldname.elementAt(a).toString().trim().equals(
                    "group_type")) {}
                else if (vCurrentFieldname.elementAt(a).toString().trim().equals(
                    "id")) {

                  // Child figures are re-keyed only for shape id 89. The FigBay cast relies on
                  // that.
                  if (selectFig.getShapeID() == 89) {

                    System.err.println("上图后BAYID:" + selectFig.getId());

                    FigBay fb = (FigBay) selectFig;
                    baseFrame.getDrawPanel().getManager().getAllFigs();
                    fb.getRecordStoreForBay().setKeywordValue(end);
                    fb.setRecordname(end);
                    fb.set__voltage(voltage);
                    // Entry g of the server's order list is paired by index with figure g of the
                    // bay, so both must be in the same order. The bay must also hold at least as
                    // many figures as the order list has entries. This uses the unexpanded order
                    // list, not the copy with cart rows.
                    for (int g = 0; g < orderVector.size(); g++) {

                      if (orderVector.get(g) != null &&
                          ( (Hashtable) orderVector.get(g)).get("id") != null) {

                        if (fb.getBayFigs().get(g) instanceof FigIcon) { //修改综合编号为KEY_ID

                          System.err.println("上图后ICON:" +
                                             ( (Fig) fb.getBayFigs().get(g)).getId());

                          String keyIdInfo = ( (Hashtable) orderVector.get(g)).
                              get("id").toString();
                          String type_id = ((FigIcon)fb.getBayFigs().get(g)).getIconType().getType_id();
                          try {
                            ArrayList ai;
                            ai = AutoUpPicTool.readConsumer(type_id);
                            // The first "self" entry turns the raw id into the main figure's key
                            // id. The data-box loop below derives from that result, not from the
                            // raw id, so the two loops must stay in this order.
                            for (int i = 0; i < ai.size(); i++) { //计算主图元信息
                              AutoUpPicFig pic = (AutoUpPicFig) ai.get(i);
                              if ("self".equals(pic.getChildType())) {
                                String fieldName = pic.getFieldName();
                                KeyID kid = new KeyID(keyIdInfo);
                                kid = kid.deriveID(fieldName);
                                System.err.println(
                                    "调试信息：转换成功" +
                                    kid.
                                    getFieldID());
                                keyIdInfo = kid.getKeyID();
                                break;
                              }
                            }
                            for (int i = 0; i < ai.size(); i++) { //计算数据框相关信息
                              AutoUpPicFig pic = (AutoUpPicFig) ai.get(i);
                              if ("dtext".equals(pic.getChildType())) {
                                String pid = pic.getID();
                                String pid2;
                                if(selectFig.getFigName()==null){
                                  // The lookup key is bay name (or bay id when the name is null),
                                  // child figure name and entry id joined by "@". For example
                                  // "bay1", "sw1" and "3" give "bay1@sw1@3".
                                  pid2 = selectFig.getId()+ "@" + ((Fig) fb.getBayFigs().get(g)).getFigName() + "@" +pid;
                                }else{
                                  pid2 =  selectFig.getFigName()+ "@" + ((Fig) fb.getBayFigs().get(g)).getFigName() + "@" +pid;
                                }

                                FigDTextbox dtext = findDTextBoxByPid(pid2);
                                if (dtext != null) {
                                  String fieldName = pic.getFieldName();
                                  KeyID kid = new KeyID(keyIdInfo);
                                  kid = kid.deriveID(fieldName);
                                  dtext.setKeyIdInfo(kid.getKeyID());
                                  dtext.setDotLength(pic.getPoint());
                                  dtext.setShowSign(pic.getPlusminus());
                                  dtext.setIsSign_opp(pic.getReverse()==1);
                                }
                              }
                              if ("text".equals(pic.getChildType())) {
                                String pid = pic.getID();
                                String pid2=null;
                                pid2= (selectFig.getFigName()==null?selectFig.getId():selectFig.getFigName())+ "@" + ((Fig) fb.getBayFigs().get(g)).getFigName() + "@" +pid;

                                System.err.println("查找元件ID："+pid2);

                                FigTextbox dtext = findTextBoxByPid(pid2);
                                if (dtext != null) {
                                  String fieldName = pic.getFieldName();
                                  if (fieldName == null || "".equals(fieldName)) {
                                    continue;
                                  }
                                  // The field name is shown first. For coding and naming it is
                                  // replaced by the database value only when the query returns a
                                  // non-null first cell, so a failed query leaves the field name
                                  // visible.
                                  dtext.setTextString(pic.getFieldName());
                                  if("coding".equals(pic.getFieldName())){
                                    try{
                                      KeyID key = new KeyID(((Hashtable)orderVector.get(g)).get("id").toString());
                                      String table = key.getTableName();
                                      // The table name comes from the key id. Single quotes in the
                                      // id are doubled before it goes inside the quoted literal.
                                      Vector vec2 = DataClient.RDBCommand("select coding from ems.ems."+table+" where id='"+ ((Hashtable)orderVector.get(g)).get("id").toString().replace("'", "''")+"'");
                                      if(vec2!=null&&vec2.size()>0&&vec2.get(0)!=null&&((Vector)vec2.get(0)).get(0)!=null){
                                        dtext.setTextString(((DataUnit)((Vector)vec2.get(0)).get(0)).toString());
                                      }
                                    }catch (Exception ew){
                                      ew.printStackTrace();
                                    }
                                  }

                                  if("naming".equals(pic.getFieldName())){
                                    try{
                                      KeyID key = new KeyID(((Hashtable)orderVector.get(g)).get("id").toString());
                                      String table = key.getTableName();
                                      Vector vec2 = DataClient.RDBCommand("select naming from ems.ems."+table+" where id='"+ ((Hashtable)orderVector.get(g)).get("id").toString().replace("'", "''")+"'");
                                      if(vec2!=null&&vec2.size()>0&&vec2.get(0)!=null&&((Vector)vec2.get(0)).get(0)!=null){
                                        dtext.setTextString(((DataUnit)((Vector)vec2.get(0)).get(0)).toString());
                                      }
                                    }catch (Exception ew){
                                      ew.printStackTrace();
                                    }
                                  }
                                }
                              }
                            }
                          }
                          catch (Exception ex) {
                            // Any failure above leaves keyIdInfo at the value it last had, which
                            // is the raw order id if the "self" step did not finish. The icon is
                            // still keyed from that value below.
                            System.err.println("调试信息：KEYID转换出现错误！");
                          }

                          Fig fig = (Fig)fb.getBayFigs().get(g);
                          // Icons of type "10" get a two-entry key list instead of a key id: the
                          // consumer id derived through consumer type "0", then the car_id derived
                          // through type "1". The order entry must have car_id, and both derived
                          // ids must parse as long. A parse error here is not caught.
                          if("10".equals(((FigIcon)fig).getIconType().getType_id())){
                            String consumerId1 = ( (Hashtable) orderVector.get(
                                g)).
                                get("id").toString();
                            String end2=((Hashtable)orderVector.get(g)).get("car_id").toString();
                            String table = consumerId1;
                            ArrayList ai = AutoUpPicTool.readConsumer("0");

                            for (int i = 0; i < ai.size(); i++) { //计算主图元信息
                              AutoUpPicFig pic = (AutoUpPicFig) ai.get(i);
                              if ("self".equals(pic.getChildType())) {
                                String fieldName = pic.getFieldName();
                                KeyID kid = new KeyID(table);
                                kid = kid.deriveID(fieldName);
                                System.err.println(
                                    "调试信息：转换成功" +
                                    kid.
                                    getFieldID());
                                consumerId1 = kid.getKeyID();
                                break;
                              }
                            }

                            ai = AutoUpPicTool.readConsumer("1");

                            for (int i = 0; i < ai.size(); i++) { //计算小车刀闸信息
                              AutoUpPicFig pic = (AutoUpPicFig) ai.get(i);
                              if ("self".equals(pic.getChildType())) {
                                String fieldName = pic.getFieldName();
                                KeyID kid = new KeyID(end2);
                                kid = kid.deriveID(fieldName);
                                System.err.println(
                                    "调试信息：转换成功" +
                                    kid.
                                    getFieldID());
                                end2 = kid.getKeyID();
                                break;
                              }
                            }
                            ((FigIcon)fig).getKeysList().clear();
                            ((FigIcon)fig).getKeysList().add(Long.valueOf(Long.parseLong(consumerId1)));
                            ((FigIcon)fig).getKeysList().add(Long.valueOf(Long.parseLong(end2)));

                          }else{

                            // An empty derived id falls back to the raw id from the order entry.
                            if (keyIdInfo != null &&
                                ! ("").equals(keyIdInfo)) {
                              ( (FigIcon) fb.getBayFigs().get(g)).setKeyIdInfo(
                                  keyIdInfo);
                            }
                            else {
                              ( (FigIcon) fb.getBayFigs().get(g)).setKeyIdInfo(
                                  ( (Hashtable) orderVector.get(g)).get("id").
                                  toString());
                            }
                          }
                        }
                        else if (fb.getBayFigs().get(g) instanceof FigBusLine) {
                          // Same steps as for icons, but with a fixed consumer type instead of one
                          // read from the figure.
                          String keyIdInfo = ( (Hashtable) orderVector.get(g)).
                              get("id").toString();
                          String type_id = "101";
                          try{
                            ArrayList ai;
                            ai = AutoUpPicTool.readConsumer(type_id);
                            for (int i = 0; i < ai.size(); i++) { //计算主图元信息
                              AutoUpPicFig pic = (AutoUpPicFig) ai.get(i);
                              if ("self".equals(pic.getChildType())) {
                                String fieldName = pic.getFieldName();
                                KeyID kid = new KeyID(keyIdInfo);
                                kid = kid.deriveID(fieldName);
                                System.err.println(
                                    "调试信息：转换成功" +
                                    kid.
                                    getFieldID());
                                keyIdInfo = kid.getKeyID();
                                break;
                              }
                            }
                            for (int i = 0; i < ai.size(); i++) { //计算数据框相关信息
                              AutoUpPicFig pic = (AutoUpPicFig) ai.get(i);
                              if ("dtext".equals(pic.getChildType())) {
                                String pid = pic.getID();
                                String pid2;
                                if(selectFig.getFigName()==null){
                                  pid2 = selectFig.getId()+ "@" + ((Fig) fb.getBayFigs().get(g)).getFigName() + "@" +pid;
                                }else{
                                  pid2 =  selectFig.getFigName()+ "@" + ((Fig) fb.getBayFigs().get(g)).getFigName() + "@" +pid;
                                }

                                FigDTextbox dtext = findDTextBoxByPid(pid2);
                                if (dtext != null) {
                                  String fieldName = pic.getFieldName();
                                  KeyID kid = new KeyID(keyIdInfo);
                                  kid = kid.deriveID(fieldName);
                                  dtext.setKeyIdInfo(kid.getKeyID());
                                  dtext.setDotLength(pic.getPoint());
                                  dtext.setShowSign(pic.getPlusminus());
                                  dtext.setIsSign_opp(pic.getReverse()==1);
                                }
                              }
                              if ("text".equals(pic.getChildType())) {
                                String pid = pic.getID();
                                String pid2=null;
                                pid2= (selectFig.getFigName()==null?selectFig.getId():selectFig.getFigName())+ "@" + ((Fig) fb.getBayFigs().get(g)).getFigName() + "@" +pid;

                                FigTextbox dtext = findTextBoxByPid(pid2);
                                if (dtext != null) {
                                  String fieldName = pic.getFieldName();
                                  if (fieldName == null || "".equals(fieldName)) {
                                    continue;
                                  }
                                  dtext.setTextString(pic.getFieldName());
                                  if("coding".equals(pic.getFieldName())){
                                    try{
                                      KeyID key = new KeyID(((Hashtable)orderVector.get(g)).get("id").toString());
                                      String table = key.getTableName();
                                      Vector vec2 = DataClient.RDBCommand("select coding from ems.ems."+table+" where id='"+ ((Hashtable)orderVector.get(g)).get("id").toString().replace("'", "''")+"'");
                                      if(vec2!=null&&vec2.size()>0&&vec2.get(0)!=null&&((Vector)vec2.get(0)).get(0)!=null){
                                        dtext.setTextString(((DataUnit)((Vector)vec2.get(0)).get(0)).toString());
                                      }
                                    }catch (Exception ew){
                                      ew.printStackTrace();
                                    }
                                  }
                                  else if("naming".equals(pic.getFieldName())){
                                    try{
                                      KeyID key = new KeyID(((Hashtable)orderVector.get(g)).get("id").toString());
                                      String table = key.getTableName();
                                      Vector vec2 = DataClient.RDBCommand("select naming from ems.ems."+table+" where id='"+ ((Hashtable)orderVector.get(g)).get("id").toString().replace("'", "''")+"'");
                                      if(vec2!=null&&vec2.size()>0&&vec2.get(0)!=null&&((Vector)vec2.get(0)).get(0)!=null){
                                        dtext.setTextString(((DataUnit)((Vector)vec2.get(0)).get(0)).toString());
                                      }
                                    }catch (Exception ew){
                                      ew.printStackTrace();
                                    }
                                  }
                                }
                              }
                            }
                          }
                          catch (Exception ex) {
                            System.err.println("调试信息：KEYID转换出现错误！");
                          }
                          if (keyIdInfo != null &&
                              ! ("").equals(keyIdInfo)) {
                            ( (FigBusLine) fb.getBayFigs().get(g)).setKeyIdInfo(
                                keyIdInfo);
                          }
                          else {
                            ( (FigBusLine) fb.getBayFigs().get(g)).setKeyIdInfo(
                                ( (Hashtable) orderVector.get(g)).get("id").
                                toString());
                          }
                        }
                        else if (fb.getBayFigs().get(g) instanceof FigCircuitry) {
                          // Same steps as the bus-line branch, with its own fixed consumer type.
                          String keyIdInfo = ( (Hashtable) orderVector.get(g)).
                              get("id").toString();
                          String type_id = "102";
                          try{
                            ArrayList ai;
                            ai = AutoUpPicTool.readConsumer(type_id);
                            for (int i = 0; i < ai.size(); i++) { //计算主图元信息
                              AutoUpPicFig pic = (AutoUpPicFig) ai.get(i);
                              if ("self".equals(pic.getChildType())) {
                                String fieldName = pic.getFieldName();
                                KeyID kid = new KeyID(keyIdInfo);
                                kid = kid.deriveID(fieldName);
                                System.err.println(
                                    "调试信息：转换成功" +
                                    kid.
                                    getFieldID());
                                keyIdInfo = kid.getKeyID();
                                break;
                              }
                            }
                            for (int i = 0; i < ai.size(); i++) { //计算数据框相关信息
                              AutoUpPicFig pic = (AutoUpPicFig) ai.get(i);
                              if ("dtext".equals(pic.getChildType())) {
                                String pid = pic.getID();
                                String pid2;
                                if(selectFig.getFigName()==null){
                                  pid2 = selectFig.getId()+ "@" + ((Fig) fb.getBayFigs().get(g)).getFigName() + "@" +pid;
                                }else{
                                  pid2 =  selectFig.getFigName()+ "@" + ((Fig) fb.getBayFigs().get(g)).getFigName() + "@" +pid;
                                }

                                FigDTextbox dtext = findDTextBoxByPid(pid2);
                                if (dtext != null) {
                                  String fieldName = pic.getFieldName();
                                  KeyID kid = new KeyID(keyIdInfo);
                                  kid = kid.deriveID(fieldName);
                                  dtext.setKeyIdInfo(kid.getKeyID());
                                  dtext.setDotLength(pic.getPoint());
                                  dtext.setShowSign(pic.getPlusminus());
                                  dtext.setIsSign_opp(pic.getReverse()==1);
                                }
                              }
                              if ("text".equals(pic.getChildType())) {
                                String pid = pic.getID();
                                String pid2=null;
                                pid2= (selectFig.getFigName()==null?selectFig.getId():selectFig.getFigName())+ "@" + ((Fig) fb.getBayFigs().get(g)).getFigName() + "@" +pid;

                                FigTextbox dtext = findTextBoxByPid(pid2);
                                if (dtext != null) {
                                  String fieldName = pic.getFieldName();
                                  if (fieldName == null || "".equals(fieldName)) {
                                    continue;
                                  }
                                  dtext.setTextString(pic.getFieldName());
                                  if("coding".equals(pic.getFieldName())){
                                    try{
                                      KeyID key = new KeyID(((Hashtable)orderVector.get(g)).get("id").toString());
                                      String table = key.getTableName();
                                      Vector vec2 = DataClient.RDBCommand("select coding from ems.ems."+table+" where id='"+ ((Hashtable)orderVector.get(g)).get("id").toString().replace("'", "''")+"'");
                                      if(vec2!=null&&vec2.size()>0&&vec2.get(0)!=null&&((Vector)vec2.get(0)).get(0)!=null){
                                        dtext.setTextString(((DataUnit)((Vector)vec2.get(0)).get(0)).toString());
                                      }
                                    }catch (Exception ew){
                                      ew.printStackTrace();
                                    }
                                  }
                                  if("naming".equals(pic.getFieldName())){
                                    try{
                                      KeyID key = new KeyID(((Hashtable)orderVector.get(g)).get("id").toString());
                                      String table = key.getTableName();
                                      Vector vec2 = DataClient.RDBCommand("select naming from ems.ems."+table+" where id='"+ ((Hashtable)orderVector.get(g)).get("id").toString().replace("'", "''")+"'");
                                      if(vec2!=null&&vec2.size()>0&&vec2.get(0)!=null&&((Vector)vec2.get(0)).get(0)!=null){
                                        dtext.setTextString(((DataUnit)((Vector)vec2.get(0)).get(0)).toString());
                                      }
                                    }catch (Exception ew){
                                      ew.printStackTrace();
                                    }
                                  }
                                }
                              }
                            }
                          }
                          catch (Exception ex) {
                            System.err.println("调试信息：KEYID转换出现错误！");
                          }
                          if (keyIdInfo != null &&
                              ! ("").equals(keyIdInfo)) {
                            ( (FigCircuitry) fb.getBayFigs().get(g)).setKeyIdInfo(
                                keyIdInfo);
                          }
                          else {
                            ( (FigCircuitry) fb.getBayFigs().get(g)).setKeyIdInfo(
                                ( (Hashtable) orderVector.get(g)).get("id").
                                toString());
                          }
                        }
                        else if (fb.getBayFigs().get(g) instanceof FigEnergyComsumer) {
                          // Same steps as the bus-line branch, with its own fixed consumer type.
                          String keyIdInfo = ( (Hashtable) orderVector.get(g)).
                              get("id").toString();
                          String type_id = "103";
                          try{
                            ArrayList ai;
                            ai = AutoUpPicTool.readConsumer(type_id);
                            for (int i = 0; i < ai.size(); i++) { //计算主图元信息
                              AutoUpPicFig pic = (AutoUpPicFig) ai.get(i);
                              if ("self".equals(pic.getChildType())) {
                                String fieldName = pic.getFieldName();
                                KeyID kid = new KeyID(keyIdInfo);
                                kid = kid.deriveID(fieldName);
                                System.err.println(
                                    "调试信息：转换成功" +
                                    kid.
                                    getFieldID());
                                keyIdInfo = kid.getKeyID();
                                break;
                              }
                            }
                            for (int i = 0; i < ai.size(); i++) { //计算数据框相关信息
                              AutoUpPicFig pic = (AutoUpPicFig) ai.get(i);
                              if ("dtext".equals(pic.getChildType())) {
                                String pid = pic.getID();
                                String pid2;
                                if(selectFig.getFigName()==null){
                                  pid2 = selectFig.getId()+ "@" + ((Fig) fb.getBayFigs().get(g)).getFigName() + "@" +pid;
                                }else{
                                  pid2 =  selectFig.getFigName()+ "@" + ((Fig) fb.getBayFigs().get(g)).getFigName() + "@" +pid;
                                }

                                FigDTextbox dtext = findDTextBoxByPid(pid2);
                                if (dtext != null) {
                                  String fieldName = pic.getFieldName();
                                  KeyID kid = new KeyID(keyIdInfo);
                                  kid = kid.deriveID(fieldName);
                                  dtext.setKeyIdInfo(kid.getKeyID());
                                  dtext.setDotLength(pic.getPoint());
                                  dtext.setShowSign(pic.getPlusminus());
                                  dtext.setIsSign_opp(pic.getReverse()==1);
                                }
                              }
                              if ("text".equals(pic.getChildType())) {
                                String pid = pic.getID();
                                String pid2=null;
                                pid2= (selectFig.getFigName()==null?selectFig.getId():selectFig.getFigName())+ "@" + ((Fig) fb.getBayFigs().get(g)).getFigName() + "@" +pid;

                                FigTextbox dtext = findTextBoxByPid(pid2);
                                if (dtext != null) {
                                  String fieldName = pic.getFieldName();
                                  if (fieldName == null || "".equals(fieldName)) {
                                    continue;
                                  }
                                  dtext.setTextString(pic.getFieldName());
                                  if("coding".equals(pic.getFieldName())){
                                    try{
                                      KeyID key = new KeyID(((Hashtable)orderVector.get(g)).get("id").toString());
                                      String table = key.getTableName();
                                      Vector vec2 = DataClient.RDBCommand("select coding from ems.ems."+table+" where id='"+ ((Hashtable)orderVector.get(g)).get("id").toString().replace("'", "''")+"'");
                                      if(vec2!=null&&vec2.size()>0&&vec2.get(0)!=null&&((Vector)vec2.get(0)).get(0)!=null){
                                        dtext.setTextString(((DataUnit)((Vector)vec2.get(0)).get(0)).toString());
                                      }
                                    }catch (Exception ew){
                                      ew.printStackTrace();
                                    }
                                  }
                                  if("naming".equals(pic.getFieldName())){
                                    try{
                                      KeyID key = new KeyID(((Hashtable)orderVector.get(g)).get("id").toString());
                                      String table = key.getTableName();
                                      Vector vec2 = DataClient.RDBCommand("select naming from ems.ems."+table+" where id='"+ ((Hashtable)orderVector.get(g)).get("id").toString().replace("'", "''")+"'");
                                      if(vec2!=null&&vec2.size()>0&&vec2.get(0)!=null&&((Vector)vec2.get(0)).get(0)!=null){
                                        dtext.setTextString(((DataUnit)((Vector)vec2.get(0)).get(0)).toString());
                                      }
                                    }catch (Exception ew){
                                      ew.printStackTrace();
                                    }
                                  }
                                }
                              }
                            }
                          }
                          catch (Exception ex) {
                            System.err.println("调试信息：KEYID转换出现错误！");
                          }
                          if (keyIdInfo != null &&
                              ! ("").equals(keyIdInfo)) {
                            ( (FigEnergyComsumer) fb.getBayFigs().get(g)).setKeyIdInfo(
                                keyIdInfo);
                          }
                          else {
                            ( (FigEnergyComsumer) fb.getBayFigs().get(g)).setKeyIdInfo(
                                ( (Hashtable) orderVector.get(g)).get("id").
                                toString());
                          }
                        }
                        else if (fb.getBayFigs().get(g) instanceof FigCircuitryEnd) {
                          // Same steps as the bus-line branch, with its own fixed consumer type.
                          String keyIdInfo = ( (Hashtable) orderVector.get(g)).
                              get("id").toString();
                          String type_id = "104";
                          try{
                            ArrayList ai;
                            ai = AutoUpPicTool.readConsumer(type_id);
                            for (int i = 0; i < ai.size(); i++) { //计算主图元信息
                              AutoUpPicFig pic = (AutoUpPicFig) ai.get(i);
                              if ("self".equals(pic.getChildType())) {
                                String fieldName = pic.getFieldName();
                                KeyID kid = new KeyID(keyIdInfo);
                                kid = kid.deriveID(fieldName);
                                System.err.println(
                                    "调试信息：转换成功" +
                                    kid.
                                    getFieldID());
                                keyIdInfo = kid.getKeyID();
                                break;
                              }
                            }
                            for (int i = 0; i < ai.size(); i++) { //计算数据框相关信息
                              AutoUpPicFig pic = (AutoUpPicFig) ai.get(i);
                              if ("dtext".equals(pic.getChildType())) {
                                String pid = pic.getID();
                                String pid2;
                                if(selectFig.getFigName()==null){
                                  pid2 = selectFig.getId()+ "@" + ((Fig) fb.getBayFigs().get(g)).getFigName() + "@" +pid;
                                }else{
                                  pid2 =  selectFig.getFigName()+ "@" + ((Fig) fb.getBayFigs().get(g)).getFigName() + "@" +pid;
                                }

                                FigDTextbox dtext = findDTextBoxByPid(pid2);
                                if (dtext != null) {
                                  String fieldName = pic.getFieldName();
                                  KeyID kid = new KeyID(keyIdInfo);
                                  kid = kid.deriveID(fieldName);
                                  dtext.setKeyIdInfo(kid.getKeyID());
                                  dtext.setDotLength(pic.getPoint());
                                  dtext.setShowSign(pic.getPlusminus());
                                  dtext.setIsSign_opp(pic.getReverse()==1);
                                }
                              }
                              if ("text".equals(pic.getChildType())) {
                                String pid = pic.getID();
                                String pid2=null;
                                pid2= (selectFig.getFigName()==null?selectFig.getId():selectFig.getFigName())+ "@" + ((Fig) fb.getBayFigs().get(g)).getFigName() + "@" +pid;

                                FigTextbox dtext = findTextBoxByPid(pid2);
                                if (dtext != null) {
                                  String fieldName = pic.getFieldName();
                                  if (fieldName == null || "".equals(fieldName)) {
                                    continue;
                                  }
                                  dtext.setTextString(pic.getFieldName());
                                  if("coding".equals(pic.getFieldName())){
                                    try{
                                      KeyID key = new KeyID(((Hashtable)orderVector.get(g)).get("id").toString());
                                      String table = key.getTableName();
                                      Vector vec2 = DataClient.RDBCommand("select coding from ems.ems."+table+" where id='"+ ((Hashtable)orderVector.get(g)).get("id").toString().replace("'", "''")+"'");
                                      if(vec2!=null&&vec2.size()>0&&vec2.get(0)!=null&&((Vector)vec2.get(0)).get(0)!=null){
                                        dtext.setTextString(((DataUnit)((Vector)vec2.get(0)).get(0)).toString());
                                      }
                                    }catch (Exception ew){
                                      ew.printStackTrace();
                                    }
                                  }
                                  if("naming".equals(pic.getFieldName())){
                                    try{
                                      KeyID key = new KeyID(((Hashtable)orderVector.get(g)).get("id").toString());
                                      String table = key.getTableName();
                                      Vector vec2 = DataClient.RDBCommand("select naming from ems.ems."+table+" where id='"+ ((Hashtable)orderVector.get(g)).get("id").toString().replace("'", "''")+"'");
                                      if(vec2!=null&&vec2.size()>0&&vec2.get(0)!=null&&((Vector)vec2.get(0)).get(0)!=null){
                                        dtext.setTextString(((DataUnit)((Vector)vec2.get(0)).get(0)).toString());
                                      }
                                    }catch (Exception ew){
                                      ew.printStackTrace();
                                    }
                                  }
                                }
                              }
                            }
                          }
                          catch (Exception ex) {
                            System.err.println("调试信息：KEYID转换出现错误！");
                          }
                          if (keyIdInfo != null &&
                              ! ("").equals(keyIdInfo)) {
                            ( (FigCircuitryEnd) fb.getBayFigs().get(g)).setKeyIdInfo(
                                keyIdInfo);
                          }
                          else {
                            ( (FigCircuitryEnd) fb.getBayFigs().get(g)).setKeyIdInfo(
                                ( (Hashtable) orderVector.get(g)).get("id").
                                toString());
                          }
                        }
                      }
                    }
                  }
                }
                // The server values replace the coding and naming captured from the table before
                // the commit. devType decides nothing beyond its own check further down.
                if (vCurrentFieldname.elementAt(a).toString().trim().equals(keyName)) {
                  msgs.sId = end;
                }
                if (vCurrentFieldname.elementAt(a).toString().trim().equals("descr")) {
                  msgs.sDescr = end;
                }
                if (vCurrentFieldname.elementAt(a).toString().trim().equals("devtype")) {
                  devType = end;
                }
                if (vCurrentFieldname.elementAt(a).toString().trim().equals("coding")) {
                  partCoding = "";
                  partCoding = end;
                }
                if (vCurrentFieldname.elementAt(a).toString().trim().equals("naming")) {
                  partNaming = "";
                  partNaming = end;
                }
                // The server value overwrites column 1 of the field row, so the table shows what
                // was stored.
                getDataTable().setValueAt(end, a, 1);
              }

              // This is checked only after the field rows were rewritten and the figures re-keyed,
              // so those changes stay when it returns false.
              if (orderVector == null || orderVector.size() == 0) {
                System.err.println("系统提示：没有取到元件记录！");
                return false;
              }

              // 去掉表格中原有的元件行
              int rowCount = tm.getRowCount();
              int size = vCurrentFieldname.size();
              if (vectorList != null) {
                size += vectorList.size();
              }
              if (rowCount > size) {
                // Rows shift up after each removal, so index size is removed every time. With 10
                // rows and size 7, index 7 is removed three times.
                for (int r = size; r < rowCount; r++) {
                  tm.removeRow(size);
                  try {
                    // r can exceed the length of emmodelIsnull. The exception is swallowed so that
                    // removing rows continues.
                    emmodelIsnull.set(r, "1");
                  }
                  catch (Exception e) {
                  }
                }
              }

              // 在表格中为每个元件添加一行
              Vector rowVector = new Vector();
              BayIdInfomaition bayIdInfo = new BayIdInfomaition();
              bayInfoHashTable.clear();
              for (int r = 0; r < orderVector.size(); r++) {
                Hashtable orderHs = (Hashtable) orderVector.elementAt(r);
                rowVector.clear();
                if (orderHs.containsKey("orderdescr")) {
                  rowVector.add(orderHs.get("orderdescr").toString().trim());
                }
                else {
                  rowVector.add("");
                }
                if (orderHs.containsKey("id")) {
                  rowVector.add(orderHs.get("id").toString().trim());
                  bayIdInfo.setId(orderHs.get("id").toString().trim());
                }
                else {
                  bayIdInfo.setId("null");
                  rowVector.add("");
                }
                tm.addRow(new Vector(rowVector));
                tm.getvIsnull2().add("4");
                if (orderHs.containsKey("car_id")) {
                  rowVector.clear();
                  if (orderHs.containsKey("orderdescr")) {
                    rowVector.add("小车刀闸");
                  }
                  else {
                    rowVector.add("");
                  }
                  if (orderHs.containsKey("car_id")) {
                    rowVector.add(orderHs.get("car_id").toString().trim());
                    bayIdInfo.setId(orderHs.get("car_id").toString().trim());
                  }
                  else {
                    bayIdInfo.setId("null");
                    rowVector.add("");
                  }
                  tm.addRow(new Vector(rowVector));
                  tm.getvIsnull2().add("4");
                }
                // orderdescr is read without a check, so an order entry without it throws here.
                // When car_id is present, the stored id is the car_id, because bayIdInfo was
                // overwritten above. A repeated description keeps the last id.
                bayInfoHashTable.put(orderHs.get("orderdescr").toString().trim(),
                                     bayIdInfo.getId());
              }
              jScrollPaneTable.getViewport().removeAll();
              jScrollPaneTable.getViewport().add(getDataTable());
              // The count is the number of server order entries and does not include the cart
              // rows. Three elements, one with car_id, add four rows but report three.
              jLabelSum.setText("合计：共有" + orderVector.size() + "个元件。");
            }
          }
        }
      }
      else if (msgT != null) {
        Hashtable tempT2 = (Hashtable) msgT.get("header");
        if (tempT2.get("结果").toString().trim().equals("失败")) {
          if (Integer.parseInt(tempT2.get("代码").toString().trim()) >= 3000) {
            int result = JOptionPane.showConfirmDialog(
                this,
                new String[] {
                "代码："+tempT2.get("代码").toString().trim(),
                "原因："+tempT2.get("原因").toString().trim(),
                "您是否进行该操作？"
            }, "系统提示:",
                JOptionPane.YES_NO_OPTION);

            if (result == 0) {
              return true;
            }
            else {
              return false;
            }
          }

          JOptionPane.showMessageDialog(
              jSplitPaneData,
              new String[] {
              "代码："+tempT2.get("代码").toString().trim(),
              "原因："+tempT2.get("原因").toString().trim()
          }, "系统提示：",
              JOptionPane.WARNING_MESSAGE);

          System.err.println("系统提示：系统保存当前行的数据失败！");
        }
        else {
          System.err.println("系统提示：系统保存当前行的数据成功！");
          Hashtable hValue = (Hashtable) msgT.get("value");
          if (hValue == null || hValue.size() == 0) {
            System.err.println("系统提示：没有取到记录！");
            return false;
          }
          hCurrentValue = hValue;
          for (int a = 0; a < vCurrentFieldname.size(); a++) {
            String end = hValue.get(vCurrentFieldname.elementAt(a).toString().trim()).toString().trim();
            if (vCurrentFieldname.elementAt(a).toString().trim().equals(keyName) &&
                (msgs.getKey().toString().trim().equals("Subroot") ||
                 msgs.getKey().toString().trim().equals("Subtree"))) {
              msgs.sId = end;
            }
            if (vCurrentFieldname.elementAt(a).toString().trim().equals("descr") &&
                (msgs.getKey().toString().trim().equals("Subroot") ||
                 msgs.getKey().toString().trim().equals("Subtree"))) {
              msgs.sDescr = end;
            }
            // The returned values are written back into the selected row, one per column.
            getDataTable().setValueAt(end, rows, a);
          }
          // Row indexes are stored as strings, each one only once.
          if (!curRowId.contains(rows + "")) {
            curRowId.add("" + rows);
          }
          if (!msgs.getKey().toString().trim().equals("Subroot") &&
              !msgs.getKey().toString().trim().equals("Subtree") &&
              msgs.getKey().toString().trim().equals("Leaf")) {
            jLabelSum.setText("合计：共有" + tmMain.getRowCount() + "条记录。");
          }
        }
      }
    }

    // This runs only after a successful bay commit that reached the end of the method.
    if (resultStat == 1) { //保存成功后更新画面信息
      if (sameFlag) {
        System.err.println("sameFlag");
      }
      else {
        System.err.println("==========操作成功,可以设置画面信息==============");
        if(fileType.equals(".pic")){
          // staids must stay index-aligned with the station combo items.
          stname = staids.get(stNameJComboBox.getSelectedIndex());
        }else{
          stname = stNameTextField.getText().trim();
        }
        // The voltage item is parsed as a double and truncated. "110.0" gives 110 and "10.5" gives
        // 10.
        voltage = (int) Double.parseDouble(vlNameJComboBox.getSelectedItem().
                                           toString());
        boolean bypassFlag = false;
        if ("xfmr".equals(devType)) {
          bypassFlag = true;
        }
        System.err.println("=========" +
                           getIsSelectObjectInfo(selectFig).size());
        System.err.println("voltage 222==============="+voltage);
        if (bypassFlag == false) {
          DBModifyTool.modifyEquipBayDB(baseFrame, (FigBay) selectFig,
                                        getIsSelectObjectInfo(selectFig),
                                        voltage, stname);
        }
        else {
          DBModifyTool.modifyEquipBayDB(baseFrame, (FigBay) selectFig,
                                        getIsSelectObjectInfo(selectFig),
                                        voltage, stname);
        }
        System.err.println("selectFig = " + selectFig);
        Fig owner=null;
        if (selectFig instanceof FigBay) {
          owner= DBModifyTool.getBayMainFig((FigBay) selectFig);
        }else{
          owner = selectFig;
        }
        System.err.println("owner===" + owner);
        // The part-coding settings are reloaded before the marker is built from them.
        SystemConfig.loadPartCodingConfig();
        // A checked coding box adds the coding marker and a checked naming box adds the naming
        // marker. Only when both are unchecked is the marker removed; the removal runs once in
        // each branch.
        if (PartCodingCheckBox.isSelected()) {
          IdentifierInfoObject.createInstance(baseFrame.getDrawPanel(),
                                              (FigBay) selectFig,
                                              ( (FigBay) selectFig).
                                              getCenterEquipmentIdInModel(),
                                              getObjectPartCodingNum(
              getPartCoding(),
              SystemConfig.getPartCodingNumFromBack()),
                                              SystemConfig.
                                              getPartCodingFont(),
                                              SystemConfig_back.
                                              getPartCodingSize(),
                                              SystemConfig_back.
                                              getPartCodingStyle(),
                                              SystemConfig_back.
                                              getPartCodingColor(),
                                              SystemConfig_back.getPartCodingPlace(),
                                              SystemConfig_back.getPartCodingSpace());

        }
        else if(!PartCodingCheckBox.isSelected()&&!partNamingCheckBox.isSelected()) {
          IdentifierInfoObject.removeFigIdentifierInfoObject(baseFrame.getDrawPanel(),
              (FigBay) selectFig,
              ( (FigBay) selectFig).getCenterEquipmentIdInModel());

        }
        if (partNamingCheckBox.isSelected()) {
          IdentifierInfoObject.createInstance(baseFrame.getDrawPanel(),
                                              (FigBay) selectFig,
                                              ( (FigBay) selectFig).
                                              getCenterEquipmentIdInModel(),
                                              getObjectPartCodingNum(
              partNaming,
              SystemConfig.getPartNamingNumFromBack()),
                                              SystemConfig.
                                              getPartNamingFont(),
                                              SystemConfig_back.
                                              getPartNamingSize(),
                                              SystemConfig_back.
                                              getPartNamingStyle(),
                                              SystemConfig_back.
                                              getPartNamingColor(),
                                              SystemConfig_back.getPartNamingPlace(),
                                              SystemConfig_back.getPartNamingSpace());

        }
        else if(!PartCodingCheckBox.isSelected()&&!partNamingCheckBox.isSelected()) {
          IdentifierInfoObject.removeFigIdentifierInfoObject(baseFrame.getDrawPanel(),
              (FigBay) selectFig,
              ( (FigBay) selectFig).getCenterEquipmentIdInModel());

        }
        ((FigBay)selectFig).setDispatchNumber(getPartCoding()); //设置调度编号
        // The figure manager redraws before the panel repaints.
        baseFrame.getDrawPanel().getManager().redraw();
        baseFrame.getDrawPanel().repaint();

      }
    }
    // Success also returns false. Only the confirm dialogs return true.
    return false;
  }



  /**
   * Builds the message map with the record id ("sid"), object type ("sType") and station key
   * ("sStid").
   */
  public Hashtable getMsg() {
     hMsg = new Hashtable();
     String stid = "";
     String sType = "";
     stid = baseFrame.getPictureName() + "__" +
               getStName();
    try {
        // Any exception leaves sType as "". A figure of another class also gets "".
        if (selectFig instanceof FigBay) {
          sType = hTemp2.get("objecttype").toString().trim();
        }
        else if (selectFig instanceof FigIcon) {
          sType = ( (FigIcon) selectFig).gettablename();
        }
        else if (selectFig instanceof FigBusLine) {
          sType = "busbarsection";
        }
        else if (selectFig instanceof FigCircuitry) {
          sType = "aclinesegment";
        }
        else if (selectFig instanceof FigCircuitryEnd) {
          sType = "aclineend";
        }
        else if (selectFig instanceof FigEnergyComsumer) {
          sType = "energyconsumer";
        }
    }
    catch (Exception e) {
    }

      if (selectFig instanceof FigBay) {
        getVoltId();
      }
      else if (selectFig instanceof FigIcon) {
        FigIcon fIcon = (FigIcon) selectFig;
        System.err.println("connectpinttable   " + fIcon.gettablename());
        if (fIcon.gettablename() != null) {
          if (fIcon.gettablename().equals("xfmr")) {
            getVoltId();
          }
          else {
            getVoltId();
          }
        }
        else {
          getVoltId();
        }
      }
      else {
        getVoltId();
      }

    String key = hHeader.get("keyname").toString().trim();
    // If the key field is not found, index 0 is used and the first field's value becomes the id.
    int kindex = 0;
    for (int a = 0; a < vFieldname.size(); a++) {
      if (vFieldname.elementAt(a).toString().trim().equals(key)) {
        kindex = a;
        break;
      }
    }
    // Row kindex, column 1 holds the key field's value.
    String sid = dataSubTable.getValueAt(kindex, 1).toString();

    hMsg.put("sid", sid);
    hMsg.put("sType", sType);
    hMsg.put("sStid", stid);

    return hMsg;
  }

  public void jButtonUpdate2_actionPerformed(ActionEvent e) {

    // The first call sends "null". Only when it returns true, meaning the user accepted a
    // warning-level failure, is the save repeated with "confirm".
    if (buttonUpdate2Save("null")) {
      buttonUpdate2Save("confirm");
    }
  }
}
