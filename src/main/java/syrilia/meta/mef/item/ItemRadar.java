/*
 * Draws one radar sector while a test run is active: paint builds the geometry with prepare2 and
 * renders it with drawArcs2, and does nothing unless both the Item and MetaTestFrame run flags are
 * set. The sector's bounding square comes from itemRadarView's position, copied in by setAngle,
 * and from its sun size. _stopAngle is passed to Arc2D as the extent, not as an end angle. The
 * static first-point fields are shared by all instances: the sector starting at 0 degrees records
 * its value point, and the sector whose start plus extent is 360 draws it. prepare, drawArcs and
 * drawTexts build and draw a fuller view with limit rings, a dashed scale and text labels.
 */
package syrilia.meta.mef.item;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import syrilia.meta.mef.Editor;
import syrilia.meta.mef.Item;
import syrilia.meta.mef.ItemInfo;
import syrilia.meta.util.MetaTestFrame;
import syrilia.monitor.shape.utilities.Arithmetic;

/**
 * Radar图元
 */
public class ItemRadar extends ItemInfo implements Cloneable, Serializable {

	private static final long serialVersionUID = 991010029339333L;

	/**
	 * Start angle in degrees as Arc2D counts them, with 0 at three o'clock and angles increasing
	 * counterclockwise.
	 */
	protected int _startAngle;

	/**
	 * Passed to Arc2D as the angular extent in degrees, so start plus this value is where the
	 * sector ends.
	 */
	protected int _stopAngle;

	protected ItemRadarView itemRadarView;

	/**
	 * Transient fields are not written by serialization; they hold live monitoring values set
	 * through the setters.
	 */
	private transient float value = 0;// 绑定监视项的实际值

	private transient float limit1 = 0;

	private transient float limit2 = 0;

	private transient String descr = null; // 绑定监视项的实际描述值

	private Color valueColor = Color.BLUE;

	private Color abnormalValueColor = Color.RED;

	private Color limit1Color = Color.GREEN;

	private Color limit2Color = Color.GREEN;

	private Color innerColor = Color.CYAN;

	/**
	 * Indices into lineStylePalette, so only 0 to 5 can be used by drawArcs.
	 */
	private int valueLineStyle = 0;// 实线

	private int limit1LineStyle = 1;

	private int limit2LineStyle = 2;// 虚线

	private String limit1FieldName = null;

	private String limit2FieldName = null;

	private String descrFieldName = null;

	private transient float maxValue = 0;// 上限

	private transient float minValue = 0;// 下限，初始值为0

	// arcs
	private transient Arc2D.Float valueArc;

	private transient Arc2D limit1Arc;

	private transient Arc2D limit2Arc;

	private transient Arc2D sunArc;

	private transient Line2D line1;

	private transient Line2D line2;

	private transient Arc2D[] dashArcs;

	/**
	 * Starts as valueColor's initial value, blue, because it is declared after that field.
	 */
	private transient Color currentStatusColor = valueColor;

	/**
	 * Dash arrays for BasicStroke, alternating drawn and skipped lengths. Row 0 has a 1000-unit
	 * dash with no gap, so it draws as solid. Row 5 is used for the dashed scale rings and the
	 * radius lines.
	 */
	public static final float[][] lineStylePalette = {
			// solid
			{ 1000, 0 },
			// dash
			{ 4, 3 },
			{ 50, 50 },
			// dash-dot
			{ 30, 5, 2, 5 },
			// dotted
			{ 1, 1 },
			{ 3, 7 } };

	/**
	 * Start point of the value arc, computed in prepare2 and used by drawArcs2 for the value dot
	 * and its text.
	 */
	double curentX;
	double curentY;
	/**
	 * Static, so shared by every ItemRadar: the sector starting at 0 degrees stores these, and the
	 * sector ending at 360 draws whatever was last stored.
	 */
	static double firstX;
	static double firstY;
	static Color firstColor;

	public ItemRadar(int x, int y, int width, int height) {
		super(x, y, width, height);
	}

	@Override
	public void paint(Graphics g) {

		if (!Item.istest) {

			return;

		}

		if (!MetaTestFrame.ISrun) {

			return;

		}

		Graphics2D g2d = (Graphics2D) g;

		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		this.prepare2();
		this.drawArcs2(g2d);

	}

	/**
	 * Fills the whole sector and draws its two radius lines in a darker shade. It then draws a
	 * 2-pixel dot at the value point, labelled with the value truncated to an int, so 42.7 shows
	 * as 42.
	 */
	private void drawArcs2(Graphics2D g2d) {

		g2d.setColor(itemRadarView.getFillColor());

		g2d.fill(new Area(new GeneralPath(sunArc)));

		// 画十字线
		g2d.setColor(itemRadarView.getFillColor().darker());

		g2d.draw(line1);

		g2d.draw(line2);

		this.setCurrentStatusColor(this.getValueColor());

		g2d.setColor(this.getCurrentStatusColor());

		g2d.fill(new Arc2D.Float((float) (curentX - 1), (float) (curentY - 1), 2, 2, 0, 360, Arc2D.PIE));

		int shownValue = (int) this.getValue();
		Arithmetic.formateByPrecision(curentX, 0);
		g2d.drawString(String.valueOf(shownValue), (int) curentX + 2, (int) curentY);

		// Only the sector ending at 360 degrees repaints the dot recorded by the zero-degree
		// sector, so that point is drawn again on top of the last sector.
		if (this.getStartAngle() + this.getStopAngle() == 360) {

			g2d.setColor(firstColor);

			g2d.fill(new Arc2D.Float((float) (firstX - 1), (float) (firstY - 1), 2, 2, 0, 360, Arc2D.PIE));

		}

	}

	/**
	 * Must run before drawArcs2, which dereferences the sunArc, line1 and line2 created here.
	 */
	private void prepare2() {

		int startAngle = this.getStartAngle();
		int angle = this.getStopAngle();

		float x = 0;
		float y = 0;

		float sunSize = this.itemRadarView.get_sun_radius();
		// Spreads 0.6 of the sun size over the max-minus-min range. With sun size 200, max 100 and
		// min 0, the ratio is 1.2, so a value of 50 gives a 60-pixel value circle. Max equal to
		// min gives an infinite float ratio.
		float ratio = (float) ((0.8 * sunSize - 0.2 * sunSize) / (this.getMaxValue() - this.getMinValue()));

		float valueSize = (this.getValue()) * ratio;

		x = _x;
		y = _y;

		sunArc = new Arc2D.Float(x, y, sunSize, sunSize, startAngle, angle,
				Arc2D.PIE);

		// Centres the value circle in the sun square, so both share one centre point.
		float value_x = _x + sunSize / 2 - valueSize / 2;
		float value_y = _y + sunSize / 2 - valueSize / 2;

		System.out.println("color:" + this.getValueColor());
		System.out.println("x:" + value_x);
		System.out.println("y:" + value_y);
		valueArc = new Arc2D.Float(value_x, value_y, valueSize, valueSize,
				startAngle, angle, Arc2D.PIE);

		// 取得开始点的坐标

		curentX = valueArc.getStartPoint().getX();
		// For startAngle 0 this is the rightmost point of the value circle: centre (100,100) and
		// size 60 give (130,100).
		curentY = valueArc.getStartPoint().getY();
		if (startAngle == 0) {

			firstX = curentX;
			firstY = curentY;

			firstColor = this.getValueColor();
		}

		// 画十字线
		line1 = new Line2D.Double(sunArc.getStartPoint().getX(), sunArc
				.getStartPoint().getY(), _x + sunSize / 2, _y + sunSize / 2);

		// Together with line1, these are the radius lines from each end of the sector's outer edge
		// to its centre.
		line2 = new Line2D.Double(sunArc.getEndPoint().getX(), sunArc
				.getEndPoint().getY(), _x + sunSize / 2, _y + sunSize / 2);

	}

	/**
	 * Maps min..max onto 0.2..0.8 of the sun size, with the offset making max land at 0.8 and min
	 * at 0.2. With sun size 200, min 0 and max 100, the ratio is 1.2 and the offset 40. A value of
	 * 50 then gives a 100-pixel circle and a limit of 80 gives 136.
	 */
	private void prepare() {

		int startAngle = this.getStartAngle();
		int angle = this.getStopAngle();

		float x = 0;
		float y = 0;

		float sunSize = this.itemRadarView.get_sun_radius();
		float ratio = (float) ((0.8 * sunSize - 0.2 * sunSize) / (this.getMaxValue() - this.getMinValue()));

		float valueOffSize = (float) (0.8 * sunSize - this.getMaxValue() * ratio);

		float valueSize = this.getValue() * ratio + valueOffSize;

		float limit1Size = this.getLimit1() * ratio + valueOffSize;

		float limit2Size = this.getLimit2() * ratio + valueOffSize;

		// 画内容

		float value_x = _x + sunSize / 2 - valueSize / 2;
		float value_y = _y + sunSize / 2 - valueSize / 2;

		valueArc = new Arc2D.Float(value_x, value_y, valueSize, valueSize,
				startAngle, angle, Arc2D.PIE);

		float limit1_x = _x + sunSize / 2 - limit1Size / 2;
		float limit1_y = _y + sunSize / 2 - limit1Size / 2;

		limit1Arc = new Arc2D.Float(limit1_x, limit1_y, limit1Size,
				limit1Size, startAngle, angle, Arc2D.PIE);

		float limit2_x = _x + sunSize / 2 - limit2Size / 2;
		float limit2_y = _y + sunSize / 2 - limit2Size / 2;

		limit2Arc = new Arc2D.Float(limit2_x, limit2_y, limit2Size,
				limit2Size, startAngle, angle, Arc2D.PIE);
		// 画轮廓
		x = _x;
		y = _y;

		sunArc = new Arc2D.Float(x, y, sunSize, sunSize, startAngle, angle,
				Arc2D.PIE);

		// 画十字线

		line1 = new Line2D.Double(sunArc.getStartPoint().getX(), sunArc
				.getStartPoint().getY(), _x + sunSize / 2, _y + sunSize / 2);

		line2 = new Line2D.Double(sunArc.getEndPoint().getX(), sunArc
				.getEndPoint().getY(), _x + sunSize / 2, _y + sunSize / 2);

		// 画虚线组成分度效果
		dashArcs = new Arc2D[10];

		// Builds ten concentric open arcs of diameter sunSize*i/10 for i from 0 to 9, so the first
		// has zero size and the largest is 0.9 of the sun.
		for (int i = 0; i < dashArcs.length; i++) {
			float dash_sunSize = sunSize / dashArcs.length * i;

			float dash_x = _x + sunSize / 2 - dash_sunSize / 2;
			float dash_y = _y + sunSize / 2 - dash_sunSize / 2;

			Arc2D.Float dash_arc = new Arc2D.Float(dash_x, dash_y,
					dash_sunSize, dash_sunSize, startAngle, angle,
					Arc2D.OPEN);

			dashArcs[i] = dash_arc;

		}
	}

	/**
	 * Writes each label at the mid-angle point of its arc's outer edge, centred horizontally and
	 * shifted down by the font ascent; the title stands in when no description is bound.
	 */
	private void drawTexts(Graphics2D g2d) {

		FontMetrics fontMetrics = g2d.getFontMetrics();
		String text = "null";
		int swidth = 0;
		int sheight = fontMetrics.getAscent();

		Point center = null;

		g2d.setColor(itemRadarView.getLineColor());

		String desp = this.getDescr();

		if (desp == null) {
			desp = this.getTitle();
		}
		swidth = fontMetrics.stringWidth(String.valueOf(desp));

		center = getArcCenter(sunArc);
		g2d.drawString(desp, (float) (center.getX() - swidth / 2),
				(float) (center.getY() + sheight));

		// 界限1值
		text = Arithmetic.formateByPrecision(this.getLimit1(), 1);
		swidth = fontMetrics.stringWidth(String.valueOf(text));

		g2d.setColor(this.getLimit1Color().darker());

		center = getArcCenter(this.limit1Arc);
		g2d.drawString(text, (float) (center.getX() - swidth / 2),
				(float) (center.getY() + sheight));

		// 界限2值
		text = Arithmetic.formateByPrecision(this.getLimit2(), 1);
		swidth = fontMetrics.stringWidth(String.valueOf(text));

		g2d.setColor(this.getLimit2Color().darker());

		center = getArcCenter(this.limit2Arc);
		g2d.drawString(text, (float) (center.getX() - swidth / 2),
				(float) (center.getY() + sheight));

		// 实测值
		text = Arithmetic.formateByPrecision(this.getValue(), 1);
		swidth = fontMetrics.stringWidth(String.valueOf(text));

		g2d.setColor(this.getValueColor().darker());

		center = getArcCenter(this.valueArc);
		g2d.drawString(text, (float) (center.getX() - swidth / 2),
				(float) (center.getY() + sheight));

	}

	/**
	 * Converts the middle angle, start plus half the extent, to radians and steps half the width
	 * out from the centre; y is subtracted because screen y grows downward. Start 0, extent 90 and
	 * a 100-wide arc centred at (50,50) give (85,14).
	 */
	private static Point getArcCenter(Arc2D arc) {

		double d = 3.14
				* (arc.getAngleStart() + arc.getAngleExtent() / 2.0) / 180.0;
		int x = (int) (arc.getCenterX() + 0.5 * arc.getWidth()
				* Math.cos(d));
		int y = (int) (arc.getCenterY() - 0.5 * arc.getHeight()
				* Math.sin(d));

		return new Point(x, y);

	}

	/**
	 * Requires prepare to have built the limit arcs, dash arcs and lines first.
	 */
	private void drawArcs(Graphics2D g2d) {

		g2d.setColor(itemRadarView.getFillColor());

		g2d.fill(new Area(new GeneralPath(sunArc)));

		// Fills the ring between the two limit circles in the inner color by subtracting the
		// smaller pie from the larger, whichever limit is bigger.
		g2d.setColor(this.getInnerColor());

		//画界限形成的圆环
		if (this.getLimit1() >= this.getLimit2()) {

			Area a = new Area(new GeneralPath(limit1Arc));
			a.subtract(new Area(new GeneralPath(limit2Arc)));

			g2d.fill(a);
		} else {

			Area b = new Area(new GeneralPath(limit2Arc));
			b.subtract(new Area(new GeneralPath(limit1Arc)));

			g2d.fill(b);
		}

		// 画虚线
		float[] dashPalette = ItemRadar.lineStylePalette[5];
		g2d.setStroke(new BasicStroke(1, BasicStroke.CAP_ROUND,
				BasicStroke.JOIN_ROUND, 1, dashPalette, 4));

		g2d.setColor(itemRadarView.getFillColor().darker());

		for (int i = 0; i < dashArcs.length; i++) {

			g2d.draw(dashArcs[i]);

		}

		float[] avalueflPalette = ItemRadar.lineStylePalette[this
				.getValueLineStyle()];

		g2d.setStroke(new BasicStroke(2, BasicStroke.CAP_ROUND,
				BasicStroke.JOIN_ROUND, 1, avalueflPalette, 4));

		// The value switches to abnormalValueColor only when it reaches or exceeds both limits;
		// for example, limits 60 and 80 with a value of 80.
		if (this.getLimit2() <= this.getValue()
				&& this.getLimit1() <= this.getValue()) {
			this.setCurrentStatusColor(this.getAbnormalValueColor());
		} else {
			this.setCurrentStatusColor(this.getValueColor());

		}

		g2d.setColor(this.getCurrentStatusColor());

		// Switching to OPEN draws only the curved edge; this changes the arc objects themselves,
		// and prepare rebuilds them on its next call.
		valueArc.setArcType(Arc2D.OPEN);

		g2d.draw(valueArc);

		float[] aalimitPalette = ItemRadar.lineStylePalette[this
				.getLimit1LineStyle()];

		g2d.setStroke(new BasicStroke(2, BasicStroke.CAP_ROUND,

		BasicStroke.JOIN_ROUND, 1, aalimitPalette, 4));

		g2d.setColor(this.getLimit1Color());

		limit1Arc.setArcType(Arc2D.OPEN);

		g2d.draw(limit1Arc);

		float[] bblimitPalette = ItemRadar.lineStylePalette[this
				.getLimit2LineStyle()];

		g2d.setStroke(new BasicStroke(2, BasicStroke.CAP_ROUND,
				BasicStroke.JOIN_ROUND, 1, bblimitPalette, 4));

		g2d.setColor(this.getLimit2Color());

		limit2Arc.setArcType(Arc2D.OPEN);

		g2d.draw(limit2Arc);

		// 画十字线
		float[] crosslinePalette = ItemRadar.lineStylePalette[5];
		g2d.setStroke(new BasicStroke(1, BasicStroke.CAP_ROUND,
				BasicStroke.JOIN_ROUND, 1, crosslinePalette, 4));

		g2d.setColor(itemRadarView.getFillColor().darker());
		g2d.draw(line1);
		g2d.draw(line2);

	}

	/**
	 * Copies the view's position into _x and _y, so itemRadarView must be set before this call.
	 */
	public void setAngle(int startAngle, int stopAngle) {
		this._x = this.itemRadarView.getX();
		this._y = this.itemRadarView.getY();

		this._startAngle = startAngle;
		this._stopAngle = stopAngle;
	}

	@Override
	public Object clone(Editor mef) {
		ItemRadar c = null;

		c = (ItemRadar) super.clone(mef);

		// Rebinds the copy to the first ItemRadarView in the editor's current layer; if there is
		// none, the field keeps what super.clone gave it.
		ArrayList content = mef.getLayerManager().getLayerItem().getContent();

		for (int i = 0; i < content.size(); i++) {
			if (content.get(i) instanceof ItemRadarView) {
				c.itemRadarView = (ItemRadarView) content.get(i);

				break;
			}
		}
		return c;
	}

	@Override
	public boolean hit(Rectangle r) {
		// Rectangle hit tests never select this item.
		return false;
	}

	public JMenu getMenu() {
		JMenu jmu = new JMenu();
		jmu.add(new JMenuItem("实测值:" + this.value));
		jmu.add(new JMenuItem("上限:" + this.maxValue));
		jmu.add(new JMenuItem("下限:" + this.minValue));
		return jmu;
	}

	public int getStopAngle() {
		return _stopAngle;
	}

	public int getStartAngle() {
		return _startAngle;
	}

	@Override
	public String toString() {
		return this.getTitle();
	}

	public ItemRadarView getItemRadarView() {
		return itemRadarView;
	}

	public void setItemRadarView(ItemRadarView itemRadarView) {
		this.itemRadarView = itemRadarView;
	}

	public String getLimit1FieldName() {
		return limit1FieldName;
	}

	public void setLimit1FieldName(String limit1FieldName) {
		this.limit1FieldName = limit1FieldName;
	}

	public String getLimit2FieldName() {
		return limit2FieldName;
	}

	public void setLimit2FieldName(String limit2FieldName) {
		this.limit2FieldName = limit2FieldName;
	}

	public String getDescrFieldName() {
		return descrFieldName;
	}

	public void setDescrFieldName(String descrFieldName) {
		this.descrFieldName = descrFieldName;
	}

	/**
	 * Stores the magnitude, so -30 is kept as 30.
	 */
	public void setValue(float value) {
		this.value = Math.abs(value);
	}

	public float getValue() {
		return value;
	}

	public float getLimit1() {
		return limit1;
	}

	public void setLimit1(float limit1) {
		this.limit1 = limit1;
	}

	public float getLimit2() {
		return limit2;
	}

	public void setLimit2(float limit2) {
		this.limit2 = limit2;
	}

	public float getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(float maxValue) {
		this.maxValue = maxValue;
	}

	public float getMinValue() {
		return minValue;
	}

	public void setMinValue(float minValue) {
		this.minValue = minValue;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public Color getValueColor() {
		return valueColor;
	}

	public void setValueColor(Color valueColor) {
		this.valueColor = valueColor;
	}

	public Color getAbnormalValueColor() {
		return abnormalValueColor;
	}

	public void setAbnormalValueColor(Color abnormalValueColor) {
		this.abnormalValueColor = abnormalValueColor;
	}

	public Color getLimit1Color() {
		return limit1Color;
	}

	public void setLimit1Color(Color limit1Color) {
		this.limit1Color = limit1Color;
	}

	public Color getLimit2Color() {
		return limit2Color;
	}

	public void setLimit2Color(Color limit2Color) {
		this.limit2Color = limit2Color;
	}

	public Color getInnerColor() {
		return innerColor;
	}

	public void setInnerColor(Color innerColor) {
		this.innerColor = innerColor;
	}

	public Color getCurrentStatusColor() {
		return currentStatusColor;
	}

	public void setCurrentStatusColor(Color currentStatusColor) {
		this.currentStatusColor = currentStatusColor;
	}

	public int getLimit1LineStyle() {
		return limit1LineStyle;
	}

	public void setLimit1LineStyle(int limit1LineStyle) {
		this.limit1LineStyle = limit1LineStyle;
	}

	public int getLimit2LineStyle() {
		return limit2LineStyle;
	}

	public void setLimit2LineStyle(int limit2LineStyle) {
		this.limit2LineStyle = limit2LineStyle;
	}

	public int getValueLineStyle() {
		return valueLineStyle;
	}

	public void setValueLineStyle(int valueLineStyle) {
		this.valueLineStyle = valueLineStyle;
	}

}
