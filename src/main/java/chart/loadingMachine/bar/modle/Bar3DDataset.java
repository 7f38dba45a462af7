/*
 * Holds one bar series: a colour, a query string, and values keyed by category. A separate list
 * keeps each key's first insertion order. setValue appends a key only the first time it is seen,
 * so index-based reads follow first-insertion order, and re-setting a key overwrites its value in
 * place.
 */
package chart.loadingMachine.bar.modle;

import java.awt.Color;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 3D柱状图数据集
 * 
 */
public class Bar3DDataset implements Serializable
{
	private static final long serialVersionUID = 8421492808991409859L;
	
	private HashMap<String, BigDecimal> dataMap;
	
	private ArrayList<String> list;
	private Color color = Color.white;
	private String sql = "select FIRE, SDATE from sysconfig.PLANTDATA "
			+ "where FIRE='火电'and FLAG='0' and SDATE in ('2007', '2008', '2009', '2010', '2011') ";
	
	public Bar3DDataset()
	{
		this.dataMap = new HashMap<String, BigDecimal>();
		list = new ArrayList<String>();
	}
	
	/**
	 * A null value throws NullPointerException at doubleValue. For example, setValue("2008", 5.0)
	 * followed by setValue("2008", 7.0) leaves size() at 1 and getValue(0) at 7.0.
	 */
	public void setValue(String key, Double value)
	{
		if (!dataMap.containsKey(key))
		{
			list.add(key);
		}
		dataMap.put(key, BigDecimal.valueOf(value.doubleValue()));
	}
	
	public String getKey(int index)
	{
		if (index >= 0 && index < list.size())
		{
			return list.get(index);
		}
		return null;
	}
	
	/**
	 * Returns the internal list itself, so a caller who edits it changes the key order and size.
	 */
	public ArrayList<String> getKeys()
	{
		return list;
	}
	
	public int size()
	{
		return list.size();
	}
	
	/**
	 * An index out of range returns 0.0 instead of throwing, the same as an unknown key does in
	 * getValue(String).
	 */
	public double getValue(int index)
	{
		if (index >= 0 && index < list.size())
		{
			return dataMap.get(list.get(index)).doubleValue();
		}
		return 0.0;
	}
	
	public double getValue(String key)
	{
		BigDecimal value = dataMap.get(key);
		if(value != null){
			return value.doubleValue();
		}
		return 0.0;
	}

	public Color getColor()
	{
		return color;
	}

	public void setColor(Color color)
	{
		this.color = color;
	}

	public String getSql()
	{
		return sql;
	}

	public void setSql(String sql)
	{
		this.sql = sql;
	}

}
