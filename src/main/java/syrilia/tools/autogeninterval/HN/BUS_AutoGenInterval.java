/*
 * Lists bus-line figures of the open diagram whose derived key has table id 410, and builds one
 * interval picture from a template for each row the user ticks. The table model is built once,
 * from the selected figures or from all figures. A flag column is set by checking the file names
 * already on the file server. Confirming starts a worker thread that opens the template in
 * SyriLia.newBaseFrame and finds its rectangles by their "间隔图模板属性" relation value. It copies them
 * for every bus of the bay, draws content through IntervalConfigHN, saves the picture, then
 * reopens the source picture. Connectivity searches and label placement share figMap, lineMap,
 * newFigs and the cached border fields.
 */
package syrilia.tools.autogeninterval.HN;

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
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import syrilia.SyriLia;
import syrilia.StartApplication;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.fig.Fig;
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
import syrilia.picture.IntervalManager;
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.tools.autogeninterval.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.HN.action.SQLAction_jk;
import syrilia.tools.autogeninterval.HN.util.CopyTool;
import syrilia.tools.autogeninterval.HN.util.IntervalConfigHN;
import syrilia.tools.autogeninterval.HN.util.IntervalConfigParser;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.tools.autogeninterval.util.IntervalDispatcherNumber;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconTypeParser;

/**
 * Dialog content panel whose mode field decides both the title and what the flag column means. The
 * static show methods create it with CREATE_MODE or EDIT_MODE.
 */
public class BUS_AutoGenInterval extends UIPlainDialogPanel {
    private JScrollPane intervalScrollPane = null;

    private JTable intervalTable = null;

    private DefaultTableModel intervalTableModel = null;

    /**
     * Source frame: its draw panel supplies every figure that is searched and copied, and its
     * picture is closed and reopened after each generated row.
     */
    private BaseFrame baseFrame = null;

    /**
     * File names in the region's interval directory on the file server. The flag computation only
     * compares against it, and it stays an empty Vector when listing fails.
     */
    private Vector allPictrue = new Vector();

    /**
     * Holds a figure key once a search reaches a linked figure whose key starts with one of three
     * fixed prefixes. Confirming clears it.
     */
    private String currentEqui = null;

    /**
     * Not final, so these are shared mutable statics; only the constructor mode argument and the
     * title check compare against them.
     */
    private static int CREATE_MODE = 1;

    private static int EDIT_MODE = 2;

    private int mode;

    /**
     * The border fields below act as caches. Each getter overwrites its field with the last
     * matching template figure, and when the panel has no match it returns whatever value the
     * field already held.
     */
    private FigRectangle iBusPropntBorderFig = null;

    private FigRectangle iiBusPropntBorderFig = null;

    private FigRectangle ybBorderFig = null;

    private FigRectangle txztBorderFig = null;

    private FigRectangle yfjdBorderFig = null;

    private FigRectangle picBorderFig = null;

    private FigRectangle equipBorderFig = null;

    /**
     * Device figures already visited by a connectivity search, keyed by id as a decimal string; a
     * hit stops the search from recursing into that figure again.
     */
    private HashMap<String, Fig> figMap = new HashMap<>();

    /**
     * Line figures already visited, keyed the same way; a second visit to a line returns before
     * its owners and connect points are expanded again.
     */
    private HashMap<String, Fig> lineMap = new HashMap<>();
    /**
     * Pasted copies produced by drawPic. adjustFig works on this same list object and appends text
     * boxes to it, so drawPic must run first.
     */
    ArrayList<Fig> newFigs;

    /**
     * Static, so the text boxes from the most recent adjustFig call are visible to other code and
     * are replaced on each call.
     */
    public static ArrayList<Fig> textList;
    /**
     * Counts checked rows taken up by worker threads. confirmActionProformed reads it on the
     * calling thread to decide whether to pause.
     */
    int j = 0;

    /**
     * initData must run before initUI: building the table model in initUI reads allPictrue to set
     * each row's flag.
     */
    public BUS_AutoGenInterval(BaseFrame _baseFrame, int _mode) {
        this.baseFrame = _baseFrame;
        this.mode = _mode;
        initData();
        initUI();
    }

    // 初始化数据
    private void initData() {
        // Directory is relative to the local region, e.g. a region string "R" gives
        // data/graph/R/display/interval. Only base names are compared later.
        String dir = "data/graph/" + SystemConfig.getLocalRegion()
                + "/display/interval";
        // A listing failure is only printed, and allPictrue stays empty.
        try {
            // Each of the four service exceptions is only printed, so a failed listing leaves
            // allPictrue empty and every row gets the flag value that means "no file".
            allPictrue = FileServ.listFileName(DomainManager.getLocalDomain(),
                    dir, false);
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

    // 初始化UI元素
    private void initUI() {
        // Absolute positioning, so the scroll pane's fixed bounds below define the whole layout
        // inside the 707 by 459 panel.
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

    private JScrollPane getIntervalScrollPane() {
        if (intervalScrollPane == null) {
            intervalScrollPane = new JScrollPane();
            // Starts at y 47, leaving the strip above it empty inside this panel.
            intervalScrollPane.setBounds(new Rectangle(4, 47, 700, 410));
            // Building the table here also builds the model, so creating the scroll pane triggers
            // the full figure scan and the database queries per row.
            intervalScrollPane.setViewportView(getIntervalTable());
        }
        return intervalScrollPane;
    }

    public String getCurrentEqui() {
        return currentEqui;
    }

    public void setCurrentEqui(String currentEqui) {
        this.currentEqui = currentEqui;
    }

    // 获得间隔图信息表格
    private JTable getIntervalTable() {
        // Called first from getIntervalScrollPane after intervalScrollPane is assigned, which the
        // renderer constructors below rely on when they read its background.
        if (intervalTable == null) {
            intervalTable = new JTable(getIntervalTableModel());
            intervalTable.setRowHeight(20);
            intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            // 0-bean, 1-checkbox, 2-设备ID, 3-设备描述, 4-间隔图名称, 5-标注
            intervalTable.getColumnModel().getColumn(0).setMaxWidth(0);
            // Columns 0 (TableBean), 2 (device code) and 5 (flag) get zero width, so they stay in
            // the model for code to read but are not visible to the user.
            intervalTable.getColumnModel().getColumn(0).setMinWidth(0);
            intervalTable.getColumnModel().getColumn(0).setPreferredWidth(0);
            intervalTable.getColumnModel().getColumn(1).setPreferredWidth(50);
            intervalTable.getColumnModel().getColumn(2).setMaxWidth(0);
            intervalTable.getColumnModel().getColumn(2).setMinWidth(0);
            intervalTable.getColumnModel().getColumn(2).setPreferredWidth(0);
            intervalTable.getColumnModel().getColumn(3).setPreferredWidth(300);// 设备描述
            intervalTable.getColumnModel().getColumn(4).setPreferredWidth(345);
            intervalTable.getColumnModel().getColumn(5).setMaxWidth(0);
            intervalTable.getColumnModel().getColumn(5).setMinWidth(0);
            intervalTable.getColumnModel().getColumn(5).setPreferredWidth(0);
            intervalTable.setRowSelectionAllowed(true);
            intervalTable.setColumnSelectionAllowed(false);
            // Both renderers take the scroll pane background into their bColor field. The colours
            // they actually paint come from the table and a fixed highlight.
            IntervalCellRender render = new IntervalCellRender(this.intervalScrollPane.getBackground()); // 标注为1的行着色
            BooleanRenderer cellRender = new BooleanRenderer(this.intervalScrollPane.getBackground());
            intervalTable.getColumnModel().getColumn(1).setCellRenderer(cellRender);
            // Column 1 gets the checkbox renderer, while columns 2 to 5 share the highlight
            // renderer; column 0 keeps the default renderer.
            for (int col = 2; col < intervalTable.getColumnCount(); col++) {
                intervalTable.getColumnModel().getColumn(col).setCellRenderer(render);
            }
        }
        return intervalTable;
    }

    // 获得表格model
    private DefaultTableModel getIntervalTableModel() {
        // Built once and cached. With no figures matching the filters, rows stays empty and the
        // model has columns but no rows.
        if (intervalTableModel == null) {
            Vector rows = new Vector();
            int i;
            String equName = "";
            String equDescr = "";
            ArrayList temp = new ArrayList();
            ArrayList figodeviceid = new ArrayList();
            ArrayList equToKeyId = new ArrayList();
            // When any figures are selected, only the selection is scanned; otherwise every figure
            // in the layer manager is scanned. Both branches apply the same filter.
            ArrayList besBayFigs = baseFrame.getDrawPanel().getManager().getSelectedFigs();
            if (besBayFigs.size() > 0) {
                Fig fig;
                for (i = 0; i < besBayFigs.size(); i++) {
                    fig = (Fig) besBayFigs.get(i);
                    // A figure passes only when it is a FigBusLine and IntervalConfig.isBusDrawPic
                    // is true, so turning that flag off yields an empty table.
                    if (fig instanceof FigBusLine && IntervalConfig.isBusDrawPic) {
                        // Uses the figure's database key, or its plain id when it has no linkage.
                        // deriveID(null) gives the form whose table id is tested.
                        KeyID equKeyID = new KeyID(getKeyValue(((FigBusLine) fig).getId())).deriveID(null);
                        if (equKeyID.getTableID() == 410) {
                            // The three lists grow together, so index n in each describes the same
                            // figure: figure id, key from changeId, and table id text (always
                            // "410" here).
                            figodeviceid.add(new Long(((FigBusLine) fig).getId()));
                            temp.add(changeId(getKeyValue(((FigBusLine) fig).getId())));
                            equToKeyId.add(String.valueOf(equKeyID.getTableID()));
                        }
                    }
                }
            } else {
                ArrayList list = baseFrame.getDrawPanel().getManager()
                        .getLayManager().getAllFigs(false);
                // Same filter as the selected-figure branch, applied to all figures of the layer
                // manager.
                for (i = 0; i < list.size(); i++) {
                    Fig fig = (Fig) list.get(i);
                    if (fig instanceof FigBusLine && IntervalConfig.isBusDrawPic) {
                        KeyID equKeyID = new KeyID(getKeyValue(((FigBusLine) fig).getId())).deriveID(null);
                        if (equKeyID.getTableID() == 410) {
                            figodeviceid.add(new Long(((FigBusLine) fig).getId()));
                            temp.add(changeId(getKeyValue(((FigBusLine) fig).getId())));
                            equToKeyId.add(String.valueOf(equKeyID.getTableID()));
                        }
                    }
                }
            }
            baseFrame.getPictureName();
            // Keys already turned into rows. If two bus figures resolve to the same key, for
            // example the same bay id when IS_WITH_BAY_ID is on, only the first one gets a row.
            List tmp = new ArrayList();
            for (int indexEqu = 0; indexEqu < temp.size(); indexEqu++) {
                // The key from changeId must be numeric text, since a non-numeric key here throws
                // NumberFormatException out of model construction.
                long equID = Long.parseLong(temp.get(indexEqu).toString());
                Vector cur_row = new Vector();
                long equDeviceId = Long.parseLong(figodeviceid.get(indexEqu).toString());
                if (!tmp.contains(equID)) {
                    tmp.add(equID);

                } else {
                    continue;
                }
                String equ_tableID = (String) equToKeyId.get(indexEqu);
                // Both the code and the description are read from the database by key. A row is
                // dropped and logged when either comes back as an empty string.
                equName = SQLAction_jk.queryCodeByKeyValue(equID + "");
                equDescr = SQLAction_jk.queryDescrByKeyValue(equID + "");
                if (equName.equals("") || equDescr.equals("")) {
                    System.out.println("表名或者描述为空，key===" + equID);
                    continue;
                }
                SQLAction_jk.getkV(String.valueOf(equID));
                String sign = "0";
                // Removes every '/' and then only the first '.', e.g. "A/B.C.D" becomes "AB.C.D"
                // and then "ABC.D".
                equName = equName.replaceAll("/", "");
                int x = equName.indexOf('.');
                if (x != -1) {
                    equName = equName.substring(0, x) + equName.substring(x + 1);
                }
                // The picture name is region + "." + cleaned code + the interval picture type
                // string, e.g. region "R" and code "ABC" give "R.ABC" followed by that suffix.
                String subpicname = SystemConfig.getLocalRegion() + "." + equName
                        + FileType.INTERVAL_PIC_TYPE.toString();

                // The flag column drives three things: rows with "1" are not editable, they are
                // drawn highlighted, and the select-all button skips them. The two modes give "1"
                // opposite meanings.
                if (mode == CREATE_MODE) {
                    // 生成间隔图模式下的flag标注
                    //flag=0(本地没有图形)
                    //flag=1(本地有相应图形)
                    if (allPictrue.contains(subpicname)) {
                        sign = "1";
                    }
                } else if (mode == EDIT_MODE) {
                    // 修改间隔图模式下的flag标注
                    //flag=0(本地有相应图形)
                    //flag=1(本地没有图形)
                    if (!allPictrue.contains(subpicname)) {
                        sign = "1";
                    } else {
                        sign = "0";
                    }
                }

                // The hidden column-0 object carries what generation needs. id is the source
                // figure id and key is the possibly bay-replaced key. table is always "410" for
                // rows built here, so the worker's non-410 branch is never taken for these rows.
                TableBean bean = new TableBean();
                bean.id = equDeviceId;
                bean.key = equID;
                bean.table = equ_tableID;
                bean.picture = subpicname;
                bean.sign = sign;
                cur_row.add(bean);

                // Every row starts unticked; the worker generates only rows whose column 1 is
                // true.
                cur_row.add(new Boolean(false));
                cur_row.add(equName);
                cur_row.add(equDescr);
                cur_row.add(subpicname);
                cur_row.add(sign);
                // Vector.contains compares rows element by element, using TableBean.equals for
                // column 0, so only a row identical in content to an earlier one is skipped.
                if (!rows.contains(cur_row)) {
                    rows.add(cur_row);
                }
            }

            Vector columns = new Vector();
            columns.add(" ");
            columns.add(" ");
            columns.add("设备ID");
            columns.add("设备描述");
            columns.add("间隔图名称");
            columns.add("标注");
            // The custom model class supplies the editability and column-class rules that the
            // renderers and checkbox editor depend on.
            intervalTableModel = new IntervalTableModel();
            intervalTableModel.setDataVector(rows, columns);

        }
        return intervalTableModel;
    }

    /**
     * Derives the key form and, when SQLAction_jk.IS_WITH_BAY_ID is set, replaces the input with
     * the bay id looked up for that derived key. Otherwise it returns the input string unchanged.
     */
    private String changeId(String temp) {
        KeyID k = new KeyID(temp).deriveID(null);
        if (SQLAction_jk.IS_WITH_BAY_ID) {
            temp = SQLAction_jk.getBayId(k.getKeyID());
        }
        return temp;
    }

    // 查询list里是否有间隔
    private int isBay(ArrayList list) {
        // Returns the index of the first element whose text is "407", "412" or "419", or -1 when
        // none matches or the list is empty.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).toString().equals("407")
                    || list.get(i).toString().equals("412")
                    || list.get(i).toString().equals("419")) {
                return i;
            }
        }
        return -1;
    }

    private boolean isBay(long deviceID) {
        // Same three table ids as the list version, tested on the key derived from one figure id.
        KeyID equKeyID = new KeyID(getKeyValue(deviceID)).deriveID(null);
        if (equKeyID.getTableID() == 407
                || equKeyID.getTableID() == 412
                || equKeyID.getTableID() == 419) {
            return true;
        }
        return false;
    }

    public String getTitle() {
        // Only EDIT_MODE changes the title; any other mode value gets the creation title.
        if (mode == EDIT_MODE) {
            return "修改间隔图";
        }
        return "自动生成间隔图";
    }

    public String getTitlePanelTitle() {
        return "批量或者单独生成厂站间隔图";
    }

    public String getTitlePanelContent() {
        return "请在需生成的间隔图上打勾";
    }

    /**
     * The help button is relabelled and its handler becomes select-all; see helpActionProformed.
     */
    public String getHelpButtonText() {
        return "全选";
    }

    public void confirmActionProformed(ActionEvent e) {
        // The superclass handler runs first. Generation then happens on a separate thread whose
        // start is posted to the event queue, so this method returns before any picture is built.
        super.confirmActionProformed(e);
        currentEqui = null;
        Thread t = new Thread(new Runnable() {
            private int k;

            public void run() {
                // Global flag kept true for the whole batch and reset after the row loop. It is
                // cleared from the worker thread, without waiting for the queued frame disposal.
                TopologyMethod.sampleSave = true;
                FileInfo fi = null;
                String path = "";

                // The template path is read on every confirm, so a configuration change applies to
                // the next batch.
                path = AutoGenIntervalDefines_jk.getBusIntervalTempletPath();
                System.out.println(path);
                fi = new FileInfo(path);

                // Walks every model row from the worker thread, including rows whose flag made
                // them non-editable, and uses the checkbox value alone to pick rows.
                for (int row = 0; row < intervalTableModel.getRowCount(); row++) {
                    try {
                        TableBean bean = (TableBean) intervalTableModel.getValueAt(row, 0); //隐藏列
                        if (!((Boolean) intervalTableModel.getValueAt(row, 1)).booleanValue()) { //是否选择
                            continue;
                        }
                        // Incremented per ticked row; the pause check at the end of
                        // confirmActionProformed reads this counter.
                        j++;
                        // Loads the template into the shared template frame, creating that frame
                        // first if needed and closing any picture already open there.
                        openIntervalTemplet(fi);
                        IntervalManager intervalManager = new IntervalManager();
                        // Runs on the template frame right after the template is opened and before
                        // anything is drawn into its panel.
                        intervalManager.OpenFlat(SyriLia.newBaseFrame, "a");

                        //生成间隔图开始
                        IntervalConfigHN.isPage = true;
                        // Static IntervalConfigHN state is set before drawing, and the file name
                        // comes from the visible picture-name column of this row.
                        IntervalConfigHN.fileName = intervalTableModel.getValueAt(row, 4).toString();
                        // All drawing below targets the template frame's panel, while figure
                        // lookups still read the source frame.
                        DrawPanel panel = SyriLia.newBaseFrame.getDrawPanel();
                        // 创建虚拟节点
                        IntervalConfig.createFigPoke(panel, baseFrame.getPictureName(), "本站主接线图");
                        // 画间隔图名称
                        try {
                            // A failure to draw the title is only printed, and the rest of the
                            // picture is still generated.
                            IntervalConfig.drawTitle(panel, bean.key + "");
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        // Only table "410" beans take this branch; any other table ends run() at
                        // the else below, so the cleanup after the loop is not reached.
                        if ("410".equals(bean.table)) {
                            // 远方就地
                            FigRectangle yfjdRect = getYFJDRect(panel);
                            // Running vertical shift that spans all buses. Each draw call returns
                            // the height it added, and every later rectangle moves down by the
                            // total.
                            FloatPoint pointSumOffset = new FloatPoint(0, 0);
                            // The bus with id bean.id plus every bus whose bay_id value equals
                            // bean.key's key, without duplicates and sorted by name.
                            List<Fig> busFigs = getMultiBusFigs(bean.id, bean.key);

                            // Maps each bus to a LinkedList of five rectangles in a fixed order:
                            // measure owner, equipment measure, YB, TXZT, YFJD. The polls below
                            // consume them in exactly that order.
                            HashMap map = getIntervalRects(panel, busFigs);
                            System.out.println("busFigs============" + busFigs.size());
                            FigRectangle tempRect;
                            for (Fig busFig : busFigs) {
                                LinkedList list = (LinkedList) map.get(busFig);
                                System.out.println("rects============" + list.size());

                                // 绘制量测区域
                                try {
                                    System.out.println("pointSumOffset===============" + pointSumOffset);
                                    // The first two polls give the inner and outer measure
                                    // rectangles. Reordering getIntervalRects would hand the wrong
                                    // rectangles to each drawer.
                                    FigRectangle borderInRect = (FigRectangle) list.poll();
                                    FigRectangle borderOutRect = (FigRectangle) list.poll();
                                    System.out.println("measureOwnerRect=============电压等级：" + borderInRect.get__voltage());
                                    // For the first bus the offset is still zero, so the measure
                                    // rectangles stay where the template or the cloning put them.
                                    if (pointSumOffset.getY() != 0) {
                                        borderInRect.move(pointSumOffset.getX(), pointSumOffset.getY());
                                        borderOutRect.move(pointSumOffset.getX(), pointSumOffset.getY());
                                    }

                                    // The parser is a shared instance, so its file name and the
                                    // "bus" category are set again before every parse.
                                    IntervalConfigParser parser = IntervalConfigParser.getInstance();
                                    parser.setCfgFileName("interval_hn.xml");
                                    parser.setMeasureCategory("bus");
                                    FloatPoint point = IntervalConfigHN.drawBusMeasure(borderInRect, borderOutRect, panel, busFig, parser.parser());
                                    // E.g. if the first bus's measures add 40 and its YB adds 20,
                                    // the offset becomes 60, and every rectangle of the second bus
                                    // moves 60 further down on top of its cloning shift.
                                    pointSumOffset.setY(pointSumOffset.getY() + point.getY());
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }

                                // 绘制压板
                                try {
                                    // The YB rectangle is moved by the offset even when YB drawing
                                    // is off, so later rectangles keep their relative place.
                                    tempRect = (FigRectangle) list.poll();
                                    tempRect.move(pointSumOffset.getX(), pointSumOffset.getY());
                                    if (IntervalConfig.isDrawYB) {
                                        FloatPoint point = IntervalConfigHN.drawYB(tempRect, panel, busFig.getRecordname(), String.valueOf(bean.key));
                                        pointSumOffset.setY(pointSumOffset.getY() + point.getY());
                                    }
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }

                                // 绘制通信状态
                                try {
                                    // Like YB, the TXZT rectangle moves regardless of the
                                    // isDrawTXZT switch.
                                    tempRect = (FigRectangle) list.poll();
                                    tempRect.move(pointSumOffset.getX(), pointSumOffset.getY());
                                    if (IntervalConfig.isDrawTXZT) {
                                        // 绘制通信状态
                                        FloatPoint point = IntervalConfigHN.drawTXZT(tempRect, panel, busFig.getRecordname(), String.valueOf(bean.key));
                                        pointSumOffset.setY(pointSumOffset.getY() + point.getY());
                                    }
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }

                                // 绘制远方就地
                                try {
                                    // Like YB, the YFJD rectangle moves regardless of the
                                    // isDrawYFJD switch.
                                    tempRect = (FigRectangle) list.poll();
                                    tempRect.move(pointSumOffset.getX(), pointSumOffset.getY());
                                    if (IntervalConfig.isDrawYFJD) {
                                        FloatPoint point = IntervalConfigHN.drawYFJD(tempRect, panel, busFig.getRecordname());
                                        pointSumOffset.setY(pointSumOffset.getY() + point.getY());
                                    }
                                    // Keeps whichever YFJD rectangle ends lowest, so after the
                                    // loop yfjdRect marks the bottom of the stacked bus sections.
                                    if (tempRect.getRightLowY() > yfjdRect.getRightLowY()) {
                                        yfjdRect = tempRect;
                                    }
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }

                            // 绘制保护相关压板
                            try {
                                // Context string passed to every real-time database read in this
                                // file.
                                String random = "local,realtime,scada,null";
                                // Finds the first other bus whose bay_id equals this bean's key.
                                // When none exists neighborBus stays null, and a read failure for
                                // one bus is printed and that bus skipped.
                                Fig copyBusFig = getRealFig(bean.id);
                                Fig neighborBus = null;
                                ArrayList list = baseFrame.getDrawPanel().getManager().getAllFigs();
                                KeyID busKeyId;
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i) instanceof FigBusLine) {
                                        busKeyId = new KeyID(((Fig) list.get(i)).getRecordname()).deriveID("bay_id");
                                        try {
                                            if (DataClient.RTDBRead(random, busKeyId).toString().equals(new KeyID(bean.key).deriveID(null).getKeyID())
                                                    && !((Fig) list.get(i)).getRecordname().equals(copyBusFig.getRecordname())) {
                                                neighborBus = (Fig) list.get(i);
                                                break;
                                            }
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                }
                                // When the chosen bus's name read from the real-time database
                                // lacks "#1母线", the two references are swapped. A failed read here
                                // jumps to the outer catch and skips protection drawing.
                                busKeyId = new KeyID(copyBusFig.getRecordname()).deriveID("name");
                                if (DataClient.RTDBRead(random, busKeyId).toString().indexOf("#1母线") == -1) {
                                    Fig temp = copyBusFig;
                                    copyBusFig = neighborBus;
                                    neighborBus = temp;
                                }
                                // Protection signal names for the bay come first, followed by the
                                // reserved ones, and both are drawn together.
                                Vector PropntObjs = SQLAction_jk.query_new_RelaysigNamesByBayId(String.valueOf(bean.key));
                                PropntObjs.addAll(SQLAction_jk.queryReservedRelaysigNamesByBayId(String.valueOf(bean.key)));
                                int objSize = 2;
                                // 压板绘制的列数
                                if (AutoGenIntervalDefines_jk.getPropntCol() != null) {
                                    // The configured column count replaces the default of 2 only
                                    // when the configuration returns a non-null value.
                                    objSize = AutoGenIntervalDefines_jk.getPropntCol();
                                }
                                // getPropntRect also hides the protection rectangle and redraws
                                // the panel before it is used as the drawing area.
                                IntervalConfigHN.drawPropnt(getPropntRect(panel), panel, objSize, PropntObjs);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            // 调整图形大小
                            adjustBorderFig(getPicRect(panel), yfjdRect, getIBusPropntRect(panel), getIIBusPropntRect(panel));
                            // adjustBorderFig first stretches the picture, YFJD and both bus
                            // protection rectangles to a common bottom. The panel height is then
                            // set to the lowest YFJD bottom plus 30, e.g. 812 becomes 842.
                            panel.getFileProperty().setDrawPanelHeight(yfjdRect.getRightLowY() + 30);
                            panel.setPreferredSize(new Dimension((int) panel.getFileProperty().getDrawPanelWidth(),
                                    (int) panel.getFileProperty().getDrawPanelHeight()));
                            // 保存文件
                            try {
                                // Saved under the row's picture name together with the local host
                                // name. Only UnknownHostException is caught here; other failures
                                // reach the row-level catch.
                                String picName = intervalTableModel.getValueAt(row, 4).toString();
                                FileInfo picInfo = new FileInfo(picName);
                                String hostname = InetAddress.getLocalHost().getHostName();
                                boolean res = SaveOpenMethod.save(panel, picInfo, hostname);
                                System.out.println("保存文件返回结果 ：" + res + picInfo.getFileName());
                            } catch (UnknownHostException e1) {
                                e1.printStackTrace();
                            }
                            //生成间隔图结束
                            SwingUtilities.invokeAndWait(new Runnable() {
                                // The worker waits on the event thread while the source picture is
                                // closed without saving and reopened with its file type, graphics
                                // configuration and mode. The next row then reads the freshly
                                // opened source panel.
                                public void run() {
                                    FileInfo fileinfo = new FileInfo(baseFrame.getPictureName());
                                    // This local shadows the mode field and holds the frame's file
                                    // type.
                                    String mode = baseFrame.getFileType();
                                    GraphicsConfiguration gc = baseFrame
                                            .getGraphicsConfiguration();
                                    String baseFrameMode = baseFrame.getDisOrBay();
                                    baseFrame.closePictureWithoutSave(); // 关闭当前图
                                    baseFrame.openPerform(fileinfo, mode, gc, baseFrameMode);
                                    System.out.println(fileinfo + " " + mode);
                                }
                            });

                        } else {
                            // Returns from run() entirely: later rows, the frame disposal and the
                            // completion message after the loop are all skipped.
                            return;
                        }

                    } catch (Exception e1) {
                        // Any other failure in a row is printed and the loop continues with the
                        // next row.
                        e1.printStackTrace();
                    }
                }
                // Queued after the loop. It closes and disposes the shared template frame, removes
                // it from the window list and nulls the static reference, so the next batch
                // creates a new one.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        if (SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel() != null) { // 已存在间隔框体
                            SyriLia.newBaseFrame.closeCurrentPicture(); // 关闭当前图
                            SyriLia.numberWindows--;
                            SyriLia.baseFrameVector.remove(SyriLia.newBaseFrame);
                            SyriLia.newBaseFrame.dispose();
                            SyriLia.newBaseFrame = null;
                        }
                    }
                });
                TopologyMethod.sampleSave = false;
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        // Shown once per batch, after the disposal task, because both are queued
                        // on the event thread in that order.
                        JOptionPane.showMessageDialog(null, "间隔图生成完毕...");

                    }
                });

            }

        });
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // The thread is started from a queued event, not directly from this handler.
                t.start();
            }
        });
        // The calling thread sleeps 500 ms when j is even. j still holds the count from earlier
        // batches at this point, e.g. 0 on the first confirm.
        if (j % 2 == 0) {
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
        }

    }

    /**
     * Scans every figure for the template attribute "间隔图边界", and the last match wins. With no
     * match, the previously cached picBorderFig is returned.
     */
    private FigRectangle getPicRect(DrawPanel drawpanel) {
        ArrayList allfigs = drawpanel.getManager().getAllFigs();
        Fig fig;
        for (int i = 0; i < allfigs.size(); i++) {
            fig = (Fig) allfigs.get(i);
            if (fig.getFigsRelationship() == null) {
                continue;
            }
            Object o = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
            if (o != null && o.toString().equals("间隔图边界")) {
                picBorderFig = (FigRectangle) fig;
            }
        }
        return picBorderFig;
    }

    private void drawPic(DrawPanel drawpanel, String figtable, String equkeyid, String equdeviceid) {
        // Caches the picture and YB borders, collects connected figures from a source figure,
        // copies them into drawpanel and trims bus lines. adjustFig relies on the newFigs and
        // picBorderFig it leaves behind.
        ArrayList allfigs = drawpanel.getManager().getAllFigs();
        Fig fig;
        for (int i = 0; i < allfigs.size(); i++) {
            fig = (Fig) allfigs.get(i);
            if (fig.getFigsRelationship() == null) {
                continue;
            }
            Object o = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
            if (o != null && o.toString().equals("间隔图边界")) {
                picBorderFig = (FigRectangle) fig;
            }
            if (o != null && o.toString().equals("压板边界")) {
                ybBorderFig = (FigRectangle) fig;
            }
        }
        ArrayList figs;

        //将所有选中的区段图形放在一个数组里面
        lineMap = new HashMap<>();
        // Both visited maps are reset before the search; left over entries would stop the walk
        // early.
        figMap = new HashMap<>();
        figs = new ArrayList();
        if (!figtable.equals("410")) {
            // Non-410 tables use the full connectivity walk from the figure with id equdeviceid.
            // Table 410 only collects the bus and its directly connected ground disconnectors.
            searchFig(figs, getRealFig(Long.parseLong(equdeviceid)));
        } else {
            searchFigForBus(figs, getRealFig(Long.parseLong(equdeviceid)));
        }

        for (int i = 0; i < figs.size(); i++) {
            Fig tempfig = (Fig) figs.get(i);
            if (tempfig instanceof FigZigLine) {
                System.out.println("fig.getId() = " + tempfig.getId() + ",((FigZigLine)fig).getNodePoints().size()=" + ((FigZigLine) tempfig).getNodePoints().size());
            }
        }
        //过滤出要画到间隔的接地点
        IntervalConfig.filterOnePinDevice(equkeyid, figs);

        // 将搜索到的图形复制到间隔图中
        CutPanel.copyIntervalFig(baseFrame.getDrawPanel(), figs);
        // Copies from the source panel and pastes into drawpanel; newFigs holds the pasted copies,
        // not the originals in figs.
        newFigs = CutPanel.paste(drawpanel);
        for (int i = 0; i < newFigs.size(); i++) {
            Fig tempfig = newFigs.get(i);
            if (tempfig instanceof FigEnergyComsumer) {
                System.out.println("fig.getId() = " + tempfig.getId());
            }
        }

        // 调整调度编号
        if (AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber()
                || AutoGenIntervalDefines_jk.getIsAutoSetDispatchNumber()) {
            // Either dispatch-number setting triggers the adjustment of the pasted figures.
            IntervalDispatcherNumber.dispatchNumberAdjust(newFigs);
        }

        // 计算原图形（不含母线）的范围
        float left_top_y = Float.MAX_VALUE;
        // Maxima start at 0 and minima at Float.MAX_VALUE, so the first non-bus figure sets all
        // four. Bus lines are left out of the bounds.
        float right_low_y = 0;
        float left_top_x = Float.MAX_VALUE;
        float right_low_x = 0;

        for (int rec = 0; rec < figs.size(); rec++) {
            Fig fig_1 = (Fig) figs.get(rec);
            if (fig_1 instanceof FigBusLine) {
                continue;
            }
            if (fig_1.getLeftTopY() < left_top_y) {
                left_top_y = fig_1.getLeftTopY();
            }
            if (fig_1.getRightLowY() > right_low_y) {
                right_low_y = fig_1.getRightLowY();
            }
            if (fig_1.getLeftTopX() < left_top_x) {
                left_top_x = fig_1.getLeftTopX();
            }
            if (fig_1.getRightLowX() > right_low_x) {
                right_low_x = fig_1.getRightLowX();
            }
        }
        float width = right_low_x - left_top_x;
        float height = right_low_y - left_top_y;
        float center_x = left_top_x + (width / 2);
        float center_y = left_top_y + (height / 2);
        if (figtable.equals("410")) {
            // Bus pictures limit bus lines with a value of 100 via the disconnector-aware variant;
            // other pictures use 30.
            CopyTool.limitBusLineLengthWithDis(newFigs, 100);
        } else {
            CopyTool.limitBusLineLength(newFigs, 30);
        }


    }

    private void adjustFig(DrawPanel panel, TableBean equ) {
        // figs is the same object as newFigs, so the text boxes added near the end are included in
        // the later recentring and scaling calls.
        ArrayList figs = newFigs;
        ArrayList devicenumList = new ArrayList();
        ArrayList devicegroundnumList = new ArrayList();
        float width = 0;
        float height = 0;
        // Centre of the picture border, e.g. a border from (100, 50) to (700, 450) gives width
        // 600, height 400 and centre (400, 250).
        width = picBorderFig.getRightLowX() - picBorderFig.getLeftTopX();
        height = picBorderFig.getRightLowY() - picBorderFig.getLeftTopY();
        float center_x = picBorderFig.getLeftTopX() + width / 2;
        float center_y = picBorderFig.getLeftTopY() + height / 2;
        CopyTool.ajustFigsToBorder(figs, center_x, center_y);


        // 设置名称


        textList = new ArrayList();

        // 保存设备对应的名称或编号
        Map equ_nameOrNumber = new HashMap();

        // Each figure's label is chosen by its table name or, failing that, by icon file info. The
        // dispatch number comes from the database, and null numbers produce no text box.
        for (int i = 0; i < figs.size(); i++) {
            Fig fig = (Fig) figs.get(i);
            if (fig.getId() == 159) {
                System.out.println();
            }
            String curNumber = null;

            if (fig instanceof FigIcon) {
                // 调度名称
                FigIcon figicon = (FigIcon) fig;


                // Breaker labels use the first key in the keys list when the icon type postfix is
                // "xck", and the record name otherwise.
                if (figicon.gettablename().trim().equals("breaker")) {

                    float real_x = figicon.getCenterX();
                    float real_y = figicon.getCenterY();
                    if ("xck".equals(figicon.getIconType().getType_postfix())) {
                        curNumber = SQLAction_jk.getDispatchNumber("breaker", (figicon
                                .getKeysList().get(0)).toString());
                    } else {
                        curNumber = SQLAction_jk.getDispatchNumber("breaker", figicon.getRecordname());
                    }

                    if (curNumber != null) {
                        // When the local region string equals "FS", breaker labels go 12 units
                        // lower.
                        if ("FS".equals(SystemConfig.getLocalRegion())) {
                            real_y = real_y + 12;
                        }
                        // Left placement measures the text in the configured font so its right
                        // edge sits 15 units left of the icon centre. E.g. centre x 300 and text
                        // width 24 give x 261.
                        if (IntervalConfig.isBreakerNumLeft) {
                            int wd = panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipPicFont(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsBOLD() ? Font.BOLD : Font.PLAIN,
                                    AutoGenIntervalDefines_jk.getEquipPicFontSize())).stringWidth(curNumber);
                            textList.add(PicRobotMethod.create_Textbox(panel, real_x - 15 - wd,
                                    real_y - 6f, curNumber, AutoGenIntervalDefines_jk.getEquipPicFont(),
                                    AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk
                                            .getEquipPicIsBOLD(), AutoGenIntervalDefines_jk
                                            .getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                    AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                        } else {
                            // Right placement starts the text 15 units right of the icon centre,
                            // with no width measurement.
                            textList.add(PicRobotMethod.create_Textbox(panel, real_x + 15,
                                    real_y - 6f, curNumber, AutoGenIntervalDefines_jk.getEquipPicFont(),
                                    AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk
                                            .getEquipPicIsBOLD(), AutoGenIntervalDefines_jk
                                            .getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                    AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                        }
                    }
                } else if (figicon.gettablename().trim().equals("powertransformer")) {
                    float real_x = figicon.getCenterX();
                    float real_y = figicon.getCenterY();
                    curNumber = SQLAction_jk.getDispatchNumber("powertransformer",
                            figicon.getKeysList().get(0).toString());
                    if (curNumber != null) {
                        textList.add(PicRobotMethod.create_Textbox(panel, real_x + 8,
                                real_y - 6, curNumber, AutoGenIntervalDefines_jk.getEquipPicFont(),
                                AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                    }
                } else if (figicon.gettablename().trim().equals("disconnector")) {
                    float real_x = figicon.getCenterX();
                    float real_y = figicon.getCenterY();

                    curNumber = SQLAction_jk.getDispatchNumber("disconnector",
                            figicon.getRecordname());
                    // Disconnector numbers may be shortened. An empty or null result skips to the
                    // next figure via continue, so that figure gets no entry in equ_nameOrNumber.
                    if (curNumber != null) {
                        if (AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber()) {
                            curNumber = IntervalDispatcherNumber.getShortDispatchNumber(curNumber);
                        }
                        if (curNumber == null || "".equals(curNumber)) {
                            continue;
                        }
                        // Automatic placement bypasses devicenumList, so only fixed-position
                        // disconnector labels are later scaled by 0.8.
                        if (AutoGenIntervalDefines_jk.getIsAutoSetDispatchNumber()) {
                            FigTextbox figtext = IntervalDispatcherNumber.setDispatchNumberPos(panel, figicon, curNumber);
                            textList.add(figtext);
                        } else {
                            FigTextbox figTextBox = PicRobotMethod.create_Textbox(panel, real_x - 13,
                                    real_y - 6f, curNumber, AutoGenIntervalDefines_jk.getEquipPicFont(),
                                    AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                    AutoGenIntervalDefines_jk.getEquipPicFontColor());
                            textList.add(figTextBox);
                            devicenumList.add(figTextBox);
                        }
                    }
                } else if (figicon.gettablename().trim().equals(
                        "grounddisconnector")) {
                    figicon.getCenterX();
                    float real_y = figicon.getCenterY();
                    // Ground disconnector labels use the icon's left and right x; left placement
                    // puts the text at left - 8, 18 below centre, right placement at right + 8, 8
                    // below centre.
                    float dis_width = figicon.getRightLowX();
                    float dis_meiwidth = figicon.getLeftTopX();
                    curNumber = SQLAction_jk.getDispatchNumber("grounddisconnector",
                            figicon.getRecordname());
                    if (curNumber != null) {
                        if (AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber()) {
                            curNumber = IntervalDispatcherNumber.getShortDispatchNumber(curNumber);
                        }
                        if (curNumber == null || "".equals(curNumber)) {
                            continue;
                        }
                        // The continue after automatic placement also skips the equ_nameOrNumber
                        // entry for this figure.
                        if (AutoGenIntervalDefines_jk.getIsAutoSetGDispatchNumber()) {
                            FigTextbox figtext = IntervalDispatcherNumber.setGDispatchNumberPos(panel, figicon, curNumber);
                            textList.add(figtext);
                            continue;
                        } else {
                            if (IntervalConfig.isGroundDisNumLeft) {
                                int wd = panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipPicFont(),
                                        AutoGenIntervalDefines_jk.getEquipPicIsBOLD() ? Font.BOLD : Font.PLAIN,
                                        AutoGenIntervalDefines_jk.getEquipPicFontSize())).stringWidth(curNumber);
                                // Only left-placed ground labels join devicegroundnumList and are
                                // later scaled by 0.6.
                                FigTextbox figTextbox = PicRobotMethod.create_Textbox(panel, dis_meiwidth - 8,
                                        real_y + 18, curNumber, AutoGenIntervalDefines_jk.getEquipPicFont(),
                                        AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                        AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                        AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                        AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                        AutoGenIntervalDefines_jk.getEquipPicFontColor());
                                textList.add(figTextbox);
                                devicegroundnumList.add(figTextbox);
                            } else {
                                textList.add(PicRobotMethod.create_Textbox(panel, dis_width + 8,
                                        real_y + 8, curNumber, AutoGenIntervalDefines_jk.getEquipPicFont(),
                                        AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                        AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                        AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                        AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                        AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                            }
                        }
                    }
                } else if (figicon.gettablename().trim().equals("compensator_p")) {
                    // 调度名称
                    float real_x = figicon.getCenterX();
                    // Same right-of-centre offset as transformer labels.
                    float real_y = figicon.getCenterY();
                    curNumber = SQLAction_jk.getDispatchNumber("compensator_p",
                            figicon.getRecordname());
                    if (curNumber != null) {
                        textList.add(PicRobotMethod.create_Textbox(panel, real_x + 8,
                                real_y - 6, curNumber, AutoGenIntervalDefines_jk.getEquipPicFont(),
                                AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                    }
                } else if (figicon.getFileInfo().indexOf("网门") >= 0) {
                    // 调度名称
                    float real_x = figicon.getCenterX();
                    // Reached only by icons whose table name matched none of the above; a file
                    // info containing "网门" selects the "baydoor" number query.
                    float real_y = figicon.getCenterY();
                    curNumber = SQLAction_jk.getDispatchNumber("baydoor",
                            figicon.getRecordname());
                    if (curNumber != null) {
                        textList.add(PicRobotMethod.create_Textbox(panel, real_x + 8,
                                real_y - 6, curNumber, AutoGenIntervalDefines_jk.getEquipPicFont(),
                                AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                    }
                }

            } else if (fig instanceof FigBusLine) {
                FigBusLine figbusline = (FigBusLine) fig;
                if (figbusline.gettablename().equals("busbarsection")) {
                    // Bus labels are anchored 25 units past the line's end point instead of a
                    // centre.
                    float real_x = figbusline.getLineEndX();
                    float real_y = figbusline.getLineEndY();
                    curNumber = SQLAction_jk.getDispatchNumber("busbarsection",
                            figbusline.getRecordname());
                    if (curNumber != null) {
                        textList.add(PicRobotMethod.create_Textbox(panel, real_x + 25,
                                real_y - 6, curNumber, AutoGenIntervalDefines_jk.getEquipPicFont(),
                                AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                    }
                }
            } else if (fig instanceof FigCircuitryEnd) {
                FigCircuitryEnd circuityEnd = (FigCircuitryEnd) fig;
                if (circuityEnd.gettablename().equals("aclineend")) {
                    // Line-end labels go 26 left and 30 below the centre.
                    float real_x = circuityEnd.getCenterX();
                    float real_y = circuityEnd.getCenterY();
                    curNumber = SQLAction_jk.getDispatchNumber("aclineend",
                            circuityEnd.getRecordname());
                    if (curNumber != null) {
                        textList.add(PicRobotMethod.create_Textbox(panel, real_x - 26,
                                real_y + 30, curNumber, AutoGenIntervalDefines_jk.getEquipPicFont(),
                                AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                    }
                }
            } else if (fig instanceof FigEnergyComsumer) {
                FigEnergyComsumer energyComsumer = (FigEnergyComsumer) fig;
                if (energyComsumer.gettablename().equals("energyconsumer")) {
                    // Energy consumer labels go 20 right and 6 above the centre.
                    float real_x = energyComsumer.getCenterX();
                    float real_y = energyComsumer.getCenterY();
                    curNumber = SQLAction_jk.getDispatchNumber("energyconsumer",
                            energyComsumer.getRecordname());
                    if (curNumber != null) {
                        textList.add(PicRobotMethod.create_Textbox(panel, real_x + 20,
                                real_y - 6, curNumber, AutoGenIntervalDefines_jk.getEquipPicFont(),
                                AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                    }
                }
            }
            // Records the number, possibly null, for every figure that completes the loop body.
            // The bus-line scaling call below reads this map.
            equ_nameOrNumber.put(fig.getId() + "", curNumber);
        }

        // Scales only fixed-position labels: disconnector labels by 0.8 and left-placed ground
        // disconnector labels by 0.6.
        CopyTool.ajustFigToScale2(devicenumList, 0.8f);
        CopyTool.ajustFigToScale2(devicegroundnumList, 0.6f);

        // Text boxes join newFigs here, and therefore figs, before the second recentring.
        newFigs.addAll(textList);

        CopyTool.ajustFigsToBorder(figs, center_x, center_y);
        // Bus pictures use the number map for bus-line scaling and then align lines against
        // picBorderFig; other pictures use plain scaling.
        if (equ.table.equals("410")) {
            CopyTool.ajustBusLineToScale(figs, width, height, center_x, center_y, equ_nameOrNumber);
            CopyTool.ajustAllFigLineParallel(figs, picBorderFig);
        } else {
            CopyTool.ajustFigToScale(figs, width, height, center_x, center_y);
        }


    }

    // 从当前图形出发递归搜索相连的设备、连接点和连线，遇到母线或（非起点的）变压器停止
    private void searchFig(ArrayList<Fig> figs, Fig fig) {
        // Recursive walk that adds lines, connect points and devices to figs. It expands a line
        // through its two owners and its points, and a device through its points. E.g. from a
        // breaker: breaker, its point, the line, a disconnector, and then the bus, which is added
        // but not expanded.
        System.out.println("id == " + fig.getId() + "   " + fig.getClass().getName());
        if (fig instanceof FigZigLine) {
            // The line is added before the visited check; the lineMap entry only prevents a second
            // expansion.
            figs.add(fig);
            if (lineMap.get(fig.getId() + "") == null) {
                lineMap.put(fig.getId() + "", fig);
            } else {
                return;
            }
            // Owners already in figMap are not re-entered, which stops the walk from bouncing
            // between a line and its devices.
            if (figMap.get(((FigZigLine) fig).getSrcOwner().getId() + "") == null)
                searchFig(figs, ((FigZigLine) fig).getSrcOwner());

            if (figMap.get(((FigZigLine) fig).getDstOwner().getId() + "") == null)
                searchFig(figs, ((FigZigLine) fig).getDstOwner());

            ArrayList<FigConnectPoint> connectPoint = fig.getConnectPointsArrayList();
            for (FigConnectPoint figConPoint : connectPoint) {
                searchFig(figs, figConPoint);
            }


        } else if (fig instanceof FigConnectLine) {
            figs.add(fig);
            if (lineMap.get(fig.getId() + "") == null)
                lineMap.put(fig.getId() + "", fig);
            else
                return;

            if (figMap.get(((FigConnectLine) fig).getSrcOwner().getId() + "") == null)
                searchFig(figs, ((FigConnectLine) fig).getSrcOwner());
            if (figMap.get(((FigConnectLine) fig).getDstOwner().getId() + "") == null)
                searchFig(figs, ((FigConnectLine) fig).getDstOwner());

            ArrayList<FigConnectPoint> connectPoint = fig.getConnectPointsArrayList();
            for (FigConnectPoint figConPoint : connectPoint) {
                searchFig(figs, figConPoint);
            }
        } else if (fig instanceof FigConnectPoint) {
            // A point is added at most once and then leads to its connected line unless that line
            // is already visited.
            if (!figs.contains(fig))
                figs.add(fig);

            Fig line = ((FigConnectPoint) fig).getConnectLine();
            if (line instanceof FigZigLine) {
                FigZigLine ziglin = (FigZigLine) ((FigConnectPoint) fig).getConnectLine();
                if (ziglin != null && (lineMap.get(ziglin.getId() + "") == null)) {
                    searchFig(figs, ziglin);
                }
            } else if (line instanceof FigConnectLine) {
                FigConnectLine config = (FigConnectLine) ((FigConnectPoint) fig).getConnectLine();
                if (config != null && (lineMap.get(config.getId() + "") == null)) {
                    searchFig(figs, config);
                }
            }

        } else if (fig instanceof FigOval) {
            if (!figs.contains(fig))
                figs.add(fig);

            // For an oval the walk goes through each connect point's owner figure, not the point
            // itself.
            FigOval figoval = (FigOval) fig;
            Vector vec = fig.getFigAllExistConnectPoints();
            System.out.println("vec.size() " + vec.size());

            ArrayList<FigConnectPoint> connectPoint = fig.getConnectPointsArrayList();
            for (FigConnectPoint figConPoint : connectPoint) {
                searchFig(figs, figConPoint.getFig());
            }


        } else {
            // A transformer icon ends the branch without being added, unless figs is still empty,
            // so a walk may start at a transformer.
            if (fig instanceof FigIcon && ((FigIcon) fig).getIconType().getType_name().indexOf("变压器") != -1
                    && figs.size() != 0) {
                System.out.println("搜索到变压器了");
                return;
            }

            // getKeyValue falls back to the plain id only when there is no database link, so the
            // prefix check applies only to linked figures.
            if (!getKeyValue(fig.getId()).equals(fig.getId() + "")) {
                if (getKeyValue(fig.getId()).startsWith("116812") ||
                        getKeyValue(fig.getId()).startsWith("115967") ||
                        getKeyValue(fig.getId()).startsWith("117375")) {
                    setCurrentEqui(getKeyValue(fig.getId()));

                }
            }

            if (!figs.contains(fig))
                figs.add(fig);
            System.out.println(fig + "  id = " + fig.getId());

            // Marking the device visited before expanding its points prevents infinite recursion
            // through loops.
            figMap.put(fig.getId() + "", fig);
            // A bus line is kept in the result but its connections are not followed, which bounds
            // the walk at buses.
            if (fig instanceof FigBusLine) {
                System.out.println("搜索到母线了");
                return;
            }

            ArrayList connectPoint = fig.getConnectPointsArrayList();
            for (int k = 0; k < connectPoint.size(); k++) {
                searchFig(figs, (Fig) connectPoint.get(k));
            }
        }
    }

    private void searchFigForBus(ArrayList<Fig> figs, Fig fig) {
        // Not recursive: adds the bus and, per connect point, the figure on the other end of the
        // point's line when it is an unvisited icon whose type name contains "接地刀闸".
        System.out.println("id == " + fig.getId() + "   " + ((Object) fig).getClass().getName());
        if (!figs.contains(fig))
            figs.add(fig);
        figMap.put(fig.getId() + "", fig);
        // 查找与母线直接相连的接地刀闸
        ArrayList connectPoint = fig.getConnectPointsArrayList();
        // Each point is expected to carry a FigZigLine or FigConnectLine. The other end is
        // whichever owner's id differs from the bus's id.
        for (int k = 0; k < connectPoint.size(); k++) {
            FigConnectPoint point = (FigConnectPoint) connectPoint.get(k);
            Fig line = point.getConnectLine();
            Fig scrFig = null;
            Fig dstFig = null;
            if (line instanceof FigZigLine) {
                scrFig = ((FigZigLine) line).getSrcOwner();
                dstFig = ((FigZigLine) line).getDstOwner();
            } else if (line instanceof FigConnectLine) {
                scrFig = ((FigConnectLine) line).getSrcOwner();
                dstFig = ((FigConnectLine) line).getDstOwner();
            }
            //查找的设备
            Fig tar = null;
            if (scrFig.getId() == fig.getId()) {
                tar = dstFig;
            } else {
                tar = scrFig;
            }
            if (figMap.get(tar.getId() + "") == null && tar instanceof FigIcon && ((FigIcon) tar).getIconType().getType_name().indexOf("接地刀闸") != -1) {
                // The point, the line and the ground disconnector are all added, so the copied
                // picture includes the connection. Both maps are updated for later searches.
                if (!figs.contains(point))
                    figs.add(point);
                if (!figs.contains(line))
                    figs.add(line);
                lineMap.put(line.getId() + "", line);
                if (!figs.contains(tar))
                    figs.add(tar);
                figMap.put(tar.getId() + "", tar);
                System.out.println("搜索到接地刀闸了" + tar.getId());
            }
        }
    }


    /**
     * Must be called off the event dispatch thread, because SwingUtilities.invokeAndWait rejects
     * calls made from it. Every frame operation below is run on that thread and waited for.
     */
    public static void openIntervalTemplet(final FileInfo file) {
        if (SyriLia.newBaseFrame == null) { // 未打开间隔框体
            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        SyriLia.newBaseFrame = new BaseFrame(null);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The frame is marked as holding a template before it is sized and placed.
            SyriLia.newBaseFrame.setIntervalTemplet(true);
            Dimension dimension = StartApplication
                    .getCurrentScreenSize();
            // 获得应用程序窗体的尺寸
            Dimension dim = SyriLia.newBaseFrame.getSize();
            // 如果窗体大小比屏幕尺寸大
            if (dim.height > dimension.height)
                dim.height = dimension.height;
            // The size is clamped to the screen for the centring calculation, but the next line
            // moves the frame to (-10000, -1000), outside the normal screen area.
            if (dim.width > dimension.width)
                dim.width = dimension.width;
            SyriLia.newBaseFrame.setLocation((dimension.width - dim.width) / 2,
                    (dimension.height - dim.height) / 2);
            SyriLia.newBaseFrame.setLocation(-10000, -1000);

            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        SyriLia.newBaseFrame.show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Any picture already open in the reused frame is closed before the template is opened.
        if (SyriLia.newBaseFrame.getDrawPanel() != null) { // 已存在间隔框体
            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        SyriLia.newBaseFrame.closeCurrentPicture(); // 关闭当前图
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    // Opens the template with its subset name and the "dis" mode string.
                    SyriLia.newBaseFrame.openPerform(file,
                            file.getSubSetName(), SyriLia.newBaseFrame
                                    .getGraphicsConfiguration(), "dis");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelActionProformed(ActionEvent e) {
        super.cancelActionProformed(e);
    }

    public void helpActionProformed(ActionEvent e) {
        // Ticks only rows whose flag is "0", leaving flagged rows and existing ticks unchanged;
        // repaint makes the new checkbox states visible.
        for (int i = 0; i < getIntervalTableModel().getRowCount(); i++) {
            if (getIntervalTableModel().getValueAt(i, 5).toString().equals("0")) {
                getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
            }
        }
        getIntervalTable().repaint();
    }

    private Fig getRealFig(long id) {
        Fig fig = null;
        // Returns the first figure in the layer manager with the given id, or null when none
        // matches.
        ArrayList allFigs = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
        for (int i = 0; i < allFigs.size(); i++) {
            Fig tempFig = (Fig) allFigs.get(i);
            if (tempFig.getId() == id) {
                fig = tempFig;
                break;
            }
        }
        return fig;
    }

    private Fig getRealFigByKeyid(String keyid) {
        Fig fig = null;
        // Unlike getRealFig, no break: the last icon or line end whose record name equals keyid is
        // returned. Other figure types are never matched.
        ArrayList allFigs = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
        for (int i = 0; i < allFigs.size(); i++) {
            Fig tempFig = (Fig) allFigs.get(i);
            if (tempFig instanceof FigIcon) {
                if (keyid.equals(((FigIcon) tempFig).getRecordname())) {
                    fig = tempFig;
                }
            } else if (tempFig instanceof FigCircuitryEnd) {
                if (keyid.equals(((FigCircuitryEnd) tempFig).getRecordname())) {
                    fig = tempFig;
                }
            }
        }
        return fig;
    }


    public String getKeyValue(long figid) {
        String keyValue = figid + "";
        // Builds a key from the first record linkage's table id, its first field id and its record
        // id. Without a linkage, a record or a field it returns the figure id as text, e.g. 1234
        // gives "1234".
        DBlinkage kp = baseFrame.getDrawPanel().getManager().getLayManager().getDBLinkage(figid);
        if (kp != null) {
            Vector rl = kp.getDBRecordlinkageList();
            if (rl.size() > 0) { // 存在有效的数据库连接
                Iterator rlit = ((DBRecordlinkage) rl.get(0)).getDbFieldLinkage().iterator();
                if (rlit.hasNext()) {
                    DBfieldlinkage dbf = (DBfieldlinkage) rlit.next();
                    keyValue = (new KeyID(((DBRecordlinkage) rl.get(0)).getTableID(), dbf.getFieldID(),
                            ((DBRecordlinkage) rl.get(0)).getRecordID())).getKeyID();
                }
            }
        }
        return keyValue;
    }

    private FigRectangle getYBRect(DrawPanel drawpanel) {
        // Last figure with attribute "压板边界" wins and is cached in ybBorderFig; with none, the
        // previous cached value is returned.
        ArrayList allfigs = drawpanel.getManager().getAllFigs();
        Fig fig;
        for (int i = 0; i < allfigs.size(); i++) {
            fig = (Fig) allfigs.get(i);
            if (fig.getFigsRelationship() == null) {
                continue;
            }
            Object o = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
            if (o != null && o.toString().equals("压板边界")) {
                ybBorderFig = (FigRectangle) fig;
            }
        }
        return ybBorderFig;
    }

    private FigRectangle getGZRect(DrawPanel drawpanel) {
        // Uses a local instead of a field, so it returns null when no "光字牌边框" figure exists.
        ArrayList allfigs = drawpanel.getManager().getAllFigs();
        FigRectangle gzBorderFig = null;
        Fig fig;
        for (int i = 0; i < allfigs.size(); i++) {
            fig = (Fig) allfigs.get(i);
            if (fig.getFigsRelationship() == null) {
                continue;
            }
            Object o = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
            if (o != null && o.toString().equals("光字牌边框")) {
                gzBorderFig = (FigRectangle) fig;
            }
        }
        return gzBorderFig;
    }

    private FigRectangle getTXZTRect(DrawPanel drawpanel) {
        // Same caching rule as the YB lookup, for attribute "通信状态".
        ArrayList allfigs = drawpanel.getManager().getAllFigs();
        Fig fig;
        for (int i = 0; i < allfigs.size(); i++) {
            fig = (Fig) allfigs.get(i);
            if (fig.getFigsRelationship() == null) {
                continue;
            }
            Object o = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
            if (o != null && o.toString().equals("通信状态")) {
                txztBorderFig = (FigRectangle) fig;
            }
        }
        return txztBorderFig;
    }

    private FigRectangle getYFJDRect(DrawPanel drawpanel) {
        // Same caching rule, for "远方就地". getIntervalRects and the worker both read the template's
        // YFJD rectangle through this.
        ArrayList allfigs = drawpanel.getManager().getAllFigs();
        Fig fig;
        for (int i = 0; i < allfigs.size(); i++) {
            fig = (Fig) allfigs.get(i);
            if (fig.getFigsRelationship() == null) {
                continue;
            }
            Object o = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
            if (o != null && o.toString().equals("远方就地")) {
                yfjdBorderFig = (FigRectangle) fig;
            }
        }
        return yfjdBorderFig;
    }


    private FigRectangle getEquipRect(DrawPanel drawpanel) {
        // Returns the last "量测边界" figure and caches it. The attribute value is cast to String
        // directly instead of using toString.
        ArrayList allfigs = drawpanel.getManager().getAllFigs();
        Fig fig;
        for (int i = 0; i < allfigs.size(); i++) {
            fig = (Fig) allfigs.get(i);
            if (fig.getFigsRelationship() == null) {
                continue;
            }
            Object o = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
            if (o == null) {
                continue;
            }
            if (((String) o).equals("量测边界")) {
                equipBorderFig = (FigRectangle) fig;
            }
        }
        return equipBorderFig;
    }

    private FigRectangle getMeasureOwnerRect(DrawPanel drawpanel) {
        // Local result, so null when the template has no "量测所属设备" figure; getIntervalRects reads
        // its top edge.
        FigRectangle measureOwnerRect = null;
        ArrayList allfigs = drawpanel.getManager().getAllFigs();
        Fig fig;
        for (int i = 0; i < allfigs.size(); i++) {
            fig = (Fig) allfigs.get(i);
            if (fig.getFigsRelationship() == null) {
                continue;
            }
            Object o = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
            if (o == null) {
                continue;
            }
            if (((String) o).equals("量测所属设备")) {
                measureOwnerRect = (FigRectangle) fig;
            }
        }
        return measureOwnerRect;
    }

    private FigRectangle getPropntRect(DrawPanel drawpanel) {
        FigRectangle propntRect = null;
        // Besides finding the "保护边界" figure, this hides it and sets line style 0. It then redraws
        // the whole panel, so calling it has visible side effects.
        ArrayList allfigs = drawpanel.getManager().getAllFigs();
        Fig fig;
        for (int i = 0; i < allfigs.size(); i++) {
            fig = (Fig) allfigs.get(i);
            if (fig.getFigsRelationship() == null) {
                continue;
            }
            Object o = fig.getFigsRelationship().getRelationHash().get(
                    "间隔图模板属性");
            if (o != null && o.toString().equals("保护边界")) {
                propntRect = (FigRectangle) fig;
                propntRect.setVisible(false);
                propntRect.setLineStyle((byte) 0);
            }
        }

        drawpanel.getManager().redraw();
        drawpanel.repaint();

        return propntRect;
    }

    private FigRectangle getIBusPropntRect(DrawPanel drawpanel) {
        // Cached lookup for "一母保护边界"; adjustBorderFig later stretches this rectangle.
        ArrayList allfigs = drawpanel.getManager().getAllFigs();
        Fig fig;
        for (int i = 0; i < allfigs.size(); i++) {
            fig = (Fig) allfigs.get(i);
            if (fig.getFigsRelationship() == null)
                continue;
            Object o = fig.getFigsRelationship().getRelationHash()
                    .get("间隔图模板属性");
            if (o != null && o.toString().equals("一母保护边界")) {
                iBusPropntBorderFig = (FigRectangle) fig;
            }
        }
        return iBusPropntBorderFig;
    }

    private FigRectangle getIIBusPropntRect(DrawPanel drawpanel) {
        // Cached lookup for "二母保护边界", also stretched by adjustBorderFig.
        ArrayList allfigs = drawpanel.getManager().getAllFigs();
        Fig fig;
        for (int i = 0; i < allfigs.size(); i++) {
            fig = (Fig) allfigs.get(i);
            if (fig.getFigsRelationship() == null) {
                continue;
            }
            Object o = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
            if (o != null && o.toString().equals("二母保护边界")) {
                iiBusPropntBorderFig = (FigRectangle) fig;
            }
        }
        return iiBusPropntBorderFig;
    }

    public static void showCreateDialog(BaseFrame parent) {
        // Opens the dialog in CREATE_MODE: flag "1" means a picture file already exists. The help
        // button is shown as select-all and the apply button hidden.
        UIPlainDialog dialog = new UIPlainDialog(parent, true);
        BUS_AutoGenInterval autoinv = new BUS_AutoGenInterval(parent, CREATE_MODE);
        dialog.addUIPlainDialogContent(autoinv);
        dialog.setHelpButtonVisible(true);
        dialog.setApplyButtonVisible(false);
        dialog.setVisible(true);
    }

    public static void showEditDialog(BaseFrame parent) {
        // Opens the dialog in EDIT_MODE: flag "1" means no picture file exists, so only existing
        // pictures stay tickable.
        UIPlainDialog dialog = new UIPlainDialog(parent, true);
        BUS_AutoGenInterval autoinv = new BUS_AutoGenInterval(parent, EDIT_MODE);
        dialog.addUIPlainDialogContent(autoinv);
        dialog.setHelpButtonVisible(true);
        dialog.setApplyButtonVisible(false);
        dialog.setVisible(true);
    }

    // 表格model结构
    class IntervalTableModel extends DefaultTableModel {

        /**
         * Column classes come from row 0, so column 1 reports Boolean and JTable uses a checkbox
         * editor for it.
         */
        public IntervalTableModel() {
            super();
        }

        public IntervalTableModel(Object[][] tableData, Object[] tableTitle) {
            super(tableData, tableTitle);
        }

        public Class getColumnClass(int column) {
            return getValueAt(0, column).getClass();
        }

        public boolean isCellEditable(int row, int col) {
            // A row flagged "1" is wholly read-only. Columns 2 to 4 are always read-only, so only
            // the checkbox is editable among visible cells.
            String flag = (String) getValueAt(row, 5);
            boolean canEdit = flag.equals("1") ? false : true;
            if (col == 2 || col == 3 || col == 4) {
                canEdit = false;
            }
            return canEdit;
        }
    }

    // 间隔模板cell 渲染
    class IntervalCellRender extends DefaultTableCellRenderer {
        /**
         * Highlight colour for flagged rows overrides the selection colour, since it is applied
         * after the superclass sets colours.
         */
        Color bColor;

        public IntervalCellRender(Color color) {
            this.bColor = color;
        }

        public Component getTableCellRendererComponent(JTable table, Object value,
                                                       boolean isSelected, boolean hasFocus, int row, int column) {
            Component com = super.getTableCellRendererComponent(table, value, isSelected,
                    hasFocus, row, column);
            // The flag is read from the table's column 5 by view row index.
            String isExisted = table.getValueAt(row, 5).toString();
            // This renderer is installed only on columns 2 to 5, so the colour reset applies to
            // each cell it paints.
            if (column != 0) {
                super.setBackground(table.getBackground());
                super.setForeground(table.getForeground());
            }
            if (isExisted.equals("1")) {
                super.setBackground(new Color(186, 201, 235));
                super.setForeground(Color.BLACK);
            }
            return com;
        }
    }

    // 自定义布尔列单元格
    class BooleanRenderer extends JCheckBox implements TableCellRenderer {
        /**
         * Checkbox renderer for column 1; the same flag rule gives flagged rows the fixed
         * highlight.
         */
        Color bColor;

        public BooleanRenderer(Color color) {
            this.bColor = color;
            setHorizontalAlignment(JLabel.CENTER);
        }

        public Component getTableCellRendererComponent(JTable table, Object value,
                                                       boolean isSelected, boolean hasFocus, int row, int column) {
            String isExisted = table.getValueAt(row, 5).toString();
            super.setBackground(table.getBackground());
            super.setForeground(table.getForeground());
            if (isExisted.equals("1")) {
                super.setBackground(new Color(186, 201, 235));
                super.setForeground(Color.BLACK);
            }
            // A null value shows as unchecked.
            setSelected((value != null && ((Boolean) value).booleanValue()));
            return this;
        }
    }

    // 自定义表格中的元素
    class TableBean {
        /**
         * Hidden column-0 payload: figure id, key, table id text, picture name and flag.
         */
        long id;

        long key;

        String table;

        String picture;

        String sign;

        boolean selected = false;

        /**
         * Equality ignores id and key: two beans match when table, picture, sign and selected are
         * equal, which is what row deduplication relies on.
         */
        public boolean equals(Object obj) {
            if (obj instanceof TableBean) {
                TableBean bean = (TableBean) obj;
                if (bean.table.equals(table) && bean.picture.equals(picture)
                        && bean.sign.equals(sign) && bean.selected == selected) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * 取得与母线相连的母线图形，放在"BUS"键下并按位置排序
     *
     * @param panel
     * @param equTable
     * @param equKeyId
     * @return
     */
    private HashMap<String, ArrayList<Fig>> getMeasureFig(DrawPanel panel, String equTable, long equKeyId) {
        // Collects the bus and any directly connected ground disconnectors, then keeps only bus
        // lines under "BUS". It shares figMap and lineMap with the other searches.
        ArrayList figs = new ArrayList();
        searchFigForBus(figs, getRealFig(equKeyId));
        HashMap result = new HashMap();
        result.put("BUS", new ArrayList<Fig>());
        for (int i = 0; i < figs.size(); i++) {
            Fig fig = (Fig) figs.get(i);
            if (fig instanceof FigBusLine) {
                ((ArrayList) result.get("BUS")).add(fig);
            }
        }
        // Sorts the "BUS" list in place.
        srotFigsFotMeasure(((ArrayList) result.get("BUS")));
        return result;
    }

    /**
     * 按照最上、最左的位置排序
     *
     * @param list
     * @return
     */
    public static ArrayList<Fig> srotFigsFotMeasure(ArrayList<Fig> list) {
        // Ascending by top y, ties broken by left x. The second figure's coordinates are read
        // through o2.getFig(). Returns the same list it sorted.
        Collections.sort(list, new Comparator<Fig>() {
            public int compare(Fig o1, Fig o2) {
                if (o1.getLeftTopY() < o2.getFig().getLeftTopY())
                    return -1;
                else if (o1.getLeftTopY() > o2.getFig().getLeftTopY())
                    return 1;
                else {
                    if (o1.getLeftTopX() < o2.getFig().getLeftTopX())
                        return -1;
                    else if (o1.getLeftTopX() > o2.getFig().getLeftTopX())
                        return 1;
                    else
                        return 0;
                }
            }
        });
        return list;
    }


    private FigRectangle getEquipMeasureRect(DrawPanel panel) {
        // Unlike getEquipRect, this returns the first "量测边界" figure and does not touch the cached
        // field.
        FigRectangle equipMeasureRect = null;
        ArrayList allfigs = panel.getManager().getAllFigs();
        Fig fig;
        for (int i = 0; i < allfigs.size(); i++) {
            fig = (Fig) allfigs.get(i);
            if (fig.getFigsRelationship() == null) {
                continue;
            }
            Object o = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
            if (o == null) {
                continue;
            }
            if (((String) o).equals("量测边界")) {
                equipMeasureRect = (FigRectangle) fig;
                return equipMeasureRect;
            }
        }
        return equipMeasureRect;
    }

    // 与searchFig相同，但遇到变压器时也将其加入后停止
    private void searchFigForLN(ArrayList<Fig> figs, Fig fig) {
        // Same walk as searchFig, except that a transformer icon at any depth, including the
        // start, is added to figs before the branch stops.
        System.out.println("id == " + fig.getId() + "   " + fig.getClass().getName());
        if (fig instanceof FigZigLine) {
            figs.add(fig);
            if (lineMap.get(fig.getId() + "") == null) {
                lineMap.put(fig.getId() + "", fig);
            } else {
                return;
            }
            if (figMap.get(((FigZigLine) fig).getSrcOwner().getId() + "") == null)
                searchFigForLN(figs, ((FigZigLine) fig).getSrcOwner());

            if (figMap.get(((FigZigLine) fig).getDstOwner().getId() + "") == null)
                searchFigForLN(figs, ((FigZigLine) fig).getDstOwner());

            ArrayList<FigConnectPoint> connectPoint = fig.getConnectPointsArrayList();
            for (FigConnectPoint figConPoint : connectPoint) {
                searchFigForLN(figs, figConPoint);
            }


        } else if (fig instanceof FigConnectLine) {
            figs.add(fig);
            if (lineMap.get(fig.getId() + "") == null)
                lineMap.put(fig.getId() + "", fig);
            else
                return;
            if (figMap.get(((FigConnectLine) fig).getSrcOwner().getId() + "") == null)
                searchFigForLN(figs, ((FigConnectLine) fig).getSrcOwner());
            if (figMap.get(((FigConnectLine) fig).getDstOwner().getId() + "") == null)
                searchFigForLN(figs, ((FigConnectLine) fig).getDstOwner());

            ArrayList<FigConnectPoint> connectPoint = fig.getConnectPointsArrayList();
            for (FigConnectPoint figConPoint : connectPoint) {
                searchFigForLN(figs, figConPoint);
            }
        } else if (fig instanceof FigConnectPoint) {
            if (!figs.contains(fig))
                figs.add(fig);

            Fig line = ((FigConnectPoint) fig).getConnectLine();
            if (line instanceof FigZigLine) {
                FigZigLine ziglin = (FigZigLine) ((FigConnectPoint) fig).getConnectLine();
                if (ziglin != null && (lineMap.get(ziglin.getId() + "") == null)) {
                    searchFigForLN(figs, ziglin);
                }
            } else if (line instanceof FigConnectLine) {
                FigConnectLine config = (FigConnectLine) ((FigConnectPoint) fig).getConnectLine();
                if (config != null && (lineMap.get(config.getId() + "") == null)) {
                    searchFigForLN(figs, config);
                }
            }

        } else if (fig instanceof FigOval) {
            if (!figs.contains(fig))
                figs.add(fig);
            FigOval figoval = (FigOval) fig;
            Vector vec = fig.getFigAllExistConnectPoints();
            System.out.println("vec.size() " + vec.size());

            ArrayList<FigConnectPoint> connectPoint = fig.getConnectPointsArrayList();
            for (FigConnectPoint figConPoint : connectPoint) {
                searchFigForLN(figs, figConPoint.getFig());
            }


        } else if (fig instanceof FigIcon && ((FigIcon) fig).getIconType().getType_name().indexOf("变压器") != -1) {
            if (!figs.contains(fig))
                figs.add(fig);
            System.out.println("搜索到变压器了");
            return;
        } else {
            if (!getKeyValue(fig.getId()).equals(fig.getId() + "")) {
                if (getKeyValue(fig.getId()).startsWith("116812") ||
                        getKeyValue(fig.getId()).startsWith("115967") ||
                        getKeyValue(fig.getId()).startsWith("117375")) {
                    setCurrentEqui(getKeyValue(fig.getId()));

                }
            }


            if (!figs.contains(fig))
                figs.add(fig);
            System.out.println(fig + "  id = " + fig.getId());

            figMap.put(fig.getId() + "", fig);
            if (fig instanceof FigBusLine) {
                System.out.println("搜索到母线了");
                return;
            }

            ArrayList connectPoint = fig.getConnectPointsArrayList();
            for (int k = 0; k < connectPoint.size(); k++) {
                searchFigForLN(figs, (Fig) connectPoint.get(k));
            }
        }
    }

    public static ArrayList<Fig> removeTransformer(ArrayList<Fig> figs) {
        // Works on a copy, so the input list is unchanged. Every transformer icon is removed from
        // the copy.
        ArrayList<Fig> figsWithOutTran = new ArrayList<>(figs);
        Fig tempFig;
        for (int i = 0; i < figs.size(); i++) {
            tempFig = figs.get(i);
            if (tempFig instanceof FigIcon && ((FigIcon) tempFig).getIconType().getType_name().indexOf("变压器") != -1) {
                figsWithOutTran.remove(tempFig);
            }
        }
        return figsWithOutTran;
    }

    public void addIntoDrawpanel(Fig fig, DrawPanel panel) {
        // Adds the figure only when the manager lacks it, and also registers it in the id index so
        // lookups by id find it.
        if (!panel.getManager().getAllFigs().contains(fig)) {
            panel.getManager().addFig(fig);
            panel.getManager().getIndexFigs().put(new Long(fig.getId()), fig);
        }
    }

    private void drawYXInPic(String equKeyID, DrawPanel panel, int width) {
        // Only width values up to 2 draw. Three icons are placed at x 700 and y 500, 550 and 600
        // plus (width - 1) * 420, e.g. width 2 gives y 920, 970 and 1020.
        if (width > 2)
            return;
        KeyID keyID = new KeyID(equKeyID);
        // The three icons are bound to keys derived from the same base key with fields pnt_value_1
        // to pnt_value_3.
        KeyID accidentKeyID = keyID.deriveID("pnt_value_1");
        KeyID ACTKeyID = keyID.deriveID("pnt_value_2");
        KeyID BCTKeyID = keyID.deriveID("pnt_value_3");
        FileInfo fiA = null;
        FileInfo fiB = null;
        FileInfo fiC = null;
        String A = null;
        String B = null;
        String C = null;
        A = AutoGenIntervalDefines_jk.getBreakA();
        fiA = new FileInfo(A.trim());
        FigIcon figIconA = PicRobotMethod.create_FigIcon(panel, fiA, 700, 500 + (width - 1) * 420);
        figIconA.setRecordname(accidentKeyID.getKeyID());
        if (fiA != null) {
            A = GConvertFromStr.convertIconTypeFileName(fiA.getFileName());
        }
        // The icon type is looked up by the converted file name with a leading ".".
        figIconA.setIconType(IconTypeParser.getIconType("." + A));

        B = AutoGenIntervalDefines_jk.getBreakB();//断路器B
        fiB = new FileInfo(B.trim());
        FigIcon figIconB = PicRobotMethod.create_FigIcon(panel, fiB, 700, 550 + (width - 1) * 420);
        figIconB.setRecordname(ACTKeyID.getKeyID());
        if (fiB != null) {
            B = GConvertFromStr.convertIconTypeFileName(fiB.getFileName());
        }
        figIconB.setIconType(IconTypeParser.getIconType("." + B));

        C = AutoGenIntervalDefines_jk.getBreakC();//断路器C
        fiC = new FileInfo(C.trim());
        FigIcon figIconC = PicRobotMethod.create_FigIcon(panel, fiC, 700, 600 + (width - 1) * 420);
        figIconC.setRecordname(BCTKeyID.getKeyID());
        if (fiC != null) {
            C = GConvertFromStr.convertIconTypeFileName(fiC.getFileName());
        }
        figIconC.setIconType(IconTypeParser.getIconType("." + C));
    }

    private void adjustBorderFig(FigRectangle picBorderFig, FigRectangle yfjdBorderFig,
                                 FigRectangle iBusPropntBorderFig, FigRectangle iiBusPropntBorderFig) {
        // Takes the lowest bottom edge of the four rectangles and gives it to all of them. E.g.
        // bottoms 600, 640, 620 and 610 all become 640, and adjust is called on each after
        // setting.
        float down = picBorderFig.getRightLowY();
        if (yfjdBorderFig.getRightLowY() > down)
            down = yfjdBorderFig.getRightLowY();
        if (iBusPropntBorderFig.getRightLowY() > down)
            down = iBusPropntBorderFig.getRightLowY();
        if (iiBusPropntBorderFig.getRightLowY() > down)
            down = iiBusPropntBorderFig.getRightLowY();

        picBorderFig.setRightLowY(down);
        yfjdBorderFig.setRightLowY(down);
        iBusPropntBorderFig.setRightLowY(down);
        iiBusPropntBorderFig.setRightLowY(down);

        picBorderFig.adjust();
        yfjdBorderFig.adjust();
        iBusPropntBorderFig.adjust();
        iiBusPropntBorderFig.adjust();

    }


    // 获取当前母线及同一间隔的另一条母线
    private List<Fig> getBusFigs(long juncId, long bayLineId) {
        // Starts with the bus for juncId and looks for the first other bus whose bay_id matches
        // bayLineId's key. The name check may swap the references before junction is appended.
        List figs = new ArrayList();
        String userName = "local,realtime,scada,null";
        Fig curBus = getRealFig(juncId);
        figs.add(curBus);
        Fig junction = null;
        KeyID key;
        ArrayList allFigs = baseFrame.getDrawPanel().getManager().getAllFigs();
        for (int i = 0; i < allFigs.size(); i++) {
            if (allFigs.get(i) instanceof FigBusLine) {
                key = new KeyID((((Fig) allFigs.get(i)).getRecordname())).deriveID("bay_id");
                try {
                    // Read failures for one bus are printed and that bus is skipped.
                    if (DataClient.RTDBRead(userName, key).toString().equals(new KeyID(bayLineId).deriveID(null).getKeyID())
                            && !((Fig) allFigs.get(i)).getRecordname().equals(curBus.getRecordname()))
                    {
                        junction = (Fig) allFigs.get(i);
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (junction != null) {
            try {
                key = new KeyID((curBus.getRecordname())).deriveID("name");
                if (DataClient.RTDBRead(userName, key).toString().indexOf("#1母线") == -1) {
                    Fig temp = junction;
                    junction = curBus;
                    curBus = temp;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            figs.add(junction);
        }
        return figs;
    }


    /**
     * 取得同一间隔下的所有母线，按名称排序
     *
     * @param juncId
     * @param bayLineId
     * @return
     */
    private List<Fig> getMultiBusFigs(long juncId, long bayLineId) {
        // Starts with the bus for juncId and adds every bus whose bay_id equals bayLineId's key.
        // The contains check stops the starting bus from being added twice.
        List figs = new ArrayList();

        String userName = "local,realtime,scada,null";
        Fig curBus = getRealFig(juncId);
        figs.add(curBus);
        KeyID key;
        ArrayList all_figs = baseFrame.getDrawPanel().getManager().getAllFigs();
        for (int i = 0; i < all_figs.size(); i++) {
            if (all_figs.get(i) instanceof FigBusLine) {
                key = new KeyID((((Fig) all_figs.get(i)).getRecordname())).deriveID("bay_id");
                try {
                    if (DataClient.RTDBRead(userName, key).toString().equals(new KeyID(bayLineId).deriveID(null).getKeyID())
                            && !figs.contains(all_figs.get(i)))
                    {
                        figs.add(all_figs.get(i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        System.out.println("*******************母线数量" + figs.size());
        // Names come from the real-time database, one read per bus, keyed by record name; a failed
        // read leaves that bus without a name entry.
        final Map map = new HashMap();
        Iterator it = figs.iterator();
        while (it.hasNext()) {
            Fig fig = (Fig) it.next();
            try {
                key = new KeyID((fig.getRecordname())).deriveID("name");
                String name = DataClient.RTDBRead(userName, key).toString();
                map.put(fig.getRecordname(), name);
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
        // Sorted by name ignoring case, ascending, e.g. "bus 1" before "Bus 2"; the worker draws
        // buses in this order.
        Collections.sort(figs, new Comparator() {
            public int compare(Object a, Object b) {
                Fig fig1 = (Fig) a;
                Fig fig2 = (Fig) b;
                String name1 = (String) map.get(fig1.getRecordname());
                String name2 = (String) map.get(fig2.getRecordname());
                return name1.toLowerCase().compareTo(name2.toLowerCase());
            }
        });
        return figs;
    }

    /**
     * 依照第一条母线的区域边框，为每条母线画出对应的区域边框
     *
     * @param panel
     * @param busFigs
     * @return
     */
    public HashMap<Fig, LinkedList<FigRectangle>> getIntervalRects(DrawPanel panel, List<Fig> busFigs) {
        // The order of these five rectangles defines the LinkedList order that
        // confirmActionProformed polls.
        FigRectangle measureOwnerRect = getMeasureOwnerRect(panel);
        FigRectangle equipMeasureRect = getEquipMeasureRect(panel);
        FigRectangle ybRect = getYBRect(panel);
        FigRectangle txztRect = getTXZTRect(panel);
        FigRectangle yfjdRect = getYFJDRect(panel);
        HashMap<Fig, LinkedList<FigRectangle>> result = new HashMap();
        LinkedList rectsList = new LinkedList();
        rectsList.add(measureOwnerRect);
        rectsList.add(equipMeasureRect);
        rectsList.add(ybRect);
        rectsList.add(txztRect);
        rectsList.add(yfjdRect);
        // Height of one bus section, from the measure owner's top to the YFJD bottom. Each later
        // bus is shifted by its index times that height plus 20, e.g. 300 gives 320 for the second
        // bus and 640 for the third.
        float heigh = yfjdRect.getRightLowY() - measureOwnerRect.getLeftTopY();
        if (busFigs.size() > 0) {
            for (int i = 0; i < busFigs.size(); i++) {
                FigRectangle tempRect;
                LinkedList map = new LinkedList();
                for (int m = 0; m < rectsList.size(); m++) {
                    if (i == 0) {
                        // The first bus reuses the template rectangles, adding them to the panel
                        // only if they are not already there.
                        tempRect = (FigRectangle) rectsList.get(m);
                        addIntoDrawpanel(tempRect, panel);
                        map.add(tempRect);
                    } else {
                        FigRectangle sourceRect = (FigRectangle) rectsList.get(m);
                        // A shifted clone supplies only the corners: a new rectangle is created at
                        // those corners and given the source line width before it is added.
                        tempRect = (FigRectangle) sourceRect.clone();
                        tempRect.move(0, i * (heigh + 20));
                        tempRect = PicRobotMethod.create_Rectangle(panel, tempRect.getLeftTopX(),
                                tempRect.getLeftTopY(), tempRect.getRightLowX(), tempRect.getRightLowY());
                        tempRect.setLineWidth(sourceRect.getLineWidth());
                        addIntoDrawpanel(tempRect, panel);
                        map.add(tempRect);
                    }
                }
                result.put(busFigs.get(i), map);
            }
        } else {
            // An empty bus list returns an empty map, so no bus gets rectangles.
            return result;
        }
        return result;
    }
}
