/*
 * Holds one bar-chart series: values keyed by category name, plus a fill color, a line color and
 * the SQL that feeds the series. dataMap stores the values, and list records each key once in
 * first-insert order. Index-based reads follow that order, while key lookups go straight to the
 * map.
 */
package chart.electGrowth.bar.modle;

import java.awt.Color;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 3D柱状图的数据集合
 */
public class Bar3DDataset implements Serializable {

    private static final long serialVersionUID = 8421492808991409859L;
    /**
     * 柱状图的数据的键值对<br>
     * 类型字符串为Key类型<br>
     * 类型{@link BigDecimal}为Value类型<br>
     */
    private HashMap<String, BigDecimal> dataMap;
    /**
     * Keys in the order they were first passed to setValue; setValue keeps it in step with the key
     * set of dataMap.
     */
    private ArrayList<String> list;
    /**
     * 作为一个图层主题，柱状图应为一种颜色
     */
    private Color color = Color.white;
    /**
     * Field initializers run in order, so this starts as white; later setColor calls do not change
     * it.
     */
    private Color lineColor = color;
    /**
     * 设置此数据集的SQL语句
     */
    private String sql = "Example: select WIND, SDATE from EMS.SYSCONFIG.PLANTDATA where FLAG='1' and SDATE in ('2007', '2008', '2009', '2010', '2011')";

    /**
     * 构造函数
     */
    public Bar3DDataset() {
        this.dataMap = new HashMap<String, BigDecimal>();
        this.list = new ArrayList<String>();
    }

    /**
     * 将值添加到列表中
     * 
     * @param key
     *            指定列表属性的Key值
     * @param value
     *            指定列表属性的Value值
     */
    public void setValue(String key, Double value) {
        // A repeated key only replaces its value and keeps its position: setValue("a", 1.0),
        // setValue("b", 2.0), setValue("a", 3.0) leaves keys [a, b], and getValue(0) returns 3.0.
        // A null value fails when it is unboxed for BigDecimal.valueOf.
        if (!this.dataMap.containsKey(key)) this.list.add(key);
        this.dataMap.put(key, BigDecimal.valueOf(value));
    }

    /**
     * 通过索引获取对应的Key值
     * 
     * @param index
     *            指定Key值的索引
     * @return 返回索引对应的Key值
     */
    public String getKey(int index) {
        if (index >= 0 && index < this.list.size()) return this.list.get(index);
        return null;
    }

    /**
     * 获取数据集合中所有的Key值组合
     * 
     * @return 数据集合中所有的Key值组合
     */
    public ArrayList<String> getKeys() {
        // Returns the internal list itself, not a copy, so it reflects later setValue calls.
        return this.list;
    }

    /**
     * 获取数据集合的大小
     * 
     * @return 数据集合的大小
     */
    public int size() {
        return this.list.size();
    }

    /**
     * 通过Key值索引获取value
     * 
     * @param index
     *            索引
     * @return 返回对应的value
     */
    public double getValue(int index) {
        if (index >= 0 && index < this.list.size()) return this.dataMap.get(this.list.get(index)).doubleValue();
        // An index out of range gives 0, which looks the same as a stored zero.
        return 0;
    }

    /**
     * 通过Key值去获取对应的Value值
     * 
     * @param key
     *            键值
     * @return 返回对应的Value值
     */
    public double getValue(String key) {
        BigDecimal value = this.dataMap.get(key);
        // An unknown key also gives 0 rather than failing.
        return value != null ? value.doubleValue() : 0;
    }

    /**
     * 得到作为一个图层主题柱状图的颜色
     * 
     * @return 柱状图颜色
     */
    public Color getColor() {
        return color;
    }

    /**
     * 设置此数据集合主题柱状图的颜色
     * 
     * @param color
     *            作为一个图层主题柱状图的颜色
     */
    public void setColor(Color color) {
        this.color = color;
    }

    /**
     * 获取此Dataset所对应的数据源SQL
     */
    public String getSql() {
        return sql;
    }

    /**
     * 设置此Dataset所对应的数据源SQL
     */
    public void setSql(String sql) {
        this.sql = sql;
    }

    /**
     * 设置此数据集合主题柱状图的线条颜色
     * 
     * @param lineColor
     *            作为一个图层主题柱状图的线条颜色
     */
    public void setLineColor(Color lineColor) {
        this.lineColor = lineColor;
    }

    /**
     * 得到作为一个图层主题柱状图的线条颜色
     * 
     * @return 柱状图线条颜色
     */
    public Color getLineColor() {
        return lineColor;
    }
}
