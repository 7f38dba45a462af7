/*
 * Mutable Serializable settings for one range-bar series. A new instance has an empty name and
 * query, a fixed default colour, and is shown.
 */
package chart.embeddablepanel.kline.model;

import java.awt.Color;
import java.io.Serializable;

/**
 * 柱状(极值区间)数据集合：名称、颜色、是否显示、查询语句
 * 
 */
public class BarDataset implements Serializable {

	private static final long serialVersionUID = -2409731606585126497L;

	private String name = "";

	private Color barColor = new Color(63, 146, 210);

	/**
	 * Defaults to true, so a new series is drawn until setShowBar(false) is called.
	 */
	private boolean isShowBar = true;

	/**
	 * 每行依次为区间起点、终点和分类名
	 */
	private String sql = "";

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Color getBarColor() {
		return barColor;
	}

	public void setBarColor(Color barColor) {
		this.barColor = barColor;
	}

	public boolean isShowBar() {
		return isShowBar;
	}

	public void setShowBar(boolean isShowBar) {
		this.isShowBar = isShowBar;
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

}
