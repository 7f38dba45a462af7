/*
 * Builds a Swing panel where the user picks a start date and an end date, and keeps each chosen
 * value as a Date that other code reads through getStartTime and getEndTime. getComponent returns
 * the outer panel. Each getter creates its component on the first call and returns the same one
 * afterwards. The two select buttons fetch a time from CalendarTool, store it and show it
 * formatted in the matching label. cancelAction puts both dates back to null but leaves the labels
 * as they are.
 */
package syrilia.fig.configFor3D_curve;

import chart.calendar.CalendarTool;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import kits.kit.Tool;

/**
 * 日历相关的组件
 */
public class ComponentFor3D_calendar extends ComponentFor3D {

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
	
	/**
	 * Null until a date is chosen with the start select button, and null again after cancelAction.
	 */
	private Date startTime=null;
	
	/**
	 * Follows the same lifecycle as startTime, driven by the end select button.
	 */
	private Date endTime=null;

	/**
	 * This is the default constructor
	 */
	public ComponentFor3D_calendar() {
		super();
		initialize();
	}

	/**
	 * Returns the outer panel, built on the first call; repeated calls give the same instance.
	 */
	public JPanel getComponent() {
		return getJPanel();
	}
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		// The panel is built once; later calls return the cached panel, so the child panel and its
		// listeners are not created twice.
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());
			jPanel.add(getJPanel2(), java.awt.BorderLayout.CENTER);
		}
		return jPanel;
	}

	/**
	 * This method initializes jPanel1
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel1() {
		// Lays out the two buttons left to right with FlowLayout; each button getter is itself
		// guarded, so no second set of buttons or listeners is ever created.
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			jPanel1.setLayout(new FlowLayout());
			jPanel1.add(getOkButton(), null);
			jPanel1.add(getCancelButton(), null);
		}
		return jPanel1;
	}

	/**
	 * This method initializes okButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getOkButton() {
		if (okButton == null) {
			okButton = new JButton();
			okButton.setText("确定");
			// The listener only forwards to okAction, so what happens on confirm is decided in
			// that method alone.
			okButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					okAction();
				}
			});
		}
		return okButton;
	}

	/**
	 * This method initializes cancelButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new JButton();
			cancelButton.setText("取消");
			// Forwards to cancelAction, which clears both stored dates.
			cancelButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					cancelAction();
				}
			});
		}
		return cancelButton;
	}

	/**
	 * This method initializes jPanel2
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel2() {
		if (jPanel2 == null) {

			// The labels are created before jPanel2 and placed with setBounds because the panel
			// has no layout manager; the start row sits at y 30, the end row at y 101, and both
			// are 28 pixels high.
			endTimeLabel = new JLabel();
			endTimeLabel.setBounds(new java.awt.Rectangle(113, 101, 190, 28));
			endTimeLabel.setBorder(BorderFactory
					.createEtchedBorder(EtchedBorder.RAISED));
			endTimeLabel.setText("");

			startTimeLabel = new JLabel();
			startTimeLabel.setBorder(BorderFactory
					.createEtchedBorder(EtchedBorder.RAISED));
			startTimeLabel.setBounds(new java.awt.Rectangle(112, 30, 190, 28));
			startTimeLabel.setText("");

			jLabel1 = new JLabel();
			jLabel1.setBounds(new java.awt.Rectangle(14, 101, 96, 28));
			jLabel1.setText("结束日期：");

			jLabel = new JLabel();
			jLabel.setBounds(new java.awt.Rectangle(14, 30, 96, 28));
			jLabel.setText("开始日期：");

			jPanel2 = new JPanel();
			// With a null layout, the bounds set on each child are its final position. The caption
			// is at x 14 with width 96, the value label at x 112 or 113 with width 190, and the
			// button at x 311 with width 47. The value label therefore ends at 302 or 303, leaving
			// a gap of about 8 pixels before its button.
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

	/**
	 * This method initializes startTimeSelectButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getStartTimeSelectButton() {
		if (startTimeSelectButton == null) {
			startTimeSelectButton = new JButton();
			startTimeSelectButton.setBounds(new java.awt.Rectangle(311, 30, 47,
					28));
			startTimeSelectButton.setMargin(new java.awt.Insets(1, 1, 1, 1));
			startTimeSelectButton.setText("选择");
			startTimeSelectButton
					.addActionListener(new java.awt.event.ActionListener() {
						public void actionPerformed(java.awt.event.ActionEvent e) {
							selectStartTime();
						}
					});
		}
		return startTimeSelectButton;
	}

	/**
	 * This method initializes endTimeSelectButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getEndTimeSelectButton() {
		if (endTimeSelectButton == null) {
			endTimeSelectButton = new JButton();
			endTimeSelectButton
					.setBounds(new java.awt.Rectangle(311, 101, 47, 28));
			endTimeSelectButton.setMargin(new java.awt.Insets(1, 1, 1, 1));
			endTimeSelectButton.setText("选择");
			endTimeSelectButton
					.addActionListener(new java.awt.event.ActionListener() {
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
	
	private void selectStartTime() {
		// Reads whatever time the CalendarTool calendar holds; a null result leaves the previous
		// start date and label unchanged.
		Date time = CalendarTool.getCalendar().getTime();
		if (time != null) {
			startTime = time;
			// The label shows Tool.getFormatTime output for the millisecond value, while the field
			// keeps the full Date.
			String timeString = Tool.getFormatTime(time.getTime(), (byte) 3);
			startTimeLabel.setText(timeString);
		}
	}
	private void selectEndTime() {
		// Mirrors selectStartTime for the end field and its label.
		Date time = CalendarTool.getCalendar().getTime();
		if (time != null) {
			endTime = time;
			String timeString = Tool.getFormatTime(time.getTime(), (byte) 3);
			endTimeLabel.setText(timeString);
		}
	}

	
	private void okAction() {
	    
	}

	
	/**
	 * Goes through the private setters so both fields end up null; the labels keep their last
	 * text.
	 */
	private void cancelAction() {
		this.setStartTime(null);
		this.setEndTime(null);
	}

	public static void main(String[] args) {
		new ComponentFor3D_calendar();
	}
}
