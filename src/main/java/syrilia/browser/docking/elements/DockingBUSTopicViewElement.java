/*
 * Shows a Swing table of buses for the docking topic view and keeps its cells filled with
 * refreshed values. An event handler first fills busList with bus ids, taken from selected or
 * visible bus figures or from the buses of a station. initializeMMIRefreshParams then builds one
 * row per bus and registers refresh parameters, and refreshIndex maps each parameter's position to
 * a table cell. setTableCellValue later writes each incoming value into the mapped cell. For the
 * TRMST topic, assessment voltage limits are written from DockingAssessVolRDBIndex instead of from
 * refresh parameters, so busList must be filled and its voltage info loaded before
 * initializeMMIRefreshParams runs.
 */
package syrilia.browser.docking.elements;

import agency.FileAccess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JScrollPane;

import syrilia.IBrowser;
import syrilia.browser.docking.DockingTableTopicView;
import syrilia.browser.docking.common.DockingAssessVolRDBIndex;
import syrilia.browser.docking.common.DockingMMIRefreshDataIndex;
import syrilia.browser.docking.common.DockingStatisticRTDBIndex;
import syrilia.browser.docking.common.DockingTopicConstants;
import syrilia.browser.docking.common.DockingTopicUtility;
import syrilia.browser.docking.data.RTDBIndexData;
import syrilia.browser.docking.data.RTDBTopicdata;
import syrilia.browser.docking.render.DockingBUSTopicTableRender;
import syrilia.browser.docking.tables.DockingTopicDynamicTable;
import syrilia.browser.event.BrowserEvent;
import syrilia.fig.Fig;
import syrilia.fig.FigBusLine;
import syrilia.fig.StationInfo;
import syrilia.util.FileInfo;

import support.CustomTableModel;
import support.RTDBAttribute;
import support.SocketConnectAddress;

public class DockingBUSTopicViewElement extends DockingTopicViewElement {
    /**
     * Item ids that name the table columns; initializeMMIRefreshParams matches them against each
     * data source's meta item name.
     */
    public static String ITEM_ELEMENT_ID = "ELEMENT_ID";
    public static String ITEM_BUS_ID = "BUS_ID";
    public static String ITEM_BUS_ER = "BUS_ER";
    public static String ITEM_BUS_PROTECT = "BUS_PROTECT";
    public static String ITEM_BUS_MAXV = "BUS_MAXV";
    public static String ITEM_BUS_MINV = "BUS_MINV";
    public static String ITEM_BUS_PBLAN = "BUS_PBLAN";
    public static String ITEM_BUS_QBLAN = "BUS_QBLAN";
    public static String ITEM_BUS_VOL = "BUS_VOL";

    private static String TABLE_HEADER1 = "母线描述";
    private static String TABLE_HEADER2 = "检修";
    private static String TABLE_HEADER3 = "母差保护";
    private static String TABLE_HEADER4 = "有功平衡";
    private static String TABLE_HEADER5 = "无功平衡";
    private static String TABLE_HEADER6 = "考核电压上限";
    private static String TABLE_HEADER7 = "考核电压下限";
    private static String TABLE_HEADER8 = "母线电压";
    /**
     * Header columns follow this array order, and ITEM_ELEMENT_ID comes first because that is the
     * column hideFirstColInTable hides. setTableRender and setBusCellVolValue use the column after
     * ITEM_BUS_MAXV for the lower limit, so ITEM_BUS_MINV must stay right after it. The two limits
     * carry RDB_DATA_SRC, so they never get refresh parameters.
     */
    protected DockingTopicDynamicTable.StatisticItem[] staItems = new DockingTopicDynamicTable.StatisticItem[]{
            new DockingTopicDynamicTable.StatisticItem(ITEM_ELEMENT_ID,"母线ID",
                    DockingTopicConstants.CHAR_TYPE, DockingTopicConstants.CHAR_TYPE_INDEX, 30),
            new DockingTopicDynamicTable.StatisticItem(ITEM_BUS_ID,TABLE_HEADER1,
                    DockingTopicConstants.CHAR_TYPE, DockingTopicConstants.CHAR_TYPE_INDEX, 30),
            new DockingTopicDynamicTable.StatisticItem(ITEM_BUS_VOL,TABLE_HEADER8,
                    DockingTopicConstants.CHAR_TYPE, DockingTopicConstants.CHAR_TYPE_INDEX, 30),
            new DockingTopicDynamicTable.StatisticItem(ITEM_BUS_ER,TABLE_HEADER2,
                    DockingTopicConstants.CHAR_TYPE, DockingTopicConstants.CHAR_TYPE_INDEX, 30),
            new DockingTopicDynamicTable.StatisticItem(ITEM_BUS_PBLAN,TABLE_HEADER4,
                    DockingTopicConstants.CHAR_TYPE, DockingTopicConstants.CHAR_TYPE_INDEX, 30),
            new DockingTopicDynamicTable.StatisticItem(ITEM_BUS_QBLAN,TABLE_HEADER5,
                    DockingTopicConstants.CHAR_TYPE, DockingTopicConstants.CHAR_TYPE_INDEX, 30),
            new DockingTopicDynamicTable.StatisticItem(ITEM_BUS_MAXV,TABLE_HEADER6,
                    DockingTopicConstants.CHAR_TYPE, DockingTopicConstants.CHAR_TYPE_INDEX, 30,DockingTopicConstants.RDB_DATA_SRC),
            new DockingTopicDynamicTable.StatisticItem(ITEM_BUS_MINV,TABLE_HEADER7,
                    DockingTopicConstants.CHAR_TYPE, DockingTopicConstants.CHAR_TYPE_INDEX, 30,DockingTopicConstants.RDB_DATA_SRC),
            new DockingTopicDynamicTable.StatisticItem(ITEM_BUS_PROTECT,TABLE_HEADER3,
                    DockingTopicConstants.CHAR_TYPE, DockingTopicConstants.CHAR_TYPE_INDEX, 30),
    };
    /**
     * Holds the element ids of the current buses; it is rebuilt by topicPanelEventPerformed and
     * browserEventPerformed.
     */
    protected DockingTopicDynamicTable busTable;
    protected List busList = new ArrayList();
    /**
     * Maps a bus id to the Integer row it got in tableData; buses that got no row are absent.
     */
    protected HashMap busVolCellMap = new HashMap();
    /**
     * Maps a DataIndex (row, column) to the bus protection description shown in that cell.
     */
    protected HashMap busProDescrMap = new HashMap();
    protected String topicType = "";

    /**
     * Maps the position of a refresh parameter in refreshData to its (row, column) cell.
     */
    protected DockingMMIRefreshDataIndex refreshIndex = new DockingMMIRefreshDataIndex();
    /**
     * Keeps topicType empty and does not call initializeStatisticItem, so both assessment voltage
     * columns stay valid.
     */
    public DockingBUSTopicViewElement() {
        super();
        tableHeader.initializeTableHeader(staItems);
        createTableWithnoData();
    }

    public DockingBUSTopicViewElement(IBrowser browser) {
        this.browser = browser;
        tableHeader.initializeTableHeader(staItems);
        createTableWithnoData();
    }

    public DockingBUSTopicViewElement(IBrowser browser,String topicType) {
        this.browser = browser;
        this.topicType = topicType;
        initializeStatisticItem();
        tableHeader.initializeTableHeader(staItems);
        createTableWithnoData();
    }

    /**
     * 初始化统计项，母线主题类型时去掉考核电压上下限(最大、小电压值)
     */
    protected void initializeStatisticItem() {
        // Only the BUS topic drops the two limit items; getStaItem finds both ids in staItems, so
        // neither lookup returns null here.
        if(topicType.equals(DockingTopicConstants.BUS_TOPIC_TYPE)) {
            getStaItem(ITEM_BUS_MAXV).setValidFlag(false);
            getStaItem(ITEM_BUS_MINV).setValidFlag(false);
        }
    }

    /**
     * 创建暂无数据的构件
     */
    protected void createTableWithnoData() {
        // The model wraps the inherited tableData and the current header, so rows added to
        // tableData later belong to this model's data until setTableData replaces the vector.
        tableModel = new CustomTableModel(tableData,tableHeader.getTableHeader());
        busTable = new DockingTopicDynamicTable(tableModel,"BUS");
        hideFirstColInTable(busTable);
        setTableRender();
        elementPane = new JScrollPane();
        elementPane.getViewport().add(busTable);
    }

    /**
     * 设置busTable 的render
     */
    protected void setTableRender() {
        // Each renderer is given the item id it formats; the bus description and maintenance
        // columns get separate instances.
        DockingBUSTopicTableRender busIdRender = new DockingBUSTopicTableRender(topicType);
        busIdRender.setItemId(ITEM_BUS_ID);
        int busIdCol = tableHeader.getPreHeaderNumsButId(ITEM_BUS_ID);
        busTable.getColumnModel().getColumn(busIdCol).setCellRenderer(busIdRender);

        DockingBUSTopicTableRender erRender = new DockingBUSTopicTableRender(topicType);
        erRender.setItemId(ITEM_BUS_ER);
        int erCol = tableHeader.getPreHeaderNumsButId(ITEM_BUS_ER);
        busTable.getColumnModel().getColumn(erCol).setCellRenderer(erRender);

        // Only the TRMST topic gets a renderer on the upper limit column and on the lower limit
        // column right after it.
        if(topicType.equals(DockingTopicConstants.TRMST_TOPIC_TYPE)) {
            int maxvCol = tableHeader.getPreHeaderNumsButId(ITEM_BUS_MAXV);
            DockingBUSTopicTableRender maxvRender = new DockingBUSTopicTableRender(topicType);
            maxvRender.setItemId(ITEM_BUS_MAXV);
            busTable.getColumnModel().getColumn(maxvCol).setCellRenderer(maxvRender);
            busTable.getColumnModel().getColumn(maxvCol+1).setCellRenderer(maxvRender);
        }
        // The voltage column and the active and reactive balance columns share one renderer with
        // item id ITEM_BUS_MAXV.
        DockingBUSTopicTableRender maxvRender = new DockingBUSTopicTableRender(topicType);
        maxvRender.setItemId(ITEM_BUS_MAXV);
        int volCol = tableHeader.getPreHeaderNumsButId(ITEM_BUS_VOL);
        busTable.getColumnModel().getColumn(volCol).setCellRenderer(maxvRender);
        int pblanCol = tableHeader.getPreHeaderNumsButId(ITEM_BUS_PBLAN);
        busTable.getColumnModel().getColumn(pblanCol).setCellRenderer(maxvRender);
        int qblanCol = tableHeader.getPreHeaderNumsButId(ITEM_BUS_QBLAN);
        busTable.getColumnModel().getColumn(qblanCol).setCellRenderer(maxvRender);

        int protectCol = tableHeader.getPreHeaderNumsButId(ITEM_BUS_PROTECT);
        DockingBUSTopicTableRender protectRender = new DockingBUSTopicTableRender(topicType);
        protectRender.setItemId(ITEM_BUS_PROTECT);
        // Every column from the protect column up to, but not including, the last header column
        // gets protectRender, which also covers dynamic columns added after it.
        for(int i = protectCol;i<tableHeader.getHeaderNums()-1;i++) {
            busTable.getColumnModel().getColumn(i).setCellRenderer(protectRender);
        }
    }

    /**
     * 更新表格中数据
     * @param vector Vector
     */
    protected void setTableData(Vector vector) {
        // The first column is hidden again after each data reset; initializeMMIRefreshParams also
        // applies the renderers again after calling this.
        tableModel.setDataVector(vector,tableHeader.getTableHeader());
        hideFirstColInTable(busTable);
    }

    /**
     * 初始化MMI刷新参数（函数参数）,且BUSList已更新
     * @param name String
     * @param refreshData Vector
     */
    public void initializeMMIRefreshParams(String name, Vector refreshData) {
        // All per-call state is reset so that rows, cell mappings, descriptions and dynamic header
        // items from an earlier call don't remain.
        tableData.clear();
        busVolCellMap.clear();
        busProDescrMap.clear();
        tableHeader.clear();

        // Rows are numbered only for buses that are kept. For example, if bus A adds 3 parameters
        // and bus B adds none, A gets row 0 and the next bus C also gets rowIndex 1, because B's
        // row was never added.
        for(int i = 0;i<busList.size();i++) {
            String busName = busList.get(i).toString();
            // The row this bus gets if it is added; setBusCellVolValue reads it back from busVolCellMap.
            int rowIndex = tableData.size();
            Vector rowData = new Vector();
            List busDataSrcList = getBUSDataSrcList(busName);
            int paramCount = 0;
            for(int srcIndex = 0;srcIndex<busDataSrcList.size();srcIndex++) {
                RTDBTopicdata.TopicDataSrc src = (RTDBTopicdata.TopicDataSrc)busDataSrcList.get(srcIndex);
                RTDBIndexData.MetaItem metaItem = src.getMetaItem();
                List keyVList = src.getKeyVList();

                DockingTableTopicView.DockingTableHeaderItem headerItem = tableHeader.getHeaderItem(metaItem.getMetaItem());
                DockingTopicDynamicTable.StatisticItem staItem = getStaItem(metaItem.getMetaItem());
                // Items with RDB_DATA_SRC, the two assessment voltage limits, are skipped here;
                // setBusCellVolValue fills them.
                if(staItem.getDataSrc() != DockingTopicConstants.RDB_DATA_SRC) {
                    int preHeaderNums = tableHeader.getPreHeaderNums(metaItem.getMetaItem());
                    String descr = headerItem.getMasterHeader().getDescr();
                    String tableName = headerItem.getMasterHeader().getTableName();

                    // Key 0 uses the item's own column and key k uses column preHeaderNums+k. For
                    // example, three protection keys with the item at column 8 fill columns 8, 9
                    // and 10 and add dynamic headers named tableName+1 and tableName+2 with the
                    // master description.
                    for(int keyIndex = 0;keyIndex<keyVList.size();keyIndex++) {
                        // The dynamic header is added before the check on added, so a key that
                        // adds no parameter still gets a column.
                        if(keyIndex>0) {
                            headerItem.addDynamicHeaderItem(new RTDBAttribute("",tableName+keyIndex,staItem.getTypeIndex() ,
                                    staItem.getItemType(),staItem.getItemLength(),0,false,descr));
                        }
                        int added = addRefreshParam(name,refreshData,metaItem.getTableName(),
                                keyVList.get(keyIndex).toString(),metaItem.getSrcColumnName());
                        paramCount += added;
                        // A key that added no refresh parameter gets no mapping and no description.
                        if(added == 0) {
                            continue;
                        }
                        if(metaItem.getMetaItem().equals(ITEM_BUS_PROTECT)) { //当元数据为母差保护时，设置描述
                            // The description is looked up by the bus id, meta item name and key
                            // value joined with no separator.
                            String metaItemSrcDescr = DockingStatisticRTDBIndex.getMetaItemSrcDescr(busName+metaItem.getMetaItem()+keyVList.get(keyIndex).toString());
                            DockingMMIRefreshDataIndex.DataIndex index = new DockingMMIRefreshDataIndex.DataIndex(rowIndex,preHeaderNums+keyIndex);
                            //设置母差保护描述
                            busProDescrMap.put(index,metaItemSrcDescr);
                        }
                        // Maps the refresh parameter's position, the last entry of refreshData, to
                        // row rowIndex and its column. setTableCellValue resolves incoming values through
                        // this mapping.
                        refreshIndex.putIndexMap(refreshData.size()-1,rowIndex,preHeaderNums+keyIndex);
                    }
                }
            }
            // Sizing the row to the header count lets cells be set by column index; cells with no
            // value stay null until a refresh arrives.
            rowData.setSize(tableHeader.getHeaderNums());
            rowData.set(tableHeader.getPreHeaderNums(ITEM_ELEMENT_ID),busName);
            rowData.set(tableHeader.getPreHeaderNums(ITEM_BUS_ID),DockingStatisticRTDBIndex.getElementDescr(busName));
            // A bus with no refresh parameter gets no row and no busVolCellMap entry, so
            // setBusCellVolValue skips it.
            if(paramCount > 0) {
                tableData.add(rowData);
                busVolCellMap.put(busName,new Integer(rowIndex));
            }
        }
        // Descriptions are written into tableData before setTableData hands it to the model, while
        // the voltage limits are written through the model afterward.
        setBusProtecedDescr();  //设置母差保护描述
        setTableData(tableData);
        setTableRender();
        if(topicType.equals(DockingTopicConstants.TRMST_TOPIC_TYPE)) {
            setBusCellVolValue();  //设置考核电压上下限
        }
    }

    /**
     * 设置母差保护描述
     */
    protected void setBusProtecedDescr() {
        // There is nothing to write when no bus has a protection key with a refresh parameter.
        if(busProDescrMap.isEmpty()) {
            return ;
        }
        for(Iterator iterator = busProDescrMap.keySet().iterator();iterator.hasNext();) {
            DockingMMIRefreshDataIndex.DataIndex index = (DockingMMIRefreshDataIndex.DataIndex)iterator.next();
            String descr = busProDescrMap.get(index).toString();
            Vector row = (Vector)tableData.get(index.getSetIndex());
            // The cell gets "-1", then ";", then the description. setTableCellValue keeps the text
            // from STR_SPLIT_FLAG onward only if that flag occurs after position 0.
            row.set(index.getIndex(),"-1"+";"+descr);
        }
    }

    /**
     * 设置母线考核电压上下限值
     */
    protected void setBusCellVolValue() {
        // Without kept rows or buses there is no cell to write.
        if(busVolCellMap.isEmpty() || DockingTopicUtility.isEmptyList(busList)) {
            return;
        }
        for(int i = 0;i<busList.size();i++)
        {
            String busName = (String)busList.get(i);
            // Buses that got no row in initializeMMIRefreshParams have no entry and are skipped.
            Object rowEntry = busVolCellMap.get(busName);
            if(rowEntry == null) {
                continue;
            }
            int rowIndex = ((Integer)rowEntry).intValue();
            // The limits come from data that loadBusVolInfoViaBusList loaded when busList was
            // filled.
            DockingAssessVolRDBIndex.DockingAssessVol currentBUSAssessVol = DockingAssessVolRDBIndex.getCurrentBUSAssessVol(busName);
            int preHeaderNums = tableHeader.getPreHeaderNums(ITEM_BUS_MAXV);
            // The upper limit goes into the ITEM_BUS_MAXV column and the lower limit into the next
            // column, ITEM_BUS_MINV.
            busTable.getModel().setValueAt(String.valueOf(currentBUSAssessVol.getMaxVol()),rowIndex,preHeaderNums);
            busTable.getModel().setValueAt(String.valueOf(currentBUSAssessVol.getMinVol()),rowIndex,preHeaderNums+1);
        }
        busTable.repaint();
    }

    /**
     * 设置特定单元格数值
     * @param index int
     * @param value String
     */
    public void setTableCellValue(int index, String value) {
        // Does nothing when busList is empty, since no cell mapping can exist then.
        if(DockingTopicUtility.isEmptyList(busList))
        {
            return;
        }
        // index is the refresh parameter position registered with putIndexMap in
        // initializeMMIRefreshParams.
        DockingMMIRefreshDataIndex.DataIndex dataIndex = refreshIndex.getDataIndex(index);
        Object valueAt = busTable.getModel().getValueAt(dataIndex.getSetIndex(),dataIndex.getIndex());
        // If the cell holds text with STR_SPLIT_FLAG after its first character, the part from the
        // flag onward is appended to the new value. For example, a cell holding "old", the flag
        // and then "desc" becomes value, the flag and then "desc", so the description survives
        // each update.
        if(valueAt != null && valueAt.toString().indexOf(DockingTopicConstants.STR_SPLIT_FLAG)>0) {
            int indexOf = valueAt.toString().indexOf(DockingTopicConstants.STR_SPLIT_FLAG);
            String suffix = valueAt.toString().substring(indexOf);
            String prefix = valueAt.toString().substring(0,indexOf);
            value = value+suffix;
        }
        busTable.getModel().setValueAt(value,dataIndex.getSetIndex(),dataIndex.getIndex());
        busTable.repaint();
    }

    /**
     * 清空母线列表并加载母线电压信息
     * @param params HashMap
     */
    public void topicPanelEventPerformed(HashMap params) {
        // Selected figures take precedence; when none are selected, every visible figure is
        // scanned.
        busList.clear();
        ArrayList figs = browser.getSelectedFigs();
        if(figs.isEmpty()) {
            figs = browser.getAllVisibledFigs();
        }
        // 图上母线的记录名即母线ID
        for(int i = 0;i<figs.size();i++) {
            if(figs.get(i) instanceof FigBusLine && ((FigBusLine)figs.get(i)).getRecordname() != null) {
                busList.add(((FigBusLine)figs.get(i)).getRecordname());
            }
        }
        // Loads the assessment voltage data that setBusCellVolValue reads later through
        // getCurrentBUSAssessVol.
        DockingAssessVolRDBIndex.loadBusVolInfoViaBusList(busList);
    }
    /**
     * browserEvent 发生，初始化busList 列表
     * @param event BrowserEvent
     */
     public void browserEventPerformed(BrowserEvent event)
     {

         // For event type 18, only the BUS topic with an LWC file clears and refills busList; in
         // every other case busList is left unchanged. This branch does not load voltage info.
         if (event.getEventType()==18)
         {
             if(topicType.equals(DockingTopicConstants.BUS_TOPIC_TYPE)) {
                 if(getCurrentFileType().equals(DockingTopicConstants.FILE_LWC_TYPE)) {
                     busList.clear();
                     List stationListFromFigs = getStationListFromFigs(browser.getSelectedFigs());
                     // With no station information on the selected figures, busList stays empty.
                     if(stationListFromFigs == null || stationListFromFigs.isEmpty()) {
                         return ;
                     }
                     for (int i = 0;i<stationListFromFigs.size();i++) {
                         // Each StationInfo's toString() is passed as the station key to the BUS
                         // element lookup.
                         List elementListInSt = RTDBTopicdata.getElementListInSt("BUS", stationListFromFigs.get(i).toString());
                         if(!elementListInSt.isEmpty()) {
                             busList.addAll(elementListInSt);
                         }
                     }
                 }
             }
         }
         else if(event.getEventType() == 2) {
             busList.clear();
             if(getCurrentFileType().equals(DockingTopicConstants.FILE_EPP_TYPE)) {
                 String stationId = getStationId();
                 if(topicType.equals(DockingTopicConstants.TRMST_TOPIC_TYPE)) {
                     if(DockingStatisticRTDBIndex.getElementType(stationId).equals("TRMST")) {
                         // busList is replaced by the list the lookup returns, not filled from it.
                         busList = RTDBTopicdata.getElementListInSt("BUS", stationId);
                         DockingAssessVolRDBIndex.loadBusVolInfoViaBusList(busList);
                     }
                 }
                 else {
                     busList = RTDBTopicdata.getElementListInSt("BUS", stationId);
                     DockingAssessVolRDBIndex.loadBusVolInfoViaBusList(busList);
                 }
             }
         }
     }

    /**
     * 根据fileInfo 获得StationId
     * @return
     */
    protected String getStationId() {
        FileInfo fileInfo = browser.getFileInfo();
        // The request name is the set name, subset name, "dis" and file name separated by single
        // spaces, followed by ".txt". The station name returned over the socket is used as the
        // station id.
        String fileName = fileInfo.getSetName()+ " "+fileInfo.getSubSetName()+" " +"dis"+" "+fileInfo.getFileName()+".txt";
        String station_name = FileAccess.SOCKET_get_station_name(null, fileName,
                SocketConnectAddress.getEditFileAccessAddrPort());
        return station_name;
    }

    /**
     * 取得当前文件类型
     * @return
     */
    protected String getCurrentFileType() {
        // Returns the EPP or LWC constant by file name suffix, checking EPP first, and returns an
        // empty string when neither suffix matches.
        String fileType = "";
        String fileName = browser.getFileInfo().getFileName();
        if(fileName.endsWith(DockingTopicConstants.FILE_EPP_TYPE)) {
            fileType = DockingTopicConstants.FILE_EPP_TYPE;
        }
        else if(fileName.endsWith(DockingTopicConstants.FILE_LWC_TYPE)) {
            fileType = DockingTopicConstants.FILE_LWC_TYPE;
        }
        return fileType;
    }
    /**
     * 通过图元（fig）的厂站信息，获得厂、站列表
     * @param figs ArrayList
     * @return List
     */
    protected List getStationListFromFigs(ArrayList figs) {
        List stationInfos = new ArrayList();
        for(int i = 0;i<figs.size();i++)
        {
           // Every entry must be a Fig; figures with no StationInfo are skipped, so the result can
           // be empty but is never null.
           Fig fig = (Fig)figs.get(i);
           StationInfo stationInfo = fig.getStationInfo();
            if(stationInfo != null) {
                stationInfos.add(stationInfo);
            }
        }
        return stationInfos;
    }
    /**
     * 取得母线详细数据源配置列表
     * @param busName String
     * @return List
     */
    public List getBUSDataSrcList(String busName) {
        // Returns the "BUSSTA" data source configuration for one bus; initializeMMIRefreshParams
        // casts each entry to RTDBTopicdata.TopicDataSrc.
        return RTDBTopicdata.getElementDataSrc("BUSSTA",busName);
    }


    public JScrollPane getElementPane() {
        return elementPane;
    }

    /**
     * 通过ItemId 取得StaItem
     * @param itemId String
     * @return StatisticItem
     */
    protected DockingTopicDynamicTable.StatisticItem getStaItem(String itemId) {
        // Linear search that returns the first item with a matching id, or null if none matches.
        for(int i = 0;i<staItems.length;i++) {
            if(staItems[i].getItemId().equals(itemId)) {
                return staItems[i];
            }
        }
        return null;
    }
    public String getTopicType() {
        return topicType;
    }

    /**
     * Changing the type does not rerun initializeStatisticItem or setTableRender, but later calls
     * to initializeMMIRefreshParams use the new value.
     */
    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }
}
