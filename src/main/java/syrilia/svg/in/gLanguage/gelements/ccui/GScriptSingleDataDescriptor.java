/*
 * Takes a saveable flag and load and save scripts from element attributes; genPic copies them into
 * a new ScriptSingleDataDescriptor and ends with the inherited setAttribute.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.data.descriptor.single.ScriptSingleDataDescriptor;

import org.jdom.Element;

/**
 * ScriptSingleDataDescriptor type="script"
 *
 */
public class GScriptSingleDataDescriptor extends GSingleDataDescriptor{
	
	public GScriptSingleDataDescriptor(Element root)
	{
		// Missing script_saveable makes equals run on null and construction fails; only "1" gives
		// true. Absent scripts stay null, and their setters are skipped.
		saveable=root.getAttributeValue("script_saveable").equals("1");		
		loadScript=root.getAttributeValue("script_loadscript");		
		saveScript=root.getAttributeValue("script_savescript");		
		this.readAttributes(root);
	}
	
	/**
	 * 生成图元
	 */
	public ScriptSingleDataDescriptor genPic() {
		ScriptSingleDataDescriptor pic=new ScriptSingleDataDescriptor();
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
	
	
	//是否可以本地保存.
	private boolean saveable=false;
	
	//保存数据时用的脚本.
	private String saveScript=null;
	
	//加载数据时用的脚本.
	private String loadScript=null;

	
}
