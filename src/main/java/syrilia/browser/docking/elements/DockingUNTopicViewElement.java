/*
 * Shows the generating units of chosen stations or figures as rows of a Swing table and keeps
 * their cells updated from real-time data. Unit key ids collect in unList through the panel and
 * browser event handlers. initializeMMIRefreshParams then turns each unit's data sources into
 * refresh parameters appended to a shared dataSet, records in refreshIndex which table cell each
 * parameter feeds, and rebuilds the table. Later, setTableCellValue receives a dataSet position
 * with a new value and writes it into the recorded cell. unList therefore has to be filled before
 * the refresh parameters are built, and refreshIndex positions only match the dataSet filled in
 * that call.
 */
package syrilia.browser.docking.elements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.JScrollPane;

import agency.message.base.KeyID;

import syrilia.IBrowser;
import syrilia.browser.docking.DockingTableTopicView;
import syrilia.browser.docking.common.DockingMMIRefreshDataIndex;
import syrilia.browser.docking.common.DockingStatisticRTDBIndex;
import syrilia.browser.docking.common.DockingTopicConstants;
import syrilia.browser.docking.common.DockingTopicUtility;
import syrilia.browser.docking.data.RTDBIndexData;
import syrilia.browser.docking.data.RTDBTopicdata;
import syrilia.browser.docking.render.DockingUNTopicTableRender;
import syrilia.browser.docking.tables.DockingTopicDynamicTable;
import syrilia.browser.docking.tables.DockingUNTable;
import syrilia.browser.event.BrowserEvent;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.fig.Fig;
import syrilia.fig.StationInfo;

import support.CustomTableModel;
import support.RTDBAttribute;

/**
 * <p>描述: 机组专题分析图中的元件类</p>
 */

public class DockingUNTopicViewElement extends DockingTopicViewElement {

    /**
     * Item ids used as keys when looking up header items and column positions in tableHeader.
     */
    public static String ITEM_ELEMENT_ID = "ELEMENT_ID";
    public static String ITEM_UN_ID = "UN_ID";
    public static String ITEM_UN_AGC = "UN_AGC";
    public static String ITEM_UN_AVC = "UN_AVC";
    public static String ITEM_UN_YCTP = "UN_YCTP";
    public static String ITEM_UN_PSS = "UN_PSS";
    public static String ITEM_UN_ER = "UN_ER";
    public static String ITEM_UN_P = "UN_P";
    public static String ITEM_UN_Q = "UN_Q";


    private static String TABLE_HEADER1 = "机组描述";
    private static String TABLE_HEADER2 = "AGC投退情况";
    private static String TABLE_HEADER3 = "AVC投退情况";
    private static String TABLE_HEADER4 = "一次调频投退情况";
    private static String TABLE_HEADER5 = "PSS投退";
    private static String TABLE_HEADER6 = "检修情况";
    private static String TABLE_HEADER7 = "机组有功";
    private static String TABLE_HEADER8 = "机组无功";

    /**
     * Column definitions, in header order, passed to initializeTableHeader: every column is a
     * character item of length 30, and the first one holds the element id that hideFirstColInTable
     * is applied to.
     */
    protected static DockingTopicDynamicTable.StatisticItem[] staItems = {
            new DockingTopicDynamicTable.StatisticItem(ITEM_ELEMENT_ID, "机组ID", DockingTopicConstants.CHAR_TYPE, DockingTopicConstants.CHAR_TYPE_INDEX, 30),
            new DockingTopicDynamicTable.StatisticItem(ITEM_UN_ID, TABLE_HEADER1, DockingTopicConstants.CHAR_TYPE, DockingTopicConstants.CHAR_TYPE_INDEX, 30),
            new DockingTopicDynamicTable.StatisticItem(ITEM_UN_AGC, TABLE_HEADER2, DockingTopicConstants.CHAR_TYPE, DockingTopicConstants.CHAR_TYPE_INDEX, 30),
            new DockingTopicDynamicTable.StatisticItem(ITEM_UN_AVC, TABLE_HEADER3, DockingTopicConstants.CHAR_TYPE, DockingTopicConstants.CHAR_TYPE_INDEX, 30),
            new DockingTopicDynamicTable.StatisticItem(ITEM_UN_YCTP, TABLE_HEADER4, DockingTopicConstants.CHAR_TYPE, DockingTopicConstants.CHAR_TYPE_INDEX, 30),
            new DockingTopicDynamicTable.StatisticItem(ITEM_UN_PSS, TABLE_HEADER5, DockingTopicConstants.CHAR_TYPE, DockingTopicConstants.CHAR_TYPE_INDEX, 30),
            new DockingTopicDynamicTable.StatisticItem(ITEM_UN_ER, TABLE_HEADER6, DockingTopicConstants.CHAR_TYPE, DockingTopicConstants.CHAR_TYPE_INDEX, 30),
            new DockingTopicDynamicTable.StatisticItem(ITEM_UN_P, TABLE_HEADER7, DockingTopicConstants.CHAR_TYPE, DockingTopicConstants.CHAR_TYPE_INDEX, 30),
            new DockingTopicDynamicTable.StatisticItem(ITEM_UN_Q, TABLE_HEADER8, DockingTopicConstants.CHAR_TYPE, DockingTopicConstants.CHAR_TYPE_INDEX, 30)
    };

    //图元关联记录中机组所在的表名
    public static String UN_TABLE_NAME = "un";

    //机组数据实时刷新表格
    protected DockingUNTable unTable;

    /**
     * Unit key id strings for the current selection; each becomes at most one table row in
     * initializeMMIRefreshParams.
     */
    protected List unList = new ArrayList();

    //记录表格的每一个数据对应在RTDB中的索引
    protected DockingMMIRefreshDataIndex refreshIndex = new DockingMMIRefreshDataIndex();

    /**
     * Only constructs an element, without a browser.
     */
    public static void main(String[] args) {
        new DockingUNTopicViewElement();
    }

    /**
     * Leaves browser unset, so methods that read browser need the other constructor.
     */
    public DockingUNTopicViewElement() {
        tableHeader.initializeTableHeader(staItems);
        createTableWithnoData();
    }

    public DockingUNTopicViewElement(IBrowser browser) {
        this.browser = browser;
        tableHeader.initializeTableHeader(staItems);
        createTableWithnoData();
    }

    /**
     * Builds the model over the shared tableData and header, wraps the table in the scroll pane
     * that getElementPane returns, and sets renderers.
     */
    protected void createTableWithnoData() {
        tableModel = new CustomTableModel(tableData, tableHeader.getTableHeader());
        unTable = new DockingUNTable(tableModel, "UN");
        hideFirstColInTable(unTable);
        setTableRender();
        elementPane = new JScrollPane();
        elementPane.getViewport().add(unTable);
    }

    protected void setTableRender() {
        DockingUNTopicTableRender render = new DockingUNTopicTableRender();
        render.setItemId(ITEM_UN_AGC);
        // Starts at 1 and stops three short of the column count, so column 0 and the last two
        // columns are not given this renderer.
        for (int i = 1; i < unTable.getColumnCount() - 2; i++) {
            unTable.getColumnModel().getColumn(i).setCellRenderer(render);
        }

        // The active power and reactive power columns share one renderer tagged with ITEM_UN_P.
        int pColumn = tableHeader.getPreHeaderNumsButId(ITEM_UN_P);
        DockingUNTopicTableRender pRender = new DockingUNTopicTableRender();
        pRender.setItemId(ITEM_UN_P);
        unTable.getColumnModel().getColumn(pColumn).setCellRenderer(pRender);

        int qColumn = tableHeader.getPreHeaderNumsButId(ITEM_UN_Q);
        unTable.getColumnModel().getColumn(qColumn).setCellRenderer(pRender);
    }

    /**
     * Replaces all rows and columns, then calls hideFirstColInTable again on unTable.
     */
    protected void setTableData(Vector dataVector) {
        tableModel.setDataVector(dataVector, tableHeader.getTableHeader());
        hideFirstColInTable(unTable);
    }

    /**
     * For each unit, each data source and each key of that source, this adds a refresh parameter
     * to dataSet and maps its position to a table cell. The second and later keys of a source also
     * get a dynamic header column.
     */
    public void initializeMMIRefreshParams(String systemName, Vector dataSet) {
        // Rows are rebuilt from scratch, so row indices recorded below start again at 0.
        tableData.clear();
        for (int i = 0; i < unList.size(); i++) {
            String elementId = unList.get(i).toString();

            Vector refreshRow = new Vector();

            List dataSrcList = getUNDataSrcList(elementId);
            int count = 0;
            for (int j = 0; j < dataSrcList.size(); j++) {
                RTDBTopicdata.TopicDataSrc dataSrc = (RTDBTopicdata.TopicDataSrc) dataSrcList.get(j);
                RTDBIndexData.MetaItem metaItem = dataSrc.getMetaItem();
                List srcKeyList = dataSrc.getKeyVList();
                // headerCol is the column of the source's first key; later keys take the columns
                // after it.
                DockingTableTopicView.DockingTableHeaderItem headerItem = tableHeader.getHeaderItem(metaItem.getMetaItem());
                int headerCol = tableHeader.getPreHeaderNums(metaItem.getMetaItem());

                String reportHeader = headerItem.getMasterHeader().getDescr();
                String tableName = headerItem.getMasterHeader().getTableName();
                for (int k = 0; k < srcKeyList.size(); k++) {
                    // The first key uses the static column; key k > 0 adds a column whose name is
                    // the master table name plus k and whose description is the report header plus
                    // "_" plus k, e.g. a header with three keys gets suffixes _1 and _2.
                    if (k > 0) {
                        DockingTopicDynamicTable.StatisticItem item = getStaItem(metaItem.getMetaItem());
                        headerItem.addDynamicHeaderItem(new RTDBAttribute("", tableName + k, item.getTypeIndex(), item.getItemType(), item.getItemLength(), 0, false, reportHeader + "_" + k));
                    }
                    int added = addRefreshParam(systemName, dataSet, metaItem.getTableName(), srcKeyList.get(k).toString(), metaItem.getSrcColumnName());
                    count += added;
                    // The key is the last position in dataSet after the call, and
                    // setTableCellValue looks up the same index. The cell is the row this unit gets
                    // in tableData and column headerCol + k, so with headerCol 7 and three keys the
                    // values land in columns 7, 8 and 9.
                    if (added > 0) {
                        refreshIndex.putIndexMap(dataSet.size() - 1, tableData.size(), headerCol + k);
                    }
                }
            }

            // Sized after all dynamic columns for this unit are added; the value cells stay null
            // until setTableCellValue fills them.
            refreshRow.setSize(tableHeader.getHeaderNums());
            refreshRow.set(tableHeader.getPreHeaderNums(ITEM_ELEMENT_ID), elementId);
            refreshRow.set(tableHeader.getPreHeaderNums(ITEM_UN_ID), DockingStatisticRTDBIndex.getElementDescr(elementId));
            // A unit with no refresh parameter gets no row, and none of its keys are indexed.
            if (count > 0) {
                tableData.add(refreshRow);
            }
        }
        // The header passed here may carry the added dynamic columns, so renderers are applied
        // again on the resulting columns.
        setTableData(tableData);
        setTableRender();
    }

    /**
     * index is a dataSet position recorded in initializeMMIRefreshParams; e.g. if position 12 was
     * mapped to row 2 and column 7, the value goes into row 2, column 7. Nothing is written while
     * unList is empty.
     */
    public void setTableCellValue(int index, String cellVaule) {
        if (DockingTopicUtility.isEmptyList(unList)) {
            return;
        }
        DockingMMIRefreshDataIndex.DataIndex tableIndex = refreshIndex.getDataIndex(index);
        unTable.getModel().setValueAt(cellVaule, tableIndex.getSetIndex(), tableIndex.getIndex());
        unTable.repaint();
    }

    /**
     * Clearing first means a null map leaves no units selected; otherwise every unit of the
     * station named by KEY_ST_ID is taken.
     */
    public void topicPanelEventPerformed(HashMap chooseMap) {
        unList.clear();
        if (chooseMap == null) {
            return;
        }
        String stId = chooseMap.get(DockingTopicConstants.KEY_ST_ID).toString();
        unList.addAll(RTDBTopicdata.getUNListInST(stId));
    }

    public void browserEventPerformed(BrowserEvent bevt) {
        // 只在选择变化(18)和切换画面(2)时重取机组，其他事件(如画面初始化完成23)保留当前列表
        if (bevt.getEventType() != 18 && bevt.getEventType() != 2) {
            return;
        }
        // After clearing, the list stays empty when the file type does not match the branch for
        // the event.
        unList.clear();
        if (bevt.getEventType() == 18) {
            // On a selection change only a file of the LWC type is handled: units are gathered
            // through the stations of the selected figures.
            if (getCurrentFileType().equals(DockingTopicConstants.FILE_LWC_TYPE)) {
                ArrayList figs = browser.getSelectedFigs();
                List stationList = getStationListFromFigs(figs);
                for (int i = 0; i < stationList.size(); i++) {
                    //将变电站中的所有机组取出
                    unList.addAll(RTDBTopicdata.getUNListInST(((StationInfo) stationList.get(i)).getStationId()));
                }
            }
        } else if (bevt.getEventType() == 2) {
            // On a picture switch only a file of the EPP type is handled: units come from every
            // visible figure.
            if (getCurrentFileType().equals(DockingTopicConstants.FILE_EPP_TYPE)) {
                ArrayList figs = browser.getAllVisibledFigs();
                // Replaces the list object instead of adding to the cleared one.
                unList = getUNListFromFigs(figs);
            }
        }


    }

    /**
     * The EPP suffix is tested before the LWC suffix; a name ending with neither returns the empty
     * string.
     */
    protected String getCurrentFileType() {
        String fileType = "";
        String filename = browser.getFileInfo().getFileName();
        if (filename.endsWith(DockingTopicConstants.FILE_EPP_TYPE)) {
            fileType = DockingTopicConstants.FILE_EPP_TYPE;
        } else if (filename.endsWith(DockingTopicConstants.FILE_LWC_TYPE)) {
            fileType = DockingTopicConstants.FILE_LWC_TYPE;
        }
        return fileType;
    }

    /**
     * Builds a fresh list from the current selection without touching unList: EPP figures are read
     * directly, LWC figures through their stations. A null selection yields an empty list.
     */
    protected List getUNList() {
        List unList = new ArrayList();
        ArrayList selectedFigs = browser.getSelectedFigs();
        if (selectedFigs == null) {
            return unList;
        }
        if (getCurrentFileType().equals(DockingTopicConstants.FILE_EPP_TYPE)) {
            unList = getUNListFromFigs(selectedFigs);
        } else if (getCurrentFileType().equals(DockingTopicConstants.FILE_LWC_TYPE)) {
            List stationList = getStationListFromFigs(selectedFigs);
            for (int i = 0; i < stationList.size(); i++) {
                //将变电站中的所有机组取出
                unList.addAll(RTDBTopicdata.getUNListInST(((StationInfo) stationList.get(i)).getStationId()));
            }
        }
        return unList;
    }

    /**
     * Keeps unit ids in first-seen order without duplicates. For each figure the full linkage list
     * is scanned, so the work grows with figures times linkages.
     */
    protected List getUNListFromFigs(ArrayList figs) {
        ArrayList unList = new ArrayList();
        for (int i = 0; i < figs.size(); i++) {
            Fig fig = (Fig) figs.get(i);
            ArrayList asList = browser.get_All_DBLinkages();
            for (int j = 0; j < asList.size(); j++) {
                DBlinkage dbLin = (DBlinkage) asList.get(j);
                // Figures and linkages are matched by numeric id.
                if (dbLin.getId() == fig.getId()) {
                    String appName = dbLin.getAppName();
                    String dbName = dbLin.getDBName();
                    // Only the first record linkage of a matching linkage is checked for the unit
                    // table.
                    DBRecordlinkage recordLin = dbLin.getDBRecordlinkageList().get(0);
                    if (recordLin.getTableName().equals(UN_TABLE_NAME)) {
                        // 机组以记录关键字(域为0)表示，同 getUNListInST 所列
                        String unId = new KeyID(recordLin.getTableID(), (short) 0, recordLin.getRecordID()).getKeyID();
                        if (unList.indexOf(unId) == -1)
                            unList.add(unId);
                    }
                }
            }
        }
        return unList;
    }

    /**
     * Figures without station info are skipped; duplicates are kept, so two figures of one station
     * make callers add that station's units twice.
     */
    protected List getStationListFromFigs(ArrayList figs) {
        List stationList = new ArrayList();
        for (int i = 0; i < figs.size(); i++) {
            Fig fig = (Fig) figs.get(i);
            StationInfo stationInfo = fig.getStationInfo();
            if (stationInfo != null) {
                stationList.add(stationInfo);
            }
        }
        return stationList;
    }

    /**
     * Returns the unit's data sources under the "UNSTA" group; the caller reads each entry as a
     * TopicDataSrc.
     */
    public List getUNDataSrcList(String elementId) {
        return RTDBTopicdata.getElementDataSrc("UNSTA", elementId);
    }

    public JScrollPane getElementPane() {
        return elementPane;
    }


    /**
     * Linear search of staItems by item id; returns null for an id not in the array.
     */
    protected DockingTopicDynamicTable.StatisticItem getStaItem(String itemId) {
        for (int i = 0; i < staItems.length; i++) {
            if (staItems[i].getItemId().equals(itemId)) {
                return staItems[i];
            }
        }
        return null;
    }


}
