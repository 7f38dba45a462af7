/*
 * Stand-in for the outside ccui library (not available): a saved description of a table cell
 * renderer.
 */
package ccui.component.tabledescriptor;

import java.io.Serializable;

import javax.swing.table.TableCellRenderer;

import ccui.script.ScriptContext;

public abstract class TableCellRendererDescriptor implements Serializable {

    private static final long serialVersionUID = 1L;

    public abstract TableCellRenderer createRenderer(ScriptContext context);
}
