/*
 * Turns an energy consumer element into a FigEnergyComsumer plus three text figures. The
 * constructor reads the node and key ID and builds the text elements; genPic renders the figure
 * and the texts and stores the texts in a static table keyed by the figure. adjustTexts looks the
 * texts up in that table and stacks them in a column next to the figure, so genPic must have run
 * for a figure before adjustTexts is called for it.
 */
package syrilia.svg.in.sgLanguage.sgelements;

import agency.message.base.KeyID;

import java.awt.Color;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.Hashtable;

import org.jdom.Element;

import syrilia.fig.Fig;
import syrilia.fig.FigEnergyComsumer;
import syrilia.fig.FigTextbox;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.svg.in.gLanguage.gelements.GDText;
import syrilia.svg.in.gLanguage.gelements.GSText;
import syrilia.svg.in.sgLanguage.Config;
import syrilia.util.FloatPoint;

/**
 *	Case1: Represent a EnergyConsumer by a FigEnergyConsumer.
 *  The path of the EnergyConsumer is set to "0,0 0,0"; its record name is the keyID followed by ".p".
 *  P, Q and description texts are created for it and placed by adjustTexts.
 */

public class SGEnergyConsumer extends SGPathElement {
	
	private  int volt = 500;
	private  String keyIDString=null;
	private GDText pText=null;
	private GDText qText=null;
	private  GSText descrText=null;
	
	
	
	
	/**
	 * Shared by all instances: maps each figure returned by genPic to its P, Q and description
	 * text figures, in that order, which adjustTexts reads by position.
	 */
	private static Hashtable figEnergyConsumer_texts=new Hashtable();
	private ArrayList ndList=new ArrayList();//在拓扑图中记录设备自己属于哪个拓扑节点 只有一个才可以
	public SGEnergyConsumer(){
		
	}
    public SGEnergyConsumer(Element element) {
        super(element);
        
        String nd1=element.getAttributeValue("nd1");
        ndList.add(nd1);
        addPath("0,0 0,0");//给个特殊限制
        
        keyIDString=element.getAttributeValue("KeyId");//符号后的KeyID，一些功能要用
        
        // Must run after keyIDString is set, since the P and Q texts derive their keys from it.
        createEnergyConsumerText();
    }

    @Override
    public Fig genPic(DrawPanel drawPanel){
    	AffineTransform affineTransform=new AffineTransform();
        float lineWidth=getStrokeWidth();
        affineTransform=getAffineTransForm();
        SVGExchangeAttribute svgExchangeAttribute=new SVGExchangeAttribute();
        svgExchangeAttribute.setAffineTransFrom(affineTransform);
        svgExchangeAttribute.setLineWidth(lineWidth);
       
        svgExchangeAttribute.setpropertiesOnMap(getpropertiesOnMap());
        svgExchangeAttribute.setFigsRelationship(getFigsRelationship());
        svgExchangeAttribute.setZoomScaleType(getZoomScaleType());
        svgExchangeAttribute.setConstant_Size_Scale(getConstant_Size_Scale());

        // The figure and its P text share the key derived with suffix "p"; the figure's name gets
        // the 36 prefix, the P and Q texts 33 and the description 8.
        String pKeyID=new KeyID(keyIDString).deriveID("p").getKeyID();
        FigEnergyComsumer figEnergyComsumer=PicRobot.create_EnegryConsumer(drawPanel, getPoints(),  pKeyID, svgExchangeAttribute,true);
        figEnergyComsumer.setFigName(36000000l+figEnergyComsumer.getId()+"");
        figEnergyComsumer.setRecordname(pKeyID);
        this.setPicbrowserID(figEnergyComsumer.getId());
		Fig pTextFig=this.pText.genPic(drawPanel);
		pTextFig.setFigName(33000000l+pTextFig.getId()+"");
		Fig qTextFig=this.qText.genPic(drawPanel);
		qTextFig.setFigName(33000000l+qTextFig.getId()+"");
		
		Fig describeFig=this.descrText.genPic(drawPanel);
		describeFig.setFigName(8000000l+describeFig.getId()+"");
		ArrayList texts=new ArrayList();
		texts.add(pTextFig);
		texts.add(qTextFig);
		texts.add(describeFig);
		figEnergyConsumer_texts.put(figEnergyComsumer, texts);
	  
        return figEnergyComsumer;//另外处理了一部分

    }
    public static void adjustTexts(FigEnergyComsumer figEnergyComsumer) {
    	
		
		ArrayList texts=(ArrayList)figEnergyConsumer_texts.get(figEnergyComsumer);
		
		FigTextbox pTextBox=(FigTextbox)(texts.get(0));
		FigTextbox qTextBox=(FigTextbox)(texts.get(1));
		FigTextbox descrTextBox=(FigTextbox)(texts.get(2));
		ArrayList points=figEnergyComsumer.getNodePoints();
		float height=0;
		float gap=5;
		// Only a figure with exactly two node points lying on one vertical line (x values within
		// 1) gets its texts moved; otherwise they stay where genPic put them.
		if(points.size()==2){//必须保证两侧各有个点，才算正常开关
			FloatPoint point1=(FloatPoint)points.get(0);
			FloatPoint point2=(FloatPoint)points.get(1);
			//保证这俩点在一个竖直线上
			if(Math.abs(point1.getX()-point2.getX())<1){
				float textX=0;
				float textY=0;
				// Each text is centered on the points' mid x. Here the start y is the upper point
				// minus the summed box heights minus 10: points at y 50 and 80 with 12-high boxes
				// give height 36 and start 4, so description 4, P 21 and Q 38, each step adding
				// the gap 5 plus the previous box height.
				if(point1.getY()<300){//点偏上位置,x的计算都是按照两点中线x作为起点中线x
					height=height+pTextBox.getH()+qTextBox.getH()+descrTextBox.getH();
					textX=(point1.getX()+point2.getX())/2;
					textY=(Math.min(point1.getY(),point2.getY())-height)-10;
					
					descrTextBox.move(textX-descrTextBox.getW()/2,textY);
					descrTextBox.setOriginalColor( Config.describeColor);
					textY=textY+(gap+(descrTextBox.getH()));
					
					pTextBox.move(textX-pTextBox.getW()/2,textY);
					textY=textY+(gap+pTextBox.getH());
					qTextBox.move(textX-qTextBox.getW()/2,textY);
					
					
				}else{
					// At or below y 300 the start is the lower point plus the summed heights minus
					// 10, e.g. lower y 380 with 12-high boxes starts at 406; the same description,
					// P, Q order and gaps follow.
					height=height+pTextBox.getH()+qTextBox.getH()+descrTextBox.getH();
					textX=(point1.getX()+point2.getX())/2;
					textY=(Math.max(point1.getY(),point2.getY())+height)-10;
					
					descrTextBox.move(textX-descrTextBox.getW()/2,textY);
					descrTextBox.setOriginalColor( Config.describeColor);
					textY=textY+(gap+(descrTextBox.getH()));
					
					pTextBox.move(textX-pTextBox.getW()/2,textY);
					textY=textY+(gap+pTextBox.getH());
					qTextBox.move(textX-qTextBox.getW()/2,textY);
					
				}
			}
		}
		
		
	}
	public  void createEnergyConsumerText() {
		int fontSize=Config.FONT_SIZE_CHARATOR;
		this.descrText =new GSText();
		descrText.setFontSize(fontSize);
		descrText.setString(this.getName());
		
		// P and Q start as the placeholder "XXX" with different colors and are bound to the keys
		// derived with "p" and "q"; the description shows this element's name.
		this.pText=new GDText();
		this.pText.setString("XXX");
		this.pText.setFontSize(fontSize);
		this.pText.setStroke(new Color(0, 170, 255));
		this.pText.setKeyID(new KeyID(keyIDString).deriveID("p"));
		
		this.qText=new GDText();
		this.qText.setString("XXX");
		this.qText.setFontSize(fontSize);
		this.qText.setStroke(new Color(0, 255, 127));
		qText.setKeyID(new KeyID(keyIDString).deriveID("q"));
	}
	public int getVolt() {
		return volt;
	}
	public void setVolt(int volt) {
		this.volt = volt;
	}

	public ArrayList getNdList() {
	   return ndList;
	}



}
