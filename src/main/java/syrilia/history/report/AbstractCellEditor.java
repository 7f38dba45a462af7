/*
 * Holds the value being edited and keeps a list of cell editor listeners. stopCellEditing and
 * cancelCellEditing notify these listeners with a ChangeEvent whose source is this editor. Every
 * cell counts as editable and selectable, and subclasses supply the editor component.
 */
package syrilia.history.report;

import java.util.EventObject;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.table.TableCellEditor;

/**
 * 表格单元编辑器的基类：保存编辑值并通知监听者编辑结束或取消
 */
public abstract class AbstractCellEditor implements TableCellEditor {
	protected EventListenerList listenerList = new EventListenerList();
	protected Object value;

	public Object getCellEditorValue() {
		return value;
	}

	public void setCellEditorValue(Object value) {
		this.value = value;
	}

	public boolean isCellEditable(EventObject anEvent) {
		return true;
	}

	public boolean shouldSelectCell(EventObject anEvent) {
		return true;
	}

	/**
	 * Stopping never refuses: listeners are told, and true is returned whatever the value is.
	 */
	public boolean stopCellEditing() {
		fireEditingStopped();
		return true;
	}

	public void cancelCellEditing() {
		fireEditingCanceled();
	}

	public void addCellEditorListener(CellEditorListener l) {
		listenerList.add(CellEditorListener.class, l);
	}

	public void removeCellEditorListener(CellEditorListener l) {
		listenerList.remove(CellEditorListener.class, l);
	}

	protected void fireEditingStopped() {
		ChangeEvent e = new ChangeEvent(this);
		Object[] listeners = listenerList.getListenerList();
		// The listener array stores class and listener in pairs, so stepping back by two from the
		// end visits every listener, last added first.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			((CellEditorListener) listeners[i + 1]).editingStopped(e);
		}
	}

	protected void fireEditingCanceled() {
		ChangeEvent e = new ChangeEvent(this);
		Object[] listeners = listenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			((CellEditorListener) listeners[i + 1]).editingCanceled(e);
		}
	}
}
