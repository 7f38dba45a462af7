/*
 * Draws oscillating curves over the visible circuit lines when LnWavePro's wave flag is set.
 * drawWave prepares a copy of the graphics with a round-capped stroke and keeps only figures that
 * isNeedPaint accepts. For each of those lines it picks a color and a wavelength and passes the
 * line to drawCirWave. drawCirWave walks the line's node points segment by segment. drawWaveLine
 * cuts each segment into roughly wavelength-long pieces and draws one quadratic curve per piece,
 * using the control point from getWavePoint. The same LnWavePro is read by the configuration
 * panel.
 */
package syrilia.browser.visual.lnwave;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.geom.Point2D;
import java.awt.geom.QuadCurve2D;
import java.util.ArrayList;

import javax.swing.JViewport;

import syrilia.browser.model.BrowserProperty;
import syrilia.browser.view.DrawPanel;
import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;
import syrilia.util.FloatPoint;

/**
 *线路震荡绘制实现类
 */
public class LnWaveMethod {
	/**
	 * Even-numbered pieces bulge toward this sign and odd-numbered ones toward its negative, so
	 * setting -1 mirrors the whole wave.
	 */
	private int waveDirection = 1;//波方向1 向上为正，反向为负
	private LnWavePro lnWavePro = new LnWavePro();//属性对象
	private static final int DEFAULTWAVELENGTH = 10;//默认波长基数
	private static final int DEFAULTWAVESWING = 10;//默认波峰基数
	
	/**
	 * 绘制电线震荡
	 * @param g2d
	 * @param dp
	 */
	public void drawWave(Graphics2D g2d, DrawPanel dp) {
		if(lnWavePro.isBWave()){//如果允许震荡
			// Drawing goes to a copy of the graphics, so the stroke and antialiasing set for the
			// wave do not change the caller's g2d.
			Graphics2D g = prepare2D(g2d, dp.getApp().getScreenScale());//绘制线路震荡头
			ArrayList figs = dp.getManager().getAllVisibledFigs();
			for (int i = 0; i < figs.size(); i++) {
				Fig fig = (Fig) figs.get(i);
				if(!isNeedPaint(dp, fig))//元件不在绘制范围
					continue;
				// This cast holds because isNeedPaint returns false for anything that is not a
				// FigCircuitry.
				FigCircuitry fcc = (FigCircuitry)fig;
				if(fcc.isWave()){
					Color c = null;
					int alpha = lnWavePro.getAlpha();//震荡波透明度
					if(lnWavePro.isBvcolor()){//电压颜色
						// In voltage-color mode the line's own color is used, falling back to the
						// configured color when the line has none. Either way, the configured
						// alpha replaces the color's own alpha.
						Color cc = fcc.getColor();
						if(cc == null)
							cc = lnWavePro.getColor();
						c = new Color(cc.getRed(),cc.getGreen(),cc.getBlue(),alpha);
					} else {
						Color cc = lnWavePro.getColor();
						c = new Color(cc.getRed(),cc.getGreen(),cc.getBlue(),alpha);
					}
					g.setColor(c);
					float w = 0;
					float h = 0;
					// A fixed wavelength uses waveW. Otherwise the wavelength comes from
					// getWaveLength(waveH): waveH 60 gives 6, while waveH 10 gives 1, which is
					// outside 4..15 and so falls back to waveW.
					if(lnWavePro.isBRivetW())//如果该线路波长不由kv值决定
						w = lnWavePro.getWaveW();
					else {
						w = getWaveLength(lnWavePro.getWaveH());
					}
					if(lnWavePro.isBRivetH())//如果该线路波峰不由kv值决定
						h = lnWavePro.getWaveH();
					else {
						h = lnWavePro.getWaveH();
					}
					drawCirWave(g,fcc,w,h);//绘制震荡电线 fcc 波长 波峰
				}
			}
			
		}
	}
	
	/**
	 * 绘制电力线路震荡
	 * @param g
	 * @param fig 电力线路
	 * @param w 波长基数
	 * @param h 波峰基数
	 */
	public void drawCirWave(Graphics2D g, FigCircuitry fig, float w, float h){
		ArrayList pts = fig.getNodePoints();
		// A single point forms no segment, so a null list or one with fewer than two points draws
		// nothing.
		if(pts == null || pts.size() <= 1)//由于是连线，所以列表内元素要大于1个
			return;
		FloatPoint p1 = null;
		FloatPoint p2 = null;
		Point2D.Double leftPoint = null;
		Point2D.Double rightPoint = null;
		for (int i = 1; i < pts.size(); i++) {
			p1 = (FloatPoint)pts.get(i-1);
			p2 = (FloatPoint)pts.get(i);
			double x1 = p1.getX();
			double y1 = p1.getY();
			double x2 = p2.getX();
			double y2 = p2.getY();
			leftPoint = null;
			rightPoint = null;
			// The endpoint with the larger y becomes leftPoint. This order decides which side
			// getWavePoint treats as positive h.
			if(y1 > y2){//确定左右点
				leftPoint = new Point2D.Double(x1, y1);
				rightPoint = new Point2D.Double(x2, y2);
			} else {
				leftPoint = new Point2D.Double(x2, y2);
				rightPoint = new Point2D.Double(x1, y1);
			}
			drawWaveLine(leftPoint,rightPoint,g,w,h);
		}
	}
	
	/**
	 * 绘制震荡线段
	 * @param start 开始点
	 * @param end 结束点
	 * @param g
	 * @param w 波长
	 * @param h 波峰
	 */
	private void drawWaveLine(Point2D start, Point2D end,Graphics2D g,float w,float h){
		// The piece count is the segment length divided by w, rounded down. A 35-long segment with
		// w 10 gives 3 pieces of about 11.67 each, and a segment shorter than w draws nothing.
		int count = (int)(distance(start,end)/w);
		if(count > 0){
			for (int i = 1; i < count+1; i++) {
				Point2D start1 = getPoint(start,end,i-1,count);
				Point2D end1 = getPoint(start,end,i,count);
				int top = 1;
				// Alternating the sign makes neighboring arcs bulge to opposite sides, which forms
				// the wave.
				if(0 == i%2)
					top = waveDirection;
				else
					top = - waveDirection;
				// The nominal w is passed rather than the actual piece length, so the apex
				// geometry assumes a base of w.
				Point2D top1 = getWavePoint(start1,end1,w,top*h);
				g.draw(new QuadCurve2D.Double(start1.getX(), start1.getY(), top1.getX(), top1.getY(), end1.getX(), end1.getY()));
			}
		}
	}
	
	/**
	 * 将线段等分为count段，获得第index个分点
	 * @param start
	 * @param end
	 * @param index
	 * @param count
	 * @return
	 */
	private Point2D getPoint(Point2D start, Point2D end,int index,int count){
		// For example, start (0,0), end (30,0), count 3 and index 2 give (20,0).
		double x = (end.getX()-start.getX())/count;
		double y = (end.getY()-start.getY())/count;
		double x1 = start.getX() + x*index;
		double y1 = start.getY() + y*index;
		return new Point2D.Double(x1, y1);
	}
	
	/**
	 * 拟合三角形斜边 左点和右点 距离为波长w 顶点 波峰h
	 * @param left1 左点横纵坐标
	 * @param right1 右点横纵坐标
	 * @param w 底边长度
	 * @param h 波峰
	 * @return
	 */
	private Point2D getWavePoint(Point2D left1, Point2D right1,double w,double h){
		double leftx = left1.getX();
		double lefty = left1.getY();
		double rightx = right1.getX();
		double righty = right1.getY();
		double midx = (leftx+rightx)/2;
		double midy = (lefty+righty)/2;
		double topx1 = 0;
		double topy1 = 0;
		// Coordinates that differ by less than one unit count as equal, so nearly vertical or
		// horizontal pieces take the simple branches below.
		if(Math.abs(leftx-rightx) < 1)
			leftx = rightx;
		if(Math.abs(lefty-righty) < 1)
			lefty = righty;
		// On a vertical piece the apex is shifted by h along x, and on a horizontal one by h along
		// y, starting from the midpoint.
		if(leftx == rightx){
			topx1 = midx+h;
			topy1 = midy;
		} else if (lefty == righty) {
			topx1 = midx;
			topy1 = midy+h;
		} else {
			// alpha is the piece's angle to the x axis. beta is the base angle of a triangle with
			// half-base w/2 and height |h|, so w 10 and h 10 give beta ≈ 63.4° and length ≈ 11.18.
			double alpha = Math.atan(Math.abs((righty-lefty)/(rightx-leftx)));
			double beta = Math.atan(Math.abs(h)/(w/2));
			double gamma = Math.PI-alpha-beta;
			double length = Math.sqrt(Math.pow((w/2),2) + Math.pow(h,2));//AB
			double dx = 0;
			double dy = 0;
			// A negative product means the two points differ in opposite directions in x and y.
			// Together with the sign of h, it picks which angle (gamma or alpha-beta) and which x
			// direction to use from the left point.
			if((leftx-rightx)*(lefty-righty)<0){
				if(h<0){
					dx = length*Math.cos(gamma);
					dy = length*Math.sin(gamma);
					topx1 = leftx - dx;
					topy1 = lefty - dy;
				} else {
					dx = length*Math.cos(alpha-beta);
					dy = length*Math.sin(alpha-beta);
					topx1 = leftx + dx;
					topy1 = lefty - dy;
				}
			} else {
				if(h<0){
					dx = length*Math.cos(alpha-beta);
					dy = length*Math.sin(alpha-beta);
					topx1 = leftx - dx;
					topy1 = lefty - dy;
				} else {
					dx = length*Math.cos(gamma);
					dy = length*Math.sin(gamma);
					topx1 = leftx + dx;
					topy1 = lefty - dy;
				}
			}
		}
		return new Point2D.Double(topx1, topy1);
	}
	
	/**
	 * 两点距离
	 * @param point1
	 * @param point2
	 * @return
	 */
	private double distance(Point2D point1, Point2D point2){
		return Point2D.distance(point1.getX(),point1.getY(), point2.getX(),point2.getY());
	}
	
	/**
     * 绘制震荡线头
     * @param g2d
     * @param scale
     * @return
     */
    private Graphics2D prepare2D(Graphics2D g2d, float scale){
    	// The current stroke must be a BasicStroke for this cast. Its join, miter and dash
    	// settings are kept, while the width and cap are replaced.
    	BasicStroke stroke = (BasicStroke) g2d.getStroke();//通过Shape轮廓描边属性接口描边
    	Graphics2D g = (Graphics2D) g2d.create();
    	// The configured width is divided by the screen scale; for example, width 2 at scale 0.5
    	// gives a 4.0 stroke.
    	float lineSize = lnWavePro.getWaveSize()/scale;//波线条宽度
		BasicStroke newStroke = new BasicStroke(lineSize, BasicStroke.CAP_ROUND, stroke.getLineJoin(),
			stroke.getMiterLimit(), stroke.getDashArray(), stroke.getDashPhase());
		// This is only a starting color; drawWave sets each line's color before drawing it.
		g.setColor(Color.RED);
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setStroke(newStroke);
		return g;
    }
    
    /**
	 * 判断线路是否在绘制范围
	 * @param dp
	 * @param fig
	 * @return
	 */
	public boolean isNeedPaint(DrawPanel dp, Fig fig) {
		boolean bRet = false;
		if(!(fig instanceof FigCircuitry)){
			return bRet;
		}
		BrowserProperty bp = dp.getBrowser().getApplicationProperty();
		float scale = bp.getScreenScale();
		float xScale = bp.getWidthScale()*scale;
		float yScale = bp.getHighScale()*scale;
		JViewport viewPort = dp.getBrowser().getDrawScrollPane().getViewport();
		Point viewPoint = viewPort.getViewPosition();
		double x = viewPoint.getX();
		double y = viewPoint.getY();
		float mapX = dp.getManager().getLayManager().getCurrentLayWidth()*xScale;
		float mapY = dp.getManager().getLayManager().getCurrentLayHeight()*yScale;
		// The visible area is the viewport clipped to the scaled map size and kept at least 1×1.
		float width = Math.min(viewPort.getWidth(),mapX);
		float height = Math.min(viewPort.getHeight(),mapY);
		width = Math.max(width, 1f);
		height = Math.max(height, 1f);
		if(!fig.getExistFlag() || !fig.isVisible()){
			return bRet;
		}
		// The checks below read bounds as min x, min y, max x, max y in map units, scale them, and
		// reject figures wholly right of, below, left of or above the view.
		float[] bounds = fig.getBoundsDisplayedActually();
		if(bounds[0]*xScale >= x + width){
			return bRet;
		}
		if(bounds[1]*yScale >= y + height){
			return bRet;
		}
		if(bounds[2]*xScale < x){
			return bRet;
		}
		if(bounds[3]*yScale < y){
			return bRet;
		}
		fig.getViewTypeOnMap();
		bRet = true;
		return bRet;
	}
	
	/**
	 * 获得线路震荡配置器
	 * @return
	 */
	public LnWavePro getLnWavePro() {
		return lnWavePro;
	}

	/**
	 *设置线路震荡配置器
	 */
	public void setLnWavePro(LnWavePro lnWavePro) {
		this.lnWavePro = lnWavePro;
	}
	
	/**
	 * 通过电压等级的基数 获得波长  电压值/10 为绘制所使用的值
	 * @param value
	 * @return
	 */
	public float getWaveLength(float value){
		float w = 0;
		// The result is a float; for example, 80 gives 8, which is kept, while 200 gives 20, which
		// is outside 4..15 and falls back to waveW.
		w = value / DEFAULTWAVELENGTH;
		if (w<4 || w>15)
			w = lnWavePro.getWaveW();
		return w;
	}
	
	/**
	 * 通过电压等级的基数 获得波峰高度 电压值/10 为绘制所使用的值
	 * @param value
	 * @return
	 */
	public float getWaveSwing(float value){
		float w = 0;
		// Same rule as getWaveLength, but the fallback is waveH; for example, 120 gives 12, which
		// is kept.
		w = value / DEFAULTWAVESWING;
		if (w<4 || w>15)
			w = lnWavePro.getWaveH();
		return w;
	}

	public int getWaveDirection() {
		return waveDirection;
	}

	public void setWaveDirection(int waveDirection) {
		this.waveDirection = waveDirection;
	}
}
