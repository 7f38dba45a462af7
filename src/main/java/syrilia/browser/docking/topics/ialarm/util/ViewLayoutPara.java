/*
 * Pairs layout parameter changes, keyed by alias, with the layout's call name. Neither can be
 * replaced after construction, but the map is stored as given, so later changes to it show
 * through.
 */
package syrilia.browser.docking.topics.ialarm.util;

import java.util.Map;

/**
 * 装入布局的参数：要修改的布局参数（键为参数别名）和布局的调用标识。
 */
public class ViewLayoutPara {

	private Map<String, Object> changMap;

	private String layoutName;

	public ViewLayoutPara(Map<String, Object> changMap, String layoutName) {
		this.changMap = changMap;
		this.layoutName = layoutName;
	}

	public Map<String, Object> getChangMap() {
		return changMap;
	}

	public String getLayoutName() {
		return layoutName;
	}
}
