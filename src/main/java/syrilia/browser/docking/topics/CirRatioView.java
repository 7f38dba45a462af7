/*
 * Builds a docking table of line ends, one row per line with figure id, description, active power,
 * reactive power, current and current load rate, and keeps the four numeric columns updated from a
 * data subscription. Figures come from the browser (the selection, or all visible figures) when
 * the picture subtype matches the factory picture type, or from drops, and getRefreshLineIds turns
 * them into RefreshItems. startRefreshData runs this object on a thread: run first builds rows
 * through initRefreshParams, which records each subscribed field's index in rowHash and typeHash,
 * then starts a ViewDataRefresher whose updates arrive in refreshData. stopRefreshData must come
 * before any rebuild so two subscriptions never overlap, and the load-rate colour ranges are read
 * once into a static list.
 */
package syrilia.browser.docking.topics;

import agency.exception.LocatorException;
import agency.message.base.DomainManager;
import agency.message.base.IDTool;
import agency.message.base.KeyID;

import bsh.EvalError;
import bsh.Interpreter;

import ccui.widgets.RunnableSwingTask;

import java.awt.Color;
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
import javax.swing.table.TableColumn;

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
import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigCircuitryEnd;
import syrilia.filemanager.FileType;

import support.CustomUtilities;
import support.MMITool;
import support.RTDBAttribute;
import support.SystemConfig;
import support.custominfo.CustomInfoManager;

/**
 * 显示线路有功、无功、电流及电流负载率的表格词条
 */
public class CirRatioView extends DockingTableTopicView implements Runnable, ViewRefresherInterface {
    /**
     * Used both as the subscribed table for IDTool and CustomInfoManager lookups and as the table
     * of every column except the figure id.
     */
    private final String tableName = "aclineend";
    private final String fielddescr = "describe";
    private final String fieldid = "id";
    private final String FIELD_FIGID = "figId";
    private final String field_p = "p";//有功功率
    private final String field_q = "q";//无功功率
    private final String field_i = "i";//电流
    private final String field_load_rate = "load_rate";//电流负载率
    /**
     * Worker that runs initRefreshParams and then starts the subscription; null when nothing was
     * started or after stopRefreshData.
     */
    private Thread runner = null;
    
    /**
     * Keyed by table ID; run puts a single entry for the line-end table whose value is the ordered
     * list of field subscriptions.
     */
    LinkedHashMap<Short, Vector<DBRecordlinkage>> tableName_recordLinkages = new LinkedHashMap<Short, Vector<DBRecordlinkage>>();
    /**
     * RefreshItems pairing a figure id with a record key string; replaced, not extended, on each
     * getRefreshLineIds call.
     */
    private ArrayList refreshLineIds = new ArrayList();

    /**
     * Rows in display order; refreshData finds a row's model index by its position here, so it
     * must match the model's row order.
     */
    private Vector tableData = new Vector();
    /**
     * The key is the subscription's position in vRecordIds as a string; for two lines the first
     * line's p, q, i and load rate get "0" to "3" and the second line's p gets "4".
     */
    private HashMap rowHash = new HashMap();            //以刷新参数序号作为key，以行数据Vector作为value
    private HashMap typeHash = new HashMap();            //以刷新参数序号作为key，以列索引作为value
    /**
     * Static and rebuilt on every getTableHeader call, so all instances share the latest column
     * list and ATTR_* objects.
     */
    private static Vector vColumns;
    private static RTDBAttribute ATTR_DESCR;
    private static RTDBAttribute ATTR_P;
    private static RTDBAttribute ATTR_Q;
    private static RTDBAttribute ATTR_I;
    private static RTDBAttribute ATTR_LOAD_RATE;
    private static RTDBAttribute ATTR_FIG_ID;

    /**
     * Loaded lazily by getConfigInfo and shared by every instance.
     */
    private static Vector configInfo = null;

    String context = null, appName = null;
    public CirRatioView(IBrowser browser) {
        this("线路信息", null, null, browser);
    }

    //如果SubView被关闭之后.就为null了.需要判断一下
    public CirRatioView(String viewName, Icon icon, Component component, IBrowser browser1) {
        super(viewName, icon, component, browser1);
        // Loads the colour ranges before any rendering needs them.
        getConfigInfo();
        if (browser1 != null) {
            browser1.registorDropReceiver(this);
            // Kept for getLnDescr, which needs context and application names to look up line
            // descriptions.
            context = browser1.getContextManager().getCurrentContext().getContextName();
            appName = browser1.getContextManager().getCurrentApp().getAppName();
        }
        // May start refreshing at once when the open picture is a factory picture.
        getAllCirInfoInSt();
    }

    /**
     * Column order is figure id 0, description 1, p 2, q 3, i 4, load rate 5; the static ATTR_*
     * fields are reassigned together with vColumns so indexOf lookups find these positions.
     */
    protected Vector getTableHeader() {
        vColumns = new Vector();
        vColumns.add(ATTR_FIG_ID = new RTDBAttribute(FIELD_FIGID, FIELD_FIGID, 1, "char", 30, 0, false, FIELD_FIGID));
        vColumns.add(ATTR_DESCR = new RTDBAttribute(fielddescr, tableName, 1, "char", 30, 1, false, "线路名称"));
        vColumns.add(ATTR_P = new RTDBAttribute(field_p, tableName, 3, "float", 200, 0, false, "有功"));
        vColumns.add(ATTR_Q = new RTDBAttribute(field_q, tableName, 3, "float", 200, 0, false, "无功"));
        vColumns.add(ATTR_I = new RTDBAttribute(field_i, tableName, 3, "float", 200, 0, false, "电流"));
        vColumns.add(ATTR_LOAD_RATE = new RTDBAttribute(field_load_rate, tableName, 3, "float", 200, 0, false, "电流负载率"));
        return vColumns;
    }

    /**
     * 根据所选择的图元信息，得到要刷新的图元信息
     *
     * @param figs 图元vector
     * @return 返回空的结果集Vector
     */
    public Vector getTableData(ArrayList figs) {
        // Returns an empty vector; rows are filled later on the worker thread by
        // initRefreshParams.
        Vector vRecordIds = new Vector();
        //此处不更新表，只记录需要刷新的线路
        getRefreshLineIds(figs);

        return vRecordIds;
    }

    /**
     * 得到需要获得信息的行id
     *
     * @param figs
     */
    private void getRefreshLineIds(ArrayList figs) {
        refreshLineIds.clear();
        for (int i = 0; i < figs.size(); i++) {
            Fig fig = (Fig) figs.get(i);
            if (fig instanceof syrilia.fig.FigCircuitry) {
                FigCircuitry figline = (FigCircuitry) fig;
                if (figline.getRecordname1() != null) {
                    // The record name is reduced to its record key, whose string later serves as
                    // the line's unique id in description and subscription lookups.
                    KeyID keyID = new KeyID(figline.getRecordname1()).getRecordKeyID();
                    RefreshItem refreshID = new RefreshItem(fig.getId(), keyID.getKeyID());
                    refreshLineIds.add(refreshID);
                }
            } else if (fig instanceof syrilia.fig.FigCircuitryEnd) {
                FigCircuitryEnd endline = (FigCircuitryEnd) fig;
                if (endline.getRecordname() != null) {
                    KeyID keyID = new KeyID(endline.getRecordname()).getRecordKeyID();
                    RefreshItem refreshID = new RefreshItem(fig.getId(), keyID.getKeyID());
                    refreshLineIds.add(refreshID);
                }
            }
        }
    }

    /**
     * 处理drop事件
     *
     * @param event DropTargetDropEvent
     */
    public void drop(DropTargetDropEvent event) {
        //1.获取拖图元
        ArrayList allFigs = getDragFigs(event);
        //2.接受源于图形编辑区的图元
        allFigs = filterAvailableFigs(allFigs);

        if (!allFigs.isEmpty()) {
            event.acceptDrop(DnDConstants.ACTION_COPY);

            boolean bAdd = false;
            if (allFigs != null) {
                for (int i = 0; i < allFigs.size(); i++) {
                    Fig fig = (Fig) allFigs.get(i);
                    // Figures already in _figList are skipped, and the table reloads only when at
                    // least one new figure was added.
                    if (!TopicUtil.contains(_figList, fig)) {
                        _figList.add(fig);
                        bAdd = true;
                    }
                }
            }

            if (bAdd) {
                reloadTable();
            }

            event.dropComplete(true); // mark the drop as successful
            browser.redrawAndRepaint();
        }
    }

    public void startRefreshData() {
        //如果没有需要刷新的线路则直接返回
        if (refreshLineIds.size() == 0) {
            return;
        }
        //启动刷新线程
        runner = new Thread(this);
        runner.start();
    }

    public void stopRefreshData() {
        //先处理界面上的监听事件
        if (runner != null) {
            // Interrupting only matters before the subscription starts, since run checks the flag
            // once; the refresher is stopped separately below.
            runner.interrupt();
            runner = null;
        }

        if (viewDataRefresher != null) {
            viewDataRefresher.stop();
        }
        viewDataRefresher = null;
    }


    public void run() {
        Vector vRecordIds = initRefreshParams();
        // Leaves without subscribing if stopRefreshData ran while rows were being built.
        if (Thread.interrupted())
            return;

        //开始刷新
        ContextManager cm = browser.getContextManager();
        // picName receives the set name and setName the file name; the setters below cross them
        // back, so the info gets the file name as picture name and the set name as set name.
        String picName = browser.getFileInfo().getSetName();
        String setName = browser.getFileInfo().getFileName();
        // Flush cycle is clamped to 1..30, so 0 becomes 1 and 45 becomes 30.
        int val = browser.getFlushCycle();
        if (val < 1)
            val = 1;
        if (val > 30)
            val = 30;

        String sName = cm.getCurrentContext().getContextName();
        String appName = cm.getCurrentApp().getAppName();

        MMIInformation mmiInfo = new MMIInformation();
        mmiInfo.setDomain(DomainManager.getLocalDomain());
        mmiInfo.setAppName(appName);
        mmiInfo.setCallID(MMITool.allocCallID());
        mmiInfo.setCommand((byte) 1);
        mmiInfo.setPicName(setName);
        mmiInfo.setSetName(picName);
        mmiInfo.setSysName(sName);
        mmiInfo.setFlushCycle(val);

        // The linkage order here is what the rowHash and typeHash keys count against.
        tableName_recordLinkages.put(IDTool.getTableID(tableName), vRecordIds);
        //开始监听
        viewDataRefresher = new ViewDataRefresher(mmiInfo, tableName_recordLinkages, this);
        try {
            viewDataRefresher.start();
        } catch (LocatorException e) {
            // On a locator failure the error is only printed and no updates arrive.
            e.printStackTrace();
        }
    }

    /**
     * Reads the line's description field from the reloaded custom info for the local domain and
     * this view's context and application.
     */
    private String getLnDescr(String lnUniqueId) {
        return CustomInfoManager.getReloadCustomInfo(DomainManager.getLocalDomain()
                , context, appName, tableName, lnUniqueId).getValue(fielddescr).getStringData();
    }

    /**
     * 得到需要刷新的参数
     *
     * @return
     */
    private Vector initRefreshParams() {
        // All state is cleared so subscription indices restart at 0 and stay aligned with the new
        // vRecordIds.
        tableData.clear();
        tableName_recordLinkages.clear();
        rowHash.clear();
        typeHash.clear();

        browser.getContextManager().getCurrentContext().getContextName();

        Vector vRecordIds = new Vector();
        //得到表数据
        for (int i = 0; i < refreshLineIds.size(); i++) {
            RefreshItem refreshItem = (RefreshItem) refreshLineIds.get(i);
            String lnUniqueId = refreshItem.getItemValue();

            Vector rowData = new Vector();
            // Each row holds one slot per column; getTableHeader also rebuilds vColumns and the
            // ATTR_* fields on every pass.
            rowData.setSize(getTableHeader().size());

            String lnName = getLnDescr(lnUniqueId);
            // Lines with an empty description get neither a row nor subscriptions.
            if (lnName.length() > 0) {
                rowData.set(vColumns.indexOf(ATTR_FIG_ID), String.valueOf(refreshItem.getFigId()));

                rowData.set(vColumns.indexOf(ATTR_DESCR), lnName);
                int hasParam = 0;

                hasParam += addRefreshParam(rowData, tableName, lnUniqueId, field_p, vColumns.indexOf(ATTR_P), vRecordIds);
                hasParam += addRefreshParam(rowData, tableName, lnUniqueId, field_q, vColumns.indexOf(ATTR_Q), vRecordIds);
                hasParam += addRefreshParam(rowData, tableName, lnUniqueId, field_i, vColumns.indexOf(ATTR_I), vRecordIds);
                hasParam += addRefreshParam(rowData, tableName, lnUniqueId, field_load_rate, vColumns.indexOf(ATTR_LOAD_RATE), vRecordIds);
                // All four calls use the same id, so either all four fields are registered or none
                // and the row is dropped.
                if (hasParam > 0)
                    tableData.add(rowData);
            }
        }

        // The table is built on the Swing thread because run executes on the worker thread.
        RunnableSwingTask.runSwingTask(new Runnable() {
            public void run() {
                createDockingTopicTable(getTableHeader(), tableData);
            }
        }, 0);

        return vRecordIds;
    }

    /**
     * 将要刷新的值和类型加入到刷新服务的vRecordIds中
     *
     * @param rowData     已经建立好的行数据
     * @param tableName   表名称
     * @param recordId    记录ID
     * @param fieldName   字段名称
     * @param type        字段在表头中的列索引
     * @param vRecordIds1
     * @return
     */
    private int addRefreshParam(Vector rowData, String tableName, String recordId, String fieldName, int type, Vector vRecordIds1) {
        // A blank id or the literal string "null" registers nothing and counts as 0.
        if (recordId == null || recordId.equalsIgnoreCase("null") || recordId.trim().length() == 0)
            return 0;

        // The key is the index this linkage will occupy in vRecordIds, which refreshData receives
        // as the first element of each update.
        String rowId = vRecordIds1.size() + "";
        rowHash.put(rowId, rowData);
        typeHash.put(rowId, new Integer(type));

        // Table and record IDs come from the full record id, and the field ID from the field name
        // within the given table.
        KeyID key = new KeyID(recordId);
        DBRecordlinkage dbRecordlinkage = new DBRecordlinkage();
        dbRecordlinkage.setRecordID(key.getRecordID());
        dbRecordlinkage.setTableID(key.getTableID());

        DBfieldlinkage dBfieldlinkage = new DBfieldlinkage();
        dBfieldlinkage.setFieldID(IDTool.getAttrID(fieldName, tableName));
        dbRecordlinkage.getDbFieldLinkage().add(dBfieldlinkage);
        vRecordIds1.add(dbRecordlinkage);
        return 1;
    }

    /**
     * 局部刷新表
     *
     * @param alarmInfo
     */
    public void refreshData(Vector alarmInfo) {
        try {
            if (alarmInfo == null || alarmInfo.isEmpty())
                return;

            //	当出错了自定停止服务，不抛出异常.
            if (TopicUtil.checkReturnedData(alarmInfo) == false) {
                viewDataRefresher.stop();
                return;
            }

            for (int i = 0; i < alarmInfo.size(); i++) {
                Vector row = (Vector) alarmInfo.get(i);
                // Each update row holds the subscription key, the value string (or "error") and
                // the field name.
                String rowId = (String) row.get(0);
                String realValue = (String) row.get(1);
                String fieldName = (String) row.get(2);
                Vector selectedRow = (Vector) rowHash.get(rowId);

                Integer typ = (Integer) typeHash.get(rowId);
                int type = -1;
                if (typ != null) type = typ.intValue();

                // Keys with no recorded column are skipped.
                if (type < 0)
                    continue;
                if (type >= selectedRow.size())
                    continue;
                // The model column is converted to a view index only to fetch the column
                // identifier used for value conversion; it is -1 when the column is not in the
                // view.
                int modelColumn = _table.convertColumnIndexToView(type);

                // Row position is found by searching tableData for the same row vector.
                int rowInModel = tableData.indexOf(selectedRow);
                if (rowInModel >= _table.getRowCount())
                    continue;
                Object value = null;
                // An "error" value leaves value null, so the cell is cleared.
                if (!realValue.equals("error")) {
                    if (modelColumn >= 0) {
                        value = CustomUtilities.convertDBValue(realValue
                                , _table.getColumnIdentifier(modelColumn));
                    }
                }
                // Falls back to parsing as Double; a non-numeric string throws, which the catch
                // below turns into stopping the refresh.
                if (value == null && !realValue.equals("error"))
                    value = new Double(realValue);

                // Each branch writes both the model cell and the backing row vector so later
                // lookups see the new value.
                if (type == vColumns.indexOf(ATTR_P)) {
                    _model.setValueAt(value, rowInModel, type);
                    selectedRow.set(type, value);
                } else if (type == vColumns.indexOf(ATTR_Q)) {
                    _model.setValueAt(value, rowInModel, type);
                    selectedRow.set(type, value);
                } else if (type == vColumns.indexOf(ATTR_I)) {
                    _model.setValueAt(value, rowInModel, type);
                    selectedRow.set(type, value);
                } else if (type == vColumns.indexOf(ATTR_LOAD_RATE)) {
                    _model.setValueAt(value, rowInModel, type);
                    selectedRow.set(type, value);
                }
            }
        } catch (Exception ee) {
            // Any failure stops refreshing, and the table is still repainted below.
            ee.printStackTrace();
            this.stopRefreshData();
        }

        _table.repaint();
    }

    //根据两个对象得到百分比值
    private Object getPercentObj(Object accountObj, Object objByType) {
        if (accountObj == null || objByType == null)
            return new Double(0);

        double accountD = new Double(objByType.toString()).doubleValue();
        double totalAccountD = new Double(accountObj.toString()).doubleValue();
        return new Double(accountD / totalAccountD * 100);
    }

    //从配置文件中读取负载率区间及对应的背景色
    public static Vector getConfigInfo() {
        if (configInfo == null) {
            String basicInfo = SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties").getProperty("App_CirRatioView_Color");
            configInfo = new Vector();
            // Ranges are separated by ';' in the property value.
            String[] arr = basicInfo.split(";");
            for (int i = 0; i < arr.length; i++) {
                configInfo.add(new ColorConfig(arr[i]));
            }
        }
        return configInfo;
    }

    static class ColorConfig {
        float lowBound;
        float highBound;
        Color bgColor;

        // 格式: 下限//上限//颜色
        public ColorConfig(String str) {
            // An entry that does not split into exactly three parts leaves both bounds 0 and the
            // colour null.
            String[] arr = str.split("//");
            if (arr.length != 3) {
                return;
            }
            String sLow = arr[0];
            String sHigh = arr[1];
            String sColor = arr[2];
            lowBound = Float.parseFloat(sLow);
            highBound = Float.parseFloat(sHigh);
            Interpreter i = new Interpreter();
            // A value like rgb(255,113,0) is evaluated by BeanShell as new
            // java.awt.Color(255,113,0); any other value, such as red, is evaluated as
            // java.awt.Color.red, and evaluation errors fall back to white.
            if (sColor.startsWith("rgb")) {//如果只是定义rgb的格式<rgb(255,113,0)>则调用代码new java.awt.Color(255,113,0)
                try {
                    bgColor = (Color) i.eval("new java.awt.Color" + sColor.substring(3));//去掉rgb三个字母，再调用代码
                } catch (EvalError e) {
                    bgColor = Color.white;
                }
            } else {
                try {
                    bgColor = (Color) i.eval("java.awt.Color." + sColor);
                } catch (EvalError e) {
                    bgColor = Color.white;
                }
            }
        }

        public float getHighBound() {
            return highBound;
        }

        public void setHighBound(float highBound) {
            this.highBound = highBound;
        }

        public Color getBgColor() {
            return bgColor;
        }

        public void setBgColor(Color bgColor) {
            this.bgColor = bgColor;
        }

        public float getLowBound() {
            return lowBound;
        }

        public void setLowBound(float lowBound) {
            this.lowBound = lowBound;
        }

        public boolean isInRange(String sValue) {
            if ("null".equalsIgnoreCase(sValue) || sValue.length() == 0)
                return false;

            // The value is divided by 100 and tested against the half-open range [low, high), so
            // "85" is 0.85 and fits 0.8//1.0 while "100" does not.
            float value = Float.parseFloat(sValue) / 100.0f;
            return value >= lowBound && value < highBound;
        }
    }

    /**
     * 设置表格渲染器，数值列保留两位小数并右对齐，负载率列加百分号
     */
    public void setTableRender() {
        // A single renderer instance is shared by every column.
        final DefaultTableCellRenderer dr = new DefaultTableCellRenderer(){
            public Component getTableCellRendererComponent(JTable table,
                                                           Object row_first_object, boolean isSelected, boolean hasFocus,
                                                           int row_index, int colum_index) {
                JLabel com = (JLabel) super.getTableCellRendererComponent(table,
                        row_first_object, isSelected, hasFocus, row_index, colum_index);
                // The load rate is read from the model for the current row, whichever column is
                // being drawn.
                String value = String.valueOf(table.getModel().getValueAt(row_index, vColumns.indexOf(ATTR_LOAD_RATE)));
                if (isSelected)
                    com = (JLabel) super.getTableCellRendererComponent(table,
                            row_first_object, isSelected, hasFocus, row_index, colum_index);

                // The view column is compared with the model index minus one, which matches only
                // when the first model column is absent from the view.
                if (colum_index == vColumns.indexOf(ATTR_LOAD_RATE) - 1) {
                    // Formats the load rate with TopicUtil.translate and a precision of 2, then
                    // appends a percent sign.
                    setText(TopicUtil.translate(value, 2) + "%");
                    setHorizontalAlignment(RIGHT);
                } else if (colum_index == vColumns.indexOf(ATTR_P) - 1
                        || colum_index == vColumns.indexOf(ATTR_Q) - 1
                        || colum_index == vColumns.indexOf(ATTR_I) - 1) {
                    setText(TopicUtil.translate(String.valueOf(row_first_object), 2));
                    com.setHorizontalAlignment(RIGHT);
                } else
                    setHorizontalAlignment(LEFT);
                // super.getTableCellRendererComponent returns this renderer, so setting properties
                // on this and on com affects the same label.
                return this;
            }
        };
        /*
        * 为所有列设置渲染器
        * */
        for (int i = 0; i < _table.getColumnCount(); i++) {
            Object key = _table.getColumnIdentifier(i);
            TableColumn col = _table.getColumn(key);
            col.setCellRenderer(dr);
        }
    }

    /**
     * 关联事件
     *
     * @param be BrowserEvent
     */
    public void browserEventPerformed(BrowserEvent be) {
        super.browserEventPerformed(be);

        if (be.getEventType() == 2) {
            // Stopping first keeps the old subscription from running alongside the new one.
            stopRefreshData();
            getAllCirInfoInSt();
        }
    }

    private void getAllCirInfoInSt() {
        if (isCanShowAll()) {
            ArrayList figs = browser.getSelectedFigs();
            // With nothing selected every visible figure is used.
            if (figs.isEmpty())
                figs = browser.getAllVisibledFigs();
            getRefreshLineIds(figs);
            startRefreshData();
        }
    }

    private boolean isCanShowAll() {
        // True when the open file's subtype equals the factory picture subtype.
        return (FileType.getFiletype(browser.getFileInfo().getFileName()).getSubType()).equals(FileType.FAC_PIC_TYPE.getSubType());
    }

    /**
     * 只接受拖放图形中的图元
     * @param fidList 图元id列表
     * @return
     */
    public ArrayList filterAvailableFigs(ArrayList fidList) {
        ArrayList figs = new ArrayList();
        //只保留线路图元
        for (int i = 0; i < fidList.size(); i++) {
            // The list holds figure ids as Long; only FigCircuitry passes, so drops never add
            // line-end figures although getRefreshLineIds handles them.
            Fig fig = getDragFig((Long) fidList.get(i));
            if (fig instanceof FigCircuitry)
                figs.add(fig);
        }
        return figs;
    }

}
