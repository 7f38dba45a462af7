/*
 * Modal dialog that edits the list of view ranges applied to one or more Figs. Rows of start, end
 * and visibility label live in totalViewRangeVector, and the table model shows that vector. Add
 * and Delete change the vector and then reset the model's data from it. When the selected Figs
 * share the same ranges, the table starts from the first Fig's ranges; otherwise it starts empty
 * and a warning is shown. Save turns each row into a number pair plus a type code in one new
 * FigPropertiesOnMap, sets that same object on every Fig in the list, and hides the dialog.
 */
package syrilia.picture;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import syrilia.fig.Fig;
import syrilia.fig.FigPropertiesOnMap;
import syrilia.monitor.shape.config.FloatTextField;

//添加图元在图中的属性窗口
public class FigPropertiesOnMapDialog extends JDialog{
	private JPanel jMainPanel = null;
	private JPanel jSouthPanel = null;
	private JButton jOkButton = null;
	private JButton jCancelButton = null;
	private JPanel jNorthPanel = null;
	private JLabel jStartLabel = null;
	private FloatTextField jStartTextField = null;
	private JLabel jEndLabel = null;
	private FloatTextField jEndTextField = null;
	private JButton jAddButton = null;
	private JComboBox jTypeComboBox = null;
	private JScrollPane jCenterScrollPane = null;
	private JTable jCenterTable = null;
	private JButton jDelButton = null;
	
	/**
	 * Labels offered by the type combo box; on save each label maps to its position plus one, so
	 * the order here fixes the stored code.
	 */
	public static String[] rangeType = new String[]{"可见","模糊","不可见"};
	/**
	 * Backs the table directly: each element is a three-item Vector of start text, end text and
	 * type label, and a table row index equals the index here.
	 */
	private Vector totalViewRangeVector = new Vector();  //[起始,结束,类型: 可见,模糊,不可见]
	
	private Vector titleVector = null;
	
	private ArrayList figList = null;
	private JPanel jSettingPanel = null;
	private JPanel jWarningPanel = null;
	private JLabel jWarningLabel = null;
	
	/**
	 * Decides both whether initTable seeds rows from the first Fig and whether the warning label
	 * gets text.
	 */
	private boolean isSameRange = false;   //批量选择的图元的可视范围是否相同
	
	/**
	 * figList must hold Fig objects, and when isSameRange is true it must also be non-empty, since
	 * initTable reads element 0.
	 */
	public FigPropertiesOnMapDialog(ArrayList figList,boolean isSameRange) {
		this.figList = figList;
		this.isSameRange = isSameRange;
		initialize();
	}
	
	private void initialize() {
		// Modal, so the caller's setVisible(true) blocks until Save or Cancel hides the dialog.
		this.setModal(true);
		this.setSize(new Dimension(555,280));
		// Building the main panel creates every child panel, the table and the buttons through the
		// lazy getters.
		this.setContentPane(getJMainPanel());
	}
	
	private JPanel getJMainPanel(){
		if(jMainPanel == null){
			jMainPanel = new JPanel();
			jMainPanel.setLayout(new BorderLayout());
			jMainPanel.add(getJSouthPanel(), BorderLayout.SOUTH);
			jMainPanel.add(getJNorthPanel(), BorderLayout.NORTH);
			jMainPanel.add(getJCenterScrollPane(), BorderLayout.CENTER);
		}
		return jMainPanel;
	}
	
	private JPanel getJSouthPanel(){
		if(jSouthPanel == null){
			jSouthPanel = new JPanel();
			jSouthPanel.setLayout(new FlowLayout());
			jSouthPanel.add(getJOkButton(), null);
			jSouthPanel.add(getJCancelButton(), null);
			jSouthPanel.add(getJDelButton(),null);
		}
		return jSouthPanel;
	}
	
	private JButton getJOkButton(){
		if(jOkButton == null){
			jOkButton = new JButton();
			jOkButton.setText("保存");
			jOkButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					okButtonAction();
				}
				
			});
		}
		return jOkButton;
	}

	private JButton getJCancelButton() {
		if(jCancelButton == null){
			jCancelButton = new JButton();
			jCancelButton.setText("取消");
			jCancelButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Only hides the dialog; rows added or removed stay in totalViewRangeVector
					// and no Fig is changed.
					setVisible(false);
				}
				
			});
		}
		return jCancelButton;
	}
	
	private JPanel getJNorthPanel() {
		if(jNorthPanel == null){
			// The labels are created here because getJSettingPanel, reached below, adds them
			// directly rather than through getters.
			jEndLabel = new JLabel();
			jEndLabel.setText("终点");
			jStartLabel = new JLabel();
			jStartLabel.setText("起点");
			jNorthPanel = new JPanel();
			// jNorthPanel is already assigned, so the nested getter returns it instead of
			// recursing; BoxLayout needs the panel it lays out as its target.
			jNorthPanel.setLayout(new BoxLayout(getJNorthPanel(), BoxLayout.Y_AXIS));
			jNorthPanel.add(getJSettingPanel(), null);
			jNorthPanel.add(getJWarningPanel(), null);
		}
		return jNorthPanel;
	}
	
	private FloatTextField getJStartTextField() {
		if(jStartTextField == null){
			jStartTextField = new FloatTextField("",10);
			jStartTextField.setPreferredSize(new Dimension(100,22));
		}
		return jStartTextField;
	}
	
	private FloatTextField getJEndTextField() {
		if(jEndTextField == null){
			jEndTextField = new FloatTextField("",10);
			jEndTextField.setPreferredSize(new Dimension(100,22));
		}
		return jEndTextField;
	}
	
	private JButton getJAddButton(){
		if(jAddButton == null){
			jAddButton = new JButton();
			jAddButton.setPreferredSize(new Dimension(80,22));
			jAddButton.setText("添加");
			jAddButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					addAction();
				}
				
			});
		}
		return jAddButton;
	}
	
	private JComboBox getJTypeComboBox(){
		if(jTypeComboBox == null){
			jTypeComboBox = new JComboBox();
			jTypeComboBox.setPreferredSize(new Dimension(100,22));
			for(int i=0;i<rangeType.length;i++){
				jTypeComboBox.addItem(rangeType[i]);
			}
			// New rows default to the first label.
			jTypeComboBox.setSelectedIndex(0);
		}
		return jTypeComboBox;
	}
	
	private JScrollPane getJCenterScrollPane() {
		if(jCenterScrollPane == null){
			jCenterScrollPane = new JScrollPane();
			jCenterScrollPane.setViewportView(getJCenterTable());
		}
		return jCenterScrollPane;
	}
	
	private JTable getJCenterTable(){
		if(jCenterTable == null){
			jCenterTable = new JTable();
			jCenterTable.setShowGrid(true);
			initTable();
		}
		return jCenterTable;
    }
	
	private void initTable(){
		titleVector = new Vector();
		titleVector.addElement("起始");
		titleVector.addElement("结束");
		titleVector.addElement("可视类型");
		
		// Cells are read-only, so rows change only through the Add and Delete buttons.
		DefaultTableModel model = new DefaultTableModel(){
			public boolean isCellEditable(int col,int row){
				return false;
			}
		};
		if(isSameRange){
			// Ranges are read from the first Fig only, on the premise that all selected Figs
			// match.
			Fig onlyFig = (Fig)figList.get(0);   //所有的图元有相同的可视范围
			FigPropertiesOnMap figProperties = onlyFig.getPropertiesOnMap();
		    if(figProperties != null){
		    	ArrayList viewRangeList = figProperties.getViewRangeList();
		    	for(int i=0;i<viewRangeList.size();i++){
		    		// Each row Vector is appended as is; on save its elements are cast to String.
		    		Vector viewRangeVector = figProperties.getViewRangeVector(i);
		    		totalViewRangeVector.addElement(viewRangeVector);
		    	}
		    }
		}
		
		// The model is given totalViewRangeVector itself, so later changes to that vector followed
		// by a refresh show up in the table.
		model.setDataVector(totalViewRangeVector,titleVector);
		jCenterTable.setModel(model);
		// Single selection keeps delButtonAction working on one row index.
		jCenterTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);   //单选
	}
	
	private JButton getJDelButton() {
		if(jDelButton == null){
			jDelButton = new JButton();
			jDelButton.setText("删除");
			jDelButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					delButtonAction();
				}
				
			});
		}
		return jDelButton;
	}
	
	/**
	 * A row is not added while the start or end field is empty. Other text is stored as typed and
	 * only parsed on save, where non-numeric text makes Double.valueOf throw.
	 */
	private void addAction(){
		if(jStartTextField.getText().trim().length() == 0 || jEndTextField.getText().trim().length() == 0){
			return;
		}
		Vector vector = new Vector();
		vector.addElement(jStartTextField.getText().trim());
		vector.addElement(jEndTextField.getText().trim());
		vector.addElement(jTypeComboBox.getSelectedItem());
		totalViewRangeVector.addElement(vector);
		refreshViewRangeTable();
	}
	
	private void delButtonAction(){
		int index = jCenterTable.getSelectedRow();
		//未选中行时不做处理
		if(index < 0){
			return;
		}
		// Table rows map one-to-one to vector indices because the model is built from this same
		// vector with no sorting.
		totalViewRangeVector.remove(index);
		refreshViewRangeTable();
	}
	
	private void refreshViewRangeTable(){
		DefaultTableModel model = (DefaultTableModel)jCenterTable.getModel();
		// Resetting the data vector fires a structure change, so the table redraws with the
		// current rows.
		model.setDataVector(totalViewRangeVector,titleVector);
	}
	
	private void okButtonAction(){
		// Built fresh, so the saved ranges replace whatever each Fig had; an empty table saves a
		// properties object with no ranges.
		FigPropertiesOnMap figProperties = new FigPropertiesOnMap();
		for(int i=0;i<totalViewRangeVector.size();i++){
			Vector vector = (Vector)totalViewRangeVector.get(i);
			String start = (String)vector.get(0);
			String end = (String)vector.get(1);
			String type = (String)vector.get(2); 
			int viewType = 0;
			// The checks compare against fixed indices, so a label maps to its position plus one;
			// for example the second label gives 2, and an unknown label leaves 0.
			for(int j=0;j<rangeType.length;j++){
				if(type.equals(rangeType[0])){
					viewType = 1;
				}else if(type.equals(rangeType[1])){
					viewType = 2;
				}else if(type.equals(rangeType[2])){
					viewType = 3;
				}
			}
			// Start and end are parsed here; for example "10" and "20.5" become 10.0 and 20.5, and
			// the chosen code is passed as a byte.
			figProperties.addViewRange(Double.valueOf(start),Double.valueOf(end),(byte)viewType);
		}
		// Every Fig receives the same FigPropertiesOnMap instance.
		for(int i=0;i<figList.size();i++){
			Fig fig = (Fig)figList.get(i);
			fig.setPropertiesOnMap(figProperties);
		}
		this.setVisible(false);
	}
    
	private JPanel getJSettingPanel() {
		if(jSettingPanel == null){
			jSettingPanel = new JPanel();
			jSettingPanel.setLayout(new FlowLayout());
			jSettingPanel.add(jStartLabel, null);
			jSettingPanel.add(getJStartTextField(), null);
			jSettingPanel.add(jEndLabel, null);
			jSettingPanel.add(getJEndTextField(), null);
			jSettingPanel.add(getJTypeComboBox(), null);
			jSettingPanel.add(getJAddButton(), null);
		}
		return jSettingPanel;
	}
	
	private JPanel getJWarningPanel() {
		if(jWarningPanel == null){
			FlowLayout layout = new FlowLayout();
			layout.setAlignment(FlowLayout.LEFT);
			jWarningLabel = new JLabel();
			jWarningLabel.setText("");
			// Text is set only when the selected Figs differ, which is also when the table starts
			// empty.
			if(!isSameRange){
				jWarningLabel.setText("警告:您批量选择的图形,并不是相同的可视范围!");
			}
			jWarningPanel = new JPanel();
			jWarningPanel.setLayout(layout);
			jWarningPanel.add(jWarningLabel, null);
		}
		return jWarningPanel;
	}
}
