package syrilia.svg.in.sgLanguage.sgelements;

import agency.message.base.KeyID;

import java.awt.Color;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.Hashtable;

import org.jdom.Element;

import syrilia.fig.Fig;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigTextbox;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.svg.in.gLanguage.gelements.GDText;
import syrilia.svg.in.gLanguage.gelements.GSText;
import syrilia.svg.in.sgLanguage.Config;
import syrilia.util.FloatPoint;

/**
 * Turns one SVG element into a circuitry-end figure with three labels: a description plus P and Q
 * value texts. The constructor reads the nd1 and KeyId attributes and seeds a two-point path. It
 * then builds the labels, whose P and Q key IDs are derived from KeyId. genPic creates the
 * FigCircuitryEnd through PicRobot and generates the three label figures. It records them in a
 * static table keyed by that figure, shared by all instances. adjustTexts later places the labels
 * beside a vertical end. It must only be called for a figure that genPic has already produced.
 */
public class SGACLineEnd extends SGPathElement
{
	private int volt=500; //默认电压为500KV

	/**
	 * Derived into "p" and "q" IDs for the labels, and into "p" again for the figure's record
	 * name.
	 */
	private String keyIDString=null;

	private GDText pText=null;
	private GDText qText=null;

	private GSText descrText=null;

	/**
	 * Maps each FigCircuitryEnd to the list [P, Q, description]. adjustTexts relies on this order.
	 */
	private static Hashtable figCircuitry_texts=new Hashtable();
	/**
	 * Holds the nd1 attribute value, which is null if the attribute is absent, since JDOM returns
	 * null for missing attributes.
	 */
	private ArrayList ndList=new ArrayList();

	public SGACLineEnd()
	{
		super();
	}

	public SGACLineEnd(Element svgDom)
	{
		super(svgDom);

		String nd1=svgDom.getAttributeValue("nd1");
		ndList.add(nd1);

		// Two coincident points at the origin; genPic later hands them to create_CircuitryEnd
		// through getPoints.
		String points="0,0 0,0";
		addPath(points);

		keyIDString=svgDom.getAttributeValue("KeyId");

		// Must follow the KeyId read, because createCirText derives the P and Q keys from
		// keyIDString.
		createCirText();
	}

	public Fig genPic(DrawPanel drawPanel)
	{
		AffineTransform affineTransform=new AffineTransform();

		//Fig线的线信息

		float lineWidth=this.getStrokeWidth();

		affineTransform=getAffineTransForm();

		SVGExchangeAttribute svgExchangeAttribute=new SVGExchangeAttribute();
		svgExchangeAttribute.setAffineTransFrom(affineTransform);
		svgExchangeAttribute.setLineWidth(lineWidth);
		svgExchangeAttribute.setLineStyle(1);
		svgExchangeAttribute.setpropertiesOnMap(getpropertiesOnMap());
		svgExchangeAttribute.setFigsRelationship(getFigsRelationship());
		svgExchangeAttribute.setZoomScaleType(getZoomScaleType());
		svgExchangeAttribute.setConstant_Size_Scale(getConstant_Size_Scale());

		KeyID keyIDOfP=new KeyID(keyIDString).deriveID("p");
		String keyIDOfPString=keyIDOfP.getKeyID();
		FigCircuitryEnd figCircuitryEnd=PicRobot.create_CircuitryEnd(drawPanel,getPoints(),keyIDOfPString,svgExchangeAttribute);
		figCircuitryEnd.setRecordname(keyIDOfPString);
		// Figure names are the id plus a fixed offset, so id 42 gives "36000042" here, "33000042"
		// for P or Q and "8000042" for the description.
		figCircuitryEnd.setFigName(""+(36000000L+figCircuitryEnd.getId()));
		setPicbrowserID(figCircuitryEnd.getId());

		Fig pFig=pText.genPic(drawPanel);
		pFig.setFigName(""+(33000000L+pFig.getId()));

		Fig qFig=qText.genPic(drawPanel);
		qFig.setFigName(""+(33000000L+qFig.getId()));

		Fig descrFig=descrText.genPic(drawPanel);
		descrFig.setFigName(""+(8000000L+descrFig.getId()));

		ArrayList arrayList=new ArrayList();
		arrayList.add(pFig);
		arrayList.add(qFig);
		arrayList.add(descrFig);

		figCircuitry_texts.put(figCircuitryEnd,arrayList);

		return figCircuitryEnd;
	}

	public static void adjustTexts(FigCircuitryEnd figCircuitryEnd)
	{
		// Returns null for a figure genPic never produced, and the get(0) below then throws a
		// NullPointerException.
		ArrayList arrayList=(ArrayList)figCircuitry_texts.get(figCircuitryEnd);

		FigTextbox pText=(FigTextbox)arrayList.get(0);
		FigTextbox qText=(FigTextbox)arrayList.get(1);
		FigTextbox descrText=(FigTextbox)arrayList.get(2);

		ArrayList nodePoints=figCircuitryEnd.getNodePoints();
		if(nodePoints.size()==2)
		{
			FloatPoint startPoint=(FloatPoint)nodePoints.get(0);
			FloatPoint endPoint=(FloatPoint)nodePoints.get(1);
			// Only acts on an end with exactly two node points whose x values differ by less than
			// 1.
			if(Math.abs(startPoint.getX()-endPoint.getX())<1)//竖线
			{
				// An end starting above y = 300 gets its labels above the upper point. Example:
				// top y 100, each height 12, so textborder is 46. The description goes to y 34, P
				// to 51 and Q to 68.
				if(startPoint.getY()<300)
				{
					float vx=(startPoint.getX()+endPoint.getX())/2;
					float vy=Math.min(startPoint.getY(),endPoint.getY());

					float textborder=0+pText.getH()+qText.getH()+descrText.getH()+10;

					descrText.move(vx-descrText.getW()/2,vy-textborder-20);
					descrText.setOriginalColor(Config.describeColor);

					vy=vy-textborder;

					vy+=5+descrText.getH();
					pText.move(vx-pText.getW()/2,vy-20);

					vy+=5+pText.getH();
					qText.move(vx-qText.getW()/2,vy-20);
				}
				else
				{
					// Otherwise the labels stack below the lower point. Example: y 400 and heights
					// 12 put the description at 426, P at 443 and Q at 460.
					float vx=(startPoint.getX()+endPoint.getX())/2;
					float vy=Math.max(startPoint.getY(),endPoint.getY());

					float textborder=0+pText.getH()+qText.getH()+descrText.getH()+10;

					descrText.move(vx-descrText.getW()/2,vy+textborder-20);
					descrText.setOriginalColor(Config.describeColor);

					vy=vy+textborder-20;

					vy+=5+descrText.getH();
					pText.move(vx-pText.getW()/2,vy);

					vy+=5+pText.getH();
					qText.move(vx-qText.getW()/2,vy);
				}
			}
		}
	}

	public void createCirText()
	{
		descrText=new GSText();
		descrText.setFontSize(Config.FONT_SIZE_CHARATOR);
		descrText.setString(this.getName());

		KeyID keyIDOfP=new KeyID(keyIDString).deriveID("p");

		pText=new GDText();
		// "XXX" is the initial display string; each label's KeyID is set separately.
		pText.setString("XXX");
		pText.setFontSize(Config.FONT_SIZE_CHARATOR);
		pText.setStroke(new Color(0,170,255));
		pText.setKeyID(keyIDOfP);

		KeyID keyIDOfQ=new KeyID(keyIDString).deriveID("q");

		qText=new GDText();
		qText.setString("XXX");
		qText.setStroke(new Color(0,255,127));
		qText.setFontSize(Config.FONT_SIZE_CHARATOR);
		qText.setKeyID(keyIDOfQ);
	}

	public int getVolt()
	{
		return volt;
	}

	public void setVolt(int volt)
	{
		this.volt=volt;
	}

	public ArrayList getNdList()
	{
		// Returns the live list, so callers' changes affect this element.
		return ndList;
	}
}
