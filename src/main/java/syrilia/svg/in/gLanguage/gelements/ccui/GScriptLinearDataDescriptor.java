/*
 * Reads a saveable flag and load and save scripts from attributes; genPic copies them into a new
 * ScriptLinearDataDescriptor, then calls the inherited setAttribute.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.data.descriptor.linear.ScriptLinearDataDescriptor;

import org.jdom.Element;

/**
 * ScriptLinearDataDescriptor
 *
 */
public class GScriptLinearDataDescriptor extends GLinearDataDescriptor{
	
	/**
	 * 构造函数
	 */
	public GScriptLinearDataDescriptor(Element root)
	{
		// script_saveable must exist because equals is called on it; only "1" gives true. Missing
		// script attributes stay null, and genPic skips those setters.
		saveable=root.getAttributeValue("script_saveable").equals("1");		
		loadScript=root.getAttributeValue("script_loadscript");		
		saveScript=root.getAttributeValue("script_savescript");		
		this.readAttributes(root);
	}
	
	/**
	 * 生成图元
	 */
	public ScriptLinearDataDescriptor genPic() {
		ScriptLinearDataDescriptor pic=new ScriptLinearDataDescriptor();
		pic.setSaveable(this.saveable);
		if (null!=this.loadScript)
		{
			pic.setLoadScript(this.loadScript);
		}
		if (null!=this.saveScript)
		{
			pic.setSaveScript(this.saveScript);
		}
		this.setAttribute(pic);
		return pic;
	}
	
	
	//是否可以本地保存
	private boolean saveable=false;
	
	//加载数据的脚本
	private String loadScript=null;
	
	//保存脚本
	private String saveScript=null;

	
}
