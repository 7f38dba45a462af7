/*
 * Collects static string values from child elements; genPic hands that list to a new
 * StaticLinearDataDescriptor before the inherited setAttribute.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.data.descriptor.linear.StaticLinearDataDescriptor;

import java.util.List;
import java.util.Vector;

import org.jdom.Element;

/**
 * StaticLinearDataDescriptor
 *
 */
@SuppressWarnings("unchecked")
public class GStaticLinearDataDescriptor extends GLinearDataDescriptor{
	
	/**
	 * 构造方法
	 */
	public GStaticLinearDataDescriptor(Element root)
	{
		// static_staticDatas must exist, or getChildren is called on null and construction fails.
		Element items=root.getChild("static_staticDatas");
		List<Element> itemsChilds=items.getChildren();
		for (Element child:itemsChilds)
		{
			// Values are kept in document order; a child without the attribute adds null.
			this.staticDatas.add(child.getAttributeValue("static_staticData_value"));
		}
		this.readAttributes(root);		
	}
	
	/**
	 * 生成图元.
	 */
	public StaticLinearDataDescriptor genPic() {
		StaticLinearDataDescriptor pic=new StaticLinearDataDescriptor();
		pic.setStaticDatas(this.staticDatas);
		this.setAttribute(pic);
		return pic;
	}
	
	//静态数据.
	private Vector<String> staticDatas=new Vector<String>();
	
}
