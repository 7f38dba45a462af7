/*
 * Hosts two editor tabs inside a property container and moves one LineIncreaseCurveProperties
 * value between them and an ObjectProperties store, kept under a single key. UIpanel edits the
 * appearance and DataPanel edits the curves and the query. initPanelEveryTime reads the stored
 * value, or builds a default, and pushes it into each tab and into the skin panel if one exists.
 * checkInput builds a fresh value, lets each tab write into it, and stores it back. The skin
 * methods need an order: getSkinUIPanel must run before getSkinUIProperties, because skinUIPanel
 * starts null.
 */
package chart.embeddablepanel.curve.lineInscrease;

import chart.embeddablepanel.curve.lineInscrease.model.LineIncreaseCurveDataSet;
import chart.embeddablepanel.curve.lineInscrease.model.LineIncreaseCurveProperties;
import chart.embeddablepanel.curve.lineInscrease.panel.ContentPanel;
import chart.embeddablepanel.curve.lineInscrease.panel.DataPanel;
import chart.embeddablepanel.curve.lineInscrease.panel.UIpanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import support.ObjectProperties;
import support.embedinterface.EmbeddablePanelPropertyContainer;

public class LineIncreasePropertiesPanel extends EmbeddablePanelPropertyContainer {

	/**
	 * Appearance tab in normal mode, with the word checkbox panel shown.
	 */
	private ContentPanel uiPanel = new UIpanel();
	
	/**
	 * Curve list and SQL tab; it keeps a reference to the line map of whatever value it was last
	 * initialised with.
	 */
	private ContentPanel dataPanel = new DataPanel();
	
	/**
	 * Null until setProperties is called or setProperty creates it lazily.
	 */
	private ObjectProperties properties;

	/**
	 * The whole properties object is stored under this single key, not field by field.
	 */
	public static final String LINE_INCREASECURVE_PROPERTIES_KEY = "LINE_INCREASECURVE_PROPERTIES";

	/**
	 * Null until getSkinUIPanel runs; initPanelEveryTime and getSkinUIProperties both depend on
	 * that call having happened.
	 */
	private ContentPanel skinUIPanel;
	
	public LineIncreasePropertiesPanel() {
		JTabbedPane tabbedPane = new JTabbedPane();
		tabbedPane.addTab("界面", uiPanel);
		tabbedPane.addTab("数据源", dataPanel);
		setLayout(new BorderLayout());
		add(tabbedPane, BorderLayout.CENTER);
	}

	/**
	 * 检查用户输入内容
	 */
	@Override
	public boolean checkInput() {
		// A fresh object is used, so any field neither tab sets keeps its initializer value.
		// DataPanel hands over its own map reference, so the stored object shares that map with
		// the tab. No validation happens; the result is always true.
		LineIncreaseCurveProperties de = new LineIncreaseCurveProperties();
		uiPanel.applyData(de);
		dataPanel.applyData(de);
		setProperty(LINE_INCREASECURVE_PROPERTIES_KEY, de);
		return true;
	}

	@Override
	public ObjectProperties getProperties() {
		return properties;
	}

	/**
	 * Returns null both when no store exists and when the key is absent.
	 */
	public Object getProperty(String key) {
		if (null == properties) {
			return null;
		}
		return properties.getProperty(key);
	}

	@Override
	public void initPanelEveryTime() {
		// Falls back to the default when there is no store or no entry under the key. A stored
		// value of another type makes the cast throw ClassCastException.
		LineIncreaseCurveProperties pro = getDefaultCurveProperties();
		if (properties != null) {
			Object temp = properties.getProperty(LINE_INCREASECURVE_PROPERTIES_KEY);
			if (temp != null) {
				pro = (LineIncreaseCurveProperties) temp;
			}
		}
		// Both tabs receive the same object. Add, delete and apply in DataPanel change its line
		// map and datasets in place, so the stored value changes even before checkInput runs.
		uiPanel.initData(pro);
		dataPanel.initData(pro);
		
		//如果是皮肤编辑panel,就赋值
		if(skinUIPanel != null){
			skinUIPanel.initData(pro);
		}
	}

	/**
	 * Builds new objects on every call, so callers never share defaults. The LinkedHashMap keeps
	 * insertion order: "220KV" (green, width 1.0) comes before "500KV" (red, width 1.0), so
	 * DataPanel lists 220KV first and selects it.
	 */
	private LineIncreaseCurveProperties getDefaultCurveProperties() {
		LineIncreaseCurveProperties lineIncreaseCurveProperties = new LineIncreaseCurveProperties();
		LineIncreaseCurveDataSet curve220KV = new LineIncreaseCurveDataSet();
		curve220KV.setLineColor(Color.green);
		curve220KV.setWidth(1.0);
		LineIncreaseCurveDataSet curve500KV = new LineIncreaseCurveDataSet();
		curve500KV.setLineColor(Color.red);
		curve500KV.setWidth(1.0);
		Map<String, LineIncreaseCurveDataSet> linePropertiesMap = new LinkedHashMap<String, LineIncreaseCurveDataSet>();
		linePropertiesMap.put("220KV", curve220KV);
		linePropertiesMap.put("500KV", curve500KV);
		lineIncreaseCurveProperties.setLineMap(linePropertiesMap);
		return lineIncreaseCurveProperties;
	}

	@Override
	public void setProperties(ObjectProperties properties) {
		this.properties = properties;
	}

	/**
	 * Creates the store on first use, so checkInput works even if setProperties was never called.
	 */
	public void setProperty(String key, Object value) {
		if (null == properties) {
			properties = new ObjectProperties();
		}
		properties.setProperty(key, value);
	}

	//以下是皮肤编辑panel用到的方法
	@Override
	public JPanel getSkinUIPanel() {
		// Created once, in skin mode, which leaves out the word checkbox panel. It is seeded with
		// a plain model whose line map is null; UIpanel only reads appearance fields, so the null
		// map is not touched.
		if(skinUIPanel == null) {
			skinUIPanel = new UIpanel(true);
			skinUIPanel.initData(new LineIncreaseCurveProperties());
		}
		return skinUIPanel;
	}

	@Override
	public ObjectProperties getSkinUIProperties() {
		// Returns a new store on each call that holds only this key. The value starts from the
		// defaults (two curves, default query), and only its appearance fields are overwritten
		// from the skin panel. If getSkinUIPanel has not run, skinUIPanel is null and a
		// NullPointerException is thrown.
		ObjectProperties skinUIProperties = new ObjectProperties();
		LineIncreaseCurveProperties defaultCurveProperties = getDefaultCurveProperties();
		skinUIPanel.applyData(defaultCurveProperties);
		skinUIProperties.setProperty(LINE_INCREASECURVE_PROPERTIES_KEY,defaultCurveProperties);
		return skinUIProperties;
	}
}
