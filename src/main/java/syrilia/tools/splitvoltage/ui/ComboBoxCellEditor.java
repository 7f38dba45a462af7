/*
 * Cell editor for the match column that refills its combo box from the edited row's candidate
 * figures each time editing starts, reading them from the table's SplitVoltTableModel.
 */
package syrilia.tools.splitvoltage.ui;

import java.awt.Component;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

import syrilia.tools.splitvoltage.SplitVoltFigDispObj;
import syrilia.tools.splitvoltage.SplitVoltFigObj;

/**
 * 分压图下拉列表编辑器
 */
public class ComboBoxCellEditor extends DefaultCellEditor {
	
	private static final long serialVersionUID = -1568068853453519855L;

	/**
	 * <p>Constructor for ComboBoxCellEditor.</p>
	 *
	 * @param comboBox a {@link javax.swing.JComboBox} object.
	 */
	public ComboBoxCellEditor(final JComboBox comboBox) {
		super(comboBox);
	}

	/** {@inheritDoc} */
	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		// 这里重置下拉列表的值
		Component component = super.getTableCellEditorComponent(table, value, isSelected, row, column);
		// The view row indexes the model's list directly, so the table must use a
		// SplitVoltTableModel.
		List<SplitVoltFigDispObj> figList = (((SplitVoltTableModel)table.getModel()).getValueList().get(row)).getOptionFigs();
		if(component instanceof JComboBox) {
			JComboBox comboBox = (JComboBox) component;
			comboBox.removeAllItems();
			// For example, three candidates give four items with null first, while a single
			// candidate gives just that one item and no blank choice.
			if(figList.size()>1){//多个候选时加一个空项，表示不对应图形，可人工调整
				comboBox.addItem(null);
			}
           for (SplitVoltFigDispObj figDispObj : figList) {
        	   comboBox.addItem(figDispObj);
           }
           comboBox.setSelectedItem(value);
	    }
		return component;
	}
	
}
