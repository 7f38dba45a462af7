/*
 * Holds two script strings read from attributes, one for getting the cell editor and one for
 * getting its value; genPic places them in a new ScriptableTableCellEditorDescriptor.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.component.tabledescriptor.ScriptableTableCellEditorDescriptor;
import ccui.component.tabledescriptor.TableCellEditorDescriptor;

import org.jdom.Element;

/**
 * 可脚本的编辑器描述器.
 *
 */
public class GScriptableTableCellEditorDescriptor implements GTableCellEditorDescriptor{
	/**
	 * 构造方法
	 */
	public GScriptableTableCellEditorDescriptor(Element root)
	{
		// Both attributes are optional; an absent one leaves its field null, and genPic then skips
		// the matching setter.
		this.scriptGetCellEditor=root.getAttributeValue("ui_table_cell_editor_scriptable_scriptablegetcelleditor");	
		this.scriptGetCellEditorValue=root.getAttributeValue("ui_table_cell_editor_scriptable_scriptablegetcelleditorvalue");	
	}

	/**
	 * 生成图元
	 */
	public TableCellEditorDescriptor genPic() {
		// A new descriptor is built on each call, so callers never share one instance.
		ScriptableTableCellEditorDescriptor pic=new ScriptableTableCellEditorDescriptor();
		if (null!=this.scriptGetCellEditor)
		{
			pic.setScriptGetCellEditor(this.scriptGetCellEditor);
		}
		if (null!=this.scriptGetCellEditorValue)
		{
			pic.setScriptGetCellEditorValue(this.scriptGetCellEditorValue);
		}
		return pic;
	}

	//获取编辑器的脚本.
	private String scriptGetCellEditor;

	//获取编辑器值的脚本.
	private String scriptGetCellEditorValue;
	
}
