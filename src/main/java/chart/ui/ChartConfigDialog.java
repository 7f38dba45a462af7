/*
 * Builds a modal chart configuration dialog around a MainPanel created from the controller, with a
 * right-aligned button row below it holding Help, OK and Cancel in that order. OK and
 * showSingleChart both call mainpanel.apply() and then hide the dialog, while Cancel only hides
 * it. Help opens a HelpDialog owned by this dialog. getChartPanel hands out the drawing view
 * through MainPanel.getAbstractPanel().
 */
package chart.ui;

import chart.controller.ChartController;
import chart.view.View;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * 曲线配置对话框
 */
public class ChartConfigDialog extends JDialog {
	private static final long serialVersionUID = 7538801857584676153L;
	// 主面板
	private MainPanel mainpanel;
	public MainPanel getMainpanel() {
		return mainpanel;
	}
	
	/**
	 * The dialog is modal, so a caller's setVisible(true) blocks until the dialog is hidden.
	 * mainpanel must exist before initTreeDialog adds it to the content pane, and centering on the
	 * frame comes after setSize so that it uses the final 880x600 size.
	 */
	public ChartConfigDialog(ChartController controller, JFrame frame) {
		super(frame, "曲线配置对话框", true);
		mainpanel = new MainPanel(controller);
		initTreeDialog();
		setLocationRelativeTo(frame);
	}

	/**
	 * 取消按钮动作
	 */
	private void cancelAction() {
		// Hides without calling apply, so edits made in the panel are not pushed, but the same
		// panel and its state are kept for the next showing.
		this.setVisible(false);
	}
	
	public MainPanel getMainPanel() {
		return mainpanel;
	}
	
	/**
	 * 确认按钮动作
	 */
	private void okAction() {
		// 确认按钮动作
		mainpanel.apply();
		// apply runs before hiding, so the settings are already applied when a blocked
		// setVisible(true) returns to the caller.
		this.setVisible(false);
	}
	
	/**
	 * Does the same as the OK button, for callers outside the dialog.
	 */
	public void showSingleChart() {
		mainpanel.apply();
		setVisible(false);
	}
	
	/**
	 * 曲线配置对话框初始化
	 */
	private void initTreeDialog() {
		this.setSize(880, 600);		
		JPanel jContentPane = new JPanel(new BorderLayout());
		this.setContentPane(jContentPane);
		jContentPane.add(mainpanel, BorderLayout.CENTER);		
	
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT)); // 设定布局方式
		jContentPane.add(buttonPanel, BorderLayout.SOUTH);
		JButton btnOk = new JButton("确定");
		btnOk.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				ChartConfigDialog.this.okAction();
			}
		});
		JButton btnCancel = new JButton("取消");
		btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelAction();
			}
		});
		final JButton btnHelp = new JButton("帮助");
		// Help is added before OK and Cancel, which sets the left-to-right order in the FlowLayout
		// row.
		buttonPanel.add(btnHelp);
		btnHelp.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent ae) {
			HelpDialog help = new HelpDialog(ChartConfigDialog.this);
			help.setVisible(true);
			help.setLocationRelativeTo(ChartConfigDialog.this);
		}
	});
		buttonPanel.add(btnOk);
		buttonPanel.add(btnCancel);
	}
	
	/**
	 * 获取具体绘图面板
	 * @return View
	 */
	public View getChartPanel() {		
		return this.mainpanel.getAbstractPanel();		
	}
	
}
