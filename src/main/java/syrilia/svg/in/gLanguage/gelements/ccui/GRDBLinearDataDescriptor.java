/*
 * Captures a saveable flag plus load and save SQL text from element attributes, then genPic copies
 * them into a new RDBLinearDataDescriptor and finishes with the inherited setAttribute.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.data.descriptor.linear.RDBLinearDataDescriptor;

import org.jdom.Element;

/**
 * RDBLinearDataDescriptor
 *
 */
public class GRDBLinearDataDescriptor extends GLinearDataDescriptor{

	
	public GRDBLinearDataDescriptor(Element root)
	{		
		// rdb_saveable must be present because equals is called on it; only the exact value "1"
		// gives true, so "0" or "true" both give false.
		saveable=root.getAttributeValue("rdb_saveable").equals("1");		
		loadSql=root.getAttributeValue("rdb_loadsql");		
		saveSql=root.getAttributeValue("rdb_savesql");
		this.readAttributes(root);
	}
	
	/**
	 * 生成图元
	 */
	public RDBLinearDataDescriptor genPic() {
		RDBLinearDataDescriptor pic=new RDBLinearDataDescriptor();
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
