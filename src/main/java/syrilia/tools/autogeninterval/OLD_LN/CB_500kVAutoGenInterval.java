/*
 * Builds a modal Swing panel that lists 500kV bays found on the open main wiring diagram and, for
 * each ticked row, generates a bay picture plus one protection picture per breaker, line end or
 * transformer. The table model is built once from the diagram's selected figures, or from every
 * figure when nothing is selected, and filtered by bay table id, duplicate key, description,
 * voltage and breaker count. Confirming starts a worker thread that loads templates into a hidden
 * shared frame, draws titles, plates, fault panels, communication status and measurements, copies
 * connected figures from the main diagram, then saves and reopens the main diagram. drawPic must
 * run before adjustFig on the same panel, because it sets picBorderFig and newFigs, which
 * adjustFig reads; lineMap and figMap are the visited sets for every graph search and are reset
 * before each one.
 */
package syrilia.tools.autogeninterval.OLD_LN;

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
import syrilia.fig.FigZigLine;
import syrilia.filemanager.FileType;
import syrilia.networktopology.TopologyMethod;
import syrilia.picture.BaseFrame;
import syrilia.picture.CutPanel;
import syrilia.picture.IntervalManager;
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobotMethod;
import syrilia.tools.autogeninterval.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.LN.util.IntervalConfigLN;
import syrilia.tools.autogeninterval.LN.util.IntervalConfigParserLN;
import syrilia.tools.autogeninterval.LN.util.IntervalGzGenerator;
import syrilia.tools.autogeninterval.action.SQLAction_jk;
import syrilia.tools.autogeninterval.util.CopyTool;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.tools.autogeninterval.util.IntervalDispatcherNumber;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconType;

/**
 * 自动生成间隔图
 *          
 * 该类功能：用于自动生成500kV各间隔编辑界面  
 */

public class CB_500kVAutoGenInterval extends UIPlainDialogPanel {
    // 界面属性
    private JScrollPane intervalScrollPane = null; //滚动面板

    /**
     * Column layout used throughout: 0 holds the row's TableBean, 1 the tick Boolean, 2 the
     * cleaned device code, 3 the description, 4 the picture file name and 5 the "0"/"1" flag;
     * columns 0, 2 and 5 are shrunk to zero width but stay in the model for getValueAt.
     */
    private JTable intervalTable = null; //间隔图名称表

    private DefaultTableModel intervalTableModel = null; //间隔图名称数据类模型

    private BaseFrame baseFrame = null; //运行图元编辑的容器窗口

    /**
     * Names of files already stored in the region's interval directory; compared against each
     * row's file name to set the flag in column 5, and left empty when the listing fails.
     */
    private Vector allPictrue = new Vector(); //间隔图所在目录下的所有图形

    /**
     * Written by the graph searches when a visited figure's key starts with one of the listed
     * prefixes, and cleared at the start of each confirm; the last match found wins.
     */
    private String currentEqui = null; //当前要打开间隔图的主设备
    
    /**
     * Passed to the constructor by showCreateDialog; in this mode a row is flagged "1" when its
     * picture file already exists.
     */
    private static  int CREATE_MODE = 1; //创建模式
    
    /**
     * Passed by showEditDialog; the flag rule is inverted, so a row is flagged "1" when its
     * picture file does not yet exist, and getTitle changes accordingly.
     */
    private static int EDIT_MODE = 2; //编辑模式
    
    /**
     * Fixed at construction; read by getIntervalTableModel for the flag rule and by getTitle.
     */
    private int mode; //模式
    
    /**
     * Cached by getPropntRect; keeps the value from the previous call when the current panel has
     * no matching rectangle.
     */
    private FigRectangle propntBorderFig = null; //保护批量拷贝所使用的边界框对象

    /**
     * Refreshed by drawPic, getYBRect and getTXZTRect alike, each scanning whatever panel it is
     * given.
     */
    private FigRectangle ybBorderFig = null; //压板批量拷贝所使用的边界框对象

    private FigRectangle txztBorderFig = null; //通信状态批量拷贝所使用的边界框对象

    private FigRectangle yfjdBorderFig = null; //远方就地批量拷贝所使用的边界框对象

    /**
     * Set by drawPic from the template panel and read by adjustFig to center and scale the pasted
     * figures; a panel without a matching rectangle leaves the previous panel's border in place.
     */
    private FigRectangle picBorderFig = null; //间隔图边界

    private FigRectangle equipBorderFig = null; //量测图元所使用的边界框对象

    /**
     * Visited node figures keyed by their id as a string; every search method consults it to avoid
     * revisiting a device, and callers replace it with an empty map before starting a new search.
     */
    private HashMap<String, Fig> figMap = new HashMap<String, Fig>(); //用于二次线路查找时

    /**
     * Visited connecting lines keyed by id string; a line found here stops the search from walking
     * it again, which is what keeps cyclic diagrams from recursing forever.
     */
    private HashMap<String, Fig> lineMap = new HashMap<String, Fig>(); //用于二次线路查找时，node判重

    /**
     * Figures produced by the last paste in drawPic; adjustFig centers and scales them and appends
     * the generated labels, so the two methods must be called in that order on the same panel.
     */
    ArrayList<Fig> newFigs;

    /**
     * 间隔图生成图元完成之后添加的文字
     */
    public static ArrayList<Fig> textList;

    /**
     * 已生成的间隔图计数
     */
    int j = 0;

    /**
     * 间隔编辑面板的构造函数
     * 
     * @param baseFrame
     *            间隔图要拷贝到的编辑画面的容器窗口
     * @param mode
     *            创建模式或编辑模式
     */
    public CB_500kVAutoGenInterval(BaseFrame baseFrame , int mode) {
        // The fields must be set before initData and initUI, because initUI builds the table
        // model, which reads baseFrame's figures, mode and the allPictrue listing.
        this.baseFrame = baseFrame;
        this.mode = mode;
        // Runs first so allPictrue is filled before the table model compares file names against
        // it.
        initData();
        initUI();
    }

    /**
     * 初始化图的信息
     */
    private void initData() {
        // On any of these exceptions allPictrue stays empty.
        try {
            // Lists names under data/graph/<region>/display/interval in the local domain; the
            // returned Vector replaces the empty one created at field declaration.
            allPictrue = FileServ.listFileName(DomainManager.getLocalDomain(),
                    "data/graph/" + SystemConfig.getLocalRegion() + "/display/interval", false);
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
        // A null layout means the scroll pane's explicit bounds below fully decide its position
        // and size inside this 707 by 459 panel.
        this.setLayout(null);
        this.setSize(new java.awt.Dimension(707, 459));
        this.add(getIntervalScrollPane(), null);
    }

    /**
     * button框名称
     * 
     * @return 按钮标题
     */
    public String getConfirmButtonText() {
        // Label for the button whose action is confirmActionProformed, which starts picture
        // generation.
        return "确定";
    }

    /**
     * button框名称
     * 
     */
    public String getCancelButtonText() {
        // Label for the button handled by cancelActionProformed, which only delegates to the
        // superclass.
        return "取消";
    }

    /**
     * 滚动面板的初始化
     * 
     */
    private JScrollPane getIntervalScrollPane() {
        // Created lazily once; initUI calls it, and getIntervalTable reads this field's
        // background, so the field is assigned before setViewportView builds the table.
        if (intervalScrollPane == null) {
            intervalScrollPane = new JScrollPane();
            intervalScrollPane.setBounds(new Rectangle(4, 47, 700, 410));
            // getIntervalTable runs here, after intervalScrollPane is assigned, which is what lets
            // the renderers below read its background color.
            intervalScrollPane.setViewportView(getIntervalTable());
        }
        return intervalScrollPane;
    }

    /**
     * 获取当前要打开间隔图的主设备keyID
     */
    public String getCurrentEqui() {
        return currentEqui;
    }

    /**
     * 设置当前要打开间隔图的主设备keyID
     * 
     */
    public void setCurrentEqui(String currentEqui) {
        this.currentEqui = currentEqui;
    }

    /**
     * 间隔图列表的初始化
     * 
     */
    private JTable getIntervalTable() {
        // Built once; helpActionProformed also calls this and receives the same table instance.
        if (intervalTable == null) {
            intervalTable = new JTable(getIntervalTableModel());
            intervalTable.setRowHeight(20);
            // Automatic resizing is off so the fixed preferred widths below hold and the three
            // zero-width columns stay hidden.
            intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            //不显示ID列
            intervalTable.getColumnModel().getColumn(0).setMaxWidth(0);
            intervalTable.getColumnModel().getColumn(0).setMinWidth(0);
            intervalTable.getColumnModel().getColumn(0).setPreferredWidth(0);
            // 替换选择列宽度
            intervalTable.getColumnModel().getColumn(1).setPreferredWidth(50);

            // 不显示设备ID
            intervalTable.getColumnModel().getColumn(2).setMaxWidth(0);
            intervalTable.getColumnModel().getColumn(2).setMinWidth(0);
            intervalTable.getColumnModel().getColumn(2).setPreferredWidth(0);

            // 替换描述列宽度
            intervalTable.getColumnModel().getColumn(3).setPreferredWidth(300);
            // 替换图名列宽度
            intervalTable.getColumnModel().getColumn(4).setPreferredWidth(345);

            //不显示标注列
            intervalTable.getColumnModel().getColumn(5).setMaxWidth(0);
            intervalTable.getColumnModel().getColumn(5).setMinWidth(0);
            intervalTable.getColumnModel().getColumn(5).setPreferredWidth(0);

            intervalTable.setRowSelectionAllowed(true);
            intervalTable.setColumnSelectionAllowed(false);

            // Column 1 gets the checkbox renderer; columns 2 to 5 get the text renderer that
            // shades flagged rows; column 0 keeps the default renderer because it is never
            // visible.
            IntervalCellRender renderer = new IntervalCellRender(intervalScrollPane.getBackground());
            BooleanRenderer boolrenderer = new BooleanRenderer(intervalScrollPane.getBackground());
            intervalTable.getColumnModel().getColumn(1).setCellRenderer(boolrenderer);
            for (int i = 2; i < intervalTable.getColumnCount(); i++)
                intervalTable.getColumnModel().getColumn(i).setCellRenderer(renderer);
        }
        return intervalTable;
    }

    /**
     * 间隔图列表数据类模型的初始化
     * 
     */
    private DefaultTableModel getIntervalTableModel() {
        // The model is built once from the diagram's state at first call and cached; later changes
        // to the diagram do not update the list until a new panel is created.
        if (intervalTableModel == null) {

            // Each element becomes one table row: a Vector of six values in the column order
            // described on the table field.
            Vector rowValue = new Vector();
            TableBean bean = null;
            // keyList, figIdList and tableList are parallel lists: every match appends to all
            // three together, so index i in each refers to the same bay figure.
            ArrayList keyList = new ArrayList();
            ArrayList figIdList = new ArrayList(); //保存图元id
            ArrayList tableList = new ArrayList(); //保存图模型表名
            // Selected figures on the main diagram decide which bays are offered; an empty
            // selection falls back to scanning every figure.
            ArrayList selectFigs = baseFrame.getDrawPanel().getManager().getSelectedFigs(); //获取选中图元
            KeyID keyID = null;

            // 从已选择图元中查找间隔图
            if (selectFigs.size() > 0) {
                for (int i = 0; i < selectFigs.size(); i++) {
                    Fig fig = (Fig) selectFigs.get(i);
                    if (fig instanceof FigBay) {
                        // A bay group is searched member by member, and only icon members are
                        // considered.
                        ArrayList bayFigs = ((FigBay) fig).getBayFigs(); //遍历间隔内的图元

                        for (int k = 0; k < bayFigs.size(); k++) {
                            Fig bayFig = (Fig) bayFigs.get(k);
                            if (!(bayFig instanceof FigIcon)) {
                                continue;
                            }
                            FigIcon figIcon = (FigIcon) bayFig;
                            IconType iconType = figIcon.getIconType();
                            // Icons whose type declares no table names have no database key to
                            // offer and are skipped.
                            if (iconType.getTableNames().size() <= 0) {
                                continue;
                            }
                            // When an icon type lists several tables and the figure carries
                            // several keys, the table position found by isBay picks the key at the
                            // same index; for example table names ["x","412"] with keys [k0,k1]
                            // gives n = 1, key k1 and table "412".
                            if (iconType.getTableNames().size() > 1 && figIcon.getKeysList().size() > 1) {
                                int n = isBay(iconType.getTableNames());
                                if (n != -1) {
                                    // Bay members record their figure id here, while standalone
                                    // icons record their figure name; both values are later parsed
                                    // with Long.parseLong and looked up by getRealFig, which
                                    // compares against figure names.
                                    figIdList.add(figIcon.getId());
                                    keyList.add(changeId(figIcon.getKeysList().get(n) + ""));
                                    tableList.add(iconType.getTableNames().get(n).toString());
                                }
                            } else {
                                // Single-table icons are tested through their database key:
                                // isBay(long) resolves the key with getKeyValue and checks its
                                // table id.
                                if (isBay(figIcon.getId())) { //间隔图元
                                    figIdList.add(figIcon.getId());
                                    keyList.add(changeId(getKeyValue(figIcon.getId())));
                                    tableList.add(iconType.getTableNames().get(0).toString());
                                }
                            }
                        }
                    } else if (fig instanceof FigIcon) { //单独选中的图元的间隔判断
                        FigIcon onlySelectFig = (FigIcon) fig;
                        IconType onlySelectIconType = onlySelectFig.getIconType();

                        if (onlySelectIconType.getTableNames().size() <= 0) {
                            continue;
                        }
                        if (onlySelectIconType.getTableNames().size() > 1
                                && onlySelectFig.getKeysList().size() > 1) {
                            int m = isBay(onlySelectIconType.getTableNames());
                            if (m != -1) {
                                figIdList.add(onlySelectFig.getFigName());
                                keyList.add(changeId(onlySelectFig.getKeysList().get(m) + ""));
                                tableList.add(onlySelectIconType.getTableNames().get(m).toString());
                            }

                        } else {
                            if (isBay(onlySelectFig.getId())) { //间隔图元
                                figIdList.add(onlySelectFig.getFigName());
                                keyList
                                        .add(changeId(getKeyValue(onlySelectFig.getId())));
                                tableList.add(onlySelectIconType.getTableNames().get(0).toString());
                            }
                        }
                    } else if (fig instanceof FigCircuitryEnd) {

                        FigCircuitryEnd onlySelectFig = (FigCircuitryEnd) fig;
                        // A line end is identified by the table id inside its derived key rather
                        // than by its icon type; only table id 415 produces a row.
                        keyID = new KeyID(getKeyValue(onlySelectFig.getId())).deriveID(null);
                        if (keyID.getTableID() == 415) { // to AClineEnd
                            figIdList.add(onlySelectFig.getFigName());
                            keyList.add(changeId(getKeyValue(onlySelectFig.getId())));
                            tableList.add(String.valueOf(keyID.getTableID()));
                        }
                    } else if (fig instanceof FigBusLine && IntervalConfig.isBusDrawPic) {

                        FigBusLine onlySelectFig = (FigBusLine) fig;
                        keyID = new KeyID(getKeyValue(onlySelectFig.getId())).deriveID(null);
                        if (keyID.getTableID() == 410) { // to BusLine
                            figIdList.add(onlySelectFig.getFigName());
                            keyList.add(changeId(getKeyValue(onlySelectFig.getId())));
                            tableList.add(String.valueOf(keyID.getTableID()));
                        }
                    }
                }
            }
            // 未选择图元则搜索全部间隔图
            else {
                // With nothing selected every figure on the layers is scanned; unlike the
                // selection branch, only bay groups and standalone icons are checked here, so line
                // ends and bus lines are never listed in this case.
                ArrayList allFigs = baseFrame.getDrawPanel().getManager().getLayManager()
                        .getAllFigs(false);
                for (int i = 0; i < allFigs.size(); i++) {
                    Fig fig = (Fig) allFigs.get(i);
                    if (fig instanceof FigBay) {
                        ArrayList bayFigs = ((FigBay) fig).getBayFigs(); //遍历间隔内的图元
                        for (int k = 0; k < bayFigs.size(); k++) {
                            Fig bayFig = (Fig) bayFigs.get(k);
                            if (!(bayFig instanceof FigIcon)) {
                                continue;
                            }
                            FigIcon figIcon = (FigIcon) bayFig;
                            IconType iconType = figIcon.getIconType();
                            if (iconType.getTableNames().size() <= 0) {
                                continue;
                            }
                            if (iconType.getTableNames().size() > 1 && figIcon.getKeysList().size() > 1) {
                                int n = isBay(iconType.getTableNames());
                                if (n != -1) {
                                    figIdList.add(figIcon.getId());
                                    keyList.add(changeId(figIcon.getKeysList().get(n) + ""));
                                    tableList.add(iconType.getTableNames().get(n).toString());
                                }
                            } else {
                                if (isBay(figIcon.getId())) { //间隔图元
                                    figIdList.add(figIcon.getId());
                                    keyList.add(changeId(getKeyValue(figIcon.getId())));
                                    tableList.add(iconType.getTableNames().get(0).toString());
                                }
                            }
                        }
                    } else if (fig instanceof FigIcon) { //单独图元的间隔判断
                        FigIcon onlySelectFig = (FigIcon) fig;
                        IconType onlySelectIconType = onlySelectFig.getIconType();

                        if (onlySelectIconType.getTableNames().size() <= 0) {
                            continue;
                        }
                        if (onlySelectIconType.getTableNames().size() > 1
                                && onlySelectFig.getKeysList().size() > 1) {
                            int m = isBay(onlySelectIconType.getTableNames());
                            if (m != -1) {
                                figIdList.add(onlySelectFig.getFigName());
                                keyList.add(changeId(onlySelectFig.getKeysList().get(m) + ""));
                                tableList.add(onlySelectIconType.getTableNames().get(m).toString());
                            }

                        } else {
                            if (isBay(onlySelectFig.getId())) { //间隔图元
                                figIdList.add(onlySelectFig.getFigName());
                                keyList
                                        .add(changeId(getKeyValue(onlySelectFig.getId())));
                                tableList.add(onlySelectIconType.getTableNames().get(0).toString());
                            }
                        }
                    } 
                }
            }

            baseFrame.getPictureName();
            // Holds keys already turned into rows, so a bay reachable from several figures is
            // listed once, using the first figure found; contains works because each long is boxed
            // to Long and compared by value.
            List checkKeyList = new ArrayList();
            for (int i = 0; i < keyList.size(); i++) {
                // Both lists hold strings that must parse as long values; a non-numeric entry
                // throws NumberFormatException, which is not caught in this method.
                long key = Long.parseLong(keyList.get(i).toString());
                long id = Long.parseLong(figIdList.get(i).toString());
                if (!checkKeyList.contains(key)) { // 重复的key值不显示

                    checkKeyList.add(key);
                    String table = (String) tableList.get(i);
                    // Code and description come from database lookups by key; the code later
                    // becomes the picture file name, the description the visible row text.
                    String code = SQLAction_jk.queryCodeByKeyValue(key + "");
                    String descr = SQLAction_jk.queryDescrByKeyValue(key + "");
                    // Descriptions containing "#" are dropped before the empty-value check.
                    if (descr.indexOf("#") != -1) { // 可移动间隔图元过滤
                        continue;
                    }
                    // A row needs both a code and a description; when either is empty the key is
                    // only logged and no row is added.
                    if (code.equals("") || descr.equals("")) {
                        System.out.println("表名或者描述为空，key===" + key);
                        continue;
                    }
                    // 仅处理500kV间隔
                    String kV = SQLAction_jk.getkV(String.valueOf(key));

                    // Only keys whose voltage text contains "500kV" are kept; a null voltage is
                    // dropped as well.
                    if (kV == null || kV.indexOf("500kV") == -1) {
                        continue;
                    }

                    // 统计间隔内断路器数目，只有一个断路器的间隔不列出
                    Fig fig = getRealFig(id);
                    ArrayList<Fig> sF = new ArrayList<Fig>();
                    lineMap = new HashMap<String, Fig>();
                    figMap = new HashMap<String, Fig>();
                    searchFig(sF,fig);
                    int count =0;
                    for(Fig f : sF){
                        if(f instanceof FigIcon && "dlq".equals(((FigIcon) f).getIconType().getType_postfix()))
                            count++;
                    }
                    System.out.println("*************************************************************************************************"+descr+":"+count);
                    if(count==1) continue;
                    

                    Vector rows = new Vector();
                    String selectColumn = "0";
                    // 检查图元文件是否存在
                   
                    String hahah = code.replaceAll("/", "");
                    int indexOf = hahah.indexOf('.');
                    if(indexOf != -1)
                        hahah = hahah.substring(0,indexOf) + hahah.substring(indexOf+1);
                    // File names take the form <region>.<stem><interval picture type>; this exact
                    // string is matched against allPictrue, shown in column 4 and used to save the
                    // picture.
                    String fileNameRegion = SystemConfig.getLocalRegion() + "." + hahah  + FileType.INTERVAL_PIC_TYPE;
                    // The flag "1" locks the row (isCellEditable), shades it (both renderers) and
                    // keeps it out of select-all; create mode flags pictures that already exist,
                    // edit mode flags those that do not.
                    if (mode == CREATE_MODE) {
                        if (allPictrue.contains(fileNameRegion)) { // 若填充列则标记为"1"
                            selectColumn = "1";
                        }
                    } else if (mode == EDIT_MODE) { //编辑模式，取相反情况
                        if (!allPictrue.contains(fileNameRegion)) { // 若填充列则标记为"1"
                            selectColumn = "1";
                        }else{
                            selectColumn = "0";
                        }
                    }
                    
                    // The bean travels in hidden column 0 and carries the figure id, key and table
                    // that the worker thread needs to regenerate this bay.
                    bean = new TableBean();
                    bean.id = id;
                    bean.key = key;
                    bean.table = table;
                    bean.picture = fileNameRegion; //图名
                    bean.sign = selectColumn; //标注符号
                    rows.add(bean);//为做选择列准备
                    rows.add(new Boolean(false));
                    rows.add(hahah);// 添加设备编码
                    rows.add(descr);// 添加描述
                    rows.add(fileNameRegion);// 添加图名
                    rows.add(selectColumn);// 添加标注
                    // 避免重复添加
                    if (!rowValue.contains(rows)) {
                        rowValue.add(rows);
                    }
                }
            }

            // The first two titles are blank because column 0 is hidden and column 1 holds only
            // checkboxes.
            Vector columnTitle = new Vector();
            columnTitle.add(" ");
            columnTitle.add(" ");
            columnTitle.add("设备ID");
            columnTitle.add("设备描述");
            columnTitle.add("间隔图名称");
            columnTitle.add("标注");
            // The custom model supplies the per-row editing rules and reports each column's class
            // from row 0, which lets JTable treat column 1 as Booleans.
            intervalTableModel = new IntervalTableModel();
            intervalTableModel.setDataVector(rowValue, columnTitle);
        }
        return intervalTableModel;
    }

    /**
     * When SQLAction_jk.IS_WITH_BAY_ID is on, a device key is replaced by the bay id found from
     * its derived key; otherwise the string passes through unchanged, so later dedup and lookups
     * use whichever form this returns.
     */
    private String changeId(String str) {
        KeyID id = new KeyID(str).deriveID(null);
        if (SQLAction_jk.IS_WITH_BAY_ID) {
            return SQLAction_jk.getBayId(id.getKeyID());
        } else {
            return str;
        }
    }

    /**
     * 
     * @param arry 图元表名称数组
     * @return 间隔图的索引
     */
    private int isBay(ArrayList arry) {
        // Returns the index of the first table name whose text equals "407", "412" or "419", or -1
        // when none does; only the first match matters when several are present.
        for (int i = 0; i < arry.size(); i++) {
            if (  (arry.get(i).toString().equals("407"))
                || (arry.get(i).toString().equals("412"))
                || (arry.get(i).toString().equals("419"))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 判断图元是否为间隔图元
     * 
     * @param figId
     * @return
     */
    private boolean isBay(long figId) {
        // Unlike the list overload, this resolves the figure's database key first; a figure
        // without linkage falls back to its plain id, and the table id derived from that decides
        // the result.
        KeyID id = new KeyID(getKeyValue(figId)).deriveID(null);
        if ( id.getTableID() == 407
            || id.getTableID() == 412 
            || id.getTableID() == 419){
            return true;
        } else {
            return false;
        }
    }

    /**
     * 外框名称
     * 
     */
    public String getTitle() {
        // EDIT_MODE gets the modify title; any other mode value, including CREATE_MODE, gets the
        // auto-generate title.
        if(mode == EDIT_MODE){
            return "修改间隔图";
        }else{
            return "自动生成间隔图";
        }
        
    }

    /**
     * 标题名称
     * 
     * @return 标题
     */
    @Override
    public String getTitlePanelTitle() {
        return "批量或者单独生成厂站间隔图";
    }

    /**
     * 标题描述文字域，悬停部分
     * 
     * @return 文字描述
     */
    @Override
    public String getTitlePanelContent() {
        return "请在需生成的间隔图上打勾";
    }

    /**
     * button框名称
     * 
     */
    public String getHelpButtonText() {
        // The help button is relabelled as select-all; helpActionProformed below supplies that
        // behavior.
        return "全选";
    }

    /**
     * 确定按钮动作：在后台线程中生成所选的间隔图
     * 
     * @param e
     */
    @Override
    public void confirmActionProformed(java.awt.event.ActionEvent e)
    {
        // The superclass handles the dialog's own confirm behavior first; generation then runs on
        // the worker thread so this handler returns straight away.
        super.confirmActionProformed(e);

        // Cleared so that searches during this run set it afresh.
        this.currentEqui = null; // 初始化

        // 生成间隔图
        final Thread gz = new Thread(new Runnable()
        {
            private int k;
            public void run()
            {
                // Stays true for the whole run and is set back to false after the row loop, so
                // everything saved in between sees it on.
                TopologyMethod.sampleSave = true;
                System.out.println(AutoGenIntervalDefines_jk.getCb500IntervalTempletPath());
                // The bay template path is read once and the same FileInfo is reopened for every
                // ticked row, so each bay starts from a fresh copy of the template.
                FileInfo fileInfo = new FileInfo(AutoGenIntervalDefines_jk.getCb500IntervalTempletPath());
                // Each row has its own try block, so an exception in one bay is printed and the
                // loop moves on to the next row.
                for (int i=0; i<intervalTableModel.getRowCount(); i++)
                {
                    try
                    {
                        // Reads the hidden column 0 bean; column 1 holds the Boolean tick, which
                        // is unboxed directly by the if below.
                        final TableBean bean = (TableBean) intervalTableModel.getValueAt(i, 0);
                        Boolean selected = ((Boolean) intervalTableModel.getValueAt(i, 1));
                        if (selected) 
                        {
                            // 500kV
                            j++;
                            // Reloads the bay template into the shared hidden frame; the draw
                            // panel taken next belongs to that frame, not to the main diagram.
                            openIntervalTemplet(fileInfo);
                            DrawPanel drawPanel = SyriLia.newBaseFrame.getDrawPanel();// 新窗口
                            
                            // Name of the main diagram, used as the target of the link created
                            // next.
                            String pictureName = baseFrame.getPictureName();// 文件名
                            
                            // Adds a link on the new picture back to the main diagram, labelled
                            // with the main wiring diagram text.
                            IntervalConfig.createFigPoke(drawPanel, pictureName, "本站主接线图");
                            //标题
                            try
                            {
                                IntervalConfig.drawTitle(drawPanel, bean.key + "");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            
                            //通信状态、备自投、压板、故障保护录波信息
                            HashMap map = getMeasureFig(drawPanel, bean.table, bean.id);

                            //压板
                            try
                            {
                                // The plate width setting is swapped to its 500kV value only while
                                // drawYB runs; the restore is inside the same try, so it runs only
                                // when drawYB returns normally.
                                int lineWidth = AutoGenIntervalDefines_jk.getYBWidth();
                                AutoGenIntervalDefines_jk.setYBWidth(AutoGenIntervalDefines_jk.getYB500kVWidth());
                                IntervalConfigLN.drawYB(getYBRect(drawPanel), drawPanel, bean.key + "");
                                AutoGenIntervalDefines_jk.setYBWidth(lineWidth + "");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            
                            //故障保护录波
                            try
                            {
                                // Fault panels are drawn for breakers first, then line ends,
                                // circuits and transformers, in the sorted order of each list.
                                ArrayList list = new ArrayList();
                                list.addAll((ArrayList) map.get("CBreaker"));
                                list.addAll((ArrayList) map.get("Other"));
                                
                                IntervalGzGenerator.draw(getGZRect(drawPanel), drawPanel, list, bean.key + "");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            
                            //通信状态画法
                            try
                            {
                                // Same swap-and-restore pattern as the plates, here for the
                                // communication status width.
                                int lineWidth = AutoGenIntervalDefines_jk.getTXZTWidth();
                                AutoGenIntervalDefines_jk.setTXZTWidth(AutoGenIntervalDefines_jk.getTXZT500kVWidth());
                                IntervalConfigLN.drawTXZT(getTXZTRect(drawPanel), drawPanel, map, bean.key + "");
                                AutoGenIntervalDefines_jk.setTXZTWidth(lineWidth + "");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            
                            // 二次主图粘贴
                            try
                            {
                                // Copies the bay's connected figures from the main diagram into
                                // this panel and records newFigs and picBorderFig, which adjustFig
                                // further down depends on.
                                drawPic(drawPanel, bean.table, bean.key + "", bean.id + "");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            
                            //量测图绘制
                            try
                            {
                                // The template must hold exactly two measurement rectangles; after
                                // sorting by position the first receives breaker measurements and
                                // the second the other devices, and nothing is drawn unless
                                // IS_WITH_BAY_ID is on.
                                ArrayList rects = getEquipMeasureRect(drawPanel);
                                if (rects.size() == 2) {
                                    if (SQLAction_jk.IS_WITH_BAY_ID) {// 带有间隔的结构
                                        // The parser is a shared instance, so the category must be
                                        // set immediately before each parser() call to get the
                                        // matching measurement definitions.
                                        IntervalConfigParserLN parser = IntervalConfigParserLN
                                                .getInstance();
                                        parser
                                                .setMeasureCategory("dlq");
                                        ArrayList dlqInfo = parser.parser();
                                        IntervalConfigLN.drawEquipForBayForLN((FigRectangle) rects.get(0),
                                                drawPanel, (ArrayList) map.get("CBreaker"), dlqInfo, bean.key
                                                        + "");

                                        parser
                                                .setMeasureCategory("other");
                                        ArrayList otherInfo = parser.parser();
                                        IntervalConfigLN.drawEquipForBayForLN((FigRectangle) rects.get(1),
                                                drawPanel, (ArrayList) map.get("Other"), otherInfo, bean.key
                                                        + "");

                                    }
                                } else {
                                    System.err.println("间隔图模板错误：量测信息所使用的矩形框应该是2个。");
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            
                            // Runs after measurements are drawn; it centers and scales newFigs
                            // inside picBorderFig and adds dispatch number labels.
                            adjustFig(drawPanel, bean);

                            // 保存
                            try
                            {
                                // The saved name is the row's column 4 text, so the same string
                                // that allPictrue was matched against is what gets written.
                                String figName = (String) intervalTableModel.getValueAt(i, 4); // 读取图名
                                FileInfo file = new FileInfo(figName);
                                
                                // Saved under the local host name; the boolean result is only
                                // printed, and an unknown host skips the save for this row.
                                boolean a = SaveOpenMethod.save(drawPanel, file, InetAddress
                                        .getLocalHost().getHostName()); // 保存间隔图
                                System.out.println("保存文件返回结果 ：" + a + file.getFileName());
                            } catch (UnknownHostException ex) {
                                ex.printStackTrace();
                            }

                            /**
                             * 保存后重新打开主接线图
                             */
                            SwingUtilities.invokeAndWait(new Runnable() {
                                public void run() {
                                    FileInfo file = new FileInfo(baseFrame.getPictureName());
                                    String tableName = baseFrame.getFileType();
                                    GraphicsConfiguration gc = baseFrame.getGraphicsConfiguration();
                                    String mode = baseFrame.getDisOrBay();
                                    baseFrame.closePictureWithoutSave();
                                    baseFrame.openPerform(file, tableName, gc, mode);
                                    System.out.println(file + " " + tableName);
                                }
                            });

                            // 保护装置
                            List total = (List) map.get("CBreaker");
                            total.addAll((ArrayList) map.get("Other"));
                            
                            // This j is a loop index that shadows the field counter of the same
                            // name.
                            for (int j = 0; j < total.size(); j++) {
                                String devId = "";
                                Fig fig = (Fig) total.get(j);
                                KeyID keyid = null;
                                
                                // devId is derived from the device's record key: breaker icons and
                                // line ends use their record name, transformers use the second
                                // entry of getTransformerInfo only when it returns exactly two
                                // entries; any other figure leaves keyid null.
                                if (fig instanceof FigIcon) { // Fig为保护装置
                                    if (((FigIcon) fig).getIconType().getType_postfix().equals("dlq")) {
                                        keyid = new KeyID(((FigIcon) fig).getRecordname());
                                        devId = keyid.deriveID("id").getKeyIDLong() + "";
                                    } else if (((FigIcon) fig).getIconType().getType_name().indexOf("变压器") != -1) {
                                        ArrayList infoList = IntervalConfigLN.getTransformerInfo(fig,
                                                String.valueOf(bean.key));
                                        if (infoList.size() == 2) {
                                            keyid = new KeyID((String) infoList.get(1));
                                            devId = keyid.deriveID("id").getKeyIDLong() + "";
                                        }
                                    }
                                } else if (fig instanceof FigCircuitryEnd) {
                                    FigCircuitryEnd figCircuitryEnd = (FigCircuitryEnd) fig;
                                    keyid = new KeyID(figCircuitryEnd.getRecordname());
                                    devId = keyid.deriveID("id").getKeyIDLong() + "";
                                }

                                String propntTemp = AutoGenIntervalDefines_jk
                                        .getPropntIntervalTempletPath();
                                // The protection template is loaded for every figure, including
                                // those whose keyid turns out null, which are then only logged.
                                openIntervalTemplet(new FileInfo(propntTemp)); // 保护间隔图模板

                                DrawPanel propntDrawPanel = SyriLia.newBaseFrame.getDrawPanel();
                                // The protection picture gets two links: one back to the main
                                // diagram and one to the bay picture just saved, named by column
                                // 4.
                                IntervalConfig.createFigPoke(propntDrawPanel, pictureName, "本站主接线图");
                                
                                IntervalConfig.createFigPoke(propntDrawPanel, intervalTableModel
                                        .getValueAt(i, 4).toString(), "间隔图");

                                // The bay picture name is the fallback title when the realtime
                                // name cannot be read.
                                String equipName = intervalTableModel.getValueAt(i, 4).toString(); // 读取图名

                                if (keyid == null) {
                                    System.out.println("keyid == null");
                                } else {
                                    // 获取设备名称
                                    KeyID equipKeyID = keyid.deriveID("name");
                                    try
                                    {
                                        // Reads the device name attribute from the realtime
                                        // database; on any failure the error is printed and
                                        // equipName keeps its previous value.
                                        Object objName = DataClient.RTDBRead("local,realtime,scada,null",
                                                equipKeyID);
                                        equipName = objName.toString();

                                        // 去掉标题末尾多余的"位置"
                                        int tIndex = equipName.lastIndexOf("/");
                                        if (equipName.substring(tIndex).contains("位置.")) {
                                            equipName = equipName.substring(0, tIndex);
                                        } 
                                            
                                    } catch (Exception ex) {
                                        System.out.println("获取设备名称出错！");
                                        ex.printStackTrace();
                                    }
                                    // 添加标题
                                    try
                                    {
                                        IntervalConfigLN.drawTitle(propntDrawPanel, equipName + "间隔光字");
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                    try
                                    {
                                        // Copies the bay figures onto the protection picture too,
                                        // then runs adjustFig, which overwrites textList and
                                        // newFigs from the bay picture step.
                                        drawPic(propntDrawPanel, bean.table, bean.key + "", bean.id + ""); // 保护模板
                                        adjustFig(propntDrawPanel, bean);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                    // 以保护名称命名
                                    String tmpName = equipName.replaceAll("\\.", "_").replaceAll("\\/", "_");

                                    String propntName; // 间隔图文件名
                                    // The region is compared with the literal text "null"; in that
                                    // case the file name has no region prefix.
                                    if (SystemConfig.getLocalRegion().equals("null")) {
                                        propntName = tmpName + FileType.INTERVAL_PIC_TYPE;
                                    } else {
                                        propntName = SystemConfig.getLocalRegion() + "." + tmpName
                                                + FileType.INTERVAL_PIC_TYPE;
                                    }
                                    
                                    // 先打开单纯的压板图
                                    IntervalManager intervalManager = new IntervalManager();
                                    intervalManager.OpenFlat(propntDrawPanel.getBaseFrame(), "a");
                                    // These static settings on IntervalConfigLN are written here
                                    // before drawing and are not reset afterwards, so they persist
                                    // into later calls.
                                    IntervalConfigLN.isPage = true;
                                    IntervalConfigLN.fileName = propntName;
                                    try
                                    {
                                        intervalManager.OpenFlat(propntDrawPanel.getBaseFrame(), "b");
                                        Vector yb = IntervalConfigLN.query_new_RelaysigNamesByDevId(
                                                devId, equipName, String.valueOf(bean.key));
                                        IntervalConfigLN.drawPropnt(getPropntRect(propntDrawPanel), propntDrawPanel,
                                                3, yb);
                                        intervalManager.setCurrentFlat(propntDrawPanel.getBaseFrame(), "a");
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                    try
                                    {
                                        // Builds the same underscore-joined name and region prefix
                                        // as the propntName computed above.
                                        String equip = equipName.replaceAll("\\.", "_").replaceAll("\\/", "_");

                                        String equipFigName; // 间隔图文件名
                                        if (SystemConfig.getLocalRegion().equals("null")) {
                                            equipFigName = equip + FileType.INTERVAL_PIC_TYPE;
                                        } else {
                                            equipFigName = SystemConfig.getLocalRegion() + "." + equip
                                                    + FileType.INTERVAL_PIC_TYPE;
                                        }
                                        FileInfo file = new FileInfo(equipFigName);

                                        // 先删除已有的g文件和s文件
                                        try
                                        {
                                            // Any existing picture with this name is deleted
                                            // first, together with its companion whose name has
                                            // "interval.pic.g" replaced by "interval.pic.s"; a
                                            // deletion failure is only printed and the save still
                                            // runs.
                                            String gPicName = equipFigName;
                                            FileInfo newF = new FileInfo(gPicName);
                                            if (DataClient.IsRemoteFileExist(newF)) {
                                                DataClient.deleteFile(newF.getAbsolutePath(), -1, 0);
                                            }
                                            String sPicName = gPicName.replace("interval.pic.g", "interval.pic.s");
                                            FileInfo newSF = new FileInfo(sPicName);
                                            if (DataClient.IsRemoteFileExist(newSF)) {
                                                DataClient.deleteFile(newSF.getAbsolutePath(), -1, 0);
                                            }
                                        } catch (Exception ee) {
                                            System.out.println("删除文件" + equipFigName + "失败：" + ee.getMessage());
                                        }
                                        boolean a = SaveOpenMethod.save(propntDrawPanel, file, InetAddress
                                                .getLocalHost().getHostName()); // 保存间隔图
                                        System.out.println("保存文件返回结果 ：" + a + file.getFileName());
                                    } catch (UnknownHostException ex) {
                                        ex.printStackTrace();
                                    }

                                    // Reopens the main diagram again so the next device's drawPic
                                    // copies from a freshly loaded diagram; this path closes with
                                    // closeCurrentPicture rather than closePictureWithoutSave.
                                    SwingUtilities.invokeAndWait(new Runnable() {
                                        public void run() {
                                            FileInfo file = new FileInfo(baseFrame.getPictureName());
                                            String tableName = baseFrame.getFileType();
                                            GraphicsConfiguration gc = baseFrame.getGraphicsConfiguration();
                                            String mode = baseFrame.getDisOrBay();
                                            baseFrame.closeCurrentPicture();
                                            baseFrame.openPerform(file, tableName, gc, mode);
                                            System.out.println(file + " " + tableName);
                                        }
                                    });
                                }
                            }
                        }
                    }
                    catch (Exception ex1)
                    {
                        ex1.printStackTrace(); 
                    }
                }
               
                // Cleanup is queued on the event dispatch thread: the hidden template frame is
                // closed, removed from the frame list and disposed, and the static reference is
                // nulled so the next openIntervalTemplet builds a new one.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        if (SyriLia.newBaseFrame != null
                                && SyriLia.newBaseFrame.getDrawPanel() != null) {
                            SyriLia.newBaseFrame.closeCurrentPicture();
                            SyriLia.numberWindows--;
                            SyriLia.baseFrameVector.remove(SyriLia.newBaseFrame);
                            SyriLia.newBaseFrame.dispose();
                            SyriLia.newBaseFrame = null;
                        }
                    }
                });
                
                // Set from the worker thread right after queuing the cleanup, so it may be
                // switched off before the queued cleanup has run.
                TopologyMethod.sampleSave = false;
                // The completion message is shown once after the loop, whether or not individual
                // rows failed.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        JOptionPane.showMessageDialog(null, "间隔图生成完毕...");
                    }
                });
            } // run方法结束
        });
        // 执行线程.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                gz.start();
            }
        });

        if (j % 2 == 0) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException ex1) {
                ex1.printStackTrace();
            }
        }
    }

    /**
     * 将主接线图中间隔相关的图元复制到间隔图中
     * 
     */
    private void drawPic(DrawPanel drawPanel, String table, String key, String id) {
        // 获取间隔图边界和压板矩形
        ArrayList allFigs = drawPanel.getManager().getAllFigs();
        // Scans the template's figures for the template attribute; the last figure tagged as bay
        // border and the last tagged as plate border win, and fields stay unchanged when no tag is
        // found.
        for (int i = 0; i < allFigs.size(); i++) {
            Fig figure = (Fig) allFigs.get(i);
            if (figure.getFigsRelationship() != null) {
                Object o = figure.getFigsRelationship().getRelationHash().get(
                        "间隔图模板属性");

                if (o != null && o.toString().equals("间隔图边界")) {
                    picBorderFig = (FigRectangle) figure;
                }
                if (o != null && o.toString().equals("压板边界")) {
                    ybBorderFig = (FigRectangle) figure;
                }
            }
        }

        // Fresh visited maps, so this search is not cut short by devices visited while building
        // the table or the measurement map.
        lineMap = new HashMap<String, Fig>();
        figMap = new HashMap<String, Fig>();

        ArrayList onlyFigs = new ArrayList();
        // Table "410" rows take the bus search, which stops at grounding switches; every other
        // table walks all connected figures from the bay's real figure.
        if (!table.equals("410")) {
            ArrayList allFigs2 = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(
                    false);
            System.out.println("allFigs.size() = " + allFigs2.size());
            for (int i = 0; i < allFigs2.size(); i++) {
                System.out.println(((Fig) allFigs2.get(i)).getId());
            }
            searchFig(onlyFigs, getRealFig(Long.parseLong(id)));
        } else {
            searchFigForBus(onlyFigs, getRealFig(Long.parseLong(id))); // 母线图元搜索，主要搜索接地刀闸。
        }

        for (int i = 0; i < onlyFigs.size(); i++) {
            Fig fig = (Fig) onlyFigs.get(i);
            if (fig instanceof FigZigLine) {
                System.out.println("fig.getId() = " + fig.getId()
                        + ",((FigZigLine)fig).getNodePoints().size()="
                        + ((FigZigLine) fig).getNodePoints().size());
            }
        }

        // 过滤单端设备
        IntervalConfig.filterOnePinDevice(key, onlyFigs);

        // 复制
        CutPanel.copyIntervalFig(baseFrame.getDrawPanel(), onlyFigs);

        // 粘贴
        newFigs = CutPanel.paste(drawPanel);
        
        for (int i=0; i< newFigs.size(); i++)
        {
            Fig chkFig = newFigs.get(i);
            if ( chkFig instanceof FigEnergyComsumer)
            {
                System.out.println("fig.getId() = " + chkFig.getId());
            }
        }
        
        // 调度号调整
        if(AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber() 
                || AutoGenIntervalDefines_jk.getIsAutoSetDispatchNumber()){
        IntervalDispatcherNumber.dispatchNumberAdjust(newFigs);
        }

        // 求图元实际最小外包框
        float fLeftTopX = Float.MAX_VALUE;
        float fLeftTopY = 0;
        float fRightLowX = Float.MAX_VALUE;
        float rightLowY = 0;

        float centerX = 0;
        float centerY = 0;

        float topRightX = 0;
        float topRgihtY = 0;
        float lowLeftX = 0;
        float lowLeftY = 0;

        float width = 0;
        float height = 0;

        for (int i = 0; i < onlyFigs.size(); i++) {
            Fig onlyFig = (Fig) onlyFigs.get(i);
            if (!(onlyFig instanceof FigBusLine)) { // 过滤掉母线
                if (onlyFig.getLeftTopY() < fLeftTopX) {
                    fLeftTopX = onlyFig.getLeftTopY();
                }
                if (onlyFig.getRightLowY() > rightLowY) {
                    rightLowY = onlyFig.getRightLowY();
                }
                if (onlyFig.getLeftTopX() < fRightLowX) {
                    fRightLowX = onlyFig.getLeftTopX();
                }
                if (onlyFig.getRightLowX() > topRightX) {
                    topRightX = onlyFig.getRightLowX();
                }
            }
        }

        width = topRightX - fRightLowX;
        height = rightLowY - fLeftTopX;
        centerX = fRightLowX + width / 2;
        centerY = fLeftTopX + height / 2;

        // Bus pictures and bay pictures use different line length limits, 100 with the dis variant
        // and 30 otherwise.
        if (table.equals("410")) {
            CopyTool.limitBusLineLengthWithDis(newFigs, 100);
        } else
            CopyTool.limitBusLineLength(newFigs, 30);
    }

    /**
     * 将复制的图元缩放居中到间隔图边界内，并添加设备编号文字
     * 
     * @param drawPanel
     * @param bean
     */
    private void adjustFig(DrawPanel drawPanel, TableBean bean) {
        // 所选图元的缩放与居中
        float width = picBorderFig.getRightLowX() - picBorderFig.getLeftTopX();
        float height = picBorderFig.getRightLowY() - picBorderFig.getLeftTopY();
        float centerX = picBorderFig.getLeftTopX() + width / 2;
        float centerY = picBorderFig.getLeftTopY() + height / 2;

        // Figures are centered once before labels are placed, so label positions are computed from
        // the centered coordinates.
        CopyTool.ajustFigsToBorder(newFigs, centerX, centerY);

        // 添加断路器及其他图标设备序号
        textList = new ArrayList();
        // Maps each figure id string to its dispatch number, or to null when none was found; the
        // bus scaling step receives it.
        Map couples = new HashMap();
        for (int i = 0; i < newFigs.size(); i++) {
            Fig fig = newFigs.get(i);
            if (fig.getId() == 159){
                System.out.println();
            }
            String disNumber = null;
            if (fig instanceof FigIcon) {
                FigIcon figIcon = (FigIcon) fig;
                // Breakers with type postfix "xck" are looked up by their first key; other
                // breakers by their record name.
                if (figIcon.gettablename().trim().equals("breaker")) {
                    float tempCenterX = figIcon.getCenterX();
                    float tempCenterY = figIcon.getCenterY();
                    if ("xck".equals(figIcon.getIconType().getType_postfix())){
                        disNumber=IntervalConfigLN.getDispatchNumber("breaker",figIcon.getKeysList().get(0).toString());
                    }
                    else{
                        disNumber = IntervalConfigLN.getDispatchNumber("breaker",figIcon.getRecordname());
                    }
                    if (disNumber != null) {
                        // In the region coded "FS" breaker labels are moved 12 units lower.
                        if ("FS".equals(SystemConfig.getLocalRegion())) {
                            tempCenterY += 12;
                        }

                        // For left placement the text width is measured with the same font, style
                        // and size used to draw the label, so its right edge ends 15 units left of
                        // the icon center; for example center x 200 and text width 30 give x =
                        // 155.
                        if (IntervalConfig.isBreakerNumLeft) {
                            // 先求出字符串在指定字号下所占像素宽度
                            int figWidth = drawPanel.getFontMetrics(new Font(
                                    AutoGenIntervalDefines_jk.getEquipPicFont(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsBOLD()
                                            ? Font.BOLD
                                            : Font.PLAIN,
                                    AutoGenIntervalDefines_jk.getEquipPic500kVFontSize())).stringWidth(disNumber);
                            textList.add(PicRobotMethod.create_Textbox(drawPanel,
                                    tempCenterX - 15 - figWidth,
                                    tempCenterY - 6, disNumber,
                                    AutoGenIntervalDefines_jk.getEquipPicFont(),
                                    AutoGenIntervalDefines_jk.getEquipPic500kVFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                    AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                        } else {
                            // Right placement starts the label 15 units right of the breaker
                            // center, 6 units above it.
                            textList.add(PicRobotMethod.create_Textbox(drawPanel, tempCenterX + 15,
                                    tempCenterY - 6, disNumber, AutoGenIntervalDefines_jk
                                            .getEquipPicFont(), AutoGenIntervalDefines_jk
                                            .getEquipPic500kVFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                    AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                        }
                    }
                } else if (figIcon.gettablename().trim().equals("powertransformer")) { // 针对主变
                    float tempCenterX = figIcon.getCenterX();
                    float tempCenterY = figIcon.getCenterY();

                    // Transformers are looked up by their first key, and the label sits 8 units
                    // right and 6 units above center.
                    disNumber = SQLAction_jk.getDispatchNumber("powertransformer",
                            figIcon.getKeysList().get(0).toString());
                    if (disNumber != null) {
                        textList.add(PicRobotMethod.create_Textbox(drawPanel, tempCenterX + 8,
                                tempCenterY - 6, disNumber, AutoGenIntervalDefines_jk.getEquipPicFont(),
                                AutoGenIntervalDefines_jk.getEquipPic500kVFontSize(),
                                AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                    }
                } else if (figIcon.gettablename().trim().equals("disconnector")
                        || figIcon.gettablename().trim().equals("grounddisconnector")) {
                    // 隔离开关和接地刀闸不标注编号
                } else if(figIcon.gettablename().trim().equals("compensator_p")){
                    
                    // 显示补偿电容器编号
                    float tempCenterX = figIcon.getCenterX();
                    float tempCenterY = figIcon.getCenterY();                  
                    
                    // Capacitor labels use the record name and the same 8 by 6 offset as
                    // transformers.
                    disNumber = SQLAction_jk.getDispatchNumber("compensator_p",figIcon.getRecordname());
                    if (disNumber != null) {                       
                        textList.add(PicRobotMethod.create_Textbox(drawPanel, tempCenterX + 8,
                                tempCenterY - 6, disNumber, AutoGenIntervalDefines_jk.getEquipPicFont(),
                                AutoGenIntervalDefines_jk.getEquipPic500kVFontSize(),
                                AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                        
                    }
                } else if(figIcon.getFileInfo().indexOf("网门")>=0){
                    
                    // 显示网门编号
                    float tempCenterX = figIcon.getCenterX();
                    float tempCenterY = figIcon.getCenterY();
                    
                    disNumber = SQLAction_jk.getDispatchNumber("baydoor",figIcon.getRecordname());
                    if (disNumber != null) {                        
                        textList.add(PicRobotMethod.create_Textbox(drawPanel, tempCenterX + 8,
                                tempCenterY - 6, disNumber, AutoGenIntervalDefines_jk.getEquipPicFont(),
                                AutoGenIntervalDefines_jk.getEquipPic500kVFontSize(),
                                AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                    }                       
                }
            } else if (fig instanceof FigBusLine) {
                FigBusLine busLine = (FigBusLine) fig;
                // Bus sections are labelled at the line end, 25 units to the right.
                if (busLine.gettablename().equals("busbarsection")) {
                    float tempLineEndX = busLine.getLineEndX();
                    float tempLineEndY = busLine.getLineEndY();
                    disNumber = SQLAction_jk.getDispatchNumber("busbarsection", busLine
                            .getRecordname());
                    if (disNumber != null) {
                        textList.add(PicRobotMethod.create_Textbox(drawPanel, tempLineEndX + 25,
                                tempLineEndY - 6, disNumber, AutoGenIntervalDefines_jk.getEquipPicFont(),
                                AutoGenIntervalDefines_jk.getEquipPic500kVFontSize(),
                                AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                    }
                }
                // 增加AclineEnd编号
            } else if (fig instanceof FigCircuitryEnd) {
                FigCircuitryEnd circuitryEnd = (FigCircuitryEnd) fig;
                // Line ends are labelled 20 units right of their center.
                if (circuitryEnd.gettablename().equals("aclineend")) {
                    float tempCenterX = circuitryEnd.getCenterX();
                    float tempCenterY = circuitryEnd.getCenterY();
                    disNumber = SQLAction_jk.getDispatchNumber("aclineend", circuitryEnd
                            .getRecordname());
                    if (disNumber != null) {
                        textList.add(PicRobotMethod.create_Textbox(drawPanel, tempCenterX + 20,
                                tempCenterY - 6, disNumber, AutoGenIntervalDefines_jk.getEquipPicFont(),
                                AutoGenIntervalDefines_jk.getEquipPic500kVFontSize(),
                                AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                    }
                }
            } else if (fig instanceof FigEnergyComsumer) {
               // 负荷图元显示调度号
               FigEnergyComsumer figEnergyComsumer = (FigEnergyComsumer) fig;

               // Load figures are labelled 20 units right of their center, like line ends.
               if (figEnergyComsumer.gettablename().equals("energyconsumer"))
               {
                   float composX = figEnergyComsumer.getCenterX();
                   float composY = figEnergyComsumer.getCenterY();
                    
                   // 获取调度号
                   disNumber = SQLAction_jk.getDispatchNumber("energyconsumer", figEnergyComsumer.getRecordname());
                    
                   if (disNumber != null)
                   {
                       textList.add(PicRobotMethod.create_Textbox(drawPanel,
                                       composX + 20,
                                       composY - 6, disNumber,
                                       AutoGenIntervalDefines_jk.getEquipPicFont(),
                                       AutoGenIntervalDefines_jk.getEquipPic500kVFontSize(),
                                       AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                       AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                       AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                       AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                   }
               }
            }
            // Every figure gets an entry, including those without a number.
            couples.put(fig.getId() + "", disNumber);
        }
        // Labels join newFigs before the second centering, so figures and labels move and scale
        // together.
        newFigs.addAll(textList);
        CopyTool.ajustFigsToBorder(newFigs, centerX, centerY);

        // Bus pictures are rescaled with the dispatch number map and then have their segments set
        // parallel to the border; all other pictures are scaled to fit width and height around the
        // center.
        if (bean.table.equals("410")) {
            // 圆弧改平行线
            CopyTool.ajustBusLineToScale(newFigs, width, height, centerX, centerY, couples);
            // 美化：所有的线段平行水平线
            CopyTool.ajustAllFigLineParallel(newFigs, picBorderFig);
        } else {
            // 适应大小
            CopyTool.ajustFigToScale(newFigs, width, height, centerX, centerY);
        }
    }

    /**
     * 
     * 方法目的：搜索图元所有与其相连接的图元，从而形成一个图元组
     * 
     * 实现方法： 假设这个图元不是连接排的图元，直接把他加入 它有相应的连接线图元，也将其加入，并递归地处理与之相连接的图元的情况
     * 它有相应的连接点图元，也将其加入，并递归地处理与之相连接的图元的情况 为每个图元打个递归标志
     * 遇到变压器（非起始图元）或母线时停止继续查找
     * 
     * @param figArray
     * @param aFig
     */
    private void searchFig(ArrayList<Fig> figArray, Fig aFig) {
        // 如果是FigZigLine的图元找到后，递归查找他的两个连接点
        if (aFig instanceof FigZigLine) {
            // A line is recorded and then marked in lineMap; if it was already marked the call
            // returns here, which is what ends cycles through lines.
            figArray.add(aFig);
            // 判断线是否遍历过
            if (null == this.lineMap.get((aFig.getId()) + "")) {
                this.lineMap.put((aFig.getId()) + "", aFig);
            } else { // 如果已遍历过该线，直接返回
                return;
            }
            // 必须判断是否处理过顶点图元，否则会产生死递归现象
            if (null == figMap.get(((FigZigLine) aFig).getSrcOwner().getId() + "")) {
                searchFig(figArray, ((FigZigLine) aFig).getSrcOwner());
            }
            if (null == figMap.get(((FigZigLine) aFig).getDstOwner().getId() + "")) {
                searchFig(figArray, ((FigZigLine) aFig).getDstOwner());
            }
            // 处理zigfig的所有连接点图元
            ArrayList<FigConnectPoint> cpArray = aFig.getConnectPointsArrayList();
            // Connection points lying on the line are followed as well, so branches that join
            // midway along a line are reached.
            for (FigConnectPoint cP : cpArray) {
                searchFig(figArray, cP);
            }
        } else
            // 对于二次线图元的处理与一次线图元相同
            if (aFig instanceof FigConnectLine) {
                figArray.add(aFig);
                // 判断线是否遍历过
                if (null == this.lineMap.get((aFig.getId()) + "")) {
                    this.lineMap.put((aFig.getId()) + "", aFig);
                } else { // 如果已遍历过该线，直接返回
                    return;
                }
                // 必须判断是否处理过顶点图元，否则会产生死递归现象
                if (null == figMap.get(((FigConnectLine) aFig).getSrcOwner().getId() + "")) {
                    searchFig(figArray, ((FigConnectLine) aFig).getSrcOwner());
                }
                if (null == figMap.get(((FigConnectLine) aFig).getDstOwner().getId() + "")) {
                    searchFig(figArray, ((FigConnectLine) aFig).getDstOwner());
                }
                ArrayList<FigConnectPoint> cpArray = aFig.getConnectPointsArrayList();
                for (FigConnectPoint cP : cpArray) {
                    searchFig(figArray, cP);
                }
            } else if (aFig instanceof FigConnectPoint) {
                // A point is added once and then its own line is followed if unvisited; a visited
                // line ends this branch.
                if (!figArray.contains(aFig)) {
                    figArray.add(aFig);
                }
                Fig testFig=((FigConnectPoint) aFig).getConnectLine();
                if(testFig instanceof FigZigLine)
                {
                    FigZigLine tmpZl = (FigZigLine) ((FigConnectPoint) aFig).getConnectLine();
                    if (null != tmpZl) {
                        // 判断线是否遍历过
                        if (null == this.lineMap.get((tmpZl.getId()) + "")) {
                            searchFig(figArray, tmpZl);
                        } else {
                            return;
                        }
                    }
                }
                else if(testFig instanceof FigConnectLine)
                {
                    FigConnectLine tmpZl =  (FigConnectLine) ((FigConnectPoint) aFig).getConnectLine();
                    if (null != tmpZl) {
                        // 判断线是否遍历过
                        if (null == this.lineMap.get((tmpZl.getId()) + "")) {
                            searchFig(figArray, tmpZl);
                        } else {
                            return;
                        }
                    }
                }
            } else if (aFig instanceof FigOval) { // 母线（主要对集控二次线）
                if (!figArray.contains(aFig)) {
                    figArray.add(aFig);
                }
                FigOval busLine = (FigOval) aFig;
                Vector busVector = aFig.getFigAllExistConnectPoints();
                System.out.println("vec.size() " + busVector.size());
                ArrayList<FigConnectPoint> cpArray = aFig.getConnectPointsArrayList();
                for (FigConnectPoint cP : cpArray) {
                    searchFig(figArray, cP.getFig());
                }
            } else {
                // 查找到的图元是变压器（非起始图元）时，不再对其连接点进行递归查找
                if(aFig instanceof FigIcon && ((FigIcon)aFig).getIconType().getType_name().indexOf("变压器") != -1){
                    if(figArray.size()!=0)
                    {
                       System.out.println("搜索到变压器了");
                       return;
                    }
                }

                if (getKeyValue(aFig.getId()) == null) {
                    System.out.println();
                }
                // getKeyValue returns the plain id when the figure has no database linkage, so a
                // differing value means a real key; keys with one of the listed prefixes update
                // currentEqui.
                if (!getKeyValue(aFig.getId()).equals(aFig.getId() + "")) {
                    if (getKeyValue(aFig.getId()).startsWith("116812") 
                    || getKeyValue(aFig.getId()).startsWith("115967") 
                    || getKeyValue(aFig.getId()).startsWith("117375")) {
                        setCurrentEqui(getKeyValue(aFig.getId()));
                    }
                }
                if (!figArray.contains(aFig)) {
                    figArray.add(aFig);
                }
                System.out.println(aFig + "  id = " + aFig.getId());
                // Marking the figure before following its points is what stops the lines it
                // reaches from walking straight back into it.
                figMap.put(aFig.getId() + "", aFig);
                // A bus line is added but not expanded, so the search never spreads across the bus
                // to neighbouring bays.
                if(aFig instanceof FigBusLine){
                    System.out.println("搜索到母线了");
                    return;
                }
                // Each connection point on the device leads on to the line attached to it.
                ArrayList cpArray = aFig.getConnectPointsArrayList();
                for (int i = 0; i < cpArray.size(); i++) {
                    searchFig(figArray, (Fig) cpArray.get(i));
                }
            }
    }

    /**
     * 专门为母线查找关联的图元，遇到接地刀闸时只加入连接点、连接线和接地刀闸本身
     * @param figArray
     * @param aFig
     */
    public void searchFigForBus(ArrayList<Fig> figArray, Fig aFig) {
        // Starts from the bus and follows each attached line to the figure at its other end; only
        // unvisited icons are followed, so other figure types end the branch.
        if (!figArray.contains(aFig)) {
            figArray.add(aFig);
        }
        figMap.put(aFig.getId() + "", aFig);
        ArrayList cpArray = aFig.getConnectPointsArrayList();
        for (int i = 0; i < cpArray.size(); i++) {
            FigConnectPoint point = (FigConnectPoint) cpArray.get(i);
            Fig connectLine = point.getConnectLine();
            Fig srcFig = null;
            Fig dstFig = null;
            if (connectLine instanceof FigZigLine) {
                srcFig = ((FigZigLine) connectLine).getSrcOwner();
                dstFig = ((FigZigLine) connectLine).getDstOwner();
            } else if (connectLine instanceof FigConnectLine) {
                srcFig = ((FigConnectLine) connectLine).getSrcOwner();
                dstFig = ((FigConnectLine) connectLine).getDstOwner();
            }
            // 连接线另一端的图元
            Fig otherFig = srcFig.getId() == aFig.getId() ? dstFig : srcFig;
            if (figMap.get(otherFig.getId() + "") == null && otherFig instanceof FigIcon) {
                // A grounding switch is added together with its point and line and marked visited,
                // but the search does not continue beyond it; any other icon is searched
                // recursively in the same way.
                if (((FigIcon) otherFig).getIconType().getType_name().indexOf("接地刀闸") != -1) {
                    if (!figArray.contains(point)) {
                        figArray.add(point);
                    }
                    if (!figArray.contains(connectLine)) {
                        figArray.add(connectLine);
                    }
                    lineMap.put(connectLine.getId() + "", connectLine);
                    if (!figArray.contains(otherFig)) {
                        figArray.add(otherFig);
                    }
                    figMap.put(otherFig.getId() + "", otherFig);
                    System.out.println("搜索到接地刀闸了" + otherFig.getId());
                } else {
                    searchFigForBus(figArray, otherFig);
                }
            }
        }
    }

    /**
     * 打开间隔图模板，必要时先创建隐藏的编辑窗口
     * 
     * @param fileInfo 模板文件信息
     */
    public static void openIntervalTemplet(final FileInfo fileInfo) {
        // The template frame is created once and kept in SyriLia.newBaseFrame. Every call
        // reaches invokeAndWait, so this must not be called on the event dispatch thread.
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
            // Runs on the calling thread after the frame was built on the event dispatch thread;
            // the frame is marked as a template frame before it is shown.
            SyriLia.newBaseFrame.setIntervalTemplet(true);
            Dimension dm = StartApplication.getCurrentScreenSize();
            Dimension d = SyriLia.newBaseFrame.getSize();
            // The frame size is clamped to the screen size so the centering arithmetic never
            // produces a negative offset.
            if (d.height > dm.height) {
                d.height = dm.height;
            }
            if (d.width > dm.width) {
                d.width = dm.width;
            }
            SyriLia.newBaseFrame.setLocation((dm.width - d.width) / 2, (dm.height - d.height) / 2);
            // 移到屏幕外，不让用户看到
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
        // Any picture already open in the shared frame is closed first, so the frame holds only
        // the template being loaded.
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
                    // The template opens with its subset name as the file type and in "dis" mode.
                    SyriLia.newBaseFrame.openPerform(fileInfo, fileInfo.getSubSetName(),
                            SyriLia.newBaseFrame.getGraphicsConfiguration(), "dis");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancelActionProformed(ActionEvent e) {
        super.cancelActionProformed(e);
    }

    /**
     * 全选按钮动作：选中所有未标注的间隔图
     * 
     * @param e
     */
    public void helpActionProformed(ActionEvent e) {
        // Ticks every row whose flag is "0" and leaves flagged rows and already ticked rows
        // unchanged; it never clears a tick.
        for (int i = 0; i < getIntervalTableModel().getRowCount(); i++) {
            if (getIntervalTableModel().getValueAt(i, 5).toString().equals("0")) {
                getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
            }
        }
        // A repaint is requested after setting the values in the model.
        getIntervalTable().repaint();
    }

    // 获取key,数据库id=key
    public String getKeyValue(long figId) {
        // Returns the key built from the first record linkage and its first field linkage; when
        // there is no linkage or no record, the figure id itself is returned as text, for example
        // id 42 gives "42".
        String returnKey = figId + "";
        // 获取对应数据库表名、字段名、数据库id
        DBlinkage linkage = baseFrame.getDrawPanel().getManager().getLayManager().getDBLinkage(figId);
        if (linkage != null) {
            Vector recordLinkageList = linkage.getDBRecordlinkageList();
            if (recordLinkageList.size() > 0) {
                DBRecordlinkage recordlinkage = (DBRecordlinkage) recordLinkageList.get(0);
                Iterator iterator = recordlinkage.getDbFieldLinkage().iterator();
                while (iterator.hasNext()) {
                    DBfieldlinkage fieldlinkage = (DBfieldlinkage) iterator.next();
                    KeyID keyid = new KeyID(recordlinkage.getTableID(), fieldlinkage.getFieldID(),recordlinkage.getRecordID());
                    returnKey = keyid.getKeyID();
                    break;
                }
            }
        }
        return returnKey;
    }

    /**
     * 获取压板矩形
     * 
     * @param drawPanel
     */
    private FigRectangle getYBRect(DrawPanel drawPanel) {
        // 获取压板矩形
        ArrayList allFigs = drawPanel.getManager().getAllFigs();
        // Stores the last rectangle tagged as plate border in the field; a panel with none returns
        // the value kept from an earlier call.
        for (int i = 0; i < allFigs.size(); i++) {
            Fig figure = (Fig) allFigs.get(i);
            if (figure.getFigsRelationship() != null) {
                Object o = figure.getFigsRelationship().getRelationHash().get(
                        "间隔图模板属性");

                if (o != null && o.toString().equals("压板边界")) {
                    ybBorderFig = (FigRectangle) figure;
                }
            }
        }

        return ybBorderFig;
    }

    /**
     * 获取故障保护录波光字牌矩形
     * 
     * @param drawPanel
     */
    private FigRectangle getGZRect(DrawPanel drawPanel) {
        // Unlike the other rectangle getters this keeps its result local, so it returns null when
        // the panel has no fault panel border.
        ArrayList allFigs = drawPanel.getManager().getAllFigs();
        FigRectangle figRect = null;
        for (int i = 0; i < allFigs.size(); i++) {
            Fig figure = (Fig) allFigs.get(i);
            if (figure.getFigsRelationship() != null) {
                Object o = figure.getFigsRelationship().getRelationHash().get(
                        "间隔图模板属性");

                if (o != null && o.toString().equals("光字牌边框")) {
                    figRect =(FigRectangle) figure;
                }
            }
        }
        return figRect;
    }

    /**
     * 获取通信状态矩形
     * 
     * @param drawPanel
     */
    private FigRectangle getTXZTRect(DrawPanel drawPanel) {
        ArrayList allFigs = drawPanel.getManager().getAllFigs();
        // Besides returning the status rectangle, this also refreshes the plate border field from
        // the same panel.
        for (int i = 0; i < allFigs.size(); i++) {
            Fig figure = (Fig) allFigs.get(i);
            if (figure.getFigsRelationship() != null) {
                Object o = figure.getFigsRelationship().getRelationHash().get(
                        "间隔图模板属性");

                if (o != null && o.toString().equals("通信状态")) {
                    txztBorderFig = (FigRectangle) figure;
                }
                if (o != null && o.toString().equals("压板边界")) {
                    ybBorderFig = (FigRectangle) figure;
                }
            }
        }
        return txztBorderFig;
    }

    /**
     * 获取远方就地矩形
     * 
     * @param drawPanel
     */
    private FigRectangle getYFJDRect(DrawPanel drawPanel) {
        // Returns the last rectangle tagged for remote or local control, keeping the earlier value
        // when none is found.
        ArrayList allFigs = drawPanel.getManager().getAllFigs();
        for (int i = 0; i < allFigs.size(); i++) {
            Fig figure = (Fig) allFigs.get(i);
            if (figure.getFigsRelationship() != null) {
                Object o = figure.getFigsRelationship().getRelationHash().get(
                        "间隔图模板属性");

                if (o != null && o.toString().equals("远方就地")) {
                    yfjdBorderFig = (FigRectangle) figure;
                }
            }
        }
        return yfjdBorderFig;
    }

    /**
     * 获取间隔图中量测图元的矩形框
     * 
     * @param drawPanel
     * @return
     */
    private FigRectangle getEquipRect(DrawPanel drawPanel) {
        ArrayList allFigs = drawPanel.getManager().getAllFigs();
        for (int i = 0; i < allFigs.size(); i++) {
            Fig figure = (Fig) allFigs.get(i);
            if (figure.getFigsRelationship() != null) {
                Object o = figure.getFigsRelationship().getRelationHash().get(
                        "间隔图模板属性");

                // The attribute value must be a String here, because it is cast rather than
                // converted with toString as the other getters do.
                if (o != null && (((String)o).equals("量测边界"))) {
                    equipBorderFig = (FigRectangle) figure;
                }
            }
        }
        return equipBorderFig;
    }

    /**
     * 获取保护矩形
     * 
     * @param drawPanel
     */
    private FigRectangle getPropntRect(DrawPanel drawPanel) {
        // Looked up on the protection template; propntBorderFig keeps its earlier value when the
        // template has no such tag.
        ArrayList allFigs = drawPanel.getManager().getAllFigs();
        for (int i = 0; i < allFigs.size(); i++) {
            Fig figure = (Fig) allFigs.get(i);
            if (figure.getFigsRelationship() != null) {
                Object o = figure.getFigsRelationship().getRelationHash().get(
                        "间隔图模板属性");

                if (o != null && o.toString().equals("保护边界")) {
                    propntBorderFig = (FigRectangle) figure;
                }
            }
        }

        return propntBorderFig;
    }

    // 设置显示的对话框
    public static void showCreateDialog(BaseFrame baseFrame) {
        // Opens a modal dialog in create mode; the help button is shown because it acts as
        // select-all, and the apply button is hidden.
        UIPlainDialog dialog = new UIPlainDialog(baseFrame, true);

        dialog.addUIPlainDialogContent(new CB_500kVAutoGenInterval(baseFrame,CREATE_MODE));
        dialog.setHelpButtonVisible(true);
        dialog.setApplyButtonVisible(false);
        dialog.setVisible(true);
    }
  
    // 设置显示的对话框
    public static void showEditDialog(BaseFrame baseFrame) {
      
        // Same dialog setup as create, but in edit mode, which inverts the flag rule and changes
        // the title.
        UIPlainDialog dialog = new UIPlainDialog(baseFrame, true);
      
        dialog.addUIPlainDialogContent(new CB_500kVAutoGenInterval(baseFrame,EDIT_MODE));
        dialog.setHelpButtonVisible(true);
        dialog.setApplyButtonVisible(false);
        dialog.setVisible(true);
    }

    /**
     * 获取间隔内的断路器图元和其他量测图元（线路端、变压器）
     * 
     */
    private HashMap<String, ArrayList<Fig>> getMeasureFig(DrawPanel drawPanel, String table,
            long figId) {
        // 使用深度递归查找，获取图元信息
        ArrayList onlyFigs = new ArrayList();
        // The visited maps are reset so this measurement search is independent of earlier
        // searches.
        lineMap = new HashMap<String, Fig>();
        figMap = new HashMap<String, Fig>();
        searchFigForLN(onlyFigs, getRealFig(figId));
        for (int i = 0; i < onlyFigs.size(); i++) {
            Fig fig = (Fig) onlyFigs.get(i);
            if (fig instanceof FigZigLine) {
                System.out.println("fig.getId() = " + fig.getId()
                        + ",((FigZigLine)fig).getNodePoints().size()="
                        + ((FigZigLine) fig).getNodePoints().size());
            }
        }

        // Breakers are icons whose type id is "0"; "Other" receives line ends and circuits first,
        // then transformer icons, and each list is then sorted by position.
        HashMap info = new HashMap();
        info.put("CBreaker", new ArrayList());
        info.put("Other", new ArrayList());
        for (int i = 0; i < onlyFigs.size(); i++) {
            Fig fig = (Fig) onlyFigs.get(i);
            if (fig instanceof FigIcon) {
                FigIcon figIcon = (FigIcon) fig;
                if ("0".equals(figIcon.getIconType().getType_id())) {
                    ((ArrayList) info.get("CBreaker")).add(fig);
                }
            }
        }
        for (int i = 0; i < onlyFigs.size(); i++) {
            Fig fig = (Fig) onlyFigs.get(i);
            if (fig instanceof FigCircuitryEnd || fig instanceof FigCircuitry) {
                ((ArrayList) info.get("Other")).add(fig);
            }
        }
        for(int i = 0; i <onlyFigs.size(); i++){
            Fig fig = (Fig) onlyFigs.get(i);
            if( fig instanceof FigIcon 
                && ((FigIcon)fig).getIconType().getType_name().indexOf("变压器") != -1){
                ((ArrayList) info.get("Other")).add(fig);
            }
        }
        srotFigsFotMeasure((ArrayList) info.get("CBreaker"));
        srotFigsFotMeasure((ArrayList) info.get("Other"));
        
        return info;
    }
    
    /**
     * 将量测图元进行排序，按左上y、x坐标
     */
    public static ArrayList<Fig> srotFigsFotMeasure(ArrayList<Fig> mArray){
        // Sorts the given list in place, ascending by left-top Y and then left-top X, comparing
        // o1's corner with that of o2.getFig(); the same list is returned.
        Collections.sort(mArray,new Comparator<Fig>()
            {

                public int compare(Fig o1,Fig o2)
                {
                    if(o1.getLeftTopY()<o2.getFig().getLeftTopY()) return -1;
                    if(o1.getLeftTopY()>o2.getFig().getLeftTopY()) return 1;
                    if(o1.getLeftTopX()<o2.getFig().getLeftTopX()) return -1;
                     if(o1.getLeftTopX()>o2.getFig().getLeftTopX()) return 1;
                    return 0;
                }
            });
        return mArray;
    }

    /**
     * Collects every rectangle tagged as a measurement border and orders them top to bottom, then
     * left to right, so index 0 and 1 have a fixed meaning for the caller.
     */
    private ArrayList<FigRectangle> getEquipMeasureRect(DrawPanel drawPanel) {
        // 获取量测矩形，按左上y、x坐标排序
        ArrayList figRect = new ArrayList();
        ArrayList allFigs = drawPanel.getManager().getAllFigs();
        for (int i = 0; i < allFigs.size(); i++) {
            Fig figure = (Fig) allFigs.get(i);
            if (figure.getFigsRelationship() != null) {
                Object o = figure.getFigsRelationship().getRelationHash().get(
                        "间隔图模板属性");

                if (o != null && (((String)o).equals("量测边界"))) {
                    figRect.add((FigRectangle)figure);
                }
            }
        }
        Collections.sort(figRect, new Comparator<Fig>()
            {
                public int compare(Fig o1,Fig o2)
                {
                    if(o1.getLeftTopY()<o2.getFig().getLeftTopY()) return -1;
                    if(o1.getLeftTopY()>o2.getFig().getLeftTopY()) return 1;
                    if(o1.getLeftTopX()<o2.getFig().getLeftTopX()) return -1;
                     if(o1.getLeftTopX()>o2.getFig().getLeftTopX()) return 1;
                    return 0;
                }
            });
        return figRect;
    }

    // 量测使用的图元查找，变压器加入结果但不再向下查找
    private void searchFigForLN(ArrayList<Fig> figArray, Fig aFig) {
        // 如果是FigZigLine的图元找到后，递归查找他的两个连接点
        if (aFig instanceof FigZigLine) {
            // Walks lines the same way as searchFig; the differences are in how transformers and
            // connection points end a branch.
            figArray.add(aFig);
            // 判断线是否遍历过
            if (null == this.lineMap.get((aFig.getId()) + "")) {
                this.lineMap.put((aFig.getId()) + "", aFig);
            } else { // 如果已遍历过该线，直接返回
                return;
            }
            // 必须判断是否处理过顶点图元，否则会产生死递归现象
            if (null == figMap.get(((FigZigLine) aFig).getSrcOwner().getId() + "")) {
                searchFigForLN(figArray, ((FigZigLine) aFig).getSrcOwner());
            }
            if (null == figMap.get(((FigZigLine) aFig).getDstOwner().getId() + "")) {
                searchFigForLN(figArray, ((FigZigLine) aFig).getDstOwner());
            }
            // 处理zigfig的所有连接点图元
            ArrayList<FigConnectPoint> cpArray = aFig.getConnectPointsArrayList();
            for (FigConnectPoint cP : cpArray) {
                searchFigForLN(figArray, cP);
            }
        } else
            // 对于二次线图元的处理与一次线图元相同
            if (aFig instanceof FigConnectLine) {
                figArray.add(aFig);
                // 判断线是否遍历过
                if (null == this.lineMap.get((aFig.getId()) + "")) {
                    this.lineMap.put((aFig.getId()) + "", aFig);
                } else { // 如果已遍历过该线，直接返回
                    return;
                }
                // 必须判断是否处理过顶点图元，否则会产生死递归现象
                if (null == figMap.get(((FigConnectLine) aFig).getSrcOwner().getId() + "")) {
                    searchFigForLN(figArray, ((FigConnectLine) aFig).getSrcOwner());
                }
                if (null == figMap.get(((FigConnectLine) aFig).getDstOwner().getId() + "")) {
                    searchFigForLN(figArray, ((FigConnectLine) aFig).getDstOwner());
                }
                ArrayList<FigConnectPoint> cpArray = aFig.getConnectPointsArrayList();
                for (FigConnectPoint cP : cpArray) {
                    searchFigForLN(figArray, cP);
                }
            } else if (aFig instanceof FigConnectPoint) {
                if (!figArray.contains(aFig)) {
                    figArray.add(aFig);
                }
                Fig testFig = ((FigConnectPoint) aFig).getConnectLine();
                if (testFig instanceof FigZigLine) {
                    // Unlike searchFig, a visited line here only skips that line instead of
                    // returning from the call.
                    FigZigLine tmpZl = (FigZigLine) ((FigConnectPoint) aFig).getConnectLine();
                    // 判断线是否遍历过
                    if (null != tmpZl && null == this.lineMap.get((tmpZl.getId()) + "")) {
                        searchFigForLN(figArray, tmpZl);
                    }
                } else if (testFig instanceof FigConnectLine) {
                    FigConnectLine tmpZl = (FigConnectLine) ((FigConnectPoint) aFig).getConnectLine();
                    // 判断线是否遍历过
                    if (null != tmpZl && null == this.lineMap.get((tmpZl.getId()) + "")) {
                        searchFigForLN(figArray, tmpZl);
                    }
                }
            } else if (aFig instanceof FigOval) { // 母线（主要对集控二次线）
                if (!figArray.contains(aFig)) {
                    figArray.add(aFig);
                }
                FigOval busLine = (FigOval) aFig;
                Vector busVector = aFig.getFigAllExistConnectPoints();
                System.out.println("vec.size() " + busVector.size());
                ArrayList<FigConnectPoint> cpArray = aFig.getConnectPointsArrayList();
                for (FigConnectPoint cP : cpArray) {
                    searchFigForLN(figArray, cP.getFig());
                }
            } else {
                // 查找到的图元是变压器时，加入后不再对其连接点进行递归查找
                if (    (aFig instanceof FigIcon)
                     && (((FigIcon) aFig).getIconType().getType_name().indexOf("变压器") != -1)) {
                    if (!figArray.contains(aFig)) {
                        figArray.add(aFig);
                    }
                    System.out.println("搜索到变压器了");
                    return;
                }
                // Same prefix rule as searchFig: only a real database key with one of these
                // prefixes updates currentEqui.
                if (!getKeyValue(aFig.getId()).equals(aFig.getId() + "")) {
                    if (    getKeyValue(aFig.getId()).startsWith("116812")
                         || getKeyValue(aFig.getId()).startsWith("115967")
                         || getKeyValue(aFig.getId()).startsWith("117375")) {
                        setCurrentEqui(getKeyValue(aFig.getId()));
                    }
                }
                if (!figArray.contains(aFig)) {
                    figArray.add(aFig);
                }
                System.out.println(aFig + "  id = " + aFig.getId());
                figMap.put(aFig.getId() + "", aFig);
                if(aFig instanceof FigBusLine){
                    System.out.println("搜索到母线了");
                    return;
                }
                ArrayList cpArray = aFig.getConnectPointsArrayList();
                for (int i = 0; i < cpArray.size(); i++) {
                    searchFigForLN(figArray, (Fig) cpArray.get(i));
                }
            }
    }

    // 去除列表中的变压器
    public static ArrayList<Fig> removeTransformer(ArrayList<Fig> allFatherFigs){
        // Works on a copy, so the caller's list is left unchanged and the copy without transformer
        // icons is returned.
        ArrayList list = new ArrayList(allFatherFigs);
        for(int i = 0; i < allFatherFigs.size(); i++){
            Fig fig = allFatherFigs.get(i);
            if(fig instanceof FigIcon && ((FigIcon) fig).getIconType().getType_name().indexOf("变压器") != -1
            ){
                list.remove(fig);
            }
        }
        return list;
    }

    // 根据图元名称在主接线图中查找图元
    private Fig getRealFig(long figId) {
        // Scans every layer figure of the main diagram and returns the first whose figure name
        // equals the id as text, or null when none matches.
        Fig returnFig = null;
        ArrayList allFigs = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
        for (int i = 0; i < allFigs.size(); i++) {
            Fig fig = (Fig) allFigs.get(i);
            if (fig.getFigName().equals(String.valueOf(figId))) {
                returnFig = fig;
                break;
            }
        }
        return returnFig;
    }

    /**
     * 
     * 功能：间隔图TableModel
     */
    class IntervalTableModel extends DefaultTableModel {
        public IntervalTableModel() {
        }

        public IntervalTableModel(Object[][] data, Object[] columnName) {
            super(data, columnName);
        }

        /**
         * Each column's class is taken from row 0, so column 1 reports Boolean and JTable uses the
         * checkbox editor for it.
         */
        public Class getColumnClass(int column) {
            return getValueAt(0, column).getClass();
        }

        /**
         * A flag of "1" in column 5 locks the whole row, and columns 2 to 4 are never editable; in
         * unflagged rows the tick column is therefore the only visible editable cell.
         */
        public boolean isCellEditable(int row, int col) {

            String flag = (String) getValueAt(row, 5);
            boolean isEdit = true;
            if (flag.equals("1")) {
                isEdit = false;
            }
            if ((col == 2) || (col == 3) || (col == 4)) {// 不许改变间隔图名称
                isEdit = false;
            }
            return isEdit;
        }
    }

    /**
     * 
     * 功能：间隔图Render
     */
    class IntervalCellRender extends DefaultTableCellRenderer {
        Color bColor;

        public IntervalCellRender(Color bColor) {
            this.bColor = bColor;
        }

        /**
         * Colors are reset for every column except 0 before flagged rows are shaded, so a renderer
         * reused from a flagged row does not carry its colors into another row.
         */
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            Component component = super.getTableCellRendererComponent(table, value, isSelected,
                    hasFocus, row, column);

            String flag = (String) table.getValueAt(row, 5);
            if (column != 0) {
                super.setBackground(table.getBackground());
                super.setForeground(table.getForeground());
            }
            if (flag.equals("1")) {
                // 已标注的行显示为淡蓝色
                super.setBackground(new Color(186, 201, 235));
                super.setForeground(Color.BLACK);
            }
            return component;
        }

    }

    /**
     * 
     * 功能：间隔图Boolean Render
     */
    class BooleanRenderer extends JCheckBox implements TableCellRenderer {
        Color bColor;

        public BooleanRenderer(Color bColor) {
            this.bColor = bColor;
            setHorizontalAlignment(CENTER);
        }

        /**
         * Applies the same flag shading as the text renderer and ticks the checkbox only for a
         * non-null true value.
         */
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            String flag = (String) table.getValueAt(row, 5);
            super.setBackground(table.getBackground());
            super.setForeground(table.getForeground());
            if (flag.equals("1")) {
                // 已标注的行显示为淡蓝色
                super.setBackground(new Color(186, 201, 235));
                super.setForeground(Color.BLACK);
            }
            setSelected((value != null && ((Boolean) value).booleanValue()));
            return this;
        }
    }

    /**
     * Carries the data the worker needs for one row; id is the figure name looked up in the main
     * diagram, key the database or bay key, table the bay's table id.
     */
    class TableBean {
        long id, key;

        String table, picture, sign;

        boolean selected = false;

        /**
         * Equality uses only table, picture, sign and selected; id and key are ignored, which
         * decides when the model builder treats two rows as the same.
         */
        public boolean equals(Object obj) {
            if (obj instanceof TableBean) {
                TableBean bean = (TableBean) obj;
                if (bean.table.equals(this.table) && bean.picture.equals(this.picture)
                        && bean.sign.equals(this.sign) && bean.selected == this.selected) {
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
