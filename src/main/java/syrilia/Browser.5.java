package syrilia;
import ccui.script.ScriptContextContainer;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.SystemColor;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.FileNotFoundException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

import menueditor.EditMenu;
import org.kdmmi.QuaquaManager;
import syrilia.browser.control.AlarmLightPanel;
import syrilia.browser.control.GetData;
import syrilia.browser.docking.topics.ialarm.search.alarminfo.AlarmInfoDialog;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;
import syrilia.browser.event.HisPDREvent;
import syrilia.browser.event.HisReplayEvent;
import syrilia.browser.event.OpfTagEvent;
import syrilia.browser.event.PDRPlayBackEvent;
import syrilia.browser.manager.BrowserAppletManager;
import syrilia.browser.manager.ContextManager;
import syrilia.browser.systeminfo.base.ToolBarSystemInfoList;
import syrilia.browser.view.BaseFrameSharePool;
import syrilia.browser.view.BrowserBaseFrame;
import syrilia.browser.view.BrowserMenuBar;
import syrilia.browser.view.BrowserToolBar;
import syrilia.browser.view.DrawPanel;
import syrilia.browser.view.SystemInfoBar;
import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;
import syrilia.uniquetag.OpfTagTool;
import syrilia.util.FileInfo;
import support.interoper.ServiceManager;
import support.interoper.ServiceNotFoundException;

/**
 * 绘图浏览器入口类.
 */
public class Browser extends JRootPane implements BrowserEventListener,
        ContainerListener, ScriptContextContainer
{
    /**
     * 浏览器所在窗口JFrame.
     */
    private BrowserBaseFrame baseFrame;

    /**
     * 打开曲线画面时传入的参数.
     */
    private Vector args = null;

    /**
     * 工具条.
     */
    private BrowserToolBar toolBar;

    /**
     * 菜单栏.
     */
    private BrowserMenuBar menuBar;

    /**
     * The config of menu in the browser..
     */
    private static EditMenu menuCfg = null;

    /**
     * 包含系统信息显示的工具条.
     */
    private SystemInfoBar infoBar;

    /**
     * 系统信息显示工具条.
     */
    private ToolBarSystemInfoList toolBarSysInfo;

    /**
     * 每种菜单在打开一个应用之前都产生一个单独菜单，打开应用之后，显示其所对应的菜单.
     */
    private Hashtable loadedMenu = new Hashtable();

    /**
     * 上下文管理器.
     */
    protected ContextManager contextManager = new ContextManager(this);

    private JPanel northPanel;

    public BufferedImage viewBufferImage;

    private byte viewMode = 0;

    private AlarmLightPanel alarmLightPanel = null;

    private JPanel alarmpanel = null;

    public JLabel reshape_btn = null;

    private JPanel alarmpanel2 = null;

    public JLabel reshape_btn2 = null;

    public ImageIcon btn_icon = null;

    public boolean sysBarInfoDisplay = true;

    /**
     * 历史反颜
     */
    private boolean hisReplay = false;

    /**
     * pdr回放
     */
    private boolean pdrPlayBack;

    /**
     * 历史Pdr反颜
     */
    private boolean isHisPDRPlay;

    /**
     * 有功上限告警标志.
     */
    private boolean Pflag = false;

    /**
     * 无功上限告警标志.
     */
    private boolean Qflag = false;

    /**
     * 电压 上限告警标志.
     */
    private boolean Vflag = false;

    /**
     * 断面电流上限告警标志.
     */
    private boolean Iflag = false;
    
    /**
     * 打印按钮
     * */
    private static boolean Printflag = false;

    /**
     * 远程运行绘图应用.
     */
    public static boolean openPicture(String DOMAIN, String appname,
            String filename, boolean allunc, String fileVersion)
    {
        // The array sent to the remote call has four entries, plus a fifth only when fileVersion
        // is given. allunc is sent as the text "true" or "false".
        String[] s = null;
        if (fileVersion != null)
            s = new String[5];
        else
            s = new String[4];
        s[0] = DOMAIN;
        s[1] = appname;
        s[2] = filename;
        s[3] = allunc ? "true" : "false";
        if (fileVersion != null)
            s[4] = fileVersion;

        try
        {
            // Returns true as soon as the call returns without throwing. The two checked
            // exceptions are printed and give false; other exceptions are not caught here. The 60
            // is passed unchanged to ServiceManager.invoke.
            ServiceManager.invoke(
                    "picbrowser",
                    "picbrowser",
                    "openPicture", s, 60);
            return true;
        }
        catch (ServiceNotFoundException ev)
        {
            ev.printStackTrace();
        }
        catch (RemoteException ev)
        {
            ev.printStackTrace();
        }
        return false;
    }

    /**
     * 重载方法,用于打开曲线画面.
     * @param fileURL 文件路径.
     * @param argsUnknown 未指定参数.
     * @throws FileNotFoundException 文件未找到.
     */
    public void openCurvePicture(String fileURL, Vector argsUnknown)
            throws FileNotFoundException
    {
        // The arguments are stored before the open, so they are in place while the picture opens.
        // They stay set until resetargs or setArgs is called.
        this.args = argsUnknown;
        setOpenCurvePictureFlag(1);
        openPicture(new FileInfo(fileURL));
    }

    /**
     * 刷新缓冲image.
     * @see BaseFrameSharePool#getBufferedIamge(BrowserBaseFrame)
     */
    public void initBufferImage()
    {
        // Replaces the buffer with the one the share pool holds for this frame.
        viewBufferImage = BaseFrameSharePool.getBufferedIamge(baseFrame);
    }

    /**
     * 获得当前应用在上下文中的位置.
     * @return 当前应用在上下文中的位置.
     */
    public context.App getCurrentApp()
    {
        return contextManager.getCurrentApp();
    }

    /**
     * 更新工具条.
     */
    public void updateSysInfoBar()
    {
        if (this.northPanel == null)
        {
            return;
        }
        // Everything is re-added in a fixed order after removeAll. With a left FlowLayout this is
        // the left-to-right order: tool bar, alarm info button, alarm light panel, system info
        // bar.
        this.northPanel.removeAll();
        this.northPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        /*1.5皮肤*/
        if (QuaquaManager.getPlafStyle() == 3)
        {
            // Style 3 drops the FlowLayout gaps and pins the panel height to the tool bar's
            // preferred height. The width is the panel's current width, which is 0 before it has
            // been laid out.
            this.northPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
            this.northPanel.setPreferredSize(new Dimension(this.northPanel
                    .getWidth(), this.toolBar.getPreferredSize().height));
        }
        this.northPanel.add(this.toolBar);

        Properties properties = support.SystemConfig.getConfigFileProperties("alarmLight.properties");
        String strShowAlarmLight = properties.getProperty("lightShow");

        String isSoeSearch = properties.getProperty("alarmShow");
        // Each alarm widget appears only when its property is exactly "0" and the domain name is
        // "local". The domain is looked up only when the property test passes, and a missing
        // property hides the widget.
        if (isSoeSearch != null && isSoeSearch.equals("0")
                && getBrowserBaseFrame().getDomainManager().getDomainName()
                        .equals("local"))
        {
            if (alarmpanel2 == null)
            {
                alarmpanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
                alarmpanel2.setOpaque(false);
                btn_icon = UtilIcon.createIcon("connectpoint.gif");
                reshape_btn2 = new JLabel(btn_icon);
                reshape_btn2.setPreferredSize(new Dimension(20, 32));
                reshape_btn2.setToolTipText("\u667a\u80fd\u544a\u8b66\u754c\u9762\u6d4f\u89c8");
                reshape_btn2.getFont();
                reshape_btn2.addMouseListener(new MouseAdapter()
                {
                    public void mouseClicked(MouseEvent me)
                    {
                        AlarmInfoDialog.initInstance(getIBrowser());
                    }

                    public void mouseEntered(MouseEvent e)
                    {
                        JLabel tempLabel = (JLabel) e.getSource();
                        tempLabel.setBorder(BorderFactory.createEtchedBorder());
                    }

                    public void mouseExited(MouseEvent e)
                    {
                        JLabel tempLabel = (JLabel) e.getSource();
                        tempLabel.setBorder(null);
                    }
                });
                alarmpanel2.add(reshape_btn2);
            }
            this.northPanel.add(alarmpanel2);
        }
        if (strShowAlarmLight != null && strShowAlarmLight.equals("0")
                && getBrowserBaseFrame().getDomainManager().getDomainName()
                        .equals("local"))
        {
            // alarmLightPanel is built once and then reused. This test also guards the creation of
            // alarmpanel and reshape_btn, so all three are created together and are not rebuilt on
            // later refreshes. If sysBarInfoDisplay is false on that first build, reshape_btn is
            // not created here and the light panel is embedded directly.
            if (alarmLightPanel == null)
            {
                alarmpanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
                alarmpanel.setOpaque(false);

                // When the system info bar is shown, the light panel stays behind the ">>" button
                // and is added only on click.
                if (sysBarInfoDisplay)
                {
                    reshape_btn = new JLabel(">>");
                    reshape_btn.setPreferredSize(new Dimension(20, 32));
                    reshape_btn.setToolTipText("\u7efc\u5408\u667a\u80fd\u544a\u8b66");
                    reshape_btn.addMouseListener(new labellistener());
                    alarmLightPanel = new AlarmLightPanel(getIBrowser());
                    alarmpanel.add(reshape_btn);
                }
                else
                {
                    alarmLightPanel = new AlarmLightPanel(getIBrowser());
                    alarmpanel.add(alarmLightPanel.getAlarmLightPanel());
                }
            }
            // 告警灯面板处于展开状态时恢复为收起状态
            if (sysBarInfoDisplay
                    && reshape_btn != null
                    && reshape_btn.getText().equals("<<"))
            {
                reshape_btn.setText(">>");
                reshape_btn.setToolTipText("\u7efc\u5408\u667a\u80fd\u544a\u8b66");
                alarmpanel.remove(alarmLightPanel.getAlarmLightPanel());
                this.northPanel.repaint();
                this.repaint();
            }
            this.northPanel.add(alarmpanel);
        }
        String appName = contextManager.getCurrentApp().getAppName();
        // The previous list is cleared before it is replaced. This happens even when
        // sysBarInfoDisplay is false and no new list is made, in which case the field keeps
        // pointing at the cleared list.
        if (toolBarSysInfo != null)
        {
            toolBarSysInfo.clear();
        }
        if (sysBarInfoDisplay)
        {
            // A new info list and a new info bar are built on every refresh, using the current app
            // name.
            toolBarSysInfo = new ToolBarSystemInfoList(appName, this);
            infoBar = new SystemInfoBar("\u6d4f\u89c8\u5668\u7cfb\u7edf\u4fe1\u606f\u663e\u793a\u6761",
                    toolBarSysInfo);
            infoBar.initToolBarEveryTime(); //加入工具按钮
            infoBar.setAlignmentY(Component.TOP_ALIGNMENT);

            infoBar.setBackground(SystemColor.control);
            infoBar.setBorder(null);
            this.northPanel.add(infoBar);
            this.northPanel.setBackground(SystemColor.control);
            this.northPanel.setOpaque(true);
        }
    }

    /**
     * 更新工具条和菜单条目.
     */
    public void updateToolBarAndMenuBar()
    {
        if (this.northPanel == null)
        {
            return;
        }
        // loadMenuConfig must run before the tool bar and any new menu bar are built, since both
        // take the static menuCfg.
        loadMenuConfig();
        this.northPanel.removeAll();
        
        this.northPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        if (toolBar != null)
        {
            toolBar.removeAll();         
        }
        // The tool bar is always rebuilt. The old one's children are removed first, but the old
        // bar itself is not reused.
        toolBar = new BrowserToolBar(this, menuCfg);
        toolBar.setAlignmentY(Component.TOP_ALIGNMENT);
        String appName = contextManager.getCurrentApp().getAppName();
        // Menu bars are cached per app name in loadedMenu. A cached bar is refreshed for the
        // current context and app; a newly built one is stored as built, without that refresh
        // call.
        if (loadedMenu.containsKey(appName))
        {
            this.menuBar = (BrowserMenuBar) loadedMenu.get(appName);
            menuBar.refreshMenuBar(contextManager.getCurrentContext()
                    .getContextName(), contextManager.getCurrentApp()
                    .getAppName());
        }
        else
        {
            this.menuBar = new BrowserMenuBar(this, menuCfg);
            loadedMenu.put(appName, menuBar);
        }

        this.setJMenuBar(menuBar);
        this.northPanel.add(toolBar);
        menuBar.putClientProperty("Quaqua.MenuBar.style", "menubar_app");
        /*1.5皮肤*/
        if (QuaquaManager.getPlafStyle() != 3)
        {
            toolBar.setAlignmentY(Component.TOP_ALIGNMENT);//0.0f为工具条位于窗体顶端
            this.northPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        }
        else
        {
            this.northPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
            // Here the height is one pixel more than the tool bar's preferred height, unlike in
            // updateSysInfoBar.
            this.northPanel.setPreferredSize(new Dimension(this.northPanel
                    .getWidth(), 1 + this.toolBar.getPreferredSize().height));
        }
        Properties properties = support.SystemConfig.getConfigFileProperties("alarmLight.properties");
        String strShowAlarmLight = properties.getProperty("lightShow");

        String isSoeSearch = properties.getProperty("alarmShow");
        // These are the same alarm widgets as in updateSysInfoBar. The instances are shared, so
        // whichever method runs first creates them.
        if (null != isSoeSearch && isSoeSearch.equals("0")
                && getBrowserBaseFrame().getDomainManager().getDomainName()
                        .equals("local"))
        {
            if (alarmpanel2 == null)
            {
                alarmpanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
                alarmpanel2.setOpaque(false);
                btn_icon = UtilIcon.createIcon("connectpoint.gif");
                reshape_btn2 = new JLabel(btn_icon);
                reshape_btn2.setPreferredSize(new Dimension(20, 32));
                reshape_btn2.setToolTipText("\u667a\u80fd\u544a\u8b66\u754c\u9762\u6d4f\u89c8");
                reshape_btn2.getFont();
                reshape_btn2.addMouseListener(new MouseAdapter()
                {
                    public void mouseClicked(MouseEvent me)
                    {
                        AlarmInfoDialog.initInstance(getIBrowser());
                    }

                    public void mouseEntered(MouseEvent e)
                    {
                        JLabel tempLabel = (JLabel) e.getSource();
                        tempLabel.setBorder(BorderFactory.createEtchedBorder());
                    }

                    public void mouseExited(MouseEvent e)
                    {
                        JLabel tempLabel = (JLabel) e.getSource();
                        tempLabel.setBorder(null);
                    }
                });
                alarmpanel2.add(reshape_btn2);
            }
            this.northPanel.add(alarmpanel2);
        }
        if (strShowAlarmLight != null && strShowAlarmLight.equals("0")
                && getBrowserBaseFrame().getDomainManager().getDomainName()
                        .equals("local"))
        {
            if (alarmLightPanel == null)
            {
                alarmpanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
                alarmpanel.setOpaque(false);

                if (sysBarInfoDisplay)
                {
                    reshape_btn = new JLabel(">>");
                    reshape_btn.setPreferredSize(new Dimension(20, 32));
                    reshape_btn.addMouseListener(new labellistener());
                    reshape_btn.setToolTipText("\u7efc\u5408\u667a\u80fd\u544a\u8b66");
                    alarmLightPanel = new AlarmLightPanel(getIBrowser());
                    alarmpanel.add(reshape_btn);
                }
                else
                {
                    alarmLightPanel = new AlarmLightPanel(getIBrowser());
                    alarmpanel.add(alarmLightPanel.getAlarmLightPanel());
                }
            }
            // 告警灯面板处于展开状态时恢复为收起状态
            if (sysBarInfoDisplay
                    && reshape_btn != null
                    && reshape_btn.getText().equals("<<"))
            {
                reshape_btn.setText(">>");
                reshape_btn.setToolTipText("\u7efc\u5408\u667a\u80fd\u544a\u8b66");
                alarmpanel.remove(alarmLightPanel.getAlarmLightPanel());
                this.northPanel.repaint();
                this.repaint();
            }
            this.northPanel.add(alarmpanel);
        }

        String appName1 = contextManager.getCurrentApp().getAppName();
        if (toolBarSysInfo != null)
        {
            toolBarSysInfo.clear();
        }
        if (sysBarInfoDisplay)
        {
            toolBarSysInfo = new ToolBarSystemInfoList(appName1, this);
            infoBar = new SystemInfoBar("\u6d4f\u89c8\u5668\u7cfb\u7edf\u4fe1\u606f\u663e\u793a\u6761",
                    toolBarSysInfo);
            infoBar.initToolBarEveryTime(); //加入工具按钮
            infoBar.setAlignmentY(Component.TOP_ALIGNMENT);

            // Under style 3 the info bar is transparent instead of taking the control colour.
            if (QuaquaManager.getPlafStyle() != 3)
            {
                infoBar.setBackground(SystemColor.control);
            }
            else
            {
                infoBar.setOpaque(false);
            }            
            infoBar.setBorder(null);
            this.northPanel.add(infoBar);
            this.northPanel.setBackground(SystemColor.control);
            this.northPanel.setOpaque(true);
        }

        northPanel.repaint();
    }


    /**
     * 取消显示告警信息及曲线.
     */
    public void removeAlarmPanel()
    {
        // There is no null check on northPanel here, so this method requires it to be set. The two
        // update methods instead return early.
        if (alarmpanel != null)
            this.northPanel.remove(this.alarmpanel);
        if (alarmpanel2 != null)
            this.northPanel.remove(this.alarmpanel2);
        this.northPanel.repaint();
    }

    /**
     * 根据当前应用名刷新工具条.
     */
    public void refreshToolBarAndMenuBar(final String context, final String bob)
    {
        class RefreshToolBarRunner implements Runnable
        {
            String sContext, sBob;

            public RefreshToolBarRunner(String sContext, String sBob)
            {
                this.sContext = sContext;
                this.sBob = sBob;
            }

            public void run()
            {
                if (toolBar != null)
                {
                    toolBar.refreshToolBar(sContext, sBob);
                }
                if (menuBar != null)
                {
                    menuBar.refreshMenuBar(sContext, sBob);
                }
            }
        }

        // The refresh is queued on the Swing event thread. The runner reads the toolBar and
        // menuBar fields when it runs, not when it is queued, so bars replaced in between receive
        // the refresh.
        SwingUtilities.invokeLater(new RefreshToolBarRunner(context, bob));
    }

    /**
     * Click handler for reshape_btn that adds or removes the light panel in alarmpanel. Other
     * labels are ignored on click, but any label using it gets the hover border.
     */
    class labellistener extends MouseAdapter
    {
        public void mouseClicked(MouseEvent me)
        {
            final JLabel label = (JLabel) me.getSource();
            if (label.equals(reshape_btn))
            {
                if (label.getText().equals(">>"))
                {
                    label.setText("<<");
                    alarmpanel.add(alarmLightPanel.getAlarmLightPanel());
                    northPanel.repaint();
                }
                else
                {
                    label.setText(">>");
                    alarmpanel.remove(alarmLightPanel.getAlarmLightPanel());
                    northPanel.repaint();
                }
            }
        }

        public void mouseEntered(MouseEvent e)
        {
            JLabel tempLabel = (JLabel) e.getSource();
            tempLabel.setBorder(BorderFactory.createEtchedBorder());
        }

        public void mouseExited(MouseEvent e)
        {
            JLabel tempLabel = (JLabel) e.getSource();
            tempLabel.setBorder(null);
        }
    }

    /**
     * 历史反演
     */
    public boolean isHisReplay()
    {
        return hisReplay;
    }

    /**
     * pdr回放
     * 
     * @return true 开始 pdr回放.
     */
    public boolean isPDRPlayBack()
    {
        return pdrPlayBack;
    }
    


    /**
     * PDR反演
     */
    public boolean isHisPDRPlay()
    {
        return isHisPDRPlay;
    }

    /**
     * Browser 类事件watcher.
     * @param e 浏览器事件.
     * @see BrowserEvent
     * @see syrilia.browser.event.HisReplayEvent
     */
    public void browserEventPerformed(BrowserEvent e)
    {
        // Each branch casts the event to the class that matches its type code. Sub-type 1 starts
        // the mode and 4 or 6 stops it; any other sub-type leaves the flag unchanged.
        if (e.getEventType() == 9)
        {
            HisReplayEvent he = (HisReplayEvent) (Object) e;
            if (he.getType() == 1)
            {
                // The flag is set before the restart, so anything that reads it while fetching
                // restarts sees the new mode.
                hisReplay = true;
                getDataReConnect();
                System.out.println("Start HisReplay");
            }
            else if (he.getType() == 4
                    || he.getType() == 6)
            {
                hisReplay = false;
                getDataReConnect();
                System.out.println("Stop HisReplay");
            }
        }
        else if (e.getEventType() == 10)
        {
            PDRPlayBackEvent he = (PDRPlayBackEvent) (Object) e;
            if (he.getType() == 1)
            {
                pdrPlayBack = true;
                getDataReConnect();
                System.out.println("Start PDRPlayback");
            }
            else if (he.getType() == 4
                    || he.getType() == 6)
            {
                pdrPlayBack = false;
                // Stopping PDR playback only stops data fetching and does not restart it, unlike
                // the other two modes.
                getDataDisConnect();
                System.out.println("Stop PDRPlayback");
            }
        }
        else if (e.getEventType() == 15)
        {
        	
            HisPDREvent he = (HisPDREvent) (Object) e;
            if (he.getType() == 1)
            {
                isHisPDRPlay = true;
                
                getDataReConnect();
                System.err.println("=====开始历史反演=====");
            }
            else if (he.getType() == 4
                    || he.getType() == 6)
            {
                isHisPDRPlay = false;
                
                
                getDataReConnect();
                System.err.println("=====停止历史反演=====");
            }
        }
        // 显示设备选中标记
        else if (e.getEventType() == 26)
        {
            // Old tags are cleared before new ones are drawn, so only one set is shown at a time.
            // ote stays null when the event data is not an OpfTagEvent, and the tool's device id
            // and type are then not set here.
            OpfTagTool.clearPicAllTagPrim(this.getDrawPanel());
            OpfTagTool.setShowOpfTag(true);
            OpfTagEvent ote = null;
            
            if (e.getEventData() != null && e.getEventData() instanceof OpfTagEvent)
            {
                ote = (OpfTagEvent) e.getEventData();
                OpfTagTool.setOpfDeviceId(ote.getDeviceId());
                OpfTagTool.setOpfType(ote.getDeviceType());
            }
            OpfTagTool.createPicAllTag(this.getDrawPanel(),ote,getDrawPanel().getFileInfo().getFileType());
        }
        else if(e.getEventType()==27){
        	
        	if (e.getEventData() != null && e.getEventData() instanceof OpfTagEvent)
            {
                    // The stored device id and type are reset only when the data is an
                    // OpfTagEvent. Display is switched off and tags are cleared in every case.
                    OpfTagTool.setOpfDeviceId(-1L);
                    OpfTagTool.setOpfType(null);
            }
            OpfTagTool.setShowOpfTag(false);
            OpfTagTool.clearPicAllTagPrim(this.getDrawPanel());
        }
    }

    private void getDataReConnect()
    {
        // Nothing happens when no GetData exists. Otherwise it is stopped and a new fetch is
        // started through the manager.
        GetData dc = getDrawPanel().getManager().get_GetData();
        if (dc != null)
        {
            dc.stopGetData();
            getDrawPanel().getManager().startGetData();
        }
    }

    private void getDataDisConnect()
    {
        GetData dc = getDrawPanel().getManager().get_GetData();
        if (dc != null)
        {
            dc.stopGetData();
        }
    }

    /**
     * Browser's ContainerListener.
     * 
     * @param e the Container Event.
     */
    public void componentAdded(ContainerEvent e)
    {

    }

    /**
     * Browser's ContainerListener.
     * 
     * @param e the Container Event.
     */
    public void componentRemoved(ContainerEvent e)
    {
        Component c = e.getChild();
        if (c instanceof DrawPanel)
        {
            // Removing a DrawPanel from this container also removes its applet from the browser
            // manager. Other components are ignored.
            BrowserAppletManager.removeAppletFromBrowser((DrawPanel) c);
        }
    }

    public Vector getArgs()
    {
        return args;
    }

    public void setArgs(Vector v)
    {
        this.args = v;
    }

    public void resetargs()
    {
        this.args = null;
    }

    public void setViewMode(byte viewMode)
    {
        this.viewMode = viewMode;
    }

    public byte getViewMode()
    {
        return viewMode;
    }

    /**
     * Only circuits whose record name equals recordName exactly are changed. A single redraw and
     * repaint follow the whole loop.
     */
    public void showCirParameter(String recordName,boolean flag){
        ArrayList figs = getDrawPanel().getManager().getAllFigs();
        for(int i=0;i<figs.size();i++){
            Fig fig = (Fig)figs.get(i);
            if(fig instanceof FigCircuitry){
            	FigCircuitry cirFig = (FigCircuitry)fig;
                String cirName = cirFig.getRecordname();
                if(cirName != null){
                    if(cirName.equals(recordName)){
                        cirFig.showAllLeechOnFigs(flag);
                    }
                }
            }
        }
        getDrawPanel().getManager().redraw();
        getDrawPanel().repaint();
    }
    
    /**
     * Circuits match when their record name shares its first "_" token with recordName, so "A_1"
     * also toggles "A_2" and "A". Circuits with no record name are skipped.
     */
    public void showAllCirParameter(String recordName,boolean flag){
    	ArrayList figs = getDrawPanel().getManager().getAllFigs();
        for(int i=0;i<figs.size();i++){
            Fig fig = (Fig)figs.get(i);
            if(fig instanceof FigCircuitry){
            	FigCircuitry cirFig = (FigCircuitry)fig;
                String cirName = cirFig.getRecordname();
                if(cirName != null){
                    if(judgeCirIsSameSect(recordName,cirName)){
                    	cirFig.showAllLeechOnFigs(flag);
                    }
                }
            }
        }
        getDrawPanel().getManager().redraw();
        getDrawPanel().repaint();
    }
    
//  线路记录名的分割
  private boolean judgeCirIsSameSect(String recordName,String cirName){
  	StringTokenizer stobus=null;
  	StringTokenizer stcir=null;
  	boolean isSame = false;
  	try{
  		if(recordName != null && cirName != null){
		     String cirKey = "_";
		     stobus = new java.util.StringTokenizer(recordName,cirKey);
		     stcir = new java.util.StringTokenizer(cirName,cirKey);
		     isSame = stobus.nextToken().equals(stcir.nextToken());
  		}
  	} catch (Exception ex){
  		return false;
  	}
  	return isSame;
  }
    
    /**
     * Sets up two check items. item covers circuits whose record name equals busRecordName;
     * showAllItem covers all circuits in the same section, the exact match included. Only circuits
     * that have attached figs are counted.
     */
    public void initShowParamRTPMenu(JCheckBoxMenuItem item, JCheckBoxMenuItem showAllItem,String busRecordName){
    	  boolean isHasCir = false;
    	  boolean isHasAllCir = false;
          boolean isItemSel = false;
          // isAllItemSel starts true and becomes false once any counted circuit is not yet
          // showing. isItemSel becomes true once an exactly matching circuit is showing.
          boolean isAllItemSel = true;
          
          ArrayList figs = getDrawPanel().getManager().getAllFigs();
          for(int i=0;i<figs.size();i++){
              Fig fig = (Fig)figs.get(i);
              if(fig instanceof FigCircuitry){
            	  FigCircuitry cir = (FigCircuitry)fig;
                  String cirRecordName = cir.getRecordname();
                  if(cirRecordName != null){
                	  // busRecordName.equals is reached only after judgeCirIsSameSect has returned
                	  // true, which requires busRecordName to be non-null.
                	  if(judgeCirIsSameSect(busRecordName,cirRecordName)){
                		  if(busRecordName.equals(cirRecordName)){
                			  if(cir.haveLeechOnFigs()){
                				  isHasCir = true;
                				  isHasAllCir = true;
                				  if(cir.isAlreadyShowLeechOnFigs())
                					  isItemSel = true;
                				  else
                					  isAllItemSel = false;
                			  }
                		  }
                		  else{
                			  if(cir.haveLeechOnFigs()){
                				  isHasAllCir = true;
                				  if(!cir.isAlreadyShowLeechOnFigs())
                					  isAllItemSel = false;
                			  }
                		  }
                	  }
                  }
              }
          }
          
          //如果本元件传出线路没有潮流参数信息  , false
          item.setEnabled(isHasCir);
          showAllItem.setEnabled(isHasAllCir);
          
//        	如果所有本元件传出线路潮流参数信息都已显示  ，true
          item.setSelected(isHasCir ? isItemSel : false);
          // With no counted circuit, an item is both disabled and unselected.
          showAllItem.setSelected(isHasAllCir ? isAllItemSel : false); 
    }
    
    public void setPflag(boolean pflag)
	{
		Pflag = pflag;
	}

	public boolean getPflag()
	{
		return Pflag;
	}

	public void setQflag(boolean qflag)
	{
		Qflag = qflag;
	}

	public boolean getQflag()
	{
		return Qflag;
	}

	public void setVflag(boolean vflag)
	{
		Vflag = vflag;
	}

	public boolean getVflag()
	{
		return Vflag;
	}

	public void setIflag(boolean iflag)
	{
		Iflag = iflag;
	}
	
	public boolean getIflag()
	{
		return Iflag;
	}

	/**
	 * Printflag is static, so this instance setter changes the value seen by every Browser.
	 */
	public void setPrintflag(boolean printflag) {
		Browser.Printflag = printflag;
	}
	
	public static boolean getPrintflag(){
		return Browser.Printflag;
	}
	
}
