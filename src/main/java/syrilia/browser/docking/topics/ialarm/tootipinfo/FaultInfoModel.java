/*
 * Plain holder for one fault record in a line fault tooltip. Every field is text that is neither
 * parsed nor checked, and all fields start as null.
 */
package syrilia.browser.docking.topics.ialarm.tootipinfo;

/**
 * 线路故障提示中的一条故障记录。
 */
public class FaultInfoModel {

	/** 设备名称 */
	private String name;
	/** 故障时间 */
	private String faultTime;
	/** 保护动作 */
	private String faultType;
	/** 故障相 */
	private String faultx;
	/** 故障性质 */
	private String faultType2;
	/** 第一测距 */
	private String pos1;
	/** 第二测距 */
	private String pos2;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFaultTime() {
		return faultTime;
	}

	public void setFaultTime(String faultTime) {
		this.faultTime = faultTime;
	}

	public String getFaultType() {
		return faultType;
	}

	public void setFaultType(String faultType) {
		this.faultType = faultType;
	}

	public String getFaultx() {
		return faultx;
	}

	public void setFaultx(String faultx) {
		this.faultx = faultx;
	}

	public String getFaultType2() {
		return faultType2;
	}

	public void setFaultType2(String faultType2) {
		this.faultType2 = faultType2;
	}

	/**
	 * Both distance values are kept as strings exactly as supplied, and no unit is fixed here.
	 */
	public String getPos1() {
		return pos1;
	}

	public void setPos1(String pos1) {
		this.pos1 = pos1;
	}

	public String getPos2() {
		return pos2;
	}

	public void setPos2(String pos2) {
		this.pos2 = pos2;
	}
}
