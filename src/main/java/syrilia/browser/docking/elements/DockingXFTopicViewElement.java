/*
 * Shows a Swing table with one row per element of type "XF" in a station and keeps its cells
 * updated from refreshed values. A station selection in topicPanelEventPerformed or
 * browserEventPerformed fills xfList. initializeMMIRefreshParams then turns each element's "XFSTA"
 * data sources into rows, appends one refresh parameter per key, and records in refreshIndex which
 * row and column each parameter feeds. setTableCellValue later receives values by parameter index
 * and writes them through that index. Through deductionMap it derives the maintenance and
 * grounding cells from a status value, and the 1.4-times capacity cell from a capacity value.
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
import syrilia.browser.docking.render.DockingXFTopicTableRender;
import syrilia.browser.docking.tables.DockingTopicDynamicTable;
import syrilia.browser.event.BrowserEvent;
import syrilia.fig.Fig;
import syrilia.fig.StationInfo;
import syrilia.util.FileInfo;

import support.CustomTableModel;
import support.RTDBAttribute;
import support.SocketConnectAddress;

/**
 * tableHeader, tableData, tableModel, elementPane and browser are not declared here and come from
 * the superclass.
 */
public class DockingXFTopicViewElement extends DockingTopicViewElement {
  
  /**
   * 静态变量，字符串常量
   */
  public static String ITEM_ELEMENT_ID = "ELEMENT_ID";
  public static String ITEM_XF_ID = "XF_ID";
  public static String ITEM_XF_ER = "XF_ER";
  public static String ITEM_XF_CONNW = "XF_CONNW";
  
  /**
   * ITEM_XF_STOP has no entry in staItems, so getStaItem returns null for it.
   */
  public static String ITEM_XF_STOP = "XF_STOP";
  public static String ITEM_XF_LOADRATE = "XF_LOADRATE";
  public static String ITEM_XF_FULQUOTA = "XF_FULQUOTA";
  public static String ITEM_XF_FULQUOTA14 = "XF_FULQUOTA14";
  public static String ITEM_XF_STATUS = "XF_STATUS";
  
  private static String TABLE_HEADER1 = "变压器描述";
  private static String TABLE_HEADER2 = "检修";
  private static String TABLE_HEADER3 = "变压器接地";  
  private static String TABLE_HEADER5 = "主变负载率";
  private static String TABLE_HEADER6 = "容量";
  private static String TABLE_HEADER7 = "容量1.4倍";
  private static String TABLE_HEADER8 = "变压器状态";
  
  /**
   * Texts that setTableCellValue writes into the maintenance and grounding cells when the status
   * value matches; other status values write "0" instead.
   */
  private static String REPAIR_DESC = "检修";
  private static String XFMR_HV_CONN_DESC = "高压侧接地";
  private static String XFMR_MV_CONN_DESC = "中压侧接地";
  
  /**
   * 此表格各项统计项目内容
   */
  protected static DockingTopicDynamicTable.StatisticItem[] staItems = {
    new DockingTopicDynamicTable.StatisticItem(ITEM_ELEMENT_ID, "变压器ID", DockingTopicConstants.CHAR_TYPE,
        DockingTopicConstants.CHAR_TYPE_INDEX, 30),
    new DockingTopicDynamicTable.StatisticItem(ITEM_XF_ID, TABLE_HEADER1, 
        DockingTopicConstants.CHAR_TYPE, DockingTopicConstants.CHAR_TYPE_INDEX, 30),
    new DockingTopicDynamicTable.StatisticItem(ITEM_XF_ER, TABLE_HEADER2, 
        DockingTopicConstants.CHAR_TYPE, DockingTopicConstants.CHAR_TYPE_INDEX, 30),
    new DockingTopicDynamicTable.StatisticItem(ITEM_XF_CONNW, TABLE_HEADER3, 
        DockingTopicConstants.CHAR_TYPE, DockingTopicConstants.CHAR_TYPE_INDEX, 30),
    new DockingTopicDynamicTable.StatisticItem(ITEM_XF_LOADRATE, TABLE_HEADER5, 
        DockingTopicConstants.CHAR_TYPE, DockingTopicConstants.CHAR_TYPE_INDEX, 30),
    new DockingTopicDynamicTable.StatisticItem(ITEM_XF_FULQUOTA, TABLE_HEADER6, 
        DockingTopicConstants.CHAR_TYPE, DockingTopicConstants.CHAR_TYPE_INDEX, 30),
    new DockingTopicDynamicTable.StatisticItem(ITEM_XF_FULQUOTA14, TABLE_HEADER7, 
        DockingTopicConstants.CHAR_TYPE, DockingTopicConstants.CHAR_TYPE_INDEX, 30),
    new DockingTopicDynamicTable.StatisticItem(ITEM_XF_STATUS, TABLE_HEADER8, 
        DockingTopicConstants.CHAR_TYPE, DockingTopicConstants.CHAR_TYPE_INDEX, 30)
  };
  
  
  /**
   * 其它数据成员
   */
  protected DockingTopicDynamicTable xfTable;
  /**
   * Holds the transformer ids. Their order sets the row order of the table.
   */
  protected List xfList = new ArrayList();
  /**
   * Maps the Integer index of a refresh parameter to the id of the master item it carries.
   * initializeMMIRefreshParams clears and refills it, and setTableCellValue uses it to decide
   * whether a value must be turned into derived cells.
   */
  protected HashMap deductionMap = new HashMap();
  
  /**
   * 统计表格刷新数据索引
   */
  protected DockingMMIRefreshDataIndex refreshIndex = new DockingMMIRefreshDataIndex();
 
  
  /**
   * 构造函数
   */
  public DockingXFTopicViewElement() {
    
    // 初始化统计表头及统计数据
    tableHeader.initializeTableHeader(staItems);   
    
    // 创建一个空的、不带数据的表格
    createTableWithnoData(); 
  }
  
  
  /**
   * 构造函数
   * 
   * @param browser - 绘图主窗口
   */
  public DockingXFTopicViewElement(IBrowser browser) {
    
    // browser is set before anything else because getCurrentFileType and getStationId read it.
    // Only this constructor calls initializeStatisticItem, and because staItems is static, the
    // attributes set there stay in force for every instance created later.
    this.browser = browser;  
    // 初始化统计项目属性
    initializeStatisticItem();
    
    // 初始化统计表头及统计数据
    tableHeader.initializeTableHeader(staItems);   
    
    // 创建一个空的、不带数据的表格
    createTableWithnoData();
  }
  
  
  /**
   * 初始化统计项的属性
   */
  protected void initializeStatisticItem() {
    
    // Marking the status item invalid means it gets no column of its own.
    // initializeMMIRefreshParams instead places its parameter under the header of its first
    // deduction item, ITEM_XF_ER.
    DockingTopicDynamicTable.StatisticItem staItem = getStaItem(ITEM_XF_STATUS);
    staItem.setValidFlag(false);
    staItem.setItemAtrr(DockingTopicConstants.MASTER_ITEM);
    String[] deductionItemList = {ITEM_XF_ER, ITEM_XF_CONNW};
    staItem.setDeductionItemList(deductionItemList);
    
    // Deduction items are skipped when refresh parameters are built, so these cells are filled
    // only by setTableCellValue, from the status value.
    staItem = getStaItem(ITEM_XF_ER);
    staItem.setItemAtrr(DockingTopicConstants.DEDUCTION_ITEM);
    
    staItem = getStaItem(ITEM_XF_CONNW);
    staItem.setItemAtrr(DockingTopicConstants.DEDUCTION_ITEM);
    
    // The capacity item stays valid and gets its own column and parameter, while
    // ITEM_XF_FULQUOTA14 is computed from it.
    staItem = getStaItem(ITEM_XF_FULQUOTA);
    staItem.setItemAtrr(DockingTopicConstants.MASTER_ITEM);
    String[] deductionItemList1 = {ITEM_XF_FULQUOTA14};
    staItem.setDeductionItemList(deductionItemList1);
    
  }
  
  
  /**
   * 创建一个空的组表格（表格中还没有数据）
   */
  @Override
  protected void createTableWithnoData() {
    
    // 定制表格模型，使统计表中的内容不可编辑
    tableModel = new CustomTableModel(tableData, tableHeader.getTableHeader());
    xfTable = new DockingTopicDynamicTable(tableModel, "XF");
    
    // 隐藏表格第一列的内容
    hideFirstColInTable(xfTable);
    
    // 设置表格生成器
    this.setTableRender();
    
    // 创建包含此表格的滚动面板
    elementPane = new JScrollPane();
    // The table goes into the scroll pane that getElementPane returns, so that pane is non-null
    // once a constructor has run.
    elementPane.getViewport().add(xfTable);
  }
  
  
  /**
   * 设置表格生成器
   */
  protected void setTableRender() {
    
    int itemIndex;
    DockingXFTopicTableRender tableRender;
    
    // 基本电气特性列的表格生成函数
    tableRender = new DockingXFTopicTableRender();   
    tableRender.setItemId(ITEM_XF_ID);   
    // Each column gets its own renderer, with the item id set so that it knows which column it
    // draws.
    itemIndex = tableHeader.getPreHeaderNumsButId(ITEM_XF_ID);    
    xfTable.getColumnModel().getColumn(itemIndex).setCellRenderer(tableRender); 
    
    tableRender = new DockingXFTopicTableRender();
    tableRender.setItemId(ITEM_XF_ER);
    itemIndex = tableHeader.getPreHeaderNumsButId(ITEM_XF_ER);   
    xfTable.getColumnModel().getColumn(itemIndex).setCellRenderer(tableRender);
    
    tableRender = new DockingXFTopicTableRender();
    tableRender.setItemId(ITEM_XF_CONNW);   
    itemIndex = tableHeader.getPreHeaderNumsButId(ITEM_XF_CONNW);    
    xfTable.getColumnModel().getColumn(itemIndex).setCellRenderer(tableRender); 
   
    tableRender = new DockingXFTopicTableRender();
    tableRender.setItemId(ITEM_XF_LOADRATE);   
    itemIndex = tableHeader.getPreHeaderNumsButId(ITEM_XF_LOADRATE);    
    xfTable.getColumnModel().getColumn(itemIndex).setCellRenderer(tableRender); 
    
    // The ITEM_XF_LOADRATE renderer instance is reused here and for ITEM_XF_FULQUOTA, so those
    // three columns share one renderer whose item id is ITEM_XF_LOADRATE.
    itemIndex = tableHeader.getPreHeaderNumsButId(ITEM_XF_FULQUOTA14);    
    xfTable.getColumnModel().getColumn(itemIndex).setCellRenderer(tableRender);
    
    itemIndex = tableHeader.getPreHeaderNumsButId(ITEM_XF_FULQUOTA);    
    xfTable.getColumnModel().getColumn(itemIndex).setCellRenderer(tableRender);
    
  }
  
  
  /**
   * 用新的数据设置表格内容
   */
  @Override
  protected void setTableData(Vector tableData) {
    
    // 设置表格中的内容数据
    tableModel.setDataVector(tableData, tableHeader.getTableHeader());
    // 表格中的第一列不显示
    hideFirstColInTable(xfTable);
  }
  
  
  /**
   * 更新表格数据
   */
  @Override
  public void initializeMMIRefreshParams(String setName, Vector refreshParamList) {
    
    // Appends to refreshParamList without clearing it, so the indices stored in refreshIndex and
    // deductionMap are positions in the caller's list. Renderers are set again at the end because
    // the header may have gained dynamic columns and the data vector is replaced.
    int itemIndex;
    String elementId;
    
    // 清空参数表
    tableData.clear();
    deductionMap.clear();
    
    // 生成新的统计表格
    for(itemIndex = 0; itemIndex < xfList.size(); itemIndex++) {
      
      elementId = xfList.get(itemIndex).toString();
      Vector newRow = new Vector();
      // xfList must be filled by a station event before this runs; an empty list gives an empty
      // table.
      List xfDataSrcList = this.getXFDataSrcList(elementId);
      
      // 初始化刷新参数
      int refreshNums = 0;
      for(int i = 0; i < xfDataSrcList.size(); i++) {
        
        RTDBTopicdata.TopicDataSrc dataSrc = 
          (RTDBTopicdata.TopicDataSrc)xfDataSrcList.get(i);
        
        RTDBIndexData.MetaItem metaItem = dataSrc.getMetaItem();
        List keyList = dataSrc.getKeyVList();
        
        // Data sources whose meta item matches no statistic item make getStaItem return null.
        DockingTopicDynamicTable.StatisticItem staItem = this.getStaItem(metaItem.getMetaItem());
        DockingTableTopicView.DockingTableHeaderItem tableHeaderItem = null;
        // An invalid item is used only when it is a master, and then it is shown under its first
        // deduction item's header. A valid item is skipped when it comes from the RDB source or is
        // a deduction item; otherwise it uses its own header.
        if(!staItem.isValidFlag()) {
          if(staItem.getItemAtrr()
              == DockingTopicConstants.MASTER_ITEM) {
            String secondItem = staItem.getFirstDedItem();
            tableHeaderItem = tableHeader.getHeaderItem(secondItem);
          }
        } else {
          if(staItem.getDataSrc()
              == DockingTopicConstants.RDB_DATA_SRC
              || staItem.getItemAtrr()
              == DockingTopicConstants.DEDUCTION_ITEM) {
            continue;
          }
          
          tableHeaderItem = tableHeader.getHeaderItem(metaItem.getMetaItem());          
        }
        
        if(tableHeaderItem != null) {
          
          int tableIndexStart = tableHeader
            .getPreHeaderNums(tableHeaderItem.getItemName());
          
          String tableHeaderDescr = tableHeaderItem.getMasterHeader().getDescr();
          String tableName = tableHeaderItem.getMasterHeader().getTableName();
          
          // Each key gets one column starting at tableIndexStart. For example, three keys keep the
          // base column and add dynamic columns named tableName + "1" and tableName + "2",
          // described as descr_1 and descr_2, with values landing in columns start, start+1 and
          // start+2.
          for(int k = 0; k < keyList.size(); k++) {
            
            if(k > 0) {
              RTDBAttribute attr;
              attr = new RTDBAttribute("", tableName + k, staItem.getTypeIndex(), 
                  staItem.getItemType(), staItem.getItemLength(), 0, false, tableHeaderDescr + "_" + k);
              tableHeaderItem.addDynamicHeaderItem(attr);
            }
            
            // 为主控间隔添加相应的刷新参数
            int added = 
              this.addRefreshParam(setName, refreshParamList, 
                  metaItem.getTableName(), keyList.get(k).toString(), 
                  metaItem.getSrcColumnName());
            refreshNums += added;
            
            // This records the index of the last entry in refreshParamList, so it must follow
            // addRefreshParam, and only when a key added one. It maps that entry to row
            // tableData.size(), the row this element gets in the table, and to column tableIndexStart + k.
            if(added > 0) {
              refreshIndex
                .putIndexMap(refreshParamList.size() - 1, tableData.size(), tableIndexStart + k);
            }
          }
          
          // Only the last parameter in the list is marked, so for a master item with several keys
          // only the last key's value is derived. If no key added a parameter, the index is that
          // of an earlier entry.
          if(staItem.getItemAtrr() == DockingTopicConstants.MASTER_ITEM) {
            deductionMap
              .put(new Integer(refreshParamList.size() - 1), metaItem.getMetaItem());
          }
        }
      }
      
      // 设置表格数据
      newRow.setSize(tableHeader.getHeaderNums());
      // ELEMENT_ID goes in the hidden first column, and ITEM_XF_ID gets the element's description.
      // All other cells start as null until values arrive.
      newRow.set(tableHeader.getPreHeaderNums(ITEM_ELEMENT_ID), elementId);
      newRow.set(tableHeader.getPreHeaderNums(ITEM_XF_ID), 
          DockingStatisticRTDBIndex.getElementDescr(elementId));
      
      // 加入表格数据组
      if(refreshNums > 0) {
        // Rows without parameters are dropped. No index was recorded for them, so the
        // tableData.size() row numbers recorded above still match the rows that are kept.
        tableData.add(newRow);
      }
    }
    
    // 设置表格数据
    this.setTableData(tableData);
    
    // 设置表格生成器
    this.setTableRender();
  }
  
  
  /**
   * 修改表格中指定格式的内容
   */
  @Override
  public void setTableCellValue(int valIndex, String tableValue) {
    
    // When no elements are loaded, or the value is the error marker, the table is left unchanged.
    if(DockingTopicUtility.isEmptyList(xfList)
        || tableValue.equals(DockingTopicConstants.STR_ERROR_VALUE)) {      
      return;
    }
    
    // Maps the parameter index back to the row (getSetIndex) and column (getIndex) recorded when
    // the parameters were built.
    DockingMMIRefreshDataIndex.DataIndex dataIndex = refreshIndex.getDataIndex(valIndex);
    if(this.deductionMap.get(new Integer(valIndex)) != null) {
      
      String deductionItemId = this.deductionMap.get(new Integer(valIndex)).toString();
      DockingTopicDynamicTable.StatisticItem staItem = getStaItem(deductionItemId);
      
      List deductionItemList = staItem.getDeductionItemList();
      // The status value itself is not written; only its derived cells are.
      if(deductionItemId.equals(ITEM_XF_STATUS)) {
        for(int k = 0; k < deductionItemList.size(); k++) {
          
          String deItemId = deductionItemList.get(k).toString();          
          // A status that is not an integer throws NumberFormatException, which is not caught
          // here.
          int modelValue = Integer.parseInt(tableValue);
          
          int itemId = tableHeader.getPreHeaderNums(deItemId);
          String itemValue = "";      
          // For example, a status equal to XFMR_REPAIR_STATUS puts REPAIR_DESC in the maintenance
          // column, and any other status puts "0".
          if(deItemId.equals(ITEM_XF_ER)) {
            itemValue = modelValue == DockingTopicConstants.XFMR_REPAIR_STATUS
                    ? REPAIR_DESC : "0";            
            xfTable.getModel().setValueAt
              (itemValue, dataIndex.getSetIndex(), itemId);
            
          } else if(deItemId.equals(ITEM_XF_CONNW)) {
            // XFMR_NIS_STATUS selects the medium-voltage grounding text and XFMR_NOTE_STATUS the
            // high-voltage one. Any other status gives "0", and the first matching case wins.
            itemValue = modelValue == DockingTopicConstants.XFMR_NIS_STATUS
                    ? XFMR_MV_CONN_DESC : modelValue 
                    == DockingTopicConstants.XFMR_NOTE_STATUS ? XFMR_HV_CONN_DESC : "0";            
            xfTable.getModel().setValueAt
              (itemValue, dataIndex.getSetIndex(), itemId);          
          }
        }
      } else if(deductionItemId.equals(ITEM_XF_FULQUOTA)) {
        
        // Unlike the status case, the capacity value is written to its own cell before its derived
        // cell is filled.
        xfTable.getModel().setValueAt
          (tableValue, dataIndex.getSetIndex(), dataIndex.getIndex());
        
        for(int k = 0; k < deductionItemList.size(); k++) {
          
          String deItemId = deductionItemList.get(k).toString();  
          
          int itemId = tableHeader.getPreHeaderNums(deItemId);
          String itemValue = "";      
          double modelValue = Double.parseDouble(tableValue);
          
          if(deItemId.equals(ITEM_XF_FULQUOTA14)) {
            // For example, a capacity of "100" gives about 140, written through
            // String.valueOf(double), so the cell holds a decimal number string. A non-numeric
            // value throws NumberFormatException.
            itemValue = String.valueOf(modelValue * 1.4);
            xfTable.getModel().setValueAt
              (itemValue, dataIndex.getSetIndex(), itemId);
            
          }
        }
      }
    } else {
      // Values with no deduction entry go straight to their mapped cell.
      xfTable.getModel().setValueAt(tableValue, 
          dataIndex.getSetIndex(), dataIndex.getIndex());
    }
    
    // Repainting shows the model change, including the derived cells, which are written straight
    // to the model.
    xfTable.repaint();
    
  }
  
  
  /**
   * 鼠标在变电站面板上被单击的消息响应函数
   * 
   * @param elementMap - 含变电站编号的参数表
   */
  @Override
  public void topicPanelEventPerformed(HashMap elementMap) {
    
    // The list is cleared before the null check, so a null map leaves the list empty.
    xfList.clear();
    
    if(elementMap == null)
      return;
    
    // The map must hold KEY_ST_ID; a missing key makes toString throw NullPointerException.
    String stId = elementMap.get(DockingTopicConstants.KEY_ST_ID).toString();
    xfList.addAll(RTDBTopicdata
        .getElementListInSt("XF", stId));
    
  }
  
  
  /**
   * 画面事件处理函数
   * 
   * @param browserEvent - 画面事件
   */
  @Override
  public void browserEventPerformed(BrowserEvent browserEvent) {
    
    int eventType = browserEvent.getEventType();    
    // Only the second branch changes state; the other event type only checks the file type.
    if(eventType == 18) {  
     
      if(this.getCurrentFileType().equals(DockingTopicConstants.
    		  FILE_EPP_TYPE)){}
      
    } else if(eventType == 2) {
    	// 切换模式时查询
      xfList.clear();
      
      // The list is refilled only for EPP files whose station element type is "TRMST". In every
      // other case it stays empty after the clear.
      if(getCurrentFileType()
          .equals(DockingTopicConstants.FILE_EPP_TYPE)) {
        
        String stId = this.getStationId();
        // This replaces the list object instead of adding to it as topicPanelEventPerformed does.
        if(DockingStatisticRTDBIndex.getElementType(stId)
            .equals("TRMST"))
        xfList = RTDBTopicdata
            .getElementListInSt("XF", stId);    
      }     
    }
  }
  
  
  /**
   * 获得当前画面的所属厂站
   * 
   * @return - 变电站的ID
   */
  protected String getStationId() {
    
    FileInfo fileInfo = browser.getFileInfo();
    // The request is built from the file info joined by spaces. For example, set "A", sub-set "B"
    // and file "c" give "A B dis c.txt", which is sent to the edit-file access address.
    String stId = FileAccess.SOCKET_get_station_name(null, 
        fileInfo.getSetName() + " " + fileInfo.getSubSetName() + " "
        + "dis" + " " + fileInfo.getFileName() + ".txt"
        , SocketConnectAddress.getEditFileAccessAddrPort());   
    
    return stId;
  } 
  
  
  /**
   * 当前绘图窗口文件类型
   * 
   * @return - 返回当前绘图窗口的文件类型，即文件的扩展名
   */
  protected String getCurrentFileType() {
    
    String fileType = "";
    String fileName = browser.getFileInfo().getFileName();
    // The EPP suffix is tested first. A name matching neither suffix gives an empty string, which
    // fails both equality checks made by browserEventPerformed.
    if(fileName.endsWith(DockingTopicConstants.FILE_EPP_TYPE)) {
      fileType = DockingTopicConstants.FILE_EPP_TYPE;
    } else if(fileName.endsWith(DockingTopicConstants.FILE_LWC_TYPE)) {
      fileType = DockingTopicConstants.FILE_LWC_TYPE;
    }
    
    return fileType;
  }
  
  
  /**
   * 从传进的图元数组中获得厂站列表
   * 
   * @param figsArray - 要搜寻的图元数组
   */
  protected List getStationListFromFigs(ArrayList figsArray) {
    
    List stList = new ArrayList();
    
    for(int i = 0; i < figsArray.size(); i++) {
      
      // Every element must be a Fig, or the cast throws ClassCastException. Figs without station
      // info are skipped, and the list keeps the array's order.
      Fig fig = (Fig)figsArray.get(i);      
      StationInfo stInfo = fig.getStationInfo();
      if(stInfo != null) {
        stList.add(stInfo);
      }
    }
    
    return stList;
    
  }

  
  /**
   * 获得变压器数据源
   * 
   * @param xfElementId - 变压器ID
   * 
   * @return - 变压器数据源列表
   */
  public List getXFDataSrcList(String xfElementId) {
    
    // The data sources for the element come from the "XFSTA" category, and
    // initializeMMIRefreshParams reads each one's meta item and key list.
    List dataSrcList = RTDBTopicdata
      .getElementDataSrc("XFSTA", xfElementId);
    
    return dataSrcList;
    
  }
  

  /**
   * 得到变压器表格面板
   * 
   * @return 返回变压器表格面板
   */
  public JScrollPane getElementPane() {
    return elementPane;
  }
  

  /**
   * 根据传进的统计项ID获得统计项
   * 
   * @param itemId - 统计项ID
   * 
   * @return - 所要求的统计项的信息
   */
  protected DockingTopicDynamicTable.StatisticItem getStaItem(String itemId) {
    
    // The search is linear over the static items and returns the first one whose id matches. It
    // returns null when no item matches.
    for(int i = 0; i < staItems.length; i++) {      
      if(staItems[i].getItemId().equals(itemId)) {        
        return staItems[i];        
      }      
    }
    
    return null;  
  }
  

  /**
   * 设置控件的大小
   */
  @Override
  public void setSize() {
  }
  

  /**
   * 设置控件的位置
   */
  @Override
  public void setPosition() {
  }
  
}
