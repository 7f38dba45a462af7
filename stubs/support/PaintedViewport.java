package support;

import javax.swing.JViewport;

/**
 * Stand-in for the suite's support library: the row-header viewport of a table with locked
 * columns; it paints its background so the area below the rows is filled.
 */
public class PaintedViewport extends JViewport {

	public PaintedViewport() {
		setOpaque(true);
	}
}
