/*
 * Row state for the bay picture list: rows start enabled and unselected, and isSelected can be set
 * but is not read back here.
 */
package syrilia.tools.autogeninterval.omda;

/**
 * 间隔图列表中一行的状态：是否可选（图未生成过）、是否已勾选
 */
public class DrawPicBean {
	protected boolean enable = true;
	protected boolean isSelected = false;

	public boolean isEnable() {
		return enable;
	}
	public void setEnable(boolean enable) {
		this.enable = enable;
	}
	public void setSelected(boolean selected) {
		this.isSelected = selected;
	}
}
