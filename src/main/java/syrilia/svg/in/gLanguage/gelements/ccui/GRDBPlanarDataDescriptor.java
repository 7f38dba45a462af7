/*
 * Reads a saveable flag and load and save SQL strings from attributes; genPic fills a new
 * RDBPlanarDataDescriptor with them, then applies the inherited setAttribute.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.data.descriptor.planar.RDBPlanarDataDescriptor;

import org.jdom.Element;

/**
 * RDBPlanarDataDescriptor type="rdb"
 *
 */
public class GRDBPlanarDataDescriptor extends GPlanarDataDescriptor{

	
	public GRDBPlanarDataDescriptor(Element root)
	{		
		// Without rdb_saveable, equals is called on null and construction fails; only "1" sets the
		// flag, and any other text leaves it false.
		saveable=root.getAttributeValue("rdb_saveable").equals("1");		
		loadSql=root.getAttributeValue("rdb_loadsql");		
		saveSql=root.getAttributeValue("rdb_savesql");
		this.readAttributes(root);
	}
	
	/**
	 * 生成图元
	 */
	public RDBPlanarDataDescriptor genPic() {
		RDBPlanarDataDescriptor pic=new RDBPlanarDataDescriptor();
		pic.setSaveable(saveable);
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
