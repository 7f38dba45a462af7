/*
 * Draws each bubble of a JFreeChart XY plot. The bubble's size comes from the Y value of a
 * separately supplied dataset copy, scaled by radius or by area between a 20-pixel minimum and a
 * per-item slot width; the item's z value does not set the size. drawItem fills the circle with a
 * radial gradient, then paints a highlight lens in the upper part and a crescent along the lower
 * right. It records each item's radius, z value and shifted axis bounds in tables keyed by item
 * index. getItemLabelFont, getBubbleLowValue and getBubbleUpValue read those tables later.
 * setDatasetClone must be called with an XYZDataset before any drawing.
 */
package chart.embeddablepanel.bubble1.renderer;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.MultipleGradientPaint;
import java.awt.Paint;
import java.awt.RadialGradientPaint;
import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Hashtable;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.entity.EntityCollection;
import org.jfree.chart.plot.CrosshairState;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYBubbleRenderer;
import org.jfree.chart.renderer.xy.XYItemRendererState;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYZDataset;
import org.jfree.ui.RectangleEdge;

/**
 * 
 * <p>
 * 类功能说明 气泡图renderer。增加对渐变效果的支持。
 * </p>
 * 
 */
public class CustomBubbleRenderer extends XYBubbleRenderer{

	private static final long serialVersionUID = -7641203634011846577L;

	/**
	 * Keyed by item index alone, so series that share an item index share one entry and the last
	 * drawn wins; this also holds for the two tables below.
	 */
	private final Hashtable<Integer, Double> bubbleLowValueMap = new Hashtable<Integer, Double>();// 每个气泡的最小值
	private final Hashtable<Integer, Double> bubbleUpValueMap = new Hashtable<Integer, Double>();// 每个气泡的最大值
	private final Hashtable<Integer, Double> bubbleRadiusMap = new Hashtable<Integer, Double>();// 气泡的半径
	
	/**
	 * Holds the item's z value; getItemLabelFont sizes the label text from it.
	 */
	private final Hashtable<Integer, Double> bubbleValueMap = new Hashtable<Integer, Double>();// 气泡值map
	/**
	 * Keys are the integer part of the X value as a string, so x = 3.7 looks up "3".
	 */
	private HashMap<String, Color> colorMap = new HashMap<String, Color>();//气泡颜色
	/**
	 * Its series-0 Y values set every bubble's radius, and drawItem casts it to XYZDataset, so it
	 * must be set to one before drawing.
	 */
	private XYDataset datasetClone;//克隆的数据集
	/**
	 * Kept from the last drawItem call so getItemLabelFont can measure text without its own
	 * graphics context.
	 */
	private Graphics2D g2;
	
	/**
	 * getItemLabelFont never goes below MIN_FONT_SIZE + 1 once it starts shrinking.
	 */
	public static final int MIN_FONT_SIZE = 6;
	
	public static final int BUBBLE_VALUE_TYPE_AREA = 0;// 按面积
	public static final int BUBBLE_VALUE_TYPE_RADIUS = 1;// 按半径
	
	/**
	 * The smallest bubble radius in pixels; the radius mode doubles it to a 40-pixel minimum
	 * diameter.
	 */
	private static final double MIN_RADIUS = 20;
	/**
	 * Any value other than BUBBLE_VALUE_TYPE_RADIUS is treated as area scaling by calculateRadius.
	 */
	private int bubbleValueType = BUBBLE_VALUE_TYPE_AREA;
	
	/**
	 * Nine entries; getColor falls back to colors[item % 9] when colorMap has no entry.
	 */
	private final Color[] colors = {
			new Color(145,79,226),
			Color.GREEN,
			Color.RED, Color.ORANGE,
			Color.RED,Color.GREEN,
			
			
			new Color(78,213,251),
			Color.RED,
			new Color(78,213,251)
	};//气泡颜色列表
	
	
	/**
	 * 
	 * @return the datasetClone
	 */
	public XYDataset getDatasetClone() {
		return datasetClone;
	}

	/**
	 * @param datasetClone the datasetClone to set
	 */
	public void setDatasetClone(XYDataset datasetClone) {
		this.datasetClone = datasetClone;
	}

	/**
	 * 绘制每一项，重构的核心
	 */
	public void drawItem(Graphics2D g2, XYItemRendererState state,
			Rectangle2D dataArea, PlotRenderingInfo info,
			XYPlot plot, ValueAxis domainAxis, ValueAxis rangeAxis,
			XYDataset dataset, int series, int item,
			CrosshairState crosshairState, int pass) {
		if(!this.getItemVisible(series, item)){
			return;
		}else{
			// Saved so the composite forced for the highlight layers can be put back before labels
			// and entities are handled.
			Composite originalComposite = g2.getComposite();
			
			// Stored before any radius is recorded, so whenever getItemLabelFont finds a radius
			// this field is already set.
			this.g2 = g2;
			
			PlotOrientation orientation = plot.getOrientation();


			double x = dataset.getXValue(series, item);
			double y = dataset.getYValue(series, item);
			double z = Double.NaN;
			// Size
			if (dataset instanceof XYZDataset) {
				z = ((XYZDataset) dataset).getZValue(series, item);
			}
			// Items without a z value, including any dataset that is not an XYZDataset, draw
			// nothing at all.
			if (Double.isNaN(z)) {
				return;
			}

			RectangleEdge xAxisLocation = plot.getDomainAxisEdge();
			RectangleEdge yAxisLocation = plot.getRangeAxisEdge();
			double transX = domainAxis.valueToJava2D(x, dataArea, xAxisLocation);
			double transY = rangeAxis.valueToJava2D(y, dataArea, yAxisLocation);

			double transDomain0 = 0.0;
			double transRange0 = 0.0;
			double transDomainZ = 0.0;
			double transRangeZ = 0.0; // use to define bubble shape
			// The z-scaled width and height only feed the temporary ellipses below, whose bounds
			// corner plus half the size gives back transX and transY as the bubble centre.
			switch (getScaleType()) {
			case SCALE_ON_DOMAIN_AXIS:
				transDomain0 = domainAxis.valueToJava2D(0.0, dataArea, xAxisLocation);
				transDomainZ = domainAxis.valueToJava2D(z,dataArea, xAxisLocation) - transDomain0;
				transRangeZ = transDomainZ;
				break;
			case SCALE_ON_RANGE_AXIS:
				transRangeZ = rangeAxis.valueToJava2D(0.0, dataArea, yAxisLocation)
						- rangeAxis.valueToJava2D(z,dataArea, yAxisLocation);
				transDomainZ = transRangeZ;
				break;
			default:
				transDomain0 = domainAxis.valueToJava2D(0.0, dataArea, xAxisLocation);
				transRange0 = rangeAxis.valueToJava2D(0.0, dataArea, yAxisLocation);
				transDomainZ = domainAxis.valueToJava2D(z, dataArea, xAxisLocation) - transDomain0;
				transRangeZ = transRange0
						- rangeAxis.valueToJava2D(z, dataArea, yAxisLocation);
			}

			double transW = Math.abs(transDomainZ);
			double transH = Math.abs(transRangeZ);

			Shape entityArea = null;
			Ellipse2D circle = null;
			
			// The radius comes from the clone's Y value, not from z; for example, z = 5 and a
			// clone Y of 50 still give a bubble sized for 50.
			double value = datasetClone.getYValue(series, item);
			
			if (orientation == PlotOrientation.VERTICAL) {
				Shape circle1 = new Ellipse2D.Double(transX - transW / 2, transY - transH / 2, transW,transH);
				circle = getCircle(circle1.getBounds2D().getX() + transW / 2, circle1.getBounds2D().getY() + transH / 2, value, dataArea, (XYZDataset)datasetClone);

			} else if (orientation == PlotOrientation.HORIZONTAL) {
				// In horizontal plots the screen axes swap, so the range coordinate becomes the
				// horizontal centre.
				Shape circle2 = new Ellipse2D.Double(transY - transH / 2, transX - transW / 2, transH, transW);
				circle = getCircle(circle2.getBounds2D().getX() + transH / 2, circle2.getBounds2D().getY() + transW / 2, value, dataArea, (XYZDataset)datasetClone);
			}
			
			// Uses the rendered dataset's Y value for the radius, unlike the circle above, which
			// uses the clone.
			calcLowerAndUpValue(item, y, dataArea, (XYZDataset)dataset, rangeAxis);//计算下轴值
			
			// Gradient first, then the highlight layers on top; reversing the order would hide the
			// highlights.
			Paint borderPaint = getBorderPaint( getColor(x, item) ,circle);
			g2.setPaint(borderPaint);
			g2.fill(circle);
			// These entries must exist before the label is drawn below, because getItemLabelFont
			// shrinks the text to fit this radius.
			bubbleRadiusMap.put(item, circle.getWidth()/2);//半径
			bubbleValueMap.put(item, z);
			
			// The highlight and crescent layers are painted fully opaque, whatever composite the
			// plot had set.
			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f));
			createHighShape(g2, circle, getColor(x, item));//创建高亮区域
			createLowerShape(g2, circle, getColor(x, item));//创建低亮区域
			g2.setComposite(originalComposite);//恢复Composite
			

			if(this.isItemLabelVisible(series, item)){
				if (orientation == PlotOrientation.VERTICAL) {
					this.drawItemLabel(g2, orientation, dataset, series, item, transX, transY, false);
				} else if (orientation == PlotOrientation.HORIZONTAL) {
					this.drawItemLabel(g2, orientation, dataset, series, item, transY, transX, false);
				}
			}
			
			Object entityArea_ = (Object) entityArea;
			if (info != null) {
				EntityCollection entities = info.getOwner().getEntityCollection();
				// An entity is added only when the bubble overlaps the data area, and its hotspot
				// is the circle's bounding-box centre.
				if (entities != null && circle.intersects(dataArea)) {
					entityArea_ = entityArea_ != null ? entityArea_: circle;
					addEntity(entities, (Shape) entityArea_,dataset, series, item, 
							((Shape)entityArea_).getBounds2D().getCenterX(),
							((Shape)entityArea_).getBounds2D().getCenterY());
				}
			}
			updateCrosshairValues(crosshairState, x, y, plot.getDomainAxisIndex(domainAxis), plot.getRangeAxisIndex(rangeAxis), transX, transY, orientation);
		}
		
		
	}
	
	/**
	 * Steps the font down from its base size until the z value, truncated to an int and printed as
	 * a double (37.6 gives "37.0"), is narrower than the bubble's diameter. If no size fits, it
	 * ends at MIN_FONT_SIZE + 1. If the base size is already at or below MIN_FONT_SIZE, or the
	 * item has no stored radius, the base font is returned unchanged.
	 */
	public Font getItemLabelFont(int series, int item) {
		Font difFont = null;
		Font font = super.getItemLabelFont(series, item);
		int fontSize = font.getSize();
		Double radius = bubbleRadiusMap.get(item);
		if(radius == null){
			return font;
		}else{
			for(int i=fontSize; i>MIN_FONT_SIZE; i--){
				difFont = font.deriveFont(((Integer)i).floatValue() );
				FontMetrics fontM = g2.getFontMetrics(difFont);
				String valueStr = "0000";
				Double v = bubbleValueMap.get(item);
				if(v!=null){
					valueStr = String.valueOf(Double.valueOf(v.intValue()));
				}else{
					valueStr = "0000";
				}
				
				if(fontM.stringWidth(valueStr) < radius * 2){
					break;
				}
			}			
		}
		
		if(difFont != null){
			font = difFont;
		}
		return font;
	}
	
	
	
	
	/**
	 * 
	 * 获取画笔
	 * @param color
	 * @param circle
	 * @return
	 */
	private Paint getBorderPaint(Color color, Ellipse2D circle){
		// The gradient reaches 1.2 times the radius, so the solid colour covers the inner 84% of
		// the radius. At the edge the fraction is 0.833, about 44% of the way from the colour
		// toward near-white.
		double g2Radius = circle.getWidth() / 2.0;
		Point2D.Double center = new Point2D.Double(circle.getCenterX(), circle.getCenterY());
		float radius = (float) (g2Radius * 1.2);
		float[] dist = {0.7f, 1.0f};
		Color[] colors = {color, new Color(250,250,250)};
		Point2D.Double focus = new Point2D.Double(circle.getCenterX(), circle.getCenterY());
		Paint paint = new RadialGradientPaint(center, radius, focus, dist, colors,
                MultipleGradientPaint.CycleMethod.NO_CYCLE);
		return paint;
		
	}
	
	
	/**
	 * 
	 * 重新创建一个圆形区域
	 * @param transX
	 * @param transY
	 * @param value
	 * @param dataArea
	 * @param zDataset
	 * @return
	 */
	private Ellipse2D getCircle(double transX, double transY, double value, Rectangle2D dataArea, XYZDataset zDataset){
		// Always a true circle centred on the given point, whatever the plot's aspect ratio.
		double radius = calculateRadius(value, dataArea, zDataset);
		return new Ellipse2D.Double(transX - radius, transY - radius, radius * 2, radius * 2);
	}
	
	/**
	 * 计算每个气泡的上下轴值
	 * @param item
	 * @param value
	 * @param dataArea
	 * @param zDataset
	 * @param yAxis
	 */
	public void calcLowerAndUpValue(int item, double value, Rectangle2D dataArea, XYZDataset zDataset, ValueAxis yAxis){
		// scale converts pixels to axis units. For example, an axis of 0..100 over a
		// 200-pixel-high area gives 0.5, so a 20-pixel radius stores lower = 10 and upper = 110.
		double radius = calculateRadius(value, dataArea, zDataset);
		double max = yAxis.getUpperBound();
		double min = yAxis.getLowerBound();
		double scale = (max - min)/(dataArea.getMaxY() - dataArea.getMinY());
		double lowerBound = yAxis.getLowerBound() + radius * scale;
		double upperBound = yAxis.getUpperBound() + radius * scale;
		bubbleLowValueMap.put(item, lowerBound);
		bubbleUpValueMap.put(item, upperBound);
	}
	

	/**
	 * 计算气泡半径。默认按面积比例换算成半径，最小半径是20预留位置，然后按比例来换算。
	 * @param value y轴对应的值
	 * @param dataArea
	 * @param zDataset
	 * @return
	 */
	private double calculateRadius(double value, Rectangle2D dataArea, XYZDataset zDataset){
		// Reads only series 0 of the given dataset, so every series shares one size scale.
		double w = dataArea.getWidth();

		// Starting both at zero keeps 0 inside the range, so with all-positive values minValue
		// stays 0.
		double maxValue = 0;
		double minValue = 0;
		
		//计算出最大值和最小值
		for(int i=0; i<zDataset.getItemCount(0); i++){
			double v = zDataset.getYValue(0, i);
			if(v > maxValue){
				maxValue = v;
			}else if(v<minValue){
				minValue = v;
			}
		}
		

		// The per-item slot width minus a 6-pixel gap serves as the largest diameter.
		double maxRadius = w /zDataset.getItemCount(0) - 6;
		double circle_min = 0;
		double circle_max = 0;
		double type_min_max = 0;
		
		//最大面积和最小面积
		if(bubbleValueType == BUBBLE_VALUE_TYPE_RADIUS){
			circle_min = MIN_RADIUS*2;
			circle_max = maxRadius;
			double radius_range_value = (circle_max - circle_min)/(maxValue - minValue);
			type_min_max = (value - minValue) * radius_range_value + circle_min;
			
			type_min_max = type_min_max/2;
		}else{
			// Area mode maps the value linearly onto a squared radius of 400..(maxRadius/2)^2 and
			// takes the root. With the same numbers, 50 gives 400+28.49*50 = 1824.5, so the radius
			// is about 42.7; both modes give 20 at the minimum and 57 at the maximum.
			circle_min = Math.pow(MIN_RADIUS, 2);
			circle_max = Math.pow(maxRadius/2, 2);
			double radius_range_value = (circle_max - circle_min)/(maxValue - minValue);
			double area_min_max = radius_range_value * (value - minValue) + circle_min;
			type_min_max = Math.sqrt(area_min_max);
		}
		
		return type_min_max;
	}
	
	
	
	/**
	 * 
	 * 创建气泡的高亮区域。高亮区域有两部分，一个是高亮区域渐变
	 * @param g2
	 * @param circle
	 * @param color
	 */
	private void createHighShape(Graphics2D g2, Ellipse2D circle ,Color color) {
		Point2D center = new Point2D.Double(circle.getCenterX(), circle.getCenterY());
		double g2Radius = circle.getWidth() / 2.0; // 半径
		// Drawing on a copy keeps the caller's paint unchanged.
		Graphics2D g = (Graphics2D) g2.create();

		// The focus sits slightly left of the gradient centre, which is half a radius above the
		// bubble centre, so the white spot leans up and left.
		Point2D.Double	greenFocus = new Point2D.Double( center.getX()-0.1*g2Radius, center.getY()-0.5*g2Radius);// 焦点
		float tran = (float) 0 / 10;;
		// White at the focus, blending to the bubble colour by 60% of the 0.9-radius gradient.
		float[] greenDist = { tran, 0.6f };
		
		Color[] greenColors = { Color.WHITE, color };

		Point2D.Double geeenCenter  = new Point2D.Double( center.getX(), center.getY()-0.5*g2Radius);// 中心点
		RadialGradientPaint greenPaint = new RadialGradientPaint(geeenCenter, (float) (g2Radius * 0.9), greenFocus, greenDist,
				greenColors, MultipleGradientPaint.CycleMethod.NO_CYCLE);

		Shape highlightShape = createHighlightShape(center, g2Radius);
		g.setPaint(greenPaint);
		g.fill(highlightShape);
	}
	
	
	
	/**
	 * 创建气泡的低亮区域。低亮区域有两部分，一个是低亮区域渐变
	 * @param g2
	 * @param circle
	 * @param color
	 */
	private void createLowerShape(Graphics2D g2, Ellipse2D circle,Color color) {
		Point2D center = new Point2D.Double(circle.getCenterX(), circle.getCenterY());
		double g2Radius = circle.getWidth() / 2.0; // 半径
		Graphics2D g = (Graphics2D) g2.create();

		int centx = (int) center.getX();
		int centy = (int) center.getY();
		// The box is offset left and up by 0.1 radius, so the outer arc is a full-radius circle
		// centred slightly up and left of the bubble centre.
		Rectangle2D.Double outArrc = new Rectangle2D.Double(centx-1.1*g2Radius, centy-1.1*g2Radius, 2*g2Radius, 2*g2Radius);
		// Arc2D angles run counter-clockwise on screen, so starting at 0 with extent -85 sweeps
		// clockwise from the right side down to near the bottom.
		Arc2D outCircle = new Arc2D.Double(outArrc, 0,-85 , Arc2D.OPEN);
		
		
		// The inner circle has 0.9 radius, is shifted 0.3 radius left and is vertically centred;
		// its arc from -80 degrees over 82 runs from near the bottom back up to the right.
		Rectangle2D.Double inArrc = new Rectangle2D.Double(centx-1.2*g2Radius, centy-0.9*g2Radius, 1.8*g2Radius, 1.8*g2Radius);
		
		Arc2D inCircle = new Arc2D.Double(inArrc, -80,82 , Arc2D.OPEN);
		
		
		GeneralPath generalPath = new GeneralPath();
		Point2D startPoint = outCircle.getStartPoint();
		generalPath.moveTo(startPoint.getX(), startPoint.getY());
		PathIterator pathIterator = outCircle.getPathIterator(null);
		generalPath.append(pathIterator, true);

		startPoint = inCircle.getStartPoint();
		// Joining the outer arc's end to the inner arc's start and closing the path forms a
		// crescent along the lower-right edge.
		generalPath.lineTo(startPoint.getX(), startPoint.getY());
		pathIterator = inCircle.getPathIterator(null);
		generalPath.append(pathIterator, true);
		generalPath.closePath();
		g.setPaint(createLowPaint(center, color ,g2Radius));
		g.fill(generalPath);
		

	}
	
	
	/**
	 * 
	 * 创建低亮区域的画笔
	 * @param center
	 * @param color
	 * @param g2Radius
	 * @return
	 */
    private Paint createLowPaint(Point2D center, Color color, double g2Radius)
    {
    	Point2D.Double center1 = new Point2D.Double(center.getX(), center.getY());
        float radius = (float) g2Radius;
        // The focus lies toward the lower right, so the white of the gradient falls inside the
        // crescent it fills.
        Point2D.Double focus = new Point2D.Double(center.getX()+0.7*g2Radius, center.getY()+0.8*g2Radius);
       
        float[] distance = {0.0f, 0.8f};
        Color colorArray[] = {Color.WHITE, color};
        return new RadialGradientPaint(center1, radius, focus, distance, colorArray, MultipleGradientPaint.CycleMethod.NO_CYCLE);
    }
    
    /**
     * 
     * 
     * 创建高亮区域
     * @param center
     * @param g2Radius
     * @return
     */
    private Shape createHighlightShape(Point2D center, double g2Radius)
    {
    	// The centre is truncated to whole pixels, so the highlight can sit up to a pixel off the
    	// bubble centre.
    	int centx = (int) center.getX();
    	int centy = (int) center.getY();
    	g2Radius = g2Radius * 0.85;
        Ellipse2D.Double circle1 = new Ellipse2D.Double(centx-g2Radius, centy-g2Radius, g2Radius*2, g2Radius*2);
        // circle2 is one scaled radius higher than circle1, so their overlap is a lens between the
        // centre line and the top of circle1.
        Ellipse2D.Double circle2 = new Ellipse2D.Double(centx-g2Radius, centy-g2Radius-g2Radius, g2Radius*2, g2Radius*2);
        // circles 3 and 4 are centred half a scaled radius up and shifted 0.2 radius left and
        // right; intersecting them narrows the lens from both sides.
        Ellipse2D.Double circle3 = new Ellipse2D.Double(centx-g2Radius-0.2*g2Radius, (centy-g2Radius+centy-g2Radius-g2Radius)/2, g2Radius*2, g2Radius*2);
        Ellipse2D.Double circle4 = new Ellipse2D.Double(centx-g2Radius+0.2*g2Radius, (centy-g2Radius+centy-g2Radius-g2Radius)/2, g2Radius*2, g2Radius*2);
        
        Area intersect = new Area(circle1);
        intersect.intersect(new Area(circle2));
        intersect.intersect(new Area(circle3));
        intersect.intersect(new Area(circle4));
        return intersect;

    }
    
    /**
     * 获取颜色
     * @param v
     * @param item
     * @return
     */
    private Color getColor(double v, int item){
    	// A colour set per X integer part takes precedence over the cycling palette.
    	Color color = colorMap.get( (int)v +"");
    	
    	if(color==null){
    		color = colors[item % colors.length];
    	}
    	
    	return color;
    }
    
    
    /**
     * @return the colorMap
     */
    public HashMap<String, Color> getColorMap() {
    	return colorMap;
    }
    
    /**
     * @param colorMap the colorMap to set
     */
    public void setColorMap(HashMap<String, Color> colorMap) {
    	this.colorMap = colorMap;
    	// Notifies listeners so the plot redraws with the new colours.
    	fireChangeEvent();
    }
	
    public int getBubbleValueType() {
		return bubbleValueType;
	}

	public void setBubbleValueType(int bubbleValueType) {
		this.bubbleValueType = bubbleValueType;
	}

    /**
     * Returns 0 for an item that no drawItem call has recorded yet.
     */
    public double getBubbleLowValue(int item){
    	if(bubbleLowValueMap.containsKey(item) ){
    		return bubbleLowValueMap.get(item);
    	}else{
    		return 0;
    	}
    }
    
    /**
     * Returns 0 for an item that no drawItem call has recorded yet.
     */
    public double getBubbleUpValue(int item){
    	if(bubbleUpValueMap.containsKey(item)){
    		return bubbleUpValueMap.get(item);
    	}
    	return 0;
    }
}
