/*
 * Shows a table of busbar readings (description, voltage, status, active and reactive balance) for
 * busbar figures taken from the current diagram, and keeps those cells updated from the real-time
 * database. Construction and the file-open browser event turn figures into refresh items, then
 * startRefreshData runs run on a new thread. run builds table rows and refresh parameters in
 * initRefreshParams and starts a ViewDataRefresher, which calls refreshData back with new values.
 * rowHash and typeHash, filled in addRefreshParam, tie each parameter's position key to its row
 * vector and column index, and refreshData places every value through them. The header in vColums
 * and its attribute fields are static, so all instances share one column layout built on first
 * use.
 */
package syrilia.browser.docking.topics;

import agency.MMIRefresher;
import agency.MidLayerAccessException;
import agency.exception.LocatorException;
import agency.message.base.IDTool;
import agency.message.base.KeyID;

import com.kd.util.RunnableSwingTask;

import java.awt.Component;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import syrilia.IBrowser;
import syrilia.browser.control.MMIInformation;
import syrilia.browser.docking.DockingTableTopicView;
import syrilia.browser.docking.RefreshItem;
import syrilia.browser.docking.ViewDataRefresher;
import syrilia.browser.docking.ViewRefresherInterface;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.manager.ContextManager;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.fig.Fig;
import syrilia.fig.FigBusLine;
import syrilia.fig.StationInfo;
import syrilia.filemanager.FileType;

import support.CustomUtilities;
import support.DataClient;
import support.MMITool;
import support.RTDBAttribute;

public class BusInfoView extends DockingTableTopicView implements Runnable,
        ViewRefresherInterface {

    /**
     * Worker thread running run; created in startRefreshData and interrupted and cleared in
     * stopRefreshData.
     */
    private Thread runner = null;
    private static String TABLE_BUS = "busbarsection";
    private static String TABLE_POINT = "point";
    private static String TABLE_ANALOG = "analog";
    private static String FIELD_ID = "id";// 编号
    private static String FIELD_DESCR = "describe";// 描述
    private static String FIELD_ANALOGV = "analogv";
    private static String FIELD_ANALOG_VALUE = "v";// 模拟值
    private static String FIELD_GROUP_ID = "groupid";
    private static String FILED_POINT_VALUE = "value";
    private static String FIELD_POINT_VALUE_SDIS = FILED_POINT_VALUE + "$SDIS";
    private static String FIELD_PBLAN = "pb";// 母线有功平衡
    private static String FIELD_QBLAN = "qb";// 母线无功平衡
    private static String FIELD_PROTECT = "datatype";
    private static String FIELD_FIGID = "figId";// 图元ID
    private static String FILE_EPP = ".fac.pic.g";
    private static String FILE_LWC = ".lwc";
    private static String FILE_ER = "status";// 状态
    private static String ICON_YES = "rectangle_1.gif";
    private static String ICON_NO = "rectangle_0.gif";
    private Vector vRefreshParam = new Vector();// 刷新参数
    private ArrayList mxIds = new ArrayList();// 选中图元的刷新项
    /**
     * Keys are the decimal position of a parameter in the refresh list, e.g. "0" to "3" for the
     * first bus row. Values are the same row Vector objects that are stored in tableData, so
     * writing into them changes the table data too.
     */
    private HashMap rowHash = new HashMap();// 刷新参数序号与行数据的映射
    private HashMap typeHash = new HashMap();// 刷新参数序号与列索引的映射
    private static RTDBAttribute trdDescr;// 描述
    private static RTDBAttribute trdBusDy;// 母线电压
    private static RTDBAttribute trdPBlan;// 母线平衡有功
    private static RTDBAttribute trdQBlan;// 母线平衡无功
    private static RTDBAttribute trdFigId;
    private static RTDBAttribute trder;
    /**
     * Static and filled once by getTableHeader, so the attribute fields above and every column
     * index taken from this vector are the same for every view instance.
     */
    private static Vector vColums;// 列值
    private Vector tableData = new Vector();// 表数据
    /**
     * Maps an actual status value from the menu table to its display text; filled by
     * initStatusMenu and read in refreshData.
     */
    private HashMap menuMap = new HashMap();// 状态
    private static String yxxb = "sys_column_info";
    private static String menuTableName = "sys_menu_info";
    private String currentContext;
    String dbid = null;

    /**
     * Refresh request handed to ViewDataRefresher, keyed by table ID; run puts one entry for the
     * busbar table holding the record linkages built by initRefreshParams.
     */
    LinkedHashMap<Short, Vector<DBRecordlinkage>> tableName_recordLinkages = new LinkedHashMap<Short, Vector<DBRecordlinkage>>();

    public DefaultTableCellRenderer protectCellRenderer = new DefaultTableCellRenderer() {
        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row,
                int column) {
            JLabel lblRenderer = (JLabel) super.getTableCellRendererComponent(
                    table, value, isSelected, hasFocus, row, column);
            // Each header index is reduced by one, so with the header order figId, describe, v,
            // status, pb, qb the cells passed to TopicUtil.translate are columns 1, 3 and 4.
            if (column == vColums.indexOf(trdBusDy) - 1
                    || column == vColums.indexOf(trdPBlan) - 1
                    || column == vColums.indexOf(trdQBlan) - 1) {
                setText(TopicUtil.translate(String.valueOf(value), 2));
            }

            lblRenderer.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
            // DefaultTableCellRenderer returns itself as the component, so returning this gives
            // back the same label that was aligned above.
            return this;
        }
    };

    public BusInfoView(IBrowser browser) {
        this("母线信息", null, null, browser);
    }

    public BusInfoView(String title, Icon icon, Component component,
            IBrowser browser) {
        super(title, icon, component, browser);
        currentContext = browser.getContextManager().getCurrentContext()
                .getContextName();
        String currentApp = browser.getContextManager().getCurrentApp()
                .getAppName();
        // Database handle used later by TopicUtil.getData to look up bus descriptions and
        // protection points.
        dbid = DataClient.RTDBOpen(currentContext, currentApp, null);
        if (browser != null) {
            browser.registorDropReceiver(this);
        }
        // The status menu is loaded before the first refresh starts, so refreshData can translate
        // status values from the first update on.
        initStatusMenu();

        getAllBusInfoInSt();
    }

    /**
     * 读取母线状态字段的菜单，建立实际值与显示值的映射
     */
    public void initStatusMenu() {
        Vector readColum = new Vector();
        readColum.add("column_name_eng");
        readColum.add("menu_name");
        // Column info rows are selected by the numeric ID of the busbar table, then searched for
        // the status column.
        String pcTid = String.valueOf(IDTool.getTableID(TABLE_BUS));
        String menuName = "";
        try {
            Vector statusEng = DataClient.RTDBRead(currentContext + ","
                    + "public", yxxb, readColum, "table_id", pcTid);

            for (int i = 0; i < statusEng.size(); i++) {
                Vector value = (Vector) statusEng.get(i);

                if (value.get(0).toString().equals("status")) {
                    menuName = value.get(1).toString();
                    break;
                }
            }
            // With no menu found for status, menuMap stays empty and refreshData writes null into
            // every status cell.
            if (!menuName.equals("")) {
                Vector readMenu = new Vector();
                readMenu.add("actual_value");
                readMenu.add("display_value");
                Vector status = DataClient.RTDBRead(currentContext + ","
                        + "public", menuTableName, readMenu, "menu_name",
                        menuName);

                for (int i = 0; i < status.size(); i++) {
                    Vector value = (Vector) status.get(i);
                    String actvalue = value.get(0).toString();
                    String dispvalue = value.get(1).toString();
                    menuMap.put(actvalue, dispvalue);
                }
            }

        } catch (MidLayerAccessException e) {
            // A read failure only prints the trace; construction goes on with whatever menuMap
            // holds.
            e.printStackTrace();
        }
    }

    /**
     * 获取列的信息
     * 
     * @return Vector
     */
    protected Vector getTableHeader() {

        // Built only on the first call; later calls return the shared vector unchanged.
        if (vColums == null) {
            vColums = new Vector();
            // 图元ID
            trdFigId = new RTDBAttribute(FIELD_FIGID, FIELD_FIGID,
                    1, "char", 30, 0, false, FIELD_FIGID);
            vColums.add(trdFigId);
            // 描述
            trdDescr = new RTDBAttribute(FIELD_DESCR, TABLE_BUS,
                    1, "char", 30, 1, false, "母线名称");
            vColums.add(trdDescr);
            // 母线电压
            trdBusDy = new RTDBAttribute(FIELD_ANALOG_VALUE, TABLE_BUS,
                    3, "float", 200, 0, false, "母线电压");
            vColums.add(trdBusDy);
            // 状态
            trder = new RTDBAttribute(FILE_ER, TABLE_BUS,
                    1, "char", 30, 0, false, "母线状态");
            vColums.add(trder);
            // 母线平衡有功
            trdPBlan = new RTDBAttribute(FIELD_PBLAN, TABLE_BUS,
                    3, "float", 200, 0, false,
                    "母线平衡(有功)");
            vColums.add(trdPBlan);
            // 母线平衡无功
            trdQBlan = new RTDBAttribute(FIELD_QBLAN, TABLE_BUS,
                    3, "float", 200, 0, false,
                    "母线平衡(无功)");
            vColums.add(trdQBlan);

        }

        return vColums;
    }

    public Vector getTableData(ArrayList figList) {
        // Only records the refresh items. Rows are built later by initRefreshParams on the refresh
        // thread, so the table returned here is empty.
        mxIds = getMxIds(figList);// 选中的图元ID
        return new Vector();
    }

    // 获取图元所在记录ID
    public String getRecordName(long id) {
        String recordName = "";
        ArrayList dblinkages = browser.get_All_DBLinkages();

        // Every linkage is scanned, so if several share the figure ID the last one with records
        // decides; with no match the result is the empty string.
        for (int k = 0; k < dblinkages.size(); k++) {
            DBlinkage lin = (DBlinkage) dblinkages.get(k);
            if (lin.getId() == id) {
                Vector recordlinkages = lin.getDBRecordlinkageList();
                if (recordlinkages.size() != 0) {
                    DBRecordlinkage recordlinkage = (DBRecordlinkage) recordlinkages
                            .get(0);
                    // The key combines the table ID and record ID of the first record linkage,
                    // with 0 in the middle position.
                    recordName = new KeyID(recordlinkage.getTableID(),
                            (short) 0, recordlinkage.getRecordID()).getKeyID();
                }
            }
        }
        return recordName;
    }

    // 获取选中图元的ID
    private ArrayList getMxIds(ArrayList figList) {
        ArrayList mxIds = new ArrayList();
        // lwc 线路图 .fac.pic.g 主接线图
        String fileName = browser.getFileInfo().getFileName();
        // On a main wiring diagram, only busbar figures become refresh items, each keyed by its
        // own database record.
        if (fileName.endsWith(FILE_EPP)) {// 主结线图
            for (int i = 0; i < figList.size(); i++) {
                Fig fig = (Fig) figList.get(i);
                if (fig instanceof FigBusLine) {// 母线
                    String recordName = getRecordName(fig.getId());
                    RefreshItem refreshItem = new RefreshItem(fig.getId(),
                            recordName);
                    // Duplicates are skipped according to RefreshItem equality, so one figure
                    // selected twice yields one row.
                    if (!mxIds.contains(refreshItem)) {
                        mxIds.add(refreshItem);
                    }
                }
            }
        } else if (fileName.endsWith(FILE_LWC)) {// 线路图
            for (int i = 0; i < figList.size(); i++) {
                Fig fig = (Fig) figList.get(i);
                StationInfo stationInfo = fig.getStationInfo();
                if (stationInfo != null) {
                    // 厂站ID
                    String stationName = stationInfo.getStationId();
                    // 根据厂站ID获取该厂站下所有母线记录
                    Vector cols = new Vector();
                    cols.add("id");
                    Vector recInfos = null;
                    try {
                        // 该厂站所有母线的信息
                        recInfos = DataClient.RTDBRead(currentContext
                                + ",scada", TABLE_BUS, cols, "st_id",
                                stationName);
                    } catch (MidLayerAccessException e) {
                        // A failed read only skips this station; the other figures are still
                        // processed.
                        e.printStackTrace();
                    }
                    if (recInfos != null) {
                        for (int j = 0; j < recInfos.size(); j++) {
                            Vector vals = (Vector) recInfos.get(j);
                            // 母线ID
                            String busId = vals.get(0).toString();
                            RefreshItem refreshItem = new RefreshItem(fig
                                    .getId(), busId);
                            if (!mxIds.contains(refreshItem)) {
                                mxIds.add(refreshItem);
                            }
                        }
                    }
                }
            }
        }

        // For any other file type the list stays empty, and startRefreshData then starts no
        // thread.
        return mxIds;
    }

    public void run() {
        // Rows and parameters are built before the interrupt check, so a stop requested meanwhile
        // keeps the refresher from being started.
        Vector refreshParams = initRefreshParams();

        if (Thread.interrupted()) {
            return;
        }

        ContextManager ctxManager = browser.getContextManager();
        MMIRefresher mmiRefresher = null;
        // 当前登录的上下文
        String contextName = ctxManager.getCurrentContext().getContextName();
        // 父文件名称
        String fatherFile = browser.getFileInfo().getSetName();
        // 当前文件名称
        String currentFilename = browser.getFileInfo().getFileName();
        // 刷新频率
        int flushCycle = browser.getFlushCycle();
        // Clamps the cycle into 1..30: a setting of 0 becomes 1 and 45 becomes 30.
        flushCycle = flushCycle < 1 ? 1 : flushCycle;
        flushCycle = flushCycle > 30 ? 30 : flushCycle;
        // 当前的工程(如调试)
        String cuAppName = ctxManager.getCurrentApp().getAppName();
        MMIInformation mmiInfo = new MMIInformation();
        mmiInfo.setDomain("local");
        mmiInfo.setAppName(cuAppName);
        mmiInfo.setCallID(MMITool.allocCallID());
        mmiInfo.setCommand((byte) 1);
        mmiInfo.setPicName(currentFilename);
        mmiInfo.setSetName(fatherFile);
        mmiInfo.setSysName(contextName);
        mmiInfo.setFlushCycle(flushCycle);
        // Only the busbar table is requested; initRefreshParams cleared the map beforehand, so no
        // entries from an earlier run remain.
        tableName_recordLinkages.put(
                IDTool.getTableID(TABLE_BUS),
                refreshParams);

        // Passing this makes refreshData the receiver of the refreshed values.
        viewDataRefresher = new ViewDataRefresher(mmiInfo,
                tableName_recordLinkages, this);
        try {
            viewDataRefresher.start();
        } catch (LocatorException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化刷新参数
     */
    private Vector initRefreshParams() {
        // Every run rebuilds rows, keys and linkages from mxIds, so the old state is cleared first
        // to keep keys aligned with the new parameter list.
        tableData.clear();
        tableName_recordLinkages.clear();
        rowHash.clear();
        typeHash.clear();
        Vector refreshParams = new Vector();

        // 当前登录的上下文
        String contextName = browser.getContextManager().getCurrentContext()
                .getContextName();

        int count = 0;
        for (int i = 0; i < mxIds.size(); i++) {
            Vector curRowData = new Vector();
            RefreshItem ri = (RefreshItem) mxIds.get(i);
            String keyID = ri.getItemValue();
            // The row gets one slot per header column; slots without a value stay null.
            curRowData.setSize(getTableHeader().size());
            String busDescr = getBusDescr(keyID);
            // getBusDescr returns a description only when exactly one record matches, so buses
            // with no match or several matches get no row.
            if (busDescr.length() > 0) {
                curRowData.set(vColums.indexOf(trdFigId), String.valueOf(ri
                        .getFigId()));
                curRowData.set(vColums.indexOf(trdDescr), busDescr);
                // Four parameters are added per bus in the order v, status, pb, qb. For example,
                // with two valid buses the first gets keys "0" to "3" and the second "4" to "7".
                count = addRefreshParam(curRowData, TABLE_BUS, keyID,
                        FIELD_ANALOG_VALUE, vColums.indexOf(trdBusDy),
                        refreshParams)
                        + addRefreshParam(curRowData, TABLE_BUS, keyID,
                                FILE_ER, vColums.indexOf(trder), refreshParams)
                        + addRefreshParam(curRowData, TABLE_BUS, keyID,
                                FIELD_PBLAN, vColums.indexOf(trdPBlan),
                                refreshParams)
                        + addRefreshParam(curRowData, TABLE_BUS, keyID,
                                FIELD_QBLAN, vColums.indexOf(trdQBlan),
                                refreshParams);
                // count is 0 only when keyID fails the check in addRefreshParam; such a row is
                // dropped even though its description was found.
                if (count > 0) {
                    tableData.add(curRowData);
                }
            }
        }

        // Table creation is passed to RunnableSwingTask as a Runnable rather than called directly
        // on this refresh thread.
        RunnableSwingTask.runSwingTask(new Runnable() {
            public void run() {
                createDockingTopicTable(getTableHeader(), tableData);
            }
        }, 0);

        return refreshParams;
    }

    private Vector getProtectColumns(int size) {
        // The shared static header is cloned so the added columns do not change it. For example,
        // size 2 adds value$SDIS0 and value$SDIS1, titled 母线保护_1 and 母线保护_2.
        Vector protectClos = (Vector) getTableHeader().clone();
        for (int i = 0; i < size; i++) {
            protectClos.add(new RTDBAttribute(FIELD_POINT_VALUE_SDIS + i,
                    TABLE_BUS, 100, "object", 200, 0, false, "母线保护_"
                            + (i + 1)));
        }
        return protectClos;
    }

    private Vector getVsDis(String busId) {
        Vector vsDisInfos = new Vector();
        Vector pointInfos = TopicUtil.getData(dbid, TABLE_POINT, new String[] {
                FIELD_ID, FIELD_DESCR, FIELD_PROTECT }, FIELD_GROUP_ID, busId);

        for (int i = 0; i < pointInfos.size(); i++) {
            Vector point = (Vector) pointInfos.get(i);

            // Keeps only rows of exactly four values whose third value, the datatype, is the
            // string "32".
            if (point.size() == 4
                    && ((String) point.get(2)).equals("32")) {
                vsDisInfos.add(point);
            }
        }

        return vsDisInfos;
    }

    /**
     * 加入刷新的参数，同时记录参数序号对应的行数据和列索引
     * 
     * @param rowData
     *            参数的对应记录数据
     * @param tableName
     *            表名
     * @param tableID
     *            记录ID
     * @param field
     *            字段
     * @param index
     *            列索引
     * @param refreshParams
     *            刷新参数
     * @return int
     */
    private int addRefreshParam(Vector rowData, String tableName,
            String tableID, String field, int index, Vector refreshParams) {
        // Keys that are null, the text "null" in any case, or blank add nothing and return 0.
        if (tableID != null && !(tableID.equalsIgnoreCase("null"))
                && tableID.trim().length() != 0) {
            // The key is the parameter's position before it is added, so keys run 0, 1, 2 … in
            // list order.
            String keyRow = refreshParams.size() + "";
            rowHash.put(keyRow, rowData);
            typeHash.put(keyRow, new Integer(index));
            // Only the record ID is set on the linkage; its table is given by the map key that run
            // uses in tableName_recordLinkages.
            KeyID key = new KeyID(tableID);
            DBRecordlinkage rlkg = new DBRecordlinkage();
            rlkg.setRecordID(key.getRecordID());
            DBfieldlinkage flkg = new DBfieldlinkage();
            // 字段名称
            flkg.setFieldID(IDTool.getAttrID(field, tableName));
            rlkg.getDbFieldLinkage().add(flkg);
            refreshParams.add(rlkg);
            return 1;
        }
        return 0;
    }

    /**
     * 根据母线ID获取对应的描述信息
     * 
     * @param id
     * @return String
     */
    private String getBusDescr(String id) {
        Vector busDescrInf = TopicUtil.getData(dbid, TABLE_BUS,
                new String[] { FIELD_DESCR }, FIELD_ID, id);
        // Any result other than a single row, including none, yields the empty string, which
        // initRefreshParams treats as "skip this bus".
        if (busDescrInf.size() == 1) {
            return busDescrInf.get(0).toString();
        }
        return "";
    }

    public void startRefreshData() {
        // No thread is started when there is nothing to refresh, so the table keeps its previous
        // contents.
        if (mxIds.size() != 0) {
            runner = new Thread(this);
            runner.start();
        } else {
            return;
        }
    }

    public void stopRefreshData() {

        if (runner != null) {
            runner.interrupt();
            runner = null;
        }

        // Stops the refresher started by run as well as the thread, since the refresher may
        // already be running.
        if (viewDataRefresher != null) {
            viewDataRefresher.stop();
        }

        viewDataRefresher = null;
    }

    public void refreshData(Vector vData) {
        try {

            if (vData == null || vData.isEmpty())
                return;

            // When the returned data fails the check, the refresher is stopped but runner is left
            // as it is.
            if (!TopicUtil.checkReturnedData(vData)) {
                viewDataRefresher.stop();
                return;
            }

            _model.getDataVector();

            for (int i = 0; i < vData.size(); i++) {

                Vector curRowData = (Vector) vData.get(i);

                // 刷新参数序号
                String keyRow = (String) curRowData.get(0);
                // 实际值
                String value = (String) curRowData.get(1);
                // 服务器端获取更新动态数据状态 error
                String status = (String) curRowData.get(2);

                // Each entry is read as key, value, status; the key selects the row and column
                // recorded by addRefreshParam.
                Vector rowData = (Vector) rowHash.get(keyRow);// 参数对应的行数据
                Integer value1 = (Integer) typeHash.get(keyRow);

                int colIndex = -1;
                if (value1 != null) {
                    colIndex = value1.intValue();
                }
                // A key with no recorded column gives -1 and the entry is skipped.
                if (colIndex < 0 || colIndex >= rowData.size()) {
                    continue;
                }
                int index = _table.convertColumnIndexToView(colIndex);

                int idx = -1;
                // Vector.indexOf compares by equals, so the row is found by its current contents.
                idx = tableData.indexOf(rowData);// 行数据在表数据中的位置
                if (idx >= _table.getRowCount()) {
                    continue;
                }
                Object paintValue = null;
                // An "error" value leaves paintValue null, so the cell is cleared.
                if (!value.equals("error")) {
                    paintValue = CustomUtilities.convertDBValue(value,
                            _table.getColumnIdentifier(index));// 实时数据转换实际值
                }
                // Status values are replaced by their menu display text; a value with no entry in
                // menuMap becomes null.
                if (colIndex == vColums.indexOf(trder)) {
                    paintValue = menuMap.get(paintValue);
                }

                _model.setValueAt(paintValue, idx, colIndex);
                // The row vector is updated as well, so its contents keep matching the model row
                // for later indexOf lookups.
                rowData.set(colIndex, paintValue);
            }
            _table.repaint();

        } catch (Exception ex) {
            // Any failure during the update stops all refreshing for this view.
            ex.printStackTrace();
            this.stopRefreshData();
        }
    }

    /**
     * 打开文件时停止刷新，清空表格，并重新加载母线信息。
     * 
     * @param event
     *            void
     */

    public void browserEventPerformed(BrowserEvent event) {
        super.browserEventPerformed(event);

        int type = event.getEventType();

        // Refresh is stopped and the table cleared before reloading, so rows from the previous
        // file do not stay.
        if (type == 2) {
            stopRefreshData();
            clearTableData();
            getAllBusInfoInSt();
        }
    }

    private void getAllBusInfoInSt() {

        // Automatic loading happens only for files whose type subtype equals FAC_PIC_TYPE; other
        // diagrams are filled only by dropping figures.
        if (isCanShowAll()) {

            ArrayList figIds = browser.getSelectedFigs();
            // When nothing is selected, every visible figure is used instead.
            if (figIds.isEmpty())
                figIds = browser.getAllVisibledFigs();

            mxIds = getMxIds(figIds);

            startRefreshData();
        }
    }

    private boolean isCanShowAll() {
        String filename = browser.getFileInfo().getFileName();
        FileType fc = FileType.getFiletype(filename);
        String subtype = fc.getSubType();
        boolean isFac = subtype.equals(FileType.FAC_PIC_TYPE.getSubType());
        if (isFac) {
            return true;
        }

        return false;
    }

    public void drop(DropTargetDropEvent dtde) {

        ArrayList figs = filterAvailableFigs(getDragFigs(dtde));

        // When no dragged figure qualifies, the drop is neither accepted nor completed.
        if (!figs.isEmpty()) {

            dtde.acceptDrop(DnDConstants.ACTION_COPY);
            boolean isChange = false;

            if (figs != null) {

                for (int i = 0; i < figs.size(); i++) {
                    Fig fig = (Fig) figs.get(i);
                    // Figures already in _figList are not added again, so dropping the same figure
                    // twice triggers no reload.
                    if (!TopicUtil.contains(_figList, fig)) {
                        _figList.add(fig);
                        isChange = true;
                    }
                }
            }

            if (isChange) {
                reloadTable();
            }

            dtde.dropComplete(true);
            browser.redrawAndRepaint();
        }
    }

    public void setTableRender() {
        // The same renderer goes on every column; it picks the columns to format by their index.
        for (int i = 0; i < _table.getColumnCount(); i++) {
            _table.getColumn(_table.getColumnIdentifier(i)).setCellRenderer(
                    protectCellRenderer);
        }
    }

    public void reportException(MidLayerAccessException e,
            Vector caller_data_collection, Vector counter_a_caller_data,
            MMIRefresher mmiRefresher) {
    }

    public ArrayList filterAvailableFigs(ArrayList dragFigs) {
        ArrayList figs = new ArrayList();// 存储可用的图元
        Fig fig = null;
        String currentFilename = browser.getFileInfo().getFileName();
        for (int i = 0; i < dragFigs.size(); i++) {
            // Drag data carries figure IDs as Long values, resolved to figures here.
            fig = getDragFig((Long) dragFigs.get(i));
            // 主结线图
            if (currentFilename.endsWith(FILE_EPP)) {
                if (fig instanceof FigBusLine) {// 母线
                    figs.add(fig);
                }
            }
            // 线路图
            if (currentFilename.endsWith(FILE_LWC)) {
                if (fig.getStationInfo() != null) {// 带厂站信息的图元
                    figs.add(fig);
                }
            }
        }
        return figs;
    }

}
