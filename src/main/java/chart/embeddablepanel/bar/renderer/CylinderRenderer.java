/*
 * Draws each category column as a stack of 3D cylinders. The column is clipped to a height taken
 * from the data array, and each series block is filled with a horizontal gradient from a palette
 * chosen by series row. The topmost block gets an elliptical cap. An arrow labelled with the
 * percentage change between column totals points to the next column. setData must be called before
 * drawing, because drawStackVertical returns at once while data is null. drawBackground draws a
 * flat left wall and floor in place of the usual 3D walls, sized by the x and y offsets.
 */
package chart.embeddablepanel.bar.renderer;

import chart.embeddablepanel.bar.support.AnimateListener;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.entity.EntityCollection;
import org.jfree.chart.labels.CategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.renderer.category.CategoryItemRendererState;
import org.jfree.chart.renderer.category.StackedBarRenderer3D;
import org.jfree.data.category.CategoryDataset;
import org.jfree.util.BooleanUtilities;

/**
 * Extends the JFree 3D stacked bar renderer so its offsets, visible series handling and stack list
 * building are reused, while the stack drawing, item paints and background are overridden.
 */
public class CylinderRenderer extends StackedBarRenderer3D implements
		AnimateListener {
	/**
	 * Palette indexed by series row modulo its length; each entry must be a GradientPaint, since
	 * drawStackVertical and getItemOutlinePaint cast to it.
	 */
	private Paint[] paints;
	/**
	 * Font used for the growth-rate text in drawArrow.
	 */
	private Font font;

	public Font getFont() {
		return font;
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public CylinderRenderer() {
		// super(12, 20) sets the 3D x and y offsets; the y offset of 20 becomes the height of each
		// cap ellipse and of each block's lower arc.
		super(12, 20);
		// The gradient points all sit at the origin because only the two colours are used;
		// drawStackVertical rebuilds each gradient from the shape bounds.
		Paint[] paints = new Paint[5];
		paints[0] = new GradientPaint(0, 0, new Color(16752448), 0, 0,
				new Color(16372637).brighter());
		paints[1] = new GradientPaint(0, 0, new Color(3001810), 0, 0,
				new Color(9431532).brighter());
		paints[2] = new GradientPaint(0, 0, new Color(2991391), 0, 0,
				new Color(7072350).brighter());
		paints[3] = new GradientPaint(0, 0, new Color(13962507), 0, 0,
				new Color(16742485).brighter());
		paints[4] = new GradientPaint(0, 0, new Color(11277945), 0, 0,
				new Color(15892159).brighter());
		this.paints = paints;
		this.setShadowVisible(false);
		this.setDrawBarOutline(false);
		this.setBaseOutlineStroke(new BasicStroke(1));
		// Limits each bar to 0.05 of the available axis length.
		this.setMaximumBarWidth(0.05D);
		// The wall paint fills the left wall and floor in drawBackground.
		this.setWallPaint(new Color(9, 57, 105));
	}

	/**
	 * The array must be non-empty and hold GradientPaint entries, or getItemPaint fails on the
	 * modulo or the later casts fail.
	 */
	public void setPaints(Paint[] paints) {
		this.paints = paints;
	}

	public Paint[] getPaints() {
		return paints;
	}

	/**
	 * The superclass calls this once per column with its stack list of {series index, cumulative
	 * value} entries. The clip height comes from data[colIndex], and the stack list sets where
	 * each block starts and ends.
	 */
	@SuppressWarnings("rawtypes")
	protected void drawStackVertical(List stackedValues, Comparable columnKey,
			Graphics2D g2, CategoryItemRendererState rendererState,
			Rectangle2D dataArea, CategoryPlot plot, CategoryAxis domainAxis,
			ValueAxis rangeAxis, CategoryDataset dataset) {
		// 数据为空，不必要画
		if (data == null)
			return;

		// 当前列的索引
		int colIndex = dataset.getColumnIndex(columnKey);

		// 此列的数据值
		double value = data[colIndex];

		// 值为0的话不绘制
		if (value == 0)
			return;

		// 第index列的中心值
		double index2DValue = domainAxis.getCategoryMiddle(colIndex,
				dataset.getColumnCount(), dataArea, plot.getDomainAxisEdge());
		// 列的起始点
		double startX = index2DValue - rendererState.getBarWidth() / 2;
		// 柱子的宽度，可大可小
		double barWidth = rendererState.getBarWidth();

		// 裁剪区域的宽度
		double columnWidth = barWidth;

		// 如果不是最大的列，下一列与此列均值之差
		if (colIndex < dataset.getColumnCount() - 1) {
			// The clip runs from this bar's left edge to the next category's middle, so the arrow
			// drawn toward the next column through a copy of g2 stays inside the clip.
			double index2DValue2 = domainAxis.getCategoryMiddle(colIndex + 1,
					dataset.getColumnCount(), dataArea, plot.getDomainAxisEdge());
			columnWidth = index2DValue2 - startX;
		}

		// 如果是最后一列，让它宽一点
		if (colIndex == dataset.getColumnCount() - 1) {
			// For the last column, the clip width is derived from the previous category's middle
			// instead.
			double index2DValue2 = domainAxis.getCategoryMiddle(colIndex - 1,
					dataset.getColumnCount(), dataArea, plot.getDomainAxisEdge());
			columnWidth = index2DValue2 + startX;
		}

		// 按数据比例裁剪绘制区域
		Rectangle2D clip = new Rectangle2D.Double(startX - 10, dataArea.getY()
				- 10 + dataArea.getHeight() * (1 - value), columnWidth,
				dataArea.getY() + dataArea.getHeight() * value);

		// The clip top lies height*(1 - value) below the area's top, minus 10, so value works as a
		// fraction of the height. With height 200 and value 0.25, the top is 140 px below, and
		// anything above it is hidden.
		g2.setClip(clip);

		// Each block adds a {series, body bounds, below-base flag} entry here, so item labels are
		// drawn after every block and stay on top.
		List<Object[]> labels = new ArrayList<Object[]>();

		// The stack list has one more entry than there are blocks, and each pair of neighbours
		// bounds one block; three entries make two blocks.
		int visibleRow = stackedValues.size() - 1;
		for (int row = 0; row < visibleRow; ++row) {
			Object[] currentRow = (Object[]) stackedValues.get(row);
			Object[] sectorRow = (Object[]) stackedValues.get(row + 1);

			// 系列的索引
			int seriesIndex = 0;
			// The series is taken from the upper entry. When that index is null or negative, it is
			// decoded from the lower entry as -index - 1, so -3 gives series 2.
			if (sectorRow[0] != null) {
				seriesIndex = (Integer) sectorRow[0];

				// 索引为负时取当前块对应的系列
				if (seriesIndex < 0)
					seriesIndex = -((Integer) currentRow[0]) - 1;
			} else {
				seriesIndex = -((Integer) currentRow[0]) - 1;
			}

			double v0 = (Double) currentRow[1];

			// vc0 and vc1 are the Java2D y positions of the block's lower and upper values;
			// createVerticalBlock draws the body between them.
			double vc0 = rangeAxis.valueToJava2D(v0, dataArea,
					plot.getRangeAxisEdge());
			double vc1 = rangeAxis.valueToJava2D((Double) sectorRow[1], dataArea,
					plot.getRangeAxisEdge());

			// 取得每块柱体
			Shape[] out = createVerticalBlock(startX, barWidth, vc0, vc1,
					row == visibleRow - 1);

			// Index 1 of out exists only for the topmost block and is its cap, filled with a
			// diagonal gradient over its bounds. The body gets a horizontal three-stop gradient,
			// colour1 to colour2 at 25% and back, which gives the rounded look.
			GradientPaint paint = (GradientPaint) getItemPaint(seriesIndex, colIndex);
			for (int i = 0; i < out.length; ++i) {
				// 顶部椭圆
				if (i == 1) {
					Rectangle2D bound = out[i].getBounds2D();
					g2.setPaint(new GradientPaint((float) bound.getMinX(),
							(float) bound.getMinY(), paint.getColor1(),
							(float) bound.getMaxX(), (float) bound.getMaxY(),
							paint.getColor2()));
				} else {
					float fractions[] = { 0f, .25f, 1.0f };
					Color colors[] = { paint.getColor1(), paint.getColor2(),
							paint.getColor1() };
					Rectangle2D bound = out[i].getBounds2D();

					g2.setPaint(new LinearGradientPaint(Math.round(bound
							.getMinX()), Math.round(bound.getMaxY()), Math
							.round(bound.getMaxX()),
							Math.round(bound.getMaxY()), fractions, colors));
				}
				g2.fill(out[i]);
			}

			// The body bounds anchor the item label, and the flag marks blocks whose lower value
			// lies below the renderer base.
			labels.add(new Object[] { new Integer(seriesIndex), out[0].getBounds2D(),
					BooleanUtilities.valueOf(v0 < getBase()) });

			// 添加数据的鼠标感应区
			EntityCollection entities = rendererState.getEntityCollection();
			if (entities != null) {
				// The tooltip and click area covers the body shape only, not the cap.
				addItemEntity(entities, dataset, seriesIndex, colIndex, out[0]);
			}

			// 画指向下一列的箭头
			if ((row == visibleRow - 1) && colIndex < dataset.getColumnCount() - 1) {
				// The arrow is drawn only after the topmost block and only when a next column
				// exists. It ends at the next bar's left edge, at the y of that column's stack
				// top, which is the last entry of its own stack list.
				double x2 = domainAxis.getCategoryMiddle(colIndex + 1,
						dataset.getColumnCount(), dataArea, plot.getDomainAxisEdge()) -
						((rendererState.getBarWidth()) / 2);

				List<Object[]> stackValue = createStackedValueList(dataset, dataset.getColumnKey(colIndex + 1), rendererState.getVisibleSeriesArray(), this.getBase(), false);

				Object[] obj = stackValue.get(stackValue.size() - 1);

				double vc = rangeAxis.valueToJava2D((Double) obj[1], dataArea, plot.getRangeAxisEdge());

				// 计算增长率
				double sum1 = getTotalValue(dataset, colIndex, dataset.getRowCount());
				double sum2 = getTotalValue(dataset, colIndex + 1, dataset.getRowCount());
				// The growth rate is the absolute difference of the two column totals divided by
				// this column's total, rounded to a whole percent. Totals 40 and 50 give 0.25,
				// shown as 25%, so falls show no sign.
				double per = Math.abs(sum2 - sum1) / sum1;
				String per_str = Math.round(per * 100) + "%";

				// Both ends are raised by the y offset so the arrow lines up with the tops of the
				// cap ellipses.
				drawArrow(g2, startX, vc1 - getYOffset(), x2, vc - getYOffset(), barWidth, per_str);
			}
		}

		Object[] label;

		// 画value
		for (int i = 0; i < labels.size(); ++i) {
			label = labels.get(i);
			int series = ((Integer) label[0]).intValue();
			Rectangle2D bar = (Rectangle2D) label[1];
			boolean negative = ((Boolean) label[2]).booleanValue();
			CategoryItemLabelGenerator generator = getItemLabelGenerator(series, colIndex);
			if (generator == null
					|| !isItemLabelVisible(series, colIndex)) {
				continue;
			}
			drawItemLabel(g2, dataset, series, colIndex, plot, generator, bar,
					negative);
		}

	}

	/**
	 * 创建栈中的某一块
	 * @param last  是最后一块，同时也是第一块
	 */
	private Shape[] createVerticalBlock(double startX, double barWidth,
			double vc0, double vc1, boolean last) {
		// The body runs down the left edge from half a y offset above vc1 to just above vc0,
		// across a lower half-ellipse arc of full bar width, then back up the right edge. Its flat
		// top therefore meets the centre line of the cap ellipse.
		GeneralPath left = new GeneralPath();
		GeneralPath right = null;
		left.moveTo((float) startX, (float) vc1 - getYOffset() / 2);
		left.lineTo((float) startX, (float) (vc0 - getYOffset() - 2));

		// 上面的弧形
		Arc2D arc = new Arc2D.Double(startX, vc0 - getYOffset() - 2, barWidth,
				getYOffset(), 180, 180, Arc2D.OPEN);

		left.append(arc, true);

		left.lineTo((float) (startX + barWidth), (float) vc1 - getYOffset() / 2);
		left.closePath();

		// 截面的椭圆
		Ellipse2D bottom = new Ellipse2D.Double(startX, vc1 - getYOffset(),
				barWidth, getYOffset());

		Shape[] out = null;
		// The cap is added only for the topmost block, so lower blocks show no seam; callers rely
		// on the body being at index 0.
		if (last) {
			out = new Shape[2];
			out[0] = left;
			out[1] = bottom;
		} else {
			out = new Shape[1];
			out[0] = left;
		}

		return out;
	}

	/**
	 * 画两列之间的箭头和增长率
	 * @param g2
	 * @param x0 起始点柱子的x坐标
	 * @param y0 起始点柱子的y坐标
	 * @param x1 第二个柱子的x值
	 * @param y1 第二个柱子的y值
	 * @param barWidth 柱子的宽度
	 * @param label 显示的文字
	 */
	private void drawArrow(Graphics2D g2, double x0, final double y0,
			final double x1, final double y1, final double barWidth, final String label) {

		// 开始画箭头
		Graphics2D gg = (Graphics2D) g2.create();
		// Drawing happens on a copy of g2, so stroke, paint and font changes do not leak back to
		// the caller; the copy keeps the caller's clip.
		gg.setStroke(new BasicStroke(1));
		GeneralPath outline = new GeneralPath();

		// 箭头的颜色
		Color color = new Color(241, 65, 4);

		float x, y;

		// y轴 向下的情况
		if (y0 > y1) {
			// This branch runs when the next column's top is higher on screen than this one (y0 >
			// y1). The arrow is a thin curved shaft filled solid plus a triangular head.
			double arrowHeight = 6;

			// 箭头的高的长度占总的高度的多少，如果超过一定值就加长
			double persent = (y0 - (y1 + 8)) / (x1 - x0);
			// The head grows from 6 to 12 when the rise, less 8 px, exceeds 0.8 of the horizontal
			// gap. A gap of 50 and a rise of 48 give exactly 0.8, so the head stays at 6.
			if (persent > 0.8D) {
				arrowHeight = 12;
			}

			// 起始点
			x0 = x0 + barWidth;

			// 这两个用于控制起始坐标和结束坐标点坐标固定防线延长的
			double Sx = 0.2;
			double Ex = 0.8;
			// The arrow spans the middle 60% of the gap: it starts 20% and ends 80% of the way
			// from this bar's right edge to the next bar's left edge.
			double SxX = x0 + ((x1 - x0) * Sx);
			double ExX = x0 + ((x1 - x0) * Ex);

			// 向下的箭头，左上角y坐标点
			double SY = y0 + barWidth * 0.3;
			// 箭头y坐标点; 左下
			double EY = y0 - barWidth * 0.8;

			// 箭头的顶点的x坐标点
			double arrowX = ExX - Math.min((ExX - SxX) * arrowHeight / (SY - EY), 15);
			// 箭头顶点的y坐标点
			double arrowy = EY + arrowHeight;

			// 左边线 从上到下
			outline.moveTo(SxX, SY);
			// The shaft is two quadratic curves that join near the head base. That base is set
			// back from ExX along the slope by at most 15 px.
			outline.quadTo(SxX + (ExX - SxX) / 2 - 3, SY - 3, arrowX - 2, arrowy - 2);
			outline.lineTo(arrowX + 2, arrowy + 2);

			outline.quadTo(SxX + (ExX - SxX) / 2, SY, SxX, SY);

			outline.closePath();
			gg.setPaint(color);
			gg.fill(outline);

			GeneralPath outline2 = new GeneralPath();
			outline2.moveTo(arrowX - 5, arrowy - 4);
			outline2.lineTo(ExX - 5, EY - 5);
			outline2.lineTo(arrowX + 5, arrowy + 4);
			outline2.closePath();

			// The head triangle is filled with a gradient from the arrow colour to white across
			// its bounds.
			Rectangle2D bound = outline2.getBounds2D();
			gg.setPaint(new GradientPaint((float) bound.getX(),
					(float) (bound.getY() + bound.getHeight()), color,
					(float) (bound.getX() + bound.getWidth() + 5), (float) bound
							.getY(), Color.white));

			gg.fill(outline2);

			// 设置字体的坐标点
			x = (float) (SxX + (ExX - SxX) / 2 - 16);
			// The text sits near the shaft midpoint, shifted left 16 px and up 8 px.
			y = (float) ((SY + EY) / 2) - 8;

		}

		// y轴 向上的情况
		else if (y0 < y1) {
			// Mirror case for a next column whose top is lower on screen; the same construction is
			// used with the y directions flipped.
			double arrowHeight = 6;

			double persent = (y1 - y0) / (x1 - x0);
			if (persent > 0.8D) {
				arrowHeight = 12;
			}

			// 起始点
			x0 = x0 + barWidth;

			// 这两个用于控制起始坐标和结束坐标点坐标固定防线延长的
			double Sx = 0.2;
			double Ex = 0.8;
			double SxX = x0 + ((x1 - x0) * Sx);
			double ExX = x0 + ((x1 - x0) * Ex);

			// 箭头起点的y坐标点
			double SY = y0 - barWidth * 0.3;
			// 箭头末端的y坐标点
			double EY = y0 + barWidth * 0.8;

			// 箭头的顶点的x坐标点
			double arrowX = ExX - Math.min((ExX - SxX) * arrowHeight / (EY - SY), 15);
			// 箭头顶点的y坐标点
			double arrowy = EY - arrowHeight;

			// 左边线 从上到下
			outline.moveTo(SxX, SY);
			outline.quadTo(SxX + (ExX - SxX) / 2 + 1, SY - 11, arrowX + 2, arrowy - 2);
			outline.lineTo(arrowX - 2, arrowy + 2);

			outline.quadTo(SxX + (ExX - SxX) / 2, SY - 8, SxX, SY);

			outline.closePath();
			gg.setPaint(color);
			gg.fill(outline);

			GeneralPath outline2 = new GeneralPath();
			outline2.moveTo(arrowX + 5, arrowy - 4);
			outline2.lineTo(ExX - 2, EY);
			outline2.lineTo(arrowX - 5, arrowy + 4);
			outline2.closePath();

			Rectangle2D bound = outline2.getBounds2D();
			gg.setPaint(new GradientPaint((float) bound.getX(), (float) bound
					.getY(), color, (float) (bound.getX() + bound.getWidth()
					+ 5), (float) (bound.getY() + bound.getHeight()), Color.white));

			gg.fill(outline2);

			// 设置字体的坐标点
			x = (float) (SxX + (ExX - SxX) / 2 - 15);
			y = (float) ((SY + EY) / 2) + 8;

		}

		// y轴 没有变化的情况 左右情况
		else {
			// When both tops are level, a straight wedge runs from the unshifted x0 to 15 px short
			// of x1, and a 15 px head ends at x1.
			outline.moveTo(x0, y0);
			outline.lineTo(x1 - 15, y0 - 3);
			outline.lineTo(x1 - 15, y0 + 3);
			outline.closePath();
			gg.setPaint(color);
			gg.fill(outline);

			GeneralPath outline2 = new GeneralPath();
			outline2.moveTo(x1, y1);
			outline2.lineTo(x1 - 15, y0 - 6);
			outline2.lineTo(x1 - 15, y0 + 6);
			outline2.closePath();

			Rectangle2D bound = outline2.getBounds2D();
			gg.setPaint(new GradientPaint((float) bound.getX(), (float) (bound.getY() + bound.getHeight()), color,
					(float) (bound.getX() + bound.getWidth() + 5), (float) bound.getY(), Color.white));

			gg.fill(outline2);

			// 设置字体的坐标点

			x = ((float) (x0 + x1) / 2) - 5;
			y = (float) y0 - 10;
		}

		// 渲染字体
		Composite composite = gg.getComposite();
		// The text is drawn fully opaque in a fixed colour with the font field, and then the
		// previous composite is put back.
		gg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
				1.0f));
		gg.setPaint(new Color(255, 198, 26));
		gg.setFont(font);
		gg.drawString(label, x - 5, y);
		gg.setComposite(composite);
	}

	private double getTotalValue(CategoryDataset dataset, int colIndex, int rowCount) {
		// Sums every row of one column; each cell must be non-null, since every Number is
		// dereferenced.
		Comparable columnKey = dataset.getColumnKey(colIndex);
		double total = 0;
		for (int row = 0; row < rowCount; ++row) {
			Comparable rowKey = dataset.getRowKey(row);
			Number n = dataset.getValue(rowKey, columnKey);
			total += n.doubleValue();
		}
		return total;
	}

	public Paint getItemPaint(int row, int column) {
		// The colour cycles by series row and ignores the column; with five paints, series 7 uses
		// paints[2].
		return paints[row % paints.length];
	}

	/**
	 * 得到块的边框颜色
	 */
	public Paint getItemOutlinePaint(int row, int column) {
		// The outline uses a darker shade of the second colour of that row's gradient.
		return ((GradientPaint) paints[row % paints.length]).getColor2()
				.darker();
	}

	/**
	 * Holds one value per column that sets the column's clipped height. It needs at least as many
	 * entries as there are dataset columns, and while it is null no stack is drawn.
	 */
	private double[] data;

	/**
	 * @param data
	 *            the data to set
	 */
	public void setData(double[] data) {
		this.data = data;
	}

	public void drawBackground(Graphics2D g2, CategoryPlot plot,
			Rectangle2D dataArea) {
		// Corner points are inset by the absolute 3D offsets: x1 and x3 sit one x offset in from
		// the left and right edges, and y1 and y3 sit one y offset in from the bottom and top.
		float x0 = (float) dataArea.getX();
		float x1 = x0 + (float) Math.abs(getXOffset());
		float x2 = (float) dataArea.getMaxX();
		float x3 = x2 - (float) Math.abs(getXOffset());
		float y0 = (float) dataArea.getMaxY();
		float y1 = y0 - (float) Math.abs(getYOffset());
		float y2 = (float) dataArea.getMinY();
		float y3 = y2 + (float) Math.abs(getYOffset());

		// The background fills the data area with the top-left and bottom-right corners cut off
		// along the offsets.
		GeneralPath clip = new GeneralPath();
		clip.moveTo(x0, y0);
		clip.lineTo(x0, y3);
		clip.lineTo(x1, y2);
		clip.lineTo(x2, y2);
		clip.lineTo(x2, y1);
		clip.lineTo(x3, y0);
		clip.closePath();

		// 保存之前的透明度
		Composite originalComposite = g2.getComposite();
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
				plot.getBackgroundAlpha()));

		Paint p = plot.getBackgroundPaint();
		if (p != null) {
			g2.setPaint(p);
			g2.fill(clip);
		}

		// 左侧
		GeneralPath betweenAxis = new GeneralPath();
		betweenAxis.moveTo(x0, y0);
		betweenAxis.lineTo(x0, y3);
		betweenAxis.lineTo(x1, y2);
		betweenAxis.lineTo(x1, y1);
		betweenAxis.closePath();
		// The left wall and the floor strip use the wall paint, and the three inner edges are
		// drawn over them.
		g2.setPaint(this.getWallPaint());
		g2.fill(betweenAxis);

		// 底部的背景色
		GeneralPath wall = new GeneralPath();
		wall.moveTo(x0, y0);
		wall.lineTo(x1, y1);
		wall.lineTo(x2, y1);
		wall.lineTo(x3, y0);
		wall.closePath();

		g2.setPaint(this.getWallPaint());
		g2.fill(wall);

		g2.setPaint(new Color(33, 82, 123));
		Line2D line = new Line2D.Double(x0, y0, x1, y1);
		g2.draw(line);
		line.setLine(x1, y1, x1, y2);
		g2.draw(line);
		line.setLine(x1, y1, x2, y1);
		g2.draw(line);

		if (plot.getBackgroundImage() != null) {
			// The background image is placed inside the offset frame, shifted right by the x
			// offset and shortened by the y offset.
			plot.drawBackgroundImage(g2, new Rectangle2D.Double(dataArea.getX()
					+ this.getXOffset(), dataArea.getY(), dataArea.getWidth()
					- this.getXOffset(), dataArea.getHeight()
					- this.getYOffset()));
		}

		// Restores the composite that was switched to the plot's background alpha.
		g2.setComposite(originalComposite);

	}

}
