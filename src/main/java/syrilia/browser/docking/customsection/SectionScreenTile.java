/*
 * Holds the section managers shown on one screen, starting with the one passed to the constructor.
 */
package syrilia.browser.docking.customsection;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 全屏阅读器中的一屏：该屏上显示的区域主题。
 */
public class SectionScreenTile {

	private Collection<SectionManagerInterface> sections = new ArrayList<SectionManagerInterface>();

	SectionScreenTile(SectionManagerInterface section) {
		sections.add(section);
	}

	/**
	 * Returns the live list, so callers can add or remove managers for this screen.
	 */
	public Collection<SectionManagerInterface> getSections() {
		return sections;
	}
}
