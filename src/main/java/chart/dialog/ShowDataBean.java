/*
 * Immutable pair of strings fixed at construction; it has no setters.
 */
package chart.dialog;

/**
 * 区域电量表格的一行：曲线名称和电量
 */
public class ShowDataBean {

	private String name;

	private String power;

	public ShowDataBean(String name, String power) {
		this.name = name;
		this.power = power;
	}

	public String getName() {
		return name;
	}

	public String getPower() {
		return power;
	}
}
