/*
 * Builds a three-tab Swing editor for a cylinder stacked bar chart. The tabs cover click
 * animation, fonts and background, and a data source made of named series, each with a from/to
 * colour pair and a SQL query. initPanelEveryTime loads stored properties into the controls, and
 * checkInput validates the controls and writes them back through setProperty. The name list,
 * nameVector and horizontalDataMap are shared by the list listener, the Apply and Delete handlers
 * and the add-name dialog. horizontalDataMap is only assigned in initPanelEveryTime, so that
 * method must run before any of those handlers or checkInput. getSkinUIPanel and
 * getSkinUIProperties expose a reduced copy of the UI tab and its font settings.
 */
package chart.embeddablepanel.bar.properties;

import chart.embeddablepanel.bar.model.HorizontalDataSet;
import chart.embeddablepanel.util.FontUitl.FontStylePanel;
import chart.embeddablepanel.util.FontUitl.WordCheckBoxPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedHashMap;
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
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import kd.dbmmi.swing.ColorComboBox;

import syrilia.monitor.shape.config.FontPanel;
import syrilia.monitor.shape.config.IntegerTextField;

import support.ObjectProperties;

/**
 * Values round-trip through the inherited getProperty and setProperty under string keys, so a key
 * written in checkInput must be spelled the same where initPanelEveryTime reads it.
 */
public class CylinderStackedBarChartPropertiesPanel extends DefaultPropertiesPanel{
	
	private final IntegerTextField delayTimeField = null;//渐增时间
	
	private JCheckBox mouseEnableBox = null;
	
	private JCheckBox showLegendBox = null;
	
	private JList nameList;
	
	private JTextField vericalValue;  //纵坐标输入框
	/**
	 * Field initializers run in declaration order, so each getter still sees its field as null
	 * here, creates the combo box, stores it, and the assignment then stores the same instance
	 * again.
	 */
	private ColorComboBox colorComboBoxA = getColorComboBoxA();  //颜色下拉列表A
	private ColorComboBox colorComboBoxB = getColorComboBoxB();  //颜色下拉列表B
	private ColorComboBox colorJComboBoxC = getColorComboBoxC(); // 颜色下拉列表C
	
	/**
	 * Pair shown in the A and B combos when the selected name has no entry in horizontalDataMap
	 * yet.
	 */
	private final Color defaultColorA = Color.white;
	private final Color defaultColorB = Color.black;
	
	private JButton addButton;  //添加按钮
	/**
	 * getUIPanel assigns this field; getDatasourcePanel declares a local variable with the same
	 * name, so the data-source "属性" panel never reaches this field.
	 */
	private JPanel rightCenterPanelCenterPanel; // 第三层界面右面中间的面板
	private JPanel leftCenterTopPanel; // 界面左面的上面板
	private JPanel InterfaceCenterPanel; // 第三层界面
	private JPanel leftCenterPanel; // 第三层界面左面中间的面板
	private JButton removeButton;   //删除按钮
	private JButton applyButton;   //应用按钮
	private JTextArea sqlArea;   //SQL面板
	/**
	 * Keyed by the exact list string; one entry exists per name on which Apply was pressed or
	 * which came from stored or preset data.
	 */
	private Map<String,HorizontalDataSet> horizontalDataMap; //存放能源名称与颜色设置
	/**
	 * Backing data for nameList after any add or remove; checkInput compares its size with
	 * horizontalDataMap to detect names that were never applied.
	 */
	private Vector<String> nameVector;   //存放命名
	private final Vector<String> listName = new Vector<String>();	//面板上显示的名称集合
	private FontPanel backFontPanel = null; //背景面板中的字体设置
	
	
	private boolean legendButton;
	private boolean unitButton;
	private boolean markedButton;
	
	private Font legendFont;//图例字体
	private Font unitFont;//单位字体
	private Font markedFont;//标注字体
	
	private Color legendColor;//图例颜色
	private Color unitColor;//单位颜色
	private Color markedColor;//标注颜色
	
	private final FontPanel legendBackFontPanel = null;//图例字体
	private final JCheckBox markShowBox = null;//标注显示
	private final JCheckBox unitShowBox = null;//单位显示
	private WordCheckBoxPanel wordCheckBoxPanel;//文字选择框面板
	
	private FontStylePanel fontStylePanel;//文字面板
	
	private JTabbedPane tabPane;

	private JPanel uiPanel;
	
	/**
	 * Created once with the panel; its state is written into the properties object by checkInput
	 * and restored by initPanelEveryTime.
	 */
	private JCheckBox useTransparentBackGround = new JCheckBox();//透明背景
	
	
	/**
	 * All three tabs are built once here; later configuration sessions only refill them through
	 * initPanelEveryTime.
	 */
	public CylinderStackedBarChartPropertiesPanel() {
		super();
		initPanel();
	}

	/**
	 * 初始化整个界面
	 * 
	 */
	private void initPanel() {
		//普通属性
        tabPane = new JTabbedPane();
    	
        // Tabs are added in the order animation, UI, data source, which gives them indices 0, 1
        // and 2.
        JPanel animationPanel = getAnimationPanel();
        tabPane.add("动态效果",animationPanel);
        
        JPanel normalPropertiesPanel = getUIPanel();
        tabPane.add("界面", normalPropertiesPanel);
        
        JPanel dataPropertiesPanel = getDatasourcePanel();
        tabPane.add("数据源", dataPropertiesPanel);
        
        tabPane.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				// Index 2 is the data-source tab because of the add order above, so reordering the
				// tabs changes which tab triggers the default selection.
				if (tabPane.getSelectedIndex() == 2) {
					setListSelection();
				}
			}
        	
        });
        this.setLayout(new BorderLayout());
        this.add(tabPane,BorderLayout.CENTER);
	}
	
	/**
	 * 如果有，则选中第一项
	 */
	public void setListSelection() {
		// nameList is null only before getDatasourcePanel has run.
		if (nameList != null) {
			if (nameList.getSelectedIndex() == -1) {
				// JList ignores an index at or beyond the model size, so on an empty list this
				// leaves nothing selected; otherwise the resulting selection event loads that
				// name's colours through nameSelectedChanged.
				nameList.setSelectedIndex(0);
			}
		}
	}
	
	/**
	 * 动态效果界面
	 * @return
	 */
	private JPanel getAnimationPanel() {
        // The checkbox starts unticked, but initPanelEveryTime ticks it when no MOUSE_ENABLE value
        // is stored.
        mouseEnableBox = new JCheckBox("鼠标点击动态效果");
        JPanel propertiesPanel = new JPanel();
        propertiesPanel.setLayout(new BorderLayout());
        propertiesPanel.add(mouseEnableBox, BorderLayout.NORTH);
        JPanel normalPropertiesPanel = new JPanel();
        normalPropertiesPanel.setLayout(new BorderLayout());
        normalPropertiesPanel.add(propertiesPanel, BorderLayout.NORTH);
        return normalPropertiesPanel;
	}
	
	/**
	 * 普通样式界面
	 * @return
	 */
	private JPanel getUIPanel(boolean isSkin) {
		// Only a skin build stores uiPanel, so later skin calls return that same panel, while
		// every non-skin call builds a new one.
		if (uiPanel != null) {
			return uiPanel;
		}
		JPanel uiPropertiesPanel = new JPanel();
		if (isSkin) {
			uiPanel = uiPropertiesPanel;
		}
        // Gives the background combo a starting colour; initPanelEveryTime later replaces it with
        // the stored colour or this same default.
        if (colorJComboBoxC.getSelectedItem() == null) {
        	colorJComboBoxC.setSelectedItem(new Color(12,70,105));
        }
        
        // Each build reassigns this and the other shared control fields, so checkInput and
        // getSkinUIProperties read the controls of whichever panel was built last.
        showLegendBox = new JCheckBox("显示图例");//新增图例选择框
        
        rightCenterPanelCenterPanel = new JPanel();
        rightCenterPanelCenterPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
        rightCenterPanelCenterPanel.add(new JLabel("背景颜色:"));
        rightCenterPanelCenterPanel.add(colorJComboBoxC);
        
        rightCenterPanelCenterPanel.add(useTransparentBackGround);
        rightCenterPanelCenterPanel.add(new JLabel("使用透明背景"));
        
        //第二层界面：
        JPanel leftCenterPanelTop = new JPanel();
        
        JLabel increaseLabel = new JLabel("增长率字体：");
        backFontPanel = new FontPanel();
        // Same font that initPanelEveryTime falls back to when no increase-label font is stored,
        // so a fresh panel and a reset panel match.
        Font inceraseLabelFont = new Font("微软雅黑", Font.PLAIN, 15);
        backFontPanel.setFontName(inceraseLabelFont.getFontName());
        backFontPanel.setFontStyle(inceraseLabelFont.getStyle());
        backFontPanel.setFontSize(inceraseLabelFont.getSize());
        backFontPanel.setFontColor(Color.BLACK);
        leftCenterPanelTop.setLayout(new FlowLayout(FlowLayout.LEADING));
        leftCenterPanelTop.add(increaseLabel);
        leftCenterPanelTop.add(backFontPanel);
        
        InterfaceCenterPanel = new JPanel();
        InterfaceCenterPanel.setLayout(new BorderLayout());
        InterfaceCenterPanel.add(leftCenterPanelTop, BorderLayout.NORTH);
        
        // 第三层界面左面中间的面板
        leftCenterPanel = new JPanel();
        leftCenterPanel.setLayout(new BorderLayout());
        leftCenterPanel.add(rightCenterPanelCenterPanel, BorderLayout.NORTH); // 第二层界面右面中间的面板
        leftCenterPanel.add(InterfaceCenterPanel, BorderLayout.CENTER);
        
        JPanel leftJp = new JPanel();
        fontStylePanel = new FontStylePanel();
        wordCheckBoxPanel = new WordCheckBoxPanel();
        
        //标注字体默认为黄色粗体
        fontStylePanel.getMarkedFontPanel().setFontColor(Color.YELLOW);
        fontStylePanel.getMarkedFontPanel().setFontStyle(Font.BOLD);
        
        leftJp.setLayout(new BorderLayout());
        leftJp.add(fontStylePanel, BorderLayout.CENTER);
        
        // The skin variant omits the legend, unit and marked checkboxes; getSkinUIProperties also
        // leaves their states out.
        if (!isSkin) {
        	leftJp.add(wordCheckBoxPanel,BorderLayout.NORTH);
        }
        
        uiPropertiesPanel.setLayout(new BorderLayout());
        uiPropertiesPanel.add(leftCenterPanel, BorderLayout.NORTH);
        uiPropertiesPanel.add(leftJp,BorderLayout.CENTER);
        
		return uiPropertiesPanel;
	}
	
	private JPanel getUIPanel() {
		return getUIPanel(false);
	}
	
	
	/**
	 * 数据源界面
	 * @return
	 */
	private JPanel getDatasourcePanel() {
		JPanel dataPropertiesPanel = new JPanel();
        dataPropertiesPanel.setLayout(new BorderLayout());
        //第一层界面左面
        nameList = new JList();   //能源名称列表
        nameVector = new Vector<String>(); //存放命名
        nameList.addListSelectionListener(new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent e) {
				nameSelectedChanged();
			}
        });
        JScrollPane scrollPane = new JScrollPane(nameList);
        JPanel nameListPanel = new JPanel();
        nameListPanel.setBorder(new TitledBorder("能源名称"));
        nameListPanel.setLayout(new BorderLayout());
        nameListPanel.add(scrollPane, BorderLayout.CENTER);
        addButton = new JButton("添加");   //添加按钮
        addButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// The dialog is modal, so setVisible blocks until it is disposed, and by then any
				// new name is already in nameVector and the list.
				new PopJDialog().setVisible(true);
			}
        	
        });
        removeButton = new JButton("删除");   //删除按钮
        removeButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				mouseClickRemove(e);
			}
        	
        });
        JPanel addDeletePanel = new JPanel();
        addDeletePanel.setLayout(new FlowLayout());
        addDeletePanel.add(addButton);
        addDeletePanel.add(removeButton);
        nameListPanel.add(addDeletePanel, BorderLayout.SOUTH);
        JPanel leftPanel = new JPanel();
        leftPanel.setLayout(new BorderLayout());
        leftPanel.add(nameListPanel, BorderLayout.CENTER);
        //第一层界面中间面板
        JPanel rightCenterPanel = new JPanel();//中间
        rightCenterPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
        rightCenterPanel.add(new JLabel("颜色  从："));
        rightCenterPanel.add(colorComboBoxA);
        JPanel rightCenterPanel2 = new JPanel();
        rightCenterPanel2.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
        rightCenterPanel2.add(new JLabel("      到："));
        rightCenterPanel2.add(colorComboBoxB);
        applyButton = new JButton("应用");  
        applyButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				mouseClickApply(e);
			}
        	
        });
        JPanel applyDeletePanel = new JPanel();
        applyDeletePanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 5));
        applyDeletePanel.add(applyButton);
        // This local panel holds the colour pair and Apply button; it shadows the field of the
        // same name set in getUIPanel.
        JPanel rightCenterPanelCenterPanel = new JPanel();
        rightCenterPanelCenterPanel.setLayout(new BorderLayout());
        rightCenterPanelCenterPanel.setBorder(new TitledBorder("属性"));
        rightCenterPanelCenterPanel.add(rightCenterPanel, BorderLayout.NORTH);
        rightCenterPanelCenterPanel.add(rightCenterPanel2, BorderLayout.CENTER);
        rightCenterPanelCenterPanel.add(applyDeletePanel, BorderLayout.SOUTH);
        
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BorderLayout());
        mainPanel.add(leftPanel, BorderLayout.WEST);
        mainPanel.add(rightCenterPanelCenterPanel, BorderLayout.CENTER);
        //第二层界面
        sqlArea = new JTextArea(5,60);   //SQL面板
        sqlArea.setLineWrap(true); //换行
        sqlArea.setAutoscrolls(true);
        sqlArea.setBorder(BorderFactory.createLineBorder(Color.gray.brighter()));
        JScrollPane sqlScrollPane = new JScrollPane(sqlArea);
        JPanel sqlPanel = new JPanel();
        sqlPanel.setBorder(new TitledBorder("SQL"));
        // The FlowLayout is immediately replaced; under BorderLayout, add without a constraint
        // puts the scroll pane in CENTER.
        sqlPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
        sqlPanel.setLayout(new BorderLayout());
        sqlPanel.add(sqlScrollPane);
        dataPropertiesPanel.add(mainPanel, BorderLayout.NORTH);
        dataPropertiesPanel.add(sqlPanel, BorderLayout.SOUTH);
		return dataPropertiesPanel;
	}
	
	/**
	 * 应用按钮
	 * @param e
	 */
	private void mouseClickApply(ActionEvent e) {
		// Apply acts on one name at a time; without a selection it only shows a prompt.
		if (nameList.getSelectedValue() != null) {
			String name = nameList.getSelectedValue().toString();
			Color colorA = (Color)colorComboBoxA.getSelectedItem();
			Color colorB = (Color)colorComboBoxB.getSelectedItem();
			HorizontalDataSet horizontalDataSet = new HorizontalDataSet(name,colorA,colorB);
			// put replaces any earlier pair for the same name, so pressing Apply again simply
			// overwrites the colours.
			horizontalDataMap.put(name, horizontalDataSet);
			
		} else {
			JOptionPane.showMessageDialog(this.getParent(), "请选择一个能源名称");
		}
	}
	
	/**
	 * 删除按钮
	 * @param e
	 */
	private void mouseClickRemove(ActionEvent e) {
		// Delete does nothing without a selection; unlike Apply, it shows no message.
		if (nameList.getSelectedValue() != null) {
			String key = nameList.getSelectedValue().toString();
			// Removing from both collections keeps them equal in size, so deleting an unapplied
			// name can also clear the mismatch reported by checkInput.
			nameVector.remove(key);
			horizontalDataMap.remove(key);
			nameList.setListData(nameVector);
			nameList.updateUI();
			// Setting new list data clears the selection, so this re-selects the first remaining
			// name, if any, and its colours load.
			setListSelection();
		}
	}
	
	/**
	 * 选择了不同的名字时
	 */
	private void nameSelectedChanged() {
		Object selectedObject = nameList.getSelectedValue();
		// Selection events also fire while the selection is cleared, and getSelectedValue is null
		// then.
		if (selectedObject == null) {
			return;
		}
		String selectedName = selectedObject.toString();
		HorizontalDataSet horizontalDataSet = horizontalDataMap.get(selectedName);
		if (horizontalDataSet != null) {
			colorComboBoxA.setSelectedItem(horizontalDataSet.getColorA());
			colorComboBoxB.setSelectedItem(horizontalDataSet.getColorB());
		} else {
			// A name added through the dialog has no entry until Apply, so it shows the
			// white-to-black default pair.
			colorComboBoxA.setSelectedItem(defaultColorA);
			colorComboBoxB.setSelectedItem(defaultColorB);
		}
	}
	
	/**
	 * 初始化数据源面板的第一层界面左面的能源名称
	 * @return
	 */
	private Vector initDataMap() {
		// Preset names used when nothing is stored under LIST_NAME; each call also replaces
		// horizontalDataMap with a new map.
		Vector keyList = new Vector();// 保存能源名称的Vector
		keyList.add("水电");
		keyList.add("火电");
		keyList.add("风电");
		keyList.add("气电");
		keyList.add("核电");

		// 存放名称与左边颜色与右边颜色的集合
		horizontalDataMap = new LinkedHashMap<String, HorizontalDataSet>();

		int keyListSize = keyList.size();
		Color leftColor = null, rightColor = null;
		
		// Each preset name is matched to its own colour pair; a name with no matching branch would
		// get no map entry and would then fail the size check in checkInput.
		for (int i = 0; i < keyListSize; i++) {
			String key = (String) keyList.get(i);
			
			if (key.equals("水电")) {
				leftColor = new Color(143,233,236);
				rightColor = new Color(45,205,210);
				HorizontalDataSet data = new HorizontalDataSet(key, leftColor,rightColor);
				horizontalDataMap.put(key, data);
				
			} else if (key.equals("火电")) {
				leftColor = new Color(255,120,85);
				rightColor = new Color(213,13,11);
				HorizontalDataSet data = new HorizontalDataSet(key, leftColor,rightColor);
				horizontalDataMap.put(key, data);
				
			} else if (key.equals("风电")) {
				leftColor = new Color(107,234,94);
				rightColor = new Color(45,165,31);
				HorizontalDataSet data = new HorizontalDataSet(key, leftColor,rightColor);
				horizontalDataMap.put(key, data);
				
			} else if (key.equals("气电")) {
				leftColor = new Color(250,192,146);
				rightColor = new Color(255,157,34);
				HorizontalDataSet data = new HorizontalDataSet(key, leftColor,rightColor);
				horizontalDataMap.put(key, data);
				
			} else if (key.equals("核电")) {
				leftColor = new Color(253,49,245);
				rightColor = new Color(238,69,134);
				HorizontalDataSet data = new HorizontalDataSet(key, leftColor,rightColor);
				horizontalDataMap.put(key, data);
			}
		}
		return keyList;
	}
	
	/**
	 * 初始化A颜色下拉列表框
	 * @return
	 */
	private ColorComboBox getColorComboBoxA() {
		// The null check lets this getter serve both the field initializer and any later call
		// without creating a second combo box.
		if (colorComboBoxA == null) {
			colorComboBoxA = new ColorComboBox();
		}
		return colorComboBoxA;
	}
	
	/**
	 * 初始化B颜色下拉列表框
	 * @return
	 */
	private ColorComboBox getColorComboBoxB() {
		if (colorComboBoxB == null) {
			colorComboBoxB = new ColorComboBox();
		}
		return colorComboBoxB;
	}
	
	/**
	 * 初始化外框颜色下拉列表框
	 * @return
	 */
	private ColorComboBox getColorComboBoxC() {
		if (colorJComboBoxC == null) {
			colorJComboBoxC = new ColorComboBox();
		}
		return colorJComboBoxC;
	}
	
	
	
	/**
	 * Returns true only when every value was written; each failed check shows one message and
	 * returns false without writing anything.
	 */
	@Override
	public boolean checkInput() {
		// Example: five preset names plus a sixth added through the dialog, with Apply never
		// pressed, gives sizes 6 and 5, so the user is told that a name is unapplied.
		if (nameVector.size() != horizontalDataMap.size()) {
			JOptionPane.showMessageDialog(this.getParent(), "所选能源名称有未应用");
		} else if (sqlArea.getText().equals("")) {
			JOptionPane.showMessageDialog(this.getParent(), "SQL不能为空");
		} else {
			try{
				// Values are written one by one, so any set before a NumberFormatException stay
				// written even though the method then returns false.
				setProperty("MOUSE_ENABLE", mouseEnableBox.isSelected());  //设置 鼠标点击动态效果的属性
				
				setProperty("SHOW_LEGEND", showLegendBox.isSelected());//显示图例
				
				// Stored with key "horizontaldatamap" and read back under the same key in
				// initPanelEveryTime; the name list goes with it under LIST_NAME.
				setProperty("horizontaldatamap", horizontalDataMap); //设置水平条状图的数据
				setProperty("LIST_NAME", nameVector);  //名称列表
				
				setProperty("OUTER_CROSS_COLOR", colorJComboBoxC.getSelectedItem());
				setProperty("SQL_TEXT", sqlArea.getText());
				
				//设置CylinderStackedBarProperties的属性
				 CylinderStackedBarProperties properties = new CylinderStackedBarProperties();
				 //透明背景
				 properties.setBackgroundTransparent(useTransparentBackGround.isSelected());
				 //各个勾选框
				 properties.setLegendButton(wordCheckBoxPanel.getLegendButton().isSelected());
				 properties.setUnitButton(wordCheckBoxPanel.getUnitButton().isSelected());
				 properties.setMarkedButton(wordCheckBoxPanel.getMarkedButton().isSelected());
				 //图例
				 properties.setLegendFont(new Font(fontStylePanel.getLegendFontPanel().getFontName(),
						 				fontStylePanel.getLegendFontPanel().getFontStyle(),fontStylePanel.getLegendFontPanel().getFontSize()));
				 properties.setLegendColor(fontStylePanel.getLegendFontPanel().getFontColor());
				 //单位
				 properties.setUnitFont(new Font(fontStylePanel.getUnitFontPanel().getFontName(),
						 			fontStylePanel.getUnitFontPanel().getFontStyle(),fontStylePanel.getUnitFontPanel().getFontSize()));
				 properties.setUnitColor(fontStylePanel.getUnitFontPanel().getFontColor());
				 //标注
				 properties.setMarkedFont(new Font(fontStylePanel.getMarkedFontPanel().getFontName(),
						 					fontStylePanel.getMarkedFontPanel().getFontStyle(),fontStylePanel.getMarkedFontPanel().getFontSize()));
				 properties.setMarkedColor(fontStylePanel.getMarkedFontPanel().getFontColor());
				 //单位：后面的输入框的内容
				 properties.setUnitText(wordCheckBoxPanel.getUnitTextField().getText());
				
				 //标签的字体
				 properties.setIncreaseLabelFont(new Font(backFontPanel.getFontName(), backFontPanel.getFontStyle(), backFontPanel.getFontSize()));
				 properties.setIncreaseLabelColor(backFontPanel.getFontColor());
				 
				 // All appearance settings travel as one object under "properties", and
				 // initPanelEveryTime reads that object back first.
				 setProperty("properties", properties);
				
				 return true;
			}catch(NumberFormatException exc){
				exc.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Runs each time configuration opens; it must run before Apply, Delete, the list listener or
	 * checkInput, because only here is horizontalDataMap assigned.
	 */
	@Override
	public void initPanelEveryTime() {
		/*
		 * 每次点击配置面板的时候   当前类的 初始化方法，侧重点在于设置控件的相关数据和相关选项
		 */
		
		CylinderStackedBarProperties properties = (CylinderStackedBarProperties)getProperty("properties");
		
		// Without a stored background colour, this resets the combo to the same default that
		// getUIPanel uses.
		Object outerCrossColor = getProperty("OUTER_CROSS_COLOR");
        if (outerCrossColor != null) {
        	colorJComboBoxC.setSelectedItem(outerCrossColor);
        } else {
        	colorJComboBoxC.setSelectedItem(new Color(12,70,105));
        }
        
        Object mouseEnable = getProperty("MOUSE_ENABLE");
        if (mouseEnable != null) {
        	// Boolean.valueOf treats only "true", ignoring case, as true, so any other stored text
        	// unticks the box; no stored value at all ticks it.
        	mouseEnableBox.setSelected(Boolean.valueOf(mouseEnable.toString()));
        } else {
        	mouseEnableBox.setSelected(true);
        }
        
        // When the properties object exists, each group of controls is restored from it; otherwise
        // only transparency and the increase-label font are reset.
        if(properties != null){
        	//设置透明背景
        	useTransparentBackGround.setSelected(properties.isBackgroundTransparent());
        	//各个勾选框
        	wordCheckBoxPanel.getLegendButton().setSelected(properties.isLegendButton());
        	wordCheckBoxPanel.getUnitButton().setSelected(properties.isUnitButton());
        	wordCheckBoxPanel.getMarkedButton().setSelected(properties.isMarkedButton());
        	//有单位文字时使用它，否则默认"万千瓦"
        	if(properties.getUnitText() != null){
        		wordCheckBoxPanel.getUnitTextField().setText(properties.getUnitText().toString());
        	}else{
        		wordCheckBoxPanel.getUnitTextField().setText("万千瓦");
        	}
        	//文字部分	 
        	if (properties.getLegendFont().getFontName() != null) {
        		fontStylePanel.getLegendFontPanel().setFontName(properties.getLegendFont().getFontName());
        		fontStylePanel.getLegendFontPanel().setFontStyle(properties.getLegendFont().getStyle());
        		fontStylePanel.getLegendFontPanel().setFontSize(properties.getLegendFont().getSize());
        		fontStylePanel.getLegendFontPanel().setFontColor(properties.getLegendColor());
        	}
        	
        	if (properties.getUnitFont().getFontName() != null) {
        		fontStylePanel.getUnitFontPanel().setFontName(properties.getUnitFont().getFontName());
        		fontStylePanel.getUnitFontPanel().setFontStyle(properties.getUnitFont().getStyle());
        		fontStylePanel.getUnitFontPanel().setFontSize(properties.getUnitFont().getSize());
        		fontStylePanel.getUnitFontPanel().setFontColor(properties.getUnitColor());
        	}
        	
        	if (properties.getMarkedFont().getFontName() != null) {
        		fontStylePanel.getMarkedFontPanel().setFontName(properties.getMarkedFont().getFontName());
        		fontStylePanel.getMarkedFontPanel().setFontStyle(properties.getMarkedFont().getStyle());
        		fontStylePanel.getMarkedFontPanel().setFontSize(properties.getMarkedFont().getSize());
        		fontStylePanel.getMarkedFontPanel().setFontColor(properties.getMarkedColor());
        	}
        	
        	// 初始化增长率标签字体
    		Font increaseLabelFont = properties.getIncreaseLabelFont();
    		// Same fallback font as in getUIPanel; the colour is applied in either case.
    		if (increaseLabelFont != null) {
    			backFontPanel.setFontName(increaseLabelFont.getFontName());
    			backFontPanel.setFontStyle(increaseLabelFont.getStyle());
    			backFontPanel.setFontSize(increaseLabelFont.getSize());
    		} else {
    			Font defaultFont = new Font("微软雅黑", Font.PLAIN, 15);// 默认比例字体
    			backFontPanel.setFontName(defaultFont.getFontName());
    			backFontPanel.setFontStyle(defaultFont.getStyle());
    			backFontPanel.setFontSize(defaultFont.getSize());
    		}
    		// The colour comes from the stored properties even when the font fell back to the
    		// default.
    		backFontPanel.setFontColor(properties.getIncreaseLabelColor());
    		
        }else{//如果没有设置属性，则初始化
        	//透明背景
        	useTransparentBackGround.setSelected(false);  
        	//增长率标签字体
        	Font defaultFont = new Font("微软雅黑", Font.PLAIN, 15);// 默认比例字体
			backFontPanel.setFontName(defaultFont.getFontName());
			backFontPanel.setFontStyle(defaultFont.getStyle());
			backFontPanel.setFontSize(defaultFont.getSize());
        }
        
		// When nothing is stored, the area is filled with a default query, so the SQL check in
		// checkInput passes unless the user clears it.
		Object sqlText = getProperty("SQL_TEXT");
		if (sqlText != null) {
			sqlArea.setText((String)sqlText);
		} else {
			sqlArea.setText("SELECT ROUND(O.SDATE),ROUND(O.WATER),ROUND(O.FIRE),ROUND(O.WIND),ROUND(O.LNG),ROUND(O.NUCLEAR) FROM EMS.SYSCONFIG.PLANTDATA O WHERE O.SDATE IN('2006','2007','2008','2009','2010','2011') ORDER BY O.SDATE");
		}
		// LIST_NAME and horizontaldatamap are written together by checkInput, so when the list
		// exists the map is assumed to be stored too.
		Vector list = (Vector) getProperty("LIST_NAME");  //名称列表
		if (list != null) {
			// Entries are copied into a fresh map, so Apply and Delete change this copy rather
			// than the object returned by getProperty.
			horizontalDataMap = new LinkedHashMap<String, HorizontalDataSet>();
			horizontalDataMap.putAll((Map)getProperty("horizontaldatamap"));
			// nameVector is a copy, while the list shows the stored vector until the first add or
			// delete switches it to nameVector.
			nameVector = new Vector<String>(list);
			nameList.setListData(list);
		} else {
			// The two initDataMap calls each build an equal preset vector and rebuild
			// horizontalDataMap with the same entries.
			nameVector = new Vector<String>(initDataMap());
			nameList.setListData(initDataMap());
		}
	}
	
	/**
	 * Built once with isSkin true and cached in uiPanel; building it reassigns the shared font and
	 * checkbox fields.
	 */
	@Override
	public JPanel getSkinUIPanel() {
		return getUIPanel(true);
	}

	/**
	 * Returns a new ObjectProperties holding only the background colour and the fonts and colours;
	 * checkbox states, transparency, unit text and the data source are not included.
	 */
	@Override
	public ObjectProperties getSkinUIProperties() {
		ObjectProperties properties = new ObjectProperties();
		// Uses the same key as checkInput so the result can be read by initPanelEveryTime.
		properties.setProperty("OUTER_CROSS_COLOR", colorJComboBoxC.getSelectedItem());
		CylinderStackedBarProperties cylinderStackedBarProperties = new CylinderStackedBarProperties();
		cylinderStackedBarProperties.setLegendFont(new Font(fontStylePanel.getLegendFontPanel().getFontName(),
				fontStylePanel.getLegendFontPanel().getFontStyle(), fontStylePanel.getLegendFontPanel().getFontSize()));
		cylinderStackedBarProperties.setLegendColor(fontStylePanel.getLegendFontPanel().getFontColor());
		//单位
		cylinderStackedBarProperties.setUnitFont(new Font(fontStylePanel.getUnitFontPanel().getFontName(),
				fontStylePanel.getUnitFontPanel().getFontStyle(), fontStylePanel.getUnitFontPanel().getFontSize()));
		cylinderStackedBarProperties.setUnitColor(fontStylePanel.getUnitFontPanel().getFontColor());
		//标注
		cylinderStackedBarProperties.setMarkedFont(new Font(fontStylePanel.getMarkedFontPanel().getFontName(),
				fontStylePanel.getMarkedFontPanel().getFontStyle(), fontStylePanel.getMarkedFontPanel().getFontSize()));
		cylinderStackedBarProperties.setMarkedColor(fontStylePanel.getMarkedFontPanel().getFontColor());
		cylinderStackedBarProperties.setIncreaseLabelFont(new Font(backFontPanel.getFontName(), backFontPanel.getFontStyle(), backFontPanel.getFontSize()));
		cylinderStackedBarProperties.setIncreaseLabelColor(backFontPanel.getFontColor());
		properties.setProperty("properties", cylinderStackedBarProperties);
		return properties;
	}



	/**
	 * 新增能源名称封装在一个自定义对话框类
	 */
	/*
	 * 内部类
	 */
	class PopJDialog extends JDialog {

		private static final long serialVersionUID = 7938965134280051297L;

		/*
		 * 标签命名 组件命名采用两级命名，如：先是一级分开的面板，分开的面板命名为popupwindowConfirmPanel。如果该面板中出现了“确定”按钮，则按钮命名为popupwindowConfirm
		 * ；如果面板中出现了“取消”按钮，则按钮命名为：popupwindowCancel
		 */
		/**
		 * 确定按钮
		 */
		private final JButton popupwindowConfirm = new JButton("确认"); // 命名规则：名字+按钮
		/**
		 * 取消按钮
		 */
		private final JButton popupwindowCancel = new JButton("取消"); // 命名规则：名字+按钮
		/**
		 * 顶层面板
		 */
		private final JPanel popupwindow = new JPanel(); // 命名规则：名字+Panel
		/**
		 * 顶部面板左面
		 */
		private final JPanel popupwindowTopPanel = new JPanel(); // 命名规则：名字+Panel
		/**
		 * 底部面板
		 */
		private final JPanel popupwindowButtomPanel = new JPanel(); // 命名规则：名字+Panel
		/**
		 * 输入区域
		 */
		private final JTextField nameTextField = new JTextField(10); // 命名规则：名字+textField
																		// 调节该文本区域的宽度，以适应不同环境下的显示；
																		// 注意：（宽度不一定是像素，它还可能跟当前显示器的分辨率有关系）

		/**
		 * 构造函数
		 */
		public PopJDialog() {
			// This dialog is an inner class, so its handlers change the enclosing panel's
			// nameVector and nameList directly.
			this.setResizable(false);
			this.setTitle("添加能源名称");
			initPopJDialog();
			// The size is fixed after the content is set, and resizing is turned off, so the
			// layout stays at 250 by 150.
			this.setSize(250, 150);
			// A null argument centres the dialog on the screen rather than over the panel.
			this.setLocationRelativeTo(null);
			// Modality must be set before setVisible for the Add button's setVisible call to
			// block.
			this.setModalityType(java.awt.Dialog.DEFAULT_MODALITY_TYPE); // 设置模式对话框
		}

		/**
		 * 初始化
		 */
		private void initPopJDialog() {
			// The name field sits at the top and the buttons at the bottom right; nothing is
			// placed in the centre area.
			popupwindow.setLayout(new BorderLayout());

			popupwindowTopPanel.setLayout(new FlowLayout()); // 设置流式布局
			popupwindowTopPanel.add(new JLabel("条目名称："));
			popupwindowTopPanel.add(nameTextField);

			popupwindowButtomPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));// 设置右对齐的流式布局
			popupwindowConfirm.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					mouseClickConfirmButton(e);
				}

			});
			popupwindowButtomPanel.add(popupwindowConfirm);
			popupwindowCancel.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					mouseClickCanelButton(e);
				}

			});
			popupwindowButtomPanel.add(popupwindowCancel);

			popupwindow.add(popupwindowTopPanel, BorderLayout.NORTH);
			popupwindow.add(popupwindowButtomPanel, BorderLayout.SOUTH);

			this.setContentPane(popupwindow);
		}

		/*
		 * 按钮事件
		 */
		/**
		 * 确认按钮
		 * 
		 * @param evt
		 */
		private void mouseClickConfirmButton(ActionEvent evt) {
			// The emptiness test trims the text, but the stored key does not, so " a" and "a"
			// count as different names.
			if (nameTextField != null && !nameTextField.getText().trim().equals("")) {
				String key = nameTextField.getText();
				// The duplicate check uses exact string equality against nameVector, so names
				// differing only in case are both accepted.
				if (!nameVector.contains(key)) {
					nameVector.add(key);
					// The field is cleared before dispose, but each Add click creates a new dialog
					// anyway.
					nameTextField.setText(null);
					// The new name has no colour entry yet, so checkInput reports it until Apply
					// is pressed on it.
					nameList.setListData(nameVector);
					nameList.updateUI();
					// The dialog closes only on success; after either error message it stays open
					// for another try.
					this.dispose();
				} else {
					JOptionPane.showMessageDialog(this.getParent(), "能源名称已经存在，不能重复添加");
				}
			} else {
				JOptionPane.showMessageDialog(this.getParent(), "能源名称不能为空或空格");
			}
		}

		/**
		 * 取消按钮
		 * 
		 * @param evt
		 */
		private void mouseClickCanelButton(ActionEvent evt) {
			// Closing without confirming leaves nameVector and the list unchanged.
			this.dispose();
		}

	}

}
