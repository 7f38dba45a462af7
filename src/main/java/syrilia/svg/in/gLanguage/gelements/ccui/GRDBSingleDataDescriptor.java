/*
 * Takes a saveable flag and two SQL strings from element attributes; genPic copies them into a new
 * RDBSingleDataDescriptor and then calls the inherited setAttribute.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.data.descriptor.single.RDBSingleDataDescriptor;

import org.jdom.Element;

/**
 * RDBSingleDataDescriptor type="rdb"
 *
 */
public class GRDBSingleDataDescriptor extends GSingleDataDescriptor{

	
	public GRDBSingleDataDescriptor(Element root)
	{		
		// rdb_saveable is required since equals runs on its value; the string "1" gives true and
		// any other value, such as "yes", gives false.
		saveable=root.getAttributeValue("rdb_saveable").equals("1");		
		loadSql=root.getAttributeValue("rdb_loadsql");		
		saveSql=root.getAttributeValue("rdb_savesql");
		this.readAttributes(root);
	}
	
	/**
	 * 生成图元
	 */
	public RDBSingleDataDescriptor genPic() {
		RDBSingleDataDescriptor pic=new RDBSingleDataDescriptor();
		pic.setSaveable(this.saveable);
		if (null!=this.loadSql)
		{
			pic.setLoadSql(this.loadSql);
		}
		if (null!=this.saveSql)
		{
			pic.setSaveSql(this.saveSql);
		}
		this.setAttribute(pic);
		return pic;
	}
	

	
	/**
	 * 是否可以本地保存.
	 */
	private boolean saveable=false;
	
	/**
	 * 获取数据sql语句.
	 */
	private String loadSql=null;
		
	/**
	 * 保存数据sql语句.
	 */
	private String saveSql=null;
	
	
}
