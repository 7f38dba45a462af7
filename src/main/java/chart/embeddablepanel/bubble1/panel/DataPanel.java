/*
 * Edits a list of named datasets, each with a color, plus one SQL statement. initData loads the
 * model's dataset list and shows its names in a JList. The add dialog, the delete button and the
 * Apply button then change the JList and datasetList at the same index to keep them in step.
 * Selecting a row loads that dataset's color into the combo box. applyData hands the list and the
 * SQL text back to the model.
 */
package chart.embeddablepanel.bubble1.panel;

import chart.embeddablepanel.bubble1.model.BubbleDataset;
import chart.embeddablepanel.bubble1.model.BubbleProperties;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import kd.dbmmi.swing.ColorComboBox;

import syrilia.monitor.shape.config.StringTextField;

/**
 * 气泡图嵌入面板数据Tab页
 */
public class DataPanel extends ContentPanel {
	
	private static final long serialVersionUID = -5915064468952075087L;

	/**
	 * Row i of nameList names element i of this list. initData replaces this list with the one the
	 * model returns.
	 */
	private ArrayList<BubbleDataset> datasetList = new ArrayList<BubbleDataset>();

	/**
	 * Reassigned whenever an AddDialog is built, so it refers to the text field of the most recent
	 * dialog.
	 */
	private StringTextField nameField = null; // 气泡名称文本框

	private JList nameList = null; // 气泡名称列表

	private JButton addNameBtn = null; // 添加气泡名称按钮

	private JButton delNameBtn = null; // 删除气泡名称按钮

	private JButton applyBtn = null;

	private ColorComboBox bubbleColorBtn = null; // 选择气泡颜色的下拉按钮
	
	private JTextArea sqlTextArea = null; // 数据库语句编辑文本域

	public DataPanel() {
		super();
		initPanel();
	}

	private void initPanel() {
		setLayout(new BorderLayout());
		add(getDatasourcePanel(), BorderLayout.CENTER);
	}

	private JPanel getDatasourcePanel() {
		JPanel dataPanel = new JPanel();
		
		JPanel panel1 = new JPanel();
		// 该面板包括了名称列表面板和属性面板子面板
		
		// 名称列表面板
		JPanel p1 = new JPanel();
		p1.setBorder(new TitledBorder("名称列表"));
		
		nameList = new JList();
		DefaultListModel defaultListModel = new DefaultListModel();
		nameList.setModel(defaultListModel);
		nameList.addListSelectionListener(new NameListSelectionListener());
		
		JPanel p2 = new JPanel();
		addNameBtn = new JButton("添加");
		delNameBtn = new JButton("删除");
		addNameBtn.addActionListener(new AddBtnListener());
		delNameBtn.addActionListener(new DelBtnListener());
		p2.setLayout(new FlowLayout(FlowLayout.TRAILING, 0, 5));
		p2.add(addNameBtn);
		p2.add(delNameBtn);

		p1.setLayout(new BorderLayout());
		p1.add(nameList, BorderLayout.CENTER);
		p1.add(p2, BorderLayout.SOUTH);

		// 属性面板
		JPanel p3 = new JPanel();
		p3.setBorder(new TitledBorder("属性"));

		JPanel p4 = new JPanel();
		
		bubbleColorBtn = new ColorComboBox();
		JLabel colorLabel= new JLabel("颜色：");
		p4.setLayout(new FlowLayout(FlowLayout.LEADING));
		p4.add(colorLabel);
		p4.add(bubbleColorBtn);

		JPanel p5 = new JPanel();
		applyBtn = new JButton("应用");
		applyBtn.addActionListener(new ApplyBtnListener());

		p5.setLayout(new FlowLayout(FlowLayout.TRAILING, 5, 0));
		p5.add(applyBtn);

		p3.setLayout(new BorderLayout());
		p3.add(p4, BorderLayout.CENTER);
		p3.add(p5, BorderLayout.SOUTH);

		panel1.setLayout(new BorderLayout());
		panel1.add(p1, BorderLayout.WEST);
		panel1.add(p3, BorderLayout.CENTER);

		JPanel p6 = new JPanel();
		p6.setBorder(new TitledBorder("SQL"));
		
		JScrollPane sp = new JScrollPane();
		sqlTextArea = new JTextArea();
		sqlTextArea.setLineWrap(true);
		sqlTextArea.setAutoscrolls(true);
		sqlTextArea.setRows(5);
		sp.setViewportView(sqlTextArea);

		p6.setLayout(new BorderLayout());
		p6.add(sp, BorderLayout.CENTER);

		dataPanel.setLayout(new BorderLayout());
		dataPanel.add(panel1, BorderLayout.CENTER);
		dataPanel.add(p6, BorderLayout.SOUTH);
		return dataPanel;
	}

	/**
	 * Selects the first row when none is selected. On an empty list JList ignores index 0, so
	 * nothing becomes selected.
	 */
	public void setListSelection() {
		if (nameList != null && nameList.getSelectedIndex() == -1) {
			nameList.setSelectedIndex(0);
		}
	}

	/**
	 * Clears the list model and re-adds the names in dataset order, so row i shows element i. A
	 * null or empty dataset list leaves the list empty.
	 */
	public void initData(BubbleProperties model) {
		datasetList = model.getDataset();
		DefaultListModel defaultListModel = (DefaultListModel)nameList.getModel();
		defaultListModel.clear();
		if ((null != datasetList) && (datasetList.size() > 0)) {
			for (int i=0; i<datasetList.size(); i++) {
				defaultListModel.add(i, datasetList.get(i).getName());
			}
		}
		sqlTextArea.setText(model.getSql());
	}

	/**
	 * Passes back the list object this tab edited, together with the current SQL text. Color
	 * changes reach that list only through the Apply button.
	 */
	public void applyData(BubbleProperties model) {
		model.setDataset(datasetList);
		model.setSql(sqlTextArea.getText());
	}

	/**
	 * The dialog is modal, so setVisible blocks here until doOk or doCancel disposes it.
	 */
	private void showAddDialog() {
		AddDialog dialog = new AddDialog();
		dialog.setVisible(true);
	}

	// 气泡名称列表选择监听器
	class NameListSelectionListener implements ListSelectionListener {

		public void valueChanged(ListSelectionEvent e) {
			// 根据选择的气泡名称不同，更改属性区颜色选择区的内容
			int index = nameList.getSelectedIndex();
			// A negative index means no row is selected, for example after a delete.
			if (index >= 0) {
				delNameBtn.setEnabled(true);
				BubbleDataset dataset = datasetList.get(index);
				if (dataset != null) {
					bubbleColorBtn.setSelectedItem(dataset.getColor());
				}
			} else {
				delNameBtn.setEnabled(false);
			}
		}
	}

	// 添加按钮监听器
	class AddBtnListener implements ActionListener {
		public void actionPerformed(ActionEvent arg0) {
			showAddDialog();
		}
	}

	// 添加名称对话框
	class AddDialog extends JDialog {

		private static final long serialVersionUID = 4056557958548401992L;

		/**
		 * A modal dialog of 220 by 100 pixels, centered on the screen because no relative
		 * component is given.
		 */
		public AddDialog() {
			super();
			this.setTitle("添加分类");
			initDialog();
			this.setSize(new Dimension(220, 100));
			this.setLocationRelativeTo(null);
			this.setModal(true);
		}

		private void initDialog() {
			JPanel panel1 = new JPanel();

			JLabel nameName = new JLabel("分类名称：");
			nameField = new StringTextField("", 16);
			panel1.setLayout(new FlowLayout(FlowLayout.LEADING));
			panel1.add(nameName);
			panel1.add(nameField);

			JPanel panel2 = new JPanel();
			JButton okBtn = new JButton("确定");
			JButton cancelBtn = new JButton("取消");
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

			panel2.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 0));
			panel2.add(okBtn);
			panel2.add(cancelBtn);

			JPanel panel3 = new JPanel();
			panel3.setLayout(new BorderLayout());
			panel3.add(panel1, BorderLayout.NORTH);
			panel3.add(panel2, BorderLayout.CENTER);

			this.getContentPane().add(panel3);
		}

		/**
		 * Keeps names unique: entering an existing name such as "A" selects that row and scrolls
		 * to it instead of adding a second "A". A new name is appended to both the list model and
		 * datasetList with the default color (122, 147, 227), so both indexes grow together.
		 */
		private void doOk() {
			// 选中重复类名直接选中
			DefaultListModel defaultListModel = (DefaultListModel)nameList.getModel();
			boolean flag = defaultListModel.contains(nameField.getText());
			if(!flag){
				defaultListModel.addElement(nameField.getText());
				//添加配置项
				BubbleDataset dataset = new BubbleDataset();
				dataset.setName(nameField.getText());
				dataset.setColor(new Color(122, 147, 227)); // 缺省颜色
				datasetList.add(dataset);
			}else{
				nameList.setSelectedValue(nameField.getText(), true);
			}
			this.dispose();
		}

		private void doCancel() {
			this.dispose();
		}

	}

	// 删除名称按钮监听器
	class DelBtnListener implements ActionListener {

		/**
		 * Removes the row by value and the dataset by index. doOk keeps names unique, so the first
		 * matching value is the selected row, and both lists shrink at the same position.
		 */
		public void actionPerformed(ActionEvent arg0) {
			int index = nameList.getSelectedIndex();
			Object obj = nameList.getSelectedValue();
			if (index >= 0) {
				((DefaultListModel)nameList.getModel()).removeElement(obj);
				datasetList.remove(index);
			}
			// The selection listener re-enables the button once a row is selected again.
			if (nameList.getSelectedIndex() < 0) {
				delNameBtn.setEnabled(false);
			}
		}
	}

	//应用按钮监听器
	class ApplyBtnListener implements ActionListener {

		/**
		 * check runs before the selection test, so its prompts can appear even with no row
		 * selected. The selected entry is then replaced by a new dataset that holds only the row's
		 * name and the combo's color.
		 */
		public void actionPerformed(ActionEvent e) {
			if(check()){
				// 未选中名称时无可应用的项
				if (nameList.getSelectedIndex() < 0) {
					return;
				}
				BubbleDataset dataset = new BubbleDataset();
				String name = nameList.getSelectedValue().toString();
				dataset.setColor((Color) bubbleColorBtn.getSelectedItem());
				dataset.setName(name);

				datasetList.set(nameList.getSelectedIndex(), dataset);
			}
		}

	}

	//应用时，确认颜色和sql语句不能为空
	private boolean check() {
		// Shows a prompt and returns false when the combo has no color, or when the SQL text is
		// blank after trimming ("   " counts as empty). Only when both are set does Apply go
		// ahead.
		if (bubbleColorBtn.getSelectedItem() == null) {
			JOptionPane.showConfirmDialog(this.getParent(), "请选择颜色。", "提示", JOptionPane.YES_OPTION);
			return false;
		}
		if(null == sqlTextArea.getText()|| "".equals(sqlTextArea.getText().trim())){
			JOptionPane.showConfirmDialog(this.getParent(), "数据sql语句不能为空，请输入sql语句。", "提示", JOptionPane.YES_OPTION);
			return false;
		}
		return true;
	}
}
