/*
 * Edits named bar datasets, each holding a bar colour, a line colour and an SQL query, kept in a
 * map keyed by name. The left list shows the names from nameVector; selecting one loads its
 * dataset into the colour boxes and SQL area, or default values when the name has no dataset yet.
 * The add dialog only puts a name into the list, the apply button is what stores a dataset for the
 * selected name, and delete drops both the name and its dataset. initData takes the map from
 * Bar3DProperties and applyData hands that same map object back.
 */
package chart.electGrowth.bar.panel;

import chart.electGrowth.bar.modle.Bar3DDataset;
import chart.electGrowth.bar.modle.Bar3DProperties;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import kd.dbmmi.swing.ColorComboBox;

import syrilia.monitor.shape.config.StringTextField;

@SuppressWarnings({"unchecked","rawtypes","serial"})
public class DataPanel extends ContentPanel {
	
	private static final long serialVersionUID = -8818927432900991209L;

	// LinkedHashMap keeps names in insertion order, so the list built from keySet in initData
	// shows them in that order. After initData this field refers to the map returned by
	// getDatasetMap, without a copy being made here.
	private HashMap<String, Bar3DDataset> dataPropertiesMap = new LinkedHashMap<String, Bar3DDataset>();
	
	// Backs the JList through setListData; a name added here has no map entry until the apply
	// button stores one for it.
	private Vector<String> nameVector = new Vector<String>();
	
	private JList nameList = null; 
	private JButton addNameBtn = null;
	private JButton delNameBtn = null;
	private JButton applyBtn = null;
	private StringTextField nameField = null;
	private ColorComboBox barColorBtn = null;   //柱颜色
	private ColorComboBox lineColorBtn = null;   //边线颜色
	private final syrilia.monitor.shape.config.IntegerTextField alphaField = null;   //Alpha
	private JTextArea sqlTextArea=null; //sql
	
	
	public DataPanel() {
		super();
		initPanel();
	}

	private void initPanel() {
		this.setLayout(new BorderLayout());
		this.add(getDatasourcePanel(), BorderLayout.CENTER);
	}

	private JPanel getDatasourcePanel() {
		JPanel jPanel = new JPanel();
		// 名称列表
		JPanel nameListPanel = new JPanel();
		nameListPanel.setBorder(new TitledBorder("\u540d\u79f0\u5217\u8868"));
		nameList = new JList();
		DefaultListModel defaultListModel =new DefaultListModel();
		nameList.setModel(defaultListModel);
		nameList.addListSelectionListener(new NameListSelectionListener());
		
		//添加和删除按钮
		JPanel btnPanel = new JPanel();
		addNameBtn = new JButton("\u6dfb\u52a0");
		delNameBtn = new JButton("\u5220\u9664");
		
		addNameBtn.addActionListener(new AddBtnListener());
		delNameBtn.addActionListener(new DelBtnListener());
		
		btnPanel.setLayout(new FlowLayout(FlowLayout.TRAILING,0,5));
		btnPanel.add(addNameBtn);  btnPanel.add(delNameBtn);
		
		nameListPanel.setLayout(new BorderLayout());
		nameListPanel.add(nameList, BorderLayout.CENTER);
		nameListPanel.add(btnPanel, BorderLayout.SOUTH);
		
		//属性
		JPanel attPanel = new JPanel();
		attPanel.setBorder(new TitledBorder("\u5c5e\u6027"));
		
		JPanel attCenterPanel = new JPanel(); 
		
		JPanel colorPanel = new JPanel();
		barColorBtn = new ColorComboBox();
		JLabel barColorLabel = new JLabel("\u67f1\u989c\u8272\uff1a");
		colorPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		colorPanel.add(barColorLabel);
		colorPanel.add(barColorBtn);
		
		JLabel lineColorLabel = new JLabel("\u7ebf\u989c\u8272\uff1a");
		lineColorBtn = new ColorComboBox();
		colorPanel.add(lineColorLabel);
		colorPanel.add(lineColorBtn);
		
		
		attCenterPanel.setLayout(new GridLayout(1,1));
		attCenterPanel.add(colorPanel);
		
		//sql语句
		JPanel sqlPanel = new JPanel();
		sqlPanel.setBorder(new TitledBorder("SQL"));
		sqlTextArea=new JTextArea();
		sqlTextArea.setLineWrap(true);
		sqlTextArea.setAutoscrolls(true);
		sqlPanel.setLayout(new BorderLayout());
		sqlPanel.add(sqlTextArea,BorderLayout.CENTER);
		
		//应用按钮
		JPanel appBtnPanel = new JPanel();
		applyBtn = new JButton("\u5e94\u7528");
		applyBtn.addActionListener(new ApplyBtnListener());
		
		appBtnPanel.setLayout(new FlowLayout(FlowLayout.TRAILING, 5, 0));
		appBtnPanel.add(applyBtn);
		
		attPanel.setLayout(new BorderLayout());
		attPanel.add(attCenterPanel, BorderLayout.NORTH);
		attPanel.add(sqlPanel, BorderLayout.CENTER);
		attPanel.add(appBtnPanel, BorderLayout.SOUTH);
		
		jPanel.setLayout(new BorderLayout());
		jPanel.add(nameListPanel, BorderLayout.WEST);
		jPanel.add(attPanel, BorderLayout.CENTER);
		
		return jPanel;
	}
	
	// 选择第一个项
	public void setListSelection() {
		// On an empty list the selection stays at -1, since JList ignores an index at or beyond
		// its size.
		if (null != nameList && -1 == nameList.getSelectedIndex()) {
				nameList.setSelectedIndex(0);
		}
	}

	public void initData(Bar3DProperties properties) {
		HashMap<String, Bar3DDataset> dataMap = properties.getDatasetMap();
		// A null map leaves the current names and controls untouched.
		if (null != dataMap) {
			this.dataPropertiesMap = dataMap;
			this.nameVector = new Vector<String>(dataMap.keySet());
			// setListData installs a new list model, which clears the selection, so the branch
			// below normally resets the controls to defaults; setListSelection can then select the
			// first name.
			this.nameList.setListData(nameVector);
			
			Object selectValue = nameList.getSelectedValue();
			if (null != selectValue && dataMap.get(selectValue) != null) {
				setLineProperties(dataMap.get(selectValue));
			} else {
				clear();
			}
		}
	}


	public void applyData(Bar3DProperties properties) {
		// The whole map is handed over, with datasets for every name applied since initData; names
		// added but never applied are not in it.
		properties.setDatasetMap(this.dataPropertiesMap);
	}

	private void setLineProperties(Bar3DDataset dataset) {
		barColorBtn.setSelectedItem(dataset.getColor());
		lineColorBtn.setSelectedItem(dataset.getLineColor());
		sqlTextArea.setText(dataset.getSql());
	}
	
	/**
	 * 将属性界面重置为默认数据集的值
	 */
	private void clear() {
		// A fresh Bar3DDataset supplies the defaults, so whatever its constructor sets is what an
		// unapplied name shows.
		Bar3DDataset bar3dDataset = new Bar3DDataset();
		barColorBtn.setSelectedItem(bar3dDataset.getColor());
		lineColorBtn.setSelectedItem(bar3dDataset.getLineColor());
		sqlTextArea.setText(bar3dDataset.getSql());
	}

	private void showAddDialog() {
		// The dialog is modal, so this call returns only after OK or Cancel disposes it.
		new AddDialog().setVisible(true);
	}
	
	class AddBtnListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			showAddDialog();
		}
	}
	
	/**
	 * 监听名称列表选中项改变的类
	 *
	 */
	class NameListSelectionListener implements ListSelectionListener {
		
		public void valueChanged(ListSelectionEvent e) {
			Object selectValue = nameList.getSelectedValue();
			
			// A name that was added but not yet applied has no map entry, so the controls show
			// defaults instead of the previous name's values.
			if (null != selectValue) {
				delNameBtn.setEnabled(true);
				Bar3DDataset bar3dDataset = dataPropertiesMap.get(selectValue.toString());
				if (bar3dDataset != null)
					setLineProperties(bar3dDataset);
				else
					clear();
			} else {
				clear();
				delNameBtn.setEnabled(false);
			}
		}
	}
	
	private boolean check() {
		// Checks run in the order bar colour, line colour, SQL; the first failure shows a prompt
		// and returns false, and the answer chosen in that dialog is not used. SQL made only of
		// whitespace counts as empty.
		if (null == barColorBtn.getSelectedItem()) {
			JOptionPane.showConfirmDialog(
					this.getParent(), "\u8bf7\u9009\u62e9\u989c\u8272\u3002", "\u63d0\u793a",
					JOptionPane.YES_NO_OPTION);
			return false;
		}
		
		if (null == lineColorBtn.getSelectedItem()) {
			JOptionPane.showConfirmDialog(
					this.getParent(), "\u8bf7\u9009\u62e9\u989c\u8272\u3002", "\u63d0\u793a",
					JOptionPane.YES_NO_OPTION);
			return false;
		}
		
		if(null == sqlTextArea.getText() || "".equals(sqlTextArea.getText().trim())){
			JOptionPane.showConfirmDialog(
					this.getParent(), "\u6570\u636esql\u8bed\u53e5\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u8f93\u5165sql\u8bed\u53e5\u3002", "\u63d0\u793a",
					JOptionPane.YES_NO_OPTION);
			return false;
		}
		
		return true;
	}
	
	class DelBtnListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			int index = nameList.getSelectedIndex();
			Object object = nameList.getSelectedValue();
			
			// Removing from both the vector and the map keeps the list and the datasets in step;
			// nothing is removed when no name is selected.
			if (index >= 0) {
				nameVector.remove(object);
				nameList.setListData(nameVector);
				dataPropertiesMap.remove(object);
				nameList.updateUI();
			}
			
			// setListData above cleared the selection, so after a delete the controls are reset
			// and the delete button stays disabled until another name is picked.
			if (nameList.getSelectedIndex() < 0) {
				clear();
				delNameBtn.setEnabled(false);
			}
		}
	}
	
	class AddDialog extends JDialog {
		
		private static final long serialVersionUID = 4056557958548401992L;

		public AddDialog() {
			setTitle("\u6dfb\u52a0\u5206\u7c7b");
			
			// 初始化对话框
			initDialog();
			
			this.setSize(new Dimension(220, 100));
			this.setLocationRelativeTo(null);
			this.setModal(true);
		}
		
		private void initDialog() {
			JPanel addPanel = new JPanel();
			JLabel addLabel = new JLabel("\u5206\u7c7b\u540d\u79f0\uff1a");
			// nameField is replaced each time a dialog is built, so the outer field always points
			// at the text box of the most recent dialog.
			nameField = new StringTextField("", 16);
			addPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
			addPanel.add(addLabel);
			addPanel.add(nameField);
			
			JPanel btnPanel = new JPanel();
			JButton okBtn = new JButton("\u786e\u5b9a");
			JButton cancelBtn = new JButton("\u53d6\u6d88");
			
			okBtn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					doOk();
				}
			});
			
			cancelBtn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					doCancel();
				}
			});
			
			btnPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 0));
			btnPanel.add(okBtn); btnPanel.add(cancelBtn);
			
			JPanel contentPanel = new JPanel();
			contentPanel.setLayout(new BorderLayout());
			contentPanel.add(addPanel, BorderLayout.NORTH);
			contentPanel.add(btnPanel, BorderLayout.CENTER);
			
			this.getContentPane().add(contentPanel);
		}
		
		private void doOk() {
			// A duplicate name is not added again; in both cases the name is then selected, which
			// fires the selection listener and loads its dataset or the defaults. Example: adding
			// an existing name A just moves the selection to A.
			if (!nameVector.contains(nameField.getText())) {
				nameVector.add(nameField.getText());
				nameList.setListData(nameVector);
				nameList.updateUI();
			}
			nameList.setSelectedValue(nameField.getText(), true);
			dispose();
		}
		
		private void doCancel() {
			this.dispose();
		}
	}
	
	class ApplyBtnListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// The selection is tested before check(), so with no name selected no prompt appears
			// and nothing is stored.
			if (null != nameList.getSelectedValue() && check()) {
				// A new dataset replaces any earlier one under the same name; the selected items
				// of both colour boxes are cast to Color.
				Bar3DDataset bar3dDataser = new Bar3DDataset();
				String selectName = nameList.getSelectedValue().toString();
				
				bar3dDataser.setColor((Color)barColorBtn.getSelectedItem());
				bar3dDataser.setLineColor((Color)lineColorBtn.getSelectedItem());
				bar3dDataser.setSql(sqlTextArea.getText());
				dataPropertiesMap.put(selectName, bar3dDataser);
			}
		}
	}
	
}
