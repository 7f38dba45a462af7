/*
 * Offers a start hour and an end hour from 00 to 24 in two combo boxes on one panel, each
 * preselected from a stored string. Until init creates the boxes, the getters fall back to the
 * stored values. The panel from getComponent holds nothing before init.
 */
package syrilia.fig.configFor3D_curve;

import java.awt.FlowLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Lets the user pick a start hour and an end hour ("00" to "24"). Call setStartHour and
 * setEndHour before init.
 */
public class ComponentFor3D_time extends ComponentFor3D {
	JPanel panel = new JPanel();

	String startHour = "00";

	String endHour = "24";

	JComboBox startBox = null;

	JComboBox endBox = null;

	public ComponentFor3D_time() {

	}

	public JPanel getComponent() {
		return panel;
	}

	public void setStartHour(String startHour) {
		this.startHour = startHour;
	}

	public void setEndHour(String endHour) {
		this.endHour = endHour;
	}

	/**
	 * The chosen hour once init has run, else the hour that was set.
	 */
	public String getStartHour() {
		return startBox == null ? startHour : (String) startBox.getSelectedItem();
	}

	public String getEndHour() {
		return endBox == null ? endHour : (String) endBox.getSelectedItem();
	}

	public void init() {
		String[] hours = new String[25];
		for (int i = 0; i < hours.length; i++) {
			// Padding to two digits makes entries such as "09" equal the strings given to the
			// setters.
			hours[i] = (i < 10 ? "0" : "") + i;
		}
		startBox = new JComboBox(hours);
		// A stored string that matches no entry leaves the box on its first item, "00", because
		// setSelectedItem ignores values that are not in the list.
		startBox.setSelectedItem(startHour);
		endBox = new JComboBox(hours);
		endBox.setSelectedItem(endHour);
		panel.setLayout(new FlowLayout());
		panel.add(new JLabel("起始时间："));
		panel.add(startBox);
		panel.add(new JLabel("终止时间："));
		panel.add(endBox);
	}
}
