/*
 * Builds a dialog panel that shows one interval-diagram entry for a record id and, on confirm,
 * generates or rewrites that diagram on a shared off-screen drawing frame. At construction,
 * initData lists the interval pictures that already exist, and getIntervalTableModel builds the
 * row from the code and description queried by id, with a derived picture file name and a sign
 * flag. The renderers and the model read that flag to shade and lock rows. confirmActionProformed
 * runs a worker thread that opens the template or existing picture in the static
 * SyriLia.newBaseFrame, draws the title, optional TSYB block and protection block, then sizes and
 * saves it. The worker shares this state with static fields on IntervalConfig and TopologyMethod.
 */
package syrilia.tools.autogeninterval.TJ;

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
import syrilia.fig.FigRectangle;
import syrilia.filemanager.FileType;
import syrilia.networktopology.TopologyMethod;
import syrilia.picture.BaseFrame;
import syrilia.picture.IntervalManager;
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.mode.GroupSelectMode;
import syrilia.picture.interaction.mode.Mode;
import syrilia.robot.PicRobotMethod;
import syrilia.tools.autogeninterval.TJ.action.SQLAction_jk;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

public class ST_AutoGenInterval extends UIPlainDialogPanel {

    private JScrollPane intervalScrollPane = null;

    private JTable intervalTable = null;

    private DefaultTableModel intervalTableModel = null;

    private BaseFrame baseFrame = null;

    /**
     * Names of the files in the region's interval display directory. If the listing in initData
     * throws, this keeps its initial empty vector, so every picture then counts as absent.
     */
    private Vector allPictrue = new Vector();

    private String currentEqui = null;

    /**
     * Mode constants passed to the constructor by showCreateDialog and showEditDialog; any other
     * value leaves each row's sign at "0" and the title at its create-mode text.
     */
    private static int CREATE_MODE = 1;

    private static int EDIT_MODE = 2;

    private int mode;

    /**
     * Protection-border figure, cached by the first successful getPropntRect call and not cleared
     * between pictures on this instance.
     */
    private FigRectangle propntBorderFig = null;

    /**
     * Set by each getTSYBRect search; when a search finds no match it keeps whatever an earlier
     * search stored.
     */
    private FigRectangle specialBorderFig = null;

    private static Hashtable stNameHashtable = null;

    private String id;

    /**
     * Counts the ticked rows the worker has processed, across every confirmation on this instance;
     * confirmActionProformed reads it to decide whether to pause.
     */
    int j = 0;

    /**
     * initData must run before initUI, because building the table model checks the picture name
     * against allPictrue.
     */
    public ST_AutoGenInterval(BaseFrame baseFrame, String id, int mode) {
        super();
        this.baseFrame = baseFrame;
        this.id = id;
        this.mode = mode;
        initData();
        initUI();
    }

    /**
     * Lists data/graph/<local region>/display/interval in the local domain; each failure is only
     * printed, leaving the list empty.
     */
    private void initData() {
        try {
            allPictrue = FileServ.listFileName(
                    DomainManager.getLocalDomain(), "data/graph/"
                            + SystemConfig.getLocalRegion() + "/display/interval",
                    false);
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
        // A null layout means the scroll pane's absolute bounds (4,47,700,410) apply inside the
        // 707 by 459 panel.
        setLayout(null);
        setSize(new Dimension(707, 459));
        add(getIntervalScrollPane(), null);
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
            intervalScrollPane.setBounds(new Rectangle(4, 47, 700, 410));
            intervalScrollPane.setViewportView(getIntervalTable());
        }
        return intervalScrollPane;
    }

    public String getCurrentEqui() {
        return currentEqui;
    }

    public void setCurrentEqui(String ce) {
        currentEqui = ce;
    }

    /**
     * Called from getIntervalScrollPane after intervalScrollPane is assigned, which the renderer
     * setup below depends on because it reads that pane's background.
     */
    private JTable getIntervalTable() {
        if (intervalTable == null) {
            intervalTable = new JTable(getIntervalTableModel());
            intervalTable.setRowHeight(20);
            intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            // Column 0 (the TableBean) and column 4 (the sign) are squeezed to zero width, so they
            // stay in the model for the renderers and the worker but are not seen.
            intervalTable.getColumnModel().getColumn(0).setMaxWidth(0);
            intervalTable.getColumnModel().getColumn(0).setMinWidth(0);
            intervalTable.getColumnModel().getColumn(0).setPreferredWidth(0);
            // With auto-resize off, the visible widths 50 + 300 + 345 = 695 fit inside the
            // 700-pixel viewport.
            intervalTable.getColumnModel().getColumn(1).setPreferredWidth(50);
            intervalTable.getColumnModel().getColumn(2).setPreferredWidth(300);
            intervalTable.getColumnModel().getColumn(3).setPreferredWidth(345);
            intervalTable.getColumnModel().getColumn(4).setMaxWidth(0);
            intervalTable.getColumnModel().getColumn(4).setMinWidth(0);
            intervalTable.getColumnModel().getColumn(4).setPreferredWidth(0);

            intervalTable.setRowSelectionAllowed(true);
            intervalTable.setColumnSelectionAllowed(false);

            IntervalCellRender cellRender = new IntervalCellRender(
                    intervalScrollPane.getBackground());
            BooleanRenderer booleanRender = new BooleanRenderer(
                    intervalScrollPane.getBackground());

            // Column 1 renders as a checkbox; columns 2 to 4 share the text renderer, and the
            // hidden column 0 keeps the default.
            intervalTable.getColumnModel().getColumn(1).setCellRenderer(
                    booleanRender);
            for (int i = 2; i < intervalTable.getColumnCount(); i++) {
                intervalTable.getColumnModel().getColumn(i).setCellRenderer(
                        cellRender);
            }
        }
        return intervalTable;
    }

    /**
     * Builds at most one row; if either the code or the description query returns an empty string,
     * the table has headers but no rows.
     */
    private DefaultTableModel getIntervalTableModel() {
        if (intervalTableModel == null) {
            Vector v1 = new Vector();
            String code = SQLAction_jk.queryCodeByKeyValue(id + "");
            String descr = SQLAction_jk.queryDescrByKeyValue(id + "");
            if (code.equals("") || descr.equals("")) {
            } else {
                Vector v = new Vector();
                String sign = "0";
                // Derives the picture name by dropping all slashes and then only the first dot,
                // e.g. code "A/B.C.1" becomes "AB.C.1" then "ABC.1", giving region + "." + "ABC.1"
                // + the interval picture suffix.
                String tempCode = code.replaceAll("/", "");
                int i = tempCode.indexOf('.');
                if (i != -1) {
                    tempCode = tempCode.substring(0, i) + tempCode.substring(i + 1);
                }
                String picture = SystemConfig.getLocalRegion() + "." + tempCode
                        + FileType.INTERVAL_PIC_TYPE.toString();

                // sign "1" marks a row that cannot be acted on: in create mode the picture already
                // exists, in edit mode it does not exist yet.
                if (mode == CREATE_MODE) {
                    if (allPictrue.contains(picture)) {
                        sign = "1";
                    }
                } else if (mode == EDIT_MODE) {
                    if (!allPictrue.contains(picture)) {
                        sign = "1";
                    } else {
                        sign = "0";
                    }
                }

                TableBean tb = new TableBean();
                tb.key = id;
                tb.picture = picture;
                tb.sign = sign;

                // Row layout used by index everywhere else: 0 bean, 1 tick (starts false), 2
                // description, 3 picture name, 4 sign string.
                v.add(tb);
                v.add(new Boolean(false));
                v.add(descr);
                v.add(picture);
                v.add(sign);
                v1.add(v);
            }

            // Five header entries to match the five row cells; the two blank headers belong to the
            // hidden bean column and the checkbox column.
            Vector v2 = new Vector();
            v2.add(" ");
            v2.add(" ");

            v2.add("公用信号描述");
            v2.add("间隔图名称");
            v2.add("标注");

            // Using IntervalTableModel makes the per-column classes and the sign-based edit lock
            // below take effect.
            intervalTableModel = new IntervalTableModel();

            intervalTableModel.setDataVector(v1, v2);
        }
        return intervalTableModel;
    }

    public String getTitle() {
        if (mode == CREATE_MODE) {
            return "自动生成间隔图";
        } else if (mode == EDIT_MODE) {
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

    public String getHelpButtonText() {
        return "全选";
    }

    /**
     * The drawing work runs on a separate thread because openIntervalTemplet blocks on the event
     * thread with invokeAndWait, which cannot be done from the event thread itself.
     */
    public void confirmActionProformed(final ActionEvent e) {
        super.confirmActionProformed(e);
        currentEqui = null;
        final Thread t = new Thread(new Runnable() {
            int k;

            public void run() {
                // Raised for the whole generation loop and lowered after it, once the close and
                // message tasks are queued.
                TopologyMethod.sampleSave = true;
                FileInfo tempPicture = new FileInfo(AutoGenIntervalDefines_jk
                        .getStIntervalTempletPath());
                for (int i = 0; i < intervalTableModel.getRowCount(); i++) {
                    // Each row has its own try, so a failure in one picture is printed and the
                    // loop goes on to the next row.
                    try {
                        TableBean tb = (TableBean) intervalTableModel
                                .getValueAt(i, 0);
                        boolean sign = ((Boolean) intervalTableModel.getValueAt(
                                i, 1)).booleanValue();
                        if (sign) {
                            j++;
                            FileInfo picture;
                            // Create mode always opens the shared template; edit mode reopens the
                            // existing picture named in column 3.
                            if (mode == CREATE_MODE) {
                                openIntervalTemplet(tempPicture);
                            }
                            //编辑间隔图
                            else {
                                String realPath = intervalTableModel
                                        .getValueAt(i, 3).toString();
                                picture = new FileInfo(realPath);
                                openIntervalTemplet(picture);
                            }
                            //open flat
                            IntervalManager iManager = new IntervalManager();
                            String name = intervalTableModel.getValueAt(i, 3)
                                    .toString();
                            iManager.OpenFlat(SyriLia.newBaseFrame, "a");
                            iManager.clearFlat(SyriLia.newBaseFrame);

                            // The same column-3 name set here is used as the save target below.
                            IntervalConfig.fileName = name;
                            IntervalConfig.isPage = true;

                            String descr = (String) intervalTableModel
                                    .getValueAt(i, 2);
                            final DrawPanel drawPanel = SyriLia.newBaseFrame
                                    .getDrawPanel();

                            // Create mode adds the return-to-main-station link pointing at the
                            // caller's picture; edit mode instead prunes the reopened picture with
                            // delefig, which keeps such a link.
                            if (mode == CREATE_MODE) {
                                IntervalConfig.createFigPoke(drawPanel,
                                        baseFrame.getPictureName(), "返回主站");
                            }
                            // 编辑间隔图，删除除了“返回主站”和边框之外的图形
                            if (mode == EDIT_MODE) {
                                delefig();
                            }

                            // 画标题
                            try {
                                // A failed title is printed and the row goes on to the remaining
                                // steps.
                                drawTitle(drawPanel, descr);
                            } catch (Exception e3) {
                                e3.printStackTrace();
                            }
                            // Only for region "FJ" with the TSYB option on; getPropntRect checks
                            // the same condition to push the protection border below this block.
                            if ("FJ".equals(SystemConfig.getLocalRegion())
                                    && AutoGenIntervalDefines_jk
                                            .getIsDrawTSYB()) {
                                try {
                                    FigRectangle rect = getTSYBRect(drawPanel);
                                    if (rect != null) {
                                        IntervalConfig.drawTSYB(rect,
                                                drawPanel, tb.key + "");

                                    }
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }

                            // The trailing 4 is passed through to drawPropnt unchanged; a failure
                            // here is printed and the row goes on to the sizing and saving steps.
                            try {
                                // 画保护测量
                                iManager.OpenFlat(SyriLia.newBaseFrame,
                                        "b");
                                //保护测量
                                IntervalConfig.drawPropnt(getPropntRect(drawPanel), drawPanel, tb.key, 4);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            
                            iManager.setCurrentFlat(SyriLia.newBaseFrame, "a");
                            
							// Height is the protection border's bottom plus a 10 margin, but never
							// under 945: a bottom of 1200 gives 1210, a bottom of 900 gives 910,
							// which is raised to 945.
							if (propntBorderFig.getRightLowY() + 10 < 945) {
								drawPanel.getFileProperty().setDrawPanelHeight(
										945);
							} else {
								drawPanel.getFileProperty().setDrawPanelHeight(
										propntBorderFig.getRightLowY() + 10);
							}
							// Keeps the panel's preferred size equal to the stored file width and
							// height, so the saved extent matches what was drawn.
							drawPanel.setPreferredSize(new Dimension(
                                    (int) drawPanel.getFileProperty()
                                            .getDrawPanelWidth(),
                                    (int) drawPanel.getFileProperty()
                                            .getDrawPanelHeight()));
                            
                            // Saves under the local host name; only an unknown-host error is
                            // caught here, and any other failure falls to the row-level catch.
                            try {
                                FileInfo file = new FileInfo(name);
                                boolean b = SaveOpenMethod.save(drawPanel,
                                        file, InetAddress.getLocalHost()
                                                .getHostName());
                                System.out.println("保存文件返回结果 ："
                                        + b + (file.getFileName()));
                            } catch (UnknownHostException e4) {
                                e4.printStackTrace();
                            }
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                //关闭
                SwingUtilities.invokeLater(new Runnable() {

                    // Runs on the event thread; the null guards skip it when no frame is left, and
                    // nulling the field makes the next openIntervalTemplet build a fresh frame.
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
                //完成提示框
                TopologyMethod.sampleSave = false;
                // Queued after the close task, so the completion message appears after the frame
                // has been disposed.
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        JOptionPane.showMessageDialog(null, "间隔图生成完毕...");
                    }
                });
            }
        });

        //启动线程
        SwingUtilities.invokeLater(new Runnable() {

            // The worker is started from inside an event-thread task; its own blocking calls then
            // run on the worker, not on the event thread.
            public void run() {
                t.start();
            }
        });
        // When the running count is even, zero included, the confirming thread pauses for 500 ms.
        if (j % 2 == 0) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e3) {
                e3.printStackTrace();
            }
        }
    }

    /**
     * Measures the text with the same font settings later passed to the text box, so the centring
     * matches what is drawn.
     */
    @SuppressWarnings("deprecation")
    public static void drawTitle(DrawPanel drawPanel, String descr) {
        FontMetrics metrics = drawPanel.getFontMetrics(new Font(
                AutoGenIntervalDefines_jk.getTitleFontName(),
                (AutoGenIntervalDefines_jk.getTitleIsBOLD() ? Font.BOLD
                        : Font.PLAIN), AutoGenIntervalDefines_jk
                        .getTitleFontSize()));
        int descrLength = metrics.stringWidth(descr);

        // Centres the title horizontally, e.g. panel width 1200 and text width 400 give startX
        // 400; text wider than the panel gives a negative start.
        float startX = (drawPanel.getFileProperty().getDrawPanelWidth() - descrLength) / 2;
        float startY = AutoGenIntervalDefines_jk.getTitleY();
        PicRobotMethod.create_Textbox(drawPanel, startX, startY, descr,
                AutoGenIntervalDefines_jk.getTitleFontName(),
                AutoGenIntervalDefines_jk.getTitleFontSize(),
                AutoGenIntervalDefines_jk.getTitleIsBOLD(),
                AutoGenIntervalDefines_jk.getTitleIsITALIC(),
                AutoGenIntervalDefines_jk.getTitleIsVertical(),
                AutoGenIntervalDefines_jk.getTitleFontColor());
    }

    /**
     * Keeps figures tagged as the protection border, the special border (its bottom is moved to Y
     * 140) or the two legend kinds tested below, and deletes every other figure, including those
     * with no relationship data.
     */
    private void delefig() {
        ArrayList allfigs = SyriLia.newBaseFrame.getDrawPanel()
                .getManager().getAllFigs();

        ArrayList noDeleFigs = new ArrayList();
        ArrayList deleFigs = new ArrayList();
        for (int i = 0; i < allfigs.size(); i++) {
            Fig figs = ((Fig) allfigs.get(i));
            if (figs.getFigsRelationship() != null) {
                Object relationObj = figs.getFigsRelationship().getRelationHash()
                        .get("间隔图模板属性");
                if (relationObj != null && relationObj.toString().equals("保护边界")) {
                    noDeleFigs.add(figs);
                } else if (relationObj != null
                        && relationObj.toString().equals("特殊边界")) {
                    ((FigRectangle) figs).setRightLowY(140);
                    ((FigRectangle) figs).adjust();
                    noDeleFigs.add(figs);
                }
                Object ex = figs.getFigsRelationship().getRelationHash().get(
                        "图例属性");
                // The double negation reads as: the legend attribute is present and equals either
                // of the two kept values.
                if (!(ex == null || !(ex.toString().equals("光敏点") || ex
                        .toString().equals("返回主站")))) {
                    noDeleFigs.add(figs);
                }
            }
        }
        // 筛选掉要删除的图元
        for (int j = 0; j < allfigs.size(); j++) {
            Fig figs = (Fig) allfigs.get(j);
            if (!noDeleFigs.contains(figs)) {
                deleFigs.add(figs);
            }
        }

        // Redraw and repaint follow the deletion so the panel shows the pruned picture.
        processDeleteKeyPressed(deleFigs);
        SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
        SyriLia.newBaseFrame.getDrawPanel().repaint();
        System.out.println(deleFigs.size());
    }

    /**
     * Expands each bay into its member figures plus the bay itself, then marks every figure
     * non-existent with the setter its type needs and notifies its informer with "exist".
     */
    protected void processDeleteKeyPressed(ArrayList deleFigs) {
        ArrayList figs = new ArrayList();
        for (int i = 0; i < deleFigs.size(); i++) {
            Fig fig = (Fig) deleFigs.get(i);
            if (fig instanceof FigBay) {
                FigBay tempBay = (FigBay) fig;
                figs.addAll(tempBay.getBayFigs());
            }
            figs.add(fig);
        }

        for (int i = 0; i < figs.size(); i++) {
            Fig tempFig = (Fig) figs.get(i);
            Observable obs = null;
            // When the current mode is group selection, every figure in its linkage grid is marked
            // non-existent as well; this is repeated for each deleted figure.
            Mode mode = SyriLia.newBaseFrame.getDrawPanel().getManager()
                    .getModeManager().getCurrentMode();
            if (mode instanceof GroupSelectMode) {
                HisDBLink link = ((GroupSelectMode) mode).getHisDBLink();
                for (int k = 0; k < link.getRow(); k++) {
                    for (int l = 0; l < link.getCol(); l++) {
                        Fig tempLinkFig = (Fig) link.getFig(k, l);
                        if (tempLinkFig != null)
                            tempLinkFig.setExistFlag(false);
                    }
                }

            }
            if (tempFig instanceof Connector) {
                ((Connector) tempFig).setExistFlagWhenOpen(false);
            } else if (tempFig instanceof FigConnectPoint) {
                ((FigConnectPoint) tempFig).setExistFlagWhenOpen(false);
            } else {
                tempFig.setExistFlag(false);
            }
            obs = tempFig.getInformer();
            if (obs != null) {
                obs.notifyObservers("exist");
            }
        }
        figs.clear();

    }

    private Color switchColor(String keyName) {
        String locker = "local,realtime,scada,null";
        int value = 0;
        KeyID key = new KeyID(keyName).deriveID("vlcolor");
        try {
            DataUnit data = DataClient.RTDBRead(locker, key);
            if (data != null) {
                value = Integer.parseInt(data.toString());
            }
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        return new Color(value);
    }

    /**
     * Creates the shared frame on first use, then closes any open picture and opens the given one,
     * each step done on the event thread through invokeAndWait, so callers must not be on the
     * event thread.
     */
    public static void openIntervalTemplet(final FileInfo tempPicture) {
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
            //get screen size
            Dimension dim = StartApplication.getCurrentScreenSize();
            Dimension frameDim = SyriLia.newBaseFrame.getSize();
            // Clamps the frame size to the screen before computing a centred position.
            if (frameDim.height > dim.height)
                frameDim.height = dim.height;
            if (frameDim.width > dim.width)
                frameDim.width = dim.width;
            //建立窗口所在位置
            SyriLia.newBaseFrame.setLocation((dim.width - frameDim.width) / 2,
                    (dim.height - frameDim.height) / 2);
            // The final position is far off-screen, so the frame is shown and can draw without the
            // user seeing it.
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
        //close current picture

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

        // open picture
        try {
            SwingUtilities.invokeAndWait(new Runnable() {

                public void run() {
                    // Opens the file in its own subset with the frame's graphics configuration and
                    // the "dis" argument.
                    SyriLia.newBaseFrame.openPerform(tempPicture,
                            tempPicture.getSubSetName(), SyriLia.newBaseFrame
                                    .getGraphicsConfiguration(), "dis");
                }
            });
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    public void cancelActionProformed(ActionEvent e) {
        super.cancelActionProformed(e);
    }

    /**
     * Select-all for the help button: ticks only rows whose sign is "0", leaving locked rows
     * unticked.
     */
    public void helpActionProformed(ActionEvent e) {
        for (int i = 0; i < getIntervalTableModel().getRowCount(); i++) {
            if (getIntervalTableModel().getValueAt(i, 4).toString().equals("0")) {
                getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
            }
        }
        getIntervalTable().repaint();

    }

    /**
     * 得到真正图形
     */
    private Fig getRealFig(long keyValue) {
        Fig realFig = null;
        ArrayList allFigs = baseFrame.getDrawPanel().getManager().getLayManager()
                .getAllFigs(false);
        for (int i = 0; i < allFigs.size(); i++) {
            Fig fig = (Fig) allFigs.get(i);
            if (fig.getId() == keyValue) {
                realFig = fig;
                break;
            }
        }
        return realFig;
    }

    /**
     * Falls back to the figure id as text (123 gives "123"); when the figure has database linkage,
     * builds a key from the first record's table, its first field and its record id.
     */
    public String getKeyValue(long lockFigId) {
        String keyValue = lockFigId + "";
        DBlinkage dbLockLinkage = baseFrame.getDrawPanel().getManager().getLayManager()
                .getDBLinkage(lockFigId);
        if (dbLockLinkage != null) {
            Vector vec = dbLockLinkage.getDBRecordlinkageList();
            if (vec.size() > 0) {
                DBRecordlinkage dbLock = (DBRecordlinkage) vec.get(0);
                for (Iterator it = dbLock.getDbFieldLinkage().iterator(); it
                        .hasNext();) {
                    DBfieldlinkage object = (DBfieldlinkage) it.next();
                    KeyID keyID = new KeyID(dbLock.getTableID(), object.getFieldID(),
                            dbLock.getRecordID());
                    keyValue = keyID.getKeyID();
                    break;
                }
            }
        }
        return keyValue;
    }

    private static Hashtable getStNameHashtable() {
        if (stNameHashtable == null) {
            String locker = "local,realtime,scada,null";
            Vector baseTable = new Vector();
            baseTable.add("id");
            baseTable.add("name");
            baseTable.add("code");
            Object result = null;
            try {
                DataClient.RTDBRead(locker, "substation", baseTable);
            } catch (MidLayerAccessException e) {
                e.printStackTrace();
            }

        }
        return stNameHashtable;
    }

    /**
     * Searches only while nothing is cached, and the last tagged figure in the list wins.
     */
    private FigRectangle getPropntRect(DrawPanel panel) {
        if (propntBorderFig == null) {
            ArrayList figs = panel.getManager().getAllFigs();
            for (int i = 0; i < figs.size(); i++) {
                Fig fig = (Fig) figs.get(i);
                if (fig.getFigsRelationship() != null) {
                    Object value = fig.getFigsRelationship().getRelationHash()
                            .get("间隔图模板属性");
                    if (value != null && value.toString().equals("保护边界")) {
                        propntBorderFig = (FigRectangle) fig;
                    }
                }
            }
        }

        if ("FJ".equals(SystemConfig.getLocalRegion())
                && AutoGenIntervalDefines_jk.getIsDrawTSYB()) {
            FigRectangle rect = getTSYBRect(panel);
            if (rect != null) {
                // Places the protection border 10 below the special border's bottom; in edit mode
                // that bottom is 140, so its top becomes 150.
                propntBorderFig.setLeftTopY(rect.getRightLowY() + 10);
                propntBorderFig.adjust();
            }
        }

        return propntBorderFig;
    }

    /**
     * Re-scans on every call; the last figure tagged as the special border wins.
     */
    private FigRectangle getTSYBRect(DrawPanel panel) {
        ArrayList figs = panel.getManager().getAllFigs();
        for (int i = 0; i < figs.size(); i++) {
            Fig fig = (Fig) figs.get(i);
            if (fig.getFigsRelationship() != null) {
                Object value = fig.getFigsRelationship().getRelationHash().get(
                        "间隔图模板属性");
                if (value != null && value.toString().equals("特殊边界")) {
                    specialBorderFig = (FigRectangle) fig;
                }
            }
        }
        return specialBorderFig;
    }

    /**
     * The help button is shown because it performs select-all; the apply button is hidden.
     */
    public static void showCreateDialog(BaseFrame baseFrame, String id) {
        UIPlainDialog dialog = new UIPlainDialog(baseFrame, true);
        dialog.addUIPlainDialogContent(new ST_AutoGenInterval(baseFrame, id,
                CREATE_MODE));
        dialog.setHelpButtonVisible(true);
        dialog.setApplyButtonVisible(false);
        dialog.setVisible(true);
    }

    /**
     * Same dialog as the create version, but the panel is built in edit mode, which changes the
     * row signs, the title and the worker's steps.
     */
    public static void showEditDialog(BaseFrame baseFrame, String id) {
        UIPlainDialog dialog = new UIPlainDialog(baseFrame, true);
        dialog.addUIPlainDialogContent(new ST_AutoGenInterval(baseFrame, id,
                EDIT_MODE));
        dialog.setHelpButtonVisible(true);
        dialog.setApplyButtonVisible(false);
        dialog.setVisible(true);
    }

    /**
     * Checkbox renderer that ignores selection and focus; rows with sign "1" get a light blue
     * background and black text.
     */
    class BooleanRenderer extends JCheckBox implements TableCellRenderer {
        Color bColor;

        public BooleanRenderer(Color bColor) {
            this.bColor = bColor;
            setHorizontalAlignment(CENTER);
        }

        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row,
                int column) {
            // Reads the sign from hidden column 4 of the same row.
            String sign = table.getValueAt(row, 4).toString();
            super.setBackground(table.getBackground());
            super.setForeground(table.getForeground());
            if (sign.equals("1")) {
                super.setBackground(new Color(0xba, 0xc9, 0xeb));
                super.setForeground(Color.BLACK);
            }
            setSelected((value != null && ((Boolean) value).booleanValue()));
            return this;
        }
    }

    /**
     * Starts from the default rendering, resets the colours to the table's own for the columns it
     * renders, then applies the same sign "1" shading as the checkbox renderer.
     */
    class IntervalCellRender extends DefaultTableCellRenderer {
        Color bColor;

        public IntervalCellRender(Color bColor) {
            this.bColor = bColor;
        }

        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row,
                int column) {
            Component c = super.getTableCellRendererComponent(table, value,
                    isSelected, hasFocus, row, column);
            String sign = table.getValueAt(row, 4).toString();
            if (column != 0) {
                super.setBackground(table.getBackground());
                super.setForeground(table.getForeground());
            }
            if (sign.equals("1")) {
                super.setBackground(new Color(0xba, 0xc9, 0xeb));
                super.setForeground(Color.BLACK);
            }
            return c;
        }
    }

    /**
     * Carried in hidden column 0; the worker reads key from it for the TSYB and protection
     * drawing.
     */
    class TableBean {
        String key;

        String picture;

        String sign;

        boolean selected = false;
    }

    class IntervalTableModel extends DefaultTableModel {
        public IntervalTableModel() {
            super();
        }

        public IntervalTableModel(Object[][] data, Object[] columnNames) {
            super(data, columnNames);
        }

        /**
         * Uses the class of the first row's value, so column 1 reports Boolean and JTable gives it
         * a checkbox editor.
         */
        public Class getColumnClass(int columnIndex) {
            return getValueAt(0, columnIndex).getClass();
        }

        /**
         * Only columns 0 and 1 of a sign "0" row can be edited, and column 0 is hidden, so in
         * practice only the tick can change; a sign "1" row cannot be edited at all.
         */
        public boolean isCellEditable(int row, int column) {
            String sign = (String) getValueAt(row, 4);
            boolean b = true;
            if (sign.equals("1"))
                b = false;
            if (column == 2 || column == 3 || column == 4)
                b = false;
            return b;
        }
    }
}
