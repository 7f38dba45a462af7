package modelmaintain.renderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Stand-in: the store-flag column of a field/value table as a mark: "2" (the field has a value)
 * a green tick, "1" (it is empty) a red cross, anything else nothing.
 */
public class PictureCellRenderer extends DefaultTableCellRenderer {

    public PictureCellRenderer(int alignment, int inset, Color background) {
        setHorizontalAlignment(SwingConstants.CENTER);
        setBackground(background);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus,
            int row, int column) {
        super.getTableCellRendererComponent(table, "", selected, focus, row, column);
        String v = value == null ? "" : value.toString().trim();
        setText(v.equals("2") ? "✔" : v.equals("1") ? "✘" : "");
        setForeground(v.equals("2") ? new Color(0, 128, 0) : Color.red);
        return this;
    }
}
