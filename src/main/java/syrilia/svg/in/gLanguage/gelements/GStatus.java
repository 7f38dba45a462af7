/*
 * Turns a status element into a FigStatus. genPic gathers position, transform and display settings
 * from the GIcon base into an SVGExchangeAttribute and asks PicRobot to build the figure. It then
 * attaches DB links and dynamic data through addDBAttribute, and copies identity, record and
 * app-switch fields onto the figure. The raw element is kept only so genPic can read its parent_id
 * attribute.
 */
package syrilia.svg.in.gLanguage.gelements;

import agency.message.base.KeyID;

import org.jdom.Element;

import syrilia.fig.Fig;
import syrilia.fig.FigIcon;
import syrilia.fig.FigStatus;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.ElementPartMethod;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.util.FileInfo;

import uiframework.uiPopupMenu.device.IconType;

public class GStatus extends GIcon {

	private Element element;
	
	public GStatus(Element element){
		super(element);
		this.element = element;
	}
	
	@Override
	public Fig genPic(DrawPanel dparent)
	{
		float x = getX();
		float y = getY();
		FileInfo filseInfo = new FileInfo("element",iconType.getSubsetName(),localName);
		SVGExchangeAttribute svga = new SVGExchangeAttribute();
		svga.setTransformList(getTransformList());
		svga.setpropertiesOnMap(getpropertiesOnMap());
		svga.setFigsRelationship(getFigsRelationship());
		svga.setZoomScaleType(getZoomScaleType());
		svga.setConstant_Size_Scale(getConstant_Size_Scale());
		svga.setWriteDbType(getWriteDBType());
		svga.setVisaulRole(getVisaulRole());
		
		// Any exception from creation or from addDBAttribute is printed and swallowed. If it came
		// from create_figStatus, the method returns null; otherwise the partly set-up figure still
		// gets the fields below.
		FigStatus figstatus = null;
		try {
			figstatus = PicRobot.create_figStatus(dparent, filseInfo, x, y,svga);
			if(figstatus != null)
			{
				figstatus.setIconType(iconType);
				//把db链接和动态数据的参数传递给图元
				addDBAttribute(figstatus,dparent,iconType);
			}	
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }			    
		if (figstatus != null) {
			figstatus.setFigName(getId());
			figstatus.setProperties(properties);
			figstatus.setRecordname(getKeyIDString());
			figstatus.setRecordDescr(getKeyIdDescStr());
			figstatus.setSwitchApp(switchApp);
			figstatus.setAppID(appID);
			figstatus.setCondition_key(getConditionKey());
			//父id取自元素自身的parent_id属性
			String parentId = element.getAttributeValue("parent_id");
			figstatus.setParentId(parentId);
			
			setPicbrowserID(figstatus.getId());
		}
		return figstatus;
	}
	
	/**
	 * The DB link is added before the icontype check, so a figure with no icon type still gets it.
	 * KeyID-based data loads only when the type needs a value and the key string is non-empty. The
	 * final cast requires figicon to be a FigIcon.
	 */
	@Override
	protected void addDBAttribute(Fig figicon,DrawPanel dparent,IconType icontype)
	{
		//增加 DB链接
		PicRobotMethod.addDBlinkToFig(figicon, dparent,super.appSwitch);
		//load动态数据
		if(icontype == null)
		{
			System.out.println(figicon + "对应的icontype不存在");
			return;
		}	
			
		if (icontype.isNeed_value() && getKeyIDString() != null && !"".equals(getKeyIDString())) {
			ElementPartMethod.createDFAToFigPrimitive(new KeyID(getKeyIDString()), figicon,
					icontype.getValue_priority(), dparent);
		}
		
		FigIcon figIcon = (FigIcon)figicon;
		addDynamicData(figIcon, dparent);
	}
}
