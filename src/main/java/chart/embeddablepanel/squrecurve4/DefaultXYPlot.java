/*
 * An XYPlot subclass that adds no behaviour: the constructor passes the dataset, both value axes
 * and the renderer straight to JFreeChart's XYPlot constructor.
 */
package chart.embeddablepanel.squrecurve4;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.xy.XYDataset;

/**
 * The XY plot of the curve panels.
 */
public class DefaultXYPlot extends XYPlot {

	private static final long serialVersionUID = -1519472384120405812L;

	public DefaultXYPlot(XYDataset dataset, ValueAxis domainAxis, ValueAxis rangeAxis,
			XYItemRenderer renderer) {
		super(dataset, domainAxis, rangeAxis, renderer);
	}
}
