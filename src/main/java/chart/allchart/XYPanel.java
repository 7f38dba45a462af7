/*
 * XY chart panel that reads and changes rendering options on its sub-plots: point shapes, series
 * visibility, bar gradient direction and value labels. Each method looks up the sub-plot by index,
 * fetches the renderer at rendererIndex and casts it to the type the option needs. Shape and line
 * methods need an XYLineAndShapeRenderer and gradient methods need an XYBarRenderer; any other
 * renderer type raises a ClassCastException. The renderer field holds only the last renderer
 * fetched by any of these methods.
 */
package chart.allchart;

import chart.controller.ChartController;
import chart.tools.ColorConfig;

import java.awt.geom.Ellipse2D;

import org.jfree.chart.labels.StandardXYItemLabelGenerator;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYBarRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.ui.GradientPaintTransformType;
import org.jfree.ui.StandardGradientPaintTransformer;

/**
 * XY图
 */
public class XYPanel extends AbstractXYPanel {

	private static final long serialVersionUID = 2002375078041984538L;

	private XYItemRenderer renderer = null;
	
	public XYPanel(ChartController controller) {
		super(controller);
		// setOpaque(false) lets whatever lies behind the panel show through.
		setOpaque(false);
	}
	
	/**
	 * 设置曲线点图标是否显示
	 * @param isVisi
	 * @param subPlotIndex
	 */
	public void setIsShapeVisible(boolean isVisi, int subPlotIndex, int rendererIndex, int series) {
		XYPlot subPlot = getSubPlot(subPlotIndex);
		// The point shape is a 5×5 circle whose corner is at (-2.5, -2.2), and the same flag
		// controls both its visibility and its fill.
		renderer = (XYLineAndShapeRenderer) subPlot.getRenderer(rendererIndex);
		((XYLineAndShapeRenderer) renderer).setSeriesShape(series, new Ellipse2D.Double(-2.5, -2.2, 5.0, 5.0));
		((XYLineAndShapeRenderer) renderer).setSeriesShapesVisible(series, isVisi);
		((XYLineAndShapeRenderer) renderer).setSeriesShapesFilled(series, isVisi);
	}

	/**
	 * 获取曲线点图标是否显示
	 * @param subPlotIndex
	 * @param series
	 * @return
	 */
	public boolean getIsShapeVisible(int subPlotIndex, int rendererIndex, int series) {
		XYPlot subPlot = getSubPlot(subPlotIndex);
		renderer = (XYLineAndShapeRenderer) subPlot.getRenderer(rendererIndex);
		Boolean isDraw = ((XYLineAndShapeRenderer) renderer).getSeriesShapesVisible(series);
		// A series with no setting of its own counts as not showing shapes.
		if (isDraw == null) {
			return false;
		} else {
			return isDraw.booleanValue();
		}

	}

	/**
	 * 设置曲线是否隐藏
	 * @param isHide
	 * @param subPlotIndex
	 * @param series
	 */
	public void setIsHideLine(boolean isHide, int subPlotIndex, int rendererIndex, int series) {
		XYPlot subPlot = getSubPlot(subPlotIndex);
		// Visibility is stored as the inverse of isHide, and getIsHideLine inverts it back.
		renderer = (XYLineAndShapeRenderer) subPlot.getRenderer(rendererIndex);
		((XYLineAndShapeRenderer) renderer).setSeriesVisible(series, new Boolean(!isHide));
	}

	/**
	 * 获取曲线是否隐藏
	 * @param subPlotIndex
	 * @param series
	 * @return
	 */
	public boolean getIsHideLine(int subPlotIndex, int rendererIndex, int series) {
		XYPlot subPlot = getSubPlot(subPlotIndex);
		renderer = (XYLineAndShapeRenderer) subPlot.getRenderer(rendererIndex);
		return !((XYLineAndShapeRenderer) renderer).isSeriesVisible(series);
	}

	/**
	 * 设置渐变样式
	 */
	public void setGradientTransformer(boolean isHorizontal,
			int subPlotIndex, int rendererIndex) {
		StandardGradientPaintTransformer sgpt = null;
		// true selects CENTER_HORIZONTAL and false selects CENTER_VERTICAL.
		if (isHorizontal) {
			sgpt = new StandardGradientPaintTransformer(
					GradientPaintTransformType.CENTER_HORIZONTAL);
		} else {
			sgpt = new StandardGradientPaintTransformer(
					GradientPaintTransformType.CENTER_VERTICAL);
		}
		XYPlot subPlot = getSubPlot(subPlotIndex);
		renderer = (XYBarRenderer) subPlot.getRenderer(rendererIndex);
		((XYBarRenderer)renderer).setGradientPaintTransformer(sgpt);
		
	}

	/**
	 * 获取柱条显示类型是否为水平
	 * @param subPlotIndex
	 * @param rendererIndex
	 * @return
	 */
	public boolean getGTHorizonal(int subPlotIndex, int rendererIndex) {
		XYPlot subPlot = getSubPlot(subPlotIndex);
		renderer = (XYBarRenderer) subPlot.getRenderer(rendererIndex);
		// The cast assumes a StandardGradientPaintTransformer, the type setGradientTransformer
		// installs.
		if (((StandardGradientPaintTransformer)(((XYBarRenderer)renderer).getGradientPaintTransformer())).getType().equals(GradientPaintTransformType.CENTER_HORIZONTAL)) {
			return true;
		}
		return false;
	}
	
	/**
	 * 获取柱条显示类型是否为垂直
	 * @param subPlotIndex
	 * @param rendererIndex
	 * @return
	 */
	public boolean getGTVertical(int subPlotIndex, int rendererIndex) {
		XYPlot subPlot = getSubPlot(subPlotIndex);
		renderer = (XYBarRenderer) subPlot.getRenderer(rendererIndex);
		// This and getGTHorizonal are both false only when the type is neither CENTER_VERTICAL nor
		// CENTER_HORIZONTAL.
		if (((StandardGradientPaintTransformer)(((XYBarRenderer)renderer).getGradientPaintTransformer())).getType().equals(GradientPaintTransformType.CENTER_VERTICAL)) {
			return true;
		}
		return false;
	}
	

	/**
	 * 设置曲线上的数值是否显示
	 * @param isHide
	 * @param subPlotIndex
	 * @param rendererIndex
	 */
	public void setIsItemVisible(boolean isHide,int subPlotIndex, int rendererIndex) {
		XYPlot subPlot = getSubPlot(subPlotIndex);
		renderer = subPlot.getRenderer(rendererIndex);
		// Passing true shows the labels; each call also sets the legend item colour and a new
		// StandardXYItemLabelGenerator for the label text.
		renderer.setBaseItemLabelsVisible(isHide);
		renderer.setBaseItemLabelPaint(ColorConfig.DEFAULT_LEGEND_ITEM);
		renderer.setBaseItemLabelGenerator(new StandardXYItemLabelGenerator());
	}
	
	/**
	 * 获取曲线上的数值是否显示
	 * @param subPlotIndex
	 * @param rendererIndex
	 * @return
	 */
	public boolean getIsItemVisible(int subPlotIndex, int rendererIndex) {
		XYPlot subPlot = getSubPlot(subPlotIndex);
		renderer = subPlot.getRenderer(rendererIndex);
		// Reads only the base flag, not any per-series setting.
		return renderer.getBaseItemLabelsVisible();
	}

}
