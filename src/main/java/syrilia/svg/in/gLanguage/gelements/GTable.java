/*
 * Builds an embeddable panel figure for a table. genPic creates a FigPanel at the element's
 * position and size. It then packs the table file name, page name and tree flag, taken from the
 * ahref attribute and hasTree, into ObjectProperties handed to the panel.
 */
package syrilia.svg.in.gLanguage.gelements;

import org.jdom.Element;

import syrilia.fig.Fig;
import syrilia.fig.FigPanel;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.util.FileInfo;

import support.ObjectProperties;

/**
 *  <a> ahref="DBVisionPage/CrossUIPage/CrossUIPage/qwretr"
 * */
public class GTable extends GBasicShape {

	
	//可以使用来标记是否要输入树结构   	
	private String hasTree = "true";
	private String ahref = null; 
	

	/**
	 * 读取ahref属性
	 */
	public GTable(Element element){
		super(element);
		ahref = element.getAttributeValue("ahref");
	}
	
	@Override
	public Fig genPic(DrawPanel dparent) {

		float x = getX();
		float y = getY();
		
		SVGExchangeAttribute svga = new SVGExchangeAttribute();
		svga.setpropertiesOnMap(getpropertiesOnMap());
		svga.setFigsRelationship(getFigsRelationship());
		svga.setZoomScaleType(getZoomScaleType());
		svga.setConstant_Size_Scale(getConstant_Size_Scale());
		svga.setVisaulRole(getVisaulRole());
		svga.setZ(this.getZ());
		FigPanel fpanel = PicRobot.create_figPanel(dparent,x,y,this.getWidth(),
												this.getHeight(),svga);
		//放入表格文件名的信息
		ObjectProperties pro = new ObjectProperties();
		
		
		// ahref must hold at least four slash-separated parts. With the documented value
		// DBVisionPage/CrossUIPage/CrossUIPage/qwretr, the set is DBVisionPage, subset and title
		// are CrossUIPage, and the page name is qwretr. Fewer parts make the indexing below throw,
		// and a null ahref fails at this call.
		String[] values =  this.getAhref().split("/");
		// Only set, subset and title come from ahref; the file-type fields are blanked below.
		FileInfo info = new FileInfo("a.a.a.a");
		info.setSetName(values[0]);
		info.setSubSetName(values[1]);
		info.setTitleName(values[2]);
		//类型信息置为空
		info.getFileType().setType("");
		info.getFileType().setSubType("");
		info.getFileType().setStoreType("");
		
		pro.setProperty("表格文件名",info);
		pro.setProperty("表格页名",values[3]);
		pro.setProperty("嵌入树",this.getHasTree());
		
		
		fpanel.setEmbeddablePanelProperties(pro);
		
		fpanel.setFigName(this.getId());
		fpanel.setProperties(this.properties);
		return fpanel;
	}

	/**
	 * 返回表格中是否含输入树-显示图对的标志
	 * 
	 * @return false表示只有表格没有树，ture表示有表格有树
	 */
	public String getHasTree() {

		return this.hasTree;
	}

	/**
	 * 设置表格中是否含输入树-显示图对的标志
	 * 
	 * @param hasTree
	 *            false表示只有表格没有树，ture表示有表格有树
	 */
	public void setHasTree(String hasTree) {
		this.hasTree = hasTree;
	}

	public String getAhref() {
		return ahref;
	}

	public void setAhref(String ahref) {
		this.ahref = ahref;
	}
}
