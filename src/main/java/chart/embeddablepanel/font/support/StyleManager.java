/*
 * Applies a fixed dark-blue look to a category chart and supplies the tick-unit ladder for its
 * value axis. createStyle1 recolours the title, chart and plot. It shows dashed range gridlines
 * for a vertical plot and dashed domain gridlines for a horizontal one. It then styles both axes,
 * installing createTickUnits1 as the value axis's standard units. The plot must be a CategoryPlot
 * whose range axis is a NumberAxis, since both are cast without a check.
 */
package chart.embeddablepanel.font.support;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.text.DecimalFormat;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.CategoryAnchor;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.axis.TickUnitSource;
import org.jfree.chart.axis.TickUnits;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.title.TextTitle;
import org.jfree.ui.HorizontalAlignment;
import org.jfree.ui.RectangleInsets;

public class StyleManager {
    
    /**
     * 条形图样式一
     * 
     * @param chart the chart to format.
     */
    public static void createStyle1(JFreeChart chart) {

        // A chart without a title skips the recolouring.
        TextTitle t = chart.getTitle();
        if (t != null) {
            t.setPaint(Color.white);
            t.setHorizontalAlignment(HorizontalAlignment.LEFT);
        }

        chart.setBackgroundPaint(new Color(9, 57, 105));
        final CategoryPlot plot = (CategoryPlot) chart.getPlot();
        
        // 设置背景颜色
        plot.setBackgroundPaint(null);
        
        //设置经纬度线的绘制范围
        plot.setInsets(new RectangleInsets(10.0, 5.0, 5.0, 5.0));
        
        //设置边缘线颜色
		plot.setOutlinePaint(new Color(33, 82, 123));

        if (plot.getOrientation().equals(PlotOrientation.VERTICAL)) {
			plot.setRangeGridlinesVisible(true);
			// The dash array {3} draws 3-unit dashes separated by 3-unit gaps.
			plot.setRangeGridlineStroke(new BasicStroke(1, BasicStroke.CAP_BUTT,
					BasicStroke.JOIN_MITER, 10F, new float[] { 3F }, 0.0F));
			plot.setRangeGridlinePaint(new Color(97, 126, 156));

			// 设置分类轴的位置
			plot.setDomainAxisLocation(AxisLocation.BOTTOM_OR_LEFT);
			plot.setDomainGridlinesVisible(false);
		} else {
            plot.setDomainGridlinesVisible(true);
            // Each domain gridline is drawn at the end of its category band rather than through
            // its middle.
            plot.setDomainGridlinePosition(CategoryAnchor.END);
            plot.setDomainGridlineStroke(new BasicStroke(1.0F, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10F, new float[] { 3F }, 0F));
            plot.setDomainGridlinePaint(new Color(97, 126, 156));
            plot.setRangeGridlinesVisible(false);
            // 设置数值轴的位置
        	plot.setRangeAxisLocation(AxisLocation.BOTTOM_OR_LEFT);
        }

        CategoryAxis domainAxis = plot.getDomainAxis();
        domainAxis.setTickLabelPaint(Color.white);
        domainAxis.setTickMarksVisible(false);
        domainAxis.setTickLabelFont(new Font("宋体",Font.PLAIN,18));//X轴字体
        
        // Any other axis type here throws ClassCastException.
        NumberAxis valueAxis = (NumberAxis)plot.getRangeAxis();  
		valueAxis.setTickLabelPaint(Color.white);  
		valueAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());         
		valueAxis.setTickMarksVisible(false);
		// From here the axis picks its automatic tick size from the ladder below.
		valueAxis.setStandardTickUnits(createTickUnits1());
		valueAxis.setTickLabelFont(new Font("宋体",Font.PLAIN,14));//Y轴字体
    }

	/**
	 * Ladder of tick sizes: 20, then 100 upward in 1-2-5 steps to ten billion. The third argument
	 * is the minor tick count: 2 for the 1 and 2 steps, 5 for the 5 steps.
	 */
	public static TickUnitSource createTickUnits1() {

		TickUnits standardUnits = new TickUnits();
		DecimalFormat df0 = new DecimalFormat("0");
		// Groups thousands, so 1500000 shows as 1,500,000 where the default locale uses commas;
		// df0 prints plain whole numbers and serves sizes up to 500.
		DecimalFormat df0U3 = new DecimalFormat("#,##0");

		standardUnits.add(new NumberTickUnit(20, df0, 2));
		standardUnits.add(new NumberTickUnit(100, df0, 2));
		standardUnits.add(new NumberTickUnit(200, df0, 2));
		standardUnits.add(new NumberTickUnit(500, df0, 5));
		standardUnits.add(new NumberTickUnit(1000, df0U3, 2));
		standardUnits.add(new NumberTickUnit(2000, df0U3, 2));
		standardUnits.add(new NumberTickUnit(5000, df0U3, 5));
		standardUnits.add(new NumberTickUnit(10000, df0U3, 2));
		standardUnits.add(new NumberTickUnit(20000, df0U3, 2));
		standardUnits.add(new NumberTickUnit(50000, df0U3, 5));
		standardUnits.add(new NumberTickUnit(100000, df0U3, 2));
		standardUnits.add(new NumberTickUnit(200000, df0U3, 2));
		standardUnits.add(new NumberTickUnit(500000, df0U3, 5));
		standardUnits.add(new NumberTickUnit(1000000, df0U3, 2));
		standardUnits.add(new NumberTickUnit(2000000, df0U3, 2));
		standardUnits.add(new NumberTickUnit(5000000, df0U3, 5));
		standardUnits.add(new NumberTickUnit(10000000, df0U3, 2));
		standardUnits.add(new NumberTickUnit(20000000, df0U3, 2));
		standardUnits.add(new NumberTickUnit(50000000, df0U3, 5));
		standardUnits.add(new NumberTickUnit(100000000, df0U3, 2));
		standardUnits.add(new NumberTickUnit(200000000, df0U3, 2));
		standardUnits.add(new NumberTickUnit(500000000, df0U3, 5));
		standardUnits.add(new NumberTickUnit(1000000000, df0U3, 2));
		standardUnits.add(new NumberTickUnit(2000000000, df0U3, 2));
		// Values above the int range need the D suffix to compile as double literals.
		standardUnits.add(new NumberTickUnit(5000000000D, df0U3, 5));
		standardUnits.add(new NumberTickUnit(10000000000D, df0U3, 2));
		return standardUnits;
	}
}
