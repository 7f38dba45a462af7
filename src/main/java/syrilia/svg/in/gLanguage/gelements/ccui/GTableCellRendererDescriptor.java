/*
 * Contract for objects producing a table cell renderer descriptor.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.component.tabledescriptor.TableCellRendererDescriptor;

public interface GTableCellRendererDescriptor{

	TableCellRendererDescriptor genPic();
	
}
