/*
 * Modal dialog for picking a start date and an end date. Each select button asks CalendarTool for
 * a date and, if one comes back, stores it and shows it formatted in the matching label. OK hides
 * the dialog only once both dates are set, and Cancel clears both before hiding. After the modal
 * setVisible call returns, callers read getStartTime and getEndTime, where null means the date was
 * cancelled or never picked.
 */
package chart.dialog;

import chart.calendar.CalendarTool;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import kits.kit.Tool;

/**
 * 时间选择对话框
 * 
 */

public class TimeSelectDialog extends JDialog {
	private static final long serialVersionUID = -3601493386938226021L;
	private JPanel jPanel = null;
	private JPanel jPanel1 = null;
	private JButton okButton = null;
	private JButton cancelButton = null;
	private JPanel jPanel2 = null;
	private JLabel jLabel = null;
	private JLabel jLabel1 = null;
	private JLabel startTimeLabel = null;
	private JLabel endTimeLabel = null;
	private JButton startTimeSelectButton = null;
	private JButton endTimeSelectButton = null;
	private Date startTime = null;
	private Date endTime = null;

	public TimeSelectDialog(JFrame parentFrame) {
		// The owner is passed to super before initialize, so setLocationRelativeTo in initialize
		// can centre the dialog on it.
		super(parentFrame);
		initialize();
	}

	private void initialize() {
		// Modal, so the caller's setVisible(true) blocks until OK, Cancel or the window's close
		// control hides the dialog.
		this.setModal(true);
		this.setSize(new Dimension(379, 270));
		this.setContentPane(getJPanel());
		this.setTitle("时间选择对话框");
		this.setLocationRelativeTo(this.getOwner());
	}

	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new java.awt.BorderLayout());
			jPanel.add(getJPanel1(), java.awt.BorderLayout.SOUTH);
			jPanel.add(getJPanel2(), java.awt.BorderLayout.CENTER);
		}
		return jPanel;
	}

	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			jPanel1.setLayout(new FlowLayout());
			jPanel1.add(getOkButton(), null);
			jPanel1.add(getCancelButton(), null);
		}
		return jPanel1;
	}

	private JButton getOkButton() {
		if (okButton == null) {
			okButton = new JButton();
			okButton.setText("确定");
			okButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					okAction();
				}
			});
		}
		return okButton;
	}

	private JButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new JButton();
			cancelButton.setText("取消");
			cancelButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					cancelAction();
				}
			});
		}
		return cancelButton;
	}

	// 时间界面
	private JPanel getJPanel2() {
		// Null layout: the labels, date fields and buttons sit at fixed bounds, in two rows at y
		// 30 and y 101.
		if (jPanel2 == null) {

			endTimeLabel = new JLabel();
			endTimeLabel.setBounds(new Rectangle(113, 101, 190, 28));
			endTimeLabel.setBorder(BorderFactory.createEtchedBorder(
					EtchedBorder.RAISED));
			endTimeLabel.setText("");
			startTimeLabel = new JLabel();
			startTimeLabel.setBorder(BorderFactory.createEtchedBorder(
					EtchedBorder.RAISED));
			startTimeLabel.setBounds(new Rectangle(112, 30, 190, 28));
			startTimeLabel.setText("");
			jLabel1 = new JLabel();
			jLabel1.setBounds(new Rectangle(14, 101, 96, 28));
			jLabel1.setText("结束时间：");
			jLabel = new JLabel();
			jLabel.setBounds(new Rectangle(14, 30, 96, 28));
			jLabel.setText("开始时间：");
			jPanel2 = new JPanel();
			jPanel2.setLayout(null);
			jPanel2.add(jLabel, null);
			jPanel2.add(jLabel1, null);
			jPanel2.add(startTimeLabel, null);
			jPanel2.add(endTimeLabel, null);
			jPanel2.add(getStartTimeSelectButton(), null);
			jPanel2.add(getEndTimeSelectButton(), null);
		}
		return jPanel2;
	}

	private JButton getStartTimeSelectButton() {
		if (startTimeSelectButton == null) {
			startTimeSelectButton = new JButton();
			startTimeSelectButton.setBounds(new Rectangle(311, 30, 47, 28));
			startTimeSelectButton.setMargin(new Insets(1, 1, 1, 1));
			startTimeSelectButton.setText("选择");
			startTimeSelectButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					selectStartTime();
				}
			});
		}
		return startTimeSelectButton;
	}

	private JButton getEndTimeSelectButton() {
		if (endTimeSelectButton == null) {
			endTimeSelectButton = new JButton();
			endTimeSelectButton.setBounds(new Rectangle(311, 101, 47, 28));
			endTimeSelectButton.setMargin(new Insets(1, 1, 1, 1));
			endTimeSelectButton.setText("选择");
			endTimeSelectButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					selectEndTime();
				}
			});
		}
		return endTimeSelectButton;
	}

	public Date getEndTime() {
		return endTime;
	}

	private void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public Date getStartTime() {
		return startTime;
	}

	private void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	/**
	 * 弹出开始时间选择窗口
	 * 
	 */
	private void selectStartTime() {
		// 弹出时间日历表
		Date time = CalendarTool.getCalendar().getTime();
		// 时间日历表中选择了日期
		if (time != null) {
			// A null from getTime() counts as no choice, so the earlier start time and its label
			// are kept.
			startTime = time;
			// 将开始日期显示在区域内
			String formatTime = Tool.getFormatTime(
					time.getTime(), (byte) 3);
			startTimeLabel.setText(formatTime);
		}
	}

	/**
	 * 弹出结束时间选择窗口
	 * 
	 */
	private void selectEndTime() {
		// 弹出时间日历表
		Date time = CalendarTool.getCalendar().getTime();
		// 时间日历表中选择了日期
		if (time != null) {
			// Works the same way as selectStartTime, except that it sets endTime and endTimeLabel.
			endTime = time;
			// 将结束日期显示在区域内
			String formatTime = Tool.getFormatTime(
					time.getTime(), (byte) 3);
			endTimeLabel.setText(formatTime);
		}

	}

	/**
	 * 确定
	 * 
	 */
	private void okAction() {
		// 开始日期或结束日期没有选择
		if ((startTime == null) || (endTime == null)) {
			// Only checks that both dates are present; the warning leaves the dialog open so the
			// user can pick the missing date.
			JOptionPane.showMessageDialog(this, "请选择起始结束时间！", "提示",
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		this.setVisible(false);
	}

	/**
	 * 取消
	 * 
	 */
	private void cancelAction() {
		// Clears both dates, so a caller reading them after the modal call sees no selection, even
		// if dates were picked before cancelling.
		this.setStartTime(null);
		this.setEndTime(null);
		this.setVisible(false);
	}
}
