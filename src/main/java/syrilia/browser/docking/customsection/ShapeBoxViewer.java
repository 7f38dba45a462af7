/*
 * Topic that shows one SectionTile per drawn shape in a two-column grid inside a scroll pane. The
 * tiles map holds this viewer's own tiles, while the static sectionMap and sectionTiles collect
 * the tiles of every instance, and adding or removing an area updates all three together.
 * setSectionArea reloads an existing tile or adds a new one, and registers the shape with
 * SectionLayoutViewManager when it is selected. reload refreshes every tile's SectionBrowser.
 */
package syrilia.browser.docking.customsection;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Shape;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import syrilia.IBrowser;
import syrilia.browser.docking.ViewParaManager;

/**
 * 区域断面图主题：每个断面区域一块，显示区域内的线路及其输入输出合计。
 */
public class ShapeBoxViewer extends AbstractShapeViewer implements SectionManagerInterface {

	/** 主题名，区域管理按它查找本主题 */
	private static final String TOPIC_NAME = "区域断面图";

	/** 所有区域断面图中各区域的小块 */
	public static Map<Shape, SectionTile> sectionMap = new LinkedHashMap<Shape, SectionTile>();

	/** 所有区域断面图中的小块 */
	public static List<SectionTile> sectionTiles = new ArrayList<SectionTile>();

	/** 本主题中的小块 */
	private Map<Shape, SectionTile> tiles = new LinkedHashMap<Shape, SectionTile>();

	/**
	 * Zero rows with two columns lets the rows grow as tiles are added; for example, 5 tiles fill
	 * 3 rows.
	 */
	private JPanel tilePanel = new JPanel(new GridLayout(0, 2, SectionTile.MARGIN, SectionTile.MARGIN));

	public ShapeBoxViewer(IBrowser browser) {
		super(TOPIC_NAME, browser);
		setParaValue(ViewParaManager.COMMAN_NAME, TOPIC_NAME);
		setName(TOPIC_NAME);
		tilePanel.setBackground(Color.black);
		setCenter(new JScrollPane(tilePanel));
	}

	public synchronized void addSectionArea(Shape... shapes) {
		for (Shape shape : shapes) {
			// Null shapes and shapes already shown here are skipped, so a repeated shape in one
			// call is added only once.
			if (shape == null || tiles.containsKey(shape)) {
				continue;
			}
			SectionTile tile = new SectionTile(browser, shape, this);
			// A tile without a viewer piece is dropped and is not recorded in any map.
			if (tile.getViewerPiece() == null) {
				continue;
			}
			tile.setParent(tilePanel);
			tiles.put(shape, tile);
			sectionMap.put(shape, tile);
			sectionTiles.add(tile);
			tilePanel.add(tile.getViewerPiece());
		}
		// The layout is redone once after the whole batch rather than once per tile.
		tilePanel.revalidate();
		tilePanel.repaint();
	}

	public synchronized void removeSectionArea(Shape... shapes) {
		for (Shape shape : shapes) {
			// Shapes not shown in this viewer are ignored, so the static maps keep the entries of
			// other viewers.
			SectionTile tile = tiles.remove(shape);
			if (tile == null) {
				continue;
			}
			SectionBrowser sectionBrowser = (SectionBrowser) tile.getViewerPiece();
			if (sectionBrowser != null) {
				// Stops the browser before taking it off the panel; the tile is destroyed last,
				// after every reference to it has been removed.
				sectionBrowser.stop();
				tilePanel.remove(sectionBrowser);
			}
			sectionTiles.remove(tile);
			sectionMap.remove(shape);
			tile.distroy();
		}
		tilePanel.revalidate();
		tilePanel.repaint();
	}

	public void setSectionArea(Shape shape, boolean selected) {
		if (tiles.containsKey(shape)) {
			((SectionBrowser) tiles.get(shape).getViewerPiece()).reload();
			tilePanel.repaint();
		} else {
			addSectionArea(shape);
		}
		// The shape is registered only when it is selected and not already registered, which
		// avoids duplicate entries.
		if (selected && !SectionLayoutViewManager.hasShape(shape)) {
			SectionLayoutViewManager.addShape(shape);
		}
	}

	/**
	 * 只显示过滤器选定的设备，并按它重新计算该区域。
	 */
	public void addFilter(CircuitryFilter filter, Shape shape) {
		SectionTile tile = tiles.get(shape);
		// Only RecordNameFilter is handled; any other filter, or a shape not shown here, leaves
		// the tile unchanged.
		if (tile == null || !(filter instanceof CircuitryFilter.RecordNameFilter)) {
			return;
		}
		CircuitryFilter.RecordNameFilter recordFilter = (CircuitryFilter.RecordNameFilter) filter;
		// Circuits and transformers are merged into one collection, because filterCir takes every
		// chosen device together.
		Collection<SectionBean> chosen = new ArrayList<SectionBean>(recordFilter.getSectionCirBeans());
		chosen.addAll(recordFilter.getSectionXfmrBeans());
		SectionBrowser sectionBrowser = (SectionBrowser) tile.getViewerPiece();
		// The filter is set before reload so that the recalculation uses only the chosen devices.
		sectionBrowser.getDrawPanel().filterCir(chosen);
		sectionBrowser.reload();
		sectionBrowser.repaint();
	}

	public synchronized void clear() {
		// The keys are copied into an array first, because removeSectionArea removes entries from
		// tiles while it loops.
		removeSectionArea(tiles.keySet().toArray(new Shape[0]));
	}

	public boolean isScheduled() {
		// Always true, so this topic always asks to be reloaded on a schedule.
		return true;
	}

	public synchronized void reload() {
		for (SectionBrowser sectionBrowser : getBrowsers()) {
			sectionBrowser.reload();
		}
		tilePanel.repaint();
	}

	/** 本主题中各区域的断面浏览器 */
	public synchronized List<SectionBrowser> getBrowsers() {
		// Builds a new list on each call; tiles without a viewer piece are left out.
		List<SectionBrowser> browsers = new ArrayList<SectionBrowser>();
		for (SectionTile tile : tiles.values()) {
			if (tile.getViewerPiece() != null) {
				browsers.add((SectionBrowser) tile.getViewerPiece());
			}
		}
		return browsers;
	}
}
