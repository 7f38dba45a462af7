/*
 * Splash-screen canvas that asks for the image's own size as its preferred size and then paints
 * the image stretched over whatever bounds the layout gives it.
 */
package syrilia.individuation;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/**
 * 启动画面的画板：把图片铺满整个画板
 */
public class ImageCanvas extends Canvas {

	private static final long serialVersionUID = 1L;

	private Image image;

	public ImageCanvas(Image image) {
		this.image = image;
	}

	public Dimension getPreferredSize() {
		if (image == null) {
			return super.getPreferredSize();
		}
		return new Dimension(image.getWidth(this), image.getHeight(this));
	}

	public void paint(Graphics g) {
		if (image != null) {
			g.drawImage(image, 0, 0, getWidth(), getHeight(), this);
		}
	}
}
