/*
 * Edits the named data series of a radar chart: a list of series names on one side and, for the
 * selected name, a color, an alpha value and an SQL query on the other. dataPropertiesMap maps
 * each name to its RadarDataSet, while nameVector and the list model hold the names; the load, add
 * and delete paths keep all three in step. initData loads the map from a RadarProperty, and
 * selecting a name fills the editors. Apply stores the editors as a new RadarDataSet under the
 * selected name, and applyData hands the map back to the property. A name added through the dialog
 * gets a map entry only after Apply is pressed for it.
 */
package chart.embeddablepanel.radar.propertypanel;

import chart.embeddablepanel.radar.model.RadarDataSet;
import chart.embeddablepanel.radar.model.RadarProperty;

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

import syrilia.monitor.shape.config.IntegerTextField;
import syrilia.monitor.shape.config.StringTextField;

public class DataPanel extends ContentPanel {

	private static final long serialVersionUID = -8818927432900991209L;
	/**
	 * Keyed by series name. The list can show names that have no entry here yet, and lookups for
	 * those fall back to clear().
	 */
	private HashMap<String, RadarDataSet> dataPropertiesMap = new HashMap<String, RadarDataSet>();
	/**
	 * Used for the duplicate check when adding. It must hold the same names as the list model, so
	 * every add and delete updates both.
	 */
	private Vector<String> nameVector = new Vector<String>();
	
	private JList nameList = null;
	private JButton addNameBtn = null;
	private JButton delNameBtn = null;
	private JButton applyBtn = null;
	
	private StringTextField nameField = null;
	private ColorComboBox lineColorBtn = null;
	private IntegerTextField alphaField = null;
	private JTextArea sqlTextArea = null;

	public DataPanel() {
		initPanel();
	}

	private void initPanel() {
		this.setLayout(new BorderLayout());
		this.add(getDatasourcePanel(), BorderLayout.CENTER);
	}
	
	/**
	 * Builds the layout and creates the list, buttons, color box, alpha field and SQL area that
	 * the listeners later read. It runs once from the constructor, so those fields are set before
	 * any listener can fire.
	 */
	private JPanel getDatasourcePanel() {
		JPanel panel1 = new JPanel();
		
		//设置曲线名称面板
		JPanel panel2 = new JPanel();
		panel2.setBorder(new TitledBorder("名称列表"));
		//数据列表
		nameList = new JList();
		// It has to be a DefaultListModel, because the delete and add-dialog code cast the model
		// back to this class to change the names.
		DefaultListModel model = new DefaultListModel();
		nameList.setModel(model);
		nameList.addListSelectionListener(new NameListSelectionListener());
		
		//增删名称按钮
		JPanel namePanel = new JPanel();
		addNameBtn = new JButton("添加");
		delNameBtn = new JButton("删除");
		addNameBtn.addActionListener(new AddBtnListener());
		delNameBtn.addActionListener(new DelBtnListener());
		namePanel.setLayout(new FlowLayout(FlowLayout.TRAILING, 0, 5));
		namePanel.add(addNameBtn);
		namePanel.add(delNameBtn);
		
		panel2.setLayout(new BorderLayout());
		panel2.add(nameList, BorderLayout.CENTER);
		panel2.add(namePanel , BorderLayout.SOUTH);
		
		//设置曲线数据属性面板
		JPanel panel3 = new JPanel();
		panel3.setBorder(new TitledBorder("属性"));
		//颜色面板
		JPanel colorAlphaPanel = new JPanel();
		JPanel colorPanel = new JPanel();
		lineColorBtn = new ColorComboBox();
		JLabel lbl_lineColor=new JLabel("颜色：");
		colorPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		colorPanel.add(lbl_lineColor);
		colorPanel.add(lineColorBtn);
		//透明度设置面板
		JPanel alphaPanel = new JPanel();
		alphaField = new IntegerTextField("", 3);
		JLabel alphaLabel = new JLabel("透明度：");
		alphaPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		alphaPanel.add(alphaLabel);
		alphaPanel.add(alphaField);
		
		colorAlphaPanel.setLayout(new GridLayout(2,1));
		colorAlphaPanel.add(colorPanel);
		colorAlphaPanel.add(alphaPanel);
		
		//sql面板
		JPanel sqlPanel = new JPanel();
		sqlPanel.setBorder(new TitledBorder("SQL"));
		sqlTextArea = new JTextArea();
		sqlTextArea.setLineWrap(true);
		sqlTextArea.setAutoscrolls(true);
		sqlPanel.setLayout(new BorderLayout());
		sqlPanel.add(sqlTextArea, BorderLayout.CENTER);
		
		//应用按钮面板
		JPanel applyPanel = new JPanel();
		applyBtn = new JButton("应用");
		applyBtn.addActionListener(new ApplyBtnListener());
		applyPanel.setLayout(new FlowLayout(FlowLayout.TRAILING, 5, 0));
		applyPanel.add(applyBtn);
		
		panel3.setLayout(new BorderLayout());
		panel3.add(colorAlphaPanel, BorderLayout.NORTH);
		panel3.add(sqlPanel, BorderLayout.CENTER);
		panel3.add(applyPanel, BorderLayout.SOUTH);
		
		
		panel1.setLayout(new BorderLayout());
		panel1.add(panel2, BorderLayout.WEST);
		panel1.add(panel3, BorderLayout.CENTER);
		
		return panel1;
	}
	
	
	/**
	 * The panel keeps the map object returned by getDatasetMap, so later Apply and delete edits go
	 * to that object. A null map leaves the panel's current state untouched.
	 */
	public void initData(RadarProperty property) {
		HashMap map = property.getDatasetMap();
		if (null != map) {
			this.dataPropertiesMap = map;
			// The name order follows the HashMap's key iteration, which is neither sorted nor
			// insertion order.
			nameVector = new Vector<String>(map.keySet());
			
			//add/delete cast the list model to DefaultListModel
			DefaultListModel model = new DefaultListModel();
			for (String name : nameVector) {
				model.addElement(name);
			}
			nameList.setModel(model);
			// After the model swap, fills the editors for the selected name. They are reset to
			// defaults when nothing is selected or the name has no entry.
			Object selValue = nameList.getSelectedValue();
			if (null != selValue && map.get(selValue) != null) {
				this.setLineProperties((RadarDataSet)map.get(selValue));
			} else {
				this.clear();
			}
		}
	}
	
	public void applyData(RadarProperty property) {
		property.setDatasetMap(this.dataPropertiesMap);
	}
	
	
	/**
	 * Copies one dataset into the three editor controls; the alpha int is shown as its decimal
	 * string.
	 */
	private void setLineProperties(RadarDataSet prop) {
		lineColorBtn.setSelectedItem(prop.getColor());
		alphaField.setText(String.valueOf(prop.getAlpha()));
		sqlTextArea.setText(prop.getSql());
	}
	
	/**
	 * Resets the editors to the values a newly constructed RadarDataSet carries, so the defaults
	 * come from that class.
	 */
	private void clear() {
		RadarDataSet prop = new RadarDataSet();
		
		lineColorBtn.setSelectedItem(prop.getColor());
		alphaField.setText(String.valueOf(prop.getAlpha()));
		sqlTextArea.setText(prop.getSql());
	}
	
	/**
	 * Runs on every selection change, including the one the add dialog makes in code. It also
	 * enables Delete only while a name is selected.
	 */
	class NameListSelectionListener implements ListSelectionListener
	{
		public void valueChanged(ListSelectionEvent event) {
			Object selValue = nameList.getSelectedValue();
			if (null != selValue) {
				delNameBtn.setEnabled(true);
				// A name that was added but never applied has no entry, so its editors show the
				// defaults.
				RadarDataSet prop = dataPropertiesMap.get(selValue.toString());
				if (prop != null) {
					setLineProperties(prop);
				} else {
					clear();
				}
			} else {
				clear();
				delNameBtn.setEnabled(false);
			}
		}
	}
	
	class AddBtnListener implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			showAddDialog();
		}
	}
	
	class DelBtnListener implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			// Removes the selected name from the list model, the map and nameVector together; with
			// no selection (index -1) nothing is removed. If no name is selected afterwards, the
			// editors are reset and Delete is disabled.
			int index = nameList.getSelectedIndex();
			Object selValue = nameList.getSelectedValue();
			if (index >= 0) {
				DefaultListModel model = (DefaultListModel)nameList.getModel();
				model.removeElement(selValue);
				
				dataPropertiesMap.remove(selValue);
				
				nameVector.remove(selValue);
			}

			if (nameList.getSelectedIndex() < 0) {
				clear();
				delNameBtn.setEnabled(false);
			}
		}
	}
	
	/**
	 * Modal dialog that asks for a new series name. showAddDialog blocks in setVisible until doOk
	 * or doCancel disposes it.
	 */
	class AddDialog extends JDialog {

		private static final long serialVersionUID = 4056557958548401992L;
			
		public AddDialog( ) {
			this.setTitle("添加曲线");
			initDialog();
			this.setSize(new Dimension(220, 100));
			this.setLocationRelativeTo(null);
			this.setModal(true);
		}
		
		private void initDialog() {
			JPanel addPanel = new JPanel();
			JLabel nameLabel = new JLabel("曲线名称：");
			// Assigns the outer panel's nameField, which doOk reads; each new dialog replaces it
			// with a fresh field.
			nameField = new StringTextField("", 16);
			addPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
			addPanel.add(nameLabel);
			addPanel.add(nameField);
			
			JPanel btnPanel = new JPanel();
			JButton okBtn = new JButton("确定");
			JButton cancelBtn = new JButton("取消");
			
			okBtn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					doOk();
				}
			});
			
			cancelBtn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					doCancel();
				}
			});
			
			btnPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 0));
			btnPanel.add(okBtn);
			btnPanel.add(cancelBtn);
			
			JPanel panel = new JPanel();
			panel.setLayout(new BorderLayout());
			panel.add(addPanel,BorderLayout.NORTH);
			panel.add(btnPanel, BorderLayout.CENTER);
			this.getContentPane().add(panel);
		}
		
		/**
		 * A name already in nameVector is not added again, only selected, so adding an existing
		 * name just moves the selection to it. Selecting fires the list listener, which fills the
		 * editors for that name.
		 */
		private void doOk() {
			if(!nameVector.contains(nameField.getText())){
				nameVector.add(nameField.getText());
				DefaultListModel model = (DefaultListModel)nameList.getModel();
				model.addElement(nameField.getText());
			}
			
			nameList.setSelectedValue(nameField.getText(), true);

			this.dispose();
		}
		
		private void doCancel() {
			this.dispose();
		}
		
	}
	
	class ApplyBtnListener implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			// Validation runs before the selection is read, so a blank field stops Apply with a
			// message even when a name is selected.
			if (!check()) {
				return;
			}
			// A new dataset object replaces any earlier one under the key, so all three values are
			// taken from the editors each time.
			RadarDataSet prop = new RadarDataSet();
			String key = "";
			Object selValue = nameList.getSelectedValue();
			if (null == selValue) {
				return;
			}
			// The key is the selected name. Color and SQL text are copied as they are, and the
			// alpha text is parsed by Integer.valueOf, so "128" becomes 128.
			key = selValue.toString();
			//颜色
			prop.setColor((Color)lineColorBtn.getSelectedItem());
			//透明度
			prop.setAlpha(Integer.valueOf(alphaField.getText()));
			//sql
			prop.setSql(sqlTextArea.getText());
			
			dataPropertiesMap.put(key, prop);
		}
	}
	
	
	private void showAddDialog() {
		AddDialog dialog =new AddDialog();
		dialog.setVisible(true);
	}
	
	/**
	 * Checks color, then alpha, then SQL, and stops at the first empty one with a message for it.
	 * The dialog's answer is not used; the method returns false either way.
	 */
	private boolean check() {
		if(this.lineColorBtn.getSelectedItem() == null) {
			JOptionPane.showConfirmDialog(this.getParent(), "请选择颜色。", "提示", JOptionPane.YES_NO_OPTION);
			return false;
		}
		if(null == this.alphaField || "".equals(this.alphaField.getText().trim())) {
			JOptionPane.showConfirmDialog(this.getParent(), "透明度不能为空，请输入透明度。", "提示", JOptionPane.YES_NO_OPTION);
			return false;
		}
		if(null == this.sqlTextArea.getText() || "".equals(this.sqlTextArea.getText().trim())) {
			JOptionPane.showConfirmDialog(this.getParent(), "数据sql语句不能为空，请输入sql语句。", "提示", JOptionPane.YES_NO_OPTION);
			return false;
		}
		
		return true;
	}
}
