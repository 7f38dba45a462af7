/*
 * Edits a 3D bar chart's settings through three tabs (animation, interface and data source) and
 * keeps the result in an ObjectProperties under BAR3D_PROPERTIES_KEY. initPanelEveryTime fills
 * each tab from the stored Bar3DProperties, or from built-in defaults, and also fills the skin
 * panel if it exists. checkInput builds a fresh Bar3DProperties from the tabs and stores it back.
 * getSkinUIPanel creates the skin panel lazily, and getSkinUIProperties reads it, so
 * getSkinUIPanel must be called first.
 */
package chart.loadingMachine.bar;

import chart.loadingMachine.bar.modle.Bar3DDataset;
import chart.loadingMachine.bar.modle.Bar3DProperties;
import chart.loadingMachine.bar.panel.AminationPanel;
import chart.loadingMachine.bar.panel.ContentPanel;
import chart.loadingMachine.bar.panel.DataPanel;
import chart.loadingMachine.bar.panel.UIPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import support.ObjectProperties;
import support.embedinterface.EmbeddablePanelPropertyContainer;

public class LoadingBar3DPropertiesPanel extends EmbeddablePanelPropertyContainer
{
	
	/**
	 * uid
	 */
	private static final long serialVersionUID = -231436286000697842L;
	/**
	 * 3D柱状图属性键值
	 */
	public final static String BAR3D_PROPERTIES_KEY = "properties";
	/**
	 * Null until setProperties or setProperty is called; until then getProperty returns null.
	 */
	private ObjectProperties properties;
	private final ContentPanel aminationPanel = new AminationPanel();
	private final ContentPanel uiPanel = new UIPanel();
	private final ContentPanel dataPanel = new DataPanel();
	private final JTabbedPane tabPane = new JTabbedPane();
	private ContentPanel skinUIPanel;
	
	public LoadingBar3DPropertiesPanel()
	{
		super();
		tabPane.addTab("动画效果", aminationPanel);
		tabPane.addTab("界面", uiPanel);
		tabPane.addTab("数据源", dataPanel);
		tabPane.addChangeListener(new ChangeListener()
		{
			
			@Override
			public void stateChanged(ChangeEvent arg0)
			{
				// Index 2 is the data source tab, the third one added above, so changing the tab
				// order means changing this index too.
				if (tabPane.getSelectedIndex() == 2)
				{
					((DataPanel) dataPanel).setListSelection();
				}
			}
		});
		this.setLayout(new BorderLayout());
		this.add(tabPane, BorderLayout.CENTER);
	}
	
	@Override
	public boolean checkInput()
	{
		// Each tab writes into a new object rather than the stored one, so any setting no tab
		// writes falls back to the field defaults of Bar3DProperties. It always returns true, so
		// input is never rejected here.
		Bar3DProperties barProperties = new Bar3DProperties();
		aminationPanel.applyData(barProperties);
		uiPanel.applyData(barProperties);
		dataPanel.applyData(barProperties);
		this.setProperty(BAR3D_PROPERTIES_KEY, barProperties);
		return true;
	}
	
	@Override
	public ObjectProperties getProperties()
	{
		return this.properties;
	}
	
	public Object getProperty(String key)
	{
		if (null == this.properties)
		{
			return null;
		}
		return this.properties.getProperty(key);
	}
	
	@Override
	public void initPanelEveryTime()
	{
		// Defaults apply when no properties are set or nothing is stored under the key. A stored
		// value of another type fails the cast with ClassCastException.
		Bar3DProperties barProperties = getDefaultProperties();
		if (null != this.properties)
		{
			Object property = this.properties
					.getProperty(BAR3D_PROPERTIES_KEY);
			if (null != property)
			{
				barProperties = (Bar3DProperties) property;
			}
		}
		aminationPanel.initData(barProperties);
		uiPanel.initData(barProperties);
		dataPanel.initData(barProperties);
		if (skinUIPanel != null)
			skinUIPanel.initData(barProperties);
	}
	
	@Override
	public void setProperties(ObjectProperties properties)
	{
		this.properties = properties;
	}
	
	/**
	 * Creates the map on the first write, so checkInput works even if setProperties was never
	 * called.
	 */
	public void setProperty(String key, Object value)
	{
		if (null == this.properties)
		{
			this.properties = new ObjectProperties();
		}
		this.properties.setProperty(key, value);
	}
	
	/**
	 * Builds three series keyed by name, each with its own colour and query. In a HashMap,
	 * iteration order need not match the order of the put calls.
	 */
	private Bar3DProperties getDefaultProperties()
	{
		Bar3DProperties barProperties = new Bar3DProperties();
		
		HashMap<String, Bar3DDataset> datasets = new HashMap<String, Bar3DDataset>();
		
		Bar3DDataset bar1 = new Bar3DDataset();
		bar1.setColor(new Color(35, 204, 63));
		bar1.setSql("select WIND, SDATE from sysconfig.PLANTDATA "
				+ "where FLAG='0' and SDATE in ('2007', '2008', '2009', '2010', '2011') order by sdate");
		datasets.put("风电", bar1);
		Bar3DDataset bar2 = new Bar3DDataset();
		bar2.setColor(new Color(238, 81, 28));
		bar2.setSql("select LNG, SDATE from sysconfig.PLANTDATA "
				+ "where FLAG='0' and SDATE in ('2007', '2008', '2009', '2010', '2011') order by sdate");
		datasets.put("LNG", bar2);
		Bar3DDataset bar3 = new Bar3DDataset();
		bar3.setColor(new Color(38, 110, 158));
		bar3.setSql("select WATER, SDATE from sysconfig.PLANTDATA "
				+ "where FLAG='0' and SDATE in ('2007', '2008', '2009', '2010', '2011') order by sdate");
		datasets.put("水电", bar3);
		barProperties.setDatasetMap(datasets);
		return barProperties;
	}
	
	@Override
	public JPanel getSkinUIPanel()
	{
		if (skinUIPanel == null)
		{
			// Built once with the true flag and default properties; later calls return this same
			// panel, which initPanelEveryTime then refreshes too.
			skinUIPanel = new UIPanel(true);
			skinUIPanel.initData(new Bar3DProperties());
		}
		return skinUIPanel;
	}
	
	@Override
	public ObjectProperties getSkinUIProperties()
	{
		// Each call returns a new ObjectProperties holding a new Bar3DProperties read from the
		// skin panel.
		ObjectProperties p = new ObjectProperties();
		Bar3DProperties barProperties = new Bar3DProperties();
		skinUIPanel.applyData(barProperties);
		p.setProperty(BAR3D_PROPERTIES_KEY, barProperties);
		return p;
	}
}
