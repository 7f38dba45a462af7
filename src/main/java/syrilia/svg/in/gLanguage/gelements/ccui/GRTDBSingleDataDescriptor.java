/*
 * Reads a real-time database binding for a single value from attributes, covering context,
 * bobName, database, table, node and field names and two flags. genPic copies them into a new
 * RTDBSingleDataDescriptor before the inherited setAttribute.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.data.descriptor.single.RTDBSingleDataDescriptor;

import org.jdom.Element;

/**
 * RTDBSingleDataDescriptor
 *
 */
public class GRTDBSingleDataDescriptor extends GSingleDataDescriptor{
	
	public GRTDBSingleDataDescriptor(Element root)
	{		
		// The flag attributes rtdb_saveable and rtdb_relativeContext are required because equals
		// runs on them; the value "1" means true.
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
	public RTDBSingleDataDescriptor genPic() {
		RTDBSingleDataDescriptor pic=new RTDBSingleDataDescriptor();
		pic.setSaveable(this.saveable);
		// Absent name attributes leave fields null, and their setters are skipped.
		if (null!=this.contextName)
		{
			pic.setContextName(contextName);
		}
		if (null!=this.bobName)
		{
			pic.setBobName(bobName);
		}
		if (null!=this.dbName)
		{
			pic.setDbName(dbName);
		}
		if (null!=this.tabName)
		{
			pic.setTabName(tabName);
		}
		if (null!=this.nodeName)
		{
			pic.setNodeName(nodeName);
		}
		if (null!=this.fieldName)
		{
			pic.setFieldName(fieldName);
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
	private String fieldName;
	
	//节点名
	private String nodeName;
	
	//是否使用相对上下文.
	boolean relativeContext=false;

	
}
