/*
 * Hosts a three-tab Swing editor for a 3D bar chart's settings and moves them between the tabs and
 * an ObjectProperties store under a single key. initPanelEveryTime reads the stored
 * Bar3DProperties, or a default one, and pushes it into each tab through initData. checkInput does
 * the reverse: each tab writes into a fresh Bar3DProperties through applyData, and the result is
 * stored. A separate skin-mode UIPanel is created lazily by getSkinUIPanel and read back by
 * getSkinUIProperties, so the latter needs the former to have run first.
 */
package chart.embeddablepanel.realtimebar3d;

import chart.embeddablepanel.realtimebar3d.model.Bar3DDataset;
import chart.embeddablepanel.realtimebar3d.model.Bar3DProperties;
import chart.embeddablepanel.realtimebar3d.panel.AminationPanel;
import chart.embeddablepanel.realtimebar3d.panel.ContentPanel;
import chart.embeddablepanel.realtimebar3d.panel.DataPanel;
import chart.embeddablepanel.realtimebar3d.panel.UIPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import support.ObjectProperties;
import support.embedinterface.EmbeddablePanelPropertyContainer;

public class EmbedBar3DPropertiesPanel extends EmbeddablePanelPropertyContainer {
    private static final long serialVersionUID = -231436286000697842L;
    /**
     * The whole Bar3DProperties object is stored under this one key; checkInput writes it and
     * initPanelEveryTime reads it.
     */
    public static final String BAR3D_PROPERTIES_KEY = "properties"; //实时图表属性的键
    /*
     * 图表属性
     */
    private ObjectProperties properties;
    private final ContentPanel aminationPanel = new AminationPanel(); //动画面板
    private final ContentPanel uiPanel = new UIPanel(); //界面面板
    private final ContentPanel dataPanel = new DataPanel(); //数据面板
    private final JTabbedPane tabPane = new JTabbedPane();
    /**
     * Stays null until the first getSkinUIPanel call, which is why initPanelEveryTime checks it
     * before refreshing it.
     */
    private ContentPanel skinUIPanel;
    
    public EmbedBar3DPropertiesPanel() {
	this.tabPane.addTab("动画效果", this.aminationPanel);
	this.tabPane.addTab("界面", this.uiPanel);
	this.tabPane.addTab("数据源", this.dataPanel);
	this.tabPane.addChangeListener(new ChangeListener() {
	    @Override
	    public void stateChanged(ChangeEvent e) {
		// Index 2 is the data tab only because it is added third, so reordering the addTab calls
		// would make this refresh fire on a different tab.
		if (EmbedBar3DPropertiesPanel.this.tabPane.getSelectedIndex() == 2) {
		    ((DataPanel)EmbedBar3DPropertiesPanel.this.dataPanel).setListSelection();
		}
	    }
	});
	this.setLayout(new BorderLayout());
	this.add(this.tabPane, BorderLayout.CENTER);
    }
    
    @Override
    public boolean checkInput() {
	// Starts from a new object, so any value a panel does not set keeps the constructor default,
	// and the result replaces whatever was stored under the key; validation always reports
	// success.
	Bar3DProperties bar3dProperties = new Bar3DProperties();
	this.aminationPanel.applyData(bar3dProperties);
	this.uiPanel.applyData(bar3dProperties);
	this.dataPanel.applyData(bar3dProperties);

	this.setProperty(BAR3D_PROPERTIES_KEY, bar3dProperties);
	return true;
    }
    
    @Override
    public ObjectProperties getProperties() {
	return this.properties;
    }

    /**
     * Returns null both when no store has been set and when the key is absent.
     */
    public Object getProperty(String key) {
	if (null == this.properties) {
	    return null;
	}
	return this.properties.getProperty(key);
    }
    
    @Override
    public void initPanelEveryTime() {
	// Falls back to the built-in defaults when there is no store or no entry under the key; a
	// stored value of another type would throw ClassCastException at the cast.
	Bar3DProperties bar3dProperties = this.getDefaultProperties();
	if (null != this.properties) {
	    Object tempObject = this.properties.getProperty(BAR3D_PROPERTIES_KEY);
	    if (null != tempObject)
		bar3dProperties = (Bar3DProperties) tempObject;
	}
	
	//初始化属性面板
	this.aminationPanel.initData(bar3dProperties);
	this.uiPanel.initData(bar3dProperties);
	this.dataPanel.initData(bar3dProperties);
	
	if (this.skinUIPanel != null) {
	    this.skinUIPanel.initData(bar3dProperties);
	}
    }
    
    @Override
    public void setProperties(ObjectProperties properties) {
	this.properties = properties;
    }
    
    /**
     * Creates the store on the first write, so checkInput works even if setProperties was never
     * called.
     */
    public void setProperty(String key, Object value) {
	if (null == this.properties) {
	    properties = new ObjectProperties();
	}
	this.properties.setProperty(key, value);
    }
    
    /**
     * Builds five datasets keyed by province name in a LinkedHashMap, so iteration follows
     * insertion order, all with the same green colour and each with its own id; the entries match
     * those that the Bar3DProperties constructor creates.
     */
    private Bar3DProperties getDefaultProperties() {
	Bar3DProperties bar3DProperties = new Bar3DProperties();
	HashMap<String, Bar3DDataset> datasetMap = new LinkedHashMap<String, Bar3DDataset>();
	String id = null;
	
	Bar3DDataset sysQWfdzjPDatapoint = new Bar3DDataset();
	sysQWfdzjPDatapoint.setColor(new Color(35, 204, 63));
	id = "sysQWfdzjP";
	sysQWfdzjPDatapoint.setId(id);
	datasetMap.put("福建", sysQWfdzjPDatapoint);

	Bar3DDataset hdvSfdzjPDatapoint = new Bar3DDataset();
	hdvSfdzjPDatapoint.setColor(new Color(35, 204, 63));
	id = "hdvSfdzjP";
	hdvSfdzjPDatapoint.setId(id);
	datasetMap.put("上海", hdvSfdzjPDatapoint);

	Bar3DDataset hdvJfdzjPDatapoint = new Bar3DDataset();
	hdvJfdzjPDatapoint.setColor(new Color(35, 204, 63));
	id = "hdvJfdzjP";
	hdvJfdzjPDatapoint.setId(id);
	datasetMap.put("江苏", hdvJfdzjPDatapoint);

	Bar3DDataset hdvZfdzjPDatapoint = new Bar3DDataset();
	hdvZfdzjPDatapoint.setColor(new Color(35, 204, 63));
	id = "hdvZfdzjP";
	hdvZfdzjPDatapoint.setId(id);
	datasetMap.put("浙江", hdvZfdzjPDatapoint);

	Bar3DDataset hdvAfdzjPDatapoint = new Bar3DDataset();
	hdvAfdzjPDatapoint.setColor(new Color(35, 204, 63));
	id = "hdvAfdzjP";
	hdvAfdzjPDatapoint.setId(id);
	datasetMap.put("安徽", hdvAfdzjPDatapoint);
	
	bar3DProperties.setDatasetMap(datasetMap);
	
	return bar3DProperties;
    }

    @Override
    public JPanel getSkinUIPanel() {
	if (this.skinUIPanel == null) {
	    this.skinUIPanel = new UIPanel(true);//需要获取皮肤属性，禁用一些不相干的面板
	    this.skinUIPanel.initData(this.getDefaultProperties());
	}
	return this.skinUIPanel;
    }

    @Override
    public ObjectProperties getSkinUIProperties() {
	// Reads only the skin panel, into a new Bar3DProperties wrapped in a fresh store, leaving this
	// panel's own properties untouched; skinUIPanel must already exist from getSkinUIPanel or the
	// applyData call throws NullPointerException.
	ObjectProperties properties = new ObjectProperties();
	Bar3DProperties bar3dProperties = new Bar3DProperties();
	this.skinUIPanel.applyData(bar3dProperties);
	properties.setProperty(BAR3D_PROPERTIES_KEY, bar3dProperties);
	return properties;
    }

}
