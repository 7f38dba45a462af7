/*
 * Shows the math operators of one kind from a data source, unary for type 1 or binary for type 2,
 * and lets the user add, configure and delete them. operVec mirrors the source's operator manager:
 * it is filled once, in manager order, when the list is built, and every add or delete changes
 * both the source and operVec before the list is reset. Because the list shows operVec, a selected
 * list index is also an index into operVec. The add and configure dialogs are owned by the JDialog
 * that contains this panel.
 */
package chart.ui.panel.dataset;

import chart.data.operator.mathoperator.EvenMathOperator;
import chart.data.operator.mathoperator.MathOperator;
import chart.data.operator.mathoperator.OddMathOperator;
import chart.data.source.DataSource;
import chart.ui.panel.dataset.dialog.AddOperDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class OperatorPanel extends JPanel{

	private static final long serialVersionUID = -7320567201679840069L;
	// 分别对应单双目类型
	private static final byte TYPE_ODD = 1;
	private static final byte TYPE_EVEN = 2;
	private JPanel centerPanel = null;
	private JPanel buttonPanel = null;
	private JScrollPane jScrollPane = null;
	private JList operatorList = null;
	private JButton addButton = null;
	private JButton configButton = null;
	private JButton deleteButton = null;
	private DataSource source=null;
	/**
	 * Only 1 and 2 have an effect; any other value leaves the list empty and makes the add and
	 * delete buttons do nothing.
	 */
	private byte type=0;
	/**
	 * Must keep the same elements and order as the list shows, since the button handlers turn a
	 * selected list index into an operVec element.
	 */
	private Vector operVec=new Vector();
	public OperatorPanel(DataSource source,byte type) {
		this.source=source;
		this.type=type;
		this.initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(464, 280));
		this.add(getCenterPanel(), BorderLayout.CENTER);
		this.add(getButtonPanel(), BorderLayout.SOUTH);

	}

	/**
	 * This method initializes centerPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getCenterPanel() {
		if (centerPanel == null) {
			centerPanel = new JPanel();
			centerPanel.setLayout(new BorderLayout());
			centerPanel.add(getJScrollPane(), BorderLayout.CENTER);
		}
		return centerPanel;
	}

	/**
	 * This method initializes buttonPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			// The add button gets default constraints, so it comes first in row 0, ahead of
			// configure in column 1 and delete in column 2.
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.gridy = 0;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
			buttonPanel.add(getAddButton(), new GridBagConstraints());
			buttonPanel.add(getConfigButton(), gridBagConstraints1);
			buttonPanel.add(getDeleteButton(), gridBagConstraints2);
		}
		return buttonPanel;
	}

	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getOperatorList());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes operatorList	
	 * 	
	 * @return javax.swing.JList	
	 */
	private JList getOperatorList() {
		if (operatorList == null) {
			operatorList = new JList();
			//初始化列表
			if(source!=null){
				//单目
				if(this.getType()==TYPE_ODD){
					// Copies operators from index 0 to count-1, keeping the manager's order; for
					// example, a count of 3 adds getOper(0), getOper(1) and getOper(2).
					int count=this.source.getOddMathOperMgr().operCount();
					for(int i=0;i<count;i++){
						operVec.add(this.source.getOddMathOperMgr().getOper(i));
					}
				}else if(this.getType()==TYPE_EVEN){
					int count=this.source.getEvenMathOperMgr().operCount();
					for(int i=0;i<count;i++){
						operVec.add(this.source.getEvenMathOperMgr().getOper(i));
					}
				}
				// setListData wraps the vector without watching it, which is why every later
				// change to operVec is followed by another setListData call.
				operatorList.setListData(operVec);
			}
			operatorList.addMouseListener(new MouseAdapter() {   
				public void mouseClicked(MouseEvent e) {
					//双击
					if(e.getClickCount()>1){
						// A click count above 1 is a double click; with nothing selected
						// getSelectedValue() returns null and nothing happens.
						MathOperator oper=((MathOperator)getOperatorList().getSelectedValue());
						if(oper!=null){
							oper.config(getOwnerDialog());
						}
					}
				}
			});
		}
		return operatorList;
	}

	/**
	 * This method initializes addButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getAddButton() {
		if (addButton == null) {
			addButton = new JButton();
			addButton.setText("添加");
			addButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					//单目
					if(getType()==TYPE_ODD){
						// A null result means no operator was chosen, and then neither the source
						// nor the list changes.
						OddMathOperator oper=AddOperDialog.showOddOperDialog(OperatorPanel.this.getOwnerDialog());
						if(oper!=null){
							// The operator is added to the source and then appended to operVec,
							// keeping both in the same order.
							source.addOddMathOper(oper);
							operVec.add(oper);
							getOperatorList().setListData(operVec);
						}
					} 
					//双目
					else if(getType()==TYPE_EVEN){
						EvenMathOperator oper=AddOperDialog.showEvenOperDialog(OperatorPanel.this.getOwnerDialog());
						if(oper!=null){
							source.addEvenMathOper(oper);
							operVec.add(oper);
							getOperatorList().setListData(operVec);
						}
					}
				}
			});
		}
		return addButton;
	}

	/**
	 * This method initializes configButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getConfigButton() {
		if (configButton == null) {
			configButton = new JButton();
			configButton.setText("配置");
			configButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					int index=getOperatorList().getSelectedIndex();
					// getSelectedIndex() returns -1 when nothing is selected, so the button then
					// does nothing.
					if(index>-1){
						MathOperator oper=(MathOperator)operVec.get(index);
						// The operator is edited in place; resetting the list data afterwards
						// makes the list redraw its text.
						oper.config(getOwnerDialog());
						//更新数据
						getOperatorList().setListData(operVec);
					}
				}
			});
		}
		return configButton;
	}
	/**
	 * 返回面板所在的对话框
	 */
	private JDialog getOwnerDialog() {
		// Returns null when this panel is not inside a JDialog.
		return (JDialog) SwingUtilities.getAncestorOfClass(JDialog.class, this);
	}
	/**
	 * This method initializes deleteButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getDeleteButton() {
		if (deleteButton == null) {
			deleteButton = new JButton();
			deleteButton.setText("删除");
			deleteButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					int index=getOperatorList().getSelectedIndex();
					//如果有选择项
					if(index>-1){
						//单目
						if(getType() == TYPE_ODD){
							// The source is told which operator to remove by object, while operVec
							// below removes by index; both refer to the same element.
							source.removeOddMathOper((OddMathOperator)operVec.get(index));
						}
						//双目
						else if(getType() == TYPE_EVEN){
							source.removeEvenMathOper((EvenMathOperator)operVec.get(index));
						}
						// Removing from operVec after the source keeps the two collections aligned
						// for the remaining indexes.
						operVec.remove(index);
						getOperatorList().setListData(operVec);
					}
				}
			});
		}
		return deleteButton;
	}
	/**
	 * @return the type
	 */
	public byte getType() {
		return type;
	}
	
	/**
	 * @param type the type to set
	 */
	public void setType(byte type) {
		// Changing the type after construction changes how the buttons act, but operVec still
		// holds the operators loaded for the earlier type.
		this.type = type;
	}
}
