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
import java.util.Observable;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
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
import syrilia.picture.interaction.mode.Mode;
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
 * Panel content for a UIPlainDialog: the framework calls the overridden title, button text and
 * confirm, cancel and help hooks. showCreateDialog and showEditDialog are the entry points that
 * embed one instance with the help button visible and the apply button hidden.
 */
public class BUS_EditInterval extends UIPlainDialogPanel {

    private JScrollPane intervalScrollPane = null;
    private JTable intervalTable = null;
    private DefaultTableModel intervalTableModel = null;
    private BaseFrame baseFrame = null;
    /**
     * Names of the interval pictures already on the file server for the local region.
     * getIntervalTableModel compares each row's built picture name against it to set the sign. It
     * starts as an empty Vector, so a failed listing leaves contains() returning false for every
     * name.
     */
    private Vector allPictrue = new Vector();

    /**
     * Set by searchFig and searchFigForLN when they reach a figure whose key differs from its bare
     * id and starts with one of three fixed prefixes; confirmActionProformed resets it to null
     * before generation starts.
     */
    private String currentEqui = null;


    /**
     * Mode constants compared against the mode field; CREATE_MODE flags rows whose picture already
     * exists and EDIT_MODE flags rows whose picture does not.
     */
    private static int CREATE_MODE = 1;
    private static int EDIT_MODE = 2;

    private int mode;

    /**
     * The border rectangle fields are caches filled by the getXxxRect scans below. A scan assigns
     * the last matching figure it finds and leaves the field untouched when the scanned panel has
     * no match, so a returned value can still belong to a panel scanned earlier.
     */
    private FigRectangle iBusPropntBorderFig = null;

    private FigRectangle iiBusPropntBorderFig = null;

    private FigRectangle ybBorderFig = null;

    private FigRectangle txztBorderFig = null;

    private FigRectangle yfjdBorderFig = null;

    private FigRectangle picBorderFig = null;

    private FigRectangle equipBorderFig = null;

    /**
     * Visited set of non-line figures for the connectivity searches, keyed by the figure id as a
     * string. A figure found here is not entered again, which stops the recursion from looping
     * around closed paths; drawPic replaces it with a new map before each search.
     */
    private HashMap<String, Fig> figMap = new HashMap<String, Fig>();

    /**
     * Visited set of line figures (FigZigLine and FigConnectLine) for the searches, keyed by id
     * string; a line present here is not expanded again.
     */
    private HashMap<String, Fig> lineMap = new HashMap<String, Fig>();

    /**
     * Figures pasted into the working panel by drawPic; adjustFig then centres and scales them and
     * appends the dispatch number text boxes from textList.
     */
    ArrayList<Fig> newFigs;
    /**
     * Text boxes created by adjustFig for dispatch numbers. Being static, it is shared by every
     * instance and replaced by a new list on each adjustFig call.
     */
    public static ArrayList<Fig> textList;
    /**
     * Incremented by the worker thread once per ticked row it starts processing, and read by
     * confirmActionProformed after the thread is queued.
     */
    int j = 0;


    /**
     * initData has to run before initUI, because initUI builds the table model, whose sign column
     * needs allPictrue to be filled already.
     */
    public BUS_EditInterval(BaseFrame baseFrame, int mode) {
        this.baseFrame = baseFrame;
        this.mode = mode;
        initData();
        initUI();
    }

    /**
     * Lists the existing interval pictures for the local region. On any of the four exceptions the
     * trace is printed and allPictrue stays empty.
     */
    private void initData() {
        // Lists the file names under data/graph/<local region>/display/interval in the local
        // domain; the false flag is passed through to FileServ.listFileName unchanged.
        try {
            allPictrue = FileServ.listFileName(
                    DomainManager.getLocalDomain(), "data/graph/" +
                                                SystemConfig.getLocalRegion() + "/display/interval", false);
        } catch (DataFaultException ex) {
            ex.printStackTrace();
        } catch (ServiceConnectionException ex) {
            ex.printStackTrace();
        } catch (LocatorException ex) {
            ex.printStackTrace();
        } catch (ProxyFaultException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Uses absolute positioning, so the scroll pane's bounds below fix its place inside the 707 by
     * 459 panel.
     */
    private void initUI() {
        this.setLayout(null);
        this.setSize(new Dimension(707, 459));
        this.add(getIntervalScrollPane(), null);
    }

    /**
     * Label for the dialog's confirm button, read by the UIPlainDialog framework.
     */
    public String getConfirmButtonText() {
        return "确定";
    }

    /**
     * Label for the dialog's cancel button, read by the UIPlainDialog framework.
     */
    public String getCancelButtonText() {
        return "取消";
    }

    /**
     * Lazily builds the scroll pane. The field is assigned before getIntervalTable is called,
     * which matters because getIntervalTable reads intervalScrollPane's background for its
     * renderers.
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
     * Lazily builds the table. Columns 0, 2 and 5 are collapsed to zero width: 0 holds the
     * TableBean with the ids, 2 the device id and 5 the sign. The visible widths 50 + 300 + 345 =
     * 695 fit inside the 700-pixel scroll pane with automatic resizing switched off.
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


            // Both renderers take the scroll pane background, so this code relies on
            // getIntervalScrollPane having assigned intervalScrollPane before calling this method.
            IntervalCellRender render = new IntervalCellRender(
                    intervalScrollPane.getBackground());
            BooleanRenderer renderer = new BooleanRenderer(
                    intervalScrollPane.getBackground());
            intervalTable.getColumnModel().getColumn(1).setCellRenderer(
                    renderer);
            // Columns 2 through 5 share one IntervalCellRender; column 1 keeps the checkbox
            // renderer and column 0 the table's default.
            for (int i = 2; i < intervalTable.getColumnCount(); i++) {
                intervalTable.getColumnModel().getColumn(i).setCellRenderer(
                        render);
            }



        }
        return intervalTable;
    }


    /**
     * Builds the table model once. Bus figures come from the current selection when it is
     * non-empty, otherwise from all figures of the layer manager. Only FigBusLine figures whose
     * derived key has table ID 410 are kept, and only while IntervalConfig.isBusDrawPic is set.
     * busTables, busList and busRecordnameList are filled in step, so index i refers to the same
     * bus in all three.
     */
    private DefaultTableModel getIntervalTableModel() {
        if (intervalTableModel == null) {
            Vector body = new Vector();
            Vector vec = null;
            int index = 0;
            ArrayList busList = new ArrayList();
            ArrayList busTables = new ArrayList();
            ArrayList busRecordnameList = new ArrayList();
            ArrayList selectedFigs = this.baseFrame.getDrawPanel().getManager().
                                     getSelectedFigs();
            if (selectedFigs.size() > 0) {

                for (int i = 0; i < selectedFigs.size(); i++) {
                    Fig fig = (Fig) selectedFigs.get(i);
                    if (fig instanceof FigBusLine && IntervalConfig.isBusDrawPic) {
                        FigBusLine figbusLine = (FigBusLine) fig;
                        // getKeyValue turns the figure id into its database key string, and
                        // deriveID(null) gives a KeyID whose table ID decides whether the figure
                        // is a 410 bus.
                        KeyID key = new KeyID(getKeyValue(figbusLine.getId())).deriveID(
                                null);
                        if (key.getTableID() == 410) {
                            busTables.add(figbusLine.getId());
                            // busList holds changeId's result, which is either the bay id looked
                            // up from the key or the key itself, depending on
                            // SQLAction_jk.IS_WITH_BAY_ID.
                            busList.add(this.changeId(getKeyValue(figbusLine.getId())));
                            busRecordnameList.add(String.valueOf(key.getTableID()));
                        }
                    }

                }


            } else {
                ArrayList list = this.baseFrame.getDrawPanel().getManager().
                                 getLayManager().getAllFigs(false);
                for (int i = 0; i < list.size(); i++) {
                    Fig fig = (Fig) list.get(i);
                    if (fig instanceof FigBusLine && IntervalConfig.isBusDrawPic) {
                        FigBusLine figbusLine = (FigBusLine) fig;
                        KeyID key = new KeyID(getKeyValue(figbusLine.getId())).deriveID(
                                null);
                        if (key.getTableID() == 410) {
                            busTables.add(figbusLine.getId());
                            busList.add(this.changeId(getKeyValue(figbusLine.getId())));
                            busRecordnameList.add(String.valueOf(key.getTableID()));
                        }
                    }
                }

            }

            this.baseFrame.getPictureName();

            // This local list shadows the intervalTable field and holds the bay keys already
            // turned into rows, so two buses with the same bay key give one row, built from the
            // first of them.
            List intervalTable = new ArrayList();
            for (int i = 0; i < busList.size(); i++) {
                // Both values are parsed as long, so changeId's result and the figure id must be
                // numeric strings; a NumberFormatException here is not caught inside this method.
                long realBayKey = Long.parseLong(busList.get(i).toString());
                long realKey = Long.parseLong(busTables.get(i).toString());
                if (!intervalTable.contains(realBayKey)) {
                    intervalTable.add(realBayKey);
                    String table = (String) busRecordnameList.get(i);

                    // The code builds the device id and picture name and the description fills the
                    // visible column; if either comes back empty the bus is logged to the console
                    // and gets no row.
                    String code = SQLAction_jk.queryCodeByKeyValue(realBayKey+"");
                    String descr = SQLAction_jk.queryDescrByKeyValue(realBayKey + "");
                    if(code.equals("")||descr.equals(""))
                    {
                        System.out.println("表名或者描述为空，key===" +realBayKey);
                        continue;
                    }
                    String picture = "";

                    SQLAction_jk.getkV(String.valueOf(realBayKey));
                    vec = new Vector();
                    // "1" marks a row that cannot be chosen in the current mode
                    String sign = "0";


                    // deviceId is the code with every "/" removed and then only its first "."
                    // removed. For example "A1/B2.C3.D4" becomes "A1B2.C3.D4" and then
                    // "A1B2C3.D4".
                    String deviceId = code.replaceAll("/", "");

                    int pos = deviceId.indexOf('.');
                    if( pos != -1 )
                    {
                        deviceId = deviceId.substring(0,pos) + deviceId.substring(pos + 1);
                    }
                    // The picture name is the local region, a dot, the device id and the interval
                    // picture file type suffix; with region "R" and the device id above it is
                    // "R.A1B2C3.D4" followed by that suffix.
                    picture = SystemConfig.
                                                getLocalRegion() +
                                                "." + deviceId + FileType.
                            INTERVAL_PIC_TYPE.toString();
                    // In create mode a picture that already exists gets sign "1"; in edit mode a
                    // picture that does not exist gets sign "1". Rows with "1" are read-only in
                    // IntervalTableModel, painted highlighted by both renderers and skipped by the
                    // select-all help button.
                    if (mode == this.CREATE_MODE) {
                        if (this.allPictrue.contains(picture)
                                ) {
                            sign = "1";
                        }
                    } else if (mode == this.EDIT_MODE) {
                        if (!this.allPictrue.contains(picture)
                        ) {
                            sign = "1";
                        } else {
                            sign = "0";
                        }

                    }

                    // The bean in hidden column 0 carries what the worker thread needs: id is the
                    // bus figure id passed to getRealFig, key is the bay key used for the title
                    // and the YB and TXZT blocks, and table decides which branch draws the
                    // picture.
                    TableBean tableBean = new TableBean();
                    tableBean.id = realKey;
                    tableBean.key = realBayKey;
                    tableBean.table = table;
                    tableBean.picture = picture;
                    tableBean.sign = sign;
                    // Column order here must match the head vector and every getValueAt index used
                    // elsewhere: 0 bean, 1 tick, 2 device id, 3 description, 4 picture name, 5
                    // sign.
                    vec.add(tableBean);
                    vec.add(new Boolean(false));
                    vec.add(deviceId);
                    vec.add(descr);
                    vec.add(picture);

                    vec.add(sign);

                    // Vector.contains compares element by element, so column 0 is compared through
                    // TableBean.equals, which ignores id and key and compares table, picture, sign
                    // and selected.
                    if (!body.contains(vec)) {
                        body.add(vec);
                    }
                }
            }

            // The two blank headers belong to the hidden bean column and the checkbox column.
            Vector head = new Vector();
            head.add(" ");
            head.add(" ");
            head.add("设备ID");
            head.add("设备描述");
            head.add("间隔图名称");
            head.add("标注");

            // IntervalTableModel supplies per-row editability from the sign column and derives
            // column classes from row 0.
            this.intervalTableModel = new IntervalTableModel();
            intervalTableModel.setDataVector(body, head);



        }
        return intervalTableModel;
    }

    /**
     * With SQLAction_jk.IS_WITH_BAY_ID set, maps the key to its bay id through
     * SQLAction_jk.getBayId; otherwise returns the input string unchanged.
     */
    private String changeId(String bayID)
    {
        KeyID key = new KeyID(bayID).deriveID(
                                            null);
        if (SQLAction_jk.IS_WITH_BAY_ID) {
            return SQLAction_jk.getBayId(key.getKeyID());
        }
        else
        {
            return bayID;
        }

    }

    /**
     * Returns the index of the first entry whose string form is "407", "412" or "419", or -1 when
     * there is none; for ["410", "412"] the result is 1.
     */
    private int isBay(ArrayList busTables) {
        for (int i = 0; i < busTables.size(); i++) {
            if (busTables.get(i).toString().equals("407") ||
                busTables.get(i).toString().equals("412") ||
                busTables.get(i).toString().equals("419")) {

                return i;
            }
        }
        return -1;
    }

    /**
     * Applies the same three table IDs to the key derived from the figure id through getKeyValue,
     * returning true only when one of them matches.
     */
    private boolean isBay(long id) {
        KeyID keyid = new KeyID(this.getKeyValue(id)).deriveID(
                null);
        if (keyid.getTableID() == 407 ||
            keyid.getTableID() == 412 ||
            keyid.getTableID() == 419) {
            return true;
        }
        return false;
    }



    /**
     * The same panel serves both dialogs, so the title follows the mode it was built with.
     */
    public String getTitle() {
        if (this.mode == EDIT_MODE) {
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
     * Label for the help button, which this panel uses as select all in helpActionProformed.
     */
    public String getHelpButtonText() {
        return "全选";
    }

    /**
     * Generation runs on a separate thread that is started from the event thread through
     * invokeLater, so the confirm handler returns at once. Work that touches Swing frames is
     * handed back with invokeAndWait or invokeLater, and the worker is the only writer of j and of
     * the working frame until it disposes it.
     */
    public void confirmActionProformed(ActionEvent e) {
        super.confirmActionProformed(e);
        this.currentEqui = null;


        final Thread thread = new Thread(new Runnable() {
            private int k;
            public void run() {

                // Kept true for the whole generation and set back to false after the row loop; the
                // flag is read by TopologyMethod.
                TopologyMethod.sampleSave = true;

                BaseFrame frame = null;
                System.out.println(AutoGenIntervalDefines_jk.
                                   getBusIntervalTempletPath());
                // The bus template path is printed and wrapped once and reused for every row in
                // create mode.
                FileInfo templetFile = new FileInfo(AutoGenIntervalDefines_jk.
                        getBusIntervalTempletPath());


                    // Each row runs inside its own try block, so an exception in one row is
                    // printed and the loop moves on to the next row.
                    for (int i = 0; i < intervalTableModel.getRowCount(); i++) {
                        try {
                            TableBean bean = (TableBean)
                                             intervalTableModel.
                                             getValueAt(i, 0);
                            Boolean boo = (Boolean) intervalTableModel.
                                          getValueAt(i, 1);
                            // Rows the user did not tick are skipped; a tick in column 1 is the
                            // only thing that selects a row.
                            if (boo.booleanValue() == false) {
                                continue;
                            }



                            j++;

                            String intervalPicPath = intervalTableModel.
                                                     getValueAt(i, 4).toString();

                            // In create mode the hidden frame is loaded from the template. Otherwise
                            // it is loaded from the picture named in column 4, which is the same
                            // name the result is saved under below.
                            openIntervalTemplet(mode == CREATE_MODE ? templetFile
                                                : new FileInfo(intervalPicPath));

                            // The working frame is the one openIntervalTemplet just filled, so
                            // every lookup below reads the template or picture that was loaded for
                            // this row.
                            DrawPanel drawPanel = SyriLia.newBaseFrame.
                                                  getDrawPanel();

                            // Strips the working panel down to the kept template parts before new
                            // content is drawn.
                            delefigs();


                            try {
                                // The title is drawn for the bay key; a failure is printed and
                                // generation of the row continues without a title.
                                IntervalConfig.drawTitle(drawPanel,
                                        bean.key+"");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            // Rows are only built for table "410", so this branch handles every
                            // row the model holds; any other value returns from run, which would
                            // skip the remaining rows, the frame disposal and the completion
                            // message.
                            if ("410".equals(bean.table)) {



                                // Starts as the template's 远方就地 border and is replaced inside the
                                // loop by any per-bus copy that reaches lower, so after the loop
                                // it is the lowest one and sets the picture height.
                                FigRectangle yfjdBorderFig = getYFJDRect(drawPanel);
                                // Offset shared by all buses. Each block is moved by the current
                                // offset and the offset then grows by the height the draw call
                                // returns: with measure returning 120 and YB 40, TXZT is moved
                                // down by 160. It is not reset between buses, so the second bus's
                                // already shifted copies move further down by what the first bus
                                // added.
                                FloatPoint currentPoint = new FloatPoint(0f, 0f);
                                // getBusFigs returns the working panel's bus figures with the #1
                                // bus first when there are two, and getIntervalRects gives each
                                // bus a queue of five rectangles in the fixed order measure owner,
                                // measure border, YB, TXZT, YFJD; the polls below depend on that
                                // order.
                                List busFigs = getBusFigs(drawPanel);
                                HashMap<Fig, LinkedList<FigRectangle>> figMap =
                                        getIntervalRects(
                                                               drawPanel, busFigs);

                                Iterator iterator = busFigs.iterator();
                                while (iterator.hasNext()) {
                                    Fig figBus = (Fig) iterator.next();
                                    LinkedList figs = figMap.get(figBus);
                                    try {
                                        // Both rectangles are polled before either is used, so
                                        // even if a later step here throws, the queue is already
                                        // at the YB rectangle for the next block.
                                        FigRectangle measureOwnerFig = (
                                                FigRectangle)
                                                figs.poll();
                                        FigRectangle equipMeasureBorderFig = (
                                                FigRectangle)
                                                figs.poll();
                                        measureOwnerFig.move(
                                                currentPoint.getX(),
                                                currentPoint.getY());
                                        equipMeasureBorderFig.move(
                                                currentPoint.getX(),
                                                currentPoint.getY());

                                        // The parser is a shared singleton, so its file name and
                                        // category are set again before every parse rather than
                                        // once.
                                        IntervalConfigParser intervalConfig = IntervalConfigParser.
                                                                              getInstance();

                                        intervalConfig.setCfgFileName("interval_hn.xml");
                                        intervalConfig.setMeasureCategory("bus");

                                        // The returned point's Y is the height the measurement
                                        // block used; only Y is added to the offset, X stays at 0.
                                        FloatPoint newPoint = IntervalConfigHN.
                                                              drawBusMeasure(
                                                measureOwnerFig,
                                                equipMeasureBorderFig,
                                                drawPanel,
                                                figBus,
                                                intervalConfig.parser());
                                        currentPoint.setY(currentPoint.getY() +
                                                newPoint.getY());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        // The YB rectangle is moved even when
                                        // IntervalConfig.isDrawYB is off; in that case the offset
                                        // does not grow and the next block starts at the same Y.
                                        FigRectangle ybBorderFig = (
                                                FigRectangle)
                                                figs.poll();
                                        ybBorderFig.move(currentPoint.getX(),
                                                currentPoint.getY());
                                        if (IntervalConfig.isDrawYB) {
                                            FloatPoint newPoint =
                                                    IntervalConfigHN.
                                                    drawYB(
                                                    ybBorderFig, drawPanel,
                                                    figBus.getRecordname(),bean.key+"");
                                            currentPoint.setY(
                                                    currentPoint.getY() +
                                                    newPoint.getY());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        // As with YB, the TXZT rectangle is always moved and the
                                        // offset grows only when IntervalConfig.isDrawTXZT is on.
                                        FigRectangle txztBorderFig = (
                                                FigRectangle)
                                                figs.poll();
                                        txztBorderFig.move(currentPoint.getX(),
                                                currentPoint.getY());
                                        if (IntervalConfig.isDrawTXZT) {
                                            FloatPoint newPoint =
                                                    IntervalConfigHN.drawTXZT(
                                                    txztBorderFig, drawPanel,
                                                    figBus.getRecordname(),bean.key+"");
                                            currentPoint.setY(
                                                    currentPoint.getY() +
                                                    newPoint.getY());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        // As above for the 远方就地 block, drawn when
                                        // IntervalConfig.isDrawYFJD is on; unlike YB and TXZT the
                                        // draw call gets only the bus record name.
                                        FigRectangle yfjdFig = (
                                                FigRectangle)
                                                figs.poll();
                                        yfjdFig.move(currentPoint.getX(),
                                                currentPoint.getY());
                                        if (IntervalConfig.isDrawYFJD) {
                                            FloatPoint newPoint =
                                                    IntervalConfigHN.drawYFJD(
                                                    yfjdFig, drawPanel,
                                                    figBus.getRecordname());
                                            currentPoint.setY(
                                                    currentPoint.getY() +
                                                    newPoint.getY());
                                        }
                                        // keep the lowest border for the final picture height
                                        if (yfjdFig.getRightLowY() >
                                            yfjdBorderFig.getRightLowY()) {
                                            yfjdBorderFig = yfjdFig;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }



                                try {
                                    // Source descriptor passed to every realtime read in this
                                    // block.
                                    String desc = "local,realtime,scada,null";
                                    // The row's bus figure is looked up in the user's picture by
                                    // its figure id, not in the working panel.
                                    Fig mainBus = getRealFig(bean.
                                            id);
                                    Fig backMainBus = null;
                                    // Searches every figure of the user's picture for a second
                                    // bus: a FigBusLine whose realtime bay_id equals the row's bay
                                    // key and whose record name differs from the main bus. The
                                    // first match is kept; a failed read for one figure is printed
                                    // and the scan continues.
                                    ArrayList list1 = BUS_EditInterval.this.baseFrame.
                                                      getDrawPanel().getManager().
                                                      getAllFigs();
                                    for (int busIndex = 0; busIndex < list1.size(); busIndex++) {

                                        if (list1.get(busIndex) instanceof FigBusLine) {
                                            KeyID keyID5 = new KeyID(((FigBusLine) list1.
                                                    get(busIndex)).getRecordname()).
                                                    deriveID(
                                                    "bay_id");
                                            try {
                                                Object value = support.
                                                        DataClient.RTDBRead(desc,
                                                keyID5);
                                                if (value.toString().equals(new
                                                        KeyID(bean.key).deriveID(
                                                        null).
                                                        getKeyID())
                                                    && !((FigBusLine) list1.
                                                         get(busIndex)).getRecordname().
                                                    equals(mainBus.
                                                           getRecordname())) {
                                                    backMainBus = (FigBusLine) list1.
                                                            get(busIndex);
                                                    break;
                                                }
                                            } catch (Exception ex1) {
                                                ex1.printStackTrace();
                                            }
                                        }

                                    }

                                    // The main bus's realtime name decides the order below; if
                                    // this read fails, the catch at the end of the block skips
                                    // both protection sections.
                                    KeyID keyid = new KeyID(mainBus.
                                            getRecordname()).deriveID(
                                            "name");
                                    String mainBusName1 = support.DataClient.
                                            RTDBRead(desc,
                                            keyid).toString();

                                    // mainBus must be the #1 bus
                                    if (mainBusName1.indexOf("#1母线") == -1) {
                                        // When the row's bus is not the #1 bus the two are
                                        // swapped; if no second bus was found, mainBus becomes
                                        // null, the #1 section is skipped and the row's bus is
                                        // drawn in the #2 area.
                                        Fig temBar = backMainBus;
                                        backMainBus = mainBus;
                                        mainBus = temBar;
                                    }

                                    // Always 1 here and passed unchanged to both drawBusPropnt
                                    // calls.
                                    int voltelevel = 1;
                                    Vector pnds = null;
                                    Vector reservePnds = null;
                                    if (mainBus != null) {
                                        // The signal list is the bus's relay signal names followed
                                        // by its reserved relay signals, drawn into the 一母保护边界
                                        // rectangle under the label "#1母线".
                                        pnds = SQLAction_jk.
                                               query_new_RelaysigNamesByDevId(
                                                new KeyID(mainBus.
                                                getRecordname()).
                                                deriveID("id").getKeyID(),
                                                "",
                                                "");
                                        reservePnds = SQLAction_jk.
                                                queryReservedRelaysigByDevId(
                                                new KeyID(mainBus.
                                                getRecordname()).
                                                deriveID("id").getKeyID(),
                                                "", "");
                                        pnds.addAll(reservePnds);
                                        IntervalConfigHN.drawBusPropnt(
                                                getIBusPropntRect(
                                                drawPanel), drawPanel,
                                                voltelevel,
                                                pnds, "#1母线");
                                    }
                                    // Cleared so the #2 section below builds its own lists from
                                    // the second bus.
                                    pnds = null;
                                    reservePnds = null;
                                    if (backMainBus != null) {
                                        // Same list building for the second bus, drawn into the
                                        // 二母保护边界 rectangle under "#2母线". Any exception in this
                                        // block is caught below, so resizing and saving still
                                        // happen.
                                        pnds = SQLAction_jk.
                                               query_new_RelaysigNamesByDevId(
                                                new KeyID(backMainBus.
                                                getRecordname()).
                                                deriveID("id").getKeyID(),
                                                "",
                                                "");
                                        reservePnds = SQLAction_jk.
                                                queryReservedRelaysigByDevId(
                                                new KeyID(backMainBus.
                                                getRecordname()).
                                                deriveID("id").getKeyID(),
                                                "", "");
                                        pnds.addAll(reservePnds);
                                        IntervalConfigHN.drawBusPropnt(
                                                getIIBusPropntRect(
                                                drawPanel), drawPanel,
                                                voltelevel,
                                                pnds, "#2母线");
                                    }
                                } catch (Exception ex1) {
                                    ex1.printStackTrace();
                                }

                                // Brings the picture border, the lowest YFJD border and both
                                // protection borders down to one common bottom edge.
                                BUS_EditInterval.this.
                                        adjustBorderFig(getPicRect(
                                                drawPanel),
                                                        yfjdBorderFig,
                                                        getIBusPropntRect(
                                                                drawPanel),
                                                        getIIBusPropntRect(
                                                                drawPanel));
                                // The stored panel height is the lowest YFJD bottom plus a 30-unit
                                // margin; the preferred size is then set from the stored width and
                                // height so the saved picture takes that size.
                                drawPanel.getFileProperty().setDrawPanelHeight(
                                        yfjdBorderFig.getRightLowY() + 30);

                                drawPanel.setPreferredSize(new Dimension((int)
                                        drawPanel.getFileProperty().
                                        getDrawPanelWidth(),
                                        (int) drawPanel.getFileProperty().
                                        getDrawPanelHeight()));

                                try {
                                    // Saves under the column 4 name, the same name the picture was
                                    // opened from in edit mode, passing the local host name; an
                                    // UnknownHostException is printed and the row is not saved.
                                    String intervalName = intervalTableModel.
                                                          getValueAt(i, 4).
                                                          toString();
                                    FileInfo intervalFile = new FileInfo(
                                            intervalName);
                                    boolean val = SaveOpenMethod.save(
                                            drawPanel, intervalFile,
                                            InetAddress.getLocalHost().
                                            getHostName());
                                    System.out.println("保存文件返回结果 ：" + val +
                                                       intervalFile.getFileName());
                                } catch (UnknownHostException ex) {
                                    ex.printStackTrace();
                                }
                                // Waits for the event thread while the user's picture is closed
                                // without saving and reopened from its file with the same file
                                // type, graphics configuration and dis or bay setting, all read
                                // before the close.
                                SwingUtilities.invokeAndWait(new Runnable() {
                                    public void run() {
                                        FileInfo info = new FileInfo(BUS_EditInterval.this
                                                .baseFrame.getPictureName());
                                        String fileType = BUS_EditInterval.this.baseFrame.getFileType();
                                        GraphicsConfiguration config = BUS_EditInterval.this.baseFrame.getGraphicsConfiguration();
                                        String disOrBay = BUS_EditInterval.this.baseFrame.getDisOrBay();

                                        BUS_EditInterval.this.baseFrame.closePictureWithoutSave();
                                        BUS_EditInterval.this.baseFrame.openPerform(info,
                                                fileType,
                                                config,
                                                disOrBay);
                                        System.out.println(info + " " + fileType);
                                    }
                                });
                            } else {
                                return;
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    // After the loop the working frame is closed, removed from the frame list and
                    // the window count, disposed and set to null, so the next openIntervalTemplet
                    // call creates a new one.
                    SwingUtilities.invokeLater(new Runnable() {
                      public void run() {
                          if (SyriLia.newBaseFrame != null
                              && SyriLia.newBaseFrame.getDrawPanel() != null) {
                              SyriLia.newBaseFrame.closeCurrentPicture();

                              SyriLia.numberWindows--;
                              SyriLia.baseFrameVector.remove(SyriLia.
                                      newBaseFrame);
                              SyriLia.newBaseFrame.dispose();
                              SyriLia.newBaseFrame = null;
                          }
                      }});




                    TopologyMethod.sampleSave = false;



                    SwingUtilities.invokeLater(new Runnable() {
                      public void run() {
                          JOptionPane.showMessageDialog(null,
                                  "间隔图生成完毕...");
                      }
                    });

            }
        });
        // The worker thread is started from the event thread rather than directly.
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                thread.start();
            }
        });
        // Sleeps 500 ms on the calling thread whenever j is even; j is only incremented by worker
        // threads, so its value here depends on earlier runs and on how far the just-queued thread
        // has got.
        if (j % 2 == 0) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Scans all figures of the panel for the template attribute 间隔图边界 and caches the last match in
     * picBorderFig; if the panel has none, the previously cached value, possibly null, is
     * returned.
     */
    private FigRectangle getPicRect(DrawPanel drawPanel) {
        ArrayList list = drawPanel.getManager().getAllFigs();

        for (int i = 0; i < list.size(); i++) {
            Fig fig = (Fig) list.get(i);
            if (fig.getFigsRelationship() != null) {
                Object relation = fig.getFigsRelationship().getRelationHash().
                                  get("间隔图模板属性");
                if (relation != null &&
                    (relation.toString().equals("间隔图边界"))) {
                    this.picBorderFig = (FigRectangle) fig;
                }

            }
        }

        return picBorderFig;
    }

    /**
     * Finds the figure whose id is voltLevel parsed as a long in the user's picture, traces its
     * connected figures, copies them into newDrawPanel and limits bus line lengths. Along the way
     * it caches the picture and YB borders of newDrawPanel and resets both visited maps, so
     * searchFig and searchFigForBus start from a clean state.
     */
    private void drawPic(DrawPanel newDrawPanel, String table,
                         String equipName,
                         String voltLevel) {

        ArrayList list = newDrawPanel.getManager().getAllFigs();

        for (int i = 0; i < list.size(); i++) {
            Fig fig = (Fig) list.get(i);
            if (fig.getFigsRelationship() != null) {
                Object relation = fig.getFigsRelationship().getRelationHash().
                                  get("间隔图模板属性");
                if (relation != null && (relation.toString().equals("间隔图边界"))) {
                    this.picBorderFig = (FigRectangle) fig;
                }
                if (relation != null && (relation.toString().equals("压板边界"))) {
                    this.ybBorderFig = (FigRectangle) fig;
                }

            }
        }

        lineMap = new HashMap<String, Fig>();
        figMap = new HashMap<String, Fig>();
        ArrayList figsn1 = new ArrayList();
        ArrayList majorFigs = new ArrayList();
        // Non-bus tables use the full recursive searchFig; table "410" uses searchFigForBus, which
        // collects only the start figure and the grounding switches wired directly to it.
        if (!table.equals("410")) {
            Fig fign1 = this
                        .getRealFig(Long.parseLong(voltLevel));
            searchFig(majorFigs, fign1);
        }
        else
        {
            Fig fign1 = this.getRealFig(
                    Long.parseLong(voltLevel));
            searchFigForBus(majorFigs, fign1);
        }



        for (int i = 0; i < majorFigs.size(); i++) {
            Fig majorFig1 = (Fig) majorFigs.get(i);
            if(majorFig1 instanceof FigZigLine) {
            System.out.println("fig.getId() = " + majorFig1.getId() + ",((FigZigLine)fig).getNodePoints().size()=" + ((FigZigLine)majorFig1).getNodePoints().size());}
        }
        // Drops one-pin devices for equipName from the traced list before it is copied.
        IntervalConfig.filterOnePinDevice(equipName, majorFigs);

        // The traced figures are copied from the user's panel and pasted into the working panel;
        // newFigs receives the pasted copies, which adjustFig works on later.
        CutPanel.copyIntervalFig(this.baseFrame.getDrawPanel(), majorFigs);
        newFigs = CutPanel.paste(newDrawPanel);


        for(int i=0; i<newFigs.size(); i++)
        {
            Fig fig = newFigs.get(i);
            if (fig instanceof FigEnergyComsumer) {
                System.out.println("fig.getId() = " + fig.getId());
            }
       }
        // Dispatch numbers of the pasted figures are adjusted when either the adjust or the
        // auto-set option is on.
        if(AutoGenIntervalDefines_jk
                              .getIsAdjustDispatchNumber() ||
           AutoGenIntervalDefines_jk
                              .getIsAutoSetDispatchNumber()) {
           IntervalDispatcherNumber.dispatchNumberAdjust(newFigs);
        }

        // The bounding box starts inverted, with minima at Float.MAX_VALUE and maxima at 0, so the
        // first non-bus figure sets all four edges; bus lines are left out of the box.
        float leftTopY = Float.MAX_VALUE;
        float rightLowY = 0f;
        float leftTopX = Float.MAX_VALUE;
        float rightLowX = 0f;

        float borderLeftTopX = 0f;
        float borderLeftTopY = 0f;
        float borderRightLowX = 0f;
        float borderRightLowY = 0f;

        for (int i = 0; i < majorFigs.size(); i++) {

            Fig majorFig1 = (Fig) majorFigs.get(i);
            if(majorFig1 instanceof FigBusLine)
            {
                continue;
            }
            if (majorFig1.getLeftTopY() < leftTopY) {
                leftTopY = majorFig1.getLeftTopY();
            }
            if (majorFig1.getRightLowY() > rightLowY) {
                rightLowY = majorFig1.getRightLowY();
            }
            if (majorFig1.getLeftTopX() < leftTopX) {
                leftTopX = majorFig1.getLeftTopX();
            }
            if (majorFig1.getRightLowX() > rightLowX) {
                rightLowX = majorFig1.getRightLowX();
            }
        }
        float borderWidth = rightLowX - leftTopX;
        float borderHeight = rightLowY - leftTopY;
        float centerX = leftTopX + borderWidth / 2;
        float centerY = leftTopY + borderHeight / 2;


        // Bus pictures limit bus line length with a value of 100 through
        // limitBusLineLengthWithDis, other pictures with 30 through limitBusLineLength.
        if(table.equals("410"))
        {
            CopyTool.limitBusLineLengthWithDis(newFigs, 100);
        }
        else {
            CopyTool.limitBusLineLength(newFigs, 30);
        }
    }


    /**
     * Centres newFigs on the picture border, creates a dispatch number text box for each supported
     * figure type, scales and recentres everything and then fits it to the border. It needs
     * picBorderFig and newFigs from an earlier getPicRect or drawPic call, and it replaces the
     * static textList.
     */
    private void adjustFig(DrawPanel newDrawPanel, TableBean bean) {
        ArrayList kgList = new ArrayList();
        ArrayList dzList = new ArrayList();

        float borderWidth = this.picBorderFig.getRightLowX() -
                            this.picBorderFig.getLeftTopX();
        float borderHeight = this.picBorderFig.getRightLowY() -
                             this.picBorderFig.getLeftTopY();
        float borderCenterX = this.picBorderFig.getLeftTopX() + borderWidth / 2;
        float borderCenterY = this.picBorderFig.getLeftTopY() +
                              borderHeight / 2;
        // This first centring moves the equipment before the text boxes are positioned from the
        // icons' centres, so the numbers are placed relative to the moved figures.
        CopyTool.ajustFigsToBorder(newFigs, borderCenterX, borderCenterY);


        textList = new ArrayList();
        // Maps each figure id string to its dispatch number, null when there is none, and is
        // passed to ajustBusLineToScale for bus pictures.
        Map map = new HashMap();
        for (int i = 0; i < newFigs.size(); i++) {
            Fig fig = newFigs.get(i);

            if (fig.getId() == 159) {
                System.out.println();
            }
            String number = null;
            if (fig instanceof FigIcon) {
                FigIcon figIcon = (FigIcon) fig;

                if (((FigIcon) fig).gettablename().trim().equals("breaker")) {

                    float numCenterX = figIcon.getCenterX();
                    float numCenterY = figIcon.getCenterY();
                    // Breakers whose icon type postfix is "xck" look up their number by the first
                    // entry of the keys list instead of the record name.
                    if("xck".equals(figIcon.getIconType().getType_postfix()))
                    {
                        number = SQLAction_jk.getDispatchNumber("breaker",
                            figIcon.getKeysList().get(0).toString());
                    }
                    else
                    {
                        number = SQLAction_jk.getDispatchNumber("breaker",
                                                               figIcon.getRecordname());
                    }

                    if (number != null) {
                        // In the "FS" region the breaker number is placed 12 units lower.
                        if ("FS".equals(SystemConfig.getLocalRegion())) {
                            numCenterY += 12;

                        }



                        // A left-side number ends 15 units left of the icon centre: with centre X
                        // 200 and a text width of 24 pixels it starts at 200 - 15 - 24 = 161. The
                        // right-side form below starts at 215. Both sit 6 units above the centre.
                        if ( IntervalConfig.isBreakerNumLeft){

                            Font font = new Font(
                                    AutoGenIntervalDefines_jk.
                                      getEquipPicFont(),
                                    (AutoGenIntervalDefines_jk.
                                     getEquipPicIsBOLD() ?
                                     Font.BOLD : Font.PLAIN),
                                    (AutoGenIntervalDefines_jk.
                                     getEquipPicFontSize()));
                            int width = newDrawPanel.getFontMetrics(
                                    font).stringWidth(number);
                            textList.add(PicRobotMethod.create_Textbox(newDrawPanel,
                                    numCenterX - 15 - width,
                                    numCenterY - 6, number,
                                    AutoGenIntervalDefines_jk.
                                    getEquipPicFont(),
                                    AutoGenIntervalDefines_jk.
                                    getEquipPicFontSize(),
                                    AutoGenIntervalDefines_jk.
                                    getEquipPicIsBOLD(),
                                    AutoGenIntervalDefines_jk.
                                    getEquipPicIsITALIC(),
                                    AutoGenIntervalDefines_jk.
                                    getEquipPicIsVertical(),
                                    AutoGenIntervalDefines_jk.
                                    getEquipPicFontColor()));
                        }
                        else {
                            textList.add(PicRobotMethod.create_Textbox(
                                    newDrawPanel,
                                    numCenterX + 15,
                                    numCenterY - 6, number,
                                    AutoGenIntervalDefines_jk.
                                    getEquipPicFont(),
                                    AutoGenIntervalDefines_jk.
                                    getEquipPicFontSize(),
                                    AutoGenIntervalDefines_jk.
                                    getEquipPicIsBOLD(),
                                    AutoGenIntervalDefines_jk.
                                    getEquipPicIsITALIC(),
                                    AutoGenIntervalDefines_jk.
                                    getEquipPicIsVertical(),
                                    AutoGenIntervalDefines_jk.
                                    getEquipPicFontColor()));
                        }
                    }

                } else if (((FigIcon) fig).gettablename().trim().equals(
                        "powertransformer")) {
                    float numCenterX = figIcon.getCenterX();
                    float numCenterY = figIcon.getCenterY();
                    // Transformer numbers are looked up by the first key of the icon's keys list
                    // and placed 8 units right and 6 above the centre.
                    number = SQLAction_jk.getDispatchNumber(
                            "powertransformer",
                            figIcon.getKeysList().get(0).toString());

                    if (number != null) {
                        textList.add(PicRobotMethod.create_Textbox(newDrawPanel,
                                numCenterX + 8,
                                numCenterY - 6, number,
                                AutoGenIntervalDefines_jk.getEquipPicFont(),
                                AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                    }
                } else if (((FigIcon) fig).gettablename().trim().equals(
                        "disconnector")) {
                    float numCenterX = figIcon.getCenterX();
                    float numCenterY = figIcon.getCenterY();
                    number = SQLAction_jk.getDispatchNumber("disconnector",
                            figIcon.getRecordname());

                    if (number != null) {
                        // With the adjust option on, the number is shortened first; a null or
                        // empty result skips the figure entirely, including its entry in the map.
                        if (AutoGenIntervalDefines_jk.
                                getIsAdjustDispatchNumber()) {
                            number = IntervalDispatcherNumber.
                                     getShortDispatchNumber(
                                   number);
                        }
                      if(number == null || "".equals(number))
                      {
                          continue;
                      }
                      // The auto-set option lets IntervalDispatcherNumber place the text;
                      // otherwise the box starts 13 left and 6 above the centre and also goes into
                      // kgList, which is scaled by 0.8 later.
                      if (AutoGenIntervalDefines_jk.
                          getIsAutoSetDispatchNumber()) {

                          textList.add(IntervalDispatcherNumber.setDispatchNumberPos(newDrawPanel, figIcon, number));
                      } else {
                          FigTextbox fig1 = PicRobotMethod.create_Textbox(
                                  newDrawPanel,
                                  numCenterX - 13,
                                  numCenterY - 6, number,
                                  AutoGenIntervalDefines_jk.
                                  getEquipPicFont(),
                                  AutoGenIntervalDefines_jk.
                                  getEquipPicFontSize(),
                                  AutoGenIntervalDefines_jk.
                                  getEquipPicIsBOLD(),
                                  AutoGenIntervalDefines_jk.
                                  getEquipPicIsITALIC(),
                                  AutoGenIntervalDefines_jk.
                                  getEquipPicIsVertical(),
                                  AutoGenIntervalDefines_jk.
                                  getEquipPicFontColor());
                          textList.add(fig1);
                          kgList.add(fig1);
                      }
                    }


                } else if (((FigIcon) fig).gettablename().trim().equals(
                        "grounddisconnector")) {
                    float numCenterX = figIcon.getCenterX();
                    float numCenterY = figIcon.getCenterY();
                    float numRight = figIcon.getRightLowX();
                    float numLeft = figIcon.getLeftTopX();
                    // Grounding switch numbers follow the same shortening rule as disconnectors;
                    // when auto-set is on, the positioned text is added and continue also skips
                    // the map entry.
                    number = SQLAction_jk.getDispatchNumber(
                            "grounddisconnector",
                            figIcon.getRecordname());
                    if (number != null) {
                        if (AutoGenIntervalDefines_jk.
                                getIsAdjustDispatchNumber()) {
                            number = IntervalDispatcherNumber.
                                     getShortDispatchNumber(
                                   number);
                        }
                        if(number == null || "".equals(number))
                        {
                          continue;
                        }
                        if (AutoGenIntervalDefines_jk.
                            getIsAutoSetGDispatchNumber()) {
                          textList.add(IntervalDispatcherNumber.setGDispatchNumberPos(newDrawPanel, figIcon, number));
                          continue;
                      } else {

                            // The left placement puts the box 8 units left of the icon's left edge
                            // and 18 below its centre and adds it to dzList, which is scaled by
                            // 0.6 later; the right placement starts 8 right of the right edge and
                            // 8 below the centre.
                            if (IntervalConfig.isGroundDisNumLeft) {
                                Font font = new Font(
                                        AutoGenIntervalDefines_jk.
                                        getEquipPicFont(),
                                        (AutoGenIntervalDefines_jk.
                                         getEquipPicIsBOLD() ?
                                         Font.BOLD : Font.PLAIN),
                                        (AutoGenIntervalDefines_jk.
                                         getEquipPicFontSize()));
                                newDrawPanel.getFontMetrics(font).stringWidth(number);
                                FigTextbox fig1 = PicRobotMethod.
                                                  create_Textbox(newDrawPanel,
                                          numLeft - 8,
                                          numCenterY + 18, number,
                                          AutoGenIntervalDefines_jk.
                                          getEquipPicFont(),
                                          AutoGenIntervalDefines_jk.
                                          getEquipPicFontSize(),
                                          AutoGenIntervalDefines_jk.
                                          getEquipPicIsBOLD(),
                                          AutoGenIntervalDefines_jk.
                                          getEquipPicIsITALIC(),
                                          AutoGenIntervalDefines_jk.
                                          getEquipPicIsVertical(),
                                          AutoGenIntervalDefines_jk.
                                          getEquipPicFontColor());
                                textList.add(fig1);
                                dzList.add(fig1);
                            } else {
                                textList.add(PicRobotMethod.create_Textbox(newDrawPanel,
                                        numRight + 8, numCenterY + 8, number,
                                        AutoGenIntervalDefines_jk.getEquipPicFont(),
                                        AutoGenIntervalDefines_jk.
                                        getEquipPicFontSize(),
                                        AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                        AutoGenIntervalDefines_jk.
                                        getEquipPicIsITALIC(),
                                        AutoGenIntervalDefines_jk.
                                        getEquipPicIsVertical(),
                                        AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                            }
                        }
                    }
                }
                else if (((FigIcon) fig).gettablename().trim().equals(
                        "compensator_p")) {
                    float numCenterX = figIcon.getCenterX();
                    float numCenterY = figIcon.getCenterY();
                    number = SQLAction_jk.getDispatchNumber(
                            "compensator_p",
                            figIcon.getRecordname());

                    if (number != null) {
                        textList.add(PicRobotMethod.create_Textbox(newDrawPanel,
                                numCenterX + 8,
                                numCenterY - 6, number,
                                AutoGenIntervalDefines_jk.getEquipPicFont(),
                                AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                    }

                } else if (((FigIcon) fig).getFileInfo().indexOf("网门") >= 0) {
                    float numCenterX = figIcon.getCenterX();
                    float numCenterY = figIcon.getCenterY();
                    number = SQLAction_jk.getDispatchNumber(
                            "baydoor",
                            figIcon.getRecordname());

                    if (number != null) {
                        textList.add(PicRobotMethod.create_Textbox(newDrawPanel,
                                numCenterX + 8,
                                numCenterY - 6, number,
                                AutoGenIntervalDefines_jk.getEquipPicFont(),
                                AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                    }

                }
            } else if (fig instanceof FigBusLine) {
                FigBusLine figBusLine = (FigBusLine) fig;
                if (figBusLine.gettablename().equals("busbarsection")) {

                    // The busbar number sits 25 units right of the line's end point and 6 above
                    // it.
                    float numRight = figBusLine.getLineEndX();
                    float numCenterY = figBusLine.getLineEndY();

                    number = SQLAction_jk.getDispatchNumber(
                            "busbarsection",
                            figBusLine.getRecordname());

                    if (number != null) {
                        textList.add(PicRobotMethod.create_Textbox(newDrawPanel,
                                numRight + 25, numCenterY - 6, number,
                                AutoGenIntervalDefines_jk.getEquipPicFont(),
                                AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                    }
                }

            } else if (fig instanceof FigCircuitryEnd) {
                FigCircuitryEnd circuitryEnd = (FigCircuitryEnd) fig;
                if (circuitryEnd.gettablename().equals("aclineend")) {
                    // Line end numbers are placed 26 left and 30 below the figure centre.
                    float numCenterX = circuitryEnd.getCenterX();
                    float numCenterY = circuitryEnd.getCenterY();

                    number = SQLAction_jk.getDispatchNumber(
                            "aclineend",
                            circuitryEnd.getRecordname());

                    if (number != null) {
                        textList.add(PicRobotMethod.create_Textbox(newDrawPanel,
                                numCenterX - 26, numCenterY + 30, number,
                                AutoGenIntervalDefines_jk.getEquipPicFont(),
                                AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                    }
                }
            } else if (fig instanceof FigEnergyComsumer) {
                FigEnergyComsumer energyConsumer = (FigEnergyComsumer) fig;
                if (energyConsumer.gettablename().equals("energyconsumer")) {
                    // Energy consumer numbers are placed 20 right and 6 above the centre.
                    float numCenterX = energyConsumer.getCenterX();
                    float numCenterY = energyConsumer.getCenterY();

                    number = SQLAction_jk.getDispatchNumber(
                            "energyconsumer",
                            energyConsumer.getRecordname());

                    if (number != null) {
                        textList.add(PicRobotMethod.create_Textbox(newDrawPanel,
                                numCenterX + 20, numCenterY - 6, number,
                                AutoGenIntervalDefines_jk.getEquipPicFont(),
                                AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                    }
                }
            }
            map.put(fig.getId() + "", number);
        }

        // Disconnector and grounding switch labels are scaled by 0.8 and 0.6 before the text boxes
        // join newFigs, so the later centring and scaling act on them together with the equipment.
        CopyTool.ajustFigToScale2(kgList,(float)0.8);
        CopyTool.ajustFigToScale2(dzList,(float)0.6);
        newFigs.addAll(textList);
        CopyTool.ajustFigsToBorder(newFigs, borderCenterX, borderCenterY);
        // Bus pictures are scaled through ajustBusLineToScale with the number map and then have
        // their lines aligned to the border; other pictures use plain ajustFigToScale.
        if (bean.table.equals("410")) {
            CopyTool.ajustBusLineToScale(newFigs, borderWidth,
                                         borderHeight,
                                         borderCenterX, borderCenterY, map);
            CopyTool.ajustAllFigLineParallel(newFigs, picBorderFig);
        } else {
            CopyTool.ajustFigToScale(newFigs, borderWidth,
                                     borderHeight,
                                     borderCenterX, borderCenterY);
        }

    }




    /**
     * Depth-first trace of the figures connected to fign1, appending to traceFig. Lines expand to
     * both owners and their connection points once each through lineMap; points follow their line;
     * ovals follow each point's figure. Other figures are recorded in figMap before their points
     * are followed, and the search stops at a bus or at a transformer met after the start. A line
     * is appended on every visit, even when lineMap already holds it; only its expansion is
     * guarded.
     */
    private void searchFig(ArrayList traceFig, Fig fign1) {
        System.out.println("id == " + fign1.getId() + "   " +
                           fign1.getClass().getName());

        if (fign1 instanceof FigZigLine) {
            traceFig.add(fign1);
            if(lineMap.get(fign1.getId() + "") == null) {
                lineMap.put(fign1.getId() + "", fign1);
                if (figMap.get(((FigZigLine) fign1).getSrcOwner().getId() + "") == null) {
                    this.searchFig(traceFig, ((FigZigLine) fign1).getSrcOwner());
                }

                if (figMap.get(((FigZigLine) fign1).getDstOwner().getId() + "") == null)    {
                    this.searchFig(traceFig, ((FigZigLine) fign1).getDstOwner());
                }

                List ptLst1 = fign1.getConnectPointsArrayList();
                for (Iterator ite = ptLst1.iterator(); ite.hasNext(); ) {

                    FigConnectPoint fig1 = (FigConnectPoint) ite.next();
                    searchFig(traceFig, fig1);
                }
            }

        } else if (fign1 instanceof FigConnectLine) {
            traceFig.add(fign1);
            if(lineMap.get(fign1.getId() + "") == null) {
                lineMap.put(fign1.getId() + "", fign1);
                if (figMap.get(((FigConnectLine) fign1).getSrcOwner().getId() + "") == null) {
                    this.searchFig(traceFig,
                                    ((FigConnectLine) fign1).getSrcOwner());
                }

                if (figMap.get(((FigConnectLine) fign1).getDstOwner().getId() + "") == null) {
                    this.searchFig(traceFig,
                                    ((FigConnectLine) fign1).getDstOwner());
                }
                List ptLst1 = fign1.getConnectPointsArrayList();
                for (Iterator ite = ptLst1.iterator(); ite.hasNext(); ) {

                    FigConnectPoint fig1 = (FigConnectPoint) ite.next();
                    searchFig(traceFig, fig1);
                }
            }
        } else if (fign1 instanceof FigConnectPoint) {
            if(!traceFig.contains(fign1))
            {
                traceFig.add(fign1);
            }

            FigZigLine zl1 = null;
            FigConnectLine zl2 = null;

            // A point whose line is neither a FigZigLine nor a FigConnectLine, or is null, ends
            // the search on this branch.
            if(((FigConnectPoint)fign1).getConnectLine() instanceof FigZigLine)
            {
                zl1 = (FigZigLine)((FigConnectPoint)fign1).getConnectLine();
                if (zl1 != null &&
                    this.lineMap.get(zl1.getId() + "") == null) {
                    searchFig(traceFig, zl1);
                }


            }else if(((FigConnectPoint)fign1).getConnectLine() instanceof FigConnectLine)
            {
                zl2 = (FigConnectLine)((FigConnectPoint)fign1).getConnectLine();
                if (zl2 != null &&
                    this.lineMap.get(zl2.getId() + "") == null) {
                    searchFig(traceFig, zl2);
                }


            }


        } else if (fign1 instanceof FigOval) {
            if(!traceFig.contains(fign1))
            {
                traceFig.add(fign1);
            }

            FigOval fig2 = (FigOval) fign1;
            Vector vec = fign1.getFigAllExistConnectPoints();
            System.out.println("vec.size() " + vec.size());
            List ptLst1 = fign1.getConnectPointsArrayList();
            for (Iterator ite = ptLst1.iterator(); ite.hasNext(); ) {

                FigConnectPoint fig1 = (FigConnectPoint) ite.next();
                searchFig(traceFig, fig1.getFig());


            }

        } else {
            // stop at a transformer unless the search starts there
            if (fign1 instanceof FigIcon &&
                ((FigIcon) fign1).getIconType().getType_name().indexOf("变压器") !=
                -1 && traceFig.size()!= 0) {
                System.out.println("搜索到变压器了");
                return;
            }
            // Marks the current equipment when the figure's database key differs from its bare id
            // and begins with one of three fixed prefixes.
            if (!getKeyValue(fign1.getId()).equals(fign1.getId() + "") && (
                    getKeyValue(fign1.getId()).startsWith(
                    "116812") || getKeyValue(fign1.getId()).startsWith("115967") || getKeyValue(fign1.getId()).startsWith("117375"))) {
                    this.setCurrentEqui(getKeyValue(fign1.getId()));
            }
            if(!traceFig.contains(fign1))
            {
                traceFig.add(fign1);
            }

            System.out.println(fign1 + "  id = " + fign1.getId());
                 figMap.put(fign1.getId() + "", fign1);
                 // The bus is recorded in figMap and traceFig but its own points are not followed,
                 // so the trace does not spread through the bus to other bays.
                 if (fign1 instanceof FigBusLine) {
                     System.out.println("搜索到母线了");
                     return;
                 }


             List ptLst1 = fign1.getConnectPointsArrayList();
             for (int j = 0; j < ptLst1.size(); j++) {
                 searchFig(traceFig, (Fig) ptLst1.get(j));}
        }
    }
    /**
     * Single-level collection for bus pictures. The start figure is recorded, then for each of its
     * connection points the figure at the other end of the point's line is found. Only an
     * unvisited icon whose type name contains 接地刀闸 is added, together with the point and the line;
     * nothing is searched recursively.
     */
    private void searchFigForBus(ArrayList traceFig, Fig fign1) {
         System.out.println("id == " + fign1.getId() + "   " +
                            fign1.getClass().getName());
         if(!traceFig.contains(fign1))
         {
             traceFig.add(fign1);
         }
         figMap.put(fign1.getId() + "", fign1);


         List ptLst1 = fign1.getConnectPointsArrayList();
         for (int j = 0; j < ptLst1.size(); j++) {
             FigConnectPoint fig1 = (FigConnectPoint)ptLst1.get(j);
             Fig backBus = fig1.getConnectLine();
             Fig backBus1 = null;
             Fig backBus2 =  null;
             if(backBus instanceof FigZigLine)
             {
               backBus1 = ((FigZigLine)backBus).getSrcOwner();
               backBus2 = ((FigZigLine)backBus).getDstOwner();
             }
             else  if (backBus instanceof FigConnectLine)
             {
               backBus1 = ((FigConnectLine)backBus).getSrcOwner();
               backBus2 = ((FigConnectLine)backBus).getDstOwner();
             }
             // the figure on the other end of the line
             Fig backBus3 = null;
             // Whichever owner of the line is not the start figure is the far end; when both
             // owners are the start figure, the source owner is taken.
             if(backBus1.getId() == fign1.getId())
             {
                 backBus3 = backBus2;
             }
             else
             {
                 backBus3 = backBus1;
             }
             if (figMap.get(backBus3.getId() + "") != null) {
                 continue;
             }
             if (backBus3 instanceof FigIcon && ((FigIcon) backBus3).getIconType().getType_name().indexOf("接地刀闸")!=-1) {
                 if (!traceFig.contains(fig1)) {
                     traceFig.add(fig1);
                 }
               if(!traceFig.contains(backBus))
               {
                   traceFig.add(backBus);
               }
               lineMap.put(backBus.getId() + "", backBus);
               if (!traceFig.contains(backBus3)) {
                   traceFig.add(backBus3);
               }
               figMap.put(backBus3.getId() + "", backBus3);
               System.out.println("搜索到接地刀闸了" + backBus3.getId());
             }

         }
     }


    /**
     * Removes from the working panel every figure not in the keep list, which is built from the
     * 间隔图边界 border and the template and legend attributes. It must run after openIntervalTemplet,
     * since it reads SyriLia.newBaseFrame's panel and its border.
     */
    private void delefigs() {


        ArrayList
                allFigs = SyriLia.newBaseFrame.getDrawPanel().
                          getManager().getAllFigs();

        ArrayList delList = new ArrayList();
        ArrayList selectedFigs = new ArrayList();

        Fig borderFig = getPicRect(SyriLia.newBaseFrame.
                                         getDrawPanel());

        // delList collects the figures to keep, everything else is removed
        for (int i = 0; i < allFigs.size(); i++) {
            Fig fig = (Fig) allFigs.get(i);
            float centerX = fig.getCenterX();
            float centerY = fig.getCenterY();
            // The test is strict, so a figure whose centre lies exactly on a border edge is not
            // kept by this rule; it can still be kept by its attributes below.
            if (centerX > borderFig.getLeftTopX() &&
                centerY > borderFig.getLeftTopY() &&
                centerX < borderFig.getRightLowX() &&
                centerY < borderFig.getRightLowY()) {
                delList.add(fig);
            }
            if (fig.getFigsRelationship() != null) {
                Object guang = fig.getFigsRelationship().getRelationHash().get(
                        "图例属性");
                if (guang == null) {
                    System.out.println();
                } else if (guang.toString().equals("光敏点")) {
                    delList.add(fig);
                }
                else if (guang.toString().equals(
                        "本站主接线图") || guang.toString().equals("返回主站")) {
                    delList.add(fig);
                }
                Object relation = fig.getFigsRelationship().getRelationHash().get(
                        "间隔图模板属性");
                // A figure without a template attribute is decided by the centre and legend checks
                // alone.
                if (relation == null) {
                    System.out.println();
                    continue;
                } else
                    if(        relation.toString().equals("量测标题") ||
                               relation.toString().equals("量测所属设备")) {
                        delList.add(fig);
                    }
                    else if(        relation.toString().equals("量测边界")
                            ) {
                        delList.add(fig);
                    }
                    else if (relation.toString().equals("压板边界")) {
                        delList.add(fig);
                    } else if (relation.toString().equals("通信状态")) {
                        delList.add(fig);
                    } else if (relation.toString().equals("远方就地")) {
                        delList.add(fig);
                    }  else if (relation.toString().equals("保护边界")) {
                        delList.add(fig);
                    }  else if (relation.toString().equals("保护所属母线")) {
                        delList.add(fig);
                    } else if (relation.toString().equals("一母保护边界")) {
                        delList.add(fig);


                    }
                    else if (relation.toString().equals("二母保护边界")) {
                        delList.add(fig);

                    }

            }
        }

        for (Fig fig : (ArrayList<Fig>) allFigs) {
            if (delList.contains(fig)) {
                continue;
            } else {
                selectedFigs.add(fig);
            }
        }

        // Deletion marks the figures as no longer existing rather than removing them from the
        // list, and the redraw and repaint then make the change visible.
        processDeleteKeyPressed(selectedFigs);
        SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
        SyriLia.newBaseFrame.getDrawPanel().repaint();



        System.out.println(selectedFigs.size());
    }

    /**
     * Expands each FigBay into its bay figures plus itself, then marks every resulting figure as
     * not existing and notifies its informer with "exist". When the working panel's current mode
     * is GroupSelectMode, every figure in that mode's HisDBLink grid is also marked, once per
     * deleted figure. The parameter is reassigned to the expanded list, so the final clear()
     * leaves the caller's list untouched.
     */
    protected void processDeleteKeyPressed(ArrayList selectedFigs) {
        ArrayList list = new ArrayList();

        for (int i = 0; i < selectedFigs.size(); i++) {
            Fig fig = (Fig) selectedFigs.get(i);
            if (fig instanceof FigBay) {
                list.addAll(((FigBay) fig).getBayFigs());
            }
            list.add(fig);
        }
        selectedFigs = list;

        for (int i = 0; i < selectedFigs.size(); i++) {
            Fig fig = (Fig) selectedFigs.get(i);

            Observable info = null;

            Mode mode = SyriLia.newBaseFrame.getDrawPanel().getManager().
                        getModeManager().getCurrentMode();

            if (mode instanceof GroupSelectMode) {

                HisDBLink ht = ( (GroupSelectMode) mode).
                               getHisDBLink();

                for (int rows = 0; rows < ht.getRow(); rows++) {
                    for (int cols = 0; cols < ht.getCol(); cols++) {

                        Fig figTmp = (Fig) ht.getFig(rows, cols);
                        if (figTmp == null) {
                            continue;
                        }
                        figTmp.setExistFlag(false);


                    }
                }
            }

            // Connectors and connection points are marked through setExistFlagWhenOpen; all other
            // figures through setExistFlag.
            if (fig instanceof Connector) {
                ( (Connector) fig).setExistFlagWhenOpen(false);

            }else if(fig instanceof FigConnectPoint)
            {
                ((FigConnectPoint)fig).setExistFlagWhenOpen(false);
            } else {
                fig.setExistFlag(false);
            }

            info = fig.getInformer();
            if (info == null) {
                continue;
            }
            info.notifyObservers("exist");

        }
        selectedFigs.clear();

    }

    /**
     * Ensures the hidden working frame exists and loads the given picture into it. The frame is
     * created once, flagged as an interval template and shown off screen; any picture already open
     * in it is closed before the new one is opened with its subset name and "dis". Each step waits
     * with invokeAndWait, which throws an Error when called on the event dispatch thread, so
     * callers must run on another thread.
     */
    public static void openIntervalTemplet(final FileInfo intervalPicPath) {
        if (SyriLia.newBaseFrame == null) {
            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    SyriLia.newBaseFrame = new BaseFrame(null);
                }});
            } catch (Exception e) {
                e.printStackTrace();
            }
            SyriLia.newBaseFrame.setIntervalTemplet(true);

            Dimension scrSize = StartApplication.getCurrentScreenSize();

            // The frame size is clamped to the screen in both directions before the centred
            // position is computed from it.
            Dimension dlgSize = SyriLia.newBaseFrame.getSize();
            if (dlgSize.height > scrSize.height) {
                dlgSize.height = scrSize.height;
            }
            if (dlgSize.width > scrSize.width) {
                dlgSize.width = scrSize.width;
            }

            SyriLia.newBaseFrame.setLocation( (scrSize.width -
                    dlgSize.width) / 2,
                    (scrSize.height - dlgSize.height) / 2);
            // keep the working frame off screen
            SyriLia.newBaseFrame.setLocation(-10000, -1000);
            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    SyriLia.newBaseFrame.show();

                }});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (SyriLia.newBaseFrame.getDrawPanel() != null) {
            try {
                SwingUtilities.invokeAndWait(new Runnable() {public void run() {
                    SyriLia.newBaseFrame.closeCurrentPicture();
                }});
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    SyriLia.newBaseFrame.openPerform(intervalPicPath,
                            intervalPicPath.getSubSetName(),
                            SyriLia.newBaseFrame.getGraphicsConfiguration(),
                            "dis");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * No extra work on cancel; the framework handles closing through the superclass.
     */
    public void cancelActionProformed(ActionEvent e) {
        super.cancelActionProformed(e);



    }


    /**
     * Ticks the checkbox of every row whose sign is "0"; rows marked "1" keep their current value.
     * The model is reached through the lazy getters, which return the existing instances once
     * built.
     */
    public void helpActionProformed(ActionEvent e) {
        for (int i = 0; i < this.getIntervalTableModel().getRowCount(); i++) {
            if (this.getIntervalTableModel().getValueAt(i, 5).toString().equals(
                    "0")) {
                this.getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
            }
        }
        this.getIntervalTable().repaint();
    }

    /**
     * Linear scan of the user's picture for the first figure with exactly this id; returns null
     * when none matches.
     */
    private Fig getRealFig(long key) {
        Fig fig = null;
        ArrayList list = this.baseFrame.getDrawPanel().getManager().
                         getLayManager().getAllFigs(false);
        for (int i = 0; i < list.size(); i++) {
            Fig fig1 = (Fig) list.get(i);
            if (fig1.getId() == key) {
                fig = fig1;
                break;
            }
        }
        return fig;
    }
    /**
     * Returns the last FigIcon or FigCircuitryEnd in the user's picture whose record name equals
     * key, or null when none matches.
     */
    private Fig getRealFigByKeyid(String key) {
        Fig fig = null;
        ArrayList list = this.baseFrame.getDrawPanel().getManager().
                         getLayManager().getAllFigs(false);
        for (int i = 0; i < list.size(); i++) {
            Fig fig1 = (Fig) list.get(i);
            if (fig1 instanceof FigIcon) {
                if(key.equals(((FigIcon) fig1).getRecordname()))
                {
                    fig = fig1;
                }
            }
            else if(fig1 instanceof FigCircuitryEnd)
            {
                if(key.equals(((FigCircuitryEnd) fig1).getRecordname()))
                {
                    fig = fig1;
                }
            }
        }
        return fig;
    }

    /**
     * Falls back to the bare id as a string. When the figure has a database linkage with at least
     * one record, the key is built from that first record's table and record IDs and the field ID
     * of its first field linkage; a figure with id 159 and no linkage gives "159".
     */
    public String getKeyValue(long id) {
        String keyStr = id + "";
        DBlinkage stmt = this.baseFrame.getDrawPanel().getManager().
                         getLayManager().getDBLinkage(id);
        if (stmt != null) {
            Vector vec = stmt.getDBRecordlinkageList();
            if (vec.size() > 0) {
                DBRecordlinkage recordLinkage = (DBRecordlinkage) vec.get(0);
                Iterator it = recordLinkage.getDbFieldLinkage().iterator();
                if (it.hasNext()) {
                    DBfieldlinkage fieldLinkage = (DBfieldlinkage) it.next();
                    keyStr = new KeyID(recordLinkage.getTableID(),
                                       fieldLinkage.getFieldID(),
                                       recordLinkage.getRecordID()).getKeyID();
                }
            }
        }
        return keyStr;
    }

    /**
     * Caches and returns the last 压板边界 rectangle of the panel; the previous cached value is
     * returned when the panel has none.
     */
    private FigRectangle getYBRect(DrawPanel newDrawPanel) {
        ArrayList list = newDrawPanel.getManager().getAllFigs();

        for (int i = 0; i < list.size(); i++) {
            Fig fig = (Fig) list.get(i);
            if (fig.getFigsRelationship() != null) {
                Object relation = fig.getFigsRelationship().getRelationHash().
                                  get("间隔图模板属性");
                if (relation != null && (relation.toString().equals("压板边界"))) {
                    this.ybBorderFig = (FigRectangle) fig;
                }

            }
        }

        return ybBorderFig;
    }

    /**
     * Unlike the cached getters, the result is held in a local variable, so it is null when the
     * panel has no 光字牌边框 rectangle.
     */
    private FigRectangle getGZRect(DrawPanel newDrawPanel) {
        ArrayList list = newDrawPanel.getManager().getAllFigs();
        FigRectangle gzFig = null;
        for (int i = 0; i < list.size(); i++) {
            Fig fig = (Fig) list.get(i);
            if (fig.getFigsRelationship() != null) {
                Object relation = fig.getFigsRelationship().getRelationHash().
                                  get("间隔图模板属性");
                if (relation != null &&
                    (relation.toString().equals(
                            "光字牌边框"))) {
                    gzFig = (FigRectangle) fig;
                }

            }
        }

        return gzFig;
    }

    /**
     * Caches and returns the last 通信状态 rectangle, keeping the previous value when the panel has
     * none.
     */
    private FigRectangle getTXZTRect(DrawPanel newDrawPanel) {
        ArrayList list = newDrawPanel.getManager().getAllFigs();

        for (int i = 0; i < list.size(); i++) {
            Fig fig = (Fig) list.get(i);
            if (fig.getFigsRelationship() != null) {
                Object relation = fig.getFigsRelationship().getRelationHash().
                                  get("间隔图模板属性");
                if (relation != null &&
                    (relation.toString().equals("通信状态"))) {
                    this.txztBorderFig = (FigRectangle) fig;
                }
            }
        }

        return txztBorderFig;
    }

    /**
     * Caches and returns the last 远方就地 rectangle; the worker thread reads it before the per-bus
     * copies exist, so it is the template's own border.
     */
    private FigRectangle getYFJDRect(DrawPanel newDrawPanel) {
        ArrayList list = newDrawPanel.getManager().getAllFigs();

        for (int i = 0; i < list.size(); i++) {
            Fig fig = (Fig) list.get(i);
            if (fig.getFigsRelationship() != null) {
                Object relation = fig.getFigsRelationship().getRelationHash().
                                  get("间隔图模板属性");
                if (relation != null &&
                    (relation.toString().equals("远方就地"))) {
                    this.yfjdBorderFig = (FigRectangle) fig;
                }

            }
        }

        return yfjdBorderFig;
    }

    /**
     * Caches the last 量测边界 rectangle; the attribute is cast to String here instead of being
     * converted with toString.
     */
    private FigRectangle getEquipRect(DrawPanel newDrawPanel) {
        ArrayList list = newDrawPanel.getManager().getAllFigs();

        for (int i = 0; i < list.size(); i++) {
            Fig fig = (Fig) list.get(i);
            if (fig.getFigsRelationship() != null) {

                Object relation = fig.getFigsRelationship().getRelationHash().
                                  get("间隔图模板属性");
                if (relation != null &&
                    ((String) relation).equals("量测边界")) {

                    this.equipBorderFig = (FigRectangle) fig;
                }
            }
        }

        return equipBorderFig;
    }


    /**
     * Returns the last 量测所属设备 rectangle, or null when the panel has none, without caching.
     */
    private FigRectangle getMeasureOwnerRect(DrawPanel newDrawPanel) {
        FigRectangle measureOwnerRect = null;
        ArrayList list = newDrawPanel.getManager().getAllFigs();

        for (int i = 0; i < list.size(); i++) {
            Fig fig = (Fig) list.get(i);
            if (fig.getFigsRelationship() != null) {

                Object relation = fig.getFigsRelationship().getRelationHash().
                                  get(
                        "间隔图模板属性");
                if (relation != null &&
                    ((String) relation).equals("量测所属设备")) {

                    measureOwnerRect = (FigRectangle) fig;
                }
            }
        }

        return measureOwnerRect;
    }

    /**
     * Caches and returns the last 一母保护边界 rectangle; the worker thread calls it both to draw the #1
     * protection points and to stretch the borders.
     */
    private FigRectangle getIBusPropntRect(DrawPanel newDrawPanel) {
        ArrayList list = newDrawPanel.getManager().getAllFigs();

        for (int i = 0; i < list.size(); i++) {
            Fig fig = (Fig) list.get(i);
            if (fig.getFigsRelationship() != null) {

                Object relation = fig.getFigsRelationship().getRelationHash().
                                  get("间隔图模板属性");
                if (relation != null && (relation.toString().equals("一母保护边界"))) {

                    this.iBusPropntBorderFig = (FigRectangle) fig;
                }
            }
        }

        return iBusPropntBorderFig;
    }

    /**
     * Caches and returns the last 二母保护边界 rectangle, the area for the #2 bus protection points.
     */
    private FigRectangle getIIBusPropntRect(DrawPanel newDrawPanel) {
        ArrayList list = newDrawPanel.getManager().getAllFigs();

        for (int i = 0; i < list.size(); i++) {
            Fig fig = (Fig) list.get(i);
            if (fig.getFigsRelationship() != null) {

                Object relation = fig.getFigsRelationship().getRelationHash().
                                  get(
                        "间隔图模板属性");
                if (relation != null && (relation.toString().equals("二母保护边界"))) {

                    this.iiBusPropntBorderFig = (FigRectangle) fig;
                }
            }
        }

        return iiBusPropntBorderFig;
    }

    /**
     * Builds a modal dialog in create mode; setVisible blocks the caller until the dialog closes.
     */
    public static void showCreateDialog(BaseFrame baseFrame) {
        UIPlainDialog dialog = new UIPlainDialog(baseFrame, true);
        BUS_EditInterval busEditInterval = new BUS_EditInterval(baseFrame,
                CREATE_MODE);
        dialog.addUIPlainDialogContent(busEditInterval);
        dialog.setHelpButtonVisible(true);
        dialog.setApplyButtonVisible(false);
        dialog.setVisible(true);
    }

    /**
     * Builds a modal dialog in edit mode, which flags rows whose picture does not exist yet.
     */
    public static void showEditDialog(BaseFrame baseFrame) {
        UIPlainDialog dialog = new UIPlainDialog(baseFrame, true);
        BUS_EditInterval busEditInterval = new BUS_EditInterval(baseFrame,
                EDIT_MODE);
        dialog.addUIPlainDialogContent(busEditInterval);
        dialog.setHelpButtonVisible(true);
        dialog.setApplyButtonVisible(false);
        dialog.setVisible(true);
    }


    /**
     * Collects the bus figures reached by searchFigForBus from the figure with equipID under the
     * key "BUS", sorted by position. searchFigForBus adds only the start figure and grounding
     * switches, so the list holds at most the start figure.
     */
    private HashMap<String, ArrayList<Fig>> getMeasureFig(DrawPanel drawPanel,
                                                          String table,
                                                          long equipID) {
        ArrayList majorFigs = new ArrayList();
        Fig key = getRealFig(equipID);

        searchFigForBus(majorFigs, key);
        HashMap<String, ArrayList<Fig>> map = new HashMap<String, ArrayList<Fig>>();
        map.put("BUS", new ArrayList<Fig>());
        for (int i = 0; i < majorFigs.size(); i++) {
            if (majorFigs.get(i) instanceof FigBusLine) {
            map.get("BUS").add((Fig) majorFigs.get(i));
          }
        }
        this.srotFigsFotMeasure(map.get("BUS"));

        return map;
    }


    /**
     * Sorts the list in place by top edge Y and then by left edge X, reading the second operand's
     * corner through getFig(), and returns the same list.
     */
    public static ArrayList<Fig> srotFigsFotMeasure(ArrayList<Fig> list) {
        Collections.sort(list, new Comparator<Fig>() {
            public int compare(Fig obj1, Fig obj2) {

                if (obj1.getLeftTopY() < obj2.getFig().getLeftTopY()) {
                    return -1;
                }
                else if (obj1.getLeftTopY() > obj2.getFig().getLeftTopY()) {
                    return 1;
                }
                else if (obj1.getLeftTopX() < obj2.getFig().getLeftTopX()) {
                    return -1;
                }
                else if (obj1.getLeftTopX() > obj2.getFig().getLeftTopX()) {
                    return 1;
                }
                return 0;
            }
        });

        return list;

    }

    /**
     * Returns the first 量测边界 rectangle directly, or null when there is none; unlike getEquipRect
     * it neither caches nor takes the last match.
     */
    private FigRectangle getEquipMeasureRect(DrawPanel newDrawPanel) {
        ArrayList list = newDrawPanel.getManager().getAllFigs();

        for (int i = 0; i < list.size(); i++) {
            Fig fig = (Fig) list.get(i);
            if (fig.getFigsRelationship() != null) {

                Object relation = fig.getFigsRelationship().getRelationHash().
                                  get("间隔图模板属性");
                if (relation != null &&
                    ((String) relation).equals("量测边界")) {
                    return (FigRectangle) fig;

                }
            }
        }

        return null;
    }

    /**
     * Same trace as searchFig with one difference: a transformer is added to traceFig and ends the
     * branch wherever it is met, including at the start, where searchFig would carry on through
     * it.
     */
    private void searchFigForLN(ArrayList traceFig, Fig fign1) {
        System.out.println("id == " + fign1.getId() + "   " +
                           fign1.getClass().getName());

        if (fign1 instanceof FigZigLine) {
            traceFig.add(fign1);
            if(lineMap.get(fign1.getId() + "") == null) {
                lineMap.put(fign1.getId() + "", fign1);
                if (figMap.get(((FigZigLine) fign1).getSrcOwner().getId() + "") == null) {
                    this.searchFigForLN(traceFig, ((FigZigLine) fign1).getSrcOwner());
                }

                if (figMap.get(((FigZigLine) fign1).getDstOwner().getId() + "") == null)    {
                    this.searchFigForLN(traceFig, ((FigZigLine) fign1).getDstOwner());
                }

                List ptLst1 = fign1.getConnectPointsArrayList();
                for (Iterator ite = ptLst1.iterator(); ite.hasNext(); ) {

                    FigConnectPoint fig1 = (FigConnectPoint) ite.next();
                    searchFigForLN(traceFig, fig1);
                }
            }

        } else if (fign1 instanceof FigConnectLine) {
            traceFig.add(fign1);
            if(lineMap.get(fign1.getId() + "") == null) {
                lineMap.put(fign1.getId() + "", fign1);
                if (figMap.get(((FigConnectLine) fign1).getSrcOwner().getId() + "") == null) {
                    this.searchFigForLN(traceFig,
                                    ((FigConnectLine) fign1).getSrcOwner());
                }

                if (figMap.get(((FigConnectLine) fign1).getDstOwner().getId() + "") == null) {
                    this.searchFigForLN(traceFig,
                                    ((FigConnectLine) fign1).getDstOwner());
                }
                List ptLst1 = fign1.getConnectPointsArrayList();
                for (Iterator ite = ptLst1.iterator(); ite.hasNext(); ) {

                    FigConnectPoint fig1 = (FigConnectPoint) ite.next();
                    searchFigForLN(traceFig, fig1);
                }
            }
        } else if (fign1 instanceof FigConnectPoint) {
            if(!traceFig.contains(fign1))
            {
                traceFig.add(fign1);
            }

            FigZigLine zl1 = null;
            FigConnectLine zl2 = null;

            if(((FigConnectPoint)fign1).getConnectLine() instanceof FigZigLine)
            {
                zl1 = (FigZigLine)((FigConnectPoint)fign1).getConnectLine();
                if (zl1 != null &&
                    this.lineMap.get(zl1.getId() + "") == null) {
                    searchFigForLN(traceFig, zl1);
                }


            }else if(((FigConnectPoint)fign1).getConnectLine() instanceof FigConnectLine)
            {
                zl2 = (FigConnectLine)((FigConnectPoint)fign1).getConnectLine();
                if (zl2 != null &&
                    this.lineMap.get(zl2.getId() + "") == null) {
                    searchFigForLN(traceFig, zl2);
                }


            }


        } else if (fign1 instanceof FigOval) {
            if(!traceFig.contains(fign1))
            {
                traceFig.add(fign1);
            }

            FigOval fig2 = (FigOval) fign1;
            Vector vec = fign1.getFigAllExistConnectPoints();
            System.out.println("vec.size() " + vec.size());
            List ptLst1 = fign1.getConnectPointsArrayList();
            for (Iterator ite = ptLst1.iterator(); ite.hasNext(); ) {

                FigConnectPoint fig1 = (FigConnectPoint) ite.next();
                searchFigForLN(traceFig, fig1.getFig());


            }

        } else {
            // a transformer is kept but the search stops there
            if (fign1 instanceof FigIcon &&
                ((FigIcon) fign1).getIconType().getType_name().indexOf("变压器") !=
                -1) {
                if(!traceFig.contains(fign1))
                {
                    traceFig.add(fign1);
                }
                System.out.println("搜索到变压器了");
                return;
            }
            if (!getKeyValue(fign1.getId()).equals(fign1.getId() + "") && (
                    getKeyValue(fign1.getId()).startsWith(
                    "116812") || getKeyValue(fign1.getId()).startsWith("115967") || getKeyValue(fign1.getId()).startsWith("117375"))) {
                    this.setCurrentEqui(getKeyValue(fign1.getId()));
            }
            if(!traceFig.contains(fign1))
            {
            traceFig.add(fign1);
            }
            System.out.println(fign1 + "  id = " + fign1.getId());
                 figMap.put(fign1.getId() + "", fign1);
                 if (fign1 instanceof FigBusLine) {
                     System.out.println("搜索到母线了");
                     return;
                 }


             List ptLst1 = fign1.getConnectPointsArrayList();
             for (int j = 0; j < ptLst1.size(); j++) {
                 searchFigForLN(traceFig, (Fig) ptLst1.get(j));}
        }
    }


    public static ArrayList<Fig> removeTransformer(ArrayList<Fig> list) {
        ArrayList<Fig> list1 = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            Fig fig = list.get(i);
            if (fig instanceof FigIcon) {
                FigIcon icon = (FigIcon) fig;
                if (icon.getIconType().getType_name().indexOf("变压器") != -1) {
                    list1.remove(fig);
                }
            }

        }
        return list1;

    }


    /**
     * Adds the figure to the panel's figure list and to its id index unless the list already
     * contains it, so the original template rectangles are not added twice.
     */
    public void addIntoDrawpanel(Fig fig, DrawPanel newDrawPanel) {

        if (newDrawPanel.getManager().getAllFigs().contains(fig)) {
            return;
        }

        newDrawPanel.getManager().addFig(fig);

        newDrawPanel.getManager().getIndexFigs().put(new Long(fig.getId()), fig);

    }

    /**
     * Places three icons for the phase points of a key, using the break A, B and C icon paths.
     * Each call with i of 1 or 2 occupies its own band: y is 500, 550 and 600 plus (i - 1) * 420,
     * so i = 2 gives 920, 970 and 1020 at x = 700. Any i above 2 draws nothing.
     */
    private void drawYXInPic(String key, DrawPanel newDrawPanel, int i) {
        if (i > 2) {
            return;
        }
        KeyID validKey = new KeyID(key);
        KeyID key1 = validKey.deriveID("pnt_value_1");
        KeyID key2 = validKey.deriveID("pnt_value_2");
        KeyID key3 = validKey.deriveID("pnt_value_3");

        FigEnergyComsumer fig1 = null;
        FigEnergyComsumer fig2 = null;
        FigEnergyComsumer fig3 = null;

        String iconSuffix = null;

        String iconPath1 = AutoGenIntervalDefines_jk.getBreakA();
        FileInfo info = new FileInfo(iconPath1.trim());
        FigIcon fig = PicRobotMethod.create_FigIcon(newDrawPanel,
                info,
                700,
                500 + (i - 1) * 420);

        // Each icon is bound to the pnt_value_1, 2 or 3 field derived from the key, and its icon
        // type is resolved from the suffix of its file name.
        fig.setRecordname(key1.getKeyID());
        if (info != null) {
            iconSuffix = GConvertFromStr.convertIconTypeFileName(info.getFileName());
        }
        fig.setIconType(IconTypeParser.getIconType("." + iconSuffix));

        iconPath1 = AutoGenIntervalDefines_jk.getBreakB();
        info = new FileInfo(iconPath1.trim());
        fig = PicRobotMethod.create_FigIcon(newDrawPanel,
                info,
                700,
                550 + (i - 1) * 420);
        fig.setRecordname(key2.getKeyID());
        if (info != null) {
            iconSuffix = GConvertFromStr.convertIconTypeFileName(info.getFileName());
        }
        fig.setIconType(IconTypeParser.getIconType("." + iconSuffix));

        iconPath1 = AutoGenIntervalDefines_jk.getBreakC();
        info = new FileInfo(iconPath1.trim());
        fig = PicRobotMethod.create_FigIcon(newDrawPanel,
                info,
                700,
                600 + (i - 1) * 420);
        fig.setRecordname(key3.getKeyID());
        if (info != null) {
            iconSuffix = GConvertFromStr.convertIconTypeFileName(info.getFileName());
        }
        fig.setIconType(IconTypeParser.getIconType("." + iconSuffix));
    }

    /**
     * Brings all four rectangles down to the lowest bottom edge among them and then lets each
     * recompute its shape. With bottoms 800, 950, 700 and 900, all four end at 950.
     */
    private void adjustBorderFig(FigRectangle iPicRect,
                                 FigRectangle yfjdBorderFig,
                                 FigRectangle iBusPropntBorderFig,
                                 FigRectangle iiBusPropntBorderFig) {

        float lowYFig = iPicRect.getRightLowY();
        if (yfjdBorderFig.getRightLowY() > lowYFig) {
            lowYFig = yfjdBorderFig.getRightLowY();
        }
        if (iBusPropntBorderFig.getRightLowY() > lowYFig) {
            lowYFig = iBusPropntBorderFig.getRightLowY();
        }
        if (iiBusPropntBorderFig.getRightLowY() > lowYFig) {
            lowYFig = iiBusPropntBorderFig.getRightLowY();
        }
        iPicRect.setRightLowY(lowYFig);
        yfjdBorderFig.setRightLowY(lowYFig);
        iBusPropntBorderFig.setRightLowY(lowYFig);
        iiBusPropntBorderFig.setRightLowY(lowYFig);

        iPicRect.adjust();
        yfjdBorderFig.adjust();
        iBusPropntBorderFig.adjust();
        iiBusPropntBorderFig.adjust();

    }

    /**
     * Returns the bus figures of the panel in list order. The #1 check and swap are made only when
     * there are exactly two; if the realtime name read fails, the order is kept.
     */
    private List<Fig> getBusFigs(DrawPanel newDrawPanel) {
        List list = new ArrayList();
        ArrayList figs = newDrawPanel.getManager().getAllFigs();
        for (int i = 0; i < figs.size(); i++) {
            if (figs.get(i) instanceof FigBusLine) {
                list.add(figs.get(i));
            }
        }
        // put the #1 bus first
        if (list.size() == 2) {
            FigBusLine fig1 = (FigBusLine) list.get(0);
            FigBusLine fig2 = (FigBusLine) list.get(1);
            try {
                Object rt = DataClient.RTDBRead(
                        "local,realtime,scada,null",
                        new KeyID(fig1.getRecordname()).deriveID("name"));
                // The first bus is moved second when its realtime name does not contain "#1母线".
                if (rt.toString().indexOf("#1母线") == -1) {
                    FigBusLine bus1 = fig2;
                    fig2 = fig1;
                    fig1 = bus1;
                    list.clear();
                    list.add(fig1);
                    list.add(fig2);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        return list;
    }

    /**
     * Gives each bus its own five rectangles in the fixed order measure owner, measure border, YB,
     * TXZT, YFJD. The first bus gets the template rectangles themselves; bus i gets new rectangles
     * shifted down by i times (interval + 20). With an interval of 300, bus 1 moves by 320 and bus
     * 2 by 640. An empty bus list gives an empty map.
     */
    public HashMap<Fig,LinkedList<FigRectangle>> getIntervalRects(DrawPanel newDrawPanel,
            List<Fig> busFigs) {


          FigRectangle measureOwnerRect = getMeasureOwnerRect(
              newDrawPanel);
          FigRectangle equipRect = getEquipMeasureRect(newDrawPanel);

          FigRectangle ybRect = getYBRect(newDrawPanel);
          FigRectangle txztRect = getTXZTRect(newDrawPanel);
          FigRectangle yfjdRect = getYFJDRect(newDrawPanel);

          HashMap<Fig,LinkedList<FigRectangle>> figMap = new HashMap<Fig,LinkedList<FigRectangle>>();

          LinkedList sampleQue = new LinkedList();

          sampleQue.add(measureOwnerRect);
          sampleQue.add(equipRect);
          sampleQue.add(ybRect);
          sampleQue.add(txztRect);
          sampleQue.add(yfjdRect);


          // The interval is the template block height, from the top of the measure owner rectangle
          // to the bottom of the YFJD rectangle.
          float interval = (yfjdRect.getRightLowY() - measureOwnerRect.getLeftTopY()) ;
          if(busFigs.size()>0) {
              for (int i = 0; i < busFigs.size(); i++) {
                  LinkedList<FigRectangle> currentFigRectList = new LinkedList<FigRectangle>();
                  for (int j = 0; j < sampleQue.size(); j++) {
                      if (i == 0) {
                          FigRectangle fig1 = (FigRectangle) sampleQue.get(j);
                          addIntoDrawpanel(fig1, newDrawPanel);
                          currentFigRectList.add(fig1);
                      }
                      else {
                          // copies of the template borders shifted down for each further bus
                          FigRectangle fig1 = (FigRectangle) ( (FigRectangle)
                                  sampleQue.get(j)).clone();
                          fig1.move(0f, i * (interval+20));
                          FigRectangle cloneFig = PicRobotMethod.
                                                  create_Rectangle(newDrawPanel,
                                  fig1.
                                  getLeftTopX(),
                                  fig1.
                                  getLeftTopY(),
                                  fig1.
                                  getRightLowX(),
                                  fig1.
                                  getRightLowY());
                          cloneFig.setLineWidth(fig1.getLineWidth());
                          addIntoDrawpanel(cloneFig, newDrawPanel);
                          currentFigRectList.add(cloneFig);

                      }
                  }
                  figMap.put(busFigs.get(i),currentFigRectList);
              }

          }
         return figMap ;
    }
    /**
     * Row data kept in hidden column 0. equals compares table, picture, sign and selected only, so
     * two rows for different buses can compare equal when those four values match.
     */
    class TableBean {
        long id;
        long key;
        String table;
        String picture;
        String sign;
        boolean selected = false;

        public boolean equals(Object ccc) {
            if (ccc instanceof TableBean) {
                TableBean tb = (TableBean) ccc;
                if (tb.table.equals(this.table) &&
                    tb.picture.equals(this.picture) &&
                    tb.sign.equals(this.sign) &&
                    tb.selected == this.selected) {
                    return true;
                }
                return false;
            }
            return false;
        }
    }

    /**
     * Checkbox renderer for column 1. It reads the sign from column 5 of the same row, resets the
     * colours to the table's own and paints rows marked "1" light blue with black text.
     */
    class BooleanRenderer extends JCheckBox implements TableCellRenderer {
        Color bColor = null;

        public BooleanRenderer(Color bColor) {
            this.bColor = bColor;
            setHorizontalAlignment(SwingConstants.CENTER);
        }

        public Component getTableCellRendererComponent(
                JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {
            String flag = table.getValueAt(row, 5).toString();
            super.setBackground(table.getBackground());
            super.setForeground(table.getForeground());
            if (flag.equals("1")) {
                super.setBackground(new Color(186, 201, 235));
                super.setForeground(Color.BLACK);
            }

            // A null value renders unticked; any other value must be a Boolean.
            setSelected( (value != null && ( (Boolean) value).booleanValue()));
            return this;
        }
    }

    /**
     * Text renderer for columns 2 to 5 that highlights rows marked "1" the same way as the
     * checkbox renderer. The call to super prepares the label first, and the colour calls
     * afterwards change that same component, which is the one returned.
     */
    class IntervalCellRender extends DefaultTableCellRenderer {
        Color bColor = null;
        public IntervalCellRender(Color bColor) {
            this.bColor = bColor;
        }

        public Component getTableCellRendererComponent(
                JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {
            Component cellComponent = super.getTableCellRendererComponent(
                    table, value, isSelected,
                    hasFocus, row, column);
            String flag = table.getValueAt(row, 5).toString();
                // Colours are reset for every column except 0 so that highlighting left over from
                // a previous row is cleared before the flag check.
                if(column!=0) {
                  super.setBackground(table.getBackground());
                  super.setForeground(table.getForeground());
                }
            if (flag.equals("1")) {
                super.setBackground(new Color(186, 201, 235));
                super.setForeground(Color.BLACK);
            }
            return cellComponent;
        }
    }

    /**
     * Model for the interval table. The column class comes from row 0, so column 1 is reported as
     * Boolean and gets a checkbox editor.
     */
    class IntervalTableModel extends DefaultTableModel {

        public IntervalTableModel() {
            super();
        }

        public IntervalTableModel(Object[][] data, Object[] os) {
            super(data, os);
        }

        public Class getColumnClass(int c) {
            return getValueAt(0, c).getClass();
        }

        /**
         * A row marked "1" is read-only. Otherwise columns 2, 3 and 4 are never editable while
         * columns 0, 1 and 5 are, and of these only column 1 is visible.
         */
        public boolean isCellEditable(int row, int column) {
            String flag = (String) this.getValueAt(row, 5);
            boolean isEditable = true;
            int index = 1;
            if (flag.equals("1")) {
                isEditable = false;
            }
            if (column == index + 1 || column == index + 2 ||
                column == index + 3) {
                isEditable = false;
            }
            return isEditable;
        }
    }

}
