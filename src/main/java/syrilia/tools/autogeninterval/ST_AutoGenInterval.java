/*
 * A Swing dialog panel that lists one substation interval picture for the given id, lets the user
 * tick it, and then builds or rebuilds that picture in the background. The row comes from a code
 * and description lookup, and the picture file name is derived from the code. That name is checked
 * against the interval pictures already on the file server, which decides whether the row may be
 * ticked. On confirm, a worker thread opens a template or the existing picture in one shared
 * hidden BaseFrame and draws each part in turn: title, return entry, communication status, device
 * control area and protection area. It then sizes the page and saves it, and finally closes the
 * hidden frame on the event thread. The region code picks extra steps, so the border rectangles
 * found in the picture are kept in fields and shared between the steps that move and resize them.
 */
package syrilia.tools.autogeninterval;

import agency.MidLayerAccessException;
import agency.exception.DataFaultException;
import agency.exception.LocatorException;
import agency.exception.ProxyFaultException;
import agency.exception.ServiceConnectionException;
import agency.message.base.DataUnit;
import agency.message.base.DomainManager;
import agency.message.base.KeyID;
import agency.message.fileserv.FileServ;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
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
import syrilia.fig.FigRectangle;
import syrilia.filemanager.FileType;
import syrilia.networktopology.TopologyMethod;
import syrilia.picture.BaseFrame;
import syrilia.picture.IntervalManager;
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.mode.GroupSelectMode;
import syrilia.picture.interaction.mode.Mode;
import syrilia.robot.PicRobotMethod;
import syrilia.tools.autogeninterval.LN.util.IntervalConfigLN;
import syrilia.tools.autogeninterval.action.SQLAction_jk;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

/**
 * Dialog content built by showCreateDialog or showEditDialog; the mode given there sets how a row
 * is marked and which file the worker opens.
 */
public class ST_AutoGenInterval extends UIPlainDialogPanel {


    /**
     * Created lazily by getIntervalScrollPane; it must exist before getIntervalTable runs, because
     * the renderers read its background.
     */
    private JScrollPane intervalScrollPane = null;
    private JTable intervalTable = null;
    private DefaultTableModel intervalTableModel = null;
    private BaseFrame baseFrame = null;
  
    /**
     * Names of the interval pictures already present in the region's interval folder, filled by
     * initData; stays an empty Vector if the listing throws.
     */
    private Vector allPictrue = new Vector();

    private String currentEqui = null;
    /**
     * Passed to the constructor by showCreateDialog; in this mode a row whose picture already
     * exists is marked "1" and cannot be ticked.
     */
    private static int CREATE_MODE = 1;
    /**
     * Passed by showEditDialog; here the marking is reversed, so a row is marked "1" when its
     * picture does not exist yet.
     */
    private static int EDIT_MODE = 2;

    private int mode ;//生成或修改模式
  
    /**
     * Border rectangles found by tag in the open picture; each getter keeps its last match, so a
     * value can carry over from an earlier row when the current picture has no such rectangle.
     */
    private FigRectangle propntDeviceControltBorderFig = null;
    private FigRectangle propntBorderFig = null;
    private FigRectangle txztBorderFig = null;//通信状态图
    private FigRectangle specialBorderFig = null;
   
    
    /**
     * Static cache read by getStNameHashtable; it is shared by every instance of the dialog.
     */
    private static Hashtable stNameHashtable = null;

    private String id;
 
    
    
    /**
     * Loads the existing picture list before building the UI, because getIntervalTableModel
     * (reached through initUI) reads allPictrue and mode to mark the row.
     */
    public ST_AutoGenInterval(BaseFrame baseFrame ,String  id, int mode) {
        super();
        this.baseFrame = baseFrame;
        this.id = id;
        this.mode = mode;
        initData();
        initUI();
    }
  
     /**
      * Catches only the four listed file-service exceptions and prints them, so the dialog still
      * opens with an empty picture list.
      */
     private void initData(){
         
        try {
            // Lists only file names (the boolean argument is false) under data/graph/<local
            // region>/display/interval of the local domain.
            allPictrue = FileServ.listFileName(DomainManager.getLocalDomain(),"data/graph/" + SystemConfig.getLocalRegion() + "/display/interval",false);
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
  
        // Absolute layout: the scroll pane keeps its fixed bounds inside the 707 by 459 panel.
        setLayout(null);
        setSize(new Dimension(707, 459));
        add(getIntervalScrollPane(), null);
    }

    /**
     * Button labels shown by the UIPlainDialog frame; the help button is reused as the select-all
     * button (see getHelpButtonText).
     */
    public String getConfirmButtonText(){
      return "确定";
    }

    public String getCancelButtonText(){
        return "取消";
    }
    
    /**
     * Assigns intervalScrollPane before setViewportView calls getIntervalTable, which relies on
     * the field being non-null.
     */
    private JScrollPane getIntervalScrollPane(){
        if (intervalScrollPane == null) {
            intervalScrollPane = new JScrollPane();
            intervalScrollPane.setBounds(new Rectangle(4, 47, 700, 410));
            intervalScrollPane.setViewportView(getIntervalTable());
        }
        return intervalScrollPane;
    }
  
    public String getCurrentEqui() {
        return currentEqui;
    }

    public void setCurrentEqui(String currentEqui) {
        this.currentEqui = currentEqui;
    }
    
    /**
     * Builds the table once: column 0 (the TableBean) and column 4 (the mark) are given zero
     * width, so only the checkbox, description and file name are visible.
     */
    private  JTable getIntervalTable(){
        if (intervalTable == null) {
            intervalTable = new JTable(getIntervalTableModel());
            intervalTable.setRowHeight(20);
            intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            // Setting max, min and preferred width to 0 together is what hides the column while
            // keeping its value readable through the model.
            intervalTable.getColumnModel().getColumn(0).setMaxWidth(0);
            intervalTable.getColumnModel().getColumn(0).setMinWidth(0);
            intervalTable.getColumnModel().getColumn(0).setPreferredWidth(0);
            intervalTable.getColumnModel().getColumn(1).setPreferredWidth(50);
            intervalTable.getColumnModel().getColumn(2).setPreferredWidth(300);
            intervalTable.getColumnModel().getColumn(3).setPreferredWidth(345);
            intervalTable.getColumnModel().getColumn(4).setMaxWidth(0);
            intervalTable.getColumnModel().getColumn(4).setMinWidth(0);
            intervalTable.getColumnModel().getColumn(4).setPreferredWidth(0);
            intervalTable.setRowSelectionAllowed(true);
            intervalTable.setColumnSelectionAllowed(false);
            // intervalScrollPane is already set at this point because getIntervalScrollPane
            // assigns it before asking for the table.
            IntervalCellRender render = new IntervalCellRender(intervalScrollPane.getBackground());
            BooleanRenderer br = new  BooleanRenderer(intervalScrollPane.getBackground());
            intervalTable.getColumnModel().getColumn(1).setCellRenderer(br);
            // Columns 2 to 4 share one text renderer; the hidden column 4 gets it too, though it
            // has zero width.
            for(int i=2; i<intervalTable.getColumnCount(); i++)
                intervalTable.getColumnModel().getColumn(i).setCellRenderer(render);
        }
        return intervalTable;
    }
    /**
     * Builds at most one row: both the code and the description looked up for id must be
     * non-empty, otherwise the table has no rows.
     */
    private  DefaultTableModel getIntervalTableModel(){
        if (intervalTableModel == null) {
            Vector data = new Vector();
           // id + "" turns the id into a string; the lookups return the code used for the file
           // name and the description shown in column 2.
           String key = SQLAction_jk.queryCodeByKeyValue((id+""));
            String name = SQLAction_jk.queryDescrByKeyValue((id+""));
           // When either lookup is empty the row is skipped, leaving data empty while the column
           // headers are still set.
           if(!key.equals("")&&!name.equals("")) {
               Vector row = new Vector();
               String mark = "0";
               // Strips every "/" and then only the first "."; for example "A/B.1.2" becomes
               // "AB1.2".
               key = key.replaceAll("/","");
               
               //处理含有小数点的情况
               int decimalsPoint=key.indexOf('.');
               if(decimalsPoint!=-1){
                    key=key.substring(0,decimalsPoint)+key.substring(decimalsPoint+1);
               }
               // File name is region + "." + key + the interval picture type suffix, or just key +
               // suffix when the region string is empty; this name is what allPictrue is searched
               // for.
               String buff = (SystemConfig.getLocalRegion().length() == 0 ? "" : SystemConfig.getLocalRegion() + ".")+key+ FileType.INTERVAL_PIC_TYPE.toString();
               // mark "1" marks a row that cannot be chosen: in create mode because the picture
               // already exists, in edit mode because there is nothing to edit.
               if (mode == CREATE_MODE) {
                   if (allPictrue.contains(buff)) {
                       mark = "1";
                   }
               }else if (mode == EDIT_MODE) {
                   if (!allPictrue.contains(buff)) {
                       mark = "1";
                   }else{mark = "0";}
               }

               //为了便于简便表格筛选。新建一个对象
               TableBean tableBean = new TableBean();
               // The bean keeps the raw id, not the cleaned code; the worker passes bean.key to
               // the drawing calls as the data key.
               tableBean.key = id;
               tableBean.picture = buff;
               tableBean.sign = mark;
               row.add(tableBean);
               // Column layout used everywhere below: 0 bean, 1 tick (starts unticked), 2
               // description, 3 file name, 4 mark.
               row.add(new Boolean(false));
               row.add(name);
               row.add(buff);
               row.add(mark);
               data.add(row);
           }

            // Five headers match the five values per row; the first two are blank because column 0
            // is hidden and column 1 is the checkbox.
            Vector columnIdentifiers = new Vector();
            columnIdentifiers.add(" "); //放keyID
            columnIdentifiers.add(" ");
            columnIdentifiers.add("公用信号描述");
            columnIdentifiers.add("间隔图名称");
            columnIdentifiers.add("标注");
            // IntervalTableModel takes its column classes from row 0, so column 1 is reported as
            // Boolean and JTable edits it as a checkbox.
            intervalTableModel = new IntervalTableModel();
            intervalTableModel.setDataVector(data, columnIdentifiers);

        }
        return intervalTableModel;
    }
    
    /**
     * Title depends on mode: edit mode gets the edit title, any other value gets the generation
     * title.
     */
    public String getTitle() {
        if (mode==EDIT_MODE) {
            return "修改间隔图"; 
        }else{
            return "自动生成间隔图";
        }       
    }
   
    @Override
    public String getTitlePanelTitle() {
        return "批量或者单独生成厂站间隔图";
    }
  
    @Override
    public String getTitlePanelContent() {
        return "请在需生成的间隔图上打勾";
    }

    public String getHelpButtonText(){
        return "全选";
    }
    /**
     * Runs the base handler, then starts the generation on a new thread so the long chain of open,
     * draw and save calls is not run inside this handler.
     */
    @Override
    public void confirmActionProformed(ActionEvent e) {
        super.confirmActionProformed(e);
 
        currentEqui = null;
 
        //异步执行
        Thread newthread = new Thread(new Runnable() {

            private int k;

            public void run() {

                // Held true for the whole batch and set back to false after the loop.
                TopologyMethod.sampleSave = true;

                // Template path used for every row in create mode; in edit mode the row's own
                // picture is opened instead.
                FileInfo fi = new FileInfo(AutoGenIntervalDefines_jk
                                           .getStIntervalTempletPath());
                // Each row is wrapped in its own try, so an exception on one row is printed and
                // the loop goes on to the next.
                for (int i = 0; i < intervalTableModel.getRowCount(); i++) {
                    try {
                        // Column 0 holds the TableBean and column 1 the Boolean tick written by
                        // the checkbox editor or by helpActionProformed.
                        TableBean bean = (TableBean)intervalTableModel
                            .getValueAt(i, 0);
                        Boolean isSelected = (Boolean)
                            intervalTableModel.getValueAt(i, 1);
                        if (isSelected) {
                            // Counts ticked rows processed so far; confirmActionProformed reads
                            // the same field when it decides whether to pause.
                            j++;
                            if (mode == CREATE_MODE) {
                                // openIntervalTemplet blocks on invokeAndWait, which is why it is
                                // called from this worker thread.
                                openIntervalTemplet(fi); //01打开间隔图模板 					  
                            }else{
                                String name=intervalTableModel.getValueAt(i, 3).toString();
                                openIntervalTemplet(new FileInfo(name));
                            }                 		
                            // The manager switches between the named flats "a" (main page) and "b"
                            // (protection page) of the shared frame.
                            IntervalManager manager = new IntervalManager();
                            String ntName = intervalTableModel.getValueAt(i,
                                    3).toString();
                            if (AutoGenIntervalDefines_jk.getIsPage()) {
                                // In page mode flat "a" is opened first so the title and upper
                                // areas are drawn on the main page.
                                manager.OpenFlat(SyriLia.newBaseFrame,"a");
                            }
                            // 天津间隔图极特殊
                            if (SystemConfig.getLocalRegion().equals("TJ")) {
                                // 天津打开束光图,图例选入到新页面上
                            	 manager.OpenFlat(SyriLia.newBaseFrame,"a");
                            	 // For TJ the main flat is opened and emptied, and the static
                            	 // IntervalConfig fields are set to this file name in page mode
                            	 // before anything is drawn.
                            	 manager.clearFlat(SyriLia.newBaseFrame);
                                 IntervalConfig.fileName = ntName;
                                 IntervalConfig.isPage = true;
                            }
                            // 02。画标题
                            String title = (String) intervalTableModel
                                .getValueAt(i, 2);
                          
                            // Every later drawing step works on the hidden shared frame's panel,
                            // not on the frame the dialog was opened from.
                            DrawPanel drawPanel = SyriLia.newBaseFrame.getDrawPanel();                                              
                            // Only a new picture gets the return entry; the panel's own picture
                            // name is passed as its target.
                            if (mode == CREATE_MODE) {
                                // 03。画返回主站词条
                            	IntervalConfig.createFigPoke(drawPanel, baseFrame.getPictureName(), "返回主站");
                            }
                            // In edit mode delefig removes everything except the tagged borders
                            // and legend items, so the old title is gone before drawTitle redraws
                            // it.
                            if (mode == EDIT_MODE) {
                                // 先删除fig，之后再修改标题
                            	delefig();
                            
                                }
                            // Each drawing step has its own try so a failure in one step does not
                            // stop the later steps or the save.
                            try {    
                            	 drawTitle(drawPanel, title);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            // 福建画特殊边界
                            if ("FJ".equals(SystemConfig.getLocalRegion())
                                    && AutoGenIntervalDefines_jk.getIsDrawTSYB()) {
                                // FJ only, when enabled by the defines: the rectangle tagged as
                                // the special border is filled with the data for bean.key.
                                try {
                                    FigRectangle fig1 = getTSYBRect(drawPanel);
                                    if (fig1 != null) {
                                        // 画特殊边界和通信状态
                                        IntervalConfig.drawTSYB(fig1, drawPanel,
                                            bean.key + "");
                                    }
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }

                            // 04.画通信状况
                            try {
                            	// getTXZTRect also stores the rectangle in txztBorderFig, which
                            	// the LN branch later uses to push the protection border below it.
                            	FigRectangle figTXZT = getTXZTRect(drawPanel);
                                if (IntervalConfig.isDrawTXZT && figTXZT!=null) {
                                    IntervalConfig.drawTXZTForPublish(
                                        getTXZTRect(drawPanel), drawPanel,
                                        bean.key + "");
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }

                            // 05.画保护设备控制区
                            try {
                                // Logs the region and key before the device control step for
                                // tracing.
                                System.out.println("***************区域号是："
                                    + SystemConfig.getLocalRegion() + "bean.key:"
                                    + bean.key);
                                // SC only: drawing the device control area first matters, because
                                // getPropntDeviceControlRect stores the rectangle that
                                // getPropntRect then uses to place the protection border below it.
                                if ("SC".equals(SystemConfig.getLocalRegion())) {
                                    System.out
                                        .println("***************开始绘制保护设备控制区域");
                                    IntervalConfig
                                        .drawPropntDeviceControlArea(
                                            getPropntDeviceControlRect(drawPanel),
                                            drawPanel, bean.key + "", 4);
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }

                            // 06.保护动作
                            try {

                            	// TJ draws the protection part on flat "b"; the return to "a"
                            	// comes after this try block.
                            	if (SystemConfig.getLocalRegion().equals(
                                "TJ")) {
                                    
                                	manager.OpenFlat(SyriLia.newBaseFrame,"b");
                                   
                                }
                                // LN path: places the protection border, sets the file name and
                                // page flag on both config classes, and draws into that border.
                                if (SystemConfig.getLocalRegion().equals(
                                		"LN")) {
                                	
                                 propntBorderFig =  getPropntRect(drawPanel);
                                 // 保护边界与通信状态重叠时下移
                                 if(txztBorderFig!=null&&propntBorderFig!=null&&(txztBorderFig.getRightLowY()+30)>propntBorderFig.getLeftTopY()){
                                	 // Keeps a 30 unit gap below the status rectangle; e.g. status
                                	 // bottom 400 and protection top 410 gives 430 > 410, so the
                                	 // border moves down 20 to top 430.
                                	 propntBorderFig.move(0,txztBorderFig.getRightLowY()+30-propntBorderFig.getLeftTopY());
                                	 propntBorderFig.adjust();
                                 } 
                                	
                                 // Both IntervalConfig and IntervalConfigLN read the file name and
                                 // page flag from static fields, so they are set right before the
                                 // drawing call.
                                 String txtName = intervalTableModel.getValueAt(i,
                                         3).toString();
                                 IntervalConfig.fileName = txtName;
                                 IntervalConfig.isPage = true;
                                 IntervalConfigLN.fileName=  txtName;
                                 IntervalConfigLN.isPage = true;
                                 IntervalConfig.drawPropntForPublish(propntBorderFig,
                                         drawPanel, bean.key, 4);
                                
                                } else {
                                    // 分页时把保护边界至少下延500，再切到b页绘制
                                    if (AutoGenIntervalDefines_jk.getIsPage()) {
                                        // Stretches the protection border to at least 500 below
                                        // its top; e.g. top 300, bottom 600 gives desY 800, so the
                                        // bottom becomes 800, while a bottom of 900 is left as is.
                                        propntBorderFig = getPropntRect(drawPanel);
                                        float desY = propntBorderFig.getLeftTopY() + 500;
                                        if (propntBorderFig != null && propntBorderFig.getRightLowY() > desY) {
                                            desY = propntBorderFig.getRightLowY();
                                        }

                                        if (propntBorderFig != null && propntBorderFig.getRightLowY() < desY) {
                                            propntBorderFig.setRightLowY(desY);
                                            propntBorderFig.adjust();
                                        }
                                        // The page flag and file name are set before switching to
                                        // flat "b", where the protection content is drawn.
                                        IntervalConfig.isPage = true;                         
                                        manager.OpenFlat(SyriLia.newBaseFrame,"b");
                                        IntervalConfig.fileName = ntName ;
                                    }

                                    // getPropntRect is called again here; it returns the cached
                                    // border after applying the FJ or SC adjustments for the
                                    // region.
                                    IntervalConfig.drawPropnt(
                                                getPropntRect(drawPanel),
                                                drawPanel, bean.key, 4);
                                    // In page mode, go back to the main flat so the height and
                                    // save steps that follow use flat "a".
                                    if (AutoGenIntervalDefines_jk.getIsPage()) { //返回到主模板页
                                    	manager.setCurrentFlat(SyriLia.newBaseFrame,"a");
                                    }
                                }
                            } catch (Exception e2) {
                                e2.printStackTrace();

                            }

                            // TJ switched to flat "b" for the protection step and returns to "a"
                            // here.
                            if (SystemConfig.getLocalRegion().equals(
                                "TJ")) { //返回到主模板页                             
                            	  manager.setCurrentFlat(SyriLia.newBaseFrame,"a");
                            }

                            // 10.Picture文件高度取保护边界底部+10，最小945
                            if (propntBorderFig.getRightLowY() + 10 < 945) {
                                // Page height is the protection border bottom plus 10 with a floor
                                // of 945: bottom 800 gives 945, bottom 1200 gives 1210.
                                drawPanel.getFileProperty().setDrawPanelHeight(945);
                            } else {
                                drawPanel.getFileProperty().setDrawPanelHeight(
                                    propntBorderFig.getRightLowY() + 10);
                            }
                            // The preferred size is updated from the file properties so the panel
                            // matches the stored width and the new height.
                            drawPanel.setPreferredSize(new Dimension(
                                (int) drawPanel.getFileProperty()
                                .getDrawPanelWidth(), (int) 
                             drawPanel.getFileProperty().getDrawPanelHeight()));

                            // --保存图形文件
                            try {
                                // Saved under the name from column 3, so in create mode the
                                // template content is written to the new picture name.
                                FileInfo fi1 = new FileInfo(ntName);
                                // The local host name is passed with the save; an unknown host is
                                // caught here and skips only the save of this row.
                                boolean result = SaveOpenMethod.save(drawPanel, fi1,
                                    InetAddress.getLocalHost().getHostName());
                                System.out.println("保存文件返回结果 ：" + result
                                    + fi1.getFileName());
                            } catch (UnknownHostException e1) {
                                e1.printStackTrace();
                            }
                           
                        }

                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                }
                
                // After the loop, the hidden frame is closed and disposed on the event thread and
                // removed from the window list and count, so the next run creates a fresh one.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run(){
                        if(SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel() != null){
                            SyriLia.newBaseFrame.closeCurrentPicture();
                            SyriLia.numberWindows--;
                            SyriLia.baseFrameVector.remove(SyriLia.newBaseFrame);
                            SyriLia.newBaseFrame.dispose();
                            SyriLia.newBaseFrame = null;
                        }
                        
                    }
                });
                
                // Set back right after the close is scheduled on the event thread.
                TopologyMethod.sampleSave = false;

                // The completion message is shown on the event thread whatever happened to the
                // individual rows.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        JOptionPane.showMessageDialog(null, "间隔图生成完毕...");

                    }
                });
               
            }

        });
        // The worker is started from an invokeLater task rather than directly in this handler.
        SwingUtilities.invokeLater(new Runnable() {
            public void run(){
                newthread.start();
            }
        });
        // j is the worker's count of ticked rows processed so far; whenever it is even, including
        // 0 before the worker has run, this handler pauses 500 ms before returning.
        if (j % 2 == 0) {
        	try {
                  Thread.sleep(500);
              } catch (InterruptedException ee) {
            	  ee.printStackTrace();
            }		
        } 
    }
    /**
     * Written by the worker thread and read by confirmActionProformed; it is never reset, so it
     * keeps counting across confirms on the same panel.
     */
    int j = 0;
    /**
     * Centers the title horizontally: the text width is measured with the title font from the
     * defines, and x = (panel width - text width) / 2, e.g. (1200 - 300) / 2 = 450; y is the fixed
     * title Y from the defines.
     */
    public static void drawTitle(DrawPanel drawPanel,String title){
        //计算标题宽度以居中
    	int strWidth=drawPanel.getFontMetrics(
            new Font(AutoGenIntervalDefines_jk.getTitleFontName(),
                AutoGenIntervalDefines_jk.getTitleIsBOLD()
                ? Font.BOLD : Font.PLAIN,    
                AutoGenIntervalDefines_jk.getTitleFontSize())).stringWidth(title);
        float x=(drawPanel.getFileProperty().getDrawPanelWidth()-strWidth)/2.0F;
        PicRobotMethod.create_Textbox(drawPanel,x,AutoGenIntervalDefines_jk.getTitleY(),title,AutoGenIntervalDefines_jk.getTitleFontName(),
            AutoGenIntervalDefines_jk.getTitleFontSize(),
            AutoGenIntervalDefines_jk.getTitleIsBOLD(),
            AutoGenIntervalDefines_jk.getTitleIsITALIC(),
            AutoGenIntervalDefines_jk.getTitleIsVertical(),
            AutoGenIntervalDefines_jk.getTitleFontColor()
            ); 
    }
    /**
     * 间隔图图模板中删除多余Fig
     */
    private void delefig() {
        // Sorts every fig on the hidden frame's panel into keep (fig1) and delete (fig2); only
        // figs with a relationship can be kept.
        ArrayList figs = SyriLia.newBaseFrame.getDrawPanel()
            .getManager().getAllFigs();
        ArrayList fig1 = new ArrayList();
        ArrayList fig2 = new ArrayList();
        // Kept: template tags for the protection, special and device control borders, plus legend
        // tags for the three listed legend items.
        for (int i = 0; i < figs.size(); i++) {
            Fig fig = (Fig) figs.get(i);

            Object obj1 = null;
            Object obj2 = null;
            if (fig.getFigsRelationship() != null) {
                obj1 = fig.getFigsRelationship().getRelationHash().get(
                    "间隔图模板属性");
                // The protection border is kept at its size, while the special and device control
                // borders are shrunk so their bottom Y is 140 before being kept.
                if (obj1 != null && obj1.toString().equals("保护边界")) {
                    fig1.add(fig);
                } else if(obj1 != null && obj1.toString().equals("特殊边界")){                          
                    // The cast assumes figs with these tags are rectangles.
                    FigRectangle rect = (FigRectangle)fig; 
                    rect.setRightLowY(140);
                    rect.adjust(); 
                    fig1.add(fig);
                }else if(obj1 != null && obj1.toString().equals("保护设备控制边界")){
                    FigRectangle rect = (FigRectangle)fig; 
                    rect.setRightLowY(140);
                    rect.adjust(); 
                    fig1.add(fig);
                }
                // The legend tag is checked separately, so a fig can be added to fig1 twice; the
                // later contains check is not affected.
                obj2 = fig.getFigsRelationship().getRelationHash().get(
                    "图例属性");
                if (obj2 != null && (obj2.toString().equals("光敏点")||obj2.toString().equals("返回主站")||obj2.toString().equals("全站光字牌"))) {
                    fig1.add(fig);
                }
            }
        }

        // Everything not in the keep list, including the old title and any fig without a
        // relationship, is passed on for deletion.
        for (int i = 0; i < figs.size(); i++) {
            Fig fig = (Fig) figs.get(i);
            if (!fig1.contains(fig)) {
                fig2.add(fig);
            }

        }
        // Redraw and repaint after deletion so the panel shows only the kept figs before the new
        // title is drawn.
        processDeleteKeyPressed(fig2); //批量删除fig
        SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();  
        SyriLia.newBaseFrame.getDrawPanel().repaint();
        System.out.println(fig2.size());
    }
    /**
     * Deletes figs by marking them as not existing: each bay also adds its contained figs, then
     * every fig gets its exist flag cleared and its informer is told "exist".
     */
    protected void processDeleteKeyPressed(ArrayList fig2) {
        ArrayList delFigList = new ArrayList();
        for (int i = 0; i < fig2.size(); i++) {
            Fig fig = (Fig) fig2.get(i);
            // A bay's inner figs are added before the bay itself, so they are flagged too.
            if (fig instanceof FigBay) {
                //删除间隔图库图元中的所包含的图元
                delFigList.addAll(((FigBay) fig).getBayFigs());
            }
            // Each fig is added even when it is a bay, so the bay and its contents are all
            // flagged.
            delFigList.add(fig);
        }

        // delFigList1 points to the same list as delFigList, so the clear at the end empties the
        // list that was just walked.
        ArrayList delFigList1 = delFigList;
        // The group-select check runs once per fig; when that mode is active, every fig in its row
        // by column grid has its exist flag cleared.
        for (int j = 0; j < delFigList.size(); j++) {
            Fig fig = (Fig) delFigList.get(j);
            
            Fig tempFig = null;
            Mode mode = SyriLia.newBaseFrame.getDrawPanel().getManager()
                .getModeManager().getCurrentMode();
            if (mode instanceof GroupSelectMode) {
                HisDBLink dblk = ((GroupSelectMode) mode).getHisDBLink();
                for (int m = 0; m < dblk.getRow(); m++) {
                    for (int n = 0; n < dblk.getCol(); n++) {
                        tempFig = (Fig) dblk.getFig(m, n);
                        if (tempFig != null) {
                            tempFig.setExistFlag(false);
                        }
                    }
                }
            }
            // Connectors and connection points use their open-time exist setter; every other fig
            // uses setExistFlag.
            if (fig instanceof Connector) {
                ((Connector) fig).setExistFlagWhenOpen(false);
            } else if (fig instanceof FigConnectPoint) {
                ((FigConnectPoint) fig).setExistFlagWhenOpen(false);
            } else {
                fig.setExistFlag(false);
            }

            // Observers of the fig are sent "exist" so they can react to the flag change.
            Observable observer = fig.getInformer();
            if (observer != null) {
                observer.notifyObservers("exist");
            }

        }
        delFigList1.clear();
    }
    /**
     * Reads the colour value stored for a key from the realtime scada database and returns it as a
     * Color.
     */
    private Color switchColor(String fullKey) {
        int vvalue = 0;
        // The database name string is local, realtime, scada, null joined by commas;
        // getStNameHashtable uses the same one.
        String database_name1 = "local" + "," + "realtime" + "," + "scada"
            + "," + "null";
        // The colour is read from the "vlcolor" field derived from the given full key.
        KeyID keyId_vlcolor = new KeyID(fullKey).deriveID("vlcolor");
        try {
            DataUnit vlcolor_V = DataClient.RTDBRead(database_name1,
                keyId_vlcolor);
            // A null read or a MidLayerAccessException leaves vvalue at 0, which gives black.
            if (vlcolor_V != null) {
                vvalue = Integer.parseInt(vlcolor_V.toString());
               
            }
        } catch (MidLayerAccessException e2) {
            e2.printStackTrace();
        }
        // new Color(int) reads the value as 0xRRGGBB, so for example 16711680 gives pure red.
        return new Color(vvalue);
      }
    
    /**
     * 根据间隔图模板文件信息打开一个间隔图
     * @param fileInfo
     */
    public static void openIntervalTemplet(final FileInfo fileInfo) {
      
    	// 如果PictureEditor.newBaseFrame为NULL，创建newBaseFrame
    	if (SyriLia.newBaseFrame == null) {
    		 // Creates the shared hidden frame on the event thread and waits, so the code below
    		 // sees it already built.
    		 try {
    		    	SwingUtilities.invokeAndWait(new Runnable() {
                            public void run() {
                                	// The frame is kept in the static SyriLia.newBaseFrame and
                                	// reused by every later call until the worker disposes it.
                                	SyriLia.newBaseFrame = new BaseFrame(null);
                                	
                            }
                        	});          
    			}catch (Exception e) {
    				e.printStackTrace();
    		}
    		// Marks the shared frame as used for interval templates.
    		SyriLia.newBaseFrame.setIntervalTemplet(true);
    		// The frame size is capped to the screen and centered, but the next call moves it off
    		// screen.
    		Dimension ds = StartApplication.getCurrentScreenSize();
    		Dimension pic = SyriLia.newBaseFrame.getSize();
    		
    		if (pic.height > ds.height) {
    			pic.height = ds.height;
    		}
    		if (pic.width > ds.width) {
    			pic.width = ds.width;
    		}
    		SyriLia.newBaseFrame.setLocation((ds.width - pic.width) / 2,
    				(ds.height - pic.height) / 2);
    		
    		// Moved far off screen so the frame can be shown and drawn on without being seen.
    		SyriLia.newBaseFrame.setLocation( -10000,-1000);
    		// The frame is made visible on the event thread; the caller waits for it before
    		// opening a picture.
    		try {
    			SwingUtilities.invokeAndWait(new Runnable() {
                                public void run() {
                                SyriLia.newBaseFrame.show();
                          }
                      });          
            } catch (Exception e) {
                    e.printStackTrace();
            }
    	}
    	
    	// 关闭已有图
      if(SyriLia.newBaseFrame.getDrawPanel() !=null){
                  
                // Any picture already open in the shared frame is closed first so each row starts
                // from one open picture.
                try {
               	 SwingUtilities.invokeAndWait(new Runnable() {                          
                     public void run() {                                  
                          SyriLia.newBaseFrame.closeCurrentPicture();
                         } 
                     });
        	  } catch (Exception e) {
        		  e.printStackTrace();
        	  }
      }
    	// Opens the picture under its subset name with the frame's graphics configuration and
    	// "dis", waiting on the event thread until it is open.
    	try {
         SwingUtilities.invokeAndWait(new Runnable() {
                     public void run() {
                      SyriLia.newBaseFrame.openPerform(fileInfo, fileInfo
            .getSubSetName(), SyriLia.newBaseFrame
            .getGraphicsConfiguration(), "dis");}});
          } catch (Exception e) {
              e.printStackTrace();
          }

	
}

	/**
	 * Only delegates to the base cancel handling.
	 */
	public void cancelActionProformed(ActionEvent e) {
        super.cancelActionProformed(e);
    }

    /**
     * Select-all toggle over the rows marked "0": if all of them are ticked they are all unticked,
     * otherwise all are ticked.
     */
    public void helpActionProformed(ActionEvent e) {
        int iRow = 0;
        int countSelected = 0;
        // Counts the rows that can be chosen (mark "0") and how many of them are ticked, using the
        // string form of the Boolean.
        for (int i = 0; i < getIntervalTableModel().getRowCount(); i++) {
            if (getIntervalTableModel().getValueAt(i, 4).toString().
                equals("0")) {
                iRow ++;
                String buf = getIntervalTableModel().getValueAt(i, 1).
                    toString();
                if (buf.equals("true")) {
                    countSelected++;
                }
            }
        }
        // With 3 choosable rows and 2 ticked, the counts differ so all 3 get ticked; with none
        // choosable both counts are 0 and nothing changes.
        if (iRow == countSelected) {
            for (int i = 0; i < getIntervalTableModel().getRowCount(); i++) {
                if (getIntervalTableModel().getValueAt(i, 4).toString().
                    equals("0")) {
                   getIntervalTableModel().setValueAt(new Boolean(false), i, 1);
                }               
            }
        }else{
            // Rows marked "1" are never changed by this toggle.
            for (int i = 0; i < getIntervalTableModel().getRowCount(); i++) {
                if (getIntervalTableModel().getValueAt(i, 4).toString().
                    equals("0")) {
                    getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
                }
            }           
        }           
        getIntervalTable().repaint();

    }
    
    /**
     * 获得替换fig，如果该fig未生成也返回null
     * 
     * @param oldFigID
     * @return
     */
    private Fig getRealFig(long oldFigID) {
        // Searches the dialog's own frame, not the hidden one, for a fig with the given id;
        // returns the first match or null.
        Fig realFig = null;
        ArrayList figList = this.baseFrame.getDrawPanel().getManager()
            .getLayManager().getAllFigs(false);
        // A linear scan that stops at the first matching id.
        for (int i = 0; i < figList.size(); i++) {
            Fig fig = (Fig) figList.get(i);
            if (fig.getId() == oldFigID) {
                realFig = fig;
                break;
            }
        }

        return realFig;
    }

    /**
     * Falls back to the fig id as a string, e.g. 42 gives "42", when no usable database link is
     * found.
     */
    public String getKeyValue(long figID) {
        String fullkey = figID + "";

        // 从关系库中寻找Fig对应的DB信息，如果没有找到则返回figID
        DBlinkage dblk = this.baseFrame.getDrawPanel().getManager()
            .getLayManager().getDBLinkage(figID);
        // Only the first record link and its first field are used; the key is built from table id,
        // field id and record id.
        if (dblk != null) {
            Vector recordLinkList = dblk.getDBRecordlinkageList();
            // An empty record list also leaves the fig id as the result.
            if (recordLinkList.size() > 0) {
                DBRecordlinkage recordLink = (DBRecordlinkage) recordLinkList
                    .get(0);
                // The loop body ends with break, so at most one field is read.
                Iterator iter = recordLink.getDbFieldLinkage().iterator();
                while (iter.hasNext()) {
                    DBfieldlinkage fieldLink = (DBfieldlinkage) iter.next();
                    // KeyID combines the three ids and getKeyID gives the full key string returned
                    // to the caller.
                    KeyID keyID = new KeyID(recordLink.getTableID(), fieldLink
                        .getFieldID(), recordLink.getRecordID());
                    fullkey = keyID.getKeyID();
                    break;
                }
            }
        }

        return fullkey;
    }

    /**
     * The substation read of id, name and code is issued only while the static field is null; the
     * method returns the static field as it stands.
     */
    private static Hashtable getStNameHashtable() {
        if (stNameHashtable == null) {
            // Same local, realtime, scada, null database string as switchColor.
            String realtime_database_name = "local" + "," + "realtime" + ","
                + "scada" + "," + "null";
            Vector subStationFields = new Vector();
            subStationFields.add("id");
            subStationFields.add("name");           
            subStationFields.add("code");
            
            try {
                DataClient.RTDBRead(realtime_database_name,
                    "substation", subStationFields);
            } catch (MidLayerAccessException e) {
                e.printStackTrace();
            }

        }
        return stNameHashtable;
    }

  
    /**
     * The tag search runs only while propntBorderFig is null; after the first match, later calls
     * and later rows get the cached rectangle with only the region adjustments below applied.
     */
    private FigRectangle getPropntRect(DrawPanel drawPanel) {
        // When several figs carry the tag, the last one in the list wins.
        if (propntBorderFig == null) {
            ArrayList figs = drawPanel.getManager().getAllFigs();
            for (int i = 0; i < figs.size(); i++) {
                Fig fig = (Fig) figs.get(i);
                Object obj1 = null;
                if (fig.getFigsRelationship() != null) {
                    obj1 = fig.getFigsRelationship().getRelationHash().get(
                        "间隔图模板属性");
                    if (obj1 != null && obj1.toString().equals("保护边界")) {
                        propntBorderFig = (FigRectangle) fig;
                    }
                }
            }
        }

        // 福建把保护边界上沿移到特殊边界下方
        if ("FJ".equals(SystemConfig.getLocalRegion())
                && AutoGenIntervalDefines_jk.getIsDrawTSYB()) {
            // FJ, when enabled: the protection border's top is set 10 below the special border's
            // bottom, so the two do not overlap.
            FigRectangle fig = getTSYBRect(drawPanel);
            if (fig != null) {
                propntBorderFig.setLeftTopY(fig.getRightLowY() + 10);
                propntBorderFig.adjust();
            }
        }

        
        // 四川要把页面位置下移（防止保护设备控制区覆盖保护动作）
        if ("SC".equals(SystemConfig.getLocalRegion())) {
            // SC: uses the device control rectangle stored by getPropntDeviceControlRect, so that
            // step must run first; the top is set 10 below its bottom.
            if (propntDeviceControltBorderFig != null) {
                propntBorderFig.setLeftTopY(propntDeviceControltBorderFig
                    .getRightLowY() + 10);
                propntBorderFig.adjust();
            }
        }
        return propntBorderFig;
    }

    /**
     * 获得保护设备控制区边界矩形
     * 
     * @param drawPanel
     * @return
     */
    private FigRectangle getPropntDeviceControlRect(DrawPanel drawPanel) {
        // Scans every fig for the device control border tag and stores the last match in the
        // field; with no match the previous value is returned.
        ArrayList figs = drawPanel.getManager().getAllFigs();
        for (int i = 0; i < figs.size(); i++) {
            Fig fig = (Fig) figs.get(i);
            Object obj1 = null;
            if (fig.getFigsRelationship() != null) {
                obj1 = fig.getFigsRelationship().getRelationHash().get(
                    "间隔图模板属性");
                if (obj1 != null
                        && obj1.toString().equals("保护设备控制边界")) {
                    propntDeviceControltBorderFig = (FigRectangle) fig;
                }
            }
        }
        return propntDeviceControltBorderFig;
    }

    /**
     * Same scan for the special border tag; the result is also stored in specialBorderFig.
     */
    private FigRectangle getTSYBRect(DrawPanel drawPanel) {
        ArrayList figs = drawPanel.getManager().getAllFigs();
        for (int i = 0; i < figs.size(); i++) {
            Fig fig = (Fig) figs.get(i);
            Object obj1 = null;
            if (fig.getFigsRelationship() != null) {
                obj1 = fig.getFigsRelationship().getRelationHash().get(
                    "间隔图模板属性");
                if (obj1 != null && obj1.toString().equals("特殊边界")) {
                    specialBorderFig = (FigRectangle) fig;
                }
            }
        }
        return specialBorderFig;
    }

    /**
     * Same scan for the communication status tag; the stored txztBorderFig is what the LN branch
     * compares against.
     */
    private FigRectangle getTXZTRect(DrawPanel drawPanel) {
        ArrayList figs = drawPanel.getManager().getAllFigs();
        for (int i = 0; i < figs.size(); i++) {
            Fig fig = (Fig) figs.get(i);
            Object obj1 = null;
            if (fig.getFigsRelationship() != null) {
                obj1 = fig.getFigsRelationship().getRelationHash().get(
                    "间隔图模板属性");
                if (obj1 != null && obj1.toString().equals("通信状态")) {
                    txztBorderFig = (FigRectangle) fig;
                }
            }
        }
        return txztBorderFig;
    }

    /**
     * Builds the dialog around a create-mode panel, shows the help button that acts as select all,
     * and hides the apply button.
     */
    public static void showCreateDialog(BaseFrame baseFrame, String id) {
        UIPlainDialog dialog = new UIPlainDialog(baseFrame, true);
        dialog.addUIPlainDialogContent(new ST_AutoGenInterval(baseFrame,id, CREATE_MODE));
        dialog.setHelpButtonVisible(true);
        dialog.setApplyButtonVisible(false);
        dialog.setVisible(true);
    }

    /**
     * Same as showCreateDialog but in edit mode, so existing pictures are the ones that can be
     * ticked.
     */
    public static void showEditDialog(BaseFrame baseFrame, String id) {
        UIPlainDialog dialog = new UIPlainDialog(baseFrame, true);
        dialog.addUIPlainDialogContent(new ST_AutoGenInterval(baseFrame, id, EDIT_MODE));
        dialog.setHelpButtonVisible(true);
        dialog.setApplyButtonVisible(false);    
        dialog.setVisible(true);
    }
    /**
     * Class表示间隔图变状态所需信息
     */
    class TableBean {
        /**
         * key is the raw id, picture the derived file name, and sign the same "0"/"1" mark as
         * column 4.
         */
        String key;
        String picture;
        String sign;
        boolean selected = false;
    } 
    
    /**
     * 表格单元格渲染器 
     */
    class IntervalCellRender extends DefaultTableCellRenderer {
        /**
         * Background colour passed in from the scroll pane.
         */
        Color bColor;

        /**
         * Created with the scroll pane background in getIntervalTable.
         */
        public IntervalCellRender(Color bcolor) {
            this.bColor = bcolor;
        }

        /**
         * Rows marked "1" in column 4 are painted light blue with black text; all other cells use
         * the table's colours.
         */
        public Component getTableCellRendererComponent(JTable table,
            Object value, boolean isSelected, boolean hasFocus, int row,
            int column) {
            Component com = super.getTableCellRendererComponent(table, value,
                isSelected, hasFocus, row, column);
            // The mark is read from the view's column 4, the same value that isCellEditable reads
            // from the model.
            Object obj1 = table.getValueAt(row, 4);
            String strBuf = obj1.toString();
            // Colours are reset first because DefaultTableCellRenderer reuses one component for
            // every cell.
            if(column != 0){
                super.setBackground(table.getBackground());
                super.setForeground(table.getForeground());            
            }
           
            // 186,201,235 is the light blue used for rows that cannot be chosen; BooleanRenderer
            // uses the same colour.
            if (strBuf.equals("1")) {
                
                  super.setBackground(new Color(186,201,235));
                  super.setForeground(Color.BLACK);
            }
            return com;
        }
    }

    
    
    /**
     * Table model whose column classes come from the first row and whose editable cells depend on
     * the row's mark.
     */
    class IntervalTableModel extends DefaultTableModel{
        
        public IntervalTableModel(){
            super();
        }
        public IntervalTableModel(Object[][] datas,Object[]columnIdentifiers){
            super(datas,columnIdentifiers);
        }
        /**
         * The class is taken from the value in row 0, so column 1 reports Boolean and gets a
         * checkbox editor.
         */
        public Class getColumnClass(int column)
        {
            return getValueAt(0, column).getClass();
        }
        /**
         * Only columns 0 and 1 of rows marked "0" can be edited; column 0 has zero width, so in
         * practice only the tick changes.
         */
        public boolean isCellEditable(int row,int column)
        {

             // The mark in column 4 is cast to String, which holds for rows built in
             // getIntervalTableModel.
             boolean result = true;
             String dbVersion = (String)getValueAt(row,4);
             // !true is false: a row marked "1" is read-only in every column.
             if(dbVersion.equals("1"))
                 result = !true;
            // Description, file name and mark are always read-only.
            if(column == 2 || column== 3 || column ==4)
                result = false;
            return result;
        }
    }

    /**
     * Checkbox renderer for column 1 that uses the same row highlight as IntervalCellRender.
     */
    class BooleanRenderer extends JCheckBox implements TableCellRenderer {
       Color bColor;
        /**
         * Centers the box in the cell; the colour passed in is stored in bColor.
         */
        public BooleanRenderer(Color bColor) {
             this.bColor = bColor;
             setHorizontalAlignment(JLabel.CENTER);
       }
        
       public Component getTableCellRendererComponent(JTable table, Object value,
             boolean isSelected, boolean hasFocus, int row, int column) {
        
        // Colours are reset each call, since this one checkbox is returned for every row.
        Object obj1 = table.getValueAt(row, 4);
        String strBuf = obj1.toString();
        super.setBackground(table.getBackground());
        super.setForeground(table.getForeground());                         
         if (strBuf.equals("1")) {
             super.setBackground(new Color(186,201,235));
             super.setForeground(Color.BLACK);
      }        
      // A null value is drawn as unticked; otherwise the Boolean in column 1 sets the box.
      setSelected((value != null && ((Boolean) value).booleanValue()));
      return this;
       }
    }
    
}
