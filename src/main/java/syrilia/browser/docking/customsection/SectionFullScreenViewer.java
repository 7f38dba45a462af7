/*
 * Full-screen view that wraps one ShapeBoxViewer in a panel and passes area and filter calls on to
 * it. Each new viewer also registers a SectionScreenTile for its box in the static SCREEN_TILES
 * map, so other code can reach every full-screen box through getSectionScreenTile.
 */
package syrilia.browser.docking.customsection;

import java.awt.BorderLayout;
import java.awt.Shape;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;

import syrilia.IBrowser;

/**
 * 全屏阅读器：作为浏览器的玻璃面板，把若干断面区域铺满画面显示。
 */
public class SectionFullScreenViewer {

	/** 全屏显示的各屏，键为屏的序号 */
	private static Map<Integer, SectionScreenTile> SCREEN_TILES = new HashMap<Integer, SectionScreenTile>();

	private JPanel viewer = new JPanel(new BorderLayout());

	private ShapeBoxViewer box;

	public SectionFullScreenViewer(IBrowser browser) {
		box = new ShapeBoxViewer(browser);
		viewer.add(box, BorderLayout.CENTER);
		// The key is the map size before the insert, so viewers get keys 0, 1, 2 and so on in
		// creation order.
		SCREEN_TILES.put(Integer.valueOf(SCREEN_TILES.size()), new SectionScreenTile(box));
	}

	public static Map<Integer, SectionScreenTile> getSectionScreenTile() {
		return SCREEN_TILES;
	}

	public JComponent getViewer() {
		return viewer;
	}

	public void addSectionArea(Shape... shapes) {
		box.addSectionArea(shapes);
	}

	public void addFilter(CircuitryFilter filter, Shape shape) {
		// A null filter is ignored, so the box keeps its current filter.
		if (filter != null) {
			box.addFilter(filter, shape);
		}
	}

	/** 关闭全屏阅读器，释放其中的区域 */
	public void distroy() {
		// clear also removes the box's tiles from ShapeBoxViewer's static maps.
		box.clear();
		viewer.removeAll();
	}
}
