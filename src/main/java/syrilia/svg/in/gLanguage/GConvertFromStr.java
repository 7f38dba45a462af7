/*
 * Holds the attribute and element names used in the G-language graphic text, plus static helpers
 * that turn attribute text into Java values: colors, transform lists, writing mode, device
 * references, name lists, bit sets, point lists and open-picture link properties. The helpers keep
 * no state and never call each other, except that convertTransform uses shuckParenthesis. Most of
 * them expect well-formed text and let runtime exceptions (null pointer, number format, index out
 * of bounds) reach the caller instead of returning a default. Many constants share the same string
 * value, so attributes read through either name are the same attribute. isSpecialAttribute hands
 * its decision to SpecialGConvertFromStr.
 */
package syrilia.svg.in.gLanguage;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;

import menueditor.prop.KeySetProperty;
import menueditor.prop.actionprops.OpenPictureProperty;

import syrilia.robot.transform.RotateTransform;
import syrilia.robot.transform.ScaleTransform;
import syrilia.robot.transform.TranslateTransform;
import syrilia.util.FloatPoint;

/**
 * Every member is static, so callers use the class name directly and no instance carries state
 * between calls.
 */
public class GConvertFromStr{
	//========公共属性================================
	/** "x" eg:x="10" */
	static public final String X="x";
	/** "y" eg:y="10" */
	static public final String Y="y";
	/** "z" eg:z="10" */
	static public final String Z="z";
	/** "ls" eg:ls="1 1 1 3" */
	static public final String LINE_STYLE="ls";
	/** "lw" eg:lw="1" */
	static public final String STROKE_WIDTH="lw";
	/** "lc" eg:lc="0" */
	static public final String STROKE="lc";
	/** "fc" eg:fc="" */
	static public final String FILL="fc";

	/**
	 * Attribute name only; the three constants that follow hold the same text as the prefixes
	 * convertTransform looks for inside such a value.
	 */
	static public final String TRANSFORM="tfr";

	/**
	 * convertTransform compares against its own literal "rotate", not this constant, so editing
	 * this value would not change what the parser accepts.
	 */
	static public final String ROTATE="rotate";

	/**
	 * Same text as the literal "translate" prefix tested in convertTransform; the two are kept in
	 * step by hand.
	 */
	static public final String TRANSLATE="translate";

	/**
	 * Same text as the literal "scale" prefix tested in convertTransform; the two are kept in step
	 * by hand.
	 */
	static public final String SCALE="scale";
	/** "w" eg:w="10" */
	static public final String WIDTH="w";
	/** "h" eg:h="10" */
	static public final String HEIGHT="h";
	/** "fill-opacity" eg:fill-opacity="1" */
	static public final String FILL_OPACITY="fill-opacity";
	/** "fill_bounds" eg:fill_bounds="1 1 10 10" */
	static public final String FILL_BOUNDS="fill_bounds";
	/** "fillimagename" eg:fillimagename="1.png" */
	static public final String FILL_IMAGE_NAME="fillimagename";
	/** "fill_width" eg:fill_width="0.5" */
	static public final String FILL_WIDTH="fill_width";
	/** "fill_height" eg:fill_height="0.5" */
	static public final String FILL_HEIGHT="fill_height";

	/**
	 * Hyphenated like FILL_OPACITY, unlike the short codes "lc" and "fc" used for the colors
	 * themselves.
	 */
	static public final String STROKE_OPACITY="stroke-opacity";

	static public final String D="d";
	/** "fm" eg:fm="" */
	static public final String BRUSH_STYLE="fm";
	/** "ahref" eg:ahref="" */
	static public final String AHREF="ahref";
	/** "devref" eg:devref="" */
	static public final String DEVREF="devref";
	/** "id" eg:id="" */
	static public final String ID="id";
	/** "isContour" eg:isContour="true" or "false" */
	static public final String CONTOUR_FLAG="isContour";
	/** "p_PlaneState" eg:p_PlaneState="1000_0_0_1" */
	@Deprecated
	static public final String P_PLANE_STATE="p_PlaneState";
	/**
	 * Current counterpart of the deprecated P_PLANE_STATE: the same text without the "p_" prefix.
	 * A lookup by one name does not match an attribute written under the other.
	 */
	static public final String PLANE_STATE="PlaneState";
	/** 字符串标识的状态个数 P_PLANE_STATE="1000_0_0_1" */
	static public final int P_PLANE_NUM=50;
	//========直线属性================================
	/** "x1" eg:x1="0" */
	static public final String X1="x1";
	/** "y1" eg:y1="0" */
	static public final String Y1="y1";
	/** "x2" eg:x2="100" */
	static public final String X2="x2";
	/** "y2" eg:y2="100" */
	static public final String Y2="y2";
	//========模拟图元属性================================
	/** "p_LevelStart" eg:p_LevelStart="100" */
	@Deprecated
	static public final String LEVELSTART="p_LevelStart";
	/**
	 * Current counterpart of the deprecated LEVELSTART, which carries the "p_" prefix; the two
	 * strings never compare equal.
	 */
	static public final String LEVEL_START="LevelStart";
	/** "p_LevelEnd" eg:p_LevelEnd="200" */
	@Deprecated
	static public final String LEVELEND="p_LevelEnd";
	/**
	 * Current counterpart of the deprecated LEVELEND, which carries the "p_" prefix.
	 */
	static public final String LEVEL_END="LevelEnd";
	/** "p_FuzzyStart" eg:p_FuzzyStart="100" */
	static public final String FUZZYSTART="p_FuzzyStart";
	/** "p_FuzzyEnd" eg:p_FuzzyEnd="200" */
	static public final String FUZZYEND="p_FuzzyEnd";
	/** "p_UnvisibleStart" eg:p_UnvisibleStart="100" */
	static public final String UNVISIBLESTART="p_UnvisibleStart";
	/** "p_UnvisibleEnd" eg:p_UnvisibleEnd="200" */
	static public final String UNVISIBLEEND="p_UnvisibleEnd";
	/** "relationship_Key"  */
	static public final String RELATIONSHIPKEY="relationship_Key";
	/** "relationship_Value"  */
	static public final String RELATIONSHIPVALUE="relationship_Value";
	/** "zoomScaleType"  */
	static public final String ZOOMSCALETYPE="zoomScaleType";
	/** "constant_Size_Scale"  */
	static public final String CONSTANT_SIZE_SCALE="constant_Size_Scale";
	//========组类属性================================
	/** "g" */
	static public final String G="g";
	/** "name" eg:name="TestG" */
	static public final String NAME="name";
	/** "G" */
	static public final String SGD="G";
	/** "type" eg:type="TestType" */
	static public final String TYPE="type";
	//========图元属性================================	
	static public final String Bay="Bay";

	/**
	 * Element names from here on are compared as exact strings, so the mix of capitalized ("Bar")
	 * and lower-case ("polyline") values must be kept as written.
	 */
	static public final String Bar="Bar";

	static public final String PercentBar="PercentBar";

	static public final String Cylinder="Cylinder";

	static public final String CBreaker="CBreaker";

	static public final String Disconnector="Disconnector";

	static public final String ConnectLine="ConnectLine";

	static public final String GroundDisconnector="GroundDisconnector";

	static public final String Reactor_S="Reactor_S";

	static public final String Reactor_P="Reactor_P";

	static public final String Substation="Substation";

	static public final String Bus="Bus";

	/**
	 * Value is lower case although the field name is capitalized.
	 */
	static public final String Polyline="polyline";

	static public final String Path="path";

	/**
	 * Value "line" is lower case, like "polyline" and "path".
	 */
	static public final String Line="line";

	static public final String Display="Display";

	static public final String Symbols="Symbols";

	static public final String ACLine="ACLine";
	/** 直流线路  */
	static public final String DCLine="DcLine";

	/**
	 * Value "rect" is lower case.
	 */
	static public final String Rect="rect";

	/**
	 * Value "roundrect" differs from roundRect ("roundRect") only in letter case: String.equals
	 * treats them as two names, equalsIgnoreCase as one.
	 */
	static public final String RoundRect="roundrect";

	static public final String Link="link";

	static public final String POKE="poke";

	/**
	 * Field name and value are both lower case.
	 */
	static public final String ellipse="ellipse";

	static public final String circle="circle";

	static public final String DText="DText";

	static public final String Text="Text";

	static public final String ACLineEnd="ACLineEnd";

	/**
	 * Value "image" is lower case although the field name is capitalized.
	 */
	static public final String Image="image";

	static public final String Curve="Curve";

	static public final String paralleRect="paralleRect";

	static public final String diamond="diamond";

	static public final String circleArc="circleArc";

	static public final String ellipseArc="ellipseArc";

	/**
	 * Field name and value are both lower case.
	 */
	static public final String cube="cube";
	
	static public final String Table="Table";

	/**
	 * See RoundRect: the same letters with a capital R, so the two constants match different
	 * attribute text under case-sensitive comparison.
	 */
	static public final String roundRect="roundRect";

	/**
	 * Value "polygon" is lower case.
	 */
	static public final String Polygon="polygon";
	
	static public final String EnergyConsumer="EnergyConsumer";

	static public final String triangle="triangle";

	static public final String Meta="Meta";
	
	/**
	 * Value equals the field name.
	 */
	static public final String UIComponent="UIComponent";
	
	/**
	 * 节点专用表示
	 */
	static public final String NodeS="NodeS";
	/**
	 * 可交互操作的图元
	 */
	static public final String FigSwing="FigSwing";
	/**
	 * 扇型 图元名称 arc
	 */
	static public final String ARC="arc";
	/**
	 * 扇形分段 Section
	 */
	static public final String ARCSECTION="arcsection";
	/**
	 * 潮流方向箭头图元名称
	 */
	static public final String PowerFlow="PowerFlow";
	/**
	 * 换流器
	 */
	static public final String RectifierInverter="RectifierInverter";
	
	/**
	 * 敏感器名称简写
	 */
	static public final String Sensitive="Sensitive";
	/**
	 * 断器权限
	 */
	static public final String Status="Status";
	
	static public final String DollyBreaker="DollyBreaker";
	/**
	 * 双圈变
	 */
	static public final String TRANSFORMER2="Transformer2";
	/**
	 * 三圈变
	 */
	static public final String TRANSFORMER3="Transformer3";
	
	/**
	 * 发电机
	 */
	static public final String Generator="Generator";
	
	static public final String RcBreaker="RcBreaker";
	
	public static final String Chart="Chart";
	
	static public final String Radar="Radar";

	static public final String Thermometer="Thermometer";
	
	/**
	 * Value "windwill" is lower case while the field name is capitalized.
	 */
	static public final String Windwill="windwill";
	
	/**
	 * Value is just "power"; the field name does not appear in the string.
	 */
	static public final String WindPower="power";
	
	/**
	 * Value "powerP"; it is "power" with a trailing capital P.
	 */
	static public final String WindPowerP="powerP";
	
	/**
	 * Value "BinaryFig" keeps its capital letters.
	 */
	public static final String BINARY_FIG="BinaryFig";

	/**
	 * Value "figcurver" is all lower case.
	 */
	static public final String FigCurver="figcurver";
	
	static public final String GIS="GIS";
	
	static public final String HisTable="HisTable";
	
	public static final String Quasi="Quasi";
	
	static public final String PolygonQuasi="PolygonQuasi";
	
	/**
	 * Field name has a capital L, the value "Handline" does not; lookups use the value.
	 */
	static public final String HandLine="Handline";
	
	//========影集和画面属性================================
	static public final String DEFAULT_APP_ID="InitAppID";
	/** APP是否可用  1可用，0不可用  */
	static public final String INITAPP_AVAILABLE="InitAppAvailable";
	/**
	 * Mixed-case value "viewBox"; exact comparison needs the capital B.
	 */
	static public final String VIEWBOX="viewBox";
	/**
	 * Short code "bgc"; the three constants that follow share the "bgi" and "bg" stems.
	 */
	static public final String BackGroundColor="bgc";
	static public final String BackGroundImage="bgi";
	static public final String BackGroundImageWay="bgiw";
	static public final String BackGroundFlag="bgf";
	/**
	 * Same value as AUTO_REFRESH, so both names refer to one attribute.
	 */
	static public final String AutoRefresh="autorefresh";
	/** 画面刷新周期标签 */
	static public final String RefreshCycle="refreshcycle";
	/** 分层 */
	static public final String LAYER="Layer";
	/** 分层画面是否显示 */
	static public final String SHOW="show";
	/** 是否画面集中所有图元最新数据  */
	static public final String ALL_REFRESH="allRefresh";
	/** 画面的缩放比例  */
	static public final String DISPZOOMFACTOR="DispZoomFactor";
	/** 地图画面图片所在目录名  */
	static public final String GEOMAPDIR="geomapdir";
	/** 地图画面使用的地图类型  */
	static public final String GEOMAPTYPE="geomaptype";
	/** 地图画面是否显示缩放滑块  */
	static public final String ISSHOWZOOMSLIDER="isshowzoomslider";
	/** 开始加载地图的起始行号  */
	static public final String STARTROWNUM="startrownum";
	/** 开始加载地图的起始列号  */
	static public final String STARTCOLUMNUM="startcolumnum";
	/** 行列数目  */
	static public final String COLUMROWMAXNUM="columrowmaxnum";
	/** 起始缩放比例  */
	static public final String STARTSCALE="startscale";
	/** 曲线平滑度  */
	static public final String Smoothness="Smoothness";
	//========扇形属性================================
	/**扇形的a1*/
	static public final String ARC_START="a1";
	/**扇形的a2*/
	static public final String ARC_END="a2";
	/** Arc的起点形状  */
	static public final String ARCBEGIN="begin";
	/** Arc的中间形状  */
	static public final String ARCMID="mid";
	/** Arc的结束形状  */
	static public final String ARCEND="end";
	/** Arc的形状 ,对应ArcShapes的name字段名称  */
	static public final String ARCSHAPE="ArcShape";
	//========扇形分段属性================================
	/**扇形分段的最大值*/
	static public final String ARCSECTION_HIGHLIMIT="highlimit";
	/**扇形分段的当前加载值*/
	static public final String ARCSECTION_CURRENTVALUE="currentvalue";
	/**扇形分段的报警值*/
	static public final String ARCSECTION_PIEWARNINGLIMITVALUE="piewarninglimitvalue";
	/**扇形分段闪烁值*/
	static public final String ARCSECTION_PIEBLINKLIMITVALUE="pieblinklimitvalue";
	/**扇形报警颜色*/
	static public final String ARCSECTION_PIEWARNINGCOLOR="piewarningcolor";
	/**扇形闪烁颜色1*/
	static public final String ARCSECTION_BLINKCOLORONE="blinkcolorone";
	/**扇形闪烁颜色2*/
	static public final String ARCSECTION_BLINKCOLORTWO="blinkcolortwo";
	/**扇形扇形值变化时时，roll效果  **/
	static public final String ARCSECTION_ROLLING="rollingWhenValueChange";
	//========文字基础属性==========================
	/** 排列方式  */
	static public final String WRITING_MODE="wm";
	/** 水平横排  */
	static public final byte  WRITING_MODE_LR=0;
	/** 竖式竖排  */
	static public final byte  WRITING_MODE_TB=1;
	/** "font-weight"     */
	static public final String FONT_WEIGHT="font-weight";
	/** "text-anchor"     */
	static public final String TEXT_ANCHOR="text-anchor";
	/** "ts"     */
	static public final String TEXT_STRING="ts";
	/** "ff"     */
	static public final String FONT_FAMILY="ff";
	/** "fs"     */
	static public final String FONT_SIZE="fs";
	/** "fontbold"     */
	static public final String FONT_BOLD="fontbold";
	/** "fontitalic"     */
	static public final String FONT_ITALIC="fontitalic";
	/** 是否加粗  */
	static public final String BOLD="bold";
	/** 是否斜体  */
	static public final String ITALIC="italic";
	//========文本图元属性================================
	/** 显示格式  */
	static public final String DisplayFormat="type";
	/** 单位  */
	static public final String TextUnit="unit";
	/** 单位与数字框的距离  */
	static public final String TextUnitDistance="unitdis";
	/** 单位颜色  */
	static public final String TextUnitColor="unitcolor";
	/** 单位点阵数  */
	static public final String TextUnitPoint="unitpoint";
	/**点阵*/
	@Deprecated
	static public final String DotLength="dotlength";
	/**
	 * Current counterpart of the deprecated DotLength. The letter case is swapped between the two:
	 * field DotLength holds "dotlength" and field DOTLENGTH holds "DotLength".
	 */
	static public final String DOTLENGTH="DotLength";
	/**是否在显示正数时前面也出现+*/
	@Deprecated
	static public final String TEXT_PRE_POSITIVE="p_ShowSignFlag";
	/**
	 * Current counterpart of the deprecated TEXT_PRE_POSITIVE: the same text without the "p_"
	 * prefix.
	 */
	static public final String SHOWSIGNFLAG="ShowSignFlag";
	/**正负号的位置*/
	static public final String TEXT_SIGN_POSITION="signPosition";
	/**行间距*/
	@Deprecated
	static public final String TEXT_ROWHEIGHT="p_RowInterval";
	/**
	 * Current counterpart of the deprecated TEXT_ROWHEIGHT, whose value is "p_RowInterval".
	 */
	static public final String ROWINTERVAL="RowInterval";
	/**
	 * Deprecated "p_" form; FONTINTERVAL just below holds the same text without the prefix.
	 */
	@Deprecated
	static public final String TEXT_FONTINTERVAL="p_FontInterval";
	/**
	 * Current counterpart of TEXT_FONTINTERVAL.
	 */
	static public final String FONTINTERVAL="FontInterval";
	/**时间显示*/
	static public final String CALENDAR="calendar";
	/**二次脚本变量**/
	static public final String P2_CUSVARS="p2_CusVars";
	//========圆形属性================================
	/** "r" eg:r="10" */
	public static final String R="r";
	/** "cx" eg:cx="10" */
	public static final String CX="cx";
	/** "cy" eg:cy="10" */
	public static final String CY="cy";
	//========椭圆形属性================================
	/** "rx" eg:rx="10" */
	public static final String RX="rx";
	/** "ry" eg:ry="10" */
	public static final String RY="ry";
	//========底层属性================================
	/**"pin"*/
	public static final String Pin="pin"; 
	/**
	 * Value "index" is lower case.
	 */
	public static final String INDEX="index";
	/**
	 * "state" and Sta's "sta" are distinct attribute names, not aliases.
	 */
	public static final String State="state";
	public static final String Sta="sta";
	/**
	 * Same value "keyid" as BAR_KEYID and PIE_KEYID, so all three refer to one attribute text.
	 */
	public static final String KeyId="keyid";
	/**
	 * Each keyid variant has a companion whose value is the same text with a "Desc" suffix.
	 */
	public static final String KeyIdDesc="keyidDesc";
	/**
	 * Numbered variant of "keyid"; keyid2 follows the same pattern.
	 */
	public static final String KeyId1="keyid1";
	public static final String KeyId1Desc="keyid1Desc";
	public static final String KeyId2="keyid2";
	public static final String KeyId2Desc="keyid2Desc";
	/**切换画面*/
	static public final String Old_SwitchApp="p_AutoChangeAppFlag";
	/**
	 * Current form of Old_SwitchApp. The two strings share no text, so code reading either must
	 * check both names.
	 */
	static public final String SwitchApp="switchapp";
	
	public static final String SWITCH="switch";
	/**
	 * Same value "app" as App in the table section.
	 */
	public static final String APPID="app";
	public static final String contextName="contextname";
	public static final String AF="af";	
	public static final String StationId="stationid";
	public static final String StationDesc="stationDesc";
	public static final String DeviceGroup="devicegroup";
	public static final String conf="conf";
	/**
	 * Value "type" is shared with TYPE and DisplayFormat.
	 */
	public static final String BAY_TYPE="type";
	/**电压类型*/
	static public final String VOLTAGE="voltype";
	static public final String GROUP_TYPE="group_type";
	/**
	 * Value "idinmodel" is all lower case.
	 */
	static public final String ID_IN_MODEL="idinmodel";
	static public final String CENTER_FLAG="centerflag";
	static public final String PARENT_ID="parent_id";
	/** 动画类型  */
	static public final String IMAGE_ANIMATOR="animator";
	/**图片显示方式**/
	@Deprecated
	static public final String IMAGE_DISPLAY_TYPE="p_ShowStyle";
	/**
	 * Current counterpart of the deprecated IMAGE_DISPLAY_TYPE, whose value is "p_ShowStyle".
	 */
	static public final String SHOWSTYLE="ShowStyle";
	/** 封闭多边形标记  */
	public static final String ISCLOSED="k_isclosed";
	/** 封闭圆标记  */
	public static final String IS_CONTOUR_AREA="k_isContour_area";
	//========表属性================================
	public static final String TableDef="TableDef";
	/**
	 * Value "tableno" differs from the field name; lookups use the value.
	 */
	public static final String TableID="tableno";
	/**
	 * Same value "rowheight" as ROW_HEIGHT.
	 */
	public static final String RowHeight="rowheight";
	public static final String Data="Data";
	public static final String FieldID="fieldid";
	public static final String Field="Field";
	/**
	 * Same value "visible" as VISIBLE.
	 */
	public static final String Visible="visible";
	/**
	 * Same value "showindex" as SHOW_INDEX.
	 */
	public static final String ShowIndex="showindex";
	/**
	 * Same value "showname" as SHOW_NAME.
	 */
	public static final String ShowName="showname";
	/**
	 * Value "showcolname" is all lower case, while SHOW_COL_NAME holds "showcolName"; under
	 * case-sensitive comparison these are two different attributes.
	 */
	public static final String ShowColumnName="showcolname";
	/**
	 * Same value "headbgc" as HEAD_BACK_GROUND.
	 */
	public static final String HeadBgc="headbgc";
	public static final String Flag="flag";
	/**
	 * Same value "showvscroll" as SHOW_V_SCROLL.
	 */
	public static final String Show_V_Scroll="showvscroll";
	public static final String Show_H_Scroll="showhscroll";
	/**
	 * Same value as TOGGLE_ROW_COLOR; the odd and even row colors below likewise equal
	 * ODD_ROW_COLOR and EVEN_ROW_COLOR.
	 */
	public static final String ToggleRowColor="togglerowcolor";
	public static final String OddRowColor="oddrowcolor";
	public static final String EvenRowColor="evenrowcolor";
	/**
	 * Same value "headstroke" as HEAD_FONT_COLOR.
	 */
	public static final String HeadStroke="headstroke";
	/**
	 * Same value as HEAD_FONT_TYPE; HeadFontSize below equals HEAD_FONT_SIZE.
	 */
	public static final String HeadFontType="headfonttype";
	public static final String HeadFontSize="headfontsize";
	public static final String HeadFontBold="headfontbold";
	public static final String HeadFontItalic="headfontitalic";
	/**
	 * Same value "editable" as EDITABLE.
	 */
	public static final String Editable="editable";
	public static final String CELL_EDITOR_ENABLE="cell_editor_enable";
	public static final String Align="align";
	public static final String Pattern="pattern";
	public static final String IsKey="iskey";
	public static final String RelTable1="reltable1";
	public static final String RelField1="relfield1";
	public static final String RelTable2="reltable2";
	public static final String RelField2="relfield2";
	public static final String POINTED_KEY="pointed_key";
	/**
	 * Same value "app" as APPID.
	 */
	public static final String App="app";
	public static final String INDEX_WIDTH="indexwidth";
	public static final String Filter="filter";
	public static final String ColumnWidth="columnwidth";
	public static final String sortnum="sortnum";
	public static final String sort_info_no="sort_info_no";
	public static final String sort_info_value="sort_info_value";
	/**
	 * "dot_len" is a different string from both "dotlength" and "DotLength".
	 */
	public static final String dot_len="dot_len";
	/** 颜色是否不动态变色  */
	public static final String DYNA_COLOR="is_dycolor";
	/**
	 * 旧模型兼容字段
	 */
	public static final String ALIAS="alias";
	//========POKE属性================================
	@Deprecated
	static public final String POKE_STYLE="p_Style";
	/**
	 * Current counterpart of the deprecated POKE_STYLE, whose value is "p_Style".
	 */
	static public final String STYLE="Style";
	static public final String DOMAIN="domain";
	@Deprecated
	static public final String POKE_MODE="p_Pos";
	/**
	 * Current counterpart of the deprecated POKE_MODE; the field names differ but the strings
	 * differ only by the "p_" prefix.
	 */
	static public final String POS="Pos";
	/**
	 * These POKE names keep the "p_" prefix and are not deprecated, so the prefix alone does not
	 * mark an old name.
	 */
	static public final String POKE_COMMANDSTRING="p_ProcName";
	static public final String POKE_NODENAME="p_NodeName";
	/**
	 * Value "CMDKEYNAME" is all upper case, while the next one, "userName", is camel case; exact
	 * matching needs both as written.
	 */
	public static final String POKE_CMDKEYNAME="CMDKEYNAME";
	public static final String POKE_USERNAME="userName";
	public static final String POKE_APP_NAME="p_AppNo";
	public static final String POKE_REMOTE_LOCAL="p_NetPos";
	public static final String POKE_HINT="p_Hint";
	@Deprecated
	static public final String POKE_RECTSTYLE="p_RectStyle";
	/**
	 * Current counterpart of the deprecated POKE_RECTSTYLE.
	 */
	static public final String RECTSTYLE="RectStyle";
	static public final String POKE_CONTEXT_ID="p_ContextId";
	static public final String POKE_BOB_ID="p_BobId";
	static public final String POKE_APP_USE_FLAG="p_AppUsed";
	//=========刻度尺属性==============================
	public static final String DECIMAL_NUMBER="decimal_num";
	/**
	 * Values in this group are lower case with underscores.
	 */
	public static final String SCALE_MARK="scale_mark";
	public static final String MAX_NUM="max_num";
	public static final String MIN_NUM="min_num";
	public static final String AXE_NUM="axe_num";
	public static final String STEP_NUM="step_num";
	public static final String SHOW_MARK="show_mark";
	public static final String TMP_CHAR="tmp_char";
	//=========直方图属性==============================
	public static final String AUTO_SCALE="auto_scale";
	public static final String COLOR_MARK="color_mark";
	/**
	 * The field name begins with an underscore because a Java identifier cannot start with a
	 * digit; the value is "_3d_mark".
	 */
	public static final String _3D_MARK="_3d_mark";
	public static final String THICKNESS="thickness";
	public static final String GROUP_NUMS="group_nums";
	public static final String GROUP="group";
	public static final String BAR_NUM="bar_num";
	/**
	 * Same value "color" as PIE_COLOR.
	 */
	public static final String BAR_COLOR="color";
	/**
	 * Same value "keyid" as KeyId and PIE_KEYID.
	 */
	public static final String BAR_KEYID="keyid";
	public static final String AXE_MARK="axe_mark";
	//=========圆形饼图属性==============================
	public static final String P_ASSFLAG="p_AssFlag";
	/**
	 * Same value "p_DyColorFlag" as DY_COLOR_FLAG.
	 */
	public static final String P_DYCOLORFLAG="p_DyColorFlag";
	public static final String P_PLANE="p_Plane";
	public static final String P_REPORTTYPE="p_ReportType";
	public static final String REND_COLOR="rend_color";
	public static final String Pie="Pie";
	public static final String P_ROUNDBOX="p_RoundBox";
	/**
	 * "num" and NUMBER's "number" are separate attribute names.
	 */
	public static final String NUM="num";
	public static final String NUMBER="number";
	/**
	 * Same value "p_ShowModeMask" as SHOW_MODE_MASK.
	 */
	public static final String FILL_MODE="p_ShowModeMask";
	/**
	 * Same value "color" as BAR_COLOR.
	 */
	public static final String PIE_COLOR="color";
	public static final String PIE_KEYID="keyid";
	//=========表盘属性==============================
	public static final String Dial="Dial";
	public static final String UNIT_COLOR="unit_color";
	public static final String Scale_back_color="scale_back_color";
	public static final String Scale_color="scale_color";
	public static final String NeedleCount="needle_count";
	public static final String Dial_color="dial_color";
	//=========SOE属性==============================
    public static final String START_TIME_TYPE="StartTimeType";
    public static final String START_TIME_YEAR="StartTimeYear";
    public static final String START_TIME_MONTH="StartTimeMonth";
    public static final String START_TIME_WEEK="StartTimeWeek";
    public static final String START_TIME_WEEK_DAY="StartTimeWeekday";
    public static final String START_TIME_DAY="StartTimeDay";
    public static final String START_TIME_HOUR="StartTimeHour";
    public static final String START_TIME_MINUTE="StartTimeMinute";
    public static final String START_TIME_SECOND="StartTimeSecond";
    public static final String END_TIME_TYPE="EndTimeType";
    public static final String END_TIME_YEAR="EndTimeYear";
    public static final String END_TIME_MONTH="EndTimeMonth";
    public static final String END_TIME_WEEK="EndTimeWeek";
    public static final String END_TIME_WEEK_DAY="EndTimeWeekday";
    /**
     * END_TYPE_HOUR holds this same string, so either name finds the same attribute.
     */
    public static final String END_TIME_HOUR="EndTimeHour";
    public static final String END_TIME_MINUTE="EndTimeMinute";
    public static final String END_TIME_DAY="EndTimeDay";
    /**
     * Duplicate of END_TIME_HOUR's value "EndTimeHour".
     */
    public static final String END_TYPE_HOUR="EndTimeHour";
    public static final String END_TIME_SECOND="EndTimeSecond";
    /**
     * Same value "rowheight" as RowHeight.
     */
    public static final String ROW_HEIGHT="rowheight";
    public static final String TABLE_BORDER_SHADOW="tablebordershadow";
    public static final String TABLE_SHADOW="tableshadow";
    public static final String TIME_EVEN_COLOR="TimeEvenColor";
    public static final String TIME_BACK_COLOR="TimeBackColor";
    public static final String TIME_ODD_COLOR="TimeOddColor";
    public static final String TIME_DIFF_COLOR="TimeDiffColor";
    public static final String TIME_SHOW_STYLE="TimeShowStyle";
    public static final String BUTTON_HEIGHT="BtnHeight";
    public static final String BUTTON_WIDTH="BtnWidth";
    public static final String BUTTON_FONT_COLOR="BtnFontColor";
    public static final String BUTTON_BACK_COLOR="BtnBackColor";
    public static final String DY_NUM = "dy_num";
	/**
	 * Same value as P_DYCOLORFLAG.
	 */
	public static final String DY_COLOR_FLAG = "p_DyColorFlag";
	public static final String STATUS_SHOW_FLAG = "StatusShowFlag";
	/**
	 * Same value "headbgc" as HeadBgc.
	 */
	public static final String HEAD_BACK_GROUND = "headbgc";
	/**
	 * Value carries a "HisTable" prefix, unlike the other head attributes in this block, which
	 * reuse the shorter table names.
	 */
	public static final String HEAD_HEIGHT = "HisTableHeadHeight";
	public static final String HEAD_FONT_SIZE = "headfontsize";
	/**
	 * Value "headstroke" is shared with HeadStroke, so the head font color and head stroke are the
	 * same attribute text.
	 */
	public static final String HEAD_FONT_COLOR = "headstroke";
	public static final String HEAD_FONT_TYPE = "headfonttype";
	public static final String HEAD_COLOR = "HisTableHeadColor";
	public static final String BASE_TIME = "BaseTime";
	public static final String TRIG_SAMPLE_ID = "TrigSampleId";
	public static final String TRIG_COL_EXTEND = "TrigColExtend";
    public static final String TRIG_KEY_SIZE = "trig_key_size";	
	/**
	 * Same value as FILL_MODE.
	 */
	public static final String SHOW_MODE_MASK = "p_ShowModeMask";
	/** 是否在同一行显示字段 */
	public static final String SHOW_IN_ONE_LINE = "ShowInOneLine";
	
	//表格相关常量  隶属上面TableDef
	public static final String ALLOW_DELETE_FLAG="allowdeleteflag";
	public static final String ALLOW_UPDATE_FLAG="allowupdateflag";
	public static final String ALLOW_INSERT_FLAG="allowinsertflag";
	public static final String VALUE_SHOW_FLAG="ValueShowFlag";
	/**
	 * "fieldnum" is a different string from FIELDS_COUNT's "fields".
	 */
	public static final String FIELD_NUM="fieldnum";
	public static final String TOGGLE_ROW_COLOR="togglerowcolor";
	public static final String ODD_ROW_COLOR="oddrowcolor";
	public static final String EVEN_ROW_COLOR="evenrowcolor";
	public static final String SCROLL_BAR_ENABLED="scrollbarenabled";
	public static final String SHOW_SCROLL="showscroll";
	/**
	 * Same value "showvscroll" as Show_V_Scroll.
	 */
	public static final String SHOW_V_SCROLL="showvscroll";
	public static final String SHOW_INDEX="showindex";
	//popupdilog弹出表格
	public static final String SAMPLE_TYPE="SampleType";
	//表格属性
	public static final String BACK_GROUND_FLAG="backgroundflag";
	public static final String TABLE_BORDER="tableborder";
	public static final String TABLE_SHAPE="tableshape";
	public static final String NameString="p_NameString";
	
	public static final String INTERVAL="Interval";
	public static final String CYCLE="cycle";
	/**
	 * Same value "autorefresh" as AutoRefresh.
	 */
	public static final String AUTO_REFRESH="autorefresh";
	public static final String QUERY_MODE="QueryMode";
	public static final String COL_HEAD_HEIGHT="colheadheight";
	public static final String SORT_BY_DATE_ASCEND="SortByDateAsend";
	/**
	 * Differs from ShowColumnName's "showcolname" only by the capital N.
	 */
	public static final String SHOW_COL_NAME="showcolName";
	public static final String CELL_SHADE_STYLE="cellshadestyle";
	public static final String IS_BY_STEP="IsByStep";
	public static final String FIELDS_COUNT="fields";
	public static final String GRID_FLAG="gridflag";
	public static final String IS_COLUMN_TRIG="IsColumnTrig";
	/**
	 * Same value "showname" as ShowName.
	 */
	public static final String SHOW_NAME="showname";
	public static final String SIGN_OPP="signopp";
	public static final String EDITABLE="editable";
	public static final String DATA_TYPE="data_type";
	/**
	 * Same value "visible" as Visible.
	 */
	public static final String VISIBLE="visible";
	public static final String COLUMN_ID="ColumnID";
	public static final String CONF_ID="ConfID";
	public static final String AUTO_COL_NAME="AutoColName";
	public static final String STATUS_COL_NAME="StatusColName";
	public static final String VALUE_FONT_COLOR="ValueFontColor";
	public static final String VALUE_BACK_COLOR="ValueBackColor";
	public static final String VALUE_COL_NAME="ValueColName";
	public static final String STATUS_FONT_COLOR="StatusFontColor";
	public static final String COL_TYPE="coltype";
	public static final String STATUS_BACK_COLOR="StatusBackColor";
	/**
	 * "KeyID" differs from KeyId's "keyid" only in letter case, so a case-sensitive lookup treats
	 * them as two attributes.
	 */
	public static final String KEY_ID="KeyID";
	public static final String COL_NUM="colnum";
	
	/**是否画线*/
    public static final String IS_PAINT_STICK="isPaintStick";
	/**是否画填充*/
    public static final String IS_CABLE_MODE="isCableMode";
    public static final String CABLE_TYPE="cableType";
    public static final String IS_HIDE_STATUS="isHideStatus";
    public static final String CIR_ANCHOR_TYPE="cirAnchorType";
    public static final String IS_PIPE="isPipe";
    public static final String IS_WAVE="isWave";
    public static final String WAVE_LENGTH="waveLength";
    public static final String WAVE_SWING="waveSwing";
    public static final String PIE_PERCENT="piePercent";
    public static final String PIE_EXCURSION="pieExcursion";
    
    public static final String DRAW_CONGJIAO_PIPE="drawGongJiaoPipe";
    public static final String ANALOG_ID="analog_id";
    public static final String ANALOG_ID2="analog_id_2";
    public static final String SHOW_GONGJIAO_PINE="showGongJiaoPipe";
    public static final String IS_SHOW_CIR_BACKGROUND_="isShowCirBackground";
    public static final String NEED_BEPAINT="needBepaint";
    
	/**
	 * Mixed-case field name with an all-upper-case value "FREECIR".
	 */
	public static final String FreeCir="FREECIR";
    //地图
    public static final String MAP_TOP="map_top";
    public static final String MAP_BOTTOM="map_bottom";
    public static final String MAP_LEFT="map_left";
    public static final String MAP_RIGHT="map_right";
    public static final String MAP_TYPE="map_type";
    public static final String MAP_LEVEL="map_level";
    public static final String MAP_AREA="map_area";
    
    //图元动态属性名称
    public static final String DYCONDITIONS="DyConditions";
    
    /**
     * "dyCondition" starts lower case, while DYCONDITIONS holds "DyConditions" with a capital D;
     * the two names differ in more than the trailing s.
     */
    public static final String DYCONDITION="dyCondition";
    public static final String DYSHOWNAME="dyShowName";
    //动态条件
    public static final String CONDITION="condition";
    public static final String LINECOLOR="lineColor";
    public static final String FILLCOLOR="fillColor";
    public static final String ISBLINK="isBlink";
    //闪烁频率
    public static final String FREQUENCY="frequency";
    public static final String UPCOLOR="upColor";
    public static final String DOWNCOLOR="downColor";
    
    //是否使用动态条件
    public static final String ISFIGDYSHOW="isfigDyShow";
    public static final String DYCONDIDS="dyCondIDs";
    //初始化，判断图元是否显示
    public static final String ISFIGVISIBLE="isfigVisible";
    
    //CCUI 图元其它属性
    public static final String CCUI_BUTTON="uiButton";
    /**
     * CCUI component element names all begin with "ui" followed by a capitalized word.
     */
    public static final String CCUI_TOGGLEBUTTON="uiToggleButton";
    public static final String CCUI_RADIOBUTTON="uiRadioButton";
    public static final String CCUI_TEXTAREA="uiTextarea";
    public static final String CCUI_TEXTPANE="uiTextpane";
    public static final String CCUI_LIST="uiList";
    public static final String CCUI_LABEL="uiLabel";
    public static final String CCUI_BOX="uiBox";
    public static final String CCUI_TEXTFIELD="uiTextfield";
    public static final String CCUI_CHECKBOX="uiCheckbox";
    public static final String CCUI_TABLE="uiTable";
    public static final String CCUI_TREE="uiTree";
    public static final String CCUI_PASSWORD="uiPassword";
    public static final String CCUI_COMBOBOX="uiComboBox";
    
    //CCUI 公共属性
    public static final String CCUI_COMPONENT_PREFEREDWIDTH="prefered_width";
    /**
     * Unlike most CCUI keys this one has no "ui_" prefix.
     */
    public static final String CCUI_COMPONENT_CONSTRAINTS_STRING="constraints";
    public static final String CCUI_COMPONENT_GRIDBAGCONSTRAINTS="gridbagconstraints";
    /**
     * The gridbag keys from here down to "fill" carry no "ui_" prefix and are spelled like the
     * public fields of java.awt.GridBagConstraints; the insets keys split Insets into four
     * "insets_" names.
     */
    public static final String CCUI_COMPONENT_GRIDBAGCONSTRAINTS_GRIDX="gridx";
    public static final String CCUI_COMPONENT_GRIDBAGCONSTRAINTS_GRIDY="gridy";
    public static final String CCUI_COMPONENT_GRIDBAGCONSTRAINTS_GRIDWIDTH="gridwidth";
    public static final String CCUI_COMPONENT_GRIDBAGCONSTRAINTS_GRIDHEIGHT="gridheight";
    public static final String CCUI_COMPONENT_GRIDBAGCONSTRAINTS_GRIDWEIGHTX="weightx";
    public static final String CCUI_COMPONENT_GRIDBAGCONSTRAINTS_GRIDWEIGHTY="weighty";
    public static final String CCUI_COMPONENT_GRIDBAGCONSTRAINTS_GRIDINSETSB="insets_bottom";
    public static final String CCUI_COMPONENT_GRIDBAGCONSTRAINTS_GRIDINSETSL="insets_left";
    public static final String CCUI_COMPONENT_GRIDBAGCONSTRAINTS_GRIDINSETSR="insets_right";
    public static final String CCUI_COMPONENT_GRIDBAGCONSTRAINTS_GRIDINSETST="insets_top";
    public static final String CCUI_COMPONENT_GRIDBAGCONSTRAINTS_GRIDIPADX="ipadx";
    public static final String CCUI_COMPONENT_GRIDBAGCONSTRAINTS_GRIDIPADY="ipady";
    public static final String CCUI_COMPONENT_GRIDBAGCONSTRAINTS_GRIDANCHOR="anchor";
    /**
     * Plain "fill" is distinct from FILL, whose value is "fc".
     */
    public static final String CCUI_COMPONENT_GRIDBAGCONSTRAINTS_GRIDFILL="fill";
    
    
    
    /**
     * The remaining common keys use the "ui_" prefix, unlike the gridbag keys above.
     */
    public static final String CCUI_COMPONENT_PREFEREDHEIGHT="prefered_height";
    public static final String CCUI_COMPONENT_TABLE_DISPLAYNUM="ui_table_displayNum";
    public static final String CCUI_COMPONENT_TABLECOLUMN_LOCK="ui_tablecolumn_lock";
    public static final String CCUI_COMPONENT_HELPID="ui_help_id";
	public static final String CCUI_COMPONENT_VISIBLE="ui_visible";
	public static final String CCUI_COMPONENT_ENABLE="ui_enable";
	public static final String CCUI_COMPONENT_OPAQUE="ui_opaque";
    public static final String CCUI_COMPONENT_TOOLTIP="ui_tooltip";
	public static final String CCUI_COMPONENT_TEXT="ui_component_text";
	public static final String CCUI_COMPONENT_VERTICAL_ALIGNMENT="ui_vertical_alignment";
	public static final String CCUI_COMPONENT_HORIZONTAL_ALIGNMENT="ui_horiziontal_alignment";

	public static final String CCUI_COMPONENT_TEXT_HORIZONTAL_POSITION="ui_text_horizontal_position";
	public static final String CCUI_COMPONENT_TEXT_VERTICAL_POSITION="ui_text_vertical_position";
	public static final String CCUI_COMPONENT_ICON="ui_icon";
	public static final String CCUI_COMPONENT_ICON_PRESSED="ui_icon_pressed";
	public static final String CCUI_COMPONENT_ICON_DISABLED="ui_icon_disabled";
	public static final String CCUI_COMPONENT_ICON_TEXT_GAP="ui_icon_text_gap";
    //CCUI BOX
    public static final String CCUI_COMPONENT_BOX_AXIS="ui_box_axis";
    //CCUI TEXTFIELD
    public static final String CCUI_COMPONENT_TEXTFIELD_COLUMNS="ui_textfield_colmns";
    public static final String CCUI_COMPONENT_TEXTFIELD_EDITABLE="ui_textfield_editable";
    public static final String CCUI_COMPONENT_TEXTFIELD_FORMATETYPE="ui_textfield_formatetype";
    //CCUI CHECKBOX
    public static final String CCUI_COMPONENT_CHECKBOX_SELECTED="ui_checkbox_selected";
    //CCUI PASSWORD 
    public static final String CCUI_COMPONENT_PASSWORD_COLUMNS="ui_password_columns";
    public static final String CCUI_COMPONENT_PASSWORD_EDITABLE="ui_password_editable";
    public static final String CCUI_COMPONENT_PASSWORD_ECHOCHAR="ui_password_echochar";
  //CCUI TOGGLEBUTTON
  	public static final String CCUI_COMPONENT_TOGGLEBUTTON_BUTTONGROUP="ui_togglebutton_buttongroup";
  	//CCUI RADIOBUTTON 
  	public static final String CCUI_COMPONENT_RADIOBUTTON_BUTTONGROUPNAME="ui_radiobutton_buttongroupname";
  	public static final String CCUI_COMPONENT_RADIOBUTTON_SELECTED="ui_radiobutton_selected";
  	//CCUI LIST 
  	public static final String CCUI_COMPONENT_LIST_VISIBLEROWCOUNT="ui_list_visiblerowcount";
  	public static final String CCUI_COMPONENT_LIST_LAYOUTORIENTATION="ui_list_layoutorientation";
  	public static final String CCUI_COMPONENT_LIST_SELECTIONBACKGROUND="ui_list_selectionbackground";
  	public static final String CCUI_COMPONENT_LIST_SELECTIONFOREGROUND="ui_list_selectionforeground";
  	public static final String CCUI_COMPONENT_LIST_SELECTIONMODE="ui_list_selectionmode";
  	public static final String CCUI_COMPONENT_LIST_SCROLLABLE="ui_list_scrollable";
  	public static final String CCUI_COMPONENT_LIST_DATADESCRIPTORNAME="ui_list_datadescriptorname";
  	//CCUI TEXTAREA 
  	public static final String CCUI_COMPONENT_TEXTAREA_TABSIZE="ui_textarea_tabsize";
  	public static final String CCUI_COMPONENT_TEXTAREA_LINEWRAP="ui_textarea_linewrap";
  	public static final String CCUI_COMPONENT_TEXTAREA_ROWS="ui_textarea_rows";
  	public static final String CCUI_COMPONENT_TEXTAREA_WRAPSTYLEWORD="ui_textarea_wrapstyleword";
  	public static final String CCUI_COMPONENT_TEXTAREA_COLUMNS="ui_textarea_columns";
  	public static final String CCUI_COMPONENT_TEXTAREA_EDITABLE="ui_textarea_editable";
  	public static final String CCUI_COMPONENT_TEXTAREA_SCROLLABLE="ui_textarea_scrollable";
  	public static final String CCUI_COMPONENT_TEXTAREA_FORMATETYPE="ui_textarea_formatetype";
  	//CCUI TEXTPANE 
	public static final String CCUI_COMPONENT_TEXTPANE_SCROLLABLE="ui_textpane_scrollable";
    //CCUI TREE
    public static final String CCUI_COMPONENT_TREE_ROOTVISIBLE="ui_tree_rootvisible";
    public static final String CCUI_COMPONENT_TREE_ROWHEIGHT="ui_tree_rowheight";
    public static final String CCUI_COMPONENT_TREE_SHOWROOTHANDLES="ui_tree_showroothandles";
    public static final String CCUI_COMPONENT_TREE_VISIBLEROWCOUNT="ui_tree_visiblerowcount";
    public static final String CCUI_COMPONENT_TREE_EDITABLE="ui_tree_editable";
    public static final String CCUI_COMPONENT_TREE_TOGGLECLICKCOUNT="ui_tree_toggleclickcount";
    public static final String CCUI_COMPONENT_TREE_DISEVENTS="ui_tree_disevents";
    public static final String CCUI_COMPONENT_TREE_SCROLLABLE="ui_tree_scrollable";
    public static final String CCUI_COMPONENT_TREE_TREENODE="ui_tree_customtreenode";
    public static final String CCUI_COMPONENT_TREE_CUSTOMTREENODE_DELAYCHILDBUILDING="ui_tree_customtreenode_delayChildBuilding";
    public static final String CCUI_COMPONENT_TREE_CUSTOMTREENODE_DATADESCRIPTORNAME="ui_tree_customtreenode_dataDescriptorName";
    public static final String CCUI_COMPONENT_TREE_CUSTOMTREELEVELRELATION="ui_tree_custom_tree_level_relation";
    public static final String CCUI_COMPONENT_TREE_CUSTOMTREELEVELRELATION_DATADESCRIPTORNAME="relation_datadescriptorname";
    public static final String CCUI_COMPONENT_TREE_CUSTOMTREELEVELRELATION_PARENTCOL="relation_parentcol";
    public static final String CCUI_COMPONENT_TREE_CUSTOMTREELEVELRELATION_RELPARENTCOL="relation_relparentcol";
    public static final String CCUI_COMPONENT_TREE_CUSTOMTREELEVELRELATION_RELCHILDCOL="relation_relchildcol";
    public static final String CCUI_COMPONENT_TREE_CUSTOMTREELEVELRELATION_CHILDCOL="relation_childcol";
    
    //树的显示列
    public static final String CCUI_COMPONENT_TREE_CUSTOMTREENODE_DISPLAYCOL="ui_tree_displayCol";
    
    //CCUI TABLE 
    public static final String CCUI_COMPONENT_TABLE_ROWHEIGHT="ui_table_rowheight";
    public static final String CCUI_COMPONENT_TABLE_ROWMARGIN="ui_table_rowmargin";
    public static final String CCUI_COMPONENT_TABLE_SHOWHORIZONTALLINES="ui_table_showhorizontallines";
    public static final String CCUI_COMPONENT_TABLE_SHOWHVERTICALLINES="ui_table_showverticallines";
    public static final String CCUI_COMPONENT_TABLE_AUTOSIZEMODE="ui_table_autosizemode";
    public static final String CCUI_COMPONENT_TABLE_SELECTIONMODE="ui_table_selectionmode";
    public static final String CCUI_COMPONENT_TABLE_COLUMNSELECTIONALLOWED="ui_table_columnselectionallowed";
    public static final String CCUI_COMPONENT_TABLE_ROWSELECTIONALLOWED="ui_table_rowselectionallowed";
    public static final String CCUI_COMPONENT_TABLE_SELECTIONFOREGROUND="ui_table_selectionforeground";
    public static final String CCUI_COMPONENT_TABLE_SELECTIONBACKGROUND="ui_table_selectionbackground";
    public static final String CCUI_COMPONENT_TABLE_DRAGENABLED="ui_table_dragenable";
    public static final String CCUI_COMPONENT_TABLE_SORTENABLE="ui_table_sortenable";
    public static final String CCUI_COMPONENT_TABLE_SCROLLABLE="ui_table_scrollable";
    public static final String CCUI_COMPONENT_TABLE_ODDEVENBACKGROUNDCOLOR="ui_table_oddevenbackgroundcolor";
    public static final String CCUI_COMPONENT_TABLE_ODDBACKGROUND="ui_table_oddbackground";
    public static final String CCUI_COMPONENT_TABLE_EVENBACKGROUND="ui_table_evenbackground";
    public static final String CCUI_COMPONENT_TABLE_PREDEFINEDPOPUPMENU="ui_table_predefinedpopupmenu";
    public static final String CCUI_COMPONENT_TABLE_DATADESCRIPTORNAME="ui_table_datadescriptorname";
    
     //CCUI TABLE CELLEDITOR 
    public static final String CCUI_TABLE_CELL_EDITOR_COMBO="ui_table_cell_editor_combo";
    public static final String CCUI_TABLE_CELL_EDITOR_NUMBER="ui_table_cell_editor_number";
   
    public static final String CCUI_TABLE_CELL_EDITOR_COMBO_DATADESCRIPTORNAME="ui_table_cell_editor_datadescriptorname";
    public static final String CCUI_TABLE_CELL_EDITOR_NUMBER_TYPECLASS="ui_table_cell_editor_number_typeclass";
    public static final String CCUI_TABLE_CELL_EDITOR_NUMBER_MIN="ui_table_cell_editor_number_min";
    public static final String CCUI_TABLE_CELL_EDITOR_NUMBER_MAX="ui_table_cell_editor_number_max";
    
    public static final String CCUI_TABLE_CELL_EDITOR_SCRIPTABLE="ui_table_cell_editor_scriptable"; 
    /**
     * Built by concatenation, so its value is
     * "ui_table_cell_editor_scriptable_scriptablegetcelleditor"; renaming the base constant
     * changes every derived key.
     */
    public static final String CCUI_TABLE_CELL_EDITOR_SCRIPTABLE_SCRIPTGETCELLEDITOR=CCUI_TABLE_CELL_EDITOR_SCRIPTABLE+"_"+"scriptablegetcelleditor";
    /**
     * Evaluates to "ui_table_cell_editor_scriptable_scriptablegetcelleditorvalue".
     */
    public static final String CCUI_TABLE_CELL_EDITOR_SCRIPTABLE_SCRIPTGETCELLEDITORVALUE=CCUI_TABLE_CELL_EDITOR_SCRIPTABLE+"_"+"scriptablegetcelleditorvalue";
    
   
    //CCUI TABLE CELL RENDERER 
    public static final String CCUI_TABLE_CELL_RENDERER_BOOLEAN="ui_table_cell_renderer_boolean";
    /**
     * Evaluates to "ui_table_cell_renderer_boolean_horizontalalignment".
     */
    public static final String CCUI_TABLE_CELL_RENDERER_BOOLEAN_HORIZONTALALIGNMENT=CCUI_TABLE_CELL_RENDERER_BOOLEAN+"_"+"horizontalalignment";
    public static final String CCUI_TABLE_CELL_RENDERER_DATE="ui_table_cell_renderer_date";
    /**
     * Evaluates to "ui_table_cell_renderer_date_format".
     */
    public static final String CCUI_TABLE_CELL_RENDERER_DATE_FORMAT=CCUI_TABLE_CELL_RENDERER_DATE+"_"+"format";
    public static final String CCUI_TABLE_CELL_RENDERER_DEFAULT="ui_table_cell_renderer_default";
    /**
     * The DEFAULT renderer keys all take the form base + "_" + suffix; this one is
     * "ui_table_cell_renderer_default_font". They are still compile-time constants because every
     * operand is a constant.
     */
    public static final String CCUI_TABLE_CELL_RENDERER_DEFAULT_FONT=CCUI_TABLE_CELL_RENDERER_DEFAULT+"_"+"font";
    public static final String CCUI_TABLE_CELL_RENDERER_DEFAULT_FOREGROUND=CCUI_TABLE_CELL_RENDERER_DEFAULT+"_"+"foreground";
    public static final String CCUI_TABLE_CELL_RENDERER_DEFAULT_BACKGROUND=CCUI_TABLE_CELL_RENDERER_DEFAULT+"_"+"background";
    public static final String CCUI_TABLE_CELL_RENDERER_DEFAULT_SELECTEDFOREGROUND=CCUI_TABLE_CELL_RENDERER_DEFAULT+"_"+"selectedforeground";
    public static final String CCUI_TABLE_CELL_RENDERER_DEFAULT_SELECTEDBACKGROUND=CCUI_TABLE_CELL_RENDERER_DEFAULT+"_"+"selectedbackground";
    public static final String CCUI_TABLE_CELL_RENDERER_DEFAULT_OPAQUE=CCUI_TABLE_CELL_RENDERER_DEFAULT+"_"+"opaque";
    public static final String CCUI_TABLE_CELL_RENDERER_DEFAULT_ODDEVENCOLOR=CCUI_TABLE_CELL_RENDERER_DEFAULT+"_"+"oddevencolor";
    public static final String CCUI_TABLE_CELL_RENDERER_DEFAULT_ODDFOREGROUND=CCUI_TABLE_CELL_RENDERER_DEFAULT+"_"+"oddforeground";
    public static final String CCUI_TABLE_CELL_RENDERER_DEFAULT_ODDBACKGROUND=CCUI_TABLE_CELL_RENDERER_DEFAULT+"_"+"oddbackground";
    public static final String CCUI_TABLE_CELL_RENDERER_DEFAULT_EVENFOREGROUND=CCUI_TABLE_CELL_RENDERER_DEFAULT+"_"+"evenforeground";
    public static final String CCUI_TABLE_CELL_RENDERER_DEFAULT_EVENBACKGROUND=CCUI_TABLE_CELL_RENDERER_DEFAULT+"_"+"evenbackground";
    /**
     * Evaluates to "ui_table_cell_renderer_default_horizontalalignment", the same suffix as the
     * boolean renderer's alignment key but under a different base.
     */
    public static final String CCUI_TABLE_CELL_RENDERER_DEFAULT_HORIZONTALALIGNMENT=CCUI_TABLE_CELL_RENDERER_DEFAULT+"_"+"horizontalalignment";
    
    public static final String CCUI_TABLE_CELL_RENDERER_SCRIPTABLE="ui_table_cell_renderer_scriptable";
    /**
     * Evaluates to "ui_table_cell_renderer_scriptable_script".
     */
    public static final String CCUI_TABLE_CELL_RENDERER_SCRIPTABLE_SCRIPT=CCUI_TABLE_CELL_RENDERER_SCRIPTABLE+"_"+"script"; 
    
    //CCUI TABLECOLUMN
    public static final String CCUI_COMPONENT_TABLECOLUMN="ui_tablecolumn";
    public static final String CCUI_COMPONENT_TABLECOLUMN_NAME="ui_tablecolumn_name";
    public static final String CCUI_COMPONENT_TABLECOLUMN_DESCR="ui_tablecolumn_descr";
    public static final String CCUI_COMPONENT_TABLECOLUMN_TYPE="ui_tablecolumn_type";
    public static final String CCUI_COMPONENT_TABLECOLUMN_TYPE_NUM="ui_tablecolumn_type_num"; 
    public static final String CCUI_COMPONENT_TABLECOLUMN_RESIZABLE="ui_tablecolumn_resizable"; 
    public static final String CCUI_COMPONENT_TABLECOLUMN_KEYCOLUMN="ui_tablecolumn_keycolumn";
    public static final String CCUI_COMPONENT_TABLECOLUMN_READONLY="ui_tablecolumn_readonly";
    public static final String CCUI_COMPONENT_TABLECOLUMN_REQUIRED="ui_tablecolumn_required";
    public static final String CCUI_COMPONENT_TABLECOLUMN_DEFAULTVALUE="ui_tablecolumn_defaultvalue";
    public static final String CCUI_COMPONENT_TABLECOLUMN_PREFEREDWIDTH="ui_tablecolumn_preferedwidth";
    public static final String CCUI_COMPONENT_TABLECOLUMN_ALIGNMODE="ui_tablecolumn_alignmode";
    public static final String CCUI_COMPONENT_TABLECOLUMN_EDITORABLE="ui_tablecolumn_editorable";
    public static final String CCUI_COMPONENT_TABLECOLUMN_MAXWIDTH="ui_tablecolumn_maxwidth";
    public static final String CCUI_COMPONENT_TABLECOLUMN_MINWIDTH="ui_tablecolumn_minwidth";
    public static final String CCUI_COMPONENT_TABLECOLUMN_TYPE_DESCR="ui_tablecolumn_type_descr";
    public static final String CCUI_COMPONENT_TABLECOLUMN_KEYTYPE="ui_tablecolumn_keytype";
    public static final String CCUI_COMPONENT_TABLECOLUMN_RENDERER="ui_tablecolumn_renderer";
    public static final String CCUI_COMPONENT_TABLECOLUMN_EDITOR="ui_tablecolumn_editor";
    public static final String CCUI_COMPONENT_TABLECOLUMN_HEADERRENDERER="ui_tablecolumn_headerrenderer";
    
    //CCUI COMBOBOX 
    public static final String CCUI_COMPONENT_COMBOBOX_DATADESCRIPTORNAME="ui_combobox_datadescriptorname";
    public static final String CCUI_COMPONENT_COMBOBOX_EDITABLE="ui_combobox_editable";
    public static final String CCUI_COMPONENT_COMBOBOX_MAXIMUMROWCOUNT="ui_combobox_maximumrowcount";
    
    public static final String CCUI_METHOD_NAME="ui_method_name";
    
    //监听器类型
    public static final String CCUI_ACTION_LISTENER_DESCRIPTOR="ui_action_listener_descriptor";
    public static final String CCUI_TREE_SELECTION_LISTENER_DESCRIPTOR="ui_tree_selection_listener_descriptor";
    public static final String CCUI_TREE_EXPANSION_LISTENER_DESCRIPTOR="ui_tree_expansion_listener_descriptor";
    public static final String CCUI_TREE_WILLEXPAND_LISTENER_DESCRIPTOR="ui_tree_willexpand_listener_descriptor";
    public static final String CCUI_LIST_SELECTION_LISTENER_DESCRIPTOR="ui_list_selection_listener_descriptor";
    
    public static final String CCUI_FOCUS_LISTENER_DESCRIPTOR="ui_focus_listener_descriptor";
    
    public static final String CCUI_COMPONENT_LISTENER_DESCRIPTOR="ui_component_listener_descriptor";
    
    public static final String CCUI_MOUSE_LISTENER_DESCRIPTOR="ui_mouse_listener_descriptor";
    public static final String CCUI_MOUSE_WHEEL_LISTENER_DESCRIPTOR="ui_mouse_wheel_listener_descriptor";
    public static final String CCUI_MOUSE_MOTION_LISTENER_DESCRIPTOR="ui_mouse_motion_listener_descriptor";
    
    public static final String CCUI_KEY_LISTENER_DESCRIPTOR="ui_key_listener_descriptor";
    
    public static final String CCUI_ITEM_LISTENER_DESCRIPTOR="ui_item_listener_descriptor";
    
    public static final String CCUI_CHANGE_LISTENER_DESCRIPTOR="ui_change_listener_descriptor";
    
    public static final String CCUI_CARENT_LISTENER_DESCRIPTOR="ui_carent_listener_descriptor";
    
    
    //动作事件处理，事件类型
    
    //ACTIONPERFORMED
    public static final String CCUI_ACTION_LISTENER_PERFORMED_ACTIONS="ui_action_listener_performed_actions";
    public static final String CCUI_ACTION_LISTENER_CUSTOM_METHOD="ui_action_listener_custom_method";
    public static final String CCUI_ACTION_LISTENER_OPEN_PICTURE="ui_action_listener_command_open_picture";
    
    //FOCUS
    public static final String CCUI_FOCUS_LISTENER_GAINED_ACTIONS="ui_focus_listener_gained";
    public static final String CCUI_FOCUS_LISTENER_LOST_ACTIONS="ui_focus_listener_losted";
    
    //COMPONENT
    public static final String CCUI_COMPONENT_LISTENER_HIDDEN_ACTIONS="ui_component_listener_hidden";
    public static final String CCUI_COMPONENT_LISTENER_MOVED_ACTIONS="ui_component_listener_moved";
    public static final String CCUI_COMPONENT_LISTENER_RESIZED_ACTIONS="ui_component_listener_resized";
    public static final String CCUI_COMPONENT_LISTENER_SHOWN_ACTIONS="ui_component_listener_shown";
    
    //MOUSE
    public static final String CCUI_MOUSE_LISTENER_CLICKED_ACTIONS="ui_mouse_listener_clicked_actions";
    public static final String CCUI_MOUSE_LISTENER_ENTERED_ACTIONS="ui_mouse_listener_entered_actions";
    public static final String CCUI_MOUSE_LISTENER_EXITED_ACTIONS="ui_mouse_listener_exited_actions";
    public static final String CCUI_MOUSE_LISTENER_PRESSED_ACTIONS="ui_mouse_listener_pressed_actions";
    public static final String CCUI_MOUSE_LISTENER_RELEASED_ACTIONS="ui_mouse_listener_released_actions";

    //MOUSE WHEEL
    public static final String CCUI_MOUSE_WHEEL_MOVED_LISTENER_MOVE_ACTIONS="ui_mouse_wheel_listener_move_actions";

    //MOUSE MOTION
    public static final String CCUI_MOUSE_MOTION_LISTENER_MOVED_ACTIONS="ui_mouse_motion_listener_moved_actions";
    public static final String CCUI_MOUSE_MOTION_LISTENER_DRAGGED_ACTIONS="ui_mouse_motion_listener_dragged_actions";
    
    //KEY
    public static final String CCUI_KEY_LISTENER_TYPED_ACTIONS="ui_key_listener_typed_actions";
    public static final String CCUI_KEY_LISTENER_PRESSED_ACTIONS="ui_key_listener_pressed_actions";
    public static final String CCUI_KEY_LISTENER_RELEASED_ACTIONS="ui_key_listener_released_actions";
    
    //ITEM
    public static final String CCUI_ITEM_LISTENER_ITEM_STATE_CHANGED_ACTIONS="ui_item_listener_item_state_changed_actions";
    
    //CHANGE
    public static final String CCUI_CHANGE_LISTENER_STATE_CHANGED_ACTIONS="ui_change_listener_state_changed_actions";
    
    //CARENT
    public static final String CCUI_CARENT_LISTENER_CARENTUPDATE_ACTIONS="ui_carent_listener_carentupdate_actions";
    
    
    //TREE SELECTION
    public static final String CCUI_TREE_SELECTION_LISTENER_SELECT_ACTIONS="select_actions";
  
    //TREE EXPANSION
    public static final String CCUI_TREE_EXPANSION_LISTENER_EXPANDED_ACTIONS="expansion_actions";
    /**
     * The tree listener action keys have no "ui_" prefix; the tree selection and list selection
     * keys both hold "select_actions", so the string alone does not say which listener it belongs
     * to.
     */
    public static final String CCUI_TREE_EXPANSION_LISTENER_COLLAPSED_ACTIONS="collapsed_actions";
    
    //TREE WILLEXPAND
    public static final String CCUI_TREE_WILLEXPAND_LISTENER_WILLEXPAND_ACTIONS="willexpand_actions";
    public static final String CCUI_TREE_WILLEXPAND_LISTENER_WILLCOLLAPSE_ACTIONS="willcollpase_actions";
    
    //LIST SELECTION
    public static final String CCUI_LIST_SELECTION_LISTENER_SELECT_ACTIONS="select_actions";
    
    //组件上下文
    public static final String CCUI_PICTURE_EDITOR_CONTEXT="uiContext";

    public static final String CCUI_EVENT_FUCTION_DESCRIPTOR="ui_event_fuction_descriptor";
    public static final String CCUI_DEFAULT_FUCTION_DESCRIPTOR="ui_default_fuction_descriptor";
   
    public static final String CCUI_FUCTION_NAME="ui_fuction_name";
    /**
     * Function descriptor keys share the "ui_fuction_" stem as written.
     */
    public static final String CCUI_FUCTION_PARAMS_COUNT="ui_fuction_params_count";//参数个数
    public static final String CCUI_FUCTION_PARAMS="ui_fuction_params";//参数
    public static final String CCUI_FUCTION_SCRIPTS="ui_fuction_scripts";//脚本
    public static final String CCUI_FUCTION_RETURN_CLASS_NAME="ui_fuction_return_class_name";//函数类型
    public static final String CCUI_FUCTION_LANG_TYPE="ui_fuction_lang_type";//语言类型
    
//CCUI BORDER
	public static final String CCUI_TITLED_BORDER_DESCRIPTOR="ui_titled_border_descriptor";
	public static final String CCUI_COMPOUND_BORDER_DESCRIPTOR="ui_compound_border_descriptor";
	public static final String CCUI_ETCHED_BORDER_DESCRIPTOR="ui_enched_border_descriptor";
	public static final String CCUI_BEVEL_BORDER_DESCRIPTOR="ui_bevel_border_descriptor";
	public static final String CCUI_EMPTY_BORDER_DESCRIPTOR="ui_empty_border_descriptor";
	public static final String CCUI_MATTER_BORDER_DESCRIPTOR="ui_matter_border_descriptor";
	
//CCUI BORDER TITLED 
	public static final String CCUI_TITLED_BORDER_TITLE="ui_titled_border_title";
	public static final String CCUI_TITLED_BORDER_TITLE_JUSTIFICATION="ui_titled_border_title_justification";
	public static final String CCUI_TITLED_BORDER_TITLE_POSITION="ui_titled_border_title_position";
	public static final String CCUI_TITLED_BORDER_TITLE_COLOR="ui_titled_border_title_color";
	
	/**
	 * Compound border keys name the outside and inside borders separately.
	 */
	public static final String CCUI_COMPOUND_BORDER_OUTSIDE="ui_compound_border_outside";
	public static final String CCUI_COMPOUND_BORDER_INSIDE="ui_compound_border_inside";
	
	public static final String CCUI_ETCHED_BORDER_TYPE="ui_etched_border_type";
	public static final String CCUI_ETCHED_BORDER_SHADOW="ui_etched_border_shadow";
	public static final String CCUI_ETCHED_BORDER_HIGHLIGHT="ui_etched_border_highlight";
	
	public static final String CCUI_BEVEL_BORDER_TYPE="ui_bevel_border_type";
	public static final String CCUI_BEVEL_BORDER_SHADOW_OUTER="ui_bevel_border_shadow_outer";
	public static final String CCUI_BEVEL_BORDER_SHADOW_INNER="ui_bevel_border_shadow_inner";
	public static final String CCUI_BEVEL_BORDER_HIGHLIGHT_OUTER="ui_bevel_border_highlight_outer";
	public static final String CCUI_BEVEL_BORDER_HIGHLIGHT_INNER="ui_bevel_border_highlight_inner";
	
	public static final String CCUI_EMPTY_BORDER_TOP="ui_empty_border_top";
	public static final String CCUI_EMPTY_BORDER_LEFT="ui_empty_border_left";
	public static final String CCUI_EMPTY_BORDER_BOTTOM="ui_empty_border_bottom";
	public static final String CCUI_EMPTY_BORDER_RIGHT="ui_empty_border_right";
	
	
	/**
	 * Line border keys in this group.
	 */
	public static final String CCUI_LINE_BORDER_COLOR="ui_line_border_color";
	public static final String CCUI_LINE_BORDER_THICKNESS="ui_line_border_thickness";
	
	/**
	 * Matte border keys follow the same top, left, bottom, right order as the empty border keys
	 * above.
	 */
	public static final String CCUI_MATTE_BORDER_TOP="ui_matte_border_top";
	public static final String CCUI_MATTE_BORDER_LEFT="ui_matte_border_left";
	public static final String CCUI_MATTE_BORDER_BOTTOM="ui_matte_border_bottom";
	public static final String CCUI_MATTE_BORDER_RIGHT="ui_matte_border_right";
    public static final String CCUI_MATTE_BORDER_TYPE="ui_matte_border_type";
    public static final String CCUI_MATTE_BORDER_COLOR="ui_matte_border_color";
    public static final String CCUI_MATTE_BORDER_ICON="ui_matte_border_icon";
	
//CCUI DATASOURCE 
	public static final String CCUI_DATA_DESCRIPTOR_NAME="name";
	public static final String CCUI_DATA_DESCRIPTOR_REFRESHCYCLE="refresh_cycle";
	public static final String CCUI_DATA_DESCRIPTOR_DATASOURCETYPE="datasource_type";
	public static final String CCUI_DATA_DESCRIPTOR_REFRESHTYPE="refresh_type";
 	
	/**
	 * Planar, linear and single descriptors reuse the same child key values ("static", "script",
	 * "rdb", "compute", "rtdb" and their suffixed keys), so the string alone does not show which
	 * descriptor kind a key belongs to.
	 */
	public static final String CCUI_DATA_DESCRIPTOR_PLANAR="ui_data_descriptor_planar";
	public static final String CCUI_DATA_DESCRIPTOR_PLANAR_TYPE="planar_type";
	//static
	public static final String CCUI_DATA_DESCRIPTOR_PLANAR_STATIC="static";
	public static final String CCUI_DATA_DESCRIPTOR_PLANAR_STATIC_COLNUMBER="static_colnumber";
	public static final String CCUI_DATA_DESCRIPTOR_PLANAR_STATIC_STATICDATAS="static_staticDatas";
	//script
	public static final String CCUI_DATA_DESCRIPTOR_PLANAR_SCRIPT="script";
	public static final String CCUI_DATA_DESCRIPTOR_PLANAR_SCRIPT_SAVEABLE="script_saveable";
	public static final String CCUI_DATA_DESCRIPTOR_PLANAR_SCRIPT_LOADSCRIPT="script_loadscript";
	public static final String CCUI_DATA_DESCRIPTOR_PLANAR_SCRIPT_SAVESCRIPT="script_savescript";
	//rdb
	public static final String CCUI_DATA_DESCRIPTOR_PLANAR_RDB="rdb";
	public static final String CCUI_DATA_DESCRIPTOR_PLANAR_RDB_SAVEABLE="rdb_saveable";
	public static final String CCUI_DATA_DESCRIPTOR_PLANAR_RDB_LOADSQL="rdb_loadsql";
	public static final String CCUI_DATA_DESCRIPTOR_PLANAR_RDB_SAVESQL="rdb_savesql";
	//compute
	public static final String CCUI_DATA_DESCRIPTOR_PLANAR_COMPUTE="compute";
	public static final String CCUI_DATA_DESCRIPTOR_PLANAR_COMPUTE_EXPRESSION="compute_expression";
	//rtdb
	public static final String CCUI_DATA_DESCRIPTOR_PLANAR_RTDB="rtdb";
	public static final String CCUI_DATA_DESCRIPTOR_PLANAR_RTDB_SAVEABLE="rtdb_saveable";
	public static final String CCUI_DATA_DESCRIPTOR_PLANAR_RTDB_CONTEXTNAME="rtdb_contextName";
	public static final String CCUI_DATA_DESCRIPTOR_PLANAR_RTDB_BOBNAME="rtdb_bobName";
	public static final String CCUI_DATA_DESCRIPTOR_PLANAR_RTDB_DBNAME="rtdb_dbName";
	public static final String CCUI_DATA_DESCRIPTOR_PLANAR_RTDB_TABNAME="rtdb_tabName";
	public static final String CCUI_DATA_DESCRIPTOR_PLANAR_RTDB_NODENAME="rtdb_nodeName";
	public static final String CCUI_DATA_DESCRIPTOR_PLANAR_RTDB_FIELDNAMES="rtdb_fieldNames";
	public static final String CCUI_DATA_DESCRIPTOR_PLANAR_RTDB_FIELDNAME="rtdb_fieldName";
	/**
	 * Plain "value", shared with CCUI_DATA_DESCRIPTOR_SINGLE_RTDB_FIELDNAME_VALUE.
	 */
	public static final String CCUI_DATA_DESCRIPTOR_PLANAR_RTDB_FIELDNAME_VALUE="value";
	public static final String CCUI_DATA_DESCRIPTOR_PLANAR_RTDB_RELATIVECONTEXT="rtdb_relativeContext";
	
	public static final String CCUI_DATA_DESCRIPTOR_LINEAR="ui_data_descriptor_linear";
	public static final String CCUI_DATA_DESCRIPTOR_LINEAR_TYPE="linear_type";
	//static 
	public static final String CCUI_DATA_DESCRIPTOR_LINEAR_STATIC="static";
	public static final String CCUI_DATA_DESCRIPTOR_LINEAR_STATIC_COLNUMBER="static_colnumber";
	public static final String CCUI_DATA_DESCRIPTOR_LINEAR_STATIC_STATICDATAS="static_staticDatas";
	/**
	 * Only the linear descriptor has the per-item static data keys.
	 */
	public static final String CCUI_DATA_DESCRIPTOR_LINEAR_STATIC_STATICDATA="static_staticData";
	public static final String CCUI_DATA_DESCRIPTOR_LINEAR_STATIC_STATICDATA_VALUE="static_staticData_value";
	//script
	public static final String CCUI_DATA_DESCRIPTOR_LINEAR_SCRIPT="script";
	public static final String CCUI_DATA_DESCRIPTOR_LINEAR_SCRIPT_SAVEABLE="script_saveable";
	public static final String CCUI_DATA_DESCRIPTOR_LINEAR_SCRIPT_LOADSCRIPT="script_loadscript";
	public static final String CCUI_DATA_DESCRIPTOR_LINEAR_SCRIPT_SAVESCRIPT="script_savescript";
	//rdb
	public static final String CCUI_DATA_DESCRIPTOR_LINEAR_RDB="rdb";
	public static final String CCUI_DATA_DESCRIPTOR_LINEAR_RDB_SAVEABLE="rdb_saveable";
	public static final String CCUI_DATA_DESCRIPTOR_LINEAR_RDB_LOADSQL="rdb_loadsql";
	public static final String CCUI_DATA_DESCRIPTOR_LINEAR_RDB_SAVESQL="rdb_savesql";
	//compute
	public static final String CCUI_DATA_DESCRIPTOR_LINEAR_COMPUTE="compute";
	public static final String CCUI_DATA_DESCRIPTOR_LINEAR_COMPUTE_EXPRESSION="compute_expression";
	//rtdb
	public static final String CCUI_DATA_DESCRIPTOR_LINEAR_RTDB="rtdb";
	public static final String CCUI_DATA_DESCRIPTOR_LINEAR_RTDB_SAVEABLE="rtdb_saveable";
	public static final String CCUI_DATA_DESCRIPTOR_LINEAR_RTDB_CONTEXTNAME="rtdb_contextName";
	public static final String CCUI_DATA_DESCRIPTOR_LINEAR_RTDB_BOBNAME="rtdb_bobName";
	public static final String CCUI_DATA_DESCRIPTOR_LINEAR_RTDB_DBNAME="rtdb_dbName";
	public static final String CCUI_DATA_DESCRIPTOR_LINEAR_RTDB_TABNAME="rtdb_tabName";
	public static final String CCUI_DATA_DESCRIPTOR_LINEAR_RTDB_NODENAME="rtdb_nodeName";
	public static final String CCUI_DATA_DESCRIPTOR_LINEAR_RTDB_FIELDNAME="rtdb_fieldName";
	public static final String CCUI_DATA_DESCRIPTOR_LINEAR_RTDB_RELATIVECONTEXT="rtdb_relativeContext";
	
	
	/**
	 * The single descriptor's static block has only the column-number key, no static data keys.
	 */
	public static final String CCUI_DATA_DESCRIPTOR_SINGLE="ui_data_descriptor_single";
	public static final String CCUI_DATA_DESCRIPTOR_SINGLE_TYPE="single_type";
	//static
	public static final String CCUI_DATA_DESCRIPTOR_SINGLE_STATIC="static";
	public static final String CCUI_DATA_DESCRIPTOR_SINGLE_STATIC_COLNUMBER="static_colnumber";
	//script
	public static final String CCUI_DATA_DESCRIPTOR_SINGLE_SCRIPT="script";
	public static final String CCUI_DATA_DESCRIPTOR_SINGLE_SCRIPT_SAVEABLE="script_saveable";
	public static final String CCUI_DATA_DESCRIPTOR_SINGLE_SCRIPT_LOADSCRIPT="script_loadscript";
	public static final String CCUI_DATA_DESCRIPTOR_SINGLE_SCRIPT_SAVESCRIPT="script_savescript";
	//rdb
	public static final String CCUI_DATA_DESCRIPTOR_SINGLE_RDB="rdb";
	public static final String CCUI_DATA_DESCRIPTOR_SINGLE_RDB_SAVEABLE="rdb_saveable";
	public static final String CCUI_DATA_DESCRIPTOR_SINGLE_RDB_LOADSQL="rdb_loadsql";
	public static final String CCUI_DATA_DESCRIPTOR_SINGLE_RDB_SAVESQL="rdb_savesql";
	//compute
	public static final String CCUI_DATA_DESCRIPTOR_SINGLE_COMPUTE="compute";
	public static final String CCUI_DATA_DESCRIPTOR_SINGLE_COMPUTE_EXPRESSION="compute_expression";
	//rtdb
	public static final String CCUI_DATA_DESCRIPTOR_SINGLE_RTDB="rtdb";
	public static final String CCUI_DATA_DESCRIPTOR_SINGLE_RTDB_SAVEABLE="rtdb_saveable";
	public static final String CCUI_DATA_DESCRIPTOR_SINGLE_RTDB_CONTEXTNAME="rtdb_contextName";
	public static final String CCUI_DATA_DESCRIPTOR_SINGLE_RTDB_BOBNAME="rtdb_bobName";
	public static final String CCUI_DATA_DESCRIPTOR_SINGLE_RTDB_DBNAME="rtdb_dbName";
	public static final String CCUI_DATA_DESCRIPTOR_SINGLE_RTDB_TABNAME="rtdb_tabName";
	public static final String CCUI_DATA_DESCRIPTOR_SINGLE_RTDB_NODENAME="rtdb_nodeName";
	public static final String CCUI_DATA_DESCRIPTOR_SINGLE_RTDB_FIELDNAMES="rtdb_fieldNames";
	public static final String CCUI_DATA_DESCRIPTOR_SINGLE_RTDB_FIELDNAME="rtdb_fieldName";
	public static final String CCUI_DATA_DESCRIPTOR_SINGLE_RTDB_FIELDNAME_VALUE="value";
	public static final String CCUI_DATA_DESCRIPTOR_SINGLE_RTDB_RELATIVECONTEXT="rtdb_relativeContext";
	
	
	
	/**
	 * Value "Book_Mark" differs in spelling from the field name; lookups use the value.
	 */
	public static final String BOOK_MAKE="Book_Mark";
	public static final String DEFAULT_BOOK_MAKE = "Default_Book_Mark";
	/**
	 * Same value "name" as NAME and CCUI_DATA_DESCRIPTOR_NAME.
	 */
	public static final String DEFAULT_BOOK_MAKE_NAME = "name";
	public static final String BOOK_MAKE_DEFAULT = "default";
	/**
	 * The bookmark coordinates reuse "x", "y", "w" and "h", the same strings as X, Y, WIDTH and
	 * HEIGHT.
	 */
	public static final String DEFAULT_BOOK_MAKE_X = "x";
	public static final String DEFAULT_BOOK_MAKE_Y = "y";
	public static final String DEFAULT_BOOK_MAKE_W = "w";
	public static final String DEFAULT_BOOK_MAKE_H = "h";
    //当前分层svg
    public static final String CUR_LAY="cur_lay";
    //当前svg
    public static final String CUR_FLAT="cur_flat";
    public static final String VISUAL_FLAT="visual_flat";
    
    //曲线图属性
	public static final String SECTION_VALUE="SectionValue";
	public static final String SECTION_COLOR="SectionColor";
	public static final String RAINBOW_WAY="RainbowWay";
	public static final String BORDER_VALUE="BorderValue";
	public static final String MAX_LEN_VALUE="MaxLenValue";

	public static final String TREND_COLOR="TrendColor";//曲线颜色
	public static final String SHOW_CONTENT="ShowContent";//是否曲线下面显示字
	public static final String FONT_WIDTH="FontWidth";//曲线下面字体大小
	/**
	 * This name keeps the "p_" prefix.
	 */
	public static final String SHOW_DOT_NUM="p_ShowDotNum";//显示点阵数
	public static final String DATA_SHOW_MARK="DataShowMark";//$显示数据
	public static final String MAX_VALUE_MARK="MaxValueMark";//最大值

	public static final String IS_ROOT_COLOR="IsRootColor";
	public static final String SHOW_RECT="ShowRect";//显示矩形
	//时间图元
	public static final String CLOCK="Clock";
	public static final String IS_DIGITAL="IsDigital";//是否采用数字方式

	//嵌入面板
	public static final String ANYPANEL="AnyPanel";
	/**
	 * Short codes; "apcn" and "apxml" belong to the AnyPanel entry above.
	 */
	public static final String ANYPANELCLASS="apcn";
	public static final String ANYPANELXML="apxml";
	/**
	 * Each ACCIDENT_SIGNAL value equals its field name.
	 */
	public static final String ACCIDENT_SIGNAL= "ACCIDENT_SIGNAL";
	public static final String ACCIDENT_SIGNAL_KEY_ID= "ACCIDENT_SIGNAL_KEY_ID";
	public static final String ACCIDENT_SIGNAL_RING_PLANT_NAME= "ACCIDENT_SIGNAL_RING_PLANT_NAME";
	public static final String ACCIDENT_SIGNAL_RATED_VALUE_KEY_ID= "ACCIDENT_SIGNAL_RATED_VALUE_KEY_ID";
	public static final String ACCIDENT_SIGNAL_DISPLAY= "ACCIDENT_SIGNAL_DISPLAY";
	public static final String ACCIDENT_SIGNAL_POSITION_SEQ= "ACCIDENT_SIGNAL_POSITION_SEQ";
	public static final String ACCIDENT_SIGNAL_RING_LIST= "ACCIDENT_SIGNAL_RING_LIST";
	public static final String ACCIDENT_SIGNAL_RING_ISLEGEND= "ACCIDENT_SIGNAL_RING_ISLEGEND";
	public static final String ACCIDENT_SIGNAL_RING_DOMAIN_NAME= "ACCIDENT_SIGNAL_RING_DOMAIN_NAME";

	//虚拟内存图元
	public static final String VM="VM";
	//CCUI中图表的JFreeChart组件
	public static final String JFREECHART_PANEL = "jFreeChartPanel";
	//CCUI中图表的JFreeChart属性文件路径
	public static final String JFREECHART_PATH = "props";
	//浏览器组件的标签
	public static final String BROWSER_PANEL="browser";
	
	//=========开口三角旁路开关属性==============================
	/** 开口三角图元旁路开关图元的旁路开关类型  */
	public static final String ENANTI_TYPE="enantiType";
	
	/**
	 * Parses "R,G,B" text into an AWT color, for example "255,0,128" gives Color(255,0,128). A
	 * null value throws NullPointerException, fewer than three parts throw
	 * ArrayIndexOutOfBoundsException, and a component outside 0–255 makes the Color constructor
	 * throw IllegalArgumentException.
	 */
	static public Color convertColor(String value){
		Color color=null;
		// Split on bare commas with no trimming, so "255, 0, 0" passes " 0" to Integer.parseInt,
		// which throws NumberFormatException.
		String strs[]=value.split(",");
		// Only the first three parts are read; "255,0,0,128" still gives opaque red because the
		// fourth part is ignored.
		color=new Color(Integer.parseInt(strs[0]),Integer.parseInt(strs[1]),Integer.parseInt(strs[2]));
		return color;
	}
	
	/**
	 * 去掉括号外面的字符串
	 */
	static private String shuckParenthesis(String value){
		// Returns the text between the first "(" and the first ")": "rotate(30,5,5)" gives
		// "30,5,5". Without ")" the end index is -1 and substring throws; without "(" the start
		// becomes 0, so the text before ")" is returned.
		return value.substring(value.indexOf("(")+1,value.indexOf(")"));
	}
	
	/**
	 * 转换变换
	 */
	static public ArrayList convertTransform(String value){
		// A null value skips the loop and returns this empty list, so callers always get a list.
		ArrayList result=new ArrayList();
		if(value!=null){
			String str=value.trim();
			// Split on single spaces, so the parenthesised parts must contain no spaces.
			// "rotate(30, 5, 5)" becomes the token "rotate(30," with no ")", and shuckParenthesis
			// throws. Doubled spaces give empty tokens, which match no prefix and are skipped.
			String strs[]=str.split(" ");
			for(int i=0;i<strs.length;i++){
				String str2=strs[i];
				// Tokens are added in source order, so "translate(10,20) rotate(30)" yields
				// [Translate(10,20), Rotate(30)].
				if(str2.trim().startsWith("rotate")){
					// str2 now holds only the numbers, so the scale and translate checks below
					// test that inner text. For well-formed input it starts with a digit or sign,
					// so each token adds at most one transform.
					str2=shuckParenthesis(str2.trim());
					String str2s[]=str2.split(",");
					float angle=Float.parseFloat(str2s[0]);
					// Only the angle is read; any further numbers in the parentheses are dropped,
					// and -1 is passed for both remaining constructor arguments.
					// "rotate(45,10,10)" therefore becomes RotateTransform(45, -1, -1).
					RotateTransform rotate=new RotateTransform(angle, -1, -1);
					result.add(rotate);
				}
				// Checked independently of the rotate test, not as an else branch; see the note on
				// str2 above.
				if(str2.trim().startsWith("scale")){
					str2=shuckParenthesis(str2.trim());
					String str2s[]=str2.split(",");
					float sx=Float.parseFloat(str2s[0]);
					// One argument means uniform scaling: "scale(2)" gives (2,2).
					float sy=sx;
					// Only exactly two parts set sy. "scale(2,3)" gives (2,3), but "scale(2,3,4)"
					// falls back to the uniform (2,2).
					if(str2s.length==2){
						sy=Float.parseFloat(str2s[1]);;
					}
					ScaleTransform scale=new ScaleTransform(sx, sy);
					result.add(scale);
				}
				if(str2.trim().startsWith("translate")){
					str2=shuckParenthesis(str2.trim());
					// Both coordinates are required. "translate(10,20)" gives (10,20), while
					// "translate(5)" throws ArrayIndexOutOfBoundsException at the second index.
					float tx=Float.parseFloat(str2.split(",")[0]);
					float ty=Float.parseFloat(str2.split(",")[1]);
					TranslateTransform translate=new TranslateTransform(tx, ty);
					result.add(translate);
				}
			}
		}
		// A raw ArrayList whose elements are RotateTransform, ScaleTransform and
		// TranslateTransform objects in token order.
		return result;
	}
	
	/**
	 * 转换文字的排列方式
	 */
	static public boolean convertWritingMode(String value){
		boolean b=false;
		// Case-insensitive, so "TB" and "tb" both give true; null and every other value give
		// false. The result is a boolean, not WRITING_MODE_LR or WRITING_MODE_TB.
		if(value!=null&&value.equalsIgnoreCase("tb")){
			b=true;
		}
		return b;
	}
	
	/**
	 * 遥测图元关联属性转换   g都带关联属性
	 * "#GatInvBreaker_i:A_CBFlow_" --> "GatInvBreaker_i"
	 */
	static public String convertDevRef(String value){
		String result=null;
		// Drops the first character whatever it is, then keeps text up to the first colon. For
		// "#GatInvBreaker_i:A_CBFlow_" the colon is at index 16, so substring(1,16) gives
		// "GatInvBreaker_i". With no colon the end index is -1 and substring throws.
		result=value.substring(1,value.indexOf(":"));
		return result;
	}
	
	/**
	 * 通用图元关联属性转换 g都带关联属性
	 * "#Camera.PTZ:Camera_" --> "PTZ"
	 */
	static public String convertIconType(String value){
		String result=null;
		// Takes the text between the first character and the first colon, then splits on a literal
		// dot (escaped because split takes a regex). "#Camera.PTZ:Camera_" gives ["Camera","PTZ"].
		String strs[]=value.substring(1,value.indexOf(":")).split("\\.");
		// Always the second segment: "#A.B.C:x" gives "B"; text with no dot before the colon
		// throws ArrayIndexOutOfBoundsException.
		result=strs[1];
		return result;
	}
	
	/**
	 * convert type
	 * "Camera.PTZ.png" --> "PTZ"
	 */
	static public String convertIconTypeFileName(String value){
		String result=null;
		// Unlike convertIconType, no leading character is dropped and no colon is needed.
		// "Camera.PTZ.png" splits into ["Camera","PTZ","png"].
		String strs[]=value.split("\\.");
		// Second segment again, so "PTZ.png" gives "png", and a name with no dot throws
		// ArrayIndexOutOfBoundsException.
		result=strs[1];
		return result;
	}
	
	/**
	 * Comma-separated text becomes a list of strings. String.split drops trailing empty parts, so
	 * "a,b," gives [a,b], "a,,b" keeps the middle "", and "" gives a list holding one empty
	 * string. Parts are not trimmed.
	 */
	static public ArrayList convertDeviceGroup(String value){
		String strs[]=value.split(",");
		// Arrays.asList is fixed-size; copying it into a new ArrayList lets callers add and remove
		// entries.
		return new ArrayList(Arrays.asList(strs));
	}

	/**
	 * Gives the same list as convertDeviceGroup for the same input, built with an explicit loop;
	 * the same split rules for empty and trailing parts apply.
	 */
	static public ArrayList convertDisapperaFigNames(String value){
		ArrayList result=new ArrayList();
		String strs[]=value.split(",");
		for(int i=0;i<strs.length;i++){
			result.add(strs[i]);
		}
		return result;
	}
	
	/**
	 * Turns a string of '1' characters into a BitSet where bit i is set only when character i is
	 * '1'. "1010" sets bits 0 and 2.
	 */
	static public BitSet convertDisapperaFigIndex(String value){
		// Fixed at 32 slots, initially '\0', which counts as false. A value longer than 32
		// characters makes getChars below throw an index-out-of-bounds exception.
		char charArray[]=new char[32];
		try{
			// Parsing only chooses how the array is pre-filled: a value Long accepts leaves the
			// unused tail as '\0', and any other value (empty, non-digit, or more than 19 digits)
			// fills all 32 slots with '1' first.
			long t=Long.parseLong(value);
		}catch(NumberFormatException e){
			// Writes the raw value to standard output on the non-numeric path.
			System.out.println("bayconf:"+value);
			for(int i=0;i<charArray.length;i++){
				charArray[i]='1';
			}
		}
		// 11 is only the initial size; BitSet grows as higher bits are set in the loop.
		BitSet result=new BitSet(11);
		// Copied over the start of the array on both paths, so on the fill path the tail beyond
		// the value stays '1'. "1x1" sets bits 0, 2 and 3 to 31, and "" sets all 32 bits. A null
		// value throws NullPointerException here.
		value.getChars(0, value.length(), charArray, 0);
		// Walks all 32 slots, so a numeric value such as "-101" clears bit 0 because '-' is not
		// '1'.
		for(int i=0;i<charArray.length;i++){
			result.set(i, charArray[i]=='1');
		}
		return result;
	}
	
	/**
	 * Parses space-separated "x,y" pairs into FloatPoint objects: "0,0 10,5" gives [(0,0),(10,5)].
	 */
	static public ArrayList convertPoints(String value){
		ArrayList result=new ArrayList();
		// Split on single spaces. A leading space or doubled space yields an empty token, whose
		// split(",") has no index 1 and throws ArrayIndexOutOfBoundsException; trailing spaces are
		// dropped by split.
		String strs[]=value.split(" ");
		for(int i=0;i<strs.length;i++){
			String str=strs[i];
			// Only the first two comma parts are read, so "1,2,3" becomes (1,2); a token with no
			// comma throws at index 1.
			String s1=str.split(",")[0];
			String s2=str.split(",")[1];
			// Float.parseFloat tolerates surrounding whitespace but throws NumberFormatException
			// for empty or non-numeric text.
			FloatPoint point=new FloatPoint(Float.parseFloat(s1),Float.parseFloat(s2));
			result.add(point);
		}
		return result;
	}
	
	/**
	 * Builds a fresh KeySetProperty holding exactly one OpenPictureProperty made from the given
	 * value and scall.
	 */
	static public KeySetProperty convertAHref(String value,byte scall){
		KeySetProperty result =new KeySetProperty();
		// The third constructor argument is fixed at 0; only value and scall come from the caller.
		OpenPictureProperty ahref=new OpenPictureProperty(value,scall,0);
		result.addValue(ahref);
		return result;
	}
	
	/**
	 * Returns null when either argument is null, so callers must check before indexing the result.
	 */
	static public String[] getStrSplit(String value, String spector){
		String[] result =null;
		if(value!=null && spector!=null){
			// The separator is a regular expression, not plain text. getStrSplit("a.b", ".")
			// returns an empty array because "." matches every character and split removes the
			// trailing empty parts; "|" needs escaping the same way.
			result = value.split(spector);
		}
		return result;
	}
	
	/**
	 * 判断属性是否要玩特殊的解析逻辑
	 */
	static public boolean isSpecialAttribute(String attr){
		
		// A new SpecialGConvertFromStr is created on each call and its answer is returned
		// unchanged, so every rule for which attributes are special lives in that class.
		return new SpecialGConvertFromStr().isSpecialAttribute(attr);
	}
}
