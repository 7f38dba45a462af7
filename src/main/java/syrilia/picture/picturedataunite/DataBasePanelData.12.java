package syrilia.picture.picturedataunite;

import galnomex.EqpSetDialog;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import modelmaintain.MyFunc;
import modelmaintain.PanelData;
import modelmaintain.model.ReadOnlyTableModel;
import modelmaintain.renderer.PictureCellRenderer;
import modelmaintain.renderer.RowCellRenderer;

import syrilia.fig.AutoClingAble;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.networktopology.Equipment;
import syrilia.picture.BaseFrame;
import syrilia.picture.DBModifyTool;

public class DataBasePanelData extends PanelData{

    Fig selectFig =null;

    String oldObjectPartCoding;

    JCheckBox ObjectPartCodingCheckBox =new JCheckBox();//对象部分编码checkbox

    BaseFrame baseFrame;//主窗口

    String objectType;

    Hashtable hHeader;//表头的hashtable
    Vector vFieldname;

    private JCheckBox jCheckBoxWarehouse =new JCheckBox();//入库标志checkbox
    private JCheckBox jCheckBoxExp=new JCheckBox();//表达式CheckBox

    String sTbname;
    private String str_cb_id=new String();
    private Vector vMaskbyte=new Vector();

    private String isZmeter=DataBasePanelDataZertu.getApp_is_zmeter();//中特标识：与DataBasePanelDataZertu中的标识一致

    //中特：当前表中带掩码的域值（key为域序号，value为原始值）
    public static   Vector<Hashtable<String,String>>stValue=new Vector<Hashtable<String,String>>();

    /**
     * 显示间隔类节点中的某一元件的详细属性
     * @param abc 元件的域信息、值和表头
     */
    public void showDollyBreakerSubProperty(Hashtable abc){
        System.err.println("调试信息：执行   显示间隔类节点中的某一元件的详细属性");

        // The update and cancel buttons stay disabled until something is edited in the newly shown
        // data.
        ObjectPartCodingCheckBox.setSelected(false);
        jButtonUpdate2.setEnabled(false);
        jButtonCancel2.setEnabled(false);

        hHeader=new Hashtable();
        vFieldname=new Vector();

        //所有域的isnull标识统一置为"4"
        Vector vCurrentIsnull3 = (Vector) abc.get("isnull");
        // This clears and refills the same vector the caller passed in, so every field's isnull
        // flag becomes "4". vCurrentIsnull2 below points to this same vector, and the table model
        // and the column 1 renderer both use it.
        int vCurrentIsnullLength=vCurrentIsnull3.size();
        vCurrentIsnull3.clear();
        for (int i = 0; i < vCurrentIsnullLength; i++) {
            vCurrentIsnull3.add("4");
        }
        vFieldname=(Vector)abc.get("fieldname");
        vCurrentDefaultvalue2=(Vector)abc.get("defaultvalue");
        vCurrentFieldname2=(Vector)abc.get("fieldname");
        vCurrentFieldchname2=(Vector)abc.get("fieldchname");
        vCurrentFieldtype2=(Vector)abc.get("fieldtype");
        vCurrentIsnull2=(Vector)abc.get("isnull");
        vCurrentIftable2=(Vector)abc.get("iftable");
        vCurrentReltable2=(Vector)abc.get("reltable");
        hHeader=(Hashtable)abc.get("header");
        hCurrentHeader2=(Hashtable)abc.get("header");
        hCurrentValue2=(Hashtable)abc.get("value");
        vMaskbyte=(Vector)abc.get("maskbyte");
        sTbname=hHeader.get("tbname").toString().trim();
        vCurrentFieldCode2=(Vector)abc.get("fieldcode");//得到子实体
        vCurrentFieldRelaValue2 = (Vector)abc.get("relavalue");

        initDataView();//初始化界面

        // Any earlier tabs are dropped so that only the component tab shows.
        jTabbedPane2.removeAll();

        try {
            jTabbedPane2.add(jPanelSub, "元件");
        } catch (Exception e) {}

        jLabelSub.setText("元件：" + hHeader.get("tbchname").toString().trim() + "（" +
                          hHeader.get("tbname").toString().trim() + "）");
        jLabelSub.setFont(new Font("宋体",Font.PLAIN,12));

        objectType=hHeader.get("tbname").toString().trim();

        //keyid
        String sKeyField = hHeader.get("keyname").toString().trim();

        //计算关键字段序号
        int keyIndex=0;
        // If no field name matches keyname, keyIndex stays 0 and myFunc.iKeyField keeps its
        // previous value.
        for (int i = 0; i < vFieldname.size(); i++) {
            if (vFieldname.elementAt(i).toString().trim().equals(sKeyField)) {
                keyIndex = i;

                myFunc.iKeyField = i;
                break;
            }
        }

//以下表格内容

        tmSub = new ReadOnlyTableModel("Branch", vCurrentIsnull2, vCurrentIftable2);

        tmSub.setColumnCount(3);
        tmSub.setRowCount(vCurrentFieldchname2.size());
        dataSubTable = new JTable(tmSub);
        dataSubTable.setFont(new Font("宋体",Font.PLAIN,12));
        dataSubTable.setRowHeight(20);
        dataSubTable.setSelectionForeground(Color.white);//设置所选的行的前景颜色
        dataSubTable.getTableHeader().setFont(new Font("宋体",Font.PLAIN,12));//设置表头的字体
        dataSubTable.getTableHeader().setReorderingAllowed(false);
        dataSubTable.setRowSelectionAllowed(false);
        dataSubTable.setCellSelectionEnabled(true);
        dataSubTable.setSelectionForeground(Color.white);
        // This keeps the table from rebuilding its columns from the model, which would drop the
        // headers, widths and renderers set below.
        dataSubTable.setAutoCreateColumnsFromModel(false);//防止自动创建每一列
        dataSubTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        dataSubTable.getColumnModel().getColumn(0).setHeaderValue("名称");
        dataSubTable.getColumnModel().getColumn(1).setHeaderValue("值域");
        dataSubTable.getColumnModel().getColumn(2).setHeaderValue("入库标志");
        dataSubTable.getColumnModel().getColumn(0).setPreferredWidth(200);
        dataSubTable.getColumnModel().getColumn(1).setPreferredWidth(200);
		// Minimum and preferred width 0 keep the flag column hidden, though it still holds values
		// and reacts to clicks.
		dataSubTable.getColumnModel().getColumn(2).setMinWidth(0);
		dataSubTable.getColumnModel().getColumn(2).setPreferredWidth(0);

        //初始化表格右侧展开按钮
        jCheckBoxExp.setEnabled(false);
        jCheckBoxExp.setSelected(false);
        jCheckBoxWarehouse.setEnabled(false);
        jCheckBoxWarehouse.setSelected(false);

        RowCellRenderer cellRender = new RowCellRenderer(0, 0, jScrollPaneTable.getBackground(), null, -1);
        // The expand checkboxes and the iftable-aware renderer are enabled only outside
        // analog/point tables, and only when at least one field has a related table.
        if (!sTbname.equals("analog") && !sTbname.equals("point")) {
            for (int i = 0; i < vCurrentIftable2.size(); i++) {
                if (vCurrentIftable2.get(i) != null) {
                    jCheckBoxExp.setEnabled(true);
                    jCheckBoxWarehouse.setEnabled(true);
                    cellRender = new RowCellRenderer(0, 0, jScrollPaneTable.getBackground(), null, -1,vCurrentIftable2);
                    break;
                }
            }
        }
		else{
            jCheckBoxExp.setEnabled(false);
            jCheckBoxExp.setSelected(false);
            jCheckBoxWarehouse.setEnabled(false);
            jCheckBoxWarehouse.setSelected(false);
        }//if(!sTbname.equals("analog"))
        dataSubTable.getColumnModel().getColumn(0).setCellRenderer(cellRender);
        RowCellRenderer cellRender2 = new RowCellRenderer(0, 2, jScrollPaneTable.getBackground(), vCurrentIsnull2, 0);
        dataSubTable.getColumnModel().getColumn(1).setCellRenderer(cellRender2);
		DefaultTableCellRenderer tipRenderer = new DefaultTableCellRenderer();
        tipRenderer.setForeground(Color.blue);
        tipRenderer.setBackground(Color.green);
        tipRenderer.setFont(new Font("宋体", Font.BOLD, 12));
        DefaultTableCellRenderer tRenderer = new DefaultTableCellRenderer();
        tRenderer.setFont(new Font("宋体", Font.PLAIN, 12));
        tRenderer.setForeground(Color.blue);

        //得到相应的值，写入表中
        String string_temp = "";
        for(int i = 0; i < vFieldname.size(); i++){
            String valueTemp = vFieldname.elementAt(i).toString().trim();
            if(valueTemp.equals("id")){
                str_cb_id = hCurrentValue2.get(valueTemp).toString().trim();
            }
            try {
                string_temp = this.hCurrentValue2.get(valueTemp).toString().trim();
            } catch (Exception e) {
                // A missing value makes toString throw. The key field then shows "null" and any
                // other field shows an empty string.
                if (i == keyIndex) { //出错进入错误处理：关键字段则为默认值"null",其他字段为空
                    string_temp = "null";
                } else {
                    string_temp = "";
                }
            }

            if (vFieldname.elementAt(i).toString().trim().equals("coding")) {
                oldObjectPartCoding = string_temp;

            }
            if (!sTbname.equals("analog") && !sTbname.equals("point")) {
                Object tblName = vCurrentIftable2.get(i);
                String relaVal = vCurrentFieldRelaValue2.get(i).toString();
                // Column 2 flag meanings: "" means no related table, or relavalue is "YES". "2"
                // means the field has a value, and "1" means it is empty. Only "1" and "2" are
                // toggled by a click.
                if ( tblName == null || relaVal.equals("YES") ) {

                    dataSubTable.setValueAt("", i, 2);

                } else {
                    if (!string_temp.equals("")) {
                        dataSubTable.setValueAt("2", i, 2);
                    } else {
                        dataSubTable.setValueAt("1", i, 2);
                    }
                }
            }
			else {
                dataSubTable.setValueAt("", i, 2);
            }
            //中特：按掩码位把数值转成描述文字
            if(this.isZmeter.equals("1")){
                if(vMaskbyte.get(i) != null){
                    Hashtable fff=new Hashtable();
                    fff.put("key",String.valueOf(i));
                    fff.put("value",string_temp);
                    // The untranslated value is stored under the field index before it is replaced
                    // by its description text. This method only appends to the static stValue, so
                    // entries from earlier calls stay in it.
                    DataBasePanelData.stValue.add(fff);//当前表中相关域值放入stValue（静态变量）

                    Vector vvv = (Vector)vMaskbyte.get(i);
                    int F=0;
                    String ttt=string_temp;
                    string_temp="";
                    for(Iterator it=vvv.iterator();it.hasNext();){
                        Hashtable rrr=(Hashtable)it.next();
                        // The mask entries are matched to bits in order: bit F of the value picks
                        // the F-th entry's descr. For example, value "5" (bits 0 and 2) with
                        // entries A, B, C displays "A,C". A value that isNumber rejects displays
                        // as empty.
                        if(isNumber(ttt)){
                            if(ttt==null || ttt.equals("")){//当前为空时按0处理
                                ttt="0";
                            }
                            if( (Integer.parseInt(ttt)&(1<<F)) == (1<<F) ){
                                if(string_temp.equals("")){
                                    string_temp=(String)rrr.get("descr");
                                }else{
                                    string_temp=string_temp+","+(String)rrr.get("descr");
                                }
                            }
                        }
                        F++;
                    }
                }
            }
            dataSubTable.setValueAt(string_temp, i, 1);

            dataSubTable.setValueAt(vCurrentFieldchname2.get(i),i,0);

        }

        PictureCellRenderer cellRenderB = new PictureCellRenderer(0, 0, jScrollPaneTable.getBackground());

        dataSubTable.getColumnModel().getColumn(2).setCellRenderer(cellRenderB);

        curRowId.clear();

        //显示记录数
        jLabelSubSum.setText("合计：" + vFieldname.size() + " 个属性");

        jScrollPaneSubTable.getViewport().removeAll();
        jScrollPaneSubTable.getViewport().add(dataSubTable);

        //设置选择
        dataSubTable.addMouseListener(new MouseAdapter(){
            public void mouseClicked(MouseEvent e) {
                int tempmodifiers = e.getModifiers();//用来判断是左（单，双）击还是右击
                // This needs an exact right-button double click. Any extra modifier bit in the
                // mask makes the equality fail, and the click falls through to the left-click
                // branch.
                if(e.getClickCount() == 2 && tempmodifiers == MouseEvent.BUTTON3_MASK){
                    Vector vConf=createConfigData();

                    if(selectFig instanceof FigBay){//双母线间隔中的刀闸
                        //对话框显示。
                        Fig o2=DBModifyTool.getFigByEquipDescr((FigBay)selectFig,sOrderDescr);

                        if(vConf.size()>0 && o2!=null && o2 instanceof AutoClingAble){
                            EqpSetDialog.showDialog(baseFrame,vConf,(AutoClingAble)o2);
                        }

                    }

                    if(selectFig instanceof Equipment){//普通的可以连接的设备

                        //对话框显示。
                        Fig o2=selectFig;

                        if(vConf.size()>0 && o2!=null && o2 instanceof AutoClingAble){
                            EqpSetDialog.showDialog(baseFrame,vConf,(AutoClingAble)o2);
                        }
                    }
               }
               else{
                   if( (tempmodifiers & MouseEvent.BUTTON1_MASK) != 0 ){//左击
                       Point p = e.getPoint();
                       int col = dataSubTable.columnAtPoint(p);
                       if(col == 2){
                           // The flag is read from the selected row, not the row under the
                           // pointer. Rows flagged "" are left unchanged.
                           String markFlag = (String)dataSubTable.getValueAt(dataSubTable.getSelectedRow(),2);
                            if(markFlag.equals("2")){
                                dataSubTable.setValueAt("1",dataSubTable.getSelectedRow(),2);
                            }
                            else if(markFlag.equals("1")){
                                dataSubTable.setValueAt("2",dataSubTable.getSelectedRow(),2);
                            }
                       }
                   }
               }
               // This runs after every click, so the expand checkboxes stay off for analog and
               // point tables whatever was selected.
               if(sTbname.equals("analog") || sTbname.equals("point") ){
                   jCheckBoxExp.setSelected(false);
                   jCheckBoxExp.setEnabled(false);
                   jCheckBoxWarehouse.setSelected(false);
                   jCheckBoxWarehouse.setEnabled(false);
               }
               else{
                   int selectRowOne = dataSubTable.getSelectedRow();
                   showExpanded(selectRowOne);
               }
            }
        });

        //采用新的编辑方式
        DefaultCellEditor defaultEditor = new DefaultCellEditor(new TextFieldMenu());
        dataSubTable.setDefaultEditor(Object.class,defaultEditor);
    }

    /*
    ******************************************************************************************
    * 保存双母线间隔中的某一个刀闸的方法；
    */
    private boolean buttonAppenSaveDollyBreaker(String InsertOrUpdate){
        System.err.println("调试信息：执行保存方法（一）");
        // Any edit in progress is committed first, so the save reads the value the user typed.
        stopEditor(getDataTable());

        // An empty job name means no job is loaded, so nothing can be saved.
        if(MyFunc.xml_JobName.equals("")){//基表中没有装入任何job
            JOptionPane.showMessageDialog(jSplitPaneData, "请先连接Job，然后再进行此操作！", "系统提示107", JOptionPane.WARNING_MESSAGE);
            System.out.println("系统提示：请先连接Job，然后再进行此操作！");
            return false;
        }
        else{
            if(getDataTable()==null){//没有数据表格
                JOptionPane.showMessageDialog(jSplitPaneData, "没有数据对象，当前的操作无效！", "系统提示108", JOptionPane.WARNING_MESSAGE);
                System.out.println("系统提示：没有数据对象，当前的操作无效。");
                return false;
            }
            else if(getDataTable().getSelectedRow()<0){//没有选中的记录
                JOptionPane.showMessageDialog(jSplitPaneData, "没有选取有效的记录！", "系统提示109", JOptionPane.WARNING_MESSAGE);
                System.out.println("系统提示：请选取需要编辑的行！");
                return false;
            }
            else{
                // The "confirm" pass runs only if the first "null" pass on the breaker table
                // succeeds.
                if (buttonSaveNewDb("null","breaker")) {
                    buttonSaveNewDb("confirm","breaker");
                }
            }
            return false;
        }
    }

}
