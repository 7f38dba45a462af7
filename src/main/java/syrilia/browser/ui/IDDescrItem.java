/*
 * Pairs an id with a description. toString returns the description, so list and combo box views
 * show it while code reads the id.
 */
package syrilia.browser.ui;

/**
 * 下拉框中的一项：id 和描述，显示描述。
 */
public class IDDescrItem {

	private String id;

	private String descr;

	public IDDescrItem(String id, String descr) {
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
