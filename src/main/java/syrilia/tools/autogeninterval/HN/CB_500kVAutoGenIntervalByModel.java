/*
 * Builds 500 kV interval pictures from the wiring diagram open in a BaseFrame and saves them to
 * file. The panel collects bay-linked figures from the diagram's selection, or from all figures
 * when nothing is selected. It keeps those whose voltage text contains "500kV" and lists them in a
 * table, with a tick box on each row. Confirming starts a worker thread that takes the ticked rows
 * one at a time. For each row it loads a template into the shared hidden frame
 * SyriLia.newBaseFrame, walks the diagram's connections from the row's figure, fills the
 * template's rectangles and copies or matches the device figures, then saves one picture for the
 * bay and one protection picture for each breaker or line end found. Several instance fields
 * (picBorderFig, newFigs, figMap, lineMap, isIntervalModel) carry state between steps, so drawPic
 * has to run before adjustFig, and the visited maps are replaced before each walk.
 */
package syrilia.tools.autogeninterval.HN;

import agency.MidLayerAccessException;
import agency.exception.DataFaultException;
import agency.exception.LocatorException;
import agency.exception.ProxyFaultException;
import agency.exception.ServiceConnectionException;
import agency.message.base.DataUnit;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.TitledBorder;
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
import syrilia.gui.component.EditPopupMenuTextField;
import syrilia.networktopology.TopologyMethod;
import syrilia.picture.BaseFrame;
import syrilia.picture.CutPanel;
import syrilia.picture.IntervalManager;
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.tools.autogeninterval.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.HN.action.SQLAction_jk;
import syrilia.tools.autogeninterval.HN.bean.GzConfigBean;
import syrilia.tools.autogeninterval.HN.util.CopyTool;
import syrilia.tools.autogeninterval.HN.util.IntervalConfigHN;
import syrilia.tools.autogeninterval.HN.util.IntervalConfigParser;
import syrilia.tools.autogeninterval.HN.util.IntervalConfigParserGZ;
import syrilia.tools.autogeninterval.pack.Relaysig;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.tools.pinyin.FilterDialog;
import syrilia.tools.pinyin.OpenAction;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconType;
import uiframework.uiPopupMenu.device.IconTypeParser;

/**
 * Content panel that showCreateDialog and showEditDialog place into a modal UIPlainDialog. The
 * mode given to the constructor decides how an already stored picture marks a table row. The
 * dialog's help button is reused as a select-all button.
 */
public class CB_500kVAutoGenIntervalByModel extends UIPlainDialogPanel {
    private JScrollPane intervalScrollPane = null;
    private JTable intervalTable = null;
    private DefaultTableModel intervalTableModel = null;
    private BaseFrame baseFrame = null;
    /**
     * Names of the interval pictures already stored for the local region. They are read once by
     * formerInitialize before the table is built, and each row's picture name is looked up here to
     * set its 0/1 flag.
     */
    private Vector allPictrue = new Vector();
    /**
     * 存设备ID号
     */
    private String currentEqui=null;
    //两种模式
    private static  int CREATE_MODE = 1;
    /**
     * Mode values passed to the constructor. In CREATE_MODE a row is flagged when its picture
     * already exists; in EDIT_MODE a row is flagged when its picture does not exist. The
     * currentEqui field above is cleared at confirm and then set during the walks to the last
     * visited linked key that starts with one of three fixed prefixes.
     */
    private static  int EDIT_MODE = 2;
    /**
     * Holds CREATE_MODE or EDIT_MODE for the life of the panel; it is read while rows are flagged
     * and when the title is chosen.
     */
    private int mode;

    //间隔图模板中的各个边框
    private FigRectangle propntBorderFig = null;
    /**
     * Each of these border fields keeps the last rectangle found by its lookup method (getYBRect,
     * getTXZTRect, getYFJDRect, getPicBorderRect, getEquipRect, getPropntRect). A lookup that
     * finds no tagged figure returns whatever the field already held. picBorderFig is also set by
     * the string form of drawPic, and adjustFig and drawYXInPic read it.
     */
    private FigRectangle ybBorderFig  =null;
    private FigRectangle txztBorderFig = null;
    private FigRectangle yfjdBorderFig = null;
    private FigRectangle picBorderFig = null;
    private FigRectangle equipBorderFig = null;
    /**
     * Visited sets for the connection walks, keyed by figure id as a decimal string: figMap holds
     * device figures and lineMap holds lines. Both maps are replaced with new empty maps just
     * before each walk, so one row's visits do not block the next row.
     */
    private HashMap<String, Fig> figMap = new HashMap<String, Fig>();
    private HashMap<String, Fig> lineMap = new HashMap<String, Fig>();
    /**
     * Set by either drawPic overload and read by adjustFig, which places labels next to these
     * figures. It becomes an empty list when template matching fails, and then no labels are
     * placed.
     */
    ArrayList<Fig> newFigs;  //模板图修改后的新图元---复制后的图元

    /**
     * Set by the string form of drawPic. It is true only for table "410", which selects
     * searchFigForBus, and then icons ending in blq.icn.g or pt.icn.g are not filtered out before
     * matching.
     */
    boolean isBus = false;  //是否是母线
    /**
     * The worker adds one for each ticked row. confirmActionProformed reads it after scheduling
     * the worker, to decide on its short pause.
     */
    int openedCount=0;  //记录打开间隔图的数目
    /**
     * Filled only by the string form of drawPic for tables other than "410". The confirm loop uses
     * a local list with the same name for the figures it copies into protection pictures.
     */
    ArrayList<Fig> figs500kV = new ArrayList<Fig>();
    /**
     * Cleared each time template matching starts in drawPic. A count or type mismatch sets it, and
     * it is printed there.
     */
    String warnMessage = ""; //如果一次接线图中设备和间隔图模板中设备依次建立对应关系时，给予提示

    /**
     * True when the template field names a file that exists on the remote side. It selects between
     * the user's template and the default 500 kV template, and it switches drawPic and adjustFig
     * from copy-and-scale to one-to-one matching against the template's own figures.
     */
    private boolean isIntervalModel = false;
    private JTextField graphPathTextField = null;
    private JButton selectGraphButton = null;
    private JPanel jPanel = null;

    /**
     * formerInitialize must run before initUI, because building the table (through
     * getIntervalTableModel) compares every row's picture name against allPictrue.
     */
    public CB_500kVAutoGenIntervalByModel(BaseFrame baseFrame,int mode) {
        this.baseFrame = baseFrame;
        this.mode = mode;
        formerInitialize();
        initUI();
    }
    /**
     * Loads the names of existing interval pictures for this region. A failure is printed and
     * allPictrue stays empty.
     */
    private void formerInitialize(){
        // Lists the local domain's data/graph/<region>/display/interval folder. Each failure type
        // is caught separately and only printed, so the constructor goes on with an empty list.
        try {
            allPictrue = FileServ.listFileName(DomainManager.getLocalDomain(), "data/graph/" + SystemConfig.getLocalRegion()+"/display/interval", false);
        }catch (DataFaultException ex){
            ex.printStackTrace();
        }catch (ServiceConnectionException ex){
            ex.printStackTrace();
        }catch (LocatorException ex){
            ex.printStackTrace();
        }catch (ProxyFaultException ex){
            ex.printStackTrace();
        }
    }

    /**
     * Absolute layout: the template chooser panel occupies y 5 to 65, and the table's scroll pane
     * starts just below it at y 67.
     */
    private void initUI() {
        this.setLayout(null);
        this.setSize(new Dimension(707, 459));
        this.add(getIntervalScrollPane(), null);
        this.add(getJPanel());
    }

    /**
     * Text of the base dialog's confirm button; pressing it calls confirmActionProformed.
     */
    public String getConfirmButtonText() {
        return "确定";
    }

    public String getCancelButtonText() {
        return "取消";
    }
    /**
     * This method initializes intervalScrollPane
     *
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getIntervalScrollPane() {
        // Created once. Later calls return the same pane, so initUI and getIntervalTable share one
        // instance.
        if (intervalScrollPane == null) {
            intervalScrollPane = new JScrollPane();
            intervalScrollPane.setBounds(new Rectangle(4, 67, 700, 410));
            // The field is assigned before setViewportView calls getIntervalTable, because the
            // table's two renderers take intervalScrollPane's background colour and would fail on
            // a null pane.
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
     * The table is built once over the lazily built model. Model columns are: 0 the TableBean, 1
     * the tick box, 2 the device code, 3 the description, 4 the picture name, 5 the 0/1 flag.
     */
    private JTable getIntervalTable() {
        if (intervalTable == null) {
            intervalTable = new JTable(getIntervalTableModel());

            // Fixed 20-pixel rows for the tick boxes and single-line texts.
            intervalTable.setRowHeight(20);

            //第0、2、5列隐藏
            intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            // Auto-resize is turned off just above, so these widths are kept instead of being
            // stretched to fill the viewport. Columns 0, 2 and 5 stay at zero width, and the
            // visible columns total 50 + 300 + 345 = 695 pixels inside the 700-pixel pane. The
            // hidden columns are still read through the model.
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

            // Whole rows are selected; single columns cannot be selected.
            intervalTable.setRowSelectionAllowed(true);
            intervalTable.setColumnSelectionAllowed(false);

            // The checkbox renderer goes on column 1 and the text renderer on columns 2 to 5.
            // Column 0 keeps the default renderer, but it has zero width. Both renderers shade
            // rows whose column-5 flag is "1".
            IntervalCellRender intervalCellRender = new IntervalCellRender(intervalScrollPane.getBackground());
            BooleanRenderer bool = new BooleanRenderer(intervalScrollPane.getBackground());
            intervalTable.getColumnModel().getColumn(1).setCellRenderer(bool);
            for(int i = 2; i < intervalTable.getColumnCount(); i++){
                intervalTable.getColumnModel().getColumn(i).setCellRenderer(
                        intervalCellRender);


            }
        }
        return intervalTable;
    }
    /**
     * Built on first call only. Three parallel lists are collected, holding for one figure its
     * figure id, its bay key and its table name. Each entry then becomes a table row unless the
     * database lookups below drop it.
     */
    private DefaultTableModel getIntervalTableModel() {
        if (intervalTableModel == null) {
            Vector datas = new Vector();
            int size = 0;
            ArrayList idStr = new ArrayList();
            ArrayList allSelectedFigs = new ArrayList();
            ArrayList idStrBayNum = new ArrayList();
            ArrayList tableNames = new ArrayList();

            // When figures are selected only they are examined; otherwise, further down, every
            // figure on the diagram's layers is examined.
            allSelectedFigs = baseFrame.getDrawPanel().getManager().getSelectedFigs();
            // An empty selection goes to the branch that scans all layers.
            if (allSelectedFigs.size() > 0) {
                for (int i = 0; i < allSelectedFigs.size(); i++) {
                    Fig fig = (Fig) allSelectedFigs.get(i);
                    // A selected bay group adds each of its icons that qualify. The icon tests are
                    // the same here, for loose icons, and in the all-figures scan.
                    if (fig instanceof FigBay) {
                        FigBay figBay = (FigBay) fig;
                        ArrayList bayAllFigs = figBay.getBayFigs();
                        for (int j = 0; j < bayAllFigs.size(); j++) {
                            Fig figOn = (Fig) bayAllFigs.get(j);
                            if (figOn instanceof FigIcon) {
                                FigIcon figIcon = (FigIcon) figOn;

                                IconType iconType = figIcon.getIconType();
                                // An icon with no table names adds nothing. An icon with several
                                // table names and several keys uses the first table name isBay
                                // accepts, together with the key at that same index. Otherwise the
                                // icon qualifies when its own linked key's table is accepted.
                                if (iconType.getTableNames().size() > 0) {
                                    if (iconType.getTableNames().size() > 1 &&
                                        figIcon.getKeysList().size() > 1) {
                                        // Example: table names ["401","412"] and keys [k0,k1] give
                                        // index 1. The row then uses key k1 and table "412", and
                                        // the icon is dropped only when no name is 407, 412 or
                                        // 419.
                                        int bay = isBay(iconType.
                                                        getTableNames());
                                        if (bay != -1) {
                                            idStr.add(new Long(figIcon.getId()));
                                            // The key at the matched index is turned into text and
                                            // passed through changeId, which may replace it with a
                                            // bay id.
                                            idStrBayNum.add(changeId(figIcon.
                                                    getKeysList().get(bay) +
                                                    ""));
                                            tableNames.add(iconType
                                                    .getTableNames().get(bay).
                                                    toString());
                                        }

                                    } else if (isBay(figIcon.getId())) {
                                        // Here the key comes from the figure's database link
                                        // through getKeyValue, and the table name is the icon's
                                        // first one.
                                        idStr.add(new Long(figIcon.getId()));
                                        idStrBayNum.add(changeId(getKeyValue(
                                                figIcon.getId())));
                                        tableNames.add(iconType.
                                                getTableNames().get(0).
                                                toString());
                                    }
                                }
                            }
                        }
                    } else if (fig instanceof FigIcon) {
                        // A loose icon is tested exactly like an icon inside a bay group.
                        FigIcon samplefig = (FigIcon) fig;
                        IconType iconType = samplefig.getIconType();
                        if (iconType.getTableNames().size() > 0) {
                            if (iconType.getTableNames().size() > 1 &&
                                samplefig.getKeysList().size() > 1) {
                                int bay = isBay(iconType.getTableNames());
                                if (bay != -1) {
                                    idStr.add(new Long(samplefig.getId()));
                                    idStrBayNum.add(changeId(samplefig.
                                            getKeysList().get(bay) +
                                                             ""));
                                    tableNames.add(iconType.
                                            getTableNames().get(bay).
                                            toString());
                                }
                            } else if (isBay(samplefig.getId())) {
                                idStr.add(new Long(samplefig.getId()));
                                idStrBayNum.add(changeId(getKeyValue(
                                        samplefig.getId())));
                                tableNames.add(iconType.getTableNames()
                                             .get(0).toString());
                            }
                        }
                    } else if (fig instanceof FigCircuitryEnd) {
                        // A circuitry end is listed only when its linked key's table ID is 415.
                        // The table column then stores "415" itself, and that value decides the
                        // walk and the measurement categories later.
                        FigCircuitryEnd figCircuitEnd = (FigCircuitryEnd) fig;
                        // deriveID(null) leaves the key's table ID, which is the part compared
                        // here.
                        KeyID keyID = new KeyID(getKeyValue(figCircuitEnd.
                                getId())).deriveID(null);
                        // An unlinked figure gives its bare id as key text, and the table ID
                        // decoded from it decides whether it is kept.
                        if (keyID.getTableID() == 415) {
                            idStr.add(new Long(figCircuitEnd.getId()));
                            idStrBayNum.add(changeId(getKeyValue(figCircuitEnd.
                                    getId())));
                            tableNames.add(String.valueOf(keyID.
                                    getTableID()));
                        }
                    } else if (fig instanceof FigBusLine) {
                        // Bus lines are kept only for table ID 410. Rows with table "410" are
                        // later walked by searchFigForBus instead of searchFig.
                        FigBusLine figBusLine = (FigBusLine) fig;
                        KeyID keyID = new KeyID(getKeyValue(figBusLine.getId())).
                                      deriveID(null);
                        if (keyID.getTableID() == 410) {
                            idStr.add(new Long(figBusLine.getId()));
                            idStrBayNum.add(changeId(getKeyValue(figBusLine.
                                    getId())));
                            tableNames.add(String.valueOf(keyID.
                                    getTableID()));
                        }
                    }

                }

            } else {
                //未选中图元时，列出所有间隔图
                ArrayList allFigs = baseFrame.getDrawPanel().getManager().
                                    getLayManager().getAllFigs(false);
                    // Without a selection, bay groups are not expanded; only icons, circuitry ends
                    // and bus lines lying directly on the layers are tested.
                    for (int i = 0; i < allFigs.size(); i++) {
                        Fig fig = (Fig) allFigs.get(i);
                        if (fig instanceof FigIcon) {
                            FigIcon samplefig = (FigIcon) fig;
                            IconType iconType = samplefig.getIconType();
                            if (iconType.getTableNames().size() > 0) {
                                if (iconType.getTableNames().size() > 1 &&
                                    samplefig.getKeysList().size() > 1) {
                                    int bay = isBay(iconType.getTableNames());
                                    if (bay != -1) {
                                        idStr.add(new Long(samplefig.getId()));
                                        idStrBayNum.add(changeId(samplefig.
                                                getKeysList().get(bay) + ""));
                                        tableNames.add(iconType.
                                                getTableNames().get(bay).
                                                toString());
                                    }
                                } else if (isBay(samplefig.getId())) {
                                    idStr.add(new Long(samplefig.getId()));
                                    idStrBayNum.add(changeId(getKeyValue(
                                            samplefig.getId())));
                                    tableNames.add(iconType.getTableNames()
                                                 .get(0).toString());
                                }
                            }
                        } else if (fig instanceof FigCircuitryEnd) {
                            FigCircuitryEnd figCircuitEnd = (FigCircuitryEnd) fig;
                            KeyID keyID = new KeyID(getKeyValue(figCircuitEnd.
                                    getId())).deriveID(null);
                            if (keyID.getTableID() == 415) {
                                idStr.add(new Long(figCircuitEnd.getId()));
                                idStrBayNum.add(changeId(getKeyValue(
                                        figCircuitEnd.getId())));
                                tableNames.add(String.valueOf(keyID.
                                        getTableID()));
                            }
                        } else if (fig instanceof FigBusLine) {
                            FigBusLine figBusLine = (FigBusLine) fig;
                            KeyID keyID = new KeyID(getKeyValue(figBusLine.getId())).
                                          deriveID(null);
                            if (keyID.getTableID() == 410) {
                                idStr.add(new Long(figBusLine.getId()));
                                idStrBayNum.add(changeId(getKeyValue(figBusLine.
                                        getId())));
                                tableNames.add(String.valueOf(keyID.
                                        getTableID()));
                            }
                        }
                    }
            }

            String picturename2 = baseFrame.getPictureName();
            // The three lists always grow together, so index j names one figure in each of them.
            for (int j = 0; j < idStrBayNum.size(); j++) {
                // Both the bay key and the figure id must be plain decimal text for parseLong.
                long id = Long.parseLong(idStrBayNum.get(j).toString()); //间隔
                long partID = Long.parseLong(idStr.get(j).toString()); //设备id
                String table = (String) tableNames.get(j);
                // The code and the description are read from the database by bay key. A row is
                // dropped when either of them is empty.
                String name = SQLAction_jk.queryCodeByKeyValue(String.valueOf(id));

                String address = "";

                address = SQLAction_jk.queryDescrByKeyValue(
                            String.valueOf(id));
                // Dropped keys are only printed, so some figures of a selection can be missing
                // from the table without any notice in the UI.
                if(name.equals("") || address.equals("")){
                    System.out.println("表名或者描述为空，key==="+id);
                    continue;
                }


                // Only bays whose voltage text contains "500kV" are listed. A null voltage also
                // drops the row.
                String kV = SQLAction_jk.getkV(String.valueOf(id));
                 if(kV ==null || kV.indexOf("500kV")==-1){
                     continue;
                 }
                // Row values follow the column order: bean, tick, code, description, picture name,
                // flag.
                Vector data = new Vector();
                // "0" marks a selectable row; the mode check below may change it to "1".
                String exist = "0";
                // The picture name is built from the code with every "/" removed and then the
                // first "." removed. For example "A.B/C" becomes "A.BC" and then "ABC", giving
                // region + ".ABC" + INTERVAL_PIC_TYPE. A second dot would stay.
                String tempName = name.replaceAll("/", "");
                int point = tempName.indexOf('.');
                if(point != -1){
                    tempName = tempName.substring(0, point)+tempName.substring(point+1);
                }
                name = tempName;
                // Same region-qualified form as the names in allPictrue, so contains() can match
                // them directly.
                String modelName = SystemConfig.getLocalRegion() +
                                   "." + tempName +
                                   FileType.INTERVAL_PIC_TYPE;

                // exist becomes the row's flag. In create mode "1" means the picture is already
                // stored; in edit mode "1" means it is not stored yet. Flagged rows are shaded,
                // cannot be ticked, and are passed over by select-all.
                if(mode == CREATE_MODE){

                    if (allPictrue.contains(modelName)) {
                        exist = "1";
                    }
                }else if (mode == EDIT_MODE){

                    if(!allPictrue.contains(modelName)){
                        exist = "1";
                    }else{
                        exist = "0";
                    }
                }
                // The bean rides in hidden column 0, so the worker can get back the figure id, the
                // bay key and the table for a row.
                TableBean tableBean = new TableBean();
                tableBean.id = partID;
                tableBean.key = id;
                tableBean.table  = table;
                tableBean.picture = modelName;
                tableBean.sign = exist;
                data.add(tableBean);
                data.add(new Boolean(false));
                data.add(name);
                data.add(address);
                data.add(modelName);
                data.add(exist);
                // Vector.contains compares rows element by element, and the bean is compared by
                // its equals, which ignores id and key. Two figures of one bay therefore produce
                // the same row and only the first is kept.
                if(!datas.contains(data)){
                    datas.add(data);
                }

            }

            // Column titles. The two blank ones belong to the bean column and the tick-box column.
            Vector VTitles = new Vector();
            VTitles.add(" ");
            VTitles.add(" ");
            VTitles.add("设备ID");
            VTitles.add("设备描述");
            VTitles.add("间隔图名称");
            VTitles.add("标注");
            // IntervalTableModel gives column classes from row 0 and locks flagged rows, so the
            // Boolean column gets JTable's checkbox editor.
            intervalTableModel = new IntervalTableModel();
            intervalTableModel.setDataVector(datas, VTitles);

        }

        return intervalTableModel;
    }

    /**
     * Normalises the key through deriveID(null). Only when SQLAction_jk.IS_WITH_BAY_ID is set is
     * the result replaced by the bay id looked up for it; otherwise the key text passed in comes
     * back as it was.
     */
    private String changeId(String key) {
        KeyID keyID = new KeyID(key).deriveID(null);
        if (SQLAction_jk.IS_WITH_BAY_ID) {
            key = SQLAction_jk.getBayId(keyID.getKeyID());
        }

        return key;
    }

    /**
     * Returns the index of the first table name whose text is "407", "412" or "419", or -1 when
     * none matches. For example ["401","412","407"] gives 1, and an empty list gives -1.
     */
    private int isBay(ArrayList ids) {
        int bay = -1;
        for (int i = 0; i < ids.size(); i++) {
            Object id = ids.get(i);
            if (id.toString().equals("407") || id.toString().equals("412") ||id.toString().equals("419")) {
                bay = i;
                break;
            }
        }

        return bay;
    }

    /**
     * Accepts the same three table IDs as the list version, read from the figure's linked key. An
     * unlinked figure gives its own id as key text, and the table ID decoded from that decides the
     * result.
     */
    private boolean isBay(long id) {
        boolean isBay = false;
        KeyID keyID = new KeyID(getKeyValue(id)).deriveID(null);
        if (keyID.getTableID() == 407 || keyID.getTableID() == 412 ||keyID.getTableID()==419 ) {
            isBay = true;
        }
        return isBay;
    }
    /**
     * 标题
     */
    public String getTitle(){
        // Edit mode gets the edit title; every other mode value gets the create title.
        if(mode == EDIT_MODE){
            return "修改间隔图";
        }
        return "自动生成间隔图";
    }
    /** 标题面板标题 */
    public String getTitlePanelTitle() {
        return "批量或者单独生成厂站间隔图";
    }

    /** 标题面板内容 */
    public String getTitlePanelContent() {
        return "请在需生成的间隔图上打勾";
    }
    /**
     * 右边按钮
     */
    public String getHelpButtonText() {
        // Text of the help button, which this panel uses for select-all; see helpActionProformed.
        return "全选";
    }
    /**
     * 确定事件，点击了确定按钮
     *
     * @param e
     *            ActionEvent
     */
    public void confirmActionProformed(ActionEvent e) {

        // The base handler runs first. The generation below then goes on in a separate thread.
        super.confirmActionProformed(e);

        // The template path is read on the calling thread. An empty field sets isIntervalModel
        // false, a remote file that exists sets it true, and a failed check sets it false and
        // prints the reason.
        final String inputFileName = getGraphPathTextField().getText().trim();
        System.out.println("500KV间隔图模板inputFileName================="+inputFileName);
        if(inputFileName==null || "".equals(inputFileName)){
            isIntervalModel = false;
        }
        else {
            try{
                if(DataClient.IsRemoteFileExist(new FileInfo(inputFileName))){
                    isIntervalModel = true;
                }
                else {
                    System.out.println("指定模板"+inputFileName+"不存在。。。用默认模板生成间隔图");
                }
            }catch(Exception ex){
                isIntervalModel = false;
                System.out.println("判断模板"+inputFileName+"是否存在失败："+ex.getMessage());
            }
        }

        // Cleared so that the walks in this run start without a key left over from an earlier run.
        currentEqui = null;
        // The generation work runs on this thread. Every change to a Swing frame inside it goes
        // through invokeAndWait, so each open, close and reopen has finished before the next step
        // uses that frame.
        final Thread t = new Thread(new Runnable() {
            private int k;
            public void run() {

                // Kept true for the whole batch; it is set back to false after the loop over rows.
                TopologyMethod.sampleSave=true;

                // One template file serves every row of the batch: the user's file when
                // isIntervalModel is true, otherwise the configured 500 kV template path.
                FileInfo info = null;
                if(isIntervalModel){
                    info = new FileInfo(inputFileName);
                }else{
                    info = new FileInfo(AutoGenIntervalDefines_jk.
                            getCb500IntervalTempletPath());
                }

                // Each row's work sits inside one try block, so an exception abandons only that
                // row and the loop carries on with the next.
                for(int i = 0;i <intervalTableModel.getRowCount();i++){
                    try {

                        // Hidden column 0 holds the TableBean that getIntervalTableModel stored
                        // for this row.
                        TableBean tb = (TableBean) intervalTableModel.getValueAt(i,0);

                        // Column 1 holds the tick as a Boolean, set by the checkbox editor or by
                        // select-all.
                        boolean selected = (Boolean) intervalTableModel.getValueAt(i,1);

                        if(selected){

                            // Counted before any drawing, so rows that later fail still add to
                            // openedCount.
                            openedCount++;


                            // Creates the hidden frame on first use and replaces any picture
                            // already open in it, so the draw panel taken below holds a new copy
                            // of the template.
                            openIntervalTemplet(info);
                            new IntervalManager ().OpenFlat(SyriLia.newBaseFrame,"a");

                            // IntervalConfigHN keeps these static settings and reads them while
                            // drawing. fileName is set to the row's picture name from column 4.
                            IntervalConfigHN.isPage = true;
                            IntervalConfigHN.fileName = intervalTableModel.getValueAt(i,4).toString();
                            // Every template-side drawing for this row goes into the hidden
                            // frame's panel, while figures are copied out of baseFrame's diagram.
                            DrawPanel drawpanel = SyriLia.newBaseFrame.getDrawPanel();
                            String sourcePictureName = baseFrame.getPictureName();
                            // Links the new picture back to the source diagram under the label
                            // 本站主接线图.
                            IntervalConfig.createFigPoke(drawpanel,sourcePictureName,"本站主接线图");

                            try {
                                //设置间隔名称
                                IntervalConfig.drawTitle(drawpanel,tb.key+"");
                            }catch (Exception e1){
                                e1.printStackTrace();
                            }


                            // getMeasureFig walks the source diagram from the row's figure. It
                            // returns the breaker-type icons, line ends and transformer icons it
                            // found, under the keys "CBreaker", "ACLineEnd" and "Trans", with the
                            // first two already sorted.
                            HashMap hashMap = getMeasureFig(drawpanel,tb.table,tb.id);
                            if(!((ArrayList)hashMap.get("CBreaker")).isEmpty()){  //若间隔图中没有开关，则不生成这个间隔图
                                // interval_height collects the lowest bottom edge among the yfjd
                                // blocks. Only its Y part is used.
                                FloatPoint interval_height = new FloatPoint(0,0);
                                ArrayList breakerOrGnd = new ArrayList();
                                // Each breaker and each line end receives its own queue of five
                                // rectangles, placed side by side; see getIntervalRects for the
                                // spacing.
                                HashMap intervalHashMap = getIntervalRects(drawpanel,hashMap);
                                Set<Fig> cbs = intervalHashMap.keySet();
                                Iterator its = cbs.iterator();

                                while(its.hasNext()){
                                    Fig cbFig = (Fig) its.next();
                                    String recordname = cbFig.getRecordname();
                                    // The list is refilled with just the current figure, because
                                    // draw500KVMeasure takes a list.
                                    breakerOrGnd.clear();
                                    breakerOrGnd.add(cbFig);
                                    LinkedList rects = (LinkedList) intervalHashMap.get(cbFig);
                                    // interval_Offset accumulates the height each drawn block
                                    // reports. Every later rectangle moves down by the running
                                    // total, so the blocks stack without overlapping. For example,
                                    // if gz reports 120 and the measurement block 80, the yb
                                    // rectangle moves down 200.
                                    FloatPoint interval_Offset = new FloatPoint();

                                    try {
                                        // The rectangles come out in the order getIntervalRects
                                        // queued them: gz, measurement, yb, txzt, yfjd. Each poll
                                        // must happen even when its block is skipped, so later
                                        // polls still get the right rectangle.
                                        FigRectangle gzRect = (FigRectangle)rects.poll();

                                        // Only the first "gz" entry from interval_hn.xml is used.
                                        // With none configured the block is skipped and adds no
                                        // height.
                                        IntervalConfigParserGZ parser = IntervalConfigParserGZ.getInstance();
                                        parser.setCfgFileName("interval_hn.xml");
                                        parser.setMeasureCategory("gz");
                                        ArrayList gzConfigs = parser.parser();

                                        GzConfigBean gzConfig = new GzConfigBean();
                                        if (!gzConfigs.isEmpty()) {
                                            gzConfig = (GzConfigBean) gzConfigs.get(0);
                                            FloatPoint gz_isize = IntervalConfigHN.drawGz(drawpanel,gzRect,recordname,gzConfig);
                                            interval_Offset.setY(interval_Offset.getY()+gz_isize.getY());
                                        } else {
                                            System.err.println("没有对光字进行配置，使用默认设置");
                                        }


                                    }catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    try {
                                        //生成模拟量、分相电流、隔刀刀闸
                                        FigRectangle MeasureRect = (FigRectangle) rects.poll();
                                        // The measurement rectangle moves down by whatever the gz
                                        // block added.
                                        MeasureRect.move(interval_Offset.getX(),interval_Offset.getY());
                                        if (MeasureRect != null) {
                                            IntervalConfigParser parser = IntervalConfigParser.getInstance();
                                            parser.setCfgFileName("interval_hn.xml");
                                            // A record whose key table ID is 407 uses the
                                            // "dlq-500" measurement set. Every other figure, line
                                            // ends included, uses "acline-500".
                                            if ((new KeyID(recordname)).getTableID() == 407) {
                                                parser.setMeasureCategory("dlq-500");
                                            } else {
                                                parser.setMeasureCategory("acline-500");
                                            }
                                            ArrayList cfgs = parser.parser();

                                            FloatPoint cc_isize = IntervalConfigHN.draw500KVMeasure(MeasureRect, drawpanel, breakerOrGnd,cfgs,recordname);
                                            interval_Offset.setY(interval_Offset.getY()+cc_isize.getY());
                                        }else {
                                            System.err.println("间隔图模板错误：没有量测信息所使用的矩形框。");
                                        }
                                    }catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    try {
                                        // The yb and txzt rectangles are moved even when their
                                        // block is switched off, but only drawn blocks add to the
                                        // offset.
                                        FigRectangle ybRect = (FigRectangle) rects.poll();
                                        ybRect.move(interval_Offset.getX(),interval_Offset.getY());
                                        // IntervalConfig's static flags switch the yb, txzt and
                                        // yfjd blocks on or off for every row alike.
                                        if(IntervalConfig.isDrawYB ){
                                            FloatPoint yb_isize = IntervalConfigHN.drawYB(ybRect,drawpanel, recordname,String.valueOf(tb.key));
                                            interval_Offset.setY(interval_Offset.getY() + yb_isize.getY());
                                        }

                                    }catch (Exception ex3) {
                                        ex3.printStackTrace();
                                    }
                                    try {
                                        FigRectangle txztRect = (FigRectangle) rects.poll();
                                        txztRect.move(interval_Offset.getX(),interval_Offset.getY());
                                        if(IntervalConfig.isDrawTXZT){
                                            FloatPoint txzt_isize = IntervalConfigHN.drawTXZT(txztRect,drawpanel,recordname,String.valueOf(tb.key));
                                            interval_Offset.setY(interval_Offset.getY() + txzt_isize.getY());
                                        }
                                    }catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                    // Unlike the rectangles above, this one is not moved. Only its
                                    // top edge is lowered by the accumulated offset, and then
                                    // adjust is called.
                                    FigRectangle YFJDRect = (FigRectangle) rects.poll();
                                    // This poll takes the fifth and last rectangle of the queue.
                                    YFJDRect.setLeftTopY(YFJDRect.getLeftTopY()+interval_Offset.getY());
                                    YFJDRect.adjust();

                                    try {
                                        // When yfjd is drawn, its rectangle's bottom after drawing
                                        // feeds interval_height.
                                        if(IntervalConfig.isDrawYFJD){
                                            IntervalConfigHN.drawYFJD(YFJDRect,drawpanel,recordname);

                                            //记录所有间隔图中的远方就地的最大行数
                                            if(YFJDRect.getRightLowY()>interval_height.getY()){
                                                interval_height.setY(YFJDRect.getRightLowY());
                                            }
                                        }

                                    }catch (Exception ex){

                                        ex.printStackTrace();
                                    }

                                }

                                //考虑远方就地的行数，计算当前间隔控件边框高度
                                FigRectangle picBorder = getPicBorderRect(drawpanel);
                                // interval_height ends as the larger of the picture border's
                                // bottom and the lowest yfjd bottom. A border that is already
                                // lower keeps its size; otherwise it is stretched down. For
                                // example, border bottom 600 and yfjd bottom 750 stretch the
                                // border to 750.
                                if(picBorder.getRightLowY()>interval_height.getY()){
                                    interval_height.setY(picBorder.getRightLowY());
                                }else{
                                    picBorder.setRightLowY(interval_height.getY());
                                    picBorder.adjust();
                                }

                                // Every yfjd rectangle in the picture, clones included, then gets
                                // that same bottom, so all columns end level with the border.
                                ArrayList yfjdRects = getYFJDRectFromIntervalPic(drawpanel);
                                for (int j = 0; j < yfjdRects.size(); j++) {
                                    FigRectangle yfjdRect = (FigRectangle) yfjdRects.get(j);
                                    yfjdRect.setRightLowY(interval_height.getY());
                                    yfjdRect.adjust();
                                }

                                // The page becomes 10 taller than that bottom, and the panel's
                                // preferred size follows. A height still at 0 leaves the page size
                                // unchanged.
                                if(interval_height.getY() !=0){
                                    drawpanel.getFileProperty()
                                            .setDrawPanelHeight(interval_height.getY()+10);
                                    drawpanel.setPreferredSize(new Dimension(
                                            (int) drawpanel.getFileProperty()
                                                    .getDrawPanelWidth(),
                                            (int) drawpanel.getFileProperty()
                                                    .getDrawPanelHeight()));
                                }

                                try {
                                    // Copies or matches the bay's device figures into the
                                    // template, which sets newFigs and picBorderFig. adjustFig
                                    // depends on both, so it has to come after this call.
                                    drawPic(drawpanel, tb.table, tb.key+"", tb.id+"");
                                }catch (Exception ex13){
                                    ex13.printStackTrace();
                                }
                                // Places dispatch-number labels next to the figures drawPic
                                // produced and, without a user template, fits them to the border.
                                adjustFig(drawpanel);
                                try{
                                    // The interval picture is saved under the row's column-4 name,
                                    // with the local host name passed along to
                                    // SaveOpenMethod.save.
                                    String name = intervalTableModel.getValueAt(i, 4).toString();

                                    FileInfo fileinfo = new FileInfo(name);
                                    boolean result = SaveOpenMethod
                                            .save(drawpanel,
                                                    fileinfo, InetAddress
                                                    .getLocalHost()
                                                    .getHostName());
                                    System.out.println(
                                            "保存文件返回结果 ：" +
                                            result + fileinfo.getFileName());
                                }catch(UnknownHostException e2){
                                    e2.printStackTrace();
                                }

                                // Closes the source diagram without saving and reopens it with the
                                // name, type, graphics configuration and display mode read just
                                // before closing. The next copy for this row is then taken from
                                // the reopened diagram.
                                SwingUtilities.invokeAndWait(new Runnable() {
                                    public void run() {
                                        FileInfo fileInfo = new FileInfo(baseFrame.getPictureName());
                                        String fileType = baseFrame.getFileType();

                                        GraphicsConfiguration gc = baseFrame.getGraphicsConfiguration();
                                        String disType = baseFrame.getDisOrBay();

                                        baseFrame.closePictureWithoutSave();

                                        baseFrame.openPerform(fileInfo,
                                                fileType,
                                                gc, disType);

                                        System.out.println(fileInfo + " " +
                                                           fileType);

                                    }
                                });

                                // Local list hiding the field of the same name. It is filled only
                                // when a user template is in use, and each protection picture
                                // below is then built from it.
                                ArrayList<Fig> figs500kV = new ArrayList<Fig>();
                                // With a user template, the figures to carry over are the ones
                                // inside the interval picture's border rather than a new walk.
                                if(isIntervalModel){ //自定义间隔图模板
                                    //找到间隔边框
                                    FigRectangle border = null;
                                    // The last figure tagged 间隔图边界 becomes the border here. A
                                    // template without one leaves border null.
                                    ArrayList allFigs = drawpanel.getManager().getAllFigs();
                                    for(int ii=0;ii<allFigs.size();ii++){
                                        Fig fig = (Fig)allFigs.get(ii);
                                        if(fig.getFigsRelationship()!=null){
                                            Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                                            if(obj!=null && obj.toString().equals("间隔图边界")){
                                                border = (FigRectangle) fig;
                                            }
                                        }
                                    }
                                    // A figure is kept when its centre lies strictly inside the
                                    // border; a text box is kept only if it also lies inside a
                                    // 遥信边界 rectangle. The border itself is taken out afterwards.
                                    for(int ii=0;ii<allFigs.size();ii++){
                                        Fig tempFig = (Fig) allFigs.get(ii);
                                        if(tempFig.getCenterX()<border.getRightLowX() &&tempFig.getCenterX()>border.getLeftTopX()&&
                                            tempFig.getCenterY()<border.getRightLowY()&&tempFig.getCenterY()>border.getLeftTopY()){
                                            if(isInPointRect(drawpanel,tempFig) ||  !(tempFig instanceof FigTextbox)){
                                                figs500kV.add(tempFig);
                                            }

                                        }
                                    }
                                    figs500kV.remove(border);
                                }



                                // addAll writes into the map's own "CBreaker" list, so breakers
                                // come first, followed by line ends, in their sorted orders.
                                ArrayList allCBreakers2 = (ArrayList) hashMap.get("CBreaker");
                                allCBreakers2.addAll((ArrayList) hashMap.get("ACLineEnd"));

                                // One protection picture is made for each breaker or line end,
                                // each from a new copy of the protection template.
                                for (int ctt = 0; ctt < allCBreakers2.size(); ctt++) {
                                    String code = "";
                                    Fig breakerFig = (Fig) allCBreakers2.get(ctt);
                                    String key = breakerFig.getRecordname();
                                    KeyID keyID = new KeyID(key);
                                    if (keyID == null) {
                                        System.out.println("keyid == null");
                                        continue;
                                    }
                                    // The record key with its field set to "id" is the device key
                                    // passed to both protection-signal queries.
                                    String strTemp = keyID.deriveID("id").getKeyID();

                                    // The protection template path comes from
                                    // AutoGenIntervalDefines_jk, whichever interval template the
                                    // user chose.
                                    final String propntTempletPath = AutoGenIntervalDefines_jk
                                            .getPropntIntervalTempletPath();
                                    //打开间隔图模板
                                    openIntervalTemplet(new FileInfo(propntTempletPath));
                                    // Opening the protection template replaced the interval
                                    // picture in the hidden frame, so this panel is the new page.
                                    DrawPanel drawpanelPropnt = SyriLia.newBaseFrame.getDrawPanel();
                                    // The protection picture is linked to the source diagram and
                                    // to the interval picture just saved, under the labels 本站主接线图
                                    // and 间隔图.
                                    IntervalConfig.createFigPoke(drawpanelPropnt,sourcePictureName,"本站主接线图");
                                    IntervalConfig.createFigPoke(drawpanelPropnt,intervalTableModel.getValueAt(i, 4).toString(),"间隔图");
                                    // Starts as the row's picture name. If the realtime read of
                                    // the device name fails, this value is used both in the signal
                                    // queries and as the file name.
                                    String figName =
                                            intervalTableModel.
                                            getValueAt(i, 4).
                                            toString(); //默认为间隔图名称
                                    // The name is read from the realtime scada view with the
                                    // "name" field of the device key.
                                    KeyID nameKeyID = keyID.deriveID("name");
                                    try {
                                        DataUnit realValue =
                                                DataClient.RTDBRead("local,realtime,scada,null",
                                                                    nameKeyID);
                                        figName = realValue.
                                                toString();
                                    }catch (Exception ex){
                                        System.out.println("获取设备名称出错！");
                                        ex.printStackTrace();
                                    }

                                    // An unreadable description stays empty, and the title is then
                                    // just the suffix 间隔光字.
                                    String cbDescr = "";
                                    KeyID descrKeyID = keyID.deriveID("describe");
                                    try {
                                        DataUnit realValue =
                                                DataClient.RTDBRead("local,realtime,scada,null",
                                                                    descrKeyID);
                                        cbDescr = realValue.
                                                toString();
                                    }catch (Exception ex){
                                        System.out.println("获取设备名称出错！");
                                        ex.printStackTrace();
                                    }

                                    // The title is drawn before any device figures are copied in.
                                    try {
                                        IntervalConfigHN.drawTitleWithDescr(
                                                drawpanelPropnt,cbDescr+"间隔光字");

                                    }catch (Exception ex){
                                        ex.printStackTrace();
                                    }

                                    try {
                                        // With a user template, the figures gathered above are
                                        // copied into this page and centred in its border. Without
                                        // one, the template-driven copy by walking is repeated for
                                        // this page.
                                        if (isIntervalModel) {
                                            //找到间隔边框
                                            FigRectangle border = null;
                                            ArrayList allFigs = drawpanelPropnt.getManager().
                                                    getAllFigs();
                                            for (int ii = 0; ii < allFigs.size(); ii++) {
                                                Fig fig = (Fig)allFigs.get(ii);
                                                if (fig.getFigsRelationship() != null) {
                                                    Object obj = fig.getFigsRelationship().
                                                                 getRelationHash().get(
                                                            "间隔图模板属性");
                                                    if (obj != null &&
                                                        obj.toString().equals("间隔图边界")) {
                                                        border = (FigRectangle) fig;
                                                        break;
                                                    }
                                                }
                                            }
                                            // Unlike the search above, the first figure tagged
                                            // 间隔图边界 is used here. A page without one passes null,
                                            // and drawPic then returns without copying anything.
                                            drawPic(drawpanelPropnt,figs500kV,tb.table, border);
                                        }else {
                                            drawPic(drawpanelPropnt, tb.table, tb.key + "", tb.id + "");
                                        }

                                        adjustFig(drawpanelPropnt);
                                    }catch (Exception ex11){
                                        ex11.printStackTrace();
                                    }
                                    try{
                                        //保护描述
                                        Vector vec = SQLAction_jk.query_new_RelaysigNamesByDevId(
                                                strTemp, figName,String.valueOf(tb.key));
                                        // Regular protection signals come first and reserved
                                        // signals are appended after them. drawPropnt lays out the
                                        // whole list in the 保护边界 rectangle, with 2 passed as its
                                        // column argument.
                                        vec.addAll(SQLAction_jk.queryReservedRelaysigByDevId(
                                        strTemp, figName,String.valueOf(tb.key)));

                                        // getPropntRect returns the value it last stored in
                                        // propntBorderFig when this page has no rectangle tagged
                                        // 保护边界.
                                        FigRectangle propntRect = getPropntRect(
                                                drawpanelPropnt);
                                        IntervalConfigHN.drawPropnt(propntRect,
                                                drawpanelPropnt, 2, vec);
                                    }catch (Exception ex12){
                                        ex12.printStackTrace();
                                    }
                                    try{
                                        //找到间隔图名称对应的设备，保存间隔图
                                        String noSlashStr = figName;
                                        //去掉图名称中的"."和"/"
                                        noSlashStr = noSlashStr.replaceAll("\\.", "_");
                                        noSlashStr = noSlashStr.replaceAll("\\/", "_");
                                        String fileName= "";
                                        // When the region setting is the literal text "null", no
                                        // region prefix is added to the file name.
                                        if(SystemConfig.getLocalRegion().equals("null")){
                                            fileName=noSlashStr+FileType.INTERVAL_PIC_TYPE;
                                        }
                                        else {
                                            fileName=SystemConfig.getLocalRegion() +
                                                   "." + noSlashStr +
                                                   FileType.INTERVAL_PIC_TYPE;
                                        }

                                        FileInfo fileinfo = new FileInfo(
                                                fileName);

                                        try {
                                                // Any stored copy is deleted first, together with
                                                // its companion file whose name has interval.pic.g
                                                // replaced by interval.pic.s. A failed delete is
                                                // only printed, and saving goes ahead.
                                                String s = fileName;
                                                String s_pic_g = s;
                                                FileInfo g = new FileInfo(s_pic_g);
                                                if (DataClient.IsRemoteFileExist(g)) {
                                                    DataClient.deleteFile(g.getAbsolutePath(), -1, 0);
                                                }

                                                String s_pic_s = s.replace("interval.pic.g",
                                                        "interval.pic.s");
                                                FileInfo sv = new FileInfo(s_pic_s);
                                                if (DataClient.IsRemoteFileExist(sv)) {
                                                    DataClient.deleteFile(sv.
                                                            getAbsolutePath(), -1, 0);
                                                }
                                        } catch (Exception ex2) {
                                            System.out.println("删除文件" +
                                                               fileName + "失败：" + ex2.getMessage());

                                        }

                                        // Saved under the name built from the device name, so
                                        // several rows that share a device overwrite one file.
                                        boolean result = SaveOpenMethod
                                                .save(drawpanelPropnt,
                                                        fileinfo, InetAddress
                                                        .getLocalHost()
                                                        .getHostName());
                                        System.out.println(
                                                "保存文件返回结果 ：" +
                                                result + fileinfo.getFileName());
                                    } catch (UnknownHostException
                                            e1) {

                                        e1.printStackTrace();
                                    }

                                    // Same reopen as after the interval picture, but the diagram
                                    // is closed through closeCurrentPicture. The next device in
                                    // the loop copies from the reopened diagram.
                                    SwingUtilities.invokeAndWait(new Runnable() {
                                        public void run() {
                                            FileInfo fileInfo = new FileInfo(
                                                    baseFrame.getPictureName());
                                            String fileType = baseFrame.
                                                              getFileType();

                                            GraphicsConfiguration gc =
                                                    baseFrame.
                                                    getGraphicsConfiguration();
                                            String disType =
                                                    baseFrame.getDisOrBay();

                                            baseFrame.closeCurrentPicture();
                                            baseFrame.openPerform(fileInfo,
                                                    fileType,
                                                    gc, disType);

                                            System.out.println(fileInfo + " " +
                                                               fileType);

                                        }
                                    });
                                }
                            }
                        }
                    }catch (Exception e1){
                        e1.printStackTrace();
                    }
                }
                // After the batch, the hidden frame is closed, removed from SyriLia's frame list
                // and disposed on the event thread. The field is cleared so that the next
                // openIntervalTemplet builds a new frame.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {

                        if(SyriLia.newBaseFrame.getDrawPanel() !=
                           null){

                            SyriLia.newBaseFrame.closeCurrentPicture();
                            SyriLia.numberWindows--;
                            SyriLia.baseFrameVector.remove(
                                    SyriLia.newBaseFrame);
                            SyriLia.newBaseFrame.dispose();
                            SyriLia.newBaseFrame = null;
                        }

                    }
                });

                // Reset right away on the worker, possibly before the queued cleanup above has
                // run.
                TopologyMethod.sampleSave=false;
                // The finished message is queued after the cleanup, so it shows once the hidden
                // frame is gone.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        JOptionPane.showMessageDialog(null,
                                                      "间隔图生成完毕...");
                    }

                });

            }});


        // The worker is started from the event queue, and this method returns without waiting for
        // generation to finish.
        SwingUtilities.invokeLater(new Runnable() {
                                                  public void run() {

                                                      t.start();}});

            // Runs on the calling thread and sleeps 500 ms when openedCount is even, zero
            // included. The worker changes the count, so the value seen here depends on how far it
            // has got.
            if(openedCount % 2 == 0){
                try{
                Thread.sleep(500);
                }
                 catch(InterruptedException exx){
                 exx.printStackTrace();
             }
            }

    }

    /**
     * Gives the three rectangles one common bottom edge, equal to the lowest of their bottoms
     * (largest Y), and calls adjust on each. For example bottoms 300, 250 and 420 all become 420;
     * bottoms 300, 250 and 280 all become 300.
     */
    private void adjustBorderFig(FigRectangle mRect, FigRectangle ybRect, FigRectangle yfjdRect){
        if(mRect.getRightLowY() >= ybRect.getRightLowY() ){
            if(yfjdRect.getRightLowY() >= mRect.getRightLowY()){
                mRect.setRightLowY(yfjdRect.getRightLowY());
                ybRect.setRightLowY(yfjdRect.getRightLowY());
                mRect.adjust();
                ybRect.adjust();
                yfjdRect.adjust();
            }else{
                yfjdRect.setRightLowY(mRect.getRightLowY());
                ybRect.setRightLowY(mRect.getRightLowY());
                mRect.adjust();
                ybRect.adjust();
                yfjdRect.adjust();
            }
        }else{
            if(yfjdRect.getRightLowY() >= ybRect.getRightLowY()){
                mRect.setRightLowY(yfjdRect.getRightLowY());
                ybRect.setRightLowY(yfjdRect.getRightLowY());
                mRect.adjust();
                ybRect.adjust();
                yfjdRect.adjust();
            }else{
                yfjdRect.setRightLowY(ybRect.getRightLowY());
                mRect.setRightLowY(ybRect.getRightLowY());
                mRect.adjust();
                ybRect.adjust();
                yfjdRect.adjust();
            }
        }

    }

    /**
     * Reads each figure's linked table ID. 415 and 410 are kept as they are, while 412, 417 and
     * 419 are reported as 412. Other tables add nothing, so the result can be shorter than the
     * input, and a null list gives an empty one.
     */
    private List<Integer> getEquipType(ArrayList figs){
        List<Integer> tableIds = new ArrayList<Integer>();
        if(figs != null){
            for(int i = 0; i < figs.size(); i++){
                Fig fig = (Fig)figs.get(i);
                KeyID keyID = new KeyID(getKeyValue(fig.getId())).deriveID(null);
                if(keyID.getTableID() == 415 ){
                    tableIds.add(415);
                }
                else if(keyID.getTableID() == 412 ){
                    tableIds.add(412);
                }
                else if(keyID.getTableID() == 417 ){
                    tableIds.add(412);
                }
                else if(keyID.getTableID() == 419 ){
                    tableIds.add(412);
                }
                else if(keyID.getTableID() == 419 ){
                    tableIds.add(412);
                }else if(keyID.getTableID() == 410 ){  //  母线
                    tableIds.add(410);
                }

            }
        }
        return tableIds;
    }

    private synchronized void timeDelay (){
        Timer timer = new Timer ( 500, new ActionListener () {
            public void actionPerformed ( ActionEvent actionEvent )
            {

              }
        } );
        timer.start ();
    }


    /**
     * 读取设备的电压等级颜色
     *
     * @param key
     *            String
     * @return Color
     */
    private Color switchColor(String key) {
        // Reads the record's vlcolor field from the realtime scada view and parses it as a packed
        // RGB int. A null unit or a MidLayerAccessException leaves 0, which gives black.
        Color color = null;
        String user = "local,realtime,scada,null";
        int rgb = 0;
        KeyID keyID = new KeyID(key).deriveID("vlcolor");
        try {
            DataUnit unit = DataClient.RTDBRead(user, keyID);
            if (unit != null) {
                rgb = Integer.parseInt(unit.toString());
            }
        }
        catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        color = new Color(rgb);
        return color;
    }

    /**
     * Draws one yfjd icon for each relay signal of the device, with the signal name wrapped beside
     * it, then extends the rectangle's bottom past the last icon.
     */
    private void drawYFJD(FigRectangle rect, DrawPanel panel, String key){
        Vector relaySigs = new Vector();
        relaySigs =SQLAction_jk.queryYFJDRelaysigByDevId(key);
        //绘制远方就地
        float yt = rect.getY(); //边框刚开始的Y坐标
        // Icons sit 20 in from the rectangle's left edge; the text starts at the rectangle's
        // horizontal middle.
        float xl = rect.getLeftTopX();
        float rectW = rect.getW();
        float textW = rect.getW()/2;
        float iconYOff = 10f; //图标距离边框上边界的偏移
        float iconXOff = 20f; //图标距离边框左边界的水平偏移
        float iconY = yt;
        float iconX = xl + iconXOff;
        float txtY = -1;
        float txtX = xl + textW;

        // Rows are 130 apart, with the first icon 10 below the rectangle's top. With a top of 100,
        // icons go at 110, 240, 370 and so on.
        for(int i=0; i<relaySigs.size(); i++){
            iconY = yt+iconYOff+ 130*i;

            // Each icon's record is the signal key with its field set to "value", and its icon
            // type is parsed from the icon file's name.
            String defaultfile =AutoGenIntervalDefines_jk.getYFJDIconPath();
            FileInfo info= new FileInfo(defaultfile);
            FigIcon iconfig = PicRobotMethod.create_FigIcon(panel,info,iconX,iconY);
                KeyID id = new KeyID(((Relaysig)relaySigs.get(i)).getId());
                id = id.deriveID("value");
                iconfig.setRecordname(id.getKeyID());

                String typefilename = null;
                if (info != null) {
                    typefilename = GConvertFromStr.convertIconTypeFileName(info.getFileName());
                }
                IconType iconType = IconTypeParser.getIconType("." + typefilename);
                iconfig.setIconType(iconType);

            // The signal name is split into lines whose measured width reaches the configured yfjd
            // width.
            String content = ((Relaysig)relaySigs.get(i)).getName();

            //计算能放下的字数
            FontMetrics fm = panel.getFontMetrics(
                    new Font(AutoGenIntervalDefines_jk.getYFJDFontName(), Font.BOLD,
                             AutoGenIntervalDefines_jk.getYFJDFontSize()));

            // Width is measured with the yfjd font in bold, whatever the configured bold setting
            // is.
            int w = fm.stringWidth(content) ; //文字宽度
            int rectCanW = AutoGenIntervalDefines_jk.getYFJDWidth(); //矩形框可写字宽度
            // The number of lines is the text width divided by the writable width, rounded up. For
            // example, 250 wide with 100 writable gives 3 slots, and empty text gives 0 lines and
            // draws nothing.
            int lineNum = (int)Math.ceil((double)w/rectCanW);
            String[] contents = new String[lineNum];

            // Greedy split: characters are added until the line's width reaches the writable
            // width, so a line can run one character past it. If the text runs out before all
            // slots are filled, the array is cut to the lines actually made.
            for(int t=0;t<contents.length;t++){
                if(content.length()==0){
                    String[] tempContent = new String[t];
                    for(int tt=0;tt<tempContent.length;tt++){
                        tempContent[tt]=contents[tt];
                    }
                    contents = tempContent;
                    break;
                }

                String str = content.substring(0,1);
                content = content.substring(1,content.length());
                int w2 = fm.stringWidth(str);
                while(w2<rectCanW){
                    if(content.length()==0)
                        break;
                    str = str + content.substring(0,1);
                    content = content.substring(1,content.length());
                    w2 = fm.stringWidth(str);
                }
                contents[t]=str;
            }

            // The first line's top sits one font height above the icon's vertical middle.
            txtY = iconY+iconfig.getH()/2-fm.getHeight();

            // Only the first four lines are drawn, each one font height below the previous one.
            switch(contents.length){
                case 1:{

                    PicRobotMethod.create_Textbox(panel, txtX, txtY, contents[0],
                            AutoGenIntervalDefines_jk.getYFJDFontName(),
                     AutoGenIntervalDefines_jk.getYFJDFontSize(),
                     AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
                     AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
                     AutoGenIntervalDefines_jk.getYFJDIsVertical(),
                            AutoGenIntervalDefines_jk.getYFJDFontColor());
                    break;
                }
                case 2:{

                    PicRobotMethod.create_Textbox(panel, txtX, txtY, contents[0],
                            AutoGenIntervalDefines_jk.getYFJDFontName(),
                     AutoGenIntervalDefines_jk.getYFJDFontSize(),
                     AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
                     AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
                     AutoGenIntervalDefines_jk.getYFJDIsVertical(),
                            AutoGenIntervalDefines_jk.getYFJDFontColor());
                    PicRobotMethod.create_Textbox(panel, txtX, (txtY+fm.getHeight()), contents[1],
                            AutoGenIntervalDefines_jk.getYFJDFontName(),
                     AutoGenIntervalDefines_jk.getYFJDFontSize(),
                     AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
                     AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
                     AutoGenIntervalDefines_jk.getYFJDIsVertical(),
                            AutoGenIntervalDefines_jk.getYFJDFontColor());
                    break;
                }
                case 3:{

                    PicRobotMethod.create_Textbox(panel, txtX, txtY, contents[0],
                            AutoGenIntervalDefines_jk.getYFJDFontName(),
                     AutoGenIntervalDefines_jk.getYFJDFontSize(),
                     AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
                     AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
                     AutoGenIntervalDefines_jk.getYFJDIsVertical(),
                            AutoGenIntervalDefines_jk.getYFJDFontColor());
                    PicRobotMethod.create_Textbox(panel, txtX, (txtY+fm.getHeight()), contents[1],
                            AutoGenIntervalDefines_jk.getYFJDFontName(),
                     AutoGenIntervalDefines_jk.getYFJDFontSize(),
                     AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
                     AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
                     AutoGenIntervalDefines_jk.getYFJDIsVertical(),
                            AutoGenIntervalDefines_jk.getYFJDFontColor());
                    PicRobotMethod.create_Textbox(panel, txtX, (txtY+fm.getHeight()*2), contents[2],
                            AutoGenIntervalDefines_jk.getYFJDFontName(),
                     AutoGenIntervalDefines_jk.getYFJDFontSize(),
                     AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
                     AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
                     AutoGenIntervalDefines_jk.getYFJDIsVertical(),
                            AutoGenIntervalDefines_jk.getYFJDFontColor());
                    break;
                }
                case 4:{
                    PicRobotMethod.create_Textbox(panel, txtX, txtY, contents[0],
                            AutoGenIntervalDefines_jk.getYFJDFontName(),
                     AutoGenIntervalDefines_jk.getYFJDFontSize(),
                     AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
                     AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
                     AutoGenIntervalDefines_jk.getYFJDIsVertical(),
                            AutoGenIntervalDefines_jk.getYFJDFontColor());
                    PicRobotMethod.create_Textbox(panel, txtX, (txtY+fm.getHeight()), contents[1],
                            AutoGenIntervalDefines_jk.getYFJDFontName(),
                     AutoGenIntervalDefines_jk.getYFJDFontSize(),
                     AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
                     AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
                     AutoGenIntervalDefines_jk.getYFJDIsVertical(),
                            AutoGenIntervalDefines_jk.getYFJDFontColor());
                    PicRobotMethod.create_Textbox(panel, txtX, (txtY+fm.getHeight()*2), contents[2],
                            AutoGenIntervalDefines_jk.getYFJDFontName(),
                     AutoGenIntervalDefines_jk.getYFJDFontSize(),
                     AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
                     AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
                     AutoGenIntervalDefines_jk.getYFJDIsVertical(),
                            AutoGenIntervalDefines_jk.getYFJDFontColor());
                    PicRobotMethod.create_Textbox(panel, txtX, (txtY+fm.getHeight()*3), contents[3],
                            AutoGenIntervalDefines_jk.getYFJDFontName(),
                     AutoGenIntervalDefines_jk.getYFJDFontSize(),
                     AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
                     AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
                     AutoGenIntervalDefines_jk.getYFJDIsVertical(),
                            AutoGenIntervalDefines_jk.getYFJDFontColor());

                    break;
                }
            }
        }
        //边框端点
        if(rect.getRightLowY() > iconY)
            iconY = rect.getRightLowY();
        // The new bottom is 140 below the later of the last icon's top and the current bottom. For
        // example, icons at 110 and 240 with a bottom of 200 give 380, and no signals with a
        // bottom of 200 give 340.
        rect.setRightLowY(iconY+140);
        rect.adjust();
        rect.redraw();
    }

    /**
     * Copies the given figures out of the source diagram and pastes them into panel. It caps bus
     * line lengths at 100 for table "410" and 30 otherwise, and centres the pasted set on the
     * border's centre. A null border returns before anything is copied.
     */
    private void drawPic(DrawPanel panel,ArrayList figs500kV,String table,FigRectangle border){
        if(border == null){
            return;
        }
        // The copy comes from baseFrame's diagram, and the paste result becomes newFigs, which
        // adjustFig later labels.
        CutPanel.copyIntervalFig(baseFrame.getDrawPanel(),
                figs500kV);
         newFigs = CutPanel.paste(panel);


        float top = Float.MAX_VALUE;
        float bottom = 0f;
        float left = Float.MAX_VALUE;
        float right = 0f;
        float value = 0f;
        float temp1 = 0f;
        float temp2 = 0f;
        float temp3 = 0f;
        float temp4 = 0f;
        float temp5 = 0f;

        for (int j = 0; j < figs500kV.size(); j++) {
            Fig fig = (Fig) figs500kV.get(j);
            if(!(fig instanceof FigBusLine)){
                if(fig.getLeftTopY()<top){
                    top = fig.getLeftTopY();
                }
                if(fig.getRightLowY()>bottom){
                    bottom = fig.getRightLowY();
                }
                if(fig.getLeftTopX()<left){
                    left = fig.getLeftTopX();
                }
                if(fig.getRightLowX()>right){
                    right = fig.getRightLowX();
                }
            }
        }
        float w = right - left;
        float h = bottom -top;
        float x = left + w/2;
        float y = top + h/2;

        if(table.equals("410")){
            CopyTool.limitBusLineLength(newFigs,100);
        }
        else{
            CopyTool.limitBusLineLength(newFigs,30);
        }

        // Border centre: a border from (100,50) to (500,350) gives (300,200).
        float newW = border.getRightLowX() - border.getLeftTopX();
        float newH = border.getRightLowY() - border.getLeftTopY();
        float newX = border.getLeftTopX() + newW/2;
        float newY = border.getLeftTopY() + newH/2;


        CopyTool.ajustFigsToBorder(newFigs, newX, newY);

    }

    /**
     * 读取重新设计的间隔图模板画图
     * @param panel DrawPanel
     * @param table String
     * @param key String
     * @param id String
     */

    private void drawPic(DrawPanel panel,String table,String key, String id){
        // The picture border becomes the last figure in panel tagged 间隔图边界. adjustFig and
        // drawYXInPic read it later through picBorderFig.
        ArrayList allIntervalFigs = panel.getManager().getAllFigs();
        for (int j = 0; j < allIntervalFigs.size(); j++) {
            Fig fig = (Fig) allIntervalFigs.get(j);
            if (fig.getFigsRelationship() != null) {
                Object obj = fig.getFigsRelationship().getRelationHash(). //关联图元
                             get("间隔图模板属性");
                if (obj != null &&obj.toString().equals("间隔图边界")) {
                    picBorderFig = (FigRectangle) fig;
                }
            }
        }
        // The visited maps for the traversal are reset here, and also before the traversal in
        // getMeasureFig.
        lineMap = new HashMap<String, Fig>();
        figMap = new HashMap<String, Fig>();

        float top = Float.MAX_VALUE;
        float bottom = 0f;
        float left = Float.MAX_VALUE;
        float right = 0f;
        float value = 0f;
        float temp1 = 0f;
        float temp2 = 0f;
        float temp3 = 0f;
        float temp4 = 0f;
        float temp5 = 0f;

        ArrayList<Fig> figs500kV = new ArrayList<Fig>();

        // For tables other than "410", searchFig collects everything connected to the start
        // figure, stopping at bus lines and at transformer icons past the start. For table "410",
        // searchFigForBus keeps the start figure plus at most one grounding-disconnector icon,
        // with its point and line.
        if(!table.equals("410")){
            // The start figure is looked up by the row's figure id among the source diagram's
            // figures on all layers.
            Fig scrFig = getRealFig(Long.parseLong(id));
            searchFig(figs500kV, scrFig);
            // Only this branch refreshes the figs500kV field.
            this.figs500kV = figs500kV;
            isBus = false;
        }
        else{
            Fig scrFig = getRealFig(Long.parseLong(id));
            searchFigForBus(figs500kV,scrFig);
            isBus = true;
        }


        // Without a user template, the walked figures themselves are copied and pasted. adjustFig
        // then moves and scales them to the border.
        if(!isIntervalModel){
            CutPanel.copyIntervalFig(baseFrame.getDrawPanel(),
                                     figs500kV);
            newFigs = CutPanel.paste(panel);
            for (int j = 0; j < figs500kV.size(); j++) {
                Fig fig = figs500kV.get(j);
                if (!(fig instanceof FigBusLine)) {
                    if (fig.getLeftTopY() < top) {
                        top = fig.getLeftTopY();
                    }
                    if (fig.getRightLowY() > bottom) {
                        bottom = fig.getRightLowY();
                    }
                    if (fig.getLeftTopX() < left) {
                        left = fig.getLeftTopX();
                    }
                    if (fig.getRightLowX() > right) {
                        right = fig.getRightLowX();
                    }
                }
            }
            float w = right - left;
            float h = bottom - top;
            float x = left + w / 2;
            float y = top + h / 2;


            if (table.equals("410")) {
                CopyTool.limitBusLineLength(newFigs, 100);
            } else {
                CopyTool.limitBusLineLength(newFigs, 30);
            }
        }else{
            // With a user template, nothing is copied. The template's own figures are matched one
            // to one against the walked figures, after IntervalConfigHN.getDeviceFromFac has
            // filtered them against the border.
            ArrayList tempfigs500kV = IntervalConfigHN.getDeviceFromFac(figs500kV,picBorderFig);
            //从间隔图模板载入设备到新图中
            newFigs = IntervalConfigHN.getAllFigsFromModel(
                    panel);
            // For tables other than "410", icons whose file ends in blq.icn.g or pt.icn.g are
            // taken out of both lists before matching, so the two lists compare like with like.
            if(!isBus){  //一次接线图中不以母线为起点
                ArrayList newTempfigs500kV = new ArrayList() ;
                for(Fig opFig:(ArrayList<Fig>) tempfigs500kV){
                    String cbName = "blq.icn.g";
                    String btName = "pt.icn.g";
                    if(opFig instanceof FigIcon){
                        FigIcon opFigIcon = (FigIcon)opFig;
                        String tempFigInfo = opFigIcon.getFileInfo();
                        if(!(tempFigInfo.endsWith(cbName))  && !(tempFigInfo.endsWith(btName))){
                            newTempfigs500kV.add(opFig);
                        }
                    }
                    else{
                        newTempfigs500kV.add(opFig);
                    }
                }
                tempfigs500kV = newTempfigs500kV;
            }
            if(!isBus){  //一次接线图中不以母线为起点
                ArrayList newTempfigs500kV2 = new ArrayList() ;
                for(Fig opFig:newFigs){
                    String cbName = "blq.icn.g";
                    String btName = "pt.icn.g";
                    if(opFig instanceof FigIcon){
                        FigIcon opFigIcon = (FigIcon)opFig;
                        String tempFigInfo = opFigIcon.getFileInfo();
                        if(!(tempFigInfo.endsWith(cbName))  && !(tempFigInfo.endsWith(btName))){
                            newTempfigs500kV2.add(opFig);
                        }
                    }
                    else{
                        newTempfigs500kV2.add(opFig);
                    }
                }
                newFigs = newTempfigs500kV2;
            }
            // Both lists are sorted with sortFig, so figures in the same position play comparable
            // roles in the two pictures. Matching then walks them index by index.
            warnMessage = "";
            //为图元沿屏幕顺序排序
            sortFig(tempfigs500kV);
            sortFig(newFigs);
            // The counts must agree. A count mismatch, or the first pair isSameDevice rejects,
            // makes newFigs empty, so adjustFig places no labels. Pairs matched before a rejection
            // keep the keys already copied onto them.
            if(tempfigs500kV.size() == newFigs.size()){
                for(int m=0; m<newFigs.size();m++){
                    Fig intervalFig = newFigs.get(m);
                    Fig tmpFig = (Fig)tempfigs500kV.get(m);
                    System.out.println("一次接线图中设备KeyID:"+tmpFig.getRecordname()+"<设备基本属性ID>"+tmpFig.getId());
                    System.out.println("间隔图模板中设备基本属性ID:"+intervalFig.getId());
                    if (IntervalConfigHN.isSameDevice(intervalFig, tmpFig)) {
                        // A match copies the record key, the key list and, for the four described
                        // figure kinds, the record description from the diagram figure onto the
                        // template figure.
                        intervalFig.setRecordname(
                                tmpFig.getRecordname());
                        intervalFig.setKeysList(tmpFig.getKeysList());
                        //保存设备描述
                        if(intervalFig instanceof FigIcon){
                            ((FigIcon) intervalFig).setRecordDescr(((FigIcon)
                                    tmpFig).getRecordDescr());
                        }else if(intervalFig instanceof FigBusLine){
                            ((FigBusLine)intervalFig).setRecordDescr(((FigBusLine)tmpFig).getRecordDescr());
                        }else if(intervalFig instanceof FigEnergyComsumer){
                            ((FigEnergyComsumer)intervalFig).setRecordDescr(((FigEnergyComsumer)tmpFig).getRecordDescr());
                        }else if(intervalFig instanceof FigCircuitryEnd){
                            ((FigCircuitryEnd)intervalFig).setRecordDescr(((FigCircuitryEnd)tmpFig).getRecordDescr());
                        }
                        System.out.println("syrilia.tools.autogeninterval.HN.CB_500kVAutoGenIntervalByModel.drawPic(DrawPanel, String, String, String) 1111");
                        // Matched icons with type id "0", the same kind getMeasureFig files under
                        // "CBreaker", also get per-phase signals from drawYX.
                        if(intervalFig instanceof FigIcon && "0".equals(((FigIcon)intervalFig).getIconType().getType_id())){
                            System.out.println("syrilia.tools.autogeninterval.HN.CB_500kVAutoGenIntervalByModel.drawPic(DrawPanel, String, String, String) 2222");
                            drawYX(panel, intervalFig);
                        }
                    }else{
                        warnMessage = "一次接线图中设备和间隔图模板中设备依次建立对应关系时，类型匹配出错";
                        System.out.println(warnMessage);
                        newFigs = new ArrayList<Fig>();
                        break;
                    }
                }
            }
            else{
                warnMessage= "一次接线图中设备个数和间隔图模板中设备个数不一致";
                System.out.println(warnMessage);
                newFigs = new ArrayList<Fig>();

            }
        }

    }

    /**
     * Without a user template, the pasted figures are first centred on picBorderFig and scaled to
     * its size. Then each figure of a known kind gets its dispatch number as a text box at a fixed
     * offset, and each group of labels is rescaled by its own factor.
     */
    private void adjustFig(DrawPanel panel){

        ArrayList guibaText = new ArrayList();
        ArrayList disnumberText = new ArrayList();
        ArrayList compnumberText = new ArrayList();
        ArrayList buftext=new ArrayList();
        ArrayList zhantext= new ArrayList();
        ArrayList linetext= new ArrayList();



        // picBorderFig must already be set by drawPic, because its centre and size drive both
        // CopyTool calls.
        if (!isIntervalModel) {
            float newW = picBorderFig.getRightLowX() - picBorderFig.getLeftTopX();
            float newH = picBorderFig.getRightLowY() -picBorderFig.getLeftTopY();
            float newX = picBorderFig.getLeftTopX() + newW/2;
            float newY = picBorderFig.getLeftTopY() + newH/2;
            CopyTool.ajustFigsToBorder(newFigs, newX, newY);
            CopyTool.ajustFigToScale(newFigs, newW, newH, newX, newY);

        }

        // Figures for which the number lookup returns null are skipped with continue, so they get
        // no label.
        for (int i = 0; i < newFigs.size(); i++) {
            Fig fig = newFigs.get(i);
            if (fig instanceof FigIcon) {
                FigIcon iconFig = (FigIcon) fig;
                String figInfo = iconFig.getFileInfo();
                // Icons whose file ends in FJ_KG.zt.icn.g are set aside before any table-name
                // check.
                if (figInfo.endsWith("FJ_KG.zt.icn.g")) {
                    //此类图标不标注编号
                } else if (iconFig.gettablename().trim().equals("breaker")) {
                    float x = iconFig.getCenterX();
                    float y = iconFig.getCenterY();
                    Fig textFig = null;

                    //调度编号
                    String breakerDispClasId = "";

                    // For xck icons the breaker number is looked up by the first entry of the key
                    // list; other breakers use their record name.
                    if("xck".equals(iconFig.getIconType().getType_postfix())){
                        breakerDispClasId=SQLAction_jk.getDispatchNumber("breaker", iconFig.getKeysList().get(0).toString());
                    }
                    else
                        breakerDispClasId=SQLAction_jk.getDispatchNumber("breaker",
                                iconFig.getRecordname());
                    if (breakerDispClasId == null) {
                        continue;
                    }
                    // Left placement puts the text's right edge 15 left of the icon centre and 6
                    // above it, using the measured text width. Text 40 wide at centre x 200 starts
                    // at x 145.
                    if (IntervalConfig.isBreakerNumLeft) {
                        FontMetrics fm = panel.
                                         getFontMetrics(new Font(AutoGenIntervalDefines_jk.
                                getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD() ?Font.BOLD:Font.PLAIN,
                                                                 AutoGenIntervalDefines_jk.getEquipPicFontSize()));
                        float textW = (float) fm.stringWidth(breakerDispClasId);
                        float offset = 15;
                        textFig = PicRobotMethod.create_Textbox(panel,
                                x - offset - textW, y-6, breakerDispClasId,
                                AutoGenIntervalDefines_jk.getEquipPicFont(),
                                AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                            AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipPicFontColor());
                        buftext.add(textFig);
                    } else {
                        // Right placement starts the text 30 to the right of the centre, at centre
                        // height, without measuring it.
                        float offset = 30;

                        textFig = PicRobotMethod.create_Textbox(panel, x + offset, y,
                                breakerDispClasId,
                                AutoGenIntervalDefines_jk.getEquipPicFont(),
                                AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                            AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipPicFontColor());
                        guibaText.add(textFig);
                    }

                } else if (iconFig.gettablename().trim().equals(
                        "powertransformer")) {
                    float x = iconFig.getCenterX();
                    float y = iconFig.getCenterY();

                    //变压器的脚标
                    String num = SQLAction_jk.getDispatchNumber("powertransformer", iconFig.getKeysList().get(0).toString());

                    if(num == null){
                        continue;
                    }

                    // Transformer numbers are looked up by the first key of the list and placed 8
                    // right of and 6 above the centre.
                    buftext.add(PicRobotMethod.create_Textbox(panel, x+8, y-6,
                                      num,
                                      AutoGenIntervalDefines_jk.getEquipPicFont(),
                                      AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                            AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                      AutoGenIntervalDefines_jk.getEquipPicFontColor()));

                } else if (iconFig.gettablename().trim().equals("disconnector")) {
                    float x = iconFig.getCenterX();
                    float y = iconFig.getCenterY();
                    // Disconnector numbers go 30 to the right of the centre, in their own group,
                    // which is scaled by 1.5 below.
                    String num = SQLAction_jk.getDispatchNumber("disconnector",iconFig.getRecordname());
                    if(num == null){
                        continue;
                    }
                    float offset = 30;
                    disnumberText.add(PicRobotMethod.create_Textbox(panel, x + offset, y,
                                      num,
                                      AutoGenIntervalDefines_jk.getEquipPicFont(),
                                      AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                            AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                      AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                } else if (iconFig.gettablename().trim().equals("grounddisconnector")) { //接地刀闸
                    float x = iconFig.getCenterX();
                    float y = iconFig.getCenterY();
                    String num = SQLAction_jk.getDispatchNumber("grounddisconnector",iconFig.getRecordname());

                    if(num == null){
                        continue;
                    }

                    // With isGroundDisNumLeft set, the number goes 40 left of and 10 below the
                    // centre; otherwise it goes at the centre itself.
                    if (IntervalConfig.isGroundDisNumLeft) {
                        FontMetrics fm = panel.
                                         getFontMetrics(new Font(AutoGenIntervalDefines_jk.
                                getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD() ?Font.BOLD:Font.PLAIN,
                                                                 AutoGenIntervalDefines_jk.getEquipPicFontSize()));
                        fm.stringWidth(num);
                        float offset = 40;
                        compnumberText.add(PicRobotMethod.create_Textbox(panel,
                                x - offset, y + 10, num,
                                AutoGenIntervalDefines_jk.getEquipPicFont(),
                                AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                             AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                             AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                             AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipPicFontColor()));

                    } else {
                        buftext.add(PicRobotMethod.create_Textbox(panel, x, y, num,
                                AutoGenIntervalDefines_jk.getEquipPicFont(),
                                AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                             AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                             AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                             AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                    }
                }
                else if (iconFig.gettablename().trim().equals(
                        "compensator_p")) {
                    float x = iconFig.getCenterX();
                    float y = iconFig.getCenterY();

                            // Numbers for compensator_p icons are placed 8 right of and 6 above
                            // the centre.
                            String num = SQLAction_jk.getDispatchNumber("compensator_p",iconFig.getRecordname());

                            if(num == null){
                                continue;
                            }


                        float offset = 8;
                        buftext.add(PicRobotMethod.create_Textbox(panel, x+offset, y-6, num,
                                        AutoGenIntervalDefines_jk.getEquipPicFont(),
                                        AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                        AutoGenIntervalDefines_jk.getEquipPicFontColor()));


                }
            }
            else if (fig instanceof FigBusLine) {
                FigBusLine figBusLine = (FigBusLine) fig;
                // Bus names are placed 20 right of and 30 below the line's end point.
                if (figBusLine.gettablename().equals("busbarsection")) {
                    //自动产生母线名称
                    float x = figBusLine.getLineEndX();
                    float y = figBusLine.getLineEndY();
                    String name = SQLAction_jk.getDispatchNumber("busbarsection",figBusLine.getRecordname());
                    if (name != null) {
                        float offsetX = 20;
                        float offsetY = 30;
                        zhantext.add(PicRobotMethod.create_Textbox(panel, x + offsetX, y + offsetY, name,
                                          AutoGenIntervalDefines_jk.getEquipPicFont(),
                                          AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                          AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                    }

                }
            }else if(fig instanceof FigCircuitryEnd){ //  线路
                FigCircuitryEnd swf = (FigCircuitryEnd)fig;
                if(swf.gettablename().equals("aclineend")){
                    //自动产生线路名称
                    float x = swf.getCenterX();
                    float y = swf.getCenterY();

                    // Line names are looked up from the line end's record and placed 20 right of
                    // and 6 above its centre.
                    String name = SQLAction_jk.getDispatchNumber("aclineend",swf.getRecordname());
                    if(name == null){
                        continue;
                    }
                    if(name.contains("1线")){
                        name = name.replace("1线","Ⅰ线");
                    }else if(name.contains("2线")){
                        name = name.replace("2线","Ⅱ线");
                    }else if(name.contains("3线")){
                        name = name.replace("3线","Ⅲ线");
                    }else if(name.contains("4线")){
                        name = name.replace("4线","Ⅳ线");
                    }else if(name.contains("III线")){
                        name = name.replace("III线","Ⅲ线");
                    }else if(name.contains("II线")){
                        name = name.replace("II线","Ⅱ线");
                    }else if( name.contains("I线")){
                        name = name.replace("I线","Ⅰ线");
                    }else if(name.contains("IV线")){
                        name = name.replace("IV线","Ⅳ线");
                    }

                    if(name != null){

                        float offsetX = 20;
                        float offsetY = 6;
                        linetext.add(PicRobotMethod.create_Textbox(panel, x + offsetX, y - offsetY, name,
                                          AutoGenIntervalDefines_jk.getEquipPicFont(),
                                          AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                          AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                    }

                }
            }
        }

            // Each label group is rescaled with its own factor: 2 for right-placed breaker
            // numbers, bus names and line names, 1.5 for disconnector numbers, 1.2 for left-placed
            // grounding-disconnector numbers. Labels collected in buftext keep their size.
            CopyTool.ajustFigToScale2(guibaText, 2f);
            CopyTool.ajustFigToScale2(zhantext, 2f);
            CopyTool.ajustFigToScale2(linetext, 2f);
            CopyTool.ajustFigToScale2(disnumberText, 1.5f);
            CopyTool.ajustFigToScale2(compnumberText, 1.2f);
    }
    /**
     * Depth-first walk that collects the figures connected to figIn. A line is expanded once,
     * through lineMap, into its two owners and its connect points. A connect point leads to its
     * line, and an oval leads to the figures on its connect points. Any other figure is recorded
     * in figMap and its connect points are followed, except that a bus line ends the branch.
     */
    private void searchFig(ArrayList allFigs, Fig figIn) {
        // A line is added to the list on every visit, but it is expanded only on the first.
        if (figIn instanceof FigZigLine) {
            allFigs.add(figIn);
            FigZigLine line = (FigZigLine) figIn;
            // Owners already in figMap are not entered again, which keeps the recursion from
            // running back along a line it came through.
            if (lineMap.get(line.getId() + "") == null) {
                lineMap.put(line.getId() + "", line);
                if (figMap.get(((FigZigLine)figIn).getSrcOwner().getId() +
                               "") == null) {
                    searchFig(allFigs, ((FigZigLine)figIn).getSrcOwner());
                }
                if (figMap.get(((FigZigLine)figIn).getDstOwner().getId() +
                               "") == null) {
                    searchFig(allFigs, ((FigZigLine)figIn).getDstOwner());
                }

                for (FigConnectPoint cp : figIn.getConnectPointsArrayList()){
                    Fig f = cp;
                    searchFig(allFigs, f);
                }
            }
        }
        else if (figIn instanceof FigConnectPoint){
            if(!allFigs.contains(figIn)){
                allFigs.add(figIn);
            }
            // A connect point with no line ends the branch here.
            FigZigLine line = (FigZigLine)((FigConnectPoint)figIn).getConnectLine();
            if (line != null) {
                if (lineMap.get(line.getId() + "") == null) {
                    searchFig(allFigs, line);
                }
            }
        }
        else if (figIn instanceof FigOval) {

            if (!allFigs.contains(figIn)) {
                allFigs.add(figIn);
            }

            FigOval figOval = (FigOval) figIn;
            figIn.getFigAllExistConnectPoints();
            // An oval's own connect points lead on to the figures attached to them, which are
            // entered without checking figMap first.
            for (FigConnectPoint cp : figIn.getConnectPointsArrayList()){
                Fig f = cp.getFig();
                searchFig(allFigs, f);
            }

        }
        else {

            //变压器及以下开始不遍历
            {
                // A transformer icon met after the start ends the branch without being added. As
                // the start figure (empty list) it is walked like any other device.
                if (figIn instanceof FigIcon &&
                    ((FigIcon) figIn).getIconType().getType_name().indexOf("变压器") != -1 &&
                    allFigs.size() != 0) {
                    System.out.println("搜索到变压器了");
                   return;
                }
            }

            // getKeyValue returns the bare id for unlinked figures, so this test picks linked
            // figures only. Those whose key starts with one of the three prefixes set currentEqui,
            // and the last such figure visited wins.
            if(!getKeyValue(figIn.getId()).equals(figIn.getId()+"")){
                if(getKeyValue(figIn.getId()).startsWith("116812") || getKeyValue(figIn.getId()).startsWith("115967") || getKeyValue(figIn.getId()).startsWith("117375"))
                    setCurrentEqui(getKeyValue(figIn.getId()));
            }

            if (!allFigs.contains(figIn)) {
                allFigs.add(figIn);

            }
            // Recorded after the transformer test, so a transformer that stops the walk is not
            // marked visited.
            figMap.put(figIn.getId() + "", figIn);

            // A bus line is added and recorded, and its connections are not followed.
            if (figIn instanceof FigBusLine) {
                System.out.println("搜索到母线了");
                return;
            }

            ArrayList aList = figIn.getConnectPointsArrayList();
            for (int i = 0; i < aList.size(); i++) {
                searchFig(allFigs, (Fig) aList.get(i));
            }
        }
    }

    /**
     * One-step search from the start figure. The start is added, then its connect points are
     * checked in order, and the first line whose destination owner is an unvisited icon with 接地刀闸
     * in its type name adds that point, line and icon, and ends the search.
     */
    private void searchFigForBus(ArrayList allFigs, Fig figIn) {

        if (!allFigs.contains(figIn)) {
            allFigs.add(figIn);
        }
        figMap.put(figIn.getId() + "", figIn);
        ArrayList aList = figIn.getConnectPointsArrayList();
        for (int i = 0; i < aList.size(); i++) {
            // Every entry of the start figure's connect point list is cast to FigConnectPoint
            // here.
            FigConnectPoint figConnectPoint = (FigConnectPoint) aList.get(i);
            FigZigLine zigLine = (FigZigLine)figConnectPoint.getConnectLine();
            if (zigLine == null)
                continue;
            // Only the destination end of each line is looked at.
            Fig nextFig = zigLine.getDstOwner();
            if (figMap.get(nextFig.getId() + "") == null) {
                if (nextFig instanceof FigIcon && ((FigIcon) nextFig).getIconType().getType_name().indexOf("接地刀闸") !=
                    -1) {
                    if (!allFigs.contains(figConnectPoint)) {
                        allFigs.add(figConnectPoint);

                    }
                    if (!allFigs.contains(zigLine)) {
                        allFigs.add(zigLine);

                    }
                    lineMap.put(zigLine.getId()+"", zigLine);
                    if (!allFigs.contains(nextFig)) {
                        allFigs.add(nextFig);
                    }
                    figMap.put(nextFig.getId() + "", nextFig);
                    System.out.println("搜索到接地刀闸了");
                    return;
                }
            }
        }

    }

    /**
     * 打开空间隔图模板
     */
    public static void openIntervalTemplet(final FileInfo fileInfo) {
        // Creates the shared hidden frame only when none exists yet. Frame creation, showing,
        // closing and opening all go through invokeAndWait, so this method has to run off the
        // event thread, as the worker does.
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
            // The frame is flagged as an interval template holder before any picture is opened in
            // it.
            SyriLia.newBaseFrame.setIntervalTemplet(true);
            // The frame's size is clamped to the screen and the frame is centred on it.
            Dimension d1 = StartApplication.getCurrentScreenSize();
            Dimension d2 = SyriLia.newBaseFrame.getSize();
            if (d2.height > d1.height) {
                d2.height = d1.height;
            }

            if (d2.width > d1.width) {
                d2.width = d1.width;
            }

            SyriLia.newBaseFrame.setLocation( (d1.width - d2.width) / 2,
                    (d1.height - d2.height) / 2);
            // The centring is overwritten at once: the frame is placed at (-10000, -1000), off the
            // visible screen, before it is shown.
            SyriLia.newBaseFrame.setLocation( -10000, -1000);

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

        // Any picture already open is closed first, so the frame holds only the template opened
        // below.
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

        // The template is opened with its own subset name and the "dis" display type. A failure is
        // printed, and the caller then works on whatever the frame holds.
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    SyriLia.newBaseFrame.openPerform(fileInfo,
                            fileInfo.getSubSetName(),
                            SyriLia.newBaseFrame.getGraphicsConfiguration(),
                            "dis");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * 取消事件，点击了取消按钮
     *
     * @param e ActionEvent
     */
    public void cancelActionProformed(ActionEvent e) {

        super.cancelActionProformed(e);
    }
    /**
     * 帮助按钮（全选）事件
     *
     * @param e ActionEvent
     */
    public void helpActionProformed(ActionEvent e) {
        // Ticks every row whose column-5 flag is "0" and leaves flagged rows as they are. Rows
        // already ticked are set again, so pressing twice never clears a tick.
        for(int k=0;k<getIntervalTableModel().getRowCount();k++){
            if(getIntervalTableModel().getValueAt(k, 5).toString().equals("0")){
                getIntervalTableModel().setValueAt(new Boolean(true), k, 1);
            }
        }
        getIntervalTable().repaint();
    }

    /**
     * 通过id返回对应的实际图形
     * @param id long
     * @return Fig
     */
    private Fig getRealFig(long id){
        // Linear search by id over the source diagram's figures on all layers; returns null when
        // no figure has that id.
        Fig desFig = null;
        ArrayList aList = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
        for(int i=0;i<aList.size();i++){
            Fig fig = (Fig)aList.get(i);
            if(fig.getId() == id){
                desFig = fig;
                break;
            }
        }
        return desFig;
    }
    /**
     * 返回一次接线图元对应的设备KeyID
     * @param id long
     * @return String
     */
    public String getKeyValue(long id){
        // Without a database link, the figure id as decimal text is the result, and the walks
        // compare against this to recognise unlinked figures.
        String realValue = "";
        realValue = id+"";
        DrawPanel panel = baseFrame.getDrawPanel();
        DBlinkage linkage = panel.getManager().getLayManager().getDBLinkage(id);
        if(linkage != null){
            Vector vec = linkage.getDBRecordlinkageList();
            if(vec.size()>0){
                DBRecordlinkage dbr = (DBRecordlinkage)vec.get(0);
                Iterator it = dbr.getDbFieldLinkage().iterator();
                if(it.hasNext()){
                    DBfieldlinkage dbfield =(DBfieldlinkage) it.next();
                    // The key is built from the first record linkage and the first field of that
                    // record, as KeyID(tableID, fieldID, recordID). A record with no fields falls
                    // back to the bare id.
                    realValue = new KeyID(dbr.getTableID(),dbfield.getFieldID(),dbr.getRecordID()).getKeyID();
                }
            }
        }
        return realValue;
    }

    /**
     * 得到压板
     * @param panel DrawPanel
     * @return FigRectangle
     */
    private FigRectangle getYBRect(DrawPanel panel){
        // Scans every figure of panel and keeps the last one tagged 压板边界. When none is found, the
        // value left in ybBorderFig by an earlier call is returned.
        ArrayList allFigs = panel.getManager().getAllFigs();
        for(int i=0;i<allFigs.size();i++){
            Fig fig = (Fig)allFigs.get(i);
            if(fig.getFigsRelationship()!=null){
                Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if(obj!=null && obj.toString().equals("压板边界")){
                    ybBorderFig = (FigRectangle) fig;
                }
            }
        }
        return ybBorderFig;
    }

    /**
     * 得到通信状态矩形框
     * @param panel DrawPanel
     * @return FigRectangle
     */
    private FigRectangle getTXZTRect(DrawPanel panel){
        // Keeps the last figure tagged 通信状态. When none is found, the value already in
        // txztBorderFig is returned.
        ArrayList allFigs = panel.getManager().getAllFigs();
        for(int i=0;i<allFigs.size();i++){
            Fig fig = (Fig)allFigs.get(i);
            if(fig.getFigsRelationship()!=null){
                Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if(obj!=null && obj.toString().equals("通信状态")){
                    txztBorderFig = (FigRectangle) fig;
                }
            }
        }
        return txztBorderFig;
    }

    /**
     * 得到远方就地矩形框
     * @param panel DrawPanel
     * @return FigRectangle
     */
    private FigRectangle getYFJDRect(DrawPanel panel){
        // Keeps the last figure tagged 远方就地. getYFJDRectFromIntervalPic collects all of them
        // instead.
        ArrayList allFigs = panel.getManager().getAllFigs();
        for(int i=0;i<allFigs.size();i++){
            Fig fig = (Fig)allFigs.get(i);
            if(fig.getFigsRelationship()!=null){
                Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if(obj!=null && obj.toString().equals("远方就地")){
                    yfjdBorderFig = (FigRectangle) fig;
                }
            }
        }
        return yfjdBorderFig;
    }

    /**
     * 得到间隔图边界
     * @param panel DrawPanel
     * @return FigRectangle
     */
    private FigRectangle getPicBorderRect(DrawPanel panel){
        // Unlike the other lookups, this one stops at the first figure tagged 间隔图边界.
        ArrayList allFigs = panel.getManager().getAllFigs();
        for(int i=0;i<allFigs.size();i++){
            Fig fig = (Fig)allFigs.get(i);
            if(fig.getFigsRelationship()!=null){
                Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if(obj!=null && obj.toString().equals("间隔图边界")){
                    picBorderFig = (FigRectangle) fig;
                    break;
                }
            }
        }
        return picBorderFig;
    }

    private ArrayList<FigRectangle> getYFJDRectFromIntervalPic(DrawPanel panel){
        // Every rectangle tagged 远方就地, including the clones getIntervalRects added to the page, so
        // they can all be given one common bottom.
        ArrayList  yfjdRects = new ArrayList();
        ArrayList allFigs = panel.getManager().getAllFigs();
        for(int i=0;i<allFigs.size();i++){
            Fig fig = (Fig)allFigs.get(i);
            if(fig.getFigsRelationship()!=null){
                Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if(obj!=null && obj.toString().equals("远方就地")){
                    yfjdRects.add((FigRectangle) fig);
                }
            }
        }

        return yfjdRects;
    }

    private FigRectangle getEquipRect(DrawPanel panel){
        // Keeps the last figure tagged 量测边界 in equipBorderFig. getEquipMeasureRect returns the
        // first one instead.
        ArrayList allFigs = panel.getManager().getAllFigs();
        for(int j=0;j<allFigs.size();j++){
            Fig fig = (Fig)allFigs.get(j);
            if(fig.getFigsRelationship()!=null){
                Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if(obj!=null && ((String)obj).equals("量测边界")){
                    equipBorderFig = (FigRectangle) fig;
                }
            }
        }
        return equipBorderFig;
    }
    /**
     * 得到保护边界
     * @param panel DrawPanel
     * @return FigRectangle
     */
    private FigRectangle getPropntRect(DrawPanel panel){
        // Keeps the last figure tagged 保护边界. When none is found, the value in propntBorderFig from
        // an earlier page is returned.
        ArrayList allFigs = panel.getManager().getAllFigs();
        for(int j=0;j<allFigs.size();j++){
            Fig fig = (Fig)allFigs.get(j);
            if(fig.getFigsRelationship()!=null){
                Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if(obj!=null && obj.toString().equals("保护边界")){
                    propntBorderFig = (FigRectangle) fig;
                }
            }
        }
        return propntBorderFig;
    }

    public  static void showCreateDialog(BaseFrame  baseFrame){
        // Modal dialog in create mode, with the help button shown as select-all and the apply
        // button hidden.
        UIPlainDialog  uiPlainDialog = new  UIPlainDialog(baseFrame,true);
        uiPlainDialog.addUIPlainDialogContent(new  CB_500kVAutoGenIntervalByModel(baseFrame,CREATE_MODE));
        uiPlainDialog.setHelpButtonVisible(true);
        uiPlainDialog.setApplyButtonVisible(false);
        uiPlainDialog.setVisible(true);
    }

    public static void showEditDialog(BaseFrame baseFrame){
        // Same dialog in edit mode, where only rows whose picture already exists can be ticked.
        UIPlainDialog  uiPlainDialog = new  UIPlainDialog(baseFrame,true);
        uiPlainDialog.addUIPlainDialogContent(new  CB_500kVAutoGenIntervalByModel(baseFrame,EDIT_MODE));
        uiPlainDialog.setHelpButtonVisible(true);
        uiPlainDialog.setApplyButtonVisible(false);
        uiPlainDialog.setVisible(true);
    }

    /**
     * This method initializes graphPathTextField
     *
     * @return javax.swing.JTextField
     */
    private JTextField getGraphPathTextField() {
        // Holds the template name, either typed by hand or chosen through the "..." button. It is
        // read only when confirm is pressed.
        if (graphPathTextField == null) {
            graphPathTextField = new EditPopupMenuTextField();
            graphPathTextField.setEditable(true);
            graphPathTextField.setBounds(new Rectangle(10, 20, 350, 31));
        }
        return graphPathTextField;
    }

    /**
     * This method initializes selectGraphButton
     *
     * @return javax.swing.JButton
     */
    private JButton getSelectGraphButton() {
        if (selectGraphButton == null) {
            // The small button right of the text field opens the picture chooser.
            selectGraphButton = new JButton();
            selectGraphButton.setBounds(new Rectangle(370, 20, 40, 30));
            selectGraphButton.setText("...");

            selectGraphButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // FilterDialog reports the chosen picture through openPicture, and only the
                    // name goes into the field.
                    FilterDialog.showDialog(null, new OpenAction() {
                            public void openPicture(String userName, String subset, String name) {
                            getGraphPathTextField().setText(name);
                        }

                    });
                }
            });

        }
        return selectGraphButton;
    }

    /**
     * This method initializes jPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJPanel() {
        // Titled panel at the top of the dialog that holds the template name field and its chooser
        // button.
        if (jPanel == null) {
            jPanel = new JPanel();
            jPanel.setLayout(null);
            jPanel.setBounds(new Rectangle(5, 5, 421, 60));
            jPanel.setBorder(BorderFactory.createTitledBorder(null, "指定模板名称",
                    TitledBorder.DEFAULT_JUSTIFICATION,
                    TitledBorder.DEFAULT_POSITION));
            jPanel.add(getGraphPathTextField(), null);
            jPanel.add(getSelectGraphButton(), null);
        }
        return jPanel;
    }

    /**
     * 需要copy的图元
     * @param panel DrawPanel
     * @param table String
     * @param id long
     * @return HashMap
     */
    private HashMap<String,ArrayList<Fig>> getMeasureFig(DrawPanel panel,String table,long id){
        // The walk starts from the row's figure in the source diagram, with both visited maps
        // replaced just before it.
        ArrayList allFigs = new  ArrayList();  //找到所有与该设备相关联的图元
        Fig scrFig = getRealFig(id);
        lineMap = new HashMap<String, Fig>();
        figMap = new HashMap<String, Fig>();
        searchFigForLN(allFigs,scrFig);
        HashMap<String,ArrayList<Fig>> measureFigs = new HashMap<String,ArrayList<Fig>> ();
        measureFigs.put("CBreaker",new ArrayList<Fig>());
        measureFigs.put("ACLineEnd",new ArrayList<Fig>());
        measureFigs.put("Trans",new ArrayList<Fig>());
        //找到量测断路器
        for(int j=0;j<allFigs.size();j++){
            // Icons with type id "0" go under "CBreaker". The confirm loop skips a row whose list
            // here is empty.
            Fig measureFig = (Fig) allFigs.get(j);
            if (measureFig instanceof FigIcon &&
                "0".equals(((FigIcon)
                            measureFig).
                           getIconType().
                           getType_id())) {
                measureFigs.get("CBreaker").add(measureFig);
            }
        }
        //找到量测线路
        for(int j=0;j<allFigs.size();j++){
            Fig measureFig = (Fig) allFigs.get(j);
            // Both circuitry ends and circuitry figures go under "ACLineEnd".
            if (measureFig instanceof FigCircuitryEnd || measureFig instanceof FigCircuitry) {
                measureFigs.get("ACLineEnd").add(measureFig);
            }
        }
        //找到量测的变压器
        for(int j=0;j<allFigs.size();j++){
            Fig measureFig = (Fig) allFigs.get(j);
            // Icons whose type name contains 变压器 go under "Trans".
            if (measureFig instanceof FigIcon && ((FigIcon)
                        measureFig).getIconType().getType_name().
                        indexOf("变压器") !=
                        -1) {
                measureFigs.get("Trans").add(measureFig);
            }
        }
        //对量测的图元调整顺序
        ArrayList busFigs = new ArrayList();
        for(int i=0;i<allFigs.size();i++){
            Fig fig = (Fig) allFigs.get(i);
            if(fig instanceof FigBusLine){
                busFigs.add(fig);
            }
        }
        // Bus lines found by the walk decide the direction code that orders breakers and line ends
        // within a row.
        int direction = IntervalConfigHN.getDirectionByBus(busFigs);
        srotFigsFotMeasure(measureFigs.get("CBreaker"),direction);
        srotFigsFotMeasure(measureFigs.get("ACLineEnd"),direction);

        return measureFigs;
    }


    /**
     * Sorts in place and returns the same list. Centres more than 20 apart in Y sort top to
     * bottom. Within 20, they sort by centre X, right to left when direction is 2 and left to
     * right otherwise. For example, centres (50,100) and (10,112) share a band, so with direction
     * 1 the second comes first.
     */
    public static ArrayList<Fig> srotFigsFotMeasure(ArrayList<Fig> figList,final int direction) {
        Collections.sort(figList,new Comparator<Fig>(){
            @Override
            public int compare(Fig fig1, Fig fig2) {
                if(isSameYCoor(fig1,fig2) == 0){
                    if(direction==2){
                        if(fig1.getCenterX()>fig2.getCenterX()){
                            return -1;
                        }else{
                            return 1;
                        }
                    }else{
                        if(fig1.getCenterX()<fig2.getCenterX()){
                            return -1;
                        }else{
                            return 1;
                        }
                    }

                }else if(isSameYCoor(fig1,fig2) == -1){
                    return -1;
                }else{
                    return 1;
                }
            }
        });

        return figList;
    }

    /**
     * Returns -1 when fig1's centre is more than 20 above fig2's, 1 when it is more than 20 below,
     * and 0 otherwise. A gap of exactly 20 counts as the same row.
     */
    public static int isSameYCoor(Fig fig1, Fig fig2) {
        if(fig1.getCenterY()<fig2.getCenterY()-20){
            return -1;
        }else if(fig1.getCenterY()>fig2.getCenterY()+20){
            return 1;
        }else{
            return 0;
        }
    }
    /**
     * 得到间隔图控件的各个矩形框
     * @param panel DrawPanel
     * @param hashMap HashMap
     * @return HashMap
     */
    public HashMap<Fig, LinkedList<FigRectangle>>  getIntervalRects(DrawPanel panel,
            HashMap<String,ArrayList<Fig>> hashMap){

        // The template's five tagged rectangles, gz, measurement, yb, txzt and yfjd, are queued in
        // this order, which is the order the confirm loop polls them.
        FigRectangle gzRect = getGZRect(panel);
        FigRectangle measureRect = getEquipMeasureRect(panel);
        FigRectangle ybRect = getYBRect(panel);
        FigRectangle txztRect = getTXZTRect(panel);
        FigRectangle YFJDRect = getYFJDRect(panel);

        HashMap<Fig, LinkedList<FigRectangle>>  intervalHashMap = new HashMap<Fig, LinkedList<FigRectangle>> (); //存放所有需要绘制的矩形
        // The template's own rectangles serve the first breaker in place. Every later breaker and
        // every line end gets clones of them.
        LinkedList rects = new LinkedList();
        rects.add(gzRect);
        rects.add(measureRect);
        rects.add(ybRect);
        rects.add(txztRect);
        rects.add(YFJDRect);

        // Clones shift right by the gz rectangle's width plus 20 for each entry. With width 300,
        // two breakers and one line end sit at offsets 0, 320 and 640.
        float startPoint = 0; //矩形框的水平偏移
        int offset = 20;
        // Breakers come first and keep their sorted order; line ends follow.
        for(int index=0; index<hashMap.get("CBreaker").size(); index++) {
            FigIcon breakerorGnd = (FigIcon) hashMap.get("CBreaker").get(index);
            LinkedList tempRect = new LinkedList();

            for (int i = 0; i < rects.size(); i++) {
                // addIntoDrawpanel skips figures the panel already holds, so the template's own
                // rectangles are not added twice.
                if (index == 0) {
                    FigRectangle rect = (FigRectangle) rects.get(i);
                    this.addIntoDrawpanel(rect,panel);
                    tempRect.add(rect);
                }
                else {
                    // Each clone is moved by the running offset and then added and indexed in the
                    // panel.
                    FigRectangle rect = (FigRectangle)((FigRectangle) rects.get(i)).clone();
                    rect.move(startPoint,0);
                    this.addIntoDrawpanel(rect,panel);
                    tempRect.add(rect);
                }
            }
            startPoint += ((FigRectangle)rects.get(0)).getW() + offset;

            intervalHashMap.put(breakerorGnd,tempRect);
        }
        // Line ends always get clones, even when there are no breakers, in which case the first
        // line end sits at offset 0.
        for(int index=0; index<hashMap.get("ACLineEnd").size(); index++) {
            LinkedList tempRect = new LinkedList();

            for (int i = 0; i < rects.size(); i++) {
                FigRectangle rect = (FigRectangle)((FigRectangle) rects.get(i)).clone();
                rect.move(startPoint,0);
                this.addIntoDrawpanel(rect,panel);
                tempRect.add(rect);
            }
            startPoint += ((FigRectangle)rects.get(0)).getW() + offset;

            // Each figure gets its own queue, so polling one figure's rectangles leaves the others
            // untouched.
            intervalHashMap.put(hashMap.get("ACLineEnd").get(index),tempRect);
        }

        return intervalHashMap;

    }

    /**
     * Adds fig to the panel's figure list and to its id index, unless the list already contains
     * it.
     */
    public void addIntoDrawpanel(Fig fig,DrawPanel panel){
        if(!panel.getManager().getAllFigs().contains(fig)){
            panel.getManager().addFig(fig);
            panel.getManager().getIndexFigs().put(new Long(fig.getId()),fig);
        }
    }
    /**
     * 得到间隔图中对应的量测信息
     * @param panel
     * @return
     */
    private FigRectangle getEquipMeasureRect(DrawPanel panel) {
        // Returns the first figure tagged 量测边界, or null when there is none.
        ArrayList allFigs = panel.getManager().getAllFigs();
        for(int j=0;j<allFigs.size();j++){
            Fig fig = (Fig)allFigs.get(j);
            if(fig.getFigsRelationship()!=null){
                Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if(obj!=null && ((String)obj).equals("量测边界")){
                    return (FigRectangle) fig;
                }
            }
        }

        return null;
    }

    /**
     * Same walk as searchFig, but FigConnectLine lines are followed like FigZigLine ones.
     * Transformer icons are always added, even as the start, and they end the branch. Each visited
     * id is printed.
     */
    private void searchFigForLN(ArrayList<Fig> allFigs, Fig figIn) {
        System.out.println("id == " + figIn.getId() + "   " + figIn.getClass().getName());
        if (figIn instanceof FigZigLine) {
            allFigs.add(figIn);
            FigZigLine line = (FigZigLine) figIn;
            if (lineMap.get(line.getId() + "") == null) {
                lineMap.put(line.getId() + "", line);
                if (figMap.get(((FigZigLine) figIn).getSrcOwner().getId() +
                               "") == null) {
                    searchFigForLN(allFigs, ((FigZigLine) figIn).getSrcOwner());
                }
                if (figMap.get(((FigZigLine) figIn).getDstOwner().getId() +
                               "") == null) {
                    searchFigForLN(allFigs, ((FigZigLine) figIn).getDstOwner());
                }

                for (FigConnectPoint cp : figIn.getConnectPointsArrayList()) {
                    Fig f = cp;
                    searchFigForLN(allFigs, f);
                }
            }
        } else if (figIn instanceof FigConnectLine) {
            // Connect lines share the zig-line handling: the line is expanded once, into its two
            // owners and its connect points.
            allFigs.add(figIn);
            FigConnectLine line = (FigConnectLine) figIn;
            if (lineMap.get(line.getId() + "") == null) {
                lineMap.put(line.getId() + "", line);
                if (figMap.get(((FigConnectLine) figIn).getSrcOwner().getId() +
                               "") == null) {
                    searchFigForLN(allFigs,
                                   ((FigConnectLine) figIn).getSrcOwner());
                }
                if (figMap.get(((FigConnectLine) figIn).getDstOwner().getId() +
                               "") == null) {
                    searchFigForLN(allFigs,
                                   ((FigConnectLine) figIn).getDstOwner());
                }

                for (FigConnectPoint cp : figIn.getConnectPointsArrayList()) {
                    Fig f = cp;
                    searchFigForLN(allFigs, f);
                }

            }
        }
        else if (figIn instanceof FigConnectPoint) {
            if (!allFigs.contains(figIn)) {
                allFigs.add(figIn);
            }
            // A point whose line is of neither kind, or has no line, ends the branch.
            Fig temp = ((FigConnectPoint) figIn).getConnectLine();
            if(temp instanceof FigZigLine){
                FigZigLine line = (FigZigLine) ((FigConnectPoint) figIn).getConnectLine();
                if (line != null) {
                    if (lineMap.get(line.getId() + "") == null) {
                        searchFigForLN(allFigs, line);
                    }
                }
            }
            else if(temp instanceof FigConnectLine){
                FigConnectLine line = (FigConnectLine) ((FigConnectPoint) figIn).getConnectLine();
                if (line != null) {
                    if (lineMap.get(line.getId() + "") == null) {
                        searchFigForLN(allFigs, line);
                    }
                }

            }

        } else if (figIn instanceof FigOval) {
            if (!allFigs.contains(figIn)) {
                allFigs.add(figIn);
            }

            FigOval figOval = (FigOval) figIn;
            Vector vec = figIn.getFigAllExistConnectPoints();
            System.out.println("vec.size() " + vec.size());
            for (FigConnectPoint cp : figIn.getConnectPointsArrayList()) {
                Fig f = cp.getFig();
                searchFigForLN(allFigs, f);
            }

        } else {

            //变压器及以下开始不遍历
            {
                // Unlike searchFig, a transformer is added before the branch stops, so
                // getMeasureFig can file it under "Trans".
                if (figIn instanceof FigIcon &&
                    ((FigIcon) figIn).getIconType().getType_name().indexOf("变压器") !=
                    -1) {
                    if (!allFigs.contains(figIn)) {
                        allFigs.add(figIn);
                    }
                    System.out.println("搜索到变压器了");
                    return;
                }
            }

            // Same prefix test as in searchFig; currentEqui ends with the last matching key
            // visited.
            if (!getKeyValue(figIn.getId()).equals(figIn.getId() + "")) {
                if (getKeyValue(figIn.getId()).startsWith("116812") ||
                    getKeyValue(figIn.getId()).startsWith("115967") ||
                    getKeyValue(figIn.getId()).startsWith("117375"))
                    setCurrentEqui(getKeyValue(figIn.getId()));
            }

            if (!allFigs.contains(figIn)) {
                allFigs.add(figIn);

            }
            System.out.println(figIn + "  id = " + figIn.getId());
            figMap.put(figIn.getId() + "", figIn);

            if (figIn instanceof FigBusLine) {
                System.out.println("搜索到母线了");
                return;
            }

            ArrayList aList = figIn.getConnectPointsArrayList();
            for (int i = 0; i < aList.size(); i++) {
                searchFigForLN(allFigs, (Fig) aList.get(i));
            }
        }
    }
    /**
     * 得到光字
     * @param panel DrawPanel
     * @return FigRectangle
     */
    private FigRectangle getGZRect(DrawPanel panel) {
        // Keeps the last figure tagged 光字牌边框 and returns null when there is none. getIntervalRects
        // then queues that null.
        ArrayList allFigs = panel.getManager().getAllFigs();
        FigRectangle gzrect = null;
        for (int i = 0; i < allFigs.size(); i++) {
            Fig fig = (Fig) allFigs.get(i);
            if (fig.getFigsRelationship() != null) {
                Object obj = fig.getFigsRelationship().getRelationHash().get(
                        "间隔图模板属性");
                if (obj != null && obj.toString().equals("光字牌边框")) {
                    gzrect = (FigRectangle) fig;
                }
            }
        }
        return gzrect;

    }

    /**
     * 在间隔图中为断路器画分相遥信
     * @param panel DrawPanel
     * @param breaker Fig
     */
    private void drawYX(DrawPanel panel, Fig breaker) {
        // Looks up the breaker's name by its normalised key. The label prefix is the text between
        // the last "." and the last 断路器, so "X.5021断路器" gives "5021". A null name draws nothing.
        System.out.println("syrilia.tools.autogeninterval.HN.CB_500kVAutoGenIntervalByModel.drawYX(DrawPanel, Fig) 1111 ");
        String breakerKey = SQLAction_jk.queryNameByKeyid(
                new KeyID(breaker.getRecordname()).deriveID(null).getKeyID());
        if (breakerKey==null) {
            String myerr = "无ID";
            return;
        }
        System.out.println("syrilia.tools.autogeninterval.HN.CB_500kVAutoGenIntervalByModel.drawYX(DrawPanel, Fig) 2222 " );
        // Both indexes come from the looked-up name. The prefix is whatever text lies between
        // them.
        int i = breakerKey.lastIndexOf(".");
        int j = breakerKey.lastIndexOf("断路器");
        String name = breakerKey.substring(i + 1, j);
        System.out.println(" name = " + name);
        drawYXInPic( breaker,panel, name);
    }
    /**
     * True when the figure's centre lies strictly inside any rectangle tagged 遥信边界.
     */
    private boolean isInPointRect(DrawPanel panel,Fig fig){
        ArrayList rects = getAllPointRect(panel);
        boolean isInBorder = false;
        for(int index=0;index<rects.size();index++){
            Fig rect = (Fig)rects.get(index);
            if(rect.getLeftTopX()<fig.getCenterX() && rect.getLeftTopY()<fig.getCenterY() && rect.getRightLowX()>fig.getCenterX() && rect.getRightLowY()>fig.getCenterY()){
                isInBorder = true;
                break;
            }
        }

        return isInBorder;
    }

    /**
     * All rectangles tagged 遥信边界, in panel order.
     */
    private ArrayList<Fig> getAllPointRect(DrawPanel panel){
        ArrayList rects = new ArrayList();
        ArrayList allFigs = panel.getManager().getAllFigs();
        for (int i = 0; i < allFigs.size(); i++) {
            Fig fig = (Fig) allFigs.get(i);
            if (fig.getFigsRelationship() != null) {
                Object obj = fig.getFigsRelationship().getRelationHash().get(
                        "间隔图模板属性");
                if (obj != null && ((String)obj).equals("遥信边界")) {
                    rects.add(fig);
                }
            }
        }

        return rects;
    }

    /**
     * 找到图元右侧的遥信边界
     * @param fig Fig
     * @return FigRectangle
     */
    private FigRectangle getPointRect(DrawPanel panel,Fig fig) {
        System.out.println("syrilia.tools.autogeninterval.HN.CB_500kVAutoGenIntervalByModel.getPointRect(DrawPanel, Fig) 1111");
        // Picks the first 遥信边界 rectangle whose left edge is right of the figure's centre and whose
        // height spans the centre's Y. Only the left edge is compared in X, so the rectangle may
        // be any distance to the right. Returns null when none qualifies.
        ArrayList rects = getAllPointRect(panel);
        System.out.println("allPointRects.size() = "+rects.size());
        FigRectangle figRect = null;
        for(int index=0;index<rects.size();index++){
            Fig rect = (Fig)rects.get(index);
            if(rect.getLeftTopX()>fig.getCenterX() && rect.getLeftTopY()<fig.getCenterY() &&  rect.getRightLowY()>fig.getCenterY()){
                figRect = (FigRectangle) rect;
                break;
            }
        }
        System.out.println("syrilia.tools.autogeninterval.HN.CB_500kVAutoGenIntervalByModel.getPointRect(DrawPanel, Fig) 2222");
        System.out.println( "figRect = " +figRect);


        return figRect;
    }

    /**
     * 在间隔图中重新画遥信
     * @param breaker Fig
     * @param panel DrawPanel
     * @param cbName String
     */
    private void drawYXInPic(Fig breaker, DrawPanel panel,String cbName) {
        System.out.println("syrilia.tools.autogeninterval.HN.CB_500kVAutoGenIntervalByModel.drawYXInPic(Fig, DrawPanel, String) 1111");
        // Without a suitable rectangle nothing is drawn for this breaker.
        FigRectangle rectY = getPointRect(panel,breaker);
        if (rectY == null) {
            return;
        }
        System.out.println("syrilia.tools.autogeninterval.HN.CB_500kVAutoGenIntervalByModel.drawYXInPic(Fig, DrawPanel, String) 2222");
        //获取断路器id
        KeyID id = new KeyID(breaker.getRecordname());
        // The three phase icons are bound to the breaker record's pnt_value_1, pnt_value_2 and
        // pnt_value_3 fields.
        KeyID keyA = id.deriveID("pnt_value_1");
        KeyID keyB = id.deriveID("pnt_value_2");
        KeyID keyC = id.deriveID("pnt_value_3");
        FigTextbox figTextA = null;
        FigTextbox figTextB = null;
        FigTextbox figTextC = null;
        FigIcon pointA = null ;
        FigIcon pointB = null ;
        FigIcon pointC = null ;
        // Content starts 10 in from the rectangle's top-left corner.
        float x_Off = 10f; //距边框左边沿的偏移
        float y_Off = 10f; //距边框上边沿的偏移
        float x_FigIcon = rectY.getLeftTopX() + x_Off;  //遥信图片起始x坐标
        float y_FigIcon = rectY.getLeftTopY()+ y_Off;   //遥信图片起始y坐标
        // Each phase icon sits 40 to the right of its text's right edge, at the same top as the
        // text.
        int figTextMarginRight =40;//遥信图标与文字的间距
        int fontSize = 30;
        SVGExchangeAttribute saLine = new SVGExchangeAttribute();
        saLine.setStokeColor(new Color(0xff,0xff,0xff));
        saLine.setLineWidth(2);
        saLine.setLineStyle(1);
        List createFigs = new ArrayList();
        createFigs.add(rectY);
        float x_Figtext = x_FigIcon;    //文字起始x坐标
        float y_Figtext = y_FigIcon;    //文字起始y坐标


        // Each row is a 30-point 宋体 text, "<name>A相" here, with 7 passed as the colour argument.
        figTextA = PicRobotMethod.create_Textbox(panel, x_Figtext,
                                                 y_Figtext, cbName + "A相", "宋体", fontSize,false,false,false,7);

        String figPathA= AutoGenIntervalDefines_jk.getBreakA();

        FileInfo fileInfoA = new FileInfo(figPathA.trim());
        pointA = PicRobotMethod.create_FigIcon(panel,fileInfoA,figTextA.getRightLowX()+figTextMarginRight,y_Figtext);
            pointA.setRecordname(keyA.getKeyID());
        String typefilename = null;
        if (fileInfoA != null) {
            typefilename = GConvertFromStr.convertIconTypeFileName(fileInfoA.getFileName());
        }
        IconType iconType = IconTypeParser.getIconType("." + typefilename);
        pointA.setIconType(iconType);
            createFigs.add(figTextA);
            createFigs.add(pointA);
        // The next row starts 10 below this text's bottom.
        y_Figtext = figTextA.getRightLowY() + y_Off;

        figTextB = PicRobotMethod.create_Textbox(panel, x_Figtext,
                                                 y_Figtext, cbName + "B相", "宋体", fontSize,false,false,false,7);

        String figPathB = AutoGenIntervalDefines_jk.getBreakB();

        FileInfo fileInfoB = new FileInfo(figPathB.trim());


        pointB = PicRobotMethod.create_FigIcon(panel,fileInfoB,figTextB.getRightLowX()+figTextMarginRight,y_Figtext);
        pointB.setRecordname(keyB.getKeyID());

        if (fileInfoB != null) {
            typefilename = GConvertFromStr.convertIconTypeFileName(fileInfoB.getFileName());
        }
        iconType = IconTypeParser.getIconType("." + typefilename);
        pointB.setIconType(iconType);

        createFigs.add(figTextB);
        createFigs.add(pointB);
        y_Figtext = figTextB.getRightLowY() + y_Off;
        figTextC = PicRobotMethod.create_Textbox(panel, x_Figtext,
                                                 y_Figtext, cbName + "C相", "宋体", fontSize,false,false,false,7);

        String figPathC = AutoGenIntervalDefines_jk.getBreakC();
        FileInfo fileInfoC = new FileInfo(figPathC.trim());


        pointC = PicRobotMethod.create_FigIcon(panel,fileInfoC,figTextC.getRightLowX()+figTextMarginRight,y_Figtext);
        pointC.setRecordname(keyC.getKeyID());

        if (fileInfoC != null) {
            typefilename = GConvertFromStr.convertIconTypeFileName(fileInfoC.getFileName());
        }
        iconType = IconTypeParser.getIconType("." + typefilename);
        pointC.setIconType(iconType);
        // The rectangle is resized to end 10 beyond the C icon on the right and at the bottom.
        rectY.setRightLowX(pointC.getRightLowX()+x_Off);
        rectY.setRightLowY(pointC.getRightLowY()+y_Off);
        rectY.adjust();
        createFigs.add(figTextC);
        createFigs.add(pointC);

        // Horizontal dividers run midway between the rows of text, and the vertical divider midway
        // between the C text and the C icon.
        float line_yA = (figTextB.getLeftTopY() + figTextA.getRightLowY())/2;
        Fig lineA = PicRobot.create_Line(panel,rectY.getLeftTopX(),line_yA, rectY.getRightLowX(),line_yA,saLine);
        float line_yB = (figTextC.getLeftTopY() + figTextB.getRightLowY())/2;
        Fig lineB = PicRobot.create_Line(panel,rectY.getLeftTopX(),line_yB, rectY.getRightLowX(),line_yB,saLine);
        float line_x = (pointC.getLeftTopX() + figTextC.getRightLowX())/2;
        Fig lineX = PicRobot.create_Line(panel,line_x,rectY.getLeftTopY(), line_x,rectY.getRightLowY(),saLine);

        createFigs.add(lineA);
        createFigs.add(lineB);
        createFigs.add(lineX);

        float yOffSet = 0;
        float xOffSet = 0;
        // If the rectangle reaches past 10 left of the border's right edge, it is pulled back so
        // its right edge sits exactly there. For example, with border right 1000, width 200 and
        // centre 950, the shift is 1000 - 10 - 100 - 950 = -60, which leaves the right edge at
        // 990.
        if(rectY.getRightLowX()> picBorderFig.getRightLowX() -10){
            xOffSet = picBorderFig.getRightLowX()-10 - rectY.getW()/2 - rectY.getCenterX();
        }
        // Everything drawn is then centred vertically on the breaker, and the rectangle moves with
        // its content.
        yOffSet = breaker.getCenterY()-rectY.getCenterY();
        Fig fig;
        for (int j = 0; j < createFigs.size(); j++) {
            fig = (Fig) createFigs.get(j);
            fig.move(xOffSet, yOffSet);
        }
    }

    private String getCBName(String keyID){

        return "";
    }
    /**
     * Two sorts of the same list. The first orders by top edge and then left edge. The second
     * orders by shape id, descending, and two figures that both have shape id 112 are cast to
     * FigIcon and ordered by numeric type id, descending. Collections.sort is stable, so figures
     * the second sort counts as equal keep their position order.
     */
    private static  void sortFig(ArrayList figList) {
        //从上到下、从左到右
        Collections.sort(figList, new Comparator() {
            // Figures with equal tops go left to right; the comparator never returns 0.
            public int compare(Object o1, Object o2) {
                float xl1 = ((Fig)o1).getLeftTopX();
                float yt1 = ((Fig)o1).getLeftTopY();
                float xl2 = ((Fig)o2).getLeftTopX();
                float yt2 = ((Fig)o2).getLeftTopY();
                if ( yt1 < yt2){
                    return -1;
                }else if(yt1 > yt2){
                    return 1;
                }
                else{
                    if(xl1<xl2){
                        return -1;
                    }
                    else{
                        return 1;
                    }
                }
            }
            });

            //按图元类型排序，图标之间按类型号排序
        Collections.sort(figList, new Comparator() {
            public int compare(Object o1, Object o2) {
                Fig fig1 = (Fig)o1;
                Fig fig2 = (Fig)o2;
                // Different shapes order by shape id, higher first: 112 before 100.
                if(fig1.getShapeID()!=112 || fig2.getShapeID()!=112)
                    return fig2.getShapeID() - fig1.getShapeID();
                FigIcon icon1 = (FigIcon)fig1;
                FigIcon icon2 = (FigIcon)fig2;
                String t1 = icon1.getIconType().getType_id();
                String t2 = icon2.getIconType().getType_id();
                int num1 = 0;
                int num2 = 0;
                // A type id that is not a number prints a trace and ranks the first figure after
                // the second.
                try{
                num1 = (new Integer(t1)).intValue();
                num2 = (new Integer(t2)).intValue();
                }catch(Exception e){
                    e.printStackTrace();
                return 1;
                }
                return num2-num1;
            }
            });

    }
    /**
     * Model behind the interval table. Each row carries its TableBean in column 0 and its 0/1 flag
     * in column 5.
     */
    class IntervalTableModel extends DefaultTableModel {


        public IntervalTableModel(){
            super();
        }
        public IntervalTableModel(Object[][] data, Object[] columnNames) {
            super(data, columnNames);
        }

        /**
         * Column classes come from row 0's values, so column 1 reports Boolean and JTable gives it
         * a checkbox editor. The other columns report the classes of their first row.
         */
        public Class getColumnClass(int col) {
            return getValueAt(0, col).getClass();
        }

        /**
         * Rows flagged "1" cannot be edited at all, and the code, description and picture columns
         * cannot be edited in any row. Column 0 stays editable, at zero width.
         */
        public boolean isCellEditable(int row, int column) {

            String sign = (String)getValueAt(row,5);
            boolean isEnblable = true;
            //标注为1的行不可编辑
            if(sign.equals("1")){
                isEnblable = false;
            }
            //设备ID、设备描述、间隔图名称列不可编辑
            if(column==2 || column ==3 ||column == 4)
                isEnblable = false;

            return isEnblable;
        }

    }

    /**
     * Text renderer that shades flagged rows light blue with black text.
     */
    class IntervalCellRender extends DefaultTableCellRenderer{
        Color bColor;
        public IntervalCellRender(Color backgroundColor) {
            this.bColor = backgroundColor;
        }


        /**
         * The base call sets colours first, including selection colours, and the lines below then
         * override them.
         */
        public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int        column) {
            Component c = super.getTableCellRendererComponent(
                    table,
                    value,
                    isSelected,
                    hasFocus,
                    row,
                    column);
                // Reads the flag straight from the table's column 5 for the row being painted.
                String sign = table.getValueAt(row, 5).toString();
                // For columns other than 0, colours are reset to the table's own, which replaces
                // the base call's selection colours.
                if(column !=0 )
                {         super.setBackground(table.getBackground());
                          super.setForeground(table.getForeground());}


                // Flagged rows get RGB (186,201,235) with black text, the same as in
                // BooleanRenderer.
                if(sign.equals("1")){
                    super.setBackground(new Color(186,201,235));
                    super.setForeground(Color.BLACK);
                }
        return c;

        }

    }

    /**
     * Checkbox renderer for column 1, with the same shading of flagged rows as the text renderer.
     */
    class BooleanRenderer extends JCheckBox implements TableCellRenderer {
       Color bColor;
       public BooleanRenderer(Color backgroundColor) {
           this.bColor = backgroundColor;
         setHorizontalAlignment(JLabel.CENTER);
       }

       public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                      int row, int column) {
           // Colours are reset to the table's own on every call before the flag decides the
           // shading.
           String sign = table.getValueAt(row, 5).toString();

           super.setBackground(table.getBackground());
           super.setForeground(table.getForeground());
           if(sign.equals("1")){
               super.setBackground(new Color(186,201,235));
               super.setForeground(Color.BLACK);
           }
           // A null value, or anything other than Boolean true, shows as unticked.
           setSelected((value != null && ((Boolean) value).booleanValue()));
           return this;
       }

   }
    
    /**
     * Row data kept in hidden column 0. equals compares table, picture, sign and selected, not id
     * or key, which is what lets getIntervalTableModel drop a second figure of the same bay.
     */
    class TableBean{
    	boolean selected = false;
    	/**
    	 * Id of the row's figure on the source diagram; getRealFig finds the figure again by this
    	 * id.
    	 */
    	long id;
    	long key;//间隔一次接线图的key
    	String table;
        String picture;
        String sign;

        /**
         * selected keeps its default of false in this code, so in practice equality rests on
         * table, picture name and flag.
         */
        public boolean equals(Object obj) {
            if(obj instanceof TableBean){
                TableBean bean = (TableBean)obj;
                if(bean.table.equals(this.table) && bean.picture.equals(this.picture) && bean.sign.equals(this.sign) && bean.selected==this.selected){
                    return true;
                }
                return false;
            }
            return false;
        }
    	
    }

}
