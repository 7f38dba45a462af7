/*
 * Highlights only the row with view index 1, using the parent's bold 20-point yellow style.
 */
package syrilia.browser.docking.render;

import javax.swing.JTable;

public class LineLoadTopicTableRender extends DockingTopicRowDefaultRender {

	public LineLoadTopicTableRender(int[] colums) {
		super(colums);
	}
	public boolean needRenderRow(JTable table,int row){
		if(row==1){
			return true;
		}else{
			return false;
		}
	}
}
