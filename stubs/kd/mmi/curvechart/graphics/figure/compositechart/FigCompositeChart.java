package kd.mmi.curvechart.graphics.figure.compositechart;

import java.io.Serializable;

/**
 * Stand-in for the suite's curve-chart engine: a saved curve chart, read from its file; the
 * picture editor takes its size.
 */
public class FigCompositeChart implements Serializable {

	private static final long serialVersionUID = 1L;

	private int w;

	private int h;

	public int getW() {
		return w;
	}

	public int getH() {
		return h;
	}
}
