/*
 * Opens a primitive library dialog when the last column of row 0 in a JTable is double-clicked,
 * passing in the value of the row's 关联表 column. Any file info the dialog returns is stored in the
 * clicked cell, and centerWindow places the dialog on screen before it is shown.
 */
package galnomex;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

import syrilia.picture.AutoClingPrimitiveLibraryDialog;

public class PrimitiveListener extends MouseAdapter {
	Property p = new Property();
	private int clickCountToStart = 2;  //几次单击时开始编辑
	private JTable table; // 编辑的表
	
	private int row = -1;  //被编辑项的行坐标
	private int col = -1;  //被编辑项的列坐标
	
	private boolean tableIsEditing = false;  //标志, 表示是否有表格正在被修改
	String systemName;
	String bobName;
	String dataBaseName;
	/**
	 * 构造方法. 随即将其作为监听者在参数表格上注册
	 * @param tr 被监听的表格
	 */
	public PrimitiveListener(JTable tr ) {
		this();
		this.table = tr;
		addListenTo(tr);
	}

	/**
	 * 构造方法.
	 */
	public PrimitiveListener() {

	}

	/**
	 * 将其作为监听者在参数表格上注册
	 * 
	 * @param tr
	 *            被监听的表格
	 */
	public void addListenTo(JTable tr) {
		// Replaces the tracked table without detaching from any table attached earlier.
		this.table = tr;
		tr.addMouseListener(this);
	}

	/**
	 * 将监听者从指定的表格上注销
	 * 
	 * @param tr
	 */
	public void removeListenTo(ManageTable tr) {
		if (tr == null)
			return;
		if (tr == table) {
			tr.removeMouseListener(this);
			table = null;
		}
	}

	/** 双击事件回调方法 */
	public void mouseClicked(MouseEvent e) {
		if(e.getClickCount() < clickCountToStart)
			return;
		
		Point p = e.getPoint();  //获取事件的发生点
		if(e.getSource() instanceof JTable) {
			col = table.columnAtPoint(p);  //获得p点所在表格的列索引
			row = table.rowAtPoint(p);    //获得p点所在表格的行索引
			if(col < 0 || row < 0)
				return;
			// Column 0 is excluded; together with the last-column check below, this means a
			// one-column table never opens the dialog.
			if(col == 0)
				return;
			if(row != 0)  //非第0行为记录, 不进行编辑
				return;
			if(col != table.getColumnCount()-1)
				return;
			// Click counts above 2 pass the first gate but stop here, so only an exact
			// double-click opens the dialog.
			if(e.getClickCount()==2){
				String relatedTable = "";
			       // When no column is named 关联表, the dialog gets an empty string.
			       for(int i = 0; i < table.getColumnCount(); i++)
			    	   if(table.getColumnName(i).equals("关联表")) {
			    		   relatedTable = (String)table.getValueAt(row, i);
			    		   break;
			    	   }
			       	// The dialog is created without an owner window.
			       	AutoClingPrimitiveLibraryDialog dlg = new AutoClingPrimitiveLibraryDialog(null,relatedTable);
				centerWindow(dlg);
				dlg.show(true);
				//应用事件
				String selectFileInfo=dlg.getSelectedFileInfo();
				// The selection is read after show(true) returns; a null or empty result leaves
				// the cell unchanged.
				if(selectFileInfo!= null && !selectFileInfo.equals(""))
					table.setValueAt(selectFileInfo, row, col);
				tableIsEditing = true;  //将表格是否正在被修改标志置位
				return;
			}
		} 
	}
	
	// 弹出窗口居中
	public void centerWindow(Component frame) {

		// 定位
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Sizes larger than the screen are clamped, so the computed origin is never negative; for
		// example, an 800×600 frame on a 1920×1080 screen goes to (560, 240). Only the position
		// changes, not the frame's size.
		Dimension frameSize = frame.getSize();

		// 防止超出
		if (frameSize.height > screenSize.height) {
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
		}
		// 设置居中
		frame.setLocation((screenSize.width - frameSize.width) / 2,
				(screenSize.height - frameSize.height) / 2);
	}

}
