/*
 * Tab that edits the named curves, each with a colour and a width, and the query text. initData
 * takes the model's map by reference, fills the list and nameVector with its keys, and selects the
 * first entry, which makes the selection listener load that curve into the widgets. Add (through a
 * modal dialog), Delete and Apply all change that shared map directly. applyData therefore only
 * hands the same map back, together with the trimmed query. nameVector mirrors the names in the
 * list model and is used to spot duplicate names.
 */
package chart.embeddablepanel.curve.lineInscrease.panel;

import chart.embeddablepanel.curve.lineInscrease.model.LineIncreaseCurveDataSet;
import chart.embeddablepanel.curve.lineInscrease.model.LineIncreaseCurveProperties;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

public class DataPanel extends ContentPanel {

	private static final long serialVersionUID = 4710468212465765996L;

	/**
	 * Null until initData runs. Adding, deleting, selecting or applying before then hits a null
	 * map.
	 */
	private Map<String, LineIncreaseCurveDataSet> linePropertiesMap = null;

	/**
	 * Parallel copy of the list's names; AddDialog checks it so the same name is not listed twice.
	 */
	private Vector<String> nameVector = new Vector<String>();

	private JList nameList = null;

	private JButton addBtn = null;

	private JButton delBtn = null;

	private JButton applyBtn = null;

	/**
	 * Reassigned each time an AddDialog is built; it holds the field of the most recent dialog.
	 */
	private StringTextField nameField = null;

	private ColorComboBox lineColorBtn = null;

	private DoubleTextField lineWidthField = null;

	private DefaultListModel listModel = null;
	
	private JTextArea sqlArea=null;

	public DataPanel() {
		initPanel();
	}

	private void initPanel() {
		setLayout(new BorderLayout());
		JPanel curvePanel = getDataPanel();
		add(curvePanel, BorderLayout.CENTER);
	}

	private JPanel getDataPanel() {
		JPanel curvePanel = new JPanel();
		JPanel curveListPanel = new JPanel();
		curveListPanel.setBorder(new TitledBorder("曲线名称列表"));
		nameList = new JList();
		listModel = new DefaultListModel();
		nameList.setModel(listModel);
		nameList.addListSelectionListener(new NameListSelectionListener());
		JPanel curveBtnPanel = new JPanel();
		addBtn = new JButton("添加");
		delBtn = new JButton("删除");
		addBtn.addActionListener(new AddBtnListener());
		delBtn.addActionListener(new DelBtnListener());
		curveBtnPanel.setLayout(new FlowLayout(FlowLayout.TRAILING, 0, 5));
		curveBtnPanel.add(addBtn);
		curveBtnPanel.add(delBtn);
		curveListPanel.setLayout(new BorderLayout());
		curveListPanel.add(nameList, BorderLayout.CENTER);
		curveListPanel.add(curveBtnPanel, BorderLayout.SOUTH);

		JPanel leftPanel = new JPanel();
		leftPanel.setBorder(new TitledBorder("属性"));
		JPanel attributePanel = new JPanel();
		JPanel curveColorPanel = new JPanel();
		lineColorBtn = new ColorComboBox();
		JLabel curveColorLabel = new JLabel("曲线颜色：");
		curveColorPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		curveColorPanel.add(curveColorLabel);
		curveColorPanel.add(lineColorBtn);
		JPanel lineWidthPanel = new JPanel();
		lineWidthField = new DoubleTextField("", 5);
		JLabel curveWidthLabel = new JLabel("曲线线宽：");
		lineWidthPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		lineWidthPanel.add(curveWidthLabel);
		lineWidthPanel.add(lineWidthField);
		attributePanel.setLayout(new GridLayout(3, 1));
		attributePanel.add(curveColorPanel);
		attributePanel.add(lineWidthPanel);
		JPanel applyBtnPanel = new JPanel();
		applyBtn = new JButton("应用");
		applyBtn.addActionListener(new ApplyBtnListener());
		applyBtnPanel.setLayout(new FlowLayout(FlowLayout.TRAILING, 5, 0));
		applyBtnPanel.add(applyBtn);
		leftPanel.setLayout(new BorderLayout());
		leftPanel.add(attributePanel, BorderLayout.NORTH);
		leftPanel.add(applyBtnPanel, BorderLayout.SOUTH);

		JPanel centerPanel = new JPanel();
		centerPanel.setLayout(new BorderLayout());
		centerPanel.add(curveListPanel, BorderLayout.WEST);
		centerPanel.add(leftPanel, BorderLayout.CENTER);

		//SQL
		JPanel sqlPanel = new JPanel();
		// Preferred size is 5 rows by 60 columns, and long lines wrap instead of scrolling
		// sideways.
		sqlArea = new JTextArea(5,60);
		sqlArea.setLineWrap(true);
		sqlArea.setBorder(BorderFactory.createLineBorder(Color.gray.brighter()));
		JScrollPane sqlPane = new JScrollPane(sqlArea);
		sqlPanel.setLayout(new BorderLayout());
		sqlPanel.add(sqlPane,BorderLayout.CENTER);

		
		curvePanel.setLayout(new BorderLayout());
		// The list and attribute area gets its preferred height at the top, and the query area
		// takes the remaining space.
		curvePanel.add(centerPanel, BorderLayout.NORTH);
		curvePanel.add(sqlPanel,BorderLayout.CENTER);

		return curvePanel;
	}

	@Override
	public void applyData(LineIncreaseCurveProperties t) {
		// The same map reference goes back, so the curve edits made since initData are already in
		// it. Only the query is copied here, trimmed: "  select x \n" becomes "select x".
		t.setLineMap(linePropertiesMap);
		t.setSql(sqlArea.getText().trim());
	}

	@Override
	public void initData(LineIncreaseCurveProperties t) {
		// Keys are added in the map's iteration order, so the default map gives 220KV and then
		// 500KV. A null map throws NullPointerException.
		linePropertiesMap = t.getLineMap();
		LineIncreaseCurveDataSet des = null;
		for (String de: linePropertiesMap.keySet()) {
			listModel.addElement(de);
			nameVector.add(de);
		}
		// Selecting row 0 fires the selection listener, which loads that curve's colour and width.
		// With an empty map there is no row 0 and nothing gets selected.
		nameList.setSelectedIndex(0);
		sqlArea.setText(t.getSql());
	}

	/**
	 * Empties the colour and width widgets when no curve is selected.
	 */
	private void clear() {
		lineColorBtn.setSelectedItem(null);
		lineWidthField.setText(null);
	}

	private void showAddDialog() {
		AddDialog dialog = new AddDialog();
		dialog.setVisible(true);
	}

	/**
	 * Modal dialog: setVisible(true) in showAddDialog blocks until doOk or doCancel disposes it.
	 */
	class AddDialog extends JDialog {

		private static final long serialVersionUID = 4056557958548401992L;

		public AddDialog() {
			setTitle("添加曲线");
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
			JPanel buttonPanel = new JPanel();
			JButton okBtn = new JButton("确定");
			JButton cancelBtn = new JButton("取消");
			okBtn.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					doOk();
				}
			});
			cancelBtn.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					doCancel();
				}
			});
			buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER,10,0));
			buttonPanel.add(okBtn);
			buttonPanel.add(cancelBtn);
			JPanel mainPanel = new JPanel();
			mainPanel.setLayout(new BorderLayout());
			mainPanel.add(namePanel,BorderLayout.NORTH);
			mainPanel.add(buttonPanel,BorderLayout.CENTER);
			getContentPane().add(mainPanel);
		}

		/**
		 * A name already present leaves the list alone, but its map entry is still replaced by a
		 * new white dataset of width 1.0, so that curve's earlier colour and width are lost. A new
		 * name, even an empty one, is added to nameVector and to the list. Either way the name is
		 * then selected and scrolled into view.
		 */
		private void doOk() {
			if(nameVector.contains(nameField.getText())) {
				
			}else {
				nameVector.add(nameField.getText());
				((DefaultListModel) nameList.getModel()).addElement(nameField.getText());
			}
			LineIncreaseCurveDataSet de = new LineIncreaseCurveDataSet();
			de.setLineColor(Color.white);
			de.setWidth(1.0);
			linePropertiesMap.put(nameField.getText(), de);
			nameList.setSelectedValue(nameField.getText(), true);
			dispose();
		}

		private void doCancel() {
			dispose();
		}
	}

	class AddBtnListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			showAddDialog();
		}
	}

	class DelBtnListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Selection moves to the previous row before the removal. With [220KV, 500KV] and
			// index 1 selected, 220KV becomes selected and 500KV is removed. With index 0
			// selected, setSelectedIndex(-1) clears the selection, so the listener clears the
			// widgets and disables Delete. With no selection, only the widgets are cleared and the
			// button is disabled.
			int index = nameList.getSelectedIndex();
			Object selectObj = nameList.getSelectedValue();
			if (index >= 0) {
				nameList.setSelectedIndex(index - 1);
				((DefaultListModel) nameList.getModel()).removeElement(selectObj);
				linePropertiesMap.remove(selectObj);
			}
			if (index < 0) {
				clear();
				delBtn.setEnabled(false);
			}
			if (selectObj != null) {
				nameVector.remove(selectObj.toString());
			}
		}
	}

	/**
	 * Null selection clears the widgets and disables Delete. A selected name with no map entry
	 * leaves the widgets as they were.
	 */
	class NameListSelectionListener implements ListSelectionListener {
		@Override
		public void valueChanged(ListSelectionEvent e) {
			Object selectObj = nameList.getSelectedValue();
			if (null != selectObj) {
				delBtn.setEnabled(true);
				LineIncreaseCurveDataSet de = linePropertiesMap.get(selectObj.toString());
				if (de != null) {
					setLineProperties(de);
				}
			} else {
				clear();
				delBtn.setEnabled(false);
			}
		}

		private void setLineProperties(LineIncreaseCurveDataSet de) {
			lineColorBtn.setSelectedItem(de.getLineColor());
			lineWidthField.setText(String.valueOf(de.getWidth()));
		}
	}

	class ApplyBtnListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Writes the widgets into the selected dataset in place, and nothing else is needed
			// for checkInput to see the change. The width must parse with Double.valueOf: "1.5"
			// gives 1.5, while "" throws NumberFormatException after the colour has already been
			// set.
			Object selectObj = nameList.getSelectedValue();
			if (selectObj != null) {
				Color lineColor = (Color) lineColorBtn.getSelectedItem();
				LineIncreaseCurveDataSet de = linePropertiesMap.get(selectObj.toString());
				de.setLineColor(lineColor);
				de.setWidth(Double.valueOf(lineWidthField.getText()));


			}
		}
	}
	
}
