/*
 * Reads a real-time database table binding from attributes, with field names taken from child
 * elements. genPic copies everything into a new RTDBPlanarDataDescriptor and calls the inherited
 * setAttribute last.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.data.descriptor.planar.RTDBPlanarDataDescriptor;

import java.util.List;
import java.util.Vector;

import org.jdom.Element;

/**
 * RTDBPlanarDataDescriptor
 *
 */
@SuppressWarnings("unchecked")
public class GRTDBPlanarDataDescriptor extends GPlanarDataDescriptor{
	
	public GRTDBPlanarDataDescriptor(Element root)
	{		
		// rtdb_saveable and rtdb_relativeContext must be present because equals is called on them;
		// only "1" sets either flag.
		saveable=root.getAttributeValue("rtdb_saveable").equals("1");		
		contextName=root.getAttributeValue("rtdb_contextName");		
		bobName=root.getAttributeValue("rtdb_bobName");
		dbName=root.getAttributeValue("rtdb_dbName");	
		tabName=root.getAttributeValue("rtdb_tabName");
		this.nodeName=root.getAttributeValue("rtdb_nodeName");		
		// A rtdb_fieldNames child is required: without it getChild returns null and getChildren
		// throws, so construction fails.
		Element fields=root.getChild("rtdb_fieldNames");
		List<Element> items=fields.getChildren();
		for (Element item:items)
		{
			// Each child adds its value attribute in document order, so children with values a
			// then b give [a, b]; a child without value adds null.
			this.fieldNames.add(item.getAttributeValue("value"));
		}
		this.relativeContext=root.getAttributeValue("rtdb_relativeContext").equals("1");
		this.readAttributes(root);
	}
	
	/**
	 * 生成图元
	 */
	public RTDBPlanarDataDescriptor genPic() {
		RTDBPlanarDataDescriptor pic=new RTDBPlanarDataDescriptor();
		pic.setSaveable(saveable);
		if (null!=this.contextName)
		{
			pic.setContextName(this.contextName);
		}
		if (null!=this.bobName)
		{
			pic.setBobName(this.bobName);
		}
		if (null!=this.dbName)
		{
			pic.setDbName(dbName);
		}
		if (null!=this.tabName)
		{
			pic.setTabName(this.tabName);
		}
		if (null!=this.nodeName)
		{
			pic.setNodeName(this.nodeName);
		}
		if (null!=this.fieldNames)
		{
			pic.setFieldNames(this.fieldNames);
		}
		pic.setRelativeContext(relativeContext);
		this.setAttribute(pic);
		return pic;
	}
	
	//是否可以本地保存.
	private boolean saveable=false;
	
	//上下文名称.
	private String contextName;
	
	//bobName
	private String bobName;
	
	//数据库名称
	private String dbName;
	
	//表名
	private String tabName;
	
	//字段名
	private Vector fieldNames=new Vector();
	
	//节点名
	private String nodeName;
	
	//是否使用相对上下文.
	boolean relativeContext=false;

	
}
