/*
 * Paints zoom handles only for selected figs whose displayed bounds, scaled by the screen scale,
 * overlap the redraw buffer image as placed in the panel.
 */
package syrilia.picture.interaction;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import syrilia.fig.Fig;

public class ZoomSelect extends Select {

	public ZoomSelect(DrawPanel drawPanel) {
		super(drawPanel);
	}

	@Override
	public void paint(Graphics g) {
		// 仅绘制屏幕显示区域内的捕捉手柄
		Graphics2D g2 = (Graphics2D) g.create();
		float scale = this.getApplicationProperty().getScreenScale();
		// The shared transform is reset to a pure scale on each paint, so handles drawn in fig
		// coordinates land at screen size.
		this.getApplicationProperty().getAt().setToScale(scale, scale);
		g2.transform(this.getApplicationProperty().getAt());

		ArrayList<Fig> selectFigs = this.drawPanel.getManager().getSelectedFigs();
		Point p = this.drawPanel.getManager().getRedrawManager().getLocationBufferedImageInDrawPanel();
		BufferedImage bImage = this.drawPanel.getManager().getRedrawManager().getBufferedImage();
		double cx = p.getX();
		double cy = p.getY();
		double cw = bImage.getWidth();
		double ch = bImage.getHeight();
		// Walks the selection from the last fig to the first.
		for (int i = selectFigs.size(); i > 0; i--) {
			Fig fig = selectFigs.get(i - 1);
			float[] bounds = fig.getBoundsDisplayedActually();// 左、上、右、下
			// With scale 2, left bound 300, cx 0 and cw 500, 600 is at least 500, so the fig is
			// skipped; a right edge exactly at cx is still drawn.
			if ((bounds[0] * scale >= cx + cw) || (bounds[1] * scale >= cy + ch) || (bounds[2] * scale < cx)
					|| (bounds[3] * scale < cy)) {
				// 该选中的Fig不在屏幕显示区域内
				continue;
			}
			fig.paintZoomHandle(g2);
		}
	}
}
