/*
 * Swing panel that draws a thermometer: a bulb and rounded column outline, a white interior, a
 * coloured bar rising from the bulb to the current value, and tick scales in Celsius on the left
 * and/or Fahrenheit on the right. Bulb and column radii are recomputed from the width on every
 * call, and the bar's height comes from where value falls between tickMix and tickMax. Comparing
 * value with limit picks color1 or color2 for both gradients. The setters only assign fields; they
 * do not trigger a repaint.
 */
package syrilia.fig;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.RadialGradientPaint;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * 自定义温度计组件类
 *
 */
public class ThermometerPanel extends JPanel {

	/**
	 * Index 0 is the Fahrenheit title drawn right of the column, index 1 the Celsius title drawn
	 * left of it.
	 */
	private String[] names = { "\u00B0F", "\u00B0C"  };
	private int tickMax = 100; // 刻度最大值	
	private int tickMix = 0; // 刻度最小值
	private int bulbRadius = 12; // 温度计底部圆圈的半径
	private int columnRadius = 6; // 温度计矩形柱半径 
	private int tickInterval = 10;//刻度间隔
	private Color color1 = Color.RED; // 超过限值时的填充色
	private Color color2 = Color.GREEN; // 未超过限值时的填充色
	/**
	 * Only a value strictly above limit uses color1; a value equal to limit uses color2.
	 */
	private double value = 55; // 当前温度
	private double limit = 50; // 切换填充色的限值
	private int isDynamicColor = 0; // 是否动态着色
	private int dyColor; // 动态着色表达式的结果
	/**
	 * getFontFamily substitutes a default family when this is null, but paint builds its fonts
	 * from the field directly.
	 */
	private String fontFamily;
	private int titleFontSize=15;
	private int fontSize =10;
	private int isGray; // 是否显示为灰色
	/**
	 * Inset, in pixels, of the white interior from the outline on each side, so the inner width is
	 * the outer diameter minus 2 * gap.
	 */
	private int gap = 2; // 温度计黑槽与彩色条之间的间隙

	private boolean isDisplayC = false; 
	private boolean isDisplayF = false; 
	
	private Stroke thermometerStroke = new BasicStroke(1.0f);
	
	private int longLine = 8;//大的刻度线
	private int sortLine = 4;//小的刻度线

	/**
	 * Ignores the stored bulbRadius and returns 10% of the current width, truncated: a
	 * 400-pixel-wide panel gives 40.
	 */
	public int getBulbRadius() {
		return (int) (this.getWidth() * 0.1);
	}

	public void setBulbRadius(int bulbRadius) {
		this.bulbRadius = bulbRadius;
	}

	private int getBulbDiameter() {
		return getBulbRadius() * 2;
	}

	/**
	 * Likewise 5% of the width, so 20 at a width of 400, giving a column half as wide as the bulb.
	 */
	public int getColumnRadius() {
		return (int) (this.getWidth() * 0.05);
	}

	public void setColumnRadius(int columnRadius) {
		this.columnRadius = columnRadius;
	}

	private int getColumnDiameter() {
		return getColumnRadius() * 2;
	}
	
	public int getGap() {
		return gap;
	}

	public void setGap(int gap) {
		this.gap = gap;
	}

	public String[] getNames() {
		return names;
	}

	public void setNames(String[] names) {
		this.names = names;
	}

	public int getTickMax() {
		return tickMax;
	}

	public void setTickMax(int tickMax) {
		this.tickMax = tickMax;
	}

	public int getTickMix() {
		return tickMix;
	}

	public void setTickMix(int tickMix) {
		this.tickMix = tickMix;
	}

	public int getTickInterval() {
		return tickInterval;
	}

	public void setTickInterval(int tickInterval) {
		this.tickInterval = tickInterval;
	}

	public Color getColor1() {
		return color1;
	}

	public void setColor1(Color color1) {
		this.color1 = color1;
	}

	public Color getColor2() {
		return color2;
	}

	public void setColor2(Color color2) {
		this.color2 = color2;
	}

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}

	public double getLimit() {
		return limit;
	}

	public void setLimit(double limit) {
		this.limit = limit;
	}

	public int getIsDynamicColor() {
		return isDynamicColor;
	}

	public void setIsDynamicColor(int isDynamicColor) {
		this.isDynamicColor = isDynamicColor;
	}
	
	public int getDyColor() {
		return dyColor;
	}

	public void setDyColor(int dyColor) {
		this.dyColor = dyColor;
	}
	
	public String getFontFamily() {
		if(fontFamily==null){
			return "宋体";
		}
		return fontFamily;
	}

	public void setFontFamily(String fontFamily) {
		this.fontFamily = fontFamily;
	}

	public int getTitleFontSize() {
		return titleFontSize;
	}

	public void setTitleFontSize(int titleFontSize) {
		this.titleFontSize = titleFontSize;
	}


	public int getFontSize() {
		return fontSize;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	public int getIsGray() {
		return isGray;
	}

	public void setIsGray(int isGray) {
		this.isGray = isGray;
	}

	public boolean isDisplayC() {
		return isDisplayC;
	}

	public void setDisplayC(boolean isDisplayC) {
		this.isDisplayC = isDisplayC;
	}

	public boolean isDisplayF() {
		return isDisplayF;
	}

	public void setDisplayF(boolean isDisplayF) {
		this.isDisplayF = isDisplayF;
	}
	
	/**
	 * Non-opaque, so the parent's background shows wherever paint fills nothing.
	 */
	public ThermometerPanel() {
		setOpaque(false);
	}

	@Override
	public void paint(Graphics g) {
		// Draws on a copy of the Graphics so the antialiasing hint and font changes stay off the
		// caller's context.
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);

		RoundRectangle2D column_outer = new RoundRectangle2D.Double();
		RoundRectangle2D column_inner = new RoundRectangle2D.Double();
		RoundRectangle2D rect = new RoundRectangle2D.Double();
		Ellipse2D bulb_outer = new Ellipse2D.Double();
		Ellipse2D bulb_inner = new Ellipse2D.Double();

		Rectangle2D rectf = new Rectangle2D.Double(0, 0,
				this.getWidth(), this.getHeight());

		int centerX = (int) rectf.getCenterX();
		int centerY = (int) rectf.getCenterY();
		
		int y1 =(int) (rectf.getMinY()+30);
		// Worked case for a 400x400 panel: centerX is 200, y1 is 30, y2 = 400 - 80 - 5 = 315 (top
		// of the bulb), and rect2, the scale span, runs from y 40 to 315 at x 180.
		int y2 =(int) (rectf.getMaxY() - getBulbDiameter()-5);
		
		Rectangle2D rect2 = new Rectangle2D.Double( centerX - getColumnRadius(),y1+10,  getColumnRadius(),y2-y1-10);
		
		bulb_outer.setFrame(centerX - getBulbRadius(), y2, getBulbDiameter(), getBulbDiameter());
		column_outer.setRoundRect(centerX - getColumnRadius(), rectf.getMinY(),
				getColumnDiameter(),y2+getBulbDiameter()-y1 , getColumnDiameter(), getColumnDiameter());
		Area outer = new Area(bulb_outer);
		outer.add(new Area(column_outer));
		
		bulb_inner.setFrame(centerX - getBulbRadius() + getGap(), y2+ getGap(),
				getBulbDiameter() - getGap() * 2, getBulbDiameter() - getGap() * 2);
		column_inner.setRoundRect(centerX - getColumnRadius()+ getGap(), rectf.getMinY()+ getGap(),
				getColumnDiameter() - getGap() * 2, y2+getBulbDiameter()-getGap() * 2-y1, getColumnDiameter() - getGap()* 2,getColumnDiameter() - getGap()* 2);
		
		Area inner = new Area(bulb_inner);
		inner.add(new Area(column_inner));
		
		// 填充背景色
		Graphics2D _g0 = (Graphics2D) g2d.create();
		_g0.setPaint(Color.white);
		_g0.fill(inner);
		// 绘制颜色条
		double b_y = rect2.getMaxY() + (value - tickMix)
				/ (tickMax - tickMix) * (rect2.getMinY() - rect2.getMaxY());
		
		// b_y maps value linearly from the bottom of rect2 (tickMix) to its top (tickMax): 55 on a
		// 0-100 scale gives 315 - 0.55 * 275 = 163.75, rounded to 164. At width 400 the bar is rw
		// = 36 wide, offset rx = 18 from the centre, with corner arc 18.
		int rw = 2*getColumnRadius() - getGap()*2;
		int rx = getColumnRadius() - getGap();
		int arcwh = rw/2;
		int roundY = (int) Math.round(b_y);
		// A value far enough above tickMax to map above the interior's top is clamped there, and
		// the corner arc is widened to the bulb radius.
		if(roundY < (getGap() + rectf.getMinY())){
			roundY = (int) (getGap() + rectf.getMinY());
			arcwh = getBulbRadius();
		}
		
		Area bulb_rect = new Area(bulb_inner);
		
		// The bar runs down to the bulb's centre (315 + 40 = 355 in the worked case, so 191 pixels
		// tall); if the value maps at or below that, only the bulb is filled.
		if(roundY < (y2+getBulbRadius())){
			rect.setRoundRect(centerX - rx, roundY, rw,
				(y2+getBulbRadius()) - roundY , arcwh, arcwh);
			Area rect_area = new Area(rect);
			Graphics2D rg = (Graphics2D) g2d.create();
			// Horizontal gradient across the bar's width: the state colour at both edges and white
			// at 30%.
			rg.setPaint(getStemPaint(centerX - rx, roundY, centerX - rx + rw,
				roundY));
			rg.fill(rect_area);
		}

		// The bulb is filled after the bar so it covers the bar's lower rounded end; getBulbPaint
		// receives the inner bulb's width (76 in the worked case) as its size.
		Graphics2D bulb_rect_g2d = (Graphics2D) g2d.create();
		bulb_rect_g2d.setPaint(getBulbPaint((int) bulb_inner.getCenterX(),
				(int) bulb_inner.getCenterY(), (int) bulb_inner.getWidth()));
		bulb_rect_g2d.fill(bulb_rect);

		// 绘制刻度
		int tickTick = (tickMax - tickMix) / tickInterval*2;
		
		// tickTick counts half-interval steps using integer division: (100 - 0) / 10 * 2 = 20. A
		// tickInterval of 0 throws ArithmeticException, and a range not divisible by the interval
		// loses its remainder. The scale axes stand gap * 2 outside the column, at 176 and 224 in
		// the worked case.
		int xd = centerX - getColumnRadius() -getGap() * 2;
		int xm = centerX + getColumnRadius() +getGap() * 2;

		// Pixels per half step: 275 / 20 = 13.75.
		double s = (rect2.getMaxY() - rect2.getMinY()) / tickTick;

		// 获得字符串"123"的长宽值
		Font font = new Font(fontFamily, Font.BOLD, fontSize);
		g2d.setFont(font);
		g2d.setPaint(Color.white);
		Rectangle2D size = font.getStringBounds("123",
				g2d.getFontRenderContext());
	
		// Ticks and titles are drawn in white, and title baselines sit 20 pixels down because
		// rectf starts at the origin.
		if(isDisplayC&&isDisplayF){
			drawL( tickTick, xd, xm, s,rect2, g2d, size);
			drawR( tickTick, xd, xm, s,rect2, g2d);
			
			Font font2 = new Font(fontFamily, Font.BOLD,titleFontSize);			
			g2d.setFont(font2);

			g2d.drawString( names[1], centerX - getColumnRadius() -titleFontSize-20, (int) rectf.getMinX()+ 20);
			g2d.drawString( names[0], centerX - getColumnRadius() + getColumnDiameter()  + 20, (int) rectf.getMinX()+ 20);
			
		}else if(isDisplayC){
			drawL( tickTick, xd, xm, s,rect2, g2d, size);
			
			Font font2 = new Font(fontFamily, Font.BOLD,titleFontSize);
			g2d.setFont(font2);

			g2d.drawString( names[1], centerX - getColumnRadius() -titleFontSize-20, (int) rectf.getMinX()+ 20);

		}else if(isDisplayF){
			drawR( tickTick, xd, xm, s, rect2, g2d);

			Font font2 = new Font(fontFamily, Font.BOLD,titleFontSize);
			g2d.setFont(font2);

			g2d.drawString( names[0], centerX - getColumnRadius() + getColumnDiameter()  + 20, (int) rectf.getMinX()+ 20);

		}	
		
		
	}
	
	
	
	/**
	 * Left Celsius scale: the axis runs at xd from the bottom of rect2 to its top, with a tick
	 * every half interval that is longer and labelled on even steps. The label is tickMix + i *
	 * tickInterval / 2, exact for even i; with interval 10, i = 4 gives 20.
	 */
	private void drawL(int tickTick, int xd, int xm, double s,
			Rectangle2D rect2, Graphics2D g2d,	Rectangle2D size) {
		Line2D axis_0 = new Line2D.Double( xd, rect2.getMaxY(),
				xd, rect2.getMinY());
		g2d.draw(axis_0);

		for (int i = 0; i <= tickTick; i++) {
			int x2 = xd - sortLine;
			String degree = null;
			if (i % 2 == 0) {
				x2 = xd - longLine;
				degree = String.valueOf(tickMix+i*tickInterval/2);
			}

			double p = rect2.getMaxY() - i * s;
			Line2D line = new Line2D.Double( xd, p, x2, p);
			g2d.draw(line);

			if (degree != null) {
				// Each label starts the sample-string width plus gap left of the tick's end, with
				// its baseline on the tick.
				g2d.drawString(degree,  x2 -(int)size.getWidth() - getGap(), (int) p);
			}
		}
	}
	
	/**
	 * Right Fahrenheit scale on the same tick positions; labels are converted with C * 1.8 + 32
	 * and rounded, so step 20 on a 0-100 scale gives 212.
	 */
	private void drawR(int tickTick, int xd, int xm, double s,
			Rectangle2D rect2, Graphics2D g2d) {
		Line2D axis_0 = new Line2D.Double( xm, rect2.getMaxY(),
				xm, rect2.getMinY());
		g2d.draw(axis_0);

		for (int i = 0; i <= tickTick; i++) {
			int x2 = xm + sortLine;
			String degree = null;
			if (i % 2 == 0) {
				x2 = xm + longLine;
				degree = String.valueOf(Math.round((tickMix+i*tickInterval/2)*1.8+32));
			}

			double p = rect2.getMaxY() - i * s;
			Line2D line = new Line2D.Double( xm, p, x2, p);
			g2d.draw(line);

			if (degree != null) {
				g2d.drawString(degree,  x2 + getGap(), (int) p);
			}
		}
	}

	private Paint getBulbPaint(double x, double y) {
		
		return null;
	}
	

	private Paint getStemPaint(int x0, int y0, int x1, int y1) {
		
		Point2D.Float p0 = new Point2D.Float(x0, y0);
		Point2D.Float p1 = new Point2D.Float(x1, y1);
		float[] alts = { 0.0f, 0.3f, 1.0f };
		Color[] cols = null;
		if (value > limit) {
			cols = new Color[] { color1, Color.WHITE, color1 };
		} else {
			cols = new Color[] { color2, Color.WHITE, color2 };
		}

		return new LinearGradientPaint( p0, p1, alts, cols);
	}

	/**
	 * Radial gradient from white at the bulb centre to the state colour at 70% of the passed size
	 * (53.2 for 76); beyond that radius the default no-cycle mode keeps the end colour.
	 */
	private Paint getBulbPaint(int cx, int cy, int radius) {
		Point2D.Float p0 = new Point2D.Float(cx, cy);
		float[] alts = { 0.0f, 1.0f };
		Color[] cols = null;

		float flt = radius * 0.7f;
		if (value > limit) {
			cols = new Color[] { Color.WHITE, color1 };
		} else {
			cols = new Color[] { Color.WHITE, color2 };
		}
		return new RadialGradientPaint( p0, flt, alts, cols);
	}

	private String getFahrenheit(String Celsius) {
		return String.valueOf(Integer.valueOf(Celsius) + 80);
	}
	
  /**
   * Shows one panel with value 55 on a black background inside a frame.
   */
  public static void main(String[] args) {
	  	JFrame f = new JFrame();	  	
		ThermometerPanel p =new ThermometerPanel();
	    p.setBackground(Color.black);
	    p.setBounds(49,49, 400, 400);
	    p.setValue(55);

	    f.setContentPane(p);
	    f.setBounds(49, 49, 400, 400);
	    f.pack();
	    f.setVisible(true);
	   
  }
}
