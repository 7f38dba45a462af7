/*
 * Holds one curve's id, description, date strings and a flat Vector of data points. Points can be
 * staged per key through insertData, with a per-key row counter advanced by setRowIndexAddOne;
 * insertDataFinished then rebuilds vData by concatenating the staged vectors in the order their
 * keys were first used.
 */
package chart.allchart;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

public class CurveChartData {

	/**
	 * 当前数据点相隔的间隔时间
	 */
	private int interval = 1;

	/**
	 * 曲线ID号，用于区分不同的曲线数据
	 */
	private String id;

	/**
	 * 曲线描述信息
	 */
	private String descr;

	/**
	 * 曲线数据时间
	 */
	private String ddate;

	/**
	 * 数据插入时间
	 */
	private String ctime;

	/**
	 * 曲线数据集
	 */
	private Vector vData = new Vector();

	/**
	 * Staged vector per key; insertion order decides the order of the concatenation.
	 */
	private LinkedHashMap map = new LinkedHashMap();

	private LinkedHashMap map_rowIndex = new LinkedHashMap();

	public CurveChartData(String id, String descr) {

		this(id, descr, "", "");
	}

	public CurveChartData(String id, String descr, String ddata, String ctime) {

		this.id = id;
		this.descr = descr;
		this.ddate = ddata;
		this.ctime = ctime;
	}

	public CurveChartData(String id, String descr, String ddate, String ctime,
			Vector data) {

		this.id = id;
		this.descr = descr;
		this.ddate = ddate;
		this.ctime = ctime;
		this.vData = data;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public String getDdate() {
		return ddate;
	}

	public void setDdate(String ddata) {
		this.ddate = ddata;
	}

	public String getDescr() {
		return descr;
	}
 
	public void setDescr(String descr) {
		this.descr = descr;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Vector getVData() {
		return vData;
	}

	public void setVData(Vector data) {
		vData = data;
	}

	@Override
	public boolean equals(Object obj) {

		// Equal when both description and id match; date, times and data are ignored.
		if (obj instanceof CurveChartData) {

			CurveChartData cd = (CurveChartData) obj;
			if (this.getDescr().equals(cd.getDescr())
					&& this.getId().equals(cd.getId())) {

				return true;
			}
		}

		return false;
	}

	public void insertData(Object data, int mount, String id) {

		if (map.get(id) == null) {

			map.put(id, new Vector());
			map_rowIndex.put(id, new Integer(0));
		}

		Vector vector = (Vector) map.get(id);
		int tmIndex = ((Integer) map_rowIndex.get(id)).intValue();
		// Position (row+1)*(mount+1)-1, e.g. mount 3 gives 3 for row 0 and 7 for row 1; it must
		// not exceed the vector's size or insertElementAt throws, so a fresh key needs mount
		// elements already present.
		vector.insertElementAt(data, (tmIndex + 1) * (mount + 1) - 1);
	}

	@Override
	public String toString() {

		return this.id + "   " + this.descr + "   " + this.vData.toString();
	}

	public void insertDataFinished() {

		// Cleared first so repeated calls rebuild rather than append; the staged map is kept, so
		// each call includes everything staged so far.
		vData.clear();
		for (Object obj : map.entrySet()) {

			Map.Entry c = (Map.Entry) obj;
			Vector vector = (Vector) c.getValue();
			this.vData.addAll(vector);
		}
	}

	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	/**
	 * 在上次已经点标记的基础上，对行索引标记+1
	 */
	public void setRowIndexAddOne(String id) {

		// The key must already exist through insertData, or unboxing the missing counter throws.
		int j = ((Integer) map_rowIndex.get(id)).intValue();
		map_rowIndex.remove(id);
		map_rowIndex.put(id, new Integer(j + 1));
	}
}
