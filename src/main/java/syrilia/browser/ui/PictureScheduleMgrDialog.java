/*
 * Shows a modal dialog with the scheme list panel on the left and the item editing panel in the
 * centre. The two panels share one ScheduleEditPanel, so selecting a scheme in the list loads that
 * scheme's items for editing. Edits stay in memory until OK is pressed. OK commits the item edits
 * first and the scheme edits second over one DataClient, then asks the schedule manager to reload.
 * Cancel only disposes the dialog.
 */
package syrilia.browser.ui;

import agency.MidLayerAccessException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import syrilia.PicGlobals;
import syrilia.SwingDialog;
import syrilia.browser.manager.BrowserScheduleManager;

import support.DataClient;

/**
 * 循环调图方案管理对话框。<br>
 * 此对话框中用于管理循环调图方案，包括创建、删除等，;
 * 还包括对一个方案中图面条目的编辑、删除、上下移动等。
 */
public class PictureScheduleMgrDialog extends SwingDialog implements ActionListener{
	private JButton okBtn = new JButton("确定");
	private JButton cancelBtn = new JButton("取消");
	
	// 编辑面板
	private ScheduleEditPanel editPanel = new ScheduleEditPanel();
	// 方案管理面板
	private SchemeMgrPanel mgrPanel = new SchemeMgrPanel(editPanel);
	
	public PictureScheduleMgrDialog(Component c){
		// The owner is the nearest Frame above the given component. If there is none, the cast of
		// null yields a dialog with no owner.
		super((Frame) SwingUtilities.getAncestorOfClass(Frame.class, c), "调图方案管理", true);
		init();
	}
	
	private void init(){
		// 按钮面板
		JPanel panel1 = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 5));
		panel1.add(okBtn);
		panel1.add(cancelBtn);
		
		// 主面板
		JPanel panel2 = new JPanel(new BorderLayout());
		panel2.setBorder(BorderFactory.createRaisedBevelBorder());
		panel2.add(mgrPanel, BorderLayout.WEST);
		panel2.add(editPanel, BorderLayout.CENTER);
		
		getContentPane().add(panel2, BorderLayout.CENTER);
		getContentPane().add(panel1, BorderLayout.SOUTH);
		((JComponent) getContentPane()).setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
		
		okBtn.addActionListener(this);
		cancelBtn.addActionListener(this);
		// Pressing Enter anywhere in the dialog acts as OK.
		getRootPane().setDefaultButton(okBtn);
	}
	
	public static void showScheduleMgrDialog(Component c){
		PictureScheduleMgrDialog dialog = new PictureScheduleMgrDialog(c);
		dialog.pack();
		// 设置对话框位置
		dialog.setLocationRelativeTo(dialog.getParent());
		// The dialog is modal, so this call returns only after the dialog is disposed.
		dialog.show();
	}
	
	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == okBtn){
			try {
				// If either commit throws, the steps after it are skipped, including
				// reloadSchemes, and the error message is shown instead.
				DataClient socket = PicGlobals.getLinuxSocket();
				
				// 提交图面条目编辑的修改
				editPanel.commit(socket);
				// 提交方案管理的修改
				mgrPanel.commit(socket);
				// 通知调图方案管理器刷新方案列表
				BrowserScheduleManager.getInstance().reloadSchemes();
			} catch (MidLayerAccessException e1) {
				JOptionPane.showMessageDialog(this, "保存对循环调图方案所作的修改时出错!", "保存失败", JOptionPane.ERROR_MESSAGE);
			}
			// Dispose runs on success and on failure alike, so after a failed save the dialog
			// still closes and its pending edits are dropped.
			dispose();
		} else if(e.getSource() == cancelBtn){
			dispose();
		}
	}
}
