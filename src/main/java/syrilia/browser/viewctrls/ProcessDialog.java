/*
 * Wait dialog that shows a message panel with no confirm button and cannot be closed from the
 * window frame. Each constructor sets title and info before calling initDialog, because the inner
 * panel reads both when it is built. The dialog stays on top of other windows, so code must hide
 * or dispose of it when the work ends.
 */
package syrilia.browser.viewctrls;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.HeadlessException;

import javax.swing.WindowConstants;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

/**
 * <p>
 * Title: 等待消息对话框
 * </p>
 */
public class ProcessDialog extends UIPlainDialog {

	/**
	 * 表示进行当前操作的信息,<code>String</code>型
	 */
	private String info="正在载入中,请稍候.....";

	/**
	 * 标题信息,<code>String</code>型
	 */
	private String title="等待框";

	public ProcessDialog() {
		super();
		initDialog();
	}

	/***************************************************************************
	 * 创建对话框
	 * 
	 * @param owner
	 * @param modal
	 * 
	 * @throws HeadlessException
	 */
	public ProcessDialog(Dialog owner, boolean modal) throws HeadlessException {
		super(owner, modal);
		initDialog();
	}

	/***************************************************************************
	 * 创建对话框
	 * 
	 * @param owner
	 * @param modal
	 * 
	 * @throws HeadlessException
	 */
	public ProcessDialog(Frame owner, boolean modal) throws HeadlessException {
		super(owner, modal);
		initDialog();
	}

	/**
	 * 创建对话框
	 * 
	 * @param owner
	 *            Dialog
	 * @param modal
	 *            是否是模态
	 * @param title
	 *            标题
	 * @param info
	 *            进行当前操作的信息
	 * 
	 * @throws HeadlessException
	 */
	public ProcessDialog(Dialog owner, boolean modal, String title, String info) throws HeadlessException {
		super(owner, modal);
		// These assignments must come before initDialog; otherwise the panel would show the
		// default message and title.
		this.info = info;
		this.title = title;
		initDialog();
	}

	/**
	 * 创建对话框
	 * 
	 * @param owner
	 *            Frame
	 * @param modal
	 *            是否是模态
	 * @param title
	 *            标题
	 * @param info
	 *            进行当前操作的信息
	 * @throws HeadlessException
	 */
	public ProcessDialog(Frame owner, boolean modal, String title, String info) throws HeadlessException {
		super(owner, modal);
		this.info = info;
		this.title = title;
		initDialog();
	}

	/***************************************************************************
	 * 对话框初始化
	 */
	private void initDialog() {
		// The confirm button is hidden so the user cannot dismiss the dialog.
		this.setConfirmButtonVisible(false);
		this.setDecorativePanelStatus(false);
		UIPlainDialogPanel panel = new ProcessDialogPanel();
		panel.setSize(150,90);
		this.addUIPlainDialogContent(panel);
		//去掉关闭功能
		this.removeWindowListener(this.getWindowListeners()[0]);
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		this.setAlwaysOnTop(true);
	}

	/***************************************************************************
	 * 界面定制 <br>
	 * 类似于<code>JPanel</code>
	 */
	private class ProcessDialogPanel extends UIPlainDialogPanel {
		public ProcessDialogPanel() {
			super();
			init();
		}

		private void init() {
			//界面布局方式
			setLayout(new BorderLayout());

			// The message is read from the enclosing dialog at this moment; later changes to info
			// are not picked up.
			WaitPanel waitPanel = new WaitPanel(ProcessDialog.this.info);
			this.add(waitPanel, BorderLayout.CENTER);
		}

		/**
		 * 标题信息
		 * 
		 * @return String
		 */
		public String getTitle() {
			// Returns the enclosing dialog's title, which is "等待框" when one of the short
			// constructors was used.
			return ProcessDialog.this.title;
		}
	}
}
