/*
 * Provides the tabbed editor for radar chart settings, where every tab is a ContentPanel with
 * initData and applyData. initPanelEveryTime loads either the stored RadarProperty or freshly
 * built defaults into every tab. checkInput builds a new RadarProperty from all tabs and stores it
 * under RADAR_PROPERTIES_KEY, the key EmbedRadarPanel reads. A skin variant, built with isSkin
 * true and without the data-source tab, is created lazily, shares the same ObjectProperties, and
 * provides only the visual settings through getSkinUIProperties.
 */
package chart.embeddablepanel.radar;

import chart.embeddablepanel.radar.model.RadarDataSet;
import chart.embeddablepanel.radar.model.RadarProperty;
import chart.embeddablepanel.radar.propertypanel.BackgroundPanel;
import chart.embeddablepanel.radar.propertypanel.ContentPanel;
import chart.embeddablepanel.radar.propertypanel.DataPanel;
import chart.embeddablepanel.radar.propertypanel.OtherPanel;
import chart.embeddablepanel.radar.propertypanel.ScalePanel;
import chart.embeddablepanel.radar.propertypanel.ValueAreaPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import support.ObjectProperties;
import support.embedinterface.EmbeddablePanelPropertyContainer;

/**
 * Title:       	EmbedRadarPropertiesPanel.java<p>
 * Description: 	雷达图控件配置面板<p>
 */
public class EmbedRadarPropertiesPanel extends EmbeddablePanelPropertyContainer {
	private static final long serialVersionUID = -2604615056757851520L;
	
	/**
	 * 此雷达图控件在数据源中保存时使用的key
	 */
	public static final String RADAR_PROPERTIES_KEY = "radarProperties";

	private ObjectProperties properties = null;
	
	/**
	 * 背景配置面板
	 */
	private ContentPanel backgroundPanel;
	/**
	 * 刻度配置面板
	 */
	private ContentPanel scalePanel;
	/**
	 * 值域配置面板
	 */
	private ContentPanel valueAreaPanel;
	/**
	 * 其他配置面板
	 */
	private ContentPanel otherPanel;
	
	/**
	 * Null until getSkinUIPanel is first called; afterwards setProperties and initPanelEveryTime
	 * are forwarded to it.
	 */
	private EmbedRadarPropertiesPanel skinUIPanel;
	
	private ContentPanel dataPanel;
	
	/**
	 * 默认创建非Skin控件配置面板
	 * @see	#EmbedRadarPropertiesPanel(boolean)
	 */
	public EmbedRadarPropertiesPanel() {
		this(false);
	}
	
	/**
	 * 根据参数判断是创建Skin控件配置面板还是普通控件配置面板
	 * @param isSkin	是否是Skin控件配置面板
	 */
	public EmbedRadarPropertiesPanel(boolean isSkin) {
		backgroundPanel = new BackgroundPanel(isSkin);
		scalePanel = new ScalePanel(isSkin);
		valueAreaPanel = new ValueAreaPanel(isSkin);
		otherPanel = new OtherPanel(isSkin);
		// Built in both modes so the unconditional initData and applyData calls always have a
		// target, but its tab is shown only when not in skin mode.
		dataPanel = new DataPanel();
		
		JTabbedPane tabbedPane = new JTabbedPane();
		
		tabbedPane.addTab("背景", backgroundPanel);
		tabbedPane.addTab("刻度", scalePanel);
		tabbedPane.addTab("值域", valueAreaPanel);
		tabbedPane.addTab("其他", otherPanel);
		if(!isSkin) {
			tabbedPane.addTab("数据源", dataPanel);
		}
		
		this.setLayout(new BorderLayout());
		this.add(tabbedPane, BorderLayout.CENTER);
	}

	@Override
	public boolean checkInput() {
		// Starts from a new RadarProperty each time, so any field a tab does not write keeps
		// RadarProperty's own default rather than the previously saved value.
		RadarProperty radarProperty = new RadarProperty();
		
		backgroundPanel.applyData(radarProperty);
		scalePanel.applyData(radarProperty);
		valueAreaPanel.applyData(radarProperty);
		otherPanel.applyData(radarProperty);
		dataPanel.applyData(radarProperty);
		
		// Writes into the ObjectProperties shared through setProperties, so callers holding that
		// object see the result in place; if none was set, a new one is created that only
		// getProperties exposes.
		this.setProperty(RADAR_PROPERTIES_KEY, radarProperty);
		
		// The result is always true, so saving is never refused by this method.
		return true;
	}
	
	@Override
	public ObjectProperties getProperties() {
		return this.properties;
	}
	
	/**
	 * 从已配置好的参数集合中，根据key获取配置的参数值
	 * @param key	获取参数值的键
	 * @return	对应于key的参数值
	 */
	public Object getProperty(String key) {
		if(null == properties) {
			return null;
		}
		
		return properties.getProperty(key);
	}

	@Override
	public void initPanelEveryTime() {
		// 先获取默认的雷达图配置
		RadarProperty r = getDefaultProperties();
		
		//如果配置参数不为空，则使用配置参数中的雷达图配置，而不是默认的配置
		if(null != this.properties) {
			// The stored object must be a RadarProperty, or the cast throws ClassCastException.
			Object o = this.properties.getProperty(RADAR_PROPERTIES_KEY);
			if(null != o) {
				r = (RadarProperty)o;
			}
		}
		//初始化各配置面板
		backgroundPanel.initData(r);
		scalePanel.initData(r);
		valueAreaPanel.initData(r);
		otherPanel.initData(r);
		dataPanel.initData(r);
		
		//重置 Skin UI 面板
		if(null != skinUIPanel) {
			// The skin panel holds the same ObjectProperties, so it reloads from the same stored
			// RadarProperty.
			skinUIPanel.initPanelEveryTime();
		}
	}
	
	@Override
	public void setProperties(ObjectProperties properties) {
		this.properties = properties;
		
		if(null != skinUIPanel) {
			// The same object is passed on rather than copied, so both panels read and write one
			// map.
			skinUIPanel.setProperties(this.properties);
		}
	}

	/**
	 * 设置雷达图参数，对已经存在的参数，使用新的参数进行覆盖
	 * @param key	参数名
	 * @param value	参数值
	 */
	public void setProperty(String key, Object value) {
		if(null == properties) {
			this.properties = new ObjectProperties();
		}
		
		properties.setProperty(key, value);
	}
	
	/**
	 * 获取默认的雷达图配置参数
	 * @return	雷达图默认配置参数
	 */
	private RadarProperty getDefaultProperties() {
		// Builds new objects on every call, so edits made in the tabs cannot change later
		// defaults. Each SQL query selects the value column first and the label column second,
		// which matches the (value, label) row layout EmbedRadarPanel.getData expects. The preset
		// values per year label give the editor something to show before any query runs.
		RadarProperty r = new RadarProperty();
		
		HashMap<String, RadarDataSet> datasetMap = new HashMap<String, RadarDataSet>();
		
		RadarDataSet r1 = new RadarDataSet();
		r1.setColor(Color.RED);
		r1.setAlpha(150);
		final String sql1 = "select AVE, SDATE from EMS.SYSCONFIG.STLN " + 
				"where KVLEVE='500kv' and SDATE in ('2007', '2008', '2009', '2010', '2011')";
		r1.setSql(sql1);
		r1.setValue("2007", 400D);
		r1.setValue("2008", 400D);
		r1.setValue("2009", 400D);
		r1.setValue("2010", 400D);
		r1.setValue("2011", 400D);
		datasetMap.put("500kv", r1);
		
		RadarDataSet r2 = new RadarDataSet();
		r2.setColor(Color.GREEN);
		r2.setAlpha(150);
		final String sql2 = "select AVE, SDATE from EMS.SYSCONFIG.STLN " + 
				"where KVLEVE='220kv' and SDATE in ('2007', '2008', '2009', '2010', '2011')";
		r2.setSql(sql2);
		r2.setValue("2007", 600D);
		r2.setValue("2008", 600D);
		r2.setValue("2009", 600D);
		r2.setValue("2010", 600D);
		r2.setValue("2011", 600D);
		datasetMap.put("220kv", r2);
		
		r.setDatasetMap(datasetMap);
		
		return r;
	}

	@Override
	public JPanel getSkinUIPanel() {
		// Created once; at that point it has no properties, so initPanelEveryTime loads defaults
		// until a later setProperties call forwards the shared map.
		if(null == this.skinUIPanel) {
			this.skinUIPanel = new EmbedRadarPropertiesPanel(true);
			this.skinUIPanel.initPanelEveryTime();
		}
		
		return this.skinUIPanel;
	}
	
	@Override
	public ObjectProperties getSkinUIProperties() {
		// The data tab is not applied, so the dataset settings stay at whatever a new
		// RadarProperty holds and only visual settings are returned.
		ObjectProperties op = new ObjectProperties();
		RadarProperty r = new RadarProperty();
		// Calling the getter here creates and initialises the skin panel on first use.
		EmbedRadarPropertiesPanel panel = ((EmbedRadarPropertiesPanel)this.getSkinUIPanel());
		panel.backgroundPanel.applyData(r);
		panel.scalePanel.applyData(r);
		panel.valueAreaPanel.applyData(r);
		panel.otherPanel.applyData(r);
		op.setProperty(RADAR_PROPERTIES_KEY, r);
		return op;
	}
}
