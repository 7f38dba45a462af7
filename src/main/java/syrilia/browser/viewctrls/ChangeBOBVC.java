/*
 * Builds a toolbar menu that lists the current context's applications grouped by family and
 * switches the top browser window to the chosen one. createComponent and
 * refreshAppMenuForAllBrowsers build the menu through getAppSelectMenu, which first fills the
 * shared node ID/name tables from the realtime database. Each menu item stores its App under the
 * client property "app" and sends clicks to actionPerformed. actionPerformed, and alarmlightHit
 * (which targets the "scada" app), set the current app and fire a LockAppEvent, then rebuild the
 * "ChangeBOB" menu in every open browser frame. The node tables, the page path and the display
 * properties are static, so all instances share them.
 */
package syrilia.browser.viewctrls;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.DomainManager;

import brainpoweroperator.CMD_Staticc;

import com.sunking.swing.JPopupButton;

import context.App;

import emsui.rtnet.rtn_app.rtn_changeValues.Rtn_CVPopButtonVC;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.EtchedBorder;

import menueditor.EditMenuItem;

import syrilia.Browser;
import syrilia.IBrowser;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;
import syrilia.browser.event.LockAppEvent;
import syrilia.browser.manager.BrowserBaseFrameManager;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;
import support.appdisplayconfig.AppDisplayConfig;

public class ChangeBOBVC extends ViewControllerBase implements BrowserEventListener, ActionListener
{
	boolean bRefreshing=false;
	private JMenu menu; 
	/**
	 * Node ID to node name, filled once by loadNodeInfo and null until then; read when labelling
	 * menu items and when checking which host may run a small application.
	 */
	private static Hashtable<Long,String> nodeIDNameHash=null;
	/**
	 * Node name to node ID; loadNodeInfo sets it back to null when the read fails, so its null
	 * check reloads both tables on the next call.
	 */
	private static Hashtable<String,Long> nodeNameIDHash=null;
	/**
	 * Set during class loading; pdscs_page is still null at that moment, so getPDSCS_PAGE reads
	 * the properties file here.
	 */
	private static String pdscs_page=getPDSCS_PAGE();
	/**
	 * Display settings used by filter; when this is null the menu lists every application.
	 */
	private static Properties pro=SystemConfig.getConfigFileProperties("AppMenuDisplay.properties");

	public ChangeBOBVC(IBrowser browser)
	{
		super(browser);
		// Subscribes to event types 11, 12 and 13, which browserEventPerformed dispatches.
		browser.addBrowserEventListener(this, 11);
		browser.addBrowserEventListener(this, 12);
		browser.addBrowserEventListener(this, 13);
	}
	
	public ChangeBOBVC(IBrowser browser, EditMenuItem item)
	{
		super(browser, item);
		browser.addBrowserEventListener(this, 11);
		browser.addBrowserEventListener(this, 12);
		browser.addBrowserEventListener(this, 13);
	}
	
	
	/**
	 * Runs when an item built by getAppSelectMenu is clicked. It checks the user, switches the top
	 * browser's current app and locks or unlocks it, then refreshes every frame's menu, and for
	 * some app names opens a shared ticket frame.
	 */
	@SuppressWarnings("unused")
	public void actionPerformed(ActionEvent e) {
		// A result of -1 shows the logged-out warning and 2 shows the no-permission warning; any
		// other value carries on.
		int u = isUserValid();
		if(u==-1)
		{
			JOptionPane.showMessageDialog(null,
					"用户已注销,请登录后操作!",
					"警告", JOptionPane.WARNING_MESSAGE,null);
			return;
		}
		if(u==2)
		{
			JOptionPane.showMessageDialog(null,
					"该用户没有操作该应用的权限!",
					"警告", JOptionPane.WARNING_MESSAGE,null);
			return;
		}
		//如果当前画面是综合展示画面,则切换应用后默认选择当前潮流
		if (browser.hasToolBar())
		{
			// The cast relies on this toolbar component being a JPanel with at least one child,
			// and only acts when that first child is a JPopupButton.
			final Component c = browser.getToolBarComponent("CHANGE_VALUE_FIELD");
			if (c != null) {
				JPanel p = (JPanel)c;
				Component com = p.getComponent(0);
				if (com instanceof JPopupButton) {
					JPopupButton switchBtn = (JPopupButton)com;
					Rtn_CVPopButtonVC.switch_actionPerformed(switchBtn.getText(),
							"当前潮流", browser, false);
				}
			}
		}
		// getAppSelectMenu stored the App on each item under "app", so the clicked item carries
		// its own target application.
		JMenuItem temp=(JMenuItem)e.getSource();
		// The switch is applied to the topmost frame's browser, which need not be the browser this
		// controller belongs to.
		Browser winmap_1= BrowserBaseFrameManager.getInstance().getTopBrowserBaseFrame().getBrowser();
		App nastApp=winmap_1.getContextManager().getCurrentApp();//当前应用
		App selectedApp=(App)temp.getClientProperty("app");//选中应用
		
		// Nothing is switched while this browser shows a draw panel in the "dts" context, the
		// current app is "dts", and the open file is the named main picture.
		if(browser.hasDrawPanel()&&(browser.getContextManager().getCurrentContext().getContextName().equalsIgnoreCase("dts"))&&(nastApp.getAppName().equalsIgnoreCase("dts"))&&((browser.getFileInfo()).toString().contains("D5000-DTS主画面.sys.pic.g")))
			return;
		
		// An ID that does not end in "00" marks a small application bound to one node; for example
		// 100000 goes to the else branch, while 100001 comes here.
		if(!((String.valueOf(selectedApp.getAppID())).endsWith("00"))){
			try {
				// 小应用占用的主机是否已指定
				if(0==selectedApp.getOccupiedNodeID()){
					JOptionPane.showMessageDialog(null, "请先在数据库中指定与小应用匹配的主机!");
					return;
				}
				// The occupying node's name must equal the local host name. An ID missing from the
				// table gives null, which never matches, so the warning is shown.
				String nodeName=nodeIDNameHash.get(selectedApp.getOccupiedNodeID());
				if (!InetAddress.getLocalHost().getHostName().equals(nodeName)){

					final JDialog dialog = new JOptionPane(selectedApp.getAppDisplay()
							+ "不可用", JOptionPane.WARNING_MESSAGE,
							JOptionPane.YES_NO_OPTION).createDialog("警告");
					dialog.setIconImage(winmap_1.getAncestorFrame().getIconImage());
					// The Timer fires once after 2000 ms and closes the warning if it is still
					// open. The modal setVisible call blocks until then or until the user closes
					// it.
					Timer timer = new Timer(2000, new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							if (dialog.isVisible())
								dialog.dispose();
						}
					});	
					timer.setRepeats(false);
					timer.start();
					dialog.setVisible(true);
					return;
				}
				// Switching is skipped when the display names match, so picking the app already
				// shown fires no event.
				if (!selectedApp.getAppDisplay().equals(nastApp.getAppDisplay())) {
					//新窗口设置当前应用为选中应用
					winmap_1.getContextManager().setCurrentApp(selectedApp);
					//占用模型
					LockAppEvent locked=new LockAppEvent(winmap_1.getIBrowser());
					locked.setLocked(true);
					winmap_1.fireBrowserEvent(locked);
				}
			} catch (UnknownHostException e1) {
				e1.printStackTrace();
			}

		}
		else{
			if(!(String.valueOf(nastApp.getAppID())).endsWith("00")){
			}
			if (!selectedApp.getAppDisplay().equals(nastApp.getAppDisplay())) {
				//新窗口设置当前应用为选中应用
				winmap_1.getContextManager().setCurrentApp(selectedApp);
				//释放模型
				LockAppEvent locked=new LockAppEvent(winmap_1.getIBrowser());
				locked.setLocked(false);
				winmap_1.fireBrowserEvent(locked);							
				// For "schedule_pdscs", the configured main page opens in this browser; an empty
				// path means the properties file was not found.
				if(selectedApp.getAppName().equals("schedule_pdscs"))
				{
					try
					{
						if(!"".equals(pdscs_page))
							browser.openPicture(new FileInfo(pdscs_page));
					} catch (FileNotFoundException e1)
					{
						e1.printStackTrace();
					}
				}
			}
		}
		// Rebuilt after the switch so each frame's menu button shows that frame's current app.
		refreshAppMenuForAllBrowsers();
		 System.out.println("appname==="+selectedApp.getAppName());
		// When APP_Is_BrainPower is "3", the method stops here and no ticket frame is opened; when
		// the key is absent or has another value, it continues.
		Properties proper=SystemConfig.getConfigFileProperties("sys_VersionConfig.properties");
		Object value=proper.get("APP_Is_BrainPower");
		if(value!=null)
		{
			if(value.toString().equals("3"))
				return;
		}
		// App names containing "scada_ots" or "scada_order" reuse one frame cached in CMD_Staticc
		// and create it by reflection the first time.
		if(String.valueOf(selectedApp.getAppName()).contains("scada_ots")||String.valueOf(selectedApp.getAppName()).contains("scada_order"))
		{
			System.out.println("-------->切换到遥控操作票！");
			// appid_menu is only printed.
			String appid_menu= String.valueOf( BrowserBaseFrameManager.getInstance().getTopBrowserBaseFrame()
					.getBrowser().getContextManager().getCurrentApp().getAppID());
			System.out.println("appid==="+appid_menu);
			AppDisplayConfig adc;
			// The font and the Metal look and feel are set before the frame is created, because
			// Swing applies a look and feel to components built after the change.
			adc = AppDisplayConfig.loadFromPreference("");
			adc.setFontName("宋体");
			adc.setFontSize(12);
			adc.apply();
			JFrame ticketFrame=null;
			try {
				UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
			} catch (ClassNotFoundException e1) {
				e1.printStackTrace();
			} catch (InstantiationException e1) {
				e1.printStackTrace();
			} catch (IllegalAccessException e1) {
				e1.printStackTrace();
			} catch (UnsupportedLookAndFeelException e1) {
				e1.printStackTrace();
			}
			// A cached frame is reused; one created below is cached by setFrameCzp, so later
			// clicks show the same window.
			ticketFrame=CMD_Staticc.getFrameCzp();
			if(ticketFrame==null)
			{
				try {
					if(value!=null&&value.toString().equals("2")){
						ticketFrame=(JFrame)Class.forName("operateticket.windows.fillback.OperTicketFrame").newInstance();
					}else{
						ticketFrame=(JFrame)Class.forName("operateticket.windows.fillback.OperTicketFrame").newInstance();
					}
					
				} catch (InstantiationException e1) {
					e1.printStackTrace();
				} catch (IllegalAccessException e1) {
					e1.printStackTrace();
				} catch (ClassNotFoundException e1) {
					e1.printStackTrace();
				}
				System.out.println("-------->new OperTicketFrame()！");
				// When reflection fails, the exceptions are only printed and the frame stays null,
				// so the method returns without firing a lock event.
				if(ticketFrame==null)
					return;
			}
			// The size and visibility are set on every click, whether the frame is new or cached.
			ticketFrame.setSize(new Dimension(1070, 820));
			ticketFrame.setVisible(true);
			CMD_Staticc.setFrameCzp(ticketFrame);
			// After the ticket frame is shown, the top browser's app is locked even if the branch
			// above had unlocked it.
			LockAppEvent locked = new LockAppEvent(winmap_1.getIBrowser());
			locked.setLocked(true);
			winmap_1.fireBrowserEvent(locked);
		}
		//切换到操作票系统并且启动
		if(String.valueOf(selectedApp.getAppName()).equals("scada_sim"))
		{
			System.out.println("-------->切换到操作票小应用！");
			JFrame simuFrame=CMD_Staticc.getFrame();
			if(simuFrame==null)
			{
				try {
					if(value!=null&&value.toString().equals("2"))
					{
						simuFrame=(JFrame)Class.forName("brainpoweroperator_sd.dealwithopertikect.TicketFrame").newInstance();
					}
					else if(value!=null&&value.toString().equals("1"))
					{
						simuFrame=(JFrame)Class.forName("brainpoweroperator_sd.dealwithopertikect.TicketFrame").newInstance();
					}
					else {
						simuFrame=(JFrame)Class.forName("brainpoweroperator.dealwithopertikect.TicketFrame").newInstance();
					}
				} catch (InstantiationException e1) {
					e1.printStackTrace();
				} catch (IllegalAccessException e1) {
					e1.printStackTrace();
				} catch (ClassNotFoundException e1) {
					e1.printStackTrace();
				}

				if(simuFrame==null)
					return;
				// Only a newly created frame is cached, shown and sized to this browser's width
				// minus 10 and height minus 200. An existing cached frame is not shown again, and
				// only the lock event follows.
				CMD_Staticc.setFrame(simuFrame);
				CMD_Staticc.getFrame().setVisible(true);
				CMD_Staticc.getFrame().setSize(new Dimension(this.browser.getWidth()-10, this.browser.getHeight()-200));
			}
			LockAppEvent locked = new LockAppEvent(winmap_1.getIBrowser());
			locked.setLocked(true);
			winmap_1.fireBrowserEvent(locked);
		}

	}
	
	/**
	 * Follows the switching steps of actionPerformed, but the target comes from getAppSelectMenu1.
	 * It has no user check, opens no page and no ticket frame.
	 */
	public void alarmlightHit()
	{
		//如果当前画面是综合展示画面,则切换应用后默认选择当前潮流
		if (browser.hasToolBar())
		{
			final Component c = browser.getToolBarComponent("CHANGE_VALUE_FIELD");
			if (c != null) {
				JPanel p = (JPanel)c;
				Component com = p.getComponent(0);
				if (com instanceof JPopupButton) {
					JPopupButton switchBtn = (JPopupButton)com;
					Rtn_CVPopButtonVC.switch_actionPerformed(switchBtn.getText(),
							"当前潮流", browser, false);
				}
			}
		}
		Browser winmap_1= BrowserBaseFrameManager.getInstance().getTopBrowserBaseFrame().getBrowser();
		App nastApp=winmap_1.getContextManager().getCurrentApp();//当前应用
		App selectedApp=getAppSelectMenu1();

		if(browser.hasDrawPanel()&&(browser.getContextManager().getCurrentContext().getContextName().equalsIgnoreCase("dts"))&&(nastApp.getAppName().equalsIgnoreCase("dts"))&&((browser.getFileInfo()).toString().contains("D5000-DTS主画面.sys.pic.g")))
			return;
		if(!((String.valueOf(selectedApp.getAppID())).endsWith("00"))){
			try {
				// 小应用占用的主机是否已指定
				if(0==selectedApp.getOccupiedNodeID()){
					JOptionPane.showMessageDialog(null, "请先在数据库中指定与小应用匹配的主机!");
					return;
				}
				String nodeName=nodeIDNameHash.get(selectedApp.getOccupiedNodeID());
				if (!InetAddress.getLocalHost().getHostName().equals(nodeName)){

					final JDialog dialog = new JOptionPane(selectedApp.getAppDisplay()
							+ "不可用", JOptionPane.WARNING_MESSAGE,
							JOptionPane.YES_NO_OPTION).createDialog("警告");
					dialog.setIconImage(winmap_1.getAncestorFrame().getIconImage());
					Timer timer = new Timer(2000, new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							if (dialog.isVisible())
								dialog.dispose();
						}
					});	
					timer.setRepeats(false);
					timer.start();
					dialog.setVisible(true);
					return;
				}
				if (!selectedApp.getAppDisplay().equals(nastApp.getAppDisplay())) {
					//新窗口设置当前应用为选中应用
					winmap_1.getContextManager().setCurrentApp(selectedApp);
					//占用模型
					LockAppEvent locked=new LockAppEvent(winmap_1.getIBrowser());
					locked.setLocked(true);
					winmap_1.fireBrowserEvent(locked);
				}
			} catch (UnknownHostException e1) {
				e1.printStackTrace();
			}

		}
		else{
			if(!(String.valueOf(nastApp.getAppID())).endsWith("00")){

			}
			if (!selectedApp.getAppDisplay().equals(nastApp.getAppDisplay())) {
				//新窗口设置当前应用为选中应用
				winmap_1.getContextManager().setCurrentApp(selectedApp);
				//释放模型
				LockAppEvent locked=new LockAppEvent(winmap_1.getIBrowser());
				locked.setLocked(false);
				winmap_1.fireBrowserEvent(locked);							

			}
		}
		refreshAppMenuForAllBrowsers();

	}
	/**
	 * Scans every browser frame for one whose current app has the same name and the same occupied
	 * node ID as app. It returns that ID, or 0 when no frame matches.
	 */
	private long getAppOccupiedNodeID(App app)
	{
		int winsiz=BrowserBaseFrameManager.getInstance().getBaseFrameCount();
		long nodeid=0;
		for(int j=0;j<winsiz;j++){
			Browser win=BrowserBaseFrameManager.getInstance().getBrowserBaseFrameAt(j).getBrowser();
			long nodeid0=win.getCurrentApp().getOccupiedNodeID();
			if(!win.getCurrentApp().getAppName().equals(app.getAppName())) continue;
			if(nodeid0==app.getOccupiedNodeID()){
				nodeid=nodeid0;
				break;
			}
		}
		return nodeid;
	}
	/**
	 * Sends an update through the given socket that sets cold_node_16 to 0 for this app ID in the
	 * current context; a middle-layer error is only printed.
	 */
	private void releaseCurrentApp(App lastApp,String socket)
	{
		String scmd="UPDATE mng_sys_distributing_info SET cold_node_16=0 WHERE app_id="+lastApp.getAppID()+" AND context="+browser.getContextManager().getCurrentContext().getContextId();
		try {
			DataClient.RTDBSql(socket, "mng_sys_distributing_info", scmd);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Writes the local host's node ID, found through nodeNameIDHash, as the occupier of app in the
	 * current context. IDs ending in "00" are skipped.
	 */
	private void occupySwitchedApp(App app,String socket)
	{
		if(String.valueOf(app.getAppID()).endsWith("00")) return;
		String hostname=null;
		try {
			hostname=InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException e1) {
			e1.printStackTrace();
		}
		String scmd="UPDATE mng_sys_distributing_info SET cold_node_16="+nodeNameIDHash.get(hostname)+" WHERE app_id="+app.getAppID()+" AND context="+browser.getContextManager().getCurrentContext().getContextId();
		try {
			DataClient.RTDBSql(socket, "mng_sys_distributing_info", scmd);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Reads the node_id and node_name columns of mng_node_info once. After a successful read the
	 * tables are kept for the rest of the run, so later node changes are not seen.
	 */
	private void loadNodeInfo()
	{
		if(nodeIDNameHash==null||nodeNameIDHash==null){
			nodeIDNameHash=new Hashtable<Long,String>();
			nodeNameIDHash=new Hashtable<String,Long>();
			Vector<String> colNames=new Vector<String>();
			colNames.add("node_id");
			colNames.add("node_name");
			String socket=DataClient.RTDBOpen(DomainManager.getLocalDomain(), "realtime", "public", null);
			Vector<Vector<DataUnit>> nodeinfo = null;
			try {
				nodeinfo = DataClient.RTDBRead(socket, "mng_node_info",colNames);
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
				nodeNameIDHash=null;
				return;
			}
			for(int i=0;i<nodeinfo.size();i++){
				long id=nodeinfo.get(i).get(0).getLongData();
				String item=nodeinfo.get(i).get(1).getStringData();
				// Duplicates keep the first row seen, separately for each direction, so the two
				// maps may disagree on a repeated ID or name.
				if(nodeIDNameHash.get(id)==null){
					nodeIDNameHash.put(id,item);
				}
				if(nodeNameIDHash.get(item)==null){
					nodeNameIDHash.put(item,id);
				}
			}
		}

	}
	/**
	 * Only stype 1 builds a component; any other value returns null. The menu bar keeps the menu's
	 * preferred width but its height is fixed at 32.
	 */
	protected JComponent createComponent(EditMenuItem item, int stype)
	{
		JComponent comp = null;
		if (stype == 1)
		{
			JPanel defaultPan = new JPanel();
			defaultPan.setOpaque(false);
			JMenuBar menuBar = new JMenuBar();
			menuBar.putClientProperty("Quaqua.MenuBar.style",
					"menubar_sytle_toolbar_btn");
			menu=this.getAppSelectMenu();
			menu.putClientProperty("qua_menu_style_key", "menu_tool_btn");
			menu.setText(browser
					.getContextManager()
					.getCurrentApp().getAppDisplay());
			menuBar.add(menu);
			Dimension size = menu.getPreferredSize();
			size.height = 32;
			menuBar.setMinimumSize(size);
			menuBar.setPreferredSize(size);
			menuBar.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			defaultPan.add(menuBar, BorderLayout.CENTER);
			comp = defaultPan;
		}
		return comp;
	}
	
	/**
	 * Builds the menu fresh on each call, with one submenu per application family and one item per
	 * application left after filter.
	 */
	private JMenu getAppSelectMenu()
	{
		loadNodeInfo();
		JMenu appSelectMenu=new JMenu();
	
		List<App> list=browser.getContextManager().getCurrentContext().getApps(browser.getDomainName());
		//根据appfamily加入二级菜单
		Iterator<App> it = filter(list).iterator();  
		while(it.hasNext()){
			App temp=it.next();
			String familyName=temp.getAppFamily().getAppFamilyName();
			JMenu subMenu2=null;
			// Looks among the existing popup children for a submenu whose text equals the family
			// name; families therefore appear in the order they are first met.
			for(int i=0;i<appSelectMenu.getPopupMenu().getComponentCount();i++){
				if(appSelectMenu.getPopupMenu().getComponent(i) instanceof JMenu){
					JMenu temp2=(JMenu)appSelectMenu.getPopupMenu().getComponent(i);
					if(temp2.getText().equals(familyName)){
						subMenu2=temp2;
						break;
					}
				}
			}
			if(subMenu2==null){
				subMenu2=new JMenu(temp.getAppFamily().getAppFamilyName());
				appSelectMenu.add(subMenu2);
			}
			JMenuItem mItem=new JMenuItem();
	        String hostName="";
			try {
				hostName = InetAddress.getLocalHost().getHostName();
			} catch (UnknownHostException e) {
				e.printStackTrace();
			}
			// Small apps with a node above 0 are labelled with the node name, in black on the
			// local host and light gray elsewhere. Small apps with node 0 are gray and unlabelled.
			// Apps whose ID ends in "00" get occupied node -1 written onto the App object.
			if(!((String.valueOf(temp.getAppID())).endsWith("00"))&&temp.getOccupiedNodeID()>0){
				mItem.setText(temp.getAppDisplay()+"("+nodeIDNameHash.get(temp.getOccupiedNodeID())+")");
				if (nodeIDNameHash.get(temp.getOccupiedNodeID())!=null&&nodeIDNameHash.get(temp.getOccupiedNodeID()).equals(hostName)){
					mItem.setForeground(Color.BLACK);
				}
				else {
					mItem.setForeground(Color.LIGHT_GRAY);
				}
			}
			else if(!((String.valueOf(temp.getAppID())).endsWith("00"))&&temp.getOccupiedNodeID()==0){
				mItem.setForeground(Color.LIGHT_GRAY);
				mItem.setText(temp.getAppDisplay());
			}else{
				temp.setOccupiedNodeID(-1);
				mItem.setText(temp.getAppDisplay());
			}
			mItem.putClientProperty("app", temp);
			mItem.addActionListener(this);
			subMenu2.add(mItem);
		}
		return appSelectMenu;
	}
	
	/**
	 * Returns the first context app named "scada", or a new App with ID 100000, which ends in
	 * "00", when there is none. It also loads the node tables that alarmlightHit reads.
	 */
	private App getAppSelectMenu1()
	{
		loadNodeInfo();
		List<App> list=browser.getContextManager().getCurrentContext().getApps(browser.getDomainName());
		Iterator<App> it=list.iterator();
		App app = new App(100000,"scada","SCADA");
		while(it.hasNext()){
			App temp=it.next();
			if(temp.getAppName().equals("scada")){
				app = temp;
				return app;
			}
		}
		return app;	
	}
	/**
	 * Only frames whose toolbar holds a component named "ChangeBOB" are updated. Each gets a
	 * freshly built menu whose items report to this controller and whose text is that frame's
	 * current app.
	 */
	private void refreshAppMenuForAllBrowsers()
	{
		int winsiz=BrowserBaseFrameManager.getInstance().getBaseFrameCount();
		for(int j=0;j<winsiz;j++){
			Browser win=BrowserBaseFrameManager.getInstance().getBrowserBaseFrameAt(j).getBrowser();
			Component oldMenuComp=win.getToolBar().getComponent("ChangeBOB");
			if(oldMenuComp!=null){
				JPanel newMenuComp=new JPanel(new BorderLayout(0,0));
				JMenuBar menuBar = new JMenuBar();
				JMenu newMenu=this.getAppSelectMenu();
				menuBar.putClientProperty("Quaqua.MenuBar.style",
						"menubar_sytle_toolbar_btn");
				newMenu.putClientProperty("qua_menu_style_key", "menu_tool_btn");
				newMenu.setText(win.getCurrentApp().getAppDisplay());
				menuBar.add(newMenu);
				Dimension size = newMenu.getPreferredSize();
				size.height = 32;
				menuBar.setMinimumSize(size);
				menuBar.setPreferredSize(size);
				menuBar.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
				newMenuComp.add(menuBar, BorderLayout.CENTER);
				// The name lets the next refresh find this panel again.
				newMenuComp.setName("ChangeBOB");
				win.getToolBar().refreshComponent(oldMenuComp, newMenuComp);
			}
		}
	}
	
	
	/**
	 * Only type 11 does anything, by delegating to the browser's extension tool; types 12 and 13
	 * are ignored.
	 */
	@Override
	public void browserEventPerformed(BrowserEvent evt) {
		if(evt.getEventType()==11){
			browser.getBrowserExtTool().handleBobEvent();
		}else if(evt.getEventType()==12){
			 
		}else if(evt.getEventType()==13){
 
		}
	}
	
	/**
	 * 获取PD_SCS窗口路径
	 * */
	public static String getPDSCS_PAGE()
	{
		// Reads MainPage lazily from bin/pd_scs_conf/pdscs_mainpage.properties under the user's
		// home and caches it, with "" when the file is missing. If loading fails or the key is
		// absent the cache stays null, so the next call reads the file again.
		if(pdscs_page==null)
		{
			File proper = new File(System.getProperty("user.home")+"/bin/pd_scs_conf/pdscs_mainpage.properties");
			if(!proper.exists())
			{
				pdscs_page="";
				return "";
			}
			Properties pro = new Properties();
			try {
				pro.load(new FileInputStream(proper));
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			pdscs_page=pro.getProperty("MainPage");
		}
		return pdscs_page;
	}
	
	/**
	 * Returns a filtered copy and leaves the caller's list unchanged. It filters only when the
	 * properties exist, "filter" parses as true, and the local host name has an entry of its own.
	 */
	private List<App> filter(List<App> appList)
	{
		List<App> appList1 = new ArrayList<App>();
		appList1.addAll(appList);
		if (pro==null)
			return appList1;
		boolean filterEnabled = Boolean.valueOf(pro.getProperty("filter"));
		if (!filterEnabled)
			return appList1;
		// The host key comes from DataClient.getLocalHostName, while the node checks above use
		// InetAddress.
		String hostName = DataClient.getLocalHostName();
		if (pro.getProperty(hostName)==null)
			return appList1;
		String appIndex = pro.getProperty("app_index").toString();
		String[] indexArray = appIndex.split(",");
		//依次过滤应用列表中是否包含索引字符串的应用
		String hostApps = pro.getProperty(hostName).toString(); //要显示的应用列表
		String[] hostAppArray = hostApps.split(",");
		
		// The loop runs backwards so that removals do not shift entries not yet visited. For
		// example, with app_index "dts" and a host list "dts_a", the app "dts_b" is removed,
		// "dts_a" stays, and "scada" stays because it matches no index entry.
		for (int i=appList1.size()-1; i>=0; i--) {
			App tmp = appList1.get(i);
			String appName = tmp.getAppName();// 要过滤的应用名字
			boolean contain = false;
			for (int j=0;j<indexArray.length;j++) {
				if (appName.contains(indexArray[j])) {
					contain = true;
					break;
				}	
			}
			if (!contain)
				continue;
			boolean show = false;
			for (String show_app: hostAppArray) {
				// Host list entries are trimmed and must equal the app name exactly, whereas index
				// entries only need to occur inside the name.
				if (appName.equals(show_app.trim())) {
					show = true;
					break;
				}
			}
			if (!show) {
				appList1.remove(tmp);
			}	
		}
		return appList1;
	}
}
