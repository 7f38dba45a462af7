/*
 * Draws a spider-web chart over filled concentric rings, built on the JFreeChart SpiderWebPlot.
 * draw trims the insets and works out the maximum value if none is set. It then lays out a square
 * centred in the plot area and paints the rings outermost first through drawArcAxis. Spokes and
 * category labels follow, then one polygon per series through drawRadarPoly, then a centre dot and
 * the optional ring labels. The ring count, minValue and the superclass maxValue together set the
 * ring radii, the ring labels and the band index that picks each data line's colours. Both colour
 * tables are built on first use and can be replaced through their setters.
 */
package chart.embeddablepanel.jfcRadar;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.MultipleGradientPaint;
import java.awt.Paint;
import java.awt.Polygon;
import java.awt.RadialGradientPaint;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;

import org.jfree.chart.entity.CategoryItemEntity;
import org.jfree.chart.entity.EntityCollection;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.PlotState;
import org.jfree.chart.plot.SpiderWebPlot;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.general.DatasetUtilities;
import org.jfree.util.TableOrder;

/**
 * Spider web plot drawn over concentric coloured rings.
 */
public class RadarPlot extends SpiderWebPlot {

	/**
	 * Inner colour shared by the innermost ring's gradient and the start of every data-line
	 * gradient.
	 */
	private static final Color CENTER_CIRCLE_START_COLOR         = new Color(0,228,228);
	private static final long serialVersionUID                   = 1;
	private static final Color DATA_POINT_SHAPE_COLOR            = new Color(11, 200, 238);
	/**
	 * Used for a data line when its band index has no entry in the gradient colour map.
	 */
	private static final GradientColor DEFAULT_GRADIENT_COLOR    = new GradientColor(CENTER_CIRCLE_START_COLOR, new Color(12,64,112));
	/**
	 * Null until set. The ring outline draws then use a null paint.
	 */
	private Color arcAxisLinePaint;
	private Stroke arcAxisLineStroke = new BasicStroke();

	/**
	 * Formats the numbers of the ring labels. The constructor sets an integer format without
	 * grouping, so 1000 prints as "1000" and 12.5 rounds half-even to "12".
	 */
	private NumberFormat formater;
	private boolean showArcUnit;

	public boolean isShowArcUnit() {
		return showArcUnit;
	}

	public void setShowArcUnit(boolean showArcUnit) {
		this.showArcUnit = showArcUnit;
	}

	/**
	 * Number of rings. Ring i, counting from 1, sits at (minValue + i * (maxValue - minValue) /
	 * circleCount) / maxValue of the web radius.
	 */
	private int circleCount = 10;
	/**
	 * Lower end of the value range split into rings and colour bands. Data values are still scaled
	 * from zero.
	 */
	private double minValue = 0D;

	public void setCircleCount(int circleCount) {
		this.circleCount = circleCount;
	}

	public void setMinValue(double minValue) {
		this.minValue = minValue;
	}

	public Paint getArcAxisLinePaint() {
		return arcAxisLinePaint;
	}

	public void setArcAxisLinePaint(Color arcAxisLinePaint) {
		this.arcAxisLinePaint = arcAxisLinePaint;
	}

	public Stroke getArcAxisLineStroke() {
		return arcAxisLineStroke;
	}

	public void setArcAxisLineStroke(Stroke arcAxisLineStroke) {
		this.arcAxisLineStroke = arcAxisLineStroke;
	}

	public void setFormater(NumberFormat formater) {
		this.formater = formater;
	}

	public NumberFormat getFormater() {
		return formater;
	}

	public RadarPlot(CategoryDataset dataset) {
		super(dataset); //默认都是按行解析数据
		formater = NumberFormat.getIntegerInstance();
		formater.setGroupingUsed(false);
		showArcUnit = true;
	}

	
	/**
	 * Finds the largest non-null plot value and stores it through setMaxValue, so later draws skip
	 * this scan. The scan starts from the current maximum, so values at or below it change
	 * nothing. If every value is null, the maximum stays where it was.
	 */
	private void calculateMaxValue(int rowCount, int columnCount){
		Number nv = null;
        double d = 0d;
        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < columnCount; j++) {
                nv = getPlotValue(i, j);
                if (nv != null) {
                    d = nv.doubleValue();
                    if (d > getMaxValue()) {
                        setMaxValue(d);
                    }
                }
            }
        }
	}
	
	/**
	 * Paint order matters: rings first, then spokes and labels, then series polygons and dots,
	 * then the centre dot and ring labels, each layer covering the one before. The clip and
	 * composite in use on entry are put back at the end.
	 */
	@Override
	public void draw(Graphics2D g2, Rectangle2D area, Point2D anchor, PlotState parentState, PlotRenderingInfo info) {
        // 更新area大小
        getInsets().trim(area);

        if (info != null) {
            info.setPlotArea(area);
            info.setDataArea(area);
        }

        drawBackground(g2, area);
        drawOutline(g2, area);

        Shape originalClip = g2.getClip();

        g2.clip(area);

        Composite originalComposite = g2.getComposite();
        // The foreground alpha becomes the default composite. Later steps that switch to another
        // alpha switch back to this one.
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, getForegroundAlpha()));

        if (!DatasetUtilities.isEmptyOrNull(getDataset())) {
            int rowCount = 0;
            int columnCount = 0;
            // Rows and columns swap when data is read by column, so rowCount is always the series
            // count and columnCount the category count.
            if (getDataExtractOrder() == TableOrder.BY_ROW) {
                rowCount = getDataset().getRowCount();
                columnCount = getDataset().getColumnCount();
            } else {
                rowCount = getDataset().getColumnCount();
                columnCount = getDataset().getRowCount();
            }
            
            // A maximum of -1 counts as not set yet, so it is found from the data before any
            // scaling.
            if(getMaxValue() == -1D)
            	calculateMaxValue(rowCount,columnCount);
            
            // The interior gap is shared evenly on both sides. Example: a 400x300 area with gap
            // 0.25 leaves w=300 and h=225 starting 50 and 37.5 in.
            double gapW = area.getWidth() * getInteriorGap();
            double gapH = area.getHeight() * getInteriorGap();
            double x = area.getX() + gapW / 2;
            double y = area.getY() + gapH / 2;
            double w = area.getWidth() - gapW;
            double h = area.getHeight() - gapH;

            double headW = area.getWidth() * getHeadPercent();
            double headH = area.getHeight() * getHeadPercent();
            
            // The web is a circle, so its radius is half the smaller side. In the example above
            // that is 112.5, and the enclosing square is centred on the middle of the inner
            // rectangle.
            double minLenth = Math.min(w, h);
            double iWebRadius = minLenth / 2.0 ;
            // square enclosing the web, centred in the remaining area
            double left = (x + x + w) / 2 - iWebRadius;
            double top = (y + y + h) / 2 - iWebRadius;
            double diameter = 2 * iWebRadius;
            // 圆的中心点
            Point2D centre = new Point2D.Double(left + diameter / 2, top + diameter / 2);
            Rectangle2D handleR2d = new Rectangle2D.Double(left, top, diameter, diameter);
            
            // arc/tick mark 
            drawArcAxis(g2,centre,handleR2d,columnCount);
            
            // draw the axis for each category
            for (int i = 0; i < columnCount; i++) {
                // The direction factor flips the turn between clockwise and anticlockwise. Four
                // categories from a start angle of 90 give spokes at 90, 90±90, 90±180 and 90±270.
                double angle = getStartAngle() + (getDirection().getFactor() * i * 360D) / columnCount;
                Point2D p = getWebPoint(handleR2d, angle, 1.0D);
                Line2D.Double line = new Line2D.Double(centre, p);
                g2.setPaint(getAxisLinePaint());
                g2.setStroke(getAxisLineStroke());
                
                // 减少线的绘制
                Shape customClip = g2.getClip();
				Shape clip = new Ellipse2D.Double(handleR2d.getX( ), handleR2d.getY( ), handleR2d.getWidth( ), handleR2d.getHeight( ));
				g2.setClip(clip);
				g2.draw(line);
				g2.setClip(customClip);
				
				// The label gets a value of 0 and a slice of 360 / columnCount degrees. The
				// superclass places it beyond the spoke's end.
				drawLabel(g2, handleR2d, 0D, i, angle, (360D / columnCount));
            }

            
            for (int i = 0; i < rowCount; i++) {
               
                drawRadarPoly(g2,handleR2d,centre,info,i,columnCount,headH,headW);
            }
           
            // An 8-pixel disc in the background paint covers the point where the spokes and data
            // lines meet.
            Shape centreCircle = new Ellipse2D.Double(centre.getX() - 4.0, centre.getY() - 4.0, 8D, 8D);
            g2.setPaint(getBackgroundPaint());
            g2.fill(centreCircle);
            if(showCircleLabel)
            	drawMark(g2,centre,handleR2d,columnCount);
            

        } else {
            drawNoDataMessage(g2, area);
        }

        g2.setClip(originalClip);
        g2.setComposite(originalComposite);

        drawOutline(g2, area);
	}
	/**
	 * Draws one series in three passes. The first draws a gradient line from the centre to each
	 * point and records a hotspot entity for it. The second outlines and fills the polygon. The
	 * third draws a round marker on each point so the markers sit on top. Null and negative values
	 * are skipped in every pass, which leaves the polygon with fewer corners.
	 */
	protected void drawRadarPoly(Graphics2D g2, Rectangle2D handleR2d,Point2D centre,
            PlotRenderingInfo info,
            int series,int columnCount,double headH,double headW) {
		// plot the data (unless the dataset is null)
		
		Polygon polygon = new Polygon();
		
		EntityCollection entities = null;
		// Only the entity lookup depends on info. The loop below runs either way, and entities
		// stays null when info is null.
		if(info != null)
		    entities = info.getOwner().getEntityCollection();			
			for (int cat = 0; cat < columnCount; cat++) {
			    Number dataValue = getPlotValue(series,cat);
			    if (dataValue != null) {
			        double value = dataValue.doubleValue();
			        if (value >= 0.0) {
			            // Values are scaled by maxValue alone, so a value of 50 with maximum 100
			            // lands half way out, whatever minValue is.
			            double value1 = value / getMaxValue();
			            // Same angle formula as the spokes, so each point lies on its category's
			            // spoke.
			            double angle = getStartAngle() + (getDirection().getFactor() * (360D * cat) / columnCount);
			            
                        
			            Point2D p1 = getWebPoint(handleR2d, angle, value1);
			            polygon.addPoint((int) p1.getX(), (int) p1.getY());
			            
			            //近中心蓝色点，远处红色点
			            GradientColor gradientColor = getGradientColorMap().get(getCircleIndex(value));
			            if(gradientColor==null){
			            	gradientColor = DEFAULT_GRADIENT_COLOR;
			            }
			            g2.setPaint(new GradientPaint(centre, gradientColor.getStartColor(), p1, gradientColor.getEndColor()));	
			            Line2D.Double line = new Line2D.Double(centre.getX(), centre.getY(), p1.getX(), p1.getY());
						g2.setStroke(getAxisLineStroke());
					   	g2.draw(line);
					   					    
			            int x = 0;
			            int y = 0;
			            // x and y are the dataset row and column indices. They swap when data is
			            // read by column, so tooltips, URLs and entity keys refer to the right
			            // cell.
			            if(getDataExtractOrder() == TableOrder.BY_ROW) {
			                x = series;
			                y = cat;
			            } else {
			                x = cat;
			                y = series;
			            }
			            
			            if(entities != null) {
			                String tip = null;
			                if (getToolTipGenerator() != null) {
			                    tip = getToolTipGenerator().generateToolTip(getDataset(), x, y);
			                }
			                String url = null;
			                if (getURLGenerator() != null) {
			                    url = getURLGenerator().generateURL(getDataset(), x, y);
			                }
			                
			                // The hotspot is a rectangle 2*headW by 2*headH centred on the point,
			                // with the head sizes taken from the plot area by head percent.
			                Shape area = new Rectangle((int) (p1.getX() - headW),
			                        (int) (p1.getY() - headH),
			                                (int) (headW * 2), (int) (headH * 2));
			                entities.add(new CategoryItemEntity(area, tip, url,
			                        getDataset(), getDataset().getRowKey(x),
			                        getDataset().getColumnKey(y)));
			            }
		        }
		    }
		}
		
		// The outline is drawn fully opaque and the foreground alpha is put back afterwards, so
		// later drawing is unaffected.
		if(drawLinkLine){
		    g2.setPaint(linkLinePaint);
		    g2.setStroke(linkLineStroke);
		    
		    g2.setComposite(AlphaComposite.getInstance(
		            AlphaComposite.SRC_OVER, 1.0f));
		    
		    g2.draw(polygon);
		    
		    g2.setComposite(AlphaComposite.getInstance(
		            AlphaComposite.SRC_OVER, getForegroundAlpha()));
		}
		
		// The fill uses a fixed alpha of 0.1, so overlapping series stay visible beneath one
		// another.
		if (isWebFilled()) {
            
            g2.setComposite(AlphaComposite.getInstance(
                    AlphaComposite.SRC_OVER, 0.1f));
            
            g2.fill(polygon);
            
            g2.setComposite(AlphaComposite.getInstance(
                    AlphaComposite.SRC_OVER, getForegroundAlpha()));
            
        }
		
		// Markers are 6-pixel circles. Each one's radial gradient runs from white near its centre
		// to the marker colour at its edge.
		double dw = DATA_POINT_WIDTH;
		double dh =  DATA_POINT_WIDTH;
		for (int cat = 0; cat < columnCount; cat++) {
            Number dataValue = getPlotValue(series,cat);
            if (dataValue != null) {
                double value = dataValue.doubleValue();
                if (value >= 0.0D) {
                    double value1 = value / getMaxValue();
                    double angle = getStartAngle() + (getDirection().getFactor() * 360 * cat) / columnCount;
                    Point2D p = getWebPoint(handleR2d, angle, value1);
                    polygon.addPoint((int) p.getX(), (int) p.getY());

                    RadialGradientPaint paint = null;
                    
                    float radius = (float) (dw / 2.0D);// 辐射关键点处颜色值,一般为半径
                    Shape dot = new Ellipse2D.Double(p.getX() - dw / 2.0D,p.getY() - dh / 2.0D, dw, dh);
                    Point2D p2d = new Point2D.Double();
                    Point2D focus = null;// 包含渐变效果的最亮点、渐变焦点
                    Color[] arrayOfColor = { Color.white,DATA_POINT_SHAPE_COLOR };
                    p2d.setLocation(dot.getBounds().getCenterX(),dot.getBounds().getCenterY());
                    // The focus sits one radius above the centre, so the lightest spot is at the
                    // top of the marker.
                    focus = new Point2D.Double(dot.getBounds().getCenterX(), dot.getBounds().getCenterY() - radius);
                    float[] fraction = new float[] { 0.1f, 1.0f };
                    paint = new RadialGradientPaint(p2d, radius, focus,fraction, arrayOfColor,MultipleGradientPaint.CycleMethod.NO_CYCLE);
                    g2.setPaint(paint);
                    g2.fill(dot);
                }
            }
        }
	}
	
	private HashMap<Integer, GradientColor> gradientColorMap;
	
	/**
	 * Built on first call unless a map was set. Keys 0 to 10 are band indices from getCircleIndex.
	 */
	private Map<Integer, GradientColor> getGradientColorMap(){
		if (gradientColorMap == null) {
			gradientColorMap = new HashMap<Integer, GradientColor>();
			gradientColorMap.put(10, new GradientColor(CENTER_CIRCLE_START_COLOR, new Color(234,7,6)));
			gradientColorMap.put(9, new GradientColor(CENTER_CIRCLE_START_COLOR, new Color(234,7,6)));
			gradientColorMap.put(8, new GradientColor(CENTER_CIRCLE_START_COLOR, new Color(234,7,6)));
			gradientColorMap.put(7, new GradientColor(CENTER_CIRCLE_START_COLOR, new Color(255,225,0)));
			gradientColorMap.put(6, new GradientColor(CENTER_CIRCLE_START_COLOR, new Color(0,255,0)));
			gradientColorMap.put(5, new GradientColor(CENTER_CIRCLE_START_COLOR, new Color(0,255,0)));
			gradientColorMap.put(4, new GradientColor(CENTER_CIRCLE_START_COLOR, new Color(12,64,112)));
			gradientColorMap.put(3, new GradientColor(CENTER_CIRCLE_START_COLOR, new Color(12,64,112)));
			gradientColorMap.put(2, new GradientColor(CENTER_CIRCLE_START_COLOR, new Color(12,64,112)));
			gradientColorMap.put(1, new GradientColor(CENTER_CIRCLE_START_COLOR, new Color(12,64,112)));
			gradientColorMap.put(0, new GradientColor(CENTER_CIRCLE_START_COLOR, new Color(12,64,112)));
		}
		return gradientColorMap;
	}
	
	/**
	 * 将传入的值对应范围，返回0至10之间的整数
	 */
	private Integer getCircleIndex(double value){
		// Maps a value onto the min-to-max range in tenths and truncates. Example: min 0, max 100,
		// value 73 gives 7.3 and then 7. Values outside the range give indices beyond 0 to 10,
		// which find no map entry.
		double maxValue = getMaxValue();
		double minValue = getMinValue();
		return (int)((value-minValue) / (maxValue - minValue) * 10);
	}

	/**
     * Draws the concentric rings, outermost first.
     *
     * @param g2
     *            the graphics device.
     * @param centre
     *            the centre point.
     * @param plotArea
     *            the area of the web.
     * @param columnCount
     *            the category count.
     */
    private void drawArcAxis(Graphics2D g2, Point2D centre,
            Rectangle2D plotArea, int columnCount) {
        // Rings are painted with the SRC rule at full alpha, so each fill replaces the pixels
        // below rather than blending with them.
        Composite saveComposite = g2.getComposite();
        // 设置透明
        float alpha = 1f;
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC, alpha));

        g2.setPaint(getArcAxisLinePaint());
        g2.setStroke(getArcAxisLineStroke());
        double maxValue = getMaxValue();
        double minValue = getMinValue();
        int circleCount = getCircleCount();
        // Example: min 0, max 100 and 10 rings give a unit of 10 and ring radii at 0.1, 0.2 … 1.0
        // of the web radius.
        double circleUnit = (maxValue - minValue) / circleCount;      

        // Outermost first: each smaller ring paints over the middle of the one before, leaving one
        // band per ring.
        for (int i = circleCount; i >= 1; i--) {
            drawArcAxis(g2, centre, plotArea, (minValue + circleUnit * i) / maxValue, i, true);
        }
        g2.setComposite(saveComposite);
    }
    
    /**
     * Writes the value of each ring (minValue + i * unit) at the point where that ring crosses the
     * start-angle spoke. It uses the same radius fraction as drawArcAxis, so each label sits on
     * its ring.
     */
    private void drawMark(Graphics2D g2, Point2D centre,
            Rectangle2D plotArea, int columnCount) {
        double maxValue = getMaxValue();
        double minValue = getMinValue();
        int circleCount = getCircleCount();
        double circleUnit = (maxValue - minValue) / circleCount;

        for (int i = circleCount; i >= 1; i--) {
            drawAxisLabel(g2, plotArea, minValue + i * circleUnit, (minValue + circleUnit * i) / maxValue);
        }

       
    }
    
    private int getCircleCount(){
    	return circleCount;
    }
    
    private double getMinValue(){
    	return minValue;
    }

    /**
     * 
     * @param g2
     *            the graphics device to draw to.
     * @param center
     *            the centre point.
     * @param area
     *            the area of the web.
     * @param scale
     *            the ring radius as a fraction of the web radius.
     * @param series
     *            the ring index.
     * @param outlined
     *            unused.
     */
    private void drawArcAxis(Graphics2D g2, Point2D center, Rectangle2D area,
            double scale, int series, boolean outlined) {
        // Fills and outlines one ring. The frame runs from the centre to a corner len away on both
        // axes, so it is a square of side 2 * len, with len = scale times half the web width.
        Rectangle2D r2d = new Rectangle2D.Double();
        Point2D p2d = new Point2D.Double();
        double len = scale * area.getWidth() / 2D;

        p2d.setLocation(area.getCenterX() + len, area.getCenterY() + len);
        r2d.setFrameFromCenter(center, p2d);
        // A full 360-degree open arc, so filling it paints the whole disc.
        Arc2D.Double arc2d = new Arc2D.Double(r2d, 0.0D, 360D, 0);
        Color baseColor = getFillColor(series);
        Paint paint = getPaint(series, center, len, baseColor);
        g2.setPaint(paint);
        g2.fill(arc2d);

        g2.setPaint(getArcAxisLinePaint());
        g2.setStroke(getArcAxisLineStroke());
        g2.draw(arc2d);

    }
    
    /**
     * Builds a radial gradient for a ring. Ring 1 runs from the shared centre colour to its own
     * colour. Any other ring keeps its colour at alpha 200 out to 1/series of the radius, then
     * fades to the opaque colour at the edge. Ring 4, for example, switches at 0.25.
     */
    private Paint getPaint(int series, Point2D centre, double length, Color color) {
        Paint paint = null;
        if(series == 1){
        	float[] fraction = new float[] { 0.0F, 1.0F };
        	Color[] arrayOfColor = { CENTER_CIRCLE_START_COLOR, color };
        	paint = new RadialGradientPaint(centre,(float)length, fraction, arrayOfColor);
        	return paint;
        }else{
        	float[] fraction = new float[] { 1F / Float.valueOf(series), 1.0F };
            Color[] arrayOfColor = {new Color(color.getRed(), color.getGreen(), color.getBlue(), 200), color };
            paint = new RadialGradientPaint(centre, (float) length, fraction, arrayOfColor);
            return paint;
        }
    }
    
    private HashMap<Integer, Color> fillColorMap;
    
    /**
     * Keys are ring indices from 1 to circleCount. Rings with no entry are filled white.
     */
    private Color getFillColor(int series){
    	Color fillColor = getFillColorMap().get(series);
    	if (fillColor == null) {
			fillColor = Color.white;
		}
    	return fillColor;
    }
    
    private Map<Integer, Color> getFillColorMap(){
    	if (fillColorMap == null) {
    		fillColorMap = new HashMap<Integer, Color>();
    		fillColorMap.put(10, new Color(182,7,12));
    		fillColorMap.put(9, new Color(182,7,12));
    	    fillColorMap.put(8, new Color(210,110,18)); 
    	    fillColorMap.put(7, new Color(52,124,50)); 
    	    fillColorMap.put(6, new Color(52,124,50)); 
    	    fillColorMap.put(5, new Color(15,65,115));
    	    fillColorMap.put(4, new Color(15,65,115));
    	    fillColorMap.put(3, new Color(15,65,115));
    	    fillColorMap.put(2, new Color(15,65,115));
    	    fillColorMap.put(1, new Color(15,65,115));
    	    fillColorMap.put(0, new Color(15,65,115));
		}
    	return fillColorMap;
    }

    /**
     * value is the radius fraction used to place the label. labledValue is the number printed. The
     * text starts 5 pixels right of the point, in the circle label font and paint.
     */
    private void drawAxisLabel(Graphics2D g2, Rectangle2D plotArea,
            double labledValue, double value) {
    	
        Point2D dest2d = getWebPoint(plotArea, getStartAngle(), value);
        FontRenderContext frc = g2.getFontRenderContext();
        String label = getFormater().format(labledValue);
        Rectangle2D bounds = getLabelFont().getStringBounds(label,frc);
        
        dest2d.setLocation(dest2d.getX() + 5, dest2d.getY());
        Composite saveComposite = g2.getComposite();
         // 设置透明
        float alpha = 1f;
        // Full alpha with SRC_OVER, so labels are drawn opaque whatever the foreground alpha. Only
        // the composite is restored afterwards.
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
                alpha));
		g2.setPaint(circleLabelPaint);
		g2.setFont(circleLabelFont);
        g2.drawString(label, (float) dest2d.getX(),(float) dest2d.getY());
        g2.setComposite(saveComposite);
    }
    
    /**
     * Replaces the band colour table. Passing null brings back the built-in table on next use.
     */
    public void setGradientColorMap(
			HashMap<Integer, GradientColor> gradientColorMap) {
		this.gradientColorMap = gradientColorMap;
	}
    
    public void setFillColorMap(HashMap<Integer, Color> fillColorMap) {
		this.fillColorMap = fillColorMap;
	}
    

    
    /**
     * Start and end colours of a two-colour gradient, used for the data lines from the centre to
     * each point.
     */
    public static class GradientColor implements Serializable {
    	
    	private static final long serialVersionUID = 1L;
    	
		private Color startColor;
		private Color endColor;
		
		public GradientColor(Color startColor, Color endColor) {
			super();
			this.startColor = startColor;
			this.endColor = endColor;
		}
		public Color getStartColor() {
			return startColor;
		}
		public void setStartColor(Color startColor) {
			this.startColor = startColor;
		}
		public Color getEndColor() {
			return endColor;
		}
		public void setEndColor(Color endColor) {
			this.endColor = endColor;
		}
	}

    /**
     * When set, drawRadarPoly outlines each series polygon with linkLinePaint and linkLineStroke.
     */
    private boolean drawLinkLine;
    private Paint linkLinePaint;
    private Stroke linkLineStroke;
	
	public boolean isDrawLinkLine() {
        return drawLinkLine;
    }

    public void setDrawLinkLine(boolean drawLinkLine) {
        this.drawLinkLine = drawLinkLine;
    }

    public Paint getLinkLinePaint() {
        return linkLinePaint;
    }

    public void setLinkLinePaint(Paint linkLinePaint) {
        this.linkLinePaint = linkLinePaint;
    }

    public Stroke getLinkLineStroke() {
        return linkLineStroke;
    }

    public void setLinkLineStroke(Stroke linkLineStroke) {
        this.linkLineStroke = linkLineStroke;
    }
    
	private Paint circleLabelPaint;
    private Font circleLabelFont;
    /**
     * When set, draw ends by writing each ring's value beside the ring.
     */
    private boolean showCircleLabel;
	
	public Paint getCircleLabelPaint() {
		return circleLabelPaint;
	}

	public void setCircleLabelPaint(Paint circleLabelPaint) {
		this.circleLabelPaint = circleLabelPaint;
	}

	public Font getCircleLabelFont() {
		return circleLabelFont;
	}

	public void setCircleLabelFont(Font circleLabelFont) {
		this.circleLabelFont = circleLabelFont;
	}
	
	public void setShowCircleLabel(boolean showCircleLabel) {
		this.showCircleLabel = showCircleLabel;
	}

	public boolean isShowCircleLabel() {
		return showCircleLabel;
	}
	
	private static final int DATA_POINT_WIDTH  = 6;
	// 中间点半径8
	private static final int CENTRE_POINT_WIDTH = 8;
}
