package syrilia;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

/**
 * Flow layout that, for CENTER alignment, also centers the rows vertically.
 */
public class DrawPanelCenterLayout extends FlowLayout {
	private static final long serialVersionUID = -6846310939363329838L;

	public DrawPanelCenterLayout() {
		super();
	}

	public DrawPanelCenterLayout(int align, int hgap, int vgap) {
		super(align, hgap, vgap);
	}

	public DrawPanelCenterLayout(int align) {
		super(align);
	}

	/**
	 * Positions the elements in the specified row according to the alignment.
	 * 
	 * @param target
	 *            the container whose components are moved
	 * @param x
	 *            the x coordinate
	 * @param y
	 *            the y coordinate
	 * @param width
	 *            the horizontal slack
	 * @param height
	 *            the vertical slack
	 * @param rowStart
	 *            the beginning of the row
	 * @param rowEnd
	 *            the the ending of the row
	 * @return the row height
	 */
	private int moveComponents(Container target, int x, int y, int width,
			int height, int rowStart, int rowEnd, boolean ltr,
			boolean useBaseline, int[] ascent, int[] descent) {
		// width and height are the horizontal and vertical slack. CENTER adds half of each, so the
		// row is centered on both axes; no other alignment moves y.
		switch (getAlignment()) {
		case LEFT:
			x += ltr ? 0 : width;
			break;
		case CENTER:
			x += width / 2;
			y += height / 2;
			break;
		case RIGHT:
			x += ltr ? width : 0;
			break;
		case LEADING:
			break;
		case TRAILING:
			x += width;
			break;
		}
		int maxAscent = 0;
		int nonbaselineHeight = 0;
		int baselineOffset = 0;
		if (useBaseline) {
			int maxDescent = 0;
			for (int i = rowStart; i < rowEnd; i++) {
				Component m = target.getComponent(i);
				if (m.isVisible()) {
					if (ascent[i] >= 0) {
						maxAscent = Math.max(maxAscent, ascent[i]);
						maxDescent = Math.max(maxDescent, descent[i]);
					} else {
						nonbaselineHeight = Math.max(m.getHeight(),
								nonbaselineHeight);
					}
				}
			}
			// The row height becomes the larger of the baseline-aligned extent and the tallest
			// component without a baseline. The aligned group is centered within it; e.g. ascent
			// 12, descent 4, other height 24 gives offset 4.
			height = Math.max(maxAscent + maxDescent, nonbaselineHeight);
			baselineOffset = (height - maxAscent - maxDescent) / 2;
		}
		for (int i = rowStart; i < rowEnd; i++) {
			Component m = target.getComponent(i);
			if (m.isVisible()) {
				int cy;
				// Components with a baseline are lowered so all baselines line up. Those without
				// one (ascent -1) sit at the row top.
				if (useBaseline && ascent[i] >= 0) {
					cy = y + baselineOffset + maxAscent - ascent[i];
				} else {
					cy = y;
				}
				if (ltr) {
					m.setLocation(x, cy);
				} else {
					m.setLocation(target.getWidth() - x - m.getWidth(), cy);
				}
				x += m.getWidth() + getHgap();
			}
		}
		return height;
	}

	public void layoutContainer(Container target) {
		synchronized (target.getTreeLock()) {
			Insets insets = target.getInsets();
			int maxwidth = target.getWidth()
					- (insets.left + insets.right + getHgap() * 2);
			int maxheight = target.getHeight()
					- (insets.top + insets.bottom + getVgap() * 2);
			int nmembers = target.getComponentCount();
			int x = 0, y = insets.top + getVgap();
			int rowh = 0, start = 0;

			boolean ltr = target.getComponentOrientation().isLeftToRight();

			boolean useBaseline = getAlignOnBaseline();
			int[] ascent = null;
			int[] descent = null;

			if (useBaseline) {
				// These arrays are indexed by component index, so entries for invisible components
				// stay unused.
				ascent = new int[nmembers];
				descent = new int[nmembers];
			}

			for (int i = 0; i < nmembers; i++) {
				Component m = target.getComponent(i);
				if (m.isVisible()) {
					Dimension d = m.getPreferredSize();
					m.setSize(d.width, d.height);

					if (useBaseline) {
						int baseline = m.getBaseline(d.width, d.height);
						if (baseline >= 0) {
							ascent[i] = baseline;
							descent[i] = d.height - baseline;
						} else {
							ascent[i] = -1;
						}
					}
					// The first component of a row is always placed, even if it is wider than
					// maxwidth, so no row is ever empty.
					if (x == 0 || x + d.width <= maxwidth) {
						if (x > 0) {
							x += getHgap();
						}
						x += d.width;
						rowh = Math.max(rowh, d.height);
					} else {
						// A finished row gets no vertical slack, so in CENTER mode it stays at y.
						rowh = Math.max(rowh, moveComponents(target, insets.left + getHgap(),
								y, maxwidth - x, 0, start, i, ltr,
								useBaseline, ascent, descent));
						x = d.width;
						y += getVgap() + rowh;
						rowh = d.height;
						start = i;
					}
				}
			}
			// The last row gets the remaining height as slack, so a single row is centered
			// vertically. E.g. height 200, vgap 5, no insets, row height 30: slack is 160, and the
			// row top is 5+80=85.
			moveComponents(target, insets.left + getHgap(), y, maxwidth - x,
					maxheight - rowh - (y - insets.top - getVgap()), start,
					nmembers, ltr, useBaseline,
					ascent, descent);
		}
	}
}
