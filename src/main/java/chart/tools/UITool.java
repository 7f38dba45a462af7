/*
 * Asks the user for text in a dialog, returning null when it is cancelled or blank.
 */
package chart.tools;

import javax.swing.JOptionPane;

public class UITool {
	public static String getInputText(String message)
	{
		String name = JOptionPane.showInputDialog(message);
		if (name != null && name.trim().equals(""))
			name = null;
		return name;
	}
}
