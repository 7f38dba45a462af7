package syrilia.browser.docking.customsection.sectionManager.ui;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import syrilia.fig.Fig;

/**
 * 断面管理：按断面索引记录各断面的图形，删除断面时随之删除。
 */
public class SectionManagerDialog {

	/** 断面索引到该断面图形的对照 */
	public static Map<String, List<Fig>> figIndexAndShapeMap = new HashMap<String, List<Fig>>();
}
