package syrilia.picture.picturedataunite;
import agency.message.base.DataUnit;
import agency.message.base.KeyID;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import modelmaintain.MyFunc;
import modelmaintain.PanelData;
import modelmaintain.xmlsocket.ResultFormGdi;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigIcon;
import syrilia.fig.FigTextbox;
import syrilia.fig.IdentifierInfoObject;
import syrilia.picture.AutoUpPicFig;
import syrilia.picture.AutoUpPicTool;
import syrilia.picture.BaseFrame;
import syrilia.picture.DBModifyTool;
import syrilia.picture.action.ActionRecordName;

import support.DataClient;
import support.SystemConfig;
import support.SystemConfig_back;

/**
 * Database record panel for the selected figure. It holds the station and voltage selectors and
 * the checkboxes that control the coding and naming labels drawn next to the figure.
 */
public class DataBasePanelData extends PanelData {
  Fig selectFig = null;
  private boolean sameFlag = false;

  int voltage;
  String objectPartCoding = "";
  String oldObjectPartCoding;
  String idKey;

  // 选择站名和电压等级的下拉框
  JComboBox stNameJComboBox = new JComboBox();
  JComboBox vlNameJComboBox = new JComboBox();
  private ArrayList<String> staids = new ArrayList<String>();

  //对象元件编码、对象间隔编码命名
  JCheckBox PartCodingCheckBox = new JCheckBox();
  JCheckBox ObjectPartCodingCheckBox = new JCheckBox();

  BaseFrame baseFrame;

  int resultStat = 0;
  String objectPartNaming;
  JCheckBox objectPartNamingCheckBox = new JCheckBox();
  JCheckBox partNamingCheckBox = new JCheckBox();
  private Vector vMaskbyte = new Vector();
  private String isZmeter = DataBasePanelDataZertu.getApp_is_zmeter();
  //用于数据掩码保存、记录所有的掩码key/value值
  public static Vector<Hashtable<String, String>> stValue = new
      Vector<Hashtable<String, String>> ();

  /**
   * 更新数据
   */
  private boolean buttonUpdateDollyBreaker(String type, String naming) {
    // Validates every field row, checks whether the element coding matches an existing record, and
    // commits an insert, update or delete. On success it reloads the table from the reply and
    // updates the figure's keys and labels.
    System.err.println("调试信息：执行更新保存方法（二）");
    // 防止编辑正在进行的编辑
    stopEditor(dataSubTable);
    String idValue = null;

    // Without a connected job, nothing is read or committed.
    if (MyFunc.xml_JobName.equals("")) {
      JOptionPane.showMessageDialog(jSplitPaneData,
                                    "请先连接Job，然后再进行此操作！", "系统提示127",
                                    JOptionPane.WARNING_MESSAGE);
      System.err.println("系统提示：请先连接Job，然后再进行此操作！");
      return false;
    }

    int sRow = -1;

    // 数据对象不存在
    if (dataSubTable == null) {
      System.out.println("系统提示：没有数据对象，当前的操作无效。");
      JOptionPane.showMessageDialog(jSplitPaneData, "没有数据对象，当前的操作无效。",
                                    "系统提示128",
                                    JOptionPane.WARNING_MESSAGE);
      return false;
    }

    sRow = dataSubTable.getSelectedRow(); // 取得当前行
    String gdType = "";
    String deviType = "0";
    String tmRegdev = "null";
    String baytype = "null";
    String bayid = "null";
    Hashtable stationInfo = new Hashtable();

    // If a key is missing, the NullPointerException is swallowed. baytype and bayid then keep the
    // string "null", or whichever of them was already read.
    try {
      // 从hTemp2中得到baytype和bayid
      baytype = hTemp2.get("baytype").toString().trim();
      bayid = hTemp2.get("bayid").toString().trim();
    }
    catch (Exception ex) {
    }

    String bayname = naming;
    String description = "";
    String sStatus = "";
    String version = "";
    Vector baseDataVector = new Vector();
    baseDataVector.add("Leaf");
    baseDataVector.add("sType");
    baseDataVector.add("sType");
    baseDataVector.add("null");
    baseDataVector.add("遥信");
    DataNodeMsg baseData = new DataNodeMsg(baseDataVector);
    String deviceLog = "init";
    String deviceDis = "";
    Vector data = new Vector();
    Hashtable sHTemp = new Hashtable();
    Hashtable sHTemp2 = new Hashtable();
    Hashtable re = new Hashtable();

    // The picture name is joined to the station name, e.g. picture "main" and station "A" give
    // "main__A".
    String pictureName = baseFrame.getPictureName() + "__" + getStName();
    String recordid = "null";
    String precordid = "null";

    //rec的主键
    String keyname = hCurrentHeader2.get("keyname").toString().trim();
    String tableName = hCurrentHeader2.get("naming").toString().trim();

    sHTemp.put("dbname",
               hCurrentHeader2.get("dbname").toString().trim());
    sHTemp.put("tbname",
               hCurrentHeader2.get("tbname").toString().trim());
    sHTemp.put("keyname",
               hCurrentHeader2.get("keyname").toString().trim());
    sHTemp.put("father",
               hCurrentHeader2.get("father").toString().trim());
    // fid is the selected voltage id, not a header value.
    sHTemp.put("fid", getVoltId());

    sHTemp.put("naming",
               hCurrentHeader2.get("naming").toString().trim());

    sHTemp.put("recordid", recordid);
    sHTemp.put("precordid", precordid);
    // The operation type passed in is forwarded to the server as ackoper.
    sHTemp.put("ackoper", type);
    data.add(sHTemp);
    //对字段提交部分进行处理
    for (int i = 0; i < vCurrentFieldname2.size(); i++) {
      sHTemp2.put("fieldname",
                  vCurrentFieldname2.elementAt(i).toString().trim());
      // Row i of dataSubTable holds field i of vCurrentFieldname2, with its value in column 1. The
      // coding, naming and record_app fields instead take their values from rows 0, 1 and 4 of
      // getDataTable.
      String tmp = dataSubTable.getValueAt(i, 1).toString().trim();
      String fieldName = vCurrentFieldname2.elementAt(i).toString().trim();
      if (vCurrentFieldname2.elementAt(i).toString().trim().equals("coding")) {
        tmp = this.getDataTable().getValueAt(0, 1).toString();
      }
      else if (vCurrentFieldname2.elementAt(i).toString().trim().equals("naming")) {
        tmp = this.getDataTable().getValueAt(1, 1).toString();
      }
      else if (vCurrentFieldname2.elementAt(i).toString().trim().equals("record_app")) {
        tmp = this.getDataTable().getValueAt(4, 1).toString();
      }

      // When isZmeter is "1" and the field has a mask, the submitted value is taken from stValue,
      // whose "key" is the field index as a string. If several entries match, the last one wins. A
      // null stValue submits "0". stValue is static, so it is shared by every instance.
      if (this.isZmeter.equals("1")) {
        if (vMaskbyte.get(i) != null) {
          if (stValue != null) {
            for (Hashtable h: stValue) {
              if (  String.valueOf(i).equals(h.get("key"))  ) {
                tmp = (String)h.get("value");
              }
            }
          }
          else {
            tmp = "0";
          }
        }
      }

      // idValue stays null unless some field name equals keyname. The duplicate branch compares it
      // with the string "null".
      if (vCurrentFieldname2.elementAt(i).toString().trim().equals(keyname)) {
        idValue = tmp;
      }
      // Isnull codes "2" and "3" mark required fields. An empty value stops the save before
      // anything is committed.
      if ( ( vCurrentIsnull2.elementAt(i).toString().trim().equals("2") ||
            vCurrentIsnull2.elementAt(i).toString().trim().equals("3"))
          &&  tmp.equals(""))
      {

        // The row number is shown 1-based, so i = 0 appears as "行=1".
        String s = "行=" + String.valueOf(i + 1) + "         列=" + "2";
        String[] options = new String[] {
            s,
            "字段：" +
            vCurrentFieldchname2.elementAt(i).toString().trim() + "（" +
            vCurrentFieldname2.elementAt(i).toString().trim() + "）",
            "错误：不能为空，请重新填写后再执行此操作！"};

        JOptionPane.showMessageDialog(jSplitPaneData, options, "系统提示129",
                                      JOptionPane.WARNING_MESSAGE);
        System.out.println("系统提示：" +
                           vCurrentFieldname2.elementAt(i).toString().trim() +
                           "不能为空。");
        return false;
      }
      else if (!isDDHEnglish(true, i, 1,
                             vCurrentFieldname2.elementAt(i).toString().trim(),
                             tmp,
                             vCurrentFieldchname2, vCurrentFieldname2)) {
        return false;
      }
      else if (!isCharLength(true, i, 1,
                             vCurrentFieldtype2.elementAt(i).toString().trim(),
                             tmp,
                             vCurrentFieldchname2, vCurrentFieldname2)) {
        return false;
      }

    // 判断字段类型中为浮点型数字是否格式正确
      else  if (!isFloat(true, i, 1,
                        vCurrentFieldtype2.elementAt(i).toString().trim(),
                        tmp, vCurrentFieldchname2,
                        vCurrentFieldname2))
        return false;
      else if (!intSyn(i, 1,
                       vCurrentFieldtype2.elementAt(i).toString().trim(),
                       tmp,
                       vCurrentFieldchname2.get(i).toString())) {
        return false;
      }
      if (vCurrentFieldname2.elementAt(i).toString().trim().equals(
          "coding")) {
        objectPartCoding = tmp;
      }
      if (vCurrentFieldname2.elementAt(i).toString().trim().equals(
          "naming")) {
        objectPartNaming = tmp;
      }
      if (vCurrentFieldname2.elementAt(i).toString().trim().equals(
          "id")) {
        idKey = tmp;
      }
      sHTemp2.put("fieldvalue", tmp);
      sHTemp2.put("fieldtype",
                  vCurrentFieldtype2.elementAt(i).toString().trim());
      sHTemp2.put("fieldcode",
                  vCurrentFieldCode2.elementAt(i).toString().trim());
      sHTemp2.put("relavalue",
                  vCurrentFieldRelaValue2.elementAt(i).toString().trim());
      //若为复杂域 后台需要此信息获取非实体表的数据

      sHTemp2.put("relavalue",
                  vCurrentFieldRelaValue2.elementAt(i).toString().trim());
      // 取颜色信息
      dataSubTable.getValueAt(i, 2);

      // Column 2 carries the colour for the submit, and an empty cell is sent as "null". The
      // reload below writes the confirm flag into the same column.
      String color = dataSubTable.getValueAt(i,2).toString().trim();
      if (color.equals("")) {
       color = "null";
      }

      sHTemp2.put("waresign", color);

      // A copy is stored because sHTemp2 is cleared and reused for the next field.
      data.add(new Hashtable(sHTemp2));
      sHTemp2.clear();
    }
    //判断元件编码重复性
    sameFlag = false;
    Hashtable oResult = null;

    if (getObjectPartCoding() != null && "".equals(getObjectPartCoding()) &&
        !getObjectPartCoding().equals(oldObjectPartCoding)) {
      try {
        oResult = ResultFormGdi.bayQueryCommit(
            "common",
            baytype,
            bayid,
            bayname,
            bayid,
            pictureName,
            "update", data,
            "",
            getVoltId(),
            getObjectPartCoding(),
            this.getStName(), pFrame.getPackageName());
      }
      catch (Exception ex) {
        ex.printStackTrace();
        return false;
      }

      //接收后处理回来的信息
      Hashtable inputHash = new Hashtable();
      // A null reply from the duplicate query skips the commit entirely and leads to the return
      // false at the end.
      if (oResult != null) {
        inputHash = (Hashtable) oResult.get("header");
        if (!inputHash.get("结果").toString().trim().equals("失败")) {
          System.err.println("===重复的id ＝＝ " +
                             inputHash.get("原因").toString().trim());
          // A result of 1 is JOptionPane.NO_OPTION, so declining the link aborts the save. Closing
          // the dialog returns -1 and counts as yes.
          if (JOptionPane.showConfirmDialog(this,
                                               "输入的元件信息重复，是否关联！",
                                               "系统提示131：",
                                            JOptionPane.YES_NO_OPTION,
                                            JOptionPane.QUESTION_MESSAGE) == 1) {

            return false;
          }
          else {
            System.err.println("===displayselectobjectinfo");
            if (selectFig instanceof FigBusLine) {
              FigBusLine selectFig2 = (FigBusLine) selectFig;

              // The undo action is added before setRecordname, so it captures the old record name.
              // It carries the name returned in "原因" as the new one.
              ActionRecordName recordActon = new ActionRecordName(
                  baseFrame.getDrawPanel().getManager().getSelectedFigs(),
                  baseFrame.getDrawPanel().getManager().getUnselectedFigs(),
                  selectFig2.getRecordname(),
                  inputHash.get("原因").
                  toString().trim());
              baseFrame.getDrawPanel().getManager().getActionManager().addAction(
                  recordActon);
              selectFig2.setRecordname(inputHash.get("原因").
                                       toString().trim());
            }
            if (selectFig instanceof FigCircuitry) {
              FigCircuitry selectFig2 = (FigCircuitry) selectFig;

              ActionRecordName recordActon = new ActionRecordName(
                  baseFrame.getDrawPanel().getManager().getSelectedFigs(),
                  baseFrame.getDrawPanel().getManager().getUnselectedFigs(),
                  selectFig2.getRecordname(),
                  inputHash.get("原因").
                  toString().trim());
              baseFrame.getDrawPanel().getManager().getActionManager().addAction(
                  recordActon);
              selectFig2.setRecordname(inputHash.get("原因").
                                       toString().trim());
            }
            if (selectFig instanceof FigIcon) {
              FigIcon selectFig2 = (FigIcon) selectFig;

              ActionRecordName recordActon = new ActionRecordName(
                  baseFrame.getDrawPanel().getManager().getSelectedFigs(),
                  baseFrame.getDrawPanel().getManager().getUnselectedFigs(),
                  selectFig2.getRecordname(), inputHash.get("原因").
                  toString().trim());
              baseFrame.getDrawPanel().getManager().getActionManager().addAction(
                  recordActon);

              selectFig2.setRecordname(inputHash.get("原因").
                                       toString().trim());
            }
            try {
              oResult = ResultFormGdi.
                  dataCommit3("common", baytype, bayid,
                              bayname, description, idKey,
                              pictureName, "update", data,
                              pFrame.getPackageName());
            }
            catch (Exception ex) {
              ex.printStackTrace();
            }
            // This link path always returns false after its update, whatever the commit returned.
            // The reload and redraw below never run for it.
            return false;
          }
        }
        else {
          // The string "null" as the key value means the record was never saved, so it is inserted
          // without asking.
          if (idValue.equals("null")) {
            try {
              oResult = ResultFormGdi.
                  dataCommit3("common", baytype, bayid,
                              bayname, description, idKey,
                              pictureName, "insert", data,
                              pFrame.getPackageName());
            }
            catch (Exception ex) {
              ex.printStackTrace();
              return false;
            }
          }
          else {
            // 1 is NO_OPTION. Declining clears "descr" and "id" and inserts a new record.
            // Accepting deletes the record idKey and then inserts.
            if (JOptionPane.showConfirmDialog(this, "元件已经修改！是否删除元件(" +
                                              idKey +
                                              ")的信息，插入新的元件信息！",
                                                 "系统提示130：",
                                              JOptionPane.YES_NO_OPTION,
                                              JOptionPane.QUESTION_MESSAGE) == 1) {
              System.err.println("===insert");

              // Index 0 of data is the header table sHTemp, so field rows start at 1.
              for (int i = 1; i < data.size(); i++) {
                Hashtable rowData = (Hashtable) data.elementAt(i);
                if (rowData.get("fieldname").toString().equals(
                    "descr")) {
                  System.err.println("descr is here ");
                  rowData.put("fieldvalue", "null");
                }
              }
              for (int i = 1; i < data.size(); i++) {
                Hashtable rowData = (Hashtable) data.elementAt(i);
                if (rowData.get("fieldname").toString().equals(
                    "id")) {
                  rowData.put("fieldvalue", "null");
                }
              }

              try {
                oResult = ResultFormGdi.
                    dataCommit3("common", baytype, bayid,
                                bayname, description, idKey,
                                pictureName, "insert", data,
                                pFrame.getPackageName());
              }
              catch (Exception ex) {
                ex.printStackTrace();
                return false;
              }
            }
            else {
              System.err.println("===delete");
              try {
                ResultFormGdi.dataCommit3(
                    "common", baytype, bayid, bayname,
                    description, idKey, pictureName, "delete", data,
                    pFrame.getPackageName());
              }
              catch (Exception ex) {
                ex.printStackTrace();
                return false;
              }

              // The id is cleared after the delete so that the insert gets a new id. In this
              // branch descr keeps its value.
              for (int i = 1; i < data.size(); i++) {
                Hashtable rowData = (Hashtable) data.elementAt(i);
                if (rowData.get("fieldname").toString().equals(
                    "id")) {
                  rowData.put("fieldvalue", "null");
                }
              }

              System.err.println("===insert");
              try {
                oResult = ResultFormGdi.
                    dataCommit3("common", baytype, bayid,
                                bayname, description, idKey,
                                pictureName, "insert", data,
                                pFrame.getPackageName());
              }
              catch (Exception ex) {
                ex.printStackTrace();
                return false;
              }
            }
          }

        }

      }
    }
    else {
      try {
        oResult = ResultFormGdi.
            dataCommit3("common", baytype, bayid, bayname,
                        description, idKey, pictureName, "update", data,
                        pFrame.getPackageName());
      }
      catch (Exception ex) {
        ex.printStackTrace();
        return false;
      }

    }

    //接收后台返回的信息
    if (oResult != null) {
      Hashtable inputHash = new Hashtable();
      inputHash = (Hashtable) oResult.get("header");
      if (inputHash.get("结果").toString().trim().equals("失败")) {
        // Codes of 3000 or above are offered to the user as overridable. A non-numeric code makes
        // Integer.parseInt throw NumberFormatException, which is not caught here.
        if (Integer.parseInt(inputHash.get("代码").toString().trim()) >= 3000) {
          int confirm = JOptionPane.showConfirmDialog(this, new String[] {
              "代码：" + inputHash.get("代码").toString().trim(),
              "原因：" + inputHash.get("原因").toString().trim(),
              "您是否进行该操作？"},
                                                      "系统提示132:",
                                                      JOptionPane.YES_NO_OPTION);
          if (confirm == JOptionPane.YES_OPTION) {
            return true;
          }
          else {
            return false;
          }
        }
        // resultStat is 0 after a failure and 1 after a success. The label refresh below runs only
        // when it is 1.
        resultStat = 0;

        // 代码为1004时再按分支查询该记录是否已存在
        if ( ("1004").equals(inputHash.get("代码").toString().trim()) ) {
          try {
            // staids must be in the same order as the items of stNameJComboBox. With no selection
            // the index is -1; get then throws, and the catch returns false.
            Hashtable oResult2 = ResultFormGdi.figQueryCommit(
                "common",
                baytype,
                bayid,
                bayname,
                bayid,
                pictureName,
                "update",
                data,
                "Branch",
                getVoltId(),
                getObjectPartCoding(),
                (String) staids.get(stNameJComboBox.getSelectedIndex()),
                pFrame.getPackageName());

            //接收后处理回来的信息
            Hashtable branchHash = (Hashtable) oResult2.get("header");
            if (!branchHash.get("结果").toString().trim().equals("失败")) {
              JOptionPane.showMessageDialog(this, "该记录已经存在!");
              return false;
            }
          }
          catch (Exception ex1) {
            ex1.printStackTrace();
            return false;
          }
        }

        String[] options = new String[] {
            "代码：" +
            inputHash.get("代码").toString().trim(),
            "原因：" +
            inputHash.get("原因").toString().trim()};
        JOptionPane.showMessageDialog(jSplitPaneData, options,
                                      "系统提示134：",
                                      JOptionPane.WARNING_MESSAGE);
        System.err.println("系统提示：系统保存当前行的数据失败！");
      }
      else {

        resultStat = 1;
        System.err.println("系统提示：系统保存当前行的数据成功！");
        Hashtable re2 = (Hashtable) oResult.get("value");
        // An empty value table returns false even though the save reported success. resultStat
        // stays 1.
        if (re2 == null || re2.size() == 0) {
          System.err.println("系统提示：没有取到记录！");
          return false;
        }
        else {
          // hCurrentValue2 now points to the server record, and the winding lookup below reads its
          // "id".
          hCurrentValue2.clear();
          hCurrentValue2 = re2;

          String firstFieldValue = "";
          String mask="";
          for (int c = 0; c < vCurrentFieldname2.size(); c++) {
            String value = "";
            // A field missing from the reply is shown as the string "null".
            if (re2.get(vCurrentFieldname2.elementAt(c).toString().trim()) == null) {
              value = "null";
            }
            else {
              value = re2.get(vCurrentFieldname2.elementAt(c).toString().
                                    trim()).toString().trim();
            }

            if (vCurrentFieldname2.elementAt(c).toString().trim().equals(
                keyname)) {}

            if (vCurrentFieldname2.elementAt(c).toString().trim().equals(
                "coding")) {
              objectPartCoding = re2.get(vCurrentFieldname2.
                                        elementAt(c).toString().trim())
                  .toString().trim();
              // Both values take the saved coding, so the next duplicate check compares against
              // what is stored.
              oldObjectPartCoding = re2.get(vCurrentFieldname2.
                                            elementAt(c).toString().
                                            trim()).
                  toString().trim();
            }

            if (selectFig instanceof FigIcon) {
              if (vCurrentFieldname2.elementAt(c).toString().trim().equals("record_app")) {
                ( (FigIcon) selectFig).setAppID(
                    Integer.parseInt(value));
              }
              if (vCurrentFieldname2.elementAt(c).toString().trim().equals("id")) {
                String equipType = ((FigIcon)selectFig).getIconType().getType_id();
                String keyId = "";
                try {
                  ArrayList figs = AutoUpPicTool.readConsumer(equipType);
                  for (int j = 0; j < figs.size(); j++) {
                    AutoUpPicFig auFig = (AutoUpPicFig) figs.get(j);
                    if("self".equals(auFig.getChildType())){
                      String field = auFig.getFieldName();
                      KeyID gid = new KeyID(value);
                      gid = gid.deriveID(field);
                      System.err.println("调试信息：转换成功" + gid.getFieldID());
                      keyId = gid.getKeyID();
                      break;
                    }
                  }
                  if("41".equals(equipType)){
                   // toPlainString writes meter_no without an exponent, e.g. "1.0E+3" becomes
                   // "1000", before it is placed into the SQL.
                   String meterNo = new BigDecimal(re2.get("meter_no").toString().trim()).toPlainString();
                   Vector vec = DataClient.RDBCommand("select id, devtype from ems.ems.zpcount1 where meter_no = " + meterNo);
                   for (int i = 0; i < vec.size(); i++) {
                     Vector sub = (Vector) vec.get(i);
                     for (int j = 0; j < figs.size(); j++) {
                       AutoUpPicFig afig = (AutoUpPicFig) figs.get(j);
                       if ("dtext".equals(afig.getChildType())) {
                         String pid = afig.getID();
                         // Dynamic text boxes are looked up by "<fig name or numeric id>@<child
                         // id>", e.g. "15@3".
                         String keyval = selectFig.getFigName() == null ? Long.valueOf(selectFig.getId())+"" : selectFig.getFigName();
                         FigDTextbox fd = findDTextBoxByPid(keyval + "@" + pid);
                         if (fd != null) {
                           // The field name must have the form "table-devtype". A child is bound
                           // only to meter rows whose devtype equals the second part, and its key
                           // is derived from that row's id.
                           String[] str = afig.getFieldName().split("-");
                           if (str.length == 2) {
                             String tablename = str[0];
                             if (str[1].equals(String.valueOf( ((DataUnit) sub.get(1)).getLongData()))) {
                               KeyID eftkey = new KeyID( ((DataUnit) sub.get(0)).getLongData()).deriveID(tablename);
                               fd.setKeyIdInfo(eftkey.getKeyID());
                               fd.setDotLength(afig.getPoint());
                               fd.setShowSign(afig.getPlusminus());
                               fd.setIsSign_opp(afig.getReverse() == 1 ? true : false);
                             }
                           }
                           else {
                             System.err.println("表域名定义有误");
                           }

                         }
                       }
                     }
                   }
                  }
                  else{
                   for (int j = 0; j < figs.size(); j++) {
                     AutoUpPicFig afig = (AutoUpPicFig) figs.get(j);
                     if ("dtext".equals(afig.getChildType())) {
                       String pid = afig.getID();
                       String keyval = selectFig.getFigName() == null ? Long.valueOf(selectFig.getId())+"" : selectFig.getFigName();
                       FigDTextbox fd = findDTextBoxByPid(keyval + "@" + pid);
                       if (fd != null) {
                         // For table 417 with a special attribute other than "-", the bound value
                         // becomes the winding id.
                         if (afig.getTableNo() == 417 &&
                             afig.getSpeAttribute() != null &&
                             !"-".equals(afig.getSpeAttribute())) {
                           //这是变压器绕组的特殊情况
                           String speAttr = afig.getSpeAttribute();

                           String winding ="";
                           // The high side maps to "0" and the middle side to "1". Any other
                           // attribute maps to "2".
                           if ("高压侧绕组".equals(speAttr)) {
                             winding = "0";
                           }
                           else if ("中压侧绕组".equals(speAttr)) {
                             winding = "1";
                           }
                           else {
                             winding = "2";
                           }
                           String str = (String.valueOf(hCurrentValue2.get("id")));
                           KeyID gid = new KeyID(str);
                           gid = gid.deriveID(null);
                           try {
                             String windingSql = "select id from ems.ems.transformerwinding where tr_id='" +
                                 gid.getKeyID() + "' and wind_type='" + winding + "'";
                             System.out.println("查询变压器高中低绕组sql：" + windingSql);
                             Vector windingVec = DataClient.RDBCommand(windingSql);
                             //取第一条数据
                             Vector windingRow = (Vector) windingVec.get(0);
                             value =  ( (DataUnit) windingRow.get(0)).toString();
                           }
                           catch (Exception ex) {
                             ex.printStackTrace();
                           }
                         }

                         String field = afig.getFieldName();
                         KeyID gid = new KeyID(value);
                         gid = gid.deriveID(field);
                         // A non-positive key is only logged and is still assigned to the text
                         // box.
                         if (gid.getKeyIDLong() <= 0) {
                           System.err.println("获取元件:" + gid.getTableName() + "关联量测值域:"
                                              + field + "失败");
                         }
                         fd.setKeyIdInfo(gid.getKeyID());
                         fd.setDotLength(afig.getPoint());
                         fd.setShowSign(afig.getPlusminus());
                         fd.setIsSign_opp(afig.getReverse() == 1 ? true : false);
                       }
                     }
                   }
                  }
                }
                catch (Exception ex2) {
                  System.err.println("调试信息：KEYID转换出现错误！");
                }

                // The key derived from the "self" child is preferred over the raw record id.
                if (keyId != null && !"".equals(keyId)) {
                  ( (FigIcon) selectFig).setKeyIdInfo(keyId);
                } else{
                  ((FigIcon) selectFig).setKeyIdInfo(value);
                }
                ( (FigIcon) selectFig).set__voltage(
                    (int) Double.parseDouble(vlNameJComboBox.getSelectedItem().toString()));
              }
            }
            if (vCurrentFieldname2.elementAt(c).toString().trim().equals("naming")) {
              objectPartNaming = re2.get(vCurrentFieldname2.
                                         elementAt(c).toString().trim()).
                  toString().trim();
            }

            // When isZmeter is "1" and the field has mask entries, the stored number is shown as a
            // bit set. Bit j selects the "descr" of the j-th mask entry, and the picked
            // descriptions are joined with commas. For example, 5 (binary 101) with entries A, B,
            // C shows "A,C". A non-numeric value skips every entry, so the cell ends up empty.
            if (this.isZmeter.equals("1")) {
              if (vMaskbyte.get(c) != null) {
                Vector sys = (Vector) vMaskbyte.get(c);
                String f = value;
                int j = 0;
               value="";
              for (Hashtable h : (Vector<Hashtable>) sys) {
               int p;
               if(!isNumber(f)) continue;
               if(f==null||f.equals("")) f="0";
               p=Integer.parseInt(f);
               if ( (p & (1 << j)) == (1 << j)) {
                 if (value.equals("")) {
                  value= (String)h.get("descr");
                 }
                 else {
                   value += ","+(String)h.get("descr");
                  }
                }
               j++;
              }
              }

            }

            dataSubTable.setValueAt(value, c, 1);
            // 确认区标识
            Object vCurrelementAt=vCurrentIftable2.get(c);
            String relaElementAt=vCurrentFieldRelaValue2.get(c).toString();
            // The confirm flag is set only for rows that have an iftable entry and whose relavalue
            // is not "YES". It is "2" when a value is present and "1" when the value is empty.
            if (vCurrelementAt != null && !relaElementAt.equals("YES") ) {
              if (!value.equals("")) {
                dataSubTable.setValueAt("2", c, 2);
              }
              else {
                dataSubTable.setValueAt("1", c, 2);
              }
            }
            // The first field's value is passed to modifyEquipDB and, for lines, to
            // modifyEquipBayDB.
            if (c == 0) {
              firstFieldValue = value;
            }
          }
          if (this.resultStat == 1) {
            System.err.println("==========操作成功,可以设置画面信息==============");
            SystemConfig.loadPartCodingConfig();
            System.err.println("objectPartNaming === " +
                               objectPartNaming);
            if (ObjectPartCodingCheckBox.isSelected()) {
              IdentifierInfoObject.createInstanceForFig(baseFrame.getDrawPanel(),
                  selectFig,
                  getObjectPartCoding(),
                  SystemConfig_back.getPartCodingFont(),
                  SystemConfig_back.getPartCodingSize(),
                  SystemConfig_back.getPartCodingStyle(),
                  SystemConfig_back.getPartCodingColor(),
                  SystemConfig_back.getPartCodingPlace(),
                  SystemConfig_back.getPartCodingSpace(),
                  description
                  );
            }
            else {
              // Labels are removed only when neither the part-coding nor the part-naming checkbox
              // is selected.
              if (!PartCodingCheckBox.isSelected() && !partNamingCheckBox.isSelected()) {
                IdentifierInfoObject.removeFigIdentifierInfoObject(baseFrame.getDrawPanel(),
                    baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(),
                    description);
              }
            }

            if (objectPartNamingCheckBox.isSelected()) {
              IdentifierInfoObject.createInstanceForFig(baseFrame.getDrawPanel(),
                  selectFig,
                  objectPartNaming,
                  SystemConfig_back.getPartNamingFont(),
                  SystemConfig_back.getPartNamingSize(),
                  SystemConfig_back.getPartNamingStyle(),
                  SystemConfig_back.getPartNamingColor(),
                  SystemConfig_back.getPartNamingPlace(),
                  SystemConfig_back.getPartNamingSpace(),
                  description
                  );
            }
            else {
              if (!PartCodingCheckBox.isSelected() && !partNamingCheckBox.isSelected()) {
                IdentifierInfoObject.removeFigIdentifierInfoObject(baseFrame.getDrawPanel(),
                    baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(),
                    description);
              }
            }

            if (selectFig instanceof FigIcon) {
              String equipType = ((FigIcon)selectFig).getIconType().getType_id();
              ArrayList figs = AutoUpPicTool.readConsumer(equipType);
              for (int j = 0; j < figs.size(); j++) {
                AutoUpPicFig auFig = (AutoUpPicFig) figs.get(j);
                if("text".equals(auFig.getChildType())){
                  String pid = auFig.getID();
                  String keyval = selectFig.getFigName() == null ? Long.valueOf(selectFig.getId())+"" : selectFig.getFigName();
                  FigTextbox fd = findTextBoxByPid(keyval + "@" + pid);
               // A text child first shows its field name. The "coding" and "naming" children show
               // the saved coding and naming instead.
               if(fd!=null&&auFig.getFieldName()!=null&&!"".equals(auFig.getFieldName())){
                 String msg=auFig.getFieldName();
                 fd.setTextString(msg);
                 if("coding".equals(auFig.getFieldName())){
                   fd.setTextString(objectPartCoding);
                 }
                 if("naming".equals(auFig.getFieldName())){
                   fd.setTextString(objectPartNaming);
                 }
               }
                }

              }
            }
            baseFrame.getDrawPanel().getManager().getRedrawManager().redraw();
            voltage = (int) Double.parseDouble(vlNameJComboBox.getSelectedItem().toString());
            if (selectFig instanceof FigIcon) {
              DBModifyTool.modifyEquipDB(baseFrame, selectFig, firstFieldValue, voltage, getStName());
            }
            System.err.println("voltage 333===============" + voltage);
          // With objectName "Line", selectFig must be a FigBay, because the cast throws
          // ClassCastException otherwise.
          if (!objectName.equals("") && objectName.equals("Line")) {
            Hashtable modifiedFields = new Hashtable();
            modifiedFields.put(objectName, firstFieldValue);
            DBModifyTool.modifyEquipBayDB((BaseFrame) baseFrame, (FigBay) selectFig, (Hashtable)modifiedFields, (int)voltage, getStName());
          }

          }
        }
      }
    }
    else {
      return false;
    }

    // A successful save also ends here with false. The only true return is when the user accepts a
    // failure whose code is 3000 or above.
    return false;
  }

}
