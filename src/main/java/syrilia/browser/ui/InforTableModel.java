/*
 * Table model that allows editing only for database attribute columns of tables with a primary
 * key, and writes pending changes to the real-time database. isCellEditable checks each row's
 * change record. save replays deletedRecords, then changeRecords, through DataClient's static RTDB
 * calls, and finally rebuilds the edit records.
 */
package syrilia.browser.ui;

import agency.MidLayerAccessException;

import java.util.Vector;

import support.CustomTableModel;
import support.DBAttribute;
import support.DataClient;

/**
 * 信息表格模型，可将编辑结果保存到实时库。
 *
 */
class InforTableModel extends CustomTableModel{
	
	public InforTableModel()
	{
		
	}

	public InforTableModel(Vector columnNames, Vector datas) 
	{
		super(columnNames, datas);
		setEditable(true);
	}
	
	/**
	 * 判断指定单元格是否可编辑
	 */
	public boolean isCellEditable(int row, int col) 
	{
		// Tables without primary keys cannot be saved, so none of their cells can be edited.
		if (!isEditable() || !isSavable()) 
			return false;
		
		Object object = super.getColumnIdentifier(col);
		if (object == null || !(object instanceof DBAttribute)) 
			return false;
		
		//如果为增加状态(2)则不管该字段是否可修正全部可编辑 
		Object[] editObj = (Object[])changeRecords.elementAt(row);
		if (((Integer)editObj[editObj.length - 1]).intValue() == 2) 
			return true;
		
		//如果字段为主键，且不能编辑主键，则返回false 
		if (!isKeyEditable() && (isPrimeKeyColumn(col) || isPlainKeyColumn(col))) 
			return false;

		return ((DBAttribute)object).isEditable();
	}

	public boolean isSavable() 
	{
		return !primeKeys.isEmpty();
	}

	public boolean save(DataClient datamw, String strDB, String tablename)
	{
		boolean isSuccesed = true;
		for (Object obj : deletedRecords)
		{
			//执行删除操作
			Object[] changeObj = (Object[])obj;
			// The first element of a deleted record is used as the key string passed to the remove
			// call.
			String deletedPrimeKey = changeObj[0].toString();
			try {
				DataClient.RTDBRemove(strDB, tablename, deletedPrimeKey);
			} catch (MidLayerAccessException ex) {
				ex.printStackTrace();
				// A failed delete marks the result false, but the remaining deletes and changes
				// still run.
				isSuccesed = false;
			} 
		}
		
		for (int i = 0; i < changeRecords.size(); i++)
		{
			//执行数据更改操作：1为修改，2为增加
			Object[] obj = (Object[])changeRecords.elementAt(i);
			// The mode is read from index 1 of the change record, and row i of changeRecords is
			// paired with row i of dataVector.
			int mode = ((Integer)obj[1]).intValue();
			if (mode == 1)
			{
				Vector newRow = (Vector)(dataVector.elementAt(i)).clone();
				try {
			    	DataClient.RTDBUpdate(strDB, tablename, obj[0].toString(),newRow);
			    } catch (MidLayerAccessException ex) {
			    	ex.printStackTrace();
			    	isSuccesed = false;
				}
			}
			else if (mode == 2)
			{
				Vector newRow = new Vector((Vector)dataVector.elementAt(i));
				try {
					DataClient.RTDBInsertRow(strDB, tablename, newRow);
				} catch (MidLayerAccessException ex) {
					ex.printStackTrace();
			    	isSuccesed = false;
				}
			}
		}
		//更新编辑后的表格记录
		createEditRecords();
		
		return isSuccesed;
	}
}
