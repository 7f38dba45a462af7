/*
 * Concrete factory that ignores the ChartController argument and returns a new, empty
 * CC2000DataSourceCollection on each call.
 */
package chart.data.collection;

import chart.controller.ChartController;

final class CC2000SourceCollectionFactory extends SourceCollectionFactory {
	public CC2000SourceCollectionFactory() {

	}

	public SourceCollection factroy(ChartController chartController) {
		return new CC2000DataSourceCollection();
	}
}
