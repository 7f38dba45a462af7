/*
 * Extends the device conversion for generators: the inherited constructor reads the element, then
 * P, Q and description texts are created. genPic draws the generator icon and its three text
 * figures and stores the texts in a static table keyed by the icon, which adjustTexts reads to
 * place them in a column. Unlike SGDevice.genPic, this genPic does not call addDBAttribute or
 * apply the key correction for ".gld" icons.
 */
package syrilia.svg.in.sgLanguage.sgelements;

import agency.message.base.KeyID;

import java.util.ArrayList;
import java.util.Hashtable;

import org.jdom.Element;

import syrilia.fig.Fig;
import syrilia.fig.FigIcon;
import syrilia.fig.FigTextbox;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.svg.in.gLanguage.gelements.GDText;
import syrilia.svg.in.gLanguage.gelements.GSText;
import syrilia.svg.in.sgLanguage.Config;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;

/**
 * Case3 //发电机
Represent generator by an icon. Add static texts "P=xx.x KW; Q=xx.x KVar" and a description below this generator. 
Note: the keyID of the text should be the device keyID followed by a suffix -- ".p" or ".q"
 *
 */
public class SGGenerator extends SGDevice {
	
	private GDText pText=null;
	private GDText qText=null;//设备上的文本
	private  GSText descrText=null;//某个位置的内容右标题内容，一般不动
	/**
	 * Shared by all generators; maps each icon from genPic to its P, Q and description text
	 * figures in that order, which adjustTexts reads by index.
	 */
	private   static Hashtable figGenerator_texts = new Hashtable();
	public SGGenerator(Element element) {
		super(element);
		// Runs after super(element), so the label and key ID it reads are already set, including
		// any key rewrite the parent constructor applied.
		createGenText();
		
	}
	
    @Override
    public Fig genPic(DrawPanel drawPanel){
        Fig fig=null;
        float offsetX=this.getX();
        float offsetY=this.getY();
        // Position is computed as in SGDevice.genPic; the file info built next needs a non-null
        // icon type, which the parent constructor sets for elements named Generator.
        FloatPoint leftPoint=getUpperLeftPoint(drawPanel);
        float figX=offsetX+leftPoint.getX();
        float figY=offsetY+leftPoint.getY();

        //SVGExchangeAttribute中的字段都在需要的时候赋值
        FileInfo fileInfo=new FileInfo("element",getIconType().getSubsetName(),getLocalName());
        SVGExchangeAttribute svgExchangeAttribute=new SVGExchangeAttribute();
        svgExchangeAttribute.setAffineTransFrom(this.getAffineTransForm());
        svgExchangeAttribute.setpropertiesOnMap(getpropertiesOnMap());
        svgExchangeAttribute.setFigsRelationship(getFigsRelationship());
        svgExchangeAttribute.setZoomScaleType(getZoomScaleType());
        svgExchangeAttribute.setConstant_Size_Scale(getConstant_Size_Scale());
        
        fig=PicRobot.create_figIcon(drawPanel, fileInfo, figX, figY,svgExchangeAttribute);
        ((FigIcon) fig).setIconType(this.getIconType());
        

        ((FigIcon) fig).setRecordname(this.getKeyID());
        //设置成对应板状节点的ID
        
        fig.setFigName(calFigName()*1000000+fig.getId()+"");//高位表示设备类型，后6位表示元件ID
        

        
        FigIcon figIcon=(FigIcon)fig;
		figIcon.setIconType(getIconType());
		
        this.setPicbrowserID(fig.getId());
        
        
      //Case3: add static texts "P=xx.x KW; Q=xx.x KVar" and a description below this generator. 
    	  //Note: the keyID of the text should be the device keyID followed by a suffix -- ".p" or ".q"  
    	
		Fig ptextFig=this.pText.genPic(drawPanel);
		// Value texts get the 33 prefix and the description 8, matching the energy consumer texts.
		ptextFig.setFigName(33000000l+ptextFig.getId()+"");
		Fig qtextFig=this.qText.genPic(drawPanel);		  
		qtextFig.setFigName(33000000l+qtextFig.getId()+"");
		
		Fig describeFig=this.descrText.genPic(drawPanel);
		describeFig.setFigName(8000000l+describeFig.getId()+"");
		ArrayList texts=new ArrayList();
		texts.add(ptextFig);
		texts.add(qtextFig);
		texts.add(describeFig);
		figGenerator_texts.put(figIcon, texts);
		
		
		
        return fig;
    }
	public  void createGenText() {
		int fontSize=Config.FONT_SIZE_CHARATOR;
		descrText =new GSText();
		descrText.setFontSize(fontSize);
		// The description shows the label; P and Q start as "XXX" and are bound to the device key
		// derived with "p" and "q".
		descrText.setString(this.getLabel());
		
		pText=new GDText();
		pText.setString("XXX");
		pText.setFontSize(fontSize);
		pText.setKeyID(new KeyID(this.getKeyID()).deriveID("p"));
		
		qText=new GDText();
		qText.setString("XXX");
		qText.setFontSize(fontSize);
		qText.setKeyID(new KeyID(this.getKeyID()).deriveID("q"));
	}
	public static void adjustTexts(FigIcon figIcon){
		// Expects genPic to have registered this icon; the three texts are read by position.
		ArrayList texts=(ArrayList)figGenerator_texts.get(figIcon);
		FigTextbox ptext=(FigTextbox)(texts.get(0));
		FigTextbox qtext=(FigTextbox)(texts.get(1));
		FigTextbox describeText=(FigTextbox)texts.get(2);
		
		
		ArrayList points=new ArrayList();
		float centerX=figIcon.getCenterX();
		float centerY=figIcon.getCenterY();
		float h=figIcon.getH();
		float gap=5;
		float height=0;
		 // Both points share the icon's center x and lie h/2 from the center on either side, so
		 // the two checks below pass for every icon.
		 FloatPoint point1=new FloatPoint(centerX,centerY+h/2);
		 FloatPoint point2=new FloatPoint(centerX,centerY-h/2);
		 points.add(point1);
		 points.add(point2);
		 if(points.size()==2){//必须保证两侧各有个点，才算正常开关
				
				//保证这俩点在一个竖直线上
				if(Math.abs(point1.getX()-point2.getX())<1){
					float textX=0;
					float textY=0;
					height=height+ptext.getH()+qtext.getH()+describeText.getH();
					float belowY=Math.max(point1.getY(), point2.getY());
					textX=(point1.getX()+point2.getX())/2;
					// Start y is the lower point plus the summed text heights minus 10: center y
					// 100, h 40 and 12-high boxes give 120+36-10=146; the description goes 20
					// higher at 126, P at 146+5+12=163 and Q at 163+5+12=180, each centered on x.
					textY=belowY+height-10;
		
					describeText.move(textX-describeText.getW()/2,textY-20);
					describeText.setOriginalColor( Config.describeColor);
					textY=textY+(gap+(describeText.getH()));
					
					ptext.move(textX-ptext.getW()/2,textY);
					ptext.setOriginalColor(Config.analogColor);
					
					textY=textY+(gap+ptext.getH());
					
					qtext.move(textX-qtext.getW()/2,textY);
					qtext.setOriginalColor(Config.analogColor);
					
				}
			}
	}

}
