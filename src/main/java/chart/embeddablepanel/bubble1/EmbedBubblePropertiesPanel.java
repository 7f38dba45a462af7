/*
 * Builds a three-tab Swing editor for bubble-chart settings and moves those settings between the
 * tabs and an ObjectProperties store under the single key "properties". initPanelEveryTime loads a
 * stored BubbleProperties into each tab, or built-in defaults when none is stored. checkInput
 * gathers every tab's values into a fresh BubbleProperties and stores it back. A separate skin UI
 * panel is created lazily on request, starts from the defaults, and is refreshed by
 * initPanelEveryTime once it exists.
 */
package chart.embeddablepanel.bubble1;

import chart.embeddablepanel.bubble1.model.BubbleDataset;
import chart.embeddablepanel.bubble1.model.BubbleProperties;
import chart.embeddablepanel.bubble1.panel.AminationPanel;
import chart.embeddablepanel.bubble1.panel.ContentPanel;
import chart.embeddablepanel.bubble1.panel.DataPanel;
import chart.embeddablepanel.bubble1.panel.UIPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import support.ObjectProperties;
import support.embedinterface.EmbeddablePanelPropertyContainer;

public class EmbedBubblePropertiesPanel extends EmbeddablePanelPropertyContainer implements Serializable {
	private static final long serialVersionUID = 6771519030811546248L;
	
	// 气泡图默认属性key
	public static final String BUBBLE_PROPERTIES_KEY = "properties";
	
	/**
	 * Null until setProperties or the first setProperty call; while it is unset, getProperty
	 * answers null.
	 */
	private ObjectProperties properties; // 外部传入的对象属性集合
	
	// 内容面板实例
	private ContentPanel aminationPanel = new AminationPanel();
	private ContentPanel uiPanel = new UIPanel();
	private ContentPanel dataPanel = new DataPanel();
	private JTabbedPane tabPane = new JTabbedPane();
	
	/**
	 * Stays null until getSkinUIPanel is first called, so initPanelEveryTime refreshes the skin
	 * panel only after that call.
	 */
	private ContentPanel skinUIPanel;
	
	public EmbedBubblePropertiesPanel() {
		super();
		
		tabPane.addTab("动画效果", aminationPanel);
		tabPane.addTab("界面", uiPanel);
		tabPane.addTab("数据源", dataPanel);
		
		// 切换到数据源页时刷新列表选中状态
		tabPane.addChangeListener(new ChangeListener() {
			
			@Override
			public void stateChanged(ChangeEvent event) {
				// Index 2 is the data-source tab because it is added third; reordering the addTab
				// calls means changing this index.
				if(tabPane.getSelectedIndex() == 2){
					((DataPanel) dataPanel).setListSelection();
				}
			}
		});
		
		this.setLayout(new BorderLayout());
		this.add(tabPane, BorderLayout.CENTER);
	}
	
	@Override
	public boolean checkInput() {
		// A new object is filled on each call, so only what the three tabs write ends up stored;
		// the method always returns true, so no tab value can make the check fail here.
		BubbleProperties pro = new BubbleProperties();
		
		aminationPanel.applyData(pro);
		uiPanel.applyData(pro);
		dataPanel.applyData(pro);
		
		this.setProperty(BUBBLE_PROPERTIES_KEY, pro);
		return true;
	}

	@Override
	public ObjectProperties getProperties() {
		return properties;
	}
	
	public Object getProperty(String key) {
		if(null == properties)
			return null;
		return properties.getProperty(key);
	}

	@Override
	public void initPanelEveryTime() {
		// Starts from the defaults and replaces them only when the store exists and holds a
		// non-null value under the key; that value must be a BubbleProperties or the cast throws
		// ClassCastException.
		BubbleProperties pro = this.getDefaultProperties();
		if(null != properties) {
			Object obj = this.properties.getProperty(BUBBLE_PROPERTIES_KEY);
			if(null != obj)
				pro = (BubbleProperties) obj;
		}
		
		aminationPanel.initData(pro);
		uiPanel.initData(pro);
		dataPanel.initData(pro);
		
		if(skinUIPanel != null) {
			skinUIPanel.initData(pro);
		}
	}
	
	@Override
	public void setProperties(ObjectProperties properties) {
		this.properties = properties;
	}
	
	public void setProperty(String key, Object value) {
		if(null == properties)
			this.properties = new ObjectProperties();
		this.properties.setProperty(key, value);
	}
	
	private BubbleProperties getDefaultProperties() {
		// Builds a new object with nine named datasets, each with its own colour, on every call,
		// so a caller that changes the result does not alter later defaults.
		BubbleProperties pro = new BubbleProperties();
		ArrayList<BubbleDataset> datasetList = new ArrayList<BubbleDataset>();
		BubbleDataset dataset1 = new BubbleDataset();
		dataset1.setName("福州");
		dataset1.setColor(new java.awt.Color(79,210,254));
		datasetList.add(dataset1);
		BubbleDataset dataset2 = new BubbleDataset();
		dataset2.setName("莆田");
		dataset2.setColor(new java.awt.Color(105,224,82));
		datasetList.add(dataset2);
		BubbleDataset dataset3 = new BubbleDataset();
		dataset3.setName("泉州");
		dataset3.setColor(new java.awt.Color(225,228,123));
		datasetList.add(dataset3);
		BubbleDataset dataset4 = new BubbleDataset();
		dataset4.setName("厦门");
		dataset4.setColor(new java.awt.Color(252,101,48));
		datasetList.add(dataset4);
		BubbleDataset dataset5 = new BubbleDataset();
		dataset5.setName("漳州");
		dataset5.setColor(new java.awt.Color(248,53,57));
		datasetList.add(dataset5);
		BubbleDataset dataset6 = new BubbleDataset();
		dataset6.setName("龙岩");
		dataset6.setColor(new java.awt.Color(136,78,214));
		datasetList.add(dataset6);
		BubbleDataset dataset7 = new BubbleDataset();
		dataset7.setName("三明");
		dataset7.setColor(new java.awt.Color(0,152,0));
		datasetList.add(dataset7);
		BubbleDataset dataset8 = new BubbleDataset();
		dataset8.setName("南平");
		dataset8.setColor(new java.awt.Color(199,47,120));
		datasetList.add(dataset8);
		BubbleDataset dataset9 = new BubbleDataset();
		dataset9.setName("宁德");
		dataset9.setColor(new java.awt.Color(122,147,227));
		datasetList.add(dataset9);
		
		pro.setDataset(datasetList);
		return pro;
	}

	@Override
	public JPanel getSkinUIPanel() {
		if(this.skinUIPanel == null){
			skinUIPanel = new UIPanel(true);
			skinUIPanel.initData(getDefaultProperties());
		}
		return this.skinUIPanel;
	}

	@Override
	public ObjectProperties getSkinUIProperties() {
		// The local variable shadows the field: the returned store is new and independent of the
		// panel's own properties. Its values come from the skin panel's current state, and
		// getSkinUIPanel creates that panel from the defaults if needed.
		ObjectProperties properties = new ObjectProperties();
		
		BubbleProperties pro = new BubbleProperties();
		((UIPanel)this.getSkinUIPanel()).applyData(pro);
		properties.setProperty(BUBBLE_PROPERTIES_KEY, pro);
		
		return properties;
	}
	
}
