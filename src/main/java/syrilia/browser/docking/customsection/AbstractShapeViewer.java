/*
 * Base for section-area views that keeps per-Shape collections of lines and transformers, with
 * Shapes as HashMap keys. Callers must look up with the same Shape object, or an equal one, that
 * was used when storing.
 */
package syrilia.browser.docking.customsection;

import java.awt.Shape;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import syrilia.IBrowser;
import syrilia.browser.docking.DockingBorderLayoutView;

/**
 * 显示断面区域的主题的基类，记录各区域内的线路和变压器。
 */
public abstract class AbstractShapeViewer extends DockingBorderLayoutView {

	/** 各区域参与计算的变压器 */
	public Map<Shape, Collection<SectionBean>> XFMR = new HashMap<Shape, Collection<SectionBean>>();

	/** 各区域内的全部变压器 */
	public Map<Shape, Collection<SectionBean>> allXFMR = new HashMap<Shape, Collection<SectionBean>>();

	/** 各区域内的全部线路 */
	private Map<Shape, Collection<SectionBean>> circuitries = new HashMap<Shape, Collection<SectionBean>>();

	protected AbstractShapeViewer(String title, IBrowser browser) {
		super(title, null, null, browser);
	}

	public void putAllCircuitries(Shape shape, Collection<SectionBean> beans) {
		// Stores a copy, so later changes to beans do not reach the view.
		circuitries.put(shape, new ArrayList<SectionBean>(beans));
	}

	/**
	 * 区域内的全部线路，没有时为空集合。
	 */
	public Collection<SectionBean> getCircuitriesOf(Shape shape) {
		Collection<SectionBean> beans = circuitries.get(shape);
		// A stored list is returned as is. A missing one gives a new empty list that is not
		// stored.
		return beans == null ? new ArrayList<SectionBean>() : beans;
	}

	/**
	 * 参与计算的线路：区域设置了过滤器时为过滤器接受的线路，否则为全部线路。
	 */
	public Collection<SectionBean> getCalcCircuitries(Shape shape) {
		// Filters come from the static SectionLayoutViewManager.FILTERS map under the same Shape
		// key.
		CircuitryFilter filter = SectionLayoutViewManager.FILTERS.get(shape);
		Collection<SectionBean> result = new ArrayList<SectionBean>();
		for (SectionBean bean : getCircuitriesOf(shape)) {
			if (filter == null || filter.accept(bean)) {
				result.add(bean);
			}
		}
		return result;
	}
}
