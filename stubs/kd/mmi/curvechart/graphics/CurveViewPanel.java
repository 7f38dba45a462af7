package kd.mmi.curvechart.graphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.Calendar;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JViewport;

import agency.message.midhs.MidhsData;
import kd.mmi.curvechart.graphics.figure.compositechart.FigCompositeChart;
import kd.mmi.curvechart.graphics.figure.curve.FigCurve;
import support.FileStore;
import support.SystemConfig;

/**
 * Stand-in for the suite's curve-chart engine, which is not rebuilt: the panel of a curve figure
 * on a picture. Its curves are the signals "IDn=key", titled "DESCRn=text", of the curve file
 * (a serialised FigCompositeChart, data/graph/curve/SUBSET/NAME on the file server) and of the picture's
 * arguments, which win; each shows the day's history. It draws the curve's name, the titles and
 * the lines.
 */
public class CurveViewPanel extends JPanel {

	private static final long DAY = 24 * 3600 * 1000L;

	private static final Color[] COLORS = { Color.yellow, Color.green, Color.cyan, Color.magenta, Color.orange };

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
		Properties signals = new Properties();
		String[] parts = curveName.split("\\.");
		String file = SystemConfig.getCurveDir() + "/" + (parts.length > 2 ? parts[parts.length - 3] : "") + "/" + curveName;
		try {
			if (FileStore.exists(file)) {
				signals.putAll(((FigCompositeChart) new ObjectInputStream(new ByteArrayInputStream(FileStore.read(file))).readObject()).getSignals());
			}
		} catch (Exception e) {
			System.out.println("曲线文件 " + file + " 读取失败: " + e);
		}
		if (args != null) {
			for (Object a : args) {
				String s = String.valueOf(a);
				if (s.indexOf('=') > 0) {
					signals.setProperty(s.substring(0, s.indexOf('=')).trim(), s.substring(s.indexOf('=') + 1).trim());
				}
			}
		}
		Calendar day = Calendar.getInstance();
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		viewer.getDrawArea().getCurves().clear();
		for (int n = 1; signals.getProperty("ID" + n) != null; n++) {
			FigCurve curve = new FigCurve(signals.getProperty("DESCR" + n, signals.getProperty("ID" + n)));
			curve.getModel().getRecordSet().setID(signals.getProperty("ID" + n));
			curve.getModel().getRecordSet().setDate(day.getTime());
			viewer.getDrawArea().getCurves().add(curve);
		}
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
		float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
		for (Object o : viewer.getDrawArea().getCurves()) {
			for (MidhsData p : ((FigCurve) o).getModel().getRecordSet().getPoints()) {
				min = Math.min(min, p.getYValue());
				max = Math.max(max, p.getYValue());
			}
		}
		float range = max > min ? max - min : 1;
		for (Object o : viewer.getDrawArea().getCurves()) {
			FigCurve curve = (FigCurve) o;
			if (curve.isVisible()) {
				g.setColor(COLORS[(y - 30) / 16 % COLORS.length]);
				g.drawString(curve.getTitle(), 4, y);
				y += 16;
				// the day runs across the width, the values of all curves over the height
				int lastX = -1, lastY = 0;
				for (MidhsData p : curve.getModel().getRecordSet().getPoints()) {
					long inDay = (p.getXValue() + TimeZone.getDefault().getOffset(p.getXValue())) % DAY;
					int px = (int) (inDay * (getWidth() - 1) / DAY);
					int py = getHeight() - 1 - (int) ((p.getYValue() - min) * (getHeight() - 1) / range);
					if (lastX >= 0) {
						g.drawLine(lastX, lastY, px, py);
					}
					lastX = px;
					lastY = py;
				}
			}
		}
	}
}
