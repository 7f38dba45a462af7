/*
 * Static helpers shared by the picture editor and the browser. They build figure instances from
 * templates held in SyriLia.store, place and remove the auxiliary figs of AutoClingAble owners,
 * colour transformers by voltage, repair connect points and connector indices, and hide figs by
 * user role. Templates come in through getSavedFile or the meta map and become FigPrimitive or
 * FigMeta objects registered with the DrawPanel manager. The auto-cling methods chain
 * getFigPrimitive with changeFigCenterPosition. All state is static and process-wide: fonts and
 * column count load with the class, while voltage colours, roles and a real-time handle load on
 * first use.
 */
package syrilia.picture;

import agency.MidLayerAccessException;
import agency.exception.LocatorException;
import agency.exception.ProxyFaultException;
import agency.exception.ServiceConnectionException;
import agency.message.base.DataUnit;
import agency.message.base.IDTool;
import agency.util.MetaFile;
import agency.util.PictureFile;
import agency.util.PrimitiveFile;

import context.Context;

import galnomex.EqpSetDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import kits.picture.PicKit;

import login.LoginCtrl;
import login.MMIUser;

import permmanager.model.Role;

import syrilia.Browser;
import syrilia.PicGlobals;
import syrilia.SyriLia;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.view.BrowserBaseFrame;
import syrilia.browser.viewctrls.ChangeDomainVC;
import syrilia.colormanager.ColorManager;
import syrilia.connect.Connector;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.RecordStore;
import syrilia.dynamic.RecordStoreForMeta;
import syrilia.dynamic.RecordStoreForPrimitive;
import syrilia.fig.AutoClingAble;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigEnergyComsumer;
import syrilia.fig.FigIcon;
import syrilia.fig.FigLinkOval;
import syrilia.fig.FigMeta;
import syrilia.fig.FigOval;
import syrilia.fig.FigPrimitive;
import syrilia.fig.FigTextbox;
import syrilia.fig.FigZigLine;
import syrilia.meta.mef.Editor;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.SpecialEquipment;
import syrilia.primitive.interaction.FigLay;
import syrilia.primitive.interaction.Flat;
import syrilia.robot.PicRobotMethod;
import syrilia.tools.SystemPreferences;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;
import syrilia.util.PortAlgorithm;
import syrilia.util.PrimHolder;

import support.DataClient;
import support.SystemConfig;
import support.custominfo.InfoManager;
import support.custominfo.UserCustomInfo;
import support.iniDocment.IniProperties;

/**
 * 画面维护工具类
 */
public class PicTool {

	public Fig tempFig = null;

	/**
	 * Values 1 to 8 also serve as position types: getFormatedVectorByPositionType puts a fig of
	 * type n into bucket n-1, and getFigsStartLeftTopPointByType switches on the same values to
	 * choose the side of the main fig.
	 */
	public static final byte UP = 1;// 向上
	public static final byte DOWN = 2;// 向下
	public static final byte LEFT = 3;// 向左
	public static final byte RIGHT = 4;// 向右
	public static final byte LEFT_UP = 5;// 左上
	public static final byte RIGHT_UP = 6;// 右上
	public static final byte LEFT_DOWN = 7;// 左下
	public static final byte RIGHT_DOWN = 8;// 右下

	/**
	 * Layout direction for changeFigCenterPosition; any value other than HORIZONTAL is laid out as
	 * a vertical column.
	 */
	public static final byte HORIZONTAL = 1;// 水平
	public static final byte VERTICAL = 2;// 垂直

	/**
	 * Selects the branch in formatTime; any other value yields the ERROR string.
	 */
	public static final int TIME_TYPE_DATE_TIME = 0;// 日期 时间 例如 2008年5月18日
													// 20:13:15
	public static final int TIME_TYPE_DATE = 1;// 日期 例如 2008年5月18日
	public static final int TIME_TYPE_TIME = 2;// 时间 例如 20:13:15
	public static final int TIME_TYPE_DAY = 3;// 日期 例如 星期日
	public static final byte PAINTENVIRONMENT_PICEDIT = 0;
	public static final byte PAINTENVIRONMENT_PRIEDIT = 1;
	public static final byte PAINTENVIRONMENT_BROWSER = 2;

	/**
	 * Units and separators appended by formatTime; WEEK prefixes the single weekday character from
	 * getWeek.
	 */
	private static final String YEAR = "年";
	private static final String MONTH = "月";
	private static final String DAY = "日";
	private static final String WEEK = "星期";
	private static final String ERROR = "ERROR";
	private static final String TIMESEP = ":";

	// 存放电压等级与颜色的映射
	private static Hashtable voltageColorHashtable = new Hashtable();
	// 默认的电压等级颜色
	private static final Color defalutVoltageColor = Color.red;

	// 存放电压等级与电压值的映射
	private static Hashtable kvNameAndVoltage = new Hashtable();

	/**
	 * Returned by getEquipVoltage when the figure is null or is not a bus line, circuitry or
	 * primitive.
	 */
	private static final int defaultVoltage = 0;
	/**
	 * Table names compared against FigPrimitive.get_tablename in the judgeFigIs methods and in
	 * judgePrimTbnameIsEle.
	 */
	public static final String EQUIPMENT_UN = "un";// 发电机数据表名
	public static final String EQUIPMENT_LN = "ln";// 线路数据表名
	public static final String EQUIPMENT_LD = "ld";// 负荷数据表名
	public static final String EQUIPMENT_CP = "cp";// 电容器数据表名
	/**
	 * getDEADColor hands out a new Color built from these components rather than this instance.
	 */
	private static Color DEADCOLOR = Color.white;// 实体设备的默认颜色
	private static final int DEADVOLTAGE = 0;// 默认的电压值

	/**
	 * Filled once by the static initializer; the font search methods walk it from the last entry
	 * backwards.
	 */
	private static String[] fontNames;// 当前系统中的字体名

	public static final int maxFileDialogColumnCount = 5;// 文件对话框最大列数
	/**
	 * The default of 4 is replaced at class load when SystemPreferences holds a value.
	 */
	public static int currentFileDialogColumnCount = 4;// 文件对话框当前列数

	// 存放电压等级与颜色的映射
	private static Hashtable vollevelcolHashtable = new Hashtable();

	private static final String TABLE_POINT = "point";

	/**
	 * Numerically the same codes that openDefaultPage returns as literals.
	 */
	public static final int domain_result_success_0 = 0;
	public static final int domain_result_fail_1 = 1;
	public static final int domain_result_fail_2 = 2;
	public static final int domain_result_fail_3 = 3;
	public static final int domain_result_fail_4 = 4;
	public static final int domain_result_fail_5 = 5;

	static {// 加载字体
		// Runs when the class is first loaded, so fontNames and the column count are set before
		// any static method here runs.
		PicTool.initFontNames();
		loadCurrentFileDialogColumnCount();
	}

	
	/**
	 * 打开系统默认画面
	 * 
	 * @param browser
	 *            Browser 浏览器
	 * @return 返回值分别为：0 成功 1 失败 2 连接超时 3 无图库 4 无权限 5 连接异常
	 */
	public static int openDefaultPage(Browser browser) {
		// Any NullPointerException or FileNotFoundException in the whole sequence, for example
		// when the logged-in user has no UserCustomInfo entry, is reported as 1.
		try {
			/* 首先清除画面的缓存信息 */
			PicGlobals.clearDefaultPageFileInfo();
			String domainName = browser.getBrowserBaseFrame().getDomainManager()
					.getDomainName();// 【区域名】
			FileInfo fileInfo = null;
			// A substation domain is switched to local before anything else, and BrowserEvent type
			// 16 is fired so listeners see the change; the local branch below then runs.
			if (domainName.equals("substation")) {
				browser.getBrowserBaseFrame().getDomainManager().setDomainName(
						"local");
				domainName = browser.getBrowserBaseFrame().getDomainManager()
						.getDomainName();// 【区域名】
				BrowserEvent be = new BrowserEvent(browser, 16);
				browser.fireBrowserEvent(be);// 触发事件
			}
			if (!domainName.equals("local")) {// 远程的
				String pathName = null;
				IniProperties iniImpl;
				try {
					// Reads graph_homepage.ini from the remote domain's conf folder. Connection
					// and locator failures, and any other exception, return 2; only
					// ProxyFaultException returns 5.
					iniImpl = SystemConfig.getWebInIConfig(domainName, "conf"
							+ File.separator + "graph_homepage.ini", true);
					// 为null时从配置文件中读取首页，否则打开指定的画面
					if(ChangeDomainVC.defaultRemoteOpenPage ==null){
						pathName = iniImpl.getValueBySectionName("主画面",
								"HOMEPAGE").get(0).toString();
						System.err.println("homePage ="+pathName);
						fileInfo = new FileInfo(pathName);
					}else{
						fileInfo = new FileInfo(ChangeDomainVC.defaultRemoteOpenPage);
					}
				} catch (ServiceConnectionException e) {
					e.printStackTrace();
					return 2;
				} catch (LocatorException e) {
					e.printStackTrace();
					return 2;
				} catch (ProxyFaultException e) {
					e.printStackTrace();
					return 5;
				} catch (Exception e) {
					e.printStackTrace();
					return 2;
				}

			} else {// 本地的
				// Local domain: the start page is the graph name stored in the current user's
				// custom info, looked up by login name.
				Map userCustomInfos = InfoManager.getInfoSet(browser.getBrowserBaseFrame().getDomainManager().getDomainName(), UserCustomInfo.getInfoName());
				UserCustomInfo customInfo =(UserCustomInfo) userCustomInfos.get(LoginCtrl.getInstance().getLoginMMIUserName());
				fileInfo = new FileInfo(customInfo.getGraph_name());
			}

			// Checked only after fileInfo is resolved; a -1 id for table_id in sys_table_info
			// means the domain has no picture library, and nothing is opened.
			if (IDTool.getAttrID(domainName, "table_id", "sys_table_info") == -1) {// 反馈矢量表中无图库
				return 3;
			}
			
			browser.openPicture(fileInfo);// 打开画面
			// defaultRemoteOpenPage acts as a one-shot override: it is cleared once a page has
			// been opened, so the next remote switch falls back to HOMEPAGE.
			ChangeDomainVC.defaultRemoteOpenPage = null;
			
			browser.addDrawScrollPaneListener();
			// openPerm is read after openPicture, so it reflects the page just opened; false
			// yields 4 even though the page was opened.
			if (browser.openPerm) {
				return 0;
			}
			else {
				return 4;
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
			return 1;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return 1;
		}
	}

	/** 加载对话框中的列数 */
	private static void loadCurrentFileDialogColumnCount() {
		// A null value keeps the default; a non-numeric stored value makes parseInt throw while
		// the static initializer runs.
		String str = SystemPreferences.getCurrentFileDialogColumnCount();
		if (str != null) {
			currentFileDialogColumnCount = Integer.parseInt(str);
		}
	}

	/**
	 * 初始化系统字体
	 * 
	 */
	private static void initFontNames() {
		// getAvailableFontFamilyNames returns family names localised for the given locale where a
		// font provides one, so matching elsewhere uses those names.
		fontNames = GraphicsEnvironment.getLocalGraphicsEnvironment()
				.getAvailableFontFamilyNames(Locale.CHINESE);
	}

	/**
	 * 获取系统字体名
	 * 
	 * @return 系统字体
	 */
	public static String[] getLocalFontNames() {
		return fontNames;
	}

	/**
	 * 根据文件信息从图形库中取出相应的图形文件
	 * 
	 * @param primFileInfo
	 *            String 图形文件信息，即设备的图形文件名
	 * @return SavedFile 图形文件
	 */
	public static syrilia.primitive.SavedFile getSavedFile(String primFileInfo) {
		// The map is keyed by the template file info string; an absent key gives null. The same
		// map supplies MetaFile entries to getFigMeta, so the cast here expects the key to name a
		// primitive.
		PrimitiveFile primitiveFile = (PrimitiveFile) SyriLia.store
				.getSetStruct().getSetnamesandprimitives().get(primFileInfo);
		if (primitiveFile != null) {
			return (syrilia.primitive.SavedFile) primitiveFile.getFile();
		} else {
			return null;
		}
	}

	/**
	 * 根据文件信息从图形库中取出相应的图形文件，并重新包装成FigPrimitive图元，并添加到画板中
	 * 
	 * @param primFileInfo
	 *            String 图形文件信息，即设备的图形文件名
	 * @param drawPanel
	 *            DrawPanel 画图区域
	 * @param tableName_ID
	 *            String 画图库关键字，（表名.ID号）
	 * @return FigPrimitive 画图器中的图元对象
	 */
	public static FigPrimitive getFigPrimitive(String primFileInfo,
			DrawPanel drawPanel, String tableName_ID) {
		// Zero offset, so the new figure is centred on the origin and added to the panel.
		return getFigPrimitive(primFileInfo, drawPanel, 0, 0, tableName_ID);
	}

	/**
	 * 根据文件信息从图形库中取出相应的图形文件，并重新包装成FigPrimitive图元，并添加到画板中
	 * 
	 * @param primFileInfo
	 *            String 图形文件信息，即设备的图形文件名
	 * @param drawPanel
	 *            DrawPanel 画图区域
	 * @param xMove
	 *            float X方向的偏移量
	 * @param yMove
	 *            float Y方向的偏移量
	 * @param tableName_ID
	 *            String 画图库关键字，（表名.ID号）
	 * @return FigPrimitive 画图器中的图元对象
	 */
	public static FigPrimitive getFigPrimitive(String primFileInfo,
			DrawPanel drawPanel, float xMove, float yMove, String tableName_ID) {
		// Always adds the figure to the panel.
		return getFigPrimitive(primFileInfo, drawPanel, xMove, yMove,
				tableName_ID, true);
	}

	/**
	 * 根据文件信息从图形库中取出相应的图形文件，并重新包装成FigPrimitive图元，并添加到画板中
	 * 
	 * @param primFileInfo
	 *            String 图形文件信息，即设备的图形文件名
	 * @param drawPanel
	 *            DrawPanel 画图区域
	 * @param tableName_ID
	 *            String 画图库关键字，（表名.ID号）
	 * @param visible
	 *            boolean 是否添加到画板
	 * @return FigPrimitive 画图器中的图元对象
	 */
	public static FigPrimitive getFigPrimitive(String primFileInfo,
			DrawPanel drawPanel, String tableName_ID, boolean visible) {
		// Zero offset, with the caller deciding whether the figure is registered with the panel.
		return getFigPrimitive(primFileInfo, drawPanel, 0, 0, tableName_ID,
				visible);
	}

	/**
	 * 根据文件信息从图形库中取出相应的图形文件，并重新包装成FigPrimitive图元，并添加到画板中
	 * 
	 * @param primFileInfo
	 *            String 图形文件信息，即设备的图形文件名
	 * @param drawPanel
	 *            DrawPanel 画图区域
	 * @param xMove
	 *            float X方向的偏移量
	 * @param yMove
	 *            float Y方向的偏移量
	 * @param tableName_ID
	 *            String 画图库关键字，（表名.ID号）
	 * @param visible
	 *            boolean 是否添加到画板
	 * @return FigPrimitive 画图器中的图元对象
	 */
	private static FigPrimitive getFigPrimitive(String primFileInfo,
			DrawPanel drawPanel, float xMove, float yMove, String tableName_ID,
			boolean visible) {
		FigPrimitive figPrimitive = null;
		syrilia.primitive.SavedFile savedFile = null;
		// A missing template shows a warning dialog owned by the panel's frame and returns null;
		// callers such as the auto-cling methods must check the result.
		savedFile = PicTool.getSavedFile(primFileInfo);
		if (savedFile == null) {
			JOptionPane.showMessageDialog(drawPanel.getBaseFrame(),
					"系统寻找设备（" + primFileInfo + "）失败，请核对该设备！", "错误",
					JOptionPane.WARNING_MESSAGE);
			return null;
		}
		// The id comes from the file's id counter; the bounds are set further down once the
		// template extent is known.
		figPrimitive = new FigPrimitive(drawPanel.getFileProperty()
				.getIdCount(), 0, 0, 0, 0, primFileInfo, savedFile, drawPanel);
		float wt = 0, ht = 0;
		// An empty template gets a nominal half-size of 8, so after doubling the figure is 16 by
		// 16.
		if (savedFile.getFigs().size() < 1) {// 文件中无图元
			wt = 8;
			ht = 8;
		} else {
			// Union of the displayed bounds of every template fig: indices 0 and 1 keep the
			// minimum x and y, indices 2 and 3 the maximum.
			float[] bounds = savedFile.getFigs().get(0)
					.getBoundsDisplayedActually();// 取实际显示范围
			float fige = 0;
			float[] bounds1 = new float[4];
			for (int i = 1; i < savedFile.getFigs().size(); i++) {
				bounds1 = savedFile.getFigs().get(i)
						.getBoundsDisplayedActually();// 取实际显示范围
				fige = (bounds1[0] < bounds[0]) ? bounds1[0] : bounds[0];
				bounds[0] = fige;
				fige = (bounds1[1] < bounds[1]) ? bounds1[1] : bounds[1];
				bounds[1] = fige;
				fige = (bounds1[2] > bounds[2]) ? bounds1[2] : bounds[2];
				bounds[2] = fige;
				fige = (bounds1[3] > bounds[3]) ? bounds1[3] : bounds[3];
				bounds[3] = fige;
			}
			// Half-size is the larger distance of either edge from the template origin, doubled
			// below, so the box is symmetric about the origin. Example: x from -3 to 5 and y from
			// -2 to 1 give wt 10 and ht 4; with offsets 100 and 50 the box runs from (95,48) to
			// (105,52).
			wt = (Math.abs(bounds[0]) > Math.abs(bounds[2])) ? Math
					.abs(bounds[0]) : Math.abs(bounds[2]);
			ht = (Math.abs(bounds[1]) > Math.abs(bounds[3])) ? Math
					.abs(bounds[1]) : Math.abs(bounds[3]);
		}
		wt *= 2;
		ht *= 2;
		// 以偏移量为图元中心点
		figPrimitive.setCenterX(0 + xMove);
		figPrimitive.setCenterY(0 + yMove);
		figPrimitive.setLeftTopX(0 - wt / 2 + xMove);
		figPrimitive.setLeftTopY(0 - ht / 2 + yMove);
		figPrimitive.setRightLowX(0 + wt / 2 + xMove);
		figPrimitive.setRightLowY(0 + ht / 2 + yMove);

		// ----------确定设备的属性
		if (!savedFile.getConnectPoints().isEmpty() && savedFile.isPicOrSymbol()) {// 设备
			figPrimitive.setisEquipment(true);
		} else {
			figPrimitive.setisEquipment(false);
		}
		figPrimitive.setisTransformer(savedFile.isTransformer());// 是否为变压器
		figPrimitive.setIsDynamo(savedFile.isDynamo());// 是否为发电机

		// 初始化该图形【包含的网络名】
		figPrimitive.set_defaultNodeName(drawPanel.getManager().getLayManager()
				.get_node_name());
		// The layer manager's current network name is used as both the default and the current
		// node name.
		figPrimitive.set_nodeName(figPrimitive.get_defaultNodeName());

		// ---------------静态链接
		if (savedFile.getDblinkage() != null) {
			// Only the first record linkage of the template is used for the record store and the
			// fig's bob, db, table and record names.
			DBlinkage tempDBlinkage = savedFile.getDblinkage();
			DBRecordlinkage tempDBRecordlinkage = tempDBlinkage
					.getDBRecordlinkageList().get(0);
			String dbName = tempDBlinkage.getDBName();
			String tableName = tempDBRecordlinkage.getTableName();
			String bobName = tempDBRecordlinkage.getAppName();
			RecordStore recordStore = new RecordStoreForPrimitive(figPrimitive
					.getId(), bobName, tableName_ID);
			drawPanel.getManager().addRecordStore(recordStore);
			recordStore.dbname = dbName;
			recordStore.tablename = tableName;
			// 设置图元的属性
			figPrimitive.set_bobname(bobName);
			figPrimitive.set_dbname(dbName);
			figPrimitive.set_tablename(tableName);
			figPrimitive.setRecordname(tableName_ID);
		}
		// 添加到画板中
		if (visible) {
			// Registered in three places: the managed list, the front of the unselected list, and
			// the id index that later lookups, such as the bay search in the auto-cling methods,
			// read.
			drawPanel.getManager().addFig(figPrimitive);// 用于管理画板里的图形
			drawPanel.getManager().getUnselectedFigs().add(0, figPrimitive);
			Long objid = new Long(figPrimitive.getId());
			drawPanel.getManager().getIndexFigs().put(objid, figPrimitive);
		}
		return figPrimitive;
	}

	/**
	 * 取得Vector中Fig的最大宽度
	 * 
	 * @param vec
	 *            Vector Fig数组
	 * @return float 返回Vector中Fig的最大宽度
	 */
	public static float getFigsMaxWidth(Vector vec) {
		// An empty vector gives 0; each element must be a Fig.
		Fig fig = null;
		float fmax = 0;
		for (int i = 0; i < vec.size(); i++) {
			fig = (Fig) vec.get(i);
			if (fig.getW() > fmax) {
				fmax = fig.getW();
			}
		}
		return fmax;
	}

	/**
	 * 取得Vector中Fig的最大高度
	 * 
	 * @param vec
	 *            Vector Fig数组
	 * @return float 返回Vector中Fig的最大高度
	 */
	public static float getFigsMaxHeight(Vector vec) {
		Fig fig = null;
		float highestH = 0;
		for (int i = 0; i < vec.size(); i++) {
			fig = (Fig) vec.get(i);
			if (fig.getH() > highestH) {
				highestH = fig.getH();
			}
		}
		return highestH;
	}

	/**
	 * 取得Vector中Fig总高度
	 * 
	 * @param vec
	 *            Vector Fig数组
	 * @param fmance
	 *            适度，也就是间距
	 * @return float 返回Vector中Fig高度总和
	 */
	public static float getTotalHeight(Vector vec, int fmance) {
		// Spacing is added once per fig, including after the last. Example: heights 10 and 20 with
		// spacing 5 give 40.
		Fig fig = null;
		float fh = 0;
		for (int i = 0; i < vec.size(); i++) {
			fig = (Fig) vec.get(i);
			fh += fmance + fig.getH();
		}
		return fh;
	}

	/**
	 * 取得Vector中Fig总宽度
	 * 
	 * @param vec
	 *            Vector Fig数组
	 * @param fmance
	 *            适度，也就是间距
	 * @return float 返回Vector中Fig宽度总和
	 */
	public static float getTotalWidth(Vector vec, int fmance) {
		// Same accumulation as getTotalHeight on widths: widths 30 and 40 with spacing 5 give 80.
		Fig fig = null;
		float fw = 0;
		for (int i = 0; i < vec.size(); i++) {
			fig = (Fig) vec.get(i);
			fw += fmance + fig.getW();
		}
		return fw;
	}

	/**
	 * 按Fig的位置类型分组Fig
	 * 
	 * @param vec
	 *            Vector Fig数组
	 * @param vecPosType
	 *            Vector Fig位置类型数组
	 * @return Vetor 按类型分组后的Vector
	 */
	public static Vector getFormatedVectorByPositionType(Vector vec,
			Vector vecPosType) {
		// There are always eight buckets, one per direction constant, even when some stay empty.
		Vector returnVec = new Vector();
		for (int t = 0; t < 8; t++) {
			returnVec.add(new Vector());
		}
		int fpt = 0;
		Fig fig = null;
		// vec and vecPosType are parallel: the type at index i places the fig at index i. Types
		// must be 1 to 8; type 3 lands in bucket 2, and any other value throws on the bucket
		// lookup.
		for (int i = 0; i < vecPosType.size(); i++) {
			fpt = Integer.parseInt(vecPosType.get(i).toString());
			fig = (Fig) vec.get(i);
			((Vector) returnVec.get((fpt - 1))).add(fig);
		}
		return returnVec;
	}

	/**
	 * 调整Vector中Fig的中心位置
	 * 
	 * @param vec
	 *            Vector Fig数组
	 * @param mainFig
	 *            Fig 主图形
	 * @param vecPosType
	 *            Vector Fig位置类型数组
	 * @param byLayoutType
	 *            byte 布局方向
	 * @param minspace
	 *            int 最小适度
	 */
	public static void changeFigCenterPosition(Vector vec, Fig mainFig,
			Vector vecPosType, byte byLayoutType, int minspace) {

		// Figs are grouped by side first, so each side is laid out on its own from its own anchor
		// point.
		Vector tempvec = getFormatedVectorByPositionType(vec, vecPosType);
		Vector tempFigsVec = null;

		float posY = 0, posX = 0;
		FloatPoint fpoint = null;
		Fig fig = null;
		for (int i = 0; i < tempvec.size(); i++) {
			tempFigsVec = (Vector) tempvec.get(i);
			if (tempFigsVec.isEmpty() == false) {

				// The bucket index plus one is turned back into the direction constant that
				// getFigsStartLeftTopPointByType expects.
				fpoint = getFigsStartLeftTopPointByType(mainFig, tempFigsVec,
						Byte.parseByte(String.valueOf(i + 1)), byLayoutType,
						minspace);

				posX = fpoint.getX();
				posY = fpoint.getY();

				float len = 0;
				float tempLen = 0;
				// len is the running offset along the layout axis. Each fig is moved so its left
				// top sits at the anchor plus len, with the other axis aligned to the anchor.
				// Example: anchor x 10, spacing 5, widths 30 and 40 put the left edges at 10 and
				// 45.
				for (int j = 0; j < tempFigsVec.size(); j++) {
					fig = (Fig) tempFigsVec.get(j);
					if (byLayoutType == PicTool.HORIZONTAL) {
						tempLen = fig.getLeftTopX() - posX - len;
						fig.move(-tempLen, -(fig.getLeftTopY() - posY));
						len += (minspace + fig.getW());
					} else {
						tempLen = fig.getLeftTopY() - posY - len;
						fig.move(-(fig.getLeftTopX() - posX), -tempLen);
						len += (minspace + fig.getH());
					}
				}
			}
		}
	}

	/**
	 * 按类型获取该类型的Fig的开始位置
	 * 
	 * @param mainFig
	 *            Fig 主Fig
	 * @param vec
	 *            Vector Fig数组
	 * @param byt
	 *            byte 类型
	 * @param byLayoutType
	 *            byte 布局方向
	 * @param positionSpace
	 *            int 最小适度
	 * @return FloatPoint 返回按类型分组后首个Fig的位置FloatPoint
	 */
	public static FloatPoint getFigsStartLeftTopPointByType(Fig mainFig,
			Vector vec, byte byt, byte byLayoutType, int positionSpace) {
		// tempHeight holds the largest width and tempWidth the total width with spacing;
		// highestHeight and tempTotalHeight are the matching vertical values.
		FloatPoint fpoint = new FloatPoint();
		float tempHeight = getFigsMaxWidth(vec);
		float highestHeight = getFigsMaxHeight(vec);
		float tempWidth = getTotalWidth(vec, positionSpace);
		float tempTotalHeight = getTotalHeight(vec, positionSpace);
		float transLeftTopX = 0, transLeftTopY = 0;
		// Sides to the left or above are pulled back by the space the group needs, while right and
		// down start at the main fig's far edge. An unknown direction leaves the anchor at (0,0).
		switch (byt) {

		case UP:
			// 向上

			if (byLayoutType == PicTool.HORIZONTAL) {
				// Example: main fig top at 100 and tallest fig 15 give an anchor y of 85, with x
				// at the main fig's centre.
				transLeftTopX = mainFig.getCenterX();
				transLeftTopY = mainFig.getLeftTopY() - highestHeight;
			} else {
				transLeftTopX = mainFig.getCenterX();
				transLeftTopY = mainFig.getLeftTopY() - tempTotalHeight;
			}

			break;
		case DOWN:
			// 向下
			if (byLayoutType == PicTool.HORIZONTAL) {
				transLeftTopX = mainFig.getCenterX();
				transLeftTopY = mainFig.getLeftTopY() + mainFig.getH();
			} else {
				transLeftTopX = mainFig.getCenterX();
				transLeftTopY = mainFig.getLeftTopY() + mainFig.getH();
			}
			break;
		case LEFT:
			// 向左
			if (byLayoutType == PicTool.HORIZONTAL) {
				// A horizontal row to the left needs the total width; a vertical column needs only
				// the widest fig.
				transLeftTopX = mainFig.getLeftTopX() - tempWidth;
				transLeftTopY = mainFig.getCenterY();
			} else {
				transLeftTopX = mainFig.getLeftTopX() - tempHeight;
				transLeftTopY = mainFig.getCenterY();
			}
			break;
		case RIGHT:
			// 向 右
			if (byLayoutType == PicTool.HORIZONTAL) {
				transLeftTopX = mainFig.getLeftTopX() + mainFig.getW();
				transLeftTopY = mainFig.getCenterY();
			} else {
				transLeftTopX = mainFig.getLeftTopX() + mainFig.getW();
				transLeftTopY = mainFig.getCenterY();
			}

			break;
		case LEFT_UP:
			// 左上
			if (byLayoutType == PicTool.HORIZONTAL) {
				transLeftTopX = mainFig.getLeftTopX() - tempWidth;
				transLeftTopY = mainFig.getLeftTopY();
			} else {
				transLeftTopX = mainFig.getLeftTopX() - tempHeight;
				transLeftTopY = mainFig.getLeftTopY();
			}
			break;
		case RIGHT_UP:
			// 右上
			if (byLayoutType == PicTool.HORIZONTAL) {
				transLeftTopX = mainFig.getLeftTopX() + mainFig.getW();
				transLeftTopY = mainFig.getLeftTopY();
			} else {
				transLeftTopX = mainFig.getLeftTopX() + mainFig.getW();
				transLeftTopY = mainFig.getLeftTopY();
			}
			break;
		case LEFT_DOWN:
			// 左下
			if (byLayoutType == PicTool.HORIZONTAL) {
				transLeftTopX = mainFig.getLeftTopX() - tempWidth;
				transLeftTopY = mainFig.getLeftTopY() + mainFig.getH();
			} else {
				transLeftTopX = mainFig.getLeftTopX() - tempHeight;
				transLeftTopY = mainFig.getLeftTopY() + mainFig.getH();
			}
			break;
		case RIGHT_DOWN:
			// 右下
			if (byLayoutType == PicTool.HORIZONTAL) {
				transLeftTopX = mainFig.getLeftTopX() + mainFig.getW();
				transLeftTopY = mainFig.getLeftTopY() + mainFig.getH();
			} else {
				transLeftTopX = mainFig.getLeftTopX() + mainFig.getW();
				transLeftTopY = mainFig.getLeftTopY() + mainFig.getH();
			}
			break;
		}
		fpoint.setPoint(transLeftTopX, transLeftTopY);
		return fpoint;
	}
	

	/**
	 * 删除主辅图形
	 * 
	 * @param drawPanel
	 *            DrawPanel 画图区域
	 */
	public static void deleteAllAutoClingPrimitives(DrawPanel drawPanel) {
		// Covers every layer, but free-standing auxiliary figs are removed only from the current
		// flat's list.
		ArrayList figs = drawPanel.getManager().getLayManager().getAllFigs(
				false);// 获取图层所有图形
		ArrayList figs1 = drawPanel.getManager().getLayManager()
				.getCurrentFigLay().getCurrentFlat().getFigs();
		Fig fig = null;
		AutoClingAble figAuto = null;
		FigBay fb = null;
		Vector tempFigsVec = null;
		Fig fig1 = null;
		Vector autoClingVector1 = new Vector();
		for (int i = 0; i < figs.size(); i++) {
			fig = (Fig) figs.get(i);
			if (fig.getExistFlag() && fig instanceof AutoClingAble) {
				figAuto = (AutoClingAble) fig;
				tempFigsVec = figAuto.getAutoClingFigs();
				if (tempFigsVec != null) {
					boolean isInCell = true;
					// A fig counts as inside a bay when it has a bay owner id or is itself a bay;
					// otherwise its auxiliary figs live directly in the layer.
					isInCell = (fig.getBayOwnerId() == -1 && !(figAuto instanceof FigBay)) ? false
							: true;
					for (int j = 0; j < tempFigsVec.size(); j++) {
						fig1 = (Fig) tempFigsVec.get(j);
						// Marked non-existent first, so every later pass that checks getExistFlag
						// skips it, whether or not it is in a bay.
						fig1.setExistFlag(false);
						if (isInCell == false) {
							autoClingVector1.add(fig1);
						} else {
							fb = null;
							if (figAuto instanceof FigBay)// 如果本身就是单元
							{
								fb = (FigBay) figAuto;
							} else {
								// The bay is looked up in the id index by the owner's bay id.
								// Removing the fig and then calling adjust lets the bay recompute
								// its layout.
								fb = (FigBay) drawPanel.getManager()
										.getIndexFigs().get(
												new Long(fig.getBayOwnerId()));
							}
							fb.getBayFigs().remove(fig1);
							fb.adjust();
						}
					}
					// Clearing the list lets completeAutoCling or selectPrimAutoCling recreate the
					// auxiliary figs from the cling settings later.
					tempFigsVec.clear();
				}
			}
		}

		// Removal from the layer list is deferred until all owners have been processed.
		for (int i = 0; i < autoClingVector1.size(); i++) {
			figs1.remove(autoClingVector1.get(i));
		}
	}

	/**
	 * 删除选中主图形的辅助图形
	 * 
	 * @param drawPanel
	 *            DrawPanel 画图区域
	 */
	public static void deleteSelectPrimAutoClingPrimitives(DrawPanel drawPanel) {
		// Only the selected figs are used, with each selected bay expanded into its contents
		// followed by the bay itself. Auxiliary figs of figs inside a selected bay are therefore
		// removed too.
		ArrayList figs = exchangeFigBayArray(drawPanel.getManager()
				.getSelectedFigs());
		ArrayList figs1 = drawPanel.getManager().getLayManager()
				.getCurrentFigLay().getCurrentFlat().getFigs();
		Fig fig = null;
		AutoClingAble figAuto = null;
		FigBay fb = null;
		Vector tempFigsVec = null;
		Fig fig1 = null;
		Vector autoClingVector1 = new Vector();
		for (int i = 0; i < figs.size(); i++) {
			fig = (Fig) figs.get(i);
			if (fig.getExistFlag() && fig instanceof AutoClingAble) {
				figAuto = (AutoClingAble) fig;
				tempFigsVec = figAuto.getAutoClingFigs();
				if (tempFigsVec != null) {
					boolean isInCell = (fig.getBayOwnerId() == -1 && !(figAuto instanceof FigBay)) ? false
							: true;
					for (int j = 0; j < tempFigsVec.size(); j++) {
						fig1 = (Fig) tempFigsVec.get(j);
						fig1.setExistFlag(false);
						if (isInCell == false) {
							autoClingVector1.add(fig1);
						} else {
							fb = null;
							if (figAuto instanceof FigBay)// 如果本身就是单元
							{
								fb = (FigBay) figAuto;
							} else {
								fb = (FigBay) drawPanel.getManager()
										.getIndexFigs().get(
												new Long(fig.getBayOwnerId()));
							}
							fb.getBayFigs().remove(fig1);
							fb.adjust();
						}
					}
					tempFigsVec.clear();
				}
			}
		}

		for (int i = 0; i < autoClingVector1.size(); i++) {
			figs1.remove(autoClingVector1.get(i));
		}
	}

	/**
	 * 根据设置选择主辅图形（部分选择）
	 * 
	 * @param drawPanel
	 *            DrawPanel 画图区域
	 */
	public static void selectPrimAutoCling(DrawPanel drawPanel) {
		// Uses the selected figs with bays expanded, as deleteSelectPrimAutoClingPrimitives does.
		ArrayList figs = exchangeFigBayArray(drawPanel.getManager()
				.getSelectedFigs());// 选取图元
		Fig fig = null;
		AutoClingAble figAuto = null;
		FigBay fb = null;
		Fig fp = null;
		ArrayList figs1 = drawPanel.getManager().getUnselectedFigs();// 获取图层所有未选中图形
		Vector autoClingVector = null;
		Vector autoClingFigs = null;
		for (int i = 0; i < figs.size(); i++) {
			fig = (Fig) figs.get(i);
			if (fig.getExistFlag() && fig instanceof AutoClingAble) {
				figAuto = (AutoClingAble) fig;
				// Each row of the cling vector describes one auxiliary fig: element 0 is a Boolean
				// selection flag, 3 the record keyword, 4 the position type, 6 the template file
				// info, 8 the arrow type, and 9 and 10 the layout and spacing.
				autoClingVector = figAuto.getAutoClingVector();// 获取辅助图元的CLING信息
				autoClingFigs = figAuto.getAutoClingFigs();// 获取辅助图元
				System.err.println(i + "  " + autoClingVector);
				// An empty list means the auxiliary figs have not been created or were cleared by
				// a delete, so they are built from the settings; otherwise the existing ones are
				// shown again.
				if (autoClingFigs.isEmpty()) {// 没有辅助图元则添加
					Vector vecPri = new Vector();
					byte byLayoutType = 0;
					int minspace = 0;
					boolean isInCell = (fig.getBayOwnerId() == -1 && !(figAuto instanceof FigBay)) ? false
							: true;
					fb = null;
					// The owner bay is found by id; a bay fig itself replaces this just below.
					if (isInCell) {
						fb = (FigBay) drawPanel.getManager().getIndexFigs()
								.get(new Long(fig.getBayOwnerId()));
					}

					if (figAuto instanceof FigBay)// 如果本身就是单元
					{
						fb = (FigBay) figAuto;
					}

					// Layout and spacing are taken from the first row with more than ten elements;
					// when no row has them, both stay 0.
					for (int j = 0; j < autoClingVector.size(); j++) {
						Vector tempVector = (Vector) autoClingVector.get(j);
						if (tempVector.size() > 10) {
							byLayoutType = Byte.parseByte(tempVector.get(9)
									.toString());
							minspace = Integer.parseInt(tempVector.get(10)
									.toString());
							break;
						}
					}

					for (int j = 0; j < autoClingVector.size(); j++) {
						Vector tempVector = (Vector) autoClingVector.get(j);
						boolean isSelect = tempVector.firstElement().equals(
								Boolean.TRUE);// 是否选择
						if (isSelect) {
							// Figs that go into a bay are created without being added to the panel
							// (visible false) and are put into the bay's figure list instead.
							FigPrimitive fp1 = PicTool
									.getFigPrimitive(
											tempVector.get(6).toString(),// 文件名
											drawPanel,
											0,
											0,
											tempVector.get(3).toString(),
											isInCell == false);
							// 取得主辅设备之间的连接关系
							EqpSetDialog.setPrimArrow(fp1, Byte
									.parseByte((String) tempVector.get(8)));
							if (fp1 != null)// 防止出错
							{
								if (isInCell) {
									fb.getBayFigs().add(fp1);
								}
								autoClingFigs.add(fp1);
								vecPri.add(tempVector.get(4).toString());
							}
						}
					}
					// All new auxiliary figs are placed around the owner in one pass, and then the
					// bay is adjusted to fit its new contents.
					if (autoClingFigs.isEmpty() == false) {
						changeFigCenterPosition(autoClingFigs, fig, vecPri,
								byLayoutType, minspace);
						if (isInCell) {
							fb.adjust();
						}
					}
				} else {
					// Re-show path: figs hidden by a delete get their exist flag back. Outside a
					// bay they return to the unselected list; inside one the owner is adjusted.
					// Here only bayOwnerId decides whether the fig is in a bay.
					for (int j = 0; j < autoClingFigs.size(); j++) {
						fp = (Fig) autoClingFigs.get(j);
						if (fp.getExistFlag() == false) {
							fp.setExistFlag(true);
							boolean isInCell = (fig.getBayOwnerId() == -1) ? false
									: true;
							if (isInCell == false) {
								figs1.add(fp);
							} else {
								fig.adjust();
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * 根据设置选择主辅图形
	 * 
	 * @param drawPanel
	 *            DrawPanel 画图区域
	 */
	public static void completeAutoCling(DrawPanel drawPanel) {
		// Same creation and re-show logic as selectPrimAutoCling, but over every fig of all layers
		// and without bay expansion.
		ArrayList figs = drawPanel.getManager().getLayManager().getAllFigs(
				false);// 获取图层所有图形
		Fig fig = null;
		AutoClingAble figAuto = null;
		FigBay fb = null;
		Fig fp = null;
		ArrayList figs1 = drawPanel.getManager().getUnselectedFigs();// 获取图层所有未选中图形
		Vector autoClingVector = null;
		Vector autoClingFigs = null;
		for (int i = 0; i < figs.size(); i++) {
			fig = (Fig) figs.get(i);
			if (fig.getExistFlag() && fig instanceof AutoClingAble) {
				figAuto = (AutoClingAble) fig;
				autoClingVector = figAuto.getAutoClingVector();// 获取辅助图元的CLING信息
				autoClingFigs = figAuto.getAutoClingFigs();// 获取辅助图元
				if (autoClingFigs.isEmpty()) {// 没有辅助图元则添加
					Vector vecPri = new Vector();
					byte byLayoutType = 0;
					int minspace = 0;
					// Only bayOwnerId decides here; a FigBay owner with no bay owner id is treated
					// as free-standing, unlike in selectPrimAutoCling.
					boolean isInCell = (fig.getBayOwnerId() == -1) ? false
							: true;
					fb = null;
					if (isInCell) {
						fb = (FigBay) drawPanel.getManager().getIndexFigs()
								.get(new Long(fig.getBayOwnerId()));
					}

					for (int j = 0; j < autoClingVector.size(); j++) {
						Vector tempVector = (Vector) autoClingVector.get(j);
						if (tempVector.size() > 10) {
							byLayoutType = Byte.parseByte(tempVector.get(9)
									.toString());
							minspace = Integer.parseInt(tempVector.get(10)
									.toString());
							break;
						}
					}

					for (int j = 0; j < autoClingVector.size(); j++) {
						Vector tempVector = (Vector) autoClingVector.get(j);
						boolean isSelect = tempVector.firstElement().equals(
								Boolean.TRUE);// 是否选择
						if (isSelect) {
							FigPrimitive fp1 = PicTool
									.getFigPrimitive(
											tempVector.get(6).toString(),// 文件名
											drawPanel,
											0,
											0,
											tempVector.get(3).toString(),
											isInCell == false);
							//取得主辅设备之间的连接关系
							EqpSetDialog.setPrimArrow(fp1,Byte.parseByte((String)tempVector.get(8)));
							if(fp1!=null)//防止出错
							{
								if (isInCell) {
									fb.getBayFigs().add(fp1);
								}
								autoClingFigs.add(fp1);
								vecPri.add(tempVector.get(4).toString());
							}
						}
					}
					if (autoClingFigs.isEmpty() == false) {
						changeFigCenterPosition(autoClingFigs, fig, vecPri,
								byLayoutType, minspace);
						if (isInCell) {
							fb.adjust();
						}
					}
				} else {
					for (int j = 0; j < autoClingFigs.size(); j++) {
						fp = (Fig) autoClingFigs.get(j);
						if (fp.getExistFlag() == false) {
							fp.setExistFlag(true);
							boolean isInCell = (fig.getBayOwnerId() == -1) ? false
									: true;
							if (isInCell == false) {
								figs1.add(fp);
							} else {
								fig.adjust();
							}
						}
					}
				}
			}
		}
	}

	
	/**
	 * 判断设备模板是否辅助图元
	 * 
	 * @param tableName
	 *            String 设备点名
	 * @param priFileName
	 *            String 设备模板文件名
	 * @return boolean true or false
	 */
	public static boolean isBelongAutoClingPri(String tableName,
			String priFileName) {
		// True only when the template has no connect points, has a db linkage whose first record
		// table equals tableName, and contains at least one text box.
		syrilia.primitive.SavedFile savedFile = getSavedFile(priFileName);
		if (savedFile.getConnectPoints().size() == 0
				&& savedFile.getDblinkage() != null) {
			Vector dbRecordList = savedFile.getDblinkage()
					.get_DBRecordlinkageList();
			if (dbRecordList == null)// 如果为空则返回false
			{
				return false;
			}
			if (dbRecordList.isEmpty()) {
				return false;
			}
			DBRecordlinkage dbRecord = (DBRecordlinkage) dbRecordList
					.firstElement();
			if (dbRecord.getTableName().equals(tableName) == false) {
				return false;
			}
			ArrayList figs = savedFile.getFigs();
			boolean flag = false;
			for (int i = 0; i < figs.size(); i++) {
				Fig fig = (Fig) figs.get(i);
				if (fig instanceof FigTextbox) {
					flag = true;
					break;
				}
			}
			if (flag == false) {
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * 取得模板中连接点对应表
	 * 
	 * @param figPrim
	 *            FigPrimitive 设备图元
	 * @return String 连接点对应的表名
	 */
	public static String getConnectPointTableFromSavedFile(FigPrimitive figPrim) {
		// Null when the template is missing or has no connect points; only the first connect
		// point's table is read.
		String tableName = null;
		syrilia.primitive.SavedFile file = PicTool.getSavedFile(figPrim.getFileInfo());

		if (file != null) {
			ArrayList connects = file.getConnectPoints();
			if (connects.isEmpty() == false) {
				FigConnectPoint fconn = (FigConnectPoint) connects.get(0);
				if (fconn != null) {
					tableName = fconn.gettableName();
				}
			}
		}
		return tableName;
	}

	/**
	 * 初始化电压等级颜色HashTable
	 */
	private static void initVoltageColorHashtable() {

		// Cleared first, so a failed read leaves the table empty, which makes getColorByVoltage
		// and getVoltageColorHashtable try again on their next call.
		voltageColorHashtable.clear();

		Vector tempVec = null;
		try {
			tempVec = new Vector();

			// 在数据库中查询电压等级
			tempVec = DataClient.RTDBRead("realtime,SCADA,null", "basevoltage");

		} catch (Exception e) {
			e.printStackTrace();
			tempVec = null;
		}
		if (tempVec != null) {

			Vector baseVoltageVec = null;
			String strKV = "0";
			int rgb = 0;
			voltageColorHashtable.clear();
			vollevelcolHashtable.clear();

			for (int i = 0; i < tempVec.size(); i++) {
				baseVoltageVec = (Vector) tempVec.get(i);
				// Element 3 holds the voltage and element 4 the packed RGB. The voltage is
				// normalised through Double so that keys match getVoltageColorByLevel: 110 becomes
				// 110.0 and then "110", while 10.5 stays "10.5".
				strKV = String.valueOf(baseVoltageVec.get(3));
				strKV = String.valueOf(Double.parseDouble(strKV));

				if (strKV.endsWith(".0")) {
					strKV = strKV.substring(0, strKV.length() - 2);
				}

				rgb = Integer.parseInt(String.valueOf(baseVoltageVec.get(4)));
				voltageColorHashtable.put(strKV, new Color(rgb));
				vollevelcolHashtable.put(strKV, new Color(rgb));
			}
		}
	}

	/**
	 * 根据电压等级获取电压等级的颜色
	 * 
	 * @param name
	 *            String 电压等级名
	 * @return Color 颜色
	 */
	public static Color getColorByVoltage(String name) {
		// The table is loaded lazily, only when the key is missing and the table is empty. A key
		// missing from an already loaded table falls straight to the default red.
		Color c = (Color) voltageColorHashtable.get(name);
		if (c == null) {
			if (voltageColorHashtable == null
					|| voltageColorHashtable.size() == 0) {
				initVoltageColorHashtable();
				c = (Color) voltageColorHashtable.get(name);
			}
		}

		if (c == null) {
			System.err.println("没有找到电压等级" + name + "，将采用默认的电压等级颜色");
			c = defalutVoltageColor;
		}

		// Returns a new Color with the same RGB; any alpha of the cached colour is not carried
		// over.
		return new Color(c.getRed(), c.getGreen(), c.getBlue());
	}

	/**
	 * 设置变压器电压等级
	 * 
	 * @param icon
	 *            FigIcon 变压器图元
	 * @param primConnectPoint
	 *            FigConnectPoint 变压器的连接点
	 * @param drawPanel
	 *            DrawPanel 画图区域
	 */
	public static void setXFMRVoltage(FigIcon icon,
			FigConnectPoint primConnectPoint, DrawPanel drawPanel) {
		// The voltage comes from the line on this connect point. A zero value means the line has
		// none, so the voltage of the equipment at the far end is used, and a negative result is
		// clamped to 0. Without a line the voltage stays 0.
		Fig connectFig = primConnectPoint.getConnectLine();
		float priVoltage = 0f;
		if (connectFig != null) {
			priVoltage = connectFig.get__voltage();
			if (priVoltage == 0) {// 没有赋成功
				priVoltage = findNearestEquipVoltage(primConnectPoint,
						(Connector) connectFig);
			}
			if (priVoltage < 0) {
				priVoltage = 0f;
			}
		}
		// The template sub-fig that owns the connect point is coloured, along with the figs it
		// contains, and the point keeps the voltage truncated to an int.
		Fig primFig = getRealPrimFigOnConnectPoint(icon, primConnectPoint);
		if (primFig != null) {
			setXfmrPrimColor(icon, primFig, priVoltage, drawPanel);
			setXfmrPrimConnectPointVoltage(primConnectPoint,
					(int) priVoltage);
		}
	}

	/**
	 * 设置变压器图元颜色
	 * 
	 * @param icon
	 *            FigIcon 变压器图元
	 * @param primFig
	 *            Fig 变压器图形图元
	 * @param priVoltage
	 *            float 变压器的电压
	 * @param drawPanel
	 *            DrawPanel 画图区域
	 */
	private static void setXfmrPrimColor(FigIcon icon, Fig primFig,
			float priVoltage, DrawPanel drawPanel) {
		// The voltage is truncated before the lookup, so 10.5 looks up the key "10".
		Color c = PicTool.getColorByVoltage(String.valueOf((int) priVoltage));
		// -------------------填充颜色
		primFig.set_show_second_Color(true);
		primFig
				.setStrokeWhichColor(drawPanel.getColorMode());
		primFig
				.setFillWhichColor(drawPanel.getColorMode());
		primFig.setVoltageColor(c);
		primFig.set__voltage((int) priVoltage);
		// Contained figs are gathered only when primFig is an oval; otherwise only primFig is
		// coloured.
		ArrayList figs = getInsideSubFigInPrim(icon, primFig);
		for (int i = 0; i < figs.size(); i++) {
			Fig fig = (Fig) figs.get(i);
			fig.set_show_second_Color(true);
			fig
					.setStrokeWhichColor(drawPanel
							.getColorMode());
			fig
					.setFillWhichColor(drawPanel
							.getColorMode());
			fig.setVoltageColor(c);
			fig.set__voltage((int) priVoltage);
		}
	}

	/**
	 * 根据电压等级获取电压等级颜色
	 * 
	 * @param voltageLevel
	 *            float
	 * @return Color 颜色
	 */
	public static Color getVoltageColorByLevel(float voltageLevel) {
		// Same key form as initVoltageColorHashtable: 220.0f gives "220", and 10.5f gives "10.5".
		String key = String.valueOf(voltageLevel);
		if (key.endsWith(".0")) {
			key = key.substring(0, key.length() - 2);
		}
		return getColorByVoltage(key);
	}

	/**
	 * 取得变压器模板中连接点对应在模板图中的图元
	 * 
	 * @param fig
	 *            FigIcon 变压器图元
	 * @param figConnectPoint
	 *            FigConnectPoint 变压器的连接点
	 */
	private static Fig getRealPrimFigOnConnectPoint(FigIcon fig,
			FigConnectPoint figConnectPoint) {
		Fig primFig = null;
		try {
			// Matches by id across every lay and flat of the icon. Any exception, such as a point
			// without a sub-owner, is printed and yields null.
			long id = figConnectPoint.getSubOwner().getId();

			Iterator iLay = fig.getFigLays().iterator();
			while (iLay.hasNext()) {
				FigLay figLay = (FigLay) iLay.next();
				Iterator iFlat = figLay.getFlats().iterator();
				while (iFlat.hasNext()) {
					Flat flat = (Flat) iFlat.next();
					Iterator iFig = flat.getFigs().iterator();
					while (iFig.hasNext()) {
						Fig tmpf = (Fig) iFig.next();
						if (tmpf.getId() == id) {
							return tmpf;
						}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return primFig;
	}

	/**
	 * 取得设备模板中连接点对应在模板图中的图元
	 * 
	 * @param figPrimitive
	 *            FigPrimitive 设备图元
	 * @param figConnectPoint
	 *            FigConnectPoint 设备的连接点
	 */
	private static Fig getRealPrimFigOnConnectPoint(FigPrimitive figPrimitive,
			FigConnectPoint figConnectPoint) {
		Fig primFig = null;
		try {
			// Same id match over the primitive's flat figure list.
			long id = figConnectPoint.getSubOwner().getId();
			for (int i = 0; i < figPrimitive.getFigs().size(); i++) {
				Fig tmpf = (Fig) figPrimitive.getFigs().get(i);
				if (tmpf.getId() == id) {
					return tmpf;
				}
			}
			return primFig;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return primFig;
	}

	/**
	 * 设置连接点的电压值
	 * 
	 * @param figPoint
	 *            FigConnectPoint 变压器连接点
	 */
	private static void setXfmrPrimConnectPointVoltage(
			FigConnectPoint figPoint, int xfmrVoltage) {
		figPoint.setXfmrVoltage(xfmrVoltage);
	}

	/**
	 * 取得变压器的内部图形，即变压器中的小圆
	 * 
	 * @param fig
	 *            FigIcon 变压器图元
	 * @param and
	 *            Fig 变压器内部图形
	 * @return ArrayList 变压器中所有的小圆
	 */
	private static ArrayList getInsideSubFigInPrim(FigIcon fig, Fig and) {
		// Only ovals act as containers; for any other shape the list is empty. Every other fig of
		// the icon that passes judgeTwoFigsIsContain is collected.
		ArrayList list = new ArrayList();
		if (and instanceof FigOval) {
			Iterator iLay = fig.getFigLays().iterator();
			while (iLay.hasNext()) {
				FigLay figLay = (FigLay) iLay.next();
				Iterator iFlat = figLay.getFlats().iterator();
				while (iFlat.hasNext()) {
					Flat flat = (Flat) iFlat.next();
					Iterator iFig = flat.getFigs().iterator();
					while (iFig.hasNext()) {
						Fig tmpf = (Fig) iFig.next();
						if (tmpf != and) {
							if (judgeTwoFigsIsContain(and, tmpf)) {
								list.add(tmpf);
							}
						}
					}
				}
			}

		}
		return list;
	}

	/**
	 * 取得设备图元的内部图形
	 * 
	 * @param figPrimitive
	 *            FigPrimitive 设备图元
	 * @param and
	 *            Fig 设备内部图形
	 * @return ArrayList 被包含的图形
	 */
	private static ArrayList getInsideSubFigInPrim(FigPrimitive figPrimitive,
			Fig and) {
		ArrayList list = new ArrayList();
		if (and instanceof FigOval) {
			for (int i = 0; i < figPrimitive.getFigs().size(); i++) {
				Fig tmpf = (Fig) figPrimitive.getFigs().get(i);
				if (tmpf != and && judgeTwoFigsIsContain(and, tmpf)) {
					list.add(tmpf);
				}
			}
		}
		return list;
	}

	/**
	 * 根据图元取得其数据记录
	 * 
	 * @param figPrimitive
	 *            FigPrimitive 图元
	 * @param drawPanel
	 *            DrawPanel 画图区域
	 * @return RecordStore 数据记录，没有则返回null
	 */
	public static RecordStore getDBRecordlinkageByFig(
			FigPrimitive figPrimitive, DrawPanel drawPanel) {
		// Linear search over the visible record stores by fig id; the first match wins, and null
		// means none.
		long figId = figPrimitive.getId();
		ArrayList recordStores = drawPanel.getManager().getLayManager()
				.getAllVisibledRecordStrore();
		for (int i = 0; i < recordStores.size(); i++) {
			RecordStore recordStore = (RecordStore) recordStores.get(i);
			if (recordStore.getFigID() == figId) {
				return recordStore;
			}
		}
		return null;
	}

	/**
	 * 设置图元数据记录的关键字，没有记录时新建
	 * 
	 * @param drawPanel
	 *            DrawPanel 画图区域
	 * @param figPrimitive
	 *            FigPrimitive 图元
	 * @param keyword
	 *            String 关键字
	 */
	public static void setFigDBRecordStoreKeyWord(DrawPanel drawPanel,
			FigPrimitive figPrimitive, String keyword) {
		// An existing store gets the new keyword only when it is a RecordStoreForPrimitive; other
		// store types are left unchanged.
		RecordStore recordStore = getDBRecordlinkageByFig(figPrimitive,
				drawPanel);
		if (recordStore != null) {
			if (recordStore instanceof RecordStoreForPrimitive) {
				((RecordStoreForPrimitive) recordStore)
						.setKeywordValue(keyword);
			}
		} else {
			// With no store yet, one is built from the template's first record linkage, so the
			// template must have a db linkage. Host, system, db and table come from the template,
			// and bobName fills both the app and the bob names.
			DBlinkage tempDBlinkage = getSavedFile(figPrimitive.getFileInfo())
					.getDblinkage();
			DBRecordlinkage tempDBRecordlinkage = tempDBlinkage
					.getDBRecordlinkageList().get(0);
			String hostName = tempDBRecordlinkage.getHostName();
			String bobName = tempDBRecordlinkage.getAppName();
			String sysName = tempDBRecordlinkage.getSysName();
			String dbName = tempDBlinkage.getDBName();
			String tableName = tempDBRecordlinkage.getTableName();
			RecordStore newStore = new RecordStoreForPrimitive(figPrimitive
					.getId(), bobName, keyword);
			newStore.setHostName(hostName);
			newStore.setAppName(bobName);
			newStore.setSysName(sysName);
			newStore.setBobName(bobName);
			newStore.dbname = dbName;
			newStore.tablename = tableName;
			drawPanel.getManager().addRecordStore(newStore);
		}
	}

	/**
	 * 取得发电机的电压等级名
	 * 
	 * @param vec
	 *            Vector
	 * @return String 电压等级名，取不到时为null
	 */
	public static String getUNkvName(Vector vec) {
		String kvName = null;
		try {
			// Any failure, such as a null or empty vector or a non-String first element, leaves
			// the result null.
			kvName = (String) vec.get(0);
		} catch (Exception e) {
		}
		return kvName;
	}

	/**
	 * 判断图形是否发电机
	 */
	public static boolean judgeFigIsUN(Fig fig) {
		// Decided by the dynamo flag copied from the template in getFigPrimitive, not by the table
		// name.
		if (fig instanceof FigPrimitive && ((FigPrimitive) fig).isDynamo()) {
			return true;
		}
		return false;
	}

	/**
	 * 判断图形是否负荷
	 */
	public static boolean judgeFigIsLD(Fig fig) {
		boolean isLD = false;
		if (fig instanceof FigPrimitive) {
			FigPrimitive figPrimitive = (FigPrimitive) fig;
			// Needs both the equipment flag and a table name equal to EQUIPMENT_LD; a null table
			// name gives false.
			if (figPrimitive.isEquipment()
					&& figPrimitive.get_tablename() != null
					&& figPrimitive.get_tablename().equals(EQUIPMENT_LD)) {
				isLD = true;
			}
		}
		return isLD;
	}

	/**
	 * 判断图形是否线路
	 */
	public static boolean judgeFigIsLN(Fig fig) {
		boolean isLN = false;
		if (fig instanceof FigPrimitive) {
			FigPrimitive figPrimitive = (FigPrimitive) fig;
			if (figPrimitive.isEquipment()
					&& figPrimitive.get_tablename() != null
					&& figPrimitive.get_tablename().equals(EQUIPMENT_LN)) {
				isLN = true;
			}
		}
		return isLN;
	}

	/**
	 * 判断图形是否电容器
	 */
	public static boolean judgeFigIsCP(Fig fig) {
		boolean isCP = false;
		if (fig instanceof FigPrimitive) {
			FigPrimitive figPrimitive = (FigPrimitive) fig;
			if (figPrimitive.isEquipment()
					&& figPrimitive.get_tablename() != null
					&& figPrimitive.get_tablename().equals(EQUIPMENT_CP)) {
				isCP = true;
			}
		}
		return isCP;
	}

	/**
	 * 判断表名是否发电机或负荷
	 */
	public static boolean judgePrimTbnameIsEle(String tableName) {
		// tableName must not be null; the match is exact and case-sensitive.
		return tableName.equals(EQUIPMENT_UN) || tableName.equals(EQUIPMENT_LD);
	}

	/**
	 * 取实体设备的默认颜色
	 */
	public static Color getDEADColor() {
		return new Color(DEADCOLOR.getRed(), DEADCOLOR.getGreen(), DEADCOLOR
				.getBlue());
	}

	/**
	 * 设置线路连接点的节点名（依次为nd、znd、xnd）
	 * 
	 * @param baseFrame
	 *            BaseFrame
	 * @param circuitry
	 *            FigCircuitry 线路
	 * @param point
	 *            FigConnectPoint 连接点
	 */
	public static void setCircuitryNodeName(BaseFrame baseFrame,
			FigCircuitry circuitry, FigConnectPoint point) {
		// The node names already used on the circuitry's connect points decide this one: nd is
		// given first, then znd, and every further point gets xnd. Example: when only nd is in
		// use, the point gets znd.
		Vector points = getAllconnectpointOnTheFig(circuitry, FCPTool
				.getAllExistPortFigs(baseFrame.getDrawPanel()));
		boolean hasNd = false;
		boolean hasZnd = false;
		for (int i = 0; i < points.size(); i++) {
			String nodeName = ((FigConnectPoint) points.get(i))
					.getNodeNameCircuitry();
			if (nodeName != null && nodeName.equals("nd")) {
				hasNd = true;
			} else if (nodeName != null && nodeName.equals("znd")) {
				hasZnd = true;
			}
		}
		if (hasNd == false) {
			point.setNodeNameCircuitry("nd");
		} else if (hasZnd == false) {
			point.setNodeNameCircuitry("znd");
		} else {
			point.setNodeNameCircuitry("xnd");
		}
	}

	/**
	 * 设置负荷连接点的节点名（依次为nd、znd、xnd）
	 * 
	 * @param baseFrame
	 *            BaseFrame
	 * @param comsumer
	 *            FigEnergyComsumer 负荷
	 * @param point
	 *            FigConnectPoint 连接点
	 */
	public static void setEnergyConsumerNodeName(BaseFrame baseFrame,
			FigEnergyComsumer comsumer, FigConnectPoint point) {
		// Same nd, znd, xnd sequence as setCircuitryNodeName, read from the energy-consumer node
		// names.
		Vector points = getAllconnectpointOnTheFig(comsumer, FCPTool
				.getAllExistPortFigs(baseFrame.getDrawPanel()));
		boolean hasNd = false;
		boolean hasZnd = false;
		for (int i = 0; i < points.size(); i++) {
			String nodeName = ((FigConnectPoint) points.get(i))
					.getNodeNameEnergyConsumer();
			if (nodeName != null && nodeName.equals("nd")) {
				hasNd = true;
			} else if (nodeName != null && nodeName.equals("znd")) {
				hasZnd = true;
			}
		}
		if (hasNd == false) {
			point.setNodeNameEnergyConsumer("nd");
		} else if (hasZnd == false) {
			point.setNodeNameEnergyConsumer("znd");
		} else {
			point.setNodeNameEnergyConsumer("xnd");
		}
	}

	/**
	 * 判断图形是否在画板范围内
	 */
	public static boolean isInDrawPanelArea(DrawPanel drawPanel, Fig fig) {
		// Bounds are left, top, right and bottom, as in getFigPrimitive. The test is an inclusive
		// overlap with the layer rectangle from 0 to its width and height, so a fig that touches
		// an edge or lies partly outside still counts.
		float[] bounds = fig.getBoundsDisplayedActually();
		float layWidth = drawPanel.getManager().getLayManager()
				.getCurrentLayWidth();
		float layHeight = drawPanel.getManager().getLayManager()
				.getCurrentLayHeight();
		if (!(bounds[0] > layWidth) && !(bounds[2] < 0)
				&& !(bounds[1] > layHeight) && !(bounds[3] < 0)) {
			return true;
		}
		return false;
	}

	/**
	 * 将数组中的图元替换为指定的图元模板
	 * 
	 * @param figs
	 *            ArrayList 图形数组
	 * @param primFileInfo
	 *            String 图元文件信息
	 * @param drawPanel
	 *            DrawPanel 画图区域
	 * @return boolean 是否成功
	 */
	public static boolean replacePrimitive(ArrayList figs,
			String primFileInfo, DrawPanel drawPanel) {
		try {
			// Only FigPrimitive entries are changed. Any exception returns false, and figs handled
			// before it keep their new template.
			FCPTool.getAllExistPortFigs(drawPanel);
			for (int i = 0; i < figs.size(); i++) {
				Object obj = figs.get(i);
				if (obj instanceof FigPrimitive) {
					FigPrimitive figPrimitive = (FigPrimitive) obj;
					figPrimitive.setFileInfo(primFileInfo);
					updateNewPrimitiveByFileInfo(figPrimitive);
				}
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 根据图元的文件信息重新生成图元内部图形
	 */
	public static void updateNewPrimitiveByFileInfo(FigPrimitive figPrimitive) {
		// Every template fig is cloned, so each instance owns its own figure objects; the template
		// must exist in the library.
		syrilia.primitive.SavedFile savedFile = getSavedFile(figPrimitive
				.getFileInfo());
		ArrayList newFigs = new ArrayList();
		for (int i = 0; i < savedFile.getFigs().size(); i++) {
			newFigs.add(savedFile.getFigs().get(i).clone());
		}
		figPrimitive.setFigs(newFigs);
	}

	/**
	 * 取得容器在屏幕居中显示的位置
	 */
	public static Point getCenterShowLocation(Container container) {
		// Example: a 400 by 300 container on a 1920 by 1080 screen is placed at (760, 390).
		int halfWidth = container.getWidth() / 2;
		int halfHeight = container.getHeight() / 2;
		return new Point(getScreenCenterPoint().x - halfWidth,
				getScreenCenterPoint().y - halfHeight);
	}

	/**
	 * 取得屏幕中心点
	 */
	public static Point getScreenCenterPoint() {
		// Integer division, so an odd screen size rounds the centre down.
		int width = Toolkit.getDefaultToolkit().getScreenSize().width;
		int height = Toolkit.getDefaultToolkit().getScreenSize().height;
		return new Point(width / 2, height / 2);
	}

	/**
	 * 取得图形上所有存在的连接点
	 */
	public static Vector getAllconnectpointOnTheFig(Fig fig, ArrayList ports) {
		return fig.getFigAllExistConnectPoints();
	}

	/**
	 * 根据记录名查找设备
	 * 
	 * @param id
	 *            String 记录名中包含的字符串
	 * @param drawPanel
	 *            DrawPanel 画图区域
	 * @return Vector 找到的设备
	 */
	public static Vector findEquipmentByID(String id, DrawPanel drawPanel) {
		Vector result = new Vector();
		// Plain substring match on the record name, so id "12" also matches a record name
		// containing "123". Only existing primitives, circuitry and bus lines are checked.
		ArrayList figs = drawPanel.getManager().getAllFigs(false);
		for (int i = 0; i < figs.size(); i++) {
			Fig fig = (Fig) figs.get(i);
			if (fig.getExistFlag()) {
				if (fig instanceof FigPrimitive) {
					FigPrimitive figPrimitive = (FigPrimitive) fig;
					if (figPrimitive.getRecordname() != null
							&& figPrimitive.getRecordname().indexOf(id) != -1) {
						result.add(fig);
					}
				} else if (fig instanceof FigCircuitry) {
					FigCircuitry circuitry = (FigCircuitry) fig;
					if (circuitry.getRecordname() != null
							&& circuitry.getRecordname().indexOf(id) != -1) {
						result.add(fig);
					}
				} else if (fig instanceof FigBusLine) {
					FigBusLine busLine = (FigBusLine) fig;
					if (busLine.getRecordname() != null
							&& busLine.getRecordname().indexOf(id) != -1) {
						result.add(fig);
					}
				}
			}
		}
		return result;
	}

	/**
	 * 判断字体能否显示指定的字符串
	 */
	public static boolean canDisplaySpecifyString(String fontName, String str) {
		// canDisplayUpTo returns -1 when every character can be shown, and size and style do not
		// matter to it. An empty string is always displayable.
		return new Font(fontName, Font.BOLD, 1).canDisplayUpTo(str) == -1;
	}

	/**
	 * 判断字体能否显示数组中的所有字符串
	 */
	public static boolean canDisplaySpecifyString(String fontName, Vector strs) {
		// The strings are joined and checked together; a null vector checks the empty string and
		// so returns true.
		String str = "";
		if (strs != null) {
			for (int i = 0; i < strs.size(); i++) {
				str = str + (String) strs.get(i);
			}
		}
		return canDisplaySpecifyString(fontName, str);
	}

	/**
	 * 判断字体能否显示数组中的所有字符串
	 */
	public static boolean canDisplaySpecifyString(String fontName,
			ArrayList strs) {
		String str = "";
		if (strs != null) {
			for (int i = 0; i < strs.size(); i++) {
				str = str + (String) strs.get(i);
			}
		}
		return canDisplaySpecifyString(fontName, str);
	}

	/**
	 * 取得最后一个能显示指定字符串的字体名
	 */
	public static String getLastCanDisplaySpecifyStringFontName(String str) {
		// The search runs from the end of fontNames, so the last family able to show every
		// character wins; null if none can.
		for (int i = fontNames.length - 1; i > -1; i--) {
			String fontName = fontNames[i];
			if (canDisplaySpecifyString(fontName, str)) {
				return fontName;
			}
		}
		return null;
	}

	/**
	 * 取得最后一个能显示数组中所有字符串的字体名
	 */
	public static String getLastCanDisplaySpecifyStringFontName(ArrayList strs) {
		String str = getVectorString(strs);
		for (int i = fontNames.length - 1; i > -1; i--) {
			String fontName = fontNames[i];
			if (canDisplaySpecifyString(fontName, str)) {
				return fontName;
			}
		}
		return null;
	}

	/**
	 * 将数组中的字符串连接成一个字符串
	 */
	public static String getVectorString(Vector strs) {
		// A null vector gives the empty string; each element must be a String.
		String str = "";
		if (strs != null) {
			for (int i = 0; i < strs.size(); i++) {
				str = str + (String) strs.get(i);
			}
		}
		return str;
	}

	/**
	 * 将数组中的字符串连接成一个字符串
	 */
	public static String getVectorString(ArrayList strs) {
		String str = "";
		if (strs != null) {
			for (int i = 0; i < strs.size(); i++) {
				str = str + (String) strs.get(i);
			}
		}
		return str;
	}

	/**
	 * 按图元模板重新定位画面中与选中图元同类型的所有图元的连接点
	 * 
	 * @param drawPanel
	 *            DrawPanel 画图区域
	 */
	public static void ReLocationAllFigPrimitive(DrawPanel drawPanel) {
		String primFileInfo = null;
		// Works only when exactly one FigPrimitive is selected; its template file info picks which
		// instances are relocated.
		ArrayList selectedFigs = drawPanel.getManager().getSelectedFigs();
		if (selectedFigs.size() == 1) {
			Fig selectedFig = (Fig) selectedFigs.get(0);
			if (selectedFig instanceof FigPrimitive) {
				primFileInfo = ((FigPrimitive) selectedFig).getFileInfo();
			}
		}
		if (primFileInfo == null) {
			JOptionPane.showMessageDialog(drawPanel.getBaseFrame(),
					"请选择需要定位的画素类型", "提示", JOptionPane.WARNING_MESSAGE);
			return;
		}
		// Only an explicit No cancels; closing the dialog returns CLOSED_OPTION, and the
		// relocation goes on.
		if (JOptionPane.showConfirmDialog(drawPanel.getBaseFrame(),
				"您将要重新定位当前画面中的所有 （" + primFileInfo
						+ "） 画素！\n   继续吗？", "提示",
				JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) {
			return;
		}
		try {
			// Phase one replaces each existing connect point that has a template counterpart with
			// the same index code and marks the rest non-existent. Phase two adds the template
			// points the instance lacks. Phase three refreshes every point and notifies the
			// owners.
			ArrayList figs = drawPanel.getManager().getAllFigs();
			ArrayList ports = FCPTool.getAllExistPortFigs(drawPanel);
			for (int i = 0; i < figs.size(); i++) {
				Fig fig = (Fig) figs.get(i);
				if (fig instanceof FigPrimitive) {
					FigPrimitive figPrimitive = (FigPrimitive) fig;
					if (figPrimitive.getFileInfo().equals(primFileInfo)) {
						syrilia.primitive.SavedFile savedFile = getSavedFile(figPrimitive
								.getFileInfo());
						if (savedFile.getConnectPoints() != null) {
							ArrayList savedPoints = savedFile.getConnectPoints();
							Vector figPoints = getAllconnectpointOnTheFig(
									figPrimitive, ports);
							// 按模板更新图元上已有的连接点
							for (int j = 0; j < figPoints.size(); j++) {
								FigConnectPoint oldPoint = (FigConnectPoint) figPoints
										.get(j);
								FigConnectPoint savedPoint = null;
								for (int k = 0; k < savedPoints.size(); k++) {
									FigConnectPoint tempPoint = (FigConnectPoint) savedPoints
											.get(k);
									// Points are paired by getIndexCodeInPrim, their index within
									// the template, not by position.
									if (tempPoint.getIndexCodeInPrim() == oldPoint
											.getIndexCodeInPrim()) {
										savedPoint = tempPoint;
										break;
									}
								}
								if (savedPoint != null) {
									Fig owner = figPrimitive;
									FigConnectPoint newPoint = (FigConnectPoint) savedPoint
											.clone();
									String portType = null;
									// The end of the line held by the old point is noted before
									// removal, so the replacement can take the same end. A point
									// without a line is treated as src, but then no line is
									// changed.
									Connector connector = (Connector) oldPoint
											.getConnectLine();
									if (connector == null) {
										portType = "src";
									} else if (connector.getSrcPort() == oldPoint) {
										portType = "src";
									} else if (connector.getDstPort() == oldPoint) {
										portType = "dst";
									}
									owner.removeConnectPoint(oldPoint);
									newPoint.setConnectLine(oldPoint
											.getConnectLine());
									// Template coordinates are relative to the template origin, so
									// the clone is shifted by the instance centre.
									newPoint.move(figPrimitive.getCenterX(),
											figPrimitive.getCenterY());
									// The clone's owner from the template becomes its sub-owner
									// and the instance becomes its owner; the relative point is
									// then computed from the instance's rectangle.
									newPoint.setSubOwner(newPoint.getOwner());
									newPoint.setOwner(owner);
									newPoint.setId(drawPanel.getFileProperty()
											.getIdCount());
									newPoint.setRelativePoint(PortAlgorithm
											.calculateRelativePointOnRect(owner
													.getX(), owner.getY(),
													owner.getW(), owner.getH(),
													newPoint.getLocation()));
									// The old point also takes the template's movability, relative
									// point and field name, and is detached from the owner's
									// informer, while the connector end moves to the new point.
									Fig subOwner = oldPoint.getSubOwner();
									for (int k = 0; k < figPrimitive.getFigs()
											.size(); k++) {
										if (((Fig) figPrimitive.getFigs().get(k))
												.getId() == subOwner.getId()) {
											oldPoint.setSubOwner(fig);
											break;
										}
									}
									oldPoint.setIsCanMoveOnPrim(newPoint
											.getIsCanMoveOnPrim());
									oldPoint.setRelativePoint(newPoint
											.getRelativePoint().getX(), newPoint
											.getRelativePoint().getY());
									oldPoint.setfieldName(newPoint.getfieldName());
									if (owner.getInformer() != null) {
										owner.getInformer().deleteObserver(
												oldPoint);
									}
									if (connector != null && portType != null) {
										if (portType.equals("src")) {
											connector.setSrcPort(newPoint);
										} else if (portType.equals("dst")) {
											connector.setDstPort(newPoint);
										}
									}
								} else {
									oldPoint.setExistFlag(false);
								}
							}
							// 模板中连接点的原始位置
							ArrayList savedLocations = new ArrayList();
							// Locations are read from clones of the template points, giving the
							// template-relative coordinates used to place the added points.
							if (savedFile.getConnectPoints() != null) {
								for (int j = 0; j < savedFile.getConnectPoints()
										.size(); j++) {
									FigConnectPoint tempPoint = (FigConnectPoint) ((FigConnectPoint) savedFile
											.getConnectPoints().get(j)).clone();
									savedLocations.add(new FloatPoint(tempPoint
											.getX(), tempPoint.getY()));
								}
							}
							// 补充图元上缺少的连接点
							for (int j = 0; j < savedPoints.size(); j++) {
								FigConnectPoint savedPoint = (FigConnectPoint) savedPoints
										.get(j);
								FigConnectPoint existPoint = null;
								for (int k = 0; k < figPoints.size(); k++) {
									FigConnectPoint tempPoint = (FigConnectPoint) figPoints
											.get(k);
									// A template point counts as present only when an existing
									// point on the instance has the same index code.
									if (tempPoint.getExistFlag()
											&& tempPoint.getIndexCodeInPrim() == savedPoint
													.getIndexCodeInPrim()) {
										existPoint = tempPoint;
										break;
									}
								}
								if (existPoint == null) {
									FigConnectPoint newPoint = (FigConnectPoint) savedPoint
											.clone();
									FloatPoint savedLocation = (FloatPoint) savedLocations
											.get(j);
									FloatPoint center = new FloatPoint(
											figPrimitive.getCenterX(),
											figPrimitive.getCenterY());
									// The clone starts at savedLocation, so this move shifts it by
									// the instance centre, matching phase one.
									newPoint.move(center.getX() - newPoint.getX()
											+ savedLocation.getX(), center.getY()
											- newPoint.getY()
											+ savedLocation.getY());
									newPoint.setSubOwner(newPoint.getOwner());
									newPoint.setOwner(figPrimitive);
									newPoint.setId(drawPanel.getFileProperty()
											.getIdCount());
									newPoint.setRelativePoint(PortAlgorithm
											.calculateRelativePointOnRect(
													figPrimitive.getX(),
													figPrimitive.getY(),
													figPrimitive.getW(),
													figPrimitive.getH(),
													newPoint.getLocation()));
									// New points are registered with FCPTool and with the id
									// index, so later port scans and id lookups find them.
									FCPTool.addPort(newPoint);
									drawPanel.getManager().getIndexFigs().put(
											new Long(newPoint.getId()), newPoint);
								}
							}
						}
					}
				}
			}
			// The port list is read again after the changes, so replaced and added points are
			// included.
			ArrayList newPorts = FCPTool.getAllExistPortFigs(drawPanel);
			for (int i = 0; i < newPorts.size(); i++) {
				FigConnectPoint point = (FigConnectPoint) newPorts.get(i);
				Fig owner = point.getOwner();
				if (owner instanceof FigPrimitive
						&& ((FigPrimitive) owner).getFileInfo().equals(
								primFileInfo)) {
					point.update(point.getInformer(), "move");
				}
			}
			for (int i = 0; i < figs.size(); i++) {
				Fig fig = (Fig) figs.get(i);
				if (fig instanceof FigPrimitive) {
					FigPrimitive figPrimitive = (FigPrimitive) fig;
					if (figPrimitive.getFileInfo().equals(primFileInfo)) {
						// Owners are notified last, so attached figs see the final set of points.
						figPrimitive.getInformer().notifyObservers("move");
					}
				}
			}
		} catch (Exception e) {
			JOptionPane.showMessageDialog(drawPanel.getBaseFrame(),
					"画素定位失败！", "错误", JOptionPane.WARNING_MESSAGE);
		}
		// The redraw runs even when the relocation failed part way.
		drawPanel.getManager().redraw();
		drawPanel.repaint();
	}

	/**
	 * 更新图形上所有连接点的位置
	 */
	public static void updateFigConnectPoint(Fig fig, ArrayList ports) {
		// Each point recomputes its location from its informer with the "move" message.
		Vector points = getAllConnectPointOnPrimitive(fig, ports);
		for (int i = 0; i < points.size(); i++) {
			FigConnectPoint point = (FigConnectPoint) points.get(i);
			point.update(point.getInformer(), "move");
		}
	}

	/**
	 * 取得图元上所有存在的连接点
	 */
	public static Vector getAllConnectPointOnPrimitive(Fig fig, ArrayList ports) {
		return fig.getFigAllExistConnectPoints();
	}

	/**
	 * 取得颜色在调色板中的序号，没有相同颜色时取最接近的颜色
	 * 
	 * @param color
	 *            Color 颜色
	 * @return int 序号，颜色为空时返回-1
	 */
	public static int getColorIndex(Color color) {
		// A null colour gives -1 without touching the palette.
		if (color == null) {
			return -1;
		}
		Color[] palette = ColorManager.getCM().getColorPalette();
		for (int i = 0; i < palette.length; i++) {
			if (palette[i].equals(color)) {
				return i;
			}
		}
		// With no exact match, the nearest palette entry by squared RGB distance is chosen.
		// Example: (250,0,0) against black and (255,0,0) gives distances 62500 and 25, so index 1.
		// Ties keep the earlier index; an empty palette gives -1.
		long minDistance = Long.MAX_VALUE;
		int index = -1;
		for (int i = 0; i < palette.length; i++) {
			Color paletteColor = palette[i];
			long distance = (long) (Math.pow(color.getRed()
					- paletteColor.getRed(), 2.0)
					+ Math.pow(color.getGreen() - paletteColor.getGreen(), 2.0)
					+ Math.pow(color.getBlue() - paletteColor.getBlue(), 2.0));
			if (distance < minDistance) {
				index = i;
				minDistance = distance;
			}
		}
		return index;
	}

	/**
	 * 判断图形是否需要设置默认颜色
	 */
	private static boolean judgeFigNeedSetDefaultColor(Fig fig,
			Hashtable figTable) {
		boolean needSet = false;
		// Shape IDs 5, 33, 119 and 127 always need it. ID 111 is handled as a FigPrimitive and
		// needs it only when it is a symbol whose template has connect points. Any other shape
		// needs it when figTable has an entry for the fig.
		switch (fig.getShapeID()) {
		case 5:
		case 33:
		case 119:
		case 127:
			needSet = true;
			break;
		case 111: {// 图元
			FigPrimitive figPrimitive = (FigPrimitive) fig;
			// The template is looked up through PrimHolder for the local domain, not in
			// SyriLia.store; a missing template is logged and gives false.
			PrimitiveFile primitiveFile = PrimHolder.getPrimitiveFile(
					agency.message.base.DomainManager.getLocalDomain(),
					figPrimitive.getFileInfo());
			if (primitiveFile != null) {
				syrilia.primitive.SavedFile savedFile = (syrilia.primitive.SavedFile) primitiveFile
						.getFile();
				needSet = figPrimitive.getIsSymbolType()
						&& savedFile.getConnectPoints() != null
						&& !savedFile.getConnectPoints().isEmpty();
			} else {
				System.out.println("prim not found ("
						+ figPrimitive.getFileInfo() + ")");
				needSet = false;
			}
			break;
		}
		default:
			needSet = figTable.get(fig) != null;
			break;
		}
		return needSet;
	}

	/**
	 * 按类型格式化时间
	 * 
	 * @param time
	 *            long 毫秒数
	 * @param type
	 *            int 时间类型
	 * @return String 时间字符串
	 */
	private static String formatTime(long time, int type) {
		// Uses the default time zone. MONTH is zero-based, hence the +1. Hours, days and months
		// are not padded, while minutes and seconds are. Example: 9 hours, 5 minutes and 7 seconds
		// in TIME_TYPE_TIME give "9:05:07".
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int week = calendar.get(Calendar.DAY_OF_WEEK);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		String timeStr;
		switch (type) {
		case TIME_TYPE_DATE_TIME:
			timeStr = new StringBuilder().append(year).append(YEAR).append(
					month).append(MONTH).append(day).append(DAY).append("  ")
					.append(hour).append(TIMESEP).append(getMinute(minute))
					.append(TIMESEP).append(getSecond(second)).toString();
			break;
		case TIME_TYPE_DATE:
			timeStr = year + YEAR + month + MONTH + day + DAY;
			break;
		case TIME_TYPE_TIME:
			timeStr = hour + TIMESEP + getMinute(minute) + TIMESEP
					+ getSecond(second);
			break;
		case TIME_TYPE_DAY:
			timeStr = WEEK + getWeek(week);
			break;
		default:
			timeStr = ERROR;
			break;
		}
		return timeStr;
	}

	/** 分钟补足两位 */
	private static String getMinute(int minute) {
		// Example: 7 gives "07", and 42 stays "42".
		if (minute < 10) {
			return "0" + String.valueOf(minute);
		}
		return String.valueOf(minute);
	}

	/** 秒补足两位 */
	private static String getSecond(int second) {
		if (second < 10) {
			return "0" + String.valueOf(second);
		}
		return String.valueOf(second);
	}

	/** 星期序号转换为中文 */
	private static String getWeek(int week) {
		String weekStr;
		// Calendar numbers weekdays from 1 for Sunday to 7 for Saturday, so 1 gives 日.
		switch (week) {
		case 1:
			weekStr = "日";
			break;
		case 2:
			weekStr = "一";
			break;
		case 3:
			weekStr = "二";
			break;
		case 4:
			weekStr = "三";
			break;
		case 5:
			weekStr = "四";
			break;
		case 6:
			weekStr = "五";
			break;
		case 7:
			weekStr = "六";
			break;
		default:
			weekStr = ERROR;
			break;
		}
		return weekStr;
	}

	/**
	 * 取得时间字符串
	 * 
	 * @param time
	 *            long 毫秒数
	 * @param type
	 *            int 时间类型
	 * @return String 时间字符串
	 */
	public static String getTimeString(long time, int type) {
		// type takes one of the TIME_TYPE constants; any other value gives ERROR.
		return formatTime(time, type);
	}

	/**
	 * 取得辅助图形所属的主图形
	 * 
	 * @param fig
	 *            Fig 辅助图形
	 * @param figs
	 *            ArrayList 图形数组
	 * @return AutoClingAble 主图形，没有则返回null
	 */
	public static AutoClingAble getClingOwner(Fig fig, ArrayList figs) {
		// Ownership is by identity in each AutoClingAble's auxiliary list; the first owner in list
		// order is returned.
		for (int i = 0; i < figs.size(); i++) {
			Fig tempFig = (Fig) figs.get(i);
			if (tempFig instanceof AutoClingAble) {
				AutoClingAble figAuto = (AutoClingAble) tempFig;
				Vector autoClingFigs = figAuto.getAutoClingFigs();
				if (autoClingFigs != null) {
					for (int j = 0; j < autoClingFigs.size(); j++) {
						if ((Fig) autoClingFigs.get(j) == fig) {
							return figAuto;
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * 窗口最大化并置前显示
	 */
	public static void makeFrameToFrontMaxShow(JFrame frame) {
		// Sizes the frame to the whole screen at the origin instead of using a maximised state;
		// NORMAL restores it if it was iconified.
		frame.setSize(Toolkit.getDefaultToolkit().getScreenSize());
		frame.setLocation(0, 0);
		frame.setState(JFrame.NORMAL);
		frame.toFront();
	}

	/**
	 * 判断画面是否有动态链接
	 */
	public static boolean judgePicIsDynamic(BrowserBaseFrame frame) {
		try {
			// True when the picture has any database linkage; any exception on the way, such as a
			// missing browser or panel, gives false.
			if (frame.getBrowser().getDrawPanel().getManager().getLayManager()
					.get_All_DBLinkages().size() != 0) {
				return true;
			}
			return false;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 将窗口移到其第一个子窗口之前
	 */
	public static void sortComponentByDescending(Vector frames, JFrame frame) {
		// Moves frame to just before the first frame that descends from it, or to the end when
		// none does; a frame not in the vector is ignored. Example: [A, B, F], where B descends
		// from F, becomes [A, F, B].
		if (frames.contains(frame)) {
			frames.remove(frame);
			for (int i = 0; i < frames.size(); i++) {
				if (SwingUtilities.isDescendingFrom((JFrame) frames.get(i),
						frame)) {
					frames.add(i, frame);
					return;
				}
			}
			frames.add(frame);
		}
	}

	/**
	 * 重新设置主图形的辅助图形
	 * 
	 * @param drawPanel
	 *            DrawPanel 画图区域
	 * @param fig
	 *            Fig 主图形
	 */
	public static void resetAutoCling(DrawPanel drawPanel, Fig fig) {
		// Rebinds the existing auxiliary figs to new keywords and lays them out again; no figs are
		// created here.
		if (fig.getExistFlag() && fig instanceof AutoClingAble) {
			AutoClingAble figAuto = (AutoClingAble) fig;
			Vector autoClingVector = figAuto.getAutoClingVector();
			Vector autoClingFigs = figAuto.getAutoClingFigs();
			Vector vecPri = new Vector();
			if (!autoClingVector.isEmpty() && !autoClingFigs.isEmpty()) {
				byte byLayoutType = 0;
				int minspace = 0;
				int figIndex = -1;
				for (int i = 0; i < autoClingVector.size(); i++) {
					Vector tempVector = (Vector) autoClingVector.get(i);
					// The layout and spacing come from the first row, at elements 9 and 10.
					if (i == 0 && tempVector.size() > 10) {
						byLayoutType = Byte.parseByte(tempVector.get(9)
								.toString());
						minspace = Integer.parseInt(tempVector.get(10)
								.toString());
					}
					if (tempVector.firstElement().equals(Boolean.TRUE)) {
						// figIndex counts selected rows, so the n-th selected row maps to the n-th
						// auxiliary fig. The auxiliary list must hold at least as many figs as
						// there are selected rows.
						figIndex++;
						String keyword = tempVector.get(3).toString();
						FigPrimitive figPrimitive = (FigPrimitive) autoClingFigs
								.get(figIndex);
						// Updates or creates the record store, and the record name below, so both
						// carry the row's keyword.
						setFigDBRecordStoreKeyWord(drawPanel, figPrimitive,
								keyword);
						figPrimitive.setRecordname(keyword);
						vecPri.add(tempVector.get(4).toString());
					}
				}
				if (!autoClingFigs.isEmpty()) {
					changeFigCenterPosition(autoClingFigs, fig, vecPri,
							byLayoutType, minspace);
				}
			}
		}
	}

	/**
	 * 检查画素（判断是否存在图库中）
	 * 
	 * @param figs
	 *            ArrayList 判断的图形数组
	 * @param baseFrame
	 *            BaseFrame
	 */
	public static void checkPicturePrimitive(ArrayList figs,
			final BaseFrame baseFrame) {
		Vector primFigs = new Vector();
		for (int q = 0; q < figs.size(); q++) {
			Fig fig = (Fig) figs.get(q);
			if (fig.getExistFlag() && fig instanceof FigPrimitive) {
				FigPrimitive figPrimitive = (FigPrimitive) fig;
				// A primitive is flagged when its template file info is no longer a key in the
				// library.
				if ((PrimitiveFile) SyriLia.store.getSetStruct()
						.getSetnamesandprimitives().get(
								figPrimitive.getFileInfo()) == null) {
					primFigs.add(new TmpFigObject(figPrimitive));
				}
			}
		}

		if (primFigs.isEmpty() == false) {
			// A non-modal dialog owned by the frame, built only when something is missing.
			JDialog dialog = new JDialog(baseFrame, "画素提示对话框", false);
			dialog.getContentPane().setLayout(new BorderLayout());
			dialog.getContentPane().add(
					new JLabel("警告：画面中以下画素已被删除，请核对！"),
					BorderLayout.NORTH);
			final JList list = new JList(primFigs);
			list.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					// A double click selects every fig that uses the listed template and repaints,
					// so the user can find them.
					if (e.getClickCount() == 2) {
						Vector tempVec = PicKit.findEquipmentByName(
								((TmpFigObject) list.getSelectedValue())
										.getPriFileInfor(), baseFrame);
						PicKit.setSpecifyFigsSelected(baseFrame, tempVec);
						baseFrame.getDrawPanel().repaint();
					}
				}
			});
			dialog.getContentPane().add(new JScrollPane(list),
					BorderLayout.CENTER);
			dialog.pack();
			dialog.setLocationRelativeTo(baseFrame);
			dialog.setVisible(true);
		}
	}

	/**
	 * 取得所有电压等级
	 */
	public static Vector getAllVoltage() {
		Vector voltages = new Vector();
		// Keys are parsed as Integer, so every key must be a whole-number string; a key such as
		// "10.5" throws NumberFormatException. The table is not loaded here, so before any colour
		// lookup the result is empty.
		Enumeration keys = voltageColorHashtable.keys();
		while (keys.hasMoreElements()) {
			voltages.add(new Integer(keys.nextElement().toString()));
		}
		return voltages;
	}

	/**
	 * 取消所有设备的浏览显示信息
	 */
	public static void cancelAllEquipShowInfo(Browser browser) {
		// Only primitives are reset; other figs keep their browser information.
		ArrayList figs = browser.getDrawPanel().getManager().getAllFigs();
		for (int i = 0; i < figs.size(); i++) {
			Fig fig = (Fig) figs.get(i);
			if (fig instanceof FigPrimitive) {
				fig.setIsNeedBrowserShowInfo(false);
				fig.setBrowserShowInfo(null);
			}
		}
	}

	/**
	 * 按记录名设置设备的浏览显示信息
	 * 
	 * @param browser
	 *            Browser 浏览器
	 * @param keyword
	 *            String 记录名
	 * @param showInfo
	 *            String 显示信息
	 */
	public static void showEquipShowInfoByKeyWord(Browser browser,
			String keyword, String showInfo) {
		ArrayList figs = browser.getDrawPanel().getManager().getAllFigs();
		for (int i = 0; i < figs.size(); i++) {
			Fig fig = (Fig) figs.get(i);
			if (fig instanceof FigPrimitive) {
				String recordname = ((FigPrimitive) fig).getRecordname();
				// Exact record name match; figs with a null record name are skipped.
				if (recordname != null && recordname.equals(keyword)) {
					fig.setIsNeedBrowserShowInfo(true);
					fig.setBrowserShowInfo(showInfo);
				}
			}
		}
	}

	/**
	 * 取得图形的表名和记录名
	 */
	private static Vector getFigTableNameAndId(Fig fig) {
		// Two elements, the table name and then the record name, for primitives and special
		// equipment; empty for any other fig.
		Vector result = new Vector();
		if (fig instanceof FigPrimitive) {
			FigPrimitive figPrimitive = (FigPrimitive) fig;
			result.add(figPrimitive.get_tablename());
			result.add(figPrimitive.getRecordname());
		} else if (fig instanceof SpecialEquipment) {
			SpecialEquipment equipment = (SpecialEquipment) fig;
			result.add(equipment.gettablename());
			result.add(equipment.getRecordname());
		}
		return result;
	}

	public static String changeBobNameByRunType(String bobName) {
		return bobName;
	}

	/**
	 * 为记录链接添加字段链接
	 */
	private static void addFieldLinkage(DBRecordlinkage recordlinkage,
			String fieldName, byte fieldType) {
		// The new field linkage is appended; existing ones with the same name are not checked.
		DBfieldlinkage fieldlinkage = new DBfieldlinkage();
		fieldlinkage.setFieldName(fieldName);
		fieldlinkage.setFieldType(fieldType);
		recordlinkage.getDbFieldLinkage().add(fieldlinkage);
	}

	/**
	 * 从线路中选出主线路（ln表length字段为1）
	 * 
	 * @param lineIds
	 *            ArrayList 线路记录名
	 * @return ArrayList 主线路记录名
	 */
	public static ArrayList getMainCir(ArrayList lineIds) {
		// Read from the real-time ln table through one handle opened on the first scada server
		// name; a failed open gives an empty list.
		ArrayList mainLines = new ArrayList();
		PicGlobals.getLinuxSocket();
		String hostName = "";
		String serverName = PicGlobals.getRTDBServerName("scada")[0];
		String contextName = Context.REALTIME;
		String appName = "scada";
		String bobName = "psbob";
		String tableName = "ln";
		String fieldName = "length";
		Vector fields = new Vector();
		fields.add(fieldName);
		String handler = null;
		try {
			handler = DataClient.RTDBOpen(hostName, serverName, contextName,
					appName, bobName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (handler != null) {
			for (int i = 0; i < lineIds.size(); i++) {
				String lineId = (String) lineIds.get(i);
				boolean isMain = false;
				try {
					// The length field is truncated to an int, so 1.7 also counts as 1. A failure
					// for one line is printed, and that line is skipped.
					isMain = (int) Double.parseDouble(DataClient.RTDBRead(
							handler, tableName, lineId, fields).get(0)
							.toString()) == 1;
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (isMain) {
					mainLines.add(lineId);
				}
			}
		}
		return mainLines;
	}

	/**
	 * 按当前季度取得线路最小值的字段名
	 */
	private static String getCirMinFiledName() {
		String fieldName = null;
		String first = "fquart";
		String second = "squart";
		String third = "tquart";
		String fourth = "foquart";
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// MONTH is zero-based, so January to March give 0 and October to December give 3. Example:
		// month index 7 gives 2 and the field tquart.
		int quarter = calendar.get(Calendar.MONTH) / 3;
		switch (quarter) {
		case 0:
			fieldName = first;
			break;
		case 1:
			fieldName = second;
			break;
		case 2:
			fieldName = third;
			break;
		case 3:
			fieldName = fourth;
			break;
		default:
			System.err.println("error " + quarter);
			break;
		}
		return fieldName;
	}

	/**
	 * 取得线路的最小值
	 * 
	 * @param lineIds
	 *            ArrayList 线路记录名
	 * @return ArrayList 每项为[记录名, 值]
	 */
	public static ArrayList getAllCirValue(ArrayList lineIds) {
		ArrayList result = new ArrayList();
		PicGlobals.getLinuxSocket();
		String hostName = "";
		String serverName = PicGlobals.getRTDBServerName("scada")[0];
		String contextName = Context.REALTIME;
		String appName = "scada";
		String bobName = "psbob";
		String tableName = "lnmin";
		// The field depends on the current quarter, so the same call reads a different column in
		// each quarter.
		String fieldName = getCirMinFiledName();
		Vector fields = new Vector();
		fields.add(fieldName);
		String handler = null;
		try {
			handler = DataClient.RTDBOpen(hostName, serverName, contextName,
					appName, bobName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (handler != null) {
			for (int i = 0; i < lineIds.size(); i++) {
				String lineId = (String) lineIds.get(i);
				try {
					// First pass: one entry for each line that the lnmin table returns a value
					// for.
					Vector values = DataClient.RTDBRead(handler, tableName,
							lineId, fields);
					if (values != null && !values.isEmpty()) {
						ArrayList item = new ArrayList();
						item.add(lineId);
						item.add(values.get(0));
						result.add(item);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// The second pass runs whether or not the handle opened. getLineRelativeMinValue never
		// returns null, so every line id gets an entry here with its relational minimum, and a
		// line can appear twice in the result.
		for (int i = 0; i < lineIds.size(); i++) {
			String lineId = (String) lineIds.get(i);
			String minValue = getLineRelativeMinValue(lineId);
			if (minValue != null) {
				ArrayList item = new ArrayList();
				item.add(lineId);
				item.add(minValue);
				result.add(item);
			}
		}
		return result;
	}

	/**
	 * 从关系库中取得线路相关的最小值
	 */
	private static String getLineRelativeMinValue(String lineId) {
		double minValue = Double.POSITIVE_INFINITY;
		// 转义单引号，防止拼接SQL被注入
		String safeLineId = (lineId == null) ? null : lineId.replace("'", "''");
		// The id is inserted into the SQL text between quotes; a null id yields the text null
		// inside the quotes.
		String sql = "select i1,i2,i3,i4,i5,i6,obj1,obj2,obj3,obj4 from sysconfig.currentmini where lnid = '"
				+ safeLineId + "'";
		try {
			PicGlobals.getLinuxSocket();
			Vector values = DataClient.RDBCommand(sql);
			// Every column of every row counts; values that fail to parse are skipped, and a
			// failed query leaves "0.0".
			for (int i = 0; i < values.size(); i++) {
				Vector row = (Vector) values.get(i);
				for (int j = 0; j < row.size(); j++) {
					try {
						// Example: a row holding 5, 3 and a non-numeric value gives 3.0.
						minValue = Math.min(minValue, Double.parseDouble(row.get(j).toString()));
					} catch (Exception e) {
					}
				}
			}
		} catch (Exception e) {
		}
		// No rows, or no parseable values at all, also give "0.0".
		if (minValue == Double.POSITIVE_INFINITY) {
			minValue = 0.0;
		}
		return String.valueOf(minValue);
	}

	/**
	 * 判断小图形是否被大图形包含（允许5的误差）
	 * 
	 * @param bigFig
	 *            Fig bigFig
	 * @param smallFig
	 *            Fig 小圆
	 * @return boolean ture or false
	 */
	private static boolean judgeTwoFigsIsContain(Fig bigFig, Fig smallFig) {
		boolean isContain = false;
		// Allows 5 units of slack on each side. Example: the big box (0,0)-(20,20) contains the
		// small box (-4,2)-(24,10), but not one whose left edge is at -6.
		if (smallFig.getLeftTopX() >= (bigFig.getLeftTopX() - 5)
				&& smallFig.getLeftTopY() >= (bigFig.getLeftTopY() - 5)
				&& smallFig.getRightLowX() <= (bigFig.getRightLowX() + 5)
				&& smallFig.getRightLowY() <= (bigFig.getRightLowY() + 5)) {
			isContain = true;
		}
		return isContain;
	}

	/**
	 * 取得连接的设备的电压等级
	 * 
	 * @param primConnectPoint
	 *            FigConnectPoint 连接点
	 * @param connector
	 *            Connector 连接线
	 * @return int 电压等级
	 */
	private static int findNearestEquipVoltage(
			FigConnectPoint primConnectPoint, Connector connector) {
		// The far-end voltage, used when the transformer's own line has none.
		return getEquipVoltage(getAnotherEquip(primConnectPoint, connector,
				true));
	}

	/**
	 * 在连线中寻找对面的设备. isDeep, 是否递归寻找对面的设备
	 * 
	 * @param primConnectPoint
	 *            FigConnectPoint 连接点
	 * @param connector
	 *            Connector 连接线
	 * @param isDeep
	 *            boolean 是否需要递归寻找
	 * @return Fig 连接对面的图形
	 */
	private static Fig getAnotherEquip(FigConnectPoint primConnectPoint,
			Connector connector, boolean isDeep) {
		Fig figEquip = null;
		try {
			// The far end is whichever port is not primConnectPoint. Errors such as a missing port
			// are printed, and the owner found so far is kept.
			FigConnectPoint dstPt = connector.getDstPort();
			FigConnectPoint srcPt = connector.getSrcPort();
			if (dstPt != primConnectPoint) {
				figEquip = dstPt.getOwner();
			} else {
				figEquip = srcPt.getOwner();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// When the far owner is itself a connector, one more hop is taken with isDeep false, so at
		// most two connectors are crossed.
		if (isDeep && figEquip instanceof Connector) {
			figEquip = getAnotherEquip(primConnectPoint, (Connector) figEquip,
					false);
		}

		return figEquip;
	}

	/**
	 * 取得图形图元得电压等级，这儿主要用于变压器的高低压侧连接的线路
	 * 
	 * @param eqPrim
	 *            Fig 图元
	 * @return int 电压等级
	 */
	private static int getEquipVoltage(Fig eqPrim) {
		// Bus lines and circuitry give their own voltage, and primitives give their primitive
		// voltage; null or any other fig gives defaultVoltage.
		int voltage = defaultVoltage;
		if (eqPrim != null) {
			if (eqPrim instanceof FigBusLine || eqPrim instanceof FigCircuitry) {// 母线或线路
				voltage = eqPrim.get__voltage();
			} else {
				if (eqPrim instanceof FigPrimitive) {
					voltage = ((FigPrimitive) eqPrim).getPrimVoltage();
				}
			}
		}

		return voltage;
	}
	
	/**
	 * 判断数组中是否包含图形
	 * 
	 * @param figs
	 *            ArrayList 图形数组
	 * @param fig
	 *            Fig 待判断的图形
	 * @return boolean ture or false
	 */
	private static boolean judgeContainFigs(ArrayList figs, Fig fig) {
		// Identity comparison, not equals.
		boolean isContain = false;
		for (int i = 0; i < figs.size(); i++) {
			if (fig == figs.get(i)) {
				isContain = true;
				break;
			}
		}
		return isContain;
	}


	/**
	 * 取得画面的所属的厂站
	 * 
	 * @param drawPanel
	 *            DrawPanel
	 * @return String 厂站名字
	 */
	public static String getStationName(DrawPanel drawPanel) {
		String pictureName = drawPanel.getBaseFrame().getPictureName();
		return getStationName(pictureName);
	}

	/**
	 * 取得画面的所属的厂站
	 * 
	 * @param pictureName
	 *            String 画面名
	 * @return String 厂站名字
	 */
	private static String getStationName(String pictureName) {

		return null;
	}

	/**
	 * 调整单元的位置
	 * 
	 * @param figs
	 *            ArrayList
	 */
	public static void adjustBayLocation(ArrayList figs) {
		// Only figs with shape ID 89 are adjusted; other figs are left unchanged.
		for (int i = 0; i < figs.size(); i++) {
			Fig fig = (Fig) figs.get(i);
			if (fig.getShapeID() == 89) {// 单元
				fig.adjust();
			}
		}
	}

	/**
	 * 将数组中的单元图元转换为基本图形
	 * 
	 * @param figs
	 *            ArrayList
	 */
	public static ArrayList switchBayFigs(ArrayList figs) {
		// Each bay is replaced by its contents and the bay itself is dropped, unlike
		// exchangeFigBayArray, which keeps the bay after its contents.
		ArrayList tempFigs = new ArrayList();
		for (int i = 0; i < figs.size(); i++) {
			Fig fig = (Fig) figs.get(i);
			if (fig instanceof FigBay) {
				tempFigs.addAll(((FigBay) fig).getBayFigs());// 母线单元中的所有图形元素
			} else {
				tempFigs.add(fig);
			}
		}
		return tempFigs;
	}



	/**
	 * 从新整理图形图元连接关系
	 * 
	 * @param figs
	 *            ArrayList 图形数组
	 * @param isRest
	 *            boolean 是否清除无效的连接点
	 */
	public static void reCleanFigConnectPoint(ArrayList figs, boolean isRest) {
		// Primitives and bays are skipped in both passes; only the figs outside this set are
		// cleaned.
		ArrayList bayFigs = getBayfigsAndPrims(figs);// 需跳过的图元和单元

		if (isRest) {// 重新配置连线关系
			for (int i = 0; i < figs.size(); i++) {
				Fig fig = (Fig) figs.get(i);
				if (!fig.getExistFlag()) {
					continue;
				}
				if (bayFigs.contains(fig)) {
					continue;
				}
				ArrayList cps = fig.getConnectPointsArrayList();// 所有的连接点
				for (int j = 0; j < cps.size(); j++) {
					FigConnectPoint tempCP = (FigConnectPoint) cps.get(j);
					if (tempCP != null) {
						// Only points owned directly by the fig are considered; points of inner
						// sub-figures are kept.
						if (tempCP.getSubOwner() == null) {// 不属于内部子图形
							if (!tempCP.isVisible()
									|| !tempCP.getExistFlag()
									|| (tempCP.getConnectLine() == null && tempCP
											.getOwner() instanceof Connector)) {// 不可见、不存在或连线上未连接的点
								// A point is dropped when it is hidden, already non-existent, or a
								// free end of a connector with no line attached.
								tempCP.setExistFlagWhenOpen(false);
							}
						}
					}
				}
			}
		}
		// Runs whether or not isRest is set, so the lists are always compacted and the line
		// indices renumbered.
		for (int i = 0; i < figs.size(); i++) {
			Fig fig = (Fig) figs.get(i);
			if (!fig.getExistFlag()) {
				continue;
			}
			if (bayFigs.contains(fig)) {
				continue;
			}
			resetFigCpConnectLineRelation(fig);
		}
	}



	/**
	 * 计算连接点的个数
	 * 
	 * @param figs
	 *            ArrayList 图形数组
	 * @return int 连接点的个数
	 */
	private static int calTotalConnectpoint(ArrayList figs) {
		// Counts list slots, including null ones.
		int tcp = 0;
		for (int j = 0; j < figs.size(); j++) {
			Fig primitive = (Fig) figs.get(j);
			tcp += primitive.getConnectPointsArrayList().size();
		}
		return tcp;
	}



	/**
	 * 设置图形连接点的关系
	 * 
	 * @param figPri
	 *            Fig 被处理的图形
	 */
	private static void resetFigCpConnectLineRelation(Fig figPri) {
		if (figPri.getExistFlag()) {
			ArrayList connectPoints = figPri.getConnectPointsArrayList();
			ArrayList newConnectPoints = new ArrayList();
			Hashtable fcpIndexHstbl = new Hashtable();
			// 此处循环进行垃圾过滤
			for (int i = 0; i < connectPoints.size(); i++) {
				FigConnectPoint fcp = (FigConnectPoint) connectPoints.get(i);
				// Null and non-existent points are dropped; for each kept point with a line, the
				// end it occupies is recorded.
				if (fcp != null && fcp.getExistFlag()) {
					newConnectPoints.add(fcp);

					Connector connect = (Connector) fcp.getConnectLine();
					if (connect != null) {// 有连接关系，则继续维护
						if (connect.getSrcPort() == fcp) {
							fcpIndexHstbl.put(fcp, "SRC");// 记录连接点在连线的哪一端
						} else {
							fcpIndexHstbl.put(fcp, "DST");
						}
					}
				}
			}

			// 根据newConnectPoints 进行连接点维护
			for (int i = 0; i < newConnectPoints.size(); i++) {
				FigConnectPoint fcp = (FigConnectPoint) newConnectPoints.get(i);
				Connector connect = (Connector) fcp.getConnectLine();
				String type = (String) fcpIndexHstbl.get(fcp);

				if (type != null) {
					if (type.equals("SRC")) {
						// Indices are positions in the compacted list. Example: with a dead point
						// at 0 and the src point of line L at 1, L's src index becomes 0.
						connect.setSrcIndex(i);// 更新srcIndex
					} else {
						connect.setDstIndex(i);// 更新dstIndex
					}
				}

			}

			// The list from getConnectPointsArrayList is rewritten in place, so its order matches
			// the new connector indices.
			connectPoints.clear();
			connectPoints.addAll(newConnectPoints);

		}
	}

	/**
	 * 取得所有存在的图元和单元
	 * 
	 * @param figs
	 *            ArrayList 图形数组
	 * @return ArrayList 图形数组
	 */
	private static ArrayList getBayfigsAndPrims(ArrayList figs) {
		ArrayList bayFigs = new ArrayList();
		for (int i = 0; i < figs.size(); i++) {
			Fig fig = (Fig) figs.get(i);
			if (fig.getExistFlag()) {
				if (fig instanceof FigPrimitive) {
					bayFigs.add(fig);
				} else if (fig instanceof FigBay) {
					bayFigs.add(fig);
					bayFigs.add(((FigBay) fig).getBayFigs());
				}
			}
		}
		return bayFigs;
	}

	/**
	 * 取得一次接线图模板【供机器人维护使用】
	 * 
	 * @param drawPanel
	 *            DrawPanel 画板
	 * @param bayFileInfo
	 *            String 模板文件信息
	 * @return SavedFile 模板文件
	 */
	public static SavedFile getBaySavedFile(DrawPanel drawPanel,
			String bayFileInfo) {
		// The template lookup is delegated with the panel's current domain name.
		return PicRobotMethod.getBaySavedFile(drawPanel.getBaseFrame().getDomainManager().getDomainName(),new FileInfo(bayFileInfo));
	}

	/**
	 * 取得一次接线图模板【供机器人维护使用】
	 * 
	 * @param drawPanel
	 *            DrawPanel 画板
	 * @param figBay
	 *            FigBay 单元
	 * @return SavedFile 模板文件
	 */
	public static SavedFile getBaySavedFile(DrawPanel drawPanel, FigBay figBay) {
		return getBaySavedFile(drawPanel, figBay.getFileInfo());
	}

	/**
	 * 将数组中的单元图形展开为其内部图形和单元本身
	 * 
	 * @param figs
	 *            ArrayList 图形数组
	 * @return ArrayList 图形数组
	 */
	private static ArrayList exchangeFigBayArray(ArrayList figs) {
		// Each bay contributes its contents first and then itself, so both the bay and its inner
		// figs are processed.
		ArrayList figs1 = new ArrayList();
		for (int i = 0; i < figs.size(); i++) {
			Fig fig = (Fig) figs.get(i);
			if (fig instanceof FigBay) {
				figs1.addAll(((FigBay) fig).getBayFigs());
				figs1.add(fig);
			} else {
				figs1.add(fig);
			}
		}
		return figs1;
	}

	/**
	 * 根据网络名配置图形的网络名
	 * 
	 * @param fig
	 *            Fig 图形
	 * @param drawPanel
	 *            DrawPanel 画图区域
	 */
	public static void initFigNodeName(Fig fig, DrawPanel drawPanel) {
		// The inner figs of a bay get the same network name as the bay.
		fig.set_defaultNodeName(drawPanel.getManager().getLayManager()
				.get_node_name());
		fig.set_nodeName(fig.get_defaultNodeName());
		if (fig instanceof FigBay) {
			ArrayList sfis = ((FigBay) fig).getBayFigs();
			for (int i = 0; i < sfis.size(); i++) {
				Fig sfi = (Fig) sfis.get(i);
				sfi.set_defaultNodeName(drawPanel.getManager().getLayManager()
						.get_node_name());
				sfi.set_nodeName(sfi.get_defaultNodeName());
			}
		}
	}

	/**
	 * 将母线多余的连接点删除
	 * 
	 * @param figs
	 *            ArrayList 图形数组
	 */
	public static void removeBusLineExtraConnectPoint(ArrayList figs) {
		// Bays are expanded first, so bus lines inside bays are cleaned too.
		ArrayList tempFigs = PicTool.exchangeFigBayArray(figs);

		Fig tempFig = null;
		for (int i = 0; i < tempFigs.size(); i++) {
			tempFig = (Fig) tempFigs.get(i);
			if (tempFig instanceof FigBusLine) {
				cleanFigCPS(tempFig);
			}
		}

	}

	/**
	 * 清除无用的连接点，此连接点的CL为空
	 * 
	 * @param fig
	 *            Fig 图形
	 */
	public static void cleanFigCPS(Fig fig) {
		FigConnectPoint fcp = null;
		ArrayList cps = fig.getConnectPointsArrayList();
		for (int j = 0; j < cps.size(); j++) {
			fcp = (FigConnectPoint) cps.get(j);
			if (fcp != null) {
				// Hidden and flagged non-existent; the entry stays in the list, and
				// resetFigCpConnectLineRelation drops non-existent points when it compacts.
				if (fcp.getConnectLine() == null) {// 该连接点的连接线为空
					fcp.setVisible(false);// 不可见
					fcp.setExistFlag(false);// 不存在 不保存
				}
			}
		}
	}
	
	/**
	 * 取电压等级颜色列表
	 * 
	 * @return HashTable
	 */
	public static Hashtable getVoltageColorHashtable() {
		// Loaded on demand. The static table itself is returned, so changes made by callers affect
		// later colour lookups.
		if (voltageColorHashtable.size() == 0) {
			initVoltageColorHashtable();
		}
		return voltageColorHashtable;
	}
	
	
	/**
	 * 检查模板（判断是否存在图库中）
	 * 
	 * @param figs
	 *            ArrayList 判断的图形数组
	 * @param baseFrame
	 *            BaseFrame
	 */
	public static void checkPictureBay(ArrayList figs, final BaseFrame baseFrame) {
		Vector bayFigs = new Vector();
		FigBay figBay = null;
		Fig fig = null;
		PictureFile pictureFile = null;
		for (int q = 0; q < figs.size(); q++) {
			fig = (Fig) figs.get(q);
			if (fig.getExistFlag() && fig instanceof FigBay) {
				figBay = (FigBay) fig;
				// Bays are checked against the library's bay map by their bay file info.
				pictureFile = (PictureFile) SyriLia.store.getSetStruct()
						.getSetnamesAndBay().get(figBay.getBayFileInfo());
				if (pictureFile == null) {
					bayFigs.add(new TmpBayObject(figBay));
				}
			}
		}

		if (bayFigs.isEmpty() == false) {
			JDialog dialog = new JDialog(baseFrame, "模板提示对话框", false);
			dialog.getContentPane().setLayout(new BorderLayout());
			dialog.getContentPane().add(
					new JLabel("警告：画面中以下模板已被删除，请核对！"),
					BorderLayout.NORTH);
			final JList list = new JList(bayFigs);
			list.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					if (e.getClickCount() == 2) {
						// A double click selects the bays that use that template and repaints.
						Vector tempVec = PicKit.findBayByName(
								((TmpBayObject) list.getSelectedValue())
										.getBayFileInfor(), baseFrame);
						PicKit.setSpecifyFigsSelected(baseFrame, tempVec);
						baseFrame.getDrawPanel().repaint();
					}
				}
			});
			dialog.getContentPane().add(new JScrollPane(list),
					BorderLayout.CENTER);
			dialog.pack();
			dialog.setLocationRelativeTo(baseFrame);
			dialog.setVisible(true);
		}
	}

	/**
	 * 根据模板文件信息取得元模板图元
	 * 
	 * @param primFileInfo
	 *            String 模板文件信息
	 * @param drawPanel
	 *            DrawPanel 画板
	 * @param xMove
	 *            float X 方向增量
	 * @param yMove
	 *            float Y 方向增量
	 * @param tableName_ID_Array
	 *            String[] 设备信息数组
	 * @return FigMeta 元模板图元
	 */
	public static FigMeta getFigMeta(String primFileInfo,
			DrawPanel drawPanel, float xMove, float yMove,
			String[] tableName_ID_Array) {
		return getFigMeta(primFileInfo, drawPanel, xMove, yMove,
				tableName_ID_Array, true);
	}

	/**
	 * 根据模板文件信息取得元模板图元
	 * 
	 * @param primFileInfo
	 *            String 模板文件信息
	 * @param drawPanel
	 *            DrawPanel 画板
	 * @param xMove
	 *            float X 方向增量
	 * @param yMove
	 *            float Y 方向增量
	 * @param tableName_ID_Array
	 *            ArrayList 设备信息数组
	 * @return FigMeta 元模板图元
	 */
	public static FigMeta getFigMeta(String primFileInfo,
			DrawPanel drawPanel, float xMove, float yMove,
			ArrayList tableName_ID_Array) {
		String[] temptableName_ID_Array = null;
		FigMeta figMeta = null;
		// A null or empty list returns null without looking up the template.
		if (tableName_ID_Array != null && tableName_ID_Array.isEmpty() == false) {
			temptableName_ID_Array = new String[tableName_ID_Array.size()];
			for (int q = 0; q < tableName_ID_Array.size(); q++) {
				temptableName_ID_Array[q] = (String) tableName_ID_Array.get(q);
			}
		}
		if (temptableName_ID_Array != null) {
			figMeta = getFigMeta(primFileInfo, drawPanel, xMove, yMove,
					temptableName_ID_Array, true);
		}
		return figMeta;
	}

	/**
	 * 根据模板文件信息取得元模板图元
	 * 
	 * @param primFileInfo
	 *            String 模板文件信息
	 * @param drawPanel
	 *            DrawPanel 画板
	 * @param xMove
	 *            float X 方向增量
	 * @param yMove
	 *            float Y 方向增量
	 * @param tableName_ID_Array
	 *            String[] 设备信息数组
	 * @param isAdd
	 *            boolean 是否添加到画板
	 * @return FigMeta 元模板图元
	 */
	private static FigMeta getFigMeta(String primFileInfo,
			DrawPanel drawPanel, float xMove, float yMove,
			String[] tableName_ID_Array, boolean isAdd) {
		FigMeta figMeta = null;
		MetaFile metaFile = (MetaFile) SyriLia.store
				.getSetStruct().getSetnamesandprimitives().get(primFileInfo);
		// A missing template is only logged, and null is returned without a dialog.
		Editor savedFile = (metaFile == null) ? null : (Editor) metaFile
				.getFile();
		if (savedFile != null) {
			figMeta = new FigMeta(drawPanel.getFileProperty().getIdCount(),
					0, 0, 0, 0, primFileInfo, savedFile.getLayerManager()
							.getLayerItem().getContent(), savedFile, drawPanel);
			float wt = savedFile.get_All_figs_width();
			float ht = savedFile.get_All_figs_height();
			// Unlike getFigPrimitive, the offset is the left top corner. Example: an extent of 60
			// by 40 at offset (10,20) gives centre (40,40) and right bottom (70,60).
			figMeta.setCenterX(0 + xMove + wt / 2);
			figMeta.setCenterY(0 + yMove + ht / 2);
			figMeta.setLeftTopX(0 + xMove);
			figMeta.setLeftTopY(0 + yMove);
			figMeta.setRightLowX(0 + wt + xMove);
			figMeta.setRightLowY(0 + ht + yMove);
			// The record store is registered even when isAdd is false, with scada as the app name
			// and the whole table id array.
			RecordStore recordStore = new RecordStoreForMeta(figMeta.getId(),
					"scada", tableName_ID_Array);
			// 添加
			drawPanel.getManager().addRecordStore(recordStore);
			// 添加到画板中
			if (isAdd) {
				drawPanel.getManager().addFig(figMeta);// 用于管理画板里的图形
				// Also added to the visible list, which getFigPrimitive does not do.
				drawPanel.getManager().getAllVisibledFigs().add(figMeta);
				drawPanel.getManager().getUnselectedFigs().add(0, figMeta);
				drawPanel.getManager().getIndexFigs().put(
						new Long(figMeta.getId()), figMeta);
			}

		} else {
			System.err.println(primFileInfo + " not found!");
		}
		return figMeta;

	}
	

	/**
	 * 精度刷新：面板
	 * 
	 * @param drawPanel
	 *            DrawPanel 画板
	 */
	public static void totalPrecisionFormat(DrawPanel drawPanel) {
		// Editor panel: every fig is formatted, then the panel is redrawn and repainted.
		totalPrecisionFormat(drawPanel.getManager().getAllFigs(false));
		drawPanel.getManager().redraw();
		drawPanel.repaint();
	}

	/**
	 * 精度刷新：面板
	 * 
	 * @param drawPanel
	 *            DrawPanel 画板
	 */
	public static void totalPrecisionFormat(
			syrilia.browser.view.DrawPanel drawPanel) {
		// Browser panel: the figs are formatted without a redraw or repaint here.
		totalPrecisionFormat(drawPanel.getManager().getAllFigs());
	}

	/**
	 * 精度刷新：面板
	 * 
	 * @param drawPanel
	 *            DrawPanel 画板
	 */
	public static void totalPrecisionFormat(
			syrilia.primitive.interaction.DrawPanel drawPanel) {
		totalPrecisionFormat(drawPanel.getManager().getAllFigs());
		drawPanel.repaint();
	}
	
	/**
	 * 精度刷新：面板
	 * 
	 * @param figArr
	 *            ArrayList 图形数组
	 */
	private static void totalPrecisionFormat(ArrayList figArr) {
		Fig tempfig = null;
		for (int i = 0; i < figArr.size(); i++) {
			tempfig = (Fig) figArr.get(i);
			tempfig.precisionFormat();
		}
	}

	/**
	 * 字符串转换为颜色
	 * 
	 * @param rgbstr
	 *            String 字符串
	 * @return Color 颜色
	 */
	public static Color rgbToColor(String rgbstr) {

		// Expects "r,g,b" with three decimal integers; spaces around a number or values outside 0
		// to 255 throw.
		String[] strarr = rgbstr.split(",");
		return new Color(Integer.parseInt(strarr[0]),
				Integer.parseInt(strarr[1]), Integer.parseInt(strarr[2]));
	}

	/**
	 * 整数转换为颜色
	 * 
	 * @param rgbInt
	 *            int
	 * @return Color 颜色
	 */
	public static Color intToColor(int rgbInt) {
		Color col = null;
		// Bits 16 to 23 give red, 8 to 15 green and 0 to 7 blue; the top byte is ignored, and
		// alpha is 255.
		col = new Color(rgbInt);
		return col;
	}

	/**
	 * 判断数组中是否存在相同的线路名
	 * 
	 * @param figs
	 *            ArrayList 图形数组
	 * @return Vector
	 */
	public static Vector checkSameCircuitry(ArrayList figs) {
		// Each group lists a record name's first circuitry fig followed by its later duplicates.
		// Example: names a, b, a, a give one group with figs 0, 2 and 3. Blank names are ignored.
		Vector tempVec = new Vector();
		Fig fig = null;
		FigCircuitry fc = null;
		ArrayList tmps = new ArrayList();
		for (int i = 0; i < figs.size(); i++) {
			fig = (Fig) figs.get(i);

			if (fig instanceof FigCircuitry) {
				String rName = ((FigCircuitry) fig).getRecordname();
				if (rName != null && rName.trim().length() > 0) {
					tmps.add(fig);
				}
			}
		}

		FigCircuitry fc1 = null;
		Vector cID = new Vector();

		for (int i = 0; i < tmps.size() - 1; i++) {
			fc = (FigCircuitry) tmps.get(i);
			if (cID.contains(fc.getRecordname()) == false) {
				Vector tempVec1 = null;
				for (int j = i + 1; j < tmps.size(); j++) {
					fc1 = (FigCircuitry) tmps.get(j);
					if (fc.getRecordname().equals(fc1.getRecordname())) {
						if (tempVec1 == null) {
							tempVec1 = new Vector();
							tempVec1.add(fc);
							cID.add(fc.getRecordname());
							System.out.println(fc.getRecordname());
						}
						tempVec1.add(fc1);
					}
				}
				if (tempVec1 != null) {
					tempVec.add(tempVec1);
				}
			}
		}
		return tempVec;
	}

	/**
	 * 判断数组中是否存在具有相同ID的图形
	 * 
	 * @param figs
	 *            ArrayList 图形数组
	 * @return Vector
	 */
	public static Vector checkSameFigId(ArrayList figs) {
		Vector tempVec = new Vector();
		Fig fig = null;
		Vector cID = new Vector();
		// Same grouping by id, counting only distinct instances. cID stores Long, and the long id
		// is boxed for contains, so the check matches.
		for (int i = 0; i < figs.size() - 1; i++) {
			fig = (Fig) figs.get(i);
			if (cID.contains(fig.getId()) == false) {
				Vector tempVec1 = null;
				for (int j = i + 1; j < figs.size(); j++) {
					Fig fig1 = (Fig) figs.get(j);
					if (fig != fig1)// 不相同的实例
					{
						if (fig.getId() == fig1.getId()) {
							if (tempVec1 == null) {
								tempVec1 = new Vector();
								tempVec1.add(fig);
								cID.add(new Long(fig.getId()));
								System.out.println(fig.getId());
							}
							tempVec1.add(fig1);
						}
					}
				}
				if (tempVec1 != null) {
					tempVec.add(tempVec1);
				}
			}
		}
		return tempVec;
	}


	/**
	 * 颜色转换为RGB串
	 * 
	 * @param color
	 *            Color
	 * @return String
	 */
	public static String ColorToRGB(Color color) {
		return color.getRed() + "," + color.getGreen() + "," + color.getBlue();
	}

	/**
	 * 取long整数中的某一位值
	 * 
	 * @param flat
	 *            long 长整数
	 * @param index
	 *            int 位值
	 * @return int 0或1
	 */
	public static int getBitValue(long flat, int index) {
		// Example: flat 10 (binary 1010) gives 1 at index 1 and 0 at index 0; the unsigned shift
		// keeps index 63 at 0 or 1.
		return (int) ((flat & (1L << index)) >>> index);
	}

	/**
	 * 根据bob的名称设置图形是否可见
	 * 
	 * @param drawPanel
	 *            DrawPanel 画板
	 */
	public static void setFigVisbleByBob(
			syrilia.browser.view.DrawPanel drawPanel) {
		// The switch look is shown for figs that do not need a database write under the current
		// app.
		String bobName = drawPanel.getBrowser().getContextManager()
				.getCurrentApp().getAppName();
		ArrayList figs = drawPanel.getManager().getAllFigs();
		Fig fig = null;
		for (int i = 0; i < figs.size(); i++) {
			fig = (Fig) figs.get(i);
			fig.setIsShowSwitchLook(!fig.judgeNeedWriteDB(bobName));
		}
	}

	/**
	 * Roles of the logged-in user, loaded by setFigVisableByUser while the vector is empty and
	 * reused afterwards.
	 */
	public static Vector rolenames = new Vector();// 用户的角色
	/**
	 * Filled by setFigVisableByUser, keyed by each role's toString.
	 */
	public static Map<String, Role> rolesMap = new HashMap<String, Role>();
	public static final boolean isD5000 = true;

	/**
	 * 根据登录用户的角色设置图形是否可见
	 * 
	 * @param drawPanel
	 *            DrawPanel 画板
	 */
	public static void setFigVisableByUser(
			syrilia.browser.view.DrawPanel drawPanel) {
		MMIUser user = LoginCtrl.getInstance().getLoginMMIUser();
		user.getRoles();
		// APP_Is_Control selects the mode: "1" checks role ids from the permission tables, and "0"
		// checks role indices against a bit mask; any other value changes nothing.
		String IS_USE_ROLE = SystemConfig.getConfigFileProperties(
				"sys_VersionConfig.properties").get("APP_Is_Control").toString();
		if (IS_USE_ROLE.equals("1")) {// 使用角色
			if (rolenames.size() == 0) {
				rolenames = getRole(user);// 获取用户的角色数组
			}
			ArrayList figs = drawPanel.getManager().getAllFigs();
			Fig fig = null;
			for (int i = 0; i < figs.size(); i++) {
				fig = (Fig) figs.get(i);
				// Reset first, so a fig hidden by role on an earlier call starts as allowed; its
				// visible flag itself is not set back here.
				fig.setFigVisibleByRole(true);
				ArrayList tempvecs = fig.getVisaulRole();
				if (tempvecs == null || tempvecs.size() <= 0) {// 未设置角色限制
					continue;
				}
				Role role = null;
				boolean figvisible = false;
				for (int j = 0; j < rolenames.size(); j++) {
					role = (Role) rolenames.get(j);
					if(rolesMap.get(rolenames.get(j).toString())==null)
					{
						rolesMap.put(rolenames.get(j).toString(), role);
					}
					// The fig is visible when any of the user's role ids is in its role list; a
					// null or empty list means no restriction.
					if ((figvisible = tempvecs.contains(role.getRoleId()))) {
						break;
					}
				}
				
				if (figvisible == false) {
					fig.setVisible(false);// 图形不可见
					fig.setFigVisibleByRole(false);
					ArrayList connects = fig.getConnectPointsArrayList();
					for (int j = 0; j < connects.size(); j++) {
						if (connects.get(j) == null)// 垂直方向的母线起始连接点
						{
							continue;
						}
						if (((FigConnectPoint) connects.get(j)).getConnectLine() == null)// 未连接
						{
							continue;
						}
						// For bus figs in a bay, the line is only marked role-hidden, and a zig
						// line loses the node at this point's centre. Other lines are hidden, and
						// the hiding spreads through link ovals.
						if (fig.isBayBubFig()) {
							((FigConnectPoint) connects.get(j)).getConnectLine()
							.setFigVisibleByRole(false);
							Fig connectline = ((FigConnectPoint) connects.get(j))
							.getConnectLine();
							if (connectline instanceof FigZigLine) {
								FigZigLine figZigLine = (FigZigLine) connectline;
								FloatPoint changePoint = null;
								for (FloatPoint fp : figZigLine.getNodePoints()) {
									if (((FigConnectPoint) connects.get(j))
											.getCenterX() == fp.getX()
											&& ((FigConnectPoint) connects
													.get(j)).getCenterY() == fp
											.getY()) {
										changePoint = fp;
										break;
									}
								}
								if (changePoint != null) {
									figZigLine.getNodePoints().remove(changePoint);

								}
							}
						} else {
							((FigConnectPoint) connects.get(j)).getConnectLine()
							.setVisible(false);// 线路不可见
							((FigConnectPoint) connects.get(j)).getConnectLine()
							.setFigVisibleByRole(false);
							setConnectLineUnVisible(fig,
									(Connector) ((FigConnectPoint) connects.get(j))
									.getConnectLine());
						}
					}
					continue;
				}
			}
		} else if (IS_USE_ROLE.equals("0")) {
			// -1 means the user was not found; its binary form is 32 ones, so every role index up
			// to 32 then passes.
			int rolevalue = getRolesByUserName(user.getUserName());
			String rollvalueStr = Integer.toBinaryString(rolevalue);
			ArrayList figs = drawPanel.getManager().getAllFigs();
			Fig fig = null;
			for (int i = 0; i < figs.size(); i++) {
				fig = (Fig) figs.get(i);
				ArrayList tempvecs = fig.getVisaulRole();
				if (tempvecs == null) {// 未设置角色限制
					continue;
				}
				boolean figvisible = false;
				for (int j = 0; j < tempvecs.size(); j++) {// 遍历角色
					// Role index k tests the k-th bit from the right. Example: value 5 is "101",
					// so indices 1 and 3 pass and 2 fails. Indices start at 1; index 0 would read
					// past the string. A non-null empty list hides the fig, unlike in mode "1".
					int tempindex = Integer.parseInt(tempvecs.get(j).toString());
					if (tempindex <= rollvalueStr.length()
							&& rollvalueStr.charAt(rollvalueStr.length() - tempindex) == '1') {// 表明说选中此权限
						figvisible = true;
						break;
					}
				}
				if (figvisible == false) {
					fig.setVisible(false);
					ArrayList connects = fig.getConnectPointsArrayList();
					for (int j = 0; j < connects.size(); j++) {
						if (connects.get(j) == null) {
							continue;
						}
						if (((FigConnectPoint) connects.get(j)).getConnectLine() == null) {
							continue;
						}
						((FigConnectPoint) connects.get(j)).getConnectLine()
								.setVisible(false);// 线路不可见
					}
					continue;
				}
			}
		}

	}

	private static String psbob_public;

	private static String getPsbob_public() {
		// Handle to the public real-time context, opened on first use and reused for the rest of
		// the process.
		if (psbob_public == null) {
			psbob_public = DataClient.RTDBOpen(
					agency.message.base.DomainManager.getLocalDomain(),
					"realtime", "public", null);
		}
		return psbob_public;
	}

	private static Vector getRole(MMIUser user) {
		return getRoleByUserName(user.getUserName());
	}

	/**
	 * 从实时库中查询用户的角色
	 * 
	 * @param userName
	 *            String 用户名
	 * @return Vector 角色数组
	 */
	private static Vector getRoleByUserName(String userName) {
		Vector roleNameVecs = new Vector();
		try {
			Vector vec = new Vector();
			vec.add("user_id");
			// Two reads: the user id by user name from perm_user, then that user's role ids from
			// perm_user_role, matched against Role.getAllRoles by id; unmatched ids are skipped.
			Vector v1 = DataClient.RTDBRead(getPsbob_public(), "perm_user",vec,"user_name",userName);
			vec = new Vector();
			vec.add("role_id");
			String user_id = ((DataUnit)((Vector)v1.get(0)).get(0)).toString();
			v1 = DataClient.RTDBRead(getPsbob_public(), "perm_user_role",vec,"user_id",user_id);
			Vector allroles=Role.getAllRoles();
			if(v1!=null&&v1.size()>0){
				for (int i = 0; i < v1.size(); i++) {
					Vector v2=(Vector)v1.get(i);
					String roleid=v2.get(0)==null?"":v2.get(0).toString();
					Role role=null;
					for(int j=0;j<allroles.size();j++){
						role=(Role)allroles.get(j);
						if(role.getRoleId().equals(roleid)){
							roleNameVecs.add(role);
							break;
						}
					}
				}
			}
		} catch (MidLayerAccessException e) {			
			e.printStackTrace();
		}
		return roleNameVecs;
	}

	/**
	 * 隐藏与图形相连的连接线
	 */
	private static void setConnectLineUnVisible(Fig fromFig,
			Connector connectline) {
		// Follows the hidden line to its far end. Through a link oval with exactly two points, its
		// other visible lines are hidden and followed recursively; each line is hidden before it
		// is followed, and only visible lines are followed, so the walk ends.
		Fig connectEquip = getConnectLineOppositeOwner(fromFig, connectline);
		if (connectEquip == null) {
			return;
		}
		if (connectEquip instanceof FigLinkOval)// 连接点
		{
			ArrayList figconnects = connectEquip.getConnectPointsArrayList();
			if (figconnects.size() == 2) {
				for (FigConnectPoint fcp : (ArrayList<FigConnectPoint>) figconnects) {
					if (fcp != null) {
						Fig connectline1 = fcp.getConnectLine();
						if (connectline1 != null) {
							if (connectline1.isVisible()) {
								connectline1.setVisible(false);
								setConnectLineUnVisible(connectEquip,
										(Connector) connectline1);

							}
						}
					}
				}
			} else {
				// Other link ovals: a visible line is hidden only when its far end is a link oval
				// with a single connect point.
				for (FigConnectPoint fcp : (ArrayList<FigConnectPoint>) figconnects) {
					if (fcp != null) {
						Fig connectline1 = fcp.getConnectLine();
						if (connectline1 != null) {
							if (connectline1.isVisible()) {
								Fig temp = getConnectLineOppositeOwner(
										connectEquip,
										(Connector) connectline1);
								if (temp == null) {
									continue;
								}
								if (temp instanceof FigLinkOval
										&& temp.getConnectPointsArrayList()
												.size() == 1) {
									connectline1.setVisible(false);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 取得连接线另一端的图形
	 */
	private static Fig getConnectLineOppositeOwner(Fig myowner,
			Connector connectline) {
		Fig srcOwner = connectline.getSrcOwner();
		Fig desOwner = connectline.getDstOwner();
		Fig returnOwner = null;
		// Returns the destination when the source owner has myowner's id, otherwise the source,
		// including when neither end matches.
		if (srcOwner != null && srcOwner.getId() == myowner.getId()) {
			returnOwner = desOwner;
		} else {
			returnOwner = srcOwner;
		}
		return returnOwner;
	}
	/**
	 * Cache from user name to role bit mask, filled from the whole table on a miss.
	 */
	private static HashMap<String, Integer> userName_Roles = new HashMap<String, Integer>();

	/**
	 * 取得用户的角色权限值
	 * 
	 * @param userName
	 *            String 用户名
	 * @return int 角色权限值，取不到时为-1
	 */
	private static int getRolesByUserName(String userName) {
		// A cached value returns at once. Otherwise the whole user table is read, and a name that
		// is still missing gives -1, so each later call for that name reads the table again.
		if (userName_Roles.get(userName) != null) {
			return userName_Roles.get(userName);
		}
		String handler = DataClient.RTDBOpen(Context.REALTIME, "scada", null);
		String table = "sys_priv_user_d_def";
		Vector v = new Vector();
		String field1 = "user_name";
		String field2 = "user_roles";
		v.add(field1);
		v.add(field2);
		try {
			Vector result = DataClient.RTDBRead(handler, table, v);
			v = null;
			for (int i = 0; i < result.size(); i++) {
				v = (Vector) result.get(i);
				// The second field is parsed as a decimal integer to give the role mask.
				userName_Roles.put(((DataUnit) v.get(0)).getStringData(),
						Integer.parseInt(((DataUnit) v.get(1)).toString()));

			}
			if (userName_Roles.get(userName) == null) {
				return -1;
			} else {
				return userName_Roles.get(userName);
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return -1;

	}
}
