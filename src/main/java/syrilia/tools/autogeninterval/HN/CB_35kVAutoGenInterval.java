/*
 * Lists the 35kV bay equipment of the open station diagram and generates an interval picture for
 * each row the user ticks. Rows are built once from the selected figures, or from all figures when
 * none is selected, and are filtered by table ID, non-empty code and description, and "35kV" in
 * the kV text. On confirm a worker thread, for each ticked row, reopens the interval template
 * off-screen and draws the measurement and status areas. It then copies the source figures found
 * by graph search, labels and scales them, saves the file and reloads the source picture. drawPic
 * sets picBorderFig and newFigs, so it must run before adjustFig.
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
import java.awt.FontMetrics;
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
import syrilia.fig.FigBay;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitry;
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
import syrilia.tools.autogeninterval.HN.action.SQLAction_jk;
import syrilia.tools.autogeninterval.HN.util.CopyTool;
import syrilia.tools.autogeninterval.HN.util.IntervalConfigHN;
import syrilia.tools.autogeninterval.HN.util.IntervalConfigParser;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.tools.autogeninterval.util.IntervalDispatcherNumber;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;

import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconType;
import uiframework.uiPopupMenu.device.IconTypeParser;

/**
 * 用于对35kV的间隔图调用自动生成模块
 */
public class CB_35kVAutoGenInterval extends UIPlainDialogPanel {
    /**
     * Created lazily by getIntervalScrollPane. getIntervalTable reads its background for both
     * renderers, so the pane must exist before the table is built.
     */
    private JScrollPane intervalScrollPane = null;

    private JTable intervalTable = null;

    private DefaultTableModel intervalTableModel = null;

    private BaseFrame baseFrame = null;

    /**
     * Filled once by initData before the table is built. In create mode a generated file name
     * found here marks the row with flag "1"; in edit mode a name not found here marks it.
     */
    private Vector allPictrue = new Vector();

    private String currentEqui = null;

    /**
     * Mode values compared against mode in getIntervalTableModel and getTitle. A mode equal to
     * neither leaves every row's flag at "0".
     */
    private static int CREATE_MODE = 1;

    private static int EDIT_MODE = 2;

    /**
     * Fixed at construction: showCreateDialog passes CREATE_MODE and showEditDialog passes
     * EDIT_MODE.
     */
    private int mode;

    /**
     * Set by getPropntRect from the template shape whose relation value is 保护边界. Confirm reads its
     * bottom edge to grow offset, and adjustBorderFig levels it with the picture and remote/local
     * rectangles.
     */
    private FigRectangle propntBorderFig = null; // 保护边界的矩形

    private FigRectangle ybBorderFig = null; // 压板边界的矩形

    /**
     * Set by getTXZTRect. Like the other border fields, it keeps its previous value when the
     * current template has no matching shape.
     */
    private FigRectangle txztBorderFig = null; // 通讯状态边界的矩形

    /**
     * Set by getYFJDRect. Its bottom edge after adjustBorderFig, plus 10, becomes the saved
     * drawing panel height.
     */
    private FigRectangle yfjdBorderFig = null; // 远方就地边界的矩形

    /**
     * Set by drawPic and getPicRect. adjustFig derives the target width, height and centre for all
     * pasted figures from it.
     */
    private FigRectangle picBorderFig = null; // 间隔图的边界矩形,所有的元件都要限制在这个范围之内

    /**
     * Set by getEquipRect. The measurement drawing for table 407 rows is placed inside it.
     */
    private FigRectangle equipBorderFig = null; // 量测边界的矩形

    /**
     * Visited set of non-line figures keyed by id string, filled by searchFig, searchFigForBus and
     * searchFigForLN. drawPic replaces both maps before its search; getMeasureFig does not, so
     * searchFigForLN starts with the entries left by the previous search.
     */
    private HashMap<String, Fig> figMap = new HashMap<String, Fig>(); // 保存所有搜索到的图形的HASHMAP
    /**
     * Visited set of connecting lines keyed by id string. A line found here is not expanded again,
     * which keeps the recursive searches from looping around closed circuits.
     */
    private HashMap<String, Fig> lineMap = new HashMap<String, Fig>(); // 保存所有搜索到的图形的HASHMAP

    /**
     * Figures pasted into the template by drawPic. adjustFig adds dispatch number labels to this
     * list and then moves and scales the whole list into the picture border.
     */
    ArrayList<Fig> newFigs; // 拷贝后的图形列表
    /**
     * Static list rebuilt at the start of each adjustFig call, holding the dispatch number text
     * boxes created for the current interval.
     */
    public static ArrayList<Fig> textList;

    /**
     * Counts the ticked rows handled by the worker thread for this panel. The local loop counter j
     * in adjustFig shadows it, so that loop does not touch this count.
     */
    int j = 0;

    /**
     * initData must fill allPictrue before initUI builds the table model, because the model marks
     * rows by looking file names up in it.
     */
    public CB_35kVAutoGenInterval(BaseFrame baseFrame, int mode) {
        this.baseFrame = baseFrame;
        this.mode = mode;
        initData();
        initUI();
    }

    /**
     * Lists the interval picture file names under data/graph/<local region>/display/interval in
     * the local domain. Example: with region "R" the folder is data/graph/R/display/interval.
     */
    private void initData() {
        try {
            allPictrue = FileServ.listFileName(
                    DomainManager.getLocalDomain(), "data/graph/"
                    + SystemConfig.getLocalRegion()
                    + "/display/interval", false);
        } catch (DataFaultException e) {
            // On any of these failures allPictrue stays empty. getIntervalTableModel calls contains
            // on it in create and edit mode.
            e.printStackTrace();
        } catch (ServiceConnectionException e) {
            e.printStackTrace();
        } catch (LocatorException e) {
            e.printStackTrace();
        } catch (ProxyFaultException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses absolute layout: the 700x410 scroll pane sits at (4, 47) inside a 707x459 panel,
     * leaving a band above it.
     */
    private void initUI() {
        setLayout(null);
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
     * Built once. The pane is assigned before getIntervalTable runs, and that method depends on
     * this when it reads the pane's background.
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
     * Holds the last key value accepted by the prefix test in searchFig or searchFigForLN.
     * confirmActionProformed clears it at the start of each batch.
     */
    public String getCurrentEqui() {
        return currentEqui;
    }

    public void setCurrentEqui(String currentEqui) {
        this.currentEqui = currentEqui;
    }

    /**
     * Columns 0, 2 and 5 are squeezed to zero width, so the TableBean, the code and the mark flag
     * stay in the model but are not shown. With auto resize off, the visible widths 50, 300 and
     * 345 add up to 695 of the 700-pixel viewport. Column 1 gets the checkbox renderer, and every
     * column from 2 on gets IntervalCellRender.
     */
    private JTable getIntervalTable() {
        if (intervalTable == null) {
            intervalTable = new JTable(getIntervalTableModel());
            intervalTable.setRowHeight(20);
            intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            intervalTable.getColumnModel().getColumn(0).setMaxWidth(0);
            intervalTable.getColumnModel().getColumn(0).setMinWidth(0);
            intervalTable.getColumnModel().getColumn(0).setPreferredWidth(0);
            intervalTable.getColumnModel().getColumn(1).setPreferredWidth(50);
            intervalTable.getColumnModel().getColumn(2).setMaxWidth(0);
            intervalTable.getColumnModel().getColumn(2).setMinWidth(0);
            intervalTable.getColumnModel().getColumn(2).setPreferredWidth(0);
            intervalTable.getColumnModel().getColumn(3).setPreferredWidth(300);
            intervalTable.getColumnModel().getColumn(4).setPreferredWidth(345);
            intervalTable.getColumnModel().getColumn(5).setMaxWidth(0);
            intervalTable.getColumnModel().getColumn(5).setMinWidth(0);
            intervalTable.getColumnModel().getColumn(5).setPreferredWidth(0);
            intervalTable.setRowSelectionAllowed(true);
            intervalTable.setColumnSelectionAllowed(false);
            // This requires getIntervalScrollPane to have assigned intervalScrollPane before
            // calling this method. Building the table from anywhere else first would leave the
            // pane unset here.
            IntervalCellRender renderer = new IntervalCellRender(intervalScrollPane.getBackground());
            BooleanRenderer boolRenderer = new BooleanRenderer(intervalScrollPane.getBackground());
            intervalTable.getColumnModel().getColumn(1).setCellRenderer(boolRenderer);
            for (int i = 2; i < intervalTable.getColumnCount(); i++) {
                intervalTable.getColumnModel().getColumn(i).setCellRenderer(renderer);
            }
        }

        return intervalTable;
    }

    /**
     * Built once and cached. Candidate figures are first collected into three parallel lists and
     * then turned into rows, one per distinct record key. Each row holds a TableBean, an unticked
     * Boolean, the code, the description, the target file name and the mark flag.
     */
    private DefaultTableModel getIntervalTableModel() {
        if (intervalTableModel == null) {
            Vector hang = new Vector();
            Vector lie = new Vector();
            int count = 0;
            // Index i in recordNames, figIds and tableIds always describes the same figure: its
            // record key after changeId, its drawing id and its table ID string.
            ArrayList recordNames = new ArrayList();// 设备实体界面表里需要的设备id
            ArrayList figIds = new ArrayList();
            ArrayList tableIds = new ArrayList();
            ArrayList selectedfig = baseFrame.getDrawPanel().getManager()
                    .getSelectedFigs();
            // With a selection, only selected figures are considered, and a selected FigBay
            // contributes the icons it contains. Without a selection, every figure of the source
            // layer manager is scanned and FigBay is not expanded.
            if (selectedfig.size() > 0) {
                Fig fig = null;
                for (int k = 0; k < selectedfig.size(); k++) {
                    fig = (Fig) selectedfig.get(k);
                    if (fig instanceof FigBay) {
                        ArrayList bayfigs = ((FigBay) fig).getBayFigs();
                        for (int h = 0; h < bayfigs.size(); h++) {
                            Fig bayFig = (Fig) bayfigs.get(h);

                            if (bayFig instanceof FigIcon) {
                                FigIcon figIcon = (FigIcon) bayFig;
                                IconType icontype = figIcon.getIconType();
                                if (icontype.getTableNames().size() > 0) {
                                    // An icon linked to several tables and several keys is
                                    // accepted when one of its table names is 407, 412 or 419, and
                                    // the key at that same index is used. Example: tables ["401",
                                    // "412"] with keys [k0, k1] give index 1, so k1 and "412" are
                                    // recorded.
                                    if (icontype.getTableNames().size() > 1 && figIcon.getKeysList().size() > 1) {
                                        int index = isBay(icontype
                                                .getTableNames());
                                        if (index != -1) {
                                            figIds.add(Long.valueOf(figIcon.getId()));
                                            recordNames.add(this
                                                    .changeId(figIcon
                                                            .getKeysList().get(
                                                                    index)
                                                            + ""));
                                            tableIds.add(icontype
                                                    .getTableNames()
                                                    .get(index).toString());
                                        }
                                    } else {
                                        // Otherwise the table of the icon's own linked key
                                        // decides, via isBay(long), and the first table name of
                                        // the icon type is recorded.
                                        if (isBay(figIcon.getId())) {
                                            figIds.add(Long.valueOf(figIcon.getId()));
                                            recordNames.add(this
                                                    .changeId(this
                                                            .getKeyValue(figIcon
                                                                    .getId())));
                                            tableIds.add(icontype
                                                    .getTableNames()
                                                    .get(0).toString());
                                        }
                                    }
                                }
                            }
                        }
                    } else if (fig instanceof FigIcon) {
                        FigIcon figIcon = (FigIcon) fig;
                        IconType icontype = figIcon.getIconType();
                        if (icontype.getTableNames().size() > 0) {
                            if (icontype.getTableNames().size() > 1 && figIcon.getKeysList().size() > 1) {
                                int index = isBay(icontype.getTableNames());
                                if (index != -1) {
                                    figIds.add(Long.valueOf(figIcon.getId()));
                                    recordNames.add(this
                                            .changeId(figIcon
                                                    .getKeysList().get(index)
                                                    + ""));
                                    tableIds.add(icontype.getTableNames().get(
                                            index).toString());
                                }
                            } else {
                                if (isBay(figIcon.getId())) {
                                    figIds.add(Long.valueOf(figIcon.getId()));
                                    recordNames.add(this
                                            .changeId(this
                                                    .getKeyValue(figIcon
                                                            .getId())));
                                    tableIds.add(icontype.getTableNames().get(0)
                                            .toString());
                                }
                            }
                        }
                    } else if (fig instanceof FigCircuitryEnd) {
                        FigCircuitryEnd circuitryEnd = (FigCircuitryEnd) fig;
                        // A circuitry end is taken only when the table ID derived from its linked
                        // key is 415, and that number is what is recorded as its table.
                        KeyID keyid = new KeyID(this.getKeyValue(circuitryEnd.getId())).deriveID(null);
                        if (keyid.getTableID() == 415) {
                            figIds.add(Long.valueOf(circuitryEnd.getId()));
                            recordNames.add(this.changeId(this.getKeyValue(circuitryEnd.getId())));
                            tableIds.add(keyid.getTableID() + "");
                        }
                    } else if (fig instanceof FigBusLine) {
                        // Bus lines are considered only when IntervalConfig.isBusDrawPic is set,
                        // and only with table ID 410.
                        if (IntervalConfig.isBusDrawPic) {
                            FigBusLine busLine = (FigBusLine) fig;
                            KeyID keyid = new KeyID(this.getKeyValue(busLine.getId())).deriveID(null);
                            if (keyid.getTableID() == 410) {
                                figIds.add(Long.valueOf(busLine.getId()));
                                recordNames.add(this.changeId(this.getKeyValue(busLine.getId())));
                                tableIds.add(keyid.getTableID() + "");
                            }
                        }
                    }
                }
            } else {
                // Applies the same tests as the selection branch to every figure.
                ArrayList figs = baseFrame.getDrawPanel().getManager()
                        .getLayManager().getAllFigs(false);
                for (int k = 0; k < figs.size(); k++) {
                    Fig fig = (Fig) figs.get(k);
                    if (fig instanceof FigIcon) {
                        FigIcon figIcon = (FigIcon) fig;
                        IconType icontype = figIcon.getIconType();
                        if (icontype.getTableNames().size() > 0) {
                            if (icontype.getTableNames().size() > 1 && figIcon.getKeysList().size() > 1) {
                                int index = isBay(icontype.getTableNames());
                                if (index != -1) {
                                    figIds.add(Long.valueOf(figIcon.getId()));
                                    recordNames.add(this
                                            .changeId(figIcon
                                                    .getKeysList().get(index)
                                                    + ""));
                                    tableIds.add(icontype.getTableNames().get(
                                            index).toString());
                                }
                            } else {
                                if (isBay(figIcon.getId())) {
                                    figIds.add(Long.valueOf(figIcon.getId()));
                                    recordNames.add(this
                                            .changeId(this
                                                    .getKeyValue(figIcon
                                                            .getId())));
                                    tableIds.add(icontype.getTableNames().get(0)
                                            .toString());
                                }
                            }
                        }
                    } else if (fig instanceof FigCircuitryEnd) {
                        FigCircuitryEnd circuitryEnd = (FigCircuitryEnd) fig;
                        KeyID keyid = new KeyID(this.getKeyValue(circuitryEnd.getId())).deriveID(null);
                        if (keyid.getTableID() == 415) {
                            figIds.add(Long.valueOf(circuitryEnd.getId()));
                            recordNames.add(this.changeId(this.getKeyValue(circuitryEnd.getId())));
                            tableIds.add(keyid.getTableID() + "");
                        }
                    } else if (fig instanceof FigBusLine) {
                        if (IntervalConfig.isBusDrawPic) {
                            FigBusLine busLine = (FigBusLine) fig;
                            KeyID keyid = new KeyID(this.getKeyValue(busLine.getId())).deriveID(null);
                            if (keyid.getTableID() == 410) {
                                figIds.add(Long.valueOf(busLine.getId()));
                                recordNames.add(this.changeId(this.getKeyValue(busLine.getId())));
                                tableIds.add(keyid.getTableID() + "");
                            }
                        }
                    }
                }
            }
            String fileName = this.baseFrame.getPictureName();
            // Rows are de-duplicated by record key. The first figure with a given key makes the
            // row, and later figures with the same key are skipped.
            List<Long> keys = new ArrayList<Long>();
            for (int i = 0; i < recordNames.size(); i++) {
                // Each record name must parse as a long. A non-numeric value from changeId throws
                // NumberFormatException out of the table build.
                long key = Long.parseLong(recordNames.get(i).toString());
                long value = Long.parseLong(figIds.get(i).toString());
                if (!keys.contains(key)) {
                    keys.add(key);
                    String table = (String) tableIds.get(i);
                    String code = SQLAction_jk.queryCodeByKeyValue(key + "");
                    String fig_descr = SQLAction_jk.queryDescrByKeyValue(key + "");
                    // A key without a code or a description is logged and gets no row.
                    if (code.equals("") || fig_descr.equals("")) {
                        System.out.println("表名或者描述为空，key===" + key);
                        continue;
                    }
                    // Only keys whose kV text contains "35kV" get a row; a null result is skipped
                    // the same way.
                    String kv = SQLAction_jk.getkV(String.valueOf(key));
                    if (kv == null || kv.indexOf("35kV") == -1) {
                        continue;
                    }
                    lie = new Vector();
                    String isChecked = "0";
                    // The code becomes part of the file name: every "/" is removed, then only the
                    // first '.'. Example: "35/1.2.3" becomes "351.2.3", then "3512.3".
                    code = code.replaceAll("/", "");
                    int po = code.indexOf('.');
                    if (po != -1) {
                        code = code.substring(0, po) + code.substring(po + 1);
                    }
                    // Example: region "R" and code "3512.3" give "R.3512.3" followed by the
                    // interval picture type suffix.
                    String filename = SystemConfig.getLocalRegion() + "."
                            + code + FileType.INTERVAL_PIC_TYPE.toString();
                    // Flag "1" marks a row: in create mode when the picture already exists, in
                    // edit mode when it does not. Marked rows are shaded and cannot be edited or
                    // ticked.
                    if (mode == CREATE_MODE) {
                        if (allPictrue.contains(filename)) {
                            isChecked = "1";
                        }
                    } else if (mode == EDIT_MODE) {
                        if (!allPictrue.contains(filename)) {
                            isChecked = "1";
                        } else {
                            isChecked = "0";
                        }
                    }
                    // The bean in column 0 carries the drawing id, record key and table ID that
                    // the worker thread reads back for the row.
                    TableBean tBean = new TableBean();
                    tBean.id = value;
                    tBean.key = key;
                    tBean.table = table;
                    tBean.picture = filename;
                    tBean.sign = isChecked;
                    lie.add(tBean);
                    lie.add(new Boolean(false));
                    lie.add(code);
                    lie.add(fig_descr);
                    lie.add(filename);
                    lie.add(isChecked);
                    // Vector equality compares element by element, and TableBean.equals ignores id
                    // and key. A row that matches an earlier one in table, picture, flag and every
                    // other column is therefore dropped.
                    if (!hang.contains(lie))
                        hang.add(lie);
                }
            }
            Vector title = new Vector();
            title.add(" ");
            title.add(" ");
            title.add("设备ID");
            title.add("设备描述");
            title.add("间隔图名称");
            title.add("标注");

            // IntervalTableModel takes each column's class from row 0, so column 1 is treated as
            // Boolean.
            intervalTableModel = new IntervalTableModel();
            intervalTableModel.setDataVector(hang, title);
        }

        return intervalTableModel;
    }

    // 将变电站主键ID改为间隔主键ID,取间隔id。
    private String changeId(String keyValueId) {
        // Derives the KeyID from the given key value. When SQLAction_jk.IS_WITH_BAY_ID is set, the
        // bay id looked up for the derived key replaces the input; otherwise the input is returned
        // unchanged.
        KeyID kid = new KeyID(keyValueId).deriveID(null);
        if (SQLAction_jk.IS_WITH_BAY_ID) {
            return SQLAction_jk.getBayId(kid.getKeyID());
        } else {
            return keyValueId;
        }
    }

    /**
     * Returns the index of the first table name equal to "407", "412" or "419", or -1 if there is
     * none. Example: ["415", "419", "407"] returns 1.
     */
    private int isBay(ArrayList tables) {
        for (int i = 0; i < tables.size(); i++) {
            if (tables.get(i).toString().equals("407")
                    || tables.get(i).toString().equals("412")
                    || tables.get(i).toString().equals("419"))
                return i;
        }
        return -1;
    }

    /**
     * Tests the table ID derived from the figure's linked key value. A figure without a link is
     * tested on its own id string, because that is what getKeyValue returns for it.
     */
    private boolean isBay(long id) {
        KeyID kid = new KeyID(this.getKeyValue(id)).deriveID(null);
        if (kid.getTableID() == 407 || kid.getTableID() == 412
                || kid.getTableID() == 419)
            return true;
        else
            return false;
    }


    /**
     * Edit mode gets the edit title; any other mode gets the generate title.
     */
    public String getTitle() {
        if (mode == CB_35kVAutoGenInterval.EDIT_MODE) {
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
     * The dialog's help button acts as select-all, and helpActionProformed does the ticking.
     */
    public String getHelpButtonText() {
        return "全选";
    }

    /**
     * Returns after scheduling the worker. Generation runs on a separate thread and reports
     * completion with a message box. Per-row failures are caught and printed, so the remaining
     * rows still run.
     */
    public void confirmActionProformed(ActionEvent e) {
        super.confirmActionProformed(e);
        currentEqui = null;
        // Runs off the event thread. Frame and picture operations inside it are handed to the
        // event thread with invokeAndWait or invokeLater.
        final Thread t = new Thread(new Runnable() {
            private int k;

            public void run() {
                // Set for the whole batch and reset to false after the row loop.
                TopologyMethod.sampleSave = true;
                FileInfo fInfo = null;
                System.out
                        .println(AutoGenIntervalDefines_jk
                                .getCb220IntervalTempletPath());
                // The same template FileInfo is reopened for every ticked row, so each interval
                // starts from a fresh template.
                fInfo = new FileInfo(AutoGenIntervalDefines_jk.getCb35IntervalTempletPath());
                for (int i = 0; i < intervalTableModel.getRowCount(); i++) {
                    try {
                        // Row values are read from the model by index: column 0 is the TableBean,
                        // column 1 the tick and column 4 the target file name.
                        TableBean tableBean = (TableBean) intervalTableModel.getValueAt(i, 0);
                        if (((Boolean) intervalTableModel.getValueAt(i, 1))
                                .booleanValue()) {
                            j++;
                            // Creates the hidden template frame on first use, closes the previous
                            // row's picture and reopens the template, all before returning.
                            CB_35kVAutoGenInterval.openIntervalTemplet(fInfo);
                            IntervalManager ivlManager = new IntervalManager();
                            ivlManager.OpenFlat(SyriLia.newBaseFrame, "a");
                            // Static settings read by the IntervalConfigHN drawing helpers; the
                            // file name is this row's target picture.
                            IntervalConfigHN.isPage = true;
                            IntervalConfigHN.fileName = intervalTableModel
                                    .getValueAt(i, 4)
                                    .toString();
                            DrawPanel drawPanel = SyriLia.newBaseFrame
                                    .getDrawPanel();
                            IntervalConfig.createFigPoke(drawPanel,
                                    baseFrame.getPictureName(), "本站主接线图");
                            // 绘制间隔图的标题
                            try {
                                IntervalConfig.drawTitle(drawPanel, tableBean.key + "");
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            // 向下偏移量，即元件绘制流程中每一步的元件绘制的偏移量
                            FloatPoint offset = new FloatPoint(0, 0);
                            // 获取各个量测
                            HashMap<String, ArrayList<Fig>> measureFigs = getMeasureFig(
                                    drawPanel, tableBean.table, tableBean.id);
                            // Breakers, like the other categories, are sorted by top edge and then
                            // left edge, so this is the upper-left one. If the search finds no
                            // breaker, get(0) throws and the outer catch abandons the row.
                            Fig curBrker = measureFigs.get("CBreaker").get(0);//获取第一个开关
                            // Its Y accumulates the height used by each drawn area, and each
                            // following template rectangle is moved down by the running total.
                            // Example: measurements using 120 move the plate rectangle down 120;
                            // if the plates then use 40, the communication rectangle moves down
                            // 160.
                            FloatPoint equipMeasureConsume = new FloatPoint();

                            try {
                                // A capacitor found by the search takes precedence, then a
                                // reactor; otherwise the first breaker stays.
                                if (measureFigs.get("Dr").isEmpty() == false) {
                                    curBrker = measureFigs.get("Dr").get(0);
                                } else if (measureFigs.get("Dk").isEmpty() == false) {
                                    curBrker = measureFigs.get("Dk").get(0);
                                }
                                //优先取电容，其次电抗，否则用开关
                                if ("407".equals(tableBean.table)) {//开关单元
                                    FigRectangle equipRect = getEquipRect(drawPanel);//得到测量边界矩形
                                    if (equipRect != null) {
                                        IntervalConfigParser parser = IntervalConfigParser.getInstance();
                                        parser.setCfgFileName("interval_hn.xml");
                                        if (curBrker instanceof FigIcon) {
                                            if (((FigIcon) curBrker).getIconType().getType_name().indexOf("电容") != -1) {
                                                parser.setMeasureCategory("dr-35");
                                            } else if (((FigIcon) curBrker).getIconType().getType_name().indexOf("电抗") != -1) {
                                                parser.setMeasureCategory("dk-35");
                                            } else {
                                                parser.setMeasureCategory("dlq-35");
                                            }
                                        } else {
                                            parser.setMeasureCategory("dlq-35");
                                        }
                                        //调用量测绘制方法
                                        ArrayList figs = new ArrayList();
                                        figs.add(curBrker);
                                        FloatPoint dsPoint = IntervalConfigHN.draw35KVEquipMeasure(equipRect, drawPanel, figs, parser.parser(), "");
                                        equipMeasureConsume.setY(equipMeasureConsume
                                                .getY()
                                                + dsPoint.getY());
                                    } else {
                                        System.err.println("间隔图模板错误：没有量测信息所使用的矩形框。");
                                    }
                                } else {
                                    System.err.println("选中的设备错误： 该设备不是开关");
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            // The plate, communication and remote/local areas use the first
                            // breaker's record name, even when a capacitor or reactor was chosen
                            // above.
                            Fig curFig = measureFigs.get("CBreaker").get(0);//获取第一个开关
                            if (IntervalConfig.isDrawYB) {
                                try {
                                    FigRectangle ybRect = getYBRect(drawPanel);
                                    ybRect.move(equipMeasureConsume.getX(),
                                            equipMeasureConsume.getY());
                                    FloatPoint dsPoint = IntervalConfigHN.drawYB(ybRect, drawPanel, curFig
                                            .getRecordname(), String
                                            .valueOf(tableBean.key));
                                    equipMeasureConsume.setY(equipMeasureConsume
                                            .getY()
                                            + dsPoint.getY());
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }

                            if (IntervalConfig.isDrawTXZT) {
                                try {
                                    FigRectangle txztRect = getTXZTRect(drawPanel);
                                    txztRect.move(equipMeasureConsume.getX(), equipMeasureConsume.getY());
                                    FloatPoint dsPoint = IntervalConfigHN.drawTXZT(txztRect, drawPanel, curFig
                                            .getRecordname(), String
                                            .valueOf(tableBean.key));
                                    equipMeasureConsume.setY(equipMeasureConsume
                                            .getY()
                                            + dsPoint.getY());
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                            // Rows with table 410 or 419 stop here. For them the remote/local
                            // area, copied figures, protection points, saving and source reload
                            // are not done.
                            if (tableBean.table.equals("410") || tableBean.table.equals("419")) {
                                continue;
                            }
                            if (IntervalConfig.isDrawYFJD) {
                                try {
                                    FigRectangle yfjdRect = getYFJDRect(drawPanel);
                                    yfjdRect.move(equipMeasureConsume.getX(),
                                            equipMeasureConsume.getY());
                                    // adjust() runs on the moved rectangle before anything is
                                    // drawn into it and before its bottom edge is read.
                                    yfjdRect.adjust();
                                    IntervalConfigHN.drawYFJD(yfjdRect, drawPanel,
                                            curFig.getRecordname());
                                    if (yfjdRect.getRightLowY() > offset.getY())
                                        offset.setY(yfjdRect.getRightLowY());
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                            // drawPic sets picBorderFig and newFigs, which adjustFig on the next
                            // line needs.
                            try {//开始绘制图元方法
                                drawPic(drawPanel, tableBean.table, tableBean.key
                                        + "", tableBean.id + "");
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            adjustFig(drawPanel, tableBean);
                            try {
                                // New and reserved relay signal names for the bay key are joined
                                // into one list for the protection area.
                                Vector vecRsigName = SQLAction_jk
                                        .query_new_RelaysigNamesByBayId(String
                                                .valueOf(tableBean.key));
                                vecRsigName.addAll(SQLAction_jk
                                        .queryReservedRelaysigNamesByBayId(String
                                                .valueOf(tableBean.key)));
                                // When configured, the value from getPropntCol replaces the
                                // default of 3; it is passed to drawPropnt as its third argument.
                                int iRow = 3;
                                if (AutoGenIntervalDefines_jk.getPropntCol() != null) {
                                    iRow = AutoGenIntervalDefines_jk
                                            .getPropntCol();
                                }
                                FigRectangle pnptRect = getPropntRect(drawPanel);
                                IntervalConfigHN.drawPropnt(pnptRect, drawPanel,
                                        iRow, vecRsigName);
                                if (propntBorderFig.getRightLowY() > offset.getY())
                                    offset.setY(propntBorderFig.getRightLowY());
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            // The picture, remote/local and protection rectangles are levelled to
                            // a common bottom edge, and the panel height is that edge plus 10.
                            // Example: bottoms at 600, 640 and 620 all become 640, and the height
                            // becomes 650.
                            FigRectangle picRect = getPicRect(drawPanel);
                            adjustBorderFig(picRect, yfjdBorderFig,
                                    propntBorderFig);
                            drawPanel.getFileProperty().setDrawPanelHeight(
                                    yfjdBorderFig.getRightLowY() + 10);
                            drawPanel.setPreferredSize(new Dimension(
                                    (int) drawPanel.getFileProperty()
                                            .getDrawPanelWidth(),
                                    (int) drawPanel.getFileProperty()
                                            .getDrawPanelHeight()));
                            try {
                                // The picture is saved under the column 4 file name, with the
                                // local host name passed to the save.
                                String filename = intervalTableModel.getValueAt(i, 4).toString();
                                FileInfo file = new FileInfo(filename);
                                boolean b = SaveOpenMethod.save(drawPanel, file, InetAddress.getLocalHost().getHostName());
                                System.out.println("保存文件返回结果 ：" + b + file.getFileName());
                            } catch (UnknownHostException e1) {
                                e1.printStackTrace();
                            }
                            // The source picture is closed without saving and reopened with its
                            // name, type, graphics configuration and display path, so the next row
                            // searches a freshly loaded copy. invokeAndWait makes the worker wait
                            // until that finishes.
                            SwingUtilities.invokeAndWait(new Runnable() {
                                public void run() {
                                    FileInfo fInfo = new FileInfo(baseFrame.getPictureName());
                                    String type = baseFrame.getFileType();
                                    GraphicsConfiguration graphic = baseFrame.getGraphicsConfiguration();
                                    String path = baseFrame.getDisOrBay();
                                    baseFrame.closePictureWithoutSave();
                                    baseFrame.openPerform(fInfo, type, graphic, path);
                                    System.out.println(fInfo + " " + type);
                                }
                            });
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                // After the last row, the hidden template frame is closed and disposed on the
                // event thread, and SyriLia's window count and frame list are updated to
                // match. newBaseFrame is cleared so the next batch creates a new frame.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        if (SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel() != null) {
                            SyriLia.newBaseFrame.closeCurrentPicture();
                            SyriLia.numberWindows--;
                            SyriLia.baseFrameVector
                                    .remove(SyriLia.newBaseFrame);
                            SyriLia.newBaseFrame.dispose();
                            SyriLia.newBaseFrame = null;
                        }
                    }
                });

                // Reset straight after the loop, without waiting for the cleanup posted above.
                TopologyMethod.sampleSave = false;
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        JOptionPane.showMessageDialog(null, "间隔图生成完毕...");
                    }
                });
            }
        });
        // The worker is started from the event thread, after the current event has finished.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                t.start();
            }
        });
        // j is read here before the worker has necessarily started, so it may hold only the rows
        // counted by earlier batches of this panel. When it is even, the calling thread pauses 500
        // ms.
        if (j % 2 == 0) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
        }
    }

    // 搜索与所选设备相关的图元，拷贝到间隔图中
    private void drawPic(DrawPanel drawPanel, String table, String key,
                         String recordName) {
        // First records the template's picture border and plate border rectangles, taking the last
        // match of each. It then searches the source diagram from the row's figure, copies the
        // found figures into the template and limits connection line lengths on the pasted copies,
        // which are kept in newFigs for adjustFig.
        ArrayList al = drawPanel.getManager().getAllFigs();
        Fig fig;
        Object relationValue;
        for (int i = 0; i < al.size(); i++) {
            fig = (Fig) al.get(i);
            if (fig.getFigsRelationship() != null) {
                relationValue = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if ((relationValue != null)
                        && (relationValue.toString().equals("间隔图边界"))) {
                    picBorderFig = (FigRectangle) fig;
                }
                if ((relationValue != null)
                        && (relationValue.toString().equals("压板边界"))) {
                    ybBorderFig = (FigRectangle) fig;
                }
            }
        }
        // Both visited maps start empty for each row, so figures found for an earlier row are
        // searched again.
        lineMap = new HashMap();
        figMap = new HashMap();
        ArrayList halfFigs = new ArrayList();
        ArrayList<Fig> copyFigs = new ArrayList<Fig>();
        // Table 410 copies only the bus and the grounding switches attached directly to it. Any
        // other table copies the group reached by searchFig, which collects buses without
        // searching past them and stops at transformers.
        if (table.equals("410")) {
            searchFigForBus(copyFigs, this.getRealFig(Long.parseLong(recordName)));
        } else {
            searchFig(copyFigs, this.getRealFig(Long.parseLong(recordName)));
        }
        for (int i = 0; i < copyFigs.size(); i++) {
            Fig f = copyFigs.get(i);
            if (f instanceof FigZigLine) {
                FigZigLine zig = (FigZigLine) f;
                System.out.println("fig.getId() = " + f.getId() + ",((FigZigLine)fig).getNodePoints().size()="
                        + zig.getNodePoints().size());
            }
        }
        // filterOnePinDevice receives the key and the source figure list before the list is
        // copied.
        IntervalConfig.filterOnePinDevice(key, copyFigs);
        // The source figures are copied from the source frame and pasted into the template panel.
        // newFigs holds the pasted figures, while copyFigs keeps the source ones.
        CutPanel.copyIntervalFig(baseFrame.getDrawPanel(), copyFigs);
        newFigs = CutPanel.paste(drawPanel);
        for (int i = 0; i < newFigs.size(); i++) {
            Fig f = newFigs.get(i);
            if (f instanceof FigEnergyComsumer) {
                System.out.println("fig.getId() = " + f.getId());
            }
        }
        // Dispatch number adjustment runs on the pasted figures when either adjust or auto-set is
        // configured.
        if (AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber()
                || AutoGenIntervalDefines_jk.getIsAutoSetDispatchNumber()) {
            IntervalDispatcherNumber.dispatchNumberAdjust(newFigs);
        }
        // Computes the bounding box of the source figures, leaving out bus lines. Example: figures
        // spanning x 100 to 300 and y 50 to 250 give width 200, height 200 and centre (200, 150).
        float minY = Float.MAX_VALUE;
        float maxY = 0;
        float minX = Float.MAX_VALUE;
        float maxX = 0;
        float picFigOffsetX = 0;// 用于记录图形的中心点与图形边界中心点x方向的偏移量
        float picFigOffsetY = 0;// 用于记录图形的中心点与图形边界中心点Y方向的偏移量
        float offsetX, offsetY;// 用于图形在x方向和y方向的移动
        for (int i = 0; i < copyFigs.size(); i++) {
            fig = copyFigs.get(i);
            if (fig instanceof FigBusLine) {
                continue;
            }
            if (fig.getLeftTopY() < minY) {
                minY = fig.getLeftTopY();
            }
            if (fig.getRightLowY() > maxY) {
                maxY = fig.getRightLowY();
            }
            if (fig.getLeftTopX() < minX) {
                minX = fig.getLeftTopX();
            }
            if (fig.getRightLowX() > maxX) {
                maxX = fig.getRightLowX();
            }
        }
        float width = maxX - minX;
        float heigth = maxY - minY;
        float curFigCenterX = minX + width / 2;
        float curFigCenterY = minY + heigth / 2;
        /* 对线的长度进行设置与调整 */
        if (table.equals("410")) {//母线
            CopyTool.limitBusLineLengthWithDis(newFigs, 100);
        } else {//其他的设备
            //设置连接点与连接点之间连接线的长度
            CopyTool.limitBusLineLength(newFigs, 30);
        }
    }

    // 为拷贝后的元件添加调度编号，并把元件调整到间隔图边界内
    private void adjustFig(DrawPanel drawPanel, TableBean tableBean) {
        // 用于记录图形分别以左上角和右下角所得到的方框的中心点与图形边界中心点x,y,方向的偏移量
        float offsetLeftTopX = 0;
        // Labels each pasted device with a dispatch number looked up by table and key, adds the
        // text boxes to newFigs, and moves and scales everything into the picture border. Relies
        // on drawPic having set picBorderFig and newFigs.
        float offsetLeftTopY = 0;
        float offsetRightLowX = 0;
        float offsetRightLowY = 0;
        ArrayList smallTexts = new ArrayList();
        ArrayList groundSmallTexts = new ArrayList();
        // 间隔图边框的宽度和高度即原表图的宽度和高度
        float picWidth = picBorderFig.getRightLowX() - picBorderFig.getLeftTopX();
        float picHeight = picBorderFig.getRightLowY() - picBorderFig.getLeftTopY();
        // 间隔图边框中心点的X,Y坐标
        float picCenterX = picBorderFig.getLeftTopX() + picWidth / 2;
        float picCenterY = picBorderFig.getLeftTopY() + picHeight / 2;
        // Figures are centred once here, so label positions are taken from centred devices, and
        // again after the labels are added.
        CopyTool.ajustFigsToBorder(newFigs,picCenterX, picCenterY);
        float offsetX = 0, offsetY = 0, curFigWidth = 0, curFigHeigth = 0, propWidth = 0, propHeigth = 0;
        {
            textList = new ArrayList<Fig>();
            // Maps each pasted figure's id string to its dispatch number, or to null when no
            // lookup applied; the bus scaling step receives it.
            Map dispatNumMap = new HashMap();
            FigIcon figIcon = null;
            IconType iconType = null;
            String type = null;
            // This local j shadows the field j, so the field's row count is unaffected.
            for (int j = 0; j < newFigs.size(); j++) {
                Fig fig = newFigs.get(j);
                if(fig.getId()==159){
                    System.out.println();
                }
                String dispatchNumber = null;
                if (fig instanceof FigIcon) {
                    figIcon = (FigIcon) fig;
                    type = figIcon.gettablename().trim();
                    // A breaker with type postfix "xck" is looked up by its first key; other
                    // breakers are looked up by record name.
                    if (type.equals("breaker")) {//开关
                        float centerX = figIcon.getCenterX();
                        float centerY = figIcon.getCenterY();
                        if ("xck".equals(figIcon.getIconType().getType_postfix())) {
                            dispatchNumber = SQLAction_jk.getDispatchNumber("breaker", figIcon.getKeysList().get(0).toString());
                        } else
                            dispatchNumber = SQLAction_jk.getDispatchNumber("breaker",
                                figIcon.getRecordname());
                        if (dispatchNumber != null) {
                        	String region = SystemConfig.getLocalRegion();
                        	// In region "FS" the label is placed 12 units lower.
                        	if ("FS".equals(region)) {//FS地区的调度编号下移
                        		 centerY += 12;
                        	}
                            // Left placement puts the text's right end 15 units left of the
                            // centre. Example: centre x 200 and text width 30 give x = 155, where
                            // right placement would give 215.
                            if (IntervalConfig.isBreakerNumLeft) {
                                FontMetrics fm = drawPanel
                                        .getFontMetrics(new Font(
                                                AutoGenIntervalDefines_jk
                                                        .getEquipPicFont(),
                                                AutoGenIntervalDefines_jk
                                                        .getEquipPicIsBOLD() ? Font.BOLD
                                                        : Font.PLAIN,
                                                AutoGenIntervalDefines_jk
                                                        .getEquipPicFontSize()));
                                int span = fm.stringWidth(dispatchNumber);
                                FigTextbox fText = PicRobotMethod
                                        .create_Textbox(
                                                drawPanel,
                                                centerX - 15 - span,
                                                centerY - 6,
                                                dispatchNumber,
                                                AutoGenIntervalDefines_jk
                                                        .getEquipPicFont(),
                                                AutoGenIntervalDefines_jk
                                                        .getEquipPicFontSize(),
                                                AutoGenIntervalDefines_jk
                                                        .getEquipPicIsBOLD(),
                                                AutoGenIntervalDefines_jk
                                                        .getEquipPicIsITALIC(),
                                                AutoGenIntervalDefines_jk
                                                        .getEquipPicIsVertical(),
                                                AutoGenIntervalDefines_jk
                                                        .getEquipPicFontColor());
                                textList.add(fText);
                            } else {
                                FigTextbox fText = PicRobotMethod
                                        .create_Textbox(
                                                drawPanel,
                                                centerX + 15,
                                                centerY - 6,
                                                dispatchNumber,
                                                AutoGenIntervalDefines_jk
                                                        .getEquipPicFont(),
                                                AutoGenIntervalDefines_jk
                                                        .getEquipPicFontSize(),
                                                AutoGenIntervalDefines_jk
                                                        .getEquipPicIsBOLD(),
                                                AutoGenIntervalDefines_jk
                                                        .getEquipPicIsITALIC(),
                                                AutoGenIntervalDefines_jk
                                                        .getEquipPicIsVertical(),
                                                AutoGenIntervalDefines_jk
                                                        .getEquipPicFontColor());
                                textList.add(fText);
                            }
                        }

                    } else if (type.equals("powertransformer")) {//变压器
                        // Transformers are looked up by their first key, not by record name.
                        float centerX = figIcon.getCenterX();
                        float centerY = figIcon.getCenterY();
                        dispatchNumber = SQLAction_jk.getDispatchNumber(
                                "powertransformer",
                                figIcon.getKeysList().get(0).toString());
                        if (dispatchNumber != null) {
                            FigTextbox fText = PicRobotMethod
                                    .create_Textbox(
                                            drawPanel,
                                            centerX + 8,
                                            centerY - 6,
                                            dispatchNumber,
                                            AutoGenIntervalDefines_jk
                                                    .getEquipPicFont(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipPicFontSize(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipPicIsBOLD(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipPicIsITALIC(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipPicIsVertical(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipPicFontColor());
                            textList.add(fText);
                        }

                    } else if (type.equals("disconnector")) {//隔离开关
                        // Disconnector numbers may be shortened. A null or empty result skips the
                        // figure entirely, including its dispatNumMap entry.
                        float centerX = figIcon.getCenterX();
                        float centerY = figIcon.getCenterY();
                        dispatchNumber = SQLAction_jk.getDispatchNumber(
                                "disconnector", figIcon.getRecordname());
                        if (dispatchNumber != null) {
                            if (AutoGenIntervalDefines_jk
                                    .getIsAdjustDispatchNumber()) {
                                dispatchNumber = IntervalDispatcherNumber
                                        .getShortDispatchNumber(dispatchNumber);
                            }
                            if (dispatchNumber == null
                                    || "".equals(dispatchNumber)) {
                                continue;
                            }
                            // With auto-set, the position comes from IntervalDispatcherNumber.
                            // Otherwise the label goes left of the centre and is later scaled to
                            // 0.8 with the other small texts.
                            if (AutoGenIntervalDefines_jk
                                    .getIsAutoSetDispatchNumber()) {
                                FigTextbox fText = IntervalDispatcherNumber
                                        .setDispatchNumberPos(drawPanel,
                                                (FigIcon) fig, dispatchNumber);
                                textList.add(fText);
                            } else {
                                FigTextbox fText = PicRobotMethod
                                        .create_Textbox(
                                                drawPanel,
                                                centerX - 13,
                                                centerY - 6,
                                                dispatchNumber,
                                                AutoGenIntervalDefines_jk
                                                        .getEquipPicFont(),
                                                AutoGenIntervalDefines_jk
                                                        .getEquipPicFontSize(),
                                                AutoGenIntervalDefines_jk
                                                        .getEquipPicIsBOLD(),
                                                AutoGenIntervalDefines_jk
                                                        .getEquipPicIsITALIC(),
                                                AutoGenIntervalDefines_jk
                                                        .getEquipPicIsVertical(),
                                                AutoGenIntervalDefines_jk
                                                        .getEquipPicFontColor());
                                textList.add(fText);
                                smallTexts.add(fText);
                            }
                        }
                    } else if (type.equals("grounddisconnector")) {//接地刀阐
                        // Grounding switch labels are placed from the icon's left or right edge,
                        // not only from its centre.
                        float centerX = figIcon.getCenterX();
                        float centerY = figIcon.getCenterY();
                        float rightLowX = figIcon.getRightLowX();
                        float leftTopX = figIcon.getLeftTopX();
                        dispatchNumber = SQLAction_jk.getDispatchNumber(
                                "grounddisconnector", figIcon.getRecordname());
                        if (dispatchNumber != null) {
                            if (AutoGenIntervalDefines_jk
                                    .getIsAdjustDispatchNumber()) {
                                dispatchNumber = IntervalDispatcherNumber
                                        .getShortDispatchNumber(dispatchNumber);
                            }
                            if (dispatchNumber == null
                                    || "".equals(dispatchNumber)) {
                                continue;
                            }
                            // An auto-positioned label ends this figure with continue, so the
                            // figure gets no dispatNumMap entry. Left placement uses the left edge
                            // minus 8 and is later scaled to 0.6; the default goes to the right
                            // edge plus 8.
                            if (AutoGenIntervalDefines_jk
                                    .getIsAutoSetGDispatchNumber()) {
                                FigTextbox fText = IntervalDispatcherNumber
                                        .setGDispatchNumberPos(drawPanel,
                                                (FigIcon) fig, dispatchNumber);
                                textList.add(fText);
                                continue;
                            } else if (IntervalConfig.isGroundDisNumLeft) {
                                FontMetrics fm = drawPanel
                                        .getFontMetrics(new Font(
                                                AutoGenIntervalDefines_jk
                                                        .getEquipPicFont(),
                                                AutoGenIntervalDefines_jk
                                                        .getEquipPicIsBOLD() ? Font.BOLD
                                                        : Font.PLAIN,
                                                AutoGenIntervalDefines_jk
                                                        .getEquipPicFontSize()));
                                int span = fm.stringWidth(dispatchNumber);
                                FigTextbox fText = PicRobotMethod
                                        .create_Textbox(
                                                drawPanel,
                                                leftTopX - 8,
                                                centerY + 18,
                                                dispatchNumber,
                                                AutoGenIntervalDefines_jk
                                                        .getEquipPicFont(),
                                                AutoGenIntervalDefines_jk
                                                        .getEquipPicFontSize(),
                                                AutoGenIntervalDefines_jk
                                                        .getEquipPicIsBOLD(),
                                                AutoGenIntervalDefines_jk
                                                        .getEquipPicIsITALIC(),
                                                AutoGenIntervalDefines_jk
                                                        .getEquipPicIsVertical(),
                                                AutoGenIntervalDefines_jk
                                                        .getEquipPicFontColor());
                                textList.add(fText);
                                groundSmallTexts.add(fText);
                            } else {
                                FigTextbox fText = PicRobotMethod
                                        .create_Textbox(
                                                drawPanel,
                                                rightLowX + 8,
                                                centerY + 8,
                                                dispatchNumber,
                                                AutoGenIntervalDefines_jk
                                                        .getEquipPicFont(),
                                                AutoGenIntervalDefines_jk
                                                        .getEquipPicFontSize(),
                                                AutoGenIntervalDefines_jk
                                                        .getEquipPicIsBOLD(),
                                                AutoGenIntervalDefines_jk
                                                        .getEquipPicIsITALIC(),
                                                AutoGenIntervalDefines_jk
                                                        .getEquipPicIsVertical(),
                                                AutoGenIntervalDefines_jk
                                                        .getEquipPicFontColor());
                                textList.add(fText);
                            }
                        }
                    } else if (type.equals("compensator_p")) {//线路电抗器
                        float centerX = figIcon.getCenterX();
                        float centerY = figIcon.getCenterY();
                        dispatchNumber = SQLAction_jk.getDispatchNumber(
                                "compensator_p", figIcon.getRecordname());
                        if (dispatchNumber != null) {
                            FigTextbox fText = PicRobotMethod
                                    .create_Textbox(
                                            drawPanel,
                                            centerX + 8,
                                            centerY - 6,
                                            dispatchNumber,
                                            AutoGenIntervalDefines_jk
                                                    .getEquipPicFont(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipPicFontSize(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipPicIsBOLD(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipPicIsITALIC(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipPicIsVertical(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipPicFontColor());
                            textList.add(fText);
                        }
                    } else if (figIcon.getFileInfo().indexOf("网门") >= 0) {//网门

                        float centerX = figIcon.getCenterX();
                        float centerY = figIcon.getCenterY();
                        dispatchNumber = SQLAction_jk.getDispatchNumber(
                                "baydoor", figIcon.getRecordname());
                        if (dispatchNumber != null) {
                            FigTextbox fText = PicRobotMethod
                                    .create_Textbox(
                                            drawPanel,
                                            centerX + 8,
                                            centerY - 6,
                                            dispatchNumber,
                                            AutoGenIntervalDefines_jk
                                                    .getEquipPicFont(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipPicFontSize(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipPicIsBOLD(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipPicIsITALIC(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipPicIsVertical(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipPicFontColor());
                            textList.add(fText);
                        }
                    }
                } else if (fig instanceof FigBusLine) {//母线
                    FigBusLine busline = (FigBusLine) fig;
                    // Bus section labels are placed from the line's end point, 25 units to its
                    // right.
                    if (busline.gettablename().equals("busbarsection")) {//母线段
                        float centerX = busline.getLineEndX();
                        float centerY = busline.getLineEndY();
                        dispatchNumber = SQLAction_jk.getDispatchNumber(
                                "busbarsection", busline.getRecordname());
                        if (dispatchNumber != null) {
                            FigTextbox fText = PicRobotMethod.create_Textbox(
                                    drawPanel, centerX + 25, centerY - 6,
                                    dispatchNumber, AutoGenIntervalDefines_jk
                                            .getEquipPicFont(),
                                    AutoGenIntervalDefines_jk
                                            .getEquipPicFontSize(),
                                    AutoGenIntervalDefines_jk
                                            .getEquipPicIsBOLD(),
                                    AutoGenIntervalDefines_jk
                                            .getEquipPicIsITALIC(),
                                    AutoGenIntervalDefines_jk
                                            .getEquipPicIsVertical(),
                                    AutoGenIntervalDefines_jk
                                            .getEquipPicFontColor());
                            textList.add(fText);
                        }
                    }
                } else if (fig instanceof FigCircuitryEnd) {//线路端点
                    FigCircuitryEnd fCircuitryEnd = (FigCircuitryEnd) fig;
                    type = fCircuitryEnd.gettablename();
                    if (type.equals("aclineend")) {
                        float centerX = fCircuitryEnd.getCenterX();
                        float centerY = fCircuitryEnd.getCenterY();
                        dispatchNumber = SQLAction_jk.getDispatchNumber(
                                "aclineend", fCircuitryEnd.getRecordname());
                        if (dispatchNumber != null) {
                            // Only the first matching pattern is replaced, at every place it
                            // occurs. Example: "XX2线" becomes "XXⅡ线".
                            if (dispatchNumber .contains("1线")) {
                            	dispatchNumber = dispatchNumber.replace("1线", "Ⅰ线");
                            } else if (dispatchNumber.contains("2线")) {
                            	dispatchNumber = dispatchNumber.replace("2线", "Ⅱ线");
                            } else if (dispatchNumber.contains("3线")) {
                            	dispatchNumber = dispatchNumber.replace("3线", "Ⅲ线");
                            } else if (dispatchNumber.contains("4线")) {
                            	dispatchNumber = dispatchNumber.replace("4线", "Ⅳ线");
                            } else if (dispatchNumber.contains("I线")) {
                            	dispatchNumber = dispatchNumber.replace("I线", "Ⅰ线");
                            } else if (dispatchNumber.contains("II线")) {
                            	dispatchNumber = dispatchNumber.replace("II线", "Ⅱ线");
                            } else if (dispatchNumber.contains("4线")) {
                            	dispatchNumber = dispatchNumber.replace("III线", "Ⅲ线");
                            } else if (dispatchNumber.contains("IV线")) {
                            	dispatchNumber = dispatchNumber.replace("IV线", "Ⅳ线");
                            }
                        }
                        if (dispatchNumber != null) {
                            // Line end labels go below and to the left of the end's centre.
                            FigTextbox fText = PicRobotMethod.create_Textbox(
                                    drawPanel, centerX - 26, centerY + 30,
                                    dispatchNumber, AutoGenIntervalDefines_jk
                                            .getEquipPicFont(),
                                    AutoGenIntervalDefines_jk
                                            .getEquipPicFontSize(),
                                    AutoGenIntervalDefines_jk
                                            .getEquipPicIsBOLD(),
                                    AutoGenIntervalDefines_jk
                                            .getEquipPicIsITALIC(),
                                    AutoGenIntervalDefines_jk
                                            .getEquipPicIsVertical(),
                                    AutoGenIntervalDefines_jk
                                            .getEquipPicFontColor());
                            textList.add(fText);
                        }
                    }
                } else if (fig instanceof FigEnergyComsumer) {//负荷
                    FigEnergyComsumer figEnergyComsumer = (FigEnergyComsumer) fig;
                    type = figEnergyComsumer.gettablename();
                    if (type.equals("energyconsumer")) {
                        float centerX = figEnergyComsumer.getCenterX();
                        float centerY = figEnergyComsumer.getCenterY();
                        dispatchNumber = SQLAction_jk.getDispatchNumber(
                                "energyconsumer", figEnergyComsumer
                                        .getRecordname());
                        if (dispatchNumber != null) {
                            FigTextbox fText = PicRobotMethod.create_Textbox(
                                    drawPanel, centerX + 20, centerY - 6,
                                    dispatchNumber, AutoGenIntervalDefines_jk
                                            .getEquipPicFont(),
                                    AutoGenIntervalDefines_jk
                                            .getEquipPicFontSize(),
                                    AutoGenIntervalDefines_jk
                                            .getEquipPicIsBOLD(),
                                    AutoGenIntervalDefines_jk
                                            .getEquipPicIsITALIC(),
                                    AutoGenIntervalDefines_jk
                                            .getEquipPicIsVertical(),
                                    AutoGenIntervalDefines_jk
                                            .getEquipPicFontColor());
                            textList.add(fText);
                        }
                    }
                }
                // Stored for every pasted figure that reaches this point, as null when no lookup
                // applied.
                dispatNumMap.put(fig.getId() + "", dispatchNumber);
            }
            // Disconnector labels placed by hand are scaled to 0.8, and left-placed grounding
            // switch labels to 0.6.
            CopyTool.ajustFigToScale2(smallTexts, 0.8f);
            CopyTool.ajustFigToScale2(groundSmallTexts, 0.6f);
            // The labels join newFigs so that the final centring and scaling move them together
            // with their devices.
            newFigs.addAll(textList);
            /* 调整各个区域大小 */
            CopyTool.ajustFigsToBorder(newFigs,picCenterX, picCenterY);
            // Table 410 uses the bus scaling, which takes the dispatch number map, and then aligns
            // lines in parallel within the picture border.
            if (tableBean.table.equals("410")) {//母线
                CopyTool.ajustBusLineToScale(newFigs, picWidth, picHeight,
                        picCenterX, picCenterY, dispatNumMap);
                CopyTool.ajustAllFigLineParallel(newFigs, this.picBorderFig);
            } else {
                //其他的设备
                CopyTool.ajustFigToScale(newFigs, picWidth, picHeight,
                        picCenterX, picCenterY);
            }
        }
    }

    /**
     * Gives the three rectangles one common bottom edge, the largest of the three, and calls
     * adjust() on each after setting it. Example: bottoms 500, 560 and 530 all become 560.
     */
    private void adjustBorderFig(FigRectangle rtBorderFig,
                                 FigRectangle lfBorderFig, FigRectangle rgBorderFig) {
        float y = rtBorderFig.getRightLowY();
        if (lfBorderFig.getRightLowY() > y) {
            y = lfBorderFig.getRightLowY();
        }
        if (rgBorderFig.getRightLowY() > y) {
            y = rgBorderFig.getRightLowY();
        }
        rtBorderFig.setRightLowY(y);
        lfBorderFig.setRightLowY(y);
        rgBorderFig.setRightLowY(y);
        rtBorderFig.adjust();
        lfBorderFig.adjust();
        rgBorderFig.adjust();
    }

    // 搜寻一个元件的关联元件
    private void searchFig(ArrayList<Fig> copyFigs, Fig fig) {
        // Depth-first search over the source diagram that collects every figure connected to the
        // given one. Each line is expanded once, via lineMap, and device owners are entered only
        // when not yet in figMap. Connect points lead back to their lines. Buses are collected but
        // not expanded, and a transformer reached after the start is neither collected nor
        // expanded.
        System.out.println("id == " + fig.getId() + "   "
                + fig.getClass().getName());

        if (fig instanceof FigZigLine) {
            // Lines are appended before the lineMap check, so a line reached a second time appears
            // again in copyFigs.
            copyFigs.add(fig);
            if (this.lineMap.get(fig.getId() + "") == null) {
                this.lineMap.put(fig.getId() + "", fig);
                if (this.figMap.get(((FigZigLine) fig).getSrcOwner().getId()
                        + "") == null) {
                    this
                            .searchFig(copyFigs, ((FigZigLine) fig)
                                    .getSrcOwner());
                }

                if (this.figMap.get(((FigZigLine) fig).getDstOwner().getId()
                        + "") == null) {
                    this
                            .searchFig(copyFigs, ((FigZigLine) fig)
                                    .getDstOwner());

                }
                // A line's own connect points are followed too, which picks up figures attached
                // along the line.
                Fig tempFig;
                ArrayList points = fig.getConnectPointsArrayList();
                for (Iterator iter = points.iterator(); iter.hasNext(); ) {
                    tempFig = (Fig) iter.next();
                    this.searchFig(copyFigs, tempFig);
                }
            }
        } else if (fig instanceof FigConnectLine) {

            copyFigs.add(fig);
            if (this.lineMap.get(fig.getId() + "") == null) {
                this.lineMap.put(fig.getId() + "", fig);

                if (this.figMap.get(((FigConnectLine) fig).getSrcOwner()
                        .getId()
                        + "") == null) {
                    this.searchFig(copyFigs, ((FigConnectLine) fig)
                            .getSrcOwner());
                }

                if (this.figMap.get(((FigConnectLine) fig).getDstOwner()
                        .getId()
                        + "") == null) {
                    this.searchFig(copyFigs, ((FigConnectLine) fig)
                            .getDstOwner());
                }

                Fig tempFig;
                ArrayList points = fig.getConnectPointsArrayList();
                for (Iterator iter = points.iterator(); iter.hasNext(); ) {
                    tempFig = (Fig) iter.next();
                    this.searchFig(copyFigs, tempFig);
                }
            }

        } else if (fig instanceof FigConnectPoint) {
            // Connect points and ovals are added only once. A connect point then leads to its line
            // if that line is unvisited.
            if (!copyFigs.contains(fig)) {
                copyFigs.add(fig);
            }

            Fig line = ((FigConnectPoint) fig).getConnectLine();
            if (line instanceof FigZigLine) {
                FigZigLine tempLine = ((FigZigLine) ((FigConnectPoint) fig)
                        .getConnectLine());
                if (tempLine != null
                        && this.lineMap.get(tempLine.getId() + "") == null) {
                    this.searchFig(copyFigs, tempLine);
                }
            } else if (line instanceof FigConnectLine) {
                FigConnectLine tempLine = ((FigConnectLine) ((FigConnectPoint) fig)
                        .getConnectLine());

                if (tempLine != null
                        && this.lineMap.get(tempLine.getId() + "") == null) {
                    this.searchFig(copyFigs, tempLine);
                }
            }
        } else if (fig instanceof FigOval) {
            if (!copyFigs.contains(fig)) {
                copyFigs.add(fig);
            }
            FigOval oval = (FigOval) fig;
            Vector vec = fig.getFigAllExistConnectPoints();
            System.out.println("vec.size() " + vec.size());
            ArrayList points = fig.getConnectPointsArrayList();
            for (Iterator iter = points.iterator(); iter.hasNext(); ) {
                FigConnectPoint point = (FigConnectPoint) iter.next();
                // The search continues from the figure that owns each of the oval's connect
                // points.
                Fig tempFig = point.getFig();
                this.searchFig(copyFigs, tempFig);
            }
        } else {
            if (fig instanceof FigIcon
                    && ((FigIcon) fig).getIconType().getType_name().indexOf("变压器") != -1) {
                // A transformer is expanded only when it is the starting figure, because copyFigs
                // is empty only on the first call.
                if (copyFigs.size() != 0) {
                    System.out.println("搜索到变压器了");
                    return;
                }
            }
            // currentEqui is set when the figure is linked, meaning its key value differs from its
            // plain id, and the key starts with one of the three prefixes. The last such figure
            // visited wins.
            if (!(this.getKeyValue(fig.getId()).equals(fig.getId() + "")) &&
                    (this.getKeyValue(fig.getId()).startsWith("116812") || this
                    .getKeyValue(fig.getId()).startsWith("115967") || this
                    .getKeyValue(fig.getId()).startsWith("117375"))) {
                this.setCurrentEqui(this.getKeyValue(fig.getId()));
            }
            if (!copyFigs.contains(fig)) {
                copyFigs.add(fig);
            }
            System.out.println(fig + "  id = " + fig.getId());
            // Marks the device as visited; lines check this map before entering their owners.
            this.figMap.put(fig.getId() + "", fig);

            if (fig instanceof FigBusLine) {
                System.out.println("搜索到母线了");
                return;
            }
            // The device's connect points are followed next, which leads on to their lines.
            ArrayList connectPoints = fig.getConnectPointsArrayList();
            for (int i = 0; i < connectPoints.size(); i++) {
                this.searchFig(copyFigs, (Fig) connectPoints.get(i));
            }
        }
    }

    //搜索母线及与其直接相连的接地刀闸
    private void searchFigForBus(ArrayList<Fig> copyFigs, Fig figBus) {
        // Collects a bus and only those grounding switches attached to it by a single line,
        // together with the connecting point and line; other neighbours are ignored. Example: a
        // bus whose three points lead to a breaker, a grounding switch and a disconnector yields
        // the bus, the second point, its line and the grounding switch.
        System.out.println("id == " + figBus.getId() + "   "
                + figBus.getClass().getName());
        //图元添加到连接图列表里面去
        if (!copyFigs.contains(figBus)) {
            copyFigs.add(figBus);
        }
        //HashMap<id,Fig>
        this.figMap.put(figBus.getId() + "", figBus);
        Fig fig = figBus;
        ArrayList connectPoints = fig.getConnectPointsArrayList();//获取所有的连接点
        for (int i = 0; i < connectPoints.size(); i++) {
            FigConnectPoint connectPoint = (FigConnectPoint) connectPoints.get(i);//获得连接点
            Fig line = connectPoint.getConnectLine();//连接点所连的线
            //标记线两端的图元
            Fig srcOwnerFig = null;
            Fig dstOwnerFig = null;
            Fig srcLine = null;
            Fig dstLine = null;
            if (line instanceof FigZigLine) {
                srcOwnerFig = ((FigZigLine) line).getSrcOwner();
                dstOwnerFig = ((FigZigLine) line).getDstOwner();
            } else if (line instanceof FigConnectLine) {
                srcOwnerFig = ((FigConnectLine) line).getSrcOwner();
                dstOwnerFig = ((FigConnectLine) line).getDstOwner();
            }
            //判断另一端是否是接地刀阐
            Fig tempFig = null;
            // The far end of the line is whichever owner is not the bus itself.
            if (srcOwnerFig.getId() == fig.getId())
                tempFig = dstOwnerFig;
            else
                tempFig = srcOwnerFig;
            if (this.figMap.get(tempFig.getId() + "") == null && (tempFig instanceof FigIcon)) {
                if (((FigIcon) tempFig).getIconType().getType_name().indexOf("接地刀闸") != -1) {//如果是接地刀闸
                    if (!copyFigs.contains(connectPoint)) {//添加连接点
                        copyFigs.add(connectPoint);
                    }
                    if (!copyFigs.contains(line)) {//添加连接线
                        copyFigs.add(line);
                    }
                    lineMap.put(line.getId() + "", line);
                    if (!copyFigs.contains(tempFig)) {//添加接地刀闸
                        copyFigs.add(tempFig);
                    }
                    figMap.put(tempFig.getId() + "", tempFig);
                    System.out.println("搜索到接地刀闸了" + tempFig.getId());
                }
            }
        }
    }

    /**
     * Can be called from the worker thread: each frame operation runs through invokeAndWait, so it
     * has finished on return. The template frame is created once, marked as template, shown
     * off-screen at (-10000, -1000) and reused. Every call then closes its current picture and
     * opens the given file with its subset name and the "dis" path.
     */
    public static void openIntervalTemplet(final FileInfo fileinfo) {
        if (SyriLia.newBaseFrame == null) {
            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        SyriLia.newBaseFrame = new BaseFrame(null);
                        
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            SyriLia.newBaseFrame.setIntervalTemplet(true);
            Dimension screenDimension = StartApplication
                    .getCurrentScreenSize();
            // The frame size is capped to the screen size before the centred location is computed,
            // and that location is then replaced by the off-screen one.
            Dimension dim = SyriLia.newBaseFrame.getSize();
            if (dim.height > screenDimension.height) {
                dim.height = screenDimension.height;
            }
            if (dim.width > screenDimension.width) {
                dim.width = screenDimension.width;
            }
            SyriLia.newBaseFrame.setLocation(
                    (screenDimension.width - dim.width) / 2,
                    (screenDimension.height - dim.height) / 2);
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
        // Closing the previous picture first means the template opens afresh on each call.
        if (SyriLia.newBaseFrame.getDrawPanel() != null) {
            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        SyriLia.newBaseFrame.closeCurrentPicture();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    SyriLia.newBaseFrame.openPerform(fileinfo,fileinfo.getSubSetName(),
                            SyriLia.newBaseFrame.getGraphicsConfiguration(), "dis");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelActionProformed(ActionEvent e) {
        super.cancelActionProformed(e);
    }

    /**
     * Ticks every row whose flag in column 5 is "0". Marked rows and existing ticks are left as
     * they are, so it never clears a tick.
     */
    public void helpActionProformed(ActionEvent e) {
        for (int i = 0; i < this.getIntervalTableModel().getRowCount(); i++) {
            if (this.getIntervalTableModel().getValueAt(i, 5).toString()
                    .equals("0")) {
                this.getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
            }
        }
        this.getIntervalTable().repaint();
    }

    /**
     * Searches all figures of the source frame in order for the given id, returning the first
     * match or null if there is none.
     */
    private Fig getRealFig(long id) {
        Fig fig = null;
        ArrayList figs = this.baseFrame.getDrawPanel().getManager()
                .getLayManager().getAllFigs(false);
        for (int i = 0; i < figs.size(); i++) {
            Fig f = (Fig) figs.get(i);
            if (f.getId() == id) {
                fig = f;
                break;
            }
        }
        return fig;
    }

    /**
     * Matches icons and circuitry ends by record name. There is no break, so the last match wins;
     * null if nothing matches.
     */
    private Fig getRealFigByKeyid(String key) {
        Fig fig = null;
        ArrayList figs = this.baseFrame.getDrawPanel().getManager()
                .getLayManager().getAllFigs(false);
        for (int i = 0; i < figs.size(); i++) {
            Fig f = (Fig) figs.get(i);
            if (f instanceof FigIcon) {
                if (key.equals(((FigIcon) f).getRecordname())) {
                    fig = f;

                }
            } else if (f instanceof FigCircuitryEnd) {
                if (key.equals(((FigCircuitryEnd) f).getRecordname())) {
                    fig = f;

                }
            }
        }
        return fig;
    }


    /**
     * Builds the key from the first record linkage's table ID, its first field linkage's field ID
     * and its record ID. A figure without linkage or records gets its own id as decimal text,
     * which callers compare with id + "" to tell linked figures from unlinked ones. Example: an
     * unlinked id 42 gives "42".
     */
    public String getKeyValue(long id) {
        String keyValue = id + "";
        DBlinkage link = this.baseFrame.getDrawPanel().getManager()
                .getLayManager().getDBLinkage(id);
        if (link != null) {
            Vector vec = link.getDBRecordlinkageList();
            if (vec.size() > 0) {
                DBRecordlinkage dbRecordLink = (DBRecordlinkage) vec.get(0);
                Iterator iter = dbRecordLink.getDbFieldLinkage().iterator();
                if (iter.hasNext()) {
                    DBfieldlinkage dbLink = (DBfieldlinkage) iter.next();
                    KeyID kid = new KeyID(dbRecordLink.getTableID(), dbLink
                            .getFieldID(), dbRecordLink.getRecordID());
                    keyValue = kid.getKeyID();
                }
            }
        }
        return keyValue;
    }

    /**
     * Stops at the first shape marked 间隔图边界. If none is found, it returns the value picBorderFig
     * already had.
     */
    private FigRectangle getPicRect(DrawPanel drawPanel) {
        ArrayList al = drawPanel.getManager().getAllFigs();
        boolean flag = false;
        FigRectangle ybRect = null;
        Fig fig;
        Object relationValue;
        for (int i = 0; i < al.size(); i++) {
            fig = (Fig) al.get(i);
            if (fig.getFigsRelationship() != null) {
                relationValue = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if ((relationValue != null)
                        && (relationValue.toString().equals("间隔图边界"))) {
                    picBorderFig = (FigRectangle) fig;
                    flag = true;
                    break;
                }
            }
        }

        return picBorderFig;
    }

    /**
     * Takes the last matching shape; with none, the previous ybBorderFig is returned.
     */
    private FigRectangle getYBRect(DrawPanel drawPanel) {
        ArrayList al = drawPanel.getManager().getAllFigs();
        Fig fig;
        Object relationValue;
        for (int i = 0; i < al.size(); i++) {
            fig = (Fig) al.get(i);
            if (fig.getFigsRelationship() != null) {
                relationValue = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if ((relationValue != null)
                        && (relationValue.toString().equals("压板边界"))) {
                    ybBorderFig = (FigRectangle) fig;
                }
            }
        }

        return ybBorderFig;
    }

    /**
     * Unlike the other lookups, it stores nothing in a field and returns null when no 光字牌边框 shape
     * exists.
     */
    private FigRectangle getGZRect(DrawPanel drawPanel) {
        ArrayList al = drawPanel.getManager().getAllFigs();
        boolean flag = false;
        FigRectangle ybRect = null;
        Fig fig;
        Object relationValue;
        for (int i = 0; i < al.size(); i++) {
            fig = (Fig) al.get(i);
            if (fig.getFigsRelationship() != null) {
                relationValue = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if ((relationValue != null)
                        && (relationValue.toString().equals("光字牌边框"))) {
                    ybRect = (FigRectangle) fig;
                }
            }
        }

        return ybRect;
    }

    /**
     * Also refreshes ybBorderFig while scanning.
     */
    private FigRectangle getTXZTRect(DrawPanel drawPanel) {
        ArrayList al = drawPanel.getManager().getAllFigs();
        Fig fig;
        Object relationValue;
        for (int i = 0; i < al.size(); i++) {
            fig = (Fig) al.get(i);
            if (fig.getFigsRelationship() != null) {
                relationValue = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if ((relationValue != null)
                        && (relationValue.toString().equals("通信状态"))) {
                    txztBorderFig = (FigRectangle) fig;
                }
                if ((relationValue != null)
                        && (relationValue.toString().equals("压板边界"))) {
                    ybBorderFig = (FigRectangle) fig;
                }
            }
        }

        return txztBorderFig;
    }

    /**
     * The last match wins. Confirm moves the result down by the accumulated measurement height
     * before drawing into it.
     */
    private FigRectangle getYFJDRect(DrawPanel drawPanel) {
        ArrayList al = drawPanel.getManager().getAllFigs();
        Fig fig;
        Object relationValue;
        for (int i = 0; i < al.size(); i++) {
            fig = (Fig) al.get(i);
            if (fig.getFigsRelationship() != null) {
                relationValue = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if ((relationValue != null)
                        && (relationValue.toString().equals("远方就地"))) {
                    yfjdBorderFig = (FigRectangle) fig;
                }
            }
        }

        return yfjdBorderFig;
    }

    /**
     * The relation value is cast to String here, so it must be a String for every shape that has
     * one.
     */
    private FigRectangle getEquipRect(DrawPanel drawPanel) {
        ArrayList al = drawPanel.getManager().getAllFigs();
        for (int i = 0; i < al.size(); i++) {
            Fig fig = (Fig) al.get(i);
            if (fig.getFigsRelationship() != null) {
                Object relationValue = fig.getFigsRelationship().getRelationHash().get(
                        "间隔图模板属性");
                if ((relationValue != null)
                        && ((String) relationValue).equals("量测边界")) {
                    equipBorderFig = (FigRectangle) fig;
                }
            }
        }

        return equipBorderFig;
    }

    /**
     * The last match wins. Confirm reads propntBorderFig afterwards, so this call must come before
     * that read.
     */
    private FigRectangle getPropntRect(DrawPanel drawPanel) {
        ArrayList al = drawPanel.getManager().getAllFigs();
        Fig fig;
        Object relationValue;
        for (int i = 0; i < al.size(); i++) {
            fig = (Fig) al.get(i);
            if (fig.getFigsRelationship() != null) {
                relationValue = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if ((relationValue != null)
                        && (relationValue.toString().equals("保护边界"))) {
                    propntBorderFig = (FigRectangle) fig;
                }
            }
        }

        return propntBorderFig;
    }

    /**
     * Opens a modal dialog in create mode, with the help button shown as select-all and the apply
     * button hidden.
     */
    public static void showCreateDialog(BaseFrame baseFrame) {
        UIPlainDialog d = new UIPlainDialog(baseFrame, true);
        d
                .addUIPlainDialogContent(new CB_35kVAutoGenInterval(baseFrame,
                        CB_35kVAutoGenInterval.CREATE_MODE));
        d.setHelpButtonVisible(true);
        d.setApplyButtonVisible(false);
        d.setVisible(true);
    }

    /**
     * Same as showCreateDialog but in edit mode, which marks rows whose picture is missing rather
     * than existing.
     */
    public static void showEditDialog(BaseFrame baseFrame) {
        UIPlainDialog d = new UIPlainDialog(baseFrame, true);
        d.addUIPlainDialogContent(new CB_35kVAutoGenInterval(baseFrame,
                CB_35kVAutoGenInterval.EDIT_MODE));
        d.setHelpButtonVisible(true);
        d.setApplyButtonVisible(false);
        d.setVisible(true);
    }

    /**
     * 搜索与设备相关的图元，按开关、线路端点、变压器、电抗、电容分类并按位置排序后返回
     */
    private HashMap<String, ArrayList<Fig>> getMeasureFig(DrawPanel drawPanel,
                                                          String table, long recordName) {
        // Searches from the row's drawing figure with searchFigForLN and sorts the results into
        // five lists. All five keys are always present, possibly with empty lists, so callers can
        // call get(key) without a null check. A figure can land in more than one list if its type
        // name contains more than one keyword.
        ArrayList halfFigs = new ArrayList();
        ArrayList<Fig> measureFigs = new ArrayList<Fig>();
        searchFigForLN(measureFigs, this.getRealFig(recordName));
        HashMap<String, ArrayList<Fig>> listData = new HashMap<String, ArrayList<Fig>>();
        listData.put("CBreaker", new ArrayList<Fig>());
        listData.put("ACLineEnd", new ArrayList<Fig>());
        listData.put("Trans", new ArrayList<Fig>());
        listData.put("Dk", new ArrayList<Fig>());
        listData.put("Dr", new ArrayList<Fig>());
        for (int i = 0; i < measureFigs.size(); i++) {//开关提取
            Fig fig = measureFigs.get(i);
            if (fig instanceof FigIcon) {
                // Breakers are recognised by icon type id "0", not by name.
                if ("0".equals(((FigIcon) fig).getIconType().getType_id())) {
                    listData.get("CBreaker").add(fig);
                }
            }
        }
        for (int i = 0; i < measureFigs.size(); i++) {//在线尾提取
            Fig fig = measureFigs.get(i);
            if ((fig instanceof FigCircuitryEnd) || fig instanceof FigCircuitry) {
                listData.get("ACLineEnd").add(fig);
            }
        }
        for (int i = 0; i < measureFigs.size(); i++) {//有变压器
            Fig fig = measureFigs.get(i);
            if (fig instanceof FigIcon) {
                if (((FigIcon) fig).getIconType().getType_name().indexOf("变压器") != -1) {
                    listData.get("Trans").add(fig);
                }
            }
        }
        for (int i = 0; i < measureFigs.size(); i++) {//电抗
            Fig fig = measureFigs.get(i);
            if (fig instanceof FigIcon) {
                if (((FigIcon) fig).getIconType().getType_name().indexOf("电抗") != -1) {
                    listData.get("Dk").add(fig);
                }
            }
        }
        for (int i = 0; i < measureFigs.size(); i++) {//电容
            Fig fig = measureFigs.get(i);
            if (fig instanceof FigIcon) {
                if (((FigIcon) fig).getIconType().getType_name().indexOf("电容") != -1) {
                    listData.get("Dr").add(fig);
                }
            }
        }
        // Each list is sorted in place.
        srotFigsFotMeasure(listData.get("CBreaker"));
        srotFigsFotMeasure(listData.get("ACLineEnd"));
        srotFigsFotMeasure(listData.get("Trans"));
        srotFigsFotMeasure(listData.get("Dk"));
        srotFigsFotMeasure(listData.get("Dr"));
        return listData;
    }

    /**
     * Sorts the given list in place and returns the same list. The order is by top edge, then by
     * left edge, comparing o1's coordinates with those of o2.getFig(); equal positions compare as
     * 0.
     */
    public static ArrayList<Fig> srotFigsFotMeasure(ArrayList<Fig> list1) {
        ArrayList<Fig> listfigs = list1;
        Collections.sort(listfigs, new Comparator<Fig>() {
            public int compare(Fig o1, Fig o2) {
                if (o1.getLeftTopY() < o2.getFig().getLeftTopY()) {
                    return -1;
                } else if (o1.getLeftTopY() > o2.getFig().getLeftTopY()) {
                    return 1;
                } else {
                    if (o1.getLeftTopX() < o2.getFig().getLeftTopX()) {
                        return -1;
                    } else if (o1.getLeftTopX() > o2.getFig().getLeftTopX()) {
                        return 1;
                    } else {
                        return 0;
                    }

                }
            }
        });
        return listfigs;
    }


    /**
     * 获取量测区域fig
     */
    private FigRectangle getEquipMeasureRect(DrawPanel figTD) {
        // Returns the first shape marked 量测边界 without storing it in a field, or null if the
        // template has none.
        ArrayList al = figTD.getManager().getAllFigs();

        for (int i = 0; i < al.size(); i++) {
            Fig fig = (Fig) al.get(i);
            if (fig.getFigsRelationship() != null) {
                Object relationValue = fig.getFigsRelationship().getRelationHash().get(
                        "间隔图模板属性");
                if ((relationValue != null) && ((String) relationValue).equals("量测边界")) {
                    return (FigRectangle) fig;
                }
            }
        }

        return null;
    }


    /**
     * Same traversal as searchFig, with two differences. Any transformer reached is collected but
     * not expanded, even when it is not the start. A reactor icon is collected and the search
     * continues through it.
     */
    private void searchFigForLN(ArrayList<Fig> copyFigs, Fig fig) {
        System.out.println("id == " + fig.getId() + "   "
                + fig.getClass().getName());

        if (fig instanceof FigZigLine) {
            copyFigs.add(fig);
            if (this.lineMap.get(fig.getId() + "") == null) {
                this.lineMap.put(fig.getId() + "", fig);
                if (this.figMap.get(((FigZigLine) fig).getSrcOwner().getId()
                        + "") == null) {
                    this
                            .searchFigForLN(copyFigs, ((FigZigLine) fig)
                                    .getSrcOwner());
                }

                if (this.figMap.get(((FigZigLine) fig).getDstOwner().getId()
                        + "") == null) {
                    this
                            .searchFigForLN(copyFigs, ((FigZigLine) fig)
                                    .getDstOwner());

                }
                Fig tempFig;
                ArrayList points = fig.getConnectPointsArrayList();
                for (Iterator iter = points.iterator(); iter.hasNext(); ) {
                    tempFig = (Fig) iter.next();
                    this.searchFigForLN(copyFigs, tempFig);
                }
            }
        } else if (fig instanceof FigConnectLine) {

            copyFigs.add(fig);
            if (this.lineMap.get(fig.getId() + "") == null) {
                this.lineMap.put(fig.getId() + "", fig);

                if (this.figMap.get(((FigConnectLine) fig).getSrcOwner()
                        .getId()
                        + "") == null) {
                    this.searchFigForLN(copyFigs, ((FigConnectLine) fig)
                            .getSrcOwner());
                }

                if (this.figMap.get(((FigConnectLine) fig).getDstOwner()
                        .getId()
                        + "") == null) {
                    this.searchFigForLN(copyFigs, ((FigConnectLine) fig)
                            .getDstOwner());
                }

                Fig tempFig;
                ArrayList points = fig.getConnectPointsArrayList();
                for (Iterator iter = points.iterator(); iter.hasNext(); ) {
                    tempFig = (Fig) iter.next();
                    this.searchFigForLN(copyFigs, tempFig);
                }
            }

        } else if (fig instanceof FigConnectPoint) {
            if (!copyFigs.contains(fig)) {
                copyFigs.add(fig);
            }

            Fig line = ((FigConnectPoint) fig).getConnectLine();
            if (line instanceof FigZigLine) {
                FigZigLine tempLine = ((FigZigLine) ((FigConnectPoint) fig)
                        .getConnectLine());
                if (tempLine != null
                        && this.lineMap.get(tempLine.getId() + "") == null) {
                    this.searchFigForLN(copyFigs, tempLine);
                }
            } else if (line instanceof FigConnectLine) {
                FigConnectLine tempLine = ((FigConnectLine) ((FigConnectPoint) fig)
                        .getConnectLine());

                if (tempLine != null
                        && this.lineMap.get(tempLine.getId() + "") == null) {
                    this.searchFigForLN(copyFigs, tempLine);
                }
            }
        } else if (fig instanceof FigOval) {
            if (!copyFigs.contains(fig)) {
                copyFigs.add(fig);
            }
            FigOval oval = (FigOval) fig;
            Vector vec = fig.getFigAllExistConnectPoints();
            System.out.println("vec.size() " + vec.size());
            ArrayList points = fig.getConnectPointsArrayList();
            for (Iterator iter = points.iterator(); iter.hasNext(); ) {
                FigConnectPoint point = (FigConnectPoint) iter.next();
                Fig tempFig = point.getFig();
                this.searchFigForLN(copyFigs, tempFig);
            }
        } else {
            if (fig instanceof FigIcon) {
                String typename = ((FigIcon) fig).getIconType().getType_name();
                if (typename.indexOf("变压器") != -1) {
                    if (!copyFigs.contains(fig)) {
                        copyFigs.add(fig);
                    }
                    System.out.println("搜索到变压器了");
                    return;
                } else if (typename.indexOf("电抗") != -1) {
                    if (!copyFigs.contains(fig)) {
                        copyFigs.add(fig);
                    }
                    System.out.println("搜索到变压器了");
                }
            }
            if (!(this.getKeyValue(fig.getId()).equals(fig.getId() + "")) &&
                    (this.getKeyValue(fig.getId()).startsWith("116812") || this
                    .getKeyValue(fig.getId()).startsWith("115967") || this
                    .getKeyValue(fig.getId()).startsWith("117375"))) {
                this.setCurrentEqui(this.getKeyValue(fig.getId()));
            }
            if (!copyFigs.contains(fig)) {
                copyFigs.add(fig);
            }
            System.out.println(fig + "  id = " + fig.getId());
            this.figMap.put(fig.getId() + "", fig);

            if (fig instanceof FigBusLine) {
                System.out.println("搜索到母线了");
                return;
            }
            ArrayList connectPoints = fig.getConnectPointsArrayList();
            for (int i = 0; i < connectPoints.size(); i++) {
                this.searchFigForLN(copyFigs, (Fig) connectPoints.get(i));
            }
        }
    }

    public static ArrayList<Fig> removeTransformer(ArrayList<Fig> list) {
        ArrayList<Fig> listRes = new ArrayList<Fig>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof FigIcon) {
                FigIcon figIcon = (FigIcon) list.get(i);
                if (figIcon.getIconType().getType_name().indexOf("变压器") != -1) {
                    listRes.remove(figIcon);
                }
            }
        }
        return listRes;
    }

    /**
     * Builds one set of four template rectangles (measurement, plate, communication and
     * remote/local) per capacitor when there is any capacitor, otherwise per breaker. The first
     * set reuses the template rectangles, and each further set is made of clones shifted right.
     * Every rectangle is added to the panel if absent. Sets are keyed by the record name of the
     * line end at the capacitor's index, or by the breaker's record name.
     */
    public HashMap<String, LinkedList<FigRectangle>> getIntervalRects(DrawPanel drawPanel, HashMap<String, ArrayList<Fig>> listFigs) {
        FigRectangle rectMeasureFigRect = getEquipMeasureRect(drawPanel);
        FigRectangle rectYBFigRect = getYBRect(drawPanel);
        FigRectangle rectTXFigRect = getTXZTRect(drawPanel);
        FigRectangle rectYFJDFigRect = getYFJDRect(drawPanel);
        HashMap<String, LinkedList<FigRectangle>> map = new HashMap<String, LinkedList<FigRectangle>>();
        LinkedList<FigRectangle> listMeasureRect = new LinkedList<FigRectangle>();
        listMeasureRect.add(rectMeasureFigRect);
        listMeasureRect.add(rectYBFigRect);
        listMeasureRect.add(rectTXFigRect);
        listMeasureRect.add(rectYFJDFigRect);
        // The capacitor branch indexes the ACLineEnd list with the capacitor index, so it needs at
        // least as many line ends as capacitors.
        if (listFigs.get("Dr").size() > 0) {
            for (int i = 0; i < listFigs.get("Dr").size(); i++) { // 如果电容大于0，就要按电容的数量来
                LinkedList<FigRectangle> figrs = new LinkedList<FigRectangle>();
                for (int j = 0; j < listMeasureRect.size(); j++) {
                    if (i == 0) {
                        FigRectangle fig = listMeasureRect.get(j);
                        this.addIntoDrawpanel(fig, drawPanel);
                        figrs.add(fig);
                    } else {
                        FigRectangle fig = (FigRectangle) (listMeasureRect
                                .get(j)).clone();
                        // The shift is i times the rectangle's width plus 20. Example: a width of
                        // 200 gives 220 for i = 1 and 440 for i = 2.
                        fig.move(i * (listMeasureRect.get(j).getW() + 20), 0);
                        this.addIntoDrawpanel(fig, drawPanel);
                        figrs.add(fig);
                    }
                }
                map.put(listFigs.get("ACLineEnd").get(i).getRecordname(), figrs);
            }
        } else {// dr==0
            for (int i = 0; i < listFigs.get("CBreaker").size(); i++) {
                FigIcon fig = (FigIcon) listFigs.get("CBreaker").get(i);
                LinkedList<FigRectangle> figrs = new LinkedList<FigRectangle>();
                for (int j = 0; j < listMeasureRect.size(); j++) {
                    if (i == 0) {
                        FigRectangle figRect = listMeasureRect.get(j);
                        this.addIntoDrawpanel(figRect, drawPanel);
                        figrs.add(figRect);
                    } else {
                        FigRectangle figRect = (FigRectangle) (listMeasureRect.get(j)).clone();
                        figRect.move(i * (listMeasureRect.get(j).getW() + 20), 0);
                        this.addIntoDrawpanel(figRect, drawPanel);
                        figrs.add(figRect);
                    }
                }
                map.put(fig.getRecordname(), figrs);
            }

        }
        return map;
    }

    /**
     * Adds the figure and indexes it by id only when the manager does not already list it, so
     * repeated calls do not add it twice.
     */
    public void addIntoDrawpanel(Fig fig, DrawPanel drawPanel) {
        if (!drawPanel.getManager().getAllFigs().contains(fig)) {
            drawPanel.getManager().addFig(fig);
            drawPanel.getManager().getIndexFigs().put(new Long(fig.getId()), fig);
        }
    }

    /**
     * 遥信属性
     */
    private void drawYXInPic(String recordName, DrawPanel fgraphic, int i) {
        // Places three icons from the BreakA, BreakB and BreakC files at x 700, 50 units apart,
        // and links them to record keys derived from recordName with fields pnt_value_1 to
        // pnt_value_3. Only i up to 2 is drawn, and each step of i moves the group down 420.
        // Example: i = 1 gives y 500, 550 and 600; i = 2 gives 920, 970 and 1020.
        if (i > 2) {
            return;
        }
        FigIcon figAfast = null;
        FigIcon figAslow = null;
        FigIcon figFreqfast = null;
        FigIcon figFreqfast1 = null;
        KeyID idADVTest = new KeyID(recordName);
        KeyID am_fastdec_id = idADVTest.deriveID("pnt_value_1");
        KeyID am_slowdec_id = idADVTest.deriveID("pnt_value_2");
        KeyID am_dfsetvalue1_id = idADVTest.deriveID("pnt_value_3");
        KeyID am_dfsetvalue3_id = null;
        FileInfo fileinfo = null;
        String fileNameA = AutoGenIntervalDefines_jk.getBreakA();
        fileinfo = new FileInfo(fileNameA.trim());
        figAfast = PicRobotMethod.create_FigIcon(fgraphic, fileinfo, 700,
                500 + (i - 1) * 420);
        figAfast.setRecordname(am_fastdec_id.getKeyID());
        if (fileinfo != null) {
            String anTypeName = null;
            if (fileinfo != null)
                anTypeName = GConvertFromStr.convertIconTypeFileName(fileinfo
                        .getFileName());
            // The icon type is looked up from the file name as converted by GConvertFromStr,
            // prefixed with ".".
            figAfast.setIconType(IconTypeParser.getIconType("." + anTypeName));
        }
        String fileNameB = AutoGenIntervalDefines_jk.getBreakB();
        fileinfo = new FileInfo(fileNameB.trim());
        figAslow = PicRobotMethod.create_FigIcon(fgraphic, fileinfo, 700,
                550 + (i - 1) * 420);
        figAslow.setRecordname(am_slowdec_id.getKeyID());
        if (fileinfo != null) {
            String anTypeName = null;
            if (fileinfo != null)
                anTypeName = GConvertFromStr.convertIconTypeFileName(fileinfo
                        .getFileName());
            figAslow.setIconType(IconTypeParser.getIconType("." + anTypeName));
        }
        String fileNameC = AutoGenIntervalDefines_jk.getBreakC();
        fileinfo = new FileInfo(fileNameC.trim());
        figFreqfast = PicRobotMethod.create_FigIcon(fgraphic, fileinfo, 700,
                600 + (i - 1) * 420);
        figFreqfast.setRecordname(am_dfsetvalue1_id.getKeyID());
        if (fileinfo != null) {
            String anTypeName = null;
            if (fileinfo != null)
                anTypeName = GConvertFromStr.convertIconTypeFileName(fileinfo
                        .getFileName());
            figFreqfast.setIconType(IconTypeParser.getIconType("."
                    + anTypeName));
        }
    }


    /**
     * 复选框列的渲染器
     */
    class BooleanRenderer extends JCheckBox implements TableCellRenderer {

        /**
         * Checkbox renderer for column 1, with the box centred.
         */
        Color bColor; // background color

        public BooleanRenderer(Color c) {
            this.bColor = c;
            this.setHorizontalAlignment(CENTER);
        }

        /**
         * One checkbox renders every cell, so its colours are reset to the table's on each call;
         * otherwise a shaded row would pass its colours on to the next cell. Rows flagged "1" in
         * column 5 are shaded (186, 201, 235) with black text, and a null value renders unticked.
         */
        public Component getTableCellRendererComponent(JTable table,
                                                       Object value, boolean isSlected, boolean hasFocus, int row,
                                                       int col) {
            String anFlag = table.getValueAt(row, 5).toString();
            super.setBackground(table.getBackground());
            super.setForeground(table.getForeground());
            if (anFlag.equals("1")) {
                super.setBackground(new Color(186, 201, 235));
                super.setForeground(Color.BLACK);
            }
            this.setSelected((value != null && ((Boolean) value).booleanValue()));
            return this;
        }

    }

    /**
     * Renderer for columns 2 to 5. Its column is never 0, so it always resets to the table's
     * colours after the default renderer runs, which also replaces the selection colours. Flagged
     * rows are then shaded the same way as the checkbox column.
     */
    class IntervalCellRender extends DefaultTableCellRenderer {
        Color bColor;

        public IntervalCellRender(Color c) {
            super();
            bColor = c;
        }

        public Component getTableCellRendererComponent(JTable table,
                                                       Object value, boolean isSlected, boolean hasFocus, int row,
                                                       int col) {
            Component c = super.getTableCellRendererComponent(table, value,
                    isSlected, hasFocus, row, col);

            String anFlag = table.getValueAt(row, 5).toString();
            if (col != 0) {
                super.setBackground(table.getBackground());
                super.setForeground(table.getForeground());
            }
            if (anFlag.equals("1")) {
                super.setBackground(new Color(186, 201, 235));
                super.setForeground(Color.BLACK);
            }
            return c;
        }

    }

    class IntervalTableModel extends DefaultTableModel {

        public IntervalTableModel() {
            super();
        }

        public IntervalTableModel(Object[][] data, Object[] titel) {
            super(data, titel);
        }

        /**
         * The class comes from row 0, so the Boolean in column 1 gives that column a checkbox
         * editor.
         */
        public Class getColumnClass(int column) {
            return getValueAt(0, column).getClass();
        }

        /**
         * Flagged rows are never editable, and columns 2 to 4 never are either. Example: a row
         * with flag "0" allows edits in columns 0, 1 and 5; a row with flag "1" allows none.
         */
        public boolean isCellEditable(int row, int column) {
            String anFalg = (String) getValueAt(row, 5);
            boolean t = true;
            if (anFalg.equals("1")) {
                t = false;
            }
            if (column == 2 || column == 3 || column == 4) {
                t = false;
            }
            return t;
        }
    }

    /**
     * 表格一行对应的实体
     */
    class TableBean {
        /**
         * The drawing id of the figure that produced the row; the worker uses it to find the start
         * figure in the source diagram.
         */
        long id;

        /**
         * The record key after changeId, used for the title, the relay signals and the plates.
         */
        long key;

        /**
         * The table ID as text, compared with "407", "410" and "419" to choose which drawing steps
         * run.
         */
        String table;

        String picture;

        String sign;

        /**
         * Initialised to false; equals includes it in the comparison.
         */
        boolean selected = false;

        /**
         * Two beans are equal when table, picture, sign and selected all match; id and key are
         * ignored.
         */
        public boolean equals(Object obj) {
            if (obj instanceof TableBean) {
                TableBean tbBean = (TableBean) obj;
                if (tbBean.table.equals(table)
                        && tbBean.picture.equals(picture)
                        && tbBean.sign.equals(sign)
                        && tbBean.selected == selected)
                    return true;
                else
                    return false;
            } else {
                return false;
            }
        }
    }
}
