/*
 * Draws a bar chart inside the figure's bounding box and keeps its bar values and colours in step
 * with database updates. paint moves the origin to the figure's corner, can rescale the value axis
 * from the current values, then draws the axis lines, the tick marks and the bars. change stores
 * incoming field values in valueKeyId by key id, recolours bars from the figure's dynamic colour
 * attributes, and then rebuilds stickValues through sortValues. Bars follow the group-of-colours
 * layout in stickColors, and each bar takes its value by running position from stickValues, which
 * sortValues fills in stickKeyIDs order. paint and change synchronize on one lock, because change
 * clears and refills the lists that painting reads.
 */
package syrilia.fig;

import agency.message.base.KeyID;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.jdom.Element;

import syrilia.browser.view.DrawPanel;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.DynamicColorAttribute;
import syrilia.dynamic.DynamicObject;
import syrilia.dynamic.ElementPartBase;
import syrilia.dynamic.FigElement;
import syrilia.svg.in.gLanguage.GConvertToString;

import support.SystemConfig;
import support.custominfo.StatusInfo;

import uiframework.tools.textFormater.DoubleFormater;

/**
 * A bar chart figure: Fig supplies the bounds and drawing setup, and DynamicObject supplies the
 * change callback fed by database linkage.
 */
public class FigBar extends Fig implements DynamicObject
{
	private static final long serialVersionUID = 912036511147065729L;

	/**
	 * Passes the corners to Fig with white as the colour and the current line width and style from
	 * applicationProperty, then stores this figure's fixed shapeID.
	 */
	public FigBar(long _figID, float _leftTopX, float _leftTopY,
			float _rightLowX, float _rightLowY, ArrayList<ArrayList<String>> _valuesIDs,
			OuterLink outerlink)
	{
		super(_figID, _leftTopX, _leftTopY, _rightLowX, _rightLowY,
				Color.WHITE, applicationProperty.getCurrentLineWidth(),
				applicationProperty.getCurrentLineStyle(), outerlink);
		shapeID = 53;
	}

	/**
	 * Gives callers no outline shape for this figure.
	 */
	@Override
	public Shape getAppearance()
	{
		return null;
	}

	/**
	 * Never reports a hit, so selecting by point never picks this figure through this method.
	 */
	@Override
	public boolean isSelectOn(float atX, float atY, float selectPrecision)
	{
		return false;
	}

	@Override
	public void paint(Graphics g, float zoomScale, Color mask)
	{

	}
	/**
	 * Shared by paint and change, so a repaint never reads stickValues or stickColors while change
	 * is halfway through rebuilding them.
	 */
	private Object lock = new Object();

	@Override
	public void paint(Graphics g, float zoomScale)
	{
		synchronized (lock)
		{
			// Graphics2D.getTransform returns a copy; setToTranslation resets that copy to a pure
			// shift by the figure's x and y, and g2d.transform appends it, so all later drawing
			// uses coordinates relative to the figure's top-left corner.
			Graphics2D g2d = prepareGraphics2D(g, zoomScale);
			AffineTransform trans = g2d.getTransform();
			trans.setToTranslation(this.getX(), this.getY());
			g2d.transform(trans);
			g2d = prepareGraphics2DForStroke(g2d);
			//自动缩放处理
			if (isAutoScale())
			{
				// Both min and max end as the larger of their starting bound and the largest
				// parsable value, and origin is the configured maximum. Example: initaxisMax 100,
				// initaxisMin 0, initmarkPeace 50, largest value 30 gives min 30, num 3, spacing
				// 16.67 and axisMax 46.67. With largest value 250, min is 250, which is not below
				// 100, so the else branch gives num 2, spacing 100 and axisMax 350. axisMin itself
				// is never changed here.
				float min = getInitaxisMin();
				float max = getInitaxisMax();
				float origin = getInitaxisMax();
				for (String value : stickValues)
				{
					if(value == null)continue;
					// Null entries are skipped just above, but any other text that is not a number
					// throws NumberFormatException out of paint.
					float value_float = Float.parseFloat(value);
					if (value_float > min)
						min = value_float;
					if (value_float > max)
						max = value_float;
					if (value_float < getAxisMin())
						;
				}
				if (min > 0 && min < origin)
				{
					int num = (int) (origin / min);
					if (num < 1)
						; //不缩放
					else
					{
						float mark_float = initmarkPeace;
						mark_float /= num;
						setMarkPeace(mark_float);
						setAxisMax(min + mark_float);
					}
				}
				else
				{
					if (max > origin)
					{
						int num = (int) (max / origin);
						if (num < 1)
							; //不缩放
						else
						{
							float mark_float = initmarkPeace;
							mark_float *= num;
							setMarkPeace(mark_float);
							setAxisMax(max + mark_float);
						}
					}
				}
			}

			// doubleFormater is static and so shared by every FigBar; setting its digit count
			// here, before any label is formatted, keeps one chart's decimal_num from leaking into
			// another's labels.
			doubleFormater.setDotLength((int) getDecimal_num());
			// Axes and marks are drawn before the bars, so bars cover axis lines where the two
			// overlap.
			if (showAxis)
			{
				this.printValueAxis(g2d);
				this.printAxis(g2d);
			}
			if (showAxisMark)
				this.printAxisMark(g2d);
			paintBarSticks(g2d, zoomScale);
		}
	}

	private void paintBarSticks(Graphics2D g2d, float zoomScale)
	{
		// count is the bar's slot on the category axis. It starts at 1 and rises once per bar plus
		// once more per group, so a blank slot comes before the first bar and between groups.
		// Example: groups of 2 and 3 bars use slots 1, 2, 4, 5 and 6.
		int group = 1;
		int count = 1;
		int value_count = 1;
		//计算在 4倍 8倍实际大小时 柱子间的间距距离
		int sticksDis;
		if (getStickWidth() < 12)
			sticksDis = 8;
		else if (getStickWidth() < 16)
			sticksDis = 12;
		else
			sticksDis = 16;
		sticksDis = 0;
		float zoomFactor = getStickWidth() / 3;

		// Horizontal layout: the value axis runs along x, and each bar spans, in x, from the axis
		// line at axisValue to its value, in a row picked by its slot.
		if (orientation) //横向
		{
			//从左到右依次绘制 矩形
			for (ArrayList<Color> oneGroupColor : stickColors)
			{
				for (Color color : oneGroupColor)
				{
					float numberValue = getValueByIndex(value_count - 1);
					//值
					float value_start = this.getMargin(
							true)
							+ calValuePoint(numberValue);
					//柱子的宽度
					int stickLength = (int) this.getStickWidth();
					// startPoint is the x of the axis line, so values below axisValue give bars
					// that reach left of it.
					float startPoint = this.getMargin(
							true)
							+ calValuePoint(axisValue);
					float startPointY = calValuePoint(count, this.getStickWidth());
					Rectangle2D.Float stickR = null;
					// Starting the rectangle at the smaller x keeps its width non-negative.
					// Example: range 0..100, value axis 200 px, axisValue 50, value 20 gives
					// value_start margin+40 and startPoint margin+100, so the bar starts at
					// margin+40 and is 60 px wide.
					if (startPoint <= value_start)
					{
						stickR = new Rectangle2D.Float(startPoint,
								(startPointY), value_start - startPoint,
								(stickLength));
					}
					else
					{
						stickR = new Rectangle2D.Float(value_start,
								(startPointY), startPoint - value_start,
								(stickLength));
					}

					// Cyclic vertical gradient from a darker colour at the top edge to a
					// twice-brightened colour at the bottom edge.
					GradientPaint gradientPaint = new GradientPaint((int) stickR.getMinX(), (int) stickR.getMinY(),
							color.darker(), (int) stickR.getMinX(),
							(int) stickR.getMaxY(),
							color.brighter().brighter(), true);
					// The property file is read again for every bar. "1" selects the gradient and
					// "0" the flat colour; any other text leaves the paint from the previous fill
					// in place.
					String changeStr = SystemConfig.getConfigFileProperties(
							"pro_PublicParamConfig.properties").getProperty("IsBitChange");
					if (changeStr.equals("1"))
						g2d.setPaint(gradientPaint);
					else if (changeStr.equals("0"))
						g2d.setPaint(color);
					g2d.fill(stickR);
					// Extra faces are offset by getThickNess, which is an int, so 3/4 of it is
					// rounded down by integer division: a thickness of 5 gives a 3 px offset.
					if (is_3dDisplay())
					{
						if (startPoint <= value_start)
						{

							//绘制上边梯形
							GeneralPath shape1 = new GeneralPath();
							float ly = (float) stickR.getMinY();
							float lt = (float) stickR.getMaxX();
							shape1.moveTo(lt, ly);
							float ct = (float) stickR.getMaxY();

							shape1.lineTo(lt, ct);
							float ct2 = ct + getThickNess() * 3 / 4;
							float lt2 = getThickNess() + lt;
							shape1.lineTo(lt2, ct2);
							shape1.lineTo(lt2, ct2 - getStickWidth());
							shape1.closePath();

							gradientPaint = new GradientPaint((int) stickR.getMaxX(), (int) stickR.getMinY(),
									color.brighter().brighter(), (int) lt2, (int) ct2,
									color.darker());

							if (changeStr.equals("1"))
								g2d.setPaint(
										color.brighter().brighter());

							else if (changeStr.equals("0"))
								g2d.setPaint(color.brighter());

							g2d.fill(shape1);
							//绘制右侧梯形
							GeneralPath shape2 = new GeneralPath();

							// Lower face along the bar. Its last corner, lt3 - t, ct2 - 3t/4,
							// works out to the bar's own lower-left corner, minX and maxY, so the
							// face closes flush with the rectangle.
							shape2.moveTo(lt, ct);
							shape2.lineTo(lt2, ct2);
							float lt3 = (float) (lt2 - stickR.getWidth());
							shape2.lineTo(lt3, ct2);
							float lt4 = lt3 - getThickNess();
							float ct3 = ct2 - getThickNess() * 3 / 4;
							shape2.lineTo(lt4, ct3);
							shape2.closePath();

							GradientPaint gradientPaint2 = new GradientPaint((int) stickR.getMaxX(),
									(int) stickR.getMinY(), color.brighter().brighter(), (int) lt4, (int) ct3,
									color.darker());
							if (changeStr.equals("1"))
								g2d.setPaint(gradientPaint2);
							else if (changeStr.equals("0"))
								g2d.setPaint(color.darker().darker());
							g2d.fill(shape2);

						}
						else
						{
							//绘制上边梯形
							GeneralPath shape1 = new GeneralPath();
							float ly = (float) stickR.getMinY();
							shape1.moveTo((float) stickR.getMinX(), ly);
							float ct = (float) stickR.getMaxY();
							float lt = (float) stickR.getMinX();
							shape1.lineTo(lt, ct);
							lt = lt - getThickNess() * 3 / 4;
							ct = ct + getThickNess();
							shape1.lineTo(lt, ct);
							shape1.lineTo(lt, (float) (ct - stickR.getHeight()));
							shape1.closePath();

							if (changeStr.equals("1"))
								g2d.setPaint(
										color.brighter()
										);
							else if (changeStr.equals("0"))
								g2d.setPaint(color.brighter());
							g2d.fill(shape1);
							//绘制右侧梯形
							GeneralPath shape2 = new GeneralPath();
							float ly2 = (float) stickR.getMaxY();
							shape2.moveTo((float) stickR.getMinX(), ly2);
							float lt2 = (float) stickR.getMaxX();
							shape2.lineTo(lt2, ly2);
							shape2.lineTo(lt2 - getThickNess() * 3 / 4, ly2 + getThickNess());
							shape2.lineTo(lt, ct);
							shape2.closePath();

							if (changeStr.equals("1"))
								g2d.setPaint(color.darker());
							else if (changeStr.equals("0"))
								g2d.setPaint(color.darker().darker());
							g2d.fill(shape2);
						}
					}

					// The label is the value formatted with the shared formatter at FontSize. It
					// sits one font size past the right end of a rightward bar, or about half a
					// font size per character left of a leftward bar, with its baseline at 0.8
					// font size below the bar's top.
					if (isShowValue())
					{
						float value =
								getValueByIndex(value_count - 1);
						String text = value +
								"";
						text = this.doubleFormater.format(text);
						Font orginFont = g2d.getFont();
						int x_draw = (int) (zoomFactor / zoomScaleX);
						Font textFont = orginFont.deriveFont(FontSize);
						g2d.setFont(textFont);
						int size = textFont.getSize();
						g2d.setPaint(color.darker());
						if (startPoint <= value_start)
							g2d.drawString(text, (int) (stickR.getMaxX() + size),
									(int) (stickR.getMinY() + size * 0.8));
						else
							g2d.drawString(text, (int) (stickR.getMinX() - text.length() * size / 2),
									(int) (stickR.getMinY() + size * 0.8));
					}
					count++;
					value_count++;
				}
				count++;
				group++;
			}
		}
		else
		{

			// Vertical layout: the value axis runs up the height, and y is taken as margin + value
			// axis length - calValuePoint(value), so larger values sit higher on screen.
			for (ArrayList<Color> oneGroupColor : stickColors)
			{
				for (Color color : oneGroupColor)
				{
					float stickWidth = getStickWidth();
					//根据计算值来计算 边界点的坐标  给定起点 计算距离

					float cmpValue = getValueByIndex(value_count - 1);

					float startPointX = calValuePoint(count, this.getStickWidth());
					float startPointY = this.getMargin(
							false)
							+ this.getValueAxisLength()
							- calValuePoint(cmpValue);

					//起点 纵坐标没变 横坐标根据第几根柱计算
					float _axisValue = this.getMargin(false)
							+ this.getValueAxisLength()
							- calValuePoint(axisValue);
					Rectangle2D.Double stickR = null;
					// _axisValue >= startPointY means the value is above the axis line, so the bar
					// grows up from the line. Example: range 0..100, length 200, axisValue 50,
					// value 80 gives startPointY margin+40 and _axisValue margin+100, so the bar
					// is 60 px tall starting at margin+40.
					if (_axisValue >= startPointY)
					{
						stickR = new Rectangle2D.Double(
								startPointX,
								startPointY,
								stickWidth,
								_axisValue - startPointY);
					}
					else
					{
						stickR = new Rectangle2D.Double(
								startPointX,
								_axisValue,
								stickWidth,
								this.getMargin(
										false)
										+ this.getValueAxisLength()
										- calValuePoint(cmpValue)
										- _axisValue);
					}
					// Horizontal gradient from darker on the left to brighter on the right, not
					// cyclic.
					GradientPaint gradientPaint = new GradientPaint((int) stickR.getMinX(), (int) stickR.getMinY(),
							color.darker(), (int) stickR.getMaxX(),
							(int) stickR.getMinY(), color.brighter().brighter());
					String changeStr = SystemConfig.getConfigFileProperties(
							"pro_PublicParamConfig.properties").getProperty("IsBitChange");
					if (changeStr.equals("1"))
						g2d.setPaint(gradientPaint);
					else if (changeStr.equals("0"))
						g2d.setPaint(color);
					g2d.fill(stickR);
					if (is_3dDisplay())
					{
						//绘制上边平行四边形
						if (_axisValue >= startPointY)
						{
							// Top face of an upward bar, shifted right by t and up by 3t/4. The
							// side face after it uses the same corner and is not explicitly
							// closed, which fill closes by itself.
							GeneralPath shape1 = new GeneralPath();
							float ly = (float) stickR.getMinY();
							float lt = (float) stickR.getMinX();
							shape1.moveTo(lt, ly);
							float ct = ly;

							lt = (float) stickR.getMaxX();
							shape1.lineTo(lt, ct);

							lt = lt + getThickNess();
							ct = ct - getThickNess() * 3 / 4;

							shape1.lineTo(lt, ct);
							float lt2 = lt - stickWidth;
							shape1.lineTo(lt2, ct);
							shape1.closePath();

							gradientPaint = new GradientPaint((int) stickR.getMaxX(), (int) stickR.getMinY(),
									color.brighter().brighter(), (int) lt2, (int) ct,
									color.brighter().darker());
							if (changeStr.equals("1"))
								g2d.setPaint(gradientPaint);
							else if (changeStr.equals("0"))
								g2d.setPaint(color.brighter());
							g2d.fill(shape1);

							//绘制右侧平行四边形

							GeneralPath shape2 = new GeneralPath();
							float ly_all = (float) stickR.getMinY();
							float lx_all = (float) stickR.getMaxX();
							shape2.moveTo(lt, ct);

							shape2.lineTo(lx_all, ly_all);

							ly = (float) stickR.getMaxY();
							float lx = (float) stickR.getMaxX();
							shape2.lineTo(lx, ly);
							ly = ly - getThickNess() * 3 / 4;

							lx_all = lx_all + getThickNess();
							shape2.lineTo(lx_all, ly);

							gradientPaint = new GradientPaint((int) stickR.getMaxX(), (int) stickR.getMinY(),
									color.brighter().brighter(), (int) lx_all, (int) stickR.getMinY(),
									color.brighter().darker());

							if (changeStr.equals("1"))
								g2d.setPaint(gradientPaint);
							else if (changeStr.equals("0"))
								g2d.setPaint(color.darker().darker());
							g2d.fill(shape2);
						}
						else
						{
							// Bar grows down from the axis line, so the end face hangs below the
							// bottom edge. This face always takes the flat brighter colour,
							// whatever IsBitChange says.
							GeneralPath shape1 = new GeneralPath();
							float ly = (float) stickR.getMaxY();
							float lt = (float) stickR.getMinX();
							shape1.moveTo(lt, ly);
							float ct = ly;

							lt = (float) stickR.getMaxX();
							shape1.lineTo(lt, ct);

							lt = lt + getThickNess();
							ct = ct + getThickNess() * 3 / 4;

							shape1.lineTo(lt, ct);
							shape1.lineTo(lt - stickWidth, ct);
							shape1.closePath();

							g2d.setPaint(color.brighter());
							g2d.fill(shape1);

							//绘制右侧平行四边形

							GeneralPath shape2 = new GeneralPath();
							float ly_all = (float) stickR.getMinY();
							float lx_all = (float) stickR.getMaxX();
							shape2.moveTo(lt, ct);

							shape2.lineTo(lx_all, ly_all);

							ly = (float) stickR.getMinY();
							float lx = (float) stickR.getMaxX();
							shape2.lineTo(lx, ly);
							ly = ly + getThickNess() * 3 / 4;

							lx_all = lx_all + getThickNess();
							shape2.lineTo(lx_all, ly);

							gradientPaint = new GradientPaint((int) stickR.getMaxX(), (int) stickR.getMinY(),
									color.brighter().brighter(), (int) lx_all, (int) stickR.getMinY(),
									color.brighter().darker());

							if (changeStr.equals("1"))
								g2d.setPaint(gradientPaint);
							else if (changeStr.equals("0"))
								g2d.setPaint(color.darker().darker());
							g2d.fill(shape2);

						}
					}
					//判断是否绘制数值
					if (isShowValue())
					{
						// The label is roughly centred over the bar, about a quarter font size per
						// character left of the bar's middle. When the value is at or below the
						// axis line, it is drawn one font size above the bar's bottom edge;
						// otherwise it goes one font size above the bar's top.
						float cmpValue2 = getValueByIndex(value_count - 1);
						String text = cmpValue2 +
								"";
						text = this.doubleFormater.format(text);
						Font orginFont = g2d.getFont();
						int x_draw = (int) (zoomFactor);
						Font textFont = orginFont.deriveFont(FontSize);
						g2d.setFont(textFont);
						g2d.setPaint(color.darker());
						int y = (int) (stickR.getMaxY() - textFont.getSize());
						int x = (int) (stickR.getMinX() - textFont.getSize() * text.length() / 4 + getStickWidth() / 2);
						if (_axisValue <= startPointY)
							g2d.drawString(text, x,
									y);
						else
							g2d.drawString(text, x,
									(int) (stickR.getMinY()
											- textFont.getSize()));
					}
					count++;
					value_count++;
				}
				count++;
				group++;
			}

		}

	}

	/**
	 * Any failure in the lookup falls back to a value inside the axis range: an index past the
	 * end, a null entry or text that is not a number. Odd positions get the midpoint and even
	 * positions one third of the range. With 0..100, position 1 gives 50 and position 0 gives
	 * 33.33.
	 */
	private float getValueByIndex(int pos)
	{
		float num = this.axisMin;

		try
		{
			num = Float.parseFloat(stickValues.get(pos));
		} catch (Exception e)
		{
			if (pos % 2 != 0)
			{
				num = this.axisMin + (axisMax - this.axisMin) / 2;
			}
			else
				num = this.axisMin + (axisMax - this.axisMin) / 3;
		}
		return num;
	}

	/**
	 * Slot offset along the category axis. It is measured down from the top margin in horizontal
	 * layout and right from the left margin in vertical layout.
	 */
	private float calValuePoint(int count, float stickWidth)
	{
		if (orientation)
		{
			float value = (this.getMargin(
					false) + count * stickWidth);
			return value;
		}
		return (this.getMargin(
				true) + count * stickWidth);
	}

	private void printAxisMark(Graphics2D g2d)
	{
		// With range 0..100 and spacing 50 this gives 3 ticks, at 0, 50 and 100. After the
		// auto-scale example of max 46.67 and spacing 16.67, it gives floor(2.8)+1 = 3 ticks, at
		// 0, 16.67 and 33.33.
		int num = (int) ((axisMax - axisMin) / markPeace) + 1; //刻度个数
		int len = 5; //刻度长度
		g2d.setColor(markColor);
		if (orientation) //横向
		{
			// Horizontal ticks stand just above the top margin line, with their labels placed two
			// tick lengths above it.
			for (int i = 0; i < num; i++)
			{
				float lt1 = this.getMargin(
						false) - len;
				float ct1 = this.getMargin(
						true) + calValuePoint(
						axisMin + markPeace * i);
				g2d.draw(new Line2D.Float(ct1, lt1,
						(ct1), lt1 + len));
				String text = "" + (axisMin + markPeace * i);
				text = this.doubleFormater.format(text);
				Font orginFont = g2d.getFont();
				Font textFont = orginFont.deriveFont(FontSize);
				g2d.setFont(textFont);
				g2d.drawString(text, ct1,
						(float) (this.getMargin(false) - len * 2));
			}
		}
		else //纵向
		{
			// Vertical ticks point left by two tick lengths from the left margin. Labels are
			// shifted left by about half a font size per character so they end near the tick.
			for (int i = 0; i < num; i++)
			{
				float lt1 = this.getMargin(
						true);
				float ct1 = this.getMargin(
						false)
						+ this.getValueAxisLength()
						- calValuePoint(
						axisMin + markPeace * i);
				g2d.draw(new Line2D.Float((int) (lt1), (int) (ct1),
						(int) (lt1) - len * 2,
						(int) (ct1)));

				String text = "" + (axisMin + markPeace * i);
				text = this.doubleFormater.format(text);
				Font orginFont = g2d.getFont();
				Font textFont = orginFont.deriveFont(FontSize);
				g2d.setFont(textFont);
				g2d.drawString(text, lt1 - text.length() * FontSize / 2 - len * 2,
						ct1);
			}
		}
	}

	private void printAxis(Graphics2D g2d)
	{
		// Horizontal layout: the axis line is vertical, at the x of axisValue. It runs from the
		// top margin down over the category axis length and has an arrowhead pointing down at its
		// far end.
		if (orientation)
		{
			float lt1 = this.getMargin(
					true) + calValuePoint(
					axisValue);
			float lt2 = lt1;
			float ct1 = this.getMargin(
					false);
			float ct2 = ct1 + this.getAxisLength();
			g2d.draw(new Line2D.Float(lt1, ct1,
					(lt2), ct2));
			//箭头
			Line2D.Float arrow1 = new Line2D.Float(lt1,
					(ct2),
					(lt2 + 3),
					(ct2 - 5));

			Line2D.Float arrow2 = new Line2D.Float(lt1,
					(ct2),
					(lt2 - 3),
					(ct2 - 5));
			g2d.draw(arrow1);
			g2d.draw(arrow2);
		}
		else
		{
			// Vertical layout: the axis line is horizontal, at the y of axisValue. It runs from
			// the left margin to x equal to getAxisLength and has an arrowhead pointing right.
			float startPoint2 = this.getMargin(
					true);
			float startPoint = this.getMargin(
					false)
					+ (this.getValueAxisLength()
							- calValuePoint(
							axisValue));
			float endPoint2 = this.getAxisLength();
			float endPoint = startPoint;
			g2d.draw(new Line2D.Float(startPoint2, startPoint,
					endPoint2, endPoint));
			//箭头
			Line2D.Float arrow1 = new Line2D.Float(endPoint2,
					endPoint,
					(endPoint2 - 5),
					(endPoint + 3));

			Line2D.Float arrow2 = new Line2D.Float(endPoint2,
					endPoint,
					(endPoint2 - 5),
					(endPoint - 3));
			g2d.draw(arrow1);
			g2d.draw(arrow2);
		}
	}

	/**
	 * 获得画布的水平方向或垂直方向的边界 <br>
	 * 边界取画布对应方向尺寸的 5%
	 * 
	 * @param isHorizontal
	 * @return
	 */
	private int getMargin(boolean isHorizontal)
	{
		// marginPrecent times 5 is 5 percent, truncated to int: a 300 px wide box gives a 15 px
		// margin.
		if (isHorizontal)
			return (int) (marginPrecent * 5 * (this.rightLowX - this.leftTopX));
		return (int) (marginPrecent * 5 * (this.rightLowY - this.leftTopY));
	}

	private void printValueAxis(Graphics2D g2d)
	{

		// Horizontal value axis along the top margin, left to right, with an arrowhead on the
		// right.
		if (orientation)
		{
			//横轴
			float lt1 = this.getMargin(
					true);
			float ct1 = this.getMargin(
					false);
			float lt2 = lt1 + this.getValueAxisLength();
			float ct2 = ct1;
			g2d.draw(new Line2D.Float(lt1, ct1,
					(lt2), ct2));
			//箭头
			Line2D.Float arrow1 = new Line2D.Float(lt2,
					(ct2),
					(lt2 - 5),
					(ct2 - 3));

			Line2D.Float arrow2 = new Line2D.Float(lt2,
					(ct2),
					(lt2 - 5),
					(ct2 + 3));
			g2d.draw(arrow1);
			g2d.draw(arrow2);
		}
		else
		{
			//纵轴
			float startPoint2 = this.getMargin(
					true);
			float startPoint = this.getMargin(
					false);

			float endPoint2 = startPoint2;
			float endPoint = startPoint + this.getValueAxisLength()
					- calValuePoint(axisValue);
			g2d.draw(new Line2D.Float(startPoint2, startPoint,
					endPoint2, endPoint));
			//箭头
			Line2D.Float arrow1 = new Line2D.Float(startPoint2,
					startPoint,
					(startPoint2 - 3),
					(startPoint + 5));

			Line2D.Float arrow2 = new Line2D.Float(startPoint2,
					startPoint,
					(startPoint2 + 3),
					(startPoint + 5));
			g2d.draw(arrow1);
			g2d.draw(arrow2);
		}
	}

	private float calPoint(int i, int count)
	{
		float dis = 0f;
		int count2 = 0;
		for (int m = 1; m <= i; m++)
		{
			for (int c = 1; c <= count; c++)
				count2++;
			count2++;
		}
		return count2 * this.getStickWidth();
	}

	/**
	 * The category length is split into getTotallen equal slots, which holds bars, the blank slots
	 * between groups and a share of padding.
	 */
	private float getStickWidth()
	{
		return this.getAxisLength() / getTotallen();
	}

	/**
	 * Slots are groupNum + 2 plus the number of bars, plus the bar count integer-divided by
	 * groupNum. Example: groupNum 2 with groups of 2 and 3 bars gives 4 + 5 + 5/2 = 11. The count
	 * expects setGroupNum to have been given a positive value.
	 */
	private float getTotallen()
	{
		int len = this.getGroupNum() + 2;
		for (ArrayList<Color> arrayList : stickColors)
		{
			int i = 0;
			for (Color color : arrayList)
				i++;
			len += i;

		}

		len += (len - this.getGroupNum() - 2) / this.getGroupNum();
		return len;
	}

	/**
	 * 根据刻度值 计算对应像素位置 <br>
	 * 比如最大最小值刻度之间是 100 数值像素之间范围为100 <br>
	 * 若数值为50则从起点往上50像素
	 * 
	 * @param value
	 * @return
	 */
	private float calValuePoint(float value)
	{
		// Maps a value linearly onto the value axis. Anything above axisMax is pinned to the full
		// length and anything below axisMin to 0. Example: range 0..100, length 200, value 25
		// gives 50.
		float point = 0;
		float len = this.getValueAxisLength();
		//不在刻度范围内
		if (value > axisMax)
			return len;
		float markPeace = axisMax - axisMin;
		if (value < axisMin)
		{
			point = (axisMin - value) / markPeace * len;
			if (point > markPeace)
				return 0;
			return 0;
		}
		point = (value - axisMin) / markPeace * len;
		return point;
	}

	/**
	 * 获取画布的起点坐标
	 * 
	 * @param lowBound
	 *            值的最小界限
	 * @param startBound
	 *            显示坐标的最小界限
	 * @param value
	 *            本身的值
	 * @return 返回像素的长度
	 */
	int getBarPoint(float startBound, float upBound, float lowBound, float highBound, float value,
	                boolean ToUp)
	{
		// value is clamped into lowBound..highBound, and a zero-width range is replaced by 0.1. It
		// is then mapped linearly onto startBound..upBound, counted from lowBound when ToUp is
		// true and from highBound otherwise. Example: 0..100 onto 10..210 with value 25 gives 60
		// for ToUp and 160 otherwise.
		int pointPos = 0;
		if (value > highBound)
			value = highBound;
		if (value < lowBound)
			value = lowBound;
		double value_float_bound = highBound - lowBound;
		if (value_float_bound == 0)
			value_float_bound = 0.1;
		if (ToUp == false)
			pointPos = (int) ((highBound - value) * (upBound - startBound)
					/ value_float_bound
					+ startBound);
		else
			pointPos = (int) ((value - lowBound) * (upBound - startBound)
					/ value_float_bound
					+ startBound);
		return pointPos;
	}

	/**
	 * 获得刻度轴的长度
	 */
	private float getValueAxisLength()
	{
		// Despite the Javadoc wording, this is the length along which values are plotted: the
		// width when horizontal, the height when vertical, less two margins.
		float length = 0;
		if (orientation)
			length = (this.rightLowX - this.leftTopX - 2 * this.getMargin(
					true));
		else
			length = (this.rightLowY - this.leftTopY - 2 * this.getMargin(
					false));
		return length;
	}

	/**
	 * 获得数值轴的长度
	 */
	private float getAxisLength()
	{
		// The length along which bar slots are laid out: the other dimension from
		// getValueAxisLength, also less two margins.
		float length = 0;
		if (orientation)
			length = (this.rightLowY - this.leftTopY - 2 * this.getMargin(
					false));
		else
			length = (this.rightLowX - this.leftTopX - 2 * this.getMargin(
					true));
		return length;
	}

	private int getStickCount()
	{
		int i = 0;
		for (ArrayList<Color> arrayList : stickColors)
		{
			int i2 = 0;
			for (Color color : arrayList)
				i2++;
			i += i2 + 1;
		}
		i++;
		return i + 1;
	}

	@Override
	public void paintMoveHandle(Graphics g)
	{

	}

	@Override
	public void paintReshapeHandle(Graphics g)
	{

	}

	@Override
	public void paintRotateHandle(Graphics g)
	{
	}

	@Override
	public void change(DBlinkage dbLinkage, DrawPanel panel)
	{
		synchronized (lock)
		{
			// stickValues is emptied first and rebuilt by sortValues at the end. valueKeyId
			// entries are only added or overwritten, never removed, so a key keeps the last value
			// any update gave it.
			stickValues.clear();
			for (DBRecordlinkage recordlinkage : dbLinkage.get_DBRecordlinkageList())
			{
				for (DBfieldlinkage fieldlinkage : recordlinkage.getDbFieldLinkage())
				{
					// The key combines table, field and record ids. It has to match the strings
					// held in stickKeyIDs for sortValues to find the value.
					KeyID keyID = new KeyID(recordlinkage.getTableID(), fieldlinkage.getFieldID(),
							recordlinkage.getRecordID());
					valueKeyId.put(keyID.getKeyID(), fieldlinkage.getFieldValue());
				}
			}
			// count walks the colour attributes and is mapped onto a group and a stick inside it
			// by the sizes of the groups in stickColors.
			int count = 0;
			System.out.println("color_mark==="+color_mark);
			// Only this figure's own element is used, matched by id among the visible elements.
			for (FigElement element : panel.getManager().getAllVisibledFigElements())
			{
				if (element.getId() == getId())
				{
					Vector<ElementPartBase> parts = element.getElementPart();
					boolean isFirst = false;//是否已跳过该图元对象的第一个元素
					for (ElementPartBase elementPartBase : parts)
					{
						// A part is skipped while isFirst is false. Handling a colour attribute
						// sets isFirst back to false, so the part right after each handled
						// attribute is skipped too.
						if (isFirst)
						{
							if (elementPartBase instanceof DynamicColorAttribute)
							{
								// Turns the running count into a group and a bar inside it. With
								// groups of 2 and 3 bars, count 3 becomes group 1, bar 1. The last
								// group takes any excess count.
								int groupIdx = 0;
								int stickIdx = count;
								while (groupIdx < stickColors.size() - 1
										&& stickIdx >= stickColors.get(groupIdx).size())
								{
									stickIdx -= stickColors.get(groupIdx).size();
									groupIdx++;
								}
								ArrayList<Color> temp = stickColors.get(groupIdx);
								((DynamicColorAttribute) elementPartBase).change(dbLinkage, this,
										panel);

								// statusInfo is checked only after the attribute's change call. In
								// modes 1 and 2 it is cleared once its colour has been applied, so
								// that status colours a single bar.
								if (statusInfo != null)
								{
								    if(color_mark==0){
									temp.set(stickIdx,defaultColors.get(groupIdx).get(stickIdx));
								}

                                 if(color_mark==1) {
										if (statusInfo.getFillColor() != null) {
											temp.set(stickIdx, statusInfo.getFillColor());
											statusInfo = null;
										} else {
											temp.set(stickIdx, defaultColors.get(groupIdx).get(stickIdx));
										}

								 }
                                 else if(color_mark==2){
									if (statusInfo.getStrokeColor() != null) {
										temp.set(stickIdx, statusInfo.getStrokeColor());
										statusInfo = null;
									} else {
										temp.set(stickIdx, defaultColors.get(groupIdx).get(stickIdx));
									}
								 }
								}
								if (temp.size() > 0)//防止出现异常没得到颜色 此时就不进行赋值
								{
									stickColors.set(groupIdx, temp);
								}
								count++;
								isFirst = false;
							}
						}
						else
							isFirst = true;
					}
				}
			}
			// Refills stickValues, which was cleared above, from the now-updated valueKeyId.
			sortValues();

		}
	}

	/**
	 * Appends one entry per key id, group by group, in stickKeyIDs order. It does not clear the
	 * list first, so calls outside change add to what is there. A key with no value yet adds null,
	 * which painting replaces with a fallback value.
	 */
	public void sortValues()
	{
		ArrayList<String> list = null;
		for (int i = 0; i < stickKeyIDs.size(); i++)
		{
			list = stickKeyIDs.get(i);
			for (int j = 0; j < list.size(); j++)
			{
				stickValues.add(valueKeyId.get(list.get(j)));
			}
		}
	}

	/** 条形图的方向 true为横向 false为纵向 **/
	private boolean orientation = true;
	/** 组数量 **/
	private int groupNum = 0;
	/** 自动调节显示的刻度 **/
	private boolean autoScale = false;
	/** 是否为三维显示 **/
	private boolean _3dDisplay = false;

	/**
	 * Kept raw. getThickNess divides it by 100 in integer arithmetic, so 450 draws as 4 px, while
	 * toElement writes the raw number.
	 */
	private int thickNess = 0; //立体 厚度

	/* 显示坐标轴 */
	/** 是否显示坐标轴 **/
	private boolean showAxis = true;
	/** 最大刻度 **/
	private float axisMax = 100;
	/** 最小刻度 **/
	private float axisMin = 0;

	/** 刻度配置原始设定,不为缩放的。 **/
	private float initaxisMax = 100;
	/** 最小刻度 **/
	private float initaxisMin = 0;
	/**
	 * Tick spacing before auto-scale; auto-scale divides or multiplies it and stores the result in
	 * markPeace.
	 */
	private float initmarkPeace = 50;
	/** 轴线 **/
	private float axisValue = 50;
	/* 显示坐标轴刻度 */
	/** 坐标刻度间隔 **/
	private float markPeace = 50;
	/** 显示坐标轴刻度 **/
	private boolean showAxisMark = false;
	/** 数字格式 (长度 格式) **/
	private java.text.NumberFormat axisMarkNumberFormat;
	/**
	 * Applied to the graphics only inside printAxisMark. The axis lines drawn before it use
	 * whatever colour the graphics already had.
	 */
	private Color markColor;
	private boolean showValue = false;
	/** 柱子上显示的值的格式 **/
	private DoubleFormater valueNumberFormat = new DoubleFormater();
	/**
	 * Stored as a float but truncated to int both for the formatter and for the XML attribute.
	 */
	private float decimal_num;
	/** 动态颜色 **/
	private boolean dynamicColor = false;
	/** 根据数据库中各个 颜色值对应的id 为索引 其中的颜色是默认的 **/
	private ArrayList<ArrayList<Color>> stickColors = new ArrayList<ArrayList<Color>>();
	/** 设置每个柱子的默认颜色 **/

	private ArrayList<ArrayList<Color>> defaultColors = new ArrayList<ArrayList<Color>>();
	/** 状态颜色属性实体类 从数据库中拿到该属性数据以便操作 **/
	private StatusInfo statusInfo = null;

	/** 根据数据库中各个 值对应的id 为索引 **/
	private ArrayList<ArrayList<String>> stickKeyIDs = new ArrayList<ArrayList<String>>();
	/** 读取 数据库后 预处理 各组柱 的 值列表 **/
	private Vector<String> stickValues = new Vector<String>();

	/** 根据键值ID管理对应的值和图例 **/
	public HashMap<String, String> valueKeyId = new HashMap<>();

	/** 标记读取xml时 哪种改变颜色 0表示 未设置。1 表示 填充颜色。2 表示 图形颜色 **/
	private int color_mark;

	public int getColor_mark()
	{
		return color_mark;
	}

	public void setColor_mark(int color_mark)
	{
		this.color_mark = color_mark;
	}

	/** 直接填入的各组的值，加载进来作为默认属性使用 **/
	private ArrayList<String> groupBars = new ArrayList<>();

	/**
	 * Returns the list itself. It is only written out by toElement, as the bar_num attributes.
	 */
	public ArrayList<String> getGroupBars()
	{
		return groupBars;
	}

	public void setGroupBars(ArrayList<String> groupBars)
	{
		this.groupBars = groupBars;
	}

	/** 边距比例基数，边距取本尺寸的 5 倍该比例 **/
	private static final float marginPrecent = 0.01f;

	/** 柱顶到数字刻度的距离 **/
	private static final int GadFromBarTop = 5;
	/**
	 * Used for every label in paint, rather than valueNumberFormat.
	 */
	private static final DoubleFormater doubleFormater = new DoubleFormater();
	/**
	 * A float, so deriveFont treats it as a point size, not a style.
	 */
	private float FontSize = 14;

	public boolean isOrientation()
	{
		return orientation;
	}

	public void setOrientation(boolean orientation)
	{
		this.orientation = orientation;
	}

	public int getGroupNum()
	{
		return groupNum;
	}

	public void setGroupNum(int groupNum)
	{
		this.groupNum = groupNum;
	}

	public boolean isAutoScale()
	{
		return autoScale;
	}

	public void setAutoScale(boolean autoScale)
	{
		this.autoScale = autoScale;
	}

	public boolean is_3dDisplay()
	{
		return _3dDisplay;
	}

	public void set_3dDisplay(boolean _3dDisplay)
	{
		this._3dDisplay = _3dDisplay;
	}

	/**
	 * Integer division by 100: any stored value below 100 gives 0, which flattens the 3D faces.
	 */
	public int getThickNess()
	{
		return thickNess / 100;
	}

	public void setThickNess(int thickNess)
	{
		this.thickNess = thickNess;
	}

	public boolean isShowAxis()
	{
		return showAxis;
	}

	public void setShowAxis(boolean showAxis)
	{
		this.showAxis = showAxis;
	}

	public float getAxisMax()
	{
		return axisMax;
	}

	public void setAxisMax(float axisMax)
	{
		this.axisMax = axisMax;
	}

	public float getAxisMin()
	{
		return axisMin;
	}

	public void setAxisMin(float axisMin)
	{
		this.axisMin = axisMin;
	}

	public float getAxisValue()
	{
		return axisValue;
	}

	public void setAxisValue(float axisValue)
	{
		this.axisValue = axisValue;
	}

	public float getMarkPeace()
	{
		return markPeace;
	}

	/**
	 * Auto-scale also calls this, so after such a paint getMarkPeace and the saved step_num hold
	 * the rescaled spacing.
	 */
	public void setMarkPeace(float markPiece)
	{
		this.markPeace = markPiece;
	}

	public boolean isShowAxisMark()
	{
		return showAxisMark;
	}

	public void setShowAxisMark(boolean showAxisMark)
	{
		this.showAxisMark = showAxisMark;
	}

	public void setMarkColor(Color markColor)
	{
		this.markColor = markColor;
	}

	public Color getMarkColor()
	{
		return this.markColor;
	}

	public NumberFormat getAxisMarkNumberFormat()
	{
		return axisMarkNumberFormat;
	}

	public void setAxisMarkNumberFormat(NumberFormat axisMarkNumberFormat)
	{
		this.axisMarkNumberFormat = axisMarkNumberFormat;
	}

	public boolean isShowValue()
	{
		return showValue;
	}

	public void setShowValue(boolean showValue)
	{
		this.showValue = showValue;
	}

	public DoubleFormater getValueNumberFormat()
	{
		return valueNumberFormat;
	}

	public void setValueNumberFormat(DoubleFormater valueNumberFormat)
	{
		this.valueNumberFormat = valueNumberFormat;
	}

	public boolean isDynamicColor()
	{
		return dynamicColor;
	}

	public void setDynamicColor(boolean dynamicColor)
	{
		this.dynamicColor = dynamicColor;
	}

	/**
	 * Keeps the given list itself. change later replaces entries inside it, so the caller's list
	 * sees the recolouring.
	 */
	public void setStickColors(ArrayList<ArrayList<Color>> stickColors)
	{
		this.stickColors = stickColors;
	}

	public ArrayList<ArrayList<Color>> getDefaultColors()
	{
		return defaultColors;
	}

	/**
	 * Read by change whenever a bar is reset to its default colour, indexed by the same group and
	 * bar as stickColors.
	 */
	public void setDefaultColors(ArrayList<ArrayList<Color>> defaultColors)
	{
		this.defaultColors = defaultColors;
	}

	/**
	 * Must line up with stickColors: sortValues takes keys in this order, and bar number n takes
	 * the n-th value found.
	 */
	public void setStickIDs(ArrayList<ArrayList<String>> stickIDs)
	{
		this.stickKeyIDs = stickIDs;
	}

	public void setDecimal_num(float decimal_num)
	{
		this.decimal_num = decimal_num;
	}

	public float getDecimal_num()
	{
		return decimal_num;
	}

	public boolean isM_AutoScale()
	{
		return m_AutoScale;
	}

	public void setM_AutoScale(boolean m_AutoScale)
	{
		this.m_AutoScale = m_AutoScale;
	}

	public float getInitaxisMax()
	{
		return initaxisMax;
	}

	public void setInitaxisMax(float initaxisMax)
	{
		this.initaxisMax = initaxisMax;
	}

	public float getInitaxisMin()
	{
		return initaxisMin;
	}

	public void setInitaxisMin(float initaxisMin)
	{
		this.initaxisMin = initaxisMin;
	}

	public float getInitmarkPeace()
	{
		return initmarkPeace;
	}

	public void setInitmarkPeace(float initmarkPeace)
	{
		this.initmarkPeace = initmarkPeace;
	}

	private boolean m_AutoScale;

	public StatusInfo getStatusInfo()
	{
		return statusInfo;
	}

	public void setStatusInfo(StatusInfo statusInfo)
	{
		this.statusInfo = statusInfo;
	}

	@Override
	public Element toElement(syrilia.picture.interaction.DrawPanel drawPanel)
	{

		// Starts from the base element and its attributes, then renames it "Bar" and adds the
		// chart settings.
		Element elem = super.toElement(drawPanel);
		elem.setName("Bar");
		//标记颜色
		elem.setAttribute("fc", GConvertToString.colorToString(getMarkColor()));
		//尾数位数
		elem.setAttribute("decimal_num", (int) (getDecimal_num()) + "");
		//是否显示坐标刻度
		elem.setAttribute("scale_mark", isShowAxisMark() ? "1" : "0");
		//最大值 和最小值
		elem.setAttribute("max_num", getAxisMax() + "");
		// max_num above and min_num both take the current range, which after an auto-scaled paint
		// holds the rescaled maximum rather than initaxisMax.
		elem.setAttribute("min_num", getAxisMin() + "");
		//坐标值
		elem.setAttribute("axe_num", getAxisValue() + "");
		//刻度间距
		elem.setAttribute("step_num", getMarkPeace() + "");
		//是否显示值
		elem.setAttribute("show_mark", isShowValue() ? "1" : "0");
		// Orientation as 1 or 0 with bit 0x80 set: horizontal is written as 129 and vertical as
		// 128.
		elem.setAttribute("tmp_char", ((isOrientation() ? 1 : 0) | (0x80)) + "");
		//数据状态标志颜色
		elem.setAttribute("color_mark", getColor_mark() + "");
		elem.setAttribute("auto_scale", isAutoScale() ? "1" : "0"); //自动缩放
		elem.setAttribute("_3d_mark", is_3dDisplay() ? "1" : "0"); //是否为3D显示
		// The raw stored thickness, not the divided value used for drawing.
		elem.setAttribute("thickness", thickNess + ""); //厚度
		// The group count is written under both group_nums and group.
		elem.setAttribute("group_nums", getGroupNum() + ""); //组数量
		elem.setAttribute("group", getGroupNum() + "");
		//各组条形图的数量
		for (int i = 0; i < groupBars.size(); i++)
		{
			// Each entry is written twice, once under bar_num and once under _bar_num, with the
			// same index.
			elem.setAttribute("bar_num" + i, groupBars.get(i));
			elem.setAttribute("_bar_num" + i, groupBars.get(i));
		}
		//写入 柱子颜色 各组颜色通过循环 获取再合并
		//颜色集
		for (int i = 0; i < stickColors.size(); i++)
		{
			ArrayList<Color> color_list = stickColors.get(i);
			for (int j = 0; j < color_list.size(); j++)
			{
				// Packs the colour as red*65536 + green*256 + blue and drops alpha: red 255, green
				// 128, blue 0 gives 16744448.
				elem.setAttribute("color" + i + "_" + j, color_list.get(j).getRed() * 256
						* 256
						+ color_list.get(j).getGreen() * 256
						+ color_list.get(j).getBlue()
						+ "");
			}
		}
		//值属性 keyid
		for (int i = 0; i < stickKeyIDs.size(); i++)
		{
			ArrayList<String> keyids_list = stickKeyIDs.get(i);
			for (int j = 0; j < keyids_list.size(); j++)
			{
				// Attribute names keyid, then the group index, an underscore and the bar index,
				// mirroring the nested shape of stickKeyIDs.
				elem.setAttribute("keyid" + i + "_" + j,
						keyids_list.get(j));
			}
		}

		return elem;
	}

}
