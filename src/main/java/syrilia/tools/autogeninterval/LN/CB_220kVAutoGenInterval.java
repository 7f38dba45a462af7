/*
 * Builds a dialog panel that lists the bays found on the open station drawing and, on confirm,
 * generates one interval picture per ticked row from a template file. Construction lists the
 * interval pictures that already exist, scans the selected figures (or the whole drawing) for bay
 * keys, queries code, description and voltage for each key, and fills a six-column table whose
 * hidden columns carry a TableBean, the code and a lock sign. Confirm starts a worker thread. For
 * each ticked row it opens the template in an off-screen frame and draws into boxes the template
 * tags by attribute: title, plates, signal boards, status, copied bay figures, measurements and
 * protection. It then rescales the copy and saves it. The recursive searches share figMap and
 * lineMap as visited sets, and drawPic must run before adjustFig because it sets picBorderFig and
 * newFigs.
 */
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
import syrilia.tools.autogeninterval.LN.action.SQLAction_jk;
import syrilia.tools.autogeninterval.LN.util.CopyTool;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.tools.autogeninterval.LN.util.IntervalConfigLN;
import syrilia.tools.autogeninterval.LN.util.IntervalConfigParserLN;
import syrilia.tools.autogeninterval.LN.util.IntervalGzGenerator;
import syrilia.tools.autogeninterval.util.IntervalDispatcherNumber;
import syrilia.util.FileInfo;

import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconType;

/**
 * Acts as the content of a UIPlainDialog: it supplies button labels and titles through the
 * get...Text and getTitle... methods and reacts through the confirm, cancel and help handlers,
 * while its table is the list of bays the user ticks.
 */
public class CB_220kVAutoGenInterval extends UIPlainDialogPanel {
    private JScrollPane intervalScrollPane = null;
    private JTable intervalTable = null;
    private DefaultTableModel intervalTableModel = null;
    private BaseFrame baseFrame = null;
    /**
     * Names of interval pictures already present in the region's interval directory, filled by
     * initData; the table model compares each generated picture name against it to set the sign
     * column. If the listing fails and this Vector is empty, every row stays selectable in create
     * mode and every row is locked in edit mode.
     */
    private Vector allPictrue = new Vector();
    /**
     * Last matching equipment key found during a figure search; searchFig and searchFigForLN
     * overwrite it for each linked figure whose key starts with one of three fixed prefixes, and
     * confirmActionProformed clears it before generation starts.
     */
    private String currentEqui = null;
    //保护边界
    private FigRectangle propntBorderFig = null;
    //压板边框
    private FigRectangle ybBorderFig = null;
    //通信状态边框
    private FigRectangle txztBorderFig = null;
    //远方就地边框
    private FigRectangle yfjdBorderFig = null;
    //间隔画面边框
    private FigRectangle picBorderFig = null;
    //测量信息边框
    private FigRectangle equipBorderFig = null;

    /**
     * Visited set of device figures, keyed by the figure id as a string; searches skip a line
     * owner that is already present. It is replaced with an empty map before each new search, so
     * figures seen for an earlier bay are walked again.
     */
    private HashMap<String, Fig> figMap = new HashMap<String, Fig>();
    /**
     * Visited set of connecting lines keyed by id string; a line found here is not expanded again,
     * which is what stops the recursive searches from circling around closed paths.
     */
    private HashMap<String, Fig> lineMap = new HashMap<String, Fig>();
    /**
     * Figures pasted into the template canvas by drawPic; adjustFig later appends the
     * dispatch-number text boxes to this same list before moving and scaling it, so drawPic must
     * run first for the current row.
     */
    ArrayList<Fig> newFigs;
    //调度编号文本框
    public static ArrayList<Fig> textList;
    /**
     * Counts ticked rows processed by the worker thread; it is incremented inside the worker's
     * loop and read in confirmActionProformed.
     */
    int j=0;

    /**
     * Mode values passed to the constructor by showCreateDialog and showEditDialog; they decide
     * how the sign column is derived and which title getTitle returns.
     */
    private static int CREATE_MODE = 1;

    private static int EDIT_MODE = 2;

    //当前模式，1为自动生成，2为编辑状态
    private int mode;

    /**
     * initData must run before initUI: building the UI creates the table model, and the model
     * reads allPictrue to decide which rows are locked.
     */
    public CB_220kVAutoGenInterval(BaseFrame baseFrame, int mode) {
        this.baseFrame = baseFrame;
        this.mode = mode;
        initData();
        initUI();
    }

    private void initData() {
        try {
            // Lists the file names under data/graph/<region>/display/interval in the local domain
            // through FileServ, with the region taken from SystemConfig.
            allPictrue = FileServ.listFileName(DomainManager.getLocalDomain(),
                    "data/graph/" + SystemConfig.getLocalRegion() + "/" + "display/interval", false);
        } catch (DataFaultException ex) {
            // When the listing fails, the error is only printed and allPictrue stays empty.
            ex.printStackTrace();
        } catch (ServiceConnectionException ex) {
            ex.printStackTrace();
        } catch (LocatorException ex) {
            ex.printStackTrace();
        } catch (ProxyFaultException ex) {
            ex.printStackTrace();
        }
    }

    private void initUI() {
        // With a null layout, child bounds are absolute: the scroll pane is placed at (4,47) with
        // size 700x410, which fits inside the 707x459 panel size set on the next line.
        this.setLayout(null);
        this.setSize(new Dimension(707, 459));
        this.add(getIntervalScrollPane(), null);
    }

    public String getConfirmButtonText() {
        return "确定";
    };

    public String getCancelButtonText() {
        return "取消";
    }

    /**
     * Lazily creates the scroll pane; intervalScrollPane is assigned before getIntervalTable is
     * called, and the table builder reads this field's background colour for its renderers.
     */
    private JScrollPane getIntervalScrollPane() {
        if (intervalScrollPane == null) {
            intervalScrollPane = new JScrollPane();
            intervalScrollPane.setBounds(new Rectangle(4, 47, 700, 410));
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
     * Builds the table once. Columns 0, 2 and 5 (bean, code, sign) are hidden by pinning their
     * min, max and preferred widths to 0, leaving the checkbox, description and picture name
     * visible; AUTO_RESIZE_OFF keeps the widths as set instead of stretching them to the viewport.
     */
    private JTable getIntervalTable() {
        if (intervalTable == null) {
            intervalTable = new JTable(getIntervalTableModel());
            intervalTable.setRowHeight(20);
            intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); //不自动调整列宽
            //第一列隐藏，其中保存间隔信息
            intervalTable.getColumnModel().getColumn(0).setMaxWidth(0);
            intervalTable.getColumnModel().getColumn(0).setMinWidth(0);
            intervalTable.getColumnModel().getColumn(0).setPreferredWidth(0);
            intervalTable.getColumnModel().getColumn(1).setPreferredWidth(50);
            //第三列隐藏，其中保存间隔编码
            intervalTable.getColumnModel().getColumn(2).setMaxWidth(0);
            intervalTable.getColumnModel().getColumn(2).setMinWidth(0);
            intervalTable.getColumnModel().getColumn(2).setPreferredWidth(0);
            //第四列至第六列是间隔名称，间隔图名，标注信息
            intervalTable.getColumnModel().getColumn(3).setPreferredWidth(300);
            intervalTable.getColumnModel().getColumn(4).setPreferredWidth(345);
            //第六列隐藏，保存标注值
            intervalTable.getColumnModel().getColumn(5).setMaxWidth(0);
            intervalTable.getColumnModel().getColumn(5).setMinWidth(0);
            intervalTable.getColumnModel().getColumn(5).setPreferredWidth(0);
            intervalTable.setRowSelectionAllowed(true);
            intervalTable.setColumnSelectionAllowed(false);
            // Column 1 gets the checkbox renderer and columns 2 to 5 the tinting text renderer;
            // column 0 keeps the default. Both renderers read the sign in column 5 of the row, so
            // the column order built in getIntervalTableModel must not change.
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
     * Builds the table data once and caches it. It first collects candidate bays into three
     * parallel lists, then de-duplicates by key, filters by database description, code and
     * voltage, derives the picture file name and sign, and adds one six-element row per surviving
     * bay. Each accepted candidate adds one entry to entityList, keyList and tableNames together,
     * so index m in all three refers to the same figure.
     */
    private DefaultTableModel getIntervalTableModel() {

        if (intervalTableModel == null) {
            java.util.Vector rows = new java.util.Vector(); //数据表
            List entityList = new ArrayList(); //间隔实体ID
            List keyList = new ArrayList(); //间隔key值
            List tableNames = new ArrayList(); //间隔表名

            // When the user has selected figures, only those are scanned, and line ends, circuitry
            // and (with isBusDrawPic) bus lines are accepted as well; with no selection the whole
            // drawing is scanned but only bays and icons are considered.
            ArrayList selectFigs = baseFrame.getDrawPanel().getManager().getSelectedFigs();
            if (selectFigs.size() > 0) //根据选中的开关进行间隔分隔
            {
                for (int i = 0; i < selectFigs.size(); i++) {
                    Fig fig = (Fig) selectFigs.get(i);
                    // A bay contributes its icon members; other member types inside a bay are
                    // ignored here.
                    if (fig instanceof FigBay) {
                        ArrayList subFigs = ((FigBay) fig).getBayFigs();
                        for (int j = 0; j < subFigs.size(); j++) {
                            Fig subFig = (Fig) subFigs.get(j);
                            if (subFig instanceof FigIcon) {
                                FigIcon icon = (FigIcon) subFig;
                                IconType iconType = icon.getIconType();
                                if (iconType.getTableNames().size() > 0) {
                                    // Icons linked to several tables with several keys use the
                                    // first table name isBay recognises and the key at the same
                                    // position; for example table names ["400","412"] with keys
                                    // [k0,k1] give index 1, key k1 and table "412". Otherwise the
                                    // icon's own derived key is tested and the first table name is
                                    // recorded.
                                    if (iconType.getTableNames().size() > 1 && icon.getKeysList().size()>1) {
                                        int index = isBay(iconType.getTableNames());
                                        if (index != -1) {
                                            entityList.add(icon.getId()); //暂存间隔的元件实体ID
                                            keyList.add(changeId(icon.getKeysList().get(index)+""));
                                            tableNames.add(iconType.getTableNames().get(index).toString());
                                        }
                                    }
                                    else {
                                        if (isBay(icon.getId())) {
                                            entityList.add(icon.getId()); //暂存间隔的元件实体ID
                                            keyList.add(changeId(getKeyValue(icon.getId())));
                                            tableNames.add(iconType.getTableNames().get(0).toString());
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else if (fig instanceof FigIcon) {
                         // A selected icon goes through the same two tests as an icon inside a
                         // bay, without the postfix filter used in the whole-drawing scan.
                         FigIcon icon = (FigIcon) fig;
                                IconType iconType = icon.getIconType();
                                if (iconType.getTableNames().size() > 0) {
                                    if (iconType.getTableNames().size() > 1 && icon.getKeysList().size() > 1) {
                                        int index = isBay(iconType.getTableNames());
                                        if (index != -1 ) {
                                            entityList.add(icon.getId()); //暂存间隔的元件实体ID
                                            keyList.add(changeId(icon.getKeysList().get(index)+""));
                                             tableNames.add(iconType.getTableNames().get(index).toString());
                                        }
                                    }
                                    else {
                                        if (isBay(icon.getId())) {
                                            entityList.add(icon.getId()); //暂存间隔的元件实体ID
                                            keyList.add(changeId(getKeyValue(icon.getId())));
                                            tableNames.add(iconType.getTableNames().get(0).toString());
                                        }
                                    }
                                }

                    }
                    else if (fig instanceof FigCircuitryEnd) {//线路端
                        FigCircuitryEnd figcircuitryend = (FigCircuitryEnd) fig;
                        // The key of the line end is rebuilt as a KeyID to read its table id; only
                        // table id 415 is accepted, and that number itself is stored as the table
                        // name string.
                        KeyID id = new KeyID(getKeyValue(figcircuitryend.getId())).deriveID(null);
                        if (id.getTableID() == 415) {
                            entityList.add(figcircuitryend.getId()); //暂存间隔的元件实体ID
                            keyList.add(changeId(getKeyValue(figcircuitryend.getId())));
                            tableNames.add("" + id.getTableID());
                        }

                    }
                    else if (fig instanceof FigBusLine) {//打图时间隔信息收集到母线
                        // Bus lines are collected only when IntervalConfig.isBusDrawPic is set; a
                        // bus accepted here later routes drawPic to searchFigForBus, because its
                        // table name is "410".
                        if(IntervalConfig.isBusDrawPic)
                        {
                            FigBusLine figbusline = (FigBusLine) fig;
                            KeyID id = new KeyID(getKeyValue(figbusline.getId())).deriveID(null);
                            if (id.getTableID() == 410) {
                                entityList.add(figbusline.getId()); //暂存间隔的元件实体ID
                                 keyList.add(changeId(getKeyValue(figbusline.getId())));
                                tableNames.add("" + id.getTableID());
                            }
                        }
                    }
                    else if (fig instanceof FigCircuitry) {
                          // Circuitry is accepted with table id 414 and, like line ends, records
                          // that number as its table name.
                          FigCircuitry  figcircuitry=(FigCircuitry )fig;
                          KeyID id = new KeyID(getKeyValue(figcircuitry.getId())).deriveID(null);
                            if (id.getTableID() == 414) {
                               // This branch stores the figure id as the entity, like the
                               // other branches, so the parse at the top of the
                               // de-duplication loop reads a decimal long.
                               entityList.add(figcircuitry.getId()); //暂存间隔的元件实体ID
                                 keyList.add(changeId(getKeyValue(figcircuitry.getId())));
                                tableNames.add("" + id.getTableID());
                            }
                    }
                }
            }
            else {

                // getAllFigs(false) on the layer manager supplies the whole drawing; getRealFig
                // uses the same call later to map entity ids back to figures.
                ArrayList allFigs = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
                for (int i = 0; i < allFigs.size(); i++) {
                    Fig fig = (Fig) allFigs.get(i);
                    if (fig instanceof FigBay) {
                        ArrayList subFigs = ((FigBay) fig).getBayFigs();
                         for (int j = 0; j < subFigs.size(); j++) {
                            Fig subFig = (Fig) subFigs.get(j);
                            if (subFig instanceof FigIcon) {
                                FigIcon icon = (FigIcon) subFig;
                                IconType iconType = icon.getIconType();
                                if (iconType.getTableNames().size() > 0) {
                                    if (iconType.getTableNames().size() > 1 && icon.getKeysList().size()>1) {
                                        int index = isBay(iconType.getTableNames());
                                        if (index != -1) {
                                            entityList.add(icon.getId()); //暂存间隔的元件实体ID
                                            keyList.add(changeId(icon.getKeysList().get(index)+""));
                                            tableNames.add(iconType.getTableNames().get(index).toString());
                                        }
                                    }
                                    else {
                                        if (isBay(icon.getId())) {
                                            entityList.add(icon.getId()); //暂存间隔的元件实体ID
                                            keyList.add(changeId(getKeyValue(icon.getId())));
                                            tableNames.add(iconType.getTableNames().get(0).toString());
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else if (fig instanceof FigIcon) {
                        FigIcon icon = (FigIcon) fig;
                        IconType iconType = icon.getIconType();
                        if (iconType.getTableNames().size() > 0) {
                            String icon_suffix = iconType.getType_postfix();

                            // Free-standing icons whose type postfix is "ljb" or "sjb" are skipped
                            // in this whole-drawing scan; icons inside bays and selected icons are
                            // not filtered this way.
                            if ("ljb".equals(icon_suffix) || "sjb".equals(icon_suffix)) {
                                continue;
                            }
                            else {
                                if (iconType.getTableNames().size() > 1 && icon.getKeysList().size() > 1) {
                                    int index = isBay(iconType.getTableNames());
                                    if (index != -1) {
                                        entityList.add(icon.getId()); //暂存间隔的元件实体ID
                                        keyList.add(changeId(icon.getKeysList().get(index)+""));

                                        tableNames.add(iconType.getTableNames().get(index).toString());
                                    }
                                }
                                else {
                                    if (isBay(icon.getId())) {
                                        entityList.add(icon.getId()); //暂存间隔的元件实体ID
                                        keyList.add(changeId(getKeyValue(icon.getId())));
                                        tableNames.add(iconType.getTableNames().get(0).toString());
                                    }
                                }

                            }
                        }

                    }
                }

            }

            String pictureName = baseFrame.getPictureName();

             //用于去重
            List tempList = new ArrayList();

            //对得到的key值去重，count用于记录是否是同一个，count==0代表是不同key值，count!=0代表是同一个key值
            for (int m = 0; m < keyList.size(); m++) {
                // count becomes 1 exactly when fig_key was already seen, so the first figure with
                // a given key wins. Example: keys [5,7,5] keep indices 0 and 1 and skip index 2,
                // even when index 2 is a different figure. A key enters tempList even if its row
                // is dropped by a later filter.
                int count = 0;
                // Both the key (after changeId) and the entity id must be decimal long strings;
                // Long.parseLong throws NumberFormatException otherwise, and that exception leaves
                // the model construction.
                Long fig_key = Long.parseLong(keyList.get(m).toString());
                Long fig_ID = Long.parseLong(entityList.get(m).toString());
                if (!tempList.contains(fig_key)) {
                    tempList.add(fig_key);
                }
                else
                    count++;

                //如果count==0就代表keyList的第m个值和之前的没有重复，否则就是重复的，需要跳过此值
                if (count == 0) {
                    String tableName = tableNames.get(m).toString();
                    String kV;
                    String code = SQLAction_jk.queryCodeByKeyValue(fig_key + "");
                    String descr = SQLAction_jk.queryDescrByKeyValue(fig_key + "");
                    if (descr.indexOf("主变") == -1)//主变间隔不生成图元
                    {


                        if (code.equals("") || descr.equals("")) //去除间隔名称或者计量编码为空的间隔
                        {
                            System.out.println("表名或者描述为空，key===" + fig_key);
                            continue;
                        }
                        //数据库中查询电压等级
                        kV = SQLAction_jk.getkV(String.valueOf(fig_key));
                        if (kV != null && kV.indexOf("500kV") != -1) {
                        }

                        //统计间隔中的断路器数目
                        Fig realFig = getRealFig(fig_ID);
                        ArrayList bayFigs = new ArrayList();
                        lineMap = new HashMap<String, Fig>();
                        figMap = new HashMap<String, Fig>();
                        searchFig(bayFigs, realFig);
                        int dlqCount = 0;
                        for (int n = 0; n < bayFigs.size(); n++) {
                            Fig bayFig = (Fig) bayFigs.get(n);
                            if (bayFig instanceof FigIcon
                                    && "dlq".equals(((FigIcon) bayFig).getIconType().getType_postfix())) {
                                dlqCount++;
                            }
                        }
                        System.out.println("*************************************************************************************************"
                                + descr + ":" + dlqCount);
                        //没有电压等级，或者500kV间隔中断路器多于一个时不生成
                        if (kV == null || (kV.indexOf("500kV") != -1 && dlqCount > 1)) {
                            continue;
                        }

                        //间隔图名取编码
                        //去掉“/”
                        String tableName_substring = code.replaceAll("/", "");
                        int indexof_point = tableName_substring.indexOf('.');
                        if (indexof_point != -1)//如果tableName_substring 中找到“.” 则去掉，将整数和小数部分连接起来。
                            tableName_substring = tableName_substring.substring(0, indexof_point) + tableName_substring.substring(indexof_point + 1);

                        //开始拼串
                        String pictureFlatName = SystemConfig.getLocalRegion() + "." + tableName_substring  + FileType.INTERVAL_PIC_TYPE.toString();
                        /**
                         * 标注值，0——允许生成
                         * 1——不允许生成
                         */
                        String sign = "0";
                        // Matches when the built name contains "主变" directly followed by
                        // ".interval"; such rows are dropped before a bean is made.
                        if (pictureFlatName.matches(".*主变\\.interval.*")) { //包含主变字样则跳过
                            continue;
                        }
                        //判断是新增还是编辑
                        if (mode == CREATE_MODE) {//如果是新增状态则比对结果为存在的改为不选状态
                            if (allPictrue.contains(pictureFlatName))
                            {
                                sign = "1";
                            }
                        }
                        else if (mode == EDIT_MODE) {//如果是编辑状态
                            if (!allPictrue.contains(pictureFlatName))//找不到对应的画面文件，则不在备选名单中
                            {
                                sign = "1";
                            }
                            else {
                                //找到了对应的文件则标注信息为待生成状态
                                sign = "0";
                            }
                        }
                        // The bean travels in hidden column 0 and gives the worker thread the
                        // figure id, the key and the table name; the worker reads the picture name
                        // from column 4 rather than from bean.picture.
                        TableBean bean = new TableBean();
                        bean.id = fig_ID;
                        bean.key = fig_key;
                        bean.table = tableName;
                        bean.picture = pictureFlatName;
                        bean.sign = sign;

                        // Row order must match the headers built below: bean, checkbox (initially
                        // unticked), code text, description, picture name, sign. The worker,
                        // helpActionProformed and the renderers read columns 0, 1, 4 and 5 by
                        // index.
                        Vector vector = new Vector();
                        vector.add(bean);
                        vector.add(new Boolean(false));

                        vector.add(tableName_substring);

                        vector.add(descr);

                        vector.add(pictureFlatName);
                        vector.add(sign);

                        // Vector.contains compares rows element by element, and TableBean.equals
                        // ignores id and key, so two bays with equal table name, picture name,
                        // sign, code and description collapse into one row.
                        if (!rows.contains(vector)) { //去重
                            rows.add(vector);
                        }

                    }
                          else continue;
                }
            }


            //设定表格标题
            Vector heads = new Vector();
            heads.add(" "); //它也是隐藏列，储存间隔信息
            heads.add(" ");
            heads.add("设备ID"); //它是隐藏列，储存间隔编码
            heads.add("设备描述");
            heads.add("间隔图名称");
            heads.add("标注"); //它是隐藏列，储存间隔标注信息
            // setDataVector installs the rows with the six headers; IntervalTableModel then
            // derives column classes from the first row.
            intervalTableModel = new IntervalTableModel();
            intervalTableModel.setDataVector(rows, heads);
        }
        return intervalTableModel;
    }

    /**
     * When SQLAction_jk.IS_WITH_BAY_ID is set, the element key is replaced by the value getBayId
     * returns for the derived key, so de-duplication and the later queries work on that value;
     * otherwise the key is returned unchanged. Either way the caller parses the result with
     * Long.parseLong.
     */
    private String changeId(String key){
        KeyID id = new KeyID(key).deriveID(null);
        if(SQLAction_jk.IS_WITH_BAY_ID){//提取bayid
            return SQLAction_jk.getBayId(id.getKeyID());
        }
        return key;
    }

    /**
     * Returns the index of the first table name equal to "407", "412" or "419", or -1 when none
     * matches; names are compared as strings, and list order decides which key is used when
     * several match.
     */
    private int isBay(ArrayList tableNames) {
        for (int i = 0; i < tableNames.size(); i++) {
            if (tableNames.get(i).toString().equals("407")||tableNames.get(i).toString().equals("412")||tableNames.get(i).toString().equals("419")) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same test for a single figure: its key comes from getKeyValue, which falls back to the
     * figure id when the figure has no database linkage, and the table id derived from that KeyID
     * must be 407, 412 or 419.
     */
    private boolean isBay(long id) {
        KeyID kid = new KeyID(getKeyValue(id)).deriveID(null);
        if (kid.getTableID() == 407||kid.getTableID() == 412 || kid.getTableID() == 419) {
            return true;
        }
        return false;
    }

    /**
     * Edit mode gets the edit title; create mode and any other value get the create title.
     */
    public String getTitle() {
        if (mode == EDIT_MODE) {
            return "修改间隔图";
        } else {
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

    /**
     * The dialog's help button serves as select-all; its click runs helpActionProformed.
     */
    public String getHelpButtonText() {
        return "全选";
    }

    @Override
    public void confirmActionProformed(ActionEvent e) {
        super.confirmActionProformed(e);

        currentEqui = null;

        Thread thread = new Thread(new Runnable() {
            private int k;

            @Override
            public void run() {
                // sampleSave is raised for the whole batch and lowered after the source picture
                // has been reopened.
                TopologyMethod.sampleSave = true;
                System.out.println(AutoGenIntervalDefines_jk.getCb220IntervalTempletPath());
                // One FileInfo for the template path is built once and reopened for every ticked
                // row.
                FileInfo fileInfo = new FileInfo( AutoGenIntervalDefines_jk.getCb220IntervalTempletPath());
                for (int i = 0; i < intervalTableModel.getRowCount(); i++) {
                    try {
                        // Column 0 holds the TableBean and column 1 the Boolean tick; rows whose
                        // tick is false are passed over.
                        final TableBean tableBean = (TableBean) intervalTableModel.getValueAt(i, 0);
                        final boolean b = (Boolean) intervalTableModel.getValueAt(i, 1);

                        if (b == true) {
                            j++;
                            // Reopening the template for each row discards the previous row's
                            // drawing and gives a fresh canvas with the template's tagged boxes.
                            openIntervalTemplet(fileInfo);
                            IntervalManager intervalManager = new IntervalManager();
                            // Drawing goes to flat "a" here; the protection section switches to
                            // flat "b", and setCurrentFlat returns to "a" before adjusting and
                            // saving.
                            intervalManager.OpenFlat(SyriLia.newBaseFrame, "a");
                            // Static settings in IntervalConfigLN carry the page flag and the
                            // target file name (column 4) to the drawing helpers called below.
                            IntervalConfigLN.isPage = true;
                            IntervalConfigLN.fileName =     intervalTableModel.getValueAt(i, 4).toString();
                            DrawPanel panel = SyriLia.newBaseFrame.getDrawPanel();
                            // The template frame gets the source frame's stations map before any
                            // drawing helper runs.
                            HashMap stationsMap = baseFrame.getStationsMap();
                            panel.getBaseFrame().setStationsMap(stationsMap);


                            //创建站名字标
                            IntervalConfig.createFigPoke(panel,baseFrame.getPictureName(),"本站主接线图");

                            //组织标题和编号
                            try{
                                // Each drawing step has its own try, so a failure in one section
                                // prints a trace while the remaining sections of the same picture
                                // are still drawn and saved.
                                IntervalConfig.drawTitle(panel, tableBean.key+ "");
                            } catch (Exception e) {
                                 e.printStackTrace();
                            }
                           //调用解析器
                            HashMap<String, ArrayList<Fig>> measureFigMap = getMeasureFig(panel,tableBean.table, tableBean.id);
                            //绘制压板
                            try{
                                // The default plate width is saved, replaced with the 220kV width
                                // for drawYB, and restored afterwards; the restore is inside the
                                // same try, so it runs only when drawYB returns normally.
                                int yb220Width = AutoGenIntervalDefines_jk.getYBWidth();
                                AutoGenIntervalDefines_jk.setYBWidth(AutoGenIntervalDefines_jk.getYB220kVWidth());
                                IntervalConfigLN.drawYB(getYBRect(panel), panel, tableBean.key + "");
                                AutoGenIntervalDefines_jk.setYBWidth(yb220Width + "");
                            } catch (Exception e) {
                                          e.printStackTrace();
                             }
                            //绘制光字牌
                            try{
                                // The signal-board generator gets breakers first, then other
                                // equipment, each list already sorted by getMeasureFig.
                                ArrayList arr = new ArrayList();
                                arr.addAll(measureFigMap.get("CBreaker"));
                                arr.addAll(measureFigMap.get("Other"));
                                IntervalGzGenerator.draw(getGZRect(panel), panel, arr, tableBean.key + "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            //绘制通信状态
                            try{
                                // Same save, replace and restore pattern as the plate width, here
                                // for the communication-status width.
                                int txzt220Width = AutoGenIntervalDefines_jk.getTXZTWidth();
                                AutoGenIntervalDefines_jk.setTXZTWidth(AutoGenIntervalDefines_jk.getTXZT220kVWidth());
                                IntervalConfigLN.drawTXZT(getTXZTRect(panel), panel, measureFigMap, tableBean.key + "");
                                AutoGenIntervalDefines_jk.setTXZTWidth(txzt220Width + "");
                            }catch (Exception e) {
                                e.printStackTrace();
                            }
                            //获取间隔图元
                            try{
                                //解析图元并且拷贝到画布上
                                drawPic(panel,tableBean.table, tableBean.key + "", tableBean.id + "");
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                            // 绘制量测信息
                            try{
                                // Measurements need exactly one rectangle tagged "量测边界"; with none
                                // or several the section prints an error and draws nothing, and
                                // with one it draws only when SQLAction_jk.IS_WITH_BAY_ID is set.
                                ArrayList<FigRectangle> equipRect_arr =  getEquipMeasureRect(panel);
                                 if(equipRect_arr.size()==1){
                                     if(SQLAction_jk.IS_WITH_BAY_ID) {
                                     IntervalConfigParserLN parserLN = IntervalConfigParserLN.getInstance();
                                     parserLN.setMeasureCategory("other");

                                     // Measurement targets are taken from the "Other" list:
                                     // circuitry, line ends, energy consumers, and icons whose
                                     // type name contains "电容", "电抗" or "小车开关"; an icon whose name
                                     // contains two of these is added twice. When nothing
                                     // qualifies, the breaker list is used instead.
                                     ArrayList figs = new ArrayList();
                                     for(int num = 0;num < measureFigMap.get("Other").size(); num++) {
                                            if (measureFigMap.get("Other").get(num) instanceof FigCircuitry || measureFigMap.get("Other").get(num) instanceof FigCircuitryEnd) {
                                                 figs.add(measureFigMap.get("Other").get(num));
                                            }
                                            if (measureFigMap.get("Other").get(num) instanceof FigEnergyComsumer) {
                                                 figs.add(measureFigMap.get("Other").get(num));
                                            }
                                            if(measureFigMap.get("Other").get(num) instanceof FigIcon ){
                                                String typeName = ((FigIcon) measureFigMap.get("Other").get(num)).getIconType().getType_name();
                                                if(typeName.indexOf("电容") != -1){
                                                    figs.add(measureFigMap.get("Other").get(num));
                                                }
                                                if(typeName.indexOf("电抗") != -1){
                                                    figs.add(measureFigMap.get("Other").get(num));
                                                }
                                                if(typeName.indexOf("小车开关") != -1){
                                                    figs.add(measureFigMap.get("Other").get(num));
                                                }
                                            }
                                        }
                                     if(figs.size() == 0 ){
                                          figs.addAll(measureFigMap.get("CBreaker"));
                                     }
                                     // isDL_flag marks circuitry, line ends, consumers and icons
                                     // named with "电容" or "电抗"; isDLQ_flag marks icons named with
                                     // "断路器" or "小车开关". Those icons are dropped only when both
                                     // kinds are present. Example: [line end, breaker icon] loses
                                     // the breaker; a breaker-only list, as from the fallback,
                                     // keeps it.
                                     boolean isDLQ_flag = false;
                                     boolean isDL_flag =false;
                                     for (int n = 0; n < figs.size(); n++) {
                                         Fig fig = (Fig) figs.get(n);
                                                 //处理电容电抗情况
                                                 if(fig instanceof FigCircuitryEnd||fig instanceof FigCircuitry){
                                                     isDL_flag = true;
                                                 }
                                                 if (fig instanceof FigEnergyComsumer) {
                                                     isDL_flag = true;
                                                 }
                                                 if(fig instanceof FigIcon){
                                                     String typeName = ((FigIcon)fig).getIconType().getType_name();
                                                     if(typeName.indexOf("电容") != -1){
                                                         isDL_flag = true;
                                                     }
                                                     if(typeName.indexOf("电抗") != -1){
                                                         isDL_flag = true;
                                                     }
                                                     if(typeName.indexOf("断路器") != -1){
                                                         isDLQ_flag = true;
                                                     }
                                                     if(typeName.indexOf("小车开关") != -1){
                                                         isDLQ_flag = true;
                                                     }
                                                 }
                                     }
                                     //筛选剔除断路器
                                     ArrayList removeFig = new ArrayList();
                                     //断路器与其他设备同时存在时才剔除断路器
                                     if (isDLQ_flag && isDL_flag) {
                                         for (int n = 0; n < figs.size(); n++) {
                                             Fig fig = (Fig) figs.get(n);
                                             if (fig instanceof FigIcon) {
                                                 String typeName = ((FigIcon) fig).getIconType().getType_name();
                                                 if (typeName.indexOf("断路器") != -1) {
                                                     removeFig.add(fig);
                                                 }
                                                 if (typeName.indexOf("小车开关") != -1) {
                                                     removeFig.add(fig);
                                                 }
                                             }
                                         }
                                     }
                                     // Removal is done after the scan, so figs is not changed
                                     // while it is being indexed.
                                     for (int n = 0; n < removeFig.size(); n++) {
                                         Fig fig = (Fig) removeFig.get(n);
                                         if(figs.contains(fig)){
                                             figs.remove(fig);
                                         }

                                     }
                                     // The parser from getInstance was given the "other" category
                                     // above; its result and the filtered figures go to the 220kV
                                     // measurement drawer together with the single measurement
                                     // box.
                                     ArrayList list_lngc = parserLN.parser();
                                     IntervalConfigLN.drawEquipForBayForLN220KV(equipRect_arr.get(0), panel, figs, list_lngc, tableBean.key + "");
                                     }
                                 }else{
                                     System.err.println("间隔图模板错误：量测信息所使用的矩形框应该是1个。");
                                 }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            //绘制保护信息
                            try{
                                // Protection signals go on flat "b". list is the same object as
                                // the map's "CBreaker" list, so addAll appends the "Other" figures
                                // to that list in place.
                                intervalManager.OpenFlat(SyriLia.newBaseFrame, "b");
                                    java.util.List list = (List)measureFigMap.get("CBreaker");
                                    list.addAll(measureFigMap.get("Other"));
                                    java.util.Vector vector = new Vector();
                                    for(int num = 0;num < list.size(); num++){
                                        String keyValue = "";
                                        Fig fig = (Fig) list.get(num);
                                        // A device key is derived per figure: icons with postfix
                                        // "dlq" or "xck" and line ends use the "id" key derived
                                        // from their record name; icons whose type name contains
                                        // "变压器" use the second entry of getTransformerInfo when it
                                        // returns two entries. Other figures keep an empty key,
                                        // which is still passed to the query.
                                        if(fig instanceof FigIcon){
                                            FigIcon figIcon = (FigIcon)fig;
                                            if (figIcon.getIconType().getType_postfix().equals("dlq") || figIcon.getIconType().getType_postfix().equals("xck")){
                                                KeyID keyID= new KeyID(((FigIcon) fig).getRecordname());
                                                KeyID keyID1=keyID.deriveID("id");
                                                keyValue = keyID1.getKeyIDLong()+"";
                                            }
                                            else if(((FigIcon) fig).getIconType().getType_name().indexOf("变压器")!=-1){
                                                ArrayList arrayList = IntervalConfigLN.getTransformerInfo(fig, String.valueOf(tableBean.key) );
                                                if(arrayList.size() == 2){
                                                    String transRec = (String)arrayList.get(1);
                                                    KeyID transKeyId =new KeyID(transRec);
                                                    KeyID transKeyId2 = transKeyId.deriveID("id");
                                                    keyValue = transKeyId2.getKeyIDLong()+"";
                                                }
                                            }
                                        }
                                        else if(fig instanceof FigCircuitryEnd){
                                               FigCircuitryEnd figCircuitryEnd = (FigCircuitryEnd)fig;
                                               KeyID keyID= new KeyID(figCircuitryEnd.getRecordname());
                                               KeyID keyID1=keyID.deriveID("id");
                                               keyValue = keyID1.getKeyIDLong()+"";
                                        }
                                        String cc = intervalTableModel.getValueAt(i, 4).toString();
                                        // Signal names for the device key, this row's picture name
                                        // and the bay key are appended to one vector in list
                                        // order.
                                        vector.addAll(IntervalConfigLN.query_new_RelaysigNamesByDevId(keyValue, intervalTableModel.getValueAt(i, 4).toString() ,String.valueOf(tableBean.key)));
                                    }

                                    // The collected names are laid out in the rectangle tagged
                                    // "保护边界" that getPropntRect finds on the template.
                                    IntervalConfigLN.draw220kVPropnt(getPropntRect(panel), panel, 3, vector);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Switching back to flat "a" before adjustFig and the save puts the
                            // final layout work on the same flat as the copied bay figures.
                            intervalManager.setCurrentFlat(SyriLia.newBaseFrame, "a");
                            //调整间隔图元之间的分布
                            adjustFig(panel, tableBean);
                            //保存图形文件
                            try {
                                // The file is saved under the picture name from column 4 with the
                                // local host name; only UnknownHostException is caught here, and
                                // other failures reach the per-row catch.
                                String filename = intervalTableModel.getValueAt(i, 4).toString();
                                FileInfo file = new FileInfo(filename);
                                boolean isSuccess = SaveOpenMethod.save(panel, file, InetAddress.getLocalHost().getHostName());
                                System.out.println("保存文件返回结果 ："+isSuccess+file.getFileName());
                            } catch (UnknownHostException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        // Per-row catch: an exception leaves this picture unfinished and the loop
                        // moves on to the next row.
                        e.printStackTrace();
                    }
                }

                //重新打开原画面
                 try {
                // After the batch the source drawing is closed and opened again on the event
                // thread, with invokeAndWait blocking the worker until that is done. File info,
                // type, graphics configuration and view kind are read before the close, and the
                // same values are passed to openPerform so the same picture comes back.
                SwingUtilities.invokeAndWait(new Runnable() {
                    @Override
                    public void run() {

                        FileInfo fileInfo = new FileInfo(baseFrame.getPictureName());
                        String fileType = baseFrame.getFileType();
                        GraphicsConfiguration graphicsConfiguration = baseFrame.getGraphicsConfiguration();
                        String main = baseFrame.getDisOrBay();
                        baseFrame.getDrawPanel().getManager().getActionManager().setCount(0);
                        baseFrame.closePictureWithoutSave();
                        //跳转
                        baseFrame.openPerform(fileInfo, fileType, graphicsConfiguration, main);

                        System.out.println(fileInfo + " " + fileType);
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }

             // The hidden template frame is closed, removed from SyriLia's window count and frame
             // vector, and nulled, so the next openIntervalTemplet call builds a new one.
             SwingUtilities.invokeLater(new Runnable() {
                    @Override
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
                // invokeLater runs tasks in the order they are queued, so the completion message
                // appears after the template frame has been disposed.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        JOptionPane.showMessageDialog(null, "间隔图生成完毕...");
                    }
                });
            }
        });

         // The thread is started from the event queue; run() itself executes on the new thread.
         SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                thread.start();
            }
        });

        if (j % 2 == 0) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
        }
    }

    //获得间隔的图元
    private void drawPic(DrawPanel panel, String tableName, String key,String id) {
       // Scans the freshly opened template for rectangles tagged "间隔图边界" and "压板边界", keeping the
       // last match of each in picBorderFig and ybBorderFig. It then walks the bay in the source
       // drawing, copies the figures to the template canvas, and leaves the pasted copies in
       // newFigs for adjustFig.
       ArrayList figs_disFlat = panel.getManager().getAllFigs();
        for (int i = 0; i < figs_disFlat.size(); i++) {
            Fig fig = (Fig) figs_disFlat.get(i);
            if (fig.getFigsRelationship() != null) {
                java.lang.Object str = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (str != null && str.toString().equals("间隔图边界"))
                    picBorderFig = (FigRectangle) fig;
                if (str != null && str.toString().equals("压板边界"))
                    ybBorderFig = (FigRectangle) fig;
            }
        }
         // Fresh visited maps, so this walk is not cut short by getMeasureFig's earlier walk for
         // the same row.
         figMap = new HashMap();
        lineMap = new HashMap();

        ArrayList arr = new ArrayList();

        ArrayList figs = new ArrayList();
        // Table name "410" switches to searchFigForBus, which takes the figure and only the
        // ground-disconnector branches directly attached to it; other tables get the full
        // connectivity walk.
        if(!tableName.equals("410"))
            searchFig(figs, getRealFig(Long.parseLong(id)));
        else
            searchFigForBus(figs, getRealFig(Long.parseLong(id)));
        // filterOnePinDevice receives the bay key and the found list before copying; what it
        // removes is decided in IntervalConfig.
        IntervalConfig.filterOnePinDevice(key,figs);
          //将图元从原画面中拷贝到本画布中
        CutPanel.copyIntervalFig(baseFrame.getDrawPanel(),figs);
        //将图元粘贴到面板上
            arr =  CutPanel.paste(panel);

             // paste returns the new figures on the template panel; these copies, not the source
             // figures, are moved and scaled later.
             newFigs =  arr;
        for (int i = 0; i < newFigs.size(); i++) {
            Fig fig = newFigs.get(i);
            if (fig instanceof FigEnergyComsumer) {
                System.out.println("fig.getId() = " + fig.getId());
            }
        }
             //处理调度序号
        if(AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber() || AutoGenIntervalDefines_jk.getIsAutoSetDispatchNumber())
        {
            // Dispatch numbers of the pasted figures are adjusted when either the adjust option or
            // the auto-set option is on.
            IntervalDispatcherNumber.dispatchNumberAdjust(newFigs);
        }

        //原始图元外接矩形的边界
        float left_top_x = Float.MAX_VALUE;
        float left_top_y = Float.MAX_VALUE;
        float right_bottom_x = 0;
        float right_bottom_y = 0;
        float center_x =0;
        float center_y =0;
        for (int i = 0 ; i<figs.size();i++)
        {
            Fig fig = (Fig)figs.get(i);
            if(!(fig instanceof FigBusLine))
            {
                if(fig.getLeftTopY()<left_top_y) { left_top_y = fig.getLeftTopY();}
                if(fig.getRightLowY()>right_bottom_y) { right_bottom_y = fig.getRightLowY();}
                if(fig.getLeftTopX() < left_top_x) { left_top_x = fig.getLeftTopX();}
                if(fig.getRightLowX() >right_bottom_x) { right_bottom_x =fig.getRightLowX();}
            }
        }
        float width = right_bottom_x - left_top_x;
        float height = right_bottom_y - left_top_y;
        center_x = left_top_x + width/2;
        center_y =  left_top_y + height/2;

        //限制母线长度
        if (tableName.equals("410")){
            // Bus lines in the copy are limited in length: limitBusLineLengthWithDis with 100 when
            // the bay's table is "410", limitBusLineLength with 30 otherwise.
            CopyTool.limitBusLineLengthWithDis(newFigs, 100);
        }
        else{
            CopyTool.limitBusLineLength(newFigs, 30);
        }
    }

    //调整拷贝过来的图形到正确位置
    private void adjustFig(DrawPanel panel, TableBean tableBean) {
        // Centre and size come from the template's picture border set by drawPic; for a border
        // from (100,50) to (900,650) this gives width 800, height 600 and centre (500,350). The
        // copies are centred there, dispatch-number text boxes are created beside labelled
        // equipment, and the combined list is centred again and scaled to the border.
        float width = picBorderFig.getRightLowX() - picBorderFig.getLeftTopX();
        float height = picBorderFig.getRightLowY() - picBorderFig.getLeftTopY();
        float center_x = picBorderFig.getLeftTopX() + width / 2;
        float center_y = picBorderFig.getLeftTopY() + height / 2;

        CopyTool.ajustFigsToBorder(newFigs, center_x, center_y);

            // textList and tempMap are rebuilt for this picture; tempMap maps each figure id to
            // its dispatch number, or to null when none was looked up or found.
            textList = new ArrayList();
            Map tempMap = new HashMap();
            Fig tempFig = null;
            for (int i = 0; i < newFigs.size(); i++) {//为设备生成调度编号文本
                Fig fig = newFigs.get(i);
                if(fig.getId()==159){
                    System.out.println();
                }
                String disNum = null;

                if (fig instanceof FigIcon) {
                    FigIcon figIcon = (FigIcon) fig;
                    // Breakers read their number from IntervalConfigLN: cart switches (postfix
                    // "xck") by their first key, other breakers by record name.
                    if (figIcon.gettablename().trim().equals("breaker")) {
                      float x = figIcon.getCenterX();
                      float y = figIcon.getCenterY();

                       if("xck".equals(figIcon.getIconType().getType_postfix())){
                           disNum=IntervalConfigLN.getDispatchNumber("breaker",(((FigIcon) fig).getKeysList().get(0)+""));
                       }
                       else{
                           disNum=IntervalConfigLN.getDispatchNumber("breaker",(((FigIcon) fig).getRecordname()));
                      }

                       if (disNum !=null) {
                          // In region "FS" the breaker label is moved 12 units down before it is
                          // placed.
                          if("FS".equals(SystemConfig.getLocalRegion())){
                                y = y + 12;
                            }
                           // With isBreakerNumLeft the label ends 15 units left of the breaker
                           // centre: its x is centre minus 15 minus the text width measured in the
                           // configured 220kV font. Example: centre x 300 and a text 24 wide give
                           // x 261. Otherwise it starts at centre plus 15; y is 6 above the centre
                           // in both cases.
                           if( IntervalConfig.isBreakerNumLeft == true ){
                               //断路器编号调整到断路器左侧
                               FontMetrics font = panel.getFontMetrics(new java.awt.Font(AutoGenIntervalDefines_jk.getEquipPicFont(),
                                       AutoGenIntervalDefines_jk.getEquipPicIsBOLD()?Font.BOLD:Font.PLAIN,
                                       AutoGenIntervalDefines_jk.getEquipPic220kVFontSize() ) );
                               int lenthOfFontWidth = font.stringWidth(disNum);

                               tempFig = PicRobotMethod.create_Textbox(panel,x - 15 - lenthOfFontWidth, y -6,
                                       disNum,
                                       AutoGenIntervalDefines_jk.getEquipPicFont(),
                                       AutoGenIntervalDefines_jk.getEquipPic220kVFontSize(),
                                       AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                       AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                       AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                       AutoGenIntervalDefines_jk.getEquipPicFontColor());

                               textList.add(tempFig);
                           }else{
                               tempFig = PicRobotMethod.create_Textbox(panel,x + 15, y -6,disNum,
                                       AutoGenIntervalDefines_jk.getEquipPicFont(),
                                       AutoGenIntervalDefines_jk.getEquipPic220kVFontSize(),
                                       AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                       AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                       AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                       AutoGenIntervalDefines_jk.getEquipPicFontColor());

                              textList.add(tempFig);
                         }

                        }
                     }
                     else if (figIcon.gettablename().trim().equals("powertransformer")) {
                        float x = figIcon.getCenterX();
                        float y = figIcon.getCenterY();

                        // Transformers use SQLAction_jk.getDispatchNumber with their first key;
                        // the label goes 8 right and 6 up from the centre.
                        disNum = SQLAction_jk.getDispatchNumber("powertransformer",(((FigIcon) fig).getKeysList().get(0)+""));
                        if (disNum !=null) {
                            tempFig = PicRobotMethod.create_Textbox(panel,x + 8, y - 6, disNum,
                                    AutoGenIntervalDefines_jk.getEquipPicFont(),
                                    AutoGenIntervalDefines_jk.getEquipPic220kVFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                    AutoGenIntervalDefines_jk.getEquipPicFontColor());

                            textList.add(tempFig);
                        }
                    }
                    else if (figIcon.gettablename().trim().equals("disconnector") ||
                            figIcon.gettablename().trim().equals("grounddisconnector")) {
                        //刀闸不标注调度编号
                    }
                    else if (figIcon.gettablename().trim().equals("compensator_p")) {
                            float x = figIcon.getCenterX();
                            float y = figIcon.getCenterY();
                            // Compensators look up by record name and are labelled 8 right and 6
                            // up from their centre.
                            disNum = SQLAction_jk.getDispatchNumber("compensator_p",(((FigIcon) fig).getRecordname()));
                            if (disNum !=null) {
                                tempFig = PicRobotMethod.create_Textbox(panel,x + 8  , y - 6,disNum,
                                        AutoGenIntervalDefines_jk.getEquipPicFont(),
                                        AutoGenIntervalDefines_jk.getEquipPic220kVFontSize(),
                                        AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                        AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                        AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                        AutoGenIntervalDefines_jk.getEquipPicFontColor());

                                textList.add(tempFig);
                            }
                   }
                    else if (((FigIcon) fig).getFileInfo().indexOf("网门") >= 0) {
                            float x = figIcon.getCenterX();
                            float y = figIcon.getCenterY();

                            disNum = SQLAction_jk.getDispatchNumber("baydoor",(((FigIcon) fig).getRecordname()));
                            if (disNum !=null) {
                                tempFig = PicRobotMethod.create_Textbox(panel,x + 8  , y - 6,disNum,
                                        AutoGenIntervalDefines_jk.getEquipPicFont(),
                                        AutoGenIntervalDefines_jk.getEquipPic220kVFontSize(),
                                        AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                        AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                        AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                        AutoGenIntervalDefines_jk.getEquipPicFontColor());

                                textList.add(tempFig);
                            }
                }
                }
                else if (fig instanceof FigBusLine){
                    FigBusLine  figbusLine = (FigBusLine ) fig;

                    // Bus labels are placed from the bus end point, 25 right and 6 up, rather than
                    // from a centre.
                    if (figbusLine.gettablename().equals("busbarsection")) {
                        float x = figbusLine.getLineEndX();
                                float y = figbusLine.getLineEndY();

                                disNum = SQLAction_jk.getDispatchNumber("busbarsection",(((FigBusLine) fig).getRecordname()));
                                if (disNum !=null) {
                                    tempFig = PicRobotMethod.create_Textbox(panel,x + 25, y - 6, disNum,
                                            AutoGenIntervalDefines_jk.getEquipPicFont(),
                                            AutoGenIntervalDefines_jk.getEquipPic220kVFontSize(),
                                            AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                            AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                            AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                            AutoGenIntervalDefines_jk.getEquipPicFontColor());

                                    textList.add(tempFig);
                                }
                        } }


                else if (fig instanceof FigCircuitryEnd) {
                    FigCircuitryEnd figCircuitryEnd = (FigCircuitryEnd) fig;
                    // Line ends, like energy consumers below, are labelled 20 right and 6 up from
                    // their centre.
                    if (figCircuitryEnd.gettablename().equals("aclineend")) {
                        float x = figCircuitryEnd.getCenterX();
                        float y = figCircuitryEnd.getCenterY();

                        disNum = SQLAction_jk.getDispatchNumber("aclineend", (((FigCircuitryEnd) fig).getRecordname()));
                        if (disNum != null) {
                            tempFig = PicRobotMethod.create_Textbox(panel, x + 20, y - 6, disNum,
                                    AutoGenIntervalDefines_jk.getEquipPicFont(),
                                    AutoGenIntervalDefines_jk.getEquipPic220kVFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                    AutoGenIntervalDefines_jk.getEquipPicFontColor());

                            textList.add(tempFig);
                        }
                    }
                }

                else if (fig instanceof FigEnergyComsumer) {
                    FigEnergyComsumer figEnergyComsumer = (FigEnergyComsumer) fig;
                    if (figEnergyComsumer.gettablename().equals("energyconsumer")) {
                        float x =  figEnergyComsumer.getCenterX();
                        float y =  figEnergyComsumer.getCenterY();

                        disNum = SQLAction_jk.getDispatchNumber("energyconsumer", (((FigEnergyComsumer ) fig).getRecordname()));
                        if (disNum != null) {
                            tempFig = PicRobotMethod.create_Textbox(panel, x + 20, y - 6, disNum,
                                    AutoGenIntervalDefines_jk.getEquipPicFont(),
                                    AutoGenIntervalDefines_jk.getEquipPic220kVFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                    AutoGenIntervalDefines_jk.getEquipPicFontColor());

                            textList.add(tempFig);
                        }
                    }
                }
                // Every figure in newFigs gets an entry, including those without a number; the bus
                // scaling below receives this map.
                tempMap.put(fig.getId()+"", disNum);
            }
            // The labels join newFigs, so the second centring and the scaling move them together
            // with the equipment they describe.
            newFigs.addAll(textList);

        //调整拷贝过来的图形到正确位置
        CopyTool.ajustFigsToBorder(newFigs, center_x, center_y);
        // Bus pictures (table "410") are scaled by ajustBusLineToScale with the dispatch-number
        // map and then have their lines made parallel within the border; other bays are scaled by
        // ajustFigToScale.
        if (tableBean.table.equals("410")) {
            CopyTool.ajustBusLineToScale(newFigs, width, height, center_x, center_y,tempMap);
            CopyTool.ajustAllFigLineParallel(newFigs, picBorderFig);
        } else {
            //缩放图形到边界指定大小
            CopyTool.ajustFigToScale(newFigs, width, height, center_x, center_y);
        }
    }

    /**
     * Depth-first connectivity walk that fills arr with figures reachable from fig, using lineMap
     * and figMap as visited sets; callers reset both maps first. Lines expand into their two
     * owners and their connect points, connect points into their line, ovals into the owners of
     * their points, and other figures into their connect points. A bus line is recorded but not
     * expanded, and a transformer icon reached after the start is neither recorded nor expanded.
     */
    private void searchFig(ArrayList arr,Fig fig) //搜索图元
    {
            if(fig == null) return;
           if (fig instanceof FigZigLine) { //曲线
            // A line is appended on each visit but expanded only on the first, when its id enters
            // lineMap.
            arr.add(fig);
            if (lineMap.get(fig.getId() + "") == null)
             {
                lineMap.put(fig.getId() + "", fig);
                if(figMap.get(((FigZigLine)fig).getSrcOwner().getId() + "") ==null)
                searchFig(arr,((FigZigLine)fig).getSrcOwner());
                if(figMap.get(((FigZigLine)fig).getDstOwner().getId() + "")==null)
                searchFig(arr,((FigZigLine)fig).getDstOwner());
                for (FigConnectPoint it : fig.getConnectPointsArrayList())
                 {
                    searchFig(arr,it);
                 }
            }
          }
           else if (fig instanceof FigConnectLine) //直线
           {
            arr.add(fig);
            if (lineMap.get(fig.getId() + "") == null) {
                lineMap.put(fig.getId() + "", fig);
               if(figMap.get(((FigConnectLine)fig).getSrcOwner().getId() + "") ==null)
                 searchFig(arr,((FigConnectLine)fig).getSrcOwner());
               if(figMap.get(((FigConnectLine)fig).getDstOwner().getId() + "")==null)
                 searchFig(arr,((FigConnectLine)fig).getDstOwner());
                for (FigConnectPoint it : fig.getConnectPointsArrayList()) {
                    searchFig(arr,it);
                }
            }
          }
           else if (fig instanceof FigConnectPoint)//点
           {
            // Connect points are appended once and lead back to their line only when that line has
            // not been expanded yet.
            if (!arr.contains(fig))
                arr.add(fig);
            Fig FigLine=((FigConnectPoint)fig).getConnectLine();
            if(FigLine instanceof FigZigLine){
               FigZigLine line = (FigZigLine) ((FigConnectPoint) fig).getConnectLine();
               if (line != null && lineMap.get(line.getId() + "") == null)
                   searchFig(arr,line);
            }
            else if(FigLine instanceof FigConnectLine) {
                FigConnectLine line = (FigConnectLine) ((FigConnectPoint) fig).getConnectLine();
                if (line != null && lineMap.get(line.getId() + "") == null)
                    searchFig(arr,line);
            }
         }
           else if (fig instanceof FigOval) {

           // Ovals are appended once and are not put in figMap; the walk continues into the
           // figures that own the oval's connect points.
           if (!arr.contains(fig))
                arr.add(fig);

            FigOval figOval = (FigOval)fig;
            Vector vec =fig.getFigAllExistConnectPoints();

            System.out.println("vec.size() " + vec.size() );
            for (FigConnectPoint figConnectPoint : fig.getConnectPointsArrayList()) {
                    searchFig(arr,figConnectPoint.getFig());
            }
        }
            else if(fig instanceof FigIcon && ((FigIcon)fig).getIconType().getType_name().indexOf("变压器")!=-1 && arr.size()!=0){
                //变压器处停止搜索
               System.out.println("搜索到变压器了");
                // The arr.size()!=0 test lets a transformer that is the start figure be expanded
                // through the last branch, while a transformer met later ends the branch without
                // being added.
                return;
            }
            else {
               // Figures with a database link (key differs from the plain id) whose key starts
               // with one of three fixed prefixes become currentEqui; later matches overwrite
               // earlier ones. The try keeps a lookup failure from stopping the walk.
               try{
                  if (!getKeyValue(fig.getId() ).equals(fig.getId()+"") &&
                       (getKeyValue(fig.getId() ).startsWith("116812") || getKeyValue(fig.getId() ).startsWith("115967") || getKeyValue(fig.getId() ).startsWith("117375"))//只处理key以116812、115967或117375开头的设备
                ) {
                   setCurrentEqui(getKeyValue(fig.getId() ));
                  }
               }
                catch (Exception e) {
                    e.printStackTrace();
                }
                if (!arr.contains(fig))
                arr.add(fig);
               System.out.println(fig+"  id = " + fig.getId());
                // Marking the figure in figMap stops lines from re-entering it through their
                // owners.
                figMap.put(fig.getId() + "", fig);
                // A bus line is kept in the result but its connections are not followed, so the
                // walk ends at the bus instead of spreading into other bays.
                if(fig instanceof FigBusLine){
                    System.out.println("搜索到母线了");
                    return;
                }
                ArrayList<FigConnectPoint> arList= fig.getConnectPointsArrayList();

            for (int i= 0; i<arList.size();i++) {
                searchFig(arr,arList.get(i));
              } }
    }

    /**
     * Collects a bus figure plus, for each of its connect points, the point, its line and the
     * far-end icon when that icon's type name contains "接地刀闸". It looks one line deep and does not
     * recurse; other neighbours are ignored.
     */
    private void searchFigForBus(ArrayList arr,Fig fig) //搜索母线上的接地刀闸
    {
        if (!arr.contains(fig))
            arr.add(fig); //原始图元拷贝
         figMap.put(fig.getId() + "", fig);

        ArrayList<FigConnectPoint> arList= fig.getConnectPointsArrayList();

        for(int i =0;i <arList.size();i++){

             FigConnectPoint  tempPoint = arList.get(i);

            Fig temp = tempPoint.getConnectLine(); //连接点所连的线
            Fig srcOwnFig = null;
            Fig dstOwnFig = null;
            if (temp instanceof FigZigLine)
            {
                srcOwnFig = ((FigZigLine) temp).getSrcOwner();

                dstOwnFig = ((FigZigLine) temp).getDstOwner();

            } else if (temp instanceof FigConnectLine)
            {
                srcOwnFig = ((FigConnectLine)temp).getSrcOwner();

                dstOwnFig = ((FigConnectLine) temp).getDstOwner();
            }
            Fig beginFig = null;

            // The far end is whichever owner is not the bus: the destination owner when the source
            // owner has the bus's id, otherwise the source owner.
            beginFig = (srcOwnFig .getId()==fig.getId())?dstOwnFig : srcOwnFig;

            // Ends already in figMap are skipped, so a disconnector joined to the bus by two lines
            // is taken once.
            if (figMap.get(beginFig.getId()+ "")==null)
            {
                if(beginFig instanceof FigIcon)
                {
                     if(((FigIcon) beginFig).getIconType().getType_name().indexOf("接地刀闸") != -1) {
                           if(!arr.contains(tempPoint))
                           arr.add(tempPoint);

                        if(!arr.contains(temp))
                         arr.add(temp);//放入接地刀闸前的线
                        lineMap.put(temp.getId() + "", temp);

                         if(!arr.contains(beginFig))
                        arr.add(beginFig);//放入接地刀闸

                        figMap.put(beginFig.getId() + "", beginFig);
                         System.out.println("搜索到接地刀闸了"+beginFig.getId());
                     }
                }
            }
        }
   }

    /**
     * Opens the template file in the shared SyriLia.newBaseFrame, creating that frame first when
     * it is null. Frame creation, showing, closing and opening run through invokeAndWait, so
     * callers must be off the event dispatch thread and resume only after each step has finished.
     */
    public static void openIntervalTemplet(final FileInfo fileInfo)
    {
        //生成弹出界面
        if(SyriLia.newBaseFrame==null){
            try {
                SwingUtilities.invokeAndWait(
                        new Runnable() {
                            public void run() {
                                SyriLia.newBaseFrame = new BaseFrame(null);
                            }
                        }
                );
            } catch (Exception e) {
                e.printStackTrace();
            }

            SyriLia.newBaseFrame.setIntervalTemplet(true);
            Dimension screenSize = StartApplication.getCurrentScreenSize();
            Dimension dim = SyriLia.newBaseFrame.getSize();
            // The frame size is clamped to the screen and a centred position computed; a 1600x1000
            // frame on a 1366x768 screen becomes 1366x768 at (0,0). The next move to
            // (-10000,-1000) replaces that position, keeping the frame off screen while it is
            // shown.
            dim.height = dim.height > screenSize.height ? screenSize.height : dim.height;
            dim.width = dim.width > screenSize.width ? screenSize.width : dim.width;
            // 得到居中的坐标
            int MainFrectX = (screenSize.width - dim.width) / 2;
            int MainFrameY = (screenSize.height - dim.height) / 2;
            //设置窗口居中
            SyriLia.newBaseFrame.setLocation(MainFrectX, MainFrameY);
            //窗口移到屏幕外
            SyriLia.newBaseFrame.setLocation(-10000, -1000);
            try {
                SwingUtilities.invokeAndWait(
                        new Runnable() {
                            public void run() {
                                SyriLia.newBaseFrame.show();
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // An already open picture is closed before the template is opened, so each call starts
        // from a freshly loaded template.
        if(SyriLia.newBaseFrame.getDrawPanel()!=null) {
            try {
                SwingUtilities.invokeAndWait(
                        new Runnable() {
                            public void run() {
                                SyriLia.newBaseFrame.closeCurrentPicture();
                            }
                        }
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            SwingUtilities.invokeAndWait(
                    new Runnable() {
                        public void run() {
                            // The template opens with its FileInfo subset name as file type and
                            // view kind "dis".
                            SyriLia.newBaseFrame.openPerform(fileInfo, fileInfo.getSubSetName(), SyriLia.newBaseFrame.getGraphicsConfiguration(), "dis");
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancelActionProformed(ActionEvent e) {
        super.cancelActionProformed(e);
    }

    public void helpActionProformed(ActionEvent e) {
        //全选
        for (int i = 0; i < getIntervalTableModel().getRowCount(); i++) {
            // Select-all ticks only rows whose sign is "0"; locked rows keep their current tick.
            // Column 5 is compared as a string, matching the values set in getIntervalTableModel.
            if (getIntervalTableModel().getValueAt(i, 5).toString().equals("0")) {
                getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
            }
        }
        getIntervalTable().repaint();
    }

    //与真实图元建立联系
    private Fig getRealFig(long mirrorId) {
        // Maps an entity id back to a figure of the source drawing by linear search over all
        // layers; returns null when no figure has that id, and searchFig then returns without
        // adding anything.
        Fig fig = null;
        ArrayList figs = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
        for (int i = 0; i < figs.size(); i++) {
            Fig temFig = (Fig) figs.get(i);
            if (temFig.getId() == mirrorId) {
                fig = temFig;
                break;
            }
        }
        return fig;
    }

    //获取图元所对应的key值
    public String getKeyValue(long figId) {
        // Starts from the figure id as text and replaces it with a KeyID built from the table id
        // and record id of the first record linkage and its first field; a figure with no linkage,
        // no records or no fields keeps the plain id. Callers rely on this fallback: comparing the
        // result with the id string tells them whether the figure is linked.
        String keyValue = figId + "";
        DBlinkage dbLinkage = baseFrame.getDrawPanel().getManager().getLayManager().getDBLinkage(figId);
        if (dbLinkage != null) {
            Vector rVector = dbLinkage.getDBRecordlinkageList();
            if (rVector.size() > 0) {
                DBRecordlinkage linkage = (DBRecordlinkage) rVector.get(0);
                Iterator iterator = linkage.getDbFieldLinkage().iterator();
                if (iterator.hasNext()) {
                    DBfieldlinkage fieldlinkage = (DBfieldlinkage) iterator.next();
                    KeyID id = new KeyID(linkage.getTableID(), fieldlinkage.getFieldID(), linkage.getRecordID());
                    keyValue = id.getKeyID();
                }
            }
        }

        return keyValue;
    }

    //获取压板边界
    private FigRectangle getYBRect(DrawPanel panel) {
        // Scans every template figure and keeps the last one tagged "压板边界" in ybBorderFig; the
        // field keeps its previous value when no figure matches.
        ArrayList figs = panel.getManager().getAllFigs();
        for (int i = 0; i < figs.size(); i++) {
            Fig fig = (Fig) figs.get(i);
            if (fig.getFigsRelationship() != null) {
                java.lang.Object str = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (str != null && str.toString().equals("压板边界"))
                    ybBorderFig = (FigRectangle) fig;
            }
        }
        return ybBorderFig;
    }

    //获取光字牌边界
    private FigRectangle getGZRect(DrawPanel panel) {
        // Unlike the other border getters, the match is kept in a local, so null is returned when
        // the template has no "光字牌边框" rectangle.
        ArrayList rects = panel.getManager().getAllFigs();
        FigRectangle gzRect = null;
        for (int i = 0; i < rects.size(); i++) {
            Fig fig = (Fig) rects.get(i);
            if (fig.getFigsRelationship() != null) {
                java.lang.Object str = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (str != null && str.toString().equals("光字牌边框"))
                    gzRect = (FigRectangle) fig;
            }
        }
        return gzRect;
    }

    //获取通信状态边界
    private FigRectangle getTXZTRect(DrawPanel panel) {
        // Besides the "通信状态" rectangle, this scan also refreshes ybBorderFig from "压板边界".
        ArrayList figs = panel.getManager().getAllFigs();
        for (int i = 0; i < figs.size(); i++) {
            Fig fig = (Fig) figs.get(i);
            if (fig.getFigsRelationship() != null) {
                java.lang.Object str = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (str != null && str.toString().equals("通信状态"))
                    txztBorderFig = (FigRectangle) fig;
                if (str != null && str.toString().equals("压板边界"))
                    ybBorderFig = (FigRectangle) fig;
            }
        }
        return txztBorderFig;
    }

    //获取远方就地边界
    private FigRectangle getYFJDRect(DrawPanel panel) {
        // Same scan for the rectangle tagged "远方就地"; the last match is kept in yfjdBorderFig.
        ArrayList figs = panel.getManager().getAllFigs();
        for (int i = 0; i < figs.size(); i++) {
            Fig fig = (Fig) figs.get(i);
            if (fig.getFigsRelationship() != null) {
                java.lang.Object str = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (str != null && str.toString().equals("远方就地"))
                    yfjdBorderFig = (FigRectangle) fig;
            }
        }
        return yfjdBorderFig;
    }

    //获取测量信息（量测信息容器边界）
    private FigRectangle getEquipRect(DrawPanel panel) {
        // Keeps the last "量测边界" rectangle in equipBorderFig; the attribute value is cast to String
        // here rather than converted with toString.
        ArrayList rects = panel.getManager().getAllFigs();
        for (int i = 0; i < rects.size(); i++) {
            Fig fig = (Fig) rects.get(i);
            if (fig.getFigsRelationship() != null) {
                java.lang.Object str = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (str != null && ((String) str).equals("量测边界"))
                    equipBorderFig = (FigRectangle) fig;
            }
        }
        return equipBorderFig;
    }

    //获取保护边界
    private FigRectangle getPropntRect(DrawPanel panel) {
        // Keeps the last rectangle tagged "保护边界" in propntBorderFig, which holds its value across
        // calls.
        ArrayList rects = panel.getManager().getAllFigs();
        for (int i = 0; i < rects.size(); i++) {
            Fig fig = (Fig) rects.get(i);
            if (fig.getFigsRelationship() != null) {
                java.lang.Object str = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (str != null && str.toString().equals("保护边界"))
                    propntBorderFig = (FigRectangle) fig;
            }
        }
        return propntBorderFig;
    }

    //显示生成对话框
    public static void showCreateDialog(BaseFrame baseFrame) {
        // Builds a dialog around a create-mode panel, shows the help button as select-all and
        // hides apply; the panel's table is filled in the constructor, before setVisible.
        UIPlainDialog uiPlainDialog = new UIPlainDialog(baseFrame, true);
        CB_220kVAutoGenInterval panel = new CB_220kVAutoGenInterval(baseFrame, CREATE_MODE);
        uiPlainDialog.addUIPlainDialogContent(panel);
        uiPlainDialog.setHelpButtonVisible(true);
        uiPlainDialog.setApplyButtonVisible(false);
        uiPlainDialog.setVisible(true);
    }

    //显示编辑对话框信息
    public static void showEditDialog(BaseFrame baseFrame) {

        // Same as showCreateDialog but in edit mode, which locks rows whose picture file is
        // missing.
        UIPlainDialog uiPlainDialog = new UIPlainDialog(baseFrame, true);
        CB_220kVAutoGenInterval panel = new CB_220kVAutoGenInterval(baseFrame, EDIT_MODE);
        uiPlainDialog.addUIPlainDialogContent(panel);
        uiPlainDialog.setHelpButtonVisible(true);
        uiPlainDialog.setApplyButtonVisible(false);
        uiPlainDialog.setVisible(true);
    }

    //获取量测信息中的间隔图元
    private  HashMap<String, ArrayList<Fig>> getMeasureFig(DrawPanel panel,String tablename,
                                                          long id)
    {
        // Walks the bay with searchFigForLN after resetting both visited maps, expands bays, and
        // sorts the results into two lists. "CBreaker" holds icons whose type id is "0"; "Other"
        // gets circuitry and line ends, then energy consumers, then icons by type-name substring.
        // An icon whose name contains two substrings appears twice, and one with type id "0" and a
        // matching name appears in both lists.
        ArrayList arr =  new ArrayList();
        lineMap = new HashMap<String, Fig>();
        this.figMap = new HashMap<String, Fig>();
        searchFigForLN(arr,getRealFig(id));
        ArrayList arr01 = getAllBayFigs(arr);
        for(int i = 0 ;i<arr01.size();i++){
            Fig temp = (Fig)arr01.get(i);
            if(temp instanceof FigZigLine){
                FigZigLine temp1 = (FigZigLine)temp;
                System.out.println("fig.getId() = " + temp.getId()
                        +",((FigZigLine)fig).getNodePoints().size()="+temp1.getNodePoints().size());
            }
        }
        // This local figMap holds the result lists and shadows the field of the same name, which
        // is the visited set reset above.
        HashMap<String, ArrayList<Fig>> figMap = new HashMap<String, ArrayList<Fig>> ();
        figMap.put("CBreaker", new ArrayList()); //断路器可以是多个，使用集合
        figMap.put("Other",  new ArrayList());//“其他”可以是多个，使用集合
        for(int i = 0 ;i < arr01.size() ;i++){

            Fig fig = (Fig)arr01.get(i);

            if(fig instanceof FigIcon && "0".equals(((FigIcon) fig).getIconType().getType_id())){
                figMap.get("CBreaker").add(fig);
            }
        }
        for(int i = 0 ;i < arr01.size() ;i++) {

            Fig fig = (Fig)arr01.get(i);
            if(fig instanceof FigCircuitryEnd|| fig instanceof FigCircuitry){
                figMap.get("Other").add(fig);
            }
        }

        for(int i = 0 ;i <arr01.size();i++) {
            Fig fig = (Fig)arr01.get(i);
            if (fig instanceof FigEnergyComsumer) {
                figMap.get("Other").add(fig);
            }
        }

        for(int i = 0 ;i <arr01.size();i++){

            Fig  fig = (Fig)arr01.get(i);
            if ( fig instanceof FigIcon ){
                String typeName = ((FigIcon) fig).getIconType().getType_name();
               if(typeName.indexOf("变压器") != -1){
                   figMap.get("Other").add(fig);
               }
               if(typeName.indexOf("电容") != -1){
                   figMap.get("Other").add(fig);
               }
               if(typeName.indexOf("电抗") != -1){
                   figMap.get("Other").add(fig);
               }
               if(typeName.indexOf("小车开关") != -1){
                   figMap.get("Other").add(fig);
               }

            }
        }
        //对所有元件进行排序
        srotFigsFotMeasure(figMap.get("CBreaker"));
        // Both lists are sorted in place with srotFigsFotMeasure before being returned.
        srotFigsFotMeasure(figMap.get("Other"));
        return figMap;
    }

    /**
     * Flattens one level: a FigBay is replaced by its member figures, and other figures are copied
     * as they are, in order. If anything throws, the unflattened input list is returned.
     */
    private ArrayList<Fig> getAllBayFigs(ArrayList<Fig> arr_figs)
    {
        try{
            ArrayList<Fig> arr_figs_temp = new ArrayList<Fig>();
            //获取间隔中的所有图元，间隔需展开

            for(int i=0; i<arr_figs.size(); i++)
            {
                Fig fig = arr_figs.get(i);
                if(fig instanceof FigBay)
                {
                    FigBay bay= (FigBay)fig;
                    ArrayList arr_bayfigs = bay.getBayFigs();
                    for(int j=0;j<arr_bayfigs.size();j++)
                        arr_figs_temp.add((Fig) arr_bayfigs.get(j));
                }
                else
                {
                    arr_figs_temp.add(fig);
                }
            }
            return arr_figs_temp;
        }
        catch(Exception e){
            return  arr_figs;
        }
    }
    /**
     * Sorts the list in place with a comparator on the top edge and then the left edge, and
     * returns the same list object.
     */
    public static ArrayList<Fig> srotFigsFotMeasure(ArrayList<Fig> arr_figs)
    {
        Collections.sort(arr_figs,
              new Comparator<Fig>() {
                   @Override
                   public int compare(Fig figPre, Fig figAfter) {
                    if(figPre.getLeftTopY() < figAfter.getFig().getLeftTopY())
                        return -1;
                    else if(figPre.getLeftTopY() > figAfter.getFig().getLeftTopY())
                        return 1;
                    else
                    {
                        if(figPre.getLeftTopX() < figAfter.getFig().getLeftTopX())
                            return -1;
                        else if(figPre.getLeftTopX() > figAfter.getFig().getLeftTopX())
                            return 1;
                        else
                            return 0;
                     }
                  }
            }
        );
        return arr_figs;
    }


    //获取量测信息中，量测容器的图元列表
    private ArrayList<FigRectangle> getEquipMeasureRect(DrawPanel panel)// 从模板画面获取画框图元
    {
        // Collects every rectangle tagged "量测边界" rather than the last one, and orders them with
        // the same comparator as srotFigsFotMeasure; the worker draws measurements only when
        // exactly one is found.
        ArrayList<FigRectangle> rects = new ArrayList<FigRectangle>();
        ArrayList figs = panel.getManager().getAllFigs();
        for (int i = 0; i < figs.size(); i++) {
            Fig fig = (Fig) figs.get(i);
            if (fig.getFigsRelationship() != null) {
                java.lang.Object str = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (str != null && ((String) str).equals("量测边界"))
                    rects.add((FigRectangle) fig);
            }
        }
        Collections.sort(rects,
                new Comparator<Fig>() {
                    @Override
                    public int compare(Fig figPre, Fig figAfter) {
                        if(figPre.getLeftTopY() < figAfter.getFig().getLeftTopY())
                            return -1;
                        else if(figPre.getLeftTopY() > figAfter.getFig().getLeftTopY())
                            return 1;
                        else
                        {
                            if(figPre.getLeftTopX() < figAfter.getFig().getLeftTopX())
                                return -1;
                            else if(figPre.getLeftTopX() > figAfter.getFig().getLeftTopX())
                                return 1;
                            else
                                return 0;
                        }
                    }
                }
        );
        return rects;
    }

    /**
     * Same connectivity walk as searchFig, used for measurement and signal gathering. It differs
     * at transformers: any transformer icon, including the start figure, is added to the result
     * and ends that branch. The key check has no try, so a lookup failure propagates to
     * getMeasureFig's caller.
     */
    private void searchFigForLN(ArrayList arr,Fig fig) //搜索图元
    {
        if(fig == null) return;
        if (fig instanceof FigZigLine) { //曲线
            arr.add(fig);
            if (lineMap.get(fig.getId() + "") == null)
            {
                lineMap.put(fig.getId() + "", fig);
                if(figMap.get(((FigZigLine)fig).getSrcOwner().getId() + "") ==null)
                    searchFigForLN(arr,((FigZigLine)fig).getSrcOwner());
                if(figMap.get(((FigZigLine)fig).getDstOwner().getId() + "")==null)
                    searchFigForLN(arr,((FigZigLine)fig).getDstOwner());
                for (FigConnectPoint it : fig.getConnectPointsArrayList())
                {
                    searchFigForLN(arr,it);
                }
            }
        }
        else if (fig instanceof FigConnectLine) //直线
        {
            arr.add(fig);
            if (lineMap.get(fig.getId() + "") == null) {
                lineMap.put(fig.getId() + "", fig);
                if(figMap.get(((FigConnectLine)fig).getSrcOwner().getId() + "") ==null)
                    searchFigForLN(arr,((FigConnectLine)fig).getSrcOwner());
                if(figMap.get(((FigConnectLine)fig).getDstOwner().getId() + "")==null)
                    searchFigForLN(arr,((FigConnectLine)fig).getDstOwner());
                for (FigConnectPoint it : fig.getConnectPointsArrayList())
                {
                    searchFigForLN(arr,it);
                }
            }
        }
        else if (fig instanceof FigConnectPoint)//点
        {
            if (!arr.contains(fig))
                arr.add(fig);
            Fig FigLine=((FigConnectPoint)fig).getConnectLine();
            if(FigLine instanceof FigZigLine){
                FigZigLine line = (FigZigLine) ((FigConnectPoint) fig).getConnectLine();
                if (line != null && lineMap.get(line.getId() + "") == null)
                    searchFigForLN(arr,line);
            }
            else if(FigLine instanceof FigConnectLine) {
                FigConnectLine line = (FigConnectLine) ((FigConnectPoint) fig).getConnectLine();
                if (line != null && lineMap.get(line.getId() + "") == null)
                    searchFigForLN(arr,line);
            }
        }
        //双绕组变压器
        else if (fig instanceof FigOval) {
            if (!arr.contains(fig))
                arr.add(fig);

            FigOval figOval = (FigOval)fig;
            Vector vec = fig.getFigAllExistConnectPoints();

            System.out.println("vec.size() " + vec.size() );
            for (FigConnectPoint figConnectPoint : fig.getConnectPointsArrayList()) {
               searchFigForLN(arr,figConnectPoint.getFig());
            }
        }
        //变压器处停止搜索
        else if(fig instanceof FigIcon && ((FigIcon)fig).getIconType().getType_name().indexOf("变压器")!=-1){
            if (!arr.contains(fig))
                arr.add(fig);
            System.out.println("搜索到变压器了");
            return;
        }
        else {
          if(fig == null) return;
            if (!getKeyValue(fig.getId() ).equals(fig.getId()+"") &&
                    (getKeyValue(fig.getId() ).startsWith("116812") || getKeyValue(fig.getId() ).startsWith("115967") || getKeyValue(fig.getId() ).startsWith("117375"))//只处理key以116812、115967或117375开头的设备
            ) {
                setCurrentEqui(getKeyValue(fig.getId() ));
            }
             if (!arr.contains(fig))
                arr.add(fig);
            System.out.println(fig+"  id = " + fig.getId());
            figMap.put(fig.getId() + "", fig);
            // Bus lines end the branch here too, after being recorded and marked in figMap.
            if(fig instanceof FigBusLine){
                System.out.println("搜索到母线了");
                return;
            }
            ArrayList<FigConnectPoint> arList= fig.getConnectPointsArrayList();

                          for (int i= 0; i<arList.size();i++) {
                searchFigForLN(arr,arList.get(i));
            } }
    }
    /**
     * Table model whose editability follows the sign in column 5.
     */
    class IntervalTableModel  extends DefaultTableModel
    {
        public IntervalTableModel() {
        }

        public IntervalTableModel(Object[][] data, Object[] columnNames) {
            super(data, columnNames);
        }

        @Override
        public Class getColumnClass(int column) {
            // Column classes come from row 0, so column 1, holding Booleans, is treated as a
            // Boolean column and gets a checkbox editor.
            return getValueAt(0, column).getClass();
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            // Rows with sign "1" are read-only throughout; on other rows columns 2, 3 and 4 are
            // read-only, leaving the tick column and the hidden columns 0 and 5 editable. Example:
            // sign "0" and column 1 give true; sign "1" and column 1 give false.
            String sign = (String) getValueAt(row, 5);
            int iSign = 1;
            boolean flag = true;

            if (sign.equals("1") )
                flag = false;
            else
                flag = true;
            if (column == 2 || column == 3||column == 4) //间隔信息列不能修改
                flag = false;
            return flag;
        }
    }
    /**
     * Text renderer for columns 2 to 5 that tints locked rows.
     */
    class IntervalCellRender extends DefaultTableCellRenderer
    {
        Color bColor;
        public  IntervalCellRender(Color bColor)
        {
            this.bColor = bColor;
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            final Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            java.lang.Object sign = table.getValueAt(row, 5);
            // The renderer component is reused across cells, so colours are reset to the table
            // defaults on every call; this also replaces the selection colours set by the
            // superclass call.
            if (column != 0 )
            {
                super.setBackground(table.getBackground()); //用表默认背景色
                super.setForeground(table.getForeground());
            }
            // A locked row (sign "1") is drawn black on RGB (186,201,235).
            if (sign.toString().equals("1")) //为标注为1则改变颜色渲染
            {
                super.setBackground(new Color(186,201,235));
                super.setForeground(Color.BLACK);
            }
            return component;
        }
    }
    /**
     * Checkbox renderer for the tick column, coloured like the text cells.
     */
    class BooleanRenderer extends JCheckBox implements TableCellRenderer
    {
        Color bColor;
        public BooleanRenderer(Color bColor)
        {
            this.bColor = bColor;
            setHorizontalAlignment(CENTER);
        }
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

            java.lang.Object temp = table.getValueAt(row, 5);
            super.setBackground(table.getBackground()); //设置默认背景色以及前景色
            super.setForeground(table.getForeground());
            if (temp.toString().equals("1"))//标注为1则渲染前景色背景等
            {

                super.setBackground(new Color(186, 201, 235));

                super.setForeground(Color.BLACK);
            }
            // A null or false value shows unticked; a non-null value must be a Boolean.
            this.setSelected((value != null && ((Boolean) value).booleanValue()));
            return this;
        }
    }
    /**
     * Per-row record kept in hidden column 0: source figure id, bay key, table name, picture name
     * and sign.
     */
    class TableBean
    {
        long id;
        long key;
        String table;
        String picture;
        String sign;
        boolean selected = false;
        /**
         * Equality compares table, picture, sign and selected but not id or key; the row
         * de-duplication in getIntervalTableModel depends on this through Vector.equals.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof TableBean)
            {
                TableBean bean = (TableBean)obj;
                if (bean.table.equals(table) && bean.picture.equals(picture) && bean.sign.equals(sign) &&bean.selected == selected ) {
                    return true;
                }
                return false;
            }
            return false;
        }
    }

    public static ArrayList<Fig> removeTransformer(ArrayList<Fig> figs_temp){
        ArrayList<Fig> figs_temp_remove = new ArrayList<Fig>();
        for(int i=0; i<figs_temp.size(); i++){
            final Fig fig = figs_temp.get(i);
            if (fig instanceof FigIcon ) {
                FigIcon figIcon = (FigIcon) fig;
                String typeName = figIcon.getIconType().getType_name();
                if(typeName.indexOf("变压器") != -1){
                    figs_temp_remove.remove(fig);
                }
            }
        }

        return figs_temp_remove;
    }
}
