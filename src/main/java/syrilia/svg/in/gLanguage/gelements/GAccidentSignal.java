/*
 * Builds an accident signal figure from an element whose ring list names one ring per
 * comma-separated id. The constructor gets each ring from AccidentRingFactory and stamps it with
 * the plant name, legend flag, domain name and its position in the list. Each ring then reads its
 * own settings from the element, and the list is replaced by whatever AccidentRingFactory.build
 * returns. genPic orders the bounding box corners, creates the figure with an empty list, and then
 * hands it the ring list and the shared names.
 */
package syrilia.svg.in.gLanguage.gelements;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

import syrilia.browser.control.AppSwitch;
import syrilia.fig.Fig;
import syrilia.fig.accidentsignal.AccidentRingFactory;
import syrilia.fig.accidentsignal.AccidentSignalRing;
import syrilia.fig.accidentsignal.FigAccidentSignalObj;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;

public class GAccidentSignal extends GBasicShape implements Serializable{
	protected AppSwitch appSwitch = new AppSwitch();
	private String plantName;
	private String isLegend;
	private String domainName;
	private List<AccidentSignalRing> accidentRingList;
	
	
	public GAccidentSignal(){
		
	}
	
	public GAccidentSignal(Element element){
		super(element);
		plantName=element.getAttributeValue("ACCIDENT_SIGNAL_RING_PLANT_NAME");
		isLegend =element.getAttributeValue("ACCIDENT_SIGNAL_RING_ISLEGEND");
		domainName=element.getAttributeValue("ACCIDENT_SIGNAL_RING_DOMAIN_NAME");
		String ringsName=element.getAttributeValue("ACCIDENT_SIGNAL_RING_LIST");
		// For "r1,r2" two rings are made, with positions 0 and 1.
		String[] ringId=ringsName.split(",");
		accidentRingList=new ArrayList<AccidentSignalRing>();
		for(int i=0;i<ringId.length;i++){
			AccidentSignalRing accidentRing=AccidentRingFactory.getInstance(ringId[i]);
			accidentRing.setPlantName(plantName);
			accidentRing.setLegendflag(isLegend);
			accidentRing.setDomainName(domainName);
			accidentRing.setPosSequence(i);
			this.accidentRingList.add(accidentRing);
			accidentRing.updateProperties(element);
		}
		// The list returned by build replaces the collected one, and genPic hands that returned
		// list to the figure.
		accidentRingList=AccidentRingFactory.build(accidentRingList);
	}
	
	@Override
	public Fig genPic(DrawPanel dp){
		float x = getX();
		float y = getY();

		float x1 = x + getWidth();
		float y2 = y + getHeight();
		
		
		// With x = 10 and width = -4, x1 is 6. After ordering, x reads 6 and x1 reads 10, so the
		// figure always gets its left and top corner first.
		FloatPoint p1 = new FloatPoint(x,y);
		FloatPoint p2 = new FloatPoint(x1,y2);
		
		// 两点排序为左上、右下
		Algorithm.orderTwoPoint(p1, p2);
		
		x = p1.getX();
		y = p1.getY();
		
		x1 = p2.getX();
		y2 = p2.getY();
		
		SVGExchangeAttribute at = new SVGExchangeAttribute();
		
		at.setTransformList(getTransformList());
		at.setStokeColor(getStroke());
		at.setLineStyle(getLineStyle());
		at.setLineWidth(getStrokeWidth());
		at.setBrushStyle(getBrushStyle());
		at.setpropertiesOnMap(getpropertiesOnMap());
		at.setFigsRelationship(getFigsRelationship());
		at.setZoomScaleType(getZoomScaleType());
		at.setVisaulRole(getVisaulRole());
		
		at.setConstant_Size_Scale(getConstant_Size_Scale());
		
		FigAccidentSignalObj figAccidentSignalObj = null;
		try {
			// An empty list is passed at creation, and the real rings are attached after the null
			// check below.
			figAccidentSignalObj = PicRobot.create_FigAccidentSignalObj(dp, x, y, x1, y2,new ArrayList<>(), at);
			figAccidentSignalObj.setAccidentSignal(this);
		} catch (Exception e) {
			// If creation throws, the figure stays null and genPic returns null instead of passing
			// the exception on.
			e.printStackTrace();
		}

		if (figAccidentSignalObj != null)
		{
			figAccidentSignalObj.setFigName(getId());
			setPicbrowserID(figAccidentSignalObj.getId());
			figAccidentSignalObj.setProperties(properties);
			// The figure shares this element's plant, legend and domain values, the same ones each
			// ring was given.
			figAccidentSignalObj.setAccidentRingList(accidentRingList);
			figAccidentSignalObj.setPlantName(plantName);
			figAccidentSignalObj.setLegendflag(isLegend);
			figAccidentSignalObj.setDomainName(domainName);
		}
		
		return figAccidentSignalObj;
	}

}
