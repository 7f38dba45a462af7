/*
 * Builds a static table from nested elements, one row per child of static_staticDatas and one cell
 * per grandchild. genPic passes the rows and a column count to a new StaticPlanarDataDescriptor,
 * then runs the inherited setAttribute.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.data.descriptor.planar.StaticPlanarDataDescriptor;

import java.util.List;
import java.util.Vector;

import org.jdom.Element;

/**
 * StaticPlanarDataDescriptor type="static"
 *
 */
@SuppressWarnings("unchecked")
public class GStaticPlanarDataDescriptor extends GPlanarDataDescriptor{

	/**
	 * 构造方法
	 */
	public GStaticPlanarDataDescriptor(Element root)
	{		
		// static_colnumber must be an integer string; it is taken as given and is not counted from
		// the rows.
		this.colNumber=Integer.parseInt(root.getAttributeValue("static_colnumber"));		
		Element items=root.getChild("static_staticDatas");
		List<Element> datas=items.getChildren();
		for (Element data:datas)
		{
			// Rows whose children hold a,b,c and d,e give [[a,b,c],[d,e]].
			Vector<String> content=new Vector<String>();
			List<Element> chds=data.getChildren();
			for (Element chd:chds)
			{
				content.add(chd.getAttributeValue("value"));
			}
			this.staticDatas.add(content);
		}
		this.readAttributes(root);
		
	}
	
	/**
	 * <br>生成图元...
	 */
	public StaticPlanarDataDescriptor genPic() {
		StaticPlanarDataDescriptor pic=new StaticPlanarDataDescriptor();
		pic.setColNumber(this.colNumber);
		pic.setStaticDatas(this.staticDatas);
		this.setAttribute(pic);
		return pic;
	}

	//列数.
	private int colNumber;
	
	//静态数据.
	private Vector<Vector<String>> staticDatas=new Vector<Vector<String>>();
}
