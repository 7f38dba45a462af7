/*
 * Builds the skin editor's UI, with a type combo box on top and a property panel for the selected
 * chart type below it. At construction it creates one `EmbeddablePanelPropertyContainer` per chart
 * type that appears both in the embeddable-panel configuration and in `FigPanel.JFREECHART_TYPES`,
 * and keeps them keyed by type name. Choosing another type swaps which container is shown, but
 * every container keeps its own values. `getProperties` and `setPropertiesAndUpdateUI` therefore
 * move the whole skin, one entry per type, to and from the frame's file code.
 */
package chart.embeddablepanel.skin;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import syrilia.fig.EmbeddablePanelConfig;
import syrilia.fig.FigPanel;

import support.ObjectProperties;
import support.embedinterface.EmbeddablePanelPropertyContainer;

public class SkinEditorPanel extends JPanel{
	private static final long serialVersionUID = -8826301531530080686L;
	/**
	 * 图表图片框
	 */
	private FigPanel figPanel = null;
	/**
	 * 嵌入面板属性面板
	 */
	private EmbeddablePanelPropertyContainer embedPanelPropertyPanel;
	private JPanel jPanelCommonProperty = null;
	private JPanel jPanelExtendProperty = null;
	private JLabel jLabel = null;
	private JComboBox jComboBoxType = null;
	private Box boxCenter = null;
	/**
	 * 所有的图片类型的属性面板
	 */
	private HashMap<String, EmbeddablePanelPropertyContainer> propertyPanels = new HashMap<String, EmbeddablePanelPropertyContainer>();
	/**
	 * 构造函数
	 */
	public SkinEditorPanel(){
		super();
		// `figPanel` is used here only through `get_type` and `getEmbeddablePanelProperties`, to
		// supply the initially selected type and its starting values.
		figPanel = new FigPanel(1L,1f,1f,1f,1f,Color.BLACK,1f,1, "嵌入面板", null);
		figPanel.set_type(FigPanel.JFREECHART_TYPES.get(0));
		// Must run before `initUI`, because building the extended-property panel looks up the
		// container for the current type in `propertyPanels`.
		initPropertyPanels();
		initUI();		
	}
	/**
	 * 初始化界面布局
	 */
	private void initUI(){
		setLayout(new BorderLayout());
		add(getJPanelCommonProperty(),BorderLayout.NORTH);
		add(getBoxExtendProperty(),BorderLayout.CENTER);	
		// Width is the wider of the two sections and height is their sum, because they are stacked
		// north and center. The combo listener repeats the same calculation after swapping panels.
		int width = Math.max(getJPanelCommonProperty().getPreferredSize().width,getBoxExtendProperty().getPreferredSize().width);
		int height = getJPanelCommonProperty().getPreferredSize().height + getBoxExtendProperty().getPreferredSize().height;
		setSize(new Dimension(width,height));
	}
	/**
	 * 按配置为每种图表类型创建属性面板
	 */
	private void initPropertyPanels(){
		String[] types = EmbeddablePanelConfig.getAllEmbedPanelType();
		if(types != null){
			for(String s : types){
				// Only types present both in the configuration and in `JFREECHART_TYPES` get a
				// container; the combo box applies the same filter.
				if(FigPanel.JFREECHART_TYPES.contains(s)){
					EmbeddablePanelConfig embedPanelConfig = EmbeddablePanelConfig.getEmbeddablePanelConfig(s);
					if(embedPanelConfig != null){
						String modiPropClassName = embedPanelConfig.getModiPropClass();
						try {
							// Loads the configured class by name and creates it through its
							// no-argument constructor. The class must implement
							// `EmbeddablePanelPropertyContainer`, or the cast throws
							// `ClassCastException`, which these catches do not handle.
							EmbeddablePanelPropertyContainer panelPropertyPanel = (EmbeddablePanelPropertyContainer)Class.forName(modiPropClassName).newInstance();
							panelPropertyPanel.getSkinUIPanel();
							propertyPanels.put(s, panelPropertyPanel);
						} catch (ClassNotFoundException e) {
							e.printStackTrace();
						} catch (InstantiationException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}
	/**
	 * @return the jPanelCommonProperty
	 */
	private JPanel getJPanelCommonProperty() {
		if (jPanelCommonProperty == null) {
			jLabel = new JLabel();
			jLabel.setText("类型");
			jPanelCommonProperty = new JPanel();
			jPanelCommonProperty.setLayout(new BorderLayout());
			Box boxTop = Box.createVerticalBox();
			boxTop.setBorder(new TitledBorder("基本属性"));
			Box boxCommonProperty = Box.createHorizontalBox();
			boxCommonProperty.add(Box.createHorizontalStrut(10));
			boxCommonProperty.add(jLabel);
			boxCommonProperty.add(Box.createHorizontalStrut(10));
			boxCommonProperty.add(getJComboBoxType());
			boxCommonProperty.add(Box.createHorizontalStrut(20));			
			boxTop.add(Box.createVerticalStrut(5));
			boxTop.add(boxCommonProperty);
			boxTop.add(Box.createVerticalStrut(8));
			jPanelCommonProperty.add(boxTop,BorderLayout.NORTH);	
		}
		return jPanelCommonProperty;
	}
	/**
	 * 取指定类型的属性面板
	 * @param s 图表类型
	 * @return 属性面板，没有时为 null
	 */
	private EmbeddablePanelPropertyContainer getPropertyPanel(String s){
		return propertyPanels.get(s);
	}
	/**
	 * This method initializes jPanelExtendProperty	
	 * 	
	 * @return JPanel	
	 */
	private JPanel getJPanelExtendProperty() {
		if (jPanelExtendProperty == null) {
			jPanelExtendProperty = new JPanel();
			jPanelExtendProperty.setLayout(new BorderLayout());
			// Shows the container for `figPanel`'s type. If that type had no container, the
			// extended area stays empty and `embedPanelPropertyPanel` stays null.
			EmbeddablePanelPropertyContainer panelPropertyPanel = getPropertyPanel(figPanel.get_type());
			if(panelPropertyPanel != null){
				embedPanelPropertyPanel = panelPropertyPanel;
				JPanel panel = panelPropertyPanel.getSkinUIPanel();
				jPanelExtendProperty.add(panel,BorderLayout.CENTER);
				embedPanelPropertyPanel.setProperties(figPanel.getEmbeddablePanelProperties());
			}
		}
		return jPanelExtendProperty;
	}
	/**
	 * This method initializes jComboBoxType	
	 * 	
	 * @return JComboBox	
	 */
	private JComboBox getJComboBoxType() {
		if (jComboBoxType == null) {
			jComboBoxType = new JComboBox();
			String[] types = EmbeddablePanelConfig.getAllEmbedPanelType();
			String selType = figPanel.get_type();
			if(types != null){
				// `i` walks all configured types, while `j` counts only those added to the combo
				// box, so `setSelectedIndex` gets a combo position. For example, with types {A, B,
				// C}, B filtered out and C selected, `i` is 2 but `j` is 1.
				for(int i = 0,j = 0; i < types.length; i++){
					if(FigPanel.JFREECHART_TYPES.contains(types[i])){
						jComboBoxType.addItem(types[i]);
						if(types[i].equals(selType)){
							jComboBoxType.setSelectedIndex(j);
						}
						j++;
					}
				}
			}		
			// Registered after the initial selection is made, so building the combo box fires no
			// swap.
			jComboBoxType.addItemListener(new ItemListener(){
				public void itemStateChanged(ItemEvent evt){
					if(evt.getStateChange() == ItemEvent.SELECTED){
						String key = (String)(jComboBoxType.getSelectedItem());
						EmbeddablePanelPropertyContainer panelPropertyPanel = getPropertyPanel(key);
						if(panelPropertyPanel != null){
							jPanelExtendProperty.remove(embedPanelPropertyPanel);
							jPanelExtendProperty.removeAll();
							embedPanelPropertyPanel = panelPropertyPanel;
							jPanelExtendProperty.add(panelPropertyPanel.getSkinUIPanel(),BorderLayout.CENTER);
							// Reloads `figPanel`'s values only when returning to its own type;
							// other types keep whatever their container already holds.
							if(key.equals(figPanel.get_type())){
								embedPanelPropertyPanel.setProperties(figPanel.getEmbeddablePanelProperties());
							}
							jPanelExtendProperty.updateUI();
							int width = Math.max(getJPanelCommonProperty().getPreferredSize().width,getBoxExtendProperty().getPreferredSize().width);
							int height = getJPanelCommonProperty().getPreferredSize().height + getBoxExtendProperty().getPreferredSize().height;
							setSize(new Dimension(width,height));
							// Requires this panel to sit directly in a `JFrame`'s root pane, as in
							// `SkinEditorFrame`, since the parent is cast without a check. The
							// frame is then packed to fit the new panel.
							JFrame frame = (JFrame)getRootPane().getParent();
							frame.setSize(width, height);	
							frame.pack();
						}
					}
				}
			});
		}
		return jComboBoxType;
	}
	/**
	 * This method initializes boxCenter	
	 * 	
	 * @return Box	
	 */
	private Box getBoxExtendProperty() {
		if (boxCenter == null) {
			boxCenter = Box.createVerticalBox();
			boxCenter.add(Box.createVerticalStrut(10));
			Box boxProperty = Box.createHorizontalBox();
			boxProperty.setBorder(new TitledBorder("扩展属性"));
			boxProperty.add(Box.createHorizontalStrut(10));
			boxProperty.add(getJPanelExtendProperty());
			boxProperty.add(Box.createHorizontalStrut(10));
			boxCenter.add(boxProperty);
			boxCenter.add(Box.createVerticalStrut(10));
		}
		return boxCenter;
	}
	/**
	 * 收集各类型属性面板的皮肤属性
	 * @return 类型到皮肤属性的映射
	 */
	public HashMap<String, ObjectProperties> getProperties(){
		// Collects one entry per registered type, not just the visible one, so a saved file holds
		// the skin for every type.
		HashMap<String, ObjectProperties> map = new HashMap<String, ObjectProperties>();
		Iterator<String> iter = propertyPanels.keySet().iterator();
		while(iter.hasNext()){
			String key = iter.next();
			EmbeddablePanelPropertyContainer panelPropertyPanel = propertyPanels.get(key);
			if(panelPropertyPanel != null){
				map.put(key, panelPropertyPanel.getSkinUIProperties());
			}
		}
		return map;
	}
	/**
	 * 把皮肤属性设置到各类型属性面板并刷新界面
	 * @param map 类型到皮肤属性的映射
	 */
	public void setPropertiesAndUpdateUI(HashMap<String, ObjectProperties> map){
		Iterator<String> iter = propertyPanels.keySet().iterator();
		while(iter.hasNext()){
			String key = iter.next();
			EmbeddablePanelPropertyContainer panelPropertyPanel = propertyPanels.get(key);
			if(panelPropertyPanel != null){
				// Types missing from the map receive null, and keys in the map with no registered
				// container are ignored.
				panelPropertyPanel.setProperties(map.get(key));
				// Called after each `setProperties`, so every container refreshes from the values
				// just loaded, including ones not currently shown.
				panelPropertyPanel.initPanelEveryTime();
			}
		}
	}
}
