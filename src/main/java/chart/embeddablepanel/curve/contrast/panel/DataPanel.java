/*
 * Data-source page of the contrast-curve configuration. Curve names are listed on the left,
 * colour, width and id fields for the selected curve sit on the right, and a query text area lies
 * below. initData takes the line map and query from the properties. Selecting a name copies that
 * curve's values into the fields, Apply copies them back into its dataset, and Add and Delete
 * change both the list and the map. applyData hands back the same map, now edited, together with
 * the trimmed query.
 */
package chart.embeddablepanel.curve.contrast.panel;

import chart.embeddablepanel.curve.contrast.model.ContrastCurveDataSet;
import chart.embeddablepanel.curve.contrast.model.ContrastCurveProperties;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import kd.dbmmi.swing.ColorComboBox;

import syrilia.monitor.shape.config.DoubleTextField;
import syrilia.monitor.shape.config.StringTextField;

/**
 * 功能：数据源配置面板
 */
public class DataPanel extends ContentPanel {

	private static final long serialVersionUID = 4710468212465765996L;
	
	/**
	 * The same map object passed in through initData; add, delete and apply all edit it in place.
	 */
	private Map<String, ContrastCurveDataSet> linePropertiesMap = null;
	/**
	 * Mirrors the names in listModel, so the add dialog can test for duplicates without scanning
	 * the list model.
	 */
	private Vector <String > nameVector = new Vector <String >();
	
	private JList nameList = null;

	private JButton addBtn = null; // 添加
	private JButton delBtn = null; // 删除
	private JButton applyBtn = null; // 应用

	/**
	 * Replaced by each new AddDialog, so it refers to the field of the most recently built dialog.
	 */
	private StringTextField nameField = null; // 名称
	private StringTextField curveIdField; // 曲线ID
	private ColorComboBox lineColorBtn = null;
	private DoubleTextField lineWidthField = null;

	private DefaultListModel listModel = null; // 列表数据模型
	private JTextArea sqlArea = null;

	public DataPanel() {
		super();
		initPanel();
	}

	private void initPanel() {
		setLayout(new BorderLayout());
		add(this.getDataPanel(), BorderLayout.CENTER);
	}

	private JPanel getDataPanel() {
		JPanel tmpPanel = new JPanel();

		// 左边的列表和按钮区
		JPanel listPanel = new JPanel();
		listPanel.setBorder(new TitledBorder("曲线名称列表"));
		nameList = new JList();
		listModel = new DefaultListModel();
		nameList.setModel(listModel);
		nameList.addListSelectionListener(new NameListSelectionListener());

		JPanel listBtnPanel = new JPanel();
		addBtn = new JButton("添加");
		delBtn = new JButton("删除");
		addBtn.addActionListener(new AddBtnListener());
		delBtn.addActionListener(new DelBtnListener());
		listBtnPanel.setLayout(new FlowLayout(FlowLayout.TRAILING, 0, 5));
		listBtnPanel.add(addBtn);
		listBtnPanel.add(delBtn);

		listPanel.setLayout(new BorderLayout());
		listPanel.add(nameList, BorderLayout.CENTER);
		listPanel.add(listBtnPanel, BorderLayout.SOUTH);

		// 右边的属性面板
		JPanel propertiesPanel = new JPanel();
		propertiesPanel.setBorder(new TitledBorder("属性"));

		// 属性项面板
		JPanel contentPanel = new JPanel();
		JPanel lineColorPanel = new JPanel();
		lineColorBtn = new ColorComboBox();
		JLabel lineColorLabel = new JLabel("曲线颜色：");
		lineColorPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		lineColorPanel.add(lineColorLabel);
		lineColorPanel.add(lineColorBtn);

		JPanel lineWidthPanel = new JPanel();
		lineWidthField = new DoubleTextField("", 5);
		JLabel lineWidthLabel = new JLabel("曲线线宽：");
		lineWidthPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		lineWidthPanel.add(lineWidthLabel);
		lineWidthPanel.add(lineWidthField);

		JPanel idPanel = new JPanel();
		curveIdField = new StringTextField("", 24);
		JLabel idLabel = new JLabel("曲线 I D：");
		idPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		idPanel.add(idLabel);
		idPanel.add(curveIdField);

		contentPanel.setLayout(new GridLayout(3, 1));
		contentPanel.add(lineColorPanel);
		contentPanel.add(lineWidthPanel);
		contentPanel.add(idPanel);

		// 属性按钮面板
		JPanel propertiesBtnPanel = new JPanel();
		applyBtn = new JButton("应用");
		applyBtn.addActionListener(new ApplyBtnListener());
		propertiesBtnPanel.setLayout(new FlowLayout(FlowLayout.TRAILING, 5, 0));
		propertiesBtnPanel.add(applyBtn);

		propertiesPanel.setLayout(new BorderLayout());
		propertiesPanel.add(contentPanel, BorderLayout.NORTH);
		propertiesPanel.add(propertiesBtnPanel, BorderLayout.SOUTH);

		JPanel rightPanel = new JPanel();
		rightPanel.setLayout(new BorderLayout());
		rightPanel.add(listPanel, BorderLayout.WEST);
		rightPanel.add(propertiesPanel, BorderLayout.CENTER);
		
		JPanel sqlPanel = new JPanel();
		sqlArea = new JTextArea(5,60);
		sqlArea.setLineWrap(true);
		sqlArea.setBorder(BorderFactory.createLineBorder(Color.gray.brighter()));
		JScrollPane sqlScrollPanel = new JScrollPane(sqlArea);
		sqlPanel.setLayout(new BorderLayout());
		sqlPanel.add(sqlScrollPanel,BorderLayout.CENTER);
		
		
		tmpPanel.setLayout(new BorderLayout());
		tmpPanel.add(rightPanel, BorderLayout.NORTH);
		tmpPanel.add(sqlPanel, BorderLayout.CENTER);

		return tmpPanel;
	}

	/**
	 * Writes back the map taken in initData, with all edits, plus the query with surrounding
	 * whitespace removed. Before initData has run, the map written is null.
	 */
	public void applyData(ContrastCurveProperties properties) {
		properties.setLineMap(linePropertiesMap);		
		properties.setSql(sqlArea.getText().trim());
	}

	/**
	 * Expects a non-null line map, and lists names in the map's iteration order. Selecting index 0
	 * fires the selection listener, which fills the fields from the first curve; on an empty list
	 * that call has no effect.
	 */
	public void initData(ContrastCurveProperties properties) {
		
		linePropertiesMap = properties.getLineMap();
		
		Object obj = null;
		String nameStr = null;

		Iterator it = linePropertiesMap.keySet().iterator();
		while (it.hasNext()) {
			nameStr = (String) it.next();
			listModel.addElement(nameStr);
			 nameVector.add(nameStr);
		}
		nameList.setSelectedIndex(0);
		sqlArea.setText(properties.getSql());
	}

	/**
	 * Empties the colour and width controls, for when no curve is selected.
	 */
	private void clear() {
		lineColorBtn.setSelectedItem(null);
		lineWidthField.setText(null);
	}

	/**
	 * The dialog is made modal before it is shown, so this call blocks until OK or Cancel disposes
	 * it.
	 */
	private void showAddDialog() {
		new AddDialog().setVisible(true);
	}

	class AddDialog extends JDialog {
		private static final long serialVersionUID = 4056557958548401992L;

		public AddDialog() {
			super();
			this.setTitle("添加曲线");
			initDialog();
			setSize(new Dimension(220, 100));
			setLocationRelativeTo(null);
			setModal(true);
		}

		private void initDialog() {
			JPanel namePanel = new JPanel();
			JLabel nameLabel = new JLabel("曲线名称：");
			nameField = new StringTextField("", 16);
			namePanel.setLayout(new FlowLayout(FlowLayout.LEADING));
			namePanel.add(nameLabel);
			namePanel.add(nameField);

			JPanel btnPanel = new JPanel();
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

			btnPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 0));
			btnPanel.add(okBtn);
			btnPanel.add(cancelBtn);

			JPanel contentPanel = new JPanel();
			contentPanel.setLayout(new BorderLayout());
			contentPanel.add(namePanel, BorderLayout.NORTH);
			contentPanel.add(btnPanel, BorderLayout.CENTER);

			this.getContentPane().add(contentPanel);
		}

		/**
		 * A name already in nameVector is not listed twice, but its map entry is still replaced by
		 * a new white, width-1 dataset with no id set here. For example, adding 火电 again resets
		 * that curve's colour to white. Selecting the name afterwards fires the selection
		 * listener, so the fields show the new values.
		 */
		private void doOk() {
			if (!nameVector.contains(nameField.getText())) {
				nameVector.add(nameField.getText());
				((DefaultListModel) nameList.getModel()).addElement(nameField
						.getText());
			}

			ContrastCurveDataSet line = new ContrastCurveDataSet();
			line.setLineColor(Color.white);
			line.setWidth(1);

			linePropertiesMap.put(nameField.getText(), line);
			nameList.setSelectedValue(nameField.getText(), true);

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
			// Selects the previous item before removing the current one from the list and the map.
			// For example, with three names and index 2 selected, index 1 becomes selected and its
			// values fill the fields.
			int selectIndex = nameList.getSelectedIndex();
			Object obj = nameList.getSelectedValue();
			if (selectIndex >= 0) {
				nameList.setSelectedIndex(selectIndex - 1);
				((DefaultListModel) nameList.getModel()).removeElement(obj);
				linePropertiesMap.remove(obj);
			}

			// When nothing is selected, the fields are emptied and Delete stays disabled until a
			// name is selected again.
			if (selectIndex < 0) {
				clear();
				delBtn.setEnabled(false);
			}
			// Keeps nameVector in step with the list, so the same name can be added again later.
			if (obj != null) {
				nameVector.remove(obj.toString());
			}
		}
	}

	/**
	 * Enables Delete and shows the curve's values whenever a name is selected; a name missing from
	 * the map leaves the fields unchanged.
	 */
	class NameListSelectionListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent e) {

			Object object = nameList.getSelectedValue();

			if (null != object) {
				delBtn.setEnabled(true);
				ContrastCurveDataSet line = linePropertiesMap.get(object.toString());
				if (line != null) {
					setLineProperties(line);
				}
			} else {
				clear();
				delBtn.setEnabled(false);

			}
		}

		private void setLineProperties(ContrastCurveDataSet line) {
			lineColorBtn.setSelectedItem(line.getLineColor());
			lineWidthField.setText(String.valueOf(line.getWidth()));
			curveIdField.setText(line.getId());
		}
	}

	/**
	 * Copies the fields into the selected curve's dataset in place. The width text is parsed with
	 * Double.valueOf, so empty or non-numeric text throws NumberFormatException. In that case the
	 * colour set just before it has changed, while the width and id have not.
	 */
	class ApplyBtnListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			Object obj = nameList.getSelectedValue();
			if (obj != null) {
				Color lineColor = (Color) lineColorBtn.getSelectedItem();

				ContrastCurveDataSet line = linePropertiesMap.get(obj
						.toString());
				line.setLineColor(lineColor);
				line.setWidth(Double.valueOf(lineWidthField.getText()));
				line.setId(curveIdField.getText());
			}

		}
	}
}
