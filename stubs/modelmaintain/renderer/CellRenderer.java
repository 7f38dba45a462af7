package modelmaintain.renderer;

import java.awt.Color;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Stand-in: draws cells in the given colours and horizontal alignment (a SwingConstants value,
 * e.g. 0 centre, 2 left).
 */
public class CellRenderer extends DefaultTableCellRenderer {

    public CellRenderer(Color foreground, Color background, int alignment) {
        setForeground(foreground);
        setBackground(background);
        setHorizontalAlignment(alignment);
    }
}
