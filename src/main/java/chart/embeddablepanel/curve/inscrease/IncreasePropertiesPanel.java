/*
 * Hosts two tabbed editors, appearance and data source, that read from and write to one
 * IncreaseCurveProperties object. That object is kept in an ObjectProperties map under
 * INCREASECURVE_PROPERTIES_KEY. initPanelEveryTime loads the stored object, or a two-curve default
 * when none is stored, into each editor. checkInput builds a fresh object, lets each editor fill
 * its part, and stores it back. For skin editing, getSkinUIPanel lazily builds a separate
 * appearance-only editor, and getSkinUIProperties reads that editor into a new map; getSkinUIPanel
 * must run first, because skinUIPanel stays null until then.
 */
package chart.embeddablepanel.curve.inscrease;

import chart.embeddablepanel.curve.inscrease.model.IncreaseCurveDataSet;
import chart.embeddablepanel.curve.inscrease.model.IncreaseCurveProperties;
import chart.embeddablepanel.curve.inscrease.panel.ContentPanel;
import chart.embeddablepanel.curve.inscrease.panel.DataPanel;
import chart.embeddablepanel.curve.inscrease.panel.UIpanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import support.ObjectProperties;
import support.embedinterface.EmbeddablePanelPropertyContainer;

public class IncreasePropertiesPanel extends EmbeddablePanelPropertyContainer {
    private ContentPanel uiPanel    = new UIpanel();//界面
    private ContentPanel dataPanel  = new DataPanel();//数据
    private ObjectProperties properties;
    public static final String  INCREASECURVE_PROPERTIES_KEY      = "INCREASECURVE_PROPERTIES";
    /**
     * Null until getSkinUIPanel runs; once set, initPanelEveryTime also loads the current entity
     * into it.
     */
    private ContentPanel skinUIPanel = null;

	public IncreasePropertiesPanel() {
		super();
		
		 JTabbedPane tabbedPane = new JTabbedPane();
		tabbedPane.addTab("界面", uiPanel);
		tabbedPane.addTab("数据源", dataPanel);
		
		setLayout(new BorderLayout());
		add(tabbedPane, BorderLayout.CENTER);
	}

	@Override
	public boolean checkInput() {
		// A new entity is filled on every call instead of the stored one being edited; the method
		// always returns true, so no input is rejected here.
		IncreaseCurveProperties  dataEntity  =  new  IncreaseCurveProperties();
		
		uiPanel.applyData(dataEntity);
		dataPanel.applyData(dataEntity);
		
		// setProperty creates the map if setProperties was never called, so the result is kept
		// either way.
		setProperty(INCREASECURVE_PROPERTIES_KEY, dataEntity);
		return true;
	}

	@Override
	public ObjectProperties getProperties() {
		return properties;
	}

	public Object getProperty(String pName) {
		if(null == properties)
		    return null;
		else
		    return properties.getProperty(pName);
	}

    @Override
	public void initPanelEveryTime() {
	    // The default is used both when no map was set and when the map has no entry under the
	    // key.
	    IncreaseCurveProperties  dataEntity  =  getDefaultCurveProperties();
	    if(properties != null){
	        // The stored instance itself goes to the editors, and DataPanel keeps its line map by
	        // reference, so list edits change this stored object even before checkInput runs.
	        Object  value  =  properties.getProperty(INCREASECURVE_PROPERTIES_KEY);
	        if(value != null){
	            dataEntity = (IncreaseCurveProperties)value;
	        }
	    }

		uiPanel.initData(dataEntity);
		dataPanel.initData(dataEntity);
		
		if (skinUIPanel!=null) {
			
			skinUIPanel.initData(dataEntity);
		}
	}
	/**
	 * Builds two curves of width 1.0, "220KV" in green and "500KV" in red.
	 */
	private IncreaseCurveProperties getDefaultCurveProperties(){
	  //默认样式
        IncreaseCurveProperties  dataEntity  =  new  IncreaseCurveProperties();
        IncreaseCurveDataSet  set1  =  new  IncreaseCurveDataSet();
        set1.setLineColor(Color.green);
        set1.setWidth(1.0);
        IncreaseCurveDataSet  set2  =  new  IncreaseCurveDataSet();
        set2.setLineColor(Color.red);
        set2.setWidth(1.0);
        Map<String, IncreaseCurveDataSet>  lineMap  =  new LinkedHashMap<String, IncreaseCurveDataSet>();
        // LinkedHashMap keeps insertion order, so DataPanel lists "220KV" before "500KV" and
        // selects it first.
        lineMap.put("220KV", set1);
        lineMap.put("500KV", set2);
        dataEntity.setLineMap(lineMap);
        return dataEntity;
	}

	@Override
	public void setProperties(ObjectProperties properties) {
		 this.properties = properties;
	}

	/**
	 * Creates the map on first use, so writes never need a prior setProperties call.
	 */
	public void setProperty(String pName, Object pContent) {
	    if(null == properties)
	        properties = new ObjectProperties();

	    properties.setProperty(pName, pContent);
	}

	@Override
	public JPanel getSkinUIPanel() {
		if (skinUIPanel==null) {
			
			//皮肤样式编辑时，页面只保留界面设置
			skinUIPanel = new UIpanel(true);
			// A blank entity is loaded, so the skin editor starts with the class default
			// background and with no fonts set.
			skinUIPanel.initData(new IncreaseCurveProperties());
		}
		
		return skinUIPanel;
	}

	@Override
	public ObjectProperties getSkinUIProperties() {
		ObjectProperties resultProperties = new ObjectProperties();
		
		// Starting from the default entity means the result carries the two default curves
		// alongside the skin editor's appearance values.
		IncreaseCurveProperties dataEntity = getDefaultCurveProperties();
		skinUIPanel.applyData(dataEntity);
		
		resultProperties.setProperty(INCREASECURVE_PROPERTIES_KEY, dataEntity);
		return resultProperties;
	}
}
