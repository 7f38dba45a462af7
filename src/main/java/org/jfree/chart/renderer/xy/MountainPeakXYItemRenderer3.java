/*
 * Draws XY line charts in two passes. drawItem sends line passes to drawPrimaryLine, which joins
 * each item to the one before it, and item passes to drawSecondaryPass, which draws optional dots
 * and values and then calls drawMountainPeak. When enabled, drawMountainPeak puts a boxed value
 * with a ringed dot over each item equal to its series maximum. It does the same over a pair of
 * items from series grouped through addComparedSeries, when their values differ by more than the
 * series percent. checkShouldCompare stores that pair in compareRecords, which drawMountainPeak
 * reads right after; the unit font is derived on the first item pass and must exist before
 * drawValue runs.
 */
package org.jfree.chart.renderer.xy;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.swing.SwingUtilities;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.entity.EntityCollection;
import org.jfree.chart.plot.CrosshairState;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.util.LineUtilities;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.RectangleEdge;

/*
 * Renderer that marks the peak value of a series and the items where
 * compared series differ, with a value box above the point.
 */
public class MountainPeakXYItemRenderer3 extends DefaultXYItemRenderer   
{   
	
    /**
     * Values for setCompareStratege; checkShouldCompare matches the field with equals. A null
     * field throws NullPointerException there, and any other string leaves the partner value NaN,
     * so no pair is found.
     */
    public static final String COMPARE_STRATEGE_SAME_INDEX = "same item index";
    public static final String COMPARE_STRATEGE_SAME_XVALUE = "same time value";
    private String compareStratege = COMPARE_STRATEGE_SAME_INDEX;
	
    /**
     * Gates only the standard item labels in drawSecondaryPass; the peak and compare boxes depend
     * on enableMaxValue instead.
     */
    boolean enableMountainValue = true;
 
    /**
     * Font for the value text in boxes and per-item labels; the empty family name is passed to
     * Font as given.
     */
    private Font mountainValueFont = new Font("", Font.BOLD, 16);  
    
    /**
     * Stays null until the first item pass, which derives it from mountainValueFont two points
     * smaller; a later setMountainValueFont does not reset it.
     */
    private Font mountainValueUnitFont;
    
    /**
     * Drawn after the value with a leading space; null or empty draws no unit and adds no width to
     * the box.
     */
    private String dataUnitExpr = "MW";  //峰值的单位
    
    private Color defaultPeakValueColor = new Color(255,93,0);  
    
    /**
     * Per-series text color keyed by series index; getPeakValueColor falls back to
     * defaultPeakValueColor.
     */
    private Hashtable<Integer, Color> peakValueColors = new Hashtable<Integer, Color>(); 
    
    /**
     * Each array is a group of series indexes compared with each other; an empty list turns
     * comparison off entirely.
     */
    private List<int[]> comparedSeries = new ArrayList<int[]>(); //保存有可比性的线对(it can save some series groups)
    
    /**
     * Read as a percentage: checkShouldCompare divides it by 100, so 0.02 means a factor of
     * 1.0002.
     */
    private double defaultDvaluePercent = 0.02; //percent of dValue
             
    private Hashtable<Integer, Boolean> showPeakValues = new Hashtable<Integer, Boolean>();
	 
    private Hashtable<Integer, Double> dValuePercents = new Hashtable<Integer, Double>(); 
    
    private Hashtable<Integer, Boolean> enableReduplicates = new Hashtable<Integer, Boolean>(); 
    
    /**
     * Only zero versus nonzero matters in getValueExpr; a series with no entry counts as zero.
     */
    private Hashtable<Integer, Integer> showDecimalPoints = new Hashtable<Integer, Integer>();

      
	/**
	 * When set, each item gets a plain dot and drawSecondaryPass returns before standard labels,
	 * crosshair updates and entities.
	 */
	private boolean customSeriesShapesVisible; //series item shape
	
	/**
	 * When set, each item's value text is drawn above it without a box.
	 */
	private boolean customSeriesItemLabelsVisible;//data value of every item
    
	/**
	 * Minimum box size in pixels; wider or taller text grows the box past it, as worked out in
	 * drawMountainPeakImpl.
	 */
	private static int defaultBorderWidth = 90;	  
	
	private static int defaultBorderHeight = 30;	
	
	/**
	 * Maps a series to the item last found to differ from its partner; put replaces any earlier
	 * entry for that series.
	 */
	private Hashtable<Integer, Integer> compareRecords = new Hashtable<Integer, Integer>();
	
	/**
	 * Gates all of drawMountainPeak, so both peak boxes and compare boxes.
	 */
	private boolean enableMaxValue = true;
	
	private double valueCircleOutterRadius = 5;
	
	/**
	 * Computed once from the initial outer radius (5 - 3 = 2); setValueCircleOutterRadius does not
	 * change it.
	 */
	private double valueCircleInnerRadius = valueCircleOutterRadius - 3;
	
	private Color valueCircleOutterColor = new Color(206, 77, 8);
	
	private Color valueCircleInnerColor = Color.white;
	
	private boolean hideLastPoint = false;
	
	public void setMountainValueFont(Font mountainValueFont) {
		this.mountainValueFont = mountainValueFont;
	}
	
    /**
     * Draws one item in a fixed order: optional dot, optional value text, peak and compare boxes,
     * then standard label, crosshair and entity, so later drawings paint over earlier ones.
     */
    protected void drawSecondaryPass(Graphics2D g2, XYPlot plot, XYDataset dataset, 
    		int pass, int series, int item, ValueAxis domainAxis, Rectangle2D dataArea, 
    		ValueAxis rangeAxis, CrosshairState crosshairState, EntityCollection entities) 
    { 
        // setup for collecting optional entity info...
        Shape entityArea = null; 
        double xx1 = dataset.getXValue(series, item);
        double yy1 = dataset.getYValue(series, item);
        // Items with a NaN x or y draw nothing here, including any peak box.
        if (Double.isNaN(yy1) || Double.isNaN(xx1)) 
        {
            return;
        } 
        PlotOrientation orientation = plot.getOrientation();
        RectangleEdge xAxisLocation = plot.getDomainAxisEdge();
        RectangleEdge yAxisLocation = plot.getRangeAxisEdge();

        double xx2 = domainAxis.valueToJava2D(xx1, dataArea, xAxisLocation);
        double yy2 = rangeAxis.valueToJava2D(yy1, dataArea, yAxisLocation);
        Boolean showPeakValue = showPeakValues.get(series);
        
		if(customSeriesShapesVisible)  //for all item
		{
			double xx = domainAxis.valueToJava2D(xx1, dataArea, xAxisLocation);
			double yy = rangeAxis.valueToJava2D(yy1, dataArea, yAxisLocation);
			
			double outerRadius = valueCircleOutterRadius;
			drawValueCircle(g2, xx, yy, outerRadius, false);  			
		}
        
        //draw all item's value
        if(mountainValueUnitFont == null)
        	mountainValueUnitFont = new Font(mountainValueFont.getFamily(), mountainValueFont.getStyle(), mountainValueFont.getSize() -2);
		// The unit font was set just above, before this point, because drawValue and
		// drawMountainPeakImpl both measure the unit text with it.
		if(customSeriesItemLabelsVisible)  //for all item
		{
				String expr = getValueExpr(dataset, series, item);		  
				drawValue(g2, expr, series, item, dataArea, plot);
		}
        dataset.getYValue(series, item);
		
		if(enableMaxValue)
			drawMountainPeak(g2, dataset, series, item, domainAxis, dataArea, rangeAxis, plot);
		if(customSeriesShapesVisible)
			return ;
        double x = xx2;
        double y1 = yy2;
        
		// Horizontal plots put the range value on the screen x, so the label and entity anchor
		// swap coordinates.
		if (orientation == PlotOrientation.HORIZONTAL) 
		{
		    x = yy2;
		    y1 = xx2;
		} 

		if (isItemLabelVisible(series, item)) 
		{
			if(enableMountainValue)
			{
				// calcMaxValue scans the whole series for each labelled item, so n items cost n
				// squared reads. The item equal to the maximum is skipped, so it never gets a
				// standard label next to a peak box.
				double calcMaxValue = calcMaxValue(dataset, series);
				if (yy1 != calcMaxValue) 
				{
					// The last argument tells drawItemLabel whether the value is negative.
					drawItemLabel(g2, orientation, dataset, series, item, x, y1, (yy1 < 0.0));
				}
			}
		}
		updateCrosshairValues(crosshairState, xx1, yy1, plot.getDomainAxisIndex(domainAxis), plot
				.getRangeAxisIndex(rangeAxis), xx2, yy2, orientation);

        // add an item entity, if this information is being collected...
		if ((entities != null) && isPointInRect(dataArea, x, y1)) 
		{
			addEntity(entities, entityArea, dataset, series, item, x, y1);
		}
    }

	// draws the peak of the series and the differing items of compared series
	private void drawMountainPeak(Graphics2D g2, XYDataset dataset, int series, int item,
			ValueAxis domainAxis, Rectangle2D dataArea, ValueAxis rangeAxis, XYPlot plot) 
	{
		 // Peak boxes need an explicit true in showPeakValues; a missing entry means no box. Every
		 // item tied with the maximum gets its own box.
		 Boolean show = showPeakValues.get(series);
		 if(show != null && show)
		 {	
			 double calcMaxValue = calcMaxValue(dataset, series);
			 if(dataset.getYValue(series, item) == calcMaxValue)
			 {
				drawMountainPeakImpl(g2, dataset, series, domainAxis, dataArea, rangeAxis, plot, item);
			 }
		 }
		 // Without groups, or with a single-item series, there is nothing to compare.
		 if(comparedSeries.size() == 0)
		 {
			 return;
		 }
		 if(dataset.getItemCount(series) == 1)
		 {
			 return;
		 }
		 // On true, checkShouldCompare has already stored records for this series and its partner,
		 // so both reads below find an entry.
		 boolean compare = checkShouldCompare(dataset, series, item);	
		 if(!compare)
		 {
			return;
		 }
		int oneSeriesCompareItem = getCompareRecoredItem(series);
		// getOtherSeries repeats the search checkShouldCompare made, so it yields the same partner
		// and not the -1 default here.
		int otherSeries2 = getOtherSeries(series, -1);
		int otherSeriesCompareItem = getCompareRecoredItem(otherSeries2);  
		// Both items of the differing pair get a box, even though only one of them is the item
		// being rendered.
		drawMountainPeakImpl(g2, dataset, series, domainAxis, dataArea, rangeAxis, plot, oneSeriesCompareItem);
		drawMountainPeakImpl(g2, dataset, otherSeries2, domainAxis, dataArea, rangeAxis, plot, otherSeriesCompareItem);
	}

	/**
	 * Runs the same partner search as checkShouldCompare, so for a series that check accepted it
	 * returns the same partner.
	 */
	private int getOtherSeries(int series, int defaultValue) {
	    for(int[] is : comparedSeries)
    	{
    		// Groups without the series are skipped. The last member that differs from it, in the
    		// last group holding it, wins. With no such group, defaultValue is returned.
    		int groupIndex = -1;
    		for(int i = 0; i < is.length; i++)
    		{
    			if(is[i] == series)
    			{
    				groupIndex = comparedSeries.indexOf(is);
    			}
    		}
    		if(groupIndex == -1)
    			continue;
    		int groupIndex2 = groupIndex;

    		int[] is2 = comparedSeries.get(groupIndex2);
    		for(int i = 0; i < is2.length; i ++)
    		{
    			if(is2[i] != series)
    			{
    				defaultValue = is2[i];
    			}
    		}
    	}
		return defaultValue;
	}

	/**
	 * Returns -1 when the series has no record in compareRecords.
	 */
	private int getCompareRecoredItem(int series) {
		int oneSeriesCompareItem = -1;
		if(compareRecords.get(series) == null)
		{
			return -1;
		}
		else
		{
			return oneSeriesCompareItem = compareRecords.get(series);
		}
	}

	/**
	 * Draws the box, then the ringed dot, then the text, each over the one before.
	 */
	private void drawMountainPeakImpl(Graphics2D g2, XYDataset dataset, int series, ValueAxis domainAxis,
			Rectangle2D dataArea, ValueAxis rangeAxis, XYPlot plot, int item) 
	{
		String expr;
		expr = getValueExpr(dataset, series, item);
		double xx1 = dataset.getXValue(series, item);
		double yy1 = dataset.getYValue(series, item);
		RectangleEdge xAxisLocation = plot.getDomainAxisEdge();
		 RectangleEdge yAxisLocation = plot.getRangeAxisEdge();
		 
		 double xx2 = domainAxis.valueToJava2D(xx1, dataArea, xAxisLocation);
		 double yy2 = rangeAxis.valueToJava2D(yy1, dataArea, yAxisLocation);

		 int valuePixel = SwingUtilities.computeStringWidth(g2.getFontMetrics(mountainValueFont), String.valueOf(expr));
		 int unitPixel = 0;
		 String unit = null;
		 if(dataUnitExpr != null && !dataUnitExpr.equals(""))
		 {
			 unit = " " + dataUnitExpr;
				unitPixel = SwingUtilities.computeStringWidth(g2.getFontMetrics(mountainValueUnitFont), unit);
		}
			
	    int heightPixel =  g2.getFontMetrics(mountainValueFont).getHeight();
		
		double myPointerHeight = 5;
		double myPointerHalfWidth = 3;
		double myBorderPadding = 5;
		
		// Box width: text narrower than 90 px keeps 90, otherwise text plus 20. For example 60 px
		// of text gives 90, 90 px gives 110 and 100 px gives 120; the height follows the same rule
		// with 30 and font height plus 10.
		double myBorderWidth = defaultBorderWidth >  (valuePixel + unitPixel)? defaultBorderWidth : (valuePixel + unitPixel)+ 20;	
		double myBorderHeight = defaultBorderHeight >  heightPixel  ? defaultBorderHeight : heightPixel + 10;		
		
		double itemOutterRadius = valueCircleOutterRadius;
		double radius = itemOutterRadius;
		
		// The box is anchored at the top of the dot (yy2 minus the outer radius), so the pointer
		// tip touches the dot.
		drawValueBorder(g2, myBorderPadding, myBorderWidth, myBorderHeight, 
				myPointerHeight, myPointerHalfWidth, xx2, yy2- (itemOutterRadius));	
			
		// True adds the inner disc, which sets boxed items apart from the plain dots drawn for
		// every item.
		drawValueCircle(g2, xx2, yy2, radius, true);
		drawValue(g2, expr, series, item, dataArea, plot);  
	}

	/**
	 * Text comes from Double.toString. Any nonzero decimal setting leaves it unchanged, so 123.0
	 * stays "123.0" and 1.0E7 stays "1.0E7", while zero turns 1.0E7 into "10000000".
	 */
	private String getValueExpr(XYDataset dataset, int series, int item) {
		String expr;
		expr =String.valueOf(dataset.getYValue(series, item) );
		double yy = dataset.getYValue(series, item);
		int displayDecimalPoints = getShowDecimalPoints(series);
		// With zero decimals (the default), the value is truncated toward zero, not rounded. For
		// example, 123.7 becomes 123.
		if(displayDecimalPoints == 0 && expr.contains("."))
		{
			expr = String.valueOf((long) yy);
		}
		return expr;
	}
    
    /**
     * Finds this series' partner and the partner item, then returns whether the two values differ
     * by more than the series percent. On true it records both items in compareRecords for
     * drawMountainPeak to read.
     */
    private boolean checkShouldCompare(XYDataset dataset, int series, int item) {
		boolean result = false;
		int itemCount = dataset.getItemCount(series);
		double oneValue = dataset.getYValue(series, item);
		double otherValue = Double.NaN;
		int otherSeries = -1;
		int otherItemIndex = -1 ;
    	for(int[] is : comparedSeries)
    	{
    		// Groups without the series are skipped; otherSeries becomes the last member, other
    		// than the series, of the groups holding it.
    		int groupIndex = -1;
    		for(int i = 0; i < is.length; i++)
    		{
    			if(is[i] == series)
    			{
    				groupIndex = comparedSeries.indexOf(is);
    			}
    		}
    		if(groupIndex == -1)
    		{
				continue;
    		}
    		int groupIndex2 = groupIndex;

    		int[] is2 = comparedSeries.get(groupIndex2);
    		for(int i = 0; i < is2.length; i ++)
    		{
    			if(is2[i] != series)
    			{
    				otherSeries = is2[i];
    			}
    		}
    	}
    	if(otherSeries == -1)
    	{
    		return false;
    	}
    	
    	// Same-index mode pairs the item with the partner's item at the same index; a partner with
    	// too few items cannot be compared.
    	if(compareStratege.equals(COMPARE_STRATEGE_SAME_INDEX))
    	{
    		if(dataset.getItemCount(otherSeries) <= item)
    		{
    			return false;
    		}
    		else
    		{
    			otherItemIndex = item;
    			// A NaN partner value here fails both rules below, so the result is false.
    			otherValue = dataset.getYValue(otherSeries, item);
    			System.out.println("=== oneValue === " + oneValue + " === otherValue ===" + otherValue);
    			System.err.println("should compare series ===========" + series + " otherSeries ===============" + otherSeries );
    		}
    		
    	}
    	else if(compareStratege.equals(COMPARE_STRATEGE_SAME_XVALUE))
    	{
			 int otherItemCount = dataset.getItemCount(otherSeries);
			 // In this mode the x values of both series are compared as numbers. If several items
			 // share the x, the last match is kept.
			 double timePoint = dataset.getXValue(series, item);
			 for(int itemIndex = 0; itemIndex < otherItemCount; itemIndex ++)
			 {
				 double otherTimePoint = dataset.getXValue(otherSeries, itemIndex);
				 if(timePoint == otherTimePoint)
				 {
					 otherValue = dataset.getYValue(otherSeries, itemIndex);
					 otherItemIndex = itemIndex;
					 if(series == 0)
					 {
						 System.err.println("=== oneValue ===" + oneValue + " item " + item);
						 System.err.println("=== otherValue ===" + otherValue + " otherItemIndex " + itemIndex);
					 }
				 }
			 }
			 
			 if(Double.isNaN(otherValue))
			 {
				 return false;
			 }
    	}
    	
        double dvaluePercent = getDvaluePercent(series);
        double p = otherValue  * (1 + dvaluePercent);
        System.out.println("p ====" + p);
        System.out.println("percent ==" + dvaluePercent);
        
        {//rule1 
        	 double percent = dvaluePercent / 100;
             // The two values must differ by more than the series percent (0.02% by default) of the
             // smaller side. For example, by default with otherValue 1000, oneValue must exceed 1000.2.
             if(oneValue > otherValue) 
             	if(oneValue > otherValue * (1+ percent))
             	{
             		System.out.println("=== itemCount ===" + itemCount);
             		System.out.println("=== value1 ===" + oneValue);
             		System.out.println("=== value2 ===" + otherValue);
             		result = true;
             	}
        }
        {//rule2 
       	 double percent = dvaluePercent / 100;
            if(otherValue > oneValue)
            	if(otherValue > oneValue * (1+ percent))
            {
            	result = true;
            }
       }
        
        // Both records replace any earlier entries, so compareRecords holds only the latest
        // differing pair per series.
        if(result) {
			compareRecords.put(series, item);
			compareRecords.put(otherSeries, otherItemIndex);
			System.err.println("===should compare item ===========" + item + " otherItem ===============" + otherItemIndex );
		}
        return result;
	}
	 
	/**
	 * Places the value text inside the box drawn by drawValueBorder, with the text block centered
	 * on the point. It takes dataset and axes from the plot's primary ones rather than from the
	 * caller.
	 */
	private void drawValue(Graphics2D g2, String expr, int series, int item, 
			Rectangle2D dataArea, XYPlot plot) 
	{
		XYDataset dataset = plot.getDataset();
		ValueAxis rangeAxis = plot.getRangeAxis();
		ValueAxis domainAxis = plot.getDomainAxis();
		double xx1 = dataset.getXValue(series, item);
		double yy1 = dataset.getYValue(series, item);
		RectangleEdge xAxisLocation = plot.getDomainAxisEdge();
		RectangleEdge yAxisLocation = plot.getRangeAxisEdge();
		 
		 double xx2 = domainAxis.valueToJava2D(xx1, dataArea, xAxisLocation);
		 double yy2 = rangeAxis.valueToJava2D(yy1, dataArea, yAxisLocation);

		 int valuePixel = SwingUtilities.computeStringWidth(g2.getFontMetrics(mountainValueFont), expr);
		 int unitPixel = 0;
		 String unit = null;
		 if(dataUnitExpr != null && !dataUnitExpr.equals(""))
		 {
			 unit = " " + dataUnitExpr;
				unitPixel = SwingUtilities.computeStringWidth(g2.getFontMetrics(mountainValueUnitFont), unit);
		}
			
	    int heightPixel =  g2.getFontMetrics(mountainValueFont).getHeight();
		
		double myBorderPadding = 5;
		
		double myBorderWidth = defaultBorderWidth >  (valuePixel + unitPixel)? defaultBorderWidth : (valuePixel + unitPixel)+ 20;	
		double myBorderHeight = defaultBorderHeight >  heightPixel  ? defaultBorderHeight : heightPixel + 10;		
		
		double itemOutterRadius = valueCircleOutterRadius;
		 
		// The value and unit together are centered on xx2; e.g. 40 px of value plus 20 px of unit
		// starts at xx2 - 30.
		float a = (float)xx2 - (valuePixel + unitPixel)/2;
		// Baseline sits heightPixel - 1 below the box top. For example yy2 200, radius 5, padding
		// 5, box 30, font height 19 gives the top 160 and b 178; this matches the box only because
		// padding equals the pointer height of 5.
		float b = (float)(yy2 - itemOutterRadius - myBorderPadding - myBorderHeight + heightPixel) - 1;
			
		g2.setColor(getPeakValueColor(series));
		g2.setFont(mountainValueFont);
		g2.drawString(expr, a, b);
		if(unit != null)
		{
			g2.setFont(mountainValueUnitFont);
			// The x simplifies to xx2 + (valuePixel - unitPixel) / 2, where the value text ends;
			// e.g. value 40, unit 20, box 90: the value spans xx2 - 30 to xx2 + 10 and the unit
			// starts at xx2 + 10.
			g2.drawString(String.valueOf(unit), (float)(xx2 + myBorderWidth/2 - (((myBorderWidth - (valuePixel + unitPixel))/2 + unitPixel))), b);				
		}
	
	}

	// rounded box above the point, joined to it by a small triangular pointer
	private void drawValueBorder(Graphics2D g2, double roundRect, double myBorderWidth,
			double myBorderHeight, double pointerHeight, double pointerHalfWidth, double xx2, double d) 
	{
		// Traces the outline from the pointer tip clockwise around the box back to the tip.
		// roundRect is the corner radius, and each quadTo uses the corner itself as control point.
		GeneralPath pathMy = new GeneralPath();  
		double left = xx2 - myBorderWidth / 2;
		double right = xx2 + myBorderWidth / 2;
		// Screen y grows downward, so the pointer spans pointerHeight above d and the box body
		// myBorderHeight above that.
		double bottom = d - pointerHeight;
		double top = bottom - myBorderHeight;
		pathMy.moveTo(xx2, d);
		pathMy.lineTo(xx2 - pointerHalfWidth, bottom);
		pathMy.lineTo(left + roundRect, bottom);
		pathMy.quadTo(left, bottom, left, bottom - roundRect);
		pathMy.lineTo(left, top + roundRect);
		pathMy.quadTo(left, top, left + roundRect, top);
		pathMy.lineTo(right - roundRect, top);
		pathMy.quadTo(right, top, right, top + roundRect);
		pathMy.lineTo(right, bottom - roundRect);
		pathMy.quadTo(right, bottom, right - roundRect, bottom);
		pathMy.lineTo(xx2 + pointerHalfWidth, bottom);
		pathMy.lineTo(xx2, d);
		pathMy.closePath();
			
		Color myBackgroundColor = new Color(66, 65, 66);	
		g2.setColor(myBackgroundColor);
		g2.fill(pathMy); 						
				
		Color myBorderColor = new Color(166,165,166);	
		// The 2-pixel stroke stays set on g2 for any later drawing.
		g2.setStroke(new BasicStroke(2));
		g2.setColor(myBorderColor);
		g2.draw(pathMy);
	}
	  
	private void drawValueCircle(Graphics2D g2, double xx2, double yy2, double radius,
			boolean roobust) {
		
		// Disc centered on (xx2, yy2), its bounding square 2 * radius wide.
		Ellipse2D.Double outterCircle = new Ellipse2D.Double(xx2 - radius, yy2 - radius, radius * 2, radius * 2);
		g2.setColor(valueCircleOutterColor);
		g2.fill(outterCircle);
		
		if(roobust)
		{
			Ellipse2D.Double innterCircle = new Ellipse2D.Double(xx2 - valueCircleInnerRadius, yy2 - valueCircleInnerRadius, valueCircleInnerRadius * 2, valueCircleInnerRadius * 2);
			g2.setColor(valueCircleInnerColor);
			g2.fill(innterCircle);
		}

	}
    
    /**
     * Starts from -2^32, so an empty series, or one whose values all lie below that, returns
     * -2^32. A NaN y makes Math.max return NaN, and then no item equals the maximum.
     */
    private double calcMaxValue(XYDataset dataset, int series) {
		int itemCount = dataset.getItemCount(series);
		double maxValue = - Math.pow(2, 32);
    	for(int i = 0; i< itemCount ; i++)
    	{
    		maxValue = Math.max(maxValue, dataset.getYValue(series, i));
    	}
    	
		return maxValue;
	}
    
    public void drawItem(Graphics2D g2, XYItemRendererState state, Rectangle2D dataArea, 
    		PlotRenderingInfo info, XYPlot plot, ValueAxis domainAxis, ValueAxis rangeAxis, XYDataset dataset, int series, 
    		int item, CrosshairState crosshairState, int pass)
    {

    	if (!getItemVisible(series, item)) {
            return;
        }
        // With hideLastPoint, items before index itemCount - 3 are not drawn in either pass; e.g.
        // with 10 items only items 7, 8 and 9 are.
        if(item < dataset.getItemCount(series)-3 && hideLastPoint)
        	return ;
        if (isLinePass(pass)) {  	
 
            if (getItemLineVisible(series, item)) {
                if (getDrawSeriesLineAsPath()) {
                	 drawPrimaryLineAsPath(state, g2, plot, dataset, pass, series, 
                            item, domainAxis, rangeAxis, dataArea);
                }
                else {

                   drawPrimaryLine(state, g2, plot, dataset, pass, series,
                           item, domainAxis, rangeAxis, dataArea);
                }
            }
        }
        else if (isItemPass(pass)) {  	 

            // setup for collecting optional entity info...
            EntityCollection entities = null;
            // Entities are collected only when rendering info is supplied.
            if (info != null) {
                entities = info.getOwner().getEntityCollection();
            }

            drawSecondaryPass(g2, plot, dataset, pass, series, item, domainAxis, dataArea, rangeAxis, 
                    crosshairState, entities);
        }
    }
    
    /**
     * Draws the segment from the previous item to this one, so item 0 draws nothing and a NaN at
     * either end drops that segment.
     */
    protected void drawPrimaryLine(XYItemRendererState state, Graphics2D g2, XYPlot plot, 
    		XYDataset dataset, int pass, int series, int item, ValueAxis domainAxis, ValueAxis rangeAxis, 
            Rectangle2D dataArea) 
    {
        if (item == 0) {
            return;
        }

        double xx1 = dataset.getXValue(series, item);
        double yy1 = dataset.getYValue(series, item);
        if (Double.isNaN(yy1) || Double.isNaN(xx1)) {
            return;
        }

        int itemCount = dataset.getItemCount(series);

        double xx1_0 = dataset.getXValue(series, item - 1);
        double yy1_0 = dataset.getYValue(series, item - 1);
        if (Double.isNaN(yy1_0) || Double.isNaN(xx1_0)) 
        {
            return;
        }
        
        RectangleEdge xAxisLocation = plot.getDomainAxisEdge();
        RectangleEdge yAxisLocation = plot.getRangeAxisEdge();

        double transX0 = domainAxis.valueToJava2D(xx1_0, dataArea, xAxisLocation);
        double transY0 = rangeAxis.valueToJava2D(yy1_0, dataArea, yAxisLocation);
        double transX1 = domainAxis.valueToJava2D(xx1, dataArea, xAxisLocation);
        double transY1 = rangeAxis.valueToJava2D(yy1, dataArea, yAxisLocation);

        if (Double.isNaN(transX0) || Double.isNaN(transY0) || Double.isNaN(transX1)
        		|| Double.isNaN(transY1)) {
            return;
        }

        PlotOrientation orientation = plot.getOrientation();

        // Reuses the state's working line rather than allocating one per segment.
        Line2D line = state.workingLine;
        if (orientation == PlotOrientation.HORIZONTAL) {
            line.setLine(transY0, transX0, transY1, transX1);
        } else if (orientation == PlotOrientation.VERTICAL) {
            line.setLine(transX0, transY0, transX1, transY1);
        }

        // clipLine trims the segment to the data area and returns false when nothing of it
        // remains.
        boolean visible = LineUtilities.clipLine(line, dataArea);

        // With hideLastPoint only segments ending at the last two items are drawn; e.g. with 10
        // items, the segments into items 8 and 9.
        if(item < itemCount -2 && hideLastPoint)
        	return ;
        if (visible) {
                drawFirstPassShape(g2, pass, series, item, line);
        }

    }

	public boolean isHideLastPoint() {
		return hideLastPoint;
	}

	public void setHideLastPoint(boolean hideLastPoint) {
		this.hideLastPoint = hideLastPoint;
	}

	/**
	 * A series may sit in several groups; the partner search then takes the last matching member
	 * of the last such group.
	 */
	public void addComparedSeries(int[] is) {
		comparedSeries.add(is);
	}

	public void setPeakValueColor(int series, Color color) {
		peakValueColors.put(series, color);
	}

	public Color getPeakValueColor(int series) {
		Color color = peakValueColors.get(series);
		if(color == null)
			color = defaultPeakValueColor;
		return color;
	}

	public void setEnableMaxValue(boolean enableMaxValue) {
		this.enableMaxValue = enableMaxValue;
	}

	public void setDataUnitExpr(String dataUnitExpr) {
		this.dataUnitExpr = dataUnitExpr;
	}

	/**
	 * The value is a percentage, read as described at defaultDvaluePercent.
	 */
	public void setdValuePercent(int series, double dValuePercent) {
		dValuePercents.put(series, dValuePercent);
	}

	/**
	 * Returns the table itself, so changes made through it affect drawing.
	 */
	public Hashtable<Integer, Boolean> getShowPeakValues() {
		return showPeakValues;
	}

	public void setShowPeakValues(int series, boolean show) {
		showPeakValues.put(series, show);
	}

	public double getDvaluePercent(int series) {
		Double percent = dValuePercents.get(series);
		if(percent == null)
			return defaultDvaluePercent;
		return percent;
	}

	/**
	 * Always returns false, whatever setEnableReduplicates stored.
	 */
	public boolean getEnableReduplicates(int series) {
		return false;
	}

	public void setEnableReduplicates(int series, boolean enable) {
		enableReduplicates.put(series, enable);
	}

	public int getShowDecimalPoints(int series) {
		Integer decimalPoints = showDecimalPoints.get(series);
		if(decimalPoints == null)
			return 0;
		return decimalPoints;
	}

	public void setShowDecimalPoints(int series, int decimalPoints) {
		showDecimalPoints.put(series, decimalPoints);
	}
	
	//检查重复的键会覆盖旧值
	public static void main(String[] args) {
		double d = 0d;
		
		// A local table separate from the renderer's compareRecords field; the program prints 1.
		Hashtable<Integer, Integer> compareRecords = new Hashtable<Integer, Integer>();
		compareRecords.put(1, 2);
	compareRecords.put(1, 1);
	
	System.out.println(compareRecords.size());
	}

	public double getValueCircleOutterRadius() {
		return valueCircleOutterRadius;
	}

	/**
	 * The inner radius keeps its own value and does not follow this one.
	 */
	public void setValueCircleOutterRadius(double valueCircleOutterRadius) {
		this.valueCircleOutterRadius = valueCircleOutterRadius;
	}

	public boolean isCustomSeriesShapesVisible() {
		return customSeriesShapesVisible;
	}

	public void setCustomSeriesShapesVisible(boolean customSeriesShapesVisible) {
		this.customSeriesShapesVisible = customSeriesShapesVisible;
	}

	public Color getValueCircleOutterColor() {
		return valueCircleOutterColor;
	}

	public void setValueCircleOutterColor(Color valueCircleOutterColor) {
		this.valueCircleOutterColor = valueCircleOutterColor;
	}

	public Color getValueCircleInnerColor() {
		return valueCircleInnerColor;
	}

	public void setValueCircleInnerColor(Color valueCircleInnerColor) {
		this.valueCircleInnerColor = valueCircleInnerColor;
	}

	public double getValueCircleInnerRadius() {
		return valueCircleInnerRadius;
	}

	public void setValueCircleInnerRadius(double valueCircleInnerRadius) {
		this.valueCircleInnerRadius = valueCircleInnerRadius;
	}


	public boolean isCustomSeriesItemLabelsVisible() {
		return customSeriesItemLabelsVisible;
	}

	public void setCustomSeriesItemLabelsVisible(boolean customSeriesItemLabelsVisible) {
		this.customSeriesItemLabelsVisible = customSeriesItemLabelsVisible;
	}

	public String getCompareStratege() {
		return compareStratege;
	}

	/**
	 * Expected to be one of the two COMPARE_STRATEGE constants; see the rule at their declaration.
	 */
	public void setCompareStratege(String compareStratege) {
		this.compareStratege = compareStratege;
	}

}
