/*
 * Builds and saves interval diagrams for one bay from a modal dialog panel. Construction reads the
 * existing diagram file names, then builds a one-row table. The row shows the bay description and
 * the computed file name, plus a sign telling whether that file already exists. On confirm, a
 * worker thread handles each checked row. It opens either the template or the existing file in the
 * shared hidden frame SyriLia.newBaseFrame, then draws the title, measurements and protection
 * table into that frame's panel. It then sizes the panel, saves it and finally closes the hidden
 * frame on the event thread. The drawing steps depend on openIntervalTemplet running first, and
 * the protection step depends on getPropntRect setting propntBorderFig before the panel height is
 * computed.
 */
package syrilia.tools.autogeninterval.HN;

import agency.MidLayerAccessException;
import agency.exception.DataFaultException;
import agency.exception.LocatorException;
import agency.exception.ProxyFaultException;
import agency.exception.ServiceConnectionException;
import agency.message.base.DomainManager;
import agency.message.base.KeyID;
import agency.message.fileserv.FileServ;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Observable;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import syrilia.SyriLia;
import syrilia.StartApplication;
import syrilia.connect.Connector;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.HisDBLink;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigRectangle;
import syrilia.filemanager.FileType;
import syrilia.networktopology.TopologyMethod;
import syrilia.picture.BaseFrame;
import syrilia.picture.IntervalManager;
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.mode.GroupSelectMode;
import syrilia.picture.interaction.mode.Mode;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.tools.autogeninterval.HN.action.SQLAction_jk;
import syrilia.tools.autogeninterval.HN.util.IntervalConfigHN;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

/**
 * Content panel for UIPlainDialog; the dialog's confirm, cancel and help buttons call the matching
 * ActionProformed overrides, and their labels come from the get...ButtonText methods.
 */
public class DirectCurrent_AutoGenIntervalHN extends UIPlainDialogPanel {


    private JScrollPane intervalScrollPane = null;

    private JTable intervalTable = null;

    /**
     * Created lazily by getIntervalTableModel. Column 0 holds a TableBean, 1 a Boolean checkbox, 2
     * the bay description, 3 the diagram file name and 4 the sign string "0" or "1".
     */
    private DefaultTableModel intervalTableModel = null;

    private BaseFrame baseFrame = null;  //父画面
    /**
     * File names found in the region's interval display directory; getIntervalTableModel checks
     * the computed diagram name against this list to set the sign.
     */
    private Vector allPictrue = new Vector();
    /**
     * Only read and written through the accessors here, and reset to null when confirm is pressed.
     */
    private String currentEqui=null;
    /**
     * Passed in by showCreateDialog and showEditDialog; mode decides how the sign is set and
     * whether a row opens the template or the existing file.
     */
    private static int CREATE_MODE = 1,EDIT_MODE = 2;
    private int mode;//此面板是用于创建图，还是编辑图
    /**
     * Each border field holds the last figure whose template attribute matched, because the lookup
     * loops keep scanning after a match; they are not cleared between rows.
     */
    private FigRectangle equipBorderFig = null;
    private FigRectangle specialBorderFig = null;
    private FigRectangle propntBorderFig = null;
    private static Hashtable stNameHashtable = null;
    /**
     * Bay key used for every SQL lookup and copied into the TableBean of the row.
     */
    private String id;

    /**
     * initData must run before initUI, because initUI builds the table model through
     * getIntervalScrollPane, and the model reads allPictrue and mode.
     */
    public DirectCurrent_AutoGenIntervalHN(BaseFrame baseFrame,String id,int mode) {
        super();
        this.baseFrame = baseFrame;
        this.id=id;
        this.mode=mode;
        initData();
        initUI();
    }

    /**
     * If the listing fails, allPictrue stays an empty list.
     */
    private void initData(){
        // The directory path is built from the local region, so only diagrams of that region are
        // compared.
        try {
            allPictrue = FileServ.listFileName(
                    DomainManager.getLocalDomain(), "data/graph/"+ SystemConfig.getLocalRegion()+"/display/interval", false);
        } catch (DataFaultException e) {
            e.printStackTrace();
        } catch (ServiceConnectionException e) {
            e.printStackTrace();
        } catch (LocatorException e) {
            e.printStackTrace();
        } catch (ProxyFaultException e) {
            e.printStackTrace();
        }
    }
    private void initUI(){
        // With a null layout, the scroll pane's setBounds places it absolutely at (4,47) inside
        // the 707 by 459 panel.
        this.setLayout(null);
        this.setSize(new Dimension(707, 459));
        this.add(getIntervalScrollPane(), null);
    }

    public String getConfirmButtonText() {
        return "确定";
    }

    public String getCancelButtonText() {
        return "取消";
    }

    private JScrollPane getIntervalScrollPane() {
        if (intervalScrollPane == null) {
            intervalScrollPane = new JScrollPane();
            intervalScrollPane.setBounds(new Rectangle(4, 47, 700, 410));
            // getIntervalTable reads intervalScrollPane's background for its renderers, so the
            // field must already be assigned, as it is on the line above, before this call.
            intervalScrollPane.setViewportView(getIntervalTable());
        }
        return intervalScrollPane;
    }

    public String getCurrentEqui(){
        return currentEqui;
    }

    public void setCurrentEqui(String currentEqui){
        this.currentEqui=currentEqui;
    }

    private JTable getIntervalTable() {
        if (intervalTable == null) {
            intervalTable = new JTable(getIntervalTableModel());
            intervalTable.setRowHeight(20);
            intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            // Columns 0 and 4 get zero width, so the TableBean and the sign stay in the model for
            // the worker and renderers but are hidden from the user.
            intervalTable.getColumnModel().getColumn(0).setMaxWidth(0); //编号
            intervalTable.getColumnModel().getColumn(0).setMinWidth(0);
            intervalTable.getColumnModel().getColumn(0).setPreferredWidth(0);
            intervalTable.getColumnModel().getColumn(1).setPreferredWidth(50); //选择框
            intervalTable.getColumnModel().getColumn(2).setPreferredWidth(300); //公用信号描述
            intervalTable.getColumnModel().getColumn(3).setPreferredWidth(345); //间隔图名称
            intervalTable.getColumnModel().getColumn(4).setMaxWidth(0); //标注
            intervalTable.getColumnModel().getColumn(4).setMinWidth(0);
            intervalTable.getColumnModel().getColumn(4).setPreferredWidth(0);
            intervalTable.setRowSelectionAllowed(true);
            intervalTable.setColumnSelectionAllowed(false);
            // Both renderers shade rows whose sign is "1"; the checkbox renderer serves column 1,
            // and the text renderer serves columns 2 to 4.
            IntervalCellRender cellRender = new IntervalCellRender(intervalScrollPane.getBackground());
            BooleanRenderer booleanRender = new BooleanRenderer(intervalScrollPane.getBackground());
            intervalTable.getColumnModel().getColumn(1).setCellRenderer(booleanRender);
            for (int i = 2; i < intervalTable.getColumnCount(); i++) {
                intervalTable.getColumnModel().getColumn(i).setCellRenderer(cellRender);
            }
        }
        return intervalTable;
    }

    private DefaultTableModel getIntervalTableModel() {
        if (intervalTableModel == null) {
            Vector rowdata = new Vector();  //表格数据 行集
            // A row is added only when both the code and the description are non-empty; otherwise
            // the model ends up with columns but no rows.
            String description = SQLAction_jk.queryCodeByKeyValue(id+"");
            String bayDesc=SQLAction_jk.queryDescrByKeyValue(id+"");

            if(!description.equals("")&&!bayDesc.equals("")){

                Vector data = new Vector();
                String sign = "0";
                // The file name comes from the code by removing every "/" and then only the first
                // ".". For example "a/b.c.d" becomes "ab.c.d" and then "abc.d"; with region R it
                // becomes "R.abc.d" followed by the interval picture type.
                String des = description.replaceAll("/", "");
                int  index = des.indexOf('.');
                if(index != -1)
                    des = des.substring(0, index) + des.substring(index + 1);
                String keyDescription =SystemConfig.getLocalRegion()+"."+ des + FileType.INTERVAL_PIC_TYPE.toString();
                //判断是否存在
                if (mode == CREATE_MODE) {
                    //创建模式
                    if (allPictrue.contains(keyDescription)) {
                        sign = "1";
                    }
                }else if (mode == EDIT_MODE) {
                    //修改模式
                    if (!allPictrue.contains(keyDescription)) {
                        sign = "1";
                    }else sign = "0";
                }
                //给行数据对象赋值
                TableBean tableBean = new TableBean();
                tableBean.key = id;
                tableBean.picture = keyDescription;
                tableBean.sign = sign;

                data.add(tableBean);
                data.add(new Boolean(false));
                data.add(bayDesc);
                data.add(keyDescription);
                data.add(sign);
                rowdata.add(data);
            }
            Vector columnNames = new Vector();
            columnNames.add(" ");
            columnNames.add(" ");
            columnNames.add("公用信号描述");
            columnNames.add("间隔图名称");
            columnNames.add("标注");
            // The custom model reports column classes from row 0, which lets column 1 be treated
            // as Boolean, and it locks editing by sign.
            intervalTableModel = new IntervalTableModel();
            intervalTableModel.setDataVector(rowdata, columnNames);
        }
        return intervalTableModel;
    }



    /**
     * 返回面板标题
     */
    public String getTitle() {
        if(mode==EDIT_MODE){
            return "修改间隔图";
        }else{
           return  "自动生成间隔图";
        }
    }

    /**
     * 返回面板标题信息 覆盖父类方法
     */
    @Override
    public String getTitlePanelTitle() {
        return "批量或者单独生成厂站间隔图";
    }

    /**
     * 返回面板标题信息内容 覆盖父类方法
     */
    @Override
    public String getTitlePanelContent() {
        return "请在需生成的间隔图上打勾";
    }

    /**
     * The help button is relabelled as select-all; helpActionProformed does the checking.
     */
    public String getHelpButtonText() {
        //将列表中所有图提供生成功能
        return "全选";
    }
    /**
     * Incremented by the worker thread once per checked row and read on the calling thread after
     * the worker has been scheduled.
     */
    int j =0;
    @Override
    public void confirmActionProformed(ActionEvent ev) {
        super.confirmActionProformed(ev);
        currentEqui=null;
        //生成间隔图
        Thread t=  new Thread(new Runnable() {
            private int k;
            public void run()
            {
                // sampleSave stays true for the whole batch and is set back to false only after
                // every row has been handled.
                TopologyMethod.sampleSave = true;
                // The template file is used only in create mode; edit mode opens each row's own
                // file from column 3 instead.
                FileInfo fileInfo = new FileInfo(AutoGenIntervalDefines_jk.getDcIntervalTempletPath());//间隔图模版路径
                for (int i = 0; i < intervalTableModel.getRowCount(); i++) {
                 // Each row has its own catch, so a failure on one row is printed and the
                 // remaining rows are still processed.
                 try{
                     TableBean tableBean = (TableBean) intervalTableModel.getValueAt(i, 0);
                     // Column 1 holds the checkbox Boolean, which is unboxed here; unchecked rows
                     // are skipped entirely.
                     if ((Boolean)intervalTableModel.getValueAt(i, 1)) {
                         j ++;
                         if(mode==CREATE_MODE){
                             openIntervalTemplet(fileInfo);//创建间隔图默认模版
                         }else{
                             String value_setValueAt = intervalTableModel.getValueAt(i, 3).toString();
                             openIntervalTemplet(new FileInfo(value_setValueAt));//编辑间隔图打开已存在的间隔图
                         }
                         IntervalManager intervalManager = new IntervalManager();
                         intervalManager.OpenFlat(SyriLia.newBaseFrame, "a");

                         // These static settings are overwritten for every row; fileName receives
                         // the column 4 value, which is the sign string "0" or "1".
                         IntervalConfigHN.isPage = true;
                         IntervalConfigHN.fileName = intervalTableModel.getValueAt(i, 4).toString();//标注
                         String value_setValueAt = (String) intervalTableModel.getValueAt(i, 2);//间隔名称

                         // This is the panel of the hidden frame just filled by
                         // openIntervalTemplet, not of the frame that opened the dialog.
                         DrawPanel drawPanel = SyriLia.newBaseFrame.getDrawPanel();

                         if(mode==CREATE_MODE){
                             // Only new diagrams get the return button, which is labelled with the
                             // picture name of the frame that opened the dialog.
                             IntervalConfig.createFigPoke(drawPanel,  baseFrame.getPictureName(),"返回主站");//创建返回主站按钮
                         }

                         if (mode == EDIT_MODE) {
                             // Edit mode first removes the previously generated content through
                             // delefig, so the drawing steps below start from the template layout.
                             delefig();//删除非间隔图集合fig元件
                         }

                         //2.绘制间隔图标题
                         try{
                             drawTitle(drawPanel,value_setValueAt);

                         }catch(Exception e){
                             e.printStackTrace();
                         }


                         /****************判断是否有此间隔的电气量如果没有电气量画信息则为空*******************/
                         //绘制量测信息
                         if(mode==CREATE_MODE){
                             // Measurements are drawn only in create mode; in edit mode the
                             // figures inside the measurement border are the ones delefig keeps.
                             try{
                                 drawEquip(drawPanel, tableBean.key);
                             }catch(Exception e){
                                 e.printStackTrace();
                             }
                           }



                         /**************************绘制保护信息表*****************************/
                             try{
                                                     // The protection list joins the regular signal names
                                                     // with the reserved ones for the same bay, in that
                                                     // order.
                                                     Vector list= SQLAction_jk.query_new_RelaysigNamesByBayId(tableBean.key); //查询属于该间隔的所有保护信号名称
                                                     list.addAll(SQLAction_jk.queryReservedRelaysigNamesByBayId(tableBean.key + ""));
                                 int col = 2;
                                 if(AutoGenIntervalDefines_jk.getPropntCol()!=null)
                                     col = AutoGenIntervalDefines_jk.getPropntCol();  //保护信息表列数，默认为两列。
                                 // getPropntRect also stores the protection border in
                                 // propntBorderFig, which the height calculation below reads.
                                 IntervalConfigHN.drawPropnt(getPropntRect(drawPanel), drawPanel, col, list);
                                             }catch(Exception e){
                                e.printStackTrace();
                              }

                         // The panel height is at least 945 and otherwise the table bottom plus
                         // 10. A bottom at 1200 gives 1210; a bottom at 800 gives 945.
                         if (propntBorderFig.getRightLowY() + 10 < 945) {
                             drawPanel.getFileProperty().setDrawPanelHeight(945);
                         }
                         else {
                             drawPanel.getFileProperty().setDrawPanelHeight(propntBorderFig.getRightLowY() + 10);//图纸高度为表的底部位置+10
                         }

                             // The preferred size is set to match the file properties, so the
                             // panel's scrolling area follows the new height.
                             drawPanel.setPreferredSize(new Dimension(
                                 (int) drawPanel.getFileProperty().getDrawPanelWidth(),
                                 (int) drawPanel.getFileProperty().getDrawPanelHeight()));
                         //保存画面
                         try {

                             // Each row is saved under the file name shown in column 3, with the
                             // local host name passed to the save call.
                             String savePath = intervalTableModel.getValueAt(i, 3).toString();
                             FileInfo fileInfo1 = new FileInfo(savePath);
                             boolean r = SaveOpenMethod.save(drawPanel, fileInfo1,
                                                             InetAddress.getLocalHost().getHostName());
                             System.out.println("保存文件返回结果 ："+r+ fileInfo1.getFileName());
                         }catch(UnknownHostException e){
                           e.printStackTrace();
                         }
                     }
                   } catch (Exception e) {
                         e.printStackTrace();
                     }
                }
                // The hidden frame is closed on the event thread and the field is set to null, so
                // the next openIntervalTemplet call creates a new frame.
                SwingUtilities.invokeLater(new Runnable() {   //关闭生成用的临时窗口
                    public void run() {
                        if (SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel() != null) {
                            SyriLia.newBaseFrame.closeCurrentPicture();
                            SyriLia.numberWindows--;
                            SyriLia.baseFrameVector.remove( SyriLia.newBaseFrame );
                            SyriLia.newBaseFrame.dispose();
                            SyriLia.newBaseFrame  = null;
                        }
                    }
                });
                TopologyMethod.sampleSave = false;

                // The completion message is queued after the close task, so it appears once the
                // batch loop has ended.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        JOptionPane.showMessageDialog(null,"间隔图生成完毕...");
                    }
                });

            }
  });
        // The worker is started from the event thread through invokeLater rather than directly on
        // the current call stack.
        SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                 t.start();
                }
           });
        if(j%2!=0){
        }else
            try {        //其中一个线程sleep了500ms
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
    }
   //绘制面板标题
    public static void drawTitle(DrawPanel drawPanel, String intervalname) {
                float x = 0,y;
        FontMetrics fontMetrics = drawPanel.getFontMetrics(new Font(
                AutoGenIntervalDefines_jk.getTitleFontName(),
                AutoGenIntervalDefines_jk.getTitleIsBOLD() ? Font.BOLD : Font.PLAIN,
                AutoGenIntervalDefines_jk.getTitleFontSize()));
        int intervalnamewidth = fontMetrics.stringWidth(intervalname);
                x = (drawPanel.getFileProperty().getDrawPanelWidth() -
                     intervalnamewidth) / 2;
            y = AutoGenIntervalDefines_jk.getTitleY();
         PicRobotMethod.create_Textbox(drawPanel, x, y,
                intervalname,
                AutoGenIntervalDefines_jk.getTitleFontName(),
                AutoGenIntervalDefines_jk.getTitleFontSize(),
                AutoGenIntervalDefines_jk.getTitleIsBOLD(),
                AutoGenIntervalDefines_jk.getTitleIsITALIC(),
                AutoGenIntervalDefines_jk.getTitleIsVertical(),
                AutoGenIntervalDefines_jk.getTitleFontColor());
    }

    //绘制量测
    private void drawEquip(DrawPanel drawPanel,String bayKey){
           // Finds the rectangle tagged as the measurement border; if none is found, the method
           // returns after the query without drawing anything.
           ArrayList allFigs = drawPanel.getManager().getAllFigs();

        for (int i = 0; i < allFigs.size(); i++) {
                Fig fig = (Fig) allFigs.get(i);
                if (fig.getFigsRelationship() != null) {
                    Object figAttribute = fig.getFigsRelationship().getRelationHash()
                        .get("间隔图模板属性");
                    if (figAttribute != null) {
                        if (((String) figAttribute).equals("量测边界")) {
                            equipBorderFig = (FigRectangle) fig;
                        }
                    }
                }
            }

            Vector equipNames = SQLAction_jk.queryCurrentMeasure(bayKey);


            if(equipBorderFig == null) return;
            float equipBorderX = equipBorderFig.getX();
            float equipBorderY = equipBorderFig.getY();
            System.out.println("量测_x"+equipBorderX + " _y = "+equipBorderY);
            SVGExchangeAttribute exchangeAttribute =  new SVGExchangeAttribute();
            exchangeAttribute.setStokeColor(equipBorderFig.getOriginalColor());
            exchangeAttribute.setLineWidth(equipBorderFig.getLineWidth());
            exchangeAttribute.setLineStyle(equipBorderFig.getLineStyle());

            // The layout is relative to the border. With left 100, top 200 and width 600, the
            // heading goes at (295,210) and the separator line at y 240. Rows then start at y 250,
            // 290, 330 and so on, with labels at x 110 and values at x 500.
            float x = equipBorderFig.getLeftTopX();
            float y = equipBorderY;
            float distance = 40;
            float width = equipBorderFig.getW();
            float textboxX = x + 10;
            float textboxX1 = x + width / 2 * 1 + 100;
            float textboxY = y+ 10;

            PicRobotMethod.create_Textbox(drawPanel,
                textboxX+ 185,
                textboxY, "量测信息",
                AutoGenIntervalDefines_jk.getEquipFontName(),
                AutoGenIntervalDefines_jk.getEquipFontSize(),
                AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                AutoGenIntervalDefines_jk.getEquipIsVertical(),
                AutoGenIntervalDefines_jk.getEquipFontColor());

            textboxY = textboxY + 30;
            float leftTopX= equipBorderFig.getLeftTopX()+2;
            float RightLowX=equipBorderFig.getRightLowX()-2;

            // The separator line spans the border width minus 2 pixels on each side and reuses the
            // border's colour, width and style.
            PicRobot.create_Line(drawPanel, leftTopX, textboxY, RightLowX, textboxY, exchangeAttribute);
            y = textboxY + 10;
            for(int i=0;i< equipNames.size();i ++){
                float rowY = y + distance * i; //每行纵坐标相差固定距离

                StringBuffer buffer = new StringBuffer();
                // Each result row is a Vector whose element 1 is the label text and whose element
                // 0 is the record key used for the live value.
                buffer.append(((Vector)equipNames.get(i)).get(1).toString());

                String href = buffer.toString();
                // The label keeps only the text after the last "/" and then drops the first ".";
                // for example "p/q/ab.c" becomes "ab.c" and then "abc".
                if(href.lastIndexOf("/")!=-1){
                    href = href.substring(href.lastIndexOf("/")+1);
                    buffer = new StringBuffer(href.toString());
                }
                int  index = buffer.toString().indexOf('.');
                String code = buffer.toString();
                if(index != -1)
                    code = buffer.toString().substring(0, index) + code.substring(index + 1);
                buffer = new StringBuffer(code);
                PicRobotMethod.create_Textbox(drawPanel, textboxX, rowY,
                buffer.toString(),
                AutoGenIntervalDefines_jk.getEquipFontName(),
                AutoGenIntervalDefines_jk.getEquipFontSize(),
                AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                AutoGenIntervalDefines_jk.getEquipIsVertical(),
                AutoGenIntervalDefines_jk.getEquipFontColor());

                // The value cell is a dynamic textbox showing "*", bound below to the record key
                // derived from element 0 with "value".
                FigDTextbox demo = PicRobotMethod.create_DTextbox(drawPanel, textboxX1, rowY,
                                          "*",
                                          AutoGenIntervalDefines_jk.getEquipFontName(),
                                          AutoGenIntervalDefines_jk.getEquipFontSize(),
                                          AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                          AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                          AutoGenIntervalDefines_jk.getEquipIsVertical());
                String fig_des = ((Vector)equipNames.get(i)).get(0).toString();
                String fig_keyValue =  new KeyID(fig_des).deriveID("value").getKeyID();
                demo.setRecordname(fig_keyValue);
                demo.setDotLength(2);
              }
    }

    //获取通信状态边框
    private FigRectangle getTSYBRect(DrawPanel drawPanel){
            ArrayList allFigs = drawPanel.getManager().getAllFigs();
            for (int i = 0; i < allFigs.size(); i++) {
                Fig fig = (Fig) allFigs.get(i);
                if (fig.getFigsRelationship() != null) {
                    Object figAttribute = fig.getFigsRelationship().getRelationHash()
                        .get("间隔图模板属性");
                    if (figAttribute != null) {
                        if (figAttribute.toString().equals("通信状态")) {
                           specialBorderFig = (FigRectangle) fig;
                        }
                    }
                }
            }
            return specialBorderFig;
        }

    /**
     * Works on the hidden frame. The first pass collects figures tagged as the measurement,
     * protection, diagram or communication borders, or with legend attributes for sensitive points
     * or the return button; the communication rectangle is also resized to a bottom y of 140. The
     * second pass adds every figure whose centre lies strictly inside the measurement border,
     * except ones tagged as the diagram border.
     */
    private void delefig()
    {
        ArrayList allFigs = SyriLia.newBaseFrame.getDrawPanel().getManager().getAllFigs();
        ArrayList delFigs = new ArrayList();
        ArrayList normalFigs=new ArrayList();
        FigRectangle equipmengborderfig = null;
            for (int i = 0; i < allFigs.size(); i++) {
                Fig fig = (Fig) allFigs.get(i);
                if (fig.getFigsRelationship() != null) {
                    Object figAttribute = fig.getFigsRelationship().getRelationHash()
                        .get("间隔图模板属性");
                    if (figAttribute != null) {
                        if (figAttribute.toString().equals("量测边界")) {
                          equipmengborderfig = (FigRectangle) fig;
                          delFigs.add(fig);
                        }else if(figAttribute.toString().equals("保护边界")){
                          delFigs.add(fig);
                        }else if(figAttribute.toString().equals("间隔图边界")){
                            delFigs.add(fig);
                      }else if(figAttribute.toString().equals("通信状态")){
                         FigRectangle rect = (FigRectangle) fig;
                         rect.setRightLowY(140);
                         rect.adjust();
                         delFigs.add(fig);
                       }
                    }
                    Object figAttribute2 = fig.getFigsRelationship().getRelationHash()
                    .get("图例属性");
                    if(figAttribute2!=null){
                        if (figAttribute2.toString().equals("光敏点")||figAttribute2.toString().equals("返回主站")) {
                           delFigs.add(fig);
                         }
                    }

                    }
           }
            for (int i = 0; i < allFigs.size(); i++) {
                Fig fig=(Fig)allFigs.get(i);
                if(fig.getCenterX()>equipmengborderfig.getLeftTopX()
                        &&fig.getCenterY()>equipmengborderfig.getLeftTopY()
                         &&fig.getCenterX()<equipmengborderfig.getRightLowX()
                         &&fig.getCenterY()<equipmengborderfig.getRightLowY() ){
                    if (fig.getFigsRelationship() != null) {

                        Object figAttribute = fig.getFigsRelationship().getRelationHash()
                            .get("间隔图模板属性");
                        if (figAttribute != null) {
                            if (figAttribute.toString().equals("间隔图边界")) {

                              }else{
                                  delFigs.add(fig);
                                }
                        }else{
                             delFigs.add(fig);
                          }
                    }else {
                         delFigs.add(fig);
                    }
                         }

              }
            // Figures collected in delFigs are the ones that survive; every other figure is passed
            // to processDeleteKeyPressed and marked as non-existent.
            for(int i=0;i<allFigs.size();i++){
            Fig fig=    (Fig) allFigs.get(i);
              if(!delFigs.contains(fig)){
                normalFigs.add(fig);
                }
            }
            processDeleteKeyPressed(normalFigs);
            SyriLia.newBaseFrame.getDrawPanel().getManager().redraw() ;
            SyriLia.newBaseFrame.getDrawPanel().repaint();
            System.out.println(normalFigs.size());

    }
    /**
     * Expands each FigBay into its bay figures plus itself, then clears the exist flag of every
     * figure. Connectors and connect points use the open-time variant of the flag. Observers are
     * then notified with "exist".
     */
    protected void processDeleteKeyPressed(ArrayList delFigs) {
        ArrayList axisArray = new ArrayList();
        for (int i = 0; i < delFigs.size(); i++) {
            Fig fig = (Fig) delFigs.get(i);
            if(fig instanceof FigBay){
                axisArray.addAll( ((FigBay)fig).getBayFigs() );
            }
            axisArray.add( fig ) ;
        }
        ArrayList delete_axisArray = axisArray;
        for (int i = 0; i < axisArray.size(); i++) {
            Fig fig = (Fig) axisArray.get(i);
            Mode md = SyriLia.newBaseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode();
            // When the current mode is a group selection, every figure in its history link grid
            // also loses its exist flag; this check is repeated for each figure in the list.
            if(md instanceof GroupSelectMode) {
                HisDBLink hisDBLink = ((GroupSelectMode) md).getHisDBLink();
                for (int j = 0; j < hisDBLink.getRow(); j++) {
                    for (int k = 0; k < hisDBLink.getCol(); k++) {
                        Fig f = (Fig) hisDBLink.getFig(j,k);
                        if(f == null) continue;
                        f.setExistFlag( false ) ;
                    }
                }
            }
            if (fig instanceof Connector) {
                ((Connector)fig).setExistFlagWhenOpen( false ) ;
            }else  if (fig instanceof FigConnectPoint) {
                ((FigConnectPoint)fig).setExistFlagWhenOpen( false ) ;
            } else {
                fig.setExistFlag( false ) ;
            }

             Observable informer = fig.getInformer() ;
             if (informer != null) informer.notifyObservers( "exist" ) ;


        }
        // delete_axisArray is the same list object as axisArray, so this clears the expanded list,
        // not the caller's argument.
        delete_axisArray.clear();
    }
    /**
     * Must be called from a thread other than the event thread, because it uses
     * SwingUtilities.invokeAndWait, which cannot be called on that thread.
     */
    public static void openIntervalTemplet(final FileInfo fileInfo) {
        if (SyriLia.newBaseFrame == null) {
            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                      SyriLia.newBaseFrame = new BaseFrame(null);
                    }
                });
            } catch (Exception ie) {
                ie.printStackTrace();
            }
            SyriLia.newBaseFrame.setIntervalTemplet(true);
            Dimension scrResolution = StartApplication.getCurrentScreenSize();
            Dimension myFrameScreen = SyriLia.newBaseFrame.getSize();
            if (myFrameScreen.height > scrResolution.height)
                myFrameScreen.height = scrResolution.height;
            if (myFrameScreen.width > scrResolution.width)
                myFrameScreen.width = scrResolution.width;
            // The centred position is immediately replaced by an off-screen location, so the frame
            // is shown without appearing on screen.
            SyriLia.newBaseFrame.setLocation( (scrResolution.width -
                myFrameScreen.width) / 2,
                                     (scrResolution.height -
                                      myFrameScreen.height) / 2);
            SyriLia.newBaseFrame.setLocation( -10000, -1000);

            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        SyriLia.newBaseFrame.show();
                    }
                });
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
        // Any picture already open in the hidden frame is closed first, so each row starts from
        // the file opened below.
        if (SyriLia.newBaseFrame.getDrawPanel() != null) {
            try{
                  SwingUtilities.invokeAndWait(new Runnable() {
                      public void run() {
                          SyriLia.newBaseFrame.closeCurrentPicture();
                      }
                  });
            }catch(Exception e){
                e.printStackTrace();
            }

        }
        try {
          SwingUtilities.invokeAndWait(new Runnable() {
              public void run() {
                  SyriLia.newBaseFrame.openPerform(fileInfo,fileInfo.getSubSetName(), SyriLia.newBaseFrame.getGraphicsConfiguration(), "dis");
              }
          });
        }catch(Exception e){
            e.printStackTrace();
        }


    }

    @Override
    public void cancelActionProformed(ActionEvent ev) {
        super.cancelActionProformed(ev);
    }

    /**
     * Checks only rows whose sign is "0"; rows signed "1" stay unchecked, matching their locked
     * state in isCellEditable.
     */
    public void helpActionProformed(ActionEvent ev) {
        for (int i = 0; i < getIntervalTableModel().getRowCount(); i++) {
            if (getIntervalTableModel().getValueAt(i, 4).toString().equals("0")) {
                //没有生成
                getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
            }
        }
        getIntervalTable().repaint();
    }



    /**
     * Searches the layer manager of the dialog's own frame, not the hidden frame, and returns the
     * first figure with the given id, or null.
     */
    private Fig getRealFig(long figpk)
    {
        Fig reval = null;
        ArrayList al = baseFrame.getDrawPanel().getManager().getLayManager().
                       getAllFigs(false);
        for (int i = 0; i < al.size(); i++)
        {
            Fig f = (Fig) al.get(i);
            if (f.getId() == figpk)
            {
                reval = f;
                break;
            }
        }
        return reval;
    }


    /**
     * 获取是否存在匹配的KeyValue
     * @param figpk long
     * @return String
     */
    public String getKeyValue(long figpk)
    {
        // Defaults to the id as text, so 42 with no database linkage returns "42". With a linkage,
        // it builds the key from the first record's table id, the record's first field id and its
        // record id.
        String description = figpk + "";
        //判断是否存在关系数据库设置继而找到对应表
        DBlinkage dbLink = baseFrame.getDrawPanel().getManager().
                           getLayManager().getDBLinkage(figpk);
        if (dbLink != null) {
            Vector recordLinks = dbLink.getDBRecordlinkageList();
            if (recordLinks.size() > 0) {
                DBRecordlinkage dbRecord = (DBRecordlinkage) recordLinks.get(0);
                Iterator it = dbRecord.getDbFieldLinkage().iterator();
                if (it.hasNext()) { //取第一个字段
                    DBfieldlinkage dbField = (DBfieldlinkage) it.next();
                    description = new KeyID(dbRecord.getTableID(),
                                            dbField.getFieldID(),
                                            dbRecord.getRecordID()).getKeyID();
                }
            }

        }

        return description;

    }


    private static Hashtable getStNameHashtable() {
          if(stNameHashtable==null){
                 String target = "local,realtime,scada,null";
                   Vector columns = new Vector();
                   columns.add("id");
                   columns.add("name");
                   columns.add("code");
                   try {
                       DataClient.RTDBRead(target, "substation", columns);
                   } catch (MidLayerAccessException ex) {
                       ex.printStackTrace();
                   }
          }

        return stNameHashtable;
  }
    /**
     * Returns the last rectangle tagged as the protection border and keeps it in propntBorderFig
     * for the height calculation in the worker.
     */
    private FigRectangle getPropntRect(DrawPanel drawPanel){
        ArrayList allFigs = drawPanel.getManager().getAllFigs();
        for (int i = 0; i < allFigs.size(); i++) {
            Fig fig = (Fig) allFigs.get(i);
            if (fig.getFigsRelationship() != null) {
                Object figAttribute = fig.getFigsRelationship().getRelationHash()
                    .get("间隔图模板属性");
                if (figAttribute != null) {
                    if (figAttribute.toString().equals("保护边界")) {
                       propntBorderFig = (FigRectangle) fig;
                   }
                }
            }
        }
        return propntBorderFig;
    }
    
    /**
     * The dialog is modal, so setVisible blocks until it is closed; the help button is shown for
     * select-all, and the apply button is hidden.
     */
    public static void showCreateDialog(BaseFrame baseFrame,String id){
        UIPlainDialog	dialog = new UIPlainDialog(baseFrame, true);
        dialog.addUIPlainDialogContent(new DirectCurrent_AutoGenIntervalHN(baseFrame,id,CREATE_MODE));
        dialog.setHelpButtonVisible(true);
        dialog.setApplyButtonVisible(false);
        dialog.setVisible(true);
    }
    
    public static void showEditDialog(BaseFrame baseFrame,String id){
        UIPlainDialog	dialog = new UIPlainDialog(baseFrame, true);
        dialog.addUIPlainDialogContent(new DirectCurrent_AutoGenIntervalHN(baseFrame,id,EDIT_MODE));
        dialog.setHelpButtonVisible(true);
        dialog.setApplyButtonVisible(false);
        dialog.setVisible(true);
    }
    
    class IntervalTableModel extends DefaultTableModel {

        public IntervalTableModel() {

        }
        public IntervalTableModel(Object[][] data, Object[] columnNames) {
            super(data, columnNames);
        }

        @Override
        public Class getColumnClass(int columnIndex) {
            // The class is taken from row 0, which makes column 1 report Boolean so the table
            // edits it as a checkbox.
            return getValueAt(0, columnIndex).getClass();
        }

        @Override
        public boolean isCellEditable(int r, int c) {
            // Rows signed "1" are wholly read-only. Other rows allow editing only in columns 0 and
            // 1, and column 0 is hidden, so a "0" row is editable in column 1 but not in column 3.
            String  sign=(String)getValueAt(r, 4); //标注为1的间隔图，不能编辑
            boolean newAdd = sign.equals("1");
            boolean editable = false;  
        	if(newAdd){
        		editable = false;
        	}else{
        		editable = true;
        	}
            if (c == 2) editable = false;
            if (c == 3) editable = false;
            if (c == 4) editable = false;
            return editable;
        }
    }


    class BooleanRenderer extends JCheckBox implements TableCellRenderer {

        Color bColor;

        public BooleanRenderer(Color bColor) {
            this.bColor = bColor;
            setHorizontalAlignment( JLabel.CENTER);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                                                       boolean isSelected, boolean hasFocus,
                                                       int row, int column) {

            // The sign is read from column 4 of the table; rows signed "1" are painted light blue
            // with black text.
            final String symbol = table.getValueAt(row, 4).toString();

            super.setBackground(table.getBackground());
            super.setForeground(table.getForeground());
            if (symbol.equals("1")) {
            super.setBackground(new java.awt.Color(186, 201, 235));
            super.setForeground(Color.BLACK);
           }

            // A null value is drawn as unchecked.
            setSelected((value != null && ((Boolean) value).booleanValue()));
            return this;
        }
    }

    class IntervalCellRender extends DefaultTableCellRenderer {
        Color bColor;

        public IntervalCellRender(Color bColor) {
            this.bColor = bColor;
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                                                       boolean isSelected, boolean hasFocus,
                                                       int row, int column) {
            // The returned component is this renderer, so the colour changes made after the super
            // call apply to it. Resetting to the table colours for every column except 0 replaces
            // the selection colours set by the super call.
            Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            final String symbol = table.getValueAt(row, 4).toString();
             if (column!=0 ) {

                 super.setBackground(table.getBackground());
                 super.setForeground(table.getForeground());
             }
            if (symbol.equals("1")) {
            super.setBackground(new java.awt.Color(186, 201, 235));
            super.setForeground(Color.BLACK);
            }

            return comp;
        }
    }

    /**
     * Row data for column 0; the worker reads only key, and the checked state is read from column
     * 1.
     */
    class TableBean {
        String key;
        String picture;
        String sign;

        boolean selected = false;

    }

}
