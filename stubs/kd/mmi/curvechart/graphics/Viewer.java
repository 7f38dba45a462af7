package kd.mmi.curvechart.graphics;

import java.awt.Component;

import javax.swing.Timer;

/**
 * Stand-in for the suite's curve-chart engine: the viewer of a curve panel. Its data engine
 * repaints the panel every second while it runs.
 */
public class Viewer {

	private final Component container;

	private final DrawArea drawArea = new DrawArea();

	private final Timer engine;

	public Viewer(final Component container) {
		this.container = container;
		engine = new Timer(1000, e -> container.repaint());
	}

	public Component getContainer() {
		return container;
	}

	public DrawArea getDrawArea() {
		return drawArea;
	}

	public void startDataEngine() {
		engine.start();
	}

	public void stopDataEngine() {
		engine.stop();
	}
}
