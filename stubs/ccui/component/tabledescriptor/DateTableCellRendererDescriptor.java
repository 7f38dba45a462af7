/*
 * Stand-in for the outside ccui library (not available): shows dates in a given pattern.
 */
package ccui.component.tabledescriptor;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import ccui.script.ScriptContext;

public class DateTableCellRendererDescriptor extends TableCellRendererDescriptor {

    private static final long serialVersionUID = 1L;

    private String format = "yyyy-MM-dd HH:mm:ss";

    public void setFormat(String format) {
        this.format = format;
    }

    public TableCellRenderer createRenderer(ScriptContext context) {
        final SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return new DefaultTableCellRenderer() {
            private static final long serialVersionUID = 1L;

            protected void setValue(Object value) {
                setText(value instanceof Date ? dateFormat.format((Date) value) : value == null ? "" : value.toString());
            }
        };
    }
}
