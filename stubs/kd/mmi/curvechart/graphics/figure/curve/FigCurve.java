package kd.mmi.curvechart.graphics.figure.curve;

/**
 * Stand-in for the suite's curve-chart engine: one curve of a viewer.
 */
public class FigCurve {

	private final String title;

	private final CurveModel model = new CurveModel();

	private boolean visible = true;

	public FigCurve(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public CurveModel getModel() {
		return model;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
