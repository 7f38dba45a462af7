/*
 * Draws a clock figure that reads the system time on every paint and shows it either as an analog
 * face (twelve dot marks and three kite-shaped hands) or as formatted text, chosen by the
 * IsDigital value of the attached GClock. paint does its work under one lock. It fills the
 * background rectangle, fills the border ring between the GClock's outer box and the figure's
 * inner box, then takes one of the two branches. The text branch calls prepare, which picks the
 * date pattern and font size from the width and updates the background rectangle. setgClock must
 * be called before paint or toElement, since both read the GClock without a null check.
 */
package syrilia.fig;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.jdom.Element;

import syrilia.browser.view.DrawPanel;
import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.DynamicObject;
import syrilia.svg.in.gLanguage.gelements.GClock;

/**
 * 钟表的图元	
 */
public class FigClock extends Fig implements DynamicObject {
	private static final long serialVersionUID = -5665524286301399160L;

	/**
	 * 显示的时间格式
	 */
	private static final String CLOCK_TYPE_FORMAT_1 = "HH:mm:ss";
	/**
	 * prepare maps IsDigital values 1 to 5, in order, onto these five patterns.
	 */
	private static final String CLOCK_TYPE_FORMAT_2 = "yy-MM-dd";
	private static final String CLOCK_TYPE_FORMAT_3 = "yyyy-MM-dd";
	private static final String CLOCK_TYPE_FORMAT_4 = "yy-MM-dd HH:mm:ss";
	private static final String CLOCK_TYPE_FORMAT_5 = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Shared formatter whose pattern prepare replaces on every text-mode paint.
	 */
	private SimpleDateFormat df = new SimpleDateFormat();
	/**
	 * Serialises paint bodies, so df, font, curDate and curTimeStr are changed by one painter at a
	 * time.
	 */
	private Object lock = new Object();
	/**
	 * Time most recently read by the text branch of paint.
	 */
	private Date curDate = null;
	private String curTimeStr = "";

	/**
	 * Source of the mode, colours and border boxes.
	 */
	private GClock gClock;
	private Font font = null;
	/**
	 * Background fill area. It stays zero-sized, so it fills nothing, until prepare sets it to the
	 * figure bounds.
	 */
	private Rectangle2D rectangle = new Rectangle2D.Float();

	public FigClock(long id, float leftTopX, float leftTopY, float width,
			float height, ArrayList<String> objectList, OuterLink outerLink) {

		super(id, leftTopX, leftTopY, width, height, Color.WHITE,
				applicationProperty.getCurrentLineWidth(),
				applicationProperty.getCurrentLineStyle(),// 画笔样式
				outerLink);

	}

	@Override
	public Shape getAppearance() {
		return null;
	}

	@Override
	public boolean isSelectOn(float arg0, float arg1, float arg2) {
		return false;
	}

	@Override
	public void paint(Graphics g, float zoomScale, Color selectColor) {

	}

	@Override
	public void paint(Graphics g, float zoomScale) {
		Graphics2D g2d = prepareGraphics2D(g, zoomScale);
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		
		synchronized (lock) {
			 paintRect(g2d);
			//绘制外面的边框
			paintBorder(g2d);
			// Only 0 selects the analog face; any other value shows text. For values outside 1 to
			// 5, prepare keeps df's previous pattern and builds a size-0 font.
			switch (gClock.getIsDigital()) {
			case 0:
				// 钟表模式
				paintDigitalClock(g2d);
				break;
			default:
				// 文字模式
				paintStrClock(g2d);
				curDate = new Date();//当前系统的时间
				break;
			}
		}
	}
	
	/**
	 * 用填充色填充背景矩形
	 */
	private void paintRect(Graphics2D g) {
		// A copy is used so the fill colour does not carry over to the border and hands drawn on
		// g.
		Graphics2D temp = (Graphics2D) g.create() ;
		temp.setColor( this.getOriginalFillColor() );
		temp.fill(this.rectangle);
	}
	
	/**
	 * 绘制钟表图案
	 * 
	 * @param g
	 */
	private void paintDigitalClock(Graphics2D g) {
		g.setColor(gClock.getStroke());// 绘制点刻度标志
		// Recomputed here so the face follows resizing. For example, 120 x 160 gives r = 54, sr =
		// 5.4, secr = 45.9, minr ≈ 39.0, hourr ≈ 33.2.
		r = (getH()<getW()?getH():getW()) / 2 * 0.9;
		sr = r * 0.1;
		secr = r * 0.85;
		minr = secr * 0.85;
		hourr = minr * 0.85;
		cx = this.getCenterX();
		cy = this.getCenterY();
		paintScaleClock(g, r, cx, cy, sr);
		Calendar calendar = Calendar.getInstance();
		// Calendar.HOUR is the 12-hour value 0 to 11, so noon and midnight both give 0.
		double hours = calendar.get(Calendar.HOUR);
		double minutes = calendar.get(Calendar.MINUTE);
		double seconds = calendar.get(Calendar.SECOND);
		// Hands are drawn hour, then minute, then second, so the second hand ends up on top.
		paintHourHander(g, hours, minutes, cx, cy, hourr);
		paintMinuteHander(g, minutes, cx, cy, minr, hourr);
		paintSecondHander(g, seconds, cx, cy, secr, hourr);
	}
	
	/**
	 * 绘制字符串表盘
	 * 
	 * @param g2d
	 */
	private void paintStrClock(Graphics2D g2d) {
		g2d = prepareGraphics2DForStroke((Graphics2D) g2d.create());
		curDate = new Date();//当前系统的时间
		// prepare must run before format so that df's pattern and the font match the current mode
		// and width.
		prepare();

		curTimeStr = df.format(curDate);
		g2d.setFont(font);
		FontRenderContext frc = g2d.getFontRenderContext();
		TextLayout layout = new TextLayout(curTimeStr, font, frc);
		// Centres the text. x moves left by half the glyph-bounds width, and the baseline drops by
		// half their height; with bounds 80 wide at centre x 100, drawing starts at x 60.
		g2d.drawString(curTimeStr, getCenterX()
				- (float) layout.getBounds().getWidth() / 2, getCenterY()
				+ (float) layout.getBounds().getHeight() / 2
		);

	}

	/**
	 * Font size is a fraction of the width. At width 205, mode 1 gives 41 and mode 4 gives 20.
	 * Modes 2 and 4 truncate the width before dividing.
	 */
	public void prepare() {
		// 设置字体样式
		int fontSize = 0;
		if (gClock.getIsDigital() == 1) {
			df.applyPattern(CLOCK_TYPE_FORMAT_1);
			fontSize = (int) (getW()/5);
		}
		if (gClock.getIsDigital() == 2) {
			df.applyPattern(CLOCK_TYPE_FORMAT_2);
			fontSize = (int) getW()/5;
		}
		if (gClock.getIsDigital() == 3) {
			df.applyPattern(CLOCK_TYPE_FORMAT_3);
			fontSize =  (int)(getW()/6);
		}
		if (gClock.getIsDigital() == 4) {
			df.applyPattern(CLOCK_TYPE_FORMAT_4);
			fontSize = (int)getW()/10;
		}
		if (gClock.getIsDigital() == 5) {
			df.applyPattern(CLOCK_TYPE_FORMAT_5);
			fontSize = (int)(getW()/11);
		}
		this.rectangle.setRect(leftTopX, leftTopY, getW(), getH()) ;
		
		font = new Font("黑体", Font.PLAIN, fontSize);
	}


	@Override
	public void change(DBlinkage arg0, DrawPanel arg1) {

	}

	public Rectangle getOutRectangle() {// 获得外部矩形大小
		return gClock.getpRoundBox();
	}

	public Rectangle getInnerRectangle() {// 获得内部矩形大小
		Rectangle rec1 = new Rectangle((int) leftTopX, (int) leftTopY,
				(int) gClock.getWidth(), (int) gClock.getHeight());
		return rec1;
	}

	/**
	 * The ring is the outer box minus the inner box, filled in the border colour. If the inner box
	 * covers the outer one, nothing is drawn. g's colour is restored afterwards.
	 */
	public void paintBorder(Graphics2D g) {

		Rectangle outRectangle = getOutRectangle();// 闭区域矩形，外部矩形
		Rectangle innerRectangle = getInnerRectangle();// 内部矩形

		Rectangle2D.Double outRect = new Rectangle2D.Double(outRectangle.x,
				outRectangle.y, outRectangle.width, outRectangle.height);
		Rectangle2D.Double innerRect = new Rectangle2D.Double(innerRectangle.x,
				innerRectangle.y, innerRectangle.width, innerRectangle.height);

		Area outArea = new Area(outRect);
		outArea.subtract(new Area(innerRect));
		Color originalColor = g.getColor();
		g.setColor(new Color(gClock.getBorderColor()));
		g.fill(outArea);// 绘制边框区域
		g.setColor(originalColor);
	}

	/**
	 * These initialisers run after Fig's constructor, so they use the size and centre at
	 * construction; paintDigitalClock recomputes them on each paint. Example: 200 x 100 gives r = 45, sr = 4.5, secr ≈
	 * 38.3, minr ≈ 32.5, hourr ≈ 27.6.
	 */
	double r = (getH()<getW()?getH():getW()) / 2 * 0.9;// 表盘大圆半径
	double sr = r * 0.1;// 表盘刻度小圆半径
	double secr = r * 0.85;// 秒针长度半径
	double minr = secr * 0.85;// 分针长度半径
	double hourr = minr * 0.85;// 时针长度半径
	double cx = this.getCenterX();// 圆心，坐标（x,y）
	double cy = this.getCenterY();

	/**
	 * Dots sit every 30 degrees, from i+1 = 1 (30°) to 12 (360°). Offsets are rounded to whole
	 * pixels, and each dot's top-left corner is the mark point, so every dot lies below and right
	 * of it. With r = 45, i = 2 gives 90°, which is the point (cx, cy + 45) since screen y grows
	 * downward.
	 */
	public void paintScaleClock(Graphics2D g, double r, double cx, double cy,
			double sr) {
		g.setColor(gClock.getStroke());

		double radian = Math.PI / 6;// 12小时，每个小时表盘刻度圆点对应的圆心角
		for (int i = 0; i < 12; i++) {
			double x = cx + (int) Math.round(r * Math.cos(radian * (i + 1)));
			double y = cy + (int) Math.round(r * Math.sin(radian * (i + 1)));
			Ellipse2D circle = new Ellipse2D.Double(x, y, sr, sr);
			g.fill(circle);
		}
	}

	 /**
	  * Reused on every paint and reset before rebuilding.
	  */
	 GeneralPath hourShape = new GeneralPath();
	/**
	 * 绘制时针
	 * 
	 * @param g
	 * @param hour
	 * @param minute
	 * @param cx
	 * @param cy
	 * @param hourr
	 */
	public void paintHourHander(Graphics2D g, double hour, double minute,
			double cx, double cy, double hourr) {
		// Angle clockwise from twelve o'clock: 30° per hour plus 0.5° per minute. At 3:30 this is
		// 90° + 15° = 105°.
		double rad = 2 * Math.PI * hour / 12.0
				+ (Math.PI / 6) * minute / 60.0;
		double rad1 = rad - Math.PI / 5;
		double rad2 = rad + Math.PI / 5;
		double startX = cx;
		double startY = cy;
		double endX1 = cx;
		double endY1 = cy;
		double endX2 = cx;
		double endY2 = cy;

		// Subtracting π/2 turns the zero angle from +x to straight up; with y growing down, larger
		// angles turn clockwise.
		endX1 = cx + Math.round(hourr * Math.cos(rad - Math.PI / 2));
		endY1 = cy + Math.round(hourr * Math.sin(rad - Math.PI / 2));
		endX2 = cx + Math.round(hourr * 0.2 * Math.cos(rad1 - Math.PI / 2));
		endY2 = cy + Math.round(hourr * 0.2 * Math.sin(rad1 - Math.PI / 2));
		startX = cx + Math.round(hourr * 0.2 * Math.cos(rad2 - Math.PI / 2));
		startY = cy + Math.round(hourr * 0.2 * Math.sin(rad2 - Math.PI / 2));
		
		hourShape.reset();
		// Kite outline: centre, one base corner (±36°, 0.2·hourr out), tip, other base corner.
		hourShape.moveTo(cx, cy);
		hourShape.lineTo(endX2, endY2);
		hourShape.lineTo(endX1, endY1);
		hourShape.lineTo(startX, startY);
		hourShape.closePath();
		g.setColor(new Color(gClock.getHourHandColor()));
		// Hub disk of diameter 0.2·hourr at the figure centre.
		g.fill(new Ellipse2D.Double(getCenterX() - hourr*0.1, getCenterY() - hourr*0.1, hourr*0.2, hourr*0.2));
		g.fill(hourShape);
	}

	 GeneralPath minShape = new GeneralPath();
	/**
	 * 绘制分针
	 * 
	 * @param g
	 * @param minute
	 * @param cx
	 * @param cy
	 * @param minr
	 * @param hourr
	 */
	public void paintMinuteHander(Graphics2D g, double minute, double cx,
			double cy, double minr, double hourr) {

		// 6° per minute with no seconds fraction, so the hand jumps once a minute. Base corners
		// are ±18°.
		double rad = 2 * Math.PI * minute / 60;
		double rad1 = rad + Math.PI / 10;
		double rad2 = rad - Math.PI / 10;
		double startX = cx;
		double startY = cy;
		double endX1 = cx;
		double endY1 = cy;
		double endX2 = cx;
		double endY2 = cy;
		endX1 = cx + Math.round(minr * Math.cos(rad - Math.PI / 2));
		endY1 = cy + Math.round(minr * Math.sin(rad - Math.PI / 2));
		// The base uses 0.2·hourr, like the other hands, so all three hands share one base radius.
		endX2 = cx + Math.round(hourr * 0.2 * Math.cos(rad1 - Math.PI / 2));
		endY2 = cy + Math.round(hourr * 0.2 * Math.sin(rad1 - Math.PI / 2));
		startX = cx + Math.round(hourr * 0.2 * Math.cos(rad2 - Math.PI / 2));
		startY = cy + Math.round(hourr * 0.2 * Math.sin(rad2 - Math.PI / 2));

		
		minShape.reset();
		minShape.moveTo(cx, cy);
		minShape.lineTo(endX2, endY2);
		minShape.lineTo(endX1, endY1);
		minShape.lineTo(startX, startY);
		minShape.closePath();
		g.setColor(new Color(gClock.getMinuteHandColor()));
		// Hub diameter is 0.16·hourr, smaller than the hour hub so that hub stays visible.
		g.fill(new Ellipse2D.Double(getCenterX() - hourr*0.08, getCenterY() - hourr*0.08, hourr*0.16, hourr*0.16));
		g.fill(minShape);
	}

	/**
	 * 绘制秒针
	 * 
	 * @param g
	 * @param seconds
	 * @param cx
	 * @param cy
	 * @param secr
	 * @param hourr
	 */
	public void paintSecondHander(Graphics2D g, double seconds, double cx,
			double cy, double secr, double hourr) {
		// Works on a copy so the rendering hints stay local; the copy is disposed at the end.
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING,
				RenderingHints.VALUE_COLOR_RENDER_QUALITY);
		
		// 6° per second; base corners are ±12°.
		double rad = 2 * Math.PI * seconds / 60;
		double rad1 = rad + Math.PI / 15;
		double rad2 = rad - Math.PI / 15;
		double startX = cx;
		double startY = cy;
		double endX1 = cx;
		double endY1 = cy;
		double endX2 = cx;
		double endY2 = cy;
		// Unlike the other hands, these points are not rounded, so the tip is placed at sub-pixel
		// positions.
		endX1 = (cx + (secr * Math.cos(rad - Math.PI / 2)));
		endY1 = (cy + (secr * Math.sin(rad - Math.PI / 2)));
		endX2 = (cx + (hourr * 0.2 * Math.cos(rad1 - Math.PI / 2)));
		endY2 = (cy + (hourr * 0.2 * Math.sin(rad1 - Math.PI / 2)));
		startX = (cx + (hourr * 0.2 * Math.cos(rad2 - Math.PI / 2)));
		startY = (cy + (hourr * 0.2 * Math.sin(rad2 - Math.PI / 2)));
		
		
		secShape.reset();
		secShape.moveTo(cx, cy);
		secShape.lineTo(endX2, endY2);
		secShape.lineTo(endX1, endY1);
		secShape.lineTo(startX, startY);
		secShape.closePath();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setColor(new Color(gClock.getSecHandColor()));
		g2d.fill(new Ellipse2D.Double(getCenterX() - hourr*0.06, getCenterY() - hourr*0.06, hourr*0.12, hourr*0.12));
		g2d.fill(secShape);
		
		g2d.dispose();
	}
	GeneralPath secShape = new GeneralPath();

	/**
	 * Builds on the base element: renames it "Clock" and stores IsDigital as a decimal string.
	 */
	public Element toElement(syrilia.picture.interaction.DrawPanel svgPanel) {
		Element gClock = super.toElement(svgPanel);
		gClock.setName("Clock");
		gClock.setAttribute("IsDigital", this.getgClock().getIsDigital() + "");
		return gClock;
	}


	public GClock getgClock() {
		return gClock;
	}

	public void setgClock(GClock gClock) {
		this.gClock = gClock;
	}

	@Override
	public void paintMoveHandle(Graphics g) {
		
	}

	@Override
	public void paintReshapeHandle(Graphics g) {
		
	}

	@Override
	public void paintRotateHandle(Graphics g) {
	}

}
