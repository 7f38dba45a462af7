package syrilia.tools.autogeninterval;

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
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import syrilia.SyriLia;
import syrilia.StartApplication;
import syrilia.connect.Connector;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.HisDBLink;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigIcon;
import syrilia.fig.FigRectangle;
import syrilia.filemanager.FileType;
import syrilia.networktopology.TopologyMethod;
import syrilia.picture.BaseFrame;
import syrilia.picture.IntervalManager;
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.Flat;
import syrilia.picture.interaction.mode.GroupSelectMode;
import syrilia.picture.interaction.mode.Mode;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.tools.autogeninterval.action.SQLAction_jk;
import syrilia.tools.autogeninterval.pack.Relaysig;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.util.FileInfo;

import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconType;
import uiframework.uiPopupMenu.device.IconTypeParser;

/**
 * 自动生成或修改间隔图的对话框面板
 */
public class CB_EditGenInterval4TJ extends UIPlainDialogPanel {
    private JScrollPane intervalScrollPane = null;
    private JTable intervalTable = null;
    /**
     * Built once by getIntervalTableModel. Each row is a six-cell Vector: TableBean, checkbox
     * Boolean, equipment name, description, diagram file name and sign flag.
     */
    private DefaultTableModel intervalTableModel = null;
    // 当前对话框所属BaseFrame;
    private BaseFrame baseFrame = null;
    // 服务器上已有的间隔图文件名
    private Vector allPictrue;
    /**
     * Cleared when confirm starts; otherwise only read and written through its accessors.
     */
    private String currentEqui = null;
    // 模板中各区域的边界图元
    private FigRectangle propntBorderFig = null;
    private FigRectangle ybBorderFig = null;
    private FigRectangle txztBorderFig = null;
    private FigRectangle yfjdBorderFig = null;
    /**
     * Set by the worker for each row from the figure whose template attribute is "间隔图边界"; it is
     * moved and resized after the plates and status are drawn.
     */
    private FigRectangle picBorderFig = null;
    /**
     * Set by getEquipRect, or by delefig when measurements are not redrawn. drawYFJD and delefig
     * read the field directly, so it must already hold the current template's border when they
     * run.
     */
    private FigRectangle equipBorderFig = null;
    /**
     * Passed to the constructor by showCreateDialog. In this mode a row is locked when its diagram
     * name is already in allPictrue.
     */
    private static int CREATE_MODE = 1;

    /**
     * Passed by showEditDialog. Rows are locked when no diagram with their name exists yet, and
     * getTitle switches to the edit title.
     */
    private static int EDIT_MODE = 2;

    // 当前工作状态(创建或者编辑间隔图)
    private int mode;
    /**
     * Top Y of the interval border as the template had it, recorded by delefig before any area is
     * moved. The worker shifts txfigs by the difference between this value and the border's new
     * top.
     */
    private float rectanglejgtY = 0;
    /**
     * Figures kept by delefig because their centers lie inside the interval border, or inside the
     * kept measurement border; the worker moves them as one block.
     */
    private ArrayList txfigs = new ArrayList();
    private HashMap<String, Fig> figMap = new HashMap<String, Fig>();
    private HashMap<String, Fig> lineMap = new HashMap<String, Fig>();

    /**
     * @param baseFrame
     * @param mode
     */
    public CB_EditGenInterval4TJ(BaseFrame baseFrame, int mode) {
        super();
        this.baseFrame = baseFrame;
        this.mode = mode;
        // 获取服务器上所有的间隔图;
        initData();
        // Must follow initData, because building the table model compares each row's diagram name
        // against allPictrue.
        initUI();
    }

    /**
     * 获取服务器上所有的间隔图;
     *
     */

    private void initData() {
        // Failures are only printed, and allPictrue then stays empty. The table model reads it for
        // every row.
        allPictrue = new Vector();
        try {
            // Lists file names under the local region's display/interval directory on the local
            // domain. Rows are matched against these names as region + "." + equipment name +
            // interval file type.
            allPictrue = FileServ.listFileName(DomainManager.getLocalDomain(),
                "data/graph/" + SystemConfig.getLocalRegion()
                        + "/display/interval", false);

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
        // Absolute layout: the scroll pane is placed by fixed bounds inside the fixed 707x459
        // panel.
        this.setLayout(null);
        this.setSize(new Dimension(707, 459));
        this.add(getIntervalScrollPane(), null);
    }

    // Return the Confirm button label
    public String getConfirmButtonText() {
        return "确定";
    }

    // Return the Cancel button label
    public String getCancelButtonText() {
        return "取消";
    }

    /**
     * This method initializes intervalScrollPane
     *
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getIntervalScrollPane() {
        if (intervalScrollPane == null) {
            intervalScrollPane = new JScrollPane();
            intervalScrollPane.setBounds(new Rectangle(4, 47, 700, 410));
            // Creating the table here also builds the model, so the first call runs every database
            // lookup for the candidate figures.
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

    /**
     * This method initializes intervalTable
     *
     * @return javax.swing.JTable
     */
    private JTable getIntervalTable() {
        if (intervalTable == null) {
            intervalTable = new JTable(getIntervalTableModel());
            intervalTable.setRowHeight(20);
            intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            //隐藏第0列(行信息)
            intervalTable.getColumnModel().getColumn(0).setMaxWidth(0);
            intervalTable.getColumnModel().getColumn(0).setMinWidth(0);
            intervalTable.getColumnModel().getColumn(0).setPreferredWidth(0);
            //复选框列宽度
            intervalTable.getColumnModel().getColumn(1).setPreferredWidth(50);
            //设备ID列隐藏
            intervalTable.getColumnModel().getColumn(2).setMaxWidth(0);
            intervalTable.getColumnModel().getColumn(2).setMinWidth(0);
            intervalTable.getColumnModel().getColumn(2).setPreferredWidth(0);
            intervalTable.getColumnModel().getColumn(3).setPreferredWidth(300);
            intervalTable.getColumnModel().getColumn(4).setPreferredWidth(345);
            //表最后一列0/1标识隐藏
            intervalTable.getColumnModel().getColumn(5).setMaxWidth(0);
            intervalTable.getColumnModel().getColumn(5).setMinWidth(0);
            intervalTable.getColumnModel().getColumn(5).setPreferredWidth(0);
            intervalTable.setRowSelectionAllowed(true);
            intervalTable.setColumnSelectionAllowed(false);
            // Both renderers read column 5 of each row to shade locked rows. Column 1 gets the
            // checkbox renderer and columns 2 onward the text renderer; column 0 is hidden and
            // keeps the default.
            IntervalCellRender render = new IntervalCellRender(intervalScrollPane.getBackground());
            BooleanRenderer renderer = new BooleanRenderer(intervalScrollPane.getBackground());
            intervalTable.getColumnModel().getColumn(1).setCellRenderer(renderer);
            for (int i = 2; i < intervalTable.getColumnCount(); i++) {
                intervalTable.getColumnModel().getColumn(i).setCellRenderer(render);
            }
        }
        return intervalTable;
    }

    /**
     * This method initializes intervalTableModel
     *
     * @return javax.swing.table.DefaultTableModel
     */
    private DefaultTableModel getIntervalTableModel() {
        if (intervalTableModel == null) {
            Vector intervalTableVector_Row = new Vector();
            //存放图元keyValue与图元ID
            int figSize = 0;
            // Three parallel lists. figIDs, keyValues and tableIds at the same index describe the
            // same figure, because every accepted figure appends to all three together.
            ArrayList keyValues = new ArrayList();
            ArrayList figIDs = new ArrayList();
            ArrayList tableIds = new ArrayList();
            // With a selection, only the selected figures are scanned, and a selected FigBay is
            // opened to scan its member icons. Without a selection, every figure on the page is
            // scanned, and a FigBay in that list matches no branch.
            ArrayList sFigs = baseFrame.getDrawPanel().getManager().getSelectedFigs();
            if (sFigs.size() > 0) {
                for (int k = 0; k < sFigs.size(); k++) {
                    Fig figOnPage = (Fig) sFigs.get(k);
                    if (figOnPage instanceof FigBay) {
                        ArrayList figBay = ((FigBay) figOnPage).getBayFigs();
                        for (int k1 = 0; k1 < figBay.size(); k1++) {
                            Fig fig = (Fig) figBay.get(k1);
                            if (fig instanceof FigIcon) {
                                FigIcon figIcon = ((FigIcon) fig);
                                IconType iconType = figIcon.getIconType();
                                if (iconType.getTableNames().size() > 0) {
                                    // An icon with more than one table name and more than one key
                                    // uses the first table name equal to 407, 412 or 419 and the
                                    // key at the same index. For example, tables [A, 412] with
                                    // keys [k0, k1] give index 1, so k1 and 412 are recorded; with
                                    // no match the icon is skipped.
                                    if ((iconType.getTableNames().size() > 1 && figIcon.getKeysList().size() > 1)) {
                                        int tableIdIndex = judgeTableIdByKey(iconType.getTableNames());
                                        if (tableIdIndex != -1) {
                                            figIDs.add(figIcon.getId());
                                            keyValues.add(changeId(figIcon.getKeysList().get(tableIdIndex) + ""));
                                            tableIds.add(iconType.getTableNames().get(tableIdIndex).toString());
                                        }
                                    }
                                    else {
                                        if (isBay(figIcon.getId())) {
                                            figIDs.add(figIcon.getId());
                                            keyValues.add(changeId(getKeyValue(figIcon.getId())));
                                            tableIds.add(iconType.getTableNames().get(0).toString());
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else if (figOnPage instanceof FigIcon) {
                        FigIcon figIcon = (FigIcon) figOnPage;
                        IconType iconType = figIcon.getIconType();
                        if (iconType.getTableNames().size() > 0) {
                            if ((iconType.getTableNames().size() > 1 && figIcon.getKeysList().size() > 1)) {
                                int tableIdIndex = judgeTableIdByKey(iconType.getTableNames());
                                if (tableIdIndex != -1) {
                                    figIDs.add(figIcon.getId());
                                    keyValues.add(changeId(figIcon.getKeysList().get(tableIdIndex) + ""));
                                    tableIds.add(iconType.getTableNames().get(tableIdIndex).toString());
                                }
                            }
                            else {
                                if (isBay(figIcon.getId())) {
                                    figIDs.add(figIcon.getId());
                                    keyValues.add(changeId(getKeyValue(figIcon.getId())));
                                    tableIds.add(iconType.getTableNames().get(0).toString());
                                }
                            }
                        }
                    }
                    else if (figOnPage instanceof FigCircuitryEnd) {
                        FigCircuitryEnd figEnd = (FigCircuitryEnd) figOnPage;
                        // Circuit ends are listed only when their linked key derives to table 415;
                        // the numeric table ID itself is stored as the table name.
                        KeyID keyid = new KeyID(this.getKeyValue(figEnd.getId())).deriveID(null);
                        if (keyid.getTableID() == 415) {
                            figIDs.add(figEnd.getId());
                            keyValues.add(changeId(this.getKeyValue(figEnd.getId())));
                            tableIds.add(String.valueOf(keyid.getTableID()));
                        }
                    }
                    else if (figOnPage instanceof FigBusLine) {
                        FigBusLine figBusLine = (FigBusLine) figOnPage;
                        // Bus lines are listed only when their linked key derives to table 410,
                        // mirroring the circuit-end rule.
                        KeyID keyid = new KeyID(this.getKeyValue(figBusLine.getId())).deriveID(null);
                        if (keyid.getTableID() == 410) {
                            figIDs.add(figBusLine.getId());
                            keyValues.add(changeId(this.getKeyValue(figBusLine.getId())));
                            tableIds.add(String.valueOf(keyid.getTableID()));
                        }
                    }
                }

            }
            else {
                /**
                 * 选中图元为0时
                 */
                ArrayList figOnPage = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
                // Same icon, circuit-end and bus-line rules as the selected branch, applied to
                // every figure the layer manager returns.
                for (int k = 0; k < figOnPage.size(); k++) {
                    Fig fig = (Fig) figOnPage.get(k);
                    if (fig instanceof FigIcon) {
                        FigIcon figIcon = ((FigIcon) fig);
                        IconType iconType = figIcon.getIconType();
                        if (iconType.getTableNames().size() > 0) {
                            if ((iconType.getTableNames().size() > 1 && figIcon.getKeysList().size() > 1)) {
                                int tableIdIndex = judgeTableIdByKey(iconType.getTableNames());
                                if (tableIdIndex != -1) {
                                    figIDs.add(figIcon.getId());
                                    keyValues.add(changeId(figIcon.getKeysList().get(tableIdIndex) + ""));
                                    tableIds.add(iconType.getTableNames().get(tableIdIndex).toString());
                                }
                            }
                            else {
                                if (isBay(figIcon.getId())) {
                                    figIDs.add(figIcon.getId());
                                    keyValues.add(changeId(getKeyValue(figIcon.getId())));
                                    tableIds.add(iconType.getTableNames().get(0).toString());
                                }
                            }
                        }
                    }
                    else if (fig instanceof FigCircuitryEnd) {
                        FigCircuitryEnd figEnd = (FigCircuitryEnd) fig;
                        KeyID keyid = new KeyID(this.getKeyValue(figEnd.getId())).deriveID(null);
                        if (keyid.getTableID() == 415) {
                            figIDs.add(figEnd.getId());
                            keyValues.add(changeId(this.getKeyValue(figEnd.getId())));
                            tableIds.add(String.valueOf(keyid.getTableID()));
                        }
                    }
                    else if (fig instanceof FigBusLine) {
                        FigBusLine figBusLine = (FigBusLine) fig;
                        KeyID keyid = new KeyID(this.getKeyValue(figBusLine.getId())).deriveID(null);
                        if (keyid.getTableID() == 410) {
                            figIDs.add(figBusLine.getId());
                            keyValues.add(changeId(this.getKeyValue(figBusLine.getId())));
                            tableIds.add(String.valueOf(keyid.getTableID()));
                        }
                    }
                }
            }
            baseFrame.getPictureName();
            figSize = keyValues.size();
            for (int i = 0; i < figSize; i++) {
                // Both values must parse as long. changeId output that is not numeric throws
                // NumberFormatException out of this builder, and the constructor does not catch
                // it.
                long key = Long.parseLong(keyValues.get(i).toString());
                long figId = Long.parseLong(figIDs.get(i).toString());
                String cTableId = (String) tableIds.get(i);
                String equipCode = SQLAction_jk.queryCodeByKeyValue(key + "");
                String description = SQLAction_jk.queryDescrByKeyValue(key + "");
                // Devices whose code or description query returns an empty string get no row; the
                // key is only printed.
                if (equipCode.equals("") || description.equals("")) {
                    System.out.println("表名或者描述为空，key===" + key);
                    continue;
                }
                Vector offTableData = new Vector();
                String sign = "0";
                // The equipment code becomes the file-name stem: every "/" is removed, then only
                // the first "." is dropped. For example, "A/B.C.D" becomes "AB.C.D" and then "AB"
                // + "C.D" = "ABC.D".
                String equiname = equipCode.replaceAll("/", "");
                int dotIndex = equiname.indexOf('.');
                if (dotIndex != -1) {
                    equiname = equiname.substring(0, dotIndex) + equiname.substring(dotIndex + 1);
                }
                //当前条目对应的图名称
                String tableMessage =
                        SystemConfig.getLocalRegion() + "." + equiname
                                + FileType.INTERVAL_PIC_TYPE.toString();
                // Sign "1" marks a row that cannot be chosen: in create mode its diagram already
                // exists, in edit mode it does not exist yet. Column 5 carries the flag to the
                // renderers, isCellEditable and helpActionProformed.
                if (mode == CREATE_MODE) {
                    //已存在的图标记为1
                    if (allPictrue.contains(tableMessage)) {
                        sign = "1";
                    }
                }
                else if (mode == EDIT_MODE) {
                    if (!allPictrue.contains(tableMessage)) {
                        sign = "1";
                    }
                    else {
                        sign = "0";
                    }
                }
                //图元ID 设备主键 表名称
                TableBean tb = new TableBean();
                tb.id = figId;
                tb.key = key;
                tb.table = cTableId;
                tb.picture = tableMessage;
                tb.sign = sign;
                // Column 0 holds the TableBean, which the worker reads back for figure id, key and
                // table. Column 1 holds the checkbox state, which always starts unchecked.
                offTableData.add(tb);
                offTableData.add(new Boolean(false));
                offTableData.add(equiname);
                offTableData.add(description);
                offTableData.add(tableMessage);
                offTableData.add(sign);
                // Vector.contains compares whole rows element by element with equals. A row is
                // dropped when an earlier row has an equal TableBean (same table, picture, sign
                // and selected flag) and equal remaining cells; figure id and key take no part in
                // the comparison.
                if (!intervalTableVector_Row.contains(offTableData)) {
                    intervalTableVector_Row.add(offTableData);
                }
            }
            // Six headers for the six cells of each row; getIntervalTable hides columns 0, 2 and
            // 5.
            Vector intervalTableVector_Column = new Vector();
            intervalTableVector_Column.add(" ");
            intervalTableVector_Column.add(" ");
            intervalTableVector_Column.add("设备ID");
            intervalTableVector_Column.add("设备描述");
            intervalTableVector_Column.add("间隔图名称");
            intervalTableVector_Column.add("标注");
            // The inner model subclass makes column classes follow row 0's values and ties
            // editability to the sign flag.
            intervalTableModel = new IntervalTableModel();
            intervalTableModel.setDataVector(intervalTableVector_Row, intervalTableVector_Column);
        }
        return intervalTableModel;
    }

    /**
     * @param keyIDString
     */
    private String changeId(String keyIDString) {
        // Normalizes the key through KeyID.deriveID(null). When SQLAction_jk.IS_WITH_BAY_ID is
        // set, the bay id SQLAction_jk returns for the derived key is used; otherwise the input
        // string is returned unchanged.
        KeyID keyid = new KeyID(keyIDString).deriveID(null);
        return SQLAction_jk.IS_WITH_BAY_ID ? SQLAction_jk.getBayId(keyid.getKeyID()) : keyIDString;
    }

    /**
     * Returns the index of the first table name whose text is "407", "412" or "419", or -1 when
     * none matches. The index is applied to both the table list and the figure's key list, so the
     * two must be ordered alike.
     */
    private int judgeTableIdByKey(ArrayList tableNames) {
        for (int i = 0; i < tableNames.size(); i++) {
            if (tableNames.get(i).toString().equals("407") || tableNames.get(i).toString().equals("412")
                    || tableNames.get(i).toString().equals("419")) {
                return i;
            }
        }
        return -1;
    }

    /**
     * @param id
     * @return
     */
    private boolean isBay(long id) {
        // Accepts the same three table IDs as judgeTableIdByKey, but takes the table ID from the
        // figure's resolved database link instead of from the icon type.
        String keyValue = getKeyValue(id);
        KeyID keyid = new KeyID(keyValue).deriveID(null);
        if (keyid.getTableID() == 407 || keyid.getTableID() == 412 || keyid.getTableID() == 419) {
            return true;
        }
        return false;
    }

    /**
     * 窗体标题;
     */
    public String getTitle() {
        // Any mode other than EDIT_MODE gets the create title.
        String title = "自动生成间隔图";
        if (mode == EDIT_MODE)
            title = "修改间隔图";
        return title;
    }

    public String getTitlePanelTitle() {
        return "批量或者单独生成厂站间隔图";
    }

    public String getTitlePanelContent() {
        return "请在需生成的间隔图上打勾";
    }

    // Return the Help button label
    public String getHelpButtonText() {
        // The help button serves as select-all; helpActionProformed implements it.
        return "全选";
    }

    /**
     * Incremented by the worker for each checked row it processes; confirmActionProformed tests
     * its parity after starting the worker.
     */
    int j = 0;

    //在确定按钮中，调用多线程方法
    public void confirmActionProformed(java.awt.event.ActionEvent event) {
        super.confirmActionProformed(event);
        this.currentEqui = null;
        // All generation runs on this thread so that confirm returns at once. Swing work on the
        // hidden frame goes through invokeAndWait in openIntervalTemplet, and reopening the user's
        // picture goes through invokeLater.
        Thread genThread = new Thread(new Runnable() {
            public void run() {
                // Stays true for the whole batch and is set back to false after the loop.
                TopologyMethod.sampleSave = true;
                new FileInfo(AutoGenIntervalDefines_jk.getcbIntervalTempletPath());
                // Each row has its own try, so an exception in one diagram is printed and the loop
                // moves on to the next row.
                for (int i = 0; i < intervalTableModel.getRowCount(); i++) {
                    try {
                        TableBean bean = (TableBean) intervalTableModel.getValueAt(i, 0);
                        // Only checked rows are generated. Locked rows cannot be checked through
                        // the table, and select-all also leaves them unchecked.
                        if (((Boolean) intervalTableModel.getValueAt(i, 1)).booleanValue()) {
                            j++;
                            String destFileName =
                                    intervalTableModel.getValueAt(i, 4).toString();
                            FileInfo destFile = new FileInfo(destFileName);
                            //打开目标间隔图
                            openIntervalTemplet(destFile);
                            IntervalManager manager = new IntervalManager();
                            // Flat "a" is opened before the drawing steps below. Flat "b" is
                            // opened before the protection drawing, and setCurrentFlat switches
                            // back to "a" afterwards.
                            manager.OpenFlat(SyriLia.newBaseFrame, "a");
                            // These IntervalConfig statics are set before any IntervalConfig
                            // drawing call for this row.
                            IntervalConfig.isPage = true;
                            IntervalConfig.fileName =
                                    intervalTableModel.getValueAt(i, 4).toString();
                            DrawPanel dg =
                                    SyriLia.newBaseFrame.getDrawPanel();
                            // deleteFlat drops every flat whose name contains "b". delefig resets
                            // the area borders to fixed positions, records the interval border's
                            // original top and flags unkept figures as deleted. Both must run
                            // before any border lookup below.
                            deleteFlat();
                            delefig();
                            try {
                                // Each drawing step has its own try, so a failure in one area is
                                // printed and the remaining areas are still drawn and the file is
                                // still saved.
                                IntervalConfig.drawTitle(
                                    dg,
                                    bean.key + "");
                            }catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            try {
                                //需要压板时绘制压板
                                if (IntervalConfig.isDrawYB)
                                    IntervalConfig.drawYB(
                                        getYBRect(dg),
                                        dg,
                                        bean.key + "");
                            }catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            try {
                                //需要通信状态时绘制通信状态
                                if (
                                        IntervalConfig.isDrawTXZT)
                                    IntervalConfig.drawTXZT(
                                        getTXZTRect(dg),
                                        dg,
                                        bean.key + "");
                            }catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            //在move图元之前获得间隔图边界
                            ArrayList tempFigs = dg.getManager().getAllFigs();
                            // The last figure marked "间隔图边界" wins if the template holds several.
                            for (int p = 0; p < tempFigs.size(); p++) {
                                Fig fig = (Fig) tempFigs.get(p);
                                if (fig.getFigsRelationship() != null) {
                                    Object attrObj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                                    if (attrObj != null && attrObj.toString().equals("间隔图边界")) {
                                        picBorderFig = (FigRectangle) fig;
                                    }
                                }
                            }
                            // With communication status drawn, the interval border's top moves to
                            // 10 below the status area's bottom. txztBorderFig was set by
                            // getTXZTRect when drawTXZT's arguments were evaluated.
                            if (
                                    IntervalConfig.isDrawTXZT) {
                                picBorderFig.setLeftTopY(txztBorderFig.getRightLowY() + 10);
                                picBorderFig.adjust();
                            }
                            // v2 is how far the border's top moved from the template's original
                            // top. For example, an original top of 400 and a new top of 460 give
                            // v2 = 60, and every figure in txfigs moves down 60 so it keeps its
                            // place relative to the border.
                            float v2 = picBorderFig.getLeftTopY() - rectanglejgtY;
                            for (int k = 0; k < txfigs.size(); k++) {
                                Fig f = (Fig) txfigs.get(k);
                                f.move(0, v2);
                                // Each moved figure's observers are notified with "move" before
                                // the figure is adjusted.
                                if (f.getInformer() != null) {
                                    f.getInformer().notifyObservers("move");
                                }
                                f.adjust();
                            }
                            // When measurements are not redrawn, the template's measurement
                            // figures stay, because delefig kept them in txfigs. Bay-based or
                            // equipment-based drawing is chosen by the same IS_WITH_BAY_ID flag
                            // that changeId uses.
                            if (IntervalConfig.isReDrawMeasure) {
                                try {
                                    if (SQLAction_jk.IS_WITH_BAY_ID) {
                                        IntervalConfig.drawEquipForBay(
                                            getEquipRect(dg),
                                            dg,
                                            bean.table,
                                            bean.key + "",
                                            bean.id + "");
                                    }else {
                                        IntervalConfig.drawEquip(
                                            getEquipRect(dg),
                                            dg,
                                            bean.table,
                                            bean.key + "",
                                            bean.id + "");
                                    }
                                }catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                            // getYFJDRect places the remote/local area 10 below the measurement
                            // border, which getEquipRect first places below the status or plate
                            // area.
                            try {
                                //远方就地
                                if (IntervalConfig.isDrawYFJD)
                                    drawYFJD(
                                        getYFJDRect(dg),
                                        dg,
                                        bean.key + "");
                            }catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            try {
                                // Protection is drawn after flat "b" is opened. Region "JB" passes
                                // 3 as the last argument; other regions pass 2 with
                                // isCB_BUS_Circuitry set to true around that call.
                                manager.OpenFlat(SyriLia.newBaseFrame, "b");
                                if ("JB".equals(SystemConfig.getLocalRegion())) {
                                    //保护边界
                                    IntervalConfig.drawPropnt(
                                        getPropntRect(dg),
                                        dg,
                                        bean.key + "",
                                        3);
                                }else {
                                    //保护边界
                                    IntervalConfig.isCB_BUS_Circuitry = true;
                                    IntervalConfig.drawPropnt(
                                        getPropntRect(dg),
                                        dg,
                                        bean.key + "",
                                        2);
                                    IntervalConfig.isCB_BUS_Circuitry = false;
                                }
                            }catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            manager.setCurrentFlat(SyriLia.newBaseFrame, "a");
                            // Without a remote/local border the interval border is passed twice.
                            // propntBorderFig must have been set by getPropntRect above, and
                            // adjustbordes brings all bottoms to the lowest one.
                            adjustbordes(yfjdBorderFig != null ? yfjdBorderFig : picBorderFig, picBorderFig, propntBorderFig);
                            // The panel height is at least 945; otherwise it is 10 below the
                            // protection border. For example, a bottom of 800 gives 810, which is
                            // raised to 945, and a bottom of 1200 gives 1210.
                            float y = propntBorderFig.getRightLowY() + 10;
                            if (y < 945) {
                                dg.getFileProperty().setDrawPanelHeight(945);
                            }else {
                                dg.getFileProperty().setDrawPanelHeight(propntBorderFig.getRightLowY() + 10);
                            }
                            // The preferred size follows the file property so that the saved page
                            // matches the new height.
                            dg.setPreferredSize(new Dimension(
                                    (int) dg.getFileProperty().getDrawPanelWidth(),
                                    (int) dg.getFileProperty().getDrawPanelHeight()));
                            try {

                                // Saved under the row's column 4 name, tagged with the local host
                                // name. The boolean result is only printed, and an unknown host
                                // skips the save.
                                String intervalTableName =
                                        intervalTableModel.getValueAt(i, 4).toString();
                                FileInfo fi = new FileInfo(intervalTableName);
                                boolean isSler =
                                        SaveOpenMethod.save(dg, fi, InetAddress.getLocalHost()
                                                .getHostName());
                                System.out.println("保存文件返回结果 ：" + isSler + fi.getFileName());
                            }catch (UnknownHostException e) {
                                e.printStackTrace();
                            }
                            // After each row the user's picture in baseFrame is closed and
                            // reopened on the Swing thread. Its name, type, graphics configuration
                            // and dis/bay setting are read before closing so the same picture
                            // comes back.
                            SwingUtilities.invokeLater(new Runnable() {
                                public void run() {
                                    FileInfo fileInfo =
                                            new FileInfo(baseFrame.getPictureName());
                                    String fileType = baseFrame.getFileType();
                                    GraphicsConfiguration gConfiguration = baseFrame.getGraphicsConfiguration();
                                    String disOrBay = baseFrame.getDisOrBay();
                                    baseFrame.closeCurrentPicture();
                                    baseFrame.openPerform(
                                        fileInfo,
                                        fileType,
                                        gConfiguration,
                                        disOrBay);
                                    System.out.println(fileInfo + " " + fileType);
                                }
                            });
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // After all rows the hidden frame is closed, removed from SyriLia's frame list
                // with the window count decremented, disposed and set to null, so the next confirm
                // makes a new one in openIntervalTemplet.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        if (SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel() != null) {
                            SyriLia.newBaseFrame.closeCurrentPicture();
                            SyriLia.numberWindows--;
                            // 从窗体栈中移除此窗体
                            SyriLia.baseFrameVector.remove(SyriLia.newBaseFrame);
                            SyriLia.newBaseFrame.dispose();
                            SyriLia.newBaseFrame = null;

                        }
                    }
                });
                // Reset on the worker before the completion message is queued on the Swing thread.
                TopologyMethod.sampleSave = false;
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        JOptionPane.showMessageDialog(null,"间隔图生成完毕...");
                    }
                });
            }
        });
        // The worker is started from the Swing event thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                genThread.start();
            }
        });
        // When j is even at this point, including zero, the calling thread pauses 500 ms before
        // returning.
        if (j % 2 == 0) {
            try {
                java.lang.Thread.sleep(500);
            }catch (InterruptedException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Sets the bottoms of all three rectangles to the largest of their bottoms and adjusts each
     * one. For example, bottoms 500, 450 and 620 all become 620, and 700, 450 and 620 all become
     * 700. Passing the same rectangle twice gives the same result.
     */
    private void adjustbordes(
            FigRectangle yfjdBordersFig,
            FigRectangle picBordersFig,
            FigRectangle propntBordersFig) {
        //三个边界的下沿统一到最低的那个
        if (yfjdBordersFig.getRightLowY() >= picBordersFig.getRightLowY()) {
            if (propntBordersFig.getRightLowY() >= yfjdBordersFig.getRightLowY()) {
                yfjdBordersFig.setRightLowY(propntBordersFig.getRightLowY());
                picBordersFig.setRightLowY(propntBordersFig.getRightLowY());
                yfjdBordersFig.adjust();
                picBordersFig.adjust();
                propntBordersFig.adjust();

            }else {
                propntBordersFig.setRightLowY(yfjdBordersFig.getRightLowY());
                picBordersFig.setRightLowY(yfjdBordersFig.getRightLowY());
                yfjdBordersFig.adjust();
                picBordersFig.adjust();
                propntBordersFig.adjust();
            }
        }else {
            if (propntBordersFig.getRightLowY() >= picBordersFig.getRightLowY()) {
                yfjdBordersFig.setRightLowY(propntBordersFig.getRightLowY());
                picBordersFig.setRightLowY(propntBordersFig.getRightLowY());
                yfjdBordersFig.adjust();
                picBordersFig.adjust();
                propntBordersFig.adjust();
            }else {
                propntBordersFig.setRightLowY(picBordersFig.getRightLowY());
                yfjdBordersFig.setRightLowY(picBordersFig.getRightLowY());
                yfjdBordersFig.adjust();
                picBordersFig.adjust();
                propntBordersFig.adjust();
            }
        }
    }

    /**
     * @param figsOnPage
     * @return
     */
    private List getEquipType(ArrayList figsOnPage) {
        ArrayList figTypes = new ArrayList();
        // 数组存放类型
        if (figsOnPage != null) {
            for (int i = 0; i < figsOnPage.size(); i++) {
                Fig fig = (Fig) figsOnPage.get(i);
                KeyID keyid = new KeyID(this.getKeyValue(fig.getId())).deriveID(null);
                if (keyid.getTableID() == 415) {
                    figTypes.add(new Integer(415));
                }else if (keyid.getTableID() == 412) {
                    figTypes.add(new Integer(412));
                }else if (keyid.getTableID() == 417)
                {
                    figTypes.add(new Integer(412));
                }else if (keyid.getTableID() == 419)
                {
                    figTypes.add(new Integer(412));
                }else if (keyid.getTableID() == 419)
                {
                    figTypes.add(new Integer(412));
                }else if (keyid.getTableID() == 410)
                {
                    figTypes.add(new Integer(410));
                }
            }
        }
        return figTypes;
    }

    private synchronized void timeDelay() {
        Timer t = null;
        t = new Timer(500, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            }
        });
        t.start();
    }

    /**
     * Draws one remote/local icon and a wrapped label for each relay signal of the device, stacked
     * 130 apart inside the rectangle. The rectangle's bottom is then set to 140 below the larger
     * of the last row's top and the old bottom. A null rectangle draws nothing.
     */
    private void drawYFJD(FigRectangle YFJDRect, DrawPanel drawPanel, String key) {
        if (null == YFJDRect)
            return;
        // The area starts 10 below the measurement border, so equipBorderFig must be set first;
        // the getEquipRect call inside getYFJDRect does that.
        YFJDRect.setLeftTopY(this.equipBorderFig.getRightLowY() + 10);
        YFJDRect.adjust();
        Vector allrelay = new Vector();
        allrelay = SQLAction_jk.queryYFJDRelaysigByDevId(key);
        /**
        * 设置远方就地图元绘制的坐标和长宽
        */
        float Rectx = YFJDRect.getX();
        float recty = YFJDRect.getY();
        float rectleftx = YFJDRect.getLeftTopX();
        float rectlefty = YFJDRect.getLeftTopY();
        float rightlowy = YFJDRect.getRightLowY();
        float rectw = YFJDRect.getW();
        float rectH = YFJDRect.getH();
        float tfx = rectleftx + 10;
        float y = recty;
        float textx = rectleftx + 40 + 15;
        // Rows start 10 below the rectangle's Y. Icons sit 20 in from its left edge, and labels
        // start at its horizontal middle.
        float tx = recty + 10;
        float x = rectleftx + 20;
        float xx = rectleftx + rectw / 2;
        for (int i = 0; i < allrelay.size(); i++) {
            // 每个信号占130的高度
            y = tx + i * 130;
            String textContent = "";
            String arrowPath = AutoGenIntervalDefines_jk.getYFJDIconPath();
            FileInfo f = new FileInfo(arrowPath);
            FigIcon arrowFig = PicRobotMethod.create_FigIcon(drawPanel, f, x, y);
            // The icon's record name is the signal's id derived with "value".
            arrowFig.setRecordname(new KeyID(((Relaysig) allrelay.get(i)).getId()).deriveID("value").getKeyID());
            String fileype = null;
            if (null != f)
                fileype = GConvertFromStr.convertIconTypeFileName(f.getFileName());
            arrowFig.setIconType(IconTypeParser.getIconType("." + fileype));
            String str = ((Relaysig) allrelay.get(i)).getName();
            FontMetrics fm =
                    drawPanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getYFJDFontName(), Font.BOLD,
                        AutoGenIntervalDefines_jk.getYFJDFontSize()));
            // The number of lines is the label's pixel width divided by the configured width,
            // rounded up. For example, 250 pixels over a width of 100 gives 3 lines, and an empty
            // label gives none.
            double dd = AutoGenIntervalDefines_jk.getYFJDWidth();
            double kk = fm.stringWidth(str);
            double dbv = kk / dd;
            int nst = (int) Math.ceil(dbv);
            String[] showText = new String[nst];
            // 按显示宽度把名称拆成多行
            for (int j = 0; j < showText.length; j++) {
                String tempStr = "";
                // Greedy filling can use up the text before all planned lines are filled. The
                // array is then cut to the lines already produced, which also ends the loop.
                if (str.length() == 0) {
                    String[] tempstrs = showText;
                    showText = new String[j];
                    for (int jj = 0; jj < showText.length; jj++) {
                        showText[jj] = tempstrs[jj];
                    }
                }else {
                    // Each line takes characters one at a time until its width reaches the
                    // configured width or the text runs out. A line can therefore end one
                    // character past the limit.
                    tempStr = str.substring(0, 1);
                    str = str.substring(1, str.length());
                    int tempWidth = fm.stringWidth(tempStr);
                    while ((tempWidth < AutoGenIntervalDefines_jk.getYFJDWidth()) && (str.length() != 0)) {
                        tempStr = tempStr + str.substring(0, 1);
                        str = str.substring(1, str.length());
                        tempWidth = fm.stringWidth(tempStr);
                    }
                    showText[j] = tempStr;
                }
            }
            // The first line's top is one font height above the icon's vertical middle; each
            // further line is one font height lower.
            float fontTextBoxY = y + (arrowFig.getH() / 2) - fm.getHeight();
            // Labels of one to four lines get text boxes; a label needing more lines gets no text.
            if (showText.length == 1)
                PicRobotMethod.create_Textbox(
                    drawPanel,
                    xx,
                    fontTextBoxY,
                    showText[0],
                    AutoGenIntervalDefines_jk.getYFJDFontName(),
                    AutoGenIntervalDefines_jk.getYFJDFontSize(),
                    AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
                    AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
                    AutoGenIntervalDefines_jk.getYFJDIsVertical(),
                    AutoGenIntervalDefines_jk.getYFJDFontColor());
            if (showText.length == 2) {
                PicRobotMethod.create_Textbox(
                    drawPanel,
                    xx,
                    fontTextBoxY,
                    showText[0],
                    AutoGenIntervalDefines_jk.getYFJDFontName(),
                    AutoGenIntervalDefines_jk.getYFJDFontSize(),
                    AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
                    AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
                    AutoGenIntervalDefines_jk.getYFJDIsVertical(),
                    AutoGenIntervalDefines_jk.getYFJDFontColor());
                PicRobotMethod.create_Textbox(
                    drawPanel,
                    xx,
                    fontTextBoxY + fm.getHeight(),
                    showText[1],
                    AutoGenIntervalDefines_jk.getYFJDFontName(),
                    AutoGenIntervalDefines_jk.getYFJDFontSize(),
                    AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
                    AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
                    AutoGenIntervalDefines_jk.getYFJDIsVertical(),
                    AutoGenIntervalDefines_jk.getYFJDFontColor());
            }
            if (showText.length == 3) {
                PicRobotMethod.create_Textbox(
                    drawPanel,
                    xx,
                    fontTextBoxY,
                    showText[0],
                    AutoGenIntervalDefines_jk.getYFJDFontName(),
                    AutoGenIntervalDefines_jk.getYFJDFontSize(),
                    AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
                    AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
                    AutoGenIntervalDefines_jk.getYFJDIsVertical(),
                    AutoGenIntervalDefines_jk.getYFJDFontColor());
                PicRobotMethod.create_Textbox(
                    drawPanel,
                    xx,
                    fontTextBoxY + fm.getHeight(),
                    showText[1],
                    AutoGenIntervalDefines_jk.getYFJDFontName(),
                    AutoGenIntervalDefines_jk.getYFJDFontSize(),
                    AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
                    AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
                    AutoGenIntervalDefines_jk.getYFJDIsVertical(),
                    AutoGenIntervalDefines_jk.getYFJDFontColor());
                PicRobotMethod.create_Textbox(
                    drawPanel,
                    xx,
                    fontTextBoxY + fm.getHeight() * 2,
                    showText[2],
                    AutoGenIntervalDefines_jk.getYFJDFontName(),
                    AutoGenIntervalDefines_jk.getYFJDFontSize(),
                    AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
                    AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
                    AutoGenIntervalDefines_jk.getYFJDIsVertical(),
                    AutoGenIntervalDefines_jk.getYFJDFontColor());
            }
            if (showText.length == 4) {
                PicRobotMethod.create_Textbox(
                    drawPanel,
                    xx,
                    fontTextBoxY,
                    showText[0],
                    AutoGenIntervalDefines_jk.getYFJDFontName(),
                    AutoGenIntervalDefines_jk.getYFJDFontSize(),
                    AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
                    AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
                    AutoGenIntervalDefines_jk.getYFJDIsVertical(),
                    AutoGenIntervalDefines_jk.getYFJDFontColor());
                PicRobotMethod.create_Textbox(
                    drawPanel,
                    xx,
                    fontTextBoxY + fm.getHeight(),
                    showText[1],
                    AutoGenIntervalDefines_jk.getYFJDFontName(),
                    AutoGenIntervalDefines_jk.getYFJDFontSize(),
                    AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
                    AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
                    AutoGenIntervalDefines_jk.getYFJDIsVertical(),
                    AutoGenIntervalDefines_jk.getYFJDFontColor());
                PicRobotMethod.create_Textbox(
                    drawPanel,
                    xx,
                    fontTextBoxY + fm.getHeight() * 2,
                    showText[2],
                    AutoGenIntervalDefines_jk.getYFJDFontName(),
                    AutoGenIntervalDefines_jk.getYFJDFontSize(),
                    AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
                    AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
                    AutoGenIntervalDefines_jk.getYFJDIsVertical(),
                    AutoGenIntervalDefines_jk.getYFJDFontColor());
                PicRobotMethod.create_Textbox(
                    drawPanel,
                    xx,
                    fontTextBoxY + fm.getHeight() * 3,
                    showText[3],
                    AutoGenIntervalDefines_jk.getYFJDFontName(),
                    AutoGenIntervalDefines_jk.getYFJDFontSize(),
                    AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
                    AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
                    AutoGenIntervalDefines_jk.getYFJDIsVertical(),
                    AutoGenIntervalDefines_jk.getYFJDFontColor());
            }
        }
        // Without this step the rectangle would keep its old bottom. Taking the larger value means
        // it only grows, and the 140 margin covers the last row's icon and label.
        float dborX = y;
        if (YFJDRect.getRightLowY() > dborX)
            dborX = YFJDRect.getRightLowY();
        YFJDRect.setRightLowY(dborX + 140);
        YFJDRect.adjust();
        YFJDRect.redraw();
    }

    /**
     * @param fileInfo
     */
    public static void openIntervalTemplet(FileInfo fileInfo) {
        //在后台窗体中打开给定的间隔图
        if (SyriLia.newBaseFrame == null) {
            // The hidden frame is created once on the Swing thread and reused for every row until
            // the worker disposes it after the batch.
            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        SyriLia.newBaseFrame = new BaseFrame(null);
                    }
                });
            }catch (Exception e) {
                e.printStackTrace();
            }
            // Marks the background frame as an interval-template frame before it is shown.
            SyriLia.newBaseFrame.setIntervalTemplet(true);
            //先居中，再移出屏幕
            Dimension screenSize = StartApplication.getCurrentScreenSize();
            Dimension baseFrameSize = SyriLia.newBaseFrame.getSize();
            if (baseFrameSize.height > screenSize.height) {
                baseFrameSize.height = screenSize.height;
            }
            if (baseFrameSize.width > screenSize.width) {
                baseFrameSize.width = screenSize.width;
            }
            // Centering uses the size clamped to the screen, but the next call moves the frame to
            // (-10000, -1000), so it is shown off screen while it works.
            SyriLia.newBaseFrame.setLocation(
                (screenSize.width - baseFrameSize.width) / 2,
                (screenSize.height - baseFrameSize.height) / 2);
            SyriLia.newBaseFrame.setLocation(-10000, -1000);
            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        SyriLia.newBaseFrame.show();
                    }
                });
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Any picture still open in the hidden frame from the previous row is closed before the
        // next one is opened.
        if (SyriLia.newBaseFrame.getDrawPanel() != null) {
            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        SyriLia.newBaseFrame.closeCurrentPicture();
                    }
                });
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // Opens the file with its subset name as file type and "dis" as display mode.
            // invokeAndWait blocks the worker until opening finishes, so the steps after it work
            // on the new drawing panel.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    SyriLia.newBaseFrame.openPerform(
                        fileInfo,
                        fileInfo.getSubSetName(),
                        SyriLia.newBaseFrame.getGraphicsConfiguration(),
                        "dis");
                }
            });
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void cancelActionProformed(java.awt.event.ActionEvent event) {
        super.cancelActionProformed(event);
    }
    /**
     * Select-all: checks every row whose sign is "0", leaves locked rows unchecked, and repaints
     * the table.
     */
    public void helpActionProformed(java.awt.event.ActionEvent event) {
        for (int i = 0; i < getIntervalTableModel().getRowCount(); i++) {
            if (getIntervalTableModel().getValueAt(
                i,
                5).toString()
                    .equals("0")) {
                getIntervalTableModel().setValueAt(
                    new Boolean(true),
                    i,
                    1);
            }
        }
        getIntervalTable().repaint();
    }
    private Fig getRealFig(long id) {
        Fig tempfig = null;
        ArrayList figList = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
        for (int i = 0; i < figList.size(); i++) {
            Fig fig = (Fig) figList.get(i);
            if (fig.getId() == id) {
                tempfig = fig;
                break;
            }
        }
        return tempfig;
    }
    /**
     * Resolves a figure id to a key string built from the first record link's table ID and record
     * ID and its first field link. With no linkage, no record links or no field links, the figure
     * id itself is returned as text, which KeyID then derives as it stands.
     */
    public String getKeyValue(long figid) {
        String keyvalue = figid + "";
        DBlinkage dbLinkage = this.baseFrame.getDrawPanel().getManager().getLayManager().getDBLinkage(figid);
        if (dbLinkage != null) {
            Vector dbRecordLinkageList = dbLinkage.getDBRecordlinkageList();
            if (dbRecordLinkageList.size() > 0) {
                DBRecordlinkage dbRecordLinkage = (DBRecordlinkage) dbRecordLinkageList.get(0);
                for (Iterator it = dbRecordLinkage.getDbFieldLinkage().iterator(); it.hasNext();) {
                    DBfieldlinkage dbFieldLinkage = (DBfieldlinkage) it.next();
                    keyvalue = new KeyID(
                            dbRecordLinkage.getTableID(),
                            dbFieldLinkage.getFieldID(),
                            dbRecordLinkage.getRecordID()).getKeyID();
                    break;
                }
            }
        }
        return keyvalue;
    }
    /**
     * Scans every figure and keeps the last one whose template attribute is "压板边界". When none is
     * found, ybBorderFig keeps whatever an earlier call stored.
     */
    private FigRectangle getYBRect(DrawPanel dg) {
        ArrayList figs = dg.getManager().getAllFigs();
        for (int i = 0; i < figs.size(); i++) {
            Fig fig = (Fig) figs.get(i);
            if (fig.getFigsRelationship() != null) {
                Object attrObj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (attrObj != null) {
                    if (attrObj.toString().equals("压板边界")) {
                        ybBorderFig = (FigRectangle) fig;
                    }
                }
            }
        }
        return ybBorderFig;
    }
    /**
     * Finds the figure marked "通信状态" the same way, keeping the previous value when none is found.
     */
    private FigRectangle getTXZTRect(DrawPanel dg) {
        ArrayList figs = dg.getManager().getAllFigs();
        for (int i = 0; i < figs.size(); i++) {
            Fig fig = (Fig) figs.get(i);
            if (fig.getFigsRelationship() != null) {
                Object attrObj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (attrObj != null) {
                    if (attrObj.toString().equals("通信状态")) {
                        txztBorderFig = (FigRectangle) fig;
                    }
                }
            }
        }
        //需要画压板时，通信状态放在压板边界下方
        if (txztBorderFig != null && IntervalConfig.isDrawYB) {
            // getYBRect also refreshes ybBorderFig, so the status area is placed 10 below the
            // plate border's current bottom.
            txztBorderFig.setLeftTopY(getYBRect(dg).getRightLowY() + 10);
            txztBorderFig.adjust();
        }
        return txztBorderFig;
    }
    private FigRectangle getYFJDRect(DrawPanel dg) {
        ArrayList figs = dg.getManager().getAllFigs();
        for (int i = 0; i < figs.size(); i++) {
            Fig fig = (Fig) figs.get(i);
            if (fig.getFigsRelationship() != null) {
                Object attrObj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (attrObj != null) {
                    if (attrObj.toString().equals("远方就地")) {
                        yfjdBorderFig = (FigRectangle) fig;
                    }
                }
            }
        }
        // The remote/local area is placed 10 below the measurement border, which getEquipRect
        // itself first re-places below the status or plate area.
        if (yfjdBorderFig != null) {
            yfjdBorderFig.setLeftTopY(getEquipRect(dg).getRightLowY() + 10);
            yfjdBorderFig.adjust();
        }
        return yfjdBorderFig;
    }
    private FigRectangle getEquipRect(DrawPanel dg) {
        ArrayList figs = dg.getManager().getAllFigs();
        for (int i = 0; i < figs.size(); i++) {
            Fig fig = (Fig) figs.get(i);
            if (fig.getFigsRelationship() != null) {
                Object attrObj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (attrObj != null) {
                    String attr = (String) attrObj;
                    if (attr.equals("量测边界")) {
                        equipBorderFig = (FigRectangle) fig;
                    }
                }
            }
        }
        //修改equipBorderFig的位置
        if (equipBorderFig != null) {
            // Status takes precedence. With status drawn, the measurement area follows the status
            // area, which in turn follows the plates when they are drawn. With only plates it
            // follows the plates; otherwise it keeps the position delefig gave it.
            if (IntervalConfig.isDrawTXZT) {
                equipBorderFig.setLeftTopY(getTXZTRect(dg).getRightLowY() + 10);
                equipBorderFig.adjust();
            }else if (IntervalConfig.isDrawYB) {
                equipBorderFig.setLeftTopY(getYBRect(dg).getRightLowY() + 10);
                equipBorderFig.adjust();
            }
        }
        return equipBorderFig;
    }
    /**
     * Only looks up the "保护边界" rectangle. Its bottom comes from delefig and from adjustbordes, not
     * from this lookup.
     */
    private FigRectangle getPropntRect(DrawPanel dg) {
        ArrayList figs = dg.getManager().getAllFigs();
        for (int i = 0; i < figs.size(); i++) {
            Fig fig = (Fig) figs.get(i);
            if (fig.getFigsRelationship() != null) {
                Object attrObj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (attrObj != null) {
                    if (attrObj.toString().equals("保护边界")) {
                        propntBorderFig = (FigRectangle) fig;
                    }
                }
            }
        }
        return propntBorderFig;
    }
    /**
     * Creates a modal UIPlainDialog in create mode and shows it.
     * @param frame 所属窗体
     */
    public static void showCreateDialog(BaseFrame frame) {
        UIPlainDialog dialog = new UIPlainDialog(frame, true);
        dialog.addUIPlainDialogContent(new CB_EditGenInterval4TJ(frame, CREATE_MODE));
        // The help button is shown because it acts as select-all; apply is hidden.
        dialog.setHelpButtonVisible(true);
        dialog.setApplyButtonVisible(false);
        dialog.setVisible(true);
    }
    /**
     * Creates a modal UIPlainDialog in edit mode and shows it.
     * @param frame 所属窗体
     */
    public static void showEditDialog(BaseFrame frame) {
        UIPlainDialog dialog = new UIPlainDialog(frame, true);
        dialog.addUIPlainDialogContent(new CB_EditGenInterval4TJ(frame, EDIT_MODE));
        dialog.setHelpButtonVisible(true);
        dialog.setApplyButtonVisible(false);
        dialog.setVisible(true);
    }
    /**
     * Checkbox renderer for column 1. Rows with sign "1" get a light blue background and black
     * text, and other rows get the table's colors; isSelected and bColor are not used.
     */
    class BooleanRenderer extends JCheckBox implements TableCellRenderer {
        Color bColor;
        public BooleanRenderer(Color bColor) {
            this.bColor = bColor;
            setHorizontalAlignment(CENTER);
        }
        public Component getTableCellRendererComponent(
                JTable table,
                Object value,
                boolean isSelected,
                boolean hasFocus,
                int row,
                int column) {
            String sign =
                    table.getValueAt(row, 5).toString();
            super.setBackground(table.getBackground());
            super.setForeground(table.getForeground());
            if (sign.equals("1")) {
                super.setBackground(new Color(186, 201, 235));
                super.setForeground(Color.BLACK);
            }
            // A null value renders as unchecked.
            setSelected((value != null && ((Boolean) value).booleanValue()));
            return this;
        }
    }
    /**
     * Text renderer for columns 2 onward. DefaultTableCellRenderer applies its colors first; then,
     * for any column other than 0, the table's plain colors replace them, and locked rows are
     * shaded like the checkbox column.
     */
    class IntervalCellRender extends DefaultTableCellRenderer {
        Color bColor;
        public IntervalCellRender(Color bColor) {
            this.bColor = bColor;
        }
        public Component getTableCellRendererComponent(
                JTable table,
                Object value,
                boolean isSelected,
                boolean hasFocus,
                int row,
                int column) {
            Component cmp =
                    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            String sign =
                    table.getValueAt(row, 5).toString();
            if (column != 0) {
                super.setBackground(table.getBackground());
                super.setForeground(table.getForeground());
            }
            if (sign.equals("1")) {
                super.setBackground(new Color(186, 201, 235));
                super.setForeground(Color.BLACK);
            }
            return cmp;
        }
    }
    class IntervalTableModel extends DefaultTableModel {
        public IntervalTableModel() {
            super();
        }
        public IntervalTableModel(Object[][] data, Object[] columnNames) {
            super(data, columnNames);
        }
        /**
         * Column classes come from row 0, so the Boolean in column 1 makes JTable treat that
         * column as a boolean column.
         */
        public Class getColumnClass(int columnIndex) {
            return getValueAt(0, columnIndex).getClass();
        }
        @Override
        public boolean isCellEditable(int row, int column) {
            // Locked rows are read-only, and the name, description and picture columns are never
            // editable. Of the visible columns, only the checkbox of an unlocked row can change;
            // columns 0 and 5 report editable but are hidden.
            String sign = (String) getValueAt(row, 5);
            boolean state = true;
            if (sign.equals("1")) {
                state = false;
            }
            if (column == 2
                    || column == 3
                    || column == 4) {
                state = false;
            }
            return state;
        }
    }
    /**
     * Row data in column 0. equals compares table, picture, sign and the selected flag but not id
     * or key, and that comparison decides the duplicate check when rows are added.
     */
    class TableBean {
        long id;
        long key;
        String table;
        String picture;
        String sign;
        boolean selected = false;
        public boolean equals(Object obj) {
            if (obj instanceof TableBean) {
                TableBean tb = (TableBean) obj;
                if (tb.table.equals(table)
                        && tb.picture.equals(picture)
                        && tb.sign.equals(sign)
                        && (tb.selected == selected)) {
                    return true;
                }
                return false;
            }
            return false;
        }
    }
    /**
     * Prepares the template in the hidden frame. Area borders are reset to fixed positions, and
     * borders and the 光敏点 and 返回主站 legend figures are kept. Figures centered inside the interval
     * border, or inside the kept measurement border, go to txfigs, and all others are flagged as
     * deleted.
     */
    private void delefig() {
        ArrayList boxFigs = SyriLia.newBaseFrame.getDrawPanel().getManager().getAllFigs();
        ArrayList savefig = new ArrayList();
        ArrayList deletefig = new ArrayList();
        FigRectangle figborder = null;
        for (int i = 0; i < boxFigs.size(); i++) {
            Fig fig = (Fig) boxFigs.get(i);
            if (fig.getFigsRelationship() != null) {
                Object attrObj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (attrObj != null) {
                    String attr = attrObj.toString();
                    if (attr.equals("压板边界")) {
                        FigRectangle rect = (FigRectangle) fig;
                        // Plate and status borders are reset to 96 to 140, that is 44 high; the
                        // remote/local border is reset to 96 to 260.
                        rect.setLeftTopY(96);
                        rect.setRightLowY(96 + 44);
                        rect.adjust();
                        //保留各区域边界图元
                        savefig.add(fig);
                    }else if (attr.equals("通信状态")) {
                        FigRectangle rect = (FigRectangle) fig;
                        rect.setLeftTopY(96);
                        rect.setRightLowY(96 + 44);
                        rect.adjust();
                        savefig.add(fig);
                    }else if (attr.equals("远方就地")) {
                        FigRectangle rect = (FigRectangle) fig;
                        rect.setLeftTopY(96);
                        rect.setRightLowY(260);
                        rect.adjust();
                        savefig.add(fig);
                    }else if (attr.equals("量测边界")) {
                        // When measurements are not redrawn, the border keeps its template
                        // position and is only remembered for the containment test below.
                        // Otherwise it becomes 270 to 320 when both plates and status are drawn,
                        // and 96 to 320 in every other case.
                        if (!IntervalConfig.isReDrawMeasure) {
                            equipBorderFig = (FigRectangle) fig;
                        }else {
                            FigRectangle rect = (FigRectangle) fig;
                            if (IntervalConfig.isDrawYB && IntervalConfig.isDrawTXZT) {
                                rect.setLeftTopY(270);
                                rect.setRightLowY(270 + 50);
                            }else if (!IntervalConfig.isDrawYB && IntervalConfig.isDrawTXZT) {
                                rect.setLeftTopY(96);
                                rect.setRightLowY(96 + 224);
                            }else if (!IntervalConfig.isDrawYB && !IntervalConfig.isDrawTXZT) {
                                rect.setLeftTopY(96);
                                rect.setRightLowY(96 + 224);
                            }else {
                                rect.setLeftTopY(96);
                                rect.setRightLowY(96 + 224);
                            }
                            rect.adjust();
                        }
                        savefig.add(fig);
                    }else if (attr.equals("保护边界")) {
                        FigRectangle rect = (FigRectangle) fig;
                        // Only the bottom of the protection border is reset, to 320; its top stays
                        // where the template put it.
                        rect.setRightLowY(96 + 224);
                        rect.adjust();
                        savefig.add(fig);
                    }else if (attr.equals("间隔图边界")) {
                        figborder = (FigRectangle) fig;
                        // Recorded before anything moves, so the worker can later compute how far
                        // the border's top was shifted.
                        rectanglejgtY = figborder.getLeftTopY();
                        savefig.add(fig);
                    }
                }
                //保存光敏点和返回主站图元
                String operationInfo = "图例属性";
                Object attrObj1 = fig.getFigsRelationship().getRelationHash().get(operationInfo);
                if (attrObj1 != null
                        && (attrObj1.toString().equals("光敏点")
                                || attrObj1.toString().equals("返回主站"))) {
                    savefig.add(fig);
                }
            }
        }
        for (int i = 0; i < boxFigs.size(); i++) {
            Fig fig = (Fig) boxFigs.get(i);
            // A figure counts when its center lies strictly inside the border. For example, a
            // border from (0,400) to (800,900) keeps a figure centered at (100,450) but not one
            // centered at (100,400). This test needs figborder, so the template must contain a
            // figure marked "间隔图边界".
            if (fig.getCenterX() > figborder.getLeftTopX()
                    && fig.getCenterY() > figborder.getLeftTopY()
                    && fig.getCenterX() < figborder.getRightLowX()
                    && fig.getCenterY() < figborder.getRightLowY()) {
                if (fig.getFigsRelationship() != null) {
                    Object tempObj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                    if (tempObj == null || !tempObj.toString().equals("间隔图边界")) {
                        txfigs.add(fig);
                    }
                }else {
                    txfigs.add(fig);
                }
            }
            //不重画量测时，保留量测边界内的所有图元
            if (!IntervalConfig.isReDrawMeasure
                    && fig.getCenterX() > equipBorderFig.getLeftTopX()
                    && fig.getCenterY() > equipBorderFig.getLeftTopY()
                    && fig.getCenterX() < equipBorderFig.getRightLowX()
                    && fig.getCenterY() < equipBorderFig.getRightLowY()) {
                if (fig.getFigsRelationship() != null) {
                    Object tempObj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                    // The measurement border is not added here; it is already in savefig.
                    if (tempObj != null && tempObj.toString().equals("量测边界")) {
                        continue;
                    }else {
                        txfigs.add(fig);
                    }
                }else {
                    txfigs.add(fig);
                }
            }
        }
        //删除未保留的图元
        for (int i = 0; i < boxFigs.size(); i++) {
            Fig fig = (Fig) boxFigs.get(i);
            if (!savefig.contains(fig) && !txfigs.contains(fig)) {
                deletefig.add(fig);
            }
        }
        // Everything neither saved nor in txfigs is passed on to be flagged as deleted, and the
        // panel is then redrawn.
        processDeleteKeyPressed(deletefig);
        SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
        SyriLia.newBaseFrame.getDrawPanel().repaint();
        System.out.println(deletefig.size());
    }
    /**
     * 将给定图元(包括间隔内的图元)标记为已删除
     */
    protected void processDeleteKeyPressed(ArrayList dfigs) {
        // Bays are expanded so their member figures are flagged along with the bay itself.
        ArrayList deleteFigs = new ArrayList();
        for (int i = 0; i < dfigs.size(); i++) {
            Fig bayFig = (Fig) dfigs.get(i);
            if (bayFig instanceof FigBay) {
                deleteFigs.addAll(((FigBay) bayFig).getBayFigs());
            }
            deleteFigs.add(bayFig);
        }
        HisDBLink hisDBLink = null;
        for (int i = 0; i < deleteFigs.size(); i++) {
            Fig fig = (Fig) deleteFigs.get(i);
            Object owner = null;
            // When the hidden frame's current mode is GroupSelectMode, every figure in that mode's
            // HisDBLink grid is also flagged as not existing, once for each figure being deleted.
            Mode currentMode = SyriLia.newBaseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode();
            if (currentMode instanceof GroupSelectMode) {
                hisDBLink = ((GroupSelectMode) currentMode).getHisDBLink();
                for (int row = 0; row < hisDBLink.getRow(); row++) {
                    for (int col = 0; col < hisDBLink.getCol(); col++) {
                        Fig editFig = (Fig) hisDBLink.getFig(row, col);
                        if (editFig != null) {
                            editFig.setExistFlag(false);
                        }
                    }
                }
            }
            // Connectors and connect points are flagged through setExistFlagWhenOpen and all other
            // figures through setExistFlag; each figure's observers then receive "exist".
            if (fig instanceof Connector) {
                ((Connector) fig).setExistFlagWhenOpen(false);
            }else if (fig instanceof FigConnectPoint) {
                ((FigConnectPoint) fig).setExistFlagWhenOpen(false);
            }else {
                fig.setExistFlag(false);
            }
            Observable informer = fig.getInformer();
            if (informer != null) {
                informer.notifyObservers("exist");
            }
        }
        deleteFigs.clear();
    }
    /**
     * Drops from the hidden frame's drawing every flat whose name contains the letter "b"
     * anywhere, logging names before and after. The worker calls it right after opening a
     * template, before flat "b" is opened again for the protection drawing.
     */
    private void deleteFlat() {
        ArrayList flats =
                SyriLia.newBaseFrame.getDrawPanel().getManager().getAllExistFlats();
        ArrayList delFlats = new ArrayList();
        if (null != flats) {
            for (int i = 0; i < flats.size(); i++) {
                Flat f = (Flat) flats.get(i);
                System.out.println("before-->" + f.getName());
                if (f.getName().contains("b")) {
                    System.out.println("delete--->" + f.getName());
                    delFlats.add(f);
                }
            }
        }
        // The remaining flats are handed back to the manager, and the panel is then redrawn and
        // repainted.
        flats.removeAll(delFlats);
        SyriLia.newBaseFrame.getDrawPanel().getManager().setFlats(flats);
        SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
        SyriLia.newBaseFrame.getDrawPanel().repaint();
        flats =
                SyriLia.newBaseFrame.getDrawPanel().getManager().getAllExistFlats();
        if (null != flats) {
            for (int i = 0; i < flats.size(); i++) {
                Flat f = (Flat) flats.get(i);
                System.out.println("after-->" + f.getName());
            }
        }
    }
}
