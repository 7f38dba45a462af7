/*
 * Edits the curve list of an InstalledCurveProperties through a name list with Add and Delete
 * buttons, colour and line-width editors for the selected curve, and a query text area. initData
 * takes the properties' own curve map and fills the list; selecting a name then loads that curve
 * into the editors. Apply writes the editors back into the selected data set, Add opens a modal
 * dialog that creates a white, width 1.0 data set, and Delete removes the selected name. The map
 * is edited in place, and applyData stores it again along with the trimmed query. initData must
 * run before any button or selection is used, because the map stays null until then.
 */
package chart.embeddablepanel.curve.installed.panel;

import chart.embeddablepanel.curve.installed.model.InstalledCurveDataSet;
import chart.embeddablepanel.curve.installed.model.InstalledCurveProperties;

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
	 * After initData this is the properties' own map, not a copy; every listener reads and changes
	 * it directly.
	 */
	private Map<String, InstalledCurveDataSet> linePropertiesMap = null;
	
	/**
	 * Names already shown in the list; doOk checks it to avoid duplicate list rows, and Delete
	 * removes names from it so they can be added again.
	 */
	private Vector<String> nameVector = new Vector<String>();
	
	private JList nameList = null;
	
	private JButton addBtn = null;
	private JButton delBtn = null;
	private JButton applyBtn = null;
	private StringTextField nameField = null;
	private ColorComboBox lineColorBtn = null;
	private DoubleTextField lineWidthField = null;
	/**
	 * Model behind nameList; the listeners cast nameList.getModel() back to DefaultListModel,
	 * which holds because getDataPanel installs this one.
	 */
	private DefaultListModel listModel = null;
	private JTextArea sqlArea = null;
	
	public DataPanel() {
		super();
		
		initPanel();
	}

	private void initPanel() {
		
		this.setLayout(new BorderLayout());
		this.add(getDataPanel(), BorderLayout.CENTER);
	}
	
	/**
	 * Puts the name list with Add and Delete on the west of a top strip and the property editors
	 * with Apply in its centre; the query area fills the remaining space.
	 */
	private JPanel getDataPanel(){

		JPanel dataPanel = new JPanel();
		
		JPanel namePanel = new JPanel();
		
		namePanel.setBorder(new TitledBorder("曲线名称列表"));
		
		nameList = new JList();
		
		listModel = new DefaultListModel();
		nameList.setModel(listModel);
		nameList.addListSelectionListener(new NameListSelectionListener());
		
		JPanel addPanel = new JPanel();
		
		addBtn = new JButton("添加");
		delBtn = new JButton("删除");
		addBtn.addActionListener(new AddBtnListener());
		delBtn.addActionListener(new DelBtnListener());
		
		addPanel.setLayout(new FlowLayout(FlowLayout.TRAILING, 0, 5));
		addPanel.add(addBtn);
		addPanel.add(delBtn);
		
		namePanel.setLayout(new BorderLayout());
		namePanel.add(nameList, BorderLayout.CENTER);
		namePanel.add(addPanel, BorderLayout.SOUTH);
		
		JPanel propertyPanel = new JPanel();
		propertyPanel.setBorder(new TitledBorder("属性"));
		
		JPanel propertyContent = new JPanel();
		
		JPanel colorPanel = new JPanel();
		lineColorBtn = new ColorComboBox();
		JLabel lineColorLabel = new JLabel("曲线颜色：");
		colorPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		colorPanel.add(lineColorLabel);
		colorPanel.add(lineColorBtn);
		
		JPanel widthPanel = new JPanel();
		lineWidthField = new DoubleTextField("", 5);
		JLabel lineWidthLabel = new JLabel("曲线线宽：");
		widthPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		widthPanel.add(lineWidthLabel);
		widthPanel.add(lineWidthField);
		
		propertyContent.setLayout(new GridLayout(3, 1));
		propertyContent.add(colorPanel);
		propertyContent.add(widthPanel);
		
		JPanel applyPanel = new JPanel();
		applyBtn = new JButton("应用");
		applyBtn.addActionListener(new ApplyBtnListener());
		applyPanel.setLayout(new FlowLayout(FlowLayout.TRAILING, 5, 0));
		applyPanel.add(applyBtn);
		
		propertyPanel.setLayout(new BorderLayout());
		propertyPanel.add(propertyContent, BorderLayout.NORTH);
		propertyPanel.add(applyPanel, BorderLayout.SOUTH);
		
		JPanel mid = new JPanel();
		
		mid.setLayout(new BorderLayout());
		mid.add(namePanel, BorderLayout.WEST);
		mid.add(propertyPanel, BorderLayout.CENTER);
		
		JPanel sqlPanel = new JPanel();
		// Five rows by sixty columns with line wrap, so a long query wraps instead of scrolling
		// sideways.
		sqlArea = new JTextArea(5, 60);
		sqlArea.setLineWrap(true);
		sqlArea.setBorder(BorderFactory.createLineBorder(Color.gray.brighter()));
		JScrollPane sqlPane = new JScrollPane(sqlArea);
		
		sqlPanel.setLayout(new BorderLayout());
		sqlPanel.add(sqlPane, BorderLayout.CENTER);
		
		dataPanel.setLayout(new BorderLayout());
		dataPanel.add(mid, BorderLayout.NORTH);
		dataPanel.add(sqlPanel, BorderLayout.CENTER);
		
		return dataPanel;
		
	}

	@Override
	public void applyData(InstalledCurveProperties curveProperties) {
		
		// Passes back the same map initData took, which already carries every add, delete and
		// apply made since.
		curveProperties.setLineMap(linePropertiesMap);
		curveProperties.setSql(this.sqlArea.getText().trim());
	}

	@Override
	public void initData(InstalledCurveProperties curveProperties) {
		linePropertiesMap = curveProperties.getLineMap();
		
		InstalledCurveDataSet cps = null;
		
		// List order follows the map's key iteration order.
		for (String name : linePropertiesMap.keySet()) {
			
			listModel.addElement(name);
			nameVector.add(name);
		}
		
		// Selecting the first row fires NameListSelectionListener, which loads that curve's colour
		// and width into the editors.
		nameList.setSelectedIndex(0);
		sqlArea.setText(curveProperties.getSql());
	}
	
	class AddBtnListener implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			
			showAddDialog();
		}
		
	}
	
	class ApplyBtnListener implements ActionListener {

		public void actionPerformed(ActionEvent e) {
		
			Object obj = nameList.getSelectedValue();
			
			if (obj != null) {
				
				// The combo's selected item is cast to Color, and the width is parsed from the
				// field text; with no row selected nothing is written.
				Color lineColor = (Color)lineColorBtn.getSelectedItem();
				
				InstalledCurveDataSet cps = linePropertiesMap.get(obj.toString());
				
				cps.setLineColor(lineColor);
				cps.setWidth(Double.valueOf(lineWidthField.getText()));
			}
		}
		
	}
	
	class DelBtnListener implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			
			int index = nameList.getSelectedIndex();
			Object obj = nameList.getSelectedValue();
			
			// The selection moves to the previous row before the removal, so the listener loads a
			// neighbour; deleting row 2 of 3 first selects row 1, then drops the name from the
			// model and the map.
			if (index >= 0) {
			
				nameList.setSelectedIndex(index - 1);
				
				DefaultListModel listModel = (DefaultListModel)nameList.getModel();
				
				listModel.removeElement(obj);
				
				linePropertiesMap.remove(obj);
			}
			
			// With no row selected, the editors are cleared and Delete is disabled.
			if (index < 0) {
				
				clear();
				delBtn.setEnabled(false);
			}
			
			// Keeps nameVector in step with the list so the same name can be added again later.
			if (obj != null) {
				nameVector.remove(obj.toString());
			}
		}
		
	}
	
	class NameListSelectionListener implements ListSelectionListener {

		public void valueChanged(ListSelectionEvent e) {
		
			Object obj = nameList.getSelectedValue();
			
			// Delete is enabled only while a row is selected; a name without a map entry leaves
			// the editors unchanged.
			if (null != obj) {
				
				delBtn.setEnabled(true);
				
				InstalledCurveDataSet cps = linePropertiesMap.get(obj.toString());
				
				if (cps != null) {
					setLineProperties(cps);
				}
			}
			else {
				
				clear();
				delBtn.setEnabled(false);
			}
		}
		
		private void setLineProperties(InstalledCurveDataSet cps) {
			
			lineColorBtn.setSelectedItem(cps.getLineColor());
			lineWidthField.setText(String.valueOf(cps.getWidth()));
		}
	}
	
	/**
	 * Empties both editors, used whenever no curve is selected.
	 */
	private void clear() {
		
		lineColorBtn.setSelectedItem(null);
		lineWidthField.setText(null);
	}
	
	class AddDialog extends JDialog {

		private static final long serialVersionUID = 4056557958548401992L;
		
		public AddDialog() {
			setTitle("添加曲线");
			
			initDialog();
			
			this.setSize(new Dimension(220, 100));
			this.setLocationRelativeTo(null);
			
			// Modal, so the setVisible call in showAddDialog blocks until doOk or doCancel
			// disposes the dialog; setLocationRelativeTo(null) centres it on the screen.
			this.setModal(true);
		}
		
		private void initDialog() {
			
			JPanel namePanel = new JPanel();
			JLabel nameLabel = new JLabel("曲线名称：");
			// nameField is a DataPanel field reassigned for each new dialog, so doOk always reads
			// the field of the dialog currently open.
			nameField = new StringTextField("", 16);
			
			namePanel.setLayout(new FlowLayout(FlowLayout.LEADING));
			namePanel.add(nameLabel);
			namePanel.add(nameField);
			
			JPanel buttonPanel = new JPanel();
			
			JButton okBtn = new JButton("确定");
			JButton cancelBtn = new JButton("取消");
			
			okBtn.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					doOk();
				}
			});
			
			cancelBtn.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					doCancel();
				}
			});
			
			buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10 , 0));
			buttonPanel.add(okBtn);
			buttonPanel.add(cancelBtn);
			
			JPanel mainPanel = new JPanel();
			mainPanel.setLayout(new BorderLayout());
			mainPanel.add(namePanel, BorderLayout.NORTH);
			mainPanel.add(buttonPanel, BorderLayout.CENTER);
			
			this.getContentPane().add(mainPanel);
		}
		
		private void doOk() {
			
			// The name is added to the list only when new, but the map entry is always put. Adding
			// an existing name therefore replaces its data set with a fresh white, width 1.0 one.
			if (!nameVector.contains(nameField.getText())) {

				nameVector.add(nameField.getText());
				
				DefaultListModel listModel = (DefaultListModel)nameList.getModel();
				
				listModel.addElement(nameField.getText());
			}
			
			InstalledCurveDataSet cps = new InstalledCurveDataSet();
			cps.setLineColor(Color.white);
			cps.setWidth(1.0d);
			
			linePropertiesMap.put(nameField.getText(), cps);
			
			// Selecting the new name scrolls to it and fires the selection listener, which loads
			// those defaults into the editors.
			nameList.setSelectedValue(nameField.getText(), true);
			
			this.dispose();
		}
		
		private void doCancel() {
			
			this.dispose();
		}
	}
	
	private void showAddDialog() {
		
		AddDialog dialog = new AddDialog();
		
		dialog.setVisible(true);
	}
}
