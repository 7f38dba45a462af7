/*
 * Table cell renderer for Font values. It draws every cell at 12 points and writes the font's face
 * name followed by its real size.
 */
package syrilia.history.report;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class FontTableCellRenderer extends DefaultTableCellRenderer{
    public FontTableCellRenderer() {
        super();
    }

    public Component getTableCellRendererComponent(JTable table,
                                             Object value,
                                             boolean isSelected,
                                             boolean hasFocus,
                                             int row,
                                             int column) {

        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // A null cell keeps the base class's default rendering; any other value must be a Font.
        if(value==null) return this;
        Font font=(Font)value;
        int fontSize=font.getSize();
        // The size is read before resizing so the text still reports it. A 24-point font shows as
        // 12-point text naming the font with ",24" appended.
        Font newfont=font.deriveFont(12f);
        this.setFont(newfont);
        this.setText((newfont.getFontName()+","+fontSize));
        return this;
    }
}
