/*
 * An XF topic table that inherits all its behaviour from DockingTopicDynamicTable.
 */
package syrilia.browser.docking.tables;

/**
 * XF 主题表格
 */
public class DockingXFTable extends DockingTopicDynamicTable {

	public DockingXFTable() {
		super();
	}
	
	
}
