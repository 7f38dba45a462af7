/*
 * Draws series as lines and marks each series' highest point and, for paired series, the items
 * where they differ most, painting a ringed dot with a value-and-unit caption above it. JFreeChart
 * calls initialise once per render, which clears the comparison record, then drawItem for each
 * item and pass. The line pass joins each item to the one before it. The item pass runs
 * drawSecondaryPass, which draws optional plain dots and captions, the peak and comparison
 * markers, standard item labels, crosshair updates and entities. Comparison markers rely on
 * compareRecords and dValue, which checkShouldCompare updates item by item across every paired
 * series during one render, so a marker shows the largest difference found up to that item.
 * Colours, difference percentages and decimal settings are kept per series index and fall back to
 * defaults when a series has no entry.
 */
package org.jfree.chart.renderer.xy;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.math.BigDecimal;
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

/**
 * Extends the default XY line renderer, overriding drawItem, drawPrimaryLine and drawSecondaryPass
 * while keeping the base class's pass numbering, visibility flags and path-drawing setting.
 */
public class MountainPeakXYItemRenderer4 extends DefaultXYItemRenderer {

	/**
	 * Values accepted by setCompareStratege: with the first, checkShouldCompare pairs items by
	 * index, and with the second by equal X value. Any other string leaves the partner value NaN,
	 * so every comparison returns false.
	 */
	public final static String COMPARE_STRATEGE_SAME_INDEX = "same item index";
	public final static String COMPARE_STRATEGE_SAME_XVALUE = "same time value";
	private String compareStratege = COMPARE_STRATEGE_SAME_INDEX;

	/**
	 * Gates only the standard item label in drawSecondaryPass; peak captions do not depend on it.
	 */
	boolean enableMountainValue = true;
	private Font mountainValueFont = new Font("", Font.BOLD, 16);
	/**
	 * Derived lazily in drawSecondaryPass as the value font two points smaller; once set it is not
	 * rebuilt, so a font change after the first render leaves the unit font as it was.
	 */
	private Font mountainValueUnitFont;
	/**
	 * Appended after each caption with a leading space; null or empty drops the unit and its width
	 * from the layout.
	 */
	private String dataUnitExpr = "MW";
	private Color defaultPeakValueColor = new Color(255, 93, 0);
	/**
	 * Caption colour per series index; getPeakValueColor falls back to defaultPeakValueColor when
	 * a series has none.
	 */
	private Hashtable<Integer, Color> peakValueColors = new Hashtable<Integer, Color>();

	/**
	 * Series index groups registered by addComparedSeries; a series is compared with the other
	 * member of the last group that contains it.
	 */
	private List<int[]> comparedSeries = new ArrayList<int[]>();

	/**
	 * A percent, not a fraction: checkShouldCompare divides by 100, so 0.02 means 0.02%.
	 */
	private double defaultDvaluePercent = 0.02;
	/**
	 * A missing entry counts as false, so peaks are shown only for series that were explicitly
	 * enabled.
	 */
	private Hashtable<Integer, Boolean> showPeakValues = new Hashtable<Integer, Boolean>();
	private Hashtable<Integer, Double> dValuePercents = new Hashtable<Integer, Double>();

	private Hashtable<Integer, Boolean> enableReduplicates = new Hashtable<Integer, Boolean>();
	/**
	 * getShowDecimalPoints reads a missing entry as 0, which truncates captions to integers.
	 */
	private Hashtable<Integer, Integer> showDecimalPoints = new Hashtable<Integer, Integer>();

	/**
	 * When true, drawSecondaryPass paints a plain dot at every item and returns right after the
	 * peak step, skipping item labels, crosshair updates and entities.
	 */
	private boolean customSeriesShapesVisible;
	/**
	 * When true, every item gets a caption from drawValue, not only the marked peaks.
	 */
	private boolean customSeriesItemLabelsVisible;

	/**
	 * Minimum caption box width and height in pixels used by drawValue; wider text or a taller
	 * font grows the box.
	 */
	private static int defaultBorderWidth = 90;
	private static int defaultBorderHeight = 30;
	/**
	 * Series index to the item recorded with the largest difference in this render, written in
	 * pairs by checkShouldCompare and cleared by initialise.
	 */
	private Hashtable<Integer, Integer> compareRecords = new Hashtable<Integer, Integer>();
	/**
	 * Gates drawMountainPeak, and with it both the peak markers and the comparison markers.
	 */
	private boolean enableMaxValue = true;

	private double valueCircleOutterRadius = 5;
	/**
	 * Computed once from the initial outer radius, giving 2; setValueCircleOutterRadius does not
	 * update it.
	 */
	private double valueCircleInnerRadius = valueCircleOutterRadius - 3;
	private Color valueCircleOutterColor = new Color(206, 77, 8);
	private Color valueCircleInnerColor = Color.WHITE;

	/**
	 * When set, drawItem skips all but the last three items and drawPrimaryLine all but the
	 * segments ending at the last two.
	 */
	private boolean hideLastPoint;

	public MountainPeakXYItemRenderer4() {
	}

	public void setMountainValueFont(Font font) {
		this.mountainValueFont = font;
	}

	/**
	 * Item-pass drawing for one point; NaN in X or Y draws nothing. The unit font is created
	 * before drawValue or drawMountainPeak measures text with it, and the peak step runs before
	 * the custom-shape return, so markers appear in both modes.
	 */
	@Override
	protected void drawSecondaryPass(Graphics2D g2, XYPlot plot, XYDataset dataset, int pass, int series, int item,
			ValueAxis domainAxis, Rectangle2D dataArea, ValueAxis rangeAxis, CrosshairState crosshairState, EntityCollection entities) {

		Shape entityArea = null;
		double xx = dataset.getXValue(series, item);
		double yy = dataset.getYValue(series, item);

		if (Double.isNaN(yy) || Double.isNaN(xx)) {
			return;
		}

		PlotOrientation orientation = plot.getOrientation();

		RectangleEdge xAxisLocation = plot.getDomainAxisEdge();
		RectangleEdge yAxisLocation = plot.getRangeAxisEdge();
		double transX2 = domainAxis.valueToJava2D(xx, dataArea, xAxisLocation);
		double transY2 = rangeAxis.valueToJava2D(yy, dataArea, yAxisLocation);
		Boolean showPeak = showPeakValues.get(series);
		// Plain filled dot with no inner ring; peak markers use the ringed form.
		if (customSeriesShapesVisible) {
			drawValueCircle(g2, domainAxis.valueToJava2D(xx, dataArea, xAxisLocation), rangeAxis.valueToJava2D(yy, dataArea, yAxisLocation),
					valueCircleOutterRadius, false);
		}
		if (mountainValueUnitFont == null) {
			mountainValueUnitFont = new Font(mountainValueFont.getFamily(), mountainValueFont.getStyle(), mountainValueFont.getSize() - 2);
		}

		if (customSeriesItemLabelsVisible) {
			drawValue(g2, getValueExpr(dataset, series, item), series, item, dataArea, plot);
		}

		double yy_max = dataset.getYValue(series, item);

		// mountain peak
		if (enableMaxValue) {
			drawMountainPeak(g2, dataset, series, item, domainAxis, dataArea, rangeAxis, plot);
		}

		// Custom-shape mode stops here, so the item gets no item label, crosshair update or
		// entity.
		if (customSeriesShapesVisible) {
			return;
		}
		double xxx = transX2;
		double yyy = transY2;
		// Horizontal plots put the range value on the screen X axis, so label and entity anchors
		// swap coordinates.
		if (orientation == PlotOrientation.HORIZONTAL) {
			xxx = transY2;
			yyy = transX2;
		}

		// draw the item label if there is one...
		if (isItemLabelVisible(series, item) && enableMountainValue && yy != calcMaxValue(dataset, series)) {
			drawItemLabel(g2, orientation, dataset, series, item, xxx, yyy, (yy < 0.0));
		}

		updateCrosshairValues(crosshairState, xx, yy, plot.getDomainAxisIndex(domainAxis), plot.getRangeAxisIndex(rangeAxis), transX2, transY2,
				orientation);

		// add an entity for the item...
		if (entities != null && isPointInRect(dataArea, xxx, yyy)) {
			addEntity(entities, entityArea, dataset, series, item, xxx, yyy);
		}

	}

	/**
	 * Index of the peak item per series, refreshed when that series' last item is drawn.
	 */
	private Hashtable<Integer, Integer> maxValues1 = new Hashtable<Integer, Integer>();
	private Hashtable<Integer, Double> maxValues2 = new Hashtable<Integer, Double>();

	/**
	 * Runs for each item in the item pass. The peak part acts only on the last item, so each
	 * series' peak is found once per render after all its values are known. The comparison part
	 * runs on every item that differs enough from its partner and redraws markers at the items
	 * held in compareRecords.
	 */
	private void drawMountainPeak(Graphics2D g2, XYDataset dataset, int series, int item, ValueAxis domainAxis, Rectangle2D dataArea,
			ValueAxis rangeAxis, XYPlot plot) {

		Boolean showPeak = showPeakValues.get(series);
		int count = dataset.getItemCount(series);
		System.out.println("=== count ===" + count);

		// Ties go to the later item because of <=, and the scan starts at -2^32, so only values
		// above that can become the peak. For Y values 3, 7, 7, 2 the peak item is 2.
		if (showPeak != null && showPeak && item == count - 1) {
			int maxItem = -1;
			double max = -Math.pow(2, 32);
			for (int i = 0; i < count; i++) {
				double yy = dataset.getYValue(series, i);
				if (max <= yy) {
					max = yy;
					maxItem = i;
				}

				max = Math.max(max, yy);
			}
			maxValues1.put(series, maxItem);
			System.out.println("=== maxItem ===" + maxItem);
			drawMountainPeakImpl(g2, dataset, series, domainAxis, dataArea, rangeAxis, plot, maxValues1.get(series));

		}

		// With no registered groups no comparison markers are drawn.
		if (comparedSeries.size() == 0) {
			return;
		}
		
			if (dataset.getItemCount(series) == 1)
				return;

			// Besides deciding, this call updates compareRecords, so the records read below
			// already include the current item when it has the largest difference so far.
			if (!checkShouldCompare(dataset, series, item)) {
				return;
			}
			int otherSeries = getOtherSeries(series, -1);

			// -1 means no record exists for that series.
			int itemToDraw1 = getCompareRecoredItem(series);
			int itemToDraw2 = getCompareRecoredItem(otherSeries);

			drawMountainPeakImpl(g2, dataset, series, domainAxis, dataArea, rangeAxis, plot, itemToDraw1);
			drawMountainPeakImpl(g2, dataset, otherSeries, domainAxis, dataArea, rangeAxis, plot, itemToDraw2);
		

	}

	/**
	 * Finds the partner of series: for each group containing it, the last member that differs from
	 * it, with later groups overriding earlier ones. For groups {0,1} and {0,2} and series 0 the
	 * result is 2; a series in no group yields the passed-in otherSeries, -1 from the caller.
	 */
	private int getOtherSeries(int series, int otherSeries) {
		for (int[] otherSeries1 : comparedSeries) {
			int sss = -1;
			for (int eee = 0; eee < otherSeries1.length; eee++) {
				if (otherSeries1[eee] == series) {
					sss = comparedSeries.indexOf(otherSeries1);
				}
			}
			if (sss == -1) {
				continue;
			}
			int[] ttt = comparedSeries.get(sss);
			for (int eee = 0; eee < ttt.length; eee++) {
				if (ttt[eee] != series) {
					otherSeries = ttt[eee];
				}
			}
		}
		return otherSeries;
	}

	private int getCompareRecoredItem(int series) {
		if (compareRecords.get(series) == null) {
			return -1;
		}

		return compareRecords.get(series);
	}

	/**
	 * Draws one marker: the ringed dot centred on the item's screen position, then its caption
	 * through drawValue, which does its own layout.
	 */
	private void drawMountainPeakImpl(Graphics2D g2, XYDataset dataset, int series, ValueAxis domainAxis, Rectangle2D dataArea,
			ValueAxis rangeAxis, XYPlot plot, int item) {

		String value = getValueExpr(dataset, series, item);
		double x = dataset.getXValue(series, item);
		double y = dataset.getYValue(series, item);

		RectangleEdge xAxisLocation = plot.getDomainAxisEdge();
		RectangleEdge yAxisLocation = plot.getRangeAxisEdge();
		double transX2 = domainAxis.valueToJava2D(x, dataArea, xAxisLocation);
		double transY2 = rangeAxis.valueToJava2D(y, dataArea, yAxisLocation);

		int widthValue = SwingUtilities.computeStringWidth(g2.getFontMetrics(mountainValueFont), String.valueOf(value));
		int widthUnit = 0;
		String unitExpr = null;
		if (dataUnitExpr != null && !dataUnitExpr.equals("")) {
			unitExpr = " " + dataUnitExpr;
			widthUnit = SwingUtilities.computeStringWidth(g2.getFontMetrics(mountainValueUnitFont), unitExpr);
		}

		int hm = g2.getFontMetrics(mountainValueFont).getHeight();

		// 紧距
		int padding = 0;

		// 都加上内边距
		int widthTotal = widthValue + widthUnit;
		double paddingX = 5;

		double width = (defaultBorderWidth > widthTotal + 0) ? defaultBorderWidth : (widthTotal + paddingX * 4);// 宽度必需已经预留了出内边距
		double height = (defaultBorderHeight > hm) ? defaultBorderHeight : hm + paddingX * 2;

		double paddingY = 5;
		double sj = paddingY - 2;

		// 边界坐标
		double x0 = transX2;
		double y0 = transY2 - valueCircleOutterRadius;

		// 画圆点
		drawValueCircle(g2, transX2, transY2, valueCircleOutterRadius, true);

		// 画数值文字
		drawValue(g2, value, series, item, dataArea, plot);

	}

	private String getValueExpr(XYDataset dataset, int series, int item) {
		String value = String.valueOf(dataset.getYValue(series, item));
		double yy = dataset.getYValue(series, item);
		// With no decimals configured, the value is truncated toward zero.
		// For example, 1234.56 becomes "1234" and -3.7 becomes "-3". Any other setting keeps the
		// full Double.toString text.
		if (getShowDecimalPoints(series) == 0 && value.contains(".")) {
			value = BigDecimal.valueOf(yy).toBigInteger().toString();
		}
		return value;
	}

	// compares the item with its paired series and records the items with the largest difference
	private boolean checkShouldCompare(XYDataset dataset, int series, int item) {
		// Returns true only when a partner value exists and the two differ beyond the threshold; a
		// series in no group, an index past the partner's end, an X with no match or a NaN partner
		// value gives false.
		boolean shouldCompare = false;

		int count0 = dataset.getItemCount(series);
		double value0 = dataset.getYValue(series, item);

		// Same partner lookup as getOtherSeries.
		int otherSeries = -1;
		for (int[] otherSeries1 : comparedSeries) {
			int sss = -1;
			for (int eee = 0; eee < otherSeries1.length; eee++) {
				if (otherSeries1[eee] == series) {
					sss = comparedSeries.indexOf(otherSeries1);
				}
			}
			if (sss == -1) {
				continue;
			}
			int[] ttt = comparedSeries.get(sss);
			for (int eee = 0; eee < ttt.length; eee++) {
				if (ttt[eee] != series) {
					otherSeries = ttt[eee];
				}
			}
		}
		if (otherSeries == -1) {
			return false;
		}

		double value1 = Double.NaN;
		int item1 = -1;

		// An item index beyond the partner's length cannot be compared.
		if (compareStratege.equals(COMPARE_STRATEGE_SAME_INDEX)) {
			if (dataset.getItemCount(otherSeries) <= item) {
				return false;
			}
			value1 = dataset.getYValue(otherSeries, item);
			item1 = item;
		} else if (compareStratege.equals(COMPARE_STRATEGE_SAME_XVALUE)) {
			int count1 = dataset.getItemCount(otherSeries);
			// The X values are compared as numbers. If several
			// items share that time, the last match wins.
			double time0 = dataset.getXValue(series, item);

			for (int i = 0; i < count1; i++) {
				double time1 = dataset.getXValue(otherSeries, i);
				if (time0 == time1) {
					value1 = dataset.getYValue(otherSeries, i);
					item1 = i;
				}
			}

			// 没法比较,这一时刻在历史或预测曲线上不存在
			if (Double.isNaN(value1)) {
				return false;
			}
		}

		// The threshold uses this series' percent, not the partner's.
		double delta = getDvaluePercent(series) / 100;
		double dValue = 0.0;
		// The two values count as different only when the larger one exceeds the smaller by more
		// than the series percent (0.02% by default). For example, by default with value1 = 1000
		// the limit is 1000.2, so value0 = 1000.5 gives dValue = 0.3.
		if (value0 > value1 && value0 > value1 * (1 + delta)) {
			dValue = Math.abs(value1 * (1 + delta) - value0);
			shouldCompare = true;
		}

		// Mirror case. With value0 = 1000 and value1 = 1000.1 the limit is 1000.2, so no
		// difference is recorded.
		if (value1 > value0 && value1 > value0 * (1 + delta)) {
			dValue = Math.abs(value0 * (1 + delta) - value1);
			shouldCompare = true;
		}

		// One record is shared by all groups: a pair replaces it only with a strictly larger
		// dValue, so on ties the earlier item stays.
		if (shouldCompare) {
			if (compareRecords.size() == 0 || this.dValue < dValue) {
				compareRecords.put(series, item);
				compareRecords.put(otherSeries, item1);
				this.dValue = dValue;
			}
		}

		return shouldCompare;
	}

	/**
	 * Largest difference recorded in the current render; initialise resets it to 0.
	 */
	double dValue;

	/**
	 * Draws the caption centred horizontally on the item and above its dot. Positions come from
	 * plot.getDataset() and the plot's primary axes, so series and item index that dataset.
	 * mountainValueUnitFont must already be set when a unit exists.
	 */
	private void drawValue(Graphics2D g2, String value, int series, int item, Rectangle2D dataArea, XYPlot plot) {
		XYDataset dataset = plot.getDataset();
		ValueAxis rangeAxis = plot.getRangeAxis();
		ValueAxis domainAxis = plot.getDomainAxis();

		double x = dataset.getXValue(series, item);
		double y = dataset.getYValue(series, item);

		RectangleEdge xAxisLocation = plot.getDomainAxisEdge();
		RectangleEdge yAxisLocation = plot.getRangeAxisEdge();
		double transX2 = domainAxis.valueToJava2D(x, dataArea, xAxisLocation);
		double transY2 = rangeAxis.valueToJava2D(y, dataArea, yAxisLocation);

		int widthValue = SwingUtilities.computeStringWidth(g2.getFontMetrics(mountainValueFont), value);
		int widthUnit = 0;
		String unitExpr = null;
		if (dataUnitExpr != null && !dataUnitExpr.equals("")) {
			unitExpr = " " + dataUnitExpr;
			widthUnit = SwingUtilities.computeStringWidth(g2.getFontMetrics(mountainValueUnitFont), unitExpr);
		}

		int hm = g2.getFontMetrics(mountainValueFont).getHeight();

		// 紧距
		int padding = 0;

		// 都加上内边距
		int widthTotal = widthValue + widthUnit;
		double paddingX = 5;

		// The box is 90 wide unless the text needs more, then text width plus 20; 100 px of text
		// gives 120.
		double width = (defaultBorderWidth > widthTotal + 0) ? defaultBorderWidth : (widthTotal + paddingX * 4);// 宽度必需已经预留了出内边距
		// Height is 30 unless the font height reaches 30, then font height plus 10.
		double height = (defaultBorderHeight > hm) ? defaultBorderHeight : hm + paddingX * 2;

		double paddingY = 5;
		double sj = paddingY - 2;

		// 边界坐标
		double x0 = transX2;
		double y0 = transY2 - valueCircleOutterRadius;

		// The value starts half the combined width left of the item, so value and unit together
		// are centred on x0.
		float xx = (float) x0 - widthTotal / 2;
		// Puts the baseline above the dot: with the item at y 200, radius 5 and a 19 px font
		// height, y0 is 195 and the baseline is 195 - 5 - 30 + 19 - 1 = 178.
		float yy = (float) (y0 - paddingY - height + hm) - 1.0f;

		// 实际文字
		g2.setColor(getPeakValueColor(series));
		g2.setFont(mountainValueFont);
		g2.drawString(value, xx, yy);

		// 实际文字_单位
		if (unitExpr != null) {
			// The unit's x reduces to x0 + widthTotal / 2 - widthUnit, so it ends at the right
			// edge of the centred text. For a 40 px value and a 24 px unit, the value starts at x0
			// - 32 and the unit at x0 + 8, ending at x0 + 32.
			g2.setFont(mountainValueUnitFont);
			// 因为有些预留，所以居中应当以宽为计算
			g2.drawString(String.valueOf(unitExpr), (float) (x0 + width / 2 - ((width - widthTotal) / 2 + widthUnit)), yy);
		}

	}

	private void drawValueBorder(Graphics2D g2, double border_angle_width, double width, double height, double border_angle_height, double paddingX,
			double x0, double y0) {
		GeneralPath pointer = new GeneralPath();
		pointer.moveTo(x0, y0);
		pointer.lineTo(x0 - paddingX, y0 - border_angle_height);
		pointer.lineTo(x0 - width / 2 + border_angle_width, y0 - border_angle_height);
		pointer.quadTo(x0 - width / 2, y0 - border_angle_height, x0 - width / 2, y0 - border_angle_height - border_angle_width);
		pointer.lineTo(x0 - width / 2, y0 - border_angle_height - height + border_angle_width);
		pointer.quadTo(x0 - width / 2, y0 - border_angle_height - height, x0 - width / 2 + border_angle_width, y0 - border_angle_height - height);
		pointer.lineTo(x0 + width / 2 - border_angle_width, y0 - border_angle_height - height);
		pointer.quadTo(x0 + width / 2, y0 - border_angle_height - height, x0 + width / 2, y0 - border_angle_height - height + border_angle_width);
		pointer.lineTo(x0 + width / 2, y0 - border_angle_height - border_angle_width);
		pointer.quadTo(x0 + width / 2, y0 - border_angle_height, x0 + width / 2 - border_angle_width, y0 - border_angle_height);
		pointer.lineTo(x0 + paddingX, y0 - border_angle_height);
		pointer.lineTo(x0, y0);
		pointer.closePath();

		g2.setColor(new Color(66, 65, 66));
		g2.fill(pointer);

		Color curBdColor = new Color(166, 165, 166);
		g2.setStroke(new BasicStroke(2.0f));
		g2.setColor(curBdColor);
		g2.draw(pointer);
	}

	private void drawValueCircle(Graphics2D g2, double x, double y, double r, boolean inner) {

		// The outer disc is filled with valueCircleOutterColor. With inner set, a smaller disc of
		// valueCircleInnerColor is painted over it, leaving a ring of width r minus
		// valueCircleInnerRadius, 3 with the defaults.
		Ellipse2D.Double outerCircle = new Ellipse2D.Double(x - r, y - r, r * 2, r * 2);
		g2.setColor(valueCircleOutterColor);
		g2.fill(outerCircle);

		if (inner) {
			Ellipse2D.Double innerCircle = new Ellipse2D.Double(x - valueCircleInnerRadius, y - valueCircleInnerRadius, valueCircleInnerRadius * 2,
					valueCircleInnerRadius * 2);
			g2.setColor(valueCircleInnerColor);
			g2.fill(innerCircle);
		}
	}

	/**
	 * Returns the largest Y value of the series; an empty series returns the starting -2^32.
	 */
	private double calcMaxValue(XYDataset dataset, int series) {
		int count = dataset.getItemCount(series);
		int maxItem = -1;
		double max = -Math.pow(2, 32);
		for (int i = 0; i < count; i++) {
			double yy = dataset.getYValue(series, i);
			if (max < yy) {
				max = yy;
				maxItem = i;
			}

			max = Math.max(max, yy);
		}
		System.out.println("maxItem =" + maxItem);
		return max;
	}

	/**
	 * Runs once per render before any item is drawn; clearing the record and dValue keeps
	 * differences from an earlier render from blocking new ones.
	 */
	@Override
	public XYItemRendererState initialise(Graphics2D g2, Rectangle2D dataArea, XYPlot plot, XYDataset data, PlotRenderingInfo info) {
		compareRecords.clear();
		dValue = 0.0;
		return super.initialise(g2, dataArea, plot, data, info);
	}

	/**
	 * Invisible items and, with hideLastPoint, items before the last three draw nothing. The line
	 * pass draws the segment ending at this item; the item pass collects entities only when
	 * rendering info is supplied, then calls drawSecondaryPass.
	 */
	@Override
	public void drawItem(Graphics2D g2, XYItemRendererState state, Rectangle2D dataArea, PlotRenderingInfo info, XYPlot plot, ValueAxis domainAxis,
			ValueAxis rangeAxis, XYDataset dataset, int series, int item, CrosshairState crosshairState, int pass) {

		if (!getItemVisible(series, item)) {
			return;
		}

		if (item < dataset.getItemCount(series) - 3 && hideLastPoint) {
			return;
		}

		if (isLinePass(pass)) {
			if (getItemLineVisible(series, item)) {
				if (getDrawSeriesLineAsPath()) {
					drawPrimaryLineAsPath(state, g2, plot, dataset, pass, series, item, domainAxis, rangeAxis, dataArea);
				} else {
					drawPrimaryLine(state, g2, plot, dataset, pass, series, item, domainAxis, rangeAxis, dataArea);
				}
			}
		} else if (isItemPass(pass)) {

			EntityCollection entities = null;
			if (info != null) {
				entities = info.getOwner().getEntityCollection();
			}

			drawSecondaryPass(g2, plot, dataset, pass, series, item, domainAxis, dataArea, rangeAxis, crosshairState, entities);
		}
	}

	/**
	 * Draws the first pass for a series.
	 * 
	 * @param g2 the graphics device.
	 * @param state the renderer state.
	 * @param plot the plot.
	 * @param dataset the dataset.
	 * @param pass the pass.
	 * @param series the series index.
	 * @param item the item index.
	 * @param domainAxis the domain axis.
	 * @param rangeAxis the range axis.
	 * @param dataArea the data area.
	 */
	@Override
	protected void drawPrimaryLine(XYItemRendererState state, Graphics2D g2, XYPlot plot, XYDataset dataset, int pass, int series, int item,
			ValueAxis domainAxis, ValueAxis rangeAxis, Rectangle2D dataArea) {

		// A segment needs a previous point, so item 0 draws nothing here; NaN in either endpoint
		// also skips the segment.
		if (item == 0) {
			return;
		}

		// get the data point...
		double x1 = dataset.getXValue(series, item);
		double y1 = dataset.getYValue(series, item);
		if (Double.isNaN(y1) || Double.isNaN(x1)) {
			return;
		}

		double x0 = dataset.getXValue(series, item - 1);
		double y0 = dataset.getYValue(series, item - 1);
		if (Double.isNaN(y0) || Double.isNaN(x0)) {
			return;
		}

		RectangleEdge xAxisLocation = plot.getDomainAxisEdge();
		RectangleEdge yAxisLocation = plot.getRangeAxisEdge();
		double transX0 = domainAxis.valueToJava2D(x0, dataArea, xAxisLocation);
		double transY0 = rangeAxis.valueToJava2D(y0, dataArea, yAxisLocation);
		double transX1 = domainAxis.valueToJava2D(x1, dataArea, xAxisLocation);
		double transY1 = rangeAxis.valueToJava2D(y1, dataArea, yAxisLocation);

		if (Double.isNaN(transX0) || Double.isNaN(transY0) || Double.isNaN(transX1) || Double.isNaN(transY1)) {
			return;
		}

		PlotOrientation orientation = plot.getOrientation();

		int itemToCompare = -1;
		// workingLine is reused renderer state; horizontal plots swap X and Y into screen space.
		if (orientation == PlotOrientation.HORIZONTAL) {
			state.workingLine.setLine(transY0, transX0, transY1, transX1);
		} else if (orientation == PlotOrientation.VERTICAL) {
			state.workingLine.setLine(transX0, transY0, transX1, transY1);
		}

		// Clips workingLine to the data area in place; false means the segment lies wholly outside
		// it.
		boolean visible = LineUtilities.clipLine(state.workingLine, dataArea);

		// Together with drawItem's check, hideLastPoint keeps only the segments ending at the last
		// two items: with 10 items, segments 7 to 8 and 8 to 9.
		if (item < dataset.getItemCount(series) - 2 && hideLastPoint) {
			return;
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
	 * Adds the array itself, not a copy, so changing it later changes the group; adding the same
	 * group twice keeps both entries.
	 */
	public void addComparedSeries(int[] seriesX) {
		comparedSeries.add(seriesX);
	}

	public void setPeakValueColor(int series, Color color) {
		this.peakValueColors.put(series, color);
	}

	public Color getPeakValueColor(int series) {
		Color color = this.peakValueColors.get(series);
		if (color == null) {
			color = this.defaultPeakValueColor;
		}
		return color;
	}

	public void setEnableMaxValue(boolean enableMaxValue) {
		this.enableMaxValue = enableMaxValue;
	}

	public void setDataUnitExpr(String dataUnitExpr) {
		this.dataUnitExpr = dataUnitExpr;
	}

	/**
	 * Percent for the given series; 0.5 means the larger value must exceed the smaller by over
	 * 0.5% to count.
	 */
	public void setdValuePercent(int series, double dPercent) {
		this.dValuePercents.put(series, dPercent);
	}

	/**
	 * Returns the live table, so changes made through it affect the next render.
	 */
	public Hashtable<Integer, Boolean> getShowPeakValues() {
		return showPeakValues;
	}

	public void setShowPeakValues(int series, boolean shouldShow) {
		this.showPeakValues.put(series, shouldShow);
	}

	public double getDvaluePercent(int series) {

		Double percent = this.dValuePercents.get(series);
		if (percent == null) {
			percent = defaultDvaluePercent;
		}
		return percent;
	}

	public boolean getEnableReduplicates(int series) {
		return false;
	}

	public void setEnableReduplicates(int series, boolean enableReduplicates) {
		this.enableReduplicates.put(series, enableReduplicates);
	}

	public int getShowDecimalPoints(int series) {
		Integer points = showDecimalPoints.get(series);
		// didn't set
		if (points == null) {
			points = 0;
		}
		return points;
	}

	public void setShowDecimalPoints(int series, int showDecimalPoint) {
		this.showDecimalPoints.put(series, showDecimalPoint);
	}

	public static void main(String[] args) {
		double min = 0.0;
		Hashtable map = new Hashtable();
		map.put(new Integer(1), new Integer(2));
		map.put(new Integer(1), new Integer(1));
		System.out.println(map.size());
	}

	public double getValueCircleOutterRadius() {
		return valueCircleOutterRadius;
	}

	/**
	 * Captions sit above the dot by this radius, so a larger radius raises them too.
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
	 * Compared with equals against the two strategy constants.
	 */
	public void setCompareStratege(String compareStratege) {
		this.compareStratege = compareStratege;
	}
}
