package syrilia.picture.picturedataunite;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import modelmaintain.MyFunc;
import modelmaintain.PanelData;
import modelmaintain.infodialog.DeleteDialog;
import modelmaintain.xmlsocket.ResultFormGdi;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigConnectLine;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigIcon;
import syrilia.fig.FigOval;
import syrilia.fig.FigZigLine;
import syrilia.picture.BaseFrame;

public class DataBasePanelData extends PanelData {
  
  /**上次选中的图符*/
  Fig selectFig = null;
  
  JTextField voltTextField = new JTextField();
  
  JComboBox vlNameJComboBox = new JComboBox();
  
  /**基础画板类*/
  BaseFrame baseFrame;
  
  String objectType; //对象的类型 
  
  public boolean buttonDelDollyBreaker(String modelName) {
    System.err.println("删除..");

    if (MyFunc.xml_JobName.equals("")) {
      JOptionPane.showMessageDialog(this, "请先连接Job，然后再进行此操作！", "系统提示137", JOptionPane.WARNING_MESSAGE);
      
      tPrintln("系统提示：请先连接Job，然后再进行此操作！");
      return false;
    }

    Vector topRowData = new Vector(); //用户将要操作的数据
    topRowData.add("Branch");
    topRowData.add("ln111");
    topRowData.add("kv");
    topRowData.add("fzbcb5001");
    topRowData.add("描述描述");
    DataNodeMsg dataNodeMsg = new DataNodeMsg(topRowData); //生成结点数据

    String precordid = "";

    String recordid = "";

    String External_Key = "";


    String operate = "init"; // 操作 add modify select init


     Vector data_list =  new Vector(); //传送的数据  名称 类型等


    String id = "";

    Hashtable head = new Hashtable();

    Hashtable row = new Hashtable();

    Hashtable result = new Hashtable();

    String tableName = modelName;

    String modifymodel = "";

    // hCurrentHeader2 must hold dbname, keyname, father and naming, or toString() fails on a
    // missing key.
    head.put("dbname", hCurrentHeader2.get("dbname").toString().trim());

    head.put("tbname", tableName);

    head.put("keyname", hCurrentHeader2.get("keyname").toString().trim());

    head.put("father", hCurrentHeader2.get("father").toString().trim());
    head.put("fid", "");
    head.put("naming", hCurrentHeader2.get("naming").toString().trim());
    head.put("recordid", "null");
    head.put("precordid", "null");

// 添加首栏
    data_list.add(head);
    
    String key = "";
    // Field names, field types and table rows are matched by index, and column 1 of dataSubTable
    // holds the value.
    for (int i = 0; i < vCurrentFieldname2.size(); i++) {
      row.put("fieldname", vCurrentFieldname2.elementAt(i).toString().trim());
      if (vCurrentFieldname2.elementAt(i).toString().trim().equals("descr")) {
        key = dataSubTable.getValueAt(i, 1).toString().trim();
      }
      if (vCurrentFieldname2.elementAt(i).toString().trim().equals("id")) {
        id = dataSubTable.getValueAt(i, 1).toString().trim();
      }
      row.put("fieldvalue", dataSubTable.getValueAt(i, 1).toString().trim());
      row.put("fieldtype", vCurrentFieldtype2.elementAt(i).toString().trim());
      // row is reused and cleared each pass. Without the copy, every entry would be the same
      // emptied table.
      data_list.add(new Hashtable(row));
      row.clear();
    }

//     删除操作
    Object[] options = {"系统将删除此节点的信息，是否继续？"};
    int op = JOptionPane.showConfirmDialog(jScrollPaneTable, options, "系统提示138：", JOptionPane.YES_NO_OPTION,
        JOptionPane.QUESTION_MESSAGE);
    // 1 is JOptionPane.NO_OPTION, and only that answer cancels here.
    if (op == 1) {
      tPrintln("系统提示：系统删除当前行的数据被取消！");
      return false;
    }
    Hashtable regHashtable;
    if (dataNodeMsg.getDtype().trim().equals("st") || dataNodeMsg.getDtype().trim().equals("kv")) {
      
      modifymodel = "";
      // The reset before the dialog makes an empty value afterwards mean no delete mode was
      // chosen.
      MyFunc.sDeleteModel = "";
      DeleteDialog dialog = new DeleteDialog(pFrame, "删除", true);
      myFunc.openFrmDia(pFrame, dialog,50,20);
      // The mode sent is "delet" followed by the chosen delete model.
      modifymodel = "delet" + MyFunc.sDeleteModel;

      if (MyFunc.sDeleteModel.equals("")) {
        return false;
      }
      try {
        
        regHashtable = ResultFormGdi.dataCommit2("common", precordid, External_Key, objectType, External_Key, operate,
            modifymodel, data_list, "", pFrame.getPackageName());
      } catch (Exception e) {
        e.printStackTrace();
        return false;
      }
    } else {
      try {
        regHashtable = ResultFormGdi.dataCommit2("common", "null", "null", objectType, id, operate, "delete",
            data_list, "", pFrame.getPackageName());
      } catch (Exception e) {
        e.printStackTrace();
        return false;
      }
    }
    

    // A null or empty reply counts as failure.
    if (regHashtable == null) {
      return false;
    }
    if (regHashtable.isEmpty()) {
      return false;
    }
    Hashtable regHeadTb = (Hashtable) regHashtable.get("header");

    // A header result of "失败" marks a failed delete, and its code and reason are shown.
    if (regHeadTb.get("结果").toString().trim().equals("失败")) {
      Object[] options1 = {"代码：" + regHeadTb.get("代码").toString().trim(),
          "原因：" + regHeadTb.get("原因").toString().trim()};
      JOptionPane.showMessageDialog(this, options1, "系统提示139：", JOptionPane.WARNING_MESSAGE);
      tPrintln("系统提示：系统删除当前行的数据失败！");
      return false;
    }
    tPrintln("系统提示：系统删除" + dataNodeMsg.toString() + "成功！");
    System.out.println("selectFig"+selectFig);
    
    // Row 0, column 1 of the table must hold a String. selectFig must not be null here.
    delFigBayId(selectFig, (String) dataSubTable.getValueAt(0, 1));
    
    ((Fig) selectFig).setRecordname(null);
    return true;
  }

  @Override
  public void showBayProperty(Hashtable dataHashtable) {
    super.showBayProperty(dataHashtable);
    // Every Object cell of the data table now edits through a TextFieldMenu.
    DefaultCellEditor defaultCellEditor = new DefaultCellEditor(new TextFieldMenu());
    getDataTable().setDefaultEditor(Object.class, defaultCellEditor);
    
  }
  
  /**
   * For a bay, the search starts from its first figure, so the bay must hold at least one. If any
   * bus line is reached and its voltage is not zero, the voltage is shown. When several are
   * reached, HashMap order decides which one is shown last.
   */
  public void setVoltageByConnectBusLine(){
    //查找和此BAY相连的母线
    ArrayList allFigs = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(true);
    Fig f = selectFig;
    if(selectFig instanceof FigBay){
      f = (Fig) ((FigBay) selectFig).getBayFigs().get(0);
    }
    if(f instanceof FigBusLine){
      // 选中的就是母线，无需查找
    }else{
      // Both maps act as visited sets for searchFig and would otherwise carry marks from the
      // previous search.
      figMap.clear();
      lineMap.clear();
      this.searchFig(allFigs, f); 
      
      Set s = figMap.entrySet();
      Iterator it = s.iterator();
      while(it.hasNext()){
        Map.Entry entry = (Map.Entry) it.next();
        Fig fig = (Fig) entry.getValue();
        if(fig instanceof FigBusLine){
          FigBusLine bus = (FigBusLine)fig;
          if (bus != null) {
            if(bus.get__voltage() != 0){
              voltTextField.setText(Integer.toString(bus.get__voltage()));//将电压值放入textfield
              // The combo item is the voltage as a double string, e.g. 110 gives "110.0".
              vlNameJComboBox.setSelectedItem((double)bus.get__voltage() + "");
            }
          }
        }
      }
    }
  }
  
  private HashMap<String,Fig> figMap = new HashMap<String,Fig>();
  private HashMap<String,Fig> lineMap = new HashMap<String,Fig>();
  /**
   * Depth-first walk over connected figures. lineMap marks lines already expanded and figMap marks
   * other figures already reached, so the caller must clear both first. A bus line is recorded but
   * not expanded, and a transformer icon is not entered unless figs is still empty.
   */
  private void searchFig(ArrayList<Fig> figs, Fig curFig) {
      if (curFig instanceof FigZigLine) {
          figs.add(curFig);
          // The line is marked before its ends are followed, so recursing back through an endpoint
          // or connect point cannot reach this line again.
          if (lineMap.get(curFig.getId() + "") == null) {
            lineMap.put(curFig.getId() + "", curFig);
            if (figMap.get(((FigZigLine) curFig).getSrcOwner().getId() + "") == null) {
                searchFig(figs, ((FigZigLine) curFig).getSrcOwner());
            }
            if (figMap.get(((FigZigLine) curFig).getDstOwner().getId() + "") == null) {
                searchFig(figs, ((FigZigLine) curFig).getDstOwner());
            }
            ArrayList connectPointsArrayList = curFig.getConnectPointsArrayList();
            for (Iterator it = connectPointsArrayList.iterator(); it.hasNext();) {
                searchFig(figs, (FigConnectPoint) it.next());
            }
        }
    } else if (curFig instanceof FigConnectLine) {
        figs.add(curFig);
        if (lineMap.get(curFig.getId() + "") == null) {
            lineMap.put(curFig.getId() + "", curFig);
            if (figMap.get(((FigConnectLine) curFig).getSrcOwner().getId() + "") == null) {
                searchFig(figs, ((FigConnectLine) curFig).getSrcOwner());
            }
            if (figMap.get(((FigConnectLine) curFig).getDstOwner().getId() + "") == null) {
                searchFig(figs, ((FigConnectLine) curFig).getDstOwner());
            }
            ArrayList connectPointsArrayList = curFig.getConnectPointsArrayList();
            for (Iterator it = connectPointsArrayList.iterator(); it.hasNext();) {
                searchFig(figs, (FigConnectPoint) it.next());
            }
        }
    } else if (curFig instanceof FigConnectPoint) {
        // Connect points are not marked in either map; the walk is bounded only by the lineMap
        // check on the parent line below.
        if (!figs.contains(curFig)) {//如果容器中没有curFig
            figs.add(curFig);
        }
        //fig是connectPoint
        Fig parent = ((FigConnectPoint)curFig).getConnectLine();
        if(parent instanceof FigZigLine){
          FigZigLine parentLine = (FigZigLine) ((FigConnectPoint) curFig).getConnectLine();
          if (parentLine != null&& lineMap.get(parentLine.getId() + "") == null) {
            searchFig(figs, parentLine);
          }
        }else if(parent instanceof FigConnectLine){
          FigConnectLine parentLine2 = (FigConnectLine) ((FigConnectPoint) curFig).getConnectLine();
          if (parentLine2 != null&& lineMap.get(parentLine2.getId() + "") == null) {
            searchFig(figs, parentLine2);
          }
        }
    } else if (curFig instanceof FigOval) {
        if (!figs.contains(curFig)) {
            figs.add(curFig);
        }
        FigOval figIcon = (FigOval) curFig;
        Vector vec = curFig.getFigAllExistConnectPoints();
        System.out.println("vec.size() " + vec.size());
        ArrayList connectPointsArrayList = curFig.getConnectPointsArrayList();
        for (Iterator it = connectPointsArrayList.iterator(); it.hasNext();) {
            FigConnectPoint conPoint = (FigConnectPoint) it.next();
            searchFig(figs, conPoint.getFig());
        }
    } else {
      // The transformer stop applies only when figs already holds entries.
      if (curFig instanceof FigIcon && ((FigIcon) curFig).getIconType().getType_name()
        .indexOf("变压器") != -1 && figs.size() != 0) {
        System.out.println("搜索到变压器了");
        return;
      }
      if (!figs.contains(curFig)) {
        figs.add(curFig);
      }
      // Record the figure before any return below, so a bus line is visible to the caller through
      // figMap.
      figMap.put(curFig.getId() + "", curFig);
      if (curFig instanceof FigBusLine) {
        System.out.println("搜索到母线了");
        return;
      }
      ArrayList connectPointsArrayList = curFig.getConnectPointsArrayList();
      for (int i = 0; i < connectPointsArrayList.size(); i++) {
        searchFig(figs, (Fig) connectPointsArrayList.get(i));
      }
    }
  }
}
