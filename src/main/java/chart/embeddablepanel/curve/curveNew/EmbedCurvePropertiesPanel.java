/*
 * Builds the curve chart settings editor as three tabs (animation, UI and data source) and moves
 * one CurvePorperties object between those tabs and an ObjectProperties map under
 * CURVE_PROPERTIES_KEY. initPanelEveryTime loads the stored object, or a two-line default, into
 * every tab. checkInput collects the tabs back into a new object and stores it. A separate skin UI
 * panel is created lazily by getSkinUIPanel, and getSkinUIProperties reads from it, so
 * getSkinUIPanel must be called before getSkinUIProperties.
 */
package chart.embeddablepanel.curve.curveNew;

import chart.embeddablepanel.curve.curveNew.model.CurveDataset;
import chart.embeddablepanel.curve.curveNew.model.CurvePorperties;
import chart.embeddablepanel.curve.curveNew.panel.AnimationPanel;
import chart.embeddablepanel.curve.curveNew.panel.ContentPanel;
import chart.embeddablepanel.curve.curveNew.panel.DataPanel;
import chart.embeddablepanel.curve.curveNew.panel.UIPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Date;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import support.ObjectProperties;
import support.embedinterface.EmbeddablePanelPropertyContainer;

public class EmbedCurvePropertiesPanel extends EmbeddablePanelPropertyContainer {

	private static final long serialVersionUID = 4667433626132010094L;
	private ContentPanel animationPanel;
	private ContentPanel dataPanel;
	private ContentPanel uiPanel;
	/**
	 * Stays null until setProperties or setProperty runs, which is why getProperty and
	 * initPanelEveryTime check it for null.
	 */
	private ObjectProperties properties;

	public static final String CURVE_PROPERTIES_KEY = "CURVE_PROPERTIES";
	/**
	 * Created only inside getSkinUIPanel. When it is still null, initPanelEveryTime skips it and
	 * getSkinUIProperties cannot work.
	 */
	private ContentPanel skinUIPanel;

	public EmbedCurvePropertiesPanel() {
		initPanel();
	}

	public void initPanel() {

		animationPanel = new AnimationPanel();
		uiPanel = new UIPanel();
		dataPanel = new DataPanel();

		// 初始化面板
		JTabbedPane jtp = new JTabbedPane();
		jtp.add("动态效果", animationPanel);
		jtp.add("界面", uiPanel);
		jtp.add("数据源", dataPanel);
		this.setLayout(new BorderLayout());
		this.add(jtp, BorderLayout.CENTER);
	}

	/**
	 * 将各个面板的数据写入属性
	 */
	@Override
	public boolean checkInput() {
		// A fresh object is filled on every call, so settings from an earlier save are not carried
		// over. Each tab writes its own fields, and the result replaces whatever was stored under
		// the key.
		CurvePorperties curvePorperties = new CurvePorperties();
		animationPanel.applyData(curvePorperties);
		uiPanel.applyData(curvePorperties);
		dataPanel.applyData(curvePorperties);
		setProperty(CURVE_PROPERTIES_KEY, curvePorperties);
		// Always reports success, because no tab's input is validated here.
		return true;
	}

	@Override
	public ObjectProperties getProperties() {
		return this.properties;
	}

	public Object getProperty(String key) {
		if (null == properties)
			return null;
		return properties.getProperty(key);
	}

	@Override
	public void initPanelEveryTime() {
		// Falls back to the defaults when nothing is stored yet. A stored value that is not a
		// CurvePorperties makes the cast below throw ClassCastException.
		CurvePorperties curvePorperties = getDefaultPorperties();
		if (properties != null) {
			Object property = properties.getProperty(CURVE_PROPERTIES_KEY);
			if (property != null) {
				curvePorperties = (CurvePorperties) property;
			}
		}
		animationPanel.initData(curvePorperties);
		uiPanel.initData(curvePorperties);
		dataPanel.initData(curvePorperties);
		if(skinUIPanel != null){
			skinUIPanel.initData(curvePorperties);
		}
	}

	@Override
	public void setProperties(ObjectProperties properties) {
		this.properties = properties;
	}

	public void setProperty(String key, Object value) {
		// Creating the map here lets checkInput store results even when setProperties was never
		// called.
		if (null == properties)
			properties = new ObjectProperties();
		properties.setProperty(key, value);
	}

	/**
	 * 获取默认配置参数
	 */
	public CurvePorperties getDefaultPorperties() {
		CurvePorperties curvePorperties = new CurvePorperties();
		// The getter returns the object's own empty list, so the adds below go straight into
		// curvePorperties.
		List<CurveDataset> lineAttribute = curvePorperties.getLineAttribute();

		CurveDataset curveDataset = new CurveDataset();
		// One Date, taken at call time, is shared by both default lines.
		Date date = new Date();
		curveDataset.setLineName("实时");
		curveDataset.setLineColor(Color.red);
		curveDataset.setLineWidth(2);
		curveDataset.setCurveTypeName(""+"日负荷");
		curveDataset.setCurveType("day_load");
		curveDataset.setCurveId("sysQWydzjP");
		curveDataset.setDay_of_month(date);
		curveDataset.setSamplingPoint(5);

		CurveDataset curveDataset2 = new CurveDataset();
		curveDataset2.setLineName("预测");
		curveDataset2.setLineColor(new Color(139, 219, 7));
		curveDataset2.setLineWidth(2);
		curveDataset2.setCurveTypeName(""+"日负荷");
		curveDataset2.setCurveType("day_load");
		curveDataset2.setCurveId("sysQWydzjP");
		curveDataset2.setDay_of_month(date);
		curveDataset2.setSamplingPoint(5);

		lineAttribute.add(curveDataset);
		lineAttribute.add(curveDataset2);
		curvePorperties.setLineAttribute(lineAttribute);
		return curvePorperties;
	}

	@Override
	public JPanel getSkinUIPanel() {
		if (skinUIPanel == null) {
			// The true argument selects the skin variant of UIPanel. It starts from the defaults
			// and not from the stored properties.
			skinUIPanel = new UIPanel(true);
			skinUIPanel.initData(getDefaultPorperties());
		}
		return skinUIPanel;
	}

	@Override
	public ObjectProperties getSkinUIProperties() {
		ObjectProperties properties = new ObjectProperties();
		CurvePorperties curvePorperties = new CurvePorperties();
		skinUIPanel.applyData(curvePorperties);
		// The result goes into a new ObjectProperties instance and not into this panel's
		// properties field.
		curvePorperties.removePropertiesForSkin();
		properties.setProperty(CURVE_PROPERTIES_KEY, curvePorperties);
		return properties;
	}
}
