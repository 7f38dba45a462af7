/*
 * Holds a palette list and a map from section index to ColorBean, exactly as passed to the
 * package-private constructor, and returns those same references.
 */
package syrilia.browser.docking.customsection;

import java.util.List;
import java.util.Map;

import syrilia.browser.docking.customsection.ColorBuilder.ColorBean;

/**
 * 断面的颜色状态：调色板和断面索引到颜色的对照。
 */
public class SectionObject {

	private List<ColorBean> colorStrList;

	private Map<String, ColorBean> clorOrpencilMap;

	/**
	 * The collections are stored as given, not copied, so later changes by either side are seen by
	 * both.
	 */
	SectionObject(List<ColorBean> colorStrList, Map<String, ColorBean> clorOrpencilMap) {
		this.colorStrList = colorStrList;
		this.clorOrpencilMap = clorOrpencilMap;
	}

	public List<ColorBean> getColorStrList() {
		return colorStrList;
	}

	public Map<String, ColorBean> getClorOrpencilMap() {
		return clorOrpencilMap;
	}
}
