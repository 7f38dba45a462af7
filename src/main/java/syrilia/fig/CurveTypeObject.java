/*
 * Pairs a numeric id with a name. toString returns the name, so combo boxes show it.
 */
package syrilia.fig;

/**
 * 曲线类型：编号和名称，名称显示在下拉框中
 */
public class CurveTypeObject {

	private int id;

	private String strName;

	public CurveTypeObject(int id, String strName) {
		this.id = id;
		this.strName = strName;
	}

	public int getId() {
		return id;
	}

	public String toString() {
		return strName;
	}
}
