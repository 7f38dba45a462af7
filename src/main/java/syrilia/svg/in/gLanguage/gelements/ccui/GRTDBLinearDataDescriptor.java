/*
 * Reads a real-time database binding from attributes: context, bobName, database, table, node and
 * field names, plus saveable and relative-context flags. genPic copies them into a new
 * RTDBLinearDataDescriptor, then runs the inherited setAttribute.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.data.descriptor.linear.RTDBLinearDataDescriptor;

import org.jdom.Element;

/**
 * RTDBLinearDataDescriptor
 *
 */
public class GRTDBLinearDataDescriptor extends GLinearDataDescriptor{
	
	public GRTDBLinearDataDescriptor(Element root)
	{		
		// rtdb_saveable and rtdb_relativeContext must both exist because equals is called on their
		// values; only "1" turns either flag on.
		saveable=root.getAttributeValue("rtdb_saveable").equals("1");		
		contextName=root.getAttributeValue("rtdb_contextName");		
		bobName=root.getAttributeValue("rtdb_bobName");
		dbName=root.getAttributeValue("rtdb_dbName");	
		tabName=root.getAttributeValue("rtdb_tabName");
		nodeName=root.getAttributeValue("rtdb_nodeName");
		fieldName=root.getAttributeValue("rtdb_fieldName");
		relativeContext=root.getAttributeValue("rtdb_relativeContext").equals("1");
		this.readAttributes(root);
	}
	
	/**
	 * 生成图元
	 */
	public RTDBLinearDataDescriptor genPic() {
		RTDBLinearDataDescriptor pic=new RTDBLinearDataDescriptor();
		pic.setSaveable(saveable);
		// A name attribute missing from the element stays null and its setter is skipped, so the
		// new descriptor keeps whatever it held.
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
		if (null!=this.fieldName)
		{
			pic.setFieldName(this.fieldName);
		}		
		pic.setRelativeContext(relativeContext);
		// Runs after every field is set.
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
	private String fieldName;
	
	//节点名
	private String nodeName;
	
	//是否使用相对上下文.
	boolean relativeContext=false;

	
}
