/*
 * Holds one chart series: BigDecimal values keyed by category string in a hash map, plus a list
 * that records each key's first insertion so values can also be read by position. It also carries
 * a series color, null until set, and a query text.
 */
package chart.embeddablepanel.bar3d.model;

import java.awt.Color;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 数据集，按插入顺序保存键值
 */
public class Bar3DDataset implements Serializable {
	private static final long serialVersionUID = 8421492808991409859L;
	private final HashMap<String, BigDecimal> dataMap;
	private final ArrayList<String> list;
	private Color color = null;
	private String sql = "Example: select stnum, SDATE from EMS.SYSCONFIG.STLN where KVLEVEL='220' and SDATE in ('2002', '2003', '2004', '2005', '2006','2007', '2008', '2009', '2010', '2011') ORDER BY SDATE";

	public Bar3DDataset() {
		this.dataMap = new HashMap<String, BigDecimal>();
		this.list = new ArrayList<String>();
	}

	/**
	 * Setting an existing key replaces its value but keeps its position. For example, setting
	 * "2007", then "2008", then "2007" with 500 gives keys [2007, 2008] and getValue(0) = 500. A
	 * null value throws NullPointerException on unboxing.
	 */
	public void setValue(String key, Double value) {
		if (!this.dataMap.containsKey(key)) {
			this.list.add(key);
		}
		this.dataMap.put(key, BigDecimal.valueOf(value));
	}

	public String getKey(int index) {
		if (index >= 0 && index < this.list.size()) {
			return this.list.get(index);
		}
		return null;
	}

	/**
	 * Returns the internal list itself, so a caller's edits change the order used by getKey and
	 * getValue(int) without touching the map.
	 */
	public ArrayList<String> getKeys() {
		return this.list;
	}

	public int size() {
		return this.list.size();
	}

	/**
	 * An out-of-range index yields 0 instead of throwing, matching getValue(String) for a missing
	 * key.
	 */
	public double getValue(int index) {
		if (index >= 0 && index < this.list.size()) {
			return dataMap.get(this.list.get(index)).doubleValue();
		}
		return 0d;
	}

	public double getValue(String rowKey) {
		BigDecimal value = this.dataMap.get(rowKey);
		if (value != null) {
			return value.doubleValue();
		}
		return 0d;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}
}
