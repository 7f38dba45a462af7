/*
 * Stand-in for the outside ccui library (not available): shows a cell as a check box, ticked for
 * true, "true", "1" or a non-zero number.
 */
package ccui.component.tabledescriptor;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import ccui.script.ScriptContext;

public class BooleanTableCellRendererDescriptor extends TableCellRendererDescriptor {

    private static final long serialVersionUID = 1L;

    private int horizontalAlignment = JCheckBox.CENTER;

    public void setHorizontalAlignment(int horizontalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
    }

    public static boolean isTrue(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue();
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        return value != null && ("true".equalsIgnoreCase(value.toString().trim()) || "1".equals(value.toString().trim()));
    }

    public TableCellRenderer createRenderer(ScriptContext context) {
        final JCheckBox box = new JCheckBox();
        box.setHorizontalAlignment(horizontalAlignment);
        box.setOpaque(true);
        return new TableCellRenderer() {
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                    boolean hasFocus, int row, int column) {
                box.setSelected(isTrue(value));
                box.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
                box.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
                return box;
            }
        };
    }
}
