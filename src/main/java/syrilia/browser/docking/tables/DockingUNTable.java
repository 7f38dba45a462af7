/*
 * A topic table that builds refresh parameters for each entry of unList. Each entry's data sources
 * come from RTDBTopicdata under "UNSTA". Every key route becomes a parameter row through
 * addRefreshParam, and refreshIndex maps that row's position to its data-source number and header
 * column. The header must be set before initializeMMIRefreshParams runs.
 */
package syrilia.browser.docking.tables;

import java.awt.dnd.DropTarget;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.table.TableModel;

import syrilia.browser.docking.DockingTableTopicView;
import syrilia.browser.docking.common.DockingMMIRefreshDataIndex;
import syrilia.browser.docking.data.RTDBIndexData;
import syrilia.browser.docking.data.RTDBTopicdata;

/**
 * UN 主题表格
 */
public class DockingUNTable extends DockingTopicDynamicTable {

  /**
   * Entries are read with toString; this class never adds to the list.
   */
  protected List unList = new ArrayList();

  public DockingUNTable() {
  }

  public DockingUNTable(TableModel dataModel) {
    super(dataModel);
    
    // The table registers itself as its own drop listener; the no-argument constructor does not.
    this.setDropTarget(new DropTarget(this, this));
  }
  
  // -----------------------------------------------------------------
  // 构造：主题表格 构造，传入主题类型：开窗、间隔、...
  // -----------------------------------------------------------------
  public DockingUNTable(TableModel dataModel, String tType) {
    super(dataModel, tType);

    this.setDropTarget(new DropTarget(this, this));
  }

  public void initializeMMIRefreshParams(String strFigId, Vector para) {
    for (int i = 0; i < unList.size(); i++) {
      String strUn = unList.get(i).toString();
      Vector vTmp = new Vector();

      List LTDataSrcList = getUNDataSrcList(strUn);

      int param_count = 0;
      for (int i2 = 0; i2 < LTDataSrcList.size(); i2++) {
        RTDBTopicdata.TopicDataSrc tdsTmp = (RTDBTopicdata.TopicDataSrc) LTDataSrcList
            .get(i2);
        RTDBIndexData.MetaItem mi = tdsTmp.getMetaItem();
        List keyVList = tdsTmp.getKeyVList();

        DockingTableTopicView.DockingTableHeaderItem item = this.tableHeader
            .getHeaderItem(mi.getMetaItem());
        // Columns for this meta item start after nPreHeader earlier header columns, so key i3 maps
        // to column nPreHeader + i3; for example, 3 and key 1 give column 4.
        int nPreHeader = this.tableHeader.getPreHeaderNums(mi.getMetaItem());
        
        // UN描述不再写到表格中
        item.getMasterHeader().getDescr();
        item.getMasterHeader().getTableName();
        
        for (int i3 = 0; i3 < keyVList.size(); i3++) {
          int added = addRefreshParam(strFigId, para, mi.getTableName(),
              keyVList.get(i3).toString(), mi.getSrcColumnName());
          param_count += added;
          // ------- 索引查询 ------------
          if (added > 0) {
            // para.size() - 1 is the position of the row just appended; if para held 4 rows, key 4
            // maps to (i2, nPreHeader + i3).
            refreshIndex.putIndexMap(para.size() - 1, i2, nPreHeader + i3);
          }
        }
      }
      
      // The row holds only nulls, one slot for each header column.
      vTmp.setSize(this.tableHeader.getHeaderNums());
      // A unit whose routes were all blank adds no row to tableData.
      if (param_count > 0) {
        tableData.add(vTmp);
      }
    }
  }

  public void setTableDataSrc() {

  }

  /**
   * This method takes a row argument, so it overloads rather than overrides the no-argument
   * setTableCellValue.
   */
  public void setTableCellValue(int row) {
    DockingMMIRefreshDataIndex.DataIndex dataIndex = refreshIndex
        .getDataIndex(row);

    dataIndex.getSetIndex();

    dataIndex.getIndex();
  }

  /**
   * Always looks up data sources under the fixed key "UNSTA".
   */
  public List getUNDataSrcList(String strUn) {
    return RTDBTopicdata.getElementDataSrc("UNSTA", strUn);
  }

}
