package syrilia;
import agency.message.base.DomainManager;
import ccui.script.ScriptContextContainer;

import context.Context;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ContainerListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

import menueditor.EditMenu;
import menueditor.MenuEditor;
import org.kdmmi.QuaquaManager;

import syrilia.browser.FileTreePanel;
import syrilia.browser.PicBrowserService;
import syrilia.browser.control.AlarmLightPanel;
import syrilia.browser.docking.topics.ialarm.search.alarminfo.AlarmInfoDialog;
import syrilia.browser.docking.topics.ialarm.search.alarminfo.AlarmInfoDialogOther;
import syrilia.browser.event.BrowserEventListener;
import syrilia.browser.glasspanel.GeoMapClassPanel;
import syrilia.browser.glasspanel.TopGlassPanel;
import syrilia.browser.manager.BrowserKeymapManager;
import syrilia.browser.manager.ContextManager;
import syrilia.browser.model.BrowserProperty;
import syrilia.browser.systeminfo.base.StatusBarSystemInfoList;
import syrilia.browser.systeminfo.base.ToolBarSystemInfoList;
import syrilia.browser.ui.TimeLabel;
import syrilia.browser.view.BaseFrame;
import syrilia.browser.view.BrowserMenuBar;
import syrilia.browser.view.BrowserStatusBar;
import syrilia.browser.view.BrowserToolBar;
import syrilia.browser.view.DrawPanel;
import syrilia.browser.view.SystemInfoBar;
import syrilia.util.FileInfo;
import support.DataClient;
import support.TempDir;

public class Browser extends JRootPane
implements BrowserEventListener, ContainerListener, ScriptContextContainer {
	private BrowserToolBar toolBar;
	private BrowserMenuBar menuBar;

	private BrowserKeymapManager keymapManager = null;
	private static EditMenu menuCfg = null;
	private FileTreePanel fileTreePanel = null;
	private JScrollPane drawScrollPane;
	private BrowserStatusBar statusBar;


	private MidPanel midPanel;
	
	private DrawPanel drawPanel;
	
	private BrowserProperty applicationProperty = null;
	private JPanel containerPanel;

	private SystemInfoBar infoBar;
	private ToolBarSystemInfoList toolBarSysInfo;


	TimeLabel timeLabel = null;
	private JSplitPane splitPane = new JSplitPane();
	private FileInfo initFileInfo = null;

    /**
     * This is static and shared by every Browser, while loadedMenu below belongs to each instance.
     */
    private static HashMap loadedMenuCfg = new HashMap();
    private Hashtable loadedMenu = new Hashtable();
   
    protected ContextManager contextManager = new ContextManager(this);
    
    private JPanel northPanel;
	
    private static PicBrowserService browserService;
    private JPanel innerContainerPanel= null;
    private boolean isFullScreen = false;
    private AlarmLightPanel alarmLightPanel = null;
    private JPanel alarmpanel = null;
    public JLabel reshape_btn = null;
    private JPanel alarmpanel2 = null;
    public JLabel reshape_btn2 = null;
    public JLabel reshape_btn3 = null;
    public ImageIcon btn_icon_btn3 = null ; 
	public ImageIcon btn_icon = null ;
	public String agcPictureModelID = null;

	
	public boolean sysBarInfoDisplay = true; //是否显示系统信息条

    /**
     * Toggles the alarm light panel in and out of alarmpanel. The label text carries the state:
     * ">>" means collapsed and "<<" means expanded. Clicks on any label other than reshape_btn are
     * ignored. The other two handlers show an etched border only while hovered.
     */
    class labellistener extends MouseAdapter{
		 public void mouseClicked(MouseEvent e)
		    {    		
		          JLabel btn = (JLabel)e.getSource();

		          if(btn.equals(reshape_btn)){		          										   																		
								String btnlabel="";
								btnlabel=btn.getText();
								
						        if(btnlabel.equals(">>")){																	
						        			btn.setText("<<");					        			
						        			alarmpanel.add(alarmLightPanel.getAlarmLightPanel());					        			
											northPanel.repaint();	    														        			
						        } 
						         else {
						        			btn.setText(">>");												        		
						        			alarmpanel.remove(alarmLightPanel.getAlarmLightPanel());					        			
											northPanel.repaint();					        	 
								 }																	 
				        }   
			}
		 public void mouseEntered(MouseEvent e)
		  {
			  JLabel btn = (JLabel)e.getSource();
			  btn.setBorder(BorderFactory.createEtchedBorder());
		  }
		  public void mouseExited(MouseEvent e)
		  {
			  JLabel btn = (JLabel)e.getSource();
			  btn.setBorder(null);
		  }
	}

	
   /**
    * Menu configs are cached per app name in the static loadedMenuCfg and published through the
    * static menuCfg, so all Browser instances share both. Locking on Browser.class keeps two
    * browsers from loading and publishing at the same time. currentApp must be non-null here.
    */
   private void loadMenuConfig(){
        synchronized(Browser.class){
            context.App currentApp = contextManager.getCurrentApp();
            String menures = "";
            menuCfg = (EditMenu)loadedMenuCfg.get(currentApp.getAppName());
            if(menuCfg==null){           
                FileInfo menureInfo = null;       	    	
                if(!BigScreenManager.isBigScreen()){
                	if(support.SystemConfig.getLocalRegion()==null ||
                			support.SystemConfig.getLocalRegion().equals("") ||
                			support.SystemConfig.getLocalRegion().equals("null")){                	
                		// The resource name is built from the lowercased app name, with the local
                		// region as a prefix when one is set. For example, app "SCADA" with region
                		// "JB" gives "JB.scada.pic.menu.zip", and with no region it gives
                		// "scada.pic.menu.zip".
                		menures = currentApp.getAppName().toLowerCase()+".pic.menu.zip";
                	}else{
                		menures = support.SystemConfig.getLocalRegion()+"."+currentApp.getAppName().toLowerCase()+".pic.menu.zip";
                	}
            	   menureInfo = new FileInfo(menures);
                }else{
        	       // Big-screen mode uses its own archive, so app "SCADA" loads "scada.BIG.zip".
        	       menureInfo = new FileInfo(currentApp.getAppName().toLowerCase()+".BIG.zip");
                }
                try{           
                    menuCfg = MenuEditor.loadMenu(menureInfo, TempDir.WORKINGDRI);               
                    menuCfg = MenuEditor.initHelpMenu(menuCfg);
                    menuCfg = MenuEditor.initAboutMenu(menuCfg);
                }catch (Exception e2){
                	// The fallback reads the file straight from the working directory. Both
                	// fallback paths return before the put below, so their result is not cached
                	// and the next call tries the archive again.
                	try{
                		File menuFile = new File(TempDir.WORKINGDRI+menureInfo.getAbsolutePath());
	                	menuCfg = MenuEditor.loadMenu(menuFile);
	                	return;
	                }catch(IOException ioe){
	                	menuCfg = new EditMenu();
	                	JOptionPane.showMessageDialog(this, "在服务器没有找到对应的菜单文件--"+menures,"提示",JOptionPane.WARNING_MESSAGE);
	                	return;
	                }
                }                
                loadedMenuCfg.put(currentApp.getAppName(), menuCfg);
            }
        }       
   	
   }
   /**
    * Returns the shared static config, which is the menu most recently loaded by any Browser.
    */
   public EditMenu getMenuConfig()
   {
	   return menuCfg;
   }
	public BrowserKeymapManager getKeymapManager() {
		return keymapManager;
	}
	public boolean isFilePanelVisible() {
		if (fileTreePanel == null) {
			return false;
		}
		return fileTreePanel.isVisible();
	}

	/**
	 * The file tree is created lazily on first show, and hiding one that was never created is a
	 * no-op. Showing it gives a 5 px divider at 200 px. Hiding it sets the divider size to 0 so no
	 * gap remains.
	 */
	public void setFileTreePanelVisible(boolean visible) {
		if (fileTreePanel == null && visible == false) {
			return;
		}
		if (fileTreePanel == null) {
			fileTreePanel = new FileTreePanel(this);
			splitPane.setLeftComponent(fileTreePanel);
		}
		fileTreePanel.setVisible(visible);
		if (visible) {
			splitPane.setDividerSize(5);
			splitPane.setDividerLocation(200);
		} else {
			splitPane.setDividerSize(0);
		}
	}
	
	private void registerPinYinFilterDialogAction() {
		getRootPane().registerKeyboardAction(
	        new AbstractAction(){
	            public void actionPerformed(ActionEvent ev) {
	            	 System.out.println("DDDDDDDDDDDDDDDDDDDDD");
	            	 System.out.println("DDDDDDDDDDDDDDDDDDDDD");
	            	 System.out.println("DDDDDDDDDDDDDDDDDDDDD");
	            	 System.out.println("DDDDDDDDDDDDDDDDDDDDD");
	            	 System.out.println("DDDDDDDDDDDDDDDDDDDDD");
	            	 System.out.println("DDDDDDDDDDDDDDDDDDDDD");
	            	 System.out.println("DDDDDDDDDDDDDDDDDDDDD");
	            	 System.out.println("DDDDDDDDDDDDDDDDDDDDD");
	            	 System.out.println("DDDDDDDDDDDDDDDDDDDDD");
				}
	        },	        
	        KeyStroke.getKeyStroke(KeyEvent.VK_F,KeyEvent.CTRL_MASK),
	        JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	}
	/**
	 * Order matters here. The menu config must be loaded before the toolbar and menu bar, which
	 * take menuCfg. toolBarSysInfo must exist before infoBar. When sysBarInfoDisplay is false,
	 * infoBar stays unset, so every use of it is guarded by that flag.
	 */
	public void init(String appName, String appFullName) {
		agcPictureModelID = null;
		
	    applicationProperty = new BrowserProperty();
		drawScrollPane = new JScrollPane();
		drawScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		drawScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		drawScrollPane.setBorder(null);
		drawScrollPane.setBackground(SystemColor.control);

		// Both scrollbars are disabled, so the viewport moves only under program control. Blit
		// mode copies already-drawn pixels while it moves.
		drawScrollPane.getViewport().setScrollMode(JViewport.BLIT_SCROLL_MODE);
		
		StatusBarSystemInfoList statusBarSysInfo = new StatusBarSystemInfoList(this);
		statusBar = new BrowserStatusBar(statusBarSysInfo);
		statusBar.setBorder(null);
		statusBar.putClientProperty("Quaqua.ToolBar.style", "Quaqua.ToolBar.style.bg.image");
		// A preset initFileInfo takes precedence over the global default page.
		FileInfo defaultFileInfo = (initFileInfo == null ? PicGlobals.getDefaultPageFileInfo() : initFileInfo);
		
		if (defaultFileInfo.isValidate()) {
			// Opening the page is tried twice, and the loop stops on the first success. If both
			// attempts fail, drawPanel stays null and a placeholder message replaces the page.
			int tryCount = 2;
			for (int i = 0; i<tryCount; i++) {
				try {
					createDrawPanel(defaultFileInfo, appName, appFullName);
					break;
				} catch (FileNotFoundException fe) {
					fe.printStackTrace();
					
				}catch(Exception e){
					e.printStackTrace();
					
				}
			}
			
			if (drawPanel == null) {
				midPanel.setLayout(new BorderLayout());
				JLabel label = new JLabel("指定画面没找到，请使用打开工具按钮浏览另一幅画面。", JLabel.CENTER);
				midPanel.add(label, BorderLayout.CENTER);
				
			}
		} else {
			midPanel.setLayout(new BorderLayout());
			JLabel label = new JLabel("欢迎使用星海画面浏览器，请使用打开工具按钮浏览画面。", JLabel.CENTER);
			midPanel.add(label, BorderLayout.CENTER);
			
			
		}
		
		
		// The default zoom is applied only when the page has no default bookmark to restore.
		if (drawPanel != null && drawPanel.getFileProperty().getDefaultBookmark() == null) {
			drawPanel.defaultZoomFactorScale();
		}
		//切换应用更换菜单条
		loadMenuConfig();
		keymapManager = new BrowserKeymapManager(this);
		toolBar = new BrowserToolBar(this,menuCfg);
		menuBar = new BrowserMenuBar(this,menuCfg);
		menuBar.putClientProperty("Quaqua.MenuBar.style","menubar_app");		
		context.App currentApplication = contextManager.getCurrentApp();
		// "scada" is used as the key when no current app is set.
		String currentAppName="scada";
		if (currentApplication != null)
		   currentAppName = currentApplication.getAppName();

		if(sysBarInfoDisplay)
			toolBarSysInfo = new ToolBarSystemInfoList(currentAppName,this);

		// Menu bars are kept per app name so a switch of application can swap them.
		loadedMenu.put(currentAppName, menuBar);
		
		if(sysBarInfoDisplay)
		{
			infoBar = new SystemInfoBar("浏览器系统信息显示条", toolBarSysInfo);
			infoBar.initToolBarEveryTime();
		}
		// A null layout means anything placed on the layered pane must set its own bounds.
		this.getLayeredPane().setLayout(null);
		this.setJMenuBar(menuBar);

		
		// Zero insets keep the toolbar flush with the panel edges.
		northPanel = new JPanel(){public Insets getInsets() {return new Insets(0, 0, 0, 0);}};
		northPanel.putClientProperty("Quaqua.Panel.style.background.image", "Quaqua.Panel.style.background.image.normal");			
		// In Quaqua style 3 the toolbar row has no gaps, and its height is pinned to the toolbar's
		// preferred height.
		if(QuaquaManager.getPlafStyle()!=3){
			northPanel.setLayout(new FlowLayout(FlowLayout.LEFT));	}
		else{
			northPanel.setLayout(new FlowLayout(FlowLayout.LEFT,0,0));	
			northPanel.setPreferredSize(new Dimension(northPanel.getWidth(),toolBar.getPreferredSize().height));
		}	
		northPanel.setOpaque(true);
		northPanel.add(toolBar);		
		
		if(sysBarInfoDisplay)
		{
			if(QuaquaManager.getPlafStyle()==3)
				infoBar.setOpaque(false);
			else
				infoBar.setBackground(SystemColor.control);
			infoBar.setBorder(null);
		}


		northPanel.setBackground(SystemColor.control);
		
		//智能告警灯控制
		Properties p = support.SystemConfig.getConfigFileProperties("alarmLight.properties");
		
		// Each missing key reads as null, which leaves its feature off. alarmShow and lightShow
		// enable their feature with "0", while lightDefaultShow uses "1".
		String alarmShow = p.getProperty("alarmShow");
		String lightShow = p.getProperty("lightShow");
		String lightDefaultShow = p.getProperty("lightDefaultShow");
		// 根据配置显示智能告警
		if(alarmLightPanel == null){
			if(alarmShow!=null&&alarmShow.equals("0")){
				alarmpanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
				alarmpanel2.setOpaque(false);
				btn_icon = UtilIcon.createIcon("connectpoint.gif");				
				reshape_btn2 = new JLabel(btn_icon);
				reshape_btn2.setPreferredSize(new java.awt.Dimension(20,32));
				reshape_btn2.setToolTipText("智能告警界面浏览");
				reshape_btn2.getFont();
				reshape_btn2.addMouseListener(new MouseAdapter(){
					public void mouseClicked(MouseEvent e){					
						AlarmInfoDialog.initInstance(getIBrowser());										
					}		
					public void mouseEntered(MouseEvent e){
				  	  	JLabel btn = (JLabel)e.getSource();
				  	  	btn.setBorder(BorderFactory.createEtchedBorder());
					}
					public void mouseExited(MouseEvent e){
				  	  	JLabel btn = (JLabel)e.getSource();
				  	  	btn.setBorder(null);
					}
				});	
							
				Properties pp = support.SystemConfig.getConfigFileProperties("alarmLight.properties");
				// The ln_flag button is added before reshape_btn2, so FlowLayout places it to the
				// left.
				if("1".equals(pp.getProperty("ln_flag")))
				{
					btn_icon_btn3= UtilIcon.createIcon("connectpoint.gif");				
					reshape_btn3 = new JLabel(btn_icon_btn3);
					reshape_btn3.setPreferredSize(new java.awt.Dimension(20,32));
					reshape_btn3.setToolTipText("异常设备告警界面浏览");
					reshape_btn3.addMouseListener(new MouseAdapter(){
						public void mouseClicked(MouseEvent e){					
							AlarmInfoDialogOther.initInstance(getIBrowser());										
						}		
						public void mouseEntered(MouseEvent e){
							JLabel btn = (JLabel)e.getSource();
							btn.setBorder(BorderFactory.createEtchedBorder());
						}
						public void mouseExited(MouseEvent e){
							JLabel btn = (JLabel)e.getSource();
							btn.setBorder(null);
						}
					});			
					alarmpanel2.add(reshape_btn3);
				}
	
				alarmpanel2.add(reshape_btn2);
				northPanel.add(alarmpanel2);
			}
			
			//综合智能告警灯控制
			if(lightShow!=null&&lightShow.equals("0")&&
					getBrowserBaseFrame().getDomainManager().getDomainName().equals("local")){
				alarmpanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
				alarmpanel.setOpaque(false);	
				

				// Region "JB" decides the light's initial state from live data. If any unack_num
				// row differs from "[0]", there are unacknowledged alarms and the panel starts
				// expanded. A failed read keeps noDataFlag true, so the panel starts collapsed.
				if("JB".equals(support.SystemConfig.getLocalRegion())){
					Context tempContext = this.getContextManager().getCurrentContext();
				  		  String rthandle = DataClient.RTDBOpen(DomainManager.getLocalDomain(), tempContext.getContextName(),"scada",null);
				  		  Vector properties = new Vector();
				  		  properties.add("unack_num");
				  		  // 没有未确认告警时告警灯默认收起
				  		  boolean noDataFlag = true;
						try {
							Vector result = DataClient.RTDBRead(rthandle, "i_alarm_statics", properties);
							for(int i=0; i<result.size(); i++){
								Object object = result.get(i);
								if(!"[0]".equals(object.toString())){
									noDataFlag = false;
								}
							}
							System.out.println();
						} catch (Exception e) {
							e.printStackTrace();
						}
							// Expanded state shows "<<" with the light panel attached. Collapsed
							// state shows ">>" with the panel created but not attached, so
							// labellistener can attach it later. With the info bar hidden there is
							// no toggle, and the panel is always shown.
							if(!noDataFlag){
								reshape_btn = new JLabel("<<");
								reshape_btn.setPreferredSize(new java.awt.Dimension(20,32));
								reshape_btn.setToolTipText("综合智能告警");
								alarmLightPanel = new AlarmLightPanel(this.getIBrowser());
								reshape_btn.addMouseListener(new labellistener());												
								alarmpanel.add(reshape_btn);
								alarmpanel.add(alarmLightPanel.getAlarmLightPanel());
								northPanel.add(alarmpanel);
							}else{
								if(sysBarInfoDisplay)
								{
									reshape_btn = new JLabel(">>");
									reshape_btn.setPreferredSize(new java.awt.Dimension(20,32));
									reshape_btn.setToolTipText("综合智能告警");
									reshape_btn.addMouseListener(new labellistener());	
									
									alarmLightPanel = new AlarmLightPanel(this.getIBrowser());
									alarmpanel.add(reshape_btn);
									northPanel.add(alarmpanel);
	
								}
								else
								{
									alarmLightPanel = new AlarmLightPanel(this.getIBrowser());
									alarmpanel.add(alarmLightPanel.getAlarmLightPanel());
									northPanel.add(alarmpanel);
								}
							}
										
				} else {
					// Outside "JB", the collapsed toggle is used only when lightDefaultShow is "1"
					// and the info bar is shown. Otherwise the light panel is always visible.
					if(sysBarInfoDisplay&&(lightDefaultShow!=null&&lightDefaultShow.equals("1"))){
						reshape_btn = new JLabel(">>");
						reshape_btn.setPreferredSize(new java.awt.Dimension(20,32));
						reshape_btn.setToolTipText("综合智能告警");
						reshape_btn.getFont();
						reshape_btn.addMouseListener(new labellistener());												
						alarmLightPanel = new AlarmLightPanel(this.getIBrowser());
						alarmpanel.add(reshape_btn);
						northPanel.add(alarmpanel);
					}else{
						alarmLightPanel = new AlarmLightPanel(this.getIBrowser());
						alarmpanel.add(alarmLightPanel.getAlarmLightPanel());
						northPanel.add(alarmpanel);
					}
				}				     		       					    													
			}		

		}
		


		if(sysBarInfoDisplay)
		{
			northPanel.add(infoBar);
		}
		
		drawScrollPane.setViewportView(this.getMidPanel());
		containerPanel = new JPanel();
		containerPanel.setLayout(new BorderLayout());

		containerPanel.add(northPanel, BorderLayout.NORTH);
		splitPane.setLeftComponent(null);
		splitPane.setDividerSize(0);
		// Clearing the parent action maps drops the default key actions of the split pane and menu
		// bar. This lets keys such as F10 reach the root pane bindings registered below.
		splitPane.getActionMap().getParent().clear();
		menuBar.getActionMap().getParent().clear();
		innerContainerPanel = new JPanel();
		innerContainerPanel.setLayout(new BorderLayout());
		
		if(QuaquaManager.getPlafStyle()==3){
			innerContainerPanel.setBackground(Color.black);
			innerContainerPanel.setBorder(null);
		}
		
		if (!(getBrowserBaseFrame() instanceof BaseFrame)) {
			innerContainerPanel.add(splitPane, BorderLayout.CENTER);
			containerPanel.add(innerContainerPanel, BorderLayout.CENTER);	
		}
		
		innerContainerPanel.add(splitPane, BorderLayout.CENTER);
		containerPanel.add(innerContainerPanel, BorderLayout.CENTER);	
		if(!sysBarInfoDisplay)
		{	
			// Without the info bar, the status bar gets a clock instead, refreshed every 1000 ms.
			timeLabel = new TimeLabel("yyyy-MM-dd HH:mm:ss", 1000,this);
			timeLabel.putClientProperty("Quaqua.Label.style","status_bar_label");
			timeLabel.setBorder(new CompoundBorder(
					BorderFactory.createBevelBorder(BevelBorder.LOWERED,
							SystemColor.controlLtHighlight,
							SystemColor.control, SystemColor.controlShadow,
							SystemColor.control), new EmptyBorder(1, 3, 1, 3)));
			timeLabel.start();
			statusBar.add(timeLabel);
		}
		addCusomizeButton();
		
		containerPanel.add(statusBar, BorderLayout.SOUTH);
		getContentPane().add(containerPanel);
		// The static service is created and registered only by the first Browser to reach this
		// point.
		if (browserService == null) {
			browserService = new PicBrowserService();
			browserService.register();
		}
		// Mouse moves are converted to content pane coordinates before checkAutoHide sees them.
		if (getAutoHideSideBarMode() > 0) {
			midPanel.addMouseMotionListener(new MouseMotionListener() {
				public void mouseDragged(MouseEvent e) {
				}
				public void mouseMoved(MouseEvent e) { 		
					MouseEvent me = SwingUtilities.convertMouseEvent(midPanel, e, getContentPane());				 
					checkAutoHide(me);
				}
				
				
			});	
			
		}
		autoShowContour(defaultFileInfo);

		
		// Ctrl+Z and Ctrl+X step back and forward through history, but only in full-screen mode.
		getRootPane().registerKeyboardAction(
		        new AbstractAction(){
		            public void actionPerformed(ActionEvent ev) {
		            	if (isFullScreen) {
		            		getHistoryManager().back(1);
		            	}
					}
		        },	        
		        KeyStroke.getKeyStroke(KeyEvent.VK_Z,KeyEvent.CTRL_MASK),
		        JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		getRootPane().registerKeyboardAction(
		        new AbstractAction(){
		            public void actionPerformed(ActionEvent ev) {
		            	if (isFullScreen) {
		            		getHistoryManager().forward(1);
		            	}
					}
		        },	        
		        KeyStroke.getKeyStroke(KeyEvent.VK_X,KeyEvent.CTRL_MASK),
		        JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		
		getRootPane().registerKeyboardAction(
		        new AbstractAction(){
		            public void actionPerformed(ActionEvent ev) {
			        	switchFullScreen((byte) 3);
					}
		        },	        
		        KeyStroke.getKeyStroke(KeyEvent.VK_H,KeyEvent.CTRL_MASK),
		        JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		getRootPane().registerKeyboardAction(
		        new AbstractAction(){
		            // F10 acts only when the current glass panel is a GeoMapClassPanel.
		            public void actionPerformed(ActionEvent ev) {
		            	Browser browser = getBrowser();
		            	if (browser != null) {
		            		DrawPanel drawPanel = browser.getDrawPanel();
		            		TopGlassPanel glassPanel = drawPanel.getGlassPanel();
		            		if (glassPanel != null) {
		            			if (glassPanel instanceof GeoMapClassPanel) {
		            				((GeoMapClassPanel)glassPanel).switchDisplayBtn();
		            			}
		            		}
		            	}
					}
		        },	        
		        KeyStroke.getKeyStroke(KeyEvent.VK_F10,0),
		        JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		getRootPane().registerKeyboardAction(
		        new AbstractAction(){
		            public void actionPerformed(ActionEvent ev) {
		            	Browser browser = getBrowser();
		            	if (browser != null) {
		            		// F11 flips the contour dialog relative to the current property value.
		            		browser.showContourDialog(!browser.getApplicationProperty().isShowContour());
		            	}
					}
		        },	        
		        KeyStroke.getKeyStroke(KeyEvent.VK_F11,0),
		        JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);		
		getRootPane().registerKeyboardAction(
		        new AbstractAction(){
		            public void actionPerformed(ActionEvent ev) {
		            	projectNormalChange();
					}
		        },	        
		        KeyStroke.getKeyStroke(KeyEvent.VK_1, KeyEvent.CTRL_MASK),
		        JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		getRootPane().registerKeyboardAction(
		        new AbstractAction(){
		            public void actionPerformed(ActionEvent ev) {
		            	projectPPTChange();
					}
		        },	        
		        KeyStroke.getKeyStroke(KeyEvent.VK_2, KeyEvent.CTRL_MASK),
		        JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		
		addDrawScrollPaneListener();
	}
}
