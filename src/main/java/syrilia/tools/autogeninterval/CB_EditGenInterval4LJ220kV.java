/*
 * Lists the bay-type figures of the open drawing as rows in a checkbox table, then, for every
 * checked row, builds and saves two interval pictures in a second, off-screen frame. initData
 * reads the names of existing interval pictures, and getIntervalTableModel uses them to flag each
 * row as allowed ("0") or locked ("1") for the current mode. On confirm, a worker thread opens the
 * template or the existing picture into SyriLia.newBaseFrame through openIntervalTemplet. It
 * prunes the picture with delefig, lets IntervalConfig draw each section, and stacks the section
 * borders with the get…Rect helpers, then saves. It then opens the matching "-2" picture, prunes
 * it with deleAllPropnt, redraws its protection area and saves that too. The border fields, txfigs
 * and rectanglejgtY carry layout state between these steps, so the steps must run in the order
 * confirmActionProformed uses.
 */
package syrilia.tools.autogeninterval;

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
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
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
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigIcon;
import syrilia.fig.FigRectangle;
import syrilia.filemanager.FileType;
import syrilia.networktopology.TopologyMethod;
import syrilia.picture.BaseFrame;
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.mode.GroupSelectMode;
import syrilia.picture.interaction.mode.Mode;
import syrilia.tools.autogeninterval.action.SQLAction_jk;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.util.FileInfo;

import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconType;

/**
 * Dialog content panel created by showCreateDialog or showEditDialog; its mode fixes which rows
 * can be checked and which file the worker opens for each row.
 */
public class CB_EditGenInterval4LJ220kV extends UIPlainDialogPanel{
    
    /**
     * Created lazily by getIntervalScrollPane and assigned before the table is built, because
     * getIntervalTable reads this pane's background colour.
     */
    private JScrollPane intervalScrollPane = null;
    private JTable intervalTable = null;
    /**
     * Column layout: 0 holds a TableBean, 1 the check Boolean, 2 the normalised code, 3 the
     * description, 4 the picture file name and 5 the status flag "0" or "1".
     */
    private DefaultTableModel intervalTableModel = null;
    private BaseFrame baseFrame = null;
    /**
     * 记录所有存在的间隔图
     */
    private Vector allPictrue;
    private String currentEqui = null;

    /**
     * 创建新图
     */
    private static int CREATE_MODE = 1;
    /**
     * 修改图
     */
    private static int EDIT_MODE   = 2;
    /**
     * 创建或修改标志位
     */
    private int mode;
    /**
     * 存放保护边框
     */
    private FigRectangle propntBorderFig = null;
    /**
     * 存放第二张间隔图的保护边框
     */
    private FigRectangle propntBorderFig2 = null;
    /**
     * 存放压板边框
     */
    private FigRectangle ybBorderFig = null;
    /**
     * 存放通信状态边框
     */
    private FigRectangle txztBorderFig = null;
    /**
     * 存放就地状态边框
     */
    private FigRectangle yfjdBorderFig = null;
    /**
     * 存放主要边框 
     */
    private FigRectangle picBorderFig = null;
    /**
     * 存放量测边框
     */
    private FigRectangle equipBorderFig = null;
    /**
     * 记录模板中间隔图边框的上边Y坐标
     */
    private float rectanglejgtY = 0;
    /**
     * 记录模板图两个边框中的框内图形
     */
    private ArrayList txfigs = new ArrayList();
    
    private HashMap<String, Fig> figMap = new HashMap<String, Fig>();
    private HashMap<String, Fig> lineMap = new HashMap<String, Fig>();
    
    /**
     * Incremented by the worker thread once per checked row; confirmActionProformed tests its
     * parity.
     */
    int j = 0;
    
    /**
     * initData must run before initUI, because initUI builds the table model, which checks every
     * picture name against allPictrue; baseFrame must already be set because the model reads that
     * frame's figures.
     */
    public CB_EditGenInterval4LJ220kV(BaseFrame baseFrame, int mode) {
        super();
        this.baseFrame = baseFrame;
        this.mode = mode;
        initData();
        initUI();
    }

    /**
     * 读取已存在的间隔图文件列表
     */
    private void initData(){
        // Assigned before the call so that a caught service failure leaves an empty list, and
        // every contains check in getIntervalTableModel then reports the picture as missing.
        allPictrue = new Vector();
        try {
            // Lists file names under the local region's interval display directory. On any of the
            // caught service failures, the error is only printed and allPictrue stays empty.
            allPictrue = FileServ.listFileName(DomainManager.getLocalDomain(), "data/graph/" + SystemConfig.getLocalRegion() + "/display/interval", false);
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
    
    /**
     * 初始化Dialog界面
     */
    private void initUI(){
        // With a null layout, children are placed only by their own bounds, which is why the
        // scroll pane sets an explicit rectangle.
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
    
    private JScrollPane getIntervalScrollPane(){
        if(intervalScrollPane == null){
            intervalScrollPane = new JScrollPane();
            // The pane fills almost the whole 707 x 459 panel, starting 47 units down.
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
     * Builds the table once. Columns 0, 2 and 5 get width 0, so the bean, the code and the status
     * stay in the model without being shown; the visible widths 50 + 300 + 345 = 695 fit inside
     * the 700-wide pane.
     */
    private JTable getIntervalTable() {
        if (intervalTable == null) {
            intervalTable = new JTable(getIntervalTableModel());
            intervalTable.setRowHeight(20);
            // With auto-resize off, the fixed widths are kept instead of being spread over the
            // viewport, so the zero-width columns stay hidden.
            intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            intervalTable.getColumnModel().getColumn(0).setMaxWidth(0);
            intervalTable.getColumnModel().getColumn(0).setMinWidth(0);
            intervalTable.getColumnModel().getColumn(0).setPreferredWidth(0);
            intervalTable.getColumnModel().getColumn(1).setPreferredWidth(50);
            intervalTable.getColumnModel().getColumn(2).setMaxWidth(0);
            intervalTable.getColumnModel().getColumn(2).setMinWidth(0);
            intervalTable.getColumnModel().getColumn(2).setPreferredWidth(0);
            intervalTable.getColumnModel().getColumn(3).setPreferredWidth(300);
            intervalTable.getColumnModel().getColumn(4).setPreferredWidth(345);
            intervalTable.getColumnModel().getColumn(5).setMaxWidth(0);
            intervalTable.getColumnModel().getColumn(5).setMinWidth(0);
            intervalTable.getColumnModel().getColumn(5).setPreferredWidth(0);
            intervalTable.setRowSelectionAllowed(true);
            intervalTable.setColumnSelectionAllowed(false);
            // intervalScrollPane is non-null here, because getIntervalScrollPane assigns it before
            // calling this method.
            IntervalCellRender render = new IntervalCellRender(intervalScrollPane.getBackground());
            
            BooleanRenderer br = new BooleanRenderer(intervalScrollPane.getBackground());
            // Column 1 shows the check Boolean as a centred checkbox tinted by the row status.
            intervalTable.getColumnModel().getColumn(1).setCellRenderer(br);
            // Columns 2 through 5 share one text renderer; column 0 keeps the table's default
            // renderer but has zero width.
            for (int i = 2; i < intervalTable.getColumnCount(); i++) {
                intervalTable.getColumnModel().getColumn(i).setCellRenderer(render);
            }
        }
        return intervalTable;
    }

    /**
     * 获取Table Model
     */
    @SuppressWarnings("unchecked")
	private DefaultTableModel getIntervalTableModel(){
        // Built once and then cached. key, fid and table are parallel lists filled in step, so
        // index i always describes the same figure. When some figures are selected, only those are
        // scanned, and bays are opened up into their icons. Otherwise every figure on the layers
        // is scanned, and bays are not opened up.
        if(intervalTableModel == null){
            Vector data = new Vector();
            Vector columnName = null;
            int kv = 0;
            /**
             * 存储keyId
             */
            ArrayList key = new ArrayList();
            /**
             * 存储fid
             */
            ArrayList fid = new ArrayList();
            /**
             * 存储表名
             */
            ArrayList table = new ArrayList();
            ArrayList figList = baseFrame.getDrawPanel().getManager().getSelectedFigs();
            // A non-empty selection limits the rows to what the user selected; with nothing
            // selected, the whole drawing is used.
            if(figList.size() >0){
                for(int i = 0; i < figList.size(); i++){
                    Fig tempFig = (Fig) figList.get(i);
                    // For a bay, only the icons inside it are examined; the bay figure itself adds
                    // no row.
                    if(tempFig instanceof FigBay){
                        FigBay bay = (FigBay) tempFig;
                        ArrayList bayFigs = bay.getBayFigs();
                        for(int a = 0; a < bayFigs.size(); a++){
                            Fig figsInBay = (Fig) bayFigs.get(a);
                            if(figsInBay instanceof FigIcon){
                                FigIcon fi = (FigIcon) figsInBay;
                                IconType it = fi.getIconType();
                                if(it.getTableNames().size() > 0){
                                    // With several table names and several keys, the key is taken
                                    // at the position of the first bay-type table name. For
                                    // example, names ["500","412"] with keys [k0,k1] give index 1,
                                    // so k1 and "412" are recorded; with no match, the icon is
                                    // skipped.
                                    if(it.getTableNames().size() > 1 && fi.getKeysList().size() > 1){
                                        int bayIndex  = isBay(it.getTableNames());
                                        if(bayIndex != -1){
                                            fid.add(fi.getId());
                                            key.add(fi.getKeysList().get(bayIndex));
                                            table.add(it.getTableNames().get(bayIndex).toString());
                                        }
                                    }else{
                                        if(isBay(fi.getId())){
                                            fid.add(fi.getId());
                                            key.add(changeId(getKeyValue(fi.getId())));
                                            table.add(it.getTableNames().get(0).toString());
                                        }
                                    }
                                } 
                            }
                        }
                    }else if(tempFig instanceof FigIcon){
                        FigIcon fi = (FigIcon) tempFig;
                        IconType it = fi.getIconType();
                        if(it.getTableNames().size() > 0){
                            if(it.getTableNames().size() > 1 && fi.getKeysList().size() > 1){
                                int bayIndex  = isBay(it.getTableNames());
                                if(bayIndex != -1){
                                    fid.add(fi.getId());
                                    key.add(fi.getKeysList().get(bayIndex));
                                    table.add(it.getTableNames().get(bayIndex).toString());
                                }
                            }else{
                                if(isBay(fi.getId())){
                                    fid.add(fi.getId());
                                    key.add(changeId(getKeyValue(fi.getId())));
                                    table.add(it.getTableNames().get(0).toString());
                                }
                            }
                            
                        }
                    }else if(tempFig instanceof FigCircuitryEnd){
                        FigCircuitryEnd fce = (FigCircuitryEnd) tempFig;
                        KeyID kid = new KeyID(getKeyValue(fce.getId()));
                        kid = kid.deriveID(null);
                        if(kid.getTableID() == 415){
                            fid.add(fce.getId());
                            key.add(changeId(getKeyValue(fce.getId())));
                            table.add(String.valueOf(kid.getTableID()));
                        }
                    }else if(tempFig instanceof FigBusLine){
                        // Bus lines are considered only when IntervalConfig.isBusDrawPic is set,
                        // and only those whose derived table ID is 410.
                        if(IntervalConfig.isBusDrawPic){
                            FigBusLine fbl = (FigBusLine) tempFig;
                            KeyID kid = new KeyID(getKeyValue(fbl.getId()));
                            kid = kid.deriveID(null);
                            if(kid.getTableID() == 410){
                                fid.add(fbl.getId());
                                key.add(changeId(getKeyValue(fbl.getId())));
                                table.add(String.valueOf(kid.getTableID()));
                            }
                        }
                    }
                }
            }else{
                // getAllFigs(false) is the same layer-manager call that getRealFig and
                // getKeyValue-based lookups use on the user's drawing.
                ArrayList allFigs = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
                for(int i = 0; i < allFigs.size();i++){
                    Fig tempFig = (Fig) allFigs.get(i);
                    if(tempFig instanceof FigIcon){
                        FigIcon fi = (FigIcon) tempFig;
                        IconType it = fi.getIconType();
                        if(it.getTableNames().size() > 0){
                            if(it.getTableNames().size() > 1 && fi.getKeysList().size() > 1){
                                int bayIndex  = isBay(it.getTableNames());
                                if(bayIndex != -1){
                                    fid.add(fi.getId());
                                    key.add(fi.getKeysList().get(bayIndex));
                                    table.add(it.getTableNames().get(bayIndex).toString());
                                }
                            }else{
                                if(isBay(fi.getId())){
                                    fid.add(fi.getId());
                                    key.add(changeId(getKeyValue(fi.getId())));
                                    table.add(it.getTableNames().get(0).toString());
                                }
                            }
                            
                        }
                    }else if(tempFig instanceof FigCircuitryEnd){
                        FigCircuitryEnd fce = (FigCircuitryEnd) tempFig;
                        KeyID kid = new KeyID(getKeyValue(fce.getId()));
                        kid = kid.deriveID(null);
                        if(kid.getTableID() == 415){
                            fid.add(fce.getId());
                            key.add(changeId(getKeyValue(fce.getId())));
                            table.add(String.valueOf(kid.getTableID()));
                        }
                    }else if(tempFig instanceof FigBusLine){
                        if(IntervalConfig.isBusDrawPic){
                            FigBusLine fbl = (FigBusLine) tempFig;
                            KeyID kid = new KeyID(getKeyValue(fbl.getId()));
                            kid = kid.deriveID(null);
                            if(kid.getTableID() == 410){
                                fid.add(fbl.getId());
                                key.add(changeId(getKeyValue(fbl.getId())));
                                table.add(String.valueOf(kid.getTableID()));
                            }
                        }
                    }
                }
            }
            
            String pictureName = baseFrame.getPictureName();
            for(int i = 0; i < key.size(); i++){
                // Keys and figure IDs must be numeric strings; a non-numeric key throws
                // NumberFormatException out of this method and so out of the constructor.
                long tempKey = Long.parseLong(key.get(i).toString());
                long tempFid = Long.parseLong(fid.get(i).toString());
                String tableName = (String) table.get(i);
                String tempCode = SQLAction_jk.queryCodeByKeyValue(tempKey + "");
                String tempDescr = SQLAction_jk.queryDescrByKeyValue(tempKey + "");
                // Rows whose code or description comes back empty are dropped, with the key
                // printed to the console.
                if(tempCode.equals("") || tempDescr.equals("")){
                    System.out.println("表名或者描述为空，key===" + tempKey);
                    continue;
                }
                Vector rowData = new Vector();
                String status = "0";
                // The code is normalised into a file-name part: every '/' is removed, then only
                // the first '.' is removed. For example, "a/b.c.d" becomes "ab.c.d" and then
                // "abc.d".
                tempCode = tempCode.replaceAll("/", "");
                int a = tempCode.indexOf('.');
                if(a != -1){
                    tempCode = tempCode.substring(0,a)+tempCode.substring(a+1);
                }
                // For region "R" and code "L12A", the name is "R.L12A" followed by the interval
                // picture type's text; this exact string is looked up in allPictrue.
                String intervalName = SystemConfig.getLocalRegion() + "." + tempCode + FileType.INTERVAL_PIC_TYPE.toString();
                // Status "1" locks a row. In create mode, rows whose picture already exists are
                // locked; in edit mode, rows whose picture does not exist yet are locked. Locked
                // rows are tinted, cannot be edited, and are skipped by select-all.
                if(mode == CREATE_MODE){
                    if(allPictrue.contains(intervalName)){
                        status = "1";
                    }
                }else if(mode == EDIT_MODE){
                    if(allPictrue.contains(intervalName)){
                        status = "0";
                    }else{
                        status = "1";
                    }
                }
                
                // The bean in column 0 carries the figure ID, key and table for the worker thread,
                // which reads them back through getValueAt(k,0).
                TableBean tb = new TableBean();
                tb.id = tempFid; 
                tb.key = tempKey;
                tb.table = tableName;
                tb.picture = intervalName;
                tb.sign = status;
                rowData.add(tb);
                rowData.add(new Boolean(false));
                rowData.add(tempCode);
                rowData.add(tempDescr);
                rowData.add(intervalName);
                rowData.add(status);
                // Vector.equals compares row cells one by one and uses TableBean.equals for column
                // 0, which ignores id and key. Two figures that yield the same table, code,
                // description, picture and status therefore collapse into one row, and the first
                // one is kept.
                if(!data.contains(rowData)){
                    data.add(rowData);
                }
            }
            // Six column names to match the six cells of each row; only the last four carry text
            // headers.
            columnName = new Vector();
            columnName.add(" ");
            columnName.add(" ");
            columnName.add("设备ID");
            columnName.add("设备描述");
            columnName.add("间隔图名称");
            columnName.add("标注");
            // The subclass makes column classes follow row 0's values and enforces the
            // status-based editability.
            intervalTableModel = new IntervalTableModel();
            intervalTableModel.setDataVector(data, columnName);
        }
        return intervalTableModel;
    }
   
    /**
     * Returns the input unchanged unless SQLAction_jk.IS_WITH_BAY_ID is set; in that case the key
     * is first normalised with deriveID(null), and the value returned is what getBayId gives for
     * it.
     */
    private String changeId(String id){
        KeyID kid = new KeyID(id);
        kid = kid.deriveID(null);
        if(SQLAction_jk.IS_WITH_BAY_ID){
            return SQLAction_jk.getBayId(kid.getKeyID());
        }
        return id;
    }
    
    /**
     * Returns the index of the first entry whose text is "407", "412" or "419", or -1 when there
     * is none; for ["415","419"], the result is 1.
     */
    private int isBay(ArrayList list){
        for(int i = 0; i < list.size();i++){
            if(list.get(i).toString().equals("407") || list.get(i).toString().equals("412") || list.get(i).toString().equals("419")){
                return i;
            }
        }
        return -1;
    }
    
    /**
     * Same three table IDs, but checked against the derived key of the figure's database linkage,
     * as returned by getKeyValue.
     */
    private boolean isBay(long id){
        KeyID kid = new KeyID(getKeyValue(id));
        kid = kid.deriveID(null);
        if(kid.getTableID() == 407 || kid.getTableID() == 412 || kid.getTableID() == 419){
            return true;
        }else{
            return false;
        }
    }
    
    public String getTitle() {
        if(mode == EDIT_MODE){
            return "修改间隔图";
        }
        return "自动生成间隔图";
    }

    public String getTitlePanelTitle() {
        return "批量或者单独生成厂站间隔图";
    }
    
    public String getTitlePanelContent() {
        return "请在需生成的间隔图上打勾";
    }

    /**
     * The help button is used as a select-all button; see helpActionProformed.
     */
    public String getHelpButtonText() {
        return "全选";
    }
    
    /**
     * The heavy work runs on a new thread because openIntervalTemplet calls
     * SwingUtilities.invokeAndWait, which may not be called from the event dispatch thread. The
     * thread is started through invokeLater, so it begins only after the current event has been
     * handled.
     */
    public void confirmActionProformed(ActionEvent oper){
        super.confirmActionProformed(oper);
        this.currentEqui = null;
        final Thread thread = new Thread(new Runnable(){
            private int k;
            public void run(){
                // Set for the whole batch and cleared after the row loop. Each row runs inside its
                // own try, so a failing row neither stops the batch nor skips the reset.
                TopologyMethod.sampleSave = true;
                // The template is used only in create mode; in edit mode, each row reopens its own
                // existing picture.
                FileInfo sourceInfo = new FileInfo(AutoGenIntervalDefines_jk.getcbIntervalTempletPath());
                for(int k = 0; k < intervalTableModel.getRowCount(); k++){
                    try {
                        TableBean bean = (TableBean)intervalTableModel.getValueAt(k,0);
                        // Column 1 holds the Boolean set by the checkbox or by select-all;
                        // unchecked rows are skipped entirely.
                        boolean createSign = (Boolean) intervalTableModel.getValueAt(k, 1);
                        if(createSign){
                            j++;
                            String pictureName = intervalTableModel.getValueAt(k , 4).toString();
                            FileInfo fi =  new FileInfo(pictureName);
                            // In create mode the template is opened in the hidden frame, otherwise
                            // the picture named in column 4. delefig
                            // then prunes it down to borders, legends, and the figures inside the
                            // main border and, if kept, the measurement border.
                            openIntervalTemplet(mode == CREATE_MODE ? sourceInfo : fi);
                            // Read after openIntervalTemplet has waited for the open on the event
                            // thread, so it refers to the picture just loaded.
                            DrawPanel dp = SyriLia.newBaseFrame.getDrawPanel();
                            delefig();
                            try{
                                // Each drawing step has its own try, so a failure in one section
                                // still lets the later sections, the layout and the save go ahead.
                                IntervalConfig.drawTitle(dp, bean.key+ "");
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                            try{
                                // The order YB, then TXZT, then YFJD matters: getTXZTRect places
                                // its border under the YB border, and getPropntRect later places
                                // the protection border under the YFJD border.
                                if(IntervalConfig.isDrawYB){
                                    IntervalConfig.drawYB(getYBRect(dp), dp, bean.key+ "");
                                }
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                            try{
                                if(IntervalConfig.isDrawTXZT){
                                    IntervalConfig.drawTXZT(getTXZTRect(dp),dp,bean.key+ "");
                                }
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                            try{
                                if(IntervalConfig.isDrawYFJD){
                                    IntervalConfig.drawYFJD(getYFJDRect(dp),dp,bean.key+ "");
                                }
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                            
                            ArrayList listFig = dp.getManager().getAllFigs();
                            for(int i = 0; i < listFig.size(); i++){
                            	Fig fig = (Fig) listFig.get(i);
                            	if(fig.getFigsRelationship() != null){
                                    Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                                    if(obj != null && obj.toString().equals("间隔图边界")){
                                        picBorderFig = (FigRectangle) fig;
                                    }
                            	}
                            }
                            
                            // For example, if the TXZT border ends at Y 140, the main border's top
                            // moves to 150; txztBorderFig was set by getTXZTRect in the step
                            // above.
                            if(IntervalConfig.isDrawTXZT){
                                picBorderFig.setLeftTopY(txztBorderFig.getRightLowY() + 10);
                                picBorderFig.adjust();
                            }
                            // The figures delefig kept inside the main border are moved by the
                            // same amount as its top. For example, a template top of 120 and a new
                            // top of 150 shift each figure down by 30.
                            float dytX = picBorderFig.getLeftTopY()-rectanglejgtY;
                            for(int i = 0; i < txfigs.size(); i++){
                            	Fig fig = (Fig) txfigs.get(i);
                            	
                            	fig.move(0, dytX);
                            	// Observers registered on a figure are told that it moved, before
                            	// the figure recomputes its own shape.
                            	if(fig.getInformer() != null){
                            		fig.getInformer().notifyObservers("move");
                            	}
                                fig.adjust();
                            }
                            // When measurements are not redrawn, delefig has already kept the
                            // template's measurement figures and border, and they were shifted
                            // above. The bay-ID variant is chosen under the same flag that
                            // changeId uses.
                            if(IntervalConfig.isReDrawMeasure){
                                try{
                                	if(SQLAction_jk.IS_WITH_BAY_ID){
                                		IntervalConfig.drawEquipForBay(getEquipRect(dp), dp, bean.table, bean.key+ "",bean.id + "");
                                	}else{
                                		IntervalConfig.drawEquip(getEquipRect(dp), dp, bean.table, bean.key+ "",bean.id + "");
                                	}
                                }catch(Exception e){
                                    e.printStackTrace();
                                }
                            }
                            try{
                                IntervalConfig.drawPropnt(getPropntRect(dp), dp, bean.key+ "", 3);
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                            // Runs after every section is drawn, so the three bottoms are
                            // equalised to their final largest value.
                            adjustBorderFig(equipBorderFig, picBorderFig, propntBorderFig);
                            // The panel is at least 945 high and otherwise reaches 10 below the
                            // protection border. A bottom of 800 gives 945; a bottom of 1000 gives
                            // 1010.
                            if(propntBorderFig.getRightLowY() + 10 <945){
                                dp.getFileProperty().setDrawPanelHeight(945);
                            }else{
                                dp.getFileProperty().setDrawPanelHeight(propntBorderFig.getRightLowY() + 10);
                            }
                            // The preferred size is copied from the file properties so that the
                            // panel matches the height just stored.
                            dp.setPreferredSize(new Dimension((int) dp.getFileProperty().getDrawPanelWidth(), (int) dp.getFileProperty().getDrawPanelHeight()));
                            try {
                                String newPic = intervalTableModel.getValueAt(k , 4).toString();
                                FileInfo newFIleInfo = new FileInfo(newPic);
                                // The picture is saved under the name in column 4, with the local
                                // host name passed to the save.
                                boolean result = SaveOpenMethod.save(dp, newFIleInfo, InetAddress.getLocalHost().getHostName());
                                System.out.println("保存文件返回结果 ："+result+newFIleInfo.getFileName());
                            } catch (UnknownHostException e) {
                                e.printStackTrace();
                            }
                            
                            
                            // The second picture's name is built from the code column with "-2"
                            // appended. For region "R" and code "L12A", it is "R.L12A-2" followed
                            // by the picture type's text. It is opened directly, without the
                            // template.
                            String pic = SystemConfig.getLocalRegion()+"."+intervalTableModel.getValueAt(k , 2).toString() + "-"+2+FileType.INTERVAL_PIC_TYPE.toString();
                            FileInfo fi1 =  new FileInfo(pic);
                            openIntervalTemplet(fi1);
                            DrawPanel dp1 = SyriLia.newBaseFrame.getDrawPanel();
                            // Everything except the protection border and three legend figures is
                            // removed, so drawPropnt4LJ draws into an otherwise empty border.
                            deleAllPropnt();
                            try{
                                IntervalConfig.drawTitle(dp1, bean.key+ "");
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                            try{
                                IntervalConfig.drawPropnt4LJ(getPropntRect2(dp1), dp1, bean.key+ "");
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                            // Same minimum height of 945 as the first picture, measured from the
                            // second picture's protection border.
                            if(propntBorderFig2.getRightLowY() + 10 <945){
                                dp1.getFileProperty().setDrawPanelHeight(945);
                            }else{
                                dp1.getFileProperty().setDrawPanelHeight(propntBorderFig2.getRightLowY() + 10);
                            }
                            dp1.setPreferredSize(new Dimension((int) dp1.getFileProperty().getDrawPanelWidth(), (int) dp1.getFileProperty().getDrawPanelHeight()));
                            try {
                                boolean result = SaveOpenMethod.save(dp1, fi1, InetAddress.getLocalHost().getHostName());
                                System.out.println("保存文件返回结果 ："+result+fi1.getFileName());
                            } catch (UnknownHostException e) {
                                e.printStackTrace();
                            }
                        // Queued once for each checked row: the user's own picture is closed and
                        // reopened with its name, type, graphics configuration and view kind
                        // captured first, so that it shows the newly saved pictures.
                        SwingUtilities.invokeLater(new Runnable(){
                            public void run(){
                                FileInfo newfi = new FileInfo(baseFrame.getPictureName());
                                String fileType = baseFrame.getFileType();
                                GraphicsConfiguration gc = baseFrame.getGraphicsConfiguration();
                                String distOrBay = baseFrame.getDisOrBay();
                                baseFrame.closeCurrentPicture();
                                baseFrame.openPerform(newfi, fileType, gc, distOrBay);
                                System.out.println(newfi + " " + fileType);
                            }
                        });
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            // Queued after every reopen task, and invokeLater runs tasks in order. The off-screen
            // frame is closed, removed from SyriLia's window list and set to null, so the next
            // openIntervalTemplet builds a fresh one.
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
            // Reset on the worker thread itself, so it may happen before the queued close and
            // message tasks have run.
            TopologyMethod.sampleSave = false;
            SwingUtilities.invokeLater(new Runnable(){
                public void run(){
                    JOptionPane.showMessageDialog(null, "间隔图生成完毕...");
                }
            });
            
        }
        });
        SwingUtilities.invokeLater(new Runnable(){
            public void run(){
                thread.start();
            }
        });
        
        /**
         * j为偶数时暂停500毫秒
         */
        if(j%2 == 0){
        	try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
        }
    }
    
    /**
     * 调整三个边框的长度方法
     * @param equip
     * @param pic
     * @param propnt
     */
    private void adjustBorderFig(FigRectangle equip, FigRectangle pic, FigRectangle propnt){
    	if(equip.getRightLowY() >= pic.getRightLowY()){
    		if(propnt.getRightLowY() >= equip.getRightLowY()){
    			equip.setRightLowY(propnt.getRightLowY());
    			pic.setRightLowY(propnt.getRightLowY());
    			equip.adjust();
    			pic.adjust();
    			propnt.adjust();
    		}else{
    			propnt.setRightLowY(equip.getRightLowY());
    			pic.setRightLowY(equip.getRightLowY());
    			equip.adjust();
    			pic.adjust();
    			propnt.adjust();
    		}
    	}else{
    		if(propnt.getRightLowY() >= pic.getRightLowY()){
    			equip.setRightLowY(propnt.getRightLowY());
    			pic.setRightLowY(propnt.getRightLowY());
    			equip.adjust();
    			pic.adjust();
    			propnt.adjust();
    		}else{
    			propnt.setRightLowY(pic.getRightLowY());
    			equip.setRightLowY(pic.getRightLowY());
    			equip.adjust();
    			pic.adjust();
    			propnt.adjust();
    		}
    	}
    }
    
    /**
     * 获取设备类型方法
     * @param tempFigs
     * @return
     */
    private List<Integer> getEquipType(ArrayList<Fig> tempFigs){
        List <Integer> result = new ArrayList<Integer>();
        if(tempFigs != null){
            for(int a = 0; a < tempFigs.size(); a++){
                Fig figItem = tempFigs.get(a);
                KeyID fieldKey = new KeyID(getKeyValue(figItem.getId()));
                fieldKey = fieldKey.deriveID(null);
                if(fieldKey.getTableID() == 415){
                    result.add(new Integer(415));
                }else if(fieldKey.getTableID() == 412){
                    result.add(new Integer(412));
                }else if(fieldKey.getTableID() == 417){
                    result.add(new Integer(412));
                }else if(fieldKey.getTableID() == 419){
                    result.add(new Integer(412));
                }else if(fieldKey.getTableID() == 419){
                    result.add(new Integer(412));
                }else if(fieldKey.getTableID() == 410){
                    result.add(new Integer(410));
                }
            }
        }
        return result;
    }
    
    /**
     * Starts a Swing Timer with a 500 ms delay whose listener does nothing.
     */
    private synchronized void timeDelay(){
        Timer timer = new Timer(500, new ActionListener(){
            public void actionPerformed(ActionEvent e){
                
            }
        });
        timer.start();
    }
    
    /**
     * Shared by every row through the static SyriLia.newBaseFrame: the frame is built on first
     * use, and any picture already in it is closed before info is opened. Each step waits on the
     * event thread, so this must be called from another thread.
     */
    public static void openIntervalTemplet(final FileInfo info){
        if(SyriLia.newBaseFrame == null){
            try {
                SwingUtilities.invokeAndWait(new Runnable(){
                    public void run(){
                        SyriLia.newBaseFrame = new BaseFrame(null);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Marks the new frame as a template frame before it is shown.
            SyriLia.newBaseFrame.setIntervalTemplet(true);
            Dimension screenSize = StartApplication.getCurrentScreenSize();
            Dimension frameSize = SyriLia.newBaseFrame.getSize();
            // The frame size is clamped to the screen before centring. For example, a 1200 x 900
            // frame on a 1024 x 768 screen is treated as 1024 x 768 and centred at (0,0).
            if (frameSize.height > screenSize.height) {
                frameSize.height = screenSize.height;
            }
            if (frameSize.width > screenSize.width) {
                frameSize.width = screenSize.width;
            }
            SyriLia.newBaseFrame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
            // Overrides the centred position and puts the frame far off-screen, so it can be shown
            // and drawn without the user seeing it.
            SyriLia.newBaseFrame.setLocation(-10000, -1000);
            try {
                SwingUtilities.invokeAndWait(new Runnable(){
                    public void run(){
                        SyriLia.newBaseFrame.show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only one picture is kept open in the off-screen frame, so the previous row's picture is
        // closed first.
        if(SyriLia.newBaseFrame.getDrawPanel() != null){
            try {
                 SwingUtilities.invokeAndWait(new Runnable(){
                    public void run(){
                        SyriLia.newBaseFrame.closeCurrentPicture();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        try {
             SwingUtilities.invokeAndWait(new Runnable(){
                public void run(){
                    // The file's subset name is passed as its file type, and the picture is opened
                    // in "dis" view.
                    SyriLia.newBaseFrame.openPerform(info, info.getSubSetName(), SyriLia.newBaseFrame.getGraphicsConfiguration(), "dis");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return;
    }
    
    public void cancelActionProformed(ActionEvent oper){
        super.cancelActionProformed(oper);
    }
    
    /**
     * Checks every unlocked row (status "0") and leaves locked rows and any rows already checked
     * as they are; it never clears a check.
     */
    public void helpActionProformed(ActionEvent oper){
        for(int i = 0; i< this.getIntervalTableModel().getRowCount(); i++){
            if((this.getIntervalTableModel().getValueAt(i,5)).toString().equals("0")){
               this.getIntervalTableModel().setValueAt(new Boolean(true),i,1);
            }
        }
        this.getIntervalTable().repaint();
    }

    /**
     * Searches the user's drawing, not the off-screen frame, and returns the first figure with the
     * given ID, or null when none matches.
     */
    private Fig getRealFig(long fid){
        Fig figs = null;
        ArrayList allFigs = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
        for(int i = 0; i < allFigs.size(); i++){
            Fig tempFig = (Fig)allFigs.get(i); 
            if(tempFig.getId() == fid){
                figs = tempFig;
                break;
            }
        }
        return figs;
    }
    
    /**
     * Falls back to the figure ID as text. When the figure has a database linkage with at least
     * one record, the key is built instead from the first record's table ID, its first field's ID
     * and its record ID. For example, figure 123 with no linkage gives "123".
     */
    public String getKeyValue(long fid){
        String key = fid+"";
        DBlinkage linkage = baseFrame.getDrawPanel().getManager().getLayManager().getDBLinkage(fid);
        if(linkage != null){
            Vector fieldVector = linkage.getDBRecordlinkageList();
            if(fieldVector.size()>0){
                DBRecordlinkage record = (DBRecordlinkage)fieldVector.get(0);
                // Only the first field is used; a record with no fields leaves the fallback key in
                // place.
                for(Iterator it = record.getDbFieldLinkage().iterator(); it.hasNext();){
                    DBfieldlinkage fLink = (DBfieldlinkage)it.next();
                    KeyID kid = new KeyID(record.getTableID(), fLink.getFieldID(), record.getRecordID());
                    key = kid.getKeyID();
                    break;
                }
            }
        }
        
        return key;
    }
    
    /**
     * Scans the given panel for the figure marked "压板边界"; the last match wins. With no match, the
     * field keeps whatever it held before, which may be null or a border from an earlier row.
     */
    private FigRectangle getYBRect(DrawPanel dp){
    	ArrayList aaa = dp.getManager().getAllFigs();
        for(int i = 0; i < aaa.size(); i++){
        	Fig fig = (Fig) aaa.get(i);
        	if(fig.getFigsRelationship() != null){
                Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if(obj != null && obj.toString().equals("压板边界")){
                    ybBorderFig = (FigRectangle) fig;
                }
        	}
        }
    	return ybBorderFig;
    }
    
    /**
     * Finds the TXZT border and, when the YB section is drawn, moves its top to 10 below the YB
     * border's bottom; with a YB bottom of 140, the top becomes 150.
     */
    private FigRectangle getTXZTRect(DrawPanel dp){
    	ArrayList aaa = dp.getManager().getAllFigs();
        for(int i = 0; i < aaa.size(); i++){
        	Fig fig = (Fig) aaa.get(i);
        	if(fig.getFigsRelationship() != null){
                Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if(obj != null && obj.toString().equals("通信状态")){
                    txztBorderFig = (FigRectangle) fig;
                }
        	}
        }
        if(txztBorderFig != null){
        	if(IntervalConfig.isDrawYB){
	            txztBorderFig.setLeftTopY(getYBRect(dp).getRightLowY() + 10);
	            txztBorderFig.adjust();
        	}
        }
    	return txztBorderFig;
    }
    
    /**
     * Finds the YFJD border without moving it; delefig has already set its bottom to 260.
     */
    private FigRectangle getYFJDRect(DrawPanel dp){
    	ArrayList aaa = dp.getManager().getAllFigs();
        for(int i = 0; i < aaa.size(); i++){
        	Fig fig = (Fig) aaa.get(i);
        	if(fig.getFigsRelationship() != null){
                Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if(obj != null && obj.toString().equals("远方就地")){
                    yfjdBorderFig = (FigRectangle) fig;
                }
        	}
        }
    	return yfjdBorderFig;
    }
    
    /**
     * Places the measurement border 10 below the TXZT border when that section is drawn, otherwise
     * 10 below the YB border when that one is drawn, and otherwise leaves it in place. The TXZT
     * lookup also repositions that border under YB.
     */
    private FigRectangle getEquipRect(DrawPanel dp){
    	ArrayList aaa = dp.getManager().getAllFigs();
        for(int i = 0; i < aaa.size(); i++){
        	Fig fig = (Fig) aaa.get(i);
        	if(fig.getFigsRelationship() != null){
                Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if(obj != null && ((String)obj).equals("量测边界")){
                    equipBorderFig = (FigRectangle) fig;
                }
        	}
        }
        if(equipBorderFig != null){
	        if(IntervalConfig.isDrawTXZT){
	            equipBorderFig.setLeftTopY(getTXZTRect(dp).getRightLowY() + 10);
	            equipBorderFig.adjust();
	         }else if(IntervalConfig.isDrawYB){
	        	 equipBorderFig.setLeftTopY(getYBRect(dp).getRightLowY() + 10);
	        	 equipBorderFig.adjust();
	         }
        }
    	return equipBorderFig;
    }
    
    /**
     * When the YFJD section is drawn, the protection border's top moves to 10 below the YFJD
     * border's bottom.
     */
    private FigRectangle getPropntRect(DrawPanel dp){
    	ArrayList aaa = dp.getManager().getAllFigs();
        for(int i = 0; i < aaa.size(); i++){
        	Fig fig = (Fig) aaa.get(i);
        	if(fig.getFigsRelationship() != null){
                Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if(obj != null && obj.toString().equals("保护边界")){
                    propntBorderFig = (FigRectangle) fig;
                }
        	}
        }
        if(propntBorderFig!=null){
        	if(IntervalConfig.isDrawYFJD){
	        	propntBorderFig.setLeftTopY(getYFJDRect(dp).getRightLowY() + 10);
	        	propntBorderFig.adjust();
        	}
        }
        return propntBorderFig;
    }
    
    /**
     * Same lookup as getPropntRect, but on the "-2" picture and without any repositioning.
     */
    private FigRectangle getPropntRect2(DrawPanel dp){
    	ArrayList aaa = dp.getManager().getAllFigs();
        for(int i = 0; i < aaa.size(); i++){
        	Fig fig = (Fig) aaa.get(i);
        	if(fig.getFigsRelationship() != null){
                Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if(obj != null && obj.toString().equals("保护边界")){
                    propntBorderFig2 = (FigRectangle) fig;
                }
        	}
        }
        return propntBorderFig2;
    }
    
    /**
     * The dialog is modal; the help button is shown for select-all, and the apply button is
     * hidden.
     */
    public static void showCreateDialog(BaseFrame baseFrame){
        UIPlainDialog upd = new UIPlainDialog(baseFrame, true);
        upd.addUIPlainDialogContent(new CB_EditGenInterval4LJ220kV(baseFrame, CB_EditGenInterval4LJ220kV.CREATE_MODE));
        upd.setHelpButtonVisible(true);
        upd.setApplyButtonVisible(false);
        upd.setVisible(true);
        return;
    }
    
    public static void showEditDialog(BaseFrame baseFrame){
        UIPlainDialog upd = new UIPlainDialog(baseFrame, true);
        upd.addUIPlainDialogContent(new CB_EditGenInterval4LJ220kV(baseFrame, CB_EditGenInterval4LJ220kV.EDIT_MODE));
        upd.setHelpButtonVisible(true);
        upd.setApplyButtonVisible(false);
        upd.setVisible(true);
        return;
    }

    @SuppressWarnings("unchecked")
	private void delefig(){
        ArrayList allFigs = SyriLia.newBaseFrame.getDrawPanel().getManager().getAllFigs();
        ArrayList alivefigs = new ArrayList();
        ArrayList delefigs = new ArrayList();
        FigRectangle r = null;
        for(int i = 0; i < allFigs.size(); i++){
            Fig tempFig = (Fig) allFigs.get(i);
            if(tempFig.getFigsRelationship() != null){
                Object obj = tempFig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if( obj != null && obj.toString().equals("压板边界")){
                    FigRectangle ybF = (FigRectangle) tempFig;
                    // The YB and TXZT borders both start at Y 96 to 140; getTXZTRect later moves
                    // the TXZT border's top below the YB border when both are drawn.
                    ybF.setLeftTopY(96);
                    ybF.setRightLowY(140);
                    ybF.adjust();
                    alivefigs.add(tempFig);
                }else if( obj != null && obj.toString().equals("通信状态")){
                    FigRectangle ybF = (FigRectangle) tempFig;
                    ybF.setLeftTopY(96);
                    ybF.setRightLowY(140);
                    ybF.adjust();
                    alivefigs.add(tempFig);
                }else if( obj != null && obj.toString().equals("远方就地")){
                    FigRectangle ybF = (FigRectangle) tempFig;
                    ybF.setRightLowY(260);
                    ybF.adjust();
                    alivefigs.add(tempFig);
                } else if( obj != null && obj.toString().equals("量测边界")){
                    // When measurements are not redrawn, the template's measurement border keeps
                    // its size and becomes equipBorderFig; otherwise its bottom is reset to 320,
                    // ready for drawing.
                    if(IntervalConfig.isReDrawMeasure == false){
                        equipBorderFig = (FigRectangle) tempFig;
                    }else{
                        FigRectangle ybF = (FigRectangle) tempFig;
                        ybF.setRightLowY(320);
                        ybF.adjust();
                    }
                    alivefigs.add(tempFig);
                } else if( obj != null && obj.toString().equals("保护边界")){
                    FigRectangle ybF = (FigRectangle) tempFig;
                    ybF.setRightLowY(320);
                    ybF.adjust();
                    alivefigs.add(tempFig);
                } else if( obj != null && obj.toString().equals("间隔图边界")){
                    r = (FigRectangle) tempFig;
                    // Recorded before any section is drawn, so the worker can measure how far the
                    // main border later moves.
                    rectanglejgtY = r.getLeftTopY();
                    alivefigs.add(tempFig);
                }
                // Checked for every figure with relationships, including those that matched a
                // border above.
                obj = tempFig.getFigsRelationship().getRelationHash().get("图例属性");
                if(obj != null && (obj.toString().equals("光敏点") || obj.toString().equals("间隔图二") 
                        || obj.toString().equals("返回主站"))){
                    alivefigs.add(tempFig);
                }
            }
        }
        
        for(int i = 0; i < allFigs.size(); i++){
        	Fig tempFig = (Fig) allFigs.get(i);
            // The bounds are strict: a figure whose centre lies exactly on a border edge is not
            // kept. The border itself is excluded so it is not shifted twice.
            if(tempFig.getCenterX() > r.getLeftTopX() && tempFig.getCenterY() > r.getLeftTopY() 
                    && tempFig.getCenterX() < r.getRightLowX() && tempFig.getCenterY() < r.getRightLowY()){
                if(tempFig.getFigsRelationship() != null){
                    Object obj = tempFig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                    if(obj == null || !obj.toString().equals("间隔图边界")){
                        txfigs.add(tempFig);
                    }
                }else{
                    txfigs.add(tempFig);
                }
            }
            if(IntervalConfig.isReDrawMeasure == false){
                if(tempFig.getCenterX() > equipBorderFig.getLeftTopX() && tempFig.getCenterY() > equipBorderFig.getLeftTopY() 
                        && tempFig.getCenterX() < equipBorderFig.getRightLowX() && tempFig.getCenterY() < equipBorderFig.getRightLowY()){
                	if(tempFig.getFigsRelationship() != null){
                        Object obj = tempFig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                        if(obj == null || !obj.toString().equals("量测边界")){
                            txfigs.add(tempFig);
                        }
                    }else{
                        txfigs.add(tempFig);
                    }
                }
            }
        }
        for(int i = 0; i < allFigs.size(); i++){
        	Fig tempFig = (Fig) allFigs.get(i);
            // Kept figures are matched with contains, so every figure in neither list is removed.
            if(alivefigs.contains(tempFig)|| txfigs.contains(tempFig)){
                
            }else{
                delefigs.add(tempFig);
            }
        }
        processDeleteKeyPressed(delefigs);
        SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
        SyriLia.newBaseFrame.getDrawPanel().repaint();
        System.out.println(delefigs.size());
    }
    
    @SuppressWarnings("unchecked")
	private void deleAllPropnt(){
        ArrayList allFigs = SyriLia.newBaseFrame.getDrawPanel().getManager().getAllFigs();
        ArrayList alivefigs = new ArrayList();
        ArrayList delefigs = new ArrayList();
        for(int i = 0; i < allFigs.size(); i++){
        	Fig tempFig = (Fig) allFigs.get(i);
            if(tempFig.getFigsRelationship() != null){
                Object obj = tempFig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if( obj != null && obj.toString().equals("保护边界")){
                    alivefigs.add(tempFig);
                }
                obj = tempFig.getFigsRelationship().getRelationHash().get("图例属性");
                if(obj != null && (obj.toString().equals("光敏点") || obj.toString().equals("返回主站") 
                        || obj.toString().equals("间隔图一"))){
                    alivefigs.add(tempFig);
                }
            }
        }
       
        for(int i = 0; i < allFigs.size(); i++){
        	Fig tempFig = (Fig) allFigs.get(i);
            if(alivefigs.contains(tempFig)){
                
            }else{
                delefigs.add(tempFig);
            }
        }
        processDeleteKeyPressed(delefigs);
        SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
        SyriLia.newBaseFrame.getDrawPanel().repaint();
        System.out.println(delefigs.size());
    }
    
    @SuppressWarnings("unchecked")
	protected void processDeleteKeyPressed(ArrayList copyFigs) {
        ArrayList list = new ArrayList();

        for (int i = 0; i < copyFigs.size(); i++) {
        	Fig fig = (Fig) copyFigs.get(i);
            /**
             * 将间隔内的设备都提出来
             */
            if (fig instanceof FigBay) {
                FigBay bay = (FigBay) fig;
                list.addAll(bay.getBayFigs());
            }
            list.add(fig);
        }
        copyFigs = list;

        for (int i = 0; i < copyFigs.size(); i++) {
        	Fig fig = (Fig) copyFigs.get(i);
            
            HisDBLink hisDBLink = null;
            Mode mode = SyriLia.newBaseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode();
            // While the current mode is group select, every figure in its history grid is flagged
            // as non-existent; this runs again for each figure being removed.
            if (mode instanceof GroupSelectMode) {
                hisDBLink = ((GroupSelectMode) mode).getHisDBLink();
                for (int z = 0; z < hisDBLink.getRow(); z++) {
                    for (int j = 0; j < hisDBLink.getCol(); j++) {
                    	Fig theFig = (Fig) hisDBLink.getFig(z, j);
                        if (theFig != null) {
                            theFig.setExistFlag(false);
                        }
                    }
                }
            }

            // Connectors and connect points are flagged through setExistFlagWhenOpen, and all
            // other figures through setExistFlag.
            if(fig instanceof Connector){
                Connector f = (Connector)fig;
                f.setExistFlagWhenOpen(false);
            }else if (fig instanceof FigConnectPoint) {
                FigConnectPoint fcp = (FigConnectPoint) fig;
                fcp.setExistFlagWhenOpen(false);
            } else {
                fig.setExistFlag(false);
            }

            Observable o = fig.getInformer();

            if (o != null) {
                // Observers of the figure receive "exist" so they can react to its removal.
                o.notifyObservers("exist");
            }
        }
        ArrayList temp = copyFigs;
        copyFigs = null;
        temp.clear();
    }
    
    /**
     * Row payload read back by the worker. equals compares table, picture, sign and selected but
     * ignores id and key, which lets rows for the same picture collapse in getIntervalTableModel.
     */
    class TableBean{
        long id;
        long key;
        String table;
        String picture;
        String sign;
        boolean selected = false;
        public boolean equals(Object obj){
            if(obj instanceof TableBean){
                TableBean tb = (TableBean) obj;
                if(tb.table.equals(table) && tb.picture.equals(picture) && tb.sign.equals(sign) && tb.selected == selected){
                    return true;
                }else{
                    return false;
                }
            }else{
                return false;
            }
        }
    }
    
    class IntervalTableModel extends DefaultTableModel{
        
        public IntervalTableModel(){
            super();
        }
        
        public IntervalTableModel(Object[][] arg0, Object[] arg1){
            super(arg0, arg1);
        }
        @SuppressWarnings("unchecked")
		public Class getColumnClass(int columnIndex) {
            return getValueAt(0, columnIndex).getClass();
        }

        /**
         * Rows with status "1" cannot be edited at all, and the code, description and name columns
         * can never be edited. In a "0" row, only columns 0, 1 and 5 pass, and of these, column 1
         * is the only one shown with a width.
         */
        public boolean isCellEditable(int i,int j){
            String flag = (String) this.getValueAt(i, 5);
            boolean sign = true;
            if(flag.equals("1")){
                sign = false;
            }else{
                sign = true;
            }
            if(j == 2 || j == 3 || j == 4){
                sign = false;
            }
            return sign;
        }
        
    }
    
    /**
     * DefaultTableCellRenderer reuses one component for every cell, so the colours are reset on
     * each call before a locked row's tint is applied.
     */
    class IntervalCellRender extends DefaultTableCellRenderer {
        
        Color bColor;
        
        public IntervalCellRender(Color unitNameColor) {
            this.bColor = unitNameColor;
        }
        
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){
            Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            String flag = table.getValueAt(row, 5).toString();
            if(column != 0){
                super.setBackground(table.getBackground());
                super.setForeground(table.getForeground());
            }
            if(flag.equals("1")){
                // Rows with status "1" are painted light blue with black text, marking the rows
                // that cannot be checked.
                super.setBackground(new Color(186,201,235));
                super.setForeground(Color.black);
            }
            return c;
        }
    }
    
    /**
     * Draws column 1 as a centred checkbox, using the same lock tint as the text cells; a null
     * value shows as unchecked.
     */
    class BooleanRenderer extends JCheckBox implements TableCellRenderer {

        Color bColor;
        
        public BooleanRenderer(Color unitNameColor) {
            bColor = unitNameColor;
            setHorizontalAlignment(JCheckBox.CENTER);
        }
        
        public Component getTableCellRendererComponent(JTable jTable, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            String flag = jTable.getValueAt(row, 5).toString();
            // Colours are reset on each call because the one checkbox instance paints every row.
            super.setBackground(jTable.getBackground());
            super.setForeground(jTable.getForeground());
            if(flag.equals("1") ){
                super.setBackground(new Color(186,201,235));
                super.setForeground(Color.black);
            }
            setSelected((value != null && ((Boolean) value).booleanValue()));
            return this;
        }
    }
}
