/*
 * Loads and serves the layout settings used when interval drawings are generated: template file
 * names, fonts, sizes, colours, page counts, column counts and anchor points. All of it is static
 * state shared by every caller. The static initializer runs loadProperties once, which reads the
 * file named by CONFIG_FILE through SystemConfig and overwrites nearly every field initializer.
 * Values are kept as raw strings and converted only when a getter is called. Getters turn null,
 * blank or "0" into false or a fallback number, parse integers, and split "r,g,b" or "x,y" text.
 * Setters store strings unchecked, so a bad value shows up only at the next getter call.
 */
package syrilia.tools.autogeninterval.LN;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import syrilia.colormanager.ColorManager;

import support.SystemConfig;

/**
 * 各类间隔图元的定义
 *
 */
public class AutoGenIntervalDefines_jk
{
	/**
	 * Name of the properties file handed to SystemConfig.getConfigFileProperties at the start of
	 * loadProperties. Nothing in this class reassigns it, so every load reads the same file.
	 */
	private static String		CONFIG_FILE						= "interval_jk_LN.properties";

	/**
	 * These template path initializers only last until the static block runs loadProperties. Each
	 * path is read there with a plain getProperty call, so a key that is absent from the file
	 * leaves the field null rather than empty.
	 */
	private static String		cbIntervalTempletPath			= "";
	private static String		xfmrIntervalTempletPath			= "";
	private static String		xfmrIntervalTempletPath2		= "";								//多绕组间隔模板
	private static String		stIntervalTempletPath			= "";
	private static String		dcIntervalTempletPath			= "";
	private static String		acIntervalTempletPath			= "";
	// SXFMR = Serial Connect Transformer
	private static String		sxfmrIntervalTempletPath		= "";
	// 母线间隔图元文件
	private static String		busIntervalTempletPath			= "";
	private static String		busIntervalTempletPath2			= "";
	private static String		publicIntervalTempletPath		= "";
	private static String		cbIntervalTempletPath2			= "";
	/**
	 * Title values are stored as text. getTitleX, getTitleY and getTitleFontSize parse them and
	 * return 0 for null or blank. The title Is* getters treat any value other than "0" as true,
	 * including an empty string.
	 */
	private static String		TitleX							= "350";
	private static String		TitleY							= "15";
	private static String		TitleFontName					= "宋体";
	private static String		TitleIsBOLD						= "0";
	private static String		TitleIsITALIC					= "0";
	private static String		TitleFontSize					= "36";
	private static String		TitleIsVertical					= "0";

	/**
	 * If EquipWidth is missing from the file, loadProperties sets it to null and getEquipWidth
	 * returns 0, not the 150 written here. The same holds for the other numeric Equip fields.
	 */
	private static String		EquipWidth						= "150";
	private static String		EquipFontName					= "宋体";
	private static String		EquipFontSize					= "20";
	private static String		EquipIsBOLD						= "0";
	private static String		EquipIsITALIC					= "0";
	private static String		EquipIsVertical					= "0";
	private static String		EquipHeight						= "35";
	private static String		TitleFontColor					= "3";							//保存的是颜色的int值
	private static String		EquipFontColor					= "3";						//保存的是颜色的int值 
	/**
	 * Read by the getEquipPic* methods near the top of the class. The size and colour strings are
	 * parsed without trimming, so they must be bare digits.
	 */
	private static String		EquipPicFont					= "宋体";
	private static String		EquipPicIsBOLD					= "0";
	private static String		EquipPicIsITALIC				= "0";
	private static String		EquipPicFontSize				= "16";
	private static String		EquipPicIsVertical				= "0";
	private static String		EquipPicFontColor				= "7";

	private static String		GZYLTempletPath					= "";
	//第二页遥测
	private static String		PropntIconSndPage				= "";
	private static String		propntIntervalTempletPath		= "";
	private static String		cb220IntervalTempletPath		= "";
	private static String		cb500IntervalTempletPath		= "";

	//系统间隔配置的系统
	private static String		PropntCat						= "";
	
	/**
	 * Anchor coordinate pairs in "x,y" form, parsed on every call to getHTack, getMTack, getLTack
	 * or getZTack. These fields have no setters, and loadProperties supplies a default for each,
	 * so they hold text after class initialization.
	 */
	private static String	    HTack = "-1,-1";
	private static String	    MTack = "-1,-1";
	private static String	    LTack = "-1,-1";
	private static String	    ZTack = "-1,-1";

	//模拟量、功率、电度属性
	private static String		PropntCgFontName1				= "宋体";
	/**
	 * One of five parallel attribute sets with suffixes 1 to 5. The getPropntCg* methods select a
	 * set by index 0 to 4, and any other index reads set 1.
	 */
	private static String		PropntCgIsBOLD1					= "0";
	private static String		PropntCgIsITALIC1				= "0";
	private static String		PropntCgFontSize1				= "20";
	private static String		PropntCgIsVertical1				= "0";
	private static String		PropntCgFontColor1				= "0";

	private static String		PropntCgFontName2				= "宋体";
	private static String		PropntCgIsBOLD2					= "0";
	private static String		PropntCgIsITALIC2				= "0";
	private static String		PropntCgFontSize2				= "20";
	private static String		PropntCgIsVertical2				= "0";
	private static String		PropntCgFontColor2				= "1";

	private static String		PropntCgFontName3				= "宋体";
	private static String		PropntCgIsBOLD3					= "0";
	private static String		PropntCgIsITALIC3				= "0";
	private static String		PropntCgFontSize3				= "20";
	private static String		PropntCgIsVertical3				= "0";
	private static String		PropntCgFontColor3				= "2";

	private static String		PropntCgFontName4				= "宋体";
	private static String		PropntCgIsBOLD4					= "0";
	private static String		PropntCgIsITALIC4				= "0";
	private static String		PropntCgFontSize4				= "20";
	private static String		PropntCgIsVertical4				= "0";
	private static String		PropntCgFontColor4				= "3";

	private static String		PropntCgFontName5				= "宋体";
	private static String		PropntCgIsBOLD5					= "0";
	private static String		PropntCgIsITALIC5				= "0";
	private static String		PropntCgFontSize5				= "20";
	private static String		PropntCgIsVertical5				= "0";
	private static String		PropntCgFontColor5				= "7";

	/**
	 * Parsed by getPropntCgWidth, which returns 0 for null or blank. A missing key therefore turns
	 * the 80 written here into 0.
	 */
	private static String		PropntCgWidth					= "80";

	//开关量属性
	private static String		PropntWidth						= "160";
	/**
	 * Switch-point text settings. The Is* flags here use the check without a blank test, so ""
	 * counts as true.
	 */
	private static String		PropntFontName					= "宋体";
	private static String		PropntFontSize					= "20";
	private static String		PropntIsBOLD					= "0";
	private static String		PropntIsITALIC					= "0";
	private static String		PropntIsVertical				= "0";
	private static String		PropntHeight					= "35";
	private static String		PropntFontColor					= "7";
	/**
	 * The icon paths have getters but no setters. After class initialization they change only if
	 * loadProperties is called again, and they are null when their keys are absent.
	 */
	private static String		PropntIconPathI					= "";
	private static String		PropntIconPathII				= "";
	private static String		PropntIconPathIII				= "";
	private static String		PropntIconPath4					= "";
	private static String		PropntIconPath0					= "";
	//氧化锌避雷器情况部分
	private static String		YBWidth							= "350";
	/**
	 * getYBWidth falls back to 15, not 0, when this width is null or blank. That is the only width
	 * getter with a nonzero fallback.
	 */
	private static String		YBFontName						= "宋体";
	private static String		YBFontSize						= "16";
	private static String		YBIsBOLD						= "0";
	private static String		YBIsITALIC						= "0";
	private static String		YBIsVertical					= "0";
	private static String		YBHeight						= "35";
	private static String		YBFontColor						= "7";
	private static String		YBIconPath						= "";
	//通信状态
	private static String		TXZTIconPath					= "";
	/**
	 * TXZTIconPath is read from the "TXZTIconPath" key. The TXZTABN block of loadProperties reads
	 * the same key for TXZTABNIconPath, so the two paths end up equal unless a setter changes one.
	 */
	private static String		TXZTWidth						= "350";

	private static String		TXZTFontName					= "宋体";
	private static String		TXZTFontSize					= "16";
	private static String		TXZTIsBOLD						= "0";
	private static String		TXZTIsITALIC					= "0";
	private static String		TXZTIsVertical					= "0";
	private static String		TXZTHeight						= "35";
	private static String		TXZTFontColor					= "7";
	//运放节点情况参数
	private static String		YFJDIconPath					= "";
	/**
	 * The YFJD getters parse these strings with the blank-aware checks, so null or "" gives 0 or
	 * false.
	 */
	private static String		YFJDWidth						= "350";
	private static String		YFJDFontName					= "宋体";
	private static String		YFJDFontSize					= "16";
	private static String		YFJDIsBOLD						= "0";
	private static String		YFJDIsITALIC					= "0";
	private static String		YFJDIsVertical					= "0";
	private static String		YFJDHeight						= "35";
	private static String		YFJDFontColor					= "7";

	//变压器8层呈现图开关量装置宽度
	private static String		stPropntWidth					= "150";
	//接地刀闸动扭矩上下长度
	private static String		GZYLWidth						= "350";
	/**
	 * breakA to breakC have no initializer, so they are null until loadProperties assigns them.
	 * They stay null when their keys are absent, and their getters return the raw text without
	 * parsing.
	 */
	private static String		breakA;
	private static String		breakB;
	private static String		breakC;
	//AB网通信状态
	private static String		TXZTABNIconPath					= "";
	/**
	 * The TXZTABN defaults here match the fallbacks used in loadProperties, except TXZTABNCol.
	 * That field starts at "0" here but becomes "10" when its key is missing.
	 */
	private static String		TXZTABNWidth					= "350";

	private static String		TXZTABNFontName					= "宋体";
	private static String		TXZTABNFontSize					= "16";
	private static String		TXZTABNIsBOLD					= "0";
	private static String		TXZTABNIsITALIC					= "0";
	private static String		TXZTABNIsVertical				= "0";
	private static String		TXZTABNHeight					= "35";
	private static String		TXZTABNFontColor				= "7";
	private static String		TXZTABNIntervalTempletPath		= "";
	private static String		TXZTABNCol						= "0";
	//智能远方终端及光隔信号大图
	// 特殊遥信点
	private static String		TSYBWidth						= "350";
	private static String		TSYBFontName					= "宋体";
	private static String		TSYBFontSize					= "16";
	private static String		TSYBIsBOLD						= "0";
	private static String		TSYBIsITALIC					= "0";
	private static String		TSYBIsVertical					= "0";
	private static String		TSYBHeight						= "35";
	private static String		TSYBFontColor					= "7";
	/**
	 * "10" counts as true in getIsDrawTSYB, because only null, blank and "0" give false.
	 * loadProperties reads this key without a default, so an absent key turns it into null and
	 * therefore false.
	 */
	private static String		isDrawTSYB						= "10";
	private static String		TSYBIconPath					= "";
	/**
	 * Returned as raw text by getTSYBActualValue. The catch branch in loadProperties sets "12"
	 * only when reading the TSYB keys throws.
	 */
	private static String		TSYBActualValue					= "";
	//是否调整间隔的调度号
	private static String		isAdjustDispatchNumber			= "0";

	//简单间隔是否自动设置设备调度号
	private static String		isAutoSetDispatchNumber			= "0";
	//子站主接线图修改简单间隔的调度号 
	private static String		isAutoSetGDispatchNumber		= "0";
	//PIS最大缩放倍数
	private static float		maxPisScale						= (float) 1.8;

	//全站事故总
	private static String		STIMIntervalTempletPath			= "SC.全站间隔光字牌模板.sys.pic.g";
	/**
	 * Every STIM key is read in loadProperties with a default equal to these initializers. A
	 * missing STIM key therefore keeps the value shown here instead of becoming null.
	 */
	private static String		STIMWidth						= "250";
	private static String		STIMFontName					= "华文黑体";
	private static String		STIMFontSize					= "14";
	private static String		STIMIsBOLD						= "0";
	private static String		STIMIsITALIC					= "0";
	private static String		STIMIsVertical					= "0";
	private static String		STIMHeight						= "40";
	private static String		STIMFontColor					= "7";
	private static String		STIMIconPath					= "间隔光字牌图元.gz.icn.g";
	private static String		STIMIconConnectField			= "light_value_1";

	private static String		STIMFPLineWidth					= "4";									//矩形直线宽度
	private static String		STIMFPBrushStyle				= "1";									//矩形直线样式
	private static String		STIMFPRenderStyle				= "1";									//矩形直线种类
	/**
	 * The "r,g,b" text is parsed on each call to getSTIMFPColor. Malformed text falls back to grey
	 * there instead of failing.
	 */
	private static String		STIMFPColor						= "128,128,128";						//矩形直线颜色
	private static String		STIMFPOriginalFillColor			= "8,57,77";							//矩形填充色
	//模拟量图元每列个数
	public static Integer		PropntCol						= 4;
	/**
	 * Public mutable Integer fields. loadProperties sets each one to null when its key is missing,
	 * empty or not an integer, so callers that unbox getPropntCol() or getXfmr2PropntCol() must
	 * allow for null.
	 */
	public static Integer		Xfmr2PropntCol					= 4;


	/**
	 * Read by getYFJBDescDisplayPos with inverted sense: null or "0" returns true, and anything
	 * else returns false.
	 */
	public static String		YFJBDescDisplayPos				= "0";									//遥测点描述是否在左侧显示


	//设置仅一个遥控端子的运行设备画成带手刀刀闸
	public static String		FilterOnePinDeviceVLs			= "";
	/**
	 * These filter values are stored and returned as whole strings. This class never splits them,
	 * and loadProperties leaves them null when the keys are absent.
	 */
	public static String		FilterOnePinDeviceIconTypes		= "";

	//500kV断路器间隔模板
	public static String		cb500kVIntervalTempletPath		= "";

	//表格化测量
	public static String		isDrawMeasureWithTable			= "0";

	//福建10kV及380V母线绘制
	public static String		FJACLT35kVKVLevel				= "10kV,380V";

	/**
	 * Comma-separated entries of the form label#name. This class only stores and returns the
	 * string, and loadProperties replaces it with null when the key is absent.
	 */
	public static String		FJACBusEquip					= "线电压2#v_value_2,线电压3#v_value_3," +
																		"A相电压幅值#v_a_value,B相电压幅值#v_b_value,C相电压幅值#v_c_value";

	/**
	 * Same label#name layout as FJACBusEquip. It is returned unsplit by getFJACCBEquip.
	 */
	public static String		FJACCBEquip						= "A相电流幅值#i_a_value,B相电流幅值#i_b_value,C相电流幅值#i_c_value";

	/**
	 * Same label#name layout. It is returned unsplit by getFJACSxfmrEquip.
	 */
	public static String		FJACSxfmrEquip					= "A相电流幅值#i_a_value,B相电流幅值#i_b_value,C相电流幅值#i_c_value";

	//福建上下关联的变压器与500kV作区分
	private static String		FJSXfmrList						= "FJ.福建_大园变站用变_380V.fac.pic.g#FJ.福建_大园_500kV.fac.pic.g";
	/**
	 * Filled only inside loadProperties, by splitting the loaded FJSXfmrList on commas and each
	 * entry on "#". The initializer string above is never parsed. The map is never cleared, so a
	 * second load adds to or overwrites entries instead of replacing them.
	 */
	public static Map<String, String>	FJSXfmrMap						= new HashMap<String, String>();

	/**
	 * Comma-separated voltage-level list returned as raw text by getDrawABCKVLEVEL. loadProperties
	 * sets it to null when the key is absent.
	 */
	private static String		DrawABCKVLEVEL					= "220kV,10kV";

	//遥测分栏显示，第一页遥测个数
	private static String		propntNumInFirstPage		 	= "30";
	//母线间隔模板路径
	private static String		scbusIntervalTempletPath		= "";	
	//母线间隔遥测第一页显示个数
	private static String		scbusIntervalPropntNum		 	= "20";


	//湖南
	private static String		stPropntIsDisplay2Page			= "0";
	/**
	 * The three Display2Page flags use the check without a blank test: null and "0" give false,
	 * and every other value, "" included, gives true.
	 */
	private static String		directCurrentPropntIsDisplay2Page	= "0";
	private static String		alternatingCurrentPropntIsDisplay2Page	="0";
	/**
	 * These template names last only until loadProperties runs. Each is read there without a
	 * default, so a missing key makes it null.
	 */
	private static String		stPropntIntervalTempletPath		= "FS.母线间隔模板图.fac.pic.g";
	private static String		directCurrentPropntIntervalTempletPath		= "FS.母线间隔模板图.fac.pic.g";
	private static String		alternatingCurrentPropntIntervalTempletPath		= "FS.母线间隔模板图.fac.pic.g";
	//遥测第一页显示个数
	private static String		stPropntNumInFirstPage		 	= "20";
	/**
	 * The three first-page counts fall back to 20 in their getters when the field is null or
	 * empty.
	 */
	private static String		directCurrentPropntNumInFirstPage		 	= "20";
	private static String		alternatingCurrentPropntNumInFirstPage		 	= "20";
	//AB网通信状态设备名称字体颜色
	private static String		TXZTABNDevNameFontColor		 	= "60";
	/**
	 * Cache of old-to-new bus dispatch numbers, built lazily by getChangeBusDispatchNumber from
	 * ChangeBusDispatchNumber. It is filled only while empty, so after the first successful parse,
	 * later changes to the source string are not picked up.
	 */
	private static Map<String, String>		busDiapatchNumberMap		 	= new  HashMap<String, String>();
	//母线调度号替换
	private static String		ChangeBusDispatchNumber		 	= "";//格式为 原调度号,新调度号;原调度号,新调度号
	//220kV、500kV设备区域遥测字体大小
	private static String		EquipPic220kVFontSize             =  "10";
	/**
	 * getEquipPic220kVFontSize and getEquipPic500kVFontSize return 10 when these are null or
	 * empty, and parse them otherwise.
	 */
	private static String		EquipPic500kVFontSize             =  "10";
	//220kV、500kV宽度属性
	private static String		YB220kVWidth  =  "100";
	/**
	 * The 220kV and 500kV width strings are returned as raw text by their getters, unlike YBWidth
	 * and TXZTWidth, which are parsed to int.
	 */
	private static String		TXZT220kVWidth  =  "100";
	private static String		YB500kVWidth  =  "100";
	private static String		TXZT500kVWidth  =  "100";
	/**
	 * Has no initializer. The static block sets it to "0" right after loading, so the value read
	 * from the file does not survive class initialization.
	 */
	public static String		YBDescDisplayPos;

	/**
	 * Static initializers run in textual order, and every field declaration above has already run
	 * before this block. loadProperties therefore overwrites the initial values rather than being
	 * overwritten by them.
	 */
	static
	{
		// Must run before the assignment below. It replaces most initializers with file values, or
		// with null for absent plain keys.
		loadProperties();
		// Replaces whatever loadProperties read for YBDescDisplayPos. After class initialization,
		// getYBDescDisplayPos returns true until setYBDescDisplayPos or a later loadProperties
		// call changes the field.
		YBDescDisplayPos = "0";
	}

	/**
	 * 获取 故障研判：设备区域：字体名称
	 */
	public static String getEquipPicFont()
	{
		// Raw font name. It is null when the EquipPicFont key was missing at load time.
		return EquipPicFont;
	}

	//设备区域：故障研判 --- 字体Bold
	public static boolean getEquipPicIsBOLD()
	{
		boolean rc = false;
		// Null or blank means false. Otherwise any value other than "0" is true, so "1", "yes" and
		// even "false" all give true.
		if ((EquipPicIsBOLD != null) && !EquipPicIsBOLD.trim().equals(""))
		{
			rc = !EquipPicIsBOLD.equals("0");
		}
		return rc;
	}


	//设备区域：故障研判 --- 字体Italic
	public static boolean getEquipPicIsITALIC()
	{
		boolean rc = false;
		if ((EquipPicIsITALIC != null) && !EquipPicIsITALIC.trim().equals(""))
		{
			rc = !EquipPicIsITALIC.equals("0");
		}
		return rc;
	}


	//设备区域：故障研判 --- 字体size
	public static int getEquipPicFontSize()
	{
		int rc = 0;
		if ((EquipPicFontSize != null) && !EquipPicFontSize.trim().equals(""))
		{
			// Parsed without trimming: "16" gives 16, while " 16" passes the blank check and then
			// throws NumberFormatException.
			rc = Integer.parseInt(EquipPicFontSize);
		}
		return rc;
	}


	//设备区域：故障研判 --- 是否垂直显示
	public static boolean getEquipPicIsVertical()
	{
		boolean rc = false;
		// Unlike getEquipPicIsBOLD, this has no blank check. An empty string yields true, and only
		// null and "0" give false.
		rc = ((EquipPicIsVertical != null) && !EquipPicIsVertical.equals("0")) ? true : false;
		return rc;
	}


	//设备区域：故障研判 --- 字体颜色
	public static int getEquipPicFontColor()
	{
		int rc = 0;
		if ((EquipPicFontColor != null) && !EquipPicFontColor.trim().equals(""))
		{
			// Returns the configured integer unchanged. It is 0 when the field is null or blank,
			// and NumberFormatException propagates for non-digit text.
			rc = Integer.parseInt(EquipPicFontColor);
		}
		return rc;
	}


	public static float getMaxPisScale()
	{
		// Holds the value set by loadProperties, which is 1.8 whenever the key is missing or
		// unparsable, or the last value passed to setMaxPisScale.
		return maxPisScale;
	}


	public static void setMaxPisScale(float maxPisScale)
	{
		// Changes only the in-memory value. A later loadProperties call replaces it with the file
		// value or with 1.8.
		AutoGenIntervalDefines_jk.maxPisScale = maxPisScale;
	}


	public static boolean getIsAdjustDispatchNumber()
	{
		// No blank check: null and "0" give false, and everything else, including "", gives true.
		return (isAdjustDispatchNumber != null) && !isAdjustDispatchNumber.equals("0") ? true : false;
	}


	public static void setIsAdjustDispatchNumber(String isAdjustDispatchNumber)
	{
		// Stored as given. The flag is evaluated on each getIsAdjustDispatchNumber call, so any
		// string other than "0" switches it on.
		AutoGenIntervalDefines_jk.isAdjustDispatchNumber = isAdjustDispatchNumber;
	}


	public static boolean getIsAutoSetDispatchNumber()
	{
		// Same rule as getIsAdjustDispatchNumber. Only null and "0" count as off.
		return (isAutoSetDispatchNumber != null) && !isAutoSetDispatchNumber.equals("0") ? true : false;
	}


	public static void setIsAutoSetDispatchNumber(String isAutoSetDispatchNumber)
	{
		AutoGenIntervalDefines_jk.isAutoSetDispatchNumber = isAutoSetDispatchNumber;
	}

	public static boolean getIsAutoSetGDispatchNumber()
	{
		// Same rule again. After loading, a missing key leaves null, which reads as false.
		return (isAutoSetGDispatchNumber != null) && !isAutoSetGDispatchNumber.equals("0") ? true : false;
	}


	public static void setIsAutoSetGDispatchNumber(String isAutoSetGDispatchNumber)
	{
		AutoGenIntervalDefines_jk.isAutoSetGDispatchNumber = isAutoSetGDispatchNumber;
	}


	public static String getSTIMIntervalTempletPath()
	{
		// Read in loadProperties with a default equal to the initializer, so this is never null
		// after loading unless the setter stores null.
		return STIMIntervalTempletPath;
	}


	public static void setSTIMIntervalTempletPath(String stIMIntervalTempletPath)
	{
		STIMIntervalTempletPath = stIMIntervalTempletPath;
	}


	public static int getSTIMWidth()
	{
		int rc = 0;
		// Null or blank gives 0. "250" gives 250, and text with spaces or letters throws
		// NumberFormatException from the parse below.
		if ((STIMWidth != null) && !STIMWidth.trim().equals(""))
		{
			rc = Integer.parseInt(STIMWidth);
		}
		return rc;
	}


	public static void setSTIMWidth(String sTIMWidth)
	{
		// Not validated here. A non-numeric width surfaces as NumberFormatException at the next
		// getSTIMWidth call.
		STIMWidth = sTIMWidth;
	}


	public static String getSTIMFontName()
	{
		return STIMFontName;
	}


	public static void setSTIMFontName(String sTIMFontName)
	{
		STIMFontName = sTIMFontName;
	}


	public static int getSTIMFontSize()
	{
		int rc = 0;
		// STIMFontSize is loaded with default "14", so this returns 14 when the key is absent.
		if ((STIMFontSize != null) && !STIMFontSize.trim().equals(""))
		{
			rc = Integer.parseInt(STIMFontSize);
		}
		return rc;
	}


	public static void setSTIMFontSize(String sTIMFontSize)
	{
		STIMFontSize = sTIMFontSize;
	}


	public static boolean getSTIMIsBOLD()
	{
		boolean rc = false;
		// Blank-aware flag: null or "" gives false, "0" gives false, and any other text gives
		// true.
		if ((STIMIsBOLD != null) && !STIMIsBOLD.trim().equals(""))
		{
			rc = !STIMIsBOLD.equals("0");
		}
		return rc;
	}


	public static void setSTIMIsBOLD(String sTIMIsBOLD)
	{
		STIMIsBOLD = sTIMIsBOLD;
	}


	public static boolean getSTIMIsITALIC()
	{
		boolean rc = false;
		if ((STIMIsITALIC != null) && !STIMIsITALIC.trim().equals(""))
		{
			rc = !STIMIsITALIC.equals("0");
		}
		return rc;
	}


	public static void setSTIMIsITALIC(String sTIMIsITALIC)
	{
		STIMIsITALIC = sTIMIsITALIC;
	}


	public static boolean getSTIMIsVertical()
	{
		boolean rc = false;
		if ((STIMIsVertical != null) && !STIMIsVertical.trim().equals(""))
		{
			rc = !STIMIsVertical.equals("0");
		}
		return rc;
	}


	public static void setSTIMIsVertical(String sTIMIsVertical)
	{
		STIMIsVertical = sTIMIsVertical;
	}


	public static int getSTIMHeight()
	{
		int rc = 0;
		// Loaded with default "40", so a missing key yields 40 rather than 0.
		if ((STIMHeight != null) && !STIMHeight.trim().equals(""))
		{
			rc = Integer.parseInt(STIMHeight);
		}
		return rc;
	}


	public static void setSTIMHeight(String sTIMHeight)
	{
		STIMHeight = sTIMHeight;
	}


	public static int getSTIMFontColor()
	{
		int rc = 0;
		// Loaded with default "7". The text must be bare digits because it is parsed untrimmed.
		if ((STIMFontColor != null) && !STIMFontColor.trim().equals(""))
		{
			rc = Integer.parseInt(STIMFontColor);
		}
		return rc;
	}


	public static void setSTIMFontColor(String sTIMFontColor)
	{
		STIMFontColor = sTIMFontColor;
	}


	public static String getSTIMIconPath()
	{
		return STIMIconPath;
	}


	public static void setSTIMIconPath(String sTIMIconPath)
	{
		STIMIconPath = sTIMIconPath;
	}


	public static String getSTIMIconConnectField()
	{
		return STIMIconConnectField;
	}


	public static void setSTIMIconConnectField(String sTIMIconConnectField)
	{
		STIMIconConnectField = sTIMIconConnectField;
	}


	public static int getSTIMFPLineWidth()
	{
		int rc = 0;
		// STIMFPLineWidth, STIMFPBrushStyle and STIMFPRenderStyle all follow this pattern: 0 for
		// null or blank, otherwise Integer.parseInt of the raw text.
		if ((STIMFPLineWidth != null) && !STIMFPLineWidth.trim().equals(""))
		{
			rc = Integer.parseInt(STIMFPLineWidth);
		}
		return rc;
	}


	public static void setSTIMFPLineWidth(String sTIMFPLineWidth)
	{
		STIMFPLineWidth = sTIMFPLineWidth;
	}


	public static int getSTIMFPBrushStyle()
	{
		int rc = 0;
		if ((STIMFPBrushStyle != null) && !STIMFPBrushStyle.trim().equals(""))
		{
			rc = Integer.parseInt(STIMFPBrushStyle);
		}
		return rc;
	}


	public static void setSTIMFPBrushStyle(String sTIMFPBrushStyle)
	{
		STIMFPBrushStyle = sTIMFPBrushStyle;
	}


	public static int getSTIMFPRenderStyle()
	{
		int rc = 0;
		if ((STIMFPRenderStyle != null) && !STIMFPRenderStyle.trim().equals(""))
		{
			rc = Integer.parseInt(STIMFPRenderStyle);
		}
		return rc;
	}


	public static void setSTIMFPRenderStyle(String sTIMFPRenderStyle)
	{
		STIMFPRenderStyle = sTIMFPRenderStyle;
	}


	public static Color getSTIMFPColor()
	{
		Color rc;
		// A null or blank value skips parsing and returns the grey fallback directly.
		if ((STIMFPColor != null) && !STIMFPColor.trim().equals(""))
		{
			// Split on commas without trimming, so "128, 128, 128" fails to parse and falls back
			// to grey. Parts after the third are ignored, so "10,20,30,40" gives (10,20,30).
			String color[] = STIMFPColor.split(",");
			// Preset to grey, so the catch path below returns grey without assigning again.
			rc = new Color(128, 128, 128);
			try
			{
				// Fewer than three parts throws ArrayIndexOutOfBoundsException, a non-number
				// throws NumberFormatException, and a component outside 0 to 255 makes the Color
				// constructor throw IllegalArgumentException. All of these land in the catch.
				rc = new Color(Integer.valueOf(color[0]), Integer.valueOf(color[1]), Integer.valueOf(color[2]));
			}
			catch (Exception e)
			{
				// Logs to standard output and keeps the grey preset rather than rethrowing, so a
				// bad setting never stops drawing.
				System.out.println("Interval_jk.properties中STIMFPColor配置不正确，应该为【STIMFPColor=128,128,128】形式");
			}
		}
		else
		{
			rc = new Color(128, 128, 128);
		}

		return rc;
	}


	public static void setSTIMFPColor(String sTIMFPColor)
	{
		STIMFPColor = sTIMFPColor;
	}


	public static Color getSTIMFPOriginalFillColor()
	{
		Color rc;
		if ((STIMFPOriginalFillColor != null) && !STIMFPOriginalFillColor.trim().equals(""))
		{
			String color[] = STIMFPOriginalFillColor.split(",");
			// The fallback (8,57,77) equals both the field initializer and the loadProperties
			// default, so missing and malformed values look the same.
			rc = new Color(8, 57, 77);
			try
			{
				// Same parsing rules as getSTIMFPColor: "8,57,77" gives that colour, while
				// "8;57;77" is a single part and falls back.
				rc = new Color(Integer.valueOf(color[0]), Integer.valueOf(color[1]), Integer.valueOf(color[2]));
			}
			catch (Exception e)
			{
				System.out.println("Interval_jk.properties中STIMFPOriginalFillColor配置不正确，应该为【STIMFPOriginalFillColor=128,128,128】形式");
			}
		}
		else
		{
			rc = new Color(8, 57, 77);
		}

		return rc;
	}


	public static void setSTIMFPOriginalFillColor(String sTIMFPOriginalFillColor)
	{
		STIMFPOriginalFillColor = sTIMFPOriginalFillColor;
	}


	public static Integer getPropntCol()
	{
		// May return null. loadProperties stores null for a missing, empty or non-integer
		// PropntCol key.
		return PropntCol;
	}


	public static void setPropntCol(Integer propntCol)
	{
		// Accepts null, which getPropntCol then returns as is.
		PropntCol = propntCol;
	}

	public static Integer getXfmr2PropntCol()
	{
		// May return null under the same rules as getPropntCol, applied to the Xfmr2PropntCol key.
		return Xfmr2PropntCol;
	}


	public static void setXfmr2PropntCol(Integer propntCol)
	{
		Xfmr2PropntCol = propntCol;
	}
	
	/**
	 * 遥测点描述是否在左侧显示
	 *
	 * @return
	 */
	public static Boolean getYFJBDescDisplayPos()
	{
		// Inverted sense: null or "0" returns true, and any other value, including "1" or "",
		// returns false.
		return (YFJBDescDisplayPos == null) || YFJBDescDisplayPos.equals("0") ? true : false;
	}


	/**
	 * 遥测点描述是否在左侧显示
	 *
	 * @param yFJBDescDisplayPos
	 */
	public static void setYFJBDescDisplayPos(String yFJBDescDisplayPos)
	{
		YFJBDescDisplayPos = yFJBDescDisplayPos;
	}

	public static String getFilterOnePinDeviceVLs()
	{
		// Raw text, null when the key was absent at load time. Splitting into levels, if needed,
		// happens outside this class.
		return FilterOnePinDeviceVLs;
	}


	public static void setFilterOnePinDeviceVLs(String filterOnePinDeviceVLs)
	{
		FilterOnePinDeviceVLs = filterOnePinDeviceVLs;
	}


	public static String getFilterOnePinDeviceIconTypes()
	{
		return FilterOnePinDeviceIconTypes;
	}


	public static void setFilterOnePinDeviceIconTypes(String filterOnePinDeviceIconTypes)
	{
		FilterOnePinDeviceIconTypes = filterOnePinDeviceIconTypes;
	}


	/**
	 * 获取500kV断路器图元路径
	 *
	*/
	public static String getCb500kVIntervalTempletPath()
	{
		// A separate field from cb500IntervalTempletPath. Each is loaded from its own key and has
		// its own getter and setter, so setting one does not affect the other.
		return cb500kVIntervalTempletPath;
	}


	public static void setCb500kVIntervalTempletPath(String cb500kVIntervalTempletPath)
	{
		AutoGenIntervalDefines_jk.cb500kVIntervalTempletPath = cb500kVIntervalTempletPath;
	}

	public static boolean getIsDrawMeasureWithTable()
	{
		// Null and "0" give false, and anything else gives true. After loading, a missing key
		// leaves null and so false.
		return (isDrawMeasureWithTable != null) && !isDrawMeasureWithTable.equals("0") ? true : false;
	}


	public static void setIsDrawMeasureWithTable(String isDrawMeasureWithTable)
	{
		AutoGenIntervalDefines_jk.isDrawMeasureWithTable = isDrawMeasureWithTable;
	}
	
	/**
	 * 福建_低压侧母线的电压等级
	 *
	 * @return
	 */
	public static String getFJACLT35kVKVLevel()
	{
		// Raw comma list as loaded. It is null when the key is missing, not the "10kV,380V"
		// initializer.
		return FJACLT35kVKVLevel;
	}


	/**
	 * 福建_低压侧母线的电压等级
	 *
	 * @param fjaclt35kVKVLevel
	 */
	public static void setFJACLT35kVKVLevel(String fjaclt35kVKVLevel)
	{
		FJACLT35kVKVLevel = fjaclt35kVKVLevel;
	}


	/**
	 * 福建_作表格化显示的电压母线
	 *
	 * @return
	 */
	public static String getFJACBusEquip()
	{
		// Returned as the raw label#name string. No splitting happens in this class.
		return FJACBusEquip;
	}


	/**
	 * 福建_作表格化显示的电压母线
	 *
	 * @param fjacBusEquip
	 */
	public static void setFJACBusEquip(String fjacBusEquip)
	{
		FJACBusEquip = fjacBusEquip;
	}
	
	/**
	 * 福建_作表格化显示的断路器
	 *
	 * @return
	 */
	public static String getFJACCBEquip()
	{
		return FJACCBEquip;
	}


	/**
	 * 福建_作表格化显示的断路器
	 *
	 * @param fjacCBEquip
	 */
	public static void setFJACCBEquip(String fjacCBEquip)
	{
		FJACCBEquip = fjacCBEquip;
	}
	
	/**
	 * 福建_作表格化显示的主变
	 *
	 * @return
	 */
	public static String getFJACSxfmrEquip()
	{
		return FJACSxfmrEquip;
	}


	/**
	 * 福建_作表格化显示的主变
	 *
	 * @param fjacSxfmrEquip
	 */
	public static void setFJACSxfmrEquip(String fjacSxfmrEquip)
	{
		FJACSxfmrEquip = fjacSxfmrEquip;
	}


	//上下关联的变压器区分 
	public String getFJSXfmrList()
	{
		// An instance method, unlike the rest of the class, so it needs an object. It returns the
		// raw list string, not the parsed FJSXfmrMap.
		return FJSXfmrList;
	}

	public void setFJSXfmrList(String sXfmrMap)
	{
		// Stores the string only. FJSXfmrMap is not rebuilt, so the map keeps the entries produced
		// by loadProperties.
		FJSXfmrList = sXfmrMap;
	}
	
	//绘制ABC三相的电压等级
	public static String getDrawABCKVLEVEL()
	{
		// Raw comma list such as "220kV,10kV". After loading it is null if the key was absent.
		return DrawABCKVLEVEL;
	}

	public static void setDrawABCKVLEVEL(String dRawAABC)
	{
		DrawABCKVLEVEL = dRawAABC;
	}
	
	//一页遥测个数
	public static int getPropntNumInFirstPage()
	{
		int rc = 0;
		// Null or exactly empty gives 30. A blank value such as " " is not caught by this test, so
		// Integer.valueOf throws NumberFormatException.
		if((propntNumInFirstPage != null) && !"".equals(propntNumInFirstPage))
		{
			// Integer.valueOf returns an Integer that is unboxed into rc, so "25" gives 25.
			rc = Integer.valueOf(propntNumInFirstPage);
		}
		else
		{
			rc = 30;
		}
		return rc;
	}


	public static void setPropntNumInFirstPage(String propntNumInFirstPage)
	{
		AutoGenIntervalDefines_jk.propntNumInFirstPage = propntNumInFirstPage;
	}
	
	//获取母线间隔模板路径
	public static String getScbusIntervalTempletPath()
	{
		return scbusIntervalTempletPath;
	}
	
	//设置母线间隔模板路径
	public static void setScbusIntervalTempletPath(String scbusIntervalTempletPath)
	{
		AutoGenIntervalDefines_jk.scbusIntervalTempletPath = scbusIntervalTempletPath;
	}

	//一页遥测个数
	public static int getScbusIntervalPropntNum()
	{
		int rc = 0;
		// Null or empty gives 30, even though the field initializer is "20". After loading, a
		// missing key leaves null and therefore 30.
		if((scbusIntervalPropntNum != null) && !"".equals(scbusIntervalPropntNum))
		{
			rc = Integer.valueOf(scbusIntervalPropntNum);
		}
		else
		{
			rc = 30;
		}
		return rc;
	}


	public static void setScbusIntervalPropntNum(String scbusIntervalPropntNum)
	{
		AutoGenIntervalDefines_jk.scbusIntervalPropntNum = scbusIntervalPropntNum;
	}


	public static Boolean getStPropntIsDisplay2Page()
	{
		// No blank check: "" gives true, and only null and "0" give false.
		return (stPropntIsDisplay2Page != null)&& !stPropntIsDisplay2Page.equals("0") ? true : false;
	}


	public static void setStPropntIsDisplay2Page(String stPropntIsDisplay2Page)
	{
		AutoGenIntervalDefines_jk.stPropntIsDisplay2Page = stPropntIsDisplay2Page;
	}


	public static Boolean getDirectCurrentPropntIsDisplay2Page()
	{
		return (directCurrentPropntIsDisplay2Page != null)&& !directCurrentPropntIsDisplay2Page.equals("0") ? true : false;
	}


	public static void setDirectCurrentPropntIsDisplay2Page(String directCurrentPropntIsDisplay2Page)
	{
		AutoGenIntervalDefines_jk.directCurrentPropntIsDisplay2Page = directCurrentPropntIsDisplay2Page;
	}


	public static Boolean getAlternatingCurrentPropntIsDisplay2Page()
	{
		return (alternatingCurrentPropntIsDisplay2Page != null)&& !alternatingCurrentPropntIsDisplay2Page.equals("0") ? true : false;
	}


	public static void setAlternatingCurrentPropntIsDisplay2Page(String alternatingCurrentPropntIsDisplay2Page)
	{
		AutoGenIntervalDefines_jk.alternatingCurrentPropntIsDisplay2Page = alternatingCurrentPropntIsDisplay2Page;
	}


	public static String getStPropntIntervalTempletPath()
	{
		// The initializer is replaced during loading. A missing key makes this null rather than
		// keeping the initial template name.
		return stPropntIntervalTempletPath;
	}


	public static void setStPropntIntervalTempletPath(String stPropntIntervalTempletPath)
	{
		AutoGenIntervalDefines_jk.stPropntIntervalTempletPath = stPropntIntervalTempletPath;
	}


	public static String getDirectCurrentPropntIntervalTempletPath()
	{
		return directCurrentPropntIntervalTempletPath;
	}


	public static void setDirectCurrentPropntIntervalTempletPath(String directCurrentPropntIntervalTempletPath)
	{
		AutoGenIntervalDefines_jk.directCurrentPropntIntervalTempletPath = directCurrentPropntIntervalTempletPath;
	}


	public static String getAlternatingCurrentPropntIntervalTempletPath()
	{
		return alternatingCurrentPropntIntervalTempletPath;
	}


	public static void setAlternatingCurrentPropntIntervalTempletPath(String alternatingCurrentPropntIntervalTempletPath)
	{
		AutoGenIntervalDefines_jk.alternatingCurrentPropntIntervalTempletPath = alternatingCurrentPropntIntervalTempletPath;
	}


	//湖南一页遥测个数
	public static int getStPropntNumInFirstPage()
	{
		int rc = 0;
		// Falls back to 20 for null or empty, and parses anything else untrimmed.
		if((stPropntNumInFirstPage != null) && !"".equals(stPropntNumInFirstPage))
		{
			rc = Integer.valueOf(stPropntNumInFirstPage);
		}
		else
		{
			rc = 20;
		}
		return rc;
	}


	public static void setStPropntNumInFirstPage(String propntNumInFirstPage)
	{
		AutoGenIntervalDefines_jk.stPropntNumInFirstPage = propntNumInFirstPage;
	}


	//湖南一页遥测个数
	public static int getDirectCurrentPropntNumInFirstPage()
	{
		int rc = 0;
		if((directCurrentPropntNumInFirstPage != null) && !"".equals(directCurrentPropntNumInFirstPage))
		{
			rc = Integer.valueOf(directCurrentPropntNumInFirstPage);
		}
		else
		{
			rc = 20;
		}
		return rc;
	}


	public static void setDirectCurrentPropntNumInFirstPage(String propntNumInFirstPage)
	{
		AutoGenIntervalDefines_jk.directCurrentPropntNumInFirstPage = propntNumInFirstPage;
	}


	//湖南一页遥测个数
	public static int getAlternatingCurrentPropntNumInFirstPage()
	{
		int rc = 0;
		if((alternatingCurrentPropntNumInFirstPage != null) && !"".equals(alternatingCurrentPropntNumInFirstPage))
		{
			rc = Integer.valueOf(alternatingCurrentPropntNumInFirstPage);
		}
		else
		{
			rc = 20;
		}
		return rc;
	}


	public static void setAlternatingCurrentPropntNumInFirstPage(String propntNumInFirstPage)
	{
		AutoGenIntervalDefines_jk.alternatingCurrentPropntNumInFirstPage = propntNumInFirstPage;
	}
	
	//AB网通信状态设备名称字体颜色，配置为r,g,b，颜色追加到颜色列表后返回其下标
	public static int getTXZTABNDevNameFontColor()
	{
		int rc = 0;
		// Null or blank returns 7 without touching the colour list.
		if ((TXZTABNDevNameFontColor != null) && !TXZTABNDevNameFontColor.trim().equals(""))
		{
			String rgb = TXZTABNDevNameFontColor;
			// Finds the two commas by hand: for "255,0,0", firstI is 3 and secondI is 5, giving
			// "255", "0" and "0". With no comma, firstI is -1 and substring(0, -1) throws
			// StringIndexOutOfBoundsException, which this method does not catch.
			int firstI = rgb.indexOf(",");
			int secondI = rgb.indexOf(",",firstI+1);
			String r = rgb.substring(0, firstI);
			String g = rgb.substring(firstI+1, secondI);
			// Everything after the second comma becomes the blue part, so "1,2,3,4" makes
			// Integer.parseInt("3,4") throw NumberFormatException.
			String b = rgb.substring(secondI+1);
			// Components are parsed untrimmed, so "255, 0, 0" throws NumberFormatException on "
			// 0".
			int r_value = Integer.parseInt(r);
			int g_value = Integer.parseInt(g);
			int b_value = Integer.parseInt(b);
			// Each component must lie in 0 to 255, or the Color constructor throws
			// IllegalArgumentException.
			Color color_value = new Color(r_value,g_value,b_value);
			// Appends a new entry on every call. Two calls therefore add two equal colours and
			// return two different indices.
			ColorManager.getColorConfigManager().getColorList().add(color_value);
			// Returns the index of the entry just added. With ten colours already in the list, the
			// new one sits at index 10.
			rc = ColorManager.getColorConfigManager().getColorList().size()-1;
		}
		else
		{
			rc = 7;
		}
		return rc;
	}


	public static void setTXZTABNDevNameFontColor(String tXZTABNDevNameFontColor)
	{
		// Not parsed here. The next getTXZTABNDevNameFontColor call parses it and appends the
		// colour.
		TXZTABNDevNameFontColor = tXZTABNDevNameFontColor;
	}


	//母线分配的调度号
	public static String getChangeBusDispatchNumber(String busId)
	{
		// A null or empty replacement string returns busId unchanged and never builds the map.
		if((ChangeBusDispatchNumber != null) && !"".equals(ChangeBusDispatchNumber))
		{
			// Builds the map only while it is empty. Once any pair is stored, text passed later to
			// setChangeBusDispatchNumber is not parsed again.
			if(busDiapatchNumberMap.size() == 0)
			{
				// Pairs are separated by ";" and the two numbers in a pair by ",". "A,B;C,D" maps
				// A to B and C to D.
				String[] changeDiapatchNumber = ChangeBusDispatchNumber.split(";");
				for(int i=0; i<changeDiapatchNumber.length; i++)
				{
					String[] chn = changeDiapatchNumber[i].split(",");
					// Pairs that do not split into exactly two parts are skipped, so "A,B,C" adds
					// nothing. Parts are not trimmed, so "A, B" maps "A" to " B".
					if(chn.length == 2)
					{
						// put overwrites, so if the same old number appears twice, the later pair
						// wins.
						busDiapatchNumberMap.put(chn[0], chn[1]);
					}
				}
			}
			
			// Exact-key lookup. An unmapped id, including null, is returned as given.
			if(busDiapatchNumberMap.get(busId) != null)
			{
				return busDiapatchNumberMap.get(busId);
			}
			else
			{
				return busId;
			}
		}
		else
		{
			return busId;
		}
	}


	public static void setChangeBusDispatchNumber(String changeBusDispatchNumber)
	{
		// Has effect only while busDiapatchNumberMap is still empty, because the getter parses the
		// string just once.
		ChangeBusDispatchNumber = changeBusDispatchNumber;
	}
	
	//220kV设备区域遥测字体大小
	public static int getEquipPic220kVFontSize()
	{
		int rc = 0;
		// Falls back to 10 for null or empty, and parses any other text untrimmed.
		if((EquipPic220kVFontSize != null) && !"".equals(EquipPic220kVFontSize))
		{
			rc = Integer.valueOf(EquipPic220kVFontSize);
		}
		else
		{
			rc = 10;
		}
		return rc;
	}


	public static void setEquipPic220kVFontSize(String equipPic220kVFontSize)
	{
		EquipPic220kVFontSize = equipPic220kVFontSize;
	}
	
	
	//500kV设备区域遥测字体大小
	public static int getEquipPic500kVFontSize()
	{
		int rc = 0;
		if((EquipPic500kVFontSize != null) && !"".equals(EquipPic500kVFontSize))
		{
			rc = Integer.valueOf(EquipPic500kVFontSize);
		}
		else
		{
			rc = 10;
		}
		return rc;
	}


	public static void setEquipPic500kVFontSize(String equipPic500kVFontSize)
	{
		EquipPic500kVFontSize = equipPic500kVFontSize;
	}
	
	public static String getYB220kVWidth()
	{
		// Returned as text, not parsed. A missing key at load time gives null here.
		return YB220kVWidth;
	}


	public static void setYB220kVWidth(String yB220kVWidth)
	{
		YB220kVWidth = yB220kVWidth;
	}


	public static String getTXZT220kVWidth()
	{
		return TXZT220kVWidth;
	}


	public static void setTXZT220kVWidth(String tXZT220kVWidth)
	{
		TXZT220kVWidth = tXZT220kVWidth;
	}


	public static String getYB500kVWidth()
	{
		return YB500kVWidth;
	}


	public static void setYB500kVWidth(String yB500kVWidth)
	{
		YB500kVWidth = yB500kVWidth;
	}


	public static String getTXZT500kVWidth()
	{
		return TXZT500kVWidth;
	}


	public static void setTXZT500kVWidth(String tXZT500kVWidth)
	{
		TXZT500kVWidth = tXZT500kVWidth;
	}
	
	public static void loadProperties()
	{
		// Every key below comes from this one Properties object. Each plain getProperty(key) call
		// assigns null for an absent key and so discards that field's initializer.
		Properties pro = SystemConfig.getConfigFileProperties(CONFIG_FILE);
		// Template paths are read with no default. Missing keys therefore become null.
		cbIntervalTempletPath = pro.getProperty("cbIntervalTempletPath");
		xfmrIntervalTempletPath = pro.getProperty("xfmrIntervalTempletPath");
		xfmrIntervalTempletPath2 = pro.getProperty("xfmrIntervalTempletPath2");
		stIntervalTempletPath = pro.getProperty("stIntervalTempletPath");
		dcIntervalTempletPath = pro.getProperty("dcIntervalTempletPath");
		acIntervalTempletPath = pro.getProperty("acIntervalTempletPath");
		sxfmrIntervalTempletPath = pro.getProperty("sxfmrIntervalTempletPath");

		busIntervalTempletPath = pro.getProperty("busIntervalTempletPath");
		busIntervalTempletPath2 = pro.getProperty("busIntervalTempletPath2");
		publicIntervalTempletPath = pro.getProperty("publicIntervalTempletPath");
		cbIntervalTempletPath2 = pro.getProperty("cbIntervalTempletPath2");
		// With no TitleX key, getTitleX() afterwards returns 0, not the initial 350. A value such
		// as "abc" is accepted here and fails only when the getter parses it.
		TitleX = pro.getProperty("TitleX");
		TitleY = pro.getProperty("TitleY");
		TitleFontName = pro.getProperty("TitleFontName");
		TitleIsBOLD = pro.getProperty("TitleIsBOLD");
		TitleIsITALIC = pro.getProperty("TitleIsITALIC");
		TitleFontSize = pro.getProperty("TitleFontSize");
		TitleIsVertical = pro.getProperty("TitleIsVertical");

		// The Equip size and colour keys must hold bare integers, since their getters parse them
		// untrimmed.
		EquipWidth = pro.getProperty("EquipWidth");
		EquipFontName = pro.getProperty("EquipFontName");
		EquipFontSize = pro.getProperty("EquipFontSize");
		EquipIsBOLD = pro.getProperty("EquipIsBOLD");
		EquipIsITALIC = pro.getProperty("EquipIsITALIC");
		EquipIsVertical = pro.getProperty("EquipIsVertical");
		EquipHeight = pro.getProperty("EquipHeight");
		TitleFontColor = pro.getProperty("TitleFontColor");
		EquipFontColor = pro.getProperty("EquipFontColor");

		EquipPicFont = pro.getProperty("EquipPicFont");
		EquipPicIsBOLD = pro.getProperty("EquipPicIsBOLD");
		EquipPicIsITALIC = pro.getProperty("EquipPicIsITALIC");
		EquipPicFontSize = pro.getProperty("EquipPicFontSize");
		EquipPicIsVertical = pro.getProperty("EquipPicIsVertical");
		EquipPicFontColor = pro.getProperty("EquipPicFontColor");

		//模拟量、功率、电度
		PropntCgFontName1 = pro.getProperty("PropntCgFontName1");
		// Each of the five PropntCg sets is read key by key. A missing key nulls just that
		// attribute, and its getter then returns 0 or false.
		PropntCgIsBOLD1 = pro.getProperty("PropntCgIsBOLD1");
		PropntCgIsITALIC1 = pro.getProperty("PropntCgIsITALIC1");
		PropntCgFontSize1 = pro.getProperty("PropntCgFontSize1");
		PropntCgIsVertical1 = pro.getProperty("PropntCgIsVertical1");
		PropntCgFontColor1 = pro.getProperty("PropntCgFontColor1");

		PropntCgFontName2 = pro.getProperty("PropntCgFontName2");
		PropntCgIsBOLD2 = pro.getProperty("PropntCgIsBOLD2");
		PropntCgIsITALIC2 = pro.getProperty("PropntCgIsITALIC2");
		PropntCgFontSize2 = pro.getProperty("PropntCgFontSize2");
		PropntCgIsVertical2 = pro.getProperty("PropntCgIsVertical2");
		PropntCgFontColor2 = pro.getProperty("PropntCgFontColor2");

		PropntCgFontName3 = pro.getProperty("PropntCgFontName3");
		PropntCgIsBOLD3 = pro.getProperty("PropntCgIsBOLD3");
		PropntCgIsITALIC3 = pro.getProperty("PropntCgIsITALIC3");
		PropntCgFontSize3 = pro.getProperty("PropntCgFontSize3");
		PropntCgIsVertical3 = pro.getProperty("PropntCgIsVertical3");
		PropntCgFontColor3 = pro.getProperty("PropntCgFontColor3");

		PropntCgFontName4 = pro.getProperty("PropntCgFontName4");
		PropntCgIsBOLD4 = pro.getProperty("PropntCgIsBOLD4");
		PropntCgIsITALIC4 = pro.getProperty("PropntCgIsITALIC4");
		PropntCgFontSize4 = pro.getProperty("PropntCgFontSize4");
		PropntCgIsVertical4 = pro.getProperty("PropntCgIsVertical4");
		PropntCgFontColor4 = pro.getProperty("PropntCgFontColor4");

		PropntCgFontName5 = pro.getProperty("PropntCgFontName5");
		PropntCgIsBOLD5 = pro.getProperty("PropntCgIsBOLD5");
		PropntCgIsITALIC5 = pro.getProperty("PropntCgIsITALIC5");
		PropntCgFontSize5 = pro.getProperty("PropntCgFontSize5");
		PropntCgIsVertical5 = pro.getProperty("PropntCgIsVertical5");
		PropntCgFontColor5 = pro.getProperty("PropntCgFontColor5");

		PropntCgWidth = pro.getProperty("PropntCgWidth");

		//开关量
		PropntWidth = pro.getProperty("PropntWidth");
		// The switch-point keys are loaded the same way. Any missing numeric key reads as 0 from
		// its getter.
		PropntFontName = pro.getProperty("PropntFontName");
		PropntFontSize = pro.getProperty("PropntFontSize");
		PropntIsBOLD = pro.getProperty("PropntIsBOLD");
		PropntIsITALIC = pro.getProperty("PropntIsITALIC");
		PropntIsVertical = pro.getProperty("PropntIsVertical");
		PropntHeight = pro.getProperty("PropntHeight");
		PropntFontColor = pro.getProperty("PropntFontColor");
		PropntIconPathI = pro.getProperty("PropntIconPathI");
		PropntIconPathII = pro.getProperty("PropntIconPathII");
		PropntIconPathIII = pro.getProperty("PropntIconPathIII");
		PropntIconPath4 = pro.getProperty("PropntIconPath4");
		PropntIconPath0 = pro.getProperty("PropntIconPath0");

		YBWidth = pro.getProperty("YBWidth");
		YBFontName = pro.getProperty("YBFontName");
		YBFontSize = pro.getProperty("YBFontSize");
		YBIsBOLD = pro.getProperty("YBIsBOLD");
		YBIsITALIC = pro.getProperty("YBIsITALIC");
		YBIsVertical = pro.getProperty("YBIsVertical");
		YBHeight = pro.getProperty("YBHeight");
		YBFontColor = pro.getProperty("YBFontColor");
		YBIconPath = pro.getProperty("YBIconPath");

		TXZTWidth = pro.getProperty("TXZTWidth");
		TXZTFontName = pro.getProperty("TXZTFontName");
		TXZTFontSize = pro.getProperty("TXZTFontSize");
		TXZTIsBOLD = pro.getProperty("TXZTIsBOLD");
		TXZTIsITALIC = pro.getProperty("TXZTIsITALIC");
		TXZTIsVertical = pro.getProperty("TXZTIsVertical");
		TXZTHeight = pro.getProperty("TXZTHeight");
		TXZTFontColor = pro.getProperty("TXZTFontColor");
		TXZTIconPath = pro.getProperty("TXZTIconPath");

		YFJDWidth = pro.getProperty("YFJDWidth");
		YFJDFontName = pro.getProperty("YFJDFontName");
		YFJDFontSize = pro.getProperty("YFJDFontSize");
		YFJDIsBOLD = pro.getProperty("YFJDIsBOLD");
		YFJDIsITALIC = pro.getProperty("YFJDIsITALIC");
		YFJDIsVertical = pro.getProperty("YFJDIsVertical");
		YFJDHeight = pro.getProperty("YFJDHeight");
		YFJDFontColor = pro.getProperty("YFJDFontColor");
		YFJDIconPath = pro.getProperty("YFJDIconPath");

		//行波
		GZYLTempletPath = pro.getProperty("GZYLTempletPath");

		// Null when absent, so getStPropntWidth then returns 0 rather than 150.
		stPropntWidth = pro.getProperty("stPropntWidth");

		//接地刀闸动扭矩，上下长度大小
		GZYLWidth = pro.getProperty("GZYLWidth");
		//横担上下端头
		breakA = pro.getProperty("breakA");
		// breakA to breakC stay null when their keys are absent, and their getters hand that null
		// back unchanged.
		breakB = pro.getProperty("breakB");
		breakC = pro.getProperty("breakC");

		//AB网
		try
		{		
			
			// Missing keys in this block take the same fallback as the catch.
			TXZTABNWidth = pro.getProperty("TXZTABNWidth", "350");
			// The two-argument getProperty returns its default for a missing key, so the TXZTABN
			// fields do not become null the way plain-read fields do.
			TXZTABNFontName = pro.getProperty("TXZTABNFontName", "宋体");
			TXZTABNFontSize = pro.getProperty("TXZTABNFontSize", "16");
			TXZTABNIsBOLD = pro.getProperty("TXZTABNIsBOLD", "0");
			TXZTABNIsITALIC = pro.getProperty("TXZTABNIsITALIC", "0");
			TXZTABNIsVertical = pro.getProperty("TXZTABNIsVertical", "0");
			TXZTABNHeight = pro.getProperty("TXZTABNHeight", "35");
			TXZTABNFontColor = pro.getProperty("TXZTABNFontColor", "7");
			// Reads the "TXZTIconPath" key, the same key loaded into TXZTIconPath above. This
			// value has no key of its own in this block.
			TXZTABNIconPath = pro.getProperty("TXZTIconPath");
			TXZTABNIntervalTempletPath = pro.getProperty("txztabnIntervalTempletPath", "");
			
			// A missing key gives "10" columns, not the field initializer "0".
			TXZTABNCol = pro.getProperty("TXZTABNCol", "10");
		}
		catch (Exception e)
		{
			// These assignments restore the same values the defaults above would give, so either
			// path leaves usable text.
			TXZTABNWidth = "350";

			TXZTABNFontName = "宋体";
			TXZTABNFontSize = "16";
			TXZTABNIsBOLD = "0";
			TXZTABNIsITALIC = "0";
			TXZTABNIsVertical = "0";
			TXZTABNHeight = "35";
			TXZTABNFontColor = "7";
			// Copies TXZTIconPath, which must already have been loaded above. Moving this block
			// earlier would change the fallback.
			TXZTABNIconPath = TXZTIconPath;
			TXZTABNIntervalTempletPath = "";
			TXZTABNCol = "10";
			System.out
					.println("interval_jk.properties 配置文件中没有配置AB网通信状态内容："
							+ e.getMessage());
		}

		//智能远方终端及光隔信号大图
		try
		{
			// The TSYB keys are read without defaults. Missing keys become null, and the getters
			// then return 0 or false.
			TSYBWidth = pro.getProperty("TSYBWidth");

			TSYBFontName = pro.getProperty("TSYBFontName");
			TSYBFontSize = pro.getProperty("TSYBFontSize");
			TSYBIsBOLD = pro.getProperty("TSYBIsBOLD");
			TSYBIsITALIC = pro.getProperty("TSYBIsITALIC");
			TSYBIsVertical = pro.getProperty("TSYBIsVertical");
			TSYBHeight = pro.getProperty("TSYBHeight");
			TSYBFontColor = pro.getProperty("TSYBFontColor");
			// A missing isDrawTSYB key gives null, which getIsDrawTSYB reads as false. The "10"
			// initializer no longer applies.
			isDrawTSYB = pro.getProperty("isDrawTSYB");
			TSYBIconPath = pro.getProperty("TSYBIconPath");
			TSYBActualValue = pro.getProperty("TSYBActualValue");
		}
		catch (Exception e)
		{
			TSYBWidth = "350";

			TSYBFontName = "宋体";
			TSYBFontSize = "16";
			TSYBIsBOLD = "0";
			TSYBIsITALIC = "0";
			TSYBIsVertical = "0";
			TSYBHeight = "35";
			TSYBFontColor = "7";
			isDrawTSYB = "10";
			// Relies on YBIconPath having been loaded earlier in this method.
			TSYBIconPath = YBIconPath;
			TSYBActualValue = "12";
			System.out.println("interval_jk.properties 配置文件中没有配置特殊遥控点内容："
					+ e.getMessage());
		}

		//是否调整间隔的调度号
		try
		{
			// A missing key gives null, which getIsAdjustDispatchNumber reads as false.
			isAdjustDispatchNumber = pro.getProperty("isAdjustDispatchNumber");
		}
		catch (Exception e)
		{
			isAdjustDispatchNumber = "0";
		}
		//简单间隔设置设备调度号
		try
		{
			isAutoSetDispatchNumber = pro.getProperty("isAutoSetDispatchNumber");
		}
		catch (Exception e)
		{
			isAutoSetDispatchNumber = "0";
		}
		
		try
		{
			isAutoSetGDispatchNumber = pro.getProperty("isAutoSetGDispatchNumber");
		}
		catch (Exception e)
		{
			isAutoSetGDispatchNumber = "0";
		}

		//PIS最大缩放倍数
		try
		{
			// Float.parseFloat throws NullPointerException for a missing key and
			// NumberFormatException for text like "abc". Either case lands in the catch and
			// restores 1.8.
			maxPisScale = Float.parseFloat(pro.getProperty("maxPisScale"));
		}
		catch (Exception e)
		{
			maxPisScale = (float) 1.8;
		}

		//全站事故总
		try
		{
			// Defaults equal the field initializers, so a partially configured file keeps the
			// initial value for each missing STIM key.
			STIMWidth = pro.getProperty("STIMWidth", "250");
			STIMFontName = pro.getProperty("STIMFontName", "华文黑体");
			STIMFontSize = pro.getProperty("STIMFontSize", "14");
			STIMIsBOLD = pro.getProperty("STIMIsBOLD", "0");
			STIMIsITALIC = pro.getProperty("STIMIsITALIC", "0");
			STIMIsVertical = pro.getProperty("STIMIsVertical", "0");
			STIMHeight = pro.getProperty("STIMHeight", "40");
			STIMFontColor = pro.getProperty("STIMFontColor", "7");
			STIMIconPath = pro.getProperty("STIMIconPath", "间隔光字牌图元.gz.icn.g");
			STIMIconConnectField = pro.getProperty("STIMIconConnectField", "light_value_1");

			STIMFPLineWidth = pro.getProperty("STIMFPLineWidth", "4");
			STIMFPBrushStyle = pro.getProperty("STIMFPBrushStyle", "1");
			STIMFPRenderStyle = pro.getProperty("STIMFPRenderStyle", "1");
			// Kept as text; getSTIMFPColor parses it and falls back to grey if it is malformed.
			STIMFPColor = pro.getProperty("STIMFPColor", "128,128,128");
			STIMFPOriginalFillColor = pro.getProperty("STIMFPOriginalFillColor", "8,57,77");
			
			//全站间隔光字牌模板路径
			try
			{
				// Nested so that this one key has its own message path. A missing key keeps the
				// initial template name.
				STIMIntervalTempletPath = pro.getProperty("STIMIntervalTempletPath", "SC.全站间隔光字牌模板.sys.pic.g");
			}
			catch (Exception e)
			{
				System.out.println("interval_jk.properties 配置文件中没有配置STIMIntervalTempletPath："
						+ e.getMessage());
			}
		}
		catch (Exception e)
		{
			// These values duplicate the defaults above, so the STIM fields end with the same text
			// whichever path runs.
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


		//模拟量图元每列个数
		try
		{
			String s = pro.getProperty("PropntCol");
			// Absent or empty gives null rather than keeping the initial 4.
			if (s == null || "".equals(s) == true)
			{
				PropntCol = null;
			}
			else
			{
				// "5" gives 5, while "abc" or " 5" throws NumberFormatException and the catch
				// stores null.
				PropntCol = Integer.valueOf(s);
			}
		}
		catch (Exception e)
		{
			PropntCol = null;
		}
		
		//变压器模拟量图元每列个数
		try
		{
			// Same rules as PropntCol, applied to the Xfmr2PropntCol key.
			String s = pro.getProperty("Xfmr2PropntCol");
			if (s == null || "".equals(s) == true)
			{
				Xfmr2PropntCol = null;
			}
			else
			{
				Xfmr2PropntCol = Integer.valueOf(s);
			}
		}
		catch (Exception e)
		{
			Xfmr2PropntCol = null;
		}


		//是否在左侧显示
		try
		{
			// A missing key gives null, which getYFJBDescDisplayPos treats like "0" and so returns
			// true.
			YFJBDescDisplayPos = pro.getProperty("YFJBDescDisplayPos");
		}
		catch (Exception e)
		{
			YFJBDescDisplayPos = "0";
		}

		//仅一个遥控端子设备的过滤电压等级
		try
		{
			// A missing key gives null, not the "" that the catch would store.
			FilterOnePinDeviceVLs = pro.getProperty("FilterOnePinDeviceVLs");
		}
		catch (Exception e)
		{
			FilterOnePinDeviceVLs = "";
		}
		//仅一个遥控端子设备的过滤图元类型
		try
		{
			FilterOnePinDeviceIconTypes = pro.getProperty("FilterOnePinDeviceIconTypes");
		}
		catch (Exception e)
		{
			FilterOnePinDeviceIconTypes = "";
		}

		//500kV断路器间隔模板
		try
		{
			cb500kVIntervalTempletPath = pro.getProperty("cb500kVIntervalTempletPath");
		}
		catch (Exception e)
		{
			cb500kVIntervalTempletPath = "";
		}

		//获取是否表格化测量，表格化为作表格化测量，非表格化为显示.g原测量组件
		try
		{
			isDrawMeasureWithTable = pro.getProperty("isDrawMeasureWithTable");
		}
		catch (Exception e)
		{
			isDrawMeasureWithTable = "0";
		}


		//福建_低压侧母线的电压等级
		try
		{
			FJACLT35kVKVLevel = pro.getProperty("FJACLT35kVKVLevel");
		}
		catch (Exception e)
		{
			FJACLT35kVKVLevel = "";
		}


		//福建_作表格化显示的电压母线
		try
		{
			FJACBusEquip = pro.getProperty("FJACBusEquip");
		}
		catch (Exception e)
		{
			FJACBusEquip = "";
		}
		
		//福建_作表格化显示的断路器
		try
		{
			FJACCBEquip = pro.getProperty("FJACCBEquip");
		}
		catch (Exception e)
		{
			FJACCBEquip = "";
		}
		
		//福建_作表格化显示的主变
		try
		{
			FJACSxfmrEquip = pro.getProperty("FJACSxfmrEquip");
		}
		catch (Exception e)
		{
			FJACSxfmrEquip = "";
		}

		try
		{
			// With the key missing, null.split throws NullPointerException. The outer catch then
			// sets the string to "" and the map gets no new entries.
			FJSXfmrList = pro.getProperty("FJSXfmrList");
			// Entries are separated by commas and each is split on "#". "a#b,c#d" adds a→b and
			// c→d, and "a#b#c" adds a→b and ignores c.
			String MapColume[] = FJSXfmrList.split(",");
			for(int i=0; i<MapColume.length; i++)
			{
				try
				{
					// An entry with no "#" has a single part, so KV[1] throws
					// ArrayIndexOutOfBoundsException.
					String KV[] = MapColume[i].split("#");
					// put overwrites, so a key repeated in the list keeps its last value. Entries
					// from an earlier load remain as well.
					FJSXfmrMap.put(KV[0], KV[1]);
				}
				catch(Exception e)
				{
					// The inner catch logs the bad entry and the loop moves on, so one malformed
					// entry does not drop the rest.
					System.out.println("FJSXfmrList错误:" + e.getMessage());
				}
			}
		}
		catch (Exception e)
		{
			FJSXfmrList = "";
		}
		
		//绘制ABC三相的电压等级
		try
		{
			// A missing key gives null, which getDrawABCKVLEVEL returns as is.
			DrawABCKVLEVEL = pro.getProperty("DrawABCKVLEVEL");
		}
		catch (Exception e)
		{
			DrawABCKVLEVEL = "";
		}
		//提取一页遥测个数
		try
		{
			// A missing key gives null, and getPropntNumInFirstPage then returns 30.
			propntNumInFirstPage = pro.getProperty("propntNumInFirstPage");
		}
		catch (Exception e)
		{
			propntNumInFirstPage = "";
		}
		//获取间隔模板图
		try
		{
			scbusIntervalTempletPath = pro.getProperty("scbusIntervalTempletPath");
		}
		catch (Exception e)
		{
			scbusIntervalTempletPath = "";
		}
		//提取母线遥测第一页个数
		try
		{
			// A missing key gives null, and getScbusIntervalPropntNum then returns 30.
			scbusIntervalPropntNum = pro.getProperty("scbusIntervalPropntNum");
		}
		catch (Exception e)
		{
			scbusIntervalPropntNum = "0";
		}
		//湖南
		//提取遥测是否换页
		try
		{
			stPropntIsDisplay2Page = pro.getProperty("stPropntIsDisplay2Page");
		}
		catch (Exception e)
		{
			propntNumInFirstPage = "0";
		}
		try
		{
			// A missing key gives null, which getDirectCurrentPropntIsDisplay2Page reads as false.
			directCurrentPropntIsDisplay2Page = pro.getProperty("directCurrentPropntIsDisplay2Page");
		}
		catch (Exception e)
		{
			directCurrentPropntIsDisplay2Page = "0";
		}
		try
		{
			alternatingCurrentPropntIsDisplay2Page = pro.getProperty("alternatingCurrentPropntIsDisplay2Page");
		}
		catch (Exception e)
		{
			alternatingCurrentPropntIsDisplay2Page = "0";
		}
		
		//获取间隔模板图
		try
		{
			// A missing key makes the template name null, replacing the initial template name.
			stPropntIntervalTempletPath = pro.getProperty("stPropntIntervalTempletPath");
		}
		catch (Exception e)
		{
			stPropntIntervalTempletPath = "";
		}
		try
		{
			directCurrentPropntIntervalTempletPath = pro.getProperty("directCurrentPropntIntervalTempletPath");
		}
		catch (Exception e)
		{
			directCurrentPropntIntervalTempletPath = "";
		}
		try
		{
			alternatingCurrentPropntIntervalTempletPath = pro.getProperty("alternatingCurrentPropntIntervalTempletPath");
		}
		catch (Exception e)
		{
			alternatingCurrentPropntIntervalTempletPath = "";
		}
		//提取第一页遥测个数
		try
		{
			// A missing key gives null, and the first-page getter then returns 20.
			stPropntNumInFirstPage = pro.getProperty("stPropntNumInFirstPage");
		}
		catch (Exception e)
		{
			stPropntNumInFirstPage = "";
		}
		try
		{
			directCurrentPropntNumInFirstPage = pro.getProperty("directCurrentPropntNumInFirstPage");
		}
		catch (Exception e)
		{
			directCurrentPropntNumInFirstPage = "";
		}
		try
		{
			alternatingCurrentPropntNumInFirstPage = pro.getProperty("alternatingCurrentPropntNumInFirstPage");
		}
		catch (Exception e)
		{
			alternatingCurrentPropntNumInFirstPage = "";
		}
		//AB网通信状态设备名称字体颜色
		try
		{
			// A missing key gives null, so getTXZTABNDevNameFontColor returns 7 without adding to
			// the colour list.
			TXZTABNDevNameFontColor = pro.getProperty("TXZTABNDevNameFontColor");
		}
		catch (Exception e)
		{
			TXZTABNDevNameFontColor = "7";
		}
		//遥测第二页
		try
		{
			// The second-page path, the interval template paths and the system name below are all
			// plain reads, null when absent.
			PropntIconSndPage = pro.getProperty("PropntIconSndPage");
		}
		catch (Exception e)
		{
			PropntIconSndPage = "";
		}
		//模拟量间隔图
		try
		{
			propntIntervalTempletPath = pro.getProperty("propntIntervalTempletPath");
		}
		catch (Exception e)
		{
			propntIntervalTempletPath = "";
		}
		//220kV断路器间隔模板
		try
		{
			cb220IntervalTempletPath = pro.getProperty("cb220IntervalTempletPath");
		}
		catch (Exception e)
		{
			cb220IntervalTempletPath = "";
		}
		//500kV断路器间隔模板
		try
		{
			cb500IntervalTempletPath = pro.getProperty("cb500IntervalTempletPath");
		}
		catch (Exception e)
		{
			cb500IntervalTempletPath = "";
		}
		//系统间隔配置的系统名
		try
		{
			PropntCat = pro.getProperty("PropntCat");
		}
		catch (Exception e)
		{
			PropntCat = "";
		}
		//遥测点描述是否在左侧显示
		try
		{
			// When loadProperties is called from the static block, the assignment right after the
			// call replaces this value with "0".
			YBDescDisplayPos = pro.getProperty("YBDescDisplayPos");
		}
		catch (Exception e)
		{
			YBDescDisplayPos = "";
		}
		//母线调度号替换
		try
		{
			// The replacement pairs are parsed lazily by getChangeBusDispatchNumber. A null value
			// here means bus ids pass through unchanged.
			ChangeBusDispatchNumber = pro.getProperty("ChangeBusDispatchNumber");
		}
		catch (Exception e)
		{
			ChangeBusDispatchNumber = "";
		}
		//220kV遥测字体大小
				try
				{
					// A missing key gives null, and the getter then returns 10.
					EquipPic220kVFontSize = pro.getProperty("EquipPic220kVFontSize");
				}
				catch (Exception e)
				{
					EquipPic220kVFontSize = "";
				}
				//500kV遥测字体大小
				try
				{
					EquipPic500kVFontSize = pro.getProperty("EquipPic500kVFontSize");
				}
				catch (Exception e)
				{
					EquipPic500kVFontSize = "";
				}
				try
				{
					// The width strings are null when absent and are returned raw by their
					// getters.
					YB220kVWidth = pro.getProperty("YB220kVWidth");
				}
				catch (Exception e)
				{
					YB220kVWidth = "";
				}
				try
				{
					TXZT220kVWidth = pro.getProperty("TXZT220kVWidth");
				}
				catch (Exception e)
				{
					TXZT220kVWidth = "";
				}
				try
				{
					YB500kVWidth = pro.getProperty("YB500kVWidth");
				}
				catch (Exception e)
				{
					YB500kVWidth = "";
				}
				try
				{
					TXZT500kVWidth = pro.getProperty("TXZT500kVWidth");
				}
				catch (Exception e)
				{
					TXZT500kVWidth = "";
				}
				
				try {
					
					// A missing tack key gives the default "-1,-1", so the matching getHTack,
					// getMTack, getLTack or getZTack returns {-1, -1}.
					HTack = pro.getProperty("HTack", "-1,-1");
					MTack = pro.getProperty("MTack", "-1,-1");
					LTack = pro.getProperty("LTack", "-1,-1");
					ZTack = pro.getProperty("ZTack", "-1,-1");
					
				} catch (Exception e) {
					e.printStackTrace();
				}
	}


	/**
	 * 遥测点描述是否在左侧显示
	 *
	 * @return
	 */
	public static Boolean getYBDescDisplayPos()
	{
		// Inverted sense: null or "0" returns true. Because the static block stores "0", this is
		// true after class initialization.
		return (YBDescDisplayPos == null) || YBDescDisplayPos.equals("0") ? true : false;
	}


	/**
	 * 遥测点描述是否在左侧显示
	 *
	 * @param yBDescDisplayPos
	 */
	public static void setYBDescDisplayPos(String yBDescDisplayPos)
	{
		YBDescDisplayPos = yBDescDisplayPos;
	}
	
	public static String getCb500IntervalTempletPath()
	{
		// Loaded from the "cb500IntervalTempletPath" key, distinct from
		// cb500kVIntervalTempletPath.
		return cb500IntervalTempletPath;
	}
	public static void setCb500IntervalTempletPath(String cb500IntervalTempletPath)
	{
		AutoGenIntervalDefines_jk.cb500IntervalTempletPath = cb500IntervalTempletPath;
	}


	/**
	 * 获取遥测第二页路径
	 *
	 * @return
	 */
	public static String getPropntIconSndPage()
	{
		return PropntIconSndPage;
	}


	/**
	 * 设置遥测第二页路径
	 *
	 * @param propntIconSndPage
	 */
	public static void setPropntIconSndPage(String propntIconSndPage)
	{
		PropntIconSndPage = propntIconSndPage;
	}

	/**
	 * 获取模拟量间隔图路径
	 *
	 * @return
	 */
	public static String getPropntIntervalTempletPath()
	{
		return propntIntervalTempletPath;
	}

	/**
	 * 设置模拟量间隔图路径
	 *
	 * @param propntIntervalTempletPath
	 */
	public static void setPropntIntervalTempletPath(String propntIntervalTempletPath)
	{
		AutoGenIntervalDefines_jk.propntIntervalTempletPath = propntIntervalTempletPath;
	}


	/**
	 * 获取220kV断路器路径
	 *
	 * @return
	 */
	public static String getCb220IntervalTempletPath()
	{
		return cb220IntervalTempletPath;
	}


	/**
	 * 设置220kV断路器路径
	 *
	 * @param cb220IntervalTempletPath
	 */
	public static void setCb220IntervalTempletPath(String cb220IntervalTempletPath)
	{
		AutoGenIntervalDefines_jk.cb220IntervalTempletPath = cb220IntervalTempletPath;
	}
	
	public static String getPropntCat()
	{
		// Raw system name, null when the PropntCat key was missing at load time.
		return PropntCat;
	}
	
	/**
	 * 设置系统名
	 *
	 * @param propntCat
	 */
	public static void setPropntCat(String propntCat)
	{
		PropntCat = propntCat;
	}


	/**
	 * 获取接地刀闸动扭矩图元路径
	 *
	 * @return
	 */
	public static String getGZYLTempletPath()
	{
		return GZYLTempletPath;
	}


	public static void setGZYLTempletPath(String gZYLTempletPath)
	{
		AutoGenIntervalDefines_jk.GZYLTempletPath = gZYLTempletPath;
	}


	/**
	 * 获取断路器图元路径
	 *
	 * @return
	 */
	public static String getcbIntervalTempletPath()
	{
		// Null when the cbIntervalTempletPath key is absent, since it is loaded without a default.
		return cbIntervalTempletPath;
	}


	public static void setcbIntervalTempletPath(String cbIntervalTempletPath)
	{
		AutoGenIntervalDefines_jk.cbIntervalTempletPath = cbIntervalTempletPath;
	}


	public static String getStIntervalTempletPath()
	{
		return stIntervalTempletPath;
	}


	public static void setStIntervalTempletPath(String stIntervalTempletPath)
	{
		AutoGenIntervalDefines_jk.stIntervalTempletPath = stIntervalTempletPath;
	}


	public static int getTitleX()
	{
		int rc = 0;
		// Null or blank gives 0, so a missing TitleX key places the title at x = 0.
		if ((TitleX != null) && !TitleX.trim().equals(""))
		{
			rc = Integer.parseInt(TitleX);
		}
		return rc;
	}


	public static void setTitleX(String titleX)
	{
		TitleX = titleX;
	}


	public static int getTitleY()
	{
		int rc = 0;
		if ((TitleY != null) && !TitleY.trim().equals(""))
		{
			rc = Integer.parseInt(TitleY);
		}
		return rc;
	}


	public static void setTitleY(String titleY)
	{
		TitleY = titleY;
	}


	public static String getTitleFontName()
	{
		return TitleFontName;
	}


	public static void setTitleFontName(String titleFontName)
	{
		TitleFontName = titleFontName;
	}


	public static boolean getTitleIsBOLD()
	{
		boolean rc = false;
		// No blank check: "" gives true, and only null and "0" give false.
		rc = ((TitleIsBOLD != null) && !TitleIsBOLD.equals("0")) ? true : false;
		return rc;
	}


	public static void setTitleIsBOLD(String titleIsBOLD)
	{
		TitleIsBOLD = titleIsBOLD;
	}


	public static boolean getTitleIsITALIC()
	{
		boolean rc = false;
		// Same rule as getTitleIsBOLD: an empty string reads as true.
		rc = ((TitleIsITALIC != null) && !TitleIsITALIC.equals("0")) ? true : false;
		return rc;
	}


	public static void setTitleIsITALIC(String titleIsITALIC)
	{
		TitleIsITALIC = titleIsITALIC;
	}


	public static int getTitleFontSize()
	{
		int rc = 0;
		if ((TitleFontSize != null) && !TitleFontSize.trim().equals(""))
		{
			rc = Integer.parseInt(TitleFontSize);
		}
		return rc;
	}


	public static void setTitleFontSize(String titleFontSize)
	{
		TitleFontSize = titleFontSize;
	}


	public static boolean getTitleIsVertical()
	{
		boolean rc = false;
		rc = ((TitleIsVertical != null) && !TitleIsVertical.equals("0")) ? true : false;
		return rc;
	}


	public static void setTitleIsVertical(String titleIsVertical)
	{
		TitleIsVertical = titleIsVertical;
	}


	public static int getEquipWidth()
	{
		int rc = 0;
		// "150" gives 150. A value with surrounding spaces passes the blank check but throws
		// NumberFormatException in the parse.
		if ((EquipWidth != null) && !EquipWidth.trim().equals(""))
		{
			rc = Integer.parseInt(EquipWidth);
		}
		return rc;
	}


	public static void setEquipWidth(String equipWidth)
	{
		EquipWidth = equipWidth;
	}


	public static String getEquipFontName()
	{
		return EquipFontName;
	}


	public static void setEquipFontName(String equipFontName)
	{
		EquipFontName = equipFontName;
	}


	public static int getEquipFontSize()
	{
		int rc = 0;
		if ((EquipFontSize != null) && !EquipFontSize.trim().equals(""))
		{
			rc = Integer.parseInt(EquipFontSize);
		}
		return rc;
	}


	public static void setEquipFontSize(String equipFontSize)
	{
		EquipFontSize = equipFontSize;
	}


	public static boolean getEquipIsBOLD()
	{
		boolean rc = false;
		// No blank check here, unlike the STIM and YB flags, so "" reads as true.
		rc = ((EquipIsBOLD != null) && !EquipIsBOLD.equals("0")) ? true : false;
		return rc;
	}


	public static void setEquipIsBOLD(String equipIsBOLD)
	{
		EquipIsBOLD = equipIsBOLD;
	}


	public static boolean getEquipIsITALIC()
	{
		boolean rc = false;
		rc = ((EquipIsITALIC != null) && !EquipIsITALIC.equals("0")) ? true : false;
		return rc;
	}


	public static void setEquipIsITALIC(String equipIsITALIC)
	{
		EquipIsITALIC = equipIsITALIC;
	}


	public static boolean getEquipIsVertical()
	{
		boolean rc = false;
		rc = ((EquipIsVertical != null) && !EquipIsVertical.equals("0")) ? true : false;
		return rc;
	}


	public static void setEquipIsVertical(String equipIsVertical)
	{
		EquipIsVertical = equipIsVertical;
	}


	public static int getEquipHeight()
	{
		int rc = 0;
		if ((EquipHeight != null) && !EquipHeight.trim().equals(""))
		{
			rc = Integer.parseInt(EquipHeight);
		}
		return rc;
	}


	public static void setEquipHeight(String equipHeight)
	{
		EquipHeight = equipHeight;
	}


	public static int getTitleFontColor()
	{
		int rc = 0;
		if ((TitleFontColor != null) && !TitleFontColor.trim().equals(""))
		{
			rc = Integer.parseInt(TitleFontColor);
		}
		return rc;
	}


	public static void setTitleFontColor(String titleFontColor)
	{
		TitleFontColor = titleFontColor;
	}


	public static int getEquipFontColor()
	{
		int rc = 0;
		if ((EquipFontColor != null) && !EquipFontColor.trim().equals(""))
		{
			rc = Integer.parseInt(EquipFontColor);
		}
		return rc;
	}


	public static void setEquipFontColor(String equipFontColor)
	{
		EquipFontColor = equipFontColor;
	}

	//获取模拟量、功率、电度属性参数，index为0~4，其他值按0处理
	public static String getPropntCgFontName(int index)
	{
		// Index 0 reads set 1, index 4 reads set 5, and any other index, such as -1 or 5, reads
		// set 1.
		switch (index)
		{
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

	public static boolean getPropntCgIsBOLD(int index)
	{
		switch (index)
		{
		case 0:
			// Each branch uses the check without a blank test: null and "0" give false, and
			// anything else, "" included, gives true.
			return ((PropntCgIsBOLD1 != null) && !PropntCgIsBOLD1.equals("0")) ? true : false;
		case 1:
			return ((PropntCgIsBOLD2 != null) && !PropntCgIsBOLD2.equals("0")) ? true : false;
		case 2:
			return ((PropntCgIsBOLD3 != null) && !PropntCgIsBOLD3.equals("0")) ? true : false;
		case 3:
			return ((PropntCgIsBOLD4 != null) && !PropntCgIsBOLD4.equals("0")) ? true : false;
		case 4:
			return ((PropntCgIsBOLD5 != null) && !PropntCgIsBOLD5.equals("0")) ? true : false;
		default:
			return ((PropntCgIsBOLD1 != null) && !PropntCgIsBOLD1.equals("0")) ? true : false;
		}
	}

	public static boolean getPropntCgIsITALIC(int index)
	{
		switch (index)
		{
		case 0:
			return ((PropntCgIsITALIC1 != null) && !PropntCgIsITALIC1.equals("0")) ? true : false;
		case 1:
			return ((PropntCgIsITALIC2 != null) && !PropntCgIsITALIC2.equals("0")) ? true : false;
		case 2:
			return ((PropntCgIsITALIC3 != null) && !PropntCgIsITALIC3.equals("0")) ? true : false;
		case 3:
			return ((PropntCgIsITALIC4 != null) && !PropntCgIsITALIC4.equals("0")) ? true : false;
		case 4:
			return ((PropntCgIsITALIC5 != null) && !PropntCgIsITALIC5.equals("0")) ? true : false;
		default:
			return ((PropntCgIsITALIC1 != null) && !PropntCgIsITALIC1.equals("0")) ? true : false;
		}
	}

	public static int getPropntCgFontSize(int index)
	{
		// rc stays 0 when the selected string is null or blank. Otherwise the text is parsed
		// untrimmed.
		int rc = 0;
		switch (index)
		{
		case 0:
			if ((PropntCgFontSize1 != null) && !PropntCgFontSize1.trim().equals(""))
			{
				rc = Integer.parseInt(PropntCgFontSize1);
			}
			break;
		case 1:
			if ((PropntCgFontSize2 != null) && !PropntCgFontSize2.trim().equals(""))
			{
				rc = Integer.parseInt(PropntCgFontSize2);
			}
			break;
		case 2:
			if ((PropntCgFontSize3 != null) && !PropntCgFontSize3.trim().equals(""))
			{
				rc = Integer.parseInt(PropntCgFontSize3);
			}
			break;
		case 3:
			if ((PropntCgFontSize4 != null) && !PropntCgFontSize4.trim().equals(""))
			{
				rc = Integer.parseInt(PropntCgFontSize4);
			}
			break;
		case 4:
			if ((PropntCgFontSize5 != null) && !PropntCgFontSize5.trim().equals(""))
			{
				rc = Integer.parseInt(PropntCgFontSize5);
			}
			break;
		default:
			if ((PropntCgFontSize1 != null) && !PropntCgFontSize1.trim().equals(""))
			{
				rc = Integer.parseInt(PropntCgFontSize1);
			}
			break;
		}
		return rc;
	}

	public static boolean getPropntCgIsVertical(int index)
	{
		switch (index)
		{
		case 0:
			return ((PropntCgIsVertical1 != null) && !PropntCgIsVertical1.equals("0")) ? true : false;
		case 1:
			return ((PropntCgIsVertical2 != null) && !PropntCgIsVertical2.equals("0")) ? true : false;
		case 2:
			return ((PropntCgIsVertical3 != null) && !PropntCgIsVertical3.equals("0")) ? true : false;
		case 3:
			return ((PropntCgIsVertical4 != null) && !PropntCgIsVertical4.equals("0")) ? true : false;
		case 4:
			return ((PropntCgIsVertical5 != null) && !PropntCgIsVertical5.equals("0")) ? true : false;
		default:
			return ((PropntCgIsVertical1 != null) && !PropntCgIsVertical1.equals("0")) ? true : false;
		}
	}

	/**
	 * Index 2 reads PropntCgFontColor3, which starts as "2". An out-of-range index falls back to
	 * set 1.
	 */
	public static int getPropntCgFontColor(int index)
	{
		int rc = 0;
		switch (index)
		{
		case 0:
			if ((PropntCgFontColor1 != null) && !PropntCgFontColor1.trim().equals(""))
			{
				rc = Integer.parseInt(PropntCgFontColor1);
			}
			break;
		case 1:
			if ((PropntCgFontColor2 != null) && !PropntCgFontColor2.trim().equals(""))
			{
				rc = Integer.parseInt(PropntCgFontColor2);
			}
			break;
		case 2:
			if ((PropntCgFontColor3 != null) && !PropntCgFontColor3.trim().equals(""))
			{
				rc = Integer.parseInt(PropntCgFontColor3);
			}
			break;
		case 3:
			if ((PropntCgFontColor4 != null) && !PropntCgFontColor4.trim().equals(""))
			{
				rc = Integer.parseInt(PropntCgFontColor4);
			}
			break;
		case 4:
			if ((PropntCgFontColor5 != null) && !PropntCgFontColor5.trim().equals(""))
			{
				rc = Integer.parseInt(PropntCgFontColor5);
			}
			break;
		default:
			if ((PropntCgFontColor1 != null) && !PropntCgFontColor1.trim().equals(""))
			{
				rc = Integer.parseInt(PropntCgFontColor1);
			}
			break;
		}
		return rc;
	}

	public static int getPropntCgWidth()
	{
		int rc = 0;
		// Null or blank gives 0, including the case where loading nulled a missing key.
		if ((PropntCgWidth != null) && !PropntCgWidth.trim().equals(""))
		{
			rc = Integer.parseInt(PropntCgWidth);
		}
		return rc;
	}

	//获取开关量属性参数
	public static int getPropntWidth()
	{
		int rc = 0;
		// Null or blank gives 0. Other text is parsed untrimmed.
		if ((PropntWidth != null) && !PropntWidth.trim().equals(""))
		{
			rc = Integer.parseInt(PropntWidth);
		}
		return rc;
	}

	//设置开关量图元宽度
	public static void setPropntWidth(String propntWidth)
	{
		PropntWidth = propntWidth;
	}

	//获取变压器8层呈现图开关量装置宽度
	public static int getStPropntWidth()
	{
		int rc = 0;
		// The stPropntWidth key is loaded without a default, so a missing key makes this 0.
		if ((stPropntWidth != null) && !stPropntWidth.trim().equals(""))
		{
			rc = Integer.parseInt(stPropntWidth);
		}
		return rc;
	}

	//设置变压器8层呈现图开关量装置宽度
	public static void setStPropntWidth(String stPropntWidth)
	{
		AutoGenIntervalDefines_jk.stPropntWidth = stPropntWidth;
	}

	public static String getPropntFontName()
	{
		return PropntFontName;
	}

	public static void setPropntFontName(String propntFontName)
	{
		PropntFontName = propntFontName;
	}

	public static int getPropntFontSize()
	{
		int rc = 0;
		if ((PropntFontSize != null) && !PropntFontSize.trim().equals(""))
		{
			rc = Integer.parseInt(PropntFontSize);
		}
		return rc;
	}

	public static void setPropntFontSize(String propntFontSize)
	{
		PropntFontSize = propntFontSize;
	}

	public static boolean getPropntIsBOLD()
	{
		// No blank check: null and "0" give false, and "" gives true.
		return ((PropntIsBOLD != null) && !PropntIsBOLD.equals("0")) ? true : false;
	}

	public static void setPropntIsBOLD(String propntIsBOLD)
	{
		PropntIsBOLD = propntIsBOLD;
	}

	public static boolean getPropntIsITALIC()
	{
		return ((PropntIsITALIC != null) && !PropntIsITALIC.equals("0")) ? true : false;
	}

	public static void setPropntIsITALIC(String propntIsITALIC)
	{
		PropntIsITALIC = propntIsITALIC;
	}

	public static boolean getPropntIsVertical()
	{
		return ((PropntIsVertical != null) && !PropntIsVertical.equals("0")) ? true : false;
	}

	public static void setPropntIsVertical(String propntIsVertical)
	{
		PropntIsVertical = propntIsVertical;
	}

	public static int getPropntHeight()
	{
		int rc = 0;
		if ((PropntHeight != null) && !PropntHeight.trim().equals(""))
		{
			rc = Integer.parseInt(PropntHeight);
		}
		return rc;
	}

	public static void setPropntHeight(String propntHeight)
	{
		PropntHeight = propntHeight;
	}

	public static int getPropntFontColor()
	{
		int rc = 0;
		if ((PropntFontColor != null) && !PropntFontColor.trim().equals(""))
		{
			rc = Integer.parseInt(PropntFontColor);
		}
		return rc;
	}

	public static void setPropntFontColor(String propntFontColor)
	{
		PropntFontColor = propntFontColor;
	}

	//获取1负红色图元路径
	public static String getPropntIconPathI()
	{
		// The icon path getters return the loaded strings, null when a key was absent. None of
		// these paths has a setter.
		return PropntIconPathI;
	}

	//获取1负绿色图元路径
	public static String getPropntIconPathII()
	{
		return PropntIconPathII;
	}

	//获取振荡
	public static String getPropntIconPathIII()
	{
		return PropntIconPathIII;
	}

	//获取备用
	public static String getPropntIconPath4()
	{
		return PropntIconPath4;
	}

	//获取备用
	public static String getPropntIconPath0()
	{
		return PropntIconPath0;
	}

	//氧化锌避雷器情况部分
	public static String getYBFontName()
	{
		return YBFontName;
	}

	public static void setYBFontName(String yBFontName)
	{
		YBFontName = yBFontName;
	}

	public static String getTXZTFontName()
	{
		return TXZTFontName;
	}

	public static void setTXZTFontName(String tXZTFontName)
	{
		TXZTFontName = tXZTFontName;
	}

	public static String getYFJDFontName()
	{
		return YFJDFontName;
	}

	public static void setYFJDFontName(String yFJDFontName)
	{
		YFJDFontName = yFJDFontName;
	}

	public static int getYBFontSize()
	{
		int rc = 0;
		// The YB, TXZT and YFJD font sizes give 0 for null or blank and are parsed untrimmed
		// otherwise.
		if ((YBFontSize != null) && !YBFontSize.trim().equals(""))
		{
			rc = Integer.parseInt(YBFontSize);
		}
		return rc;
	}

	public static void setYBFontSize(String yBFontSize)
	{
		YBFontSize = yBFontSize;
	}

	public static int getTXZTFontSize()
	{
		int rc = 0;
		if ((TXZTFontSize != null) && !TXZTFontSize.trim().equals(""))
		{
			rc = Integer.parseInt(TXZTFontSize);
		}
		return rc;
	}

	public static void setTXZTFontSize(String tXZTFontSize)
	{
		TXZTFontSize = tXZTFontSize;
	}

	public static int getYFJDFontSize()
	{
		int rc = 0;
		if ((YFJDFontSize != null) && !YFJDFontSize.trim().equals(""))
		{
			rc = Integer.parseInt(YFJDFontSize);
		}
		return rc;
	}

	public static void setYFJDFontSize(String yFJDFontSize)
	{
		YFJDFontSize = yFJDFontSize;
	}

	public static boolean getYBIsBOLD()
	{
		boolean rc = false;
		// The YB, TXZT and YFJD flags all check for blank first, so "" reads as false here, unlike
		// the Title and Equip flags.
		if ((YBIsBOLD != null) && !YBIsBOLD.trim().equals(""))
		{
			rc = !YBIsBOLD.equals("0");
		}
		return rc;
	}

	public static boolean getTXZTIsBOLD()
	{
		boolean rc = false;
		if ((TXZTIsBOLD != null) && !TXZTIsBOLD.trim().equals(""))
		{
			rc = !TXZTIsBOLD.equals("0");
		}
		return rc;
	}

	public static boolean getYFJDIsBOLD()
	{
		boolean rc = false;
		if ((YFJDIsBOLD != null) && !YFJDIsBOLD.trim().equals(""))
		{
			rc = !YFJDIsBOLD.equals("0");
		}
		return rc;
	}

	public static void setYFJDIsBOLD(String yFJDIsBOLD)
	{
		YFJDIsBOLD = yFJDIsBOLD;
	}

	public static void setYBIsBOLD(String yBIsBOLD)
	{
		YBIsBOLD = yBIsBOLD;
	}

	public static void setTXZTIsBOLD(String tXZTIsBOLD)
	{
		TXZTIsBOLD = tXZTIsBOLD;
	}

	public static boolean getYBIsITALIC()
	{
		boolean rc = false;
		if ((YBIsITALIC != null) && !YBIsITALIC.trim().equals(""))
		{
			rc = !YBIsITALIC.equals("0");
		}
		return rc;
	}

	public static boolean getTXZTIsITALIC()
	{
		boolean rc = false;
		if ((TXZTIsITALIC != null) && !TXZTIsITALIC.trim().equals(""))
		{
			rc = !TXZTIsITALIC.equals("0");
		}
		return rc;
	}

	public static boolean getYFJDIsITALIC()
	{
		boolean rc = false;
		if ((YFJDIsITALIC != null) && !YFJDIsITALIC.trim().equals(""))
		{
			rc = !YFJDIsITALIC.equals("0");
		}
		return rc;
	}

	public static void setYFJDIsITALIC(String yFJDIsITALIC)
	{
		YFJDIsITALIC = yFJDIsITALIC;
	}

	public static void setYBIsITALIC(String yBIsITALIC)
	{
		YBIsITALIC = yBIsITALIC;
	}

	public static void setTXZTIsITALIC(String tXZTIsITALIC)
	{
		TXZTIsITALIC = tXZTIsITALIC;
	}

	public static boolean getYBIsVertical()
	{
		boolean rc = false;
		if ((YBIsVertical != null) && !YBIsVertical.trim().equals(""))
		{
			rc = !YBIsVertical.equals("0");
		}
		return rc;
	}

	public static void setYBIsVertical(String yBIsVertical)
	{
		YBIsVertical = yBIsVertical;
	}

	public static boolean getTXZTIsVertical()
	{
		boolean rc = false;
		if ((TXZTIsVertical != null) && !TXZTIsVertical.trim().equals(""))
		{
			rc = !TXZTIsVertical.equals("0");
		}
		return rc;
	}

	public static void setYFJDIsVertical(String yFJDIsVertical)
	{
		YFJDIsVertical = yFJDIsVertical;
	}

	public static boolean getYFJDIsVertical()
	{
		boolean rc = false;
		if ((YFJDIsVertical != null) && !YFJDIsVertical.trim().equals(""))
		{
			rc = !YFJDIsVertical.equals("0");
		}
		return rc;
	}

	public static void setTXZTIsVertical(String tXZTIsVertical)
	{
		TXZTIsVertical = tXZTIsVertical;
	}

	public static int getYBHeight()
	{
		int rc = 0;
		if ((YBHeight != null) && !YBHeight.trim().equals(""))
		{
			rc = Integer.parseInt(YBHeight);
		}
		return rc;
	}

	public static void setYBHeight(String yBHeight)
	{
		YBHeight = yBHeight;
	}

	public static int getTXZTHeight()
	{
		int rc = 0;
		if ((TXZTHeight != null) && !TXZTHeight.trim().equals(""))
		{
			rc = Integer.parseInt(TXZTHeight);
		}
		return rc;
	}

	public static void setYFJDHeight(String yFJDHeight)
	{
		YFJDHeight = yFJDHeight;
	}

	public static int getYFJDHeight()
	{
		int rc = 0;
		if ((YFJDHeight != null) && !YFJDHeight.trim().equals(""))
		{
			rc = Integer.parseInt(YFJDHeight);
		}
		return rc;
	}

	public static void setTXZTHeight(String tXZTHeight)
	{
		TXZTHeight = tXZTHeight;
	}

	public static int getYBFontColor()
	{
		int rc = 0;
		if ((YBFontColor != null) && !YBFontColor.trim().equals(""))
		{
			rc = Integer.parseInt(YBFontColor);
		}
		return rc;
	}

	public static void setYBFontColor(String yBFontColor)
	{
		YBFontColor = yBFontColor;
	}

	public static int getTXZTFontColor()
	{
		int rc = 0;
		if ((TXZTFontColor != null) && !TXZTFontColor.trim().equals(""))
		{
			rc = Integer.parseInt(TXZTFontColor);
		}
		return rc;
	}

	public static void setYFJDFontColor(String yFJDFontColor)
	{
		YFJDFontColor = yFJDFontColor;
	}

	public static int getYFJDFontColor()
	{
		int rc = 0;
		if ((YFJDFontColor != null) && !YFJDFontColor.trim().equals(""))
		{
			rc = Integer.parseInt(YFJDFontColor);
		}
		return rc;
	}

	public static void setTXZTFontColor(String tXZTFontColor)
	{
		TXZTFontColor = tXZTFontColor;
	}

	public static String getYBIconPath()
	{
		return YBIconPath;
	}

	public static void setYBIconPath(String yBIconPath)
	{
		YBIconPath = yBIconPath;
	}

	public static int getYBWidth()
	{
		// Starts at 15 instead of 0, so a null or blank YBWidth gives 15.
		int rc = 15;
		if ((YBWidth != null) && !YBWidth.trim().equals(""))
		{
			rc = Integer.parseInt(YBWidth);
		}
		return rc;
	}

	public static void setYBWidth(String yBWidth)
	{
		YBWidth = yBWidth;
	}

	//通信状态
	public static int getTXZTWidth()
	{
		int rc = 0;
		if ((TXZTWidth != null) && !TXZTWidth.trim().equals(""))
		{
			rc = Integer.parseInt(TXZTWidth);
		}
		return rc;
	}

	public static void setTXZTWidth(String tXZTWidth)
	{
		TXZTWidth = tXZTWidth;
	}

	//接地刀闸动扭矩情况，上下长度的大小
	public static int getGZYLidth()
	{
		// Reads GZYLWidth despite the method name, and gives 0 for null or blank.
		int rc = 0;
		if ((GZYLWidth != null) && !GZYLWidth.trim().equals(""))
		{
			rc = Integer.parseInt(GZYLWidth);
		}
		return rc;
	}

	//动扭矩长度设置
	public static void setGZYLWidth(String gZYLWidth)
	{
		GZYLWidth = gZYLWidth;
	}

	//运放节点参数
	public static int getYFJDWidth()
	{
		int rc = 0;
		if ((YFJDWidth != null) && !YFJDWidth.trim().equals(""))
		{
			rc = Integer.parseInt(YFJDWidth);
		}
		return rc;
	}

	public static void setYFJDWidth(String yFJDWidth)
	{
		YFJDWidth = yFJDWidth;
	}

	public static String getTXZTIconPath()
	{
		return TXZTIconPath;
	}

	public static void setTXZTIconPath(String tXZTIconPath)
	{
		TXZTIconPath = tXZTIconPath;
	}

	public static String getYFJDIconPath()
	{
		return YFJDIconPath;
	}

	public static void setYFJDIconPath(String yFJDIconPath)
	{
		YFJDIconPath = yFJDIconPath;
	}

	/**
	 * 获取双绕组变压器图元路径
	 *
	 * @return
	 */
	public static String getXfmrIntervalTempletPath()
	{
		return xfmrIntervalTempletPath;
	}


	/**
	 * 设置双绕组变压器图元路径
	 *
	 * @param xfmrIntervalTempletPath
	 */
	public static void setXfmrIntervalTempletPath(String xfmrIntervalTempletPath)
	{
		AutoGenIntervalDefines_jk.xfmrIntervalTempletPath = xfmrIntervalTempletPath;
	}

	/**
	 * 获取多绕组变压器图元路径
	 *
	 * @return
	 */
	public static String getXfmrIntervalTempletPath2()
	{
		return xfmrIntervalTempletPath2;
	}


	/**
	 * 设置多绕组变压器图元路径
	 *
	 * @param xfmrIntervalTempletPath2
	 */
	public static void setXfmrIntervalTempletPath2(String xfmrIntervalTempletPath2)
	{
		AutoGenIntervalDefines_jk.xfmrIntervalTempletPath2 = xfmrIntervalTempletPath2;
	}

	/**
	 * 获取直流系统图元路径
	 *
	 * @return
	 */
	public static String getDcIntervalTempletPath()
	{
		return dcIntervalTempletPath;
	}


	/**
	 * 设置直流系统图元路径
	 *
	 * @param dcIntervalTempletPath
	 */
	public static void setDcIntervalTempletPath(String dcIntervalTempletPath)
	{
		AutoGenIntervalDefines_jk.dcIntervalTempletPath = dcIntervalTempletPath;
	}

	/**
	 * 获取交流系统图元路径
	 *
	 * @return
	 */
	public static String getAcIntervalTempletPath()
	{
		return acIntervalTempletPath;
	}


	/**
	 * 设置交流系统图元路径
	 *
	 * @param acIntervalTempletPath
	 */
	public static void setAcIntervalTempletPath(String acIntervalTempletPath)
	{
		AutoGenIntervalDefines_jk.acIntervalTempletPath = acIntervalTempletPath;
	}

	/**
	 * 获取串联变压器图元路径
	 *
	 * @return
	 */
	public static String getSxfmrIntervalTempletPath()
	{
		return sxfmrIntervalTempletPath;
	}


	/**
	 * 设置串联变压器图元路径
	 *
	 * @param sxfmrIntervalTempletPath
	 */
	public static void setSxfmrIntervalTempletPath(String sxfmrIntervalTempletPath)
	{
		AutoGenIntervalDefines_jk.sxfmrIntervalTempletPath = sxfmrIntervalTempletPath;
	}


	/**
	 * 获取母线间隔的模板图元路径
	 *
	 * @return
	 */
	public static String getBusIntervalTempletPath()
	{
		return busIntervalTempletPath;
	}


	/**
	 * 设置母线间隔的模板图元路径
	 *
	 * @param busIntervalTempletPath
	 */
	public static void setBusIntervalTempletPath(String busIntervalTempletPath)
	{
		AutoGenIntervalDefines_jk.busIntervalTempletPath = busIntervalTempletPath;
	}

	//getA相行波准备杆，长度
	public static String getBreakA()
	{
		// Raw text. It is null until loadProperties assigns it and stays null when the key is
		// absent.
		return breakA;
	}


	//setA相行波准备杆，长度
	public static void setBreakA(String breakA)
	{
		AutoGenIntervalDefines_jk.breakA = breakA;
	}


	//getB相行波准备杆，长度
	public static String getBreakB()
	{
		return breakB;
	}


	//setB相行波准备杆，长度
	public static void setBreakB(String breakB)
	{
		AutoGenIntervalDefines_jk.breakB = breakB;
	}

	//getC相行波准备杆的长度
	public static String getBreakC()
	{
		return breakC;
	}


	//setC相行波准备杆的长度
	public static void setBreakC(String breakC)
	{
		AutoGenIntervalDefines_jk.breakC = breakC;
	}


	/**
	 * 获取公共图元路径
	 *
	 * @return
	 */
	public static String getPublicIntervalTempletPath()
	{
		return publicIntervalTempletPath;
	}


	/**
	 * 设置公共图元路径
	 *
	 * @param publicIntervalTempletPath
	 */
	public static void setPublicIntervalTempletPath(String publicIntervalTempletPath)
	{
		AutoGenIntervalDefines_jk.publicIntervalTempletPath = publicIntervalTempletPath;
	}


	/**
	 * 获取断路器图元路径2
	 *
	 * @return
	 */
	public static String getCbIntervalTempletPath2()
	{
		return cbIntervalTempletPath2;
	}


	/**
	 * 设置断路器图元路径2
	 *
	 * @param cbIntervalTempletPath2
	 */
	public static void setCbIntervalTempletPath2(String cbIntervalTempletPath2)
	{
		AutoGenIntervalDefines_jk.cbIntervalTempletPath2 = cbIntervalTempletPath2;
	}


	/**
	 * 获取母线图元路径2
	 *
	 * @return
	 */
	public static String getBusIntervalTempletPath2()
	{
		return busIntervalTempletPath2;
	}

	
	/**
	 * 获取AB网通信状态图元路径
	 *
	 * @return
	 */
	public static String getTXZTABNIntervalTempletPath()
	{
		return TXZTABNIntervalTempletPath;
	}


	/**
	 * 设置AB网通信状态图元路径
	 *
	 * @param tXZTABNIntervalTempletPath
	 */
	public static void setTXZTABNIntervalTempletPath(
			String tXZTABNIntervalTempletPath)
	{
		TXZTABNIntervalTempletPath = tXZTABNIntervalTempletPath;
	}


	/**
	 * 获取AB网通信状态图元路径
	 *
	 * @return
	 */
	public static String getTXZTABNIconPath()
	{
		return TXZTABNIconPath;
	}


	/**
	 * 设置AB网通信状态图元路径
	 *
	 * @param tXZTABNIconPath
	 */
	public static void setTXZTABNIconPath(String tXZTABNIconPath)
	{
		TXZTABNIconPath = tXZTABNIconPath;
	}

	
	/**
	 * 获取AB网通信状态图元宽度
	 *
	 * @return
	 */
	public static int getTXZTABNWidth()
	{
		int rc = 0;
		// TXZTABNWidth is loaded with default "350", so a missing key gives 350 here.
		if((TXZTABNWidth != null) && !TXZTABNWidth.trim().equals(""))
		{
			rc = Integer.parseInt(TXZTABNWidth);
		}
		return rc;
	}

	/**
	 * 设置AB网通信状态图元宽度
	 *
	 * @param tXZTABNWidth
	 */
	public static void setTXZTABNWidth(String tXZTABNWidth)
	{
		TXZTABNWidth = tXZTABNWidth;
	}

	//AB网通信状态
	public static String getTXZTABNFontName()
	{
		return TXZTABNFontName;
	}

	public static void setTXZTABNFontName(String tXZTABNFontName)
	{
		TXZTABNFontName = tXZTABNFontName;
	}

	//AB网通信状态
	public static int getTXZTABNFontSize()
	{
		int rc = 0;
		if ((TXZTABNFontSize != null) && !TXZTABNFontSize.trim().equals(""))
		{
			rc = Integer.parseInt(TXZTABNFontSize);
		}
		return rc;
	}

	public static void setTXZTABNFontSize(String tXZTABNFontSize)
	{
		TXZTABNFontSize = tXZTABNFontSize;
	}

	//AB网通信状态
	public static boolean getTXZTABNIsBOLD()
	{
		boolean rc = false;
		// No blank check, unlike getTXZTABNIsITALIC below, so "" counts as bold.
		rc = ((TXZTABNIsBOLD != null) && !TXZTABNIsBOLD.equals("0")) ? true : false;
		return rc;
	}

	public static void setTXZTABNIsBOLD(String tXZTABNIsBOLD)
	{
		TXZTABNIsBOLD = tXZTABNIsBOLD;
	}

	//AB网通信状态
	public static boolean getTXZTABNIsITALIC()
	{
		boolean rc = false;
		// Blank-aware: null or "" gives false, and only values other than "0" give true.
		if ((TXZTABNIsITALIC != null) && !TXZTABNIsITALIC.trim().equals(""))
		{
			rc = !TXZTABNIsITALIC.equals("0");
		}
		return rc;
	}

	public static void setTXZTABNIsITALIC(String tXZTABNIsITALIC)
	{
		TXZTABNIsITALIC = tXZTABNIsITALIC;
	}

	//AB网通信状态
	public static boolean getTXZTABNIsVertical()
	{
		boolean rc = false;
		if ((TXZTABNIsVertical != null) && !TXZTABNIsVertical.trim().equals(""))
		{
			rc = !TXZTABNIsVertical.equals("0");
		}
		return rc;
	}

	public static void setTXZTABNIsVertical(String tXZTABNIsVertical)
	{
		TXZTABNIsVertical = tXZTABNIsVertical;
	}

	//AB网通信状态
	public static String getTXZTABNHeight()
	{
		// Returns the text unparsed, unlike the other height getters, which return int.
		return TXZTABNHeight;
	}

	public static void setTXZTABNHeight(String tXZTABNHeight)
	{
		TXZTABNHeight = tXZTABNHeight;
	}

	//AB网通信状态
	public static int getTXZTABNFontColor()
	{
		int rc = 0;
		if ((TXZTABNFontColor != null) && !TXZTABNFontColor.trim().equals(""))
		{
			rc = Integer.parseInt(TXZTABNFontColor);
		}
		return rc;
	}

	public static void setTXZTABNFontColor(String tXZTABNFontColor)
	{
		TXZTABNFontColor = tXZTABNFontColor;
	}
	
	//AB网通信状态列数
	public static int getTXZTABNCol()
	{
		int rc = 0;
		// A missing key yields "10" from loadProperties, so this returns 10 by default.
		if ((TXZTABNCol != null) && !TXZTABNCol.trim().equals(""))
		{
			rc = Integer.parseInt(TXZTABNCol);
		}
		return rc;
	}

	public static void setTXZTABNCol(String tXZTABNCol)
	{
		TXZTABNCol = tXZTABNCol;
	}

	//智能远方终端及光隔信号大图
	// 特殊遥信点
	public static int getTSYBWidth()
	{
		// The TSYB keys are loaded without defaults, so a missing width gives 0 here.
		int rc = 0;
		if ((TSYBWidth != null) && !TSYBWidth.trim().equals(""))
		{
			rc = Integer.parseInt(TSYBWidth);
		}
		return rc;
	}

	public static void setTSYBWidth(String tSYBWidth)
	{
		TSYBWidth = tSYBWidth;
	}

	public static String getTSYBFontName()
	{
		return TSYBFontName;
	}

	public static void setTSYBFontName(String tSYBFontName)
	{
		TSYBFontName = tSYBFontName;
	}

	public static int getTSYBFontSize()
	{
		int rc = 0;
		if ((TSYBFontSize != null) && !TSYBFontSize.trim().equals(""))
		{
			rc = Integer.parseInt(TSYBFontSize);
		}
		return rc;
	}

	public static void setTSYBFontSize(String tSYBFontSize)
	{
		TSYBFontSize = tSYBFontSize;
	}

	public static boolean getTSYBIsBOLD()
	{
		boolean rc = false;
		if ((TSYBIsBOLD != null) && !TSYBIsBOLD.trim().equals(""))
		{
			rc = !TSYBIsBOLD.equals("0");
		}
		return rc;
	}

	public static void setTSYBIsBOLD(String tSYBIsBOLD)
	{
		TSYBIsBOLD = tSYBIsBOLD;
	}

	public static boolean getTSYBIsITALIC()
	{
		boolean rc = false;
		if ((TSYBIsITALIC != null) && !TSYBIsITALIC.trim().equals(""))
		{
			rc = !TSYBIsITALIC.equals("0");
		}
		return rc;
	}

	public static void setTSYBIsITALIC(String tSYBIsITALIC)
	{
		TSYBIsITALIC = tSYBIsITALIC;
	}

	public static boolean getTSYBIsVertical()
	{
		boolean rc = false;
		if ((TSYBIsVertical != null) && !TSYBIsVertical.trim().equals(""))
		{
			rc = !TSYBIsVertical.equals("0");
		}
		return rc;
	}

	public static void setTSYBIsVertical(String tSYBIsVertical)
	{
		TSYBIsVertical = tSYBIsVertical;
	}

	public static int getTSYBHeight()
	{
		int rc = 0;
		if ((TSYBHeight != null) && !TSYBHeight.trim().equals(""))
		{
			rc = Integer.parseInt(TSYBHeight);
		}
		return rc;
	}

	public static void setTSYBHeight(String tSYBHeight)
	{
		TSYBHeight = tSYBHeight;
	}

	public static int getTSYBFontColor()
	{
		int rc = 0;
		if ((TSYBFontColor != null) && !TSYBFontColor.trim().equals(""))
		{
			rc = Integer.parseInt(TSYBFontColor);
		}
		return rc;
	}

	public static void setTSYBFontColor(String tSYBFontColor)
	{
		TSYBFontColor = tSYBFontColor;
	}

	public static boolean getIsDrawTSYB()
	{
		boolean rc = false;
		// Blank-aware flag: null, "" and "0" give false, and "10" gives true.
		if ((isDrawTSYB != null) && !isDrawTSYB.trim().equals(""))
		{
			rc = !isDrawTSYB.equals("0");
		}
		return rc;
	}

	public static void setIsDrawTSYB(String isDrawTSYB)
	{
		AutoGenIntervalDefines_jk.isDrawTSYB = isDrawTSYB;
	}

	public static String getTSYBIconPath()
	{
		return TSYBIconPath;
	}

	public static void setTSYBIconPath(String tSYBIconPath)
	{
		TSYBIconPath = tSYBIconPath;
	}

	public static String getTSYBActualValue()
	{
		// Raw text, null when the key was absent, or "12" if the TSYB block of loadProperties
		// threw.
		return TSYBActualValue;
	}

	public static void setTSYBActualValue(String tSYBActualValue)
	{
		TSYBActualValue = tSYBActualValue;
	}

	public static void setBusIntervalTempletPath2(String busIntervalTempletPath2)
	{
		AutoGenIntervalDefines_jk.busIntervalTempletPath2 = busIntervalTempletPath2;
	}

	//测试方法;
	public static void main(String args[])
	{
		// Calling a static method here triggers the static initializer first. This prints
		// YB500kVWidth after loading, which is null if the key is absent.
		System.out.println(getYB500kVWidth());
	}

	//挂点坐标，配置为x,y
	public static int[] getHTack()
	{
		// A fresh array is created on each call, so a caller may change it without affecting the
		// stored string.
		int result[] = new int[2];
		// Needs at least two integer parts: "120,45" gives {120, 45}, and "1,2,3" gives {1, 2}.
		// "120" throws ArrayIndexOutOfBoundsException, and "120, 45" throws NumberFormatException
		// on " 45".
		String tacks[] = HTack.split(",");
		result[0] = Integer.parseInt(tacks[0]);
		result[1] = Integer.parseInt(tacks[1]);
		
		return result;
	}
	
	public static int[] getMTack()
	{
		// Same parsing as getHTack, applied to MTack.
		int result[] = new int[2];
		String tacks[] = MTack.split(",");
		result[0] = Integer.parseInt(tacks[0]);
		result[1] = Integer.parseInt(tacks[1]);
		
		return result;
	}
	public static int[] getLTack()
	{
		// Same parsing as getHTack, applied to LTack.
		int result[] = new int[2];
		String tacks[] = LTack.split(",");
		result[0] = Integer.parseInt(tacks[0]);
		result[1] = Integer.parseInt(tacks[1]);
		
		return result;
	}
	public static int[] getZTack()
	{
		// Same parsing as getHTack, applied to ZTack.
		int result[] = new int[2];
		String tacks[] = ZTack.split(",");
		result[0] = Integer.parseInt(tacks[0]);
		result[1] = Integer.parseInt(tacks[1]);
		
		return result;
	}
	
}
