/*
 * Modal dialog that collects a name and a description for a new parameter. The center panel
 * positions two labels and two text fields by absolute bounds, and the bottom panel holds OK and
 * cancel. OK copies the field texts into paramName and paramDescr, sets isOK and hides the dialog;
 * cancel clears isOK and hides it. Callers show the dialog and, once setVisible returns, check
 * isOK before reading the name and description.
 */
package chart.parameter.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * 参数创建对话框
 * 
 * 对参数进行创建.
 */
public class ParameterCreateDialog extends JDialog {
	
	private static final long serialVersionUID = -4724133890822888241L;
	private JPanel jPanel = null;
	private JPanel jPanel1 = null;
	private JButton okButton = null;
	private JButton cancelButton = null;
	private JPanel jPanel2 = null;
	private JLabel jLabel = null;
	private JLabel jLabel1 = null;
	private JTextField nameTextField = null;
	private JTextField descrTextField = null;
	
	/**
	 * Both stay null until OK is pressed. After a cancel on a first showing, the getters return
	 * null.
	 */
	private String paramName = null;
	private String paramDescr = null;
	/**
	 * Only the button handlers change this, through the private setter. It starts false, so on a
	 * first showing, closing the window without pressing either button reads as not confirmed.
	 */
	private boolean isOK = false;
	
	/**
	 * No owner is passed to the superclass; modality comes from initialize, and parentDialog is
	 * used only for centering.
	 */
	public ParameterCreateDialog(JDialog parentDialog) {
		initialize();
		setLocationRelativeTo(parentDialog);
	}
	
	private void initialize() {
		this.setModal(true);
		this.setSize(new Dimension(334, 232));
		this.setContentPane(getJPanel());
		this.setTitle("参数创建对话框");
		// The fixed size keeps the window matched to the absolute bounds used in the center panel.
		this.setResizable(false);
	}
	
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());
			jPanel.add(getJPanel1(), java.awt.BorderLayout.SOUTH);
			jPanel.add(getJPanel2(), java.awt.BorderLayout.CENTER);
		}
		return jPanel;
	}
	
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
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
			okButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// The texts are taken as typed, including empty strings, with no trimming or
					// validation.
					ParameterCreateDialog.this.setParamName(nameTextField.getText());
					ParameterCreateDialog.this.setParamDescr(descrTextField.getText());
					ParameterCreateDialog.this.setOK(true);
					// Hiding the modal dialog lets the caller's setVisible(true) return, after the
					// values and isOK are already set.
					ParameterCreateDialog.this.setVisible(false);
				}
			});
		}
		return okButton;
	}
	
	private JButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new JButton();
			cancelButton.setText("取消");
			cancelButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Resets isOK, so a dialog shown again after an earlier OK reports a cancel.
					// paramName and paramDescr still keep the values from that earlier OK.
					ParameterCreateDialog.this.setOK(false);
					ParameterCreateDialog.this.setVisible(false);
				}
			});
		}
		return cancelButton;
	}
	
	private JPanel getJPanel2() {
		if (jPanel2 == null) {
			jLabel1 = new JLabel();
			jLabel1.setBounds(new Rectangle(15, 93, 96, 34));
			jLabel1.setText("参数描述");
			jLabel = new JLabel();
			jLabel.setBounds(new Rectangle(15, 28, 96, 34));
			jLabel.setText("参数名称");
			jPanel2 = new JPanel();
			// With a null layout, each component is placed only by its setBounds rectangle. The
			// labels sit at x 15 and the fields at x 149, on rows at y 28 and y 93, and each is 34
			// pixels high.
			jPanel2.setLayout(null);
			jPanel2.add(jLabel, null);
			jPanel2.add(jLabel1, null);
			jPanel2.add(getNameTextField(), null);
			jPanel2.add(getDescrTextField(), null);
		}
		return jPanel2;
	}
	
	private JTextField getNameTextField() {
		if (nameTextField == null) {
			nameTextField = new JTextField();
			nameTextField.setBounds(new Rectangle(149, 28, 141, 34));
		}
		return nameTextField;
	}
	
	private JTextField getDescrTextField() {
		if (descrTextField == null) {
			descrTextField = new JTextField();
			descrTextField.setBounds(new Rectangle(149, 93, 141, 34));
		}
		return descrTextField;
	}
	
	public String getParamDescr() {
		return paramDescr;
	}
	
	private void setParamDescr(String paramDescr) {
		this.paramDescr = paramDescr;
	}
	
	public String getParamName() {
		return paramName;
	}
	
	private void setParamName(String paramValue) {
		this.paramName = paramValue;
	}
	
	public boolean isOK() {
		return isOK;
	}
	
	private void setOK(boolean isOK) {
		this.isOK = isOK;
	}
	
}
