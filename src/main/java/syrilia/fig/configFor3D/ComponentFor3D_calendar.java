/*
 * Provides a panel for picking a start date and an end date. Each "选择" button gets a date from the
 * calendar tool, stores it, and shows it formatted in the label beside it. Callers read the stored
 * dates through getStartTime and getEndTime, and cancelAction clears both. All widgets are built
 * lazily by getters, so the panel is assembled on the first getComponent call.
 */
package syrilia.fig.configFor3D;

import chart.calendar.CalendarTool;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import kits.kit.Tool;

public class ComponentFor3D_calendar extends ComponentFor3D {

	private static final long serialVersionUID = -3601493386938226021L;

	private JPanel jPanel = null;

	private JPanel jPanel1 = null;

	private JButton okButton = null;

	private JButton cancelButton = null;

	private JPanel jPanel2 = null;

	private JLabel jLabel = null, jLabel1 = null, startTimeLabel = null, endTimeLabel = null;

	private JButton startTimeSelectButton = null, endTimeSelectButton = null;

	private Date startTime = null, endTime = null;

	public ComponentFor3D_calendar() {
		super();
		initialize();
	}

	public JPanel getComponent() {
		return getJPanel();
	}

	private void initialize() {
	}

	/**
	 * The outer panel holds only the date-entry panel, in its centre.
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());
			jPanel.add(getJPanel2(), BorderLayout.CENTER);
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
			okButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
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
			cancelButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					cancelAction();
				}
			});
		}
		return cancelButton;
	}

	/**
	 * Uses a null layout, so every child is placed by its own setBounds. The start row sits at y
	 * 30 and the end row at y 101. Captions are at x 14, value labels at x 112–113 with width 190,
	 * and select buttons at x 311.
	 */
	private JPanel getJPanel2() {
		if (jPanel2 == null) {
			endTimeLabel = new JLabel();
			endTimeLabel.setBounds(new Rectangle(113, 101, 190, 28));
			endTimeLabel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
			endTimeLabel.setText("");
			startTimeLabel = new JLabel();
			startTimeLabel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
			startTimeLabel.setBounds(new Rectangle(112, 30, 190, 28));
			startTimeLabel.setText("");
			jLabel1 = new JLabel();
			jLabel1.setBounds(new Rectangle(14, 101, 96, 28));
			jLabel1.setText("结束日期：");
			jLabel = new JLabel();
			jLabel.setBounds(new Rectangle(14, 30, 96, 28));
			jLabel.setText("开始日期：");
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
			startTimeSelectButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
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
			endTimeSelectButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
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
	 * If the calendar tool returns no date, the stored start time and its label both stay as they
	 * were.
	 */
	private void selectStartTime() {
		Date time = CalendarTool.getCalendar().getTime();
		if (time != null) {
			startTime = time;

			String dateStr = Tool.getFormatTime(time.getTime(), (byte) 3);
			startTimeLabel.setText(dateStr);
		}
	}

	/**
	 * Works like selectStartTime but for the end date. The same null check keeps the earlier end
	 * date when no date comes back.
	 */
	private void selectEndTime() {
		Date time = CalendarTool.getCalendar().getTime();
		if (time != null) {
			endTime = time;

			String dateStr = Tool.getFormatTime(time.getTime(), (byte) 3);
			endTimeLabel.setText(dateStr);
		}
	}

	private void okAction() {

	}

	/**
	 * After this, both getters return null until new dates are picked.
	 */
	private void cancelAction() {
		setStartTime(null);
		setEndTime(null);
	}

	public static void main(String arge[]) {
		new ComponentFor3D_calendar();
	}

}
