/*
 * Loads dynamic data for a drawing once its figure file is loaded, by building refresher objects
 * and starting them. startGetData launches a thread whose run() first rebuilds the refresher list
 * and then starts each entry. For the "substation" domain the list holds one
 * SubStationMMIRefresher over all named figures. For other domains it holds one
 * PictureMMIRefresher for each application server name found among the layout's DB linkages.
 * stopGetData stops and discards the refreshers, so a later start rebuilds them from scratch. A
 * static block reads refresh periods for each subset from a properties file, and the status-bar
 * node show type is loaded lazily into a static field that all instances share.
 */
package syrilia.browser.control;

import agency.exception.LocatorException;
import agency.message.base.IDTool;

import context.App;
import context.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import syrilia.Browser;
import syrilia.browser.manager.ContextManager;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.fig.Fig;
import syrilia.util.FileInfo;

import support.MMIDataObserver;
import support.SystemConfig;
import support.version.VersionConfigure;
import support.version.VersionInfo;

/**
 * 获得动态数据的处理类。
 * 在图形文件加载完成后，调用startGetData函数即可实现动态数据的获取，同时动态刷新图形。
 */
public class GetData implements Runnable {
    /**
     * Maps a subset name (looked up with FileInfo.getSubSetName in initPictureMMI) to a refresh
     * period; filled once by the static initializer.
     */
    private static Map<String, Integer> flushCycleMap = new HashMap<String, Integer>(); // 每个专业图形刷新周期存储的Map
    private Manager manager = null; // PictureEditor的总管理类
    /**
     * Holds MMIDataObserver instances; initialize() clears and refills it on each run, and the
     * stop, restart, node-name and count methods read it.
     */
    private Vector mmiRefreshers = new Vector();// 用于存放所有刷新对象的Vector。

    private Thread runner = null;

    /**
     * -1 means not loaded yet; loadConfig always replaces it with 0, 1 or 2.
     */
    private static int statusBarNodeShowType = -1;

    private static final String CONFIGSTATUSBARNODESHOWTYPE = "App_StatusBar_SwitchNodeShowType";

    /**
     * Cached linkage list; initPictureMMI asks the layout manager for it only while it is null, so
     * once set it is reused on later runs.
     */
    ArrayList<DBlinkage> _AllDBLinkages = null;

    /**
     * Period copied into each MMIInformation; both init methods overwrite it from the layout
     * manager on every run, which replaces any value passed to setFlushCycle.
     */
    private int flushCycle = 1;

    private boolean isStop = false; // 刷新是否暂停
    
    static {
	try {
	    Properties prop = SystemConfig.getConfigFileProperties("sys_VersionConfig.properties");
	    String value = prop.getProperty("flushCycle");
	    if(value != null && ! value.equals("")) {
		// The property is a comma-separated list of name:period pairs; "a:5,b:10" gives {a=5,
		// b=10}. A pair without a colon or with a non-numeric period throws, so the catch keeps
		// the pairs already added and skips the rest.
		String[] temp =  value.split(",");
		for (String s : temp) {
		    String[] temp2 = s.split(":");
		    flushCycleMap.put(temp2[0], Integer.valueOf(temp2[1]));
		}
		System.out.println("flushCycleMap-->"+flushCycleMap);
	    }
	} catch (Exception e) {
	    System.out.println("sys_VersionConfig.properties中flushCycle是否配置？"+e.getMessage());
	}
    }

    /**
     * 此类的构造方法。
     * 
     * @param manager
     *            PictureEditor的总管理类。
     */
    public GetData(Manager manager) {
	super();
	this.manager = manager;
	// Loading on the first construction means later instances, and getStatusBarNodeShowType, find
	// the value ready.
	if (statusBarNodeShowType == -1) {
	    loadConfig();
	}
    }

    /**
     * 启动获取动态数据的线程。
     */
    public void startGetData() {
	// Each call starts a new thread; the refresher list is only rebuilt once that thread runs
	// initialize(), so getRefresherCount can still report the old count right after this returns.
	runner = new Thread(this, "GetData-startGetData");
	runner.start();
    }

    /**
     * 停止所有刷新线程的运行。
     */
    public void stopGetData() {
	// Stops each refresher before emptying the list, so the instance restartGetData has nothing to
	// resume until startGetData rebuilds it.
	for (int i = 0; i < mmiRefreshers.size(); i++) {
	    ((MMIDataObserver) mmiRefreshers.get(i)).stop();
	}
	mmiRefreshers.clear();

	setStop(isStop);
    }

    /**
     * 重启动所有刷新线程的运行。
     */
    public void restartGetData() {

	// Resumes the existing refreshers in place without rebuilding the list, unlike the static
	// overload, which stops and restarts the whole data thread.
	for (int i = 0; i < mmiRefreshers.size(); i++) {
	    if (((MMIDataObserver) mmiRefreshers.get(i)).restart()) {
	    }
	}
    }

    // 重建绘图面板并重新启动刷新
    public static void restartGetData(Browser browser) {


	try {
	    // 根据最新文件名更新Draw~中FileInfo信息
	    browser.createDrawPanel(browser.getDrawPanel().getFileInfo());

	    // Fetched after createDrawPanel, so it comes from the browser's draw panel as it stands
	    // after that call; a null result skips the restart.
	    GetData getData = browser.getDrawPanel().getManager().get_GetData();
	    if (getData != null){
	        getData.stopGetData();
	        getData.startGetData();
	    }	    
	} catch (Exception ex) {
	}
    }

    /**
     * 装入并分析装入的数据。
     */
    private void initialize() {

	// Exactly "substation" builds one refresher over the named figures; every other domain builds
	// one refresher per application server.
	if (manager.getDrawPanel().getDomainName().equals("substation")) {
	    initSubStationMMI();
	} else {
	    initPictureMMI();
	}
    }

    /**
     * 初始化变电站图相关的刷新对象。
     */
    private void initSubStationMMI() {
	MMIInformation baseMMIInformation = new MMIInformation();
	baseMMIInformation.setDomain(manager.getDrawPanel().getDomainName());
	baseMMIInformation.setPicName(manager.getDrawPanel().getFileInfo().getFileName());
	// Substation drawings always use the layout manager's period; flushCycleMap is not consulted
	// here.
	flushCycle = manager.getLayManager().getFlushCycle();
	baseMMIInformation.setFlushCycle(flushCycle);

	mmiRefreshers.clear();
	SubStationMMIRefresher refresher = createSubStationMMIRefresher((MMIInformation) baseMMIInformation.clone(),
	        manager);
	Hashtable idFigs = new Hashtable();
	ArrayList<Fig> allFigs = manager.getAllFigs();
	Fig fig = null;
	for (Iterator ite = allFigs.iterator(); ite.hasNext();) {
	    fig = (Fig) ite.next();
	    // Null figures and figures with a null or blank name are skipped; for a duplicate name the
	    // last figure wins, because Hashtable.put replaces the earlier entry.
	    if (fig == null) {
		continue;
	    }
	    if (fig.getFigName() == null) {
		continue;
	    }
	    if (fig.getFigName().trim().length() <= 0) {
		continue;
	    }
	    idFigs.put(fig.getFigName(), fig);
	}
	refresher.setId_fig(idFigs);
	mmiRefreshers.add(refresher);

    }

    /**
     * 按照同一应用服务器名的dblinkage组成一vector 并为每个vector（刷新组）创建刷新线程对象。
     */
    private void initPictureMMI() {
	ContextManager cContextManager = manager.getDrawPanel().getBrowser().getContextManager();
	Context cContext = cContextManager.getCurrentContext();
	App cApp = cContextManager.getCurrentApp();

	String sysname = cContext.getContextName();
	String defaultAppName = cApp.getAppName();
	MMIInformation baseMMIInformation = new MMIInformation();
	baseMMIInformation.setDomain(manager.getDrawPanel().getBrowser().getBrowserBaseFrame().getDomainManager()
	        .getDomainName());
	baseMMIInformation.setSysName(sysname);
	FileInfo fileInfo = manager.getDrawPanel().getFileInfo();
	baseMMIInformation.setSetName(fileInfo.getSetName());
	baseMMIInformation.setPicName(fileInfo.getFileName());

	/** 取得刷新周期 */
	flushCycle = manager.getLayManager().getFlushCycle();
	try {
	    String subName = manager.getDrawPanel().getFileInfo().getSubSetName();
	    // The subset period replaces the layout period only when it is at least 1; a configured 0
	    // or -3 falls back to the layout value, while 5 is used as is.
	    if (flushCycleMap.get(subName) != null) {
	        flushCycle = flushCycleMap.get(subName);
	        if(flushCycle < 1) {
	            flushCycle = manager.getLayManager().getFlushCycle();
	        }
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
	baseMMIInformation.setFlushCycle(flushCycle);
	if (_AllDBLinkages == null) {
	    _AllDBLinkages = manager.getLayManager().get_All_DBLinkages();
	}

	mmiRefreshers.clear();
	// 按照同一Group组成一vector
	Vector dbLinkGroups = convert(_AllDBLinkages, sysname, defaultAppName);
	for (int i = 0; i < dbLinkGroups.size(); i++) {
	    Vector dbLinkgroup = (Vector) dbLinkGroups.get(i); // 取出一个独立刷新组
	    MMIInformation mmiinfo = (MMIInformation) baseMMIInformation.clone();
	    // Each group vector is read by position in the order convert adds it: 0 record groups, 1
	    // index map, 2 field-to-linkage map, 3 app name.
	    mmiinfo.setAppName((String) dbLinkgroup.get(3));  //为不同应用服务器添加AppName
            LinkedHashMap dbrecordgroup = (LinkedHashMap) dbLinkgroup.get(0);//按表id归类后的每个记录刷新组
        Hashtable id_appname = (Hashtable) dbLinkgroup.get(1);//序号到dbfieldlinkage的hashtable
        Hashtable dbfieldlinkageall = (Hashtable) dbLinkgroup.get(2); //从dbfieldlinkage到dblinkage的map
            
	    // One refresher per distinct application server name, so getRefresherCount equals the
	    // number of groups convert returned.
	    PictureMMIRefresher refresher = createPictureMMIRefresher(dbfieldlinkageall, id_appname, mmiinfo,
	            dbrecordgroup, manager);
	    mmiRefreshers.add(refresher);
	}
    }

    /**
     * 按应用服务器名字分别建立刷新组件
     * 
     * @param dblinkages
     *            DBLinkage对象列表
     * @param sysName
     *            该设置文件的子系统名称
     * @param defaultAppname
     *            该设置文件的默认应用服务器名称
     * @return Vector 每个元素是一个含4个数据的Vector<br>
     *         1, LinkedHashMap 按表Id归类的记录组(Vector) 2, Hashtable 序号到dbfieldlinkage
     *         3, Hashtable dbfieldlinkage到dblinkage 4, 应用服务器名
     */
    private Vector convert(ArrayList<DBlinkage> dblinkages, String sysName, String defaultAppname) {
	Vector rstvct = new Vector(); 
	Hashtable app_dblinkages = new Hashtable(); //按应用服务器名分类后的组
        
        for (DBlinkage dblinkage : dblinkages) {
            // The resolved app name is written back onto the linkage object itself: switchable
            // linkages take the setting's default app name, the others are resolved from their app
            // ID through IDTool.
            if (dblinkage.getAppSwitch().isSwitchApp()) {
                dblinkage.setAppName(defaultAppname);

            } else {
                dblinkage.setAppName(IDTool.getAppName(dblinkage.getAppSwitch().getAppID()));
            }
            // Linkages whose app name resolves to null join no group and get no refresher.
            if (dblinkage.getAppName() != null && app_dblinkages.get(dblinkage.getAppName()) == null){
                app_dblinkages.put(dblinkage.getAppName(), new Vector());
            }
            if (dblinkage.getAppName() != null) ((Vector) app_dblinkages.get(dblinkage.getAppName())).add(dblinkage);
        }
        // Hashtable key order is unspecified, so the order of groups and refreshers need not
        // follow the linkage order.
        Set<String> app_names = app_dblinkages.keySet();
        for (String app_name : app_names) {
            Vector record_dbfields_Vct = new Vector(); //建立刷新组：按tableId归类的dbrecordlinkage
            LinkedHashMap recordinkage_group = new LinkedHashMap();
            Hashtable dbfieldlinkage2dblinkage = new Hashtable();
            Vector<DBlinkage> app_dblinkages_vct = (Vector<DBlinkage>) app_dblinkages.get(app_name);
            for (DBlinkage dblinkage : app_dblinkages_vct) {
                Vector<DBRecordlinkage> dbrds = dblinkage.get_DBRecordlinkageList();
                for (DBRecordlinkage dbRecordlinkage : dbrds) {
                    // Records are grouped by table ID in first-seen order, and the LinkedHashMap
                    // keeps that order for the numbering below.
                    if (recordinkage_group.get(dbRecordlinkage.getTableID()) == null) {
                        recordinkage_group.put(dbRecordlinkage.getTableID(), new Vector());
                    }
                    ((Vector) recordinkage_group.get(dbRecordlinkage.getTableID())).add(dbRecordlinkage);
                    
                    Vector<DBfieldlinkage> dbFieldLinkages = dbRecordlinkage.getDbFieldLinkage();
                    for (DBfieldlinkage dbFieldlinkage : dbFieldLinkages) {
                        // Each field linkage maps back to the DBlinkage that owns its record; if
                        // an equal key appears under two linkages, the later one replaces the
                        // earlier.
                        dbfieldlinkage2dblinkage.put(dbFieldlinkage, dblinkage);	
                    }
                }
            }
            
            //与某个应用服务器相关的dbfieldlinkage，按序号编号
            Hashtable recordfieldid_2_fieldlinkage = new Hashtable();
            Set<Short> tableIds = recordinkage_group.keySet();
            for (Iterator<Short> iterator = tableIds.iterator(); iterator.hasNext();) {
        	Short tableId = iterator.next();
        	Vector<DBRecordlinkage> recordfield = (Vector<DBRecordlinkage>)recordinkage_group.get(tableId); //要监视的record和field的组合。
                for (DBRecordlinkage dbRecordlinkage : recordfield) {
                    for (int j = 0; j < dbRecordlinkage.getDbFieldLinkage().size(); j++) {
                        DBfieldlinkage dbfieldlinkage =dbRecordlinkage.getDbFieldLinkage().get(j);
                        // The key is the map's current size as text, giving consecutive ids in
                        // table order and then field order; table 7 with fields f1 and f2 plus
                        // table 9 with f3 gives "0"→f1, "1"→f2, "2"→f3.
                        recordfieldid_2_fieldlinkage.put(String.valueOf(recordfieldid_2_fieldlinkage.size()), dbfieldlinkage);
                    }
                }
            }
            
            Vector vct = new Vector();
            vct.add(recordinkage_group); //按tablID归类的dbrecordlinkage
            vct.add(recordfieldid_2_fieldlinkage); //序号到dbfieldlinkage的HashTable
            vct.add(dbfieldlinkage2dblinkage); //从该appname对应的dbfieldlinkage到dblinkage的HashTable
            vct.add(app_name);
            rstvct.add(vct);
        }
	return rstvct;
    }

    /**
     * 实现Runable接口必须实现的run函数。 装入启动时的数据，并对其进行分析。
     */
    public void run() {
	// The list is rebuilt on this background thread; a LocatorException from one refresher is
	// printed and the loop goes on starting the rest.
	initialize();
	for (int i = 0; i < mmiRefreshers.size(); i++) {
	    MMIDataObserver refresher = (MMIDataObserver) mmiRefreshers.get(i);
	    try {
		refresher.start();
	    } catch (LocatorException e) {
		e.printStackTrace();
	    }
	}
    }

    /**
     * A missing entry, non-numeric text or a number other than 0, 1 or 2 all become 0; "2" stays 2
     * while "5" or "x" gives 0.
     */
    private static void loadConfig() {
	String showType = null;
	VersionInfo vi = VersionConfigure.getInstance().getVersionInfo(CONFIGSTATUSBARNODESHOWTYPE);
	if (vi != null)
	    showType = (String) (vi.getValue());

	if (showType != null) {
	    try {
		statusBarNodeShowType = Integer.parseInt(showType);
		if (statusBarNodeShowType != 0
		        && statusBarNodeShowType != 1
		        && statusBarNodeShowType != 2) {
		    statusBarNodeShowType = 0;
		}
	    } catch (NumberFormatException e) {
		statusBarNodeShowType = 0;
	    }
	} else {
	    statusBarNodeShowType = 0;
	}
    }

    /**
     * Loads on first call, so it also works before any GetData has been constructed.
     */
    public static int getStatusBarNodeShowType() {
	if (statusBarNodeShowType == -1) {
	    loadConfig();
	}
	return statusBarNodeShowType;
    }

    /**
     * 获取当前刷新线程服务器的名字，一般为IP
     * 
     * @return Vector
     */
    public Vector getCurrentNodenames() {
	// One entry per refresher in list order, each taken from that refresher's getIP().
	Vector temp = new Vector(mmiRefreshers.size());
	for (int i = 0; i < mmiRefreshers.size(); i++) {
	    temp.add(((MMIDataObserver) mmiRefreshers.get(i)).getIP());
	}
	return temp;
    }

    /**
     * 获取当前刷新线程的数量
     * 
     * @return 当前刷新线程的数量
     */
    public int getRefresherCount() {
	return mmiRefreshers.size();
    }

    /**
     * @param flushCycle
     *            flushCycle 要设置的 flushCycle。
     */
    public void setFlushCycle(int flushCycle) {
	this.flushCycle = flushCycle;
    }

    /**
     * @return Returns the _AllDBLinkages.
     */
    public ArrayList<DBlinkage> get_AllDBLinkages() {

	// Creates and caches an empty list when none exists, so linkages added to it are what
	// initPictureMMI uses instead of fetching from the layout manager.
	if (_AllDBLinkages == null) {
	    _AllDBLinkages = new ArrayList<DBlinkage>();
	}
	return _AllDBLinkages;
    }

    /**
     * @param dblinkages
     *            The _AllDBLinkages to set.
     */
    public void set_AllDBLinkages(ArrayList<DBlinkage> dblinkages) {
	_AllDBLinkages = dblinkages;
    }

    /**
     * Both init methods create their refreshers only through these two methods, so overriding them
     * in a subclass changes which refresher objects run.
     */
    public PictureMMIRefresher createPictureMMIRefresher(Hashtable fieldLinkageAll, Hashtable id_appname, MMIInformation mmiInformation,
            LinkedHashMap<Short, Vector<DBRecordlinkage>> dbRecordlinkageGroup, Manager manager){
        return new PictureMMIRefresher(fieldLinkageAll,id_appname,
                mmiInformation,dbRecordlinkageGroup, manager);
    }
    
    public SubStationMMIRefresher createSubStationMMIRefresher(MMIInformation mmiInformation, Manager manager) {
        return new SubStationMMIRefresher(mmiInformation, manager);
    }

    public boolean isStop() {
        return isStop;
    }

    public void setStop(boolean isStop) {
        this.isStop = isStop;
    }
}
