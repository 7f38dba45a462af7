/*
 * Modal dialog that lists each breaker figure with its matched figure, lets the user pick the
 * match from a per-row combo box, and records whether OK was accepted. Both columns shade a row
 * gray when it has exactly one candidate and pink otherwise. Edits go through ComboBoxCellEditor
 * into SplitVoltTableModel, which writes them into the passed list. The constructor blocks in
 * setVisible until the dialog is disposed, so callers read isOk and the list right after
 * construction returns.
 */
package syrilia.tools.splitvoltage.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;

import syrilia.tools.splitvoltage.SplitVoltFigDispObj;
import syrilia.tools.splitvoltage.SplitVoltFigObj;

public class SplitVoltCfgDialog extends JDialog {
	
	private SplitVoltTableModel tableModel;
	/**
	 * Set true only by the OK button after every row has a match; closing the window leaves it
	 * false.
	 */
	private boolean isOk;

	/**
	 * Create the dialog.
	 * 
	 * @param owner
	 * @param valueList
	 */
	public SplitVoltCfgDialog(Frame owner, List<SplitVoltFigObj> valueList) {
		super(owner);
		setTitle("分压图配置对话框");
		JPanel contentPanel = new JPanel(new BorderLayout());
		JScrollPane scrollPane = new JScrollPane();
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		
		final JTable table = new JTable();
		table.setRowHeight(25);
		tableModel = new SplitVoltTableModel(valueList);
		table.setModel(tableModel);
		
		table.getColumnModel().getColumn(0).setCellRenderer(new DefaultTableCellRenderer(){

			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				JLabel label = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				// Shows the breaker figure's description instead of its toString text.
				label.setText(((SplitVoltFigDispObj)value).getDescr());
				SplitVoltFigObj splitVoltFigObj = (((SplitVoltTableModel)table.getModel()).getValueList().get(row));
				if(splitVoltFigObj.getOptionFigs().size()==1){
					label.setBackground(Color.gray);
				}else{
					label.setBackground(Color.pink);
				}
				return label;
				
			}
			
		});

		table.getColumnModel().getColumn(1).setCellRenderer(new DefaultTableCellRenderer(){

			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				JLabel label = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				SplitVoltFigDispObj fig = (SplitVoltFigDispObj)value;
				// A null match is allowed here because the editor offers a blank item; the label
				// is then left blank.
				if(fig != null){
					label.setText((fig).getDescr());
				}
				SplitVoltFigObj splitVoltFigObj = (((SplitVoltTableModel)table.getModel()).getValueList().get(row));
				if(splitVoltFigObj.getOptionFigs().size()==1){
					label.setBackground(Color.gray);
				}else{
					label.setBackground(Color.pink);
				}
				return label;
			}

			
			
		});
		
		ComboBoxCellEditor cellEditor = new ComboBoxCellEditor(new JComboBox());
		table.getColumnModel().getColumn(1).setCellEditor(cellEditor);
		
		scrollPane.setViewportView(table);
		contentPanel.add(scrollPane, BorderLayout.CENTER);
		
		{
			JButton okButton = new JButton("确定");
			okButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Commits an open combo edit first, otherwise the last choice would not yet be
					// in findFig when the check below runs.
					stopEditor(table);
					List<SplitVoltFigObj> valueList = tableModel.getValueList();
					boolean b = false;
					// Any row still without a match shows a message and keeps the dialog open,
					// with isOk left false.
					for(SplitVoltFigObj obj: valueList){
						if(obj.getFindFig() == null){
							b = true;
						}
					}
					if(b){
						JOptionPane.showMessageDialog(SplitVoltCfgDialog.this, "数据部完整，请重填");
						return;
					}
					setOk(true);
					SplitVoltCfgDialog.this.dispose();
				}
			});
			JPanel buttonPane = new JPanel(new FlowLayout());
			buttonPane.add(okButton);
			contentPanel.add(buttonPane, BorderLayout.SOUTH);
		}
		getContentPane().add(contentPanel);
		pack();
		setSize(700, 500);
		setLocationRelativeTo(owner);
		// Modal must be set before setVisible, because setVisible on a modal dialog blocks here
		// until dispose is called.
		setModal(true);
		setVisible(true);
	}

	
	private void setOk(boolean b) {
		this.isOk = b;
	}

	public boolean isOk(){
		return this.isOk;
	}
	
	/**
	 * 终止编辑
	 * @param table
	 */
	private void stopEditor(final JTable table){
		int row = table.getEditingRow();
		int col = table.getEditingColumn();
		// Both indexes are -1 when no cell is being edited, in which case nothing is committed.
		if(row != -1 && col != -1){
			TableCellEditor editor = table.getCellEditor(row, col);
			editor.stopCellEditing();
		}
	}

}
