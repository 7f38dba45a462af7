/*
 * Stores one named series of radar values as a key-to-BigDecimal map together with a list that
 * keeps the keys in first-insertion order, so the same values can be read by position or by key.
 * Besides the values it carries the series colour, its alpha and a query string.
 */
package chart.embeddablepanel.radar.model;

import java.awt.Color;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 雷达图的数据集
 * 
 */
public class RadarDataSet implements Serializable {

	private static final long serialVersionUID = -771530018312298817L;

	private HashMap<String, BigDecimal> dataMap; // 数据 <KEY, VALUE>

	private ArrayList<String> list; // 数据Key的集合

	private Color color = null; // 曲线颜色 如果是null 那么曲线按照默认顺序颜色显示，用户手动设置后，使用用户设置值

	private int alpha = 100; // 曲线的透明度

	private String sql = "select AVE, SDATE from EMS.SYSCONFIG.STLN where KVLEVE='500kv' and SDATE in ('2007', '2008', '2009', '2010', '2011')"; //数据查询语句

	public RadarDataSet() {
		dataMap = new HashMap<String, BigDecimal>();
		list = new ArrayList<String>();
	}

	/**
	 * A key is appended to the list only on its first insertion, so a later call overwrites the
	 * value but keeps its slot; e.g. setting a=1.0, b=2.0, then a=3.0 leaves keys [a, b] and
	 * getValue(0) returns 3.0.
	 */
	public void setValue(String key, Double value) {
		if (!dataMap.containsKey(key)) {
			list.add(key);
		}
		dataMap.put(key, BigDecimal.valueOf(value.doubleValue()));
	}

	public String getKey(int index) {
		if (index >= 0 && index < list.size()) {
			return list.get(index);
		}
		return null;
	}

	/**
	 * Returns the internal list itself, so a caller that edits it changes this dataset's order and
	 * size.
	 */
	public ArrayList<String> getKeys() {
		return list;
	}

	public int size() {
		return list.size();
	}

	/**
	 * An index outside 0..size()-1 yields 0 rather than an exception, so it cannot be told apart
	 * from a stored zero.
	 */
	public double getValue(int index) {
		if (index >= 0 && index < list.size()) {
			return dataMap.get(list.get(index)).doubleValue();
		}
		return 0d;
	}

	/**
	 * A key that was never set also yields 0.
	 */
	public double getValue(String key) {
		BigDecimal dbValue = dataMap.get(key);
		if (dbValue != null)
			return dbValue.doubleValue();
		return 0d;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public int getAlpha() {
		return alpha;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

}
