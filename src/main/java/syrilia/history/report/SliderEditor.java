/*
 * Reuses one SliderRenderer panel as the editing component for every edited cell. Moving the
 * slider copies its value into the label beside it, and a double press on the label cancels the
 * edit. Stopping the edit stores the slider position as an Integer. A mouse event starts editing
 * only when it lands on the table's selected row.
 */
package syrilia.history.report;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SliderEditor extends AbstractCellEditor {
	SliderRenderer renderer = new SliderRenderer();
	public SliderEditor() {
		renderer.getLabel().addMouseListener(new MouseAdapter() {
		    public void mousePressed(MouseEvent e) {
			// Only a double press cancels. A single press on the label does nothing here.
			if (e.getClickCount() == 2) {
			    cancelCellEditing();
			}
		    }});
		renderer.getSlider().addChangeListener(new ChangeListener() {
		    public void stateChanged(ChangeEvent e) {
			renderer.getLabel().setText(String.valueOf(renderer.getSlider().getValue()));
		    }});
	    }
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {
		// The value must be an Integer, and null throws. The slider clamps to its 0..500 range, so
		// 700 is shown as 500.
		renderer.getSlider().setValue(((Integer)value).intValue());
		// The label is read back from the slider so it shows the clamped value, not the raw one.
		renderer.getLabel().setText(String.valueOf(renderer.getSlider().getValue()));
		return renderer;
	}

	public boolean stopCellEditing() {
		JSlider slider = renderer.getSlider();
		// The value is stored before delegating, so it is already in place when the superclass's
		// stop handling runs.
		setCellEditorValue(new Integer(slider.getValue()));
			return super.stopCellEditing();
	    }

	public JSlider getSlider() {
		return renderer.getSlider();
	}
	public JLabel getLabel(){
		return renderer.getLabel();
	}
	public boolean isCellEditable(EventObject event){
		  boolean val = super.isCellEditable(event);
		    if (val && (event instanceof MouseEvent) &&
			(event.getSource() instanceof JTable)) {
			MouseEvent me = (MouseEvent)event;
			JTable table = (JTable) event.getSource();
			// For example, a press on row 3 while row 1 is selected returns false, so the first
			// press on a row only selects it.
			if (table.rowAtPoint(me.getPoint()) ==
			    table.getSelectedRow()){
			    return true;
			}else{
			    return false;
			}
		    }
		    return val;
		    }
}
