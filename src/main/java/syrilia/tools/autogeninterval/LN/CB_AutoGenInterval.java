package syrilia.tools.autogeninterval.LN;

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
import java.awt.Font;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import syrilia.SyriLia;
import syrilia.StartApplication;
import syrilia.connect.Connector;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigConnectLine;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigEnergyComsumer;
import syrilia.fig.FigIcon;
import syrilia.fig.FigOval;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigTextbox;
import syrilia.fig.FigZigLine;
import syrilia.filemanager.FileType;
import syrilia.networktopology.TopologyMethod;
import syrilia.picture.BaseFrame;
import syrilia.picture.CutPanel;
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobotMethod;
import syrilia.tools.autogeninterval.LN.action.SQLAction_jk;
import syrilia.tools.autogeninterval.LN.util.CopyTool;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.tools.autogeninterval.LN.util.IntervalConfigLN;
import syrilia.tools.autogeninterval.util.IntervalDispatcherNumber;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;
import syrilia.util.GeometryObservable;

import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconType;

/**
 * Its title, button-text and *ActionProformed methods supply the hooks of UIPlainDialogPanel; the
 * help button is relabelled so that pressing it checks every selectable row, and showCreateDialog
 * and showEditDialog are the two ways the panel is built, each fixing the mode for its lifetime.
 */
public class CB_AutoGenInterval extends UIPlainDialogPanel {
    /**
     * Created lazily by getIntervalScrollPane; getIntervalTable reads its background colour for
     * the renderers, so the pane has to exist before the table is built.
     */
    private JScrollPane intervalScrollPane = null;

    private JTable intervalTable = null;

    /**
     * Built once, on first access, from the source diagram's selection at that moment; later
     * selection changes do not refresh the rows.
     */
    private DefaultTableModel intervalTableModel = null;

    /**
     * Besides supplying the rows, it is the panel the searches walk, the one CutPanel copies from,
     * the owner of the DB linkages read by getKeyValue, and the picture reopened after each saved
     * interval.
     */
    private BaseFrame baseFrame = null; // 当前主接线图所在的图元编辑器界面

    /**
     * Names of the interval pictures that already exist for the local region, filled by initData;
     * the table model compares each computed picture name against it to decide whether the row may
     * be checked.
     */
    private Vector allPictrue = new Vector();
    /**
     * Holds the last linkage key met during a search that began with one of three fixed prefixes;
     * confirm clears it before the worker starts.
     */
    private String currentEqui = null;

    /**
     * CREATE_MODE and EDIT_MODE are the only values compared against mode; any other value leaves
     * every row marked "0" (selectable) and shows the create title.
     */
    private static int CREATE_MODE = 1; // 创建模式，创建间隔图

    private static int EDIT_MODE = 2; // 编辑模式，编辑间隔图

    /**
     * Fixed by the constructor; in create mode rows whose picture already exists are locked, and
     * in edit mode rows whose picture is missing are locked.
     */
    private int mode; // 当前模式

    // 保护边界图形
    private FigRectangle propntBorderFig = null;

    // 压板边界图形
    private FigRectangle ybBorderFig = null;

    // 通信状态边界图形
    private FigRectangle txztBorderFig = null;

    // 远方就地边界图形
    private FigRectangle yfjdBorderFig = null;

    // 图形边界图形：图形内不能出现不属于一次图部分的元件
    private FigRectangle picBorderFig = null;

    // 量测边界图形
    private FigRectangle equipBorderFig = null;
    /*
     * 特殊边界图形，勾选画特殊边界时，压板、通信状态、量测等区域都布置在该区域下方
     */
    private FigRectangle specialBorderFig = null;
    // 保存元件ID与图形对应的hashmap
    private HashMap<String, Fig> figMap = new HashMap<String, Fig>();

    /**
     * lineMap remembers connector lines already expanded and figMap remembers devices already
     * visited, keyed by the figure id as a string; a search skips anything already present, which
     * is what keeps the depth-first walks from looping around closed circuits.
     */
    private HashMap<String, Fig> lineMap = new HashMap<String, Fig>();

    /**
     * The figures pasted into the template by drawPic; adjustFigForBus moves them, appends the
     * dispatch-number text boxes to this same list and then repositions the whole group.
     */
    ArrayList<Fig> newFigs;

    /**
     * Static, so it is shared by every instance and always holds the text boxes made by the most
     * recent adjust call.
     */
    public static ArrayList<Fig> textList;

    /**
     * Incremented by the worker thread once per checked row.
     */
    int j = 0;
    /**
     * Static counter of buses met by searchPTFig; every caller that depends on its bus limit sets
     * it back to 0 first, because a stale count would make the search stop at the first bus.
     */
    private static int getBusNum = 0;

    /**
     * 自动生成间隔图界面的构造方法
     * 
     * @param baseFrame
     *            当前主接线图所在界面，间隔图中的一次图元件从该图上复制
     * @param mode
     *            创建模式或编辑模式
     */
    public CB_AutoGenInterval(BaseFrame baseFrame, int mode) {
        // The order matters: the table model built inside initUI reads baseFrame's selection, mode
        // and allPictrue, so both fields and initData must come first.
        this.baseFrame = baseFrame;
        this.mode = mode;
        initData();
        initUI();
    }

    private void initData() {
        try { // 获取所有的间隔图图名
            // The folder is data/graph/<region>/display/interval on the local domain; if any of
            // the four service exceptions is raised the trace is printed and allPictrue stays the
            // empty Vector, so in create mode every row stays selectable and in edit mode every
            // row is locked.
            allPictrue = FileServ.listFileName(DomainManager.getLocalDomain(), "data/graph/"
                    + SystemConfig.getLocalRegion() + "/display/interval", false);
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

    private void initUI() {
        // With a null layout only absolute bounds place children, so the scroll pane's bounds (4,
        // 47, 700, 410) inside this 707 by 459 panel decide where the table appears.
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

    /**
     * The pane is assigned before setViewportView calls getIntervalTable, which is what lets the
     * table's renderers read intervalScrollPane's background without it being null.
     */
    private JScrollPane getIntervalScrollPane() {
        if (intervalScrollPane == null) {
            intervalScrollPane = new JScrollPane();
            intervalScrollPane.setBounds(new Rectangle(4, 47, 700, 410));
            intervalScrollPane.setViewportView(getIntervalTable());
        }
        return intervalScrollPane;
    }

    /**
     * Exposes the key recorded by the searches; it stays null when no visited figure carried one
     * of the three prefixes.
     */
    public String getCurrentEqui() {
        return currentEqui;
    }

    public void setCurrentEqui(String currentEqui) {
        this.currentEqui = currentEqui;
    }

    /**
     * Column model indexes match the model's six columns: 0 the TableBean, 1 the check box, 2 the
     * equipment code, 3 the description, 4 the picture name and 5 the "0"/"1" lock flag.
     */
    private JTable getIntervalTable() {
        if (intervalTable == null) {
            intervalTable = new JTable(getIntervalTableModel());
            intervalTable.setRowHeight(20);
            intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            // 不显示表的bean
            intervalTable.getColumnModel().getColumn(0).setMaxWidth(0);
            intervalTable.getColumnModel().getColumn(0).setMinWidth(0);
            intervalTable.getColumnModel().getColumn(0).setPreferredWidth(0);
            // 选择
            intervalTable.getColumnModel().getColumn(1).setPreferredWidth(50);
            // 不显示设备ID
            intervalTable.getColumnModel().getColumn(2).setMaxWidth(0);
            intervalTable.getColumnModel().getColumn(2).setMinWidth(0);
            intervalTable.getColumnModel().getColumn(2).setPreferredWidth(0);
            // 设备描述
            intervalTable.getColumnModel().getColumn(3).setPreferredWidth(300);
            // 图形名称
            intervalTable.getColumnModel().getColumn(4).setPreferredWidth(345);
            // 是否已存在
            intervalTable.getColumnModel().getColumn(5).setMaxWidth(0);
            intervalTable.getColumnModel().getColumn(5).setMinWidth(0);
            intervalTable.getColumnModel().getColumn(5).setPreferredWidth(0);

            // Whole rows are selected and single columns never are, so a click highlights the row
            // across all visible cells.
            intervalTable.setRowSelectionAllowed(true);
            intervalTable.setColumnSelectionAllowed(false);

            // Both renderers keep the pane background, but the colours they paint come from the
            // table itself and from the lock flag in column 5.
            IntervalCellRender render = new IntervalCellRender(intervalScrollPane.getBackground());
            BooleanRenderer renderer = new BooleanRenderer(intervalScrollPane.getBackground());
            intervalTable.getColumnModel().getColumn(1).setCellRenderer(renderer);
            // Starts at 2 because column 1 already has the check-box renderer and column 0 is
            // hidden; columns 2 to 5 all shade locked rows the same way.
            for (int i = 2; i < intervalTable.getColumnCount(); i++) {
                intervalTable.getColumnModel().getColumn(i).setCellRenderer(render);
            }
        }
        return intervalTable;
    }

    /**
     * Gathers candidate figures into three parallel lists (key, figure name, table) where index i
     * of each describes the same figure, then turns them into de-duplicated rows; the model is
     * cached, so this work runs only once per panel.
     */
    private DefaultTableModel getIntervalTableModel() {
        if (intervalTableModel == null) {
            Vector vector = new Vector();

            // 收集设备key、图元名和表号
            ArrayList keyList = new ArrayList();
            ArrayList nameList = new ArrayList();
            ArrayList tableList = new ArrayList();

            // With a selection, members of selected bays, selected icons, line ends whose derived
            // table ID is 415 and, when IntervalConfig.isBusDrawPic is set, buses with table ID
            // 410 are all collected; without a selection only those buses are collected from every
            // figure on the diagram.
            ArrayList selectFigs = baseFrame.getDrawPanel().getManager().getSelectedFigs();
            if (selectFigs.size() > 0) {
                for (int i = 0; i < selectFigs.size(); i++) {
                    Fig fig = (Fig) selectFigs.get(i);
                    if (fig instanceof FigBay) {
                        ArrayList figs = ((FigBay) fig).getBayFigs();
                        for (int j = 0; j < figs.size(); j++) {
                            Fig f = (Fig) figs.get(j);
                            if (f instanceof FigIcon) {
                                FigIcon fi = (FigIcon) f;
                                IconType type = fi.getIconType();

                                // Icons whose type lists no table are ignored entirely, so an icon
                                // without a table mapping never becomes a row.
                                if (type.getTableNames().size() > 0) {
                                    // 多元件图元，选择接地缝隙和断路器的属性的Key
                                    if (type.getTableNames().size() > 1
                                            && fi.getKeysList().size() > 1) {
                                        // For a multi-table icon that also carries several keys,
                                        // the first table among 407, 412 and 419 is chosen and the
                                        // key at the same index is used, so the key list must be
                                        // in the same order as the table names; for example tables
                                        // ["405", "407"] with keys [k0, k1] give index 1, key k1
                                        // and table "407", while no match adds nothing.
                                        int ii = isBay(type.getTableNames());
                                        if (ii != -1) {
                                            nameList.add(fi.getFigName()); // 图名
                                            keyList.add(changeId(fi.getKeysList().get(ii) + ""));
                                            tableList.add(type.getTableNames().get(ii).toString());
                                        }
                                    }
                                    else {
                                        // Single-table icons, or icons with only one key, use the
                                        // table ID of the figure's own linkage key for the test
                                        // but record the icon type's first table name.
                                        if (isBay(fi.getId())) {
                                            nameList.add(fi.getFigName()); // 图名
                                            keyList.add(changeId(getKeyValue(fi.getId())));
                                            tableList.add(type.getTableNames().get(0).toString());
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else if (fig instanceof FigIcon) {
                        // A directly selected icon goes through the same two-way test as an icon
                        // found inside a selected bay.
                        FigIcon fi = (FigIcon) fig;
                        IconType type = fi.getIconType();

                        if (type.getTableNames().size() > 0) {
                            // 多元件图元，选择接地缝隙和断路器的属性的Key
                            if (type.getTableNames().size() > 1 && fi.getKeysList().size() > 1) {
                                int ii = isBay(type.getTableNames());
                                if (ii != -1) {
                                    nameList.add(fi.getFigName()); // 图名
                                    keyList.add(changeId(fi.getKeysList().get(ii) + ""));
                                    tableList.add(type.getTableNames().get(ii).toString());
                                }
                            }
                            else {
                                if (isBay(fi.getId())) {
                                    nameList.add(fi.getFigName()); // 图名
                                    keyList.add(changeId(getKeyValue(fi.getId())));
                                    tableList.add(type.getTableNames().get(0).toString());
                                }
                            }
                        }
                    }
                    else if (fig instanceof FigCircuitryEnd) {
                        FigCircuitryEnd figc = (FigCircuitryEnd) fig;
                        // The table ID comes from the key derived from the figure's first DB
                        // linkage; a figure without linkage falls back to its own id as the key
                        // text.
                        KeyID key1 = new KeyID(getKeyValue(figc.getId())).deriveID(null);
                        if (key1.getTableID() == 415) {
                            // 线路端
                            nameList.add(figc.getFigName()); // 图名
                            keyList.add(changeId(getKeyValue(figc.getId())));
                            tableList.add(String.valueOf(key1.getTableID()));
                        }
                    }
                    else if (fig instanceof FigBusLine) {
                        // Buses become rows only when this global flag is on, both for selected
                        // buses and for the unselected fallback.
                        if (IntervalConfig.isBusDrawPic) {// 母线画图
                            FigBusLine bus = (FigBusLine) fig;
                            KeyID key1 = new KeyID(getKeyValue(bus.getId())).deriveID(null);
                            if (key1.getTableID() == 410) {
                                nameList.add(bus.getFigName()); // 图名
                                keyList.add(changeId(getKeyValue(bus.getId())));
                                tableList.add(String.valueOf(key1.getTableID()));
                            }
                        }
                    }
                }
            }
            else {
                // Nothing selected: only buses are offered, so the dialog then generates bus
                // intervals only.
                ArrayList all = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(
                        false);
                for (int i = 0; i < all.size(); i++) {
                    Fig fig = (Fig) all.get(i);
                    if (fig instanceof FigBusLine) {
                        if (IntervalConfig.isBusDrawPic) {// 母线画图
                            FigBusLine bus = (FigBusLine) fig;
                            KeyID key1 = new KeyID(getKeyValue(bus.getId())).deriveID(null);
                            if (key1.getTableID() == 410) {
                                nameList.add(bus.getFigName()); // 图名
                                keyList.add(changeId(getKeyValue(bus.getId())));
                                tableList.add(String.valueOf(key1.getTableID()));
                            }
                        }
                    }
                }
            }

            String pictureName = baseFrame.getPictureName();

            // 去除相同key的记录
            List keyIDList = new ArrayList();
            // Keys are de-duplicated here: the first figure with a given key wins and later
            // figures with the same key are dropped even if their names differ, and the key is
            // recorded before the empty-code check, so a skipped key also blocks its duplicates.
            for (int i = 0; i < keyList.size(); i++) {
                // changeId returns either the original key or the bay ID, and both must be plain
                // decimal text, since any other text makes parseLong throw out of the model build.
                long lKeyID = Long.parseLong(keyList.get(i).toString());
                // The figure name is parsed as a number and stored as bean.id; getRealFig later
                // matches it against a figure's id or its name, so only figures with numeric names
                // can produce rows.
                long id = Long.parseLong(nameList.get(i).toString());
                System.out.println("id---->" + id);
                if (!keyIDList.contains(lKeyID)) {
                    keyIDList.add(lKeyID);

                    String table = (String) tableList.get(i);

                    // Code and description come from the database by key; when either is empty the
                    // row is left out and only a console line records it.
                    String code = SQLAction_jk.queryCodeByKeyValue(lKeyID + "");
                    String descr = SQLAction_jk.queryDescrByKeyValue(lKeyID + "");

                    // 设备编号或描述为空，过滤掉该元件，即该行不在表格中显示
                    if (code.equals("") || descr.equals("")) {
                        System.out.println("表名或者描述为空，key===" + lKeyID);
                        continue;
                    }

                    Vector v = new Vector();
                    String sign = "0"; // 可选
                    // 设备ID
                    code = code.replaceAll("/", "");

                    // Slashes are removed first and then only the first dot, so for example
                    // "A/B.C.D" becomes "AB.C.D" and then "ABC.D"; the picture name is region +
                    // "." + that code + the interval picture type text, e.g. "LN.ABC.D" followed
                    // by the suffix.
                    int id1 = code.indexOf('.'); // 去掉设备编号中的第一个点
                    if (id1 != -1) {
                        code = code.substring(0, id1) + code.substring(id1 + 1);
                    }

                    String name = SystemConfig.getLocalRegion() + "." + code
                            + FileType.INTERVAL_PIC_TYPE.toString();

                    // sign "1" locks the row: in create mode when the picture already exists, in
                    // edit mode when it does not; IntervalTableModel, both renderers and the
                    // select-all handler all read this flag from column 5.
                    if (mode == CREATE_MODE) {
                        if (allPictrue.contains(name)) {
                            sign = "1"; // 已存在，不可选
                        }
                    }
                    else if (mode == EDIT_MODE) {
                        if (!allPictrue.contains(name)) {
                            sign = "1"; // 不存在，不可选
                        }
                        else {
                            sign = "0";
                        }
                    }

                    // bean.selected is never set here and stays false; the check state lives in
                    // column 1, not in the bean.
                    TableBean bean = new TableBean();
                    bean.id = id;
                    bean.key = lKeyID;
                    bean.table = table;
                    bean.picture = name;
                    bean.sign = sign;

                    // 表的bean
                    v.add(bean);
                    // 是否选择
                    v.add(new Boolean(false));
                    // 设备ID
                    v.add(code);
                    // 描述
                    v.add(descr);
                    // 图名称
                    v.add(name);
                    // 是否存在
                    v.add(sign);
                    // Vector.equals compares element by element, the bean through TableBean.equals
                    // (table, picture, sign, selected), so a row identical to an earlier one in
                    // those bean fields and in the code, description and name is dropped.
                    if (!vector.contains(v)) {
                        vector.add(v);
                    }
                }
            }

            // 设置表头
            Vector columnNames = new Vector();
            // The first two headers are blank because column 0 is hidden and column 1 holds only
            // the check box.
            columnNames.add(" ");
            columnNames.add(" ");
            columnNames.add("设备ID");
            columnNames.add("设备描述");
            columnNames.add("间隔图名称");
            columnNames.add("标注");

            // IntervalTableModel is used so that the lock flag controls editing; its column
            // classes come from the first row's values, which makes column 1 report Boolean.
            intervalTableModel = new IntervalTableModel();
            intervalTableModel.setDataVector(vector, columnNames);
        }
        return intervalTableModel;
    }

    /**
     * Returns the bay ID for the derived key when SQLAction_jk.IS_WITH_BAY_ID is set, otherwise
     * the key unchanged; the caller later parses the result as a long.
     */
    private String changeId(String key) {
        KeyID keyIDD = new KeyID(key).deriveID(null);
        // 含有间隔ID
        if (SQLAction_jk.IS_WITH_BAY_ID) {
            return SQLAction_jk.getBayId(keyIDD.getKeyID());// 添加间隔Id
        }
        return key;
    }

    /**
     * 判定多元件对应的多个表名中是否有407、412或419表
     * 
     * @param tableList
     * @return 匹配表名的下标，没有则返回-1
     */
    private int isBay(ArrayList tableList) {
        // Compares each entry's text, so numeric or string table names both match; the first hit
        // wins, e.g. ["412", "407"] returns 0.
        for (int i = 0; i < tableList.size(); i++) {
            if (tableList.get(i).toString().equals("407")
                    || tableList.get(i).toString().equals("412")
                    || tableList.get(i).toString().equals("419")) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 判定元件是否属于407、412或419表
     * 
     * @param id
     * @return
     */
    private boolean isBay(long id) {
        // getKeyValue yields the figure's linkage key, or the bare id text when there is no
        // linkage, and the derived table ID is then checked against 407, 412 and 419.
        KeyID keyID = new KeyID(getKeyValue(id)).deriveID(null);
        if (keyID.getTableID() == 407 || keyID.getTableID() == 412
                || keyID.getTableID() == 419)
            return true;
        return false;
    }

    public String getTitle() {
        // Only EDIT_MODE gets the edit title; every other mode value shows the create title.
        if (mode == EDIT_MODE) {
            return "修改间隔图";
        }
        else {
            return "自动生成间隔图";
        }
    }

    @Override
    public String getTitlePanelTitle() {
        return "批量或者单独生成厂站间隔图";
    }

    @Override
    public String getTitlePanelContent() {
        return "请在需生成的间隔图上打勾";
    }

    public String getHelpButtonText() {
        return "全选";
    }

    /**
     * Runs on the event thread after the dialog's own confirm handling; all slow work is moved to
     * a new thread so the dialog can close while intervals are generated.
     */
    @Override
    public void confirmActionProformed(ActionEvent event) {
        super.confirmActionProformed(event);

        // Cleared so that the searches of this run alone decide the recorded key.
        currentEqui = null;

        // 在后台线程中生成间隔图
        Thread thread = new Thread(new Runnable() {
            private int k;

            @Override
            public void run() {
                // Held true for the whole run and set back to false after the last row; it is a
                // global flag read elsewhere.
                TopologyMethod.sampleSave = true;
                FileInfo fileInfo = null;
                FileInfo f = null;
                // Non-zero only for the QH region, where it switches bus-type rows (table 410 or
                // 419) to the bus template and suppresses their plates and remote/local area.
                int isbay = 0;
                // 模板文件路径
                if (!"QH".equals(SystemConfig.getLocalRegion())) {
                    System.out.println(AutoGenIntervalDefines_jk.getCb220IntervalTempletPath());
                    fileInfo = new FileInfo(AutoGenIntervalDefines_jk
                            .getCb220IntervalTempletPath());
                }
                else {// 青海

                    // The QH branch also turns IntervalConfig.isDrawABC on globally; nothing in
                    // this run turns it off again.
                    isbay = 1;
                    fileInfo = new FileInfo(AutoGenIntervalDefines_jk.getcbIntervalTempletPath());
                    IntervalConfig.isDrawABC = true;
                }
                // 保存默认模板，每行开始时恢复
                f = fileInfo;

                // Rows are read straight from the model by index on this worker thread, and each
                // row runs inside its own try so that an exception in one row skips to the next
                // row instead of ending the run.
                for (int i = 0; i < CB_AutoGenInterval.this.intervalTableModel.getRowCount(); i++) {
                    try {
                        TableBean bean = (TableBean) CB_AutoGenInterval.this.intervalTableModel
                                .getValueAt(i, 0);
                        boolean sele = ((Boolean) CB_AutoGenInterval.this.intervalTableModel
                                .getValueAt(i, 1)).booleanValue();
                        if (sele) {
                            CB_AutoGenInterval.this.j++;
                            // Each checked row starts again from the default template kept in f,
                            // because the bus, 500 kV and SC bus branches below replace fileInfo
                            // only for their own row.
                            fileInfo = f;

                            // QH rows with table 410 or 419 use the bus template instead of the
                            // default.
                            if (isbay != 0
                                    && (bean.table.equals("410") || bean.table.equals("419"))) {
                                System.out.println("青海母线/高抗模板:--->"
                                        + AutoGenIntervalDefines_jk.getBusIntervalTempletPath());
                                fileInfo = new FileInfo(AutoGenIntervalDefines_jk
                                        .getBusIntervalTempletPath());
                            }

                            // The 500 kV template applies only when its path is configured and
                            // non-empty, the row's table is 407 and the queried voltage text
                            // contains "500"; is500kV then selects the four-column protection
                            // drawing for SC.
                            boolean is500kV = false;
                            if (AutoGenIntervalDefines_jk.getCb500kVIntervalTempletPath() != null
                                    && !"".equals(AutoGenIntervalDefines_jk
                                            .getCb500kVIntervalTempletPath())) {
                                if (bean.table.equals("407")) {
                                    String kV = SQLAction_jk.getkV(bean.key + "");
                                    if (kV.indexOf("500") != -1) {
                                        System.out.println("500kV开关使用特定模板:--->"
                                                + AutoGenIntervalDefines_jk
                                                        .getCb500kVIntervalTempletPath());
                                        fileInfo = new FileInfo(AutoGenIntervalDefines_jk
                                                .getCb500kVIntervalTempletPath());
                                        is500kV = true;
                                    }
                                }
                            }

                            // The protection column count is saved here and written back after the
                            // save, because the SC bus branch changes this shared setting to 4 or
                            // 2 for the current row only.
                            Integer col = AutoGenIntervalDefines_jk.getPropntCol();
                            // 添加四行保护元件的模板
                            if ("SC".equals(SystemConfig.getLocalRegion())
                                    && bean.table.equals("410")) { // 四川母线
                                // SC bus rows needing four protection rows get their own template
                                // and 4 columns; other SC bus rows get 2 columns.
                                if (IntervalConfig.isNeedDraw4RowPropnt(bean.key + "")) {
                                    fileInfo = new FileInfo(AutoGenIntervalDefines_jk
                                            .getScbusIntervalTempletPath());
                                    AutoGenIntervalDefines_jk.setPropntCol(4);
                                }
                                else
                                    AutoGenIntervalDefines_jk.setPropntCol(2);
                            }
                            // Blocks until the template is open in SyriLia.newBaseFrame.
                            // Every drawing step below works on that frame's panel.
                            openIntervalTemplet(fileInfo);

                            // Read only after openIntervalTemplet returns, since that call
                            // replaces the frame's picture; every drawing step below works on this
                            // panel.
                            DrawPanel drawPanel = SyriLia.newBaseFrame.getDrawPanel();

                            // 绘制线路图
                            IntervalConfig.createFigPoke(drawPanel, baseFrame.getPictureName(),
                                    "本站主接线图");

                            // 绘制间隔题头
                            try {
                                // Failures in the title, special border, plates, status,
                                // remote/local, picture, measurement and protection steps are
                                // caught one by one, so a failing step leaves its area empty while
                                // the later steps still run.
                                IntervalConfig.drawTitle(drawPanel, bean.key + "");
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }

                            // 绘制特殊边界,福建绘制压板投退的上方
                            if ("FJ".equals(SystemConfig.getLocalRegion())) {
                                // Only FJ draws the special border, and only when the template has
                                // one; the plate, status and measurement lookups then place their
                                // areas below it.
                                if (AutoGenIntervalDefines_jk.getIsDrawTSYB()) {
                                    try {
                                        FigRectangle figR = getTSYBRect(drawPanel);
                                        if (figR != null) {
                                            IntervalConfig.drawTSYB(figR, drawPanel, bean.key + "");
                                        }
                                    }
                                    catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            // 绘制压板
                            if (!(isbay != 0 && (bean.table.equals("410") || bean.table
                                    .equals("419")))) { // 青海压板不画
                                // The plate width is set to the 220 kV width for this drawing and
                                // then restored from the saved value, passed back as text.
                                try {
                                    if (IntervalConfig.isDrawYB) {
                                        // getYBRect runs after the width swap, because it is
                                        // evaluated as the first argument of drawYB.
                                        int avabr = AutoGenIntervalDefines_jk.getYBWidth();
                                        AutoGenIntervalDefines_jk.setYBWidth(AutoGenIntervalDefines_jk
                                                .getYB220kVWidth());
                                        IntervalConfigLN.drawYB(
                                                getYBRect(drawPanel),
                                                drawPanel,
                                                bean.key + "");
                                        AutoGenIntervalDefines_jk.setYBWidth(avabr + "");
                                    }
                                }
                                catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // 绘制通信状态
                            try {
                                // Same save, swap and restore pattern as for the plates, applied
                                // to the communication-status width.
                                if (IntervalConfig.isDrawTXZT) {
                                    int avabr = AutoGenIntervalDefines_jk.getTXZTWidth();
                                    AutoGenIntervalDefines_jk.setTXZTWidth(AutoGenIntervalDefines_jk
                                            .getTXZT220kVWidth());
                                    IntervalConfigLN.drawTXZT(getTXZTRect(drawPanel), drawPanel,
                                            bean.key + "");
                                    AutoGenIntervalDefines_jk.setTXZTWidth(avabr + "");
                                }
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }

                            // 绘制远方就地
                            if (!(isbay != 0 && (bean.table.equals("410") || bean.table
                                    .equals("419")))) { // 青海远方就地不画
                                try {
                                    if (IntervalConfig.isDrawYFJD) {
                                        IntervalConfig.drawYFJD(getYFJDRect(drawPanel), drawPanel,
                                                bean.key + "");
                                    }
                                }
                                catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // 绘制图形
                            try {
                                // drawPic sets picBorderFig and newFigs, which the measurement
                                // step, adjustBorderFig and adjustFigForBus all rely on
                                // afterwards.
                                System.out.println("bean.id---->" + bean.id);
                                drawPic(drawPanel, bean.table, bean.key + "", bean.id + "");
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                            // 绘制量测
                            try {
                                // The measurement drawing receives a one-element list holding the
                                // source figure found by bean.id; the bay-ID variant is used when
                                // keys were turned into bay IDs in changeId.
                                ArrayList list = new ArrayList();
                                list.add(getRealFig(Long.parseLong(bean.id + "")));

                                if (SQLAction_jk.IS_WITH_BAY_ID)
                                    IntervalConfig
                                            .drawEquipTableForBay(getEquipRect(drawPanel),
                                                    drawPanel, list, bean.table,
                                                    bean.key + "",
                                                    bean.id + "");
                                else
                                    IntervalConfig.drawEquipTable(
                                            getEquipRect(drawPanel),
                                            drawPanel, list, bean.table,
                                            bean.key + "",
                                            bean.id + "");
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }

                            // 绘制保护
                            try {
                                // Protection layout by region: SC with a 500 kV breaker uses 4
                                // columns, other SC rows 2, LN queries relay signal names by the
                                // source figure's record name and draws them in 3 columns, every
                                // other region uses 2; getPropntRect sets propntBorderFig, which
                                // the border alignment and canvas sizing read next.
                                if ("SC".equals(SystemConfig.getLocalRegion())) { // 四川
                                    if (is500kV) {
                                        IntervalConfig
                                                .drawPropntSC500kVCB(getPropntRect(drawPanel),
                                                        drawPanel, bean.key + "", 4);
                                    }
                                    else {
                                        IntervalConfig.drawPropnt(
                                                getPropntRect(drawPanel),
                                                drawPanel, bean.key + "",
                                                2);
                                    }
                                }
                                else if ("LN".equals(SystemConfig.getLocalRegion())) { // 辽宁
                                    // 按设备查询保护信号
                                    String recordID = getRealFig(Long.parseLong(bean.id + ""))
                                            .getRecordname();

                                    // The record name of the source figure and the row key select
                                    // the signals; the empty second argument is passed as is.
                                    Vector propnts = IntervalConfigLN
                                            .query_new_RelaysigNamesByDevId(recordID, "",
                                                    String.valueOf(bean.key));
                                    IntervalConfigLN.drawBusPropnt(getPropntRect(drawPanel),
                                            drawPanel, 3, propnts);
                                }
                                else {
                                    IntervalConfig.drawPropnt(
                                            getPropntRect(drawPanel),
                                            drawPanel, bean.key + "",
                                            2);

                                }
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }

                            // 调整相应图形的大小位置
                            adjustBorderFig(equipBorderFig, picBorderFig, propntBorderFig);

                            // 根据边框尺寸调整图形边框内新粘贴的图元
                            adjustFigForBus(drawPanel, bean);

                            // 校准间隔图图纸的大小
                            if (propntBorderFig.getRightLowY() + 10.0f < 945.0f) {
                                drawPanel.getFileProperty().setDrawPanelHeight(945.0f);
                            }
                            else {
                                drawPanel.getFileProperty().setDrawPanelHeight(
                                        propntBorderFig.getRightLowY() + 10.0f);
                            }
                            drawPanel.setPreferredSize(new Dimension((int) drawPanel
                                    .getFileProperty().getDrawPanelWidth(),
                                    (int) drawPanel.getFileProperty().getDrawPanelHeight()));
                            // The picture name is read from column 4, so it is the name computed
                            // when the row was built; the save is tagged with the local host name,
                            // and a failed host lookup only skips the save.
                            try {
                                // 保存间隔图
                                String name = CB_AutoGenInterval.this.intervalTableModel
                                        .getValueAt(i, 4).toString(); // 图名称
                                // 图名
                                FileInfo fi = new FileInfo(name);

                                boolean b = SaveOpenMethod.save(drawPanel, fi, InetAddress
                                        .getLocalHost().getHostName());
                                System.out.println("保存文件返回结果 ：" + b + fi.getFileName());
                            }
                            catch (UnknownHostException e1) {
                                e1.printStackTrace();
                            }
                            // 恢复原设置
                            AutoGenIntervalDefines_jk.setPropntCol(col);
                            // Queued on the event thread: the source diagram is closed without
                            // saving and reopened with the same name, file type, graphics
                            // configuration and display kind, so glide changes and other edits
                            // made while copying from it are thrown away.
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    FileInfo fi = new FileInfo(baseFrame.getPictureName());
                                    String s = baseFrame.getFileType();
                                    GraphicsConfiguration c = baseFrame.getGraphicsConfiguration();
                                    String disOrBay = baseFrame.getDisOrBay();
                                    baseFrame.closePictureWithoutSave();
                                    baseFrame.openPerform(fi, s, c, disOrBay);
                                    System.out.println(fi + " " + s);
                                }
                            });
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // After all rows, the shared template frame is closed, removed from the
                // open-window count and list, disposed and set to null, so the next run's
                // openIntervalTemplet builds a fresh frame.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        // The check keeps this step harmless when no row was generated and the
                        // frame was never created.
                        if (SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel() != null) {
                            SyriLia.newBaseFrame.closeCurrentPicture();
                            SyriLia.numberWindows--;
                            SyriLia.baseFrameVector.remove(SyriLia.newBaseFrame);
                            SyriLia.newBaseFrame.dispose();
                            SyriLia.newBaseFrame = null;
                        }
                    }
                });

                // This line runs on the worker thread, while the frame cleanup above and the
                // message below run later on the event thread.
                TopologyMethod.sampleSave = false;
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        JOptionPane.showMessageDialog(null, "间隔图生成完毕...");
                    }
                });
            }
        });
        // The worker is started from a queued event, so it begins only after the current confirm
        // event has finished.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                thread.start();
            }
        });
        // 生成太快
        if (j % 2 == 0) {
            try {
                Thread.sleep(500);
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 使量测、图形和保护三个边框的底边对齐到其中较低的一个
     * 
     * @param equipBFig
     * @param picBFig
     * @param propntBFig
     */
    private void adjustBorderFig(FigRectangle equipBFig, FigRectangle picBFig,
            FigRectangle propntBFig) {
        // Gives the picture and protection borders the lowest bottom edge of the three, while the
        // measurement bottom changes only in the branch where it already is the lowest; e.g.
        // measurement 600, picture 500, protection 700 ends with picture 700, protection 700 and
        // measurement still 600.
        if (equipBFig.getRightLowY() >= picBFig.getRightLowY()) { // 量测高度大
            // adjust() is called on all three borders in every branch, so each rectangle's derived
            // geometry follows its changed corner.
            if (propntBFig.getRightLowY() >= equipBFig.getRightLowY()) { // 保护高度大
                // 令图形边框高度等于保护边框高度
                picBFig.setRightLowY(propntBFig.getRightLowY());
                // 重新调整三个边框
                equipBFig.adjust();
                picBFig.adjust();
                propntBFig.adjust();
            }
            else { // 量测高度大
                // 令保护和图形边框高度等于量测边框高度
                propntBFig.setRightLowY(equipBFig.getRightLowY());
                picBFig.setRightLowY(equipBFig.getRightLowY());
                // 重新调整三个边框
                equipBFig.adjust();
                picBFig.adjust();
                propntBFig.adjust();
            }
        }
        else { // 图形大
            // Here the picture border was the lower of picture and measurement, so only the
            // picture and protection bottoms are compared.
            if (propntBFig.getRightLowY() >= picBFig.getRightLowY()) { // 保护高度大
                // 令图形边框高度等于保护边框高度
                picBFig.setRightLowY(propntBFig.getRightLowY());
                // 重新调整三个边框
                equipBFig.adjust();
                picBFig.adjust();
                propntBFig.adjust();
            }
            else {
                // 令保护边框高度等于图形边框高度
                propntBFig.setRightLowY(picBFig.getRightLowY());
                // 重新调整三个边框
                equipBFig.adjust();
                picBFig.adjust();
                propntBFig.adjust();
            }
        }

    }

    /**
     * Finds the borders, collects the source figures of one interval in three search passes,
     * copies them into the template, then limits bus lengths; picBorderFig is valid only after
     * this method has run.
     */
    private void drawPic(DrawPanel drawPanel, String table, String key, String id) {
        /********************************** 绘制图形 **************************************/
        // 查询出当前间隔图板的图形边框
        ArrayList allFigs = drawPanel.getManager().getAllFigs();
        // Scans every template figure and keeps the last one tagged "间隔图边界" as the picture border
        // and the last one tagged "压板边界" as the plate border.
        for (int n = 0; n < allFigs.size(); n++) {
            Fig fig = (Fig) allFigs.get(n);
            if (fig.getFigsRelationship() != null) {
                Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (obj != null && obj.toString().equals("间隔图边界"))
                    picBorderFig = (FigRectangle) fig;
                if (obj != null && obj.toString().equals("压板边界"))
                    ybBorderFig = (FigRectangle) fig;
            }
        }
        // The picture area is moved below the plates (10 below their bottom) only when
        // communication status is not drawn; otherwise, for FJ with the special border, it goes 10
        // below that border, and each move is followed by adjust().
        if (!IntervalConfig.isDrawTXZT) {
            if (ybBorderFig != null && IntervalConfig.isDrawYB) {
                picBorderFig.setLeftTopY(ybBorderFig.getRightLowY() + 10);
                picBorderFig.adjust();
            }
            else if ("FJ".equals(SystemConfig.getLocalRegion())
                    && AutoGenIntervalDefines_jk.getIsDrawTSYB() && specialBorderFig != null) {
                picBorderFig.setLeftTopY(specialBorderFig.getRightLowY() + 10);
                picBorderFig.adjust();
            }
        }

        // First pass: the maps start empty so earlier rows cannot hide figures; table 410 rows
        // start from a bus and take only the bus and its directly attached ground disconnectors,
        // all other rows take the whole connected circuit up to buses and transformers.
        lineMap = new HashMap<String, Fig>(); // 保存线
        figMap = new HashMap<String, Fig>(); // 保存元件
        ArrayList v = new ArrayList();
        System.out.println("sezrch bean.id---->" + id);
        // Both branches look up the source figure by bean.id in the source diagram, by id or by
        // numeric figure name.
        if (!table.equals("410")) {
            // 从一个元件出发，查找和元件相联的所有元件及其本身
            searchFig(v, getRealFig(Long.parseLong(id)));
        }
        else {// 找母线
            searchFigForBus(v, getRealFig(Long.parseLong(id)));
        }
        ArrayList vv = new ArrayList();
        ArrayList vvv = new ArrayList();

        // Second pass with the bus counter reset and a limit of 1: the walk may cross the first
        // bus it meets but stops at the second, so devices on that first bus are reached too.
        getBusNum = 0;
        lineMap = new HashMap<String, Fig>(); // 保存线
        figMap = new HashMap<String, Fig>(); // 保存元件
        searchPTFig(vv, getRealFig(Long.parseLong(id)), 1);

        // 筛选出电压互感器
        for (Fig f : (ArrayList<Fig>) vv) {
            // Only icons whose type name contains "电压互感器" are kept from the second pass, each
            // once, as starting points for the third pass.
            if (f instanceof FigIcon) {
                FigIcon fi = (FigIcon) f;
                IconType type = fi.getIconType();
                if (type.getType_name().indexOf("电压互感器") != -1) {
                    if (!vvv.contains(f)) {
                        vvv.add(f);
                    }
                }
            }
        }

        // 搜索每个电压互感器上关联的所有元件
        lineMap = new HashMap<String, Fig>(); // 保存线
        // Third pass: fresh maps again, and every selected icon is expanded into the same list v
        // as the first pass, so its circuit is copied along with the row's own interval.
        figMap = new HashMap<String, Fig>(); // 保存元件
        for (Fig f : (ArrayList<Fig>) vvv) {
            searchFig(v, f);
        }

        // Glide is turned off on every line in v before the copy and back on after the bus
        // limiting, so the copied lines carry the off state.
        setGlide(v, false);// 是否可以移动

        // 福建间隔门特殊处理
        if ("FJ".equals(SystemConfig.getLocalRegion())) {
            // FJ adds its bay doors to v using the row key and the source frame before one-pin
            // devices are filtered out.
            IntervalConfig.getFJBayDoor(v, key, baseFrame);
        }
        // 过滤只有一个端子的设备
        IntervalConfig.filterOnePinDevice(key, v);

        // 复制粘贴到间隔图上
        CutPanel.copyIntervalFig(baseFrame.getDrawPanel(), v);
        // The collected figures are copied from the source panel and pasted into the template
        // panel; newFigs holds the pasted copies, which are the ones adjusted from here on.
        newFigs = CutPanel.paste(drawPanel);

        // 调度号调整
        if (AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber()
                || AutoGenIntervalDefines_jk.getIsAutoSetDispatchNumber()) {
            // Runs when either the adjust or the auto-set dispatch number option is on, before any
            // dispatch text is added.
            IntervalDispatcherNumber.dispatchNumberAdjust(newFigs);
        }
        // 获得间隔图中每个元件左上角和右下角的x,y坐标
        float leftTopX_min = Float.MAX_VALUE; // v中所有元件左上角的x坐标的最小值
        float leftTopY_min = Float.MAX_VALUE; // v中所有元件左上角的y坐标的最小值
        float rightLowX_max = 0.0f; // v中所有元件右下角的x坐标的最大值
        float rightLowY_max = 0.0f; // v中所有元件右下角的y坐标的最大值
        float curLeftTopX;
        float curLeftTopY;
        float curRightLowX;
        float curRightLowY;
        float figWidth; // v中所有元件形成的最小矩形框的宽
        float figHeight; // v中所有元件形成的最小矩形框的高
        float figCenterX;
        float figCenterY;
        float busNumberFigsWidth;
        float busNumberFigsHeight;

        for (int j = 0; j < v.size(); j++) {
            Fig fig = (Fig) v.get(j);
            if (!(fig instanceof FigBusLine)) {// 母线不加入到边界计算
                curLeftTopY = fig.getLeftTopY();
                if (curLeftTopY < leftTopY_min)
                    leftTopY_min = curLeftTopY;
                curRightLowY = fig.getRightLowY();
                if (rightLowY_max < curRightLowY)
                    rightLowY_max = curRightLowY;
                curLeftTopX = fig.getLeftTopX();
                if (leftTopX_min > curLeftTopX)
                    leftTopX_min = curLeftTopX;
                curRightLowX = fig.getRightLowX();
                if (rightLowX_max < curRightLowX)
                    rightLowX_max = curRightLowX;
            }
        }
        // 获得元件群组成的最小矩形的边界中心
        figWidth = rightLowX_max - leftTopX_min;
        busNumberFigsWidth = figWidth;
        figHeight = rightLowY_max - leftTopY_min;
        busNumberFigsHeight = figHeight;
        figCenterX = leftTopX_min + figWidth / 2;
        figCenterY = leftTopY_min + figHeight / 2;

        // 调整母线，使其长度、宽度合适
        if (table.equals("410")) {
            // Bus rows limit the pasted bus lines with CopyTool's distance-aware variant using
            // 100, every other row uses the plain variant with 30.
            CopyTool.limitBusLineLengthWithDis(newFigs, 100);
        }
        else {
            CopyTool.limitBusLineLength(newFigs, 30);
        }

        // Restores glide on the source lines collected in v.
        setGlide(v, true);// 是否可以移动
    }

    private void adjustFig(DrawPanel drawPanel, TableBean bean) {
        // 根据边框尺寸调整图形边框内新粘贴的图元
        float wdes = picBorderFig.getRightLowX() - picBorderFig.getLeftTopX();
        float heht = picBorderFig.getRightLowY() - picBorderFig.getLeftTopY();
        float centx = picBorderFig.getLeftTopX() + wdes / 2;
        float centy = picBorderFig.getLeftTopY() + heht / 2;
        CopyTool.ajustFigsToBorder(newFigs, centx, centy);

        textList = new ArrayList();
        Map figCode = new HashMap();
        // 给设备添加调度号文本
        for (int i = 0; i < newFigs.size(); i++) {
            Fig fig = newFigs.get(i);
            String num = null;
            if (fig instanceof FigIcon) {
                FigIcon f = (FigIcon) fig;
                if (f.gettablename().trim().equals("breaker")) {
                    float centerx = f.getCenterX();
                    float centery = f.getCenterY();
                    // 获得断路器的调度号
                    if ("xck".equals(f.getIconType().getType_postfix())) {
                        num = SQLAction_jk.getDispatchNumber("breaker", f.getKeysList().get(0)
                                .toString() + "");
                    }
                    else num = SQLAction_jk.getDispatchNumber("breaker", f.getRecordname());
                    if (num != null) {
                        if ("FS".equals(SystemConfig.getLocalRegion())) {
                            centery += 12;
                        }
                        // 向开关旁添加调度号
                        if (IntervalConfig.isBreakerNumLeft) {
                            // 调度号显示在开关左侧
                            int x_1 = drawPanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipPicFont(), (AutoGenIntervalDefines_jk.getEquipPicIsBOLD() ? 1:0), AutoGenIntervalDefines_jk.getEquipPicFontSize())).stringWidth(num);
                            textList.add(PicRobotMethod.create_Textbox(drawPanel, centerx - 15  - x_1
                                    , centery - 6, num,AutoGenIntervalDefines_jk.getEquipPicFont(),AutoGenIntervalDefines_jk.getEquipPicFontSize(),AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),AutoGenIntervalDefines_jk.getEquipPicIsVertical(),AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                        } else {
                            textList.add(PicRobotMethod.create_Textbox(drawPanel, centerx + 15
                                    , centery - 6, num,AutoGenIntervalDefines_jk.getEquipPicFont(),AutoGenIntervalDefines_jk.getEquipPicFontSize(),AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),AutoGenIntervalDefines_jk.getEquipPicIsVertical(),AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                        }
                    }
                }
                else if (f.gettablename().trim().equals("powertransformer")) {
                    float centerx = f.getCenterX();
                    float centery = f.getCenterY();
                    // 获得变压器的调度号
                    num = SQLAction_jk.getDispatchNumber("powertransformer", f.getKeysList().get(0)
                            .toString() + "");
                    if (num != null)
                    // 向变压器右侧添加调度号
                    textList.add(PicRobotMethod.create_Textbox(drawPanel, centerx + 8, centery - 6, num,
                            AutoGenIntervalDefines_jk.getEquipPicFont(),
                            AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                            AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                    AutoGenIntervalDefines_jk.getEquipPicIsVertical(),AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                }
                // 给隔离开关添加调度号
                else if (f.gettablename().trim().equals("disconnector")) {
                    float centerx = f.getCenterX();
                    float centery = f.getCenterY();
                    num = SQLAction_jk.getDispatchNumber("disconnector", f.getRecordname());
                    if (num != null) {
                        if (AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber()) { // 调度号调整
                            num = IntervalDispatcherNumber.getShortDispatchNumber(num);
                        }
                        if (num == null || "".equals(num)) { // 调度号调整后数据可能为空
                            continue;
                        }
                        // 设置调度号位置
                        if (AutoGenIntervalDefines_jk.getIsAutoSetDispatchNumber()) {
                            Fig text = IntervalDispatcherNumber.setDispatchNumberPos(
                                    drawPanel, f, num);
                            textList.add(text);
                        }
                        else {
                            textList.add(PicRobotMethod.create_Textbox(drawPanel, centerx + 8, centery - 6, num,
                                    AutoGenIntervalDefines_jk.getEquipPicFont(),
                                    AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipPicIsVertical(),AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                        }
                    }
                }
                // 给接地刀闸添加调度号
                else if (f.gettablename().trim().equals("grounddisconnector")) {
                    float centerx = f.getCenterX();
                    float centery = f.getCenterY();
                    float rx = f.getRightLowX();
                    float lx = f.getLeftTopX();
                    num = SQLAction_jk.getDispatchNumber("grounddisconnector", f.getRecordname());
                    if (num != null) {
                        if (AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber()) { // 调度号调整
                            num = IntervalDispatcherNumber.getShortDispatchNumber(num);
                        }
                        if (num == null || "".equals(num)) { // 调度号调整后数据可能为空
                            continue;
                        }
                        if (AutoGenIntervalDefines_jk.getIsAutoSetGDispatchNumber()) { // 使用参数设置
                            // 设置调度号位置
                            Fig text = IntervalDispatcherNumber.setGDispatchNumberPos(
                                    drawPanel, f, num);
                            textList.add(text);

                            figCode.put(fig.getId() + "", num);
                            continue;
                        }

                        // 是否在左侧显示
                        if (IntervalConfig.isGroundDisNumLeft) {
                            // 接地刀闸向左侧添加调度号
                            int x_1 = drawPanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipPicFont(), (AutoGenIntervalDefines_jk.getEquipPicIsBOLD() ? 1:0), AutoGenIntervalDefines_jk.getEquipPicFontSize())).stringWidth(num);
                            textList.add(PicRobotMethod.create_Textbox(drawPanel,lx - x_1 - 8, centery + 8, num,AutoGenIntervalDefines_jk.getEquipPicFont(),AutoGenIntervalDefines_jk.getEquipPicFontSize(),AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),AutoGenIntervalDefines_jk.getEquipPicIsVertical(),AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                        }
                        else {
                            // 向右侧添加调度号
                            textList.add(PicRobotMethod.create_Textbox(drawPanel, rx + 8, centery + 8, num,AutoGenIntervalDefines_jk.getEquipPicFont(),AutoGenIntervalDefines_jk.getEquipPicFontSize(),AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),AutoGenIntervalDefines_jk.getEquipPicIsVertical(),AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                        }
                    }
                }
                // 给补偿器添加调度号
                else if (f.gettablename().trim().equals("compensator_p")) {
                    float centerx = f.getCenterX();
                    float centery = f.getCenterY();
                    // 获得补偿器的调度号
                    num = SQLAction_jk.getDispatchNumber("compensator_p", f.getRecordname());
                    if (num != null)
                    // 向补偿器右侧添加调度号
                    textList.add(PicRobotMethod.create_Textbox(drawPanel, centerx + 8, centery - 6, num,
                            AutoGenIntervalDefines_jk.getEquipPicFont(),
                            AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                            AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                    AutoGenIntervalDefines_jk.getEquipPicIsVertical(),AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                }
                // 给网门添加调度号
                else if (f.getFileInfo().indexOf("网门") >= 0) {
                    float centerx = f.getCenterX();
                    float centery = f.getCenterY();
                    // 获得网门的调度号
                    num = SQLAction_jk.getDispatchNumber("baydoor", f.getRecordname());
                    if (num != null)
                    // 向网门右侧添加调度号
                    textList.add(PicRobotMethod.create_Textbox(drawPanel, centerx + 8, centery - 6, num,
                            AutoGenIntervalDefines_jk.getEquipPicFont(),
                            AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                            AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                    AutoGenIntervalDefines_jk.getEquipPicIsVertical(),AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                }
            }
            else if (fig instanceof FigBusLine) {
                FigBusLine f = (FigBusLine) fig;
                if (f.gettablename().equals("busbarsection")) {
                    float endx = f.getLineEndX();
                    float endy = f.getLineEndY();
                    // 获得母线的母线号
                    num = SQLAction_jk.getDispatchNumber("busbarsection", f.getRecordname());
                    if (num != null) {
                        // 向母线右端添加调度号
                        textList.add(PicRobotMethod.create_Textbox(drawPanel, endx + 25, endy - 6, num,
                                AutoGenIntervalDefines_jk.getEquipPicFont(),
                                AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipPicIsVertical(),AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                    }
                }
            }
            else if (fig instanceof FigCircuitryEnd) { // 线路端
                FigCircuitryEnd f = (FigCircuitryEnd) fig;
                if (f.gettablename().equals("aclineend")) {
                    float centerx = f.getCenterX();
                    float centery = f.getCenterY();
                    num = SQLAction_jk.getDispatchNumber("aclineend", f.getRecordname());
                    if (num != null) {
                        // 向线路端右侧添加调度号
                        textList.add(PicRobotMethod.create_Textbox(drawPanel, centerx + 20, centery - 6,
                                        num, AutoGenIntervalDefines_jk.getEquipPicFont(),
                                        AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                        AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                        AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                        AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                        AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                    }
                }
            }
            else if (fig instanceof FigEnergyComsumer) { // 负荷
                FigEnergyComsumer f = (FigEnergyComsumer) fig;
                if (f.gettablename().equals("energyconsumer")) {
                    float centerx = f.getCenterX();
                    float centery = f.getCenterY();
                    num = SQLAction_jk.getDispatchNumber("energyconsumer", f.getRecordname());
                    if (num != null) {
                        // 向负荷右侧添加调度号
                        textList.add(PicRobotMethod.create_Textbox(drawPanel, centerx + 20, centery - 6,
                                        num, AutoGenIntervalDefines_jk.getEquipPicFont(),
                                        AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                        AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                        AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                        AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                        AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                    }
                }
            }
            if (num != null) {
                figCode.put(fig.getId() + "", num);
            }
        }
        newFigs.addAll(textList);

        // 调整并重新定位回中位置
        CopyTool.ajustFigsToBorder(newFigs, centx, centy);
        if (bean.table.equals("410")) {
            ajustBusLineToScaleForPT(newFigs, wdes, heht, centx, centy, figCode);
            CopyTool.ajustAllFigLineParallel(newFigs, this.picBorderFig);
        }
        else CopyTool.ajustFigToScale(newFigs, wdes, heht, centx, centy);
    }

    /**
     * Centres the pasted figures on the picture border, adds bus dispatch numbers, centres again
     * with the text included, and then fits the figures to the border; for example a border from
     * (100, 200) to (700, 800) gives width 600, height 600 and centre (400, 500).
     */
    private void adjustFigForBus(DrawPanel drawPanel, TableBean bean) {
        // 根据边框尺寸调整图形边框内新粘贴的图元
        float wdes = picBorderFig.getRightLowX() - picBorderFig.getLeftTopX();
        // Width, height and centre are computed once from the border and reused by every later
        // step, so the border must not move during this method.
        float heht = picBorderFig.getRightLowY() - picBorderFig.getLeftTopY();
        float centx = picBorderFig.getLeftTopX() + wdes / 2;
        float centy = picBorderFig.getLeftTopY() + heht / 2;
        CopyTool.ajustFigsToBorder(newFigs, centx, centy);

        // textList is replaced for this row, so it holds only the text boxes created here.
        textList = new ArrayList();
        // figCode maps a figure id to its dispatch number; the bus adjusters look a text box up by
        // that number so they can move it along with its figure.
        Map figCode = new HashMap();
        // 给母线添加调度号文本
        for (int i = 0; i < newFigs.size(); i++) {
            Fig fig = newFigs.get(i);
            String num = null;
            // Only bus lines with table name "busbarsection" get text here, placed 25 to the right
            // of and 6 above the line's end point.
            if (fig instanceof FigBusLine) {
                FigBusLine f = (FigBusLine) fig;
                if (f.gettablename().equals("busbarsection")) {
                    float endx = f.getLineEndX();
                    float endy = f.getLineEndY();
                    // 获得母线的母线号
                    num = SQLAction_jk.getDispatchNumber("busbarsection", f.getRecordname());

                    // No text and no figCode entry is made when the database returns no number.
                    if (num != null) {
                        // 向母线右端添加调度号
                        textList.add(PicRobotMethod.create_Textbox(drawPanel, endx + 25, endy - 6, num,
                                        AutoGenIntervalDefines_jk.getEquipPicFont(),
                                        AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                        AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                        AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                        AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                        AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                    }
                }
            }

            if (num != null) {
                figCode.put(fig.getId() + "", num);
            }
        }
        // The text boxes join newFigs so that the recentring and scaling below move them together
        // with the equipment.
        newFigs.addAll(textList);
        // 调整并重新定位回中位置
        CopyTool.ajustFigsToBorder(newFigs, centx, centy);

        // Bus rows: lines are made parallel inside the picture border, buses that are too long are
        // shortened with their attached chains, the selected figures are adjusted, and finally the
        // connection points are spread evenly along each bus.
        if (bean.table.equals("410")) {
            CopyTool.ajustAllFigLineParallel(newFigs, this.picBorderFig);

            ajustBusLineWhenBusTooLong(newFigs, wdes, heht, centx, centy, figCode);

            CopyTool.adjustSelectedFigsNotPoint(drawPanel);

            // Runs last so that the even spacing is based on the final bus lengths.
            equalSpaceArrangementFigIcon(newFigs, figCode);
        }
        else CopyTool.ajustFigToScale(newFigs, wdes, heht, centx, centy);
    }

    /**
     * 深度优先遍历，获取一个一次设备相关联接的所有元件，以便复制粘贴出一个间隔。 从一个元件出发，查找和元件相联的所有元件及其本身
     * 
     * @param alist
     * @param fig
     */
    private void searchFig(ArrayList alist, Fig fig) {
        // Depth-first walk that adds every reached figure to alist. Lines are put in lineMap
        // before their owners and connection points are visited, so each line is expanded once;
        // devices go into figMap; a connection point only forwards to its line; an oval forwards
        // to the owner of each of its points. A bus is added but not expanded, and a transformer
        // is neither added nor expanded unless it is the start figure, since the start figure
        // meets an empty list.
        System.out.println("id == " + fig.getId() + "   " + fig.getClass().getName());
        Fig f;
        // Both line kinds are added to alist before the lineMap test, then both owners are visited
        // unless already in figMap, followed by the line's own connection points.
        if (fig instanceof FigZigLine) {
            alist.add(fig);
            if (lineMap.get(fig.getId() + "") == null) {
                // 在lineMap中，加入过滤线fig
                lineMap.put(fig.getId() + "", fig);
                if (figMap.get(((FigZigLine) fig).getSrcOwner().getId() + "") == null) {
                    f = ((FigZigLine) fig).getSrcOwner();
                    searchFig(alist, f);
                }
                if (figMap.get(((FigZigLine) fig).getDstOwner().getId() + "") == null) {
                    f = ((FigZigLine) fig).getDstOwner();
                    searchFig(alist, f);
                }
                ArrayList cps = fig.getConnectPointsArrayList();
                FigConnectPoint fcp;
                for (int j = 0; j < cps.size(); j++) {
                    fcp = (FigConnectPoint) cps.get(j);
                    searchFig(alist, (Fig) fcp);
                }
            }
        }
        else if (fig instanceof FigConnectLine) {
            alist.add(fig);
            if (lineMap.get(fig.getId() + "") == null) {
                // 在lineMap中，加入直接相连接fig
                lineMap.put(fig.getId() + "", fig);
                if (figMap.get(((FigConnectLine) fig).getSrcOwner().getId() + "") == null) {
                    f = ((FigConnectLine) fig).getSrcOwner();
                    searchFig(alist, f);
                }
                if (figMap.get(((FigConnectLine) fig).getDstOwner().getId() + "") == null) {
                    f = ((FigConnectLine) fig).getDstOwner();
                    searchFig(alist, f);
                }
                ArrayList cps = fig.getConnectPointsArrayList();
                FigConnectPoint fcp;
                for (int j = 0; j < cps.size(); j++) {
                    fcp = (FigConnectPoint) cps.get(j);
                    searchFig(alist, (Fig) fcp);
                }
            }
        }
        else if (fig instanceof FigConnectPoint) {
            // Connection points are added once; only lines not already in lineMap are followed
            // from them.
            if (!alist.contains(fig))
                alist.add(fig);

            Fig connLineOfFig = ((FigConnectPoint) fig).getConnectLine();
            if (connLineOfFig instanceof FigZigLine) {
                FigZigLine cLine = (FigZigLine) ((FigConnectPoint) fig).getConnectLine();
                if (cLine != null) {
                    if (lineMap.get(cLine.getId() + "") == null) {
                        searchFig(alist, cLine);
                    }
                }
            }
            else if (connLineOfFig instanceof FigConnectLine) {
                FigConnectLine cLine = (FigConnectLine) ((FigConnectPoint) fig).getConnectLine();
                if (cLine != null) {
                    if (lineMap.get(cLine.getId() + "") == null) {
                        searchFig(alist, cLine);
                    }
                }
            }
        }
        else if (fig instanceof FigOval) {
            // An oval has no figMap entry, so it can be re-entered from each point, but contains()
            // stops it from being listed twice.
            if (!alist.contains(fig))
                alist.add(fig);

            FigOval fcp = (FigOval) fig;
            Vector vec = fig.getFigAllExistConnectPoints();
            System.out.println("vec.size() " + vec.size());
            ArrayList cps = fig.getConnectPointsArrayList();
            FigConnectPoint fp;
            for (int j = 0; j < cps.size(); j++) {
                fp = (FigConnectPoint) cps.get(j);
                searchFig(alist, fp.getFig());
            }
        }
        else {
            // 在变压器停下
            if (fig instanceof FigIcon
                    && ((FigIcon) fig).getIconType().getType_name().indexOf("变压器") != -1
                    && alist.size() != 0) {
                System.out.println("搜索到变压器了");
                return;
            }

            // The recorded key changes only for figures with a real linkage, i.e. a key differing
            // from the bare id, that starts with one of the three prefixes; the last such figure
            // visited wins.
            if (!getKeyValue(fig.getId()).equals(fig.getId() + "")) {
                if (getKeyValue(fig.getId()).startsWith("116812")
                        || getKeyValue(fig.getId()).startsWith("115967")
                        || getKeyValue(fig.getId()).startsWith("117375")) {
                    setCurrentEqui(getKeyValue(fig.getId()));
                }
            }
            if (!alist.contains(fig))
                alist.add(fig);

            System.out.println(fig + "  id = " + fig.getId());
            // Marked visited before the bus test, so a bus reached here is never re-entered from
            // another line.
            figMap.put(fig.getId() + "", fig);

            // 深度搜索的终结条件： 该图元为母线，则深度搜索结束
            if (fig instanceof FigBusLine) { // 母线
                System.out.println("搜索到母线了");
                return;
            }

            // Every connection point of the device is followed, whichever side it belongs to.
            ArrayList cps = fig.getConnectPointsArrayList();
            FigConnectPoint cp;
            for (int j = 0; j < cps.size(); j++) {
                cp = (FigConnectPoint) cps.get(j);
                searchFig(alist, (Fig) cp);
            }
        }
    }

    /**
     * Same walk as searchFig except for the stop rule: every bus met raises getBusNum, and once
     * the count exceeds num the walk returns before adding that bus. With num 1 the first bus is
     * added and crossed and the second ends the walk; with num 0 even the first bus is neither
     * added nor crossed. Either way the bus is already in figMap.
     */
    private void searchPTFig(ArrayList alist, Fig fig, int num) {
        System.out.println("id == " + fig.getId() + "   " + fig.getClass().getName());
        Fig f;
        // Line handling is identical to searchFig, and num is passed unchanged down every branch.
        if (fig instanceof FigZigLine) {
            alist.add(fig);
            if (lineMap.get(fig.getId() + "") == null) {
                // 在lineMap中，加入过滤线fig
                lineMap.put(fig.getId() + "", fig);
                if (figMap.get(((FigZigLine) fig).getSrcOwner().getId() + "") == null) {
                    f = ((FigZigLine) fig).getSrcOwner();
                    searchPTFig(alist, f, num);
                }
                if (figMap.get(((FigZigLine) fig).getDstOwner().getId() + "") == null) {
                    f = ((FigZigLine) fig).getDstOwner();
                    searchPTFig(alist, f, num);
                }
                ArrayList cps = fig.getConnectPointsArrayList();
                FigConnectPoint fcp;
                for (int j = 0; j < cps.size(); j++) {
                    fcp = (FigConnectPoint) cps.get(j);
                    searchPTFig(alist, fcp, num);
                }
            }
        }
        else if (fig instanceof FigConnectLine) {
            alist.add(fig);
            if (lineMap.get(fig.getId() + "") == null) {
                // 在lineMap中，加入直接相连接fig
                lineMap.put(fig.getId() + "", fig);
                if (figMap.get(((FigConnectLine) fig).getSrcOwner().getId() + "") == null) {
                    f = ((FigConnectLine) fig).getSrcOwner();
                    searchPTFig(alist, f, num);
                }
                if (figMap.get(((FigConnectLine) fig).getDstOwner().getId() + "") == null) {
                    f = ((FigConnectLine) fig).getDstOwner();
                    searchPTFig(alist, f, num);
                }
                ArrayList cps = fig.getConnectPointsArrayList();
                FigConnectPoint fcp;
                for (int j = 0; j < cps.size(); j++) {
                    fcp = (FigConnectPoint) cps.get(j);
                    searchPTFig(alist, fcp, num);
                }
            }
        }
        else if (fig instanceof FigConnectPoint) {
            if (!alist.contains(fig))
                alist.add(fig);

            Fig connLineOfFig = ((FigConnectPoint) fig).getConnectLine();
            if (connLineOfFig instanceof FigZigLine) {
                FigZigLine cLine = (FigZigLine) ((FigConnectPoint) fig).getConnectLine();
                if (cLine != null) {
                    if (lineMap.get(cLine.getId() + "") == null) {
                        searchPTFig(alist, cLine, num);
                    }
                }
            }
            else if (connLineOfFig instanceof FigConnectLine) {
                FigConnectLine cLine = (FigConnectLine) ((FigConnectPoint) fig).getConnectLine();
                if (cLine != null) {
                    if (lineMap.get(cLine.getId() + "") == null) {
                        searchPTFig(alist, cLine, num);
                    }
                }
            }
        }
        else if (fig instanceof FigOval) {
            if (!alist.contains(fig))
                alist.add(fig);

            FigOval fcp = (FigOval) fig;
            Vector vec = fig.getFigAllExistConnectPoints();
            System.out.println("vec.size() " + vec.size());
            ArrayList cps = fig.getConnectPointsArrayList();
            FigConnectPoint fp;
            for (int j = 0; j < cps.size(); j++) {
                fp = (FigConnectPoint) cps.get(j);
                searchPTFig(alist, fp.getFig(), num);
            }
        }
        else {
            // 在变压器停下
            if (fig instanceof FigIcon
                    && ((FigIcon) fig).getIconType().getType_name().indexOf("变压器") != -1
                    && alist.size() != 0) {
                System.out.println("搜索到变压器了");
                return;
            }

            if (!getKeyValue(fig.getId()).equals(fig.getId() + "")) {
                if (getKeyValue(fig.getId()).startsWith("116812")
                        || getKeyValue(fig.getId()).startsWith("115967")
                        || getKeyValue(fig.getId()).startsWith("117375")) {
                    setCurrentEqui(getKeyValue(fig.getId()));
                }
            }

            System.out.println(fig + "  id = " + fig.getId());
            // figMap is filled before the bus limit check, so a bus rejected by the limit still
            // counts as visited for the rest of the pass.
            figMap.put(fig.getId() + "", fig);

            // 搜索到的母线数超过num时结束深度搜索
            if (fig instanceof FigBusLine) { // 母线
                getBusNum++;
                if (getBusNum > num) {
                    System.out.println("搜索到" + getBusNum + "条母线，超出规定获取次数");
                    return;
                }
            }
            // Reached only for non-bus devices and for buses within the limit; transformers other
            // than the start figure already returned above.
            if (!alist.contains(fig))
                alist.add(fig);

            ArrayList cps = fig.getConnectPointsArrayList();
            FigConnectPoint cp;
            for (int j = 0; j < cps.size(); j++) {
                cp = (FigConnectPoint) cps.get(j);
                searchPTFig(alist, (Fig) cp, num);
            }
        }
    }

    /**
     * 深度优先遍历，获取一个一次设备相关联接的所有元件，相连的元件交给searchFigForBus处理
     * 
     * @param alist
     * @param fig
     */
    private void searchFigForBusPT(ArrayList alist, Fig fig) {
        System.out.println("id == " + fig.getId() + "   " + fig.getClass().getName());
        Fig f;
        if (fig instanceof FigZigLine) {
            alist.add(fig);
            if (lineMap.get(fig.getId() + "") == null) {
                // 在lineMap中，加入过滤线fig
                lineMap.put(fig.getId() + "", fig);
                if (figMap.get(((FigZigLine) fig).getSrcOwner().getId() + "") == null) {
                    f = ((FigZigLine) fig).getSrcOwner();
                    searchFigForBus(alist, f);
                }
                if (figMap.get(((FigZigLine) fig).getDstOwner().getId() + "") == null) {
                    f = ((FigZigLine) fig).getDstOwner();
                    searchFigForBus(alist, f);
                }
                ArrayList cps = fig.getConnectPointsArrayList();
                FigConnectPoint fcp;
                for (int j = 0; j < cps.size(); j++) {
                    fcp = (FigConnectPoint) cps.get(j);
                    searchFigForBus(alist, (Fig) fcp);
                }
            }
        }
        else if (fig instanceof FigConnectLine) {
            alist.add(fig);
            if (lineMap.get(fig.getId() + "") == null) {
                // 在lineMap中，加入直接相连接fig
                lineMap.put(fig.getId() + "", fig);
                if (figMap.get(((FigConnectLine) fig).getSrcOwner().getId() + "") == null) {
                    f = ((FigConnectLine) fig).getSrcOwner();
                    searchFigForBus(alist, f);
                }
                if (figMap.get(((FigConnectLine) fig).getDstOwner().getId() + "") == null) {
                    f = ((FigConnectLine) fig).getDstOwner();
                    searchFigForBus(alist, f);
                }
                ArrayList cps = fig.getConnectPointsArrayList();
                FigConnectPoint fcp;
                for (int j = 0; j < cps.size(); j++) {
                    fcp = (FigConnectPoint) cps.get(j);
                    searchFigForBus(alist, (Fig) fcp);
                }
            }
        }
        else if (fig instanceof FigConnectPoint) {
            if (!alist.contains(fig))
                alist.add(fig);

            Fig connLineOfFig = ((FigConnectPoint) fig).getConnectLine();
            if (connLineOfFig instanceof FigZigLine) {
                FigZigLine cLine = (FigZigLine) ((FigConnectPoint) fig).getConnectLine();
                if (cLine != null) {
                    if (lineMap.get(cLine.getId() + "") == null) {
                        searchFigForBus(alist, cLine);
                    }
                }
            }
            else if (connLineOfFig instanceof FigConnectLine) {
                FigConnectLine cLine = (FigConnectLine) ((FigConnectPoint) fig).getConnectLine();
                if (cLine != null) {
                    if (lineMap.get(cLine.getId() + "") == null) {
                        searchFigForBus(alist, cLine);
                    }
                }
            }
        }
        else if (fig instanceof FigOval) {
            if (!alist.contains(fig))
                alist.add(fig);

            FigOval fcp = (FigOval) fig;
            Vector vec = fig.getFigAllExistConnectPoints();
            System.out.println("vec.size() " + vec.size());
            ArrayList cps = fig.getConnectPointsArrayList();
            FigConnectPoint fp;
            for (int j = 0; j < cps.size(); j++) {
                fp = (FigConnectPoint) cps.get(j);
                searchFigForBus(alist, fp.getFig());
            }
        }
        else {
            if (!getKeyValue(fig.getId()).equals(fig.getId() + "")) {
                if (getKeyValue(fig.getId()).startsWith("116812")
                        || getKeyValue(fig.getId()).startsWith("115967")
                        || getKeyValue(fig.getId()).startsWith("117375")) {
                    setCurrentEqui(getKeyValue(fig.getId()));
                }
            }
            System.out.println(fig + "  id = " + fig.getId());
            // 深度搜索的终结条件： 该图元为母线，则深度搜索结束
            if (fig instanceof FigBusLine) { // 母线
                System.out.println("搜索到母线了");
                return;
            }
            if (!alist.contains(fig))
                alist.add(fig);

            figMap.put(fig.getId() + "", fig);

            ArrayList cps = fig.getConnectPointsArrayList();
            FigConnectPoint cp;
            for (int j = 0; j < cps.size(); j++) {
                cp = (FigConnectPoint) cps.get(j);
                searchFigForBus(alist, (Fig) cp);
            }
        }
    }

    /**
     * Takes the start bus and, one hop away only, each neighbour that is a ground disconnector
     * (type name containing "接地刀闸") together with the connection point and line joining them;
     * other neighbours are neither added nor followed.
     */
    private void searchFigForBus(ArrayList alist, Fig fig) {
        System.out.println("id == " + fig.getId() + "   " + fig.getClass().getName());

        if (!alist.contains(fig))
            alist.add(fig);

        figMap.put(fig.getId() + "", fig);

        ArrayList cps = fig.getConnectPointsArrayList();
        FigConnectPoint f;
        for (int j = 0; j < cps.size(); j++) {
            f = (FigConnectPoint) cps.get(j);
            // 找到连接线另一端的元件
            Fig connectLine = f.getConnectLine();
            // The far end of each line is whichever owner is not the start figure, found by
            // comparing ids.
            Fig srcFig = null;
            Fig dstFig = null;
            if (connectLine instanceof FigZigLine) {
                srcFig = ((FigZigLine) connectLine).getSrcOwner();
                dstFig = ((FigZigLine) connectLine).getDstOwner();
            }
            else if (connectLine instanceof FigConnectLine) {
                srcFig = ((FigConnectLine) connectLine).getSrcOwner();
                dstFig = ((FigConnectLine) connectLine).getDstOwner();
            }

            Fig needSearchFig = null;
            if (srcFig.getId() == fig.getId()) {
                needSearchFig = dstFig;
            }
            else needSearchFig = srcFig;
            System.out.println(needSearchFig);
            // 只找接地刀闸
            if (figMap.get(needSearchFig.getId() + "") == null) {
                // A neighbour already in figMap is skipped, so a ground disconnector on two lines
                // to the same bus is added once.
                if (needSearchFig instanceof FigIcon) {
                    FigIcon figIcon = (FigIcon) needSearchFig;
                    if (figIcon.getIconType().getType_name().indexOf("接地刀闸") != -1) {
                        if (!alist.contains(f)) // 接地刀闸的连接点
                            alist.add(f);

                        if (!alist.contains(connectLine)) // 接地刀闸的连接线
                            alist.add(connectLine);

                        // The line is recorded in lineMap as well, matching how the deeper
                        // searches mark lines they have taken.
                        lineMap.put(connectLine.getId() + "", connectLine);

                        if (!alist.contains(needSearchFig)) // 接地刀闸
                            alist.add(needSearchFig);

                        figMap.put(needSearchFig.getId() + "", needSearchFig);
                        System.out.println("搜索到接地刀闸了" + needSearchFig.getId());
                    }
                }
            }
        }
    }

    /**
     * Blocks until the template is open in SyriLia.newBaseFrame; it must be called off the event
     * thread, since SwingUtilities.invokeAndWait refuses calls made from it.
     */
    public static void openIntervalTemplet(FileInfo fileInfo) {
        // The shared frame is created only once per run; later rows reuse it and just swap its
        // picture.
        if (SyriLia.newBaseFrame == null) {
            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    @Override
                    public void run() {
                        SyriLia.newBaseFrame = new BaseFrame(null);
                    }
                });
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            // Marks the frame as holding an interval template before anything is opened in it.
            SyriLia.newBaseFrame.setIntervalTemplet(true);

            // The frame size is clamped to the screen and centred, and the next call then moves it
            // far outside the visible area so the window stays out of view.
            Dimension screenSize = StartApplication.getCurrentScreenSize();
            Dimension cetPanelSize = SyriLia.newBaseFrame.getSize();
            if (cetPanelSize.height > screenSize.height) {
                cetPanelSize.height = screenSize.height;
            }
            if (cetPanelSize.width > screenSize.width) {
                cetPanelSize.width = screenSize.width;
            }
            SyriLia.newBaseFrame.setLocation((screenSize.width - cetPanelSize.width) / 2,
                    (screenSize.height - cetPanelSize.height) / 2);
            SyriLia.newBaseFrame.setLocation(-10000, -1000);

            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    @Override
                    public void run() {
                        SyriLia.newBaseFrame.show();
                    }
                });
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Any picture left from the previous row is closed before the next template opens, so each
        // row starts from a clean template.
        if (SyriLia.newBaseFrame.getDrawPanel() != null) {

            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    @Override
                    public void run() {
                        SyriLia.newBaseFrame.closeCurrentPicture();
                    }
                });
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The template opens with its subset name as the file type and the fixed display kind
        // "dis".
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                @Override
                public void run() {
                    SyriLia.newBaseFrame.openPerform(fileInfo, fileInfo.getSubSetName(),
                            SyriLia.newBaseFrame.getGraphicsConfiguration(), "dis");
                }
            });

        }
        catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Table model whose editability follows the lock flag in column 5; construction and data
     * handling are inherited from DefaultTableModel.
     */
    class IntervalTableModel extends DefaultTableModel {

        public IntervalTableModel() {
            super();
        }

        public IntervalTableModel(Object[][] data, Object[] columnNames) {
            super(data, columnNames);
        }

        /**
         * Column classes come from row 0, which gives column 1 the Boolean class and with it
         * JTable's check-box editor.
         */
        @Override
        public Class getColumnClass(int columnIndex) {
            return getValueAt(0, columnIndex).getClass();
        }

        /**
         * A row flagged "1" is not editable at all; in other rows columns 2, 3 and 4 are read-only
         * and the rest can be edited, e.g. sign "0" and column 1 is editable, sign "1" and column
         * 1 is not.
         */
        @Override
        public boolean isCellEditable(int row, int col) {
            String s = (String) getValueAt(row, 5);
            boolean flag = true;

            if (s.equals("1")) {
                flag = false;
            }

            if (!flag) {
                return flag;
            }
            else if (col == 2 || col == 3 || col == 4) {
                flag = false;
            }
            else {
                flag = true;
            }

            return flag;
        }

    }

    /**
     * Carries the hidden facts of one row in column 0; the worker reads id, key and table from it
     * and takes the picture name from column 4.
     */
    class TableBean {
        long id; // 图元ID

        long key; // key

        String table; // 表名

        String picture; // 间隔图名称

        String sign; // 是否不可选

        boolean selected = false; // 是否选择

        /**
         * Equality covers table, picture, sign and selected only, so two beans that differ only in
         * id or key count as equal in the row de-duplication.
         */
        public boolean equals(Object a) {
            if (a instanceof TableBean) {
                TableBean b = (TableBean) a;
                if (b.table.equals(table) && b.picture.equals(picture) && b.sign.equals(sign)
                        && b.selected == selected)
                    return true;
                else return false;
            }
            else return false;
        }
    }

    /**
     * Adds nothing beyond the dialog's default cancel handling.
     */
    @Override
    public void cancelActionProformed(ActionEvent event) {
        super.cancelActionProformed(event);
    }

    /**
     * Checks the box of every row whose flag is "0" and leaves locked rows unchecked, then
     * repaints so the renderers show the new state.
     */
    public void helpActionProformed(ActionEvent event) {
        for (int i = 0; i < getIntervalTableModel().getRowCount(); i++) {
            Object sig = getIntervalTableModel().getValueAt(i, 5);
            if (sig.toString().equals("0")) {
                getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
            }
        }
        getIntervalTable().repaint();
    }

    /**
     * 得到真实的元件
     * 
     * @param id
     * @return
     */
    private Fig getRealFig(long id) {
        // Linear scan over every figure of the source diagram, returning the first whose id equals
        // the number or whose name equals its text, or null when none matches.
        Fig ff = null;
        ArrayList list = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
        for (int k = 0; k < list.size(); k++) {
            if (((Fig) list.get(k)).getId() == id
                    || ((Fig) list.get(k)).getFigName().equals(String.valueOf(id))) {
                ff = (Fig) list.get(k);
                break;
            }
        }
        return ff;
    }

    /**
     * @param id
     * @return
     */
    public String getKeyValue(long id) {
        // The default is the id itself as text, which callers compare against to tell whether a
        // figure has a linkage.
        String key = id + "";

        // Only the first record linkage and its first field linkage are used to build the key from
        // table, field and record IDs; a figure without linkage, records or fields keeps the
        // default.
        DBlinkage b = baseFrame.getDrawPanel().getManager().getLayManager().getDBLinkage(id);
        if (b != null) {
            Vector v = b.getDBRecordlinkageList();
            if (v.size() > 0) {
                DBRecordlinkage link = (DBRecordlinkage) v.get(0);
                Iterator it = link.getDbFieldLinkage().iterator();
                if (it.hasNext()) {
                    DBfieldlinkage fLink = (DBfieldlinkage) it.next();
                    KeyID keyID = new KeyID(link.getTableID(), fLink.getFieldID(), link
                            .getRecordID());
                    key = keyID.getKeyID();
                }
            }
        }
        return key;
    }

    /**
     * Keeps the last figure tagged "压板边界"; when none is found the field keeps its earlier value,
     * which may come from a previous row's template.
     */
    private FigRectangle getYBRect(DrawPanel drawPanel) { // 查询出当前间隔图板的压板边界
        ArrayList allFigs = drawPanel.getManager().getAllFigs();
        for (int n = 0; n < allFigs.size(); n++) {
            Fig fig = (Fig) allFigs.get(n);
            if (fig.getFigsRelationship() != null) {
                Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (obj != null && obj.toString().equals("压板边界"))
                    ybBorderFig = (FigRectangle) fig;
            }
        }
        // FJ with the special border puts the plate area 10 below the special border's bottom.
        if ("FJ".equals(SystemConfig.getLocalRegion())
                && AutoGenIntervalDefines_jk.getIsDrawTSYB()) {
            FigRectangle specialFig = getTSYBRect(drawPanel);
            if (specialFig != null) { // 压板布置在特殊边界图的下方
                ybBorderFig.setLeftTopY(specialFig.getRightLowY() + 10);
                ybBorderFig.adjust();
            }
        }
        return ybBorderFig;
    }

    /**
     * Returns the last figure tagged "特殊边界", or the field's earlier value when this template has
     * none.
     */
    private FigRectangle getTSYBRect(DrawPanel drawPanel) { // 查询出当前间隔图板的特殊边界
        ArrayList allFigs = drawPanel.getManager().getAllFigs();
        for (int n = 0; n < allFigs.size(); n++) {
            Fig fig = (Fig) allFigs.get(n);
            if (fig.getFigsRelationship() != null) {
                Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (obj != null && obj.toString().equals("特殊边界"))
                    specialBorderFig = (FigRectangle) fig;
            }
        }
        return specialBorderFig;
    }

    /**
     * Also refreshes the plate border field in the same scan, since the measurement and picture
     * placement read it afterwards.
     */
    private FigRectangle getTXZTRect(DrawPanel drawPanel) {
        ArrayList allFigs = drawPanel.getManager().getAllFigs();
        for (int n = 0; n < allFigs.size(); n++) {
            Fig fig = (Fig) allFigs.get(n);
            if (fig.getFigsRelationship() != null) {
                Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (obj != null && obj.toString().equals("通信状态"))
                    txztBorderFig = (FigRectangle) fig;
                if (obj != null && obj.toString().equals("压板边界"))
                    ybBorderFig = (FigRectangle) fig;
            }
        }
        // The FJ special border pushes the status area 10 below it, as it does for plates.
        if (txztBorderFig != null && "FJ".equals(SystemConfig.getLocalRegion())
                && AutoGenIntervalDefines_jk.getIsDrawTSYB()) {
            FigRectangle specialFig = getTSYBRect(drawPanel);
            if (specialFig != null) { // 通信状态布置在特殊边界图的下方
                txztBorderFig.setLeftTopY(specialFig.getRightLowY() + 10);
                txztBorderFig.adjust();
            }
        }
        return txztBorderFig;
    }

    /**
     * Returns the last figure tagged "远方就地"; getPropntRect calls it again to place the protection
     * area below it.
     */
    private FigRectangle getYFJDRect(DrawPanel drawPanel) { // 查询远方就地边界
        ArrayList allFigs = drawPanel.getManager().getAllFigs();
        for (int n = 0; n < allFigs.size(); n++) {
            Fig fig = (Fig) allFigs.get(n);
            if (fig.getFigsRelationship() != null) {
                Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (obj != null && obj.toString().equals("远方就地"))
                    yfjdBorderFig = (FigRectangle) fig;
            }
        }
        return yfjdBorderFig;
    }

    /**
     * Like the other lookups it also refreshes the plate border, and the measurement area is moved
     * only when communication status is not drawn.
     */
    private FigRectangle getEquipRect(DrawPanel drawPanel) {
        // 查询量测边界
        ArrayList allFigs = drawPanel.getManager().getAllFigs();
        for (int n = 0; n < allFigs.size(); n++) {
            Fig fig = (Fig) allFigs.get(n);
            if (fig.getFigsRelationship() != null) {
                Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (obj != null && ((String) (obj)).equals("量测边界"))
                    equipBorderFig = (FigRectangle) fig;
                if (obj != null && obj.toString().equals("压板边界"))
                    ybBorderFig = (FigRectangle) fig;
            }
        }
        // Below the plates (10 below their bottom) when plates are drawn and the region is not QH,
        // otherwise below the FJ special border when that applies; getYBRect is called again here,
        // so the FJ shift of the plate border is applied before its bottom is read.
        if (equipBorderFig != null && !IntervalConfig.isDrawTXZT) {
            if (ybBorderFig != null && IntervalConfig.isDrawYB && !"QH".equals(SystemConfig.getLocalRegion())) {
                equipBorderFig.setLeftTopY(getYBRect(drawPanel).getRightLowY() + 10);
                equipBorderFig.adjust();
                
            }
            else if ("FJ".equals(SystemConfig.getLocalRegion())
                    && AutoGenIntervalDefines_jk.getIsDrawTSYB()) {
                FigRectangle specialFig = getTSYBRect(drawPanel);
                if (specialFig != null) { // 量测布置在特殊边界图的下方
                    equipBorderFig.setLeftTopY(specialFig.getRightLowY() + 10);
                    equipBorderFig.adjust();
                }
            }
        }
        return equipBorderFig;
    }

    /**
     * Keeps the protection and remote/local borders current from one scan of the template.
     */
    private FigRectangle getPropntRect(DrawPanel drawPanel) {
        // 查询保护边界
        ArrayList allFigs = drawPanel.getManager().getAllFigs();
        for (int n = 0; n < allFigs.size(); n++) {
            Fig fig = (Fig) allFigs.get(n);
            if (fig.getFigsRelationship() != null) {
                Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (obj != null && obj.toString().equals("保护边界"))
                    propntBorderFig = (FigRectangle) fig;
                if (obj != null && obj.toString().equals("远方就地"))
                    yfjdBorderFig = (FigRectangle) fig;
            }
        }
        // When remote/local is drawn, the protection area starts 10 below its bottom, e.g. a
        // bottom at 300 puts the protection top at 310.
        if (propntBorderFig != null && yfjdBorderFig != null && IntervalConfig.isDrawYFJD) {
            propntBorderFig.setLeftTopY(getYFJDRect(drawPanel).getRightLowY() + 10);
            propntBorderFig.adjust();
        }
        return propntBorderFig;
    }

    /**
     * Create mode: rows whose interval picture already exists are locked; the help button is shown
     * as select all and the apply button is hidden.
     */
    public static void showCreateDialog(BaseFrame baseFram) {
        UIPlainDialog intervalDialog = new UIPlainDialog(baseFram, true);
        intervalDialog.addUIPlainDialogContent(new CB_AutoGenInterval(baseFram, CREATE_MODE));
        intervalDialog.setHelpButtonVisible(true);
        intervalDialog.setApplyButtonVisible(false);
        intervalDialog.setVisible(true);
    }

    /**
     * Edit mode: only rows whose interval picture already exists can be checked.
     */
    public static void showEditDialog(BaseFrame baseFram) {
        UIPlainDialog intervalDialog = new UIPlainDialog(baseFram, true);
        intervalDialog.addUIPlainDialogContent(new CB_AutoGenInterval(baseFram, EDIT_MODE));
        intervalDialog.setHelpButtonVisible(true);
        intervalDialog.setApplyButtonVisible(false);
        intervalDialog.setVisible(true);
    }

    /**
     * 设置接线是否允许滑动，连接母线的直连线始终允许
     * 
     * @param list
     * @param bool
     */
    private void setGlide(ArrayList list, boolean bool) {
        // Any line with at least one owner gets the requested glide state; a FigConnectLine with a
        // bus at either end is then forced back to true, while zig lines get no such exception.
        Fig srcOwner = null;
        Fig dstOwner = null;
        for (int i = 0; i < list.size(); i++) {
            Fig fig = (Fig) list.get(i);
            if (fig instanceof FigZigLine) {
                srcOwner = ((FigZigLine) fig).getSrcOwner();
                dstOwner = ((FigZigLine) fig).getDstOwner();
                if (srcOwner != null) {
                    ((FigZigLine) fig).setAllowGlide(bool);
                }
                if (dstOwner != null) {
                    ((FigZigLine) fig).setAllowGlide(bool);
                }
            }
            else if (fig instanceof FigConnectLine) {
                srcOwner = ((FigConnectLine) fig).getSrcOwner();
                dstOwner = ((FigConnectLine) fig).getDstOwner();
                if (srcOwner != null) {
                    ((FigConnectLine) fig).setAllowGlide(bool);
                }
                if (dstOwner != null) {
                    ((FigConnectLine) fig).setAllowGlide(bool);
                }
                
                if(srcOwner != null){
                	if(srcOwner instanceof FigBusLine){
                		((FigConnectLine) fig).setAllowGlide(true);
                	}
                }
                if(dstOwner != null){
                	if(dstOwner instanceof FigBusLine){
                		((FigConnectLine) fig).setAllowGlide(true);
                	}
                }
            }
        }
    }

    /**
     * Resizes each bus to the border less 200 (height for a vertical bus, width for a horizontal
     * one) centred on the border centre, moves its dispatch text to 10 past the new end, and
     * shifts each attached device chain by the offset between its connection and its own other
     * point.
     */
    public void ajustBusLineToScale(ArrayList list,float w, float h, float cx, float cy,
            Map<String, String> figCode) {
        // For example w 600 and cx 400 give w1 400, so a horizontal bus runs from 200 to 600.
        float w1 = w - 200;
        for (int i = 0; i < list.size(); i++) {
            Fig f = (Fig) list.get(i);
            if (f instanceof FigBusLine) {
                FigBusLine fi = (FigBusLine) f;
                // A bus counts as vertical only when its begin and end X are exactly equal.
                if (fi.getLineBeginX() == fi.getLineEndX()) { // 竖状母线
                    float h1 = h - 200;
                    fi.setLineBeginY(cy - h1 / 2);
                    fi.setLineEndY(cy + h1 / 2);
                    fi.adjust();
                    
                    // 调整编号
                    String code = figCode.get(fi.getId()+"");
                    // The text box is found through the bus's dispatch number in figCode, so a bus
                    // without a number leaves its text untouched.
                    if(code != null){
                    	FigTextbox fig = CopyTool.searchFigTextboxbyDispatchNumber(list, code);
                    	if(fig != null){
                    		fig.move(0, (fi.getLineEndY() + 10) - fig.getY());
                            fig.adjust();
                    	}
                    }
                    
                    // Observers are told the bus moved so the lines attached to it follow the new
                    // geometry.
                    GeometryObservable observable = fi.getInformer();
                    if (observable != null) {
                        // 让该图元的连接线随动
                        observable.notifyObservers("move");
                    }

                    // 对该母线上接线的其他设备一起移动
                    ArrayList conPoints = fi.getValidConnectPoints();
                    // For each attached device the offset starts as the bus point's Y minus the
                    // device centre and is then replaced by the bus point's Y minus the Y of the
                    // device's other points, the last one scanned winning.
                    for (Iterator it = conPoints.iterator(); it.hasNext();) {
                        FigConnectPoint point = (FigConnectPoint) it.next();
                        if (point != null) {
                            Connector line = (Connector) point.getConnectLine();
                            Fig figOwner = null;
                            if (fi == line.getSrcOwner())
                                figOwner = line.getDstOwner();
                            else figOwner = line.getSrcOwner();

                            // 求出该图元和母线连接的距离
                            float distance = point.getY() - figOwner.getCenterY();
                            // A device with one valid point keeps the centre-based offset.
                            for (Iterator pointIt = figOwner.getValidConnectPoints().iterator(); pointIt
                                    .hasNext();) {
                                FigConnectPoint cPoint = (FigConnectPoint) pointIt.next();
                                if (cPoint.getId() != point.getId())
                                    distance = point.getY() - cPoint.getY();
                            }
                            ArrayList objs = new ArrayList();
                            // The counter is reset so that searchPTFig with limit 0 gathers the
                            // device chain without crossing any bus; every gathered figure and its
                            // dispatch text are then moved by the offset.
                            getBusNum = 0;
                            searchPTFig(objs, figOwner, 0);
                            for (Fig p : (ArrayList<Fig>) objs) {
                                p.move(0, distance);
                                p.adjust();
                                
                                // 调整编号
                                String c = figCode.get(p.getId()+"");
                                if(c != null){
                                	FigTextbox fig1 = CopyTool.searchFigTextboxbyDispatchNumber(list, c);
                                	if(fig1 != null){
                                		fig1.move(0, distance);
                                        fig1.adjust();
                                	}
                                }
                            }
                        }
                    }
                }
                else {
                    // 调整横向母线
                    fi.setLineBeginX(cx - w1 / 2);
                    fi.setLineEndX(cx + w1 / 2);
                    fi.adjust();
                    
                    // 调整编号
                    String code = figCode.get(fi.getId()+"");
                    if(code != null){
                    	FigTextbox fig = CopyTool.searchFigTextboxbyDispatchNumber(list, code);
                    	if(fig != null){
                    		 // The horizontal case mirrors the vertical one on the X axis: text
                    		 // goes 10 past the end X, and device offsets come from X positions.
                    		 fig.move((fi.getLineEndX() + 10) - fig.getX(), 0);
                             fig.adjust();
                    	}
                       
                    }
                    
                    GeometryObservable observable = fi.getInformer();
                    if (observable != null) {
                        // 让该图元的连接线随动
                        observable.notifyObservers("move");
                    }

                    // 对该母线上接线的其他设备一起移动
                    ArrayList conPoints = fi.getValidConnectPoints();
                    for (Iterator it = conPoints.iterator(); it.hasNext();) {
                        FigConnectPoint point = (FigConnectPoint) it.next();
                        if (point != null) {
                            Connector line = (Connector) point.getConnectLine();
                            Fig figOwner = null;
                            if (fi == line.getSrcOwner())
                                figOwner = line.getDstOwner();
                            else figOwner = line.getSrcOwner();

                            // 求出该图元和母线连接的距离
                            float distance = point.getX() - figOwner.getCenterX();
                            for (Iterator pointIt = figOwner.getValidConnectPoints().iterator(); pointIt
                                    .hasNext();) {
                                FigConnectPoint cPoint = (FigConnectPoint) pointIt.next();
                                if (cPoint.getId() != point.getId())
                                    distance = point.getX() - cPoint.getX();
                            }
                            ArrayList objs = new ArrayList();
                            getBusNum = 0;
                            searchPTFig(objs, figOwner, 0);
                            for (Fig p : (ArrayList<Fig>) objs) {
                                p.move(distance, 0);
                                p.adjust();
                                
                                // 调整编号
                                String c = figCode.get(p.getId()+"");
                                if(c != null){
                                	FigTextbox fig1 = CopyTool.searchFigTextboxbyDispatchNumber(list, c);
                                	if(fig1 != null){
                                		fig1.move(distance, 0);
                                        fig1.adjust();
                                	}
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    
    // 调整PT母线的长度，并带动母线上连接的元件
    public static void ajustBusLineToScaleForPT(ArrayList list, float w, float h, float cx,
            float cy, Map<String, String> figCode) {
        // Same as ajustBusLineToScale except that horizontal buses become half the border width,
        // e.g. w 600 and cx 400 give 250 to 550, and the attached chains are moved through
        // moveFigsFromCp instead of a bounded search.
        float w1 = w / 2;
        for (int i = 0; i < list.size(); i++) {
            Fig f = (Fig) list.get(i);
            if (f instanceof FigBusLine) {
                FigBusLine fi = (FigBusLine) f;
                // Vertical buses still use the border height less 200.
                if (fi.getLineBeginX() == fi.getLineEndX()) { // 竖状母线
                    // 调整竖状母线
                    float h1 = h - 200;

                    fi.setLineBeginY(cy - h1 / 2);
                    fi.setLineEndY(cy + h1 / 2);
                    fi.adjust();
                    
                    // 调整编号
                    String code = figCode.get(fi.getId()+"");
                    if(code != null){
                    	FigTextbox fig = CopyTool.searchFigTextboxbyDispatchNumber(list, code);
                    	if(fig != null){
                    		fig.move(0, (fi.getLineEndY() + 10) - fig.getY());
                            fig.adjust();
                    	}
                    }
                    
                    GeometryObservable observable = fi.getInformer();
                    if (observable != null) {
                        // 让该图元的连接线随动
                        observable.notifyObservers("move");
                    }

                    // 对该母线上接线的其他设备一起移动
                    ArrayList conPoints = fi.getValidConnectPoints();
                    for (Iterator it = conPoints.iterator(); it.hasNext();) {
                        FigConnectPoint point = (FigConnectPoint) it.next();
                        if (point != null) {
                            Connector line = (Connector) point.getConnectLine();
                            Fig figOwner = null;
                            if (fi == line.getSrcOwner())
                                figOwner = line.getDstOwner();
                            else figOwner = line.getSrcOwner();

                            // 求出该图元和母线连接的距离
                            float distance = point.getY() - figOwner.getCenterY();
                            for (Iterator pointIt = figOwner.getValidConnectPoints().iterator(); pointIt
                                    .hasNext();) {
                                FigConnectPoint cPoint = (FigConnectPoint) pointIt.next();
                                if (cPoint.getId() != point.getId())
                                    distance = point.getY() - cPoint.getY();
                            }
                                                        
                            // The shift starts at the connection point on the bus and spreads
                            // outward through every figure linked to the device.
                            moveFigsFromCp(fi, point, new FloatPoint(0, distance), list, figCode);
                        }
                    }
                }
                else {
                    // 调整横向母线
                    fi.setLineBeginX(cx - w1 / 2);
                    fi.setLineEndX(cx + w1 / 2);
                    fi.adjust();
                    
                    // 调整编号
                    String code = figCode.get(fi.getId()+"");
                    if(code != null){
                    	FigTextbox fig = CopyTool.searchFigTextboxbyDispatchNumber(list, code);
                    	if(fig != null){
                    		fig.move((fi.getLineEndX() + 10) - fig.getX(), 0);
                            fig.adjust();
                    	}
                       
                    }
                    
                    GeometryObservable observable = fi.getInformer();
                    if (observable != null) {
                        // 让该图元的连接线随动
                        observable.notifyObservers("move");
                    }

                    // 对该母线上接线的其他设备一起移动
                    ArrayList conPoints = fi.getValidConnectPoints();
                    for (Iterator it = conPoints.iterator(); it.hasNext();) {
                        FigConnectPoint point = (FigConnectPoint) it.next();
                        if (point != null) {
                            Connector line = (Connector) point.getConnectLine();
                            Fig figOwner = null;
                            if (fi == line.getSrcOwner())
                                figOwner = line.getDstOwner();
                            else figOwner = line.getSrcOwner();

                            // 求出该图元和母线连接的距离
                            float distance = point.getX() - figOwner.getCenterX();
                            for (Iterator pointIt = figOwner.getValidConnectPoints().iterator(); pointIt
                                    .hasNext();) {
                                FigConnectPoint cPoint = (FigConnectPoint) pointIt.next();
                                if (cPoint.getId() != point.getId())
                                    distance = point.getX() - cPoint.getX();
                            }
                            
                            moveFigsFromCp(fi, point, new FloatPoint(distance, 0), list, figCode);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Shortens a bus only when the group does not fit or the bus itself is too long, and then
     * moves each attached chain by how far its connection point actually moved.
     */
    public static void ajustBusLineWhenBusTooLong(ArrayList list, float w, float h, float cx,
            float cy, Map<String, String> figCode) {
        // The new bus length is half the border: h1 = h / 2 and the bus spans cy - h1 / 2 to cy +
        // h1 / 2, so h 600 gives a 300-long bus from cy - 150 to cy + 150.
        float w1 = w / 2;
        float h1 = h / 2;
        
        // 判断图形是否在边界的矩形之内，母线的最大长度为边界矩形宽度
        float[] range = CopyTool.getFigsBounds(list);
        // The bounds array is read as left, top, right, bottom, so the group extent is range[2] -
        // range[0] by range[3] - range[1].
        float fWidth = range[2] - range[0];
        float fHeight = range[3] - range[1];
        // 边界矩形宽度和高度
        float rWidth = w * 0.95f;
        float rHeight = h * 0.95f;
        
        // s is the smaller of the two ratios between 95 % of the border and the group extent;
        // below 1 the group overflows on at least one axis, e.g. a 400 by 300 border against an
        // 800 by 200 group gives min(0.475, 1.425) = 0.475.
        float sW = rWidth / fWidth;
        float sH = rHeight / fHeight;
        float s = Math.min(sW, sH);
        
        
        for (int i = 0; i < list.size(); i++) {
            Fig f = (Fig) list.get(i);
            if (f instanceof FigBusLine) {
                FigBusLine fi = (FigBusLine) f;
                float curW = fi.getRightLowX() - fi.getLeftTopX();
                float curH = fi.getRightLowY() - fi.getLeftTopY();
                
                // 记录母线连接点的原坐标，调整后用来计算偏移
                ArrayList conPs = fi.getValidConnectPoints();
                // Point positions are recorded before resizing so the movement of each point can
                // be measured afterwards.
                ArrayList<Float> conPXs = new ArrayList<Float>();
                ArrayList<Float> conPYs = new ArrayList<Float>();
                for(Object obj : conPs){
                    FigConnectPoint cp = (FigConnectPoint)obj;
                    // Null points are stored as 0 so the saved lists keep the same indexes as
                    // getValidConnectPoints.
                    if(cp == null){
                        conPXs.add(0f);
                        conPYs.add(0f);
                    }else{
                        conPXs.add(cp.getX());
                        conPYs.add(cp.getY());
                    }
                }
                
                if (fi.getLineBeginX() == fi.getLineEndX()) { // 竖状母线
                    // A vertical bus is resized when the group overflows or when the bus alone is
                    // longer than 95 % of the border height.
                    if(s < 1 || curH > rHeight){
                        // 调整竖状母线
                        fi.setLineBeginY(cy - h1 / 2);
                        fi.setLineEndY(cy + h1 / 2);
                        fi.adjust();
                        
                        // 调整编号
                        String code = figCode.get(fi.getId()+"");
                        if(code != null){
                            FigTextbox fig = CopyTool.searchFigTextboxbyDispatchNumber(list, code);
                            if(fig != null){
                                fig.move(0, (fi.getLineEndY() + 10) - fig.getY());
                                fig.adjust();
                            }
                        }
                        
                        GeometryObservable observable = fi.getInformer();
                        if (observable != null) {
                            // 让该图元的连接线随动
                            observable.notifyObservers("move");
                        }
                        
                        // 对该母线上接线的其他设备一起移动
                        for(int index=0;index<fi.getValidConnectPoints().size();index++){
                            // The offset is the point's new Y minus its saved Y, e.g. saved 420
                            // and now 380 moves the chain by -40.
                            FigConnectPoint point = fi.getValidConnectPoints().get(index);
                            if (point != null) {
                               // 求出连接点移动的距离
                                float distance = point.getY() - (float) conPYs.get(index);
                                
                                moveFigsFromCp(fi, point, new FloatPoint(0, distance), list, figCode);
                            }
                        }
                    }

                }
                else {
                    // 调整横向母线
                    if(s < 1 || curW > rWidth){
                        // The horizontal case is resized on the same rule using 95 % of the border
                        // width.
                        fi.setLineBeginX(cx - w1 / 2);
                        fi.setLineEndX(cx + w1 / 2);
                        fi.adjust();
                        
                        // 调整编号
                        String code = figCode.get(fi.getId()+"");
                        if(code != null){
                            FigTextbox fig = CopyTool.searchFigTextboxbyDispatchNumber(list, code);
                            if(fig != null){
                                fig.move((fi.getLineEndX() + 10) - fig.getX(), 0);
                                fig.adjust();
                            }
                           
                        }
                        
                        GeometryObservable observable = fi.getInformer();
                        if (observable != null) {
                            // 让该图元的连接线随动
                            observable.notifyObservers("move");
                        }
                        
                        // 对该母线上接线的其他设备一起移动
                        for(int index=0;index<fi.getValidConnectPoints().size();index++){
                            FigConnectPoint point = fi.getValidConnectPoints().get(index);
                            if (point != null) {
                               // 求出连接点移动的距离
                                float distance = point.getX() - (float) conPXs.get(index);
                                
                                moveFigsFromCp(fi, point,new FloatPoint(distance, 0), list, figCode);
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Applies the same device-offset rule as ajustBusLineToScaleForPT without resizing any bus.
     */
    public static void adjustZigLineOnBus(ArrayList list, float w, float h, float cx,
            float cy, Map<String, String> figCode) {
        for (int i = 0; i < list.size(); i++) {
            Fig f = (Fig) list.get(i);
            if (f instanceof FigBusLine) {
                FigBusLine fi = (FigBusLine) f;
                if (fi.getLineBeginX() == fi.getLineEndX()) { // 竖状母线
                    
                    // 对该母线上接线的其他设备一起移动
                    ArrayList conPoints = fi.getValidConnectPoints();
                    for (Iterator it = conPoints.iterator(); it.hasNext();) {
                        FigConnectPoint point = (FigConnectPoint) it.next();
                        if (point != null) {
                            Connector line = (Connector) point.getConnectLine();
                            Fig figOwner = null;
                            if (fi == line.getSrcOwner())
                                figOwner = line.getDstOwner();
                            else figOwner = line.getSrcOwner();

                            // 求出该图元和母线连接的距离
                            float distance = point.getY() - figOwner.getCenterY();
                            for (Iterator pointIt = figOwner.getValidConnectPoints().iterator(); pointIt
                                    .hasNext();) {
                                FigConnectPoint cPoint = (FigConnectPoint) pointIt.next();
                                if (cPoint.getId() != point.getId())
                                    distance = point.getY() - cPoint.getY();
                            }
                                                        
                            moveFigsFromCp(fi, point, new FloatPoint(0, distance), list, figCode);

                        }
                    }
                }
                else {
                    // 对该母线上接线的其他设备一起移动
                    ArrayList conPoints = fi.getValidConnectPoints();
                    for (Iterator it = conPoints.iterator(); it.hasNext();) {
                        FigConnectPoint point = (FigConnectPoint) it.next();
                        if (point != null) {
                            Connector line = (Connector) point.getConnectLine();
                            Fig figOwner = null;
                            if (fi == line.getSrcOwner())
                                figOwner = line.getDstOwner();
                            else figOwner = line.getSrcOwner();

                            // 求出该图元和母线连接的距离
                            float distance = point.getX() - figOwner.getCenterX();
                            for (Iterator pointIt = figOwner.getValidConnectPoints().iterator(); pointIt
                                    .hasNext();) {
                                FigConnectPoint cPoint = (FigConnectPoint) pointIt.next();
                                if (cPoint.getId() != point.getId())
                                    distance = point.getX() - cPoint.getX();
                            }
                            
                            moveFigsFromCp(fi, point, new FloatPoint(distance, 0), list, figCode);

                        }
                    }
                }
            }
        }
    }
    
    /**
     * Shifts the line at fcp and the figure at its far end by offSet, moves that figure's dispatch
     * text as well, then repeats for every other connection point of that figure; a point without
     * a line ends that branch.
     */
    public static void moveFigsFromCp(Fig fi, FigConnectPoint fcp, FloatPoint offSet, ArrayList list,Map<String, String> figCode){
        Connector line = (Connector) fcp.getConnectLine();
        Fig figOwner = null;
        
        // A connection point with no line has nothing beyond it, so nothing is moved from it.
        if(line == null)
            return;
        
        // 移动连接线
        if(line instanceof FigZigLine){// 移动接线
            ((FigZigLine)line).move(offSet.getX(), offSet.getY());
            ((FigZigLine)line).adjust();
        }else if(line instanceof FigConnectLine){
            ((FigConnectLine)line).move(offSet.getX(), offSet.getY());
            ((FigConnectLine)line).adjust();
        }
        
        // The far end is the owner that is not fi, compared by reference.
        if (fi == line.getSrcOwner())
            figOwner = line.getDstOwner();
        else figOwner = line.getSrcOwner();

        // 移动设备
        figOwner.move(offSet.getX(), offSet.getY());
        figOwner.adjust();
        
        GeometryObservable observable = figOwner.getInformer();
        if (observable != null) {
            // 让该图元的连接线随动
            observable.notifyObservers("move");
        }
        
        // Text boxes are matched through the figure's dispatch number, so the text follows the
        // figure only when figCode holds an entry for it.
        String code = figCode.get(figOwner.getId()+"");
        if(code != null){
            FigTextbox fig = CopyTool.searchFigTextboxbyDispatchNumber(list, code);
            if(fig != null){
                fig.move(offSet.getX(), offSet.getY());
                fig.adjust();
            }
        }
        
        // 递归移动该设备其他连接点上的元件
        ArrayList cps = figOwner.getConnectPointsArrayList();
        // The line the call arrived on is skipped so the walk does not move back toward fi.
        for(int i=0;i<cps.size();i++){
            if(((FigConnectPoint)cps.get(i)).getConnectLine() != fcp.getConnectLine())
                moveFigsFromCp(figOwner, (FigConnectPoint)cps.get(i), offSet, list,figCode);
        }
    }

    /**
     * For each bus, sorts its valid connection points along the bus and spaces them evenly,
     * leaving one gap at each end.
     */
    private static void equalSpaceArrangementFigIcon(ArrayList gfs, Map<String, String> figCode) {
        for (int i = 0; i < gfs.size(); i++) {
            Fig f = (Fig) gfs.get(i);
            if (f instanceof FigBusLine) {
                FigBusLine fi = (FigBusLine) f;
                if (fi.getLineBeginX() == fi.getLineEndX()) { // 竖状母线
                    // Vertical buses sort their points by centre Y; horizontal buses sort by
                    // centre X in the other branch.
                    ArrayList figs = fi.getValidConnectPoints();
                    Collections.sort(figs, new Comparator() {
                        public int compare(Object o1, Object o2) {
                            FigConnectPoint f1 = (FigConnectPoint) o1;
                            FigConnectPoint f2 = (FigConnectPoint) o2;
                            if (f1.getCenterY() < f2.getCenterY()) return -1;
                            return 1;
                        }
                    });
                    // With n points the bus length is split into n + 1 gaps, so point k lands at
                    // start + interval * (k + 1); e.g. a bus from Y 100 to 500 with 3 points gives
                    // interval 100 and targets 200, 300 and 400.
                    int size = figs.size() + 2;
                    float interval = (fi.getRightLowY() - fi.getLeftTopY()) / (size - 1);
                    // The attached chains are moved first, using each point's position before it
                    // moves, because moveFigsFromCp needs the old position to compute the same
                    // offset.
                    for (int k = 0; k < figs.size(); k++) {
                        FigConnectPoint obj = (FigConnectPoint) figs.get(k);                       
                        moveFigsFromCp(fi, obj, new FloatPoint(0, fi.getLeftTopY() + interval * (k + 1) - obj.getCenterY()), gfs, figCode);

                    }
                    
                    // Then the points themselves are moved to the same targets and observers are
                    // notified so the lines follow.
                    for (int k = 0; k < figs.size(); k++) {
                        FigConnectPoint obj = (FigConnectPoint) figs.get(k);
                        
                        obj.move(0, (fi.getLeftTopY() + interval * (k + 1)) - obj.getCenterY());
                        obj.adjust();
                        
                        GeometryObservable observable = obj.getInformer();
                        if (observable != null) {
                            // 让该图元的连接线随动
                            observable.notifyObservers("move");
                        }
                    }
                }
                else {
                    ArrayList figs = fi.getValidConnectPoints();
                    Collections.sort(figs, new Comparator() {
                        public int compare(Object o1, Object o2) {
                            FigConnectPoint f1 = (FigConnectPoint) o1;
                            FigConnectPoint f2 = (FigConnectPoint) o2;
                            if (f1.getCenterX() < f2.getCenterX()) return -1;
                            return 1;
                        }
                    });
                    // The horizontal case uses the same n + 1 spacing along X.
                    int size = figs.size() + 2;
                    float interval = (fi.getRightLowX() - fi.getLeftTopX()) / (size - 1);
                    for (int k = 0; k < figs.size(); k++) {
                        FigConnectPoint obj = (FigConnectPoint) figs.get(k);
                        moveFigsFromCp(fi, obj, new FloatPoint(fi.getLeftTopX() + interval * (k + 1) - obj.getCenterX(), 0), gfs, figCode);
                    }
                    
                    for (int k = 0; k < figs.size(); k++) {
                        FigConnectPoint obj = (FigConnectPoint) figs.get(k);
                        
                        obj.move((fi.getLeftTopX() + interval * (k + 1)) - obj.getCenterX(), 0);
                        obj.adjust();
                        
                        GeometryObservable observable = obj.getInformer();
                        if (observable != null) {
                            // 让该图元的连接线随动
                            observable.notifyObservers("move");
                        }
                    }
                }
            }
        }
    }

    /**
     * Check-box renderer for column 1 that shades locked rows and shows the cell's Boolean value.
     */
    class BooleanRenderer extends JCheckBox implements TableCellRenderer {
        Color bColor;

        public BooleanRenderer(Color color) {
            bColor = color;
            this.setHorizontalAlignment(CENTER);
        }

        /**
         * Colours are reset to the table's own on every call, since one renderer component is
         * reused for every row and would otherwise keep the shading of the last locked row.
         */
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {
            // The lock flag is read by model column 5.
            String sign = table.getValueAt(row, 5).toString();

            super.setBackground(table.getBackground());
            super.setForeground(table.getForeground());
            if (sign.equals("1")) { // 不可选
                super.setBackground(new Color(186, 201, 235));
                super.setForeground(Color.BLACK);
            }

            // A null or false value shows an empty box.
            this.setSelected((value != null && ((Boolean) value).booleanValue() == true));

            return this;
        }
    }

    /**
     * Text renderer for columns 2 to 5 that shades locked rows the same way as the check-box
     * column.
     */
    class IntervalCellRender extends DefaultTableCellRenderer {
        Color bColor;

        public IntervalCellRender(Color color) {
            this.bColor = color;
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {
            // The base class returns this same component, so the colour calls below change what is
            // painted.
            Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
                    column);
            String sign = table.getValueAt(row, 5).toString();

            // Resetting to the table's colours keeps a reused component from carrying over
            // shading, and the reset also replaces the selection highlight set by the base call.
            if (column != 0) {
                super.setBackground(table.getBackground());
                super.setForeground(table.getForeground());
            }
            // Locked rows always get the fixed shade with black text, selected or not.
            if (sign.equals("1")) { // 不可选
                super.setBackground(new Color(186, 201, 235));
                super.setForeground(Color.BLACK);
            }
            return c;
        }
    }
}
