/*
 * Provides the main editor window that holds at most one picture canvas (DrawPanel) and routes
 * every new, open, save-on-close and close request for that canvas. Each instance registers itself
 * in SyriLia.baseFrameVector and raises SyriLia.numberWindows during construction; openPerform and
 * newPerform either fill this frame's empty canvas or build and show another BaseFrame when this
 * one is occupied or set up for the other picture kind ("dis" or "bay"). Closing asks the canvas's
 * action manager whether edits are pending, prompts to save, releases the file lock and frees any
 * temporary picture slot. Closing the last counted window ends the process. The static emptyFlags
 * array is shared by all frames and hands out four temporary picture names. The lazily built
 * layout chain (content panel down to midPanel) must exist before a canvas is added.
 */
package syrilia.picture;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import modelmaintain.DbModelDialog;
import modelmaintain.MainForm;
import modelmaintain.NodeMsg;

import syrilia.SyriLia;
import syrilia.StartApplication;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigEnergyComsumer;
import syrilia.fig.FigLine;
import syrilia.fig.FigPrimitive;
import syrilia.filemanager.FileType;
import syrilia.filemanager.converter.ObjectPicConverter;
import syrilia.history.report.ReportData;
import syrilia.history.report.ReportMakerFrame;
import syrilia.picture.interaction.ChangeBackgroundPropertyDialog;
import syrilia.picture.interaction.DataBaseLinkDialog;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.LayManager;
import syrilia.picture.interaction.NavigationFrame;
import syrilia.picture.interaction.mode.HisMetaConnectDialog;
import syrilia.picture.interaction.mode.HistoryConnectDialog;
import syrilia.picture.picturedataunite.DataBasePanelData;
import syrilia.picture.picturedataunite.bayedit.BayEditInfo;
import syrilia.picture.picturedataunite.bayedit.GDITool;
import syrilia.tools.pinyin.FilterDialog;
import syrilia.tools.pinyin.PicEditOpenAction;
import syrilia.util.FileInfo;
import syrilia.util.FileLockHelper;
import syrilia.util.KeySetDialog;

import support.DataClient;
import support.SystemConfig;

/**
 * A frame is empty while drawPanel is null. Several paths depend on that: the status-bar hint,
 * double-click opening, window closing and the choice between reusing this frame or creating
 * another one.
 */
public class BaseFrame extends JFrame {
    /**
     * Holds the shared application property object. Its screen scale multiplies the layer size
     * when both newPerform overloads set the canvas's preferred size.
     */
    PictureApplicationProperty applicationProperty = PictureApplicationProperty.getApplicationProperty();
    /**
     * Set only by the newPerform overloads and setDrawPanel, and reset to null by the close
     * methods. A null value means the frame holds no picture.
     */
    DrawPanel drawPanel; //画板
    /**
     * Assigned to this in jbInit, so code that goes through baseFrame relies on jbInit having run.
     * The no-argument constructor skips jbInit, so baseFrame stays null there.
     */
    private BaseFrame baseFrame; //本实例
    private DomainManager domainManager = null;

    private JPanel dbVerifyLogPanel; //数据校验日志面板
    private JScrollPane dbVerifyLogScrollPane;
    private JList dbVerifyLogList;

    /**
     * Filled by updateTitle from the window title the first time it is called with this field
     * empty. After that, every picture name is appended to this fixed base title.
     */
    private String defaultTitle = "";
    private NavigationFrame navigationFrame; //偏鸟窗口
    public static String[] fontNames; //字体名
    /**
     * Passed as the node argument to SaveOpenMethod.save and to UtilThread. It starts as null.
     */
    private String nodeName = null; //数据库节点名
    private String setName = ""; //库名
    private String parentDir = ""; //数据库目录
    String filetype = null; //文件类型
    /**
     * Set through setPictureName, which also updates the title. The close prompts show it, and
     * other frames compare against it to detect a picture that is already open.
     */
    String pictureName = ""; //文件名
    int newOrOpenFlag; //新建还是打开标志
    private JPanel contentPanel;
    private DockingContainerPanel dockingContainerPanel;
    private SyriliaStatusBar statusBar;
    private JPanel subPane;
    /**
     * FlowLayout panel inside the scroll pane's viewport that the canvas is added to. Its
     * double-click listener works only while no canvas is present.
     */
    public JPanel midPanel; //画板外部面板
    public JScrollPane drawScrollPane; //画板容器面板
    private BaseMenuBar baseMenuBar;

    /**
     * Figure selected on the canvas. It is public and is not assigned anywhere in this class.
     */
    public Fig selectFig; //绘图面板上选中的图元
    boolean SplitFlag = false;
    public ButtonGroup group = new ButtonGroup(); //设置选中图元时重置按钮组状态
    JPopupMenu hidePop = new JPopupMenu();
    JMenuItem hideMenuItem = new JMenuItem("隐藏");
    
    //导航窗口
    BrowsePanel browsePane = new BrowsePanel(this, this); //缩放浏览面板（新）
    /**
     * Dialog that wraps browsePane. resetBrowseDialog resizes it to the current layer size
     * whenever a canvas is created.
     */
    BrowseDialog browseFigDialog = new BrowseDialog(browsePane, this, "导航窗口", 200, 200); //放缩图元对话框
    
    boolean mainToolBarFlag = true;
    boolean editToolBarFlag = true;

    private MainToolBar mainToolBar; //主工具条
    public EditToolBar editToolBar; //编辑工具条

    public DataBaseLinkDialog dBLD; //文件连库对话框
    public DBLMetaDialog dBLDMeta; //元数据连库对话框
    public HistoryConnectDialog dBLDhcd; //历史实时数据连接对话框
    public HisMetaConnectDialog hDBLDMeta; //历史元数据连库对话框
    
    
    public KeySetDialog keySetDialog;
    
    

    public OpenImageDialog image = null;
    public ModFigurePropertyDialog mfpd = null;
    public ChangeBackgroundPropertyDialog bgpd = null;

    /**
     * Static graphics environment. jbInit uses it only once per process, to fill fontNames.
     */
    public static GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment(); //图形环境对象
    public ReportMakerFrame rmf; //报表窗口

    /**
     * Default canvas size for main-diagram pictures: 1260 by 905. The second newPerform switches
     * to the 300 by 600 bay-mode size when mode is 2.
     */
    private final int picDefaultWidth = 1260;
    private final int picDefaultHeight = 905;
    public BufferedImage viewBufferImage;

    private boolean isIntervalTemplet; //区间模板标志位
    /**
     * Static and shared by every frame: four slots for the temporary names NewPicture1 to
     * NewPicture4, where true means free. getNewTempPicName claims the first free slot. The close
     * paths set this frame's slot back to true, but only when the canvas is in topology mode.
     */
    static boolean[] emptyFlags = {true, true, true, true}; ////空闲画面标志
    /**
     * Index of the emptyFlags slot this frame claimed. -1 means it holds none, and the close paths
     * then leave emptyFlags alone.
     */
    int newPicIndex = -1; //新建画板的的索引号
    /**
     * Built by createTempTask from a file name plus the local host name. baseFrameClose resets it
     * to an empty string.
     */
    public String taskName = ""; //临时图名

    public static String querryStName = ""; //查询的站名
    public static String dialogMode = ""; //对话框的打开方式
    public static String initCoName = ""; //初始化的厂商名称
    public static String initDvName = ""; //初始化的装置
    public static String initStName = ""; //初始化的站名
    
    /**
     * Canvas size used by the second newPerform when mode is 2, in place of the 1260 by 905
     * default.
     */
    private final static int picDefaultWidth_BAYMODE = 300;
    private final static int picDefaultHeight_BAYMODE = 600;

    DataBasePanelData dataBaseTable = null;
    public DbModelDialog dbModelDialog; //库模板窗口
    /**
     * Scroll offsets stored through the setters so that another component can restore the view
     * after the bay template changes the picture. This class only stores and returns them.
     */
    public int preValueH = 0; //横向滚动条的滚动距离，供库模板改变图型后使用
    public int preValueV = 0; //纵向滚动条的滚动距离，供库模板改变图型后使用
    /**
     * Read by jbInit. When it is true, an empty canvas is created as soon as the frame is built.
     * The openPerform overloads build helper frames with false, so that their own open call fills
     * the canvas.
     */
    private boolean needNewPanel = true;
    public byte editmode = 1; //编辑模式;1是主接线图编辑模式，2是间隔图编辑模式
    private MainForm mainForm; //可视化窗口
    /**
     * Station map of the open picture. openPerform replaces it with the file's "stations" entry,
     * getStationName reads its first key, and closeCurrentPicture empties it.
     */
    private HashMap<Object, Object> stationsMap = new HashMap<Object, Object>(); //一个间隔图对多个厂站时，用来记录其它厂站
    private String ertucode = null; //终端编码
    /**
     * Either "editor" or "browser". Only "editor" frames build the content layout and toolbars in
     * jbInit and the first newPerform.
     */
    private String flag = "editor"; //判断是可视化编辑还是浏览
    /**
     * Picture kind this frame accepts. Both 8- and 9-argument open and new methods reuse this
     * frame only when their nodeFlag equals this value. A nodeFlag of "dis" also matches when this
     * value is null.
     */
    private String disOrBay = "dis"; //画面舞台类型，主接线图、间隔图

    //主窗口和参数窗口的横分割面板和纵分割面板和滚动面板
    JSplitPane contentSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
    /**
     * Horizontal split with the drawing area on the left. closeCurrentPicture removes
     * popertyScrollPane from it when the database table is shown.
     */
    JSplitPane popertySplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    JScrollPane popertyScrollPane = new JScrollPane(); //可滚动的图元属性面板


    /**
     * Construct the frame
     */
    public BaseFrame(GraphicsConfiguration gc) {
        // Creates an editor frame that immediately gets an empty default canvas, because
        // needNewPanel is true.
        this(gc, true);
    }

    public BaseFrame(GraphicsConfiguration gc, String flag) {
        // Same as the two-argument form, but the flag string decides between editor or browser
        // mode and the picture kind.
        this(gc, true, flag);
    }

    public boolean isIntervalTemplet() {
        return isIntervalTemplet;
    }

    public void setIntervalTemplet(boolean isIntervalTemplet) {
        this.isIntervalTemplet = isIntervalTemplet;
    }

    /**
     * Construct the frame
     */

    public BaseFrame() {
    }

    /**
     * Builds an editor frame. needNewPanel decides whether jbInit creates an empty canvas right
     * away.
     */
    public BaseFrame(GraphicsConfiguration gc, boolean needNewPanel) {
        super(gc);

        enableEvents(AWTEvent.WINDOW_EVENT_MASK); //左上角红叉关闭
        // Must be set before jbInit, because jbInit reads it to decide whether to call newPerform.
        this.needNewPanel = needNewPanel;
        try {
            // Any exception from jbInit is printed and the constructor still returns, so the frame
            // may be only partly built.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes the flag. "browser" or "editor" goes to flag. Any other value, such as "bay", becomes
     * disOrBay and leaves flag as "editor". For example, "bay" gives an editor frame that accepts
     * only bay pictures. A null flag throws a NullPointerException at the first equals call.
     */
    public BaseFrame(GraphicsConfiguration gc, boolean needNewPanel, String flag) {
        super(gc);

        if (!(flag.equals("browser") || flag.equals("editor"))) {
            this.setDisOrBay(flag);
        } else {
            this.flag = flag;
        }
        enableEvents(AWTEvent.WINDOW_EVENT_MASK); //左上角红叉关闭
        // As in the other constructor, the field is set before jbInit reads it.
        this.needNewPanel = needNewPanel;
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Component initialization
     * @throws Exception
     */
    private void jbInit() throws Exception {
        // Created first, because the save and open dialogs reached from this frame ask it for the
        // domain name.
        domainManager = new DomainManager(this); //初始化域管理器
        this.baseFrame = this; //本实例
        // The frame counts as an open window from this point, even if it never gets a canvas.
        // baseFrameClose decrements the counter and removes the frame from the vector, which keeps
        // the two in step.
        SyriLia.numberWindows++; //当前总窗
        SyriLia.baseFrameVector.add(this);
        // Font family names are fetched once per process and then reused by every frame.
        if (BaseFrame.fontNames == null) {
            BaseFrame.fontNames = this.ge.getAvailableFontFamilyNames();
        }
        dbVerifyLogPanel = new JPanel();
        dbVerifyLogScrollPane = new JScrollPane();
        dbVerifyLogList = new JList();
        // The verification log starts hidden. clearSelectFigsDescr and the close methods hide it
        // again.
        dbVerifyLogList.setLayout(new BorderLayout());
        dbVerifyLogScrollPane.getViewport().add(dbVerifyLogList,
                                                BorderLayout.CENTER);
        dbVerifyLogPanel.setVisible(false);
        dbVerifyLogPanel.setLayout(new BorderLayout());
        dbVerifyLogPanel.add(dbVerifyLogScrollPane, BorderLayout.CENTER);

        this.setTitle("画面编辑器");
        // Appends the local browse mode marker to the fixed title. updateTitle later captures the
        // combined text as its base title.
        if (SystemConfig.isLocalBrowser()) {
            String tmpTitle = this.getTitle();
            this.setTitle(tmpTitle + "[本地浏览模式]");
        }
        // Browser frames skip the whole layout, so their midPanel, statusBar and toolbars stay
        // unbuilt.
        if (flag.equals("editor")) {
            // getContentPanel triggers the lazy chain: docking container, property split, subPane,
            // draw scroll pane and midPanel. That chain must exist before newPerform adds the
            // canvas to midPanel.
            contentSplitPane.setTopComponent(getContentPanel());
            this.getContentPane().add(contentSplitPane);

            // At this point setName is "" and filetype is still null. newPerform takes its first
            // branch because drawPanel is null, so the null file type never reaches the
            // constructor call in its else branch.
            if (this.needNewPanel) {
                newPerform(this.setName, this.filetype, this.getGraphicsConfiguration());
            }
            //右键菜单
            hidePop.add(hideMenuItem);

            // Runs after newPerform has enabled Save and Save As. A frame created with a blank
            // canvas therefore still starts with both items disabled.
            this.getBaseMenuBar().getSaveAsMenuItem().setEnabled(false);
            this.getBaseMenuBar().getSaveMenuItem().setEnabled(false);

            // The draw scroll pane exists here because getContentPanel built it above.
            ScrollBarTool.setScrollPaneScrollBarUnitIncrement(drawScrollPane);
        }
        // Registered for every frame, including browser frames.
        registerPinYinFilterDialogAction();
    }

    /**
     * 此方法返回contentPanel
     */
    public JPanel getContentPanel() {
        // Lazy getter. The first call creates the panel with the docking area in the center and
        // the status bar at the bottom. Later calls return the same instance.
        if (contentPanel == null) {
            contentPanel = new JPanel();
            contentPanel.setLayout(new BorderLayout());
            contentPanel.add(getDockingContainerPanel(), BorderLayout.CENTER);
            contentPanel.add(getStatusBar(), BorderLayout.SOUTH);
        }
        return contentPanel;
    }

    /**
     * 此方法返回dockingContainerPanel
     */
    public DockingContainerPanel getDockingContainerPanel() {
        // The first call creates the container and puts popertySplitPane in it, with the drawing
        // sub-panel as the left component.
        if (dockingContainerPanel == null) {
            dockingContainerPanel = new DockingContainerPanel(this);
            popertySplitPane.setLeftComponent(getSubPane());
            dockingContainerPanel.add(popertySplitPane, BorderLayout.CENTER);
        }
        return dockingContainerPanel;
    }

    /**
     * 此方法返回statusBar
     */
    public SyriliaStatusBar getStatusBar() {
        // The "double-click to open" hint is shown only if the status bar is created while no
        // canvas exists.
        if (statusBar == null) {
            statusBar = new SyriliaStatusBar();
                if (drawPanel == null)
                {
                    statusBar.displayMessageOnStatusBar("双击空白处，打开画面！",
                        1);
                }
        }

        return statusBar;
    }

    /**
     * 此方法返回subPane
     */
    public JPanel getSubPane() {
        // Holds the draw scroll pane in its center. It is created once and reused.
        if (subPane == null) {
            subPane = new JPanel();
            subPane.setLayout(new BorderLayout());
            subPane.add(getDrawScrollPanel(),BorderLayout.CENTER);
        }
        return subPane;
    }

    /**
     * 此方法返回drawScrollPane
     */
    public JScrollPane getDrawScrollPanel() {
        // The first call creates the scroll pane, disables it and switches the viewport to blit
        // scrolling before midPanel is added as its view.
        if (drawScrollPane == null) {
            drawScrollPane = new JScrollPane();
            drawScrollPane.setEnabled(false);
            //设置视口的滚动模式
            drawScrollPane.getViewport().setScrollMode(JViewport.BLIT_SCROLL_MODE);
            drawScrollPane.getViewport().add(getMidPanel(), null);

        }
        return drawScrollPane;
    }

    /**
     * 此方法返回midPanel
     */
    private JPanel getMidPanel() {
        if (midPanel == null) {
            midPanel = new JPanel();
            // A left-aligned FlowLayout with zero gaps keeps the canvas anchored at the top-left
            // corner of the viewport.
            midPanel.setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
            midPanel.addMouseListener(new java.awt.event.MouseAdapter() {
                public void mouseClicked(MouseEvent e) {                
                    // Only double clicks are handled. doubleClickToOpenDialog then ignores them
                    // while a canvas is present.
                    if (e.getClickCount() == 2) {
                        doubleClickToOpenDialog(e);
                    }
                }
            });
        }
        return midPanel;
    }

    /**
     * 此方法返回mainToolBar
     */
    public MainToolBar getMainToolBar() {
        if (mainToolBar == null) {
            // Built once from its configuration file name. showMainToolBar uses the field
            // directly, so this getter has to have run before that method is called.
            mainToolBar = new MainToolBar(baseFrame, "picBaseFraMainToolBar.config");
        }
        return mainToolBar;
    }

    /**
     * 此方法返回editToolBar
     */
    public EditToolBar getEditToolBar() {
        if (editToolBar == null) {
            // Built once from its own configuration file name. newPerform and closeCurrentPicture
            // also reach it through the public field.
            editToolBar = new EditToolBar(this, "picBaseFraEditToolBar.config");
        }
        return editToolBar;
    }

    /**
     * 此方法返回baseMenuBar
     */
    public BaseMenuBar getBaseMenuBar() {
        if (baseMenuBar == null) {
            // Created on first use. pasteMenuEnabled may trigger this creation on other frames as
            // well.
            baseMenuBar = new BaseMenuBar(this);
        }
        return baseMenuBar;
    }

    /**
     * 关闭事件处理
     * @param e
     */
    protected void processWindowEvent(WindowEvent e) {
        // Only the closing event is handled. If there is no canvas, or the action manager counts
        // zero actions, the frame closes at once. Otherwise the save prompt decides.
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            if (baseFrame.getDrawPanel() == null || baseFrame.getDrawPanel().getManager().getActionManager().getCount() == 0 ) {
                baseFrameClose();
            } else {
                exitBeforeSave();
            }
        }
    }

    /**
     * 提示用户保存修改
     */
    public void exitBeforeSave() {

        // A nonzero action count is taken as unsaved edits. A count of zero skips the prompt and
        // closes immediately.
        if (baseFrame.getDrawPanel().getManager().getActionManager().getCount()
            != 0) {
            String title = "提示";
            String message = "是否将更改保存到 " + pictureName + " 中?";
            // Yes saves and closes, No undoes every action and closes. Cancel, or dismissing the
            // dialog (CLOSED_OPTION falls into the final else), keeps the frame open.
            int ret = JOptionPane.showConfirmDialog(baseFrame, message, title,
                                                    JOptionPane.YES_NO_CANCEL_OPTION,
                                                    JOptionPane.QUESTION_MESSAGE);
            if (ret == JOptionPane.YES_OPTION) { // 是

                // Edit mode 1 selects the main-diagram save dialog. Any other mode value is
                // treated as a bay picture.
                String likeFileType = "dis";
                likeFileType = baseFrame.getDrawPanel().getManager().getLayManager().getEditMode()
                    == 1 ? "dis" : "bay";

                // In topology mode a picture counts as never saved when it has an empty name, a
                // name whose FileInfo has no file type, or one of the four temporary names.
                // Example: "NewPicture3" opens a file dialog instead of being saved.
                if (baseFrame.getDrawPanel().getManager().getLayManager().
                    isTopologyMode) {
                    String fileName = "NewPicture";
                    String fn = baseFrame.getPictureName();
                    // These are the temporary names from getNewTempPicName, and the empty name
                    // newPerform gives a new picture. They have never been saved, so a file
                    // dialog asks for a real name instead of saving under the temporary one. So
                    // does the local file name of an imported G file.
                    if (fn.equals("") || new FileInfo(fn).getFileType() == null || fn.equals(fileName + "1") ||
                        fn.equals(fileName + "2") ||
                        fn.equals(fileName + "3") ||
                        fn.equals(fileName + "4")) {
                        // A "dis" picture gets the general file dialog in mode 2. A bay picture
                        // gets a dialog limited to the bay file type.
                        if (likeFileType.equals("dis")) {
                            new FileDialogForEdit(baseFrame.getDomainManager().
                                getDomainName(), 2, baseFrame);
                        } else {
                            FileType[] fts = { FileType.BAY_FILE_TYPE};
                            FileDialogForEdit fd = new FileDialogForEdit(
                                baseFrame.getDomainManager().getDomainName(),
                                "display", fts, 2,
                                "bay", baseFrame);

                        }
                    } else {
                        // A picture that already has a real name is saved under that name through
                        // SaveOpenMethod, together with the node name.
                        SaveOpenMethod.save(baseFrame.getDrawPanel(),
                                            new FileInfo(
                            baseFrame.getPictureName()), this.nodeName);
                    }
                } else {

                    // Outside topology mode only an empty name leads to a file dialog. Every other
                    // name is saved directly.
                    if (baseFrame.getPictureName().equals("")) {

                        if (likeFileType.equals("dis")) {

                            new FileDialogForEdit(baseFrame.getDomainManager().
                                getDomainName(), 2, baseFrame);
                        } else {
                            FileType[] fts = { FileType.BAY_FILE_TYPE};
                            FileDialogForEdit fd = new FileDialogForEdit(
                                baseFrame.getDomainManager().getDomainName(),
                                "display", fts, 2,

                                "bay", baseFrame);
                        }
                    } else {
                        SaveOpenMethod.save(baseFrame.getDrawPanel(),
                                            new FileInfo(
                            baseFrame.getPictureName()), this.nodeName);
                    }
                }
                // The frame closes once the save call or the dialog construction has returned.
                baseFrameClose();
            } else if (ret == JOptionPane.NO_OPTION) { // 否
                // All recorded actions are undone before the frame is closed.
                baseFrame.getDrawPanel().getManager().getActionManager().
                    unDoAll();
                baseFrameClose();
            } else { // 取消

                // Leaves the frame and its edits untouched.
                return;
            }
        } else {
            // Reached when no actions are recorded, so the frame closes without asking.
            baseFrameClose();
        }
    }

    /**
     * 关闭画图程序
     */
    public void baseFrameClose() {
        //如果开启了文件锁，则释放文件锁
        if(FileLockHelper.isNeedFileLock())
        	releaseFileLock(this);//释放关闭画面的文件锁
        //如果画面存在，清空临时画板标志

        if (baseFrame.getDrawPanel() != null &&
            drawPanel.getManager().getLayManager().isTopologyMode) {
            // The temporary slot is freed only in topology mode and only when this frame claimed
            // one.
            if (this.newPicIndex != -1) {
                this.emptyFlags[this.newPicIndex] = true;
            }
            try {
                //清空临时任务名
                this.taskName = "";
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // The last counted window ends the process. It tells the model form to run its exit
        // handling, saves the docking layout, then calls System.exit(0).
        if (SyriLia.numberWindows == 1) {
            SyriLia.setProcessFlag(false);
            // Called before the model form and layout are handled. Its body is empty.
            this.synchronizeMethod();
            /*
             * 关闭最后一个画面时，通知模型主窗体执行退出处理。
             */
            if (baseMenuBar != null && baseMenuBar.getMainForm() != null) {
                // Invoked with a null event, and only if the menu bar was ever created and has a
                // model form.
                baseMenuBar.getMainForm().jButton2_actionPerformed(null);
            }
            //退出时保存窗体布局
            baseFrame.getDockingContainerPanel().saveContext();
          // Ends the JVM immediately, so nothing after this call runs. No other counted frames
          // remain at this point.
          System.exit(0);
        } else {
          //退出时保存窗体布局
          baseFrame.getDockingContainerPanel().saveContext();
            // Other windows remain, so this frame is only uncounted, removed from the shared
            // vector and disposed. The docking layout is saved before it goes.
            SyriLia.numberWindows--;
            SyriLia.baseFrameVector.remove(baseFrame);
            this.dispose();

        }
    }

    private void synchronizeMethod() {
    }

    /**
     * Show picture editor
     */
    public void defaultShow() {
        // Sizes the frame to the current screen minus 30 pixels of height. For example, 1920 by
        // 1080 gives 1920 by 1050, placed at the top-left corner.
        Dimension frameSize = StartApplication.getCurrentScreenSize();
        this.setLocation(0, 0);
        this.setSize(frameSize.width, frameSize.height - 30);
        this.show();
    }

    /**
     * Shows a new file tree for this frame, then repaints and shows the frame and enables the View
     * menu.
     */
    public void changeJpanel() {
        new FileTree(baseFrame).fileTree.
            setVisible(true);
        this.repaint();
        this.show();
        baseFrame.getBaseMenuBar().getViewMenu().setEnabled(true);
    }

    /**
     * 返回作图对象
     * @return 作图对象
     */
    public DrawPanel getDrawPanel() {
        return drawPanel;
    }

    /**
     * 设置作图对象
     * @param drawPanel 作图对象
     */
    public void setDrawPanel(DrawPanel drawPanel) {
        this.drawPanel = drawPanel;
    }

    /**
     * 返回偏鸟窗口
     * @return
     */
    public NavigationFrame getNavigationFrame() {
        return navigationFrame;
    }

    public void setNavigationFrame(NavigationFrame navigationFrame) {
        this.navigationFrame = navigationFrame;
    }

    /**
     * 清除选中画板上的图元
     */
    public void clearSelectFigsDescr() { //*** 判断图有效性的处理

        // The unselected-figure list is trimmed here, but clearSelectFigs rebuilds it below
        // anyway.
        ArrayList unselectList = drawPanel.getManager().getUnselectedFigs(); //*** 未选中的图元列表

        ArrayList allFigs = drawPanel.getManager().getAllFigs(false); //*** 画面的所有图元
        // Each plain figure has its checking mark turned off by every type branch it matches. A
        // figure belonging to more than one of these types is reset more than once.
        for (int i = 0; i < allFigs.size(); i++) {
            Fig f = (Fig) allFigs.get(i);
            unselectList.remove(f);

            if (f instanceof FigPrimitive) {
                ( (FigPrimitive) f).setChecking(false, "");
            }
            if (f instanceof FigBusLine) {
                ( (FigBusLine) f).setChecking(false, "");
            }
            if (f instanceof FigCircuitry) {
                ( (FigCircuitry) f).setChecking(false, "");
            }
            if (f instanceof FigBay) {
                ( (FigBay) f).setChecking(false, "");
            }
            if (f instanceof FigLine) {
                ( (FigLine) f).setChecking(false, "");
            }
        }

        // getAllFigs(true) also returns composite figures. Only bays among them are reset again.
        allFigs = drawPanel.getManager().getAllFigs(true); //画面的所有组合图元
        for (int i = 0; i < allFigs.size(); i++) {
            Fig f = (Fig) allFigs.get(i);
            unselectList.remove(f);

            if (f instanceof FigBay) {
                ( (FigBay) f).setChecking(false, "");
            }
        }
        // The selection lists are rebuilt before the redraw, so the next paint shows nothing
        // selected.
        this.clearSelectFigs();

        drawPanel.getManager().redraw();
        drawPanel.repaint();
        // The verification log is hidden once the marks are cleared.
        dbVerifyLogPanel.setVisible(false);
    }

    /**
     * 清空选中图元列表
     */
    private void clearSelectFigs() {
        // Clears the selection list the manager returns, then refills the unselected list with
        // every visible figure. This order leaves every visible figure unselected.
        ArrayList selectList = drawPanel.getManager().getSelectedFigs(); //选中的图元列表
        ArrayList unselectList = drawPanel.getManager().getUnselectedFigs(); //未选中图元列表
        ArrayList allFigs = drawPanel.getManager().getAllVisibledFigs(); //所有的可见图元
        selectList.clear();
        unselectList.clear();
        for (int i = 0; i < allFigs.size(); i++) {
            unselectList.add(allFigs.get(i));
        }
    }

    /**
     * 返回图元浏览器
     * @return
     *
     */
    public BrowsePanel getBrowsePane() {
        return this.browsePane;
    }

    /**
     * 返回放大缩小对话框
     * @return
     */
    public BrowseDialog getBrowseFigDialog() {
        return browseFigDialog;
    }

    public void resetBrowseDialog() {
        // The current layer width and height are cast to int before being used as the browse
        // dialog size.
        int width = (int) drawPanel.getManager().getLayManager().
            getCurrentLayWidth();
        int height = (int) drawPanel.getManager().getLayManager().
            getCurrentLayHeight();
        browseFigDialog.setDialogSize(width, height);
        // Only a visible dialog is validated and repainted. A hidden one just gets its new size.
        if (browseFigDialog.isVisible()) {
            browseFigDialog.validate();
            browseFigDialog.repaint();
        }
    }

    /**
     * MainToolBar释放时调用的方法
     * @param e
     */
    public void mainToolBar_mouseReleased(MouseEvent e) {

    }

    /**
     * 打开画面
     * @param fileName 名称
     * @param fileType 画面类型
     * @param gc 设备
     */
    public void openPerform(FileInfo fileName, String fileType, GraphicsConfiguration gc,String isNeedLock) {
        // Counts up to maxWindowsCount are allowed, with the count already including this frame.
        // Past that, only a warning is shown.
        if (SyriLia.numberWindows <= SyriLia.maxWindowsCount) {
            this.setFileType(fileType);
            // An empty frame loads the file itself. An occupied frame either brings forward a
            // frame that already shows the same file name or builds a new frame.
            if (this.drawPanel == null) {
                // Creates the blank canvas with this frame's library name and the given file type.
                // If newPerform refuses because of the window limit, drawPanel stays null and the
                // following lines would be working on no canvas.
                newPerform(this.setName, fileType, gc); //首先打开一个新的空白画版并加到BaseFrame上
                // Reads the saved file using the domain name of the canvas's frame, then converts
                // it onto the canvas.
                SavedFile file = SaveOpenMethod.open(drawPanel.getBaseFrame().
                    getDomainManager().getDomainName(), fileName);
                ObjectPicConverter.loadSavedFile(drawPanel, file);

                // For a bay picture, the bay buttons are disabled, the Tools menu is enabled, the
                // model form's model action runs and the edit toolbar's template dialog is set up
                // with argument 1.
                if (baseFrame.drawPanel.isBayEditMode()) {
                    baseFrame.setBayButtonsEnabled(false);
                    baseFrame.getBaseMenuBar().getToolMenu().setEnabled(true);
                    baseFrame.getBaseMenuBar().getMainForm().
                        jButtonModel_actionPerformed();
                    this.getEditToolBar().setEditrodbModelDialog(1);
                }

                // The property sheet and figure toolbox are rebuilt after loading, so they reflect
                // the loaded canvas.
                getDockingContainerPanel().createPropertiesSheet();
                getDockingContainerPanel().createFigToolBoxPanel();
                drawPanel.getManager().redraw();
                drawPanel.repaint();
                this.invalidate();
                this.validate();
                // Replaces the station map with the file's "stations" entry. If the entry is
                // missing, the map becomes null, which getStationName treats as empty.
                drawPanel.getBaseFrame().setStationsMap( (LinkedHashMap) file.
                    getStation_infos().get("stations"));
                // Naming happens last and also appends the file name to the window title.
                baseFrame.setPictureName(fileName.getFileName());
            } else {
                // Scans every registered frame, this one included, for a picture with the same
                // file name. The first match is shown and raised, then asked on a separate thread
                // whether to go back to the saved version.
                Vector v = SyriLia.baseFrameVector;
                for (int i = 0; i < v.size(); i++) {
                    BaseFrame bf = (BaseFrame) v.get(i);
                    if (bf.getPictureName().equals(fileName.getFileName())) {
                        bf.validate();
                        bf.defaultShow();
                        bf.toFront();
                        UtilThread runner = new UtilThread(bf.drawPanel,
                            fileName.getAbsolutePath(), this.nodeName);
                        (new Thread(runner)).start();
                        return;
                    }
                }
                // The helper frame is built without a blank canvas, so its own openPerform takes
                // the loading branch above.
                BaseFrame bf = new BaseFrame(gc, false);
                bf.openPerform(fileName, fileType, gc,isNeedLock);
                // A frame that ended up with no canvas is closed at once, which also removes it
                // from the window count.
                if (bf.getDrawPanel() == null) {
                    bf.baseFrameClose();
                    return;
                }
                bf.setPictureName(fileName.getFileName());
                bf.setPictureName(fileName.getFileName());
                // The new frame shares this frame's model form, which bay pictures use.
                bf.setMainForm(baseFrame.getMainForm());
                bf.defaultShow();
                System.out.println("this id open picture end");
                LayManager lm = bf.getDrawPanel().getManager().getLayManager();
                if (lm != null && lm.isTopologyMode) {

                }
            }
        } else {
            showWarning("画面编辑器窗口已达到最大值!");
        }
    }

    /**
     * 打开画面方法重载
     * @param dmName 区域
     * @param poName 电压等级
     * @param fileName 名称
     * @param fileType 类型
     * @param isTopologyMode 是否是拓扑模式
     * @param gc 设备
     * @param mode 模式
     * @param editMode 编辑模式
     */
    public void openPerform(String dmName, String poName,  
    		FileInfo fileName, String fileType, boolean isTopologyMode,
                            GraphicsConfiguration gc, byte mode, byte editMode,
                            String nodeFlag) {
    	// couldNewWin shows the limit warning and stops when the window count is already above the
    	// maximum.
    	if(!this.couldNewWin()){//打开新的窗口失败，现在只是数量窗口
    		return;
    	}
        PictureApplicationProperty p_property = new PictureApplicationProperty();
        p_property.setBaySelectMode(true);
        
        if (SyriLia.numberWindows <= SyriLia.maxWindowsCount) {
            // This frame is reused only when it is empty and nodeFlag matches its picture kind.
            // Example: an empty frame set to "dis" asked to open a "bay" picture falls to the else
            // branch and builds a bay frame.
            if (this.drawPanel == null &&
                (nodeFlag.equals(this.getDisOrBay()) ||
                 (this.getDisOrBay() == null && "dis".equals(nodeFlag)))) {
                // The title and picture kind are set before newPerform, whose own kind check then
                // passes for this frame.
                baseFrame.setTitle(dmName);
                baseFrame.setDisOrBay(nodeFlag);
                // Passes dmName as newPerform's node name and poName as its library name. It also
                // applies topology mode, edit mode and edit mode type.
                newPerform(dmName, poName, fileType, isTopologyMode, gc,
                           mode, editMode, nodeFlag); //首先打开一个新的空白画版并加到BaseFrame上
                SavedFile file = SaveOpenMethod.open(drawPanel.getBaseFrame().
                    getDomainManager().getDomainName(), fileName);
                // After loading, change rebuilds the connection points of line-type figures.
                ObjectPicConverter.loadSavedFile(drawPanel, file);
                change(baseFrame);
                //为了打开所选中间隔图所在的库模板
                HashMap infoMap = file.getBay_infos();
                if (infoMap != null) {
                    Object str = infoMap.get("group_type");

                    if (str != null) {
                        String[] strs = str.toString().split("/");
                        if (strs != null && strs.length == 4) {
                            String str1 = strs[0];
                            String str2 = strs[1];
                            String str3 = strs[2];
                            String str4 = strs[3];
                            dbModelDialog.openFile(str1, str2, str3, str4);
                        }
                    }

                }

                // As in the other overload, the station map becomes the file's "stations" entry,
                // or null if the entry is missing.
                drawPanel.getBaseFrame().setStationsMap( (LinkedHashMap) file.
                    getStation_infos().get("stations"));
                baseFrame.setPictureName(fileName.getFileName());
                
                // When file locking is on, a file that reports the no-lock marker is locked by
                // this node. Otherwise the user is asked whether to force-release the holder's
                // lock and take it.
                if(FileLockHelper.isNeedFileLock()){
            		//解决画面打开被锁死的问题
            		String lock_state = FileLockHelper.queryIsFileLocked(new FileInfo(pictureName));
            		if("@nolock@".equals(lock_state))
            		{
            			FileLockHelper.lockFile(new FileInfo(pictureName));
            		}
            		else
            		{
            			int result = JOptionPane.showConfirmDialog(this,
                                "画面已经被[" + lock_state+ "]锁定，需要强制解锁该图吗?", "提示",
                                JOptionPane.YES_NO_OPTION,
                                JOptionPane.QUESTION_MESSAGE);
            			// If the user answers no, the picture stays open without this node taking the lock.
            			if(result == JOptionPane.YES_OPTION)
            			{
            				FileLockHelper.forceReleaseLockedFile(new FileInfo(pictureName));
                            FileLockHelper.lockFile(new FileInfo(pictureName));
            			}
            		}
            	}
                // 当选中一个图元时，让图元选中时的状态变化，原因是图元位置的转换

                this.drawPanel.getManager().getSelectManager().setChanged();
                this.drawPanel.getManager().getSelectManager().
                    notifyObservers();
            } else {
                // Same reuse path as the other overload: a frame already showing the file name is
                // raised, and the saved-version question runs on its own thread.
                Vector v = SyriLia.baseFrameVector;
                for (int i = 0; i < v.size(); i++) {
                    BaseFrame bf = (BaseFrame) v.get(i);
                    if (bf.getPictureName().equals(fileName.getFileName())) {
                        bf.validate();
                        bf.defaultShow();
                        bf.toFront();
                        UtilThread runner = new UtilThread(bf.drawPanel,
                            fileName.getAbsolutePath(), this.nodeName);
                        (new Thread(runner)).start();
                        return;
                    }
                }
                // The new frame's constructor turns nodeFlag into its picture kind, so its
                // recursive call passes the reuse check.
                BaseFrame bf = new BaseFrame(gc, false, nodeFlag);
                // The model form is passed on before the recursive open, because bay mode builds
                // its template dialog with the model form as owner.
                bf.setMainForm(baseFrame.getMainForm());
                bf.setTitle(dmName);
                bf.openPerform(dmName, poName, fileName, fileType,
                               isTopologyMode, gc,
                               mode, editMode, nodeFlag);
                // A helper frame that could not create its canvas is closed, which takes it out of
                // the window count again.
                if (bf.getDrawPanel() == null) {
                    bf.baseFrameClose();
                    return;
                }
                bf.setPictureName(fileName.getFileName());
                bf.setPictureName(fileName.getFileName());
                bf.defaultShow();

                LayManager lm = bf.getDrawPanel().getManager().getLayManager();
                if (lm != null && lm.isTopologyMode) {

                }

            }
        }
    }

    
    /**
     * 打开画面后重建线路类图元的连接点
     * @param frame 画面所在窗口
     */
    private void change(BaseFrame frame) {
      // Walks every figure, including composite ones. Energy consumers get connection points only
      // when they have none. Circuitry ends and circuitry figures always have theirs recreated.
      ArrayList allFigs = frame.getDrawPanel().getManager().getAllFigs(true);
      for (int i = 0; i < allFigs.size(); i++) {
        Fig fi = (Fig) allFigs.get(i);
        if (fi instanceof FigEnergyComsumer) {
          FigEnergyComsumer bi = (FigEnergyComsumer) fi;
          // A null list and an empty list are both treated as missing connection points.
          if (bi.getConnectPointsArrayList() == null || bi.getConnectPointsArrayList().size() == 0) {
            bi.createCirSEpoint(drawPanel);
          }
        }
        if (fi instanceof FigCircuitryEnd) {
          FigCircuitryEnd fig =(FigCircuitryEnd)fi;
          // Both creation calls use this frame's canvas. The only caller passes this frame, so it
          // is the same canvas.
          fig.createCirSEpointEnd(drawPanel);
        }
        if (fi instanceof FigCircuitry){
          FigCircuitry fig =(FigCircuitry) fi;
          fig.createCirSEpointWhenOpen(drawPanel);
        }
      }
      // One redraw and repaint after the loop show every rebuilt point together.
      drawPanel.getManager().redraw();
      drawPanel.repaint();
    }

    /**
     * 通过设备的id先查模型然后查数据库间隔图设备rd_fig_primitive表里的信息
     * 找到模型中设备的id在数据库中rd_fig_primitive表里对应的记录，将其返回
     * @param dp 作图面板的实例
     * @param this_Fig_CFG_ID 间隔图里设备信息
     * @return 该设备在数据库中相应的信息
     */
    private BayEditInfo getRelationInfo(DrawPanel dp, String this_Fig_CFG_ID) {

        // Builds the result with the model figure id and a relation flag. The flag is true only
        // when the matching template tree node's memo holds a Vector under "relation".
        BayEditInfo bayEditInfo = new BayEditInfo();

        bayEditInfo.setFigIdInModel(this_Fig_CFG_ID);
        //把数据库模板中的和选中的图元id相同的树节点对象返回
        DefaultMutableTreeNode rootNode = dp.getBaseFrame().dbModelDialog.
            getRootNode();
        //On this_Fig_CFG_ID,I call the method searchNode,then i will get the relativeNode and also its data object
        DefaultMutableTreeNode relativeNode = (DefaultMutableTreeNode)
            GDITool.searchNode(rootNode,
                               this_Fig_CFG_ID);
        // Looks up the template tree node whose id matches the figure id, starting from the bay
        // template dialog's root.
        Vector relatedNode = new Vector();
        //首先把选中的节点对象取出
        NodeMsg selectedNodeMsg = (NodeMsg) (relativeNode.getUserObject());
        //先把被关联信息的所有关联记录都取出来
        Vector v = null;

        // A missing memo, a missing entry or a value of another type (a null or cast exception)
        // all end up as no relation.
        try {
            //如果取出对象后进行自动强制类型转换，如果遇到空指针异常，则给v赋值为null
            v = (Vector) (selectedNodeMsg.getMemo().get("relation"));
        } catch (Exception ex) {
            v = null;
        }

        // Example: a memo whose "relation" entry holds a Vector gives true. A memo with no such
        // entry gives null, and therefore false.
        if (v != null) { //有关联关系
            bayEditInfo.setRelationFlag(true);

        } else { //没有关联关系
            bayEditInfo.setRelationFlag(false);

        }
        return bayEditInfo;
    }

    /**
     * 新建画面并初始化数据参数
     * @param setName 库名称
     * @param fileType 文件类型
     * @param gc 硬件设备
     */
    public void newPerform(String setName, String fileType,
                           GraphicsConfiguration gc) {

    	// The limit check uses the count that already includes this frame, so with a maximum of 4
    	// and four frames open, a fifth frame built with needNewPanel sees 5 and gets no canvas.
    	if(!this.couldNewWin()){
    		return;
    	}
    	
        if (SyriLia.numberWindows <= SyriLia.maxWindowsCount) {

            // An empty frame gets the canvas itself. An occupied frame builds a new frame, passing
            // fileType as that constructor's flag, so a "dis" type yields an editor frame that
            // accepts "dis".
            if (drawPanel == null) {

                this.setSetName(setName); //库名
                this.setFileType(fileType); //文件类型

                // The canvas always starts at the 1260 by 905 default size, whatever the file
                // type.
                drawPanel = new DrawPanel(this, picDefaultWidth,
                                          picDefaultHeight, fileType); //创建画板
                //将browseFigDialog设置到drawPanel
                drawPanel.setBrowsePanel(browsePane);

                // The preferred size is the layer size times the screen scale, truncated. For
                // example, 1260 by 905 at scale 1.5 gives 1890 by 1357.
                baseFrame.drawPanel.setPreferredSize(new Dimension( (int) (
                    baseFrame.drawPanel.getManager().getLayManager().
                    getCurrentLayWidth() *
                    baseFrame.applicationProperty.getScreenScale()),
                    (int) (baseFrame.drawPanel.getManager().getLayManager().
                           getCurrentLayHeight() *
                           baseFrame.applicationProperty.getScreenScale())));

                // Browser frames keep the canvas but skip the toolbars, menus and layout
                // insertion.
                if (flag.equals("editor")) {

                    // All buttons are enabled first, then the bay-specific ones are disabled. Both
                    // calls end in setMenuEnabled, so the later false wins and the Tools menu is
                    // then switched back on.
                    baseFrame.setButtonsEnabled(true);
                    if (baseFrame.drawPanel.isBayEditMode()) { //如果是间隔图模式
                        baseFrame.setBayButtonsEnabled(false);
                        baseFrame.getBaseMenuBar().getToolMenu().setEnabled(
                            true);
                    }

                    baseFrame.getBaseMenuBar().getSaveAsMenuItem().setEnabled(
                        true);
                    baseFrame.getBaseMenuBar().getSaveMenuItem().setEnabled(true);

                    baseFrame.getBaseMenuBar().setEditUnEnabled();

                    // Paste items follow whether any registered frame, this one included,
                    // currently has paste enabled.
                    baseFrame.getBaseMenuBar().getPasteMenuItem().setEnabled(pasteMenuEnabled());
                    baseFrame.getBaseMenuBar().getMulPasteMenuItem().setEnabled(pasteMenuEnabled());

                    // Needs drawPanel to be set, because it reads the canvas's current layer size.
                    resetBrowseDialog();

                    midPanel.add(drawPanel);

                    navigationFrame = new NavigationFrame(drawPanel);
                    // Clears the picture name. updateTitle ignores an empty name, so the title
                    // itself does not change.
                    this.setPictureName(""); //***

                    drawPanel.requestFocus();

                    this.getDockingContainerPanel().createPropertiesSheet();
                    this.getDockingContainerPanel().createFigToolBoxPanel();
                }

            } else {
                // The new frame is shown and raised after its own newPerform has built its canvas.
                BaseFrame bf = new BaseFrame(gc, false, fileType);
                bf.newPerform(setName, fileType, gc);
                bf.defaultShow();
                bf.toFront();
            }

        }
    }
    
    
    
    

    public PictureApplicationProperty getApplicationProperty() {
        return applicationProperty;
    }

    public void setApplicationProperty(PictureApplicationProperty
                                       applicationProperty) {
        this.applicationProperty = applicationProperty;
    }

    /**
     * 打开本地浏览模式下的画面文件
     * @param sf
     * @param gc
     * @param picname
     */
    public void openLocalFile(SavedFile sf, GraphicsConfiguration gc,
                              String picname) {
        // The new frame's constructor creates its own blank canvas and registers it as a window.
        // The file is then loaded into that frame's canvas, not into this frame's.
        BaseFrame bf = new BaseFrame(gc);
        bf.defaultShow();
        DrawPanel drawPanel = bf.getDrawPanel();
        bf.setPictureName(picname);
        ObjectPicConverter.loadSavedFile(drawPanel, sf);
        getDockingContainerPanel().createPropertiesSheet();
        getDockingContainerPanel().createFigToolBoxPanel();
        drawPanel.getManager().redraw();
        drawPanel.repaint();
        this.invalidate();
        this.validate();
    }
    
    
    /**
     * The current count already includes the calling frame. With maxWindowsCount 4, a count of 5
     * shows the warning and returns false, while 4 returns true.
     */
    public boolean couldNewWin(){ 
    	System.out.println("当前窗口数量"+SyriLia.numberWindows);
		if(SyriLia.numberWindows>SyriLia.maxWindowsCount){
			showWarning("画面编辑器窗口已达到最大值!");
			return false;
		}
		return true;
	}

    /**
     * 新建画板
     * @param nodeName 节点名
     * @param setName 库名
     * @param fileType 文件类型
     * @param isTopologyMode 是否为建拓扑
     * @param gc 设备
     * @param mode 编辑模式
     * @param editMode 模式
     */
    public void newPerform(String nodeName, String setName, String fileType,
                           boolean isTopologyMode,
                           GraphicsConfiguration gc, byte mode, byte editMode,
                           String nodeFlag) {
    	
    	// Same limit check as the other overloads. On refusal the frame stays without a canvas.
    	if(!this.couldNewWin()){//打开新的窗口失败，现在只是数量窗口
    		return;
    	}
    	
        if (SyriLia.numberWindows <= SyriLia.maxWindowsCount) {

            // Same reuse rule as the second openPerform: an empty frame whose picture kind matches
            // nodeFlag, or a null kind when nodeFlag is "dis".
            if (this.drawPanel == null &&
                (nodeFlag.equals(this.getDisOrBay()) ||
                 (this.getDisOrBay() == null && "dis".equals(nodeFlag)))) {
                baseFrame.setTitle(nodeName);
                baseFrame.setDisOrBay(nodeFlag);

                baseFrame.setFileType(fileType);
                // Mode 2 selects the 300 by 600 bay canvas. Every other mode value uses 1260 by
                // 905.
                boolean isVirtual = mode == 2 ? true : false;
                drawPanel = new DrawPanel(this,
                                          isVirtual ? picDefaultWidth_BAYMODE :
                                          picDefaultWidth,
                                          isVirtual ? picDefaultHeight_BAYMODE :
                                          picDefaultHeight, fileType); //创建画板

                //将browseFigDialog设置到drawPanel
                drawPanel.setBrowsePanel(browsePane);

                // The preferred size is computed from the new canvas's current layer size times
                // the screen scale, before the modes below are applied.
                baseFrame.drawPanel.setPreferredSize(new Dimension( (int) (
                    drawPanel.getManager().getLayManager().
                    getCurrentLayWidth() *
                    baseFrame.applicationProperty.getScreenScale()),
                    (int) (drawPanel.getManager().getLayManager().
                           getCurrentLayHeight() *
                           baseFrame.applicationProperty.getScreenScale())));

                // Unlike the three-argument form, this path enables buttons and menus without
                // checking for "editor", so it expects the editor layout and midPanel to exist.
                baseFrame.setButtonsEnabled(true);

                baseFrame.getBaseMenuBar().getSaveAsMenuItem().setEnabled(
                    true);
                baseFrame.getBaseMenuBar().getSaveMenuItem().setEnabled(true);

                this.getBaseMenuBar().setEditUnEnabled();

                baseFrame.getBaseMenuBar().getPasteMenuItem().setEnabled(pasteMenuEnabled());
                baseFrame.getBaseMenuBar().getMulPasteMenuItem().setEnabled(pasteMenuEnabled());

                resetBrowseDialog();

                midPanel.add(drawPanel);
                // The frame is made visible here, before the modes and bay template below are set
                // up.
                this.setVisible(true);
                navigationFrame = new NavigationFrame(drawPanel);

                // Topology mode, edit mode and edit mode type are applied to the layer manager
                // before isBayEditMode is consulted below.
                drawPanel.getManager().getLayManager().setIsTogologyMode(
                    isTopologyMode);
                drawPanel.getManager().getLayManager().setEditMode(mode);
                drawPanel.getManager().getLayManager().setEditModeType(editMode);
                //根据是否为建拓扑设置工具按钮是否使能
                this.initMainTooBarButtonForTopology(isTopologyMode);

                if (baseFrame.drawPanel.isBayEditMode()) { //如果是间隔图模式
                    baseFrame.setBayButtonsEnabled(false);
                    baseFrame.getBaseMenuBar().getToolMenu().setEnabled(true);
                    // The bay template dialog is created with the model form as owner. It is
                    // opened on the bay path only when that path has exactly four parts, then
                    // sized to 942 by 580, kept on top, hidden and made non-modal.
                    dbModelDialog = new DbModelDialog(baseFrame.getMainForm(),
                        "库模板", true);
                    Vector vts = baseFrame.getDrawPanel().getManager().
                        getLayManager().getBayPathInfo(); //获取间隔图路径
                    // A path with any other number of parts leaves the dialog without an opened
                    // template.
                    if (vts.size() == 4) {
                        String str1 = vts.get(0).toString();
                        String str2 = vts.get(1).toString();
                        String str3 = vts.get(2).toString();
                        String str4 = vts.get(3).toString();
                        dbModelDialog.openFile(str1, str2, str3, str4);
                    }
                    dbModelDialog.setSize(942, 580);
                    dbModelDialog.setAlwaysOnTop(true);
                    dbModelDialog.setVisible(false);
                    dbModelDialog.setModal(false);
                }

                this.setPictureName(""); //***

                drawPanel.requestFocus();
                midPanel.add(drawPanel);
                navigationFrame = new NavigationFrame(drawPanel);
                this.setPictureName(""); //***

                drawPanel.requestFocus();
                //======================创建图元属性面板======================
                this.getDockingContainerPanel().createPropertiesSheet();
                this.getDockingContainerPanel().createFigToolBoxPanel();
                //============================================================
            } else {

                // The new frame gets the model form before its newPerform, because bay mode passes
                // that form to the template dialog as owner.
                BaseFrame bf = new BaseFrame(gc, false, nodeFlag);
                bf.setMainForm(baseFrame.getMainForm());

                bf.setTitle(nodeName);
                bf.newPerform(nodeName, setName, fileType, isTopologyMode, gc,
                              mode, editMode,
                              nodeFlag);
                bf.defaultShow();
                bf.toFront();
            }
        }
    }

    /**
     * 占用一个空闲的临时画面并返回其名称
     * @return 临时画面名，没有空闲时为空串
     */
    public String getNewTempPicName() {

        // Claims the first free shared slot. Example: with slots 1 and 2 taken, it returns
        // "NewPicture3", sets newPicIndex to 2 and marks slot 3 busy. When all four are taken it
        // returns "" and leaves newPicIndex unchanged.
        String picName = "";
        for (int i = 0; i < this.emptyFlags.length; i++) {
            if (this.emptyFlags[i]) {
                picName = "NewPicture" + Integer.toString( (i + 1));
                this.newPicIndex = i;
                this.emptyFlags[i] = false;
                break;
            }
        }
        return picName;
    }

    /**
     * The task name is the file name followed directly by the local host name reported by
     * DataClient.
     */
    public void createTempTask(String fileName) {
        String loopbackAddress = DataClient.getLocalHostName();
        this.taskName = fileName + loopbackAddress;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskName() {
        return taskName;
    }

    /**
     * 判断粘贴菜单是否可用
     * @return boolean
     */
    private boolean pasteMenuEnabled() {
        // True as soon as any registered frame's paste item is enabled. An empty frame vector
        // gives false.
        boolean ret = false;
        Vector v = SyriLia.baseFrameVector;
        for (int i = 0; i < v.size(); i++) {
            boolean flag = ( (BaseFrame) (v.get(i))).getBaseMenuBar().
                getPasteMenuItem().
                isEnabled();
            if (flag) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * 主工具条显示
     */
    void showMainToolBar() {
        // Uses the mainToolBar field directly, so getMainToolBar must have created it first. The
        // menu bar's flag decides visibility.
        if (!this.getBaseMenuBar().getMainToolBarFlag()) {
            this.mainToolBar.setVisible(false);
        } else {
            this.mainToolBar.setVisible(true);
        }
    }

    /**
     * 编辑工具条显示
     */
    void showEditToolBar() {
        // Uses the editToolBar field directly, so getEditToolBar must have run first.
        if (!this.getBaseMenuBar().getEditToolBarFlag()) {
            this.editToolBar.setVisible(false);
        } else {
            this.editToolBar.setVisible(true);
        }
    }

    /**
     * 获取画面新建 打开标志
     * @return int
     */
    public int getNewOrOpenFlag() {
        return newOrOpenFlag;
    }

    /**
     * 获取画面所在库名
     * @return String
     */
    public String getSetName() {
        return setName;
    }

    /**
     * 设置库名
     * @param setName 库名
     */
    public void setSetName(String setName) {
        this.setName = setName;
    }

    /**
     * 获取画面名称
     * @return String
     */
    public String getPictureName() {
        return pictureName;
    }

    /**
     * 设置画面名称
     * @param pictureName 画面名
     */
    public void setPictureName(String pictureName) {
        // Also appends the name to the title. An empty or null name leaves the title as it is.
        this.pictureName = pictureName;
        this.updateTitle(pictureName);
    }

    /**
     * 获取站点名称
     * @return String
     */
    public String getStationName() {
        // Returns the first key in the map's iteration order, which for the LinkedHashMap read
        // from a file is the first station stored. A null or empty map gives "", and an exception
        // gives null.
        String stName = "";
        try {
            if (stationsMap != null && stationsMap.size() > 0) {
                Iterator s = stationsMap.keySet().iterator();
                if (s.hasNext()) {
                    stName = s.next().toString();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            stName = null;
        }
        return stName;
    }

    /**
     * 获取文件目录名
     * @return String
     */
    public String getParentDir() {
        return parentDir;
    }

    /**
     * 设置文件目录名
     * @param parentDir 目录
     */
    public void setParentDir(String parentDir) {
        this.parentDir = parentDir;
    }

    /**
     * 获取分割面板标记
     * @return boolean
     */
    public boolean getSplitFlag() {
        return SplitFlag;
    }

    /**
     * 获取主工具条标记
     * @return boolean
     */
    public boolean getMainToolBarFlag() {
        return mainToolBarFlag;
    }

    /**
     * 获取编辑工具条标记
     * @return boolean
     */
    public boolean getEditToolBarFlag() {
        return editToolBarFlag;
    }

    /**
     * 返回数据校验日志面板
     * @return JPanel
     */
    public JPanel getDBVerifyLogPanel() {
        return this.dbVerifyLogPanel;
    }

    /**
     * 返回数据校验面板
     * @return JList
     */
    public JList getDBVerifyLogList() {
        return this.dbVerifyLogList;
    }

    /**
     * 设置文件类型
     * @param fileType 文件类型
     */
    public void setFileType(String fileType) {
        this.filetype = fileType;
    }

    /**
     * 获取文件类型
     * @return String
     */
    public String getFileType() {
        return this.filetype;
    }

    /**
     * 设置工具条按钮是否可用
     * @param flag boolean
     */
    public void setButtonsEnabled(boolean flag) {
        // Enables or disables the main and edit toolbar buttons, the topology button and the menus
        // together.
        getMainToolBar().setButtonsEnabled(flag);
        getMainToolBar().setTopologyButton(flag);
        getEditToolBar().setButtonsEnabled(flag);
        getBaseMenuBar().setMenuEnabled(flag);
    }

    /**
     * 设置间隔图模式下状态
     * @param flag boolean
     */
    public void setBayButtonsEnabled(boolean flag) {
        // Ends with setMenuEnabled(flag), so calling it after setButtonsEnabled overrides the menu
        // state the earlier call set.
        getMainToolBar().setBayButtonsEnabled(flag);
        getMainToolBar().setBayTopologyButton(flag);
        getEditToolBar().setBayButtonsEnabled(flag);
        getBaseMenuBar().setMenuEnabled(flag);
    }

    /**
     * 根据是否为建拓扑设置工具按钮是否使能
     * @param flag boolean
     */
    public void initMainTooBarButtonForTopology(boolean flag) {
        // Sets only the topology button. The call goes through baseFrame, so it needs jbInit to
        // have run.
        baseFrame.getMainToolBar().setTopologyButton(flag);

    }

    /**
     * 报表数据设置
     * @param rd 报表数据
     */
    public void setReportData(ReportData rd) {
        // Null data is ignored. The report frame is created on first use and reused after that,
        // getting the new data and a refreshed preview each time.
        if (rd == null) {
            return;
        }
        if (rmf == null) {
            rmf = new ReportMakerFrame(this);
        }
        rmf.reportData = rd;
        rmf.setPreviewRD(rd);
        rmf.setPreviewRD(rd);
        rmf.previewPanel.repaint();
    }

    /**
     * 关闭画面
     */
    public void closePicture() {
        // Drops the canvas without a save prompt. In editor mode it also empties midPanel, hides
        // the log, restores the base title and shows the open hint. It does not touch temporary
        // slots or file locks.
        this.setDrawPanel(null);
        if (flag.equals("editor")) {
            this.midPanel.removeAll();
            this.baseFrame.dbVerifyLogPanel.setVisible(false);
            this.drawPanel = null;
            this.setTitle("画面编辑器");
            this.statusBar.displayMessageOnStatusBar("双击空白处，打开画面！",
                1);
            this.validate();
            this.repaint();
        }
    }

    /**
     * 不提示保存关闭画面
     */
    public void closePictureWithoutSave() {
        //画布为空不继续执行
        if (this.getDrawPanel() == null) {
            return;
        }
        //如果画面存在，清空临时画板标志
        if (baseFrame.getDrawPanel() != null &&
            drawPanel.getManager().getLayManager().isTopologyMode) {
            if (this.newPicIndex != -1) {
                this.emptyFlags[this.newPicIndex] = true;
            }
        }
        this.setDrawPanel(null);
        if (flag.equals("editor")) {
            this.midPanel.removeAll();
            this.drawPanel = null;
            this.setTitle("画面编辑器");
            this.statusBar.displayMessageOnStatusBar("双击空白处，打开画面！",
                1);
            this.validate();
            this.repaint();
        }
    }

    /**
     * 关闭当前画面
     * @return boolean
     */
    public boolean closeCurrentPicture() {
      // When the database table is shown, it is removed from the property split before closing,
      // and its flag is reset to 0.
      if (this.getEditToolBar().getDataBaseTableFlag() == 1) {
        this.getPopertySplitPane().remove(this.getPopertyScrollPane());
        this.getSubPane().revalidate();
        this.getEditToolBar().setDataBaseTableFlag(0);
      }
      //如果间隔图是对多个厂站的内置处理
      if (this.stationsMap != null && this.stationsMap.size() > 0) { //
        this.stationsMap.clear();

      }
      // Returns true at once when no picture is open. Otherwise the save prompt decides whether
      // closing goes ahead.
      if (getDrawPanel() == null)
        return true;
      // A cancelled prompt returns false and leaves the picture and its canvas in place.
      boolean res = exitBeforeClosePicture();
      if (!res)
        return res;
      //如果画面存在，清空临时画板标志
      if (baseFrame.getDrawPanel() != null &&
        drawPanel.getManager().getLayManager().isTopologyMode) {
        if (this.newPicIndex != -1) {
          this.emptyFlags[this.newPicIndex] = true;
        }
      }
      // From here the picture is taken down: canvas dropped, database table and log hidden,
      // template dialog removed, Save and Save As disabled, title and hint reset.
      this.setDrawPanel(null);
      this.midPanel.removeAll();
      this.baseFrame.editToolBar.hideDataBaseTable();
      this.baseFrame.dbVerifyLogPanel.setVisible(false);
      EditToolBar et = this.baseFrame.getEditToolBar();
      if (et != null) {
        et.removeDbModeldialog();
      }
      //图没有保存过的处理
      this.baseFrame.getBaseMenuBar().getSaveAsMenuItem().setEnabled(false);
      this.baseFrame.getBaseMenuBar().getSaveMenuItem().setEnabled(false);

      this.drawPanel = null;
      this.setTitle("画面编辑器");
      this.statusBar.displayMessageOnStatusBar("双击空白处，打开画面！",
        1);
      this.validate();
      this.repaint();
      if (this.mainToolBar != null) {
        this.mainToolBar.requestFocus();
      }
      // The lock is released last, while pictureName still holds the closed picture's name.
      if(FileLockHelper.isNeedFileLock())//关闭图时需要释放文件锁
    	releaseFileLock(this);
      return true;
    }

    /**
     * 关闭画面之前是否保存
     * @return 是否保存标志
     */
    public boolean exitBeforeClosePicture() {

        // Expects a canvas to be present. Unlike exitBeforeSave, it does not close the frame; it
        // clears the undo and redo history and reports through its return value whether closing
        // may go ahead.
        if (baseFrame.getDrawPanel().getManager().getActionManager().getCount()
            != 0) {
            String title = "提示";
            String message = "是否将更改保存到 " + pictureName + " 中?";
            int ret = JOptionPane.showConfirmDialog(baseFrame, message, title,
                                                    JOptionPane.YES_NO_CANCEL_OPTION,
                                                    JOptionPane.QUESTION_MESSAGE);
            if (ret == JOptionPane.YES_OPTION) { // 是

                String likeFileType = "dis";
                int editMode = baseFrame.getDrawPanel().getManager().
                    getLayManager().getEditMode();
                // Edit mode 1 means a main diagram. Every other mode is saved through the bay-only
                // dialog.
                likeFileType = (editMode == 1) ? "dis" : "bay";
                // In topology mode, the same set of names as in exitBeforeSave counts as never
                // saved and leads to a file dialog.
                if (baseFrame.getDrawPanel().getManager().getLayManager().
                    isTopologyMode) {
                    String fileName = "NewPicture";
                    String fn = baseFrame.getPictureName();
                    // 导入的本地G文件名不是文件服务器上的画面名, 同新画面一样询问名称
                    if (fn.equals("") || new FileInfo(fn).getFileType() == null || fn.equals(fileName + "1") ||
                        fn.equals(fileName + "2") ||
                        fn.equals(fileName + "3") ||
                        fn.equals(fileName + "4")) {
                        if (likeFileType.equals("dis")) {

                            new FileDialogForEdit(baseFrame.getDomainManager().
                                getDomainName(), 2,
                                                  baseFrame);
                        } else {
                            FileType[] fts = { FileType.BAY_FILE_TYPE};
                            FileDialogForEdit fd = new FileDialogForEdit(
                                baseFrame.getDomainManager().getDomainName(),
                                "display", fts, 2,
                                "bay", baseFrame);
                        }
                    } else {
                        SaveOpenMethod.save(baseFrame.getDrawPanel(),
                                            new FileInfo(baseFrame.getPictureName()),this.nodeName);
                    }
                } else {

                    if (baseFrame.getPictureName().equals("")) {

                        if (likeFileType.equals("dis")) {

                            new FileDialogForEdit(baseFrame.getDomainManager().
                                                  getDomainName(),
                                                  2,
                                                  baseFrame);
                        } else {
                            FileType[] fts = {FileType.BAY_FILE_TYPE};
                            FileDialogForEdit fd = new FileDialogForEdit(
                                    baseFrame.getDomainManager().getDomainName(),
                                    "display", fts, 2,
                                    "bay", baseFrame);
                        }
                    } else {
                        SaveOpenMethod.save(baseFrame.getDrawPanel(),
                                            new FileInfo(baseFrame.getPictureName()),
                                            this.nodeName);
                    }
                }
                // After saving, the history is cleared so the action count no longer reports
                // pending edits.
                baseFrame.getDrawPanel().getManager().getActionManager().
                    clearUndoRedo();
                return true;
            } else if (ret == JOptionPane.NO_OPTION) { // 否
                // No discards nothing from the canvas itself. It only clears the undo and redo
                // history, then allows closing.
                baseFrame.getDrawPanel().getManager().getActionManager().
                    clearUndoRedo();
                return true;
            } else { // 取消
                // Cancel or a dismissed dialog returns false, so closeCurrentPicture keeps the
                // picture.
                return false;
            }
        }
        return true;
    }

    /**
     * 是否最小
     * @return boolean
     */
    public boolean isMinSize() {
        // True only while the frame is iconified.
        if (this.getState() == ICONIFIED) {
            return true;
        }
        return false;
    }

    //双击空白处：左键打开文件对话框，其他键打开上次的画面
    private void doubleClickToOpenDialog(MouseEvent e) {
        // Acts only while no canvas is present. A left double click opens the file dialog in mode
        // 1; any other button reopens the last picture through SaveOpenMethod.
        if (drawPanel == null) {
            if (SwingUtilities.isLeftMouseButton(e)) {
                new FileDialogForEdit(baseFrame.getDomainManager().getDomainName(),
                                      1,
                                      baseFrame);
            } else {
                SaveOpenMethod.openLastPictrue(baseFrame);
            }
        }
    }

    /**
     * 增加拼音查找热键
     */
    private void registerPinYinFilterDialogAction() {
        // Ctrl+F opens the pinyin filter dialog whenever focus is anywhere inside this frame, and
        // it opens pictures through a PicEditOpenAction bound to this frame.
        this.getRootPane().registerKeyboardAction(
          new AbstractAction() {
          public void actionPerformed(ActionEvent e) {
            FilterDialog.showDialog(BaseFrame.this, new PicEditOpenAction(BaseFrame.this));
          }
        },
        KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.CTRL_MASK),
        JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }

    /**
     * 设置水平滚动条的移动距离
     * @param vh 移动距离
     */
    public void setPreValueH(int vh) {
        this.preValueH = vh;
    }

    /**
     * 返回水平滚动条的移动距离
     * @return 移动距离
     */
    public int getPreValueH() {
        return this.preValueH;
    }

    /**
     * 设置纵向滚动条移动距离
     * @param vh 移动距离
     */
    public void setPreValueV(int vh) {
        this.preValueV = vh;
    }

    /**
     * 返回纵向滚动条移动距离
     * @return 距离
     */
    public int getPreValueV() {
        return this.preValueV;
    }

    /**
     * 返回域管理器
     * @return domainManager
     */
    public DomainManager getDomainManager() {
        return this.domainManager;
    }

    /**
     * 设置域管理器
     * @param domainManager 域管理器
     */
    public void setDomainManager(DomainManager domainManager) {
        this.domainManager = domainManager;
    }

    /**
     * Returns closeCurrentPicture's result: true when nothing was open or the picture closed,
     * false when the user cancelled.
     */
    public boolean clearOldPanel() {
        return baseFrame.closeCurrentPicture();
    }

    /**
     * 弹出错误对话框
     * @param message String
     */
    public void showWarning(String message) {
        // Shows the message with the information icon, centered on this frame.
        JOptionPane.showMessageDialog(baseFrame, message, "警告",
                                      JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * 获取滚动面板
     */
    public JScrollPane getScrollPanel(){
    	return drawScrollPane;
    }

    /**
    * 更新标题名
     * @param title String
     */
    public void updateTitle(String title) {
        // The base title is captured once. For example, with base "X", naming a picture "a" gives
        // "X－a", and a later name "b" gives "X－b" rather than "X－a－b". Because the base is kept,
        // close methods that reset the window title do not change what later names are appended
        // to.
        if(defaultTitle==null ||"".equals(defaultTitle)){
            defaultTitle = this.getTitle();
        }
        if (title != null && !"".equals(title)) {
            this.setTitle(defaultTitle + "－" + title);
        }
    }

    /**
     * 获取间隔图主窗体
     * @return MainForm
     */
    public MainForm getMainForm() {
        return mainForm;
    }

    /**
     * 加载间隔图主窗体
     * @param mainForm MainForm
     */
    public void setMainForm(MainForm mainForm) {
        this.mainForm = mainForm;
    }

    /**
     * 设置间隔图模板
     * @param dbModelDialog DbModelDialog
     */
    public void setDbModelDialog(DbModelDialog dbModelDialog) {
        this.dbModelDialog = dbModelDialog;
    }

    /**
     * 获取间隔图模板
     * @return DbModelDialog
     */
    public DbModelDialog getDbModelDialog() {
        return this.dbModelDialog;
    }

    /**
     * 获取间隔图包括的厂站列表
     * @return HashMap<Object, Object>
     */
    public HashMap<Object, Object> getStationsMap() {
        return stationsMap;
    }

    /**
     * 设置间隔图包括的厂站列表
     * @param stationsMap HashMap<Object, Object>
     */
    public void setStationsMap(HashMap<Object, Object> stationsMap) {
        this.stationsMap = stationsMap;
    }

    /**
     * 返回主接线图或间隔图
     * @return String
     */
    public String getDisOrBay() {
        return disOrBay;
    }

    /**
     * 设置主接线图或间隔图
     * @param disOrBay String
     */
    public void setDisOrBay(String disOrBay) {
        this.disOrBay = disOrBay;
    }

    /**
     * 获取上下拆分面板
     * @return JSplitPane
     */
    public JSplitPane getContentSplitPane() {
        return contentSplitPane;
    }

    /**
     * 设置上下拆分面板
     * @param contentSplitPane JSplitPane
     */
    public void setContentSplitPane(JSplitPane contentSplitPane) {
        this.contentSplitPane = contentSplitPane;
    }

    /**
     * 获取中间拆分面板
     * @return JSplitPane
     */
    public JSplitPane getPopertySplitPane() {
        return popertySplitPane;
    }

    /**
     * 设置中间拆分面板
     * @param popertySplitPane JSplitPane
     */
    public void setPopertySplitPane(JSplitPane popertySplitPane) {
        this.popertySplitPane = popertySplitPane;
    }

    /**
     * 取得属性面板的容器，即滚动面板
     * @return JScrollPane
     */
    public JScrollPane getPopertyScrollPane() {
        return this.popertyScrollPane;
    }

    /**
     * 设置属性面板的容器，即滚动面板
     * @param popertyScrollPane JScrollPane
     */
    public void setPopertyScrollPane(JScrollPane popertyScrollPane) {
        this.popertyScrollPane = popertyScrollPane;
    }

    /**
     * 返回终端代码
     * @return String
     */
    public String getErtucode() {
        return ertucode;
    }

    /**
     * 设置终端代码
     * @param ertucode String
     */
    public void setErtucode(String ertucode) {
        this.ertucode = ertucode;
    }
    
    /**
     * 处理文件解锁的问题。
     * @param bf
     */
    public static void releaseFileLock(BaseFrame bf){
	        // Releases the lock only when the picture has a non-blank name and the recorded locker
	        // equals this node's name. Any exception is printed nowhere and leaves the lock
	        // unchanged.
	        try {
	            String p_pictureName = bf.getPictureName();
	            if (p_pictureName != null && p_pictureName.trim().length() > 0) {
	                FileInfo fileInfo = new FileInfo(p_pictureName);
	                String value = FileLockHelper.queryFileLocker(fileInfo);
	                // A lock held by another node is left in place.
	                if (FileLockHelper.getLocalNodeName().equals(value)) {
	                	FileLockHelper.forceReleaseLockedFile(fileInfo);
	                }
	            }
	        } catch (Exception ex) {
	            ;
	        }
    }
    
   /**
    * 内部线程类 
    * 同一个图再次打开时，在已打开的窗口激活之后
    * 询问用户是否回到保存时的图，并在用户选择之后执行打开相应处理。
    */
    public static class UtilThread implements Runnable {
        /**
         * Absolute path of the file to reopen if the user agrees.
         */
        String pictureName;
        String nodeName;
        /**
         * Canvas of the frame that was raised. Its frame is the parent of the prompt and supplies
         * the domain name for reopening.
         */
        DrawPanel drawPanel;

        public UtilThread(DrawPanel drawPanel, String pictureName, String nodeName) {
            this.pictureName = pictureName;
            this.nodeName = nodeName;
            this.drawPanel = drawPanel;
        }
		/**
		 * Waits 300 ms after being started, so the question follows the frame's showing and
		 * raising. A Yes answer (result 0) opens the saved file again through SaveOpenMethod.
		 */
		public void run() {
			try {
				Thread.sleep(300);
			} catch (Exception ex) {
				;
			}
			System.out.println("run");
			int result = JOptionPane.showConfirmDialog(drawPanel.getBaseFrame(),
					"回到保存过的画面吗?", "", JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE);
			if (result == 0) {
				SaveOpenMethod.open(drawPanel.getBaseFrame()
						.getDomainManager().getDomainName(), new FileInfo(
						pictureName));
			}
		}
    }

}
