/*
 * Keeps each series as a key plus a double[3][n] array whose rows are x, y and z, in two parallel
 * lists that share one index. The JFreeChart getters read those arrays directly. addSeries and
 * setYValue change the arrays and fire a dataset change, so charts using the dataset are notified.
 */
package chart.embeddablepanel.bubble1.model;

import java.util.ArrayList;
import java.util.List;

import org.jfree.data.xy.AbstractXYZDataset;

/**
 * XYZ数据集，每个系列是double[3][n](x、y、z)，y值可以单独修改(气泡动画用)，克隆时复制数据
 */
public class CustomXYZDataset extends AbstractXYZDataset implements Cloneable {

	private static final long serialVersionUID = -6212553713305640282L;

	/**
	 * Parallel to seriesList: the key at index i names the array at index i.
	 */
	private List<Comparable> seriesKeys = new ArrayList<Comparable>();

	private List<double[][]> seriesList = new ArrayList<double[][]>();

	/**
	 * 添加系列，同名系列被替换
	 */
	public void addSeries(Comparable seriesKey, double[][] data) {
		int index = seriesKeys.indexOf(seriesKey);
		if (index >= 0) {
			// Replacing in place keeps the series' index unchanged.
			seriesList.set(index, data);
		} else {
			seriesKeys.add(seriesKey);
			seriesList.add(data);
		}
		fireDatasetChanged();
	}

	public void setYValue(int series, int item, double value) {
		// Only the y row changes; x and z stay as they were, and every call fires its own change
		// event.
		seriesList.get(series)[1][item] = value;
		fireDatasetChanged();
	}

	public int getSeriesCount() {
		return seriesList.size();
	}

	public Comparable getSeriesKey(int series) {
		return seriesKeys.get(series);
	}

	public int getItemCount(int series) {
		// The item count comes from the x row, so the y and z rows must be at least that long.
		return seriesList.get(series)[0].length;
	}

	public double getXValue(int series, int item) {
		return seriesList.get(series)[0][item];
	}

	public Number getX(int series, int item) {
		return new Double(getXValue(series, item));
	}

	public double getYValue(int series, int item) {
		return seriesList.get(series)[1][item];
	}

	public Number getY(int series, int item) {
		return new Double(getYValue(series, item));
	}

	public double getZValue(int series, int item) {
		return seriesList.get(series)[2][item];
	}

	public Number getZ(int series, int item) {
		return new Double(getZValue(series, item));
	}

	public Object clone() throws CloneNotSupportedException {
		CustomXYZDataset clone = (CustomXYZDataset) super.clone();
		// The key list is copied but the keys themselves are shared; each row array is cloned, so
		// a setYValue on the clone leaves the original unchanged.
		clone.seriesKeys = new ArrayList<Comparable>(seriesKeys);
		clone.seriesList = new ArrayList<double[][]>();
		for (double[][] data : seriesList) {
			double[][] copy = new double[data.length][];
			for (int i = 0; i < data.length; i++) {
				copy[i] = data[i].clone();
			}
			clone.seriesList.add(copy);
		}
		return clone;
	}
}
