/*
 * An abstract cell editor that shows the cell's own renderer component in a panel with a "..."
 * button on its right. A mouse event starts editing only after clickCountToStart clicks (two by
 * default). Any other event starts it at once. Pressing the button ends the edit. The reported
 * value is the one read from the table when editing began, unless editorValue is reassigned.
 */
package syrilia.history.report;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public abstract class TableCellValueChooser extends AbstractCellEditor
		implements TableCellEditor {
	protected int clickCountToStart = 2;
	JPanel panel = new JPanel();
	Component rendererComponent = null;
	JButton btn = new JButton("...");
	Object editorValue;

	public TableCellValueChooser() {
		panel.setLayout(new BorderLayout());
		Dimension size = new Dimension(20, 15);
		btn.setMinimumSize(size);
		btn.setPreferredSize(size);
		btn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				stopCellEditing();
			}
		});
		panel.add(btn, BorderLayout.EAST);
	}

	public int getClickCountToStart() {
		return clickCountToStart;
	}

	public void setClickCountToStart(int value) {
		clickCountToStart = value;
	}

	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {
		// Removes the previous edit's component, so the panel holds only the current cell's
		// renderer.
		if( rendererComponent != null)
			panel.remove(rendererComponent);
		// Asks the table's own renderer for this cell, passing hasFocus as false, so the editor
		// looks like the rendered cell.
		rendererComponent = table.getCellRenderer(row, column).
			getTableCellRendererComponent(table, value, isSelected, false, row,
				column);
			panel.add(rendererComponent, BorderLayout.CENTER);
		// The value is read from the table model position rather than taken from the value
		// argument.
		editorValue = table.getValueAt(row, column);
		return panel;
	}

	public Object getCellEditorValue() {
		return editorValue;
	}

	public boolean isCellEditable(EventObject e) {
		if (e instanceof MouseEvent) {
			// With the default of 2, a single click returns false and a double click returns true.
			return ((MouseEvent) e).getClickCount() >= clickCountToStart;
		}
		return true;
	}
	
	public boolean shouldSelectCell(EventObject e){
		return true ;
	}

	/**
	 * Fires the stop event without any check and always reports success.
	 */
	public boolean stopCellEditing() {
		fireEditingStopped();
		return true;
	}

	public void cancelCellEditing() {
		fireEditingCanceled();
	}

}
