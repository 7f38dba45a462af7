package kd.mmi.curvechart.graphics;

import java.awt.Component;

import javax.swing.Timer;

import kd.mmi.curvechart.graphics.figure.curve.FigCurve;

/**
 * Stand-in for the suite's curve-chart engine: the viewer of a curve panel. Its data engine reads
 * the history of its curves at once and then every minute, and repaints the panel.
 */
public class Viewer {

	private final Component container;

	private final DrawArea drawArea = new DrawArea();

	private final Timer engine;

	public Viewer(final Component container) {
		this.container = container;
		engine = new Timer(60000, e -> {
			for (Object o : drawArea.getCurves()) {
				((FigCurve) o).getModel().getRecordSet().read();
			}
			container.repaint();
		});
		engine.setInitialDelay(0);
	}

	public Component getContainer() {
		return container;
	}

	public DrawArea getDrawArea() {
		return drawArea;
	}

	public void startDataEngine() {
		engine.restart();
	}

	public void stopDataEngine() {
		engine.stop();
	}
}
