/*
 * Reads a number cell editor's type class and two bounds from an element's attributes once; each
 * genPic call then builds a fresh NumberTableCellEditorDescriptor from them, and sets the type
 * class only when that attribute was present.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.component.tabledescriptor.NumberTableCellEditorDescriptor;
import ccui.component.tabledescriptor.TableCellEditorDescriptor;

import org.jdom.Element;

/**
 * 数字型编辑器描述器
 *
 */
public class GNumberTableCellEditorDescriptor implements GTableCellEditorDescriptor{
	/**
	 * 构造方法
	 */
	public GNumberTableCellEditorDescriptor(Element root)
	{
		typeClass = root.getAttributeValue("ui_table_cell_editor_number_typeclass");
		// Both bounds are required: a missing attribute yields null and parseDouble throws, so
		// construction fails; "0" and "1e3" become 0.0 and 1000.0.
		this.min = Double.parseDouble(root.getAttributeValue("ui_table_cell_editor_number_min"));
		this.max = Double.parseDouble(root.getAttributeValue("ui_table_cell_editor_number_max"));
	}

	/**
	 * 生成图元
	 */
	public TableCellEditorDescriptor genPic() {
		NumberTableCellEditorDescriptor pic=new NumberTableCellEditorDescriptor();
		if (null!=this.typeClass)
		{
			pic.setTypeClass(this.typeClass);
		}
		pic.setMin(this.min);
		pic.setMax(this.max);
		return pic;
	}
	
	//数值类型.
	private String typeClass = null;
	
	//最小值.
	private double min;

	//最大值.
	private double max;
	
}
