/*
 * Edits the settings of a K-line chart in a tabbed Swing panel with three ContentPanel tabs, and
 * keeps them in an ObjectProperties container under KLINE_PROPERTIES_KEY. initPanelEveryTime reads
 * the stored KLineProperties, or a default one, and pushes it into every tab through initData.
 * checkInput builds a new KLineProperties, lets every tab write into it through applyData, and
 * stores the result under the same key. A separate skin UIPanel is made lazily by getSkinUIPanel,
 * and getSkinUIProperties reads it back. getSkinUIProperties therefore depends on getSkinUIPanel
 * having been called first.
 */
package chart.embeddablepanel.kline;

import chart.embeddablepanel.kline.model.BarDataset;
import chart.embeddablepanel.kline.model.KLineProperties;
import chart.embeddablepanel.kline.model.LineDataset;
import chart.embeddablepanel.kline.panel.AminationPanel;
import chart.embeddablepanel.kline.panel.ContentPanel;
import chart.embeddablepanel.kline.panel.DataPanel;
import chart.embeddablepanel.kline.panel.UIPanel;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import support.ObjectProperties;
import support.embedinterface.EmbeddablePanelPropertyContainer;

/**
 * K线属性界面
 * 
 */
public class EmbedKLinePropertiesPanel extends EmbeddablePanelPropertyContainer {

	private static final long serialVersionUID = -8782633696183293760L;

	/**
	 * Key shared by checkInput, initPanelEveryTime and getSkinUIProperties; the single value under
	 * it is the whole KLineProperties object.
	 */
	public static final String KLINE_PROPERTIES_KEY = "properties";

	/**
	 * Stays null until setProperties or the first setProperty; getProperty and initPanelEveryTime
	 * both handle that null case.
	 */
	private ObjectProperties properties;

	private final ContentPanel aminationPanel = new AminationPanel();

	private final ContentPanel uiPanel = new UIPanel();

	private final ContentPanel dataPanel = new DataPanel();

	/**
	 * Null until getSkinUIPanel runs, so initPanelEveryTime checks it before use.
	 */
	private ContentPanel skinUIPanel;
	
	/**
	 * Create the panel.
	 */
	public EmbedKLinePropertiesPanel() {
		// Tabs are added in this order, and checkInput and initPanelEveryTime visit the panels in
		// the same order.
		JTabbedPane tabbedPane = new JTabbedPane();
		tabbedPane.addTab("动画效果", aminationPanel);
		tabbedPane.addTab("界面", uiPanel);
		tabbedPane.addTab("数据源", dataPanel);
		setLayout(new BorderLayout());
		add(tabbedPane, BorderLayout.CENTER);

	}

	@Override
	public boolean checkInput() {

		// A fresh object means any field that no tab writes keeps the KLineProperties default, not
		// the earlier stored value; if two tabs write the same field, the later call wins.
		KLineProperties kLineProperties = new KLineProperties();
		aminationPanel.applyData(kLineProperties);
		uiPanel.applyData(kLineProperties);
		dataPanel.applyData(kLineProperties);
		setProperty(KLINE_PROPERTIES_KEY, kLineProperties);
		// No check is done here, so the result is always true once the property is stored.
		return true;

	}

	@Override
	public ObjectProperties getProperties() {
		return properties;
	}

	/**
	 * Returns null both when no container exists and when the key is absent.
	 */
	public Object getProperty(String key) {
		if (null == properties) {
			return null;
		} else {
			return properties.getProperty(key);
		}
	}

	@Override
	public void initPanelEveryTime() {
		// Defaults are used when there is no container, or when the container holds nothing under
		// the key.
		KLineProperties kLineProperties = this.getDefaultProperties();

		// 判断传入的属性properties不为空则获取属性中的KLINE_PROPERTIES_KEY的属性进行赋值
		if (null != properties) {
			Object obj = properties.getProperty(KLINE_PROPERTIES_KEY);
			if (null != obj) {
				// The value under the key must be a KLineProperties; any other type makes this
				// cast throw ClassCastException.
				kLineProperties = (KLineProperties) obj;
			}
		}

		aminationPanel.initData(kLineProperties);
		uiPanel.initData(kLineProperties);
		dataPanel.initData(kLineProperties);
		
		if(skinUIPanel != null) {
			skinUIPanel.initData(kLineProperties);
		}

	}

	@Override
	public void setProperties(ObjectProperties properties) {
		this.properties = properties;
	}

	/**
	 * Creates the container on demand, so checkInput works even if setProperties was never called.
	 */
	public void setProperty(String key, Object value) {
		if (null == properties) {
			properties = new ObjectProperties();
		}
		properties.setProperty(key, value);
	}

	/**
	 * Differs from a bare KLineProperties only in the two datasets, each given a default query and
	 * a display name.
	 */
	private KLineProperties getDefaultProperties() {
		KLineProperties kLineProperties = new KLineProperties();
		BarDataset barDataset = new BarDataset();
		barDataset.setSql("SELECT MIN, MAX, SDATE FROM EMS.SYSCONFIG.LOAD WHERE SDATE IN ('2002','2003','2004','2005','2006', '2007', '2008', '2009', '2010', '2011') ORDER BY SDATE ASC");
		barDataset.setName("极值");
		kLineProperties.setBarDataset(barDataset);
		
		LineDataset lineDataset = new LineDataset();
		lineDataset.setSql("SELECT AVE, SDATE FROM EMS.SYSCONFIG.LOAD WHERE SDATE IN ('2002','2003','2004','2005','2006', '2007', '2008', '2009', '2010', '2011') ORDER BY SDATE ASC");
		lineDataset.setName("均值");
		kLineProperties.setLineDataset(lineDataset);
		
		return kLineProperties;
	}

	@Override
	public JPanel getSkinUIPanel() {
		
		if(skinUIPanel == null) {
			skinUIPanel = new UIPanel(true);
			// Starts from plain KLineProperties defaults, not from the stored properties;
			// initPanelEveryTime reloads it later with the stored values.
			skinUIPanel.initData(new KLineProperties());
		}
		
		return skinUIPanel;
	}

	@Override
	public ObjectProperties getSkinUIProperties() {
		
		// This local shadows the field, so the panel's own stored properties stay unchanged.
		ObjectProperties properties = new ObjectProperties();
		
		KLineProperties btProperties = new KLineProperties();

		// skinUIPanel is only created in getSkinUIPanel; if that was not called first, this line
		// throws NullPointerException.
		skinUIPanel.applyData(btProperties);
		
		properties.setProperty(KLINE_PROPERTIES_KEY, btProperties);
		
		return properties;
	}

}
