package syrilia.browser.viewctrls;

import agency.message.base.DomainManager;
import agency.message.base.IDTool;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;
import syrilia.browser.manager.BrowserBaseFrameManager;
import syrilia.browser.ui.ProgressBarDialog;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;
import support.custominfo.DomainInfo;
import support.custominfo.DomainInfoSet;
import support.custominfo.InfoManager;

/**
 * Handles browser events 16 (perform a domain switch) and 17 (relabel the switch menu). The
 * throttle timestamp is static, so one accepted event in any instance delays events in all others.
 */
public class ChangeDomainVC extends ViewControllerBase implements BrowserEventListener, ItemListener{
    /**
     * Event data that makes action set openFlag to 0. The domain table is still pruned and the
     * menu label synced, but data is not restarted and the default page is not reopened.
     */
    public final static String NO_OPEN_DEFAULT_PAGE="NoOpenDefaultPage";
    /**
     * Event data that lets an event past the one-second throttle; browserEventPerformed compares
     * against the same literal string.
     */
    public final static String NO_CHECK_RUN_TIME = "NoCheckRunTime";//不检测刷新时间间隔
	private JMenu domainPopupMenuSwitch = null;
	private String domain=null;
	  private JMenuBar menuBar = new JMenuBar();
	  private ArrayList<String> domainLists = null;
	  /**
	   * Time in milliseconds of the last event accepted by browserEventPerformed, shared across
	   * instances.
	   */
	  private static long upRunTime = 0;
	  private static JComponent comp;
	  /**
	   * Assigned only in the local-domain branch of createComponent; openSubstation clicks it, so
	   * that branch must have run first.
	   */
	  public static JMenuItem substationItem;
	  private static String LOCAL_DOMAIN = DomainManager.LOCAL_DOMAIN_DISPLAY;
	  private static String DOMAIN_NAME=LOCAL_DOMAIN;
	  /**
	   * Menu built by createDomainSwitchComponent; getDomain and setDomain read and write its
	   * label, and each new call to that builder replaces it.
	   */
	  private static JMenu _domainPopupMenuSwitch;
	  public static String defaultRemoteOpenPage;
	public ChangeDomainVC(IBrowser browser, EditMenuItem editMenuItem) {
		super(browser, editMenuItem);
	     // Event 16 runs a domain switch through action; event 17 only updates the menu label when
	     // a page is refreshed.
	     browser.addBrowserEventListener(this,16);
	     browser.addBrowserEventListener(this,17);
	}

	@Override
	public void browserEventPerformed(BrowserEvent e) {
		// Events arriving within 1000 ms of the last accepted one are dropped unless their data is
		// "NoCheckRunTime": with one accepted at t=5000, one at t=5600 returns here and one at
		// t=6200 is accepted.
		long tick = System.currentTimeMillis();
		if(tick-upRunTime>1000 || "NoCheckRunTime".equals(e.getEventData()))
			upRunTime = tick;
		else
			return;
		 //刷新页面时切换域
        if(e.getEventType()==17){
           if(e.getEventData()!=null&&e.getEventData() instanceof String){
               String domainName=(String)e.getEventData();
               if(domainName.equalsIgnoreCase("local"))
            	   domainPopupMenuSwitch.setText(DomainManager.LOCAL_DOMAIN_DISPLAY);
               else if(domainName.equalsIgnoreCase("substation")){
            	   domainPopupMenuSwitch.setText("变电站浏览");
               }
               else{
	               int index=domainName.indexOf(":");
	               if(index!=-1)
	            	   domainPopupMenuSwitch.setText(domainName.substring(index+3));
               }
           }
        }
		if(e.getEventType()==16){

            // action waits in sleep loops and may show message dialogs, so it runs on its own
            // thread instead of the one that fired the event.
            Thread t = new Thread(){
                public void run() {
                	action(e);
                }
            };
            t.start();

        }
	}
	
    
    public void action(BrowserEvent e) {

        final ProgressBarDialog pbDailog = new ProgressBarDialog();
        pbDailog.setLocationRelativeTo(browser.getAncestorFrame());
        // Showing the dialog from a separate thread keeps this thread from being held by the show
        // call; the loop below waits until it reports visible before doing the work.
        Thread t1= new Thread("") {
            public void run() {
            	pbDailog.setVisible(true);
            }
        };
        t1.start();
        
        try {
            while(!pbDailog.isVisible()){
                try {
                    Thread.sleep(10);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            if(e.getEventType() == 16){
                int openFlag = 1;
                try {
	                	//清除域信息
	            		Hashtable domainHashtable = IDTool.getDomainTag_IDTool();
	            		// Drops every domain tag whose domain is neither "local" nor open in some
	            		// browser frame, along with that domain's real-time data attributes in
	            		// DataClient.
	            		Enumeration domain= domainHashtable.keys();
	            		String selectedDomain = null;
	            		
	            		ArrayList<String> alllist =getAllDomainLists();
	            		while(domain.hasMoreElements()){
	            			String theDomain = (String) domain.nextElement();
	            			if(!alllist.contains(theDomain)){

	            			    domainHashtable.remove(theDomain);
	            			    
	            			    // 取消域的时候自动取消该域的数据服务
	            	            if (DataClient.getTableName_rtdbAttributes() != null) {
	            	                if (DataClient.getTableName_rtdbAttributes().containsKey(theDomain)) {
	            	                    DataClient.getTableName_rtdbAttributes().remove(theDomain);
	            	                }
	            	            }
	            			}
	            		}
	            		// openFlag 0 skips the failure branch, so the code goes straight to
	            		// syncing the menu label.
	            		if(NO_OPEN_DEFAULT_PAGE.equals(e.getEventData())){
	            			openFlag = 0;
	            		}else{
		                    selectedDomain = browser.getDomainName();
		                    browser.getBrowserExtTool().restartAllData();
		                    // Topics are closed only for a remote target; switching to local keeps
		                    // them.
		                    if (!selectedDomain.equals("local")) {
		                        browser.closeAllTopic();
		                    }
		                    // 0 means the page opened; any other value takes the failure branch.
		                    // An exception thrown earlier leaves openFlag at 1, which shows the
		                    // generic failure message.
		                    openFlag = browser.openDefaultPage();
	            		}
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                // Codes 2, 3 and 5 get specific warnings, 4 is silent, and every other nonzero
                // code gets the generic warning. The dialog is closed first so it does not sit
                // over the message.
                if (openFlag != 0) {
                    pbDailog.setVisible(false);
                    pbDailog.dispose();
                    if(openFlag==2)
                        JOptionPane.showMessageDialog(browser.getAncestorFrame(), "远程调阅失败，读取默认首页文件名异常！", "警告", JOptionPane.WARNING_MESSAGE);
                    else if(openFlag==3)
                        JOptionPane.showMessageDialog(browser.getAncestorFrame(), "远程调阅失败，读取远程数据异常！", "警告", JOptionPane.WARNING_MESSAGE);
                    else if(openFlag==4){
                        // 4：不提示
                    }
                    else if(openFlag==5)
                        JOptionPane.showMessageDialog(browser.getAncestorFrame(), "远程调阅失败，连接proxy服务异常！", "警告", JOptionPane.WARNING_MESSAGE);
                    else
                        JOptionPane.showMessageDialog(browser.getAncestorFrame(), "远程调阅失败！", "警告", JOptionPane.WARNING_MESSAGE);
                    
                    //为避免使用报错，连接失败时“域”自动切换为本站
                    boolean wasLocal = "local".equals(browser.getDomainName());
                    // Falls back to local. When local itself failed, no new event is fired, so a
                    // failing local switch does not loop.
                    browser.setDomainName("local");
                    domain="local";
                    this.domainPopupMenuSwitch.setText(DomainManager.LOCAL_DOMAIN_DISPLAY);
                    // This re-runs the switch for the local domain, unless the local domain itself
                    // just failed. It carries "NoCheckRunTime"
                    // because it fires well within one second of the failed event, and the
                    // throttle would otherwise drop it.
                    if (!wasLocal) {
                        BrowserEvent event = browser.createBrowserEvent(16,"NoCheckRunTime");
                        browser.fireBrowserEvent(event);
                    }
                    return;
                }
                
                String tmpDomainName = browser.getDomainName();
                int index = tmpDomainName.indexOf(":");
                if (index != -1) {
                    tmpDomainName = tmpDomainName.substring(index + 3);
                    if (domainPopupMenuSwitch!=null&&!domainPopupMenuSwitch.getText().equals(tmpDomainName)) {
                        domainPopupMenuSwitch.setText(tmpDomainName);
                    }
                    browser.getBrowserExtTool().removeAlarmPanel();
                } else {
                    if (domainPopupMenuSwitch!=null&&!domainPopupMenuSwitch.getText().equals(DomainManager.LOCAL_DOMAIN_DISPLAY)) {
                        domainPopupMenuSwitch.setText(DomainManager.LOCAL_DOMAIN_DISPLAY);
                    }
                    browser.updateSysInfoBar();
                }
                if(domainPopupMenuSwitch != null){
                	// Resizes the bar to fit the possibly longer or shorter label.
                	updateSize(menuBar);
                }
            }
        } finally {
            // Runs on every exit, including the early return after a failure, so the dialog never
            // stays open; in the failure case it is hidden and disposed twice.
            pbDailog.setVisible(false);
            pbDailog.dispose();
        }
    }

	
	/**
	 * Restarts all data, then closes every open topic, before the substation picture is opened.
	 */
	public void closeLittleWindow(){
		browser.getBrowserExtTool().restartAllData();
		browser.closeAllTopic();
	}
	@Override
	protected void updateComponent(JComponent com, Object data) {
	}
	@Override
	public void itemStateChanged(ItemEvent e) {
	}
	/**
	 * Scans the whole list and returns the father name of the last entry named SonName, or null
	 * when no entry matches.
	 */
	private static String getFatherName(ArrayList arr,String SonName){
		String name = null;
		for(int j=0;j<arr.size();j++){
			if(((DomainInfo)arr.get(j)).getName().equals(SonName)){
				name = ((DomainInfo)arr.get(j)).getFather_name();
			}	
		}
		return name;
	}
	/**
	 * Adds a menu for SonName under its father's menu. If the father has no menu yet, this call
	 * first builds the father's chain upward and then adds SonName. A name that already has a
	 * menu is skipped.
	 */
	private static void smart_addAllMenuItem(ArrayList all,Hashtable hashtable,ArrayList arr ,String SonName){
		// The table maps each domain name to its JMenu, so a name is added only once even when it
		// appears as both a child and an ancestor.
		if(hashtable.get(SonName)!=null)
			return;
		String fatherName = getFatherName(arr,SonName);
		// If the father has no menu yet, the first call builds it and its own ancestors; the
		// second call then finds it. For C→B→A where only A exists: the call for C builds B under
		// A, then re-enters for C and adds C under B.
		if(null!=fatherName){//有父，接着往上递归
			if(hashtable.get(fatherName)==null){
				smart_addAllMenuItem(all,hashtable,arr,fatherName);
				smart_addAllMenuItem(all,hashtable,arr,SonName);
			}else{
				// Each domain becomes a submenu holding an item with its own name, so a parent
				// offers a selectable item for itself next to its children's submenus; the item
				// goes into all for listener wiring.
				JMenu menu = new JMenu(SonName);
    			(((JMenu)hashtable.get(fatherName))).add(menu);
        		JMenuItem submenuItem = new JMenuItem(SonName);
        		menu.add(submenuItem);
        		hashtable.put(SonName, menu);
        		all.add(submenuItem);
			}
		}else{//没父
			JMenu menu = new JMenu(SonName);
			(((JMenu)hashtable.get(fatherName))).add(menu);
    		JMenuItem submenuItem = new JMenuItem(SonName);
    		menu.add(submenuItem);
    		hashtable.put(SonName, menu);
    		all.add(submenuItem);
		}
	}
	@Override
	protected JComponent createComponent(EditMenuItem editMenuItem, int version) {
		// Only version 1 builds a component; any other version returns null.
		if (version == 1) {
			domain = DomainManager.getLocalDomain();
			final JPanel jp = new JPanel();
			jp.setOpaque(false);
		    final Hashtable hashtable = new Hashtable();
		    final ArrayList all = new ArrayList();
		    	menuBar.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			    menuBar.putClientProperty("Quaqua.MenuBar.style", "menubar_sytle_toolbar_btn");
			// The first branch runs when the browser starts on "local" and no menu exists yet; it
			// is the only branch that adds the substation item and hands the menu to the browser.
			if (domainPopupMenuSwitch == null&&browser.getDomainName().equals("local")) {
				domainPopupMenuSwitch = new JMenu(DomainManager.LOCAL_DOMAIN_DISPLAY);
				ArrayList domainInfoList = ((DomainInfoSet) InfoManager.getInfoSet(DomainManager.getLocalDomain(),
						DomainInfo.getInfoName())).getDomainInfoList();
				 ArrayList fatherArr = new ArrayList();
				JMenuItem localItem = new JMenuItem(DomainManager.LOCAL_DOMAIN_DISPLAY);
				domainPopupMenuSwitch.add(localItem);
				// Selecting local updates the label and domain, then fires event 16 to perform the
				// switch.
				localItem.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e1) {
					 updateSize(menuBar);
					 domainPopupMenuSwitch.setText(((JMenuItem) e1.getSource()).getText());
					  browser.setDomainName("local");
					  domain="local"; 
					  BrowserEvent e = browser.createBrowserEvent(16);
					  
					  browser.fireBrowserEvent(e);
					}
				});
				// A local variable with the same name shadows the static field, so the field is
				// assigned through this.
				JMenuItem substationItem = new JMenuItem("变电站浏览"); 
				this.substationItem=substationItem;
				domainPopupMenuSwitch.add(substationItem);
				browser.setDomainPopupMenuSwitch(domainPopupMenuSwitch);
				
				substationItem.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e1) {
						// The domain is "local" while the substation picture opens and becomes
						// "substation" afterwards; if the config file is missing, the trace is
						// printed and the domain still ends as "substation".
						browser.setDomainName("local");
						updateSize(menuBar);
						domainPopupMenuSwitch.setText(((JMenuItem) e1.getSource()).getText());
						try {
							closeLittleWindow();
							// The picture path comes from the SubStation_Main key of
							// pro_PublicParamConfig.properties.
							String filePath = SystemConfig.getConfigFileProperties(
									"pro_PublicParamConfig.properties").getProperty(
									"SubStation_Main");
							
							browser.openPicture(new FileInfo(filePath));
							
						} catch (java.io.FileNotFoundException ex) {
							ex.printStackTrace();
						}
						browser.setDomainName("substation");
					}
				});
				// Domains with an empty father name are roots; each gets a top-level submenu, and
				// its name is recorded so children can attach to it.
				for (int i = 0; i < domainInfoList.size(); i++) {
					if (((DomainInfo) domainInfoList.get(i)).getFather_name().equals("")){
						String fatherMenuName = ((DomainInfo) domainInfoList.get(i)).getName();
						JMenu submenu = new JMenu(((DomainInfo) domainInfoList.get(i)).getName());
						fatherArr.add(submenu);
						JMenuItem submenuItem = new JMenuItem(((DomainInfo) domainInfoList.get(i)).getName());
						submenu.add(submenuItem);
						all.add(submenuItem);
						hashtable.put(fatherMenuName, submenu);
					}
				}
				for (int i = 0; i < fatherArr.size(); i++) {
					domainPopupMenuSwitch.add(((JMenu)fatherArr.get(i)));
				}
				// Entries whose father name is not empty are placed under their parents; roots
				// were already added in the loop above.
				for (int i = 0; i < domainInfoList.size(); i++) {
					String fatherMenu = getFatherName(domainInfoList,((DomainInfo)domainInfoList.get(i)).getName());
					if(!fatherMenu.equals("")){
						smart_addAllMenuItem(all,hashtable,domainInfoList,((DomainInfo) domainInfoList.get(i)).getName());
					}
				}
				
				for (int i = 0; i < all.size(); i++) {
					((JMenuItem) all.get(i)).addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e1) {
							updateSize(menuBar);
							browser.setDomainName("SOA://"+((JMenuItem) e1.getSource()).getText());
							domainPopupMenuSwitch.setText(((JMenuItem) e1.getSource()).getText());
							BrowserEvent e = browser.createBrowserEvent(16);
							browser.fireBrowserEvent(e);
						}
					});
				}
				domainPopupMenuSwitch.putClientProperty("qua_menu_style_key", "menu_tool_btn");
				menuBar.add(domainPopupMenuSwitch);
				jp.add(menuBar,BorderLayout.CENTER);
			    updateSize(menuBar);
				return jp;
			} else {
				domainPopupMenuSwitch = new JMenu(browser.getDomainName().substring(6));
				ArrayList domainInfoList = ((DomainInfoSet) InfoManager.getInfoSet(DomainManager.getLocalDomain(),
						DomainInfo.getInfoName())).getDomainInfoList();
				 ArrayList fatherArr = new ArrayList();
				JMenuItem localItem = new JMenuItem(DomainManager.LOCAL_DOMAIN_DISPLAY);
				domainPopupMenuSwitch.add(localItem);
				localItem.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e1) {
						updateSize(menuBar);
						domainPopupMenuSwitch.setText(((JMenuItem) e1.getSource()).getText());
						browser.setDomainName("local");
					    domain="local"; 
						BrowserEvent e = browser.createBrowserEvent(16);
						browser.fireBrowserEvent(e);
					}
				});
				for (int i = 0; i < domainInfoList.size(); i++) {
					if (((DomainInfo) domainInfoList.get(i)).getFather_name().equals("")){
						String fatherMenuName = ((DomainInfo) domainInfoList.get(i)).getName();
						JMenu submenu = new JMenu(((DomainInfo) domainInfoList.get(i)).getName());
						fatherArr.add(submenu);
						JMenuItem submenuItem = new JMenuItem(((DomainInfo) domainInfoList.get(i)).getName());
						submenu.add(submenuItem);
						all.add(submenuItem);
						hashtable.put(fatherMenuName, submenu);
					}
				}
				for (int i = 0; i < fatherArr.size(); i++) {
					domainPopupMenuSwitch.add(((JMenu)fatherArr.get(i)));
				}
				for (int i = 0; i < domainInfoList.size(); i++) {
					String fatherMenu = getFatherName(domainInfoList,((DomainInfo)domainInfoList.get(i)).getName());
					if(!fatherMenu.equals("")){
						smart_addAllMenuItem(all,hashtable,domainInfoList,((DomainInfo) domainInfoList.get(i)).getName());
					}
				}
				
				for (int i = 0; i < all.size(); i++) {
					((JMenuItem) all.get(i)).addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e1) {
							updateSize(menuBar);
							browser.setDomainName("SOA://"+((JMenuItem) e1.getSource()).getText());
							domainPopupMenuSwitch.setText(((JMenuItem) e1.getSource()).getText());
							BrowserEvent e = browser.createBrowserEvent(16);
							browser.fireBrowserEvent(e);
						}
					});
				}
				
				// Resets the label to the current remote name after the menu tree is built.
				domainPopupMenuSwitch.setText(browser.getDomainName().substring(6));
				menuBar.add(domainPopupMenuSwitch);
				jp.add(menuBar,BorderLayout.CENTER);
			    updateSize(menuBar);
				return jp;
			}
		}
		
		return null;
	}
	public static JMenu getDomainPopupMenu() {
        return _domainPopupMenuSwitch;
    }

    /**
     * Builds the same domain tree as createComponent, but a selection only updates the label and
     * DOMAIN_NAME; it sets no browser domain and fires no event.
     */
    public static JComponent createDomainSwitchComponent() {
        final JPanel jp = new JPanel();
        final JMenuBar menuBar = new JMenuBar();
        final Hashtable hashtable = new Hashtable();
        final ArrayList all = new ArrayList();
            _domainPopupMenuSwitch = new JMenu(LOCAL_DOMAIN);
            ArrayList domainInfoList = ((DomainInfoSet) InfoManager.getInfoSet(DomainManager.getLocalDomain(),
                    DomainInfo.getInfoName())).getDomainInfoList();
             ArrayList fatherArr = new ArrayList();
            JMenuItem localItem = new JMenuItem(LOCAL_DOMAIN);
            localItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e1) {
                    updateSize(menuBar,_domainPopupMenuSwitch);
                    _domainPopupMenuSwitch.setText(LOCAL_DOMAIN);
                    DOMAIN_NAME = LOCAL_DOMAIN;
                }
            });
            _domainPopupMenuSwitch.add(localItem);
			for (int i = 0; i < domainInfoList.size(); i++) {
				if (((DomainInfo) domainInfoList.get(i)).getFather_name().equals("")){
					String fatherMenuName = ((DomainInfo) domainInfoList.get(i)).getName();
					JMenu submenu = new JMenu(((DomainInfo) domainInfoList.get(i)).getName());
					fatherArr.add(submenu);
					JMenuItem submenuItem = new JMenuItem(((DomainInfo) domainInfoList.get(i)).getName());
					submenu.add(submenuItem);
					all.add(submenuItem);
					hashtable.put(fatherMenuName, submenu);
				}
			}
			for (int i = 0; i < fatherArr.size(); i++) {
				_domainPopupMenuSwitch.add(((JMenu)fatherArr.get(i)));
			}
			for (int i = 0; i < domainInfoList.size(); i++) {
				String fatherMenu = getFatherName(domainInfoList,((DomainInfo)domainInfoList.get(i)).getName());
				if(!fatherMenu.equals("")){
					smart_addAllMenuItem(all,hashtable,domainInfoList,((DomainInfo) domainInfoList.get(i)).getName());
				}
			}
			
			for (int i = 0; i < all.size(); i++) {
				((JMenuItem) all.get(i)).addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e1) {
						updateSize(menuBar,_domainPopupMenuSwitch);
						String menuText=((JMenuItem) e1.getSource()).getText();
						_domainPopupMenuSwitch.setText(menuText);
						DOMAIN_NAME = menuText;
					}
				});
			}
            menuBar.add(_domainPopupMenuSwitch);
            jp.add(menuBar,BorderLayout.CENTER);
            updateSize(menuBar,_domainPopupMenuSwitch);
            return jp;
    }
    /**
     * Works only after the local branch of createComponent has assigned substationItem; the click
     * runs that item's listener, which opens the substation picture.
     */
    public static void openSubstation(){
        substationItem.doClick();
    }
    /**
     * Reads the label of the menu from the last createDomainSwitchComponent call; that label
     * tracks the user's choice.
     */
    public static String getDomain(){
        return _domainPopupMenuSwitch.getText();
    }
    public static void setDomain(String domainName){
    	_domainPopupMenuSwitch.setText(domainName);
    }
    /**
     * Queued on the Swing event thread. Clearing a fixed preferred size makes getPreferredSize
     * recompute the width from the current label; the height is then pinned to 32 and used as the
     * minimum as well.
     */
    private static void updateSize(final JMenuBar menuBar,final JMenu domainPopupMenuSwitch) {
    	
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (menuBar.isPreferredSizeSet()) {
                    menuBar.setPreferredSize(null);
                }
                domainPopupMenuSwitch.setRolloverEnabled(false);
                Dimension dim = menuBar.getPreferredSize();
                dim.height = 32;
                menuBar.setPreferredSize(dim);
                menuBar.setMinimumSize(dim);
                menuBar.revalidate();
            }
        });
    }
    /**
     * Same as the static overload, but it acts on this instance's domainPopupMenuSwitch field, so
     * that field must be set before the queued task runs.
     */
    private void updateSize(final JMenuBar menuBar) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (menuBar.isPreferredSizeSet()) {
                    menuBar.setPreferredSize(null);
                }
                domainPopupMenuSwitch.setRolloverEnabled(false);
                Dimension dim = menuBar.getPreferredSize();
                dim.height = 32;
                menuBar.setPreferredSize(dim);
                menuBar.setMinimumSize(dim);
                menuBar.revalidate();
            }
        });
    }
    
    /**
     * Returns "local" plus each open browser frame's domain name, without duplicates; action keeps
     * only the domain tags found in this list. The list field is replaced on every call.
     */
    private ArrayList<String> getAllDomainLists(){
    	domainLists = new ArrayList<String>();
		domainLists.add("local");
		String tmpDomain = null;
		int winNum = BrowserBaseFrameManager.getInstance().getBaseFrameCount();
		for(int i = 0;i<winNum;i++){
			tmpDomain = BrowserBaseFrameManager.getInstance().getBrowserBaseFrameAt(i).
			getDomainManager().getDomainName();
			if(!domainLists.contains(tmpDomain)){
				domainLists.add(tmpDomain);
			}
		}
		return domainLists;
    }
    //用于poke域-----------------------------------------------------------------
    private static JMenu _domainPopupMenuSwitchForPoke = null;
    public static JMenu getDomainPopupMenuForPoke() {
        return _domainPopupMenuSwitchForPoke;
    }

    /**
     * Builds a two-item switch offering local and "远程"; a choice sets only the label and
     * DOMAIN_NAME.
     */
    public static JComponent createDomainSwitchComponentForPoke() {
        final JPanel jp = new JPanel();
        final JMenuBar menuBar = new JMenuBar();
        final ArrayList all = new ArrayList();
            _domainPopupMenuSwitchForPoke = new JMenu(LOCAL_DOMAIN);
            DomainInfoSet domainInfoSet = (DomainInfoSet) InfoManager.getInfoSet(DomainManager.getLocalDomain(),DomainInfo.getInfoName());
             ArrayList fatherArr = new ArrayList();
            JMenuItem localItem = new JMenuItem(LOCAL_DOMAIN);
            localItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e1) {
                    updateSize(menuBar,_domainPopupMenuSwitchForPoke);
                    _domainPopupMenuSwitchForPoke.setText(LOCAL_DOMAIN);
                    DOMAIN_NAME = LOCAL_DOMAIN;
                }
            });
            _domainPopupMenuSwitchForPoke.add(localItem);
            JMenuItem remoteItem = new JMenuItem("远程"); 
            remoteItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e1) {
                    _domainPopupMenuSwitchForPoke.setText("远程");
                    DOMAIN_NAME = "远程";
                }
            });
            _domainPopupMenuSwitchForPoke.add(remoteItem);
            
            for (int i = 0; i < fatherArr.size(); i++) {
                _domainPopupMenuSwitchForPoke.add(((JMenu)fatherArr.get(i)));
            }
            for (int i = 0; i < all.size(); i++) {
                ((JMenuItem) all.get(i)).addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e1) {
                        updateSize(menuBar,_domainPopupMenuSwitchForPoke);
                        String menuText=((JMenuItem) e1.getSource()).getText();
                        _domainPopupMenuSwitchForPoke.setText(menuText);
                        DOMAIN_NAME = menuText;
                    }
                });
            }
            menuBar.add(_domainPopupMenuSwitchForPoke);
            jp.add(menuBar,BorderLayout.CENTER);
            updateSize(menuBar,_domainPopupMenuSwitchForPoke);
            return jp;
    }
    public static String getDomainForPoke(){
        // Falls back to LOCAL_DOMAIN when the menu has not been built or its label is null or
        // empty.
        return _domainPopupMenuSwitchForPoke!=null&&_domainPopupMenuSwitchForPoke.getText()!=null&&!"".equals(_domainPopupMenuSwitchForPoke.getText())?_domainPopupMenuSwitchForPoke.getText():LOCAL_DOMAIN;
    }
    /**
     * Requires createDomainSwitchComponentForPoke to have run, since it writes straight to that
     * menu's label.
     */
    public static void setDomainForPoke(String domainName){
        _domainPopupMenuSwitchForPoke.setText(domainName);
    }
}
