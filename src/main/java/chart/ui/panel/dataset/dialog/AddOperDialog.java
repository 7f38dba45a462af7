/*
 * Modal picker that lists either the one-operand or the two-operand operators in a combo box, and
 * records the chosen item when the button is pressed. The private constructor is reached only
 * through the two static show methods. Each of them builds a dialog of the matching type and
 * blocks on setVisible(true) until the dialog hides. It then returns the selection, cast to the
 * matching operator interface.
 */
package chart.ui.panel.dataset.dialog;

import chart.data.operator.mathoperator.EvenMathOperator;
import chart.data.operator.mathoperator.MathOperator;
import chart.data.operator.mathoperator.OddMathOperator;
import chart.data.operator.mathoperator.even.EvenOperFactory;
import chart.data.operator.mathoperator.odd.OddOperFactory;

import java.awt.event.ActionEvent;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class AddOperDialog extends JDialog{
	private static final long serialVersionUID = 3053608493219948007L;
	/**
	 * The type decides both which factory fills the combo box and which title is set. A value
	 * other than these two leaves the combo box null and the title unset.
	 */
	private static final byte TYPE_ODD = 1;
	private static final byte TYPE_EVEN = 2;

	private JPanel panel = null;
	private JComboBox jComboBox = null;
	private JButton jButton = null;
	
	private MathOperator selectedOper = null;
	private byte type = 0;
	
	private AddOperDialog(JDialog owner, byte type){
		super(owner,true);
		setType(type);
		initialize();
		// pack sizes the dialog from the combo box and the button first, so setLocationRelativeTo
		// then centres it using its final size.
		pack();
		setLocationRelativeTo(owner);
	}
	
	private void initialize(){
		this.setContentPane(getPanel());
		if(getOperType() == TYPE_ODD){
			setTitle("单目运算符");
		} else if(getOperType() == TYPE_EVEN){
			setTitle("双目运算符");
		}
	}
	
	private JPanel getPanel(){
		if(panel == null){
			panel = new JPanel();
			// BoxLayout needs the panel it lays out. The inner getPanel call returns the field
			// assigned on the line above instead of recursing.
			panel.setLayout(new BoxLayout(getPanel(),BoxLayout.X_AXIS));
			panel.add(getJComboBox(), null);
			panel.add(getJButton(), null);
		}
		return panel;
	}
	
	private JComboBox getJComboBox(){
		if(jComboBox == null){
			if(getOperType() == TYPE_ODD){
				jComboBox = new JComboBox(OddOperFactory.listAllOddOperator());
			} else if(getOperType() == TYPE_EVEN){
				jComboBox = new JComboBox(EvenOperFactory.listAllEvenOperator());
			}
		}
		return jComboBox;
	}
	
	private JButton getJButton(){
		if(jButton == null){
			jButton = new JButton();
			jButton.setText("确定");
			jButton.addActionListener(new java.awt.event.ActionListener(){
				public void actionPerformed(ActionEvent e) {
					// Only this button sets selectedOper. Closing the dialog from its window frame
					// hides it while leaving the field null, so the show methods then return null.
					selectedOper = (MathOperator)getJComboBox().getSelectedItem();
					setVisible(false);
				}
			});
		}
		return jButton;
	}
	
	private byte getOperType() {
		return type;
	}

	private void setType(byte _type) {
		type = _type;
	}
	
	private MathOperator getSelectedOper(){
		return this.selectedOper;
	}
	
	public static OddMathOperator showOddOperDialog(JDialog parentDialog){
		AddOperDialog dialog = new AddOperDialog(parentDialog,TYPE_ODD);
		dialog.setVisible(true);
		// The cast relies on the odd factory listing only OddMathOperator instances. A null
		// selection passes through the cast and is returned as null.
		return (OddMathOperator)dialog.getSelectedOper();
	}
	
	public static EvenMathOperator showEvenOperDialog(JDialog parentDialog){
		AddOperDialog dialog = new AddOperDialog(parentDialog,TYPE_EVEN);
		dialog.setVisible(true);
		return (EvenMathOperator)dialog.getSelectedOper();
	}
}
