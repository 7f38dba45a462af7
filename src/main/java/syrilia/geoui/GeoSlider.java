/*
 * A vertical slider of fixed 40x100 size, non-focusable and transparent, drawn by a custom
 * Windows-look UI delegate. The delegate paints a narrow white track outlined in light gray. On
 * each thumb paint it first draws a small rounded mark at every major-tick value, then the rounded
 * white thumb with a black centre line. Tick spacing is 1 with snapping, so each integer from min
 * to max gets a mark and the thumb stops only on them.
 */
package syrilia.geoui;

import com.sun.java.swing.plaf.windows.WindowsSliderUI;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JSlider;

/**
 * 竖向滑块
 * 
 */
@SuppressWarnings("serial")
public class GeoSlider extends JSlider {
	
	public GeoSlider(int min, int max, int value) {
		super(JSlider.HORIZONTAL, min, max, value);
		init();
	}
	
	private void init() {
		this.setFocusable(false);
		this.setOrientation(JSlider.VERTICAL);
		
		this.setPaintTicks(false);
		this.setSnapToTicks(true);
		this.setMajorTickSpacing(1);
		this.setOrientation(JSlider.VERTICAL);
		
		this.setPreferredSize(new Dimension(40, 100));
		this.setMaximumSize(new Dimension(40, 100));
		this.setMinimumSize(new Dimension(40, 100));
		
		this.setFont(this.getFont().deriveFont(10.0f));
		this.setForeground(Color.white);
		this.setBackground(Color.white);
		this.setOpaque(false);
		
		this.setUI(new GeoSliderUI(this));
	}
	
	private class GeoSliderUI extends WindowsSliderUI {
		
		private int stickWidth = 5;
		private int thumbHeight = 8;
		
		public GeoSliderUI(JSlider b) {
			super(b);
		}
		
		private void drawThumb(Graphics graphics) {
			// The thumb is rx = 15 px wide, and its centre line runs from x 4 to x 11.
			int lx = 4;
			int rx = stickWidth + 10;
			
			Graphics2D g2 = (Graphics2D) graphics;
			g2.translate(6, 0);
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			
			g2.setColor(Color.white);
			RoundRectangle2D.Float rect = new RoundRectangle2D.Float(0, 0, rx, thumbHeight, 8, 8);
			g2.fill(rect);
			
			g2.setColor(Color.lightGray);
			g2.setStroke(new BasicStroke(1.5f));
			g2.draw(rect);
			
			g2.setStroke(new BasicStroke(1.3f));
			graphics.setColor(Color.black);
			// The line sits at thumbHeight / 2 = 4, the vertical middle of the 8 px thumb.
			graphics.drawLine(lx, thumbHeight / 2, rx - lx, thumbHeight / 2);
			
			g2.translate(-6, 0);
		}
		
		@Override
		public void paintThumb(Graphics g) {
			// Marks are drawn here because standard tick painting is turned off in init; drawing
			// them first keeps them beneath the thumb.
			drawTicks(g);
			Rectangle knobBounds = this.thumbRect;
			g.translate(knobBounds.x, knobBounds.y);
			if (slider.getOrientation() == JSlider.HORIZONTAL) {
				drawThumb(g);
			} else {
				drawThumb(g);
			}
			g.translate(-knobBounds.x, -knobBounds.y);
		}
		
		@Override
		public void paintTrack(Graphics g) {
			Color border = Color.lightGray;
			Color fillc = Color.white;
			
			g.translate(trackRect.x + 2, trackRect.y);
			int x = 0;
			int y = 0;
			int w = 0;
			int h = 0;
			
			int en = 10;
			if (slider.getOrientation() == JSlider.HORIZONTAL) {
				h = trackRect.height - 1 - en;
				y = h - (stickWidth - 1);
				w = trackRect.width - 1;
			} else {
				// In the vertical case the track spans x 10 to 14, so the rectangle is w - x - 1 =
				// 3 px wide and trackRect.height - 2 tall, shifted 2 px right by the translation
				// above.
				x = en;
				w = en + stickWidth - 1;
				h = trackRect.height - 1;
			}
			
			g.setColor(fillc);
			g.fillRect(x, y, w - x - 1, h - y - 1);
			
			g.setColor(border);
			g.drawRect(x, y, w - x - 1, h - y - 1);
			
			g.translate(-trackRect.x - 2, -trackRect.y);
		}
		
		private void drawTicks(Graphics g) {
			int len = -1;
			Graphics2D g2 = (Graphics2D) g;
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2.setStroke(new BasicStroke(1));
			Rectangle tickBounds = this.tickRect;
			g2.setColor(Color.black);
			g2.translate(tickBounds.x - 9, -2);
			
			int min = slider.getMinimum();
			int max = slider.getMaximum();
			
			// This guard stops the loop from never advancing when the spacing is 0.
			if (slider.getMajorTickSpacing() > 0) {
				for (int i = min; i <= max; i += slider.getMajorTickSpacing()) {
					// yPositionForValue maps the value to a pixel row in the track, so the marks
					// line up with the thumb's stopping points.
					int y = yPositionForValue(i);
					
					// Each mark is stickWidth + 4 = 9 px wide and thumbHeight / 3 = 2 px tall,
					// starting at x -3.
					RoundRectangle2D.Float rect = new RoundRectangle2D.Float(len - 2, y, stickWidth + 4, thumbHeight / 3, 4, 4);
					g2.setColor(Color.white);
					g2.fill(rect);
					
					Color clc = Color.lightGray;
					
					g2.setColor(clc);
					g2.draw(rect);
				}
			}
			
			g2.translate(-tickBounds.x + 9, 3);
		}
	}
	
	private static final long serialVersionUID = -6212753854924855693L;
}
