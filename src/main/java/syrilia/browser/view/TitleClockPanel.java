/*
 * Draws a small analog clock, 55 by 51 pixels, that a background thread repaints once a second.
 * paint loads the face and centre images lazily, then draws second, minute and hour hands as lines
 * from the panel centre. The hand angles come from the current time.
 */
package syrilia.browser.view;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.util.Date;

import javax.swing.JPanel;

/**
 * 标题栏右边的时钟画面
 * 
 * 
 */
public class TitleClockPanel extends JPanel implements Runnable {
	private Thread clockThread = null;
	private Image backgroundImage = null;
	private Image hourHandImage = null;
	private Image minuteHandImage = null;
	private Image secondHandImage = null;
	private Image clockCenterImage = null;

	public TitleClockPanel() {
		Dimension d = new Dimension(55, 51);
		this.setPreferredSize(d);
		this.setMaximumSize(d);
		this.setMinimumSize(d);
		this.setSize(d);

		// The thread starts in the constructor, so the panel repaints once a second from the
		// moment it is built.
		if (clockThread == null) {
			clockThread = new Thread(this, "Showtime");
		}

		clockThread.start();
	}

	public void paint(Graphics g) {
		super.paint(g);
		Graphics2D g2d = (Graphics2D) g;
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		if (backgroundImage == null) {
			backgroundImage = TitleInfoBar.loadImage("images/clock.png");
		}

		g2d.drawImage(backgroundImage, 0, 0, null);

		double sheight = 17;
		double mheight = 12;
		double hheight = 9;

		Date date = new Date();

		double s = date.getSeconds();
		double m = date.getMinutes();
		// Adding minutes over 60 moves the hour hand between marks: at 3:30, h is 3.5.
		double h = date.getHours() + m / 60;

		// Each step is 6 degrees for seconds and minutes and 30 degrees for hours, offset so zero
		// points up. For s = 0 the angle is -π/2, so sx = 0 and sy = -17, straight up because
		// screen y grows downward. At 3:30 the hour angle is π/12, giving hx = 8 and hy = 2.
		double sa = Math.PI * (s - 15) / 180 * 6;
		double ma = Math.PI * (m - 15) / 180 * 6;
		double ha = Math.PI * (h - 3) / 180 * 30;

		int sy = (int) (Math.sin(sa) * sheight);
		int sx = (int) (Math.cos(sa) * sheight);

		int my = (int) (Math.sin(ma) * mheight);
		int mx = (int) (Math.cos(ma) * mheight);

		int hy = (int) (Math.sin(ha) * hheight);
		int hx = (int) (Math.cos(ha) * hheight);

		// Moves the origin to the panel centre, one pixel left of true centre, so every hand
		// starts at (0, 0).
		g2d.translate(this.getWidth() / 2 - 1, this.getHeight() / 2);

		if (hourHandImage == null) {
			hourHandImage = TitleInfoBar.loadImage("images/hourhand.png");
		}

		if (minuteHandImage == null) {
			minuteHandImage = TitleInfoBar.loadImage("images/minhand.png");
		}

		if (secondHandImage == null) {
			secondHandImage = TitleInfoBar.loadImage("images/secondhand.png");
		}

		if (clockCenterImage == null) {
			clockCenterImage = TitleInfoBar.loadImage("images/clockcenter.png");
		}

		g2d.setColor(Color.red);
		g2d.setStroke(new BasicStroke(1.0f));
		g2d.drawLine(0, 0, sx, sy);

		g2d.setColor(Color.BLACK);
		g2d.setStroke(new BasicStroke(1.5f));
		g2d.drawLine(0, 0, mx, my);

		g2d.setStroke(new BasicStroke(2.0f));
		g2d.drawLine(0, 0, hx, hy);

		// The centre cap is drawn last so it covers the point where the hands meet.
		g2d.drawImage(clockCenterImage, -3, -2, null);
	}

	public void run() {
		// An interrupt is only printed and the loop carries on; nothing here ends it.
		while (true) {
			repaint();

			try {
				Thread.sleep(1000);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}
	}
}
