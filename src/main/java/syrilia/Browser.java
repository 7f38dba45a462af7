package syrilia;

import ccui.script.ScriptContext;
import ccui.script.ScriptContextContainer;

import dsa.DSAMainView2;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ContainerListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import kits.kit.pool.ObjectPoolFactory;

import menueditor.EditMenu;
import net.infonode.docking.properties.RootWindowProperties;
import net.infonode.tabbedpanel.TabbedPanelProperties;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.xpath.XPath;

import syrilia.browser.FileTreePanel;
import syrilia.browser.PicBrowserService;
import syrilia.browser.control.AlarmLightPanel;
import syrilia.browser.control.FileDetailsInfo;
import syrilia.browser.control.ReportUpdate;
import syrilia.browser.control.TopicLayoutManager;
import syrilia.browser.docking.RootContainer;
import syrilia.browser.docking.topics.PictureOpenInfo;
import syrilia.browser.docking.topics.TopicUtil;
import syrilia.browser.event.BrowserEventListener;
import syrilia.browser.event.BrowserEventManager;
import syrilia.browser.manager.BrowserBaseFrameManager;
import syrilia.browser.manager.BrowserFileHistoryManager;
import syrilia.browser.manager.BrowserKeymapManager;
import syrilia.browser.manager.ContextManager;
import syrilia.browser.model.BrowserProperty;
import syrilia.browser.systeminfo.base.ToolBarSystemInfoList;
import syrilia.browser.ui.ShortcutToolbarContainer;
import syrilia.browser.ui.TimeLabel;
import syrilia.browser.view.BaseFrame;
import syrilia.browser.view.BaseFrameSharePool;
import syrilia.browser.view.BrowserBaseFrame;
import syrilia.browser.view.BrowserMagnifierPanel;
import syrilia.browser.view.BrowserMenuBar;
import syrilia.browser.view.BrowserStatusBar;
import syrilia.browser.view.BrowserToolBar;
import syrilia.browser.view.DrawPanel;
import syrilia.browser.view.NavigationFrame;
import syrilia.browser.view.SystemInfoBar;
import syrilia.browser.viewctrls.TopicManagerVC_Dynamic;
import syrilia.browser.visual.ContourKindBean;
import syrilia.browser.visual.ContourPictureBean;
import syrilia.browser.visual.contourcfg.ContourDialog;
import syrilia.browser.visual.contourcfg.ContourShow;
import syrilia.picture.SavedFile;
import syrilia.pushtable.PushTableFrame;
import syrilia.realtimealarm.AlarmFrame;
import syrilia.util.FileInfo;
import mirorio.powerflow.PowerFlowManager;
import mirorio.specific.SpecificManager;


/**
 * Root pane of one browser window. It receives browser events, watches its containers for added
 * and removed children, and exposes a script context.
 */
public class Browser extends JRootPane implements BrowserEventListener,
		ContainerListener, ScriptContextContainer {
	
	private int openCurvePictureFlag = 0;
	
	
	private Vector<String> displayFlatNames;
	
	private short layNumber;
	
    private BrowserBaseFrame baseFrame;
    private Vector args = null;
    
	private BrowserToolBar toolBar;
    private BrowserMenuBar menuBar;
    private MidPanel midPanel;
    
    public DSAMainView2 dsaView ;


    private boolean isKeepLocate = true;

    private static SavedFile savedFileStream = null;

    /**
     * Built during field initialisation, so it gets this before the constructor body has set
     * baseFrame or initFileInfo. The same applies to contextManager and topicLayoutManager.
     */
    private BrowserFileHistoryManager historyManager = new BrowserFileHistoryManager(this);

    private BrowserKeymapManager keymapManager = null;

    private static EditMenu menuCfg = null;



    private FileTreePanel fileTreePanel = null;

    private JScrollPane drawScrollPane;

    private BrowserStatusBar statusBar;


    private DrawPanel drawPanel;


    private BrowserProperty applicationProperty = null;


    private JPanel containerPanel;


    public NavigationFrame navigationFrame;


    private SystemInfoBar infoBar;
    
    
    private ToolBarSystemInfoList toolBarSysInfo;

    TimeLabel timeLabel = null;

    private JSplitPane splitPane = new JSplitPane();

    public static String tempPath;

    private FileInfo initFileInfo = null;

    private static HashMap loadedMenuCfg = new HashMap();

    private Hashtable loadedMenu = new Hashtable();


    protected ContextManager contextManager = new ContextManager(this);

    private JPanel northPanel;

	static private PicBrowserService browserService;

	private boolean isFilterRole = true;
	
	ReportUpdate reportUpdate = null;

	public BufferedImage viewBufferImage;


	public boolean openPerm = true;

    public static final byte VIEWMODE_NORMAL = 0;

    public static final byte VIEWMODE_ABNORMAL = 1;

    private byte viewMode = VIEWMODE_NORMAL;
    
	/**
	 * Static, so one push-table frame is shared by every Browser in the process. The constructor
	 * asks for it each time a Browser is built.
	 */
	private static PushTableFrame pushTableFrame = null;
	
	private AlarmFrame alarmFrame=null;
	
	private static int autoHideSideBarMode = -1;
	
	private static int layoutMode = -1;
	
	private int originDrawPanelHeight=0;
	
	private ScriptContext scriptContext = null;

	private Hashtable menuStatus = new Hashtable();
	
	private JToolBar  shortcutToolbar=null;


	private boolean is3Dshow = false;

	private SpecificManager spManager = new SpecificManager();
	
	private PowerFlowManager powerFlowManager = new PowerFlowManager();

	private BrowserMagnifierPanel browserMagnifierPanel = null;
	
	private JPanel innerContainerPanel=null ;
	private JComponent addDrawScrollPanel =null;
	private ShortcutToolbarContainer shortcutToolbarContainer=null;
	public boolean isNeedLoadFLoatageMenu=true;
	
	private boolean isFullScreen=false;
	
	private int autoScaleType = 0;
	public static int NON_AUTO_SCALE_MODE = 0;
	public static int AUTO_SCALE_MODE = 1;
	
	/**
	 * Holds the time this Browser was constructed, not a live clock.
	 */
	private long currentTime = System.currentTimeMillis();

	private TopicLayoutManager topicLayoutManager = new TopicLayoutManager(this);
	
	private ContourShow contourshow = null;
	
	private RootContainer rootContainer = null;
	
	private int topicMode = 0;
	
	
	private AlarmLightPanel alarmLightPanel = null;
	
	private JPanel alarmpanel = null ;
	public JLabel reshape_btn = null;
	
	private JPanel alarmpanel2 =null;
	public JLabel reshape_btn2=null;
	
	public JLabel reshape_btn3 = null;
	
	
	public ImageIcon btn_icon_btn3 = null;
	public ImageIcon btn_icon = null;
	
	public String agcPictureModelID =  null;
	
	public int fs=0;
	
	/**
	 * These three collections are static and shared across all Browser windows, so a change made
	 * from one window is seen by the others.
	 */
	public static  LinkedHashMap<String,LinkedHashMap<String,String>> oneStepPics = new LinkedHashMap<String,LinkedHashMap<String,String>>();
	public static Vector<String> hisVector = new Vector<String>();
    public static Vector<String> totalVector = new Vector<String>();  
    
	public JPanel rootPanePanel = new JPanel();
	public boolean sysBarInfoDisplay = true;
	public ContourDialog contourDialog;
	private ObjectPoolFactory objectPoolFactory = new ObjectPoolFactory();
	private Timer timer = null;
	private boolean hisReplay = false;
	private boolean pdrPlayBack;
	private boolean isHisPDRPlay;
	private boolean Pflag = false;
	private boolean Qflag = false;
	private boolean Vflag = false;
	private boolean Iflag = false;
	private static boolean Printflag = false;
	private ContourKindBean contourKindBean = null;
	private ContourPictureBean contourPic = null;
	final List<BrowserBaseFrame> baseFrames = new ArrayList<BrowserBaseFrame>();
	private IBrowser ibrowser;
	private JMenu domainPopupMenuSwitch = null;
	private boolean isGroundDisconnectorVisible = true;
	private static final String FirstRequestFileName = "FIRST_REQUEST_FILENAME";
	private Hashtable<String, FileDetailsInfo> recordFileName = new Hashtable<String, FileDetailsInfo>();
	private long openPictureTimeMillis = 0L;
	
    public ObjectPoolFactory getObjectPoolFactory() {
		return objectPoolFactory;
	}


    public Browser(BrowserBaseFrame aFrame) {
        this(aFrame, null);
    }

    
    /**
     * A null initFileInfo falls back to the default page file.
     */
    public Browser(BrowserBaseFrame aFrame, FileInfo initFileInfo) {
    	String sysInfoBarDisplay = support.SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties")
    			.getProperty("sysInfoBarDisplay");
    	// Only the exact value "0" hides the system info bar. A missing key or any other value
    	// leaves it shown.
    	if(sysInfoBarDisplay!=null&&sysInfoBarDisplay.equals("0")){
    		this.sysBarInfoDisplay = false;
    	}
    	
    	this.baseFrame = aFrame;


        this.initFileInfo = initFileInfo;
        if (this.initFileInfo == null) {
            this.initFileInfo = PicGlobals.getDefaultPageFileInfo();
        }

        // Registers for event types 9, 10, 15, 26 and 27. Each type is registered separately, so a
        // new type needs its own call.
        BrowserEventManager.getInstance().addBrowserEventListener(this, null, 9);
        BrowserEventManager.getInstance().addBrowserEventListener(this, null, 10);
        BrowserEventManager.getInstance().addBrowserEventListener(this, null, 15);
        BrowserEventManager.getInstance().addBrowserEventListener(this, null, 26);
        BrowserEventManager.getInstance().addBrowserEventListener(this, null, 27);
        getPushTableFrame();
    } 
	/**
	 * Returns the browser of the first base frame whose title contains either marker string,
	 * scanning in manager order. Returns null when no frame matches.
	 */
	public Browser getBrowser() {
		int frameNum = BrowserBaseFrameManager.getInstance().getBaseFrameCount();
		for (int i = 0; i < frameNum; i++) {
			BrowserBaseFrame baseFrame = BrowserBaseFrameManager.getInstance().getBrowserBaseFrameAt(i);
			String s = baseFrame.getAncestorFrame().getTitle();
			if (-1 != s.indexOf("geo.pic.g")|| -1 != s.indexOf("oct100")) {
				return baseFrame.getBrowser();
			}
		}

		return null;
	}

    /**
     * Runs on the event thread. It saves five UIManager colours, applies a dark scheme, and opens
     * the screens listed under the given layout name. Restoring the colours is queued as a later
     * event, so what the open step builds sees the dark values first. The title-bar keys are
     * cleared to null rather than restored to saved values.
     */
    public void openBigScreenByName(String name){
    SwingUtilities.invokeLater(new Runnable() {
			public void run() {

				final Color TMPcolor1 = javax.swing.UIManager.getColor("TabbedPane.darkShadow");
				final Color TMPcolor2 = javax.swing.UIManager.getColor("TabbedPane.highlight");
				final Color TMPcolor3 = javax.swing.UIManager.getColor("Panel.background");
				
				final Color TMPcolor4 = javax.swing.UIManager.getColor("InternalFrame.inactiveTitleBackground");
				final Color TMPcolor5 = javax.swing.UIManager.getColor("InternalFrame.activeTitleBackground");
				
				
				// These puts come before the property updates and before any screen is opened, so
				// both see the dark scheme.
				UIManager.put("TabbedPane.darkShadow",Color.DARK_GRAY);
				UIManager.put("TabbedPane.highlight",Color.DARK_GRAY);
				UIManager.put("Panel.background",Color.black);
			
				UIManager.put("InternalFrame.inactiveTitleBackground",Color.black);
				UIManager.put("InternalFrame.activeTitleBackground",Color.black);
				UIManager.put("titleBarLabelColor",Color.white);
				UIManager.put("titleBarButtonForeground",Color.white);
				UIManager.put("TabbedPane.background",Color.black);
				UIManager.put("TabbedPane.foreground",Color.white);
				
				TabbedPanelProperties.updateVisualProperties2();
				
				RootWindowProperties.updateViewTitleBarProperties();
				
				
				Element node = getXMLNode(name);
				List<PictureOpenInfo> list = getPictureOpenInfoList(node);
				openBigScreen(list);

            	// restore the original colours once the screens are open
            	SwingUtilities.invokeLater(new Runnable() {
				public void run() {   
					UIManager.put("TabbedPane.darkShadow", TMPcolor1);
					UIManager.put("TabbedPane.highlight", TMPcolor2);
					UIManager.put("Panel.background", TMPcolor3);
					UIManager.put("InternalFrame.inactiveTitleBackground", TMPcolor4);
					UIManager.put("InternalFrame.activeTitleBackground", TMPcolor5);
					
					UIManager.put("titleBarLabelColor",null);
					UIManager.put("titleBarButtonForeground",null);
				}
            	});
			}
		});
	}

    
	/**
	 * Returns the first fanganitem in layoutfiles/guardModeProperties.xml, under the working
	 * directory, whose name attribute equals name. Returns null when nothing matches, or when the
	 * file cannot be read or parsed; those errors are only printed. name must not be null once the
	 * list has entries.
	 */
	private Element getXMLNode(String name) {
		String path0 = support.SystemConfig.getSystemWorkingDir()+ "layoutfiles/";
		String xmlConfigurationFile = path0+"guardModeProperties.xml";
		String xPath = "//guardMode/guarditem/fanganRootItem/fanganitem";
		File f = new File(xmlConfigurationFile);
		SAXBuilder builder = new SAXBuilder();
		// External entities are switched off, so parsing never pulls in content from outside the
		// file.
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		List list = null;
		Document doc;
		Element e = null;
		Element resultElement = null;
		try {
			doc = builder.build(f);
			Element root = doc.getRootElement();
			list = XPath.selectNodes(root, xPath);
			System.out.println("=== elementList ==="+list);
			for(Iterator iter = list.iterator();iter.hasNext();){
				e = (Element) iter.next();
				if(name.equals(e.getAttributeValue("name"))){
					resultElement = e;
					break;
				}
			}
		} catch (JDOMException e1) {
			e1.printStackTrace();
		}catch (IOException e2) {
			e2.printStackTrace();
		}
		return resultElement;
	}
	
	/**
	 * Reads numbered attribute groups 1 to 20 and stops at the first gFileName that is missing or
	 * empty. For example, with gFileName1, gFileName2 and gFileName4 set, only two entries come
	 * back. Layout and app name may be null.
	 */
	private List<PictureOpenInfo> getPictureOpenInfoList(Element element){
		List<PictureOpenInfo> list = new ArrayList<PictureOpenInfo>();
		for(int j=1; j <= 20; j++){
			if(element.getAttributeValue("gFileName"+j) == null ||
					"".equals(element.getAttributeValue("gFileName"+j))){
				break;
			}
			PictureOpenInfo info = new PictureOpenInfo();
			info.setPicFile(element.getAttributeValue("gFileName"+j));
			info.setLayoutFile(element.getAttributeValue("layout"+j));
			info.setAppName(element.getAttributeValue("appSwitchName"+j));
			// Position is applied only when xPosPercent is present. In that case the other three
			// must also be present and numeric, or parsing throws.
			if(element.getAttributeValue("xPosPercent"+j) != null) {
				info.setxPosPercent(Double.parseDouble(element.getAttributeValue("xPosPercent"+j)));
				info.setyPosPercent(Double.parseDouble(element.getAttributeValue("yPosPercent"+j)));
				info.setWidthPercent(Double.parseDouble(element.getAttributeValue("widthPercent"+j)));
				info.setHeightPercent(Double.parseDouble(element.getAttributeValue("heightPercent"+j)));
			}
			list.add(info);
		}
		return list;
	}
    
    /**
     * With exactly one base frame, picFile1 opens in it and a new frame is created for picFile2.
     * Otherwise the first two registered frames are reused, ordered left to right.
     */
    public void openBigScreen(final String picFile1,final String layoutFile1,final String appName1,final String picFile2,final String layoutFile2,final String appName2){
      if(BrowserBaseFrameManager.getInstance().getBaseFrameCount() == 1){
    	final  BrowserBaseFrame topFrame =  BrowserBaseFrameManager.getInstance().getTopBrowserBaseFrame();
    	FileInfo fileInfo = new FileInfo(picFile1);
    	try {
			topFrame.getBrowser().openPicture(fileInfo);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
    	// Read after picFile1 has been opened, so the new frame takes the context, app and domain
    	// that frame holds at that point.
    	String contextName = topFrame.getBrowser().getContextManager().getCurrentContext().getContextName();
    	String appName = topFrame.getBrowser().getContextManager().getCurrentApp().getAppName();
    	FileInfo fileInfo2 = new FileInfo(picFile2);
    	final BaseFrame frame = BaseFrameSharePool.newBaseFrame(null,fileInfo2,contextName,appName,topFrame.getDomainManager().getDomainName());
    	frame.setVisible(true);
    	
        
    	// place the two frames side by side, each taking half of the screen
    	SwingUtilities.invokeLater(new Runnable() {
			public void run() {	
				
            	// Integer halves: a 1920x1080 screen gives the left frame x=0, width 960 and the
            	// right frame x=960, width 960, both 1080 high. An odd width such as 1921 leaves
            	// the last column uncovered.
            	Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
            	
            	topFrame.getAncestorFrame().setBounds(0, 0, dim.width/2, dim.height);
            	frame.setBounds(0+dim.width/2, 0, dim.width/2, dim.height);
        	
            	// A null or empty layout closes every topic instead of opening one.
            	if(layoutFile1!=null&&!"".equals(layoutFile1)){
   					TopicManagerVC_Dynamic.openLayout(layoutFile1,appName1,topFrame.getBrowser());
            	}else{
            		closeAllTopic(topFrame.getBrowser());
            	}
            		
				if(layoutFile2!=null&&!"".equals(layoutFile2)){
   					TopicManagerVC_Dynamic.openLayout(layoutFile2,appName2,frame.getBrowser());
				}else{
					closeAllTopic(frame.getBrowser());
	            }
				// Queued behind the layout work. Bounds are set again after the full-screen
				// switch, so the half-screen split is the final geometry.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						

						// A frame already in full screen only has its menu bar hidden. Either way
						// the drawing is rescaled, and this branch uses defaultZoomFactorScale
						// while the two-frame branch uses autoScreenScale.
						if (!topFrame.getBrowser().isFullScreen()) {
							topFrame.getBrowser().switchFullScreen(
									(byte) 1);
							topFrame.getBrowser().getDrawPanel()
									.defaultZoomFactorScale();
						} else if (topFrame.getBrowser().getMenuBar().isVisible()) {
							topFrame.getBrowser().getMenuBar().setVisible(false);
							topFrame.getBrowser().getDrawPanel()
									.defaultZoomFactorScale();
						}
						if (!frame.getBrowser().isFullScreen()) {
							frame.getBrowser().switchFullScreen(
									(byte) 1);
							frame.getBrowser().getDrawPanel()
									.defaultZoomFactorScale();
						} else if (frame.getBrowser().getMenuBar().isVisible()) {
							frame.getBrowser().getMenuBar().setVisible(false);
							frame.getBrowser().getDrawPanel()
									.defaultZoomFactorScale();
						}
						topFrame.getAncestorFrame().setBounds(0, 0,
								dim.width / 2, dim.height);
						frame.setBounds(0 + dim.width / 2, 0, dim.width / 2,
								dim.height);
					}
				});
				
		  	}
    	});
      }else{
    	  BrowserBaseFrame frame1 = BrowserBaseFrameManager.getInstance().getBrowserBaseFrameAt(0);
    	  BrowserBaseFrame frame2 = BrowserBaseFrameManager.getInstance().getBrowserBaseFrameAt(1);
    	  final Browser browser1;
    	  final Browser browser2;
    	  // the frame further to the left gets the first picture
    	  if(frame1.getAncestorFrame().getLocation().x<frame2.getAncestorFrame().getLocation().x){
    		  browser1 = frame1.getBrowser();
    		  browser2 = frame2.getBrowser();
    	  }else{
    		  browser1 = frame2.getBrowser();
    		  browser2 = frame1.getBrowser();
    	  }
    	  // Both opens share one try, so if picFile1 is not found, picFile2 is never opened. The
    	  // layouts are still applied afterwards.
    	  try{
    			browser1.openPicture(new FileInfo(picFile1));
    			browser2.openPicture(new FileInfo(picFile2));
    		}catch (FileNotFoundException e){
    			e.printStackTrace();
    		}
				if(layoutFile1!=null&&!"".equals(layoutFile1)){
   					TopicManagerVC_Dynamic.openLayout(layoutFile1,appName1,browser1);
            	}else{
            		closeAllTopic(browser1);
            	}
				if(layoutFile2!=null&&!"".equals(layoutFile2)){
   					TopicManagerVC_Dynamic.openLayout(layoutFile2,appName2,browser2);
				}else{
					closeAllTopic(browser2);
	            }
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						

						if (!browser1.isFullScreen()) {
							browser1.switchFullScreen(
									(byte) 1);
							browser1.getDrawPanel()
									.autoScreenScale();
						} else if (browser1.getMenuBar().isVisible()) {
							browser1.getMenuBar().setVisible(false);
							browser1.getDrawPanel()
									.autoScreenScale();
						}
						if (!browser2.isFullScreen()) {
							browser2.switchFullScreen(
									(byte) 1);
							browser2.getDrawPanel()
									.autoScreenScale();
						} else if (browser2.getMenuBar().isVisible()) {
							browser2.getMenuBar().setVisible(false);
							browser2.getDrawPanel()
									.autoScreenScale();
						}
					}
				});
      }
    }
    /**
     * Topics are closed only when a root container exists, but topic mode is always reset to 0.
     */
    private void closeAllTopic(Browser browser){
    	RootContainer root = browser.getRootContainer();
    	if(root!=null){
		TopicUtil.CloseAllTopics(root, TopicUtil.CLOSE);
		}
		TopicLayoutManager tm = browser.getTopicLayoutManager();               
	    tm.setTopicMode(0);
    }
    
    /**
     * Only JFrame, JInternalFrame and JDialog containers get the title. Any other container
     * ignores it.
     */
    public void setTitle(String s) {
        Container c = baseFrame.getContainer();
        if (c instanceof JFrame) {
            ((JFrame) c).setTitle(s);
        } else if (c instanceof JInternalFrame) {
            ((JInternalFrame) c).setTitle(s);
        } else if (c instanceof JDialog) {
            ((JDialog) c).setTitle(s);
        }
    }

    private void stopthread(){
    	if(getDrawPanel().getManager().getRedrawManager().getVm().getData() != null)
    		getDrawPanel().getManager().getRedrawManager().getVm().getData().startGetData();	
	  if(getDrawPanel().getManager().getRedrawManager().getVm().getconfigdlg() != null)
	      	getDrawPanel().getManager().getRedrawManager().getVm().getconfigdlg().dispose();
    	
    }
   
    /**
     * Same as the three-argument form with both extra arguments null.
     */
    public void createDrawPanel(FileInfo info) throws FileNotFoundException {
        createDrawPanel(info, null, null);
    }

}
