/*
 * Holds the interval-diagram generation settings as static strings that the static initializer
 * passes to ReadConfigurationFile.loadProperties, along with the properties file name and this
 * class. Typed getters convert the raw strings on every call: numbers fall back to fixed defaults,
 * flags become booleans, and colour strings become indices into ColorManager's shared colour list.
 * Data-unit strings are parsed lazily by setListMapValue into an ordered list of field names plus
 * a field-to-DataUnitItem map, cached in static collections. getList and getMap find those getters
 * by reflection from a numeric type code. All state is static and shared by every caller.
 */
package syrilia.tools.autogeninterval.omda;

import java.awt.Color;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import syrilia.colormanager.ColorManager;

/**
 * 
 *	本Bean类封装  间隔图生成 的属性值  从资源文件中读取
 */

public class Interval_mdBean {
	
	public final static int TABLE_BORDER_LINE_WEIGHT=0;
	
	/**   绘图模式:    						 * 创建 */ 
	public final static int CREATE_MODE = 1;
	/**   绘图模式:    						 * 编辑 */ 
	public final static int EDIT_MODE = 2;
	
	/**   数据单元类型属性:    				 * 数值型 */ 
	public final static String NUM_TYPE = "0";
	/**    数据单元类型属性:   					 * 设备状态型 */ 
	public final static String FIGICON_TYPE = "1";
	/**   数据单元类型属性:    				 * 字符串型 */
	public final static String STRING_TYPE = "2";
	
	/**  数据单元  行   分割符 */
	public final static String COLS_SIGN = ";";
	/**   数据单元  字段个数 分割符 */
	public final static String COL_SIGN ="--";
	/**  默认属性  :标签id */
	public final static String CEIL_SIGN = "-1";
	
	
	/**  数据单元 名称   :  设备描述 */
	public final static String DEVICE_DESCR = "设备描述";
	
	/**  数据单元 名称  :一次设备间隔细节图*/
	public final static String YC_INTERVAL_PIC = "一次设备间隔细节图";
	
	/**  数据单元 名称  :一次设备量测*/
	public final static String YC_INTERVAL_EQUIP = "一次设备量测";
	
	/**  数据单元 名称  :监测设备量测*/
	public final static String MONITOR_DEVICE_EQUIP = "监测设备量测";

	/**  数据单元 名称  :监测设备状态*/
	public final static String MONITOR_DEVICE = "监测设备状态";
	
	/**  数据单元 名称  :图形实例*/
	public final static String PICTURE_DEVICE = "图形实例";
	
	/**  数据单元 名称  :图例属性*/
	public final static String DETAILPICLINK = "图例属性";
	
	/**  数据单元 超链接**/
	public final static String TITLELINK = "厂站链接";
	
	/**  数据单元 超链接值**/
	public final static String TITLELINKVALUE = "标题";
	
	/** 配置文件名称 */
	private static String fileName = "interval_md_new.properties";
	
	/** 设备表ID */
	private static String deviceTableId;
	/**
	 * Falls back lazily: when the stored value is null or only whitespace, a fixed comma-separated
	 * id list is written into the field and a warning is printed. Only the first such call prints,
	 * and later calls return the stored default. Passing a blank value to the setter re-arms the
	 * fallback.
	 */
	public static String getDeviceTableId() {
		if (deviceTableId == null || deviceTableId.trim().equals("")) {
			deviceTableId = "11601,11602,11603,11604,11605,11606,11607,11608";
			System.out.println("------输变电生成间隔图提示:   请检查 interval_md_new_.properties 配置文件,关键字 deviceTableId ------");
		}
		return deviceTableId;
	}
	public static void setDeviceTableId(String deviceTableId) {
		Interval_mdBean.deviceTableId = deviceTableId;
	}
	
	/** 信号表ID */
	private static String signalTableId;
	/**
	 * Same fallback scheme as getDeviceTableId, with its own default list of six ids and its own
	 * warning text.
	 */
	public static String getSignalTableId() {
		if (signalTableId == null || signalTableId.trim().equals("")) {
			signalTableId = "11622,11623,11624,11625,11626,11627";
			System.out.println("------输变电生成间隔图提示:   请检查 interval_md_new.properties 配置文件,关键字 signalTableId ------");
		}
		return signalTableId;
	}
	public static void setSignalTableId(String signalTableId) {
		Interval_mdBean.signalTableId = signalTableId;
	}
	
	/** 区域表ID */
	private static String region_ids;
	public static String getRegion_ids() {
		return region_ids;
	}
	public static void setRegion_ids(String region_ids) {
		Interval_mdBean.region_ids = region_ids;
	}
	
	/** 间隔图 导出模板路径*/
	private static String intervalTempletPathDevid;
	public static String getIntervalTempletPathDevid() {
		return intervalTempletPathDevid;
	}
	public static void setIntervalTempletPathDevid(String intervalTempletPathDevid) {
		Interval_mdBean.intervalTempletPathDevid = intervalTempletPathDevid;
	}
	
	private static String intervalTempletPath;
	public static String getIntervalTempletPath() {
		return intervalTempletPath;
	}
	public static void setIntervalTempletPath(String intervalTempletPath) {
		Interval_mdBean.intervalTempletPath = intervalTempletPath;
	}
	
	/** 标题X轴距离    */
	private static String titleX;
	/**
	 * Only null or whitespace-only text yields 0. Otherwise the raw, untrimmed string goes to
	 * Integer.parseInt, so "40" gives 40, while " 40" or "abc" throws NumberFormatException to the
	 * caller because nothing here catches it.
	 */
	public static int getTitleX() {
			if(titleX != null && !titleX.trim().equals("")){
				return Integer.parseInt(titleX);
			}
		return 0;  
	}
	public static void setTitleX(String titleX) {
		Interval_mdBean.titleX = titleX;
	}
	
	/** 标题Y轴距离*/
	private static String titleY;
	/**
	 * Same rule as getTitleX: 0 for null or blank text, otherwise the untrimmed text is parsed and
	 * a parse failure propagates.
	 */
	public static int getTitleY() {
			if(titleY != null && !titleY.trim().equals("")){
				return Integer.parseInt(titleY);
			}
		return 0;  
	}
	public static void setTitleY(String titleY) {
		Interval_mdBean.titleY = titleY;
	}

	/** 标题字体名称  */
	private static String titleFontName;
	public static String getTitleFontName() {
		return titleFontName;
	}
	public static void setTitleFontName(String titleFontName) {
		Interval_mdBean.titleFontName = titleFontName;
	}	
	
	/** 标题字体加粗 */
	private static String titleIsBOLD;
	/**
	 * A flag is true unless the raw value is null or exactly "0". So "1", "true", "false" and even
	 * the empty string all give true, and because nothing is trimmed, " 0" gives true as well. The
	 * other Is... flag getters in this class use the same rule.
	 */
	public static boolean getTitleIsBOLD(){
		if(titleIsBOLD != null && !titleIsBOLD.equals("0"))
			return true;
		else
			return false;
	}
	public static void setTitleIsBOLD(String titleIsBOLD) {
		Interval_mdBean.titleIsBOLD = titleIsBOLD;
	}
	
	/** 标题字体倾斜 */
	private static String titleIsITALIC;
	public static boolean getTitleIsITALIC(){
		if(titleIsITALIC != null && !titleIsITALIC.equals("0"))
			return true;
		else
			return false;
	}
	public static void setTitleIsITALIC(String titleIsITALIC) {
		Interval_mdBean.titleIsITALIC = titleIsITALIC;
	}
	
	/** 标题字体大小 */
	private static String titleFontSize;
	/**
	 * Integer.parseInt throws NumberFormatException for null as well as for bad text, so an unset
	 * key and a value such as "16px" both give 0, while "16" gives 16.
	 */
	public static int getTitleFontSize(){
		try {
			return  Integer.parseInt(titleFontSize);
		} catch (NumberFormatException e) {
			return 0;
		}	
		
	}
	public static void setTitleFontSize(String titleFontSize) {
		Interval_mdBean.titleFontSize = titleFontSize;
	}
	
	/**标题字体 是否垂直*/
	private static String titleIsVertical;
	public static boolean getTitleIsVertical(){
		if(titleIsVertical != null && !titleIsVertical.equals("0"))
			return true;
		else
			return false;
	}
	public static void setTitleIsVertical(String titleIsVertical) {
		Interval_mdBean.titleIsVertical = titleIsVertical;
	}

	/**标题字体颜色*/
	private static String titleFontColor;
	/**
	 * Returns a colour index, not a Color. A plain integer string is used as the index, and an
	 * "r,g,b" string appends a new colour to the shared list; see changeColorType.
	 */
	public static int getTitleFontColor(){
		return changeColorType(titleFontColor);
	}
	public static void setTitleFontColor(String titleFontColor) {
		Interval_mdBean.titleFontColor = titleFontColor;
	}

	/** 图片 X坐标 */
	private static String  pictureX;
	/**
	 * The picture position and size values are handed back as raw, unparsed strings, so callers
	 * must convert them and deal with null themselves.
	 */
	public static String getPictureX() {
		return pictureX;
	}
	public static void setPictureX(String pictureX) {
		Interval_mdBean.pictureX = pictureX;
	}
	
	/** 图片 Y坐标 */
	private static String  pictureY;
	public static String getPictureY() {
		return pictureY;
	}
	public static void setPictureY(String pictureY) {
		Interval_mdBean.pictureY = pictureY;
	}
	
	/** 图片 宽度*/
	private static String  pictureWidth;
	public static String getPictureWidth() {
		return pictureWidth;
	}
	public static void setPictureWidth(String pictureWidth) {
		Interval_mdBean.pictureWidth = pictureWidth;
	}

	/** 图片 高度 */
	private static String  pictureHight;
	public static String getPictureHight() {
		return pictureHight;
	}
	public static void setPictureHight(String pictureHight) {
		Interval_mdBean.pictureHight = pictureHight;
	}
	
	/** 量测宽度*/
	private static String  mdCgWidth;
	/**
	 * Same parse-or-0 rule as getTitleFontSize; the single-measurement width, font size and height
	 * getters below follow it too.
	 */
	public static int getMdCgWidth() {
		try {
			return  Integer.parseInt(mdCgWidth);
		} catch (NumberFormatException e) {
			return 0;
		}	
	}
	public static void setMdCgWidth(String mdCgWidth) {
		Interval_mdBean.mdCgWidth = mdCgWidth;
	}

	/** 量测 单个量测宽度*/
	private static String  mdWidth;
	public static int getMdWidth() {
		try {
			return  Integer.parseInt(mdWidth);
		} catch (NumberFormatException e) {
			return 0;
		}	
		
	}
	public static void setMdWidth(String mdWidth) {
		Interval_mdBean.mdWidth = mdWidth;
	}
	
	/** 量测 字体名称  */
	private static String mdFontName;
	public static String getMdFontName() {
		return mdFontName;
	}
	public static void setMdFontName(String mdFontName) {
		Interval_mdBean.mdFontName = mdFontName;
	}

	/** 量测 字体大小*/
	private static String mdFontSize;
	public static int getMdFontSize() {
		try {
			return  Integer.parseInt(mdFontSize);
		} catch (NumberFormatException e) {
			return 0;
		}	
	}
	public static void setMdFontSize(String mdFontSize) {
		Interval_mdBean.mdFontSize = mdFontSize;
	}
	
	/** 量测 是否加粗 0或空 为false是 加粗 */
	private static String mdIsBOLD;
	/**
	 * An empty string counts as true here, because only null and "0" are tested.
	 */
	public static boolean getMdIsBOLD(){
		if(mdIsBOLD != null && !mdIsBOLD.equals("0"))
			return true;
		else
			return false;
	}
	public static void setMdIsBOLD(String mdIsBOLD) {
		Interval_mdBean.mdIsBOLD = mdIsBOLD;
	}
	
	/** 量测 是否倾斜  0或空 为false是 倾斜*/
	private static String mdIsITALIC;
	public static boolean getMdIsITALIC(){
		if(mdIsITALIC != null && !mdIsITALIC.equals("0"))
			return true;
		else
			return false;
	}
	public static void setMdIsITALIC(String mdIsITALIC) {
		Interval_mdBean.mdIsITALIC = mdIsITALIC;
	}

	
	/** 量测 是否垂直  0或空 为false是 垂直*/
	private static String mdIsVertical;
	public static boolean getMdIsVertical(){
		if(mdIsVertical != null && !mdIsVertical.equals("0"))
			return true;
		else
			return false;
	}
	public static void setMdIsVertical(String mdIsVertical) {
		Interval_mdBean.mdIsVertical = mdIsVertical;
	}
	
	/** 量测 高度 */
	private static String mdHeight;
	public static int getMdHeight() {
		try {
			return  Integer.parseInt(mdHeight);
		} catch (NumberFormatException e) {
			return 0;
		}	
		
	}
	public static void setMdHeight(String mdHeight) {
		Interval_mdBean.mdHeight = mdHeight;
	}

	
	/** 量测字体颜色 */
	private static String mdFontColor;
	/**
	 * Goes through changeColorType, so an "r,g,b" value adds a colour to the shared list on every
	 * call and returns the index of that new entry.
	 */
	public static int getMdFontColor() {
		return changeColorType(mdFontColor);
	}

	public static void setMdFontColor(String mdFontColor) {
		Interval_mdBean.mdFontColor = mdFontColor;
	}
	
	/** 量测列数 */
	private static String mdCol;
	/**
	 * Unlike the other integer getters, the fallback here is 4: null or non-numeric text such as
	 * "four" gives 4 columns, while "3" gives 3.
	 */
	public static int getMdCol() {
		try {
			return  Integer.parseInt(mdCol);
		} catch (NumberFormatException e) {
			return 4;
		}	
	}
	public static void setMdCol(String mdCol) {
		Interval_mdBean.mdCol = mdCol;
	}
	
	/** 连接线条颜色 */
	private static String lineColor;
	/**
	 * Turns the configured value into an index with changeColorType, then reads that index from
	 * ColorManager's colour list and casts the entry to Color. For "2" it returns entry 2. For
	 * "0,128,255" it first appends that colour and then reads back the entry just added.
	 * Unparseable text maps to index 0.
	 */
	public static Color getLineColor() {
		return (Color)ColorManager.getColorConfigManager().getColorList().get(changeColorType(lineColor));	
	}
	public static void setLineColor(String lineColor) {
		Interval_mdBean.lineColor = lineColor;
	}

	/** 单元格行高 */
	private static String cellH;
	/**
	 * Parsed as a float; text that is not a number, such as "thirty", falls back to a row height
	 * of 30.
	 */
	public static float getCellH() {
		try {
			return  Float.parseFloat(cellH);
		} catch (NumberFormatException e) {
			return 30;
		}	
	}
	public static void setCellH(String cellH) {
		Interval_mdBean.cellH = cellH;
	}
	
	/** 图标高度 */
	private static String iconH;
	/**
	 * Integer icon height, falling back to 20 when the value is null or not an integer.
	 */
	public static int getIconH() {
		try {
			return  Integer.parseInt(iconH);
		} catch (NumberFormatException e) {
			return 20;
		}	
	}
	public static void setIconH(String iconH) {
		Interval_mdBean.iconH = iconH;
	}

	/** 背景颜色 */
	private static String backgroundColor;
	
	/**
	 * Resolved the same way as getLineColor: an index through changeColorType, then the Color
	 * stored at that index in ColorManager's list.
	 */
	public static Color getBackgroundColor() {
		return (Color)ColorManager.getColorConfigManager().getColorList().get(changeColorType(backgroundColor));	
	}
	public static void setBackgroundColor(String backgroundColor) {
		Interval_mdBean.backgroundColor = backgroundColor;
	}

	/**  数据单元 设备*/
	private static String device407;
	


	/**
	 * Each data unit keeps its raw property string plus a list and a map that start empty. An
	 * empty collection means the unit has not been parsed yet, and the getters fill both
	 * collections from the raw string on first use.
	 */
	@SuppressWarnings("unused")
	private static List<String> device407List = new ArrayList<String>();
	@SuppressWarnings("unused")
	private static Map<String,DataUnitItem> device407Map = new HashMap<String,DataUnitItem>();
	
	
	
	/** 数据单元 设备 */
	private static String device408;
	

	@SuppressWarnings("unused")
	private static List<String> device408List = new ArrayList<String>();
	@SuppressWarnings("unused")
	private static Map<String,DataUnitItem> device408Map = new HashMap<String,DataUnitItem>();
	
	public static String getDevice408() {
		return device408;
	}
	public static void setDevice408(String device408) {
		Interval_mdBean.device408 = device408;
	}
	/**
	 * Lazy load: while the cached list is empty, setListMapValue parses getDevice408() into both
	 * the map and the list, and the list is then returned. For a value of "a--A;b--B" the list
	 * becomes [a, b]. If the string yields no valid record, the list stays empty and is parsed
	 * again on each call. Once filled, later setDevice408 calls no longer change it.
	 */
	public static List<String> getDevice408List() {
		if(device408List == null || device408List.isEmpty())
			setListMapValue(getDevice408(),device408Map,device408List);
		return device408List;
	}
	/**
	 * Shares the parse with getDevice408List. Whichever getter runs first fills both collections,
	 * so the other finds its own collection non-empty and skips parsing.
	 */
	public static Map<String, DataUnitItem> getDevice408Map() {
		if(device408Map == null || device408Map.isEmpty())
			setListMapValue(getDevice408(),device408Map,device408List);
		return device408Map;
	}
	

	/**数据单元  设备 */
	private static String device409;
	
	
	
	@SuppressWarnings("unused")
	private static List<String> device409List = new ArrayList<String>();
	@SuppressWarnings("unused")
	private static Map<String,DataUnitItem> device409Map = new HashMap<String,DataUnitItem>();
	
	public static String getDevice409() {
		return device409;
	}
	public static void setDevice409(String device409) {
		Interval_mdBean.device409 = device409;
	}
	public static List<String> getDevice409List() {
		if(device409List == null || device409List.isEmpty())
			setListMapValue(getDevice409(),device409Map,device409List);
		return device409List;
	}
	public static Map<String, DataUnitItem> getDevice409Map() {
		if(device409Map == null || device409Map.isEmpty())
			setListMapValue(getDevice409(),device409Map,device409List);
		return device409Map;
	}
	
	
	/**  数据单元  设备 */
	private static String device410;
	
	
	@SuppressWarnings("unused")
	private static List<String> device410List = new ArrayList<String>();
	@SuppressWarnings("unused")
	private static Map<String,DataUnitItem> device410Map = new HashMap<String,DataUnitItem>();
	
	public static String getDevice410() {
		return device410;
	}
	public static void setDevice410(String device410) {
		Interval_mdBean.device410 = device410;
	}
	public static List<String> getDevice410List() {
		if(device410List == null || device410List.isEmpty())
			setListMapValue(getDevice410(),device410Map,device410List);
		return device410List;
	}
	public static Map<String, DataUnitItem> getDevice410Map() {
		if(device410Map == null || device410Map.isEmpty())
			setListMapValue(getDevice410(),device410Map,device410List);
		return device410Map;
	}
	
	
	/** 数据单元  设备 */
	private static String device415;
	

	@SuppressWarnings("unused")
	private static List<String> device415List = new ArrayList<String>();
	@SuppressWarnings("unused")
	private static Map<String,DataUnitItem> device415Map = new HashMap<String,DataUnitItem>();
	
	public static String getDevice415() {
		return device415;
	}
	public static void setDevice415(String device415) {
		Interval_mdBean.device415 = device415;
	}
	public static List<String> getDevice415List() {
		if(device415List == null || device415List.isEmpty())
			setListMapValue(getDevice415(),device415Map,device415List);
		return device415List;
	}
	public static Map<String, DataUnitItem> getDevice415Map() {
		if(device415Map == null || device415Map.isEmpty())
			setListMapValue(getDevice415(),device415Map,device415List);
		return device415Map;
	}
	
	/** 数据单元 设备 */
	private static String device417;
	

	@SuppressWarnings("unused")
	private static List<String> device417List = new ArrayList<String>();
	@SuppressWarnings("unused")
	private static Map<String,DataUnitItem> device417Map = new HashMap<String,DataUnitItem>();
	
	public static String getDevice417() {
		return device417;
	}
	public static void setDevice417(String device417) {
		Interval_mdBean.device417 = device417;
	}
	public static List<String> getDevice417List() {
		if(device417List == null | device417List.isEmpty())
			setListMapValue(getDevice417(),device417Map,device417List);
		return device417List;
	}
	public static Map<String, DataUnitItem> getDevice417Map() {
		if(device417Map == null || device417Map.isEmpty())
			setListMapValue(getDevice417(),device417Map,device417List);
		return device417Map;
	}
	

	/** 数据单元 设备 */
	private static String device419;
	
	
	@SuppressWarnings("unused")
	private static List<String> device419List = new ArrayList<String>();
	@SuppressWarnings("unused")
	private static Map<String,DataUnitItem> device419Map = new HashMap<String,DataUnitItem>();
	
	public static String getDevice419() {
		return device419;
	}
	public static void setDevice419(String device419) {
		Interval_mdBean.device419 = device419;
	}
	public static List<String> getDevice419List() {
		if(device419List == null || device419List.isEmpty())
			setListMapValue(getDevice419(),device419Map,device419List);
		return device419List;
	}
	public static Map<String, DataUnitItem> getDevice419Map() {
		if(device419Map == null || device419Map.isEmpty())
			setListMapValue(getDevice419(),device419Map,device419List);
		return device419Map;
	}
	
	
	
	/** 数据单元 设备 */
	private static String device421;

	@SuppressWarnings("unused")
	private static List<String> device421List = new ArrayList<String>();
	
	public static String getDevice421() {
		return device421;
	}
	public static void setDevice421(String device421) {
		Interval_mdBean.device421 = device421;
	}
	
	/**
	 * @return the device421List
	 */
	public static List<String> getDevice421List() {
		if(device421List == null | device421List.isEmpty())
			setListMapValue(getDevice421(),device421Map,device421List);
		return device421List;
	}
	/**
	 * @param device421List the device421List to set
	 */
	public static void setDevice421List(List<String> device421List) {
		// Replaces the cached list object. A non-empty replacement stops the getter from parsing,
		// and the map is left as it was, so the list and map stay in step only when the getters
		// fill them.
		Interval_mdBean.device421List = device421List;
	}
	
	/**
	 * @return the device421Map
	 */
	public static Map<String, DataUnitItem> getDevice421Map() {
		
		if(device421Map== null || device421Map.isEmpty())
			setListMapValue(getDevice421(),device421Map,device421List);
		return device421Map;
	}
	/**
	 * @param device421Map the device421Map to set
	 */
	public static void setDevice421Map(Map<String, DataUnitItem> device421Map) {
		// Replaces the cached map. If the replacement is empty while the list is already filled,
		// the next getDevice421Map parses device421 again, which adds the same field names to the
		// list a second time.
		Interval_mdBean.device421Map = device421Map;
	}

	/**
	 * Declared after its accessors. Java runs static field initializers in textual order, and the
	 * loading block comes last, so this map already exists when the configuration is loaded.
	 */
	@SuppressWarnings("unused")
	private static Map<String,DataUnitItem> device421Map = new HashMap<String,DataUnitItem>();
	
	
	/** 数据单元 设备*/
	private static String device425;


	@SuppressWarnings("unused")
	private static List<String> device425List = new ArrayList<String>();
	@SuppressWarnings("unused")
	private static Map<String,DataUnitItem> device425Map = new HashMap<String,DataUnitItem>();
	

	public static String getDevice425() {
		return device425;
	}
	public static void setDevice425(String device425) {
		Interval_mdBean.device425 = device425;
	}
	
	/**
	 * @return the device425List
	 */
	public static List<String> getDevice425List() {
		if(device425List == null | device425List.isEmpty())
			setListMapValue(getDevice425(),device425Map,device425List);
		return device425List;
	}
	
	/**
	 * @return the device425Map
	 */
	public static Map<String, DataUnitItem> getDevice425Map() {
		// Decides by the list rather than the map. Because one parse fills both, a non-empty list
		// means the map was filled by that same parse.
		if(device425List == null | device425List.isEmpty())
			setListMapValue(getDevice425(),device425Map,device425List);
		return device425Map;
	}
	
	
	
	//数据单元 11622信号
	private static String signal11622;
	/**
	 * Signal data units follow the device pattern, keyed by signal table id: a raw property string
	 * plus a lazily filled list and map. getList and getMap reach them by building the names
	 * getSignal<id>List or getSignal<id>Map.
	 */
	@SuppressWarnings("unused")
	private static List<String> signal11622List = new ArrayList<String>();
	@SuppressWarnings("unused")
	private static Map<String,DataUnitItem> signal11622Map = new HashMap<String,DataUnitItem>();
	
	
	//数据单元 11623信号
	private static String signal11623;

	@SuppressWarnings("unused")
	private static List<String> signal11623List = new ArrayList<String>();
	@SuppressWarnings("unused")
	private static Map<String,DataUnitItem> signal11623Map = new HashMap<String,DataUnitItem>();
	
	//数据单元 11624信号
	
	private static String signal11624;

	@SuppressWarnings("unused")
	private static List<String> signal11624List = new ArrayList<String>();
	@SuppressWarnings("unused")
	private static Map<String,DataUnitItem> signal11624Map = new HashMap<String,DataUnitItem>();
	
	//数据单元 11625信号
	private static String signal11625;

	@SuppressWarnings("unused")
	private static List<String> signal11625List = new ArrayList<String>();
	@SuppressWarnings("unused")
	private static Map<String,DataUnitItem> signal11625Map = new HashMap<String,DataUnitItem>();
	
	//数据单元 11626信号
	private static String signal11626;
	@SuppressWarnings("unused")
	private static List<String> signal11626List = new ArrayList<String>();
	@SuppressWarnings("unused")
	private static Map<String,DataUnitItem> signal11626Map = new HashMap<String,DataUnitItem>();
	
	//数据单元 11627信号
	private static String signal11627;
	@SuppressWarnings("unused")
	private static List<String> signal11627List = new ArrayList<String>();
	@SuppressWarnings("unused")
	private static Map<String,DataUnitItem> signal11627Map = new HashMap<String,DataUnitItem>();
	
	/**
	 * @return the signal11622
	 */
	public static String getSignal11622() {
		return signal11622;
	}
	/**
	 * @param signal11622 the signal11622 to set
	 */
	public static void setSignal11622(String signal11622) {
		Interval_mdBean.signal11622 = signal11622;
	}
	/**
	 * @return the signal11623
	 */
	public static String getSignal11623() {
		return signal11623;
	}
	/**
	 * @param signal11623 the signal11623 to set
	 */
	public static void setSignal11623(String signal11623) {
		Interval_mdBean.signal11623 = signal11623;
	}
	/**
	 * @return the signal11624
	 */
	public static String getSignal11624() {
		return signal11624;
	}
	/**
	 * @param signal11624 the signal11624 to set
	 */
	public static void setSignal11624(String signal11624) {
		Interval_mdBean.signal11624 = signal11624;
	}
	/**
	 * @return the signal11625
	 */
	public static String getSignal11625() {
		return signal11625;
	}
	/**
	 * @param signal11625 the signal11625 to set
	 */
	public static void setSignal11625(String signal11625) {
		Interval_mdBean.signal11625 = signal11625;
	}
	/**
	 * @return the signal11626
	 */
	public static String getSignal11626() {
		return signal11626;
	}
	/**
	 * @param signal11626 the signal11626 to set
	 */
	public static void setSignal11626(String signal11626) {
		Interval_mdBean.signal11626 = signal11626;
	}
	/**
	 * @return the signal11627
	 */
	public static String getSignal11627() {
		return signal11627;
	}
	/**
	 * @param signal11627 the signal11627 to set
	 */
	public static void setSignal11627(String signal11627) {
		Interval_mdBean.signal11627 = signal11627;
	}
	/**
	 * @return the signal11622List
	 */
	public static List<String> getSignal11622List() {
		// While the list is empty, parses signal11622 into both signal collections. The getters
		// below for 11623 to 11627 repeat this with their own fields.
		if(signal11622List == null || signal11622List.isEmpty())
			setListMapValue(getSignal11622(),signal11622Map,signal11622List);
		return signal11622List;
	}
	/**
	 * @return the signal11622Map
	 */
	public static Map<String, DataUnitItem> getSignal11622Map() {
		if(signal11622Map == null || signal11622Map.isEmpty())
			setListMapValue(getSignal11622(),signal11622Map,signal11622List);
		return signal11622Map;
	}
	/**
	 * @return the signal11623List
	 */
	public static List<String> getSignal11623List() {
		if(signal11623List == null || signal11623List.isEmpty())
			setListMapValue(getSignal11623(),signal11623Map,signal11623List);	
	
		return signal11623List;
	}
	/**
	 * @return the signal11623Map
	 */
	public static Map<String, DataUnitItem> getSignal11623Map() {
		if(signal11623Map == null || signal11623Map.isEmpty())
			setListMapValue(getSignal11623(),signal11623Map,signal11623List);	
	
		return signal11623Map;
	}
	/**
	 * @return the signal11624List
	 */
	public static List<String> getSignal11624List() {
		if(signal11624List == null || signal11624List.isEmpty())
			setListMapValue(getSignal11624(),signal11624Map,signal11624List);	
		return signal11624List;
	}
	/**
	 * @return the signal11624Map
	 */
	public static Map<String, DataUnitItem> getSignal11624Map() {
		if(signal11624Map == null || signal11624Map.isEmpty())
			setListMapValue(getSignal11624(),signal11624Map,signal11624List);	
		return signal11624Map;
	}
	/**
	 * @return the signal11625List
	 */
	public static List<String> getSignal11625List() {
		if(signal11625List == null || signal11625List.isEmpty())
			setListMapValue(getSignal11625(),signal11625Map,signal11625List);				
		return signal11625List;
	}
	/**
	 * @return the signal11625Map
	 */
	public static Map<String, DataUnitItem> getSignal11625Map() {
		if(signal11625Map == null || signal11625Map.isEmpty())
			setListMapValue(getSignal11625(),signal11625Map,signal11625List);			
		return signal11625Map;
	}
	/**
	 * @return the signal11626List
	 */
	public static List<String> getSignal11626List() {
		if(signal11626List == null || signal11626List.isEmpty())
			setListMapValue(getSignal11626(),signal11626Map,signal11626List);				
	
		return signal11626List;
	}
	/**
	 * @return the signal11626Map
	 */
	public static Map<String, DataUnitItem> getSignal11626Map() {
		if(signal11626Map == null || signal11626Map.isEmpty())
			setListMapValue(getSignal11626(),signal11626Map,signal11626List);			
		return signal11626Map;
	}
	/**
	 * @return the signal11627List
	 */
	public static List<String> getSignal11627List() {
		if(signal11627List == null || signal11627List.isEmpty())
			setListMapValue(getSignal11627(),signal11627Map,signal11627List);				
		return signal11627List;
	}
	/**
	 * @return the signal11627Map
	 */
	public static Map<String, DataUnitItem> getSignal11627Map() {
		if(signal11627Map == null || signal11627Map.isEmpty())
			setListMapValue(getSignal11627(),signal11627Map,signal11627List);				
		return signal11627Map;
	}
	
	/** 
	 * 家族缺陷信息信号
	 */
	private static String warnInfo;
	/** 
	 * 家族告警信息信号
	 */
	private static String almInfo;
	
	/**
	 * The defect and alarm info units use the same raw-string, list and map scheme. Their getters
	 * carry no type-code name, so getList and getMap cannot reach them, and callers must use the
	 * named getters.
	 */
	@SuppressWarnings("unused")
	private static List<String> warnInfoList = new ArrayList<String>();
	@SuppressWarnings("unused")
	private static Map<String,DataUnitItem> warnInfoMap = new HashMap<String,DataUnitItem>();
	
	@SuppressWarnings("unused")
	private static List<String> almInfoList = new ArrayList<String>();
	@SuppressWarnings("unused")
	private static Map<String,DataUnitItem> almInfoMap = new HashMap<String,DataUnitItem>();
	
	
	public static String getWarnInfo() {
		return warnInfo;
	}
	public static void setWarnInfo(String warnInfo) {
		Interval_mdBean.warnInfo = warnInfo;
	}
	public static String getAlmInfo() {
		return almInfo;
	}
	public static void setAlmInfo(String almInfo) {
		Interval_mdBean.almInfo = almInfo;
	}
	public static String getDevice407() {
		return device407;
	}
	public static void setDevice407(String device407) {
		Interval_mdBean.device407 = device407;
	}

	
	/**
	 * Parses warnInfo into warnInfoList and warnInfoMap on first use while the list is empty;
	 * getWarnInfoMap triggers the same parse when the map is empty.
	 */
	public static List<String> getWarnInfoList() {
		if(warnInfoList == null || warnInfoList.isEmpty())
			setListMapValue(getWarnInfo(),warnInfoMap,warnInfoList);				
		return warnInfoList;
	}
	public static Map<String, DataUnitItem> getWarnInfoMap() {
		if(warnInfoMap == null || warnInfoMap.isEmpty())
			setListMapValue(getWarnInfo(),warnInfoMap,warnInfoList);				
		return warnInfoMap;
	}
	public static List<String> getAlmInfoList() {
		if(almInfoList == null || almInfoList.isEmpty())
			setListMapValue(getAlmInfo(),almInfoMap,almInfoList);				
		return almInfoList;
	}
	public static Map<String, DataUnitItem> getAlmInfoMap() {
		if(almInfoMap == null || almInfoMap.isEmpty())
			setListMapValue(getAlmInfo(),almInfoMap,almInfoList);				
		return almInfoMap;
	}
	/**
	 * Same lazy parse as the other device units, filling device407List and device407Map together
	 * from getDevice407().
	 */
	public static List<String> getDevice407List() {
		if(device407List == null | device407List.isEmpty())
			setListMapValue(getDevice407(),device407Map,device407List);
		return device407List;
	}
	public static Map<String, DataUnitItem> getDevice407Map() {
		if(device407Map == null || device407Map.isEmpty())
			setListMapValue(getDevice407(),device407Map,device407List);
		return device407Map;
	}
	
	
	/** 
	 * 监测设备关联关系
	 */
	private static String mon_dev_relation;
	/**
	 * Monitoring-device relation unit, using the same lazily parsed list and map scheme as the
	 * device units.
	 */
	@SuppressWarnings("unused")
	private static List<String> mon_dev_relationList = new ArrayList<String>();
	@SuppressWarnings("unused")
	private static Map<String,DataUnitItem> mon_dev_relationMap = new HashMap<String,DataUnitItem>();
	
	public static String getMon_dev_relation() {
		return mon_dev_relation;
	}
	public static void setMon_dev_relation(String mon_dev_relation) {
		Interval_mdBean.mon_dev_relation = mon_dev_relation;
	}
	public static List<String> getMon_dev_relationList() {
		if(mon_dev_relationList == null || mon_dev_relationList.isEmpty())
			setListMapValue(getMon_dev_relation(),mon_dev_relationMap,mon_dev_relationList);				
		return mon_dev_relationList;
	}
	public static Map<String, DataUnitItem> getMon_dev_relationMap() {
		if(mon_dev_relationMap == null || mon_dev_relationMap.isEmpty())
			setListMapValue(getMon_dev_relation(),mon_dev_relationMap,mon_dev_relationList);				
		return mon_dev_relationMap;
	}
	
	/**
	 * 	通过属性获取 数据单元的 list
	 * @param dataUnitType  数据单元 类型
	 * @return   数据单元list
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList<String> getList(int dataUnitType){
		Interval_mdBean instance = null;
		ArrayList<String> result = null;
		try {
			// A throwaway instance is created only to call the getters through Method.invoke,
			// relying on the implicit public no-argument constructor. The matched getters are
			// static, so invoke ignores the instance.
			instance = Interval_mdBean.class.newInstance();
			// getMethods returns the public methods, inherited ones included, in no guaranteed
			// order, and the first method whose name matches is invoked.
			Method[] methods = instance.getClass().getMethods();
			for (int i = 0; i < methods.length; i++) {
				Method method = methods[i];
				// Builds both candidate names from the type code. getList(408) looks for
				// getDevice408List, and getList(11622) looks for getSignal11622List. A code that
				// matches neither, such as 999, finds nothing, and the method returns null.
				String pp = "getDevice"+dataUnitType+"List";
				String pp1 = "getSignal"+dataUnitType+"List";
				if(method.getName().equals(pp) || method.getName().equals(pp1)){
					// Invoking the getter runs its lazy parse. The object returned is the cached
					// static list itself, so any change a caller makes to it changes what every
					// later call returns. The cast to ArrayList matches the lists created at field
					// initialisation.
					return  (ArrayList<String>) method.invoke(instance); 
				}
				
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}catch (IllegalArgumentException e) {
			e.printStackTrace();
		}catch (InstantiationException e) {
			e.printStackTrace();
		}catch (IllegalAccessException e) {
			e.printStackTrace();
		}catch (InvocationTargetException e) {
			e.printStackTrace();
		}catch (Throwable e) {
			// 其他异常静默忽略, 返回 null
		}		
		
		// Reached only when no getter matched or an exception was caught; result is still null at
		// this point, so those cases return null.
		return result;	
	}
	
	
	/**  
	 * <b>功  能：</b> 通过属性获取 数据单元的 map<br>
	 * @param dataUnitType  数据单元 类型
	 * @return 数据单元map  key:字段  value:数据单元对象
	 *    
	 */
	@SuppressWarnings("unchecked")
	public static Map<String, DataUnitItem> getMap(int dataUnitType){
		Interval_mdBean instance = null;
		Map<String, DataUnitItem> result = null;
		try {
			// Mirrors getList but matches getDevice<code>Map or getSignal<code>Map instead, so
			// getMap(409) invokes getDevice409Map.
			instance = Interval_mdBean.class.newInstance();
			Method[] methods = instance.getClass().getMethods();
			for (int i = 0; i < methods.length; i++) {
				Method method = methods[i];
				String pp = "getDevice"+dataUnitType+"Map";
				String pp1 = "getSignal"+dataUnitType+"Map";
				if(method.getName().equals(pp) || method.getName().equals(pp1)	){
					// Returns the live cached map cast to HashMap, which matches the HashMap each
					// map field starts with. It maps field names to the DataUnitItem objects built
					// by setListMapValue.
					return  (HashMap<String, DataUnitItem>) method.invoke(instance);
				}
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}catch (IllegalArgumentException e) {
			e.printStackTrace();
		}catch (InstantiationException e) {
			e.printStackTrace();
		}catch (IllegalAccessException e) {
			e.printStackTrace();
		}catch (InvocationTargetException e) {
			e.printStackTrace();
		}catch (Throwable e) {
			// 其他异常静默忽略, 返回 null
		}	
		
		// Null when no getter matched or when an exception was printed or swallowed above.
		return result;	
	}
	

	/** 属性  数据单元  到  map list 装载 */
	private static void setListMapValue(String str,Map<String, DataUnitItem> map,List<String> list){
		// str must not be null, since split is called on it directly. Records are separated by
		// ";", and fields within a record by "--". Both are regular expressions to split, but
		// neither contains special characters.
		String[] records = str.split(COLS_SIGN);
		for (int i = 0; i < records.length; i++) {
			// String.split drops trailing empty strings. So "a--b--" yields two fields and is
			// handled as a two-field record, while "a--b----x" keeps the empty third field and has
			// four.
			String [] colss = records[i].split(COL_SIGN);
			// The field count picks the branch. Four fields are field, display name, sign and
			// belong; three omit belong; two are field and display name. Records with one field,
			// or with five or more, are skipped silently. Example: "volt--Voltage--v.m--bay1"
			// gives field volt, display Voltage, sign v.m, belong bay1 and NUM_TYPE.
			if(colss.length == 4){
				DataUnitItem d = new DataUnitItem();
				d.setField(colss[0]);
				d.setDisplayName(colss[1]);
				d.setBelong(colss[3]);
				if(colss[2]!= null && !"".equals(colss[2])){
					d.setSign(colss[2]);
					// A sign ending in ".g" marks a device-status icon (FIGICON_TYPE); any other
					// non-empty sign, such as "v.m", makes the unit numeric.
					if(colss[2].endsWith(".g"))
						d.setType(FIGICON_TYPE);
					else 
						d.setType(NUM_TYPE);
				}else{
					// An empty sign field, which can occur only when a fourth field follows it,
					// makes this a string unit with no sign set.
					d.setType(STRING_TYPE);
				}
				// The map is keyed by field name, and the list keeps parse order. A repeated field
				// name replaces the earlier map entry but is added to the list again, so the list
				// can hold duplicates.
				map.put(colss[0], d);
				list.add(colss[0]);
			}else if(colss.length == 3){		
				// Three-field record: same sign and type rule, but without belong. The third field
				// cannot be empty here, because split would have dropped a trailing empty field.
				DataUnitItem d = new DataUnitItem();
				d.setField(colss[0]);
				d.setDisplayName(colss[1]);
				if(colss[2]!= null && !"".equals(colss[2])){
					d.setSign(colss[2]);
					if(colss[2].endsWith(".g"))
						d.setType(FIGICON_TYPE);
					else 
						d.setType(NUM_TYPE);
				}else{
					d.setType(STRING_TYPE);
				}
				map.put(colss[0], d);
				list.add(colss[0]);
			}else if(colss.length == 2){
				// Two-field record: it has no sign, so it is always STRING_TYPE, e.g.
				// "name--Name".
				DataUnitItem d = new DataUnitItem();
				d.setField(colss[0]);
				d.setDisplayName(colss[1]);
				d.setType(STRING_TYPE);
				map.put(colss[0], d);
				list.add(colss[0]);
			}
		}
	}
	

	/**
	 * Resolves a configured colour to an index into ColorManager's colour list. A plain integer
	 * such as "5" is returned as is. Otherwise the text is read as "r,g,b": "255,0,0" creates that
	 * Color, appends it to the shared list and returns the new last index, so each such call grows
	 * the list by one. Parts after the third are ignored. Null, fewer than three parts,
	 * non-numeric parts or components outside 0 to 255 all end in the inner catch and give 0.
	 */
	private static int changeColorType(String clor){
		try{
			return Integer.parseInt(clor);
		}catch(NumberFormatException e){
			try {
				String[] rgb = clor.split(","); 
				Color color = new Color(Integer.parseInt(rgb[0]),Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2]));
				ColorManager.getColorConfigManager().getColorList().add(color); 
				return ColorManager.getColorConfigManager().getColorList().size()-1;
			} catch (Exception e1) {
				return 0;
			}
			
		}
	}
	
	
	
	/** 顶部超链接属性值 */
	private static String topLink;
	public static String getTopLink() {
		return topLink;
	}
	public static void setTopLink(String topLink) {
		Interval_mdBean.topLink = topLink;
	}

	/** 是否科东平台属性 */
	private static String isKedongPlat;
	public static String getIsKedongPlat() {
		return isKedongPlat;
	}
	public static void setIsKedongPlat(String isKedongPlat) {
		Interval_mdBean.isKedongPlat = isKedongPlat;
	}

	/**  厂站列表样式 */
	private static String stationListModel;
	public static String getStationListModel() {
		return stationListModel;
	}
	public static void setStationListModel(String stationListModel) {
		Interval_mdBean.stationListModel = stationListModel;
	}
  
	/**  设备列表样式 */
	private static String deviceListModel;
	public static String getDeviceListModel() {
		return deviceListModel;
	}
	public static void setDeviceListModel(String deviceListModel) {
		Interval_mdBean.deviceListModel = deviceListModel;
	}
	

	/** 字体名称  */
	private static String listFontName;
	public static String getListFontName() {
		return listFontName;
	}
	public static void setListFontName(String listFontName) {
		Interval_mdBean.listFontName = listFontName;
	}	
	
	/** 字体加粗 */
	private static String listIsBOLD;
	public static boolean getListIsBOLD(){
		if(listIsBOLD != null && !listIsBOLD.equals("0"))
			return true;
		else
			return false;
	}
	public static void setListIsBOLD(String listIsBOLD) {
		Interval_mdBean.listIsBOLD = listIsBOLD;
	}
	
	/** 字体倾斜 */
	private static String listIsITALIC;
	public static boolean getListIsITALIC(){
		if(listIsITALIC != null && !listIsITALIC.equals("0"))
			return true;
		else
			return false;
	}
	public static void setListIsITALIC(String listIsITALIC) {
		Interval_mdBean.listIsITALIC = listIsITALIC;
	}
	
	/** 字体大小 */
	private static String listFontSize;
	/**
	 * Integer list font size; null or non-numeric text gives 36.
	 */
	public static int getListFontSize(){
		try {
			return  Integer.parseInt(listFontSize);
		} catch (NumberFormatException e) {
			return 36;
		}	
	}
	public static void setListFontSize(String listFontSize) {
		Interval_mdBean.listFontSize = listFontSize;
	}
	
	/**字体 是否垂直*/
	private static String listIsVertical;
	public static boolean getListIsVertical(){
		if(listIsVertical != null && !listIsVertical.equals("0"))
			return true;
		else
			return false;
	}
	public static void setListIsVertical(String listIsVertical) {
		Interval_mdBean.listIsVertical = listIsVertical;
	}

	/**字体/线条颜色*/
	private static String listFontColor;
	/**
	 * Same resolution as changeColorType, written out inline. An integer is returned as the index,
	 * an "r,g,b" value appends a colour on each call and returns its index, and anything else
	 * gives 0.
	 */
	public static int getListFontColor(){
		try{
			return Integer.parseInt(listFontColor);
		}catch(NumberFormatException e){
			try {
				String[] rgb = listFontColor.split(","); 
				Color color = new Color(Integer.parseInt(rgb[0]),Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2]));
				ColorManager.getColorConfigManager().getColorList().add(color); 
				return ColorManager.getColorConfigManager().getColorList().size()-1;
			} catch (Exception e1) {
				return 0;
			}
			
		}
	}
	public static void setListFontColor(String listFontColor) {
		Interval_mdBean.listFontColor = listFontColor;
	}
	
	/** 节点宽度*/
	private static String listWidth;
	/**
	 * Float node width. Text that does not parse prints the stack trace and falls back to 200. The
	 * node height, x gap, y gap and margin getters below follow the same pattern, with defaults of
	 * 50, 100, 80 and 100.
	 */
	public static float getListWidth() {
		try {
			return  Float.parseFloat(listWidth);
		} catch (NumberFormatException e) {
			float result = 200;
			e.printStackTrace();
			return result;
			
		}
		
	}
	public static void setListWidth(String listWidth) {
		Interval_mdBean.listWidth = listWidth;
	}
	
	/** 节点高度*/
	private static String listHeight;
	public static float getListHeight() {
		try {
			return  Float.parseFloat(listHeight);
		} catch (NumberFormatException e) {
			float result = 50;
			e.printStackTrace();
			return result;
		}
		
	}
	public static void setListHeight(String listHeight) {
		Interval_mdBean.listHeight = listHeight;
	}
	
	/** 节点x轴间距*/
	private static String listXGap;
	public static float getListXGap() {
		try {
			return  Float.parseFloat(listXGap);
		} catch (NumberFormatException e) {
			float result = 100;
			e.printStackTrace();
			return result;
		}
	}
	public static void setListXGap(String listXGap) {
		Interval_mdBean.listXGap = listXGap;
	}
	
	/** 节点y轴间距*/
	private static String listYGap;
	public static float getListYGap() {
		try {
			return  Float.parseFloat(listYGap);
		} catch (NumberFormatException e) {
			float result = 80;
			e.printStackTrace();
			return result;
		}
	}
	public static void setListYGap(String listYGap) {
		Interval_mdBean.listYGap = listYGap;
	}
	
	/** 边距*/
	private static String listMargin;
	public static float getListMargin() {
		try {
			return  Float.parseFloat(listMargin);
		} catch (NumberFormatException e) {
			float result = 100;
			e.printStackTrace();
			return result;
		}
	}
	public static void setListMargin(String listMargin) {
		Interval_mdBean.listMargin = listMargin;
	}
	
	/** 背景图*/
	private static String listBackgroundPic;
	public static String getListBackgroundPic() {
		return listBackgroundPic;
	}
	public static void setListBackgroundPic(String listBackgroundPic) {
		Interval_mdBean.listBackgroundPic = listBackgroundPic;
	}
	
	/** 起始比例 */
	private static String listStartRatio;
	/**
	 * Float start ratio. Unparseable text prints the stack trace and falls back to 0.2, while
	 * "0.35" gives 0.35f.
	 */
	public static float getListStartRatio() {
		try {
			return  Float.parseFloat(listStartRatio);
		} catch (NumberFormatException e) {
			float result = (float) 0.2;
			e.printStackTrace();
			return result;
		}
		
	}
	public static void setListStartRatio(String listStartRatio) {
		Interval_mdBean.listStartRatio = listStartRatio;
	}
	
	/** 主接点显示图片名称 */
	private static String listMainPicName;
	/**
	 * Only null is replaced by the built-in picture name; an empty string is returned unchanged.
	 */
	public static String getListMainPicName() {
		if(listMainPicName == null)
			return "输变电在线监测主画面";
		return listMainPicName;
	}
	public static void setListMainPicName(String listMainPicName) {
		Interval_mdBean.listMainPicName = listMainPicName;
	}
	
	/** 标题字体大小 */
	private static String listTitleFontSize;
	/**
	 * Integer list title size, 48 when the value is null or not an integer.
	 */
	public static int getListTitleFontSize(){
		try {
			return  Integer.parseInt(listTitleFontSize);
		} catch (NumberFormatException e) {
			return 48;
		}	
	}
	public static void setListTitleFontSize(String listTitleFontSize) {
		Interval_mdBean.listTitleFontSize = listTitleFontSize;
	}
	
	/**标题字体/线条颜色*/
	private static String listTitleFontColor;
	/**
	 * Resolved like changeColorType, written inline, so an "r,g,b" value appends a colour to the
	 * shared list on each call.
	 */
	public static int getListTitleFontColor(){
		try{
			return Integer.parseInt(listTitleFontColor);
		}catch(NumberFormatException e){
			try {
				String[] rgb = listTitleFontColor.split(","); 
				Color color = new Color(Integer.parseInt(rgb[0]),Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2]));
				ColorManager.getColorConfigManager().getColorList().add(color); 
				return ColorManager.getColorConfigManager().getColorList().size()-1;
			} catch (Exception e1) {
				return 0;
			}
			
		}
	}
	public static void setListTitleFontColor(String listTitleFontColor) {
		Interval_mdBean.listTitleFontColor = listTitleFontColor;
	}
	
	/** 标题 y轴下方结构图间距*/
	private static String titleYGap;
	/**
	 * Gap below the title, 100 when the value is null or not an integer.
	 */
	public static int getTitleYGap() {
		try {
			return  Integer.parseInt(titleYGap);
		} catch (NumberFormatException e) {
			return 100;
		}	
		
	}
	public static void setTitleYGap(String titleYGap) {
		Interval_mdBean.titleYGap = titleYGap;
	}

	/** 批量图片属性值 */
	private static String bulkPic = "";
	public static String getBulkPic() {
		return bulkPic;
	}
	public static void setBulkPic(String bulkPic) {
		Interval_mdBean.bulkPic = bulkPic;
	}
	
	/**
	 * 静态初始化  从配置文件装载属性值, 须位于所有字段初始化之后
	 */
	static {		
		// Java runs static initializers in textual order, so this block sees every field
		// initializer above it already applied. Any value the load stored in a field whose
		// initializer came later would be overwritten; bulkPic, for example, would be reset to its
		// initial value. Because this runs during class initialisation, the load finishes before
		// any outside caller's getter runs.
		ReadConfigurationFile.loadProperties(fileName,  Interval_mdBean.class);
	}
	
}
