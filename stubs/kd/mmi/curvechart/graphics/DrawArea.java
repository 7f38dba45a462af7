package kd.mmi.curvechart.graphics;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the suite's curve-chart engine: the area of a viewer that holds its curves.
 */
public class DrawArea {

	private final List curves = new ArrayList();

	public List getCurves() {
		return curves;
	}
}
