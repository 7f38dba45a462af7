/*
 * Reads a dynamic text element from a JDOM element and turns it into a data-bound text figure. The
 * constructor reads font, unit, display type, sign, decimal, key, status, alignment and report
 * attributes into fields, takes defaults from the inherited properties map, and builds a text
 * formatter from them. genPic then creates a FigDTextbox through PicRobot and copies those fields
 * onto it. It attaches database or history data links for the key plus a status link, and records
 * the new figure's id back on this element. The same AppSwitch instance is kept here and handed to
 * both the data links and the figure.
 */
package syrilia.svg.in.gLanguage.gelements;

import agency.message.base.KeyID;
import agency.message.base.MenuTool;

import java.awt.Color;

import org.jdom.Element;

import syrilia.browser.control.AppSwitch;
import syrilia.fig.Fig;
import syrilia.fig.FigDTextbox;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.properitysheet.editors.TextSignFormatEditor;
import syrilia.robot.ElementPartMethod;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;

import support.SystemConfig;

import uiframework.tools.textFormater.DateTimeFormater;
import uiframework.tools.textFormater.DefaultTextFormater;
import uiframework.tools.textFormater.DoubleFormater;
import uiframework.tools.textFormater.IntegerFormater;
import uiframework.tools.textFormater.MultiMenuTextFormater;
import uiframework.tools.textFormater.PercentageFormatter;
import uiframework.tools.textFormater.SingleMenuTextFormater;
import uiframework.tools.textFormater.TextFormater;
import uiframework.tools.textFormater.WeekFormatter;
import uiframework.uiPopupMenu.device.TargetType;

public class GDText extends GSText{

	/**
	 * Raw "keyid" attribute. It may hold several comma-separated keys, which genPic binds one by
	 * one, and it is also used as the figure's record name.
	 */
	private String keyIDString = null;

	private KeyID keyID;

	private KeyID statusID;

	private TextFormater textFormater = null;

	/**
	 * Sign display flags from "p_ShowSignFlag" or "ShowSignFlag". 0 means no sign options;
	 * otherwise genPic strips options 3 and 6 out before passing the rest on.
	 */
	private int prePositive = 0;

	/**
	 * Sign or point position; 256 is used whenever the attribute is absent or empty.
	 */
	private int signPosition = 256;
 
	private String displayFormatString = null;

	/**
	 * Display type code. The 6 is only the field default: the type is applied to the figure and
	 * drives the formatter switch only when the "type" attribute exists.
	 */
	private byte displayFormat = 6;

	private String dotLengthString = null;

	/**
	 * One instance shared with the figure and with its data links, so switch settings made in the
	 * constructor reach both.
	 */
	private AppSwitch appSwitch = new AppSwitch();

	private String unit = "";//数值单位
	private float unitDistance = 7;//数值单位与数值之间的距离
	private Color unitColor = null;//数值单位的颜色
	
	private String parentId = null;
	
	private boolean switchApp = true;
	private int appID = -1;
	
	//报表类型
	private int reportType = 1;
	//--历史统计内容
	private String[] calendar = null;

	public GDText() {
		super();
	}

	public GDText(Element gTextElement) {
		super(gTextElement);
		// 处理字体类型
		String fontFamilyString = gTextElement.getAttributeValue("ff");
		// A non-blank "ff" attribute wins; otherwise the family comes from the inherited
		// properties map, which must hold "D_Text_Family".
		if (fontFamilyString != null && fontFamilyString.trim().length() != 0) {
			this.setFontFamily(fontFamilyString);
		} else {
			this.setFontFamily(properties.get("D_Text_Family")
					.toString());

		}
		// 处理字体是否加粗标志
		int bold = Integer.parseInt(properties.get("D_Text_Bold").toString());
		// D_Text_Bold must parse as an integer. 0 forces normal and 1 forces bold. 2 defers to the
		// element's "bold" attribute, where only "1" means bold. Any other value, or mode 2
		// without the attribute, keeps the inherited setting.
		if (bold == 0) {
			this.setBold(false);
		}
		if (bold == 1) {
			this.setBold(true);
		}
		if (bold == 2) {
			String boldString = gTextElement.getAttributeValue("bold");
			if (boldString != null && boldString.trim().length() != 0) {
				this.setBold(boldString.equals("1"));
			}
		}
	
		//后单位的单位
		String unit = gTextElement.getAttributeValue("unit");
		if (unit != null) {
			this.unit = unit;
		}
		//后单位与数字之间的间隔距离
		String unitdis = gTextElement.getAttributeValue("unitdis");
		if (unitdis != null) {
			this.unitDistance = Float.valueOf(unitdis);
		}
		
		//处理后单位使用的颜色
		String unitcolor = gTextElement.getAttributeValue("unitcolor");
		if (unitcolor != null) {
			String[] colorArray = unitcolor.split(",");
			// Only an exact "r,g,b" triple of decimal integers sets a color, e.g. "255,0,0" gives
			// red; any other count leaves unitColor null.
			if(colorArray.length==3){
				int red = Integer.valueOf(colorArray[0] );
				int green = Integer.valueOf(colorArray[1] );
				int blue = Integer.valueOf(colorArray[2] );
				this.unitColor = new Color(red, green, blue);
			}
			
		}
		
		// 处理文本显示类型
		displayFormatString = gTextElement.getAttributeValue("type");
		// The type and the sign flag attributes must be numeric when present, or parsing throws.
		if (displayFormatString != null) {
			this.displayFormat = Byte.parseByte(displayFormatString);
		}
		// 处理数据前要不要加 正负号  
		String strShowSignFlag = gTextElement.getAttributeValue("p_ShowSignFlag");
		// "p_ShowSignFlag" takes precedence over "ShowSignFlag"; with neither, no sign options are
		// used.
		if (strShowSignFlag != null) {
			prePositive = Integer.parseInt(strShowSignFlag);
		}else{
			strShowSignFlag = gTextElement.getAttributeValue("ShowSignFlag");
			if (strShowSignFlag != null) {
				prePositive = Integer.parseInt(strShowSignFlag);
				if(prePositive==0){
					prePositive = 0;
				}
			}else{
				prePositive = 0;
			}
		}
		//标志或则点的位置
		String strSignPosition = gTextElement.getAttributeValue("signPosition");
		if (strSignPosition != null && !"".equals(strSignPosition)) {
			signPosition = Integer.parseInt(strSignPosition);
		}else{
			signPosition = 256;
		}
		// 处理小数位数	
		dotLengthString = gTextElement.getAttributeValue("dotlength");
		// Lower-case "dotlength" is preferred. The string is kept unparsed here and is parsed
		// later in genPic and prepareTextFormater.
		if(dotLengthString == null){
			dotLengthString = gTextElement.getAttributeValue("DotLength");
		}
		// 处理关键字
		this.keyIDString = gTextElement.getAttributeValue("keyid");
		// appID is read before the key block so it is available when switching is turned off
		// below.
		if( gTextElement.getAttributeValue("app") != null){
			this.appID = Integer.parseInt(gTextElement.getAttributeValue("app"));
		}
		// keyIDString 有效时创建 keyID
		if(this.keyIDString != null && !this.keyIDString.equals("0") && !keyIDString.equals("") && !keyIDString.equals("-1")){
			
			// A key is built only when keyid is present and is not "0", "" or "-1". Otherwise
			// keyID stays null and genPic attaches no data links.
			this.keyID = new KeyID(this.keyIDString);
			String switchapp = gTextElement.getAttributeValue("p_AutoChangeAppFlag");
			
			if( switchapp == null){
				switchapp = gTextElement.getAttributeValue("switchapp");
			}
			
			// Switching stays on unless the flag equals "0". Only in that case are the off state
			// and appID copied into the shared AppSwitch.
			if(switchapp!=null){
				if(switchapp.equalsIgnoreCase("0")){
					switchApp = false;
					this.appSwitch.setSwitchApp(false);
					this.appSwitch.setAppID(appID);
				}
			}
		}
		
		// 处理textFormater
		this.textFormater = prepareTextFormater(gTextElement);
		
		// 处理状态项
		String statusString = gTextElement.getAttributeValue("Status");//若要显示数据库状态，则必须配置Status属性
		// Status uses the same validity filter as keyid.
		if ((statusString != null)
				&& !statusString.equals("0")
				&& !statusString.equals("")&& !statusString.equals("-1")) {
			this.statusID = new KeyID(statusString);
		}
		
		// Without a valid Status, the status link falls back to the field after the key's field.
		// With neither a Status nor a key, no status link is made.
		if (keyID != null && statusID == null) {
			this.statusID = keyID.getNextFieldKeyID();
		}
		
		//文本的关联属性
		String parent_id = gTextElement.getAttributeValue("parent_id");
		if(parent_id != null){
			this.parentId = parent_id;
		}else{
			// An empty string rather than null is stored when parent_id is absent.
			this.parentId = "";
		}
		
		// wm 转换为对齐方式
		String wm = gTextElement.getAttributeValue("wm");
		if(wm!=null){
			// Adjacent wm values collapse onto one even align style: 5 and 6 both give 4, and 7
			// and 8 both give 6. The inherited alignStyle is replaced only when the attribute
			// exists.
			int wmValue = Integer.valueOf(wm);
			if(wmValue%2==0){
				this.alignStyle = wmValue - 2;
			}else{
				this.alignStyle = wmValue - 1;
			}
		}
		
			
		//历史报表类型
		String report_type = gTextElement.getAttributeValue( "p_ReportType" );
		if ( report_type != null && report_type.trim().length() > 0 ) {
			// A non-numeric value is printed and ignored, leaving reportType at 1. A value of 2
			// selects the historical statistics binding in genPic.
			try {
				this.reportType = Integer.valueOf( report_type.trim() );
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		
		//历史统计内容
		String calendar = gTextElement.getAttributeValue( "calendar" );
		if ( calendar != null ) {
			// Split on commas without trimming, then handed to the history data link when
			// reportType is 2.
			this.calendar = calendar.split( "," );
		}
	}

	@Override
	public Fig genPic(DrawPanel drawPanel) {
		
		float x = this.getX();
		float y = this.getY();
		String text = this.getString();
		String fontFamily = this.getFontFamily();
		float fontSize = this.getFontSize();
		boolean bold = this.isBold();
		boolean italic = this.isItalic();
		boolean vertical = this.isVertical();
		// The inherited stroke color is applied to the figure, and only when it is set.
		Color fillColor = this.getStroke();

        SVGExchangeAttribute attribute = new SVGExchangeAttribute();
        if (fillColor != null) {
            attribute.setStokeColor(fillColor);
        }
        attribute.setTransformList(this.getTransformList());
        attribute.setpropertiesOnMap(this.getpropertiesOnMap());
        attribute.setFigsRelationship(this.getFigsRelationship());
        //i_zoom
        attribute.setZoomScaleType(this.getZoomScaleType());
        //i_interaction
        attribute.setWriteDbType(this.getWriteDBType());
        //i_kit
        attribute.setConstant_Size_Scale(this.getConstant_Size_Scale());
        attribute.setVisaulRole(this.getVisaulRole());
        attribute.setZ(this.getZ());
		
        // Font size is truncated to an int here, so 12.7 becomes 12.
        FigDTextbox figDTextbox = PicRobot.create_DTextbox(drawPanel, x, y, text,
				fontFamily, ( int )fontSize, bold, italic, attribute ,vertical);
		figDTextbox.setRowHight(this.getRowHeight());// 行高
		figDTextbox.setFontInterval(this.getFontInterval());// 字间距
		
		//设置Id
		figDTextbox.setFigName(this.getId());
		
		// Without a "type" attribute the figure keeps its own default type rather than this
		// field's 6.
		if(displayFormatString!=null)
			figDTextbox.setType(displayFormat);
		
		// An absent decimal count means 0 decimals on the figure; a non-numeric one throws.
		if(this.dotLengthString ==null){
			figDTextbox.setDotLength(0);
		}else{
			figDTextbox.setDotLength(Integer.parseInt(dotLengthString));
		}
		
		figDTextbox.setUnit(this.unit);
		figDTextbox.setUnitDistance(unitDistance);
		figDTextbox.setUnitColor(unitColor);
		
		// With prePositive 0 every sign option is cleared. Otherwise options 3 and 6 are each
		// tested and set as their own figure flags. Their values are then subtracted, so
		// setShowSign receives only the remaining options.
		if(this.prePositive == 0){
			figDTextbox.setShowSign(0);
			figDTextbox.setIsSign_opp(false);
			figDTextbox.setIsJ_style(false);
		}else{
			int decode = this.prePositive;
			if(MenuTool.maskTrue(this.prePositive, 3L))	{
				//当存在正负号外置的时候，将这个值减去
				figDTextbox.setIsSign_opp(true);
				decode = decode - TextSignFormatEditor.getShowSignValue((byte) 3);
			}else{
				figDTextbox.setIsSign_opp(false);
			}
			
			//数据前正负号是否为换电牌形式
			if ( MenuTool.maskTrue( this.prePositive, 6L) ) {
				//当存在正负号换电牌的时候，将这个值减去
				figDTextbox.setIsJ_style( true );
				decode = decode - TextSignFormatEditor.getShowSignValue( (byte) 6 );
			}else {
				figDTextbox.setIsJ_style( false );
			}
			
			figDTextbox.setShowSign( decode );
		}
		figDTextbox.setProperties(this.properties);

		// Stores the created figure's id on this element, linking the parsed element to its
		// figure.
		this.setPicbrowserID(figDTextbox.getId());
		
		// 设置对齐方式
		figDTextbox.setAlignStyle(this.getAlignStyle());
						
		if (this.keyID != null) {
			//判断是否 Analog_Right
			String Analog_Right = null;
			// Right snapping needs Analog_Right equal to "1" after trimming, a non-local browser
			// and an analog key type.
			if(properties.get("Analog_Right")!=null){
				Analog_Right = properties.get("Analog_Right").toString().trim();
			}
			if("1".equals(Analog_Right) && !SystemConfig.isLocalBrowser() 
					&& TargetType.isAnalogType(this.keyID.getKeyID()) ){
				figDTextbox.setIsRightSnap(true);
				//默认是都右对齐
				figDTextbox.setAlignStyle(16);
			}
			//设置figtext的连接和创建数据链接
			//历史报表类型
			if ( reportType != 2 ) {
				// Any report type other than 2 gets a live database link. A comma in keyid then
				// binds each listed key to the same figure and marks the figure special.
				PicRobotMethod.addDBlinkToFig(figDTextbox, drawPanel, appSwitch);
				if(keyIDString.contains(",")){
					figDTextbox.setSpecialType(true);
					String[] splits = keyIDString.split(",");
					for(String split:splits){
						KeyID adaptedKeyID = null;
						KeyID oldKeyID = new KeyID(split);
						// Keys in table 427 are rebuilt to field 40 of that table with the same
						// record ID; other parts are used as written.
						if(oldKeyID.getTableID()==427){
							//需要处理的表
							adaptedKeyID = new KeyID((short)427, (short)40, oldKeyID.getRecordID());
							System.out.println("newID =" + adaptedKeyID);
						}else{
							adaptedKeyID = new KeyID(split);
						}
						ElementPartMethod.createDffToFigText(this.getTextFormater(), adaptedKeyID, figDTextbox,this.getString() , drawPanel);
					}
				}else{
					ElementPartMethod.createDffToFigText(this.getTextFormater(), this.keyID, figDTextbox,this.getString() , drawPanel);
				}
			}else if ( reportType == 2 ) {
				//统计类数据
				PicRobotMethod.addHisDataLinkToFig( calendar, figDTextbox, keyID.getKeyIDLong(), drawPanel, appSwitch );
				// Type 2 attaches history data over the calendar entries for the whole key, then
				// binds the formatter as the live path does.
				ElementPartMethod.createDffToFigText(this.getTextFormater(), this.keyID, figDTextbox,this.getString() , drawPanel);
			}
		
		}
		
		figDTextbox.setTextFormater( this.getTextFormater() );
		
		//设置DB连接
		if (this.statusID != null) {
			// statusID is either the explicit Status key or the key's next field, chosen in the
			// constructor.
			ElementPartMethod.createDCAToFig(this.statusID,
					figDTextbox,-1,null, drawPanel);
		}

		
		 //文本的关联属性
		figDTextbox.setParentId(this.getParentId());
		
		figDTextbox.setAlignStyle(this.alignStyle);
		figDTextbox.setSignPosition(this.signPosition);
		
		// The raw keyid string, commas included, becomes the record name.
		figDTextbox.setRecordname(this.getKeyIDString());
		
		figDTextbox.setAppSwitch(this.appSwitch);
		
		figDTextbox.setSwitchApp(this.switchApp);
		
		figDTextbox.setAppID(this.appID);
		
	    return figDTextbox;
	}

	/**
	 * 根据元素prepare合适的TextFormater
	 * */
	@SuppressWarnings("unused")
	private TextFormater prepareTextFormater(Element gTextElement) {
		// The initial DefaultTextFormater is what any type code not handled below returns, e.g. 1
		// or 10.
		TextFormater result = null;
		result = new DefaultTextFormater();

		// Without a "type" attribute the formatter is a DoubleFormater with one decimal, ignoring
		// dotlength and sign options. Type 6 without dotlength, by contrast, gives 0 decimals.
		if(displayFormatString == null){
			result = new DoubleFormater();
			((DoubleFormater)result).setDotLength(1);
			return result;
		}
		
		// Codes 3 to 5 share an integer formatter. 6 and 7 build identical decimal formatters
		// carrying the sign options and position.
		switch (displayFormat) {
		case 3:
			result = new IntegerFormater();
			break;
		case 4:
			result = new IntegerFormater();
			break;
		case 5:
			result = new IntegerFormater();
			break;
		case 6:
			result = new DoubleFormater();
			if(dotLengthString == null){
				((DoubleFormater)result).setDotLength(0);
			}else{
				((DoubleFormater)result).setDotLength(Integer.parseInt(dotLengthString));
			}
			((DoubleFormater)result).setStyle(this.prePositive);
			((DoubleFormater)result).setSignPosition(signPosition);
			
			
			break;
		case 7:
			result = new DoubleFormater();
			
			if(dotLengthString == null){
				((DoubleFormater)result).setDotLength(0);
			}else{
				((DoubleFormater)result).setDotLength(Integer.parseInt(dotLengthString));
			}
			((DoubleFormater)result).setStyle(this.prePositive);
			((DoubleFormater)result).setSignPosition(this.signPosition);
			
			
			break;
			
		case 112:
			result = new PercentageFormatter();
			break;
			
		case 8:
			// The menu formatters use keyID, which the constructor has already built by this
			// point; with no valid key they get null.
			result = new SingleMenuTextFormater();
			((SingleMenuTextFormater)result).setKeyID(this.keyID);
			break;
			
		case 9:
			result = new MultiMenuTextFormater();
			((MultiMenuTextFormater)result).setKeyID(this.keyID);
			break;
			
		case 10:
			//暂时没有定义
			result = new DefaultTextFormater();
			break;
			
		case 11:
			// Codes 11 to 13 and 104 to 111 differ only in date-time pattern; 103 uses
			// WeekFormatter.
			result = new DateTimeFormater("yyyy/MM/dd");
			break;
		case 12:
			result = new DateTimeFormater("HH:mm:ss");
			break;
		case 13:
			result = new DateTimeFormater("yyyy/MM/dd HH:mm:ss");
			break;
		case 103:
			result = new WeekFormatter();
			break;
		case 104:
			result = new DateTimeFormater("yyyy/MM");
			break;
		case 105:
			result = new DateTimeFormater("HH:mm");
			break;
		case 106:
			result = new DateTimeFormater("yyyy");
			break;
		case 107:
			result = new DateTimeFormater("MM");
			break;
		case 108:
			result = new DateTimeFormater("dd");
			break;
		case 109:
			result = new DateTimeFormater("HH");
			break;
		case 110:
			result = new DateTimeFormater("mm");
			break;
		case 111:
			result = new DateTimeFormater("ss");
			break;
		default:
			break;

		}
		return result;
	}

	/**
	 * Returns the formatter built once in the constructor. Later setter calls for sign position or
	 * keys do not rebuild it.
	 */
	public TextFormater getTextFormater() {
		return textFormater;
	}

	public void setTextFormater(TextFormater textFormater) {
		this.textFormater = textFormater;
	}

	public KeyID getKeyID() {
		return keyID;
	}

	/**
	 * Replaces only the key object; keyIDString, statusID and the formatter keep their constructor
	 * values.
	 */
	public void setKeyID(KeyID keyID) {
		this.keyID = keyID;
	}

	public KeyID getStatusID() {
		return statusID;
	}

	public void setStatusID(KeyID statusID) {
		this.statusID = statusID;
	}

	@Override
	public String getParentId() {
		return parentId;
	}
	@Override
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
	public int getSignPosition() {
		return signPosition;
	}

	/**
	 * Affects the figure built later by genPic, but not the formatter that already exists.
	 */
	public void setSignPosition(int signPosition) {
		this.signPosition = signPosition;
	}

	public String getKeyIDString() {
		return keyIDString;
	}

	/**
	 * Replaces only keyIDString, which genPic uses for comma splitting and as the record name. The
	 * KeyID object is unchanged.
	 */
	public void setKeyID(String keyIDString) {
		this.keyIDString = keyIDString;
	}

	


}
