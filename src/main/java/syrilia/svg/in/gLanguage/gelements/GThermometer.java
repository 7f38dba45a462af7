/*
 * Reads a thermometer element into string fields and two colours in the constructor, and genPic
 * passes them unchanged to a FigThermometer created by PicRobotMethod. Only position and size are
 * parsed to numbers here; every other value stays a string for the figure to interpret. When keyID
 * is non-empty, addDBAttribute then binds the figure to a DB link and dynamic data.
 */
package syrilia.svg.in.gLanguage.gelements;

import agency.message.base.KeyID;

import java.awt.Color;

import org.jdom.Element;

import syrilia.browser.control.AppSwitch;
import syrilia.fig.Fig;
import syrilia.fig.FigThermometer;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.ElementPartMethod;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.gLanguage.GConvertFromStr;

public class GThermometer extends GBasicShape{
	
	
	private String xStr;
	private String yStr;
	private String wStr;
	private String hStr;
	private String names;
	private String tickMax;
	private String tickMix;
	private String tickInterval;
	private String value;
	private String limit;
	private String isDynamicColor;
	
	private String dyColor;
	
	private String fontFamily;
	private String titleFontSize;
	private String fontSize;
	
	private String isGray;
	private String keyId;
	private Color color1;
	private Color color2;
	
	
	
	public GThermometer(){
		
	}
	
	public GThermometer(Element element){
		super(element);
		
		this.xStr = element.getAttributeValue("x");
		this.yStr = element.getAttributeValue("y");
		this.wStr = element.getAttributeValue("w");
		this.hStr = element.getAttributeValue("h");
		
		this.names = element.getAttributeValue("names");
		this.tickMax = element.getAttributeValue("tickMax");
		this.tickMix = element.getAttributeValue("tickMix");
		this.tickInterval = element.getAttributeValue("tickInterval");
		
		this.value = element.getAttributeValue("value");
		this.limit = element.getAttributeValue("limit");
		
		this.isDynamicColor = element.getAttributeValue("isDynamicColor");
		
		this.fontFamily = element.getAttributeValue("fontFamily");
		this.titleFontSize = element.getAttributeValue("titleFontSize");
		this.fontSize = element.getAttributeValue("fontSize");
		this.isGray = element.getAttributeValue("isGray");
		this.keyId = element.getAttributeValue("keyID");
		
		// color1 stays null when its attribute is missing, while color2 below is converted whether
		// or not its attribute exists, so GConvertFromStr decides its result.
		if(element.getAttributeValue("color1") != null){
			this.color1 = GConvertFromStr.convertColor(element.getAttributeValue("color1"));
		}
		if(element.getAttributeValue("color2") != null){
			
		}
		this.color2 = GConvertFromStr.convertColor(element.getAttributeValue("color2"));
	}
	
	@Override
	public Fig genPic(DrawPanel dparent){
		
		FigThermometer figThermometer = null;
		
		// x, y, w and h must be present and numeric. Float.valueOf throws NullPointerException for
		// a missing attribute and NumberFormatException for text such as 12px.
		figThermometer = PicRobotMethod.createThermometer(dparent,Float.valueOf(this.xStr), Float.valueOf(this.yStr), Float.valueOf(this.wStr), Float.valueOf(this.hStr));
			figThermometer.setNames(this.names);
			figThermometer.setTickMax(this.tickMax);
			figThermometer.setTickMix(this.tickMix);
			figThermometer.setTickInterval(this.tickInterval);
			figThermometer.setValue(this.value);
			figThermometer.setLimit(this.limit);
			figThermometer.setIsDynamicColor(this.isDynamicColor);

			figThermometer.setFontFamily(this.fontFamily);
			figThermometer.setTitleFontSize(this.titleFontSize);
			figThermometer.setFontSize(this.fontSize);
			figThermometer.setIsGray(this.isGray);
			figThermometer.setKeyID(this.keyId);
			figThermometer.setColor1(this.color1);
			figThermometer.setColor2(this.color2);
		
			// The check guards addDBAttribute, which builds a KeyID directly from keyId.
			if(this.keyId != null && !this.keyId.equals("")){
				addDBAttribute(figThermometer,dparent);
			}
			
		return figThermometer;
	}
	/**
	 * Uses a fresh AppSwitch fixed to app 100000 with switching off, not app settings from the
	 * element, so every thermometer with a key binds to that same app.
	 */
	protected void addDBAttribute(FigThermometer figicon,DrawPanel dparent)
	{
		//增加 DB链接
		AppSwitch as = new AppSwitch();
		as.setSwitchApp(false);
		as.setAppID(100000);
		PicRobotMethod.addDBlinkToFig(figicon, dparent,as);
		//load动态数据
		ElementPartMethod.createDynamiData( new KeyID(this.keyId), figicon, dparent);
		
	}

}
