/*
 * Generates or regenerates the interval picture for one key from a dialog table, then saves it.
 * The constructor lists the existing picture names for the local region and builds a single-row
 * model. That row's hidden sign column locks it when the picture already exists in create mode, or
 * is absent in edit mode. On confirm, a worker thread opens the template or the existing picture
 * into the shared frame SyriLia.newBaseFrame, clears old content in edit mode, and draws the title
 * and each area into rectangles found by their 间隔图模板属性 tag. The border getters read and write
 * shared border fields and stack each area 10 below the previous one, so they must run in the
 * order confirm uses; the picture border and panel height are then stretched to the protection
 * area, the picture is saved under its naming-rule name, and the shared frame is disposed on the
 * event thread.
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
import syrilia.fig.FigsRelationship;
import syrilia.filemanager.FileType;
import syrilia.networktopology.TopologyMethod;
import syrilia.picture.BaseFrame;
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.mode.GroupSelectMode;
import syrilia.picture.interaction.mode.Mode;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.tools.autogeninterval.action.SQLAction_jk;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

/**
 * Dialog content that lists the interval picture for one key and, on confirm, generates it from
 * the template or regenerates the existing picture. The work runs in the hidden shared frame
 * SyriLia.newBaseFrame, and each result is saved under its naming-rule name.
 */
public class AlternatingCurrent_AutoGenInterval extends UIPlainDialogPanel {

    /**
     * Created once by getIntervalScrollPane. getIntervalTable reads this pane's background for
     * both renderers, so the pane is assigned before the table is built.
     */
    private JScrollPane intervalScrollPane = null;

    private JTable intervalTable = null;

    /**
     * Each row holds five cells: the TableBean at index 0, the Boolean check at 1, the description
     * at 2, the naming-rule picture name at 3 and the sign "0" or "1" at 4. The worker thread in
     * confirmActionProformed and helpActionProformed both read the row by these indices.
     */
    private DefaultTableModel intervalTableModel = null;

    /**
     * The frame that opened the dialog. Its picture name is passed to createFigPoke and to the FJ
     * queries, and getRealFig and getKeyValue search its draw panel rather than
     * SyriLia.newBaseFrame.
     */
    private BaseFrame baseFrame = null;

    /**
     * Names listed under the region's interval directory; getIntervalTableModel checks the
     * computed picture name against it to set the sign. It stays an empty Vector when the listing
     * throws.
     */
    private Vector allPictrue;//指定路径下所有图片

    private String currentEqui = null;// 当前设备的ID

    /**
     * Compared with mode to choose the create path; showCreateDialog passes it, while
     * showEditDialog passes EDIT_MODE.
     */
    private static int CREATE_MODE = 1 ;// 表示间隔图为生成模式

    private static int EDIT_MODE = 2 ;// 表示间隔图为编辑模式

    /**
     * Chooses the sign rule, which file is opened, whether createFigPoke is called, whether
     * delefig runs, and the dialog title.
     */
    private int mode ;      // 生成或者编辑模式标志

    /**
     * Each getter scans the opened picture and stores the last rectangle whose 间隔图模板属性 matches.
     * Later getters read these fields to stack their areas, so a border not found in the current
     * picture keeps whatever an earlier call stored.
     */
    private FigRectangle ybBorderFig = null;          //压板边框
    private FigRectangle txztBorderFig = null;          //通信状态边框
    private FigRectangle picBorderFig = null;           //整图边框
    private FigRectangle yfjdBorderFig = null;           //远方就地边框
    private FigRectangle propntDeviceControltBorderFig = null;    //保护设备控制边框 (四川专用)
    private FigRectangle propntBorderFig = null;    //保护边框
    private FigRectangle  equipBorderFig= null;             //量测边框
    private FigRectangle  equipBorderFig1= null;             //量测边框
    private FigRectangle  equipBorderFig2= null;             //量测边框
    private FigRectangle   specialBorderFig= null;           //特殊边框

    /**
     * Key passed to the constructor; the code and description lookups use it, and it becomes
     * TableBean.key.
     */
    private String id;  // 间隔ID

    /**
     * Incremented by the worker thread for each checked row; confirmActionProformed reads its
     * parity after queuing the thread start.
     */
    int processedCount = 0;  // 已处理的勾选行数


    /******************************************************************
     * 对应于表结构交流间隔信息
     *******************************************************************/
    class TableBean{

        /**
         * key and picture tell the worker thread which interval and which file a row stands for;
         * sign mirrors the value in column 4.
         */
        String key, picture, sign;
        boolean selected = false;
    }

    /******************************************************************
     * 单元格渲染器
     *******************************************************************/
    class IntervalCellRender extends DefaultTableCellRenderer {

        Color bColor;

        public IntervalCellRender(Color bColor){
            this.bColor=bColor;
        }

        /**
         * One instance paints every cell of columns 2 to 4. Colors are therefore reset to the
         * table's own on each call before the sign check; without that reset, a highlighted row's
         * colors would carry over to the next cell painted.
         */
        public Component getTableCellRendererComponent(JTable table,Object value, boolean isSelected, boolean hasFocus, int row, int column){

            Component component=super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);

            // The sign is read from hidden column 4 of the same row, whichever column is being
            // painted.
            String flag = table.getValueAt(row, 4).toString();
            if(column!=0){

                super.setBackground(table.getBackground());
                super.setForeground(table.getForeground());
            }
            // Rows signed "1" are the locked rows and get a fixed light blue background with black
            // text.
            if(flag.equals("1")){

                super.setBackground(new Color(186,201,235));
                super.setForeground(Color.BLACK);
            }
            return component;
        }
    }

    /******************************************************************
     * 表格数据操作类
     *
     *******************************************************************/
    class IntervalTableModel extends DefaultTableModel{

        public IntervalTableModel(){
            super();
        }

        public IntervalTableModel(Object[][] data, Object[] columnNames) {
            super(data, columnNames);
        }

        /**
         * Answers with the class of the value in row 0. Column 1 therefore reports Boolean and
         * JTable picks its checkbox editor, while column 0 reports TableBean.
         */
        public Class getColumnClass(int column){
            return this.getValueAt(0,column).getClass();
        }

        /**
         * Only rows signed "0" are editable, and only in columns 0 and 1; column 0 has zero width,
         * so the checkbox is the one usable cell. Example: a row signed "1" in column 1 gives
         * false, a "0" row in column 3 gives false, and a "0" row in column 1 gives true.
         */
        public boolean isCellEditable(int row, int column) {

            String sign=(String)this.getValueAt(row,4);
            boolean canEdit = true;
            if(sign.equals("1"))
                canEdit=false;
            if(column == 2 || column == 3 || column == 4)
                canEdit=false;

            return canEdit;
        }
    }

    private static Hashtable stNameHashtable = null;

    /**
     * 交流间隔图元操作类:
     * 1.创建
     * 2.编辑
     *
     */
    public AlternatingCurrent_AutoGenInterval(BaseFrame currentBaseFrame, String key, int mode){

        super();
        baseFrame = currentBaseFrame;
        this.id = key;
        this.mode = mode;
        // initData must come before initUI, because building the table model checks allPictrue for
        // the picture name.
        initData();
        initUI();
    }

    /**
     * 初始化相关数据源
     */
    private void initData(){
        // Pre-filled with an empty Vector so the later contains checks still work when the listing
        // throws.
        allPictrue = new Vector();
        try{
            // Lists the region's display/interval directory in the local domain; each of the four
            // declared exceptions is only printed.
            allPictrue = FileServ.listFileName(DomainManager.getLocalDomain(),"data/graph/" + SystemConfig.getLocalRegion()+"/display/interval", false);
        }catch(DataFaultException e1){
            e1.printStackTrace();
        }catch(ServiceConnectionException e1){
            e1.printStackTrace();
        }catch(LocatorException e1){
            e1.printStackTrace();
        }catch(ProxyFaultException e1){
            e1.printStackTrace();
        }
    }

    /**
     * 初始化UI风格
     * 1.设置给定的布局管理器
     * 2.设置间隔图所在JScrollPane面板
     */
    private void initUI(){

        // Null layout, so the scroll pane is placed only by its explicit bounds.
        this.setLayout(null);
        this.setSize(new Dimension(707, 459));

         //加入各个面板
         this.add(getIntervalScrollPane(),null);
    }

    /**
     * 返回确认按钮文字"确定"
     */
    public String getConfirmButtonText(){
        return "确定";
    }

    /**
     * 返回取消按钮文字"取消"
     */
    public String getCancelButtonText(){
        return "取消";
    }

    /**
     * 设置间隔图所在JScrollPane面板
     * @return JScrollPane
     */
    private JScrollPane getIntervalScrollPane(){

        if(null == intervalScrollPane){

            intervalScrollPane = new JScrollPane();
            // 4 + 700 = 704 wide and 47 + 410 = 457 high, which keeps it inside the 707 by 459
            // panel.
            intervalScrollPane.setBounds(new Rectangle(4, 47, 700, 410));
            // The field is assigned before getIntervalTable runs, because that method reads the
            // pane's background; reversing the two steps would leave the field null there.
            intervalScrollPane.setViewportView(getIntervalTable());
        }
        return intervalScrollPane;
    }

    public String getCurrentEqui(){
        return currentEqui;
    }

    /**
     * Confirm resets this value to null.
     */
    public void setCurrentEqui(String equiKeyId){
        this.currentEqui = equiKeyId;
    }

    /**
     * 设置列表显示方式
     * @return JTable
     */
    private JTable getIntervalTable(){

        if(null == intervalTable){

            // AUTO_RESIZE_OFF keeps the widths set below. Columns 0 and 4 are squeezed to zero by
            // their min, max and preferred widths so the bean and the sign stay hidden, and 50 +
            // 300 + 345 = 695 fits the 700-wide pane.
            intervalTable = new JTable(getIntervalTableModel());
            intervalTable.setRowHeight(20);
            intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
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

            // Column 1 gets the checkbox renderer and columns 2 to 4 the text renderer; column 0
            // keeps the default.
            IntervalCellRender render = new IntervalCellRender(intervalScrollPane.getBackground());
            BooleanRenderer boolRenderer = new BooleanRenderer(intervalScrollPane.getBackground());
            intervalTable.getColumnModel().getColumn(1).setCellRenderer(boolRenderer);
            for(int column=2; column<intervalTable.getColumnCount(); column++)
                intervalTable.getColumnModel().getColumn(column).setCellRenderer(render);
        }
        return intervalTable;
    }

    /**
     * A JCheckBox returned as its own renderer for column 1, recolored per row by the same sign
     * rule as the text cells.
     */
    class BooleanRenderer extends JCheckBox implements TableCellRenderer {

        Color bColor;

        public BooleanRenderer(Color bColor){
            this.bColor=bColor;
            setHorizontalAlignment(CENTER);
        }

        /**
         * Colors are reset to the table's on each call, then rows signed "1" get the light blue.
         * The box is ticked only for a non-null Boolean true.
         */
        public Component getTableCellRendererComponent(JTable table,Object value, boolean isSelected, boolean hasFocus, int row, int column){

            String sign=table.getValueAt(row,4).toString();
            super.setBackground(table.getBackground());
            super.setForeground(table.getForeground());
            if(sign.equals("1")){
                super.setBackground(new Color(186,201,235));
                super.setForeground(Color.BLACK);
            }
            setSelected((value != null && ((Boolean)value).booleanValue()));
            return this;
        }
    }

    /**
     * 设置列表数据
     * 1.添加列表模型相关数据
     * 2.设置列表头数据
     * @return DefaultTableModel
     */
    private DefaultTableModel getIntervalTableModel(){

        // Built once; later calls return the same model, so the row reflects the picture list read
        // at construction time.
        if(null == intervalTableModel){

            Vector rows = new Vector();
            /*
             * 根据key查找设备编码和描述
             */
            String code = SQLAction_jk.queryCodeByKeyValue(id + "");
            String descr = SQLAction_jk.queryDescrByKeyValue(id + "");

            if(!code.equals("") && !descr.equals("")){

                Vector rowVec = new Vector();
                String sign = "0";

                // Turns the code into a file name: every "/" is dropped, then only the first "."
                // is removed. Example: "ab/cd.e.f" becomes "abcd.e.f" and then "abcde.f".
                code = code.replaceAll("/", "");
                int dotPlace = code.indexOf('.');
                if(dotPlace!=-1)
                    code = code.substring(0, dotPlace)+code.substring(dotPlace+1);

                // Prefixes the local region and a dot unless the region is empty, then appends the
                // interval picture type. Example: region "FJ" and code "abcde" give "FJ.abcde"
                // followed by that type; an empty region gives "abcde" followed by the type.
                String picture = (SystemConfig.getLocalRegion().length() == 0 ? "" : SystemConfig.getLocalRegion() + ".")+code+ FileType.INTERVAL_PIC_TYPE.toString();

                // The sign marks rows that cannot be processed. In create mode an existing picture
                // gets "1"; in edit mode a missing picture gets "1"; any other mode value leaves
                // "0".
                if(mode == CREATE_MODE){
                    if(!allPictrue.contains(picture)){
                        sign = "0";
                    }
                    else{
                        sign = "1";
                    }
                }else if(mode == EDIT_MODE){
                    if(allPictrue.contains(picture)){
                        sign = "0";
                    }
                    else{
                        sign = "1";
                    }
                }
                // The bean goes into hidden column 0 so the worker thread can recover the key for
                // the row.
                TableBean bean=new TableBean();
                bean.key = id;
                bean.picture = picture;
                bean.sign=sign;

                rowVec.add(bean);
                // Rows start unchecked; the user or select-all ticks them.
                rowVec.add(new Boolean(false));
                rowVec.add(descr);
                rowVec.add(picture);
                rowVec.add(sign);

                rows.add(rowVec);
            }

            // Five labels to match the five row cells; the two blank labels head the hidden bean
            // column and the checkbox column.
            Vector header = new Vector();
            header.add(" ");
            header.add(" ");
            header.add("公用信号描述");
            header.add("间隔图名称");
            header.add("标注");

            // IntervalTableModel rather than a plain DefaultTableModel, so its editability and
            // column-class rules apply.
            intervalTableModel = new IntervalTableModel();
            intervalTableModel.setDataVector(rows, header);
        }
        return intervalTableModel;
    }

    public String getTitle(){
        if(mode == EDIT_MODE){
            return "修改间隔图";
        }
        return "自动生成间隔图";
    }

    public String getTitlePanelTitle(){
        return "批量或者单独生成厂站间隔图";
    }

    public String getTitlePanelContent(){
        return "请在需生成的间隔图上打勾";
    }

    /**
     * 返回帮助按钮文字"全选"
     */
    public String getHelpButtonText(){
        // The dialog's help button acts as select-all, and helpActionProformed does the ticking.
        return "全选";
    }
    /**
     * 响应确定按钮,在后台线程中生成或修改勾选的间隔图
     * @param e ActionEvent事件
     */
    public void confirmActionProformed(ActionEvent e){
        // The base panel handles confirm first, then the generation work starts.
        super.confirmActionProformed(e);
        currentEqui = null;

        // Runs on its own thread because openIntervalTemplet uses invokeAndWait, which throws an
        // Error on the event thread. Each checked row is opened, drawn and saved in turn.
        final Thread thread = new Thread(new Runnable(){
            private int counter;
            public void run(){
                // Set to true for the whole run and reset to false after the loop.
                TopologyMethod.sampleSave = true;
                int regionFlag = 0;

                // For "QH" the YB, TXZT and YFJD areas are skipped, and the QH variants for the
                // measurement and protection areas are used.
                if ("QH".equals(SystemConfig.getLocalRegion())){
                    regionFlag = 1;
                }

                // Built once and reused for every row in create mode.
                FileInfo fileInfo = new FileInfo(AutoGenIntervalDefines_jk.getAcIntervalTempletPath());

                final int rowCount = intervalTableModel.getRowCount();
                for(int row=0; row<rowCount; row++){
                    // Each row has its own try, so an exception in one row is printed and the loop
                    // goes on with the next row.
                    try{

                        TableBean bean =  (TableBean)intervalTableModel.getValueAt(row, 0);

                        Boolean b = (Boolean)intervalTableModel.getValueAt(row,1);
                        // Unchecked rows are skipped entirely.
                        if(b.booleanValue()){

                            processedCount++;

                            // Create mode starts from the template; edit mode reopens the existing
                            // picture named in column 3. In both cases openIntervalTemplet first
                            // closes whatever the shared frame held.
                            if(mode == CREATE_MODE){

                                openIntervalTemplet(fileInfo);
                            }
                            else{
                                String picName=intervalTableModel.getValueAt(row, 3).toString();
                                openIntervalTemplet(new FileInfo(picName));
                            }

                            String descr = (String)intervalTableModel.getValueAt(row, 2);
                            // The shared frame's panel now holds the opened file, and every draw
                            // call below writes into it.
                            DrawPanel drawPanel = SyriLia.newBaseFrame.getDrawPanel();

                            // Only create mode calls createFigPoke, with the calling frame's
                            // picture name and the label 返回主站. In edit mode this step is skipped,
                            // and delefig keeps figures whose 图例属性 is 返回主站.
                            if(mode == CREATE_MODE){
                                IntervalConfig.createFigPoke(drawPanel, baseFrame.getPictureName(), "返回主站");
                            }

                            // Edit mode strips the earlier generated content before the areas are
                            // drawn again. It keeps the template borders, with their heights
                            // reset, and everything inside the picture border.
                            if(mode == EDIT_MODE)
                                delefig();

                            // Each area is drawn in its own try, so a failing area is printed and
                            // the remaining areas and the save still run.
                            try{
                                drawTitle(drawPanel, descr);
                            }catch(Exception ex){
                                ex.printStackTrace();
                            }

                            //QH区域不画压板、通信状态和远方就地
                            if(regionFlag == 0) {
                                // With FJ and the TSYB flag on, the TSYB area is drawn first.
                                // getYBRect and getTXZTRect then move their borders' tops 10 below
                                // the TSYB border.
                                if ("FJ".equals(SystemConfig.getLocalRegion()) && AutoGenIntervalDefines_jk.getIsDrawTSYB()){   //福建画特殊压板
                                    try{
                                        FigRectangle tsybRect = getTSYBRect(drawPanel);
                                        if(tsybRect != null){
                                            IntervalConfig.drawTSYB(tsybRect, drawPanel, bean.key+"");
                                        }
                                    }catch(Exception ex){
                                        ex.printStackTrace();
                                    }
                                }

                                // Call order matters here. getTXZTRect reads the YB border when
                                // IntervalConfig.isDrawYB is set, getEquipRect reads the YFJD
                                // border, and getPropntRect reads the TXZT border; each places its
                                // top 10 below the earlier area's bottom.
                                try{
                                    IntervalConfig.drawYB(getYBRect(drawPanel), drawPanel, bean.key);
                                }catch(Exception ex){
                                    ex.printStackTrace();
                                }

                                try{
                                    IntervalConfig.drawTXZT(getTXZTRect(drawPanel), drawPanel, bean.key);
                                }catch(Exception ex){
                                    ex.printStackTrace();
                                }

                                try{
                                    IntervalConfig.drawYFJD(getYFJDRect(drawPanel), drawPanel, bean.key);
                                }catch(Exception ex){
                                    ex.printStackTrace();
                                }
                            }

                            // QH uses drawEquipQH, which finds its own border. FJ splits the
                            // measurement border per bus and adds breaker and transformer blocks,
                            // and other regions use drawEquip, which splits the border for two or
                            // three buses.
                            try{
                                if(regionFlag != 0){
                                    drawEquipQH(drawPanel, bean.key);
                                }else{

                                    if("FJ".equals(SystemConfig.getLocalRegion())){
                                        drawEquip4FJ(getEquipRect(drawPanel), drawPanel, bean.key);
                                    }else{
                                        drawEquip(getEquipRect(drawPanel), drawPanel, bean.key);
                                    }
                                }
                            }catch(Exception ex){
                                ex.printStackTrace();
                            }

                            try {
                                System.out.println("***************区域号是："+SystemConfig.getLocalRegion()+"bean.key:"+bean.key);
                                // Runs before the protection area. For SC, this means
                                // propntDeviceControltBorderFig is already set when getPropntRect
                                // moves the protection border below it.
                                if ("SC".equals(SystemConfig.getLocalRegion())) {   //四川专用  保护设备控制区域
                                    System.out.println("***************开始绘制保护设备控制区域");
                                    IntervalConfig.drawPropntDeviceControlArea(getPropntDeviceControlRect(drawPanel), drawPanel, bean.key+"",2);
                                }
                            }catch(Exception ex){
                                ex.printStackTrace();
                            }

                            // The protection area is drawn last; the picture size below is
                            // computed from its border's bottom.
                            try{
                                if(regionFlag != 0){
                                    IntervalConfig.drawPropnt(getPropntRectQH(drawPanel), drawPanel, bean.key, 2);
                                }else{
                                    IntervalConfig.drawPropnt(getPropntRect(drawPanel), drawPanel, bean.key, 2);
                                }
                            }catch(Exception ex){
                                ex.printStackTrace();
                            }

                            // Outside QH, getPicBorder also moves the picture border's top 10
                            // below the measurement border. The picture and protection border
                            // bottoms are then made equal. Example: a picture bottom of 900 and a
                            // protection bottom of 1100 set the picture bottom to 1100; a picture
                            // bottom of 1200 stretches the protection bottom to 1200.
                            getPicBorder(drawPanel);       //取边框用于调整尺寸
                            if(picBorderFig != null){
                                if(picBorderFig.getRightLowY() >= propntBorderFig.getRightLowY()){   //整图面板太大
                                    propntBorderFig.setRightLowY(picBorderFig.getRightLowY());
                                    propntBorderFig.adjust();
                                }else{                                             //整图面板太小
                                    picBorderFig.setRightLowY(propntBorderFig.getRightLowY());
                                    picBorderFig.adjust();
                                }
                            }
                            // The panel height is the protection bottom plus 10, with 945 as the
                            // floor. Example: a bottom of 800 gives 810, which is below 945, so
                            // 945 is used; a bottom of 1200 gives 1210.
                            if(propntBorderFig.getRightLowY()+10f < 945f){   //画面尺寸小于最小尺寸
                                drawPanel.getFileProperty().setDrawPanelHeight(945f);
                            }
                            else{
                                drawPanel.getFileProperty().setDrawPanelHeight(propntBorderFig.getRightLowY()+10f);
                            }
                            // The preferred size is synced to the new file dimensions before
                            // saving.
                            drawPanel.setPreferredSize(new Dimension((int)drawPanel.getFileProperty().getDrawPanelWidth(), (int)drawPanel.getFileProperty().getDrawPanelHeight()));
                            try {
                                // Saves under the name in column 3 and passes the local host name
                                // to SaveOpenMethod.save. If the host name cannot be resolved,
                                // this row's save is skipped and the exception printed.
                                String picName=intervalTableModel.getValueAt(row, 3).toString();//直接使用的是命名规范的名称
                                FileInfo fileInfo11 = new FileInfo(picName);
                                boolean isSave = SaveOpenMethod.save(drawPanel, fileInfo11, InetAddress.getLocalHost().getHostName());
                                System.out.println("保存文件返回结果 ："+isSave+fileInfo11.getFileName());

                            } catch (UnknownHostException e1) {
                                e1.printStackTrace();
                            }

                        }
                    }
                    catch(Exception ex){
                        ex.printStackTrace();
                    }
                }

                // After all rows, the shared frame is closed on the event thread, its count is
                // taken off SyriLia.numberWindows, it is removed from the frame list, disposed and
                // nulled. The next openIntervalTemplet call therefore builds a fresh frame.
                SwingUtilities.invokeLater(new Runnable(){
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

                 // Reset right after the disposal is queued, which may not have run yet.
                 TopologyMethod.sampleSave = false;
                 // Queued after the disposal runnable, so the event thread shows this message once
                 // the frame is gone.
                 SwingUtilities.invokeLater(new Runnable(){
                 public void run(){
                     JOptionPane.showMessageDialog(null,"间隔图生成完毕...");
                 }
                });
            }
        });
        // The thread start is itself queued on the event thread, and this method returns without
        // waiting for the work.
        SwingUtilities.invokeLater(new Runnable(){
            public void run(){
                thread.start();
            }
        });
        // Reads the counter that the worker thread updates and sleeps half a second when it is
        // even, zero included.
        if(processedCount%2 == 0){
            try{
                Thread.sleep(500);
            }catch(InterruptedException ex){
                ex.printStackTrace();
            }
        }
    }

    //在画面顶部居中绘制标题
    public static void drawTitle(DrawPanel drawPanel, String descr){

        // Measures the title with the configured title font and centers it: x is (panel width −
        // text width) / 2. Example: a width of 1200 and text 300 wide give x 450. The y position
        // comes from the configuration.
        int stringWidth = drawPanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getTitleFontName(), AutoGenIntervalDefines_jk.getTitleIsBOLD() ? Font.BOLD : Font.PLAIN, AutoGenIntervalDefines_jk.getTitleFontSize())).stringWidth(descr);
        PicRobotMethod.create_Textbox(drawPanel, (drawPanel.getFileProperty().getDrawPanelWidth()-stringWidth)/2f, AutoGenIntervalDefines_jk.getTitleY(), descr, AutoGenIntervalDefines_jk.getTitleFontName(), AutoGenIntervalDefines_jk.getTitleFontSize(), AutoGenIntervalDefines_jk.getTitleIsBOLD(), AutoGenIntervalDefines_jk.getTitleIsITALIC(), AutoGenIntervalDefines_jk.getTitleIsVertical(), AutoGenIntervalDefines_jk.getTitleFontColor());
    }

    /**
     *  画QH区域的量测信息
     * @param drawPanel 画面面板
     * @param key 间隔ID
     */
    private void drawEquipQH(DrawPanel drawPanel, String key ){

        // Keeps the last figure whose 间隔图模板属性 is 量测边界 in equipBorderFig.
        ArrayList allFigsList = drawPanel.getManager().getAllFigs();
        for(int i=0; i<allFigsList.size(); i++){

           Fig fig = (Fig)allFigsList.get(i);
           FigsRelationship relationship = fig.getFigsRelationship();
           //从关系库中取得属性
            if(relationship != null){
               Object proper = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
               if(proper != null){

                   String property = (String)proper;
                   if(property.equals("量测边界")){

                       equipBorderFig = (FigRectangle)fig;
                   }
               }
           }
        }
        // Each entry is read as a Vector, with the record key at index 0 and a description at
        // index 1.
        Vector measureVec = SQLAction_jk.queryCurrentMeasure(key);//电流量测

        float x, y;
        // Nothing is drawn when no measurement border is known.
        if(equipBorderFig == null)
            return;
        x = (equipBorderFig).getX();
        y = (equipBorderFig).getY();
        System.out.println("量测_x"+x+" _y = "+y);

        // The separator line copies the border's stroke color, width and style.
        SVGExchangeAttribute attr = new SVGExchangeAttribute();
        attr.setStokeColor(equipBorderFig.getOriginalColor());
        attr.setLineWidth(equipBorderFig.getLineWidth());
        attr.setLineStyle(equipBorderFig.getLineStyle());


        // Names start 10 right of the left edge and values start at left + width/2 + 100. Example:
        // left 20 and width 600 put names at 30, values at 420 and the 量测信息 heading at 30 + 185 =
        // 215.
        float x1 = equipBorderFig.getLeftTopX();  //求第一列头名称必须收尾左对齐坐标
        float width = equipBorderFig.getW();  //边框的宽度

        float x2 = x1 +10;                          //量测名称列起始位置
        float x3 = x1 + width/2*1 +100;                          //值列起始坐标
        float  y1= y+10;
        PicRobotMethod.create_Textbox(drawPanel, x2+185, y1, "量测信息", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
        y1 +=30;

        // After y1 moves 30 below the heading, the separator is drawn inset 2 from each side, and
        // rows begin 10 under it.
        PicRobot.create_Line(drawPanel, equipBorderFig.getLeftTopX()+2f, y1, equipBorderFig.getRightLowX()-2f, y1, attr);
        float rowStartY = y1 + 10;   //量测行起始纵坐标


        //绘制空间
        for(int k=0; k< measureVec.size(); k++){


            // Rows are 40 apart. Example: border y 100 puts the heading at 110, the line at 140
            // and the rows at 150, 190 and 230.
            y1 = rowStartY + k*40;

            // The shown name is the description after its last "/", with its first "." removed.
            // Example: "p/q/ab.cd" becomes "ab.cd" and then "abcd".
            String descr = new StringBuffer(((Vector)measureVec.get(k)).get(1).toString()).toString();

            StringBuffer code = new StringBuffer(descr);
            int flash = code.lastIndexOf("/");

            if(flash != -1)
                code = new StringBuffer(code.substring(code.lastIndexOf("/")+1));

            int dotPlace = code.toString().indexOf('.');
            if(dotPlace!=-1)
                code = new StringBuffer(code.substring(0,dotPlace)+code.substring(dotPlace+1));

            PicRobotMethod.create_Textbox(drawPanel, x2, y1, code.toString(), AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
            // A "*" dynamic text is placed in the value column, bound to the key derived from
            // index 0 with "value", and given dot length 2.
            FigDTextbox figTxt = PicRobotMethod.create_DTextbox(drawPanel, x3, y1, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());

            String column = ((Vector)measureVec.get(k)).get(0).toString();
            KeyID colkey = new KeyID(column).deriveID("value");
            figTxt.setRecordname(colkey.getKeyID());
            figTxt.setDotLength(2);
        }
        // The bottom ends 40 below the last row; with no measurements, y1 still holds the
        // separator's y. Example: rows at 150, 190 and 230 give a bottom of 270. When y1 is 0,
        // leftTopY + 200 is used instead.
        if(y1 == 0){
       equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY() + 200f);
       equipBorderFig.adjust();}
        else{
       equipBorderFig.setRightLowY(y1+40f);
       equipBorderFig.adjust();}
    }

    /**
     * 画量测信息
     * @param equipFig  量测边框对象
     * @param drawPanel 绘图面板
     * @param key  间隔ID
     */
    private void drawEquip(FigRectangle equipFig, DrawPanel drawPanel, String key ){

        // Draws nothing without a border.
        if(equipFig == null)
            return;

        // Each bus row is read as a Vector of key and name, and the same getBusMeasures list is
        // drawn under every bus. Only two or three buses are handled; any other count leaves the
        // border as found.
        Vector busVec = SQLAction_jk.getBusInfos("busbarsection",key);   //获得所有母线
        Vector busMeasureVec = SQLAction_jk.getBusMeasures();            //二次系统

        float editor_leftTopX;                        //第二个母线左上角坐标
        float photoGraphEndX , editor_leftTopY,editor_rightLowY;        //右下角坐标

        // Starts as the border's right edge; in the two-bus case it becomes the left block's new
        // right edge.
        photoGraphEndX = equipFig.getRightLowX();
        if(busVec != null){
           if(busVec.size() == 2){
               String busKey1 = ((Vector)busVec.get(0)).get(0).toString();                       //左母线
               String busKey2 = ((Vector)busVec.get(1)).get(0).toString();                        //右母线
               String descrBus1 = ((Vector)busVec.get(0)).get(1).toString();                     //左母线的名称
               String descrBus2 = ((Vector)busVec.get(1)).get(1).toString();                     //右母线的名称

               // The border is split at its middle with a 10 gap. The new block spans middle + 5
               // to the old right edge, and the original border is cut back to middle − 5.
               // Example: left 20 and right 620 give middle 320, a new block from 325 to 620 and
               // the original ending at 315.
               float width =  equipFig.getRightLowX() - equipFig.getLeftTopX();             //量测边框宽度
               float middleX = equipFig.getRightLowX() - width/2;                          //边框中线

               editor_leftTopX = middleX + 5;
               editor_leftTopY = equipFig.getLeftTopY();
               editor_rightLowY = equipFig.getRightLowY();

               equipBorderFig1 = PicRobotMethod.create_Rectangle(drawPanel, editor_leftTopX, editor_leftTopY, photoGraphEndX, editor_rightLowY);

               equipBorderFig1.setLineWidth(equipFig.getLineWidth());
               equipBorderFig1.setColor(equipFig.getOriginalColor());

               // Tagged 量测边界1, which getEquipRect does not match, so later lookups still return
               // the original border.
               Hashtable idHash = new Hashtable();
               FigsRelationship figsRelationship = new FigsRelationship();
               equipBorderFig1.setFigsRelationship(figsRelationship);
               idHash.put("间隔图模板属性", "量测边界1");
               equipBorderFig1.getFigsRelationship().setRelationHash(idHash);

               equipBorderFig1.redraw();

               photoGraphEndX = middleX - 5;

               equipFig.setRightLowX(photoGraphEndX);
               equipFig.adjust();

               if(equipFig == null)
                   return;

               float x = (equipFig.getX());
               float y = equipFig.getY();

               SVGExchangeAttribute attr = new SVGExchangeAttribute();
               attr.setStokeColor(equipFig.getOriginalColor());
               attr.setLineWidth(equipFig.getLineWidth());
               attr.setLineStyle(equipFig.getLineStyle());


               // Names start at left + 10 and values at left + 10 + width/2 + 40. Example: left 20
               // and width 295 give 30 and 217.5.
               float x11 = equipFig.getLeftTopX();  //求第一列头名称必须收尾左对齐坐标
               float width1 = equipFig.getW();  //边框的宽度

               float x21 = x11 +10;                          //量测名称列起始位置
               float x31 = x11 +10 + width1/2*1 +40;                          //值列起始坐标
               float y11 = equipFig.getLeftTopY();
               // The bus name is centered in its block 10 below the top, and a separator runs 34
               // below the top.
               int stringWidth = drawPanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN, AutoGenIntervalDefines_jk.getEquipFontSize())).stringWidth(descrBus1);
               PicRobotMethod.create_Textbox(drawPanel, x11 + (equipFig.getW() - stringWidth)/2f, y11+10, descrBus1, AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());

               PicRobot.create_Line(drawPanel, equipFig.getLeftTopX()+2f, equipFig.getLeftTopY()+34, equipFig.getRightLowX(), equipFig.getLeftTopY()+34, attr);

               //绘制空间
               int k=0;
               // Rows sit at top + 45 + k·35. Example: top 300 gives 345, 380 and 415 for three
               // measurements.
               for(k=0; k< busMeasureVec.size(); k++){

                   y = y11 + 25 + 20 + k*35;
                   PicRobotMethod.create_Textbox(drawPanel, x21, y, ((Vector)busMeasureVec.get(k)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
                   FigDTextbox figTxt = PicRobotMethod.create_DTextbox(drawPanel, x31, y, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());

                   // Each value is bound to the bus key derived with the measurement's column name
                   // at index 0.
                   KeyID keyidA = new KeyID(busKey1);
                   String column = ((Vector)busMeasureVec.get(k)).get(0).toString();
                   KeyID colkey = keyidA.deriveID(column);
                   figTxt.setRecordname(colkey.getKeyID());
                   figTxt.setDotLength(2);
               }

               //绘制空间
               x21 = equipBorderFig1.getLeftTopX()+10;                          //量测名称列起始位置
               // The right block reuses the same measurement list and the shared top y11, bound to
               // the second bus key.
               x31 = equipBorderFig1.getLeftTopX() +10 + equipBorderFig1.getW()/2*1 +40;                          //值列起始坐标

               float y1 = equipBorderFig1.getY();
               float x1 = equipBorderFig1.getLeftTopX();


               stringWidth = drawPanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN, AutoGenIntervalDefines_jk.getEquipFontSize())).stringWidth(descrBus2);
               PicRobotMethod.create_Textbox(drawPanel, x1 + (equipBorderFig1.getW() - stringWidth)/2f, y11+10, descrBus2, AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());

               PicRobot.create_Line(drawPanel, equipBorderFig1.getLeftTopX()+2f, equipBorderFig1.getLeftTopY()+34, equipBorderFig1.getRightLowX(), equipBorderFig1.getLeftTopY()+34, attr);


                 for(k=0; k< busMeasureVec.size(); k++){

                   y1 = y11 + 25 + 20 + k*35;
                   PicRobotMethod.create_Textbox(drawPanel, x21, y1, ((Vector)busMeasureVec.get(k)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
                   FigDTextbox figTxt = PicRobotMethod.create_DTextbox(drawPanel, x31, y1, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());

                     KeyID keyidA = new KeyID(busKey2);
                     String column = ((Vector)busMeasureVec.get(k)).get(0).toString();
                     KeyID colkey = keyidA.deriveID(column);
                     figTxt.setRecordname(colkey.getKeyID());
                     figTxt.setDotLength(2);
                 }

               // Each block's bottom becomes its last row + 40, or top + 200 when the row y is 0.
               // The shorter block is then stretched to the taller. Example: a last row at 415
               // gives 455 for both blocks.
               if(y == 0){
                   equipFig.setRightLowY(equipFig.getLeftTopY() + 200f);
                   equipFig.adjust();}
                   else{
                       equipFig.setRightLowY(y+40f);
                       equipFig.adjust();}
               if(y1 == 0){
                   equipBorderFig1.setRightLowY(equipBorderFig1.getLeftTopY() + 200f);
                   equipBorderFig1.adjust();}
               else{
                   equipBorderFig1.setRightLowY(y1+40f);
                   equipBorderFig1.adjust();}

               if( equipFig.getRightLowY() > equipBorderFig1.getRightLowY()){
                   equipBorderFig1.setRightLowY(equipFig.getRightLowY());
                   equipBorderFig1.adjust();
               }else{
                   equipFig.setRightLowY(equipBorderFig1.getRightLowY());
                   equipFig.adjust();
               }
            }

            //三母线接线
            else if(busVec.size() == 3){

               // The width and right edge are captured before the border is narrowed.
               float width =  equipFig.getRightLowX() - equipFig.getLeftTopX();       //量测边框宽度
               float rightLowX = equipFig.getRightLowX();

               // Makes three blocks with 10 gaps. Example: left 20, right 620 and width 600 end
               // the original at 620 − 400 − 7 = 213; the middle block spans 223 to 416 and the
               // right block 426 to 620.
               equipFig.setRightLowX(equipFig.getRightLowX()- width/3*2 - 7);
               equipFig.adjust();

               //第一块母线边框
               equipBorderFig1 = PicRobotMethod.create_Rectangle(drawPanel, equipFig.getRightLowX()+10, equipFig.getLeftTopY(), equipFig.getRightLowX() + width/3 + 3, equipFig.getRightLowY());

               equipBorderFig1.setLineWidth(equipFig.getLineWidth());
               equipBorderFig1.setColor(equipFig.getOriginalColor());

               // Tagged 量测边界1, and the right block 量测边界2, so getEquipRect still finds only the
               // original block.
               Hashtable idHash = new Hashtable();
               FigsRelationship figsRelationship = new FigsRelationship();
               equipBorderFig1.setFigsRelationship(figsRelationship);
               idHash.put("间隔图模板属性", "量测边界1");
               equipBorderFig1.getFigsRelationship().setRelationHash(idHash);
               equipBorderFig1.redraw();

               //第二块母线边框
               equipBorderFig2 = PicRobotMethod.create_Rectangle(drawPanel, equipBorderFig1.getRightLowX()+10, equipFig.getLeftTopY(), rightLowX, equipFig.getRightLowY());

               equipBorderFig2.setLineWidth(equipFig.getLineWidth());
               equipBorderFig2.setColor(equipFig.getOriginalColor());

               Hashtable idHash2 = new Hashtable();
               FigsRelationship figsRelationship2 = new FigsRelationship();
               equipBorderFig2.setFigsRelationship(figsRelationship2);
               idHash2.put("间隔图模板属性", "量测边界2");
               equipBorderFig2.getFigsRelationship().setRelationHash(idHash2);
               equipBorderFig2.redraw();

               // Left, middle and right buses follow the query's row order.
               String busKey1 = ((Vector)busVec.get(0)).get(0).toString();                       //左母线
               String busKey2 = ((Vector)busVec.get(1)).get(0).toString();                       //中间母线
               String busKey3 = ((Vector)busVec.get(2)).get(0).toString();                       //右母线
               String descrBus1 = ((Vector)busVec.get(0)).get(1).toString();                     //左母线的名称
               String descrBus2 = ((Vector)busVec.get(1)).get(1).toString();                     //中间母线的名称
               String descrBus3 = ((Vector)busVec.get(2)).get(1).toString();                     //右母线的名称

               //左边母线绘图
               if(equipFig == null)
                   return;

               float x = (equipFig.getX());
               float y = equipFig.getY();

               SVGExchangeAttribute attr = new SVGExchangeAttribute();
               attr.setStokeColor(equipFig.getOriginalColor());
               attr.setLineWidth(equipFig.getLineWidth());
               attr.setLineStyle(equipFig.getLineStyle());


               // Same column layout as the two-bus case, applied to each block in turn.
               float x11 = equipFig.getLeftTopX();  //求第一列头名称必须收尾左对齐坐标
               float width1 = equipFig.getW();  //边框的宽度

               float x21 = x11 +10;                          //量测名称列起始位置
               float x31 = x11 +10 + width1/2*1 +40;                          //值列起始坐标
               float y11 = equipFig.getLeftTopY();

               int stringWidth = drawPanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN, AutoGenIntervalDefines_jk.getEquipFontSize())).stringWidth(descrBus1);
               PicRobotMethod.create_Textbox(drawPanel, x11 + (equipFig.getW() - stringWidth)/2f, y11+10, descrBus1, AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());

               PicRobot.create_Line(drawPanel, equipFig.getLeftTopX()+2f, equipFig.getLeftTopY()+34, equipFig.getRightLowX(), equipFig.getLeftTopY()+34, attr);

               //绘制空间
               int k=0;
               // Rows sit at top + 45 + k·35 in every block, since all three share the top.
               for(k=0; k< busMeasureVec.size(); k++){

                   y = y11 + 25 + 20 + k*35;
                   PicRobotMethod.create_Textbox(drawPanel, x21, y, ((Vector)busMeasureVec.get(k)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
                   FigDTextbox figTxt = PicRobotMethod.create_DTextbox(drawPanel, x31, y, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());

                   KeyID keyidA = new KeyID(busKey1);
                   String column = ((Vector)busMeasureVec.get(k)).get(0).toString();
                   KeyID colkey = keyidA.deriveID(column);
                   figTxt.setRecordname(colkey.getKeyID());
                   figTxt.setDotLength(2);
               }

               //中间母线绘图
               if(equipBorderFig1 == null)
                   return;

               float x1 = equipBorderFig1.getX();
               float y1 = equipBorderFig1.getY();

               width1 = equipBorderFig1.getW();

               x21 = equipBorderFig1.getLeftTopX() +10;                          //量测名称列起始位置
               x31 = equipBorderFig1.getLeftTopX() +10 + width1/2*1 +40;                          //值列起始坐标
               y11 = equipBorderFig1.getLeftTopY() ;

               stringWidth = drawPanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN, AutoGenIntervalDefines_jk.getEquipFontSize())).stringWidth(descrBus2);
               PicRobotMethod.create_Textbox(drawPanel, equipBorderFig1.getLeftTopX() + (equipBorderFig1.getW() - stringWidth)/2f, y11+10, descrBus2, AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());

               PicRobot.create_Line(drawPanel, equipBorderFig1.getLeftTopX()+2f, equipBorderFig1.getLeftTopY()+34, equipBorderFig1.getRightLowX(), equipBorderFig1.getLeftTopY()+34, attr);

               //绘制空间
               for(k=0; k< busMeasureVec.size(); k++){

                   y1 = y11 + 25 + 20 + k*35;
                   PicRobotMethod.create_Textbox(drawPanel, x21, y1, ((Vector)busMeasureVec.get(k)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
                   FigDTextbox figTxt = PicRobotMethod.create_DTextbox(drawPanel, x31, y1, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());

                   KeyID keyidA = new KeyID(busKey2);
                   String column = ((Vector)busMeasureVec.get(k)).get(0).toString();
                   KeyID colkey = keyidA.deriveID(column);
                   figTxt.setRecordname(colkey.getKeyID());
                   figTxt.setDotLength(2);
               }

               //右边母线绘图
               if(equipBorderFig2 == null)
                   return;

               float x2 = equipBorderFig2.getX();
               float y2 = equipBorderFig2.getY();

               width1 = equipBorderFig2.getW();

               x21 = equipBorderFig2.getLeftTopX() +10;                          //量测名称列起始位置
               x31 = equipBorderFig2.getLeftTopX() +10+ width1/2*1 +40;                          //值列起始坐标
               y11 = equipBorderFig2.getLeftTopY() ;

               stringWidth = drawPanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN, AutoGenIntervalDefines_jk.getEquipFontSize())).stringWidth(descrBus3);
               PicRobotMethod.create_Textbox(drawPanel, equipBorderFig2.getLeftTopX() + (equipBorderFig2.getW() - stringWidth)/2f, y11+10, descrBus3, AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());

               PicRobot.create_Line(drawPanel, equipBorderFig2.getLeftTopX()+2f, equipBorderFig2.getLeftTopY()+34, equipBorderFig2.getRightLowX(), equipBorderFig2.getLeftTopY()+34, attr);

               //绘制空间
               for( k=0; k< busMeasureVec.size(); k++){

                   y2 = y11 + 25 + 20 + k*35;
                   PicRobotMethod.create_Textbox(drawPanel, x21, y2, ((Vector)busMeasureVec.get(k)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
                   FigDTextbox figTxt = PicRobotMethod.create_DTextbox(drawPanel, x31, y2, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());

                   KeyID keyidA = new KeyID(busKey3);
                   String column = ((Vector)busMeasureVec.get(k)).get(0).toString();
                   KeyID colkey = keyidA.deriveID(column);
                   figTxt.setRecordname(colkey.getKeyID());
                   figTxt.setDotLength(2);
               }
                  // Each block's bottom is its last row + 40, or top + 200 when that row y is 0.
                  if(y==0){
                   equipFig.setRightLowY(equipFig.getLeftTopY() + 200f);
                   equipFig.adjust();}
               else{
                   equipFig.setRightLowY(y+40f);
                   equipFig.adjust();}
               if(y1 == 0){
                   equipBorderFig1.setRightLowY(equipBorderFig1.getLeftTopY() + 200f);
                   equipBorderFig1.adjust();}
               else{
                   equipBorderFig1.setRightLowY(y1+40f);
                   equipBorderFig1.adjust();}
               if(y2 == 0){
                   equipBorderFig2.setRightLowY(equipBorderFig2.getLeftTopY() + 200f);
                   equipBorderFig2.adjust();}
               else{
                   equipBorderFig2.setRightLowY(y2+40f);
                   equipBorderFig2.adjust();}

               // The nested comparison copies the largest of the three bottoms to the other two.
               // Example: bottoms 455, 455 and 420 all become 455.
               if( equipFig.getRightLowY() > equipBorderFig1.getRightLowY()){
                   if(equipFig.getRightLowY() > equipBorderFig2.getRightLowY()){
                       equipBorderFig1.setRightLowY(equipFig.getRightLowY());
                       equipBorderFig2.setRightLowY(equipFig.getRightLowY());
                       equipBorderFig1.adjust();
                       equipBorderFig2.adjust();
                   }else{
                      equipBorderFig1.setRightLowY(equipBorderFig2.getRightLowY());
                      equipFig.setRightLowY(equipBorderFig2.getRightLowY());
                      equipBorderFig1.adjust();
                      equipFig.adjust();

                   }
               }else {
                   if(equipBorderFig1.getRightLowY() > equipBorderFig2.getRightLowY()){

                       equipBorderFig2.setRightLowY(equipBorderFig1.getRightLowY());
                       equipFig.setRightLowY(equipBorderFig1.getRightLowY());
                       equipBorderFig2.adjust();
                       equipFig.adjust();

                   }else{
                       equipBorderFig1.setRightLowY(equipBorderFig2.getRightLowY());
                       equipFig.setRightLowY(equipBorderFig2.getRightLowY());
                       equipBorderFig1.adjust();
                       equipFig.adjust();
                   }

               }
           }
        }
    }
    /**
     * Finds the border tagged 间隔图边界 and, outside QH, moves its top 10 below the measurement
     * border's bottom. Example: a measurement bottom of 455 gives a top of 465.
     */
    private FigRectangle getPicBorder(DrawPanel drawPanel){

        // The scan runs only while picBorderFig is null; once set, later calls reuse the stored
        // figure.
        if(null == picBorderFig){

            ArrayList allFigsList = drawPanel.getManager().getAllFigs();
            for(int i=0; i<allFigsList.size(); i++){

               Fig fig = (Fig)allFigsList.get(i);
               FigsRelationship relationship = fig.getFigsRelationship();
               //从关系库中取得属性
                if(relationship != null){

                    Object proper = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                    if(proper != null){

                       String property = proper.toString();

                       if(property.equals("间隔图边界")){

                            picBorderFig = (FigRectangle)fig;
                        }
                    }
                }
            }
        }

        if(!"QH".equals(SystemConfig.getLocalRegion())){      //QH区域不调整面板边框上边

            if(picBorderFig != null){

                if(equipBorderFig != null)
                {

                    picBorderFig.setLeftTopY(equipBorderFig.getRightLowY()+10f);
                    picBorderFig.adjust();
                }
            }
        }
        return picBorderFig;
    }

    /**
     * Reads an integer RGB value for the key derived with "vlcolor" from the store named
     * "local,realtime,scada,null". A null read or an access exception leaves 0, which gives black.
     */
    private Color switchColor(String keyID){

        String localRealDB = "local,realtime,scada,null";
        int libValue = 0;
        KeyID figKeyID = new KeyID(keyID);
        KeyID colorKeyID = figKeyID.deriveID("vlcolor");
        try{
            DataUnit dataUnit = DataClient.RTDBRead(localRealDB, colorKeyID);
            if(null != dataUnit){
                libValue = Integer.parseInt(dataUnit.toString());
            }
        }
        catch(MidLayerAccessException ex){
            ex.printStackTrace();
        }
        return new Color(libValue);
    }

    /**
     * Opens a picture into the shared SyriLia.newBaseFrame and returns only after the open
     * has finished on the event thread. It must be called off the event thread, because
     * invokeAndWait throws an Error when called from the event thread, and catch(Exception) does
     * not catch an Error.
     */
    public static void openIntervalTemplet(final FileInfo fileInfo){

        // The shared frame is created only when absent, on the event thread, and the code waits
        // for it before configuring it.
        if(SyriLia.newBaseFrame == null){
            try{
                SwingUtilities.invokeAndWait(new Runnable(){
                    public void run(){
                        SyriLia.newBaseFrame = new BaseFrame(null);
                    }
                });
            }catch(Exception ex){
                ex.printStackTrace();
            }

            SyriLia.newBaseFrame.setIntervalTemplet(true);
            // The frame size is clamped to the screen and centered, then the frame is moved to
            // (−10000, −1000) so it sits off-screen while pictures are built.
            Dimension currentScreenSize = StartApplication.getCurrentScreenSize();
            Dimension graphicSize = SyriLia.newBaseFrame.getSize();
            if(graphicSize.height > currentScreenSize.height){
                graphicSize.height = currentScreenSize.height;
            }
            if(graphicSize.width > currentScreenSize.width){
                graphicSize.width = currentScreenSize.width;
            }
            SyriLia.newBaseFrame.setLocation((currentScreenSize.width - graphicSize.width)/2, (currentScreenSize.height-graphicSize.height)/2);
            SyriLia.newBaseFrame.setLocation(-10000, -1000);

            try{
                SwingUtilities.invokeAndWait(new Runnable(){
                   public void run(){
                       SyriLia.newBaseFrame.show();
                   }
                });
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
        // Any picture still open in the shared frame is closed before the next one is opened.
        if(SyriLia.newBaseFrame.getDrawPanel() != null){
            try{
                SwingUtilities.invokeAndWait(new Runnable(){
                    public void run(){
                        SyriLia.newBaseFrame.closeCurrentPicture();
                    }
                });
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }

        try{
            SwingUtilities.invokeAndWait(new Runnable(){
               public void run(){
                   // Opens with the file's subset name and the frame's graphics configuration.
                   // Because every step uses invokeAndWait, the picture is loaded when this method
                   // returns, unless a call threw and was printed.
                   SyriLia.newBaseFrame.openPerform(fileInfo, fileInfo.getSubSetName(), SyriLia.newBaseFrame.getGraphicsConfiguration(), "dis");
               }
            });
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * 响应间隔类型选择取消按钮
     * @param e ActionEvent事件
     */
    public void cancelActionProformed(ActionEvent e){
        super.cancelActionProformed(e);
    }
    /**
     * 全选:勾选所有标注为"0"的行
     * @param e ActionEvent
     */
    public void helpActionProformed(ActionEvent e){
        // Writes through the model, so isCellEditable is not consulted; the repaint makes the new
        // ticks visible.
        int row = intervalTableModel.getRowCount();
        for(int i=0; i<row; i++){
            String flag = intervalTableModel.getValueAt(i, 4).toString();
            if(flag.equals("0")){
                intervalTableModel.setValueAt(new Boolean(true), i, 1);
            }
        }
        this.getIntervalTable().repaint();
    }

    /**
     * Linear search over the calling frame's layer figures for the id; returns null when none
     * matches.
     */
    private Fig getRealFig(long originalId){

        ArrayList layFig=baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
        Fig fig=null;
        for(int i=0; i<layFig.size(); i++){
            Fig temFig=(Fig)layFig.get(i);
            if(temFig.getId() == originalId){
                fig=temFig;
                break;
            }
        }
        return fig;
    }

    /**
     * Falls back to the id as text. When the figure has a database link with at least one record
     * and one field, the key is built from the first record's table ID, its first field ID and its
     * record ID.
     */
    public String getKeyValue(long id){
        String keyValue=id+"";
        DBlinkage dbLink = baseFrame.getDrawPanel().getManager().getLayManager().getDBLinkage(id);
        if(dbLink != null){
            Vector dbRecordlinkageList=dbLink.getDBRecordlinkageList();
            if(dbRecordlinkageList.size()>0){
                DBRecordlinkage dbRecordLink = (DBRecordlinkage)dbRecordlinkageList.get(0);
                Iterator it=dbRecordLink.getDbFieldLinkage().iterator();
                if(it.hasNext()){
                    DBfieldlinkage dbLink1=(DBfieldlinkage)it.next();
                    keyValue=new KeyID(dbRecordLink.getTableID(),dbLink1.getFieldID(),dbRecordLink.getRecordID()).getKeyID();
                }
            }
        }
        return keyValue;
    }

    //删除除压板边框,量测边框,通信状态边框,远方就地边框,保护边框等以外的图元
    private void delefig(){
        // Works in three passes over the shared frame's figures: collect the template figures to
        // keep, add the figures inside the picture border, then flag the rest as deleted.
        ArrayList allFigsList = SyriLia.newBaseFrame.getDrawPanel().getManager().getAllFigs();
        ArrayList figVec = new ArrayList();
        ArrayList removeVec = new ArrayList();

        FigRectangle borderFig = null;
        Fig figs = null;
        for(int i=0; i<allFigsList.size(); i++){

            Fig fig = (Fig)allFigsList.get(i);
            FigsRelationship relationship = fig.getFigsRelationship();
            if(relationship != null){

                Object proper = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if(proper != null){

                     String property = proper.toString();
                     // YB and TXZT borders are reset to top 96 and bottom 140, and YFJD to bottom
                     // 260. 特殊边界 and 保护设备控制边界 go to bottom 140, while the protection, picture and
                     // measurement borders are kept unchanged. This gives the getters fixed
                     // starting sizes before the areas are redrawn.
                     if(property.equals("压板边界")){
                        ((FigRectangle)fig).setLeftTopY(96);
                        ((FigRectangle)fig).setRightLowY(140);

                        ((FigRectangle)fig).adjust();
                        figVec.add(fig);
                    }
                    else if(property.equals("通信状态")){
                        ((FigRectangle)fig).setLeftTopY(96);
                        ((FigRectangle)fig).setRightLowY(140);
                        ((FigRectangle)fig).adjust();
                        figVec.add(fig);
                    }
                    else if(property.equals("远方就地")){
                        ((FigRectangle)fig).setRightLowY(260);
                       ((FigRectangle)fig).adjust();
                        figVec.add(fig);
                    }
                    if(property.equals("保护边界")){ //保留保护边框
                        figVec.add(fig);

                   }
                    else if(property.equals("间隔图边界")){  //保留交流间隔边框
                         // Remembered as the region tested in the second pass.
                         borderFig = (FigRectangle)fig;
                        figVec.add(fig);

                    }
                   else if(property.equals("量测边界")){
                       System.err.println("------------->");
                       FigRectangle  tmpBorderFig = (FigRectangle)fig;
                       figVec.add(fig);

                    }
                   else if(property.equals("特殊边界")){
                       ((FigRectangle)fig).setRightLowY(140);
                       ((FigRectangle)fig).adjust();
                       figVec.add(fig);
                   }
                   else if(property.equals("保护设备控制边界")){
                       ((FigRectangle)fig).setRightLowY(140);
                       ((FigRectangle)fig).adjust();
                       figVec.add(fig);
                   }
                }

                //保留带有特定图例属性的图元
                proper = fig.getFigsRelationship().getRelationHash().get("图例属性");
                // Figures whose 图例属性 is 光敏点, 返回主站 or 全站光字牌 are kept wherever they are.
                if(proper != null){
                    String property = proper.toString();
                   if(property.equals("光敏点") | property.equals("返回主站") | property.equals("全站光字牌")){
                        figVec.add(fig);
                   }
                }
            }
        }
        // A figure whose center lies strictly inside the picture border is kept. Figures outside
        // it, such as the areas drawn above the border, are removed unless the first pass kept
        // them. Example: a border from (0, 400) to (1000, 900) keeps a figure centered at (500,
        // 600) and removes one at (500, 300).
        for(int i=0; i<allFigsList.size(); i++){
            Fig fig = (Fig)allFigsList.get(i);
            if(fig.getCenterX() > borderFig.getLeftTopX()
             && fig.getCenterY() > borderFig.getLeftTopY()
             && fig.getCenterX() < borderFig.getRightLowX()
             && fig.getCenterY() < borderFig.getRightLowY()){
                FigsRelationship relationship = fig.getFigsRelationship();
                if(relationship != null){

                    Object proper = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                    if(proper != null){

                        String property = proper.toString();//整图边框
                        // The border itself was already added in the first pass.
                        if(!property.equals("间隔图边界"))
                           figVec.add(fig);
                    }
                    else{
                        figVec.add(fig);//没有属性的直接加入
                    }
                }
                else{
                    figVec.add(fig);//没有关系纯图形直接加入
                }
            }
        }
        // figVec may hold a figure twice; contains still gives the right answer.
        for(int i=0; i<allFigsList.size(); i++){//将要删除的放到一个新的里面
            Fig fig = (Fig)allFigsList.get(i);
            if(!figVec.contains(fig)){
                removeVec.add(fig);
            }
        }
        processDeleteKeyPressed(removeVec);

        // Redraws and repaints so the flagged figures disappear from view.
        SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
        SyriLia.newBaseFrame.getDrawPanel().repaint();
    }

    /**
     * Expands each FigBay into its bay figures plus the bay itself, then clears the existence flag
     * of every figure. Connectors and connect points use their on-open variant, and each figure's
     * informer is told "exist".
     */
    protected void processDeleteKeyPressed(ArrayList selectedFigs){
        ArrayList selectedFigs2=new ArrayList();
        for(int i=0; i<selectedFigs.size(); i++){
            Fig fig=(Fig)selectedFigs.get(i);
            if(fig instanceof FigBay)
                selectedFigs2.addAll(((FigBay)fig).getBayFigs());
            selectedFigs2.add(fig);
        }
        selectedFigs=selectedFigs2;
        for(int i=0; i<selectedFigs.size(); i++){
            Fig fig=(Fig)selectedFigs.get(i);
            Mode mode=null;
            mode=SyriLia.newBaseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode();
            // When the current mode is GroupSelectMode, every figure in its HisDBLink grid is also
            // flagged, once for each figure in the list.
            if(mode instanceof GroupSelectMode){
                HisDBLink linkInfo=((GroupSelectMode)mode).getHisDBLink();
                for(int j=0; j<linkInfo.getRow(); j++){
                    for(int k=0; k<linkInfo.getCol(); k++){
                        Fig orgFig = (Fig)linkInfo.getFig(j,k);
                        if(orgFig!=null)
                            orgFig.setExistFlag(false);
                    }
                }
            }
            if(fig instanceof Connector)
                ((Connector)fig).setExistFlagWhenOpen(false);
            else if(fig instanceof FigConnectPoint)
                ((FigConnectPoint)fig).setExistFlagWhenOpen(false);
            else
                fig.setExistFlag(false);
            Observable informer=fig.getInformer();
            if(informer!=null)
                informer.notifyObservers("exist");
        }
        // Clears only the expanded copy; the caller's list is left as it was.
        selectedFigs.clear();
    }

    //取压板边框
    private FigRectangle getYBRect(DrawPanel drawPanel){

        // Keeps the last 压板边界 match in ybBorderFig.
        ArrayList allFigsList = drawPanel.getManager().getAllFigs();
        for(int i=0; i<allFigsList.size(); i++){

           Fig fig = (Fig)allFigsList.get(i);
           FigsRelationship relationship = fig.getFigsRelationship();
           //从关系库中取得属性
           if(relationship != null){

               Object proper = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
               if(proper != null){

                   String property = proper.toString();
                   if(property.equals("压板边界")){

                        ybBorderFig = (FigRectangle)fig;
                   }
               }
           }
        }

        // For FJ with TSYB on, the top moves 10 below the TSYB border. Example: a TSYB bottom of
        // 140 gives a top of 150.
        if("FJ".equals(SystemConfig.getLocalRegion()) && AutoGenIntervalDefines_jk.getIsDrawTSYB()){

            FigRectangle tsybRect = getTSYBRect(drawPanel);
            if(tsybRect != null){

                ybBorderFig.setLeftTopY(tsybRect.getRightLowY() + 10f);
                ybBorderFig.adjust();
            }
        }

        return ybBorderFig;
    }

    //取特殊压板边框
    private FigRectangle getTSYBRect(DrawPanel drawPanel){

        // Keeps the last 特殊边界 match; returns the earlier value when none is found.
        ArrayList allFigsList = drawPanel.getManager().getAllFigs();
        for(int i=0; i<allFigsList.size(); i++){

            Fig fig = (Fig)allFigsList.get(i);
            FigsRelationship relationship = fig.getFigsRelationship();
            //从关系库中取得属性
            if(relationship != null){

                Object proper = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if(proper != null){

                    String property = proper.toString();
                    if(property.equals("特殊边界")){

                        specialBorderFig = (FigRectangle)fig;
                    }
                }
            }
        }

        return specialBorderFig;
    }

    //取通信状态边框
    private FigRectangle getTXZTRect(DrawPanel drawPanel){

        ArrayList allFigsList = drawPanel.getManager().getAllFigs();
        for(int i=0; i<allFigsList.size(); i++){

            Fig fig = (Fig)allFigsList.get(i);
            FigsRelationship relationship = fig.getFigsRelationship();
            //从关系库中取得属性
            if(relationship != null){

               Object proper = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
               if(proper != null){

                  String property = proper.toString();
                  if(property.equals("通信状态")){

                      txztBorderFig = (FigRectangle)fig;
                  }
               }
            }
        }

       // Nothing moves when no TXZT border is known. The TSYB placement runs first, and the YB
       // placement overrides it when IntervalConfig.isDrawYB is set. Example: a YB bottom of 200
       // gives a top of 210.
       if(txztBorderFig != null){
           if("FJ".equals(SystemConfig.getLocalRegion()) && AutoGenIntervalDefines_jk.getIsDrawTSYB()){

               FigRectangle tsybRect = getTSYBRect(drawPanel);
               if(tsybRect != null){

                   txztBorderFig.setLeftTopY(tsybRect.getRightLowY() + 10f);
                   txztBorderFig.adjust();
               }
           }

           if(IntervalConfig.isDrawYB){

              txztBorderFig.setLeftTopY(getYBRect(drawPanel).getRightLowY() + 10f);
              txztBorderFig.adjust();
           }
       }

       return txztBorderFig;
    }

    //取远方就地边框
    private FigRectangle getYFJDRect(DrawPanel drawPanel){

        // Keeps the last 远方就地 match; no positions change here.
        ArrayList allFigsList = drawPanel.getManager().getAllFigs();
        for(int i=0; i<allFigsList.size(); i++){

           Fig fig = (Fig)allFigsList.get(i);
           FigsRelationship relationship = fig.getFigsRelationship();
           //从关系库中取得属性
           if(relationship != null){

               Object proper = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
               if(proper != null){

                   String property = proper.toString();
                   if(property.equals("远方就地")){

                       yfjdBorderFig = (FigRectangle)fig;
                   }
               }
           }
        }

        return yfjdBorderFig;
    }

    //取量测边框
    private FigRectangle getEquipRect(DrawPanel drawPanel){

        // Records both the measurement border and the YFJD border in one scan.
        ArrayList allFigsList = drawPanel.getManager().getAllFigs();
        for(int i=0; i<allFigsList.size(); i++){

           Fig fig = (Fig)allFigsList.get(i);
           FigsRelationship relationship = fig.getFigsRelationship();
           //从关系库中取得属性
           if(relationship != null){

               Object proper = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
               if(proper != null){

                   String property = (String)proper;
                   if(property.equals("量测边界")){

                       equipBorderFig = (FigRectangle)fig;
                   }

                   if(property.equals("远方就地")){

                       yfjdBorderFig = (FigRectangle)fig;
                   }
               }
           }
        }

        // With both borders found and IntervalConfig.isDrawYFJD set, the measurement top moves 10
        // below the YFJD bottom, which getYFJDRect rescans for. Example: a YFJD bottom of 260
        // gives 270.
        if((equipBorderFig != null) && (yfjdBorderFig != null)){
            if(IntervalConfig.isDrawYFJD == true){

                if(getYFJDRect(drawPanel) == null)
                return equipBorderFig;

                equipBorderFig.setLeftTopY(getYFJDRect(drawPanel).getRightLowY() + 10f);
                equipBorderFig.adjust();
            }
        }
       return equipBorderFig;
    }

    //取保护边框
    private FigRectangle getPropntRect(DrawPanel drawPanel){

        // Finds 保护边界 and stacks it under the earlier areas.
        ArrayList allFigsList = drawPanel.getManager().getAllFigs();
        for(int i=0; i<allFigsList.size(); i++){

           Fig fig = (Fig)allFigsList.get(i);
           FigsRelationship relationship = fig.getFigsRelationship();
           //从关系库中取得属性
           if(relationship != null){

               Object proper = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
               if(proper != null){

                   String property = proper.toString();
                   if(property.equals("保护边界")){

                       propntBorderFig = (FigRectangle)fig;
                   }
               }
           }
        }

        // With isDrawTXZT set, the top goes 10 below the TXZT bottom; getTXZTRect rescans and may
        // move the TXZT border again first.
        if(propntBorderFig != null  && (txztBorderFig != null)){
            if(IntervalConfig.isDrawTXZT == true){

                if(getTXZTRect(drawPanel) == null)
                    return propntBorderFig;

                propntBorderFig.setLeftTopY(getTXZTRect(drawPanel).getRightLowY() + 10f);
                propntBorderFig.adjust();
            }
       }

        // For SC, when a device control border was found earlier, the top goes 10 below that
        // border instead, overriding the TXZT placement.
        if("SC".equals(SystemConfig.getLocalRegion()) && (propntDeviceControltBorderFig != null)){ //四川有保护设备控制边框
            propntBorderFig.setLeftTopY(propntDeviceControltBorderFig.getRightLowY() + 10f);
            propntBorderFig.adjust();
        }

       return propntBorderFig;
    }

    //取保护边框_保护设备控制区域
    private FigRectangle getPropntDeviceControlRect(DrawPanel drawPanel){

        // Finds both the 保护设备控制边界 border and the YFJD border in one scan.
        ArrayList allFigsList = drawPanel.getManager().getAllFigs();
        for(int i=0; i<allFigsList.size(); i++){

           Fig fig = (Fig)allFigsList.get(i);
           FigsRelationship relationship = fig.getFigsRelationship();
           //从关系库中取得属性
           if(relationship != null){

               Object proper = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
               if(proper != null){

                   String property = proper.toString();
                   if(property.equals("保护设备控制边界")){

                       propntDeviceControltBorderFig = (FigRectangle)fig;
                   }

                   if(property.equals("远方就地")){

                     yfjdBorderFig = (FigRectangle)fig;
                   }
               }
           }
        }

        // With isDrawYFJD set, the device control border is placed 10 below the YFJD bottom.
        if(propntDeviceControltBorderFig != null && (yfjdBorderFig != null)){
            if(IntervalConfig.isDrawYFJD == true){

                propntDeviceControltBorderFig.setLeftTopY(getYFJDRect(drawPanel).getRightLowY() + 10f);
                propntDeviceControltBorderFig.adjust();
            }
        }

       return propntDeviceControltBorderFig;
    }

    //取保护边框_QH区域
    private FigRectangle getPropntRectQH(DrawPanel drawPanel){

        // QH draws no YB, TXZT or YFJD areas, so the protection area sits directly under the
        // measurement area.
        ArrayList allFigsList = drawPanel.getManager().getAllFigs();
        for(int i=0; i<allFigsList.size(); i++){

           Fig fig = (Fig)allFigsList.get(i);
           FigsRelationship relationship = fig.getFigsRelationship();
           //从关系库中取得属性
           if(relationship != null){

               Object proper = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
               if(proper != null){

                   String property = proper.toString();
                   if(property.equals("保护边界")){

                       propntBorderFig = (FigRectangle)fig;
                   }
               }
           }
        }

        // The top is set 10 below the measurement bottom; getEquipRect rescans and can move the
        // measurement border itself first.
        if(propntBorderFig!= null && equipBorderFig!= null){

                if(getEquipRect(drawPanel) == null)
                    return propntBorderFig;

                propntBorderFig.setLeftTopY(getEquipRect(drawPanel).getRightLowY() + 10f);
                propntBorderFig.adjust();
       }
       return propntBorderFig;
    }

    /**
     * 弹出生成间隔图对话框
     */
    public static void showCreateDialog(BaseFrame frame, String key){
        // The help button is shown because it acts as select-all; the apply button is hidden.
        UIPlainDialog dialog = new UIPlainDialog(frame, true);
        dialog.addUIPlainDialogContent(new AlternatingCurrent_AutoGenInterval(frame, key, CREATE_MODE));
        dialog.setHelpButtonVisible(true);
        dialog.setApplyButtonVisible(false);
        dialog.setVisible(true);
    }

    /**
     * 弹出修改间隔图对话框
     */
    public static void showEditDialog(BaseFrame frame, String key){
        UIPlainDialog dialog = new UIPlainDialog(frame, true);
        // EDIT_MODE flips the sign rule and makes confirm reopen the existing picture.
        dialog.addUIPlainDialogContent(new AlternatingCurrent_AutoGenInterval(frame, key, EDIT_MODE));
        dialog.setHelpButtonVisible(true);
        dialog.setApplyButtonVisible(false);
        dialog.setVisible(true);
    }

    /**
     * 福建画量测信息:先画母线,再在其下方画开关和变压器
     * @param equipFig  量测边框对象
     * @param drawPanel 绘图面板
     * @param key  间隔ID
     */
    private void drawEquip4FJ(FigRectangle equipFig, DrawPanel drawPanel, String key){

        if(equipFig == null)
            return;

        // Captured before drawEquip4FJBus narrows equipFig to its first cell, so the breaker and
        // transformer row spans the full original width.
        float width = equipFig.getRightLowX() - equipFig.getLeftTopX();   //量测边框原始宽度
        // The bus blocks are drawn first, because the breaker row is placed under equipFig's
        // bottom, which the bus drawing sets.
        drawEquip4FJBus(equipFig, drawPanel);
        drawEquip4FJCBAndSXfmr(equipFig, drawPanel, width);
    }

    //福建画开关和变压器量测,每个设备一个边框,横向平分给定宽度
    private void drawEquip4FJCBAndSXfmr(FigRectangle equipFig, DrawPanel drawPanel, float width){

        // Both queries use the calling frame's picture name, not the interval key, and
        // transformers are appended after breakers. Each entry holds a name at index 0 and, from
        // index 1, Vectors of label and record key.
        Vector breakerVec = SQLAction_jk.getDataFromBreaker(baseFrame.getPictureName());
        Vector transVec = SQLAction_jk.getDataFromTrans(baseFrame.getPictureName());
        for(int i=0; i<transVec.size(); i++){
            breakerVec.add(transVec.get(i));
        }

        float maxLowY = 0;   //各边框下边的最大纵坐标
        if(breakerVec != null){

            // One block per device, in a row starting 10 below the measurement border and
            // initially 40 high. Example: width 600 and three devices give 200-wide cells, with
            // blocks from left to left + 195, from left + 200 to left + 395, and so on.
            FigRectangle[] rects = new FigRectangle[breakerVec.size()];
            float cellWidth = width / breakerVec.size();
            for(int i=0; i<breakerVec.size(); i++){

                rects[i] = PicRobotMethod.create_Rectangle(drawPanel, equipFig.getLeftTopX() + i*cellWidth, equipFig.getRightLowY()+10, equipFig.getLeftTopX() + (i+1)*cellWidth - 5, equipFig.getRightLowY()+50);
                rects[i].setLineWidth(equipFig.getLineWidth());
                rects[i].setColor(equipFig.getOriginalColor());

                FigsRelationship figsRelationship = new FigsRelationship();
                rects[i].setFigsRelationship(figsRelationship);
                Hashtable idHash = new Hashtable();
                // Tags run 量测边界0, 量测边界1 and so on, none equal to 量测边界.
                idHash.put("间隔图模板属性", "量测边界" + i);
                rects[i].getFigsRelationship().setRelationHash(idHash);
                rects[i].redraw();
            }

            FigRectangle firstRect = rects[0];
            // One font metrics object serves all the centered headings.
            FontMetrics fontMetrics = drawPanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN, AutoGenIntervalDefines_jk.getEquipFontSize()));

            SVGExchangeAttribute attr = new SVGExchangeAttribute();
            attr.setStokeColor(firstRect.getOriginalColor());
            attr.setLineWidth(firstRect.getLineWidth());
            attr.setLineStyle(firstRect.getLineStyle());

            for(int i=0; i<breakerVec.size(); i++){

                Vector equipInfo = (Vector)breakerVec.get(i);
                String descr = equipInfo.get(0).toString();
                if(rects[i] == null)
                    return;

                float y = rects[i].getY();
                float x21 = rects[i].getLeftTopX()+10;                          //量测名称列起始位置
                float x31 = rects[i].getLeftTopX()+10 + rects[i].getW()/2*1 +40;  //值列起始坐标
                float y11 = rects[i].getLeftTopY();

                int stringWidth = fontMetrics.stringWidth(descr);
                PicRobotMethod.create_Textbox(drawPanel, rects[i].getLeftTopX() + (rects[i].getW() - stringWidth)/2f, y11+10, descr, AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());

                PicRobot.create_Line(drawPanel, rects[i].getLeftTopX()+2f, rects[i].getLeftTopY()+34, rects[i].getRightLowX(), rects[i].getLeftTopY()+34, attr);

                for(int k=1; k<equipInfo.size(); k++){

                    // Value rows sit at top + 45 + (k − 1)·35, since index 0 holds the name.
                    // Example: top 500 gives 545 and 580.
                    y = y11 + 45 + (k-1)*35;
                    PicRobotMethod.create_Textbox(drawPanel, x21, y, ((Vector)equipInfo.get(k)).get(0).toString(), AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
                    FigDTextbox figTxt = PicRobotMethod.create_DTextbox(drawPanel, x31, y, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());

                    // Bound directly to the key at index 1 of each row.
                    figTxt.setRecordname(new KeyID(((Vector)equipInfo.get(k)).get(1).toString()).getKeyID());
                    figTxt.setDotLength(2);
                }

                // The bottom is the last row + 40, or top + 200 when y is 0, and maxLowY tracks
                // the lowest bottom for the final alignment.
                if(y == 0){
                    rects[i].setRightLowY(rects[i].getLeftTopY() + 200f);
                    if(maxLowY < rects[i].getLeftTopY() + 200f)
                        maxLowY = rects[i].getLeftTopY() + 200f;
                    rects[i].adjust();
                }else{
                    rects[i].setRightLowY(y + 40f);
                    if(maxLowY < y + 40f)
                        maxLowY = y + 40f;
                    rects[i].adjust();
                }
            }

            //各边框下边对齐
            for(int i=1; i<breakerVec.size(); i++){
                // Every block is then set to the same bottom.
                rects[i].setRightLowY(maxLowY);
                rects[i].adjust();
            }
            firstRect.setRightLowY(maxLowY);
            firstRect.adjust();
        }
    }

    //福建画母线量测,量测边框按母线个数横向平分
    private void drawEquip4FJBus(FigRectangle equipFig, DrawPanel drawPanel){

        // Buses for the calling frame's picture, each a Vector with a name at index 0 and
        // label/key rows from index 1.
        Vector busVec = SQLAction_jk.getDataFromBus(baseFrame.getPictureName());
        float maxLowY = 0;   //各边框下边的最大纵坐标
        if(busVec != null){

            FigRectangle[] rects = new FigRectangle[busVec.size()];
            // The border is split into equal cells, and the first cell is the border itself
            // narrowed to cellWidth − 5. Example: left 20, right 620 and two buses give cells of
            // 300, with the border ending at 315 and a new block from 320 to 615.
            float cellWidth = (equipFig.getRightLowX() - equipFig.getLeftTopX()) / busVec.size();

            rects[0] = equipFig;
            rects[0].setRightLowX(equipFig.getLeftTopX() + cellWidth - 5);
            rects[0].adjust();

            for(int i=1; i<busVec.size(); i++){

                // New blocks copy the border's top, bottom, line width and color.
                rects[i] = PicRobotMethod.create_Rectangle(drawPanel, equipFig.getLeftTopX() + i*cellWidth, equipFig.getLeftTopY(), equipFig.getLeftTopX() + (i+1)*cellWidth - 5, equipFig.getRightLowY());
                rects[i].setLineWidth(equipFig.getLineWidth());
                rects[i].setColor(equipFig.getOriginalColor());

                FigsRelationship figsRelationship = new FigsRelationship();
                rects[i].setFigsRelationship(figsRelationship);
                Hashtable idHash = new Hashtable();
                idHash.put("间隔图模板属性", "量测边界" + i);
                rects[i].getFigsRelationship().setRelationHash(idHash);
                rects[i].redraw();
            }

            FontMetrics fontMetrics = drawPanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN, AutoGenIntervalDefines_jk.getEquipFontSize()));

            SVGExchangeAttribute attr = new SVGExchangeAttribute();
            attr.setStokeColor(equipFig.getOriginalColor());
            attr.setLineWidth(equipFig.getLineWidth());
            attr.setLineStyle(equipFig.getLineStyle());

            // Same heading, separator and row layout as the breaker blocks.
            for(int i=0; i<busVec.size(); i++){

                Vector busInfo = (Vector)busVec.get(i);
                String descr = busInfo.get(0).toString();
                if(rects[i] == null)
                    return;

                float y = rects[i].getY();
                float x21 = rects[i].getLeftTopX()+10;                          //量测名称列起始位置
                float x31 = rects[i].getLeftTopX()+10 + rects[i].getW()/2*1 +40;  //值列起始坐标
                float y11 = rects[i].getLeftTopY();

                int stringWidth = fontMetrics.stringWidth(descr);
                PicRobotMethod.create_Textbox(drawPanel, rects[i].getLeftTopX() + (rects[i].getW() - stringWidth)/2f, y11+10, descr, AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());

                PicRobot.create_Line(drawPanel, rects[i].getLeftTopX()+2f, rects[i].getLeftTopY()+34, rects[i].getRightLowX(), rects[i].getLeftTopY()+34, attr);

                for(int k=1; k<busInfo.size(); k++){

                    y = y11 + 45 + (k-1)*35;
                    PicRobotMethod.create_Textbox(drawPanel, x21, y, ((Vector)busInfo.get(k)).get(0).toString(), AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
                    FigDTextbox figTxt = PicRobotMethod.create_DTextbox(drawPanel, x31, y, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());

                    figTxt.setRecordname(new KeyID(((Vector)busInfo.get(k)).get(1).toString()).getKeyID());
                    figTxt.setDotLength(2);
                }

                if(y == 0){
                    rects[i].setRightLowY(rects[i].getLeftTopY() + 200f);
                    if(maxLowY < rects[i].getLeftTopY() + 200f)
                        maxLowY = rects[i].getLeftTopY() + 200f;
                    rects[i].adjust();
                }else{
                    rects[i].setRightLowY(y + 40f);
                    if(maxLowY < y + 40f)
                        maxLowY = y + 40f;
                    rects[i].adjust();
                }
            }

            //各边框下边对齐
            for(int i=0; i<busVec.size(); i++){
                // Every block, the original border included, gets the lowest bottom found;
                // drawEquip4FJCBAndSXfmr then reads it through equipFig.
                rects[i].setRightLowY(maxLowY);
                rects[i].adjust();
            }
        }
    }
}
