/*
 * Area-chart panel whose subplots hold category datasets, with helpers to add a subplot, make a
 * plot half transparent and fill a series with random placeholder values.
 */
package chart.allchart;

import chart.controller.ChartController;
import chart.tools.ColorConfig;

import org.jfree.chart.LegendItemSource;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * 面积图的控制器
 */

public class CategoryAreaPanel extends AbstractCategoryPanel {

    private static final long serialVersionUID = 6665499219199589515L;

    // 构造器
    public CategoryAreaPanel(ChartController chartController) {
        super(chartController);
    }

    /**
     * 以渲染类型2新增一个子图
     */
    public void addSubPlot(LegendItemSource legendItemSource) {
        // The new subplot goes at index getSubPlotCount(), after the existing ones, with renderer
        // type 2 and an empty dataset.
        this.addSubPlot(this.getSubPlotCount(), 2, new DefaultCategoryDataset(),
                legendItemSource);
    }

    /**
     * 作用：把子图的前景设为半透明
     *
     * @param plotId
     */
    public void setAreaSight(int plotId) {
        // Alpha 0.5 lets areas drawn behind others show through.
        this.getPlot(plotId).setForegroundAlpha(0.5f);
    }

    /**
     * 为每一列加入随机数值作为静态数据
     */
    public void addStaticDataset(int plotId, int rendType, int dataId,
                                 String label) {
        // Adds one value in [0, 100) per column key, all under the series label. Re-running with
        // the same label replaces those values, and the series paint at dataId gets the default
        // category colour.
        int len = this.getColumKey().size();
        DefaultCategoryDataset dataset = this.getCollection(plotId);
        for (int i = 0; i < len; i++) {
            dataset.addValue(Math.random() * 100, label,
                    (String) this.getColumKey().get(i));
            this.getRenderer(plotId).setSeriesPaint(dataId,
                    ColorConfig.DEFAULT_CATEGORY_COLOR);
        }
    }

}
