/*
 * Parses an energy consumer path element's key id, description, voltage, app id, switching flag,
 * link and free-circuit flag. genPic then builds a FigEnergyComsumer from the path points and
 * copies these values onto it. Outside the "substation" domain, addDBAttribute also binds the
 * figure to database data under the key id. The AppSwitch configured in the constructor is the one
 * addDBAttribute later hands to addDBlinkToFig.
 */
package syrilia.svg.in.gLanguage.gelements;

import agency.message.base.KeyID;

import java.awt.geom.AffineTransform;

import org.jdom.Element;

import syrilia.browser.control.AppSwitch;
import syrilia.fig.Fig;
import syrilia.fig.FigEnergyComsumer;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.ElementPartMethod;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;

public class GEnegryConsumer extends GPathElement{
	private String keyIDString = null; 
	private String keyIdDescStr = null;
	private AppSwitch appSwitch = new AppSwitch();
	/**
	 * Stays true unless the key id is usable and the switching flag reads "0".
	 */
	private boolean switchApp = true;
	/**
	 * Remains -1 when the element has no app attribute.
	 */
	private int appID = -1;
	/**
	 * Remains 0 when voltype is absent, empty or not an integer, because the parse failure is
	 * swallowed.
	 */
	private int valtage = 0;
	private String  idInModel = null;
	private boolean freeCir;//是否为自由电路
	
	public GEnegryConsumer(){
	}
	
	public GEnegryConsumer(Element genergyconsumer){
		super(genergyconsumer);
		keyIDString = genergyconsumer.getAttributeValue("keyid");
		keyIdDescStr = genergyconsumer.getAttributeValue("keyidDesc");
		if(genergyconsumer.getAttributeValue("voltype")!=null&&!"".equals(genergyconsumer.getAttributeValue("voltype"))){
			try{
				valtage=Integer.parseInt(genergyconsumer.getAttributeValue("voltype"));
			}catch(Exception e){
				
			}
		}
		if(genergyconsumer.getAttributeValue("app")!=null){
			// Unlike voltype, a non-integer app value throws NumberFormatException out of the
			// constructor.
			appID = Integer.parseInt(genergyconsumer.getAttributeValue("app"));
		}
		idInModel = genergyconsumer.getAttributeValue("idinmodel");
		// A key id counts as usable here only if it is not null, "0", "" or "-1". Only then are
		// the switching flags read.
		if(getKeyIDString() != null && !getKeyIDString().equals("0") && !getKeyIDString().equals("") && !getKeyIDString().equals("-1")){
			String switchAppStr = genergyconsumer.getAttributeValue("p_AutoChangeAppFlag");
			// p_AutoChangeAppFlag takes precedence, and switchapp is consulted only when it is
			// absent.
			if(switchAppStr == null)
				switchAppStr = genergyconsumer.getAttributeValue("switchapp");
			if(switchAppStr != null && switchAppStr.equalsIgnoreCase("0")){
				switchApp = false;
				appSwitch.setSwitchApp(false);
				if(genergyconsumer.getAttributeValue("app") != null)
					appSwitch.setAppID(Integer.parseInt(genergyconsumer.getAttributeValue("app")));
			}
		}
		String link = genergyconsumer.getAttributeValue("link");
		if(link != null){
			// Stored in properties, which genPic later hands to the figure through setProperties.
			this.properties.put("link", link);
		}
		String freeCircuitVlue =genergyconsumer.getAttributeValue("FREEEC");
		if(freeCircuitVlue!=null){
			// Boolean.valueOf yields true only for "true" in any letter case. Any other text gives
			// false.
			freeCir=Boolean.valueOf(freeCircuitVlue);
		}
	}

	@Override
	public Fig genPic(DrawPanel drawpanel) {
		FigEnergyComsumer figEnegryLine = null;
		Fig fig = null;
		// An identity transform is passed, while the element's own transforms travel separately as
		// the transform list.
		AffineTransform at = new AffineTransform();
		float strokeWeight =  this.getStrokeWidth();			

		SVGExchangeAttribute ma = new SVGExchangeAttribute();
		ma.setAffineTransFrom(at);
		ma.setTransformList(this.getTransformList());
		ma.setLineWidth(strokeWeight);
		ma.setStokeColor(this.getStroke());
		ma.setFillColor(this.getFill());
		ma.setpropertiesOnMap(getpropertiesOnMap());
		ma.setFigsRelationship(getFigsRelationship());
		ma.setZoomScaleType(this.getZoomScaleType());
		ma.setConstant_Size_Scale(this.getConstant_Size_Scale());
		ma.setWriteDbType(this.getWriteDBType());
		ma.setVisaulRole(this.getVisaulRole());
		ma.setVolType(this.getVolType());
		ma.setVolTpyeLists(this.getVolTpyeLists());
                ma.setLineStyle(this.getLineStyle());
		ma.setZ(getZ());
		figEnegryLine= PicRobot.create_EnegryConsumer(drawpanel, 
				                     getPoints(), keyIDString, ma, true);
		// When the factory returns null, genPic returns null and sets nothing on this element.
		if(figEnegryLine!=null){
			// Database bindings are skipped when the panel's domain name is "substation".
			if(!drawpanel.getBaseFrame().getDomainManager().getDomainName().equals("substation")){
				addDBAttribute(drawpanel,figEnegryLine);
			}
			fig = figEnegryLine;
			this.setPicbrowserID(figEnegryLine.getId());
			figEnegryLine.setFigName(this.getId());
			if(getKeyIDString() != null) {
				figEnegryLine.setRecordname(getKeyIDString());
				if (getKeyIdDescStr() != null) {
					figEnegryLine.setRecordDescr(getKeyIdDescStr());
				}
			}
			figEnegryLine.set__voltage(valtage);
			figEnegryLine.setProperties(properties);
			figEnegryLine.setSwitchApp(switchApp);
			figEnegryLine.setAppID(appID);
			figEnegryLine.setIsFreeCir(freeCir);
		}
		return fig;
		
	}
	public void addDBAttribute(DrawPanel drawPanel,Fig figEnegryLine){
		
		// This check does not exclude "-1", so such a key id is bound here even though the
		// constructor left appSwitch at its defaults for it.
		if(getKeyIDString() != null && !getKeyIDString().equals("0") && !getKeyIDString().equals("")){
			KeyID keyID = new KeyID(getKeyIDString());
			PicRobotMethod.addDBlinkToFig(figEnegryLine, drawPanel, appSwitch);
			// Four bindings share the same key and are created with indices 3, 2, 1 and 0 in turn.
			ElementPartMethod.createVTAToFig(keyID, figEnegryLine, 3, null, drawPanel);
			ElementPartMethod.createTPAToFig(keyID, figEnegryLine, 2, null, drawPanel);
			ElementPartMethod.createSTAToFig(keyID, figEnegryLine, 1,null,drawPanel);
			ElementPartMethod.createADAToFig(keyID, figEnegryLine, 0, drawPanel);
		}
	}

	public String getKeyIDString() {
		return keyIDString;
	}

	public void setKeyIDString(String keyIDString) {
		this.keyIDString = keyIDString;
	}

	public String getKeyIdDescStr() {
		return keyIdDescStr;
	}

	public void setKeyIdDescStr(String keyIdDescStr) {
		this.keyIdDescStr = keyIdDescStr;
	}
	
}
