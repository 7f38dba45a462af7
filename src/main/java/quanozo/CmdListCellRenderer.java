/*
 * Renders each command ID in the list, painting an unselected row green when the matching command
 * in the supplied map has its status flag set.
 */
package quanozo;

import java.awt.Color;
import java.awt.Component;
import java.util.HashMap;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class CmdListCellRenderer extends DefaultListCellRenderer {
	private HashMap<String, CmdObject> cmdMap = null;
	public CmdListCellRenderer(HashMap<String, CmdObject> cmdMap){this.cmdMap = cmdMap;}
	@Override
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {

		super.getListCellRendererComponent(list, value, index, isSelected,
				cellHasFocus);
		// Selected rows skip the check, so the selection colour set by the superclass call stays
		// visible.
		if (isSelected == false) {
			String flag = (String) value;
			CmdObject command = this.cmdMap.get(flag);
			if(command.isStatue()){
				setBackground(Color.green);
			}
		}
		return this;
	}
	
}
