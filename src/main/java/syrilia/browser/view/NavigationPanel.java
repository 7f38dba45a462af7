/*
 * Draws a miniature of the drawing panel with a green rectangle marking the part currently visible
 * in the scroll pane, and lets a mouse press move that visible part. paint derives a scale from
 * the navigation size to the drawing-panel size and stores the drawing-panel frame and viewport
 * rectangle in fields. this_mousePressed reuses those fields and that scale to turn a click back
 * into a view position. A press therefore acts on the geometry of the last paint, and both paths
 * end with a repaint.
 */
package syrilia.browser.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import syrilia.Browser;

public class NavigationPanel extends JPanel {
	private Browser browser;
	/**
	 * Navigation pixels per drawing-panel pixel, recomputed on every paint and reused by mouse
	 * presses.
	 */
	private double scale;
	private int drawPanelX, drawPanelY, drawPanelWidth, drawPanelHeight;
	private int viewportX, viewportY, viewportWidth, viewportHeight;

	private BufferedImage displayBufferImage;

	/**
	 * Instance fields rather than constants: setNavigationSize resets them to the defaults and
	 * then widens WIDTH to follow the layer's aspect ratio.
	 */
	private int HEIGHT = 200;
	private int WIDTH = 200;

	private static final int DEFAULTHEIGHT = 200;
	private static final int DEFAULTWIDTH = 200;

	// 从DrawPanel获取Browser,绘制时再由Browser获取DrawPanel
	public NavigationPanel(DrawPanel drawPanel) {
		browser = drawPanel.getBrowser();
		setNavigationSize(drawPanel);
		setPreferredSize(new Dimension(WIDTH, HEIGHT));
		displayBufferImage = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
		init();
	}

	public void setNavigationSize(DrawPanel drawPanel) {
		WIDTH = DEFAULTWIDTH;
		HEIGHT = DEFAULTHEIGHT;
		// WIDTH is scaled by the layer's width/height ratio while HEIGHT stays at 200, e.g. a
		// 400x200 layer gives ratio 2 and WIDTH 400.
		float ratio = drawPanel.getManager().getLayManager().getCurrentLayWidth()
			/ drawPanel.getManager().getLayManager().getCurrentLayHeight();
		if (ratio > 1)
			WIDTH = (int) (WIDTH * ratio);
		else
			WIDTH = (int) (WIDTH * ratio);
	}

	/**
	 * Reuses the current WIDTH and HEIGHT, so setNavigationSize has to run first when the layer
	 * size has changed.
	 */
	public void resetNavigationPanel(DrawPanel drawPanel) {
		displayBufferImage = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
		browser = drawPanel.getBrowser();
		repaint();
	}

	private void init() {
		addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				this_mousePressed(e);
			}

		});
	}

	@Override
	public void paint(Graphics g) {
		DrawPanel dp = browser.getDrawPanel();
		if (dp.getManager().getLayManager().getCurrentLayWidth() > dp.getManager().getLayManager().getCurrentLayHeight())// 当前layer宽度大于高度
		{
			// When the layer is wider, the scale comes from the width, e.g. WIDTH 400 over a
			// drawing panel 800 wide gives 0.5.
			scale = WIDTH / (float) dp.getWidth();
			//整个位置是水平方向坐标占整个的1，垂直方向坐标占整个的(HEIGHT-drawPanelHeight)/2，下面都减去这两个常量
			drawPanelWidth = WIDTH;
			drawPanelHeight = HEIGHT;
			// The frame starts at 1 so that the border drawn one pixel outside it still falls
			// inside the panel.
			drawPanelX = 1;
			drawPanelY = (HEIGHT - drawPanelHeight) / 2 + 1;
		} else {
			scale = HEIGHT / (float) dp.getHeight();
			drawPanelHeight = HEIGHT;
			drawPanelWidth = WIDTH;
			drawPanelY = 1;
			drawPanelX = (WIDTH - drawPanelWidth) / 2 + 1;
		}

		//navigation上的viewport大小和位置
		viewportWidth = (int) (dp.getBrowser().getDrawScrollPane().getViewport().getWidth() * scale);
		viewportHeight = (int) (dp.getBrowser().getDrawScrollPane().getViewport().getHeight() * scale);
		// While the viewport is narrower than the panel plus 10, the rectangle follows the scroll
		// position, less the 5-pixel offset: view x 105 at scale 0.5 with drawPanelX 1 gives 51.
		if (dp.getBrowser().getDrawScrollPane().getViewport().getWidth() < dp.getWidth() + 10) {
			//视图位置先减去5像素的偏移再缩放
			viewportX = (int) ((dp.getBrowser().getDrawScrollPane().getViewport().getViewPosition().getX() - 5) * scale + drawPanelX);
		} else {
			// Otherwise the whole panel is visible and the rectangle is centered over the frame.
			viewportX = (drawPanelX - (viewportWidth - drawPanelWidth) / 2);
		}

		if (dp.getBrowser().getDrawScrollPane().getViewport().getHeight() < dp.getHeight() + 10) {
			viewportY = (int) ((dp.getBrowser().getDrawScrollPane().getViewport().getViewPosition().getY() - 5) * scale + drawPanelY);
		} else {
			viewportY = (drawPanelY - (viewportHeight - drawPanelHeight) / 2);
		}

		// Keeps the rectangle within the navigation area.
		if (viewportWidth > WIDTH) {
			viewportWidth = WIDTH;
			viewportX = 0;
		}

		if (viewportHeight > HEIGHT) {
			viewportHeight = HEIGHT;
			viewportY = 0;
		}

		//navigation背景
		g.setColor(Color.lightGray);
		g.fillRect(0, 0, WIDTH + 2, HEIGHT + 2);
		g.setColor(Color.black);
		//绘制代表drawpanel的边框
		g.drawRect(drawPanelX - 1, drawPanelY - 1, drawPanelWidth + 1, drawPanelHeight + 1);
		//绘制简洁版图像
		Graphics2D g2 = (Graphics2D) g.create();
		dp.getManager().getRedrawManager().paintDisplay(g2);
		g.setColor(Color.green);
		g.drawRect(viewportX, viewportY, viewportWidth, viewportHeight);

	}

	//drawPanelX, Y, Width, Height是相对于整个navigation而言的，与panel自身无关
	//e.getX(),e.getY()得到的坐标也是相对于navigation整个panel的
	void this_mousePressed(MouseEvent e) {
		DrawPanel dp = browser.getDrawPanel();
		// Horizontal movement happens only when the rectangle is smaller than the frame; it is
		// centered on the click, then clamped to the frame border.
		if (viewportWidth < drawPanelWidth) {
			viewportX = e.getX() - viewportWidth / 2;
			if (viewportX < drawPanelX - 1)
				viewportX = drawPanelX - 1;
			if (viewportX + viewportWidth > drawPanelX + drawPanelWidth + 1)
				viewportX = drawPanelX + drawPanelWidth - viewportWidth + 1;
		}
		if (viewportHeight < drawPanelHeight) {
			viewportY = e.getY() - viewportHeight / 2;
			if (viewportY < drawPanelY - 1)
				viewportY = drawPanelY - 1;
			if (viewportY + viewportHeight > drawPanelY + drawPanelHeight + 1)
				viewportY = drawPanelY + drawPanelHeight - viewportHeight + 1;
		}
		// Inverts paint's mapping and adds the 5-pixel offset back, e.g. (51 - 1) / 0.5 + 5 = 105.
		int tempX = (int) ((viewportX - drawPanelX) / scale + 5);
		int tempY = (int) ((viewportY - drawPanelY) / scale + 5);
		// A negative view position is clamped to 0.
		if ((viewportX - drawPanelX) / scale + 5 < 0)
			tempX = 0;
		if ((viewportY - drawPanelY) / scale + 5 < 0)
			tempY = 0;
		Point p = new Point(tempX, tempY);
		dp.getBrowser().getDrawScrollPane().getViewport().setViewPosition(p);
		// Both the browser and this panel repaint, so the rectangle is recomputed from the new
		// scroll position.
		dp.getBrowser().repaint();
		repaint();
	}

	public int getDrawPanelHeight() {
		return drawPanelHeight;
	}

	public int getDrawPanelWidth() {
		return drawPanelWidth;
	}

	public int getDrawPanelX() {
		return drawPanelX;
	}

	public int getDrawPanelY() {
		return drawPanelY;
	}

	public BufferedImage getDisplayImage() {
		return displayBufferImage;
	}

	public int getHEIGHT() {
		return HEIGHT;
	}

	public int getWIDTH() {
		return WIDTH;
	}
}
