package modelmaintain.renderer;

import java.awt.Color;
import java.awt.Component;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Stand-in: a column header in the given text (and background) colour with an optional icon
 * from the class path's /images/ folder (key.gif marks the key field, goto.gif and arrow.gif
 * linked or masked fields); a missing icon file shows none.
 */
public class HeaderCellRenderer extends DefaultTableCellRenderer {

    private final Color background;

    public HeaderCellRenderer(Color foreground, String icon) {
        this(foreground, null, icon);
    }

    public HeaderCellRenderer(Color foreground, Color background, String icon) {
        this.background = background;
        setForeground(foreground);
        setHorizontalAlignment(SwingConstants.CENTER);
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        URL url = icon == null || icon.length() == 0 ? null : HeaderCellRenderer.class.getResource("/images/" + icon);
        if (url != null)
            setIcon(new ImageIcon(url));
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus,
            int row, int column) {
        setText(value == null ? "" : value.toString());
        setBackground(background != null ? background : UIManager.getColor("TableHeader.background"));
        setFont(table == null ? getFont() : table.getTableHeader().getFont());
        return this;
    }
}
