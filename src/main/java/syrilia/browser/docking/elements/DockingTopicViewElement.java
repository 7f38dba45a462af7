/*
 * Base class for docking topic view elements: it holds a table header, a data vector, a table
 * model and a scroll pane, and leaves event, refresh and sizing hooks empty for subclasses to
 * override. Refresh updates arrive by row id and are mapped through refreshIndex to a data-vector
 * row and column.
 */
package syrilia.browser.docking.elements;

import java.util.HashMap;
import java.util.Vector;

import javax.swing.JScrollPane;

import syrilia.IBrowser;
import syrilia.browser.docking.DockingTableTopicView;
import syrilia.browser.docking.common.DockingMMIRefreshDataIndex;
import syrilia.browser.docking.common.DockingTopicConstants;
import syrilia.browser.docking.common.DockingTopicUtility;
import syrilia.browser.docking.tables.DockingTopicDynamicTable;
import syrilia.browser.event.BrowserEvent;

import support.CustomTableModel;

public class DockingTopicViewElement {
	
	protected IBrowser browser;
	protected JScrollPane elementPane = null;
	
	protected DockingTableTopicView.DockingTableHeader tableHeader = new DockingTableTopicView.DockingTableHeader();
	protected Vector tableData = null;
	protected CustomTableModel tableModel = null;
	protected DockingTopicDynamicTable elementTable;
	
	protected DockingMMIRefreshDataIndex refreshIndex = new DockingMMIRefreshDataIndex();
	
	public DockingTopicViewElement(){
		tableData = new Vector();
	}
	
	/**
	 * elementPane starts as null, so a subclass must assign the scroll pane before calling this.
	 */
	protected void createTableWithnoData(){
		tableModel = new CustomTableModel(null, tableHeader.getTableHeader());
		
		elementTable = new DockingTopicDynamicTable(tableModel);

		(elementPane).getViewport().add(elementTable);
	}

	protected void setTableData(Vector tableData){
		tableModel.setDataVector(tableData, elementTable.getDokingTableHeader());
	}
	
	
	public void initializeRefreshParams(HashMap params){
		
	}
	
	public void initializeMMIRefreshParams(String refreshType, Vector Params){
		
	}
	
	/**
	 * The row id is translated to a set index and an item index, and the value is written both
	 * into tableData and into the visible table so the two stay in step.
	 */
	public void setTableCellValue(int rowId, String itemValue){
		DockingMMIRefreshDataIndex.DataIndex dataIndex = refreshIndex.getDataIndex(rowId);
		
		((Vector)tableData.get(dataIndex.getSetIndex())).set(dataIndex.getIndex(), itemValue);
		elementTable.setValueAt(itemValue, dataIndex.getSetIndex(), dataIndex.getIndex());
		
	}
	
	/**
	 * Returns 0 and adds nothing for a null ID or the STR_NULL_VALUE marker, compared without
	 * regard to case. Otherwise it appends a five-element vector of type, "psbob", table, ID and
	 * column, and returns 1.
	 */
	protected int addRefreshParam(String refreshType, Vector refreshParams, String tableName, String ID, String columnName){
		if(DockingTopicUtility.isNullStrObj(ID) || ID.equalsIgnoreCase(DockingTopicConstants.STR_NULL_VALUE)) return 0;
		
		Vector paramItem = new Vector();
		paramItem.add(refreshType);
		paramItem.add("psbob");
		paramItem.add(tableName);
		paramItem.add(ID);
		paramItem.add(columnName);
		
		String indexKey = "" + refreshParams.size(); 
		refreshParams.add(paramItem);
		
		return 1;
	}
	
	protected void hideFirstColInTable(DockingTopicDynamicTable table){
		table.getColumnModel().removeColumn(table.getColumnModel().getColumn(0));
	}
	
	public void topicPanelEventPerformed(HashMap params){
		
	}
	
	public void topicBrowserEventPerformed(HashMap params){
		
	}
	
	public void browserEventPerformed(BrowserEvent browserEvent){
		
	}
	
	public void setSize(){
		
	}
	
	public void setPosition(){
		
	}

}
