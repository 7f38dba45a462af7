/*
 * Provides a two-tab editor for an installed-curve chart and keeps all its settings as one
 * InstalledCurveProperties object, stored under a single key in an ObjectProperties bag.
 * initPanelEveryTime loads the stored object, or a default with three coloured line entries, into
 * both tabs and into the skin panel if it exists. checkInput collects both tabs into a new object
 * and stores it back. The skin panel is created lazily and builds its own properties separately.
 */
package chart.embeddablepanel.curve.installed;

import chart.embeddablepanel.curve.installed.model.InstalledCurveDataSet;
import chart.embeddablepanel.curve.installed.model.InstalledCurveProperties;
import chart.embeddablepanel.curve.installed.panel.ContentPanel;
import chart.embeddablepanel.curve.installed.panel.DataPanel;
import chart.embeddablepanel.curve.installed.panel.UIpanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import support.ObjectProperties;
import support.embedinterface.EmbeddablePanelPropertyContainer;

public class InstalledPropertiesPanel extends EmbeddablePanelPropertyContainer {

	/*
	 * UI属性面板
	 */
	private ContentPanel uiPanel = new UIpanel();
	private ContentPanel dataPanel = new DataPanel();
	
	private ObjectProperties properties;

	/**
	 * 存储系列属性
	 */
	public static final String InstalledCURVE_PROPERTIES_KEY = "InstalledCURVE_PROPERTIES";
	/**
	 * 皮肤编辑器界面内容面板
	 */
	private ContentPanel skinUIPanel;

	public InstalledPropertiesPanel() {
		JTabbedPane infoTabPage = new JTabbedPane();
		infoTabPage.addTab("界面", uiPanel);
		infoTabPage.addTab("数据源", dataPanel);
		
		setLayout(new BorderLayout());
		add(infoTabPage, BorderLayout.CENTER);
	}

	@Override
	public boolean checkInput() {
		// A fresh object is filled, so any value neither tab applies is not carried over from the
		// stored one; the method always reports valid input.
		InstalledCurveProperties pp = new InstalledCurveProperties();
		uiPanel.applyData(pp);
		dataPanel.applyData(pp);

		setProperty(InstalledCURVE_PROPERTIES_KEY, pp);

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
		InstalledCurveProperties pp = getDefaultCurveProperties();
		// properties stays null until setProperties or setProperty runs, and the defaults are
		// shown in that case.
		if (properties != null) {
			Object o = properties.getProperty(InstalledCURVE_PROPERTIES_KEY);
			if (o != null) {
				pp = (InstalledCurveProperties) o;
			}
		}
		uiPanel.initData(pp);
		dataPanel.initData(pp);


		// skinUIPanel is non-null only after getSkinUIPanel has been called.
		if (skinUIPanel != null) {
			skinUIPanel.initData(pp);
		}
	}
	
	private InstalledCurveProperties getDefaultCurveProperties() {
		InstalledCurveProperties pp = new InstalledCurveProperties();

		InstalledCurveDataSet ds = new InstalledCurveDataSet();
		ds.setLineColor(new Color(26, 153, 221));
		ds.setWidth(1);
		
		InstalledCurveDataSet ds1 = new InstalledCurveDataSet();
		ds1.setLineColor(new Color(40, 170, 80));
		ds1.setWidth(1);
		
		InstalledCurveDataSet ds2 = new InstalledCurveDataSet();
		ds2.setLineColor(new Color(255, 204, 51));
		ds2.setWidth(1);
		
		// LinkedHashMap keeps the entries in the order they are put, so the three default lines
		// keep this order.
		Map<String, InstalledCurveDataSet> dsMap = new LinkedHashMap<String, InstalledCurveDataSet>();
		dsMap.put("水电", ds);
		dsMap.put("风电", ds1);
		dsMap.put("LNG", ds2);
		pp.setLineMap(dsMap);

		return pp;
	}

	@Override
	public void setProperties(ObjectProperties arg0) {
		this.properties = arg0;
	}

	public void setProperty(String key, Object value) {
		// Creating the bag on first write lets checkInput store its result even if setProperties
		// was never called.
		if (null == properties) {
			properties = new ObjectProperties();
		}
		properties.setProperty(key, value);
	}

	/**
	 * 皮肤编辑器界面面板
	 */
	@Override
	public JPanel getSkinUIPanel() {
		
		if (skinUIPanel == null) {
			skinUIPanel = new UIpanel(true);
			skinUIPanel.initData(new InstalledCurveProperties());
		}

		return skinUIPanel;
	}

	@Override
	public ObjectProperties getSkinUIProperties() {
		ObjectProperties ops = new ObjectProperties();
		InstalledCurveProperties pp = getDefaultCurveProperties();		
		// Needs getSkinUIPanel to have run first, since skinUIPanel is null until then; starting
		// from defaults keeps the default lines for anything the skin panel does not apply.
		skinUIPanel.applyData(pp);
		ops.setProperty(InstalledCURVE_PROPERTIES_KEY, pp);

		return ops;
	}
	
}
