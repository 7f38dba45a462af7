/*
 * Builds the top menu bar of a picture-editing window and turns menu clicks into operations on the
 * owning BaseFrame and its DrawPanel. The constructor that takes a frame runs init, which sets the
 * item texts and icons, attaches a listener to each item that forwards to a handler method, nests
 * items into submenus and disables most menus until a picture is open. It then starts a thread
 * that briefly disables the database-connection menu. Handlers reach the picture through
 * baseFrame.getDrawPanel().getManager() and its select, lay and mode managers, or open dialogs.
 * The telemetry and telesignal submenus rebuild their items from realtime-database queries each
 * time they open. State kept across calls includes the toolbar visibility flags, the last DBLPanel
 * created and a static DataBaseMainForm shared by all instances.
 */
package syrilia.picture;

import agency.MidLayerAccessException;
import agency.util.MetaFile;
import agency.util.PrimitiveFile;

import context.Context;

import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Vector;
import java.util.prefs.Preferences;

import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import kits.picture.PicKit;

import modelmaintain.MyFunc;

import syrilia.MulPasteDialog;
import syrilia.SyriLia;
import syrilia.UtilIcon;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.FigElement;
import syrilia.dynamic.MoreTableEditDialog;
import syrilia.dynamic.RecordStore;
import syrilia.dynamic.RecordStoreForMeta;
import syrilia.dynamic.RecordStoreForPrimitive;
import syrilia.fig.Fig;
import syrilia.fig.FigApplet;
import syrilia.fig.FigAppletPropertyPane;
import syrilia.fig.FigBay;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigConnectLine;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigMeta;
import syrilia.fig.FigPrimitive;
import syrilia.fig.FigTextbox;
import syrilia.fig.FigZigLine;
import syrilia.filemanager.FileType;
import syrilia.filemanager.LoadDialog;
import syrilia.meta.mef.Editor;
import syrilia.networktopology.Equipment;
import syrilia.networktopology.ViewTopFileDialog;
import syrilia.networktopology.VolColorDialog;
import syrilia.picture.interaction.DataBaseLinkDialog;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.ExportImageDialog;
import syrilia.picture.interaction.FigLay;
import syrilia.picture.interaction.LayManager;
import syrilia.picture.interaction.mode.CreateFigAppletMode;
import syrilia.picture.interaction.mode.CreateMovePrimPortMode;
import syrilia.picture.interaction.mode.CreatePortMode;
import syrilia.picture.interaction.mode.HisMetaConnectDialog;
import syrilia.picture.interaction.mode.HistoryConnectDialog;
import syrilia.picture.interaction.mode.Mode;
import syrilia.picture.picturedataunite.DataBaseDialog;
import syrilia.picture.picturedataunite.DataBaseMainForm;
import syrilia.svg.in.sgLanguage.StartSGParser;
import syrilia.svg.out.BayGExporter;
import syrilia.svg.out.SimpleGExporter;
import syrilia.tools.BaySnapTool;
import syrilia.tools.FigCirTool;
import syrilia.tools.LineIntersectTool;
import syrilia.tools.StationAssociateDialog;
import syrilia.tools.autotide.ui.CreateCirPrimDialog;
import syrilia.tools.autotide.ui.CreateLNScopeDialog;
import syrilia.tools.autotide.ui.CreateStKeySetScopeDialog;
import syrilia.tools.autotide.ui.CreateStTypeDialog;
import syrilia.util.EquipmentLinkCheckDialog;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;
import syrilia.util.GeometryObservable;
import syrilia.util.KeySetDialog;
import syrilia.util.StatisticPrimitiveDialog;

import support.CustomUtilities;
import support.DataClient;
import support.SocketConnectAddress;
import support.interoper.ServiceManager;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;

/**
 * 窗口顶部菜单条
 */

public class BaseMenuBar extends JMenuBar {
    //加载图标
    private Icon copyItemIcon = UtilIcon.createIcon(
            "Copy24.gif");
    /**
     * Icons are created once per menu bar instance and attached in init. This paste icon is used
     * by both the single-paste and the multiple-paste items.
     */
    private Icon pasteItemIcon = UtilIcon.createIcon(
            "Paste24.gif");
    private Icon cutItemIcon = UtilIcon.createIcon(
            "Cut24.gif");
    private Icon formJPGIcon = UtilIcon.createIcon(
            "Camera.gif");
    private Icon snapIcon = UtilIcon.createIcon(
            "Column.gif");
    private Icon alignIcon = UtilIcon.createIcon(
            "Align.gif");
    private Icon selectIcon=UtilIcon.createIcon("Select24.gif");
    private Icon toFront = UtilIcon.createIcon("tofront.gif");
    private Icon toBack = UtilIcon.createIcon("toback.gif");
    private Icon figAppletIcon = UtilIcon.createIcon("applet.gif");
    private Icon bookmarkIcon = UtilIcon.createIcon("bookmark.gif");
    private Icon keysetIcon = UtilIcon.createIcon("keyset.gif");
    private Icon zoomIcon = UtilIcon.createIcon("zoom16.gif");
    private Icon connectPointIcon = UtilIcon.createIcon("connectpoint.gif");
    private Icon addIcon=UtilIcon.createIcon(
            "add.gif");
    private Icon modifyIcon=UtilIcon.createIcon(
            "modify.gif");
    private Icon autoclingIcon=UtilIcon.createIcon("autocling.gif");
    private Icon checktoolIcon=UtilIcon.createIcon("checktool.gif");
    private Icon reloadPrimitiveIcon=UtilIcon.createIcon("reloadpri.gif");
    private Icon topologyToolIcon=UtilIcon.createIcon("topology.gif");
    private Icon dbtoolIcon=UtilIcon.createIcon("dbase.gif");
    private Icon versionControlIcon=UtilIcon.createIcon("key.gif");
    private Icon modeIcon=UtilIcon.createIcon("object.gif");
    private Icon aboutIcon=UtilIcon.createIcon("About16.gif");
    private Icon previewIcon = UtilIcon.createIcon("node.gif");
    private Icon primToolIcon = UtilIcon.createIcon("Box.gif");
    private Icon dbcopyIcon=UtilIcon.createIcon("dbcopy.gif");
    private Icon dbpasteIcon=UtilIcon.createIcon("dbpaste.gif");

    //Main MENUBAR Items
    private JMenu FileMenu = new JMenu();
    /**
     * The top-level menus are added to the bar in init in a fixed left-to-right order.
     * setMenuEnabled later switches the Edit, Dynamic, Tool, Help, Individuation and
     * synchronization menus on or off as a group, so a new top-level menu that should follow that
     * switch must also be added there.
     */
    private JMenu ViewMenu = new JMenu();
    private JMenu EditMenu = new JMenu();
    private JMenu DynamicMenu=new JMenu();
    private JMenu ToolMenu=new JMenu();
    private JMenu HelpMenu = new JMenu();
    private JMenu IndividuationMenu = new JMenu();
    /**
     * Holds the database-connection entries. The thread started by the constructor disables it
     * while initDBPopupMenu runs and enables it again afterwards.
     */
    private JMenu dBPopupMenu = new JMenu();
    /**
     * Gets a listener in init that calls openMainForm, which shows the shared static
     * DataBaseMainForm.
     */
    private JMenuItem OpenMainForm= new JMenuItem();

    //子级菜单
    //格式化菜单
    private JMenu snapMenu = new JMenu();   //下级菜单
    private JMenu alignMenu=new JMenu();//下级菜单
    private JMenu selectMenu=new JMenu();
    /**
     * Parent of the telemetry and telesignal submenus. Neither has fixed children: each is cleared
     * and refilled from the realtime database whenever the user opens it.
     */
    private JMenu synchronizationMenu = new JMenu();
    private JMenu teleindicaMenu = new JMenu();
    private JMenu telemetyrMenu = new JMenu();
    private JMenu formatMenu=new JMenu();
    private JMenu baySnapMenu=new JMenu();
    //工具菜单
    private JMenu addMenu=new JMenu();
    private JMenu modifyMenu=new JMenu();
    private JMenu modeSelect=new JMenu();
    private JMenu autoCling=new JMenu();
    private JMenu checkTool=new JMenu();
    /**
     * Topology tools are hidden in init. setMenuVisibleForTopology shows or hides them together
     * with the other topology-only entries, and ToolMenu_focusGained hides and disables them again
     * whenever the picture is not in topology mode.
     */
    private JMenu topoToolMenu=new JMenu(); //网络拓扑工具
    private JMenu primToolMenu = new JMenu();
    private JMenu bayToolMenu = new JMenu();
    private JMenu intersectMenu = new JMenu();
    private JMenu routeToolMenu=new JMenu();
    //文件菜单
    private JMenuItem previewMenuItem = new JMenuItem("预览", previewIcon);
    /**
     * A submenu rather than a plain item. initNewMenuItem fills it with one entry per screen
     * graphics configuration, so a new picture can be created on a chosen screen.
     */
    private JMenu NewMenuItem = new JMenu();
    private JMenuItem OpenMenuItem = new JMenuItem();
    private JMenuItem OpenBayMenuItem = new JMenuItem();
    private JMenuItem SetManageMenuItem = new JMenuItem();
    private JMenuItem SaveMenuItem = new JMenuItem();
    private JMenuItem SaveAsMenuItem = new JMenuItem();
    private JMenuItem stationCopyMenuItem = new JMenuItem();
    private JMenuItem SaveAsSVGItem = new JMenuItem();
    private JMenuItem saveAsGItem = new JMenuItem();
    private JMenuItem LoadAsSVGItem = new JMenuItem();
    private JMenuItem LoadMenuItem = new JMenuItem();
    private JMenuItem ExitMenuItem = new JMenuItem();
    private JMenuItem CloseMenuItem = new JMenuItem();
    //视图菜单
    private JMenuItem TreeMenuItem = new JMenuItem();
    /**
     * Both toolbar check boxes start selected, matching the initial true values of mainToolBarFlag
     * and editToolBarFlag. The two must start in agreement because the handlers flip the flags
     * instead of reading the check state.
     */
    private JCheckBoxMenuItem showMainToolMenuItem = new JCheckBoxMenuItem();
    private JCheckBoxMenuItem showEditToolMenuItem = new JCheckBoxMenuItem();
    //编辑菜单
    private JMenuItem copyMenuItem = new JMenuItem();
    private JMenuItem pasteMenuItem = new JMenuItem();
    private JMenuItem mulPasteMenuItem = new JMenuItem();
    private JMenuItem copyElementMenuItem = new JMenuItem();
    private JMenuItem pasteElementMenuItem = new JMenuItem();
    private JMenuItem cutMenuItem = new JMenuItem();
    /**
     * Wired to a mouse-release listener instead of an action listener. The export dialog therefore
     * opens on the mouse release over the item, not through an action event.
     */
    private JMenuItem jpgMenuItem = new JMenuItem();

    private JMenuItem downMenuItem = new JMenuItem();
    private JMenuItem upMenuItem = new JMenuItem();
    private JMenuItem leftMenuItem = new JMenuItem();
    private JMenuItem rightMenuItem = new JMenuItem();
    private JMenuItem vCenterMenuItem = new JMenuItem();
    private JMenuItem hCenterMenuItem = new JMenuItem();
    private JMenuItem hIntervalMenuItem = new JMenuItem();
    private JMenuItem vIntervalMenuItem = new JMenuItem();
    private JMenuItem hAverageIntervalMenuItem=new JMenuItem();
    private JMenuItem vAverageIntervalMenuItem=new JMenuItem();
     private JMenuItem hPreaxialMenuItem=new JMenuItem();
     private JMenuItem vPreaxialMenuItem=new JMenuItem();
     private JMenuItem selectAllFigsInVisibleFlatsMenuItem = new JMenuItem();
     private JMenuItem selectSameShapeFigsInVisibleFlatsMenuItem = new JMenuItem();
     private JMenuItem selectAllFigsInCurrentFlatMenuItem = new JMenuItem();
     private JMenuItem selectSameShapeFigsInCurrentFlatMenuItem = new JMenuItem();
     private JMenuItem autoFormat=new JMenuItem();
     private JMenuItem baySnapX=new JMenuItem();    
     private JMenuItem baySnapY=new JMenuItem(); 
     private JMenuItem jddzSnap = new JMenuItem();
     private JMenuItem precisionFormatItem = new JMenuItem();
     /**
      * The two "arbitrary" arrangement items open a RandomDistributePanel instead of calling the
      * select manager directly. The two differ only by the integer they pass to that panel.
      */
     private JMenuItem randomPreaxialMenuItem=new JMenuItem();
     private JMenuItem randomIntervalMenuItem=new JMenuItem();
     //动态
     private JMenuItem addDcaeMenuItem=new JMenuItem();
     private JMenuItem modDcaeMenuItem=new JMenuItem();
     private JMenuItem modDblMenuItem=new JMenuItem();
     //工具
     private JMenuItem bookmarkMenuItem=new JMenuItem();
 private JMenuItem keysetMenuItem=new JMenuItem();
 private JMenuItem doubleEndkeysetMenuItem=new JMenuItem();
     private JMenuItem keysetMulModItem=new JMenuItem();
     private JMenuItem metaDBModifyMenuItem=new JMenuItem();
    /**
     * Disabled or enabled by other code through getHisModDblMenuItem. Its handler returns at once
     * when the item is disabled.
     */
    private JMenuItem modHisDblMenuItem=new JMenuItem();//历史画元连接

     private JMenuItem dbRecordTestMenuItem=new JMenuItem();
     private JMenuItem completeAutoClingMenuItem=new JMenuItem();
     private JMenuItem deleteAllAutoClingMenuItem=new JMenuItem();
     private JMenuItem selectAutoClingMenuItem=new JMenuItem();
     private JMenuItem selectDeleteAutoClingMenuItem=new JMenuItem();
     private JMenuItem zoomFreeItem=new JMenuItem();
     private JMenuItem viewTopoFileItem=new JMenuItem();
     private JMenuItem setWDTypeItem=new JMenuItem();
     private JMenuItem showVolColorDialog=new JMenuItem();
     private JMenuItem reWriteAllDBase=new JMenuItem();
     private JMenuItem checkOutTopologyItem=new JMenuItem();
         private JMenuItem findEquipment=new JMenuItem();
     private JMenuItem autoCheckItem=new JMenuItem();
     /**
      * The path-update and path-lock items both call PicKit.setFigZigLineReshape and differ only
      * in the boolean they pass: false for update, true for lock.
      */
     private JMenuItem reshape_showMenuItem = new JMenuItem();//路径更新
     private JMenuItem lockPathMenuItem = new JMenuItem();
     private JMenuItem reLoactionAllPrimitive = new JMenuItem();
     private JMenuItem replaceBayItem =new JMenuItem();//模板替换
     private JMenuItem intersectItem=new JMenuItem();
     private JMenuItem intersectConfigItem=new JMenuItem();

     private JMenuItem movePrimPort = new JMenuItem();

     private JMenuItem checkPrimExistMenuItem = new JMenuItem();
     private JMenuItem checkBayExistMenuItem = new JMenuItem();

     private JMenuItem statisticPri = new JMenuItem();
     private JMenuItem checkEquipment = new JMenuItem();
     private JMenuItem equipLockItem = new JMenuItem();
     private JMenuItem equipLockCountItem = new JMenuItem();
     
     /**
      * These three items get their labels from the constructor argument, and init only attaches
      * listeners to them.
      */
     private JMenuItem moveFigsMenuItem = new JMenuItem("移动图素");

     private JMenuItem cpConsultPositionMenuItem = new JMenuItem("参照连接点修改");

     private JMenuItem cirAutoAdjustMenuItem = new JMenuItem("线路自动延展");
     private JMenuItem replacePrimitiveItem=new JMenuItem();
     private JMenuItem bringtofrontMenuItem = new JMenuItem();
     private JMenuItem sendtobackMenuItem = new JMenuItem();
     private JMenuItem createFigAppletMenuItem = new JMenuItem();
     private JMenuItem modifyFigAppletPropMenuItem = new JMenuItem();
     private JMenuItem upLoadImageMenuItem = new JMenuItem();

    //帮助菜单
    private JMenuItem HelpMenuItem = new JMenuItem();
    private JMenuItem AboutMenuItem = new JMenuItem();
    private JMenuItem leechOnToMenuItem = new JMenuItem();
    /**
     * Starts selected. Each time the Tool menu opens, toolMenuItem_Action copies the LayManager's
     * complete-code mode into this item, and clicking it writes the check state back, so the two
     * stay in step in both directions.
     */
    private JCheckBoxMenuItem copyModeMenuItem=new JCheckBoxMenuItem();
    /**
     * Hidden at start and shown only in topology mode. Its selection is refreshed from the
     * LayManager only while topology mode is active.
     */
    private JCheckBoxMenuItem deleteModeMenuItem = new JCheckBoxMenuItem();
    /**
     * Starts unchecked. Its handler toggles the LayManager's show-all-ports flag instead of
     * copying the check state; toolMenuItem_Action brings the check back in line when the Tool
     * menu opens.
     */
    private JCheckBoxMenuItem showPortMenuItem=new JCheckBoxMenuItem();
    private JCheckBoxMenuItem ControlMenuItem = new JCheckBoxMenuItem();
    private JCheckBoxMenuItem showNodeNameMenuItem = new JCheckBoxMenuItem();
    private JCheckBoxMenuItem showEquipKeyWordMenuItem = new JCheckBoxMenuItem();
    private JCheckBoxMenuItem showCirCuitryNodeNameItem=new JCheckBoxMenuItem();
    /**
     * Owning frame. Every handler dereferences it, so it must be set through the frame constructor
     * before any menu is used.
     */
    private BaseFrame baseFrame;
    /**
     * Stored and exposed through the getter and setter only. Nothing in this class reads it.
     */
    private Vector MenusVector = new Vector();
    /**
     * Keeps a reference to the most recent set-management dialog. Each click replaces it with a
     * new dialog.
     */
    private SetManageDialog setManage;
    /**
     * Toolbar visibility flags that the frame reads through the getters. Each item-state change
     * flips the matching flag.
     */
    private boolean mainToolBarFlag = true;
    private boolean editToolBarFlag = true;

    //当前的图号
    private String nodeName = null;
    /**
     * Static, so every menu bar instance shares one database main form. openMainForm calls methods
     * on it directly, so it must be assigned before the OpenMainForm item is used.
     */
    private static DataBaseMainForm mainForm;
    private JMenuItem depressBayMenuItem=new JMenuItem();
    /**
     * Set by addDcaeMenuItem_actionPerformed when it opens a new database-link dialog. The same
     * method reads its okButtonClicked flag after setVisible returns to decide whether to continue
     * to the dynamic-condition dialog.
     */
    private DBLPanel newDBLPanel;

    /**
     * The station-association and flow-diagram generation items. Their handlers check the current
     * selection or the whole picture before opening a dialog in syrilia.tools.
     */
    private JMenuItem stationAssociateItem = new JMenuItem("厂站目标关联");
    private JMenuItem autoBuildStItem = new JMenuItem("自动生成厂站");
    private JMenuItem autoBuildLnItem = new JMenuItem("自动生成线路");
    private JMenuItem autoBuildLNAnalogItem = new JMenuItem("自动上量测");
    private JMenuItem autoAddStationKeySet = new JMenuItem("自动关联光敏点");
    private JMenuItem primitiveMoreDescrItem = new JMenuItem("画素附加描述设置");
    private JMenuItem mulTextStyleConfigItem = new JMenuItem("文本特效设置");

    /**
     * Builds no menus and leaves baseFrame null. Only the frame constructor produces a working
     * menu bar.
     */
    public BaseMenuBar(){

    }
    //Constructor
    public BaseMenuBar(BaseFrame frame) {
        // The frame is stored before init because listeners created in init capture this instance
        // and read baseFrame when they fire. The database-menu thread starts only after init has
        // created and added dBPopupMenu.
        baseFrame = frame;
        init(baseFrame);
        //初始化弹出式数据库连接菜单
        startInitDBPopThread();
    }

    //Component initialization
    private void init(BaseFrame frame) {
        // Called first so the New submenu already holds its per-screen entries by the time it is
        // added to the File menu further down.
        initNewMenuItem();

        //设置各个菜单的文字
        FileMenu.setText("文件");
        ExitMenuItem.setText("退出");
        CloseMenuItem.setText("关闭");

        HelpMenu.setText("帮助");
        IndividuationMenu.setText("个性化");
        dBPopupMenu.setText("数据库连接");
        synchronizationMenu.setText("数据同步");
        telemetyrMenu.setText("遥测数据");
        teleindicaMenu.setText("遥信数据");
        HelpMenuItem.setText("帮助主题");
        AboutMenuItem.setText("关于我们");
        ControlMenuItem.setText("版本控制");
        NewMenuItem.setText("新建");
        OpenMenuItem.setText("打开");
        OpenBayMenuItem.setText("打开模板");
        SetManageMenuItem.setText("集管理");
        SaveMenuItem.setText("保存");
        SaveAsMenuItem.setText("另存为");
        stationCopyMenuItem.setText("整厂站复制");
        SaveAsSVGItem.setText("导出SVG");
        LoadAsSVGItem.setText("转换中间文件");
        saveAsGItem.setText("导出G");
        LoadMenuItem.setText("加载");
        ViewMenu.setText("视图");
        TreeMenuItem.setText("打开树图");
        showMainToolMenuItem.setText("工具条");
        showEditToolMenuItem.setText("编辑菜单");

        EditMenu.setText("编辑");
        copyMenuItem.setText("拷贝");
        pasteMenuItem.setText("粘贴");
        mulPasteMenuItem.setText("多重粘贴");
        copyElementMenuItem.setText("拷贝动态条件属性");
        pasteElementMenuItem.setText("粘贴动态条件属性");
        cutMenuItem.setText("剪切");
        jpgMenuItem.setText("形成Jpg图像");
        snapMenu.setText("对齐");
        upMenuItem.setText("上对齐");
        downMenuItem.setText("下对齐");
        leftMenuItem.setText("左对齐");
        rightMenuItem.setText("右对齐");
        vCenterMenuItem.setText("垂直中心对齐");
        hCenterMenuItem.setText("水平中心对齐");
        alignMenu.setText("排列");
        vIntervalMenuItem.setText("垂直间隔排列");
        hAverageIntervalMenuItem.setText("水平等分排列");
        vAverageIntervalMenuItem.setText("垂直等分排列");
        hIntervalMenuItem.setText("水平间隔排列");
        hPreaxialMenuItem.setText("水平中轴排列");
        vPreaxialMenuItem.setText("垂直中轴排列");
        randomPreaxialMenuItem.setText("任意中轴排列");
        randomIntervalMenuItem.setText("任意间隔排列");
        selectMenu.setText("选择");
        formatMenu.setText("格式化");
        baySnapMenu.setText("模板对齐");
        selectAllFigsInVisibleFlatsMenuItem.setText("可见平面中全部选择");
        selectSameShapeFigsInVisibleFlatsMenuItem.setText("可见平面中按类型选择");
        selectAllFigsInCurrentFlatMenuItem.setText("当前平面中全部选择");
        selectSameShapeFigsInCurrentFlatMenuItem.setText("当前平面中按类型选择");
        autoFormat.setText("智能排列(Ctrl+Q)");
        jddzSnap.setText("接地刀闸对齐(临时)");
        precisionFormatItem.setText("坐标精度格式化");
        baySnapX.setText("水平对齐");
        baySnapY.setText("垂直对齐");

        DynamicMenu.setText("动态");
        ToolMenu.setText("工具");
        bookmarkMenuItem.setText("书签");
        keysetMenuItem.setText("光敏点");
        doubleEndkeysetMenuItem.setText("对端光敏点");
        keysetMulModItem.setText("光敏点批量修改");
        metaDBModifyMenuItem.setText("图元动态连接");
        showPortMenuItem.setText("连接点可见");
        leechOnToMenuItem.setText("设备可见依附");
        dbRecordTestMenuItem.setText("设备记录检测");
        completeAutoClingMenuItem.setText("全图自动上图");
        deleteAllAutoClingMenuItem.setText("删除所有上图");
        selectAutoClingMenuItem.setText("选择上图");
        selectDeleteAutoClingMenuItem.setText("选择删图");
        zoomFreeItem.setText("精确缩放");
        viewTopoFileItem.setText("查看拓扑文档");
        setWDTypeItem.setText("设置填库模式");
        showVolColorDialog.setText("电压等级颜色对话框");
        reWriteAllDBase.setText("重新填库");
        checkOutTopologyItem.setText("拓扑校验");
        copyModeMenuItem.setText("完全拷贝模式");
        deleteModeMenuItem.setText("图库删除模式");
        findEquipment.setText("设备查找");
        showNodeNameMenuItem.setText("显示节点名");
        showEquipKeyWordMenuItem.setText("显示设备记录名");
        showCirCuitryNodeNameItem.setText("显示线路节点名");
        autoCheckItem.setText("图形检测");
        modeSelect.setText("模式选择");
        autoCling.setText("自动上图");
        checkTool.setText("检测工具");
        topoToolMenu.setText("拓扑工具");
        primToolMenu.setText("画素工具");
        bayToolMenu.setText("模板工具");
        intersectMenu.setText("弯曲工具");
        routeToolMenu.setText("连接线路径工具");
        // Initial check states. Copy mode starts on and delete mode off. toolMenuItem_Action later
        // replaces both with the LayManager's values when the Tool menu opens.
        copyModeMenuItem.setSelected(true);
        deleteModeMenuItem.setSelected(false);
        findEquipment.setSelected(true);


        // Topology-only entries start hidden. They become visible only through
        // setMenuVisibleForTopology(true).
        zoomFreeItem.setVisible(false);
        viewTopoFileItem.setVisible(false);
        setWDTypeItem.setVisible(false);
        showVolColorDialog.setVisible(false);
        dbRecordTestMenuItem.setVisible(false);
        completeAutoClingMenuItem.setVisible(false);
        deleteAllAutoClingMenuItem.setVisible(false);
        selectAutoClingMenuItem.setVisible(false);
        selectDeleteAutoClingMenuItem.setVisible(false);
        deleteModeMenuItem.setVisible(false);
        findEquipment.setVisible(false);
        showNodeNameMenuItem.setVisible(false);
        showEquipKeyWordMenuItem.setVisible(false);
        showCirCuitryNodeNameItem.setVisible(false);
        autoCheckItem.setVisible(false);
        autoCling.setVisible(false);
        checkTool.setVisible(false);
        topoToolMenu.setVisible(false);

        reshape_showMenuItem.setText("路径更新");
        lockPathMenuItem.setText("路径锁定");
        reLoactionAllPrimitive.setText("画素重新定位");
        replaceBayItem.setText("模板替换");
        intersectItem.setText("画面弯曲转变");
        intersectConfigItem.setText("图形弯曲配置");

        movePrimPort.setText("画素连接点移动");

        checkPrimExistMenuItem.setText("画素存在检测");
        checkBayExistMenuItem.setText("模板存在检测");

        statisticPri.setText("画素使用统计");
        checkEquipment.setText("画素链接检测");
        equipLockItem.setText("设备遥控设置");
        equipLockCountItem.setText("设备遥控统计");

        replacePrimitiveItem.setText("画素替换");
        bringtofrontMenuItem.setText("置前");
        sendtobackMenuItem.setText("置后");
        createFigAppletMenuItem.setText("插入小应用程序图元");
        createFigAppletMenuItem.setIcon(figAppletIcon);
        modifyFigAppletPropMenuItem.setText("修改小应用程序图元的参数");
        upLoadImageMenuItem.setText("上传图片");

        addMenu.setText("增加");
        addDcaeMenuItem.setText("动态条件属性");
        modifyMenu.setText("修改");
        modDcaeMenuItem.setText("动态条件属性");
        modDblMenuItem.setText("动态连接属性");
        modHisDblMenuItem.setText("历史画元连接属性");
        depressBayMenuItem.setText("压缩模版");

        //监听事件
        ToolMenu.addFocusListener(new FocusAdapter() {

            // Each time the Tool menu gains focus, ToolMenu_focusGained hides and disables the
            // topology-only entries if the picture is not in topology mode.
            public void focusGained(FocusEvent e) {
                ToolMenu_focusGained(e);
            }
        });
        // menuSelected fires as the Tool menu opens, before its items are painted.
        // toolMenuItem_Action uses it to copy the current LayManager and DrawPanel settings into
        // the check-box items.
        ToolMenu.addMenuListener(new MenuListener() {
            public void menuCanceled(MenuEvent e) {

            }

            public void menuDeselected(MenuEvent e) {

            }

            public void menuSelected(MenuEvent e) {
                toolMenuItem_Action();
            }

        });
        ExitMenuItem.setIcon(UtilIcon.createIcon("quit.gif"));
        // Exit decides between a save-and-exit path and a plain close inside
        // ExitMenuItem_actionPerformed, based on the action manager's count.
        ExitMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                ExitMenuItem_actionPerformed(e);
            }
        });
        CloseMenuItem.setIcon(UtilIcon.createIcon("close.gif"));
        CloseMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                CloseMenuItem_actionPerformed(e);
            }
        });
        HelpMenuItem.setIcon(UtilIcon.createIcon("HELP.gif"));
        HelpMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                HelpMenuItem_actionPerformed(e);
            }
        });

        AboutMenuItem.setIcon(aboutIcon);
        AboutMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                AboutMenuItem_actionPerformed(e);
            }
        });
        ControlMenuItem.setIcon(versionControlIcon);
        ControlMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                ControlMenuItem_actionPerformed(e);
            }
        });
        NewMenuItem.setIcon(UtilIcon.createIcon("new.gif"));
        // Forwards to openMainForm, which refreshes and shows the shared database form.
        OpenMainForm.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                openMainForm();
            }
        });
        OpenMenuItem.setIcon(UtilIcon.createIcon("open.gif"));
        OpenMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                OpenMenuItem_actionPerformed(e);
            }
        });
        OpenBayMenuItem.setIcon(UtilIcon.createIcon("open.gif"));
        OpenBayMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                OpenBayMenuItem_actionPerformed(e);
            }
        });
        SetManageMenuItem.setIcon(UtilIcon.createIcon("open.gif"));
        SetManageMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                SetManageMenuItem_actionPerformed(e);
            }
        });
        SaveMenuItem.setIcon(UtilIcon.createIcon("save.gif"));
        SaveMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                SaveMenuItem_actionPerformed(e);
            }
        });

        SaveAsMenuItem.setIcon(UtilIcon.createIcon("save.gif"));
        SaveAsMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                SaveAsMenuItem_actionPerformed(e);
            }
        });

        stationCopyMenuItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                stationCopyMenuItem_actionPerformed(e);
            }
        });
        SaveAsSVGItem.setIcon(UtilIcon.createIcon("save.gif"));
        SaveAsSVGItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                SaveAsSVGItem_actionPerformed(e);
            }
        });
        saveAsGItem.setIcon(UtilIcon.createIcon("save.gif"));
        saveAsGItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                SaveAsGItem_actionPerformed(e);
            }
        });
        depressBayMenuItem.setIcon(UtilIcon.createIcon("save.gif"));
        depressBayMenuItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                depressBayMenuItem_actionPerformed(e);
            }
        });
        
        LoadAsSVGItem.setIcon(UtilIcon.createIcon("save.gif"));
        LoadAsSVGItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                LoadAsSVGItem_actionPerformed(e);
            }
        });
        LoadMenuItem.setIcon(UtilIcon.createIcon("open.gif"));
        LoadMenuItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                LoadMenuItem_actionPerformed(e);
            }
        });
        // Preview runs on a separate thread with a null event. Its closing check and service calls
        // therefore do not run on the event dispatch thread, and the preview service call is given
        // a timeout argument of 60.
        previewMenuItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                new Thread(){
                    public void run(){
                        previewMenuItem_actionPerformed(null);
                    }
                }.start();
            }
        });
        TreeMenuItem.setIcon(UtilIcon.createIcon("NOTEBOOK.gif"));
        TreeMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                TreeMenuItem_actionPerformed(e);
            }
        });

        // The state is set before the listener is attached, so this initial value does not trigger
        // showMainToolMenuItem_itemStateChanged and does not flip mainToolBarFlag.
        showMainToolMenuItem.setState(true);
        showMainToolMenuItem.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent e) {
                showMainToolMenuItem_itemStateChanged(e);
            }
        });

        showEditToolMenuItem.setState(true);
        showEditToolMenuItem.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent e) {
                showEditToolMenuItem_itemStateChanged(e);
            }
        });

        //////////////////////////////////
        copyMenuItem.setIcon(copyItemIcon);
        copyMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                copyMenuItem_actionPerformed(e);
            }
        });
        pasteMenuItem.setIcon(pasteItemIcon);
        pasteMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                pasteMenuItem_actionPerformed(e);
            }
        });
        mulPasteMenuItem.setIcon(pasteItemIcon);
        mulPasteMenuItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                mulPasteMenuItem_actionPerformed(e);
            }
        });
        cutMenuItem.setIcon(cutItemIcon);
        cutMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                cutMenuItem_actionPerformed(e);
            }
        });
        jpgMenuItem.setIcon(formJPGIcon);
        // Listens for mouse release only, so the export dialog opens when the mouse is released
        // over the item.
        jpgMenuItem.addMouseListener(new MouseAdapter() {

            public void mouseReleased(MouseEvent e) {
                jpgMenuItem_mouseReleased(e);
            }
        });
        copyElementMenuItem.setIcon(dbcopyIcon);
        // Copies the dynamic-element data of exactly one selected figure into DBEPool. The paste
        // item sends it to every selected figure.
        copyElementMenuItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                copyDBElementAction();
            }
        });
        pasteElementMenuItem.setIcon(dbpasteIcon);
        pasteElementMenuItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                pasteDBElementAction();
            }
        });
        upMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                upMenuItem_actionPerformed(e);
            }
        });
        downMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                downMenuItem_actionPerformed(e);
            }
        });
        leftMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                leftMenuItem_actionPerformed(e);
            }
        });
        rightMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                rightMenuItem_actionPerformed(e);
            }
        });
        vCenterMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                vCenterMenuItem_actionPerformed(e);
            }
        });
        hCenterMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                hCenterMenuItem_actionPerformed(e);
            }
        });
        vIntervalMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                vIntervalMenuItem_actionPerformed(e);
            }
        });
        hAverageIntervalMenuItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                hAverageIntervalMenuItem_actionPerformed(e);
            }
        });
        vAverageIntervalMenuItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                vAverageIntervalMenuItem_actionPerformed(e);
            }
        });
        hIntervalMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                hIntervalMenuItem_actionPerformed(e);
            }
        });
        hPreaxialMenuItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                hPreaxialMenuItem_actionPerformed(e);
            }
        });
        vPreaxialMenuItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                vPreaxialMenuItem_actionPerformed(e);
            }
        });
        randomPreaxialMenuItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                randomPreaxialMenuItem_actionPerformed(e);
            }
        });
        randomIntervalMenuItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                randomIntervalMenuItem_actionPerformed(e);
            }
        });
        
        baySnapX.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                baySnapX_actionPerformed(e);
            }
        });        
        baySnapY.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                baySnapY_actionPerformed(e);
            }
        });
        
        /////////////////////////
        selectAllFigsInVisibleFlatsMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                selectAllFigsInVisibleFlatsMenuItem_actionPerformed(e);
            }
        });
        selectSameShapeFigsInVisibleFlatsMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                selectSameShapeFigsInVisibleFlatsMenuItem_actionPerformed(e);
            }
        });
        selectAllFigsInCurrentFlatMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                selectAllFigsInCurrentFlatMenuItem_actionPerformed(e);
            }
        });
        selectSameShapeFigsInCurrentFlatMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                selectSameShapeFigsInCurrentFlatMenuItem_actionPerformed(e);
            }
        });
        //////////////////////////
        autoFormat.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                autoFormat_actionPerformed(e);
            }
        });
        jddzSnap.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                jddzSnap_actionPerformed(e);
            }
        });
        precisionFormatItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                precisionFormatItem_actionPerformed(e);
            }
        });
        ////////////////////////////////////////////
        addDcaeMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                addDcaeMenuItem_actionPerformed(e);
            }
        });
        //////////////////////////////////////////////
        bookmarkMenuItem.setIcon(bookmarkIcon);
        bookmarkMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                bookmarkMenuItem_actionPerformed(e);
            }
        });
        bringtofrontMenuItem.setIcon(toFront);
        bringtofrontMenuItem.addActionListener(new ActionListener(){

            public void actionPerformed(ActionEvent e) {
                bringtofrontMenuItem_actionPerformed(e);
            }
        });
        sendtobackMenuItem.setIcon(toBack);
        sendtobackMenuItem.addActionListener(new ActionListener(){

            public void actionPerformed(ActionEvent e) {
                sendtobackMenuItem_actionPerformed(e);
            }
        });

        upLoadImageMenuItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                upLoadImageMenuItem_actionPerformed(e);
            }
        });

        // The current interaction mode is quit before the applet-creation mode is installed, so
        // the previous mode can end its own interaction before the mode manager switches.
        createFigAppletMenuItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                baseFrame.getDrawPanel().getManager().getModeManager().
                        getCurrentMode().quit();
                baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
                        new CreateFigAppletMode(baseFrame.getDrawPanel()));
            }
        });

        modifyFigAppletPropMenuItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                // Acts only when exactly one figure is selected and that figure is a FigApplet.
                // Any other selection leaves the click without effect and shows no message.
                ArrayList selectedFigs = baseFrame.drawPanel.getManager().getSelectManager().
                        getSelectedFigs();
                if (selectedFigs != null && selectedFigs.size() == 1) {
                    Fig fig = (Fig) selectedFigs.get(0);
                    if (fig instanceof FigApplet) {
                        FigApplet applet = (FigApplet) fig;
                        FigAppletPropertyPane.showFigAppletPropertyDialog(baseFrame, applet);
                    }
                }
            }
        });

        /////////////////////////////////////////////
        keysetMenuItem.setIcon(keysetIcon);
        keysetMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                keysetMenuItem_actionPerformed(e);
            }
        });
        doubleEndkeysetMenuItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                doubleEndkeysetMenuItem_actionPerformed(e);
            }
        });
        keysetMulModItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                keysetMulModItem_actionPerformed(e);
            }
        });

        metaDBModifyMenuItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                metaDBModifyMenuItem_actionPerformed();
            }
        });

        showPortMenuItem.setIcon(connectPointIcon);
        // Starts unchecked before the listener is attached, so the initial state triggers no
        // toggle.
        showPortMenuItem.setState(false);
        showPortMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                showPortMenuItem_actionPerformed(e);
            }
        });

        leechOnToMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                leechOnToMenuItem_actionPerformed(e);
            }
        });

        zoomFreeItem.setIcon(zoomIcon);
        zoomFreeItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                zoomFreeItem_actionPerformed(e);
            }
        });
        viewTopoFileItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                viewTopoFileItem_actionPerformed(e);
            }
        });
        setWDTypeItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                setWDTypeItem_actionPerformed(e);
            }
        });
        showVolColorDialog.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                showVolColorDialog_actionPerformed(e);
            }
        });
        reWriteAllDBase.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                reWriteAllDBase_actionPerformed(e);
            }
        });
        checkOutTopologyItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                // Topology check is delegated straight to the LayManager, without a handler
                // method.
                baseFrame.getDrawPanel().getManager().getLayManager().checkOutTopology();
            }
        });
        dbRecordTestMenuItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                dbRecordTestMenuItem_actionPerformed(e);
            }
        });
        completeAutoClingMenuItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                completeAutoClingMenuItem_actionPerformed(e);
            }
        });
        deleteAllAutoClingMenuItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                deleteAllAutoClingMenuItem_actionPerformed(e);
            }
        });
        selectAutoClingMenuItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                selectAutoClingMenuItem_actionPerformed(e);
            }
        });
        selectDeleteAutoClingMenuItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                selectDeleteAutoClingMenuItem_actionPerformed(e);
            }
        });

        copyModeMenuItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                copyModeMenuItem_actionPerformed(e);
            }
        });
        deleteModeMenuItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                deleteModeMenuItem_actionPerformed(e);
            }
        });
        findEquipment.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                findEquipment_actionPerformed(e);
            }
        });

        primitiveMoreDescrItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                legendConfigItem_actionPerformed(e);
            }
        });

        mulTextStyleConfigItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                mulTextStyleConfigItemAction();
            }
        });

        showNodeNameMenuItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                showNodeNameMenuItem_actionPerformed(e);
            }
        });
        showEquipKeyWordMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                showEquipKeyWordMenuItem_actionPerformed(e);
            }
        });
        showCirCuitryNodeNameItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                showCirCuitryNodeNameItem_actionPerformed(e);
            }
        });

        autoCheckItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                autoCheckItem_actionPerformed(e);
            }
        });

        reshape_showMenuItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                reshape_showMenuItem_actionPerformed(e);
            }
        });

        lockPathMenuItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                lockPathMenuItem_actionPerformed(e);
            }
        });

        reLoactionAllPrimitive.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                reLoactionAllPrimitive_actionPerformed(e);
            }
        });
        replaceBayItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                replaceBayItem_actionPerformed(e);
            }
        });
        intersectItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                intersectItem_actionPerformed(e);
            }
        });

        intersectConfigItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                intersectConfigItem_actionPerformed(e);
            }
        });

        movePrimPort.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                movePrimPort_actionPerformed(e);
            }
        });

        checkPrimExistMenuItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                checkPrimExistMenuItem_actionPerformed(e);
            }
        });

        checkBayExistMenuItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                checkBayExistMenuItem_actionPerformed(e);
            }
        });

        statisticPri.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                statisticPri_actionPerformed(e);
            }
        });
        checkEquipment.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                checkEquipment_actionPerformed(e);
            }
        });
        equipLockItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                equipLockItem_actionPerformed(e);
            }
        });
        equipLockCountItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                equipLockCountItem_actionPerformed(e);
            }
        });
        // Refuses with a warning when nothing is selected. Otherwise it opens MoveFigDialog for
        // the draw panel, sized by pack and centred on the frame.
        moveFigsMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                DrawPanel panel = baseFrame.getDrawPanel();
                ArrayList selectedFigs = panel.getManager().getSelectedFigs();
                if (selectedFigs == null || selectedFigs.isEmpty()) {
                    JOptionPane.
                            showMessageDialog(baseFrame, "请先选中要移动的图素!", "错误",
                                              JOptionPane.WARNING_MESSAGE);
                    return;
                }
                MoveFigDialog dialog = new MoveFigDialog(baseFrame.
                        getDrawPanel());
                dialog.pack();
                dialog.setLocationRelativeTo(baseFrame);
                dialog.show();
            }
        });

        cpConsultPositionMenuItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                //判断选择的是否是一个开端连接点
                ArrayList allPortFigs = FCPTool.getAllExistPortFigs(baseFrame.getDrawPanel());
                // Collects connect points that exist, are visible, are selected, have no connect
                // line and are auto-connect. Example: if two such points are selected, the count
                // is 2 and the action returns without a message.
                ArrayList connectPointFigs = new ArrayList();
                for(int i = 0 ; i < allPortFigs.size() ; i ++){
                    FigConnectPoint fcp = (FigConnectPoint)allPortFigs.get(i);
                    if(fcp.getExistFlag() && fcp.isVisible()){
                        if(fcp.isSelected()){
                            if(fcp.getConnectLine() == null &&
                               fcp.getIsAutoConnect()
                              ){
                                connectPointFigs.add(fcp);
                            }
                        }
                    }
                }
                // The consult dialog needs exactly one reference point, so zero or several matches
                // end the action silently.
                if(connectPointFigs.size() != 1){
                    return ;
                }
                FigConnectPoint consultFigPoint = (FigConnectPoint)connectPointFigs.get(0);
                //创建一个CPConsultConfigDialog
                CPConsultConfigDialog cpConsultConfig = new CPConsultConfigDialog(
                	baseFrame,consultFigPoint,baseFrame.getDrawPanel());
                cpConsultConfig.setVisible(true);
            }
        });

        cirAutoAdjustMenuItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                // Line auto-extension is handled entirely in FigCirTool using the frame.
                FigCirTool.figCirAutoAdjust(baseFrame);
            }
        });
        
        //厂站目标关联
        stationAssociateItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                stationAssociateItem_actionPerformed(e);
            }
        });
        autoBuildStItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                autoBuildStItem_actionPerformed(e);
            }
        });
        autoBuildLnItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                autoBuildLnItem_actionPerformed(e);
            }
        });
        autoBuildLNAnalogItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                autoBuildLNAnalogItem_actionPerformed(e);
            }
        });
        autoAddStationKeySet.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                autoAddStationKeySet_actionPerformed(e);
            }
        });
        replacePrimitiveItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                replacePrimitiveItem_actionPerformed(e);
            }
        });
        modDcaeMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                modDcaeMenuItem_actionPerformed(e);
            }
        });
        modDblMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                modDblMenuItem_actionPerformed();
            }
        });
        modHisDblMenuItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                modHisDblMenuItem_actionPerformed();
            }
        });

        //////////添加可选项到SubMenu///////////
        this.add(FileMenu);
        // The order of these add calls is the left-to-right order on the bar: File, View, Edit,
        // Dynamic, Tool, Individuation, database connection, synchronization, then Help last.
        this.add(ViewMenu);
        this.add(EditMenu);
        this.add(DynamicMenu);
        this.add(ToolMenu);
        this.add(IndividuationMenu);
        this.add(dBPopupMenu);
        this.add(synchronizationMenu);
        synchronizationMenu.add(telemetyrMenu);
        synchronizationMenu.add(teleindicaMenu);
        // Telemetry entries are rebuilt on every open of the submenu. Cancel and deselect need no
        // work because nothing is kept between openings.
        telemetyrMenu.addMenuListener(new MenuListener(){
            public void menuCanceled(MenuEvent e) {
            }

            public void menuDeselected(MenuEvent e) {
            }

            public void menuSelected(MenuEvent e) {
                telemetyrMenu_actionPerformed(e);
            }
        });

        // Telesignal entries follow the same rebuild-on-open rule as telemetry, so station names
        // always come from a fresh database query.
        teleindicaMenu.addMenuListener(new MenuListener(){
            public void menuCanceled(MenuEvent e) {
            }

            public void menuDeselected(MenuEvent e) {
            }

            public void menuSelected(MenuEvent e) {
                teleindicaMenu_actionPerformed(e);
            }
        });

        // Help is added after the synchronization menu, so it sits at the right end of the bar.
        this.add(HelpMenu);


        FileMenu.add(NewMenuItem);
        FileMenu.add(OpenMenuItem);
        FileMenu.add(OpenBayMenuItem);
        FileMenu.add(SetManageMenuItem);
        FileMenu.add(SaveMenuItem);
        FileMenu.add(SaveAsMenuItem);
        //压缩模版
        FileMenu.add(depressBayMenuItem);
        FileMenu.add(SaveAsSVGItem);
        FileMenu.add(LoadAsSVGItem);
        FileMenu.add(saveAsGItem);
        FileMenu.add(LoadMenuItem);
        FileMenu.add(previewMenuItem);
        FileMenu.add(stationCopyMenuItem);
        // The separator keeps Close and Exit apart from the file operations above them.
        FileMenu.addSeparator();
        FileMenu.add(CloseMenuItem);
        FileMenu.add(ExitMenuItem);

        HelpMenu.add(HelpMenuItem);
        HelpMenu.add(AboutMenuItem);
        HelpMenu.add(ControlMenuItem);

        ViewMenu.add(TreeMenuItem);
        ViewMenu.add(showMainToolMenuItem);
        ViewMenu.add(showEditToolMenuItem);


        EditMenu.add(copyMenuItem);
        EditMenu.add(pasteMenuItem);
        EditMenu.add(mulPasteMenuItem);
        EditMenu.add(cutMenuItem);
        EditMenu.add(jpgMenuItem);
        EditMenu.addSeparator();
        EditMenu.add(copyElementMenuItem);
        EditMenu.add(pasteElementMenuItem);
        EditMenu.addSeparator();
        EditMenu.add(snapMenu);
        // Submenu icons are set on the snap and select menus only after they are added to Edit.
        // The order makes no difference to the result.
        snapMenu.setIcon(snapIcon);
        EditMenu.add(alignMenu);
        EditMenu.add(selectMenu);
        EditMenu.add(formatMenu);
        selectMenu.setIcon(selectIcon);
        EditMenu.addSeparator();
        EditMenu.add(bringtofrontMenuItem);
        EditMenu.add(sendtobackMenuItem);
        EditMenu.addSeparator();
        EditMenu.add(createFigAppletMenuItem);
        EditMenu.add(modifyFigAppletPropMenuItem);


        snapMenu.add(upMenuItem);
        snapMenu.add(downMenuItem);
        snapMenu.add(leftMenuItem);
        snapMenu.add(rightMenuItem);
        snapMenu.add(vCenterMenuItem);
        snapMenu.add(hCenterMenuItem);
        alignMenu.setIcon(alignIcon);
        alignMenu.add(vIntervalMenuItem);
        alignMenu.add(vPreaxialMenuItem);
        alignMenu.add(hIntervalMenuItem);
        alignMenu.add(hPreaxialMenuItem);
        alignMenu.add(randomIntervalMenuItem);
        alignMenu.add(randomPreaxialMenuItem);
        alignMenu.add(vAverageIntervalMenuItem);
        alignMenu.add(hAverageIntervalMenuItem);
        selectMenu.add(selectAllFigsInVisibleFlatsMenuItem);
        selectMenu.add(selectSameShapeFigsInVisibleFlatsMenuItem);
        selectMenu.add(selectAllFigsInCurrentFlatMenuItem);
        selectMenu.add(selectSameShapeFigsInCurrentFlatMenuItem);
        formatMenu.add(baySnapMenu);
        formatMenu.add(autoFormat);
        formatMenu.add(jddzSnap);
        formatMenu.add(precisionFormatItem);
        baySnapMenu.add(baySnapX);
        baySnapMenu.add(baySnapY);
        addMenu.setIcon(addIcon);
        DynamicMenu.add(addMenu);
        modifyMenu.setIcon(modifyIcon);
        DynamicMenu.add(modifyMenu);
        // The Dynamic menu holds the add and modify submenus plus the meta database-link item. The
        // add and modify submenus are the ones setEditUnEnabled disables.
        DynamicMenu.add(metaDBModifyMenuItem);

        //工具子菜单
        ToolMenu.add(bookmarkMenuItem);
        ToolMenu.add(keysetMenuItem);
        ToolMenu.add(doubleEndkeysetMenuItem);
        ToolMenu.add(keysetMulModItem);
        ToolMenu.add(zoomFreeItem);
        // The mode submenu holds the complete-copy and delete-mode check boxes.
        // ToolMenu_focusGained disables it, without hiding it, outside topology mode.
        ToolMenu.add(modeSelect);
        modeSelect.setIcon(modeIcon);
        modeSelect.add(copyModeMenuItem);
        modeSelect.add(deleteModeMenuItem);
        autoCling.setIcon(autoclingIcon);
        ToolMenu.add(autoCling);
        autoCling.add(selectAutoClingMenuItem);
        autoCling.add(selectDeleteAutoClingMenuItem);
        autoCling.add(completeAutoClingMenuItem);
        autoCling.add(deleteAllAutoClingMenuItem);
        checkTool.setIcon(checktoolIcon);
        ToolMenu.add(checkTool);

        // The check-tool submenu groups record testing, graphic checking, equipment search and the
        // three name-display toggles. All of these are topology-only and start hidden.
        checkTool.add(dbRecordTestMenuItem);
        checkTool.add(autoCheckItem);
        checkTool.add(findEquipment);
        checkTool.add(showNodeNameMenuItem);
        checkTool.add(showEquipKeyWordMenuItem);
        checkTool.add(showCirCuitryNodeNameItem);
        topoToolMenu.setIcon(topologyToolIcon);
        ToolMenu.add(topoToolMenu);
        //画素工具
        primToolMenu.setIcon(primToolIcon);
        ToolMenu.add(primToolMenu);
        ToolMenu.add(bayToolMenu);
        //弯曲工具
        ToolMenu.add(intersectMenu);
        //路径工具
        ToolMenu.add(routeToolMenu);

        intersectMenu.add(intersectItem);
        intersectMenu.add(intersectConfigItem);
        //路径工具
        routeToolMenu.add(reshape_showMenuItem); //路径更新
        routeToolMenu.add(lockPathMenuItem); //路径锁定
        //模板工具
        bayToolMenu.add(checkBayExistMenuItem); //模板存在检测
        bayToolMenu.add(replaceBayItem); //模板替换工具
        //画素工具
        primToolMenu.add(reLoactionAllPrimitive); //画素重新定位工具
        primToolMenu.add(movePrimPort); //画素连接点移动工具
        primToolMenu.add(checkPrimExistMenuItem); //画素存在检测工具
        primToolMenu.add(statisticPri); //画素使用统计工具
        primToolMenu.add(checkEquipment); //画素链接检测工具
        primToolMenu.add(equipLockItem);
        primToolMenu.add(equipLockCountItem);
        primToolMenu.add(moveFigsMenuItem); //移动所有选中图素
        topoToolMenu.add(viewTopoFileItem);
        topoToolMenu.add(setWDTypeItem);
        topoToolMenu.add(showVolColorDialog);
        topoToolMenu.add(reWriteAllDBase);
        topoToolMenu.add(checkOutTopologyItem);


        ToolMenu.addSeparator();
        ToolMenu.add(showPortMenuItem);
        ToolMenu.add(leechOnToMenuItem);
        // The relocate-primitive item gets its icon here, after it has been placed into the
        // primitive-tool submenu above.
        reLoactionAllPrimitive.setIcon(reloadPrimitiveIcon);
        ToolMenu.add(cpConsultPositionMenuItem);
        //线路自动延展工具
        ToolMenu.add(cirAutoAdjustMenuItem);
        ToolMenu.add(stationAssociateItem);
        // This submenu is a local variable. Its four generation items are reachable only through
        // the Tool menu and are not exposed by getters.
        JMenu lnExtendTool = new JMenu("自动生成潮流图工具");
        ToolMenu.add(lnExtendTool);

        lnExtendTool.add(autoBuildStItem);
        lnExtendTool.add(autoBuildLnItem);
        lnExtendTool.add(autoBuildLNAnalogItem);
        lnExtendTool.add(autoAddStationKeySet);
        /////////////////////////////////////

        addMenu.add(addDcaeMenuItem);
        modifyMenu.add(modDcaeMenuItem);
        
        modifyMenu.add(modDblMenuItem);
        modifyMenu.add(modHisDblMenuItem);
        ///////////////////////////////////


        setMenuEnabled(false);
        //copy menu control
        this.pasteMenuItem.setEnabled(false);
        // Along with the general disabling just above, the paste and dynamic-element items start
        // disabled. A copy or cut later enables paste through setPasteMenuEnabled.
        this.mulPasteMenuItem.setEnabled(false);
        this.copyElementMenuItem.setEnabled(false);
        this.pasteElementMenuItem.setEnabled(false);
        //////////////////////////////
        ToolMenu.add(this.primitiveMoreDescrItem);
        // These two items are appended last, after the flow-diagram generation submenu, so they
        // appear at the bottom of the Tool menu.
        ToolMenu.add(this.mulTextStyleConfigItem);
    }

    /**
     * Clears and refills the telesignal submenu on each open. getStationName returns pairs of
     * [station id, description]. Each pair becomes an item labelled with the description, and
     * clicking it opens a non-modal DataBaseDialog filtered by "point" and that station id.
     */
    void teleindicaMenu_actionPerformed(MenuEvent e){
        teleindicaMenu.removeAll();
        Vector stationNameVec = new Vector();
        stationNameVec = getStationName();
        // With no matching station rows, the submenu stays empty after removeAll and a message is
        // written to standard error.
        if(stationNameVec.size() == 0){
            System.err.println("该厂站图对应的厂站名称数据库中不存在！");
            return;
        }
        if(stationNameVec != null && !stationNameVec.isEmpty()){
            String dataLabel = "";
            for(int i = 0; i < stationNameVec.size(); i++){
                // The pair is captured as final so each item's listener keeps its own station.
                // Example: station ids "A B" that both match give two items, each opening the
                // dialog for its own id.
                final Vector tempVec = (Vector)stationNameVec.get(i);
                final String stationLabel = (String)tempVec.get(1);
                JMenuItem teleindicaItem = new JMenuItem(stationLabel);
                teleindicaMenu.add(teleindicaItem);
                teleindicaItem.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent e) {
                        Vector guardianVec = new Vector();
                        guardianVec.add("point");
                        // Index 0 of the pair holds the station id taken from the frame's station
                        // name, and index 1 holds the database description used as the label.
                        String descr = tempVec.get(0).toString();
                        guardianVec.add(descr);
                        // The false argument is passed in the same position for both data kinds;
                        // only the title and the first filter entry differ between telesignal and
                        // telemetry.
                        DataBaseDialog dbDialog = new DataBaseDialog(baseFrame, "遥信", false, guardianVec);
                        dbDialog.setLocationRelativeTo(baseFrame);
                        dbDialog.show();
                    }
                });
            }
        }
    }
    /**
     *@description 遥测数据菜单处理
     */
    void telemetyrMenu_actionPerformed(MenuEvent e){
        // Same rebuild-on-open flow as the telesignal menu, except that the filter vector starts
        // with "analog" and the dialog title differs.
        telemetyrMenu.removeAll();
        Vector stationNameVec = new Vector();
        stationNameVec = getStationName();
        if(stationNameVec.size() == 0){
            System.err.println("该厂站图对应的厂站名称数据库中不存在！");
            return;
        }
        if(stationNameVec != null && !stationNameVec.isEmpty()){
            String dataLabel = "";
            for(int i = 0; i < stationNameVec.size(); i++){
                final Vector tempVec = (Vector)stationNameVec.get(i);
                final String stationLabel = (String)tempVec.get(1);
                JMenuItem telemetyrItem = new JMenuItem(stationLabel);
                telemetyrMenu.add(telemetyrItem);
                telemetyrItem.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent e) {
                        Vector guardianVec = new Vector();
                        guardianVec.add("analog");
                        String descr = tempVec.get(0).toString();
                        guardianVec.add(descr);
                        DataBaseDialog dbDialog = new DataBaseDialog(baseFrame, "遥测", false, guardianVec);
                        dbDialog.setLocationRelativeTo(baseFrame);
                        dbDialog.show();
                    }
                });
            }
        }
    }

    /**
     * Splits the frame's station name on single spaces and queries the realtime database for each
     * part's description. It returns one [id, descr] vector per returned row, so an id with no row
     * contributes nothing and an id with two rows contributes two entries.
     */
    private Vector getStationName(){
        String nodeName = baseFrame.getStationName();
        Vector stationNameVec = new Vector();
        try{
			// Runs before MyFunc.xml_ContextName is read. The context name read next forms the
			// schema part, psbob_ plus the context name, of the table queried below.
			PicTool.changeBobNameByRunType("scada");
			String realContextName = MyFunc.xml_ContextName;
            String nodeNameArray[] = nodeName.split(" ");

            for(int i = 0; i < nodeNameArray.length; i++){
                //转义单引号，避免拼入SQL后改变语句
                String stationId = nodeNameArray[i].replace("'", "''");
                Vector desVec = DataClient.RDBCommand("", "realtime",
                		"select descr from psbob_" + realContextName + ".st where id='" + stationId + "'", null);
                // The first column of each row is the description. The original, unescaped id is
                // stored so the telemetry and telesignal dialogs receive it as given.
                for(int j = 0; j < desVec.size(); j++){
                    Vector tempVec = new Vector();
                    Vector descrVec = (Vector)desVec.get(j);
                    tempVec.add(nodeNameArray[i]);
                    tempVec.add(descrVec.get(0).toString());
                    stationNameVec.add(tempVec);
                }
            }

        }catch(Exception ex){
        	ex.printStackTrace();
        }

        return stationNameVec;
    }

    /**
     * Looks up the dv_id field of table oo_r_dv_st for the row whose st_id equals the given
     * station, in the scada realtime database of the current context. It returns the first field
     * of the first row, so at least one row must come back.
     */
    private String getDistrict(String stationName){
        String districtName = "";
        Vector diseqpVec = DataClient.getCurrentContextInfomation();
		String context = "";
		// The context name is taken from index 1 of the current context information when that
		// information is available.
		if (diseqpVec != null) {
			context = diseqpVec.get(1).toString();
		}
		String dbName = DataClient.RTDBOpen(Context.REALTIME, "scada", context);
		Vector fields = new Vector();
		fields.add("dv_id");
		Vector diseqp = new Vector();
        try{
        	DataClient.getDataClient();
			diseqp = DataClient.RTDBRead(dbName, "oo_r_dv_st", fields, "st_id", stationName);
        }catch(MidLayerAccessException e){
        	e.printStackTrace();
        }

        // When the read fails, the exception is printed and diseqp stays the empty vector created
        // above, so get(0) here throws IndexOutOfBoundsException.
        return ((Vector)diseqp.get(0)).get(0).toString();
    }

    //打开一个文件
    void OpenMenuItem_actionPerformed(ActionEvent e){
        // Opens the file dialog for display pictures. The open handlers pass 1 where the save
        // handlers pass 2 in the fourth argument, and this one also passes "dis" as the fifth.
        FileType[] fileTypeArray={FileType.PIC_FILE_TYPE};
        new FileDialogForEdit(baseFrame.getDomainManager().getDomainName(), "display",fileTypeArray,1,"dis",baseFrame);
    }

    void OpenBayMenuItem_actionPerformed(ActionEvent e) {
        FileType[] fileTypeArray={FileType.BAY_FILE_TYPE};
        // Same as opening a picture, but with the bay file type and the "bay" category.
        new FileDialogForEdit(baseFrame.getDomainManager().getDomainName(), "bay",fileTypeArray,1,"dis",baseFrame);
    }

    void ConnectDBBayItem_actionPerformed(ActionEvent e) {
        System.out.println("ConnectDBBayItem_actionPerformed");
        // Opens a non-modal bay-connection dialog titled for bay linking.
        ConnectDBBayDialog factoryDialog = new ConnectDBBayDialog(baseFrame,
                "连接模板", false);
        factoryDialog.show();
        return;
    }

    void SetManageMenuItem_actionPerformed(ActionEvent e) {
        // Each click builds a new dialog and replaces the reference held in setManage.
        setManage = new SetManageDialog(baseFrame);
    }

    //保存文件的Item
    void SaveMenuItem_actionPerformed(ActionEvent e) {
        // Clears the selected figures' description labels before saving, so they are not written
        // with the picture.
        baseFrame.clearSelectFigsDescr();//清除标签字段

        // LayManager edit mode 1 means a display picture ("dis"). Any other value is treated as a
        // bay ("bay").
        String editMode = (baseFrame.getDrawPanel().getManager().
                           getLayManager().getEditMode() ==
                           1)?
                    "dis" : "bay";

        // An empty picture name means the picture has no file yet, so a save dialog is shown
        // instead of writing. Display pictures may be saved as picture or CCUI type; bays only as
        // bay type.
        if (baseFrame.getPictureName().equals("")) {
            if (editMode.equals("dis")) {
                FileType[] fileType = {FileType.PIC_FILE_TYPE,
                                      FileType.CCUI_TYPE};
                new FileDialogForEdit(baseFrame.getDomainManager().
                                  getDomainName(), "display", fileType,
                                  2, "bay", baseFrame);
            } else {
                FileType[] fileType = {FileType.BAY_FILE_TYPE};
                new FileDialogForEdit(baseFrame.getDomainManager().
                                  getDomainName(), "bay",
                                  fileType, 2, "bay", baseFrame);
            }
        } else {
            // A named picture is written directly through SaveOpenMethod, using its current file
            // name and the nodeName field.
            SaveOpenMethod.save(baseFrame.getDrawPanel(), new FileInfo(baseFrame.getPictureName()),nodeName);
        }
    }
    //另存为文件的Item
    void SaveAsMenuItem_actionPerformed(ActionEvent e) {
        // Save As always opens the dialog, even when the picture already has a name, choosing the
        // file type from the edit mode as Save does.
        String editMode = (baseFrame.getDrawPanel().
                           getManager().getLayManager().getEditMode() ==
                           1) ? "dis" : "bay";
        if (editMode.equals("dis")) {
            FileType[] fileTypeArray = {FileType.PIC_FILE_TYPE};
            new FileDialogForEdit(baseFrame.getDomainManager().getDomainName(),
                                  "display",
                                  fileTypeArray, 2, "bay", baseFrame);
        } else {
            FileType[] fileTypeArray = {
                                      FileType.BAY_FILE_TYPE};
            new FileDialogForEdit(baseFrame.getDomainManager().getDomainName(),
                                  "bay", fileTypeArray,
                                  2, "bay", baseFrame);
        }
    }

    /**
     * 检查当前编辑的图对象是否可以整厂站复制
     */
    private boolean stationCopyCheck(){
        // Whole-station copy is allowed only for a display picture whose trimmed file name is
        // non-blank and ends with .epp. Example: "st1.epp" in display mode gives true; the same
        // name in bay mode, or "st1.dis", gives false.
        boolean isCan = false;
        String editMode = baseFrame.getDrawPanel().getManager().getLayManager().getEditMode() == 1?"dis":"bay";
        String picFileName = baseFrame.getPictureName();
        if(editMode.equals("dis") && !picFileName.trim().equals("") && picFileName.trim().endsWith(".epp")){
            isCan = true;
        }

        return isCan;
    }

    /**
     * 整厂站图复制
     */
    void stationCopyMenuItem_actionPerformed(ActionEvent e){
        // On failure a message dialog tells the user the current picture is not supported. No
        // dialog is created in that case.
        if(stationCopyCheck()){
            new StationCopyDialog(baseFrame.getDomainManager().getDomainName(),baseFrame);
        }else{
            JOptionPane.showMessageDialog(baseFrame,"无效操作，整厂站复制功能不支持当前画面！");
        }
    }

    void depressBayMenuItem_actionPerformed(ActionEvent e){
        // The remote command runs on its own thread, so the menu returns at once while
        // CustomUtilities.remoteCommand executes on the database server host given by
        // SocketConnectAddress.
        new Thread(){
            public void run(){
                String localhostip = SocketConnectAddress.getDBServerAddr();
                String remotehostname = localhostip;
                String remoteuser = "osa";
                String remotecommand = "/data/users/osa/mmiexec/updatebay.sh";
                System.out.println("执行了" + remotehostname + "上的" + remotecommand + "命令--压缩模版");
                CustomUtilities.remoteCommand(remoteuser, remotehostname, remotecommand);
            }
        }.start();
    }

    void SaveAsSVGItem_actionPerformed(ActionEvent e){
        // The preferences node belongs to this class's package. The chooser opens at the stored
        // LAST_SAVE_DIR value or, when none is stored, at the user.dir system property.
        Preferences preferences = Preferences.userNodeForPackage(this.getClass());
        JFileChooser fc = new JFileChooser(
                preferences.get("LAST_SAVE_DIR", System.getProperties().get("user.dir").toString()));
            int returnVal = fc.showSaveDialog(baseFrame);
            if(returnVal == JFileChooser.APPROVE_OPTION){
                // The full path of the chosen file is stored. When a later chooser is given a path
                // that is not a directory, JFileChooser starts in that file's parent directory.
                // The G export stores under the same key, so both share the last location.
                preferences.put("LAST_SAVE_DIR", fc.getSelectedFile().getPath());
            }
    }
    void SaveAsGItem_actionPerformed(ActionEvent e){
        Preferences preferences = Preferences.userNodeForPackage(this.getClass());
        JFileChooser fc = new JFileChooser(
                preferences.get("LAST_SAVE_DIR", System.getProperties().get("user.dir").toString()));
            int returnVal = fc.showSaveDialog(baseFrame);
            if(returnVal == JFileChooser.APPROVE_OPTION){
                String fileString = fc.getSelectedFile().getPath();
                preferences.put("LAST_SAVE_DIR", fileString);
                // Bay pictures go through BayGExporter with the chosen path and two empty strings.
                // Other pictures go through SimpleGExporter, which receives only the draw panel.
                if(baseFrame.getDrawPanel().isBayEditMode()){
                    BayGExporter.exportG(baseFrame.getDrawPanel(),fileString,"","");
                }else{
                    SimpleGExporter.exportG(baseFrame.getDrawPanel());
                }
            }
    }
    void LoadMenuItem_actionPerformed(ActionEvent e){
        // Mode 0 is the value passed for the recent-files load dialog.
        new LoadDialog(baseFrame, "加载最近文件", 0);
    }

    void LoadAsSVGItem_actionPerformed(ActionEvent e){
      // Uses its own preference key LASTDIR, separate from the export key, so the import and
      // export choosers remember different locations.
      Preferences preferences = Preferences.userNodeForPackage(this.getClass());
      JFileChooser fc = new JFileChooser(
            preferences.get("LASTDIR", System.getProperties().get("user.dir").toString()));
        int returnVal = fc.showOpenDialog(baseFrame);
        if(returnVal == JFileChooser.APPROVE_OPTION){
            String fileString = fc.getSelectedFile().getPath();
            preferences.put("LASTDIR", fileString);
            // The selected file is parsed straight into the current draw panel.
            StartSGParser.loadSGFile(baseFrame.getDrawPanel(), fileString);
        }
    }

    //预览文件的Item
    private void previewMenuItem_actionPerformed(ActionEvent e){
        // With no draw panel there is nothing to preview. exitBeforeClosePicture returning false
        // also stops the preview before any service call.
        if(baseFrame.getDrawPanel() == null){
            return;
        }
        if(!baseFrame.exitBeforeClosePicture())return;
        String picName = baseFrame.getPictureName();
        try {
            // The picture browser service is switched to preview mode first, then asked to open
            // the current picture by name. Any failure in either call is only printed.
            ServiceManager.invoke("picbrowser", "picbrowser", "setPreviewMode", null, 60);
            ServiceManager.openPicture("", "", picName, false, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //关于
    void AboutMenuItem_actionPerformed(ActionEvent e) {
        new BaseFrame_AboutBox(baseFrame);
    }
    //版本控制
    void ControlMenuItem_actionPerformed(ActionEvent e) {
    }
    //退出
    void ExitMenuItem_actionPerformed(ActionEvent e) {
        // A draw panel with a non-zero action-manager count goes through exitBeforeSave. With no
        // draw panel or a zero count, the frame is closed directly.
        if (baseFrame.getDrawPanel() != null && baseFrame.getDrawPanel().getManager().
            getActionManager().getCount() != 0){
            baseFrame.exitBeforeSave();
        }
        else{
            baseFrame.baseFrameClose();
        }
    }
    //关闭当前画面
    void CloseMenuItem_actionPerformed(ActionEvent e) {
        // Closing the current picture is left entirely to the frame.
        baseFrame.closeCurrentPicture();
    }
    ////////////////帮助菜单
    void HelpMenuItem_actionPerformed(ActionEvent e) {
        System.err.println("Help.........");
        // Besides printing a trace line, the help item clears the selected figures' description
        // labels.
        baseFrame.clearSelectFigsDescr();
    }
    ///////////////视图菜单
    //open tree map
    void TreeMenuItem_actionPerformed(ActionEvent e) {

    }
    //////////////编辑菜单
    /**
     * 上对齐
     * @param e ActionEvent
     */
    void upMenuItem_actionPerformed(ActionEvent e) {
        // Alignment handlers act on whatever the SelectManager currently holds as the selection.
        // The frame uses getSnapMenuItem and setEditUnEnabled to control when the snap menu can be
        // opened.
        baseFrame.getDrawPanel().getManager().getSelectManager().alignTop();
    }
    /**
     * 下对齐
     * @param e ActionEvent
     */
    void downMenuItem_actionPerformed(ActionEvent e) {
        baseFrame.getDrawPanel().getManager().getSelectManager().alignBottom();
    }
    /**
     * 左对齐
     * @param e ActionEvent
     */
    void leftMenuItem_actionPerformed(ActionEvent e) {
        baseFrame.getDrawPanel().getManager().getSelectManager().alignLeft();
    }
    /**
     * 右对齐
     * @param e ActionEvent
     */
    void rightMenuItem_actionPerformed(ActionEvent e) {
        baseFrame.getDrawPanel().getManager().getSelectManager().alignRight();
    }
    /**
     * 垂直中心对齐
     * @param e ActionEvent
     */
    void vCenterMenuItem_actionPerformed(ActionEvent e) {
        baseFrame.getDrawPanel().getManager().getSelectManager().
                alignCentorVertically();
    }
    /**
     * 水平中心对齐
     * @param e ActionEvent
     */
    void hCenterMenuItem_actionPerformed(ActionEvent e) {
        baseFrame.getDrawPanel().getManager().getSelectManager().
                alignCentorHorizontally();
    }

    void hIntervalMenuItem_actionPerformed(ActionEvent e){
        // "By space" distribution is handled by the select manager, like the centre-axis and
        // average variants below.
        baseFrame.getDrawPanel().getManager().getSelectManager().distributeHorizontallyBySpace();
    }

    void vIntervalMenuItem_actionPerformed(ActionEvent e){
        baseFrame.getDrawPanel().getManager().getSelectManager().distributeVerticallyBySpace();
    }

    void hAverageIntervalMenuItem_actionPerformed(ActionEvent e){
        baseFrame.getDrawPanel().getManager().getSelectManager().distributeHorizontallyAverage();
    }

    void vAverageIntervalMenuItem_actionPerformed(ActionEvent e){
        baseFrame.getDrawPanel().getManager().getSelectManager().distributeVerticallyAverage();
    }

    //水平中轴排列
    void hPreaxialMenuItem_actionPerformed(ActionEvent e){
         baseFrame.getDrawPanel().getManager().getSelectManager().distributeHorizontallyByCenter();
    }

    //垂直中轴排列
    void vPreaxialMenuItem_actionPerformed(ActionEvent e){
        baseFrame.getDrawPanel().getManager().getSelectManager().distributeVerticallyByCenter();
    }

    //任意中轴排列
    void randomPreaxialMenuItem_actionPerformed(ActionEvent e){
        UIPlainDialog uiPlainDialog = new UIPlainDialog(baseFrame);
        // The 1 passed here selects the centre-axis variant of RandomDistributePanel, matching the
        // menu label. The interval handler below passes 2 to the same panel class.
        RandomDistributePanel rdp = new RandomDistributePanel(baseFrame.getDrawPanel(),
                                                              1);
        uiPlainDialog.addUIPlainDialogContent(rdp);
        uiPlainDialog.setVisible(true);
    }

    //任意间隔排列
    void randomIntervalMenuItem_actionPerformed(ActionEvent e){
        UIPlainDialog uiPlainDialog = new UIPlainDialog(baseFrame);
        RandomDistributePanel rdp = new RandomDistributePanel(baseFrame.getDrawPanel(),
                                                              2);
        uiPlainDialog.addUIPlainDialogContent(rdp);
        uiPlainDialog.setVisible(true);
    }

    void selectAllFigsInVisibleFlatsMenuItem_actionPerformed(ActionEvent e){
        // The current mode is quit first so any interaction in progress ends before the selection
        // is replaced. After selecting, the toolbar select button is clicked only if it is not
        // already selected, so it is never toggled off.
        baseFrame.getDrawPanel().getManager().getCurrentMode().quit();
        baseFrame.getDrawPanel().getManager().getSelectManager().
                selectAllFigsInVisibleFlats();
        if (!baseFrame.getEditToolBar().selectButton.isSelected()) {
            // doClick fires the button's own listeners, so the editor enters the same state as
            // when the user presses the select button.
            baseFrame.getEditToolBar().selectButton.doClick();
        }
    }
    void selectSameShapeFigsInVisibleFlatsMenuItem_actionPerformed(ActionEvent e){
        baseFrame.getDrawPanel().getManager().getCurrentMode().quit();
        baseFrame.getDrawPanel().getManager().getSelectManager().
                selectSameShapeFigsInVisibleFlats();
        if (!baseFrame.getEditToolBar().selectButton.isSelected()) {
            baseFrame.getEditToolBar().selectButton.doClick();
        }
    }
    void selectAllFigsInCurrentFlatMenuItem_actionPerformed(ActionEvent e){
        baseFrame.getDrawPanel().getManager().getCurrentMode().quit();
        baseFrame.getDrawPanel().getManager().getSelectManager().
                selectAllFigsInCurrentFlat();
        if (!baseFrame.getEditToolBar().selectButton.isSelected()) {
            baseFrame.getEditToolBar().selectButton.doClick();
        }
    }
    void selectSameShapeFigsInCurrentFlatMenuItem_actionPerformed(ActionEvent e){
        baseFrame.getDrawPanel().getManager().getCurrentMode().quit();
        baseFrame.getDrawPanel().getManager().getSelectManager().
                selectSameShapeFigsInCurrentFlat();
        if (!baseFrame.getEditToolBar().selectButton.isSelected()) {
            baseFrame.getEditToolBar().selectButton.doClick();
        }
    }


    void copyMenuItem_actionPerformed(ActionEvent e) {
        ArrayList selectedFigs = baseFrame.getDrawPanel().getManager().
                                 getSelectedFigs();
        // A non-empty selection made only of connect lines and zig lines is not copied. Example: a
        // selection of [FigConnectLine, FigZigLine] returns here, while [FigConnectLine,
        // FigPrimitive] is copied. An empty selection skips this check and still reaches
        // CutPanel.copy.
        if (!selectedFigs.isEmpty()) {
            boolean haveOtherFigs = false; //只有选择的图素里面有连接线以外的图元,才能进行复制操作
            for (int j = 0; j < selectedFigs.size(); j++) {
                Fig fig = (Fig) selectedFigs.get(j);
                if (fig instanceof FigConnectLine ||
                    fig instanceof FigZigLine) {
                    continue;
                } else {
                    haveOtherFigs = true;
                }
            }
            if (!haveOtherFigs) {
                return;
            }
        }
        CutPanel.copy(baseFrame.getDrawPanel());
        // After any successful copy, paste is enabled in every open frame, not only in this one.
        setPasteMenuEnabled();
    }

    /**
     * Walks SyriLia.baseFrameVector and enables paste and multiple paste on each frame's menu bar,
     * so content copied in one window can be pasted in another.
     */
    private void setPasteMenuEnabled(){
        Vector frames=SyriLia.baseFrameVector;
        for(int i=0;i<frames.size();i++){
            BaseFrame bf=(BaseFrame)frames.get(i);
            bf.getBaseMenuBar().getPasteMenuItem().setEnabled(true);
            bf.getBaseMenuBar().getMulPasteMenuItem().setEnabled(true);
        }
    }

    void pasteMenuItem_actionPerformed(ActionEvent e) {
        // Re-copies from the panel right after pasting, so the clipboard follows the freshly
        // pasted result. The multiple-paste loop relies on the same pairing for each grid cell.
        CutPanel.paste(baseFrame.getDrawPanel());
        CutPanel.copy(baseFrame.getDrawPanel());
    }

    /**
     * 多重粘贴
     * @param e
     */
    void mulPasteMenuItem_actionPerformed(ActionEvent e){
        // The dialog returns five values in order: rows, columns, row gap, column gap and an align
        // flag (1 means true). An empty vector means the user cancelled.
        Vector infoV = MulPasteDialog.showDialog(baseFrame);
        if(infoV.isEmpty()){
            return;
        }
        int rowCount = Integer.parseInt(infoV.get(0).toString());
        int columnCount = Integer.parseInt(infoV.get(1).toString());
        int rowInterval = Integer.parseInt(infoV.get(2).toString());
        int columnInterval = Integer.parseInt(infoV.get(3).toString());
        int isAlign = Integer.parseInt(infoV.get(4).toString());
        boolean isAlignflag = (isAlign == 1) ? true : false;

        for(int i = 0; i < rowCount; i++){
            for(int j = 0; j < columnCount; j++){
                // Without alignment, cell (0,0) is skipped because the originally copied figures
                // already stand there. With alignment, that cell is pasted too.
                if(!isAlignflag && i == 0 && j == 0){
                    continue;
                }
                CutPanel.paste(baseFrame.getDrawPanel());
                CutPanel.copy(baseFrame.getDrawPanel());
                // The figures selected after the paste are the ones moved. Their bounding-box
                // width and height, plus the gaps, set the offset for the cell.
                ArrayList selectedFigsList = baseFrame.getDrawPanel().getManager().getSelectedFigs();
                //获得当前选择图素的外接矩形宽高
                FloatPoint lengthWidth = MulPasteDialog.getSelectedFigsRectangle(selectedFigsList);
                float intervalw = lengthWidth.getX();
                float intervalh = lengthWidth.getY();
                for(int k = 0; k < selectedFigsList.size(); k++){
                    Fig fig = (Fig)selectedFigsList.get(k);
                    // Offset is ((w + columnInterval) * j, (h + rowInterval) * i). Example: a
                    // 40x20 box with a column gap of 10 and a row gap of 5 at cell i=1, j=2 moves
                    // by (100, 25).
                    fig.move((intervalw + columnInterval) * j, (intervalh + rowInterval) * i);
                    // Observers of each moved figure receive "move" so attached geometry can
                    // follow. Figures without an informer are moved without notification.
                    GeometryObservable geometryObservable = fig.getInformer();
                    if(geometryObservable != null){
                        geometryObservable.notifyObservers("move");
                    }
                }
            }
        }

        // Redraw and repaint run once after the whole grid instead of once per cell.
        baseFrame.getDrawPanel().getManager().redraw();
        baseFrame.getDrawPanel().repaint();
    }

    void cutMenuItem_actionPerformed(ActionEvent e) {
        // Cutting is refused outright when the LayManager reports the picture cannot be cut.
        if (!baseFrame.getDrawPanel().getManager().getLayManager().isCanBeCut()) {
            return;
        }
        //如果是创建开端连接点状态下，点击剪切按钮，执行删除连接点操作
        Mode currentMode = baseFrame.getDrawPanel().getManager().getCurrentMode();
        // In port-creation mode, cut deletes the selected connect point instead of using the
        // clipboard. Paste is not enabled in this branch because nothing was placed on the
        // clipboard.
        if(currentMode instanceof CreatePortMode){
            CreatePortMode cpm = (CreatePortMode)currentMode;
            if(cpm.selectedConnectPoint != null){
                cpm.deleteConnectPoint(cpm.selectedConnectPoint);
            }
        }else{
            CutPanel.cut(baseFrame.getDrawPanel());
            baseFrame.getDrawPanel().repaint();
            baseFrame.getDrawPanel().getManager().redraw();
            this.setPasteMenuEnabled();
        }
        // Menu enabling is refreshed after either branch, since the selection has changed.
        baseFrame.getDrawPanel().getManager().getSelectManager().processMenuEnabled();
    }

    void jpgMenuItem_mouseReleased(MouseEvent e) {
        // The export dialog receives both the frame and its draw panel.
        ExportImageDialog.showDialog(baseFrame, baseFrame.getDrawPanel());
    }

    /**
     * 增加动态条件属性，并刷新动态菜单项的可用状态
     * @param e ActionEvent
     */
    void addDcaeMenuItem_actionPerformed(ActionEvent e){
        // Requires exactly one selected figure, which is stored in baseFrame.selectFig. A
        // primitive whose saved file is a picture or symbol is refused. A figure that already has
        // a DBlinkage in the current flat goes straight to the dynamic-condition dialog. Otherwise
        // a database link is created first and the dialog follows only if OK was pressed.
        ArrayList selectedFig = baseFrame.getDrawPanel().getManager().
                                getSelectManager().getSelectedFigs();
        boolean flag = false; //是否已存在数据库连接
        boolean canAddDcae = true; //是否能添加动态条件属性
        if(selectedFig.isEmpty()){
            baseFrame.showWarning("请先选择一个目标");
        }
        else if(selectedFig.size() >= 2){
            baseFrame.showWarning("只能选择一个编辑对象");
        }
        else{
            baseFrame.selectFig = (Fig)selectedFig.get(0);
            Object obj=null;
            if(baseFrame.selectFig instanceof FigPrimitive){
            	// The primitive's saved file is fetched from the store's set map using the
            	// figure's file info. Its isPicOrSymbol flag decides whether dynamic conditions
            	// may be added.
            	obj = (obj instanceof syrilia.meta.mef.Editor)?obj:((PrimitiveFile)SyriLia.store.
            		getSetStruct().getSetnamesandprimitives().get(((FigPrimitive)baseFrame.selectFig).getFileInfo())).
            		getFile();
            	if(((syrilia.primitive.SavedFile)obj).isPicOrSymbol()){
            		canAddDcae=false;
            		baseFrame.showWarning("画素不再添加动态条件属性");
            	}
            }
            if(canAddDcae){
                ArrayList dbl=baseFrame.getDrawPanel().getManager().getLayManager().getCurrentFigLay().getCurrentFlat().getDBLinkages();
                    for(int i=0;i<dbl.size();i++){
                        if(((DBlinkage)dbl.get(i)).getId() == baseFrame.selectFig.getId()){
                            flag = true; //已有数据库连接，直接编辑动态条件属性
                            new DCAEDialog(baseFrame, "动态条件属性", true, baseFrame);
                            // Returning here skips the menu-state refresh at the end of the
                            // method.
                            return;
                        }
                    }

                    if (flag == false) {
                        //弹出数据库连接对话框
                        UIPlainDialog uiPlainDialog = new UIPlainDialog(baseFrame, true);
                        // The panel is stored in the field so its okButtonClicked flag can be read
                        // once setVisible returns.
                        newDBLPanel = new DBLPanel(baseFrame, false);
                        uiPlainDialog.addUIPlainDialogContent(newDBLPanel);
                        uiPlainDialog.setVisible(true);
                    }

                    if(newDBLPanel.okButtonClicked == true){
                        new DCAEDialog(baseFrame, "动态条件属性", true, baseFrame);
                    }

            }
        }
        // Refreshes the Dynamic modify items for baseFrame.selectFig after each path except the
        // early return above. It checks whether that figure has a FigElement and a DBlinkage in
        // the current flat.
        ArrayList figElementList = baseFrame.getDrawPanel().getManager().
                                   getLayManager().getCurrentFigLay().
                                   getCurrentFlat().getFigElements();
        ArrayList dblLinkageList = baseFrame.getDrawPanel().getManager().
                                   getLayManager().getCurrentFigLay().
                                   getCurrentFlat().getDBLinkages();
        // A matching FigElement enables both the modify and the add dynamic-condition items. No
        // match, or an empty list, disables the modify item only.
        if (figElementList.size() != 0) {
            boolean figEFlag = false;
            for (int k = 0; k < figElementList.size(); k++) {
                FigElement figE = (FigElement) figElementList.get(k);
                if (figE.getId() == baseFrame.selectFig.getId()) {
                    figEFlag = true;
                    modDcaeMenuItem.setEnabled(true);
                    addDcaeMenuItem.setEnabled(true);
                    break;
                }
            }
            if (figEFlag == false) {
                modDcaeMenuItem.setEnabled(false);
            }

        }
        else{
            modDcaeMenuItem.setEnabled(false);
        }
        // The dynamic-link modify item is enabled exactly when the current flat holds a DBlinkage
        // with the selected figure's id.
        if (dblLinkageList.size() == 0) {
            modDblMenuItem.setEnabled(false);
        }
        else {
            boolean dblFlag = false;
            for (int h = 0; h < dblLinkageList.size(); h++) {
                DBlinkage dbl = (DBlinkage) dblLinkageList.get(h);
                if (dbl.getId() == baseFrame.selectFig.getId()) {
                    dblFlag = true;
                    modDblMenuItem.setEnabled(true);
                    break;
                }

            }
            if (dblFlag == false) {
                modDblMenuItem.setEnabled(false);
            }
        }

    }

    /**
     * 修改选中目标的动态连接属性
     * 1、只能选择一个目标
     * 2、该目标的DBlinkage已有DBRecordlinkage时，弹出动态连接面板
     * 3、否则建立或修改画素的数据库连接
     */
    void modDblMenuItem_actionPerformed(){
        // Returns immediately when the item is disabled, so the state set by
        // addDcaeMenuItem_actionPerformed also governs this handler.
        if(!modDblMenuItem.isEnabled()){
            return ;
        }
            ArrayList selectedFig = baseFrame.getDrawPanel().getManager().
                    getSelectManager().getSelectedFigs();
        if (selectedFig.isEmpty()) {
            baseFrame.showWarning("请先选择一个目标");
            return;
        }
        else if (selectedFig.size() >= 2) {
            baseFrame.showWarning("只能选择一个编辑对象");
            return;
        }
        else {
            baseFrame.selectFig = (Fig) selectedFig.get(0);
            ArrayList dblLinkageList = baseFrame.getDrawPanel().getManager().
                    getLayManager().getCurrentFigLay().
                    getCurrentFlat().getDBLinkages();

            // An empty DBlinkage stands in when none matches the figure. Its record-linkage list
            // then decides whether the panel path below is taken.
            DBlinkage selectDbl = new DBlinkage();
            for (int i = 0; i < dblLinkageList.size(); i++) {
                DBlinkage dbl = (DBlinkage) dblLinkageList.get(i);
                if (dbl.getId() == baseFrame.selectFig.getId()) {
                    selectDbl = dbl;
                    break;
                }
            }
            // A linkage that already has record linkages is edited through DBLPanel, starting from
            // the first record linkage, and the method ends there.
            if (selectDbl.getDBRecordlinkageList() != null) {
                DBLPanel newDBLPanel = new DBLPanel(baseFrame,true);
                newDBLPanel.init(selectDbl,
                                 selectDbl.getDBRecordlinkageList().
                                 elementAt(0));

                UIPlainDialog uiPlainDialog = new UIPlainDialog(baseFrame);
                uiPlainDialog.addUIPlainDialogContent(newDBLPanel);
                uiPlainDialog.setVisible(true);
                return;
            }
            // Record stores visible in the picture are searched next, to find an existing
            // primitive or meta database link for the selected figure.
            ArrayList rss = baseFrame.getDrawPanel().getManager().getAllVisibledRecordStores();
            //是否找到之前画元与数据库的连接关系
            boolean isFind=false;
            boolean isFind2=false;

            Fig selectfig=baseFrame.selectFig;
            if(selectfig instanceof FigPrimitive){
                //拓扑模式下由数据库属性编辑按钮处理
                if(baseFrame.getDrawPanel().getManager().getLayManager().isTopologyMode){
                    baseFrame.getMainToolBar().getDatabasePropertyEditorButton().doClick();
                }else{
                    FigPrimitive fp=(FigPrimitive)selectfig;
                    RecordStoreForPrimitive rsforprimitive=null;
                    // Finds the RecordStoreForPrimitive whose figure id matches. The dialog is
                    // prefilled with its template name and keyword, and the store is updated only
                    // if the dialog reports OK.
                    for(int i=0;i<rss.size();i++){
                        if(rss.get(i) instanceof RecordStoreForPrimitive){
                            rsforprimitive=(RecordStoreForPrimitive)rss.get(i);
                            if(rsforprimitive.getFigID() == baseFrame.selectFig.getId()){
                                isFind=true;
                                baseFrame.dBLD=new DataBaseLinkDialog(baseFrame, "建立数据库连接", true);

                                syrilia.primitive.SavedFile paint = (syrilia.primitive.SavedFile)((PrimitiveFile)SyriLia.store.getSetStruct().getSetnamesandprimitives().
                                        get(fp.getFileInfo())).getFile();
                                //初始化bobTemplateName和keyWordValue
                                String bobTemplateNameTmp=rsforprimitive.getBobTemplateName();
                                String keyWordValueTmp   =rsforprimitive.getKeywordValue();
                                baseFrame.dBLD.initTableName(paint);
                                baseFrame.dBLD.initRecord(bobTemplateNameTmp,keyWordValueTmp);
                                baseFrame.dBLD.init(paint); //此处做了必要的动数据库连接的操作,必须放到最后
                                baseFrame.dBLD.centerShow();
                                if(baseFrame.dBLD.isOK()){
                                    rsforprimitive.setBobTemplateName(baseFrame.dBLD.getBobTemplateName());
                                    rsforprimitive.setKeywordValue(baseFrame.dBLD.getKeywordValue());
                                }
                                break;
                            }
                        }
                    }
                    // With no store found, a new dialog is shown without prefilled values.
                    // Confirming it creates a new store for the figure and registers it with the
                    // manager.
                    if(isFind == false){
                        rsforprimitive=null;
                        baseFrame.dBLD=new DataBaseLinkDialog(baseFrame, "建立数据库连接", true);
                        syrilia.primitive.SavedFile paint = (syrilia.primitive.SavedFile)((PrimitiveFile)SyriLia.store.getSetStruct().getSetnamesandprimitives().
                                                                get(fp.getFileInfo())).getFile();

                        baseFrame.dBLD.init(paint); //此处做了必要的动数据库连接的操作,必须放到最后
                        baseFrame.dBLD.centerShow();
                        if(baseFrame.dBLD.isOK()){
                            rsforprimitive=new RecordStoreForPrimitive(baseFrame.selectFig.getId(),baseFrame.dBLD.getBobTemplateName(),baseFrame.dBLD.getKeywordValue());
                            baseFrame.getDrawPanel().getManager().addRecordStore(rsforprimitive);
                        }
                    }
                    // The multi-table editor receives the found or newly created store, or null
                    // when no store existed and the dialog was not confirmed.
                    MoreTableEditDialog.showDialog(rsforprimitive ,baseFrame);
                }
            }
            if(selectfig instanceof FigMeta)
            {
                FigMeta fm=(FigMeta)selectfig;
                RecordStoreForMeta rsformeta=null;
                for(int i=0;i<rss.size();i++){

                    if(rss.get(i) instanceof RecordStoreForMeta){
                        rsformeta=(RecordStoreForMeta)rss.get(i);
                        if(rsformeta.getFigID() == baseFrame.selectFig.getId()){
                            isFind=true;
                            continue;
                        }
                    }
                }
            }
        }
    }

    /**
     * 动态属性修改,修改选中目标
     */
    void modDcaeMenuItem_actionPerformed(ActionEvent e){
        // Accepts exactly one selected figure and opens the modify panel in a UIPlainDialog.
        // ModifyLinkElementPanel is given only the frame, not the figure.
        ArrayList selectedFig = baseFrame.getDrawPanel().getManager().
                getSelectManager().getSelectedFigs();
        if (selectedFig.isEmpty()) {
            baseFrame.showWarning("请先选择一个目标");
            return;
        }
        else if (selectedFig.size() >= 2) {
            baseFrame.showWarning("只能选择一个编辑对象");
            return;
        }
        ModifyLinkElementPanel panel = new ModifyLinkElementPanel(baseFrame);
        UIPlainDialog uiPlainDialog = new UIPlainDialog(baseFrame, true);
        uiPlainDialog.addUIPlainDialogContent(panel);
        uiPlainDialog.setVisible(true);
        return;
    }

    //历史画元连接属性
    void modHisDblMenuItem_actionPerformed(){
        // Honours the item's enabled state like the other modify handlers. Any non-empty selection
        // opens the history connect dialog, which is stored on the frame.
        if(!(modHisDblMenuItem.isEnabled())){
            return;
        }
        ArrayList selectedFig = this.baseFrame.getDrawPanel().getManager().
                                getSelectManager().getSelectedFigs();
        if(selectedFig.isEmpty()){
            baseFrame.showWarning("请先选择目标");
            return;
        }else{
            baseFrame.dBLDhcd = new HistoryConnectDialog(baseFrame, "mf", true);
            baseFrame.dBLDhcd.centerShow();
        }
    }
    ///////////////工具菜单

    void bookmarkMenuItem_actionPerformed(ActionEvent e) {
		// The bookmark dialog is constructed with the frame only and shows no selection check.
		new BookmarkDialog(baseFrame);
    }

    //置前
    void bringtofrontMenuItem_actionPerformed(ActionEvent e){
        // Changing draw order changes what the menus should allow, so menu enabling is refreshed
        // afterwards. Send-to-back does the same.
        baseFrame.drawPanel.getManager().getSelectManager().bringToFront();
        baseFrame.getDrawPanel().getManager().getSelectManager().processMenuEnabled();
    }

    //置后
    void sendtobackMenuItem_actionPerformed(ActionEvent e){
        baseFrame.drawPanel.getManager().getSelectManager().sendToBack();
        baseFrame.getDrawPanel().getManager().getSelectManager().processMenuEnabled();
    }

    void upLoadImageMenuItem_actionPerformed(ActionEvent e){

    }

    void keysetMenuItem_actionPerformed(ActionEvent e){
        // Accepts exactly one selected figure and opens a modal-flagged key-set dialog for it,
        // stored on the frame as keySetDialog.
        ArrayList selectedFig = baseFrame.getDrawPanel().getManager().
                                        getSelectManager().getSelectedFigs();
        if(selectedFig.isEmpty()){
            baseFrame.showWarning("请先选择一个目标");
            return;
        }
        else if(selectedFig.size() >= 2){
            baseFrame.showWarning("只能选择一个编辑对象");
            return;
        }
        else{
            Fig selectFig = (Fig)selectedFig.get(0);
            baseFrame.keySetDialog =
                    new KeySetDialog(baseFrame, "光敏点", true, baseFrame,selectFig);
            baseFrame.keySetDialog.centerShow();
        }
    }
    void doubleEndkeysetMenuItem_actionPerformed(ActionEvent e){
         ArrayList selectedFig = baseFrame.getDrawPanel().getManager().
                 getSelectManager().getSelectedFigs();
         if(selectedFig.isEmpty()){
             baseFrame.showWarning("请先选择一个目标");
             return;
         }
         else if(selectedFig.size() >= 2){
             baseFrame.showWarning("只能选择一个编辑对象");
             return;
         }
    }
    /**
     * 光敏点批量修改
     */
    void keysetMulModItem_actionPerformed(ActionEvent e){
        // Batch key-set editing works from the frame alone and needs no selection check here.
        KeySetMulModDialog.showDialog(baseFrame);
    }

    void metaDBModifyMenuItem_actionPerformed(){
        // Acts only on a single selected FigMeta and returns silently for zero or several
        // selections. The meta's Editor is fetched from the store by file info. Type 4 goes to the
        // history meta dialog; any other type goes to DBLMetaDialog.
        ArrayList selectedFig = baseFrame.getDrawPanel().getManager().
                                getSelectManager().getSelectedFigs();
        if(selectedFig.isEmpty()){
            return;
        }
        else if(selectedFig.size() > 1){
            return;
        }
        Fig fig = (Fig)baseFrame.getDrawPanel().getManager().getSelectManager().
                            getSelectedFigs().get(0);
        if(fig instanceof FigMeta){
            FigMeta meta = (FigMeta)fig;
            String fileInfo = meta.getFileInfo();
            MetaFile metaFile = (MetaFile)SyriLia.store.getSetStruct().
                                getSetnamesandprimitives().get(fileInfo);
            Editor edit = (Editor)metaFile.getFile();
            //type 4
            boolean hisFlag = (edit.getType() == 4)?true:false;
            if(hisFlag == false){
                //有效的图元
                DBLMetaDialog dBLDM = new DBLMetaDialog(edit, baseFrame, meta);
                baseFrame.dBLDMeta = dBLDM;
                // Fixed position (300,200) and size 420x500. setModal(true) makes show block until
                // the dialog closes, so isOK can be checked right after.
                dBLDM.setLocation(300,200);
                dBLDM.setSize(420,500);
                dBLDM.setModal(true);
                dBLDM.show();
                if(dBLDM.isOK()){
                    //new RecordStore and put it into list!
                    //删除(移除)原先存在的recordStore（同一ID的）
                    ArrayList recordStoreList = baseFrame.getDrawPanel().getManager().getLayManager().getCurrentFigLay().getCurrentFlat().getRecordStores();
                    // Any existing record store with the same figure id is removed before the new
                    // one is added. The break stops the loop right after removal, so only the
                    // first match is removed and the shifted list is not read further.
                    for(int k = 0; k < recordStoreList.size(); k++){
                        RecordStore recordStore = (RecordStore)recordStoreList.get(k);
                        if(recordStore.getFigID() == meta.getId()){
                            recordStoreList.remove(recordStore);
                            break;
                        }
                    }
                    //添加新的rs
                    RecordStoreForMeta rsm = new RecordStoreForMeta(meta.getId(),"scada",dBLDM.getKeywordValueArray());
                    baseFrame.getDrawPanel().getManager().addRecordStore(rsm);
                }
            }
            else{
                //无效图元 type 4
                baseFrame.hDBLDMeta = new HisMetaConnectDialog(baseFrame, "历史图元连接", true);
                baseFrame.hDBLDMeta.centerShow();
            }
        }
    }

    /**
     * 图元连接点是否可见菜单项状态变化时触发
     * @param e ActionEvent
     */
    void showPortMenuItem_actionPerformed(ActionEvent e) {
        // Toggles the LayManager flag rather than copying the check box state. toolMenuItem_Action
        // puts the check box back in step when the Tool menu next opens.
        baseFrame.getDrawPanel().getManager().getLayManager().setShowAllPorts(
                !baseFrame.getDrawPanel().getManager().getLayManager().
                isShowAllPorts());
        ArrayList fcpMS = FCPTool.getAllExistPortFigs(baseFrame.getDrawPanel());
        // A redraw is done only if at least one connect point's owner still exists. Otherwise
        // nothing shown would change.
        boolean flag = false;
        for (int i = 0; i < fcpMS.size(); i++) {
            FigConnectPoint fcp = (FigConnectPoint) fcpMS.get(i);
            if (fcp.getOwner().getExistFlag()) {
                flag = true;
                break;
            }
        }
        if (flag) {
            baseFrame.drawPanel.getManager().redraw();
            baseFrame.drawPanel.repaint();
        }
    }
    void dbRecordTestMenuItem_actionPerformed(ActionEvent e){
        // Record checking is delegated to the LayManager, which searches for equipment without
        // existing database records.
        baseFrame.drawPanel.getManager().getLayManager().findUnExistDBRecordEquipment();
    }
    private void viewTopoFileItem_actionPerformed(ActionEvent e){
        // The topology handlers check their item's enabled state themselves and return when it is
        // disabled.
        if(!viewTopoFileItem.isEnabled()){
            return ;
        }
        // Shows the LayManager's topology text in a viewing dialog.
        ViewTopFileDialog.showDialog(baseFrame, baseFrame.getDrawPanel().getManager().getLayManager().getTopologyText());
    }
    private void setWDTypeItem_actionPerformed(ActionEvent e){
        if(!setWDTypeItem.isEnabled()){
            return ;
        }
        WriteDBTypeDialog.showDialog(baseFrame);
    }
    private void showVolColorDialog_actionPerformed(ActionEvent e){
        if(!showVolColorDialog.isEnabled()){
            return ;
        }
        VolColorDialog.showVolColorDialog(baseFrame);
    }
    /**
     * 全图自动上图
     * @param e ActionEvent
     */
    void completeAutoClingMenuItem_actionPerformed(ActionEvent e){
        // Each auto-cling handler acts only while its item is enabled, then redraws and repaints
        // so added or removed primitives appear at once.
        if(completeAutoClingMenuItem.isEnabled()){
            PicTool.completeAutoCling(baseFrame.getDrawPanel());
            baseFrame.getDrawPanel().getManager().redraw();
            baseFrame.getDrawPanel().repaint();
        }
    }
    void deleteAllAutoClingMenuItem_actionPerformed(ActionEvent e){
        if(deleteAllAutoClingMenuItem.isEnabled()) {
            PicTool.deleteAllAutoClingPrimitives(baseFrame.getDrawPanel());
            baseFrame.getDrawPanel().getManager().redraw();
            baseFrame.getDrawPanel().repaint();
        }
    }
    void selectAutoClingMenuItem_actionPerformed(ActionEvent e){
        if(selectAutoClingMenuItem.isEnabled()){
            PicTool.selectPrimAutoCling(baseFrame.getDrawPanel());
            baseFrame.getDrawPanel().getManager().redraw();
            baseFrame.getDrawPanel().repaint();
        }
    }
    void selectDeleteAutoClingMenuItem_actionPerformed(ActionEvent e){
        if(selectDeleteAutoClingMenuItem.isEnabled()){
            PicTool.deleteSelectPrimAutoClingPrimitives(baseFrame.getDrawPanel());
            baseFrame.getDrawPanel().getManager().redraw();
            baseFrame.getDrawPanel().repaint();
        }
    }
    void copyModeMenuItem_actionPerformed(ActionEvent e){
        // The complete-code mode of the LayManager follows the check box after each click.
        baseFrame.getDrawPanel().getManager().getLayManager().setCompleteCodeMode(copyModeMenuItem.isSelected());
    }
    void replacePrimitiveItem_actionPerformed(ActionEvent e){
        // Centres the dialog on the screen. Example: a 1920x1080 screen and a 400x300 dialog give
        // the location (760,390).
        PrimitiveReplaceDialog primDialog = new PrimitiveReplaceDialog(baseFrame);
        Toolkit tk = Toolkit.getDefaultToolkit();
        Dimension dScreen = tk.getScreenSize();
        int x = dScreen.width;
        int y = dScreen.height;
        int w = primDialog.getWidth();
        int h = primDialog.getHeight();
        primDialog.setLocation((x-w)/2,(y-h)/2);
        primDialog.show();
    }
    void deleteModeMenuItem_actionPerformed(ActionEvent e){
        // The complete-delete mode follows the check box, as copy mode does.
        baseFrame.getDrawPanel().getManager().getLayManager().setCompleteDeleteMode(deleteModeMenuItem.isSelected());
    }
    void reWriteAllDBase_actionPerformed(ActionEvent e){
        // Rewriting the database from the picture happens only in topology mode; otherwise the
        // click does nothing.
        if(baseFrame.drawPanel.getManager().getLayManager().isTopologyMode){
            new PictureDbaseSwitchDialog(baseFrame.drawPanel).show();
        }
    }
    void findEquipment_actionPerformed(ActionEvent e){
        new FindEquipmentDialog(baseFrame).setVisible(true);
    }

    /**
     * 画素附加描述设置
     * @param e
     */
    void legendConfigItem_actionPerformed(ActionEvent e){
        //判断是否选中了画素
        ArrayList selectedFigs = baseFrame.getDrawPanel().getManager().getSelectedFigs();
        // Needs at least one selected figure, and every selected figure must be a FigPrimitive.
        // Example: two primitives open the dialog, while a primitive plus a textbox gives the type
        // warning.
        if(selectedFigs.size() == 0){
            JOptionPane.showMessageDialog(this.baseFrame, "请选择画素！", "提示", JOptionPane.WARNING_MESSAGE);
            return;
        }
        boolean isTrue = true;
        for(int i = 0; i < selectedFigs.size(); i ++){
            Fig fig = (Fig)selectedFigs.get(i);
            if(!(fig instanceof FigPrimitive)){
                isTrue = false;
                break;
            }
        }
        if(isTrue){ //全部选择的为画素
            PrimitiveMoreDescrDialog primMore = new PrimitiveMoreDescrDialog(this.baseFrame);
            primMore.setVisible(true);
        }else{ //选择的有其他图元类型
            JOptionPane.showMessageDialog(this.baseFrame, "选中类型不合理,请选择画素！", "提示", JOptionPane.WARNING_MESSAGE);
            return;
        }
    }

    void autoCheckItem_actionPerformed(ActionEvent e){
        // Graphic checking runs only while the item is enabled.
        if(autoCheckItem.isEnabled()){
            baseFrame.getDrawPanel().getManager().getLayManager().AutoCheck();
        }
    }

    void reshape_showMenuItem_actionPerformed(ActionEvent e) {
        // Passes false to update zig-line paths. The lock item passes true.
        PicKit.setFigZigLineReshape(baseFrame, false);
    }

    void lockPathMenuItem_actionPerformed(ActionEvent e){
        PicKit.setFigZigLineReshape(baseFrame, true);
    }

    void reLoactionAllPrimitive_actionPerformed(ActionEvent e) {
        // Relocates all primitives of the picture in one call, without a selection check.
        PicTool.ReLocationAllFigPrimitive(baseFrame.getDrawPanel());
    }
/////////////////////////单选菜单顶部工具条控制///////
    void showMainToolMenuItem_itemStateChanged(ItemEvent e) {
        // The flag flips on every item-state change instead of reading the check state, so it
        // relies on both starting true. The frame is then asked to update its main toolbar.
        mainToolBarFlag = (mainToolBarFlag == false) ? true : false;
        baseFrame.showMainToolBar();
    }
    void showEditToolMenuItem_itemStateChanged(ItemEvent e) {
        // The edit toolbar follows the same flip-then-update pattern with editToolBarFlag.
        editToolBarFlag = (editToolBarFlag == false) ? true : false;
        baseFrame.showEditToolBar();
    }

    public JMenu getViewMenu(){
        return ViewMenu;
    }

    public boolean getMainToolBarFlag() {
        return mainToolBarFlag;
    }
    public boolean getEditToolBarFlag() {
        return editToolBarFlag;
    }


    public Vector getMenusVector() {
        return MenusVector;
    }
    public void setMenusVector(Vector menusVector) {
        MenusVector = menusVector;
    }
    public JCheckBoxMenuItem getControlMenuItem() {
        return ControlMenuItem;
    }
    /**
     * File and View stay enabled, apart from the tree item, so files can still be opened while
     * other menus are off. Help, Tool and the data menus follow the argument.
     */
    public void setMenuEnabled(boolean boo) {
        TreeMenuItem.setEnabled(boo);
        EditMenu.setEnabled(boo);
        DynamicMenu.setEnabled(boo);
        HelpMenu.setEnabled(boo);
        ToolMenu.setEnabled(boo);
        IndividuationMenu.setEnabled(boo);
        synchronizationMenu.setEnabled(boo);
    }

    /**
     * Disables the clipboard, alignment, draw-order and dynamic add and modify controls together.
     * Re-enabling is left to the callers that use the getters below.
     */
    public void setEditUnEnabled(){
        copyMenuItem.setEnabled(false);
        pasteMenuItem.setEnabled(false);
        mulPasteMenuItem.setEnabled(false);
        this.copyElementMenuItem.setEnabled(false);
        this.pasteElementMenuItem.setEnabled(false);
        cutMenuItem.setEnabled(false);
        snapMenu.setEnabled(false);
        alignMenu.setEnabled(false);
        bringtofrontMenuItem.setEnabled(false);
        sendtobackMenuItem.setEnabled(false);
        addMenu.setEnabled(false);
        modifyMenu.setEnabled(false);

    }
    public JMenuItem getCopyMenuItem(){
        return copyMenuItem;
    }
    public JMenuItem getCutMenuItem(){
        return cutMenuItem;
    }
    public JMenuItem getPasteMenuItem(){
        return pasteMenuItem;
    }

    public JMenuItem getMulPasteMenuItem(){
        return this.mulPasteMenuItem;
    }
    public JMenuItem getCopyDBElementMenuItem(){
        return this.copyElementMenuItem;
    }
    public JMenuItem getPasteDBElementMenuItem(){
        return this.pasteElementMenuItem;
    }
    public JMenu getSnapMenuItem(){
        return this.snapMenu;
    }
    public JMenu getSelectMenu(){
        return this.selectMenu;
    }
    public JMenu getAlignMenuItem(){
        return this.alignMenu;
    }
        
    public JMenu getAddMenu(){
        return this.addMenu;
    }
    public JMenu getModifyMenu(){
        return this.modifyMenu;
    }
    public JMenuItem getBringtofrontMenuItem(){
        return this.bringtofrontMenuItem;
    }
    public JMenuItem getSendtobackMenuItem(){
        return this.sendtobackMenuItem;
    }

    public JMenuItem getAddDcaeMenuItem(){
        return addDcaeMenuItem;
    }
    public JMenuItem getModDcaeMenuItem(){
        return modDcaeMenuItem;
    }
    public JMenuItem getModDblMenuItem(){
        return modDblMenuItem;
    }

    public JMenu getDynamicMenu(){
        return DynamicMenu;
    }
    public JMenu getEditMenu(){
        return EditMenu;
    }

    public JMenuItem getHisModDblMenuItem(){
        return modHisDblMenuItem;
    }

    void ToolMenu_focusGained(FocusEvent e) {
        // Outside topology mode, every topology-only entry is hidden and disabled. The mode
        // submenu is only disabled, not hidden. In topology mode this handler changes nothing.
        if (this.baseFrame.getDrawPanel().getManager().getLayManager().
            getIsTogologyMode() == false) {
            this.deleteModeMenuItem.setVisible(false);
            this.deleteModeMenuItem.setEnabled(false);
            this.findEquipment.setVisible(false);
            this.findEquipment.setEnabled(false);
            this.showNodeNameMenuItem.setVisible(false);
            this.showNodeNameMenuItem.setEnabled(false);
            this.showEquipKeyWordMenuItem.setVisible(false);
            this.showEquipKeyWordMenuItem.setEnabled(false);
            this.showCirCuitryNodeNameItem.setVisible(false);
            this.showCirCuitryNodeNameItem.setEnabled(false);
            this.autoCheckItem.setVisible(false);
            this.autoCheckItem.setEnabled(false);
            modeSelect.setEnabled(false);
            autoCling.setVisible(false);
            autoCling.setEnabled(false);
            checkTool.setVisible(false);
            checkTool.setEnabled(false);
            topoToolMenu.setVisible(false);
            topoToolMenu.setEnabled(false);
            dbRecordTestMenuItem.setVisible(false);
            dbRecordTestMenuItem.setEnabled(false);

            completeAutoClingMenuItem.setVisible(false);
            completeAutoClingMenuItem.setEnabled(false);
            deleteAllAutoClingMenuItem.setVisible(false);
            deleteAllAutoClingMenuItem.setEnabled(false);
            selectAutoClingMenuItem.setVisible(false);
            selectAutoClingMenuItem.setEnabled(false);
            selectDeleteAutoClingMenuItem.setVisible(false);
            selectDeleteAutoClingMenuItem.setEnabled(false);
            zoomFreeItem.setVisible(false);
            zoomFreeItem.setEnabled(false);
            viewTopoFileItem.setVisible(false);
            viewTopoFileItem.setEnabled(false);
            setWDTypeItem.setVisible(false);
            setWDTypeItem.setEnabled(false);
            showVolColorDialog.setVisible(false);
            showVolColorDialog.setEnabled(false);
        }
    }



    private void openMainForm() {
        System.out.println("open dbmanager MainForm");
        // Refreshes the shared form before showing it. After showing, it marks the form as used
        // inside the editor and hides the form's own menu bar.
        mainForm.jButtonRefresh_actionPerformed();
        mainForm.setVisible(true);
        mainForm.setInEditor(true);
        mainForm.getJMenuBar().setVisible(false);

    }

    public void setMenuVisibleForTopology(boolean visible){
        // Changes visibility only. The enabled state set by ToolMenu_focusGained is not changed
        // here.
        dbRecordTestMenuItem.setVisible(visible);
        this.completeAutoClingMenuItem.setVisible(visible);
        this.deleteAllAutoClingMenuItem.setVisible(visible);
        this.selectAutoClingMenuItem.setVisible(visible);
        this.selectDeleteAutoClingMenuItem.setVisible(visible);
        this.zoomFreeItem.setVisible(visible);
        this.viewTopoFileItem.setVisible(visible);
        this.setWDTypeItem.setVisible(visible);
        this.showVolColorDialog.setVisible(visible);
        this.deleteModeMenuItem.setVisible(visible);
        this.findEquipment.setVisible(visible);
        this.showNodeNameMenuItem.setVisible(visible);
        this.showEquipKeyWordMenuItem.setVisible(visible);
        this.showCirCuitryNodeNameItem.setVisible(visible);
        this.autoCheckItem.setVisible(visible);
        autoCling.setVisible(visible);


        checkTool.setVisible(visible);
        topoToolMenu.setVisible(visible);
    }

    public void zoomFreeItem_actionPerformed(ActionEvent e){
        // The zoom dialog works on the current FigLay and is given a fixed 200x200 size before it
        // is shown.
        FigLay fl = baseFrame.getDrawPanel().getManager().getLayManager().getCurrentFigLay();
        FreeZoomDialog freeZoomDialog = new FreeZoomDialog(fl, baseFrame);
        freeZoomDialog.setSize(200,200);
        freeZoomDialog.setVisible(true);
    }


    void toolMenuItem_Action() {
        // Runs only when the Tool menu is enabled. Copy mode is always synchronized, but delete
        // mode only in topology mode. An exception from those mode getters is printed and the port
        // and name check boxes are still synchronized.
        if(this.ToolMenu.isEnabled()){
            LayManager layManager = baseFrame.getDrawPanel().getManager().getLayManager();
            try {
                this.copyModeMenuItem.setSelected(layManager.getCompleteCodeMode());
                if (layManager.getIsTogologyMode() == true) {
                    this.deleteModeMenuItem.setSelected(layManager.getCompleteDeleteMode());
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            // These check boxes copy the LayManager's port flag and the DrawPanel's three
            // name-display flags, so they show the current state even after changes made
            // elsewhere.
            this.showPortMenuItem.setSelected(layManager.isShowAllPorts());
            this.showNodeNameMenuItem.setSelected(baseFrame.getDrawPanel().getIsShowNodeName());
            this.showEquipKeyWordMenuItem.setSelected(baseFrame.getDrawPanel().getIsShowEquipKeyWordName());
            this.showCirCuitryNodeNameItem.setSelected(baseFrame.getDrawPanel().getIsShowCircuitryNodeName());
        }

    }
    public JMenuItem getSaveAsMenuItem() {
        return SaveAsMenuItem;
    }
    public JMenuItem getSaveMenuItem() {
        return SaveMenuItem;
    }

    void checkPrimExistMenuItem_actionPerformed(ActionEvent e) {
        // The primitive and bay checks differ only in the boolean passed to getAllFigs, false for
        // primitives and true for bays.
        PicTool.checkPicturePrimitive(baseFrame.getDrawPanel().getManager().getAllFigs(false),baseFrame);
    }

    void checkBayExistMenuItem_actionPerformed(ActionEvent e) {
        PicTool.checkPictureBay(baseFrame.getDrawPanel().getManager().getAllFigs(true),baseFrame);
    }


    void statisticPri_actionPerformed(ActionEvent e) {
        // The statistics, link-check and remote-control dialogs each take only the frame and read
        // the picture themselves.
        StatisticPrimitiveDialog.showStatisticPrimitiveDialog(baseFrame);
    }
    
    void checkEquipment_actionPerformed(ActionEvent e) {
        EquipmentLinkCheckDialog.showEquipmentLinkCheckDialog(baseFrame);
    }

    void equipLockItem_actionPerformed(ActionEvent e) {
        EquipmentLockDialog.showEquipmentLockDialog(baseFrame);
    }

    void equipLockCountItem_actionPerformed(ActionEvent e) {
        EquipmentLockCountDialog.showEquipmentLockCountDialog(baseFrame);
    }
    
    void showNodeNameMenuItem_actionPerformed(ActionEvent e) {

        // The node-name flag follows the check box, then redraw and repaint show or hide the names
        // at once. The equipment-keyword and line-node toggles below follow the same pattern.
        baseFrame.getDrawPanel().setIsShowNodeName(showNodeNameMenuItem.
                isSelected());
        baseFrame.getDrawPanel().getManager().redraw();
        baseFrame.getDrawPanel().repaint();
    }

    void showEquipKeyWordMenuItem_actionPerformed(ActionEvent e) {

        baseFrame.getDrawPanel().setIsShowEquipKeyWordName(
                showEquipKeyWordMenuItem.
                isSelected());
        baseFrame.getDrawPanel().getManager().redraw();
        baseFrame.getDrawPanel().repaint();
    }

    void movePrimPort_actionPerformed(ActionEvent e) {
        //设置当前模式
        baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().
                quit();
        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(
                new CreateMovePrimPortMode(baseFrame.getDrawPanel()));
        baseFrame.getDrawPanel().requestFocus();
    }

    void leechOnToMenuItem_actionPerformed(ActionEvent e){
        ArrayList selectedFigs = baseFrame.getDrawPanel().getManager().getSelectedFigs();
        boolean selectFlag = false;
        // Requires exactly one selected figure, and it must be an Equipment. Any other selection
        // shows the warning instead of the dialog.
        if(selectedFigs.size() == 1 && (Fig)selectedFigs.get(0) instanceof Equipment){
            selectFlag = true;
        }
        if(selectFlag){
            LeechOnToDialog.showLeechOnToDialog(baseFrame,(Fig)selectedFigs.get(0));
        }else{
            JOptionPane.showMessageDialog(baseFrame,"请选择一个依附的设备目标！","提示",JOptionPane.WARNING_MESSAGE);
        }
    }

    private void showCirCuitryNodeNameItem_actionPerformed(ActionEvent e){
        baseFrame.getDrawPanel().setIsShowCircuitryNodeName(
                showCirCuitryNodeNameItem.
                isSelected());
        baseFrame.getDrawPanel().getManager().redraw();
        baseFrame.getDrawPanel().repaint();
    }
    public JMenuItem getKeySetMenuItem(){
        return this.keysetMenuItem;
    }

    private void initNewMenuItem() {
        // One menu item per screen graphics configuration comes from AppTool. Each item carries
        // its GraphicsConfiguration as client property "gc".
        Vector items=AppTool.getAllScreenGraphicsConfigurationMenuItem();
        for(int i=0;i<items.size();i++){
            JMenuItem item=(JMenuItem)items.get(i);
            this.NewMenuItem.add(item);
            // The configuration is captured as final so each item's listener creates the new
            // picture on its own screen.
            final GraphicsConfiguration gc =(GraphicsConfiguration)item.getClientProperty("gc");
            item.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e) {
                    NewMenuItem_actionPerformed(gc);
                }
            });
        }
    }

    void NewMenuItem_actionPerformed(GraphicsConfiguration gc) {
        // The dialog is constructed with the chosen configuration. The reference is not kept.
        NewSetDialog newSetDialog = new NewSetDialog(baseFrame,gc);
    }

    private void copyDBElementAction(){
        ArrayList selectedFigs = baseFrame.getDrawPanel().getManager().getSelectedFigs();
        // Exactly one figure must be selected as the source. Zero or several selected figures give
        // a warning.
        if(selectedFigs.size() == 1){
            DBEPool.copy(baseFrame.getDrawPanel(), (Fig)selectedFigs.get(0));
        }else{
            JOptionPane.showMessageDialog(baseFrame, "请您选择一个需要拷贝的图形目标！", "错误",
                                          JOptionPane.WARNING_MESSAGE);
        }

    }
    private void pasteDBElementAction(){
        ArrayList selectedFigs = this.baseFrame.getDrawPanel().getManager().getSelectedFigs();
        // The whole selection, including an empty one, is passed to DBEPool to receive the copied
        // elements.
        DBEPool.paste(baseFrame.getDrawPanel(), selectedFigs);
    }

    // 得到数据库主窗体
    public DataBaseMainForm getMainForm(){
        // Returns the static form shared by all menu bar instances.
        return BaseMenuBar.mainForm;
    }

    private void initDBPopupMenu(){
    }

    private JMenuItem createCloneItem(final JMenuItem item){
        // The clone copies only the text. Its click forwards to item.doClick, so the original
        // item's listeners do the work.
        JMenuItem newItem = new JMenuItem(item.getText());
        newItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                item.doClick();
            }
        });
        return newItem;
    }

    /**
     * 启动初始化数据库连接菜单项线程
     */
    private void startInitDBPopThread(){
        // Runs on a new thread. The database menu is disabled before initDBPopupMenu and enabled
        // again after it returns.
        new Thread(){
            public void run(){
                BaseMenuBar.this.dBPopupMenu.setEnabled(false);
                BaseMenuBar.this.initDBPopupMenu();
                BaseMenuBar.this.dBPopupMenu.setEnabled(true);
            }
        }.start();
    }

    public JMenu getToolMenu(){
        return ToolMenu;
    }

    public JMenuItem getSelectAllFigsInVisibleFlatsMenuItem(){
        return selectAllFigsInVisibleFlatsMenuItem;
    }

    void intersectItem_actionPerformed(ActionEvent e){
        //画面处理
        LineIntersectTool.process(baseFrame.getDrawPanel());
    }
    void intersectConfigItem_actionPerformed(ActionEvent e){
        //画面处理
        LineIntersectTool.config(baseFrame.getDrawPanel());
        LineIntersectTool.process(baseFrame.getDrawPanel());
    }

    /**
     * 模板替换
     * @param e
     */
    void replaceBayItem_actionPerformed(ActionEvent e){
        ArrayList selectedFigs = baseFrame.getDrawPanel().getManager().getSelectedFigs();
        // Acts only when exactly one FigBay is selected. Any other selection does nothing and
        // shows no message.
        if(selectedFigs.size() == 1 && (selectedFigs.get(0) instanceof FigBay)){
            BayReplaceDialog.showDialog(baseFrame, (FigBay)selectedFigs.get(0));
        }
    }

    /**
     * 智能格式化
     * @param e
     */
    private void autoFormat_actionPerformed(ActionEvent e){
        ArrayList selectedFigs = baseFrame.getDrawPanel().getManager().getSelectedFigs();
        // The selected figures, possibly none, are passed to BaySnapTool for automatic
        // arrangement.
        BaySnapTool.auto(selectedFigs, baseFrame);
    }

  /**
   * 水平对齐
   * @param e
   */
    private void baySnapX_actionPerformed(ActionEvent e){
        ArrayList selectedFigs = baseFrame.getDrawPanel().getManager().getSelectedFigs();
        // The horizontal item passes 2 to baySnap and the vertical item passes 1.
        BaySnapTool.baySnap(selectedFigs, 2, baseFrame);
    }
    
    /**
     * 垂直对齐
     * @param e
     */   
    private void baySnapY_actionPerformed(ActionEvent e){
        ArrayList selectedFigs = baseFrame.getDrawPanel().getManager().getSelectedFigs();
        BaySnapTool.baySnap(selectedFigs, 1, baseFrame);
    }

    /**
     * 接地刀闸对齐
     * @param e
     */
    private void jddzSnap_actionPerformed(ActionEvent e){
        // Grounding-switch alignment works from the frame and needs no selection from here.
        BaySnapTool.JDDZAutoSnap(baseFrame);
    }

    private void precisionFormatItem_actionPerformed(ActionEvent e) {
        // Formats coordinates for all figures in the panel, not only the selected ones.
        PicTool.totalPrecisionFormat(baseFrame.getDrawPanel());//格式化所有图素的坐标精度

    }

    /**
     * 厂站目标关联选择处理
     * @param e
     */
    private void stationAssociateItem_actionPerformed(ActionEvent e){
        ArrayList selectedFigs = this.baseFrame.getDrawPanel().getManager().getSelectedFigs();
        // Exactly one selected figure is associated with a station. Zero or several give different
        // warnings and open no dialog.
        int figCount = selectedFigs.size();
        if(figCount == 0){
            JOptionPane.showMessageDialog(this.baseFrame, "请选择一个要与厂站目标关联的图形！", "系统提示", JOptionPane.WARNING_MESSAGE);
        }else if(figCount > 1){
            JOptionPane.showMessageDialog(this.baseFrame, "已选择的要与厂站目标关联的图形过多，请选择一个要与厂站目标关联的图形！", "系统提示", JOptionPane.WARNING_MESSAGE);
        }else if(figCount == 1){
            StationAssociateDialog sad = new StationAssociateDialog((Fig)selectedFigs.get(0));
            sad.centerShow();
        }
    }

    /**
     * 自动生成厂站
     * @param e
     */
    private void autoBuildStItem_actionPerformed(ActionEvent e){
        // Station generation opens its type dialog with the frame only.
        CreateStTypeDialog.showDialog(baseFrame);
    }

    /**
     *自动生成线路
     * @param e
     */
    private void autoBuildLnItem_actionPerformed(ActionEvent e) {
        ArrayList selectedFigs = this.baseFrame.getDrawPanel().getManager().getSelectedFigs();
        ArrayList selectedStList = new ArrayList(); //选择的厂站图形集合
        //判断是否所选图形中是否存在厂站图形目标
        for(int i = 0; i < selectedFigs.size(); i ++){
            Fig fig = (Fig)selectedFigs.get(i);
            if(fig.getStationInfo() != null && fig.getExistFlag() && fig.isVisible() && !(fig instanceof FigTextbox)){
                selectedStList.add(fig);
            }
        }
        ArrayList stList = this.baseFrame.getDrawPanel().getManager().getAllFigs(false);
        ArrayList allstList = new ArrayList();
        for(int i = 0; i < stList.size(); i ++){
            Fig fig = (Fig)stList.get(i);
            if(fig.getStationInfo() != null && fig.getExistFlag() && fig.isVisible() && !(fig instanceof FigTextbox)){
                allstList.add(fig);
            }
        }
        // Lines need at least one station figure somewhere in the picture. The scope dialog is
        // then given only the selected station figures, which may be an empty list.
        if(allstList.size() == 0){
            JOptionPane.showMessageDialog(this.baseFrame, "请首先在画面上生成厂站，然后再生成线路！", "系统提示", JOptionPane.WARNING_MESSAGE);
            return;
        }
        //弹出一个对话框供用户做选择
        CreateLNScopeDialog.showDialog(baseFrame, selectedStList);
    }

    /**
     * 自动上量测
     * @param e
     */
    private void autoBuildLNAnalogItem_actionPerformed(ActionEvent e){
        ArrayList allfigs = this.baseFrame.getDrawPanel().getManager().getAllFigs(false);
        ArrayList figs = new ArrayList();
        for(int i = 0; i < allfigs.size(); i ++){
            Fig fig = (Fig)allfigs.get(i);
            // Measurements need at least one FigCircuitry in the picture. Its absence gives a
            // warning instead of the dialog.
            if(fig instanceof FigCircuitry){
                figs.add(fig);
            }
        }
        if(figs.size() == 0){
            JOptionPane.showMessageDialog(this.baseFrame, "请先在画面上生成线路，然后再上量测！", "系统提示", JOptionPane.WARNING_MESSAGE);
            return;
        }
        CreateCirPrimDialog.showDialog(baseFrame);
    }

    /**
     * 自动关联光敏点
     * @param e
     */
    private void autoAddStationKeySet_actionPerformed(ActionEvent e){
        ArrayList selectedFigs = this.baseFrame.getDrawPanel().getManager().getSelectedFigs();
        ArrayList selectedStList = new ArrayList();
        // Same station test as line generation, except that textboxes are not excluded here.
        for(int i = 0; i < selectedFigs.size(); i ++){
            Fig fig = (Fig)selectedFigs.get(i);
            if(fig.getStationInfo() != null && fig.getExistFlag() && fig.isVisible()){
                selectedStList.add(fig);
            }
        }
        ArrayList allStList = this.baseFrame.getDrawPanel().getManager().getAllFigs(false);
        ArrayList stList = new ArrayList();
        for(int i = 0; i < allStList.size(); i ++){
            Fig fig = (Fig)allStList.get(i);
            if(fig.getStationInfo() != null && fig.getExistFlag() && fig.isVisible()){
                stList.add(fig);
            }
        }
        // At least one station figure must exist in the picture. The dialog receives only the
        // selected ones.
        if(stList.size() == 0){
            JOptionPane.showMessageDialog(baseFrame, "请首先在画面上生成厂站，然后再关联光敏点！", "系统提示", JOptionPane.WARNING_MESSAGE);
            return;
        }
        CreateStKeySetScopeDialog.showDialog(baseFrame, selectedStList);
    }

    private void mulTextStyleConfigItemAction(){
        ArrayList selectedFigs = this.baseFrame.getDrawPanel().getManager().getSelectedFigs();
        // The dialog receives the current selection. A redraw and repaint follow once showDialog
        // returns, so style changes show up.
        MulTextStyleConfigDialog.showDialog(baseFrame, selectedFigs);
        baseFrame.getDrawPanel().getManager().redraw();
        baseFrame.getDrawPanel().repaint();
    }
}
