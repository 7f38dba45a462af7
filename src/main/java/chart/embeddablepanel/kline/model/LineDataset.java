/*
 * Describes one line series: its name, its query text, line color, line width, and whether the
 * line and the points are shown. Plain getters and setters store the values without checks.
 */
package chart.embeddablepanel.kline.model;

import java.awt.Color;
import java.io.Serializable;

/**
 * 线性表数据集合
 * 
 */
public class LineDataset implements Serializable {

	private static final long serialVersionUID = 9038520704855404490L;

	private String name = "";

	private Color lineColor = new Color(134, 194, 84);

	/**
	 * Primitive booleans, unlike the Boolean fields of KLineProperties, so these can never be
	 * null.
	 */
	private boolean isShowLine = true;
	
	/**
	 * An int with no range check; the default is 4, and setLineWidth accepts zero or negative
	 * values as given.
	 */
	private int lineWidth = 4;

	private String sql = "";

	private boolean isShowPoint = false;

	public boolean isShowPoint() {
		return isShowPoint;
	}

	public void setShowPoint(boolean isShowPoint) {
		this.isShowPoint = isShowPoint;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Color getLineColor() {
		return lineColor;
	}

	public void setLineColor(Color lineColor) {
		this.lineColor = lineColor;
	}

	public boolean isShowLine() {
		return isShowLine;
	}

	public void setShowLine(boolean isShowLine) {
		this.isShowLine = isShowLine;
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public int getLineWidth() {
		return lineWidth;
	}

	public void setLineWidth(int lineWidth) {
		this.lineWidth = lineWidth;
	}

}
