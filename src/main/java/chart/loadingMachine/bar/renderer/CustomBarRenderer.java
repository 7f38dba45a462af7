/*
 * Draws each category bar of a JFreeChart 3D bar chart as a front rectangle with white translucent
 * gradient highlights, a right side face, a top face and a small triangle at the foot of the side
 * face, and can add a change marker beside each bar compared with the previous column. drawItem
 * builds the front rectangle itself. getBar repeats the same geometry without painting, so getMinY
 * and the marker code can find the other bars of the previous and current columns. Markers depend
 * on shared state that must be set before painting: the isDrawArrow switch, per-cell entries in
 * drawArrowMap, drawType, and DISPLAY_VALUE together with yearValue or progressValue.
 */
package chart.loadingMachine.bar.renderer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;

import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.entity.EntityCollection;
import org.jfree.chart.labels.CategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer3D;
import org.jfree.chart.renderer.category.CategoryItemRendererState;
import org.jfree.data.category.CategoryDataset;
import org.jfree.ui.RectangleEdge;

/**
 *	用以重新绘制item，在顶部条目加上一个  △ 或 ▽
 *	在两条柱子间连一条向上的 △ 所引导向下的 ▽ 箭头
 */
public class CustomBarRenderer extends BarRenderer3D {

	private static final long serialVersionUID = 2824764299410656790L;
	
	/**
	 * drawType value that selects drawArrow: a curved arrow from the previous column's last-row
	 * bar to this column's first-row bar, labelled with the rounded percent change.
	 */
	public static final int INCREASE_TYPE_ARROW 		= 0;
	/**
	 * drawType value that selects drawArrowAndLabel: a small box near the top of the data area
	 * holding an up, down or level mark and the rounded absolute difference. This is the default
	 * drawType.
	 */
	public static final int INCREASE_TYPE_ARROW_AND_LABEL 	= 1;
	
	/**
	 * Master switch for markers. A marker is drawn only when this is true, the column is above 0,
	 * and isDrawArrow(row, column) also returns true.
	 */
	private boolean isDrawArrow = false;	// 决定是否要进行本次的注解绘画
	private int drawType = INCREASE_TYPE_ARROW_AND_LABEL;
	
	/**
	 * Fill colour for the triangle at the foot of the side face. It is unset until
	 * setColorTriangle is called.
	 */
	private Color colorTriangle;
	
	/**
	 * Applies only to INCREASE_TYPE_ARROW_AND_LABEL. With 1, a box is drawn for each column whose
	 * value is non-zero. With 0, columns are limited by yearValue, and with 2 they are limited by
	 * progressValue. Any other value draws no box.
	 */
	private int DISPLAY_VALUE 	= 1;//1表示总开关打开,而子开关也打开; 0和2表示用进度来开关项目绘制
	/**
	 * Integer-divided by the row count to give the last column that gets a box. For example, 7
	 * with 3 rows gives 7 / 3 = 2, so columns 1 and 2 get boxes.
	 */
	private int progressValue 	= 0;
	private int yearValue		= 0;
	/**
	 * Per-cell marker switches keyed as "row,column". A key that is absent counts as true.
	 */
	private HashMap<String, Boolean> drawArrowMap = new HashMap<String, Boolean>();
	
   /**
      * Draws a block within the graph.
      * 
      * @param g2  the graphics device.
      * @param state  the renderer state.
      * @param dataArea  the data area.
      * @param plot  the plot.
      * @param domainAxis  the domain axis.
      * @param rangeAxis  the range axis.
      * @param dataset  the data.
      * @param row  the row index (zero based).
      * @param column  the column index (zero based).
      * @param pass  the pass index.
      */
	@Override
     public void drawItem(Graphics2D g2,
    		 		CategoryItemRendererState state,
                         Rectangle2D dataArea,
                         CategoryPlot plot,
                         CategoryAxis domainAxis,
                         ValueAxis rangeAxis,
                         CategoryDataset dataset,
                         int row,
                         int column,
                         int pass) {
    	
    	
    	//获取该点的数值
         Number dataValue = dataset.getValue(row, column);
         // A null value draws nothing for this cell: no bar, label, hotspot or marker.
         if (dataValue == null) {
             return;
         }

         double value = dataValue.doubleValue();
         
         //去除原本长宽（X，Y为起始位置坐标，width与height为长宽）中的偏移量部分
         Rectangle2D.Double adjusted = new Rectangle2D.Double(
             dataArea.getX(), dataArea.getY() + getYOffset(),
             dataArea.getWidth() - getXOffset(),
             dataArea.getHeight() - getYOffset());
         
         //定位该柱状图的位置
         PlotOrientation orientation = plot.getOrientation();
         // Position of the bar along the category axis, computed in the area reduced by the 3D
         // offsets, so the front rectangle leaves room for the side and top faces.
         double barW0 = calculateBarW0(plot, orientation, adjusted, domainAxis, state, row, column);
         
         
         //该数值在坐标轴上的位置， 获取值域的上下值, 即可绘制出整个柱状图(计算出柱状图bar的上下值)
         double[] barL0L1 = calculateBarL0L1(value);
         // The inherited calculation returns the base and value ends of the bar along the range
         // axis, or null when nothing of the bar can be shown.
         if (barL0L1 == null) {
             return;  // 当前的值不能显示，跳过！
         }
         // 下面表示两个点的坐标
         RectangleEdge edge = plot.getRangeAxisEdge();
         // Both ends are converted to screen coordinates. Taking the min gives the rectangle's
         // origin and the absolute difference gives its length, whichever end is larger; for
         // example, 300 and 120 give origin 120 and length 180.
         double lvalue = rangeAxis.valueToJava2D(barL0L1[0], adjusted, edge);
         double uvalue = rangeAxis.valueToJava2D(barL0L1[1], adjusted, edge);
         
         //获取上值和下值，但 柱状图的上下值 应该是三个坐标点， 真正的上下值是中间一点， 故 需要按照劣势来说 最小值与最大值来表示
         double base = Math.min(lvalue, uvalue);
         double barL0 = base;
         double barL0uL1 = Math.abs(uvalue - lvalue);

         
         Rectangle2D bar = null;
         // A horizontal plot swaps the roles of x and y, so the bar's length runs along x and its
         // width along y.
         if (orientation == PlotOrientation.HORIZONTAL) {
             bar = new Rectangle2D.Double(barL0, barW0, barL0uL1,
                     state.getBarWidth());
             
         }
         else {
             bar = new Rectangle2D.Double(barW0, barL0, state.getBarWidth(),
                     barL0uL1);
         }
         Paint itemPaint = getItemPaint(row, column);
         // g2 keeps this paint afterwards. The highlight, side-gradient and triangle helpers all
         // paint on g2.create() copies, so the side and top faces filled later reuse the bar
         // colour.
         g2.setPaint(itemPaint);
         g2.fill(bar);
         
         //画一个伪3D效果
         drawRectangular(g2, bar);
         
         // 下面开始绘制4个图形的三个面, 如图所示：   |_|    ，只需记录面的左右上下值即可
         //     \|     
         double left = bar.getMinX();
         // Corner coordinates of the 3D faces. left and x2 are the front edges, and right and x3
         // are shifted back by the X offset. y1 and y3 are the front top and bottom, and y2 and y0
         // are raised by the Y offset. For example, a bar from (100,50) to (140,200) with offsets
         // 12 and 8 gives right 112, x3 152, y2 42 and y0 192.
         double right = left + getXOffset();
         double x2 = bar.getMaxX();
         double x3 = x2 + getXOffset();
         double y2 = bar.getMinY() - getYOffset();
         double y1 = bar.getMinY();
         double y0 = bar.getMaxY() - getYOffset();
         double y3 = bar.getMaxY();
         GeneralPath bar3dRight = null;
         GeneralPath bar3dTop = null;
         Shape barOutline = null;
         // The side face, its gradient and the triangle are only drawn for a bar of non-zero
         // length. A zero-length bar still gets its top face.
         if (barL0uL1 > 0.0) {
             bar3dRight = new GeneralPath();
             // Side face quadrilateral: front bottom-right, front top-right, back top-right, back
             // bottom-right.
             bar3dRight.moveTo((float) x2, (float) y3);
             bar3dRight.lineTo((float) x2, (float) y1);
             bar3dRight.lineTo((float) x3, (float) y2);
             bar3dRight.lineTo((float) x3, (float) y0);
             bar3dRight.closePath();
             
             /*
				\
				 \	 ,  绘制三角形
				__\______
             */
             GeneralPath triangle = new GeneralPath();
             // The triangle's tip scales with the absolute x position, so at x3 = 200 it reaches
             // 202. The open path is closed implicitly when filled.
             triangle.moveTo((float) x2, (float) y3);
             triangle.lineTo((float) x3 * 1.01, (float) y3);
             triangle.lineTo((float) x3, (float) y0);
             if(itemPaint instanceof Color) {
             }
             
             // Filled with the bar colour still set on g2; the highlight is then laid over it.
             g2.fill(bar3dRight);
             // barOutline stays null for a zero-length bar, so the outline step below skips the
             // side face.
             barOutline = bar3dRight;
             
            //画一个伪3D正视图效果
             drawRectangularFront(g2, bar3dRight.getBounds2D());
             
            // Drawn after the side highlight so the triangle lies on top of it.
            drawRectangularTriangle(g2, triangle);
         }
         
         /**
          *  用以画出内封部分的梯对象
          *  
          */
         bar3dTop = new GeneralPath();
         // Top face parallelogram: front top-left, back top-left, back top-right, front top-right.
         bar3dTop.moveTo((float) left, (float) y1);
         bar3dTop.lineTo((float) right, (float) y2);
         bar3dTop.lineTo((float) x3, (float) y2);
         bar3dTop.lineTo((float) x2, (float) y1);
         bar3dTop.closePath();
         //填充柱子的顶面
         g2.fill(bar3dTop);
       
         // 画出柱子的外框
         if (isDrawBarOutline()
             && state.getBarWidth() > 3.0) {
             // Outlines are drawn only when enabled and the bar is wider than 3 pixels. The stroke
             // and paint are set on g2 itself, not on a copy.
             g2.setStroke(getItemOutlineStroke(row, column));
             g2.setPaint(getItemOutlinePaint(row, column));
             g2.draw(bar);
             //画出右侧的外框
             if (barOutline != null) {
                 g2.draw(barOutline);
             }
             //画出上侧的外框
             if (bar3dTop != null) {
                 g2.draw(bar3dTop);
             }
            

         }

         CategoryItemLabelGenerator generator = getItemLabelGenerator(row,
                 column);
         if (generator != null && isItemLabelVisible(row, column)) {
             // The label is positioned from the front rectangle only. The last argument tells the
             // label code that the value is negative.
             drawItemLabel(g2, dataset, row, column, plot, generator, bar,
                     (value < 0.0));
         }
         
         //“热点”区域绘制
         EntityCollection entities = state.getEntityCollection();
         if (entities != null) {
             // The hotspot is the full 3D silhouette as a hexagon: front bottom-left, front
             // top-left, back top-left, back top-right, back bottom-right, front bottom-right.
             // Tooltips and clicks therefore cover the side and top faces too.
             GeneralPath barOutline2D = new GeneralPath();
             barOutline2D.moveTo((float) left, (float) y3);
             barOutline2D.lineTo((float) left,(float) y1);
             barOutline2D.lineTo((float) right, (float) y2);
             barOutline2D.lineTo((float) x3, (float) y2);
             barOutline2D.lineTo((float) x3, (float) y0);
             barOutline2D.lineTo((float) x2, (float) y3);
             barOutline2D.closePath();
             addItemEntity(entities, dataset, row, column, barOutline2D);
         }

         //画出上升下降的箭头
         if(isDrawArrow && column > 0 && isDrawArrow(row, column)) {
        	 // Column 0 has no previous column to compare with, so only later columns get markers.
        	 // If drawType matches neither constant, nothing is drawn.
        	 if(drawType == INCREASE_TYPE_ARROW) {
                 /***********画出两条柱子间的带百分比的上下箭头*********/
        		 
        		 int preColumn = column - 1;
            	 Number preDataValue = dataset.getValue(row, preColumn);
            	 // A missing or zero previous value ends drawing here, because the percentage
            	 // divides by it. The percentage is |value − previous| / previous × 100, rounded;
            	 // for example, previous 80 and value 100 give "25%". The sign is dropped, and the
            	 // arrow's slope shows the direction.
            	 if (preDataValue == null || preDataValue.doubleValue() == 0) {
            		 return;
            	 }
            	 // 两数之差相对前值的百分比，取整
            	 String percent = Math.round((Math.abs(value - preDataValue.doubleValue()) / preDataValue.doubleValue()) * 100.0) + "%";
            	 
            	 double sx, sy;	//起始点坐标
            	 double dx, dy;	//目标点坐标
            	 
            	 // The arrow spans the gap between column groups. It starts at the previous
            	 // column's last-row bar and ends at this column's first-row bar, whichever row is
            	 // being drawn.
            	 Rectangle2D startBar = getBar(state, dataArea, plot, domainAxis, rangeAxis, dataset, dataset.getRowCount() - 1, preColumn);
            	 Rectangle2D endBar = getBar(state, dataArea, plot, domainAxis, rangeAxis, dataset, 0, column);
            	 if (startBar == null || endBar == null) {
            		 return;
            	 }
                 /* 
                  * 获取 上一个和当前的值所属的绘图面积，以用于进行下面的点定位箭头起点坐标转换使用 
                  */
                 int arrowHeight = 35;
                 
                 // y3 is reused as the highest screen point among all bars of both columns,
                 // including the 3D top. Each row then gets its own 35-pixel band counted down
                 // from there, so row 1's band runs from y3+35 to y3+70.
                 y3 = getMinY(state, dataArea, plot, domainAxis, rangeAxis, dataset, row, column);
                 
                 if(preDataValue.doubleValue() < value) {//上升
                	 
                	 // Rising: screen y grows downward, so the start sits at the bottom of the
                	 // band and the end at its top.
                	 sy = y3 + row * arrowHeight + arrowHeight;	
                	 // The start is placed 5 pixels past the previous bar's side face, and the end
                	 // 10 pixels before the next bar.
                	 sx = startBar.getMaxX() + getXOffset() + 5;
                	 dx = endBar.getMinX() - 10;
                	 dy = y3 + row * arrowHeight;
                 }else if(preDataValue.doubleValue() > value) {//下降
                	 
                	 sx = startBar.getMaxX() + getXOffset() + 5;
                	 sy = y3 + row * arrowHeight;
                	 dx = endBar.getMinX() - 10;
                	 dy = y3 + row * arrowHeight + arrowHeight;
                 }else {
                	 
                	 sx = startBar.getMaxX() + getXOffset() + 5;
                	 // Level: both ends sit at the middle of the band. Integer halving gives 17
                	 // pixels.
                	 sy = y3 + row * arrowHeight + arrowHeight / 2;
                	 dx = endBar.getMinX() - 10;
                	 dy = y3 + row * arrowHeight + arrowHeight / 2;
                 }
                 
                 // drawArrow picks the rising, falling or level shape by comparing sy with dy.
                 drawArrow(g2, sx, sy, dx, dy, getItemPaint(row, column), percent );
                 
        	 }else if(drawType == INCREASE_TYPE_ARROW_AND_LABEL) {
        		 
        		 int preColumn = column - 1;
        		 if(dataset.getValue(row, preColumn) != null) {
        			 
	            	 // No division happens in this branch, so a zero previous value is allowed.
	            	 // The text is the rounded absolute difference; for example, previous 12.4 and
	            	 // value 15.0 give "3".
	            	 Number preDataValue = dataset.getValue(row, preColumn);
	            	 // 两数之差取整
	            	 String percent = Math.round(Math.abs(value - preDataValue.doubleValue())) + "";
	            	 
	            	 double sx, sy;	//起始点坐标
	        		 int arrowHeight = 25;
	            	 
	            	 // Only this bar's right edge is used, for the box's x position.
	            	 Rectangle2D startBar = getBar(state, dataArea, plot, domainAxis, rangeAxis, dataset, dataset.getRowCount() - 1, preColumn);
	            	 if (startBar == null) {
	            		 return;
	            	 }
	                 
	                 // Boxes hang from the top of the data area. Rows are stacked every 30 pixels
	                 // (height 25 plus a 5-pixel gap), so row 2 starts at minY+60.
	                 y3 = dataArea.getMinY();
	                 
	                 sx = startBar.getMaxX() + getXOffset() + 5;
		             sy = y3 + row * (arrowHeight + 5);
                 
	                 // arrowWidth and arrowHeight are passed as the box's width and height, not as
	                 // a target point.
	                 double arrowWidth = 55;
	                 Paint paint = getItemPaint(row, column);
	                 
	                 // In this mode a box is skipped when the current value is 0, whatever the
	                 // previous value was.
	                 if(DISPLAY_VALUE == 1) {//上升下降箭头效果
	                	 
	                	 if(preDataValue.doubleValue() < value) {//上升
	                		 if(value != 0) {//在数值不为0时绘画
	                			 
	                			 drawArrowAndLabel(g2, sx, sy, arrowWidth, arrowHeight, paint, percent, 1);
	                		 }
	                	 }else if(preDataValue.doubleValue() > value) {//下降
	                		 if(value != 0) {//在数值不为0时绘画
			                	 
	                			 drawArrowAndLabel(g2, sx, sy, arrowWidth, arrowHeight, paint, percent, -1);
	                		 }
	                	 }else {
	                		 if(value != 0) {//在数值不为0时绘画
	                			 
	                			drawArrowAndLabel(g2, sx, sy, arrowWidth, arrowHeight, paint, percent, 0);
	                		 }
	                	 }
	                 }else if(DISPLAY_VALUE == 0) {//进度控制
	                	 
	                	 // Unlike mode 1, a zero value still gets a box. Integer division means
	                	 // that yearValue below the row count shows no box at all, because column
	                	 // is at least 1 here.
	                	 if(column <= this.yearValue / dataset.getRowCount()) {
	                		 
		                	 if(preDataValue.doubleValue() < value) {//上升
		                		 
		                		 drawArrowAndLabel(g2, sx, sy, arrowWidth, arrowHeight, paint, percent, 1);
		                	 }else if(preDataValue.doubleValue() > value) {//下降
		                		 
		                		 drawArrowAndLabel(g2, sx, sy, arrowWidth, arrowHeight, paint, percent, -1);
		                	 }else {
		                		 
		                		 drawArrowAndLabel(g2, sx, sy, arrowWidth, arrowHeight, paint, percent, 0);
		                	 }
	                	 }
	                 }else if(DISPLAY_VALUE == 2) {//进度控制
	                	 
	                	 // Same column limit as mode 0, taken from progressValue instead of
	                	 // yearValue.
	                	 if(column <= this.progressValue / dataset.getRowCount()) {
	                		 
		                	 if(preDataValue.doubleValue() < value) {//上升
		                		 
		                		 drawArrowAndLabel(g2, sx, sy, arrowWidth, arrowHeight, paint, percent, 1);
		                	 }else if(preDataValue.doubleValue() > value) {//下降
		                		 
		                		 drawArrowAndLabel(g2, sx, sy, arrowWidth, arrowHeight, paint, percent, -1);
		                	 }else {
		                		 
		                		 drawArrowAndLabel(g2, sx, sy, arrowWidth, arrowHeight, paint, percent, 0);
		                	 }
	                	 }
	                 }
        		}
        	 }
         }
         
     }
	
	/**
	 * Returns the smallest min-y among the bars of every row in the previous and current columns,
	 * raised by the Y offset so that the 3D top face is included. Cells whose getBar is null are
	 * skipped. If every cell is skipped, the result is Double.MAX_VALUE minus the offset.
	 */
	private double getMinY(CategoryItemRendererState state,
            Rectangle2D dataArea,
            CategoryPlot plot,
            CategoryAxis domainAxis,
            ValueAxis rangeAxis,
            CategoryDataset dataset,
            int row,
            int column) {
		double y = Double.MAX_VALUE;
		for(int i = 0;i < dataset.getRowCount(); i ++) {
			
			Rectangle2D preBar = getBar(state, dataArea, plot, domainAxis, rangeAxis, dataset, i, column - 1);
			Rectangle2D curBar = getBar(state, dataArea, plot, domainAxis, rangeAxis, dataset, i, column);
			if(preBar != null && preBar.getMinY() < y) {
				y = preBar.getMinY();
			}
			if(curBar != null && curBar.getMinY() < y) {
				y = curBar.getMinY();
			}
		}
		
		return y - getYOffset();
	}
	
	/**
	 *  获取条目对象
	 */
	private Rectangle2D getBar(CategoryItemRendererState state,
            Rectangle2D dataArea,
            CategoryPlot plot,
            CategoryAxis domainAxis,
            ValueAxis rangeAxis,
            CategoryDataset dataset,
            int row,
            int column) {
		//获取该点的数值
        Number dataValue = dataset.getValue(row, column);
        // Repeats drawItem's front-rectangle geometry without painting, so marker positions line
        // up with the drawn bars. Keep the two in step when changing either one. A null or
        // unshowable value returns null.
        if (dataValue == null) {
            return null;
        }

        double value = dataValue.doubleValue();
        
        //去除原本长宽（X，Y为起始位置坐标，width与height为长宽）中的偏移量部分
        Rectangle2D.Double adjusted = new Rectangle2D.Double(
         dataArea.getX(), dataArea.getY() + getYOffset(),
         dataArea.getWidth() - getXOffset(),
         dataArea.getHeight() - getYOffset());
        
        //定位该柱状图的位置
        PlotOrientation orientation = plot.getOrientation();
        double barW0 = calculateBarW0(plot, orientation, adjusted, domainAxis, state, row, column);
        
        
        //该数值在坐标轴上的位置， 获取值域的上下值, 即可绘制出整个柱状图(计算出柱状图bar的上下值)
        double[] barL0L1 = calculateBarL0L1(value);
        if (barL0L1 == null) {  
        	return null;
        }
        // 下面表示两个点的坐标
        RectangleEdge edge = plot.getRangeAxisEdge();
        double lvalue = rangeAxis.valueToJava2D(barL0L1[0], adjusted, edge);
        double uvalue = rangeAxis.valueToJava2D(barL0L1[1], adjusted, edge);
        
        //获取上值和下值，但 柱状图的上下值 应该是三个坐标点， 真正的上下值是中间一点， 故 需要按照劣势来说 最小值与最大值来表示
        double base = Math.min(lvalue, uvalue);
        double barL0 = base;
        double barL0uL1 = Math.abs(uvalue - lvalue);

        
        Rectangle2D.Double bar = null;
        if (orientation == PlotOrientation.HORIZONTAL) {
            bar = new Rectangle2D.Double(barL0, barW0, barL0uL1, state.getBarWidth());
        }else {
            bar = new Rectangle2D.Double(barW0, barL0, state.getBarWidth(), barL0uL1 );
        }
		return bar;
	}
	
	/**
	 *  在两点之间绘制带文字的箭头
	 */
	private void drawArrow(Graphics2D g2, double sx, double sy, double dx, double dy
			, Paint paint, String textContent) {
		
		// Draws on a copy of g2 so the caller's stroke and paint stay unchanged. The direction
		// comes from screen y: sy > dy means the end is higher, so the arrow rises. The head
		// gradient casts paint to Color, so paint must be a Color.
		float width;
		
		//一些准备
		Graphics2D arrowG2 = (Graphics2D)g2.create();
		arrowG2.setStroke(new BasicStroke(1));
		//声明一个广义路径
        GeneralPath path1 = new GeneralPath();
        float x_txt, y_txt;
		if(sy > dy) {//上升箭头，并文字放左边
	        
			double end_x = dx;
			// The head ends 8 pixels below the target point.
			double end_y = dy + 8;//箭头尾部高度
			double bevel_height = 6;//箭头头部与尾部分割高度
			
			//调整坡度， 这一步导致接下来的要重新计算dx以因应BevelWidth
			if((sy - end_y) / (end_x - sx) > 0.8) {// 接近垂直了
				
				bevel_height = 12.0;
			}
			double BevelWidth = (end_x - sx) * bevel_height / (sy - end_y);
			
			//最大斜度，一旦超过，则重新设置终点的x
			BevelWidth = Math.min(BevelWidth, 15);//最大宽度15
			end_x = dx - BevelWidth;
			end_y = end_y + bevel_height;
			
	        // 在路径上移动到指定坐标
			path1.moveTo(sx, sy);
	        // 可按照上面的格式写多个坐标， 从一个点连续连到另一个点， 用于促成多角形按一个方向连写
	        path1.quadTo(sx + (dx - sx) / 3, sy, end_x-2, end_y-2);
	        // The shaft is a thin sliver made of two quadratic curves. They share a control point
	        // one third along at the start height and end 2 pixels either side of the head base.
	        path1.lineTo(end_x+2, end_y+2);
	        path1.quadTo(sx + (dx - sx) / 3, sy, sx, sy);
	        path1.closePath();
	        //画出箭头的柄部
	        arrowG2.setPaint(paint);
	        arrowG2.fill(path1);
	        
	        //声明一个广义路径
	        GeneralPath path2 = new GeneralPath();
	        // 画出箭头的主体（头部）
	        path2.moveTo(end_x - 5, end_y - 4);
	        path2.lineTo(dx - 2, end_y - bevel_height - 2);
	        path2.lineTo(end_x + 5, end_y + 4);
	        path2.closePath();
	        
	        //绘画一个稍带火焰渐变效果的头部, 第二点为火焰消失点，即后方的最远点
	        Rectangle2D bounds = path2.getBounds2D();
	        // The head fades from the item colour at its lower left to white just past its upper
	        // right.
	        arrowG2.setPaint(new GradientPaint((float)bounds.getX(), (float)(bounds.getY() + bounds.getHeight()), (Color)paint
	        		, (float)(bounds.getX() + bounds.getWidth() + 5), (float)bounds.getY(), Color.white));
	        arrowG2.fill(path2);
	        
	        width = (float) (sx + 5);
	        x_txt = width;
	        // The text starts 5 pixels right of the start, near the vertical midpoint of the
	        // arrow.
	        y_txt = (float)((sy + dy + 8) / 2) - 5f;
		}else if(sy < dy){//下降箭头
	        
			// The falling case mirrors the rising one, with the head base moved up from dy by the
			// bevel height.
			double end_x = dx;
			double end_y = dy;//箭头尾部高度
			double bevel_height = 6;//箭头头部与尾部分割高度
			
			//调整坡度， 这一步导致接下来的要重新计算dx以因应BevelWidth
			if((dy - sy) / (end_x - sx) > 0.8) {// 接近垂直了
				
				bevel_height = 12.0;
			}
			double BevelWidth = (end_x - sx) * bevel_height / (dy - sy);
			
			//最大斜度，一旦超过，则重新设置终点的x
			BevelWidth = Math.min(BevelWidth, 15);//最大宽度15
			end_x = dx - BevelWidth;
			end_y = end_y - bevel_height;
			
	        // 在路径上移动到指定坐标
			path1.moveTo(sx, sy);
	        // 可按照上面的格式写多个坐标， 从一个点连续连到另一个点， 用于促成多角形按一个方向连写
	        path1.quadTo(sx + (dx - sx) / 3, sy - 10, end_x + 2, end_y-2);
	        path1.lineTo(end_x-2, end_y+2);
	        path1.quadTo(sx + (dx - sx) / 3, sy - 10, sx, sy);
	        path1.closePath();
	        //画出箭头的柄部
	        arrowG2.setPaint(paint);
	        arrowG2.fill(path1);
	        
	        //声明一个广义路径
	        GeneralPath path2 = new GeneralPath();
	        // 画出箭头的主体（头部）
	        path2.moveTo(end_x + 5, end_y - 4);
	        path2.lineTo(dx - 5, dy);
	        path2.lineTo(end_x - 5, end_y + 4);
	        path2.closePath();
	        
	        //绘画一个稍带火焰渐变效果的头部, 第二点为火焰消失点，即后方的最远点
	        Rectangle2D bounds = path2.getBounds2D();
	        arrowG2.setPaint(new GradientPaint((float)bounds.getX(), (float)bounds.getY(),(Color)paint
	        		, (float)(bounds.getX() + bounds.getWidth() + 5), (float)(bounds.getY() + bounds.getHeight())
	        		, Color.white));
	        arrowG2.fill(path2);
	        
	        width = (float) (sx + 5);
	        x_txt = width;
	        y_txt = (float)((sy + dy) / 2 + 10);
		}else {//平行，仅仅画一个箭头
	        
	        // Level case: a straight shaft tapering to 15 pixels before dx, then a 12-pixel-tall
	        // head reaching (dx, dy). The text is centred above the shaft.
	        path1.moveTo(sx, sy);
	        path1.lineTo(dx - 15, sy - 3);
	        path1.lineTo(dx - 15, sy + 3);
	        path1.closePath();
	        //画出箭头的柄部
	        arrowG2.setPaint(paint);
	        arrowG2.fill(path1);
	        
	        //声明一个广义路径
	        GeneralPath path2 = new GeneralPath();
	        // 画出箭头的主体（头部）
	        path2.moveTo(dx, dy);
	        path2.lineTo(dx - 15, sy - 6);
	        path2.lineTo(dx - 15, sy + 6);
	        path2.closePath();
	        
	        //绘画一个稍带火焰渐变效果的头部， 第二点钟消失点，即后方的最远点
	        Rectangle2D bounds = path2.getBounds2D();
	        arrowG2.setPaint(new GradientPaint((float)bounds.getX(), (float)(bounds.getY() + bounds.getHeight()), (Color)paint
	        		, (float)(bounds.getX() + bounds.getWidth() + 5), (float)bounds.getY(), Color.white));
	        arrowG2.fill(path2);
	        
	        x_txt = (float)(sx + dx) / 2 - 5f;
	        y_txt = (float)sy - 10f;
		}
        // The text is drawn on the copy in the arrow's own colour, at one of the three positions
        // chosen above.
        arrowG2.setFont(new Font("微软雅黑", Font.BOLD, 16));
        arrowG2.drawString(textContent, x_txt, y_txt);
        
        
	}
	
	/**
	 *  绘制一个带方向标记和文字的标签框
	 */
	private void drawArrowAndLabel(Graphics2D g2, double sx, double sy, double dx, double dy, Paint paint, String textContent, int arrowDirectionType) {
		
		// sx and sy are the box's top-left corner, and dx and dy are its width and height (55 and
		// 25 from drawItem). The mark is 14 pixels wide, inset 2 pixels. Its stem is 8 pixels wide
		// and its head 8 pixels tall. paint is cast to Color, and g2's paint and font are left
		// changed.
		final int boardWidth = 2, boardHeight = 2;
		//实心箭头主体宽度
		final int framePrincessWidth = 8;
		//实心箭头框架宽度
		final int frameWidth = 14;
		//实心箭头框架高度
		final int frameHeight = 8;
		
		Rectangle2D.Double frame = new Rectangle2D.Double(sx, sy, dx, dy);
		g2.setPaint(((Color)paint).darker());//①
		g2.draw(frame);//①
		g2.setPaint(paint);//②
		// The fill follows the darker outline and covers the inner half of its stroke.
		g2.fill(frame);//②
		
		if(arrowDirectionType == 1) {//上升箭头
			
			GeneralPath path2 = new GeneralPath();
			// Up mark: the tip is at the top centre (sx+9, sy+2) and the head base spans the full
			// 14 pixels at sy+10. The stem then runs down to sy+dy−2, which is sy+23 for a
			// 25-pixel box.
			path2.moveTo(sx + boardWidth + frameWidth / 2, sy + boardHeight);
			path2.lineTo(sx + boardWidth, sy + boardHeight + frameHeight);
			path2.lineTo(sx + boardWidth + (frameWidth - framePrincessWidth) / 2, sy + boardHeight + frameHeight);
			path2.lineTo(sx + boardWidth + (frameWidth - framePrincessWidth) / 2, sy + dy - boardHeight);
			path2.lineTo(sx + boardWidth + frameWidth - (frameWidth - framePrincessWidth) / 2, sy + dy - boardHeight);
			path2.lineTo(sx + boardWidth + frameWidth - (frameWidth - framePrincessWidth) / 2, sy + boardHeight + frameHeight);
			path2.lineTo(sx + boardWidth + frameWidth, sy + boardHeight + frameHeight);
			path2.closePath();
			
			g2.setPaint(((Color)paint).darker());//①
			g2.draw(path2);//①
			g2.setPaint(((Color)paint).brighter());//②
			g2.fill(path2);//②
			
		}else if(arrowDirectionType == -1) {//下降箭头
			
			GeneralPath path2 = new GeneralPath();
			// Down mark: the same shape flipped, with the tip at the bottom centre.
			path2.moveTo(sx + boardWidth + frameWidth / 2, sy + dy - boardHeight);
			path2.lineTo(sx + boardWidth, sy + dy - boardHeight - frameHeight);
			path2.lineTo(sx + boardWidth + (frameWidth - framePrincessWidth) / 2, sy + dy - boardHeight - frameHeight);
			path2.lineTo(sx + boardWidth + (frameWidth - framePrincessWidth) / 2, sy + boardHeight);
			path2.lineTo(sx + boardWidth + frameWidth - (frameWidth - framePrincessWidth) / 2, sy + boardHeight);
			path2.lineTo(sx + boardWidth + frameWidth - (frameWidth - framePrincessWidth) / 2, sy + dy - boardHeight - frameHeight);
			path2.lineTo(sx + boardWidth + frameWidth, sy + dy - boardHeight - frameHeight);
			path2.closePath();
			
			g2.setPaint(((Color)paint).darker());//①
			g2.draw(path2);//①
			g2.setPaint(((Color)paint).brighter());//②
			g2.fill(path2);//②
			
		}else {//平衡箭头
			
			// Level mark: two bars, each a fifth of the inner height. A 25-pixel box gives
			// 4.2-pixel bars starting 4.2 and 12.6 pixels below the inset top.
			double squareHeight = (dy - boardHeight * 2) / 5;
			Rectangle2D.Double upFrame = new Rectangle2D.Double(sx + boardWidth, sy + boardHeight + squareHeight, frameWidth, squareHeight);
			Rectangle2D.Double downFrame = new Rectangle2D.Double(sx + boardWidth, sy + boardHeight + squareHeight * 3, frameWidth, squareHeight);
			
			g2.setPaint(((Color)paint).darker());//①
			g2.draw(upFrame);//①
			g2.draw(downFrame);//①
			g2.setPaint(((Color)paint).brighter());//②
			g2.fill(upFrame);//②
			g2.fill(downFrame);//②
		}
        
        
        // 绘制文字
		g2.setPaint(Color.BLACK);
        g2.setFont(new Font("微软雅黑", Font.BOLD, 12));
        // The text starts 23 pixels right of sx, past the mark. Its baseline sits just below the
        // box's middle: sy+16 after truncation for height 25.
        g2.drawString(textContent, (int)(sx + boardWidth * 2 + frameWidth + 5), (int)(sy + boardHeight + dy / 2 + 2));
	}
	
	
	/**
	 * 用 colorTriangle 填充给定的三角形路径
	 */	
	public void drawRectangularTriangle(Graphics2D g2,GeneralPath path) {
		
		// Filling on a copy keeps g2's bar colour for the top face filled afterwards.
		Graphics2D arrowG2 = (Graphics2D)g2.create();
		arrowG2.setPaint(colorTriangle);
		arrowG2.fill(path);
		
		 
	}
	
	/**
	 * 在给定区域上叠加一层白色半透明渐变（侧面高光效果）
	 */	
	public void drawRectangularFront(Graphics2D g2,Rectangle2D bounds2D) {
		
		// Fills the whole bounding rectangle of the side face, not just its parallelogram. White
		// ramps from transparent at the top-left to alpha 80 toward the centre.
		Graphics2D bar = (Graphics2D)g2.create();
		
		//绘画的起点和终点，即第一个渐变颜色（起点） 到 第二个渐变颜色（终点），以xi为中线做垂直
		double x1 = bounds2D.getMinX(), y1 = bounds2D.getMinY();
		double x2 = bounds2D.getCenterX(), y2 = bounds2D.getCenterY();
		double x3 = bounds2D.getWidth();
		//柱子的高度
		double height = bounds2D.getHeight();
		//顶部锥形高度
		double coneHeight = bounds2D.getWidth() * 0.2;
		
		Color[] colors = new Color[]{new Color(255, 255, 255, 0), new Color(255, 255, 255, 20), new Color(255, 255, 255, 40), new Color(255, 255, 255, 80)};
		float[] px = new float[]{0.0f, 0.6f, 0.7f, 1.0f};
		// 创建一个多色线性渐变
		java.awt.LinearGradientPaint gp = new java.awt.LinearGradientPaint((float)x1, (float)y1 
				, (float)x2, (float)(y2 * 1.1), px, colors);
		
		//绘画柱子的主体形状
		Rectangle2D.Double frame = new Rectangle2D.Double(x1, y1, x3, height);
		
		
		//绘画柱体框架内的渐变效果
		bar.setPaint(gp);
        bar.fill(frame);
					
	}
	
	/**
	 * 在柱子正面叠加一层白色半透明渐变（高光效果）
	 */	
	public void drawRectangular(Graphics2D g2,Rectangle2D bounds2D) {
		
		// The reverse of the side-face ramp: white at alpha 130 at the top-left fades to
		// transparent by the end point, giving a highlight along the bar's upper-left part.
		Graphics2D bar = (Graphics2D)g2.create();
		
		//绘画的起点和终点，即第一个渐变颜色（起点） 到 第二个渐变颜色（终点），以xi为中线做垂直
		double x1 = bounds2D.getMinX(), y1 = bounds2D.getMinY();
		double x2 = bounds2D.getCenterX(), y2 = bounds2D.getCenterY();
		double x3 = bounds2D.getWidth();
		//柱子的高度
		double height = bounds2D.getHeight();
		//顶部锥形高度
		double coneHeight = bounds2D.getWidth() * 0.2;
		
		Color[] colors = new Color[]{new Color(255, 255, 255, 130), new Color(255, 255, 255, 70), new Color(255, 255, 255, 50), new Color(255, 255, 255, 0)};
		float[] px = new float[]{0.0f, 0.6f, 0.7f, 1.0f};
		// 创建一个多色线性渐变
		java.awt.LinearGradientPaint gp = new java.awt.LinearGradientPaint((float)x1, (float)y1 
				, (float)x2, (float)(y2 * 1.2), px, colors);
		
		//绘画柱子的主体形状
		Rectangle2D.Double frame = new Rectangle2D.Double(x1, y1, x3, height);
		
		
		//绘画柱体框架内的渐变效果
		bar.setPaint(gp);
        bar.fill(frame);
	}
	
	/**
	 * Per-cell switch read by isDrawArrow(row, column). A later call for the same cell replaces
	 * the earlier value.
	 */
	public void setDrawArrow(int row, int column, boolean isDrawArrow) {
		this.drawArrowMap.put(row + "," + column, isDrawArrow);
	}
	
	public boolean isDrawArrow(int row, int column) {
		
		final String key = row + "," + column; 
		if(this.drawArrowMap.containsKey(key)) {
			return this.drawArrowMap.get(key);
		}
		// Cells never set default to drawing a marker.
		return true;
	}
	
	/**
	 *  设置DISPLAY_VALUE的值
	 */
	public void setIfDisplay(int value) {
		
		// Accepts any int. Values other than 0, 1 and 2 suppress every label box.
		this.DISPLAY_VALUE = value;
	}


	/**
	 *  控制显示进度到value当量的位置
	 */
	public void setYearValue(int value) {
		
		// Read only when DISPLAY_VALUE is 0.
		this.yearValue = value;
	}

	public int getDrawType() {
		return drawType;
	}

	/**
	 * Values other than the two INCREASE_TYPE constants draw no marker.
	 */
	public void setDrawType(int drawType) {
		this.drawType = drawType;
	}

	public boolean isDrawArrow() {
		return isDrawArrow;
	}

	/**
	 * Master switch. It is checked before the per-cell map.
	 */
	public void setDrawArrow(boolean isDrawArrow) {
		this.isDrawArrow = isDrawArrow;
	}

	public int getProgressValue() {
		return progressValue;
	}

	/**
	 * Read only when DISPLAY_VALUE is 2.
	 */
	public void setProgressValue(int progressValue) {
		this.progressValue = progressValue;
	}

	public Color getColorTriangle() {
		return colorTriangle;
	}

	/**
	 * Used for the triangle at the foot of each bar's side face.
	 */
	public void setColorTriangle(Color colorTriangle) {
		this.colorTriangle = colorTriangle;
	}

	
	
}
