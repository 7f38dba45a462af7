/*
 * Hosts the curve settings editor as two tabs and moves a Curve8760Porperties model between those
 * tabs and an ObjectProperties bag under CURVE_PROPERTIES_KEY. initPanelEveryTime reads the stored
 * model, or fresh defaults, into each tab. checkInput builds a new model from the tabs and stores
 * it back. A separate skin-editor UIPanel is created lazily by getSkinUIPanel, and
 * initPanelEveryTime feeds it only once it exists. getSkinUIProperties reads that panel into a new
 * bag, so getSkinUIPanel must have run first.
 */
package chart.embeddablepanel.curve.curve8760;

import chart.embeddablepanel.curve.curve8760.model.Curve8760Porperties;
import chart.embeddablepanel.curve.curve8760.panel.ContentPanel;
import chart.embeddablepanel.curve.curve8760.panel.DataPanel;
import chart.embeddablepanel.curve.curve8760.panel.UIPanel;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import support.ObjectProperties;
import support.embedinterface.EmbeddablePanelPropertyContainer;

/**
 * 曲线配置面板
 * 
 */
public class EmbedCurve8760PropertiesPanel extends EmbeddablePanelPropertyContainer {

	private static final long serialVersionUID = 4667433626132010094L;

	private ContentPanel dataPanel;
	
	private ContentPanel uiPanel;

	/**
	 * Starts null. It is created on the first setProperty or assigned by setProperties, which
	 * keeps the caller's instance rather than a copy.
	 */
	private ObjectProperties properties;

	public static final String CURVE_PROPERTIES_KEY = "CURVE_PROPERTIES";

	private ContentPanel skinUIPanel;

	public EmbedCurve8760PropertiesPanel() {
		initPanel();
	}

	public void initPanel() {
		uiPanel = new UIPanel();
		dataPanel = new DataPanel();

		JTabbedPane tabbedPane = new JTabbedPane(); // 创建选项卡面板
		// 添加选项卡
		tabbedPane.add("界面", uiPanel);
		tabbedPane.add("数据源", dataPanel);

		setLayout(new BorderLayout());
		add(tabbedPane, BorderLayout.CENTER);
	}

	@Override
	public boolean checkInput() {
		Curve8760Porperties curve8760Porperties = new Curve8760Porperties();
		uiPanel.applyData(curve8760Porperties);
		dataPanel.applyData(curve8760Porperties);
		setProperty(CURVE_PROPERTIES_KEY, curve8760Porperties);
		return true;
	}

	@Override
	public ObjectProperties getProperties() {
		return properties;
	}

	public Object getProperty(String key) {
		if (null == properties) {
			return null;
		}
		return properties.getProperty(key);
	}

	@Override
	public void initPanelEveryTime() {
		Curve8760Porperties curve8760Porperties = new Curve8760Porperties();

		if (properties != null) {
			Object object = properties.getProperty(CURVE_PROPERTIES_KEY);
			if (object != null) {
				// Any object of another type stored under this key fails here with a
				// ClassCastException.
				curve8760Porperties = (Curve8760Porperties) object;
			}
		}
		
		uiPanel.initData(curve8760Porperties);
		dataPanel.initData(curve8760Porperties);
	    
	    if(skinUIPanel != null){
	    	skinUIPanel.initData(curve8760Porperties);
	    }
	}

	@Override
	public void setProperties(ObjectProperties properties) {
		this.properties = properties;
	}

	public void setProperty(String key, Object value) {
		// Creates the bag lazily, so checkInput can store its model even when setProperties was
		// never called.
		if (null == properties) {
			properties = new ObjectProperties();
		}
		properties.setProperty(key, value);
	}

	// ----------------------------------皮肤编辑器中的方法-------------------------------------
	@Override
	public JPanel getSkinUIPanel() {
		if (skinUIPanel == null) {
			skinUIPanel = new UIPanel(true);
			skinUIPanel.initData(new Curve8760Porperties());
		}
		return skinUIPanel;
	}

	@Override
	public ObjectProperties getSkinUIProperties() {
		ObjectProperties ps = new ObjectProperties();
		Curve8760Porperties curve8760Porperties = new Curve8760Porperties();
		skinUIPanel.applyData(curve8760Porperties);
		ps.setProperty(CURVE_PROPERTIES_KEY, curve8760Porperties);
		return ps;
	}
}
