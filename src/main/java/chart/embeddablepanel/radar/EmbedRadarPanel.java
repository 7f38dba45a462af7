/*
 * Embeds a radar chart in a host panel by wrapping a RadarPanel that does all the drawing. When
 * setProperties gets a non-null ObjectProperties, the RadarProperty stored under
 * EmbedRadarPropertiesPanel.RADAR_PROPERTIES_KEY is read. Each of its data sets' SQL is run
 * through DataClient, and each result row must be a (value, label) pair. The filled data sets are
 * passed to the RadarPanel first and the properties second, because only setProperties on the
 * RadarPanel triggers a repaint. The scale, transform and refresher hooks are empty, and the scale
 * getters report 0.
 */
package chart.embeddablepanel.radar;

import agency.MidLayerAccessException;

import chart.embeddablepanel.SkinProperties;
import chart.embeddablepanel.radar.model.RadarDataSet;
import chart.embeddablepanel.radar.model.RadarProperty;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.geom.AffineTransform;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JPanel;

import support.DataClient;
import support.ObjectProperties;
import support.embedinterface.EmbeddablePanel;

/**
 * Description: 	雷达图控件显示面板<p>
 */
public class EmbedRadarPanel extends EmbeddablePanel {
	private static final long serialVersionUID = -8052521695137787839L;
	
	/**
	 * Created once in the constructor and reused for every later configuration; only its data and
	 * properties are swapped.
	 */
	private RadarPanel radar = null;
	private ObjectProperties properties = null;
	
	/**
	 * 默认构造函数，初始化组件
	 */
	public EmbedRadarPanel() {
		radar = new RadarPanel();
		// The data set is still empty at this point, so RadarPanel.paintComponent draws nothing
		// but the Swing background until setProperties supplies data.
		radar.setProperties(new RadarProperty());
		
		this.setLayout(new BorderLayout());
		this.add(radar, BorderLayout.CENTER);
	}
	
	@Override
	public void initPanelEveryTime() {
	}
	
	public void restoreScreenScale() {
	}
	
	@Override
	public void setAffineTransform(AffineTransform at) {
	}
	
	@Override
	public void setImageSize(float x, float y) {
	}
	
	@Override
	public void setProperties(ObjectProperties properties) {
		this.properties = properties;
		// A null argument leaves the chart showing whatever it last displayed.
		if(null != this.properties) {
			this.resetProperties();
		}
	}
	
	/**
	 * 读取数据源中的属性配置，重新配置此控件显示属性
	 */
	private void resetProperties() {
		Object o = this.properties.getProperty(EmbedRadarPropertiesPanel.RADAR_PROPERTIES_KEY);
		if(null != o) {
			RadarProperty radarProperties = (RadarProperty)o;
			
			// getData returns null when the property has no dataset map; RadarPanel then keeps its
			// old angle step and paints nothing because its data is null.
			Vector<RadarDataSet> data = getData(radarProperties.getDatasetMap());
			radar.setDataSet(data);
			radar.setProperties(radarProperties);
		}
	}
	
	/**
	 * 获取雷达图数据
	 * @param datasetMap	数据集合
	 * @return	雷达图数据
	 */
	private Vector<RadarDataSet> getData(HashMap<String, RadarDataSet> datasetMap) {
		// The map is walked in HashMap key order, so the order of series (and which one supplies
		// the axis labels) is not fixed. A data set whose query returns no two-column rows is left
		// out. For example, rows [[400, "2007"], [420, "2008"]] give setValue("2007", 400.0) and
		// setValue("2008", 420.0), and the set is appended once.
		Vector<RadarDataSet> result = null;
		
		if(null != datasetMap) {
			Iterator<String> iter = datasetMap.keySet().iterator();
			result = new Vector<RadarDataSet>();
			while(iter.hasNext()) {
				String key = iter.next();
				RadarDataSet rds = datasetMap.get(key);
				String sql = rds.getSql();
				Vector<Vector<Object>> dataset = null;
				try {
					dataset = DataClient.RDBCommand(sql);
				} catch (MidLayerAccessException e) {
					e.printStackTrace();
					// Any query failure discards the series already collected and skips the
					// remaining queries, so the chart shows only the placeholder.
					result = getEmptyData();
					break;
				}
				
				if(null != dataset && dataset.size() > 0) {
					for(int i=0; i<dataset.size(); i++) {
						//这里仅仅对只返回2列的查询进行处理，即 value 和  label
						Vector<Object> record = dataset.get(i);
						//必须两列，一列是值、一列是标签
						if(2 == record.size()) {
							// Column 0 is parsed through its toString, so a non-numeric value
							// throws NumberFormatException, which is not caught here.
							rds.setValue(record.get(1).toString(), Double.valueOf(record.get(0).toString()));
							// The rows of one data set are consecutive, so comparing with the last
							// element by reference appends each data set once, not once per row.
							if(result.isEmpty() || result.lastElement() != rds) {
								result.add(rds);
							}
						}
					}
				}
			}
		}
		
		return result;
	}
	
	/**
	 * 处理完数据，进行收尾工作
	 * @param rds		数据集
	 * @param dataset	数据
	 */
	private void disposeData(RadarDataSet rds, Vector<Vector<Object>> dataset) {
		if(null != dataset && dataset.size() > 0) {
			Iterator<Vector<Object>> it = dataset.iterator();
			while(it.hasNext()) {
			}
		}
	}
	
	/**
	 * 当数据不可用时的默认数据
	 * @return	默认数据
	 */
	private static Vector<RadarDataSet> getEmptyData() {
		// Gives a single series with one axis at value 0, so RadarPanel's angle step becomes 360
		// degrees.
		Vector<RadarDataSet> result = new Vector<RadarDataSet>();
		
		RadarDataSet rds = new RadarDataSet();
		rds.setValue("暂无数据", 0.0);
		rds.setColor(Color.BLUE);
		rds.setAlpha(150);
		
		result.add(rds);
		
		return result;
	}
	
	private static Vector<RadarDataSet> getTestData() {
		RadarDataSet rds1 = new RadarDataSet();
		rds1.setValue("华中", 700D);
		rds1.setValue("西北", 600D);
		rds1.setValue("华北", 700D);
		rds1.setValue("东北", 700D);
		rds1.setValue("华东", 600D);
		rds1.setColor(Color.BLUE);
		rds1.setAlpha(150);
		
		RadarDataSet rds2 = new RadarDataSet();
		rds2.setValue("华中", 500D);
		rds2.setValue("西北", 800D);
		rds2.setValue("华北", 600D);
		rds2.setValue("东北", 500D);
		rds2.setValue("华东", 700D);
		rds2.setColor(Color.RED);
		rds2.setAlpha(150);
		
		Vector<RadarDataSet> result = new Vector<RadarDataSet>();
		result.add(rds1);
		result.add(rds2);
		
		return result;
	}
	
	public void setProperty(String key, Object value) {
		// Creates the map lazily; unlike setProperties this does not reconfigure the chart, so the
		// new value shows only after the next setProperties call.
		if(null == properties) {
			properties = new ObjectProperties();
		}
		properties.setProperty(key, value);
	}
	
	@Override
	public void setScale(float x, float y) {
	}
	
	@Override
	public void startRefresher() {
	}
	
	@Override
	public void stopRefresher() {
	}
	
	@Override
	public void setScaleX(float scaleX) {
	}
	
	@Override
	public void setScaleY(float scaleY) {
	}
	
	@Override
	public float getScaleX() {
		return 0;
	}
	
	@Override
	public float getScaleY() {
		return 0;
	}
	
	public JPanel getEmbeddablePanelConfigPanel() {
		return null;
	}

	protected SkinProperties getSkinProperties(ObjectProperties properties) {
		// Reads the same key that resetProperties uses; the stored object must be a SkinProperties
		// for this cast to succeed, and a null argument throws.
		return (SkinProperties)properties.getProperty(EmbedRadarPropertiesPanel.RADAR_PROPERTIES_KEY);
	}
}
