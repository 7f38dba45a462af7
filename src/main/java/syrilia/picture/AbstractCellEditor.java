/*
 * Keeps the editor's current value in the protected field value; getCellEditorValue returns
 * whatever was last stored there.
 */
package syrilia.picture;

import javax.swing.table.TableCellEditor;

/**
 * 表格单元编辑器的基类：保存编辑值，子类只需给出编辑组件。
 */
public abstract class AbstractCellEditor extends javax.swing.AbstractCellEditor
    implements TableCellEditor {
    protected Object value;

    public Object getCellEditorValue() {
        return value;
    }

    public void setCellEditorValue(Object value) {
        this.value = value;
    }
}
