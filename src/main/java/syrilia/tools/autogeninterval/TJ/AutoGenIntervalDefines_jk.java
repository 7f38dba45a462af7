/*
 * Holds the interval-drawing settings as static String fields and turns them into typed values
 * only when a getter is called. At class load the static block calls loadProperties, which reads
 * the Properties that SystemConfig returns for CONFIG_FILE and overwrites most field initializers,
 * so the literals declared here survive only for keys read with a fallback. Numeric getters return
 * 0, or a stated count, for null or blank text and otherwise parse it; flag getters compare
 * against "0"; colour getters split "R,G,B" text. Setters store raw strings, so a bad value only
 * fails when a getter parses it. All state is static and shared by every caller.
 */
package syrilia.tools.autogeninterval.TJ;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import syrilia.colormanager.ColorManager;

import support.SystemConfig;

/**
 * Every member except getFJSXfmrList and setFJSXfmrList is static, so callers use the class
 * without instances; those two instance methods still read and write the one shared static field.
 */
public class AutoGenIntervalDefines_jk {
	/**
	 * Name passed to SystemConfig.getConfigFileProperties; loadProperties reads every key from the
	 * Properties it returns, and the console messages in its fallback branches name the same file.
	 */
	private static String CONFIG_FILE = "interval_jk.properties";

	/**
	 * Template paths are read with plain getProperty, so a key absent from the file leaves the
	 * field null rather than the empty string it starts with; their getters return the value
	 * unchanged.
	 */
	private static String cbIntervalTempletPath = "";
	private static String xfmrIntervalTempletPath = "";
	private static String xfmrIntervalTempletPath2 = "";
	private static String stIntervalTempletPath = "";
	private static String dcIntervalTempletPath = "";
	private static String acIntervalTempletPath = "";
	private static String sxfmrIntervalTempletPath = "";
	private static String busIntervalTempletPath = "";
	private static String busIntervalTempletPath2 = "";
	private static String publicIntervalTempletPath = "";
	private static String cbIntervalTempletPath2 = "";

	/**
	 * Numeric settings are kept as text. getTitleX returns 0 when the text is null or blank and
	 * otherwise calls Integer.parseInt on the untrimmed text, which throws NumberFormatException
	 * for non-digits or surrounding spaces, because only the emptiness check trims. Example: "350"
	 * gives 350, while " 350" throws.
	 */
	private static String TitleX = "350";

	private static String TitleY = "15";

	private static String TitleFontName = "宋体";

	/**
	 * Flag fields hold "0" for off, and any other text counts as on. getTitleIsBOLD rejects only
	 * null and "0", so an empty value reads as true there, while getters such as getEquipPicIsBOLD
	 * also treat blank text as false.
	 */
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
	 * Colour fields hold an integer index as text rather than an RGB triple; getTitleFontColor and
	 * its peers parse that number and fall back to 0 for null or blank text.
	 */
	private static String TitleFontColor = "3";

	private static String EquipFontColor = "3";

	private static String EquipPicFont = "宋体";

	private static String EquipPicIsBOLD = "0";

	private static String EquipPicIsITALIC = "0";

	private static String EquipPicFontSize = "16";

	private static String EquipPicIsVertical = "0";

	private static String EquipPicFontColor = "7";

	private static String GZYLTempletPath = "";

	/**
	 * PropntCg settings come in five numbered sets; the indexed getters map type 0 to the set
	 * ending in 1, through type 4 to the set ending in 5.
	 */
	private static String PropntCgFontName1 = "宋体";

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

	private static String PropntCgWidth = "80";

	private static String PropntWidth = "160";

	private static String PropntFontName = "宋体";

	private static String PropntFontSize = "20";

	private static String PropntIsBOLD = "0";

	private static String PropntIsITALIC = "0";

	private static String PropntIsVertical = "0";

	private static String PropntHeight = "35";

	private static String PropntFontColor = "7";

	/**
	 * Icon paths I, II, III, 4 and 0 are read from keys with the same names and have getters only,
	 * so after loading nothing in this class changes them.
	 */
	private static String PropntIconPathI = "";
	private static String PropntIconPathII = "";
	private static String PropntIconPathIII = "";

	private static String PropntIconPath4 = "";

	private static String PropntIconPath0 = "";

	private static String YBWidth = "350";

	private static String YBFontName = "宋体";

	private static String YBFontSize = "16";

	private static String YBIsBOLD = "0";

	private static String YBIsITALIC = "0";

	private static String YBIsVertical = "0";

	private static String YBHeight = "35";

	private static String YBFontColor = "7";

	private static String YBIconPath = "";

	private static String TXZTIconPath = "";

	private static String TXZTWidth = "350";

	private static String TXZTFontName = "宋体";

	private static String TXZTFontSize = "16";

	private static String TXZTIsBOLD = "0";

	private static String TXZTIsITALIC = "0";

	private static String TXZTIsVertical = "0";

	private static String TXZTHeight = "35";

	private static String TXZTFontColor = "7";

	private static String YFJDIconPath = "";

	private static String YFJDWidth = "350";

	private static String YFJDFontName = "宋体";

	private static String YFJDFontSize = "16";

	private static String YFJDIsBOLD = "0";

	private static String YFJDIsITALIC = "0";

	private static String YFJDIsVertical = "0";

	private static String YFJDHeight = "35";

	private static String YFJDFontColor = "7";

	private static String stPropntWidth = "150";

	private static String GZYLWidth = "350";

	/**
	 * breakA, breakB and breakC have no initializer, so they are null until loadProperties assigns
	 * them, and they stay null when their keys are absent.
	 */
	private static String breakA;
	private static String breakB;
	private static String breakC;
	/**
	 * The TXZTABN settings are loaded with getProperty defaults equal to these literals, so a
	 * missing key keeps the value the field started with. The exception is TXZTABNCol, whose load
	 * default is "10".
	 */
	private static String TXZTABNWidth = "350";
	private static String TXZTABNFontName = "宋体";
	private static String TXZTABNFontSize = "16";
	private static String TXZTABNIsBOLD = "0";
	private static String TXZTABNIsITALIC = "0";
	private static String TXZTABNIsVertical = "0";
	private static String TXZTABNHeight = "35";
	private static String TXZTABNFontColor = "7";

	private static String TXZTABNIconPath = "";

	private static String TXZTABNIntervalTempletPath = "";
	
	/**
	 * Starts as "0", but loadProperties replaces it with "10" when the key is missing;
	 * getTXZTABNCol returns 0 only for null or blank text.
	 */
	private static String TXZTABNCol = "0";
	//特殊遥信点扩展信息
	private static String TSYBWidth = "350";

	private static String TSYBFontName = "宋体";

	private static String TSYBFontSize = "16";

	private static String TSYBIsBOLD = "0";
	
	private static String TSYBIsITALIC = "0";

	private static String TSYBIsVertical = "0";

	private static String TSYBHeight = "35";

	private static String TSYBFontColor = "7";

	/**
	 * getIsDrawTSYB reads this as a flag, so "10" or any other text except "0" enables drawing,
	 * and null or blank disables it.
	 */
	private static String isDrawTSYB = "10";

	private static String TSYBIconPath = "";

	/**
	 * Only stored and returned as text; loadProperties sets it to null when its key is missing.
	 */
	private static String TSYBActualValue = "";
	
	/**
	 * The three dispatch-number flags use the null-and-"0" test, so an empty value in the file
	 * reads as enabled.
	 */
	private static String isAdjustDispatchNumber = "0";
	
	private static String isAutoSetDispatchNumber = "0";
	
	private static String isAutoSetGDispatchNumber = "0";
	
	/**
	 * The only float setting. loadProperties parses it with Float.parseFloat; a missing key makes
	 * the parse throw NullPointerException, and the catch turns that back into 1.8.
	 */
	private static float maxPisScale = 1.8f; 

	// 间隔光字牌
	private static String STIMIntervalTempletPath = "SC.全站间隔光字牌模板.sys.pic.g";
	/**
	 * Every STIM setting is loaded with a getProperty default equal to its literal here, so a
	 * missing key leaves the initial value in place.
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
	private static String STIMIconConnectField = "light_value_1";
	private static String STIMFPLineWidth = "4";
	private static String STIMFPBrushStyle = "1";
	private static String STIMFPRenderStyle = "1";
	/**
	 * Colour text in "R,G,B" form, parsed by getSTIMFPColor; the fill colour on the next line uses
	 * the same form.
	 */
	private static String STIMFPColor = "128,128,128";
	private static String STIMFPOriginalFillColor = "8,57,77";
	
	/**
	 * PropntCol and Xfmr2PropntCol are public Integers. loadProperties sets them to null when the
	 * key is missing, blank or not an integer, so this 4 lasts only until class loading finishes.
	 * Callers that unbox them must expect null.
	 */
	public static Integer PropntCol = 4;
	public static Integer Xfmr2PropntCol = 4;

	/**
	 * getYFJBDescDisplayPos reads this with the reverse sense: null or "0" gives true.
	 */
	public static String YFJBDescDisplayPos = "0";
	public static String FilterOnePinDeviceVLs = "";
	public static String FilterOnePinDeviceIconTypes = "";

	/**
	 * Public mutable fields: other code can assign them directly without the setters, and every
	 * later getter call sees the change.
	 */
	public static String cb500kVIntervalTempletPath = "";
	public static String isDrawMeasureWithTable = "0";
	//35kV及以下线路的电压等级
	public static String FJACLT35kVKVLevel = "10kV,380V";
	//母线电量
	public static String FJACBusEquip = "线电压2#v_value_2,线电压3#v_value_3,A相电压幅值#v_a_value,B相电压幅值#v_b_value,C相电压幅值#v_c_value";
	//开关电量
	public static String FJACCBEquip = "A相电流幅值#i_a_value,B相电流幅值#i_b_value,C相电流幅值#i_c_value";
	//主变电量
	public static String FJACSxfmrEquip = "A相电流幅值#i_a_value,B相电流幅值#i_b_value,C相电流幅值#i_c_value";
	
	/**
	 * Entries are separated by commas, and each entry joins a key and a value with '#'.
	 * loadProperties splits this text into FJSXfmrMap. Changing the text later through
	 * setFJSXfmrList does not rebuild the map.
	 */
	private static String FJSXfmrList = "FJ.福建_大园变站用变_380V.fac.pic.g#FJ.福建_大园_500kV.fac.pic.g";
	/**
	 * Filled only by loadProperties and never cleared, so a second load adds or overwrites entries
	 * and keeps keys that are no longer listed. It is a plain HashMap with no locking.
	 */
	public static Map<String,String> FJSXfmrMap = new HashMap<String,String>();
	/**
	 * Comma-separated voltage-level text kept raw. This class has only a getter and a setter for
	 * it, so callers do any splitting.
	 */
	private static String DrawABCKVLEVEL = "220kV,10kV";
	//首页绘制的遥信点数，默认为30
	private static String propntNumInFirstPage = "30";
	//母线页在当前页面绘制的遥信点数，遥信过多时放到单独的图进行显示
	private static String scbusIntervalTempletPath = "";
	/**
	 * When the key is absent the field becomes null and getScbusIntervalPropntNum returns 30, so
	 * this "20" is replaced during class loading.
	 */
	private static String scbusIntervalPropntNum = "20";
	//是否在当前第二页绘制
	private static String stPropntIsDisplay2Page = "0";
	
	/**
	 * The DC and AC second-page flags use the null-and-"0" test, so an empty value reads as true.
	 */
	private static String directCurrentPropntIsDisplay2Page = "0";
	
	private static String alternatingCurrentPropntIsDisplay2Page = "0";
	
	/**
	 * The three second-page template fields share this starting name, but loadProperties reads
	 * each with plain getProperty, so an absent key makes the field null instead of keeping the
	 * name.
	 */
	private static String stPropntIntervalTempletPath = "FS.母线间隔模板图.fac.pic.g";
	//直流量
	private static String directCurrentPropntIntervalTempletPath = "FS.母线间隔模板图.fac.pic.g";
	//交流量
	private static String alternatingCurrentPropntIntervalTempletPath = "FS.母线间隔模板图.fac.pic.g";
	
	//第一个图绘制的遥信点数，默认为20
	private static String stPropntNumInFirstPage = "20";
	
	/**
	 * The getter falls back to 20 only for null or exactly empty text; text made of spaces makes
	 * Integer.valueOf throw.
	 */
	private static String directCurrentPropntNumInFirstPage = "20";
	
	private static String alternatingCurrentPropntNumInFirstPage = "20";
	
	//设备名字体颜色，格式为R,G,B
	private static String TXZTABNDevNameFontColor = "60";
	
	static{
		// Runs after every static field initializer because it comes last in the field section, so
		// loadProperties overwrites the literal defaults rather than being overwritten by them. An
		// exception thrown here surfaces as ExceptionInInitializerError, and later uses of the
		// class then fail.
		loadProperties();
	}

	public static String getEquipPicFont () {
		return EquipPicFont;
	}

	/**
	 * Null or blank text, after trimming, gives false; any other text except exactly "0" gives
	 * true, so "false" or "00" count as bold.
	 */
	public static boolean getEquipPicIsBOLD () {
		if (EquipPicIsBOLD == null || EquipPicIsBOLD.trim().equals("")) {
			return false;
		}
		return !EquipPicIsBOLD.equals("0");
	}

	public static boolean getEquipPicIsITALIC () {
		if (EquipPicIsITALIC == null || EquipPicIsITALIC.trim().equals("")) {
			return false;
		}
		return !EquipPicIsITALIC.equals("0");
	}

	/**
	 * Returns 0 for null or blank text; otherwise parses the untrimmed text, so digits with
	 * surrounding spaces throw NumberFormatException.
	 */
	public static int getEquipPicFontSize () {
		if (EquipPicFontSize == null || EquipPicFontSize.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(EquipPicFontSize);
	}

	/**
	 * Unlike the bold and italic getters beside it, this one reads blank text as true, since it
	 * rejects only null and "0".
	 */
	public static boolean getEquipPicIsVertical () {
		return EquipPicIsVertical != null && !EquipPicIsVertical.equals("0");
	}

	/**
	 * Returns the number unchanged as a colour index, with no range check.
	 */
	public static int getEquipPicFontColor () {
		if (EquipPicFontColor == null || EquipPicFontColor.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(EquipPicFontColor);
	}

	public static float getMaxPisScale() {
		return maxPisScale;
	}

	/**
	 * Replaces the loaded value for every caller until the next loadProperties call parses the
	 * file value again.
	 */
	public static void setMaxPisScale(float maxPisScale) {
		AutoGenIntervalDefines_jk.maxPisScale = maxPisScale;
	}

	public static boolean getIsAdjustDispatchNumber() {
		return isAdjustDispatchNumber != null && !isAdjustDispatchNumber.equals("0");
	}

	public static void setIsAdjustDispatchNumber(String isAdjustDispatchNumber) {
		AutoGenIntervalDefines_jk.isAdjustDispatchNumber = isAdjustDispatchNumber;
	}

	public static boolean getIsAutoSetDispatchNumber() {
		return isAutoSetDispatchNumber != null && !isAutoSetDispatchNumber.equals("0");
	}

	public static void setIsAutoSetDispatchNumber(String isAutoSetDispatchNumber) {
		AutoGenIntervalDefines_jk.isAutoSetDispatchNumber = isAutoSetDispatchNumber;
	}

	public static boolean getIsAutoSetGDispatchNumber() {
		return isAutoSetGDispatchNumber != null && !isAutoSetGDispatchNumber.equals("0");
	}

	public static void setIsAutoSetGDispatchNumber(String isAutoSetGDispatchNumber) {
		AutoGenIntervalDefines_jk.isAutoSetGDispatchNumber = isAutoSetGDispatchNumber;
	}

	public static String getSTIMIntervalTempletPath() {
		return STIMIntervalTempletPath;
	}

	public static void setSTIMIntervalTempletPath(String stIMIntervalTempletPath) {
		STIMIntervalTempletPath = stIMIntervalTempletPath;
	}

	/**
	 * STIM numeric getters follow the common rule of 0 for null or blank text, otherwise
	 * Integer.parseInt on the raw text. Because the loader supplies defaults, null only appears
	 * here after a setter stores it.
	 */
	public static int getSTIMWidth() {
		if (STIMWidth == null || STIMWidth.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(STIMWidth);
	}

	/**
	 * Stores the text unchecked; a non-numeric width only fails later, as a NumberFormatException
	 * in getSTIMWidth.
	 */
	public static void setSTIMWidth(String width) {
		STIMWidth = width;
	}

	public static String getSTIMFontName() {
		return STIMFontName;
	}

	public static void setSTIMFontName(String fontName) {
		STIMFontName = fontName;
	}

	public static int getSTIMFontSize() {
		if (STIMFontSize == null || STIMFontSize.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(STIMFontSize);
	}

	public static void setSTIMFontSize(String fontSize) {
		STIMFontSize = fontSize;
	}

	/**
	 * STIM flags treat null or blank text as false and any text other than "0" as true.
	 */
	public static boolean getSTIMIsBOLD() {
		if (STIMIsBOLD == null || STIMIsBOLD.trim().equals("")) {
			return false;
		}
		return !STIMIsBOLD.equals("0");
	}

	public static void setSTIMIsBOLD(String isBOLD) {
		STIMIsBOLD = isBOLD;
	}

	public static boolean getSTIMIsITALIC() {
		if (STIMIsITALIC == null || STIMIsITALIC.trim().equals("")) {
			return false;
		}
		return !STIMIsITALIC.equals("0");
	}

	public static void setSTIMIsITALIC(String isITALIC) {
		STIMIsITALIC = isITALIC;
	}

	public static boolean getSTIMIsVertical() {
		if (STIMIsVertical == null || STIMIsVertical.trim().equals("")) {
			return false;
		}
		return !STIMIsVertical.equals("0");
	}

	public static void setSTIMIsVertical(String isVertical) {
		STIMIsVertical = isVertical;
	}

	public static int getSTIMHeight() {
		if (STIMHeight == null || STIMHeight.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(STIMHeight);
	}

	public static void setSTIMHeight(String height) {
		STIMHeight = height;
	}

	public static int getSTIMFontColor() {
		if (STIMFontColor == null || STIMFontColor.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(STIMFontColor);
	}

	public static void setSTIMFontColor(String fontColor) {
		STIMFontColor = fontColor;
	}

	public static String getSTIMIconPath() {
		return STIMIconPath;
	}

	public static void setSTIMIconPath(String iconPath) {
		STIMIconPath = iconPath;
	}

	public static String getSTIMIconConnectField() {
		return STIMIconConnectField;
	}

	public static void setSTIMIconConnectField(String iconConnectField) {
		STIMIconConnectField = iconConnectField;
	}

	public static int getSTIMFPLineWidth() {
		if (STIMFPLineWidth == null || STIMFPLineWidth.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(STIMFPLineWidth);
	}

	public static void setSTIMFPLineWidth(String fPLineWidth) {
		STIMFPLineWidth = fPLineWidth;
	}

	public static int getSTIMFPBrushStyle() {
		if (STIMFPBrushStyle == null || STIMFPBrushStyle.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(STIMFPBrushStyle);
	}

	public static void setSTIMFPBrushStyle(String fPBrushStyle) {
		STIMFPBrushStyle = fPBrushStyle;
	}

	public static int getSTIMFPRenderStyle() {
		if (STIMFPRenderStyle == null || STIMFPRenderStyle.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(STIMFPRenderStyle);
	}

	public static void setSTIMFPRenderStyle(String fPRenderStyle) {
		STIMFPRenderStyle = fPRenderStyle;
	}

	/**
	 * Splits on commas and builds a Color from the first three parts, ignoring any extra parts. A
	 * failure prints a message and returns grey 128,128,128. Failures include fewer than three
	 * parts, non-numeric or space-padded parts, and a component outside 0-255 that makes Color
	 * throw. Example: "255,0" has no third part, so rgb[2] throws and grey is returned.
	 */
	public static Color getSTIMFPColor() {
		if (STIMFPColor == null || STIMFPColor.trim().equals("")) {
			// Null or blank text skips parsing and gives the same grey as the failure path.
			return new Color(128,128,128);
		}
		String[] rgb = STIMFPColor.split(",");
		// Preset to the fallback so the catch only has to log; a successful parse replaces it.
		Color tempColor = new Color(128,128,128);
		try {
			tempColor = new Color(Integer.valueOf(rgb[0]),Integer.valueOf(rgb[1]),Integer.valueOf(rgb[2]));
		} catch (Exception e) {
			System.out.println("Interval_jk.properties中STIMFPColor配置不正确，应该为【STIMFPColor=128,128,128】形式");
		}
		return tempColor;
	}

	public static void setSTIMFPColor(String fPColor) {
		STIMFPColor = fPColor;
	}

	/**
	 * Parses the same way as getSTIMFPColor, with 8,57,77 as the result for blank, null or
	 * malformed text. "8,57,77,1" still works because only three parts are read.
	 */
	public static Color getSTIMFPOriginalFillColor() {
		if (STIMFPOriginalFillColor == null || STIMFPOriginalFillColor.trim().equals("")) {
			return new Color(8,57,77);
		}
		String[] rgb = STIMFPOriginalFillColor.split(",");
		Color tempColor = new Color(8,57,77);
		try {
			tempColor = new Color(Integer.valueOf(rgb[0]),Integer.valueOf(rgb[1]),Integer.valueOf(rgb[2]));
		} catch (Exception e) {
			System.out.println("Interval_jk.properties中STIMFPOriginalFillColor配置不正确，应该为【STIMFPOriginalFillColor=128,128,128】形式");
		}
		return tempColor;
	}

	public static void setSTIMFPOriginalFillColor(String fPOriginalFillColor) {
		STIMFPOriginalFillColor = fPOriginalFillColor;
	}

	/**
	 * May return null after loading, when the key was absent, blank or not an integer.
	 */
	public static Integer getPropntCol() {
		return PropntCol;
	}

	public static void setPropntCol(Integer propntCol) {
		PropntCol = propntCol;
	}

	public static Integer getXfmr2PropntCol() {
		return Xfmr2PropntCol;
	}

	public static void setXfmr2PropntCol(Integer xfmr2PropntCol) {
		Xfmr2PropntCol = xfmr2PropntCol;
	}

	/**
	 * True when the text is null or "0", and false for anything else, including an empty string.
	 * This is the reverse of the other flag getters.
	 */
	public static Boolean getYFJBDescDisplayPos() {
		return YFJBDescDisplayPos == null || YFJBDescDisplayPos.equals("0");
	}

	public static void setYFJBDescDisplayPos(String yFJBDescDisplayPos) {
		YFJBDescDisplayPos = yFJBDescDisplayPos;
	}

	public static String getFilterOnePinDeviceVLs() {
		return FilterOnePinDeviceVLs;
	}

	public static void setFilterOnePinDeviceVLs(String filterOnePinDeviceVLs) {
		FilterOnePinDeviceVLs = filterOnePinDeviceVLs;
	}

	public static String getFilterOnePinDeviceIconTypes() {
		return FilterOnePinDeviceIconTypes;
	}

	public static void setFilterOnePinDeviceIconTypes(String filterOnePinDeviceTypes) {
		FilterOnePinDeviceIconTypes = filterOnePinDeviceTypes;
	}

	public static String getCb500kVIntervalTempletPath() {
		return cb500kVIntervalTempletPath;
	}

	public static void setCb500kVIntervalTempletPath(String cb500kVIntervalTempletPath) {
		AutoGenIntervalDefines_jk.cb500kVIntervalTempletPath = cb500kVIntervalTempletPath;
	}

	public static boolean getIsDrawMeasureWithTable() {
		return isDrawMeasureWithTable != null && !isDrawMeasureWithTable.equals("0");
	}

	public static void setIsDrawMeasureWithTable(String isDrawMeasureWithTable) {
		AutoGenIntervalDefines_jk.isDrawMeasureWithTable = isDrawMeasureWithTable;
	}

	/**
	 * Returns the raw comma-separated text; after loading with the key absent it is null, not the
	 * literal written on the field.
	 */
	public static String getFJACLT35kVKVLevel() {
		return FJACLT35kVKVLevel;
	}

	public static void setFJACLT35kVKVLevel(String fJACLT35kVKVLevel) {
		FJACLT35kVKVLevel = fJACLT35kVKVLevel;
	}

	/**
	 * In the initial values, each comma-separated entry has two parts joined by '#'. These getters
	 * return the text unsplit.
	 */
	public static String getFJACBusEquip() {
		return FJACBusEquip;
	}

	public static void setFJACBusEquip(String fJACBusEquip) {
		FJACBusEquip = fJACBusEquip;
	}

	public static String getFJACCBEquip() {
		return FJACCBEquip;
	}

	public static void setFJACCBEquip(String fJACCBEquip) {
		FJACCBEquip = fJACCBEquip;
	}

	public static String getFJACSxfmrEquip() {
		return FJACSxfmrEquip;
	}

	public static void setFJACSxfmrEquip(String fJACSxfmrEquip) {
		FJACSxfmrEquip = fJACSxfmrEquip;
	}

	/**
	 * Instance methods over a static field: they need an object, yet they read and write the value
	 * every caller shares. Setting it does not touch FJSXfmrMap.
	 */
	public String getFJSXfmrList() {
		return FJSXfmrList;
	}
	
	public void setFJSXfmrList(String fJSXfmrList) {
		FJSXfmrList = fJSXfmrList;
	}

	public static String getDrawABCKVLEVEL() {
		return DrawABCKVLEVEL;
	}

	public static void setDrawABCKVLEVEL(String drawABCKVLEVEL) {
		DrawABCKVLEVEL = drawABCKVLEVEL;
	}

	/**
	 * Returns 30 when the text is null or exactly empty; otherwise returns Integer.valueOf unboxed
	 * to int. Example: "25" gives 25, "" gives 30, and " " throws NumberFormatException because it
	 * is not trimmed.
	 */
	public static int getPropntNumInFirstPage() {
		int businessModel = 0;
		if (propntNumInFirstPage == null || "".equals(propntNumInFirstPage)) {
			businessModel = 30;
		} else {
			businessModel = Integer.valueOf(propntNumInFirstPage);
		}

		return businessModel;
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
	 * Built like getPropntNumInFirstPage and also falls back to 30; after loading, a missing key
	 * gives null and therefore 30.
	 */
	public static int getScbusIntervalPropntNum() {
		int businessModel = 0;
		if (scbusIntervalPropntNum == null || "".equals(scbusIntervalPropntNum)) {
			businessModel = 30;
		} else {
			businessModel = Integer.valueOf(scbusIntervalPropntNum);
		}

		return businessModel;
	}

	public static void setScbusIntervalPropntNum(String scbusIntervalPropntNum) {
		AutoGenIntervalDefines_jk.scbusIntervalPropntNum = scbusIntervalPropntNum;
	}

	/**
	 * Returns a boxed Boolean that is never null: false only for null or "0" text.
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

	public static void setDirectCurrentPropntIsDisplay2Page(String directCurrentPropntIsDisplay2Page) {
		AutoGenIntervalDefines_jk.directCurrentPropntIsDisplay2Page = directCurrentPropntIsDisplay2Page;
	}

	public static Boolean getAlternatingCurrentPropntIsDisplay2Page() {
		return alternatingCurrentPropntIsDisplay2Page != null && !alternatingCurrentPropntIsDisplay2Page.equals("0");
	}

	public static void setAlternatingCurrentPropntIsDisplay2Page(String alternatingCurrentPropntIsDisplay2Page) {
		AutoGenIntervalDefines_jk.alternatingCurrentPropntIsDisplay2Page = alternatingCurrentPropntIsDisplay2Page;
	}

	public static String getStPropntIntervalTempletPath() {
		return stPropntIntervalTempletPath;
	}

	public static void setStPropntIntervalTempletPath(String stPropntIntervalTempletPath) {
		AutoGenIntervalDefines_jk.stPropntIntervalTempletPath = stPropntIntervalTempletPath;
	}

	public static String getDirectCurrentPropntIntervalTempletPath() {
		return directCurrentPropntIntervalTempletPath;
	}

	public static void setDirectCurrentPropntIntervalTempletPath(String directCurrentPropntIntervalTempletPath) {
		AutoGenIntervalDefines_jk.directCurrentPropntIntervalTempletPath = directCurrentPropntIntervalTempletPath;
	}

	public static String getAlternatingCurrentPropntIntervalTempletPath() {
		return alternatingCurrentPropntIntervalTempletPath;
	}

	public static void setAlternatingCurrentPropntIntervalTempletPath(String alternatingCurrentPropntIntervalTempletPath) {
		AutoGenIntervalDefines_jk.alternatingCurrentPropntIntervalTempletPath = alternatingCurrentPropntIntervalTempletPath;
	}

	/**
	 * Falls back to 20 for null or empty text; the direct-current and alternating-current versions
	 * below apply the same rule to their own fields.
	 */
	public static int getStPropntNumInFirstPage() {
		int businessModel = 0;
		if (stPropntNumInFirstPage == null || "".equals(stPropntNumInFirstPage)) {
			businessModel = 20;
		} else {
			businessModel = Integer.valueOf(stPropntNumInFirstPage);
		}

		return businessModel;
	}

	public static void setStPropntNumInFirstPage(String stPropntNumInFirstPage) {
		AutoGenIntervalDefines_jk.stPropntNumInFirstPage = stPropntNumInFirstPage;
	}

	public static int getDirectCurrentPropntNumInFirstPage() {
		int businessModel = 0;
		if (directCurrentPropntNumInFirstPage == null || "".equals(directCurrentPropntNumInFirstPage)) {
			businessModel = 20;
		} else {
			businessModel = Integer.valueOf(directCurrentPropntNumInFirstPage);
		}

		return businessModel;
	}

	public static void setDirectCurrentPropntNumInFirstPage(String directCurrentPropntNumInFirstPage) {
		AutoGenIntervalDefines_jk.directCurrentPropntNumInFirstPage = directCurrentPropntNumInFirstPage;
	}

	public static int getAlternatingCurrentPropntNumInFirstPage() {
		int businessModel = 0;
		if (alternatingCurrentPropntNumInFirstPage == null || "".equals(alternatingCurrentPropntNumInFirstPage)) {
			businessModel = 20;
		} else {
			businessModel = Integer.valueOf(alternatingCurrentPropntNumInFirstPage);
		}

		return businessModel;
	}

	public static void setAlternatingCurrentPropntNumInFirstPage(String alternatingCurrentPropntNumInFirstPage) {
		AutoGenIntervalDefines_jk.alternatingCurrentPropntNumInFirstPage = alternatingCurrentPropntNumInFirstPage;
	}

	/**
	 * 将按R,G,B配置的颜色加入颜色表，返回其在颜色表中的序号
	 */
	public static int getTXZTABNDevNameFontColor() {
		// Null or blank text returns 7 without touching the colour list.
		if (TXZTABNDevNameFontColor == null || TXZTABNDevNameFontColor.trim().equals("")) {
			return 7;
		}
		String temp = TXZTABNDevNameFontColor;
		// Finds the two commas that separate R, G and B. Text with fewer than two commas makes
		// indexOf return -1, so substring throws StringIndexOutOfBoundsException. Example:
		// "255,128,0" has commas at 3 and 7, giving R="255", G="128" and B="0".
		int number1 = temp.indexOf(",");
		int number2 = temp.indexOf(",",number1+1);
		
		String colorR = temp.substring(0, number1);
		String colorG = temp.substring(number1+1, number2);
		String colorB = temp.substring(number2+1);
		
		int color_R = Integer.parseInt(colorR);
		int color_G = Integer.parseInt(colorG);
		int color_B = Integer.parseInt(colorB);
		
		// Color rejects any component outside 0-255 with IllegalArgumentException, before anything
		// is added to the list.
		Color temp_color = new Color(color_R, color_G, color_B);
		// Appends on every call, even for a colour already in the list, so each call grows the
		// shared list by one and returns a new index. Example: with 20 entries, the add makes 21
		// and the method returns 20; a second call returns 21.
		ColorManager.getColorConfigManager().getColorList().add(temp_color);
		
		return ColorManager.getColorConfigManager().getColorList().size() - 1;
	}

	public static void setTXZTABNDevNameFontColor(
			String tXZTABNDevNameFontColor) {
		TXZTABNDevNameFontColor = tXZTABNDevNameFontColor;
	}

	/**
	 * Reads every setting from the Properties returned for CONFIG_FILE and assigns the fields in
	 * place. It is public, so it can be called again to reload, with no locking against getters on
	 * other threads. Keys read with plain getProperty become null when absent, and the getters
	 * turn that null into 0, false or their stated fallback.
	 */
	public static void loadProperties() {
		Properties prop = SystemConfig.getConfigFileProperties(CONFIG_FILE);

		// These first groups are not inside any try block, so an exception raised by these reads
		// stops loadProperties before the later groups are assigned.
		cbIntervalTempletPath = prop.getProperty("cbIntervalTempletPath");
		xfmrIntervalTempletPath = prop.getProperty("xfmrIntervalTempletPath");
		xfmrIntervalTempletPath2 = prop.getProperty("xfmrIntervalTempletPath2");
		stIntervalTempletPath = prop.getProperty("stIntervalTempletPath");
		dcIntervalTempletPath = prop.getProperty("dcIntervalTempletPath");
		acIntervalTempletPath = prop.getProperty("acIntervalTempletPath");
		sxfmrIntervalTempletPath = prop.getProperty("sxfmrIntervalTempletPath");
		busIntervalTempletPath = prop.getProperty("busIntervalTempletPath");
		busIntervalTempletPath2 = prop.getProperty("busIntervalTempletPath2");
		publicIntervalTempletPath = prop.getProperty("publicIntervalTempletPath");
		cbIntervalTempletPath2 = prop.getProperty("cbIntervalTempletPath2");

		// Title and equipment values replace the initial literals outright. A missing key leaves
		// null, so getTitleFontSize, for example, then returns 0 instead of 36.
		TitleX = prop.getProperty("TitleX");
		TitleY = prop.getProperty("TitleY");
		TitleFontName = prop.getProperty("TitleFontName");
		TitleIsBOLD = prop.getProperty("TitleIsBOLD");
		TitleIsITALIC = prop.getProperty("TitleIsITALIC");
		TitleFontSize = prop.getProperty("TitleFontSize");
		TitleIsVertical = prop.getProperty("TitleIsVertical");

		EquipWidth = prop.getProperty("EquipWidth");
		EquipFontName = prop.getProperty("EquipFontName");
		EquipFontSize = prop.getProperty("EquipFontSize");
		EquipIsBOLD = prop.getProperty("EquipIsBOLD");
		EquipIsITALIC = prop.getProperty("EquipIsITALIC");
		EquipIsVertical = prop.getProperty("EquipIsVertical");
		EquipHeight = prop.getProperty("EquipHeight");
		TitleFontColor = prop.getProperty("TitleFontColor");
		EquipFontColor = prop.getProperty("EquipFontColor");
		EquipPicFont = prop.getProperty("EquipPicFont");
		EquipPicIsBOLD = prop.getProperty("EquipPicIsBOLD");
		EquipPicIsITALIC = prop.getProperty("EquipPicIsITALIC");
		EquipPicFontSize = prop.getProperty("EquipPicFontSize");
		EquipPicIsVertical = prop.getProperty("EquipPicIsVertical");
		EquipPicFontColor = prop.getProperty("EquipPicFontColor");

		// Each numbered set is read with the same six keys ending in its digit; the indexed
		// getters map type 0 to the set ending in 1.
		PropntCgFontName1 = prop.getProperty("PropntCgFontName1");
		PropntCgIsBOLD1 = prop.getProperty("PropntCgIsBOLD1");
		PropntCgIsITALIC1 = prop.getProperty("PropntCgIsITALIC1");
		PropntCgFontSize1 = prop.getProperty("PropntCgFontSize1");
		PropntCgIsVertical1 = prop.getProperty("PropntCgIsVertical1");
		PropntCgFontColor1 = prop.getProperty("PropntCgFontColor1");

		PropntCgFontName2 = prop.getProperty("PropntCgFontName2");
		PropntCgIsBOLD2 = prop.getProperty("PropntCgIsBOLD2");
		PropntCgIsITALIC2 = prop.getProperty("PropntCgIsITALIC2");
		PropntCgFontSize2 = prop.getProperty("PropntCgFontSize2");
		PropntCgIsVertical2 = prop.getProperty("PropntCgIsVertical2");
		PropntCgFontColor2 = prop.getProperty("PropntCgFontColor2");

		PropntCgFontName3 = prop.getProperty("PropntCgFontName3");
		PropntCgIsBOLD3 = prop.getProperty("PropntCgIsBOLD3");
		PropntCgIsITALIC3 = prop.getProperty("PropntCgIsITALIC3");
		PropntCgFontSize3 = prop.getProperty("PropntCgFontSize3");
		PropntCgIsVertical3 = prop.getProperty("PropntCgIsVertical3");
		PropntCgFontColor3 = prop.getProperty("PropntCgFontColor3");

		PropntCgFontName4 = prop.getProperty("PropntCgFontName4");
		PropntCgIsBOLD4 = prop.getProperty("PropntCgIsBOLD4");
		PropntCgIsITALIC4 = prop.getProperty("PropntCgIsITALIC4");
		PropntCgFontSize4 = prop.getProperty("PropntCgFontSize4");
		PropntCgIsVertical4 = prop.getProperty("PropntCgIsVertical4");
		PropntCgFontColor4 = prop.getProperty("PropntCgFontColor4");

		PropntCgFontName5 = prop.getProperty("PropntCgFontName5");
		PropntCgIsBOLD5 = prop.getProperty("PropntCgIsBOLD5");
		PropntCgIsITALIC5 = prop.getProperty("PropntCgIsITALIC5");
		PropntCgFontSize5 = prop.getProperty("PropntCgFontSize5");
		PropntCgIsVertical5 = prop.getProperty("PropntCgIsVertical5");
		PropntCgFontColor5 = prop.getProperty("PropntCgFontColor5");

		// PropntCgWidth has a getter but no setter, so only this load assigns it.
		PropntCgWidth = prop.getProperty("PropntCgWidth");
		PropntWidth = prop.getProperty("PropntWidth");

		PropntFontName = prop.getProperty("PropntFontName");
		PropntFontSize = prop.getProperty("PropntFontSize");
		PropntIsBOLD = prop.getProperty("PropntIsBOLD");
		PropntIsITALIC = prop.getProperty("PropntIsITALIC");
		PropntIsVertical = prop.getProperty("PropntIsVertical");
		PropntHeight = prop.getProperty("PropntHeight");
		PropntFontColor = prop.getProperty("PropntFontColor");
		PropntIconPathI = prop.getProperty("PropntIconPathI");
		PropntIconPathII = prop.getProperty("PropntIconPathII");
		PropntIconPathIII = prop.getProperty("PropntIconPathIII");
		PropntIconPath4 = prop.getProperty("PropntIconPath4");
		PropntIconPath0 = prop.getProperty("PropntIconPath0");

		// The YB, TXZT and YFJD groups use key names equal to their field names. TXZTIconPath is
		// loaded here, before the TXZTABN block reads the same key.
		YBWidth = prop.getProperty("YBWidth");
		YBFontName = prop.getProperty("YBFontName");
		YBFontSize = prop.getProperty("YBFontSize");
		YBIsBOLD = prop.getProperty("YBIsBOLD");
		YBIsITALIC = prop.getProperty("YBIsITALIC");
		YBIsVertical = prop.getProperty("YBIsVertical");
		YBHeight = prop.getProperty("YBHeight");
		YBFontColor = prop.getProperty("YBFontColor");
		YBIconPath = prop.getProperty("YBIconPath");

		TXZTWidth = prop.getProperty("TXZTWidth");
		TXZTFontName = prop.getProperty("TXZTFontName");
		TXZTFontSize = prop.getProperty("TXZTFontSize");
		TXZTIsBOLD = prop.getProperty("TXZTIsBOLD");
		TXZTIsITALIC = prop.getProperty("TXZTIsITALIC");
		TXZTIsVertical = prop.getProperty("TXZTIsVertical");
		TXZTHeight = prop.getProperty("TXZTHeight");
		TXZTFontColor = prop.getProperty("TXZTFontColor");

		TXZTIconPath = prop.getProperty("TXZTIconPath");

		YFJDWidth = prop.getProperty("YFJDWidth");
		YFJDFontName = prop.getProperty("YFJDFontName");
		YFJDFontSize = prop.getProperty("YFJDFontSize");
		YFJDIsBOLD = prop.getProperty("YFJDIsBOLD");
		YFJDIsITALIC = prop.getProperty("YFJDIsITALIC");
		YFJDIsVertical = prop.getProperty("YFJDIsVertical");
		YFJDHeight = prop.getProperty("YFJDHeight");
		YFJDFontColor = prop.getProperty("YFJDFontColor");

		YFJDIconPath = prop.getProperty("YFJDIconPath");
		GZYLTempletPath = prop.getProperty("GZYLTempletPath");
		stPropntWidth = prop.getProperty("stPropntWidth");
		GZYLWidth = prop.getProperty("GZYLWidth");
		// breakA to breakC are plain text with getters and setters only; absent keys leave them
		// null.
		breakA = prop.getProperty("breakA");
		breakB = prop.getProperty("breakB");
		breakC = prop.getProperty("breakC");
		
		//高级网通遥信点扩展信息
		try {
			// A missing key in this block does not reach the catch, because the defaults given
			// here are used instead.
			TXZTABNWidth = prop.getProperty("TXZTABNWidth", "350");
			TXZTABNFontName = prop.getProperty("TXZTABNFontName", "宋体");
			TXZTABNFontSize = prop.getProperty("TXZTABNFontSize", "16");
			TXZTABNIsBOLD = prop.getProperty("TXZTABNIsBOLD", "0");
			TXZTABNIsITALIC = prop.getProperty("TXZTABNIsITALIC", "0");
			TXZTABNIsVertical = prop.getProperty("TXZTABNIsVertical", "0");
			TXZTABNHeight = prop.getProperty("TXZTABNHeight", "35");
			TXZTABNFontColor = prop.getProperty("TXZTABNFontColor", "7");
			// Reads the TXZTIconPath key rather than a TXZTABN key, so both icon fields get the
			// same path at load; setTXZTABNIconPath can set them apart later.
			TXZTABNIconPath = prop.getProperty("TXZTIconPath");
			// Unlike the field name, this key is spelled in lower case. Properties keys are
			// case-sensitive, so the file must use this exact spelling.
			TXZTABNIntervalTempletPath = prop.getProperty("txztabnIntervalTempletPath", "");
			// Falls back to "10", not the "0" the field started with, so getTXZTABNCol yields 10
			// when the file omits the key.
			TXZTABNCol = prop.getProperty("TXZTABNCol", "10");
		} catch (Exception e) {
			// Sets the same values the defaults above would give, with the icon path copied from
			// the already-loaded TXZTIconPath.
			TXZTABNWidth = "350";
			TXZTABNFontName = "宋体";
			TXZTABNFontSize = "16";
			TXZTABNIsBOLD = "0";
			TXZTABNIsITALIC = "0";
			TXZTABNIsVertical = "0";
			TXZTABNHeight = "35";
			TXZTABNFontColor = "7";
			TXZTABNIconPath = TXZTIconPath;
			TXZTABNIntervalTempletPath = "";
			TXZTABNCol = "10";
			System.out.println("interval_jk.properties 配置文件中没有配置AB网通信状态内容："+e.getMessage());		
		}
		
		//特殊遥信点扩展信息
		try {
			// TSYB keys have no getProperty default. A missing key therefore makes the field null,
			// and its getter returns 0, false or null rather than the values listed in the catch.
			TSYBWidth = prop.getProperty("TSYBWidth");
			TSYBFontName = prop.getProperty("TSYBFontName");
			TSYBFontSize = prop.getProperty("TSYBFontSize");
			TSYBIsBOLD = prop.getProperty("TSYBIsBOLD");
			TSYBIsITALIC = prop.getProperty("TSYBIsITALIC");
			TSYBIsVertical = prop.getProperty("TSYBIsVertical");
			TSYBHeight = prop.getProperty("TSYBHeight");
			TSYBFontColor = prop.getProperty("TSYBFontColor");
			// An absent key gives null, which getIsDrawTSYB reads as false, whereas the field
			// literal "10" would have enabled drawing.
			isDrawTSYB = prop.getProperty("isDrawTSYB");
			TSYBIconPath = prop.getProperty("TSYBIconPath");
			TSYBActualValue = prop.getProperty("TSYBActualValue");
		} catch (Exception e) {
			TSYBWidth = "350";
			TSYBFontName = "宋体";
			TSYBFontSize = "16";
			TSYBIsBOLD = "0";
			TSYBIsITALIC = "0";
			TSYBIsVertical = "0";
			TSYBHeight = "35";
			TSYBFontColor = "7";
			isDrawTSYB = "10";
			TSYBIconPath = YBIconPath;
			TSYBActualValue = "12";
			System.out.println("interval_jk.properties 配置文件中没有配置特殊遥控点内容："+e.getMessage());		
		}
		
		try {
			// A missing flag key gives null, which getIsAdjustDispatchNumber reads as false, the
			// same result as the "0" set in the catch.
			isAdjustDispatchNumber = prop.getProperty("isAdjustDispatchNumber");
		} catch (Exception e) {
			isAdjustDispatchNumber = "0";
		}
		
		try {
			isAutoSetDispatchNumber = prop.getProperty("isAutoSetDispatchNumber");
		} catch (Exception e) {
			isAutoSetDispatchNumber = "0";
		}
		
		try {
			isAutoSetGDispatchNumber = prop.getProperty("isAutoSetGDispatchNumber");
		} catch (Exception e) {
			isAutoSetGDispatchNumber = "0";
		}
		
		try {
			// Float.parseFloat throws NullPointerException for a missing key and
			// NumberFormatException for bad text, and both land in the catch that restores 1.8.
			// Example: "2.5" gives 2.5f, and "abc" gives 1.8f.
			maxPisScale = Float.parseFloat(prop.getProperty("maxPisScale"));
		} catch (Exception e) {
			maxPisScale = 1.8f;
		}
		
		try {
			// Each STIM key falls back to the literal its field was declared with, so loading
			// never leaves a STIM field null.
			STIMWidth = prop.getProperty("STIMWidth", "250");
			STIMFontName = prop.getProperty("STIMFontName", "华文黑体");
			STIMFontSize = prop.getProperty("STIMFontSize", "14");
			STIMIsBOLD = prop.getProperty("STIMIsBOLD", "0");
			STIMIsITALIC = prop.getProperty("STIMIsITALIC", "0");
			STIMIsVertical = prop.getProperty("STIMIsVertical", "0");
			STIMHeight = prop.getProperty("STIMHeight", "40");
			STIMFontColor = prop.getProperty("STIMFontColor", "7");
			STIMIconPath = prop.getProperty("STIMIconPath", "间隔光字牌图元.gz.icn.g");
			STIMIconConnectField = prop.getProperty("STIMIconConnectField", "light_value_1");
			STIMFPLineWidth = prop.getProperty("STIMFPLineWidth", "4");
			STIMFPBrushStyle = prop.getProperty("STIMFPBrushStyle", "1");
			STIMFPRenderStyle = prop.getProperty("STIMFPRenderStyle", "1");
			STIMFPColor = prop.getProperty("STIMFPColor", "128,128,128");
			STIMFPOriginalFillColor = prop.getProperty("STIMFPOriginalFillColor", "8,57,77");
			// A missing STIMIntervalTempletPath key does not throw. It falls back to the built-in
			// template name the field started with.
			try {
				STIMIntervalTempletPath = prop.getProperty("STIMIntervalTempletPath", "SC.全站间隔光字牌模板.sys.pic.g");
			} catch (Exception e) {
				System.out.println("interval_jk.properties 配置文件中没有配置STIMIntervalTempletPath："+e.getMessage());		
			}
		} catch (Exception e) {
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
		try {
			String str;
			// Empty or missing text yields null rather than the initial 4. Text such as "four"
			// throws NumberFormatException, which the catch also turns into null. Example: "6"
			// gives 6.
			str = prop.getProperty("PropntCol");
			if (str == null || "".equals(str)) {
				PropntCol = null;
			} else {
				PropntCol = Integer.valueOf(str);
			}
		} catch (Exception e) {
			PropntCol = null;
		}

		try {
			String str;
			// Same rules as PropntCol: missing, empty or non-integer text gives null.
			str = prop.getProperty("Xfmr2PropntCol");
			if (str == null || "".equals(str)) {
				Xfmr2PropntCol = null;
			} else {
				Xfmr2PropntCol = Integer.valueOf(str);
			}
		} catch (Exception e) {
			Xfmr2PropntCol = null;
		}
		
		try {
			// A missing key gives null, which getYFJBDescDisplayPos reports as true, the same as
			// "0".
			YFJBDescDisplayPos = prop.getProperty("YFJBDescDisplayPos");
		} catch (Exception e) {
			YFJBDescDisplayPos = "0";
		}
		try {
			// The filter lists are kept as unsplit text; absent keys leave them null rather than
			// empty.
			FilterOnePinDeviceVLs = prop.getProperty("FilterOnePinDeviceVLs");
		} catch (Exception e) {
			FilterOnePinDeviceVLs = "";
		}

		try {
			FilterOnePinDeviceIconTypes = prop.getProperty("FilterOnePinDeviceIconTypes");
		} catch (Exception e) {
			FilterOnePinDeviceIconTypes = "";
		}
		try {
			cb500kVIntervalTempletPath = prop.getProperty("cb500kVIntervalTempletPath");
		} catch (Exception e) {
			cb500kVIntervalTempletPath = "";
		}
		try {
			// A missing key leaves null, which getIsDrawMeasureWithTable reads as false.
			isDrawMeasureWithTable = prop.getProperty("isDrawMeasureWithTable");
		} catch (Exception e) {
			isDrawMeasureWithTable = "0";
		}
		try {
			FJACLT35kVKVLevel = prop.getProperty("FJACLT35kVKVLevel");
		} catch (Exception e) {
			FJACLT35kVKVLevel = "";
		}
		try {
			FJACBusEquip = prop.getProperty("FJACBusEquip");
		} catch (Exception e) {
			FJACBusEquip = "";
		}
		try {
			FJACCBEquip = prop.getProperty("FJACCBEquip");
		} catch (Exception e) {
			FJACCBEquip = "";
		}
		try {
			FJACSxfmrEquip = prop.getProperty("FJACSxfmrEquip");
		} catch (Exception e) {
			FJACSxfmrEquip = "";
		}

		try {
			// A missing key leaves FJSXfmrList null, so split throws NullPointerException. The
			// outer catch then sets the text to empty, and FJSXfmrMap keeps whatever it held
			// before.
			FJSXfmrList = prop.getProperty("FJSXfmrList");
			// Splits entries on commas, then splits each entry on '#', using part 0 as the key and
			// part 1 as the value; a later duplicate key overwrites an earlier one. Example:
			// "A#x,B#y" maps A to x and B to y.
			String temp[] = FJSXfmrList.split(",");
			for (int i = 0; i < temp.length; i++) {
				try {
					// An entry without '#' has no part 1, so t[1] throws, the message is printed,
					// and only that entry is skipped. Any third part after a second '#' is
					// ignored.
					String t[] = temp[i].split("#");
					FJSXfmrMap.put(t[0], t[1]);
				} catch (Exception e) {
					System.out.println("FJSXfmrList错误:"+e.getMessage());
				}
			}
		} catch (Exception e) {
			FJSXfmrList = "";
		}
		try {
			// From here on, absent keys give null, and the int getters for the page counts then
			// use their fallbacks of 30 or 20.
			DrawABCKVLEVEL = prop.getProperty("DrawABCKVLEVEL");
		} catch (Exception e) {
			DrawABCKVLEVEL = "";
		}
		try {
			propntNumInFirstPage = prop.getProperty("propntNumInFirstPage");
		} catch (Exception e) {
			propntNumInFirstPage = "";
		}
		try {
			scbusIntervalTempletPath = prop.getProperty("scbusIntervalTempletPath");
		} catch (Exception e) {
			scbusIntervalTempletPath = "";
		}
		try {
			scbusIntervalPropntNum = prop.getProperty("scbusIntervalPropntNum");
		} catch (Exception e) {
			scbusIntervalPropntNum = "0";
		}
		try {
			stPropntIsDisplay2Page = prop.getProperty("stPropntIsDisplay2Page");
		} catch (Exception e) {
			propntNumInFirstPage = "0";
		}
		try {
			directCurrentPropntIsDisplay2Page = prop.getProperty("directCurrentPropntIsDisplay2Page");
		} catch (Exception e) {
			directCurrentPropntIsDisplay2Page = "0";
		}
		try {
			alternatingCurrentPropntIsDisplay2Page = prop.getProperty("alternatingCurrentPropntIsDisplay2Page");
		} catch (Exception e) {
			alternatingCurrentPropntIsDisplay2Page = "0";
		}
		try {
			// Absent keys leave these template names null, replacing the shared initial template
			// name.
			stPropntIntervalTempletPath = prop.getProperty("stPropntIntervalTempletPath");
		} catch (Exception e) {
			stPropntIntervalTempletPath = "";
		}
		try {
			directCurrentPropntIntervalTempletPath = prop.getProperty("directCurrentPropntIntervalTempletPath");
		} catch (Exception e) {
			directCurrentPropntIntervalTempletPath = "";
		}
		try {
			alternatingCurrentPropntIntervalTempletPath = prop.getProperty("alternatingCurrentPropntIntervalTempletPath");
		} catch (Exception e) {
			alternatingCurrentPropntIntervalTempletPath = "";
		}
		try {
			stPropntNumInFirstPage = prop.getProperty("stPropntNumInFirstPage");
		} catch (Exception e) {
			stPropntNumInFirstPage = "";
		}
		try {
			directCurrentPropntNumInFirstPage = prop.getProperty("directCurrentPropntNumInFirstPage");
		} catch (Exception e) {
			directCurrentPropntNumInFirstPage = "";
		}
		try {
			alternatingCurrentPropntNumInFirstPage = prop.getProperty("alternatingCurrentPropntNumInFirstPage");
		} catch (Exception e) {
			alternatingCurrentPropntNumInFirstPage = "";
		}
		//高级网通站 遥信点扩展信息的字体颜色
		try {
			// Read as "R,G,B" text and not parsed here, so a bad value only fails when
			// getTXZTABNDevNameFontColor is called.
			TXZTABNDevNameFontColor = prop.getProperty("TXZTABNDevNameFontColor");
		} catch (Exception e) {
			TXZTABNDevNameFontColor = "7";
		}
	}

	public static String getGZYLTempletPath() {
		return GZYLTempletPath;
	}

	public static void setGZYLTempletPath(String gZYLTempletPath) {
		GZYLTempletPath = gZYLTempletPath;
	}

	public static String getcbIntervalTempletPath() {
		return cbIntervalTempletPath;
	}

	public static void setcbIntervalTempletPath(String CBIntervalTempletPath) {
		cbIntervalTempletPath = CBIntervalTempletPath;
	}

	public static String getStIntervalTempletPath() {
		return stIntervalTempletPath;
	}

	public static void setStIntervalTempletPath(String STIntervalTempletPath) {
		stIntervalTempletPath = STIntervalTempletPath;
	}

	public static int getTitleX() {
		if (TitleX == null || TitleX.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(TitleX);
	}

	public static void setTitleX(String titleX) {
		TitleX = titleX;
	}

	public static int getTitleY() {
		if (TitleY == null || TitleY.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(TitleY);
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

	public static boolean getTitleIsBOLD() {
		return TitleIsBOLD != null && !TitleIsBOLD.equals("0");
	}

	public static void setTitleIsBOLD(String titleIsBOLD) {
		TitleIsBOLD = titleIsBOLD;
	}

	public static boolean getTitleIsITALIC() {
		return TitleIsITALIC != null && !TitleIsITALIC.equals("0");
	}

	public static void setTitleIsITALIC(String titleIsITALIC) {
		TitleIsITALIC = titleIsITALIC;
	}

	public static int getTitleFontSize() {
		if (TitleFontSize == null || TitleFontSize.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(TitleFontSize);
	}

	public static void setTitleFontSize(String titleFontSize) {
		TitleFontSize = titleFontSize;
	}

	public static boolean getTitleIsVertical() {
		return TitleIsVertical != null && !TitleIsVertical.equals("0");
	}

	public static void setTitleIsVertical(String titleIsVertical) {
		TitleIsVertical = titleIsVertical;
	}

	public static int getEquipWidth() {
		if (EquipWidth == null || EquipWidth.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(EquipWidth);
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
		if (EquipFontSize == null || EquipFontSize.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(EquipFontSize);
	}

	public static void setEquipFontSize(String equipFontSize) {
		EquipFontSize = equipFontSize;
	}

	/**
	 * Equipment flags use the null-and-"0" test without trimming, so "" or " " count as on.
	 */
	public static boolean getEquipIsBOLD() {
		return EquipIsBOLD != null && !EquipIsBOLD.equals("0");
	}

	public static void setEquipIsBOLD(String equipIsBOLD) {
		EquipIsBOLD = equipIsBOLD;
	}

	public static boolean getEquipIsITALIC() {
		return EquipIsITALIC != null && !EquipIsITALIC.equals("0");
	}

	public static void setEquipIsITALIC(String equipIsITALIC) {
		EquipIsITALIC = equipIsITALIC;
	}

	public static boolean getEquipIsVertical() {
		return EquipIsVertical != null && !EquipIsVertical.equals("0");
	}

	public static void setEquipIsVertical(String equipIsVertical) {
		EquipIsVertical = equipIsVertical;
	}

	public static int getEquipHeight() {
		if (EquipHeight == null || EquipHeight.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(EquipHeight);
	}

	public static void setEquipHeight(String equipHeight) {
		EquipHeight = equipHeight;
	}

	public static int getTitleFontColor() {
		if (TitleFontColor == null || TitleFontColor.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(TitleFontColor);
	}

	public static void setTitleFontColor(String titleFontColor) {
		TitleFontColor = titleFontColor;
	}

	public static int getEquipFontColor() {
		if (EquipFontColor == null || EquipFontColor.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(EquipFontColor);
	}

	public static void setEquipFontColor(String equipFontColor) {
		EquipFontColor = equipFontColor;
	}

	/**
	 * type 0 to 4 select the sets ending in 1 to 5; any other value, such as -1 or 5, falls
	 * through to set 1.
	 */
	public static String getPropntCgFontName(int type) {
		switch (type) {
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

		}
		return PropntCgFontName1;
	}

	/**
	 * Uses the same mapping. Each branch returns true unless the chosen text is null or exactly
	 * "0", so an empty value counts as bold.
	 */
	public static boolean getPropntCgIsBOLD(int type) {
		switch (type) {
		case 0:
			return PropntCgIsBOLD1 != null && !PropntCgIsBOLD1.equals("0");
		case 1:
			return PropntCgIsBOLD2 != null && !PropntCgIsBOLD2.equals("0");
		case 2:
			return PropntCgIsBOLD3 != null && !PropntCgIsBOLD3.equals("0");
		case 3:
			return PropntCgIsBOLD4 != null && !PropntCgIsBOLD4.equals("0");
		case 4:
			return PropntCgIsBOLD5 != null && !PropntCgIsBOLD5.equals("0");
		}
		return PropntCgIsBOLD1 != null && !PropntCgIsBOLD1.equals("0");
	}

	public static boolean getPropntCgIsITALIC(int type) {
		switch (type) {
		case 0:
			return PropntCgIsITALIC1 != null && !PropntCgIsITALIC1.equals("0");
		case 1:
			return PropntCgIsITALIC2 != null && !PropntCgIsITALIC2.equals("0");
		case 2:
			return PropntCgIsITALIC3 != null && !PropntCgIsITALIC3.equals("0");
		case 3:
			return PropntCgIsITALIC4 != null && !PropntCgIsITALIC4.equals("0");
		case 4:
			return PropntCgIsITALIC5 != null && !PropntCgIsITALIC5.equals("0");
		}
		return PropntCgIsITALIC1 != null && !PropntCgIsITALIC1.equals("0");
	}

	/**
	 * For the chosen set, null or blank text gives 0; otherwise parseInt runs on the untrimmed
	 * text. Example: type 3 reads PropntCgFontSize4, and type 9 reads PropntCgFontSize1.
	 */
	public static int getPropntCgFontSize(int type) {
		switch (type) {
		case 0:
			if (PropntCgFontSize1 == null || PropntCgFontSize1.trim().equals("")) {
				return 0;
			}
			return Integer.parseInt(PropntCgFontSize1);
		case 1:
			if (PropntCgFontSize2 == null || PropntCgFontSize2.trim().equals("")) {
				return 0;
			}
			return Integer.parseInt(PropntCgFontSize2);
		case 2:
			if (PropntCgFontSize3 == null || PropntCgFontSize3.trim().equals("")) {
				return 0;
			}
			return Integer.parseInt(PropntCgFontSize3);
		case 3:
			if (PropntCgFontSize4 == null || PropntCgFontSize4.trim().equals("")) {
				return 0;
			}
			return Integer.parseInt(PropntCgFontSize4);
		case 4:
			if (PropntCgFontSize5 == null || PropntCgFontSize5.trim().equals("")) {
				return 0;
			}
			return Integer.parseInt(PropntCgFontSize5);

		}

		if (PropntCgFontSize1 == null || PropntCgFontSize1.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(PropntCgFontSize1);

	}

	public static boolean getPropntCgIsVertical(int type) {
		switch (type) {
		case 0:
			return PropntCgIsVertical1 != null && !PropntCgIsVertical1.equals("0");
		case 1:
			return PropntCgIsVertical2 != null && !PropntCgIsVertical2.equals("0");
		case 2:
			return PropntCgIsVertical3 != null && !PropntCgIsVertical3.equals("0");
		case 3:
			return PropntCgIsVertical4 != null && !PropntCgIsVertical4.equals("0");
		case 4:
			return PropntCgIsVertical5 != null && !PropntCgIsVertical5.equals("0");
		}
		return PropntCgIsVertical1 != null && !PropntCgIsVertical1.equals("0");
	}

	/**
	 * Selects and parses the same way as getPropntCgFontSize, returning a colour index, or 0 when
	 * the text is blank.
	 */
	public static int getPropntCgFontColor(int type) {
		switch (type) {
		case 0:
			if (PropntCgFontColor1 == null || PropntCgFontColor1.trim().equals("")) {
				return 0;
			}
			return Integer.parseInt(PropntCgFontColor1);
		case 1:
			if (PropntCgFontColor2 == null || PropntCgFontColor2.trim().equals("")) {
				return 0;
			}
			return Integer.parseInt(PropntCgFontColor2);
		case 2:
			if (PropntCgFontColor3 == null || PropntCgFontColor3.trim().equals("")) {
				return 0;
			}
			return Integer.parseInt(PropntCgFontColor3);
		case 3:
			if (PropntCgFontColor4 == null || PropntCgFontColor4.trim().equals("")) {
				return 0;
			}
			return Integer.parseInt(PropntCgFontColor4);
		case 4:
			if (PropntCgFontColor5 == null || PropntCgFontColor5.trim().equals("")) {
				return 0;
			}
			return Integer.parseInt(PropntCgFontColor5);

		}

		if (PropntCgFontColor1 == null || PropntCgFontColor1.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(PropntCgFontColor1);

	}

	public static int getPropntCgWidth() {
		if (PropntCgWidth == null || PropntCgWidth.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(PropntCgWidth);
	}

	public static int getPropntWidth() {
		if (PropntWidth == null || PropntWidth.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(PropntWidth);
	}

	/**
	 * Stores the text unchecked; getPropntWidth parses it later and throws for non-numeric text.
	 */
	public static void setPropntWidth(String propntWidth) {
		PropntWidth = propntWidth;
	}

	public static int getStPropntWidth() {
		if (stPropntWidth == null || stPropntWidth.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(stPropntWidth);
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
		if (PropntFontSize == null || PropntFontSize.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(PropntFontSize);
	}

	public static void setPropntFontSize(String propntFontSize) {
		PropntFontSize = propntFontSize;
	}

	/**
	 * Propnt flags use the null-and-"0" test, so empty text reads as true.
	 */
	public static boolean getPropntIsBOLD() {
		return PropntIsBOLD != null && !PropntIsBOLD.equals("0");
	}

	public static void setPropntIsBOLD(String propntIsBOLD) {
		PropntIsBOLD = propntIsBOLD;
	}

	public static boolean getPropntIsITALIC() {
		return PropntIsITALIC != null && !PropntIsITALIC.equals("0");
	}

	public static void setPropntIsITALIC(String propntIsITALIC) {
		PropntIsITALIC = propntIsITALIC;
	}

	public static boolean getPropntIsVertical() {
		return PropntIsVertical != null && !PropntIsVertical.equals("0");
	}

	public static void setPropntIsVertical(String propntIsVertical) {
		PropntIsVertical = propntIsVertical;
	}

	public static int getPropntHeight() {
		if (PropntHeight == null || PropntHeight.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(PropntHeight);
	}

	public static void setPropntHeight(String propntHeight) {
		PropntHeight = propntHeight;
	}

	public static int getPropntFontColor() {
		if (PropntFontColor == null || PropntFontColor.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(PropntFontColor);
	}

	public static void setPropntFontColor(String propntFontColor) {
		PropntFontColor = propntFontColor;
	}

	/**
	 * Icon paths are returned as loaded and may be null when their keys were absent.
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

	public static void setYBFontName(String yBFontName) {
		YBFontName = yBFontName;
	}

	public static String getTXZTFontName() {
		return TXZTFontName;
	}

	public static void setTXZTFontName(String tXZTFontName) {
		TXZTFontName = tXZTFontName;
	}

	public static String getYFJDFontName() {
		return YFJDFontName;
	}

	public static void setYFJDFontName(String yFJDFontName) {
		YFJDFontName = yFJDFontName;
	}

	public static int getYBFontSize() {
		if (YBFontSize == null || YBFontSize.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(YBFontSize);
	}

	public static void setYBFontSize(String yBFontSize) {
		YBFontSize = yBFontSize;
	}

	public static int getTXZTFontSize() {
		if (TXZTFontSize == null || TXZTFontSize.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(TXZTFontSize);
	}

	public static void setTXZTFontSize(String tXZTFontSize) {
		TXZTFontSize = tXZTFontSize;
	}

	public static int getYFJDFontSize() {
		if (YFJDFontSize == null || YFJDFontSize.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(YFJDFontSize);
	}

	public static void setYFJDFontSize(String yFJDFontSize) {
		YFJDFontSize = yFJDFontSize;
	}

	/**
	 * YB, TXZT and YFJD flags treat null and blank text as false, unlike the Propnt flags above.
	 */
	public static boolean getYBIsBOLD() {
		if (YBIsBOLD == null || YBIsBOLD.trim().equals("")) {
			return false;
		}
		return !YBIsBOLD.equals("0");
	}

	public static boolean getTXZTIsBOLD() {
		if (TXZTIsBOLD == null || TXZTIsBOLD.trim().equals("")) {
			return false;
		}
		return !TXZTIsBOLD.equals("0");
	}

	public static boolean getYFJDIsBOLD() {
		if (YFJDIsBOLD == null || YFJDIsBOLD.trim().equals("")) {
			return false;
		}
		return !YFJDIsBOLD.equals("0");
	}

	public static void setYFJDIsBOLD(String yFJDIsBOLD) {
		YFJDIsBOLD = yFJDIsBOLD;
	}

	public static String getPropntIconPath4() {
		return PropntIconPath4;
	}

	public static String getPropntIconPath0() {
		return PropntIconPath0;
	}

	public static void setYBIsBOLD(String yBIsBOLD) {
		YBIsBOLD = yBIsBOLD;
	}

	public static void setTXZTIsBOLD(String tXZTIsBOLD) {
		TXZTIsBOLD = tXZTIsBOLD;
	}

	public static boolean getYBIsITALIC() {
		if (YBIsITALIC == null || YBIsITALIC.trim().equals("")) {
			return false;
		}
		return !YBIsITALIC.equals("0");
	}

	public static boolean getTXZTIsITALIC() {
		if (TXZTIsITALIC == null || TXZTIsITALIC.trim().equals("")) {
			return false;
		}
		return !TXZTIsITALIC.equals("0");
	}

	public static boolean getYFJDIsITALIC() {
		if (YFJDIsITALIC == null || YFJDIsITALIC.trim().equals("")) {
			return false;
		}
		return !YFJDIsITALIC.equals("0");
	}

	public static void setYFJDIsITALIC(String yFJDIsITALIC) {
		YFJDIsITALIC = yFJDIsITALIC;
	}

	public static void setYBIsITALIC(String yBIsITALIC) {
		YBIsITALIC = yBIsITALIC;
	}

	public static void setTXZTIsITALIC(String tXZTIsITALIC) {
		TXZTIsITALIC = tXZTIsITALIC;
	}

	public static boolean getYBIsVertical() {
		if (YBIsVertical == null || YBIsVertical.trim().equals("")) {
			return false;
		}
		return !YBIsVertical.equals("0");
	}

	public static void setYBIsVertical(String yBIsVertical) {
		YBIsVertical = yBIsVertical;
	}

	public static boolean getTXZTIsVertical() {
		if (TXZTIsVertical == null || TXZTIsVertical.trim().equals("")) {
			return false;
		}
		return !TXZTIsVertical.equals("0");
	}

	public static void setYFJDIsVertical(String yFJDIsVertical) {
		YFJDIsVertical = yFJDIsVertical;
	}

	public static boolean getYFJDIsVertical() {
		if (YFJDIsVertical == null || YFJDIsVertical.trim().equals("")) {
			return false;
		}
		return !YFJDIsVertical.equals("0");
	}

	public static void setTXZTIsVertical(String tXZTIsVertical) {
		TXZTIsVertical = tXZTIsVertical;
	}

	public static int getYBHeight() {
		if (YBHeight == null || YBHeight.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(YBHeight);
	}

	public static void setYBHeight(String yBHeight) {
		YBHeight = yBHeight;
	}

	public static int getTXZTHeight() {
		if (TXZTHeight == null || TXZTHeight.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(TXZTHeight);
	}

	public static void setYFJDHeight(String yFJDHeight) {
		YFJDHeight = yFJDHeight;
	}

	public static int getYFJDHeight() {
		if (YFJDHeight == null || YFJDHeight.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(YFJDHeight);
	}

	public static void setTXZTHeight(String tXZTHeight) {
		TXZTHeight = tXZTHeight;
	}

	public static int getYBFontColor() {
		if (YBFontColor == null || YBFontColor.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(YBFontColor);
	}

	public static void setYBFontColor(String yBFontColor) {
		YBFontColor = yBFontColor;
	}

	public static int getTXZTFontColor() {
		if (TXZTFontColor == null || TXZTFontColor.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(TXZTFontColor);
	}

	public static void setYFJDFontColor(String yFJDFontColor) {
		YFJDFontColor = yFJDFontColor;
	}

	public static int getYFJDFontColor() {
		if (YFJDFontColor == null || YFJDFontColor.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(YFJDFontColor);
	}

	public static void setTXZTFontColor(String tXZTFontColor) {
		TXZTFontColor = tXZTFontColor;
	}

	public static String getYBIconPath() {
		return YBIconPath;
	}

	public static void setYBIconPath(String yBIconPath) {
		YBIconPath = yBIconPath;
	}

	public static int getYBWidth() {
		if (YBWidth == null || YBWidth.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(YBWidth);
	}

	public static void setYBWidth(String yBWidth) {
		YBWidth = yBWidth;
	}

	public static int getTXZTWidth() {
		if (TXZTWidth == null || TXZTWidth.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(TXZTWidth);
	}

	public static void setTXZTWidth(String tXZTWidth) {
		TXZTWidth = tXZTWidth;
	}

	/**
	 * Returns GZYLWidth parsed as an int, or 0 for null or blank text.
	 */
	public static int getGZYLidth() {
		if (GZYLWidth == null || GZYLWidth.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(GZYLWidth);
	}

	public static void setGZYLWidth(String gZYLWidth) {
		GZYLWidth = gZYLWidth;
	}

	public static int getYFJDWidth() {
		if (YFJDWidth == null || YFJDWidth.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(YFJDWidth);
	}

	public static void setYFJDWidth(String yFJDWidth) {
		YFJDWidth = yFJDWidth;
	}

	public static String getTXZTIconPath() {
		return TXZTIconPath;
	}

	public static void setTXZTIconPath(String tXZTIconPath) {
		TXZTIconPath = tXZTIconPath;
	}

	public static String getYFJDIconPath() {
		return YFJDIconPath;
	}

	public static void setYFJDIconPath(String yFJDIconPath) {
		YFJDIconPath = yFJDIconPath;
	}

	public static String getXfmrIntervalTempletPath() {
		return xfmrIntervalTempletPath;
	}

	public static void setXfmrIntervalTempletPath(String XFMRIntervalTempletPath) {
		xfmrIntervalTempletPath = XFMRIntervalTempletPath;
	}

	public static String getXfmrIntervalTempletPath2() {
		return xfmrIntervalTempletPath2;
	}

	public static void setXfmrIntervalTempletPath2(String xFMRIntervalTempletPath2) {
		xfmrIntervalTempletPath2 = xFMRIntervalTempletPath2;
	}

	public static String getDcIntervalTempletPath() {
		return dcIntervalTempletPath;
	}

	public static void setDcIntervalTempletPath(String DCIntervalTempletPath) {
		dcIntervalTempletPath = DCIntervalTempletPath;
	}

	public static String getAcIntervalTempletPath() {
		return acIntervalTempletPath;
	}

	public static void setAcIntervalTempletPath(String ACIntervalTempletPath) {
		acIntervalTempletPath = ACIntervalTempletPath;
	}

	public static String getSxfmrIntervalTempletPath() {
		return sxfmrIntervalTempletPath;
	}

	public static void setSxfmrIntervalTempletPath(String SXFMRIntervalTempletPath) {
		sxfmrIntervalTempletPath = SXFMRIntervalTempletPath;
	}

	public static String getBusIntervalTempletPath() {
		return busIntervalTempletPath;
	}

	public static void setBusIntervalTempletPath(String busIntervalTempletPath) {
		AutoGenIntervalDefines_jk.busIntervalTempletPath = busIntervalTempletPath;
	}

	/**
	 * breakA to breakC are returned unparsed and may be null.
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

	public static void setPublicIntervalTempletPath(String publicIntervalTempletPath) {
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

	public static void setTXZTABNIntervalTempletPath(String tXZTABNIntervalTempletPath) {
		TXZTABNIntervalTempletPath = tXZTABNIntervalTempletPath;
	}

	public static String getTXZTABNIconPath() {
		return TXZTABNIconPath;
	}

	public static void setTXZTABNIconPath(String tXZTABNIconPath) {
		TXZTABNIconPath = tXZTABNIconPath;
	}

	/**
	 * Returns 0 for null or blank text. After loading, that arises only from an empty file value
	 * or a setter, because the loader supplies "350" for a missing key.
	 */
	public static int getTXZTABNWidth() {
		if (TXZTABNWidth == null || TXZTABNWidth.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(TXZTABNWidth);
	}

	public static void setTXZTABNWidth(String tXZTABNWidth) {
		TXZTABNWidth = tXZTABNWidth;
	}

	public static String getTXZTABNFontName() {
		return TXZTABNFontName;
	}

	public static void setTXZTABNFontName(String tXZTABNFontName) {
		TXZTABNFontName = tXZTABNFontName;
	}

	public static int getTXZTABNFontSize() {
		if (TXZTABNFontSize == null || TXZTABNFontSize.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(TXZTABNFontSize);
	}

	public static void setTXZTABNFontSize(String tXZTABNFontSize) {
		TXZTABNFontSize = tXZTABNFontSize;
	}

	/**
	 * Uses the null-and-"0" test, while the italic and vertical getters below also treat blank
	 * text as false, so an empty bold value reads as true.
	 */
	public static boolean getTXZTABNIsBOLD() {
		return TXZTABNIsBOLD != null && !TXZTABNIsBOLD.equals("0");
	}

	public static void setTXZTABNIsBOLD(String tXZTABNIsBOLD) {
		TXZTABNIsBOLD = tXZTABNIsBOLD;
	}

	public static boolean getTXZTABNIsITALIC() {
		if (TXZTABNIsITALIC == null || TXZTABNIsITALIC.trim().equals("")) {
			return false;
		}
		return !TXZTABNIsITALIC.equals("0");
	}

	public static void setTXZTABNIsITALIC(String tXZTABNIsITALIC) {
		TXZTABNIsITALIC = tXZTABNIsITALIC;
	}

	public static boolean getTXZTABNIsVertical() {
		if (TXZTABNIsVertical == null || TXZTABNIsVertical.trim().equals("")) {
			return false;
		}
		return !TXZTABNIsVertical.equals("0");
	}

	public static void setTXZTABNIsVertical(String tXZTABNIsVertical) {
		TXZTABNIsVertical = tXZTABNIsVertical;
	}

	/**
	 * Returns the raw text rather than an int like the other height getters, so callers parse it
	 * themselves.
	 */
	public static String getTXZTABNHeight() {
		return TXZTABNHeight;
	}

	public static void setTXZTABNHeight(String tXZTABNHeight) {
		TXZTABNHeight = tXZTABNHeight;
	}

	public static int getTXZTABNFontColor() {
		if (TXZTABNFontColor == null || TXZTABNFontColor.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(TXZTABNFontColor);
	}

	public static void setTXZTABNFontColor(String tXZTABNFontColor) {
		TXZTABNFontColor = tXZTABNFontColor;
	}

	/**
	 * After loading, a missing key gives 10 here, because the loader's default for it is "10".
	 */
	public static int getTXZTABNCol() {
		if (TXZTABNCol == null || TXZTABNCol.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(TXZTABNCol);
	}

	public static void setTXZTABNCol(String tXZTABNCol) {
		TXZTABNCol = tXZTABNCol;
	}

	/**
	 * TSYB getters return 0 or false when the field is null, which is the state a missing key
	 * leaves after loading.
	 */
	public static int getTSYBWidth() {
		if (TSYBWidth == null || TSYBWidth.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(TSYBWidth);
	}

	public static void setTSYBWidth(String tSYBWidth) {
		TSYBWidth = tSYBWidth;
	}

	public static String getTSYBFontName() {
		return TSYBFontName;
	}

	public static void setTSYBFontName(String tSYBFontName) {
		TSYBFontName = tSYBFontName;
	}

	public static int getTSYBFontSize() {
		if (TSYBFontSize == null || TSYBFontSize.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(TSYBFontSize);
	}

	public static void setTSYBFontSize(String tSYBFontSize) {
		TSYBFontSize = tSYBFontSize;
	}

	public static boolean getTSYBIsBOLD() {
		if (TSYBIsBOLD == null || TSYBIsBOLD.trim().equals("")) {
			return false;
		}
		return !TSYBIsBOLD.equals("0");
	}

	public static void setTSYBIsBOLD(String tSYBIsBOLD) {
		TSYBIsBOLD = tSYBIsBOLD;
	}

	public static boolean getTSYBIsITALIC() {
		if (TSYBIsITALIC == null || TSYBIsITALIC.trim().equals("")) {
			return false;
		}
		return !TSYBIsITALIC.equals("0");
	}

	public static void setTSYBIsITALIC(String tSYBIsITALIC) {
		TSYBIsITALIC = tSYBIsITALIC;
	}

	public static boolean getTSYBIsVertical() {
		if (TSYBIsVertical == null || TSYBIsVertical.trim().equals("")) {
			return false;
		}
		return !TSYBIsVertical.equals("0");
	}

	public static void setTSYBIsVertical(String tSYBIsVertical) {
		TSYBIsVertical = tSYBIsVertical;
	}

	public static int getTSYBHeight() {
		if (TSYBHeight == null || TSYBHeight.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(TSYBHeight);
	}

	public static void setTSYBHeight(String tSYBHeight) {
		TSYBHeight = tSYBHeight;
	}

	public static int getTSYBFontColor() {
		if (TSYBFontColor == null || TSYBFontColor.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(TSYBFontColor);
	}

	public static void setTSYBFontColor(String tSYBFontColor) {
		TSYBFontColor = tSYBFontColor;
	}


	/**
	 * Null or blank text gives false; any other text except "0" gives true, so the initial "10"
	 * would enable drawing.
	 */
	public static boolean getIsDrawTSYB() {
		if (isDrawTSYB == null || isDrawTSYB.trim().equals("")) {
			return false;
		}
		return !isDrawTSYB.equals("0");
	}

	public static void setIsDrawTSYB(String isDrawTSYB) {
		AutoGenIntervalDefines_jk.isDrawTSYB = isDrawTSYB;
	}

	public static String getTSYBIconPath() {
		return TSYBIconPath;
	}

	public static void setTSYBIconPath(String tSYBIconPath) {
		TSYBIconPath = tSYBIconPath;
	}
	
	
	
	/**
	 * Returned as raw text, which may be null when the key was absent.
	 */
	public static String getTSYBActualValue() {
		return TSYBActualValue;
	}

	public static void setTSYBActualValue(String tSYBActualValue) {
		TSYBActualValue = tSYBActualValue;
	}
	
	

	public static String getBusIntervalTempletPath2() {
		return busIntervalTempletPath2;
	}

	public static void setBusIntervalTempletPath2(String busIntervalTempletPath2) {
		AutoGenIntervalDefines_jk.busIntervalTempletPath2 = busIntervalTempletPath2;
	}

	/**
	 * Repeats the parsing in getTXZTABNDevNameFontColor and prints the new index instead of
	 * returning it; null or blank text does nothing. Running it loads the class first, so the
	 * value comes from the configuration file.
	 */
	public static void main(String[] args){
		//获取遥信量的颜色
		if (TXZTABNDevNameFontColor == null || TXZTABNDevNameFontColor.trim().equals("")) {
		} else {
			String temp = TXZTABNDevNameFontColor;
			int number1 = temp.indexOf(",");
			int number2 = temp.indexOf(",",number1+1);
			
			String colorR = temp.substring(0, number1);
			String colorG = temp.substring(number1+1, number2);
			String colorB = temp.substring(number2+1);
			
			int color_R = Integer.parseInt(colorR);
			int color_G = Integer.parseInt(colorG);
			int color_B = Integer.parseInt(colorB);
			
			Color temp_color = new Color(color_R, color_G, color_B);
			// Each run appends one Color, so the printed value is the list size before the add.
			ColorManager.getColorConfigManager().getColorList().add(temp_color);
			
			System.out.println(ColorManager.getColorConfigManager().getColorList().size() - 1);
		}
	}
}
