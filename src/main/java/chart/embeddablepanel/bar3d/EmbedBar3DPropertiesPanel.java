/*
 * Hosts a tabbed editor for a 3D bar chart's settings, where the animation, UI and data source
 * tabs each fill from and write into one shared Bar3DProperties object. That object is stored
 * under BAR3D_PROPERTIES_KEY in an ObjectProperties bag that callers pass in through
 * setProperties. initPanelEveryTime loads the tabs from the stored value, or from built-in sample
 * defaults when there is none. checkInput gathers the edited values into a fresh object and stores
 * it back. A separate skin UI panel is built lazily by getSkinUIPanel, which must run before
 * getSkinUIProperties reads it.
 */
package chart.embeddablepanel.bar3d;

import chart.embeddablepanel.bar3d.model.Bar3DDataset;
import chart.embeddablepanel.bar3d.model.Bar3DProperties;
import chart.embeddablepanel.bar3d.panel.AminationPanel;
import chart.embeddablepanel.bar3d.panel.ContentPanel;
import chart.embeddablepanel.bar3d.panel.DataPanel;
import chart.embeddablepanel.bar3d.panel.UIPanel;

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

/**
 * 三维柱形图属性面板
 */
public class EmbedBar3DPropertiesPanel extends EmbeddablePanelPropertyContainer {
	private static final long serialVersionUID = -231436286000697842L;
	/**
	 * Key for the Bar3DProperties value in the bag; checkInput and getSkinUIProperties write it,
	 * and initPanelEveryTime reads it.
	 */
	public final static String BAR3D_PROPERTIES_KEY = "properties";
	/**
	 * Null until setProperties or setProperty runs; getProperty returns null in that state.
	 */
	private ObjectProperties properties;
	private final ContentPanel aminationPanel = new AminationPanel();
	private final ContentPanel uiPanel = new UIPanel();
	private final ContentPanel dataPanel = new DataPanel();
	private JTabbedPane tabPane;
	/**
	 * Stays null until getSkinUIPanel first runs, so initPanelEveryTime skips it before then.
	 */
	private ContentPanel skinUIPanel;

	public EmbedBar3DPropertiesPanel() {
		JTabbedPane tabPane = new JTabbedPane();
		tabPane.addTab("动画效果", aminationPanel);
		tabPane.addTab("界面", uiPanel);
		tabPane.addTab("数据源", dataPanel);
		// Index 2 is the third tab added, the data source tab, so this check must change if the
		// tabs are reordered.
		tabPane.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				// refresh the data source list when its tab is shown
				if (tabPane.getSelectedIndex() == 2) {
					((DataPanel)dataPanel).setListSelection();
				}
			}
		});
		setLayout(new BorderLayout());
		this.add(tabPane, BorderLayout.CENTER);
	}

	@Override
	public boolean checkInput() {
		// Each tab writes its own fields into a new object, and anything no tab sets keeps the
		// Bar3DProperties default. The previous stored value is replaced, and the method always
		// returns true.
		Bar3DProperties properties = new Bar3DProperties();
		this.aminationPanel.applyData(properties);
		this.uiPanel.applyData(properties);
		this.dataPanel.applyData(properties);
		setProperty(BAR3D_PROPERTIES_KEY, properties);
		return true;
	}

	@Override
	public ObjectProperties getProperties() {
		return this.properties;
	}

	public Object getProperty(String key) {
		if (null == this.properties) {
			return null;
		}
		return this.properties.getProperty(key);
	}

	@Override
	public void initPanelEveryTime() {
		// Defaults are used when there is no bag or no stored value. A stored value of another
		// type would throw ClassCastException at the cast.
		Bar3DProperties properties = getDefaultProperties();
		if (null != this.properties) {
			Object ob = this.properties.getProperty(BAR3D_PROPERTIES_KEY);
			if (null != ob) {
				properties = (Bar3DProperties) ob;
			}
		}
		this.aminationPanel.initData(properties);
		this.uiPanel.initData(properties);
		this.dataPanel.initData(properties);
		if (skinUIPanel != null) {
			skinUIPanel.initData(properties);
		}
	}

	@Override
	public void setProperties(ObjectProperties properties) {
		this.properties = properties;
	}

	/**
	 * Creates the bag on first write, so checkInput can store its result even if setProperties was
	 * never called.
	 */
	public void setProperty(String key, Object value) {
		if (null == this.properties) {
			this.properties = new ObjectProperties();
		}
		this.properties.setProperty(key, value);
	}

	/**
	 * Builds a new object on each call with two series, "220kV" and "500kV", each holding five
	 * years (2007 to 2011) at a constant 600 or 400. The LinkedHashMap keeps that insertion order
	 * even though it is declared as a HashMap.
	 */
	private Bar3DProperties getDefaultProperties() {
		Bar3DProperties properties = new Bar3DProperties();
		HashMap<String, Bar3DDataset> map = new LinkedHashMap<String, Bar3DDataset>();
		Bar3DDataset dataset = new Bar3DDataset();
		dataset.setColor(new Color(35, 204, 63));
		dataset.setSql("SELECT STNUM, SDATE FROM EMS.SYSCONFIG.STLN WHERE KVLEVEL='220' AND SDATE IN ('2002', '2003', '2004', '2005', '2006','2007', '2008', '2009', '2010', '2011') ORDER BY SDATE");
		dataset.setValue("2007", 600d);
		dataset.setValue("2008", 600d);
		dataset.setValue("2009", 600d);
		dataset.setValue("2010", 600d);
		dataset.setValue("2011", 600d);
		map.put("220kV", dataset);
		Bar3DDataset dataset1 = new Bar3DDataset();
		dataset1.setColor(new Color(238, 81, 28));
		dataset1.setSql("SELECT STNUM, SDATE FROM EMS.SYSCONFIG.STLN WHERE KVLEVEL='500' AND SDATE IN ('2002', '2003', '2004', '2005', '2006','2007', '2008', '2009', '2010', '2011') ORDER BY SDATE");
		dataset1.setValue("2007", 400d);
		dataset1.setValue("2008", 400d);
		dataset1.setValue("2009", 400d);
		dataset1.setValue("2010", 400d);
		dataset1.setValue("2011", 400d);
		map.put("500kV", dataset1);
		properties.setDatasetMap(map);
		return properties;
	}

	@Override
	public JPanel getSkinUIPanel() {
		if (skinUIPanel == null) {
			// Filled from a plain new Bar3DProperties, so it starts at the class defaults with no
			// series.
			skinUIPanel = new UIPanel(true);
			skinUIPanel.initData(new Bar3DProperties());
		}
		return skinUIPanel;
	}

	@Override
	public ObjectProperties getSkinUIProperties() {
		ObjectProperties properties = new ObjectProperties();
		// The result combines the sample series from the defaults with the skin panel's UI values.
		// skinUIPanel is null, and applyData would throw NullPointerException, unless
		// getSkinUIPanel ran first.
		Bar3DProperties bar3DProperties = getDefaultProperties();
		skinUIPanel.applyData(bar3DProperties);
		properties.setProperty(BAR3D_PROPERTIES_KEY, bar3DProperties);
		return properties;
	}
}
