/*
 * Stand-in for the outside ccui library (not available): edits a number of a given class within
 * a range; text that is no such number, or out of range, is refused.
 */
package ccui.component.tabledescriptor;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

import ccui.design.CCUIEditingContext;
import ccui.script.ScriptContext;

public class NumberTableCellEditorDescriptor extends TableCellEditorDescriptor {

    private static final long serialVersionUID = 1L;

    private String typeClass = "java.lang.Double";

    private double min = -Double.MAX_VALUE;

    private double max = Double.MAX_VALUE;

    public void setTypeClass(String typeClass) {
        this.typeClass = typeClass;
    }

    public void setMin(double min) {
        this.min = min;
    }

    public void setMax(double max) {
        this.max = max;
    }

    private Number parse(String text) {
        String t = text.trim();
        if ("java.lang.Integer".equals(typeClass) || "int".equals(typeClass)) {
            return Integer.valueOf(t);
        }
        if ("java.lang.Long".equals(typeClass) || "long".equals(typeClass)) {
            return Long.valueOf(t);
        }
        if ("java.lang.Float".equals(typeClass) || "float".equals(typeClass)) {
            return Float.valueOf(t);
        }
        return Double.valueOf(t);
    }

    public TableCellEditor createEditor(ScriptContext context, CCUIEditingContext editingContext) {
        final JTextField field = new JTextField();
        return new DefaultCellEditor(field) {
            private static final long serialVersionUID = 1L;

            private Number value;

            public boolean stopCellEditing() {
                try {
                    value = parse(field.getText());
                    if (value.doubleValue() >= min && value.doubleValue() <= max) {
                        field.setBorder(BorderFactory.createLineBorder(Color.BLACK));
                        return super.stopCellEditing();
                    }
                } catch (NumberFormatException e) {
                    // refused below
                }
                field.setBorder(BorderFactory.createLineBorder(Color.RED));
                return false;
            }

            public Object getCellEditorValue() {
                return value;
            }
        };
    }
}
