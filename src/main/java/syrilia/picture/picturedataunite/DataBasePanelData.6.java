package syrilia.picture.picturedataunite;
import agency.message.base.DataUnit;
import agency.message.base.KeyID;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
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

    Fig selectFig = null;                                                        //父面
    private boolean sameFlag = false;
    String stname;
    int voltage;                                                                 //电压等级
    int bus_voltage = 0;//用于 母线 更改电压等级
    String devType;
    String partCoding;                                                           //零部件编码
    JComboBox stNameJComboBox = new JComboBox();                                 //名称
    JComboBox vlNameJComboBox = new JComboBox();                                 //电压等级
    private ArrayList<String>    staids = new ArrayList<String>();
    private String  fileType ="";                                                //编辑模块
    JTextField  stNameTextField = new JTextField();
    JCheckBox PartCodingCheckBox = new JCheckBox();
    BaseFrame baseFrame;
    Hashtable bayInfoHashTable = new Hashtable();
    int resultStat = 0;                                                             //设置结果
    int connectFlag;
    /**当前单元消息*/
    public DataNodeMsg curMsgTemp = null;
    String partNaming;                                                              //零部件命名
    JCheckBox partNamingCheckBox  = new JCheckBox();
    
 private boolean isRelSameBay = false;//bay在数据库中是否存在，若存在需考虑关联老数据

/**
 * 功能：修改、保存记录
 */
 private boolean  buttonAppenSave(String ackOper){
     System.err.println("调试信息：执行保存方法（一）");
     stopEditor(getDataTable());                        //终止数据表格正在编辑的状态
     Vector memoTemp = new Vector();
     if (MyFunc.xml_JobName.equals("")) {                                               //Job
         JOptionPane.showMessageDialog(jSplitPaneData, "请先连接Job，然后再进行此操作！",
                                       "系统提示", JOptionPane.WARNING_MESSAGE);
         System.out.println("系统提示：请先连接Job，然后再进行此操作！");
         return false;
     }
     int iis = -1;
     if (getDataTable() == null) {                                                      //记录
         JOptionPane.showMessageDialog(jSplitPaneData, "没有数据对象，当前的操作无效！",
                                       "系统提示", JOptionPane.WARNING_MESSAGE);
         System.out.println("系统提示：没有数据对象，当前的操作无效。");
         return false;
     }
     int curRow = getDataTable().getSelectedRow();
     
     if (curRow < 0) {
         JOptionPane.showMessageDialog(jSplitPaneData, "没有选取有效的记录！", "系统提示",
                                       JOptionPane.WARNING_MESSAGE);
         System.out.println("系统提示：请选取需要编辑的行！");
         return false;
     }
     //记录传输消息
     Hashtable hCurrentTemp = new Hashtable();                                          //用于GDI数据信息传送
     Vector vCurrentTemp = new Vector();                                                //缓存Vector
     Hashtable meterInfo = new  Hashtable();
     String protanme = "";
     String chanel = "0";
     String table= "null";
     String  cmd = "null";
     String id = "null";
     Hashtable    hCurrentOperationAdd = new Hashtable();
     Vector vRootCurrentKeyAdd=new Vector();
     vRootCurrentKeyAdd.add("Branch");
     vRootCurrentKeyAdd.add(ReadGDIOper.getBgroup());                             //当前工程编号
     vRootCurrentKeyAdd.add("kv");
     vRootCurrentKeyAdd.add(table);                                          //当前表名
     vRootCurrentKeyAdd.add("描述描述");
     DataNodeMsg msg = new DataNodeMsg(vRootCurrentKeyAdd);
      String ka="";
     if(fileType.equals(".pic")){
        ka = this.getVoltId();
     }else{
        ka = this.getVoltId();
     }
     
     if(msg.getKey().equals("Subroot")||msg.getKey().equals("Subtree")|| msg.getKey().equals("Leaf")
        || msg.getKey().equals(
            "Branch")) {
         /*****************************父对象******************************************/
         String dbname = "";
         String tbname = "";
         String keyname = "init";
         String father = "";
         Vector vOperInfo = new Vector();                                               //用于GDI数据信息传送
         Vector vCurrentKeyInfo = new Vector();                                         //缓存Vector
         Hashtable hCurrentOperation = new Hashtable();

         String modelname = baseFrame.getPictureName() + "__" + getStName();           //图形名称
         String prog_no = ReadGDIOper.getBgroup();                               //当前工程编号
         msg.getId();
         keyname = hCurrentHeader.get("keyname").toString().trim();
         hCurrentHeader.get("naming").toString().trim();                                //命名
         /*****************************定义Hashtable用于记录字段信息Hashtable**********************************/
         Hashtable table1 = new Hashtable();                                            //record记录
         Hashtable table2 = new Hashtable();                                            //父对象中的当前对象
         Vector table3 = new Vector();                                                  //总表
         table1.put("dbname", hCurrentHeader.get("dbname").toString().trim());          //所属数据库
         table1.put("tbname", hCurrentHeader.get("tbname").toString().trim());          //所属表
         table1.put("keyname", hCurrentHeader.get("keyname").toString().trim());        //编码字段
         table1.put("father", hCurrentHeader.get("father").toString().trim());          //父对象
         table1.put("fid", ka);                                                         //所属区域
         table1.put("naming", hCurrentHeader.get("naming").toString().trim());          //命名
         table1.put("recordid", "null");
         table1.put("precordid", "null");
         table1.put("ackoper", ackOper);//表示此条信息需要操作员确认
         table3.add(table1);
         if(msg.getKey().equals("Subroot")||msg.getKey().equals("Subtree")|| msg.getKey().equals("Leaf")) {
             for (int i = 0; i < vCurrentFieldname.size(); i++) {                       //字段信息
                 table2.put("fieldname", vCurrentFieldname.elementAt(i).toString().trim());
                 String s = getDataTable().getValueAt(curRow, i).toString().trim();
                 if(vCurrentIsnull.elementAt(i).toString().trim().equals("2") &&
                    s.equals("")) {
                     //提示该字段不能为空
                     String sa[] = {"行=" + String.valueOf(i + 1) + "         列=" + "2",
                                   "字段：" +
                                   vCurrentFieldchname.elementAt(i).toString().trim() +
                                   "（" + vCurrentFieldname.elementAt(i).toString().trim() +
                                   "）",
                                   "错误：不能为空，请重新填写后再执行此操作！"};
                     JOptionPane.showMessageDialog(jSplitPaneData, sa, "系统提示",
                                                   JOptionPane.WARNING_MESSAGE);
                     System.out.println("系统提示：" +
                                        vCurrentFieldname.elementAt(i).toString().
                                        trim() + "不能为空。");
                     return false;
                 }
                 
                 table2.put("fieldvalue", s);                                           //数值
                 table2.put("fieldtype", vCurrentFieldtype.elementAt(i).toString().trim());     //类型
                 table2.put("fieldcode", vCurrentFieldCode.elementAt(i).toString().trim());     //编码
                 table2.put("relavalue", vCurrentFieldRelaValue.elementAt(i).toString().trim()); //关联
                 if(!preIsnullVerify(i, s)) {                                                  //检验此字段是否能为空
                     return false;
                 }
                 //重要数据,DDH、英文字母检验
                 if(!isDDHEnglish(true, i, 1, vCurrentFieldname.elementAt(i).toString().
                                  trim(),
                                  s, vCurrentFieldchname, vCurrentFieldname)) {
                     return false;
                 }

                 //字符类型长度检验
                 if(!isCharLength(true, i, 1, vCurrentFieldtype.elementAt(i).toString().
                                  trim(),
                                  s, vCurrentFieldchname, vCurrentFieldname)) {
                     return false;
                 }

                 if(!isFloat(true, i, 1, vCurrentFieldtype.elementAt(i).toString().trim(),
                             s,
                             vCurrentFieldchname, vCurrentFieldname)) {                                //浮点类型检验
                     return false;
                 }

                 if(!intSyn(i, 1, vCurrentFieldtype.elementAt(i).toString().trim(), s,
                            vCurrentFieldchname.get(i).toString())) { //整数检验
                     return false;
                 }
                 table3.add(new Hashtable(table2));
                 table2.clear();
             }
         } else if(msg.getKey().equals("Branch")) {
             //数据更新
             for (int i = 0; i < vCurrentFieldname.size(); i++) {                       //字段信息
                 table2.put("fieldname", vCurrentFieldname.elementAt(i).toString().trim());
                 String s = getDataTable().getValueAt(i, 1).toString().trim();
                 if(vCurrentFieldname.elementAt(i).toString().trim().equals("group_type")) {
                     cmd = s;
                 } else{
                     if(vCurrentFieldname.elementAt(i).toString().trim().equals("id")) {
                         id = s;
                     }
                 }
                 if(vCurrentFieldname.elementAt(i).toString().trim().equals("coding")) { //给零部件编号赋值
                     
                         partCoding = s;                                                        //零部件
                     
                 }
                 if(vCurrentFieldname.elementAt(i).toString().trim().equals("naming")) { //给零部件命名赋值
                 
                     partNaming = s;                                                        //零部件
                 
             }
                 table2.put("fieldvalue", s);                                           //数值
                 table2.put("fieldtype", vCurrentFieldtype.elementAt(i).toString().trim());     //类型
                 table2.put("fieldcode", vCurrentFieldCode.elementAt(i).toString().trim());     //编码
                 table2.put("relavalue", vCurrentFieldRelaValue.elementAt(i).toString().trim()); //关联
                 if(!preIsnullVerify(i, s)) {                                                  //检验此字段是否能为空
                     return false;
                 }
                 //重要数据,DDH、英文字母检验
                 if(!isDDHEnglish(true, i, 1, vCurrentFieldname.elementAt(i).toString().
                                  trim(),
                                  s, vCurrentFieldchname, vCurrentFieldname)) {
                     return false;
                 }
                 //字符类型长度检验
                 if(!isCharLength(true, i, 1, vCurrentFieldtype.elementAt(i).toString().
                                  trim(), s, vCurrentFieldchname, vCurrentFieldname)) {
                     return false;
                 }

                 if(!isFloat(true, i, 1, vCurrentFieldtype.elementAt(i).toString().trim(), s,
                             vCurrentFieldchname, vCurrentFieldname)) { //浮点类型检验
                     return false;
                 }

                 if(!intSyn(i, 1, vCurrentFieldtype.elementAt(i).toString().trim(), s,
                            vCurrentFieldchname.get(i).toString())) { //整数检验
                     return false;
                 }
                 table3.add(new Hashtable(table2));
                 table2.clear();
             }
         }

         if(msg.getKey().equals(
             "Branch")) {
             Vector vBayInfo = new Vector();

             if(fileType.equals(".pic")) {
                 vBayInfo.add(staids.get(stNameJComboBox.getSelectedIndex()));
             } else{
                 vBayInfo.add(stNameTextField.getText());
             }

             vBayInfo.add(vlNameJComboBox.getSelectedItem().toString());
             vBayInfo.add(partCoding);
             if((new BayMethod(baseFrame.getDrawPanel(), (FigBay)this.selectFig, vBayInfo)).repeatBayTestTool().size() != 0){
                  JOptionPane.showMessageDialog(jSplitPaneData,
                                        "输入bay信息在画面里重复，请重新输入！",
                                        "系统提示：",
                                        JOptionPane.WARNING_MESSAGE);
                  return  false;
             }
             if(fileType.equals(".pic")) {
                 try {
                     hCurrentTemp = ResultFormGdi.bayQueryCommit("common", cmd, id, prog_no, id,
                                                                     modelname,
                                                                     "update", table3, "Branch",
                                                                     this.getVoltId(),
                                                                     this.getPartCoding(),staids.get(stNameJComboBox.getSelectedIndex()),pFrame.getPackageName());
                 } catch (Exception e) {
                     e.printStackTrace();
                     return false;
                 }
             } else{
                 try {
                     hCurrentTemp = ResultFormGdi.bayQueryCommit("common", cmd, id, prog_no, id,
                                                                     modelname,
                                                                     "update", table3, "Branch",
                                                                     this.getVoltId(),
                                                                     this.getPartCoding(),stNameTextField.getText(),pFrame.getPackageName());
                 } catch (Exception e) {
                     e.printStackTrace();
                     return false;
                 }
             }

             if(hCurrentTemp != null) {
                 Hashtable headerTemp = (Hashtable)hCurrentTemp.get("header");
                 if(headerTemp.get("结果").toString().trim().equals("失败")) {
                     try {
                         if(tm.getRowCount() != vCurrentFieldname.size()) {

                             if(curMsgTemp.getMemo() != null) {
                                 Vector vEmmodelCom = ( (Vector)curMsgTemp.getMemo().
                                                       get("vEmmodelCom"));
                                 memoTemp.clear();
                                 for (int i = 0; i < vEmmodelCom.size(); i++) {
                                     Vector vs = (Vector)vEmmodelCom.elementAt(i);
                                     String s = "";
                                     for (int j = 0; j < vs.size(); j++) {
                                         s += vs.elementAt(j).toString().trim() + "#_#";
                                     }
                                     if(!s.equals(""))
                                     s = s.substring(0, s.length() - 3);
                                     memoTemp.add(s);
                                 }
                             } else{
                                 if(curMsgTemp.vMemo != null) {
                                     memoTemp = curMsgTemp.vMemo;
                                 }
                             }

                             int ii = 0;
                             String strInfo = "";                                                 //字符串
                             for (int i = vCurrentFieldname.size();
                                   i < vCurrentFieldname.size() + memoTemp.size(); i++) {
                                 table2.put("fieldname",
                                            tm.getValueAt(i, 0).toString().trim());
                                 table2.put("fieldvalue",
                                            tm.getValueAt(i, 1).toString().trim());
                                 table2.put("fieldtype", "char[150]");
                                 try {
                                     table2.put("fieldcode",
                                                vCurrentFieldCode.elementAt(i)
                                                .toString().trim());
                                     table2.put("relavalue",
                                                vCurrentFieldRelaValue.elementAt(i)
                                                .toString().trim());
                                 } catch (RuntimeException ex) {
                                     ex.printStackTrace();
                                 }


                                 try {
                                     if(memoTemp != null) {
                                         String sTemp = memoTemp.elementAt(ii).toString().
                                                        trim();                             //由Vector转变为字符串
                                         ii++;
                                         table2.put("dbset", sTemp);
                                     }

                                 } catch (Exception e) {
                                     e.printStackTrace();
                                 }
                                 vOperInfo.add(new Hashtable(table2)); //原始模型结构信息
                                 table2.clear();
                             }

                         } else{
                             vOperInfo = null;
                         }
                     } catch (Exception e1) {
                         e1.printStackTrace();
                     }                     
                     for(int ii=1; ii<table3.size();ii++){
                         Hashtable tempT = (Hashtable)table3.elementAt(ii);
                         if(tempT.get("fieldname").toString().equals("id")){
                               tempT.put("fieldvalue", "null");
                         }
                     }
                     try {
                         hCurrentTemp = ResultFormGdi.dataCommit2("common", cmd, id,
                                                                      prog_no, id,
                                                                      modelname,
                                                                      "insert", table3,
                                                                      vOperInfo, "Branch",pFrame.getPackageName());
                     } catch (Exception e) {
                         e.printStackTrace();
                         return false;
                     }

                 } else if(hCurrentTemp != null) {//对已存在的bay进行关联
                     
                     if(isRelSameBay){   
                         int sta = JOptionPane.showConfirmDialog(this, "bay在数据库中已经存在，是否关联？", "系统提示：", JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
                         if(sta==1){
                             return false;
                         }
                         
                         this.selectFig.set__voltage(
              (int)Double.parseDouble(vlNameJComboBox.getSelectedItem().toString()));
                          ((FigBay)this.selectFig).getRecordStoreForBay().setKeywordValue(headerTemp.get("原因").toString().trim());
                          this.connectFlag = 1;
                          Hashtable is = displaySelectObjectInfo(selectFig);
                          if(is == null || is.isEmpty()){
                              return false;
                          }
                          jButtonUpdate_actionPerformed(null); 
                      }else{
                          JOptionPane.showMessageDialog(this, "bay在数据库中已经存在!");
                      }
                     
                 }
             }
             if(hCurrentTemp != null) {
                 Hashtable headerTemp = (Hashtable)hCurrentTemp.get("header");
                 if(headerTemp.get("结果").toString().trim().equals("失败")) {
                     if(Integer.parseInt(headerTemp.get("代码").toString().
                                         trim()) >= 3000) {
                         int ii = JOptionPane.showConfirmDialog(this, new String[]{"代码：" +
                             headerTemp.get("代码").toString().trim(),
                             "原因：" + headerTemp.get("原因").toString().trim(),
                             "您是否进行该操作？"}, "系统提示:",
                                                                JOptionPane.
                                                                YES_NO_OPTION);
                         if(ii == 0) {
                             return true;
                         }
                         return false;
                     } else{
                         resultStat = 0;
                         String sTemp1[] = {"代码：" +
                                            headerTemp.get("代码").toString().
                                            trim(),
                                            "原因：" + headerTemp.get("原因").toString().trim()};
                         JOptionPane.showMessageDialog(jSplitPaneData,
                                                       sTemp1, "系统提示：",
                                                       JOptionPane.
                                                       WARNING_MESSAGE);
                         System.err.println("系统提示：" + "系统保存当前行的数据失败！");
                         setButton_AppendFailed();
                     }
                 } else{                                               //设置
                     resultStat = 1;
                     System.err.println("系统提示：" + "系统保存当前行的数据成功！");
                     Hashtable headerValue = (Hashtable)hCurrentTemp.get("bay");
                     Vector carid = (Vector)hCurrentTemp.get("order");
                     Vector emmodelValue = (Vector)hCurrentTemp.get("emmodel");
                     if(headerValue == null || headerValue.size() == 0) {
                         System.err.println("系统提示：" + "没有取到间隔类记录！");
                         return false;
                     } else{
                        
                        Vector vTemp1 = new Vector();
                        vTemp1.addAll(vCurrentIsnull);
                        if(emmodelValue != null){
                             for(int i=0; i<emmodelValue.size(); i++)
                                vTemp1.add("2");
                        }
                        if(carid != null){
                             for(int i=0; i<carid.size(); i++)
                                vTemp1.add("4");
                        }
                         vTemp.clear();

                          if(emmodelValue == null){
                             vTemp.add(new Integer(vCurrentFieldname.size()));
                          }else{
                              vTemp.add(new Integer(vCurrentFieldname.size() + emmodelValue.size()));
                          }
                         vTemp.add(new Hashtable(headerValue));

                         if(carid != null){
                             Vector vCarid = new Vector(carid);
                              for(int i = 0; i < vCarid.size(); i++){
                                  Hashtable htemp = (Hashtable)vCarid.elementAt(i);
                                  if(htemp.containsKey("car_id")){
                                      Hashtable htempc = new Hashtable(htemp);
                                      htempc.put("id", htemp.get("car_id"));
                                      htempc.put("tbname", "disconnector");
                                      htempc.put("orderdescr", "小车刀闸");
                                      vCarid.add(i +1, htempc);
                                      i = i+ 1;
                                  }
                              }
                              vTemp.add(new Vector(vCarid));
                         }
                         String  stash="";
                         for (int i = 0; i < vCurrentFieldname.size(); i++) { //字段信息
                             Object objs = headerValue.get(vCurrentFieldname.elementAt(i).
                                                           toString().
                                                           trim());
                             String s = objs.toString().trim();
                             if(vCurrentFieldname.elementAt(i).toString().trim().
                                equals("group_type")) {
                                 stash = s;
                             } else{
                                 if(vCurrentFieldname.elementAt(i).toString().trim().
                                    equals("id")) {
                                     stash = s;
                                     if(this.selectFig.getShapeID() == 89){
                                         System.err.println("上图后BAYID:"+this.selectFig.getId());
                                         FigBay figBayTemp = (FigBay)this.selectFig;  
                                         baseFrame.getDrawPanel().getManager().getAllFigs();
                                         figBayTemp.getRecordStoreForBay().setKeywordValue(stash);
                                         figBayTemp.setRecordname(stash);
                                         figBayTemp.set__voltage(voltage);
                                         //----------------------------文本框设置-------------------------------------//
                                         for(int it=0;it<carid.size();it++){
                                              if(carid.get(it)==null){
                                                 continue;
                                                  
                                              }
                                               if(((Hashtable)carid.get(it)).get("id")!=null){
                                                         
                                                    Fig tempFig = null;
                                                    for(int idc = 0; idc<figBayTemp.getBayFigs().size(); idc++){
                                                           if(((Hashtable)carid.get(it)).get("orderdescr").equals((((Fig)figBayTemp.getBayFigs().get(idc)).getIdInModel())))
                                                           {
                                                              tempFig = (Fig)figBayTemp.getBayFigs().get(idc);
                                                               break;
                                                           }
                                                    }                                                    
                                                    if(tempFig== null){
                                                        tempFig = (Fig)figBayTemp.getBayFigs().get(it);
                                                    }
                                                      if(tempFig instanceof FigIcon){
                                                          System.err.println("上图后ICON:"+tempFig.getId());
                                                          String kda=((Hashtable)carid.get(it)).get("id").toString();
                                                          String type_id =((FigIcon)tempFig).getIconType().getType_id();
                                                        try{
                                       ArrayList figs = AutoUpPicTool.readConsumer(type_id);
                                       for(int index=0;index<figs.size();index++)
                                       {
                                           AutoUpPicFig auto = (AutoUpPicFig)figs.get(index);
                                           if("self".equals(auto.getChildType()))
                                           {
                                              String ka1=auto.getFieldName();
                                              KeyID  keyID= new KeyID(kda);
                                              keyID = keyID.deriveID(ka1);
                                              System.err.println("调试信息：转换成功"+keyID.getFieldID());
                                              kda=keyID.getKeyID();
                                              break;
                                           }  
                                       } 
                                       Vector mVector =null;
                                       if("41".equals(type_id))
                                       {
                                           String meterno=meterInfo.get("meter_no").toString().trim();
                                           mVector=DataClient.
                                              RDBCommand("select id, devtype from zpcount1 where meter_no = " + meterno);
                                       }
                                       for(int index=0;index<figs.size();index++)
                                       {
                                           AutoUpPicFig auto = (AutoUpPicFig)figs.get(index);
                                           
                                           if("dtext".equals(auto.getChildType()))                                        
                                           {
                                             if(mVector!=null)
                                             {
                                               for(int k=0;k<mVector.size();k++)
                                               {
                                                 Vector iVector=(Vector)mVector.get(k);
                                                 String pid=auto.getID();
                                                 
                                                 FigDTextbox display4=this.findDTextBoxByPid(((this.selectFig.getFigName()==null)?this.selectFig.getId():
                                                    this.selectFig.getFigName())+"@"+tempFig.getFigName()+"@"+pid);
                                                 if(display4==null)
                                                 {
                                                       continue;
                                                 }
                                                 
                                                     String[] sid=(auto.getFieldName().split("-"));
                                                     if(sid.length!=2)
                                                     {
                                                          System.err.println("表域名定义有误");
                                                          continue;
                                                     }
                                                     String type1=sid[0];
                                                     String namestr=sid[1];
                                                     if(!namestr.equals(((DataUnit)iVector.get(1)).getStringData()))
                                                        continue;
                                                     KeyID keyID=new KeyID((((DataUnit)iVector.get(0)).getLongData()));
                                                       keyID=keyID.deriveID(type1);
                                                     display4.setKeyIdInfo(keyID.getKeyID());
                                                     display4.setDotLength(auto.getPoint()); //设置显示状况
                                                     display4.setShowSign(auto.getPlusminus());
                                                     display4.setIsSign_opp((auto.getReverse()==1));
                                               }
                                             }
                                             continue ;
                                            }
                                           else
                                           {
                                              String pid=auto.getID();
                                             
                                              FigDTextbox display4=this.findDTextBoxByPid(((this.selectFig.getFigName()==null)?this.selectFig.getId():
                                                 this.selectFig.getFigName())+"@"+tempFig.getFigName()+"@"+pid);
                                              if(display4!=null)
                                              {
                                              String ka1=auto.getFieldName();
                                              KeyID  keyID= new KeyID(kda);
                                              keyID = keyID.deriveID(ka1);
                                               display4.setKeyIdInfo(keyID.getKeyID());
                                               display4.setDotLength(auto.getPoint()); //设置显示状况
                                               display4.setShowSign(auto.getPlusminus());
                                               display4.setIsSign_opp((auto.getReverse()==1));
                                              }
                                            
                                           } 
                                           if("text".equals(auto.getChildType()))
                                           {
                                               
                                              String pid=auto.getID();
                                              String tp=((this.selectFig.getFigName()==null)?this.selectFig.getId():
                                                 this.selectFig.getFigName())+"@"+tempFig.getFigName()+"@"+pid;
                                              System.err.println("查找元件ID："+tp);
                                              FigTextbox disply2=this.findTextBoxByPid(tp);
                                                if(disply2==null ||auto.getFieldName()==null||
                                                   "".equals(auto.getFieldName()))
                                                {
                                                    continue;
                                                } 
                                                disply2.setTextString(auto.getFieldName());
                                                if("coding".equals(auto.getFieldName()))
                                                {
                                                    try{
                                                    KeyID  id1= new KeyID(((Hashtable)carid.get(it)).get("id").toString());
                                                    String tablename=id1.getTableName();
                                                    Vector compent_comm_info=DataClient.
                                                       RDBCommand("select coding from ems.ems."+tablename+" where id="+sqlLiteral(((Hashtable)carid.get(it)).get("id").toString()));
                                                    if(compent_comm_info!=null&&compent_comm_info.size()>0&&compent_comm_info.get(0) !=null)
                                                    {
                                                          if(((Vector)compent_comm_info.get(0)).get(0)!=null)
                                                          disply2.setTextString(((DataUnit)((Vector)compent_comm_info.get(0)).get(0)).toString());
                                                    }
                                                    }
                                                    catch(Exception ex)
                                                    {
                                                        ex.printStackTrace();
                                                    }
                                                }
                                                if("naming".equals(auto.getFieldName()))
                                                {
                                                    try{
                                                    KeyID  id1= new KeyID(((Hashtable)carid.get(it)).get("id").toString());
                                                    String tablename=id1.getTableName();
                                                    Vector compent_comm_info=DataClient.
                                                       RDBCommand("select naming from ems.ems."+tablename+" where id="+sqlLiteral(((Hashtable)carid.get(it)).get("id").toString()));
                                                    if(compent_comm_info!=null&&compent_comm_info.size()>0&&compent_comm_info.get(0) !=null)
                                                    {
                                                          if(((Vector)compent_comm_info.get(0)).get(0)!=null)
                                                          disply2.setTextString(((DataUnit)((Vector)compent_comm_info.get(0)).get(0)).toString());
                                                    }
                                                    }
                                                    catch(Exception ex)
                                                    {
                                                        ex.printStackTrace();
                                                    }
                                                }
                                           }
                                       }
                                       }
                                       catch(Exception e)
                                       {
                                           System.err.println("调试信息：KEYID转换出现错误！");
                                       }
                                                        
                                                        if("10".equals(((FigIcon)tempFig).getIconType().getType_id())){
                                                            String   keyid= ((Hashtable)carid.get(it)).get("id").toString();
                                                            String   car_id= ((Hashtable)carid.get(it)).get("car_id").toString();
                                                           

                                                           ArrayList figs1 = AutoUpPicTool.readConsumer("0");
                                                            for(int index=0;index<figs1.size();index++)
                                                            {
                                                               AutoUpPicFig auto = (AutoUpPicFig)figs1.get(index);
                                                               if("self".equals(auto.getChildType()))
                                                               {
                                                                  String ka1=auto.getFieldName();
                                                                  KeyID  keyID= new KeyID(keyid);
                                                                  keyID = keyID.deriveID(ka1);
                                                                  System.err.println("调试信息：转换成功"+keyID.getFieldID());
                                                                  keyid=keyID.getKeyID();
                                                                   break ;
                                                               }
                                                           } 
                                                           ArrayList figs2 = AutoUpPicTool.readConsumer("1");
                                                           for(int index=0;index<figs2.size();index++)
                                                           {
                                                           AutoUpPicFig auto = (AutoUpPicFig)figs2.get(index);
                                                           if("self".equals(auto.getChildType()))
                                                           {
                                                              String ka1=auto.getFieldName();
                                                              KeyID  keyID= new KeyID(car_id);
                                                              keyID = keyID.deriveID(ka1);
                                                              System.err.println("调试信息：转换成功"+keyID.getFieldID());
                                                              car_id=keyID.getKeyID();
                                                              break;
                                                           } 
                                                           }

                                                           ((FigIcon)tempFig).getKeysList().add(Long.parseLong(keyid));
                                                           ((FigIcon)tempFig).getKeysList().add(Long.parseLong(car_id));

                                                           
                                                            continue;
                                                        }
                                                        if(kda!=null&&!"".equals(kda))
                                                        ((FigIcon)tempFig).setKeyIdInfo(kda);
                                                        else
                                                            ((FigIcon)tempFig).setKeyIdInfo(((Hashtable)carid.get(it)).get("id").toString());
                                                    }else if(tempFig instanceof FigBusLine){
                                                          String   keyid=((Hashtable)carid.get(it)).get("id").toString();
                                                          String type_id ="101";
                                                        try{
                                                    ArrayList figs = AutoUpPicTool.readConsumer(type_id);
                                                                for(int index=0;index<figs.size();index++)
                                                                {
                                                                    AutoUpPicFig auto = (AutoUpPicFig)figs.get(index);
                                                                    if("self".equals(auto.getChildType()))
                                                                    {
                                                                       String ka1=auto.getFieldName();
                                                                       KeyID  keyID= new KeyID(keyid);
                                                                       keyID = keyID.deriveID(ka1);
                                                                       System.err.println("调试信息：转换成功"+keyID.getFieldID());
                                                                       keyid=keyID.getKeyID();
                                                                        break ;
                                                                    }  
                                                                } 
                                                                                                         for(int index=0;index<figs.size();index++)
                                                    {
                                                     AutoUpPicFig auto = (AutoUpPicFig)figs.get(index);
                                                    
                                                    if("dtext".equals(auto.getChildType()))                                        
                                                    {
                                                     
                                                       String pid=auto.getID();
                                                     
                                                       FigDTextbox display4=this.findDTextBoxByPid(((this.selectFig.getFigName()==null)?this.selectFig.getId():
                                                          this.selectFig.getFigName())+"@"+tempFig.getFigName()+"@"+pid);
                                                       if(display4!=null){
                                                          String ka1=auto.getFieldName();
                                                          KeyID  keyID= new KeyID(keyid);
                                                          keyID = keyID.deriveID(ka1);
                                                          display4.setKeyIdInfo(keyID.getKeyID());
                                                          display4.setDotLength(auto.getPoint()); //设置显示状况
                                                          display4.setShowSign(auto.getPlusminus());
                                                          display4.setIsSign_opp((auto.getReverse()==1));
                                                       }
                                                    }
                                                    if("text".equals(auto.getChildType()))
                                                    {
                                                     
                                                       String pid=auto.getID();
                                                       FigTextbox disply2=this.findTextBoxByPid(((this.selectFig.getFigName()==null)?this.selectFig.getId():
                                                          this.selectFig.getFigName())+"@"+tempFig.getFigName()+"@"+pid);
                                                         if(disply2==null ||auto.getFieldName()==null||
                                                            "".equals(auto.getFieldName()))
                                                         {
                                                             continue;
                                                         } 
                                                         disply2.setTextString(auto.getFieldName());
                                                         if("coding".equals(auto.getFieldName()))
                                                         {
                                                             try{
                                                             KeyID  id1= new KeyID(((Hashtable)carid.get(it)).get("id").toString());
                                                             String tablename=id1.getTableName();
                                                             Vector compent_comm_info=DataClient.
                                                                RDBCommand("select coding from ems.ems."+tablename+" where id="+sqlLiteral(((Hashtable)carid.get(it)).get("id").toString()));
                                                             if(compent_comm_info!=null&&compent_comm_info.size()>0&&compent_comm_info.get(0) !=null)
                                                             {
                                                                   if(((Vector)compent_comm_info.get(0)).get(0)!=null)
                                                                   disply2.setTextString(((DataUnit)((Vector)compent_comm_info.get(0)).get(0)).toString());
                                                             }
                                                             }
                                                             catch(Exception ex)
                                                             {
                                                                 ex.printStackTrace();
                                                             }
                                                         }
                                                         if("naming".equals(auto.getFieldName()))
                                                         {
                                                             try{
                                                             KeyID  id1= new KeyID(((Hashtable)carid.get(it)).get("id").toString());
                                                             String tablename=id1.getTableName();
                                                             Vector compent_comm_info=DataClient.
                                                                RDBCommand("select naming from ems.ems."+tablename+" where id="+sqlLiteral(((Hashtable)carid.get(it)).get("id").toString()));
                                                             if(compent_comm_info!=null&&compent_comm_info.size()>0&&compent_comm_info.get(0) !=null)
                                                             {
                                                                   if(((Vector)compent_comm_info.get(0)).get(0)!=null)
                                                                   disply2.setTextString(((DataUnit)((Vector)compent_comm_info.get(0)).get(0)).toString());
                                                             }
                                                             }
                                                             catch(Exception ex)
                                                             {
                                                                 ex.printStackTrace();
                                                             }
                                                         }
                                                    }
                                                }
                                                 }
                                       catch(Exception e)
                                       {
                                           System.err.println("调试信息：KEYID转换出现错误！");
                                       }
                                   if(keyid!=null&&!"".equals(keyid))  
                                     ((FigBusLine)tempFig).setKeyIdInfo(keyid);
                                   else
                                      ((FigBusLine)tempFig).setKeyIdInfo(((Hashtable)carid.get(it)).get("id").toString());
                                   continue;
                                   }else if(tempFig instanceof FigCircuitry){
                                       String   keyid= ((Hashtable)carid.get(it)).get("id").toString();
                                        String type_id ="102";
                                         try{
                                  ArrayList figs = AutoUpPicTool.readConsumer(type_id);
                                     for(int index=0;index<figs.size();index++)
                                       {
                                           AutoUpPicFig auto = (AutoUpPicFig)figs.get(index);
                                           if("self".equals(auto.getChildType()))
                                           {
                                              String ka1=auto.getFieldName();
                                              KeyID  keyID= new KeyID(keyid);
                                              keyID = keyID.deriveID(ka1);
                                              System.err.println("调试信息：转换成功"+keyID.getFieldID());
                                              keyid=keyID.getKeyID();
                                              break ;
                                           }  
                                       } 
                                  for(int index=0;index<figs.size();index++)
                                                    {
                                                     AutoUpPicFig auto = (AutoUpPicFig)figs.get(index);
                                                    
                                                    if("dtext".equals(auto.getChildType()))                                        
                                                    {
                                                     
                                                       String pid=auto.getID();
                                                     
                                                       FigDTextbox display4=this.findDTextBoxByPid(((this.selectFig.getFigName()==null)?this.selectFig.getId():
                                                          this.selectFig.getFigName())+"@"+tempFig.getFigName()+"@"+pid);
                                                       if(display4!=null){
                                                          String ka1=auto.getFieldName();
                                                          KeyID  keyID= new KeyID(keyid);
                                                          keyID = keyID.deriveID(ka1);
                                                          display4.setKeyIdInfo(keyID.getKeyID());
                                                          display4.setDotLength(auto.getPoint()); //设置显示状况
                                                          display4.setShowSign(auto.getPlusminus());
                                                          display4.setIsSign_opp((auto.getReverse()==1));
                                                       }
                                                    }
                                                    if("text".equals(auto.getChildType()))
                                                    {
                                                     
                                                       String pid=auto.getID();
                                                       FigTextbox disply2=this.findTextBoxByPid(((this.selectFig.getFigName()==null)?this.selectFig.getId():
                                                          this.selectFig.getFigName())+"@"+tempFig.getFigName()+"@"+pid);
                                                         if(disply2==null ||auto.getFieldName()==null||
                                                            "".equals(auto.getFieldName()))
                                                         {
                                                             continue;
                                                         } 
                                                         disply2.setTextString(auto.getFieldName());
                                                         if("coding".equals(auto.getFieldName()))
                                                         {
                                                             try{
                                                             KeyID  id1= new KeyID(((Hashtable)carid.get(it)).get("id").toString());
                                                             String tablename=id1.getTableName();
                                                             Vector compent_comm_info=DataClient.
                                                                RDBCommand("select coding from ems.ems."+tablename+" where id="+sqlLiteral(((Hashtable)carid.get(it)).get("id").toString()));
                                                             if(compent_comm_info!=null&&compent_comm_info.size()>0&&compent_comm_info.get(0) !=null)
                                                             {
                                                                   if(((Vector)compent_comm_info.get(0)).get(0)!=null)
                                                                   disply2.setTextString(((DataUnit)((Vector)compent_comm_info.get(0)).get(0)).toString());
                                                             }
                                                             }
                                                             catch(Exception ex)
                                                             {
                                                                 ex.printStackTrace();
                                                             }
                                                         }
                                                         if("naming".equals(auto.getFieldName()))
                                                         {
                                                             try{
                                                             KeyID  id1= new KeyID(((Hashtable)carid.get(it)).get("id").toString());
                                                             String tablename=id1.getTableName();
                                                             Vector compent_comm_info=DataClient.
                                                                RDBCommand("select naming from ems.ems."+tablename+" where id="+sqlLiteral(((Hashtable)carid.get(it)).get("id").toString()));
                                                             if(compent_comm_info!=null&&compent_comm_info.size()>0&&compent_comm_info.get(0) !=null)
                                                             {
                                                                   if(((Vector)compent_comm_info.get(0)).get(0)!=null)
                                                                   disply2.setTextString(((DataUnit)((Vector)compent_comm_info.get(0)).get(0)).toString());
                                                             }
                                                             }
                                                             catch(Exception ex)
                                                             {
                                                                 ex.printStackTrace();
                                                             }
                                                         }
                                                    }
                                                }
                                         }
                                       catch(Exception e)
                                       {
                                           System.err.println("调试信息：KEYID转换出现错误！");
                                       }
                                       if(keyid!=null&&!"".equals(keyid))  
                                        ((FigCircuitry)tempFig).setKeyIdInfo(keyid);
                                       else
                                        ((FigCircuitry)tempFig).setKeyIdInfo(((Hashtable)carid.get(it)).get("id").toString());
                                       continue;
                                   }else if(tempFig instanceof FigEnergyComsumer){
                                       String   keyid= ((Hashtable)carid.get(it)).get("id").toString();
                                        String type_id ="103";
                                         try{
                                 ArrayList figs = AutoUpPicTool.readConsumer(type_id);
                                  for(int index=0;index<figs.size();index++)
                                       {
                                           AutoUpPicFig auto = (AutoUpPicFig)figs.get(index);
                                           if("self".equals(auto.getChildType()))
                                           {
                                              String ka1=auto.getFieldName();
                                              KeyID  keyID= new KeyID(keyid);
                                              keyID = keyID.deriveID(ka1);
                                              System.err.println("调试信息：转换成功"+keyID.getFieldID());
                                              keyid=keyID.getKeyID();
                                              break ;
                                           }  
                                       } 
                                  for(int index=0;index<figs.size();index++)
                                                    {
                                                     AutoUpPicFig auto = (AutoUpPicFig)figs.get(index);
                                                    
                                                    if("dtext".equals(auto.getChildType()))                                        
                                                    {
                                                     
                                                       String pid=auto.getID();
                                                     
                                                       FigDTextbox display4=this.findDTextBoxByPid(((this.selectFig.getFigName()==null)?this.selectFig.getId():
                                                          this.selectFig.getFigName())+"@"+tempFig.getFigName()+"@"+pid);
                                                       if(display4!=null){
                                                          String ka1=auto.getFieldName();
                                                          KeyID  keyID= new KeyID(keyid);
                                                          keyID = keyID.deriveID(ka1);
                                                          display4.setKeyIdInfo(keyID.getKeyID());
                                                          display4.setDotLength(auto.getPoint()); //设置显示状况
                                                          display4.setShowSign(auto.getPlusminus());
                                                          display4.setIsSign_opp((auto.getReverse()==1));
                                                       }
                                                    }
                                                    if("text".equals(auto.getChildType()))
                                                    {
                                                     
                                                       String pid=auto.getID();
                                                       FigTextbox disply2=this.findTextBoxByPid(((this.selectFig.getFigName()==null)?this.selectFig.getId():
                                                          this.selectFig.getFigName())+"@"+tempFig.getFigName()+"@"+pid);
                                                         if(disply2==null ||auto.getFieldName()==null||
                                                            "".equals(auto.getFieldName()))
                                                         {
                                                             continue;
                                                         } 
                                                         disply2.setTextString(auto.getFieldName());
                                                         if("coding".equals(auto.getFieldName()))
                                                         {
                                                             try{
                                                             KeyID  id1= new KeyID(((Hashtable)carid.get(it)).get("id").toString());
                                                             String tablename=id1.getTableName();
                                                             Vector compent_comm_info=DataClient.
                                                                RDBCommand("select coding from ems.ems."+tablename+" where id="+sqlLiteral(((Hashtable)carid.get(it)).get("id").toString()));
                                                             if(compent_comm_info!=null&&compent_comm_info.size()>0&&compent_comm_info.get(0) !=null)
                                                             {
                                                                   if(((Vector)compent_comm_info.get(0)).get(0)!=null)
                                                                   disply2.setTextString(((DataUnit)((Vector)compent_comm_info.get(0)).get(0)).toString());
                                                             }
                                                             }
                                                             catch(Exception ex)
                                                             {
                                                                 ex.printStackTrace();
                                                             }
                                                         }
                                                         if("naming".equals(auto.getFieldName()))
                                                         {
                                                             try{
                                                             KeyID  id1= new KeyID(((Hashtable)carid.get(it)).get("id").toString());
                                                             String tablename=id1.getTableName();
                                                             Vector compent_comm_info=DataClient.
                                                                RDBCommand("select naming from ems.ems."+tablename+" where id="+sqlLiteral(((Hashtable)carid.get(it)).get("id").toString()));
                                                             if(compent_comm_info!=null&&compent_comm_info.size()>0&&compent_comm_info.get(0) !=null)
                                                             {
                                                                   if(((Vector)compent_comm_info.get(0)).get(0)!=null)
                                                                   disply2.setTextString(((DataUnit)((Vector)compent_comm_info.get(0)).get(0)).toString());
                                                             }
                                                             }
                                                             catch(Exception ex)
                                                             {
                                                                 ex.printStackTrace();
                                                             }
                                                         }
                                                    }
                                                }
                                         }
                                       catch(Exception e)
                                       {
                                           System.err.println("调试信息：KEYID转换出现错误！");
                                       }
                                        if(keyid!=null&&!"".equals(keyid))
                                        ((FigEnergyComsumer)tempFig).setKeyIdInfo(keyid);
                                       else
                                            ((FigEnergyComsumer)tempFig).setKeyIdInfo(((Hashtable)carid.get(it)).get("id").toString());
                                       continue;
                                   }else if(tempFig instanceof FigCircuitryEnd){
                                       String   keyid= ((Hashtable)carid.get(it)).get("id").toString();
                                      String type_id ="104";
                                         try{
                                ArrayList figs = AutoUpPicTool.readConsumer(type_id);
                                for(int index=0;index<figs.size();index++)
                                       {
                                           AutoUpPicFig auto = (AutoUpPicFig)figs.get(index);
                                           if("self".equals(auto.getChildType()))
                                           {
                                              String ka1=auto.getFieldName();
                                              KeyID  keyID= new KeyID(keyid);
                                              keyID = keyID.deriveID(ka1);
                                              System.err.println("调试信息：转换成功"+keyID.getFieldID());
                                              keyid=keyID.getKeyID();
                                              break;
                                           }  
                                       } 
                              for(int index=0;index<figs.size();index++)
                                                    {
                                                     AutoUpPicFig auto = (AutoUpPicFig)figs.get(index);
                                                    
                                                    if("dtext".equals(auto.getChildType()))                                        
                                                    {
                                                     
                                                       String pid=auto.getID();
                                                     
                                                       FigDTextbox display4=this.findDTextBoxByPid(((this.selectFig.getFigName()==null)?this.selectFig.getId():
                                                          this.selectFig.getFigName())+"@"+tempFig.getFigName()+"@"+pid);
                                                       if(display4!=null){
                                                          String ka1=auto.getFieldName();
                                                          KeyID  keyID= new KeyID(keyid);
                                                          keyID = keyID.deriveID(ka1);
                                                          display4.setKeyIdInfo(keyID.getKeyID());
                                                          display4.setDotLength(auto.getPoint()); //设置显示状况
                                                          display4.setShowSign(auto.getPlusminus());
                                                          display4.setIsSign_opp((auto.getReverse()==1));
                                                       }
                                                    }
                                                    if("text".equals(auto.getChildType()))
                                                    {
                                                     
                                                       String pid=auto.getID();
                                                       FigTextbox disply2=this.findTextBoxByPid(((this.selectFig.getFigName()==null)?this.selectFig.getId():
                                                          this.selectFig.getFigName())+"@"+tempFig.getFigName()+"@"+pid);
                                                         if(disply2==null ||auto.getFieldName()==null||
                                                            "".equals(auto.getFieldName()))
                                                         {
                                                             continue;
                                                         } 
                                                         disply2.setTextString(auto.getFieldName());
                                                         if("coding".equals(auto.getFieldName()))
                                                         {
                                                             try{
                                                             KeyID  id1= new KeyID(((Hashtable)carid.get(it)).get("id").toString());
                                                             String tablename=id1.getTableName();
                                                             Vector compent_comm_info=DataClient.
                                                                RDBCommand("select coding from ems.ems."+tablename+" where id="+sqlLiteral(((Hashtable)carid.get(it)).get("id").toString()));
                                                             if(compent_comm_info!=null&&compent_comm_info.size()>0&&compent_comm_info.get(0) !=null)
                                                             {
                                                                   if(((Vector)compent_comm_info.get(0)).get(0)!=null)
                                                                   disply2.setTextString(((DataUnit)((Vector)compent_comm_info.get(0)).get(0)).toString());
                                                             }
                                                             }
                                                             catch(Exception ex)
                                                             {
                                                                 ex.printStackTrace();
                                                             }
                                                         }
                                                         if("naming".equals(auto.getFieldName()))
                                                         {
                                                             try{
                                                             KeyID  id1= new KeyID(((Hashtable)carid.get(it)).get("id").toString());
                                                             String tablename=id1.getTableName();
                                                             Vector compent_comm_info=DataClient.
                                                                RDBCommand("select naming from ems.ems."+tablename+" where id="+sqlLiteral(((Hashtable)carid.get(it)).get("id").toString()));
                                                             if(compent_comm_info!=null&&compent_comm_info.size()>0&&compent_comm_info.get(0) !=null)
                                                             {
                                                                   if(((Vector)compent_comm_info.get(0)).get(0)!=null)
                                                                   disply2.setTextString(((DataUnit)((Vector)compent_comm_info.get(0)).get(0)).toString());
                                                             }
                                                             }
                                                             catch(Exception ex)
                                                             {
                                                                 ex.printStackTrace();
                                                             }
                                                         }
                                                    }
                                                }
                                         }
                                       catch(Exception e)
                                       {
                                           System.err.println("调试信息：KEYID转换出现错误！");
                                       }
                                       if(keyid!=null&&!"".equals(keyid))
                                            ((FigCircuitryEnd)tempFig).setKeyIdInfo(keyid);
                                       else
                                            ((FigCircuitryEnd)tempFig).setKeyIdInfo(((Hashtable)carid.get(it)).get("id").toString());
                                       continue;
                                   }
                                    }
                        }
                                     }
                                 }
                             }
                             if(vCurrentFieldname.elementAt(i).toString().trim().
                                equals(keyname)) {
                                 msg.sId = s;
                             }
                             if(vCurrentFieldname.elementAt(i).toString().trim().
                                equals("descr")) {
                                 msg.sDescr = s;
                             }
                             if(vCurrentFieldname.elementAt(i).toString().trim().
                                equals("devtype")) {
                                 devType = s;
                             }
                             if(vCurrentFieldname.elementAt(i).toString().trim().
                                equals("coding")) {                                        //零部件编码
                                 partCoding = "";
                                 partCoding = s;
                             }
                             if(vCurrentFieldname.elementAt(i).toString().trim().
                                equals("naming")) {                                        //零部件命名
                                 partNaming = "";
                                 partNaming = s;
                             }
                             getDataTable().setValueAt(s, i, 1);
                         }
                         if(msg.getMemo()!= null){
                             try{
                                msg.setMemo2(new Vector(memoTemp));
                                 msg.getMemo().clear();
                                 msg.setMemo(null);
                              }catch(Exception eee){
                              
                            } 
                         }
                         
                         if(carid == null || carid.size() == 0) {
                             System.err.println("系统提示：" + "没有取到元件记录！");
                             return false;
                         } 
                         int rowMax = tm.getRowCount();
                         int totalMax = 0;
                          if(emmodelValue == null){ 
                           totalMax = vCurrentFieldname.size();
                          }else{
                              totalMax = vCurrentFieldname.size() + emmodelValue.size();
                          }
                         if(rowMax > totalMax){
                             for(int i = totalMax; i < rowMax; i++){
                                tm.removeRow(totalMax);
                                try{
                                vTemp1.set(i, "1");
                                }catch(Exception eee){
                                }
                             }
                         }
                         JTextField ss = new JTextField();
                         DefaultCellEditor defaultcelleditor = new
                                 DefaultCellEditor(ss);
                         getDataTable().getColumnModel().getColumn(1).
                                 setCellEditor(defaultcelleditor);
                        Vector vTemp2 = new Vector();
                        BayIdInfomaition bayIdTemp = new BayIdInfomaition();
                        bayInfoHashTable.clear();
                        protectInfo.clear();
                         for(int i=0; i<carid.size(); i++){             //数据刷新
                             Hashtable htempe = (Hashtable)carid.elementAt(i);
                             vTemp2.clear();
                              if(htempe.containsKey("orderdescr")){
                                   vTemp2.add(htempe.get("orderdescr").toString().trim());
                              }else{
                                  vTemp2.add("");
                              }
                              if(htempe.containsKey("id")){
                                   vTemp2.add(htempe.get("id").toString().trim());
                                   bayIdTemp.setId(htempe.get("id").toString().trim());
                              }else{
                                  bayIdTemp.setId("null");
                                  vTemp2.add("");
                              }
                              tm.addRow(new Vector(vTemp2));
                              tm.getvIsnull2().add("4");
                              if(htempe.containsKey("car_id")){
                                    vTemp2.clear();
                                   if(htempe.containsKey("orderdescr")){
                                        vTemp2.add("小车刀闸");
                                   }else{
                                       vTemp2.add("");
                                   }
                                   if(htempe.containsKey("car_id")){
                                        vTemp2.add(htempe.get("car_id").toString().trim());
                                        bayIdTemp.setId(htempe.get("car_id").toString().trim());
                                   }else{
                                       bayIdTemp.setId("null");
                                       vTemp2.add("");
                                   }
                                    tm.addRow(new Vector(vTemp2));
                                    tm.getvIsnull2().add("4");
                               }
                             bayInfoHashTable.put(htempe.get("orderdescr").toString().trim(), bayIdTemp.getId());
                             if(htempe.get("tbname").toString().equals("point")){
                                 protectInfo.add(new Vector(Arrays.asList(new String[]{htempe.get("orderdescr").toString(),
                                                                          htempe.get("id").toString().trim(), "protect"})));
                             }
                        }
                          this.jLabelSum.setText("合计：共有" + carid.size() + "个元件。");
                          this.setButton_AppendSucceed();
                     }
                 }
             }
         } 
         else if(msg.getKey().equals("Subroot") ||
                 msg.getKey().
                 equals("Subtree")|| msg.getKey().equals("Leaf")) {
             if(hCurrentOperationAdd != null) {
                 Hashtable headerTemp = (Hashtable)hCurrentOperationAdd.get("header");
                 if(headerTemp.get("结果").toString().trim().equals("失败")) {
                     if(Integer.parseInt(headerTemp.get("代码").toString().
                                         trim()) >= 3000) {
                         int ii = JOptionPane.showConfirmDialog(this, new String[]{"代码：" +
                             headerTemp.get("代码").toString().trim(),
                             "原因：" + headerTemp.get("原因").toString().trim(),
                             "您是否进行该操作？"}, "系统提示:",
                                                                JOptionPane.
                                                                YES_NO_OPTION);
                         if(ii == 0) {
                             return true;
                         }
                         return false;
                     } else{
                         String sTemp1[] = {"代码：" +
                                            headerTemp.get("代码").toString().
                                            trim(),
                                            "原因：" + headerTemp.get("原因").toString().trim()};
                         JOptionPane.showMessageDialog(jSplitPaneData,
                                                       sTemp1, "系统提示：",
                                                       JOptionPane.
                                                       WARNING_MESSAGE);
                         System.err.println("系统提示：" + "系统保存当前行的数据失败！");
                     }
                 } else{
                     System.err.println("系统提示：" + "系统保存当前行的数据成功！");
                     Hashtable headerValue = (Hashtable)hCurrentOperationAdd.get("value");
                     if(headerValue == null || headerValue.size() == 0) {
                         System.err.println("系统提示：" + "没有取到记录！");
                         return false;
                     } else{
                         hCurrentValue = headerValue;
                         String s = "";
                         for (int i = 0; i < vCurrentFieldname.size(); i++) { //字段信息
                             Object objs = headerValue.get(vCurrentFieldname.elementAt(i).
                                                           toString().
                                                           trim());
                             String ss = objs.toString().trim();
                             if(vCurrentFieldname.elementAt(i).toString().trim().
                                 equals(keyname)&&(msg.getKey().
                                                      toString().trim().
                                                      equals("Subroot") ||
                                                      msg.getKey().
                                                      toString().trim().
                                                      equals("Subtree"))) {
                                     msg.sId = ss;
                                 }
                             if(vCurrentFieldname.elementAt(i).toString().trim().
                                equals("descr")&&(msg.getKey().
                                                      toString().trim().
                                                      equals("Subroot") ||
                                                      msg.getKey().
                                                      toString().trim().
                                                      equals("Subtree"))) {
                                 msg.sDescr = ss;
                             }
                             getDataTable().setValueAt(ss, curRow, i);

                         }
                         if(!curRowId.contains(curRow + ""))
                             curRowId.add(curRow + "");
                         if(!msg.getKey().toString().trim().
                            equals("Subroot") &&
                            !msg.getKey().toString().trim().equals("Subtree") &&
                            msg.getKey().toString().trim().equals("Leaf")) {

                             this.jLabelSum.setText("合计：共有" + tmMain.getRowCount() +
                                                    "条记录。");
                         }
                     }
                 }
             }
         }
     }
     
     if(baseFrame.getDrawPanel().isBayEditMode()){
              return false;
     }
        if(resultStat ==1){                                 
            if(sameFlag){                                 
               System.err.println("sameFlag");
            }else{
                System.err.println("==========操作成功,可以设置画面信息==============");
                if(fileType.equals(".pic")) {
                    stname = staids.get(stNameJComboBox.getSelectedIndex());
                }else{
                    stname = stNameTextField.getText().trim();
                } 
                voltage = (int)Double.parseDouble(vlNameJComboBox.getSelectedItem().toString());
                if(this.selectFig instanceof FigBusLine)
                    bus_voltage = (int)Double.parseDouble(vlNameJComboBox.getSelectedItem().toString());
          
                boolean flag = false;
                if("xfmr".equals(devType))
                {
                    flag = true; 
                }
                if(flag){
                      DBModifyTool.modifyEquipBayDB(baseFrame, (FigBay)selectFig, getIsSelectObjectInfo(selectFig), voltage, stname);
                }else{
                      DBModifyTool.modifyEquipBayDB(baseFrame, (FigBay)selectFig, getIsSelectObjectInfo(selectFig), voltage, stname);
                }
                System.err.println("selectFig = "+ selectFig);
              
                Fig bayMainFig = null;
                if(this.selectFig instanceof FigBay){
                   bayMainFig = DBModifyTool.getBayMainFig((FigBay)this.selectFig);
                }else{
                    bayMainFig = this.selectFig;
                }
                //设置零部件编号与命名：
               SystemConfig.loadPartCodingConfig(); 
               if(bayMainFig != null){                   
                   if(PartCodingCheckBox.isSelected()){
                         IdentifierInfoObject.createInstance(baseFrame.getDrawPanel(), (FigBay)this.selectFig,((FigBay)this.selectFig).getCenterEquipmentIdInModel(),
                             getObjectPartCodingNum(this.getPartCoding(), SystemConfig.getPartCodingNumFromBack()),
                                                   SystemConfig_back.getPartCodingFont(),
                                                   SystemConfig_back.getPartCodingSize(),
                                                   SystemConfig_back.getPartCodingStyle(),
                                                   SystemConfig_back.getPartCodingColor(),
                                                   SystemConfig_back.getPartCodingPlace(),
                                                   SystemConfig_back.getPartCodingSpace());
                     }else if((!PartCodingCheckBox.isSelected())&&(!partNamingCheckBox.isSelected())){
                         IdentifierInfoObject.removeFigIdentifierInfoObject(baseFrame.getDrawPanel(),  (FigBay)this.selectFig, ((FigBay)this.selectFig).getCenterEquipmentIdInModel());
                     }
                    if(partNamingCheckBox.isSelected()){
                          IdentifierInfoObject.createInstance(baseFrame.getDrawPanel(), (FigBay)this.selectFig, ((FigBay)this.selectFig).getCenterEquipmentIdInModel(),
                              getObjectPartCodingNum(partNaming, SystemConfig.getPartNamingNumFromBack()),
                                                    SystemConfig_back.getPartNamingFont(),
                                                    SystemConfig_back.getPartNamingSize(),
                                                    SystemConfig_back.getPartNamingStyle(),
                                                    SystemConfig_back.getPartNamingColor(),
                                                    SystemConfig_back.getPartNamingPlace(),
                                                    SystemConfig_back.getPartNamingSpace());
                      }else if((!PartCodingCheckBox.isSelected())&&(!partNamingCheckBox.isSelected())){
                          IdentifierInfoObject.removeFigIdentifierInfoObject(baseFrame.getDrawPanel(), (FigBay)this.selectFig,  ((FigBay)this.selectFig).getCenterEquipmentIdInModel());
                      }
                }
                //调度号：
                ((FigBay)this.selectFig).setDispatchNumber(this.getPartCoding());
                ((FigBay)this.selectFig).setEquipStName(staids.get(stNameJComboBox.getSelectedIndex())); //设置他的厂站名称
                baseFrame.getDrawPanel().getManager().redraw(); 
                baseFrame.getDrawPanel().repaint(); 
            }
            
        }
        return false;
 }
 /**
  * SQL字符串常量（单引号转义）
  */
 private static String sqlLiteral(String value){
     return "'" + value.replace("'", "''") + "'";
 }
 /**
  * 修改保存
  */
 public void jButtonUpdate_actionPerformed(ActionEvent event){
	 if((baseFrame.getDrawPanel().isBayEditMode())&&!dataTable.getValueAt(0, 1).toString().equals("null")){
		      jButtonDelete_actionPerformed(null);		      			       			 
	 }
	 
	 if(selectFig instanceof FigBay){
		  if(this.buttonUpdateSave("null"))
		       this.buttonUpdateSave("confirm");
	}else if(selectFig instanceof FigIcon &&
			  "10".equals(((FigIcon)selectFig).getIconType().getType_id())){
		           this.actionSpecColRowSelection(5, 1); 
		              if(buttonUpdateDollyBreaker("null", "breaker"))
		                   buttonUpdateDollyBreaker("confirm", "breaker");
		          this.actionSpecColRowSelection(6, 1);
		             if(buttonUpdateDollyBreaker("null", "disconnector"))
		            	 buttonUpdateDollyBreaker("confirm", "disconnector");
		               Hashtable is = displaySelectObjectInfo(selectFig);
		               if(is == null || is.isEmpty()){
		                   return;
		               }
		             baseFrame.getDrawPanel().getManager().redraw(); 
		             baseFrame.getDrawPanel().repaint();
		 }//判断对象
	 
} 
 
}
