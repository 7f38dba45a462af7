package kd.mmi.curvechart.graphics;

import javax.swing.JComponent;

/**
 * Stand-in for the suite's curve-chart engine: dragging points of a history curve on a picture.
 * The engine's curves are not rebuilt, so there is nothing to drag and nothing is registered.
 */
public class PointDrag {

	public void registorDropSender(JComponent component) {
	}
}
