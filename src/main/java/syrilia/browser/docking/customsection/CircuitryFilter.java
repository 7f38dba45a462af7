/*
 * Decides which devices in an area count toward a section. RecordNameFilter sorts the given beans
 * into lines and transformers once, at construction. It then accepts a bean only if the list for
 * the bean's own kind holds the same id.
 */
package syrilia.browser.docking.customsection;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 断面设备的过滤器：决定区域内的哪些设备参与断面计算。
 */
public abstract class CircuitryFilter {

	/** 该设备是否参与计算 */
	public abstract boolean accept(SectionBean bean);

	/**
	 * 按设备 id 过滤：只有选定的线路和变压器参与计算。
	 */
	public static class RecordNameFilter extends CircuitryFilter {

		private Collection<SectionBean> sectionCirBeans = new ArrayList<SectionBean>();

		private Collection<SectionBean> sectionXfmrBeans = new ArrayList<SectionBean>();

		public RecordNameFilter(SectionBean[] beans) {
			for (SectionBean bean : beans) {
				if (bean.isXfmr()) {
					sectionXfmrBeans.add(bean);
				} else {
					sectionCirBeans.add(bean);
				}
			}
		}

		public boolean accept(SectionBean bean) {
			// Only the list of the bean's own kind is searched. A filter built with line L1
			// rejects a transformer whose id is also L1.
			Collection<SectionBean> chosen = bean.isXfmr() ? sectionXfmrBeans : sectionCirBeans;
			for (SectionBean b : chosen) {
				// Null ids never match.
				if (b.getId() != null && b.getId().equals(bean.getId())) {
					return true;
				}
			}
			return false;
		}

		public Collection<SectionBean> getSectionCirBeans() {
			return sectionCirBeans;
		}

		public void setSectionCirBeans(Collection<SectionBean> sectionCirBeans) {
			this.sectionCirBeans = sectionCirBeans;
		}

		public Collection<SectionBean> getSectionXfmrBeans() {
			return sectionXfmrBeans;
		}

		public void setSectionXfmrBeans(Collection<SectionBean> sectionXfmrBeans) {
			this.sectionXfmrBeans = sectionXfmrBeans;
		}
	}
}
