/*
 * Draws each combo entry as a colour swatch. The selected entry gets a 2-pixel red border; the
 * others get an empty 2-pixel border, so every entry has the same insets.
 */
package syrilia.history.report;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;

class ColorRenderer extends JLabel implements ListCellRenderer {
    /**
     * Static, so all renderers share one icon whose colour is reset before each entry is drawn.
     */
    private static ColorIcon colorIcon = new ColorIcon();

    private Border redBorder = BorderFactory.createLineBorder(Color.red, 2);

    private Border emptyBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);

    // 实现ComboBox的ListCellRenderer接口，定制ComboBox条目的显示方式
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // The value must be a Color; any other item type fails this cast.
        Color color = (Color) value;
        colorIcon.setColor(color);
        setIcon(colorIcon);
        if (isSelected) {
            setBorder(redBorder);
        } else {
            setBorder(emptyBorder);
        }
        return this;
    }
}
