/*
 * Stand-in for the outside ccui library (not available): a saved description of a table cell
 * editor.
 */
package ccui.component.tabledescriptor;

import java.io.Serializable;

import javax.swing.table.TableCellEditor;

import ccui.design.CCUIEditingContext;
import ccui.script.ScriptContext;

public abstract class TableCellEditorDescriptor implements Serializable {

    private static final long serialVersionUID = 1L;

    public abstract TableCellEditor createEditor(ScriptContext context, CCUIEditingContext editingContext);
}
