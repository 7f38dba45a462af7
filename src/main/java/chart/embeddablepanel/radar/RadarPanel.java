/*
 * Paints a radar chart with Java2D from a list of series and a RadarProperty. The first series
 * supplies the axis count and labels, and appendAngle (360 divided by that count) must be set
 * through the constructor or setDataSet before painting. Each paint computes two squares:
 * chartAvailable holds the outer ring and labels, and pieAvailable holds the plotting disc. It
 * then fills the background rings and draws division lines, grid polygons, series polygons,
 * values, points and labels in that order, so later layers cover earlier ones. getPointByValue
 * maps a value linearly between min and max onto a radius; axis 0 points straight up and later
 * axes follow counterclockwise.
 */
package chart.embeddablepanel.radar;

import chart.embeddablepanel.radar.model.RadarDataSet;
import chart.embeddablepanel.radar.model.RadarProperty;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Title:       	RadarPanel.java<p>
 * Description: 	雷达图<p>
 */
public class RadarPanel extends JPanel implements Serializable {
	private static final long serialVersionUID = -6192482142537174545L;
	/**
	 * Each series is plotted with its own point count at the same angular step, while labels and
	 * the number of axes come from element 0.
	 */
	private Vector<RadarDataSet> dataSet = new Vector<RadarDataSet>();
	private RadarProperty properties = new RadarProperty();
	private Rectangle2D chartAvailable;//控件布置区域-正方形
	private Rectangle2D pieAvailable;//饼图布置区域-正方形
	/**
	 * Angle in degrees between neighbouring axes; for example, 5 axes give 72.
	 */
	private double appendAngle = 0;//扇形旋转的角度

	public RadarPanel() {
	}

	/**
	 * 构造函数
	 * @param dataSet Vector<RadarDataSet>图形数据
	 */
	public RadarPanel(Vector<RadarDataSet> dataSet) {
		this.dataSet = dataSet;
		if (dataSet != null && dataSet.size() > 0) {
			// Same rule as setDataSet: a null or empty argument leaves the previous angle
			// unchanged.
			appendAngle = 360.0 / this.dataSet.get(0).size();
		}
	}

	@Override
	public void paintComponent(Graphics graphics) {
		super.paintComponent(graphics);
		// A null or empty data set leaves only the Swing background, so every method below may
		// assume element 0 exists.
		if (dataSet == null || dataSet.isEmpty()) {
			return;
		}
		//初始化矩形区域
		initRectangle();
		Graphics2D g2 = (Graphics2D) graphics;
		//填充背景颜色
		fillBackGround(g2);
		//画饼图
		drawPie(g2);
	}

	/**
	 * 填充背景
	 * @param g2 Graph2D
	 */
	public void fillBackGround(Graphics2D g2) {
		// With no chart background configured, no ring or disc is filled and the antialias hint is
		// not set; when set, the hint stays on g2 for all later drawing in this paint.
		if (properties.getChartBackground() != null) {
			//设置显示的图形抗锯齿，就是图形多显示些点，但不是像素，图形显得平滑
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			if (properties.isShowBackground()) {
				Dimension size = this.getSize();//获取面板的尺寸
				g2.setPaint(properties.getChartBackground());
				g2.fill(new Rectangle2D.Double(0, 0, size.getWidth(), size.getHeight()));
			}
			if (properties.isShowOutCircleLine()) {
				fillLabelsArea(g2);
			}
			// Filling this square inset by the line width covers the inner part of the label ring
			// fillLabelsArea drew, leaving a visible band exactly outCircleLineWidth wide.
			Rectangle2D.Double r2d = new Rectangle2D.Double(
					chartAvailable.getMinX() +
					properties.getOutCircleLineWidth().intValue(),
					chartAvailable.getMinY() +
					properties.getOutCircleLineWidth().intValue(),
					chartAvailable.getWidth() - 2 *
					properties.getOutCircleLineWidth().intValue(),
					chartAvailable.getHeight() - 2 *
					properties.getOutCircleLineWidth().intValue());
			Arc2D.Double arc2d = new Arc2D.Double(r2d, 0, 360, Arc2D.
												  PIE);
			g2.setPaint(properties.getOutCirclepaddingPaint());
			g2.fill(arc2d);
			// The pie disc is filled last so it sits on top of the padding colour, which stays
			// visible only as a band outCirclepadding wide.
			arc2d = new Arc2D.Double(pieAvailable, 0, 360, Arc2D.PIE);
			g2.setPaint(properties.getPieBackground());
			g2.fill(arc2d);
		}
	}

	/**
	 * 填充文字标签区域
	 * @param g2 Graph2D
	 */
	private void fillLabelsArea(Graphics2D g2) {
		int count = dataSet.get(0).size();
		for (int i = 0; i < count; i++) {
			fillLabelArea(g2, i);
		}
	}

	/**
	 * 填充文字标签区域
	 * @param g2 Graph2D
	 * @param index int
	 */
	private void fillLabelArea(Graphics2D g2, int index) {
		// Arc2D angles count counterclockwise from three o'clock, so 90 is the top, which is the
		// same position drawLabel uses for index 0.
		double angle = 90 + index * appendAngle;
		String label = dataSet.get(0).getKey(index);
		double fontWidthAngle = calcLabelAngle(g2, chartAvailable.getWidth(),
										label) / 2.0;
		double width = 12.0;//标签与圆边的间隙
		double nextFontWidthAngle = 0.0;
		//最后一个标签的下一个是第一个标签
		if (index >= dataSet.get(0).size() - 1) {
			nextFontWidthAngle = calcLabelAngle(g2, chartAvailable.getWidth(),
											dataSet.get(0).getKey(0)) / 2.0;

		} else {
			nextFontWidthAngle = calcLabelAngle(g2, chartAvailable.getWidth(),
											dataSet.get(0).getKey(index + 1)) /
					2.0;
		}

		// The segment runs from just past this label to just before the next one, with 1 degree
		// clear on each side. For example, with appendAngle 72 and half-widths of 10 and 8
		// degrees, index 0 starts at 101 and spans 52 degrees, ending 1 degree before the next
		// label at 154.
		double arcWidthAngle = appendAngle-fontWidthAngle-nextFontWidthAngle-1-1;//-1 为了设定标签与外圆的间隙
		Arc2D.Double arc2d = new Arc2D.Double(chartAvailable, angle + fontWidthAngle+1,
											  arcWidthAngle, Arc2D.PIE);
		g2.setPaint(properties.getOutCircleLinePaint());
		g2.fill(arc2d);
	}

	/**
	 * 计算文字标签占的角度
	 * @param g2 Graph2D
	 * @param radius double
	 * @param label String
	 * @return double
	 */
	private double calcLabelAngle(Graphics2D g2, double radius, String label) {
		//设置字体
		g2.setFont(properties.getLabelFont());
		//设置文字宽度的len
		int len = g2.getFontMetrics().stringWidth(label);

		//单位弧度
		double arcAngle = 2 * Math.asin(len / 2.0 / (radius / 2.0));
		//单位角度
		return arcAngle * 180 / Math.PI;
	}

	/**
	 * 填充文字标签和饼图区域,计算他们具体的坐标和尺寸
	 */
	private void initRectangle() {
		// Uses the shorter side so the chart area is square when both paddings are equal. For
		// example, a 400x300 panel with padding 20 gives (20, 20, 260, 260); with line width 10
		// and circle padding 5, pieAvailable is (35, 35, 230, 230).
		Dimension dim = this.getSize();
		int availableLen = dim.width > dim.height ? dim.height : dim.width;
		chartAvailable = new Rectangle2D.Double(properties.getPaddingWidth().
												doubleValue(),
												properties.getPaddingHeight().
												doubleValue(),
												availableLen - 2 *
												properties.getPaddingWidth().
												doubleValue(),
												availableLen - 2 *
												properties.getPaddingHeight().
												doubleValue());
		pieAvailable = new Rectangle2D.Double(
				chartAvailable.getMinX() +
				properties.getOutCircleLineWidth().intValue() +
				properties.getOutCirclepadding().intValue(),
				chartAvailable.getMinY() +
				properties.getOutCircleLineWidth().intValue() +
				properties.getOutCirclepadding().intValue(),
				chartAvailable.getWidth() - 2 *
				(properties.getOutCircleLineWidth().intValue() +
				 properties.getOutCirclepadding().intValue()),
				chartAvailable.getHeight() - 2 *
				(properties.getOutCircleLineWidth().intValue() +
				 properties.getOutCirclepadding().intValue()));
	}

	/**
	 * 画饼图
	 * @param g2 Graph2D
	 */
	private void drawPie(Graphics2D g2) {
		//计算分区数目，每个数据对应一条线
		int divisionCount = dataSet.get(0).size();
		// Threaded through drawDivisionLine, which returns the angle for the next axis.
		double startAngle = 90.0;
		//画分区线
		for (int i = 0,range= divisionCount; i < range; i++) {
			startAngle = drawDivisionLine(g2,startAngle, i);
		}
		//画网格线
		if (properties.isShowGridLine()) {
			drawGridLine(g2);
		}
		// Series polygons are always drawn; only the overlays below are optional.
		fillValuePolygon(g2);
		//画 数值
		if(properties.isShowValue()){
			drawSectionValues(g2);
		}
		//画点
		if(properties.isDrawValuePoint()){
			drawVaulePoint(g2);
		}
		//画标签
		if(properties.isShowLabel()){
			drawLabels(g2);
		}
	}

	/**
	 * 画分区线
	 * @param g2 Graph2D
	 * @param startAngle double
	 * @param current int
	 * @return double
	 */
	private double drawDivisionLine(Graphics2D g2, double startAngle,
			int current) {
		int centralX = (int) pieAvailable.getCenterX();
		int centralY = (int) pieAvailable.getCenterY();
		// Ends the line at the max-value radius, pulled in by half the stroke width so the thick
		// line stays inside the disc.
		Point2D.Double p2d = getPointByValue(startAngle, current, properties.getMaxValue(),
				-properties.getDivisionLineWidth().intValue()/2);
		int endX = (int)p2d.x;
		int endY = (int)p2d.y;

		// Drawing through a copy keeps this stroke and paint off the shared g2.
		Graphics2D g2d = (Graphics2D) g2.create();
		g2d.setStroke(new BasicStroke(properties.getDivisionLineWidth().intValue()));
		g2d.setPaint(properties.getDivisionLinePaint());
		//画线
		g2d.drawLine(centralX, centralY, endX, endY);
		return startAngle - appendAngle;
	}

	/**
	 * 根据数值计算对应的点的坐标
	 * @param startAngle double
	 * @param current int
	 * @param value double
	 * @param shrinkenWidth int
	 * @return Point2D.Double
	 */
	private Point2D.Double getPointByValue(double startAngle, int current, double value,int shrinkenWidth) {
		// The direction depends only on current times appendAngle. The absolute value places a
		// value below min at the same distance as one equally far above it, and equal min and max
		// makes the division produce infinity or NaN. For example, with min 0, max 1000, value
		// 400, pie width 230 and shrink -1, the distance is 45 and axis 0 lands at (cx, cy-45).
		double rate = Math.abs( (value - properties.getMinValue().doubleValue()) /
							   (properties.getMaxValue().
								doubleValue() - properties.getMinValue().doubleValue()));
		double divisionPossible = pieAvailable.getWidth()/2 *rate+shrinkenWidth;//分割距离
		double centralX = pieAvailable.getCenterX();
		double centralY = pieAvailable.getCenterY();
		double preLine = divisionPossible;
		//依次计算 起点终点坐标
		int endX = (int) (centralX -preLine * Math.sin(current * appendAngle * Math.PI / 180));
		int endY = (int) (centralY -preLine * Math.cos(current * appendAngle * Math.PI / 180));
		return new Point2D.Double(endX, endY);
	}

	/**
	 * 画网格线
	 * @param g2 Graph2D
	 */
	private void drawGridLine(Graphics2D g2) {
		if (properties.isShowUnitLabel()) {
			g2.setPaint(properties.getUnitLabelPaint());
			g2.setFont(properties.getUnitLabelFont());
			FontMetrics fontMetric = g2.getFontMetrics();
			g2.drawString(String.valueOf(properties.getMinValue()),
						  (int) pieAvailable.getCenterX() +
						  properties.getDivisionLineWidth().intValue(),
						  (int) pieAvailable.getCenterY() +
						  fontMetric.getHeight() / 2);
		}
		//网格线的条数 每条网格线表示一个单位数值
		int cols = (int) ( (properties.getMaxValue() -
									   properties.getMinValue()) /
									  properties.getUnitValue());
		//网格线上的点数就是数据的个数
		int rows = dataSet.get(0).size();
		for (int i = 0; i < cols; i++) {
			int[] pointsX = new int[rows];
			int[] pointsY = new int[rows];
			double startAngle = 90;
			//每一个单位数值的位置
			double valueInPixel = properties.getMinValue() + (i + 1) * properties.getUnitValue();

			for (int row = 0; row < rows; row++) {
				Point2D point2d = getPointByValue(startAngle, row,
						valueInPixel, -properties.getGridLineWidth().intValue()/2);

			   pointsX[row] = (int) point2d.getX();
			   pointsY[row] = (int) point2d.getY();
			   startAngle -= appendAngle;
		   }
		   if (properties.isShowUnitLabel()) {
			   	g2.setPaint(properties.getUnitLabelPaint());
			   	g2.setFont(properties.getUnitLabelFont());
			   	FontMetrics fontMetric = g2.getFontMetrics();
			   	// Each ring's unit label is placed beside its point on the top axis.
			   	g2.drawString(String.valueOf(valueInPixel),
						  pointsX[0] +
						  properties.getDivisionLineWidth().intValue(),
						  pointsY[0] +
						  fontMetric.getHeight() / 2);
			}
			//画线
			g2.setPaint(properties.getGridLinePaint());
			// This stroke stays on g2 and is inherited by the series polygons drawn next.
			g2.setStroke(new BasicStroke(properties.getGridLineWidth().intValue()));
			g2.drawPolygon(pointsX, pointsY, rows);
		}
	}

	/**
	 * 填充值域内部的颜色
	 * @param g2 Graph2D
	 */
	private void fillValuePolygon(Graphics2D g2) {
		for (int i = 0; i < dataSet.size(); i++) {
			Color color = dataSet.get(i).getColor();//颜色
			int points = dataSet.get(i).size();//点数
			g2.setPaint(color);
			int [] pointsX = new int[points];
			int [] pointsY = new int[points];
			double startAngle = 90;
			//外圆排列点的坐标
			for (int j = 0; j < points; j++) {
				Point2D  point = getPointByValue(startAngle, j,
												dataSet.get(i).getValue(j) ,
												-properties.getGridLineWidth().intValue()/2);
				pointsX[j] = (int)point.getX();
				pointsY[j] = (int)point.getY();
				startAngle -= appendAngle;
			}
			//是否画边框
			if(properties.isShowContentBorder()){
				g2.setStroke(new BasicStroke(properties.getContentBorderWidth().intValue()));
				// The border uses the opaque colour and is drawn before the fill, so the
				// translucent fill lies over its inner half.
				g2.drawPolygon(pointsX, pointsY, points);
			}
			//填充
			g2.setPaint(new Color(color.getRed(),color.getGreen(),color.getBlue(),dataSet.get(i).getAlpha()));
			g2.fillPolygon(pointsX, pointsY, points);
		}
	}

	/**
	 * 标示点
	 * @param g2 Graph2D
	 */
	private void drawVaulePoint(Graphics2D g2){
		for(int i=0;i<dataSet.size();i++){
			Color color = dataSet.get(i).getColor();//颜色
			int points = dataSet.get(i).size();//点数
			double startAngle = 90;
			int innerWidth = properties.getValuePointInnerDiameter().intValue();
			// The outer disc shows a ring of the series colour border-width wide around the inner
			// disc; for example, inner 6 and border 2 give outer 10.
			int outerWidth = innerWidth + 2 * properties.getContentBorderWidth().intValue();
			for(int j=0;j<points;j++){
				Point2D point = getPointByValue(startAngle, j,
						dataSet.get(i).getValue(j) ,
						-properties.getGridLineWidth().intValue()/2);
				g2.translate(point.getX(), point.getY());
				g2.setPaint(color);
				g2.fill(new Ellipse2D.Double(-outerWidth/2.0, -outerWidth/2.0, outerWidth, outerWidth));
				g2.setPaint(properties.getValuePointInnerPaint());
				g2.fill(new Ellipse2D.Double(-innerWidth/2.0, -innerWidth/2.0, innerWidth, innerWidth));
				startAngle-=appendAngle;
				// Undoing the translation restores g2's origin for the next point and for the
				// drawing after this method.
				g2.translate(-point.getX(), -point.getY());
			}
		}
	}
	/**
	 * 画文字标签
	 * @param g2 Graph2D
	 */
	private void drawLabels(Graphics2D g2) {
		int count = dataSet.get(0).size();
		for (int i = 0; i < count; i++) {
			drawLabel(g2, i);
		}
	}

	/**
	 * 画文字标签
	 * @param g2 Graph2D
	 * @param current int
	 */
	private void drawLabel(Graphics2D g2, int current) {
		double startAngle = 90 - current * appendAngle;
		String label = dataSet.get(0).getKey(current);
		Graphics2D g2d = (Graphics2D) g2.create();
		g2d.setFont(properties.getLabelFont());
		g2d.setPaint(properties.getLabelPaint());
		// Places the label on the outer circle, which is chartAvailable's radius, in the same
		// direction as getPointByValue uses for this axis.
		double endX = pieAvailable.getCenterX() - chartAvailable.getWidth()/2.0 *
					  Math.cos(startAngle * Math.PI / 180.0);
		double endY = pieAvailable.getCenterY() - chartAvailable.getHeight()/2.0 *
					  Math.sin(startAngle * Math.PI / 180.0);

		g2d.translate(endX,endY);
		// Turns the text so its baseline lies along the circle; the top label gets no rotation.
		double rotateAngle = (startAngle-90)* Math.PI/180.;
		g2d.rotate(rotateAngle);
		// The text is centred horizontally, and its baseline is pushed in by the ring width so it
		// sits in the gap fillLabelArea left open.
		g2d.drawString(label, -g2d.getFontMetrics().stringWidth(label)/2,properties.getOutCircleLineWidth().intValue());
		g2d.rotate(-rotateAngle);
		g2d.translate(-endX, -endY);
	}
	/**
	 * 画区间值大小
	 * @param g2 Graph2D
	 */
	private void drawSectionValues(Graphics2D g2){
		for(int i=0;i<dataSet.size();i++){
			int points = dataSet.get(i).size();//点数
			for(int j=0;j<points;j++){
				drawSectionValue(g2,i,j);
			}
		}
	}

	/**
	 * 画区间大小值
	 * @param g2
	 * @param dataSetIndex
	 * @param sectionIndex
	 */
	private void drawSectionValue(Graphics2D g2,int dataSetIndex,int sectionIndex){
		g2.setPaint(properties.getValuePaint());
		g2.setFont(properties.getValueFont());
		double startAngle = 90 - sectionIndex * appendAngle; //点的角度
		double value = dataSet.get(dataSetIndex).getValue(sectionIndex);
		Point2D point = getPointByValue(startAngle, sectionIndex,
				value , 0);

		// The text is offset 5 pixels right of the value's point, with no shrink applied to the
		// radius.
		g2.drawString(String.valueOf(value), (int)point.getX()+5, (int)point.getY());
	}
	// 提供接口
	public Vector<RadarDataSet> getDataSet() {
		return dataSet;
	}

	public void setDataSet(Vector<RadarDataSet> dataSet) {
		// No repaint is requested here; EmbedRadarPanel calls setProperties afterwards, and that
		// call repaints.
		this.dataSet = dataSet;
		if (dataSet != null && dataSet.size() > 0) {
			appendAngle = 360.0 / this.dataSet.get(0).size();
		}
	}

	public RadarProperty getProperties() {
		return properties;
	}

	public void setProperties(RadarProperty properties) {
		this.properties = properties;
		this.repaint();
	}
}
