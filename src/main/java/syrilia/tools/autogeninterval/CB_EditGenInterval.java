/*
 * Lists interval equipment found on the current drawing and, on confirm, writes one interval
 * picture per ticked row by filling a template on a background thread. The table is built once,
 * from the selected figures or else from all figures. Each row keeps a TableBean in a hidden
 * column beside its checkbox, code, description, picture name and a sign that blocks rows which
 * cannot be created or edited. Generation loads the template into the shared hidden
 * SyriLia.newBaseFrame, strips it down to its tagged border rectangles, and stacks those borders
 * top to bottom. It then draws each section into them, copies connected equipment from the source
 * drawing and saves. The border fields, txfigs, rectanglejgtY, newFigs and the two search maps
 * carry state from one step to the next.
 */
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
import java.util.Map;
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
import syrilia.picture.interaction.mode.GroupSelectMode;
import syrilia.picture.interaction.mode.Mode;
import syrilia.robot.PicRobotMethod;
import syrilia.tools.autogeninterval.action.SQLAction_jk;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.tools.autogeninterval.util.IntervalDispatcherNumber;
import syrilia.util.FileInfo;

import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconType;

/**
 * Dialog content panel whose mode, fixed at construction, decides which rows may be ticked:
 * CREATE_MODE blocks pictures that already exist, EDIT_MODE blocks pictures that do not. Template
 * borders are found by the value of the "间隔图模板属性" relation on figures. Each lookup caches its
 * match in a field and keeps the earlier value when nothing matches.
 */
public class CB_EditGenInterval extends UIPlainDialogPanel {
    private JScrollPane intervalScrollPane = null;

    private JTable intervalTable = null;

    /**
     * Built lazily by getIntervalTableModel and then read by the confirm worker thread and by the
     * select-all toggle. Column 0 holds a TableBean, 1 the checkbox, 4 the picture name and 5 the
     * sign.
     */
    private DefaultTableModel intervalTableModel = null;

    private BaseFrame baseFrame = null;

    //间隔画面
    private Vector allPictrue;

    //设备类型
    private String currentEqui = null;

    /**
     * Compared with mode when rows are signed and when the title and the file to open are chosen.
     * Any other mode value leaves every sign at "0", shows the create title and opens the row's
     * existing picture rather than the template.
     */
    private static int CREATE_MODE = 0x1;

    private static int EDIT_MODE = 0x2;

    private int mode;//对话框模式，包括创建模式，修改模式

    //保护边框
    private FigRectangle propntBorderFig = null;

    //保护设备控制边框
    private FigRectangle propntDeviceControltBorderFig = null;

    //压板边框
    private FigRectangle ybBorderFig = null;

    //通信状态边框
    private FigRectangle txztBorderFig = null;

    //远方就地边框
    private FigRectangle yfjdBorderFig = null;

    //间隔图边框
    private FigRectangle picBorderFig = null;

    //量测边框
    private FigRectangle equipBorderFig = null;

    //特殊边框
    private FigRectangle specialBorderFig = null;

    /**
     * 模板中间隔图边界原始的上边Y坐标
     */
    private float rectanglejgtY = 0F;

    //文字
    private ArrayList txfigs = new ArrayList();

    /**
     * Ids of device figures already visited by searchFig and searchFigForBus. drawPic replaces it
     * with an empty map before each trace, so visits from one row do not cut the next trace short.
     */
    private HashMap<String, Fig> figMap = new HashMap<String, Fig>();

    /**
     * Ids of connecting lines already visited; together with figMap it keeps the recursive search
     * from looping round closed paths. Also reset by drawPic.
     */
    private HashMap<String, Fig> lineMap = new HashMap<String, Fig>();

    //已选中生成的间隔数
    int selectedCount = 0;

    public CB_EditGenInterval(BaseFrame baseFrame, int mode) {
        this.baseFrame = baseFrame;
        this.mode = mode;
        // initData must run before initUI, because building the table reads allPictrue to sign
        // each row.
        initData();
        initUI();
    }

    private void initData() {
        // Kept as the fallback: if listing throws, the empty vector means no picture counts as
        // existing. In create mode every row is then selectable, and in edit mode every row is
        // signed "1".
        allPictrue = new Vector();
        try {
            // Lists names under data/graph/<region>/display/interval in the local domain. The
            // picture names built in getIntervalTableModel are compared against these entries with
            // Vector.contains, so they must match exactly.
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

    private void initUI() {
        // Absolute layout: the panel is fixed at 707 by 459, and the scroll pane added below sits
        // at (4, 47) sized 700 by 410.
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
            // The pane is assigned before getIntervalTable runs, because the table renderers take
            // their colour from intervalScrollPane.getBackground(). Calling getIntervalTable
            // before this method would meet a null pane.
            intervalScrollPane = new JScrollPane();
            intervalScrollPane.setBounds(new Rectangle(4, 47, 700, 410));
            intervalScrollPane.setViewportView(getIntervalTable());
        }
        return intervalScrollPane;
    }

    /**
     * @return the currentEqui
     */
    public String getCurrentEqui() {
        return currentEqui;
    }

    /**
     * @param currentEqui the currentEqui to set
     */
    public void setCurrentEqui(String currentEqui) {
        this.currentEqui = currentEqui;
    }

    private JTable getIntervalTable() {
        if (intervalTable == null) {
            // The model is created first, since the widths and renderers below need its six
            // columns to exist.
            intervalTable = new JTable(getIntervalTableModel());
            intervalTable.setRowHeight(20);
            intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            // Columns 0 (TableBean), 2 (code) and 5 (sign) are hidden by forcing their width to 0.
            // They stay in the model, so code can still read them by index.
            intervalTable.getColumnModel().getColumn(0).setMaxWidth(0);
            intervalTable.getColumnModel().getColumn(0).setMinWidth(0);
            intervalTable.getColumnModel().getColumn(0).setPreferredWidth(0);
            intervalTable.getColumnModel().getColumn(1).setPreferredWidth(50);
            intervalTable.getColumnModel().getColumn(2).setMaxWidth(0);
            intervalTable.getColumnModel().getColumn(2).setMinWidth(0);
            intervalTable.getColumnModel().getColumn(2).setPreferredWidth(0);
            // Visible widths 50 + 300 + 345 = 695 fit inside the 700-wide pane, and
            // AUTO_RESIZE_OFF keeps them as set.
            intervalTable.getColumnModel().getColumn(3).setPreferredWidth(300);
            intervalTable.getColumnModel().getColumn(4).setPreferredWidth(345);
            intervalTable.getColumnModel().getColumn(5).setMaxWidth(0);
            intervalTable.getColumnModel().getColumn(5).setMinWidth(0);
            intervalTable.getColumnModel().getColumn(5).setPreferredWidth(0);
            intervalTable.setRowSelectionAllowed(true);
            intervalTable.setColumnSelectionAllowed(false);
            // Both renderers get the pane background. Each paints rows with sign "1" in a fixed
            // blue-grey, so blocked rows stand out.
            IntervalCellRender render = new IntervalCellRender(intervalScrollPane
                    .getBackground());
            BooleanRenderer renderer = new BooleanRenderer(intervalScrollPane
                    .getBackground());
            //			 渲染器
            intervalTable.getColumnModel().getColumn(1).setCellRenderer(renderer);

            // Columns 2 to 5 share the text renderer; column 0 keeps the table default.
            for (int i = 2; i < intervalTable.getColumnCount(); i++) {
                intervalTable.getColumnModel().getColumn(i).setCellRenderer(render);
            }
        }
        return intervalTable;
    }

    /**
     * Builds the rows once and caches the model. Each candidate figure adds one entry to the
     * parallel lists name, key and table at the same index, and the second loop reads the three
     * together. Candidates come from the selected figures when any are selected, else from all
     * figures of the drawing.
     */
    private DefaultTableModel getIntervalTableModel() {

        if (intervalTableModel == null) {

            // Each element becomes one Vector row in the column order listed further down.
            Vector rows = new Vector();

            int i = 0;

            ArrayList name = new ArrayList();

            ArrayList key = new ArrayList();

            ArrayList table = new ArrayList();
            ArrayList selectedFigs = baseFrame.getDrawPanel().getManager().getSelectedFigs();
            // A non-empty selection limits rows to the selection, and within it a FigBay
            // contributes its member icons. With no selection, FigBay figures themselves are not
            // examined.
            if (selectedFigs.size() > 0) {
                //			遍历选中的图元
                for (int j = 0; j < selectedFigs.size(); j++) {
                    Fig fig = (Fig) selectedFigs.get(j);
                    //					假如fig是FigBay,则遍历间隔内的图元
                    if (fig instanceof FigBay) {
                        // Only FigIcon members of a bay are examined; circuit ends and bus lines
                        // inside a bay add nothing here.
                        ArrayList bayFigs = ((FigBay) fig).getBayFigs();
                        for (int k = 0; k < bayFigs.size(); k++) {
                            Fig fg = (Fig) bayFigs.get(k);
                            if (fg instanceof FigIcon) {
                                FigIcon iconFg = (FigIcon) fg;
                                IconType iconType = iconFg.getIconType();
                                // Icons with no table names are skipped. When the icon type has
                                // more than one table and the figure more than one key, the bay
                                // table's position picks the key. Otherwise the figure's own key
                                // value is tested.
                                if (iconType.getTableNames().size() > 0) {
                                    //出现多个表，要判断是多个设备还是一个设备有多个表，即Bay+设备组成的 如断路器+间隔
                                    if (iconType.getTableNames().size() > 1
                                            && iconFg.getKeysList().size() > 1) {
                                        //首先需要判断是否是间隔，间隔则生成标准间隔图，否则不处理，同时取Bay的名字，注意现在面板还没放入DrawPanel
                                        int index = isBay(iconType.getTableNames());
                                        // index is the first position of "407", "412" or "419" in
                                        // the type's table list, and it picks both the key and the
                                        // table name, so the two stay paired. Example: tables
                                        // ["x", "412"] with keys [k0, k1] give key k1 and table
                                        // "412".
                                        if (index != -1) {
                                            // Names use the "bayOwnName@figName" form when both
                                            // parts exist, which is one of the forms getRealFig
                                            // later matches. Otherwise figName alone is stored.
                                            if (iconFg.getFigName() != null && iconFg.getBayOwnName() != null) {
                                                name.add(iconFg.getBayOwnName() + "@" + iconFg.getFigName());
                                            } else {
                                                name.add(iconFg.getFigName());
                                            }
                                            key.add(changeId(iconFg.getKeysList().get(index) + ""));
                                            table.add(iconType.getTableNames().get(index).toString());
                                        }
                                    } else {
                                        // isBay(long) resolves the figure id through getKeyValue,
                                        // so when a database linkage exists the table id comes
                                        // from the linked key rather than from the figure id.
                                        if (isBay(iconFg.getId())) {
                                            if (iconFg.getFigName() != null && iconFg.getBayOwnName() != null) {
                                                name.add(iconFg.getBayOwnName() + "@" + iconFg.getFigName());
                                            } else {
                                                name.add(iconFg.getFigName());
                                            }
                                            // For single-table icons the table name recorded is
                                            // always the first entry of the type's list, whatever
                                            // table the key value derives.
                                            key.add(changeId(getKeyValue(iconFg.getId())));
                                            table.add(iconType.getTableNames().get(0).toString());
                                        }
                                    }

                                }
                            }
                        }
                    } else if (fig instanceof FigIcon) {
                        // Directly selected icons go through the same two tests as bay members.
                        FigIcon iconFg = (FigIcon) fig;
                        IconType iconType = iconFg.getIconType();
                        if (iconType.getTableNames().size() > 0) {
                            //出现多个表，要判断是多个设备还是一个设备有多个表，即Bay+设备组成的 如断路器+间隔
                            if (iconType.getTableNames().size() > 1
                                    && iconFg.getKeysList().size() > 1) {
                                //首先需要判断是否是间隔，间隔则生成标准间隔图，否则不处理，同时取Bay的名字，注意现在面板还没放入DrawPanel
                                int index = isBay(iconType.getTableNames());
                                if (index != -1) {
                                    if (iconFg.getFigName() != null && iconFg.getBayOwnName() != null) {
                                        name.add(iconFg.getBayOwnName() + "@" + iconFg.getFigName());
                                    } else {
                                        name.add(iconFg.getFigName());
                                    }
                                    key.add(changeId(iconFg.getKeysList().get(index) + ""));
                                    table.add(iconType.getTableNames().get(index).toString());
                                }
                            } else {
                                if (isBay(iconFg.getId())) {
                                    if (iconFg.getFigName() != null && iconFg.getBayOwnName() != null) {
                                        name.add(iconFg.getBayOwnName() + "@" + iconFg.getFigName());
                                    } else {
                                        name.add(iconFg.getFigName());
                                    }

                                    key.add(changeId(getKeyValue(iconFg.getId())));
                                    table.add(iconType.getTableNames().get(0).toString());
                                }
                            }

                        }
                    } else if (fig instanceof FigCircuitryEnd) {
                        FigCircuitryEnd iconFg = (FigCircuitryEnd) fig;
                        KeyID keyid = new KeyID(getKeyValue(iconFg.getId())).deriveID(null);
                        // Circuit ends are kept only when their derived table id is 415, and that
                        // number, as text, becomes the row's table.
                        if (keyid.getTableID() == 415) {
                            if (iconFg.getFigName() != null
                                    && iconFg.getBayOwnName() != null) {
                                name.add(iconFg.getBayOwnName() + "@" + iconFg.getFigName());
                            } else {
                                name.add(iconFg.getFigName());
                            }

                            key.add(changeId(getKeyValue(iconFg.getId())));
                            table.add(keyid.getTableID() + "");
                        }

                    } else if (fig instanceof FigBusLine) {
                        // Bus lines are only considered when IntervalConfig.isBusDrawPic is set,
                        // and then only with derived table id 410.
                        if (IntervalConfig.isBusDrawPic) {
                            FigBusLine iconFg = (FigBusLine) fig;
                            KeyID keyid = new KeyID(getKeyValue(iconFg.getId())).deriveID(null);
                            if (keyid.getTableID() == 410) {
                                if (iconFg.getFigName() != null
                                        && iconFg.getBayOwnName() != null) {
                                    name.add(iconFg.getBayOwnName() + "@" + iconFg.getFigName());
                                } else {
                                    name.add(iconFg.getFigName());
                                }

                                key.add(changeId(getKeyValue(iconFg.getId())));
                                table.add(keyid.getTableID() + "");
                            }
                        }

                    }
                }
            } else {
                //	遍历所有图元
                ArrayList allFigs = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
                // Same tests as the selection branch, applied to every figure returned by
                // getAllFigs(false).
                for (int j = 0; j < allFigs.size(); j++) {
                    Fig fig = (Fig) allFigs.get(j);
                    if (fig instanceof FigIcon) {
                        FigIcon iconFg = (FigIcon) fig;
                        IconType iconType = iconFg.getIconType();
                        if (iconType.getTableNames().size() > 0) {
                            //出现多个表，要判断是多个设备还是一个设备有多个表，即Bay+设备组成的 如断路器+间隔
                            if (iconType.getTableNames().size() > 1
                                    && iconFg.getKeysList().size() > 1) {
                                //首先需要判断是否是间隔，间隔则生成标准间隔图，否则不处理，同时取Bay的名字，注意现在面板还没放入DrawPanel
                                int index = isBay(iconType.getTableNames());
                                if (index != -1) {
                                    if (iconFg.getFigName() != null && iconFg.getBayOwnName() != null) {
                                        name.add(iconFg.getBayOwnName() + "@" + iconFg.getFigName());
                                    } else {
                                        name.add(iconFg.getFigName());
                                    }
                                    key.add(changeId(iconFg.getKeysList().get(index) + ""));
                                    table.add(iconType.getTableNames().get(index).toString());
                                }
                            } else {
                                if (isBay(iconFg.getId())) {
                                    if (iconFg.getFigName() != null && iconFg.getBayOwnName() != null) {
                                        name.add(iconFg.getBayOwnName() + "@" + iconFg.getFigName());
                                    } else {
                                        name.add(iconFg.getFigName());
                                    }
                                    key.add(changeId(getKeyValue(iconFg.getId())));
                                    table.add(iconType.getTableNames().get(0).toString());
                                }

                            }

                        }
                    } else if (fig instanceof FigCircuitryEnd) {
                        FigCircuitryEnd iconFg = (FigCircuitryEnd) fig;
                        KeyID keyid = new KeyID(getKeyValue(iconFg.getId())).deriveID(null);
                        if (keyid.getTableID() == 415) {
                            if (iconFg.getFigName() != null
                                    && iconFg.getBayOwnName() != null) {
                                name.add(iconFg.getBayOwnName() + "@" + iconFg.getFigName());

                            } else {
                                name.add(iconFg.getFigName());
                            }
                            key.add(changeId(getKeyValue(iconFg.getId())));
                            table.add(keyid.getTableID() + "");

                        }

                    } else if (fig instanceof FigBusLine) {
                        //母线默认不需要画图, 得画母线图需要在配置文件里面设置
                        if (IntervalConfig.isBusDrawPic) {
                            FigBusLine iconFg = (FigBusLine) fig;
                            KeyID keyid = new KeyID(getKeyValue(iconFg.getId())).deriveID(null);
                            if (keyid.getTableID() == 410) {
                                if (iconFg.getFigName() != null
                                        && iconFg.getBayOwnName() != null) {
                                    name.add(iconFg.getBayOwnName() + "@" + iconFg.getFigName());
                                } else {
                                    name.add(iconFg.getFigName());
                                }
                                key.add(changeId(getKeyValue(iconFg.getId())));
                                table.add(keyid.getTableID() + "");
                            }
                        }
                    }
                }
            }

            baseFrame.getPictureName();
            //已处理的key值
            List names = new ArrayList();
            // Second pass: turns each candidate into at most one table row. A key seen before is
            // skipped, so a device reached twice, for example through two selected bays, gives one
            // row.
            for (int j = 0; j < key.size(); j++) {
                //key值
                long skey;
                //表名
                String table2;
                // An empty key becomes 0 and an empty name becomes "0" before use. The name is
                // written back into the list, so TableBean.id gets the replaced value.
                skey = Long.parseLong(key.get(j).toString().equals("") ? "0" : key.get(j).toString());
                name.set(j, name.get(j).toString().equals("") ? "0" : name.get(j));

                // skey is boxed to a Long and List.contains compares with equals, so equal key
                // values match.
                if (names.contains(skey))
                    continue;
                names.add(skey);
                table2 = (String) table.get(j);
                // Runs exactly once, because every path ends in break. The loop only lets an empty
                // code or description leave early without adding a row.
                for (; ; ) {

                    String shortCode = "", shortDescr = "";

                    // Code and description are looked up from the same key value; either being
                    // empty drops the row.
                    shortCode = SQLAction_jk.queryCodeByKeyValue(skey + "");

                    shortDescr = SQLAction_jk.queryDescrByKeyValue(skey + "");

                    //				直接就过滤掉设备代码以及设备描述为空的
                    if (shortCode.equals("") || shortDescr.equals("")) {
                        System.out.println("表名或者描述为空，key===" + skey);
                        break;
                    }

                    Vector record = new Vector();
                    //标注，为1表示不可选
                    String sign = "0";

                    //					截取中间的/
                    shortCode = shortCode.replaceAll("/", "");

                    // All slashes are removed first, then only the first dot. Example: "a/b.c.d"
                    // becomes "ab.c.d" and then "abc.d".
                    int indexOf = shortCode.indexOf('.');

                    if (indexOf != -1) {
                        shortCode = shortCode.substring(0, indexOf)
                                + shortCode.substring(indexOf + 1);
                    }
                    // The picture name is the region, a dot, the cleaned code and the interval
                    // picture suffix, and it is compared against allPictrue as it stands. Example:
                    // region "XX" and code "abcd.e" give "XX.abcd.e" followed by the suffix; with
                    // no region the name starts with the code.
                    String picture = (SystemConfig.getLocalRegion().length() == 0 ? ""
                            : SystemConfig.getLocalRegion() + ".") + shortCode +
                            FileType.INTERVAL_PIC_TYPE.toString();

                    // sign "1" marks a row that cannot be ticked: in create mode one whose picture
                    // already exists, in edit mode one whose picture does not. The table model and
                    // both renderers read column 5 for this.
                    if (mode == CREATE_MODE) {
//						已生成的不能再创建
                        if (allPictrue.contains(picture)) {
                            sign = "1";

                        }
                    } else if (mode == EDIT_MODE) {
//						未生成的不能修改
                        if (!allPictrue.contains(picture)) {
                            sign = "1";
                        } else {
                            sign = "0";
                        }
                    }

                    // The bean carries what the worker needs later: the name that locates the
                    // source figure, the key, the table and the picture. It is stored in hidden
                    // column 0 and read back with getValueAt(i, 0).
                    TableBean tableBean = new TableBean();
                    tableBean.id = name.get(j) + "";
                    tableBean.key = skey;
                    tableBean.table = table2;

                    tableBean.picture = picture;
                    tableBean.sign = sign;

                    // This column order must match the column names below and every getValueAt
                    // index used elsewhere: 0 bean, 1 checkbox, 2 code, 3 description, 4 picture,
                    // 5 sign.
                    record.add(tableBean);
//				 boolean 复选框值
                    record.add(new Boolean(false));
                    record.add(shortCode);
                    record.add(shortDescr);
//				间隔图名称
                    record.add(picture);
                    record.add(sign);
                    // Vector.contains compares rows element by element, using TableBean.equals for
                    // the first element. A row equal to an earlier one in bean fields, code,
                    // description, picture and sign is not added again.
                    if (!rows.contains(record))
                        rows.add(record);
                    break;
                }
            }

//		列名的集合
            Vector columnNames = new Vector();

            // Columns 0 and 1 have blank headers; 0 is hidden and 1 holds the checkboxes.
            columnNames.add(" ");
            columnNames.add(" ");
            columnNames.add("设备ID");
            columnNames.add("设备描述");
            columnNames.add("间隔图名称");
            columnNames.add("标注");

            // IntervalTableModel reports per-column classes and blocks edits on signed rows and
            // text columns. setDataVector then installs the rows.
            intervalTableModel = new IntervalTableModel();
            intervalTableModel.setDataVector(rows, columnNames);
        }
        return intervalTableModel;
    }

    /**
     * 根据是否带间隔ID来生成键值
     *
     * @param id
     * @return
     */
    private String changeId(String id) {
        // The parsed KeyID is only used on the bay-id path, which passes its normalised key string
        // to getBayId. Without IS_WITH_BAY_ID the input comes back unchanged.
        KeyID keyid = new KeyID(id).deriveID(null);
        if (SQLAction_jk.IS_WITH_BAY_ID) {
            return SQLAction_jk.getBayId(keyid.getKeyID());
        } else {
            return id;
        }
    }

    /**
     * 方法：<code>isBay</code><br>
     * 说明：判断是否是间隔，如果是间隔，返回表名数组中间隔标志表所处的索引<br>
     *
     * @param tbNames:Bay所包含的所有表名
     * @return int：间隔标志表的索引
     */
    private int isBay(ArrayList tbNames) {
        //循环判断，表名为407、412或419时返回其索引
        for (int i = 0; i < tbNames.size(); i++) {
            // Returns the first matching position. Example: ["a", "412", "407"] gives 1; a list
            // with none of the three gives -1.
            if (tbNames.get(i).toString().equals("407")
                    || tbNames.get(i).toString().equals("412")
                    || tbNames.get(i).toString().equals("419")) {
                return i;
            }
        }
        //只有不是Bay才会返回-1
        return -1;
    }

    /**
     * 方法：<code>isBay</code><br>
     * 说明：判断是否是间隔<br>
     *
     * @param figId：KEY值
     * @return boolean ：
     */
    private boolean isBay(long figId) {
        // The figure id is first mapped to its database key, then the table id of the derived
        // KeyID is tested against 407, 412 and 419.
        KeyID keyid = new KeyID(getKeyValue(figId)).deriveID(null);
        if (keyid.getTableID() == 407 || keyid.getTableID() == 412
                || keyid.getTableID() == 419) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Any mode other than EDIT_MODE shows the create title.
     */
    public String getTitle() {

        if (mode == EDIT_MODE) {
            return "修改间隔图";
        } else {
            return "自动生成间隔图";
        }

    }

    public String getTitlePanelTitle() {
        return "批量或者单独生成厂站间隔图";
    }

    public String getTitlePanelContent() {
        return "请在需生成的间隔图上打勾";
    }

    /**
     * The help button is reused as a select-all toggle, handled by helpActionProformed.
     */
    public String getHelpButtonText() {
        return "全选";
    }

    /**
     * Runs the superclass confirm handler, then starts the generation worker. The worker walks
     * every table row and, for each ticked one, loads the template or the existing picture into
     * SyriLia.newBaseFrame and draws each section. It then lays out the borders, saves under the
     * row's picture name and records failures by description.
     */
    public void confirmActionProformed(ActionEvent arg0) {
        super.confirmActionProformed(arg0);
        // currentEqui is cleared here; searchFig may set it again during drawPic when a linked key
        // starts with one of its prefixes.
        currentEqui = null;
        // All generation runs on this thread. The Swing steps inside openIntervalTemplet go
        // through invokeAndWait, which must not be called from the event dispatch thread.
        Thread thread = new Thread(
                new Runnable() {
                    private int k = 0;

                    public void run() {
                        //		若在进行生成间隔图，则不让用户打开图元文件
                        TopologyMethod.sampleSave = true;
                        // One template FileInfo serves every row in create mode; other modes build
                        // a FileInfo from each row's picture name instead.
                        FileInfo fileInfo = new FileInfo(AutoGenIntervalDefines_jk.getcbIntervalTempletPath());
                        boolean flag = false;
                        // flag is true only for region "QH". It suppresses the YB and YFJD drawing
                        // for tables "410" and "419".
                        if ("QH".equals(SystemConfig.getLocalRegion())) {
                            flag = true;
                        }
                        // Descriptions of rows that failed. After the loop, a non-empty list is
                        // joined into one error message.
                        List descrErrors = new ArrayList();
                        // Each row runs in its own try, so one failure does not stop the rest.
                        // tagFlag turns false when any step fails, and the finally block then
                        // records the row.
                        for (int i = 0; i < intervalTableModel.getRowCount(); i++) {
                            boolean tagFlag = true;
                            try {
                                // Column 0 holds the TableBean and column 1 the checkbox value as
                                // a Boolean, in the order built by getIntervalTableModel.
                                TableBean bean = (TableBean) intervalTableModel.getValueAt(i, 0);
                                boolean b = ((Boolean) intervalTableModel.getValueAt(i, 1)).booleanValue();
                                // Unticked rows are passed over. selectedCount counts only ticked
                                // rows and decides the final message.
                                if (b == true) {
                                    //							 选中的	设备数量+1
                                    selectedCount++;
                                    // The picture name in column 4 is both the file opened outside
                                    // create mode and the file saved at the end.
                                    String name = intervalTableModel.getValueAt(i, 4).toString();
                                    //	1、打开间隔模板图（修改模式打开已有的间隔图）
                                    openIntervalTemplet(mode == CREATE_MODE ? fileInfo : new FileInfo(name));
                                    // drawPanel belongs to the hidden frame that
                                    // openIntervalTemplet just loaded, and every drawing step
                                    // below writes into it. The source drawing stays in baseFrame.
                                    DrawPanel drawPanel = SyriLia.newBaseFrame.getDrawPanel();
                                    //				需要把原模板图的元件全删掉，只保留间隔框、压板、通信状态和标题
                                    delefig();
                                    // In paged mode, page "b" is deleted and page "a" opened and
                                    // made current, so drawing starts on a single first page.
                                    IntervalManager intervalManager = new IntervalManager();
                                    if (AutoGenIntervalDefines_jk.getIsPage()) {
                                        intervalManager.deleteFlats(SyriLia.newBaseFrame, "b");
                                        intervalManager.OpenFlat(SyriLia.newBaseFrame, "a");
                                        intervalManager.setCurrentFlat(SyriLia.newBaseFrame, "a");
                                    }
                                    //					标题
                                    try {
                                        // Each section is drawn inside its own try. A failure
                                        // marks the row failed, but later sections are still drawn
                                        // and the picture is still saved.
                                        IntervalConfig.drawTitle(drawPanel, bean.key + "");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        tagFlag = false;
                                    }
                                    // is500kV only matters in region "SC", where it raises the
                                    // device-control area to 3 columns. It needs a configured 500
                                    // kV template path, table "407" and a voltage string
                                    // containing "500".
                                    boolean is500kV = false;
                                    if (AutoGenIntervalDefines_jk.getCb500kVIntervalTempletPath() != null &&
                                            !"".equals(AutoGenIntervalDefines_jk.getCb500kVIntervalTempletPath())) {

                                        //500kV表示
                                        if (bean.table.equals("407")) {

                                            String kv = SQLAction_jk.getkV(bean.key + "");
                                            if (kv.indexOf("500") != -1) {
                                                is500kV = true;
                                            }

                                        }
                                    }

                                    //	绘制特殊压板
                                    if ("FJ".equals(SystemConfig.getLocalRegion())
                                            && AutoGenIntervalDefines_jk.getIsDrawTSYB()) {//判断是否绘制福建特殊压板
                                        // The special area is drawn in region "FJ" only when
                                        // getIsDrawTSYB is set and the template has a "特殊边界"
                                        // rectangle.
                                        try {
                                            //获取间隔图模板属性为特殊边界的边框
                                            FigRectangle tsybRectangle = getTSYBRect(drawPanel);
                                            if (tsybRectangle != null) {
                                                IntervalConfig.drawTSYB(tsybRectangle, drawPanel, bean.key + "");
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            tagFlag = false;
                                        }
                                    }
                                    //	绘制压板
                                    if (flag && (bean.table.equals("410") || bean.table.equals("419"))) {
                                        //青海的410和419不绘制压板
                                    } else {
                                        // getYBRect also moves the "压板边界" border below the special
                                        // border in region "FJ", so it is called here, after the
                                        // special area has been drawn.
                                        try {
                                            if (IntervalConfig.isDrawYB)
                                                IntervalConfig.drawYB(getYBRect(drawPanel), drawPanel, bean.key + "");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            tagFlag = false;
                                        }
                                    }
                                    //	绘制通信状态
                                    try {
                                        // getTXZTRect stacks the "通信状态" border under the special
                                        // and "压板边界" borders, which is why this step follows the
                                        // two above.
                                        if (IntervalConfig.isDrawTXZT)
                                            IntervalConfig.drawTXZT(getTXZTRect(drawPanel), drawPanel, bean.key + "");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        tagFlag = false;
                                    }
                                    // The equipment copy and its dispatch labels happen only in
                                    // region "FJ"; elsewhere newFigs is not refreshed by this row.
                                    if ("FJ".equals(SystemConfig.getLocalRegion())) {//福建才绘制间隔图
                                        //	绘制间隔图
                                        try {
                                            // drawPic pastes the traced figures into drawPanel and
                                            // sets newFigs, which adjustFig then labels, so the
                                            // two calls cannot be swapped.
                                            drawPic(drawPanel, bean.table, bean.key + "", bean.id + "");
                                            //为复制的设备添加调度编号
                                            adjustFig(drawPanel, bean);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            tagFlag = false;
                                        }
                                    }
                                    //				绘制远方就地
                                    if (flag && (bean.table.equals("410") || bean.table.equals("419"))) {
                                        //青海的410和419不绘制远方就地
                                    } else {
                                        // The YFJD section has the same "QH" exclusion for tables
                                        // "410" and "419" as the YB section.
                                        try {
                                            if (IntervalConfig.isDrawYFJD)
                                                IntervalConfig.drawYFJD(getYFJDRect(drawPanel), drawPanel, bean.key + "");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            tagFlag = false;
                                        }
                                    }

                                    //初始化间隔图边界
                                    ArrayList figs = drawPanel.getManager().getAllFigs();
                                    // The last figure tagged "间隔图边界" becomes picBorderFig. The
                                    // steps below use it without a null check.
                                    for (int j = 0; j < figs.size(); j++) {
                                        Fig figend = (Fig) figs.get(j);
                                        if (figend.getFigsRelationship() != null) {
                                            Object obj = figend.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                                            if (obj != null && obj.toString().equals("间隔图边界")) {
                                                picBorderFig = (FigRectangle) figend;
                                            }
                                        }
                                    }
                                    //							绘制通信状态时，间隔图边界放在通信状态下方10个像素
                                    if (IntervalConfig.isDrawTXZT) {
                                        // txztBorderFig was set by getTXZTRect in the
                                        // communication-state step, which ran under the same
                                        // isDrawTXZT condition.
                                        picBorderFig.setLeftTopY(txztBorderFig.getRightLowY() + 10);
                                        picBorderFig.adjust();
                                    }
                                    //	画面的高度不一样，绘制的图元在Y上面也不一样
                                    float hypothesisY = picBorderFig.getLeftTopY() - rectanglejgtY;
                                    // Every text figure collected by delefig is shifted by
                                    // hypothesisY, the distance the picture border's top moved
                                    // from its template position. Example: template top 300 and
                                    // new top 420 move each text down by 120. Observers are told
                                    // "move" before adjust.
                                    for (int j = 0; j < txfigs.size(); j++) {
                                        Fig textfig = (Fig) txfigs.get(j);
                                        textfig.move(0F, hypothesisY);
                                        if (textfig.getInformer() != null) {
                                            textfig.getInformer().notifyObservers("move");
                                        }
                                        textfig.adjust();
                                    }
                                    //				绘制量测
                                    if (IntervalConfig.isReDrawMeasure) {
                                        // With IS_WITH_BAY_ID the measures are drawn per bay,
                                        // otherwise per device. Both fill the rectangle returned
                                        // by getEquipRect, which first stacks it below the earlier
                                        // sections.
                                        try {
                                            if (SQLAction_jk.IS_WITH_BAY_ID) {
                                                IntervalConfig.drawEquipForBay(getEquipRect(drawPanel), drawPanel,
                                                        bean.table, bean.key + "", bean.id + "");
                                            } else {
                                                IntervalConfig.drawEquip(getEquipRect(drawPanel), drawPanel,
                                                        bean.table, bean.key + "", bean.id + "");
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            tagFlag = false;
                                        }
                                    }
                                    //				绘制保护设备控制
                                    try {
                                        // Failures in the device-control area are printed but do
                                        // not clear tagFlag, so they do not mark the row as
                                        // failed.
                                        System.out.println("***************区域号是：" + SystemConfig.getLocalRegion() + "bean.key:" + bean.key);

                                        if ("SC".equals(SystemConfig.getLocalRegion())) {
                                            System.out.println("***************开始绘制保护设备控制区域");
                                            // 2 columns by default, 3 when is500kV was set above.
                                            int col = 2;
                                            if (is500kV) {
                                                col = 3;
                                            }
                                            IntervalConfig.drawPropntDeviceControlArea(getPropntDeviceControlRect(drawPanel), drawPanel, bean.key + "", col);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }


                                    // The configured protection column count is saved here and
                                    // restored after saving, because the "SC" table "410" case
                                    // overwrites it with 4 or 2.
                                    Integer col = AutoGenIntervalDefines_jk.getPropntCol();
                                    if ("SC".equals(SystemConfig.getLocalRegion()) && bean.table.equals("410")) {
                                        if (IntervalConfig.isNeedDraw4RowPropnt(bean.key + ""))
                                            AutoGenIntervalDefines_jk.setPropntCol(4);
                                        else
                                            AutoGenIntervalDefines_jk.setPropntCol(2);
                                    }

                                    //				绘制保护
                                    try {
                                        // Region "SC" draws protection straight into the
                                        // protection border. Table "407" at 500 kV uses
                                        // drawPropntSC500kVCB with 4 columns; everything else uses
                                        // 2 columns.
                                        if ("SC".equals(SystemConfig.getLocalRegion())) {
                                            //四川连接保护比较特殊，220kV以下的只要2列，而500kV的要4列
                                            if (bean.table.equals("407") && SQLAction_jk.getkV(bean.key + "").indexOf("500") != -1) {
                                                IntervalConfig.drawPropntSC500kVCB(getPropntRect(drawPanel), drawPanel, bean.key + "", 4);
                                            } else {
                                                IntervalConfig.drawPropnt(getPropntRect(drawPanel), drawPanel, bean.key + "", 2);
                                            }
                                        } else {
                                            //绘制保护测控装置多页
                                            //增加根据是否绘制多页装置开关进行判断，如果绘制多页的话，就会打开一个新的间隔图，用于绘制和添加
                                            if (AutoGenIntervalDefines_jk.getIsPage()) {
                                                // getPropntRect refreshes propntBorderFig, which the
                                                // height calculation below reads.
                                                FigRectangle propntBorderFigRect = getPropntRect(drawPanel);
                                                // The protection border is stretched to the greatest
                                                // bottom among its top plus 500, the measure border
                                                // and the picture border. Example: top 400 gives
                                                // 900; a measure bottom of 950 and a picture bottom
                                                // of 700 leave 950, so the protection bottom becomes
                                                // 950.
                                                float PorpntRectRightLowY = propntBorderFig.getLeftTopY() + 500;
                                                if (equipBorderFig != null) {
                                                    if (equipBorderFig.getRightLowY() > PorpntRectRightLowY) {
                                                        PorpntRectRightLowY = equipBorderFig.getRightLowY();
                                                    }
                                                }
                                                if (picBorderFig != null) {
                                                    if (picBorderFig.getRightLowY() > PorpntRectRightLowY) {
                                                        PorpntRectRightLowY = picBorderFig.getRightLowY();
                                                    }
                                                }
                                                if (propntBorderFig != null) {
                                                    if (propntBorderFig.getRightLowY() > PorpntRectRightLowY) {
                                                        PorpntRectRightLowY = propntBorderFig.getRightLowY();
                                                    }
                                                }
                                                if (propntBorderFig != null) {
                                                    if (propntBorderFig.getRightLowY() < PorpntRectRightLowY) {
                                                        propntBorderFig.setRightLowY(PorpntRectRightLowY);
                                                        propntBorderFig.adjust();
                                                    }
                                                }
                                                //设置多页参数
                                                IntervalConfig.isPage = true;
                                                //打开一个新的间隔图用于绘制
                                                intervalManager.OpenFlat(SyriLia.newBaseFrame, "b");
                                                //设置多页的文件名
                                                IntervalConfig.fileName = intervalTableModel.getValueAt(i, 4).toString();
                                            }
                                            // In paged mode, IntervalConfig.isPage and fileName
                                            // are set and page "b" opened above, before this call.
                                            // Afterwards page "a" is made current again.
                                            IntervalConfig.drawPropnt(getPropntRect(drawPanel), drawPanel, bean.key + "", 2);
                                            if (AutoGenIntervalDefines_jk.getIsPage()) {
                                                intervalManager.setCurrentFlat(SyriLia.newBaseFrame, "a");
                                            }

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        tagFlag = false;
                                    }


                                    // Lines up the bottoms of the measure, picture and protection
                                    // borders at the lowest of the three. All three must be
                                    // non-null here.
                                    adjustBorderFig(equipBorderFig, picBorderFig, propntBorderFig);
                                    // Drawing height is the protection bottom plus 10, but never
                                    // below 945. Example: bottom 900 gives 910, which is raised to
                                    // 945; bottom 1200 gives 1210.
                                    if (propntBorderFig.getRightLowY() + 10 < 945) {
                                        drawPanel.getFileProperty().setDrawPanelHeight(945);
                                    } else {
                                        drawPanel.getFileProperty().setDrawPanelHeight(propntBorderFig.getRightLowY() + 10);
                                    }
                                    // The preferred size is taken from the file property width and
                                    // the height just chosen.
                                    drawPanel.setPreferredSize(new Dimension((int) drawPanel.getFileProperty().getDrawPanelWidth(), (int) drawPanel.getFileProperty().getDrawPanelHeight()));
                                    try {
                                        String path = intervalTableModel.getValueAt(i, 4).toString();
                                        FileInfo file = new FileInfo(path);
                                        // Saved under the row's picture name with the local host
                                        // name. The boolean result is only printed; here, only an
                                        // UnknownHostException marks the row failed.
                                        boolean saveResult = SaveOpenMethod.save(drawPanel, file, InetAddress.getLocalHost().getHostName());
                                        System.out.println("保存文件返回结果 ：" + saveResult + file.getFileName());
                                    } catch (UnknownHostException e) {
                                        e.printStackTrace();
                                        tagFlag = false;
                                    }

                                    // Restores the column count saved before the protection step.
                                    AutoGenIntervalDefines_jk.setPropntCol(col);
//					 重新打开当前画面
                                    SwingUtilities.invokeLater(
                                            new Runnable() {
                                                // Queued once per ticked row: closes and reopens the
                                                // source picture in baseFrame with its current file
                                                // type, graphics configuration and dis-or-bay value.
                                                public void run() {
                                                    FileInfo fileInfo = new FileInfo(baseFrame.getPictureName());
                                                    String fileType = baseFrame.getFileType();

                                                    GraphicsConfiguration gc = baseFrame.getGraphicsConfiguration();
                                                    String d = baseFrame.getDisOrBay();
                                                    baseFrame.closeCurrentPicture();
                                                    baseFrame.openPerform(fileInfo, fileType, gc, d);
                                                    System.out.println(fileInfo + " " + fileType);
                                                }
                                            });

                                }

                            } catch (Exception e) {
                                // Any other exception in the row, such as one from a missing
                                // border, marks the row failed, and the loop moves on.
                                e.printStackTrace();
                                tagFlag = false;
                            } finally {
                                //						记录生成失败的间隔描述，并清空缓存的操作记录
                                if (!tagFlag) {
                                    // The description is queried again by key, so the error list
                                    // shows the same text as the description column.
                                    TableBean bean = (TableBean) intervalTableModel.getValueAt(i, 0);
                                    descrErrors.add(SQLAction_jk.queryDescrByKeyValue(bean.key + ""));
                                    // Resets the hidden frame's action count after a failed row.
                                    SyriLia.newBaseFrame.getDrawPanel().getManager().getActionManager().setCount(0);
                                }
                            }
                        }

                        // The hidden template frame is disposed once, after all rows, and
                        // SyriLia.newBaseFrame is nulled so the next openIntervalTemplet
                        // builds a new one. The window count and baseFrameVector are updated to
                        // match.
                        SwingUtilities.invokeLater(
                                new Runnable() {
                                    public void run() {
                                        if (SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel() != null) {

                                            SyriLia.newBaseFrame.closeCurrentPicture();
                                            //								 面板数减去1
                                            SyriLia.numberWindows--;
                                            //								 从面板集合里面删除
                                            SyriLia.baseFrameVector
                                                    .remove(SyriLia.newBaseFrame);
                                            //								 关闭所有panel
                                            SyriLia.newBaseFrame.dispose();
//								 将此base置空，省内存
                                            SyriLia.newBaseFrame = null;
                                        }
                                    }
                                });
                        //生成结束，允许用户打开图元文件
                        TopologyMethod.sampleSave = false;
                        // With no failures, the message depends only on whether any row was
                        // ticked.
                        if (descrErrors == null || descrErrors.size() == 0) {
                            SwingUtilities.invokeLater(
                                    new Runnable() {
                                        public void run() {
                                            if (selectedCount == 0) {
                                                JOptionPane.showMessageDialog(null, "没有选中间隔记录");
                                            } else {
                                                JOptionPane.showMessageDialog(null, "间隔图生成完毕");
                                            }
                                        }
                                    });
                        } else {
                            // Joins the failed descriptions with newlines, without a trailing one.
                            // For ["A", "B"] the dialog text is "A\nB\n生成错误...".
                            String descrError = "";
                            for (int i = 0; i < descrErrors.size(); i++) {
                                descrError += (String) descrErrors.get(i);
                                if (i != descrErrors.size() - 1) {
                                    descrError += "\n";
                                }
                            }
                            final String finalDescr = descrError;
                            SwingUtilities.invokeLater(
                                    new Runnable() {
                                        public void run() {
                                            JOptionPane.showMessageDialog(null, finalDescr + "\n生成错误...");
                                        }
                                    });
                        }

                    }
                });
        // The worker is started from the event queue rather than directly from here.
        SwingUtilities.invokeLater(
                new Runnable() {
                    public void run() {
                        thread.start();
                    }
                }
        );
        // When this runs on the event dispatch thread, the worker started through invokeLater has
        // not begun yet, so selectedCount is still 0 on a new dialog. An even value makes the
        // calling thread sleep 500 ms.
        if (selectedCount%2==0){
        	try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
        }
    }

    /**
     * Sets the bottom edge of all three borders to the largest of their bottoms, then adjusts
     * each. Example: measure 800, picture 700, protection 900 give 900 for all three. Measure 600,
     * picture 750, protection 700 give 750 for all three.
     */
    private void adjustBorderFig(FigRectangle equipBorderFig, FigRectangle picBorderFig, FigRectangle propntBorderFig) {
        // Branches on which of measure and picture is lower, then compares that one with
        // protection.
        if (equipBorderFig.getRightLowY() >= picBorderFig.getRightLowY()) {
            if (propntBorderFig.getRightLowY() >= equipBorderFig.getRightLowY()) {
                equipBorderFig.setRightLowY(propntBorderFig.getRightLowY());
                picBorderFig.setRightLowY(propntBorderFig.getRightLowY());
                equipBorderFig.adjust();
                picBorderFig.adjust();
                propntBorderFig.adjust();
            } else {
                propntBorderFig.setRightLowY(equipBorderFig.getRightLowY());
                picBorderFig.setRightLowY(equipBorderFig.getRightLowY());
                equipBorderFig.adjust();
                picBorderFig.adjust();
                propntBorderFig.adjust();
            }
        } else {
            if (propntBorderFig.getRightLowY() >= picBorderFig.getRightLowY()) {
                equipBorderFig.setRightLowY(propntBorderFig.getRightLowY());
                picBorderFig.setRightLowY(propntBorderFig.getRightLowY());
                equipBorderFig.adjust();
                picBorderFig.adjust();
                propntBorderFig.adjust();
            } else {
                propntBorderFig.setRightLowY(picBorderFig.getRightLowY());
                equipBorderFig.setRightLowY(picBorderFig.getRightLowY());
                equipBorderFig.adjust();
                picBorderFig.adjust();
                propntBorderFig.adjust();
            }
        }
    }

    /**
     * Maps the derived table id of each figure's key to a code: 415 and 410 stay as they are, 412,
     * 417 and 419 all become 412, and any other id adds nothing. Example: ids [417, 999, 410] give
     * [412, 410]. A null list gives an empty result.
     */
    private List<Integer> getEquipType(ArrayList<Fig> linefigs) {
        List<Integer> tableIds = new ArrayList<Integer>();
        if (linefigs != null) {
            for (int i = 0; i < linefigs.size(); i++) {
                Fig linefig = linefigs.get(i);
                KeyID keyId = new KeyID(getKeyValue(linefig.getId())).deriveID(null);
                if (keyId.getTableID() == 415) {
                    tableIds.add(415);
                } else if (keyId.getTableID() == 412) {
                    tableIds.add(412);
                } else if (keyId.getTableID() == 417) {
                    tableIds.add(412);
                } else if (keyId.getTableID() == 419) {
                    tableIds.add(412);
                } else if (keyId.getTableID() == 419) {
                    tableIds.add(412);
                } else if (keyId.getTableID() == 410) {
                    tableIds.add(410);
                }

            }
        }
        return tableIds;
    }

    /**
     * 启动一个空操作的500毫秒定时器
     */
    private synchronized void timeDelay() {
        Timer timer = new Timer(500, new ActionListener() {
            public void actionPerformed(ActionEvent evt) {

            }
        });
        timer.start();
    }

    /**
     * Loads fileInfo into the shared SyriLia.newBaseFrame, creating the frame on first use.
     * Every step goes through SwingUtilities.invokeAndWait, so this must be called off the event
     * dispatch thread. Exceptions are printed and the next step still runs.
     */
    public static void openIntervalTemplet(FileInfo fileInfo) {
        // The frame is built once and then reused for every row, until the worker's final cleanup
        // disposes it and sets it back to null.
        if (SyriLia.newBaseFrame == null) {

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

            // The frame is marked as an interval template host before it is first shown.
            SyriLia.newBaseFrame.setIntervalTemplet(true);
            // The window size is clamped to the current screen size before the frame is centred.
            Dimension dimension = StartApplication.getCurrentScreenSize();
            Dimension dimension2 = SyriLia.newBaseFrame.getSize();
            if (dimension2.height > dimension.height)
                dimension2.height = dimension.height;
            if (dimension2.width > dimension.width)
                dimension2.width = dimension.width;

            SyriLia.newBaseFrame.setLocation(
                    (dimension.width - dimension2.width) / 2,
                    (dimension.height - dimension2.height) / 2);

            // This second setLocation replaces the centring and places the frame at (-10000,
            // -1000), far outside the normal screen area, before it is shown.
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
        // A picture still open in the shared frame from a previous row is closed first, so each
        // row starts from the file opened below only.
        if (SyriLia.newBaseFrame.getDrawPanel() != null) {
            try {
                SwingUtilities.invokeAndWait(
                        new Runnable() {
                            public void run() {
                                SyriLia.newBaseFrame.closeCurrentPicture();
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        //	 打开间隔图模板
        try {
            // Opens the file with its subset name as the file type and "dis" as the last argument.
            // A failure is printed and leaves the frame as it is.
            SwingUtilities.invokeAndWait(
                    new Runnable() {
                        public void run() {
                            SyriLia.newBaseFrame.openPerform(fileInfo, fileInfo.getSubSetName(),
                                    SyriLia.newBaseFrame.getGraphicsConfiguration(), "dis");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only defers to the superclass; no generation happens on cancel.
     */
    public void cancelActionProformed(ActionEvent arg0) {
        super.cancelActionProformed(arg0);
    }

    /**
     * Toggles the ticks on selectable rows (sign "0"): if every selectable row is already ticked
     * they are all cleared, otherwise all are ticked. Example: 2 of 3 ticked ticks all three, and
     * 3 of 3 clears them. With no selectable rows both counts are 0, so the clearing branch runs
     * and changes nothing.
     */
    public void helpActionProformed(ActionEvent arg0) {

        int count = 0;

        // Local count that shadows the field of the same name; the field used by the worker is not
        // touched.
        int selectedCount = 0;

        for (int i = 0; i < this.getIntervalTableModel().getRowCount(); i++) {
//			可选的记录
            if (this.getIntervalTableModel().getValueAt(i, 5).toString().equals("0")) {
                count++;
                // The checkbox cell holds a Boolean, so its text is "true" or "false".
                if (this.getIntervalTableModel().getValueAt(i, 1).toString().equals("true"))
                    selectedCount++;
            }
        }
        if (count == selectedCount) {
            for (int i = 0; i < this.getIntervalTableModel().getRowCount(); i++) {
                //			可选的记录
                if (this.getIntervalTableModel().getValueAt(i, 5).toString().equals("0")) {
                    this.getIntervalTableModel().setValueAt(new Boolean(false), i, 1);
                }

            }
        } else {
            for (int i = 0; i < this.getIntervalTableModel().getRowCount(); i++) {
                //			可选的记录
                if (this.getIntervalTableModel().getValueAt(i, 5).toString().equals("0")) {
                    this.getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
                }

            }
        }
        // The repaint makes the renderers draw the changed checkboxes.
        this.getIntervalTable().repaint();
    }

    /**
     * 方法：<code>getRealFig</code><br>
     * 说明：获取选中集合中的真实图元Fig<br>
     *
     * @param name：对应的图元名称,可能是中文也可能是数字字符串
     * @return Fig：实际对应的图元
     */
    private Fig getRealFig(String name) {
        // Finds the source-drawing figure that a row's name came from. The name is compared with
        // the figure id as text, with the figure name, and with the "bayOwnName@figName" form. The
        // first figure in getAllFigs(false) order that matches is returned, or null when none
        // does.
        Fig realFig = null;
        ArrayList allFigs = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
        for (int i = 0; i < allFigs.size(); i++) {
            Fig fig = (Fig) allFigs.get(i);
            // Stays empty unless both name parts exist, so the third test only applies to figures
            // that have both.
            String bayOwnName = "";
            //当前为双重命名系统
            if (fig.getFigName() != null && fig.getBayOwnName() != null) {
                bayOwnName = fig.getBayOwnName() + "@" + fig.getFigName();
            }
            if (String.valueOf(fig.getId()).equals(String.valueOf(name))
                    || String.valueOf(name).equals(fig.getFigName())
                    || bayOwnName.equals(String.valueOf(name))) {
                realFig = fig;
                break;
            }
        }

        return realFig;
    }

    /**
     * @param keyValue 图元Id
     * @return String 对应数据库的keyValue
     */
    public String getKeyValue(long keyValue) {
        // Falls back to the figure id as text. When the figure has a database linkage, the key is
        // rebuilt from the first record's table and record ids and its first field id (field 0
        // when it has none). Further records and fields are ignored.
        String result = keyValue + "";
        //从draw中获取图元Id
        DBlinkage dbLinkage = baseFrame.getDrawPanel().getManager().getLayManager().getDBLinkage(keyValue);
        if (dbLinkage != null) {
            Vector dbRecordlinkageList = dbLinkage.getDBRecordlinkageList();
            if (dbRecordlinkageList.size() > 0) {
                DBRecordlinkage dbRecordlinkage = (DBRecordlinkage) dbRecordlinkageList.get(0);
                result = new KeyID(dbRecordlinkage.getTableID(), (short) 0, dbRecordlinkage.getRecordID()).getKeyID();//无字段链接时取记录关键字
                Iterator it = dbRecordlinkage.getDbFieldLinkage().iterator();
                if (it.hasNext()) {
                    DBfieldlinkage dBfieldlinkage = (DBfieldlinkage) it.next();
                    KeyID kid = new KeyID(dbRecordlinkage.getTableID(), dBfieldlinkage.getFieldID(), dbRecordlinkage.getRecordID());
                    result = kid.getKeyID();
                }
            }
        }

        return result;
    }

    /**
     * Finds the "压板边界" border; the last tagged figure wins, and without a match ybBorderFig keeps
     * its earlier value. In region "FJ" with special drawing on, its top is then set 10 below the
     * special border's bottom.
     */
    private FigRectangle getYBRect(DrawPanel drawPanel) {
        ArrayList figs = drawPanel.getManager().getAllFigs();
        for (int i = 0; i < figs.size(); i++) {
            Fig fig = (Fig) figs.get(i);
            if (fig.getFigsRelationship() != null) {
                Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (obj != null && obj.toString().equals("压板边界")) {
                    ybBorderFig = (FigRectangle) fig;
                }
            }
        }
//		福建且特殊压板的才能进行绘制
        if ("FJ".equals(SystemConfig.getLocalRegion())
                && AutoGenIntervalDefines_jk.getIsDrawTSYB()) {
//			将本边界向下移动，移动到特殊边界的下面
            FigRectangle tsybRectangle = getTSYBRect(drawPanel);
            if (tsybRectangle != null) {
                // The top is recomputed from the special border on each call, so calling this
                // again gives the same top. Example: special bottom 140 puts the top at 150.
                ybBorderFig.setLeftTopY(tsybRectangle.getRightLowY() + 10);
                ybBorderFig.adjust();
            }
        }
        return ybBorderFig;
    }

    /**
     * Returns the figure tagged "特殊边界", the last one if there are several. When none matches,
     * specialBorderFig keeps its earlier value, which may be null.
     */
    private FigRectangle getTSYBRect(DrawPanel drawPanel) {
        ArrayList figs = drawPanel.getManager().getAllFigs();
        for (int i = 0; i < figs.size(); i++) {
            Fig fig = (Fig) figs.get(i);
            if (fig.getFigsRelationship() != null) {
                Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
//				特殊边界
                if (obj != null && obj.toString().equals("特殊边界")) {
                    specialBorderFig = (FigRectangle) fig;
                }
            }
        }
        return specialBorderFig;
    }

    /**
     * Finds the "通信状态" border and, in the same pass, the "压板边界" border, then stacks the former. In
     * region "FJ" with special drawing on it goes below the special border; it then goes below the
     * "压板边界" border when that border exists and isDrawYB is set. The second placement runs later,
     * so it wins when both apply.
     */
    private FigRectangle getTXZTRect(DrawPanel drawPanel) {
        ArrayList figs = drawPanel.getManager().getAllFigs();
        for (int i = 0; i < figs.size(); i++) {
            Fig fig = (Fig) figs.get(i);
            if (fig.getFigsRelationship() != null) {
                Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");

                if (obj != null && obj.toString().equals("通信状态")) {
                    txztBorderFig = (FigRectangle) fig;
                }
//				压板边界
                if (obj != null && obj.toString().equals("压板边界")) {
                    ybBorderFig = (FigRectangle) fig;
                }
            }
        }
        if (txztBorderFig != null) {
//			福建且特殊压板的才能进行绘制
            if ("FJ".equals(SystemConfig.getLocalRegion())
                    && AutoGenIntervalDefines_jk.getIsDrawTSYB()) {
                //			将本边界向下移动，移动到特殊边界的下面
                FigRectangle tsybRectangle = getTSYBRect(drawPanel);
                if (tsybRectangle != null) {
                    txztBorderFig.setLeftTopY(tsybRectangle.getRightLowY() + 10);
                    txztBorderFig.adjust();
                }
            }
            // getYBRect is called again so the "压板边界" border is placed first; the communication
            // border then sits 10 below its bottom.
            if (ybBorderFig != null && IntervalConfig.isDrawYB) {//如果要绘制压板
                txztBorderFig.setLeftTopY(getYBRect(drawPanel).getRightLowY() + 10);
                txztBorderFig.adjust();
            }

        }
        return txztBorderFig;
    }

    /**
     * Plain lookup of the "远方就地" border with no repositioning; the earlier value is kept when
     * nothing matches.
     */
    private FigRectangle getYFJDRect(DrawPanel drawPanel) {
        ArrayList figs = drawPanel.getManager().getAllFigs();
        for (int i = 0; i < figs.size(); i++) {
            Fig fig = (Fig) figs.get(i);
            if (fig.getFigsRelationship() != null) {
                Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (obj != null && obj.toString().equals("远方就地")) {
                    yfjdBorderFig = (FigRectangle) fig;
                }
            }
        }
        return yfjdBorderFig;
    }


    /**
     * Finds the "量测边界" border (and the "压板边界" border) and places the measure border's top 10 below
     * the first section that applies. That is the communication border when isDrawTXZT is set,
     * else the "压板边界" border when isDrawYB is set outside "QH", else the special border in "FJ".
     * When none applies, the top is left unchanged.
     */
    private FigRectangle getEquipRect(DrawPanel drawPanel) {
        ArrayList figs = drawPanel.getManager().getAllFigs();
        for (int i = 0; i < figs.size(); i++) {
            Fig fig = (Fig) figs.get(i);
            if (fig.getFigsRelationship() != null) {
                Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (obj != null && ((String) obj).equals("量测边界")) {
                    equipBorderFig = (FigRectangle) fig;
                }
//				压板边界
                if (obj != null && obj.toString().equals("压板边界")) {
                    ybBorderFig = (FigRectangle) fig;
                }
            }
        }
        if (equipBorderFig != null) {
            if (IntervalConfig.isDrawTXZT) {//如果要绘制通信状态，设定为通信状态的下边
                // getTXZTRect repositions the communication border, and through getYBRect also the
                // "压板边界" border when isDrawYB is set, before its bottom is read.
                equipBorderFig.setLeftTopY(getTXZTRect(drawPanel).getRightLowY() + 10);
                equipBorderFig.adjust();
            } else if (ybBorderFig != null && IntervalConfig.isDrawYB
                    && !"QH".equals(SystemConfig.getLocalRegion())) {//如果要绘制压板,设定为压板的下边
                equipBorderFig.setLeftTopY(getYBRect(drawPanel).getRightLowY() + 10);
                equipBorderFig.adjust();
            } else if ("FJ".equals(SystemConfig.getLocalRegion())
                    && AutoGenIntervalDefines_jk.getIsDrawTSYB()) {
                FigRectangle tsybRectangle = getTSYBRect(drawPanel);
                if (tsybRectangle != null) {
                    equipBorderFig.setLeftTopY(tsybRectangle.getRightLowY() + 10);
                    equipBorderFig.adjust();
                }
            }
        }
        return equipBorderFig;
    }

    /**
     * Finds the "保护边界" and "远方就地" borders and places protection 10 below "远方就地" when isDrawYFJD is
     * set. In region "SC" it goes instead 10 below the device-control border once
     * getPropntDeviceControlRect has set it. The "SC" placement runs last, so it wins.
     */
    private FigRectangle getPropntRect(DrawPanel drawPanel) {
        ArrayList figs = drawPanel.getManager().getAllFigs();
        for (int i = 0; i < figs.size(); i++) {
            Fig fig = (Fig) figs.get(i);
            if (fig.getFigsRelationship() != null) {
                Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (obj != null && obj.toString().equals("保护边界")) {
                    propntBorderFig = (FigRectangle) fig;
                }
//				远方就地
                if (obj != null && obj.toString().equals("远方就地")) {
                    yfjdBorderFig = (FigRectangle) fig;
                }
            }
        }
        if (propntBorderFig != null && yfjdBorderFig != null)//如果要绘制远方就地，放在远方就地下边
        {
            if (IntervalConfig.isDrawYFJD) {
                propntBorderFig.setLeftTopY(getYFJDRect(drawPanel).getRightLowY() + 10);
                propntBorderFig.adjust();
            }

        }
        //四川单独处理，保护方框图元画在保护设备控制边界下面
        if ("SC".equals(SystemConfig.getLocalRegion())) {
            // propntDeviceControltBorderFig is only set by getPropntDeviceControlRect, which
            // confirm calls for "SC" before this method.
            if (propntDeviceControltBorderFig != null) {
                propntBorderFig.setLeftTopY(propntDeviceControltBorderFig.getRightLowY() + 10);
                propntBorderFig.adjust();
            }
        }
        return propntBorderFig;
    }

    /**
     * Finds the "保护设备控制边界" border and places it 10 below the "远方就地" border when isDrawYFJD is set
     * and both borders exist.
     */
    private FigRectangle getPropntDeviceControlRect(DrawPanel drawPanel) {
        ArrayList figs = drawPanel.getManager().getAllFigs();
        for (int i = 0; i < figs.size(); i++) {
            Fig fig = (Fig) figs.get(i);
            if (fig.getFigsRelationship() != null) {
                Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (obj != null && obj.toString().equals("保护设备控制边界")) {
                    propntDeviceControltBorderFig = (FigRectangle) fig;
                }
//				远方就地
                if (obj != null && obj.toString().equals("远方就地")) {
                    yfjdBorderFig = (FigRectangle) fig;
                }
            }
        }
        if (propntDeviceControltBorderFig != null && yfjdBorderFig != null)//如果要绘制远方就地，放在远方就地下边
        {
            if (IntervalConfig.isDrawYFJD) {
                propntDeviceControltBorderFig.setLeftTopY(getYFJDRect(drawPanel).getRightLowY() + 10);
                propntDeviceControltBorderFig.adjust();
            }
        }
        return propntDeviceControltBorderFig;
    }

    /**
     * 弹出创建对话框
     */
    public static void showCreateDialog(BaseFrame baseFrame) {
        // Modal dialog in create mode. The help button is shown because it acts as select-all, and
        // the apply button is hidden.
        UIPlainDialog dialog = new UIPlainDialog(
                baseFrame, true);
        CB_EditGenInterval modeulePasteBordersDlg = new CB_EditGenInterval(baseFrame, CREATE_MODE);
        dialog.addUIPlainDialogContent(modeulePasteBordersDlg);
        dialog.setHelpButtonVisible(true);
        dialog.setApplyButtonVisible(false);
        dialog.setVisible(true);
    }

    /**
     * 弹出修改对话框
     */
    public static void showEditDialog(BaseFrame baseFrame) {
        // Same as showCreateDialog but in EDIT_MODE, so only rows whose picture already exists can
        // be ticked.
        UIPlainDialog dialog = new UIPlainDialog(
                baseFrame, true);
        CB_EditGenInterval modeulePasteBordersDlg = new CB_EditGenInterval(baseFrame, EDIT_MODE);
        dialog.addUIPlainDialogContent(modeulePasteBordersDlg);
        dialog.setHelpButtonVisible(true);
        dialog.setApplyButtonVisible(false);
        dialog.setVisible(true);
    }

    /**
     * 将模板中多余的图元删除<br>
     */
    private void delefig() {

        //		1、获取drawPanel里面所有的图元，重设各边界框的位置
        ArrayList allFigs = SyriLia.newBaseFrame.getDrawPanel().getManager().getAllFigs();
        // tags collects the template structure to keep, and txfigs (a field) collects text that
        // must move with the picture border; everything else is deleted. Works on
        // SyriLia.newBaseFrame, which openIntervalTemplet must have loaded.
        ArrayList tags = new ArrayList();

        ArrayList delefigs = new ArrayList();

        //		间隔框
        FigRectangle figRect = null;
        //		 遍历筛选图元
        for (int i = 0; i < allFigs.size(); i++) {
            // Step 1 resets the tagged borders to fixed template positions, so each row starts
            // from the same layout, also when an existing picture was opened.
            Fig fig = (Fig) allFigs.get(i);
            if (fig.getFigsRelationship() != null) {
                Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (obj != null && obj.toString().equals("压板边界")) {
                    FigRectangle ybRect = (FigRectangle) fig;
                    // The "压板边界" border spans y 96 to 140 (42 to 57 in region "QH"). The "通信状态"
                    // border below gets the same values and is moved again later by getTXZTRect.
                    ybRect.setLeftTopY(96F);
                    ybRect.setRightLowY(140F);
                    if ("QH".equals(SystemConfig.getLocalRegion())) {
                        ybRect.setLeftTopY(42F);
                        ybRect.setRightLowY(57F);
                    }
                    ybRect.adjust();
                    tags.add(fig);
                } else if (obj != null && obj.toString().equals("通信状态")) {
                    FigRectangle ybRect = (FigRectangle) fig;
                    ybRect.setLeftTopY(96F);
                    ybRect.setRightLowY(140F);
                    if ("QH".equals(SystemConfig.getLocalRegion())) {
                        ybRect.setLeftTopY(42F);
                        ybRect.setRightLowY(57F);
                    }
                    ybRect.adjust();
                    tags.add(fig);
                } else if (obj != null && obj.toString().equals("远方就地")) {
                    // For "远方就地" only the bottom is reset, to 260 (57 in "QH").
                    FigRectangle ybRect = (FigRectangle) fig;
                    ybRect.setRightLowY(260F);
                    if ("QH".equals(SystemConfig.getLocalRegion())) {
                        ybRect.setRightLowY(57F);
                    }
                    ybRect.adjust();
                    tags.add(fig);
                } else if (obj != null && obj.toString().equals("量测边界")) {
                    // When measures are not redrawn, the template's measure border is cached
                    // unchanged so the text inside it can be kept and moved. Otherwise its bottom
                    // is reset to 320, and its contents are dropped in step 3 unless they also lie
                    // inside the picture border.
                    if (!IntervalConfig.isReDrawMeasure) {
                        equipBorderFig = (FigRectangle) fig;
                    } else {
                        FigRectangle ybRect = (FigRectangle) fig;
                        ybRect.setRightLowY(320F);
                        ybRect.adjust();
                    }
                    tags.add(fig);
                } else if (obj != null && obj.toString().equals("保护边界")) {
                    FigRectangle ybRect = (FigRectangle) fig;
                    ybRect.setRightLowY(320F);
                    ybRect.adjust();
                    tags.add(fig);
                } else if (obj != null && obj.toString().equals("间隔图边界")) {
                    // rectanglejgtY keeps the picture border's template top, the reference confirm
                    // uses to work out how far the texts must shift.
                    figRect = (FigRectangle) fig;
                    rectanglejgtY = figRect.getLeftTopY();
                    tags.add(fig);
                } else if (obj != null && obj.toString().equals("特殊边界")) {
                    // The special and device-control borders both get bottom 140 and are
                    // repositioned later by their lookup methods.
                    FigRectangle ybRect = (FigRectangle) fig;
                    ybRect.setRightLowY(140F);
                    ybRect.adjust();
                    tags.add(fig);
                    //				保护设备
                } else if (obj != null && obj.toString().equals("保护设备控制边界")) {
                    FigRectangle ybRect = (FigRectangle) fig;
                    ybRect.setRightLowY(140F);
                    ybRect.adjust();
                    tags.add(fig);
                }
//				光敏点、返回主站、全站光字牌单独保留
                Object obj1 = fig.getFigsRelationship().getRelationHash().get("图例属性");
                // Figures with one of these legend attributes are kept even without a border tag.
                if (obj1 != null && (obj1.toString().equals("光敏点")
                        || obj1.toString().equals("返回主站") || obj1.toString().equals("全站光字牌"))) {
                    tags.add(fig);
                }
            }
//			文字为‘返回主站’的文本框也保留
            if (fig instanceof FigTextbox) {
                // Text boxes reading "返回主站" are kept too, also when they carry no relationship.
                FigTextbox ft = (FigTextbox) fig;
                if (ft.getTextString().equals("返回主站")) {
                    tags.add(fig);
                }
            }
        }
        //		2、筛选出需要随间隔图边界移动的文字
        for (int i = 0; i < allFigs.size(); i++) {
            // Step 2: a figure whose centre lies strictly inside the picture border, other than
            // the border itself, is kept as text. So is one inside the measure border when
            // measures are not redrawn. figRect, and in that case equipBorderFig, are read without
            // a null check, so the template needs those borders.
            Fig fig = (Fig) allFigs.get(i);
            //根据图元中心是否位于间隔边界中判断是否为文字
            if (fig.getCenterX() > figRect.getLeftTopX() && fig.getCenterY() > figRect.getLeftTopY()
                    && fig.getCenterX() < figRect.getRightLowX() && fig.getCenterY() < figRect.getRightLowY()) {
                if (fig.getFigsRelationship() != null) {
                    Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                    if (obj == null || !obj.toString().equals("间隔图边界")) {
                        txfigs.add(fig);
                    }
                } else {
                    txfigs.add(fig);
                }
            }

            //根据图元中心是否位于量测边界中判断是否为文字
            if (!IntervalConfig.isReDrawMeasure && fig.getCenterX() > equipBorderFig.getLeftTopX() && fig.getCenterY() > equipBorderFig.getLeftTopY()
                    && fig.getCenterX() < equipBorderFig.getRightLowX() && fig.getCenterY() < equipBorderFig.getRightLowY()) {
                if (fig.getFigsRelationship() != null) {
                    Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                    if (obj == null || !obj.toString().equals("量测边界")) {
                        txfigs.add(fig);
                    }
                } else {
                    txfigs.add(fig);
                }
            }
        }
        //		剩下的图元全部删除
        for (int i = 0; i < allFigs.size(); i++) {
            // Step 3: anything neither tagged nor collected is passed to processDeleteKeyPressed.
            Fig fig = (Fig) allFigs.get(i);
            if (!tags.contains(fig) && !txfigs.contains(fig)) {
                delefigs.add(fig);
            }
        }
        this.processDeleteKeyPressed(delefigs);
        SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
        SyriLia.newBaseFrame.getDrawPanel().repaint();
        System.out.println(delefigs.size());
    }

    /**
     * Marks the given figures as deleted rather than taking them out of any list here. A FigBay
     * brings its member figures with it, listed before the bay. Each figure has its exist flag
     * cleared through the method its type needs, and its informer, if any, is told "exist".
     */
    protected void processDeleteKeyPressed(ArrayList selectFigs) {
//		删除的图元是间隔时，把间隔的子图元加到集合里面
        ArrayList tempFigs = new ArrayList();
        for (int i = 0; i < selectFigs.size(); i++) {
            Fig fig = (Fig) selectFigs.get(i);
            if (fig instanceof FigBay) {
                FigBay figBay = (FigBay) fig;
                ArrayList bayFigs = figBay.getBayFigs();
                tempFigs.addAll(bayFigs);
            }
            tempFigs.add(fig);
        }
        // The parameter is rebound to the expanded list; the caller's list is left as it was.
        selectFigs = tempFigs;
        for (int i = 0; i < selectFigs.size(); i++) {
            Fig fig = (Fig) selectFigs.get(i);
            HisDBLink hisDBLink = null;
            // When the hidden frame is in GroupSelectMode, every figure in that mode's HisDBLink
            // grid is also flagged as not existing. This runs once per deleted figure.
            Mode currentMode = SyriLia.newBaseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode();
            if (currentMode instanceof GroupSelectMode) {
                hisDBLink = ((GroupSelectMode) currentMode).getHisDBLink();
                for (int j = 0; j < hisDBLink.getRow(); j++) {
                    for (int m = 0; m < hisDBLink.getCol(); m++) {
                        Fig tempFig = (Fig) hisDBLink.getFig(j, m);
                        if (tempFig != null) {
                            tempFig.setExistFlag(false);
                        }
                    }
                }
            }
            if (fig instanceof Connector) {
                ((Connector) fig).setExistFlagWhenOpen(false);
            } else if (fig instanceof FigConnectPoint) {
                ((FigConnectPoint) fig).setExistFlagWhenOpen(false);
            } else {
                fig.setExistFlag(false); // 在DrawPanel中的所有图元其existFlag默认为true
            }
            Observable informer = fig.getInformer();
            if (informer != null) {
                informer.notifyObservers("exist");
            }
        }

        // Clears only the local expanded list.
        tempFigs.clear();
    }

    /**
     * Figures pasted into the new picture by drawPic; adjustFig reads them and appends the
     * dispatch-number text boxes it creates.
     */
    ArrayList<Fig> newFigs;

    /**
     * Traces the equipment connected to the row's device in the source drawing, copies it and
     * pastes it into drawPanel. name is the row's figure name, resolved through getRealFig. Table
     * "410" uses the bus search and any other table the general search.
     */
    private void drawPic(DrawPanel drawPanel, String table, String key, String name) {

        // Also refreshes picBorderFig from drawPanel before the paste.
        ArrayList allFigs = drawPanel.getManager().getAllFigs();
        for (int i = 0; i < allFigs.size(); i++) {
            Fig fig = (Fig) allFigs.get(i);
            if (fig.getFigsRelationship() != null) {
                Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (obj != null && obj.toString().equals("间隔图边界")) {
                    picBorderFig = (FigRectangle) fig;
                }
            }
        }
        // Fresh maps on every call, so visits from the previous row do not cut this trace short.
        lineMap = new HashMap<String, Fig>();
        figMap = new HashMap<String, Fig>();
        ArrayList chooseFigs = new ArrayList();
        if (!(table.equals("410"))) {
            searchFig(chooseFigs, getRealFig(name));//根据名称找到设备并搜索连接的图元
        } else
            searchFigForBus(chooseFigs, getRealFig(name));

        //福建获取间隔网门
        if ("FJ".equals(SystemConfig.getLocalRegion())) {
            IntervalConfig.getFJBayDoor(chooseFigs, key, baseFrame);
        }

        // The list is replaced by whatever getNewDeviceListForFJWF returns for drawPanel; this
        // runs in every region.
        chooseFigs = IntervalConfig.getNewDeviceListForFJWF(chooseFigs, drawPanel);


        //把选择图元传入到CutPanel,再粘贴到DrawPanel
        CutPanel.copyIntervalFig(baseFrame.getDrawPanel(), chooseFigs);
        // The copy takes figures from the source drawing's panel, and the paste puts them into the
        // target panel and returns the pasted figures, kept in newFigs.
        newFigs = CutPanel.paste(drawPanel);
    }

    /**
     * Depth-first walk from realFig along connection points and lines, adding each reached figure
     * to chooseFigs. Lines are marked in lineMap and devices in figMap, so each is expanded once.
     * The walk stops at a bus line, which is included, and at a transformer icon reached after the
     * start, which is left out. Example: breaker, its point, a line, a disconnector, another line,
     * a bus line, stop.
     */
    private void searchFig(ArrayList<Fig> chooseFigs, Fig realFig) {

        System.out.println("id == " + realFig.getId() + "   " + realFig.getClass().getName());
        // A line is added each time it is reached, but expanded only on its first visit. Then both
        // owners not yet in figMap are searched, along with its connection points.
        if (realFig instanceof FigZigLine) {
            //			 将线图元放入集合中
            chooseFigs.add(realFig);
            if (lineMap.get(realFig.getId() + "") == null) {
                lineMap.put(realFig.getId() + "", realFig);
                if (figMap.get(((FigZigLine) realFig).getSrcOwner().getId() + "") == null) {
                    searchFig(chooseFigs, ((FigZigLine) realFig).getSrcOwner());
                }
                if (figMap.get(((FigZigLine) realFig).getDstOwner().getId() + "") == null) {
                    searchFig(chooseFigs, ((FigZigLine) realFig).getDstOwner());
                }
                ArrayList<FigConnectPoint> connectPointsArrayList = realFig.getConnectPointsArrayList();
                for (FigConnectPoint figconnectpoint : connectPointsArrayList) {
                    searchFig(chooseFigs, figconnectpoint);
                }
            }
        } else if (realFig instanceof FigConnectPoint) {
            // A connection point leads on only to its own line, when that line is a FigZigLine not
            // yet in lineMap.
            if (!chooseFigs.contains(realFig))
                chooseFigs.add(realFig);
            Fig connectLine = ((FigConnectPoint) realFig).getConnectLine();
            FigZigLine line = connectLine instanceof FigZigLine ? (FigZigLine) connectLine : null;
            if (line != null) {
                if (lineMap.get(line.getId() + "") == null)
                    searchFig(chooseFigs, line);
            }
        } else if (realFig instanceof FigOval) {
            // An oval is added, marked in figMap and searched through all of its connection
            // points.
            if (!chooseFigs.contains(realFig))
                chooseFigs.add(realFig);
            FigOval figoval = (FigOval) realFig;
            figMap.put(realFig.getId() + "", realFig);
            Vector vec = realFig.getFigAllExistConnectPoints();
            System.out.println("vec.size() " + vec.size());
            ArrayList<FigConnectPoint> connectPointsArrayList = realFig.getConnectPointsArrayList();
            for (FigConnectPoint figconnectpoint : connectPointsArrayList) {
                searchFig(chooseFigs, figconnectpoint);
            }

        } else if ((realFig instanceof FigIcon) && ((FigIcon) realFig).getIconType().getType_name().indexOf("变压器") != -1 && chooseFigs.size() != 0) {//遇到变压器则停止搜索
            // A transformer icon ends this branch without being added, unless it is the start of
            // the walk, when chooseFigs is still empty.
            System.out.println("搜索到变压器了");
            return;
        } else {
            // When getKeyValue yields a linked key rather than the bare id, and that key starts
            // with one of these prefixes, it is stored as currentEqui.
            if (!getKeyValue(realFig.getId()).equals(realFig.getId() + "")) {//需要转换key
                if (getKeyValue(realFig.getId()).startsWith("116812") ||
                        getKeyValue(realFig.getId()).startsWith("115967") ||
                        getKeyValue(realFig.getId()).startsWith("117375")) {
                    this.setCurrentEqui(getKeyValue(realFig.getId()));
                }

            }
            if (!chooseFigs.contains(realFig))//图元
                chooseFigs.add(realFig);

            System.out.println(realFig + "  id = " + realFig.getId());
            figMap.put(realFig.getId() + "", realFig);

            // A bus line is added and marked but not expanded, so the walk does not continue
            // through it to other connected figures.
            if (realFig instanceof FigBusLine) {
                System.out.println("搜索到母线了");
                return;
            }

            // Any other device continues through each of its connection points.
            ArrayList connectPointsArrayList = realFig.getConnectPointsArrayList();
            for (int i = 0; i < connectPointsArrayList.size(); i++) {
                Fig fig = (Fig) connectPointsArrayList.get(i);
                searchFig(chooseFigs, fig);
            }
        }
    }

    /**
     * Collects the bus itself and, through each of its connection points, only the directly
     * attached icons whose type name contains "接地刀闸": the point, the line and the icon. Other
     * neighbours are not added, and nothing is searched beyond one step.
     */
    private void searchFigForBus(ArrayList<Fig> chooseFigs, Fig realFig) {

        System.out.println("id == " + realFig.getId() + "   " + realFig.getClass().getName());
        if (!chooseFigs.contains(realFig))//图元
            chooseFigs.add(realFig);
        figMap.put(realFig.getId() + "", realFig);

        Fig otherFig = null;
        Object selectfig = null;
        ArrayList connectPointsArrayList = realFig.getConnectPointsArrayList();
        for (int i = 0; i < connectPointsArrayList.size(); i++) {
            FigConnectPoint figconnectpoint = (FigConnectPoint) connectPointsArrayList.get(i);
            Fig linefig = figconnectpoint.getConnectLine();
            Fig srcOwner = null;
            Fig dstOwner = null;
            // Zig lines and connect lines both give owners; any other line type, or a missing
            // owner, skips the point.
            if (linefig instanceof FigZigLine) {
                srcOwner = ((FigZigLine) linefig).getSrcOwner();
                dstOwner = ((FigZigLine) linefig).getDstOwner();
            } else if (linefig instanceof FigConnectLine) {
                srcOwner = ((FigConnectLine) linefig).getSrcOwner();
                dstOwner = ((FigConnectLine) linefig).getDstOwner();
            }
            if (srcOwner == null || dstOwner == null) {
                continue;
            }
            // The other end is whichever owner does not share the bus id. An end already in figMap
            // is not added again.
            otherFig = null;
            //计算 所属连接线的另一端是什么
            otherFig = srcOwner.getId() == realFig.getId() ? dstOwner : srcOwner;

            //判断另一端是否算过
            if (figMap.get(otherFig.getId() + "") == null) {
                //是接地刀
                if ((otherFig instanceof FigIcon) && ((FigIcon) otherFig).getIconType().getType_name().indexOf("接地刀闸") != -1) {
                    if (!chooseFigs.contains(figconnectpoint))
                        chooseFigs.add(figconnectpoint);
                    if (!chooseFigs.contains(linefig))
                        chooseFigs.add(linefig);
                    lineMap.put(linefig.getId() + "", linefig);
                    if (!chooseFigs.contains(otherFig))
                        chooseFigs.add(otherFig);
                    figMap.put(otherFig.getId() + "", otherFig);
                    System.out.println("搜索到接地刀闸了" + otherFig.getId());
                }

            }
        }
    }


    /**
     * Labels the pasted equipment with dispatch numbers. For each figure in newFigs, the number is
     * looked up by table name and a text box is placed at a fixed offset from the figure in the
     * configured equipment font. A null number adds no text. The boxes are appended to newFigs
     * only after the loop, so the loop walks just the pasted figures.
     */
    private void adjustFig(DrawPanel dp, TableBean tableBean) {
        ArrayList texts = new ArrayList();
        Map map = new HashMap();
        for (int i = 0; i < newFigs.size(); i++) {
            Fig fig = newFigs.get(i);
            String disPatchNumber = null;
            if (fig instanceof FigIcon) {
                FigIcon icon = (FigIcon) fig;
                // Breakers with type postfix "xck" are looked up by their first key, others by
                // record name. The label sits 6 above the centre, 15 to its right, or ending 15
                // left of it when isBreakerNumLeft is set. Example: centre (100, 200) and text
                // width 24 give x 115 on the right or 61 on the left, y 194.
                if (icon.gettablename().trim().equals("breaker")) {
                    float x = icon.getCenterX();
                    float y = icon.getCenterY();
                    if ("xck".equals(icon.getIconType().getType_postfix()))
                        disPatchNumber = SQLAction_jk.getDispatchNumber("breaker", icon.getKeysList().get(0).toString());
                    else
                        disPatchNumber = SQLAction_jk.getDispatchNumber("breaker", icon.getRecordname());
                    // In region "FS" the label first moves down 12, so the example's y becomes
                    // 206.
                    if (disPatchNumber != null) {
                        //FS区域编号需要往下移动
                        if ("FS".equals(SystemConfig.getLocalRegion()))
                            y += 12;
                        if (IntervalConfig.isBreakerNumLeft)
                            texts.add(
                                    PicRobotMethod.create_Textbox(
                                            dp,
                                            x - 15 - dp.getFontMetrics(
                                                    new Font(AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD() ? Font.BOLD : Font.PLAIN, AutoGenIntervalDefines_jk.getEquipPicFontSize())).stringWidth(disPatchNumber),
                                            y - 6,
                                            disPatchNumber,
                                            AutoGenIntervalDefines_jk.getEquipPicFont(),
                                            AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                            AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                            AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                            AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                            AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                        else
                            texts.add(
                                    PicRobotMethod.create_Textbox(
                                            dp,
                                            x + 15,
                                            y - 6,
                                            disPatchNumber,
                                            AutoGenIntervalDefines_jk.getEquipPicFont(),
                                            AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                            AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                            AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                            AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                            AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                    }
                } else if (icon.gettablename().trim().equals("powertransformer")) {
                    float x = icon.getCenterX();
                    float y = icon.getCenterY();
                    // Transformers are looked up by the first entry of the keys list, not by
                    // record name.
                    disPatchNumber = SQLAction_jk.getDispatchNumber("powertransformer", icon.getKeysList().get(0).toString());
                    if (disPatchNumber != null) {
                        texts.add(
                                PicRobotMethod.create_Textbox(
                                        dp,
                                        x + 8,
                                        y - 6,
                                        disPatchNumber,
                                        AutoGenIntervalDefines_jk.getEquipPicFont(),
                                        AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                        AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                        AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                        AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                        AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                    }
                } else if (icon.gettablename().trim().equals("disconnector")) {
                    float x = icon.getCenterX();
                    float y = icon.getCenterY();
                    disPatchNumber = SQLAction_jk.getDispatchNumber("disconnector", icon.getRecordname());
                    if (disPatchNumber != null) {
                        // Disconnector numbers may be shortened first. A null or empty result
                        // skips the figure entirely through continue, so no label is added for it.
                        if (AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber()) {
                            disPatchNumber = IntervalDispatcherNumber.getShortDispatchNumber(disPatchNumber);
                        }
                        if (disPatchNumber == null || "".equals(disPatchNumber))
                            continue;
                        // With automatic placement the position comes from setDispatchNumberPos;
                        // otherwise the label goes 8 right of and 6 above the centre.
                        if (AutoGenIntervalDefines_jk.getIsAutoSetDispatchNumber())
                            texts.add(IntervalDispatcherNumber.setDispatchNumberPos(dp, icon, disPatchNumber));
                        else
                            texts.add(
                                    PicRobotMethod.create_Textbox(
                                            dp,
                                            x + 8,
                                            y - 6,
                                            disPatchNumber,
                                            AutoGenIntervalDefines_jk.getEquipPicFont(),
                                            AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                            AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                            AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                            AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                            AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                    }
                } else if (icon.gettablename().trim().equals("grounddisconnector")) {
                    // Grounding-switch labels sit 8 below the centre: left of the figure's left
                    // edge by the text width plus 8 when isGroundDisNumLeft is set, else 8 right
                    // of its right edge. Example: left edge 50 and text width 20 give x 22.
                    float x = icon.getCenterX();
                    float y = icon.getCenterY();
                    float rightX = icon.getRightLowX();
                    float leftX = icon.getLeftTopX();
                    disPatchNumber = SQLAction_jk.getDispatchNumber("grounddisconnector", icon.getRecordname());
                    if (disPatchNumber != null) {
                        if (AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber()) {
                            disPatchNumber = IntervalDispatcherNumber.getShortDispatchNumber(disPatchNumber);
                        }
                        if (disPatchNumber == null || "".equals(disPatchNumber))
                            continue;
                        // Automatic placement for these uses setGDispatchNumberPos under its own
                        // setting, separate from the disconnector one.
                        if (AutoGenIntervalDefines_jk.getIsAutoSetGDispatchNumber())
                            texts.add(IntervalDispatcherNumber.setGDispatchNumberPos(dp, icon, disPatchNumber));
                        else {
                            if (IntervalConfig.isGroundDisNumLeft)
                                texts.add(
                                        PicRobotMethod.create_Textbox(
                                                dp,
                                                leftX - dp.getFontMetrics(
                                                        new Font(AutoGenIntervalDefines_jk.getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD() ? Font.BOLD : Font.PLAIN, AutoGenIntervalDefines_jk.getEquipPicFontSize())).stringWidth(disPatchNumber) - 8,
                                                y + 8,
                                                disPatchNumber,
                                                AutoGenIntervalDefines_jk.getEquipPicFont(),
                                                AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                                AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                                AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                                AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                                AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                            else
                                texts.add(PicRobotMethod.create_Textbox(dp, rightX + 8, y + 8, disPatchNumber,
                                        AutoGenIntervalDefines_jk.getEquipPicFont(),
                                        AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                        AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                        AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                        AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                        AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                        }
                    }
                } else if (icon.gettablename().trim().equals("compensator_p")) {
                    float x = icon.getCenterX();
                    float y = icon.getCenterY();
                    disPatchNumber = SQLAction_jk.getDispatchNumber("compensator_p", icon.getRecordname());
                    if (disPatchNumber != null) {
                        texts.add(
                                PicRobotMethod.create_Textbox(
                                        dp,
                                        x + 8,
                                        y - 6,
                                        disPatchNumber,
                                        AutoGenIntervalDefines_jk.getEquipPicFont(),
                                        AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                        AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                        AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                        AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                        AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                    }
                } else if (icon.getFileInfo().indexOf("网门") >= 0) {
                    // Icons whose file info contains "网门" are looked up in "baydoor". This test
                    // follows the table-name tests, so an icon that also has one of those tables
                    // takes that branch instead.
                    float x = icon.getCenterX();
                    float y = icon.getCenterY();
                    disPatchNumber = SQLAction_jk.getDispatchNumber("baydoor", icon.getRecordname());
                    if (disPatchNumber != null) {
                        texts.add(
                                PicRobotMethod.create_Textbox(
                                        dp,
                                        x + 8,
                                        y - 6,
                                        disPatchNumber,
                                        AutoGenIntervalDefines_jk.getEquipPicFont(),
                                        AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                        AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                        AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                        AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                        AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                    }
                }
            } else if (fig instanceof FigBusLine) {
                FigBusLine iconbs = (FigBusLine) fig;
                // Figures of table "busbarsection" are labelled from the line end, 25 to the right
                // and 6 above, rather than from the centre.
                if (iconbs.gettablename().equals("busbarsection")) {
                    float x = iconbs.getLineEndX();
                    float y = iconbs.getLineEndY();
                    disPatchNumber = SQLAction_jk.getDispatchNumber("busbarsection", iconbs.getRecordname());
                    if (disPatchNumber != null) {
                        texts.add(
                                PicRobotMethod.create_Textbox(
                                        dp,
                                        x + 25,
                                        y - 6,
                                        disPatchNumber,
                                        AutoGenIntervalDefines_jk.getEquipPicFont(),
                                        AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                        AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                        AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                        AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                        AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                    }
                }
            } else if (fig instanceof FigCircuitryEnd) {
                FigCircuitryEnd iconcir = (FigCircuitryEnd) fig;
                // "aclineend" figures, and "energyconsumer" figures below, are labelled 20 right
                // of and 6 above the centre.
                if (iconcir.gettablename().equals("aclineend")) {
                    float x = iconcir.getCenterX();
                    float y = iconcir.getCenterY();
                    disPatchNumber = SQLAction_jk.getDispatchNumber("aclineend", iconcir.getRecordname());
                    if (disPatchNumber != null) {
                        texts.add(
                                PicRobotMethod.create_Textbox(
                                        dp,
                                        x + 20,
                                        y - 6,
                                        disPatchNumber,
                                        AutoGenIntervalDefines_jk.getEquipPicFont(),
                                        AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                        AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                        AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                        AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                        AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                    }
                }
            } else if (fig instanceof FigEnergyComsumer) {
                FigEnergyComsumer iconcir = (FigEnergyComsumer) fig;
                if (iconcir.gettablename().equals("energyconsumer")) {
                    float x = iconcir.getCenterX();
                    float y = iconcir.getCenterY();
                    disPatchNumber = SQLAction_jk.getDispatchNumber("energyconsumer", iconcir.getRecordname());
                    if (disPatchNumber != null) {
                        texts.add(
                                PicRobotMethod.create_Textbox(
                                        dp,
                                        x + 20,
                                        y - 6,
                                        disPatchNumber,
                                        AutoGenIntervalDefines_jk.getEquipPicFont(),
                                        AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                        AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                        AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                        AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                        AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                    }
                }
            }
            map.put(fig.getId() + "", disPatchNumber);
        }
        // Appended only after the loop, so the loop above never visits the new text boxes.
        newFigs.addAll(texts);
    }

    /**
     * Checkbox renderer for column 1. The component is reused for every cell, so each call resets
     * the colours to the table's before a sign "1" row gets the blue-grey highlight. Row selection
     * does not change its look.
     */
    class BooleanRenderer extends JCheckBox implements TableCellRenderer {
        Color bColor;

        public BooleanRenderer(Color bColor) {
            this.bColor = bColor;
            // 设置居中
            this.setHorizontalAlignment(CENTER);
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                       boolean hasFocus, int row, int column) {
//			 如果是不可选的记录，则选择框背景色高亮
            String string = table.getValueAt(row, 5).toString();
            super.setBackground(table.getBackground());
            super.setForeground(table.getForeground());
            if (string.equals("1")) {
//			设置高亮背景色
                super.setBackground(new Color(186, 201, 235));
                super.setForeground(Color.BLACK);
            }
            // A null value is drawn unticked.
            this.setSelected((value != null && (Boolean) value));
            return this;
        }
    }

    /**
     * Text renderer for columns 2 to 5. It keeps the superclass text handling, then sets the table
     * colours and, for sign "1" rows, the highlight. Because these calls come after the superclass
     * call, they replace the colours it chose.
     */
    class IntervalCellRender extends DefaultTableCellRenderer {
        Color bColor;

        public IntervalCellRender(Color bColor) {
            this.bColor = bColor;
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                       boolean hasFocus, int row, int column) {
            Component tcrc = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
//			 如果是不可选的记录，则背景色高亮
            String string = table.getValueAt(row, 5).toString();
            // This renderer is only installed on columns 2 and up, so this test always passes
            // there.
            if (column != 0) {
                super.setBackground(table.getBackground());
                super.setForeground(table.getForeground());
            }
            if (string.equals("1")) {
                super.setBackground(new Color(186, 201, 235));
                super.setForeground(Color.BLACK);
            }
            return tcrc;
        }
    }

    //集合类
    class IntervalTableModel extends DefaultTableModel {

        public IntervalTableModel() {
            super();
        }

        public IntervalTableModel(Object[][] data, Object[] columnNames) {
            super(data, columnNames);
        }

        /**
         * Reports the class of the value in row 0 for each column, so the Boolean in column 1 gets
         * JTable's checkbox editor.
         */
        public Class getColumnClass(int column) {
            return getValueAt(0, column).getClass();
        }

        /**
         * Only columns 0, 1 and 5 of rows whose sign is "0" are editable. Columns 0 and 5 are
         * hidden, so in practice only the checkbox can change. Example: column 1 of a sign "1" row
         * is read-only, and column 3 is read-only on every row.
         */
        public boolean isCellEditable(int row, int column) {
            String string = (String) getValueAt(row, 5);
            //			标注为1的则不能编辑
            boolean flag = true;
            if (string.equals("1")) {
                flag = false;
            }
            //			第二、三、四列禁止编辑
            if (column == 2 || column == 3 || column == 4)
            {
                flag = false;
            }

            return flag;
        }

    }

    /**
     * Per-row data kept in hidden column 0 and read back by the worker. id is the figure name that
     * drawPic resolves through getRealFig, and key and table drive every drawing call. picture and
     * sign mirror columns 4 and 5.
     */
    class TableBean {
        //		 图元名称
        String id;

        //		 键值
        long key;

        //		 表名
        String table;

        //		 画面名称
        String picture;

        //		 标注
        String sign;

        //		是否选中
        boolean selected = false;

        /**
         * Two beans are equal when table, picture, sign and selected match. id and key are not
         * compared, so two devices with the same table and picture name compare equal.
         */
        public boolean equals(Object obj) {
            if (obj instanceof TableBean) {
                TableBean temp = (TableBean) obj;
                if (temp.table.equals(this.table) && temp.picture.equals(this.picture) && temp
                        .sign.equals(this.sign) && temp.selected == this.selected) {
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        }
    }
}
