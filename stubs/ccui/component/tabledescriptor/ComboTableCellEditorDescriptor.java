/*
 * Stand-in for the outside ccui library (not available): edits a cell with a combo box whose items
 * are the current data of a named data descriptor (its values, or the first column of its rows).
 */
package ccui.component.tabledescriptor;

import java.awt.Component;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import ccui.data.descriptor.AbstractDataDescriptor;
import ccui.design.CCUIEditingContext;
import ccui.script.ScriptContext;

public class ComboTableCellEditorDescriptor extends TableCellEditorDescriptor {

    private static final long serialVersionUID = 1L;

    private String dataDescriptorName;

    public void setDataDescriptorName(String dataDescriptorName) {
        this.dataDescriptorName = dataDescriptorName;
    }

    private Vector items(CCUIEditingContext editingContext) {
        Vector items = new Vector();
        if (editingContext == null) {
            return items;
        }
        for (Object o : editingContext.getDataDescriptors()) {
            AbstractDataDescriptor d = (AbstractDataDescriptor) o;
            if (d.getName() != null && d.getName().equals(dataDescriptorName) && d.getData() instanceof Vector) {
                for (Object item : (Vector) d.getData()) {
                    if (item instanceof Vector) {
                        item = ((Vector) item).isEmpty() ? null : ((Vector) item).get(0);
                    }
                    items.add(item);
                }
            }
        }
        return items;
    }

    public TableCellEditor createEditor(ScriptContext context, final CCUIEditingContext editingContext) {
        final JComboBox combo = new JComboBox();
        return new DefaultCellEditor(combo) {
            private static final long serialVersionUID = 1L;

            public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
                    int column) {
                combo.setModel(new DefaultComboBoxModel(items(editingContext)));
                return super.getTableCellEditorComponent(table, value, isSelected, row, column);
            }
        };
    }
}
