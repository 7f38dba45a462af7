/*
 * Renders every list cell by reconfiguring this one label and returning it, so each call must set
 * every property the cell uses. The text and folder icon come from the value, and the colours
 * follow the list's selection colours. The focused cell gets a 2-pixel red line border; the other
 * cells get a 2-pixel empty border, so the text does not shift.
 */
package syrilia.filemanager;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;

import syrilia.UtilIcon;

/**
 * Draws each set name with a folder icon, and a red border on the focused entry.
 */
class OpenFileComboBoxRender extends JLabel implements ListCellRenderer {

    private Border lineBorder;

    private Border emptyBorder;

    public OpenFileComboBoxRender() {
        super();
        lineBorder = BorderFactory.createLineBorder(Color.red, 2);
        emptyBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);
        // Opaque, so the background colour set for each cell is actually painted.
        setOpaque(true);
    }

    public Component getListCellRendererComponent(JList list, Object value,
            int index, boolean isSelected, boolean cellHasFocus) {
        // A null value keeps the text and icon left over from the previous cell drawn with this
        // label.
        if (value != null) {
            setText(value.toString());
            setIcon(UtilIcon.createIcon("OPENFOLD.gif"));
        }

        if (isSelected) {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
        } else {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }

        // Both borders are 2 pixels wide, so focus changes the outline but not the text position.
        if (cellHasFocus) {
            setBorder(lineBorder);
        } else {
            setBorder(emptyBorder);
        }
        return this;
    }
}
