/*
 * Builds a three-tab Swing editor for a horizontal bar chart: animation, appearance and data
 * source. It moves settings between its controls and a HorizontalBarProperties object.
 * initPanelEveryTime loads the stored DELAY_TIME, MOUSE_ENABLE and properties entries into the
 * controls and ends with initData. checkInput reads the controls back, uses saveData for the year
 * list, color map and SQL, and stores the result. The data-source tab keeps a list of year
 * strings, a year-to-color map and the index of the last selected year, and the selection
 * listener, add dialog, delete and apply handlers keep those three in step.
 */
package chart.embeddablepanel.bar.properties;

import chart.embeddablepanel.util.FontUitl.FontStylePanel;
import chart.embeddablepanel.util.FontUitl.WordCheckBoxPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import kd.dbmmi.swing.ColorComboBox;

import syrilia.monitor.shape.config.DoubleTextField;
import syrilia.monitor.shape.config.IntegerTextField;
import syrilia.monitor.shape.config.StringTextField;

import support.ObjectProperties;

public class HorizontalBarChartPropertiesPanel extends DefaultPropertiesPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored under DELAY_TIME by checkInput; initPanelEveryTime shows the stored value, or 0 when
	 * there is none.
	 */
	private IntegerTextField delayTimeField = null;

	/**
	 * Stored under MOUSE_ENABLE; initPanelEveryTime checks it when no value has been stored.
	 */
	private JCheckBox mouseEnableBox = null;

	/** 年度列表 */
	private JList yearList = new JList();

	/** 年度列表数据 */
	private Vector<String> yearListData = new Vector<String>();

	/** 删除按钮 */
	private JButton delBtn;

	/** 颜色选择按钮 */
	private ColorComboBox colorBtn;

	/** 年度信息列表-颜色map */
	private HashMap<String, Color> yearColorMap;


	/** 当前选择的年度下标 */
	private int yearSelectedIndex = -1;

	/**
	 * Final, so getSqlTextAreaPanel, initData and saveData all act on the same 10-row by 80-column
	 * text area.
	 */
	private final JTextArea jtaSql = new JTextArea(10, 80);

	/** 背景颜色 */
	private ColorComboBox backColorBtn = null;

	private WordCheckBoxPanel wordCheckBoxPanel;

	private FontStylePanel fontStylePanel;
	
	private JTabbedPane tabPane;

	private JButton applyButton;
	
	private DoubleTextField yMaxValueField = null;

	private DoubleTextField yMinValueField = null;

	private DoubleTextField yUnitField = null;

	/**
	 * Set only when the appearance tab is built for the skin view; once set, getUIPanel returns it
	 * whatever argument it gets.
	 */
	private JPanel uiPanel;


	/**
	 * Every tab is built here, so all control fields exist before initPanelEveryTime, initData or
	 * checkInput use them.
	 */
	public HorizontalBarChartPropertiesPanel() {
		initPanel();
	}

	private void initPanel() {
		tabPane = new JTabbedPane();
		tabPane.add("动态效果", getAnimationPanel());
		tabPane.add("界面", getUIPanel());
		tabPane.add("数据源", getDatasourcePanel());
		tabPane.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				// Index 2 is the data-source tab, the third one added above, so reordering the
				// tabs means changing this index.
				if (tabPane.getSelectedIndex() == 2) {// 如果是数据源TAB，
					setListSelection();// 设置列表默认选中第一项
				}
			}
		});
		this.setLayout(new BorderLayout());
		this.add(tabPane, BorderLayout.CENTER);
	}

	/**
	 * 列表默认选中项为第一项
	 */
	public void setListSelection() {
		if (yearList != null) {
			// Selects only when nothing is selected, so an existing choice survives revisiting the
			// tab; on an empty list JList ignores index 0 and nothing is selected.
			if (yearList.getSelectedIndex() == -1) {
				yearList.setSelectedIndex(0);
			}
		}
	}

	/**
	 * 初始化各控件数据
	 * 
	 * @param pro
	 */
	public void initData(HorizontalBarProperties pro) {
		// The list and the yearListData field both take the vector the getter returns, so later
		// additions and removals act on that vector object.
		yearList.setListData(pro.getYearListData());
		yearListData = pro.getYearListData();
		// The map is cloned, so color edits stay in this panel until saveData hands the copy back;
		// the cast needs the getter to return a HashMap.
		yearColorMap = (HashMap<String, Color>) pro.getYearColorMap().clone();

		if (pro.getBackgroundColor() != null) {
			backColorBtn.setSelectedItem(pro.getBackgroundColor());
		} else {
			// Default background when the properties carry none; getUIPanel gives the combo the
			// same color if it starts with no selection.
			backColorBtn.setSelectedItem(new Color(12, 78, 110));
		}
		jtaSql.setText(pro.getSql());
	}

	/**
	 * 获得各控件数据
	 * 
	 * @param pro
	 */
	public void saveData(HorizontalBarProperties pro) {
		pro.setBackgroundColor((Color) backColorBtn.getSelectedItem());
		pro.setYearListData(yearListData);
		pro.setYearColorMap(yearColorMap);
		pro.setSql(jtaSql.getText());
	}

	/**
	 * Returns false when a range field is not a valid double, including when it is empty;
	 * DELAY_TIME and MOUSE_ENABLE are stored before that check and stay stored even then.
	 */
	public boolean checkInput() {
		this.setProperty("DELAY_TIME", delayTimeField
				.getValue());
		this.setProperty("MOUSE_ENABLE", mouseEnableBox
				.isSelected());
		HorizontalBarProperties pro = new HorizontalBarProperties();
		// The legend flag is always stored as false here, whatever the legend check box shows.
		pro.setLegendButton(false);
		pro.setUnitButton(wordCheckBoxPanel.getUnitButton().isSelected());
		pro.setMarkedButton(wordCheckBoxPanel.getMarkedButton().isSelected());
		// Each font is rebuilt from the name, style and size chosen in its font sub-panel; its
		// color is stored separately.
		pro.setLegendFont(new Font(fontStylePanel.getLegendFontPanel().getFontName(),
						fontStylePanel.getLegendFontPanel().getFontStyle(),
						fontStylePanel.getLegendFontPanel().getFontSize()));
		pro.setLegendColor(fontStylePanel.getLegendFontPanel().getFontColor());
		pro.setUnitFont(new Font(fontStylePanel.getUnitFontPanel().getFontName(),
						fontStylePanel.getUnitFontPanel().getFontStyle(),
						fontStylePanel.getUnitFontPanel().getFontSize()));
		pro.setUnitColor(fontStylePanel.getUnitFontPanel().getFontColor());
		pro.setMarkedFont(new Font(fontStylePanel.getMarkedFontPanel().getFontName(),
						fontStylePanel.getMarkedFontPanel().getFontStyle(),
						fontStylePanel.getMarkedFontPanel().getFontSize()));
		pro.setMarkedColor(fontStylePanel.getMarkedFontPanel().getFontColor());
		pro.setUnitText(wordCheckBoxPanel.getUnitTextField().getText());
		// 获得数据选项卡输入的内容
		saveData(pro);
		// pro is stored only after the max, min and unit values are set on that same object.
		
		try {
			// Double.valueOf throws NumberFormatException for text such as "" or "abc", while
			// "1e3" parses to 1000.0.
			pro.setMaxValue(Double.valueOf(yMaxValueField.getText()));
			pro.setMinValue(Double.valueOf(yMinValueField.getText()));
			pro.setUnitValue(Double.valueOf(yUnitField.getText()));
		} catch (NumberFormatException e) {
			return false;
		}
		this.setProperty("properties", pro);

		return true;
	}

	/**
	 * 动态效果属性页面
	 * 
	 * @return
	 */
	private JPanel getAnimationPanel() {
		JPanel delayTimeLine = new JPanel();
		JLabel labDelayTime = new JLabel("延迟时间：");
		this.delayTimeField = new IntegerTextField("", 6);
		JLabel labMs = new JLabel("毫秒");
		delayTimeLine.setLayout(new FlowLayout(FlowLayout.LEADING));
		delayTimeLine.add(labDelayTime);
		delayTimeLine.add(this.delayTimeField);
		delayTimeLine.add(labMs);

		this.mouseEnableBox = new JCheckBox("鼠标点击动态效果");

		JPanel masterPanel = new JPanel();
		masterPanel.setLayout(new BorderLayout());
		masterPanel.add(delayTimeLine, BorderLayout.NORTH);
		masterPanel.add(this.mouseEnableBox, BorderLayout.CENTER);

		return masterPanel;
	}

	/**
	 * 界面属性对话框中的界面选项卡
	 * 
	 * @param forskin
	 *            如果为true则用于皮肤界面，不包含最值刻度和文字选项，并缓存该面板
	 * @return
	 */
	private JPanel getUIPanel(boolean forskin) {
		// The cache is checked before the argument, so once the skin version exists,
		// getUIPanel(false) also returns it.
		if (uiPanel != null) {
			return uiPanel;
		}
		JPanel masterPanel = new JPanel();

		if (forskin) {
			uiPanel = masterPanel;
		}

		// ----------------------背景颜色模块----------------------------
		JPanel backColorPanel = new JPanel();
		JLabel labBackground = new JLabel("背景颜色：");
		// This and the other control fields are reassigned on each uncached build, so checkInput
		// and initPanelEveryTime read the controls of the panel built last.
		backColorBtn = new ColorComboBox();
		if (backColorBtn.getSelectedItem() == null) {
			backColorBtn.setSelectedItem(new Color(12, 78, 110));
		}
		backColorPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		backColorPanel.add(labBackground);
		backColorPanel.add(backColorBtn);
		// ----------------------------------------------------------------

		masterPanel.setLayout(new BorderLayout());
		masterPanel.add(backColorPanel, BorderLayout.NORTH);

		JPanel pMaxMin = new JPanel();
		JPanel pMax = new JPanel();
		pMax.setLayout(new FlowLayout(FlowLayout.LEADING));
		JLabel labMaxValue = new JLabel("最大值：");
		yMaxValueField = new DoubleTextField("", 12);
		pMax.add(labMaxValue);
		pMax.add(yMaxValueField);

		JPanel pMin = new JPanel();
		pMin.setLayout(new FlowLayout(FlowLayout.LEADING));
		JLabel labMinValue = new JLabel("最小值：");
		yMinValueField = new DoubleTextField("", 12);
		pMin.add(labMinValue);
		pMin.add(yMinValueField);

		JPanel pUnit = new JPanel();
		pUnit.setLayout(new FlowLayout(FlowLayout.LEADING));
		JLabel labUnitValue = new JLabel("单位刻度：");
		yUnitField = new DoubleTextField("", 12);
		pUnit.add(labUnitValue);
		pUnit.add(yUnitField);

		// GridLayout ignores the BorderLayout constraints below, so the three rows appear in add
		// order: maximum, minimum, unit step.
		pMaxMin.setLayout(new GridLayout(3, 1));
		pMaxMin.add(pMax, BorderLayout.NORTH);
		pMaxMin.add(pMin, BorderLayout.CENTER);
		pMaxMin.add(pUnit, BorderLayout.SOUTH);

		// The skin version leaves out the range rows, but the fields are still created, so
		// checkInput and initPanelEveryTime find them set.
		if (!forskin) {
			masterPanel.add(pMaxMin, BorderLayout.CENTER);
		}


		JPanel SouthPanel = new JPanel();

		// ---------------------字体大小和字体样式组合控件模块--------------------
		fontStylePanel = new FontStylePanel(false, true, true);

		// 添加checkBoxPanel，用以控制图例、单位、标注的选择
		wordCheckBoxPanel = new WordCheckBoxPanel(false, true, true);

		SouthPanel.setLayout(new BorderLayout());
		// The skin version leaves out the check-box panel but keeps the font panel.
		if (!forskin) {
			SouthPanel.add(wordCheckBoxPanel, BorderLayout.NORTH);
		}
		SouthPanel.add(fontStylePanel, BorderLayout.CENTER);

		masterPanel.add(SouthPanel, BorderLayout.SOUTH);

		// ----------------------------------------------------------------

		return masterPanel;
	}


	/**
	 * 界面属性对话框中的界面选项卡
	 * 
	 * @return
	 */
	private JPanel getUIPanel() {
		return getUIPanel(false);
	}

	/**
	 * 数据源属性对话框中的数据源选项卡
	 * 
	 * @return
	 */
	private JPanel getDatasourcePanel() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());

		JPanel panel2 = new JPanel();
		panel2.setLayout(new BorderLayout());
		// Year list on the left, its color editor in the centre, and the SQL area along the
		// bottom.
		panel2.add(getYearListPanel(), BorderLayout.WEST);
		panel2.add(getYearPropertyPanel(), BorderLayout.CENTER);
		panel.add(panel2, BorderLayout.CENTER);
		panel.add(getSqlTextAreaPanel(), BorderLayout.SOUTH);
		return panel;
	}

	/**
	 * 获得输入SQL语句的文本框
	 * 
	 * @return
	 */
	private JPanel getSqlTextAreaPanel() {
		JPanel panel = new JPanel();
		JPanel p = new JPanel();
		p.setLayout(new BorderLayout());
		jtaSql.setLineWrap(true);
		jtaSql.setBackground(Color.white);
		JScrollPane scrollSql = new JScrollPane(jtaSql);
		scrollSql
				.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollSql
				.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		p.add(scrollSql, BorderLayout.CENTER);
		panel.setBorder(new TitledBorder("输入SQL语句"));
		panel.add(p);
		return panel;
	}

	/**
	 * 获得年度列表
	 * 
	 * @return
	 */
	private JPanel getYearListPanel() {
		JPanel classifyListPanel = new JPanel();
		classifyListPanel.setBorder(new TitledBorder("年度信息列表"));

		// This empty model is replaced whenever setListData is called with the year vector.
		yearList.setModel(new DefaultListModel());
		yearList.addListSelectionListener(new YearListSelectionListener());
		yearList.setAutoscrolls(true);
		JPanel hlp = new JPanel();
		JButton addBtn = new JButton("添加");
		delBtn = new JButton("删除");
		addBtn.addActionListener(new AddBtnListener());
		delBtn.addActionListener(new DelBtnListener());
		hlp.setLayout(new FlowLayout(FlowLayout.TRAILING, 0, 5));
		hlp.add(addBtn);
		hlp.add(delBtn);
		classifyListPanel.setLayout(new BorderLayout(2, 1));
		JScrollPane sp = new JScrollPane();
		sp.setViewportView(yearList);
		classifyListPanel.add(sp, BorderLayout.CENTER);
		classifyListPanel.add(hlp, BorderLayout.SOUTH);

		return classifyListPanel;
	}

	/**
	 * 显示添加年度对话框
	 */
	private void showAddDialog() {
		// The dialog is modal, so setVisible blocks until doOk or doCancel disposes it.
		AddDialog am = new AddDialog();
		am.setVisible(true);
	}

	/**
	 * 年度信息对话框
	 */
	class AddDialog extends JDialog {

		private static final long serialVersionUID = 4056557958548401992L;

		private StringTextField yearDialogField;

		public AddDialog() {
			this.setTitle("添加数据年度");
			initDialog();
			this.setSize(new Dimension(220, 100));
			this.setLocationRelativeTo(null);
			// Modality is set before showAddDialog makes the dialog visible, which is what makes
			// that call block.
			this.setModal(true);
		}

		/**
		 * 初始化对话框
		 */
		private void initDialog() {
			JPanel panel1 = new JPanel();
			JLabel labCategory = new JLabel("年度：");
			yearDialogField = new StringTextField("", 16);
			panel1.setLayout(new FlowLayout(FlowLayout.LEADING));
			panel1.add(labCategory);
			panel1.add(yearDialogField);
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
			JPanel mainPanel = new JPanel();
			mainPanel.setLayout(new BorderLayout());
			mainPanel.add(panel1, BorderLayout.NORTH);
			mainPanel.add(panel2, BorderLayout.CENTER);
			this.getContentPane().add(mainPanel);
		}

		/**
		 * 确定事件，向年度信息列表增加输入的年度，并选中该年度
		 */
		private void doOk() {
			//判断列表中是否有输入的年度信息，如果没有，则添加
			if(!yearListData.contains(yearDialogField.getText())){
				if (yearSelectedIndex != -1) {
					yearColorMap.put(yearListData.get(yearSelectedIndex), (Color) colorBtn.getSelectedItem());
				}
				// Only duplicates are rejected; any other text, including an empty string, is
				// appended at the end.
				yearListData.add(yearDialogField.getText());
				yearList.setListData(yearListData);
			}
			// Reloading the list clears the selection, so the old year's color is stored before
			// the reload; otherwise the selection listener stores it when the value is selected.
			// An existing year is not added a second time and is only selected.
			yearList.setSelectedValue(yearDialogField.getText(), true);
			// setSelectedValue also fires the listener, which loads the year's color; a newly
			// added year comes in with no previous selection, so it shows red.
			yearSelectedIndex = yearList.getSelectedIndex();
			dispose();
		}

		/**
		 * 取消事件，对话框删除
		 */
		private void doCancel() {
			dispose();
		}
	}

	/**
	 * 监听年度列表选择变化的类
	 */
	class YearListSelectionListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent e) {
			Object value = yearList.getSelectedValue();
			// pre must be read before yearSelectedIndex is overwritten, because it names the year
			// whose color the combo still shows.
			int pre = yearSelectedIndex;
			yearSelectedIndex = yearList.getSelectedIndex();
			if (null != value) {
				delBtn.setEnabled(true);
				// 防止该值为初始值
				if (pre != -1) {
					// Example: with 2010 selected and 2011 clicked, the combo still shows 2010's
					// color, which is saved under 2010 before 2011's color is loaded.
					String preCategoryStr = yearListData.get(pre);
					yearColorMap.put(preCategoryStr, (Color) colorBtn.getSelectedItem());
				}
				// 获得当前选中年度信息的颜色设置，并将改设置设为选中状态
				Color c = yearColorMap.get(value);
				// 刚添加的年度尚无颜色设置
				if (c == null) {
					c = Color.RED;
				}
				colorBtn.setSelectedItem(c);
			} else {
				// A null value means the selection was cleared, for example when setListData
				// reloads the list; no color is saved then.
				delBtn.setEnabled(false);
			}

		}
	}


	/**
	 * 年度列表的添加按钮被点击时调用的事件
	 */
	class AddBtnListener implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			showAddDialog();

		}
	}

	/**
	 * 年度列表的删除按钮对应的事件
	 */
	class DelBtnListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			int idx = yearList.getSelectedIndex();
			Object value = yearList.getSelectedValue();
			if (idx >= 0) {
				// Removes the first equal entry; the add dialog never adds a second copy of a
				// year.
				yearListData.remove(value);
				// Reloading clears the selection, so the listener runs with a null value, sets
				// yearSelectedIndex to -1 and writes no color for the deleted year.
				yearList.setListData(yearListData);

				yearColorMap.remove(value);
				// 默认选中第一项
				setListSelection();
			}
			// After setListSelection the first remaining year is selected, or nothing when the
			// list is empty, in which case delete is disabled.
			idx = yearList.getSelectedIndex();
			// Set again so the stored index matches the list even when no selection event fired.
			yearSelectedIndex = yearList.getSelectedIndex();
			if (idx < 0) {
				delBtn.setEnabled(false);
			}
		}
	}
	
	/**
	 * 年度属性对话框
	 * @return
	 */
	private JPanel getYearPropertyPanel() {
		JPanel classifyPropertyPanel = new JPanel();
		classifyPropertyPanel.setBorder(new TitledBorder("年度信息属性"));
		classifyPropertyPanel.setLayout(new BorderLayout());

		// 颜色
		JPanel colorPanel = new JPanel();
		// A two-row grid holding one component puts the color row in the upper half of the centre
		// area.
		colorPanel.setLayout(new GridLayout(2, 1));
		colorPanel.add(getColorPanel());

		classifyPropertyPanel.add(colorPanel, BorderLayout.CENTER);

		applyButton = new JButton("应用");
		// A mouse listener rather than an action listener, so applying happens only on mouse
		// clicks, not on keyboard activation of the button.
		applyButton.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				mouseClickApply(e);
			}
		});
		JPanel hlp = new JPanel();
		hlp.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 5));
		hlp.add(applyButton);
		classifyPropertyPanel.add(hlp, BorderLayout.SOUTH);

		return classifyPropertyPanel;
	}

	
	/**
	 * 应用按钮对应的事件
	 * 
	 * @param e
	 */
	public void mouseClickApply(MouseEvent e) {
		// Writes the combo's color for the selected year at once; without a selection the user is
		// asked to pick one.
		if (yearList.getSelectedValue() != null) {
			String key = yearList.getSelectedValue().toString();
			if (key != null) {
				yearColorMap.put(key, (Color) colorBtn.getSelectedItem());
			}
		} else {
			JOptionPane.showMessageDialog(this.getParent(), "请选择一个分类名称");
		}
	}

	/**
	 * 获得颜色面板
	 * 
	 * @return
	 */
	private JPanel getColorPanel() {
		JPanel p = new JPanel();
		JLabel labcolor = new JLabel("柱体颜色：");
		colorBtn = new ColorComboBox();

		p.setLayout(new FlowLayout(FlowLayout.LEADING));
		p.add(labcolor);
		p.add(colorBtn);
		return p;
	}

	@Override
	public void initPanelEveryTime() {
		Object delayTimeValue = getProperty("DELAY_TIME");
		if (delayTimeValue != null) {
			delayTimeField.setText(delayTimeValue.toString());
		} else {
			delayTimeField.setText("0");
		}

		Object mouseEnableValue = getProperty("MOUSE_ENABLE");
		if (mouseEnableValue != null) {
			// Boolean.valueOf gives true only for the text "true" in any case, so any other stored
			// text unchecks the box.
			mouseEnableBox.setSelected(Boolean.valueOf(mouseEnableValue.toString()));
		} else {
			mouseEnableBox.setSelected(true);
		}

		// 获取横向柱图的属性值，如果没有，显示初始化状态
		HorizontalBarProperties pyramidTopProperties = (HorizontalBarProperties) this
		.getProperty("properties");

		// Without stored properties, a fresh object supplies the defaults for every control below.
		if (pyramidTopProperties == null) {
			pyramidTopProperties = new HorizontalBarProperties();
		}

		wordCheckBoxPanel.getLegendButton().setSelected(
				pyramidTopProperties.isLegendButton());

		wordCheckBoxPanel.getUnitButton().setSelected(
				pyramidTopProperties.isUnitButton());

		wordCheckBoxPanel.getMarkedButton().setSelected(
				pyramidTopProperties.isMarkedButton());

		// Without a stored unit text the field gets a fixed default unit string.
		if (pyramidTopProperties.getUnitText() != null) {
			wordCheckBoxPanel.getUnitTextField().setText(
					pyramidTopProperties.getUnitText().toString());
		} else {
			wordCheckBoxPanel.getUnitTextField().setText("亿千瓦时");
		}

		// Each font is applied only when present; otherwise its font panel keeps whatever it
		// showed before.
		if (pyramidTopProperties.getLegendFont() != null) {
			fontStylePanel.getLegendFontPanel().setFontName(
					pyramidTopProperties.getLegendFont().getFontName());
			fontStylePanel.getLegendFontPanel().setFontStyle(
					pyramidTopProperties.getLegendFont().getStyle());
			fontStylePanel.getLegendFontPanel().setFontSize(
					pyramidTopProperties.getLegendFont().getSize());
			fontStylePanel.getLegendFontPanel().setFontColor(
					pyramidTopProperties.getLegendColor());
		}

		if (pyramidTopProperties.getUnitFont() != null) {
			fontStylePanel.getUnitFontPanel().setFontName(
					pyramidTopProperties.getUnitFont().getFontName());
			fontStylePanel.getUnitFontPanel().setFontStyle(
					pyramidTopProperties.getUnitFont().getStyle());
			fontStylePanel.getUnitFontPanel().setFontSize(
					pyramidTopProperties.getUnitFont().getSize());
			fontStylePanel.getUnitFontPanel().setFontColor(
					pyramidTopProperties.getUnitColor());
		}

		if (pyramidTopProperties.getMarkedFont() != null) {
			fontStylePanel.getMarkedFontPanel().setFontName(
					pyramidTopProperties.getMarkedFont().getFontName());
			fontStylePanel.getMarkedFontPanel().setFontStyle(
					pyramidTopProperties.getMarkedFont().getStyle());
			fontStylePanel.getMarkedFontPanel().setFontSize(
					pyramidTopProperties.getMarkedFont().getSize());
			fontStylePanel.getMarkedFontPanel().setFontColor(
					pyramidTopProperties.getMarkedColor());
		}
		
		// Shown through String.valueOf and parsed back by checkInput with Double.valueOf.
		yMaxValueField.setText(String.valueOf(pyramidTopProperties.getMaxValue()));
		yMinValueField.setText(String.valueOf(pyramidTopProperties.getMinValue()));
		yUnitField.setText(String.valueOf(pyramidTopProperties.getUnitValue()));
		//根据选中的properties，渲染其他页面
		initData(pyramidTopProperties);
	}

	public JList getYearList() {
		return yearList;
	}

	public void setYearList(JList yearList) {
		// Only the field changes; the list placed in the scroll pane and wired to the listener
		// stays on screen, while later code acts on the new one.
		this.yearList = yearList;
	}

	@Override
	public JPanel getSkinUIPanel() {
		// Builds the skin appearance tab, or returns the cached one, without the range rows or the
		// check-box panel.
		return getUIPanel(true);
	}

	@Override
	public ObjectProperties getSkinUIProperties() {
		// Collects only fonts, colors and background from the current controls into a new object
		// under the properties key; nothing is stored on this panel.
		ObjectProperties op = new ObjectProperties();
		HorizontalBarProperties pyramidTopProperties = new HorizontalBarProperties();
		pyramidTopProperties.setLegendFont(new Font(fontStylePanel.getLegendFontPanel().getFontName(),
						fontStylePanel.getLegendFontPanel().getFontStyle(),
						fontStylePanel.getLegendFontPanel().getFontSize()));
		pyramidTopProperties.setLegendColor(fontStylePanel.getLegendFontPanel().getFontColor());
		pyramidTopProperties.setUnitFont(new Font(fontStylePanel.getUnitFontPanel().getFontName(),
						fontStylePanel.getUnitFontPanel().getFontStyle(),
						fontStylePanel.getUnitFontPanel().getFontSize()));
		pyramidTopProperties.setUnitColor(fontStylePanel.getUnitFontPanel().getFontColor());
		pyramidTopProperties.setMarkedFont(new Font(fontStylePanel.getMarkedFontPanel().getFontName(),
						fontStylePanel.getMarkedFontPanel().getFontStyle(),
						fontStylePanel.getMarkedFontPanel().getFontSize()));
		pyramidTopProperties.setMarkedColor(fontStylePanel.getMarkedFontPanel().getFontColor());


		pyramidTopProperties.setBackgroundColor((Color) backColorBtn
						.getSelectedItem());

		op.setProperty("properties", pyramidTopProperties);
		return op;
	}

}
