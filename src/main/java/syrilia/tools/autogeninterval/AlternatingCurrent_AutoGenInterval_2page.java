/*
 * Generates interval pictures for one record key from a selection table of at most one row, and
 * saves them as picture files. The constructor lists the files already in the region's interval
 * folder; the table model derives the picture name from the record's code and flags the row "1"
 * when it may not be checked. On confirm, a worker thread opens a template or the existing picture
 * in the shared off-screen SyriLia.newBaseFrame and finds template rectangles by their "间隔图模板属性"
 * relation value. It fills them with text boxes and value boxes bound to record keys, grows
 * borders and panel height, and saves; when isNeedDrawPropnt2Page asks for it, a "-2" second
 * picture is built the same way. The get*Rect helpers share rectangle fields and move each
 * rectangle below the previous section, so the section order in the worker matters.
 */
package syrilia.tools.autogeninterval;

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
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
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
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigPropertiesOnMap;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigTextbox;
import syrilia.fig.FigsRelationship;
import syrilia.filemanager.FileType;
import syrilia.networktopology.TopologyMethod;
import syrilia.picture.BaseFrame;
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.mode.GroupSelectMode;
import syrilia.picture.interaction.mode.Mode;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.tools.autogeninterval.action.SQLAction_jk;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

/**
 * One instance serves one record key and one mode for its whole life. showCreateDialog and
 * showEditDialog wrap a new instance in a UIPlainDialog, and the confirm, cancel and help buttons
 * reach the *ActionProformed methods.
 */
public class AlternatingCurrent_AutoGenInterval_2page extends UIPlainDialogPanel {

    private JScrollPane intervalScrollPane = null;
    private JTable intervalTable = null;
    private DefaultTableModel intervalTableModel = null;
    private BaseFrame baseFrame = null;
    /**
     * Names of the files already in the local region's interval folder. getIntervalTableModel
     * compares the derived picture name against it to set the row's flag.
     */
    private Vector allPictrue;
    /**
     * Only read and written through its getter and setter, and reset to null at each confirm;
     * nothing else here uses it.
     */
    private String currentEqui = null;
    /**
     * CREATE_MODE and EDIT_MODE are the two values that mode is compared against; showCreateDialog
     * and showEditDialog pass them to the constructor.
     */
    private static int CREATE_MODE = 1;
    private static int EDIT_MODE = 2;
    private int mode;
    /**
     * Template rectangles cached by the get*Rect helpers and read by the helpers that position the
     * next section. Each is assigned only when its lookup finds a match, so a rectangle found for
     * an earlier row stays in the field when a later picture has none.
     */
    private FigRectangle ybBorderFig = null;
    private FigRectangle txztBorderFig = null;
    private FigRectangle picBorderFig = null;
    private FigRectangle yfjdBorderFig = null;
    private FigRectangle propntBorderFig = null;
    private FigRectangle equipBorderFig = null;
    /**
     * Extra measure boxes that drawEquip creates when the bus query returns two or three bus
     * sections; they stay null until then.
     */
    private FigRectangle equipBorderFig1 = null;
    private FigRectangle equipBorderFig2 = null;
    private FigRectangle specialBorderFig = null;
    private static Hashtable stNameHashtable = null;
    /**
     * Protection border of the page-two picture. getPropntRect2 sets it, and it is used to size
     * that page's panel height.
     */
    private FigRectangle propntBorderFig2 = null;

    /**
     * Record key given by the caller. It is sent to the code and description queries and stored in
     * the row's TableBean as key.
     */
    private String id;

    /**
     * Counts the checked rows that the worker thread processes. It is never reset, so it keeps
     * counting across confirms on the same panel, and confirmActionProformed pauses when it is
     * even.
     */
    int j = 0;


    /**
     * initData must run before initUI, because initUI builds the table model, which checks the
     * derived picture name against the allPictrue list that initData fills.
     */
    public AlternatingCurrent_AutoGenInterval_2page(BaseFrame _baseFrame, String id, int mode) {
        super();
        baseFrame = _baseFrame;
        this.id = id;
        this.mode = mode;
        initData();
        initUI();
    }

    /**
     * Lists the file names already in the local region's interval folder; getIntervalTableModel
     * checks the new picture name against this list. On any of the caught exceptions only the
     * trace is printed and allPictrue stays empty.
     */
    private void initData() {
        // If the listing throws, this empty vector remains: in create mode the row is then
        // checkable, and in edit mode it is flagged "1" and locked.
        allPictrue = new Vector();
        try {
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
        // With a null layout, the scroll pane is placed only by the absolute bounds set in
        // getIntervalScrollPane, inside this 707 by 459 panel.
        setLayout(null);
        setSize(new Dimension(707, 459));
        add(getIntervalScrollPane(), null);
    }

    /**
     * Confirm and cancel button labels, returned as fixed Chinese text.
     */
    public String getConfirmButtonText() {
        return "确定";
    }

    public String getCancelButtonText(){
        return "取消";
    }


    /**
     * Creates the scroll pane once and builds the table into it; later calls return the same
     * instance.
     */
    private JScrollPane getIntervalScrollPane() {
        if (intervalScrollPane == null) {
            intervalScrollPane = new JScrollPane();
            intervalScrollPane.setBounds(new Rectangle(4, 47, 700, 410));
            // intervalScrollPane is already assigned at this point, which getIntervalTable needs
            // because it reads the scroll pane's background to build its renderers.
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
     * Builds the table once around the model from getIntervalTableModel. The columns are: 0, the
     * hidden TableBean; 1, the check box; 2, the description; 3, the picture name; 4, the hidden
     * flag.
     */
    private JTable getIntervalTable(){
        if (intervalTable == null) {
            intervalTable = new JTable(getIntervalTableModel());
            intervalTable.setRowHeight(20);
            intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            // A min, max and preferred width of 0 hides columns 0 and 4, while their values stay
            // in the model for the worker and the renderers. With auto-resize off, the visible
            // widths 50 + 300 + 345 = 695 fit the 700-wide scroll pane.
            intervalTable.getColumnModel().getColumn(0).setMaxWidth(0);
            intervalTable.getColumnModel().getColumn(0).setMinWidth(0);
            intervalTable.getColumnModel().getColumn(0).setPreferredWidth(0);
            intervalTable.getColumnModel().getColumn(1).setPreferredWidth(50);
            intervalTable.getColumnModel().getColumn(2).setPreferredWidth(300);
            intervalTable.getColumnModel().getColumn(3).setPreferredWidth(345);
            intervalTable.getColumnModel().getColumn(4).setMaxWidth(0);
            intervalTable.getColumnModel().getColumn(4).setMinWidth(0);
            intervalTable.getColumnModel().getColumn(4).setPreferredWidth(0);
            intervalTable.setRowSelectionAllowed(true);
            intervalTable.setColumnSelectionAllowed(false);

            // Both renderers receive the scroll pane background. Column 1 gets the check-box
            // renderer, columns 2 to 4 get the text renderer, and hidden column 0 keeps the
            // default.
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
     * Builds the model once. The row exists only when both queries return non-empty text, so with
     * no code or no description the table is empty and confirm processes no rows.
     */
    private DefaultTableModel getIntervalTableModel() {
        if (intervalTableModel == null) {
            Vector rows = new Vector();
            String code = SQLAction_jk.queryCodeByKeyValue(id + "");
            String descr = SQLAction_jk.queryDescrByKeyValue(id + "");

            if (!code.equals("") && !descr.equals("")) {
                Vector row = new Vector();
                String temp = "0";
                // All slashes are removed, then only the first remaining dot. For example,
                // "A/B.C.D" becomes "AB.C.D" and then "ABC.D".
                code = code.replaceAll("/", "");
                int index = code.indexOf('.');
                if ( index != -1 ) {
                    code = code.substring(0, index) + code.substring(index+1);
                }
                // When the local region is non-empty, it is prefixed with a dot: region "R" and
                // code "ABC.D" give "R.ABC.D", followed by the interval picture type text.
                String picName = (SystemConfig.getLocalRegion().length() == 0 ? "" : SystemConfig.getLocalRegion() + ".") + code + FileType.INTERVAL_PIC_TYPE.toString();

                // The flag locks the row. In create mode, a picture that already exists cannot be
                // checked; in edit mode, a picture that does not exist cannot be checked.
                if( mode == CREATE_MODE ){
                    if (allPictrue.contains(picName)) {
                        temp = "1";
                    }
                }else if( mode == EDIT_MODE ){
                    if( !allPictrue.contains(picName) ){
                        temp = "1";
                    }else{
                        temp = "0";
                    }
                }
                // The TableBean in hidden column 0 carries the key the worker draws with. The same
                // picture name and flag are also stored in columns 3 and 4, which the worker and
                // the renderers read.
                TableBean bean = new TableBean();
                bean.key = id;
                bean.picture = picName;
                bean.sign = temp;
                row.add(bean);
                row.add(new Boolean(false));
                row.add(descr);
                row.add(picName);
                row.add(temp);
                rows.add(row);
            }
            // The two blank headers belong to the hidden bean column and the check-box column.
            Vector headers = new Vector();
            headers.add(" ");
            headers.add(" ");
            headers.add("公用信号描述");
            headers.add("间隔图名称");
            headers.add("标注");
            // The custom model supplies per-column classes and locks flagged rows and the text
            // columns against editing.
            intervalTableModel = new IntervalTableModel();
            intervalTableModel.setDataVector(rows, headers);

        }
        return intervalTableModel;
    }

    public String getTitle() {
        // The title depends on mode; any mode other than EDIT_MODE gets the create title.
        if( mode == EDIT_MODE ){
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
     * The help button acts as select-all: helpActionProformed checks every unlocked row.
     */
    public String getHelpButtonText() {
        return "全选";
    }
    /**
     * Runs the whole generation on a new worker thread, so openIntervalTemplet, which waits on the
     * event dispatch thread through invokeAndWait, never runs on it. The worker goes through every
     * checked row, then closes the shared helper frame and shows a completion message, both
     * through invokeLater.
     */
    public void confirmActionProformed(ActionEvent event) {
        super.confirmActionProformed(event);

        // currentEqui is cleared before the batch starts.
        currentEqui = null;

        final Thread thread = new Thread(new Runnable() {
            private int k;

            public void run() {
                TableBean bean;
                // TopologyMethod.sampleSave is set for the whole batch and cleared after the loop.
                // Each row's exceptions are caught inside the loop, so a failing row does not skip
                // the reset.
                TopologyMethod.sampleSave = true;
                boolean isQH = false;
                // Region "QH" skips the YB, TXZT and YFJD sections and draws its measures with
                // drawEquipQH.
                if ("QH".equals(SystemConfig.getLocalRegion())) {
                    isQH = true;
                }

                // The create-mode template path is read once and reused for every row.
                FileInfo info = new FileInfo(AutoGenIntervalDefines_jk.getAcIntervalTempletPath());

                for (int i = 0; i < intervalTableModel.getRowCount(); i++) {
                    try {
                        // The key comes from the TableBean, and only rows whose check box in
                        // column 1 is true are drawn.
                        bean = (TableBean) intervalTableModel.getValueAt(i, 0);
                        if (((Boolean) intervalTableModel.getValueAt(i, 1)).booleanValue()) {
                            // j counts every checked row the worker reaches.
                            j++;

                            // Create mode starts from the first-page template; any other mode
                            // reopens the existing picture named in column 3.
                            if( mode == CREATE_MODE ){
                                openIntervalTemplet(info);
                            }
                            else{
                                FileInfo fileInfo = new FileInfo(intervalTableModel.getValueAt(i, 3).toString());
                                openIntervalTemplet(fileInfo);
                            }

                            String text = (String) intervalTableModel.getValueAt(i, 2);

                            // openIntervalTemplet leaves the opened file as the shared frame's
                            // current picture, so its draw panel is the canvas for every step
                            // below until page two is opened.
                            DrawPanel pic = SyriLia.newBaseFrame.getDrawPanel();

                            if( mode == CREATE_MODE )
                            {
                                // Adds a poke built from the calling frame's picture name and the
                                // "返回主站" label.
                                IntervalConfig.createFigPoke(pic, baseFrame.getPictureName(), "返回主站");
                                String fileName = intervalTableModel.getValueAt(i, 3).toString();
                                // The page-two name inserts "-2" before ".interval.pic.g", so
                                // "X.interval.pic.g" becomes "X-2.interval.pic.g". A name without
                                // that text is left as it is.
                                fileName = fileName.replace(".interval.pic.g", "-2.interval.pic.g");
                                // When IntervalConfig.isNeedDrawPropnt2Page reports a second page
                                // for this key and the first-page count, the "间隔图二" poke to the
                                // page-two file is added. Otherwise, delFig hides the template's
                                // "间隔图二" legend fig and colours its text black.
                                if ( IntervalConfig.isNeedDrawPropnt2Page(bean.key + "",
                                        AutoGenIntervalDefines_jk.getAlternatingCurrentPropntNumInFirstPage()) )
                                {
                                    IntervalConfig.createFigPoke( pic, fileName, "间隔图二" );
                                }
                                else
                                {
                                    delFig("间隔图二");
                                }

                            }

                            if( mode == EDIT_MODE )
                            {
                                // delefig strips the previous drawing and resets the template
                                // rectangles to fixed heights before anything is redrawn.
                                delefig();
                                // In edit mode, the page-two fig is made visible again before its
                                // poke is recreated. Without a second page, the fig is hidden and
                                // any stale page-two files are deleted.
                                if ( IntervalConfig.isNeedDrawPropnt2Page(bean.key + "",
                                     AutoGenIntervalDefines_jk.getAlternatingCurrentPropntNumInFirstPage()) )
                                {
                                    displayFig("间隔图二");
                                    String fileName = intervalTableModel.getValueAt(i, 3).toString();
                                    fileName = fileName.replace(".interval.pic.g", "-2.interval.pic.g");

                                    IntervalConfig.createFigPoke(pic, fileName, "间隔图二");
                                }
                                else
                                {
                                    delFig("间隔图二");
                                    String fileName = intervalTableModel.getValueAt(i, 3).toString();
                                    fileName = fileName.replace(".interval.pic.g", "-2.interval.pic.g");
                                    try
                                    {
										FileInfo sInfo = new FileInfo(fileName);
										if (DataClient.IsRemoteFileExist(sInfo)) {
                                            DataClient.deleteFile(sInfo.getAbsolutePath(), -1, 0);
                                        }
                                        // The ".g" file is checked and deleted first, then its
                                        // ".s" counterpart; for example, "X-2.interval.pic.g" and
                                        // then "X-2.interval.pic.s".
                                        fileName = fileName.replace("interval.pic.g", "interval.pic.s");
                                        sInfo = new FileInfo(fileName);
										if (DataClient.IsRemoteFileExist(sInfo)) {
                                            DataClient.deleteFile(sInfo.getAbsolutePath(), -1, 0);
                                        }
                                    }
                                    catch(Exception ex)
                                    {
                                    	// A failed delete is only printed; the row still goes on
                                    	// to be redrawn and saved.
                                    	System.out.println("删除文件"+fileName+"失败："+ex.getMessage());
                                    }


                                }


                            }

                            try {
                                // Page one's title is the row's description from column 2, drawn
                                // by this class's drawTitle; page two uses
                                // IntervalConfig.drawTitle with the key instead.
                                drawTitle(pic, text);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            // Sections are drawn top to bottom in this order because each get*Rect
                            // moves its rectangle 10 below the one drawn before it. getTXZTRect
                            // goes below the YB rectangle when IntervalConfig.isDrawYB is set, and
                            // getEquipRect goes below the YFJD rectangle. Each section has its own
                            // try, so one failure leaves the rest to be drawn.
                            if (!isQH) {
                            	// In region "FJ" with the TSYB flag on, the special section is
                            	// drawn first, and only when getTSYBRect returns a rectangle;
                            	// getYBRect then places the YB rectangle 10 below it.
                            	if(("FJ".equals(SystemConfig.getLocalRegion()))&&(AutoGenIntervalDefines_jk.getIsDrawTSYB()))
									try {
										FigRectangle tsyb= getTSYBRect(pic);
										if(tsyb!=null)
										{
                                            IntervalConfig.drawTSYB(tsyb, pic, bean.key + "");
                                        }
									} catch (Exception e) {
										e.printStackTrace();
									}

								try {
                                    IntervalConfig.drawYB(getYBRect(pic), pic, bean.key);
                                } catch (Exception ex1) {
                                    ex1.printStackTrace();
                                }
                                try {
                                    IntervalConfig.drawTXZT(getTXZTRect(pic), pic, bean.key);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                try {
                                    IntervalConfig.drawYFJD(getYFJDRect(pic), pic, bean.key);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            try {
                                // "QH" pictures use drawEquipQH, "FJ" pictures use drawEquip4FJ,
                                // and all others use drawEquip with the rectangle from
                                // getEquipRect.
                                if (isQH) {
                                    drawEquipQH( pic, bean.key);
                                } else {
                                	if(("FJ".equals(SystemConfig.getLocalRegion())))
                                		drawEquip4FJ(getEquipRect(pic), pic, bean.key);
                                	else
                                		drawEquip(getEquipRect(pic), pic, bean.key);
                                }
                            } catch (Exception ex1) {
                                ex1.printStackTrace();
                            }

                            try {
                                // The protection rectangle from getPropntRect sits 10 below the
                                // TXZT rectangle when IntervalConfig.isDrawTXZT is set and the
                                // TXZT rectangle is known.
                                IntervalConfig.drawPropntFor1Page(getPropntRect(pic), pic, bean.key, 2,
                                		AutoGenIntervalDefines_jk.getAlternatingCurrentPropntNumInFirstPage());
                            } catch (Exception ex2) {
                                ex2.printStackTrace();
                            }

                            // getPicBorder, called on each of these lines, also sets the border's
                            // top to 10 below the measure rectangle outside region "QH". The two
                            // bottoms are then made equal to the larger y: a border bottom of 800
                            // against a protection bottom of 850 moves the border to 850.
                            if( getPicBorder(pic).getRightLowY() >=
                            		propntBorderFig.getRightLowY() )
                            {
                            	propntBorderFig.setRightLowY(getPicBorder(pic).getRightLowY());
                                propntBorderFig.adjust();
                            }
                            else
                            {
                                getPicBorder(pic).setRightLowY(propntBorderFig.getRightLowY());
                                getPicBorder(pic).adjust();
                            }
                            // The panel height is at least 945, otherwise 10 below the protection
                            // rectangle. A bottom of 900 gives 910, which is below 945, so the
                            // height is 945; a bottom of 1000 gives 1010.
                            if ( propntBorderFig.getRightLowY() + 10
                                 < 945 )
                            {
                                pic.getFileProperty().setDrawPanelHeight( 945);
                            }
                            else
                            {
                                pic.getFileProperty().setDrawPanelHeight( propntBorderFig.getRightLowY() + 10 );
                            }

                            // The preferred size is copied from the file property, so the panel
                            // matches the width and height about to be saved.
                            pic.setPreferredSize( new Dimension( (int) pic.getFileProperty().getDrawPanelWidth(),
                                                                 (int) pic.getFileProperty().getDrawPanelHeight() ) );

                            try {
								// Page one is saved under its column-3 name with the local host
								// name. The result is only printed, and an UnknownHostException
								// skips this save but not page two.
								String fName = intervalTableModel.getValueAt(i, 3).toString();
								FileInfo fileInfo = new FileInfo(fName);
								boolean saved = SaveOpenMethod.save(pic, fileInfo, InetAddress.getLocalHost().getHostName());
								System.out.println("保存文件返回结果 ：" + saved + fileInfo.getFileName());
							} catch (UnknownHostException e) {
								e.printStackTrace();
							}
                            // Page two is built only after page one is saved, because opening its
                            // template closes page one's picture in the shared frame.
                            if (mode == CREATE_MODE) {
                                if ( IntervalConfig.isNeedDrawPropnt2Page(bean.key + "",
                                     AutoGenIntervalDefines_jk.getAlternatingCurrentPropntNumInFirstPage()) )
                                {
                                    openIntervalTemplet(new FileInfo(AutoGenIntervalDefines_jk.getAlternatingCurrentPropntIntervalTempletPath()));

                                    DrawPanel pic2 = SyriLia.newBaseFrame.getDrawPanel();

                                    // Page two gets the "返回主站" poke and a "间隔图一" poke built from
                                    // page one's file name.
                                    IntervalConfig.createFigPoke(pic2, baseFrame.getPictureName(), "返回主站");
                                    String fileName = intervalTableModel.getValueAt(i, 3).toString();

                                    IntervalConfig.createFigPoke(pic2, fileName, "间隔图一");

                                    try {
                                        // Page two's title is drawn from the key rather than the
                                        // description.
                                        IntervalConfig.drawTitle(pic2, bean.key + "");
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                    try {
                                        // The page-two protection points go into the protection
                                        // rectangle of the page-two template, with the same
                                        // first-page count passed as for page one.
                                        IntervalConfig.drawPropntFor2Page(getPropntRect2(pic2), pic2, bean.key + "",
                                                                             4, AutoGenIntervalDefines_jk.getAlternatingCurrentPropntNumInFirstPage());
                                    } catch (Exception ex2) {
                                        ex2.printStackTrace();
                                    }
                                    // The same sizing rule as page one, taken from the page-two
                                    // protection rectangle: a bottom of 1200 gives a height of
                                    // 1210.
                                    if ( propntBorderFig2.getRightLowY() + 10
                                         < 945 )
                                    {
                                        pic2.getFileProperty().setDrawPanelHeight(945);
                                    }
                                    else
                                    {
                                        pic2.getFileProperty().setDrawPanelHeight(propntBorderFig2.getRightLowY() + 10);
                                    }

                                    pic2.setPreferredSize(new Dimension((int) pic2.getFileProperty().
                                            getDrawPanelWidth(), (int) pic2.getFileProperty().getDrawPanelHeight()));

                                    try {
                                        // Saved under the "-2" name derived from column 3.
                                        String fileName2 = intervalTableModel.getValueAt(i, 3).toString();
                                        fileName2 = fileName2.replace(".interval.pic.g", "-2.interval.pic.g");
										FileInfo fileInfo = new FileInfo(fileName2);
										boolean saved = SaveOpenMethod.save(pic2, fileInfo, InetAddress.getLocalHost().getHostName());
										System.out.println("保存文件返回结果 ："+saved+fileInfo.getFileName());
									} catch (UnknownHostException e1) {
										e1.printStackTrace();
									}
                                }
                            }
                            else
                            {
                                // Edit mode keeps an existing page two. It is reopened and cleared
                                // by deleAllPropnt, which keeps its "返回主站" and "间隔图一" figs, so no
                                // pokes are added here. When the file is absent, page two is built
                                // from the template as in create mode.
                                if (IntervalConfig.isNeedDrawPropnt2Page(bean.key + "",
                                                                            AutoGenIntervalDefines_jk.
                                                                            getAlternatingCurrentPropntNumInFirstPage()))
                                {
                                	String fileName2 = intervalTableModel.getValueAt(i, 3).toString();
                                	fileName2 = fileName2.replace(".interval.pic.g", "-2.interval.pic.g");
                                	FileInfo pageFileInfo = new FileInfo(fileName2);
                                	try {
										// Any exception from the existence check or the drawing
										// below is caught here and ends only this row's page-two
										// work.
										if ( DataClient.IsRemoteFileExist( new FileInfo(fileName2) ) )
										{
		                                    openIntervalTemplet(pageFileInfo);
		                                    DrawPanel pic2 = SyriLia.newBaseFrame.getDrawPanel();

		                                    deleAllPropnt();

		                                    try {
		                                        IntervalConfig.drawTitle(pic2, bean.key + "");
		                                    } catch (Exception ex) {
		                                        ex.printStackTrace();
		                                    }
		                                    try {
		                                        IntervalConfig.drawPropntFor2Page(getPropntRect2(pic2), pic2, bean.key + "",
		                                                4, AutoGenIntervalDefines_jk.getAlternatingCurrentPropntNumInFirstPage());
		                                    } catch (Exception ex2) {
		                                        ex2.printStackTrace();
		                                    }

		                                    if ( propntBorderFig2.getRightLowY() + 10
		                                         < 945 )
		                                    {
		                                        pic2.getFileProperty().setDrawPanelHeight(945);
		                                    }
		                                    else
		                                    {
		                                        pic2.getFileProperty().
		                                                setDrawPanelHeight(propntBorderFig2.getRightLowY() + 10);
		                                    }
		                                    pic2.setPreferredSize(new Dimension((int) pic2.getFileProperty().getDrawPanelWidth(),
		                                            (int) pic2.getFileProperty().getDrawPanelHeight()));


										    try {
												boolean saved = SaveOpenMethod.save(pic2, pageFileInfo, InetAddress.getLocalHost().getHostName());
												System.out.println("保存文件返回结果 ："+saved+pageFileInfo.getFileName());
											} catch (UnknownHostException e2) {
												e2.printStackTrace();
											}
										}
										else
										{

			                                openIntervalTemplet(new FileInfo(AutoGenIntervalDefines_jk.getAlternatingCurrentPropntIntervalTempletPath()));

			                                DrawPanel pic2 = SyriLia.newBaseFrame.getDrawPanel();

			                                IntervalConfig.createFigPoke(pic2, baseFrame.getPictureName(), "返回主站");
			                                String fileName = intervalTableModel.getValueAt(i, 3).toString();

			                                IntervalConfig.createFigPoke(pic2, fileName, "间隔图一");

			                                try {
			                                    IntervalConfig.drawTitle(pic2, bean.key + "");
			                                } catch (Exception ex) {
			                                    ex.printStackTrace();
			                                }

			                                try {
			                                    IntervalConfig.drawPropntFor2Page(getPropntRect2(pic2), pic2, bean.key + "",
			                                                                         4, AutoGenIntervalDefines_jk.getAlternatingCurrentPropntNumInFirstPage());
			                                } catch (Exception ex2) {
			                                    ex2.printStackTrace();
			                                }
			                                if ( propntBorderFig2.getRightLowY() + 10
			                                     < 945 )
			                                {
			                                    pic2.getFileProperty().setDrawPanelHeight(945);
			                                }
			                                else
			                                {
			                                    pic2.getFileProperty().setDrawPanelHeight(propntBorderFig2.getRightLowY() + 10);
			                                }

			                                pic2.setPreferredSize(new Dimension((int) pic2.getFileProperty().
			                                        getDrawPanelWidth(), (int) pic2.getFileProperty().getDrawPanelHeight()));


			                                try {
												FileInfo fileInfo = new FileInfo(fileName2);
												boolean saved = SaveOpenMethod.save(pic2, fileInfo, InetAddress.getLocalHost().getHostName());
												System.out.println("保存文件返回结果 ："+saved+fileInfo.getFileName());
											} catch (UnknownHostException e1) {
												e1.printStackTrace();
											}

										}

									} catch (Exception e2) {
										e2.printStackTrace();
									}
                                }
			                }
						}
                    } catch (Exception ex1) {
                        // A failure anywhere in a row is printed, and the loop moves on to the
                        // next row.
                        ex1.printStackTrace();
                    }
                }
                // After the loop, the shared helper frame is closed and disposed on the event
                // dispatch thread, and SyriLia.newBaseFrame is set to null, so the next
                // openIntervalTemplet creates a fresh one.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        if (SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel() != null) {
                            SyriLia.newBaseFrame.closeCurrentPicture();
                            // The window count is lowered and the frame's entry in
                            // SyriLia.baseFrameVector is removed along with it.
                            SyriLia.numberWindows--;
                            SyriLia.baseFrameVector.remove(SyriLia.newBaseFrame);
                            SyriLia.newBaseFrame.dispose();
                            SyriLia.newBaseFrame = null;
                        }
                    }
                });
                // Runs on the worker right after the close task is queued, without waiting for
                // that task.
                TopologyMethod.sampleSave = false;
                // invokeLater tasks run in the order they were queued, so the helper frame is
                // closed before the completion message appears.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        JOptionPane.showMessageDialog(null, "间隔图生成完毕...");
                    }
                });
            }
        });

        // Starting from an invokeLater task means the worker begins only after the events already
        // queued ahead of it.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                thread.start();
            }
        });

		// Sleeps the calling thread for 500 ms when j is even. On a new panel j is still 0 here
		// unless the worker has already counted a row, so that first confirm pauses.
		if (j % 2 == 0) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
    }

    /**
     * Draws name as one text box with the configured title font, size, style and colour, at the
     * configured title y.
     */
    public static void drawTitle(DrawPanel dp, String name) {
        Font font = new Font(AutoGenIntervalDefines_jk.getTitleFontName(),
                             AutoGenIntervalDefines_jk.getTitleIsBOLD() ? Font.BOLD : Font.PLAIN,
                             AutoGenIntervalDefines_jk.getTitleFontSize());
        FontMetrics metrics = dp.getFontMetrics(font);
        // The width is measured with bold or plain only. For a panel 1200 wide and a title 300
        // wide, x is 450.
        int width = metrics.stringWidth(name);
        // centre the title horizontally on the drawing panel
        float x = (dp.getFileProperty().getDrawPanelWidth() - width) / 2.0F;

        PicRobotMethod.create_Textbox(dp, x, AutoGenIntervalDefines_jk.getTitleY(), name,
                AutoGenIntervalDefines_jk.getTitleFontName(),
                AutoGenIntervalDefines_jk.getTitleFontSize(),
                AutoGenIntervalDefines_jk.getTitleIsBOLD(),
                AutoGenIntervalDefines_jk.getTitleIsITALIC(),
                AutoGenIntervalDefines_jk.getTitleIsVertical(),
                AutoGenIntervalDefines_jk.getTitleFontColor());

    }




/**
 * Looks up the "量测边界" rectangle, keeping the last match, and fills it with one label and one value
 * box per row of queryCurrentMeasure. Returns without drawing when equipBorderFig is still null.
 */
private void drawEquipQH(DrawPanel pic, String key) {
    ArrayList list = pic.getManager().getAllFigs();
    Fig fig;
    for (int i = 0; i < list.size(); i++) {
        fig = (Fig) list.get(i);
        if (fig.getFigsRelationship() != null) {
            Object value = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
            if (value != null && ((String) value).equals("量测边界")) {
                equipBorderFig = (FigRectangle) fig;
            }
        }
    }
    // The query runs before the null check, so it is made even when nothing is drawn.
    Vector vec = SQLAction_jk.queryCurrentMeasure(key);
    if (equipBorderFig == null) {
        return;
    }
    float x = equipBorderFig.getX();
    float y = equipBorderFig.getY();

    System.out.println( "量测_x" + x + " _y = " + y );
    SVGExchangeAttribute attribute = new SVGExchangeAttribute();
    attribute.setStokeColor(equipBorderFig.getOriginalColor());
    attribute.setLineWidth(equipBorderFig.getLineWidth());
    attribute.setLineStyle(equipBorderFig.getLineStyle());
    // Positions come from the box's left edge and width: labels at left + 10, values at left + w /
    // 2 + 100, and the heading 185 further right than the labels. For left 20 and width 600,
    // labels sit at 30, values at 420 and the heading at 215.
    float x1 = equipBorderFig.getLeftTopX();
    float r = equipBorderFig.getW();
    float x3 = x1 + 10;
    float x4 = x1 + r / 2 * 1 + 100;
    float y2 = y + 10;
    PicRobotMethod.create_Textbox(pic, x3 + 185,  y2, "量测信息",
            AutoGenIntervalDefines_jk.getEquipFontName(),
            AutoGenIntervalDefines_jk.getEquipFontSize(),
            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
            AutoGenIntervalDefines_jk.getEquipIsITALIC(),
            AutoGenIntervalDefines_jk.getEquipIsVertical(),
            AutoGenIntervalDefines_jk.getEquipFontColor());
    // The separator sits 40 below y, and rows start 10 under it, 40 apart. With y at 100, the
    // heading is at 110, the line at 140 and the rows at 150, 190 and 230.
    float rowY = y2 + 30;
    PicRobot.create_Line(pic, equipBorderFig.getLeftTopX() + 2, rowY,
            equipBorderFig.getRightLowX() - 2, rowY, attribute);

    float startY = rowY + 10;

    for (int i = 0; i < vec.size(); i++) {
        rowY = startY + i * 40;
        // Row column 1 is shortened to the text after its last slash, then its first dot is
        // dropped: "a/b/c.d.e" becomes "c.d.e" and then "cd.e".
        StringBuffer name = new StringBuffer(((Vector) vec.get(i)).get(1).toString());
        if (name.lastIndexOf("/") != -1) {
            name = new StringBuffer(name.substring( name.lastIndexOf("/") + 1 ) );
        }
        int index = name.toString().indexOf('.');
        if (index != -1) {
            name = new StringBuffer(name.substring(0, index) + name.substring(index + 1));
        }
        PicRobotMethod.create_Textbox(pic, x3, rowY, name.toString(),
                AutoGenIntervalDefines_jk.getEquipFontName(),
                AutoGenIntervalDefines_jk.getEquipFontSize(),
                AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                AutoGenIntervalDefines_jk.getEquipIsVertical(),
                AutoGenIntervalDefines_jk.getEquipFontColor());
        FigDTextbox dtextbox = PicRobotMethod.create_DTextbox(pic, x4, rowY, "*",
                AutoGenIntervalDefines_jk.getEquipFontName(),
                AutoGenIntervalDefines_jk.getEquipFontSize(),
                AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                AutoGenIntervalDefines_jk.getEquipIsVertical());

        // The value box's record name is the key in row column 0, derived with "value".
        dtextbox.setRecordname( new KeyID(((Vector)vec.get(i)).get(0).toString()).deriveID("value").getKeyID() );
        dtextbox.setDotLength( 2 );
    }

    // rowY holds the last row's y, or the separator's y when there are no rows, and the box ends
    // 40 below it. A rowY of exactly 0 gives a fixed height of 200 from the top instead.
    if (rowY == 0) {
        equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY() + 200);
        equipBorderFig.adjust();
    } else {
        equipBorderFig.setRightLowY(rowY + 40);
        equipBorderFig.adjust();
    }

}

    /**
     * When getBusInfos returns two or three rows, splits the measure rectangle into one box per
     * bus section; any other count draws nothing. Each box gets the bus name, a separator, and one
     * label and value box per row of getBusMeasures. Value boxes are bound to the bus key derived
     * with the measure's column 0, and labels show its column 1.
     */
    private void drawEquip(FigRectangle equipBorderFig, DrawPanel pic, String key) {
        if (equipBorderFig == null) {
            return;
        }
        Vector busInfos = SQLAction_jk.getBusInfos("busbarsection", key);
        Vector busMeasures = SQLAction_jk.getBusMeasures();
        // The original right edge is saved before the rectangle shrinks, because the three-bus
        // case needs it for the third box.
        float rightLowX = equipBorderFig.getRightLowX();
        if (busInfos != null) {
            // the measure area is split into one box per bus section
            if (busInfos.size() == 2) {
                String busKey1 = ((Vector) busInfos.get(0)).get(0).toString();
                String busKey2 = ((Vector) busInfos.get(1)).get(0).toString();
                String busName1 = ((Vector) busInfos.get(0)).get(1).toString();
                String busName2 = ((Vector) busInfos.get(1)).get(1).toString();
                // With two buses, the right half becomes a new box and the original shrinks to the
                // left half, leaving a 10-wide gap. For left 0 and right 600, the new box spans
                // 305 to 600 and the original 0 to 295.
                float width = equipBorderFig.getRightLowX() - equipBorderFig.getLeftTopX();
                equipBorderFig1 = PicRobotMethod.create_Rectangle(pic, equipBorderFig.getRightLowX() - width / 2 + 5,
                        equipBorderFig.getLeftTopY(), equipBorderFig.getRightLowX(), equipBorderFig.getRightLowY());
                equipBorderFig1.setLineWidth(equipBorderFig.getLineWidth());
                equipBorderFig1.setColor(equipBorderFig.getOriginalColor());
                Hashtable hash = new Hashtable();
                FigsRelationship relationship = new FigsRelationship();
                equipBorderFig1.setFigsRelationship(relationship);
                // The new box is tagged "量测边界1", which the exact "量测边界" lookups in getEquipRect
                // and drawEquipQH do not match.
                hash.put("间隔图模板属性", "量测边界1");
                equipBorderFig1.getFigsRelationship().setRelationHash(hash);
                equipBorderFig1.redraw();
                equipBorderFig.setRightLowX(equipBorderFig.getRightLowX() - width / 2 - 5);
                equipBorderFig.adjust();
                if (equipBorderFig == null) {
                    return;
                }
                float y = equipBorderFig.getY();
                SVGExchangeAttribute attribute = new SVGExchangeAttribute();
                attribute.setStokeColor(equipBorderFig.getOriginalColor());
                attribute.setLineWidth(equipBorderFig.getLineWidth());
                attribute.setLineStyle(equipBorderFig.getLineStyle());
                float top = equipBorderFig.getLeftTopY();
                float labelX = equipBorderFig.getLeftTopX() + 10;
                // Labels sit 10 inside the box, and values 50 past its horizontal middle.
                float valueX = equipBorderFig.getLeftTopX() + 10 + equipBorderFig.getW() / 2 * 1 + 40;
                FontMetrics metrics = pic.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN,
                        AutoGenIntervalDefines_jk.getEquipFontSize()));
                int nameWidth = metrics.stringWidth(busName1);
                // The bus name is centred at left + (w - nameWidth) / 2: a 295-wide box and a
                // 95-wide name put it 100 in from the left.
                PicRobotMethod.create_Textbox(pic, equipBorderFig.getLeftTopX() + (equipBorderFig.getW() - nameWidth) / 2.0F,
                        top + 10, busName1,
                        AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                        AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical(),
                        AutoGenIntervalDefines_jk.getEquipFontColor());
                // The separator sits 34 below the top. Measure rows start 45 below the top and
                // step by 35, so with top 300 the rows sit at 345, 380 and 415.
                PicRobot.create_Line(pic, equipBorderFig.getLeftTopX() + 2, equipBorderFig.getLeftTopY() + 34,
                        equipBorderFig.getRightLowX(), equipBorderFig.getLeftTopY() + 34, attribute);
                for (int i = 0; i < busMeasures.size(); i++) {
                    y = top + 25 + 20 + i * 35;
                    PicRobotMethod.create_Textbox(pic, labelX, y, ((Vector) busMeasures.get(i)).get(1).toString(),
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipIsVertical(),
                            AutoGenIntervalDefines_jk.getEquipFontColor());
                    FigDTextbox dtextbox = PicRobotMethod.create_DTextbox(pic, valueX, y, "*",
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipIsVertical());
                    dtextbox.setRecordname( new KeyID(busKey1).deriveID(((Vector) busMeasures.get(i)).get(0).toString()).getKeyID() );
                    dtextbox.setDotLength( 2 );
                }
                // The second box repeats the layout from its own left edge, but shares the first
                // box's top and the same font metrics.
                float labelX1 = equipBorderFig1.getLeftTopX() + 10;
                float valueX1 = equipBorderFig1.getLeftTopX() + 10 + equipBorderFig1.getW() / 2 * 1 + 40;
                float y1 = equipBorderFig1.getY();
                int nameWidth1 = metrics.stringWidth(busName2);
                PicRobotMethod.create_Textbox(pic, equipBorderFig1.getLeftTopX() + (equipBorderFig1.getW() - nameWidth1) / 2.0F,
                        top + 10, busName2,
                        AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                        AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical(),
                        AutoGenIntervalDefines_jk.getEquipFontColor());
                PicRobot.create_Line(pic, equipBorderFig1.getLeftTopX() + 2, equipBorderFig1.getLeftTopY() + 34,
                        equipBorderFig1.getRightLowX(), equipBorderFig1.getLeftTopY() + 34, attribute);
                for (int i = 0; i < busMeasures.size(); i++) {
                    y1 = top + 25 + 20 + i * 35;
                    PicRobotMethod.create_Textbox(pic, labelX1, y1, ((Vector) busMeasures.get(i)).get(1).toString(),
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipIsVertical(),
                            AutoGenIntervalDefines_jk.getEquipFontColor());
                    FigDTextbox dtextbox = PicRobotMethod.create_DTextbox(pic, valueX1, y1, "*",
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipIsVertical());
                    dtextbox.setRecordname( new KeyID(busKey2).deriveID(((Vector) busMeasures.get(i)).get(0).toString()).getKeyID() );
                    dtextbox.setDotLength( 2 );
                }
                // When there are no measures, y still holds the box's getY. Each box ends 40 below
                // its last row, and the shorter box is then stretched to the taller one's bottom.
                if (y == 0) {
                    equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY() + 200);
                    equipBorderFig.adjust();
                } else {
                    equipBorderFig.setRightLowY(y + 40);
                    equipBorderFig.adjust();
                }
                if (y1 == 0) {
                    equipBorderFig1.setRightLowY(equipBorderFig1.getLeftTopY() + 200);
                    equipBorderFig1.adjust();
                } else {
                    equipBorderFig1.setRightLowY(y1 + 40);
                    equipBorderFig1.adjust();
                }
                if (equipBorderFig.getRightLowY() > equipBorderFig1.getRightLowY()) {
                    equipBorderFig1.setRightLowY(equipBorderFig.getRightLowY());
                    equipBorderFig1.adjust();
                } else {
                    equipBorderFig.setRightLowY(equipBorderFig1.getRightLowY());
                    equipBorderFig.adjust();
                }
            } else if (busInfos.size() == 3) {
                // With three buses, the original keeps the left third less 7, and two new boxes
                // follow with 10-wide gaps, the last ending at the saved right edge. For left 0
                // and right 600, that gives 0 to 193, 203 to 396 and 406 to 600.
                float width = equipBorderFig.getRightLowX() - equipBorderFig.getLeftTopX();
                equipBorderFig.setRightLowX(equipBorderFig.getRightLowX() - width / 3 * 2 - 7);
                equipBorderFig.adjust();
                equipBorderFig1 = PicRobotMethod.create_Rectangle(pic, equipBorderFig.getRightLowX() + 10,
                        equipBorderFig.getLeftTopY(), equipBorderFig.getRightLowX() + width / 3 + 3,
                        equipBorderFig.getRightLowY());
                equipBorderFig1.setLineWidth(equipBorderFig.getLineWidth());
                equipBorderFig1.setColor(equipBorderFig.getOriginalColor());
                FigsRelationship relationship = new FigsRelationship();
                equipBorderFig1.setFigsRelationship(relationship);
                Hashtable hash = new Hashtable();
                hash.put("间隔图模板属性", "量测边界1");
                equipBorderFig1.getFigsRelationship().setRelationHash(hash);
                equipBorderFig1.redraw();
                // Tagged "量测边界2", so it is distinct from the other two boxes.
                equipBorderFig2 = PicRobotMethod.create_Rectangle(pic, equipBorderFig1.getRightLowX() + 10,
                        equipBorderFig.getLeftTopY(), rightLowX, equipBorderFig.getRightLowY());
                equipBorderFig2.setLineWidth(equipBorderFig.getLineWidth());
                equipBorderFig2.setColor(equipBorderFig.getOriginalColor());
                FigsRelationship relationship2 = new FigsRelationship();
                equipBorderFig2.setFigsRelationship(relationship2);
                Hashtable hash2 = new Hashtable();
                hash2.put("间隔图模板属性", "量测边界2");
                equipBorderFig2.getFigsRelationship().setRelationHash(hash2);
                equipBorderFig2.redraw();
                String busKey1 = ((Vector) busInfos.get(0)).get(0).toString();
                String busKey2 = ((Vector) busInfos.get(1)).get(0).toString();
                String busKey3 = ((Vector) busInfos.get(2)).get(0).toString();
                String busName1 = ((Vector) busInfos.get(0)).get(1).toString();
                String busName2 = ((Vector) busInfos.get(1)).get(1).toString();
                String busName3 = ((Vector) busInfos.get(2)).get(1).toString();
                if (equipBorderFig == null) {
                    return;
                }
                float y = equipBorderFig.getY();
                SVGExchangeAttribute attribute = new SVGExchangeAttribute();
                attribute.setStokeColor(equipBorderFig.getOriginalColor());
                attribute.setLineWidth(equipBorderFig.getLineWidth());
                attribute.setLineStyle(equipBorderFig.getLineStyle());
                float top = equipBorderFig.getLeftTopY();
                float labelX = equipBorderFig.getLeftTopX() + 10;
                float valueX = equipBorderFig.getLeftTopX() + 10 + equipBorderFig.getW() / 2 * 1 + 40;
                FontMetrics metrics = pic.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN,
                        AutoGenIntervalDefines_jk.getEquipFontSize()));
                int nameWidth = metrics.stringWidth(busName1);
                PicRobotMethod.create_Textbox(pic, equipBorderFig.getLeftTopX() + (equipBorderFig.getW() - nameWidth) / 2.0F,
                        top + 10, busName1,
                        AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                        AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical(),
                        AutoGenIntervalDefines_jk.getEquipFontColor());
                PicRobot.create_Line(pic, equipBorderFig.getLeftTopX() + 2, equipBorderFig.getLeftTopY() + 34,
                        equipBorderFig.getRightLowX(), equipBorderFig.getLeftTopY() + 34, attribute);
                for (int i = 0; i < busMeasures.size(); i++) {
                    y = top + 25 + 20 + i * 35;
                    PicRobotMethod.create_Textbox(pic, labelX, y, ((Vector) busMeasures.get(i)).get(1).toString(),
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipIsVertical(),
                            AutoGenIntervalDefines_jk.getEquipFontColor());
                    FigDTextbox dtextbox = PicRobotMethod.create_DTextbox(pic, valueX, y, "*",
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipIsVertical());
                    dtextbox.setRecordname( new KeyID(busKey1).deriveID(((Vector) busMeasures.get(i)).get(0).toString()).getKeyID() );
                    dtextbox.setDotLength( 2 );
                }
                if (equipBorderFig1 == null) {
                    return;
                }
                float y1 = equipBorderFig1.getY();
                float top1 = equipBorderFig1.getLeftTopY();
                float labelX1 = equipBorderFig1.getLeftTopX() + 10;
                float valueX1 = equipBorderFig1.getLeftTopX() + 10 + equipBorderFig1.getW() / 2 * 1 + 40;
                int nameWidth1 = metrics.stringWidth(busName2);
                PicRobotMethod.create_Textbox(pic, equipBorderFig1.getLeftTopX() + (equipBorderFig1.getW() - nameWidth1) / 2.0F,
                        top1 + 10, busName2,
                        AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                        AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical(),
                        AutoGenIntervalDefines_jk.getEquipFontColor());
                PicRobot.create_Line(pic, equipBorderFig1.getLeftTopX() + 2, equipBorderFig1.getLeftTopY() + 34,
                        equipBorderFig1.getRightLowX(), equipBorderFig1.getLeftTopY() + 34, attribute);
                for (int i = 0; i < busMeasures.size(); i++) {
                    y1 = top1 + 25 + 20 + i * 35;
                    PicRobotMethod.create_Textbox(pic, labelX1, y1, ((Vector) busMeasures.get(i)).get(1).toString(),
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipIsVertical(),
                            AutoGenIntervalDefines_jk.getEquipFontColor());
                    FigDTextbox dtextbox = PicRobotMethod.create_DTextbox(pic, valueX1, y1, "*",
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipIsVertical());
                    dtextbox.setRecordname( new KeyID(busKey2).deriveID(((Vector) busMeasures.get(i)).get(0).toString()).getKeyID() );
                    dtextbox.setDotLength( 2 );
                }
                if (equipBorderFig2 == null) {
                    return;
                }
                float y2 = equipBorderFig2.getY();
                float top2 = equipBorderFig2.getLeftTopY();
                float labelX2 = equipBorderFig2.getLeftTopX() + 10;
                float valueX2 = equipBorderFig2.getLeftTopX() + 10 + equipBorderFig2.getW() / 2 * 1 + 40;
                int nameWidth2 = metrics.stringWidth(busName3);
                PicRobotMethod.create_Textbox(pic, equipBorderFig2.getLeftTopX() + (equipBorderFig2.getW() - nameWidth2) / 2.0F,
                        top2 + 10, busName3,
                        AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                        AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical(),
                        AutoGenIntervalDefines_jk.getEquipFontColor());
                PicRobot.create_Line(pic, equipBorderFig2.getLeftTopX() + 2, equipBorderFig2.getLeftTopY() + 34,
                        equipBorderFig2.getRightLowX(), equipBorderFig2.getLeftTopY() + 34, attribute);
                for (int i = 0; i < busMeasures.size(); i++) {
                    y2 = top2 + 25 + 20 + i * 35;
                    PicRobotMethod.create_Textbox(pic, labelX2, y2, ((Vector) busMeasures.get(i)).get(1).toString(),
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipIsVertical(),
                            AutoGenIntervalDefines_jk.getEquipFontColor());
                    FigDTextbox dtextbox = PicRobotMethod.create_DTextbox(pic, valueX2, y2, "*",
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipIsVertical());
                    dtextbox.setRecordname( new KeyID(busKey3).deriveID(((Vector) busMeasures.get(i)).get(0).toString()).getKeyID() );
                    dtextbox.setDotLength( 2 );
                }
                // Each box ends 40 below its last row, or 200 below its top when that y is exactly
                // 0. All three are then set to the largest bottom: bottoms of 500, 540 and 520 all
                // become 540.
                if (y == 0) {
                    equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY() + 200);
                    equipBorderFig.adjust();
                } else {
                    equipBorderFig.setRightLowY(y + 40);
                    equipBorderFig.adjust();
                }
                if (y1 == 0) {
                    equipBorderFig1.setRightLowY(equipBorderFig1.getLeftTopY() + 200);
                    equipBorderFig1.adjust();
                } else {
                    equipBorderFig1.setRightLowY(y1 + 40);
                    equipBorderFig1.adjust();
                }
                if (y2 == 0) {
                    equipBorderFig2.setRightLowY(equipBorderFig2.getLeftTopY() + 200);
                    equipBorderFig2.adjust();
                } else {
                    equipBorderFig2.setRightLowY(y2 + 40);
                    equipBorderFig2.adjust();
                }
                // align all three boxes to the tallest one
                if (equipBorderFig.getRightLowY() > equipBorderFig1.getRightLowY()) {
                    if (equipBorderFig.getRightLowY() > equipBorderFig2.getRightLowY()) {
                        equipBorderFig1.setRightLowY(equipBorderFig.getRightLowY());
                        equipBorderFig2.setRightLowY(equipBorderFig.getRightLowY());
                        equipBorderFig1.adjust();
                        equipBorderFig2.adjust();
                    } else {
                        equipBorderFig1.setRightLowY(equipBorderFig2.getRightLowY());
                        equipBorderFig.setRightLowY(equipBorderFig2.getRightLowY());
                        equipBorderFig1.adjust();
                        equipBorderFig.adjust();
                    }
                } else if (equipBorderFig1.getRightLowY() > equipBorderFig2.getRightLowY()) {
                    equipBorderFig2.setRightLowY(equipBorderFig1.getRightLowY());
                    equipBorderFig.setRightLowY(equipBorderFig1.getRightLowY());
                    equipBorderFig2.adjust();
                    equipBorderFig.adjust();
                } else {
                    equipBorderFig1.setRightLowY(equipBorderFig2.getRightLowY());
                    equipBorderFig.setRightLowY(equipBorderFig2.getRightLowY());
                    equipBorderFig1.adjust();
                    equipBorderFig.adjust();
                }
            }
        }
    }


    /**
     * Looks for the "间隔图边界" rectangle only while the field is null; once it is found, later calls
     * return the same figure. Outside region "QH", each call also moves its top to 10 below
     * equipBorderFig, so the measure rectangle must already be known.
     */
    private FigRectangle getPicBorder(DrawPanel pic) {
        if( picBorderFig == null )
        {
			ArrayList list = pic.getManager().getAllFigs();
			Fig fig;
			for (int i = 0; i < list.size(); i++) {
				fig = (Fig) list.get(i);
				if (fig.getFigsRelationship() != null) {
					Object value = fig.getFigsRelationship().getRelationHash()
							.get("间隔图模板属性");
					if (value != null
							&& value.toString().equals("间隔图边界")) {
						picBorderFig = (FigRectangle) fig;
					}
				}
			}
		}

		if (!"QH".equals(SystemConfig.getLocalRegion())) {
            picBorderFig.setLeftTopY(equipBorderFig.getRightLowY() + 10);
            picBorderFig.adjust();
        }
        return picBorderFig;
    }

    /**
     * Reads an integer from the real-time record derived from key with "vlcolor" and turns it into
     * an opaque Color from its low 24 bits; 16711680, for example, gives pure red. A missing
     * record or a read failure leaves 0, which is black, while unparseable text throws out of the
     * method.
     */
    private Color switchColor(String key) {
        String ACCESSLEVEL = "local,realtime,scada,null";
        Color color;
        int no;
        no = 0;
        KeyID colorKey = new KeyID(key).deriveID("vlcolor");
        try {
            DataUnit recdord = DataClient.RTDBRead(ACCESSLEVEL, colorKey);
            if (recdord != null) {
                no = Integer.parseInt(recdord.toString());
            }

        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        color = new Color(no);

        return color;
    }

    /**
     * Works on the one shared helper frame in SyriLia.newBaseFrame and creates it on first
     * use. Every Swing step goes through invokeAndWait, so this method must be called from a
     * worker thread such as the one in confirmActionProformed, never from the event dispatch
     * thread.
     */
    public static void openIntervalTemplet(FileInfo info) {
        // The shared frame is created, sized and shown only when SyriLia.newBaseFrame is null;
        // later calls reuse it.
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
         // Marks the new frame as an interval-template holder; this happens only when the frame is
         // first created.
         SyriLia.newBaseFrame.setIntervalTemplet(true);
         // The size is clamped to the screen, and the frame is centred before being moved off
         // screen.
         Dimension currentScreenSize = StartApplication.getCurrentScreenSize();
         Dimension size = SyriLia.newBaseFrame.getSize();
         if (size.height > currentScreenSize.height) {
             size.height = currentScreenSize.height;
         }
         if (size.width > currentScreenSize.width) {
             size.width = currentScreenSize.width;
         }
         SyriLia.newBaseFrame.setLocation( (currentScreenSize.width - size.width) / 2,
                                                 (currentScreenSize.height - size.height) / 2);
         // the helper frame works off screen
         SyriLia.newBaseFrame.setLocation(-10000, -1000);
         try {
             SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    SyriLia.newBaseFrame.show();
                }
             });
         } catch (Exception ex) {
             ex.printStackTrace();
         }
     }
     // Any picture already open in the shared frame is closed first, so the frame holds only the
     // file opened next.
     if (SyriLia.newBaseFrame.getDrawPanel() != null) {
         try {
             SwingUtilities.invokeAndWait(new Runnable() {
                  public void run() {
                      SyriLia.newBaseFrame.closeCurrentPicture();
                  }
              });
         } catch (Exception ex) {
             ex.printStackTrace();
         }
     }

     try {
         SwingUtilities.invokeAndWait(new Runnable() {
              public void run() {
                  // The file is opened with its subset name, the frame's graphics configuration
                  // and the "dis" argument.
                  SyriLia.newBaseFrame.openPerform(info, info.getSubSetName(), SyriLia.
                          newBaseFrame.getGraphicsConfiguration(), "dis");
              }
          });
     } catch (Exception ex) {
         ex.printStackTrace();
     }
 }

    public void cancelActionProformed(ActionEvent event) {
        super.cancelActionProformed(event);
    }

    /**
     * Checks every row whose flag in column 4 is "0". Locked rows and rows already checked are
     * left as they are, and nothing is unchecked.
     */
    public void helpActionProformed(ActionEvent event) {
        for (int row = 0; row < getIntervalTableModel().getRowCount(); row++) {
            if (getIntervalTableModel().getValueAt(row, 4).toString().equals("0")) {
                getIntervalTableModel().setValueAt(new Boolean(true), row, 1);
            }
        }
        getIntervalTable().repaint();
    }

    /**
     * Searches the calling frame's layered figs, not the shared helper frame, for the first fig
     * with this id, and returns null if there is none.
     */
    private Fig getRealFig(long id) {
        Fig fig = null;
        ArrayList figList = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
        for (int i = 0; i < figList.size(); i++) {
            Fig f = (Fig) figList.get(i);
            if (f.getId() == id) {
                fig = f;
                break;
            }
        }
        return fig;
    }

    /**
     * Falls back to the id as text. When the fig has a database linkage, builds the key from the
     * first record linkage's table and record ids and its first field linkage's field id; an empty
     * record list or field list keeps the fallback.
     */
    public String getKeyValue(long id) {
        String key = id + "";
        DBlinkage dbLinkage = baseFrame.getDrawPanel().getManager().getLayManager().getDBLinkage(id);
        if (dbLinkage != null) {
            Vector dbRecordLinkageList = dbLinkage.getDBRecordlinkageList();
            if (dbRecordLinkageList.size() > 0) {
                DBRecordlinkage dbRecordLinkage = (DBRecordlinkage) dbRecordLinkageList.get(0);
                Iterator fieldIter = dbRecordLinkage.getDbFieldLinkage().iterator();
                if (fieldIter.hasNext()) {
                    DBfieldlinkage dbFieldLinkage = (DBfieldlinkage) fieldIter.next();
                    key = new KeyID(dbRecordLinkage.getTableID(), dbFieldLinkage.getFieldID(), dbRecordLinkage.
                                    getRecordID()).getKeyID();
                }
            }
        }
        return key;
    }



    /**
     * Prepares an existing picture for redrawing in edit mode. Template rectangles, the "光敏点" and
     * "返回主站" legend figs, and every fig whose centre lies strictly inside the "间隔图边界" rectangle
     * are kept; everything else is deleted through processDeleteKeyPressed. The picture must
     * contain that border rectangle, because the second pass measures against it.
     */
    private void delefig() {
        ArrayList list = SyriLia.newBaseFrame.getDrawPanel().getManager().getAllFigs();
        ArrayList llist = new ArrayList();
        ArrayList dlist = new ArrayList();
        FigRectangle jt = null;
        Object o = null;
        for (int i = 0; i < list.size(); i++) {
            Fig ff = (Fig) list.get(i);
            if (ff.getFigsRelationship() != null) {
                Object o1 = ff.getFigsRelationship().getRelationHash().get("间隔图模板属性");

                // The YB and TXZT rectangles are reset to top 96 and bottom 140, the YFJD
                // rectangle to bottom 260, and the special rectangle to bottom 140, so the
                // get*Rect helpers position the sections from these fixed heights.
                if ( (o1 != null) && (o1.toString().equals("压板边界")) )
                {
                   FigRectangle ff1 = (FigRectangle) ff;
                   ff1.setLeftTopY(96);
                   ff1.setRightLowY(140);
                   ff1.adjust();
                   llist.add(ff);
                }
                else if ( (o1 != null) && o1.toString().equals("通信状态") )
                {
                   FigRectangle ff1 = (FigRectangle) ff;
                   ff1.setLeftTopY(96);
                   ff1.setRightLowY(140);
                   ff1.adjust();
                   llist.add(ff);
                }
                else if ( (o1 != null) && o1.toString().equals("远方就地") )
                {
                   FigRectangle ff1 = (FigRectangle) ff;
                   ff1.setRightLowY(260);
                   ff1.adjust();
                   llist.add(ff);
                }


                // The protection, picture-border and measure rectangles are kept at their current
                // size.
                if ( (o1 != null) && o1.toString().equals("保护边界") ) {
                    llist.add(ff);
                } else if ( (o1 != null) && (o1.toString().equals("间隔图边界")) ) {
                    jt = (FigRectangle) ff;
                    llist.add(ff);
                } else if ( (o1 != null) && (o1.toString().equals("量测边界")) ) {
                    System.err.println("------------->");
                    FigRectangle ff1 = (FigRectangle) ff;
                    llist.add(ff);
                }else if ( (o1 != null) && (o1.toString().equals("特殊边界")) ) {
                    FigRectangle ff1 = (FigRectangle) ff;
                    ff1.setRightLowY(140);
                    ff1.adjust();
                    llist.add(ff);
                }

                o1 = ff.getFigsRelationship().getRelationHash().get("图例属性");
                if ( (o1 != null) && ( (o1.toString().equals("光敏点") || o1.toString().equals("返回主站") ) ) ) {
                    llist.add(ff);
                }

            }
        }
        // For example, with the border from 0,0 to 1000,900, a fig centred at 500,950 is deleted
        // and one centred at 500,450 is kept.
        for (int i = 0; i < list.size(); i++) {
            Fig ff = (Fig) list.get(i);
            if ( (ff.getCenterX() > jt.getLeftTopX()) && (ff.getCenterY() > jt.getLeftTopY()) &&
                (ff.getCenterX() < jt.getRightLowX()) &&
                (ff.getCenterY() < jt.getRightLowY())) {
                if (ff.getFigsRelationship() == null) {
                    llist.add(ff);
                } else {
                    Object o1 = ff.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                    if ( (o1 == null) || (!(o1.toString().equals("间隔图边界"))) )
                    {
                        llist.add(ff);
                    }
                }
            }
        }
        // Whatever was not collected above goes to the delete list; a fig added twice to the keep
        // list changes nothing.
        for (int i = 0; i < list.size(); i++) {
            Fig ff = (Fig) list.get(i);
            if (!llist.contains(ff)) {
                dlist.add(ff);
            }
        }
        processDeleteKeyPressed(dlist);
        SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
        SyriLia.newBaseFrame.getDrawPanel().repaint();
    }


    /**
     * Expands each FigBay into its member figs plus the bay itself, then marks every resulting fig
     * as no longer existing and sends "exist" to its informer. Connectors and connect points use
     * setExistFlagWhenOpen; other figs use setExistFlag.
     */
    protected void processDeleteKeyPressed(ArrayList allFigs) {
       ArrayList flist = new ArrayList();
       for (int i = 0; i < allFigs.size(); i++) {
           Fig fig = (Fig) allFigs.get(i);
           if (fig instanceof FigBay) {
               flist.addAll( ((FigBay) fig).getBayFigs());
           }
           flist.add(fig);
       }

       for (int i = 0; i < flist.size(); i++) {
           Fig f1 = (Fig) flist.get(i);
           Object o = null;

           // When the current mode is a GroupSelectMode, every non-null fig in its HisDBLink grid
           // is also marked as not existing; this is repeated once per fig in the list.
           Mode mode = SyriLia.newBaseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode();
           if (mode instanceof GroupSelectMode) {
               HisDBLink his = ( (GroupSelectMode) mode).getHisDBLink();
               for (int m = 0; m < his.getRow(); m++) {
                   for (int n = 0; n < his.getCol(); n++) {
                       Fig f = (Fig) his.getFig(m, n);
                       if (f != null) {
                           f.setExistFlag(false);
                       }
                   }
               }
           }

           if (f1 instanceof Connector) {
               ( (Connector) f1).setExistFlagWhenOpen(false);
           } else if (f1 instanceof FigConnectPoint) {
               ( (FigConnectPoint) f1).setExistFlagWhenOpen(false);
           } else {
               f1.setExistFlag(false);
           }
           // java.util.Observable delivers the notice only if the informer has marked itself
           // changed.
           Observable observable = f1.getInformer();
           if (observable != null) {
               observable.notifyObservers("exist");
           }
       }

       flist.clear();

    }



    /**
     * Returns the last "压板边界" rectangle found. In region "FJ" with the TSYB flag on, its top moves
     * to 10 below the special rectangle when that rectangle exists.
     */
    private FigRectangle getYBRect(DrawPanel pic) {
        ArrayList list = pic.getManager().getAllFigs();
        Fig fig;
        for (int i = 0; i < list.size(); i++) {
            fig = (Fig) list.get(i);
            if (fig.getFigsRelationship() != null) {
                Object value = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (value != null && value.toString().equals("压板边界")) {
                    ybBorderFig = (FigRectangle) fig;
                }
            }
        }

        if(("FJ".equals(SystemConfig.getLocalRegion()))&&(AutoGenIntervalDefines_jk.getIsDrawTSYB()))
        {
            FigRectangle tsybRect = getTSYBRect(pic);
            if (tsybRect != null)
            {
            	ybBorderFig.setLeftTopY(tsybRect.getRightLowY()+10);
            	ybBorderFig.adjust();
            }
        }

        return ybBorderFig;
    }

    /**
     * Returns the last "特殊边界" rectangle found, or the value already held in specialBorderFig when
     * none matches.
     */
    private FigRectangle getTSYBRect(DrawPanel pic) {
        ArrayList list = pic.getManager().getAllFigs();
        Fig fig;
        for (int i = 0; i < list.size(); i++) {
            fig = (Fig) list.get(i);
            if (fig.getFigsRelationship() != null) {
                Object value = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (value != null && value.toString().equals("特殊边界")) {
                    specialBorderFig = (FigRectangle) fig;
                }
            }
        }
        return specialBorderFig;
    }

    /**
     * Finds the "通信状态" rectangle and moves its top to 10 below the special rectangle in region
     * "FJ" with the TSYB flag on, then below the YB rectangle when IntervalConfig.isDrawYB is set.
     * The second move runs last, so it wins when both apply.
     */
    private FigRectangle getTXZTRect(DrawPanel pic) {
        ArrayList list = pic.getManager().getAllFigs();
        Fig fig;
        for (int i = 0; i < list.size(); i++) {
            fig = (Fig) list.get(i);
            if (fig.getFigsRelationship() != null) {
                Object value = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (value != null && value.toString().equals("通信状态")) {
                    txztBorderFig = (FigRectangle) fig;
                }
            }
        }
        if (txztBorderFig != null) {
            if(("FJ".equals(SystemConfig.getLocalRegion()))&&(AutoGenIntervalDefines_jk.getIsDrawTSYB()))
            {
                FigRectangle tsybRect = getTSYBRect(pic);
                if (tsybRect != null)
                {
                	txztBorderFig.setLeftTopY(tsybRect.getRightLowY()+10);
                	txztBorderFig.adjust();
                }
            }
          // getYBRect rescans the picture and may move the YB rectangle itself before its bottom
          // is read.
          if (IntervalConfig.isDrawYB) {
            txztBorderFig.setLeftTopY(getYBRect(pic).getRightLowY() + 10);
            txztBorderFig.adjust();
          }
        }
        return txztBorderFig;
    }

    /**
     * Returns the last "远方就地" rectangle found, or the earlier value when none matches.
     */
    private FigRectangle getYFJDRect(DrawPanel pic) {
        ArrayList list = pic.getManager().getAllFigs();
        Fig fig;
        for (int i = 0; i < list.size(); i++) {
            fig = (Fig) list.get(i);
            if (fig.getFigsRelationship() != null) {
                Object value = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (value != null && value.toString().equals("远方就地")) {
                    yfjdBorderFig = (FigRectangle) fig;
                }
            }
        }
        return yfjdBorderFig;
    }

    /**
     * One pass records both the measure and the YFJD rectangles. When both are known and
     * IntervalConfig.isDrawYFJD is set, the measure rectangle's top moves to 10 below the YFJD
     * bottom.
     */
    private FigRectangle getEquipRect(DrawPanel pic) {
        ArrayList list = pic.getManager().getAllFigs();
        Fig fig;
        for (int i = 0; i < list.size(); i++) {
            fig = (Fig) list.get(i);
            if (fig.getFigsRelationship() != null) {
                Object value = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (value != null && ((String) value).equals("量测边界")) {
                    equipBorderFig = (FigRectangle) fig;
                } else if (value != null && value.toString().equals("远方就地")) {
                    yfjdBorderFig = (FigRectangle) fig;
                }
            }
        }
        if (equipBorderFig != null && yfjdBorderFig != null) {
          if (IntervalConfig.isDrawYFJD && getYFJDRect(pic) != null) {
            equipBorderFig.setLeftTopY(getYFJDRect(pic).getRightLowY() + 10);
            equipBorderFig.adjust();
          }
        }
        return equipBorderFig;
    }

    /**
     * Finds the "保护边界" rectangle and, when the TXZT rectangle is already known and
     * IntervalConfig.isDrawTXZT is set, moves its top to 10 below it. The worker's QH branch never
     * calls getTXZTRect, so txztBorderFig stays null unless set earlier, and the rectangle keeps
     * its template position.
     */
    private FigRectangle getPropntRect(DrawPanel pic) {
        ArrayList list = pic.getManager().getAllFigs();
        Fig fig;
        for (int i = 0; i < list.size(); i++) {
            fig = (Fig) list.get(i);
            if (fig.getFigsRelationship() != null) {
                Object value = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (value != null && value.toString().equals("保护边界")) {
                    propntBorderFig = (FigRectangle) fig;
                }
            }
        }
        if (propntBorderFig != null && txztBorderFig != null) {
          if (IntervalConfig.isDrawTXZT && getTXZTRect(pic) != null) {
            propntBorderFig.setLeftTopY(getTXZTRect(pic).getRightLowY() + 10);
            propntBorderFig.adjust();
          }
        }
        return propntBorderFig;
    }

    /**
     * A variant that stacks the protection rectangle 10 below the measure rectangle. getEquipRect
     * is called again here and may move the measure rectangle first.
     */
    private FigRectangle getPropntRectQH(DrawPanel pic) {
        ArrayList list = pic.getManager().getAllFigs();
        Fig fig;
        for (int i = 0; i < list.size(); i++) {
            fig = (Fig) list.get(i);
            if (fig.getFigsRelationship() != null) {
                Object value = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (value != null && value.toString().equals("保护边界")) {
                    propntBorderFig = (FigRectangle) fig;
                }
            }
        }
        if (propntBorderFig != null && equipBorderFig != null && getEquipRect(pic) != null) {
            propntBorderFig.setLeftTopY(getEquipRect(pic).getRightLowY() + 10);
            propntBorderFig.adjust();
        }
        return propntBorderFig;
    }

    /**
     * Both dialogs show the help button, which acts as select-all, and hide the apply button.
     */
    public static void showCreateDialog(BaseFrame frame, String key) {
        UIPlainDialog dialog = new UIPlainDialog(frame, true);
        dialog.addUIPlainDialogContent(new AlternatingCurrent_AutoGenInterval_2page(frame, key, CREATE_MODE));
        dialog.setHelpButtonVisible(true);
        dialog.setApplyButtonVisible(false);
        dialog.setVisible(true);
    }

    public static void showEditDialog(BaseFrame frame, String key) {
        UIPlainDialog dialog = new UIPlainDialog(frame, true);
        dialog.addUIPlainDialogContent(new AlternatingCurrent_AutoGenInterval_2page(frame, key, EDIT_MODE));
        dialog.setHelpButtonVisible(true);
        dialog.setApplyButtonVisible(false);
        dialog.setVisible(true);
    }

    /**
     * Draws region "FJ" measures in two bands: bus boxes inside the measure rectangle, then
     * breaker and transformer boxes below it.
     */
    private void drawEquip4FJ(FigRectangle equipRect, DrawPanel pic, String key) {
        if (equipRect == null) {
            return;
        }
        // full width is taken before the bus boxes shrink the rectangle
        float width = equipRect.getRightLowX() - equipRect.getLeftTopX();
        // drawEquip4FJBus shrinks equipRect to the first bus cell and sets its bottom, so the
        // second band starts under that bottom and uses the saved full width.
        drawEquip4FJBus(equipRect, pic);
        drawEquip4FJCBAndSXfmr(equipRect, pic, width);
    }

    /**
     * Queries breakers and transformers by the calling frame's picture name, appends the
     * transformers after the breakers, and gives each entry an equal-width box 10 below equipRect.
     * Element 0 of each entry is its name, and each later element is a vector of a label and a
     * record key.
     */
    private void drawEquip4FJCBAndSXfmr(FigRectangle equipRect, DrawPanel pic, float width) {
        Vector breakers = SQLAction_jk.getDataFromBreaker(baseFrame.getPictureName());
        Vector transformers = SQLAction_jk.getDataFromTrans(baseFrame.getPictureName());
        for (int i = 0; i < transformers.size(); i++) {
            breakers.add(transformers.get(i));
        }
        float maxBottom = 0;
        if (breakers != null) {
            FigRectangle[] rects = new FigRectangle[breakers.size()];
            // Cells are width / n wide, with a 5 gap on the right. Width 600 and three entries
            // give boxes at 0 to 195, 200 to 395 and 400 to 595 relative to the left edge, each
            // first 40 high.
            float cellWidth = width / breakers.size();
            for (int i = 0; i < breakers.size(); i++) {
                rects[i] = PicRobotMethod.create_Rectangle(pic, equipRect.getLeftTopX() + i * cellWidth,
                        equipRect.getRightLowY() + 10, equipRect.getLeftTopX() + (i + 1) * cellWidth - 5,
                        equipRect.getRightLowY() + 50);
                rects[i].setLineWidth(equipRect.getLineWidth());
                rects[i].setColor(equipRect.getOriginalColor());
                FigsRelationship relationship = new FigsRelationship();
                rects[i].setFigsRelationship(relationship);
                Hashtable hash = new Hashtable();
                // Tags run "量测边界0", "量测边界1" and so on; none equals the plain "量测边界" that
                // getEquipRect looks for.
                hash.put("间隔图模板属性", "量测边界" + i);
                rects[i].getFigsRelationship().setRelationHash(hash);
                rects[i].redraw();
            }
            // The first box supplies the line style shared by every separator.
            FigRectangle firstRect = rects[0];
            FontMetrics metrics = pic.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipFontName(),
                    AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN,
                    AutoGenIntervalDefines_jk.getEquipFontSize()));
            SVGExchangeAttribute attribute = new SVGExchangeAttribute();
            attribute.setStokeColor(firstRect.getOriginalColor());
            attribute.setLineWidth(firstRect.getLineWidth());
            attribute.setLineStyle(firstRect.getLineStyle());
            for (int i = 0; i < breakers.size(); i++) {
                Vector item = (Vector) breakers.get(i);
                String name = item.get(0).toString();
                if (rects[i] == null) {
                    return;
                }
                float y = rects[i].getY();
                float top = rects[i].getLeftTopY();
                float labelX = rects[i].getLeftTopX() + 10;
                float valueX = rects[i].getLeftTopX() + 10 + rects[i].getW() / 2 * 1 + 40;
                int nameWidth = metrics.stringWidth(name);
                PicRobotMethod.create_Textbox(pic, rects[i].getLeftTopX() + (rects[i].getW() - nameWidth) / 2.0F,
                        top + 10, name,
                        AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                        AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical(),
                        AutoGenIntervalDefines_jk.getEquipFontColor());
                PicRobot.create_Line(pic, rects[i].getLeftTopX() + 2, rects[i].getLeftTopY() + 34,
                        rects[i].getRightLowX(), rects[i].getLeftTopY() + 34, attribute);
                // Rows start 45 below the top and step by 35. The record name is the entry's key
                // as given, not derived.
                for (int m = 1; m < item.size(); m++) {
                    y = top + 45 + (m - 1) * 35;
                    PicRobotMethod.create_Textbox(pic, labelX, y, ((Vector) item.get(m)).get(0).toString(),
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipIsVertical(),
                            AutoGenIntervalDefines_jk.getEquipFontColor());
                    FigDTextbox dtextbox = PicRobotMethod.create_DTextbox(pic, valueX, y, "*",
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipIsVertical());
                    dtextbox.setRecordname( new KeyID(((Vector) item.get(m)).get(1).toString()).getKeyID() );
                    dtextbox.setDotLength( 2 );
                }
                // Each box first ends 40 below its last row, or 40 below its getY when the entry
                // has no rows; a y of exactly 0 gives 200 below the top instead. maxBottom tracks
                // the largest, and all boxes are then set to it.
                if (y == 0) {
                    rects[i].setRightLowY(rects[i].getLeftTopY() + 200);
                    if (maxBottom < rects[i].getLeftTopY() + 200) {
                        maxBottom = rects[i].getLeftTopY() + 200;
                    }
                    rects[i].adjust();
                } else {
                    rects[i].setRightLowY(y + 40);
                    if (maxBottom < y + 40) {
                        maxBottom = y + 40;
                    }
                    rects[i].adjust();
                }
            }
            for (int i = 1; i < breakers.size(); i++) {
                rects[i].setRightLowY(maxBottom);
                rects[i].adjust();
            }
            firstRect.setRightLowY(maxBottom);
            firstRect.adjust();
        }
    }

    /**
     * Queries buses by the calling frame's picture name and splits equipRect into one equal cell
     * per bus, reusing equipRect itself as the first cell. Each cell gets the bus name, a
     * separator, and one label and value box per later element; all cells are then set to the same
     * bottom.
     */
    private void drawEquip4FJBus(FigRectangle equipRect, DrawPanel pic) {
        Vector buses = SQLAction_jk.getDataFromBus(baseFrame.getPictureName());
        float maxBottom = 0;
        if (buses != null) {
            FigRectangle[] rects = new FigRectangle[buses.size()];
            // For left 0, right 600 and two buses, cellWidth is 300: the first cell spans 0 to 295
            // and the new one 300 to 595, both keeping equipRect's top and bottom.
            float cellWidth = (equipRect.getRightLowX() - equipRect.getLeftTopX()) / buses.size();
            // rects[0] is equipRect itself, so shrinking it here changes the caller's rectangle.
            // The cells created next read only its left edge, top and bottom, which stay
            // unchanged.
            rects[0] = equipRect;
            rects[0].setRightLowX(equipRect.getLeftTopX() + cellWidth - 5);
            rects[0].adjust();
            for (int i = 1; i < buses.size(); i++) {
                rects[i] = PicRobotMethod.create_Rectangle(pic, equipRect.getLeftTopX() + i * cellWidth,
                        equipRect.getLeftTopY(), equipRect.getLeftTopX() + (i + 1) * cellWidth - 5,
                        equipRect.getRightLowY());
                rects[i].setLineWidth(equipRect.getLineWidth());
                rects[i].setColor(equipRect.getOriginalColor());
                FigsRelationship relationship = new FigsRelationship();
                rects[i].setFigsRelationship(relationship);
                Hashtable hash = new Hashtable();
                // New cells are tagged from "量测边界1" upward, while the first cell keeps its
                // original tag.
                hash.put("间隔图模板属性", "量测边界" + i);
                rects[i].getFigsRelationship().setRelationHash(hash);
                rects[i].redraw();
            }
            FontMetrics metrics = pic.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipFontName(),
                    AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN,
                    AutoGenIntervalDefines_jk.getEquipFontSize()));
            SVGExchangeAttribute attribute = new SVGExchangeAttribute();
            attribute.setStokeColor(equipRect.getOriginalColor());
            attribute.setLineWidth(equipRect.getLineWidth());
            attribute.setLineStyle(equipRect.getLineStyle());
            for (int i = 0; i < buses.size(); i++) {
                Vector item = (Vector) buses.get(i);
                String name = item.get(0).toString();
                if (rects[i] == null) {
                    return;
                }
                float y = rects[i].getY();
                float top = rects[i].getLeftTopY();
                float labelX = rects[i].getLeftTopX() + 10;
                float valueX = rects[i].getLeftTopX() + 10 + rects[i].getW() / 2 * 1 + 40;
                int nameWidth = metrics.stringWidth(name);
                PicRobotMethod.create_Textbox(pic, rects[i].getLeftTopX() + (rects[i].getW() - nameWidth) / 2.0F,
                        top + 10, name,
                        AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                        AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical(),
                        AutoGenIntervalDefines_jk.getEquipFontColor());
                PicRobot.create_Line(pic, rects[i].getLeftTopX() + 2, rects[i].getLeftTopY() + 34,
                        rects[i].getRightLowX(), rects[i].getLeftTopY() + 34, attribute);
                // Element 0 is the bus name. In each later element, index 0 is the label and index
                // 1 is the record key, used as is.
                for (int m = 1; m < item.size(); m++) {
                    y = top + 45 + (m - 1) * 35;
                    PicRobotMethod.create_Textbox(pic, labelX, y, ((Vector) item.get(m)).get(0).toString(),
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipIsVertical(),
                            AutoGenIntervalDefines_jk.getEquipFontColor());
                    FigDTextbox dtextbox = PicRobotMethod.create_DTextbox(pic, valueX, y, "*",
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipIsVertical());
                    dtextbox.setRecordname( new KeyID(((Vector) item.get(m)).get(1).toString()).getKeyID() );
                    dtextbox.setDotLength( 2 );
                }
                if (y == 0) {
                    rects[i].setRightLowY(rects[i].getLeftTopY() + 200);
                    if (maxBottom < rects[i].getLeftTopY() + 200) {
                        maxBottom = rects[i].getLeftTopY() + 200;
                    }
                    rects[i].adjust();
                } else {
                    rects[i].setRightLowY(y + 40);
                    if (maxBottom < y + 40) {
                        maxBottom = y + 40;
                    }
                    rects[i].adjust();
                }
            }
            // Every cell, the reused first one included, ends at the largest bottom found; bottoms
            // of 480 and 520 both become 520.
            for (int i = 0; i < buses.size(); i++) {
                rects[i].setRightLowY(maxBottom);
                rects[i].adjust();
            }
        }
    }

    /**
     * A table model whose column classes come from row 0 and whose editability depends on each
     * row's flag.
     */
    class IntervalTableModel
        extends DefaultTableModel {

        public IntervalTableModel() {
            super();
        }

        public IntervalTableModel(Object[][] tableDatas, Object[] columnNames) {
            super(tableDatas, columnNames);
        }

        /**
         * The column class comes from row 0's value: TableBean, Boolean, String, String, String.
         * It needs at least one row.
         */
        public Class getColumnClass(int column) {
            return getValueAt(0, column).getClass();
        }

        /**
         * Rows flagged "1" are locked entirely, and columns 2, 3 and 4 are never editable. On an
         * unlocked row, only the check box and the hidden bean column accept edits.
         */
        public boolean isCellEditable(int row, int column) {
            boolean penable = true;
            String temp = (String) getValueAt(row, 4);

            if (temp.equals("1")) {
                penable = false;
            }

            if( column == 2 || column == 3 || column == 4 )
            {
            	penable = false;
            }

            return penable;
        }
    }

    /**
     * Data carried in hidden column 0: the key, picture name and flag, copied from the values
     * built in getIntervalTableModel.
     */
    class TableBean {
        String key;
        String picture;
        String sign;
        boolean selected = false;
    }

    /**
     * Returns the last "保护边界" rectangle of the page-two picture. It is kept apart from page one's,
     * so the page-two height uses the right bottom.
     */
    private FigRectangle getPropntRect2(DrawPanel pic) {
        ArrayList list = pic.getManager().getAllFigs();
        Fig fig;
        for (int i = 0; i < list.size(); i++) {
            fig = (Fig) list.get(i);
            if (fig.getFigsRelationship() != null) {
                Object value = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (value != null && value.toString().equals("保护边界")) {
                    propntBorderFig2 = (FigRectangle) fig;
                }
            }
        }
        return propntBorderFig2;
    }


  /**
   * Hides a legend: every fig whose "图例属性" equals val gets a view range from 0 to 16 with the byte
   * 3, and every text box whose text equals val is coloured black. Works on the shared helper
   * frame's current picture and redraws it.
   */
  private void delFig( String val) {
      Fig fig;
      ArrayList ffs = new ArrayList();
      DrawPanel drawPanel = SyriLia.newBaseFrame.getDrawPanel();
      ArrayList vec = drawPanel.getManager().getAllFigs();

      for( int i = 0; i < vec.size(); i++ )
      {
          fig = ( Fig ) vec.get( i );
          if ( fig.getFigsRelationship() != null )
          {
              Object ob = fig.getFigsRelationship().getRelationHash().get( "图例属性" );
              if ( ( ob != null ) && ob.toString().equals( val ) )
              {
                  FigPropertiesOnMap fpe = new FigPropertiesOnMap();
                  fpe.addViewRange( 0.0 , 16.0, (byte) 3);
                  fig.setPropertiesOnMap(fpe);
              }

          }

          if (fig instanceof FigTextbox)
          {
              FigTextbox fTB = (FigTextbox) fig;
              if (val.equals(fTB.getTextString()))
              {
               fig.setOriginalColor(new Color(0, 0, 0));
              }
          }
      }
      drawPanel.getManager().redraw();
      drawPanel.repaint();
  }


 /**
  * The reverse of delFig for the same matches: the view range uses the byte 1, and matching text
  * boxes become white.
  */
 private void displayFig( String val) {
     Fig fig;
     ArrayList ffs = new ArrayList();
     DrawPanel drawPanel = SyriLia.newBaseFrame.getDrawPanel();
     ArrayList vec = drawPanel.getManager().getAllFigs();

     for( int i = 0; i < vec.size(); i++ )
     {
         fig = ( Fig ) vec.get( i );
         if ( fig.getFigsRelationship() != null )
         {
             Object ob = fig.getFigsRelationship().getRelationHash().get( "图例属性" );
             if ( ( ob != null ) && ob.toString().equals( val ) )
             {
                 FigPropertiesOnMap fpe = new FigPropertiesOnMap();
                 fpe.addViewRange(0.0, 16.0, (byte) 1);
                 fig.setPropertiesOnMap(fpe);
             }

         }

         if (fig instanceof FigTextbox)
         {
             FigTextbox fTB = (FigTextbox) fig;
             if (val.equals(fTB.getTextString()))
             {
              fig.setOriginalColor(new Color(255, 255, 255));
             }
         }
     }
     drawPanel.getManager().redraw();
     drawPanel.repaint();
 }


    /**
     * Clears a reopened page two. Only the "保护边界" rectangle and the "光敏点", "返回主站" and "间隔图一"
     * legend figs are kept; everything else is deleted, including the previous title and
     * protection points. The number of deleted figs is printed.
     */
    private void deleAllPropnt() {
        ArrayList list = SyriLia.newBaseFrame.getDrawPanel().getManager().getAllFigs();
        ArrayList llist = new ArrayList();
        ArrayList dlist = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            Fig ff = (Fig) list.get(i);
            if (ff.getFigsRelationship() != null) {
                Object o1 = ff.getFigsRelationship().getRelationHash().get("间隔图模板属性");

                if ( (o1 != null) && o1.toString().equals("保护边界") ) {
                    llist.add(ff);
                }

                o1 = ff.getFigsRelationship().getRelationHash().get("图例属性");
                if ( (o1 != null) && ( (o1.toString().equals("光敏点") || o1.toString().equals("返回主站") || o1.toString().equals("间隔图一") ) ) ) {
                    llist.add(ff);
                }


            }


        }
        for (int i = 0; i < list.size(); i++) {
            Fig ff = (Fig) list.get(i);
            if (!llist.contains(ff)) {
                dlist.add(ff);
            }
        }
        processDeleteKeyPressed(dlist);
        SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
        SyriLia.newBaseFrame.getDrawPanel().repaint();
        System.out.println(dlist.size());
    }






    /**
     * A single check box serves as the stamp for every cell of column 1, so its colours are reset
     * on each call before the flag is applied.
     */
    class BooleanRenderer
        extends JCheckBox
        implements TableCellRenderer {
        Color bColor;

        public BooleanRenderer(Color color) {
            this.bColor = color;

            setHorizontalAlignment(SwingConstants.CENTER);
        }

        public Component getTableCellRendererComponent(javax.swing.JTable table,
                                                       Object object,
                                                       boolean isSelected,
                                                       boolean hasFocus,
                                                       int row,
                                                       int column) {

            // The flag comes from column 4 of the same row, and rows flagged "1" get the fixed
            // highlight colour with black text. The isSelected argument is not used, so table
            // selection does not change this cell's look.
            String temp = table.getValueAt(row, 4).toString();

            super.setBackground(table.getBackground());
            super.setForeground(table.getForeground());


            if (temp.equals("1")) {
                super.setBackground(new Color(186, 201, 235));
                super.setForeground(Color.BLACK);
            }

            // A null value shows as unchecked.
            this.setSelected( (object == null) ? false : ( (Boolean) object).booleanValue());

            return this;
        }

    }

    /**
     * Text renderer for columns 2 to 4; it shades rows flagged "1" with the same highlight as the
     * check-box column.
     */
    class IntervalCellRender
        extends DefaultTableCellRenderer {
        Color bColor;

        public IntervalCellRender(Color color) {
            this.bColor = color;
        }

        public Component getTableCellRendererComponent(javax.swing.JTable table, Object value,
                                                       boolean isSelected, boolean hasFocus, int row, int column) {

            // DefaultTableCellRenderer returns itself here, so the colour calls below change comp.
            Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
                                                          row, column);
            String temp = table.getValueAt(row, 4).toString();
            // Columns other than 0 always take the table's own colours, replacing the selection
            // colours the superclass has just set.
            if (column != 0) {
                super.setBackground(table.getBackground());
                super.setForeground(table.getForeground());

            }
            if (temp.equals("1")) {
                super.setBackground(new Color(186, 201, 235));
                super.setForeground(Color.BLACK);
            }
            return comp;
        }

    }

}
