/*
 * Shows data for the figures selected in the browser as a table inside a scrollable docking view,
 * with hooks for subclasses: getTableHeader, getTableData, getInitTableData and setTableRender.
 * Event type 18 copies the browser's selected figs into _figList, and reloadTable fetches rows on
 * a worker thread and rebuilds the table on the Swing event thread. Event type 2 clears both the
 * list and the table. Each rebuild makes a new model and DockingTopicTable, swaps it into the
 * scroll pane's viewport, hides any figId column, and applies fonts, row height and a number
 * renderer. The nested DockingTableHeader and DockingTableHeaderItem build a column header from
 * statistic-item dictionaries, where each item holds one master column plus dynamic columns.
 */
package syrilia.browser.docking;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import syrilia.IBrowser;
import syrilia.browser.docking.common.DockingTopicConstants;
import syrilia.browser.docking.tables.DockingTopicDynamicTable;
import syrilia.browser.docking.topics.desulphrize.CustomNumberRenderer;
import syrilia.browser.event.BrowserEvent;
import syrilia.fig.Fig;
import syrilia.picture.AppTool;

import support.CustomTableModel;
import support.RTDBAttribute;

/**
 * 表格浮动视图
 * 
 */
public class DockingTableTopicView extends DockingBorderLayoutView {

    protected DockingTopicTable _table = null;
    protected CustomTableModel _model = null;
    protected JScrollPane _scrollpane = null;
    /**
     * The figs whose rows are shown. reloadTable compares its snapshot against this list to decide
     * whether a finished load is still current.
     */
    protected ArrayList _figList = new ArrayList();

    protected HashMap _cacheMap = new HashMap();

    /**
     * 是否重新加载数据时重新刷新
     */
    private boolean isReloadRefresh = true;

    protected ViewDataRefresher viewDataRefresher;

    /**
     * @param title
     * @param icon
     * @param c
     * @param browser
     */
    public DockingTableTopicView(String title, Icon icon, Component c, IBrowser browser) {
        super(title, icon, c, browser);
        // This runs during construction, so an override of getTableHeader executes before the
        // subclass's own field initializers.
        initScrollpane();
    }

    /**
     * 初始化滚动面板
     * 
     */
    protected void initScrollpane() {
        try {
            // _scrollpane is still null here, so createDockingTopicTable skips the viewport step,
            // and the new JScrollPane takes the table directly.
            createDockingTopicTable(getTableHeader(), null);
            _scrollpane = new JScrollPane(_table);
            setCenter(_scrollpane);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first call creates the model. Later calls reset its data and header in place, which
     * updates whatever table was built on that model without creating a new table.
     */
    public void setCustomTableModel(Vector heard, Vector data) {
        if (_model == null) {
            _model = new CustomTableModel(data, heard);
        } else {
            _model.setDataVector(data, heard);
        }
    }

    /**
     * 创建动态表格
     * 
     */
    protected void createDockingTopicTable() {
        // Wraps the current _model, which may be null or the one set by setCustomTableModel,
        // without renderers, column hiding or fonts.
        _table = new DockingTopicTable(_model);
    }

    /**
     * 创建动态表格
     * 
     * @param hv
     * @param vector
     */
    protected void createDockingTopicTable(Vector hv, Vector vector) {
        try {
            // The previous table is kept so it can be taken out of the viewport after its
            // replacement is built.
            DockingTopicTable oldTable = _table;
            // Each call builds a fresh model. The data vector is null on the first call from
            // initScrollpane.
            _model = new CustomTableModel(vector, hv);

            _table = new DockingTopicTable(_model);
            /* 重新设置数字格式化 */
            CustomNumberRenderer customNumberRenderer = new CustomNumberRenderer(2);
            _table.setDefaultRenderer(Float.class, customNumberRenderer);
            _table.setDefaultRenderer(Double.class, customNumberRenderer);

            if (oldTable != null) {
                _scrollpane.getViewport().remove(oldTable);
            }

            if (_scrollpane != null) {
                _scrollpane.getViewport().add(_table);
            }

            // figId 列设为隐藏列
            int columnIndex = AppTool.getColumnIndex("figId", _table);
            if (columnIndex >= 0) {
                _table.getColumnModel().removeColumn(_table.getColumnModel().getColumn(columnIndex));
            }

            // The subclass renderer hook runs after the figId column is hidden and before fonts
            // and sizes are set.
            setTableRender();
            _table.setFont(new Font("Dialog", Font.PLAIN, 14));
            _table.setRowHeight(25);
            // The header keeps its preferred width, and its height is fixed at 25 to match the row
            // height.
            _table.getTableHeader().setPreferredSize(new Dimension(_table.getTableHeader().getPreferredSize().width, 25));
            _table.getTableHeader().setFont(new Font("Dialog", Font.PLAIN, 14));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置table的其它相关render
     * 
     */
    protected void setTableRender() {
    }

    /**
     * 获取初始化表格信息
     * 
     * @return
     */
    protected Vector getInitTableData() {
        return new Vector();
    }

    protected Vector getTableHeader() {
        return new Vector();
    }

    /**
     * 清空Table数据
     */
    protected void clearTableData() {
        // Rebuilds with the same header and no rows, so the columns stay visible while the table
        // is empty.
        this._figList.clear();
        this.createDockingTopicTable(getTableHeader(), new Vector());
    }

    public void browserEventPerformed(BrowserEvent event) {
        super.browserEventPerformed(event);
        // For type 18, _figList is emptied and refilled with the current selection. Refreshing is
        // stopped before the reload, and reloadTable restarts it once the new rows are in place.
        if (event.getEventType() == 18) {
            _figList.clear();
            ArrayList figList = browser.getSelectedFigs();
            stopRefreshData();
            _figList.addAll(figList);
            this.reloadTable();
        }else if (event.getEventType() == 2) {
            stopRefreshData();
            //清除表格信息
            clearTableData();
        } 
    }

    protected void reloadTable() {
        // Each call starts a new thread that loads the rows of a copy of _figList. The table is
        // rebuilt on the event thread, and only while _figList still holds those figs; then
        // refreshing is stopped and restarted only when isReloadRefresh is true.
        final ArrayList figList = new ArrayList(_figList);
        new Thread() {
            public void run() {
                // getTableData runs on this worker thread, not on the Swing event thread.
                final Vector data = getTableData(figList);
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        // 加载期间选择已变或已清空，丢弃这次结果
                        if (!figList.equals(_figList)) {
                            return;
                        }
                        DockingTableTopicView.this.createDockingTopicTable(getTableHeader(), data);
                        // 数据加载结束后再调整刷新状态
                        stopRefreshData();
                        if (isReloadRefresh) {
                            startRefreshData();
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * 根据FigId加载表格信息
     * 
     * @param figList
     * @return
     */
    public Vector getTableData(ArrayList figList) {
        // The base version returns no rows; subclasses supply the data for the given figs.
        return new Vector();
    }

    /**
     * @return Returns the _table.
     */
    public JTable getTable() {
        return _table;
    }

    /**
     * @param sqxsTable
     *            The _table to set.
     */
    public void setTable(DockingTopicTable sqxsTable) {
        this._table = sqxsTable;
    }

    /**
     * @return Returns the scrollpane.
     */
    public JScrollPane getScrollpane() {
        return _scrollpane;
    }

    /**
     * @param scrollpane
     *            The scrollpane to set.
     */
    public void setScrollpane(JScrollPane scrollpane) {
        this._scrollpane = scrollpane;
    }

    /**
     * Gets the figList.
     * 
     * @return Returns a ArrayList
     */
    public ArrayList getFigList() {
        return _figList;
    }

    /**
     * Sets the figList.
     * 
     * @param figList
     *            The figList to set
     */
    public void setFigList(ArrayList figList) {
        // This replaces the list object itself, and any load already running is then checked
        // against the new list.
        this._figList = figList;
    }

    /**
     * @return Returns the isReloadRefresh.
     */
    public boolean isReloadRefresh() {
        return isReloadRefresh;
    }

    /**
     * @param isReloadRefresh
     *            The isReloadRefresh to set.
     */
    public void setReloadRefresh(boolean isReloadRefresh) {
        this.isReloadRefresh = isReloadRefresh;
    }

    // -------------------------------以上为Getter&Setter----------------------------//

    /**
     * 判断打开的文档是否是EPP或LWC，得到其表形式的后缀名。
     */
    protected String getCurrentFileType() {
        // The EPP suffix is tested first. A name that ends with neither suffix gives an empty
        // string, and a null file info or name throws NullPointerException.
        String fileType = "";
        String fileName = this.browser.getFileInfo().getFileName();
        if (fileName.endsWith(DockingTopicConstants.FILE_EPP_TYPE)) {
            fileType = DockingTopicConstants.FILE_EPP_TYPE;
        } else if (fileName.endsWith(DockingTopicConstants.FILE_LWC_TYPE)) {
            fileType = DockingTopicConstants.FILE_LWC_TYPE;
        }
        return fileType;
    }

    /**
     * 动画投放
     * 
     * @param fid
     * @return
     */
    public Fig getDragFig(long fid) {
        // Looks the fig up by its id in the browser's index of figs.
        return browser.getIndexFigs().get(fid);
    }

    /**
     * 获取“构件标识码”列编号
     * 
     * @return
     */
    public int getColumnFigIdIndex() {
        // indexOf matches with RTDBAttribute's equals against a freshly built figId attribute and
        // gives -1 when nothing matches, which includes the base class's empty header. Because the
        // model is built from getTableHeader, this is also the figId column's index in the model.
        return getTableHeader().indexOf(new RTDBAttribute("figId", "figId", 1, "char", 30, 0, false, "figId"));
    }

    /**
     * 刷新数据
     * 
     * @param figEntitySetIds
     */
    public void refreshData(Vector figEntitySetIds) {
       // Only prints the ids it receives.
       System.out.println(figEntitySetIds);
    }

    //========================================[内部类]=========================================//
    /**
     * 
     * <br>
     * 表格头信息项
     * <br>
     */
    public static class DockingTableHeaderItem {
        // 名称（在表格中显示）
        protected String itemName;
        // 主表头
        protected RTDBAttribute masterHeader;
        // 动态加载表头
        protected List dynamicHeaderList;

        /**
         * The dynamic header list stays null until the first addDynamicHeaderItem call.
         */
        public DockingTableHeaderItem(String itemName, RTDBAttribute masterHeader) {
            this.itemName = itemName;
            this.masterHeader = masterHeader;
        }

        /**
         * @return Returns the masterHeader.
         */
        public RTDBAttribute getMasterHeader() {
            return masterHeader;
        }

        /**
         * @return Returns the itemName.
         */
        public String getItemName() {
            return itemName;
        }

        /**
         * @param itemName
         *            The itemName to set.
         */
        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        /**
         * @return Returns the dynamicHeaderList.
         */
        public List getDynamicHeaderList() {
            return dynamicHeaderList;
        }

        /**
         * @param dynamicHeaderList
         *            The dynamicHeaderList to set.
         */
        public void setDynamicHeaderList(List dynamicHeaderList) {
            this.dynamicHeaderList = dynamicHeaderList;
        }

        /**
         * The list is created lazily. An attribute already present, judged by equals, is not added
         * again.
         */
        public void addDynamicHeaderItem(RTDBAttribute attribute) {
            if (dynamicHeaderList == null) {
                dynamicHeaderList = new ArrayList();
            }
            int index = dynamicHeaderList.indexOf(attribute);
            if (index == -1) {
                dynamicHeaderList.add(attribute);
            }
        }

        /**
         * 得到简单表格头的数量
         * 
         * @return
         */
        public int getHeaderNums() {
            // The master column plus any dynamic columns: two dynamic attributes give 3, and none
            // gives 1.
            return dynamicHeaderList == null ? 1 : dynamicHeaderList.size() + 1;
        }

        /**
         * 得到全部表格头（包括主表头和动态表头）
         * 
         * @return
         */
        public List getHeaderList() {
            // Each call returns a new list with the master header first, followed by the dynamic
            // headers in insertion order.
            List headerList = new ArrayList();
            headerList.add(masterHeader);
            if (dynamicHeaderList != null) {
                headerList.addAll(dynamicHeaderList);
            }
            return headerList;
        }

        /**
         * Only the dynamic columns are dropped; the item name and master header stay.
         */
        public void clear() {
            if (dynamicHeaderList == null) {
                return;
            }
            dynamicHeaderList.clear();
        }
    }

    /**
     * 
     * <br>
     * 表格头
     * <br>
     */
    public static class DockingTableHeader {
        // 表格头列表
        protected List itemsList;

        /**
         * An empty header, filled by initializeTableHeader or addHeaderItem.
         */
        public DockingTableHeader() {
            itemsList = new ArrayList();
        }

        /**
         * 根据表格头字典设置头信息
         * 
         * @param selectedItemsDictArray
         */
        public void initializeTableHeader(DockingTopicDynamicTable.StatisticItem[] selectedItemsDictArray) {
            // The items of an earlier call are dropped, so the header holds only the valid items
            // of this dictionary.
            clear();
            itemsList.clear();
            for (int i = 0; i < selectedItemsDictArray.length; i++) {
                DockingTopicDynamicTable.StatisticItem selectedTableItemsDict = selectedItemsDictArray[i];
                // 如果是有效项
                if (selectedTableItemsDict.isValidFlag()) {
                    // The column's displayed name comes from the dictionary's item name. The
                    // header item is keyed by the dictionary's item id, so every lookup by
                    // itemName in this class matches that id.
                    RTDBAttribute rtdbAttribute = new RTDBAttribute("", "", selectedTableItemsDict.getTypeIndex(), selectedTableItemsDict.getItemType(), selectedTableItemsDict.getItemLength(), 0, false, selectedTableItemsDict.getItemName());
                    DockingTableHeaderItem headerItem = new DockingTableHeaderItem(selectedTableItemsDict.getItemId(), rtdbAttribute);
                    this.itemsList.add(headerItem);
                }
            }
        }

        /**
         * 添加表格头项
         * 
         * @param dockingTableHeaderItem
         */
        public void addHeaderItem(DockingTableHeaderItem dockingTableHeaderItem) {
            itemsList.add(dockingTableHeaderItem);
        }

        /**
         * 得到表格头项Name列表
         * 
         * @return
         */
        public List getItems() {
            // Returns the item keys in their current order, as a new list.
            List itemList = new ArrayList();
            for (int i = 0; i < itemsList.size(); i++) {
                itemList.add(((DockingTableHeaderItem) itemsList.get(i)).getItemName());
            }
            return itemList;
        }

        public int getItemNums() {
            return itemsList.size();
        }

        /**
         * 得到表格头的数量
         * 
         * @return
         */
        public int getHeaderNums() {
            // Sums the column count of each item. Items with 0, 2 and 1 dynamic columns give 1 + 3
            // + 2 = 6.
            int nums = 0;
            for (int i = 0; i < itemsList.size(); i++) {
                nums += ((DockingTableHeaderItem) itemsList.get(i)).getHeaderNums();
            }
            return nums;
        }

        /**
         * 得到当前表的表格头编号 得到指定表头名之前所有表头的个数，即假设从0开始的，当前编号
         * 
         * @param itemName
         * @return
         */
        public int getPreHeaderNums(String itemName) {
            // Counts the columns of all items before the first item with this name, which gives
            // that item's first column index. Example: with A (1 column), B (3 columns) and C, "C"
            // gives 4. A name that matches no item gives the total column count.
            int currentNo = 0;
            for (int i = 0; i < itemsList.size(); i++) {
                DockingTableHeaderItem dockingTableHeaderItem = (DockingTableHeaderItem) itemsList.get(i);
                if (dockingTableHeaderItem.getItemName().equals(itemName)) {
                    break;
                }
                currentNo += dockingTableHeaderItem.getHeaderNums();
            }
            return currentNo;
        }

        /**
         * 得到当前表的表格头编号 得到指定表头名之前所有表头的个数，即假设从0开始的，当前编号 排除"构件标签码"这一项
         * 
         * @param itemName
         * @return
         */
        public int getPreHeaderNumsButId(String itemName) {
            int currentNo = 0;
            for (int i = 0; i < itemsList.size(); i++) {
                DockingTableHeaderItem dockingTableHeaderItem = (DockingTableHeaderItem) itemsList.get(i);
                if (dockingTableHeaderItem.getItemName().equals(itemName)) {
                    break;
                }
                currentNo += dockingTableHeaderItem.getHeaderNums();
            }
            // The count is lowered by one unless it is already 0. With A (1 column), B (3 columns)
            // and C, "C" gives 3, while the first item gives 0.
            if (currentNo > 0) {
                currentNo = currentNo - 1;
            }
            return currentNo;
        }

        /**
         * 得到表格头
         * 
         * @return
         */
        public Vector getTableHeader() {
            Vector headerList = new Vector();
            for (int i = 0; i < itemsList.size(); i++) {
                headerList.addAll(((DockingTableHeaderItem) itemsList.get(i)).getHeaderList());
            }
            return headerList;
        }

        /**
         * 得到表格头 排除"构件标签码"这一项
         * 
         * @return
         */
        public Vector getTableHeaderButId() {
            Vector headerList = new Vector();
            // Starting at index 1 leaves out all columns of the first item. An empty or one-item
            // header gives an empty vector.
            for (int i = 1; i < itemsList.size(); i++) {
                headerList.addAll(((DockingTableHeaderItem) itemsList.get(i)).getHeaderList());
            }
            return headerList;
        }

        /**
         * 得到对应名称的表格头
         * 
         * @param itemName
         * @return
         */
        public DockingTableHeaderItem getHeaderItem(String itemName) {
            DockingTableHeaderItem dockingTableHeaderItem = null;
            // The loop does not stop at a match, so the last item with that name is returned, or
            // null if no item matches.
            for (int i = 0; i < itemsList.size(); i++) {
                DockingTableHeaderItem dockingTableHeaderItemTemp = (DockingTableHeaderItem) itemsList.get(i);
                if (dockingTableHeaderItemTemp.getItemName().equals(itemName)) {
                    dockingTableHeaderItem = dockingTableHeaderItemTemp;
                }
            }
            return dockingTableHeaderItem;
        }

        public void clear() {
            // Empties each item's dynamic columns but keeps the items themselves.
            if (itemsList == null) {
                return;
            }
            for (int i = 0; i < itemsList.size(); i++) {
                ((DockingTableHeaderItem) itemsList.get(i)).clear();
            }
        }
    }
}
