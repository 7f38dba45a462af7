/*
 * Draws XY items like its parent and adds peak callouts: an orange-red ring with the value and a
 * unit string above the highest point of each series except series 0. It can also mark the
 * second-to-last item when that series differs from its paired series by more than a per-series
 * fraction. For each item, drawSecondaryPass calls drawMountainPeak, which uses calcMaxValue and
 * checkShouldCompare to decide whether to call drawMountainPeakImpl. drawMountainPeakImpl measures
 * the text and delegates to drawPeakValueCircle and drawValue. The compared-series pairs, the
 * percent table and oldCompareItem are shared across calls, and oldCompareItem persists between
 * series and repaints.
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
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.RectangleEdge;
import org.jfree.util.ShapeUtilities;

public class MountainPeakXYItemRenderer extends DefaultXYItemRenderer {

	 /**
	  * When false, no peak callouts are drawn, and item labels are also never drawn, because the
	  * label branch requires this flag too.
	  */
	 boolean enableMountainValue = true;
	 private Font mountainValueFont = new Font("", Font.BOLD, 16);
	 /**
	  * Created on first use in drawMountainPeakImpl from mountainValueFont at two points smaller,
	  * and never rebuilt, so a later setMountainValueFont leaves the unit size unchanged.
	  */
	 private Font mountainValueUnitFont;
	 /**
	  * Drawn after the value with a leading space; null or empty drops the unit and its width.
	  */
	 private String dataUnitExpr = "MW";
	 private Color defaultPeakValueColor = new Color(255, 93, 0);
	 private Hashtable<Integer, Color> peakValueColorTable = new Hashtable<Integer, Color>();
	 /**
	  * Each array groups series that are compared; checkShouldCompare takes a series' partner from
	  * the last array that contains it.
	  */
	 private java.util.List<int[]> comparedSeries = new ArrayList<int[]>();
	 /**
	  * Fraction used when dValuePercentTable has no entry for a series: 0.2 means the two values
	  * must differ by more than 20%.
	  */
	 private double defaultDvaluePercent = 0.2;
	 private Hashtable<Integer, Double> dValuePercentTable = new Hashtable<Integer, Double>();
	 /**
	  * Minimum callout size in pixels; wider text gives width lineWidth+20, taller text gives
	  * height+10.
	  */
	 private static int defaultBorderWidth = 90, defaultBorderHeight = 30; 
	 /**
	  * Last item index that passed checkShouldCompare, or -1; it is never reset, so it carries
	  * over between series and repaints.
	  */
	 private int oldCompareItem = -1;
	 private boolean enableMaxValue = true;

	 /**
	     * Sets the font used for the mountain peak value.
	     *
	     * @param font  the font.
	     */
	    public void setMountainValueFont(Font font) {
	        this.mountainValueFont = font;
	    }
	 
	 @Override
		protected void drawSecondaryPass(Graphics2D g2, XYPlot plot,
				XYDataset dataset, int pass, int series, int item,
				ValueAxis domainAxis, Rectangle2D dataArea, ValueAxis rangeAxis,
				CrosshairState crosshairState, EntityCollection entities) {
		    Shape entityArea = null;
		    double xValue = dataset.getXValue(series, item);
		    double yValue = dataset.getYValue(series, item);
		    // A NaN coordinate cannot be mapped to Java2D, so the item gets no shape, label,
		    // crosshair update or entity.
		    if (Double.isNaN(yValue) || Double.isNaN(xValue)) {
		        return;
		    }
		    PlotOrientation orientation = plot.getOrientation();
		    RectangleEdge xAxisLocation = plot.getDomainAxisEdge();
		    RectangleEdge yAxisLocation = plot.getRangeAxisEdge();
		    double transX = domainAxis.valueToJava2D(xValue,
		            dataArea, xAxisLocation);
		    double transY = rangeAxis.valueToJava2D(yValue, dataArea,
		            yAxisLocation);
		    // Callouts are painted before the item shape, so the shape covers the ring where they
		    // overlap.
		    if (enableMountainValue) {
		    	 drawMountainPeak(g2, dataset, series, item, domainAxis, dataArea, rangeAxis, plot);
			} 
		    // draw the item
		    if (getItemShapeVisible(series, item)) {
		        Shape shape = getItemShape(series, item);
		        // In a horizontal plot the domain runs vertically, so the translated coordinates
		        // are swapped.
		        if (orientation == PlotOrientation.HORIZONTAL) {
		            shape = ShapeUtilities.createTranslatedShape(
		                    shape, transY, transX);
		        }
		        else if (orientation == PlotOrientation.VERTICAL) {
		            shape = ShapeUtilities.createTranslatedShape(
		                    shape, transX, transY);
		        }
		        entityArea = shape;
		        // A shape outside dataArea is not painted, but it still becomes the entity area.
		        if (shape.intersects(dataArea)) {
		            if (getItemShapeFilled(series, item)) {
		                if (this.getUseFillPaint()) {
		                    g2.setPaint(getItemFillPaint(series, item));
		                }
		                else {
		                    g2.setPaint(getItemPaint(series, item));
		                }
		                g2.fill(shape);
		            }
		            if (this.getDrawOutlines()) {
		                if (this.getUseOutlinePaint()) {
		                    g2.setPaint(getItemOutlinePaint(series, item));
		                }
		                else {
		                    g2.setPaint(getItemPaint(series, item));
		                }
		                g2.setStroke(getItemOutlineStroke(series, item));
		                g2.draw(shape);
		            }
		        }
		    }
		    // draw the item label if there is one...
		    double xx = transX;
		    double yy = transY;
		    if (orientation == PlotOrientation.HORIZONTAL) {
		        xx = transY;
		        yy = transX;
		    }
		    // The label is skipped for any item equal to the series maximum, where the callout
		    // already shows the value; each call rescans the whole series.
		    if (isItemLabelVisible(series, item) && enableMountainValue && yValue != calcMaxValue(dataset, series)) {
		        drawItemLabel(g2, orientation, dataset, series, item, xx, yy,
		                (yValue < 0.0));
		    }
		    updateCrosshairValues(crosshairState, xValue, yValue,
		            plot.getDomainAxisIndex(domainAxis),
		            plot.getRangeAxisIndex(rangeAxis), transX, transY,
		            orientation);
		    // add an entity for the item, but only if it falls within the data
		    // area...
		    if (entities != null && isPointInRect(dataArea, xx, yy)) {
		        addEntity(entities, entityArea, dataset, series, item, xx, yy);
		    }
		}

	    private void drawMountainPeak(Graphics2D g2,
				XYDataset dataset, int series, int item, ValueAxis domainAxis,
				Rectangle2D dataArea, ValueAxis rangeAxis, XYPlot plot) {
	    	// Exact double equality: every item tied at the maximum gets its own callout.
	    	if (enableMaxValue) {
	    		double maxValue = calcMaxValue(dataset, series);
				if (dataset.getYValue(series, item) == maxValue){
					drawMountainPeakImpl(g2, dataset, series, domainAxis, dataArea, rangeAxis, plot, item);
				}
			}
			if (comparedSeries.size() == 0) {
				return;
			}
			int itemCount = dataset.getItemCount(series);
			// With a single item, itemCount-2 is -1, so no item could qualify for comparison.
			if (itemCount == 1){
				return;
			}
			// checkShouldCompare is true only at index itemCount-2, so oldCompareItem can only
			// hold such an index, possibly from a different series.
			if (checkShouldCompare(dataset, series, item)) {
				oldCompareItem  = item;
			}
			// The remembered marker is drawn once, at the second-to-last item, and only while that
			// item still qualifies.
			if (oldCompareItem != -1) {
				if (item != itemCount-2 || !checkShouldCompare(dataset, series, itemCount-2)) {
					return;
				}
				drawMountainPeakImpl(g2, dataset, series, domainAxis, dataArea, rangeAxis, plot, oldCompareItem);
			}
	}

	private void drawMountainPeakImpl(Graphics2D g2,
					XYDataset dataset, int series, ValueAxis domainAxis,
					Rectangle2D dataArea, ValueAxis rangeAxis, XYPlot plot, int item) {
				
				// Series 0 never gets a callout, whether for its maximum or for a comparison.
				if (series == 0) return;
				FontMetrics fontMetrics = g2.getFontMetrics(mountainValueFont);
				int singleLineHeight = fontMetrics.getHeight();
				int unitWidth = 0;
				double value = dataset.getYValue(series, item);
				double x = dataset.getXValue(series, item), y = dataset.getYValue(series, item);
				RectangleEdge xAxisLocation = plot.getDomainAxisEdge();
		 	   	RectangleEdge yAxisLocation = plot.getRangeAxisEdge();
		 	   	double xx = domainAxis.valueToJava2D(x, dataArea, xAxisLocation);
		        double yy = rangeAxis.valueToJava2D(y, dataArea, yAxisLocation);
				// The cast truncates toward zero: 123.9 shows as "123" and -4.7 shows as "-4".
				String valueStr = String.valueOf((long) value);
				if (valueStr.contains(".")) {
					valueStr = valueStr.split("\\.")[0];
				}
				int valueWidth = SwingUtilities.computeStringWidth(
						g2.getFontMetrics(mountainValueFont),
						String.valueOf(valueStr));
				if (mountainValueUnitFont == null) mountainValueUnitFont = new Font(mountainValueFont.getFamily(), mountainValueFont.getStyle(), mountainValueFont.getSize()-2);
				String dataUnitExprWithBlank = null;
				if (dataUnitExpr!=null && !dataUnitExpr.equals("")) {
					dataUnitExprWithBlank = " "+dataUnitExpr;
					unitWidth = SwingUtilities.computeStringWidth(g2.getFontMetrics(mountainValueUnitFont),
							dataUnitExprWithBlank);
				}
				int lineWidth = valueWidth+unitWidth;
				// Example: a 60 px value plus a 25 px unit gives 85, below 90, so the width is 90;
				// a 100 px line gives 120.
				double borderWidth = defaultBorderWidth > lineWidth?defaultBorderWidth:lineWidth+20;
				double borderHeight = defaultBorderHeight > singleLineHeight?defaultBorderHeight:singleLineHeight+10;
				double valueCircleRadius = 5;
				double margin = 5;
				double xxx = xx;
				// yyy is the top of the ring, one radius above the data point.
				double yyy = yy-valueCircleRadius;
				drawPeakValueCircle(g2, xx, yy, valueCircleRadius);
				drawValue(g2, value,  singleLineHeight, valueWidth, unitWidth, dataUnitExprWithBlank, borderWidth, borderHeight, margin, xxx, yyy, series);
	}

		
		private boolean checkShouldCompare(XYDataset dataset, int series,
			int item) {
				boolean shouldCompare = false;
				//只有当前数据是最后一个，此时序列才可能使用对比法取峰值
				if (item == (dataset.getItemCount(series)-2)) {
					double value = dataset.getYValue(series, item);
					double valueOfCompared;
					int comparedSeriesNumber = -1;
					// Every array containing the series is visited, and the partner is its last
					// member that differs from the series, so later arrays override earlier ones.
					for (int[] seriess : comparedSeries) {
						int index = -1;
						for (int i = 0; i < seriess.length; i++) {
							if (seriess[i] == series) {
								index = comparedSeries.indexOf(seriess);
							}
						} 
						if (index == -1) {
							continue;
						}else{
							int[] ss = comparedSeries.get(index);
							for (int i = 0; i < ss.length; i++) {
								if (ss[i] != series) {
									comparedSeriesNumber = ss[i];
								}
							}
						}
					}
					
					if (comparedSeriesNumber == -1) {
						return false;
					}
					// The partner is read at the same item index, so it needs at least item+1
					// items.
					valueOfCompared = dataset.getYValue(comparedSeriesNumber, item);
					// Example with 0.2: value 130 against a partner of 100 passes, because 130 >
					// 120. A value of 110 fails both tests, since 110 < 120 and 100 < 132.
					if (value>valueOfCompared && value > valueOfCompared*(1+getDvaluePercent(series))) {
						shouldCompare = true;
					}
					if (valueOfCompared>value && valueOfCompared > value*(1+getDvaluePercent(series))) {
						shouldCompare = true;
					}
				}
				return shouldCompare;
	}

		  private void drawValue(Graphics2D g2, double value,
				  int fontHeight,
				  int valueWidth, int unitWidth,
				  String dataUnitExprWithBlank, double borderWidth, double borderHeight, double margin, double xxx, double yyy, int series) {
			  
			  // valueWidth/2 is integer division; the result centres the value text horizontally
			  // on the point.
			  float x = (float)xxx-valueWidth/2;
			  // Baseline example: with yyy = point-5, margin 5, borderHeight 30 and fontHeight 19,
			  // y = point-22, so the text sits above the ring.
			  float y = (float)(yyy-margin-borderHeight+fontHeight)-1;
			  // The value text paint is fixed to green, whatever the series.
			  g2.setColor(Color.green);
			  g2.setFont(mountainValueFont);
			  String valueStr = String.valueOf((long) value);
			  if (valueStr.contains(".")) {
				valueStr = valueStr.split("\\.")[0];
			  }
		      g2.drawString(String.valueOf(valueStr), x, y);
		      
		      if (dataUnitExprWithBlank != null) {
		    	  g2.setFont(mountainValueUnitFont);
		    	  // The unit is placed so that it starts where the value text ends. With
		    	  // borderWidth 90 and valueWidth 40, it starts at xxx + 20.
		    	  g2.drawString(String.valueOf(dataUnitExprWithBlank), (float)(xxx + (borderWidth / 2.0f) - ((borderWidth-valueWidth)/2.0f)), y);
			}
		}

		/**
		 * Builds a box borderWidth wide and borderHeight tall, with corners rounded by quadratic
		 * curves of roundedRadius. Its lower edge sits arrowheight above (xx, yy), and a
		 * triangular pointer of half-width arrowHalfWidth runs down to that point; the path is
		 * filled dark gray and outlined light gray.
		 */
		private void drawValueBorder(Graphics2D g2, double roundedRadius,
			double borderWidth, double borderHeight,
			double arrowheight, double arrowHalfWidth, double xx, double yy) {
				GeneralPath path = new GeneralPath();
				//start point
				path.moveTo(xx, yy);
				path.lineTo(xx-arrowHalfWidth, yy-arrowheight);
				
				path.lineTo(xx-borderWidth/2.0+roundedRadius, yy-arrowheight);
				path.quadTo(xx-borderWidth/2.0, yy-arrowheight, xx-borderWidth/2.0, yy-arrowheight-roundedRadius);
				
				path.lineTo(xx-borderWidth/2.0, yy-arrowheight-borderHeight+roundedRadius);
				path.quadTo(xx-borderWidth/2.0, yy-arrowheight-borderHeight, xx-borderWidth/2.0+roundedRadius, yy-arrowheight-borderHeight);
				
				path.lineTo(xx+borderWidth/2.0-roundedRadius, yy-arrowheight-borderHeight);
				path.quadTo(xx+borderWidth/2.0, yy-arrowheight-borderHeight, xx+borderWidth/2.0, yy-arrowheight-borderHeight+roundedRadius);
				
				path.lineTo(xx+borderWidth/2.0, yy-arrowheight-roundedRadius);
				path.quadTo(xx+borderWidth/2.0, yy-arrowheight, xx+borderWidth/2.0-roundedRadius, yy-arrowheight);
				
				path.lineTo(xx+arrowHalfWidth, yy-arrowheight);

				path.lineTo(xx, yy);	
				path.closePath();
				g2.setColor(new Color(66, 65, 66));
				g2.fill(path);
				Color oc = new Color(166, 165, 166);
				// The 2 px stroke stays set on g2 after this method returns.
				g2.setStroke(new BasicStroke(2));
				g2.setColor(oc);
				g2.draw(path);
				return;
		}
		private void drawPeakValueCircle(Graphics2D g2, double xx, double yy, double valueCircleRadius) {
			 	
			   // An outer disc of radius 5 under a white disc of radius 2 leaves a 3 px orange-red
			   // ring.
			   Ellipse2D.Double outterCircle = new Ellipse2D.Double(xx-valueCircleRadius, yy-valueCircleRadius, valueCircleRadius*2, valueCircleRadius*2);
		       double innerCircleRadius = valueCircleRadius-3;
			   Ellipse2D.Double innerCircle = new Ellipse2D.Double(xx-innerCircleRadius, yy-innerCircleRadius, innerCircleRadius*2, innerCircleRadius*2);
		       g2.setColor(new Color(206, 77, 8));
			   g2.fill(outterCircle);
			   g2.setColor(Color.white);
			   g2.fill(innerCircle);
		}
	    
	    private double calcMaxValue(XYDataset dataset, int series){
	    	int itemCount = dataset.getItemCount(series);
	    	// Starts at -4294967296, which an empty series returns unchanged. Math.max propagates
	    	// NaN, so a NaN y makes the result NaN, which no y value equals.
	    	double maxValue = -Math.pow(2, 32);
	    	for (int i = 0; i < itemCount; i++) {
	    		maxValue = Math.max(maxValue, dataset.getYValue(series, i));
			}
	    	return maxValue;
	    }
	    
	    public void addComparedSeries(int[] commparedSErie) {
	    	// The array reference is stored as given, so later changes to its elements change
	    	// which series are paired.
	    	comparedSeries.add(commparedSErie);
	    }
	    
	    public void setPeakValueColor(int series, Color peakValueColor) {
	    	peakValueColorTable.put(series, peakValueColor);
	    }
	    
	    /**
	     * Series without an entry fall back to the shared default color.
	     */
	    public Color getPeakValueColor(int series) {
	    	Color color = peakValueColorTable.get(series);
	    	if (color == null) {
	    		color = defaultPeakValueColor;
			}
	    	return color;
	    }
	    
	    public double getDvaluePercent(int series) {
	    	// Autoboxed lookup; a missing series key returns null, which selects the default
	    	// fraction.
	    	Double val = dValuePercentTable.get(series);
	    	if (val == null){
	    		return defaultDvaluePercent;
	    	}else{
	    		return val;
	    	}
	    	
	    } 

		public void setEnableMaxValue(boolean enableMaxValue) {
			this.enableMaxValue = enableMaxValue;
		}

		public void setDataUnitExpr(String dataUnitExpr) {
			this.dataUnitExpr = dataUnitExpr;
		}


		/**
		 * Sets the fraction for one series; a repeated call for the same series replaces the
		 * earlier value.
		 */
		public void setdValuePercentTable(int series, double percent) {
			dValuePercentTable.put(series, percent);
		}
		

	
}
