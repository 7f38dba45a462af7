/*
 * A borderless, non-focusable button drawn as a filled light-gray triangle, rotated by a given
 * angle about its centre. Pressing it starts a thread that waits 500 ms and then calls doClick
 * every 100 ms until release clears the press flag, which gives auto-repeat. The triangle path is
 * built from the size at the first paint and then cached.
 */
package syrilia.geoui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;

import javax.swing.JButton;

/**
 * float 类按钮
 * 
 */
@SuppressWarnings("serial")
public class GeoTrangleButton extends JButton {
	
	private GeneralPath shape = null;
	private double rotate = 0.0;
	private Color color = Color.LIGHT_GRAY;
	/**
	 * Set and cleared by the mouse listener and polled by the repeat thread.
	 */
	private boolean isPress = false;
	
	public GeoTrangleButton(double rotate) {
		this.init();
		
		this.rotate = rotate;
	}
	
	private void init() {
		this.setFocusable(false);
		this.setBorderPainted(false);
		this.setOpaque(false);
		
		// 鼠标进入移出事件
		this.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent event) {
				GeoTrangleButton.this.setCursor(new Cursor(Cursor.HAND_CURSOR));
				GeoTrangleButton.this.color = Color.LIGHT_GRAY;
			}
			
			@Override
			public void mouseExited(MouseEvent event) {
				GeoTrangleButton.this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				GeoTrangleButton.this.color = Color.LIGHT_GRAY;
			}
		});
		
		// 按压事件
		this.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent event) {
				GeoTrangleButton.this.isPress = true;
				GeoTrangleButton.this.startThread();
			}
			
			@Override
			public void mouseReleased(MouseEvent event) {
				GeoTrangleButton.this.isPress = false;
			}
		});
	}
	
	/**
	 * 按压事件开启子线程
	 */
	private void startThread() {
		new Thread() {
			@Override
			public void run() {
				try {
					sleep(500);
				} catch (Exception e) {
				}
				
				// The flag is checked before each 100 ms wait, so a release during that wait still
				// lets one more doClick run, while a release within the first 500 ms ends the
				// thread with no click.
				while (true) {
					if (!GeoTrangleButton.this.isPress)
						break;
					
					try {
						sleep(100);
					} catch (Exception e) {
					}
					GeoTrangleButton.this.doClick();
				}
			}
		}.start();
	}
	
	/**
	 * 获得多边形
	 */
	private GeneralPath getShape() {
		if (this.shape == null) {
			// Built once, so later resizes keep the first geometry; for a 30x30 button the centre
			// is (15, 20), r = 10, the apex is (15, 10) and the base corners are about (6.34, 25)
			// and (23.66, 25).
			this.shape = new GeneralPath();
			int cx = this.getWidth() / 2;
			int cy = this.getHeight() / 2 + 5;
			int r = this.getHeight() / 3;
			
			int x1 = cx;
			int y1 = cy - r;
			
			double x2 = cx - r * Math.cos(Math.PI / 6);
			double y2 = cy + r * Math.sin(Math.PI / 6);
			
			double x3 = cx + r * Math.cos(Math.PI / 6);
			double y3 = cy + r * Math.sin(Math.PI / 6);
			
			shape.moveTo(x1, y1);
			shape.lineTo(x2, y2);
			shape.lineTo(x3, y3);
			shape.closePath();
		}
		
		return shape;
	}
	
	/**
	 * 绘制图形
	 */
	public void paintComponent(java.awt.Graphics graphics) {
		Graphics2D g2 = (Graphics2D) graphics;
		g2.translate(1, 1);
		// The angle is in radians about the component centre; e.g. Math.PI turns the apex to point
		// down.
		g2.rotate(this.rotate, this.getWidth() / 2, this.getHeight() / 2);
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(this.color);
		g2.fill(this.getShape());
	}
}
