/*
 * Combo box entry whose toString supplies the shown text, while getItemId gives code the id behind
 * it.
 */
package syrilia.browser.docking.common;

/**
 * 主题下拉框的选项：选项 id 和显示文字。
 */
public class DockingComboxItem {

	private String itemId;

	private String itemText;

	public DockingComboxItem(String itemId, String itemText) {
		this.itemId = itemId;
		this.itemText = itemText;
	}

	public String getItemId() {
		return itemId;
	}

	public String toString() {
		return itemText;
	}
}
