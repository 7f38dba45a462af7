/*
 * Configures bar-style rendering for the category subplots held by its parent panel, each
 * addressed by a subplot index. Renderer swaps, gradient direction, item-label visibility and
 * label rotation all act on whatever renderer is installed on the plot at that index, so settings
 * made before setRender apply to the old renderer and only series paints are carried across. New
 * subplots start with the 3D rectangular type, and sample data is a random value per column key
 * with a flat default gradient for the series.
 */
package chart.allchart;

import chart.controller.ChartController;
import chart.tools.ColorConfig;
import chart.tools.CylinderRenderer;

import java.awt.GradientPaint;
import java.awt.Paint;

import org.jfree.chart.LegendItemSource;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.BarRenderer3D;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.ui.GradientPaintTransformType;
import org.jfree.ui.StandardGradientPaintTransformer;
import org.jfree.ui.TextAnchor;

/**
 * <p>
 * 描述: 进行分类柱状图和3D柱状图绘制的图形面板
 */
public class CategoryBarPanel extends AbstractCategoryPanel {

	/**
	 * serialVersionUID.
	 */
	private static final long serialVersionUID = 7010304109962011788L;

	// 用于获取普通柱状图渲染的byte
	public final static byte RENDERER_TYPE_PLAIN = 1;
	// 用于获取3D(矩形效果)柱状图渲染的byte
	public final static byte RENDERER_TYPE_RECT = 2;
	// 用于获取圆柱效果柱状图渲染的byte
	public final static byte RENDERER_TYPE_CYLINDER = 3;

	public CategoryBarPanel(ChartController cc) {

		super(cc);
		// Non-opaque, so whatever lies behind the panel shows through its unpainted areas.
		this.setOpaque(false);

	}

	public CategoryItemRenderer getMyRenderer(int index) {

		return getPlot(index).getRenderer();
	}

	/**
	 * Any type other than the three constants falls back to the plain BarRenderer.
	 */
	public void setRender(byte type, int index) {

		// Captured before the switch because the switch replaces it on the plot.
		CategoryItemRenderer oldyRenderer = this.getMyRenderer(index);
		switch (type) {
		case RENDERER_TYPE_PLAIN:
			getPlot(index).setRenderer(new BarRenderer());
			break;
		case RENDERER_TYPE_RECT:
			getPlot(index).setRenderer(new BarRenderer3D());
			break;
		case RENDERER_TYPE_CYLINDER:
			getPlot(index).setRenderer(new CylinderRenderer());
			break;
		default:
			getPlot(index).setRenderer(new BarRenderer()); // 默认为普通样式
			break;
		}
		if (oldyRenderer != null) {

			// 按顺序取得旧render的series颜色，在改变render时，
			// 同样按顺序赋予新的render的series
			CategoryItemRenderer newRenderer = this.getMyRenderer(index);
			// Paints are copied by position for each dataset row, e.g. three rows copy series
			// paints 0, 1 and 2, so a style change keeps series colours.
			int seriesCount = getPlot(index).getDataset().getRowCount();
			for (int i = 0; i < seriesCount; i++)
				newRenderer.setSeriesPaint(i, oldyRenderer.getSeriesPaint(i));
		}
	}

	/**
	 * 
	 * @param index 索引
	 * @param seriesIndex 序列索引
	 * @param gp 颜色
	 */
	public void setBarGradientColor(int index, int seriesIndex, GradientPaint gp) {

		getMyRenderer(index).setSeriesPaint(seriesIndex, gp);
	}

	/**
	 * The first argument selects the subplot and the second the series.
	 */
	public Paint getSeriesPaint(int i, int index) {

		return getMyRenderer(i).getSeriesPaint(index);
	}

	public void setGradientTransformer(boolean set, int index) {

		StandardGradientPaintTransformer sg = null;
		if (set)
			sg = new StandardGradientPaintTransformer(
					GradientPaintTransformType.CENTER_HORIZONTAL);
		else
			sg = new StandardGradientPaintTransformer(
					GradientPaintTransformType.CENTER_VERTICAL);
		((BarRenderer) getMyRenderer(index)).setGradientPaintTransformer(sg);
	}

	public boolean getGTHorizonal(int index) {

		if (getMyRenderer(index) instanceof BarRenderer) {

			// True only for a BarRenderer whose transformer is a StandardGradientPaintTransformer
			// of type CENTER_HORIZONTAL; any other renderer yields false.
			if (((StandardGradientPaintTransformer) (((BarRenderer) getMyRenderer(index))
					.getGradientPaintTransformer())).getType().equals(
					GradientPaintTransformType.CENTER_HORIZONTAL))
				return true;
			else
				return false;
		}
		return false;
	}

	public boolean getGTVertical(int index) {

		if (getMyRenderer(index) instanceof BarRenderer) {

			// Mirror of getGTHorizonal for CENTER_VERTICAL; set by setGradientTransformer(false,
			// index).
			if (((StandardGradientPaintTransformer) (((BarRenderer) getMyRenderer(index))
					.getGradientPaintTransformer())).getType().equals(
					GradientPaintTransformType.CENTER_VERTICAL))
				return true;
			else
				return false;
		}
		return false;
	}

	public void setIsItemVisible(boolean visible, int index) {

		CategoryItemRenderer cir = getMyRenderer(index);
		cir.setBaseItemLabelsVisible(visible);
		// A fresh standard generator is installed on every call, so visible labels always have
		// text to render.
		cir.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());
	}

	public boolean getIsItemVisible(int index) {

		return getMyRenderer(index).getBaseItemLabelsVisible();
	}

	/**
	 * 设置数字项标签的标记位置，垂直或水平
	 * 
	 * @param vertical 是否是垂直的
	 */
	public void setItemLabelPosition(boolean vertical, int index) {

		// vertical=true rotates the labels; false restores the default horizontal position.
		// The angle -π/2 rotates the text a quarter turn, anchored above the bar.
		if (vertical) {

			getMyRenderer(index)
					.setBasePositiveItemLabelPosition(
							new ItemLabelPosition(ItemLabelAnchor.OUTSIDE12,
									TextAnchor.CENTER_LEFT,
									TextAnchor.CENTER_LEFT,
									-(Math.PI / 2.0)));
		} else {

			// The default position has angle 0.0, which is what getIsItemHorizontal tests for.
			getMyRenderer(index)
					.setBasePositiveItemLabelPosition(new ItemLabelPosition());
		}
	}

	/**
	 * 获取数字项标签是否是水平放置的
	 * 
	 */
	public boolean getIsItemHorizontal(int index) {

		// Exact comparison with 0.0; positions with any other angle make this return false.
		if (getMyRenderer(index).getBasePositiveItemLabelPosition().getAngle() == 0.0) {

			return true;
		}
		return false;
	}

	/**
	 * 获取数字项标签是否是垂直放置的
	 * 
	 */
	public boolean getIsItemVertical(int index) {

		// Exact comparison works because setItemLabelPosition(true) stores the same expression; an
		// angle other than 0 and -π/2 makes both getters return false.
		if (getMyRenderer(index).getBasePositiveItemLabelPosition().getAngle() == -(Math.PI / 2)) {

			return true;
		}
		return false;
	}

	@Override
	public void addSubPlot(LegendItemSource LImap) {

		// Appends at the next free index with the 3D rectangular renderer and an empty dataset.
		addSubPlot(getSubPlotCount(), RENDERER_TYPE_RECT,
				new DefaultCategoryDataset(), LImap);
	}

	@Override
	public void addStaticDataset(int index, int Itemindex, int seriesIndex,
			String seriescategory) {

		int mount = getColumKey().size();
		DefaultCategoryDataset defaultXYDataset = getCollection(index);

		for (int i = 0; i < mount; i++) {

			// Adds one value in [0, 100) per column key under the row seriescategory; with no
			// column keys nothing is added and no paint is set.
			defaultXYDataset.addValue(Math.random() * 100.0, seriescategory,
					(String) getColumKey().get(i));

			// 产生默认的颜色
			this.getRenderer(index).setSeriesPaint(seriesIndex,
					new GradientPaint(0.0f, 0.0f,
							ColorConfig.DEFAULT_CATEGORY_COLOR, 0.0f, 0.0f,
							ColorConfig.DEFAULT_CATEGORY_COLOR));
		}
	}
}
