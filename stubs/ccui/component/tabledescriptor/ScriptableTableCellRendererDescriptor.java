/*
 * Stand-in for the outside ccui library (not available): a renderer whose script, run with the
 * variables table, value, isSelected, hasFocus, row, column and renderer, returns the component
 * to show or the text to show.
 */
package ccui.component.tabledescriptor;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import ccui.script.ScriptContext;

public class ScriptableTableCellRendererDescriptor extends TableCellRendererDescriptor {

    private static final long serialVersionUID = 1L;

    private String script;

    public void setScript(String script) {
        this.script = script;
    }

    public TableCellRenderer createRenderer(final ScriptContext context) {
        return new DefaultTableCellRenderer() {
            private static final long serialVersionUID = 1L;

            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                    boolean hasFocus, int row, int column) {
                super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                if (context == null || script == null) {
                    return this;
                }
                try {
                    context.setVariable("table", table);
                    context.setVariable("value", value);
                    context.setVariable("isSelected", Boolean.valueOf(isSelected));
                    context.setVariable("hasFocus", Boolean.valueOf(hasFocus));
                    context.setVariable("row", Integer.valueOf(row));
                    context.setVariable("column", Integer.valueOf(column));
                    context.setVariable("renderer", this);
                    Object result = context.eval(script);
                    if (result instanceof Component) {
                        return (Component) result;
                    }
                    if (result != null) {
                        setText(result.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return this;
            }
        };
    }
}
