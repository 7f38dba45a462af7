/*
 * Turns a parsed element into an embedded table panel. The constructor reads the devref and
 * switchapp attributes. genPic copies the shape's display settings into an SVGExchangeAttribute,
 * creates a FigPanel at the shape's position and size, and configures the panel's embedded table
 * from devref.
 */
package syrilia.svg.in.gLanguage.gelements;

import java.awt.Color;

import org.jdom.Element;

import syrilia.fig.Fig;
import syrilia.fig.FigPanel;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.util.FileInfo;

import support.ObjectProperties;

public class TestTable extends GBasicShape {
	
	private String devref=null;
	
	/**
	 * -1 remains only when switchapp is present but is not an integer; an absent or empty
	 * attribute gives 1, so "abc" gives -1, a missing attribute gives 1 and "3" gives 3.
	 */
	private int switchApp=-1;
	
	public TestTable(Element	e){
	 super(e);
	 devref=e.getAttributeValue("devref");
	 String swapp=e.getAttributeValue("switchapp"); 
	 if(swapp!=null&&!swapp.equals("")){
		 try {
			switchApp=Integer.parseInt(swapp);
		} catch (Exception ex) {
		}
	 }else{
		 switchApp=1;
	 }
	}
	
	
	public Fig genPic(DrawPanel dp) {
		
		float x=this.getX();
		float y=this.getY();
		
		SVGExchangeAttribute attr = new SVGExchangeAttribute();
		attr.setpropertiesOnMap(this.getpropertiesOnMap());
		attr.setFigsRelationship(this.getFigsRelationship());
		attr.setZoomScaleType(this.getZoomScaleType());
		attr.setConstant_Size_Scale(this.getConstant_Size_Scale());	
		attr.setWriteDbType(this.getWriteDBType());
		attr.setVisaulRole(this.getVisaulRole());
		attr.setZ(this.getZ());
		
		FigPanel fp=PicRobot.create_figPanel(dp,x,y,this.getWidth(),this.getHeight(),attr);
		ObjectProperties embed=new ObjectProperties();
		// devref must contain a colon. The part before it loses its first character to become the
		// file name, and the part after it is the page name, so "xbook:sheet" gives file "book"
		// and page "sheet".
		String[] devs=this.getDevref().split(":");
		embed.setProperty("表格文件名",new FileInfo(devs[0].substring(1)));
		embed.setProperty("表格页名",devs[1]);
		embed.setProperty("嵌入树","false");
		embed.setProperty("面板颜色",Color.white);
		embed.setProperty("自动切换应用",""+this.getSwitchapp());
		fp.setEmbeddablePanelProperties(embed);
		fp.setFigName(this.getId());
		fp.setProperties(properties);
		return fp;
	}
	public String getDevref() {
		return devref;
	}
	public void setDevref(String devref) {
		this.devref = devref;
	}

	public int getSwitchapp() {
		return switchApp;
	}

	public void setSwitchapp(int switchApp) {
		this.switchApp = switchApp;
	}
}
