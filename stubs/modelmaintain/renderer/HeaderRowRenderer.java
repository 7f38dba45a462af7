package modelmaintain.renderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Stand-in: the row-number column beside a record table, drawn like a header.
 */
public class HeaderRowRenderer extends DefaultTableCellRenderer {

    public HeaderRowRenderer(Color foreground) {
        setForeground(foreground);
        setHorizontalAlignment(SwingConstants.CENTER);
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus,
            int row, int column) {
        setText(value == null ? "" : value.toString());
        setBackground(UIManager.getColor("TableHeader.background"));
        return this;
    }
}
