/*
 * Draws a transparent analog clock face sized to the smaller side of the panel and repaints it
 * once a second from a java.util.Timer. It listens to the browser event manager for picture-change
 * events. The first such event cancels the timer and removes the listener, after which the clock
 * repaints only when Swing asks.
 */
package syrilia.browser.infopanel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JPanel;

import syrilia.Browser;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;
import syrilia.browser.event.BrowserEventManager;

/**
 * 指针式时钟，每秒重画一次，直到浏览器发出事件 2（更换画面）。
 */
public class AnalogClock extends JPanel implements BrowserEventListener {

	private Timer timer = null;

	public AnalogClock(Browser browser) {
		this.setOpaque(false);
		BrowserEventManager.getInstance().addBrowserEventListener(this, browser, BrowserEvent.CHANGE_DRAWPANEL_EVENT);
		timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				repaint();
			}
		}, 0, 1000);
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// Leaves a 5 pixel margin on each side. Example: a 110 by 90 panel gives size 80 and
		// radius 40, centred at 55, 45.
		int size = Math.min(getWidth(), getHeight()) - 10;
		int cx = getWidth() / 2;
		int cy = getHeight() / 2;
		int r = size / 2;
		// 表盘和刻度
		g2.setColor(Color.white);
		g2.setStroke(new BasicStroke(3));
		g2.drawOval(cx - r, cy - r, size, size);
		for (int i = 0; i < 12; i++) {
			double a = Math.PI * 2 * i / 12;
			// Every third mark (12, 3, 6 and 9) is 15 pixels long; the others are 8.
			int inner = i % 3 == 0 ? r - 15 : r - 8;
			g2.drawLine(cx + (int) (inner * Math.sin(a)), cy - (int) (inner * Math.cos(a)),
					cx + (int) ((r - 2) * Math.sin(a)), cy - (int) ((r - 2) * Math.cos(a)));
		}
		Calendar c = Calendar.getInstance();
		int second = c.get(Calendar.SECOND);
		double minute = c.get(Calendar.MINUTE) + second / 60.0;
		// Calendar.HOUR runs from 0 to 11, so hour / 12 is a fraction of one turn. Adding the
		// minute fraction moves the hour hand smoothly; for example, 3:30 gives 3.5 / 12.
		double hour = c.get(Calendar.HOUR) + minute / 60.0;
		drawHand(g2, cx, cy, hour / 12, r * 0.5, 6, Color.white);
		drawHand(g2, cx, cy, minute / 60, r * 0.75, 4, Color.white);
		drawHand(g2, cx, cy, second / 60.0, r * 0.85, 2, Color.red);
		g2.dispose();
	}

	/** 画一根指针，turn 为转过的圈数（0 到 1） */
	private void drawHand(Graphics2D g2, int cx, int cy, double turn, double length, float width, Color color) {
		double a = Math.PI * 2 * turn;
		g2.setColor(color);
		g2.setStroke(new BasicStroke(width, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		// Angle 0 points up and increases clockwise, because the cosine term is subtracted from y.
		g2.drawLine(cx, cy, cx + (int) (length * Math.sin(a)), cy - (int) (length * Math.cos(a)));
	}

	public void browserEventPerformed(BrowserEvent e) {
		if (e.getEventType() == BrowserEvent.CHANGE_DRAWPANEL_EVENT) {
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			BrowserEventManager.getInstance().removeBrowserEventListener(this);
		}
	}
}
