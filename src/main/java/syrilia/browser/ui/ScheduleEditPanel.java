/*
 * Shows the items of one PictureSchedule in a read-only two-column table and lets the user add,
 * remove, modify and reorder them. Add, remove and modify change the in-memory schedule at once
 * and also append an action record to editList. commit later replays those records against the
 * server. Moves are not recorded; they only change the item order inside the schedule. The scheme
 * panel supplies the current schedule through setPictureSchedule, and the table model reads
 * straight from that schedule.
 */
package syrilia.browser.ui;

import agency.MidLayerAccessException;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;

import syrilia.browser.PictureSchedule;

import support.DataClient;

/**
 * 循环调图方案图面条目编辑界面
 */
class ScheduleEditPanel extends JPanel implements ActionListener {
	private JTable itemTable = null;
	private JButton addBtn = new JButton("添加");
	private JButton removeBtn = new JButton("删除");
	private JButton modifyBtn = new JButton("修改");
	private JButton moveUpBtn = new JButton("上移");
	private JButton moveDownBtn = new JButton("下移");
	
	private PictureSchedule ps = null;
	private ScheduleItemTableModel itemTableModel = null;
	
	/**
	 * Each entry is Object[]{action, item} in the order the user acted. The list is never cleared,
	 * so it keeps entries from every schedule shown during the dialog's life.
	 */
	private ArrayList editList = new ArrayList();
	
	public ScheduleEditPanel(){
		super(new BorderLayout(5, 0));
		init();
	}
	
	private void init(){
		itemTableModel = new ScheduleItemTableModel();
		itemTable = new JTable(itemTableModel);
		// 只允许选中一行
		itemTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		JScrollPane scrollPane = new JScrollPane(itemTable);
		scrollPane.setPreferredSize(new Dimension(250, 300));
		
		Box btnBox = new Box(BoxLayout.Y_AXIS);
		btnBox.add(addBtn);
		btnBox.add(removeBtn);
		btnBox.add(modifyBtn);
		btnBox.add(moveUpBtn);
		btnBox.add(moveDownBtn);
				
		add(scrollPane, BorderLayout.CENTER);
		add(btnBox, BorderLayout.EAST);
		setBorder(new TitledBorder(new EmptyBorder(8, 8, 8, 8), "调阅画面列表"));
		
		addListener();
	}
	
	private void addListener(){
		addBtn.addActionListener(this);
		removeBtn.addActionListener(this);
		modifyBtn.addActionListener(this);
		moveUpBtn.addActionListener(this);
		moveDownBtn.addActionListener(this);
	}

	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == addBtn){
			add();
		} else if(e.getSource() == removeBtn){
			remove();
		} else if(e.getSource() == modifyBtn){
			modify();
		} else if(e.getSource() == moveUpBtn){
			moveUp();
		} else if(e.getSource() == moveDownBtn){
			moveDown();
		}
	}
	
	private void add(){
		if(ps == null) return;
		PictureSchedule.Item item = ps.createEmptyItem();
		// The item is added only when the edit dialog returns true; otherwise the empty item is
		// discarded.
		if(PictureScheduleItemEditDialog.showItemEditDialog(this, "添加", item)){
			ps.addItem(item);
			// 通知表格模型发生插入新行事件
			itemTableModel.fireTableRowsInserted(ps.getItemCount()-1, ps.getItemCount()-1);
			// 记录编辑
			editList.add(new Object[]{"add", item});
		}
	}
	
	private void remove(){
		int index = itemTable.getSelectedRow();
		if(ps == null || index == -1) return;
		PictureSchedule.Item item = ps.removeItem(index);
		// 通知表格模型发生行删除事件
		itemTableModel.fireTableRowsDeleted(index, index);
		// 记录编辑
		editList.add(new Object[]{"remove", item});
	}
	
	private void modify(){
		int index = itemTable.getSelectedRow();
		if(ps == null || index == -1) return;
		PictureSchedule.Item item = ps.getItem(index);
		
		// The dialog's return value is not checked here, so the row is refreshed and a modify
		// record is added even when the user cancels.
		PictureScheduleItemEditDialog.showItemEditDialog(this, "修改", item);
		// 通知表格模型更新指定行
		itemTableModel.fireTableRowsUpdated(index, index);
		// 记录编辑
		editList.add(new Object[]{"modify", item});
	}
	
	private void moveUp(){
		int index = itemTable.getSelectedRow();
		// Row 0 cannot move up. swap(index-1) exchanges the selected item with the one above it.
		if(ps == null || index <= 0 || index >= ps.getItemCount()) return;
		swap(index-1);
	}
	
	private void moveDown(){
		int indexOfSelected = itemTable.getSelectedRow();
		// The last row cannot move down. swap(index) exchanges the selected item with the one
		// below it.
		if(ps == null || indexOfSelected < 0 || indexOfSelected >= ps.getItemCount()-1) return;
		swap(indexOfSelected);
	}
	
	public void commit(DataClient socket) throws MidLayerAccessException{
		// Records are replayed in order. For example, an item added and then removed produces a
		// create followed by a delete. If a call throws, the records after it are not sent.
		for(int i=0; i<editList.size(); i++){
			Object[] edit = (Object[]) editList.get(i);
			if(edit[0].equals("add")){
				((PictureSchedule.Item) edit[1]).create(socket);
			} else if(edit[0].equals("modify")){
				((PictureSchedule.Item) edit[1]).update(socket);
			} else if(edit[0].equals("remove")){
				((PictureSchedule.Item) edit[1]).delete(socket);
			}
		}
	}
	
	/**
	 * Removes the item at iSeletedRow and reinserts it one place later, so the two rows trade
	 * places. For example, with A,B,C, swap(0) removes A to leave B,C, then inserts A at 1 to give
	 * B,A,C. The table selection does not follow the moved item.
	 */
	private void swap(int iSeletedRow){
		// iSeletedRow从0开始 
		int i1 = iSeletedRow + 1;
		PictureSchedule.Item item = ps.removeItem(iSeletedRow);
		ps.getItem(iSeletedRow);
		ps.addItem(i1, item);
		// 通知表格模型更新指定行
		itemTableModel.fireTableRowsUpdated(iSeletedRow, i1);
	}
	
	public void setPictureSchedule(PictureSchedule ps){
		this.ps = ps;
		// A null schedule leaves the button states unchanged, but the table still empties because
		// getRowCount returns 0.
		if(ps != null){
			// A schedule whose name starts with "MemoryTest" is shown read-only, with all five
			// buttons disabled.
			if(ps.getName().startsWith("MemoryTest")){		// 内存调阅方案		
				addBtn.setEnabled(false);
				removeBtn.setEnabled(false);
				modifyBtn.setEnabled(false);
				moveUpBtn.setEnabled(false);
				moveDownBtn.setEnabled(false);
			} else {
				addBtn.setEnabled(true);
				removeBtn.setEnabled(true);
				modifyBtn.setEnabled(true);
				moveUpBtn.setEnabled(true);
				moveDownBtn.setEnabled(true);
			}
		}
		// 通知表格模型内容发生修改
		itemTableModel.fireTableDataChanged();
	}
	
	class ScheduleItemTableModel extends AbstractTableModel{
		public boolean isCellEditable(int x, int y){
			return false;
		}

		public int getColumnCount() {
			return 2;
		}

		public String getColumnName(int columnIndex) {
			if(columnIndex == 0) return "画面名";
			return "持续时间";
		}

		public Object getValueAt(int rowIndex, int columnIndex) {
			if(ps == null) return null;
			PictureSchedule.Item item = ps.getItem(rowIndex);
			if(columnIndex == 0){
				return item.getFileInfo();
			}
			return parseDuration(item.getDuration());
		}

		public int getRowCount() {
			if(ps == null) return 0;
			return ps.getItemCount();
		}
		
		/**
		 * Splits a count of seconds into hours, minutes and seconds and leaves out any part that
		 * is zero. For example, 3725 gives 1小时2分5秒, 3600 gives 1小时, and 0 gives an empty cell.
		 */
		private String parseDuration(long duration){
			long hour = duration / 3600;
			long min = (duration % 3600) / 60;
			long second = duration % 60;
			StringBuffer result = new StringBuffer();
			if(hour != 0){
				result.append(hour).append("小时");
			}
			if(min != 0){
				result.append(min).append("分");
			}
			if(second != 0){
				result.append(second).append("秒");
			}
			return result.toString();
		}
	}
	
	
}
