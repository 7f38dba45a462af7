package kd.mmi.curvechart.graphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JViewport;

import kd.mmi.curvechart.graphics.figure.curve.FigCurve;

/**
 * Stand-in for the suite's curve-chart engine, which is not rebuilt: the panel of a curve figure
 * on a picture. It shows the curve's name over a frame and the titles of its curves; loading
 * curve definitions and data is the engine's own work.
 */
public class CurveViewPanel extends JPanel {

	private final Viewer viewer = new Viewer(this);

	private String curveName = "";

	private float zoomScale = 1;

	private JViewport browserViewport;

	public CurveViewPanel() {
		setBackground(Color.white);
	}

	public Viewer getViewer() {
		return viewer;
	}

	public void setImageSize(int width, int height) {
		setSize(width, height);
	}

	public void setZoomScale(float zoomScale) {
		this.zoomScale = zoomScale;
	}

	public void setBrowserViewport(JViewport viewport) {
		this.browserViewport = viewport;
	}

	/** Shows the named curve of a picture and starts its data engine. */
	public void showCurveView(String domainName, String curveName, Vector args, int autoScaleType, boolean switchApp) {
		this.curveName = curveName;
		viewer.startDataEngine();
	}

	/** Shows the named curve for the run dates in args and starts its data engine. */
	public void showRunCurveView(String domainName, String curveName, Vector args, int autoScaleType, boolean switchApp) {
		showCurveView(domainName, curveName, args, autoScaleType, switchApp);
	}

	public void restoreScreenScale() {
		repaint();
	}

	/** Stops fetching data. */
	public void distroyretriver() {
		viewer.stopDataEngine();
	}

	/** Sets the colours for printing: the background, and the curves' colour when fillColor is given. */
	public void printCurveChart(boolean colored, Color fillColor, Color bgColor) {
		if (bgColor != null) {
			setBackground(bgColor);
		}
		if (fillColor != null) {
			setForeground(fillColor);
		}
	}

	public void paintForPrintOrExport(Graphics2D g) {
		printAll(g);
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.setColor(getForeground());
		g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
		g.drawString(curveName, 4, 14);
		int y = 30;
		for (Object o : viewer.getDrawArea().getCurves()) {
			FigCurve curve = (FigCurve) o;
			if (curve.isVisible()) {
				g.drawString(curve.getTitle(), 4, y);
				y += 16;
			}
		}
	}
}
