/*
 * Draws a horizontal dial onto a Graphics: colored bands between evenly spaced ticks, rotated tick
 * labels, group titles above the bands, and a vertical pointer at a chosen spot. Callers set
 * bounds, an HDialDataSet with the tick count, value range and tick texts, and an HDialSerial with
 * band colors and group titles, then call paint. paint first derives the layout rectangles from
 * bounds and the paddings, and every later step reads them to map tick indexes or values to x
 * positions. Each step styles its own copy of the Graphics, except the background fill.
 */
package syrilia.meta.mef.hdial;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Label;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;

public class HDialController implements Serializable{
	private static final long serialVersionUID = -4452434319012011714L;

	// 刻度对象
	private HDialDataSet dataSet = null;
	// 上下左右边距
	private double paddingLeft = 10;
	private double paddingRight = 20;
	private double paddingTop = 10;
	private double paddingBottom = 10;

	// 文字旋转角度
	private double labelRotation = 45.0;

	// 序列对象
	private HDialSerial columnSerial;

	// 文字字体
	private Font labelFont = new Font("微软雅黑", Font.PLAIN, 13);

	/**
	 * Margins of the band area inside the padded chart; columnsPaddingTop is also the height of
	 * the title strip above the bands.
	 */
	private double columnsPaddingLeft = 0;
	private double columnsPaddingRight = 25;
	private double columnsPaddingTop = 50;
	private double columnsPaddingBottom = 50;

	/**
	 * serialPaddingBottom lifts the title baseline above the bands' top edge; columnsMaxHeight
	 * caps the band height however tall bounds is.
	 */
	private double serialPaddingBottom = 10;
	private double columnsMaxHeight = 100;

	// 背景色
	private Color backgroundPaint = new Color(0, 35, 51);

	// 刻度颜色
	private Color degreePaint = Color.WHITE;
	// 文字颜色
	private Color labelPaint = Color.WHITE;
	// 序列文字颜色
	private Color serialPaint = Color.WHITE;
	// 序列文字字体
	private Font serialFont = new Font("微软雅黑", Font.PLAIN, 15);

	// 刻度线宽
	private int degreeStroke = 2;
	// 刻度长度
	private int degreeHeight = 8;

	// 刻度对应值
	private double value = -1;

	// 刻度对应序列索引
	private int columnIndex = -1;

	// 边框对象
	private Rectangle bounds;

	//  实际绘制面积
	private Rectangle2D chartAvailable;
	/**
	 * Band area and title strip; initRectangle rebuilds both on every paint, so they stay null
	 * until the first paint.
	 */
	private Rectangle2D columAvailable;
	private Rectangle2D serialAvailable;

	// 指针对象
	private HDialPointer poiner = new HDialPointer();
	
	// 是否绘制背景
	private boolean isNeedBackground = true;

	// 边框颜色
	private Paint outlinePaint = new Color(8, 16, 19);

	// 是否显示刻度
	private boolean isShowDegree = true;

	// 是否显示单位
	private boolean isShowUnitLabel = true;

	// 是否显示序列对象
	private boolean isShowSerial = true;

	public HDialController() {
	}

	public HDialController(HDialDataSet dataSet) {
		this.setDataSet(dataSet);
	}

	/**
	 * initRectangle must run first because every later step reads its rectangles, and later steps
	 * draw over earlier ones, so pointer and outline sit on top of the bands. bounds, dataSet and
	 * columnSerial must be set beforehand; the bands read columnSerial even when the title row is
	 * hidden.
	 */
	public void paint(Graphics g) {

		Graphics2D g2 = (Graphics2D) g;

		initRectangle();

		// 填充背景
		fillBackground(g2);

		// 绘制数据
		paintColumns(g2);

		// 绘制刻度线
		if (isShowDegree) {
			paintDegrees(g2);
		}

		// 显示刻度线对应文字
		if (isShowUnitLabel) {
			PaintLabels(g2);
		}

		// 指针
		paintPointer(g2);

		// 绘制边框
		paintOutLine(g2);

		// 顶部数据序列
		if (isShowSerial) {
			paintSerialLabels(g2);
		}
	}

	/**
	 * Each group's last index is used as a tick index, and the next group starts one tick later,
	 * so groups cover consecutive tick ranges. Example: last indexes 2 and 5 give spans 0 to 2 and
	 * 3 to 5.
	 */
	private void paintSerialLabels(Graphics2D g2) {

		// 组件索引
		int start_index = 0;
		int labels_count = this.columnSerial.getLabelCount();

		for (int i = 0; i < labels_count; i++) {
			int end_index = this.columnSerial.getLabelLastIndex(this.columnSerial.getLabel(i));

			paintSerialLabel(g2, start_index, end_index, i);

			start_index = end_index + 1;
		}
	}

	private void paintSerialLabel(Graphics2D g2, int start_index, int end_index, int label_index) {

		Label label = new Label();
		String title = this.columnSerial.getLabel(label_index);
		label.setText(title);
		label.setFont(this.serialFont);
		Rectangle rectangle = label.getBounds();

		double start_left = getDegreeLeft(start_index);
		double end_left = getDegreeLeft(end_index);

		double maxY = this.serialAvailable.getMaxY();

		// 开始绘制文字
		double left = (start_left + end_left) / 2 - g2.getFontMetrics(this.serialFont).stringWidth(title) / 2;
		// The strip's bottom is the bands' top edge, so with the initRectangle example the
		// baseline is at 60 - 10 = 50.
		double top = maxY - this.serialPaddingBottom;

		Graphics2D g2copy = (Graphics2D) g2.create();
		g2copy.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2copy.setFont(this.serialFont);
		g2copy.setPaint(this.serialPaint);

		g2copy.drawString(title, (int) Math.round(left), (int) Math.round(top));
	}

	private void paintOutLine(Graphics2D g2) {

		Graphics2D g2copy = (Graphics2D) g2.create();

		// 设置线条色
		g2copy.setPaint(this.outlinePaint);
		g2copy.setStroke(new BasicStroke(this.degreeStroke));

		// 设置透明
		g2copy.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) 0.5));

		// The top border runs along the bands' top edge; the right border is shifted right by half
		// the stroke so it lies just outside the last band.
		double lineWidth = this.degreeStroke;

		// 顶部线条
		g2copy.drawLine((int) Math.round(columAvailable.getMinX()), (int) Math.round(columAvailable.getMinY()), (int) Math.round(columAvailable.getMaxX()),
				(int) Math.round(columAvailable.getMinY()));

		// 右侧线条
		g2copy.drawLine((int) Math.round(columAvailable.getMaxX() + lineWidth / 2), (int) Math.round(columAvailable.getMinY()), (int) Math.round(columAvailable.getMaxX()
				+ lineWidth / 2), (int) Math.round(columAvailable.getMaxY()));
	}

	/**
	 * Stretches the pointer over the full band height at the x from getPointLeft, then lets
	 * HDialPointer draw it.
	 */
	private void paintPointer(Graphics2D g2) {

		// 绘制指针部分
		poiner.setTop(columAvailable.getMinY());
		poiner.setHeight(columAvailable.getHeight());
		poiner.setLeft(getPointLeft());

		poiner.paint(g2);
	}

	/**
	 * columnIndex wins when it is 0 or more; otherwise value is used when it lies in (startValue,
	 * endValue], and anything else falls back to the first tick. Positions past the first tick
	 * move left by half the stroke, matching the shift paintDegree gives tick marks. Example with
	 * the initRectangle layout, range 0 to 100 and stroke 2: value 50 gives 10 + 50 * 345 / 100 -
	 * 1 = 181.5.
	 */
	private double getPointLeft() {
		double lineWidth = this.degreeStroke;

		if (this.columnIndex > 0) {
			// 通过索引
			return this.getDegreeLeft(this.getColumnIndex()) - lineWidth / 2;
		} else if (this.columnIndex == 0) {
			// 索引是0
			return this.getDegreeLeft(0);
		} else {
			// 数值判断
			if (this.value > this.dataSet.getStartValue() && this.value <= this.dataSet.getEndValue()) {
				return this.getDegreeLeftByValue(this.value) - lineWidth / 2;
			} else {
				// 错误的数值
				return this.getDegreeLeft(0);
			}
		}
	}

	/**
	 * One label per tick from dataSet.getValue, so each index below size() needs a text, since
	 * drawString throws NullPointerException on null.
	 */
	private void PaintLabels(Graphics2D g2) {

		int i = 0;

		for (i = 0; i < dataSet.size(); i++) {
			PaintLabel(g2, i);
		}
	}

	private void PaintLabel(Graphics2D g2, int i) {

		// 计算文字坐标
		double pos_x = getDegreeLeft(i);
		String text = dataSet.getValue(i);

		Graphics2D g2copy = (Graphics2D) g2.create();
		g2copy.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// The origin moves to the tick, 10 pixels below the bands, before rotating, so each label
		// pivots on the start of its baseline; with Java2D's downward y axis a positive angle
		// turns text clockwise.
		g2copy.translate(pos_x, columAvailable.getMaxY() + 10);
		g2copy.rotate(Math.toRadians(labelRotation));
		g2copy.setFont(this.labelFont);
		g2copy.setPaint(this.labelPaint);

		g2copy.drawString(text, 0, 0);
	}

	private void paintDegrees(Graphics2D g2) {

		int i = 0;

		// 绘制底部刻度线
		fillBottomDegree(g2);

		// 刻度属性
		for (i = 0; i < dataSet.size(); i++) {
			paintDegree(g2, i);
		}
	}

	/**
	 * Baseline of the scale along the bands' bottom edge, inset by one full stroke width at each
	 * end.
	 */
	private void fillBottomDegree(Graphics2D g2) {

		// 拷贝2D
		Graphics2D g2copy = (Graphics2D) g2.create();
		g2copy.setPaint(this.degreePaint);
		g2copy.setStroke(new BasicStroke(this.degreeStroke));

		double lineWidth = this.degreeStroke;

		// 横线 中间线
		g2copy.drawLine((int) Math.round(columAvailable.getMinX() + lineWidth), (int) Math.round(columAvailable.getMaxY()), (int) Math.round(columAvailable.getMaxX()
				- lineWidth), (int) Math.round(columAvailable.getMaxY()));

	}

	/**
	 * Ticks split the band width into size() - 1 equal gaps, so at least two ticks are needed.
	 * Example: width 345 and 4 ticks give a gap of 115, putting tick 2 at 10 + 230 = 240.
	 */
	private double getDegreeLeft(int i) {
		double intervalX = columAvailable.getWidth() / (dataSet.size() - 1);

		return columAvailable.getMinX() + intervalX * i;
	}

	/**
	 * getPointLeft only calls this for values in (startValue, endValue], so the divisor is
	 * positive.
	 */
	private double getDegreeLeftByValue(double value) {

		return columAvailable.getMinX() + (value - dataSet.getStartValue()) * columAvailable.getWidth() / (dataSet.getEndValue() - dataSet.getStartValue());
	}

	private void paintDegree(Graphics2D g2, int i) {

		// 拷贝2D
		Graphics2D g2copy = (Graphics2D) g2.create();
		g2copy.setPaint(this.degreePaint);
		g2copy.setStroke(new BasicStroke(this.degreeStroke));

		// Each tick rises degreeHeight pixels from the bands' bottom edge at this x after the
		// half-stroke shift.
		double pos_x = getDegreeLeft(i);
		double lineWidth = this.degreeStroke;

		// 当前值为第一个刻度的时候 起始位需要 +  刻度线宽度一半
		if (i == 0) {
			pos_x = pos_x + lineWidth / 2;
		} else {
			// Every other tick moves left by half the stroke, keeping the last tick inside the
			// band area's right edge. Example with stroke 2: tick 0 at 10 is drawn at 11, tick 3
			// at 355 at 354.
			pos_x = pos_x - lineWidth / 2;
		}

		// 刻度
		g2copy.drawLine((int) Math.round(pos_x),
						(int) Math.round(columAvailable.getMaxY()), 
						(int) Math.round(pos_x),
						(int) Math.round(columAvailable.getMaxY()) - degreeHeight);
	}

	private void fillBackground(Graphics2D g2) {
		
		// Paints on the caller's Graphics rather than a copy, so its paint stays backgroundPaint
		// afterwards; the fill covers all of bounds, padding included.
		if (this.isNeedBackground == true)
		{
			//背景区域
			Rectangle2D.Double backgroundRect = new Rectangle2D.Double(bounds.getMinX(), bounds.getMinY(), bounds.getWidth(), bounds.getHeight());

			//填充背景
			g2.setPaint(backgroundPaint);
			g2.fill(backgroundRect);
		}
	}

	private void paintColumns(Graphics2D g2) {

		int i = 0;

		// One band per gap gives size() - 1 bands; band i takes color i from the serial's paint
		// list, which therefore needs at least size() - 1 entries.
		for (i = 0; i < dataSet.size() - 1; i++) {
			paintColumn(g2, i);
		}
	}

	private void paintColumn(Graphics2D g2, int i) {

		// 矩形颜色
		Color fillPaint = this.columnSerial.getPaintList()[i];

		double intervalX = columAvailable.getWidth() / (dataSet.size() - 1);

		// Band i spans from tick i to tick i + 1 over the full band height.
		double column_x = columAvailable.getMinX() + intervalX * i;

		//填充区域
		Rectangle2D.Double columnRect = new Rectangle2D.Double(column_x, 
															   columAvailable.getMinY(), 
															   intervalX, 
															   columAvailable.getHeight() );

		//拷贝2D
		Graphics2D g2copy = (Graphics2D)g2.create();
		g2copy.setPaint(fillPaint);
		g2copy.fill(columnRect);
	}
	
	/**
	 * Nests the layout: bounds minus outer padding gives the chart area, whose top
	 * columnsPaddingTop strip holds titles with the bands below it. Example with bounds
	 * 0,0,400x200 and the defaults: chart 10,10,370x180; band height 180 - 50 - 50 = 80, under the
	 * cap of 100; bands 10,60,345x80; title strip 10,10,345x50.
	 */
	private void initRectangle() {
	
		//实际面积
		chartAvailable = new Rectangle2D.Double(bounds.getMinX() + paddingLeft,
												bounds.getMinY() + paddingTop,
												bounds.getWidth() - paddingLeft - paddingRight,
												bounds.getHeight() - paddingTop - paddingBottom);
		
		//实际矩形的高度
		double columnHeight = chartAvailable.getHeight() - columnsPaddingTop - columnsPaddingBottom;
		
		//限制最大高度
		if (columnHeight > this.columnsMaxHeight) {
			// With a taller bounds the bands stop at columnsMaxHeight and the extra space stays
			// below them.
			columnHeight = this.columnsMaxHeight;
		}

		//序列数据面积
		columAvailable = new Rectangle2D.Double(chartAvailable.getMinX() + columnsPaddingLeft, 
												chartAvailable.getMinY() + columnsPaddingTop,
												chartAvailable.getWidth() - columnsPaddingLeft - columnsPaddingRight, 
												columnHeight);
		
		//序列对象实际面积
		serialAvailable = new Rectangle2D.Double(chartAvailable.getMinX() + columnsPaddingLeft, 
		 										 chartAvailable.getMinY(),
				                                 chartAvailable.getWidth() - columnsPaddingLeft - columnsPaddingRight, 
				                                 this.columnsPaddingTop);
	}

	public HDialDataSet getDataSet() {
		return dataSet;
	}

	public void setDataSet(HDialDataSet dataSet) {
		this.dataSet = dataSet;
	}

	public double getPaddingBottom() {
		return paddingBottom;
	}

	public void setPaddingBottom(double paddingBottom) {
		this.paddingBottom = paddingBottom;
	}

	public double getPaddingLeft() {
		return paddingLeft;
	}

	public void setPaddingLeft(double paddingLeft) {
		this.paddingLeft = paddingLeft;
	}

	public double getPaddingRight() {
		return paddingRight;
	}

	public void setPaddingRight(double paddingRight) {
		this.paddingRight = paddingRight;
	}

	public double getPaddingTop() {
		return paddingTop;
	}

	public void setPaddingTop(double paddingTop) {
		this.paddingTop = paddingTop;
	}

	public double getLabelRotation() {
		return labelRotation;
	}

	public void setLabelRotation(double labelRotation) {
		this.labelRotation = labelRotation;
	}

	public double getColumnsPaddingBottom() {
		return columnsPaddingBottom;
	}

	public void setColumnsPaddingBottom(double columnsPaddingBottom) {
		this.columnsPaddingBottom = columnsPaddingBottom;
	}

	public double getColumnsPaddingLeft() {
		return columnsPaddingLeft;
	}

	public void setColumnsPaddingLeft(double columnsPaddingLeft) {
		this.columnsPaddingLeft = columnsPaddingLeft;
	}

	public double getColumnsPaddingRight() {
		return columnsPaddingRight;
	}

	public void setColumnsPaddingRight(double columnsPaddingRight) {
		this.columnsPaddingRight = columnsPaddingRight;
	}

	public double getColumnsPaddingTop() {
		return columnsPaddingTop;
	}

	public void setColumnsPaddingTop(double columnsPaddingTop) {
		this.columnsPaddingTop = columnsPaddingTop;
	}

	public Color getBackgroundPaint() {
		return backgroundPaint;
	}

	public void setBackgroundPaint(Color backgroundPaint) {
		this.backgroundPaint = backgroundPaint;
	}

	public double getColumnsMaxHeight() {
		return columnsMaxHeight;
	}

	public void setColumnsMaxHeight(double columnsMaxHeight) {
		this.columnsMaxHeight = columnsMaxHeight;
	}

	public Color getDegreePaint() {
		return degreePaint;
	}

	public void setDegreePaint(Color degreePaint) {
		this.degreePaint = degreePaint;
	}

	public int getDegreeStroke() {
		return degreeStroke;
	}

	/**
	 * Width for ticks, the scale baseline and the outline, and for the half-stroke offsets of
	 * ticks and pointer.
	 */
	public void setDegreeStroke(int degreeStroke) {
		this.degreeStroke = degreeStroke;
	}

	public int getDegreeHeight() {
		return degreeHeight;
	}

	public void setDegreeHeight(int degreeHeight) {
		this.degreeHeight = degreeHeight;
	}

	public Color getLabelPaint() {
		return labelPaint;
	}

	public void setLabelPaint(Color labelPaint) {
		this.labelPaint = labelPaint;
	}

	public Font getLabelFont() {
		return labelFont;
	}

	public void setLabelFont(Font labelFont) {
		this.labelFont = labelFont;
	}

	public double getValue() {
		return value;
	}

	/**
	 * Read only while columnIndex is negative; values outside (startValue, endValue] put the
	 * pointer at the first tick.
	 */
	public void setValue(double value) {
		this.value = value;
	}

	public Paint getOutlinePaint() {
		return outlinePaint;
	}

	public void setOutlinePaint(Paint outlinePaint) {
		this.outlinePaint = outlinePaint;
	}

	public HDialSerial getColumnSerial() {
		return columnSerial;
	}

	public void setColumnSerial(HDialSerial columnSerial) {
		this.columnSerial = columnSerial;
	}

	public Color getSerialPaint() {
		return serialPaint;
	}

	public void setSerialPaint(Color serialPaint) {
		this.serialPaint = serialPaint;
	}

	public Font getSerialFont() {
		return serialFont;
	}

	public void setSerialFont(Font serialFont) {
		this.serialFont = serialFont;
	}

	public double getSerialPaddingBottom() {
		return serialPaddingBottom;
	}

	public void setSerialPaddingBottom(double serialPaddingBottom) {
		this.serialPaddingBottom = serialPaddingBottom;
	}

	public int getColumnIndex() {
		return columnIndex;
	}

	/**
	 * Any negative index, like the default -1, positions the pointer by value instead.
	 */
	public void setColumnIndex(int columnIndex) {
		this.columnIndex = columnIndex;
	}

	public Rectangle getBounds() {
		return bounds;
	}

	public void setBounds(Rectangle bounds) {
		this.bounds = bounds;
	}

	public HDialPointer getPoiner() {
		return poiner;
	}

	/**
	 * paint overwrites the pointer's top, height and left each time.
	 */
	public void setPoiner(HDialPointer poiner) {
		this.poiner = poiner;
	}

	public boolean isNeedBackground() {
		return isNeedBackground;
	}

	public void setNeedBackground(boolean isNeedBackground) {
		this.isNeedBackground = isNeedBackground;
	}

	public boolean isShowDegree() {
		return isShowDegree;
	}

	public void setShowDegree(boolean isShowDegree) {
		this.isShowDegree = isShowDegree;
	}

	public boolean isShowUnitLabel() {
		return isShowUnitLabel;
	}

	public void setShowUnitLabel(boolean isShowUnitLabel) {
		this.isShowUnitLabel = isShowUnitLabel;
	}

	public boolean isShowSerial() {
		return isShowSerial;
	}

	public void setShowSerial(boolean isShowSerial) {
		this.isShowSerial = isShowSerial;
	}
}
