/*
 * Reads an ellipse's centre and radii from an element and builds an oval figure on either a
 * picture or a primitive draw panel. Style, transform, scaling and z values inherited from the
 * base shape are copied into an SVGExchangeAttribute, which the robot factory uses to create the
 * figure. On the picture panel the figure also gets a station-info database link, but only when a
 * station id is present.
 */
package syrilia.svg.in.gLanguage.gelements;

import agency.message.base.KeyID;

import java.awt.Color;

import org.jdom.Element;

import syrilia.browser.control.AppSwitch;
import syrilia.fig.Fig;
import syrilia.fig.FigOval;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.ElementPartMethod;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.robot.PrimitiveRobot;
import syrilia.svg.in.SVGExchangeAttribute;

public class GEllipse extends GBasicShape {
	protected AppSwitch appSwitch = new AppSwitch();
	/**
	 * Each value stays 0 when its attribute is absent. A present but non-numeric value throws
	 * NumberFormatException from the constructor.
	 */
	private float cx = 0.0f;
	private float cy = 0.0f;
	private float rx = 0.0f;
	private float ry = 0.0f;

	public GEllipse(Element gellipse){
		super(gellipse);
		
		String strCx = gellipse.getAttributeValue("cx");
		if(strCx != null)
			cx = Float.parseFloat(strCx);
		
		String strCy = gellipse.getAttributeValue("cy");
		if(strCy != null)
			cy = Float.parseFloat(strCy);
		
		String strRx = gellipse.getAttributeValue("rx");
		if(strRx != null)
			rx = Float.parseFloat(strRx);
		
		String strRy = gellipse.getAttributeValue("ry");
		if(strRy != null)
			ry = Float.parseFloat(strRy);	
	}	
	
	@Override
	public Fig genPic(DrawPanel drawpanel){
		Fig oval = null;
		SVGExchangeAttribute ma = null;
		Color fillColor = this.getFill();
		Color strokeColor = this.getStroke();
		float strokeWeight = this.getStrokeWidth();

		ma = new SVGExchangeAttribute();
		ma.setTransformList(this.getTransformList());
		ma.setFillColor(fillColor);
		ma.setIsStroke(true);
		ma.setBrushStyle(getBrushStyle());
		ma.setLineWidth(strokeWeight);
                ma.setLineStyle(this.getLineStyle());
		ma.setStokeColor(strokeColor);
		ma.setpropertiesOnMap(getpropertiesOnMap());
		ma.setFigsRelationship(getFigsRelationship());
		ma.setZoomScaleType(getZoomScaleType());
		ma.setConstant_Size_Scale(getConstant_Size_Scale());
		ma.setStationInfo(getStationInfo());
		ma.setStationDesc(getStationDesc());
		ma.setPaintBounds(isPaintBounds());
		// Fill-image settings are copied only when an image name exists, so the image is loaded
		// from the panel only in that case.
		if (getFillImageName() != null) {
			ma.setFillImageName(getFillImageName());
			ma.setFillImage(image(getFillImageName(), drawpanel));
			ma.setFillWidth(getFillWidth());
			ma.setFillHeight(getFillHeight());
		}
		ma.setWriteDbType(getWriteDBType());
		ma.setVisaulRole(this.getVisaulRole());
		ma.setZ(getZ());

		// The oval is given as a bounding box from centre and radii, for example cx 10, cy 20, rx
		// 5, ry 3 gives (5,17) to (15,23).
		oval = PicRobot.create_Oval(drawpanel, cx - rx, cy - ry, cx + rx, cy + ry, ma);
		oval.setFigName(this.getId());
		// Records the created figure's id on this element, tying the parsed element to the figure
		// it produced.
		this.setPicbrowserID(oval.getId());
		((FigOval)oval).setProperties(this.properties);
		//添加本图元的静态底色附加数据
		if(oval.getStationInfo()!=null&& oval.getStationInfo().getStationId()!=null){
			// Only reached when both station info and its id are non-null, since addDBAttribute
			// builds its KeyID from that id.
			addDBAttribute(oval,drawpanel);
		}
                return oval;
	}
	
	@Override
	public Fig genPicToPrimitive(syrilia.primitive.interaction.DrawPanel drawpanel,String startFigId,String endFigId){
		Fig oval = null;
		SVGExchangeAttribute ma = null;
		Color fillColor = this.getFill();
		Color strokeColor = this.getStroke();
		float strokeWeight = this.getStrokeWidth();

		ma = new SVGExchangeAttribute();		
		ma.setFillColor(fillColor);
		ma.setIsStroke(true);
		ma.setBrushStyle(getBrushStyle());
		ma.setLineWidth(strokeWeight);
                ma.setLineStyle(this.getLineStyle());
		ma.setStokeColor(strokeColor);
		ma.setTransformList(this.getTransformList());
		ma.setpropertiesOnMap(getpropertiesOnMap());
		ma.setFigsRelationship(getFigsRelationship());
		ma.setZoomScaleType(getZoomScaleType());
		ma.setConstant_Size_Scale(getConstant_Size_Scale());
		ma.setZ(getZ());		
		// Unlike genPic, this path passes no station info, fill image, paint-bounds, write-db type
		// or visual role. It forwards startFigId and endFigId to the primitive factory.
		oval = PrimitiveRobot.create_Oval(drawpanel, cx - rx, cy - ry, cx + rx, cy + ry, ma,startFigId,endFigId);

		oval.setFigName(this.getId());
                
		oval.setProperties(this.properties);
		return oval;
	}

	public float getCx() {
		return cx;
	}

	public void setCx(float cx) {
		this.cx = cx;
	}

	public float getCy() {
		return cy;
	}

	public void setCy(float cy) {
		this.cy = cy;
	}

	public float getRx() {
		return rx;
	}

	public void setRx(float rx) {
		this.rx = rx;
	}

	public float getRy() {
		return ry;
	}

	public void setRy(float ry) {
		this.ry = ry;
	}
	
	/**
	 * Requires fig.getStationInfo().getStationId() to be non-null, which genPic checks before
	 * calling. The link is made with this class's default AppSwitch.
	 */
	private void  addDBAttribute(Fig fig,DrawPanel drawPanel){
		
		PicRobotMethod.addDBlinkToFig(fig, drawPanel, appSwitch);
		KeyID keyID = new KeyID(fig.getStationInfo().getStationId());
		ElementPartMethod.createSTAToFig(keyID,fig,-1,"0",drawPanel);
		
	}
}
