/*
 * Loads a property-sheet description from the classpath resource pic_property.xml, resolved beside
 * this class, and holds it as a node type, a description, a window title and a list of
 * PropertyInfo entries. getPicProperty reads the root element's attributes and turns each child
 * element into a PropertyInfo through parseFigProperty. getBeanInfo pairs that list with a bean's
 * class in a PropertiesBeanInfo. The XML is parsed afresh on every call; no result is cached.
 */
package syrilia.primitive.properitysheet.extend.pic;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

import syrilia.picture.properitysheet.PropertiesBeanInfo;
import syrilia.picture.properitysheet.PropertyInfo;
import syrilia.svg.tools.ParserTool;

public class PicProperty {
	private int type;// 节点类型
	private String descr;// 描述
	private String pdTitle;// 属性窗口标题
	
	private ArrayList propertyInfoList;

	public PicProperty(int type, String descr, String pdTitle, ArrayList propertyInfoList) {
		this.type = type;
		this.descr = descr;
		this.pdTitle = pdTitle;
		this.propertyInfoList = propertyInfoList;
	}

	public int getType() {
		return type;
	}
	
	public void setType(int type) {
		this.type = type;
	}

	public String getDescr() {
		return descr;
	}
	
	public void setDescr(String descr) {
		this.descr = descr;
	}

	public String getPdTitle() {
		return pdTitle;
	}
	
	public void setPdTitle(String pdTitle) {
		this.pdTitle = pdTitle;
	}
	
	public ArrayList getPropertyInfoList() {
		return propertyInfoList;
	}

	public void setPropertyInfoList(ArrayList propertyInfoList) {
		this.propertyInfoList = propertyInfoList;
	}
	
	/**
	 * Root attributes that are absent fall back to type 0 and empty strings; a JDOMException or
	 * IOException is printed and null is returned instead of a PicProperty.
	 */
	public static PicProperty getPicProperty() {
		InputStream iin = null;
		SAXBuilder sb = new SAXBuilder();

		try {
			iin = PicProperty.class.getResourceAsStream("pic_property.xml");

			Document doc = sb.build(iin);
			Element root = doc.getRootElement();
			
			int type = 0;
			String descr = "";
			String pdTitle ="";
			
			Attribute a_type = root.getAttribute("type");
			if (a_type != null) {
				// The type is parsed as a byte, so a value outside -128..127 or a non-numeric one
				// throws NumberFormatException, which neither catch clause handles.
				type = Byte.parseByte(a_type.getValue());
			}
			Attribute a_descr = root.getAttribute("descr");
			if (a_descr != null) {
				descr = a_descr.getValue();
			}
			Attribute a_title = root.getAttribute("title");
			if (a_title != null) {
				pdTitle = a_title.getValue();
			}
			
			ArrayList propertyInfoList = new ArrayList();
			int cnt = ParserTool.getSubElementCount(root);
			for (int i = 0; i < cnt; i++) {
				Element e = ParserTool.getElement(root, i);
				// Children are read in document order through ParserTool, so the list keeps the
				// XML order; each one is parsed with a null parent.
				propertyInfoList.add(parseFigProperty(e, null));
			}
			
			PicProperty cp = new PicProperty(type, descr, pdTitle, propertyInfoList);
			iin.close();
			return cp;
		} catch (JDOMException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/*
	 * 解释图元属性节点
	 */
	private static PropertyInfo parseFigProperty(Element e,PropertyInfo parent) {
		//获取属性
		String name = e.getAttributeValue("name");		
		String descr = e.getAttributeValue("descr");	
		String display=e.getAttributeValue("display");
		String category = e.getAttributeValue("category");
		String editor = e.getAttributeValue("editor");	
		String renderer = e.getAttributeValue("renderer");	
		String type=e.getAttributeValue("type");
		
		// Attributes missing from the element come back from getAttributeValue as null and are
		// passed through unchanged.
		PropertyInfo pi= new PropertyInfo(name, descr, display,category,editor,renderer);
		pi.setType(type);
		return pi;
	}
	
	/**
	 * 返回元素节点属性
	 * 
	 * @param pc
	 * @return
	 */
	public static PropertiesBeanInfo getBeanInfo(PictureBean pc) {
		// The bean's runtime class is used, and the property list comes from a fresh parse of the
		// XML each time.
		return new PropertiesBeanInfo(pc.getClass(), PicProperty.getPicProperty().getPropertyInfoList());
	}
}
