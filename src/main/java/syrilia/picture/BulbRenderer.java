/*
 * Shows a centred current-layer icon only in cells whose value is Boolean.TRUE. One shared label
 * is reused for every cell, taking the table's selection or normal background each time.
 */
package syrilia.picture;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import syrilia.UtilIcon;

/**
 * “当前平面/当前层”列的绘制器：值为 TRUE 的行显示当前层图标，其余行为空。
 */
public class BulbRenderer extends JLabel implements TableCellRenderer {
    private ImageIcon currentIcon = UtilIcon.createIcon("currentLay.gif");

    public BulbRenderer() {
        setHorizontalAlignment(CENTER);
        // Opaque is required, or the per-cell background set below would never be painted.
        setOpaque(true);
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        setIcon(Boolean.TRUE.equals(value) ? currentIcon : null);
        setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        return this;
    }
}
