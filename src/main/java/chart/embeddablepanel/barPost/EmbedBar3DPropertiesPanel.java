/*
 * Hosts a three-tab Swing editor for a 3D bar chart and moves its settings in and out of an
 * ObjectProperties store under the key "properties". initPanelEveryTime reads the stored
 * Bar3DProperties, or built-in defaults when none is stored, and hands it to each tab panel, and
 * to the skin panel if one exists, through initData. checkInput does the reverse: each tab writes
 * into a fresh Bar3DProperties through applyData, and the result is stored back. The skin panel is
 * created lazily by getSkinUIPanel and read by getSkinUIProperties, so those two must be called in
 * that order.
 */
package chart.embeddablepanel.barPost;

import chart.embeddablepanel.barPost.model.Bar3DDataset;
import chart.embeddablepanel.barPost.model.Bar3DProperties;
import chart.embeddablepanel.barPost.panel.AminationPanel;
import chart.embeddablepanel.barPost.panel.ContentPanel;
import chart.embeddablepanel.barPost.panel.DataPanel;
import chart.embeddablepanel.barPost.panel.UIPanel;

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

	public static final String BAR3D_PROPERTIES_KEY = "properties";

	private ObjectProperties properties;

	private final ContentPanel aminationPanel = new AminationPanel();
	private final ContentPanel uiPanel = new UIPanel();
	private final ContentPanel dataPanel = new DataPanel();
	private final JTabbedPane tabPane = new JTabbedPane();

	public EmbedBar3DPropertiesPanel() {
		// 初始化Panel，放三个Tab
		tabPane.addTab("动画效果", aminationPanel);
		tabPane.addTab("界面", uiPanel);
		tabPane.addTab("数据源", dataPanel);
		tabPane.addChangeListener(new ChangeListener() {
			// 这里是为了解决数据源中列表的选择问题
			public void stateChanged(ChangeEvent e) {
				// Index 2 is the data tab because it was added third; reordering the addTab calls
				// means changing this index.
				if (tabPane.getSelectedIndex() == 2) {
					((DataPanel) dataPanel).setListSelection();
				}
			}
		});
		this.setLayout(new BorderLayout());
		this.add(tabPane, BorderLayout.CENTER);
	}

	@Override
	public boolean checkInput() {
		// 保存用户在界面上的选择到Bar3DProperties对象中
		Bar3DProperties properties = new Bar3DProperties();
		aminationPanel.applyData(properties);
		uiPanel.applyData(properties);
		dataPanel.applyData(properties);
		setProperty(BAR3D_PROPERTIES_KEY, properties);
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
		// 使用系统缺省Bar3DProperties，如果没有提供Properties属性
		Bar3DProperties properties = getDefaultProperties();
		if (null != this.properties) {
			Object obj = this.properties.getProperty(BAR3D_PROPERTIES_KEY);
			if (null != obj) {
				// The stored value is cast without a type check, so anything other than a
				// Bar3DProperties under this key throws ClassCastException.
				properties = (Bar3DProperties) obj;
			}
		}
		// 初始化动画效果Panel
		aminationPanel.initData(properties);
		// 初始化界面Panel
		uiPanel.initData(properties);
		// 初始化数据源Panel
		dataPanel.initData(properties);

		// 初始化扩展界面
		if(skinUIPanel != null) {
			// Only runs once getSkinUIPanel has created the skin panel; it then shows the same
			// settings as the three tabs.
			skinUIPanel.initData(properties);
		}
		
	}

	@Override
	public void setProperties(ObjectProperties properties) {
		this.properties = properties;
	}

	public void setProperty(String key, Object value) {
		if (null == properties) {
			properties = new ObjectProperties();
		}
		properties.setProperty(key, value);
	}

	/**
	 * 获取缺省的Properties对象
	 */
	private Bar3DProperties getDefaultProperties() {
		Bar3DProperties properties = new Bar3DProperties();
		// LinkedHashMap keeps insertion order, so iteration yields the 220kV series before the
		// 500kV one.
		HashMap<String, Bar3DDataset> datasetMap = new LinkedHashMap<String, Bar3DDataset>();
		
		Bar3DDataset dataset1 = new Bar3DDataset();
		dataset1.setColor(Color.green);
		dataset1.setSql("select LNNUM, SDATE from EMS.SYSCONFIG.STLN where KVLEVEL='220' and SDATE in ('2002','2003','2004','2005','2006', '2007', '2008', '2009', '2010', '2011') ORDER BY SDATE");
		dataset1.setValue("2007", 600d);
		dataset1.setValue("2008", 600d);
		dataset1.setValue("2009", 600d);
		dataset1.setValue("2010", 600d);
		dataset1.setValue("2011", 600d);
		
		datasetMap.put("220kV", dataset1);
		
		Bar3DDataset dataset2 = new Bar3DDataset();
		dataset2.setColor(Color.red);
		dataset2.setSql("select LNNUM, SDATE from EMS.SYSCONFIG.STLN where KVLEVEL='500' and SDATE in ('2002','2003','2004','2005','2006', '2007', '2008', '2009', '2010', '2011') ORDER BY SDATE");
		dataset2.setValue("2007", 400d);
		dataset2.setValue("2008", 400d);
		dataset2.setValue("2009", 400d);
		dataset2.setValue("2010", 400d);
		dataset2.setValue("2011", 400d);
		
		datasetMap.put("500kV", dataset2);
		
		properties.setDatasetMap(datasetMap);
		return properties;
	}

	private ContentPanel skinUIPanel;
	@Override
	public JPanel getSkinUIPanel() {
		if(skinUIPanel == null) {
			// Built once and seeded with a plain Bar3DProperties, not the stored settings; later
			// calls return the same instance.
			skinUIPanel = new UIPanel(true);
			skinUIPanel.initData(new Bar3DProperties());
		}
		
		return skinUIPanel;
	}

	@Override
	public ObjectProperties getSkinUIProperties() {
		ObjectProperties p = new ObjectProperties();
		Bar3DProperties skinProperties = new Bar3DProperties();
		// Requires a prior call to getSkinUIPanel, since skinUIPanel is null before it. Each call
		// builds new objects, separate from the stored properties.
		skinUIPanel.applyData(skinProperties);
		p.setProperty(BAR3D_PROPERTIES_KEY, skinProperties);
		return p;
	}
}
