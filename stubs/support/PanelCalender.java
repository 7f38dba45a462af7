package support;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.Calendar;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;

/**
 * Stand-in for the suite's support library: a calendar panel (year, month, a grid of days, and
 * hour, minute and second). It starts on the current date and time; months count from 1.
 */
public class PanelCalender extends JPanel {

	private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

	private final JSpinner year;

	private final JComboBox month = new JComboBox();

	private final JPanel days = new JPanel(new GridLayout(0, 7));

	private final JSpinner hour;

	private final JSpinner min;

	private final JSpinner sec;

	private final JPanel timePanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 2, 2));

	private int date;

	public PanelCalender() {
		super(new BorderLayout());
		Calendar now = Calendar.getInstance();
		year = new JSpinner(new SpinnerNumberModel(now.get(Calendar.YEAR), 1900, 2100, 1));
		year.setEditor(new JSpinner.NumberEditor(year, "0"));
		for (int m = 1; m <= 12; m++) {
			month.addItem(m + "月");
		}
		month.setSelectedIndex(now.get(Calendar.MONTH));
		date = now.get(Calendar.DAY_OF_MONTH);
		hour = new JSpinner(new SpinnerNumberModel(now.get(Calendar.HOUR_OF_DAY), 0, 23, 1));
		min = new JSpinner(new SpinnerNumberModel(now.get(Calendar.MINUTE), 0, 59, 1));
		sec = new JSpinner(new SpinnerNumberModel(now.get(Calendar.SECOND), 0, 59, 1));

		JPanel top = new JPanel(new FlowLayout(FlowLayout.CENTER, 2, 2));
		top.add(year);
		top.add(new JLabel("年"));
		top.add(month);
		timePanel.add(hour);
		timePanel.add(new JLabel(":"));
		timePanel.add(min);
		timePanel.add(new JLabel(":"));
		timePanel.add(sec);
		add(top, BorderLayout.NORTH);
		add(days, BorderLayout.CENTER);
		add(timePanel, BorderLayout.SOUTH);

		year.addChangeListener(e -> fillDays());
		month.addActionListener(e -> fillDays());
		fillDays();
	}

	public int getYear() {
		return ((Number) year.getValue()).intValue();
	}

	public int getMonth() {
		return month.getSelectedIndex() + 1;
	}

	public int getDate() {
		return date;
	}

	public int getHour() {
		return ((Number) hour.getValue()).intValue();
	}

	public int getMin() {
		return ((Number) min.getValue()).intValue();
	}

	public int getSec() {
		return ((Number) sec.getValue()).intValue();
	}

	public void setYear(int y) {
		year.setValue(Integer.valueOf(y));
	}

	public void setMonth(int m) {
		month.setSelectedIndex(m - 1);
	}

	public void setDate(int d) {
		date = d;
		fillDays();
	}

	public void setHourMinuteSecondVisible(boolean visible) {
		timePanel.setVisible(visible);
	}

	/** Lays out the days of the shown month; the chosen day stays within the month. */
	private void fillDays() {
		days.removeAll();
		for (String w : WEEK) {
			days.add(new JLabel(w, SwingConstants.CENTER));
		}
		Calendar first = Calendar.getInstance();
		first.clear();
		first.set(getYear(), getMonth() - 1, 1);
		int count = first.getActualMaximum(Calendar.DAY_OF_MONTH);
		date = Math.max(1, Math.min(date, count));
		for (int i = 1; i < first.get(Calendar.DAY_OF_WEEK); i++) {
			days.add(new JLabel());
		}
		ButtonGroup group = new ButtonGroup();
		for (int d = 1; d <= count; d++) {
			final int day = d;
			JToggleButton b = new JToggleButton(String.valueOf(d), d == date);
			b.setMargin(new Insets(1, 1, 1, 1));
			b.addActionListener(e -> date = day);
			group.add(b);
			days.add(b);
		}
		days.revalidate();
		days.repaint();
	}
}
