/*
 * Reads a saveable flag and two script strings from attributes; genPic puts them into a new
 * ScriptPlanarDataDescriptor and then applies the inherited setAttribute.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.data.descriptor.planar.ScriptPlanarDataDescriptor;

import org.jdom.Element;

/**
 * ScriptPlanarDataDescriptor	type="script"
 *
 */
public class GScriptPlanarDataDescriptor extends GPlanarDataDescriptor{

	/**
	 * 构造方法
	 */
	public GScriptPlanarDataDescriptor(Element root)
	{
		
		// script_saveable is required since equals runs on it; only "1" yields true.
		saveable=root.getAttributeValue("script_saveable").equals("1");		
		loadScript=root.getAttributeValue("script_loadscript");		
		saveScript=root.getAttributeValue("script_savescript");		
		this.readAttributes(root);
		
	}	
		
	/**
	 * 生成图元
	 */
	public ScriptPlanarDataDescriptor genPic() {
		ScriptPlanarDataDescriptor pic=new ScriptPlanarDataDescriptor();
		// All three values are passed as read, with no null checks, so an absent script attribute
		// reaches its setter as null.
		pic.setLoadScript(this.loadScript);
		pic.setSaveable(this.saveable);
		pic.setSaveScript(this.saveScript);
		this.setAttribute(pic);
		return pic;
	}
	
	//是否可以本地保存.
	private boolean saveable=false;
	
	//保存数据脚本.
	private String saveScript=null;
	
	//加载数据脚本.
	private String loadScript=null;

	
}
