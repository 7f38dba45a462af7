/*
 * Modal dialog that edits how one Equipment figure maps onto a node of the template tree held by
 * the frame's dbModelDialog: its alias (idInModel), equipment type, centre flag and attribute
 * table. The constructor records whether the figure already has an alias. Without one, the OK
 * button reads 显示初始值, and a first click runs showDefaultValuesAction, which links to an existing
 * tree node or adds a new one and then relabels the button 确定. A click on 确定 runs confirmAction,
 * which validates and saves through GDITool; okButtonAction then stores the alias and centre flag
 * on the figure. The table shown is not built here; it is the dbModelDialog's msgTable.
 */
package syrilia.picture.picturedataunite.bayedit;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import syrilia.fig.Fig;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigEnergyComsumer;
import syrilia.fig.FigIcon;
import syrilia.fig.FigPrimitive;
import syrilia.networktopology.Equipment;
import syrilia.picture.BaseFrame;

public class BayEquipParamDialog extends JDialog {

	private static final long serialVersionUID = 6653255727376847965L;
	
	private javax.swing.JPanel jPanel = null;
	private javax.swing.JPanel jPanel1 = null;
	private JButton okButton = null;
	private javax.swing.JButton cancelButton = null;
	private JPanel jPanel2 = null;
	private JComboBox equipTypeComboBox = null;
	private JScrollPane jScrollPane = null;
	/**
	 * The dialog does not create this table. refreshJTable and savaNodePro point it at the
	 * dbModelDialog's msgTable, and it stays null when no linked node or tree exists.
	 */
	private JTable jTable = null;
	private JTextField nameTextField = null;
	private JPanel jPanel3 = null;
	private JRadioButton jRadioButton2 = null;
	private JRadioButton jRadioButton3 = null;
	private JLabel jLabel = null;
	/**
	 * Makes the two radio buttons mutually exclusive; 元件 starts selected.
	 */
	private javax.swing.ButtonGroup group = new ButtonGroup();
	private BaseFrame baseFrame = null;
	private Fig fig = null; 
	/**
	 * Set only in the constructor. It picks the OK button label, whether the type combo is locked,
	 * and which branch confirmAction takes. Linking in showDefaultValuesAction does not update it,
	 * so the following 确定 click still takes the save-immediately branch.
	 */
	boolean haveFigIdInModel = false;//元件是否与模板元件关联
	private JLabel jEquipTypeLabel = null;

	public BayEquipParamDialog(BaseFrame baseFrame,Fig fig) {
		super(baseFrame,false);
		this.baseFrame = baseFrame;
		this.fig = fig;
		// An Equipment figure with a null idInModel, or any non-Equipment figure, counts as
		// unlinked.
		if(getFigIdInModel(this.fig) == null)
			this.haveFigIdInModel = false;
		else
			this.haveFigIdInModel = true;
		// initialize must run first: getJPanel lazily creates every component, and the calls that
		// follow use okButton, jRadioButton2, jScrollPane and the combo without null checks.
		initialize();
		reSetMsg();
		jScrollPane.setViewportView(getJTable());
		resetOKButtonText();
		reSetRadioButton();
		
	}
	/**
	 * When a template tree exists, the centre-element button is disabled if GDITool.searchNode
	 * finds a node whose text differs from the figure's alias, and enabled otherwise; with no tree
	 * root it keeps its default state.
	 */
	private void reSetRadioButton(){
		if(baseFrame.getDbModelDialog().getRootNode() != null){
			DefaultMutableTreeNode node = GDITool.searchNode(baseFrame.getDbModelDialog().getRootNode());
			GDITool.getSelectNode(baseFrame);
			String idInModel = null;
			if((fig instanceof Equipment)){
				Equipment equ = (Equipment)fig;
				idInModel = equ.getIdInModel();
			}
			if(node != null && !node.toString().equals(idInModel)){
				jRadioButton2.setEnabled(false);
			}else {
				jRadioButton2.setEnabled(true);
			}
		}
	}
	/**
	 * The label doubles as the mode flag: okButtonAction dispatches on this exact text, so the
	 * strings here and there must stay identical.
	 */
	private void resetOKButtonText(){
		if(!haveFigIdInModel)
			okButton.setText("显示初始值");
		else
			okButton.setText("确定");
	}
	private void initialize() {
		this.setSize(new Dimension(279, 411));
		this.setContentPane(getJPanel());
		this.setTitle("模板设备属性对话框");
		this.setLocationRelativeTo(baseFrame);
		// Overrides the non-modal flag passed to super, so setVisible(true) blocks the caller
		// until the dialog hides.
		this.setModal(true);
		this.setResizable(false);
	}
	/**
	 * For a figure whose alias already has a tree node, that node is selected and the alias,
	 * centre choice, type and table are filled from it. If the tree exists but has no such node,
	 * the table is cleared. With no tree, nothing changes.
	 */
	private void reSetMsg(){
		if(GDITool.isExitTree(baseFrame)){
			if(GDITool.isExitNode(baseFrame,this.getFigIdInModel(fig))){//已经关联了
				String alias = getFigIdInModel(fig);
				GDITool.selectTreeNodeByIdInModel(baseFrame,alias);
				nameTextField.setText(GDITool.getNodeAlias(baseFrame));			
				jRadioButton2.setSelected(GDITool.isCenter(baseFrame));
				jRadioButton3.setSelected(!GDITool.isCenter(baseFrame));
				String type = GDITool.getNodeTbNode(baseFrame,alias);
				int index = getSelectedIndex(type);
				equipTypeComboBox.setSelectedIndex(index);
				refreshJTable(baseFrame.dbModelDialog.msgTable);
			}else{
				refreshJTable(null);
			}
		}
	}
	/**
	 * Returns the index of the last combo entry whose name equals type, or 0 when none matches or
	 * type is null; for example, items [A, B, A] with type A give 2.
	 */
	private int getSelectedIndex(String type){
		int index = 0 ;
		for(int i = 0 ;i < this.equipTypeComboBox.getItemCount();i++){
			String equipType = ((BayEquipType)equipTypeComboBox.getItemAt(i)).getName();
			if(equipType.equals(type))
				index = i;
		}
		return index;
	}
	/**
	 * Built lazily; the buttons go SOUTH, and the fields and table go CENTER.
	 */
	private javax.swing.JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new javax.swing.JPanel();
			jPanel.setLayout(new java.awt.BorderLayout());
			jPanel.add(getJPanel1(), java.awt.BorderLayout.SOUTH);
			jPanel.add(getJPanel2(), java.awt.BorderLayout.CENTER);
		}
		return jPanel;
	}
	/**
	 * This method initializes jPanel1	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private javax.swing.JPanel getJPanel1() {
		if (jPanel1 == null) {
			jPanel1 = new javax.swing.JPanel();
			jPanel1.setLayout(new FlowLayout());
			jPanel1.add(getOkButton(), null);
			jPanel1.add(getCancelButton(), null);
		}
		return jPanel1;
	}
	/**
	 * This method initializes okButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getOkButton() {
		if (okButton == null) {
			okButton = new JButton();
			okButton.setText("确定");
			
			okButton.addActionListener(new java.awt.event.ActionListener(){

				@Override
				public void actionPerformed(ActionEvent e) {
					okButtonAction();
				}					
			});
		}
		return okButton;
	}
	/**
	 * Dispatches on the button's current label. In 确定 mode, the figure's BayEditInfo is created or
	 * updated with the current alias, and the centre flag is set from the radio button, whatever
	 * branch confirmAction took.
	 */
	private void okButtonAction(){
		String text = okButton.getText();
		if(text.equals("确定")){
			confirmAction();
			// Read after confirmAction, so it picks up an alias written by savaNodePro or by
			// linking.
			String figIdInModel = getFigIdInModel(fig);
			if((fig instanceof Equipment)){
				Equipment equ = (Equipment)fig;	
				BayEditInfo bayEditInfo = equ.getBayEditInfo();
				if(bayEditInfo == null){
					bayEditInfo = new BayEditInfo();
					bayEditInfo.setFigIdInModel(figIdInModel);
					equ.setBayEditInfo(bayEditInfo);
				}else{
					bayEditInfo.setFigIdInModel(figIdInModel);
				}
				// The centre flag is stored as 1 for the centre element and 0 otherwise.
				if(jRadioButton2.isSelected())
					equ.setCenterEquipmentFlag(1);
				else
					equ.setCenterEquipmentFlag(0);
				this.baseFrame.repaint();
			}
		}else if(text.equals("显示初始值")){
			showDefaultValuesAction();
		}
	}
	private void confirmAction(){
		// A non-null result from errDesr is shown as the title of a required attribute and stops
		// the save before anything is written.
		String illegalTitle = baseFrame.dbModelDialog.errDesr();
		if(illegalTitle != null ){
			JOptionPane.showMessageDialog(this,"属性:"+ illegalTitle +"是必填域","系统提示",JOptionPane.WARNING_MESSAGE);
			return;
		}
		// Figures unlinked at construction save straight away: savaNodePro writes the alias and
		// node attributes, then the dialog hides and the tree redraws.
		if(!haveFigIdInModel){//没有关联，则保存节点属性和修改名字
			savaNodePro();
			this.setVisible(false);
			baseFrame.dbModelDialog.itemTree.updateUI();
		}else{
			nameTextField.setEnabled(true);
			// Trimming makes an alias of only spaces count as empty.
			String idInModel = nameTextField.getText().toString().trim();
			if(idInModel==null||idInModel.equals("")){
				JOptionPane.showMessageDialog(this.getJPanel(),"输入的别名为空","错误",JOptionPane.ERROR_MESSAGE);
				nameTextField.requestFocus();
			}
			else{
				ArrayList<Fig> list = this.searchSameIdInModel(baseFrame,idInModel);
				// The rename is blocked when another figure on the canvas already uses the alias.
				// Keeping the figure's own alias passes, even though the figure itself is in the
				// list.
				if(!idInModel.equals(getFigIdInModel(fig)) && !list.isEmpty()){
					JOptionPane.showMessageDialog(this.getJPanel(),"输入的别名画面中已经存在!","错误",JOptionPane.ERROR_MESSAGE);
					
				}else{
					TreeNode node = GDITool.searchNode(baseFrame.dbModelDialog.getRootNode(),idInModel);
					// A tree node that already carries the new alias, with no canvas figure using
					// it, can be linked instead of renamed. Keeping the figure's own alias skips
					// the prompt and saves directly.
					if(node != null&&!idInModel.equals(getFigIdInModel(fig))){
						int reslut = JOptionPane.showConfirmDialog(this.getJPanel(), "输入的别名重复,是否需要关联?", "提示", JOptionPane.YES_NO_OPTION);
						// A "no" or a closed prompt leaves everything unchanged.
						if(reslut ==JOptionPane.YES_OPTION){
							// Linking requires the figure and the node to share a table name.
							if(this.judgeSameTbname(node)){
								showTable();
								jRadioButton2.setSelected(GDITool.isCenter(baseFrame));
								jRadioButton3.setSelected(!GDITool.isCenter(baseFrame));
								// After linking, the dialog stays open with the node's table shown
								// and the type locked; the figure now carries the node's alias.
								equipTypeComboBox.setEnabled(false);
								((Equipment)fig).setIdInModel(idInModel);
							}else
								JOptionPane.showMessageDialog(this.getJPanel(),"关联的设备类型不同,操作失败!","错误",JOptionPane.ERROR_MESSAGE);
						}
					}else{
						// With no clash in the canvas or the tree, the node is saved under the new
						// alias.
						savaNodePro();
						this.setVisible(false);
						baseFrame.dbModelDialog.itemTree.updateUI();
					}
				}
			}
		}
	}

	/**
	 * 查看默认属性值
	 * 另外对于断路器类型 还要设置默认的断路器类型值
	 */
	private void showDefaultValuesAction() {
		String idInModel = nameTextField.getText().toString().trim();
		if(idInModel==null||idInModel.equals(""))
		{
			JOptionPane.showMessageDialog(this.getJPanel(),"输入的别名为空","错误",JOptionPane.ERROR_MESSAGE);
			nameTextField.requestFocus();
		}
		else{
			// The same canvas-clash rule as in confirmAction applies before anything is added.
			ArrayList<Fig> list = this.searchSameIdInModel(this.baseFrame,idInModel);
			if(!idInModel.equals(getFigIdInModel(fig)) && !list.isEmpty()){
				JOptionPane.showMessageDialog(this.getJPanel(),"输入的别名画面中已经存在!","错误",JOptionPane.ERROR_MESSAGE);				
			}else{
				TreeNode node = GDITool.searchNode(baseFrame.dbModelDialog.getRootNode(),idInModel);
				// Unlike confirmAction, this branch prompts for any existing node with this alias
				// and has no exception for the figure's own alias.
				if(node != null){
					int reslut = JOptionPane.showConfirmDialog(this.getJPanel(), "输入的别名重复,是否需要关联?", "提示", JOptionPane.YES_NO_OPTION);
					// 0 is JOptionPane.YES_OPTION.
					if(reslut ==0){
						if(this.judgeSameTbname(node)){
							showTable();
							jRadioButton2.setSelected(GDITool.isCenter(baseFrame));
							jRadioButton3.setSelected(!GDITool.isCenter(baseFrame));
							// Freezing the name and type and relabelling the button means the next
							// click saves through confirmAction under the linked alias.
							equipTypeComboBox.setEnabled(false);
							nameTextField.setEnabled(false);
							okButton.setText("确定");
							((Equipment)fig).setIdInModel(idInModel);
						}else
							JOptionPane.showMessageDialog(this.getJPanel(),"关联的设备类型不同,操作失败!","错误",JOptionPane.ERROR_MESSAGE);
					}
				}else{
					// For a new alias, a tree node is created, after first creating a template if
					// none exists. It is then selected and shown, so the table holds its initial
					// values.
					this.addTreeNode();
					showTable();
					if(fig instanceof FigIcon){
						FigIcon figIcon = ((FigIcon)fig);
						if("10".equals(figIcon.getIconType().getType_id())){//是断路器类型的元件  则取默认的值1
							// Scans column 0 for the matching title, writes "1" into column 1 of
							// that row, and stops at the first match.
							int row = getJTable().getRowCount();
							for(int i=0;i<row;i++){
								String title = getJTable().getValueAt(i,0).toString();
								if("断路器类型".equals(title)){
									getJTable().setValueAt("1",i, 1);
									((DefaultTableModel)getJTable().getModel()).fireTableRowsUpdated(i, 1);
									break;
								}
							}
						}
					}
					nameTextField.setEnabled(false);
					okButton.setText("确定");
				}
			}
		}
	}
	/**
	 * Selects the template-tree node for the typed alias, then shows the dbModelDialog's msgTable
	 * in the scroll pane.
	 */
	private void showTable(){
		String alias = nameTextField.getText().toString().trim();
		GDITool.selectTreeNodeByIdInModel(baseFrame,alias);
		refreshJTable(baseFrame.dbModelDialog.msgTable);
		jScrollPane.setViewportView(getJTable());
	}
	
	/**
	 * Returns null for any figure that is not an Equipment, so callers treat such figures as
	 * unlinked.
	 */
	private static String getFigIdInModel(Fig fig){
		String idInModel = null;
		if(fig instanceof Equipment){
			idInModel = ((Equipment) fig).getIdInModel();
		}
		return idInModel;
	}
	/**
	 * Takes the table name from whichever of the five figure kinds fig is, checked in this order,
	 * and returns null for any other kind.
	 */
	private String getFigTableName(Fig fig){
		String tablename = null;
		if(fig instanceof FigPrimitive){
			tablename = ((FigPrimitive)fig).get_tablename();
		}else if(fig instanceof FigBusLine){
			tablename = ((FigBusLine)fig).gettablename();
		}else if(fig instanceof FigCircuitry){
			tablename = ((FigCircuitry)fig).gettablename();
		}else if(fig instanceof FigIcon){
			tablename = ((FigIcon)fig).gettablename();
		}else if(fig instanceof FigEnergyComsumer){
			tablename = ((FigEnergyComsumer)fig).gettablename();
		}
		return tablename;
	}
	/**
	 * This method initializes cancelButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private javax.swing.JButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new javax.swing.JButton();
			cancelButton.setText("取消");
			cancelButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Only hides the dialog. Changes already made by showDefaultValuesAction, such
					// as a new tree node or a linked alias, remain.
					setVisible(false);
				}
			});
		}
		return cancelButton;
	}

	/**
	 * This method initializes jPanel2	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel2() {
		if (jPanel2 == null) {
			jEquipTypeLabel = new JLabel();
			jEquipTypeLabel.setBounds(new Rectangle(12, 6, 43, 25));
			jEquipTypeLabel.setText("设备：");
			jLabel = new JLabel();
			jLabel.setBounds(new java.awt.Rectangle(126,6,55,25));			
			jLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel.setText("别名：");
			jPanel2 = new JPanel();
			// With a null layout, components sit at fixed bounds that fit the fixed, non-resizable
			// dialog size set in initialize.
			jPanel2.setLayout(null);
			jPanel2.add(getEquipTypeComboBox(), null);
			jPanel2.add(getJScrollPane(), null);
			jPanel2.add(getNameTextField(), null);
			jPanel2.add(getJPanel3(), null);
			jPanel2.add(jLabel, null);
			jPanel2.add(jEquipTypeLabel, null);
		}
		return jPanel2;
	}

	/**
	 * This method initializes equipTypeComboBox	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getEquipTypeComboBox() {
		if (equipTypeComboBox == null) {
			// The combo is locked when only one type is offered or the figure is already linked;
			// in the linked case reSetMsg selects the node's type.
			Vector equTypes = GDITool.getEquipType(fig);
			equipTypeComboBox = new JComboBox(equTypes);
			if(equipTypeComboBox.getItemCount() == 1 || this.haveFigIdInModel)
				equipTypeComboBox.setEnabled(false);
			equipTypeComboBox.setBounds(new Rectangle(48, 6, 91, 25));
		}
		return equipTypeComboBox;
	}

	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new javax.swing.JScrollPane();
			jScrollPane.setBounds(new Rectangle(12, 60, 252, 274));
		}
		return jScrollPane;
	}

	private JTable getJTable() {
		return jTable;
	}
	private void setTable(JTable table){
		this.jTable = table;
	}
	/**
	 * Accepts null, which leaves the viewport empty. The old view is removed before the new table
	 * is set.
	 */
	private void refreshJTable(JTable jTable){
		setTable(jTable);
		jScrollPane.getViewport().removeAll();
		jScrollPane.setViewportView(getJTable());	
		jScrollPane.getViewport().updateUI();
	}
	/**
	 * This method initializes nameTextField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getNameTextField() {
		if (nameTextField == null) {
			nameTextField = new JTextField();
			nameTextField.setBounds(new Rectangle(180, 6, 85, 25));
		}
		return nameTextField;
	}
	/**
	 * Writes the typed alias onto the figure first. It then passes GDITool the new alias, the
	 * alias to find the node by (the old one, or the new one when there was none) and the centre
	 * choice. Afterwards jTable points at the dbModelDialog's msgTable.
	 */
	private void savaNodePro(){
		String oldAlias = getFigIdInModel(fig);
		String alias = nameTextField.getText().toString().trim();
		BayEquipType type = (BayEquipType)equipTypeComboBox.getSelectedItem();
		String equipType = type.getName();
		boolean isCenter = jRadioButton2.isSelected();
		((Equipment)fig).setIdInModel(alias);
		// 新命名的设备，其节点已按别名加入树中
		GDITool.savaNodePro(baseFrame,alias,oldAlias == null ? alias : oldAlias,isCenter);
		jTable = baseFrame.dbModelDialog.msgTable;
	}
	/**
	 * Creates an untitled template if no tree exists, then adds a node for the typed alias and the
	 * selected type, unless a node for the figure's current alias already exists.
	 */
	private void addTreeNode(){
		String oldAlias = getFigIdInModel(fig);
		String alias = nameTextField.getText().toString().trim();
		BayEquipType type = (BayEquipType)equipTypeComboBox.getSelectedItem();
		String equipType = type.getName();
		boolean isCenter = jRadioButton2.isSelected();
		
		if(!GDITool.isExitTree(baseFrame))
			GDITool.createNewDBModel(baseFrame,"未命名模板");
		if(!GDITool.isExitNode(baseFrame,getFigIdInModel(fig)))   {
			GDITool.addTreeNode(baseFrame,alias,equipType);
			String nodeAlias = alias;
			System.err.println("add node!");
		}
	}
	/**
	 * This method initializes	jPanel3	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel3() {
		if (jPanel3 == null) {
			jPanel3 = new JPanel();
			jPanel3.setLayout(new FlowLayout());
			jPanel3.setBounds(new Rectangle(12, 30, 253, 25));
			jPanel3.add(getJRadioButton2(), null);
			jPanel3.add(getJRadioButton3(), null);
		}
		return jPanel3;
	}

	/**
	 * This method initializes jRadioButton2	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getJRadioButton2() {
		if (jRadioButton2 == null) {
			jRadioButton2 = new JRadioButton();
			jRadioButton2.setText("中心元件");
			jRadioButton2.setHorizontalAlignment(javax.swing.JRadioButton.CENTER);
			group.add(jRadioButton2);
		}
		return jRadioButton2;
	}

	/**
	 * This method initializes jRadioButton3	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getJRadioButton3() {
		if (jRadioButton3 == null) {
			jRadioButton3 = new JRadioButton();
			jRadioButton3.setText("元件");
			jRadioButton3.setHorizontalAlignment(javax.swing.JRadioButton.CENTER);
			group.add(jRadioButton3);
			jRadioButton3.setSelected(true);
		}
		return jRadioButton3;
	}

	public static void main(String[] args) {

	}
	/*
	 * 查找出与给定标识符(figIdInModel)相同的设备
	 */
	private static ArrayList searchSameIdInModel(BaseFrame baseFrame,String figIdInModel){
		ArrayList idFigs = new ArrayList();
		if(figIdInModel != null){
			ArrayList allFigs = baseFrame.getDrawPanel().getManager().getAllFigs(false);
			for(int i = 0;i < allFigs.size();i++){
				Fig fig = (Fig)allFigs.get(i);
				if(fig.getExistFlag()){
					String idInModel = getFigIdInModel(fig);
					if(idInModel != null)
						if(figIdInModel.equals(idInModel))
							idFigs.add(fig);
				}
			}
		}
		return idFigs;
	}
	private boolean judgeSameTbname(TreeNode node){
		// The figure's table name is compared with the one GDITool reads from the tree node.
		return this.getFigTableName(fig).equals(GDITool.getTreeNodeTBname(node));
	}
	/**
	 * Opens only for Equipment figures and ignores all others. Because the dialog is modal, this
	 * call returns once the dialog is hidden.
	 */
	public static void showDialog(BaseFrame baseFrame,Fig fig){
		System.err.println("========="+fig);
		if(fig instanceof Equipment){
			BayEquipParamDialog bayEquipParamDialog = new BayEquipParamDialog(baseFrame,fig);
			bayEquipParamDialog.setVisible(true);
		}
	}
	
	
}
