package kd.dbmmi.swing;

import java.awt.BorderLayout;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * Stand-in for the suite's database-widget library: a field to pick a date.
 */
public class DateChooser extends JPanel {

	private final JSpinner spinner;

	public DateChooser(Date date) {
		super(new BorderLayout());
		spinner = new JSpinner(new SpinnerDateModel(date, null, null, java.util.Calendar.DAY_OF_MONTH));
		spinner.setEditor(new JSpinner.DateEditor(spinner, "yyyy-MM-dd"));
		add(spinner, BorderLayout.CENTER);
	}

	public Date getDate() {
		return (Date) spinner.getValue();
	}
}
