/*
 * Holds the layout and font settings for a generated interval diagram as static strings, read from
 * interval.properties when the class is first initialised. The static block calls loadProperties,
 * which overwrites every setting field with the value read through SystemConfig. The literal
 * defaults beside each field therefore do not act as fallbacks, and a key the returned Properties
 * lacks leaves its field null. Callers convert settings on demand through static getters: numeric
 * getters parse with Integer.parseInt and answer 0 for null or blank, and flag getters treat "0"
 * as false. Setters store raw strings unchecked, so a bad value only surfaces when its getter
 * runs.
 */
package syrilia.tools.autogeninterval;

import java.util.Properties;

import support.SystemConfig;

public class AutoGenIntervalDefines {
	/**
	 * Name handed to SystemConfig.getConfigFileProperties; loadProperties leaves this field alone,
	 * so reloading always reads the same file.
	 */
	private static String CONFIG_FILE = "interval.properties";
	
	//区间划分图标题
	private static String IntervalTempletPath = "";
	/**
	 * Read back as int by getTitleX and getTitleY. Like every setting below, this literal lasts
	 * only until the static block's loadProperties call reassigns it.
	 */
	private static String TitleX = "350";
	private static String TitleY = "15";
	private static String TitleFontName = "宋体";
	/**
	 * Title, Equip, Propnt and PropntCg flag getters return true for any non-null text other than
	 * exactly "0", so "", "false" or " 0" all read as true.
	 */
	private static String TitleIsBOLD = "0";
	private static String TitleIsITALIC = "0";
	private static String TitleFontSize = "36";
	private static String TitleIsVertical = "0";
	
	//区间划分图单个电气设备
	private static String EquipWidth = "150";
	private static String EquipFontName = "宋体";
	private static String EquipFontSize = "20";
	private static String EquipIsBOLD = "0";
	private static String EquipIsITALIC = "0";
	private static String EquipIsVertical = "0";
	private static String EquipHeight = "35";
	/**
	 * Sits among the Equip settings but is read only by getTitleFontColor, which parses it as an
	 * int.
	 */
	private static String TitleFontColor = "3";
	private static String EquipFontColor = "3";
	/**
	 * Getters for these EquipPic settings have no matching setters, so only loadProperties changes
	 * them.
	 */
	private static String EquipPicFont = "宋体";
	private static String EquipPicIsBOLD = "0";
	private static String EquipPicIsITALIC = "0";
	private static String EquipPicFontSize = "16";
	/**
	 * getEquipPicIsVertical does no blank check, so an empty value reads as true, unlike the other
	 * EquipPic flags.
	 */
	private static String EquipPicIsVertical = "0";
	private static String EquipPicFontColor = "7";
	
	//区间划分图四个区域属性（字体类型，是否加粗,是否斜体，字体大小，是否竖向显示、显示颜色）
	private static String PropntCgFontName1 = "宋体";
	/**
	 * The four numbered sets are picked by index in the PropntCg getters: index 0 selects suffix
	 * 1, up to index 3 selecting suffix 4.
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
	
	//区间划分图四个区域属性  公共属性（宽度)
	private static String PropntCgWidth = "80";
	
	//区间划分图左边的属性（宽度、字体类型，是否加粗,是否斜体，字体大小，是否竖向显示、高度、文字显示颜色）
	private static String PropntWidth = "160";
	private static String PropntFontName = "宋体";
	private static String PropntFontSize = "20";
	private static String PropntIsBOLD = "0";
	private static String PropntIsITALIC = "0";
	private static String PropntIsVertical = "0";
	private static String PropntHeight = "35";
	private static String PropntFontColor = "7";

	/**
	 * Icon paths are handed out as stored by their getters; none has a setter, and each is null
	 * when its key is absent.
	 */
	private static String PropntIconPathI = "";
	private static String PropntIconPathII = "";
	private static String PropntIconPathIII = "";
	private static String PropntIconPath4 = "";
    private static String PropntIconPath0 = "";
	
	//区间划分图遗传集合的属性（宽度、字体类型，是否加粗,是否斜体，字体大小，是否竖向显示、高度、文字显示颜色)
	private static String YBWidth = "350";
	/**
	 * YB flag getters treat null or blank as false, so unlike the Title flags an empty value reads
	 * as false here.
	 */
	private static String YBFontName = "宋体";
	private static String YBFontSize = "16";
	private static String YBIsBOLD = "0";
	private static String YBIsITALIC = "0";
	private static String YBIsVertical = "0";
	private static String YBHeight = "35";
	private static String YBFontColor = "7";
	private static String YBIconPath = "";
	static {
		// Static initialisers run in textual order, and this block follows every field
		// initialiser, so the values loaded here replace the literals. Placed above the fields, it
		// would let the literals overwrite the file values.
		loadProperties();
	}
    public static String getEquipPicFont() {
        return EquipPicFont;
    }

    /**
     * Null or blank after trim gives false; any other text except exactly "0" gives true. The
     * equals check is untrimmed, so "0 " with a trailing space reads as true.
     */
    public static boolean getEquipPicIsBOLD() {
        if(EquipPicIsBOLD == null || EquipPicIsBOLD.trim().equals("")) {
            return false;
        }
        return !EquipPicIsBOLD.equals("0");
    }

    public static boolean getEquipPicIsITALIC() {
        if(EquipPicIsITALIC == null || EquipPicIsITALIC.trim().equals("")) {
            return false;
        }
        return !EquipPicIsITALIC.equals("0");
    }

    /**
     * Example: "16" returns 16, and null or "   " returns 0. The blank check trims but parseInt
     * does not, so " 16" throws NumberFormatException, as does any non-numeric text.
     */
    public static int getEquipPicFontSize() {
        if(EquipPicFontSize == null || EquipPicFontSize.trim().equals("")) {
            return 0;
        }
        return Integer.parseInt(EquipPicFontSize);
    }

    /**
     * Only null or exactly "0" give false; there is no blank check, so "" returns true, unlike
     * getEquipPicIsBOLD.
     */
    public static boolean getEquipPicIsVertical() {
        if(EquipPicIsVertical == null || EquipPicIsVertical.equals("0")) {
            return false;
        }
        return true;
    }

    /**
     * Same parse rules as getEquipPicFontSize: 0 for null or blank, NumberFormatException for
     * padded or non-numeric text.
     */
    public static int getEquipPicFontColor() {
        if(EquipPicFontColor == null || EquipPicFontColor.trim().equals("")) {
            return 0;
        }
        return Integer.parseInt(EquipPicFontColor);
    }
    /**
     * Public, so it can be called again to reload; each call reassigns every setting field,
     * discarding anything stored through the setters since the last load.
     */
    public static void loadProperties(){
		// If SystemConfig returns null, the next line throws NullPointerException; when reached
		// from the static block, that fails class initialisation.
		Properties configProp = SystemConfig.getConfigFileProperties(CONFIG_FILE);
		// getProperty is called without a default argument, so a key missing from the file sets
		// the field to null rather than keeping its earlier value.
		IntervalTempletPath = configProp.getProperty("IntervalTempletPath");
		
		TitleX = configProp.getProperty("TitleX");
		TitleY = configProp.getProperty("TitleY");
		TitleFontName = configProp.getProperty("TitleFontName");
		TitleIsBOLD = configProp.getProperty("TitleIsBOLD");
		TitleIsITALIC = configProp.getProperty("TitleIsITALIC");
		TitleFontSize = configProp.getProperty("TitleFontSize");
		TitleIsVertical = configProp.getProperty("TitleIsVertical");
		
		EquipWidth = configProp.getProperty("EquipWidth");
		EquipFontName = configProp.getProperty("EquipFontName");
		EquipFontSize = configProp.getProperty("EquipFontSize");
		EquipIsBOLD = configProp.getProperty("EquipIsBOLD");
		EquipIsITALIC = configProp.getProperty("EquipIsITALIC");
		EquipIsVertical = configProp.getProperty("EquipIsVertical");
		EquipHeight = configProp.getProperty("EquipHeight");
		// TitleFontColor is read among the Equip keys; each assignment is independent, so order
		// here has no effect.
		TitleFontColor = configProp.getProperty("TitleFontColor");
		EquipFontColor = configProp.getProperty("EquipFontColor");
        EquipPicFont = configProp.getProperty("EquipPicFont");
        EquipPicIsBOLD = configProp.getProperty("EquipPicIsBOLD");
        EquipPicIsITALIC = configProp.getProperty("EquipPicIsITALIC");
        EquipPicFontSize = configProp.getProperty("EquipPicFontSize");
        EquipPicIsVertical = configProp.getProperty("EquipPicIsVertical");
        EquipPicFontColor = configProp.getProperty("EquipPicFontColor");
		
		PropntCgFontName1 = configProp.getProperty("PropntCgFontName1");
		PropntCgIsBOLD1 = configProp.getProperty("PropntCgIsBOLD1");
		PropntCgIsITALIC1 = configProp.getProperty("PropntCgIsITALIC1");
		PropntCgFontSize1 = configProp.getProperty("PropntCgFontSize1");
		PropntCgIsVertical1 = configProp.getProperty("PropntCgIsVertical1");
		PropntCgFontColor1 = configProp.getProperty("PropntCgFontColor1");

		PropntCgFontName2 = configProp.getProperty("PropntCgFontName2");
		PropntCgIsBOLD2 = configProp.getProperty("PropntCgIsBOLD2");
		PropntCgIsITALIC2 = configProp.getProperty("PropntCgIsITALIC2");
		PropntCgFontSize2 = configProp.getProperty("PropntCgFontSize2");
		PropntCgIsVertical2 = configProp.getProperty("PropntCgIsVertical2");
		PropntCgFontColor2 = configProp.getProperty("PropntCgFontColor2");

		PropntCgFontName3 = configProp.getProperty("PropntCgFontName3");
		PropntCgIsBOLD3 = configProp.getProperty("PropntCgIsBOLD3");
		PropntCgIsITALIC3 = configProp.getProperty("PropntCgIsITALIC3");
		PropntCgFontSize3 = configProp.getProperty("PropntCgFontSize3");
		PropntCgIsVertical3 = configProp.getProperty("PropntCgIsVertical3");
		PropntCgFontColor3 = configProp.getProperty("PropntCgFontColor3");

		PropntCgFontName4 = configProp.getProperty("PropntCgFontName4");
		PropntCgIsBOLD4 = configProp.getProperty("PropntCgIsBOLD4");
		PropntCgIsITALIC4 = configProp.getProperty("PropntCgIsITALIC4");
		PropntCgFontSize4 = configProp.getProperty("PropntCgFontSize4");
		PropntCgIsVertical4 = configProp.getProperty("PropntCgIsVertical4");
		PropntCgFontColor4 = configProp.getProperty("PropntCgFontColor4");
		
		PropntCgWidth = configProp.getProperty("PropntCgWidth");
		PropntWidth = configProp.getProperty("PropntWidth");
		PropntFontName = configProp.getProperty("PropntFontName");
		PropntFontSize = configProp.getProperty("PropntFontSize");
		PropntIsBOLD = configProp.getProperty("PropntIsBOLD");
		PropntIsITALIC = configProp.getProperty("PropntIsITALIC");
		PropntIsVertical = configProp.getProperty("PropntIsVertical");
		PropntHeight = configProp.getProperty("PropntHeight");
		PropntFontColor = configProp.getProperty("PropntFontColor");
		
		// Roman-numbered icon keys; the next group uses digit suffixes 4 and 0, and the key names
		// must match the file exactly.
		PropntIconPathI = configProp.getProperty("PropntIconPathI");
		PropntIconPathII = configProp.getProperty("PropntIconPathII");
		PropntIconPathIII = configProp.getProperty("PropntIconPathIII");
		
		PropntIconPath4 = configProp.getProperty("PropntIconPath4");
        PropntIconPath0 = configProp.getProperty("PropntIconPath0");

		YBWidth = configProp.getProperty("YBWidth");
		YBFontName = configProp.getProperty("YBFontName");
		YBFontSize = configProp.getProperty("YBFontSize");
		YBIsBOLD = configProp.getProperty("YBIsBOLD");
		YBIsITALIC = configProp.getProperty("YBIsITALIC");
		YBIsVertical = configProp.getProperty("YBIsVertical");
		YBHeight = configProp.getProperty("YBHeight");
		YBFontColor = configProp.getProperty("YBFontColor");
		YBIconPath = configProp.getProperty("YBIconPath");
		
	}
	/**
	 * Returned as stored and may be null after loading; no conversion is applied.
	 */
	public static String getIntervalTempletPath() {
		return IntervalTempletPath;
	}
	public static void setIntervalTempletPath(String intervalTempletPath) {
		IntervalTempletPath = intervalTempletPath;
	}
	/**
	 * Example: "350" returns 350; null or blank returns 0, placing the title at the left edge if
	 * callers use it as a coordinate.
	 */
	public static int getTitleX() {
		if(TitleX == null || TitleX.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(TitleX);
	}
	
	/**
	 * Stored unchecked; a non-numeric value only fails later, when getTitleX calls
	 * Integer.parseInt, and a later loadProperties call replaces it.
	 */
	public static void setTitleX(String tITLEX) {
		TitleX = tITLEX;
	}
	public static int getTitleY() {
		if(TitleY == null || TitleY.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(TitleY);
	}
	public static void setTitleY(String tITLEY) {
		TitleY = tITLEY;
	}
	public static String getTitleFontName() {
		return TitleFontName;
	}
	public static void setTitleFontName(String tITLEFONTNAME) {
		TitleFontName = tITLEFONTNAME;
	}
	/**
	 * Worked cases: "1" gives true, "0" gives false, null gives false, and "" gives true because
	 * only exact "0" counts as off.
	 */
	public static boolean getTitleIsBOLD() {
		return TitleIsBOLD != null && !TitleIsBOLD.equals("0")? true:false;
	}
	public static void setTitleIsBOLD(String tITLEISBOLD) {
		TitleIsBOLD = tITLEISBOLD;
	}
	public static boolean getTitleIsITALIC() {
		return TitleIsITALIC != null&& !TitleIsITALIC.equals("0")? true:false;
	}
	public static void setTitleIsITALIC(String tITLEISITALIC) {
		TitleIsITALIC = tITLEISITALIC;
	}
	public static int getTitleFontSize() {
		if(TitleFontSize == null || TitleFontSize.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(TitleFontSize);
	}
	public static void setTitleFontSize(String tITLEFONTSIZE) {
		TitleFontSize = tITLEFONTSIZE;
	}
	/**
	 * Same rule as getTitleIsBOLD: only null or exact "0" is false.
	 */
	public static boolean getTitleIsVertical() {
		return TitleIsVertical != null&& !TitleIsVertical.equals("0")? true:false;
	}
	public static void setTitleIsVertical(String tITLEISVERTICAL) {
		TitleIsVertical = tITLEISVERTICAL;
	}
	public static int getEquipWidth() {
		if(EquipWidth == null || EquipWidth.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(EquipWidth);
	}
	public static void setEquipWidth(String eQUIPWIDTH) {
		EquipWidth = eQUIPWIDTH;
	}
	public static String getEquipFontName() {
		return EquipFontName;
	}
	public static void setEquipFontName(String eQUIPFONTNAME) {
		EquipFontName = eQUIPFONTNAME;
	}
	public static int getEquipFontSize() {
		if(EquipFontSize == null || EquipFontSize.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(EquipFontSize);
	}
	public static void setEquipFontSize(String eQUIPFONTSIZE) {
		EquipFontSize = eQUIPFONTSIZE;
	}
	/**
	 * Equip flags follow the Title rule: an empty configured value reads as true.
	 */
	public static boolean getEquipIsBOLD() {
		return EquipIsBOLD != null && !EquipIsBOLD.equals("0")? true:false;
	}
	public static void setEquipIsBOLD(String eQUIPISBOLD) {
		EquipIsBOLD = eQUIPISBOLD;
	}
	public static boolean getEquipIsITALIC() {
		return EquipIsITALIC != null && !EquipIsITALIC.equals("0")? true:false;
	}
	public static void setEquipIsITALIC(String eQUIPISITALIC) {
		EquipIsITALIC = eQUIPISITALIC;
	}
	public static boolean getEquipIsVertical() {
		return EquipIsVertical != null && !EquipIsVertical.equals("0")? true:false;
	}
	public static void setEquipIsVertical(String eQUIPISVERTICAL) {
		EquipIsVertical = eQUIPISVERTICAL;
	}
	public static int getEquipHeight() {
		if(EquipHeight == null || EquipHeight.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(EquipHeight);
	}
	public static void setEquipHeight(String eQUIPHEIGHT) {
		EquipHeight = eQUIPHEIGHT;
	}
	public static int getTitleFontColor() {
		if(TitleFontColor == null || TitleFontColor.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(TitleFontColor);
	}
	public static void setTitleFontColor(String tITLEFONTCOLOR) {
		TitleFontColor = tITLEFONTCOLOR;
	}
	public static int getEquipFontColor() {
		if(EquipFontColor == null || EquipFontColor.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(EquipFontColor);
	}
	public static void setEquipFontColor(String eQUIPFONTCOLOR) {
		EquipFontColor = eQUIPFONTCOLOR;
	}
	/**
	 * Maps index to numbered field, e.g. propntCg 2 returns PropntCgFontName3. Any index outside 0
	 * to 3, such as -1 or 4, falls back to set 1 rather than failing.
	 */
	public static String getPropntCgFontName(int propntCg) {
		switch(propntCg) 
		{
		case 0: return PropntCgFontName1;
		case 1: return PropntCgFontName2;
		case 2: return PropntCgFontName3;
		case 3: return PropntCgFontName4;
		default: return PropntCgFontName1;
		}
	}
	/**
	 * Same index mapping as getPropntCgFontName, with the Title flag rule: null or exact "0" is
	 * false, anything else true.
	 */
	public static boolean getPropntCgIsBOLD(int propntCg) {
		switch(propntCg) 
			{
				case 0: return PropntCgIsBOLD1 != null && !PropntCgIsBOLD1.equals("0")? true:false;
				case 1:return PropntCgIsBOLD2 != null && !PropntCgIsBOLD2.equals("0")? true:false;
				case 2: return PropntCgIsBOLD3 != null && !PropntCgIsBOLD3.equals("0")? true:false;
				case 3: return PropntCgIsBOLD4 != null && !PropntCgIsBOLD4.equals("0")? true:false;
				default: return PropntCgIsBOLD1 != null && !PropntCgIsBOLD1.equals("0")? true:false;
			}
	}
	public static boolean getPropntCgIsITALIC(int propntCg) {
		switch(propntCg) 
		{
		case 0: return PropntCgIsITALIC1 != null && !PropntCgIsITALIC1.equals("0")? true:false;
		case 1:return PropntCgIsITALIC2 != null && !PropntCgIsITALIC2.equals("0")? true:false;
		case 2: return PropntCgIsITALIC3 != null && !PropntCgIsITALIC3.equals("0")? true:false;
		case 3: return PropntCgIsITALIC4 != null && !PropntCgIsITALIC4.equals("0")? true:false;
		default: return PropntCgIsITALIC1 != null && !PropntCgIsITALIC1.equals("0")? true:false;
	}
	}
	/**
	 * Each case returns directly, so no case falls through into the next. Index 1 with
	 * PropntCgFontSize2 "20" returns 20, and an unknown index reads set 1.
	 */
	public static int getPropntCgFontSize(int propntCg) {
		switch(propntCg) 
		{
		case 0: 
			if(PropntCgFontSize1 == null || PropntCgFontSize1.trim().equals("")) {
				return 0;
			}
			return Integer.parseInt(PropntCgFontSize1);
		case 1:
			if(PropntCgFontSize2 == null || PropntCgFontSize2.trim().equals("")) {
				return 0;
			}
			return Integer.parseInt(PropntCgFontSize2);
		case 2: 
			if(PropntCgFontSize3 == null || PropntCgFontSize3.trim().equals("")) {
				return 0;
			}
			return Integer.parseInt(PropntCgFontSize3);
		case 3: 
			if(PropntCgFontSize4 == null || PropntCgFontSize4.trim().equals("")) {
				return 0;
			}
			return Integer.parseInt(PropntCgFontSize4);
		default: 
			if(PropntCgFontSize1 == null || PropntCgFontSize1.trim().equals("")) {
				return 0;
			}
			return Integer.parseInt(PropntCgFontSize1);
	}
	}
	/**
	 * Index mapping and flag rule match getPropntCgIsBOLD; index 5 reports set 1's value.
	 */
	public static boolean getPropntCgIsVertical(int propntCg) {
		switch(propntCg) 
		{
		case 0: return PropntCgIsVertical1 != null && !PropntCgIsVertical1.equals("0")? true:false;
		case 1:return PropntCgIsVertical2 != null && !PropntCgIsVertical2.equals("0")? true:false;
		case 2: return PropntCgIsVertical3 != null&& !PropntCgIsVertical3.equals("0")? true:false;
		case 3: return PropntCgIsVertical4 != null && !PropntCgIsVertical4.equals("0")? true:false;
		default: return PropntCgIsVertical1 != null&& !PropntCgIsVertical1.equals("0") ? true:false;
	}
	}
	/**
	 * Same pattern as getPropntCgFontSize: 0 for null or blank, parsed int otherwise, and set 1
	 * for unknown indexes.
	 */
	public static int getPropntCgFontColor(int propntCg) {
		switch(propntCg) 
		{
		case 0: 
			if(PropntCgFontColor1 == null || PropntCgFontColor1.trim().equals("")) {
				return 0;
			}
			return Integer.parseInt(PropntCgFontColor1);
		case 1:
			if(PropntCgFontColor2 == null || PropntCgFontColor2.trim().equals("")) {
				return 0;
			}
			return Integer.parseInt(PropntCgFontColor2);
		case 2: 
			if(PropntCgFontColor3 == null || PropntCgFontColor3.trim().equals("")) {
				return 0;
			}
			return Integer.parseInt(PropntCgFontColor3);
		case 3: 
			if(PropntCgFontColor4 == null || PropntCgFontColor4.trim().equals("")) {
				return 0;
			}
			return Integer.parseInt(PropntCgFontColor4);
		default: 
			if(PropntCgFontColor1 == null || PropntCgFontColor1.trim().equals("")) {
				return 0;
			}
			return Integer.parseInt(PropntCgFontColor1);
	}
	}
	/**
	 * One width shared by all four numbered sets; it has no setter, so it changes only on reload.
	 */
	public static int getPropntCgWidth() {
		if(PropntCgWidth == null || PropntCgWidth.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(PropntCgWidth);
	}
	/**
	 * Parsed on every call, so a value stored through setPropntWidth takes effect at the next
	 * read.
	 */
	public static int getPropntWidth() {
		if(PropntWidth == null || PropntWidth.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(PropntWidth);
	}
	public static void setPropntWidth(String propntWidth) {
		PropntWidth = propntWidth;
	}
	public static String getPropntFontName() {
		return PropntFontName;
	}
	public static void setPropntFontName(String propntFontName) {
		PropntFontName = propntFontName;
	}
	public static int getPropntFontSize() {
		if(PropntFontSize == null || PropntFontSize.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(PropntFontSize);
	}
	public static void setPropntFontSize(String propntFontSize) {
		PropntFontSize = propntFontSize;
	}
	/**
	 * Propnt flags use the Title rule, so an empty value is true.
	 */
	public static boolean getPropntIsBOLD() {
		return PropntIsBOLD != null && !PropntIsBOLD.equals("0")? true:false;
	}
	public static void setPropntIsBOLD(String propntIsBOLD) {
		PropntIsBOLD = propntIsBOLD;
	}
	public static boolean getPropntIsITALIC() {
		return PropntIsITALIC != null && !PropntIsITALIC.equals("0")? true:false;
	}
	public static void setPropntIsITALIC(String propntIsITALIC) {
		PropntIsITALIC = propntIsITALIC;
	}
	public static boolean getPropntIsVertical() {
		return PropntIsVertical != null && !PropntIsVertical.equals("0")? true:false;
	}
	public static void setPropntIsVertical(String propntIsVertical) {
		PropntIsVertical = propntIsVertical;
	}
	public static int getPropntHeight() {
		if(PropntHeight == null || PropntHeight.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(PropntHeight);
	}
	public static void setPropntHeight(String propntHeight) {
		PropntHeight = propntHeight;
	}
	public static int getPropntFontColor() {
		if(PropntFontColor == null || PropntFontColor.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(PropntFontColor);
	}
	public static void setPropntFontColor(String propntFontColor) {
		PropntFontColor = propntFontColor;
	}
	/**
	 * Each icon path getter returns the stored text without checking that the path exists; callers
	 * must handle null.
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
	public static int getYBFontSize() {
		if(YBFontSize == null || YBFontSize.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(YBFontSize);
	}
	public static void setYBFontSize(String yBFontSize) {
		YBFontSize = yBFontSize;
	}
	/**
	 * YB flags check blank before comparing to "0", so null, "" and "  " all give false; "1" gives
	 * true.
	 */
	public static boolean getYBIsBOLD() {
        if (YBIsBOLD == null || YBIsBOLD.trim().equals("")) {
            return false;
        }
        return !YBIsBOLD.equals("0");
	}

    /**
     * Digit-suffixed paths are read by the same loader as the roman ones but get their own
     * getters.
     */
    public static String getPropntIconPath4() {
        return PropntIconPath4;
    }

    public static String getPropntIconPath0() {
        return PropntIconPath0;
    }

	public static void setYBIsBOLD(String yBIsBOLD) {
		YBIsBOLD = yBIsBOLD;
	}
	public static boolean getYBIsITALIC() {
		if(YBIsITALIC == null || YBIsITALIC.trim().equals("")) {
			return false;
		}
		return !YBIsITALIC.equals("0") ;
	}
	public static void setYBIsITALIC(String yBIsITALIC) {
		YBIsITALIC = yBIsITALIC;
	}
	/**
	 * Same blank-safe rule as getYBIsBOLD.
	 */
	public static boolean getYBIsVertical() {
		if(YBIsVertical == null || YBIsVertical.trim().equals("")) {
			return false;
		}
		return !YBIsVertical.equals("0");
	}
	public static void setYBIsVertical(String yBIsVertical) {
		YBIsVertical = yBIsVertical;
	}
	/**
	 * Example: "35" returns 35, blank returns 0, and " 35" throws NumberFormatException because
	 * only the blank check trims.
	 */
	public static int getYBHeight() {
		if(YBHeight == null || YBHeight.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(YBHeight);
	}
	public static void setYBHeight(String yBHeight) {
		YBHeight = yBHeight;
	}
	public static int getYBFontColor() {
		if(YBFontColor == null || YBFontColor.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(YBFontColor);
	}
	public static void setYBFontColor(String yBFontColor) {
		YBFontColor = yBFontColor;
	}
	/**
	 * Returned as read from the file or as last set; may be null.
	 */
	public static String getYBIconPath() {
		return YBIconPath;
	}
	public static void setYBIconPath(String yBIconPath) {
		YBIconPath = yBIconPath;
	}
	/**
	 * Parsed per call like the other sizes: "350" gives 350, blank gives 0.
	 */
	public static int getYBWidth() {
		if(YBWidth == null || YBWidth.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(YBWidth);
	}
	/**
	 * Stored raw; validation happens only when getYBWidth parses it, and the next loadProperties
	 * call overwrites it.
	 */
	public static void setYBWidth(String yBWidth) {
		YBWidth = yBWidth;
	}
}
