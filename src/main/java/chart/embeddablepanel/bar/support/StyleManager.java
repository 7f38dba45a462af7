/*
 * Restyles an existing category chart in place: dark blue background, white left-aligned title,
 * white tick labels in one fixed font, and dashed horizontal gridlines. createStyle1 reads the
 * title, plot and axes from the chart, casting the plot to CategoryPlot and the range axis to
 * NumberAxis, so it only works on charts built on those types. It then hands the range axis the
 * tick ladder from createTickUnits1.
 */
package chart.embeddablepanel.bar.support;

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
     * Applies the dark blue style to a category chart.
     * @param chart
     */
    public static void createStyle1(JFreeChart chart) {
    	TextTitle title = chart.getTitle();
    	// A chart built without a title is left untitled and the rest of the style still applies.
    	if(title!=null){
    		title.setPaint(Color.WHITE);
    		title.setHorizontalAlignment(HorizontalAlignment.LEFT);
    	}       	
    	chart.setBackgroundPaint(new Color(9, 57, 105));
        CategoryPlot plot = (CategoryPlot) chart.getPlot();
        // A null plot background lets the chart's own dark blue paint show through behind the
        // bars.
        plot.setBackgroundPaint(null);
        plot.setInsets(new RectangleInsets(10, 5, 5, 5));
        plot.setOutlinePaint(new Color(33, 82, 123));
        // Both branches draw horizontal dashed lines. In vertical orientation these are range
        // gridlines; in horizontal orientation the categories run down the side, so domain
        // gridlines are used instead, drawn at the end of each category band.
        if (plot.getOrientation().equals(PlotOrientation.VERTICAL)) {
            plot.setRangeGridlinesVisible(true);
            // The dash array {3.0f} gives a 3-pixel dash followed by a 3-pixel gap, starting at
            // phase 0.
            plot.setRangeGridlineStroke(new BasicStroke(1f,// dashed gridline
                    BasicStroke.CAP_BUTT,
                    BasicStroke.JOIN_MITER, 
                    10.0f,
                    new float[]{3.0f},
                    0.0f));
            plot.setRangeGridlinePaint(new Color(97, 126, 156));
            plot.setDomainGridlinesVisible(false);
            plot.setDomainAxisLocation(AxisLocation.BOTTOM_OR_LEFT);
        }else{
            plot.setDomainGridlinesVisible(true);
            plot.setDomainGridlinePosition(CategoryAnchor.END);       
            plot.setDomainGridlineStroke(new BasicStroke(1f,// dashed gridline
                    BasicStroke.CAP_BUTT,
                    BasicStroke.JOIN_MITER, 
                    10.0f,
                    new float[]{3.0f},
                    0.0f));
            plot.setDomainGridlinePaint(new Color(97, 126, 156));
            plot.setRangeGridlinesVisible(false);
            plot.setRangeAxisLocation(AxisLocation.BOTTOM_OR_LEFT);
        }
        
        CategoryAxis xaxis = plot.getDomainAxis();
        xaxis.setTickLabelPaint(Color.WHITE);
        xaxis.setTickMarksVisible(false);
        xaxis.setTickLabelFont(new Font("微软雅黑",Font.PLAIN, 15));
        
        NumberAxis yaxis = (NumberAxis) plot.getRangeAxis();
        yaxis.setTickLabelPaint(Color.WHITE);
        yaxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        yaxis.setTickMarksVisible(false);
        yaxis.setAutoRange(true);
        // With auto range on, the axis picks from these units the smallest step whose labels fit
        // the axis length.
        yaxis.setStandardTickUnits(createTickUnits1());
        yaxis.setTickLabelFont(new Font("微软雅黑",Font.PLAIN, 15));  
        
    }
    
    /**
     * Tick units for the range axis, from 20 up to 1E10.
     * @return
     */
    public static TickUnitSource createTickUnits1() {
        TickUnits units = new TickUnits();
        
        DecimalFormat df0 = new DecimalFormat("0");
        // The third argument is the minor tick count between major ticks: 2 for the 1 and 2 steps
        // of each decade, 5 for the 5 steps.
        units.add(new NumberTickUnit(20, df0,2));
        units.add(new NumberTickUnit(100, df0,2));
        units.add(new NumberTickUnit(200, df0,2));
        units.add(new NumberTickUnit(500, df0,5));
                
        // From 1000 upward labels use grouping separators, so 5000 prints as 5,000 with the
        // default locale's separator; below that the "0" pattern prints plain whole numbers.
        DecimalFormat df1 = new DecimalFormat("#,##0"); 
        
        units.add(new NumberTickUnit(1000, df1,2));
        units.add(new NumberTickUnit(2000, df1,2));
        units.add(new NumberTickUnit(5000, df1,5));
        
        units.add(new NumberTickUnit(10000, df1,2));
        units.add(new NumberTickUnit(20000, df1,2));
        units.add(new NumberTickUnit(50000, df1,5));
        
        units.add(new NumberTickUnit(100000, df1,2));
        units.add(new NumberTickUnit(200000, df1,2));
        units.add(new NumberTickUnit(500000, df1,5));
        
        units.add(new NumberTickUnit(1000000, df1,2));
        units.add(new NumberTickUnit(2000000, df1,2));
        units.add(new NumberTickUnit(5000000, df1,5));
        
        units.add(new NumberTickUnit(10000000, df1,2));
        units.add(new NumberTickUnit(20000000, df1,2));
        units.add(new NumberTickUnit(50000000, df1,5));
        
        units.add(new NumberTickUnit(100000000, df1,2));
        units.add(new NumberTickUnit(200000000, df1,2));
        units.add(new NumberTickUnit(500000000, df1,5));
        
        units.add(new NumberTickUnit(1000000000, df1,2));
        units.add(new NumberTickUnit(2000000000, df1,2));
        // The d suffix is needed because 5000000000 exceeds the int maximum of 2147483647, so it
        // cannot be written as an int literal.
        units.add(new NumberTickUnit(5000000000d, df1,5));
        
        units.add(new NumberTickUnit(10000000000d, df1,2));
        
        return units;
    }
    

}
