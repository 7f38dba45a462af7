/*
 * Holds the settings used when interval diagrams are generated: template picture file names, fonts
 * for titles and device labels, property-strip layout, first-page item counts, color triples and
 * dispatch-number rewriting. A static initializer calls loadProperties when the class is first
 * used. It reads interval_jk.properties through SystemConfig and replaces most static fields with
 * the raw value of each key, so a key absent from the file leaves that field null instead of
 * keeping its initial value. Getters parse the stored strings into ints, booleans or Colors on
 * every call, falling back to 0, false or a fixed value when the text is null or blank. Setters
 * store the raw strings and change this shared state for every caller.
 */
package syrilia.tools.autogeninterval.HN;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import syrilia.colormanager.ColorManager;

import support.SystemConfig;

/**
 * All members apart from the FJSXfmrList accessor pair are static, so the whole program reads and
 * changes one shared table of settings. There is no per-diagram copy, and a setter call is seen by
 * every later getter call.
 */
public class AutoGenIntervalDefines_jk {
	/**
	 * File name passed to SystemConfig.getConfigFileProperties inside loadProperties. Nothing else
	 * in the class assigns it, so the same file is read on every load.
	 */
	private static  String CONFIG_FILE = "interval_jk.properties";
	//线路间隔模板图文件名
	private static  String cbIntervalTempletPath = "";
	//主变间隔模板图文件名
	private static  String xfmrIntervalTempletPath = "";
	//主变压器模板图文件名
	private static  String xfmrIntervalTempletPath2 = "";
	//母联间隔模板图文件名
	private static  String stIntervalTempletPath = "";
	//直流屏间隔模板图文件名
	private static  String dcIntervalTempletPath = "";
	//交流屏间隔模板图文件名
	private static  String acIntervalTempletPath = "";
	//所用变间隔模板图文件名
	private static  String sxfmrIntervalTempletPath = "";
	//母线间隔模板图文件名
	private static String busIntervalTempletPath = "";
	private static String busIntervalTempletPath2 = "";
	
	private static String publicIntervalTempletPath = "";//公用模板路径
	private static String cbIntervalTempletPath2 = "";//线路第二间隔模板图文件名
	
	// 标题及设备名配置信息
	private static String TitleX = "350";
	/**
	 * These initial strings hold only until the static initializer runs loadProperties. Each one
	 * is then reassigned straight from getProperty, so a missing key turns the field into null and
	 * the numeric getters return 0 instead of the value written here.
	 */
	private static String TitleY = "15";
	private static String TitleFontName = "宋体";
	private static String TitleIsBOLD = "0";
	private static String TitleIsITALIC = "0";
	private static String TitleFontSize = "36";
	private static String TitleIsVertical = "0";
	private static String EquipWidth = "150";
	private static String EquipFontName = "宋体";
	private static String EquipFontSize = "20";
	private static String EquipIsBOLD = "0";
	private static String EquipIsITALIC = "0";
	private static String EquipIsVertical = "0";
	private static String EquipHeight = "35";
	/**
	 * Font colors are kept as decimal text and parsed to int by getTitleFontColor and
	 * getEquipFontColor. Null or blank text gives 0, and text that is not a number makes
	 * Integer.parseInt throw.
	 */
	private static String TitleFontColor = "3";
	private static String EquipFontColor = "3";
	private static String EquipPicFont = "宋体";
	private static String EquipPicIsBOLD = "0";
	private static String EquipPicIsITALIC = "0";
	private static String EquipPicFontSize = "16";
	private static String EquipPicIsVertical = "0";
	private static String EquipPicFontColor = "7";
	
	// interval_jk.properties 配置项
	private static String PropntIconSndPage = "";  // 一次设备属性条是否需要换页
	private static String propntIntervalTempletPath = "";  // 属性条所使用间隔模板图
	private static String cb220IntervalTempletPath = ""; // 220kV间隔模板图文件名
	private static String cb500IntervalTempletPath = "";// 500kV间隔模板图文件名
	private static String PropntCat = "";
	/**
	 * Public and read as a flag by getYBDescDisplayPos, where both null and "0" produce true.
	 * loadProperties overwrites this "1" with the file value, or with null when the key is absent.
	 */
	public static String YBDescDisplayPos = "1";
	private static String TranBodyPropntIntervalTempletPath = ""; // 主变本体属性条所使用间隔模板图
	private static String cb35IntervalTempletPath = "";          // 35kV间隔模板图文件名
	                                                              
	// 属性条配置信息
	private static String PropntCgFontName1;
	/**
	 * Five numbered property-strip font groups share one shape. The index-based getters map index
	 * 0 to group 1 through index 4 to group 5. There are no setters, so only loadProperties writes
	 * these fields.
	 */
	private static String PropntCgIsBOLD1;
	private static String PropntCgIsITALIC1;
	private static String PropntCgFontSize1;
	private static String PropntCgIsVertical1;
	private static String PropntCgFontColor1;
	
	private static String PropntCgFontName2;
	private static String PropntCgIsBOLD2;
	private static String PropntCgIsITALIC2;
	private static String PropntCgFontSize2;
	private static String PropntCgIsVertical2;
	private static String PropntCgFontColor2;
	
	private static String PropntCgFontName3;
	private static String PropntCgIsBOLD3;
	private static String PropntCgIsITALIC3;
	private static String PropntCgFontSize3;
	private static String PropntCgIsVertical3;
	private static String PropntCgFontColor3;
	
	private static String PropntCgFontName4;
	private static String PropntCgIsBOLD4;
	private static String PropntCgIsITALIC4;
	private static String PropntCgFontSize4;
	private static String PropntCgIsVertical4;
	private static String PropntCgFontColor4;
	
	private static String PropntCgFontName5;
	private static String PropntCgIsBOLD5;
	private static String PropntCgIsITALIC5;
	private static String PropntCgFontSize5;
	private static String PropntCgIsVertical5;
	private static String PropntCgFontColor5;
	
	/**
	 * Read only through getPropntCgWidth and never set outside loadProperties.
	 */
	private static String PropntCgWidth;
	
	private static String PropntWidth;
	private static String PropntFontName;
	private static String PropntFontSize;
	private static String PropntIsBOLD;
	private static String PropntIsITALIC;
	private static String PropntIsVertical;
	private static String PropntHeight;
	private static String PropntFontColor;
	
	/**
	 * Icon paths exposed by plain getters without setters. Each is null when its key is missing
	 * from the file.
	 */
	private static String PropntIconPathI;
	private static String PropntIconPathII;
	private static String PropntIconPathIII;
	
	private static String PropntIconPath4;
	private static String PropntIconPath0;
	
	/**
	 * The YB, TXZT and YFJD groups each carry the same width, font, flag, height, color and icon
	 * settings. Their getters parse the numbers the same way and return 0 or false for null or
	 * blank text.
	 */
	private static String YBWidth;
	private static String YBFontName;
	private static String YBFontSize;
	private static String YBIsBOLD;
	private static String YBIsITALIC;
	private static String YBIsVertical;
	private static String YBHeight;
	private static String YBFontColor;
	private static String YBIconPath;
	
	private static String TXZTIconPath;
	private static String TXZTWidth;
	private static String TXZTFontName;
	private static String TXZTFontSize;
	private static String TXZTIsBOLD;
	private static String TXZTIsITALIC;
	private static String TXZTIsVertical;
	private static String TXZTHeight;
	private static String TXZTFontColor;
	
	private static String YFJDIconPath;
	private static String YFJDWidth;
	private static String YFJDFontName;
	private static String YFJDFontSize;
	private static String YFJDIsBOLD;
	private static String YFJDIsITALIC;
	private static String YFJDIsVertical;
	private static String YFJDHeight;
	private static String YFJDFontColor;
	
	/**
	 * Parsed by getStPropntWidth, which returns 0 when the text is null or blank.
	 */
	private static String stPropntWidth;
	
	private static String GZYLTempletPath;
  	private static String GZYLWidth;
  	/**
  	 * breakA, breakB and breakC are passed through their getters as raw strings and are never
  	 * parsed in this class.
  	 */
  	private static String breakA;
  	private static String breakB;
  	private static String breakC;
  	
  	//TXZTABN 网络通信状态模板
  	private static String TXZTABNWidth;
	/**
	 * Settings for the TXZTABN group. The fallback values in the matching catch block of
	 * loadProperties apply only when a read there throws. A key that is simply missing yields
	 * null, not those fallbacks.
	 */
	private static String TXZTABNFontName;
	private static String TXZTABNFontSize;
	private static String TXZTABNIsBOLD;
	private static String TXZTABNIsITALIC;
	private static String TXZTABNIsVertical;
	private static String TXZTABNHeight;
	private static String TXZTABNFontColor;
	private static String TXZTABNIconPath;
	private static String TXZTABNIntervalTempletPath;
	/**
	 * Parsed by getTXZTABNCol to int. Null or blank gives 0, even though the catch-block fallback
	 * sets "10".
	 */
	private static String TXZTABNCol;
	
	//TSYB 特殊遥控点模板
  	private static String TSYBWidth;
	private static String TSYBFontName;
	private static String TSYBFontSize;
	private static String TSYBIsBOLD;
	private static String TSYBIsITALIC;
	private static String TSYBIsVertical;
	private static String TSYBHeight;
	private static String TSYBFontColor;
	/**
	 * Read by getIsDrawTSYB as a flag: null, blank or "0" mean false, and any other text means
	 * true.
	 */
	private static String isDrawTSYB;
	private static String TSYBIconPath;
	/**
	 * Returned as raw text by getTSYBActualValue and not parsed here.
	 */
	private static String TSYBActualValue;
	
	//是否调整调度号、是否自动设置调度号
    private static String isAdjustDispatchNumber;
    /**
     * These three flags start null. Their getters treat null and "0" as false and any other text
     * as true, including an empty string.
     */
    private static String isAutoSetDispatchNumber;
    private static String isAutoSetGDispatchNumber;
	//放大系数上限，默认值为1.8，可通过配置文件修改
    private static float maxPisScale = (float)1.8;
    
    // 全站间隔光字牌相关
    private static  String STIMIntervalTempletPath = "SC.全站间隔光字牌模板.sys.pic.g";
    /**
     * Unlike most groups, the STIM fields start with working values, but loadProperties still
     * replaces each one with the raw getProperty result. A missing key therefore yields null, and
     * the getters fall back to 0, false or, for the two colors, their built-in RGB.
     */
    private static String STIMWidth = "250";
	private static String STIMFontName = "华文黑体";
	private static String STIMFontSize = "14";
	private static String STIMIsBOLD = "0";
	private static String STIMIsITALIC = "0";
	private static String STIMIsVertical = "0";
	private static String STIMHeight = "40";
	private static String STIMFontColor = "7";
	private static String STIMIconPath = "间隔光字牌图元.gz.icn.g";
	/**
	 * Returned as raw text by getSTIMIconConnectField.
	 */
	private static String STIMIconConnectField = "light_value_1";
	private static String STIMFPLineWidth = "4";
	private static String STIMFPBrushStyle = "1";
	private static String STIMFPRenderStyle = "1";
	/**
	 * Both STIM colors are written as decimal "R,G,B" triples and are parsed into java.awt.Color
	 * on each getter call.
	 */
	private static String STIMFPColor = "128,128,128";
	private static String STIMFPOriginalFillColor = "8,57,77";
	
	// 属性条项数配置
	public static Integer  PropntCol = 4;
	/**
	 * Boxed Integer, so loadProperties can store null when the key is missing, blank or not a
	 * number. getXfmr2PropntCol then hands that null to callers, and unboxing it throws
	 * NullPointerException.
	 */
	public static Integer  Xfmr2PropntCol = 4;
	/**
	 * Read inverted by getYFJBDescDisplayPos: null or "0" gives true, and any other text gives
	 * false.
	 */
	public static String  YFJBDescDisplayPos = "0";
	// 过滤单端设备的电压等级
	public static String  FilterOnePinDeviceVLs = "";
	// 过滤单端设备的图元类型
	public static String  FilterOnePinDeviceIconTypes = "";
	// 500kV间隔模板图
	public static String  cb500kVIntervalTempletPath = "";
	
	// 是否以表格形式绘制测点
	public static String  isDrawMeasureWithTable = "0";
	
	// 35kV以下电压等级
	public static String FJACLT35kVKVLevel = "10kV,380V";
	
	// 母线图元展示项
	public static String  FJACBusEquip = "线电压2#v_value_2,线电压3#v_value_3,A相电压幅值#v_a_value,B相电压幅值#v_b_value,C相电压幅值#v_c_value";
	// 断路器图元展示项
	public static String  FJACCBEquip = "A相电流幅值#i_a_value,B相电流幅值#i_b_value,C相电流幅值#i_c_value";
	// 所用变图元展示项
	public static String  FJACSxfmrEquip = "A相电流幅值#i_a_value,B相电流幅值#i_b_value,C相电流幅值#i_c_value";
	
	// 所用变选图
	private static String FJSXfmrList;       //所用变文件名列表
	/**
	 * Filled by loadProperties from FJSXfmrList entries written as key#value. The map is public,
	 * mutable and never cleared here, so a second loadProperties call only adds keys or overwrites
	 * existing ones.
	 */
	public static Map<String, String> FJSXfmrMap = new HashMap<String, String>();
	
	// 绘制ABC三相的电压等级
	private static String DrawABCKVLEVEL = "220kV,10kV";
	
	//第一页绘制的属性个数，如果超出，应该放在第二页
	private static String propntNumInFirstPage = "30";
	
	//单条母线作为间隔时间隔图
	private static String scbusIntervalTempletPath = "";
	//单条母线作为间隔时间隔图的第一页属性数量
	private static String scbusIntervalPropntNum = "20";
	/**
	 *  stPropntIsDisplay2Page 母联间隔属性条是否需要换页
	 *  directCurrentPropntIsDisplay2Page 直流屏间隔属性条是否需要换页
	 *  alternatingCurrentPropntIsDisplay2Page 交流屏间隔属性条是否需要换页
	 */
	private static String stPropntIsDisplay2Page = "0";
	/**
	 * Flags read by their Boolean getters: null or "0" is false, and any other text, including "",
	 * is true.
	 */
	private static String directCurrentPropntIsDisplay2Page = "0";
	private static String alternatingCurrentPropntIsDisplay2Page = "0";
	//一次设备属性条所使用的第一页间隔模板图
	private static String stPropntIntervalTempletPath = "FS.母线间隔模板图.fac.pic.g";
	/**
	 * Template names that hold only until loadProperties, which stores null when the key is
	 * absent.
	 */
	private static String directCurrentPropntIntervalTempletPath = "FS.母线间隔模板图.fac.pic.g";
	private static String alternatingCurrentPropntIntervalTempletPath = "FS.母线间隔模板图.fac.pic.g";
	
	//一次设备属性条的第一页属性项数
	private static String stPropntNumInFirstPage = "20";
	/**
	 * First-page item counts; their getters return 20 when the text is null or empty.
	 */
	private static String directCurrentPropntNumInFirstPage = "20";
	private static String alternatingCurrentPropntNumInFirstPage = "20";
	
	//网络通信状态设备名字体颜色
	private static String TXZTABNDevNameFontColor = "60";
	
	/**
	 * 替换母线等调度号，配置格式为"21A,21B;C,C2"，第一个为原调度号，
	 * 第二个为需要代替的调度号，该调度号不做检查
	 * */
	private static  Map<String,String> busDiapatchNumberMap = new HashMap<String, String>();
	/**
	 * Raw mapping text. getChangeBusDispatchNumber parses it into busDiapatchNumberMap on first
	 * use, and this string itself is never read again once the map holds entries.
	 */
	private static String ChangeBusDispatchNumber = "";
	
	//220kV设备图元字体大小
	private static String EquipPic220kVFontSize = "10";
	
	//500kV设备图元字体大小
	private static String EquipPic500kVFontSize = "10";
	
	// 220kV/500kV 属性条宽度
	private static String YB220kVWidth = "100";
	/**
	 * These per-voltage width strings are returned unparsed by their getters, unlike YBWidth and
	 * TXZTWidth, which are parsed to int.
	 */
	private static String TXZT220kVWidth = "100";
	private static String YB500kVWidth = "100";
	private static String TXZT500kVWidth = "100";
	
	public static String getEquipPicFont() {
		return EquipPicFont;
	}

	/**
	 * Null or blank counts as not bold. Any other text except exact "0" counts as bold, so "1",
	 * "true" and even "false" all return true.
	 */
	public static boolean getEquipPicIsBOLD() {
		if (EquipPicIsBOLD != null && !EquipPicIsBOLD.trim().equals("")) {
			return !EquipPicIsBOLD.equals("0");
		}
		return false;
	}

	public static boolean getEquipPicIsITALIC() {
		if (EquipPicIsITALIC != null && !EquipPicIsITALIC.trim().equals("")) {
			return !EquipPicIsITALIC.equals("0");
		}
		return false;
	}

	/**
	 * Returns 0 for null or blank text. The blank check trims but the parse does not, so " 16"
	 * throws NumberFormatException, and nothing here catches it.
	 */
	public static int getEquipPicFontSize() {
		if (EquipPicFontSize != null && !EquipPicFontSize.trim().equals("")) {
			return Integer.parseInt(EquipPicFontSize);
		}
		return 0;
	}

	/**
	 * Only null and exact "0" give false, so an empty string gives true here, unlike
	 * getEquipPicIsBOLD, which treats blank as false.
	 */
	public static boolean getEquipPicIsVertical() {
		return  (EquipPicIsVertical != null && !EquipPicIsVertical.equals("0"));
	}

	/**
	 * Parsed to int on each call; 0 when null or blank.
	 */
	public static int getEquipPicFontColor() {
		if (EquipPicFontColor != null && !EquipPicFontColor.trim().equals("")) {
			return Integer.parseInt(EquipPicFontColor);
		}
		return 0;
	}

	/**
	 * Upper bound for a scale factor. loadProperties sets 1.8 when the key is absent or
	 * unparsable, so this getter never sees a missing value after loading.
	 */
	public static float getMaxPisScale() {
		return maxPisScale;
	}

	public static void setMaxPisScale(float maxPisScale) {
		AutoGenIntervalDefines_jk.maxPisScale = maxPisScale;
	}

	/**
	 * Null and "0" mean false. A missing key therefore disables the feature the same way an
	 * explicit "0" does.
	 */
	public static boolean getIsAdjustDispatchNumber() {
		return  (isAdjustDispatchNumber != null && !isAdjustDispatchNumber.equals("0"));
	}

	/**
	 * Takes raw text: "0" disables and any other non-null text enables.
	 */
	public static void setIsAdjustDispatchNumber(String isAdjustDispatchNumber) {
		AutoGenIntervalDefines_jk.isAdjustDispatchNumber = isAdjustDispatchNumber;
	}

	public static boolean getIsAutoSetDispatchNumber() {
		return  (isAutoSetDispatchNumber != null && !isAutoSetDispatchNumber.equals("0"));
	}

	public static void setIsAutoSetDispatchNumber(String isAutoSetDispatchNumber) {
		AutoGenIntervalDefines_jk.isAutoSetDispatchNumber = isAutoSetDispatchNumber;
	}

	public static boolean getIsAutoSetGDispatchNumber() {
		return  (isAutoSetGDispatchNumber != null && !isAutoSetGDispatchNumber.equals("0"));
	}

	public static void setIsAutoSetGDispatchNumber(String isAutoSetGDispatchNumber) {
		AutoGenIntervalDefines_jk.isAutoSetGDispatchNumber = isAutoSetGDispatchNumber;
	}
	
    /**
     * Starts with a built-in template name, but after loadProperties it is null if the file lacks
     * the key.
     */
    public static String getSTIMIntervalTempletPath() {
		return STIMIntervalTempletPath;
	}

	public static void setSTIMIntervalTempletPath(String tIMIntervalTempletPath) {
		STIMIntervalTempletPath = tIMIntervalTempletPath;
	}

	/**
	 * Example: "250" gives 250, and null after a missing key gives 0. Text with surrounding spaces
	 * passes the blank check and then throws in parseInt.
	 */
	public static int getSTIMWidth() {
		if (STIMWidth != null && !STIMWidth.trim().equals("")) {
			return Integer.parseInt(STIMWidth);
		}
		return 0;
	}

	public static void setSTIMWidth(String width) {
		STIMWidth = width;
	}

	public static String getSTIMFontName() {
		return STIMFontName;
	}

	public  static void setSTIMFontName(String fontName) {
		STIMFontName = fontName;
	}

	public static int getSTIMFontSize() {
		if (STIMFontSize != null && !STIMFontSize.trim().equals("")) {
			return Integer.parseInt(STIMFontSize);
		}
		return 0;
	}

	public static void setSTIMFontSize(String fontSize) {
		STIMFontSize = fontSize;
	}

	/**
	 * Blank or null counts as false; any text other than "0" counts as true.
	 */
	public static boolean getSTIMIsBOLD() {
		if (STIMIsBOLD != null && !STIMIsBOLD.trim().equals("")) {
			return !STIMIsBOLD.equals("0");
		}
		return false;
	}

	public static void setSTIMIsBOLD(String isBOLD) {
		STIMIsBOLD = isBOLD;
	}

	public static boolean getSTIMIsITALIC() {
		if (STIMIsITALIC != null && !STIMIsITALIC.trim().equals("")) {
			return !STIMIsITALIC.equals("0");
		}
		return false;
	}

	public static void setSTIMIsITALIC(String isITALIC) {
		STIMIsITALIC = isITALIC;
	}
	
	public static boolean getSTIMIsVertical() {
		if (STIMIsVertical != null && !STIMIsVertical.trim().equals("")) {
			return !STIMIsVertical.equals("0");
		}
		return false;
	}

	public static void setSTIMIsVertical(String isVertical) {
		STIMIsVertical = isVertical;
	}
	
	public static int getSTIMHeight() {
		if (STIMHeight != null && !STIMHeight.trim().equals("")) {
			return Integer.parseInt(STIMHeight);
		}
		return 0;
	}

	public static void setSTIMHeight(String height) {
		STIMHeight = height;
	}
	
	/**
	 * Returns the parsed color number, or 0 when the text is null or blank.
	 */
	public static int getSTIMFontColor() {
		if (STIMFontColor != null && !STIMFontColor.trim().equals("")) {
			return Integer.parseInt(STIMFontColor);
		}
		return 0;
	}

	public static void setSTIMFontColor(String fontColor) {
		STIMFontColor = fontColor;
	}
	
	public static String getSTIMIconPath() {
		return STIMIconPath;
	}

	public static void setSTIMIconPath(String iconPathIII) {
		STIMIconPath = iconPathIII;
	}
	
	public static String getSTIMIconConnectField() {
		return STIMIconConnectField;
	}

	public static void setSTIMIconConnectField(String stimIconConnectField) {
		STIMIconConnectField = stimIconConnectField;
	}
	
	/**
	 * The line width, brush style and render style getters below share this pattern: parse the
	 * text to int, or return 0 when it is null or blank.
	 */
	public static int getSTIMFPLineWidth() {
		if (STIMFPLineWidth != null && !STIMFPLineWidth.trim().equals("")) {
			return Integer.parseInt(STIMFPLineWidth);
		}
		return 0;
	}

	public static void setSTIMFPLineWidth(String fPLineWidth) {
		STIMFPLineWidth = fPLineWidth;
	}
	
	public static int getSTIMFPBrushStyle() {
		if (STIMFPBrushStyle != null && !STIMFPBrushStyle.trim().equals("")) {
			return Integer.parseInt(STIMFPBrushStyle);
		}
		return 0;
	}

	public static void setSTIMFPBrushStyle(String fPBrushStyle) {
		STIMFPBrushStyle = fPBrushStyle;
	}
	
	public static int getSTIMFPRenderStyle() {
		if (STIMFPRenderStyle != null && !STIMFPRenderStyle.trim().equals("")) {
			return Integer.parseInt(STIMFPRenderStyle);
		}
		return 0;
	}

	public static void setSTIMFPRenderStyle(String fPRenderStyle) {
		STIMFPRenderStyle = fPRenderStyle;
	}
	
	/**
	 * Splits on commas and builds a Color from the first three parts, so "128,128,128" gives gray.
	 * Null or blank text returns the same gray without parsing. Parts beyond the third are
	 * ignored.
	 */
	public static Color getSTIMFPColor() {
		if (STIMFPColor != null && !STIMFPColor.trim().equals("")) {
			String[] colorStr = STIMFPColor.split(",");
			// Preset fallback so the catch path can return it unchanged.
			Color c = new Color(128, 128, 128);
			try {
				// Fewer than three parts, non-numeric parts, or a part outside 0 to 255 makes this
				// line throw. Integer.valueOf does not trim, so "200, 10, 10" also fails. Each
				// failure prints a hint and keeps the gray.
				c = new Color(Integer.valueOf(colorStr[0]), Integer.valueOf(colorStr[1]), Integer.valueOf(colorStr[2]));
			} catch (Exception e) {
				System.out.println("Interval_jk.properties中STIMFPColor配置不正确，应该为【STIMFPColor=128,128,128】形式");
			}
			return c;
		}
		return new Color(128, 128, 128);
	}

	public static void setSTIMFPColor(String fPColor) {
		STIMFPColor = fPColor;
	}
	
	/**
	 * Parses exactly like getSTIMFPColor, but the fallback is RGB 8,57,77, both for blank text and
	 * for a malformed triple.
	 */
	public static Color getSTIMFPOriginalFillColor() {
		if (STIMFPOriginalFillColor != null && !STIMFPOriginalFillColor.trim().equals("")) {
			String[] colorStr = STIMFPOriginalFillColor.split(",");
			Color c = new Color(8, 57, 77);
			try {
				c = new Color(Integer.valueOf(colorStr[0]), Integer.valueOf(colorStr[1]), Integer.valueOf(colorStr[2]));
			} catch (Exception e) {
				System.out.println("Interval_jk.properties中STIMFPOriginalFillColor配置不正确，应该为【STIMFPOriginalFillColor=128,128,128】形式");
			}
			return c;
		}
		return new Color(8, 57, 77);
	}

	public static void setSTIMFPOriginalFillColor(String fPOriginalFillColor) {
		STIMFPOriginalFillColor = fPOriginalFillColor;
	}
	
	
	/**
	 * May return null when loadProperties found the key missing, blank or non-numeric. The initial
	 * 4 holds only until the class finishes loading.
	 */
	public static Integer getPropntCol() {
		return PropntCol;
	}

	/**
	 * Accepts null, which later getPropntCol calls return as is.
	 */
	public static void setPropntCol(Integer propntCol) {
		PropntCol = propntCol;
	}

	/**
	 * Same null rules as getPropntCol.
	 */
	public static Integer getXfmr2PropntCol() {
		return Xfmr2PropntCol;
	}

	public static void setXfmr2PropntCol(Integer xfmr2PropntCol) {
		Xfmr2PropntCol = xfmr2PropntCol;
	}

	/**
	 * Returns false for any other text, including an empty string.
	 */
	public static Boolean getYFJBDescDisplayPos() {
		// 未配置时按"0"处理
		return YFJBDescDisplayPos == null || YFJBDescDisplayPos.equals("0");
	}

	public static void setYFJBDescDisplayPos(String yfjbDescDisplayPos) {
		AutoGenIntervalDefines_jk.YFJBDescDisplayPos = yfjbDescDisplayPos;
	}

	public static String getFilterOnePinDeviceVLs() {
		return FilterOnePinDeviceVLs;
	}

	public static void setFilterOnePinDeviceVLs(String filterOnePinDeviceVLs) {
		AutoGenIntervalDefines_jk.FilterOnePinDeviceVLs = filterOnePinDeviceVLs;
	}

	public static String getFilterOnePinDeviceIconTypes() {
		return FilterOnePinDeviceIconTypes;
	}

	public static void setFilterOnePinDeviceIconTypes(
			String filterOnePinDeviceIconTypes) {
		AutoGenIntervalDefines_jk.FilterOnePinDeviceIconTypes = filterOnePinDeviceIconTypes;
	}
	
	public static String getCb500kVIntervalTempletPath() {
		return cb500kVIntervalTempletPath;
	}

	public static void setCb500kVIntervalTempletPath(
			String cb500kVIntervalTempletPath) {
		AutoGenIntervalDefines_jk.cb500kVIntervalTempletPath = cb500kVIntervalTempletPath;
	}

	/**
	 * Null and "0" give false, while an empty string gives true.
	 */
	public static boolean getIsDrawMeasureWithTable() {
		return  (isDrawMeasureWithTable != null && !isDrawMeasureWithTable.equals("0"));
	}

	public static void setIsDrawMeasureWithTable(String isDrawMeasureWithTable) {
		AutoGenIntervalDefines_jk.isDrawMeasureWithTable = isDrawMeasureWithTable;
	}
	
	/**
	 * Returned as the raw comma list and not split here. After a missing key it is null, not the
	 * initial "10kV,380V".
	 */
	public static String getFJACLT35kVKVLevel() {
		return FJACLT35kVKVLevel;
	}

	public static void setFJACLT35kVKVLevel(String fJACLT35kVKVLevel) {
		FJACLT35kVKVLevel = fJACLT35kVKVLevel;
	}
	
	/**
	 * The initial value pairs a display label with a field name joined by #, entries separated by
	 * commas. This getter returns the text unsplit, and after loading it is null if the key was
	 * missing.
	 */
	public static String getFJACBusEquip() {
		return FJACBusEquip;
	}

	public static void setFJACBusEquip(String fjacBusEquip) {
		AutoGenIntervalDefines_jk.FJACBusEquip = fjacBusEquip;
	}

	public static String getFJACCBEquip() {
		return FJACCBEquip;
	}

	public static void setFJACCBEquip(String fjacCBEquip) {
		AutoGenIntervalDefines_jk.FJACCBEquip = fjacCBEquip;
	}

	public static String getFJACSxfmrEquip() {
		return FJACSxfmrEquip;
	}

	public static void setFJACSxfmrEquip(String fjacSxfmrEquip) {
		AutoGenIntervalDefines_jk.FJACSxfmrEquip = fjacSxfmrEquip;
	}
	
	/**
	 * Instance method over a static field: it needs an object, yet every instance sees the same
	 * value. After loadProperties it holds the raw list, or "" when the key was missing.
	 */
	public  String getFJSXfmrList() {
		return FJSXfmrList;
	}

	/**
	 * Replaces only the text. FJSXfmrMap keeps the entries that were parsed at load time.
	 */
	public void setFJSXfmrList(String fJSXfmrList) {
		FJSXfmrList = fJSXfmrList;
	}

	/**
	 * Raw comma list. It is null after loading if the key is missing, not the initial
	 * "220kV,10kV".
	 */
	public static String getDrawABCKVLEVEL() {
		return DrawABCKVLEVEL;
	}

	public static void setDrawABCKVLEVEL(String drawABCKVLEVEL) {
		DrawABCKVLEVEL = drawABCKVLEVEL;
	}
	
	/**
	 * Null or "" gives 30, and "25" gives 25. Unlike the trimmed checks elsewhere, whitespace-only
	 * text reaches Integer.valueOf and throws NumberFormatException.
	 */
	public static int getPropntNumInFirstPage() {
		return (propntNumInFirstPage != null && !"".equals(propntNumInFirstPage)) ? Integer.valueOf(propntNumInFirstPage) : 30;
	}

	public static void setPropntNumInFirstPage(String propntNumInFirstPage) {
		AutoGenIntervalDefines_jk.propntNumInFirstPage = propntNumInFirstPage;
	}

	public static String getScbusIntervalTempletPath() {
		return scbusIntervalTempletPath;
	}

	public static void setScbusIntervalTempletPath(String scbusIntervalTempletPath) {
		AutoGenIntervalDefines_jk.scbusIntervalTempletPath = scbusIntervalTempletPath;
	}

	/**
	 * Falls back to 30 for null or empty text, not to the field's initial "20", which
	 * loadProperties has already replaced.
	 */
	public static int getScbusIntervalPropntNum() {
		return (scbusIntervalPropntNum != null && !"".equals(scbusIntervalPropntNum)) ? Integer.valueOf(scbusIntervalPropntNum) : 30;
	}

	public static void setScbusIntervalPropntNum(String scbusIntervalPropntNum) {
		AutoGenIntervalDefines_jk.scbusIntervalPropntNum = scbusIntervalPropntNum;
	}

	/**
	 * Returns a boxed Boolean. Null and "0" are false, and "" is true.
	 */
	public static Boolean getStPropntIsDisplay2Page() {
		return stPropntIsDisplay2Page != null && !stPropntIsDisplay2Page.equals("0");
	}

	public static void setStPropntIsDisplay2Page(String stPropntIsDisplay2Page) {
		AutoGenIntervalDefines_jk.stPropntIsDisplay2Page = stPropntIsDisplay2Page;
	}

	public static Boolean getDirectCurrentPropntIsDisplay2Page() {
		return directCurrentPropntIsDisplay2Page != null && !directCurrentPropntIsDisplay2Page.equals("0");
	}

	public static void setDirectCurrentPropntIsDisplay2Page(
			String directCurrentPropntIsDisplay2Page) {
		AutoGenIntervalDefines_jk.directCurrentPropntIsDisplay2Page = directCurrentPropntIsDisplay2Page;
	}

	public static Boolean getAlternatingCurrentPropntIsDisplay2Page() {
		return alternatingCurrentPropntIsDisplay2Page != null && !alternatingCurrentPropntIsDisplay2Page.equals("0");
	}

	public static void setAlternatingCurrentPropntIsDisplay2Page(
			String alternatingCurrentPropntIsDisplay2Page) {
		AutoGenIntervalDefines_jk.alternatingCurrentPropntIsDisplay2Page = alternatingCurrentPropntIsDisplay2Page;
	}

	/**
	 * The initial template name holds only until loadProperties, which stores null if the key is
	 * absent.
	 */
	public static String getStPropntIntervalTempletPath() {
		return stPropntIntervalTempletPath;
	}

	public static void setStPropntIntervalTempletPath(
			String stPropntIntervalTempletPath) {
		AutoGenIntervalDefines_jk.stPropntIntervalTempletPath = stPropntIntervalTempletPath;
	}

	public static String getDirectCurrentPropntIntervalTempletPath() {
		return directCurrentPropntIntervalTempletPath;
	}

	public static void setDirectCurrentPropntIntervalTempletPath(
			String directCurrentPropntIntervalTempletPath) {
		AutoGenIntervalDefines_jk.directCurrentPropntIntervalTempletPath = directCurrentPropntIntervalTempletPath;
	}

	public static String getAlternatingCurrentPropntIntervalTempletPath() {
		return alternatingCurrentPropntIntervalTempletPath;
	}

	public static void setAlternatingCurrentPropntIntervalTempletPath(
			String alternatingCurrentPropntIntervalTempletPath) {
		AutoGenIntervalDefines_jk.alternatingCurrentPropntIntervalTempletPath = alternatingCurrentPropntIntervalTempletPath;
	}

	/**
	 * Null or empty gives 20. Other text goes to Integer.valueOf, which throws when it is not a
	 * number.
	 */
	public static int getStPropntNumInFirstPage() {
		return (stPropntNumInFirstPage != null && !"".equals(stPropntNumInFirstPage)) ? Integer.valueOf(stPropntNumInFirstPage) : 20;
	}

	public static void setStPropntNumInFirstPage(String stPropntNumInFirstPage) {
		AutoGenIntervalDefines_jk.stPropntNumInFirstPage = stPropntNumInFirstPage;
	}

	public static int getDirectCurrentPropntNumInFirstPage() {
		return (directCurrentPropntNumInFirstPage != null && !"".equals(directCurrentPropntNumInFirstPage)) ? Integer.valueOf(directCurrentPropntNumInFirstPage) : 20;
	}

	public static void setDirectCurrentPropntNumInFirstPage(
			String directCurrentPropntNumInFirstPage) {
		AutoGenIntervalDefines_jk.directCurrentPropntNumInFirstPage = directCurrentPropntNumInFirstPage;
	}

	public static int getAlternatingCurrentPropntNumInFirstPage() {
		return (alternatingCurrentPropntNumInFirstPage != null && !"".equals(alternatingCurrentPropntNumInFirstPage)) ? Integer.valueOf(alternatingCurrentPropntNumInFirstPage) : 20;
	}

	public static void setAlternatingCurrentPropntNumInFirstPage(
			String alternatingCurrentPropntNumInFirstPage) {
		AutoGenIntervalDefines_jk.alternatingCurrentPropntNumInFirstPage = alternatingCurrentPropntNumInFirstPage;
	}
	
  	/**
  	 * Turns an "R,G,B" string into a color index. The text is cut at its first two commas, a Color
  	 * is appended to ColorManager's shared list, and the new last index is returned. Null or blank
  	 * text returns 7 without touching the list.
  	 */
  	public static int getTXZTABNDevNameFontColor() {
  		if (TXZTABNDevNameFontColor != null && !TXZTABNDevNameFontColor.trim().equals("")) {
  			String temp = TXZTABNDevNameFontColor;
  			// Example: "0,128,255" has commas at 1 and 5, giving "0", "128" and "255". Text
  			// without a comma makes substring throw StringIndexOutOfBoundsException. Extra commas
  			// leave the remainder in tmp3, which parseInt then rejects.
  			int firstIndex = temp.indexOf(",");
  			int secondIndex = temp.indexOf(",", firstIndex + 1);
  			String tmp1 = temp.substring(0, firstIndex);
  			String tmp2 = temp.substring(firstIndex + 1, secondIndex);
  			String tmp3 = temp.substring(secondIndex + 1);
  			int r = Integer.parseInt(tmp1);
  			int g = Integer.parseInt(tmp2);
  			int b = Integer.parseInt(tmp3);
  			Color c = new Color(r,g,b);
  			// Each call appends again. If the list held 40 colors, the first call returns 40 and a
  			// second call with the same text returns 41.
  			ColorManager.getColorConfigManager().getColorList().add(c);
  			return ColorManager.getColorConfigManager().getColorList().size() - 1;
  		}
  		return 7;
	}

	public static void setTXZTABNDevNameFontColor(String tXZTABNDevNameFontColor) {
		TXZTABNDevNameFontColor = tXZTABNDevNameFontColor;
	}
  	
  	/**
  	 * 按配置替换调度号，未配置替换时原样返回
  	 * @param dispatchNumber
  	 * */
	public static String getChangeBusDispatchNumber( String dispatchNumber) {
		if (ChangeBusDispatchNumber != null && !"".equals(ChangeBusDispatchNumber)) {
			// The map is built lazily by the first call that finds it empty. Once it holds
			// entries, a later setChangeBusDispatchNumber does not rebuild it. If every pair is
			// malformed, the text is split again on each call.
			if (busDiapatchNumberMap.size() == 0) {
				// Example: "21A,21B;C,C2" splits into "21A,21B" and "C,C2", giving the mappings
				// 21A to 21B and C to C2. A call with "21A" then returns "21B", and a call with
				// "22" returns "22".
				String[] numbers = ChangeBusDispatchNumber.split(";");
				for (int i = 0; i < numbers.length; i++) {
					String[] tmp = numbers[i].split(",");
					// Pairs that do not split into exactly two parts, such as "D" or "a,b,c", are
					// skipped. A repeated source number keeps the last pair.
					if (tmp.length == 2) {
						busDiapatchNumberMap.put(tmp[0], tmp[1]);
					}
				}
			}
			// Numbers not in the map fall through and come back unchanged. A null argument is
			// looked up like any key, and since no null key is ever inserted, it comes back as
			// null.
			if (busDiapatchNumberMap.get(dispatchNumber) != null) {
				return busDiapatchNumberMap.get(dispatchNumber);
			}			
		}
		return dispatchNumber;
	}

	public static void setChangeBusDispatchNumber(String changeBusDispatchNumber) {
		AutoGenIntervalDefines_jk.ChangeBusDispatchNumber = changeBusDispatchNumber;
	}

	/**
	 * Null or empty gives 10. Non-numeric text throws from Integer.valueOf.
	 */
	public static int getEquipPic220kVFontSize() {
		return (EquipPic220kVFontSize != null && !"".equals(EquipPic220kVFontSize)) ? Integer.valueOf(EquipPic220kVFontSize) : 10;
	}

	public static void setEquipPic220kVFontSize(String equipPic220kVFontSize) {
		AutoGenIntervalDefines_jk.EquipPic220kVFontSize = equipPic220kVFontSize;
	}
	
	public static int getEquipPic500kVFontSize() {
		return (EquipPic500kVFontSize != null && !"".equals(EquipPic500kVFontSize)) ? Integer.valueOf(EquipPic500kVFontSize) : 10;
	}

	public static void setEquipPic500kVFontSize(String equipPic500kVFontSize) {
		AutoGenIntervalDefines_jk.EquipPic500kVFontSize = equipPic500kVFontSize;
	}

	/**
	 * Returned as raw text. It is null after loading if the key is missing.
	 */
	public static String getYB220kVWidth() {
		return YB220kVWidth;
	}

	public static void setYB220kVWidth(String yb220kVWidth) {
		AutoGenIntervalDefines_jk.YB220kVWidth = yb220kVWidth;
	}

	public static String getTXZT220kVWidth() {
		return TXZT220kVWidth;
	}

	public static void setTXZT220kVWidth(String txzt220kVWidth) {
		AutoGenIntervalDefines_jk.TXZT220kVWidth = txzt220kVWidth;
	}

	public static String getYB500kVWidth() {
		return YB500kVWidth;
	}

	public static void setYB500kVWidth(String yb500kVWidth) {
		AutoGenIntervalDefines_jk.YB500kVWidth = yb500kVWidth;
	}

	public static String getTXZT500kVWidth() {
		return TXZT500kVWidth;
	}

	public static void setTXZT500kVWidth(String txzt500kVWidth) {
		AutoGenIntervalDefines_jk.TXZT500kVWidth = txzt500kVWidth;
	}
	
	static{
		// Runs once at class initialization, after every static field initializer above it, so the
		// values from the file replace the initial ones before any getter can return them.
		loadProperties();
	}
	
	/**
	 * Assigns each field from its key in interval_jk.properties. It is public and can be called
	 * again: a reload overwrites the plain fields, but FJSXfmrMap and busDiapatchNumberMap keep
	 * their earlier entries.
	 */
	public static void loadProperties(){
		// Properties.getProperty returns null for an absent key, so each plain assignment below
		// replaces the initial value with null when the file lacks that key.
		Properties _p = SystemConfig.getConfigFileProperties(CONFIG_FILE);
 		
 		    cbIntervalTempletPath = _p.getProperty("cbIntervalTempletPath");
 		    xfmrIntervalTempletPath = _p.getProperty("xfmrIntervalTempletPath");
 		    xfmrIntervalTempletPath2 = _p.getProperty("xfmrIntervalTempletPath2");
 		    stIntervalTempletPath = _p.getProperty("stIntervalTempletPath");
 		    dcIntervalTempletPath = _p.getProperty("dcIntervalTempletPath");
 		    acIntervalTempletPath = _p.getProperty("acIntervalTempletPath");
 		    sxfmrIntervalTempletPath = _p.getProperty("sxfmrIntervalTempletPath");
            busIntervalTempletPath = _p.getProperty("busIntervalTempletPath");
            busIntervalTempletPath2 = _p.getProperty("busIntervalTempletPath2");
            publicIntervalTempletPath = _p.getProperty("publicIntervalTempletPath");
 		    cbIntervalTempletPath2 = _p.getProperty("cbIntervalTempletPath2");
 		    
 		    
 		    // Title values stay as text here. getTitleX and the other title getters parse them on
 		    // every call.
 		    TitleX = _p.getProperty("TitleX");
 		    TitleY = _p.getProperty("TitleY");
 		    TitleFontName = _p.getProperty("TitleFontName");
 		    TitleIsBOLD = _p.getProperty("TitleIsBOLD");
 		    TitleIsITALIC = _p.getProperty("TitleIsITALIC");
 		    TitleFontSize = _p.getProperty("TitleFontSize");
 		    TitleIsVertical = _p.getProperty("TitleIsVertical");
 		   
 		    EquipWidth = _p.getProperty("EquipWidth");
 		    EquipFontName = _p.getProperty("EquipFontName");
 		    EquipFontSize = _p.getProperty("EquipFontSize");
 		    EquipIsBOLD = _p.getProperty("EquipIsBOLD");
 		    EquipIsITALIC = _p.getProperty("EquipIsITALIC");
 		    EquipIsVertical = _p.getProperty("EquipIsVertical");
 		    EquipHeight = _p.getProperty("EquipHeight"); 
 		    
 		    TitleFontColor = _p.getProperty("TitleFontColor");
		    EquipFontColor = _p.getProperty("EquipFontColor");  
		    
		    // EquipPicFont feeds getEquipPicFont directly. The other EquipPic values are parsed by
		    // their getters.
		    EquipPicFont = _p.getProperty("EquipPicFont");
		    EquipPicIsBOLD = _p.getProperty("EquipPicIsBOLD");
		    EquipPicIsITALIC = _p.getProperty("EquipPicIsITALIC");
		    EquipPicFontSize = _p.getProperty("EquipPicFontSize");
		    EquipPicIsVertical = _p.getProperty("EquipPicIsVertical");
		    EquipPicFontColor = _p.getProperty("EquipPicFontColor");
 		    
 		    
 		    // Group 1 is also the fallback used by the index getters for indices outside 0 to 4,
 		    // so leaving it unset affects every out-of-range lookup.
 		    PropntCgFontName1 = _p.getProperty("PropntCgFontName1");
 		    PropntCgIsBOLD1 = _p.getProperty("PropntCgIsBOLD1");
 		    PropntCgIsITALIC1 = _p.getProperty("PropntCgIsITALIC1");
 		    PropntCgFontSize1 = _p.getProperty("PropntCgFontSize1");
 		    PropntCgIsVertical1 = _p.getProperty("PropntCgIsVertical1");
 		    PropntCgFontColor1 = _p.getProperty("PropntCgFontColor1");
 		    
 		    PropntCgFontName2 = _p.getProperty("PropntCgFontName2");
 		    PropntCgIsBOLD2 = _p.getProperty("PropntCgIsBOLD2");
 		    PropntCgIsITALIC2 = _p.getProperty("PropntCgIsITALIC2");
 		    PropntCgFontSize2 = _p.getProperty("PropntCgFontSize2");
 		    PropntCgIsVertical2 = _p.getProperty("PropntCgIsVertical2");
 		    PropntCgFontColor2 = _p.getProperty("PropntCgFontColor2");
 		    
 		    PropntCgFontName3 = _p.getProperty("PropntCgFontName3");
 		    PropntCgIsBOLD3 = _p.getProperty("PropntCgIsBOLD3");
 		    PropntCgIsITALIC3 = _p.getProperty("PropntCgIsITALIC3");
 		    PropntCgFontSize3 = _p.getProperty("PropntCgFontSize3");
 		    PropntCgIsVertical3 = _p.getProperty("PropntCgIsVertical3");
 		    PropntCgFontColor3 = _p.getProperty("PropntCgFontColor3");
 		    
 		    PropntCgFontName4 = _p.getProperty("PropntCgFontName4");
 		    PropntCgIsBOLD4 = _p.getProperty("PropntCgIsBOLD4");
 		    PropntCgIsITALIC4 = _p.getProperty("PropntCgIsITALIC4");
 		    PropntCgFontSize4 = _p.getProperty("PropntCgFontSize4");
 		    PropntCgIsVertical4 = _p.getProperty("PropntCgIsVertical4");
 		    PropntCgFontColor4 = _p.getProperty("PropntCgFontColor4");
 		    
 		    PropntCgFontName5 = _p.getProperty("PropntCgFontName5");
 		    PropntCgIsBOLD5 = _p.getProperty("PropntCgIsBOLD5");
 		    PropntCgIsITALIC5 = _p.getProperty("PropntCgIsITALIC5");
 		    PropntCgFontSize5 = _p.getProperty("PropntCgFontSize5");
 		    PropntCgIsVertical5 = _p.getProperty("PropntCgIsVertical5");
 		    PropntCgFontColor5 = _p.getProperty("PropntCgFontColor5");
 		    
 		    PropntCgWidth = _p.getProperty("PropntCgWidth");
 		    
 		    PropntWidth = _p.getProperty("PropntWidth");
 		    PropntFontName = _p.getProperty("PropntFontName");
 		    PropntFontSize = _p.getProperty("PropntFontSize");
 		    PropntIsBOLD = _p.getProperty("PropntIsBOLD");
 		    PropntIsITALIC = _p.getProperty("PropntIsITALIC");
 		    PropntIsVertical = _p.getProperty("PropntIsVertical");
 		    PropntHeight = _p.getProperty("PropntHeight");
		    PropntFontColor = _p.getProperty("PropntFontColor");
		    
		    PropntIconPathI = _p.getProperty("PropntIconPathI");
		    PropntIconPathII = _p.getProperty("PropntIconPathII");
		    PropntIconPathIII = _p.getProperty("PropntIconPathIII");
		    PropntIconPath4 = _p.getProperty("PropntIconPath4");
		    PropntIconPath0 = _p.getProperty("PropntIconPath0");
		    
		    YBWidth = _p.getProperty("YBWidth");
		    YBFontName = _p.getProperty("YBFontName");
		    YBFontSize = _p.getProperty("YBFontSize");
		    YBIsBOLD = _p.getProperty("YBIsBOLD");
		    YBIsITALIC = _p.getProperty("YBIsITALIC");
		    YBIsVertical = _p.getProperty("YBIsVertical");
		    YBHeight = _p.getProperty("YBHeight");
		    YBFontColor = _p.getProperty("YBFontColor");
		    YBIconPath = _p.getProperty("YBIconPath");
		    
		    TXZTWidth = _p.getProperty("TXZTWidth");
		    TXZTFontName = _p.getProperty("TXZTFontName");
		    TXZTFontSize = _p.getProperty("TXZTFontSize");
		    TXZTIsBOLD = _p.getProperty("TXZTIsBOLD");
		    TXZTIsITALIC = _p.getProperty("TXZTIsITALIC");
		    TXZTIsVertical = _p.getProperty("TXZTIsVertical");
		    TXZTHeight = _p.getProperty("TXZTHeight");
		    TXZTFontColor = _p.getProperty("TXZTFontColor");
		    TXZTIconPath = _p.getProperty("TXZTIconPath");
		    
		    YFJDWidth = _p.getProperty("YFJDWidth");
		    YFJDFontName = _p.getProperty("YFJDFontName");
		    YFJDFontSize = _p.getProperty("YFJDFontSize");
		    YFJDIsBOLD = _p.getProperty("YFJDIsBOLD");
		    YFJDIsITALIC = _p.getProperty("YFJDIsITALIC");
		    YFJDIsVertical = _p.getProperty("YFJDIsVertical");
		    YFJDHeight = _p.getProperty("YFJDHeight");
		    YFJDFontColor = _p.getProperty("YFJDFontColor");
		    YFJDIconPath = _p.getProperty("YFJDIconPath");
		    
		    // stPropntWidth is read here among the GZYL keys. Its getter parses it to int, or
		    // returns 0 when it is missing.
		    GZYLTempletPath = _p.getProperty("GZYLTempletPath");
		    stPropntWidth= _p.getProperty("stPropntWidth");
		    GZYLWidth = _p.getProperty("GZYLWidth");
		    breakA = _p.getProperty("breakA");
		    breakB = _p.getProperty("breakB");
		    breakC = _p.getProperty("breakC");
		    
		    //TXZTABN 网络通信状态模板配置
		    try {
		    	TXZTABNWidth = _p.getProperty("TXZTABNWidth");
		    	TXZTABNFontName = _p.getProperty("TXZTABNFontName");
			    TXZTABNFontSize = _p.getProperty("TXZTABNFontSize");
			    TXZTABNIsBOLD = _p.getProperty("TXZTABNIsBOLD");
			    TXZTABNIsITALIC = _p.getProperty("TXZTABNIsITALIC");
			    TXZTABNIsVertical = _p.getProperty("TXZTABNIsVertical");
			    TXZTABNHeight = _p.getProperty("TXZTABNHeight");
			    TXZTABNFontColor = _p.getProperty("TXZTABNFontColor");
			    // The icon for this group is read from the TXZTIconPath key, the same key that
			    // fills TXZTIconPath, not from a key of its own.
			    TXZTABNIconPath = _p.getProperty("TXZTIconPath");
			    // This key is spelled with a lower-case "txztabn" prefix, and Properties keys are
			    // case-sensitive.
			    TXZTABNIntervalTempletPath = _p.getProperty("txztabnIntervalTempletPath");
			    TXZTABNCol = _p.getProperty("TXZTABNCol");
		    }catch(Exception e) {
		    	// These fallback values apply only when a read in the try throws. A missing key
		    	// alone does not throw; it yields null.
		    	TXZTABNWidth = "350";
		    	TXZTABNFontName = "宋体";
			    TXZTABNFontSize = "16";
			    TXZTABNIsBOLD = "0";
			    TXZTABNIsITALIC = "0";
			    TXZTABNIsVertical = "0";
			    TXZTABNHeight = "35";
			    TXZTABNFontColor = "7";
			    // Falls back to the TXZTIconPath value loaded earlier, so that assignment must
			    // stay above this block.
			    TXZTABNIconPath = TXZTIconPath;
			    TXZTABNIntervalTempletPath = "";
			    TXZTABNCol = "10";
			    
			    System.out.println("interval_jk.properties 配置文件中没有配置AB网通信状态内容："+e.getMessage());
		    }
		    //TXZTABN 网络通信状态模板配置
		    
  //TSYB 特殊遥控点模板配置
		    try {
		    	TSYBWidth = _p.getProperty("TSYBWidth");
		    	TSYBFontName = _p.getProperty("TSYBFontName");
			    TSYBFontSize = _p.getProperty("TSYBFontSize");
			    TSYBIsBOLD = _p.getProperty("TSYBIsBOLD");
			    TSYBIsITALIC = _p.getProperty("TSYBIsITALIC");
			    TSYBIsVertical = _p.getProperty("TSYBIsVertical");
			    TSYBHeight = _p.getProperty("TSYBHeight");
			    TSYBFontColor = _p.getProperty("TSYBFontColor");
			    isDrawTSYB = _p.getProperty("isDrawTSYB");
			    TSYBIconPath = _p.getProperty("TSYBIconPath");
			    TSYBActualValue = _p.getProperty("TSYBActualValue");
		    }catch(Exception e) {
		    	TSYBWidth = "350";
		    	TSYBFontName = "宋体";
			    TSYBFontSize = "16";
			    TSYBIsBOLD = "0";
			    TSYBIsITALIC = "0";
			    TSYBIsVertical = "0";
			    TSYBHeight = "35";
			    TSYBFontColor = "7";
			    isDrawTSYB = "10";
			    // Reuses the YBIconPath loaded earlier, so the YB block must stay above this one.
			    TSYBIconPath = YBIconPath;
			    TSYBActualValue = "12";
			    
			    System.out.println("interval_jk.properties 配置文件中没有配置特殊遥控点内容："+e.getMessage());
		    }
	//TSYB 特殊遥控点模板配置
		    
		   try {
		    	
		    	// A missing key leaves null here, which getIsAdjustDispatchNumber reads as false,
		    	// the same as "0".
		    	isAdjustDispatchNumber = _p.getProperty("isAdjustDispatchNumber");
			    
		    }catch(Exception e) {
		    	isAdjustDispatchNumber = "0";
			    
		    }
		   
		   try {
		    	
		    	isAutoSetDispatchNumber = _p.getProperty("isAutoSetDispatchNumber");
			    
		    }catch(Exception e) {
		    	isAutoSetDispatchNumber = "0";
			    
		    }
		   
		   try {
		    	
		    	isAutoSetGDispatchNumber = _p.getProperty("isAutoSetGDispatchNumber");
			    
		    }catch(Exception e) {
		    	isAutoSetGDispatchNumber = "0";
			    
		    }
		   
		   try {
		    	
			    // Float.parseFloat throws NullPointerException for a missing key and
			    // NumberFormatException for bad text. Both land in the catch and restore 1.8.
			    // Example: "2.5" gives 2.5f.
			    maxPisScale = Float.parseFloat(_p.getProperty("maxPisScale"));
			    
		    }catch(Exception e) {
			    maxPisScale = 1.8f;
			    
		    }
		   
		   // 全站间隔光字牌
		    try {
		    	STIMWidth = _p.getProperty("STIMWidth");
		    	STIMFontName = _p.getProperty("STIMFontName");
			    STIMFontSize = _p.getProperty("STIMFontSize");
			    STIMIsBOLD = _p.getProperty("STIMIsBOLD");
			    STIMIsITALIC = _p.getProperty("STIMIsITALIC");
			    STIMIsVertical = _p.getProperty("STIMIsVertical");
			    STIMHeight = _p.getProperty("STIMHeight");
			    STIMFontColor = _p.getProperty("STIMFontColor");
			    STIMIconPath = _p.getProperty("STIMIconPath");
			    STIMIconConnectField = _p.getProperty("STIMIconConnectField");
			    STIMFPLineWidth = _p.getProperty("STIMFPLineWidth");
			    STIMFPBrushStyle = _p.getProperty("STIMFPBrushStyle");
			    STIMFPRenderStyle = _p.getProperty("STIMFPRenderStyle");
			    STIMFPColor = _p.getProperty("STIMFPColor");
			    STIMFPOriginalFillColor = _p.getProperty("STIMFPOriginalFillColor");
			    try {
				    // Nested in its own try, so a failure here only prints and leaves the STIM
				    // values read above in place, instead of resetting them all to defaults.
				    STIMIntervalTempletPath = _p.getProperty("STIMIntervalTempletPath");
			    }catch(Exception e) {
			    	System.out.println("interval_jk.properties 配置文件中没有配置STIMIntervalTempletPath："+e.getMessage());
			    
			    }
		    }catch(Exception e) {
		    	// Restores the same values the STIM fields were declared with.
		    	STIMWidth = "250";
		    	STIMFontName = "华文黑体";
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
		   
		   
		   // 属性条项数配置相关
		   try {
			   // Blank is treated like missing, and both store null. "6" gives 6, while "six"
			   // makes Integer.valueOf throw and also ends as null.
			   String pc = _p.getProperty("PropntCol");
			   if (pc != null && !"".equals(pc)) {
				   PropntCol = Integer.valueOf(pc);
			   } else {
				   PropntCol = null;
			   }
		   } catch (Exception e) {
		    	PropntCol = null;
		    }
		   
		   try {
			   // Same rules as PropntCol: missing, blank or non-numeric text all leave null.
			   String pc = _p.getProperty("Xfmr2PropntCol");
			   if (pc != null && !"".equals(pc)) {
				   Xfmr2PropntCol = Integer.valueOf(pc);
			   } else {
				   Xfmr2PropntCol = null;
			   }
		   } catch (Exception e) {
			   Xfmr2PropntCol = null;
		    }
		   
		   try {
			   // A missing key gives null, which getYFJBDescDisplayPos treats the same as "0".
			   YFJBDescDisplayPos = _p.getProperty("YFJBDescDisplayPos");
		   } catch (Exception e){
			   YFJBDescDisplayPos = "0";
		   }
		   
		   try {
			   // These filter lists are stored as raw text and are null when their keys are
			   // missing.
			   FilterOnePinDeviceVLs = _p.getProperty("FilterOnePinDeviceVLs");
		   } catch (Exception e){
			   FilterOnePinDeviceVLs = "";
		   }
		   try {
			   FilterOnePinDeviceIconTypes = _p.getProperty("FilterOnePinDeviceIconTypes");
		   } catch (Exception e){
			   FilterOnePinDeviceIconTypes = "";
		   }
		   
		   try {
			   cb500kVIntervalTempletPath = _p.getProperty("cb500kVIntervalTempletPath");
		   } catch (Exception e){
			   cb500kVIntervalTempletPath = "";
		   }

		   try {
			   isDrawMeasureWithTable = _p.getProperty("isDrawMeasureWithTable");
		   } catch (Exception e){
			   isDrawMeasureWithTable = "0";
		   }
		   try {
			   FJACLT35kVKVLevel = _p.getProperty("FJACLT35kVKVLevel");
		   } catch (Exception e){
			   FJACLT35kVKVLevel = "";
		   }
		   try {
			   // A missing key replaces the built-in bus display list with null.
			   FJACBusEquip = _p.getProperty("FJACBusEquip");
		   } catch (Exception e){
			   FJACBusEquip = "";
		   }
		   try {
			   FJACCBEquip = _p.getProperty("FJACCBEquip");
		   } catch (Exception e){
			   FJACCBEquip = "";
		   }
		   try {
			   FJACSxfmrEquip = _p.getProperty("FJACSxfmrEquip");
		   } catch (Exception e){
			   FJACSxfmrEquip = "";
		   }
		   
		   // 所用变选图
		   try {
			   // The raw text is stored before splitting. When the key is missing, split throws
			   // NullPointerException and the outer catch sets the text to "".
			   FJSXfmrList = _p.getProperty("FJSXfmrList");
			   String[] fjsxfmrs = FJSXfmrList.split(",");
			   for (int i = 0; i < fjsxfmrs.length; i++ ) {
				   try {
					   // Example: "T1#a.pic.g,T2#b.pic.g" maps T1 to a.pic.g and T2 to b.pic.g. An
					   // entry without # throws ArrayIndexOutOfBoundsException, is printed and
					   // skipped, and the remaining entries are still read.
					   String[] oneFJSXfmr = fjsxfmrs[i].split("#");
					   // A repeated key keeps the later file name, and parts after a second # are
					   // ignored.
					   FJSXfmrMap.put(oneFJSXfmr[0], oneFJSXfmr[1]);
				   } catch (Exception e) {
					   // 日志打印 并且获取下一个选图
					   System.out.println("FJSXfmrList错误:" + e.getMessage());
				   }
			   }
		   } catch (Exception e){
			   FJSXfmrList = "";
		   }
		   
		   // 绘制ABC三相的电压等级
		   try {
			   DrawABCKVLEVEL = _p.getProperty("DrawABCKVLEVEL");
		   } catch (Exception e){
			   DrawABCKVLEVEL = "";
		   }
		   
		   //第一页绘制的属性个数，如果超出，应该放在第二页
		   try {
			   // Null after a missing key, in which case getPropntNumInFirstPage returns 30.
			   propntNumInFirstPage = _p.getProperty("propntNumInFirstPage");
		   } catch (Exception e){
			   propntNumInFirstPage = "";
		   }
		   
		   try {
			   scbusIntervalTempletPath = _p.getProperty("scbusIntervalTempletPath");
		   } catch (Exception e){
			   scbusIntervalTempletPath = "";
		   }
		   
		   try {
			   // A missing key gives null, and getScbusIntervalPropntNum then returns 30.
			   scbusIntervalPropntNum = _p.getProperty("scbusIntervalPropntNum");
		   } catch (Exception e){
			   scbusIntervalPropntNum = "0";
		   }
		   
		   try {
			   // A missing key gives null, which getStPropntIsDisplay2Page reads as false.
			   stPropntIsDisplay2Page = _p.getProperty("stPropntIsDisplay2Page");
		   } catch (Exception e){
			   propntNumInFirstPage = "0";
		   }
		   
		   try {
			   directCurrentPropntIsDisplay2Page = _p.getProperty("directCurrentPropntIsDisplay2Page");
		   } catch (Exception e){
			   directCurrentPropntIsDisplay2Page = "0";
		   }
		   
		   try {
			   alternatingCurrentPropntIsDisplay2Page = _p.getProperty("alternatingCurrentPropntIsDisplay2Page");
		   } catch (Exception e){
			   alternatingCurrentPropntIsDisplay2Page = "0";
		   }
		   
		   try {
			   stPropntIntervalTempletPath = _p.getProperty("stPropntIntervalTempletPath");
		   } catch (Exception e){
			   stPropntIntervalTempletPath = "";
		   }
		   
		   try {
			   directCurrentPropntIntervalTempletPath = _p.getProperty("directCurrentPropntIntervalTempletPath");
		   } catch (Exception e){
			   directCurrentPropntIntervalTempletPath = "";
		   }
		   
		   try {
			   alternatingCurrentPropntIntervalTempletPath = _p.getProperty("alternatingCurrentPropntIntervalTempletPath");
		   } catch (Exception e){
			   alternatingCurrentPropntIntervalTempletPath = "";
		   }
		   
		   try {
			   // When any of these three count keys is missing, its getter returns 20.
			   stPropntNumInFirstPage = _p.getProperty("stPropntNumInFirstPage");
		   } catch (Exception e){
			   stPropntNumInFirstPage = "";
		   }
		   
		   try {
			   directCurrentPropntNumInFirstPage = _p.getProperty("directCurrentPropntNumInFirstPage");
		   } catch (Exception e){
			   directCurrentPropntNumInFirstPage = "";
		   }
		   
		   try {
			   alternatingCurrentPropntNumInFirstPage = _p.getProperty("alternatingCurrentPropntNumInFirstPage");
		   } catch (Exception e){
			   alternatingCurrentPropntNumInFirstPage = "";
		   }	   
		   
		   try {
			   // Expected as "R,G,B". A missing key leaves null, and getTXZTABNDevNameFontColor
			   // then returns 7 without adding to ColorManager.
			   TXZTABNDevNameFontColor = _p.getProperty("TXZTABNDevNameFontColor");
		   } catch (Exception e){
			   TXZTABNDevNameFontColor = "7";
		   }
		   
		   try {
			   PropntIconSndPage = _p.getProperty("PropntIconSndPage");
		   } catch (Exception e){
			   PropntIconSndPage = "";
		   }
		   
		   try {
			   propntIntervalTempletPath = _p.getProperty("propntIntervalTempletPath");
		   } catch (Exception e){
			   propntIntervalTempletPath = "";
		   }
		   
		   try {
			   cb220IntervalTempletPath = _p.getProperty("cb220IntervalTempletPath");
		   } catch (Exception e){
			   cb220IntervalTempletPath = "";
		   }
		   
		   try {
			   cb500IntervalTempletPath = _p.getProperty("cb500IntervalTempletPath");
		   } catch (Exception e){
			   cb500IntervalTempletPath = "";
		   }
		   
		   try {
			   PropntCat = _p.getProperty("PropntCat");
		   } catch (Exception e){
			   PropntCat = "";
		   }
		   
		   try {
			   // A missing key gives null, which getYBDescDisplayPos reads as true.
			   YBDescDisplayPos = _p.getProperty("YBDescDisplayPos");
		   } catch (Exception e){
			   YBDescDisplayPos = "";
		   }
		   
		   try {
			   // Only the text is stored here. The lookup map is built on the first
			   // getChangeBusDispatchNumber call.
			   ChangeBusDispatchNumber = _p.getProperty("ChangeBusDispatchNumber");
		   } catch (Exception e){
			   ChangeBusDispatchNumber = "";
		   }
		   
		   try {
			   // A missing key gives null, and the 220kV and 500kV font-size getters then return
			   // 10.
			   EquipPic220kVFontSize = _p.getProperty("EquipPic220kVFontSize");
		   } catch (Exception e){
			   EquipPic220kVFontSize = "";
		   }
		   
		   try {
			   EquipPic500kVFontSize = _p.getProperty("EquipPic500kVFontSize");
		   } catch (Exception e){
			   EquipPic500kVFontSize = "";
		   }
		   
		   try {
			   // Width strings are returned raw, so a missing key reaches callers as null.
			   YB220kVWidth = _p.getProperty("YB220kVWidth");
		   } catch (Exception e){
			   YB220kVWidth = "";
		   }
		   
		   try {
			   TXZT220kVWidth = _p.getProperty("TXZT220kVWidth");
		   } catch (Exception e){
			   TXZT220kVWidth = "";
		   }
		   
		   try {
			   YB500kVWidth = _p.getProperty("YB500kVWidth");
		   } catch (Exception e){
			   YB500kVWidth = "";
		   }
		   
		   try {
			   TXZT500kVWidth = _p.getProperty("TXZT500kVWidth");
		   } catch (Exception e){
			   TXZT500kVWidth = "";
		   }
		   
		   try {
			   TranBodyPropntIntervalTempletPath = _p.getProperty("TranBodyPropntIntervalTempletPath");
		   } catch (Exception e){
			   TranBodyPropntIntervalTempletPath = "";
		   }
		   
		   try {
			   cb35IntervalTempletPath = _p.getProperty("cb35IntervalTempletPath");
		   } catch (Exception e){
			   cb35IntervalTempletPath = "";
		   }
	} 
	/**
	 * Any other text, including an empty string, returns false.
	 */
	public static Boolean getYBDescDisplayPos() {
		// 未配置时按"0"处理
		return YBDescDisplayPos == null || YBDescDisplayPos.equals("0");
	}
	
	public static void setYBDescDisplayPos(String YBDescDisplayPos) {
		AutoGenIntervalDefines_jk.YBDescDisplayPos = YBDescDisplayPos;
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

	public static void setPropntIconSndPage(String propntIconSndPage) {
		AutoGenIntervalDefines_jk.PropntIconSndPage = propntIconSndPage;
	}

	public static String getPropntIntervalTempletPath() {
		return propntIntervalTempletPath;
	}

	public static void setPropntIntervalTempletPath(
			String propntIntervalTempletPath) {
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

	public static void setPropntCat(String propntCat) {
		AutoGenIntervalDefines_jk.PropntCat = propntCat;
	}
	
	public static String getCb35IntervalTempletPath() {
		return cb35IntervalTempletPath;
	}

	public static void setCb35IntervalTempletPath(String cb35IntervalTempletPath) {
		AutoGenIntervalDefines_jk.cb35IntervalTempletPath = cb35IntervalTempletPath;
	}

	public static String getTranBodyPropntIntervalTempletPath() {
		return TranBodyPropntIntervalTempletPath;
	}

	public static void setTranBodyPropntIntervalTempletPath(
			String tranBodyPropntIntervalTempletPath) {
		AutoGenIntervalDefines_jk.TranBodyPropntIntervalTempletPath = tranBodyPropntIntervalTempletPath;
	}

	public static String getGZYLTempletPath() {
    	return GZYLTempletPath;
    }
    
    public static void setGZYLTempletPath(String GZYLTempletPath) {
    	AutoGenIntervalDefines_jk.GZYLTempletPath = GZYLTempletPath;
    }
    
    /**
     * Raw template name; null if the key was missing.
     */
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

	/**
	 * Example: "350" gives 350, and null or blank gives 0. Leading or trailing spaces make
	 * parseInt throw.
	 */
	public static int getTitleX() {
		if (TitleX != null && !TitleX.trim().equals("")) {
			return Integer.parseInt(TitleX);
		}
		return 0;
	}

	public static void setTitleX(String titleX) {
		TitleX = titleX;
	}

	public static int getTitleY() {
		if (TitleY != null && !TitleY.trim().equals("")) {
			return Integer.parseInt(TitleY);
		}
		return 0;
	}

	public static void setTitleY(String titleY) {
		TitleY = titleY;
	}

	public static String getTitleFontName() {
		return TitleFontName;
	}

	public static void setTitleFontName(String titleFontName) {
		TitleFontName = titleFontName;
	}

	/**
	 * Only null and exact "0" give false, so an empty value means bold here, unlike the STIM and
	 * YB flags, which treat blank as false.
	 */
	public static boolean getTitleIsBOLD() {
		return (TitleIsBOLD != null && !TitleIsBOLD.equals("0"));
	}

	public  static void setTitleIsBOLD(String titleIsBOLD) {
		TitleIsBOLD = titleIsBOLD;
	}

	public static boolean getTitleIsITALIC() {
		return (TitleIsITALIC != null && !TitleIsITALIC.equals("0"));
	}

	public  static void setTitleIsITALIC(String titleIsITALIC) {
		TitleIsITALIC = titleIsITALIC;
	}

	public static int getTitleFontSize() {
		if (TitleFontSize != null && !TitleFontSize.trim().equals("")) {
			return Integer.parseInt(TitleFontSize);
		}
		return 0;
	}

	public  static void setTitleFontSize(String titleFontSize) {
		TitleFontSize = titleFontSize;
	}

	public static boolean getTitleIsVertical() {
		return (TitleIsVertical != null && !TitleIsVertical.equals("0"));
	}

	public static void setTitleIsVertical(String titleIsVertical) {
		TitleIsVertical = titleIsVertical;
	}

	/**
	 * Parsed on each call. Null or blank gives 0, which a caller would use as a zero-width label.
	 */
	public static int getEquipWidth() {
		if (EquipWidth != null && !EquipWidth.trim().equals("")) {
			return Integer.parseInt(EquipWidth);
		}
		return 0;
	}

	public static void setEquipWidth(String equipWidth) {
		EquipWidth = equipWidth;
	}

	public static String getEquipFontName() {
		return EquipFontName;
	}

	public static void setEquipFontName(String equipFontName) {
		EquipFontName = equipFontName;
	}

	public static int getEquipFontSize() {
		if (EquipFontSize != null && !EquipFontSize.trim().equals("")) {
			return Integer.parseInt(EquipFontSize);
		}
		return 0;
	}

	public  static void setEquipFontSize(String equipFontSize) {
		EquipFontSize = equipFontSize;
	}

	public static boolean getEquipIsBOLD() {
		return (EquipIsBOLD != null && !EquipIsBOLD.equals("0"));
	}

	public static void setEquipIsBOLD(String equipIsBOLD) {
		EquipIsBOLD = equipIsBOLD;
	}
	
	public static boolean getEquipIsITALIC() {
		return (EquipIsITALIC != null && !EquipIsITALIC.equals("0"));
	}

	public  static void setEquipIsITALIC(String equipIsITALIC) {
		EquipIsITALIC = equipIsITALIC;
	}

	public static boolean getEquipIsVertical() {
		return (EquipIsVertical != null && !EquipIsVertical.equals("0"));
	}

	public static void setEquipIsVertical(String equipIsVertical) {
		EquipIsVertical = equipIsVertical;
	}

	public static int getEquipHeight() {
		if (EquipHeight != null && !EquipHeight.trim().equals("")) {
			return Integer.parseInt(EquipHeight);
		}
		return 0;
	}

	public static void setEquipHeight(String equipHeight) {
		EquipHeight = equipHeight;
	}

	/**
	 * Returns the color number parsed from text, or 0 when it is null or blank.
	 */
	public static int getTitleFontColor() {
		if (TitleFontColor != null && !TitleFontColor.trim().equals("")) {
			return Integer.parseInt(TitleFontColor);
		}
		return 0;
	}

	public static void setTitleFontColor(String titleFontColor) {
		TitleFontColor = titleFontColor;
	}

	public static int getEquipFontColor() {
		if (EquipFontColor != null && !EquipFontColor.trim().equals("")) {
			return Integer.parseInt(EquipFontColor);
		}
		return 0;
	}

	public static void setEquipFontColor(String equipFontColor) {
		EquipFontColor = equipFontColor;
	}

	/**
	 * The index is zero-based: 0 selects group 1 and 4 selects group 5. Negative values and values
	 * above 4 fall back to group 1.
	 */
	public static String getPropntCgFontName(int index) {
		switch (index) {
		case 0:
			return PropntCgFontName1;
		case 1:
			return PropntCgFontName2;
		case 2:
			return PropntCgFontName3;	
		case 3:
			return PropntCgFontName4;
		case 4:
			return PropntCgFontName5;
		default:
			return PropntCgFontName1;
		}
	}

	/**
	 * Each case uses the null-only rule: null or "0" is false, and an empty string is true.
	 */
	public static boolean getPropntCgIsBOLD(int index) {
		switch (index) {
		case 0:
			return (PropntCgIsBOLD1 != null && !PropntCgIsBOLD1.equals("0"));
		case 1:
			return (PropntCgIsBOLD2 != null && !PropntCgIsBOLD2.equals("0"));
		case 2:
			return (PropntCgIsBOLD3 != null && !PropntCgIsBOLD3.equals("0"));	
		case 3:
			return (PropntCgIsBOLD4 != null && !PropntCgIsBOLD4.equals("0"));
		case 4:
			return (PropntCgIsBOLD5 != null && !PropntCgIsBOLD5.equals("0"));
		default:
			return (PropntCgIsBOLD1 != null && !PropntCgIsBOLD1.equals("0"));
		}
	}

	public static boolean getPropntCgIsITALIC(int index) {
		switch (index) {
		case 0:
			return (PropntCgIsITALIC1 != null && !PropntCgIsITALIC1.equals("0"));
		case 1:
			return (PropntCgIsITALIC2 != null && !PropntCgIsITALIC2.equals("0"));
		case 2:
			return (PropntCgIsITALIC3 != null && !PropntCgIsITALIC3.equals("0"));	
		case 3:
			return (PropntCgIsITALIC4 != null && !PropntCgIsITALIC4.equals("0"));
		case 4:
			return (PropntCgIsITALIC5 != null && !PropntCgIsITALIC5.equals("0"));
		default:
			return (PropntCgIsITALIC1 != null && !PropntCgIsITALIC1.equals("0"));
		}
	}

	/**
	 * Example: index 2 with PropntCgFontSize3 set to "14" gives 14. A blank or missing group gives
	 * 0 rather than borrowing another group's size, and out-of-range indices read group 1.
	 */
	public static int getPropntCgFontSize(int index) {
		switch (index) {
		case 0:
			if (PropntCgFontSize1 != null && !PropntCgFontSize1.trim().equals("")) {
				return Integer.parseInt(PropntCgFontSize1);
			}
			return 0;
		case 1:
			if (PropntCgFontSize2 != null && !PropntCgFontSize2.trim().equals("")) {
				return Integer.parseInt(PropntCgFontSize2);
			}
			return 0;
		case 2:
			if (PropntCgFontSize3 != null && !PropntCgFontSize3.trim().equals("")) {
				return Integer.parseInt(PropntCgFontSize3);
			}
			return 0;
		case 3:
			if (PropntCgFontSize4 != null && !PropntCgFontSize4.trim().equals("")) {
				return Integer.parseInt(PropntCgFontSize4);
			}
			return 0;
		case 4:
			if (PropntCgFontSize5 != null && !PropntCgFontSize5.trim().equals("")) {
				return Integer.parseInt(PropntCgFontSize5);
			}
			return 0;
		default:
			if (PropntCgFontSize1 != null && !PropntCgFontSize1.trim().equals("")) {
				return Integer.parseInt(PropntCgFontSize1);
			}
			return 0;
		}
	}

	public static boolean getPropntCgIsVertical(int index) {
		switch (index) {
		case 0:
			return (PropntCgIsVertical1 != null && !PropntCgIsVertical1.equals("0"));
		case 1:
			return (PropntCgIsVertical2 != null && !PropntCgIsVertical2.equals("0"));
		case 2:
			return (PropntCgIsVertical3 != null && !PropntCgIsVertical3.equals("0"));	
		case 3:
			return (PropntCgIsVertical4 != null && !PropntCgIsVertical4.equals("0"));
		case 4:
			return (PropntCgIsVertical5 != null && !PropntCgIsVertical5.equals("0"));
		default:
			return (PropntCgIsVertical1 != null && !PropntCgIsVertical1.equals("0"));
		}
	}

	/**
	 * Same index mapping as getPropntCgFontSize. Each group parses its own color text, or gives 0
	 * when that text is null or blank.
	 */
	public static int getPropntCgFontColor(int index) {
		switch (index) {
		case 0:
			if (PropntCgFontColor1 != null && !PropntCgFontColor1.trim().equals("")) {
				return Integer.parseInt(PropntCgFontColor1);
			}
			return 0;
		case 1:
			if (PropntCgFontColor2 != null && !PropntCgFontColor2.trim().equals("")) {
				return Integer.parseInt(PropntCgFontColor2);
			}
			return 0;
		case 2:
			if (PropntCgFontColor3 != null && !PropntCgFontColor3.trim().equals("")) {
				return Integer.parseInt(PropntCgFontColor3);
			}
			return 0;
		case 3:
			if (PropntCgFontColor4 != null && !PropntCgFontColor4.trim().equals("")) {
				return Integer.parseInt(PropntCgFontColor4);
			}
			return 0;
		case 4:
			if (PropntCgFontColor5 != null && !PropntCgFontColor5.trim().equals("")) {
				return Integer.parseInt(PropntCgFontColor5);
			}
			return 0;
		default:
			if (PropntCgFontColor1 != null && !PropntCgFontColor1.trim().equals("")) {
				return Integer.parseInt(PropntCgFontColor1);
			}
			return 0;
		}
	}

	/**
	 * The only way to change this value is loadProperties, since no setter exists.
	 */
	public static int getPropntCgWidth() {
		if (PropntCgWidth != null && !PropntCgWidth.trim().equals("")) {
			return Integer.parseInt(PropntCgWidth);
		}
		return 0;
	}
	
	/**
	 * Parsed to int, or 0 when PropntWidth is null or blank.
	 */
	public static int getPropntWidth() {
		if (PropntWidth != null && !PropntWidth.trim().equals("")) {
			return Integer.parseInt(PropntWidth);
		}
		return 0;
	}

	public static void setPropntWidth(String propntWidth) {
		PropntWidth = propntWidth;
	}
	
	/**
	 * Returns 0 when the key was missing, since loadProperties leaves null.
	 */
	public static int getStPropntWidth() {
		if (stPropntWidth != null && !stPropntWidth.trim().equals("")) {
			return Integer.parseInt(stPropntWidth);
		}
		return 0;
	}

	public static void setStPropntWidth(String stPropntWidth) {
		AutoGenIntervalDefines_jk.stPropntWidth = stPropntWidth;
	}
	
	public static String getPropntFontName() {
		return PropntFontName;
	}

	public static void setPropntFontName(String propntFontName) {
		PropntFontName = propntFontName;
	}

	public static int getPropntFontSize() {
		if (PropntFontSize != null && !PropntFontSize.trim().equals("")) {
			return Integer.parseInt(PropntFontSize);
		}
		return 0;
	}

	public  static void setPropntFontSize(String propntFontSize) {
		PropntFontSize = propntFontSize;
	}

	public static boolean getPropntIsBOLD() {
		return (PropntIsBOLD != null && !PropntIsBOLD.equals("0"));
	}

	public  static void setPropntIsBOLD(String propntIsBOLD) {
		PropntIsBOLD = propntIsBOLD;
	}

	public static boolean getPropntIsITALIC() {
		return (PropntIsITALIC != null && !PropntIsITALIC.equals("0"));
	}

	public static void setPropntIsITALIC(String propntIsITALIC) {
		PropntIsITALIC = propntIsITALIC;
	}
	
	public static boolean getPropntIsVertical() {
		return (PropntIsVertical != null && !PropntIsVertical.equals("0"));
	}

	public static void setPropntIsVertical(String propntIsVertical) {
		PropntIsVertical = propntIsVertical;
	}

	public static int getPropntHeight() {
		if (PropntHeight != null && !PropntHeight.trim().equals("")) {
			return Integer.parseInt(PropntHeight);
		}
		return 0;
	}

	public static void setPropntHeight(String propntHeight) {
		PropntHeight = propntHeight;
	}

	public static int getPropntFontColor() {
		if (PropntFontColor != null && !PropntFontColor.trim().equals("")) {
			return Integer.parseInt(PropntFontColor);
		}
		return 0;
	}

	public static void setPropntFontColor(String propntFontColor) {
		PropntFontColor = propntFontColor;
	}
		
	/**
	 * These icon path getters have no matching setters and return null when their keys are
	 * missing.
	 */
	public static String getPropntIconPathI() {
		return PropntIconPathI;
	}
	
	public static String getPropntIconPathII() {
		return PropntIconPathII;
	}
	
	public static String getPropntIconPathIII() {
		return PropntIconPathIII;
	}

	public static String getYBFontName() {
		return YBFontName;
	}

	public static void setYBFontName(String YBFontName) {
		AutoGenIntervalDefines_jk.YBFontName = YBFontName;
	}

	public static String getTXZTFontName() {
		return TXZTFontName;
	}

	public static void setTXZTFontName(String TXZTFontName) {
		AutoGenIntervalDefines_jk.TXZTFontName = TXZTFontName;
	}
	
	public static String getYFJDFontName() {
		return YFJDFontName;
	}

	public static void setYFJDFontName(String YFJDFontName) {
		AutoGenIntervalDefines_jk.YFJDFontName = YFJDFontName;
	}
	
	public static int getYBFontSize() {
		if (YBFontSize != null && !YBFontSize.trim().equals("")) {
			return Integer.parseInt(YBFontSize);
		}
		return 0;
	}

	public static void setYBFontSize(String YBFontSize) {
		AutoGenIntervalDefines_jk.YBFontSize = YBFontSize;
	}

	public static int getTXZTFontSize() {
		if (TXZTFontSize != null && !TXZTFontSize.trim().equals("")) {
			return Integer.parseInt(TXZTFontSize);
		}
		return 0;
	}

	public static void setTXZTFontSize(String TXZTFontSize) {
		AutoGenIntervalDefines_jk.TXZTFontSize = TXZTFontSize;
	}
	
	public static int getYFJDFontSize() {
		if (YFJDFontSize != null && !YFJDFontSize.trim().equals("")) {
			return Integer.parseInt(YFJDFontSize);
		}
		return 0;
	}

	public static void setYFJDFontSize(String YFJDFontSize) {
		AutoGenIntervalDefines_jk.YFJDFontSize = YFJDFontSize;
	}

	/**
	 * Blank or null counts as false, so an empty key value disables bold for YB.
	 */
	public static boolean getYBIsBOLD() {
		if (YBIsBOLD != null && !YBIsBOLD.trim().equals("")) {
			return !YBIsBOLD.equals("0");
		}
		return false;
	}
	
	public  static boolean getTXZTIsBOLD() {
		if (TXZTIsBOLD != null && !TXZTIsBOLD.trim().equals("")) {
			return !TXZTIsBOLD.equals("0");
		}
		return false;
	}
	
	public  static boolean getYFJDIsBOLD() {
		if (YFJDIsBOLD != null && !YFJDIsBOLD.trim().equals("")) {
			return !YFJDIsBOLD.equals("0");
		}
		return false;
	}
	
	public static void setYFJDIsBOLD(String YFJDIsBOLD) {
		AutoGenIntervalDefines_jk.YFJDIsBOLD = YFJDIsBOLD;
	}
		
	public static String getPropntIconPath4() {
		return PropntIconPath4;
	}
	
	public static String getPropntIconPath0() {
		return PropntIconPath0;
	}

	public  static void setYBIsBOLD(String YBIsBOLD) {
		AutoGenIntervalDefines_jk.YBIsBOLD = YBIsBOLD;
	}
	
	public  static void setTXZTIsBOLD(String TXZTIsBOLD) {
		AutoGenIntervalDefines_jk.TXZTIsBOLD = TXZTIsBOLD;
	}

	public  static boolean getYBIsITALIC() {
		if (YBIsITALIC != null && !YBIsITALIC.trim().equals("")) {
			return !YBIsITALIC.equals("0");
		}
		return false;
	}
		
	public  static boolean getTXZTIsITALIC() {
		if (TXZTIsITALIC != null && !TXZTIsITALIC.trim().equals("")) {
			return !TXZTIsITALIC.equals("0");
		}
		return false;
	}
	
	public  static boolean getYFJDIsITALIC() {
		if (YFJDIsITALIC != null && !YFJDIsITALIC.trim().equals("")) {
			return !YFJDIsITALIC.equals("0");
		}
		return false;
	}

	public static void setYFJDIsITALIC(String YFJDIsITALIC) {
		AutoGenIntervalDefines_jk.YFJDIsITALIC = YFJDIsITALIC;
	}

	public  static void setYBIsITALIC(String YBIsITALIC) {
		AutoGenIntervalDefines_jk.YBIsITALIC = YBIsITALIC;
	}

	public  static void setTXZTIsITALIC(String TXZTIsITALIC) {
		AutoGenIntervalDefines_jk.TXZTIsITALIC = TXZTIsITALIC;
	}

	public  static boolean getYBIsVertical() {
		if (YBIsVertical != null && !YBIsVertical.trim().equals("")) {
			return !YBIsVertical.equals("0");
		}
		return false;
	}
		
	public  static void setYBIsVertical(String YBIsVertical) {
		AutoGenIntervalDefines_jk.YBIsVertical = YBIsVertical;
	}

	public  static boolean getTXZTIsVertical() {
		if (TXZTIsVertical != null && !TXZTIsVertical.trim().equals("")) {
			return !TXZTIsVertical.equals("0");
		}
		return false;
	}

	public  static void setYFJDIsVertical(String YFJDIsVertical) {
		AutoGenIntervalDefines_jk.YFJDIsVertical = YFJDIsVertical;
	}

	public static boolean getYFJDIsVertical() {
		if (YFJDIsVertical != null && !YFJDIsVertical.trim().equals("")) {
			return !YFJDIsVertical.equals("0");
		}
		return false;
	}

	public  static void setTXZTIsVertical(String TXZTIsVertical) {
		AutoGenIntervalDefines_jk.TXZTIsVertical = TXZTIsVertical;
	}
	
	/**
	 * Parsed to int, or 0 when null or blank.
	 */
	public  static int getYBHeight() {
		if (YBHeight != null && !YBHeight.trim().equals("")) {
			return Integer.parseInt(YBHeight);
		}
		return 0;
	}

	public  static void setYBHeight(String YBHeight) {
		AutoGenIntervalDefines_jk.YBHeight = YBHeight;
	}
	
	public  static int getTXZTHeight() {
		if (TXZTHeight != null && !TXZTHeight.trim().equals("")) {
			return Integer.parseInt(TXZTHeight);
		}
		return 0;
	}
	
	public  static void setYFJDHeight(String YFJDHeight) {
		AutoGenIntervalDefines_jk.YFJDHeight = YFJDHeight;
	}
	
	public  static int getYFJDHeight() {
		if (YFJDHeight != null && !YFJDHeight.trim().equals("")) {
			return Integer.parseInt(YFJDHeight);
		}
		return 0;
	}

	public  static void setTXZTHeight(String TXZTHeight) {
		AutoGenIntervalDefines_jk.TXZTHeight = TXZTHeight;
	}

	public  static int getYBFontColor() {
		if (YBFontColor != null && !YBFontColor.trim().equals("")) {
			return Integer.parseInt(YBFontColor);
		}
		return 0;
	}
	
	public  static void setYBFontColor(String YBFontColor) {
		AutoGenIntervalDefines_jk.YBFontColor = YBFontColor;
	}
	
	public  static int getTXZTFontColor() {
		if (TXZTFontColor != null && !TXZTFontColor.trim().equals("")) {
			return Integer.parseInt(TXZTFontColor);
		}
		return 0;
	}
	
	public static void setYFJDFontColor(String YFJDFontColor) {
		AutoGenIntervalDefines_jk.YFJDFontColor = YFJDFontColor;
	}
	
	public  static int getYFJDFontColor() {
		if (YFJDFontColor != null && !YFJDFontColor.trim().equals("")) {
			return Integer.parseInt(YFJDFontColor);
		}
		return 0;
	}

	public  static void setTXZTFontColor(String TXZTFontColor) {
		AutoGenIntervalDefines_jk.TXZTFontColor = TXZTFontColor;
	}
	
	public static String getYBIconPath() {
		return YBIconPath;
	}

	public static void setYBIconPath(String YBIconPath) {
		AutoGenIntervalDefines_jk.YBIconPath = YBIconPath;
	}

	public  static int getYBWidth() {
		if (YBWidth != null && !YBWidth.trim().equals("")) {
			return Integer.parseInt(YBWidth);
		}
		return 0;
	}

	public  static void setYBWidth(String YBWidth) {
		AutoGenIntervalDefines_jk.YBWidth = YBWidth;
	}
		
	public  static int getTXZTWidth() {
		if (TXZTWidth != null && !TXZTWidth.trim().equals("")) {
			return Integer.parseInt(TXZTWidth);
		}
		return 0;
	}

	public  static void setTXZTWidth(String TXZTWidth) {
		AutoGenIntervalDefines_jk.TXZTWidth = TXZTWidth;
	}
	
	/**
	 * Parses GZYLWidth to int, or returns 0 when it is null or blank.
	 */
	public  static int getGZYLidth() {
		if (GZYLWidth != null && !GZYLWidth.trim().equals("")) {
			return Integer.parseInt(GZYLWidth);
		}
		return 0;
	}

	public  static void setGZYLWidth(String GZYLWidth) {
		AutoGenIntervalDefines_jk.GZYLWidth = GZYLWidth;
	}

	public static int getYFJDWidth() {
		if (YFJDWidth != null && !YFJDWidth.trim().equals("")) {
			return Integer.parseInt(YFJDWidth);
		}
		return 0;
	}
	
	public static void setYFJDWidth(String YFJDWidth) {
		AutoGenIntervalDefines_jk.YFJDWidth = YFJDWidth;
	}

	public static String getTXZTIconPath() {
		return TXZTIconPath;
	}

	public static void setTXZTIconPath(String TXZTIconPath) {
		AutoGenIntervalDefines_jk.TXZTIconPath = TXZTIconPath;
	}
	
	public static String getYFJDIconPath() {
		return YFJDIconPath;
	}

	public static void setYFJDIconPath(String YFJDIconPath) {
		AutoGenIntervalDefines_jk.YFJDIconPath = YFJDIconPath;
	}
	
	public static String getXfmrIntervalTempletPath() {
		return xfmrIntervalTempletPath;
	}

	public static void setXfmrIntervalTempletPath(String xfmrIntervalTempletPath) {
		AutoGenIntervalDefines_jk.xfmrIntervalTempletPath = xfmrIntervalTempletPath;
	}
	
	public static String getXfmrIntervalTempletPath2() {
		return xfmrIntervalTempletPath2;
	}

	public static void setXfmrIntervalTempletPath2(
			String xfmrIntervalTempletPath2) {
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
	   
	/**
	 * Raw text; null if the key was missing.
	 */
	public static String getBreakA() {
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
	
	/**
	 * Filled from the lower-case txztabnIntervalTempletPath key and null when that key is absent.
	 */
	public static String getTXZTABNIntervalTempletPath() {
		return TXZTABNIntervalTempletPath;
	}

	public static void setTXZTABNIntervalTempletPath(
			String intervalTempletPath) {
		TXZTABNIntervalTempletPath = intervalTempletPath;
	}

	/**
	 * Holds the TXZTIconPath key's value after loading, unless the catch fallback ran.
	 */
	public static String getTXZTABNIconPath() {
		return TXZTABNIconPath;
	}

	public static void setTXZTABNIconPath(String txztabnIconPath) {
		TXZTABNIconPath = txztabnIconPath;
	}

	public static int getTXZTABNWidth() {
		if (TXZTABNWidth != null && !TXZTABNWidth.trim().equals("")) {
			return Integer.parseInt(TXZTABNWidth);
		}
		return 0;
	}

	public static void setTXZTABNWidth(String txztabnWidth) {
		TXZTABNWidth = txztabnWidth;
	}

	public static String getTXZTABNFontName() {
		return TXZTABNFontName;
	}

	public static void setTXZTABNFontName(String txztabnFontName) {
		TXZTABNFontName = txztabnFontName;
	}

	public static int getTXZTABNFontSize() {
		if (TXZTABNFontSize != null && !TXZTABNFontSize.trim().equals("")) {
			return Integer.parseInt(TXZTABNFontSize);
		}
		return 0;
	}

	public static void setTXZTABNFontSize(String txztabnFontSize) {
		TXZTABNFontSize = txztabnFontSize;
	}

	/**
	 * Uses the null-only rule: an empty string counts as bold. The italic and vertical getters
	 * below treat blank as false.
	 */
	public static boolean getTXZTABNIsBOLD() {
		return (TXZTABNIsBOLD != null && !TXZTABNIsBOLD.equals("0"));
	}

	public static void setTXZTABNIsBOLD(String txztabnIsBOLD) {
		TXZTABNIsBOLD = txztabnIsBOLD;
	}

	/**
	 * Blank or null counts as false.
	 */
	public static boolean getTXZTABNIsITALIC() {
		if (TXZTABNIsITALIC != null && !TXZTABNIsITALIC.trim().equals("")) {
			return !TXZTABNIsITALIC.equals("0");
		}
		return false;
	}

	public static void setTXZTABNIsITALIC(String txztabnIsITALIC) {
		TXZTABNIsITALIC = txztabnIsITALIC;
	}
	
	public static boolean getTXZTABNIsVertical() {
		if (TXZTABNIsVertical != null && !TXZTABNIsVertical.trim().equals("")) {
			return !TXZTABNIsVertical.equals("0");
		}
		return false;
	}

	public static void setTXZTABNIsVertical(String txztabnIsVertical) {
		TXZTABNIsVertical = txztabnIsVertical;
	}

	/**
	 * Returned as raw text, not parsed like the TXZTABN width and font size, so callers get null
	 * when the key is missing.
	 */
	public static String getTXZTABNHeight() {
		return TXZTABNHeight;
	}

	public static void setTXZTABNHeight(String txztabnHeight) {
		TXZTABNHeight = txztabnHeight;
	}

	public static int getTXZTABNFontColor() {
		if (TXZTABNFontColor != null && !TXZTABNFontColor.trim().equals("")) {
			return Integer.parseInt(TXZTABNFontColor);
		}
		return 0;
	}

	public static void setTXZTABNFontColor(String txztabnFontColor) {
		TXZTABNFontColor = txztabnFontColor;
	}

	/**
	 * Parsed to int, or 0 when null or blank.
	 */
	public static int getTXZTABNCol() {
		if (TXZTABNCol != null && !TXZTABNCol.trim().equals("")) {
			return Integer.parseInt(TXZTABNCol);
		}
		return 0;
	}
	
	public static void setTXZTABNCol(String txztabnCol) {
		TXZTABNCol = txztabnCol;
	}
	
	/**
	 * Parsed to int, or 0 when null or blank, as with the other TSYB sizes below.
	 */
	public static int getTSYBWidth() {
		if (TSYBWidth != null && !TSYBWidth.trim().equals("")) {
			return Integer.parseInt(TSYBWidth);
		}
		return 0;
	}

	public static void setTSYBWidth(String TSYBWidth) {
		AutoGenIntervalDefines_jk.TSYBWidth = TSYBWidth;
	}

	public static String getTSYBFontName() {
		return TSYBFontName;
	}

	public static void setTSYBFontName(String TSYBFontName) {
		AutoGenIntervalDefines_jk.TSYBFontName = TSYBFontName;
	}

	public static int getTSYBFontSize() {
		if (TSYBFontSize != null && !TSYBFontSize.trim().equals("")) {
			return Integer.parseInt(TSYBFontSize);
		}
		return 0;
	}

	public static void setTSYBFontSize(String TSYBFontSize) {
		AutoGenIntervalDefines_jk.TSYBFontSize = TSYBFontSize;
	}

	public static boolean getTSYBIsBOLD() {
		if (TSYBIsBOLD != null && !TSYBIsBOLD.trim().equals("")) {
			return !TSYBIsBOLD.equals("0");
		}
		return false;
	}

	public static void setTSYBIsBOLD(String TSYBIsBOLD) {
		AutoGenIntervalDefines_jk.TSYBIsBOLD = TSYBIsBOLD;
	}

	public static boolean getTSYBIsITALIC() {
		if (TSYBIsITALIC != null && !TSYBIsITALIC.trim().equals("")) {
			return !TSYBIsITALIC.equals("0");
		}
		return false;
	}

	public static void setTSYBIsITALIC(String TSYBIsITALIC) {
		AutoGenIntervalDefines_jk.TSYBIsITALIC = TSYBIsITALIC;
	}

	public static boolean getTSYBIsVertical() {
		if (TSYBIsVertical != null && !TSYBIsVertical.trim().equals("")) {
			return !TSYBIsVertical.equals("0");
		}
		return false;
	}

	public static void setTSYBIsVertical(String TSYBIsVertical) {
		AutoGenIntervalDefines_jk.TSYBIsVertical = TSYBIsVertical;
	}

	public static int getTSYBHeight() {
		if (TSYBHeight != null && !TSYBHeight.trim().equals("")) {
			return Integer.parseInt(TSYBHeight);
		}
		return 0;
	}

	public static void setTSYBHeight(String TSYBHeight) {
		AutoGenIntervalDefines_jk.TSYBHeight = TSYBHeight;
	}

	public static int getTSYBFontColor() {
		if (TSYBFontColor != null && !TSYBFontColor.trim().equals("")) {
			return Integer.parseInt(TSYBFontColor);
		}
		return 0;
	}

	public static void setTSYBFontColor(String TSYBFontColor) {
		AutoGenIntervalDefines_jk.TSYBFontColor = TSYBFontColor;
	}

	/**
	 * Null, blank or "0" give false. The catch-block fallback "10" would give true.
	 */
	public static boolean getIsDrawTSYB() {
		if (isDrawTSYB != null && !isDrawTSYB.trim().equals("")) {
			return !isDrawTSYB.equals("0");
		}
		return false;
	}

	public static void setIsDrawTSYB(String isDrawTSYB) {
		AutoGenIntervalDefines_jk.isDrawTSYB = isDrawTSYB;
	}

	public static String getTSYBIconPath() {
		return TSYBIconPath;
	}

	public static void setTSYBIconPath(String TSYBIconPath) {
		AutoGenIntervalDefines_jk.TSYBIconPath = TSYBIconPath;
	}

	/**
	 * Raw text passed through, null if the key is missing.
	 */
	public static String getTSYBActualValue() {
		return TSYBActualValue;
	}

	public static void setTSYBActualValue(String TSYBActualValue) {
		AutoGenIntervalDefines_jk.TSYBActualValue = TSYBActualValue;
	}

	public static String getBusIntervalTempletPath2() {
		return busIntervalTempletPath2;
	}

	public static void setBusIntervalTempletPath2(String busIntervalTempletPath2) {
		AutoGenIntervalDefines_jk.busIntervalTempletPath2 = busIntervalTempletPath2;
	}
	
	/**
	 * Touching the class runs the static initializer first, so this prints YB500kVWidth as loaded
	 * from the file, or null if the key is absent.
	 */
	public static void main(String[] args) {
		System.out.println(AutoGenIntervalDefines_jk.getYB500kVWidth());
	}
}
