/*
 * Table topic that lists power plants with their total active and reactive generation, kept
 * current by a realtime data refresher. Plants come from figures whose station type is one of four
 * accepted codes. The figures are taken from selection events and drops, or the plant is picked
 * automatically when a plant wiring picture is open. run builds the rows and the subscription list
 * on its own thread and hands table creation to RunnableSwingTask. refreshData then writes each
 * incoming value into its cell through rowHash and typeHash, which map a subscription index to its
 * row and column. stopRefreshData interrupts the loading thread and stops the refresher before
 * each new load.
 */
package syrilia.browser.docking;

import agency.MMIRefresher;
import agency.MidLayerAccessException;
import agency.exception.LocatorException;
import agency.message.base.IDTool;
import agency.message.base.KeyID;

import com.kd.resources.RectangleIcon;
import com.kd.util.RunnableSwingTask;

import context.Context;

import java.awt.Component;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import syrilia.IBrowser;
import syrilia.browser.control.MMIInformation;
import syrilia.browser.docking.topics.TopicUtil;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.manager.ContextManager;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.fig.Fig;
import syrilia.fig.FigBusLine;
import syrilia.fig.StationInfo;

import support.CustomUtilities;
import support.DataClient;
import support.MMITool;
import support.RTDBAttribute;

/**
 * Implements Runnable so that startRefreshData can run the loading in run() on a separate thread.
 */
public class PWRstInfoView extends DockingTableTopicView implements Runnable, ViewRefresherInterface {
    private Thread runner = null;
    /**
     * Realtime table and field names used in reads and subscriptions. FIELD_FIGID names the first
     * table column, which holds each row's figure id.
     */
    private static String TABLE_PWRST  = "substation";
    private static String FIELD_ID = "id";
    private static String FIELD_DESCR = "name";
    private static String FIELD_UNP = "pgen";
    private static String FIELD_UNQ = "qgen";
    private static String FIELD_FIGID = "figId";

    /**
     * File name suffixes. The first marks a plant wiring picture, which starts loading
     * automatically and accepts only bus lines on drop. The second marks pictures whose dropped
     * figures need station info.
     */
    private static String FILE_EPP = ".fac.pic.g";
    private static String FILE_LWC = ".lwc";
    private static String ICON_YES = "rectangle_1.gif";
    private static String ICON_NO = "rectangle_0.gif";
    private Vector vRefreshParam = new Vector();
    /**
     * A TreeSet without a comparator, so RefreshItem must be Comparable, and its ordering sets
     * both the row order and what counts as a duplicate.
     */
    private Set<RefreshItem> mxIds = new TreeSet<RefreshItem>();
    
    /**
     * Both maps are keyed by the decimal index of a subscription in the list built by
     * initRefreshParams. rowHash gives the row vector and typeHash gives the model column index.
     */
    private HashMap rowHash = new HashMap();
    private HashMap typeHash = new HashMap();

    /**
     * Static and assigned only inside getTableHeader, so they are set once it has first run.
     * initRefreshParams calls getTableHeader before using them.
     */
    private static RTDBAttribute trdFigId, trdDescr, trdPBlan, trdQBlan;
    private static Vector vColums;
    //表格的行数据
    private Vector tableData = new Vector();
    /**
     * Maps status values to display text. It is null until initStatusMenu runs.
     */
    private HashMap menuMap = null;
    private static String yxxb = "sys_column_info";
    private static String menuTableName = "sys_menu_info";
    private String currentContext;
    //含有要订阅的实时数据
    LinkedHashMap<Short, Vector<DBRecordlinkage>> tableName_recordLinkages = new LinkedHashMap<Short, Vector<DBRecordlinkage>>();
    /**
     * Station type codes compared with st_type. The checks in getMxIds and checkOpenPanel accept
     * 1, 2, 3 and 9.
     */
    private static String huoValue = "1";
    private static String shuiValue = "2";
    private static String hevalue = "3";//核电厂
    private static String bianValue = "4";
    private static String xshuiValue = "9";//新水电厂
    private String stId = "";
    String dbid  = null;
    
    public PWRstInfoView(IBrowser browser){
        this("发电厂统计",null,null, browser);
    }

    /**
     * Opens a realtime database handle for the current context and app, which getPWRSTDescr uses.
     * Registers the view for drops and starts loading at once if a matching plant wiring picture
     * is open.
     */
    public PWRstInfoView(String name, Icon icon, Component component, IBrowser browser) {
        super(name, icon, component, browser);

        currentContext = browser.getContextManager().getCurrentContext().getContextName();
        String appname = browser.getContextManager().getCurrentApp().getAppName();
        dbid = DataClient.RTDBOpen(currentContext, appname, null);
        if(browser != null){
            browser.registorDropReceiver(this);
        }
        checkOpenPanel();
    }
    /**
     * 把图元状态的菜单给缓存一下
     */
    public void initStatusMenu(){
        // Runs its reads only once. menuMap stays non-null afterwards, even when the reads fail or
        // find nothing. Looks up the menu name of the plant table's status column in the column
        // info table, then copies that menu's actual/display value pairs into menuMap.
        if(menuMap != null){
            return;
        }
        menuMap = new HashMap();
        Vector cols = new Vector();
        cols.add("column_name_eng");
        cols.add("menu_name");
        String searchTableId = String.valueOf(IDTool.getTableID(TABLE_PWRST));
        String menuName = "";
        try {
            Vector<Vector> vResult = DataClient.RTDBRead(currentContext + "," + "public", yxxb, cols, "table_id", searchTableId);
            for (int i = 0; i < vResult.size(); i++) {
                Vector vRow = vResult.get(i);
                // Only the first row whose column is status is used.
                if (vRow.get(0).toString().equals("status")) {
                    menuName = vRow.get(1).toString();
                    break;
                }
            }

            // With no status column found, menuMap stays empty.
            if (!menuName.equals("")) {
                Vector cols2 = new Vector();
                cols2.add("actual_value");
                cols2.add("display_value");

                Vector vResult2 = DataClient.RTDBRead(currentContext + "," + "public", menuTableName, cols2, "menu_name", menuName);
                for (int i = 0; i < vResult2.size(); i++) {
                    Vector vRow = (Vector) vResult2.get(i);
                    String o1 = vRow.get(0).toString();
                    String o2 = vRow.get(1).toString();
                    menuMap.put(o1, o2);
                }
            }
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Built once and shared by all instances, in the order figure id, description, active,
     * reactive. Row cells are addressed through vColums.indexOf, and initRefreshParams sizes rows
     * to this list, so a new column here changes the row width too.
     */
    protected Vector getTableHeader() {
        if (vColums == null) {
            vColums = new Vector();
            vColums.add(trdFigId = new RTDBAttribute(FIELD_FIGID, FIELD_FIGID, 1, "char", 30, 0, false, FIELD_FIGID));
            vColums.add(trdDescr = new RTDBAttribute(FIELD_DESCR, TABLE_PWRST, 1, "char", 30, 1, false, "发电厂描述"));
            vColums.add(trdPBlan = new RTDBAttribute(FIELD_UNP,  TABLE_PWRST,  3, "float", 200, 0, false, "有功总加"));
            vColums.add(trdQBlan = new RTDBAttribute(FIELD_UNQ,  TABLE_PWRST,  3, "float", 200, 0, false, "无功总加"));

            
        }
        return vColums;
    }

    /**
     * Only recomputes mxIds from the given figures and returns an empty vector. The rows are built
     * later by initRefreshParams when run executes.
     */
    public Vector getTableData(ArrayList figList) {
        //找出属于发电厂的元件，得到<元件ID,厂站ID>
        mxIds = getMxIds(figList);
        return new Vector();
    }

    /**
     * Searches all browser links for the given id and builds a key from the first record link's
     * table id, 0 and record id. With no match or no record links the result is empty; if several
     * links match, the last one wins.
     */
    public String getRecordName(long attrid){
        String recordname = "";
        ArrayList dblList = browser.get_All_DBLinkages();
        for(int i=0;i<dblList.size();i++){
            DBlinkage link = (DBlinkage)dblList.get(i);
            if(link.getId() == attrid){
                Vector reclinkList = link.getDBRecordlinkageList();
                if(reclinkList.size() != 0){
                    DBRecordlinkage reclink = (DBRecordlinkage)reclinkList.get(0);
                    KeyID keyid = new KeyID(reclink.getTableID(), (short)0, reclink.getRecordID());
                    recordname = keyid.getKeyID();
                }
            }
        }
        return recordname;
    }
    
    //mxIds放的是每个元件在图形中的ID和到系统建模的记录名称的对应
    private Set<RefreshItem> getMxIds(ArrayList figList){
        // Figures without station info or with a non-plant type are skipped. Whether two figures
        // of the same station both stay depends on RefreshItem's ordering.
        Set mxIds = new TreeSet();
        
        for(int i=0;i<figList.size();i++){
            Fig fig = (Fig)figList.get(i);
            StationInfo sti = fig.getStationInfo();
            if(sti != null){
                String figstid =sti.getStationId();
                //判断厂站属于火电、水电、核电、新水电
                String stType = getStType(figstid);
                // Each figure costs its own database read of st_type through getStType.
                if(stType.equals(huoValue)||stType.equals(shuiValue)||stType.equals(hevalue)||stType.equals(xshuiValue)){
                    long figId = fig.getId();
                    RefreshItem record = new RefreshItem(figId, figstid);
                    if(!mxIds.contains(record))
                        mxIds.add(record);
                }
            }
        }
        return mxIds;
    }

    public void run(){
        // Runs on the thread created by startRefreshData. If that thread is interrupted while rows
        // are rebuilt, it returns before any refresher is created.
        Vector pList = initRefreshParams();
        if (Thread.interrupted())
            return;
        ContextManager cm = browser.getContextManager();
        String server = cm.getCurrentContext().getContextName();
        String topic = browser.getFileInfo().getSetName();
        String picName = browser.getFileInfo().getFileName();
        // The flush cycle is clamped to 1..30; for example, 0 becomes 1 and 45 becomes 30.
        int interval = browser.getFlushCycle();
        if (interval < 1) {
            interval = 1;
        }
        if (interval > 30) {
            interval = 30;
        }

        String sys = cm.getCurrentApp().getAppName();

        final String domain = "local";

        MMIInformation mmi = new MMIInformation();
        mmi.setDomain(domain);
        mmi.setAppName(sys);
        mmi.setCallID(MMITool.allocCallID());
        mmi.setCommand((byte) 1);
        mmi.setPicName(picName);
        mmi.setSetName(topic);
        mmi.setSysName(server);
        mmi.setFlushCycle(interval);

        short tableId = IDTool.getTableID(TABLE_PWRST);
        // initRefreshParams cleared the map, so this is its only entry.
        tableName_recordLinkages.put(tableId,pList);

        // Passes this view to the refresher with the table-id-to-subscriptions map.
        // viewDataRefresher is inherited.
        viewDataRefresher = new ViewDataRefresher(mmi,
                                    tableName_recordLinkages, this);

        try {
            viewDataRefresher.start();
        } catch (LocatorException e) {
            e.printStackTrace();
        }
    }

    private Vector initRefreshParams(){
        // All per-load state is reset, so subscription keys start again at 0 and match the indexes
        // of the new vResult.
        tableData.clear();
        this.tableName_recordLinkages.clear();
        rowHash.clear();
        typeHash.clear();

        Vector vResult = new Vector();
        browser.getContextManager().getCurrentContext().getContextName();
        for(Iterator<RefreshItem> iter = mxIds.iterator();iter.hasNext();){
            RefreshItem fig = iter.next();
            Vector row = new Vector();
            String record_name = fig.getItemValue();
            String uuid = getPWRSTDescr(record_name);
            // Stations without exactly one description row get no table row and no subscriptions.
            if(uuid.length()<=0){
                continue;//没有找到该厂站的描述，则跳过
            }
            // The row is sized to the header width, and cells stay null until set here or by
            // refreshData.
            row.setSize(getTableHeader().size());
            row.set(vColums.indexOf(trdFigId), String.valueOf(fig.getFigId()));
            row.set(vColums.indexOf(trdDescr), uuid);
            // A row is shown only if at least one subscription was added for it, that is, only if
            // its record name is usable.
            int outCount = 0;
             outCount += addRefreshParam(row, TABLE_PWRST, record_name, FIELD_UNP, vColums.indexOf(trdPBlan), vResult);
             outCount += addRefreshParam(row, TABLE_PWRST, record_name, FIELD_UNQ, vColums.indexOf(trdQBlan), vResult);

             if(outCount > 0)
                 tableData.add(row);
        }

        // tableData is also the list that refreshData searches to find row positions.
        RunnableSwingTask.runSwingTask(new Runnable(){
                public void run(){
                    createDockingTopicTable(getTableHeader(), tableData);
                }
            }, 0);

        return vResult;
    }

    /**
     * Returns 1 after adding one subscription, or 0 for a null, blank or "null" record name. The
     * key is vResult's size before adding. When every row is kept, row n gets key 2n for active
     * and 2n+1 for reactive; for example, the second row uses keys "2" and "3".
     */
    private int addRefreshParam(Vector row, String tableName, 
            String dbLinkage, String fieldName, int colIdx, Vector vResult){
    	//屏蔽报表表格中空的动态列
            if(dbLinkage == null || dbLinkage.equalsIgnoreCase("null") || dbLinkage.trim().length() == 0){
                return 0;
            }
        String key = ""+vResult.size();
        rowHash.put(key, row);
        typeHash.put(key, new Integer(colIdx));//动态列对应在所处的表格的列索引位置
            // Only the record id parsed from the record name goes into the link. The table id
            // comes from the map key that run adds.
            KeyID keyid = new KeyID(dbLinkage);
            DBRecordlinkage reclink = new DBRecordlinkage();
            reclink.setRecordID(keyid.getRecordID());
            DBfieldlinkage fLink = new DBfieldlinkage();
            // The field id is looked up from the field name and the plant table name.
            fLink.setFieldID(IDTool.getAttrID(fieldName, tableName));
            reclink.getDbFieldLinkage().add(fLink);
            vResult.add(reclink);
        return 1;
        
    }

    private String getPWRSTDescr(String record_name){
        // Reads the name where id equals record_name through the handle opened in the constructor.
        // Zero or several matching rows give "".
        Vector vRow = TopicUtil.getData(dbid, TABLE_PWRST, new String[]{FIELD_DESCR}, FIELD_ID, record_name);
        if(vRow.size()==1){
        	return vRow.get(0).toString();
        }
        return "";
    }

    /**
     * Each call starts a new thread. checkOpenPanel and browserEventPerformed call stopRefreshData
     * before calling it again.
     */
    public void startRefreshData() {
        runner = new Thread(this);
        runner.start();
    }

    /**
     * The interrupt only stops run at its check. Once run is past that check, the refresher is
     * stopped here and the field is cleared.
     */
    public void stopRefreshData() {
        if (runner != null) {
            runner.interrupt();
            runner = null;
        }
        if (viewDataRefresher != null) {
            viewDataRefresher.stop();
        }
        viewDataRefresher = null;
    }

    public void refreshData(Vector vResult) {
        try {
            // Each entry holds the subscription key, the value text and the status text.
            if (vResult == null || vResult.isEmpty()) {
                return;
            }
            // An unusable reply stops the refresher but keeps the loading thread reference.
            if(!TopicUtil.checkReturnedData(vResult)){//如果返回的条件不具备，则报错退出
                viewDataRefresher.stop();
                return;
            }
            Vector tableDatas = _model.getDataVector();
            for(int i=0;i<vResult.size();i++){
                Vector vRtnData = (Vector)vResult.get(i);
                String key = (String)vRtnData.get(0);
                String realValue = (String)vRtnData.get(1);
                String status = (String)vRtnData.get(2);
                Vector vRow = (Vector)rowHash.get(key);
                // The key must come from the current load; an unknown key throws and reaches the
                // catch below, which stops refreshing.
                int type = ((Integer)typeHash.get(key)).intValue();
                if(type < 0|| type >= vRow.size())
                    continue;
                // The view index is only used to get the column identifier that controls value
                // conversion. The value is stored at the model index.
                int nSelectedType = _table.convertColumnIndexToView(type);//得到此动态列在表格中的位置
                int rowIndex = tableData.indexOf(vRow);
                // Values for rows the table does not have yet are skipped.
                if(rowIndex >= _table.getRowCount()){
                    continue;
                }
                Object oDBValue = null;
                // The text "error" leaves the cell null.
                if (!realValue.equals("error"))  {
                oDBValue = CustomUtilities.convertDBValue(realValue, _table.getColumnIdentifier(nSelectedType));
                }
                _model.setValueAt(oDBValue, rowIndex, type);
                // Mirrors the value into the row vector held in tableData.
                vRow.set(type,oDBValue);
            }
            _table.repaint();

        } catch (Exception e) {
            // Any failure while applying values stops refreshing entirely.
            e.printStackTrace();
            stopRefreshData();
        }
    }

     /**
      * Event type 18 reloads the table from selected figures that have station info. Event type 2
      * checks the open picture again.
      */
     public void browserEventPerformed(BrowserEvent e) {
        if(e.getEventType() == 18){
            _figList.clear();
            ArrayList<Fig> figList = browser.getSelectedFigs();
            for(int i=0;i<figList.size();i++){
                Fig fig = figList.get(i);
                if(fig.getStationInfo() == null)
                    continue;
                _figList.add(fig);
            }
            // An empty selection keeps the current table and its refresh running.
            if(_figList.size() != 0){//必须得有元件被选中才刷新
                stopRefreshData();
                reloadTable();
            }
        }
        //校验是否打开发电厂统计小主题
        if (e.getEventType() == 2) {
            checkOpenPanel();
        }
     }
     //打开的小主题如果是发电厂接线图，且该发电厂为火电、水电、核电、新水电，则加载该小主题
     private void checkOpenPanel() {
        // For a plant wiring picture of an accepted type, replaces all entries with one item for
        // the picture's station, using figure id -1, and restarts loading. Any other picture
        // leaves the state unchanged.
        if(browser.getFileInfo().getFileName().endsWith(FILE_EPP)){
          this.stId = StaticTopicUtil.getStationId(browser);
          String stType = getStType(stId);
          if(stType.equals(huoValue)||stType.equals(shuiValue)||stType.equals(hevalue)||stType.equals(xshuiValue)){
               RefreshItem record = new RefreshItem(-1, this.stId);
               stopRefreshData();
               mxIds.clear();
               mxIds.add(record);
               startRefreshData();
          }
        }
     }
    //得到厂站类别
    public String getStType(String stID) {
        // Reads st_type for the station from the realtime scada context. A read failure, or
        // anything other than exactly one row, returns "", which matches no plant code.
        String stType = "";
        Vector vCol = new Vector();
        vCol.add("st_type");
        Vector vResult = null;
        try {
            vResult = DataClient.RTDBRead(Context.REALTIME + "," + "scada", TABLE_PWRST, vCol, "id", stID);
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        if(vResult!=null&&vResult.size()==1){
            stType = ((Vector)vResult.get(0)).get(0).toString();
        }
        return stType;
    }
    

    
    public void drop(DropTargetDropEvent event) {
        // If nothing passes the filter, the drop is neither accepted nor completed.
        ArrayList figList = this.filterAvailableFigs(getDragFigs(event));
        if(figList.isEmpty())
            return;

        event.acceptDrop(DnDConstants.ACTION_COPY);

        boolean bflag = false;
        if(figList != null){
            for(int i=0; i<figList.size(); i++){
                Fig newFig = (Fig)figList.get(i);
                // Figures already listed according to TopicUtil.contains are skipped. The table is
                // reloaded only when at least one new figure was added.
                if(!TopicUtil.contains(_figList, newFig)){/*重复拖图，则不重复添加*/
                    bflag = true;
                    this._figList.add(newFig);
                }
            }
        }
        if(bflag){
            reloadTable();
        }
        event.dropComplete(true);
        browser.redrawAndRepaint();
    }

    public void setTableRender(){
        // Starts at the last header column and also covers any extra table columns. With 4 header
        // columns and 4 table columns, only column 3 gets the renderer.
        for(int i=getTableHeader().size()-1;i<_table.getColumnCount();i++){
            _table.getColumn(_table.getColumnIdentifier(i)).setCellRenderer(protectCellRenderer);
        }
    }

    /**
     * Expects cell values in the form "status;text" and reads them through _table rather than the
     * value argument. For example, "1;abc" shows a red square and abc, and "0;abc" shows a green
     * square. Other statuses show the text without an icon, and values with no semicolon, or one
     * at position 0, show blank.
     */
    public DefaultTableCellRenderer protectCellRenderer = new DefaultTableCellRenderer(){
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            JLabel objLabel = (JLabel)super.getTableCellRendererComponent(
                    table, value, isSelected, hasFocus, row, column);

            Object oValue = PWRstInfoView.this._table.getValueAt(row, column);
            if(oValue == null || oValue.toString().indexOf(";") <= 0){
                objLabel.setIcon(null);
                objLabel.setText((String)null);
                return objLabel;
            }
            int idx = oValue.toString().indexOf(";");
            String strText = oValue.toString().substring(idx + 1);
            String strStatus = oValue.toString().substring(0, idx);
            if("1".equals(strStatus)){
              objLabel.setIcon(new RectangleIcon(16, 16, java.awt.Color.red, true,
                     false, 0, java.awt.Color.red, 1, 5));
            }else if("0".equals(strStatus)){
              objLabel.setIcon(new RectangleIcon(16, 16, java.awt.Color.green, true,
                    false, 0, java.awt.Color.green, 1, 5));
            }else{
              objLabel.setIcon(null);
            }

            objLabel.setText(strText);

            return objLabel;
        }
    };

    /**
     * Left empty, so mid-layer errors reported here are ignored.
     */
    public void reportException(MidLayerAccessException ma, Vector vResult, Vector vRow, MMIRefresher refresher) {

    }

    /**
     * On plant wiring pictures only bus line figures pass. On .lwc pictures only figures with
     * station info pass. On any other picture nothing passes, so drops there are refused.
     */
    public ArrayList filterAvailableFigs(ArrayList srcList){
        ArrayList targetList = new ArrayList();
        String picName = browser.getFileInfo().getFileName();
        for(int i=0;i<srcList.size();i++){
            Fig fig = (Fig)srcList.get(i);
            /**
             * 厂站接线图中只接受母线，lwc图中只接受带厂站信息的元件
             */
            if((picName.endsWith(FILE_EPP)&&fig instanceof FigBusLine)||(picName.endsWith(FILE_LWC)&&fig.getStationInfo()!= null))
                targetList.add(fig);
            else
                continue;
        }
        return targetList;
    }
}
