/*
 * Draws a vertical pointer: a line with a downward triangle at its top and an upward triangle near
 * its bottom, optionally preceded by a translucent offset copy as a drop shadow. left and top
 * place the pointer and height sets its length; each paint rebuilds the shapes from the current
 * fields, so setters take effect on the next paint. The shadow is drawn first so the pointer
 * covers it.
 */
package syrilia.meta.mef.hdial;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Polygon;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.io.Serializable;

/**
 * 刻度指针
 *
 */
public class HDialPointer implements Serializable{

	private static final long serialVersionUID = -5943459130426692116L;

	// 指针长度
	private double height = 100;

	// 三角宽度
	private double angleWidth = 10;

	// 三角高度
	private double angleHeight = 5;

	// 阴影距离顶部距离
	private double shadowAppendTop = 2;

	// 阴影距离左侧距离
	private double shadowAppendLeft = 2;

	// 指针线距离左侧距离
	private double left = 100;

	// 指针线距离顶侧距离
	private double top = 100;

	// 线宽
	private int lineStroke = 2;

	// 指针颜色
	private Color poinerPaint = new Color(0, 0, 0);

	// 阴影透明值
	private float shadowAlpha = 0.3f;

	// 是否需要阴影
	private boolean isNeedShadow = true;

	public HDialPointer() {

	}

	public void paint(Graphics2D g2) {

		// 绘制阴影
		if (this.isNeedShadow) {
			drawShadow(g2);
		}

		// 绘制指针区域
		drawPointer(g2, this.poinerPaint, new BasicStroke(lineStroke));
	}

	/**
	 * Returns a moved copy of shape built through an AffineTransform, leaving the input unchanged;
	 * a null shape throws IllegalArgumentException.
	 */
	public Shape createTranslatedShape(Shape shape, double transX, double transY) {

		if (shape == null) {
			throw new IllegalArgumentException("Null 'shape' argument.");
		}

		AffineTransform transform = AffineTransform.getTranslateInstance(transX, transY);

		return transform.createTransformedShape(shape);
	}

	private void drawPointer(Graphics2D g2, Paint paint, Stroke stroke) {

		// 顶侧三角图形
		Polygon top_ploy = getTopPolygon();
		// 底部三角图形
		Polygon bottom_ploy = getBottomPolygon();

		// Fills both triangles and strokes the line on a copy, so the caller's paint and stroke
		// are untouched.
		Graphics2D g2copy = (Graphics2D)g2.create();

		g2copy.setPaint(paint);
		g2copy.fill(top_ploy);
		g2copy.fill(bottom_ploy);

		// 绘制线条
		g2copy.setStroke(stroke);
		g2copy.draw(getPointerLine());
	}

	private void drawShadow(Graphics2D g2) {

		// Uses the pointer color at shadowAlpha opacity, with every shape shifted by
		// shadowAppendLeft and shadowAppendTop.
		Graphics2D g2copy = (Graphics2D)g2.create();

		// 阴影透明度
		g2copy.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, shadowAlpha));

		// 顶侧图形
		Shape top_shape = createTranslatedShape( getTopPolygon(), this.shadowAppendLeft, this.shadowAppendTop );
		// 底侧图形
		Shape bottom_shape = createTranslatedShape( getBottomPolygon(), this.shadowAppendLeft, this.shadowAppendTop );
		// 中间线条
		Shape line = createTranslatedShape( getPointerLine(), this.shadowAppendLeft, this.shadowAppendTop );

		// 开始填充
		g2copy.setPaint(this.poinerPaint);
		g2copy.fill(top_shape);
		g2copy.fill(bottom_shape);
		// 线条
		g2copy.setStroke(new BasicStroke(lineStroke));
		g2copy.draw(line);
	}

	/**
	 * 指针线
	 * 
	 * @return
	 */
	private Polygon getPointerLine() {

		// Two-point polygon that is only stroked, running between the triangle tips from top +
		// angleHeight to top + height - angleHeight; the defaults give (100,105) to (100,195).
		int[] xPoints = new int[2];
		int[] yPoints = new int[2];

		xPoints[0] = (int) Math.round(this.left);
		yPoints[0] = (int) Math.round(this.top + this.angleHeight);

		xPoints[1] = (int) Math.round(this.left);
		yPoints[1] = (int) Math.round(this.top + this.height - this.angleHeight);

		Polygon shape = new Polygon(xPoints, yPoints, 2);

		return shape;
	}

	/**
	 * 获取顶侧三角形
	 * 
	 * @return
	 */
	private Polygon getTopPolygon() {

		// Downward triangle with its base on top; the defaults give corners (95,100) and (105,100)
		// and tip (100,105).
		int[] xPoints = new int[3];
		int[] yPoints = new int[3];

		// 左侧点
		xPoints[0] = (int) Math.round(this.left - this.angleWidth / 2);
		yPoints[0] = (int) Math.round(this.top);
		// 右侧点
		xPoints[1] = (int) Math.round(this.left + this.angleWidth / 2);
		yPoints[1] = (int) Math.round(this.top);
		// 中间点
		xPoints[2] = (int) Math.round(this.left);
		yPoints[2] = (int) Math.round(this.top + this.angleHeight);

		Polygon shape = new Polygon(xPoints, yPoints, 3);

		return shape;
	}

	/**
	 * 获取底部三角形
	 * 
	 * @return
	 */
	private Polygon getBottomPolygon() {

		// Upward triangle whose base sits shadowAppendTop above top + height; the defaults give
		// base corners at y 198 and tip (100,193).
		int[] xPoints = new int[3];
		int[] yPoints = new int[3];

		// 左侧点
		xPoints[0] = (int) Math.round(this.left - this.angleWidth / 2);
		yPoints[0] = (int) Math.round(this.top + this.height - this.shadowAppendTop);
		// 右侧点
		xPoints[1] = (int) Math.round(this.left + this.angleWidth / 2);
		yPoints[1] = (int) Math.round(this.top + this.height - this.shadowAppendTop);
		// 中间点
		xPoints[2] = (int) Math.round(this.left);
		yPoints[2] = (int) Math.round(this.top + this.height - this.shadowAppendTop - this.angleHeight);

		Polygon shape = new Polygon(xPoints, yPoints, 3);

		return shape;
	}

	public double getHeight() {
		return height;
	}

	/**
	 * HDialController sets height, top and left on every paint.
	 */
	public void setHeight(double height) {
		this.height = height;
	}

	public double getAngleWidth() {
		return angleWidth;
	}

	public void setAngleWidth(double angleWidth) {
		this.angleWidth = angleWidth;
	}

	public double getAngleHeight() {
		return angleHeight;
	}

	public void setAngleHeight(double angleHeight) {
		this.angleHeight = angleHeight;
	}

	public Color getPoinerPaint() {
		return poinerPaint;
	}

	public void setPoinerPaint(Color poinerPaint) {
		this.poinerPaint = poinerPaint;
	}

	public double getLeft() {
		return left;
	}

	public void setLeft(double left) {
		this.left = left;
	}

	public double getTop() {
		return top;
	}

	public void setTop(double top) {
		this.top = top;
	}

	public int getLineStroke() {
		return lineStroke;
	}

	public void setLineStroke(int lineStroke) {
		this.lineStroke = lineStroke;
	}

	public float getShadowAlpha() {
		return shadowAlpha;
	}

	/**
	 * Passed to AlphaComposite.getInstance, which throws IllegalArgumentException outside 0.0 to
	 * 1.0.
	 */
	public void setShadowAlpha(float shadowAlpha) {
		this.shadowAlpha = shadowAlpha;
	}

	public double getShadowAppendTop() {
		return shadowAppendTop;
	}

	/**
	 * Besides offsetting the shadow, this amount raises the bottom triangle above the pointer's
	 * bottom end.
	 */
	public void setShadowAppendTop(double shadowAppendTop) {
		this.shadowAppendTop = shadowAppendTop;
	}

	public double getShadowAppendLeft() {
		return shadowAppendLeft;
	}

	public void setShadowAppendLeft(double shadowAppendLeft) {
		this.shadowAppendLeft = shadowAppendLeft;
	}

	public boolean isNeedShadow() {
		return isNeedShadow;
	}

	public void setNeedShadow(boolean isNeedShadow) {
		this.isNeedShadow = isNeedShadow;
	}

}
