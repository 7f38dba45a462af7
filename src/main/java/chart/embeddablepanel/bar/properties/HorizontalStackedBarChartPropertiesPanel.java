/*
 * Swing settings editor for a horizontal stacked bar chart, with three tabs: a mouse-click toggle,
 * appearance (background colour, value interval and font options), and a data source made of
 * category names, each with a colour, plus an SQL query. initPanelEveryTime loads stored
 * properties or defaults into the widgets. checkInput validates them and writes them back through
 * setProperty. The colour map colorValue and the name vector nameVector are created only in
 * initPanelEveryTime, so it must run before the list, apply, remove and checkInput handlers use
 * them. getSkinUIPanel and getSkinUIProperties expose a reduced appearance panel and its
 * properties.
 */
package chart.embeddablepanel.bar.properties;

import chart.embeddablepanel.util.FontUitl.FontStylePanel;
import chart.embeddablepanel.util.FontUitl.WordCheckBoxPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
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
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import kd.dbmmi.swing.ColorComboBox;

import syrilia.monitor.shape.config.IntegerTextField;

import support.ObjectProperties;

/**
 * Inherits getProperty and setProperty from DefaultPropertiesPanel; every value this panel loads
 * or saves goes through them by string key.
 */
public class HorizontalStackedBarChartPropertiesPanel extends
		DefaultPropertiesPanel {
	
	private final IntegerTextField delayTimeField = null;
	
	/**
	 * Created in getAnimationPanel and saved under MOUSE_ENABLE; it starts selected when no value
	 * is stored.
	 */
	private JCheckBox mouseEnableBox = null;
		
	// 是否显示图例
	private final JCheckBox showLegendBox = null;
	
	// 左边面板
	private JPanel leftPanel;
	// 右边面板
	private JPanel rightPanel;
	// 左上面板（一系列以leftTop开头的变量名，均指该面板上的区域）
	private JPanel leftTopPanel;
	/**
	 * Holds the add and remove buttons beneath the category list.
	 */
	private JPanel leftBottomPanel;
	// 增加
	private JButton add;
	private JButton remove;
	private JPanel rightTopPanel;
	private JPanel rightTopPanelNorthPanel;

	private JPanel leftCenterPanel;
	private JPanel leftCenterTopPanel;
	/**
	 * Value interval text, saved and restored as a string under VERTICALINTERVAL_VALUE; checkInput
	 * rejects it when empty.
	 */
	private JTextField vericalValue;
	
	private JPanel rightCenterPanelCenterPanel;
	private JPanel rightCenterPanelSouthPanel;
	private JTextField columnNameTextField;
	
	private JPanel rightBottomPanel;
	// 颜色下拉框A
	private ColorComboBox colorJComboBoxA = getColorJComboBoxA();
	// 颜色下拉框B
	private ColorComboBox colorJComboBoxB = getColorJComboBoxB();
	// 颜色下拉框C
	private ColorComboBox colorJComboBoxC = getColorJComboBoxC();
	private JButton applyButton ;
	/**
	 * Category name to bar colour, assigned only in initPanelEveryTime; apart from loaded values,
	 * a name gets an entry only through the apply button.
	 */
	private Map<String, Color> colorValue;
	/**
	 * Last category read from the list; the remove button acts on this value rather than on the
	 * live selection.
	 */
	private String nameListSelectedValue = null;
	/**
	 * Backing data for nameList; add and remove change this vector and then reload the list from
	 * it.
	 */
	private Vector<String> nameVector;
	private JList nameList;
	// 数据SQL区
	private JTextArea sqlArea;

	// 字体选择面板
	private WordCheckBoxPanel wordCheckBoxPanel;
	// 字体样式面板
	private FontStylePanel fontStylePanel;
	// 选项卡面板
	private JTabbedPane tabPane;
	/**
	 * Cached skin panel, set only when getUIPanel is called with true; after that, every
	 * getUIPanel call returns it.
	 */
	private JPanel uiPanel;

	/**
	 * 构造方法
	 */
	public HorizontalStackedBarChartPropertiesPanel() {
		// 初始化
		initPanel();
	}

	/**
	 * 初始化
	 */
	private void initPanel() {
		// 选项卡面板
		tabPane = new JTabbedPane();
		// Adding order fixes the tab indexes: the change listener below treats index 2 as the data
		// source tab.
		tabPane.add("动态效果", getAnimationPanel());
		tabPane.add("界面", getUIPanel());
		tabPane.add("数据源", getDatasourcePanel());
		tabPane.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(final ChangeEvent e) {
				// On entering the data source tab, the first category is selected if none is, and
				// the list listener then loads its colour into the rectangle colour box.
				if (tabPane.getSelectedIndex() == 2) {
					setListSelection();
				}
			}
		});
		// 设置本面板布局
		setLayout(new BorderLayout());
		// 加载选项卡面板
		add(tabPane, BorderLayout.CENTER);
		
	}

	/**
	 * 动态效果面板
	 */
	private JPanel getAnimationPanel() {
		// 鼠标点击动态效果
		mouseEnableBox = new JCheckBox("鼠标点击动态效果");
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(mouseEnableBox, BorderLayout.NORTH);
		// Placing the panel at NORTH of a second BorderLayout keeps the checkbox at its preferred
		// height instead of stretching it over the tab.
		JPanel reJPanel = new JPanel();
		reJPanel.setLayout(new BorderLayout());
		reJPanel.add(panel, BorderLayout.NORTH);
		return reJPanel;
	}

	/**
	 * 界面面板
	 */
	private JPanel getUIPanel(boolean b) {
		// Once a skin panel is cached, both getUIPanel variants return it without building
		// anything.
		if (uiPanel != null) {
			return uiPanel;
		}
		JPanel uiPanel = new JPanel();
		// With b true the built panel is cached; with b false a fresh one is built on each call.
		// Either way the font panel fields below are replaced, so later reads of wordCheckBoxPanel
		// and fontStylePanel go to the most recently built panel.
		if(b) this.uiPanel = uiPanel;
		// 设置布局
		uiPanel.setLayout(new BorderLayout());
		// 背景颜色
		rightCenterPanelCenterPanel = new JPanel();
		rightCenterPanelCenterPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5,
				5));
		rightCenterPanelCenterPanel
				.add(new JLabel("背景颜色:"));
		// The same background combo instance is used by every build; a Swing component has one
		// parent, so adding it to a newer panel takes it out of the earlier one.
		rightCenterPanelCenterPanel.add(colorJComboBoxC);
	
		// 数值间隔值
		vericalValue=	new JTextField(17);
		    leftCenterTopPanel = new JPanel();
		    leftCenterTopPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
		    leftCenterTopPanel.add(new JLabel("数值间隔:"));
		    leftCenterTopPanel.add(vericalValue);
		 // 中间部分面板
		leftCenterPanel = new JPanel();
		leftCenterPanel.setLayout(new BorderLayout());
		leftCenterPanel.add(rightCenterPanelCenterPanel, BorderLayout.NORTH);
		// The value interval row appears only in the full UI tab, not in the skin panel.
		if(!b) leftCenterPanel.add(leftCenterTopPanel, BorderLayout.CENTER);
		uiPanel.add(leftCenterPanel, BorderLayout.CENTER);
		// 字体面板
		 JPanel fontPanel = new JPanel(new BorderLayout());
		fontPanel.setBorder(new TitledBorder("字体样式"));
		// 选择字体面板
		 wordCheckBoxPanel = new WordCheckBoxPanel(true, true, true);
		 // The skin panel leaves out the legend, unit and value checkboxes, but the object is
		 // still created, so code that reads it keeps working.
		 if(!b) fontPanel.add(wordCheckBoxPanel, BorderLayout.NORTH);
		// 样式面板
		 fontStylePanel = new FontStylePanel(true, true, true);
		 		  fontPanel.add(fontStylePanel, BorderLayout.CENTER);
		uiPanel.add(fontPanel, BorderLayout.SOUTH);
		return uiPanel;
	}
	
	/**
	 * 界面面板
	 */
	private JPanel getUIPanel() {
		// Builds the uncached full version, which includes the value interval and checkbox rows.
		return getUIPanel(false);
	}

	/**
	 * 数据源面板
	 */
	private JPanel getDatasourcePanel() {
		JPanel panel = new JPanel();
		this.setLayout(new BorderLayout());
		// 分类向量
		nameVector = new Vector<String>();
		// 分类列表
	    nameList = new JList();
		nameList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Every selection change, including one made by setListSelection, shows the chosen
		// category's colour.
		nameList.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(final ListSelectionEvent e) {
				changeSelectItem();
			}
		});
		// 分类列表滚动面板
		JScrollPane listScrollPane = new JScrollPane(nameList);
		// 左边面板上部
		leftTopPanel = new JPanel();
		leftTopPanel.setBorder(BorderFactory.createTitledBorder("分类名称"));
		leftTopPanel.setLayout(new BorderLayout());
		leftTopPanel.add(listScrollPane, BorderLayout.CENTER);
		// 增加按钮
		add = new JButton("增加");
		add.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(final MouseEvent e) {
				mouseClickAddButton(e);
			}
		});
		// 删除按钮
		remove = new JButton("删除");
		remove.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(final MouseEvent e) {
				mouseClickRemoveButton(e);
			}
		});
		leftBottomPanel = new JPanel();
		leftBottomPanel.setLayout(new FlowLayout());
		leftBottomPanel.add(add);
		leftBottomPanel.add(remove);
		leftTopPanel.add(leftBottomPanel, BorderLayout.SOUTH);
		leftPanel = new JPanel();
		leftPanel.setLayout(new BorderLayout());
		leftPanel.add(leftTopPanel, BorderLayout.CENTER);
		// 基本属性
		rightTopPanelNorthPanel = new JPanel();
		rightTopPanelNorthPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
		rightTopPanelNorthPanel.add(new JLabel("矩形颜色"));
		rightTopPanelNorthPanel.add(colorJComboBoxA);
		rightTopPanel = new JPanel();
		rightTopPanel.setBorder(BorderFactory.createTitledBorder("属性"));
		rightTopPanel.setLayout(new BorderLayout());
		rightTopPanel.add(rightTopPanelNorthPanel, BorderLayout.NORTH);
		// Five rows by sixty columns, with line wrap, so a long query wraps instead of scrolling
		// sideways.
		sqlArea = new JTextArea(5, 60);
		sqlArea.setLineWrap(true);
		sqlArea.setBorder(BorderFactory.createLineBorder(Color.gray.brighter()));
		JScrollPane sqlScrollPane = new JScrollPane(sqlArea);
		// SQL面板
		rightCenterPanelSouthPanel = new JPanel();
		rightCenterPanelSouthPanel.setBorder(BorderFactory
				.createTitledBorder("SQL"));
		rightCenterPanelSouthPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5,
				5));
		// This BorderLayout replaces the FlowLayout just set, so the scroll pane, added without a
		// constraint, goes to CENTER and fills the SQL box.
		rightCenterPanelSouthPanel.setLayout(new BorderLayout());
		rightCenterPanelSouthPanel.add(sqlScrollPane);

		// 应用按钮
		applyButton = new JButton("应用");
		applyButton.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(final MouseEvent e) {
				mouseClickApply(e);
			}
		});

		rightBottomPanel = new JPanel();
		rightBottomPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 5));
		rightBottomPanel.add(applyButton);
		// The apply button sits under the colour row in the attribute box and stores that colour
		// for the selected category.
		rightTopPanel.add(rightBottomPanel, BorderLayout.SOUTH);
		// 本面板布局
		panel.setLayout(new BorderLayout());
		// 加载各面板
		panel.add(leftPanel, BorderLayout.WEST);
		panel.add(rightTopPanel, BorderLayout.CENTER);
		panel.add(rightCenterPanelSouthPanel, BorderLayout.SOUTH);
		return panel;
	}

	/**
	 * 设置分类名称列表的选中项
	 */
	public void setListSelection() {
		// Selects the first entry only when nothing is selected; on an empty list JList ignores
		// index 0, so the selection stays empty.
		if (nameList != null && nameList.getSelectedIndex() == -1) {
			nameList.setSelectedIndex(0);
		}
	}

	/**
	 * 选中对应项的属性值
	 */
	public void changeSelectItem() {
		// Null when nothing is selected, for example right after setListData resets the list; the
		// last recorded name is then kept.
		Object obj = nameList.getSelectedValue();
		if (obj == null) {
			return;
		}
		nameListSelectedValue = obj.toString();
		// Categories without an applied colour show white, for example a name just added through
		// the dialog.
		if (colorValue.get(nameListSelectedValue) != null) {
			colorJComboBoxA.setSelectedItem(colorValue.get(nameListSelectedValue));
		} else {
			colorJComboBoxA.setSelectedItem(Color.white);
		}
	}

	/**
	 * 删除按钮事件
	 * 
	 * @param e
	 */
	public void mouseClickRemoveButton(final MouseEvent e) {
		// Removes the last recorded name from both the colour map and the vector, which keeps
		// their sizes comparable for checkInput.
		if (nameListSelectedValue != null) {
			colorValue.remove(nameListSelectedValue);
			// Clears the colour box before reloading, so no old colour stays shown when no entry
			// remains to select.
			colorJComboBoxA.setSelectedItem(null);
			nameVector.remove(nameListSelectedValue);
			// Reloading clears the list selection; setListSelection then picks the first remaining
			// name, and the list listener loads its colour.
			nameList.setListData(nameVector);
			nameList.updateUI();
			this.setListSelection();
		}
	}

	/**
	 * 应用按钮事件
	 * 
	 * @param e
	 */
	public void mouseClickApply(final MouseEvent e) {
		// Stores the colour box's current value for the selected category, overwriting any earlier
		// one.
		if (nameList.getSelectedValue() != null) {
			nameListSelectedValue = nameList.getSelectedValue().toString();
			if (nameListSelectedValue != null) {
				nameListSelectedValue = nameListSelectedValue;
				colorValue.put(nameListSelectedValue, (Color) colorJComboBoxA.getSelectedItem());
			}
		} else {
			JOptionPane.showMessageDialog(this.getParent(), "请选择一个分类名称");
		}
	}

	/**
	 * Called from the field initializer while the field is still null, so it creates the one combo
	 * that the panel keeps for its lifetime.
	 */
	private ColorComboBox getColorJComboBoxA() {
		if (colorJComboBoxA == null) {
			colorJComboBoxA = new ColorComboBox();
		}
		return colorJComboBoxA;
	}

	private ColorComboBox getColorJComboBoxB() {
		if (colorJComboBoxB == null) {
			colorJComboBoxB = new ColorComboBox();
		}
		return colorJComboBoxB;
	}

	/**
	 * Background colour combo, shown in both UI variants and saved as OUTER_COLOR.
	 */
	private ColorComboBox getColorJComboBoxC() {
		if (colorJComboBoxC == null) {
			colorJComboBoxC = new ColorComboBox();
		}
		return colorJComboBoxC;
	}

	/**
	 * 增加按钮事件
	 * 
	 * @param e
	 */
	public void mouseClickAddButton(final MouseEvent e) {
		// The dialog is application-modal, so setVisible blocks here until it is disposed; by then
		// any new name is already in the list.
		PopJDialog dialog = new PopJDialog();
		dialog.setVisible(true);
	}

	

	/**
	 * 验证
	 */

	@Override
	public boolean checkInput() {
		// 所有分类名称都必须已应用
		if (nameVector.size() != colorValue.size()) {
			// Compares counts only: for example, five names with four applied colours fails here.
			JOptionPane.showMessageDialog(this.getParent(), "所选分类名称有未应用");
			return false;
		}
		// Empty SQL is rejected; text made only of spaces passes, because it is not trimmed.
		if (sqlArea.getText().equals("")) {
			JOptionPane.showMessageDialog(this.getParent(), "SQL不能为空");
			return false;
		}
		
		if (vericalValue.getText().equals("")) {
			JOptionPane.showMessageDialog(this.getParent(), "数值间隔不能为空");
			return false;
		}
		// 背景颜色必须选择一种
		if (colorJComboBoxC.getSelectedItem() == null) {
			JOptionPane.showMessageDialog(this.getParent(), "背景颜色必须选择");
			return false;
		} else {
			try {
				// Writing starts only after every check has passed, so a rejected input leaves the
				// stored properties unchanged.
				setProperty("MOUSE_ENABLE", mouseEnableBox.isSelected());
				
				setProperty("OUTER_COLOR", colorJComboBoxC.getSelectedItem());
				setProperty("TABLE_SQL", sqlArea.getText());
				// colorValue and nameVector are passed as they are; initPanelEveryTime copies
				// whatever it reads back into new collections.
				setProperty("TABLE_MAP", colorValue);
				// 分类名称
				setProperty("LIST_YEAR", nameVector);
				
				//横轴比例尺
				setProperty("VERTICALINTERVAL_VALUE", vericalValue.getText());
				
				// Flags and fonts come from the current wordCheckBoxPanel and fontStylePanel,
				// which belong to the most recently built UI panel.
				setProperty("P_ISLEGEND",
						(wordCheckBoxPanel.getLegendButton().isSelected()));
				setProperty("P_ISUNIT",
						(wordCheckBoxPanel.getUnitButton().isSelected()));
				setProperty("P_ISMARKED",
						(wordCheckBoxPanel.getMarkedButton().isSelected()));
				// Each Font is rebuilt from name, style and size; its colour is saved separately
				// under the matching COLOR key.
				setProperty(
						"P_LEGENDFONT",
						new Font(fontStylePanel.getLegendFontPanel()
								.getFontName(), fontStylePanel
								.getLegendFontPanel().getFontStyle(),
								fontStylePanel.getLegendFontPanel()
										.getFontSize()));
				setProperty("P_LEGENDCOLOR", fontStylePanel
						.getLegendFontPanel().getFontColor());
				setProperty("P_UNITFONT",
						new Font(fontStylePanel.getUnitFontPanel().getFontName(),
								fontStylePanel.getUnitFontPanel().getFontStyle(),
								fontStylePanel.getUnitFontPanel().getFontSize()));
				setProperty("P_UNITCOLOR",
						fontStylePanel.getUnitFontPanel().getFontColor());
				setProperty("P_UNITTEXT",
						wordCheckBoxPanel.getUnitTextField().getText());
				setProperty(
						"P_MARKEDFONT",
						new Font(fontStylePanel.getMarkedFontPanel()
								.getFontName(), fontStylePanel
								.getMarkedFontPanel().getFontStyle(),
								fontStylePanel.getMarkedFontPanel()
										.getFontSize()));
				setProperty("P_MARKEDCOLOR", fontStylePanel
						.getMarkedFontPanel().getFontColor());
				
			} catch (NumberFormatException e) {
				// A NumberFormatException raised while storing ends the call with false; keys set
				// before it stay set.
				e.printStackTrace();
				return false;
			}
			return true;
		}
	}
	/**
	 * 默认分类名称列表
	 */
	public Vector<String> getBarList() {
		// Default categories used when no LIST_YEAR is stored; the names match the keys of
		// getBarValues, so the defaults pass the count check in checkInput.
		Vector<String> list = new Vector<String>();
		list.add("第1产业");
		list.add("第2产业");
		list.add("第3产业");
		list.add("居民用电");
		return list;
	}

	/**
	 * 默认数值
	 */
	public Map<String, Color> getBarValues() {

		// Each call builds a new map, so the caller can change it without affecting later
		// defaults.
		Map<String, Color> map = new HashMap<String, Color>();
		map.put("第1产业", new Color(45, 165, 31));
		map.put("第2产业", new Color(255, 160, 66));
		map.put("第3产业", new Color(212, 12, 10));
		map.put("居民用电", new Color(35, 194, 199));
		return map;
	}

	/** {@inheritDoc} */
	@Override
	public void initPanelEveryTime() {
		
		// 是否响应鼠标事件
		Object obj1 = getProperty("MOUSE_ENABLE");
		// A stored value is read through toString, so a Boolean true or the string "true" in any
		// letter case turns it on and anything else turns it off; with no stored value it is on.
		if (obj1 != null) {
			mouseEnableBox.setSelected(Boolean.valueOf(obj1.toString()));
		} else {
			mouseEnableBox.setSelected(true);
		}
				
		// 图例
		Object obj22 = getProperty("P_ISLEGEND");
		// Same rule as the mouse flag: a missing value means shown.
		if (obj22 != null) {
			wordCheckBoxPanel.getLegendButton().setSelected(Boolean.valueOf(obj22.toString()));
		} else {
			wordCheckBoxPanel.getLegendButton().setSelected(true);
		}
		// 单位
		Object obj23 = getProperty("P_ISUNIT");
		if (obj23 != null) {
			wordCheckBoxPanel.getUnitButton().setSelected(Boolean.valueOf(obj23.toString()));
		} else {
			wordCheckBoxPanel.getUnitButton().setSelected(true);
		}

		// 单位文字内容
		Object obj28 = getProperty("P_UNITTEXT");
		if (obj28 != null) {
			wordCheckBoxPanel.getUnitTextField().setText(obj28.toString());
		} else {
			// Default unit text when none is stored.
			wordCheckBoxPanel.getUnitTextField().setText("万千瓦");
		}
		// 数值
		Object obj24 = getProperty("P_ISMARKED");
		if (obj24 != null) {
			wordCheckBoxPanel.getMarkedButton().setSelected(
					Boolean.valueOf(obj24.toString()));
		} else {
			wordCheckBoxPanel.getMarkedButton().setSelected(true);
		}

		// 图例字体及颜色初始化
		Font font25 = (Font) getProperty("P_LEGENDFONT");
		Color color25 = (Color) getProperty("P_LEGENDCOLOR");
		// The colour is applied only together with a stored font; without a font, the font panel
		// keeps its current settings.
		if (font25 != null) {
			fontStylePanel.getLegendFontPanel()
					.setFontName(font25.getFontName());
			fontStylePanel.getLegendFontPanel().setFontStyle(
					font25.getStyle());
			fontStylePanel.getLegendFontPanel().setFontSize(font25.getSize());
			fontStylePanel.getLegendFontPanel().setFontColor(color25);
		}
		// 单位字体及颜色初始化
		Font font26 = (Font) getProperty("P_UNITFONT");
		Color color26 = (Color) getProperty("P_UNITCOLOR");
		if (font26 != null) {
			fontStylePanel.getUnitFontPanel()
					.setFontName(font26.getFontName());
			fontStylePanel.getUnitFontPanel().setFontStyle(
					font26.getStyle());
			fontStylePanel.getUnitFontPanel().setFontSize(font26.getSize());
			fontStylePanel.getUnitFontPanel().setFontColor(color26);
		}

		// 数值字体及颜色初始化
		Font font27 = (Font) getProperty("P_MARKEDFONT");
		Color color27 = (Color) getProperty("P_MARKEDCOLOR");
		if (font27 != null) {
			fontStylePanel.getMarkedFontPanel().setFontName(
					font27.getFontName());
			fontStylePanel.getMarkedFontPanel().setFontStyle(
					font27.getStyle());
			fontStylePanel.getMarkedFontPanel().setFontSize(font27.getSize());
			fontStylePanel.getMarkedFontPanel().setFontColor(color27);
		}
		//sql
		Object obj = getProperty("TABLE_SQL");
		// A stored SQL string is cast directly; when none is stored, a default query is filled in.
		if (obj != null) {
			sqlArea.setText((String) obj);
		} else {
			sqlArea.setText("SELECT O.SDATE, O.ONE, O.TWO, O.THREE, O.RESIDENT FROM EMS.SYSCONFIG.LOADSORT O WHERE O.SDATE IN (2007, 2008, 2009, 2010, 2011) ORDER BY O.SDATE");
		}
		//数值间隔
		Object obj5 = getProperty("VERTICALINTERVAL_VALUE");
		if (obj5 != null) {
			// Restored as text; with no stored value the interval is 300.
			vericalValue.setText((String) obj5);
		} else {
			vericalValue.setText("300");
		}
		// 背景颜色
		Object obj2 = getProperty("OUTER_COLOR");
		// Background defaults to RGB (12, 70, 105), the same default that getSkinUIPanel uses.
		if (obj2 != null) {
			colorJComboBoxC.setSelectedItem(obj2);
		} else {
			colorJComboBoxC.setSelectedItem(new Color(12, 70, 105));
		}
		// 分类名称
		Vector<String> nameVector2 = (Vector<String>) getProperty("LIST_YEAR");
		// Both branches build fresh collections, so edits made before the next checkInput do not
		// reach the stored map.
		if (getProperty("LIST_YEAR") != null) {
			colorValue = new HashMap<String, Color>();
			// Expects TABLE_MAP to be stored whenever LIST_YEAR is, since checkInput writes both
			// together.
			colorValue.putAll((Map<String, Color>) getProperty("TABLE_MAP"));
			
			nameVector = new Vector<String>(nameVector2);
			// The list is given the stored vector and nameVector gets a copy; add and remove later
			// reload the list from nameVector.
			nameList.setListData(nameVector2);
		} else {
			colorValue = new HashMap<String, Color>();
			colorValue.putAll(getBarValues());
			nameVector = new Vector<String>(getBarList());
			nameList.setListData(getBarList());
		}
		
		
	}
	
	
	/*
	 * 皮肤面板
	 */
	@Override
	public JPanel getSkinUIPanel() {
		// After the first call this reuses the cached skin panel and only refreshes its background
		// from OUTER_COLOR.
		JPanel panel = getUIPanel(true);
		// 背景颜色
		Object obj2 = getProperty("OUTER_COLOR");
		if (obj2 != null) {
			colorJComboBoxC.setSelectedItem(obj2);
		} else {
			colorJComboBoxC.setSelectedItem(new Color(12, 70, 105));
		}
		return panel;
	}
	
	/* 
	 * 获得皮肤属性
	 */
	@Override
	public ObjectProperties getSkinUIProperties() {
	       // Builds a new property set on each call from the widgets' current state: the
	       // background and the three font and colour pairs, with no data or flag keys.
	       ObjectProperties skinPanelProperties = new ObjectProperties();
	       // 背景颜色
	       skinPanelProperties.setProperty("OUTER_COLOR",
					colorJComboBoxC.getSelectedItem());
		   // 字体样式
	       skinPanelProperties.setProperty(
	  				"P_LEGENDFONT",
	  				new Font(fontStylePanel.getLegendFontPanel().getFontName(),
	  						fontStylePanel.getLegendFontPanel().getFontStyle(),
	  						fontStylePanel.getLegendFontPanel().getFontSize()));
	       skinPanelProperties.setProperty("P_LEGENDCOLOR", fontStylePanel
	  					.getLegendFontPanel().getFontColor());
	       skinPanelProperties.setProperty(
					"P_UNITFONT",
					new Font(fontStylePanel.getUnitFontPanel().getFontName(),
							fontStylePanel.getUnitFontPanel().getFontStyle(),
							fontStylePanel.getUnitFontPanel().getFontSize()));
	       skinPanelProperties.setProperty("P_UNITCOLOR", fontStylePanel
					.getUnitFontPanel().getFontColor());
	       skinPanelProperties.setProperty(
						"P_MARKEDFONT",
						new Font(fontStylePanel.getMarkedFontPanel()
								.getFontName(), fontStylePanel
								.getMarkedFontPanel().getFontStyle(),
								fontStylePanel.getMarkedFontPanel()
										.getFontSize()));
	       skinPanelProperties.setProperty("P_MARKEDCOLOR", fontStylePanel
						.getMarkedFontPanel().getFontColor());
	       return skinPanelProperties;
	}
	
	
	/**
	 * 增加分类名称的弹出框内类
	 * 
	 */
	class PopJDialog extends JDialog {
		/**
		 * UID
		 */
		private static final long serialVersionUID = 7938965134280051297L;
		private final JButton popupwindowConfirm = new JButton("确认");
		private final JButton popupwindowCancel = new JButton("取消");
		private final JLabel popupwindowLabel = new JLabel("分类名称：");
		/**
		 * Replaced by a fresh field after a confirmed add.
		 */
		private JTextField nameTextField = new JTextField(10);

		// 构造方法
		public PopJDialog() {
			this.setResizable(false);
			this.setTitle("添加分类");
			// 初始化
			initPopJDialog();
			this.setSize(250, 150);
			// Passing null centres the dialog on the screen.
			this.setLocationRelativeTo(null);
			// DEFAULT_MODALITY_TYPE is application-modal, which makes setVisible in
			// mouseClickAddButton block until the dialog is disposed.
			this.setModalityType(JDialog.DEFAULT_MODALITY_TYPE);
		}

		/**
		 * 初始化
		 */
		private void initPopJDialog() {
			JPanel popupwindow = new JPanel();
			popupwindow.setLayout(new BorderLayout());
			JPanel alterNamePanel = new JPanel();
			alterNamePanel.setLayout(new FlowLayout());
			alterNamePanel.add(popupwindowLabel);
			alterNamePanel.add(nameTextField);
			JPanel buttonPanel = new JPanel();
			buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
			// 确认
			popupwindowConfirm.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(final MouseEvent e) {
					mouseClickConfirmButton(e);
				}
			});
			buttonPanel.add(popupwindowConfirm);
			// 取消按钮
			popupwindowCancel.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(final MouseEvent e) {
					mouseClickCanelButton(e);
				}
			});
			buttonPanel.add(popupwindowCancel);
			popupwindow.add(alterNamePanel, BorderLayout.NORTH);
			popupwindow.add(buttonPanel, BorderLayout.SOUTH);
			this.setContentPane(popupwindow);
		}

		/**
		 * 确认按钮事件
		 * 
		 * @param e
		 */
		private void mouseClickConfirmButton(final MouseEvent e) {
			//检查名称为空或者重复
			if (nameTextField != null
					&& !(nameTextField.getText().trim().equals(""))&&nameVector.indexOf(nameTextField.getText())==-1) 
			{
				
				// The name is added exactly as typed; only the blank check trims it.
				String name = nameTextField.getText();
					// The new name gets no colour here; it needs a colour from the apply button
					// before checkInput passes.
					nameVector.add(name);
					nameTextField = new JTextField(10);
					// Reloading from nameVector clears the list selection.
					nameList.setListData(nameVector);
					nameList.updateUI();
					dispose();
			}
			else if(nameVector.indexOf(nameTextField.getText())!=-1)
			{
				 // An exact match with an existing name, for example the default "第1产业", is
				 // refused, and the dialog stays open.
				 JOptionPane.showMessageDialog(this.getParent(), "分类名称不能重复");
			}
			else {
				JOptionPane.showMessageDialog(this.getParent(), "分类名称不能为空");
			}
		}

		/**
		 * 取消按钮事件
		 * 
		 * @param e
		 */
		private void mouseClickCanelButton(final MouseEvent e) {
			// Closes without changing the list or the colours.
			dispose();
		}

	}

}
