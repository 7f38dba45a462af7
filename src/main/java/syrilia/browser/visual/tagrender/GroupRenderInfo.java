/*
 * Holds two figure lists, each with its tooltip text, set once in the constructor. The getters
 * return the same list objects, so changes made through them show here too.
 */
package syrilia.browser.visual.tagrender;

import java.util.ArrayList;

/**
 * 两组图元的分组渲染信息：每组的图元和挂牌提示。第一组红色，第二组绿色。
 */
public class GroupRenderInfo {

	private ArrayList figList1;

	private String toolTip1;

	private ArrayList figList2;

	private String toolTip2;

	public GroupRenderInfo(ArrayList figList1, String toolTip1, ArrayList figList2, String toolTip2) {
		this.figList1 = figList1;
		this.toolTip1 = toolTip1;
		this.figList2 = figList2;
		this.toolTip2 = toolTip2;
	}

	public ArrayList getFigList1() {
		return figList1;
	}

	public String getToolTip1() {
		return toolTip1;
	}

	public ArrayList getFigList2() {
		return figList2;
	}

	public String getToolTip2() {
		return toolTip2;
	}
}
