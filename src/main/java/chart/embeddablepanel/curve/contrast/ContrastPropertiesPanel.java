/*
 * Swing configuration container for the contrast-curve chart. Two tabbed pages edit one
 * ContrastCurveProperties, which is kept in an ObjectProperties under
 * CONTRASTCURVE_PROPERTIES_KEY. initPanelEveryTime loads the stored value, or a built-in six-curve
 * default, into the pages. checkInput goes the other way: each page writes into a fresh object,
 * and that object is stored. A separate skin page is created lazily and read back through
 * getSkinUIProperties.
 */
package chart.embeddablepanel.curve.contrast;

import chart.embeddablepanel.curve.contrast.model.ContrastCurveDataSet;
import chart.embeddablepanel.curve.contrast.model.ContrastCurveProperties;
import chart.embeddablepanel.curve.contrast.panel.ContentPanel;
import chart.embeddablepanel.curve.contrast.panel.DataPanel;
import chart.embeddablepanel.curve.contrast.panel.UIpanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import support.ObjectProperties;
import support.embedinterface.EmbeddablePanelPropertyContainer;

/**
 * 功能：曲线对比图配置面板
 */

public class ContrastPropertiesPanel extends EmbeddablePanelPropertyContainer {

	private static final long serialVersionUID = 5957673338219264032L;
	private ContentPanel uiPanel = new UIpanel();
	private ContentPanel dataPanel = new DataPanel();
	private ObjectProperties properties;
	public static final String CONTRASTCURVE_PROPERTIES_KEY = "CONTRASTCURVE_PROPERTIES";
	private ContentPanel skinUIPanel;

	public ContrastPropertiesPanel() {
		super();
		JTabbedPane tabPane = new JTabbedPane();
		tabPane.addTab("界面", uiPanel);
		tabPane.addTab("数据源", dataPanel);

		setLayout(new BorderLayout());
		add(tabPane, BorderLayout.CENTER);
	}

	/**
	 * Builds a new properties object rather than editing the stored one. The UI page writes first,
	 * then the data page, and the result replaces any earlier value under the key. The input is
	 * always reported as valid.
	 */
	public boolean checkInput() {
		ContrastCurveProperties properties = new ContrastCurveProperties();
		uiPanel.applyData(properties);
		dataPanel.applyData(properties);

		setProperty(CONTRASTCURVE_PROPERTIES_KEY, properties);
		return true;
	}

	public ObjectProperties getProperties() {
		return properties;
	}

	/**
	 * Returns null while no ObjectProperties has been set or created.
	 */
	public Object getProperty(String key) {
		if (null == properties) {
			return null;
		}

		return properties.getProperty(key);
	}

	/**
	 * Falls back to the defaults when there is no ObjectProperties or it has no entry for the key.
	 * Otherwise the stored object itself is handed to the pages, so a page that edits it in place
	 * changes the stored value.
	 */
	public void initPanelEveryTime() {
		ContrastCurveProperties contrastCurveProperties = getDefaultCurveProperties();
		if (properties != null) {
			Object temp = properties.getProperty(CONTRASTCURVE_PROPERTIES_KEY);
			if (temp != null) {
				contrastCurveProperties = (ContrastCurveProperties) temp;
			}
		}

		uiPanel.initData(contrastCurveProperties);
		dataPanel.initData(contrastCurveProperties);

		if (skinUIPanel != null) {
			skinUIPanel.initData(contrastCurveProperties);
		}
	}

	/**
	 * Builds six width-1 curves keyed by display name; the LinkedHashMap keeps insertion order,
	 * which is the order the data page lists them in.
	 */
	private ContrastCurveProperties getDefaultCurveProperties() {

		ContrastCurveProperties properties = new ContrastCurveProperties();
		ContrastCurveDataSet line0 = new ContrastCurveDataSet();

		line0.setLineColor(new Color(26, 153, 221));
		line0.setWidth(1);
		line0.setId("sysQWfdzjP");
		ContrastCurveDataSet line1 = new ContrastCurveDataSet();
		line1.setLineColor(new Color(40, 170, 80));
		line1.setWidth(1);
		line1.setId("sysQWwghdzjP");
		ContrastCurveDataSet line2 = new ContrastCurveDataSet();
		line2.setLineColor(new Color(255, 204, 51));
		line2.setWidth(1);
		line2.setId("sysQWwgsdzjP");
		ContrastCurveDataSet line3 = new ContrastCurveDataSet();
		line3.setLineColor(new Color(255, 204, 51));
		line3.setWidth(1);
		line3.setId("sysQWfengdianzjP");

		ContrastCurveDataSet line4 = new ContrastCurveDataSet();
		line4.setLineColor(new Color(255, 204, 51));
		line4.setWidth(1);
		line4.setId("sysQWwghedzjP");
		ContrastCurveDataSet line5 = new ContrastCurveDataSet();
		line5.setLineColor(new Color(255, 204, 51));
		line5.setWidth(1);
		line5.setId("sysQWwgrqhdzjP");
		Map<String, ContrastCurveDataSet> lineMap = new LinkedHashMap<String, ContrastCurveDataSet>();
		lineMap.put("全省", line0);
		lineMap.put("火电", line1);
		lineMap.put("水电", line2);
		lineMap.put("风电", line3);
		lineMap.put("核电", line4);
		lineMap.put("LNG", line5);
		properties.setLineMap(lineMap);

		return properties;
	}

	public void setProperties(ObjectProperties properties) {
		this.properties = properties;
	}

	/**
	 * Creates the ObjectProperties on first use, so checkInput works even before setProperties is
	 * called.
	 */
	public void setProperty(String key, Object value) {
		if (null == properties) {
			properties = new ObjectProperties();
		}

		properties.setProperty(key, value);
	}

	/**
	 * Created once and initialised from an empty ContrastCurveProperties, not from the stored or
	 * default values.
	 */
	public JPanel getSkinUIPanel() {
		if (skinUIPanel == null) {
			skinUIPanel = new UIpanel(true);
			skinUIPanel.initData(new ContrastCurveProperties());
		}
		return skinUIPanel;
	}

	/**
	 * Requires getSkinUIPanel to have run first, since it reads skinUIPanel. The skin page's
	 * values overwrite a fresh default set, and the result goes into a new ObjectProperties, not
	 * the stored one.
	 */
	public ObjectProperties getSkinUIProperties() {
		ObjectProperties properties = new ObjectProperties();

		ContrastCurveProperties contrastCurveProperties = getDefaultCurveProperties();
		skinUIPanel.applyData(contrastCurveProperties);
		properties.setProperty(CONTRASTCURVE_PROPERTIES_KEY, contrastCurveProperties);

		return properties;
	}

}
