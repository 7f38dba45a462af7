/*
 * A renderer panel that shows a cell's String value in a label on the left, with a slider filling
 * the rest. The same panel is returned for every cell, and the slider's position is never set from
 * the value.
 */
package syrilia.history.report;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class TableColTableCellRender extends JPanel implements TableCellRenderer {
	
	private JLabel label;
	private JButton button;
	JSlider slider;

	public TableColTableCellRender(JTable table){
		super();
		label = new JLabel();
		slider  = new JSlider();
		this.setLayout(new BorderLayout());
		// The row height is read once at construction, so later row height changes do not resize
		// the button.
		int size = table.getRowHeight();
		System.out.print("size "+size);
		button = new JButton();
		button.setPreferredSize(new Dimension(size,size));
		button.setSize(new Dimension(size,size));
		button.setBorder(BorderFactory.createEtchedBorder());
		this.add(label,BorderLayout.WEST);
		this.add(slider,BorderLayout.CENTER);
	}
	public Component getTableCellRendererComponent(
		JTable table,
		Object value,
		boolean isSelected,
		boolean hasFocus,
		int row,
		int column) {
			// The value must be a String or null. Any other type throws ClassCastException.
			String colWidth = (String)value;
			label.setText(colWidth);
			return this;
	}
}
