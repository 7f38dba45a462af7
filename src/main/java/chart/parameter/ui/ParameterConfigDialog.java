/*
 * Modal dialog that lists a ParameterManager's parameters and lets the user add or remove them.
 * initialize builds the components lazily through getters: the list goes in the center, the add
 * and remove buttons on the right, and OK and cancel at the bottom. Add opens a
 * ParameterCreateDialog and registers the parameter once the user confirms; remove deletes the
 * selected parameter. Both then reload the list from the manager. Changes reach the manager at
 * once, so OK and cancel only hide the dialog.
 */
package chart.parameter.ui;

import chart.parameter.ParameterFactory;
import chart.parameter.ParameterManager;
import chart.parameter.category.Parameter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * 参数配置对话框
 * 
 * 对参数进行配置.
 */
public class ParameterConfigDialog extends JDialog {
	
	private static final long serialVersionUID = -3232094475712041681L;
	private JPanel jPanel = null;
	private JPanel jPanel1 = null;
	private JButton okButton = null;
	private JButton cancelButton = null;
	private JPanel jPanel2 = null;
	private JButton addButton = null;
	private JButton removeButton = null;
	private JPanel jPanel3 = null;
	private JScrollPane jScrollPane = null;
	/**
	 * Holds the Parameter objects listed by the manager; removeAction casts the selection back to
	 * Parameter.
	 */
	private JList paramList = null;
	
	/** 参数管理器 */
	private ParameterManager parameterManager = null;
	
	/**
	 * The true flag makes the dialog modal, so setVisible(true) blocks the caller until OK or
	 * cancel hides it. initialize runs first so the size is set before the dialog is centered over
	 * parentDialog.
	 */
	public ParameterConfigDialog(ParameterManager parameterManager, JDialog parentDialog) {
		super(parentDialog, true);
		this.parameterManager = parameterManager;
		initialize();
		setLocationRelativeTo(parentDialog);
	}
	
	private void initialize() {
		this.setSize(new Dimension(391, 326));
		this.setContentPane(getJPanel());
		this.setTitle("参数配置对话框");
	}
	
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());
			jPanel.add(getJPanel1(), java.awt.BorderLayout.SOUTH);
			jPanel.add(getJPanel2(), java.awt.BorderLayout.EAST);
			jPanel.add(getJPanel3(), java.awt.BorderLayout.CENTER);
		}
		return jPanel;
	}
	
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			// Cancel takes column 1 of row 0. The OK button's default constraints put it in the
			// next free cell, column 0, to the left of cancel.
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			jPanel1 = new JPanel();
			jPanel1.setLayout(new GridBagLayout());
			jPanel1.add(getOkButton(), gridBagConstraints);
			jPanel1.add(getCancelButton(), gridBagConstraints1);
		}
		return jPanel1;
	}
	
	private JButton getOkButton() {
		if (okButton == null) {
			okButton = new JButton();
			okButton.setText("确定");
			okButton.addActionListener(new ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					okAction();
				}
			});
		}
		return okButton;
	}
	
	private JButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new JButton();
			cancelButton.setText("取消");
			cancelButton.addActionListener(new ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					cancel();
				}
			});
		}
		return cancelButton;
	}
	
	private JPanel getJPanel2() {
		if (jPanel2 == null) {
			jPanel2 = new JPanel();
			// The field is already assigned, so getJPanel2() returns this same panel, and the
			// BoxLayout stacks the add and remove buttons vertically in it.
			jPanel2.setLayout(new BoxLayout(getJPanel2(), BoxLayout.Y_AXIS));
			jPanel2.add(getAddButton(), null);
			jPanel2.add(getRemoveButton(), null);
		}
		return jPanel2;
	}
	
	private JButton getAddButton() {
		if (addButton == null) {
			addButton = new JButton();
			addButton.setText("增加");
			addButton.addActionListener(new ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					addAction();
				}
			});
		}
		return addButton;
	}
	
	private JButton getRemoveButton() {
		if (removeButton == null) {
			removeButton = new JButton();
			removeButton.setText("删除");
			removeButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					removeAction();
				}
			});
		}
		return removeButton;
	}
	
	private JPanel getJPanel3() {
		if (jPanel3 == null) {
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			// BOTH fill with weights of 1.0 lets the lone scroll pane take all the space the
			// center region gives.
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.weighty = 1.0;
			gridBagConstraints2.gridx = 0;
			jPanel3 = new JPanel();
			jPanel3.setLayout(new GridBagLayout());
			jPanel3.add(getJScrollPane(), gridBagConstraints2);
		}
		return jPanel3;
	}
	
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getParamList());
		}
		return jScrollPane;
	}
	
	private JList getParamList() {
		if (paramList == null) {
			// The manager's listing is copied into a Vector. The list shows a snapshot, so later
			// changes to the manager appear only after setListData reloads it.
			paramList = new JList(new Vector(parameterManager.listParam()));
			// Single selection limits removeAction to one parameter per click.
			paramList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}
		return paramList;
	}
	
	private void okAction() {
		this.setVisible(false);
	}
	
	/**
	 * Does the same as okAction: any parameters added or removed while the dialog was open stay
	 * applied to the manager.
	 */
	private void cancel() {
		this.setVisible(false);
	}
	
	private void addAction() {
		// ParameterCreateDialog is modal, so setVisible(true) returns only after that dialog is
		// hidden. isOK can then be read.
		ParameterCreateDialog dialog = new ParameterCreateDialog(this);
		dialog.setVisible(true);
		if(dialog.isOK()) {
			String paramName = dialog.getParamName();
			String paramDescr = dialog.getParamDescr();
			// Name and description go to the manager as typed; this dialog checks neither for
			// empty nor for duplicate names.
			parameterManager.registerParam(paramName, paramDescr);
			paramList.setListData(new Vector(parameterManager.listParam()));
		}
	}
	
	private void removeAction() {
		// -1 means nothing is selected, and then the click has no effect.
		if(paramList.getSelectedIndex() != -1) {
			Parameter parameter = (Parameter)paramList.getSelectedValue();
			parameterManager.removeParam(parameter.getName());
			// Rebuilding from the manager makes the removed entry disappear and keeps the list in
			// the manager's order.
			paramList.setListData(new Vector(parameterManager.listParam()));
		}
	}
	
	/**
	 * Demo entry point: registers two sample parameters with values and opens the dialog with no
	 * parent.
	 */
	public static void main(String[] args) {
		ParameterManager parameterManager = ParameterFactory.getParameterManager();
		parameterManager.registerParam("id1", "id1");
		parameterManager.registerParam("id2", "id2");
		parameterManager.setParamValue("id1", "3");
		parameterManager.setParamValue("id2", "5");
		new ParameterConfigDialog(parameterManager, null).setVisible(true);
	}
	
}
