/*
 * Reads one optional renderer script attribute; genPic puts it into a new
 * ScriptableTableCellRendererDescriptor.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.component.tabledescriptor.ScriptableTableCellRendererDescriptor;
import ccui.component.tabledescriptor.TableCellRendererDescriptor;

import org.jdom.Element;

/**
 * 可脚本的渲染器描述器.
 *
 */
public class GScriptableTableCellRendererDescriptor implements GTableCellRendererDescriptor{

	/**
	 * 构造方法
	 */
	public GScriptableTableCellRendererDescriptor(Element root)
	{
		this.script=root.getAttributeValue("ui_table_cell_renderer_scriptable_script");
	}

	/**
	 * 生成图元.
	 */
	public TableCellRendererDescriptor genPic() {
		ScriptableTableCellRendererDescriptor pic=new ScriptableTableCellRendererDescriptor();
		// When the attribute is absent, script stays null and the setter is skipped, so the
		// descriptor keeps its own default.
		if (null!=this.script)
		{
			pic.setScript(this.script);
		}
		return pic;
	}
	
	//可用于获取Renderer的脚本.
	private String script=null;
	
}
