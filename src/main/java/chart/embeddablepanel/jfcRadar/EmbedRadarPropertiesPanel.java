/*
 * Settings editor for the radar chart. A style tab and a data-source tab edit one RadarProperty,
 * which checkInput collects and stores under RADAR_PROPERTIES_KEY, the key EmbedRadarPanel reads.
 * initPanelEveryTime loads the stored property, or built-in defaults, into both tabs. The separate
 * skin panel is created lazily by getSkinUIPanel and read back by getSkinUIProperties.
 */
package chart.embeddablepanel.jfcRadar;

import chart.embeddablepanel.jfcRadar.model.RadarDataSet;
import chart.embeddablepanel.jfcRadar.model.RadarProperty;
import chart.embeddablepanel.jfcRadar.propertypanel.ContentPanel;
import chart.embeddablepanel.jfcRadar.propertypanel.DataPanel;
import chart.embeddablepanel.jfcRadar.propertypanel.UIPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import support.ObjectProperties;
import support.embedinterface.EmbeddablePanelPropertyContainer;

/**
 * @Description: 雷达图属性设置
 */
public class EmbedRadarPropertiesPanel extends EmbeddablePanelPropertyContainer {

    private static final long serialVersionUID = -2604615056757851520L;

    /**
     * Key under which the RadarProperty is kept in ObjectProperties; EmbedRadarPanel looks up the
     * same key.
     */
    public static final String RADAR_PROPERTIES_KEY = "radarProperties";

    private ObjectProperties properties = null;

    private ContentPanel otherPanel = new UIPanel();
    
    private ContentPanel dataPanel;
    
    private ContentPanel skinUIPanel;

    public EmbedRadarPropertiesPanel() {
        JScrollPane jsp = new JScrollPane(
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jsp.setViewportView(otherPanel);
        // Keeps the scroll pane's own preferred width and fixes its preferred height at 400
        // pixels, so the style tab scrolls vertically.
        jsp.setPreferredSize(new Dimension(Double.valueOf(jsp.getPreferredSize().getWidth()).intValue(), 400));
        dataPanel = new DataPanel();
        JTabbedPane tab = new JTabbedPane();
        tab.addTab("样式", jsp);
        tab.addTab("数据源", dataPanel);
        setLayout(new BorderLayout());
        add(tab,BorderLayout.CENTER);
        
    }

    /**
     * Builds a new RadarProperty each time, lets the style panel and then the data panel write
     * their values into it, and stores it. The result is always true, so input is never rejected
     * here.
     */
    public boolean checkInput() {
        RadarProperty pty = new RadarProperty();
        otherPanel.applyData(pty);
        dataPanel.applyData(pty);
        setProperty(RADAR_PROPERTIES_KEY, pty);
        return true;
    }

    public ObjectProperties getProperties() {
        return properties;
    }

    public Object getProperty(String name) {
        if (null == properties) {
            return null;
        }
        return properties.getProperty(name);
    }

    public void initPanelEveryTime() {
        // Defaults apply when no properties are set or nothing is stored under the key.
        RadarProperty pty = getDefaultProperties();
        if (null != this.properties) {
            Object obj = this.properties.getProperty(RADAR_PROPERTIES_KEY);
            if(null!=obj) {
                pty =  (RadarProperty) obj;
            }
        }

        otherPanel.initData(pty);
        dataPanel.initData(pty);
        // The skin panel is refreshed only if getSkinUIPanel has already created it.
        if(skinUIPanel!=null) {
            skinUIPanel.initData(pty);
        }
        
    }

    public void setProperties(ObjectProperties properties) {
        this.properties = properties;

    }

    public void setProperty(String name, Object value) {
        if (null == properties) {
            properties = new ObjectProperties();
        }
        properties.setProperty(name, value);
    }

    /**
     * 获取默认属性
     * @return
     */
    private RadarProperty getDefaultProperties() {
        RadarProperty pty = new RadarProperty();

        // A LinkedHashMap keeps insertion order, so the five default categories appear in the
        // order they are added.
        HashMap<String,RadarDataSet> dataSetMap = new LinkedHashMap<String, RadarDataSet>();
        RadarDataSet radardataset = new RadarDataSet();
        
        radardataset.setId("syshcb#1adbdw1");
        dataSetMap.put("断面A", radardataset);
        radardataset = new RadarDataSet();
        radardataset.setId("ssyshai#1chunwei1L");
        dataSetMap.put("断面B", radardataset);
        radardataset = new RadarDataSet();
        radardataset.setId("sysctb#1syb#1");
        dataSetMap.put("断面C", radardataset);
        radardataset = new RadarDataSet();
        radardataset.setId("sysjinbaoXjindouX");
        dataSetMap.put("断面D", radardataset);
        radardataset = new RadarDataSet();
        radardataset.setId("syshejin1L2L");
        dataSetMap.put("断面E", radardataset);
        pty.setDatasetMap(dataSetMap);

        return pty;

    }

    @Override
	public JPanel getSkinUIPanel() {
		// Created once and seeded with the defaults, not with the stored settings.
		if(skinUIPanel==null) {
			skinUIPanel =  new UIPanel(true);
			
			skinUIPanel.initData(getDefaultProperties());
		}
		return skinUIPanel;
	}

	@Override
	public ObjectProperties getSkinUIProperties() {
		// Requires getSkinUIPanel to have been called first, since skinUIPanel is null until then.
		// Returns a new ObjectProperties holding only the skin panel's RadarProperty.
		ObjectProperties skinUIProperties = new ObjectProperties();
		RadarProperty skinPanelProperty = new RadarProperty();
		
		skinUIPanel.applyData(skinPanelProperty);
		
		skinUIProperties.setProperty(EmbedRadarPropertiesPanel.RADAR_PROPERTIES_KEY, skinPanelProperty);
		return skinUIProperties;
	}
}
