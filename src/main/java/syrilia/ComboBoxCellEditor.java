/*
 * Table cell editor built on a combo box that also prints each newly selected item to standard
 * output.
 */
package syrilia;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

public class ComboBoxCellEditor extends DefaultCellEditor {
	
	private static final long serialVersionUID = -1568068853453519855L;
	
	private JComboBox comboBox ;
	
	private JTable table;

	public ComboBoxCellEditor(JComboBox comboBox,JTable table) {
		
		super(comboBox);
		
		this.comboBox = comboBox;
		
		this.table = table;
		
		init();
	}
	
	private void init(){
		// A changed choice fires a deselect and a select event; only SELECTED is printed, so each
		// change logs once.
		comboBox.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e) {					
				if(e.getStateChange() == ItemEvent.SELECTED){
					System.out.println(comboBox.getSelectedItem());					
				}
				
			}			
		});		
	}	
	

}
