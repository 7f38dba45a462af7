/*
 * Draws an XY line chart in which chosen points get a callout box showing their y value and a unit
 * suffix. drawItem routes the line pass to drawPrimaryLine and the item pass to drawSecondaryPass.
 * drawSecondaryPass may draw circles and labels, then hands off to drawMountainPeak, which marks
 * the series maximum and the second-to-last point when it differs enough from a partner series.
 * Per-series settings sit in tables keyed by series index, with class-wide defaults. The unit font
 * and the remembered comparison item are state shared across calls, and both are set during
 * drawSecondaryPass.
 */
package org.jfree.chart.renderer.xy;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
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

public class MountainPeakXYItemRenderer2 extends DefaultXYItemRenderer {
	/**
	 * Gates only the standard item labels drawn near the end of drawSecondaryPass; callouts ignore
	 * it.
	 */
	boolean enableMountainValue = true;//是否显示折拐点中的文字
	private Font mountainValueFont = new Font("", Font.BOLD, 16);
	/**
	 * Built lazily in drawSecondaryPass as the main font two points smaller. Once set it is never
	 * rebuilt, so a later setMountainValueFont leaves it unchanged.
	 */
	private Font mountainValueUnitFont;
	/**
	 * Drawn after a leading space; null or empty suppresses the unit and its width.
	 */
	private String dataUnitExpr = "MW";
	private Color defaultPeakValueColor = new Color(0xff,93,0);
	private Hashtable<Integer, Color> peakValueColors = new Hashtable<Integer, Color>();
	/**
	 * Each array groups series indices to compare at the same item index; see checkShouldCompare.
	 */
	private List<int[]> comparedSeries = new ArrayList<int[]>();
	/**
	 * Ratio used when a series has no entry in dValuePercents: 0.2 means one value must exceed the
	 * other by more than 20%.
	 */
	private double defaultDvaluePercent = 0.2d;
	private Hashtable<Integer, Boolean> showPeakValues = new Hashtable<Integer, Boolean>();
	private Hashtable<Integer, Double> dValuePercents = new Hashtable<Integer, Double>();
	private Hashtable<Integer, Boolean> enableReduplicates = new Hashtable<Integer, Boolean>();
	/**
	 * Only 0 changes output (truncation in getValueExpr). A missing entry also counts as 0.
	 */
	private Hashtable<Integer, Integer> showDecimalPoints = new Hashtable<Integer, Integer>();
	private boolean customSeriesShapesVisible;
	private boolean customSeriesItemLabelsVisible;
	/**
	 * Minimum callout size in pixels; the box grows only when the text is wider or taller than
	 * this.
	 */
	private static int defaultBorderWidth = 90;
	private static int defaultBorderHeight = 30;
	/**
	 * Last item index that passed checkShouldCompare, kept across calls and series. The shown code
	 * never resets it to -1.
	 */
	private int oldCompareItem = -1;
	private boolean enableMaxValue = true;
	
	private double valueCircleOutterRadius = 5;//折拐外圆圈半径
	/**
	 * Computed once at construction as 2; later changes to the outer radius do not move it.
	 */
	private double valueCircleInnerRadius = valueCircleOutterRadius - 3;
	private Color valueCircleOutterColor = new Color(206,77,8);
	private Color valueCircleInnerColor = Color.WHITE;
	private boolean hideLastPoint;
	
	public MountainPeakXYItemRenderer2() {
		
	}
	
	public void setMountainValueFont(Font mountainValueFont) {
		this.mountainValueFont = mountainValueFont;
	}

	/**
	 * Item pass for one point: optional plain circle, optional value callout text, peak and
	 * comparison callouts, then standard label, crosshair and entity. NaN coordinates skip
	 * everything.
	 */
	protected void drawSecondaryPass(
		Graphics2D g2, XYPlot plot, XYDataset dataset, int pass, int series,
		int item, ValueAxis xAxis, Rectangle2D dataArea, ValueAxis yAxis,
		CrosshairState crosshairState, EntityCollection entities) {
		Shape shape = null;
		
		double xv = dataset.getXValue(series, item);
		double yv = dataset.getYValue(series, item);
		if (Double.isNaN(yv) || Double.isNaN(xv)) {
			return;
		}
		PlotOrientation orientation = plot.getOrientation();
		RectangleEdge xAxisLocation = plot.getDomainAxisEdge();
		RectangleEdge yAxisLocation = plot.getRangeAxisEdge();
		double transX1 = xAxis.valueToJava2D(xv, dataArea, xAxisLocation);
		double transY1 = yAxis.valueToJava2D(yv, dataArea, yAxisLocation);
		Boolean showPeakValue = showPeakValues.get(series);
		if (customSeriesShapesVisible) {
			// Outer disc only; the white inner disc is reserved for callout points.
			drawValueCircle(g2, xAxis.valueToJava2D(xv, dataArea, xAxisLocation), yAxis.valueToJava2D(yv, dataArea, yAxisLocation), valueCircleOutterRadius, false);
		}
		// The unit font must exist before drawValue or drawMountainPeakImpl measure with it, and
		// both are reached only below this line.
		if (mountainValueUnitFont == null) {
			mountainValueUnitFont = new Font(mountainValueFont.getFamily(), mountainValueFont.getStyle(), mountainValueFont.getSize() - 2);
		}
		
		if (customSeriesItemLabelsVisible) {
			String valueExpr = getValueExpr(dataset, series, item);
			drawValue(g2, valueExpr, series, item, dataArea, plot);
		}
		if (enableMaxValue) {
			drawMountainPeak(g2, dataset, series, item, xAxis, dataArea, yAxis, plot);
		}
		
		// With custom shapes on, the point gets no standard label, crosshair update or entity.
		if (customSeriesShapesVisible) {
			return;
		}
		
		double xx2 = transX1;
		double yy2 = transY1;
		// Label and entity positions are swapped for horizontal plots; crosshair values below keep
		// the unswapped coordinates.
		if (orientation == PlotOrientation.HORIZONTAL) {
			xx2 = transY1;
			yy2 = transX1;
		}
		
		if (isItemLabelVisible(series, item) && enableMountainValue) {
			// Every item equal to the series maximum, ties included, gets no standard label.
			if (yv == calcMaxValue(dataset, series)) {
				//不显示
			}
			else {
				drawItemLabel(g2, orientation, dataset, series, item, xx2, yy2, (yv < 0.0));
			}
		}

		int domainAxisIndex = plot.getDomainAxisIndex(xAxis);
		int rangeAxisIndex = plot.getRangeAxisIndex(yAxis);
		updateCrosshairValues(crosshairState, xv, yv, domainAxisIndex,
			rangeAxisIndex, transX1, transY1, orientation);

		if (entities != null) {
			// Entities are added only for points inside the data area.
			if (isPointInRect(dataArea, xx2, yy2)) {
				addEntity(entities, shape, dataset, series, item, xx2, yy2);
			}
		}
	}
		
	/**
	 * Two independent callouts. The first marks every item equal to the series maximum when
	 * showPeakValues holds true for the series. The second marks the second-to-last item when it
	 * differs enough from a compared series.
	 */
	private void drawMountainPeak(Graphics2D g2, XYDataset dataSet, int series, int currentItem, ValueAxis xAxis, Rectangle2D dataArea, ValueAxis yAxis, XYPlot plot) {
		Boolean showPeakValue = showPeakValues.get(series);
		if (showPeakValue != null && showPeakValue) {
			double maxValue = calcMaxValue(dataSet, series);
			double yv = dataSet.getYValue(series, currentItem);
			if (yv == maxValue) {
				drawMountainPeakImpl(g2, dataSet, series, xAxis, dataArea, yAxis, plot, currentItem);
			}
		}
		
		if (comparedSeries.size() == 0) {
			return;
		}
		int countItems = dataSet.getItemCount(series);
		if (countItems == 1) {//只有1个点的时候直接返回
			return;
		}
		// checkShouldCompare is true only for the second-to-last item, so oldCompareItem can only
		// take that index.
		if (checkShouldCompare(dataSet, series, currentItem)) {
			oldCompareItem = currentItem;
		}
		if (oldCompareItem == -1) {
			return;
		}
			
			
		// Example: 10 items, item 8 worth 130 against a partner's 100 with ratio 0.2. 130 > 120,
		// so oldCompareItem becomes 8 and the callout is drawn there.
		if (currentItem == countItems - 2 && checkShouldCompare(dataSet, series, countItems - 2)) {//检查倒数第2个点是否满足比较条件
			drawMountainPeakImpl(g2, dataSet, series, xAxis, dataArea, yAxis, plot, oldCompareItem);
		}
	}

	/**
	 * Draws in order: bubble, circle, text, so the text lands on top. The bubble tip sits at the
	 * circle's top edge.
	 */
	private void drawMountainPeakImpl(Graphics2D g2, XYDataset dataSet,
			int series, ValueAxis xAxis, Rectangle2D dataArea, ValueAxis yAxis,
			XYPlot plot, int searchItem) {
		String valueExpr = getValueExpr(dataSet, series, searchItem);
		double xv = dataSet.getXValue(series, searchItem);
		double yv = dataSet.getYValue(series, searchItem);
		RectangleEdge xAxisLocation = plot.getDomainAxisEdge();
		RectangleEdge yAxisLocation = plot.getRangeAxisEdge();
		double transX1 = xAxis.valueToJava2D(xv, dataArea, xAxisLocation);
		double transY1 = yAxis.valueToJava2D(yv, dataArea, yAxisLocation);
		
		FontMetrics fm = g2.getFontMetrics(mountainValueFont);
		int valueLength = SwingUtilities.computeStringWidth(fm, String.valueOf(valueExpr));
		int mountainValueUnitLength = 0;
		if (dataUnitExpr != null && !dataUnitExpr.equals("")) {
			String mountainValueUnitStr = " " + dataUnitExpr;
			FontMetrics fm1 = g2.getFontMetrics(mountainValueUnitFont);
			mountainValueUnitLength = SwingUtilities.computeStringWidth(fm1, mountainValueUnitStr);
		}
		
		int valueHeight = g2.getFontMetrics(mountainValueFont).getHeight();//最高点，跟字体，文字大小有关
		double borderWidth;//背景边框宽度
		double borderHeight;//背景边框高度
		double borderArc = 5;//边缘弧度
		double padding = 3;//内间距
		double margin = 5;//与原型间距
		double x = transX1;
		double y = transY1 - valueCircleOutterRadius;
		int valueTotalLength = valueLength + mountainValueUnitLength;
		// Example: text plus unit 70 px gives width 90; 100 px gives 100 + 4 × 5 = 120.
		borderWidth = defaultBorderWidth > valueTotalLength ? defaultBorderWidth : valueTotalLength + borderArc * 4;
		// Font heights below 30 keep 30; a 34 px font gives 44.
		borderHeight = defaultBorderHeight > valueHeight ? defaultBorderHeight : valueHeight + 10;

		drawValueBorder(g2, borderArc, borderWidth, borderHeight, margin, padding, x, transY1 - valueCircleOutterRadius);
		drawValueCircle(g2, x, transY1, valueCircleOutterRadius, true);
		drawValue(g2, valueExpr, series, searchItem, dataArea, plot);
	}

	/**
	 * With 0 decimals the value is truncated toward zero, not rounded: 12.7 gives
	 * "12". Any other setting returns the full text.
	 */
	private String getValueExpr(XYDataset dataSet, int series, int item) {
		String expr = String.valueOf(dataSet.getYValue(series, item));
		double value = dataSet.getYValue(series, item);
		if (getShowDecimalPoints(series) == 0) {//显示0位小数
			if (expr.contains(".")) {
				return String.valueOf((long) value);
			}
		}
		
		return expr;
	}

	/**
	 * 检查倒数第2个点与对比序列的差值是否超过比例
	 */
	private boolean checkShouldCompare(XYDataset dataSet, int series, int actualItem) {
		boolean checkResult = false;
		// Any item other than the second-to-last yields false.
		if (actualItem == dataSet.getItemCount(series) - 2) {
			double value0 = dataSet.getYValue(series, actualItem);
			int otherSeries = -1;
			// Arrays that lack this series are skipped; otherSeries becomes the last member that
			// is not this series.
			for (int[] arr : comparedSeries) {
				int index = -1;
				for (int i = 0; i < arr.length; i++) {
					if (arr[i] == series) {
						index = comparedSeries.indexOf(arr);
					}
				}
				if (index == -1) {
					continue;
				}
				int[] compared = comparedSeries.get(index);
				for (int i = 0; i < compared.length; i++) {
					if (compared[i] != series) {
						otherSeries = compared[i];
					}
				}
			}
				// Also false when the series is in no group, or its group holds only itself.
				if (otherSeries == -1) {
					return false;
				}
				// Reads the partner at the same item index as this series.
				double value1 = dataSet.getYValue(otherSeries, actualItem);
				// Example with ratio 0.2: 130 against 100 passes (130 > 120), 115 against 100 does
				// not. Equal values never pass. The ratio comes from this series, not the partner.
				if (value0 > value1) {
					if (value0 > value1 * (1 + getDvaluePercent(series))) {
						checkResult = true;
					}
				}
				if (value1 > value0) {
					if (value1 > value0 * (1 + getDvaluePercent(series))) {
						checkResult = true;
					}
				}
		}
		return checkResult;
	}
	
	/**
	 * 画折拐点中的文字
	 */
	private void drawValue(Graphics2D g2, String text, int series, int item,
			Rectangle2D dataArea, XYPlot plot) {
		// Positions come from the plot's primary dataset and axes, not from the dataset or axes
		// the caller holds.
		XYDataset dataSet = plot.getDataset();
		ValueAxis yAxis = plot.getRangeAxis();
		ValueAxis xAxis = plot.getDomainAxis();
		double xx = dataSet.getXValue(series, item);
		double by = dataSet.getYValue(series, item);
		RectangleEdge xAxisLocation = plot.getDomainAxisEdge();
		RectangleEdge yAxisLocation = plot.getRangeAxisEdge();
		double bx = xAxis.valueToJava2D(xx, dataArea, xAxisLocation);
		double ay = yAxis.valueToJava2D(by, dataArea, yAxisLocation);
		FontMetrics fm = g2.getFontMetrics(mountainValueFont);
		int valueLength = SwingUtilities.computeStringWidth(fm, text);
		String mountainValueUnitStr = null;
		int mountainValueUnitLength = 0;
		if (dataUnitExpr != null && !dataUnitExpr.equals("")) {
			mountainValueUnitStr = " "  + dataUnitExpr;
			FontMetrics fm1 = g2.getFontMetrics(mountainValueUnitFont);
			mountainValueUnitLength = SwingUtilities.computeStringWidth(fm1, mountainValueUnitStr);
		}
		int valueHeight = g2.getFontMetrics(mountainValueFont).getHeight();//最高点，跟字体，文字大小有关
		double borderWidth;//背景边框宽度
		double borderHeight;//背景边框高度
		double borderArc = 5;//边缘弧度
		double padding = 3;//内间距
		double margin = 5;//与原型间距
		double x = bx;
		double y = ay - valueCircleOutterRadius;
		int valueTotalLength = valueLength + mountainValueUnitLength;
		// Same sizing as drawMountainPeakImpl, so the text lines up with the bubble drawn there.
		borderWidth = defaultBorderWidth > valueTotalLength ? defaultBorderWidth : valueTotalLength + borderArc * 4;
		borderHeight = defaultBorderHeight > valueHeight ? defaultBorderHeight : valueHeight + 10;
		// Centres value plus unit on the point. The integer division truncates: 71 px gives an
		// offset of 35.
		float textX = (float)x - valueTotalLength / 2;
		// Baseline sits one font height below the bubble top. Example: point y 200, radius 5,
		// height 19: box top 160, baseline 195 − 5 − 30 + 19 − 1 = 178.
		float textY = (float)(y - margin - borderHeight + valueHeight) - 1;//减1是为了回退一点
		g2.setColor(getPeakValueColor(series));
		g2.setFont(mountainValueFont);
		g2.drawString(text, textX, textY);
		
		if (mountainValueUnitStr != null) {
			g2.setFont(mountainValueUnitFont);
			// Simplifies to x + total/2 − unit width, so the unit ends at the right edge of the
			// centred text.
			g2.drawString(String.valueOf(mountainValueUnitStr), (float)(x + borderWidth / 2 - ((borderWidth  - valueTotalLength) / 2 + mountainValueUnitLength)), textY);
		}
	}

	/**
	 * 画折拐点背景边框
	 */
	private void drawValueBorder(Graphics2D g2, double arc, double width, double height, double margin, double padding, double x, double y) {
	    // Speech-bubble outline: starts at the tip (x, y), slants padding px each side up to the
	    // bottom edge margin px higher, and rounds each corner with a quadratic curve of size arc.
	    GeneralPath g = new GeneralPath();
	    
	    g.moveTo(x, y);
	    g.lineTo(x - padding, y - margin); 
	    g.lineTo(x - width / 2 + arc, y - margin); 
	    g.quadTo(x - width / 2, y - margin, x - width / 2, y - margin - arc); 
	    g.lineTo(x - width / 2, y - margin - height + arc); 
	    g.quadTo(x - width / 2, y - margin - height, x - width / 2 + arc, y - margin - height); 
	    g.lineTo(x + width / 2 - arc, y - margin - height); 
	    g.quadTo(x + width / 2, y - margin - height, x + width / 2, y - margin - height + arc); 
	    g.lineTo(x + width / 2, y - margin - arc); 
	    g.quadTo(x + width / 2, y - margin, x + width / 2 - arc, y - margin); 
	    g.lineTo(x + padding, y - margin); 
	    g.lineTo(x, y);
	    g.closePath();
	
	    // Fills dark grey, then strokes 2 px light grey. The stroke and colour stay set on g2 for
	    // later drawing.
	    g2.setColor(new Color(66, 65, 66));
	    g2.fill(g);
	    
	    Color borderColor = new Color(166, 165, 166);
	    g2.setStroke(new BasicStroke(2));
	    g2.setColor(borderColor);
	    g2.draw(g);
	}

	/**
	 * 画原点
	 */
	private void drawValueCircle(Graphics2D g2, double x, double y, double innerRadius, boolean includeInnerCircle) {
		// The third argument is the radius of this filled disc; the inner disc uses
		// valueCircleInnerRadius.
		Ellipse2D.Double outterCircle = new Ellipse2D.Double(x - innerRadius, y - innerRadius, innerRadius * 2, innerRadius * 2);
		g2.setColor(valueCircleOutterColor);
		g2.fill(outterCircle);
		
		if (includeInnerCircle) {
			Ellipse2D.Double innerCircle = new Ellipse2D.Double(x - valueCircleInnerRadius, y - valueCircleInnerRadius, valueCircleInnerRadius * 2, valueCircleInnerRadius * 2);
			g2.setColor(valueCircleInnerColor);
			g2.fill(innerCircle);
		}
	}
	
	/**
	 * Scans every item on each call. It starts at −2^32, so an empty series returns −4294967296. A
	 * NaN y value makes the result NaN, and then no item equals it.
	 */
	private double calcMaxValue(XYDataset dataSet, int series) {
		int amount = dataSet.getItemCount(series);
		double maxValue = -Math.pow(2, 32);
		for (int i = 0; i < amount; i++) {
			maxValue = Math.max(maxValue, dataSet.getYValue(series, i));
		}
		return maxValue;
	}

    public void drawItem(Graphics2D g2, XYItemRendererState state,
			Rectangle2D dataArea, PlotRenderingInfo info, XYPlot plot,
			ValueAxis domainAxis, ValueAxis rangeAxis,
			XYDataset dataset, int series, int item, CrosshairState crosshairState,
			int pass) {
		if (!getItemVisible(series, item)) {
			return;
		}
		
		// With hideLastPoint on and 10 items, items 0–6 are skipped in both passes; items 7, 8 and
		// 9 continue.
		if (item < dataset.getItemCount(series) - 3) {
			if (hideLastPoint) {//如果开启隐藏最后一个点，则返回
				return;
			}
		}
		
		if (isLinePass(pass)) {
			if (getItemLineVisible(series, item)) {
				// The path variant comes from the base class and is not affected by the
				// hideLastPoint line check below.
				if (this.getDrawSeriesLineAsPath()) {
					drawPrimaryLineAsPath(state, g2, plot, dataset, pass, series, item, domainAxis, rangeAxis, dataArea);
				}
				else {
					drawPrimaryLine(state, g2, plot, dataset, pass, series, item, domainAxis, rangeAxis, dataArea);
				}
			}
		}
		else if (isItemPass(pass)) {
			EntityCollection entities = null;
			if (info != null) {
				// Entities go to the owner's collection only when rendering info is supplied.
				entities = info.getOwner().getEntityCollection();
			}
			drawSecondaryPass(g2, plot, dataset, pass, series, item, domainAxis, dataArea, rangeAxis, crosshairState, entities);
		}
		
	}
    
    protected void drawPrimaryLine(XYItemRendererState state, Graphics2D g2, XYPlot plot, XYDataset dataset, int pass, int series, int item, ValueAxis domainAxis, ValueAxis rangeAxis, Rectangle2D dataArea) {
    	// Each segment joins the previous point to this one, so item 0 has none.
    	if (item == 0) {
			return;
		}
    	double x1 = dataset.getXValue(series, item);
    	double y1 = dataset.getYValue(series, item);
    	if (Double.isNaN(y1) || Double.isNaN(x1)) {
    		// cannot draw the line for a NaN value
    		return;
    	}
    	
    	double x0 = dataset.getXValue(series, item - 1);
    	double y0 = dataset.getYValue(series, item - 1);
    	if (Double.isNaN(y0) || Double.isNaN(x0)) {
    		// cannot draw the line if the previous value is NaN
    		return;
    	}

    	RectangleEdge xAxisLocation = plot.getDomainAxisEdge();
    	RectangleEdge yAxisLocation = plot.getRangeAxisEdge();

    	double transX0 = domainAxis.valueToJava2D(x0, dataArea, xAxisLocation);
    	double transY0 = rangeAxis.valueToJava2D(y0, dataArea, yAxisLocation);
    	double transX1 = domainAxis.valueToJava2D(x1, dataArea, xAxisLocation);
    	double transY1 = rangeAxis.valueToJava2D(y1, dataArea, yAxisLocation);

    	// only draw if we have good values
    	if (Double.isNaN(transX0) || Double.isNaN(transY0)
    			|| Double.isNaN(transX1) || Double.isNaN(transY1)) {
    		return;
    	}

    	PlotOrientation orientation = plot.getOrientation();
    	if (orientation == PlotOrientation.HORIZONTAL) {
    		state.workingLine.setLine(transY0, transX0, transY1, transX1);
    	}
    	else if (orientation == PlotOrientation.VERTICAL) {
    		state.workingLine.setLine(transX0, transY0, transX1, transY1);
    	}

    	// Clips workingLine to the data area in place and reports whether any part remains.
    	boolean visible = LineUtilities.clipLine(
			state.workingLine, dataArea);

    	if (this.hideLastPoint) {
    		// Further limits segments to the last two items: with 10 items, only 7–8 and 8–9 are
    		// drawn.
    		if (item < dataset.getItemCount(series) - 2) {
    			return;
        	}
    	}
    	if (visible) {
    		drawFirstPassShape(g2, pass, series, item, state.workingLine);
    	}
    }

	public boolean isHideLastPoint() {
		return hideLastPoint;
	}

	public void setHideLastPoint(boolean hideLastPoint) {
		this.hideLastPoint = hideLastPoint;
	}
	
	/**
	 * The array is stored as passed, so later edits to it change the comparison.
	 */
	public void addComparedSeries(int[] seriesArr) {
		comparedSeries.add(seriesArr);
	}
	
	public void setPeakValueColor(int series, Color color) {
		peakValueColors.put(series, color);
	}
	
	public Color getPeakValueColor(int series) {
		Color color = peakValueColors.get(series);
		if (color == null) {
			color = defaultPeakValueColor;
		}
		return color;
	}

	public void setEnableMaxValue(boolean enableMaxValue) {
		this.enableMaxValue = enableMaxValue;
	}
	
	public void setDataUnitExpr(String dataUnitExpr) {
		this.dataUnitExpr = dataUnitExpr;
	}

	public void setdValuePercent(int series, double dvaluePercent) {
		dValuePercents.put(series, dvaluePercent);
	}

	/**
	 * Returns the live table; changes made through it affect drawing.
	 */
	public Hashtable<Integer, Boolean> getShowPeakValues() {
		return showPeakValues;
	}

	public void setShowPeakValues(int series, boolean showPeakValue) {
		showPeakValues.put(series, showPeakValue);
	}
	
	/**
	 * Falls back to defaultDvaluePercent when no ratio was set for the series.
	 */
	public double getDvaluePercent(int series) {
		Double dvaluePercent = dValuePercents.get(series); 
		if (dvaluePercent == null) {
			return defaultDvaluePercent;
		}
		return dvaluePercent;
	}

	public boolean getEnableReduplicates(int series) {
		return false;
	}

	public void setEnableReduplicates(int series, boolean enableReduplicate) {
		enableReduplicates.put(series, enableReduplicate);
	}

	/**
	 * Unset series report 0, so values are truncated by default.
	 */
	public int getShowDecimalPoints(int series) {
		Integer i = Integer.valueOf(0);
		Integer showDecimalPointArg = showDecimalPoints.get(series);
		if (showDecimalPointArg == null) {
			return 0;
		}
		return showDecimalPointArg;
	}

	public void setShowDecimalPoints(int series, int showDecimalPoint) {
		showDecimalPoints.put(series, showDecimalPoint);
	}
	
	public static void main(String[] args) {
		double v = 0.0d;
		System.out.println(v);
	}

	public double getValueCircleOutterRadius() {
		return valueCircleOutterRadius;
	}

	public void setValueCircleOutterRadius(double valueCircleOutterRadius) {
		// Does not change valueCircleInnerRadius, so the inner disc keeps its old size.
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

	public void setCustomSeriesItemLabelsVisible(
			boolean customSeriesItemLabelsVisible) {
		this.customSeriesItemLabelsVisible = customSeriesItemLabelsVisible;
	}
}
