/*
 * Renders a table cell as a white panel with an icon label on the left and a name label in the
 * centre, for a FileDialogViewForEdit.FileDialogTable. The cell string picks the content: exactly
 * "null" gives a blank cell, a value starting with "dir" gets the folder icon, and anything else
 * gets the picture icon. The same panel and labels are reused for every cell, so each call resets
 * the layout, icon, text, colours and border.
 */
package syrilia.filemanager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

import syrilia.UtilIcon;

public class VolumeRenderer      
extends JPanel
implements TableCellRenderer
{
	private Border lineBorder = BorderFactory.createLineBorder(Color.red, 2);
	private Border emptyBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);

    private ImageIcon icon = UtilIcon.createIcon("picture.gif");
    private ImageIcon iconTree = UtilIcon.createIcon("OPENFOLD.gif");
    private JLabel name = new JLabel();
    private JLabel iconLabel = new JLabel();

	
    public VolumeRenderer() {
    	this.setBackground(Color.white);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus,
		int row, int col) 
    {
		String s = (String)value;
		// The cast requires the table to be a FileDialogViewForEdit.FileDialogTable; any other
		// JTable throws ClassCastException here.
		FileDialogViewForEdit.FileDialogTable t = (FileDialogViewForEdit.FileDialogTable)table;
		boolean foucsFlag = false;
		if(value.equals("null")) {
			foucsFlag = true;
			this.setLayout(new BorderLayout());
			iconLabel.setIcon(null);
			this.add(iconLabel, BorderLayout.WEST);
			this.add(name, BorderLayout.CENTER);
			name.setText(null);
		}
		else {
	    	if(s.startsWith("dir")) {
				iconLabel.setIcon(iconTree);
				this.setLayout(new BorderLayout());
				this.add(iconLabel, BorderLayout.WEST);
				this.add(name, BorderLayout.CENTER);
				// Drops the first four characters, the three of "dir" plus one more, so a value
				// "dirXabc" shows as "abc".
				name.setText(s.substring(4));
	    	}
	    	else {
				iconLabel.setIcon(icon);

				this.setLayout(new BorderLayout());
				this.add(iconLabel, BorderLayout.WEST);
				this.add(name, BorderLayout.CENTER);
				name.setText(s);
	    	}
		}

        // A blank "null" cell never shows selection colours or the focus border.
        if (selected && (!foucsFlag)) {
            this.setBackground(table.getSelectionBackground());
            this.setForeground(table.getSelectionForeground());
        } else {
            this.setBackground(table.getBackground());
            this.setForeground(table.getForeground());
        }
        if (focus && (!foucsFlag)){
        	setBorder(lineBorder);
        } 
        else{
            setBorder(null);
		}
        return this;
    }
    
    
}
