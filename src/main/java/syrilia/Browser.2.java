package syrilia;
import agency.message.base.DataUnit;
import agency.message.base.DomainManager;
import agency.message.perm.PermAgency;
import ccui.script.ScriptContextContainer;

import com.kd.util.RunnableSwingTask;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.ContainerListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;

import kd.mmi.curvechart.graphics.PointDrag;

import login.LoginCtrl;
import login.MMIUser;

import pdr_record.pdr_analysis.PDRPointDrag;
import syrilia.browser.control.AutoOpenPictureThread;
import syrilia.browser.control.BrowserManager;
import syrilia.browser.control.KeySetDrag;
import syrilia.browser.control.LayManager;
import syrilia.browser.control.PictureVersionUpdateThread;
import syrilia.browser.control.ReportUpdate;
import syrilia.browser.control.ZoomManager;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;
import syrilia.browser.event.BrowserEventManager;
import syrilia.browser.event.ChangeDrawPanelEvent;
import syrilia.browser.event.NetworkStatusEvent;
import syrilia.browser.manager.BrowserFileHistoryManager;
import syrilia.browser.manager.ContextManager;
import syrilia.browser.model.BrowserProperty;
import syrilia.browser.model.ResourceStorage;
import syrilia.browser.systeminfo.base.ToolBarSystemInfoList;
import syrilia.browser.ui.TimeLabel;
import syrilia.browser.view.BrowserBaseFrame;
import syrilia.browser.view.BrowserPanel;
import syrilia.browser.view.BrowserStatusBar;
import syrilia.browser.view.BrowserToolBar;
import syrilia.browser.view.DrawPanel;
import syrilia.browser.view.NavigationFrame;
import syrilia.colormanager.ColorManager;
import syrilia.fig.Fig;
import syrilia.fig.FigChart;
import syrilia.fig.FigCurveSurface;
import syrilia.fig.FigTag;
import syrilia.fig.accidentsignal.FigAccidentSignalObj;
import syrilia.history.report.DateSelectDialog;
import syrilia.picture.PicTool;
import syrilia.picture.ScrollBarTool;
import syrilia.picture.interaction.Flat;
import syrilia.util.Bookmark;
import syrilia.util.FileInfo;
import support.DataClient;

import mirorio.base.UniversePanel;

/**
 * Root pane of the picture browser: it owns the current DrawPanel and the toolbar, status bar and
 * scroll pane around it, and publishes and receives browser events.
 */
public class Browser extends JRootPane implements BrowserEventListener, ContainerListener,ScriptContextContainer{
    private Vector<String> displayFlatNames;
    private short layNumber;
    private BrowserBaseFrame baseFrame;           //框架
    private BrowserToolBar toolBar;               //工具条
    private JScrollPane drawScrollPane;           //滚动条
    private BrowserStatusBar statusBar;           //状态栏
    private MidPanel midPanel;
    private DrawPanel drawPanel;                  //画面
    private BrowserProperty applicationProperty=null;   //浏览器属性
    private JPanel containerPanel;                //容纳画面的Panel
    public  NavigationFrame navigationFrame;        //导航窗口
    private ToolBarSystemInfoList toolBarSysInfo;	 //工具条Sys信息
    private BrowserFileHistoryManager historyManager = new BrowserFileHistoryManager(this);
    TimeLabel timeLabel=null;
    /**上下文信息管理器*/
    protected ContextManager contextManager=new ContextManager(this);
    
    private boolean isFilterRole = true;
    ReportUpdate reportUpdate = null;

    // 查看界面权限
	public boolean openPerm = true;

    private int originDrawPanelHeight = 0;
    public boolean sysBarInfoDisplay = true;

	/**
	 * Opens the picture described by info: checks permission when the config demands it, stops the
	 * previous picture's refresh work, swaps in the new panel, restarts data and animation threads
	 * for it and lays it out. A refused check returns with the old picture untouched.
	 */
	public  void createDrawPanel(FileInfo info,String appName,String defaultAppName) throws FileNotFoundException{ 
		// 取出配置文件中的参数值
		Properties p = support.SystemConfig.getConfigFileProperties("sys_VersionConfig.properties");
		Object appIsControl = p.get("APP_Is_Control");
		
		// 获得登录的用户用户名
		LoginCtrl loginCtrl = LoginCtrl.getInstance();
		MMIUser user = loginCtrl.getLoginMMIUser();
		// The permission checks run only when APP_Is_Control is exactly "1".
		if (appIsControl.toString().equals("1")) {
			//判断是否有权限打开这张图
			String nodeName = "";
			// The node name sent with the check comes from the web client or the local host name;
			// a failed lookup is only logged and the check goes on without it.
			if (support.SystemConfig.isWeb()) {
				nodeName = DataClient.getWebNodeName();
			} else {
				try {
					nodeName = InetAddress.getLocalHost().getHostName();
				} catch (UnknownHostException e) {
					e.printStackTrace();
				}
			}

			try {

				String fileName = info.getFullSetNameFileName();
				// The path is made relative to the graph directory and every "/" is doubled, e.g.
				// graph dir "/g" and "/g/a/b.pic" give "a/b.pic", then "a//b.pic".
				fileName = fileName.replace(support.SystemConfig.getGraphDir() + "/",
				"");
				fileName = fileName.replaceAll("/", "//");

				Vector vec = PermAgency.hasGivenPicture(user.getUserName(),
						null, nodeName, fileName, false);

				// Only a first element of "0" lets the picture open; any other value refuses it.
				if (!vec.get(0).toString().equals("0")) {
					//显示没有权限信息
					JOptionPane.showMessageDialog(null,
							"你没有打开该图的权限!请与管理员联系!");
					return;	
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				//权限无法确认时不打开该图
				JOptionPane.showMessageDialog(null,
						"你没有打开该图的权限!请与管理员联系!");
				return;
			}
		}
		//停止提示计时器
		if(getDrawPanel() != null){
			// The tip timer belongs to the outgoing panel and is stopped before that panel is
			// replaced.
			getDrawPanel().getManager().getKeySetManager().stopShowTipTimer();
		}
		
        //保存当前画面信息以前一个历史记录形式
        historyManager.updateCurrentHicPicInfoProperty();

        DrawPanel panel = null;
        try {        	
        	Object o = null;
        	// Panels are pooled under info.toString(), so reopening a picture reuses the same
        	// panel with whatever state it kept; only a first open builds a new UniversePanel (3D)
        	// or BrowserPanel and registers it.
        	if(getObjectPoolFactory().ifExist(info.toString())){
        		panel = (DrawPanel)getObjectPoolFactory().getObject(info.toString());
        	}else{
        		if(isIs3Dshow()){
            		panel = new UniversePanel(this,info,drawScrollPane);
            	}else{
            		panel = new BrowserPanel(this,info,false);
            	}
            	getObjectPoolFactory().addObject(info.toString(), panel, this);
        	}
        	
       	
        	resetBackgroundImage();
        	// A panel without the flag leaves openPerm false and returns before anything of the
        	// current picture is stopped, so the picture already on screen keeps running; the
        	// refused panel stays in the pool.
        	if(!panel.isFlag())
            {
        		//无权限打开该图
        		openPerm = false;
        		return;
            }        

        	// These calls act on the drawPanel field, which still holds the outgoing picture, so
        	// they must run before the field is reassigned; moved after the swap they would stop
        	// the new picture's threads and leave the old ones running.
        	stop();
        	stop3DThread();
        	stopVisualizationThread();
        	
            if(drawPanel!=null){
            	if(drawPanel.getManager()!=null){
            		if(drawPanel.getManager().get_GetData()!=null)
            			drawPanel.getManager().get_GetData().stopGetData();
            		if(drawPanel.getManager().get_HisGetData()!=null)
            			drawPanel.getManager().get_HisGetData().stopGetData();
            		if(drawPanel.getManager().getRedrawManager()!=null&&drawPanel.getManager().getRedrawManager().getVm().getData()!=null)
            			drawPanel.getManager().getRedrawManager().getVm().getData().stopGetData();
            		if(drawPanel.getManager().get_GetHisData()!=null)
            			drawPanel.getManager().get_GetHisData().setRunning(false);
            		drawPanel.getManager().stopEmbedPanelRefresher();
            		drawPanel.getManager().stopGetFigSwingData();                                  
            		getDrawPanel().getManager().Distory_curve_thread();
            		stopthread();
            	}
            	
            	contourshowDestroy();
            	
            	// 3D cleanup runs on its own thread after about a second so the caller is not held
            	// up; an interrupted sleep is ignored and cleanUp still runs.
            	if(drawPanel.is3DPanel()){
            		final UniversePanel up = (UniversePanel)drawPanel;          		
            		new Thread()
					{						
						public void run() {
							try {
								sleep(1000);
							}
							catch (Exception ex) {
							}							
							up.cleanUp();
						}
					}.start();
            	}
            }
            
            destroyAnimatorImagePanel();
        	   
     	
            // From here on getDrawPanel() and the helpers that read drawPanel refer to the new
            // picture.
            drawPanel = panel;
        
            // Flat visibility is restored only when more than one name is stored; names are flat
            // indexes as strings, so {"0","2"} shows flats 0 and 2 of the current lay and hides
            // the rest.
            if(displayFlatNames!=null&&displayFlatNames.size()>1){
            	drawPanel.getManager().jumpToLay(layNumber);
	            if(displayFlatNames!=null&&displayFlatNames.size()!=0)
	            {
	            	ArrayList al = drawPanel.getManager().getLayManager().getCurrentFigLay().getFlats();
	                for(int i=0;i<al.size();i++)
	                {
	                    Flat f=(Flat)al.get(i);
	                    if(displayFlatNames.contains(String.valueOf(i)))
	                        f.setVisible(true);
	                    else
	                        f.setVisible(false);
	                }
	            }
	            else
	            {
	            	ArrayList al = drawPanel.getManager().getLayManager().getCurrentFigLay().getFlats();
	                for(int i=0;i<al.size();i++)
	                {
	                    Flat f=(Flat)al.get(i);
	                        f.setVisible(true);
	                }
	            }
            }
            
            //是否锁定应用程序
            if( getToolBar() != null && getToolBar().getComponent("LockApp") != null ){
            	// Expects the LockApp entry to be a JPanel whose first child is the toggle; when
            	// it is selected the current application name is kept instead of defaultAppName.
            	JToggleButton LockAppJToggleButton = (JToggleButton)((JPanel)getToolBar().getComponent("LockApp")).getComponent(0);
            	if( LockAppJToggleButton.isSelected()){
            		contextManager.initPicture(appName,contextManager.getCurrentApp().getAppName());
            	}else{
            		contextManager.initPicture(appName,defaultAppName);
            	}
            }else{
            	contextManager.initPicture(appName,defaultAppName);
            }
            
            PicTool.setFigVisbleByBob(drawPanel);
            if(isFilterRole())
            PicTool.setFigVisableByUser(drawPanel);
           
            // Per tag, the token name is read from token_define by token_no and checked with
            // hasGivenToken; the switch look is hidden only when that returns a first element
            // other than "0", so a token with no row keeps it shown.
            if (appIsControl.toString().equals("1")) {
            	//判断是否有权限查看tag数据
            	String nodeName = "";
    			if (support.SystemConfig.isWeb()) {
    				nodeName = DataClient.getWebNodeName();
    			} else {
    				try {
    					nodeName = InetAddress.getLocalHost().getHostName();
    				} catch (UnknownHostException e) {
    					e.printStackTrace();
    				}
    			}

            	ArrayList figVec = drawPanel.getManager().getAllVisibledFigs();
            	
            	for (int i = 0; i < figVec.size(); i++) {
            		Fig fig = (Fig) figVec.get(i);
					
					if (fig instanceof FigTag) {
						FigTag figTag=(FigTag)fig;
						
						String rtdbno = DataClient.RTDBOpen(DomainManager
								.getLocalDomain(), "realtime", "scada", null);
						Vector colVec = new Vector();
						colVec.add("name");
						Vector vec = DataClient.RTDBRead(rtdbno, "token_define",
								colVec, "token_no", Long.valueOf(figTag.getTokenTypeID()));
						Vector vec1 = null;

						if (vec.size() > 0) {

							vec1 = PermAgency.hasGivenToken(user.getUserName(), "",
									nodeName, ((DataUnit) ((Vector) vec.get(0)).get(0))
											.toString(), 8, false);
						}

						if (vec1 != null && !vec1.get(0).toString().equals("0")) {
							figTag.setIsShowSwitchLook(false);
						} else {
							figTag.setIsShowSwitchLook(true);
						}
					}
	            }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
        fireBrowserEvent(new NetworkStatusEvent(this, 2));
        if(sysBarInfoDisplay)
        startSysInfoBarTimer();
        if(drawPanel.getManager() instanceof BrowserManager){
        	ZoomManager zoomManager = drawPanel.getManager().getZoomManager();
        	if(zoomManager != null) zoomManager.startThread();
        }

        if(drawPanel!=null&&drawPanel.getManager() instanceof BrowserManager){
        	PictureVersionUpdateThread pictureVersionUpdateThread = drawPanel.getManager().getPictureVersionUpdateThread();
        	if(pictureVersionUpdateThread != null) pictureVersionUpdateThread.startThread();
        }
        
        if(drawPanel!=null&&drawPanel.getManager() instanceof BrowserManager){
        	AutoOpenPictureThread autoOpenPictureThread = drawPanel.getManager().getAutoOpenPictureThread();
        	if(autoOpenPictureThread != null) autoOpenPictureThread.startThread();
        }
        
        //鼠标样式
        drawPanel.setCursor(ResourceStorage.cursorDrawPanel);
        
        boolean hasSignalFig = existSignalFig();
        // Both conditions are evaluated before the test, so startGetData() always runs; refresh
        // threads start if it returns true or any visible accident signal figure exists.
        if(drawPanel.getManager().startGetData()||hasSignalFig)
            start();
        
        //启动可视化动画线程
        startVisualizationThread();
        
        drawPanel.getManager().startHisGetData();
        drawPanel.getManager().startGetHisData();

        // The previous panel is removed before the new one is added; centering layout is used only
        // when drawPanelCenter is exactly "1".
        getMidPanel().removeAll(); 
        //去读取配置文件，是否需要居中
        Properties applicationDefProperties=support.SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties");
        String drawPanelCenter = applicationDefProperties.getProperty("drawPanelCenter");
        if(drawPanelCenter!=null&&drawPanelCenter.equals("1"))
        {
        	midPanel.setLayout(new DrawPanelCenterLayout(FlowLayout.CENTER,0,0));
        }
        else
        	midPanel.setLayout(new FlowLayout(FlowLayout.CENTER,0,0));
        getMidPanel().addDrawPanel(drawPanel);
        drawPanel.addMouseWheelListener(new MouseWheelListener()
        {
        	public void mouseWheelMoved(final MouseWheelEvent e)
        	{
        		getDrawPanel().getManager().getModeManager().mouseWheelMoved(e);
        		
        	}
        	
        });
        getMidPanel().setBackground(drawPanel.getFileProperty().getBackgroundColor());

        float scale = 1;//默认缩放比例为1.0
        if(ApplicationProperty.isWeb()){
        	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        	if(screenSize.width == 1024 && screenSize.height == 768){
        		scale = 0.75f;//缩放比例0.75f
        	}
        }
        originDrawPanelHeight = drawPanel.getHeight();
        
        drawPanel.requestFocusInWindow();
        
        getMidPanel().repaint();
        statusBar.showMessage("网络拓扑: "
				+ (LayManager.getDefaultTopologyMode() ? "已启动" : "未启动"));
        // The change event is fired on a fresh thread, so listeners run off the calling thread and
        // must not rely on being on the Swing event thread.
        final  ChangeDrawPanelEvent aEvent=new ChangeDrawPanelEvent(this.getIBrowser());
        new Thread(){
        	public void run() {
        		fireBrowserEvent(aEvent);
        	}
        }.start();
        if(BigScreenManager.isBigScreen()){
        	BigScreenManager.clearFrame(this);
        	BigScreenManager.autoFitScreen(this,Toolkit.getDefaultToolkit().getScreenSize().getWidth(),Toolkit.getDefaultToolkit().getScreenSize().getHeight());
        }
       
        ScrollBarTool.setScrollPaneScrollBarUnitIncrement(drawScrollPane);
       
        /* 自定义拖拽功能
         * 注意顺序
         */
        drawPanel.getManager().getDragManager().registorDropSender(drawPanel);
        drawPanel.getManager().getDragManager().registorDropReceiver(drawPanel);
        
        /* KeySetDrag 快速方向键设置功能拖拽 加入 动态效果*/
        new KeySetDrag().registorDropSender(drawPanel);
        KeySetDrag.registorDropReceiver(drawPanel);
        
        /* PointDrag 历史曲线打点变形拖拽 加入 动态效果*/
        try {
			((PointDrag) Class.forName("kd.mmi.curvechart.graphics.PointDrag").newInstance()).registorDropSender(drawPanel);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		
        /* PDRPointDrag 历史曲线打点变形拖拽 加入 动态效果*/
        try {
			((PDRPointDrag) Class.forName("pdr_record.pdr_analysis.PDRPointDrag").newInstance()).registorDropSender(drawPanel);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
        
		checkAutoHide(null);
        initDrawScrollPanePanel();
        
        // 查看图形时的定位功能
        Bookmark dbm = drawPanel.getFileProperty().getDefaultBookmark();
        if(dbm != null){
	        dbm.locate(drawPanel.getManager().getLayManager());
        }
        
        // 延后初始化布局
        (new RunnableSwingTask(new Runnable() {
			@Override
			public void run() {
				// 初始化画面拓扑（画面显示完成后，初始化布局信息）
				if (Browser.this.isNeedinitLayOut()) {
					Browser.this.initLayOut();
				}
			}
		}, 1)).run();
    }

    /**
     * True when any visible figure is an accident signal object; an empty picture gives false.
     */
    private boolean existSignalFig() {
    	boolean existSignalFig = false;
    	Iterator iter = drawPanel.getManager().getAllVisibledFigs().iterator();
    	while(iter.hasNext()){
    		Fig f = (Fig) iter.next();
    		if(f instanceof FigAccidentSignalObj){
    			existSignalFig = true;
    		}
    	}
		return existSignalFig;
	}




	/**
     * 停止三维曲面与图表刷新线程
     */
    public void stop3DThread(){
        if(getDrawPanel()!=null){
        	ArrayList alfig=getDrawPanel().getManager().getAllFigs();
            for(int i=0;i<alfig.size();i++){
            	
                Fig fig = ((Fig)alfig.get(i));
					if(fig instanceof FigCurveSurface){
						FigCurveSurface figCSur=(FigCurveSurface)fig;
						if(figCSur.thread!=null&&figCSur.thread.isAlive())
							figCSur.stopThread();
					}
	                
					if(fig instanceof FigChart){
						FigChart figchart=(FigChart)fig;
						if(figchart.refreshThread2!=null&&figchart.refreshThread2.isAlive())
							figchart.refreshThread2.stopThread();
					}
                
            }
        }
    }
    /**
     * 启动刷新线程
     */
    public void start(){
        if(drawPanel!=null)
            drawPanel.getManager().threadStart();
    }
    /**
     * 启动可视化动画线程
     */
    private void startVisualizationThread(){
    	if(drawPanel!=null)
            drawPanel.getManager().startVisualizationThread();
    }
    private void stopVisualizationThread(){
    	if(drawPanel!=null)
            drawPanel.getManager().stopVisualizationThread();
    }
    /**
     * Does nothing while no panel is loaded.
     */
    public void stop(){
        if(drawPanel!=null)
            drawPanel.getManager().threadStop();
    }

    public void destroy(){
    }

    public void paint(Graphics g) {
    	super.paint(g);
    }
    
    public void update(Graphics g) {
        paint(g);
    }

    public JFrame getAncestorFrame() {
        return baseFrame.getAncestorFrame();
    }
    public Container getContainer(){
        return baseFrame.getAncestorFrame();
    }

    public BrowserBaseFrame getBrowserBaseFrame() {
        return baseFrame;
    }
    public void setBrowserBaseFrame(BrowserBaseFrame frame) {
        baseFrame = frame;
    }
    public BrowserToolBar getToolBar() {
        return toolBar;
    }
    public void setToolBar(BrowserToolBar toolBar) {
        this.toolBar = toolBar;
    }
    public JScrollPane getDrawScrollPane(){
        return drawScrollPane;
    }
    public void setDrawScrollPane(JScrollPane sp){
        this.drawScrollPane=sp;
    }
    public BrowserStatusBar getStatusBar() {
        return statusBar;
    }
    public void setStatusBar(BrowserStatusBar statusBar) {
        this.statusBar = statusBar;
    }
    public MidPanel getMidPanel() {
        // The panel is created lazily and this browser listens for its container changes; a panel
        // passed to setMidPanel gets no such listener here.
        if(midPanel == null){
      	   midPanel = new MidPanel();
      	   midPanel.addContainerListener(this);
        }
        return midPanel;
    }
    public void setMidPanel(MidPanel midPanel) {
        this.midPanel = midPanel;
    }
    public DrawPanel getDrawPanel() {
        return drawPanel;
    }
    public void setDrawPanel(DrawPanel panel) {
        this.drawPanel= panel;
    }
    public BrowserProperty getApplicationProperty(){
        return applicationProperty;
    }
    public void setApplicationProperty(BrowserProperty applicationProperty){
        this.applicationProperty = applicationProperty;
    }
    public JPanel getContainerPanel() {
        return containerPanel;
    }
    public void setContainerPanel(JPanel cp){
       this.containerPanel=cp;
    }

    /**
     * Reads up to 64 lines of colorconfig.properties, each "r,g,b", into entry i of the palette
     * array, e.g. "255,0,128" becomes Color(255,0,128). Values must be plain integers from 0 to
     * 255 with no spaces, or parsing or Color throws.
     */
    public void setColorPalateProperty(BrowserProperty applicationProperty){
        InputStream inputstream=null;
        InputStreamReader streamReader=null;
        BufferedReader reader=null;
        Vector v = new Vector();
        try{
            inputstream = support.SystemConfig.getConfigFileInputStream("colorconfig.properties");
            streamReader = new InputStreamReader(inputstream);
            reader = new BufferedReader(streamReader);
            for(int i=0;i<64;i++){
                v.add(reader.readLine());
            }
            reader.close();
            streamReader.close();
            inputstream.close();
        }catch(Exception ex){
            System.out.println("Color config file not found.");
            ex.printStackTrace();
        }

        Color[] rgbArray = ColorManager.getCM().getColorPalette();
        String tmpStr,rStr,gStr,bStr;
        int comma1,comma2;
        int r,g,b;
        for(int i=0;i<v.size();i++){
            tmpStr = (String)v.get(i);
            comma1 = tmpStr.indexOf(",");
            comma2 = tmpStr.indexOf(",",comma1+1);
            rStr = tmpStr.substring(0,comma1);
            gStr = tmpStr.substring(comma1+1,comma2);
            bStr = tmpStr.substring(comma2+1);
            r = Integer.parseInt(rStr);
            g = Integer.parseInt(gStr);
            b = Integer.parseInt(bStr);
            rgbArray[i] = new Color(r,g,b);
        }
    }

    /**
     * Nothing happens until a base frame is set. The prefix is added only when it is not blank,
     * e.g. prefix "A", window "W", name "N" give "画面浏览器   A    W   N".
     */
    public void setBrowserTitle(String windowName, String fileChineseName) {
        if (baseFrame != null) {
            StringBuffer sb = new StringBuffer("画面浏览器   ");
            if (PicGlobals.getTitlePrefix().trim().length() > 0) {
                sb.append(PicGlobals.getTitlePrefix()).append("    ");
            }
            sb.append(windowName).append("   ").append(fileChineseName);
            this.setTitle(sb.toString());
        }
    }


	public NavigationFrame getNavigationFrame() {
		return navigationFrame;
	}

	public void setDefaultPage()
    {
    	// Requires a picture to be open.
    	PicGlobals.setDefaultPage(this.getDrawPanel().getFileInfo());
    }
    
    /**
     * 启动报表数据刷新线程
     */
	public void startReportUpdateTimer(){
		// An existing updater is restarted rather than replaced; stopReportUpdateTimer drops it so
		// the next start builds a new one.
		if(reportUpdate==null){
    		reportUpdate = new ReportUpdate(this);
    	}
    	reportUpdate.start();
	}
	
	/**
     * 停止报表数据刷新线程
     */
	public void stopReportUpdateTimer() {
		if (reportUpdate != null)
			reportUpdate.stop();
		reportUpdate = null;
	}
    
	/**
	 * 启动系统信息刷新线程
	 */
	public void startSysInfoBarTimer(){
		if(toolBarSysInfo!=null)
			toolBarSysInfo.startThread();
	}
	
	/**
	 * 停止系统信息刷新线程
	 */
	public void stopSysInfoBarTimer(){
		if(toolBarSysInfo!=null)
			toolBarSysInfo.stopThread();
	}
	
	/*
	 * 停止显示时间的组建
	 */
	public void stopTimeLabel(){
		if(timeLabel!=null){
			timeLabel.stop();
		}
	}
	
    /**
     * 刷新报表数据
     */
    public void refreshReportData(){
    	// No updater means the current picture is not a report, so the user is told to pick one.
    	if(reportUpdate!=null)
    		reportUpdate.refresh();
    	else
    		JOptionPane.showMessageDialog(this,"请选择报表类型画面!");
    }
    
    /**
     * The dialog is returned modal but not shown; the caller must make it visible.
     */
    public static DateSelectDialog showReportOptionDialog(){
    	DateSelectDialog inquireMapFrame =  new DateSelectDialog();
    	inquireMapFrame.setModal(true);
    	return inquireMapFrame;
    }
    
    public ReportUpdate getReportUpdate(){
    	return reportUpdate;
    }

    public void setStatusBarVisible(boolean flag){
    	statusBar.setVisible(flag);
    }
    
    public void setToolBarVisible(boolean flag){
    	toolBar.setVisible(flag);
    }
    
    /************************************** 消息发布订阅机制 *************************************************/
    
	/**
	 * 添加订阅消息
	 * 
	 * @param browserEventListener
	 * @param eventCategory
	 */
	public void addBrowserEventListener(BrowserEventListener browserEventListener,
			int eventCategory) {
		BrowserEventManager.getInstance().addBrowserEventListener(
				browserEventListener, this, eventCategory);
	}

	/**
	 * 移除订阅消息
	 * 
	 * @param browserEventListener
	 */
	public void removeBrowserEventListener(BrowserEventListener browserEventListener) {
		BrowserEventManager.getInstance().removeBrowserEventListener(
				browserEventListener);
	}

	/**
	 * 发布消息
	 * 
	 * @param browserEvent
	 */
	public void fireBrowserEvent(BrowserEvent browserEvent) {
		BrowserEventManager.getInstance().fireBrowserEvent(browserEvent);

	}
    
    public BrowserFileHistoryManager getHistoryManager(){
    	return historyManager;
    }
}
