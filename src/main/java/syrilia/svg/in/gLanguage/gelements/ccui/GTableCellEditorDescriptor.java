/*
 * Contract for objects that produce a table cell editor descriptor.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.component.tabledescriptor.TableCellEditorDescriptor;

public interface GTableCellEditorDescriptor {

	/**
	 * 生成图元.
	 * @return 图元.
	 */
	TableCellEditorDescriptor genPic();
}
