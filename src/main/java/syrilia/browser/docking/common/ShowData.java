/*
 * Curve point entry. Lists render descr through toString, while CurveSettingPane compares entries
 * by getId.
 */
package syrilia.browser.docking.common;

/**
 * 曲线配置中的一个测点：测点 id 和描述，列表中显示描述。
 */
public class ShowData {

	private String id;

	private String descr;

	public ShowData(String id, String descr) {
		this.id = id;
		this.descr = descr;
	}

	public String getId() {
		return id;
	}

	public String getDescr() {
		return descr;
	}

	public String toString() {
		return descr;
	}
}
