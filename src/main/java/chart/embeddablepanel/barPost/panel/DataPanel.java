/*
 * Edits the named datasets of a Bar3DProperties model, where each name maps to a Bar3DDataset
 * holding a color and an SQL string. initData adopts the model's map and lists its keys. The add
 * dialog appends names to the list only, and the apply button builds a dataset from the color
 * combo and SQL area and stores it under the selected name. Selection changes fill the form from
 * the map, and delete removes a name from both list and map. Edits reach the model only when
 * applyData hands the working map back.
 */
package chart.embeddablepanel.barPost.panel;

import chart.embeddablepanel.barPost.model.Bar3DDataset;
import chart.embeddablepanel.barPost.model.Bar3DProperties;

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

import syrilia.monitor.shape.config.IntegerTextField;
import syrilia.monitor.shape.config.StringTextField;

/**
 * 数据配置页面
 */

public class DataPanel extends ContentPanel {

	private static final long serialVersionUID = -8818927432900991209L;
	/**
	 * Working map from name to dataset. The LinkedHashMap keeps names in insertion order, and
	 * initData replaces it with the map returned by the model.
	 */
	private HashMap<String,Bar3DDataset> dataPropertiesMap = new LinkedHashMap<String,Bar3DDataset>();
	/**
	 * Backing data for nameList; it can hold names that have no dataset yet, since adding a name
	 * does not touch the map.
	 */
	private Vector<String> nameVector = new Vector<String>();
	private JList nameList = null;
	private JButton addNameBtn = null;
	private JButton delNameBtn = null;
	private JButton applyBtn = null;
	/**
	 * Reassigned each time an AddDialog is built, and read by that dialog's doOk.
	 */
	private StringTextField nameField = null;// 对话框中的名称文本框
	private ColorComboBox lineColorBtn = null;
	private final IntegerTextField alphaField = null;
	private JTextArea sqlTextArea = null;

	public DataPanel() {
		initPanel();
	}

	private void initPanel() {
		this.setLayout(new BorderLayout());
		JPanel datasourcePanel = this.getDatasourcePanel();
		this.add(datasourcePanel, BorderLayout.CENTER);

	}

	private JPanel getDatasourcePanel() {
		JPanel datasourcePanel = new JPanel();

		JPanel namePanel = new JPanel(); // 分类名称列表
		namePanel.setBorder(new TitledBorder("名称列表"));
		nameList = new JList();
		DefaultListModel listModel = new DefaultListModel();
		nameList.setModel(listModel);
		nameList.addListSelectionListener(new NameListSelectionListener());

		JPanel nameButtonPanel = new JPanel(); // 添加、删除按钮
		addNameBtn = new JButton("添加");
		delNameBtn = new JButton("删除");
		addNameBtn.addActionListener(new AddBtnListener());
		delNameBtn.addActionListener(new DelBtnListener());

		nameButtonPanel.setLayout(new FlowLayout(FlowLayout.TRAILING, 0, 5));
		nameButtonPanel.add(addNameBtn);
		nameButtonPanel.add(delNameBtn);

		namePanel.setLayout(new BorderLayout());
		namePanel.add(nameList, BorderLayout.CENTER);
		namePanel.add(nameButtonPanel, BorderLayout.SOUTH);

		JPanel attributePanel = new JPanel();
		attributePanel.setBorder(new TitledBorder("属性"));

		JPanel colorGridPanel = new JPanel();

		JPanel colorPanel = new JPanel();
		lineColorBtn = new ColorComboBox();
		JLabel lineColorLabel = new JLabel("颜色：");

		colorPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		colorPanel.add(lineColorLabel);
		colorPanel.add(lineColorBtn);

		
		
		colorGridPanel.setLayout(new GridLayout(1, 1));
		colorGridPanel.add(colorPanel);

		JPanel sqlPanel = new JPanel();
		sqlPanel.setBorder(new TitledBorder("SQL"));
		sqlTextArea = new JTextArea();
		sqlTextArea.setLineWrap(true);
		sqlTextArea.setAutoscrolls(true);
		sqlPanel.setLayout(new BorderLayout());
		sqlPanel.add(sqlTextArea, BorderLayout.CENTER);

		JPanel applyPanel = new JPanel();
		applyBtn = new JButton("应用");
		applyBtn.addActionListener(new ApplyBtnListener());
		applyPanel.setLayout(new FlowLayout(FlowLayout.TRAILING, 5, 0));
		applyPanel.add(applyBtn);

		attributePanel.setLayout(new BorderLayout());
		attributePanel.add(colorGridPanel, BorderLayout.NORTH);
		attributePanel.add(sqlPanel, BorderLayout.CENTER);
		attributePanel.add(applyPanel, BorderLayout.SOUTH);

		datasourcePanel.setLayout(new BorderLayout());
		datasourcePanel.add(namePanel, BorderLayout.WEST);
		datasourcePanel.add(attributePanel, BorderLayout.CENTER);
		return datasourcePanel;

	}

	/**
	 * 使用实时数据初始化面板
	 */
	public void initData(Bar3DProperties p) {
		HashMap<String, Bar3DDataset> map = p.getDatasetMap();
		// A null map leaves the panel, its working map and its list as they were.
		if (null != map) {
			this.dataPropertiesMap = map;
			// The list shows the map's keys in the map's iteration order. The vector is rebuilt so
			// that later adds and deletes edit this copy of the keys.
			nameVector = new Vector<String>(map.keySet());
			nameList.setListData(nameVector);
			// The form shows the selected name's dataset, or, via clear(), the defaults of a fresh
			// Bar3DDataset when nothing is selected or the name has no entry.
			Object o = nameList.getSelectedValue();
			if (null != o) {
				if (map.get(o) != null)
					setLineProperties(map.get(o));
				else
					clear();
			} else {
				clear();
			}

		}
	}

	/**
	 * 应用面板内容数据到模型属性
	 */
	public void applyData(Bar3DProperties p) {
		// Hands back the working map with every dataset saved by the apply button since the last
		// initData; names added without applying have no entry.
		p.setDatasetMap(this.dataPropertiesMap);
	}

	private void setLineProperties(Bar3DDataset line) {
		lineColorBtn.setSelectedItem(line.getColor());
		sqlTextArea.setText(line.getSql());

	}

	/**
	 * Resets the form to the color and SQL that a newly constructed Bar3DDataset carries.
	 */
	private void clear() {
		Bar3DDataset line = new Bar3DDataset();
		lineColorBtn.setSelectedItem(line.getColor());
		sqlTextArea.setText(line.getSql());

	}

	private void showAddDialog() {
		AddDialog dialog = new AddDialog();
		// The dialog is modal, so this call blocks until doOk or doCancel disposes it.
		dialog.setVisible(true);
	}

	public void setListSelection() {
		// Selects the first row when none is selected; on an empty list JList ignores index 0, so
		// nothing becomes selected.
		if (null != nameList && nameList.getSelectedIndex() == -1)
			nameList.setSelectedIndex(0);
	}

	private boolean check() {
		// Both dialogs only inform: whichever button the user presses, the check fails and nothing
		// is saved.
		if (null == lineColorBtn.getSelectedItem()) {
			JOptionPane.showConfirmDialog(this.getParent(), "请选择颜色。", "提示",
					JOptionPane.YES_NO_OPTION);
			return false;
		}
		// Whitespace-only SQL counts as empty.
		if (null == sqlTextArea.getText()
				|| "".equals(sqlTextArea.getText().trim())) {
			JOptionPane.showConfirmDialog(this.getParent(), "数据sql语句不能为空，请输入sql语句。", "提示",
					JOptionPane.YES_NO_OPTION);
			return false;
		}
		return true;
	}

	class ApplyBtnListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			if (check()) {
				Object selectedName = nameList.getSelectedValue();
				// 未选中分类时无处保存
				if (selectedName == null) {
					return;
				}
				// A new dataset replaces any earlier one for this name, so color and SQL are
				// always saved together.
				Bar3DDataset line = new Bar3DDataset();
				String name = selectedName.toString();
				line.setColor((Color) lineColorBtn.getSelectedItem());
				line.setSql(sqlTextArea.getText());

				dataPropertiesMap.put(name, line);
			}
		}
	}

	class NameListSelectionListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent event) {
			Object selectedObject = nameList.getSelectedValue();
			// Deleting is only enabled while a name is selected.
			if (null != selectedObject) {
				delNameBtn.setEnabled(true);
				Bar3DDataset lineProperties = dataPropertiesMap
						.get(selectedObject.toString());
				// A name added but not yet applied has no dataset, so the form keeps whatever it
				// showed before.
				if (lineProperties != null)
					setLineProperties(lineProperties);
			} else {
				clear();
				delNameBtn.setEnabled(false);
			}

		}
	}

	class AddDialog extends JDialog {

		private static final long serialVersionUID = 4056557958548401992L;

		public AddDialog() {
			this.setTitle("添加分类");
			initDialog();
			this.setSize(new Dimension(220, 100));
			this.setLocationRelativeTo(null);
			// Modality takes effect when showAddDialog makes the dialog visible, blocking that
			// call until dispose.
			this.setModal(true);
		}

		private void initDialog() {
			JPanel namePanel = new JPanel();
			JLabel lbl = new JLabel("分类名称：");
			nameField = new StringTextField("", 16);
			namePanel.setLayout(new FlowLayout(FlowLayout.LEADING));
			namePanel.add(lbl);
			namePanel.add(nameField);

			JPanel btnPanel = new JPanel();
			JButton okBtn = new JButton("确定");
			JButton cancleBtn = new JButton("取消");
			okBtn.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					doOk();
				}

			});
			cancleBtn.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					doCancel();
				}

			});
			btnPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 0));
			btnPanel.add(okBtn);
			btnPanel.add(cancleBtn);

			JPanel contentPanel = new JPanel();
			contentPanel.setLayout(new BorderLayout());
			contentPanel.add(namePanel, BorderLayout.NORTH);
			contentPanel.add(btnPanel, BorderLayout.CENTER);

			this.getContentPane().add(contentPanel);

		}

		private void doOk() {
			// A name already in the list is not added again. Either way it becomes the selection,
			// which fires the selection listener and loads its dataset if one exists.
			if(!DataPanel.this.nameVector.contains(DataPanel.this.nameField.getText()))
			{
				DataPanel.this.nameVector.add(DataPanel.this.nameField.getText());
				DataPanel.this.nameList.setListData(DataPanel.this.nameVector);
				DataPanel.this.nameList.updateUI();
			}
			
			// The true argument scrolls the list so the selected name is visible.
			DataPanel.this.nameList.setSelectedValue(DataPanel.this.nameField.getText(), true);
			this.dispose();
		}

		private void doCancel() {
			this.dispose();
		}

	}

	class AddBtnListener implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			showAddDialog();
		}

	}

	class DelBtnListener implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			int index = nameList.getSelectedIndex();
			Object selectedName = nameList.getSelectedValue();
			// Index -1 means nothing is selected, so nothing is removed.
			if (index >= 0) {
				// Names in the vector are unique because doOk skips duplicates and map keys are
				// distinct, so removing the first match removes the name entirely.
				nameVector.remove(selectedName);
				// Replacing the list data clears the selection, so the check below normally resets
				// the form and disables the delete button.
				nameList.setListData(nameVector);
				dataPropertiesMap.remove(selectedName);
				nameList.updateUI();
			}
			if (nameList.getSelectedIndex() < 0) {
				clear();
				delNameBtn.setEnabled(false);
			}
		}

	}

}
