/*
 * Stand-in for the outside ccui library (not available): a cell editor made by scripts. The first
 * script, run with table, value, isSelected, row and column, returns the editing component; the
 * second, run with editor bound to it, returns the edited value.
 */
package ccui.component.tabledescriptor;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

import ccui.design.CCUIEditingContext;
import ccui.script.ScriptContext;

public class ScriptableTableCellEditorDescriptor extends TableCellEditorDescriptor {

    private static final long serialVersionUID = 1L;

    private String scriptGetCellEditor;

    private String scriptGetCellEditorValue;

    public void setScriptGetCellEditor(String scriptGetCellEditor) {
        this.scriptGetCellEditor = scriptGetCellEditor;
    }

    public void setScriptGetCellEditorValue(String scriptGetCellEditorValue) {
        this.scriptGetCellEditorValue = scriptGetCellEditorValue;
    }

    public TableCellEditor createEditor(final ScriptContext context, CCUIEditingContext editingContext) {
        return new ScriptEditor(context);
    }

    private class ScriptEditor extends AbstractCellEditor implements TableCellEditor {

        private static final long serialVersionUID = 1L;

        private final ScriptContext context;

        private Component editor;

        ScriptEditor(ScriptContext context) {
            this.context = context;
        }

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
                int column) {
            editor = null;
            try {
                context.setVariable("table", table);
                context.setVariable("value", value);
                context.setVariable("isSelected", Boolean.valueOf(isSelected));
                context.setVariable("row", Integer.valueOf(row));
                context.setVariable("column", Integer.valueOf(column));
                Object result = context.eval(scriptGetCellEditor);
                if (result instanceof Component) {
                    editor = (Component) result;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (editor == null) {
                editor = new JTextField(value == null ? "" : value.toString());
            }
            return editor;
        }

        public Object getCellEditorValue() {
            if (editor instanceof JTextField && scriptGetCellEditorValue == null) {
                return ((JTextField) editor).getText();
            }
            try {
                context.setVariable("editor", editor);
                return context.eval(scriptGetCellEditorValue);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
