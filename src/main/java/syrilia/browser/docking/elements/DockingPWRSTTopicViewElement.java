/*
 * Shows live statistics for power stations in a scrollable Swing table, one row per station and
 * one column per statistic. The event handlers first fill pwrList with the station ids picked from
 * the current drawing, selection or topic panel. initializeMMIRefreshParams then turns each
 * station's data sources into "psbob" refresh parameters and table rows, recording in refreshIndex
 * which cell each parameter feeds. setTableCellValue later writes each refreshed value into that
 * cell, so it only works after initializeMMIRefreshParams has built the rows and the mapping.
 */
package syrilia.browser.docking.elements;

import agency.FileAccess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.JScrollPane;

import syrilia.IBrowser;
import syrilia.browser.docking.DockingTableTopicView;
import syrilia.browser.docking.common.DockingMMIRefreshDataIndex;
import syrilia.browser.docking.common.DockingStatisticRTDBIndex;
import syrilia.browser.docking.common.DockingTopicConstants;
import syrilia.browser.docking.common.DockingTopicUtility;
import syrilia.browser.docking.data.RTDBIndexData;
import syrilia.browser.docking.data.RTDBTopicdata;
import syrilia.browser.docking.render.DockingPWRSTTopicTableRender;
import syrilia.browser.docking.tables.DockingTopicDynamicTable;
import syrilia.browser.event.BrowserEvent;
import syrilia.fig.Fig;
import syrilia.fig.StationInfo;
import syrilia.util.FileInfo;

import support.CustomTableModel;
import support.RTDBAttribute;
import support.SocketConnectAddress;

public class DockingPWRSTTopicViewElement extends DockingTopicViewElement {

    public static String ITEM_ELEMENT_ID = "ELEMENT_ID";
    public static String ITEM_PWR_ID = "PWRST_ID";
    public static String ITEM_PWR_PSUM = "PWRST_PSUM";
    public static String ITEM_PWR_QSUM = "PWRST_QSUM";
    public static String ITEM_PWR_POSBAK = "PWRST_POSBAK";
    public static String ITEM_PWR_NEGBAK = "PWRST_NEGBAK";
    public static String ITEM_PWR_AVC = "PWRST_AVC";

    private static String TABLE_HEADER1 = "发电厂描述";
    private static String TABLE_HEADER2 = "有功总加";
    private static String TABLE_HEADER3 = "无功总加";
    private static String TABLE_HEADER4 = "正旋转备用";
    private static String TABLE_HEADER5 = "负旋转备用";
    private static String TABLE_HEADER6 = "AVC远投";

    /**
     * Static column layout: the element id, the description, four value columns and the AVC
     * column, all character-typed with length 30; getStaItem also copies the type and length from
     * here into each extra column added at runtime.
     */
    protected static DockingTopicDynamicTable.StatisticItem[] staItems = {
        new DockingTopicDynamicTable.StatisticItem(ITEM_ELEMENT_ID,    "发电厂ID", DockingTopicConstants.CHAR_TYPE, DockingTopicConstants.CHAR_TYPE_INDEX,  30),
        new DockingTopicDynamicTable.StatisticItem(ITEM_PWR_ID,        TABLE_HEADER1, DockingTopicConstants.CHAR_TYPE, DockingTopicConstants.CHAR_TYPE_INDEX,  30),
        new DockingTopicDynamicTable.StatisticItem(ITEM_PWR_PSUM,      TABLE_HEADER2, DockingTopicConstants.CHAR_TYPE, DockingTopicConstants.CHAR_TYPE_INDEX,  30),
        new DockingTopicDynamicTable.StatisticItem(ITEM_PWR_QSUM,      TABLE_HEADER3, DockingTopicConstants.CHAR_TYPE, DockingTopicConstants.CHAR_TYPE_INDEX,  30),
        new DockingTopicDynamicTable.StatisticItem(ITEM_PWR_POSBAK,    TABLE_HEADER4, DockingTopicConstants.CHAR_TYPE, DockingTopicConstants.CHAR_TYPE_INDEX,  30),
        new DockingTopicDynamicTable.StatisticItem(ITEM_PWR_NEGBAK,    TABLE_HEADER5, DockingTopicConstants.CHAR_TYPE, DockingTopicConstants.CHAR_TYPE_INDEX,  30),
        new DockingTopicDynamicTable.StatisticItem(ITEM_PWR_AVC,       TABLE_HEADER6, DockingTopicConstants.CHAR_TYPE, DockingTopicConstants.CHAR_TYPE_INDEX,  30)
    };

    public static void main(String[] args) {
    }

    protected JScrollPane elementPane = null;
    protected DockingTableTopicView.DockingTableHeader tableHeader = new DockingTableTopicView.DockingTableHeader();
    /**
     * The same Vector is handed to the model and then cleared and refilled on each initialization,
     * so rows always live in this one object.
     */
    protected Vector tableData = new Vector();
    protected CustomTableModel tableModel = null;
    protected DockingTopicDynamicTable pwrTable;
    protected IBrowser browser;
    /**
     * Station ids chosen by the latest browser or topic-panel event; every event handler clears it
     * before choosing again.
     */
    protected List pwrList = new ArrayList();
    /**
     * Maps the index of a refresh parameter in vParams to the table row and column its value
     * belongs in.
     */
    protected DockingMMIRefreshDataIndex refreshIndex = new DockingMMIRefreshDataIndex();

    /**
     * This constructor leaves browser null, so the event handlers and getStationId need the
     * IBrowser constructor.
     */
    public DockingPWRSTTopicViewElement() {
        tableHeader.initializeTableHeader(staItems);
        createTableWithnoData();
    }

    public DockingPWRSTTopicViewElement(IBrowser browser) {
        this.browser = browser;
        tableHeader.initializeTableHeader(staItems);
        createTableWithnoData();
    }
    
    /**
     * Builds the model from the shared tableData and the header names, then wraps the table in a
     * scroll pane.
     */
    protected void createTableWithnoData(){
        tableModel = new CustomTableModel(tableData,tableHeader.getTableHeader());
        pwrTable = new DockingTopicDynamicTable(tableModel, "PWRST");
        hideFirstColInTable(pwrTable);
        setTableRender();
        elementPane = new JScrollPane();
        elementPane.getViewport().add(pwrTable);
    }

    /**
     * The AVC column gets its own renderer, and every column from index 1 up to just before the
     * AVC column gets a renderer tagged PSUM; column 0 keeps the default renderer.
     */
    protected void setTableRender(){
        DockingPWRSTTopicTableRender pwrAvcRender = new DockingPWRSTTopicTableRender();
        pwrAvcRender.setItemId(ITEM_PWR_AVC);
        // The AVC position is looked up rather than fixed because extra key columns may be
        // inserted before it.
        int avcIndex = tableHeader.getPreHeaderNumsButId(ITEM_PWR_AVC);
        pwrTable.getColumnModel().getColumn(avcIndex).setCellRenderer(pwrAvcRender);
        DockingPWRSTTopicTableRender pwrValueRender = new DockingPWRSTTopicTableRender();
        pwrValueRender.setItemId(ITEM_PWR_PSUM);
        for ( int i = 1 ; i < avcIndex ; i++ ) {
            pwrTable.getColumnModel().getColumn(i).setCellRenderer(pwrValueRender);
        }
    }
    
    /**
     * Replaces the model's rows and columns together, so header items added during initialization
     * show up as columns.
     */
    protected void setTableData(Vector vTableData){
        tableModel.setDataVector(vTableData,tableHeader.getTableHeader());
        hideFirstColInTable(pwrTable);
    }

    /**
     * Rebuilds every row from pwrList and appends one refresh parameter per non-blank key to
     * vParams; a station whose keys are all blank gets no row.
     */
    public void initializeMMIRefreshParams(String path,Vector vParams) {
        tableData.clear();
        for (int i =0 ; i < pwrList.size() ; i++) {
            String elementId = pwrList.get(i).toString();
            Vector row = new Vector();
            List dataSrcList = getPWRDataSrcList(elementId);
            int psbobCount = 0;
            for (int n = 0 ; n < dataSrcList.size() ; n++) {
                RTDBTopicdata.TopicDataSrc srcData = (RTDBTopicdata.TopicDataSrc) dataSrcList.get(n);
                RTDBIndexData.MetaItem metaData = srcData.getMetaItem();
                List kvList = srcData.getKeyVList();
                // preNums is the column where this statistic starts; its extra keys take the
                // columns that follow.
                DockingTableTopicView.DockingTableHeaderItem headerItem = tableHeader.getHeaderItem(metaData.getMetaItem());
                int preNums = tableHeader.getPreHeaderNums(metaData.getMetaItem());
                String descr = headerItem.getMasterHeader().getDescr();
                String tableName = headerItem.getMasterHeader().getTableName();
                // The first key uses the statistic's own column, and each later key adds a dynamic
                // column named tableName plus k. For example, three keys on a source starting at
                // column 2 fill columns 2, 3 and 4.
                for (int k = 0 ; k < kvList.size() ; k++) {
                    if (k > 0) {
                        DockingTopicDynamicTable.StatisticItem matchStaItem = getStaItem(metaData.getMetaItem());
                        headerItem.addDynamicHeaderItem(new RTDBAttribute("",tableName + k,
                                matchStaItem.getTypeIndex(),matchStaItem.getItemType(),matchStaItem.getItemLength(),0,false,descr + "_" + k));
                    }
                    // addRefreshParam appends at most one entry, so vParams.size() - 1 is read as
                    // the index of the parameter just added. It is mapped to the cell at the row this
                    // station will occupy and column preNums + k, and setTableCellValue later looks it up by that index.
                    int added = addRefreshParam(path, vParams, metaData.getTableName(),
                            kvList.get(k).toString(), metaData.getSrcColumnName());
                    psbobCount += added;
                    // map the added refresh parameter to its table cell (station row, column preNums + k)
                    if (added > 0)
                        refreshIndex.putIndexMap(vParams.size() -1, tableData.size(), preNums + k);
                }
            }
            // Sized after the loop so the row also covers any dynamic columns added above.
            row.setSize(tableHeader.getHeaderNums());
            row.set(tableHeader.getPreHeaderNums(ITEM_ELEMENT_ID),elementId );
            row.set(tableHeader.getPreHeaderNums(ITEM_PWR_ID),DockingStatisticRTDBIndex.getElementDescr(elementId));
            // The cells mapped above used tableData.size() as their row index, which matches only
            // because the row is appended right here.
            if (psbobCount > 0)
                tableData.add(row);
        }
        // The renderers are applied again after the data is set, because the column set may have
        // changed.
        setTableData(tableData);
        setTableRender();
    }

    /**
     * Does nothing when no station is selected; otherwise it resolves refreshId to a row and
     * column through refreshIndex and writes the value there.
     */
    public void setTableCellValue(int refreshId,String val){
        if (DockingTopicUtility.isEmptyList(pwrList))
            return;
        DockingMMIRefreshDataIndex.DataIndex dataIndex = refreshIndex.getDataIndex(refreshId);
        pwrTable.getModel().setValueAt(val,dataIndex.getSetIndex(),dataIndex.getIndex());
        pwrTable.repaint();
    }

    /**
     * Returns 1 when it appends a parameter and 0 when it skips the key. A key that is null, blank
     * or the text "null" in any case adds nothing, so its column stays empty.
     */
    protected int addRefreshParam(String path,Vector vParams,String tableName,String keyValue,String fieldName){
        if (keyValue == null || keyValue.equalsIgnoreCase("null") || keyValue.trim().length() == 0)
            return 0;
        // Parameter layout: path, the fixed source "psbob", the table name, the key value, then
        // the field name.
        Vector aParam = new Vector();
        aParam.add(path);
        aParam.add("psbob");
        aParam.add(tableName);
        aParam.add(keyValue);
        aParam.add(fieldName);
        String id = ""+vParams.size();
        vParams.add(aParam);
        return 1;
    }

    public void setSize() {
    }

    public void setPosition() {
    }

    /**
     * Event type 18 in an LWC file takes the power stations among the selected figures. Event type
     * 2 in an EPP file takes the drawing's own station, but only if its element type is PWRST. Any
     * other event leaves the list empty.
     */
    public void browserEventPerformed(BrowserEvent be) {
        pwrList.clear();
        if (be.getEventType() == 18) {
            if (getCurrentFileType().equals(DockingTopicConstants.FILE_LWC_TYPE)) {
                pwrList = getStationListFromFigs(browser.getSelectedFigs());
            }
        }
        else if (be.getEventType() == 2) {
            if (getCurrentFileType().equals(DockingTopicConstants.FILE_EPP_TYPE)) {
                String stationId = getStationId();
                if (DockingStatisticRTDBIndex.getElementType(stationId).equals("PWRST"))
                    pwrList.add(stationId);
            }
        }
    }

    /**
     * A null map leaves pwrList empty; otherwise the list holds exactly the one station id from
     * the map.
     */
    public void topicPanelEventPerformed(HashMap paramMap){
        pwrList.clear();
        if (paramMap == null)
            return;
        String stationId = paramMap.get(DockingTopicConstants.KEY_ST_ID).toString();
        pwrList.add(stationId);
    }

    /**
     * Builds a space-separated request, e.g. set "a", subset "b", file "c" gives "a b dis c.txt",
     * and sends it to the file-access socket to get the station name.
     */
    protected String getStationId() {
        FileInfo finfo = browser.getFileInfo();
        String colName = finfo.getSetName() +  " " + finfo.getSubSetName() + " " +
                "dis" + " " + finfo.getFileName() + ".txt";
        return FileAccess.SOCKET_get_station_name(null, colName, SocketConnectAddress.getEditFileAccessAddrPort());
    }

    /**
     * Tests the file name suffix, checking EPP before LWC, and returns an empty string rather than
     * null when neither matches, so callers can call equals on the result directly.
     */
    protected String getCurrentFileType() {
        String type = "";
        String fileName = browser.getFileInfo().getFileName();
        if (fileName.endsWith(DockingTopicConstants.FILE_EPP_TYPE))
            type = DockingTopicConstants.FILE_EPP_TYPE;
        else if (fileName.endsWith(DockingTopicConstants.FILE_LWC_TYPE))
            type = DockingTopicConstants.FILE_LWC_TYPE;
        return type;
    }

    /**
     * Figures without station information are skipped; the ids that are kept stay in selection
     * order.
     */
    protected List getStationListFromFigs(ArrayList list){
        List retList = new ArrayList();
        for (int i = 0 ; i < list.size() ; i++) {
            Fig fig = (Fig) list.get(i);
            StationInfo stInfo = fig.getStationInfo();
            if (stInfo == null)
                continue;
            if (isPWRST(stInfo.getStationId()))
                retList.add(stInfo.getStationId());
        }
        return retList;
    }

    public boolean isPWRST(String stationId){
        String type = DockingStatisticRTDBIndex.getElementType(stationId);
        if (type.equals("PWRST"))
            return true;
        return false;
    }

    /**
     * Data sources are looked up under the category "PWRSTA" for the given element.
     */
    public List getPWRDataSrcList(String elementId){
        return RTDBTopicdata.getElementDataSrc("PWRSTA",elementId);
    }

    public JScrollPane getElementPane(){
        return elementPane;
    }

    /**
     * Linear search of the static column table by item id; returns null when no item matches.
     */
    protected DockingTopicDynamicTable.StatisticItem getStaItem(String itemId){
        for ( int i = 0 ; i < staItems.length ; i++ )
            if ( staItems[i].getItemId().equals(itemId) )
                return staItems[i];
        return null;
    }
}
