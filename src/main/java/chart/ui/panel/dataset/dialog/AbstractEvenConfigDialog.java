/*
 * Modal base dialog for configuring a two-operand MathOperator: a label row at the top, an empty
 * centre panel that subclasses fill, and a two-button row at the bottom. The operator is stored
 * before the layout is built, and subclasses read it back through getOper. The first button runs
 * the subclass's apply and then hides the dialog; the second only hides it. Because the dialog is
 * modal, a caller's setVisible(true) returns only once one of the buttons has hidden it.
 */
package chart.ui.panel.dataset.dialog;

import chart.data.operator.mathoperator.MathOperator;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class AbstractEvenConfigDialog extends JDialog{
	
	private javax.swing.JPanel panel = null;
	private JPanel northPanel = null;
	private JLabel operNameLabel = null;
	private JPanel operPanel = null;
	private JPanel southPanel = null;
	private JButton okButton = null;
	private JButton cancelButton = null;
	
	private MathOperator oper = null;
	
	public AbstractEvenConfigDialog(JDialog owner,MathOperator oper){
		super(owner,true);
		setOper(oper);
		initialize();
	}
	
	private void initialize(){
		// The size is fixed rather than packed, so anything subclasses add to the centre panel has
		// to fit inside 356 by 230.
		this.setSize(new Dimension(356,230));
		this.setContentPane(getPanel());
	}
	
	private JPanel getPanel(){
		if(panel == null){
			panel = new JPanel();
			panel.setLayout(new BorderLayout());
			panel.add(getNorthPanel(),BorderLayout.NORTH);
			panel.add(getOperPanel(),BorderLayout.CENTER);
			panel.add(getSouthPanel(),BorderLayout.SOUTH);
		}
		return panel;
	}
	
	private JPanel getNorthPanel(){
		if(northPanel == null){
			northPanel = new JPanel();
			northPanel.setLayout(new GridBagLayout());
			northPanel.add(getOperNameLabel(),new GridBagConstraints());
		}
		return northPanel;
	}
	
	/**
	 * Public so owners can replace the placeholder text. The label is created lazily, so every
	 * call returns the instance already placed in the north panel.
	 */
	public JLabel getOperNameLabel(){
		if(operNameLabel == null){
			operNameLabel = new JLabel();
			operNameLabel.setText("JLabel");
		}
		return operNameLabel;
	}
	
	/**
	 * Returns the instance that already sits in the CENTER region. Components that subclasses add
	 * here therefore appear in the dialog without any further layout calls.
	 */
	protected JPanel getOperPanel(){
		if(operPanel == null){
			operPanel = new JPanel();
			operPanel.setLayout(new BorderLayout());
		}
		return operPanel;
	}
	
	private JPanel getSouthPanel(){
		if(southPanel == null){
			southPanel = new JPanel();
			southPanel.setLayout(new GridBagLayout());
			southPanel.add(getOkButton(), new GridBagConstraints());
			southPanel.add(getCancelButton(), new GridBagConstraints());
		}
		return southPanel;
	}
	
	private JButton getOkButton(){
		if(okButton == null){
			okButton = new JButton();
			okButton.setText("确定");
			okButton.addActionListener(new java.awt.event.ActionListener(){
				public void actionPerformed(ActionEvent e) {
					okAction();
				}
			});
		}
		return okButton;
	}
	
	private JButton getCancelButton(){
		if(cancelButton == null){
			cancelButton = new JButton();
			cancelButton.setText("取消");
			cancelButton.addActionListener(new java.awt.event.ActionListener(){
				public void actionPerformed(ActionEvent e) {
					cancelAction();
				}
			});
		}
		return cancelButton;
	}
	
	/**
	 * apply runs before hiding, so the operator is updated before the blocked caller resumes. If
	 * apply throws, setVisible is never reached and the dialog stays open.
	 */
	private void okAction(){
		apply();
		setVisible(false);
	}
	
	private void cancelAction(){
		setVisible(false);
	}
	
	void setOper(MathOperator oper) {
		this.oper = oper;
	}

	MathOperator getOper() {
		return oper;
	}

	abstract void apply();
}
