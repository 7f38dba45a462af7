package support;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Stand-in for the suite's support library: a modal dialog to pick a date, and a time when
 * asked, on a PanelCalender.
 */
public class CalenderDialog {

	/** the chosen date, or null when the dialog is cancelled */
	public static Date showDateDialog(Component parent, String title, Date initial, boolean showTime) {
		Window owner = parent == null ? null : SwingUtilities.getWindowAncestor(parent);
		final JDialog dialog = new JDialog(owner, title, JDialog.DEFAULT_MODALITY_TYPE);
		PanelCalender panel = new PanelCalender();
		Calendar c = Calendar.getInstance();
		if (initial != null) {
			c.setTime(initial);
		}
		panel.setYear(c.get(Calendar.YEAR));
		panel.setMonth(c.get(Calendar.MONTH) + 1);
		panel.setDate(c.get(Calendar.DAY_OF_MONTH));
		panel.setHourMinuteSecondVisible(showTime);
		final boolean[] ok = {false};
		JButton okButton = new JButton("确定");
		okButton.addActionListener(e -> {
			ok[0] = true;
			dialog.dispose();
		});
		JButton cancelButton = new JButton("取消");
		cancelButton.addActionListener(e -> dialog.dispose());
		JPanel buttons = new JPanel(new FlowLayout());
		buttons.add(okButton);
		buttons.add(cancelButton);
		dialog.getContentPane().add(panel, BorderLayout.CENTER);
		dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
		dialog.pack();
		dialog.setLocationRelativeTo(parent);
		dialog.setVisible(true);
		if (!ok[0]) {
			return null;
		}
		Calendar result = Calendar.getInstance();
		result.clear();
		if (showTime) {
			result.set(panel.getYear(), panel.getMonth() - 1, panel.getDate(), panel.getHour(), panel.getMin(), panel.getSec());
		} else {
			result.set(panel.getYear(), panel.getMonth() - 1, panel.getDate());
		}
		return result.getTime();
	}
}
