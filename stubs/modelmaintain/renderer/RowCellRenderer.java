package modelmaintain.renderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Stand-in: a column of a field/value table (one field per row) on the panel's background.
 * Rows of required fields (isnull "2" or "3") are red, the key row bold, rows of fields linked
 * to another table (iftable) blue. The first two numbers are the text alignment and the inset.
 */
public class RowCellRenderer extends DefaultTableCellRenderer {

    private final Vector isnull;
    private final int keyRow;
    private final Vector iftable;

    public RowCellRenderer(int alignment, int inset, Color background, Vector isnull, int keyRow) {
        this(alignment, inset, background, isnull, keyRow, null);
    }

    public RowCellRenderer(int alignment, int inset, Color background, Vector isnull, int keyRow, Vector iftable) {
        this.isnull = isnull;
        this.keyRow = keyRow;
        this.iftable = iftable;
        setHorizontalAlignment(alignment);
        setBackground(background);
        setBorder(javax.swing.BorderFactory.createEmptyBorder(0, inset, 0, 0));
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus,
            int row, int column) {
        super.getTableCellRendererComponent(table, value, selected, focus, row, column);
        Color fg = Color.black;
        if (iftable != null && row < iftable.size() && iftable.get(row) != null)
            fg = Color.blue;
        if (isnull != null && row < isnull.size()) {
            String code = String.valueOf(isnull.get(row)).trim();
            if (code.equals("2") || code.equals("3"))
                fg = Color.red;
        }
        if (!selected)
            setForeground(fg);
        setFont(getFont().deriveFont(row == keyRow ? Font.BOLD : Font.PLAIN));
        return this;
    }
}
