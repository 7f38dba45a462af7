/*
 * Holds one chart series: named values kept in first-insertion order, a display color and a query
 * string. setValue keeps the key list and the value map in step, which lets the index-based
 * getters read the map without a missing-key check.
 */
package chart.embeddablepanel.barPost.model;

import java.awt.Color;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

public class Bar3DDataset implements Serializable {

	private static final long serialVersionUID = 8421492808991409859L;

	private HashMap<String, BigDecimal> dataMap;

	/**
	 * Keys in the order first set, without duplicates; position i here selects the value that
	 * getValue(i) returns.
	 */
	private ArrayList<String> list;

	private Color color = Color.white;

	private String sql = "Example: select STCAPACITY, SDATE from EMS.SYSCONFIG.STLN where KVLEVEL='220' and SDATE in " +
			"('2002','2003','2004','2005','2006', '2007', '2008', '2009', '2010', '2011') ORDER BY SDATE";
	/**
	 * 构造一个新的Bar3DDataSet
	 */
	public Bar3DDataset() {
		this.dataMap = new HashMap<String, BigDecimal>();
		this.list = new ArrayList<String>();
	}

	/**
	 * 增加或更新一项序列，key：序列标识，value：值
	 * 
	 * @param key
	 *            序列标识
	 * @param value
	 *            值
	 */
	public void setValue(String key, Double value) {
		// Updating an existing key replaces its value but keeps its position; setting "2008" twice
		// leaves one entry. A null value throws NullPointerException when unboxed.
		if (!this.dataMap.containsKey(key)) {
			// 如果没有该序列，添加
			this.list.add(key);
		}
		this.dataMap.put(key, BigDecimal.valueOf(value));
	}

	/**
	 * 得到序列标识
	 * 
	 * @param index
	 *            索引
	 * @return 序列标识
	 */
	public String getKey(int index) {
		if (index >= 0 && index < list.size())
			return list.get(index);
		return null;
	}

	/**
	 * 得到序列列表
	 * 
	 * @return 序列列表
	 */
	public ArrayList<String> getKeys() {
		// Returns the live list; changes made through it are not mirrored in dataMap.
		return list;
	}

	/**
	 * 得到序列数量
	 * 
	 * @return 序列数量
	 */
	public int size() {
		return list.size();
	}

	/**
	 * 得到值
	 * 
	 * @param index
	 *            索引
	 * @return 值
	 */
	public double getValue(int index) {
		// Out-of-range indexes yield 0 rather than an exception, the same result as an unknown key
		// in getValue(String).
		if (index >= 0 && index < list.size())
			return dataMap.get(list.get(index)).doubleValue();

		return 0d;
	}

	/**
	 * 得到值
	 * 
	 * @param key
	 *            序列标识
	 * @return 值
	 */
	public double getValue(String key) {
		BigDecimal value = dataMap.get(key);
		if (value != null)
			return value.doubleValue();
		else
			return 0d;
	}

	/**
	 * 得到显示颜色
	 * 
	 * @return 颜色
	 */
	public Color getColor() {
		return color;
	}

	/**
	 * 设置显示颜色
	 * 
	 * @param color
	 *            颜色
	 */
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
