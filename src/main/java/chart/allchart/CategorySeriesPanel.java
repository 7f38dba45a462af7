/*
 * Creates category subplots through the parent panel with renderer code 2 and fills them with
 * random sample values, one per column key, coloured with the default category colour.
 */
package chart.allchart;

import chart.controller.ChartController;
import chart.tools.ColorConfig;

import org.jfree.chart.LegendItemSource;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * <p>
 * 描述: 用于构成分段柱状图的图形面板
 */
public class CategorySeriesPanel extends AbstractCategoryPanel {

	/**
	 * serialVersionUID.
	 */
	private static final long serialVersionUID = 4159888592526802077L;

	public CategorySeriesPanel(ChartController cc) {

		super(cc);
	}

	@Override
	public void addSubPlot(LegendItemSource LImap) {

		// Appends a subplot at the next free index with an empty dataset.
		addSubPlot(getSubPlotCount(), 2,
				new DefaultCategoryDataset(), LImap);
	}

	@Override
	public void addStaticDataset(int index, int Itemindex, int seriesIndex,
			String seriescategory) {

		int mount = getColumKey().size();
		DefaultCategoryDataset defaultXYDataset = getCollection(index);

		// Read before adding values, so the paint goes to the index the new row will take, e.g.
		// with 2 existing rows the new series becomes row 2; if seriescategory already names a
		// row, its values are replaced and the paint lands one past the last row.
		int sizeSeries = defaultXYDataset.getRowCount();

		for (int i = 0; i < mount; i++) {

			defaultXYDataset.addValue(Math.random() * 100.0, seriescategory,
					(String) getColumKey().get(i));

			// 产生默认的颜色
			this.getRenderer(index).setSeriesPaint(sizeSeries,
					ColorConfig.DEFAULT_CATEGORY_COLOR);
		}
	}
}
