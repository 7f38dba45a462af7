/*
 * Modal base dialog for configuring a one-operand MathOperator, sized 344 by 253 and given a fixed
 * title. It stacks a name label, an empty centre panel for subclass controls and a two-button row.
 * The operator passed in is stored before the layout is built and is read back through getOper.
 * The first button calls the subclass's apply and then hides the dialog, while the second hides it
 * without applying, which unblocks the caller waiting on setVisible(true).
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

public abstract class AbstractOddConfigDialog extends JDialog{
	
	private javax.swing.JPanel panel = null;
	private JPanel southPanel = null;
	private JButton cancelButton = null;
	
	private JPanel operNamePanel = null;
	private JLabel operNameLabel = null;
	private JButton okButton = null;
	private JPanel operPanel = null;
	
	private MathOperator oper;
	
	public AbstractOddConfigDialog(JDialog owner, MathOperator oper){
		super(owner,true);
		setOper(oper);
		initialize();
	}
	
	private void initialize(){
        this.setSize(new Dimension(344, 253));
        this.setTitle("运算符配置");
        this.setContentPane(getPanel());
	}
	
	private JPanel getPanel(){
		if(panel == null){
			panel = new JPanel();
			panel.setLayout(new BorderLayout());
			// The order of these adds does not matter, because each component goes to its own
			// BorderLayout region.
			panel.add(getSouthPanel(), BorderLayout.SOUTH);
			panel.add(getOperPanel(),BorderLayout.CENTER);
			panel.add(getOperNamePanel(),BorderLayout.NORTH);
		}
		return panel;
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
			okButton = new JButton("确定");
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
			// The component name lets code find this button through getName. The OK button is
			// given no name.
			cancelButton.setName("cancelButton");
			cancelButton.addActionListener(new java.awt.event.ActionListener(){
				public void actionPerformed(ActionEvent e) {
					cancelAction();
				}
			});
		}
		return cancelButton;
	}
	
	/**
	 * Hiding happens only after apply returns, so an exception from apply leaves the dialog open
	 * and nothing further runs.
	 */
	private void okAction(){
		apply();
		setVisible(false);
	}
	
	private void cancelAction(){
		setVisible(false);
	}
	
	/**
	 * Subclasses add their operator controls to this lazily built panel, which is the same
	 * instance placed in the CENTER region.
	 */
	protected JPanel getOperPanel(){
		if(operPanel == null){
			operPanel = new JPanel();
			operPanel.setLayout(new BorderLayout());
		}
		return operPanel;
	}
	
	private JPanel getOperNamePanel(){
		if(operNamePanel == null){
			operNamePanel = new JPanel();
			operNamePanel.setLayout(new GridBagLayout());
			// Added without constraints, so GridBagLayout applies default constraints and centres
			// the single label in the row.
			operNamePanel.add(getOperNameLabel());
		}
		return operNamePanel;
	}
	
	public JLabel getOperNameLabel(){
		if(operNameLabel == null){
			operNameLabel = new JLabel();
			operNameLabel.setText("JLabel");
			operNameLabel.setSize(new Dimension(162, 70));
		}
		return operNameLabel;
	}

	void setOper(MathOperator oper) {
		this.oper = oper;
	}

	MathOperator getOper() {
		return oper;
	}
	
	abstract void apply();

}
