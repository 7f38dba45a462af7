/*
 * Draws a pie chart as a raised 3D-style disc, built on JFreeChart's PiePlot. Each section gets a
 * bottom face, two radial walls, a curved outer wall and a gradient-filled top face. A section can
 * also be raised by its own depth and pushed outward by its own offset. draw resizes the plot
 * frame and then fills shared per-key maps in a fixed order (depths, wall bands, arcs, offsets,
 * paints) that the later painting helpers read, so those steps cannot be reordered. Each section
 * is split into a forward and a backward half, named like "2_0" and "2_1", and resetArcList orders
 * these halves by rules tied to their angles. Labels and a total caption come last, using the
 * PiePlotState prepared while sizing the pie.
 */
package chart.embeddablepanel.pie.renderer;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.MultipleGradientPaint;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.RadialGradientPaint;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jfree.chart.LegendItem;
import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.entity.EntityCollection;
import org.jfree.chart.entity.PieSectionEntity;
import org.jfree.chart.labels.PieToolTipGenerator;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.PiePlotState;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.PlotState;
import org.jfree.data.general.DatasetUtilities;
import org.jfree.data.general.PieDataset;

/**
 * PiePlot
 */
public class EpPiePlot extends PiePlot implements Serializable {

	private static final long serialVersionUID = -5706005298188684279L;
	/**
	 * Dataset read by draw and its helpers. Set it through setDataSet, which also passes it to the
	 * base PiePlot, because draw reads this field and not the base one.
	 */
	private PieDataset dataSet;
	/**
	 * Per-section depth overrides keyed by section key. Each is a fraction of pie height that
	 * replaces depthFactor for that key in initDepth.
	 */
	private final Map<Comparable, Double> setionDepthMap = new HashMap<Comparable, Double>();
	/**
	 * Default depth as a fraction of pie height: at 0.12 a 400-pixel-high pie area gets a 48-pixel
	 * base depth. It also trims the label link area in getPieArea.
	 */
	private double depthFactor = 0.12;
	/**
	 * Offset factor applied to every section, added to any per-section value from sectionFactorMap
	 * in getSectionFactor; 0 leaves sections unshifted.
	 */
	private double sectionFactor = 0;
	/**
	 * Per-key band of the cylinder outline left after removing the raised top ellipse; built by
	 * initItemSide and clipped by drawSide for front walls.
	 */
	private final Map<Comparable, Area> frontMap = new HashMap<Comparable, Area>();
	/**
	 * Per-key band left after removing the bottom ellipse; drawSide uses it only when back walls
	 * are requested.
	 */
	private final Map<Comparable, Area> backMap = new HashMap<Comparable, Area>();
	/**
	 * Fill, outline paint and outline stroke per key are recorded by paintItemBottomArc during
	 * each draw and read by the later wall and top painters, so the bottom pass must run first.
	 */
	private final Map<Comparable, Paint> arcPaintMap = new HashMap<Comparable, Paint>();
	private final Map<Comparable, Paint> arcOutlinePaintMap = new HashMap<Comparable, Paint>();
	private final Map<Comparable, Stroke> arcoutlineStrokeMap = new HashMap<Comparable, Stroke>();
	/**
	 * Per-key offset vector from getItemTranslate. doTranslate reads it for every painted key, so
	 * initTranslateList must have filled it first.
	 */
	private final Map<Comparable, Point2D> translateMap = new HashMap<Comparable, Point2D>();
	/**
	 * Per-key depth in pixels from initDepth. getItemDepth unboxes it directly, so a key must be
	 * present before its walls or top are built.
	 */
	private final Map<Comparable, Integer> depthMap = new HashMap<Comparable, Integer>();
	/**
	 * Depth in pixels for depthFactor alone. Bottom arcs are shifted down by it, and a key's top
	 * is raised by its own depth minus this value.
	 */
	private int baseDepth = 0;
	/**
	 * Explicit wall paints per key from setSectionDarkerPaint; when a key has none, getDarkerPaint
	 * derives one from the section fill.
	 */
	private final Map<Comparable, Paint> darkerPaintMap = new HashMap<Comparable, Paint>();
	/**
	 * Plot state created in getPieArea and reused by paintLabels for the label link area and
	 * radii.
	 */
	private PiePlotState state = null;
	/**
	 * Per-key offset additions set through setSectionFactor(int, double), stored as Double and
	 * cast back on read.
	 */
	private Map sectionFactorMap = new HashMap();
	/**
	 * Largest plot frame used by draw: 750 by 650 pixels before zoomRate, centred on the incoming
	 * plot area.
	 */
	private static final double PLOT_AREA_W = 375 * 2;
	private static final double PLOT_AREA_H = 325 * 2;
	/**
	 * Multiplier on the frame half-sizes in draw: 1 keeps them and 0.5 halves them.
	 */
	private double zoomRate = 1;

	/**
	 * Turns off circular sizing so the pie can be elliptical. Then sets total-caption defaults:
	 * shown, bold 28-point, anchored 20% in from the left and top of the frame, yellow, and with
	 * the formatted total as the whole text.
	 */
	@SuppressWarnings("deprecation")
	public EpPiePlot() {
		super();
		this.setCircular(false);

		this.setDisplayTotalLabel(true);
		this.setTotalLabelFont(new Font("微软雅黑", Font.BOLD, 28));
		this.setTotalLabelPosXMargin(0.2);
		this.setTotalLabelPosYMargin(0.2);
		this.setTotalLabelPaint(Color.yellow);
		this.setTotalLabelFormat("{0}");

	}

	/**
	 * Stores a depth factor for the section at this index. The key is resolved from the index now,
	 * so the override stays with that key. It takes effect on the next draw, which callers can
	 * request with fireChanged.
	 */
	public void setSectionDept(int index, double value) {
		Comparable key = this.getSectionKey(index);
		this.setionDepthMap.put(key, value);
	}

	/**
	 * Stores an extra offset factor for the section at this index, added on top of the shared
	 * sectionFactor.
	 */
	public void setSectionFactor(int index, double value) {
		Comparable key = this.getSectionKey(index);
		this.sectionFactorMap.put(key, value);
	}

	/**
	 * Sums the shared and per-section offset factors. Shared 0.1 and section 0.05 give 0.15; a
	 * section with no entry gets the shared value alone.
	 */
	public double getSectionFactor(int index) {
		Double result = (Double) this.sectionFactorMap.get(this
				.getSectionKey(index));
		double sectionFactor = this.sectionFactor;
		if (result != null) {
			sectionFactor += result.doubleValue();
		}
		return sectionFactor;
	}

	/**
	 * Exposes the base change event so callers can trigger a redraw after the map-based setters
	 * here, which fire none themselves.
	 */
	public void fireChanged() {
		this.fireChangeEvent();
	}

	/**
	 * Drops all depth overrides, so the next initDepth gives every section depthFactor.
	 */
	public void clearSectionDepth() {
		this.setionDepthMap.clear();
	}

	/**
	 * Sets the paint for one section's walls and gradient rim, in place of its darkened fill.
	 */
	public void setSectionDarkerPaint(int index, Paint paint) {
		Comparable key = this.getSectionKey(index);
		this.darkerPaintMap.put(key, paint);

	}

	/**
	 * Paints the chart on an antialiased copy of g2. The incoming plotArea rectangle itself is
	 * reset to a frame around its old centre: half-width 375 and half-height 325 (the latter
	 * capped at half the given height), both times zoomRate. A 300-high area with zoomRate 1
	 * becomes 750 by 300. Each later step fills state the next ones read.
	 */
	@SuppressWarnings("unchecked")
	@Override
	/**
	 * 绘制图形主要方法 
	 */
	public void draw(Graphics2D g2, Rectangle2D plotArea, Point2D anchor,
			PlotState parentState, PlotRenderingInfo info) {
		Graphics2D g = (Graphics2D) g2.create();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		// 计算主面板半径

		Point2D.Double center = new Point2D.Double(plotArea.getCenterX(),
				plotArea.getCenterY());
		double deltaY = PLOT_AREA_H / 2;
		double detltaX = PLOT_AREA_W / 2;
		double plotH = plotArea.getHeight();
		// Only the height is capped by the given area; the width stays 750 times zoomRate whatever
		// the incoming width.
		if (plotH < PLOT_AREA_H) {
			deltaY = plotH / 2;
		}
		deltaY = deltaY * zoomRate;
		detltaX = detltaX * zoomRate;

		// This changes the caller's rectangle in place, so any later use of that object sees the
		// resized frame.
		plotArea.setFrameFromCenter(center, new Point2D.Double(
				plotArea.getCenterX() + detltaX, plotArea.getCenterY() + deltaY));

		// 绘制背景
		this.drawBackground(g, plotArea);
		// With no keys only the background is painted, and no maps or state are built.
		if (this.dataSet.getKeys().size() == 0)
			return;
		// 计算PiePlot面积
		Rectangle2D pieArea = getPieArea(g, plotArea, info);
		// 初始化深度
		initDepth(pieArea);
		// 初始化每一个区块间隔
		initSides(g, pieArea);
		// 对每一个块进行定位
		ArrayList arcList = getArcList(pieArea);
		// 计算每个块的偏移
		initTranslateList(arcList, pieArea);

		// Labels follow the surfaces so they lie on top of them.
		this.paintItems(g, arcList, pieArea, info);

		this.paintLabels(g, plotArea);
	}

	/**
	 * Computes baseDepth and each key's depth in pixels from the pie height. With height 400, the
	 * default 0.12 gives 48, and an override of 0.2 gives 80, which lifts that section's top 32
	 * pixels above the rest. Every key is rewritten on each call, replacing values from earlier
	 * draws.
	 */
	private void initDepth(Rectangle2D pieArea) {
		List keys = this.dataSet.getKeys();

		this.baseDepth = (int) (pieArea.getHeight() * this.depthFactor);

		int size = keys.size();
		for (int i = 0; i < size; i++) {
			Comparable key = this.getSectionKey(i);

			double factor = this.depthFactor;
			if (this.setionDepthMap.containsKey(key)) {
				factor = this.setionDepthMap.get(key).doubleValue();
			}
			int temID = (int) (pieArea.getHeight() * factor);
			this.depthMap.put(key, Integer.valueOf(temID));
		}
	}

	/**
	 * Draws section labels through the base drawLabels, then the total caption. Labels are laid
	 * out in the plot frame minus baseDepth at the bottom.
	 */
	private void paintLabels(Graphics2D g, Rectangle2D plotArea) {
		if (!isShowLabels()) {
			return;
		}

		double total = DatasetUtilities.calculatePieDatasetTotal(this.dataSet);

		Rectangle2D.Double labelArea = new Rectangle2D.Double(
				plotArea.getX(), plotArea.getY(), plotArea.getWidth(),
				plotArea.getHeight() - this.baseDepth);

		// The stored link area is widened to 1.12 times its width about its centre. The radii are
		// taken from the unwidened area, and drawLabels itself receives the unwidened rectangle.
		Rectangle2D linkArea = this.state.getLinkArea();
		Rectangle2D newLinkArea = new Rectangle2D.Double();
		newLinkArea.setFrameFromCenter(linkArea.getCenterX(),
				linkArea.getCenterY(), linkArea.getCenterX()
						+ linkArea.getWidth() / 2 * 1.12, linkArea.getCenterY()
						+ linkArea.getHeight() / 2);
		this.state.setLinkArea(newLinkArea);
		this.state.setPieHRadius(linkArea.getHeight() / 2);
		this.state.setPieWRadius(linkArea.getWidth() / 2);
		drawLabels(g, this.dataSet.getKeys(), total, labelArea, linkArea,
				this.state);

		if (this.isDisplayTotalLabel()) {
			g.setFont(this.getTotalLabelFont());
			g.setPaint(this.getTotalLabelPaint());
			int posX = Double.valueOf(
					plotArea.getMinX() + plotArea.getWidth()
							* this.getTotalLabelPosXMargin()).intValue();
			int posY = Double.valueOf(
					plotArea.getMinY() + plotArea.getHeight()
							* this.getTotalLabelPosYMargin()).intValue();
			// The total is printed without grouping and with at most one fractional digit in the
			// default locale, so 1234.56 becomes 1234.6 and 12.0 becomes 12. It is then
			// substituted for {0} in the format.
			NumberFormat nf = NumberFormat.getNumberInstance();
			nf.setGroupingUsed(false);
			nf.setMaximumFractionDigits(1);
			String text = nf.format(total);
			Object[] args = new Object[] { text };
			g.drawString(
					MessageFormat.format(this.getTotalLabelFormat(), args),
					posX, posY);
		}
	}

	/**
	 * 对矩形进行分割位置以及放置顺序重定位
	 * 
	 * @param g
	 * @param list
	 * @param pieArea
	 */
	private void paintItems(Graphics2D g, ArrayList<Arc2D> list,
			Rectangle2D pieArea, PlotRenderingInfo info) {
		// Paints in two passes. First every non-null bottom arc is drawn in index order, which
		// also records each section's paints. Then the ordered half list is walked: the first time
		// either half of a section appears, both its radial walls are drawn and both halves
		// marked. After that each half gets its top face and outer wall.
		Graphics2D g2 = (Graphics2D) g.create();
		// 绘制每个块的底部（Bottom Arc）
		int size = list.size();
		for (int i = 0; i < size; i++) {
			Arc2D.Double arc = (Arc2D.Double) list.get(i);
			if (arc == null)
				continue;
			paintItemBottomArc(g2, arc, getSectionKey(i));
		}

		ArrayList drawIndexList = resetArcList(list);

		// Records half names whose radial walls are already drawn, so each section's two walls are
		// painted once, before its first top half.
		HashMap map = new HashMap();
		int count = drawIndexList.size();
		for (int i = 0; i < count; i++) {
			int drawIndex = getDrawIndex((String) drawIndexList.get(i));
			// Null entries stand for sections with no positive value or too small an angle; they
			// get no surfaces.
			if (list.get(drawIndex) == null)
				continue;
			boolean isForward = getDrawStart((String) drawIndexList.get(i));
			if (!map.containsKey(drawIndexList.get(i))) {
				paintItemHeight(g2, list, drawIndex, isForward);
				map.put(drawIndexList.get(i), "1");

				paintItemHeight(g2, list, drawIndex, !isForward);
				map.put(getDrawString(drawIndex, !isForward), "1");
			}
			paintUpper(g2, drawIndex, list, pieArea, info, isForward);
			paintItemOutSide(g2, (Arc2D.Double) list.get(drawIndex), pieArea,
					getSectionKey(drawIndex), isForward);
		}
	}

	/**
	 * Parses the section index before the underscore; "3_1" gives 3.
	 */
	private int getDrawIndex(String drawString) {
		return Integer.valueOf(drawString.substring(0, drawString.indexOf("_")))
				.intValue();
	}

	/**
	 * True for the forward half, whose suffix is 0; "3_0" gives true.
	 */
	private boolean getDrawStart(String drawString) {
		int isStart = Integer.valueOf(drawString.substring(drawString
				.indexOf("_") + 1));
		return isStart == 0;
	}

	/**
	 * Builds the top face for one half. It uses the bottom arc's angles on a frame lifted so its
	 * top sits depth minus baseDepth above the pie area, with height reduced by baseDepth. Only
	 * the forward half registers an entity, using the whole top arc, so each section yields one
	 * entity.
	 */
	private void paintUpper(Graphics2D g, int i, ArrayList<Arc2D> list,
			Rectangle2D pieArea, PlotRenderingInfo info, boolean isForward) {
		Arc2D.Double arc = (Arc2D.Double) list.get(i);
		if (arc == null)
			return;
		Comparable key = getSectionKey(i);
		int height = getItemDepth(key);
		height -= this.baseDepth;
		Arc2D.Double arcUp = new Arc2D.Double(pieArea.getX(), pieArea.getY()
				- height, pieArea.getWidth(), pieArea.getHeight()
				- this.baseDepth, arc.getAngleStart(), arc.getAngleExtent(),
				Arc2D.PIE);
		paintUpperItemArc(g, key, arcUp, isForward);
		if (isForward) {
			initEntities(info, arcUp, i);
		}
	}

	/**
	 * 计算每个块偏移值
	 * 
	 * @param list
	 * @param pieArea
	 */
	private void initTranslateList(ArrayList<Arc2D> list, Rectangle2D pieArea) {
		// Fills translateMap for each non-null arc; null sections get no entry and are never
		// painted.
		int size = list.size();
		for (int i = 0; i < size; i++) {
			if (list.get(i) == null)
				continue;
			Comparable key = getSectionKey(i);
			this.translateMap.put(key, getItemTranslate(list.get(i), i));
		}
	}

	/**
	 * 获取每个块偏移值
	 * 
	 * @param arc
	 * @param i
	 * @return
	 */
	private Point2D getItemTranslate(Arc2D arc, int i) {
		// The outward offset is the gap between the mid-angle points on the frame and on the frame
		// grown by the factor about its centre. For a 200 by 200 frame, factor 0.1 and a section
		// centred at 0 degrees, the grown radius is 110, so the offset is (10, 0). Factor 0 gives
		// (0, 0).
		Rectangle2D frame = arc.getFrame();
		double factor = getSectionFactor(i);
		double addWidth = frame.getWidth() * factor;
		double addHeight = frame.getHeight() * factor;
		Rectangle2D.Double expandFrame = new Rectangle2D.Double(
				frame.getX() - addWidth / 2, frame.getY() - addHeight / 2,
				frame.getWidth() + addWidth, frame.getHeight() + addHeight);

		double startAngle = arc.getAngleStart();
		double extentAngle = arc.getAngleExtent();
		Arc2D temArc = new Arc2D.Double(expandFrame, startAngle,
				extentAngle / 2, Arc2D.OPEN);
		Point2D p1 = temArc.getEndPoint();
		Point2D p2 = new Arc2D.Double(frame, startAngle, extentAngle / 2,
				Arc2D.OPEN).getEndPoint();
		double dx = p1.getX() - p2.getX();
		double dy = p1.getY() - p2.getY();
		return new Point2D.Double(dx, dy);
	}

	/**
	 * 计算两侧的面
	 * 
	 * @param g
	 * @param pieArea
	 */
	private void initSides(Graphics2D g, Rectangle2D pieArea) {
		// Builds front and back wall bands for every key, including those whose arc will be null.
		int count = this.dataSet.getKeys().size();
		for (int i = 0; i < count; i++) {
			Comparable key = getSectionKey(i);
			initItemSide(g, pieArea, key);
		}
	}

	/**
	 * 初始化三维立体两侧
	 * 
	 * @param g
	 * @param pieArea
	 */
	private void initItemSide(Graphics2D g, Rectangle2D pieArea,
			Comparable key) {
		// Treats the section as a cylinder between a top ellipse raised by the key's extra depth
		// and a bottom ellipse lowered by baseDepth. Each ellipse is joined with a rectangle
		// running from its own centre line to the far edge of the other ellipse. The intersection
		// of the two unions is the cylinder outline. Removing the top ellipse leaves the lower
		// band for frontMap; removing the bottom ellipse leaves the upper band for backMap.
		int height = this.baseDepth;
		// 获得当前块深度
		int addHeight = getItemDepth(key);

		addHeight -= height;

		Ellipse2D.Double arcUp = new Ellipse2D.Double(pieArea.getX(),
				pieArea.getY() - addHeight, pieArea.getWidth(),
				pieArea.getHeight() - height);

		Ellipse2D.Double arcDown = new Ellipse2D.Double(pieArea.getX(),
				pieArea.getY() + this.baseDepth, pieArea.getWidth(),
				pieArea.getHeight() - height);

		// 获取左面的矩形面积
		Rectangle2D.Double leftR = new Rectangle2D.Double(arcUp.getX(),
				arcUp.getCenterY(), pieArea.getWidth(), arcDown.getMaxY()
						- arcUp.getCenterY());
		// 获取右面的面积
		Rectangle2D.Double rightR = new Rectangle2D.Double(pieArea.getX(),
				arcUp.getY(), pieArea.getWidth(), arcDown.getCenterY()
						- arcUp.getY());

		Area leftAar = new Area(arcUp);
		leftAar.add(new Area(leftR));
		Area rightAar = new Area(arcDown);
		rightAar.add(new Area(rightR));

		Area both = new Area(leftAar);
		both.intersect(rightAar);
		Area side35 = new Area(both);
		side35.subtract(new Area(arcUp));
		Area side719 = new Area(both);
		side719.subtract(new Area(arcDown));

		this.frontMap.put(key, side35);
		this.backMap.put(key, side719);
	}

	/**
	 * 根据前后顺序绘制两侧面
	 * 
	 * @param g
	 * @param pieArea
	 * @param arc
	 */
	private void paintItemOutSide(Graphics2D g, Arc2D arc, Rectangle2D pieArea,
			Comparable key, boolean isForward) {
		// Paints the outer wall under one half with outline, then under the middle sliver without
		// outline to cover the seam between the halves. fillBack is false here, so only the front
		// band is painted.
		Graphics2D g2 = (Graphics2D) g.create();
		doTranslate(g2, key);

		Arc2D newArc = getNewArc(arc, isForward);

		boolean fillBack = false;
		boolean outline = true;

		boolean fillFront = true;

		drawSide(g2, pieArea, newArc, key, fillFront, fillBack, outline);

		Arc2D arcMiddle = getMiddleArc(arc);
		outline = false;
		drawSide(g2, pieArea, arcMiddle, key, fillFront, fillBack, outline);
	}

	/**
	 * Shifts the graphics copy by the key's offset. The callers here pass a fresh create() copy,
	 * so the shift stays within one section's painting.
	 */
	private void doTranslate(Graphics2D g, Comparable key) {
		Point2D p2d = this.translateMap.get(key);
		g.translate(p2d.getX(), p2d.getY());
	}

	private void paintUpperItemArc(Graphics2D g, Comparable key, Arc2D arcUp,
			boolean isForward) {
		// Fills the half and the middle sliver with a radial gradient. It runs from the section
		// fill at the centre to the darker paint at twice the larger rim distance, so the rim
		// shows roughly the midpoint colour. Then only the rim of the half is outlined, as an open
		// arc, leaving the seams unstroked. Both paints must be Color instances because they are
		// cast for the gradient.
		Graphics2D g2 = (Graphics2D) g.create();
		doTranslate(g2, key);

		Paint p = this.arcPaintMap.get(key);
		Paint p2 = getDarkerPaint(key);

		Paint outlineP = this.arcOutlinePaintMap.get(key);
		Stroke outlineS = this.arcoutlineStrokeMap.get(key);

		Point2D.Double center = new Point2D.Double(arcUp.getCenterX(),
				arcUp.getCenterY());
		float[] dist = { 0.0f, 1.0f };
		Color[] colors = { (Color) p, (Color) p2 };
		Point2D.Double focus = new Point2D.Double(arcUp.getCenterX(),
				arcUp.getCenterY());

		RadialGradientPaint paint = new RadialGradientPaint(center,
				2 * (int) getMaxRadius(arcUp), focus, dist, colors,
				MultipleGradientPaint.CycleMethod.NO_CYCLE);

		Arc2D newArc = getNewArc(arcUp, isForward);

		g2.setPaint(paint);
		g2.fill(newArc);
		Arc2D arcMiddle = getMiddleArc(arcUp);
		g2.fill(arcMiddle);

		g2.setStroke(outlineS);
		g2.setPaint(outlineP);
		Arc2D.Double nArc = new Arc2D.Double(newArc.getBounds(),
				newArc.getAngleStart(), newArc.getAngleExtent(), Arc2D.OPEN);

		g2.draw(nArc);
	}

	/**
	 * Draws a section's value near the middle of its arc in white, over a translucent grey copy
	 * two pixels lower. intValue truncates, so 7.9 shows as 7.
	 */
	private void drawLabel(Graphics2D g, Comparable key, Arc2D arc) {
		Number n = this.dataSet.getValue(key);
		int v = n.intValue();
		String text = String.valueOf(v);
		Point2D p2d = this.translateMap.get(key);
		Font normalFont = new Font("微软雅黑", Font.BOLD, 26);
		g.setFont(normalFont);
		Point p = getCenterPoint(g, arc, text, normalFont);
		g.setColor(new Color(128, 128, 128, 160));
		g.drawString(text, p.x, p.y + 2);
		g.setColor(Color.white);
		g.drawString(text, p.x, p.y);
	}

	/**
	 * Pie arc covering the central fifth of the given arc: for start 0 and extent 90 it spans 36
	 * to 54 degrees.
	 */
	private Arc2D getMiddleArc(Arc2D arc) {
		Arc2D temp = new Arc2D.Double(arc.getBounds(), arc.getAngleStart()
				+ arc.getAngleExtent() / 2 - arc.getAngleExtent() / 10,
				arc.getAngleExtent() / 5, Arc2D.PIE);
		return temp;
	}

	/**
	 * The forward half keeps the start angle and half the extent; the other half starts at the
	 * midpoint. For start 90 and extent -120, the halves span 90 to 30 and 30 to -30.
	 */
	private Arc2D getNewArc(Arc2D arc, boolean isForWard) {
		Arc2D newArc = null;
		if (isForWard) {
			newArc = new Arc2D.Double(arc.getBounds(), arc.getAngleStart(),
					arc.getAngleExtent() / 2, Arc2D.PIE);

		} else {
			newArc = new Arc2D.Double(arc.getBounds(), arc.getAngleStart()
					+ arc.getAngleExtent() / 2, arc.getAngleExtent() / 2,
					Arc2D.PIE);
		}
		return newArc;
	}

	/**
	 * Anchors text two thirds of the way from the arc's centre to the rim point at its mid-angle.
	 * With centre (200, 200) and rim point (300, 200), x is about 266.7. The text is centred on
	 * that x with its baseline half an ascent lower; if that corner falls outside the arc, the
	 * baseline moves back to the point itself.
	 */
	private Point getCenterPoint(Graphics2D g, Arc2D arc, String str, Font font) {
		double angle = arc.getAngleStart() + arc.getAngleExtent() / 2;
		Arc2D temp = new Arc2D.Double(arc.getBounds(), angle, 1, Arc2D.OPEN);
		Point2D pointMiddle = temp.getStartPoint();

		double weight = 2 / 3d;

		double x = pointMiddle.getX() * weight + arc.getCenterX()
				* (1 - weight);
		double y = pointMiddle.getY() * weight + arc.getCenterY()
				* (1 - weight);

		FontMetrics fm = g.getFontMetrics(font);

		int strLen = fm.stringWidth(str);
		int strHeight = fm.getAscent();

		double a = x - strLen / 2;
		double b = y + strHeight / 2;

		if (!arc.contains(a, b)) {
			b = y;
		}

		return new Point((int) a, (int) b);
	}

	/**
	 * Larger of the centre-to-start and centre-to-end distances: on a 200 by 100 frame, an arc
	 * from 0 to 90 degrees gives 100 against 50.
	 */
	private double getMaxRadius(Arc2D arc) {
		Point2D center = new Point2D.Double(arc.getCenterX(), arc.getCenterY());
		double len1 = center.distance(arc.getStartPoint());
		double len2 = center.distance(arc.getEndPoint());

		return len1 > len2 ? len1 : len2;
	}

	/**
	 * Adds a PieSectionEntity only when rendering info and an entity collection exist. The tooltip
	 * comes from the tooltip generator when one is set, and no URL is attached.
	 */
	private void initEntities(PlotRenderingInfo info, Arc2D arc, int i) {
		Comparable key = getSectionKey(i);
		if (info == null) {
			return;
		}

		EntityCollection entities = info.getOwner().getEntityCollection();
		if (entities == null) {
			return;
		}
		String tip = null;
		PieToolTipGenerator toolTipGenerator = getToolTipGenerator();
		if (toolTipGenerator != null) {
			tip = toolTipGenerator.generateToolTip(this.dataSet, key);
		}
		String url = null;

		PieSectionEntity entity = new PieSectionEntity(arc, this.dataSet,
				getPieIndex(), i, key, tip, url);
		entities.add(entity);
	}

	/**
	 * 绘制某一块的底面
	 * 
	 * @param g
	 * @param arc
	 * @param section
	 */
	private void paintItemBottomArc(Graphics2D g, Arc2D arc, Comparable section) {
		// Fills and outlines the bottom face at its offset. It also records the fill, a brightened
		// outline paint and the stroke for the later painters. The outline paint must be a Color,
		// since it is cast before brighter().
		Graphics2D g2 = (Graphics2D) g.create();
		doTranslate(g2, section);
		Paint paint = lookupSectionPaint(section);
		Paint outlinePaint = lookupSectionOutlinePaint(section);
		Stroke outlineStroke = lookupSectionOutlineStroke(section);

		Color color = ((Color) outlinePaint).brighter();

		arcPaintMap.put(section, paint);
		arcOutlinePaintMap.put(section, color);
		arcoutlineStrokeMap.put(section, outlineStroke);

		g2.setPaint(paint);
		g2.fill(arc);
		g2.setPaint(color);
		g2.setStroke(outlineStroke);
		g2.draw(arc);
		g2.setPaint(paint);
	}

	/**
	 * Depth in pixels from depthMap; unboxing throws if initDepth has not covered the key.
	 */
	private int getItemDepth(Comparable key) {
		return this.depthMap.get(key).intValue();
	}

	/**
	 * 绘制块的旁侧
	 * 
	 * @param g
	 * @param list
	 * @param index
	 */
	private void paintItemHeight(Graphics2D g, ArrayList<Arc2D> list,
			int index, boolean isForWard) {
		// Draws one radial wall as a four-point polygon: up from the rim point by the section
		// depth, across to the raised centre, then down to the centre. The forward side uses the
		// start point and the other side the end point. For start point (300, 200), centre (200,
		// 200) and depth 48, the points are (300, 200), (300, 152), (200, 152), (200, 200).
		Graphics2D g2 = (Graphics2D) g.create();
		Comparable key = getSectionKey(index);
		Arc2D arc = list.get(index);

		doTranslate(g2, key);

		Paint outlinePaint = this.arcOutlinePaintMap.get(key);
		Stroke outlineStroke = this.arcoutlineStrokeMap.get(key);
		Paint darkerP = getDarkerPaint(key);
		int height = getItemDepth(key);

		Point2D startPoint = arc.getStartPoint();
		Point2D endPoint = arc.getEndPoint();
		Point2D middlePoint = null;
		Polygon edge = null;
		Polygon edgeO = null;

		if (isForWard) {
			edge = new Polygon(new int[] { (int) Math.round(startPoint.getX()),
					(int) Math.round(startPoint.getX()),
					(int) Math.round(arc.getCenterX()),
					(int) Math.round(arc.getCenterX()) }, new int[] {
					(int) Math.round(startPoint.getY()),
					(int) Math.round(startPoint.getY() - height),
					(int) Math.round(arc.getCenterY() - height),
					(int) Math.round(arc.getCenterY()) }, 4);
			g2.setPaint(darkerP);
			g2.fill(edge);
			g2.setPaint(outlinePaint);
			g2.setStroke(outlineStroke);
			g2.draw(edge);
		} else {
			edge = new Polygon(new int[] { (int) Math.round(endPoint.getX()),
					(int) Math.round(endPoint.getX()),
					(int) Math.round(arc.getCenterX()),
					(int) Math.round(arc.getCenterX()) }, new int[] {
					(int) Math.round(endPoint.getY()),
					(int) Math.round(endPoint.getY() - height),
					(int) Math.round(arc.getCenterY() - height),
					(int) Math.round(arc.getCenterY()) }, 4);
			g2.setPaint(darkerP);
			g2.fill(edge);
			g2.setPaint(outlinePaint);
			g2.setStroke(outlineStroke);
			g2.draw(edge);
		}

	}

	/**
	 * 计算弧形列表
	 * 
	 * @param pieArea
	 * @return
	 */
	private ArrayList<Arc2D> getArcList(Rectangle2D pieArea) {
		// Turns dataset values into bottom-face arcs, one entry per key in key order, so list
		// indices match section indices. Each frame is the pie area lowered by baseDepth, with its
		// height reduced by the same amount.
		List keys = this.dataSet.getKeys();
		double totalValue = DatasetUtilities.calculatePieDatasetTotal(this.dataSet);

		double runningTotal = 0.0D;

		ArrayList result = new ArrayList();
		Iterator iterator = keys.iterator();
		int i = 0;
		int height = this.baseDepth;

		while (iterator.hasNext()) {
			Comparable currentKey = (Comparable) iterator.next();

			int temHeight = height;
			Number current = this.dataSet.getValue(currentKey);
			// Missing or non-positive values become null and do not advance the running total.
			if (current == null) {
				result.add(null);
			} else {
				double value = current.doubleValue();
				if (value <= 0.0D) {
					result.add(null);
				} else {
					// Angles advance from the start angle in the plot's direction. With start 90,
					// a factor of -1 and values 1 and 3, the first arc runs 90 to 0 and the second
					// 0 to -270.
					double start = getStartAngle() + getDirection().getFactor()
							* (runningTotal * 360.0D) / totalValue;
					double end = getStartAngle() + getDirection().getFactor()
							* (runningTotal + value) * 360.0D / totalValue;

					// Slivers below the minimum drawable angle become null but still advance the
					// running total, so later sections keep their angles.
					if (Math.abs(end - start) > getMinimumArcAngleToDraw()) {

						Arc2D.Double arc = new Arc2D.Double(pieArea.getX(),
								pieArea.getY() + temHeight, pieArea.getWidth(),
								pieArea.getHeight() - temHeight, start, end
										- start, Arc2D.PIE);
						result.add(arc);
					} else {
						result.add(null);
					}
					runningTotal += value;
				}
			}
			i++;
		}
		return result;
	}

	/**
	 * 计算出立体饼状图的面积以及位置
	 * 
	 * @param g2
	 * @param plotArea
	 * @return
	 */
	private Rectangle2D getPieArea(Graphics2D g2, Rectangle2D plotArea,
			PlotRenderingInfo info) {

		// Sizes three nested areas. The link area is the frame less the interior gap, plus the
		// label gap and maximum label width horizontally when a label generator exists. The
		// exploded area is the link area less the link margin. The pie area is the exploded area
		// shrunk by maxExplode/(1+maxExplode), so 0.25 leaves 80% of each side. For a width of 750
		// with gaps 0.08, 0.025 and 0.14, the horizontal gap is 750 × 0.245 × 2 = 367.5.
		double labelPercent = 0.0D;
		if (getLabelGenerator() != null) {
			labelPercent = getLabelGap() + getMaximumLabelWidth();
		}

		labelPercent = getInteriorGap() + labelPercent; // 计算出内部间距

		double gapHorizontal = plotArea.getWidth() * labelPercent * 2;
		double gapVertical = plotArea.getHeight() * getInteriorGap() * 2;

		double linkX = plotArea.getX() + gapHorizontal / 2;
		double linkY = plotArea.getY() + gapVertical / 2;
		double linkW = plotArea.getWidth() - gapHorizontal;
		double linkH = plotArea.getHeight() - gapVertical;

		// make the link area a square if the pie chart is to be circular...
		// 设置饼状图高度与宽度相等
		if (isCircular()) {
			double min = Math.min(linkW, linkH) / 2;
			linkX = (linkX + linkX + linkW) / 2 - min;
			linkY = (linkY + linkY + linkH) / 2 - min;
			linkW = 2 * min;
			linkH = 2 * min;
		}

		// initialise from the base class creates a fresh state. The link area set just after is
		// replaced once the pie height is known.
		this.state = initialise(g2, plotArea, this, null, info);

		// the link area defines the dog leg point for each pie section
		Rectangle2D.Double linkArea = new Rectangle2D.Double(linkX, linkY,
				linkW, linkH * (1 - this.depthFactor));
		this.state.setLinkArea(linkArea);

		// adjust the link area margins to compute the exploded pie area
		double lm = getLabelLinkMargin();
		double gapW = linkW * lm;
		double gapH = linkH * lm;
		Rectangle2D explodedPieArea = new Rectangle2D.Double(linkX + gapW / 2,
				linkY + gapH / 2, linkW - gapW, linkH - gapH);

		this.state.setExplodedPieArea(explodedPieArea);

		double maximumExplodePercent = getMaximumExplodePercent();
		double percent = maximumExplodePercent / (1.0D + maximumExplodePercent);

		double hh = explodedPieArea.getWidth() * percent;
		double vv = explodedPieArea.getHeight() * percent;
		Rectangle2D pieArea = new Rectangle2D.Double(
				explodedPieArea.getX() + hh / 2, explodedPieArea.getY() + vv
						/ 2, explodedPieArea.getWidth() - hh,
				explodedPieArea.getHeight() - vv);

		// The state gets the pie area, but with the centre moved up by half the depth and the
		// vertical radius cut by it. With pie height 400 and factor 0.12, addHeight is 48, the
		// centre rises 24 and the vertical radius becomes 176.
		int addHeight = (int) (pieArea.getHeight() * this.depthFactor);
		Rectangle2D.Double newlinkArea = new Rectangle2D.Double(linkX, linkY,
				linkW, linkH - addHeight);
		state.setLinkArea(newlinkArea);

		// 设置chart饼状图面积
		state.setPieArea(pieArea);
		// 设置chart中心坐标
		state.setPieCenterX(pieArea.getCenterX());
		state.setPieCenterY(pieArea.getCenterY() - addHeight / 2.0);

		state.setPieWRadius((pieArea.getWidth()) / 2);
		state.setPieHRadius((pieArea.getHeight() - addHeight) / 2);

		return pieArea;
	}

	/**
	 * An explicit darker paint wins. Otherwise a Color fill is darkened and any other paint is
	 * returned unchanged. It reads arcPaintMap, so paintItemBottomArc must already have run for
	 * the key.
	 */
	private Paint getDarkerPaint(Comparable key) {
		Paint p = this.arcPaintMap.get(key);
		Paint dp = this.darkerPaintMap.get(key);
		if (dp != null) {
			return dp;
		}
		if ((p instanceof Color)) {
			p = ((Color) p).darker();
		}

		return p;
	}

	/**
	 * Fills the part of a wall band that lies under an arc's horizontal span. Angles with negative
	 * sine lie on the lower, front half of the ellipse, and positive sine on the back half. Based
	 * on where the ends fall and whether the span reaches 180 degrees, it builds one or two
	 * vertical strips between end-point x values and the frame edges. Each strip is intersected
	 * with frontL or backL, filled with the darker paint, and stroked when outline is set. The
	 * plotArea passed here is the pie area.
	 */
	protected void drawSide(Graphics2D g2, Rectangle2D plotArea, Arc2D arc,
			Comparable key, boolean fillFront, boolean fillBack,
			boolean outline) {

		Paint oPaint = this.arcOutlinePaintMap.get(key);
		Stroke outlineS = this.arcoutlineStrokeMap.get(key);
		Paint max = getDarkerPaint(key);

		Area frontL = this.frontMap.get(key);
		Area backL = this.backMap.get(key);

		double startAngle = arc.getAngleStart();
		double extentAngle = arc.getAngleExtent();
		double endAngle = startAngle + extentAngle;

		g2.setStroke(outlineS);
		// Strips start the item depth above the frame and are the frame height plus that depth
		// tall, so they reach both the raised top and the lowered bottom.
		double t1 = plotArea.getY() - getItemDepth(key);
		double t2 = plotArea.getHeight() + getItemDepth(key);
		// Negative extents run clockwise on screen, so on the front half the start point lies
		// right of the end point. A zero extent matches neither branch and paints nothing.
		if (extentAngle < 0) {
			if (isAngleAtFront(startAngle)) {
				// Start on the front and end not on the back. Under a half turn, one strip from
				// end x to start x covers the front wall. A half turn or more gives front strips
				// from the left edge to the start point and from the end point to the right edge,
				// plus the whole back band when fillBack is set.
				if (!isAngleAtBack(endAngle))
					if (extentAngle > -180) {
						if (fillFront) {
							Area o1 = new Area(new Rectangle2D.Double(arc
									.getEndPoint().getX(), t1, arc
									.getStartPoint().getX()
									- arc.getEndPoint().getX(), t2));
							o1.intersect(frontL);
							g2.setPaint(max);
							g2.fill(o1);
							g2.setPaint(oPaint);
							if (outline)
								g2.draw(o1);
						}
					} else {
						Area o1 = new Area(new Rectangle2D.Double(
								plotArea.getX(), t1, arc.getStartPoint().getX()
										- plotArea.getX(), t2));
						o1.intersect(frontL);
						Area o2 = new Area(new Rectangle2D.Double(arc
								.getEndPoint().getX(), t1,
								plotArea.getMaxX() - arc.getEndPoint().getX(),
								t2));
						o2.intersect(frontL);
						g2.setPaint(max);
						if (fillFront) {
							g2.fill(o1);
							g2.fill(o2);
						}
						if (fillBack) {
							g2.fill(backL);
						}
						g2.setPaint(oPaint);
						if (outline) {
							if (fillFront) {
								g2.draw(o1);
								g2.draw(o2);
							}
							if (fillBack)
								g2.draw(backL);
						}
					}
				else {
					// Start on the front and end on the back means the arc passes the left
					// extreme. The back strip runs from the left edge to the end point and the
					// front strip from the left edge to the start point.
					if (fillBack) {
						Area o1 = new Area(new Rectangle2D.Double(
								plotArea.getX(), t1, arc.getEndPoint().getX()
										- plotArea.getX(), t2));
						o1.intersect(backL);
						g2.setPaint(max);
						g2.fill(o1);
						g2.setPaint(oPaint);
						if (outline)
							g2.draw(o1);
					}
					if (fillFront) {
						Area o1 = new Area(new Rectangle2D.Double(
								plotArea.getX(), t1, arc.getStartPoint().getX()
										- plotArea.getX(), t2));
						o1.intersect(frontL);
						g2.setPaint(max);
						g2.fill(o1);
						g2.setPaint(oPaint);
						if (outline)
							g2.draw(o1);
					}
				}

			} else if (!isAngleAtFront(endAngle))
				if (extentAngle > -180) {
					// Neither end on the front and under a half turn gives one back strip between
					// start x and end x. The wider case uses back strips from the start point to
					// the right edge and from the left edge to the end point, plus the whole front
					// band.
					if (fillBack) {
						Area o1 = new Area(new Rectangle2D.Double(arc
								.getStartPoint().getX(), t1, arc.getEndPoint()
								.getX()
								- arc.getStartPoint().getX(), t2));
						o1.intersect(backL);
						g2.setPaint(max);
						g2.fill(o1);
						g2.setPaint(oPaint);
						if (outline)
							g2.draw(o1);
					}
				} else {
					Area o1 = new Area(new Rectangle2D.Double(arc
							.getStartPoint().getX(), t1,
							plotArea.getMaxX() - arc.getStartPoint().getX(), t2));
					o1.intersect(backL);
					Area o2 = new Area(new Rectangle2D.Double(
							plotArea.getX(), t1, arc.getEndPoint().getX()
									- plotArea.getX(), t2));
					o2.intersect(backL);
					g2.setPaint(max);
					if (fillBack) {
						g2.fill(o1);
						g2.fill(o2);
					}
					if (fillFront) {
						g2.fill(frontL);
					}

					if (outline) {
						g2.setPaint(oPaint);
						if (fillBack) {
							g2.draw(o1);
							g2.draw(o2);
						}
						if (fillFront)
							g2.draw(frontL);
					}
				}
			else {
				// Start off the front and end on the front means the arc passes the right extreme,
				// so both strips run to the right edge.
				if (fillBack) {
					Area o1 = new Area(new Rectangle2D.Double(arc
							.getStartPoint().getX(), t1, plotArea.getMaxX()
							- arc.getStartPoint().getX(), t2));
					o1.intersect(backL);
					g2.setPaint(max);
					g2.fill(o1);
					g2.setPaint(oPaint);
					if (outline)
						g2.draw(o1);
				}

				if (fillFront) {
					Area o2 = new Area(new Rectangle2D.Double(arc
							.getEndPoint().getX(), t1, plotArea.getMaxX()
							- arc.getEndPoint().getX(), t2));
					o2.intersect(frontL);

					g2.setPaint(max);
					g2.fill(o2);
					g2.setPaint(oPaint);
					if (outline) {
						g2.draw(o2);
					}
				}
			}

		} else if (extentAngle > 0) {

			// Positive extents run counter-clockwise on screen and mirror the same four cases,
			// with strips taken toward the opposite sides.
			if (isAngleAtFront(startAngle)) {
				if (!isAngleAtBack(endAngle)) {
					if (extentAngle < 180) {
						if (fillFront) {
							Area o1 = new Area(new Rectangle2D.Double(arc
									.getStartPoint().getX(), t1, arc
									.getEndPoint().getX()
									- arc.getStartPoint().getX(), t2));
							o1.intersect(frontL);
							g2.setPaint(max);
							g2.fill(o1);
							g2.setPaint(oPaint);
							if (outline) {
								g2.draw(o1);
							}
						}

					} else {
						Area o1 = new Area(new Rectangle2D.Double(arc
								.getStartPoint().getX(), t1, plotArea.getMaxX()
								- arc.getStartPoint().getX(), t2));
						o1.intersect(frontL);
						Area o2 = new Area(new Rectangle2D.Double(
								plotArea.getX(), t1, arc.getEndPoint().getX()
										- plotArea.getX(), t2));
						o2.intersect(frontL);

						g2.setPaint(max);
						if (fillFront) {
							g2.fill(o1);
							g2.fill(o2);
						}
						if (fillBack) {
							g2.fill(backL);
						}
						if (outline) {
							g2.setPaint(oPaint);
							if (fillFront) {
								g2.draw(o1);
								g2.draw(o2);
							}
							if (fillBack) {
								g2.draw(backL);
							}
						}
					}
				} else {
					if (fillBack) {
						Area o2 = new Area(new Rectangle2D.Double(arc
								.getEndPoint().getX(), t1, plotArea.getMaxX()
								- arc.getEndPoint().getX(), t2));
						o2.intersect(backL);

						g2.setPaint(max);
						g2.fill(o2);
						g2.setPaint(oPaint);
						if (outline) {
							g2.draw(o2);
						}

					}
					if (fillFront) {
						Area o2 = new Area(new Rectangle2D.Double(arc
								.getStartPoint().getX(), t1, plotArea.getMaxX()
								- arc.getStartPoint().getX(), t2));
						o2.intersect(frontL);

						g2.setPaint(max);
						g2.fill(o2);
						g2.setPaint(oPaint);
						if (outline) {
							g2.draw(o2);
						}
					}
				}
			} else if (!isAngleAtFront(endAngle)) {
				if (extentAngle < 180) {
					if (fillBack) {
						Area o1 = new Area(new Rectangle2D.Double(arc
								.getEndPoint().getX(), t1, arc.getStartPoint()
								.getX()
								- arc.getEndPoint().getX(), t2));
						o1.intersect(backL);
						g2.setPaint(max);
						g2.fill(o1);
						g2.setPaint(oPaint);
						if (outline) {
							g2.draw(o1);
						}

					}
				} else {
					Area o1 = new Area(new Rectangle2D.Double(arc
							.getStartPoint().getX(), t1, plotArea.getX()
							- arc.getStartPoint().getX(), t2));
					o1.intersect(backL);
					Area o2 = new Area(new Rectangle2D.Double(arc.getEndPoint()
							.getX(), t1, plotArea.getMaxX()
							- arc.getEndPoint().getX(), t2));
					o2.intersect(backL);

					g2.setPaint(max);
					if (fillBack) {
						g2.fill(o1);
						g2.fill(o2);
					}
					if (fillFront) {
						g2.fill(frontL);
					}
					if (outline) {
						g2.setPaint(oPaint);
						if (fillBack) {
							g2.draw(o1);
							g2.draw(o2);
						}
						if (fillFront) {
							g2.draw(frontL);
						}
					}
				}
			} else {
				if (fillBack) {
					Area o1 = new Area(new Rectangle2D.Double(
							plotArea.getX(), t1, arc.getStartPoint().getX()
									- plotArea.getX(), t2));
					o1.intersect(backL);

					g2.setPaint(max);
					g2.fill(o1);
					g2.setPaint(oPaint);
					if (outline) {
						g2.draw(o1);
					}

				}
				if (fillFront) {
					Area o2 = new Area(new Rectangle2D.Double(
							plotArea.getX(), t1, arc.getEndPoint().getX()
									- plotArea.getX(), t2));
					o2.intersect(frontL);

					g2.setPaint(max);
					g2.fill(o2);
					g2.setPaint(oPaint);
					if (outline) {
						g2.draw(o2);
					}
				}
			}
		}
	}

	/**
	 * Returns copies of the base legend items with the shape outline turned off. Besides the
	 * constructor fields, it carries over the dataset, series index and series key.
	 */
	@Override
	public LegendItemCollection getLegendItems() {

		LegendItemCollection result = new LegendItemCollection();
		LegendItemCollection base = super.getLegendItems();
		for (Iterator iterator = base.iterator(); iterator.hasNext();) {
			LegendItem item = (LegendItem) iterator.next();
			LegendItem newItem = new LegendItem(item.getLabel(),
					item.getDescription(), item.getToolTipText(),
					item.getURLText(), item.isShapeVisible(), item.getShape(),
					item.isShapeFilled(), item.getFillPaint(), false,
					item.getOutlinePaint(), item.getOutlineStroke(),
					item.isLineVisible(), item.getLine(), item.getLineStroke(),
					item.getLinePaint());

			newItem.setDataset(item.getDataset());
			newItem.setSeriesIndex(item.getSeriesIndex());
			newItem.setSeriesKey(item.getSeriesKey());
			result.add(newItem);
		}
		return result;
	}

	/**
	 * Builds two constraint maps whose entries mean "draw the key before the value", then returns
	 * an order of all halves that satisfies them if one is found. For each drawn section: if its
	 * end angle is in quadrant 1 or 4, its backward half must precede the next section's forward
	 * half; otherwise the reverse. The last section's next is section 0.
	 */
	private ArrayList<String> resetArcList(ArrayList<Arc2D> list) {
		HashMap preMap = getPreMap(list);

		HashMap overMap = new HashMap();
		int count = list.size();
		for (int i = 0; i < count; i++) {
			Arc2D.Double arc = (Arc2D.Double) list.get(i);
			if (arc == null)
				continue;
			double endAngle = getEndAngle(arc);
			int nextIndex = i + 1;
			if (i == count - 1) {
				nextIndex = 0;
			}
			if ((getQuadrant(endAngle) == 1) || (getQuadrant(endAngle) == 4)) {
				overMap.put(getDrawString(i, false),
						getDrawString(nextIndex, true));
			} else {
				overMap.put(getDrawString(nextIndex, true),
						getDrawString(i, false));
			}
		}

		return getDrawList(list, preMap, overMap);
	}

	/**
	 * Tries each section as the starting point and returns the first order that passes checkList;
	 * for three sections it tries starts 0, 1 and 2. If none passes, it falls back to the
	 * unchecked order from 0.
	 */
	private ArrayList<String> getDrawList(ArrayList<Arc2D> list,
			HashMap<String, String> preMap, HashMap<String, String> overMap) {
		int count = list.size();
		for (int i = 0; i < count; i++) {
			ArrayList arrayList = getDrawList(list, preMap, overMap, i);
			if (arrayList != null) {
				return arrayList;
			}
		}
		return getDrawList(list, preMap, overMap, 0);
	}

	/**
	 * Builds the order for one start: sections from start to the end, then from 0. Each adds its
	 * forward then backward half through addDrawList, which can move a half ahead of those it must
	 * precede. Null sections are included; paintItems skips them.
	 */
	private ArrayList<String> getDrawList(ArrayList<Arc2D> list,
			HashMap<String, String> preMap, HashMap<String, String> overMap,
			int start) {
		ArrayList result = new ArrayList();
		int count = list.size();
		for (int i = start; i < count; i++) {
			addDrawList(result, getDrawString(i, true), preMap, overMap);
			addDrawList(result, getDrawString(i, false), preMap, overMap);
		}

		for (int i = 0; i < start; i++) {
			addDrawList(result, getDrawString(i, true), preMap, overMap);
			addDrawList(result, getDrawString(i, false), preMap, overMap);
		}
		if (checkList(result, preMap, overMap)) {
			return result;
		}
		return null;
	}

	/**
	 * Accepts the order only if every half that has an entry in either map comes before its mapped
	 * half.
	 */
	private boolean checkList(ArrayList<String> result,
			HashMap<String, String> preMap, HashMap<String, String> overMap) {
		int length = result.size();
		for (int i = 0; i < length;) {
			String key = result.get(i);
			String preStr = preMap.get(key);
			String overStr = overMap.get(key);
			if ((preStr != null) && (result.indexOf(preStr) < result.indexOf(key)))
				return false;
			if ((overStr != null) && (result.indexOf(overStr) < result.indexOf(key)))
				return false;
			i++;
		}
		return true;
	}

	/**
	 * Inserts a half just before the earlier of its two mapped halves already placed, or before
	 * the one that is placed, or appends it when neither is present. With result [1_0, 1_1] and
	 * 0_1 required before 1_0, 0_1 goes to index 0.
	 */
	private void addDrawList(ArrayList<String> result, String startStr,
			HashMap<String, String> preMap, HashMap<String, String> overMap) {
		int preIndex = -1;
		int overIndex = -1;

		String preStr = preMap.get(startStr);
		String overStr = overMap.get(startStr);
		if (preStr != null) {
			preIndex = result.indexOf(preStr);
		}
		if (overStr != null) {
			overIndex = result.indexOf(overStr);
		}
		int aa = preIndex < overIndex ? preIndex : overIndex;
		int bb = preIndex > overIndex ? preIndex : overIndex;
		if (aa >= 0) {
			result.add(aa, startStr);
		} else if (bb >= 0) {
			result.add(bb, startStr);
		} else
			result.add(startStr);
	}

	/**
	 * Orders the two halves of each drawn section narrower than 180 degrees. A mid-angle in
	 * quadrant 1 or 4 puts the forward half first; quadrant 2 or 3 puts the backward half first.
	 * Wider sections get no entry.
	 */
	@SuppressWarnings("unchecked")
	private HashMap<String, String> getPreMap(ArrayList<Arc2D> list) {
		HashMap result = new HashMap();
		int count = list.size();
		for (int i = 0; i < count; i++) {
			Arc2D.Double arc = (Arc2D.Double) list.get(i);
			if (arc == null)
				continue;
			double middleAngle = getMiddleAngle(arc);
			if (Math.abs(arc.getAngleExtent()) < 180.0D) {
				if ((getQuadrant(middleAngle) == 1)
						|| (getQuadrant(middleAngle) == 4)) {
					result.put(getDrawString(i, true),
							getDrawString(i, false));
				} else if ((getQuadrant(middleAngle) == 2)
						|| (getQuadrant(middleAngle) == 3))
					result.put(getDrawString(i, false),
							getDrawString(i, true));
			}
		}
		return result;
	}

	/**
	 * The tests run in order, so boundary angles go to the lower quadrant: 90 gives 1, 180 gives 2
	 * and 270 gives 3. Anything else, including negatives and values above 270, gives 4.
	 */
	private int getQuadrant(double angle) {
		if ((angle >= 0.0D) && (angle <= 90.0D))
			return 1;
		if ((angle >= 90.0D) && (angle <= 180.0D))
			return 2;
		if ((angle >= 180.0D) && (angle <= 270.0D)) {
			return 3;
		}
		return 4;
	}

	/**
	 * Names a half as the index, an underscore, then 0 for forward or 1 for backward; (3, true)
	 * gives "3_0".
	 */
	private String getDrawString(int index, boolean isForWard) {
		return index + "_" + (isForWard ? 0 : 1);
	}

	/**
	 * Shifts an angle by at most one turn: -30 becomes 330 and 400 becomes 40, while -450 stays
	 * negative and 360 stays 360.
	 */
	private double getRightAngle(double angle) {
		if (angle < 0.0D) {
			angle += 360.0D;
		}
		if (angle > 360.0D)
			angle -= 360.0D;
		return angle;
	}

	/**
	 * End angle folded into range: start 300 with extent 90 gives 390, then 30.
	 */
	private double getEndAngle(Arc2D arc) {
		double a = arc.getAngleStart() + arc.getAngleExtent();
		return getRightAngle(a);
	}

	/**
	 * Mid-angle folded the same way: start 90 with extent -240 gives -30, then 330.
	 */
	private double getMiddleAngle(Arc2D arc) {
		double a = arc.getAngleStart() + arc.getAngleExtent() / 2.0D;
		return getRightAngle(a);
	}

	/**
	 * Positive sine puts the point above the ellipse centre on screen, on the back half. Angles of
	 * 0 and 180 degrees belong to neither half.
	 */
	private boolean isAngleAtBack(double angle) {
		double radian = Math.toRadians(angle);
		return Math.sin(radian) > 0.0D;
	}

	/**
	 * Negative sine puts the point below the centre on screen, on the front half.
	 */
	private boolean isAngleAtFront(double angle) {
		double radian = Math.toRadians(angle);
		return Math.sin(radian) < 0.0D;
	}

	public PieDataset getDataSet() {
		return this.dataSet;
	}

	/**
	 * Keeps its own reference for the drawing code and passes the dataset to the base PiePlot,
	 * which resolves section keys from it.
	 */
	public void setDataSet(PieDataset dataSet) {
		this.dataSet = dataSet;
		setDataset(dataSet);
	}

	public double getDepthFactor() {
		return this.depthFactor;
	}

	/**
	 * Takes effect on the next draw; no change event is fired here.
	 */
	public void setDepthFactor(double depthFactor) {
		this.depthFactor = depthFactor;
	}

	public double getSectionFactor() {
		return this.sectionFactor;
	}

	/**
	 * Shared offset factor used from the next draw; no change event is fired.
	 */
	public void setSectionFactor(double sectionFactor) {
		this.sectionFactor = sectionFactor;
	}

	public double getZoomRate() {
		return zoomRate;
	}

	/**
	 * Frame scale used from the next draw; no change event is fired.
	 */
	public void setZoomRate(double zoomRate) {
		this.zoomRate = zoomRate;
	}

	/**
	 * Settings for the total caption drawn by paintLabels. The Y margin is likewise a fraction of
	 * the frame height measured from its top.
	 */
	private boolean displayTotalLabel;
	private Font totalLabelFont;
	private double totalLabelPosXMargin; // label位置在图表区距离左侧与图表区宽度的比值 0~1
	private double totalLabelPosYMargin;
	private Color totalLabelPaint;
	/**
	 * A MessageFormat pattern whose {0} receives the formatted total.
	 */
	private String totalLabelFormat;

	public void setDisplayTotalLabel(boolean displayTotalLabel) {
		this.displayTotalLabel = displayTotalLabel;
	}

	public boolean isDisplayTotalLabel() {
		return this.displayTotalLabel;
	}

	public Font getTotalLabelFont() {
		return totalLabelFont;
	}

	public void setTotalLabelFont(Font totalLabelFont) {
		this.totalLabelFont = totalLabelFont;
	}

	public double getTotalLabelPosXMargin() {
		return totalLabelPosXMargin;
	}

	public void setTotalLabelPosXMargin(double totalLabelPosXMargin) {
		this.totalLabelPosXMargin = totalLabelPosXMargin;
	}

	public double getTotalLabelPosYMargin() {
		return totalLabelPosYMargin;
	}

	public void setTotalLabelPosYMargin(double totalLabelPosYMargin) {
		this.totalLabelPosYMargin = totalLabelPosYMargin;
	}

	public Color getTotalLabelPaint() {
		return totalLabelPaint;
	}

	public void setTotalLabelPaint(Color totalLabelPaint) {
		this.totalLabelPaint = totalLabelPaint;
	}

	public String getTotalLabelFormat() {
		return totalLabelFormat;
	}

	public void setTotalLabelFormat(String totalLabelFormat) {
		this.totalLabelFormat = totalLabelFormat;
	}
	
	/**
	 * Gates all of paintLabels, including the total caption. The constructor does not set it, so
	 * it starts false and nothing is labelled until it is set.
	 */
	private boolean showLabels ;

	public boolean isShowLabels() {
		return showLabels;
	}

	public void setShowLabels(boolean showLabels) {
		this.showLabels = showLabels;
	}

}
