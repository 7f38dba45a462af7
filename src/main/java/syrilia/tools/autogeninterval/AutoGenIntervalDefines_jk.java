/*
 * Holds the drawing settings for generated interval diagrams in static string fields, so every
 * caller in the JVM shares one copy. The static initializer fills them once from
 * interval_jk.properties through SystemConfig.getConfigFileProperties. The getters convert the raw
 * strings on each call. Numeric values are parsed to int, with 0 or a per-setting fallback when
 * empty. Flags count any text other than "0" as set, and colour and coordinate strings are split
 * on commas. Setters only replace the in-memory string. Two getters keep extra state: the bus
 * dispatch-number map built on first lookup, and the font-colour getter that appends to the
 * ColorManager colour list.
 */
package syrilia.tools.autogeninterval;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import syrilia.colormanager.ColorManager;

import support.SystemConfig;

/**
 * Every field and nearly every accessor is static, so the values read here are process-wide and a
 * setter call is seen by every later reader; only getFJSXfmrList and setFJSXfmrList are instance
 * methods, yet they still read and write the shared static field.
 */
public class AutoGenIntervalDefines_jk {
	
	
	//interval_jk的配置文件。
	private static String CONFIG_FILE = "interval_jk.properties";
	
	//所有设备的间隔图按照类型读取的路径。
	private static String cbIntervalTempletPath = "";
	/**
	 * These empty initial values last only until the static initializer runs: loadProperties
	 * assigns the raw file value to each template path, and Properties.getProperty yields null for
	 * an absent key, so after loading a missing path reads as null rather than "", and the getters
	 * hand that back unchanged.
	 */
	private static String cbWithArcIntervalTempletPath = "";
	private static String xfmrIntervalTempletPath = "";
	private static String xfmrIntervalTempletPath2 = "";
	private static String stIntervalTempletPath = "";
	private static String dcIntervalTempletPath = "";
	private static String acIntervalTempletPath = "";
	private static String sxfmrIntervalTempletPath = "";//站外自用变压器路径
	private static String busIntervalTempletPath = "";//母线间隔模板路径
	private static String busIntervalTempletPath2 = "";//母线图模板路径 
	private static String publicIntervalTempletPath = "";//公共部分间隔路径
	private static String cbIntervalTempletPath2 = "";
	//绘制间隔图时，名称绘制的位置
	private static String TitleX = "350";
	/**
	 * The title values stay strings until asked for: getTitleX, getTitleY and getTitleFontSize
	 * parse them on each call (for example "350" becomes 350, and null or blank becomes 0), while
	 * the title flags treat anything except null or "0" as switched on.
	 */
	private static String TitleY = "15";
	private static String TitleFontName = "宋体";
	private static String TitleIsBOLD = "0";
	private static String TitleIsITALIC = "0";
	private static String TitleFontSize = "36";
	private static String TitleIsVertical = "0";
	
	//绘制间隔图时，间隔的图元宽度。
	private static String EquipWidth = "150";
	//设备名称的字体设置
	private static String EquipFontName = "宋体";
	/**
	 * Like the title settings, these equipment font values are overwritten by loadProperties
	 * without a default, so a key absent from the file leaves the field null and the numeric
	 * getters then return 0 and the flag getters false.
	 */
	private static String EquipFontSize = "20";
	private static String EquipIsBOLD = "0";
	private static String EquipIsITALIC = "0";	
	private static String EquipIsVertical = "0";
	//绘制间隔图上设备时，图元的高度
	private static String EquipHeight = "35";
	//间隔图标题的颜色
	private static String TitleFontColor = "3";
	//间隔图上设备名称的颜色
	private static String EquipFontColor = "3";
	//设备绘制在图上时，设备图元上光字牌的字体。
	private static String EquipPicFont = "宋体";
	/**
	 * The flag getters for this group first treat null or whitespace-only as false and only then
	 * compare with "0", so for example "" gives false here but "1" or "yes" gives true.
	 */
	private static String EquipPicIsBOLD = "0";
	private static String EquipPicIsITALIC = "0";
	private static String EquipPicFontSize = "16";
	private static String EquipPicIsVertical = "0";
	private static String EquipPicFontColor = "7";
	
	//设置保护光子牌时，第二页开头排列的图标。
	private static String PropntIconSndPage = "";
	//私有间隔图模板路径。
	private static String propntIntervalTempletPath = "";
	/**
	 * The 220 and 500 template paths are each read in their own try block in loadProperties, with
	 * "" as the value assigned if that read throws; an absent key still gives null.
	 */
	private static String cb220IntervalTempletPath = "";
	private static String cb500IntervalTempletPath = "";
	//软压板从哪个文件夹中取图
	private static String PropntCat = "";
	//高压、中压、低压、站内设备的坐标配置，格式为 x,y
	private static String HTack = "-1,-1";
	/**
	 * Each tack string must be exactly an integer x and an integer y joined by one comma, such as
	 * "-1,-1"; the getHTack family splits and parses it on every call, and loadProperties replaces
	 * this initializer with the file value or null.
	 */
	private static String MTack = "-1,-1";
	private static String LTack = "-1,-1";
	private static String ZTack = "-1,-1";
	/**
	 * These five public fields are loaded with a "" fallback whenever the key is missing, so after
	 * loading they are non-null unless other code assigns them directly, which their public access
	 * allows.
	 */
	public static String PropntCat1="";
	public static String PropntCat2="";
	public static String PropntCat3="";
	public static String PropntCat4="";
	public static String PropntCat5="";
	
	/**
	 * Read as isPage with "0" as the fallback for a missing key; getIsPage reports true for any
	 * other non-null text.
	 */
	private static String isPage = "0";
	
	//GZYL 模板图元的名称
	private static String GZYLTempletPath = "";
	
	//PropntCg 1至5 的字体样式
	private static String PropntCgFontName1 = "宋体";	
	/**
	 * Five parallel style sets numbered 1 to 5; the getPropntCg accessors take a zero-based index,
	 * so index 0 selects set 1 and index 4 selects set 5.
	 */
	private static String PropntCgIsBOLD1 = "0";
	private static String PropntCgIsITALIC1 = "0";
	private static String PropntCgFontSize1 = "20";	
	private static String PropntCgIsVertical1 = "0";
	private static String PropntCgFontColor1 = "0";
	
	private static String PropntCgFontName2 = "宋体";
	private static String PropntCgIsBOLD2 = "0";
	private static String PropntCgIsITALIC2 = "0";
	private static String PropntCgFontSize2 = "20";
	private static String PropntCgIsVertical2 = "0";
	private static String PropntCgFontColor2 = "1";
	
	private static String PropntCgFontName3 = "宋体";
	private static String PropntCgIsBOLD3 = "0";
	private static String PropntCgIsITALIC3 = "0";
	private static String PropntCgFontSize3 = "20";
	private static String PropntCgIsVertical3 = "0";
	private static String PropntCgFontColor3 = "2";
	
	private static String PropntCgFontName4 = "宋体";	
	private static String PropntCgIsBOLD4 = "0";
	private static String PropntCgIsITALIC4 = "0";
	private static String PropntCgFontSize4 = "20";	
	private static String PropntCgIsVertical4 = "0";
	private static String PropntCgFontColor4 = "3";
	
	private static String PropntCgFontName5 = "宋体";
	private static String PropntCgIsBOLD5 = "0";
	private static String PropntCgIsITALIC5 = "0";
	private static String PropntCgFontSize5 = "20";
	private static String PropntCgIsVertical5 = "0";
	private static String PropntCgFontColor5 = "7";
	
	/**
	 * Only a getter exists for this width, so it changes only through the properties file; a
	 * missing key makes it null and getPropntCgWidth then returns 0.
	 */
	private static String PropntCgWidth = "80";
	//光子牌图元的宽度和高度
	private static String PropntWidth = "160";
	//绘制光子牌时，光字牌的字体。
	private static String PropntFontName = "宋体";
	private static String PropntFontSize = "20";
	private static String PropntIsBOLD = "0";
	private static String PropntIsITALIC = "0";
	private static String PropntIsVertical = "0";
	private static String PropntHeight = "35";
	//光子牌的颜色
	private static String PropntFontColor = "7";
	//绘制保护区段时，各保护区段的图标的路径：I、II、III、4、0
	private static String PropntIconPathI = "";
	/**
	 * The five section icon paths have getters but no setters, so their values come solely from
	 * loadProperties and are null when the file omits the key.
	 */
	private static String PropntIconPathII = "";
	private static String PropntIconPathIII = "";
	private static String PropntIconPath4 = "";
	private static String PropntIconPath0 = "";
	
	//绘制压板图元的宽高字体等
	private static String YBWidth = "350";
	/**
	 * The YB width getter is the one numeric getter in this group that falls back to 15 instead of
	 * 0 when the value is null or blank.
	 */
	private static String YBFontName = "宋体";
	private static String YBFontSize = "16";
	private static String YBIsBOLD = "0";
	private static String YBIsITALIC = "0";	
	private static String YBIsVertical = "0";
	private static String YBHeight = "35";
	//软压板名称的颜色
	private static String YBFontColor = "7";
	//软压板图标的路径
	private static String YBIconPath = "";	
	
	//绘制通信中断图元的图标的路径
	private static String TXZTIconPath = "";
	
	//AB网通信中断光子牌的宽高字体等
	private static String TXZTWidth = "350";
	/**
	 * TXZT settings load without defaults; TXZTIconPath from this group also serves as the icon
	 * for the AB-network group below, which reads the same key.
	 */
	private static String TXZTFontName = "宋体";
	private static String TXZTFontSize = "16";
	private static String TXZTIsBOLD = "0";
	private static String TXZTIsITALIC = "0";
	private static String TXZTIsVertical = "0";
	private static String TXZTHeight = "35";
	//通信中断名称的颜色
	private static String TXZTFontColor = "7";
	
	//压力接点图标的路径
	private static String YFJDIconPath = "";
	
	
	//绘制压力接点图元的宽高字体等	
	private static String YFJDWidth = "350";
	/**
	 * YFJD settings follow the same pattern as the YB and TXZT groups: raw strings overwritten by
	 * loadProperties, parsed or tested against "0" by their getters.
	 */
	private static String YFJDFontName = "宋体";
	private static String YFJDFontSize = "16";
	private static String YFJDIsBOLD = "0";
	private static String YFJDIsITALIC = "0";	
	private static String YFJDIsVertical = "0";
	private static String YFJDHeight = "35";
	//压力接点名称的颜色
	private static String YFJDFontColor = "7";
	
	//物理保护光字牌的宽度。
	private static String stPropntWidth = "150";
	
	//工作压力的宽度
	private static String GZYLWidth = "350";
	
	//绘制软压板时打断线的位置。
	private static String breakA;
	/**
	 * The three break fields have no initializer, so they are null until loadProperties runs and
	 * again null if their keys are missing; their getters return the raw string without parsing.
	 */
	private static String breakB;
	private static String breakC;
	
	/*************程序绘制的AB网通信中断对象的相关配置**********************/
	private static String TXZTABNWidth = "350",TXZTABNFontName = "宋体",TXZTABNFontSize = "16";
	private static String TXZTABNIsBOLD = "0",TXZTABNIsITALIC = "0",TXZTABNIsVertical = "0";
	private static String TXZTABNHeight = "35",TXZTABNFontColor = "7",TXZTABNIconPath = "",TXZTABNIntervalTempletPath = "";
	private static String TXZTABNCol = "0";
	
	/*************程序绘制的特殊遥控点对象的相关配置**********************/
	private static String TSYBWidth = "350",TSYBFontName = "宋体",TSYBFontSize = "16";
	private static String TSYBIsBOLD = "0",TSYBIsITALIC = "0",TSYBIsVertical = "0";
	private static String TSYBHeight = "35",TSYBFontColor = "7";
	private static String isDrawTSYB = "10";
	private static String TSYBIconPath = "", TSYBActualValue = "";
	
	//控制是否调整调度名称
	private static String isAdjustDispatchNumber = "0";
	
	//是否自动设置调度编号是否自动设置母线的调度编号
	private static String isAutoSetDispatchNumber = "0";
	/**
	 * Both dispatch-number flags behave the same way as isAdjustDispatchNumber: null or "0" means
	 * off, and any other text, including "", means on.
	 */
	private static String isAutoSetGDispatchNumber = "0";
	
	/**
	 * The only float setting; unlike most fields, loadProperties keeps 1.8 when the key is missing
	 * or not a number, because Float.parseFloat throws for null or bad text and the catch restores
	 * this value.
	 */
	private static float maxPisScale = (float) 1.8;
	
	
	
	
	
	/*STIM相关配置信息*/
	//间隔图模板路径
	private static String STIMIntervalTempletPath = "SC.全站间隔光字牌模板.sys.pic.g"; 
	//间隔光字牌图元宽度
	private static String STIMWidth = "250";
	//间隔光字牌图元名称字体
	private static String STIMFontName = "华文黑体";
	/**
	 * The STIM initializers equal the defaults given to getProperty in loadProperties, so for this
	 * group an absent key leaves the shown value in place instead of null.
	 */
	private static String STIMFontSize = "14";
	private static String STIMIsBOLD = "0";
	private static String STIMIsITALIC = "0";
	private static String STIMIsVertical = "0";
	//间隔光字牌图元高度
	private static String STIMHeight = "40";
	//间隔光字牌图元字体颜色  7
	private static String STIMFontColor = "7";
	//间隔光字牌图元内有单个图元路径
	private static String STIMIconPath = "间隔光字牌图元.gz.icn.g";
	//间隔光字牌图元内部图元模拟量关联字段	
	private static String STIMIconConnectField = "light_value_1";	
	//间隔光字牌图元内部图元的线的粗细 线的颜色 填充样式 填充颜色
	private static String STIMFPLineWidth = "4";
	/**
	 * The two colour strings below are "r,g,b" triples; getSTIMFPColor and
	 * getSTIMFPOriginalFillColor split and parse them and fall back to the same triples on any
	 * failure.
	 */
	private static String STIMFPBrushStyle = "1";  
	private static String STIMFPRenderStyle = "1";
	private static String STIMFPColor = "128,128,128";
	private static String STIMFPOriginalFillColor = "8,57,77";
	
		
	//保护光字牌在1页的列数
	public static Integer PropntCol = 4;
	//两个绕组的变压器光字牌列数
	public static Integer Xfmr2PropntCol = 4;
	
	//间隔绘制在左侧还是右侧
	public static String YFJBDescDisplayPos = "0";
	
	//单端口设备绘制的电压等级,单端口设备的settingName。
	public static String FilterOnePinDeviceVLs = "";
	/**
	 * Both filter strings are returned unparsed; loadProperties replaces them with the file value,
	 * which is null when the key is absent.
	 */
	public static String FilterOnePinDeviceIconTypes = "";
	
	//500kV线路间隔图
	public static String cb500kVIntervalTempletPath = "";
	
	//其余测量是否采用表格方式表示
	public static String isDrawMeasureWithTable = "0";
	
	/**
	 * The FJAC initializers hold comma-separated entries, each a label and a field name joined by
	 * "#"; this class only stores and returns these strings, and loadProperties replaces them with
	 * the file value or null.
	 */
	public static String FJACLT35kVKVLevel = "10kV,380V";
	public static String FJACBusEquip = "线电压2#v_value_2,线电压3#v_value_3,A相电压幅值#v_a_value,B相电压幅值#v_b_value,C相电压幅值#v_c_value";
	public static String FJACCBEquip = "A相电流幅值#i_a_value,B相电流幅值#i_b_value,C相电流幅值#i_c_value";
	public static String FJACSxfmrEquip = "A相电流幅值#i_a_value,B相电流幅值#i_b_value,C相电流幅值#i_c_value";
	
	
	/**
	 * Format is pairs joined by "#" and separated by ","; loadProperties splits it into
	 * FJSXfmrMap, so with this initializer alone the map would hold one entry.
	 */
	private static String FJSXfmrList = "FJ.福建_大园变站用变_380V.fac.pic.g#FJ.福建_大园_500kV.fac.pic.g";
	/**
	 * Filled only by loadProperties and never cleared, so a second load adds to or overwrites
	 * existing keys rather than rebuilding the map from scratch.
	 */
	public static Map<String,String> FJSXfmrMap = new HashMap<String,String>();
	
	private static String DrawABCKVLEVEL = "220kV,10kV";
	
	/**
	 * getPropntNumInFirstPage returns 30 when this is null or exactly "", otherwise the parsed
	 * number.
	 */
	private static String propntNumInFirstPage = "30";
	
	private static String scbusIntervalTempletPath = "";
	
	/**
	 * Although initialized to "20", the getter's fallback for null or "" is 30, and loadProperties
	 * leaves null here when the key is absent, so a missing key yields 30.
	 */
	private static String  scbusIntervalPropntNum= "20";
	
	
	/**
	 * The three display-on-second-page flags are true for any non-null value other than "0".
	 */
	private static  String stPropntIsDisplay2Page="0";
	private static  String directCurrentPropntIsDisplay2Page="0";
	private static  String alternatingCurrentPropntIsDisplay2Page="0";
	private static  String stPropntIntervalTempletPath="FS.母线间隔模板图.fac.pic.g";
	private static  String directCurrentPropntIntervalTempletPath="FS.母线间隔模板图.fac.pic.g";
	private static  String alternatingCurrentPropntIntervalTempletPath="FS.母线间隔模板图.fac.pic.g";
	
	/**
	 * The three first-page counts fall back to 20 in their getters when null or exactly "".
	 */
	private static  String stPropntNumInFirstPage="20";
	private static  String directCurrentPropntNumInFirstPage="20";
	private static  String alternatingCurrentPropntNumInFirstPage="20";
	
	/**
	 * getTXZTABNDevNameFontColor expects this as "r,g,b"; each call registers that colour with
	 * ColorManager and returns its list index.
	 */
	private  static String TXZTABNDevNameFontColor = "60";
	
	/**
	 * Lazily built cache for getChangeBusDispatchNumber; it is filled from ChangeBusDispatchNumber
	 * on the first lookup that finds it empty.
	 */
	private static Map<String,String> busDiapatchNumberMap = new HashMap<String, String>();
	/**
	 * Format is "from,to" pairs separated by ";"; for example "A,X;B,Y" maps A to X and B to Y.
	 */
	private static String ChangeBusDispatchNumber = "";
	
	
	/**
	 * The 220 and 500 font sizes parse to int with a fallback of 10 when null or exactly "".
	 */
	private static String EquipPic220kVFontSize = "10";
	private static String EquipPic500kVFontSize = "10";
	
	/**
	 * The four 220/500 width fields are returned as raw strings by their getters, unlike most
	 * widths here, which are parsed to int.
	 */
	private static String YB220kVWidth = "100";
	private static String TXZT220kVWidth = "100";
	
	private static String YB500kVWidth = "100";
	private static String TXZT500kVWidth = "100";
	
	/**
	 * getYBDescDisplayPos returns true when this is null or "0" and false for any other value.
	 */
	public static String YBDescDisplayPos = "0";
	
	static{
		// Runs once when the class is first initialized, so every getter sees loaded values; any
		// exception escaping loadProperties here surfaces as ExceptionInInitializerError, and
		// later use of the class then fails with NoClassDefFoundError.
		loadProperties();
	}
	
	public static  String getEquipPicFont(){
		return EquipPicFont;
	}
	public static  boolean getEquipPicIsBOLD(){
		// Whitespace-only or null counts as not bold before the "0" test, so "", " " and "0" all
		// give false and any other text gives true.
		if (EquipPicIsBOLD==null||EquipPicIsBOLD.trim().equals(""))
			return false;
		return !EquipPicIsBOLD.equals("0");
	}
	public static  boolean getEquipPicIsITALIC(){
		if (EquipPicIsITALIC==null||EquipPicIsITALIC.trim().equals(""))
			return false;
		return !EquipPicIsITALIC.equals("0");
	}
	public static  int getEquipPicFontSize(){
		// The trim is used only for the emptiness test; the value itself goes to parseInt
		// untrimmed, so " 16" throws NumberFormatException while "16" returns 16.
		if (EquipPicFontSize==null||EquipPicFontSize.trim().equals(""))
			return 0;
		return Integer.parseInt(EquipPicFontSize);
	}
	public static  boolean getEquipPicIsVertical(){
		// Unlike the bold and italic getters above, an empty string here is not caught first, so
		// "" is not "0" and reads as vertical.
		return !(EquipPicIsVertical==null||EquipPicIsVertical.equals("0"));
	}

	public static  int getEquipPicFontColor(){
		// Returns the colour as a plain int parsed from the string, 0 when null or blank; what the
		// number selects is decided by the drawing code that consumes it.
		if (EquipPicFontColor==null||EquipPicFontColor.trim().equals(""))
			return 0;
		return Integer.parseInt(EquipPicFontColor);
	}

	public static float getMaxPisScale() {
		// Holds 1.8 unless the properties file supplies a parseable float or setMaxPisScale
		// overrides it.
		return maxPisScale;
	}
	public static void setMaxPisScale(float maxPisScale) {
		AutoGenIntervalDefines_jk.maxPisScale = maxPisScale;
	}
	
	/**
	 * 获得是否要校正调度名称.
	 */
	public static  boolean getIsAdjustDispatchNumber(){
		// Only null and exactly "0" disable this; since loadProperties stores the raw file value,
		// a key present with an empty value enables it.
		return !(isAdjustDispatchNumber==null||isAdjustDispatchNumber.equals("0"));
	}
	public static void setIsAdjustDispatchNumber(String isAdjustDispatchNumber) {
		AutoGenIntervalDefines_jk.isAdjustDispatchNumber = isAdjustDispatchNumber;
	}
	public static  boolean getIsAutoSetDispatchNumber(){
		return !(isAutoSetDispatchNumber==null||isAutoSetDispatchNumber.equals("0"));
	}
	public static void setIsAutoSetDispatchNumber(String isAutoSetDispatchNumber) {
		AutoGenIntervalDefines_jk.isAutoSetDispatchNumber = isAutoSetDispatchNumber;
	}
	public static  boolean getIsAutoSetGDispatchNumber(){
		return !(isAutoSetGDispatchNumber==null||isAutoSetGDispatchNumber.equals("0"));
	}
	public static void setIsAutoSetGDispatchNumber(String isAutoSetGDispatchNumber) {
		AutoGenIntervalDefines_jk.isAutoSetGDispatchNumber = isAutoSetGDispatchNumber;
	}
	
	/**
	 *  getSTIMIntervalTempletPath() 
	 *	getSTIMWidth() 
	 *	getSTIMFontName() 
	 *	getSTIMFontSize() 
	 *	getSTIMIsBOLD()  
	 * 	getSTIMIsITALIC()
	 * 	getSTIMIsVertical()
	 * 	getSTIMHeight()
	 * 	getSTIMFontColor()
	 * 	getSTIMIconPath()
	 * 	getSTIMIconConnectField()
	 * 	getSTIMFPLineWidth()
	 * 	getSTIMFPBrushStyle()
	 * 	getSTIMFPRenderStyle()
	 * 	getSTIMFPColor()
	 * 	getSTIMFPOriginalFillColor()
	 */
	public static  String getSTIMIntervalTempletPath(){
		return STIMIntervalTempletPath;
	}
	public static void setSTIMIntervalTempletPath(String value) {
		STIMIntervalTempletPath = value;
	}
	public static  int getSTIMWidth(){
		// Returns 0 for null or blank; because STIMWidth is loaded with the default "250", a
		// missing key still yields 250 here.
		if (STIMWidth==null||STIMWidth.trim().equals(""))
			return 0;
		return Integer.parseInt(STIMWidth);
	}
	public static void setSTIMWidth(String value) {
		STIMWidth = value;
	}
	public static  String getSTIMFontName(){
		return STIMFontName;
	}
	public static void setSTIMFontName(String value) {
		STIMFontName = value;
	}
	public static  int getSTIMFontSize(){
		if (STIMFontSize==null||STIMFontSize.trim().equals(""))
			return 0;
		return Integer.parseInt(STIMFontSize);
	}
	public static void setSTIMFontSize(String value) {
		STIMFontSize = value;
	}
	public static  boolean getSTIMIsBOLD(){
		if (STIMIsBOLD==null||STIMIsBOLD.trim().equals(""))
			return false;
		return !STIMIsBOLD.equals("0");
	}
	public static void setSTIMIsBOLD(String value) {
		STIMIsBOLD = value;
	}
	public static  boolean getSTIMIsITALIC(){
		if (STIMIsITALIC==null||STIMIsITALIC.trim().equals(""))
			return false;
		return !STIMIsITALIC.equals("0");
	}
	public static void setSTIMIsITALIC(String value) {
		STIMIsITALIC = value;
	}
	public static  boolean getSTIMIsVertical(){
		// Unlike the generic vertical getters, this one treats blank as false before comparing
		// with "0".
		if (STIMIsVertical==null||STIMIsVertical.trim().equals(""))
			return false;
		return !STIMIsVertical.equals("0");
	}
	public static void setSTIMIsVertical(String value) {
		STIMIsVertical = value;
	}
	public static  int getSTIMHeight(){
		if (STIMHeight==null||STIMHeight.trim().equals(""))
			return 0;
		return Integer.parseInt(STIMHeight);
	}
	public static void setSTIMHeight(String value) {
		STIMHeight = value;
	}
	public static  int getSTIMFontColor(){
		// The default "7" survives a missing key because the loader passes it as the getProperty
		// default; the getter returns that number unchanged.
		if (STIMFontColor==null||STIMFontColor.trim().equals(""))
			return 0;
		return Integer.parseInt(STIMFontColor);
	}
	public static void setSTIMFontColor(String value) {
		STIMFontColor = value;
	}
	public static  String getSTIMIconPath(){
		return STIMIconPath;
	}
	public static void setSTIMIconPath(String value) {
		STIMIconPath = value;
	}
	public static  String getSTIMIconConnectField(){
		return STIMIconConnectField;
	}
	public static void setSTIMIconConnectField(String value) {
		STIMIconConnectField = value;
	}
	public static  int getSTIMFPLineWidth(){
		if (STIMFPLineWidth==null||STIMFPLineWidth.trim().equals(""))
			return 0;
		return Integer.parseInt(STIMFPLineWidth);
	}
	public static void setSTIMFPLineWidth(String value) {
		STIMFPLineWidth = value;
	}
	public static  int getSTIMFPBrushStyle(){
		if (STIMFPBrushStyle==null||STIMFPBrushStyle.trim().equals(""))
			return 0;
		return Integer.parseInt(STIMFPBrushStyle);
	}
	public static void setSTIMFPBrushStyle(String value) {
		STIMFPBrushStyle = value;
	}
	public static  int getSTIMFPRenderStyle(){
		if (STIMFPRenderStyle==null||STIMFPRenderStyle.trim().equals(""))
			return 0;
		return Integer.parseInt(STIMFPRenderStyle);
	}
	public static void setSTIMFPRenderStyle(String value) {
		STIMFPRenderStyle = value;
	}
	public static  Color getSTIMFPColor(){
		// Null or blank skips parsing and returns grey 128,128,128 directly.
		if (STIMFPColor==null||STIMFPColor.trim().equals(""))
			return new Color(128,128,128);

		// Split on commas only; spaces are not removed, so "128, 128, 128" makes Integer.valueOf
		// fail on " 128" and the catch returns grey.
		String[] split = STIMFPColor.split(",");
		// Pre-set to the fallback so the method still returns grey when parsing below fails.
		Color color = new Color(128,128,128);
		try{
			// Uses the first three parts and ignores any extra ones; fewer than three parts throws
			// ArrayIndexOutOfBoundsException, and a part outside 0 to 255 makes the Color
			// constructor throw IllegalArgumentException, both caught below.
			color = new Color(Integer.valueOf(split[0]),Integer.valueOf(split[1]),Integer.valueOf(split[2]));
		}catch(Exception ex){
			// Any parse failure only prints this message and keeps the grey fallback, so a
			// malformed setting never stops drawing.
			System.out.println("Interval_jk.properties中STIMFPColor配置不正确，应该为【STIMFPColor=128,128,128】形式");
		}
		return color;
	
	}
	public static void setSTIMFPColor(String value) {
		STIMFPColor = value;
	}
	public static  Color getSTIMFPOriginalFillColor(){
		// Same scheme as getSTIMFPColor with fallback 8,57,77; for example "10,20,30" gives
		// Color(10,20,30), while "10,20" gives the fallback after the message is printed.
		if (STIMFPOriginalFillColor==null||STIMFPOriginalFillColor.trim().equals(""))
			return new Color(8,57,77);
		String[] split = STIMFPOriginalFillColor.split(",");
		Color color = new Color(8,57,77);
		try{
			color = new Color(Integer.valueOf(split[0]),Integer.valueOf(split[1]),Integer.valueOf(split[2]));
		}catch(Exception ex){
			System.out.println("Interval_jk.properties中STIMFPOriginalFillColor配置不正确，应该为【STIMFPOriginalFillColor=128,128,128】形式");
		}
		return color;
	}
	public static void setSTIMFPOriginalFillColor(String value) {
		STIMFPOriginalFillColor = value;
	}
	public static Integer getPropntCol() {
		// May return null after loadProperties if PropntCol was missing, empty or not numeric, so
		// unboxing the result to int would throw NullPointerException.
		return PropntCol;
	}
	public static void setPropntCol(Integer integer) {
		PropntCol = integer;
	}
	
	public static Integer getXfmr2PropntCol() {
		return Xfmr2PropntCol;
	}
	public static void setXfmr2PropntCol(Integer integer) {
		Xfmr2PropntCol = integer;
	}
	
	public static Boolean getYFJBDescDisplayPos() {
		// The sense is the reverse of the flag getters: null or "0" returns true, and any other
		// value, such as "1", returns false.
		return (YFJBDescDisplayPos==null || YFJBDescDisplayPos.equals("0"));
	}
	public static void setYFJBDescDisplayPos(String value) {
		YFJBDescDisplayPos = value;
	}
	public static String getFilterOnePinDeviceVLs() {
		return FilterOnePinDeviceVLs;
	}
	public static void setFilterOnePinDeviceVLs(String value) {
		FilterOnePinDeviceVLs = value;
	}
	public static String getFilterOnePinDeviceIconTypes() {
		return FilterOnePinDeviceIconTypes;
	}
	public static void setFilterOnePinDeviceIconTypes(String value) {
		FilterOnePinDeviceIconTypes = value;
	}
	public static String getCb500kVIntervalTempletPath() {
		return cb500kVIntervalTempletPath;
	}
	public static void setCb500kVIntervalTempletPath(
			String cb500kVIntervalTempletPath) {
		AutoGenIntervalDefines_jk.cb500kVIntervalTempletPath = cb500kVIntervalTempletPath;
	}
	public static  boolean getIsDrawMeasureWithTable(){
		return !(isDrawMeasureWithTable==null||isDrawMeasureWithTable.equals("0"));
	}
	public static void setIsDrawMeasureWithTable(String isDrawMeasureWithTable) {
		AutoGenIntervalDefines_jk.isDrawMeasureWithTable = isDrawMeasureWithTable;
	}
	public static String getFJACLT35kVKVLevel() {
		return FJACLT35kVKVLevel;
	}
	public static void setFJACLT35kVKVLevel(String value) {
		FJACLT35kVKVLevel = value;
	}
	public static String getFJACBusEquip() {
		return FJACBusEquip;
	}
	public static void setFJACBusEquip(String value) {
		FJACBusEquip = value;
	}
	public static String getFJACCBEquip() {
		return FJACCBEquip;
	}
	public static void setFJACCBEquip(String value) {
		FJACCBEquip = value;
	}
	public static String getFJACSxfmrEquip() {
		return FJACSxfmrEquip;
	}
	public static void setFJACSxfmrEquip(String value) {
		FJACSxfmrEquip = value;
	}
	
	/**
	 * An instance method over a static field: it needs an object of this class, yet it reads the
	 * same value every instance sees, and changing it does not rebuild FJSXfmrMap.
	 */
	public String getFJSXfmrList() {
		return FJSXfmrList;
	}
	public void setFJSXfmrList(String value) {
		FJSXfmrList = value;
	}
	
	public static String getDrawABCKVLEVEL() {
		return DrawABCKVLEVEL;
	}
	public static void setDrawABCKVLEVEL(String value) {
		DrawABCKVLEVEL = value;
	}
	public static  int getPropntNumInFirstPage(){
		int num=0;
		// Only null and exactly "" trigger the fallback; whitespace is not trimmed, so " " reaches
		// Integer.valueOf and throws NumberFormatException.
		if(propntNumInFirstPage!=null&&!"".equals(propntNumInFirstPage)){
			// For example "24" gives 24; a missing key leaves the field null and the else branch
			// gives 30.
			num=Integer.valueOf(propntNumInFirstPage);
		}
		else{
			num=30;
		}
		return num;
	}
	
	public static void setPropntNumInFirstPage(String propntNumInFirstPage) {
		AutoGenIntervalDefines_jk.propntNumInFirstPage = propntNumInFirstPage;
	}
	public static  String getScbusIntervalTempletPath(){
		return scbusIntervalTempletPath;
	}
	public static  void setScbusIntervalTempletPath(String scbusIntervalTempletPath){
		AutoGenIntervalDefines_jk.scbusIntervalTempletPath=scbusIntervalTempletPath;
	}

	public static  int getScbusIntervalPropntNum(){
		int num=0;
		// The fallback of 30 applies even though the field initializer is "20", because
		// loadProperties stores null for a missing key.
		if(scbusIntervalPropntNum!=null&&!"".equals(scbusIntervalPropntNum)){
			num=Integer.valueOf(scbusIntervalPropntNum);
		}else{
			num=30;
		}
		return num;
	}
	public static  void setScbusIntervalPropntNum(String scbusIntervalPropntNum){
		AutoGenIntervalDefines_jk.scbusIntervalPropntNum=scbusIntervalPropntNum;
	}
	public static  Boolean getStPropntIsDisplay2Page(){
		// Null or "0" means the panel stays on one page; any other text, including "", turns the
		// second page on.
		return !(stPropntIsDisplay2Page==null||stPropntIsDisplay2Page.equals("0"));
	}
	public static  void setStPropntIsDisplay2Page(String stPropntIsDisplay2Page){
		AutoGenIntervalDefines_jk.stPropntIsDisplay2Page=stPropntIsDisplay2Page;
	}
	
	public static  Boolean getDirectCurrentPropntIsDisplay2Page(){
		return !(directCurrentPropntIsDisplay2Page==null||directCurrentPropntIsDisplay2Page.equals("0"));
	}
	public static  void setDirectCurrentPropntIsDisplay2Page(String directCurrentPropntIsDisplay2Page){
		AutoGenIntervalDefines_jk.directCurrentPropntIsDisplay2Page=directCurrentPropntIsDisplay2Page;
	}
	
	public static  Boolean getAlternatingCurrentPropntIsDisplay2Page(){
		return !(alternatingCurrentPropntIsDisplay2Page==null||alternatingCurrentPropntIsDisplay2Page.equals("0"));
	}
	public static  void setAlternatingCurrentPropntIsDisplay2Page(String alternatingCurrentPropntIsDisplay2Page){
		AutoGenIntervalDefines_jk.alternatingCurrentPropntIsDisplay2Page=alternatingCurrentPropntIsDisplay2Page;
	}
	
	public static  String getStPropntIntervalTempletPath(){
		return stPropntIntervalTempletPath;
	}
	public static  void setStPropntIntervalTempletPath(String stPropntIntervalTempletPath){
		AutoGenIntervalDefines_jk.stPropntIntervalTempletPath=stPropntIntervalTempletPath;
	}
	public static  String getDirectCurrentPropntIntervalTempletPath(){
		return directCurrentPropntIntervalTempletPath;
	}
	public static  void setDirectCurrentPropntIntervalTempletPath(String directCurrentPropntIntervalTempletPath){
		AutoGenIntervalDefines_jk.directCurrentPropntIntervalTempletPath=directCurrentPropntIntervalTempletPath;
	}
	
	public static  String getAlternatingCurrentPropntIntervalTempletPath(){
		return alternatingCurrentPropntIntervalTempletPath;
	}
	public static  void setAlternatingCurrentPropntIntervalTempletPath(String alternatingCurrentPropntIntervalTempletPath){
		AutoGenIntervalDefines_jk.alternatingCurrentPropntIntervalTempletPath=alternatingCurrentPropntIntervalTempletPath;
	}
	

	public static  int getStPropntNumInFirstPage(){
		int num=0;
		// Same rule as getPropntNumInFirstPage but with 20 as the fallback; for example null gives
		// 20 and "12" gives 12.
		if(stPropntNumInFirstPage!=null&&!"".equals(stPropntNumInFirstPage)){
			num=Integer.valueOf(stPropntNumInFirstPage);
		}
		else{
			num=20;
		}
		return num;
	}
	
	public static  void setStPropntNumInFirstPage(String stPropntNumInFirstPage){
		AutoGenIntervalDefines_jk.stPropntNumInFirstPage=stPropntNumInFirstPage;
	}
	public static  int getDirectCurrentPropntNumInFirstPage(){
		int num=0;
		if(directCurrentPropntNumInFirstPage!=null&&!"".equals(directCurrentPropntNumInFirstPage)){
			num=Integer.valueOf(directCurrentPropntNumInFirstPage);
		}
		else{
			num=20;
		}
		return num;
	}
	public static  void  setDirectCurrentPropntNumInFirstPage(String directCurrentPropntNumInFirstPage){
		AutoGenIntervalDefines_jk.directCurrentPropntNumInFirstPage=directCurrentPropntNumInFirstPage;
	}
	public static  int getAlternatingCurrentPropntNumInFirstPage(){
		int num=0;
		if(alternatingCurrentPropntNumInFirstPage!=null&&!"".equals(alternatingCurrentPropntNumInFirstPage)){
			num=Integer.valueOf(alternatingCurrentPropntNumInFirstPage);
		}
		else{
			num=20;
		}
		return num;
	}
	public static  void  setAlternatingCurrentPropntNumInFirstPage(String alternatingCurrentPropntNumInFirstPage){
		AutoGenIntervalDefines_jk.alternatingCurrentPropntNumInFirstPage=alternatingCurrentPropntNumInFirstPage;
	}
	
	
	public static int getTXZTABNDevNameFontColor(){
		// Blank or null returns 7 without touching ColorManager, so no colour is registered in
		// that case.
		if (TXZTABNDevNameFontColor==null||TXZTABNDevNameFontColor.trim().equals(""))
			return 7;
		
		String s = TXZTABNDevNameFontColor;
		// Expects exactly "r,g,b"; without two commas one of the indexes is -1 and the substring
		// calls below throw StringIndexOutOfBoundsException.
		int index1 = s.indexOf(",");
		// Searches for the second comma after the first; for "0,128,255" index1 is 1 and index2 is
		// 5, so a is "0", b is "128" and c is "255".
		int index2 = s.indexOf(",",index1+1);
		String a = s.substring(0, index1);
		String b = s.substring(index1+1, index2);
		String c = s.substring(index2+1);
		int a1 = Integer.parseInt(a);
		int b1 = Integer.parseInt(b);
		int c1 = Integer.parseInt(c);
		
		// Values outside 0 to 255 make the Color constructor throw IllegalArgumentException, which
		// this method does not catch.
		Color color = new Color(a1,b1,c1);
		// Appends on every call, so calling this getter twice adds two identical entries and
		// returns two different indexes.
		ColorManager.getColorConfigManager().getColorList().add(color);
		// The returned index is the position of the colour just added; for example, with 10
		// colours already listed the result is 10.
		return ColorManager.getColorConfigManager().getColorList().size() -1 ;
	}
	public static void setTXZTABNDevNameFontColor(String value) {
		TXZTABNDevNameFontColor = value;
	}
	
	public static String getChangeBusDispatchNumber(String original){
		// With no mapping configured the original number is returned unchanged and the cache is
		// never built.
		if (ChangeBusDispatchNumber==null||ChangeBusDispatchNumber.equals(""))
			return original;
		
		// The cache is built only while empty; if the setting holds no valid pair the map stays
		// empty and the string is re-split on every call.
		if (busDiapatchNumberMap.size()==0){
			
			String[] array1 = ChangeBusDispatchNumber.split(";");
			for (int i=0;i<array1.length;i++){
				// Each ";"-separated item must split into exactly two parts on ","; an item such
				// as "A" or "A,B,C" is skipped without error.
				String[] array2 = array1[i].split(",");
				if (array2.length==2){
					// If a key repeats, the later pair overwrites the earlier one, so "A,X;A,Y"
					// maps A to Y.
					busDiapatchNumberMap.put(array2[0], array2[1]);
				}
			}
		}
		
		// Keys match exactly, including case and spaces; an unmapped number, or a null argument,
		// returns the original value.
		if (busDiapatchNumberMap.get(original)!=null)
			return busDiapatchNumberMap.get(original);
		
		return original;
	}
	public static void setChangeBusDispatchNumber(String value) {
		// Only replaces the string; an already built busDiapatchNumberMap is kept, so the new
		// value takes effect only if the map is still empty.
		ChangeBusDispatchNumber = value;
	}
	
	
	public static int  getEquipPic220kVFontSize(){
		int num=0;
		// For example null or "" returns 10 and "12" returns 12; the 500 variant below follows the
		// same rule.
		if(EquipPic220kVFontSize!=null&&!"".equals(EquipPic220kVFontSize)){
			num=Integer.valueOf(EquipPic220kVFontSize);
		}
		else{
			num=10;
		}
		return num;
	}
	public static  void setEquipPic220kVFontSize(String value){
		EquipPic220kVFontSize = value;
	}
	public static int getEquipPic500kVFontSize(){
		int num=0;
		if(EquipPic500kVFontSize!=null&&!"".equals(EquipPic500kVFontSize)){
			num=Integer.valueOf(EquipPic500kVFontSize);
		}
		else{
			num=10;
		}
		return num;
	}
	public static void setEquipPic500kVFontSize(String value) {
		EquipPic500kVFontSize = value;
	}
	public static String getYB220kVWidth() {
		// Returned without parsing, so the caller receives null when the key was absent from the
		// file.
		return YB220kVWidth;
	}
	public static void setYB220kVWidth(String value) {
		YB220kVWidth = value;
	}
	public static String getTXZT220kVWidth() {
		return TXZT220kVWidth;
	}
	public static void setTXZT220kVWidth(String value) {
		TXZT220kVWidth = value;
	}
	public static String getYB500kVWidth() {
		return YB500kVWidth;
	}
	public static void setYB500kVWidth(String value) {
		YB500kVWidth = value;
	}
	public static String getTXZT500kVWidth() {
		return TXZT500kVWidth;
	}
	public static void setTXZT500kVWidth(String value) {
		TXZT500kVWidth = value;
	}
	public static void loadProperties() {

		// Every assignment below reads from this single Properties object, so it must not be null
		// for the method to get past the first assignment.
		Properties properties = SystemConfig.getConfigFileProperties(CONFIG_FILE);
		// Single-argument getProperty returns null for a missing key, so from here on a field
		// without an explicit default loses its initializer value when the file omits its key.
		cbIntervalTempletPath = properties.getProperty("cbIntervalTempletPath");
		xfmrIntervalTempletPath = properties.getProperty("xfmrIntervalTempletPath");
		cbWithArcIntervalTempletPath = properties.getProperty("cbWithArcIntervalTempletPath");
		xfmrIntervalTempletPath2=properties.getProperty("xfmrIntervalTempletPath2");
		stIntervalTempletPath = properties.getProperty("stIntervalTempletPath");
		dcIntervalTempletPath = properties.getProperty("dcIntervalTempletPath");
		acIntervalTempletPath = properties.getProperty("acIntervalTempletPath");
		sxfmrIntervalTempletPath = properties.getProperty("sxfmrIntervalTempletPath");
		busIntervalTempletPath = properties.getProperty("busIntervalTempletPath");
		busIntervalTempletPath2 = properties.getProperty("busIntervalTempletPath2");
		publicIntervalTempletPath = properties.getProperty("publicIntervalTempletPath");
		cbIntervalTempletPath2 = properties.getProperty("cbIntervalTempletPath2");
		
		// The title, equipment and icon settings are copied raw; their getters later turn null or
		// blank into 0 or false.
		TitleX = properties.getProperty("TitleX");
		TitleY = properties.getProperty("TitleY");
		TitleFontName = properties.getProperty("TitleFontName");
		TitleIsBOLD = properties.getProperty("TitleIsBOLD");
		TitleIsITALIC = properties.getProperty("TitleIsITALIC");
		TitleFontSize = properties.getProperty("TitleFontSize");
		TitleIsVertical = properties.getProperty("TitleIsVertical");
		
		EquipWidth = properties.getProperty("EquipWidth");
		EquipFontName = properties.getProperty("EquipFontName");
		EquipFontSize = properties.getProperty("EquipFontSize");
		EquipIsBOLD = properties.getProperty("EquipIsBOLD");
		EquipIsITALIC = properties.getProperty("EquipIsITALIC");
		EquipIsVertical = properties.getProperty("EquipIsVertical");
		EquipHeight = properties.getProperty("EquipHeight");
		
		TitleFontColor = properties.getProperty("TitleFontColor");
		EquipFontColor = properties.getProperty("EquipFontColor");
		
		EquipPicFont = properties.getProperty("EquipPicFont");
		EquipPicIsBOLD = properties.getProperty("EquipPicIsBOLD");
		EquipPicIsITALIC = properties.getProperty("EquipPicIsITALIC");
		EquipPicFontSize = properties.getProperty("EquipPicFontSize");
		EquipPicIsVertical = properties.getProperty("EquipPicIsVertical");
		EquipPicFontColor = properties.getProperty("EquipPicFontColor");
		
		// All five PropntCg style sets load without defaults, so an omitted key makes that set's
		// getter return 0 or false.
		PropntCgFontName1 = properties.getProperty("PropntCgFontName1");
		PropntCgIsBOLD1 = properties.getProperty("PropntCgIsBOLD1");
		PropntCgIsITALIC1 = properties.getProperty("PropntCgIsITALIC1");
		PropntCgFontSize1 = properties.getProperty("PropntCgFontSize1");
		PropntCgIsVertical1 = properties.getProperty("PropntCgIsVertical1");
		PropntCgFontColor1 = properties.getProperty("PropntCgFontColor1");
		PropntCgFontName2 = properties.getProperty("PropntCgFontName2");
		PropntCgIsBOLD2 = properties.getProperty("PropntCgIsBOLD2");
		PropntCgIsITALIC2 = properties.getProperty("PropntCgIsITALIC2");
		PropntCgFontSize2 = properties.getProperty("PropntCgFontSize2");
		PropntCgIsVertical2 = properties.getProperty("PropntCgIsVertical2");
		PropntCgFontColor2 = properties.getProperty("PropntCgFontColor2");
		PropntCgFontName3 = properties.getProperty("PropntCgFontName3");
		PropntCgIsBOLD3 = properties.getProperty("PropntCgIsBOLD3");
		PropntCgIsITALIC3 = properties.getProperty("PropntCgIsITALIC3");
		PropntCgFontSize3 = properties.getProperty("PropntCgFontSize3");
		PropntCgIsVertical3 = properties.getProperty("PropntCgIsVertical3");
		PropntCgFontColor3 = properties.getProperty("PropntCgFontColor3");
		PropntCgFontName4 = properties.getProperty("PropntCgFontName4");
		PropntCgIsBOLD4 = properties.getProperty("PropntCgIsBOLD4");
		PropntCgIsITALIC4 = properties.getProperty("PropntCgIsITALIC4");
		PropntCgFontSize4 = properties.getProperty("PropntCgFontSize4");
		PropntCgIsVertical4 = properties.getProperty("PropntCgIsVertical4");
		PropntCgFontColor4 = properties.getProperty("PropntCgFontColor4");
		PropntCgFontName5 = properties.getProperty("PropntCgFontName5");
		PropntCgIsBOLD5= properties.getProperty("PropntCgIsBOLD5");
		PropntCgIsITALIC5 = properties.getProperty("PropntCgIsITALIC5");
		PropntCgFontSize5 = properties.getProperty("PropntCgFontSize5");
		PropntCgIsVertical5 = properties.getProperty("PropntCgIsVertical5");
		PropntCgFontColor5 = properties.getProperty("PropntCgFontColor5");		
		PropntCgWidth = properties.getProperty("PropntCgWidth");
		PropntWidth = properties.getProperty("PropntWidth");
		PropntFontName = properties.getProperty("PropntFontName");
		PropntFontSize = properties.getProperty("PropntFontSize");
		PropntIsBOLD = properties.getProperty("PropntIsBOLD");
		PropntIsITALIC = properties.getProperty("PropntIsITALIC");
		PropntIsVertical = properties.getProperty("PropntIsVertical");
		PropntHeight = properties.getProperty("PropntHeight");
		PropntFontColor = properties.getProperty("PropntFontColor");
		
		// Icon paths are stored as given and never parsed here.
		PropntIconPathI = properties.getProperty("PropntIconPathI");
		PropntIconPathII = properties.getProperty("PropntIconPathII");
		PropntIconPathIII = properties.getProperty("PropntIconPathIII");
		PropntIconPath4 = properties.getProperty("PropntIconPath4");
		PropntIconPath0 = properties.getProperty("PropntIconPath0");
		
		YBWidth = properties.getProperty("YBWidth");
		YBFontName = properties.getProperty("YBFontName");
		YBFontSize = properties.getProperty("YBFontSize");
		YBIsBOLD = properties.getProperty("YBIsBOLD");
		YBIsITALIC = properties.getProperty("YBIsITALIC");
		YBIsVertical = properties.getProperty("YBIsVertical");
		YBHeight = properties.getProperty("YBHeight");
		YBFontColor = properties.getProperty("YBFontColor");
		// Must be read before the TSYB block below, whose fallback copies YBIconPath.
		YBIconPath = properties.getProperty("YBIconPath");
		
		TXZTWidth = properties.getProperty("TXZTWidth");
		TXZTFontName = properties.getProperty("TXZTFontName");
		TXZTFontSize = properties.getProperty("TXZTFontSize");
		TXZTIsBOLD = properties.getProperty("TXZTIsBOLD");
		TXZTIsITALIC = properties.getProperty("TXZTIsITALIC");
		TXZTIsVertical = properties.getProperty("TXZTIsVertical");
		TXZTHeight = properties.getProperty("TXZTHeight");
		TXZTFontColor = properties.getProperty("TXZTFontColor");
		// Must be read before the AB-network block below, which falls back to this value and also
		// reads the same key.
		TXZTIconPath = properties.getProperty("TXZTIconPath");
		
		YFJDWidth = properties.getProperty("YFJDWidth");
		YFJDFontName = properties.getProperty("YFJDFontName");
		YFJDFontSize = properties.getProperty("YFJDFontSize");
		YFJDIsBOLD = properties.getProperty("YFJDIsBOLD");
		YFJDIsITALIC = properties.getProperty("YFJDIsITALIC");
		YFJDIsVertical = properties.getProperty("YFJDIsVertical");
		YFJDHeight = properties.getProperty("YFJDHeight");
		YFJDFontColor = properties.getProperty("YFJDFontColor");		
		YFJDIconPath = properties.getProperty("YFJDIconPath");
		
		
		GZYLTempletPath = properties.getProperty("GZYLTempletPath");
		stPropntWidth = properties.getProperty("stPropntWidth");
		
		GZYLWidth = properties.getProperty("GZYLWidth");
		// The break fields are stored as raw strings and may be null; their getters do not convert
		// them.
		breakA = properties.getProperty("breakA");
		breakB = properties.getProperty("breakB");
		breakC = properties.getProperty("breakC");
		
		/*************程序绘制的AB网通信中断对象的相关配置**********************/
		try{
		// Two-argument getProperty supplies the default when the key is missing, so this group
		// keeps working values even for a file that omits it.
		TXZTABNWidth = properties.getProperty("TXZTABNWidth", "350"); 
		TXZTABNFontName = properties.getProperty("TXZTABNFontName", "宋体"); 
		TXZTABNFontSize = properties.getProperty("TXZTABNFontSize", "16"); 
		TXZTABNIsBOLD = properties.getProperty("TXZTABNIsBOLD", "0"); 
		TXZTABNIsITALIC = properties.getProperty("TXZTABNIsITALIC", "0"); 
		TXZTABNIsVertical = properties.getProperty("TXZTABNIsVertical", "0"); 
		TXZTABNHeight = properties.getProperty("TXZTABNHeight", "35"); 
		TXZTABNFontColor = properties.getProperty("TXZTABNFontColor", "7"); 
		// Reads the TXZTIconPath key, not a separate key, so this group always shares its icon
		// with the TXZT group.
		TXZTABNIconPath = properties.getProperty("TXZTIconPath"); 
		// The key name here starts lower case, unlike the field, and Properties keys are
		// case-sensitive.
		TXZTABNIntervalTempletPath = properties.getProperty("txztabnIntervalTempletPath", ""); 
		// A missing key gives "10" here, not the "0" of the field initializer.
		TXZTABNCol = properties.getProperty("TXZTABNCol", "10"); 
		}catch(Exception ex){
			TXZTABNWidth = "350";
			TXZTABNFontName = "宋体";
			TXZTABNFontSize = "16";
			TXZTABNIsBOLD = "0";
			TXZTABNIsITALIC = "0";
			TXZTABNIsVertical = "0";
			TXZTABNHeight = "35";
			TXZTABNFontColor = "7";
			// Copies the TXZT icon loaded earlier, which is why TXZTIconPath is read before this
			// block.
			TXZTABNIconPath = TXZTIconPath;
			TXZTABNIntervalTempletPath = "";
			TXZTABNCol = "10";
			
			System.out.println("interval_jk.properties 配置文件中没有配置AB网通信状态内容："+ex.getMessage());
		}
		
		/*************程序绘制的特殊遥控点的相关配置**********************/
		try{
			
			// No defaults are given in this block, so missing TSYB keys become null rather than
			// the values in the catch below.
			TSYBWidth = properties.getProperty("TSYBWidth");
			TSYBFontName = properties.getProperty("TSYBFontName");
			TSYBFontSize = properties.getProperty("TSYBFontSize");
			TSYBIsBOLD = properties.getProperty("TSYBIsBOLD");
			TSYBIsITALIC = properties.getProperty("TSYBIsITALIC");
			TSYBIsVertical = properties.getProperty("TSYBIsVertical");
			TSYBHeight = properties.getProperty("TSYBHeight");
			TSYBFontColor = properties.getProperty("TSYBFontColor");
			isDrawTSYB = properties.getProperty("isDrawTSYB");
			TSYBIconPath = properties.getProperty("TSYBIconPath");
			TSYBActualValue = properties.getProperty("TSYBActualValue");
		
		}catch(Exception ex){
			TSYBWidth = "350";
			TSYBFontName = "宋体";
			TSYBFontSize = "16";
			TSYBIsBOLD = "0";
			TSYBIsITALIC = "0";
			TSYBIsVertical = "0";
			TSYBHeight = "35";
			TSYBFontColor = "7";
			
			isDrawTSYB = "10";
			// Falls back to the YB icon, which is already loaded by this point in the method.
			TSYBIconPath = YBIconPath;
			TSYBActualValue = "12";
			System.out.println("interval_jk.properties 配置文件中没有配置特殊遥控点内容："+ex.getMessage());
		}
		
		
		try{
			isAdjustDispatchNumber = properties.getProperty("isAdjustDispatchNumber");
		}catch(Exception ex){
			isAdjustDispatchNumber = "0";
		}
		
		try{
			isAutoSetDispatchNumber = properties.getProperty("isAutoSetDispatchNumber");
		}catch(Exception ex){
			isAutoSetDispatchNumber = "0";
		}
		
		try{
			isAutoSetGDispatchNumber = properties.getProperty("isAutoSetGDispatchNumber");
		}catch(Exception ex){
			isAutoSetGDispatchNumber = "0";
		}
		
		try{
			// Float.parseFloat(null) throws NullPointerException and bad text throws
			// NumberFormatException, so both a missing and a malformed value end in the catch that
			// restores 1.8.
			maxPisScale = Float.parseFloat(properties.getProperty("maxPisScale"));
		}catch(Exception ex){
			maxPisScale = (float) 1.8;
		}
		
		
		try{
			// Defaults here match the field initializers, so this group keeps its values when keys
			// are absent.
			STIMWidth = properties.getProperty("STIMWidth", "250");
			STIMFontName = properties.getProperty("STIMFontName", "华文黑体");
			STIMFontSize = properties.getProperty("STIMFontSize", "14");
			STIMIsBOLD = properties.getProperty("STIMIsBOLD", "0");
			STIMIsITALIC = properties.getProperty("STIMIsITALIC", "0");
			STIMIsVertical = properties.getProperty("STIMIsVertical", "0");
			STIMHeight = properties.getProperty("STIMHeight", "40");
			STIMFontColor = properties.getProperty("STIMFontColor", "7");
			STIMIconPath = properties.getProperty("STIMIconPath", "间隔光字牌图元.gz.icn.g");
			STIMIconConnectField = properties.getProperty("STIMIconConnectField", "light_value_1");
			STIMFPLineWidth = properties.getProperty("STIMFPLineWidth", "4");
			STIMFPBrushStyle = properties.getProperty("STIMFPBrushStyle", "1");
			STIMFPRenderStyle = properties.getProperty("STIMFPRenderStyle", "1");
			STIMFPColor = properties.getProperty("STIMFPColor", "128,128,128");
			STIMFPOriginalFillColor = properties.getProperty("STIMFPOriginalFillColor", "8,57,77");
			try{
			// Nested so that a failure on the template path alone does not send control to the
			// outer catch and reset the other STIM values.
			STIMIntervalTempletPath = properties.getProperty("STIMIntervalTempletPath", "SC.全站间隔光字牌模板.sys.pic.g");
			}catch(Exception ex){
				System.out.println("interval_jk.properties 配置文件中没有配置STIMIntervalTempletPath："+ex.getMessage());
			}
	
		}catch(Exception ex){
			
			STIMWidth = "250"; 
			STIMFontName= "华文黑体"; 
			STIMFontSize = "14";
			STIMIsBOLD = "0";
			STIMIsITALIC = "0";
			STIMIsVertical = "0";
			STIMHeight = "40";
			STIMFontColor = "7";
			STIMIconPath = "间隔光字牌图元.gz.icn.g";
			STIMIconConnectField = "light_value_1";
			STIMFPLineWidth = "4";
			STIMFPBrushStyle = "1";  
			STIMFPRenderStyle = "1";
			STIMFPColor = "128,128,128";
			STIMFPOriginalFillColor = "8,57,77";
			
		}
		
		try{
			String propntCol = properties.getProperty("PropntCol");
			// Empty and missing values both end as null rather than keeping the initializer 4.
			if (propntCol!=null&&!"".equals(propntCol)){
				// Integer.valueOf throws NumberFormatException for text such as "four", and the
				// catch below also sets null.
				PropntCol = Integer.valueOf(propntCol);
			}
			else{
				PropntCol = null;
			}
		}
		catch(Exception ex){
			PropntCol = null;
		}
		
		try{
			// Same handling as PropntCol, with the same null result for missing, empty or
			// non-numeric input.
			String propntCol = properties.getProperty("Xfmr2PropntCol");
			if (propntCol!=null&&!"".equals(propntCol)){
				Xfmr2PropntCol = Integer.valueOf(propntCol);
			}
			else{
				Xfmr2PropntCol = null;
			}
		}
		catch(Exception ex){
			Xfmr2PropntCol = null;
		}
		
		try{
			// Stored raw; a missing key gives null, which getYFJBDescDisplayPos then treats the
			// same as "0".
			YFJBDescDisplayPos = properties.getProperty("YFJBDescDisplayPos");
		}
		catch(Exception ex){
			YFJBDescDisplayPos = "0";
		}
		
		try{
			FilterOnePinDeviceVLs = properties.getProperty("FilterOnePinDeviceVLs");
		}
		catch(Exception ex){
			FilterOnePinDeviceVLs = "";
		}
		try{
			FilterOnePinDeviceIconTypes = properties.getProperty("FilterOnePinDeviceIconTypes");
		}
		catch(Exception ex){
			FilterOnePinDeviceIconTypes = "";
		}
		
		try{
			cb500kVIntervalTempletPath = properties.getProperty("cb500kVIntervalTempletPath");
		}
		catch(Exception ex){
			cb500kVIntervalTempletPath = "";
		}
		
		try{
			isDrawMeasureWithTable = properties.getProperty("isDrawMeasureWithTable");
		}
		catch(Exception ex){
			isDrawMeasureWithTable = "0";
		}
		
		try{
			FJACLT35kVKVLevel = properties.getProperty("FJACLT35kVKVLevel");
		}
		catch(Exception ex){
			FJACLT35kVKVLevel = "";
		}
		
		try{
			FJACBusEquip = properties.getProperty("FJACBusEquip");
		}
		catch(Exception ex){
			FJACBusEquip = "";
		}
		
		try{
			FJACCBEquip = properties.getProperty("FJACCBEquip");
		}
		catch(Exception ex){
			FJACCBEquip = "";
		}
		
		try{
			FJACSxfmrEquip = properties.getProperty("FJACSxfmrEquip");
		}
		catch(Exception ex){
			FJACSxfmrEquip = "";
		}
		
		try{
			// A missing key leaves this null, so the split below throws NullPointerException and
			// the outer catch sets the field to "".
			FJSXfmrList = properties.getProperty("FJSXfmrList");
			// Items are separated by commas; for example "a#1,b#2" yields the items "a#1" and
			// "b#2".
			String[] array = FJSXfmrList.split(","); 
			for  (int i=0;i<array.length;i++){
				try{
					// The key is the text before the first "#" and the value the text after it;
					// any further "#" parts are ignored.
					String[] substring = array[i].split("#");
					// An item without "#" has no second part, so this throws
					// ArrayIndexOutOfBoundsException; the inner catch prints it and the loop moves
					// on to the next item.
					FJSXfmrMap.put(substring[0], substring[1]);
				}catch(Exception ex){
					System.out.println("FJSXfmrList错误:"+ex.getMessage());
				}
			}
		}
		catch(Exception ex){
			FJSXfmrList = "";
		}
		
		try{
			DrawABCKVLEVEL = properties.getProperty("DrawABCKVLEVEL");
		}
		catch(Exception ex){
			DrawABCKVLEVEL = "";
		}
		
		try{
			// Stored raw, so a missing key gives null and getPropntNumInFirstPage then returns 30.
			propntNumInFirstPage = properties.getProperty("propntNumInFirstPage");
		}
		catch(Exception ex){
			propntNumInFirstPage = "";
		}
		
		try{
			scbusIntervalTempletPath = properties.getProperty("scbusIntervalTempletPath");
		}
		catch(Exception ex){
			scbusIntervalTempletPath = "";
		}
		try{
			// A missing key gives null, and getScbusIntervalPropntNum then returns 30.
			scbusIntervalPropntNum = properties.getProperty("scbusIntervalPropntNum");
		}
		catch(Exception ex){
			scbusIntervalPropntNum = "0";
		}
		
		try{
			stPropntIsDisplay2Page = properties.getProperty("stPropntIsDisplay2Page");
		}
		catch(Exception ex){
			propntNumInFirstPage = "0";
		}
		
		try{
			directCurrentPropntIsDisplay2Page = properties.getProperty("directCurrentPropntIsDisplay2Page");
		}
		catch(Exception ex){
			directCurrentPropntIsDisplay2Page = "0";
			}
		try{
			alternatingCurrentPropntIsDisplay2Page = properties.getProperty("alternatingCurrentPropntIsDisplay2Page");
		}
		catch(Exception ex){
			alternatingCurrentPropntIsDisplay2Page = "0";
		}
		try{
			stPropntIntervalTempletPath = properties.getProperty("stPropntIntervalTempletPath");
		}
		catch(Exception ex){
			stPropntIntervalTempletPath = "";
		}
		
		try{
			directCurrentPropntIntervalTempletPath = properties.getProperty("directCurrentPropntIntervalTempletPath");
		}
		catch(Exception ex){
			directCurrentPropntIntervalTempletPath = "";
		}
		try{
			alternatingCurrentPropntIntervalTempletPath = properties.getProperty("alternatingCurrentPropntIntervalTempletPath");
		}
		catch(Exception ex){
			alternatingCurrentPropntIntervalTempletPath = "";
		}
		try{
			stPropntNumInFirstPage = properties.getProperty("stPropntNumInFirstPage");
		}
		catch(Exception ex){
			stPropntNumInFirstPage = "";
		}
		try{
			directCurrentPropntNumInFirstPage = properties.getProperty("directCurrentPropntNumInFirstPage");
		}
		catch(Exception ex){
			directCurrentPropntNumInFirstPage = "";
		}
		try{
			alternatingCurrentPropntNumInFirstPage = properties.getProperty("alternatingCurrentPropntNumInFirstPage");
		}
		catch(Exception ex){
			alternatingCurrentPropntNumInFirstPage = "";
		}
		
		
		try{
			// Must be in "r,g,b" form for getTXZTABNDevNameFontColor to parse it; a missing key
			// gives null, which that getter turns into 7.
			TXZTABNDevNameFontColor = properties.getProperty("TXZTABNDevNameFontColor");
		}
		catch(Exception ex){
			TXZTABNDevNameFontColor = "7";
		}
		
		
		try{
			// Each category falls back to "" so that these public fields are non-null after
			// loading.
			PropntCat1 = properties.getProperty("PropntCat1")!=null? properties.getProperty("PropntCat1"):""; 
			PropntCat2 = properties.getProperty("PropntCat2")!=null? properties.getProperty("PropntCat2"):"";
			PropntCat3 = properties.getProperty("PropntCat3")!=null? properties.getProperty("PropntCat3"):"";
			PropntCat4 = properties.getProperty("PropntCat4")!=null? properties.getProperty("PropntCat4"):"";
			PropntCat5 = properties.getProperty("PropntCat5")!=null? properties.getProperty("PropntCat5"):"";
		}
		catch(Exception ex){
			PropntCat1 = "";
			PropntCat2 = "";
			PropntCat3 = "";
			PropntCat4 = "";
			PropntCat5 = "";
		}
		try{
			PropntIconSndPage = properties.getProperty("PropntIconSndPage");
		}
		catch(Exception ex){
			PropntIconSndPage = "";
		}
		
		try{
			propntIntervalTempletPath = properties.getProperty("propntIntervalTempletPath");
		}
		catch(Exception ex){
			propntIntervalTempletPath = "";
		}
		
		try{
			cb220IntervalTempletPath = properties.getProperty("cb220IntervalTempletPath");
		}
		catch(Exception ex){
			cb220IntervalTempletPath = "";
		}
		
		try{
			cb500IntervalTempletPath = properties.getProperty("cb500IntervalTempletPath");
		}
		catch(Exception ex){
			cb500IntervalTempletPath = "";
		}
		
		try{
			PropntCat = properties.getProperty("PropntCat");
		}
		catch(Exception ex){
			PropntCat = "";
		}
		
		try{
			// Only this key and the PropntCat keys use a null check here, so isPage is "0" rather
			// than null when absent.
			isPage = properties.getProperty("isPage")!=null? properties.getProperty("isPage"):"0";
		}catch(Exception ex){
			isPage = "0";
		}
		
		try{
			YBDescDisplayPos = properties.getProperty("YBDescDisplayPos");
		}catch(Exception ex){
			YBDescDisplayPos = "";
		}
		
		try{
			// Only the string is replaced; the lookup map is built from it lazily on the first
			// getChangeBusDispatchNumber call that finds the map empty.
			ChangeBusDispatchNumber = properties.getProperty("ChangeBusDispatchNumber");
		}catch(Exception ex){
			ChangeBusDispatchNumber = "";
		}
		
		try{
			EquipPic220kVFontSize = properties.getProperty("EquipPic220kVFontSize");
		}catch(Exception ex){
			EquipPic220kVFontSize = "";
		}
		
		try{
			EquipPic500kVFontSize = properties.getProperty("EquipPic500kVFontSize");
		}catch(Exception ex){
			EquipPic500kVFontSize = "";
		}
		
		try{
			YB220kVWidth = properties.getProperty("YB220kVWidth");
		}catch(Exception ex){
			YB220kVWidth = "";
		}
		
		try{
			TXZT220kVWidth = properties.getProperty("TXZT220kVWidth");
		}catch(Exception ex){
			TXZT220kVWidth = "";
		}
		
		try{
			YB500kVWidth = properties.getProperty("YB500kVWidth");
		}catch(Exception ex){
			YB500kVWidth = "";
		}
		
		try{
			TXZT500kVWidth = properties.getProperty("TXZT500kVWidth");
		}catch(Exception ex){
			TXZT500kVWidth = "";
		}
		
		try{
			// A missing tack key stores null, and the matching getHTack-family getter will then
			// throw NullPointerException when it splits the value.
			HTack = properties.getProperty("HTack");
			MTack = properties.getProperty("MTack");
			LTack = properties.getProperty("LTack");
			ZTack = properties.getProperty("ZTack");
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	public static Boolean getYBDescDisplayPos() {
		// Reverse sense like getYFJBDescDisplayPos: null or "0" returns true, and other text
		// returns false.
		return (YBDescDisplayPos==null || YBDescDisplayPos.equals("0"));
	}
	public static void setYBDescDisplayPos(String value) {
			YBDescDisplayPos = value;
	}
	
	public static Boolean getIsPage() {
		// loadProperties defaults this to "0", so the result is false unless the file sets isPage
		// to something else.
		return (isPage!=null && !isPage.equals("0"));
	}
	public static String getCb500IntervalTempletPath() {
		return cb500IntervalTempletPath;
	}
	public static void setCb500IntervalTempletPath(String cb500IntervalTempletPath) {
		AutoGenIntervalDefines_jk.cb500IntervalTempletPath = cb500IntervalTempletPath;
	}
	public static String getPropntIconSndPage() {
		return PropntIconSndPage;
	}
	public static void setPropntIconSndPage(String value) {
		PropntIconSndPage = value;
	}
	public static String getPropntIntervalTempletPath() {		
		return propntIntervalTempletPath;
	}
	public static void setPropntIntervalTempletPath(String propntIntervalTempletPath) {
		AutoGenIntervalDefines_jk.propntIntervalTempletPath = propntIntervalTempletPath;
	}
	public static String getCb220IntervalTempletPath() {
		return cb220IntervalTempletPath;
	}	
	public static void setCb220IntervalTempletPath(String cb220IntervalTempletPath) {
		AutoGenIntervalDefines_jk.cb220IntervalTempletPath = cb220IntervalTempletPath;
	}	
	public static String getPropntCat() {
		return PropntCat;
	}
	public static void setPropntCat(String value) {
		PropntCat = value;
	}
	public static String getGZYLTempletPath() {
		return GZYLTempletPath;		
	}
	public static void setGZYLTempletPath(String value) {
		GZYLTempletPath = value;
	}
	
	public static String getcbIntervalTempletPath() {
		return cbIntervalTempletPath;
	}
	public static void setcbIntervalTempletPath(String cbIntervalTempletPath) {
		AutoGenIntervalDefines_jk.cbIntervalTempletPath = cbIntervalTempletPath;
	}
	public static String getStIntervalTempletPath() {
		return stIntervalTempletPath;
	}
	public static void setStIntervalTempletPath(String stIntervalTempletPath) {
		AutoGenIntervalDefines_jk.stIntervalTempletPath = stIntervalTempletPath;
	}
	
	public static int getTitleX(){
		// Null or blank returns 0; otherwise the untrimmed text must be a plain integer, for
		// example "350" gives 350.
		if (TitleX==null||TitleX.trim().equals(""))
			return 0;
		return Integer.parseInt(TitleX);
	}
	public static void setTitleX(String value) {
		TitleX = value;
	}
	public static int getTitleY(){
		if (TitleY==null||TitleY.trim().equals(""))
			return 0;
		return Integer.parseInt(TitleY);
	}
	public static void setTitleY(String value) {
		TitleY = value;
	}
	public static  String getTitleFontName(){
		return TitleFontName;
	}
	public static void setTitleFontName(String value) {
		TitleFontName = value;
	}
	public static  boolean getTitleIsBOLD(){
		// Only null or "0" means not bold; an empty value in the file reads as bold.
		return !(TitleIsBOLD==null||TitleIsBOLD.equals("0"));
	}
	public static void setTitleIsBOLD(String value) {
		TitleIsBOLD = value;
	}
	public static  boolean getTitleIsITALIC(){
		return !(TitleIsITALIC==null||TitleIsITALIC.equals("0"));
	}
	public static void setTitleIsITALIC(String value) {
		TitleIsITALIC = value;
	}
	public static  int getTitleFontSize(){
		if (TitleFontSize==null||TitleFontSize.trim().equals(""))
			return 0;
		return Integer.parseInt(TitleFontSize);
	}
	public static void setTitleFontSize(String value) {
		TitleFontSize = value;
	}
	public static  boolean getTitleIsVertical(){
		return !(TitleIsVertical==null||TitleIsVertical.equals("0"));
	}
	public static void setTitleIsVertical(String value) {
		TitleIsVertical = value;
	}
	public static  int getEquipWidth(){
		if (EquipWidth==null||EquipWidth.trim().equals(""))
			return 0;
		return Integer.parseInt(EquipWidth);
	}
	public static void setEquipWidth(String value) {
		EquipWidth = value;
	}
	public static  String getEquipFontName(){
		return EquipFontName;
	}
	public static void setEquipFontName(String value) {
		EquipFontName = value;
	}
	public static  int getEquipFontSize(){
		if (EquipFontSize==null||EquipFontSize.trim().equals(""))
			return 0;
		return Integer.parseInt(EquipFontSize);
	}
	public static void setEquipFontSize(String value) {
		EquipFontSize = value;
	}
	public static  boolean getEquipIsBOLD(){
		return !(EquipIsBOLD==null||EquipIsBOLD.equals("0"));
	}
	public static void setEquipIsBOLD(String value) {
		EquipIsBOLD = value;
	}
	public static  boolean getEquipIsITALIC(){
		return !(EquipIsITALIC==null||EquipIsITALIC.equals("0"));
	}
	public static void setEquipIsITALIC(String value) {
		EquipIsITALIC = value;
	}
	public static  boolean getEquipIsVertical(){
		return !(EquipIsVertical==null||EquipIsVertical.equals("0"));
	}
	public static void setEquipIsVertical(String value) {
		EquipIsVertical = value;
	}
	public static  int getEquipHeight(){
		if (EquipHeight==null||EquipHeight.trim().equals(""))
			return 0;
		return Integer.parseInt(EquipHeight);
	}
	public static void setEquipHeight(String value) {
		EquipHeight = value;
	}
	public static  int getTitleFontColor(){
		if (TitleFontColor==null||TitleFontColor.trim().equals(""))
			return 0;
		return Integer.parseInt(TitleFontColor);
	}
	public static void setTitleFontColor(String value) {
		TitleFontColor = value;
	}
	public static  int getEquipFontColor(){
		if (EquipFontColor==null||EquipFontColor.trim().equals(""))
			return 0;
		return Integer.parseInt(EquipFontColor);
	}
	public static void setEquipFontColor(String value) {
		EquipFontColor = value;
	}
	public static  String getPropntCgFontName(int index){
		// Index 0 to 4 selects style sets 1 to 5; any other index, such as 5 or -1, falls through
		// to set 1.
		switch(index){
		case 0: return PropntCgFontName1;
		case 1: return PropntCgFontName2;
		case 2: return PropntCgFontName3;
		case 3: return PropntCgFontName4;	
		case 4: return PropntCgFontName5;	
		}
		return PropntCgFontName1;
	}
	public static  boolean getPropntCgIsBOLD(int index){
		switch(index){
		// Each flag is false only for null or "0", so a set whose key was left empty counts as
		// bold.
		case 0: return !(PropntCgIsBOLD1==null||PropntCgIsBOLD1.equals("0"));
		case 1: return !(PropntCgIsBOLD2==null||PropntCgIsBOLD2.equals("0"));
		case 2: return !(PropntCgIsBOLD3==null||PropntCgIsBOLD3.equals("0"));
		case 3: return !(PropntCgIsBOLD4==null||PropntCgIsBOLD4.equals("0"));	
		case 4: return !(PropntCgIsBOLD5==null||PropntCgIsBOLD5.equals("0"));	
		}
		return !(PropntCgIsBOLD1==null||PropntCgIsBOLD1.equals("0"));
	}
	public static  boolean getPropntCgIsITALIC(int index){
		switch(index){
		case 0: return !(PropntCgIsITALIC1==null||PropntCgIsITALIC1.equals("0"));
		case 1: return !(PropntCgIsITALIC2==null||PropntCgIsITALIC2.equals("0"));
		case 2: return !(PropntCgIsITALIC3==null||PropntCgIsITALIC3.equals("0"));
		case 3: return !(PropntCgIsITALIC4==null||PropntCgIsITALIC4.equals("0"));
		case 4: return !(PropntCgIsITALIC5==null||PropntCgIsITALIC5.equals("0"));
		}
		return !(PropntCgIsITALIC1==null||PropntCgIsITALIC1.equals("0"));
	}
	
	public static  int getPropntCgFontSize(int index){
		// Each case applies the blank-to-0 rule to its own set; for example index 2 with
		// PropntCgFontSize3 "18" returns 18.
		switch(index){
		case 0: {
			if (PropntCgFontSize1==null||PropntCgFontSize1.trim().equals(""))
				return 0;
			return Integer.parseInt(PropntCgFontSize1);
		}
		case 1: {
			if (PropntCgFontSize2==null||PropntCgFontSize2.trim().equals(""))
				return 0;
			return Integer.parseInt(PropntCgFontSize2);
		}
		case 2: {
			if (PropntCgFontSize3==null||PropntCgFontSize3.trim().equals(""))
				return 0;
			return Integer.parseInt(PropntCgFontSize3);
		}
		case 3: {
			if (PropntCgFontSize4==null||PropntCgFontSize4.trim().equals(""))
				return 0;
			return Integer.parseInt(PropntCgFontSize4);
		}
		case 4: {
			if (PropntCgFontSize5==null||PropntCgFontSize5.trim().equals(""))
				return 0;
			return Integer.parseInt(PropntCgFontSize5);
		}
		}
		// Out-of-range indexes reuse set 1's size with the same blank-to-0 rule.
		if (PropntCgFontSize1==null||PropntCgFontSize1.trim().equals(""))
			return 0;
		return Integer.parseInt(PropntCgFontSize1); 
	}
	public static  boolean getPropntCgIsVertical(int index){
		switch(index){
		case 0: return !(PropntCgIsVertical1==null||PropntCgIsVertical1.equals("0"));
		case 1: return !(PropntCgIsVertical2==null||PropntCgIsVertical2.equals("0"));
		case 2: return !(PropntCgIsVertical3==null||PropntCgIsVertical3.equals("0"));
		case 3: return !(PropntCgIsVertical4==null||PropntCgIsVertical4.equals("0"));
		case 4: return !(PropntCgIsVertical5==null||PropntCgIsVertical5.equals("0"));
		}
		return !(PropntCgIsVertical1==null||PropntCgIsVertical1.equals("0"));
	}
	public static  int getPropntCgFontColor(int index){
		// Same index mapping as the other PropntCg getters, returning the parsed colour number or
		// 0 when blank.
		switch(index){
		case 0: {
			if (PropntCgFontColor1==null||PropntCgFontColor1.trim().equals(""))
				return 0;
			return Integer.parseInt(PropntCgFontColor1);
		}
		case 1:{
			if (PropntCgFontColor2==null||PropntCgFontColor2.trim().equals(""))
				return 0;
			return Integer.parseInt(PropntCgFontColor2);
		}
		case 2: {
			if (PropntCgFontColor3==null||PropntCgFontColor3.trim().equals(""))
				return 0;
			return Integer.parseInt(PropntCgFontColor3);
		}
		case 3: {
			if (PropntCgFontColor4==null||PropntCgFontColor4.trim().equals(""))
				return 0;
			return Integer.parseInt(PropntCgFontColor4);
		}
		case 4: {
			if (PropntCgFontColor5==null||PropntCgFontColor5.trim().equals(""))
				return 0;
			return Integer.parseInt(PropntCgFontColor5);
		}
		}
		if (PropntCgFontColor1==null||PropntCgFontColor1.trim().equals(""))
			return 0;
		return Integer.parseInt(PropntCgFontColor1);
	}
	public static int getPropntCgWidth(){
		// Null or blank returns 0; there is no setter, so the value only comes from the properties
		// file.
		if (PropntCgWidth==null||PropntCgWidth.trim().equals(""))
			return 0;
		return Integer.parseInt(PropntCgWidth);
	}
	
	public static int getPropntWidth(){
		if (PropntWidth==null||PropntWidth.trim().equals(""))
			return 0;
		return Integer.parseInt(PropntWidth);
	}
	public static void setPropntWidth(String value) {
		PropntWidth = value;
	}
	public static int getStPropntWidth(){
		if (stPropntWidth==null||stPropntWidth.trim().equals(""))
			return 0;
		return Integer.parseInt(stPropntWidth);
	}
	public static void setStPropntWidth(String stPropntWidth) {
		AutoGenIntervalDefines_jk.stPropntWidth = stPropntWidth;
	}
	public static  String getPropntFontName(){
		return PropntFontName;
	}
	public static void setPropntFontName(String value) {
		PropntFontName = value;
	}
	public static  int getPropntFontSize(){
		if (PropntFontSize==null||PropntFontSize.trim().equals(""))
			return 0;
		return Integer.parseInt(PropntFontSize);
	}
	public static void setPropntFontSize(String value) {
		PropntFontSize = value;
	}
	public static  boolean getPropntIsBOLD(){
		return !(PropntIsBOLD==null||PropntIsBOLD.equals("0"));
	}
	public static void setPropntIsBOLD(String value) {
		PropntIsBOLD = value;
	}
	public static  boolean getPropntIsITALIC(){
		return !(PropntIsITALIC==null||PropntIsITALIC.equals("0"));
	}
	public static void setPropntIsITALIC(String value) {
		PropntIsITALIC = value;
	}
	public static  boolean getPropntIsVertical(){
		return !(PropntIsVertical==null||PropntIsVertical.equals("0"));
	}
	public static void setPropntIsVertical(String value) {
		PropntIsVertical = value;
	}
	public static  int getPropntHeight(){
		if (PropntHeight==null||PropntHeight.trim().equals(""))
			return 0;
		return Integer.parseInt(PropntHeight);
	}
	public static void setPropntHeight(String value) {
		PropntHeight = value;
	}
	public static  int getPropntFontColor(){
		if (PropntFontColor==null||PropntFontColor.trim().equals(""))
			return 0;
		return Integer.parseInt(PropntFontColor);
	}
	public static void setPropntFontColor(String value) {
		PropntFontColor = value;
	}	
	public static String getPropntIconPathI(){
		return PropntIconPathI;
	}
	public static  String getPropntIconPathII(){
		return PropntIconPathII;
	}
	public static  String getPropntIconPathIII(){
		return PropntIconPathIII;
	}
	public static  String getYBFontName(){
		return YBFontName;
	}
	public static void setYBFontName(String value) {
		YBFontName = value;
	}
	public static  String getTXZTFontName(){
		return TXZTFontName;
	}
	public static void setTXZTFontName(String value) {
		TXZTFontName = value;
	}
	public static  String getYFJDFontName(){
		return YFJDFontName;
	}
	public static void setYFJDFontName(String value) {
		YFJDFontName = value;
	}
	public static  int getYBFontSize(){
		if (YBFontSize==null||YBFontSize.trim().equals(""))
			return 0;
		return Integer.parseInt(YBFontSize);
	}
	public static void setYBFontSize(String value) {
		YBFontSize = value;
	}
	public static  int getTXZTFontSize(){
		if (TXZTFontSize==null||TXZTFontSize.trim().equals(""))
			return 0;
		return Integer.parseInt(TXZTFontSize);
	}
	public static void setTXZTFontSize(String value) {
		TXZTFontSize = value;
	}
	public static  int getYFJDFontSize(){
		if (YFJDFontSize==null||YFJDFontSize.trim().equals(""))
			return 0;
		return Integer.parseInt(YFJDFontSize);
	}
	public static void setYFJDFontSize(String value) {
		YFJDFontSize = value;
	}
	
	
	public static  boolean getYBIsBOLD(){
		// The YB, TXZT and YFJD flag getters all test for blank first, so an empty value means
		// false, unlike the Propnt flag getters.
		if (YBIsBOLD==null||YBIsBOLD.trim().equals(""))
			return false;
		return !YBIsBOLD.equals("0");
	}
	public static  boolean getTXZTIsBOLD(){
		if (TXZTIsBOLD==null||TXZTIsBOLD.trim().equals(""))
			return false;
		return !TXZTIsBOLD.equals("0");
	}
	public static  boolean getYFJDIsBOLD(){
		if (YFJDIsBOLD==null||YFJDIsBOLD.trim().equals(""))
			return false;
		return !YFJDIsBOLD.equals("0");
	}
	public static void setYFJDIsBOLD(String value) {
		YFJDIsBOLD = value;
	}
	public static String getPropntIconPath4(){
		return PropntIconPath4;
	}
	public static String getPropntIconPath0(){
		return PropntIconPath0;
	}
	public static void setYBIsBOLD(String value) {
		YBIsBOLD = value;
	}
	public static void setTXZTIsBOLD(String value) {
		TXZTIsBOLD = value;
	}
	public static  boolean getYBIsITALIC(){
		if (YBIsITALIC==null||YBIsITALIC.trim().equals(""))
			return false;
		return !YBIsITALIC.equals("0");
	}
	public static  boolean getTXZTIsITALIC(){
		if (TXZTIsITALIC==null||TXZTIsITALIC.trim().equals(""))
			return false;
		return !TXZTIsITALIC.equals("0");
	}
	public static  boolean getYFJDIsITALIC(){
		if (YFJDIsITALIC==null||YFJDIsITALIC.trim().equals(""))
			return false;
		return !YFJDIsITALIC.equals("0");
	}
	public static void setYFJDIsITALIC(String value) {
		YFJDIsITALIC = value;
	}
	public static void setYBIsITALIC(String value) {
		YBIsITALIC = value;
	}
	public static void setTXZTIsITALIC(String value) {
		TXZTIsITALIC = value;
	}
	public static  boolean getYBIsVertical(){
		if (YBIsVertical==null||YBIsVertical.trim().equals(""))
			return false;
		return !YBIsVertical.equals("0");
	}
	public static void setYBIsVertical(String value) {
		YBIsVertical = value;
	}
	public static  boolean getTXZTIsVertical(){
		if (TXZTIsVertical==null||TXZTIsVertical.trim().equals(""))
			return false;
		return !TXZTIsVertical.equals("0");
	}
	public static void setYFJDIsVertical(String value) {
		YFJDIsVertical = value;
	}
	public static  boolean getYFJDIsVertical(){
		if (YFJDIsVertical==null||YFJDIsVertical.trim().equals(""))
			return false;
		return !YFJDIsVertical.equals("0");
	}
	public static void setTXZTIsVertical(String value) {
		TXZTIsVertical = value;
	}
	public static  int getYBHeight(){
		if (YBHeight==null||YBHeight.trim().equals(""))
			return 0;
		return Integer.parseInt(YBHeight);
	}
	public static void setYBHeight(String value) {
		YBHeight = value;
	}
	public static  int getTXZTHeight(){
		if (TXZTHeight==null||TXZTHeight.trim().equals(""))
			return 0;
		return Integer.parseInt(TXZTHeight);
	}
	public static void setYFJDHeight(String value) {
		YFJDHeight = value;
	}
	public static  int getYFJDHeight(){
		if (YFJDHeight==null||YFJDHeight.trim().equals(""))
			return 0;
		return Integer.parseInt(YFJDHeight);
	}
	public static void setTXZTHeight(String value) {
		TXZTHeight = value;
	}	
	public static  int getYBFontColor(){
		if (YBFontColor==null||YBFontColor.trim().equals(""))
			return 0;
		return Integer.parseInt(YBFontColor);
	}
	public static void setYBFontColor(String value) {
		YBFontColor = value;
	}
	public static  int getTXZTFontColor(){
		if (TXZTFontColor==null||TXZTFontColor.trim().equals(""))
			return 0;
		return Integer.parseInt(TXZTFontColor);
	}
	public static void setYFJDFontColor(String value) {
		YFJDFontColor = value;
	}
	public static  int getYFJDFontColor(){
		if (YFJDFontColor==null||YFJDFontColor.trim().equals(""))
			return 0;
		return Integer.parseInt(YFJDFontColor);
	}
	public static void setTXZTFontColor(String value) {
		TXZTFontColor = value;
	}
	public static  String getYBIconPath(){
		return YBIconPath;
	}
	public static void setYBIconPath(String value) {
		YBIconPath = value;
	}
	public static int getYBWidth(){
		// The fallback here is 15, not 0 as for the other widths; for example an absent YBWidth
		// key yields 15.
		if (YBWidth==null||YBWidth.trim().equals(""))
			return 15;
	    return Integer.parseInt(YBWidth);
	}
	public static void setYBWidth(String value) {
		YBWidth = value;
	}
	public static int getTXZTWidth(){
		if (TXZTWidth==null||TXZTWidth.trim().equals(""))
			return 0;
		return Integer.parseInt(TXZTWidth);
	}
	public static void setTXZTWidth(String value) {
		TXZTWidth = value;
	}
	public static int getGZYLidth(){
		// Returns GZYLWidth parsed, 0 when null or blank; it pairs with setGZYLWidth even though
		// the getter's name differs.
		if (GZYLWidth==null||GZYLWidth.trim().equals(""))
			return 0;
		return Integer.parseInt(GZYLWidth);
	}
	public static void setGZYLWidth(String value) {
		GZYLWidth = value;
	}
	
	public static int getYFJDWidth(){
		if (YFJDWidth==null||YFJDWidth.trim().equals(""))
			return 0;
		return Integer.parseInt(YFJDWidth);
	}
	public static void setYFJDWidth(String value) {
		YFJDWidth = value;
	}
	
	public static  String getTXZTIconPath(){
		return TXZTIconPath;
	}
	public static void setTXZTIconPath(String value) {
		TXZTIconPath = value;
	}
	
	public static  String getYFJDIconPath(){
		return YFJDIconPath;
	}	
	public static void setYFJDIconPath(String value) {
		YFJDIconPath = value;
	}
	
	
	public static  String getXfmrIntervalTempletPath() {
		return xfmrIntervalTempletPath;
	}
	public static void setXfmrIntervalTempletPath(String xfmrIntervalTempletPath) {
		AutoGenIntervalDefines_jk.xfmrIntervalTempletPath = xfmrIntervalTempletPath;
	}
	public static  String getXfmrIntervalTempletPath2() {
		return xfmrIntervalTempletPath2;
	}
	public static void setXfmrIntervalTempletPath2(String xfmrIntervalTempletPath2) {
		AutoGenIntervalDefines_jk.xfmrIntervalTempletPath2 = xfmrIntervalTempletPath2;
	}
	public static String getDcIntervalTempletPath() {
		return dcIntervalTempletPath;
	}
	public static void setDcIntervalTempletPath(String dcIntervalTempletPath) {
		AutoGenIntervalDefines_jk.dcIntervalTempletPath = dcIntervalTempletPath;
	}
	public static String getAcIntervalTempletPath() {
		return acIntervalTempletPath;
	}
	public static void setAcIntervalTempletPath(String acIntervalTempletPath) {
		AutoGenIntervalDefines_jk.acIntervalTempletPath = acIntervalTempletPath;
	}
	public static String getSxfmrIntervalTempletPath() {
		return sxfmrIntervalTempletPath;
	}
	public static void setSxfmrIntervalTempletPath(String sxfmrIntervalTempletPath) {
		AutoGenIntervalDefines_jk.sxfmrIntervalTempletPath = sxfmrIntervalTempletPath;
	}
	public static String getBusIntervalTempletPath() {
		return busIntervalTempletPath;
	}
	public static void setBusIntervalTempletPath(String busIntervalTempletPath) {
		AutoGenIntervalDefines_jk.busIntervalTempletPath = busIntervalTempletPath;
	}
	public static String getBreakA(){
		// Returned as the raw string; null when the key was absent, because no initializer or
		// default is set.
		return breakA;
	}
	public static void setBreakA(String breakA) {
		AutoGenIntervalDefines_jk.breakA = breakA;
	}
	public static String getBreakB() {		
		return breakB;
	}
	public static void setBreakB(String breakB) {
		AutoGenIntervalDefines_jk.breakB = breakB;
	}
	public static String getBreakC() {		
		return breakC;
	}
	public static void setBreakC(String breakC) {
		AutoGenIntervalDefines_jk.breakC = breakC;
	}
	public static String getPublicIntervalTempletPath() {
		return publicIntervalTempletPath;
	}
	public static void setPublicIntervalTempletPath(
			String publicIntervalTempletPath) {
		AutoGenIntervalDefines_jk.publicIntervalTempletPath = publicIntervalTempletPath;
	}
	public static String getCbIntervalTempletPath2() {
		return cbIntervalTempletPath2;
	}
	public static void setCbIntervalTempletPath2(String cbIntervalTempletPath2) {
		AutoGenIntervalDefines_jk.cbIntervalTempletPath2 = cbIntervalTempletPath2;
	}
	public static String getTXZTABNIntervalTempletPath() {
		return TXZTABNIntervalTempletPath;
	}
	public static void setTXZTABNIntervalTempletPath(String value) {
		TXZTABNIntervalTempletPath = value;
	}
	public static String getTXZTABNIconPath() {
		return TXZTABNIconPath;
	}
	public static void setTXZTABNIconPath(String value) {
		TXZTABNIconPath = value;
	}
	public static int getTXZTABNWidth() {
		if (TXZTABNWidth==null||TXZTABNWidth.trim().equals(""))
			return 0;
		return Integer.parseInt(TXZTABNWidth);
	}
	public static void setTXZTABNWidth(String value) {
		TXZTABNWidth = value;
	}
	public static String getTXZTABNFontName() {
		return TXZTABNFontName;
	}
	public static void setTXZTABNFontName(String value) {
		TXZTABNFontName = value;
	}
	public static int getTXZTABNFontSize() {
		if (TXZTABNFontSize==null||TXZTABNFontSize.trim().equals(""))
			return 0;
		return Integer.parseInt(TXZTABNFontSize);
	}
	public static void setTXZTABNFontSize(String value) {
		TXZTABNFontSize = value;
	}
	public static boolean getTXZTABNIsBOLD() {
		return !(TXZTABNIsBOLD==null||TXZTABNIsBOLD.equals("0"));
	}
	public static void setTXZTABNIsBOLD(String value) {
		TXZTABNIsBOLD = value;
	}
	public static boolean getTXZTABNIsITALIC() {
		if (TXZTABNIsITALIC==null||TXZTABNIsITALIC.trim().equals(""))
			return false;
		return !TXZTABNIsITALIC.equals("0");
	}
	public static void setTXZTABNIsITALIC(String value) {
		TXZTABNIsITALIC = value;
	}
	public static boolean getTXZTABNIsVertical() {
		if (TXZTABNIsVertical==null||TXZTABNIsVertical.trim().equals(""))
			return false;
		return !TXZTABNIsVertical.equals("0");
	}
	public static void setTXZTABNIsVertical(String value) {
		TXZTABNIsVertical = value;
	}
	public static String getTXZTABNHeight() {
		// Returned as a string rather than parsed to int, unlike TXZTABNWidth.
		return TXZTABNHeight;
	}
	public static void setTXZTABNHeight(String value) {
		TXZTABNHeight = value;
	}
	public static int getTXZTABNFontColor() {
		if (TXZTABNFontColor==null||TXZTABNFontColor.trim().equals(""))
			return 0;
		return Integer.parseInt(TXZTABNFontColor);
	}
	public static void setTXZTABNFontColor(String value) {
		TXZTABNFontColor = value;
	}
	public static int getTXZTABNCol() {
		// Null or blank returns 0, but loadProperties defaults this key to "10", so a missing key
		// gives 10.
		if (TXZTABNCol==null||TXZTABNCol.trim().equals(""))
			return 0;
		return Integer.parseInt(TXZTABNCol);
	}
	public static void setTXZTABNCol(String value) {
		TXZTABNCol = value;
	}
	
	public static int getTSYBWidth() {
		if (TSYBWidth==null||TSYBWidth.trim().equals(""))
			return 0;
		return Integer.parseInt(TSYBWidth);
	}
	public static void setTSYBWidth(String value) {
		TSYBWidth = value;
	}
	public static String getTSYBFontName() {
		return TSYBFontName;
	}
	public static void setTSYBFontName(String value) {
		TSYBFontName = value;
	}
	public static int getTSYBFontSize() {
		if (TSYBFontSize==null||TSYBFontSize.trim().equals(""))
			return 0;
		return Integer.parseInt(TSYBFontSize);
	}
	public static void setTSYBFontSize(String value) {
		TSYBFontSize = value;
	}
	public static boolean getTSYBIsBOLD() {
		if (TSYBIsBOLD==null||TSYBIsBOLD.trim().equals(""))
			return false;
		return !TSYBIsBOLD.equals("0");
	}
	public static void setTSYBIsBOLD(String value) {
		TSYBIsBOLD = value;
	}
	public static boolean getTSYBIsITALIC() {
		if (TSYBIsITALIC==null||TSYBIsITALIC.trim().equals(""))
			return false;
		return !TSYBIsITALIC.equals("0");
	}
	public static void setTSYBIsITALIC(String value) {
		TSYBIsITALIC = value;
	}
	public static boolean getTSYBIsVertical() {
		if (TSYBIsVertical==null||TSYBIsVertical.trim().equals(""))
			return false;
		return !TSYBIsVertical.equals("0");
	}
	public static void setTSYBIsVertical(String value) {
		TSYBIsVertical = value;
	}
	public static int getTSYBHeight() {
		if (TSYBHeight==null||TSYBHeight.trim().equals(""))
			return 0;
		return Integer.parseInt(TSYBHeight);
	}
	public static void setTSYBHeight(String value) {
		TSYBHeight = value;
	}
	public static int getTSYBFontColor() {
		if (TSYBFontColor==null||TSYBFontColor.trim().equals(""))
			return 0;
		return Integer.parseInt(TSYBFontColor);
	}
	public static void setTSYBFontColor(String value) {
		TSYBFontColor = value;
	}
	public static boolean getIsDrawTSYB() {
		// The field starts as "10" but loadProperties stores null when isDrawTSYB is absent, which
		// this getter reports as false.
		if (isDrawTSYB==null||isDrawTSYB.trim().equals(""))
			return false;
		return !isDrawTSYB.equals("0");
	}
	public static void setIsDrawTSYB(String isDrawTSYB) {
		AutoGenIntervalDefines_jk.isDrawTSYB = isDrawTSYB;
	}
	public static String getTSYBIconPath() {
		return TSYBIconPath;
	}
	public static void setTSYBIconPath(String value) {
		TSYBIconPath = value;
	}
	public static String getTSYBActualValue() {
		return TSYBActualValue;
	}
	public static void setTSYBActualValue(String value) {
		TSYBActualValue = value;
	}
	public static String getBusIntervalTempletPath2() {
		return busIntervalTempletPath2;
	}
	public static void setBusIntervalTempletPath2(String busIntervalTempletPath2) {
		AutoGenIntervalDefines_jk.busIntervalTempletPath2 = busIntervalTempletPath2;
	}
	/**
	 * 测试用代码。
	 */
	public static void main(String[] args){		
		// Touching the class here runs the static initializer, so this prints the YB500kVWidth
		// value read from the properties file, or null if that key is absent.
		System.out.println(getYB500kVWidth());
	}
	
	/*
	 * 高压、中压、低压、站内设备的坐标配置。
	 */
	public static int[] getHTack(){
		// Splits the "x,y" string and parses both parts; for example "-1,-1" gives {-1, -1}, extra
		// parts are ignored, a single number throws ArrayIndexOutOfBoundsException, and a space
		// after the comma makes parseInt throw.
		String[] res = HTack.split(",");
		int[] xy = {Integer.parseInt(res[0]),Integer.parseInt(res[1])};
		return xy;
	}
	public static int[] getMTack(){
		// Same parsing as getHTack, applied to MTack; a null MTack makes the split throw
		// NullPointerException.
		String[] res = MTack.split(",");
		int[] xy = {Integer.parseInt(res[0]),Integer.parseInt(res[1])};
		return xy;
	}
	public static int[] getLTack(){
		// Same parsing as getHTack, applied to LTack.
		String[] res = LTack.split(",");
		int[] xy = {Integer.parseInt(res[0]),Integer.parseInt(res[1])};
		return xy;
	}
	public static int[] getZTack(){
		// Same parsing as getHTack, applied to ZTack; a new array is built on each call, so
		// callers may modify the result.
		String[] res = ZTack.split(",");
		int[] xy = {Integer.parseInt(res[0]),Integer.parseInt(res[1])};
		return xy;
	}
	public static String getCbWithArcIntervalTempletPath() {
		// Returned as loaded by loadProperties: the configured path, or null when the key is
		// absent.
		return cbWithArcIntervalTempletPath;
	}
	public static void setCbWithArcIntervalTempletPath(
			String cbWithArcIntervalTempletPath) {
		AutoGenIntervalDefines_jk.cbWithArcIntervalTempletPath = cbWithArcIntervalTempletPath;
	}
	
}
