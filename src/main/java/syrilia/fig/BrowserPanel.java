/*
 * Converts an SVG element describing an embedded web-browser panel into a FigPanel on the drawing
 * panel. The constructor reads the optional url and runTime attributes. genPic copies the shape's
 * map properties, relationships and zoom settings into an exchange object and has PicRobot create
 * the panel at the shape's position and size. It then gives the panel its embedded-panel
 * properties, its name and the shape's own properties.
 */
package syrilia.fig;

import java.awt.Color;

import org.jdom.Element;

import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.svg.in.gLanguage.gelements.GBasicShape;

import support.ObjectProperties;

public class BrowserPanel extends GBasicShape {
	
	private String url;
	private String runTime;
	public BrowserPanel(Element e) {
		super(e);
		this.url = e.getAttributeValue("url");
		this.runTime = e.getAttributeValue("runTime");
	}
	public FigPanel genPic(DrawPanel draw_c) {
		float x=getX();
		float y=getY();
		SVGExchangeAttribute svgExchangeAttribute = new SVGExchangeAttribute();
		svgExchangeAttribute.setpropertiesOnMap(getpropertiesOnMap());
		svgExchangeAttribute.setFigsRelationship(getFigsRelationship());
		svgExchangeAttribute.setZoomScaleType(getZoomScaleType());
		svgExchangeAttribute.setConstant_Size_Scale(getConstant_Size_Scale());
		// strKeyID holds the panel type only for the create_figPanel call. It is cleared right
		// afterwards so later creations do not reuse it.
		StaticFinals.PASPanelFlag = true;
		StaticFinals.strKeyID = FigPanel.BROWSER_PANEL;//面板类型
		System.err.println("StaticFinals.strKeyID==="+StaticFinals.strKeyID);
		FigPanel result = PicRobot.create_figPanel(draw_c, x, y,
				getWidth(), getHeight(), svgExchangeAttribute);
		result.set_type("web浏览器");
		StaticFinals.strKeyID = null;
		
		// url and runTime are set only when the element carried them, while the tree flag and the
		// white panel colour are always set.
		ObjectProperties properties=new ObjectProperties();
		if(this.url!=null){
			properties.setProperty("IEBROWSER_URL_KEY", this.url);
		}
		if(this.runTime!=null){
			properties.setProperty("IEBROWSE_RUNTIME_KEY", this.runTime);
		}
		properties.setProperty("嵌入树","false");
		properties.setProperty("面板颜色", Color.white);
		result.setEmbeddablePanelProperties(properties);
		result.setFigName(this.getId());
		// 设置属性
		result.setProperties(this.properties);
		return result;
	}

	
}
