/*
 * Swing dialog panel that lists equipment from the open diagram whose voltage text contains "35kV"
 * and generates an interval picture for each row the user checks. The constructor first lists the
 * pictures that already exist. getIntervalTableModel then scans the selected figures, or all
 * figures, resolves each one's database key and builds rows. A hidden mark on each row decides
 * whether that row may be checked. On confirm, a worker thread opens each checked row's picture
 * into the shared SyriLia.newBaseFrame, strips it to its template and draws title, measurement,
 * plate, communication, remote/local and protection blocks, stacked by a running Y offset; for
 * tables other than 410 and 419 it then saves the picture and reopens the source picture. The
 * connectivity walks share the figMap and lineMap visit sets, and the border-rectangle fields are
 * filled only by the matching get*Rect finders, which must run before those fields are read.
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
import java.util.Observable;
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
import syrilia.connect.Connector;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.HisDBLink;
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
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.mode.GroupSelectMode;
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

import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconTypeParser;

/**
 * 自动生成间隔图操作对话框
 */

public class CB_35kVEditInterval extends UIPlainDialogPanel {
    private JScrollPane intervalScrollPane = null; // 自动生成间隔图滚动条面板
    private JTable intervalTable = null; // 间隔图表格
    /**
     * Created lazily by getIntervalTableModel and kept afterwards. helpActionProformed and the
     * worker in confirmActionProformed read rows from it by column index: column 0 holds a
     * TableBean, 1 the check flag, 4 the picture name and 5 the mark.
     */
    private DefaultTableModel intervalTableModel = null;// 自动生成间隔图增加删除面板数据模型
    private BaseFrame baseFrame = null;
    /**
     * File names found under the region's interval folder by initData. getIntervalTableModel tests
     * each row's generated picture name against this list with Vector.contains, so a name must
     * match exactly, including the type suffix, to count as existing.
     */
    private Vector allPictrue = new Vector();
    /**
     * Set by searchFig and searchFigForLN to the key value of a visited figure whose key starts
     * with one of three fixed prefixes. Each later match overwrites it, and confirmActionProformed
     * resets it to null before the batch starts.
     */
    private String currentEqui = null;
    /**
     * Static and not final. getIntervalTableModel and getTitle compare mode against these two
     * values. Any other value leaves every mark at "0" and shows the create-mode title.
     */
    private static int CREATE_MODE = 1; // 创建模式
    private static int EDIT_MODE = 2; // 修改模式
    private int mode; // 对话框模式
    /**
     * The border fields below are filled as a side effect of the matching get*Rect finder run on
     * some draw panel. Code that reads one of these fields directly, such as propntBorderFig and
     * yfjdBorderFig in the worker, depends on that finder having run first for the same panel.
     */
    private FigRectangle propntBorderFig = null; // 保护定值表边框
    private FigRectangle ybBorderFig = null; // 压板状态边框
    private FigRectangle txztBorderFig = null; // 通信状态边框
    private FigRectangle yfjdBorderFig = null; // 远方就地边框
    /**
     * Set by getPicRect and by drawPic. adjustFig reads its bounds as the area into which the
     * copied figures are centred and scaled.
     */
    private FigRectangle picBorderFig = null; //图片边框标志
    private FigRectangle equipBorderFig = null; //设备量测边框标志
    /**
     * Visited sets for the connectivity walks, keyed by figure id as a string: figMap holds
     * non-line figures and lineMap holds lines. drawPic replaces both with new maps before its
     * walk. getMeasureFig does not, so entries left by an earlier walk on this dialog keep later
     * walks from revisiting those ids.
     */
    private HashMap<String, Fig> figMap = new HashMap<String, Fig>();//节点map
    private HashMap<String, Fig> lineMap = new HashMap<String, Fig>();//线map
    /**
     * Pasted copies produced by drawPic. adjustFig repositions them and appends the
     * dispatch-number text boxes it creates.
     */
    ArrayList<Fig> newFigs;
    /**
     * Static, so every dialog instance shares it. adjustFig replaces it with a new list on each
     * call and fills it with the text boxes it creates.
     */
    public static ArrayList<Fig> textList;
    /**
     * Counts the checked rows processed by the worker thread. confirmActionProformed also reads it
     * on the calling thread to decide whether to pause.
     */
    int j = 0;

    /**
     * 构造函数
     *
     * @param baseFrame
     */
    public CB_35kVEditInterval(BaseFrame baseFrame, int mode) {
        this.baseFrame = baseFrame;
        this.mode = mode;
        // initData must run before initUI, because building the table computes each row's mark
        // from allPictrue.
        initData();
        initUI();
    }

    /**
     * Lists the file names under data/graph/<region>/display/interval. On any of the caught
     * failures allPictrue stays empty, and the table build reads it for every listed row.
     */
    private void initData() {
        // The listing path is built from the local region, so allPictrue holds only that region's
        // pictures. This matches the region prefix that getIntervalTableModel puts at the start of
        // each picture name.
        try {
            allPictrue = FileServ.listFileName(DomainManager
                    .getLocalDomain(), "data/graph/"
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

    /**
     * 初始化对话框
     */
    private void initUI() {
        // The scroll pane's bounds, 700x410 at offset (4,47), end at x=704 and y=457, inside the
        // 707x459 size set here.
        this.setLayout(null); // 设置对话框面板采用绝对定位布局
        this.setSize(new Dimension(707, 459)); // 设置大小
        this.add(getIntervalScrollPane(), null); // 将滚动条面板加入到对话框面板中
    }

    /**
     * 覆盖父类取得确定按钮标签引用
     *
     * @return 确定按钮标签引用
     */
    public String getConfirmButtonText() {
        return "确定";
    }

    /**
     * 覆盖父类取得取消按钮标签引用
     *
     * @return 取消按钮标签引用
     */
    public String getCancelButtonText() {
        return "取消";
    }

    /**
     * 取得滚动条面板，在面板中显示自动生成间隔图。
     */
    private JScrollPane getIntervalScrollPane() {
        // Built once, and later calls return the same pane. getIntervalTable calls back here for a
        // background colour while this pane is still being built. The field is already assigned by
        // then, so that nested call returns this pane instead of creating a second one.
        if (intervalScrollPane == null) {
            intervalScrollPane = new JScrollPane(); // 创建滚动条面板
            intervalScrollPane.setBounds(new Rectangle(4, 47, 700, 410)); // 设置位置
            intervalScrollPane.setViewportView(getIntervalTable()); // 将自动生成间隔图表格嵌入滚动条面板中
        }
        return intervalScrollPane; // 返回该滚动条面板
    }

    public String getCurrentEqui() {
        return currentEqui;
    }

    public void setCurrentEqui(String currentEqui) {
        this.currentEqui = currentEqui;
    }

    /**
     * 取得间隔图表格实例。
     * 所有的设备对应的间隔图名及一次设备均在此显示，由用户进行选择。
     */
    private JTable getIntervalTable() {
        if (intervalTable == null) {
            intervalTable = new JTable(getIntervalTableModel()); // 创建间隔图表格
            intervalTable.setRowHeight(20);// 设置表格行高
            intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);// 设置表格列宽不自动改变
            // Columns 0, 2 and 5 are collapsed to zero width, so only the check box, the
            // description and the picture name show. The values in those hidden columns stay in
            // the model and are read by index elsewhere.
            intervalTable.getColumnModel().getColumn(0).setMaxWidth(0);// 第一列的最大宽度
            intervalTable.getColumnModel().getColumn(0).setMinWidth(0);// 第一列的最小宽度
            intervalTable.getColumnModel().getColumn(0).setPreferredWidth(0);// 第一列的首选宽度
            // The visible widths 50 + 300 + 345 = 695 fit the 700-wide scroll pane, and because
            // auto-resize is off they keep these widths.
            intervalTable.getColumnModel().getColumn(1).setPreferredWidth(50);// 第2列的首选宽度
            intervalTable.getColumnModel().getColumn(2).setMaxWidth(0);// 第3列的最大宽度
            intervalTable.getColumnModel().getColumn(2).setMinWidth(0);// 第3列的最小宽度
            intervalTable.getColumnModel().getColumn(2).setPreferredWidth(0);// 第3列的首选宽度
            intervalTable.getColumnModel().getColumn(3).setPreferredWidth(300);// 第4列的首选宽度
            intervalTable.getColumnModel().getColumn(4).setPreferredWidth(345);// 第5列的首选宽度
            intervalTable.getColumnModel().getColumn(5).setMaxWidth(0);// 第6列的最大宽度
            intervalTable.getColumnModel().getColumn(5).setMinWidth(0);// 第6列的最小宽度
            intervalTable.getColumnModel().getColumn(5).setPreferredWidth(0);// 第6列的首选宽度


            intervalTable.setRowSelectionAllowed(true);// 设置行可选择
            intervalTable.setColumnSelectionAllowed(false);// 设置列不可选择
            // Both renderers receive the scroll pane's background but only store it. When
            // painting, they take their colours from the table and from the row's mark column.
            IntervalCellRender render = new IntervalCellRender(this
                    .getIntervalScrollPane().getBackground());
            // 对于复选框加入 专门的渲染Render
            BooleanRenderer booleanRender = new BooleanRenderer(this
                    .getIntervalScrollPane().getBackground());
            intervalTable.getColumnModel().getColumn(1).setCellRenderer(
                    booleanRender);
            // 从第3列开始，给所有的列都加上渲染Render
            for (int i = 2; i < intervalTable.getColumnCount(); i++) {
                // Column 0 keeps the default renderer. Columns 2 to 5 share one
                // IntervalCellRender, which shades marked rows.
                intervalTable.getColumnModel().getColumn(i).setCellRenderer(
                        render);
            }
        }
        return intervalTable; // 返回该表格
    }

    /**
     * 取得自动生成间隔图列表对应的数据模型。
     */
    private DefaultTableModel getIntervalTableModel() {
        // Built once. The three lists id, recordId and table receive one entry per accepted figure
        // at the same index, and the second half of this method reads them back by that shared
        // index.
        if (intervalTableModel == null) {
            Vector objects = new Vector(); // 数据各条记录的集合
            int count = 0; //有效项的个数
            Vector row; // 每条记录
            ArrayList recordId = new ArrayList();
            ArrayList id = new ArrayList();
            ArrayList table = new ArrayList();
            //得到当前图内选中的设备
            ArrayList objs = baseFrame.getDrawPanel().getManager()
                    .getSelectedFigs();
            // When anything is selected, only the selection is scanned; otherwise every figure of
            // the layers is scanned. Bays are expanded into their members only in the selection
            // branch.
            if (objs.size() > 0) {
                ArrayList figsToCopy;
                Fig fig;
                FigIcon figIcon;
                for (int i = 0; i < objs.size(); i++) {
                    fig = (Fig) objs.get(i);
                    // A selected bay contributes only its FigIcon members. Circuit ends and bus
                    // lines inside a bay are not examined.
                    if (fig instanceof FigBay) {
                        FigBay figBay = (FigBay) fig;
                        figsToCopy = figBay.getBayFigs();
                        for (int j = 0; j < figsToCopy.size(); j++) {
                            fig = (Fig) figsToCopy.get(j);
                            if (fig instanceof FigIcon) {
                                figIcon = (FigIcon) fig;
                                if (figIcon.getIconType().getTableNames().size() > 0) {
                                    // With several table names and several keys, the key at the
                                    // same index as the first table name equal to 407, 412 or 419
                                    // is used. With only one of either, the figure's own database
                                    // linkage decides through isBay(long), and the first table
                                    // name is recorded.
                                    if (figIcon.getIconType().getTableNames()
                                            .size() > 1
                                            && figIcon.getKeysList().size() > 1) {
                                        //判断tableName是否为间隔表
                                        int index = isBay(figIcon
                                                .getIconType().getTableNames());
                                        if (index != -1) {
                                            id.add(figIcon.getId() + "");
                                            // changeId may replace the key with a looked-up bay
                                            // id. recordId therefore holds the value later used
                                            // for every database query and for removing
                                            // duplicates.
                                            recordId.add(changeId(figIcon
                                                    .getKeysList().get(
                                                            index)
                                                    + ""));
                                            table.add(figIcon
                                                    .getIconType().getTableNames()
                                                    .get(index).toString());
                                        }

                                    } else {
                                        if (isBay(figIcon
                                                .getId())) {
                                            id.add(figIcon.getId() + "");
                                            recordId.add(changeId(getKeyValue(figIcon
                                                    .getId())));
                                            table.add(figIcon
                                                    .getIconType().getTableNames()
                                                    .get(0).toString());
                                        }
                                    }
                                }
                            }
                        }

                    } else if (fig instanceof FigIcon) {
                        figIcon = (FigIcon) fig;
                        if (figIcon.getIconType().getTableNames().size() > 0) {
                            if (figIcon.getIconType().getTableNames().size() > 1
                                    && figIcon.getKeysList().size() > 1) {
                                //判断tableName是否为间隔表
                                int index = isBay(figIcon
                                        .getIconType().getTableNames());
                                if (index != -1) {
                                    id.add(figIcon.getId() + "");
                                    recordId
                                            .add(changeId(figIcon
                                                    .getKeysList().get(index)
                                                    + ""));
                                    table.add(figIcon.getIconType().getTableNames().get(
                                            index).toString());
                                }
                            } else {
                                if (isBay(figIcon.getId())) {
                                    id.add(figIcon.getId() + "");
                                    recordId.add(changeId(getKeyValue(figIcon
                                            .getId())));
                                    table.add(figIcon.getIconType().getTableNames()
                                            .get(0).toString());
                                }
                            }
                        }
                    } else if (fig instanceof FigCircuitryEnd) {
                        FigCircuitryEnd figCircuitryEnd = (FigCircuitryEnd) fig;
                        KeyID keyID = new KeyID(getKeyValue(figCircuitryEnd
                                .getId()));
                        keyID = keyID.deriveID(null);
                        // Circuit ends are kept only when their derived table id is 415. The table
                        // list then holds "415" as text.
                        if (keyID.getTableID() == 415) {
                            id.add(figCircuitryEnd.getId() + "");
                            recordId.add(changeId(getKeyValue(figCircuitryEnd
                                    .getId())));
                            table.add(keyID.getTableID() + "");
                        }
                    } else if (fig instanceof FigBusLine) {
                        // Bus lines are considered only when IntervalConfig.isBusDrawPic is set,
                        // and only with table id 410. The worker later tests that table value to
                        // skip the remote/local and protection blocks.
                        if (IntervalConfig.isBusDrawPic) {
                            FigBusLine figBusLine = (FigBusLine) fig;
                            KeyID keyID = new KeyID(getKeyValue(figBusLine
                                    .getId()));
                            keyID = keyID.deriveID(null);
                            if (keyID.getTableID() == 410) {
                                id.add(figBusLine.getId() + "");
                                recordId.add(changeId(getKeyValue(figBusLine
                                        .getId())));
                                table.add(keyID.getTableID() + "");
                            }
                        }
                    }
                }
            } else {
                // This is the same layer list that getRealFig searches later, so each recorded
                // figure id can be turned back into a figure when a row is generated.
                ArrayList allfigs = baseFrame.getDrawPanel().getManager().
                        getLayManager().getAllFigs(false);
                for (int i = 0; i < allfigs.size(); i++) {
                    Fig fig = (Fig) allfigs.get(i);
                    if (fig instanceof FigIcon) {
                        FigIcon figIcon = (FigIcon) fig;
                        if (figIcon.getIconType().getTableNames().size() > 0) {
                            if (figIcon.getIconType().getTableNames().size() > 1
                                    && figIcon.getKeysList().size() > 1) {
                                //判断tableName是否为间隔表
                                int index = isBay(figIcon
                                        .getIconType().getTableNames());
                                if (index != -1) {
                                    id.add(figIcon.getId() + "");
                                    recordId.add(changeId(figIcon
                                            .getKeysList().get(index)
                                            + ""));
                                    table.add(figIcon
                                            .getIconType().getTableNames()
                                            .get(index).toString());
                                }
                            } else {
                                if (isBay(figIcon.getId())) {
                                    id.add(figIcon.getId() + "");
                                    recordId.add(changeId(getKeyValue(figIcon
                                            .getId())));
                                    table.add(figIcon.getIconType().getTableNames()
                                            .get(0).toString());
                                }
                            }
                        }
                    } else if (fig instanceof FigCircuitryEnd) {
                        FigCircuitryEnd figCircuitryEnd = (FigCircuitryEnd) fig;
                        KeyID keyID = new KeyID(getKeyValue(figCircuitryEnd
                                .getId()));
                        keyID = keyID.deriveID(null);
                        if (keyID.getTableID() == 415) {
                            id.add(figCircuitryEnd.getId() + "");
                            recordId.add(changeId(getKeyValue(figCircuitryEnd
                                    .getId())));
                            table.add(keyID.getTableID() + "");
                        }
                    } else if (fig instanceof FigBusLine) {
                        if (IntervalConfig.isBusDrawPic) {
                            FigBusLine figBusLine = (FigBusLine) fig;
                            KeyID keyID = new KeyID(getKeyValue(figBusLine
                                    .getId()));
                            keyID = keyID.deriveID(null);
                            if (keyID.getTableID() == 410) {
                                id.add(figBusLine.getId() + "");
                                recordId.add(changeId(getKeyValue(figBusLine
                                        .getId())));
                                table.add(keyID.getTableID() + "");
                            }
                        }
                    }

                }
            }

            String drawFileName = baseFrame.getPictureName();
            List tempList = new ArrayList(); //存储记录ID
            // Each index pairs a record key with the figure it came from. Both values are parsed
            // as longs, so a non-numeric bay id from changeId throws NumberFormatException out of
            // the table build.
            for (int i = 0; i < recordId.size(); i++) {
                //设备信息ID
                long recordID = Long.parseLong(recordId.get(i).toString());
                //图元ID
                long figId = Long.parseLong(id.get(i).toString());
                // tempList holds boxed Long values, so contains compares by value. A key reached
                // through several figures yields a single row, taken from the first figure in scan
                // order.
                if (tempList.contains(recordID)) { //判断该记录是否已经存在
                    continue;
                }
                tempList.add(recordID);
                String tableID = (String) table.get(i);
                // A row needs both a code and a description. If either is empty, only a console
                // line is printed. A figure with both is still skipped silently when its voltage
                // text lacks "35kV".
                String deviceID = SQLAction_jk.queryCodeByKeyValue(recordID + "");
                String name = SQLAction_jk.queryDescrByKeyValue(recordID + "");
                if (!deviceID.equals("") && !name.equals("")) {
                    String stationID = SQLAction_jk.getkV(recordID + "");
                    if (stationID==null||stationID.indexOf("35kV")==-1){
                        continue;
                    }
                    row = new Vector();

                    String mark = "0";

                    //去掉设备ID中的"/"
                    String deviceIDTemp = deviceID.replaceAll("/", "");
                    //去掉设备ID中的"."
                    int index = deviceIDTemp.indexOf('.');
                    if (index != -1) {
                        deviceIDTemp = deviceIDTemp.substring(0, index)
                                + deviceIDTemp.substring(index + 1);
                    }
                    // First every "/" is removed, then only the first ".". For a code "A/B.1.2"
                    // this gives "AB1.2". The picture name is then the local region, a dot, that
                    // text and the interval type suffix.
                    String pictureName = SystemConfig.getLocalRegion() + "." + deviceIDTemp + FileType.INTERVAL_PIC_TYPE.toString();
                    // Mark "1" locks a row: in create mode when the picture already exists, in
                    // edit mode when it does not. A "0" row is therefore one that can be
                    // generated, or edited, in the current mode.
                    if (mode == CREATE_MODE) { // 创建自动生成间隔图对话框
                        if (allPictrue.contains(pictureName)) {
                            mark = "1";
                        }
                    } else if (mode == EDIT_MODE) { // 修改编辑间隔图
                        if (allPictrue.contains(pictureName)) {
                            mark = "0";
                        } else {
                            mark = "1";
                        }
                    }

                    // The bean sits in hidden column 0 so the worker can recover the figure id,
                    // record key and table without parsing the visible text.
                    TableBean bean = new TableBean();
                    bean.id = figId;
                    bean.key = recordID;
                    bean.table = tableID;
                    bean.picture = pictureName;
                    bean.sign = mark;
                    row.add(bean);

                    // Rows start unchecked; the user or the select-all button sets this column.
                    row.add(new Boolean(false));

                    row.add(deviceIDTemp);
                    row.add(name);
                    row.add(pictureName);
                    row.add(mark);
                    // Vector.contains compares rows element by element, and TableBean.equals looks
                    // only at table, picture, sign and selected. Two rows whose beans differ only
                    // in id or key are therefore equal when their descriptions also match, and the
                    // later one is dropped.
                    if (!objects.contains(row)) {
                        objects.add(row);
                    }
                } else {
                    System.out.println("表名或者描述为空，key===" + recordID);
                }
            }
            Vector columns = new Vector();
            columns.add(" ");
            columns.add(" ");
            columns.add("设备ID");
            columns.add("设备描述");
            columns.add("间隔图名称");
            columns.add("标注");
            // IntervalTableModel takes each column's class from row 0, so the check column is
            // treated as Boolean for editing.
            this.intervalTableModel = new IntervalTableModel();
            this.intervalTableModel.setDataVector(objects, columns); // 设置数据列表模型
        }
        return intervalTableModel; // 返回该表格模型
    }

    /**
     * Parses the key and derives it with a null field name. When SQLAction_jk.IS_WITH_BAY_ID is
     * set, it returns the bay id looked up from that derived key. Otherwise it returns the input
     * unchanged, not the derived form.
     */
    private String changeId(String id) {
        KeyID keyID = new KeyID(id);
        keyID = keyID.deriveID(null);
        if (SQLAction_jk.IS_WITH_BAY_ID) {
            return SQLAction_jk.getBayId(keyID.getKeyID());
        } else {
            return id;
        }

    }

    /**
     * Returns the index of the first entry whose text is 407, 412 or 419, or -1 if there is none.
     * For example, ["405","412","407"] gives 1, because 412 is met first.
     */
    private int isBay(ArrayList tableName) {
        for (int i = 0; i < tableName.size(); i++) {
            if (tableName.get(i).toString().equals("407")
                    || tableName.get(i).toString().equals("412")
                    || tableName.get(i).toString().equals("419")) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Resolves the figure's key value through getKeyValue and compares the derived table id with
     * 407, 412 and 419. A figure without a database linkage contributes only its plain id as the
     * key.
     */
    private boolean isBay(long figId) {
        KeyID keyID = new KeyID(getKeyValue(figId));
        keyID = keyID.deriveID(null);
        if (keyID.getTableID() == 407
                || keyID.getTableID() == 412
                || keyID.getTableID() == 419) {
            return true;
        }
        return false;
    }

    /**
     * 取得对话框的标题。
     */
    public String getTitle() {
        if (mode == EDIT_MODE)
            return "修改间隔图";
        else
            return "自动生成间隔图";
    }

    /**
     * 覆盖父类，取得标题面板的标签字符串
     *
     * @return 标题面板的标签字符串
     */
    public String getTitlePanelTitle() {
        return "批量或者单独生成厂站间隔图";
    }

    /**
     * 覆盖父类，取得标题面板的标称字符串内容
     *
     * @return 标题面板的标称字符串内容
     */
    public String getTitlePanelContent() {
        return "请在需生成的间隔图上打勾";
    }

    /**
     * The dialog's help button is repurposed: this label and helpActionProformed turn it into a
     * select-all button.
     */
    public String getHelpButtonText() {
        return "全选";
    }

    public void confirmActionProformed(ActionEvent e) {
        // The parent handles the button first. The generation then runs on a separate thread,
        // which is what allows the invokeAndWait calls inside it and in openIntervalTemplet.
        super.confirmActionProformed(e);
        currentEqui = null;
        Thread thread = new Thread(new Runnable() {
            public void run() {

                // The flag is set for the whole batch. It is cleared after the loop, on this
                // worker thread, before the queued cleanup and the message run.
                TopologyMethod.sampleSave = true;
                for (int i = 0; i < intervalTableModel.getRowCount(); i++) {
                    // Each row has its own try, so an exception ends only that row and the loop
                    // moves on to the next one.
                    try {
                        TableBean bean = (TableBean) intervalTableModel.getValueAt(i, 0);
                        if (((Boolean) intervalTableModel.getValueAt(i, 1)).booleanValue()) {
                            j++;
                            // Column 4 holds the picture name. It is both the file opened as the
                            // template and the file saved to further down.
                            final String name = intervalTableModel.getValueAt(i, 4).toString();
                            // Opens the row's picture into the shared SyriLia.newBaseFrame.
                            // Everything below in this row works on that frame's draw panel, not
                            // on baseFrame.
                            openIntervalTemplet(new FileInfo(name));

                            DrawPanel panel = SyriLia.newBaseFrame.getDrawPanel();


                            // delefigs strips the opened picture down to its template frame before
                            // any content is drawn.
                            delefigs();

                            //增加标题
                            try {
                                // Each block below has its own catch, so a failure while drawing
                                // the title or any later block leaves the remaining blocks of the
                                // row to run.
                                IntervalConfig.drawTitle(panel, bean.key+"");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            //量测
                            FloatPoint baseFloatPoint = new FloatPoint(0, 0);
                            // The walk starts from the figure with bean.id in baseFrame, not in
                            // the opened picture, so the grouping is built from the source
                            // diagram's figures.
                            HashMap<String, ArrayList<Fig>> intervalMap = getMeasureFig(panel, bean.table, bean.id);
                            // The first "CBreaker" entry is the default reference; the first "Dr"
                            // entry, or else the first "Dk" entry, replaces it when present. If
                            // the walk found no breaker, get(0) throws here and the outer catch
                            // abandons the row.
                            Fig refrenceFig = intervalMap.get("CBreaker").get(0);
                            FloatPoint floatPoint = new FloatPoint();
                            try {
                                if (!intervalMap.get("Dr").isEmpty()) {
                                    refrenceFig = intervalMap.get("Dr").get(0);
                                } else if (!intervalMap.get("Dk").isEmpty()) {
                                    refrenceFig = intervalMap.get("Dk").get(0);
                                }

                                // Only table 407 gets the measurement block. For any other table
                                // an error is printed and floatPoint stays at (0,0), so the later
                                // blocks are not shifted.
                                if ("407".equals(bean.table)) {
                                    FigRectangle rect = getEquipRect(panel);
                                    if (rect != null) {
                                        // The parser is a shared instance. The file name and
                                        // category are set on it just before parser() reads them,
                                        // so the order of these calls matters.
                                        IntervalConfigParser.getInstance().setCfgFileName("interval_hn.xml");
                                        // The reference icon's type name picks the category: a
                                        // name containing 电容 gives dr-35, one containing 电抗 gives
                                        // dk-35, and anything else, including a reference that is
                                        // not an icon, gives dlq-35.
                                        if (refrenceFig instanceof FigIcon && ((FigIcon) refrenceFig).getIconType().getType_name().indexOf("电容") != -1) {
                                            IntervalConfigParser.getInstance().setMeasureCategory("dr-35");
                                        } else if (refrenceFig instanceof FigIcon && ((FigIcon) refrenceFig).getIconType().getType_name().indexOf("电抗") != -1) {
                                            IntervalConfigParser.getInstance().setMeasureCategory("dk-35");
                                        }else {
                                            IntervalConfigParser.getInstance().setMeasureCategory("dlq-35");
                                        }
                                        ArrayList measureTypeList = new ArrayList();
                                        measureTypeList.add(refrenceFig);
                                        FloatPoint baseFloatPonit2 = IntervalConfigHN.draw35KVEquipMeasure(rect, panel, measureTypeList, IntervalConfigParser.getInstance().parser(), "");
                                        // floatPoint adds up the Y heights returned by each block,
                                        // and each later rectangle is moved down by that running
                                        // total. For example, if the measurement block returns 120
                                        // and the plate block 40, the communication rectangle
                                        // moves down 160.
                                        floatPoint.setY(floatPoint.getY() + baseFloatPonit2.getY());
                                    } else {
                                        System.err.println("间隔图模板错误：没有量测信息所使用的矩形框。");
                                    }
                                } else {
                                    System.err.println("选中的设备错误： 该设备不是开关");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // breaker is always the first "CBreaker" entry, even when the
                            // reference above was switched. Its record name keys the plate,
                            // communication and remote/local blocks.
                            Fig breaker = intervalMap.get("CBreaker").get(0);
                            //压板
                            try {
                                if (IntervalConfig.isDrawYB) {
                                    FigRectangle rect = getYBRect(panel);
                                    // move shifts the template rectangle itself by the accumulated
                                    // offset before drawing into it, so the rectangle's new
                                    // position is what the later border alignment sees.
                                    rect.move(floatPoint.getX(), floatPoint.getY());
                                    FloatPoint baseFloatPonit2 = IntervalConfigHN.drawYB(rect, panel, breaker.getRecordname(), bean.key + "");
                                    floatPoint.setY(floatPoint.getY() + baseFloatPonit2.getY());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            //通讯状态
                            try {
                                if (IntervalConfig.isDrawTXZT) {
                                    FigRectangle rect = getTXZTRect(panel);
                                    rect.move(floatPoint.getX(), floatPoint.getY());
                                    FloatPoint baseFloatPonit2 = IntervalConfigHN.drawTXZT(rect, panel, breaker.getRecordname(), bean.key + "");
                                    floatPoint.setY(floatPoint.getY() + baseFloatPonit2.getY());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Tables 410 and 419 stop after the communication block. For them
                            // there is no remote/local or protection drawing, no border alignment,
                            // no save and no reopen of the source picture.
                            if (!bean.table.equals("410") && !bean.table.equals("419")) {
                                //远方就地
                                try {
                                    if (IntervalConfig.isDrawYFJD) {
                                        FigRectangle rect = getYFJDRect(panel);
                                        rect.move(floatPoint.getX(), floatPoint.getY());
                                        rect.adjust();//添加一个调正功能
                                        IntervalConfigHN.drawYFJD(rect, panel, breaker.getRecordname());
                                        // baseFloatPoint keeps the largest bottom edge seen among
                                        // the remote/local and protection rectangles.
                                        if (rect.getRightLowY() > baseFloatPoint.getY()) {
                                            baseFloatPoint.setY(rect.getRightLowY());
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                //保护定值单增加
                                try {
                                    // New and reserved protection signal names are joined, new
                                    // ones first, and laid out in col columns. The column count
                                    // defaults to 3 when AutoGenIntervalDefines_jk gives none.
                                    Vector propntNames = SQLAction_jk.query_new_RelaysigNamesByBayId(bean.key + "");

                                    Vector propntNames2 = SQLAction_jk.queryReservedRelaysigNamesByBayId(bean.key + "");
                                    propntNames.addAll(propntNames2);

                                    int col = 3;
                                    if (AutoGenIntervalDefines_jk.getPropntCol() != null) {
                                        col = AutoGenIntervalDefines_jk.getPropntCol().intValue();
                                    }
                                    IntervalConfigHN.drawPropnt(getPropntRect(panel), panel, col, propntNames);
                                    // propntBorderFig can be read directly because getPropntRect,
                                    // called in the argument list just above, has just set it from
                                    // this panel.
                                    if (propntBorderFig.getRightLowY() > baseFloatPoint.getY()) {
                                        baseFloatPoint.setY(propntBorderFig.getRightLowY());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Brings the picture border, the remote/local rectangle and the
                                // protection rectangle to one common bottom edge. getPicRect also
                                // refreshes picBorderFig for this panel.
                                adjustBorderFig(getPicRect(panel), yfjdBorderFig, propntBorderFig);

                                //设置画布高宽
                                panel.getFileProperty().setDrawPanelHeight(yfjdBorderFig.getRightLowY() + 10);
                                panel.setPreferredSize(new Dimension((int) panel.getFileProperty().getDrawPanelWidth(), (int) panel.getFileProperty().getDrawPanelHeight()));

                                try {
                                    String name2 = intervalTableModel.getValueAt(i, 4).toString();
                                    FileInfo fileInfo = new FileInfo(name2);
                                    // The picture is saved under the local host name. If that name
                                    // cannot be resolved, the save is skipped and only the stack
                                    // trace is printed.
                                    boolean result = SaveOpenMethod.save(panel, fileInfo, InetAddress.getLocalHost().getHostName());
                                    System.out.println("保存文件返回结果 ：" + result + fileInfo.getFileName());
                                } catch (UnknownHostException e) {
                                    e.printStackTrace();
                                }
                                // After each saved row, the source picture in baseFrame is closed
                                // without saving and opened again from its file on the event
                                // thread, while this worker waits for it to finish.
                                SwingUtilities.invokeAndWait(new Runnable() {
                                    public void run() {
                                        FileInfo fileInfo = new FileInfo(baseFrame.getPictureName());
                                        String name = baseFrame.getFileType();
                                        GraphicsConfiguration gc = baseFrame.getGraphicsConfiguration();
                                        String fileName = baseFrame.getDisOrBay();
                                        baseFrame.closePictureWithoutSave();
                                        baseFrame.openPerform(fileInfo, name, gc, fileName);
                                        System.out.println(fileInfo + " " + name);
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Queued after the loop: it closes and disposes the shared working frame and
                // clears SyriLia.newBaseFrame, so the next batch creates a new frame in
                // openIntervalTemplet.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        if (SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel() != null) {
                            SyriLia.newBaseFrame.closeCurrentPicture();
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
                        JOptionPane.showMessageDialog(null, "间隔图生成完毕...");
                    }
                });
            }
        });
        // The thread is started from the event queue instead of directly on the calling thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                thread.start();
            }
        });
        // j is written by the worker, so its value here depends on how far that thread has got.
        // When the value is even, the calling thread pauses for 500 ms.
        if (j % 2 == 0) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
        }

    }

    /**
     * Copies the connected equipment around the figure id from the source frame into panel. A
     * connectivity walk collects the figures, the copy tool pastes them, and newFigs keeps the
     * pasted result for adjustFig.
     */
    private void drawPic(DrawPanel panel, String table, String draw, String id) {
        //收集边界
        ArrayList selectedFigs = panel.getManager().getAllFigs();
        // Unlike getPicRect, this loop keeps the last border rectangle and the last plate
        // rectangle it meets.
        for (int m = 0; m < selectedFigs.size(); m++) {
            Fig f = (Fig) selectedFigs.get(m);
            if (f.getFigsRelationship() != null) {
                //判断是否是边界图元
                Object objT = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (objT != null && objT.toString().equals("间隔图边界")) {
                    picBorderFig = (FigRectangle) f;
                }
                if (objT != null && objT.toString().equals("压板边界")) {
                    ybBorderFig = (FigRectangle) f;
                }
            }
        }
        // New visited maps let this walk start from an empty state. Table 410 uses the one-level
        // bus search instead of the full walk.
        lineMap = new HashMap<String, Fig>();
        figMap = new HashMap<String, Fig>();
        ArrayList figsToCopy = new ArrayList();
        if (!table.equals("410")) {
            searchFig(figsToCopy, getRealFig(Long.parseLong(id)));
        } else {
            searchFigForBus(figsToCopy, getRealFig(Long.parseLong(id)));
        }
        for (int i = 0; i < figsToCopy.size(); i++) {
            Fig fig = (Fig) figsToCopy.get(i);
            if (fig instanceof FigZigLine) {
                System.out.println("fig.getId() = " + fig.getId() + ",((FigZigLine)fig).getNodePoints().size()=" + ((FigZigLine) fig).getNodePoints().size());
            }
        }
        IntervalConfig.filterOnePinDevice(draw, figsToCopy);
        // The copy source is baseFrame's panel and the paste target is panel. The list returned by
        // the paste replaces newFigs.
        CutPanel.copyIntervalFig(baseFrame.getDrawPanel(), figsToCopy);//复制选择图元集合
        this.newFigs = CutPanel.paste(panel);

        for (int i = 0; i < newFigs.size(); i++) {
            Fig fig = newFigs.get(i);
            if (fig instanceof FigEnergyComsumer) {
                System.out.println("fig.getId() = " + fig.getId());
            }
        }

        if (AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber() || AutoGenIntervalDefines_jk.getIsAutoSetDispatchNumber()) {
            IntervalDispatcherNumber.dispatchNumberAdjust(this.newFigs);
        }

        // The bounding box leaves out bus lines and starts from MAX_VALUE and 0, so the first
        // non-bus figure sets every edge. For example, figures spanning y 100–160 and 140–220 give
        // ySmall 100, yLarge 220, tempH 120 and tempY 160.
        float ySmall = Float.MAX_VALUE;
        float yLarge = 0;
        float xSmall = Float.MAX_VALUE;
        float xLarge = 0;
        float endY = 0;
        float endX = 0;
        float startY = 0;
        float startX = 0;
        float topY = 0;
        float LowY = 0;
        for (int i = 0; i < figsToCopy.size(); i++) {
            Fig fig = (Fig) figsToCopy.get(i);
            if (!(fig instanceof FigBusLine)) {
                if (fig.getLeftTopY() < ySmall) {
                    ySmall = fig.getLeftTopY();
                }
                if (fig.getRightLowY() > yLarge) {
                    yLarge = fig.getRightLowY();
                }
                if (fig.getLeftTopX() < xSmall) {
                    xSmall = fig.getLeftTopX();
                }
                if (fig.getRightLowX() > xLarge) {
                    xLarge = fig.getRightLowX();
                }
            }
        }
        float tempW = xLarge - xSmall;
        float tempH = yLarge - ySmall;
        float tempX = xSmall + tempW / 2;
        float tempY = ySmall + tempH / 2;


        // Bus pictures cap bus-line length at 100 and all others at 30, applied to the pasted
        // copies.
        if (table.equals("410")) {
            CopyTool.limitBusLineLengthWithDis(newFigs, 100);
        } else {
            CopyTool.limitBusLineLength(newFigs, 30);
        }
    }

    /**
     * Centres newFigs on picBorderFig and adds dispatch-number text boxes beside each recognised
     * device type. It then shrinks some of those boxes and finally centres and scales the whole
     * set into the border. picBorderFig and newFigs must already be set.
     */
    private void adjustFig(DrawPanel panel, TableBean bean) {
        //调整图片大小
        ArrayList iconFigs = new ArrayList();
        ArrayList otherFigs = new ArrayList();
        // For example, a border from (100,50) to (700,450) gives plaW 600, plaH 400 and the centre
        // (400,250).
        float plaW = picBorderFig.getRightLowX() - picBorderFig.getLeftTopX();
        float plaH = picBorderFig.getRightLowY() - picBorderFig.getLeftTopY();
        float plaX = picBorderFig.getLeftTopX() + plaW / 2;
        float plaY = picBorderFig.getLeftTopY() + plaH / 2;
        CopyTool.ajustFigsToBorder(newFigs, plaX, plaY);

        //dispath num
        this.textList = new ArrayList<Fig>();
        // figDisNum maps each figure id to the dispatch number found for it, or to null. Only the
        // bus-table scaling uses it.
        Map<String, String> figDisNum = new HashMap<String, String>();

        for (int i = 0; i < newFigs.size(); i++) {
            Fig fig = newFigs.get(i);
            if (fig.getId() == 159) {
                System.out.println();
            }
            String name2 = null;
            if (fig instanceof FigIcon) {
                FigIcon fig2 = (FigIcon) fig;
                // Each branch looks up the dispatch number by a fixed table name and, mostly, the
                // figure's record name. It then places a text box at a fixed offset from the
                // icon's centre or edge.
                if (fig2.gettablename().trim().equals("breaker")) {
                    //breaker fig2
                    float leftX = fig2.getCenterX();
                    float leftY = fig2.getCenterY();
                    // Breaker icons whose type postfix is xck are looked up by their first key
                    // instead of their record name.
                    if ("xck".equals(fig2.getIconType().getType_postfix())) {

                        name2 = SQLAction_jk.getDispatchNumber("breaker", fig2.getKeysList().get(0).toString());
                    } else {
                        name2 = SQLAction_jk.getDispatchNumber("breaker", fig2.getRecordname());
                    }
                    if (name2 != null) {
                        // In region FS, breaker numbers are placed 12 units lower.
                        if ("FS".equals(SystemConfig.getLocalRegion())) {
                            leftY += 12;
                        }
                        // Left placement measures the text width so that the text's right end sits
                        // 15 units left of the centre. For example, a width of 30 at centre x 200
                        // puts the box at x 155.
                        if (IntervalConfig.isBreakerNumLeft) {
                            Font f = new Font(AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD() ? Font.BOLD : Font.PLAIN, AutoGenIntervalDefines_jk.getEquipPicFontSize());
                            FontMetrics fm = panel.getFontMetrics(f);
                            int w = fm.stringWidth(name2);
                            textList.add(PicRobotMethod.create_Textbox(panel, leftX - 15 - w, leftY - 6,
                                    name2, AutoGenIntervalDefines_jk.getEquipPicFont(),
                                    AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                    AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                        } else {
                            textList.add(PicRobotMethod.create_Textbox(panel, leftX + 15, leftY - 6,
                                    name2, AutoGenIntervalDefines_jk.getEquipPicFont(),
                                    AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                    AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                        }
                    }
                } else if (fig2.gettablename().trim().equals("powertransformer")) {
                    //trans fig2
                    float leftX = fig2.getCenterX();
                    float leftY = fig2.getCenterY();
                    name2 = SQLAction_jk.getDispatchNumber("powertransformer", fig2.getKeysList().get(0).toString());
                    if (name2 != null) {
                        textList.add(PicRobotMethod.create_Textbox(panel, leftX + 8, leftY - 6,
                                name2, AutoGenIntervalDefines_jk.getEquipPicFont(),
                                AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                    }
                } else if (fig2.gettablename().trim().equals("disconnector")) {
                    //disconnector
                    float leftX = fig2.getCenterX();
                    float leftY = fig2.getCenterY();
                    name2 = SQLAction_jk.getDispatchNumber("disconnector", fig2.getRecordname());
                    if (name2 != null) {
                        if (AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber()) {
                            name2 = IntervalDispatcherNumber.getShortDispatchNumber(name2);//隔刀调度号调整
                        }

                        // Shortening may give null or an empty string. Such a disconnector gets no
                        // text, and because continue also skips the figDisNum entry at the end of
                        // the loop, its id is missing from that map.
                        if (name2 == null || "".equals(name2)) {
                            continue;
                        }
                        // In the manual case the text box also goes into iconFigs, which is scaled
                        // by 0.8 further down.
                        if (AutoGenIntervalDefines_jk.getIsAutoSetDispatchNumber()) {//自动布置隔刀调度号参数确定
                            textList.add(IntervalDispatcherNumber.setDispatchNumberPos(panel, fig2, name2));
                        } else {
                            FigTextbox f = PicRobotMethod.create_Textbox(panel, leftX - 13, leftY - 6,
                                    name2, AutoGenIntervalDefines_jk.getEquipPicFont(),
                                    AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                    AutoGenIntervalDefines_jk.getEquipPicFontColor());
                            textList.add(f);
                            iconFigs.add(f);
                        }
                    }
                } else if (fig2.gettablename().trim().equals("grounddisconnector")) {
                    //grounddisconnector
                    float leftX = fig2.getCenterX();
                    float leftY = fig2.getCenterY();
                    float rightX = fig2.getRightLowX();
                    float leftTopX = fig2.getLeftTopX();
                    name2 = SQLAction_jk.getDispatchNumber("grounddisconnector", fig2.getRecordname());
                    if (name2 != null) {
                        if (AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber()) {
                            name2 = IntervalDispatcherNumber.getShortDispatchNumber(name2);//接地刀闸调度号调整
                        }

                        if (name2 == null || "".equals(name2)) {
                            continue;
                        }
                        // Automatic placement returns straight away, so this ground disconnector's
                        // id is also left out of figDisNum.
                        if (AutoGenIntervalDefines_jk.getIsAutoSetGDispatchNumber()) {//自动布置接地刀闸调度号参数确定
                            textList.add(IntervalDispatcherNumber.setGDispatchNumberPos(panel, fig2, name2));
                            continue;
                        }
                        // Left placement puts the box 8 units left of the icon's left edge and 18
                        // below its centre, and adds it to otherFigs to be scaled by 0.6. The
                        // other side uses the right edge plus 8.
                        if (IntervalConfig.isGroundDisNumLeft) {
                            Font f = new Font(AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD() ? Font.BOLD : Font.PLAIN, AutoGenIntervalDefines_jk.getEquipPicFontSize());
                            FontMetrics fm = panel.getFontMetrics(f);
                            int w = fm.stringWidth(name2);
                            FigTextbox f2 = PicRobotMethod.create_Textbox(panel, leftTopX - 8, leftY + 18,
                                    name2, AutoGenIntervalDefines_jk.getEquipPicFont(),
                                    AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                    AutoGenIntervalDefines_jk.getEquipPicFontColor());
                            textList.add(f2);
                            otherFigs.add(f2);
                        } else {
                            textList.add(PicRobotMethod.create_Textbox(panel, rightX + 8, leftY + 8,
                                    name2, AutoGenIntervalDefines_jk.getEquipPicFont(),
                                    AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                    AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                        }
                    }
                } else if (fig2.gettablename().trim().equals("compensator_p")) {
                    //compensator_p
                    float leftX = fig2.getCenterX();
                    float leftY = fig2.getCenterY();
                    name2 = SQLAction_jk.getDispatchNumber("compensator_p", fig2.getRecordname());
                    if (name2 != null) {
                        textList.add(PicRobotMethod.create_Textbox(panel, leftX + 8, leftY - 6,
                                name2, AutoGenIntervalDefines_jk.getEquipPicFont(),
                                AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                    }
                } else if (fig2.getFileInfo().indexOf("网门") >= 0) {
                    //网门
                    float leftX = fig2.getCenterX();
                    float leftY = fig2.getCenterY();
                    // Icons that match none of the table names fall through to a test on their
                    // file info containing 网门, and are then looked up under the table baydoor.
                    name2 = SQLAction_jk.getDispatchNumber("baydoor", fig2.getRecordname());
                    if (name2 != null) {
                        textList.add(PicRobotMethod.create_Textbox(panel, leftX + 8, leftY - 6,
                                name2, AutoGenIntervalDefines_jk.getEquipPicFont(),
                                AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                    }
                }
            } else if (fig instanceof FigBusLine) {
                FigBusLine fig2 = (FigBusLine) fig;
                if (fig2.gettablename().equals("busbarsection")) {
                    //busbarsection
                    float leftX = fig2.getLineEndX();
                    float leftY = fig2.getLineEndY();
                    name2 = SQLAction_jk.getDispatchNumber("busbarsection", fig2.getRecordname());
                    if (name2 != null) {
                        // Busbar numbers go 25 units right of the line's end point, not of its
                        // centre.
                        textList.add(PicRobotMethod.create_Textbox(panel, leftX + 25, leftY - 6,
                                name2, AutoGenIntervalDefines_jk.getEquipPicFont(),
                                AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                    }
                }
            } else if (fig instanceof FigCircuitryEnd) {
                FigCircuitryEnd fig2 = (FigCircuitryEnd) fig;
                if (fig2.gettablename().equals("aclineend")) {
                    //aclineend
                    float leftX = fig2.getCenterX();
                    float leftY = fig2.getCenterY();
                    name2 = SQLAction_jk.getDispatchNumber("aclineend", fig2.getRecordname());
                    // The first test in this chain that matches decides the only replacement made,
                    // which turns the digit or letter before 线 into a Roman numeral character.
                    if (name2.contains("1线")) {
                        name2 = name2.replace("1线", "Ⅰ线");
                    } else if (name2.contains("2线")) {
                        name2 = name2.replace("2线", "Ⅱ线");
                    } else if (name2.contains("3线")) {
                        name2 = name2.replace("3线", "Ⅲ线");
                    } else if (name2.contains("4线")) {
                        name2 = name2.replace("4线", "Ⅳ线");
                    } else if (name2.contains("I线")) {
                        name2 = name2.replace("I线", "Ⅰ线");
                    } else if (name2.contains("II线")) {
                        name2 = name2.replace("II线", "Ⅱ线");
                    } else if (name2.contains("4线")) {
                        name2 = name2.replace("III线", "Ⅲ线");
                    } else if (name2.contains("IV线")) {
                        name2 = name2.replace("IV线", "Ⅳ线");
                    }
                    if (name2 != null) {
                        textList.add(PicRobotMethod.create_Textbox(panel, leftX - 26, leftY + 30,
                                name2, AutoGenIntervalDefines_jk.getEquipPicFont(),
                                AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                    }
                }
            } else if (fig instanceof FigEnergyComsumer) {
                FigEnergyComsumer fig2 = (FigEnergyComsumer) fig;
                if (fig2.gettablename().equals("energyconsumer")) {
                    //energyconsumer
                    float leftX = fig2.getCenterX();
                    float leftY = fig2.getCenterY();
                    name2 = SQLAction_jk.getDispatchNumber("energyconsumer", fig2.getRecordname());
                    if (name2 != null) {
                        textList.add(PicRobotMethod.create_Textbox(panel, leftX + 20, leftY - 6,
                                name2, AutoGenIntervalDefines_jk.getEquipPicFont(),
                                AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                    }
                }
            }
            // Every figure that reaches this point gets an entry, holding null when no number was
            // found.
            figDisNum.put(fig.getId() + "", name2);
        }
        // This scaling runs before the text boxes join newFigs, so it affects only the chosen
        // boxes: manually placed disconnector labels by 0.8 and left-placed ground labels by 0.6.
        CopyTool.ajustFigToScale2(iconFigs, 0.8f);
        CopyTool.ajustFigToScale2(otherFigs, 0.6f);

        // The text boxes are appended so that the second centring and the final scaling move them
        // together with the devices.
        newFigs.addAll(textList);

        CopyTool.ajustFigsToBorder(newFigs, plaX, plaY);
        // Bus pictures use bus-specific scaling with the number map and then straighten lines
        // against picBorderFig. All other pictures get general scaling into the border size.
        if (bean.table.equals("410")) {
            CopyTool.ajustBusLineToScale(newFigs, plaW, plaH, plaX, plaY, figDisNum);
            CopyTool.ajustAllFigLineParallel(newFigs, picBorderFig);

        } else {
            CopyTool.ajustFigToScale(newFigs, plaW, plaH, plaX, plaY);
        }
    }

    /**
     * Gives the three rectangles the lowest of their bottom edges, then lets each one adjust. For
     * example, bottoms of 500, 620 and 580 all become 620.
     */
    private void adjustBorderFig(FigRectangle rect, FigRectangle r1, FigRectangle r2) {
        float tempY = rect.getRightLowY();
        if (r1.getRightLowY() > tempY) {
            tempY = r1.getRightLowY();
        }
        if (r2.getRightLowY() > tempY) {
            tempY = r2.getRightLowY();
        }
        rect.setRightLowY(tempY);
        r1.setRightLowY(tempY);
        r2.setRightLowY(tempY);
        rect.adjust();
        r1.adjust();
        r2.adjust();
    }

    /**
     * Works on the shared working frame. It keeps figures whose centre lies inside the picture
     * border, plus template and legend figures carrying the listed tags, and flags everything else
     * as deleted.
     */
    private void delefigs() {
        ArrayList<Fig> as = SyriLia.newBaseFrame.getDrawPanel().getManager().getAllFigs();
        ArrayList<Fig> keepFigs = new ArrayList<Fig>();
        ArrayList<Fig> deleteFigs = new ArrayList<Fig>();
        FigRectangle picRect = getPicRect(SyriLia.newBaseFrame.getDrawPanel());
        for (int i = 0; i < as.size(); i++) {
            Fig f = as.get(i);
            // The comparisons are strict, so a figure centred exactly on the border's edge is not
            // kept by this test.
            if (f.getCenterX() > picRect.getLeftTopX()
                    && f.getCenterY() > picRect.getLeftTopY()
                    && f.getCenterX() < picRect.getRightLowX()
                    && f.getCenterY() < picRect.getRightLowY()) {
                keepFigs.add(f);
            }

            // The two tag checks are independent of the position test. A figure may be added to
            // keepFigs more than once, which does not matter for the contains check below.
            if (f.getFigsRelationship() != null) {
                //判断是否是边界图元
                Object objT = f.getFigsRelationship().getRelationHash().get("图例属性");
                if (objT == null) {
                    System.out.println();
                } else if (objT.toString().equals("光敏点")) {
                    keepFigs.add(f);
                } else if (objT.toString().equals("本站主接线图") || objT.toString().equals("返回主站")) {
                    keepFigs.add(f);
                }

                //判断是否是边界图元
                Object objT2 = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (objT2 == null) {
                    System.out.println();
                } else if (objT2.toString().equals("量测标题")) {
                    keepFigs.add(f);
                } else if (objT2.toString().equals("量测边界")) {
                    keepFigs.add(f);
                } else if (objT2.toString().equals("压板边界")) {
                    keepFigs.add(f);
                } else if (objT2.toString().equals("通信状态")) {
                    keepFigs.add(f);
                } else if (objT2.toString().equals("远方就地")) {
                    keepFigs.add(f);
                } else if (objT2.toString().equals("保护边界")) {
                    keepFigs.add(f);
                }
            }
        }
        // Deletion is done afterwards by flagging in processDeleteKeyPressed, rather than by
        // changing the list while it is being scanned.
        for (Fig f : as) {
            if (!keepFigs.contains(f)) {
                deleteFigs.add(f);
            }
        }
        processDeleteKeyPressed(deleteFigs);
        SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
        SyriLia.newBaseFrame.getDrawPanel().repaint();
        System.out.println(deleteFigs.size());
    }

    /**
     * Marks figures as no longer existing instead of removing them. Bays are expanded to their
     * members, each figure's exist flag is cleared, and its informer, when present, is notified
     * with "exist".
     */
    protected void processDeleteKeyPressed(ArrayList selectedFigs) {
        ArrayList closureBayFigs;

        // 将所有间隔内的图元存入selectedFigs数组中
        closureBayFigs = new ArrayList();
        // A bay's members are added to the list before the bay itself.
        for (int i = 0; i < selectedFigs.size(); i++) {
            Fig fig = (Fig) selectedFigs.get(i);
            if (fig instanceof FigBay) {
                closureBayFigs.addAll(((FigBay) fig).getBayFigs());
            }
            closureBayFigs.add(fig);
        }
        // Reassigning the parameter changes only the local reference. The caller's list is not
        // modified, and closureBayFigs is cleared at the end.
        selectedFigs = closureBayFigs;

        // 重设业务删除标志
        for (int i = 0; i < selectedFigs.size(); i++) {
            Fig fig = (Fig) selectedFigs.get(i);

            //对于组合开关只需判断表格的每一格中有无业务，有业务时，所有的元件都应被删除掉
            GroupSelectMode groupSelectMode;
            HisDBLink hisDBLink;
            Fig subFig;
            Object top;

            top = null;


            //-----------------------------------------------------------------------------------------
            // 取顶级模式判断是否为组合开关业务删除模式
            top = SyriLia.newBaseFrame.getDrawPanel().getManager().getModeManager()
                    .getCurrentMode();
            // This check does not depend on fig. When the current mode is GroupSelectMode, every
            // cell figure of its HisDBLink is cleared again on each pass of the loop.
            if (top instanceof GroupSelectMode) {
                groupSelectMode = (GroupSelectMode) top;
                hisDBLink = groupSelectMode.getHisDBLink();
                for (int m = 0; m < hisDBLink.getRow(); m++) {
                    for (int n = 0; n < hisDBLink.getCol(); n++) {
                        subFig = (Fig) ((hisDBLink).getFig(m, n));
                        if (subFig != null) {
                            subFig.setExistFlag(false);
                        }
                    }
                }
            }
            //------------------------------------------------------------------------------------------
            if (fig instanceof Connector) {
                ((Connector) fig).setExistFlagWhenOpen(false);
            } else if (fig instanceof FigConnectPoint) {
                ((FigConnectPoint) fig).setExistFlagWhenOpen(false);
            } else {
                // Only figures other than Connector and FigConnectPoint reach this branch. Those
                // two types clear the flag variant used when a picture is opened.
                fig.setExistFlag(false);
            }
            Observable temOb;
            temOb = fig.getInformer();
            if (temOb != null) {
                temOb.notifyObservers("exist");
            }
        }
        closureBayFigs.clear();
    }

    /**
     * Depth-first connectivity walk from fig that collects lines, connection points and devices
     * into figsToCopy. lineMap makes each line expand only once, and figMap stops a line from
     * re-entering an owner that has already been visited.
     */
    private void searchFig(ArrayList figsToCopy, Fig fig) {

        System.out.println("id == " + fig.getId() + "   " + fig.getClass().getName());
        if (fig instanceof FigZigLine) {
            // Lines are added before the visit check, so a line that is reached again is listed
            // again in figsToCopy.
            figsToCopy.add(fig);
            if (lineMap.get(fig.getId() + "") == null) {
                lineMap.put(fig.getId() + "", fig);
                if (figMap.get(((FigZigLine) fig).getSrcOwner().getId() + "") == null) {
                    searchFig(figsToCopy, ((FigZigLine) fig).getSrcOwner());
                }
                if (figMap.get(((FigZigLine) fig).getDstOwner().getId() + "") == null) {
                    searchFig(figsToCopy, ((FigZigLine) fig).getDstOwner());
                }
                ArrayList figCPs = fig.getConnectPointsArrayList();
                for (FigConnectPoint figCP : (ArrayList<FigConnectPoint>) figCPs) {
                    searchFig(figsToCopy, figCP);
                }
            }
        } else if (fig instanceof FigConnectLine) {
            figsToCopy.add(fig);
            if (lineMap.get(fig.getId() + "") == null) {
                lineMap.put(fig.getId() + "", fig);
                if (figMap.get(((FigConnectLine) fig).getSrcOwner().getId() + "") == null) {
                    searchFig(figsToCopy, ((FigConnectLine) fig).getSrcOwner());
                }
                if (figMap.get(((FigConnectLine) fig).getDstOwner().getId() + "") == null) {
                    searchFig(figsToCopy, ((FigConnectLine) fig).getDstOwner());
                }
                ArrayList figCPs = fig.getConnectPointsArrayList();
                for (FigConnectPoint figCP : (ArrayList<FigConnectPoint>) figCPs) {
                    searchFig(figsToCopy, figCP);
                }
            }
        } else if (fig instanceof FigConnectPoint) {
            // A connection point is listed once, and it leads on to its line only when that line
            // has not been expanded yet.
            if (!figsToCopy.contains(fig)) {
                figsToCopy.add(fig);
            }
            Fig lineFig = ((FigConnectPoint) fig).getConnectLine();
            if (lineFig instanceof FigZigLine) {
                FigZigLine zigLine = (FigZigLine) ((FigConnectPoint) fig).getConnectLine();
                if (zigLine != null && lineMap.get(zigLine.getId() + "") == null) {
                    searchFig(figsToCopy, zigLine);
                }
            } else if (lineFig instanceof FigConnectLine) {
                FigConnectLine connectLine = (FigConnectLine) ((FigConnectPoint) fig).getConnectLine();
                if (connectLine != null && lineMap.get(connectLine.getId() + "") == null) {
                    searchFig(figsToCopy, connectLine);
                }
            }
        } else if (fig instanceof FigOval) {
            if (!figsToCopy.contains(fig)) {
                figsToCopy.add(fig);
            }
            FigOval figOval = (FigOval) fig;
            Vector vec = fig.getFigAllExistConnectPoints();
            System.out.println("vec.size() " + vec.size());
            ArrayList figCPs = fig.getConnectPointsArrayList();
            // Ovals pass the walk on to the figure that owns each of their connection points,
            // rather than to the points themselves.
            for (FigConnectPoint figCP : (ArrayList<FigConnectPoint>) figCPs) {
                searchFig(figsToCopy, figCP.getFig());
            }
        } else if (fig instanceof FigIcon && ((FigIcon) fig).getIconType().getType_name().indexOf("变压器") != -1 && figsToCopy.size() != 0) {
            // A transformer stops the walk without being collected, unless it is the starting
            // figure and figsToCopy is still empty.
            System.out.println("搜索到变压器了");
            return;
        } else {// 非线元件
            // getKeyValue returns the plain id when no linkage exists, so this test looks only at
            // figures that have a linkage.
            if (!getKeyValue(fig.getId()).equals(fig.getId() + "")) {
                if (getKeyValue(fig.getId()).startsWith("116812") || getKeyValue(fig.getId()).startsWith("115967") || getKeyValue(fig.getId()).startsWith("117375")) {
                    setCurrentEqui(getKeyValue(fig.getId()));
                }
            }
            if (!figsToCopy.contains(fig)) {
                figsToCopy.add(fig);
            }

            System.out.println(fig + "  id = " + fig.getId());
            figMap.put(fig.getId() + "", fig);

            // Bus lines are collected but not crossed, so the walk ends at the bus.
            if (fig instanceof FigBusLine) {
                System.out.println("搜索到母线了");
                return;
            }
            ArrayList figCPs = fig.getConnectPointsArrayList();

            for (int i = 0; i < figCPs.size(); i++) {
                FigConnectPoint figCP = (FigConnectPoint) figCPs.get(i);
                searchFig(figsToCopy, figCP);
            }

        }
    }

    /**
     * One-level search from a bus. It collects the bus and, for each connection point whose line
     * leads to an unvisited icon with a type name containing 接地刀闸, that point, the line and the
     * icon. Other neighbours are ignored, and nothing is followed further.
     */
    private void searchFigForBus(ArrayList figsToCopy, Fig fig) {
        System.out.println("id == " + fig.getId() + "   " + fig.getClass().getName());
        if (!figsToCopy.contains(fig)) {
            figsToCopy.add(fig);
        }
        figMap.put(fig.getId() + "", fig);
        ArrayList figCPs = fig.getConnectPointsArrayList();

        for (int i = 0; i < figCPs.size(); i++) {
            FigConnectPoint figCP = (FigConnectPoint) figCPs.get(i);
            Fig lineFig = figCP.getConnectLine();
            Fig srcOwner = null;
            Fig dstOwner = null;
            if (lineFig instanceof FigZigLine) {
                srcOwner = ((FigZigLine) lineFig).getSrcOwner();
                dstOwner = ((FigZigLine) lineFig).getDstOwner();
            } else if (lineFig instanceof FigConnectLine) {
                srcOwner = ((FigConnectLine) lineFig).getSrcOwner();
                dstOwner = ((FigConnectLine) lineFig).getDstOwner();
            }
            Fig otherFig = null;
            // If srcOwner has the bus's id, the other end is dstOwner; otherwise it is srcOwner.
            if (srcOwner.getId() == fig.getId()) {
                otherFig = dstOwner;
            } else {
                otherFig = srcOwner;
            }

            // The figMap check and the put below keep a ground disconnector reached through two
            // connection points from being collected twice.
            if (figMap.get(otherFig.getId() + "") == null && otherFig instanceof FigIcon) {
                if (((FigIcon) otherFig).getIconType().getType_name().indexOf("接地刀闸") != -1) {
                    if (!figsToCopy.contains(figCP)) {
                        figsToCopy.add(figCP);
                    }

                    if (!figsToCopy.contains(lineFig)) {
                        figsToCopy.add(lineFig);
                    }
                    lineMap.put(lineFig.getId() + "", lineFig);

                    if (!figsToCopy.contains(otherFig)) {
                        figsToCopy.add(otherFig);
                    }
                    figMap.put(otherFig.getId() + "", otherFig);
                    System.out.println("搜索到接地刀闸了" + otherFig.getId());
                }
            }
        }
    }


    /**
     * Must run off the event thread, since every step uses SwingUtilities.invokeAndWait, which
     * throws when called from the event dispatch thread. The working frame is created once and
     * kept in SyriLia.newBaseFrame. A picture already open in it is closed before the new
     * one is opened as "dis".
     */
    public static void openIntervalTemplet(FileInfo fileInfo) {
        // The frame is created only on first use and then reused for every row until the worker's
        // final cleanup clears it.
        if (SyriLia.newBaseFrame == null) {
            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        SyriLia.newBaseFrame = new BaseFrame(null);
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            SyriLia.newBaseFrame.setIntervalTemplet(true);
            //设置打开间隔图的窗口位置

            Dimension screen = StartApplication.getCurrentScreenSize();
            Dimension size = SyriLia.newBaseFrame.getSize();
            // The size is clamped to the screen only to compute a centred position; the frame
            // itself is not resized.
            if (size.height > screen.height) {
                size.height = screen.height;
            }
            if (size.width > screen.width) {
                size.width = screen.width;
            }
            SyriLia.newBaseFrame.setLocation((screen.width - size.width) / 2, (screen.height - size.height) / 2);

            // This second setLocation overrides the centred position just computed, so the frame
            // is shown far off-screen.
            SyriLia.newBaseFrame.setLocation(-10000, -1000);
            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        SyriLia.newBaseFrame.show();
                    }
                });
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
        }

        // Any picture still open is closed first, so the working frame holds one picture at a
        // time. The new picture opens with its subset name and "dis" as the last argument.
        if (SyriLia.newBaseFrame.getDrawPanel() != null) {
            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        SyriLia.newBaseFrame.closeCurrentPicture();
                    }
                });
            } catch (Exception ex1) {
                ex1.printStackTrace();
            }
        }
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    SyriLia.newBaseFrame.openPerform(fileInfo, fileInfo.getSubSetName(), SyriLia.newBaseFrame.getGraphicsConfiguration(), "dis");
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void cancelActionProformed(ActionEvent e) {
        super.cancelActionProformed(e);
    }

    /**
     * Checks every row whose mark is "0" and leaves marked rows as they are. Rows that are already
     * checked stay checked, because nothing is cleared.
     */
    public void helpActionProformed(ActionEvent e) {
        for (int i = 0; i < getIntervalTableModel().getRowCount(); i++) {
            if (getIntervalTableModel().getValueAt(i, 5).toString().equals("0")) {
                getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
            }
        }
        getIntervalTable().repaint();
    }

    /**
     * Linear search of baseFrame's layer figures for a matching id. It returns the first match, or
     * null, and the walks dereference that result directly.
     */
    private Fig getRealFig(long keyValue) {
        Fig fig = null;

        ArrayList allfigs = baseFrame.getDrawPanel().getManager().
                getLayManager().getAllFigs(false);
        for (int i = 0; i < allfigs.size(); i++) {
            Fig f = (Fig) allfigs.get(i);
            if (f.getId() == keyValue) {
                fig = f;
                break;
            }
        }
        return fig;
    }

    /**
     * Returns the last FigIcon or FigCircuitryEnd whose record name equals keyid, or null. The
     * scan does not stop at the first match.
     */
    private Fig getRealFigByKeyid(String keyid) {
        Fig fig = null;
        ArrayList allfigs = baseFrame.getDrawPanel().getManager().
                getLayManager().getAllFigs(false);
        for (int i = 0; i < allfigs.size(); i++) {
            Fig f = (Fig) allfigs.get(i);
            if (f instanceof FigIcon) {
                if (keyid.equals(((FigIcon) f).getRecordname())) {
                    fig = f;
                }

            } else if (f instanceof FigCircuitryEnd) {
                if (keyid.equals(((FigCircuitryEnd) f).getRecordname())) {
                    fig = f;
                }
            }
        }
        return fig;
    }

    /**
     * Builds the database key from the first record linkage and its first field linkage. With no
     * linkage, no record or no field, the id itself comes back as text. Callers rely on this to
     * tell linked figures from unlinked ones by comparing the result with id+"".
     */
    public String getKeyValue(long id) {
        String keyID = id + "";
        DBlinkage docDBlingge = this.baseFrame.getDrawPanel().getManager().
                getLayManager().getDBLinkage(id);
        if (docDBlingge != null) {
            Vector vectorDBRecordlinkage = docDBlingge.getDBRecordlinkageList();
            if (vectorDBRecordlinkage.size() > 0) {
                DBRecordlinkage docDBRecordlinkage = (DBRecordlinkage)
                        vectorDBRecordlinkage.get(0);
                Iterator iterField = docDBRecordlinkage.getDbFieldLinkage().
                        iterator();
                if (iterField.hasNext()) {
                    DBfieldlinkage docDBfieldlinkage = (DBfieldlinkage)
                            iterField.next();
                    KeyID gdaKeyID = new KeyID(docDBRecordlinkage.getTableID(),
                            docDBfieldlinkage.getFieldID(),
                            docDBRecordlinkage.getRecordID());
                    keyID = gdaKeyID.getKeyID();
                }
            }
        }
        return keyID;
    }

    /**
     * Stops at the first rectangle tagged 间隔图边界. If none is found, the previous value of
     * picBorderFig is returned unchanged, whether it came from another panel or is still null.
     */
    private FigRectangle getPicRect(DrawPanel panel) {
        ArrayList selectedFigs = panel.getManager().getAllFigs();
        for (int i = 0; i < selectedFigs.size(); i++) {
            Fig f = (Fig) selectedFigs.get(i);
            if (f.getFigsRelationship() != null) {
                //判断是否是边界图元
                Object objT = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (objT != null && objT.toString().equals("间隔图边界")) {
                    picBorderFig = (FigRectangle) f;
                    break;
                }
            }
        }
        return picBorderFig;
    }

    /**
     * Keeps the last rectangle tagged 压板边界. When the panel has none, the field keeps its earlier
     * value.
     */
    private FigRectangle getYBRect(DrawPanel panel) {
        ArrayList selectedFigs = panel.getManager().getAllFigs();
        for (int i = 0; i < selectedFigs.size(); i++) {
            Fig f = (Fig) selectedFigs.get(i);
            if (f.getFigsRelationship() != null) {
                //判断是否是边界图元
                Object objT = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (objT != null && objT.toString().equals("压板边界")) {
                    ybBorderFig = (FigRectangle) f;
                }
            }
        }
        return ybBorderFig;
    }

    /**
     * Returns the last rectangle tagged 光字牌边框, or null, without storing it in a field.
     */
    private FigRectangle getGZRect(DrawPanel panel) {
        ArrayList selectedFigs = panel.getManager().getAllFigs();
        FigRectangle rect = null;
        for (int i = 0; i < selectedFigs.size(); i++) {
            Fig f = (Fig) selectedFigs.get(i);
            if (f.getFigsRelationship() != null) {
                //判断是否是边界图元
                Object objT = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (objT != null && objT.toString().equals("光字牌边框")) {
                    rect = (FigRectangle) f;
                }
            }
        }
        return rect;
    }

    /**
     * Besides the communication rectangle, this pass also refreshes ybBorderFig from any rectangle
     * tagged 压板边界.
     */
    private FigRectangle getTXZTRect(DrawPanel panel) {
        ArrayList selectedFigs = panel.getManager().getAllFigs();
        for (int i = 0; i < selectedFigs.size(); i++) {
            Fig f = (Fig) selectedFigs.get(i);
            if (f.getFigsRelationship() != null) {
                //判断是否是边界图元
                Object objT = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (objT != null && objT.toString().equals("通信状态")) {
                    txztBorderFig = (FigRectangle) f;
                } else if (objT != null && objT.toString().equals("压板边界")) {
                    ybBorderFig = (FigRectangle) f;
                }
            }
        }
        return txztBorderFig;
    }

    /**
     * Keeps the last rectangle tagged 远方就地. When the panel has none, yfjdBorderFig keeps its
     * earlier value.
     */
    private FigRectangle getYFJDRect(DrawPanel panel) {
        ArrayList selectedFigs = panel.getManager().getAllFigs();
        for (int i = 0; i < selectedFigs.size(); i++) {
            Fig f = (Fig) selectedFigs.get(i);
            if (f.getFigsRelationship() != null) {
                //判断是否是边界图元
                Object objT = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (objT != null && objT.toString().equals("远方就地")) {
                    yfjdBorderFig = (FigRectangle) f;
                }
            }
        }
        return yfjdBorderFig;
    }

    /**
     * Keeps the last rectangle tagged 量测边界 in equipBorderFig. The tag value is cast to String
     * instead of being converted with toString.
     */
    private FigRectangle getEquipRect(DrawPanel panel) {
        ArrayList selectedFigs = panel.getManager().getAllFigs();
        for (int i = 0; i < selectedFigs.size(); i++) {
            Fig f = (Fig) selectedFigs.get(i);
            if (f.getFigsRelationship() != null) {
                //判断是否是边界图元
                Object objT = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (objT != null && ((String) objT).equals("量测边界")) {
                    equipBorderFig = (FigRectangle) f;
                }
            }
        }
        return equipBorderFig;
    }

    /**
     * Keeps the last rectangle tagged 保护边界. The worker reads propntBorderFig right after calling
     * this method.
     */
    private FigRectangle getPropntRect(DrawPanel panel) {
        ArrayList selectedFigs = panel.getManager().getAllFigs();
        for (int i = 0; i < selectedFigs.size(); i++) {
            Fig f = (Fig) selectedFigs.get(i);
            if (f.getFigsRelationship() != null) {
                //判断是否是边界图元
                Object objT = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (objT != null && objT.toString().equals("保护边界")) {
                    propntBorderFig = (FigRectangle) f;
                }
            }
        }
        return propntBorderFig;
    }

    /**
     * The help button stays visible because it serves as select-all; the apply button is hidden.
     */
    public static void showCreateDialog(BaseFrame baseFrame) {
        // 构造对话框，并将其置为模式对话框
        UIPlainDialog uiPlainDialog = new UIPlainDialog(baseFrame, true);
        uiPlainDialog.addUIPlainDialogContent(new CB_35kVEditInterval(baseFrame, CREATE_MODE));
        uiPlainDialog.setHelpButtonVisible(true);
        uiPlainDialog.setApplyButtonVisible(false);
        uiPlainDialog.setVisible(true);
    }

    /**
     * Same as showCreateDialog except for the mode, which reverses the mark rule and changes the
     * title.
     */
    public static void showEditDialog(BaseFrame baseFrame) {
        // 构造对话框，并将其置为模式对话框
        UIPlainDialog uiPlainDialog = new UIPlainDialog(baseFrame, true);
        uiPlainDialog.addUIPlainDialogContent(new CB_35kVEditInterval(baseFrame, EDIT_MODE));
        uiPlainDialog.setHelpButtonVisible(true);
        uiPlainDialog.setApplyButtonVisible(false);
        uiPlainDialog.setVisible(true);
    }

    /**
     * 得到量测图元集合
     *
     * @param panel
     * @param table
     * @param id
     * @return 按类别分组的量测图元集合
     */
    private HashMap<String, ArrayList<Fig>> getMeasureFig(DrawPanel panel, String table, long id) {
        // Groups the figures reachable from id in the source frame. Icons with type id "0" go
        // under CBreaker, circuit ends and circuits under ACLineEnd, and icons whose type name
        // contains 变压器, 电抗 or 电容 under Trans, Dk and Dr. A figure can land in more than one group.
        // Every group exists even when empty, and each is sorted by srotFigsFotMeasure.
        ArrayList measureFig = new ArrayList();
        searchFigForLN(measureFig, getRealFig(id));
        //添加到hash
        HashMap<String, ArrayList<Fig>> measureFigsHash = new HashMap<String, ArrayList<Fig>>();
        measureFigsHash.put("CBreaker", new ArrayList<Fig>());
        measureFigsHash.put("ACLineEnd", new ArrayList<Fig>());
        measureFigsHash.put("Trans", new ArrayList<Fig>());
        measureFigsHash.put("Dk", new ArrayList<Fig>());
        measureFigsHash.put("Dr", new ArrayList<Fig>());


        Fig fig;
        for (int i = 0; i < measureFig.size(); i++) {
            fig = (Fig) measureFig.get(i);
            if (fig instanceof FigIcon && "0".equals(((FigIcon) fig).getIconType().getType_id())) {
                measureFigsHash.get("CBreaker").add(fig);
            }
        }
        for (int i = 0; i < measureFig.size(); i++) {
            fig = (Fig) measureFig.get(i);
            if (fig instanceof FigCircuitryEnd || fig instanceof FigCircuitry) {
                measureFigsHash.get("ACLineEnd").add(fig);
            }
        }
        for (int i = 0; i < measureFig.size(); i++) {
            fig = (Fig) measureFig.get(i);
            if (fig instanceof FigIcon && ((FigIcon) fig).getIconType().getType_name().indexOf("变压器") != -1) {
                measureFigsHash.get("Trans").add(fig);
            }
        }
        for (int i = 0; i < measureFig.size(); i++) {
            fig = (Fig) measureFig.get(i);
            if (fig instanceof FigIcon && ((FigIcon) fig).getIconType().getType_name().indexOf("电抗") != -1) {
                measureFigsHash.get("Dk").add(fig);
            }
        }
        for (int i = 0; i < measureFig.size(); i++) {
            fig = (Fig) measureFig.get(i);
            if (fig instanceof FigIcon && ((FigIcon) fig).getIconType().getType_name().indexOf("电容") != -1) {
                measureFigsHash.get("Dr").add(fig);
            }
        }
        srotFigsFotMeasure(measureFigsHash.get("CBreaker"));
        srotFigsFotMeasure(measureFigsHash.get("ACLineEnd"));
        srotFigsFotMeasure(measureFigsHash.get("Trans"));
        srotFigsFotMeasure(measureFigsHash.get("Dk"));
        srotFigsFotMeasure(measureFigsHash.get("Dr"));
        return measureFigsHash;
    }

    /**
     * Sorts the list in place and returns the same list.
     */
    public static ArrayList<Fig> srotFigsFotMeasure(ArrayList<Fig> list) {
        Collections.sort(list, new Comparator<Fig>() {
            public int compare(Fig o1, Fig node) {
                // Orders by top-left Y ascending, then by top-left X. For example, o1 at y 20
                // against y 50 returns -1. At equal y 20, x 30 against x 5 returns 1.
                if (o1.getLeftTopY() < node.getFig().getLeftTopY()) {
                    return -1;
                } else if (o1.getLeftTopY() > node.getFig().getLeftTopY()) {
                    return 1;
                } else {
                    if (o1.getLeftTopX() < node.getFig().getLeftTopX()) {
                        return -1;
                    } else if (o1.getLeftTopX() > node.getFig().getLeftTopX()) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            }
        });
        return list;
    }

    /**
     * Returns the first rectangle tagged 量测边界, or null, without touching equipBorderFig.
     */
    private FigRectangle getEquipMeasureRect(DrawPanel panel) {
        ArrayList selectedFigs = panel.getManager().getAllFigs();
        for (int i = 0; i < selectedFigs.size(); i++) {
            Fig f = (Fig) selectedFigs.get(i);
            if (f.getFigsRelationship() != null) {
                //判断是否是边界图元
                Object objT = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (objT != null && ((String) objT).equals("量测边界")) {
                    return (FigRectangle) f;
                }
            }
        }
        return null;
    }

    /**
     * 获取量测图元
     */
    private void searchFigForLN(ArrayList figsToCopy, Fig fig) {

        // Same walk as searchFig, with two differences for icons. Transformer icons are collected
        // and end that branch wherever they appear. Icons whose type name contains 电抗 are
        // collected, and the walk continues through them.
        System.out.println("id == " + fig.getId() + "   " + fig.getClass().getName());
        if (fig instanceof FigZigLine) {
            figsToCopy.add(fig);
            if (lineMap.get(fig.getId() + "") == null) {
                lineMap.put(fig.getId() + "", fig);
                if (figMap.get(((FigZigLine) fig).getSrcOwner().getId() + "") == null) {
                    searchFigForLN(figsToCopy, ((FigZigLine) fig).getSrcOwner());
                }
                if (figMap.get(((FigZigLine) fig).getDstOwner().getId() + "") == null) {
                    searchFigForLN(figsToCopy, ((FigZigLine) fig).getDstOwner());
                }
                ArrayList figCPs = fig.getConnectPointsArrayList();
                for (FigConnectPoint figCP : (ArrayList<FigConnectPoint>) figCPs) {
                    searchFigForLN(figsToCopy, figCP);
                }
            }
        } else if (fig instanceof FigConnectLine) {
            figsToCopy.add(fig);
            if (lineMap.get(fig.getId() + "") == null) {
                lineMap.put(fig.getId() + "", fig);
                if (figMap.get(((FigConnectLine) fig).getSrcOwner().getId() + "") == null) {
                    searchFigForLN(figsToCopy, ((FigConnectLine) fig).getSrcOwner());
                }
                if (figMap.get(((FigConnectLine) fig).getDstOwner().getId() + "") == null) {
                    searchFigForLN(figsToCopy, ((FigConnectLine) fig).getDstOwner());
                }
                ArrayList figCPs = fig.getConnectPointsArrayList();
                for (FigConnectPoint figCP : (ArrayList<FigConnectPoint>) figCPs) {
                    searchFigForLN(figsToCopy, figCP);
                }
            }
        } else if (fig instanceof FigConnectPoint) {
            if (!figsToCopy.contains(fig)) {
                figsToCopy.add(fig);
            }
            Fig lineFig = ((FigConnectPoint) fig).getConnectLine();
            if (lineFig instanceof FigZigLine) {
                FigZigLine zigLine = (FigZigLine) ((FigConnectPoint) fig).getConnectLine();
                if (zigLine != null && lineMap.get(zigLine.getId() + "") == null) {
                    searchFigForLN(figsToCopy, zigLine);
                }
            } else if (lineFig instanceof FigConnectLine) {
                FigConnectLine connectLine = (FigConnectLine) ((FigConnectPoint) fig).getConnectLine();
                if (connectLine != null && lineMap.get(connectLine.getId() + "") == null) {
                    searchFigForLN(figsToCopy, connectLine);
                }
            }
        } else if (fig instanceof FigOval) {
            if (!figsToCopy.contains(fig)) {
                figsToCopy.add(fig);
            }
            FigOval figOval = (FigOval) fig;
            Vector vec = fig.getFigAllExistConnectPoints();
            System.out.println("vec.size() " + vec.size());
            ArrayList figCPs = fig.getConnectPointsArrayList();
            for (FigConnectPoint figCP : (ArrayList<FigConnectPoint>) figCPs) {
                searchFigForLN(figsToCopy, figCP.getFig());
            }
        } else {// 非线元件
            // Only a transformer returns early here. A reactor icon falls through to the common
            // device handling below, where its connection points are followed.
            if (fig instanceof FigIcon) {
                String name = ((FigIcon) fig).getIconType().getType_name();
                if (name.indexOf("变压器") != -1) {
                    if (!figsToCopy.contains(fig)) {
                        figsToCopy.add(fig);
                    }
                    System.out.println("搜索到变压器了");
                    return;
                } else if (name.indexOf("电抗") != -1) {
                    if (!figsToCopy.contains(fig)) {
                        figsToCopy.add(fig);
                    }
                    System.out.println("搜索到变压器了");
                }

            }
            if (!getKeyValue(fig.getId()).equals(fig.getId() + "")) {
                if (getKeyValue(fig.getId()).startsWith("116812") || getKeyValue(fig.getId()).startsWith("115967") || getKeyValue(fig.getId()).startsWith("117375")) {
                    setCurrentEqui(getKeyValue(fig.getId()));
                }
            }
            if (!figsToCopy.contains(fig)) {
                figsToCopy.add(fig);
            }

            System.out.println(fig + "  id = " + fig.getId());
            figMap.put(fig.getId() + "", fig);

            if (fig instanceof FigBusLine) {
                System.out.println("搜索到母线了");
                return;
            }
            ArrayList figCPs = fig.getConnectPointsArrayList();

            for (int i = 0; i < figCPs.size(); i++) {
                FigConnectPoint figCP = (FigConnectPoint) figCPs.get(i);
                searchFigForLN(figsToCopy, figCP);
            }

        }
    }

    /**
     * 去除掉其中的变压器
     *
     * @param list
     * @return
     */
    public static ArrayList<Fig> removeTransformer(ArrayList<Fig> list) {
        // Works on a copy, so the argument list is left as it was. Every transformer icon is
        // removed from the copy.
        ArrayList<Fig> transList = new ArrayList<Fig>(list);
        Fig fig;
        for (int i = 0; i < list.size(); i++) {
            fig = list.get(i);
            if (fig instanceof FigIcon && ((FigIcon) fig).getIconType().getType_name().indexOf("变压器") != -1) {
                transList.remove(fig);
            }
        }
        return transList;
    }

    /**
     * map< 间隔名字 , 图元集合>
     *
     * @param panel
     * @param measureFigsHash
     * @return
     */
    public HashMap<String, LinkedList<FigRectangle>> getIntervalRects(DrawPanel panel, HashMap<String, ArrayList<Fig>> measureFigsHash) {
        // Builds one set of four template rectangles per "Dr" entry, or per "CBreaker" entry when
        // there are none. Set 0 uses the template rectangles themselves. Set m uses clones moved
        // right by m times (width + 20); for example, a width of 180 and m = 2 shift the clone by
        // 400.
        FigRectangle measureRect = getEquipMeasureRect(panel);
        FigRectangle yblRect = getYBRect(panel);
        FigRectangle txztRect = getTXZTRect(panel);
        FigRectangle yfjdRect = getYFJDRect(panel);
        HashMap<String, LinkedList<FigRectangle>> rectHashMap = new HashMap<String, LinkedList<FigRectangle>>();
        LinkedList<FigRectangle> rectList = new LinkedList<FigRectangle>();
        rectList.add(measureRect);
        rectList.add(yblRect);
        rectList.add(txztRect);
        rectList.add(yfjdRect);

        // The four finder results are used as they are, so a template missing one of these
        // rectangles contributes whatever the corresponding finder returns.
        if (measureFigsHash.get("Dr").size() > 0) {
            for (int m = 0; m < measureFigsHash.get("Dr").size(); m++) {


                LinkedList<FigRectangle> newRectList = new LinkedList<FigRectangle>();
                FigRectangle tempRect;
                for (int i = 0; i < rectList.size(); i++) {

                    if (m == 0) {
                        tempRect = rectList.get(i);
                        addIntoDrawpanel(tempRect, panel);
                        newRectList.add(tempRect);
                    } else {
                        tempRect = (FigRectangle) rectList.get(i).clone();
                        tempRect.move(m * (rectList.get(i).getW() + 20), 0);
                        addIntoDrawpanel(tempRect, panel);
                        newRectList.add(tempRect);
                    }
                }


                // In this case each set is keyed by the record name of the ACLineEnd entry at the
                // same index, so the two groups are paired by their sorted order.
                rectHashMap.put(measureFigsHash.get("ACLineEnd").get(m).getRecordname(), newRectList);
            }
        } else {
            for (int m = 0; m < measureFigsHash.get("CBreaker").size(); m++) {
                FigIcon icon = (FigIcon) measureFigsHash.get("CBreaker").get(m);

                LinkedList<FigRectangle> newRectList = new LinkedList<FigRectangle>();
                FigRectangle tempRect;
                for (int i = 0; i < rectList.size(); i++) {

                    if (m == 0) {
                        tempRect = rectList.get(i);
                        addIntoDrawpanel(tempRect, panel);
                        newRectList.add(tempRect);
                    } else {
                        tempRect = (FigRectangle) rectList.get(i).clone();
                        tempRect.move(m * (rectList.get(i).getW() + 20), 0);
                        addIntoDrawpanel(tempRect, panel);
                        newRectList.add(tempRect);
                    }
                }


                rectHashMap.put(icon.getRecordname(), newRectList);
            }
        }
        return rectHashMap;

    }

    /**
     * Adds fig only when it is not already on the panel, and indexes it by id. Calling it again
     * for the set-0 template rectangles therefore adds nothing.
     */
    public void addIntoDrawpanel(Fig fig, DrawPanel panel) {
        if (!panel.getManager().getAllFigs().contains(fig)) {
            panel.getManager().addFig(fig);
            panel.getManager().getIndexFigs().put(new Long(fig.getId()), fig);
        }
    }

    /**
     * The parameter mode hides the dialog's mode field. Values above 2 draw nothing. Otherwise
     * three icons are placed at x 700 and y 500, 550 and 600 plus (mode - 1) * 420, so mode 2 puts
     * them at 920, 970 and 1020.
     */
    private void drawYXInPic(String id, DrawPanel panel, int mode) {
        if (mode > 2) {
            return;
        }
        KeyID key = new KeyID(id);
        // The three derived keys give the three icons their record names, one field each.
        KeyID va = key.deriveID("pnt_value_1");
        KeyID vb = key.deriveID("pnt_value_2");
        KeyID vc = key.deriveID("pnt_value_3");
        String name = null;
        String name2 = null;
        String name3 = null;
        String name4 = null;
        FileInfo fileInfo;
        String gepaian = null;
        //a
        String aimage = AutoGenIntervalDefines_jk.getBreakA();
        fileInfo = new FileInfo(aimage.trim());
        FigIcon fig;
        fig = PicRobotMethod.create_FigIcon(panel, fileInfo, 700, 500 + (mode - 1) * 420);
        fig.setRecordname(va.getKeyID());
        if (fileInfo != null) {
            //根据所选图标文件名确定当前对应的图标类型信息名称。
            name = GConvertFromStr.convertIconTypeFileName(fileInfo.getFileName());
        }
        // The icon type is looked up as a dot followed by the type name converted from the icon's
        // file name.
        fig.setIconType(IconTypeParser.getIconType("." + name));

        //b
        String bimage = AutoGenIntervalDefines_jk.getBreakB();
        FileInfo fileInfo2 = new FileInfo(bimage.trim());
        FigIcon fig2 = PicRobotMethod.create_FigIcon(panel, fileInfo2, 700, 550 + (mode - 1) * 420);
        fig2.setRecordname(vb.getKeyID());
        if (fileInfo2 != null) {
            //根据所选图标文件名确定当前对应的图标类型信息名称。
            name2 = GConvertFromStr.convertIconTypeFileName(fileInfo2.getFileName());
        }
        fig2.setIconType(IconTypeParser.getIconType("." + name2));

        //c
        String cimage = AutoGenIntervalDefines_jk.getBreakC();
        FileInfo fileInfo3 = new FileInfo(cimage.trim());
        FigIcon fig3 = PicRobotMethod.create_FigIcon(panel, fileInfo3, 700, 600 + (mode - 1) * 420);
        fig3.setRecordname(vc.getKeyID());
        if (fileInfo3 != null) {
            //根据所选图标文件名确定当前对应的图标类型信息名称。
            name3 = GConvertFromStr.convertIconTypeFileName(fileInfo3.getFileName());
        }
        fig3.setIconType(IconTypeParser.getIconType("." + name3));

    }


    /**
     * 间隔表格的渲染器
     */
    class IntervalCellRender extends DefaultTableCellRenderer {
        Color bColor;

        public IntervalCellRender(Color bColor) {
            this.bColor = bColor;
        }

        /**
         * For every column except 0, the colours the superclass set for selection are replaced
         * with the table's own, so selection does not show in those cells. Rows marked "1" then
         * get a light blue background and black text.
         */
        public Component getTableCellRendererComponent(JTable table,
                                                       Object value, boolean isSelected, boolean hasFocus, int row,
                                                       int column) {
            Component com = super.getTableCellRendererComponent(table, value,
                    isSelected, hasFocus, row, column);
            // The mark is read through the table in hidden column 5, so it works even though that
            // column has zero width.
            String sign = (table.getValueAt(row, 5)).toString();
            if (column != 0) {
                super.setBackground(table.getBackground());
                super.setForeground(table.getForeground());
            }

            if (sign.equals("1")) {
                super.setBackground(new Color(186, 201, 235));
                super.setForeground(Color.BLACK);
            }
            return com;
        }
    }

    class BooleanRenderer extends JCheckBox implements TableCellRenderer {
        Color bColor;

        public BooleanRenderer(Color bColor) {
            this.bColor = bColor;
            setHorizontalAlignment(JLabel.CENTER);
        }

        /**
         * The same component is returned for every cell, so each call resets both the colours and
         * the check state. A null value counts as unchecked.
         */
        public Component getTableCellRendererComponent(JTable table,
                                                       Object value, boolean isSelected, boolean hasFocus, int row,
                                                       int column) {
            // 根据标注列得到当前行的状态标志
            String sign = (table.getValueAt(row, 5)).toString();

            // 根据状态设置复选框单元格的颜色
            super.setBackground(table.getBackground());
            super.setForeground(table.getForeground());
            if (sign.equals("1")) {
                super.setBackground(new Color(186, 201, 235));
                super.setForeground(Color.BLACK);
            }
            setSelected((value != null && ((Boolean) value).booleanValue()));
            return this;
        }
    }

    /**
     * 自动生成间隔图表格的数据模型
     */
    class IntervalTableModel extends DefaultTableModel {

        public IntervalTableModel() {
            super();
        }

        public IntervalTableModel(Object[][] data, Object[] columns) {
            super(data, columns);
        }

        /**
         * The class comes from row 0, so column 1 reports Boolean and JTable edits it as a check
         * box.
         */
        public Class getColumnClass(int column) {
            return getValueAt(0, column).getClass();
        }

        /**
         * Columns 0 and 5 stay editable but have zero width, so in practice the only editable cell
         * is the check box in rows marked "0".
         */
        public boolean isCellEditable(int row, int column) {
            String sign = (String) getValueAt(row, 5);
            boolean flag = true;

            int mode = -1;
            if (sign.equals("1")) {
                flag = false;
            }
            if (column == 2 || column == 3 || column == 4) {
                flag = false;
            }
            // 标注为1的行不能修改，第2、3、4列均不能修改
            return flag;
        }
    }

    /**
     * Row data kept in hidden column 0. equals compares table, picture, sign and selected but not
     * id or key, and it calls equals on the other bean's strings, so those three fields must be
     * non-null there.
     */
    class TableBean {
        long id;
        long key;
        String table;
        String picture;
        String sign;
        boolean selected = false;

        public boolean equals(Object o) {
            if (o instanceof TableBean) {
                TableBean bean = (TableBean) o;
                if (bean.table.equals(this.table)
                        && bean.picture.equals(this.picture)
                        && bean.sign.equals(this.sign)
                        && bean.selected == this.selected
                        ) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    }
}
