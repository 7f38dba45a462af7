/*
 * Editor for the named datasets of a 3D bar chart: a name list on the left and, for the selected
 * name, a colour and an SQL text on the right. Names are kept in nameVector and datasets in
 * dataPropertiesMap. Selecting a name shows its dataset or the defaults. Apply stores a new
 * dataset under the selected name, Delete drops both the name and its dataset, and the modal add
 * dialog adds only a name. initData loads from Bar3DProperties and applyData hands back just the
 * map, so a name that never had Apply pressed is not carried over.
 */
package chart.loadingMachine.bar.panel;

import chart.loadingMachine.bar.modle.Bar3DDataset;
import chart.loadingMachine.bar.modle.Bar3DProperties;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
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

public class DataPanel extends ContentPanel
{
	private static final long serialVersionUID = -8818927432900991209L;

	/**
	 * Keyed by list name. After initData this is the same map object that getDatasetMap returned,
	 * so Apply and Delete change that map directly, not a copy made here.
	 */
	private HashMap<String, Bar3DDataset> dataPropertiesMap = new HashMap<String, Bar3DDataset>();

	/**
	 * Backs the JList through setListData. It can hold names that have no entry yet in
	 * dataPropertiesMap.
	 */
	private Vector<String> nameVector = new Vector<String>();

	private JList nameList = null;

	private JButton addNameBtn = null;

	private JButton delNameBtn = null;

	private JButton applyBtn = null;

	private StringTextField nameField = null;

	private ColorComboBox lineColorBtn = null;

	private syrilia.monitor.shape.config.IntegerTextField alphaField = null;

	private JTextArea sqlTextArea = null;

	/**
	 * 
	 * 功能： 数据属性配置面板
	 */
	public DataPanel()
	{
		initPanel();
	}

	/**
	 * 
	 * 功能： 初始化面板
	 */
	private void initPanel()
	{
		setLayout(new BorderLayout());
		add(getDatasourcePanel(), BorderLayout.CENTER);
	}

	/**
	 * 
	 * 功能： 获取数据源面板
	 */
	private JPanel getDatasourcePanel()
	{
		JPanel mainPanel = new JPanel();
		JPanel namePanel = new JPanel();
		namePanel.setBorder(new TitledBorder("名称列表"));

		// The DefaultListModel installed here is replaced by the first setListData call.
		nameList = new JList();
		DefaultListModel nameListModel = new DefaultListModel();
		nameList.setModel(nameListModel);
		nameList.addListSelectionListener(new NameListSelectionListener());

		JPanel nameBtnPanel = new JPanel();
		addNameBtn = new JButton("添加");
		delNameBtn = new JButton("删除");
		addNameBtn.addActionListener(new AddBtnListener());
		delNameBtn.addActionListener(new DelBtnListener());
		nameBtnPanel.setLayout(new FlowLayout(FlowLayout.TRAILING, 0, 5));
		nameBtnPanel.add(addNameBtn);
		nameBtnPanel.add(delNameBtn);

		namePanel.setLayout(new BorderLayout());
		namePanel.add(nameList, BorderLayout.CENTER);
		namePanel.add(nameBtnPanel, BorderLayout.SOUTH);

		JPanel propertyPanel = new JPanel();
		propertyPanel.setBorder(new TitledBorder("属性"));
		JPanel basicPropertyPanel = new JPanel();
		JPanel colorPanel = new JPanel();
		lineColorBtn = new ColorComboBox();

		JLabel colorName = new JLabel("颜色：");
		colorPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		colorPanel.add(colorName);
		colorPanel.add(lineColorBtn);

		basicPropertyPanel.setLayout(new GridLayout(1, 1));
		basicPropertyPanel.add(colorPanel);

		JPanel sqlPanel = new JPanel();
		sqlPanel.setBorder(new TitledBorder("SQL"));
		sqlTextArea = new JTextArea();
		sqlTextArea.setLineWrap(true);
		sqlTextArea.setAutoscrolls(true);
		sqlPanel.setLayout(new BorderLayout());
		sqlPanel.add(sqlTextArea, BorderLayout.CENTER);

		JPanel applyBtnPanel = new JPanel();
		applyBtn = new JButton("应用");
		applyBtn.addActionListener(new ApplyBtnListener());
		applyBtnPanel.setLayout(new FlowLayout(FlowLayout.TRAILING, 5, 0));
		applyBtnPanel.add(applyBtn);
		propertyPanel.setLayout(new BorderLayout());
		propertyPanel.add(basicPropertyPanel, BorderLayout.NORTH);
		propertyPanel.add(sqlPanel, BorderLayout.CENTER);
		propertyPanel.add(applyBtnPanel, BorderLayout.SOUTH);

		mainPanel.setLayout(new BorderLayout());
		mainPanel.add(namePanel, BorderLayout.WEST);
		mainPanel.add(propertyPanel, BorderLayout.CENTER);
		return mainPanel;
	}

	/**
	 * 
	 * 功能： 初始化面板数据
	 * 
	 * @param pro
	 *            数据属性
	 */
	@SuppressWarnings("unchecked")
	public void initData(Bar3DProperties pro)
	{
		HashMap<String, Bar3DDataset> map = pro.getDatasetMap();
		if (null != map)
		{
			// A null map leaves the current names and datasets untouched.
			dataPropertiesMap = map;
			// Names come in HashMap key order, so the list order is not the order they were added.
			nameVector = new Vector<String>(map.keySet());
			nameList.setListData(nameVector);
			// setListData resets the selection, so this is normally null and the fields fall back
			// to defaults through clear(); setListSelection picks a first entry afterwards.
			Object name = nameList.getSelectedValue();
			if (null != name && map.get(name) != null)
			{
				setLineProperties(map.get(name));
			} else
			{
				clear();
			}
		}
	}

	/**
	 * 
	 * 功能：设置列表的默认选项
	 */
	public void setListSelection()
	{
		// Selects the first name only when nothing is selected. On an empty list, index 0 is out
		// of range and JList ignores it.
		if (nameList != null && nameList.getSelectedIndex() == -1)
		{
			nameList.setSelectedIndex(0);
		}
	}

	/**
	 * 
	 * 功能：数据应用函数
	 * 
	 * @param pro
	 *            数据属性
	 */
	public void applyData(Bar3DProperties pro)
	{
		// Only datasets that were applied are written; the name vector itself is not stored.
		pro.setDatasetMap(dataPropertiesMap);
	}

	/**
	 * 
	 * 功能：显示数据属性
	 * 
	 * @param linePro
	 *            数据属性
	 */
	private void setLineProperties(Bar3DDataset linePro)
	{
		lineColorBtn.setSelectedItem(linePro.getColor());
		sqlTextArea.setText(linePro.getSql());
	}

	/**
	 * 
	 * 功能：恢复默认属性
	 */
	private void clear()
	{
		// A fresh Bar3DDataset supplies the default colour and SQL, so the fields show whatever
		// defaults that class sets.
		Bar3DDataset line = new Bar3DDataset();
		lineColorBtn.setSelectedItem(line.getColor());
		sqlTextArea.setText(line.getSql());
	}

	/**
	 * 
	 * 功能：显示添加数据源面板
	 */
	private void showAddDialog()
	{
		// The dialog is modal, so this returns only after OK or Cancel disposes it.
		AddDialog addDialog = new AddDialog();
		addDialog.setVisible(true);
	}

	/**
	 * Shows a notice and returns false when no colour is chosen or the SQL is blank.
	 * Whitespace-only text counts as blank, for example "  " trims to "". The choice made in the
	 * dialog is not read.
	 */
	private boolean check()
	{
		if (lineColorBtn.getSelectedItem() == null)
		{
			JOptionPane.showConfirmDialog(getParent(), "请选择颜色。", "提示", JOptionPane.YES_NO_OPTION);
			return false;
		}

		if (null == sqlTextArea.getText() || "".equals(sqlTextArea.getText().trim()))
		{
			JOptionPane.showConfirmDialog(getParent(), "数据sql语句不能为空，请输入sql语句。", "提示",
					JOptionPane.YES_NO_OPTION);
			return false;
		}

		return true;
	}

	/**
	 * 
	 * 功能： 名称列表的单击事件
	 */
	class NameListSelectionListener implements ListSelectionListener
	{
		public void valueChanged(ListSelectionEvent arg0)
		{
			Object name = nameList.getSelectedValue();
			if (null != name)
			{
				delNameBtn.setEnabled(true);
				// A name added through the dialog has no dataset until Apply, so this lookup gives
				// null and the defaults are shown.
				Bar3DDataset line = dataPropertiesMap.get(name.toString());
				if (line != null)
				{
					setLineProperties(line);
				} else
				{
					clear();

				}

			} else
			{
				clear();
				delNameBtn.setEnabled(false);
			}
		}
	}

	/**
	 * 
	 * 功能：添加按钮监听
	 * 
	 */
	class AddBtnListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			showAddDialog();
		}
	}

	/**
	 * 
	 * 功能：删除按钮监听
	 * 
	 */
	class DelBtnListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			int index = nameList.getSelectedIndex();
			Object value = nameList.getSelectedValue();
			if (index >= 0)
			{
				// The name goes out of both collections. The later setListData resets the
				// selection, so the block below then clears the fields and disables Delete.
				nameVector.remove(value);
				nameList.setListData(nameVector);
				dataPropertiesMap.remove(value);
				nameList.updateUI();
			}

			// Also covers pressing Delete with nothing selected (index -1).
			if (nameList.getSelectedIndex() < 0)
			{
				clear();
				delNameBtn.setEnabled(false);
			}
		}
	}

	/**
	 * 
	 * 功能：应用按钮监听
	 * 
	 */
	class ApplyBtnListener implements ActionListener
	{
		public void actionPerformed(ActionEvent arg0)
		{
			// check() runs first, so its notices can appear even when no name is selected. Without
			// a selection nothing is stored.
			if (check() && null != nameList.getSelectedValue())
			{
				// A new dataset replaces any earlier one under the same name instead of updating
				// it.
				Bar3DDataset line = new Bar3DDataset();
				String name = nameList.getSelectedValue().toString();
				line.setColor((Color) lineColorBtn.getSelectedItem());
				line.setSql(sqlTextArea.getText());
				dataPropertiesMap.put(name, line);
			}
		}
	}

	/**
	 * 
	 * 功能： 添加分类的对话框
	 */
	class AddDialog extends JDialog
	{
		private static final long serialVersionUID = 4056557958548401992L;

		public AddDialog()
		{
			setTitle("添加分类");
			initDialog();
			setSize(new Dimension(220, 100));
			setLocationRelativeTo(null);
			setModal(true);
		}

		private void initDialog()
		{
			JPanel topPanel = new JPanel();
			JLabel nameLabel = new JLabel("分类名称：");
			// Each dialog puts a new field into the outer nameField, which doOk reads.
			nameField = new StringTextField("", 16);
			topPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
			topPanel.add(nameLabel);
			topPanel.add(nameField);

			JPanel btnPanel = new JPanel();
			JButton okBtn = new JButton("确定");
			JButton cancelBtn = new JButton("取消");
			okBtn.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent arg0)
				{
					doOk();
				}

			});
			cancelBtn.addActionListener(new ActionListener()
			{

				public void actionPerformed(ActionEvent arg0)
				{
					doCancel();
				}

			});
			btnPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 0));
			btnPanel.add(okBtn);
			btnPanel.add(cancelBtn);

			JPanel mainPanel = new JPanel();
			mainPanel.setLayout(new BorderLayout());
			mainPanel.add(topPanel, BorderLayout.NORTH);
			mainPanel.add(btnPanel, BorderLayout.CENTER);

			getContentPane().add(mainPanel);
		}

		private void doOk()
		{
			// A name already in the list is not added a second time; it is only selected below. An
			// empty name is treated like any other text.
			if (!nameVector.contains(nameField.getText()))
			{
				nameVector.add(nameField.getText());
				nameList.setListData(nameVector);
				nameList.updateUI();
			}
			// Selecting the name fires NameListSelectionListener. For a new name with no dataset,
			// that resets the colour and SQL to defaults.
			nameList.setSelectedValue(nameField.getText(), true);
			dispose();
		}

		private void doCancel()
		{
			dispose();
		}
	}
}
