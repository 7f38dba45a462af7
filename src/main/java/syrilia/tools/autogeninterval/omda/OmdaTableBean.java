/*
 * Describes one bay to draw: the record key and table number locate the device, and the enable and
 * selected flags inherited from DrawPicBean carry its list-row state.
 */
package syrilia.tools.autogeninterval.omda;

/**
 * 一个待生成的间隔：设备记录号、表号、描述、设备编码、厂站、间隔图名；列表中显示描述
 */
public class OmdaTableBean extends DrawPicBean {
	private long key;
	private short table;
	private String descr;
	private String devid;
	private String stid;
	private String pictureName;

	public long getKey() {
		return key;
	}
	public void setKey(long key) {
		this.key = key;
	}
	public short getTable() {
		return table;
	}
	public void setTable(short table) {
		this.table = table;
	}
	public String getDescr() {
		return descr;
	}
	public void setDescr(String descr) {
		this.descr = descr;
	}
	public String getDevid() {
		return devid;
	}
	public void setDevid(String devid) {
		this.devid = devid;
	}
	public String getStid() {
		return stid;
	}
	public void setStid(String stid) {
		this.stid = stid;
	}
	public String getPictureName() {
		return pictureName;
	}
	public void setPictureName(String pictureName) {
		this.pictureName = pictureName;
	}
	/**
	 * Lists render each entry by its description, which is null until setDescr runs.
	 */
	public String toString() {
		return descr;
	}
}
