/*
 * Hosts one picture window as a Swing root pane. init builds the menu bar, a tool strip with
 * optional alarm lights and a system info bar, a split pane whose right side holds the scroll pane
 * with the picture panel, and the status bar, and then opens the start picture. Every open on a
 * browser goes through createDrawPanel: it optionally checks permission, takes a pooled or new
 * DrawPanel, stops the outgoing panel's data and refresh threads before storing the new one,
 * starts the new panel's threads and places it in midPanel. The openPicture overloads wrap that
 * with argument handling, zoom fitting and tool bar settings, and the constructor subscribes the
 * browser to five event types that browserEventPerformed handles. Menu configurations, the push
 * table frame, the browser service and the auto-hide settings are static and shared by all
 * browsers, while the big-screen and guard-mode methods arrange several frames through
 * BrowserBaseFrameManager and layoutfiles/guardModeProperties.xml.
 */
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
import agency.message.base.DataUnit;
import agency.message.base.DomainManager;
import agency.message.perm.PermAgency;
import com.kd.util.RunnableSwingTask;
import java.awt.FlowLayout;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Properties;
import javax.swing.JOptionPane;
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
import syrilia.browser.control.ZoomManager;
import syrilia.browser.event.ChangeDrawPanelEvent;
import syrilia.browser.event.NetworkStatusEvent;
import syrilia.browser.model.ResourceStorage;
import syrilia.browser.view.BrowserPanel;
import syrilia.fig.Fig;
import syrilia.fig.FigTag;
import syrilia.picture.PicTool;
import syrilia.picture.ScrollBarTool;
import syrilia.picture.interaction.Flat;
import syrilia.util.Bookmark;
import support.DataClient;
import mirorio.base.UniversePanel;
import syrilia.fig.accidentsignal.FigAccidentSignalObj;
import syrilia.fig.FigChart;
import syrilia.fig.FigCurveSurface;
import java.awt.Graphics;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import syrilia.colormanager.ColorManager;
import syrilia.history.report.DateSelectDialog;
import syrilia.browser.event.BrowserEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.BorderFactory;
import menueditor.MenuEditor;
import support.TempDir;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import javax.swing.AbstractAction;
import javax.swing.KeyStroke;
import context.Context;
import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.MouseMotionListener;
import javax.swing.JViewport;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import org.kdmmi.QuaquaManager;
import syrilia.browser.docking.topics.ialarm.search.alarminfo.AlarmInfoDialog;
import syrilia.browser.docking.topics.ialarm.search.alarminfo.AlarmInfoDialogOther;
import syrilia.browser.glasspanel.GeoMapClassPanel;
import syrilia.browser.glasspanel.TopGlassPanel;
import syrilia.browser.systeminfo.base.StatusBarSystemInfoList;
import java.util.TimerTask;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import javax.swing.JButton;
import org.jdom.Attribute;
import java.awt.event.ComponentListener;
import javax.swing.JCheckBoxMenuItem;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import syrilia.browser.docking.BrowserDockingUtilities;
import javax.swing.JMenuBar;
import java.util.Date;
import com.sunking.swing.JPopupButton;
import emsui.rtnet.rtn_app.rtn_changeValues.Rtn_CVPopButtonVC;
import java.awt.Component;
import java.awt.EventQueue;
import javax.swing.JComboBox;
import syrilia.browser.viewctrls.ChangePQIV;
import syrilia.browser.visual.ContourKindTool;
import java.rmi.RemoteException;
import support.interoper.ServiceManager;
import support.interoper.ServiceNotFoundException;
import syrilia.browser.event.HisPDREvent;
import syrilia.browser.event.HisReplayEvent;
import syrilia.browser.event.OpfTagEvent;
import syrilia.browser.event.PDRPlayBackEvent;
import syrilia.uniquetag.OpfTagTool;
import syrilia.browser.control.GetData;
import java.awt.event.ContainerEvent;
import syrilia.browser.manager.BrowserAppletManager;
import syrilia.fig.FigCircuitry;
import java.util.StringTokenizer;
import syrilia.fig.FigPrimitive;
import syrilia.util.FloatPoint;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import support.version.VersionConfigure;
import syrilia.browser.control.RedrawManager;
import mirorio.base.UniverseRedrawManager;
import ccui.script.ScriptContextFactoryImpl;
import java.awt.Point;
import syrilia.fig.FigImage;
import syrilia.browser.visual.ContourKindChooseDialog;
import syrilia.browser.infopanel.AnalogClock;
import java.awt.Rectangle;
import net.infonode.docking.View;
import syrilia.browser.control.FullScreenTool;
import syrilia.browser.control.Picture3DPrepare;
import syrilia.browser.control.TemporaryFigManager;
import syrilia.browser.FlowInfoScanner;
import syrilia.browser.control.AlarmMode;
import syrilia.browser.control.FactoryScanner;
import syrilia.browser.control.LayoutViewLoadHandler;
import syrilia.browser.docking.topics.ialarm.auto.AutoAlarmEvent;
import syrilia.browser.docking.topics.ialarm.auto.AutoAlarmPushStru;
import syrilia.browser.visual.tagrender.FigTagTool;
import syrilia.browser.control.AutoAlarmThread;
import agency.MidLayerAccessException;
import agency.message.base.KeyID;
import syrilia.fig.FigIcon;
import syrilia.gui.component.FontPanel;
import java.text.DecimalFormat;
import syrilia.browser.docking.topics.GuardModeItemBean;
import java.io.FileOutputStream;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import support.CustomFileFilter;
import java.awt.event.ActionListener;


/**
 * Extends JRootPane so it can carry its own menu bar, layered pane and content pane. It implements
 * BrowserEventListener for the constructor's subscriptions, ContainerListener for midPanel, and
 * ScriptContextContainer for getScriptContext.
 */
public class Browser extends JRootPane implements BrowserEventListener,
		ContainerListener, ScriptContextContainer {
	
	/**
	 * Set to 1 by openCurvePicture so that the next openPicture call keeps args instead of
	 * clearing them. Every openPicture overload that reads it puts it back to 0, so the protection
	 * lasts for one open only.
	 */
	private int openCurvePictureFlag = 0;
	
	
	/**
	 * Flat filter for the next picture, stored by openPicture(FileInfo, short, Vector).
	 * createDrawPanel applies it only when it holds more than one entry, and each entry is a flat
	 * index written as a string. It stays in effect for later opens until that overload is called
	 * again.
	 */
	private Vector<String> displayFlatNames;
	
	/**
	 * Lay index that createDrawPanel jumps to before it applies the flat filter above.
	 */
	private short layNumber;
	
    /**
     * Frame that hosts this browser; titles, ancestor-frame lookups, the shared push table frame
     * and the scroll-pane resize listener all go through it.
     */
    private BrowserBaseFrame baseFrame;
    /**
     * Extra picture parameters. openPicture(FileInfo, String, String) clears them unless
     * openCurvePictureFlag is 1, while openCurvePicture, openPicture(FileInfo, Vector) and the
     * static eight-argument openPicture set them.
     */
    private Vector args = null;
    
	/**
	 * Built from the static menuCfg. updateToolBarAndMenuBar replaces the tool bar every time, but
	 * takes the menu bar from loadedMenu when the current app already has one.
	 */
	private BrowserToolBar toolBar;
    private BrowserMenuBar menuBar;
    /**
     * Panel inside drawScrollPane that holds the DrawPanel. Get it through getMidPanel, so that
     * this browser is attached as its container listener.
     */
    private MidPanel midPanel;
    
    public DSAMainView2 dsaView ;


    private boolean isKeepLocate = true;

    /**
     * Shared by all browsers through the static accessors near the end of the class.
     */
    private static SavedFile savedFileStream = null;

    /**
     * Picture history. createDrawPanel records the outgoing picture here before the swap, and
     * Ctrl+Z and Ctrl+X walk it while in full screen.
     */
    private BrowserFileHistoryManager historyManager = new BrowserFileHistoryManager(this);

    private BrowserKeymapManager keymapManager = null;

    /**
     * Menu configuration of the app loaded most recently by any browser, because this field and
     * the cache below are static. getMenuConfig returns this shared value.
     */
    private static EditMenu menuCfg = null;



    /**
     * Created on the first request to show it and kept afterwards; hiding only makes it invisible
     * and closes the divider.
     */
    private FileTreePanel fileTreePanel = null;

    /**
     * Created in init with both scroll bar policies set to never, so the picture is moved by zoom
     * and view position rather than by bars.
     */
    private JScrollPane drawScrollPane;

    private BrowserStatusBar statusBar;


    /**
     * Panel of the picture on screen. createDrawPanel keeps the outgoing panel here while it stops
     * that panel's threads, and only then stores the new one.
     */
    private DrawPanel drawPanel;


    /**
     * Created in init; holds the screen, width and height scales used by the zoom code, and the
     * contour-shown flag.
     */
    private BrowserProperty applicationProperty = null;


    private JPanel containerPanel;


    public NavigationFrame navigationFrame;


    /**
     * Built only when sysBarInfoDisplay is true; otherwise it stays null and timeLabel is shown on
     * the status bar instead.
     */
    private SystemInfoBar infoBar;
    
    
    /**
     * Its thread is started after every picture open by startSysInfoBarTimer. updateSysInfoBar and
     * updateToolBarAndMenuBar clear the old list before making a new one for the current app.
     */
    private ToolBarSystemInfoList toolBarSysInfo;

    /**
     * Built by init only when the system info bar is off, and then added to the status bar.
     */
    TimeLabel timeLabel = null;

    /**
     * The left side holds the file tree and the right side the wrapper made by
     * initAddDrawScrollPanel. A divider size of 0 is how the tree is hidden.
     */
    private JSplitPane splitPane = new JSplitPane();

    public static String tempPath;

    /**
     * Picture that init opens first; the constructor and init both fall back to the default page
     * when it is null.
     */
    private FileInfo initFileInfo = null;

    /**
     * Maps an app name to its EditMenu. It is shared by all browsers and only touched inside the
     * Browser.class lock in loadMenuConfig. Menus that came from the local fallback are not
     * stored, so they are loaded again on the next call.
     */
    private static HashMap loadedMenuCfg = new HashMap();

    /**
     * Maps an app name to a menu bar for this browser only, so switching back to an app reuses its
     * menu bar after refreshMenuBar.
     */
    private Hashtable loadedMenu = new Hashtable();


    protected ContextManager contextManager = new ContextManager(this);

    /**
     * Strip above the picture holding the tool bar, the alarm panels and the info bar.
     * updateSysInfoBar and updateToolBarAndMenuBar empty and refill it, and checkAutoHide shows
     * and hides it.
     */
    private JPanel northPanel;

	/**
	 * Created and registered by the first browser whose init runs; later browsers find it non-null
	 * and skip the registration.
	 */
	static private PicBrowserService browserService;

	/**
	 * When true, createDrawPanel runs PicTool.setFigVisableByUser after the bob-based visibility
	 * pass.
	 */
	private boolean isFilterRole = true;
	
	/**
	 * Created by the first startReportUpdateTimer call. stopReportUpdateTimer stops and drops it,
	 * after which refreshReportData shows a prompt instead of refreshing.
	 */
	ReportUpdate reportUpdate = null;

	public BufferedImage viewBufferImage;


	/**
	 * Result flag read by the openPicture overloads after createDrawPanel. They set it to true
	 * first; createDrawPanel sets it to false when the new panel's isFlag is false, and
	 * openPicture(FileInfo, String, String) also sets it to false when it catches an exception.
	 */
	public boolean openPerm = true;

    public static final byte VIEWMODE_NORMAL = 0;

    public static final byte VIEWMODE_ABNORMAL = 1;

    private byte viewMode = VIEWMODE_NORMAL;
    
	/**
	 * One frame for all browsers. getPushTableFrame binds it to the baseFrame of whichever browser
	 * asks first, and the constructor asks, so that is the first browser constructed.
	 */
	private static PushTableFrame pushTableFrame = null;
	
	private AlarmFrame alarmFrame=null;
	
	/**
	 * -1 means not read yet, and getAutoHideSideBarMode loads it on demand. checkAutoHide reads
	 * the value as bits: 1 for the tool strip, 2 for the menu bar, 4 for the status bar.
	 */
	private static int autoHideSideBarMode = -1;
	
	/**
	 * -1 means not read yet; loadVersionConfigure fills it together with the side bar mode.
	 */
	private static int layoutMode = -1;
	
	/**
	 * Height of the DrawPanel right after the last open. checkAutoHide adds the hidden bar heights
	 * to this value rather than to the current height, so repeated hide and show cycles stay
	 * bounded by it.
	 */
	private int originDrawPanelHeight=0;
	
	/**
	 * Made on the first getScriptContext call. If the factory returns null it stays null and is
	 * tried again on the next call.
	 */
	private ScriptContext scriptContext = null;

	private Hashtable menuStatus = new Hashtable();
	
	/**
	 * Built on the first request to show it; hiding removes it from rootPanePanel but keeps it for
	 * the next show.
	 */
	private JToolBar  shortcutToolbar=null;


	/**
	 * Selects the panel kind in createDrawPanel: true builds a fresh UniversePanel on every open,
	 * false uses a pooled 2D BrowserPanel.
	 */
	private boolean is3Dshow = false;

	private SpecificManager spManager = new SpecificManager();
	
	private PowerFlowManager powerFlowManager = new PowerFlowManager();

	/**
	 * Magnifier on the current picture's glass panel. When the picture changes,
	 * addMagnifierWhenChangeDrawPanel makes a new one with the same bounds on the new panel.
	 */
	private BrowserMagnifierPanel browserMagnifierPanel = null;
	
	/**
	 * Holds splitPane in topic mode 0 or rootContainer in topic mode 1 in its centre; setTopicMode
	 * swaps them.
	 */
	private JPanel innerContainerPanel=null ;
	/**
	 * Wrapper around drawScrollPane that sits on the right of splitPane: a JRootPane when the
	 * picture needs a glass panel, otherwise a JPanel.
	 */
	private JComponent addDrawScrollPanel =null;
	private ShortcutToolbarContainer shortcutToolbarContainer=null;
	public boolean isNeedLoadFLoatageMenu=true;
	
	/**
	 * Toggled only by switchFullScreen; the Ctrl+Z and Ctrl+X history shortcuts act only while it
	 * is true.
	 */
	private boolean isFullScreen=false;
	
	private int autoScaleType = 0;
	public static int NON_AUTO_SCALE_MODE = 0;
	public static int AUTO_SCALE_MODE = 1;
	
	private long currentTime = System.currentTimeMillis();

	private TopicLayoutManager topicLayoutManager = new TopicLayoutManager(this);
	
	/**
	 * Contour view. showContourDialog or openBigScreen make it lazily as a ContourDialog, and
	 * contourshowDestroy destroys it without clearing this reference.
	 */
	private ContourShow contourshow = null;
	
	/**
	 * Docking root, created when setTopicMode switches to mode 1. It is null until then, which is
	 * why closeAllTopics and closeAllTopic check it.
	 */
	private RootContainer rootContainer = null;
	
	/**
	 * 0 shows the split pane directly and 1 shows the docking root container; see setTopicMode.
	 */
	private int topicMode = 0;
	
	
	private AlarmLightPanel alarmLightPanel = null;
	
	/**
	 * alarmpanel holds reshape_btn and, while expanded, the alarm light panel. The button text is
	 * the state: ">>" means collapsed and "<<" means expanded, and labellistener flips between
	 * them.
	 */
	private JPanel alarmpanel = null ;
	public JLabel reshape_btn = null;
	
	/**
	 * Holds reshape_btn2, which opens AlarmInfoDialog, and also reshape_btn3 when the alarm config
	 * has ln_flag set to 1.
	 */
	private JPanel alarmpanel2 =null;
	public JLabel reshape_btn2=null;
	
	public JLabel reshape_btn3 = null;
	
	
	public ImageIcon btn_icon_btn3 = null;
	public ImageIcon btn_icon = null;
	
	/**
	 * Set only by the four-argument openPicture; init and openPicture(FileInfo, String, String)
	 * clear it.
	 */
	public String agcPictureModelID =  null;
	
	/**
	 * When 1, openPicture stores the scroll-pane-to-picture ratios as width and height scales and
	 * zooms to 1.0 instead of its usual fit.
	 */
	public int fs=0;
	
	public static  LinkedHashMap<String,LinkedHashMap<String,String>> oneStepPics = new LinkedHashMap<String,LinkedHashMap<String,String>>();
	public static Vector<String> hisVector = new Vector<String>();
    public static Vector<String> totalVector = new Vector<String>();  
    
	public JPanel rootPanePanel = new JPanel();
	/**
	 * False when sysInfoBarDisplay in pro_PublicParamConfig.properties is "0". In that case no
	 * system info bar or its thread is made, and a clock label goes on the status bar.
	 */
	public boolean sysBarInfoDisplay = true;
	public ContourDialog contourDialog;
	/**
	 * Pool of 2D DrawPanels keyed by FileInfo.toString(). createDrawPanel adds each newly built 2D
	 * panel, and switch2D3D removes the current picture's entry.
	 */
	private ObjectPoolFactory objectPoolFactory = new ObjectPoolFactory();
	/**
	 * Five-minute refresh timer, made by startRefresher and cancelled by stopRefresher.
	 */
	private Timer timer = null;
	/**
	 * These three flags are set and cleared by browserEventPerformed for event types 9, 10 and 15.
	 */
	private boolean hisReplay = false;
	private boolean pdrPlayBack;
	private boolean isHisPDRPlay;
	private boolean Pflag = false;
	private boolean Qflag = false;
	private boolean Vflag = false;
	private boolean Iflag = false;
	/**
	 * Static, so setPrintflag on any browser changes what getPrintflag returns for all of them.
	 */
	private static boolean Printflag = false;
	private ContourKindBean contourKindBean = null;
	private ContourPictureBean contourPic = null;
	/**
	 * List that refresherFun walks. The big-screen methods build local lists with the same name,
	 * not this one.
	 */
	final List<BrowserBaseFrame> baseFrames = new ArrayList<BrowserBaseFrame>();
	private IBrowser ibrowser;
	private JMenu domainPopupMenuSwitch = null;
	private boolean isGroundDisconnectorVisible = true;
	/**
	 * Same text as the key literal used in isFirstOpenWithSameFileName.
	 */
	private static final String FirstRequestFileName = "FIRST_REQUEST_FILENAME";
	/**
	 * Holds a single entry under the first-request key, overwritten by each openPictureWithBuffer
	 * call.
	 */
	private Hashtable<String, FileDetailsInfo> recordFileName = new Hashtable<String, FileDetailsInfo>();
	/**
	 * Time of the last open made through openPictureWithBuffer or openPictureWithSetTime.
	 */
	private long openPictureTimeMillis = 0L;
	
    public ObjectPoolFactory getObjectPoolFactory() {
		return objectPoolFactory;
	}


    /**
     * Leads to the default page on init, because the two-argument constructor replaces a null
     * FileInfo with it.
     */
    public Browser(BrowserBaseFrame aFrame) {
        this(aFrame, null);
    }

    
    /**
     * Reads the info bar switch, stores the frame and the start picture, subscribes this browser
     * to event types 9, 10, 15, 26 and 27, which browserEventPerformed handles, and binds the
     * shared push table frame. The subscriptions pass null where addBrowserEventListener below
     * passes this browser. No components are built here; init does that.
     */
    public Browser(BrowserBaseFrame aFrame, FileInfo initFileInfo) {
    	String sysInfoBarDisplay = support.SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties")
    			.getProperty("sysInfoBarDisplay");
    	// A missing key, or any value other than "0", leaves the info bar on.
    	if(sysInfoBarDisplay!=null&&sysInfoBarDisplay.equals("0")){
    		this.sysBarInfoDisplay = false;
    	}
    	
    	this.baseFrame = aFrame;


        this.initFileInfo = initFileInfo;
        if (this.initFileInfo == null) {
            this.initFileInfo = PicGlobals.getDefaultPageFileInfo();
        }

        BrowserEventManager.getInstance().addBrowserEventListener(this, null, 9);
        BrowserEventManager.getInstance().addBrowserEventListener(this, null, 10);
        BrowserEventManager.getInstance().addBrowserEventListener(this, null, 15);
        BrowserEventManager.getInstance().addBrowserEventListener(this, null, 26);
        BrowserEventManager.getInstance().addBrowserEventListener(this, null, 27);
        // Called for its side effect: on first use it binds the static push table frame to this
        // browser's baseFrame.
        getPushTableFrame();
    } 
	/**
	 * Returns the browser of the first frame, in manager order, whose title contains "geo.pic.g"
	 * or "oct100", or null when none matches. The F10 and F11 shortcuts registered in init use it,
	 * so they act on that browser, which need not be this one.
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
     * Runs later on the event thread. It saves five UIManager colours, puts dark values for these
     * and several more keys, refreshes the tabbed-panel and view-title properties, and opens the
     * named guard-mode scheme through openBigScreen. The restore task is queued only after
     * openBigScreen has queued its five steps, so those steps run with the dark values still in
     * place.
     */
    public void openBigScreenByName(String name){
    SwingUtilities.invokeLater(new Runnable() {
			public void run() {

				final Color TMPcolor1 = javax.swing.UIManager.getColor("TabbedPane.darkShadow");
				final Color TMPcolor2 = javax.swing.UIManager.getColor("TabbedPane.highlight");
				final Color TMPcolor3 = javax.swing.UIManager.getColor("Panel.background");
				
				final Color TMPcolor4 = javax.swing.UIManager.getColor("InternalFrame.inactiveTitleBackground");
				final Color TMPcolor5 = javax.swing.UIManager.getColor("InternalFrame.activeTitleBackground");
				
				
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
				
				
				// getXMLNode returns null when no scheme has this name or the file cannot be read.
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
					
					// These two keys had no saved value, so they are cleared to null instead of
					// being restored.
					UIManager.put("titleBarLabelColor",null);
					UIManager.put("titleBarButtonForeground",null);
				}
            	});
			}
		});
	}

    
	/**
	 * Parses layoutfiles/guardModeProperties.xml under the working directory, selects every
	 * fanganitem under guardMode/guarditem/fanganRootItem and returns the first whose name
	 * attribute equals name. Parse and IO errors are printed and give null, as does a name with no
	 * match.
	 */
	private Element getXMLNode(String name) {
		String path0 = support.SystemConfig.getSystemWorkingDir()+ "layoutfiles/";
		String xmlConfigurationFile = path0+"guardModeProperties.xml";
		String xPath = "//guardMode/guarditem/fanganRootItem/fanganitem";
		File f = new File(xmlConfigurationFile);
		SAXBuilder builder = new SAXBuilder();
		// These two standard SAX features turn off external general and parameter entities, so
		// entities declared outside the file are neither fetched nor expanded.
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
	 * Reads numbered slots gFileName1 to gFileName20 and stops at the first slot whose file name
	 * is missing or empty, so later slots are ignored even if filled. Example: gFileName1="a.g",
	 * gFileName2="b.g" and gFileName3="" give two entries. Passing a null element makes the first
	 * attribute read throw.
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
			// The four position values are read only when xPosPercent is present, and then all
			// four are parsed, so a present but empty or non-numeric value throws
			// NumberFormatException. saveElement writes empty positions only in slots whose file
			// name is also empty, and the loop stops before it reaches those.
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
     * Puts two pictures side by side, each with its own layout. With exactly one frame open, the
     * top frame shows picFile1 and a new frame is made for picFile2; otherwise the first two
     * frames in manager order are reused, and the one further left shows picFile1. appName1 and
     * appName2 are only passed on when a layout file is opened.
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
    	String contextName = topFrame.getBrowser().getContextManager().getCurrentContext().getContextName();
    	String appName = topFrame.getBrowser().getContextManager().getCurrentApp().getAppName();
    	FileInfo fileInfo2 = new FileInfo(picFile2);
    	// The new frame copies the top frame's current context name, current app name and domain;
    	// appName2 is not used here.
    	final BaseFrame frame = BaseFrameSharePool.newBaseFrame(null,fileInfo2,contextName,appName,topFrame.getDomainManager().getDomainName());
    	frame.setVisible(true);
    	
        
    	// place the two frames side by side, each taking half of the screen
    	SwingUtilities.invokeLater(new Runnable() {
			public void run() {	
				
            	Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
            	
            	// Example: on a 1920x1080 screen the top frame gets (0,0,960,1080) and the new
            	// frame gets (960,0,960,1080).
            	topFrame.getAncestorFrame().setBounds(0, 0, dim.width/2, dim.height);
            	frame.setBounds(0+dim.width/2, 0, dim.width/2, dim.height);
        	
            	// A null or empty layout closes all topics and sets topic mode 0, rather than
            	// leaving the previous layout in place.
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
				// Queued after the layout step. A browser not yet in full screen is switched with
				// type 1, and one already in full screen only hides its menu bar; either way the
				// zoom goes back to the default factor. The bounds are set again at the end, so
				// the half-screen placement holds whatever the switch did to the frame.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						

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
    	  // Needs at least two frames; any frames after the first two are left alone.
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
    	  // This branch opens both pictures and their layouts on the calling thread, fits with
    	  // autoScreenScale instead of defaultZoomFactorScale, and does not change frame bounds.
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
     * Closes every topic of the given browser's docking root, when it has one, and puts that
     * browser's TopicLayoutManager back to mode 0. closeAllTopics(byte) differs: it only closes
     * this browser's topics, with a chosen mode.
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
     * Sets the title on the frame, internal frame or dialog that hosts this browser; a container
     * of any other type gets no title.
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

    /**
     * Stops the redraw manager's data fetch and disposes its config dialog for whatever
     * getDrawPanel returns. createDrawPanel calls it while drawPanel still refers to the outgoing
     * panel.
     */
    private void stopthread(){
    	if(getDrawPanel().getManager().getRedrawManager().getVm().getData() != null)
    		getDrawPanel().getManager().getRedrawManager().getVm().getData().stopGetData();	
	  if(getDrawPanel().getManager().getRedrawManager().getVm().getconfigdlg() != null)
	      	getDrawPanel().getManager().getRedrawManager().getVm().getconfigdlg().dispose();
    	
    }
   
    /**
     * Opens with no app names, so contextManager.initPicture receives null for both.
     */
    public void createDrawPanel(FileInfo info) throws FileNotFoundException {
        createDrawPanel(info, null, null);
    }

	/**
	 * Swaps the picture on screen. The steps run in this order: optional permission check, history
	 * update, getting the new panel from the pool or building it, stopping every thread of the
	 * outgoing panel, storing the new panel and setting it up (flats, app, visibility, tag
	 * permissions), starting its threads, placing it in midPanel, registering drag handlers and
	 * glass panels, and finally loading the saved topic layout. A refused permission returns
	 * before the current panel is touched.
	 */
	public  void createDrawPanel(FileInfo info,String appName,String defaultAppName) throws FileNotFoundException{ 
		// 取出配置文件中的参数值
		Properties p = support.SystemConfig.getConfigFileProperties("sys_VersionConfig.properties");
		// String.valueOf turns a missing key into the text "null", so only an explicit "1" turns
		// on the permission checks here and for tags below.
		Object appIsControl = String.valueOf(p.get("APP_Is_Control"));
		
		// 获得登录的用户用户名
		LoginCtrl loginCtrl = LoginCtrl.getInstance();
		MMIUser user = loginCtrl.getLoginMMIUser();
		if (appIsControl.toString().equals("1")) {
			//判断是否有权限打开这张图
			String nodeName = "";
			// The node name is the web node name in web mode, otherwise the local host name; it
			// stays empty if the host name cannot be resolved.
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

				// The file name is made relative to the graph directory, and each "/" becomes
				// "//". Example: graph dir "/g" and full name "/g/SG/a.pic.g" give "SG/a.pic.g"
				// and then "SG//a.pic.g".
				String fileName = info.getFullSetNameFileName();
				fileName = fileName.replace(support.SystemConfig.getGraphDir() + "/",
				"");
				fileName = fileName.replaceAll("/", "//");

				Vector vec = PermAgency.hasGivenPicture(user.getUserName(),
						null, nodeName, fileName, false);

				// A first element of "0" means allowed. Any other value, or any exception while
				// asking, shows the refusal dialog and returns before the history or the current
				// panel are touched.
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
			// This and the history update below run on the outgoing panel and picture, before
			// drawPanel is replaced, so the history entry describes the picture being left.
			getDrawPanel().getManager().getKeySetManager().stopShowTipTimer();
		}
		
        //保存当前画面信息以前一个历史记录形式
        historyManager.updateCurrentHicPicInfoProperty();

        DrawPanel panel = null;
        try {        	
        	Object o = null;
        	// 2D panels are pooled under info.toString(), so reopening a picture reuses the same
        	// panel with whatever state it kept. A 3D panel's universe is cleaned up when it is
        	// left, so in 3D every open builds a new UniversePanel, which is not pooled.
        	if(!isIs3Dshow() && getObjectPoolFactory().ifExist(info.toString())){
        		panel = (DrawPanel)getObjectPoolFactory().getObject(info.toString());
        	}else if(isIs3Dshow()){
        		panel = new UniversePanel(this,info,drawScrollPane);
        	}else{
            	panel = new BrowserPanel(this,info,false);
            	// The panel is pooled before the isFlag check below, so a refused panel stays in
            	// the pool under this key.
            	getObjectPoolFactory().addObject(info.toString(), panel, this);
        	}
        	
       	
        	// Static: re-applies the background image for every visible frame whose redraw manager
        	// is a UniverseRedrawManager, not only for this browser.
        	resetBackgroundImage();
        	// When the new panel reports isFlag false, openPerm becomes false and the method
        	// returns; the outgoing panel stays on screen with its threads still running.
        	if(!panel.isFlag())
            {
        		//无权限打开该图
        		openPerm = false;
        		return;
            }        

        	// These three stops, and the block below, act on the outgoing panel, because drawPanel
        	// still points to it here.
        	stop();
        	stop3DThread();
        	stopVisualizationThread();
        	
            // Every kind of data fetcher the outgoing manager may hold is stopped, and each is
            // checked for null first, since a manager need not have all of them.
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
            	
            	// An outgoing 3D panel is cleaned up on its own thread after a one-second sleep,
            	// so this call does not wait for it. The final local keeps the reference because
            	// drawPanel is replaced just below.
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
            
            // Also runs on the outgoing panel, stopping its animated images before the swap.
            destroyAnimatorImagePanel();
        	   
     	
            // From here on drawPanel and getDrawPanel() mean the new panel.
            drawPanel = panel;
        
            // Example: layNumber 1 and displayFlatNames ["0","2"] jump to lay 1 and leave flats 0
            // and 2 visible and flat 1 hidden. A vector with one entry is ignored, and the lay
            // keeps its own flat visibility.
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
            	// When the tool bar has a LockApp panel, its first child is read as a toggle.
            	// Selected keeps the current app by passing that app's name as the default;
            	// otherwise defaultAppName is used, as it also is when there is no tool bar yet,
            	// which is the case during init.
            	JToggleButton LockAppJToggleButton = (JToggleButton)((JPanel)getToolBar().getComponent("LockApp")).getComponent(0);
            	if( LockAppJToggleButton.isSelected()){
            		contextManager.initPicture(appName,contextManager.getCurrentApp().getAppName());
            	}else{
            		contextManager.initPicture(appName,defaultAppName);
            	}
            }else{
            	contextManager.initPicture(appName,defaultAppName);
            }
            
            // Visibility is applied by bob first and then, if isFilterRole is true, by user.
            PicTool.setFigVisbleByBob(drawPanel);
            if(isFilterRole())
            PicTool.setFigVisableByUser(drawPanel);
           
            // For each visible FigTag the token name is looked up in token_define by the tag's
            // token type, and PermAgency is asked about it. A first element other than "0" calls
            // setIsShowSwitchLook(false); an allowed token, or a token with no row, calls
            // setIsShowSwitchLook(true).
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
						
						// An RTDB handle is opened for each tag inside the loop, before its row is
						// read.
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
            // Exceptions are only printed. The code below still runs with whatever drawPanel
            // holds, which is the outgoing panel if the failure came before the swap.
            ex.printStackTrace();
        }
        fireBrowserEvent(new NetworkStatusEvent(this, 2));
        // The system info thread starts only when the info bar was built.
        if(sysBarInfoDisplay)
        startSysInfoBarTimer();
        // The zoom, picture-version and auto-open threads are started only when the manager is a
        // BrowserManager; other managers skip all three.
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
        
        // The refresh thread starts when startGetData returns true, or when any visible figure is
        // an accident signal object even though startGetData returned false.
        boolean hasSignalFig = existSignalFig();
        if(drawPanel.getManager().startGetData()||hasSignalFig)
            start();
        
        //启动可视化动画线程
        startVisualizationThread();
        
        drawPanel.getManager().startHisGetData();
        drawPanel.getManager().startGetHisData();

        // Removing the old panel from midPanel fires componentRemoved, which unregisters the
        // outgoing DrawPanel from BrowserAppletManager.
        getMidPanel().removeAll(); 
        //去读取配置文件，是否需要居中
        Properties applicationDefProperties=support.SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties");
        String drawPanelCenter = applicationDefProperties.getProperty("drawPanelCenter");
        // drawPanelCenter "1" selects DrawPanelCenterLayout, and any other value a plain centred
        // FlowLayout; both have zero gaps.
        if(drawPanelCenter!=null&&drawPanelCenter.equals("1"))
        {
        	midPanel.setLayout(new DrawPanelCenterLayout(FlowLayout.CENTER,0,0));
        }
        else
        	midPanel.setLayout(new FlowLayout(FlowLayout.CENTER,0,0));
        getMidPanel().addDrawPanel(drawPanel);
        // The listener calls getDrawPanel() when the event fires, so it forwards to the mode
        // manager of whichever picture is current at that moment.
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
        // Taken before any auto-hide change; checkAutoHide uses it as the base height.
        originDrawPanelHeight = drawPanel.getHeight();
        
        drawPanel.requestFocusInWindow();
        
        getMidPanel().repaint();
        statusBar.showMessage("网络拓扑: "
				+ (LayManager.getDefaultTopologyMode() ? "已启动" : "未启动"));
        // Fired on a new thread, so ChangeDrawPanelEvent listeners run off the event thread,
        // possibly after this method has returned.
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
       
        // The unit increment is set again for each new picture, on the same scroll pane.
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
			// Each of the three reflection failures is only printed; the rest of the setup still
			// runs.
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
        
		// A null event makes checkAutoHide recompute the picture height from the bars hidden now,
		// without toggling any bar.
		checkAutoHide(null);
        // Builds the scroll pane wrapper and the glass panel for the new picture, and moves an
        // existing magnifier onto it.
        initDrawScrollPanePanel();
        
        // 查看图形时的定位功能
        Bookmark dbm = drawPanel.getFileProperty().getDefaultBookmark();
        // A default bookmark moves the view to its saved place; pictures without one keep the
        // position the layout gives.
        if(dbm != null){
	        dbm.locate(drawPanel.getManager().getLayManager());
        }
        
        // 延后初始化布局
        (new RunnableSwingTask(new Runnable() {
			// Deferred through RunnableSwingTask; the saved layout loads only when the load-layout
			// menu item exists and is checked.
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
     * True when any visible figure of the current panel is a FigAccidentSignalObj; the whole list
     * is scanned without stopping early.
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
        // Walks every figure of the current panel, not only the visible ones, and stops only
        // surface and chart threads that are still alive.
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
        // Does nothing before the first picture. createDrawPanel calls stop() before the swap and
        // this after it.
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
    /**
     * Returns the ancestor frame, the same object getAncestorFrame returns.
     */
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
    /**
     * Creates midPanel on first use and registers this browser as its container listener, which
     * componentRemoved relies on.
     */
    public MidPanel getMidPanel() {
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
     * Overwrites ColorManager palette entries from colorconfig.properties: line i, for up to 64
     * lines, becomes entry i of the array that getColorPalette returns. The argument is not read.
     * If the file cannot be opened or read, the error is printed and the lines read so far are
     * still applied.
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
                String line = reader.readLine();
                if(line == null) break;
                v.add(line);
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
            // Each line must be "r,g,b" with two commas. Example: "255,128,0" gives comma
            // positions 3 and 7 and the colour (255,128,0). A line without two commas, or with
            // spaces around a number, throws here, and this loop has no catch.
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
     * Builds the title from a fixed leading label, then the PicGlobals title prefix plus four
     * spaces when the prefix is not blank, then windowName, three spaces and fileChineseName.
     * Nothing happens while no frame is set.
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

	/**
	 * Needs an open picture, since it reads the current panel's FileInfo.
	 */
	public void setDefaultPage()
    {
    	PicGlobals.setDefaultPage(this.getDrawPanel().getFileInfo());
    }
    
    /**
     * 启动报表数据刷新线程
     */
	public void startReportUpdateTimer(){
		// Reuses the existing ReportUpdate; after stopReportUpdateTimer a new one is made here.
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
    	// Without a running ReportUpdate the user is shown a prompt to choose a report picture.
    	if(reportUpdate!=null)
    		reportUpdate.refresh();
    	else
    		JOptionPane.showMessageDialog(this,"请选择报表类型画面!");
    }
    
    /**
     * Returns the dialog already set modal but not yet shown, so the caller's setVisible(true)
     * blocks until it closes.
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
		// This browser is passed as the scope, unlike the constructor's own subscriptions, which
		// pass null.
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

    /**
     * Mouse handler for reshape_btn: a click on ">>" shows the alarm light panel and changes the
     * text to "<<", and a click on "<<" does the reverse. Clicks on any other label are ignored,
     * while hover gives every label it is attached to an etched border.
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
    * Sets the static menuCfg for the current app, using the shared cache when it holds that app.
    * The lock is the class object because menuCfg and loadedMenuCfg are static and shared by all
    * browsers.
    */
   private void loadMenuConfig(){
        synchronized(Browser.class){
            context.App currentApp = contextManager.getCurrentApp();
            String menures = "";
            menuCfg = (EditMenu)loadedMenuCfg.get(currentApp.getAppName());
            if(menuCfg==null){           
                FileInfo menureInfo = null;       	    	
                if(!BigScreenManager.isBigScreen()){
                	// Without a region (null, empty or the text "null") the archive is
                	// "<app>.pic.menu.zip"; with one it is "<region>.<app>.pic.menu.zip", with the
                	// app name lower-cased. Example: region "R1" and app "SCADA" give
                	// "R1.scada.pic.menu.zip".
                	if(support.SystemConfig.getLocalRegion()==null ||
                			support.SystemConfig.getLocalRegion().equals("") ||
                			support.SystemConfig.getLocalRegion().equals("null")){                	
                		menures = currentApp.getAppName().toLowerCase()+".pic.menu.zip";
                	}else{
                		menures = support.SystemConfig.getLocalRegion()+"."+currentApp.getAppName().toLowerCase()+".pic.menu.zip";
                	}
            	   menureInfo = new FileInfo(menures);
                }else{
        	       // Big-screen mode uses its own archive, so app "SCADA" loads "scada.BIG.menu.zip".
        	       menureInfo = new FileInfo(currentApp.getAppName().toLowerCase()+".BIG.menu.zip");
                }
                try{           
                    menuCfg = MenuEditor.loadMenu(menureInfo, TempDir.WORKINGDRI);               
                    menuCfg = MenuEditor.initHelpMenu(menuCfg);
                    menuCfg = MenuEditor.initAboutMenu(menuCfg);
                }catch (Exception e2){
                	// If the normal load fails, the file is read from the local working directory
                	// instead; on IOException an empty menu is used and a warning naming the
                	// archive is shown. Both fallbacks return before the cache put, so they are
                	// retried on the next call, and neither adds the help and about menus.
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
	 * Hiding a tree that was never made does nothing. Showing creates the tree once, sets it as
	 * the left component and opens a 5-pixel divider at 200 pixels; hiding sets the divider size
	 * to 0 and keeps the tree.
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
	 * Builds the whole component tree and opens the start picture. Order matters: the scroll pane
	 * and status bar come first because createDrawPanel writes to the status bar and places the
	 * panel in the scroll pane; the menu configuration is loaded before the tool bar and menu bar
	 * built from it; keyboard shortcuts and the resize listener come last.
	 */
	public void init(String appName, String appFullName) {
		agcPictureModelID = null;
		
	    applicationProperty = new BrowserProperty();
		drawScrollPane = new JScrollPane();
		drawScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		drawScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		drawScrollPane.setBorder(null);
		drawScrollPane.setBackground(SystemColor.control);

		drawScrollPane.getViewport().setScrollMode(JViewport.BLIT_SCROLL_MODE);
		
		StatusBarSystemInfoList statusBarSysInfo = new StatusBarSystemInfoList(this);
		statusBar = new BrowserStatusBar(statusBarSysInfo);
		statusBar.setBorder(null);
		statusBar.putClientProperty("Quaqua.ToolBar.style", "Quaqua.ToolBar.style.bg.image");
		FileInfo defaultFileInfo = (initFileInfo == null ? PicGlobals.getDefaultPageFileInfo() : initFileInfo);
		
		// A valid start picture is tried up to twice. createDrawPanel deals with most failures
		// itself and returns normally, so the second try only happens when it throws; if no panel
		// exists afterwards, a centred message label fills midPanel.
		if (defaultFileInfo.isValidate()) {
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
				getMidPanel().setLayout(new BorderLayout());
				JLabel label = new JLabel("指定画面没找到，请使用打开工具按钮浏览另一幅画面。", JLabel.CENTER);
				midPanel.add(label, BorderLayout.CENTER);
				
			}
		} else {
			// With no valid start picture, midPanel shows a welcome label and drawPanel stays
			// null.
			getMidPanel().setLayout(new BorderLayout());
			JLabel label = new JLabel("欢迎使用星海画面浏览器，请使用打开工具按钮浏览画面。", JLabel.CENTER);
			midPanel.add(label, BorderLayout.CENTER);
			
			
		}
		
		
		// Pictures with a default bookmark keep the bookmark's view; others are zoomed to the
		// default factor.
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
		// "scada" is used when there is no current app.
		String currentAppName="scada";
		if (currentApplication != null)
		   currentAppName = currentApplication.getAppName();

		if(sysBarInfoDisplay)
			toolBarSysInfo = new ToolBarSystemInfoList(currentAppName,this);

		// Caches this app's menu bar, so updateToolBarAndMenuBar reuses it when this app comes
		// back.
		loadedMenu.put(currentAppName, menuBar);
		
		if(sysBarInfoDisplay)
		{
			infoBar = new SystemInfoBar("浏览器系统信息显示条", toolBarSysInfo);
			infoBar.initToolBarEveryTime();
		}
		// A null layout on the layered pane means components added to it keep the bounds they are
		// given.
		this.getLayeredPane().setLayout(null);
		this.setJMenuBar(menuBar);

		
		// Zero insets let the tool strip sit flush. With Quaqua style 3 the flow has no gaps and
		// the strip's height is fixed to the tool bar's preferred height.
		northPanel = new JPanel(){public Insets getInsets() {return new Insets(0, 0, 0, 0);}};
		northPanel.putClientProperty("Quaqua.Panel.style.background.image", "Quaqua.Panel.style.background.image.normal");			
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
		
		String alarmShow = p.getProperty("alarmShow");
		String lightShow = p.getProperty("lightShow");
		String lightDefaultShow = p.getProperty("lightDefaultShow");
		// 根据配置显示智能告警
		if(alarmLightPanel == null){
			// The alarm widgets are built only while alarmLightPanel is still null, as on the
			// first init. alarmShow "0" adds the alarm-info button.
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
							
				// ln_flag "1" adds a second button, for AlarmInfoDialogOther, in front of
				// reshape_btn2.
				Properties pp = support.SystemConfig.getConfigFileProperties("alarmLight.properties");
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
				// The combined alarm light needs lightShow "0" and the local domain.
				alarmpanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
				alarmpanel.setOpaque(false);	
				

				// In region "JB" the panel starts expanded only when some i_alarm_statics row has
				// an unack_num other than [0]. Example: rows [0] and [3] expand it; rows [0] and
				// [0], no rows, or a read error keep it collapsed.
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
					// Other regions follow lightDefaultShow: "1" with the info bar on starts
					// collapsed behind the ">>" toggle, and anything else shows the light panel
					// directly with no toggle.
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
		


		// Added after the alarm panels, so in the left-aligned flow the info bar sits to their
		// right.
		if(sysBarInfoDisplay)
		{
			northPanel.add(infoBar);
		}
		
		// midPanel becomes the scroll pane's view; createDrawPanel has already filled it at this
		// point.
		drawScrollPane.setViewportView(this.getMidPanel());
		containerPanel = new JPanel();
		containerPanel.setLayout(new BorderLayout());

		containerPanel.add(northPanel, BorderLayout.NORTH);
		// The tree is hidden at start by having no left component and no divider.
		splitPane.setLeftComponent(null);
		splitPane.setDividerSize(0);
		// Clearing the parent action maps removes the actions the look and feel supplied for the
		// split pane and the menu bar, so keystrokes bound to those actions find nothing to run.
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
		// The clock label formats the time once a second and is only made when the info bar is
		// off.
		if(!sysBarInfoDisplay)
		{	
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
		// Custom buttons go into the status bar before the status bar is placed at the bottom.
		addCusomizeButton();
		
		containerPanel.add(statusBar, BorderLayout.SOUTH);
		// rootPanePanel holds the window's content, with the shortcut tool bar above it
		rootPanePanel.setLayout(new BorderLayout());
		rootPanePanel.add(containerPanel, BorderLayout.CENTER);
		getContentPane().add(rootPanePanel);
		// Static service shared by all browsers, registered only once.
		if (browserService == null) {
			browserService = new PicBrowserService();
			browserService.register();
		}
		// With auto-hide on, every mouse move over midPanel is converted to content pane
		// coordinates and passed to checkAutoHide, which toggles the bars.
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
		// The same contour check that openPicture runs after each later open.
		autoShowContour(defaultFileInfo);

		
		// Ctrl+Z and Ctrl+X go one picture back and forward in the history, and only while in full
		// screen.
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
		
		// Ctrl+H toggles full screen with type 3; the big-screen methods use type 1.
		getRootPane().registerKeyboardAction(
		        new AbstractAction(){
		            public void actionPerformed(ActionEvent ev) {
			        	switchFullScreen((byte) 3);
					}
		        },	        
		        KeyStroke.getKeyStroke(KeyEvent.VK_H,KeyEvent.CTRL_MASK),
		        JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		// F10 and F11 act on the browser returned by getBrowser, the first frame with a matching
		// title: F10 toggles the geo map glass panel's display button and F11 toggles the contour
		// view. Nothing happens when no frame matches.
		getRootPane().registerKeyboardAction(
		        new AbstractAction(){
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
		            		browser.showContourDialog(!browser.getApplicationProperty().isShowContour());
		            	}
					}
		        },	        
		        KeyStroke.getKeyStroke(KeyEvent.VK_F11,0),
		        JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);		
		// Ctrl+1 and Ctrl+2 run projectNormalChange and projectPPTChange.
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

	/**
	 * Timer task for startRefresher; it hands refresherFun to the event thread instead of running
	 * it on the timer thread.
	 */
	class RefreshTask extends TimerTask {
		public void run() {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					refresherFun();
				}
			});
		}
	}

	/**
	 * 给绘图滚动面板增加listener，在其大小变化时更新图形的屏幕比例。
	 */
	public void addDrawScrollPaneListener() {
		// Installs a one-shot resize listener on the scroll pane of baseFrame's browser. If
		// listeners are already there, one is removed and the method calls itself, so with two
		// existing listeners two calls remove them before the new one is added.
		if (baseFrame != null) {
			if (baseFrame.getBrowser().getDrawScrollPane().getComponentListeners().length == 0) {
				ComponentAdapter ca = new ComponentAdapter() {
					@Override
					public void componentResized(ComponentEvent e) {
						// On the first resize the screen scale is updated unless the picture has a
						// default bookmark, and then the first listener, this one, is removed.
						// drawPanel is read when the resize happens, not when the listener was
						// installed.
						if (drawPanel.getFileProperty() != null) {
							if (drawPanel.getFileProperty().getDefaultBookmark() == null) {
								Browser.this.getDrawPanel().getManager().updateScreenScale();
							}
						}
						removeDrawScrollPaneListener();
					}
				};
				baseFrame.getBrowser().getDrawScrollPane().addComponentListener(ca);
			} else {
				removeDrawScrollPaneListener();
				addDrawScrollPaneListener();
			}
		}
	}

	/**
	 * 加载自定义工具栏按钮
	 */
	public void addCusomizeButton() {
		// Adds a status-bar button for each second-level element of tbarcustomize.xml whose parent
		// has displayt="1", case ignored; a missing displayt counts as "0".
		// ShortcutToolbarContainer.ButtonListener handles each click using the display attribute,
		// display flag, context and bob. A missing file or parse error is printed and leaves the
		// buttons made so far.
		try {
			InputStream is = support.SystemConfig.getConfigFileInputStream("tbarcustomize.xml");
			SAXBuilder builder = new SAXBuilder();
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document xmlDoc = builder.build(is);
			Element root = xmlDoc.getRootElement();
			List list = root.getChildren();
			for (Object obj : list) {
				String st = "0";
				Element elem = (Element) obj;
				Attribute a0 = elem.getAttribute("displayt");
				if (a0 != null) {
					st = a0.getValue();
				}
				if (st.equalsIgnoreCase("1")) {
					List list1 = elem.getChildren();
					for (Object obj2 : list1) {
						Element elem2 = (Element) obj2;
						//描述信息
						Attribute descr = elem2.getAttribute("descr");
						//图标文件
						Attribute icon = elem2.getAttribute("icon");
						//显示文字
						Attribute text = elem2.getAttribute("text");
						//显示标志
						Attribute display = elem2.getAttribute("display");
						//显示方式
						Attribute displayAttr = elem2.getAttribute("displayattr");
						//引用普通图
						Attribute context = elem2.getAttribute("context");
						//引用bob文件
						Attribute bob = elem2.getAttribute("bob");
						String sptext = "";
						String spicon = "";
						String spdescr = "";
						String spdisplay = "";
						String spdisplayattr = "";
						String spcontext = null;
						String spBob = null;
						if (descr != null) {
							spdescr = descr.getValue();
							if (spdescr != null) {
								spdescr = spdescr.trim();
							}
						}
						if (icon != null) {
							spicon = icon.getValue();
							if (spicon != null) {
								spicon = spicon.trim();
							}
						}
						if (text != null) {
							sptext = text.getValue();
							if (sptext != null) {
								sptext = sptext.trim();
							}
						}
						if (display != null) {
							spdisplay = display.getValue();
							if (spdisplay != null) {
								spdisplay = spdisplay.trim();
							}
						}
						if (displayAttr != null) {
							spdisplayattr = displayAttr.getValue();
							if (spdisplayattr != null) {
								spdisplayattr = spdisplayattr.trim();
							}
						}
						// context and bob become null when missing or blank, while the other
						// attributes default to empty strings and are trimmed.
						if (context != null) {
							spcontext = context.getValue();
							if ((spcontext != null) && (spcontext.trim().length() == 0)) {
								spcontext = null;
							}
						}
						if (bob != null) {
							spBob = bob.getValue();
							if ((spBob != null) && (spBob.trim().length() == 0)) {
								spBob = null;
							}
						}
						JButton jb = new JButton(sptext);
						jb.putClientProperty("Quaqua.Button.style", "status_bar_button");
						jb.setToolTipText(spdescr);
						jb.setBorder(new CompoundBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED, SystemColor.controlLtHighlight, SystemColor.control, SystemColor.controlShadow, SystemColor.control), new EmptyBorder(1, 3, 1, 3)));
						jb.addActionListener(new ShortcutToolbarContainer.ButtonListener(this, spdisplayattr, spdisplay, spcontext, spBob));
						statusBar.add(jb);
					}
				}
			}
			is.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 移除绘图滚动面板的监听器
	 */
	public void removeDrawScrollPaneListener() {
		// Removes only the first listener of the scroll pane and prints how many there were;
		// addDrawScrollPaneListener calls it repeatedly to remove them all.
		if (baseFrame == null) {
			return;
		}
		if (baseFrame.getBrowser().getDrawScrollPane().getComponentListeners().length > 0) {
			System.err.println(baseFrame.getBrowser().getDrawScrollPane().getComponentListeners().length);
			ComponentListener cl = baseFrame.getBrowser().getDrawScrollPane().getComponentListeners()[0];
			baseFrame.getBrowser().getDrawScrollPane().removeComponentListener(cl);
		}
	}

	public SystemInfoBar getSystemInfoBar() {
		return infoBar;
	}

	/**
	 * Resets the five StaticContext TIME_ counters and then opens with no app names. The other
	 * openPicture overloads do not reset these counters.
	 */
	public void openPicture(FileInfo fileInfo) throws FileNotFoundException {
		StaticContext.TIME_CHANGNAN = 0;
		StaticContext.TIME_FUFENG = 0;
		StaticContext.TIME_GUANDI = 0;
		StaticContext.TIME_JINSU = 0;
		StaticContext.TIME_SANXIA = 0;
		System.out.println("=== fileinfo.g ===" + fileInfo.getFileName());
		openPicture(fileInfo, null, null);
	}

	/**
	 * Stores the lay and the flat filter for createDrawPanel, then opens with no app names.
	 */
	public void openPicture(FileInfo fileInfo, short layNumber, Vector<String> displayFlatNames) throws FileNotFoundException {
		this.displayFlatNames = displayFlatNames;
		this.layNumber = layNumber;

		openPicture(fileInfo, null, null);
	}

	/**
	 * 布局加载标记,根据这个标记确定是否加载保存的个性化布局
	 * 
	 * @return boolean 布局加载标记，true：加载
	 */
	private boolean isNeedinitLayOut() {
		// Returns false when there is no menu bar or no load-layout item, which is looked up by
		// its view-control class name; otherwise it returns the item's check state.
		boolean isNeedinitLayOut = true;
		if (getBrowserMenuBar() == null) {
			return false;
		}

		JCheckBoxMenuItem jMenuItem = (JCheckBoxMenuItem) getBrowserMenuBar().getComponent("syrilia.browser.viewctrls.PictureLoadLayOutVc");
		if (jMenuItem == null)

			return false;
		if (jMenuItem.isSelected()) {
			isNeedinitLayOut = true;
		} else {
			isNeedinitLayOut = false;
		}
		return isNeedinitLayOut;
	}

	/**
	 * 加载布局
	 * 
	 */
	private void initLayOut() {
		try {

			long time0 = System.currentTimeMillis();
			closeAllTopics(TopicUtil.CLOSE);

			InputStream is = null;

			String układ = support.SystemConfig.getSystemWorkingDir() + "layoutfiles/" + getDrawPanel().getFileInfo().getFileName() + ".cclt";
			File file = new File(układ);

			if (!file.exists())
				file = BrowserDockingUtilities.getDefaultLayoutFile();

			if (file != null) {
				if (getTopicLayoutManager().getTopicMode() == (byte) 0) {
					getTopicLayoutManager().setTopicMode((byte) 1);
				}
				is = new FileInputStream(file);

				ObjectInputStream out = new ObjectInputStream(is);
				long time1 = System.currentTimeMillis();
				getRootContainer().read(out, true);
				long time2 = System.currentTimeMillis();
				out.close();
				is.close();
				out.close();
				long time3 = System.currentTimeMillis();
				System.err.println("载入布局时间： " + (time3 - time0));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 关闭所有弹出的TAP窗口
	 * 
	 * @param mode
	 *            关闭方式
	 */
	public void closeAllTopics(byte mode) {
		RootContainer rootContainer = getRootContainer();
		if (rootContainer != null) {
			TopicUtil.CloseAllTopics(rootContainer, mode);
		}
	}

	/**
	 * 根据配置节点名称，打开其中的图形到大屏
	 * 
	 * @param drawName
	 *            配置节点名称
	 * @param drawTitles
	 *            依次设置给各个打开窗口的名称
	 */
	public void openBigScreenByName(String drawName, String... drawTitles) {
		// Like the one-argument version, but every scheme entry gets a new frame through
		// openBigScreen2, and the frames are named from drawTitles. Example: three frames and
		// titles ("A","B") are named "A", "B", "B". These are component names, which
		// getFrameByName and getBrowserByName search for.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				final Color darkShadow = UIManager.getColor("TabbedPane.darkShadow");
				final Color highlight = UIManager.getColor("TabbedPane.highlight");
				final Color background = UIManager.getColor("Panel.background");
				final Color inactiveTitleBackground = UIManager.getColor("InternalFrame.inactiveTitleBackground");
				final Color activeTitleBackground = UIManager.getColor("InternalFrame.activeTitleBackground");
				UIManager.put("TabbedPane.darkShadow", Color.DARK_GRAY);
				UIManager.put("TabbedPane.highlight", Color.DARK_GRAY);
				UIManager.put("Panel.background", Color.black);
				UIManager.put("InternalFrame.inactiveTitleBackground", Color.black);
				UIManager.put("InternalFrame.activeTitleBackground", Color.black);
				UIManager.put("titleBarLabelColor", Color.white);
				UIManager.put("titleBarButtonForeground", Color.white);
				UIManager.put("TabbedPane.background", Color.black);
				UIManager.put("TabbedPane.foreground", Color.white);
				TabbedPanelProperties.updateVisualProperties2();
				RootWindowProperties.updateViewTitleBarProperties();
				Element xmlNode = getXMLNode(drawName);
				List<PictureOpenInfo> picList = getPictureOpenInfoList(xmlNode);
				List<BrowserBaseFrame> baseFrames = openBigScreen2(picList);
				for (int i = 0; i < baseFrames.size(); i++) {
					BrowserBaseFrame browserBaseFrame = baseFrames.get(i);
					// 名称少于窗口时，其余窗口取最后一个名称
					browserBaseFrame.getAncestorFrame().setName(drawTitles[Math.min(i, drawTitles.length - 1)]);
				}
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						UIManager.put("TabbedPane.darkShadow", darkShadow);
						UIManager.put("TabbedPane.highlight", highlight);
						UIManager.put("Panel.background", background);
						UIManager.put("InternalFrame.inactiveTitleBackground", inactiveTitleBackground);
						UIManager.put("InternalFrame.activeTitleBackground", activeTitleBackground);
						UIManager.put("titleBarLabelColor", null);
						UIManager.put("titleBarButtonForeground", null);
					}
				});
			}
		});
	}

	/**
	 * 为每个图形信息打开一个窗口，随后设置窗口位置、布局并切换为全屏
	 * 
	 * @param picInfos
	 */
	public List<BrowserBaseFrame> openBigScreen2(List<PictureOpenInfo> picInfos) {
		// Opens one new frame per entry, in the top frame's context and domain with the entry's
		// app, and returns the list straight away. Bounds, layouts and full screen are applied by
		// tasks queued on the event thread, so the frames are not yet placed when the list comes
		// back; the top frame itself is left unchanged.
		BrowserBaseFrameManager inst = BrowserBaseFrameManager.getInstance();
		BrowserBaseFrame topBrowserBaseFrame = inst.getTopBrowserBaseFrame();
		String topBaseContextName = topBrowserBaseFrame.getBrowser().getContextManager().getCurrentContext().getContextName();

		int picSize = picInfos.size();
		List<BrowserBaseFrame> baseFrames = new ArrayList<BrowserBaseFrame>();
		for (int i = 0; i < picSize; i++) {
			PictureOpenInfo openInfo = picInfos.get(i);
			FileInfo fileInfo = new FileInfo(openInfo.getPicFile());
			BaseFrame baseFrame = BaseFrameSharePool.newBaseFrame(null, fileInfo, topBaseContextName, openInfo.getAppName(), topBrowserBaseFrame.getDomainManager().getDomainName());
			baseFrame.setVisible(true);
			baseFrames.add(baseFrame);
		}
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				for (int i = 0; i < baseFrames.size(); i++) {
					PictureOpenInfo pictureOpenInfo = picInfos.get(i);
					BrowserBaseFrame baseFrame = baseFrames.get(i);
					baseFrame.getAncestorFrame().setBounds(pictureOpenInfo.getBounds());
					String layoutFile = pictureOpenInfo.getLayoutFile();
					String appName = pictureOpenInfo.getAppName();
					// A null or empty layout closes all topics of that frame's browser.
					if (layoutFile != null) {
						if (!"".equals(layoutFile)) {
							TopicManagerVC_Dynamic.openLayout(layoutFile, appName, baseFrame.getBrowser());
						} else {
							closeAllTopic(baseFrame.getBrowser());
						}
					} else {
						closeAllTopic(baseFrame.getBrowser());
					}
				}
				// Second queued step: each browser switches to full screen with type 1, or only
				// hides its menu bar if already in full screen, and resets the zoom; the bounds
				// are then set again.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						for (int i = 0; i < baseFrames.size(); i++) {
							BrowserBaseFrame browserBaseFrame = baseFrames.get(i);
							Browser browser = browserBaseFrame.getBrowser();
							if (!browser.isFullScreen()) {
								browser.switchFullScreen((byte) 1);
								browser.getDrawPanel().defaultZoomFactorScale();
							} else {
								if (browser.getJMenuBar().isVisible()) {
									JMenuBar jMenuBar = browser.getJMenuBar();
									jMenuBar.setVisible(false);
									browser.getDrawPanel().defaultZoomFactorScale();
								}
							}
						}
						for (int i = 0; i < baseFrames.size(); i++) {
							PictureOpenInfo pictureOpenInfo = picInfos.get(i);
							BrowserBaseFrame browserBaseFrame = baseFrames.get(i);
							browserBaseFrame.getAncestorFrame().setBounds(pictureOpenInfo.getBounds());
						}
					}
				});
			}
		});
		return baseFrames;
	}

	public void startRefresher() {
		// Runs RefreshTask now and then every 300,000 ms, that is 5 minutes.
		timer = new Timer();
		timer.schedule(new RefreshTask(), new Date(), 5 * 60 * 1000L);
	}

	public void stopRefresher() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Restarts the data fetch of each frame in baseFrames by stopping and starting its GetData;
	 * frames without one are skipped.
	 */
	public void refresherFun() {
		for (int i = 0; i < baseFrames.size(); i++) {
			BrowserBaseFrame bf = baseFrames.get(i);
			DrawPanel drawPanel = bf.getBrowser().getDrawPanel();
			if (drawPanel.getManager().get_GetData() != null) {
				drawPanel.getManager().get_GetData().stopGetData();
				drawPanel.getManager().get_GetData().startGetData();
			}
		}
	}

	/**
	 * Main open path. It clears args unless openCurvePicture asked to keep them, opens through
	 * createDrawPanel and returns if the picture was refused. It then applies the tool bar's PQIV
	 * display settings, re-applies the change-value button's current-flow setting, fits the zoom,
	 * runs the contour check and finally applies a fixed zoom when configured.
	 */
	public void openPicture(FileInfo fileInfo, String variableName, String layoutName) throws FileNotFoundException {

		agcPictureModelID = null;
		if (getOpenCurvePictureFlag() != 1) {
			resetargs();
		}
		// Reset so that the args protection covers only this open.
		setOpenCurvePictureFlag(0);

		openPerm = true;
		try {
			createDrawPanel(fileInfo, variableName, layoutName);
			DrawPanel myDrawPanel = drawPanel;
			Bookmark defaultBookmark = myDrawPanel.getFileProperty().getDefaultBookmark();
			System.err.println(myDrawPanel.getManager().getModeManager().getCurrentMode());
			if (!openPerm) {
				return;
			}

			getDrawPanel().getManager();

			// 按工具条ChangePQIV下拉框中的各项设置显示方式
			Component changePQIV = toolBar.getComponent("ChangePQIV");
			// Each item of the ChangePQIV combo is replayed: key "0" hides and key "1" shows the
			// item's description; other keys are skipped.
			if (changePQIV != null) {
				JComboBox combo = (JComboBox) ((JPanel) changePQIV).getComponent(0);
				for (int i = 0; i < combo.getModel().getSize(); i++) {
					ChangePQIV.ComboBoxMsg tempMsg = (ChangePQIV.ComboBoxMsg) combo.getItemAt(i);
					if (tempMsg.getSKey().equals("0")) {
						ChangePQIV.display(false, tempMsg.getSDescr(), this);
					} else if (tempMsg.getSKey().equals("1")) {
						ChangePQIV.display(true, tempMsg.getSDescr(), this);
					}
				}
			}

			JPanel panel = null;
			// If the tool bar has a change-value field whose first child is a JPopupButton, its
			// current text is applied again with the current-flow option.
			if (toolBar != null && (panel = (JPanel) toolBar.getComponent("CHANGE_VALUE_FIELD")) != null) {
				// 加载完图后，自动显示当期潮流
				final Component curLabel = panel.getComponent(0);
				if (curLabel instanceof JPopupButton) {
					Rtn_CVPopButtonVC.switch_actionPerformed("当前潮流", ((JPopupButton) curLabel).getText(), this.getIBrowser(), true);
				}
			}

			// The zoom goes to the default factor only when the picture has no default bookmark.
			if (defaultBookmark == null) {
				myDrawPanel.defaultZoomFactorScale();
			}
			// Example: a 1600x900 scroll pane and a 3200x1800 lay store width and height scales of
			// 0.5 and 0.5, set the screen scale to 1 and zoom to 1.0.
			if (getFs() == 1) {
				int mapPanelWidthFS = getDrawScrollPane().getWidth();
				int mapPanelHeightFS = getDrawScrollPane().getHeight();
				float picWidthFS = myDrawPanel.getManager().getLayManager().getCurrentLayWidth();
				float picHeightFS = myDrawPanel.getManager().getLayManager().getCurrentLayHeight();

				float widthRatioFS = mapPanelWidthFS * 1F / picWidthFS;
				float heightRatioFS = mapPanelHeightFS * 1F / picHeightFS;

				getApplicationProperty().setWidthScale(widthRatioFS);
				getApplicationProperty().setHighScale(heightRatioFS);
				getApplicationProperty().setScreenScale(1);
				getDrawPanel().getManager().zoomSurroundCenterTo(1.0F);
			}

			autoShowContour(fileInfo);

			// 根据配置文件加载图形，实现固定倍率展示。
			Properties properties = support.SystemConfig.getConfigFileProperties("sys_VersionConfig.properties");
			// With App_Is_Fixed_Scale "1", pictures whose file name contains "interval" in any
			// case are zoomed to App_Scale_Num, directly on the event thread or else through
			// invokeLater. A missing or non-numeric App_Scale_Num throws for every picture, and
			// the catch below turns that into openPerm false.
			String key = properties.getProperty("App_Is_Fixed_Scale");
			if ("1".equals(key)) {
				String scale = properties.getProperty("App_Scale_Num");
				final Float appSize = Float.valueOf(scale);
				if (fileInfo.getFileName().toLowerCase().indexOf("interval") >= 0) {
					if (EventQueue.isDispatchThread()) {
						float s = myDrawPanel.getBrowser().getApplicationProperty().getScreenScale();
						myDrawPanel.getManager().browserZoom(appSize, 0, 0, 0, 0, 0, s);
					} else {
						final DrawPanel finalDrawPanel = myDrawPanel;
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								float s = finalDrawPanel.getBrowser().getApplicationProperty().getScreenScale();
								finalDrawPanel.getManager().browserZoom(appSize, 0, 0, 0, 0, 0, s);
							}
						});
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure after the open reports the open as refused to callers that read
			// openPerm.
			openPerm = false;
		}
	}

	/**
	 * 加载图形时，若图形的默认Contour配置标记为自动显示，则显示Contour对话框
	 * 
	 * @param fileinfo
	 *            ，图形信息
	 */
	private void autoShowContour(final FileInfo fileinfo) {

		// Reads the picture's default contour setting on a new thread, so the file read does not
		// hold up the open. When isAutoShow is "1", the contour view is opened through the browser
		// of drawPanel as it is when the thread runs.
		new Thread() {
			public void run() {
				ContourPictureBean defaultContourTag = ContourKindTool.readDefaultKindId(fileinfo.getFullSetNameFileName());
				if (defaultContourTag != null) {
					if (defaultContourTag.getIsAutoShow() != null) {
						if (defaultContourTag.getIsAutoShow().equals("1")) {
							drawPanel.getBrowser().showContourDialog(true);
						}
					}
				}

			};
		}.start();

	}

	/**
	 * Starts like the three-argument version but records agcType and lets exceptions from
	 * createDrawPanel reach the caller. It has no change-value, contour or fixed-scale step, and
	 * when fs is not 1 it fits the whole picture inside the scroll pane.
	 */
	public void openPicture(FileInfo fileInfo, String variableName, String layoutName, String agcType) throws FileNotFoundException {
		if (getOpenCurvePictureFlag() != 1) {
			resetargs();
		}
		setOpenCurvePictureFlag(0);

		openPerm = true;

		this.agcPictureModelID = agcType;
		System.out.println("Browser agcPictureModelID" + agcPictureModelID);
		createDrawPanel(fileInfo, variableName, layoutName);
		DrawPanel myDrawPanel = drawPanel;
		Bookmark defaultBookmark = myDrawPanel.getFileProperty().getDefaultBookmark();

		if (!openPerm)
			return;

		getDrawPanel().getManager();

		Component changePQIV = toolBar.getComponent("ChangePQIV");
		if (changePQIV != null) {
			JComboBox combo = (JComboBox) ((JPanel) changePQIV).getComponent(0);
			for (int i = 0; i < combo.getModel().getSize(); i++) {
				ChangePQIV.ComboBoxMsg tempMsg = (ChangePQIV.ComboBoxMsg) combo.getItemAt(i);
				if (tempMsg.getSKey().equals("0")) {
					ChangePQIV.display(false, tempMsg.getSDescr(), this);
				} else if (tempMsg.getSKey().equals("1")) {
					ChangePQIV.display(true, tempMsg.getSDescr(), this);
				}
			}
		}
		if (defaultBookmark == null) {
			myDrawPanel.defaultZoomFactorScale();
		}
		if (getFs() == 1) {
			int mapPanelWidthFS = getDrawScrollPane().getWidth();
			int mapPanelHeightFS = getDrawScrollPane().getHeight();
			float picWidthFS = myDrawPanel.getManager().getLayManager().getCurrentLayWidth();
			float picHeightFS = myDrawPanel.getManager().getLayManager().getCurrentLayHeight();

			float widthRatioFS = mapPanelWidthFS * 1F / picWidthFS;
			float heightRatioFS = mapPanelHeightFS * 1F / picHeightFS;

			getApplicationProperty().setWidthScale(widthRatioFS);
			getApplicationProperty().setHighScale(heightRatioFS);
			getApplicationProperty().setScreenScale(1);
			getDrawPanel().getManager().zoomSurroundCenterTo(1.0F);
		} else {
			int mapPanelWidth = getDrawScrollPane().getWidth();
			int mapPanelHeight = getDrawScrollPane().getHeight();
			// A scroll pane that has not been laid out yet, at 0x0, leaves the zoom as
			// createDrawPanel set it.
			if (mapPanelWidth == 0 && mapPanelHeight == 0) {
				return;
			}
			float picWidth = getDrawPanel().getManager().getLayManager().getCurrentLayWidth();
			float picHeight = getDrawPanel().getManager().getLayManager().getCurrentLayHeight();
			// Example: a 1020x615 scroll pane becomes 1000x600 after the margins; a 2000x1500
			// picture gives ratios 0.5 and 0.4, and the smaller one, 0.4, is used so the whole
			// picture fits.
			mapPanelWidth -= 20;// 预留边距
			mapPanelHeight -= 15;
			float widthRatio = mapPanelWidth * 1F / picWidth;
			float heightRatio = mapPanelHeight * 1F / picHeight;
			float scale = widthRatio;
			scale = widthRatio <= heightRatio ? widthRatio : heightRatio;

			getApplicationProperty().setWidthScale(1);
			getApplicationProperty().setHighScale(1);

			getDrawPanel().getManager().zoomSurroundCenterTo(scale);
		}
	}

    /**
     * 远程运行绘图应用.
     */
    public static boolean openPicture(String DOMAIN, String appname,
            String filename, boolean allunc, String fileVersion)
    {
        // Asks the picbrowser service to open a picture and returns whether the call went through.
        // The array holds domain, app name, file name and allunc as text, plus the file version as
        // a fifth element only when one is given. Example: allunc true with no version gives
        // [domain, app, file, "true"]. A missing service or a remote error is printed and gives
        // false.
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
        // Flag 1 makes the next openPicture keep these args; that open then puts the flag back to
        // 0.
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
        // Rebuilds the tool strip for the current app without touching the menu bar: tool bar,
        // alarm-info panel, alarm light panel and a new system info bar. Both alarm parts need the
        // local domain here. An existing alarmpanel2 is reused as it is, and a newly built one
        // gets only reshape_btn2.
        if (this.northPanel == null)
        {
            return;
        }
        this.northPanel.removeAll();
        this.northPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        /*1.5皮肤*/
        if (QuaquaManager.getPlafStyle() == 3)
        {
            this.northPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
            this.northPanel.setPreferredSize(new Dimension(this.northPanel
                    .getWidth(), this.toolBar.getPreferredSize().height));
        }
        this.northPanel.add(this.toolBar);

        Properties properties = support.SystemConfig.getConfigFileProperties("alarmLight.properties");
        String strShowAlarmLight = properties.getProperty("lightShow");

        String isSoeSearch = properties.getProperty("alarmShow");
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
            if (alarmLightPanel == null)
            {
                alarmpanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
                alarmpanel.setOpaque(false);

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
                // An expanded light panel is collapsed back, so after a rebuild the toggle reads
                // ">>".
                reshape_btn.setText(">>");
                reshape_btn.setToolTipText("\u7efc\u5408\u667a\u80fd\u544a\u8b66");
                alarmpanel.remove(alarmLightPanel.getAlarmLightPanel());
                this.northPanel.repaint();
                this.repaint();
            }
            this.northPanel.add(alarmpanel);
        }
        String appName = contextManager.getCurrentApp().getAppName();
        // The old list is cleared before a new one for the current app replaces it.
        if (toolBarSysInfo != null)
        {
            toolBarSysInfo.clear();
        }
        if (sysBarInfoDisplay)
        {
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
        // Switches the menus to the current app: loads or takes from the cache its menu
        // configuration, always builds a new tool bar, reuses this browser's cached menu bar for
        // the app after refreshing it for the current context or builds and caches one, then
        // rebuilds the rest of the strip the way updateSysInfoBar does.
        if (this.northPanel == null)
        {
            return;
        }
        loadMenuConfig();
        this.northPanel.removeAll();
        
        this.northPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        if (toolBar != null)
        {
            toolBar.removeAll();         
        }
        toolBar = new BrowserToolBar(this, menuCfg);
        toolBar.setAlignmentY(Component.TOP_ALIGNMENT);
        String appName = contextManager.getCurrentApp().getAppName();
        // A cached menu bar is refreshed for the current context and app, since it may have been
        // built under a different context.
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
            // With Quaqua style 3 the strip is fixed one pixel taller than the tool bar.
            this.northPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
            this.northPanel.setPreferredSize(new Dimension(this.northPanel
                    .getWidth(), 1 + this.toolBar.getPreferredSize().height));
        }
        Properties properties = support.SystemConfig.getConfigFileProperties("alarmLight.properties");
        String strShowAlarmLight = properties.getProperty("lightShow");

        String isSoeSearch = properties.getProperty("alarmShow");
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
        // Takes both alarm panels out of the strip but keeps them, so the update methods can put
        // them back.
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
        // Runs the refresh later on the event thread with the given context and bob; bars that do
        // not exist yet are skipped.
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

        SwingUtilities.invokeLater(new RefreshToolBarRunner(context, bob));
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
        // Handles the event types subscribed in the constructor. Types 9, 10 and 15 are read as
        // HisReplayEvent, PDRPlayBackEvent and HisPDREvent: sub-type 1 sets the matching flag and
        // restarts data fetching, and sub-types 4 or 6 clear it. Types 26 and 27 show and hide
        // device tags; other types are ignored.
        if (e.getEventType() == 9)
        {
            HisReplayEvent he = (HisReplayEvent) (Object) e;
            if (he.getType() == 1)
            {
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
                // Unlike the other two, ending a PDR playback stops data fetching without
                // restarting it.
                pdrPlayBack = false;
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
            // Old tags are cleared first. The device id and type change only when the event data
            // is an OpfTagEvent, and createPicAllTag then gets that event, or null.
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
        	
        	// Type 27 always hides and clears the tags, but resets the device id to -1 and the
        	// type to null only when the data is an OpfTagEvent.
        	if (e.getEventData() != null && e.getEventData() instanceof OpfTagEvent)
            {
                    OpfTagTool.setOpfDeviceId(-1L);
                    OpfTagTool.setOpfType(null);
            }
            OpfTagTool.setShowOpfTag(false);
            OpfTagTool.clearPicAllTagPrim(this.getDrawPanel());
        }
    }

    /**
     * Acts only when a GetData exists: it is stopped and the manager's startGetData is called
     * again.
     */
    private void getDataReConnect()
    {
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
        // Fires for midPanel, where this listener is registered; a removed DrawPanel is
        // unregistered from BrowserAppletManager.
        Component c = e.getChild();
        if (c instanceof DrawPanel)
        {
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
     * Shows or hides the attached figures of each circuit whose record name equals recordName
     * exactly, then redraws once.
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
     * Same as showCirParameter, but matches circuits by the part of the record name before the
     * first "_", so every circuit with the same prefix is included.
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
     * Sets two menu items from the circuits that share busRecordName's prefix and have attached
     * figures. item covers the exact-name circuit: enabled if it has such figures, selected if one
     * of them is shown. showAllItem is enabled if any circuit has them and selected only if all
     * show them. Example: exact S1_A shown and S1_B hidden, both with figures: item enabled and
     * selected, showAllItem enabled and unselected.
     */
    public void initShowParamRTPMenu(JCheckBoxMenuItem item, JCheckBoxMenuItem showAllItem,String busRecordName){
    	  boolean isHasCir = false;
    	  boolean isHasAllCir = false;
          boolean isItemSel = false;
          boolean isAllItemSel = true;
          
          ArrayList figs = getDrawPanel().getManager().getAllFigs();
          for(int i=0;i<figs.size();i++){
              Fig fig = (Fig)figs.get(i);
              if(fig instanceof FigCircuitry){
            	  FigCircuitry cir = (FigCircuitry)fig;
                  String cirRecordName = cir.getRecordname();
                  if(cirRecordName != null){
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
	 * Instance setter for a static flag, so the value applies to every browser.
	 */
	public void setPrintflag(boolean printflag) {
		Browser.Printflag = printflag;
	}
	
	public static boolean getPrintflag(){
		return Browser.Printflag;
	}
	
	/**
	 * 显示属于此电压的所有设备的潮流显示情况。
	 */
	public void showPriParameter(String priID, boolean isShow) {
		// Matches primitives whose record name equals priID exactly, then redraws once.
		ArrayList figList = this.getDrawPanel().getManager().getAllFigs();
		for (int i = 0; i < figList.size(); i++) {
			Fig fig = (Fig) figList.get(i);
			if (fig instanceof FigPrimitive) {
				FigPrimitive figPri = (FigPrimitive) fig;
				String pri = figPri.getRecordname();
				if (pri != null && pri.equals(priID)) {
					figPri.showAllLeechOnFigs(isShow);
				}
			}
		}
		this.getDrawPanel().getManager().redraw();
		this.getDrawPanel().repaint();
	}

	/**
	 * 初始化电压等级复选框的状态
	 */
	public void initPriShowPTPMenu(JCheckBoxMenuItem ckeckbox, String pri) {
		// The box is enabled when any primitive with this record name has attached figures, and
		// selected when at least one of those shows them.
		boolean isEnable = false;// 此电压等级是否有导入数据
		boolean isSelect = false;// 复选框是否选择状态
		ArrayList figList = this.getDrawPanel().getManager().getAllFigs();
		for (int i = 0; i < figList.size(); i++) {
			Fig fig = (Fig) figList.get(i);
			if (fig instanceof FigPrimitive) {
				FigPrimitive figPri = (FigPrimitive) fig;
				String recordname = figPri.getRecordname();
				if (recordname != null && pri.equals(recordname)) {
					boolean bLinkTip = figPri.haveLeechOnFigs();
					if (bLinkTip) {
						isEnable = true;// 如果有出口数据，使菜单项可用
						if (figPri.isAlreadyShowLeechOnFigs()) {
							isSelect = true;// 有设备已显示时，复选框为选择状态
						}
					}
				}
			}
		}
		ckeckbox.setEnabled(isEnable);// 可用
		ckeckbox.setSelected(isEnable ? isSelect : false);// 被选择
	}

	/**
	 * 潮流显示，用于菜单中的不分电压等级的全部显示。 <br />
	 * 提供给界面中潮流显示按钮进行隐藏或显示所有设备的相关数据。
	 */
	public void showPicTotalCirParam(boolean isShow) {
		// Applies to every circuit whatever its record name, then redraws once.
		ArrayList allFigList = this.getDrawPanel().getManager().getAllFigs();
		for (int i = 0; i < allFigList.size(); i++) {
			Fig fig = (Fig) allFigList.get(i);
			if (fig instanceof FigCircuitry) {// 回路信息中包含线段和链接线
				FigCircuitry figCircuitry = (FigCircuitry) fig;
				figCircuitry.showAllLeechOnFigs(isShow);
			}
		}
		this.getDrawPanel().getManager().redraw();
		this.getDrawPanel().repaint();
	}

	/**
	 * 初始化总的潮流显示的状态。
	 */
	public void initPicTotalRTPMenu(JCheckBoxMenuItem ckeckbox) {
		// Every circuit counts, whatever its record name; the box is enabled when any has attached
		// figures.
		boolean isEnable = false;// 是否有导入数据
		boolean isSelect = true;// 复选框是否选择状态
		ArrayList allFigList = this.getDrawPanel().getManager().getAllFigs();
		for (int i = 0; i < allFigList.size(); i++) {
			Fig fig = (Fig) allFigList.get(i);
			if (fig instanceof FigCircuitry) {// 回路信息中包含线段和链接线
				FigCircuitry figCircuitry = (FigCircuitry) fig;
				String recordname = figCircuitry.getRecordname();
				boolean bLinkTip = figCircuitry.haveLeechOnFigs();// 是否有链接线等信息
				if (bLinkTip) {
					isEnable = true;// 如果有出口数据，使菜单项可用
					boolean isAlreadyShowLeechOnFig = figCircuitry
							.isAlreadyShowLeechOnFigs();// 此设备的信息是否已显示
					if (!isAlreadyShowLeechOnFig) {// 如果有一项为false
						isSelect = false;// 且某设备的信息不显示之后，复选框不为选择状态
					}
				}
			}
		}
		ckeckbox.setEnabled(isEnable);// 可用
		ckeckbox.setSelected(isEnable ? isSelect : false);// 被选择
	}

	// 判断点到回路设备起点是否比到终点远
	public static boolean judgePointDistance(FigCircuitry fig, int x, int y) {
		// Compares squared distances from (x,y) to the first and last node points of the circuit
		// and returns true when the first is farther. Example: nodes from (0,0) to (10,0) and
		// point (8,0) give 64 against 4, so true; equal distances give false. A circuit with no
		// node points throws.
		FloatPoint sPoint = fig.getNodePoints().get(0);
		FloatPoint ePoint = fig.getNodePoints().get(
				fig.getNodePoints().size() - 1);
		double sd = Math.pow((double) x - sPoint.getX(), 2)
				+ Math.pow((double) y - sPoint.getY(), 2);
		double ed = Math.pow((double) x - ePoint.getX(), 2)
				+ Math.pow((double) y - ePoint.getY(), 2);
		boolean flag = false;
		if (sd > ed) {
			flag = true;
		}
		return flag;
	}

	/**
	 * 获得此编号属于的所有线段信息。如果此编号属于一个站，返回的是此站的所有线段信息。
	 * 
	 * @param ID
	 *            此编号属于一条线段或者一个站的编号。
	 */
	private ArrayList getAllSegmentCir(String ID) {
		// Collects the record name of every circuit sharing ID's prefix before the first "_";
		// circuits with a null name never match.
		ArrayList CirIDs = new ArrayList();
		ArrayList figList = this.getDrawPanel().getManager().getAllFigs();
		for (int i = 0; i < figList.size(); i++) {
			Fig fig = (Fig) figList.get(i);
			if (fig instanceof FigCircuitry) {// 回路信息中包含线段和链接线
				FigCircuitry figCircuitry = (FigCircuitry) fig;
				String recordname = figCircuitry.getRecordname();
				// 判断两条线段是否属于一个站
				if (judgeCirIsSameSect(recordname, ID)) {
					CirIDs.add(recordname);
				}
			}
		}
		return CirIDs;
	}

	/**
	 * 获得此站的所有设备中值最小的设备编号及其值。
	 */
	public ArrayList getCirMinValue(String ID) {
		// Each entry of PicTool.getAllCirValue is read as a list of an id and a numeric value; the
		// smallest value wins and a tie keeps the earlier entry. Example: [[A,5],[B,3],[C,3]]
		// returns ["B","3.0"]. No entries give an empty list.
		ArrayList allCirParam = PicTool.getAllCirValue(PicTool
				.getMainCir(getAllSegmentCir(ID)));
		ArrayList result = new ArrayList();
		double value = 0;
		String selectCirID = null;
		for (int i = 0; i < allCirParam.size(); i++) {
			ArrayList cir = (ArrayList) allCirParam.get(i);
			double cirValue = Double.parseDouble(cir.get(1).toString());
			String cirID = cir.get(0).toString();
			if (i == 0) {
				value = cirValue;
				selectCirID = cirID;
			} else {
				if (cirValue < value) {
					value = cirValue;
					selectCirID = cirID;
				}
			}
		}
		if (selectCirID != null) {
			result.add(selectCirID);
			result.add(String.valueOf(value));
		}
		return result;
	}

	/**
	 * 获得此编号属于的所有线段信息。
	 * 
	 * @param ID
	 *            此编号属于一条线段或者一个站的编号。
	 */
	public ArrayList getAllSegmentCirID(String ID) {
		return getAllSegmentCir(ID);
	}

	public TimeLabel getTimeLabel() {
		return timeLabel;

	}

	/**
	 * 按给定参数打开画面
	 */
	public void openPicture(FileInfo fileInfo, Vector params)
			throws FileNotFoundException {
		// params become args unless openCurvePicture protected the current ones, and the flag is
		// then reset. It calls createDrawPanel directly with no app names and afterwards only
		// updates the screen scale, without the tool bar and zoom steps of openPicture(FileInfo,
		// String, String).
		if (getOpenCurvePictureFlag() != 1) {// 标识为１时不设置参数
			setArgs(params);
		}
		setOpenCurvePictureFlag(0);// 把标识重置为０
		openPerm = true;
		createDrawPanel(fileInfo);
		if (!openPerm) {
			return;
		}
		this.getDrawPanel().getManager().updateScreenScale();
	}

	/**
	 * 返回浏览器界面菜单栏
	 * 
	 * @return BrowserMenuBar
	 */
	public BrowserMenuBar getBrowserMenuBar() {
		return menuBar;
	}

	public ContextManager getContextManager() {
		return contextManager;
	}

	/**
	 * 得到和工具栏所在面板
	 */
	public JPanel getToolBarPanel() {
		return northPanel;
	}

	/**
	 * 返回共享的推送表窗口
	 * 
	 * @return PushTableFrame
	 */
	public PushTableFrame getPushTableFrame() {
		// Static frame: only the first call binds it to a base frame, so later browsers get the
		// frame still bound to the first caller's frame.
		if (pushTableFrame == null) {
			pushTableFrame = PushTableFrame.getSharedInstance();
			pushTableFrame.setBrowserBaseFrame(baseFrame);
		}
		return pushTableFrame;
	}

	/**
	 * AlarmFrame.getSharedInstance() is asked on this browser's first call, and the result is
	 * bound to this browser's baseFrame at that moment.
	 */
	public AlarmFrame getAlarmFrame() {
		if (alarmFrame == null) {
			alarmFrame = AlarmFrame.getSharedInstance();
			alarmFrame.setBrowserBaseFrame(baseFrame);
		}
		return this.alarmFrame;
	}

	public ToolBarSystemInfoList getToolBarSysInfo() {
		return toolBarSysInfo;
	}

	/**
	 * 打开画面，可在新窗口或顶层窗口中打开
	 */
	public static boolean openPicture(GraphicsConfiguration gc, String setName,
			String subName, String pictureName, boolean openNewWindow,
			String topItem, String subItem) {
		// Builds the FileInfo from set, subset and picture names only when all three are
		// non-empty, otherwise uses the default page. A new window opens when asked and fewer than
		// PictureBrowser.maxWindowsCount frames exist; otherwise the top frame opens the picture.
		// topItem and subItem are a new window's context and app, or openPicture's two name
		// arguments, which createDrawPanel uses as app names.
		Object vectorPar = null;
		BrowserBaseFrameManager sharedInst = BrowserBaseFrameManager
				.getInstance();
		FileInfo fileInfo = null;
		if (setName != null && setName.length() > 0 && subName != null
				&& subName.length() > 0 && pictureName != null
				&& pictureName.length() > 0) {
			fileInfo = new FileInfo(setName, subName, pictureName);
		} else {
			fileInfo = PicGlobals.getDefaultPageFileInfo();
		}
		if ((openNewWindow == true)
				&& (sharedInst.getBaseFrameCount() < PictureBrowser.maxWindowsCount)) {
			BaseFrame newBaseFrame = BaseFrameSharePool
					.newBaseFrame(gc, fileInfo, topItem, subItem, "local");
			// Without a graphics configuration the new window covers the whole screen.
			if (gc == null) {
				Dimension screenSize = Toolkit.getDefaultToolkit()
						.getScreenSize();
				newBaseFrame.setBounds(0, 0, screenSize.width,
						screenSize.height);
			}
			newBaseFrame.setVisible(true);
			if (newBaseFrame.getState() == Frame.ICONIFIED) {
				newBaseFrame.setState(Frame.NORMAL);
			}
			newBaseFrame.toFront();
			return true;
		} else {
			BrowserBaseFrame baseFrame = sharedInst.getTopBrowserBaseFrame();
			try {
				baseFrame.getBrowser().openPicture(fileInfo, topItem, subItem);
				if (baseFrame.getAncestorFrame().getState() == Frame.ICONIFIED) {
					baseFrame.getAncestorFrame().setState(Frame.NORMAL);
				}
				baseFrame.getAncestorFrame().toFront();

			} catch (FileNotFoundException ex) {
				return false;
			}
			return true;
		}

	}

	/**
	 * 在顶层窗口中按给定参数打开画面
	 */
	public static boolean openPicture(GraphicsConfiguration gc, String setName,
			String subName, String pictureName, boolean openNewWindow,
			String topItem, String subItem, Vector params) {
		// Always opens in the top frame, after setting that browser's args to params and its curve
		// flag to 0; a FileNotFoundException gives false.
		Object vectorPar = null;
		BrowserBaseFrameManager sharedInst = BrowserBaseFrameManager
				.getInstance();
		FileInfo fileInfo = null;
		if (setName != null && setName.length() > 0 && subName != null
				&& subName.length() > 0 && pictureName != null
				&& pictureName.length() > 0) {
			fileInfo = new FileInfo(setName, subName, pictureName);
		} else {
			fileInfo = PicGlobals.getDefaultPageFileInfo();
		}

		BrowserBaseFrame baseFrame = sharedInst.getTopBrowserBaseFrame();
		baseFrame.getBrowser().setArgs(params);
		baseFrame.getBrowser().setOpenCurvePictureFlag(0);
		try {
			baseFrame.getBrowser().openPicture(fileInfo, topItem, subItem);
			if (baseFrame.getAncestorFrame().getState() == Frame.ICONIFIED) {
				baseFrame.getAncestorFrame().setState(Frame.NORMAL);
			}
			baseFrame.getAncestorFrame().toFront();

		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
			return false;
		}
		return true;
	}

	public static int getAutoHideSideBarMode() {
		if (autoHideSideBarMode == -1) {
			loadVersionConfigure();
		}
		return autoHideSideBarMode;
	}

	public static int getLayoutMode() {
		if (layoutMode == -1) {
			loadVersionConfigure();
		}
		return layoutMode;
	}
	
	/**
	 * Reads App_Browser_autoHideSideBarMode and App_Browser_Layout from VersionConfigure; an empty
	 * or non-numeric value becomes 0. Example: "5" sets bits 1 and 4, so the tool strip and the
	 * status bar auto-hide but the menu bar does not.
	 */
	public static void loadVersionConfigure() {
		String strMode = (String) VersionConfigure.getInstance()
			.getVersionInfo("App_Browser_autoHideSideBarMode").getValue();
		if (strMode != null && strMode.length() > 0) {
			try {
				autoHideSideBarMode = Integer.parseInt(strMode);
			} catch (NumberFormatException e) {
				autoHideSideBarMode = 0;
			}
		} else {
			autoHideSideBarMode = 0;
		}
		
		strMode = (String) VersionConfigure.getInstance()
			.getVersionInfo("App_Browser_Layout").getValue();
		if (strMode != null && strMode.length() > 0) {
			try {
				layoutMode = Integer.parseInt(strMode);
			} catch (NumberFormatException e) {
				layoutMode = 0;
			}
		} else {
			layoutMode = 0;
		}
	}

	/**
	 * Shows or hides the bars chosen by the auto-hide bits and resizes the picture to the freed
	 * height. With an event, a hidden bar is shown when the pointer is near the top (y below 20
	 * plus the content pane's y), or within 30 pixels of the bottom for the status bar, and a
	 * shown bar is hidden on any event wherever the pointer is. A null event toggles nothing but
	 * still recomputes.
	 */
	public void checkAutoHide(MouseEvent evt) {
		int mode = getAutoHideSideBarMode();
		if (mode > 0) {
			boolean changed = false;
			int delta = 0;
			if (evt != null) {
				if ((mode & 1) == 1) {
					if (!northPanel.isVisible()
							&& evt.getY() < 20 + this.getContentPane().getY()) {
						northPanel.setVisible(true);
						changed = true;
						delta -= northPanel.getHeight();
					} else if (northPanel.isVisible()) {
						northPanel.setVisible(false);
						changed = true;
						delta += northPanel.getHeight();
					}
				}
				if ((mode & 2) == 2) {
					if (!menuBar.isVisible()
							&& evt.getY() < 20 + this.getContentPane().getY()) {
						menuBar.setVisible(true);
						changed = true;
						delta -= menuBar.getHeight();
					} else if (menuBar.isVisible()) {
						menuBar.setVisible(false);
						changed = true;
						delta += menuBar.getHeight();
					}
				}
				if ((mode & 4) == 4) {
					if (!statusBar.isVisible()
							&& evt.getY() > this.getContentPane().getHeight()
									- 30) {
						statusBar.setVisible(true);
						changed = true;
						delta -= statusBar.getHeight();
					} else if (statusBar.isVisible()) {
						statusBar.setVisible(false);
						changed = true;
						delta += statusBar.getHeight();
					}
				}
			} else {
				changed = true;
			}
			// Example: origin 800, menu bar (25) and strip (40) hidden, viewport 800, strip just
			// hidden so delta is 40. hiddenHeight is 65, newHeight 840 lies between 800 and 865,
			// so hiddenHeight becomes 40 + 14 = 54 and the picture height is set to 854.
			if (changed) {
				int hiddenHeight = 0;
				if (menuBar != null && !menuBar.isVisible()) {
					hiddenHeight += menuBar.getHeight();
				}
				if (northPanel != null && !northPanel.isVisible()) {
					hiddenHeight += northPanel.getHeight();
				}
				if (statusBar != null && !statusBar.isVisible()) {
					hiddenHeight += statusBar.getHeight();
				}
				int newHeight = delta + drawScrollPane.getViewport().getHeight();
				if (newHeight > originDrawPanelHeight && newHeight < 
						originDrawPanelHeight + hiddenHeight) {
					hiddenHeight = newHeight - originDrawPanelHeight +
						14;
				}
				
				drawPanel.getFileProperty().setDrawPanelHeight(
						originDrawPanelHeight + hiddenHeight);
				drawPanel.getManager().updateScreenScale();
				// Setting the view again makes the scroll pane take up the picture's new size.
				drawScrollPane.setViewportView(midPanel);
			}
		}
	}

	public void setOpenCurvePictureFlag(int flag) {
		openCurvePictureFlag = flag;
	}

	public int getOpenCurvePictureFlag() {
		return openCurvePictureFlag;
	}

	public boolean isIs3Dshow() {
		return is3Dshow;
	}

	public void setIs3Dshow(boolean is3Dshow) {
		this.is3Dshow = is3Dshow;
	}

	/**
	 * Flips between 2D and 3D and reopens the current picture through openPicture(FileInfo). The
	 * pool entry is dropped first, so going back to 2D builds a fresh BrowserPanel as well.
	 */
	public void switch2D3D() {
		setIs3Dshow(!isIs3Dshow());
		try {
			// the pooled panel of this picture is of the other kind
			getObjectPoolFactory().removeObject(getDrawPanel().getFileInfo().toString());
			openPicture(getDrawPanel().getFileInfo());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	public SpecificManager getSpManager() {
		return spManager;
	}

	/**
	 * 修改背景图片
	 */
	public static void resetBackgroundImage() {
		// Walks every visible frame and, for each UniverseRedrawManager, sets its background image
		// to the one it already has, which applies it again.
		int count = BrowserBaseFrameManager.getInstance().getBaseFrameCount();

		for (int i = 0; i < count; i++) {
			BrowserBaseFrame frame = BrowserBaseFrameManager.getInstance()
					.getBrowserBaseFrameAt(i);
			if (frame != null && frame.getContainer().isVisible()) {
				RedrawManager redrawManager = frame.getBrowser().getDrawPanel()
						.getManager().getRedrawManager();
				if (redrawManager instanceof UniverseRedrawManager) {
					UniverseRedrawManager universeRedrawManager = (UniverseRedrawManager) redrawManager;
					universeRedrawManager
							.setBackgroundImage(((UniverseRedrawManager) redrawManager)
									.getBackgroundImage());
				}
			}
		}
	}

	public PowerFlowManager getPowerFlowManager() {
		return powerFlowManager;
	}

	/**
	 * 返回浏览器的脚本上下文，首次调用时创建并设置browser、baseFrame、contextManager变量。
	 * 
	 * @return ScriptContext
	 */
	@Override
	public ScriptContext getScriptContext() {
		if (isScriptContextSupported() == false) {
			return null;
		}
		if (scriptContext == null) {
			scriptContext = ScriptContextFactoryImpl.getInstance()
					.createScriptContext();
			if (scriptContext != null) {// may be null in some cases
				ScriptContext parentScriptContext = null;
				if (parentScriptContext != null) {
					scriptContext.setParent(parentScriptContext);
				}

				// The three variables are set once, when the context is created; a baseFrame set
				// later is not added.
				scriptContext.setVariable("browser", this);
				if (getBrowserBaseFrame() != null) {
					scriptContext.setVariable("baseFrame",
							getBrowserBaseFrame());
				}
				if (contextManager != null) {
					scriptContext.setVariable("contextManager", contextManager);
				}
			}
		}
		return scriptContext;
	}

	@Override
	public boolean isScriptContextSupported() {
		return true;
	}

	public long getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(Date d) {
		long addTime = currentTime;
		currentTime = d.getTime();
		addTime = 24 * 60 * 60 * 1000;// 一天的毫秒数
	}

	/**
	 * Reloads the current picture and restores its zoom and scroll position. It calls
	 * createDrawPanel directly, so a 2D picture reuses its pooled panel, and the tool bar,
	 * zoom-fit and contour steps of openPicture do not run.
	 */
	public void reOpenPicture() {
		FileInfo fileInfo = this.getDrawPanel().getFileInfo();
		Point viewPosition = this.getDrawScrollPane().getViewport()
				.getViewPosition();
		float scale = this.getApplicationProperty().getScreenScale();
		try {
			this.createDrawPanel(fileInfo);
			if (scale != this.getApplicationProperty().getScreenScale()) {// 重新打开后比例改变时，缩放回原比例
				this.getDrawPanel().getManager().zoomScreenTo(scale);
			}
			this.getDrawScrollPane().getViewport().setViewPosition(
					viewPosition);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 显示快捷工具栏
	 */
	public void setShowShortcutToolbar(boolean isShow) {
		if (isShow) {
			if (shortcutToolbar == null) {
				shortcutToolbar = new ShortcutToolbarContainer(this)
						.getToolBar();
			}
			shortcutToolbar.setVisible(true);
			this.getRootPanePanel().add(shortcutToolbar, BorderLayout.NORTH);
			this.getRootPanePanel().validate();
		} else {
			// Hiding removes the bar from rootPanePanel but keeps it for the next show.
			if (shortcutToolbar != null) {
				shortcutToolbar.setVisible(false);
				this.getRootPanePanel().remove(shortcutToolbar);
			}
		}
	}

	/**
	 * 快捷工具栏是否显示
	 */
	public boolean isShowShortcutToolbar() {
		// True only when the bar exists, is visible and is still inside rootPanePanel.
		boolean isShow = false;
		if (shortcutToolbar != null && shortcutToolbar.isVisible()
				&& shortcutToolbar.getParent() == this.getRootPanePanel()) {
			isShow = true;
		}
		return isShow;
	}

	/**
	 * Stops the animated images of the current panel; createDrawPanel calls it before replacing
	 * drawPanel, so the outgoing picture's animations stop.
	 */
	private void destroyAnimatorImagePanel() {
		if (drawPanel != null) {
			ArrayList allAnimotorImages = drawPanel.getManager().getLayManager()
					.getAnimatorImgList();
			for (int i = 0; i < allAnimotorImages.size(); i++) {
				FigImage tempFigImage = (FigImage) allAnimotorImages.get(i);
				tempFigImage.destroyAnimatorImage();
			}
		}
	}

	public boolean isFullScreen() {
		return isFullScreen;
	}

	public boolean isNeedLoadFLoatageMenu() {
		return isNeedLoadFLoatageMenu;
	}

	public void setNeedLoadFLoatageMenu(boolean isNeedLoadFLoatageMenu) {
		this.isNeedLoadFLoatageMenu = isNeedLoadFLoatageMenu;
	}

	public ShortcutToolbarContainer getShortcutToolbarContainer() {
		return shortcutToolbarContainer;
	}

	public void setShortcutToolbarContainer(
			ShortcutToolbarContainer shortcutToolbarContainer) {
		this.shortcutToolbarContainer = shortcutToolbarContainer;
	}
	
	// 显示/隐藏等高线图元设置界面
	public void showContourDialog(boolean isShow) {

		// Showing: unless the contourDialog field already shows, a kind chooser is built. It is
		// displayed when the picture has no default contour setting, its isShowDialog is not "0",
		// or the saved kind is unknown; otherwise the saved picture and kind are stored and the
		// chooser is disposed unseen. The contour view is then made if needed, the flag set and
		// the view shown. Hiding acts only when a view exists.
		if (isShow) {
			if (contourDialog == null || contourDialog.isShow == false) {
				ContourKindChooseDialog contourDialog = new ContourKindChooseDialog(
						this);
				contourDialog.setLocationRelativeTo(this);
				ContourPictureBean contourPicBean = ContourKindTool
						.readDefaultKindId(this.getDrawPanel().getFileInfo()
								.getFullSetNameFileName());

				if (contourPicBean == null
						|| contourPicBean.getIsShowDialog() == null
						|| !contourPicBean.getIsShowDialog().equals("0")) {

					contourDialog.setVisible(true);

				} else {
					this.setContourPic(contourPicBean);
					ContourKindBean contourKindBean = contourDialog
							.getDbDataInfoMap1().get(
									contourPicBean.getKind());
					if (contourKindBean == null) {
						contourDialog.setVisible(true);
					} else {
						this.setContourKindBean(contourKindBean);
						contourDialog.dispose();

					}
				}

			}

			if (getContourShow() == null) {
				this.createContourShow();
			}
			this.getApplicationProperty().setShowContour(true);
			getContourShow().showContourDialog(isShow);

		} else {
			if (getContourShow() != null) {
				this.getApplicationProperty().setShowContour(false);
				getContourShow().showContourDialog(isShow);
				ContourDialog contour = ((ContourDialog) getContourShow());
				contour.getContentPane().setVisible(false);
			}
		}
	}

	public RootContainer getRootContainer() {
		return rootContainer;
	}

	public void setRootContainer(RootContainer rootContainer) {
		this.rootContainer = rootContainer;
	}

	public JSplitPane getSplitPane() {
		return this.splitPane;
	}
	/**
	 * 销毁等高线显示
	 */
	public void contourshowDestroy() {
		// Destroys the view but keeps the reference, so a later showContourDialog reuses the same
		// object.
		if (getContourShow() != null) {
			getContourShow().destroy();
		}

	}

	private void createContourShow() {
		contourshow = new ContourDialog(this);
	}

	private ContourShow getContourShow() {
		return contourshow;
	}
	
	public void setInitFileInfo(FileInfo init){
		this.initFileInfo=init;
	}
	
	public BrowserMagnifierPanel getBrowserMagnifierPanel() {
		return browserMagnifierPanel;
	}
	public void setBrowserMagnifierPanel(BrowserMagnifierPanel browserMagnifierPanel) {
		this.browserMagnifierPanel = browserMagnifierPanel;
	}

	public boolean isFilterRole() {
		return isFilterRole;
	}

	public void setFilterRole(boolean isFilterRole) {
		this.isFilterRole = isFilterRole;
	}

	

	public Hashtable getMenuStatus() {
		return menuStatus;
	}

	public void setAutoScaleType(int autoScaleType) {
		this.autoScaleType = autoScaleType;
	}

	public int getAutoScaleType() {
		return autoScaleType;
	}

	// 地理图（非三维面板）使用JRootPane，其余使用JPanel
	private void initAddDrawScrollPanel() {
		if (drawPanel != null && !(drawPanel instanceof UniversePanel)
				&& drawPanel.getFileInfo().getFileName().endsWith("geo")) {
			initAddDrawScrollPanel(true);
		} else {
			initAddDrawScrollPanel(false);
		}
	}
	
	/**
	 * Puts a 220x240 analog clock at the top-left of the current picture's glass panel and
	 * revalidates the content pane.
	 */
	public void initPanelOnGlassPanel1() {
		AnalogClock clock=new AnalogClock(this);
		drawPanel.getGlassPanel().add(clock);
		clock.setBounds(0,0,220,240);
		this.contentPane.setVisible(true);
		this.contentPane.validate();
	
	}

	// 根据drawpanel的具体类型生成相应panel的方法
	private void initDrawScrollPanePanel() {
		// Both branches wrap the scroll pane in a JRootPane. Pictures in the "geo" subset get a
		// GeoMapClassPanel glass panel and others a TopGlassPanel, and a magnifier on the old
		// picture is then recreated on the new one.
		if(drawPanel!=null){
			if(drawPanel.getFileInfo().getSubSetName().equals("geo")){
				drawPanel.getBrowser().initAddDrawScrollPanel(true);
				new GeoMapClassPanel(this.drawPanel).showGalssPanel(drawPanel.getBrowser());
			}
			else{
				drawPanel.getManager().getLayManager().getAllVisibledFigs();
				drawPanel.getBrowser().initAddDrawScrollPanel(true);
				new TopGlassPanel(drawPanel).showGalssPanel(drawPanel.getBrowser());
			}
			addMagnifierWhenChangeDrawPanel();
		}
	}


	/**
	 * Replaces the magnifier with a new one on the current panel's glass panel, at the old bounds
	 * and centred on their middle. Example: bounds (100,50,200,150) give the centre (200,125).
	 */
	private void addMagnifierWhenChangeDrawPanel() {
		 //如果放大镜存在就加到新的drawpanel上
        if(getBrowserMagnifierPanel()!=null){
   	    	Rectangle rect = getBrowserMagnifierPanel().getBounds();
   		    BrowserMagnifierPanel bmp=new BrowserMagnifierPanel(getDrawPanel());
   		    TopGlassPanel panel = getDrawPanel().getGlassPanel();
   		    bmp.setBounds(rect);
   		    setBrowserMagnifierPanel(bmp);
   		    panel.add((Component)bmp);
		    FloatPoint centerPoint = new FloatPoint(rect.getCenterX(),rect.getCenterY());
		    System.err.println("centerPoint== " + centerPoint);
		    bmp.setCenterPoint(centerPoint);
   	  		bmp.repaint();
        }
	}

	/**
	 * Returns at once when the wrapper is already of the requested kind. Otherwise a new JRootPane
	 * or JPanel gets an inner BorderLayout panel holding drawScrollPane, which Swing takes out of
	 * the old wrapper, and the new wrapper becomes the right side of splitPane.
	 */
	public void initAddDrawScrollPanel(boolean useRootPane) {
		if (addDrawScrollPanel != null) {
			if (useRootPane && (addDrawScrollPanel instanceof JRootPane))
				return;
			else if (!useRootPane && (addDrawScrollPanel instanceof JPanel))
				return;
		}

		if(useRootPane){
			addDrawScrollPanel = new JRootPane();
			}
			else 
				addDrawScrollPanel = new JPanel();

		JPanel dp = new JPanel();

		dp.setLayout(new BorderLayout());
		if (addDrawScrollPanel instanceof JRootPane) {
			((JRootPane) addDrawScrollPanel).setContentPane(dp);
		} else {
			addDrawScrollPanel.setLayout(new BorderLayout());
			addDrawScrollPanel.add(dp, BorderLayout.CENTER);
		}
		
		dp.add(drawScrollPane, BorderLayout.CENTER);

		splitPane.setBorder(null);
		splitPane.setRightComponent(addDrawScrollPanel);
	}

	/**
	 * 
	 * 仅当该Browser当前使用的是JRootPane时可用，参见initAddDrawScrollPanel()
	 */
	public JRootPane getAddDrawScrollRootPane() {
		return (JRootPane) addDrawScrollPanel;
	}

	public JComponent getAddDrawScrollComponent() {
		return addDrawScrollPanel;
	}

	/**
	 * 获取当前使用的是否是JRootPane
	 */
	public boolean isUseRootPane() {
		return (addDrawScrollPanel instanceof JRootPane);
	}

	/**
	 * 通过窗口的名称来找到该窗口
	 */
	public JFrame getFrameByName(String name) {
		// Finds a frame by component name, such as the names openBigScreenByName sets; returns
		// null when none matches.
		int size = BrowserBaseFrameManager.getInstance().getBaseFrameCount();
		for (int i = 0; i < size; i++) {
			BrowserBaseFrame browserBaseFrame = BrowserBaseFrameManager
					.getInstance().getBrowserBaseFrameAt(i);
			JFrame frame = browserBaseFrame.getAncestorFrame();
			if (frame.getName().equals(name))
				return frame;
		}
		return null;
	}

	/**
	 * Same search as getFrameByName, but returns the frame's browser.
	 */
	public Browser getBrowserByName(String name) {
		int size = BrowserBaseFrameManager.getInstance().getBaseFrameCount();
		for (int i = 0; i < size; i++) {
			BrowserBaseFrame browserBaseFrame = BrowserBaseFrameManager
					.getInstance().getBrowserBaseFrameAt(i);
			JFrame frame = browserBaseFrame.getAncestorFrame();
			if (frame.getName().equals(name))
				return browserBaseFrame.getBrowser();
		}
		return null;
	}

	public JComponent getAddDrawScrollPanel() {
		return addDrawScrollPanel;
	}

	public JPanel getInnerContainerPanel() {
		return innerContainerPanel;
	}

	public void setInnerContainerPanel(JPanel innerContainerPanel) {
		this.innerContainerPanel = innerContainerPanel;
	}

	public TopicLayoutManager getTopicLayoutManager() {
		return topicLayoutManager;
	}

	public void setTopicLayoutManager(TopicLayoutManager topicLayoutManager) {
		this.topicLayoutManager = topicLayoutManager;
	}

	public int getTopicMode() {
		return topicMode;
	}

	/**
	 * Acts only on a change. Mode 0 takes the docking root out and puts splitPane back; mode 1
	 * takes splitPane out, wraps this browser in a docking view and loads the default layout into
	 * a new rootContainer. Any other value is stored without a layout change.
	 */
	public void setTopicMode(int topicMode) {
		if (this.topicMode != topicMode) {
			this.topicMode = topicMode;

			if (this.topicMode == 0) { // change
				// from
				// docking
				// to
				// x4
				new RunnableSwingTask(new Runnable() {

					public void run() {
						if (rootContainer != null
								&& rootContainer.getParent() != null)
							rootContainer.getParent().remove(rootContainer);

						innerContainerPanel.add(splitPane, BorderLayout.CENTER);
						containerPanel.add(innerContainerPanel,
								BorderLayout.CENTER);
					}
				}, 1).run();
			} else if (this.topicMode == 1) { // change
				// from
				// x4 to
				// docking
				new RunnableSwingTask(new Runnable() {
					public void run() {
						if (splitPane.getParent() != null)
							splitPane.getParent().remove(splitPane);

						View view = BrowserDockingUtilities
								.createBrowserView(Browser.this);
						rootContainer = BrowserDockingUtilities
								.loadDefaultLayout(view, Browser.this
										.getIBrowser());

						innerContainerPanel.add(rootContainer,
								BorderLayout.CENTER);
						containerPanel.add(innerContainerPanel,
								BorderLayout.CENTER);
					}
				}, 1).run();
			}
		}
	}

	public int getFs() {
		return fs;
	}

	public void setFs(int fs) {
		this.fs = fs;
	}
;

	public JPanel getRootPanePanel() {
		return rootPanePanel;
	}

	public void setRootPanePanel(JPanel rootPanePanel) {
		this.rootPanePanel = rootPanePanel;
	}
	
	public boolean isKeepLocate() {
		return isKeepLocate;
	}

	public void setKeepLocate(boolean isKeepLocate) {
		this.isKeepLocate = isKeepLocate;
	}

	/**
	 * Flips isFullScreen and passes the new state and the type on to FullScreenTool.
	 */
	public void switchFullScreen(byte fullScreenType) {
		if(!this.isFullScreen) {
			this.isFullScreen = true;
			FullScreenTool.switchFullScreen(this.getBrowserBaseFrame(), this.isFullScreen,fullScreenType);
		} else {
			this.isFullScreen = false;
			FullScreenTool.switchFullScreen(this.getBrowserBaseFrame(), this.isFullScreen,fullScreenType);
		}
	}
	public ContourKindBean getContourKindBean() {
		return contourKindBean;
	}

	public void setContourKindBean(ContourKindBean contourKindBean) {
		this.contourKindBean = contourKindBean;
	}

	public ContourPictureBean getContourPic() {
		return contourPic;
	}

	public void setContourPic(ContourPictureBean contourPic) {
		this.contourPic = contourPic;
	}
	
	/**
	 * Turns the open windows into the scheme's layout. Every frame except the top one is disposed;
	 * the first entry opens in the top frame and each other entry in a new frame. Five tasks are
	 * then queued on the event thread and run in order: geo scroll positions, bounds with layouts
	 * and full screen, 3D switching, contour views, and the geo magnifier toggle.
	 */
	public void openBigScreen(final List<PictureOpenInfo> picInfos) {	
	
		BrowserBaseFrame topFrame = BrowserBaseFrameManager.getInstance().getTopBrowserBaseFrame();
		
		int count = BrowserBaseFrameManager.getInstance().getBaseFrameCount();
		for (int index = 0; index < count; index ++) {
			BrowserBaseFrame frame = BrowserBaseFrameManager.getInstance().getBrowserBaseFrameAt(index);
			if (frame != topFrame) frame.getAncestorFrame().dispose();
		}
		
		String topContextName = topFrame.getBrowser().getContextManager().getCurrentContext().getContextName();
		
		int size = picInfos.size();
		final List<BrowserBaseFrame> baseFrames = new ArrayList<BrowserBaseFrame>();
		for (int i = 0; i < size; i ++) {
			PictureOpenInfo info = picInfos.get(i);
			FileInfo picFile = new FileInfo(info.getPicFile());
			BrowserBaseFrame focusFrame = null;
			
			if (i == 0) {
				try {
					topFrame.getBrowser().openPicture(picFile);
					focusFrame = topFrame;
				} catch (FileNotFoundException e1) {
					// If the first picture cannot be opened, its slot stays null and every later
					// step skips it.
					e1.printStackTrace();
				}
			} else {
				BaseFrame newFrame = BaseFrameSharePool.newBaseFrame(null, picFile, topContextName, info.getAppName(), topFrame.getDomainManager().getDomainName());
				focusFrame = newFrame;
				newFrame.setVisible(true);
			}
			baseFrames.add(focusFrame);
		}
	
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {
				for (int i = 0; i < baseFrames.size(); i ++) {
					PictureOpenInfo info = picInfos.get(i);
					BrowserBaseFrame frame = baseFrames.get(i);
					if (frame == null) continue;
					DrawPanel dp = frame.getBrowser().getDrawPanel();
					if(dp.getFileInfo().getSubSetName().equals("geo")){
						final JViewport viewPort = dp.getBrowser().getDrawScrollPane().getViewport();
						final Point scrollPoint = new Point();
						// The start position comes from geobackmode.properties, keyed by the
						// picture's geo map directory, as "x;y". Example: "120;340" scrolls to
						// (120,340); a missing or malformed entry scrolls to (0,0). The position
						// is set in one more queued task.
						Properties prop = support.SystemConfig.getConfigFileProperties("geobackmode.properties");
						String geomapDir = dp.getFileProperty().getGeoMapDir();
						try{
						String geoPng = prop.get(geomapDir).toString();
						scrollPoint.x = Integer.parseInt(geoPng.split(";")[0]);
						scrollPoint.y = Integer.parseInt(geoPng.split(";")[1]);
						}catch(Exception e){
						scrollPoint.x=0;
						scrollPoint.y=0;
						}
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								viewPort.setViewPosition(scrollPoint);
							}
						});
					}
					
			}

			}
		});
		
		
		
		
		
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {
				
				for (int i = 0; i < baseFrames.size(); i ++) {
					PictureOpenInfo info = picInfos.get(i);
					BrowserBaseFrame frame = baseFrames.get(i);
					if (frame == null) continue;
					
					JFrame jFrame = frame.getAncestorFrame();
					jFrame.setBounds(info.getBounds());
					
					String  layoutFile = info.getLayoutFile();
					String sourceId=info.getAppName();
					if (layoutFile == null) {
						closeAllTopic(frame.getBrowser());			 				
					} else {
						if (!"".equals(layoutFile)) {
							TopicManagerVC_Dynamic.openLayout(layoutFile,sourceId,frame.getBrowser());
						} else {						
							closeAllTopic(frame.getBrowser());											
						}
					}
				}
				
				for (int i = 0; i < baseFrames.size(); i ++) {
					PictureOpenInfo info = picInfos.get(i);
					BrowserBaseFrame frame = baseFrames.get(i); 
					if (frame == null) continue;
					JFrame jFrame = frame.getAncestorFrame();
					info.getPicFile();
					System.err.println("====================="+info.getBounds());
					jFrame.setBounds(info.getBounds());
				}
				
				for(int i=0;i<baseFrames.size();i++){
					if (baseFrames.get(i) == null) continue;
					Browser browser=(baseFrames.get(i)).getBrowser();
					if(!browser.isFullScreen()){
						browser.switchFullScreen((byte) 1);
						browser.getDrawPanel().defaultZoomFactorScale();
					}
					else if(browser.getJMenuBar().isVisible()){
						browser.getJMenuBar().setVisible(false);
						browser.getDrawPanel().defaultZoomFactorScale();
					}
				}
				
				
		
			}
			
		});
		
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {
				
			for (int i = 0; i < baseFrames.size(); i ++) {
				PictureOpenInfo info = picInfos.get(i);
				BrowserBaseFrame frame = baseFrames.get(i); 
				if (frame == null) continue;
				// Pictures listed by Picture3DPrepare are kept on top and switched to 3D, which
				// reopens them.
				if (Picture3DPrepare.contain(info.getPicFile())) {
					frame.getAncestorFrame().setAlwaysOnTop(true);
					frame.getBrowser().switch2D3D();		
				}
			}
			}
		});
		
		
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {
				
			String picNames = "";
			try {
				picNames = support.SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties").getProperty("EVLineFileInfo");
			} catch (Exception e1) {
				picNames = "";
			}
			if (picNames == null) {
				picNames = "";
			}
			for (int i = 0; i < baseFrames.size(); i ++) {
				PictureOpenInfo info = picInfos.get(i);
				BrowserBaseFrame frame = baseFrames.get(i); 
				if (frame == null) continue;
				// The match is a substring test on the whole EVLineFileInfo text, so a listed name
				// such as "xa.g" also matches "a.g". Matching frames are kept on top; when the
				// default contour kind is known the contour view is shown, otherwise the frame is
				// skipped.
				if (picNames.contains(info.getPicFile())) {
					frame.getAncestorFrame().setAlwaysOnTop(true);
					Browser browser=frame.getBrowser();
					ContourKindChooseDialog ckcd = new ContourKindChooseDialog(browser);
					ckcd.setLocationRelativeTo(browser);
					ContourPictureBean contourPic = ContourKindTool
							.readDefaultKindId(browser.getDrawPanel().getFileInfo().getFullSetNameFileName());
					browser.setContourPic(contourPic);
	
					ContourKindBean contourKindBean = contourPic == null ? null : ckcd.getDbDataInfoMap1().get(contourPic.getKind());
					browser.setContourKindBean(contourKindBean);
					ckcd.dispose();
					if(contourKindBean == null){
						continue;
					}
					if(browser.getContourShow() == null){
						browser.createContourShow();
					}
					browser.getContourShow().showContourDialog(true);
				}
			}
			}
		});
		
		
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {
				
			for (int i = 0; i < baseFrames.size(); i ++) {
				BrowserBaseFrame frame = baseFrames.get(i); 
				if (frame == null) continue;
				DrawPanel dp = frame.getBrowser().getDrawPanel();
				// For geo pictures a magnifier is added 20 pixels from the scroll pane's
				// bottom-right corner when there is none, and removed when there is one. Example:
				// a 1920x1080 scroll pane and a 300x200 magnifier give the position (1600,860).
				if(dp.getFileInfo().getSubSetName().equals("geo")){
					final Browser browser=frame.getBrowser();
					SwingUtilities.invokeLater(new Runnable() {
							public void run() {
							if(browser.getBrowserMagnifierPanel()==null){
								BrowserMagnifierPanel browserMagnifierPanel =new  BrowserMagnifierPanel(browser.getDrawPanel());
								TopGlassPanel panel1 = browser.getDrawPanel().getGlassPanel();
								browserMagnifierPanel.setBounds(browser.getDrawScrollPane().getWidth()-browserMagnifierPanel.getWIDTH()-20,browser.getDrawScrollPane().getHeight()-browserMagnifierPanel.getHEIGHT()-20,browserMagnifierPanel.getWIDTH(),browserMagnifierPanel.getHEIGHT());
								browser.setBrowserMagnifierPanel(browserMagnifierPanel);
								panel1.add(browserMagnifierPanel);
								browserMagnifierPanel.validate();
							}
							else{
								TopGlassPanel panel1 = browser.getDrawPanel().getGlassPanel();
								delMagnifierComponent(panel1);
								panel1.repaint();
								browser.setBrowserMagnifierPanel(null);
							}
						}// public void run() {
			        });//SwingUtilities.invokeLater(new Runnable()
				}// if(dp.getFileInfo().getSubSetName().equals("geo")){
			}
			}
		});
		
	}
	public static SavedFile getSavedFileStream() {
		return savedFileStream;
	}

	public static void setSavedFileStream(SavedFile savedFileStream) {
		Browser.savedFileStream = savedFileStream;
	}

	/**
	 * 从组件树中递归删除放大镜组件
	 * 
	 */
	private void delMagnifierComponent(JComponent cont) {
		
		// Searches the children depth-first and removes at most one magnifier per container: once
		// one is removed the loop at that level stops, but subtrees visited before it have already
		// been searched. Each child visited is cast to JComponent on the way down.
		Component[] children = cont.getComponents();
		for (int i = 0; i < children.length; i++) {

			Component child = children[i];
			if(child instanceof BrowserMagnifierPanel){
				cont.remove(child);
				break;
			}
			delMagnifierComponent((JComponent) child);

		}

	}
	
	/**
	 * Adds a fixed dynamic cake figure to the current panel through TemporaryFigManager, using two
	 * fixed record ids.
	 */
	public void addDyCake(){
		TemporaryFigManager tm=new TemporaryFigManager(drawPanel); 
		
		String cakeName="dycake.cake.meta.obj";
		System.out.println("===ee");
		tm.addDyCake(cakeName,"116812245022802617","116812245022802619");
	}

	/**
	 * Adds a fixed pie chart figure with one fixed entry to the current panel through
	 * TemporaryFigManager.
	 */
	public void addDyChart(){
		TemporaryFigManager tm=new TemporaryFigManager(drawPanel); 
		String chartName="SG.13509977412341.pie.chart.obj";
		System.out.println("===444");
		List list=new ArrayList();
		list.add(new String[]{"test","122723132812301538l"});
		tm.addDyChart(chartName,list);
	}
	
	/**
	 * Feeds a fixed alarm record to FlowInfoScanner, tags the first matching alarm mode and loads
	 * its view into the browser named alarmWindow on a new thread, opens two fixed pictures in two
	 * browsers found by fixed names, and stops FactoryScanner, which alarmConfirm resumes.
	 */
	public void testLineBLink(){
		FlowInfoScanner ts = new FlowInfoScanner();
		AutoAlarmPushStru aAPStru = new AutoAlarmPushStru();
		
		aAPStru.setDev_id(119626865118806037L);
		aAPStru.setIndex_time(1352597226L);
		aAPStru.setAlarm_type(1);
		aAPStru.setAlarm_type1(11);

		ts.midEventPerformed(aAPStru);
		
		AutoAlarmEvent aae=new AutoAlarmEvent();
		 final List list=aae.queryInfo(aAPStru.getDev_id(), aAPStru.getAlarm_type(), aAPStru.getAlarm_type1(), aAPStru.getIndex_time());
		 aae.doTag((AlarmMode)list.get(0),new Date().getTime());//添加标识
		 final Browser alarmBrowserWindow = BrowserTool.findBrowserByName("alarmWindow");
		 if(list.get(0)!=null){
			 new Thread(){
				 public void run() {
					 new LayoutViewLoadHandler(alarmBrowserWindow.getIBrowser()).loadView(null,(AlarmMode)list.get(0));
				 }
			 }.start();
			 
		 }
		
		try {
			String tegaoyaName="tegaoya";
			String zhidiaoName="zhidiao";
			Browser tegaoyaBrowser = BrowserTool.findBrowserByName(tegaoyaName);
			Browser zhidiaoBrowser = BrowserTool.findBrowserByName(zhidiaoName);
			tegaoyaBrowser.openPicture(new FileInfo("SG.新高岭换流站.fac.pic.g"));
			zhidiaoBrowser.openPicture(new FileInfo("SG.高岭换流站.fac.pic.g"));
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		FactoryScanner.getInstance().stop();
		
	}
	/**
	 * Ends an alarm display: stops and cancels locating, removes the related alarm and tag figures
	 * and every figure from the redraw manager, then resumes FactoryScanner.
	 */
	public void alarmConfirm(){
		this.getDrawPanel().stopLocateThread();
		this.getDrawPanel().cancelLocate();
		FigTagTool.removeRelatingAlarm(this);
		FigTagTool.removeFigTags(this);
		getDrawPanel().getManager().getRedrawManager().removeFigAll();
		//允许后台读取信息
		FactoryScanner.getInstance().resume();
	}
	/**
	 * AutoAlarmThread.DEBUG is static, so turning it on here also affects every thread made
	 * afterwards.
	 */
	public void testOnLineAlarm(){
		//测试时，设置为true
		AutoAlarmThread.DEBUG=true;
		new AutoAlarmThread(this.getIBrowser()).start();
	}
	
	/**
	 * Looks up the browser named by browserName in alarmLight.properties and prints its name and
	 * frame location; an empty or missing name does nothing.
	 */
	public void browserSwitchPic(){
	    Properties    p    	=    support.SystemConfig.getConfigFileProperties( "alarmLight.properties" );  
	    String        task_no 		=  p.getProperty("browserName");
	    if(task_no!=null && !task_no.equals("")){
	    	Browser browser = BrowserTool.findBrowserByName(task_no); 
	    	System.out.println("alarmPushBrowser getName ="+browser.getName() + "  " +browser.getBrowserBaseFrame().getAncestorFrame().getLocation());
	 	}
	}
	/**
	 * Sets this root pane's component name from an input dialog; cancelling passes null.
	 */
	public void setBrowserName(){
		new JDialog();
	    setName(JOptionPane.showInputDialog("set name",this.getName()));
	}
	
	/**
	 * Takes the first FigIcon of the current flat, draws its outer border, reads the graph_name of
	 * its substation record and opens that picture in a browser found by a fixed name; only the
	 * first icon is handled.
	 */
	public void testFactoryCycle(){
		for(Fig fig:this.drawPanel.getManager().getLayManager().getCurrentFigLay().getCurrentFlat().getFigs()){
		    if(!(fig instanceof FigIcon)){
		    	continue;
		    }
		    
			FigIcon loopIcon = (FigIcon)fig;
			loopIcon.setShouldPaintOutterBorder(true);
			ArrayList list = new ArrayList();
    		list.add(loopIcon);
    		this.getDrawPanel().getManager().getRedrawManager().RedrawFigInViewBuffer(list);
    		KeyID autoalarm_id = new KeyID(loopIcon.getRecordname());
    		Vector<String> types = new Vector<String>();
    		types.add("graph_name");
    		try {
    			Vector ret = DataClient.RTDBRead("local,realtime,scada,null", "substation", autoalarm_id.getKeyID(), types);
    			String bluring = String.valueOf(ret.get(0));
    			Browser browser =  BrowserTool.findBrowserByName("zhidiao");
    			try {
    				browser.openPicture(new FileInfo(bluring));
    			} catch (FileNotFoundException e) {
    				e.printStackTrace();
    			}
    		} catch (MidLayerAccessException e1) {
    			e1.printStackTrace();
    		}
    		break;
		}
		
	}
	/**
	 * Pushes a fixed alarm record through AutoAlarmEvent.midEventPerformed.
	 */
	public void testAlarm(){
		AutoAlarmPushStru auto_stru = new AutoAlarmPushStru();
		auto_stru.setDev_id(116812115351699585L);
		auto_stru.setIndex_time(1355278880L);
		auto_stru.setAlarm_type(1);
		auto_stru.setAlarm_type1(4);
		auto_stru.setHostName("all");
		
		AutoAlarmEvent autoEvent = new AutoAlarmEvent();
		autoEvent.midEventPerformed(auto_stru);
	}
	public void fontPanel(){
		FontPanel.main(null);
	}
	
	
	// Stores the layout of every open browser frame as a new guard-mode scheme.
	public static void savefangan(){
		List<String> ccltNameList = new ArrayList<String>();
		// Layout names are the current time in milliseconds plus the frame index, such as T, T+1,
		// T+2; a frame without a docking root gets an empty name and no file.
		long time = new Date().getTime();
		for (int i = 0; i < BrowserBaseFrameManager.getInstance().getBaseFrameCount(); i++) {
			ccltNameList.add(String.valueOf(time+i));
		}
		String fanganName = "方案"+time+"";
		List<String> appSwitchNameList = new ArrayList<String>();
		List<String> gFileNameList = new ArrayList<String>();
		List<String> xPosPercentList = new ArrayList<String>();
		List<String> yPosPercentList = new ArrayList<String>();
		List<String> widthPercentList = new ArrayList<String>();
		List<String> heightPercentList = new ArrayList<String>();
		DecimalFormat df = new DecimalFormat("0.00000");
		for (int i = 0; i < BrowserBaseFrameManager.getInstance().getBaseFrameCount(); i++) {
			BrowserBaseFrame baseFrame = BrowserBaseFrameManager.getInstance().getBrowserBaseFrameAt(i);
			String cclt = ccltNameList.get(i);
			Browser browser = baseFrame.getBrowser();
			if(!"".equals(cclt)&&cclt!=null){
				if(browser.getRootContainer()!=null){
					saveCCLTFile(cclt,browser);
				}else{
					ccltNameList.set(i, "");
				}
			}
			String appName = browser.getContextManager().getCurrentApp().getAppName();
			String gfileName = browser.getDrawPanel().getFileInfo().getFileName();
			appSwitchNameList.add(appName);
			gFileNameList.add(gfileName);
			// Positions are fractions of the screen size with five decimals. Example: a frame at
			// x=960 and 960 wide on a 1920-wide screen gives "0.50000" for both values.
			Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
		    double screenWidth = dimension.getWidth();
		    double screenHeight =  dimension.getHeight();
		    double posX1 = baseFrame.getContainer().getX()/screenWidth;
		    double posY1 = baseFrame.getContainer().getY()/screenHeight;
		    double with1 = baseFrame.getContainer().getWidth()/screenWidth;
		    double height= baseFrame.getContainer().getHeight()/screenHeight;
		    xPosPercentList.add(df.format(posX1));
		    yPosPercentList.add(df.format(posY1));
		    widthPercentList.add(df.format(with1));
		    heightPercentList.add(df.format(height));
			
		}
		GuardModeItemBean bean = new GuardModeItemBean();
		bean.setName(fanganName);
		bean.setCcltNameList(ccltNameList);
		bean.setAppSwitchNameList(appSwitchNameList);
		bean.setgFileNameList(gFileNameList);
		bean.setxPosPercentList(xPosPercentList);
		bean.setyPosPercentList(yPosPercentList);
		bean.setWidthPercentList(widthPercentList);
		bean.setHeightPercentList(heightPercentList);
		saveElement(bean);
	}
	/**
	 * Rewrites guardModeProperties.xml with the scheme: any fanganitem with the same name is
	 * removed, and a new one is appended under fanganRootItem. Exactly five slots are written;
	 * frames after the fifth are dropped, and unused slots get empty values, so
	 * getPictureOpenInfoList stops at the first of them.
	 */
	private static void saveElement(GuardModeItemBean modeItemBean) {
		String path = "//guardMode/guarditem/fanganRootItem";
		String path2="//guardMode/guarditem/fanganRootItem/fanganitem";
		File config = new File(support.SystemConfig.getSystemWorkingDir() + "layoutfiles/" + "guardModeProperties.xml");
		SAXBuilder builder = new SAXBuilder();
		Document configDoc = null;
		try {
			configDoc = builder.build(config);
			Element configRoot = configDoc.getRootElement();
			Element guardItemElement = (Element)XPath.selectSingleNode(configRoot, path);
			List<Element> list = (List<Element>)XPath.selectNodes(configRoot, path2);
			for (Element element : list) {
				String nameValue = element.getAttributeValue("name");
				if (modeItemBean.getName().equals(nameValue)){
					Element parent = element.getParentElement();
					parent.removeContent(element);
				}
			}
			
			Element fanganitem = new Element("fanganitem").addContent(" ");
			fanganitem.setAttribute("name",modeItemBean.getName());
			fanganitem.setAttribute("type", "3");
			fanganitem.setAttribute("isChildNode", "1");
			fanganitem.setAttribute("keys", "name,gFileName1,gFileName2,layout1,layout2,appSwitchName1,appSwitchName2,gFileName3,gFileName4,gFileName5,layout3,layout4,layout5,appSwitchName3,      appSwitchName4,appSwitchName5,isChildNode,type,addFlg,editFlg,xPosPercent1,yPosPercent1,widthPercent1,heightPercent1,xPosPercent2,yPosPercent2,widthPercent2,heightPercent2,xPosPercent3,yPosPercent3,widthPercent3,heightPercent3,xPosPercent4,yPosPercent4,widthPercent4,heightPercent4,xPosPercent5,yPosPercent5,widthPercent5,heightPercent5");
			fanganitem.setAttribute("addFlg","0");
			fanganitem.setAttribute("editFlg","0");
			List<String> ccltNameList = modeItemBean.getCcltNameList();
			List<String> gFileNameList = modeItemBean.getgFileNameList();
			List<String> appSwitchNameList = modeItemBean.getAppSwitchNameList();
			List<String> xposPercentList = modeItemBean.getxPosPercentList();
			List<String> yposPercentList = modeItemBean.getyPosPercentList();
			List<String> widthPercentList = modeItemBean.getWidthPercentList();
			List<String> heightPercentList = modeItemBean.getHeightPercentList();
			for (int k = 0; k <5 ; k++) {
				String cclt = "";
				String gfileName = "";
				String appSwitchName = "";
				String xposPercent = "";
				String yposPercent = "";
				String widthPercent = "";
				String heightPercent = "";
				if((k+1)>ccltNameList.size()){
				}else{
					// Layout names get the .cclt extension here, matching the file that
					// saveCCLTFile writes.
					cclt = ccltNameList.get(k)+".cclt";
					gfileName = gFileNameList.get(k);
					appSwitchName = appSwitchNameList.get(k);
					xposPercent = xposPercentList.get(k);
					yposPercent = yposPercentList.get(k);
					widthPercent = widthPercentList.get(k);
					heightPercent = heightPercentList.get(k);
				}
				fanganitem.setAttribute("layout"+(k+1),cclt);
				fanganitem.setAttribute("gFileName"+(k+1),gfileName);
				fanganitem.setAttribute("appSwitchName"+(k+1), appSwitchName);
				fanganitem.setAttribute("xPosPercent"+(k+1), xposPercent);
				fanganitem.setAttribute("yPosPercent"+(k+1), yposPercent);
				fanganitem.setAttribute("widthPercent"+(k+1), widthPercent);
				fanganitem.setAttribute("heightPercent"+(k+1), heightPercent);
			}
			
			guardItemElement.addContent(fanganitem);
			Format format = Format.getRawFormat(); 
			XMLOutputter output = new XMLOutputter(format);
			// Written back, with raw formatting, to the same file it was read from.
			output.output(configDoc,new FileOutputStream(config));
		} catch (JDOMException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Builds a hidden BigScreenManager only to run one of its quick-open methods; projectPPTChange
	 * below does the same with the other one.
	 */
	public void projectNormalChange(){
		syrilia.tools.BigScreenManager manager = new syrilia.tools.BigScreenManager();
		manager.setVisible(false);
		manager.bigScreenLayoutPanel.quickNormalOpen();
	}
	public void projectPPTChange(){
		syrilia.tools.BigScreenManager manager = new syrilia.tools.BigScreenManager();
		manager.setVisible(false);
		manager.bigScreenLayoutPanel.qucikPPtOpen();
	}
	/**
	 * Serializes the browser's docking root to layoutfiles/<name>.cclt. The file chooser is never
	 * shown; it only supplies the extension of the filter added to it, which becomes its current
	 * filter, so "T" turns into "T.cclt". The layout is written to memory first and then to the
	 * file in one write.
	 */
	private static void saveCCLTFile(String fanganFileName, Browser browser) {
		try {
			JFileChooser fc = new JFileChooser();
			CustomFileFilter filter = new CustomFileFilter();
                        filter.addExtension("cclt");
                        filter.setDescription("CC2000智能布局");
			fc.addChoosableFileFilter(filter);
			String fileName = support.SystemConfig.getSystemWorkingDir() + "layoutfiles/" + fanganFileName;

            fc.setSelectedFile(new File(fileName));

			FileFilter selectedFilter = fc.getFileFilter();
			if(selectedFilter instanceof CustomFileFilter)
			{
				String[] exts = ((CustomFileFilter)selectedFilter).getExtensions();
				if(exts!=null&&exts.length>0)
					fileName = fileName + '.' + exts[0];
			}
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream os = new ObjectOutputStream(baos);
			browser.getRootContainer().write(os);
			os.close();

			File file_outPut = new File(fileName);
			FileOutputStream fos = new FileOutputStream(file_outPut);
			fos.write(baos.toByteArray());
			fos.close();
			baos.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Shows the picture file name in an input field so it can be copied; the answer is ignored.
	 */
	public void showPictureName(){
		JOptionPane.showInputDialog("pic name",this.getDrawPanel().getFileInfo().getFileName());
	}
	/**
	 * Made once and reused; this RestrictBrowser wrapper is what the alarm, topic and layout code
	 * receives.
	 */
	public IBrowser getIBrowser() {
		if(ibrowser == null) {
			ibrowser = new RestrictBrowser(this);
		}
		return ibrowser;
	}
	
	public JMenu getDomainPopupMenuSwitch() {
		return domainPopupMenuSwitch;
	}

	public void setDomainPopupMenuSwitch(JMenu domainPopupMenuSwitch) {
		this.domainPopupMenuSwitch = domainPopupMenuSwitch;
	}

	public boolean isGroundDisconnectorVisible() {
		return isGroundDisconnectorVisible;
	}

	public void setGroundDisconnectorVisible(boolean isGroundDisconnectorVisible) {
		this.isGroundDisconnectorVisible = isGroundDisconnectorVisible;
	}
	
	
	/**
	 * Opens only on the first request this browser receives through this method, unless the record
	 * is cleared through getRecordFileName. Every call records its request, but later calls return
	 * without opening, and the open time is stored only when a picture is opened.
	 */
	public void openPictureWithBuffer(final FileInfo info, final String ccltContextId,final String resId) throws FileNotFoundException{
		if(!isFirstOpenWithSameFileName(info, ccltContextId, resId)){
			return;
		}
		openPicture(info, ccltContextId, resId);
		openPictureTimeMillis = System.currentTimeMillis();
	}
	
	
	public Hashtable<String, FileDetailsInfo> getRecordFileName() {
		return recordFileName;
	}

	public long getOpenPictureTimeMillis(){
		return openPictureTimeMillis;
	}
	
	// Records the latest request; only the very first request is reported as a first open.
	private boolean isFirstOpenWithSameFileName(FileInfo info, String ccltContextId,String resId){
		System.out.println(info.getFileName() + "-->" + System.currentTimeMillis() + "contextId:" + ccltContextId + "bobId:" + resId);
		FileDetailsInfo firstRequestFileInfo = 
			recordFileName.get("FIRST_REQUEST_FILENAME");
		FileDetailsInfo fdi = new FileDetailsInfo(info, ccltContextId, resId);
		recordFileName.put("FIRST_REQUEST_FILENAME", fdi);
		if(firstRequestFileInfo == null){
			System.out.println("记录第一次(null)打开画面名称：" + info.getFileName() + "-->" + System.currentTimeMillis());
			return true;
		}
		return false;
	}
	
	/**
	 * Opens and records the open time, with no first-request check.
	 */
	public void openPictureWithSetTime(FileInfo info, String ccltContextId,String resId) throws FileNotFoundException{
		openPicture(info, ccltContextId, resId);
		openPictureTimeMillis = System.currentTimeMillis();
	}

	class btnlistener implements ActionListener{
		public void actionPerformed(ActionEvent e){
			JButton btn = (JButton)e.getSource();

			if(btn.equals(reshape_btn)){
				if(btn.getText().equals(">>")){
					btn.setText("<<");
					btn.setToolTipText("综合智能告警");
					alarmpanel.add(alarmLightPanel.getAlarmLightPanel());
					northPanel.repaint();
				}else{
					btn.setText(">>");
					btn.setToolTipText("综合智能告警");
					alarmpanel.remove(alarmLightPanel.getAlarmLightPanel());
					northPanel.repaint();
				}
			}
		}
	}

}
