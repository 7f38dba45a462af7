/*
 * Pairs an id and a name with the id of the region it belongs to. toString returns the name for
 * display, and the getters expose all three values.
 */
package syrilia.fig;

/**
 * 子区域：编号、名称和所属区域编号，名称显示在下拉框中
 */
public class SubRegionalObject {

	private int id;

	private String strName;

	private int regionalId;

	public SubRegionalObject(int id, String strName, int regionalId) {
		this.id = id;
		this.strName = strName;
		this.regionalId = regionalId;
	}

	public int getId() {
		return id;
	}

	public String getStrName() {
		return strName;
	}

	public int getRegionalId() {
		return regionalId;
	}

	public String toString() {
		return strName;
	}
}
