/*
 * Draws an analogue clock face and runs a background thread that, every 500 ms, samples the system
 * time into shared hour, minute and second fields and rewrites date-formatted text items in the
 * editor's bottom layer. The thread starts in the constructor, and paint starts it again whenever
 * the thread field is null. Each paint recomputes the geometry from the item bounds, then draws
 * the face, the twelve numerals, the three hands and a gradient border, in that order, so later
 * layers cover earlier ones. One static popup menu, shown on right-press, is shared by all clocks.
 */
package syrilia.meta.mef;

import com.kd.util.ChineseCalendarTool;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPopupMenu;

import kits.system.RunParameter;

/**
 * 内置时钟
 * 时钟的目的：提供时间变化的数字，并驱动动态文本的刷新
 */
public class ItemClockMeterView extends Item implements MouseListener,
		Serializable {

	private static final long serialVersionUID = -2694799837961066023L;

	/**
	 * Outer square of the clock in editor coordinates, derived from the item bounds in
	 * calculateBorderCoordinate on every paint.
	 */
	private double clockLeftTopX = 0;
	private double clockLeftTopY = 0;
	private double clockWidth = 0;
	private double clockHeight = 0;
	private int clockBorderWidth = 0;

	/**
	 * Frame of the filled face; calculateInnerBorderCoordinate sets it from the outer values, so
	 * it must run after calculateBorderCoordinate.
	 */
	private double clockInnerLeftTopX = 0;
	private double clockInnerLeftTopY = 0;
	private double clockInnerWidth = 0;
	private double clockInnerHeight = 0;
	private int clockInnerBorderWidth = 0;

	/**
	 * Integer pixel centre shared by the hands, numerals and border rings; setLocation with
	 * doubles rounds to the nearest pixel.
	 */
	private Point ovalCenter = new Point(0, 0);

	/**
	 * Half the face width; the hand lengths, numeral ring and border rings are all scaled from it.
	 */
	private double radius_inner_oval = 0;
	/**
	 * Written by the refresh thread each tick and read while painting. hour_now comes from
	 * Calendar.HOUR, so it runs 0 to 11, and 12 o'clock is 0.
	 */
	private float hour_now = 0;
	private float minute_now = 0;
	private float second_now = 0;

	/**
	 * Twelve divisions of a full 360-degree turn, so each numeral and each hour step is 30
	 * degrees.
	 */
	int number = 12;
	float angle = 360f;

	/**
	 * Static, so every clock instance shares one popup; its entries are added once in the static
	 * block at the end of the class.
	 */
	protected static JPopupMenu POP = new JPopupMenu("view");

	/**
	 * Starts the refresh thread right away, then replaces the editor's item vector with an empty
	 * one.
	 */
	public ItemClockMeterView(int x, int y, int w, int h) {
		super(x, y, w, h);
		startRefreshClock();
		Globals._editor.setItemVector(new Vector());
	}

	/**
	 * Transient, so a deserialized clock has no thread until paint sees null and starts one.
	 */
	private transient Thread thread = null;

	public void startRefreshClock() {
		// Does nothing if a thread already exists, so repeated calls from paint never start a
		// second loop.
		if (thread == null) {
			thread = new Thread() {
				public void run() {
					try {
						while (true) {
							// Checked at the top of each pass, so an interrupt that arrives
							// outside sleep still ends the loop.
							if (isInterrupted()) {
								return;
							}

							Calendar calendar = Calendar.getInstance();
							hour_now = calendar.get(Calendar.HOUR);
							minute_now = calendar.get(Calendar.MINUTE);
							second_now = calendar.get(Calendar.SECOND);
							// The shared popup is repainted while it is open, so it follows each
							// tick.
							if (POP.isVisible()) {
								POP.repaint();
							}
							changeNumberTime();
							Globals.redraw();
							try {
								// With a half-second period, the second hand and the formatted
								// texts are updated at most twice per second.
								sleep(500);
							} catch (InterruptedException e) {
								// stopRefreshClock interrupts the thread, and this return is how
								// the loop ends when the interrupt lands during sleep.
								return;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			thread.setName("clock inner thread");
			thread.start();
		}
	}

	/**
	 * Interrupts the loop and clears the field, so the next paint or startRefreshClock creates a
	 * fresh thread.
	 */
	public void stopRefreshClock() {
		if (thread != null) {
			thread.interrupt();
			thread = null;
		}
	}

	/**
	 * 动态文本数字变化
	 */
	private void changeNumberTime() {
		// Run type 4 turns off the text rewriting only; the hands keep moving because the thread
		// still samples the time.
		boolean shouldRun = (RunParameter.getCurrentRunType() == 4);
		if (shouldRun) {
			return;
		}

		Calendar now = Calendar.getInstance();
		Calendar day = ChineseCalendarTool.convertFromGregorianToLunar(now);// //计算出农历

		ArrayList items = _editor.getLayerManager().getLayerItem().getContent();// 当前只处理底图层

		for (int i = 0; i < items.size(); i++) {
			Item item = (Item) (items.get(i));
			if (item instanceof ItemText) {// 找到动态文本
				ItemText itemText = (ItemText) item;
				ArrayList<ItemWord> al = getSortedItems(itemText);

				ItemWord wdChar = al.isEmpty() ? null : (al.get(0));// 获取第一个文字
				String data = getText(al);// 文本内容

				// The key is built from position and size, so a text item that is moved or resized
				// gets a new key, and its current text is captured again as the pattern.
				String cls_id = itemText._x + "," + itemText._y + ","
						+ itemText._h + "," + itemText._w;
				if (!formatHash.containsKey(cls_id)) {// 保存最初的文字格式化设定
					formatHash.put(cls_id, data);
				}
				if (!wdHash.containsKey(cls_id)) {// 保存最初的文字 第一个文字对象
					wdHash.put(cls_id, wdChar);
				}
				// The text seen on the first tick stays the pattern for good. After the first
				// rewrite the item shows, say, 09:30 while the stored pattern remains HH:mm, so
				// later ticks still format from HH:mm.
				ItemWord wdCharFirst = (ItemWord) wdHash.get(cls_id);
				String strFormat = String.valueOf(formatHash.get(cls_id));// 格式化工具类生成的字符串

				String value = "";
				// Text starting with L# is a lunar pattern; the part after the two-character
				// prefix goes to formatLunar together with the lunar date computed above.
				if (strFormat != null && strFormat.startsWith(LundarPrefix)) {
					value = ChineseCalendarTool.formatLunar(day, strFormat
							.substring(LundarPrefix.length()));// 格式化成农历字符串
				} else {
					// An invalid pattern, such as ordinary words, makes SimpleDateFormat throw
					// IllegalArgumentException; that text is not a time and is left as it is.
					try {
						value = new SimpleDateFormat(strFormat).format(new Date(now
								.getTimeInMillis()));// 格式化成普通时间日期
					} catch (IllegalArgumentException e) {
						continue;
					}
				}
				// An empty item stores an empty pattern, which formats to an empty string and
				// matches here, so the item is left untouched.
				if (value.equals(data)) {// 当前文字 与
					// 格式化字符串相同，
					// 字符没变
					continue;
				}
				Vector vectText1 = itemText.get_Text1();
				Vector vectText2 = itemText.get_Text2();

				// Picks the vector that held words, preferring Text1, else Text2, else Text1. For
				// example, with Text1 empty and Text2 holding words, the new word goes back into
				// Text2.
				Vector newContent = vectText1.isEmpty() ? (vectText2.isEmpty() ? null
						: vectText2)
						: vectText1;
				newContent = (newContent == null ? vectText1 : newContent);

				// Both vectors are emptied, and the first word, now carrying the whole formatted
				// string, becomes the only content; every other word is dropped.
				vectText1.clear();// 全部
				vectText2.clear();
				if (wdCharFirst != null) {// 处理第一个字符
					wdCharFirst.set_char(value);// 设置字符
					newContent.insertElementAt(wdCharFirst, 0);// 把字符放到新的向量
				}

			}
		}

	}

	/**
	 * 获取并拼接一个文本里面的全部文字
	 * 
	 * @param al
	 *            排序后的文字放在一起
	 */
	private String getText(ArrayList al) {
		// Joins the chars of each word in list order; an empty list gives an empty string.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < al.size(); i++) {
			ItemWord item = (ItemWord) al.get(i);
			sb.append(item.get_char());
		}
		return sb.toString();
	}

	/**
	 * 获取排序后的文字列表
	 */
	private ArrayList getSortedItems(ItemText itemText) {
		// Words from Text1 are added before those from Text2, and the two are merged before
		// sorting.
		ArrayList al = new ArrayList();
		al.addAll(itemText.get_Text1());
		al.addAll(itemText.get_Text2());

		// 对文字进行排序，按照x坐标，一行一样格式文本内容
		Collections.sort(al, new Comparator() {
			public int compare(Object o1, Object o2) {
				ItemWord item1 = (ItemWord) o1;
				ItemWord item2 = (ItemWord) o2;
				// Sorts ascending by position_x. Collections.sort is stable, so words with equal x
				// keep their Text1-then-Text2 order.
				return new Integer(item1.position_x).compareTo(new Integer(
						item2.position_x)); // 按照x坐标
			}
		});
		return al;
	}

	/**
	 * Both maps are keyed by the x,y,h,w string: formatHash keeps the first text seen as its
	 * pattern, and wdHash keeps the first word object, which is reused for every later rewrite.
	 */
	private HashMap formatHash = new HashMap();
	private HashMap wdHash = new HashMap();

	private final String LundarPrefix = "L#";

	public void paint(Graphics g) {
		// This branch also restarts the loop after stopRefreshClock or after deserialization.
		if (thread == null) {// 启动时，页面刷新走这里
			startRefreshClock();
		}
		if (!isHideClock()) {
			drawClock((Graphics2D) g);
		}
	}

	/**
	 * Fills the whole editor area, not just this item, with the given colour, then restores the
	 * previous colour.
	 */
	public void paint(Graphics g, Color color) {
		Graphics2D g2 = (Graphics2D) g;
		Color clr = g2.getColor();
		g2.setColor(color);
		g2.fillRect(0, 0, _editor._width, _editor._height);
		g2.setColor(clr);
	}

	/**
	 * Geometry is recomputed before drawing, so a resized item is laid out again. The border is
	 * painted last, so its rings overlap the edge of the face.
	 */
	private void drawClock(Graphics2D g) {
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON); // 设置抗锯齿

		calculateCoordinates(); // 每次刷新的时候重新计算坐标
		drawClockInnerOval(g);

		drawClockNumber(g);
		drawClockPointers(g);
		drawClockBorder(g);

	}

	/**
	 * Fills a dot whose diameter is one tenth of the face radius, centred on ovalCenter, in the
	 * outer border colour.
	 */
	private void ClockCenterPoint(Graphics2D g) {
		BasicStroke tempS = (BasicStroke) g.getStroke();
		int clockCenterWidth = (int) (radius_inner_oval * getClockCenterOvalScale());

		g.setColor(getClockCenterColor());

		g.fillOval(ovalCenter.x - clockCenterWidth / 2, ovalCenter.y
				- clockCenterWidth / 2, clockCenterWidth, clockCenterWidth);

		g.setStroke(tempS);
	}

	private void drawClockPointers(Graphics2D g) {
		drawHourPointer(g);
		drawMinutePointer(g);
		drawSecondPointer(g);
	}

	private void drawSecondPointer(Graphics2D g) {
		double secondLength = radius_inner_oval * getSecondPointerScale();
		// The angle runs clockwise from 12 o'clock: x is cx plus L times sin, and y is cy minus L
		// times cos, because screen y grows downward. At 15 seconds, 15/60 times 360 gives 90
		// degrees, so the tip points straight right.
		double usedangle = (second_now / 60f * angle * Math.PI) / 180;
		double secondPointX = ovalCenter.x + secondLength * Math.sin(usedangle);
		double secondPointY = ovalCenter.y - secondLength * Math.cos(usedangle);

		// The tail reaches 0.2 of the radius in the opposite direction (the angle plus pi), and
		// the line is drawn from tail to tip.
		double secondBackLength = radius_inner_oval
				* getSecondPointerScale2();
		double secondBackPointX = ovalCenter.x
				+ (secondBackLength * Math.sin(usedangle + Math.PI));
		double secondBackPointY = ovalCenter.y
				- (secondBackLength * Math.cos(usedangle + Math.PI));

		BasicStroke tempS = (BasicStroke) g.getStroke();

		g.setColor(getSecondPointerColor());
		float w = getSecondPointerWidth();
		BasicStroke currentStroke = new BasicStroke(w);
		g.setStroke(currentStroke);

		g.drawLine((int) secondBackPointX, (int) secondBackPointY,
				(int) secondPointX, (int) secondPointY);
		g.setStroke(tempS);
	}

	private void drawMinutePointer(Graphics2D g) {
		double minuteLength = radius_inner_oval * getMinutePointerScale();
		// Uses the same angle mapping as the second hand, but the line starts at the centre and
		// has no tail.
		double usedangle = (minute_now / 60f * angle * Math.PI) / 180;
		double minutePointX = ovalCenter.x + minuteLength * Math.sin(usedangle);
		double minutePointY = ovalCenter.y - minuteLength * Math.cos(usedangle);

		BasicStroke tempS = (BasicStroke) g.getStroke();
		g.setColor(getMinutePointerColor());
		float w = getMinutePointerWidth();
		BasicStroke currentStroke = new BasicStroke(w);
		g.setStroke(currentStroke);

		g.drawLine(ovalCenter.x, ovalCenter.y, (int) minutePointX,
				(int) minutePointY);

		g.setStroke(tempS);
	}

	private void drawHourPointer(Graphics2D g) {
		double hourLength = radius_inner_oval * getHourPointerScale();
		// 时针角度：整点角度加上分钟带来的偏移
		double usedangle = ((double) (hour_now / number * angle)
				+ (minute_now / 60f * (angle / number))) * Math.PI / 180;

		// Example: at 3:30 the angle is 3/12 times 360 = 90, plus 30/60 times 30 = 15, giving 105
		// degrees, just past the 3.
		double hourPointX = ovalCenter.x + hourLength * Math.sin(usedangle);
		double hourPointY = ovalCenter.y - hourLength * Math.cos(usedangle);

		BasicStroke tempS = (BasicStroke) g.getStroke();
		g.setColor(getHourPointerColor());
		float w = getHourPointerWidth();
		BasicStroke currentStroke = new BasicStroke(w);
		g.setStroke(currentStroke);

		g.drawLine(ovalCenter.x, ovalCenter.y, (int) hourPointX,
				(int) hourPointY);

		g.setStroke(tempS);
	}

	private void drawClockNumber(Graphics2D g) {
		BasicStroke tempS = (BasicStroke) g.getStroke();
		// There are 30 degrees between numerals. Numeral i sits at i times 30 degrees, so 12 lands
		// at 360, the top.
		float pieceValue = angle / number;

		Font hourFont = new Font(getNumberFontName(), Font.BOLD,
				getNumberFontSize());
		for (int i = 1; i <= number; i++) {
			float beishu = i * pieceValue;

			// Metrics come from a throwaway JLabel, so measuring needs no Graphics object.
			FontMetrics fm = getFontMetrics(hourFont);
			Dimension numberDim = getTextDimensionViaFontMetrics(
					String.valueOf(i), fm);
			// The vertical offset is a fixed fraction of the text width, not of the font height:
			// 9/10 for 10 to 12, 5/3 for 1 and 2, and 3/5 for 3 to 9, all in integer arithmetic.
			int dxNumber = numberDim.width;
			int dyNumber = dxNumber;
			if (i >= 10) {// 2位数比正方形窄
				dyNumber = dxNumber * 9 / 10;
			} else if (i <= 2) {// 1位数比正方形窄
				dyNumber = dxNumber * 5 / 3;
			} else {
				dyNumber = dxNumber * 3 / 5;
			}
			// Each numeral's centre is pulled in from the rim by half its size. The draw point is
			// then moved left by half the width and down by half the offset, because drawString
			// takes the left baseline point. For 3, at 90 degrees, x is cx + r - dx/2 and y stays
			// near cy.
			double hourX = ovalCenter.x
					+ (radius_inner_oval - dxNumber / 2)
					* Math.sin(beishu * Math.PI / 180);
			double hourY = ovalCenter.y
					- (radius_inner_oval - dyNumber / 2)
					* Math.cos(beishu * Math.PI / 180);
			double strPositionX = hourX - dxNumber / 2;

			double strPositionY = hourY + dyNumber / 2;

			g.setFont(hourFont);
			g.setColor(getNumberFontColor());
			g.drawString(String.valueOf(i), (int) strPositionX,
					(int) strPositionY);
		}
		g.setStroke(tempS);
	}

	private void drawClockInnerOval(Graphics2D g) {
		Ellipse2D.Float innerOval = new Ellipse2D.Float();
		innerOval.setFrame(clockInnerLeftTopX, clockInnerLeftTopY,
				clockInnerWidth, clockInnerHeight);

		BasicStroke tempStroke = (BasicStroke) g.getStroke();
		// The gray outline is stroked before the fill, so the fill covers the inner half of the
		// 2-pixel stroke and only the outer half shows.
		g.setStroke(new BasicStroke(clockInnerBorderWidth));
		g.setColor(Color.gray);
		g.draw(innerOval);

		g.setColor(getClockBgColor());
		g.fill(innerOval);

		g.setStroke(tempStroke);
	}

	private void drawClockBorder(Graphics2D g) {

		// A one-pixel-high strip whose pixels give the ring colours. The cyclic gradient runs from
		// the outer colour at x = 0 to the inner colour at half the width and back, so with a
		// width of 30, pixel 15 is the inner colour and the colour returns toward the outer one
		// near pixel 29.
		BufferedImage image = new BufferedImage(clockBorderWidth, 1,
				BufferedImage.TYPE_4BYTE_ABGR);
		Graphics2D bg = (Graphics2D) image.getGraphics();

		bg.setPaint(new GradientPaint(0, 0, getOuterBorderColor(),
				clockBorderWidth / 2, 0, getInnerBorderColor(), true));
		bg.fillRect(0, 0, clockBorderWidth, 1);

		int x = ovalCenter.x, y = ovalCenter.y;
		// The first call lays 30 rings outward, starting at the face radius.
		paintOval(g, x, y, (int) radius_inner_oval, clockBorderWidth, image);
		// With a start radius of -(30*2/3) = -20, steps i = 20 to 29 trace radii 0 to 9 around the
		// centre, a small hub coloured from the later part of the strip.
		paintOval(g, x, y, -(clockBorderWidth * 2 / 3), clockBorderWidth, image);
	}

	/**
	 * Draws borderWidth concentric circles with a 2-pixel stroke, each one pixel larger in radius
	 * than the last, so neighbours overlap. Circle i takes the colour of pixel i of the strip, so
	 * the image must be at least borderWidth pixels wide, and new Color(int) drops the strip's
	 * alpha. The stroke is left at 2 pixels.
	 */
	public static void paintOval(Graphics2D g, float x, float y,
			float innerStartRadius, float borderWidth, BufferedImage image) {

		g.setStroke(new BasicStroke(2f));
		Ellipse2D.Float ellipse = new Ellipse2D.Float();
		for (int i = 0; i < borderWidth; i++) {
			g.setColor(new Color(image.getRGB(i, 0)));
			ellipse.setFrame(x - innerStartRadius - i, y - innerStartRadius - i,
					2 * (innerStartRadius + i), 2 * (innerStartRadius + i));
			g.draw(ellipse);
		}

	}

	// 以下为参数函数
	private Color getClockBgColor() {
		return bgColor;
	}

	/**
	 * A fixed 30-pixel border; it takes effect once calculateBorderCoordinate copies it into
	 * clockBorderWidth.
	 */
	private int getClockBorderWidth() {
		return 30;
	}

	private int getClockInnerBorderWidth() {
		return 2;
	}

	private int getPaddingInnerOutBorder() {
		return 1;
	}

	// 时钟指针长度 与 放大比例联系在一起
	private double getHourPointerScale() {
		return .7;
	}

	private double getMinutePointerScale() {
		return .9;

	}

	private double getSecondPointerScale() {
		return .98;

	}

	private float getHourPointerWidth() {
		return 3;
	}

	public Color getHourPointerColor() {
		return HourPointerColor;
	}

	public float getMinutePointerWidth() {
		return 3;
	}

	public Color getMinutePointerColor() {
		return MinutePointerColor;
	}

	public float getSecondPointerWidth() {
		return 3;
	}

	public Color getSecondPointerColor() {
		return SecondPointerColor;
	}

	/**
	 * Tail length of the second hand as a fraction of the radius.
	 */
	private double getSecondPointerScale2() {
		return .2;
	}

	private double getClockCenterOvalScale() {
		return .1;
	}

	private Color getClockCenterColor() {
		return outerBorderColor;
	}

	/**
	 * All three display switches read the same showNongLi flag.
	 */
	private boolean showYearTime() {
		return showNongLi;
	}

	private boolean showNongLi() {
		return showNongLi;
	}

	private boolean showWeek() {
		return showNongLi;
	}

	public static FontMetrics getFontMetrics(Font hourFont) {
		JLabel lb1 = new JLabel();
		return lb1.getFontMetrics(hourFont);
	}

	public static Dimension getTextDimensionViaFontMetrics(String yearTime,
			FontMetrics fm) {
		return new Dimension(fm.stringWidth(yearTime), fm.getHeight());
	}

	private void calculateCoordinates() {
		calculateBorderCoordinate();
		calculateInnerBorderCoordinate();
	}

	private void calculateInnerBorderCoordinate() {
		int paddingInnerOutBorder = getPaddingInnerOutBorder();
		// Example: _w = 200 and _h = 300 give maximum sizes of 200 - 60 - 2 = 138 and 238, so the
		// face is 138 square with a radius of 69.
		clockInnerLeftTopX = clockLeftTopX + clockBorderWidth / 2
				+ paddingInnerOutBorder;
		clockInnerLeftTopY = clockLeftTopY + clockBorderWidth / 2
				+ paddingInnerOutBorder;
		int maxInnerOvalWidth = _w - clockBorderWidth * 2
				- paddingInnerOutBorder * 2;
		int maxInnerOvalHeight = _h - clockBorderWidth * 2
				- paddingInnerOutBorder * 2;

		clockInnerWidth = maxInnerOvalWidth < maxInnerOvalHeight ? maxInnerOvalWidth
				: maxInnerOvalHeight;
		clockInnerHeight = clockInnerWidth;
		clockInnerBorderWidth = getClockInnerBorderWidth();

		radius_inner_oval = clockInnerWidth / 2d;
	}

	private void calculateBorderCoordinate() {
		// The outer square is the smaller side minus the border and starts half a border in;
		// ovalCenter is its middle.
		clockLeftTopX = _x + clockBorderWidth / 2;
		clockLeftTopY = _y + clockBorderWidth / 2;
		clockWidth = _w < _h ? _w - clockBorderWidth : (_h - clockBorderWidth);
		clockHeight = clockWidth;
		clockBorderWidth = getClockBorderWidth();

		ovalCenter.setLocation(clockLeftTopX + clockWidth / 2d, clockLeftTopY
				+ clockWidth / 2d);
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {

	}

	public void mouseExited(MouseEvent e) {

	}

	public void mousePressed(MouseEvent e) {
		// Because this is an exact equality test, the popup opens only for a plain right press;
		// holding Shift or Ctrl changes the modifiers, and it stays closed.
		if (e.getModifiers() == InputEvent.BUTTON3_MASK) {
			POP.show(_editor.getAwtComponent(), e.getX(), e.getY());
		}
	}

	public void mouseReleased(MouseEvent e) {

	}

	// 容器 边框颜色
	private Color innerBorderColor = Color.white;
	/**
	 * The outer border colour is also the colour of the centre dot.
	 */
	private Color outerBorderColor = new Color(102, 102, 102);

	// 钟的背景颜色
	private Color bgColor = Color.gray;
	// 时钟数字 字体 颜色
	private String numberFontName = "宋体";
	private int numberFontSize = 36;

	private Color numberFontColor = Color.red;

	// 指针颜色
	// 时针
	private Color HourPointerColor = Color.white;

	// 分针
	private Color MinutePointerColor = Color.white;

	// 秒针
	private Color SecondPointerColor = Color.blue;

	// 是否显示时钟上的时间，比如 年，月 日 时 , 农历
	private boolean showNongLi = true;
	// 是否显示 时钟上的时间数字
	private boolean showNumberClock = true;
	// 默认隐藏指针时钟 否
	private boolean isHideClock = false;

	public Color getInnerBorderColor() {
		return innerBorderColor;
	}

	public void setInnerBorderColor(Color innerBorderColor) {
		this.innerBorderColor = innerBorderColor;
	}

	public Color getOuterBorderColor() {
		return outerBorderColor;
	}

	public void setOuterBorderColor(Color outerBorderColor) {
		this.outerBorderColor = outerBorderColor;
	}

	public Color getBgColor() {
		return bgColor;
	}

	public void setBgColor(Color bgColor) {
		this.bgColor = bgColor;
	}

	public Color getNumberFontColor() {
		return numberFontColor;
	}

	public void setNumberFontColor(Color numberFontColor) {
		this.numberFontColor = numberFontColor;
	}

	public String getNumberFontName() {
		return numberFontName;
	}

	public void setNumberFontName(String numberFontName) {
		this.numberFontName = numberFontName;
	}

	public void setNumberFontSize(int numberFontSize) {
		this.numberFontSize = numberFontSize;
	}

	public void setHourPointerColor(Color hourPointerColor) {
		HourPointerColor = hourPointerColor;
	}

	public void setMinutePointerColor(Color minutePointerColor) {
		MinutePointerColor = minutePointerColor;
	}

	public void setSecondPointerColor(Color secondPointerColor) {
		SecondPointerColor = secondPointerColor;
	}

	public boolean isShowNongLi() {
		return showNongLi;
	}

	public void setShowNongLi(boolean showNongLi) {
		this.showNongLi = showNongLi;
	}

	public boolean isShowNumberClock() {
		return showNumberClock;
	}

	public void setShowNumberClock(boolean showNumberClock) {
		this.showNumberClock = showNumberClock;
	}

	public int getNumberFontSize() {
		return numberFontSize;
	}

	public Thread getThread() {
		return thread;
	}

	private Color panelBgColor = Color.black;

	public Color getPanelBgColor() {
		return panelBgColor;
	}

	public void setPanelBgColor(Color panelBgColor) {
		this.panelBgColor = panelBgColor;
	}

	public boolean isHideClock() {
		return isHideClock;
	}

	public void setHideClock(boolean isHideClock) {
		this.isHideClock = isHideClock;
	}

	static {
		// Entries are added once, when the class loads, and every clock shares them through the
		// static menu.
		POP.add(new CmdStyle(24));
		POP.addSeparator();
		POP.add(new CmdDeleteClock());
	}

}
