/*
 * Turns a path element into a circuit line end figure tied to at most one record key. The
 * constructor reads keyid, the voltage level, app settings and an optional "link" attribute into
 * fields and the inherited properties map. genPic builds the figure through PicRobot and adds
 * database attributes when the key is set and the browser is not local. It then copies the
 * voltage, properties and app settings onto the figure.
 */
package syrilia.svg.in.gLanguage.gelements;

import agency.message.base.KeyID;

import java.awt.geom.AffineTransform;

import org.jdom.Element;

import syrilia.browser.control.AppSwitch;
import syrilia.fig.Fig;
import syrilia.fig.FigCircuitryEnd;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.ElementPartMethod;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;

import support.SystemConfig;

public class GACLineEnd extends GPathElement
{
	// keyid属性字符串
	private String keyIDString = null;
	
    // 电压等级
    private int valtage = 0;
	private AppSwitch appSwitch=new AppSwitch();
    private boolean switchApp=true;
    private int appID=-1;//app ID

	public GACLineEnd()
	{
	}

	public GACLineEnd(Element element)
	{
		super(element);
		keyIDString = element.getAttributeValue("keyid");

        if(element.getAttributeValue("voltype")!=null
        		&&!"".equals(element.getAttributeValue("voltype"))){
        	try {
				// A non-integer voltype is swallowed and leaves valtage at 0.
				valtage = Integer.parseInt(element.getAttributeValue("voltype"));
			} catch (Exception e) {
			}
        	
        }
        if(element.getAttributeValue("app")!=null)
		{
			// appID is taken from "app" whenever it exists, even if switching stays on.
			appID=Integer.parseInt(element.getAttributeValue("app"));
		}

		// Local browser mode also skips the switch flags here, so switchApp stays true and
		// appSwitch keeps its defaults.
		if(getKeyIDString() == null||
				getKeyIDString().equals("0")||
				getKeyIDString().equals("")||
				getKeyIDString().equals("-1")||
				SystemConfig.isLocalBrowser()){
			;
		}
		else{
			String str = element.getAttributeValue("p_AutoChangeAppFlag");
			if(str==null)//主要考虑老的组态没有p_AutoChangeAppFlag属性
			{
				str = element.getAttributeValue("switchapp");
			}
			if ((str != null) && (str.equalsIgnoreCase("0")))// 不切换app取值0
			{
				switchApp=false;
				appSwitch.setSwitchApp(false);
				// When switching is off, "app" is read if present. parseInt throws
				// NumberFormatException on a bad value.
				if(element.getAttributeValue("app")!=null)
				{
					appSwitch.setAppID(Integer.parseInt(element.getAttributeValue("app")));
				}
			}
		}
		// 获取link属性
		String highlightLink= element.getAttributeValue("link");
		if(highlightLink!=null){
			// The link goes into properties, which genPic hands to the figure through
			// setProperties.
			properties.put("link", highlightLink);
		}
		
	}

	@Override
	public Fig genPic(DrawPanel p)
	{
		AffineTransform af = new AffineTransform();

		float lineWidth = getStrokeWidth();

		// Only line width and the mapping, scaling, role and voltage values are set here. Fill
		// colour, stroke colour and the transform list are not passed.
		SVGExchangeAttribute at = new SVGExchangeAttribute();
		at.setAffineTransFrom(af);
		
		at.setLineWidth(lineWidth);

		at.setpropertiesOnMap(getpropertiesOnMap());		
		at.setFigsRelationship(getFigsRelationship());
		at.setZoomScaleType(getZoomScaleType());	
		at.setConstant_Size_Scale(getConstant_Size_Scale());
		at.setWriteDbType(getWriteDBType());		
		at.setVisaulRole(getVisaulRole());
		at.setVolType(getVolType());
		at.setVolTpyeLists(getVolTpyeLists());
		at.setZ(getZ());
		FigCircuitryEnd fig = PicRobot.create_CircuitryEnd(p, getPoints(), keyIDString, at);
		// Same test as in the constructor: a real key and a non-local browser are both needed for
		// links.
		if(getKeyIDString() == null||
				getKeyIDString().equals("0")||
				getKeyIDString().equals("")||
				getKeyIDString().equals("-1")||
				SystemConfig.isLocalBrowser()){
			;
		}
		else{
			// The key string is used whole and is not split on commas.
			KeyID keyID=new KeyID(getKeyIDString());
    		PicRobotMethod.addDBlinkToFig(fig,p,appSwitch);
			ElementPartMethod.createVTAToFig(keyID, fig, 3, null, p);
			ElementPartMethod.createTPAToFig(keyID, fig, 2, null, p);
			ElementPartMethod.createSTAToFig(keyID, fig, 1, null, p);
			ElementPartMethod.createADAToFig(keyID, fig, 0, p);
	
			// The record name is set only when links were added, so an unlinked end keeps the
			// figure's default.
			fig.setRecordname(keyIDString);
		}
		
		setPicbrowserID(fig.getId());
		fig.setFigName(getId());
		// Voltage, properties and app settings are applied whether or not links were added.
		fig.set__voltage(valtage);
		// 设置属性到图元中
		fig.setProperties(properties);
		fig.setSwitchApp(switchApp);
		fig.setAppID(appID);
		return fig;
	}

	public String getKeyIDString()
	{
		return keyIDString;
	}

	public void setKeyIDString(String keyID)
	{
		this.keyIDString = keyID;
	}

}
