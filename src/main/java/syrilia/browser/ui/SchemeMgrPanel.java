/*
 * Lists the schemes obtained from BrowserScheduleManager and hands the selected one to the shared
 * ScheduleEditPanel. Add only puts a new PictureSchedule into the list. Remove and rename change
 * the list at once and also record entries in editList. commit first has every scheme still in the
 * list check and update its item order, then replays the recorded removes and renames in order.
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
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import syrilia.browser.PictureSchedule;
import syrilia.browser.manager.BrowserScheduleManager;

import support.DataClient;

/**
 * 循环调图方案管理界面。
 */
class SchemeMgrPanel extends JPanel implements ListSelectionListener, ActionListener {
	private JList schemeList = null;
	private JButton addBtn = new JButton("添加");
	private JButton removeBtn = new JButton("删除");
	private JButton renameBtn = new JButton("改名");
	
	// 编辑面板
	private ScheduleEditPanel scheduleEditPanel = null;
	
	// 方案列表
	private DefaultListModel schemeListModel = null;
	
	// 编辑列表
	private ArrayList editList = new ArrayList();
	
	public SchemeMgrPanel(ScheduleEditPanel panel){
		super(new BorderLayout(5, 0));
		this.scheduleEditPanel = panel;
		init();
	}
	
	public void init(){
		// 方案列表
		ArrayList list = BrowserScheduleManager.getInstance().cloneSchemeList();
		schemeListModel = new DefaultListModel();
		int size = list.size();
		for(int i=0; i<size; i++){
			schemeListModel.addElement(list.get(i));
		}
		schemeList = new JList(schemeListModel);
		schemeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		schemeList.addListSelectionListener(this);
		
		JScrollPane scrollPane = new JScrollPane(schemeList);
		scrollPane.setPreferredSize(new Dimension(200, 300));
		
		// 按钮
		Box btnBox = new Box(BoxLayout.Y_AXIS);
		btnBox.add(addBtn);
		btnBox.add(removeBtn);
		btnBox.add(renameBtn);
		
		add(scrollPane, BorderLayout.CENTER);
		add(btnBox, BorderLayout.EAST);
		setBorder(new TitledBorder(new EmptyBorder(8, 8, 8, 8), "循环调图方案"));
		
		addBtn.addActionListener(this);
		removeBtn.addActionListener(this);
		renameBtn.addActionListener(this);
	}
	
	public void commit(DataClient socket) throws MidLayerAccessException{
		// 检测各方案的图面条目的顺序，如有改动则更新
		int size = schemeListModel.getSize();
		// Only schemes still in the model get an order check. Schemes added in this dialog have no
		// editList entry, so this call is the only commit step that reaches them.
		for(int i=0; i<size; i++){
			PictureSchedule scheme = (PictureSchedule) schemeListModel.get(i);
			scheme.checkAndUpdateItemOrder(socket);
		}
		
		for(int i=0; i<editList.size(); i++){
			Object[] edit = (Object[]) editList.get(i);
			PictureSchedule scheme = (PictureSchedule) edit[1];
			if(edit[0].equals("remove")){
				scheme.remove(socket);
			} else if(edit[0].equals("rename")){
				// By this point the scheme already carries its new name, so edit[2] supplies the
				// name recorded at its first rename.
				scheme.rename(socket, (String) edit[2]);
			}
		}
	}

	public void valueChanged(ListSelectionEvent e) {
		int indexOfSelection = schemeList.getSelectedIndex();
		PictureSchedule ps = null;
		// With no selection, ps stays null, the buttons keep their last state, and the edit panel
		// empties.
		if(indexOfSelection != -1){
			ps = (PictureSchedule) schemeListModel.get(indexOfSelection);
			// Schemes whose names start with "MemoryTest" cannot be removed or renamed.
			if(ps.getName().startsWith("MemoryTest")){	// 内存调阅测试方案不可删除和改名
				removeBtn.setEnabled(false);
				renameBtn.setEnabled(false);
			} else {
				removeBtn.setEnabled(true);
				renameBtn.setEnabled(true);
			}
		}
		// 通知图面条目编辑面板设置新的方案
		scheduleEditPanel.setPictureSchedule(ps);
	}

	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == addBtn){
			add();
		} else if(e.getSource() == removeBtn){
			remove();
		} else if(e.getSource() == renameBtn){
			rename();
		}
	}
	
	private void add(){
		String name = JOptionPane.showInputDialog(this, "请输入循环调图方案的名称", "");
		// A cancelled or blank input does nothing. The name is not trimmed, so " A" and "A" count
		// as different names in checkName.
		if(name == null || name.trim().equals("")) return;
		// 检查重名
		if(checkName(name)){
			JOptionPane.showMessageDialog(this, "方案\"" + name + "\"已经存在,请换一个名称", "重名", JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		schemeListModel.addElement(new PictureSchedule(name));
		// 自动选中新添加的方案
		schemeList.setSelectedIndex(schemeListModel.getSize() - 1);
	}
	
	private void remove(){
		int indexOfSelection = schemeList.getSelectedIndex();
		if(indexOfSelection == -1) return;
		Object removed = schemeListModel.remove(indexOfSelection);
		// 记录编辑
		editList.add(new Object[]{"remove", removed});
	}
	
	private void rename(){
		int indexOfSelection = schemeList.getSelectedIndex();
		if(indexOfSelection == -1) return;
		String newName = JOptionPane.showInputDialog(this, "请输入新的名称", "");
		if(newName == null || newName.trim().equals("")) return;
		
		// 检查重名
		if(checkName(newName)){
			JOptionPane.showMessageDialog(this, "方案\"" + newName + "\"已经存在,请换一个名称", "重名", JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		PictureSchedule scheme = (PictureSchedule) schemeListModel.get(indexOfSelection);
		String oldName = scheme.getName();
		scheme.setName(newName);
		// Removing and reinserting the same object at the same index makes the list redraw the row
		// with its new name.
		schemeListModel.remove(indexOfSelection);
		schemeListModel.add(indexOfSelection, scheme);
		// 记录编辑（同一方案多次改名时只保留最初的旧名称）
		for(int i=0; i<editList.size(); i++){
			Object[] edit = (Object[]) editList.get(i);
			if(edit[0].equals("rename") && edit[1] == scheme) return;
		}
		editList.add(new Object[]{"rename", scheme, oldName});
	}
	
	private boolean checkName(String name){
		// Compares case-sensitively against every name, including the selected scheme's own, so
		// renaming a scheme to its current name reports a clash.
		int size = schemeListModel.getSize();
		for(int i=0; i<size; i++){
			PictureSchedule scheme = (PictureSchedule) schemeListModel.get(i);
			if(scheme.getName().equals(name)){
				return true;
			}
		}
		return false;
	}
}
