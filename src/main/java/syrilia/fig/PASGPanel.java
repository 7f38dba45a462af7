/*
 * Turns a parsed element into an embedded-panel FigPanel. The constructor records the parse mode
 * and, for an element named AnyPanel, its apcn and optional apxml attributes. genPic copies this
 * shape's exchange attributes and sets StaticFinals.PASPanelFlag and strKeyID around the call to
 * PicRobot.create_figPanel. It then attaches panel properties, the name and properties.
 */
package syrilia.fig;

import java.awt.Color;

import org.jdom.Element;

import syrilia.browser.embedpanel.AnyEmbedPanel;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.svg.in.gLanguage.GPicParser;
import syrilia.svg.in.gLanguage.gelements.GBasicShape;

import support.ObjectProperties;

/**
 * 由图元素生成嵌入面板图元
 */

public class PASGPanel extends GBasicShape {
	/**
	 * These stay empty unless the element is named AnyPanel; xmlName also stays empty when apxml
	 * is absent.
	 */
	String className = "";
	String xmlName = "";
	boolean isAnyPanel = false;
	private int parseType = GPicParser.BROWSER;
	
	
	public PASGPanel(Element element, int type) {
		super(element);
		parseType = type;
		if(element.getName().equals("AnyPanel"))
		{
			className = element.getAttributeValue("apcn");
			if(element.getAttributeValue("apxml")!=null)
			{			
			   xmlName = element.getAttributeValue("apxml");
			}
			isAnyPanel = true;
		}
	}
	
	public FigPanel genPic(DrawPanel drawPanel) {
		float x = this.getX();
		float y = this.getY();
		SVGExchangeAttribute temp_svgExchangeAttribute =new SVGExchangeAttribute();
		temp_svgExchangeAttribute.setpropertiesOnMap(this.getpropertiesOnMap());
		temp_svgExchangeAttribute.setFigsRelationship(this.getFigsRelationship());
		temp_svgExchangeAttribute.setZoomScaleType(this.getZoomScaleType());
		temp_svgExchangeAttribute.setConstant_Size_Scale(this.getConstant_Size_Scale());
		temp_svgExchangeAttribute.setZ(this.getZ());
		
		StaticFinals.PASPanelFlag = true;
		if(isAnyPanel)
		{
            // With id p1, className A and xmlName b.xml the key is p1_A*b.xml; without an xml name
            // it is p1_A.
            if((!"".equals(xmlName))&&(xmlName!=null))
            {
            	StaticFinals.strKeyID = this.getId()+"_"+className+"*"+xmlName;
            }
            else
            {
               StaticFinals.strKeyID = this.getId()+"_"+className;
            }
		}
		else
		{
			StaticFinals.strKeyID = this.getId();
		}
		System.err.println("StaticFinals.strKeyID==="+StaticFinals.strKeyID);
		FigPanel b_figPanel = PicRobot.create_figPanel(drawPanel,x,y,this.getWidth(),
                                                       this.getHeight(), temp_svgExchangeAttribute);
		// In editor mode the created panel is switched to type AnyEmbedPanel_2.
		if(parseType == GPicParser.EDITOR)
			b_figPanel.set_type(FigPanel.AnyEmbedPanel_2);		
		// Both statics are reset right after creation, so they hold this panel's values only
		// during the create_figPanel call.
		StaticFinals.PASPanelFlag = false;
		StaticFinals.strKeyID = null;
		ObjectProperties pro = new ObjectProperties();
		pro.setProperty("\u5d4c\u5165\u6811", "false");
		pro.setProperty("\u9762\u677f\u989c\u8272", Color.white);
		// The class and xml names go into the panel properties; for a panel not named AnyPanel
		// they are the empty defaults.
		pro.setProperty(AnyEmbedPanel.CLASS_NAME, className);
		pro.setProperty(AnyEmbedPanel.XML_NAME, xmlName);				
		b_figPanel.setEmbeddablePanelProperties(pro);
		b_figPanel.setFigName(this.getId());
		b_figPanel.setProperties(properties);
		return b_figPanel;
	}

}
