/*
 * Lets the user set the channel and type index columns of the selected rows in the frame's data
 * table to "-1". At construction it copies text, selection and, for the channel boxes, visibility
 * from the frame's PointConPanel, so it opens with the current filter; later changes in either
 * place are not linked. On OK it builds one field name for each ticked channel and type pair and
 * finds that name's column in the data panel's vCurrentFieldname. It writes "-1" into that column
 * for every selected row, calls jButtonUpdate_actionPerformed(null) and closes. Cancel closes
 * without touching the table.
 */
package syrilia.picture.picturedataunite;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;

/**删除运行通道和数据类型
 * @ java类名：PointDelConDialog
 * @ 功能描述：删除运行通道和数据类型
 */ 
public class PointDelConDialog extends JDialog {
	private JPanel jPanelMain = null;
	private JPanel jPanelRtu = null;
	private JPanel jPanelType = null;
	private JPanel jPanelTool = null;
	private JButton jButtonOk = null;
	private JButton jButtonCancel = null;
	private JCheckBox jCheckBoxRtu1 = null;
	private JCheckBox jCheckBoxRtu2 = null;
	private JCheckBox jCheckBoxRtu3 = null;
	private JCheckBox jCheckBoxRtu4 = null;
	private JCheckBox jCheckBoxUpdi = null;
	private JCheckBox jCheckBoxDc = null;
	
	private DataBaseFrame dataBaseFrame = null;
	/**
	 * Source of the initial box states; it is read only while the boxes are first built.
	 */
	PointConPanel pointConPanel = null;
	/**
	 * Creates the dialog owned by the given frame
	 */
	public PointDelConDialog(DataBaseFrame dataBaseFrame) {
		super(dataBaseFrame);
		this.dataBaseFrame = dataBaseFrame;
		// getConPanel() must return a PointConPanel for this cast to succeed. The line must also
		// run before initialize(), because the box getters read pointConPanel.
		pointConPanel = (PointConPanel)dataBaseFrame.getConPanel();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// Fixed 461 by 292 size. After the north strip's preferred 100 and the south strip's 50,
		// the center type panel gets what is left inside the dialog's insets.
		this.setSize(new Dimension(461, 292));
		this.setContentPane(getJPanelMain());
	}

	/**
	 * This method initializes jPanelMain	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelMain() {
		if (jPanelMain == null) {
			jPanelMain = new JPanel();
			jPanelMain.setLayout(new BorderLayout());
			// BorderLayout stretches NORTH and SOUTH to full width and uses only their preferred
			// heights, which is why those panels give a height with width 0.
			jPanelMain.add(getJPanelRtu(), BorderLayout.NORTH);
			jPanelMain.add(getJPanelType(), BorderLayout.CENTER);
			jPanelMain.add(getJPanelTool(), BorderLayout.SOUTH);
		}
		return jPanelMain;
	}

	/**
	 * This method initializes jPanelRtu	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelRtu() {
		if (jPanelRtu == null) {
			
			jPanelRtu = new JPanel();
			jPanelRtu.setLayout(null);
			jPanelRtu.setPreferredSize(new Dimension(0, 100));
			jPanelRtu.setBorder(BorderFactory.createTitledBorder(null, "通道", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), Color.black));
			jPanelRtu.add(getJCheckBoxRtu1(), null);
			jPanelRtu.add(getJCheckBoxRtu2(), null);
			jPanelRtu.add(getJCheckBoxRtu3(), null);
			jPanelRtu.add(getJCheckBox4(), null);
		}
		return jPanelRtu;
	}

	/**
	 * This method initializes jPanelType	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelType() {
		if (jPanelType == null) {
			jPanelType = new JPanel();
			// Null layout, so the two type boxes sit at their own bounds inside whatever space
			// CENTER receives.
			jPanelType.setLayout(null);
			jPanelType.setBorder(BorderFactory.createTitledBorder(null, "类型", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), Color.black));
			jPanelType.add(getJCheckBoxUpdi(), null);
			jPanelType.add(getJCheckBoxDc(), null);
		}
		return jPanelType;
	}

	/**
	 * This method initializes jPanelTool	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelTool() {
		if (jPanelTool == null) {
			jPanelTool = new JPanel();
			jPanelTool.setLayout(null);
			jPanelTool.setPreferredSize(new Dimension(0, 50));
			jPanelTool.add(getJButtonOk(), null);
			jPanelTool.add(getJButtonCancel(), null);
		}
		return jPanelTool;
	}

	/**
	 * This method initializes jButtonOk	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonOk() {
		if (jButtonOk == null) {
			jButtonOk = new JButton();
			jButtonOk.setBounds(new Rectangle(93, 9, 69, 30));
			jButtonOk.setText("确定");
			jButtonOk.addActionListener(new java.awt.event.ActionListener() { 
				// Sets the chosen channel/type index columns of the selected rows to -1, then saves
				public void actionPerformed(java.awt.event.ActionEvent e) { 
					JTable dataTable = dataBaseFrame.getDataPanelData().getDataTable();
					Vector vCurrentFieldname = dataBaseFrame.getDataPanelData().vCurrentFieldname;
					// getSelectedRows returns view row indices. If no row is selected the loops
					// below change nothing, but the update call and dispose() still run.
					int row[] = dataTable.getSelectedRows();
					Vector vFieldName = new Vector();
					Vector vCol=new Vector();
	            	// Each ticked channel is paired with each ticked type. For example, channels 1
	            	// and 3 with only Updi ticked give index_ud_1 and index_ud_3; all boxes ticked
	            	// give eight names.
	            	if(jCheckBoxRtu1.isSelected()){
	            		if(jCheckBoxUpdi.isSelected()){
		            		vFieldName.add("index_ud_1");
		            	}
	            		if(jCheckBoxDc.isSelected()){
	            			vFieldName.add("index_dc_1");
	            		} 
	            	}
	            	if(jCheckBoxRtu2.isSelected()){
	            		if(jCheckBoxUpdi.isSelected()){
		            		vFieldName.add("index_ud_2");
		            	}
	            		if(jCheckBoxDc.isSelected()){
	            			vFieldName.add("index_dc_2");
	            		} 
	            	}
	            	if(jCheckBoxRtu3.isSelected()){
	            		if(jCheckBoxUpdi.isSelected()){
		            		vFieldName.add("index_ud_3");
		            	}
	            		if(jCheckBoxDc.isSelected()){
	            			vFieldName.add("index_dc_3");
	            		}	
	            	}
	            	if(jCheckBoxRtu4.isSelected()){
	            		if(jCheckBoxUpdi.isSelected()){
		            		vFieldName.add("index_ud_4");
		            	}
	            		if(jCheckBoxDc.isSelected()){
	            			vFieldName.add("index_dc_4");
	            		} 
	            	}
	            	// Names with no matching column are dropped. For example, if vCurrentFieldname
	            	// holds index_ud_3 at position 5 but has no index_ud_1, vCol ends as ["5"].
	            	for(int i=0;i<vFieldName.size();i++){
	            		String fld = (String)vFieldName.get(i);
	            		int col = getTableCol(fld,vCurrentFieldname);
	            		if(col>-1)
	            			vCol.add(col+"");
	            	}
	            	
	            	// Column numbers are stored as strings and parsed back. Each position from
	            	// vCurrentFieldname is passed to setValueAt as a view column, so the table's
	            	// visible column order must match that vector.
	            	for(int i=0;i<vCol.size();i++){
						int col=Integer.parseInt(vCol.get(i).toString());
						for(int j=0;j<row.length;j++){
							// The String "-1" is written, not a number, into every selected row of
							// each matched column.
							dataTable.setValueAt("-1",row[j],col);
						}
										
					}
	            	// Runs only after all cells are written and passes a null event, so that
	            	// method must not depend on its event argument.
	            	dataBaseFrame.getDataPanelData().jButtonUpdate_actionPerformed(null);
	            	dispose();
				}
			});
		}
		return jButtonOk;
	}
	
	// Index of the last column named fieldName, or -1 if none
	private int getTableCol(String fieldName,Vector vCurrentFieldname){
		int col = -1;
		// The scan does not stop at a match, and every element is cast to String and has equals
		// called on it, so a null or non-String element throws.
		for(int i=0;i<vCurrentFieldname.size();i++){
			String s = (String)vCurrentFieldname.get(i);
			if(s.equals(fieldName)){
				col = i;				
			}
		}
		return col;
	}

	/**
	 * This method initializes jButtonCancel	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonCancel() {
		if (jButtonCancel == null) {
			jButtonCancel = new JButton();
			jButtonCancel.setBounds(new Rectangle(243, 10, 69, 30));
			jButtonCancel.setText("取消");
			jButtonCancel.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) { 
					// Closes without editing the table or calling the update action.
					dispose();
				}
			});
		}
		return jButtonCancel;
	}

	/**
	 * This method initializes jCheckBoxRtu1	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getJCheckBoxRtu1() {
		if (jCheckBoxRtu1 == null) {
			jCheckBoxRtu1 = new JCheckBox();
			jCheckBoxRtu1.setBounds(new Rectangle(40, 24, 197, 24));
			// Text, selection and visibility are copied once. A channel hidden in the panel stays
			// hidden here, so the user cannot tick it in this dialog.
			jCheckBoxRtu1.setText(pointConPanel.getJCheckBoxRtu1().getText());
			jCheckBoxRtu1.setSelected(pointConPanel.getJCheckBoxRtu1().isSelected());
			jCheckBoxRtu1.setVisible(pointConPanel.getJCheckBoxRtu1().isVisible());
		}
		return jCheckBoxRtu1;
	}

	/**
	 * This method initializes jCheckBoxRtu2	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getJCheckBoxRtu2() {
		if (jCheckBoxRtu2 == null) {
			jCheckBoxRtu2 = new JCheckBox();
			jCheckBoxRtu2.setBounds(new Rectangle(260, 29, 181, 24));
			jCheckBoxRtu2.setText(pointConPanel.getJCheckBoxRtu2().getText());
			jCheckBoxRtu2.setSelected(pointConPanel.getJCheckBoxRtu2().isSelected());
			jCheckBoxRtu2.setVisible(pointConPanel.getJCheckBoxRtu2().isVisible());
		}
		return jCheckBoxRtu2;
	}

	/**
	 * This method initializes jCheckBoxRtu3	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getJCheckBoxRtu3() {
		if (jCheckBoxRtu3 == null) {
			jCheckBoxRtu3 = new JCheckBox();
			jCheckBoxRtu3.setBounds(new Rectangle(41, 59, 211, 24));
			jCheckBoxRtu3.setText(pointConPanel.getJCheckBoxRtu3().getText());
			jCheckBoxRtu3.setSelected(pointConPanel.getJCheckBoxRtu3().isSelected());
			jCheckBoxRtu3.setVisible(pointConPanel.getJCheckBoxRtu3().isVisible());
		}
		return jCheckBoxRtu3;
	}

	/**
	 * This method initializes jCheckBoxRtu4	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getJCheckBox4() {
		if (jCheckBoxRtu4 == null) {
			jCheckBoxRtu4 = new JCheckBox();
			jCheckBoxRtu4.setBounds(new Rectangle(259, 63, 176, 24));
			jCheckBoxRtu4.setText(pointConPanel.getJCheckBoxRtu4().getText());
			jCheckBoxRtu4.setSelected(pointConPanel.getJCheckBoxRtu4().isSelected());
			jCheckBoxRtu4.setVisible(pointConPanel.getJCheckBoxRtu4().isVisible());
		}
		return jCheckBoxRtu4;
	}

	/**
	 * This method initializes jCheckBoxUpdi	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getJCheckBoxUpdi() {
		if (jCheckBoxUpdi == null) {
			jCheckBoxUpdi = new JCheckBox();
			jCheckBoxUpdi.setBounds(new Rectangle(43, 27, 74, 21));
			jCheckBoxUpdi.setText("收遥信");
			// Type boxes copy only the panel's selection; their captions are set here and their
			// visibility is not copied.
			jCheckBoxUpdi.setSelected(pointConPanel.getJCheckBoxUpdi().isSelected());
		}
		return jCheckBoxUpdi;
	}

	/**
	 * This method initializes jCheckBoxDc	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getJCheckBoxDc() {
		if (jCheckBoxDc == null) {
			jCheckBoxDc = new JCheckBox();
			jCheckBoxDc.setBounds(new Rectangle(259, 30, 74, 21));
			jCheckBoxDc.setText("遥控");
			jCheckBoxDc.setSelected(pointConPanel.getJCheckBoxDc().isSelected());
		}
		return jCheckBoxDc;
	}

}
