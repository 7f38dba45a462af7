/*
 * Draws one segment of an accident-signal ring, an annular sector running extent degrees from
 * startAngle, sized from the width of the drawing rectangle and the ring type's outer and inner
 * radius rates. draw fills the sector with the normal or abnormal colour and outlines it, adding a
 * grey rim, a white inner line and a fading shadow when the outer rate is 1. It then draws a
 * custom painter's item or the subclass image, and optionally a label. Subclasses supply the
 * image, the real-time data read and the config panel. populate and updateUI move the display flag
 * and position number between the ring and that panel's properties, and reads can go through a
 * static cache shared by all rings.
 */
package syrilia.fig.accidentsignal;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.KeyID;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Point;
import java.awt.RadialGradientPaint;
import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.jdom.Element;

import support.DataClient;
import support.ObjectProperties;

/**
 * <p>事故信号圈，图标与文字合并绘制的基类
 */
public abstract class AccidentSignalRing implements Serializable {
	private static final long serialVersionUID = 1L;
	private double startAngle;// 圈起始角度
	private double extent;// 跨度
	private Color outLineColor = new Color(146, 146, 146);// 外圈边线颜色
	/**
	 * Picks which of the type's two colours getBackground returns.
	 */
	private boolean normal = true;// 是否为正常区间
	private Color foreColor = Color.white;// 字体颜色
	// 形状
	private Shape shape;// '圆环形状'
	private Font labelFont = new Font("微软雅黑", Font.PLAIN, 16);// 文字字体
	private Color labelColor = Color.white;// 文字颜色
	protected AccidentRingConfigContainer configPnl;// 配置面板
	protected String[] data;// 值
	private String label;// 标签
	private boolean drawLabel = false;// 是否画标签
	/**
	 * Offset added to the centred label position; the default puts the baseline 10 px above the
	 * bottom of the icon area.
	 */
	private Point labelPos = new Point(0, -10);// 标签位置
	/**
	 * When set, draw hands the icon area to this painter instead of drawImage, and the scale
	 * threshold is not checked.
	 */
	private AccidentSignalRingPainter ringPainter;// 自定义绘制器
	private String keyId;
	/**
	 * Read only by draw's size threshold; it does not resize the icon.
	 */
	private float scale = 1f;// 图标缩放比例
	/**
	 * Final, so the radius rates and background colours of a ring are fixed by its constructor.
	 */
	private final AccidentRingType type;
	/**
	 * Shared by every ring in the process and keyed by KeyID.toString(). Entries are removed only
	 * when removeLocalData clears this map.
	 */
	private static Map cacheData = new HashMap();
	protected String plantName = ""; // 厂站名称
	private boolean isVisible = true; // 是否显示
	private int posSequence;// 位置序号

	public String getPlantName() {
		return plantName;
	}

	public void setPlantName(String plantName) {
		this.plantName = plantName;
	}

	protected String isLegend = ""; // 图例标记

	public String getLegendflag() {
		return isLegend;
	}

	public void setLegendflag(String isLegend) {
		this.isLegend = isLegend;
	}

	protected String domainName = ""; // 所属区域

	public String getDomainName() {
		return domainName;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	public AccidentSignalRing(String label, AccidentRingType type) {
		setLabel(label);
		this.type = type;
	}

	/**
	 * 初始化圈的参数
	 */
	public void init(double startAngle, double extent) {
		this.startAngle = startAngle;
		this.extent = extent;
	}

	/**
	 * 画图
	 * 
	 * @param g
	 * @param itemArea
	 */
	public void draw(Graphics g, Rectangle2D itemArea) {
		Graphics2D g2 = (Graphics2D) g;

		// The icon rectangle is computed once and shared by the painter, the image and the label;
		// background and border are painted first so the icon and label sit on top.
		Rectangle2D area = getItemArea(itemArea);
		// 画背景色
		drawBackground(g2, itemArea);
		// 画背景边线
		drawBorder(g2, itemArea);
		// 画图标
		if (getRingPainter() != null) {
			getRingPainter().drawItem(g2, area);
		} else if (getScale() * itemArea.getWidth() > 200) {
			// 缩放后，图标宽度不大于200时，默认不显示该图标
			drawImage(g2, area);
		}
		// 画文字
		if (isDrawLabel()) {
			drawLabel(g2, area);
		}
	}

	/**
	 * 画边线
	 * 
	 * @param g2
	 * @param itemArea
	 */
	private void drawBorder(Graphics2D g2, Rectangle2D itemArea) {
		// 粗细
		float relDis = 0.01f;
		if (itemArea.getWidth() > 0) {
			// Stroke width is 1/200 of the area width, e.g. 400 → 2.0; a zero or negative width
			// keeps 0.01.
			relDis = Double.valueOf(itemArea.getWidth() / 200).floatValue();
		}
		g2.setStroke(new BasicStroke(relDis));
		g2.setPaint(getOutLineColor());
		double outerRate = type.getOuterRadiusRate() * itemArea.getWidth() / 2;
		// 绘制外圈边框线
		if (getExtent() != 360) {// 非整圆
			g2.draw(getRightLine(itemArea));
			g2.draw(getLeftLine(itemArea));
		}
		// Exact comparison: the rim and shadow are drawn only when the outer rate equals 1.
		if (type.getOuterRadiusRate() == 1) {// 只在外环上添加
			// 增加渐变，有立体感的感觉
			// 画外边框
			Rectangle2D rect = new Rectangle2D.Double();
			// Grey rim on a circle of 1.012 × half the width, e.g. width 400 → radius 202.4 with a
			// 2.4 px stroke.
			rect.setFrameFromCenter(itemArea.getCenterX(),
					itemArea.getCenterY(), itemArea.getCenterX()
							+ itemArea.getWidth() / 2 * 1.012, itemArea
							.getCenterY()
							+ itemArea.getWidth()
							/ 2
							* 1.012);
			Arc2D arc = new Arc2D.Double(rect, getStartAngle(), getExtent(),
					Arc2D.OPEN);
			g2.setPaint(Color.gray);
			g2.setStroke(new BasicStroke(
					(float) (itemArea.getWidth() / 2 * 0.012f)));
			g2.draw(arc);

			// 画内边框白色边线
			rect = new Rectangle2D.Double();
			// White line just inside the rim: width 400 → radius 201 with a 2 px stroke.
			rect.setFrameFromCenter(itemArea.getCenterX(),
					itemArea.getCenterY(), itemArea.getCenterX()
							+ itemArea.getWidth() / 2 * 1.005, itemArea
							.getCenterY()
							+ itemArea.getWidth()
							/ 2
							* 1.005);
			arc = new Arc2D.Double(rect, getStartAngle(), getExtent(),
					Arc2D.OPEN);
			g2.setPaint(Color.white);
			g2.setStroke(new BasicStroke(
					(float) (itemArea.getWidth() / 2 * 0.01f)));
			g2.draw(arc);

			// 设置投影
			double width = outerRate + itemArea.getWidth() / 2 * 0.1;
			float adj = (float) (outerRate / width);
			// 最外圈，投影边界
			Rectangle2D outer1 = new Rectangle2D.Double(
					itemArea.getCenterX() - width, itemArea.getCenterY() - width,
					2 * width, 2 * width);
			Shape outerArc1 = new Arc2D.Double(outer1, getStartAngle(),
					getExtent(), Arc2D.PIE);
			// 中间圈，边界
			Rectangle2D itemArea1 = new Rectangle2D.Double(itemArea
					.getCenterX()
					- outerRate, itemArea.getCenterY() - outerRate,
					2 * outerRate, 2 * outerRate);
			Shape outerShape1 = new Arc2D.Double(itemArea1, getStartAngle(),
					getExtent(), Arc2D.PIE);
			// Subtracting the inner pie leaves only the band between the two radii within the
			// sector.
			Area area = new Area(outerArc1);
			area.subtract(new Area(outerShape1));
			float[] dist = { adj, 1.0f };
			Color[] colors = { new Color(0, 0, 0, 40), new Color(0, 0, 0, 0) }; // 投影黑色部分
			g2.setPaint(new RadialGradientPaint((float) itemArea.getCenterX(),
					(float) itemArea.getCenterY(), (float) width, dist, colors));
			g2.fill(area);
		}
		// 画形状边线，环形
		g2.setStroke(new BasicStroke(relDis * 1.5f));
		Shape shape = getShape(itemArea);
		g2.setPaint(Color.black);
		g2.draw(shape);
	}

	/**
	 * 绘制图标
	 * 
	 * @param g
	 * @param itemArea
	 */
	private void drawImage(Graphics2D g, Rectangle2D itemArea) {
		// Drawing on a copy keeps the translation off the caller's Graphics; dispose releases the
		// copy.
		Graphics2D localG = (Graphics2D) g.create();
		localG.translate(itemArea.getX(), itemArea.getY());
		// The image is stretched to the icon rectangle, with width and height truncated to ints.
		localG.drawImage(getImage(), 0, 0,
				(int) itemArea.getBounds2D().getWidth(),
				(int) itemArea.getBounds2D().getHeight(), null);
		localG.dispose();
	}

	/**
	 * 画标签
	 * 
	 * @param g
	 * @param itemArea
	 */
	private void drawLabel(Graphics2D g, Rectangle2D itemArea) {
		g.setFont(getLabelFont());
		g.setPaint(getLabelColor());
		int labelWidth = SwingUtilities
				.computeStringWidth(g.getFontMetrics(), getLabel());
		// Centred on the icon with labelPos added: centre x 100 and label width 40 give x = 80;
		// the baseline starts at the icon's bottom edge.
		g.drawString(getLabel(),
				(int) itemArea.getCenterX() - labelWidth / 2 + labelPos.x,
				(int) itemArea.getCenterY() + (int) itemArea.getHeight() / 2
						+ labelPos.y);
	}

	/**
	 * 图标圈内位置
	 * 
	 * @param area
	 * @return
	 */
	protected Rectangle2D getItemArea(Rectangle2D area) {
		// 外圈半径
		double outerRate = type.getOuterRadiusRate() * area.getWidth() / 2;
		// 内圈半径
		double innerRate = type.getInnerRadiusRate() * area.getWidth() / 2;
		Shape shape = null;
		// 图标中心点坐标
		Point2D centerPt = null;
		// 图标宽度
		double img_width = 0;
		// An inner radius of exactly 0 means a solid disc rather than a ring.
		if (innerRate != 0) {// 圆环
			// Uses the midline radius; the pie spans half the extent, so its end point sits
			// mid-ring at the middle angle. With outer 200, inner 100, start 0 and extent 90, the
			// point is at radius 150 and 45°.
			double width = (outerRate + innerRate) / 2;
			Rectangle2D rect = new Rectangle2D.Double(
					area.getCenterX() - width, area.getCenterY() - width,
					2 * width, 2 * width);
			shape = new Arc2D.Double(rect, startAngle, extent / 2, Arc2D.PIE);
			centerPt = ((Arc2D) shape).getEndPoint();
			// In a ring, the icon width equals the ring thickness, 100 in the example above.
			img_width = (int) ((outerRate - innerRate) * 1);
		} else {
			centerPt = new Point2D.Double(area.getCenterX(), area.getCenterY());
			// In a disc, the icon is centred and spans the whole diameter.
			img_width = (int) (outerRate * 2);
		}
		// 按比例计算图标内容实际大小
		Image img = getImage();
		// 高宽比例
		double ratio = Double.valueOf(img.getHeight(null))
				/ Double.valueOf(img.getWidth(null));
		// Height keeps the image's aspect ratio: a 50×25 image gives ratio 0.5, so width 100 gives
		// height 50.
		double img_height = (int) (img_width * ratio);
		// 图标矩形,起点
		double startX = centerPt.getX() - img_width / 2;
		double startY = centerPt.getY() - img_height / 2;
		// 设置范围
		Rectangle2D img_area = new Rectangle2D.Double(startX, startY, img_width,
				img_height);

		return img_area;
	}

	/**
	 * 画背景
	 * 
	 * @param g
	 * @param itemArea
	 */
	protected void drawBackground(Graphics2D g, Rectangle2D itemArea) {
		// 画背景，填充
		Shape shape = getShape(itemArea);
		g.setPaint(getBackground());
		g.fill(shape);
	}

	/**
	 * 获得背景颜色paint,根据该环的正常非正常不通，采用不同的填充方式。
	 * 
	 * @return
	 */
	protected Paint getBackground() {
		// Subclasses can override this; DataJump does so to use its own warning colour.
		if (isNormal()) {
			return getNormalBackground();
		} else {
			return getInnormalBackground();
		}
	}

	/**
	 * 获得右边的直线
	 * 
	 * @param area
	 * @return
	 */
	private Line2D getRightLine(Rectangle2D area) {
		// The angle given to getLineByAngle is an offset from startAngle, so 0 gives the edge at
		// the start angle.
		return getLineByAngle(0.0, area);

	}

	/**
	 * 获得左边的直线
	 * 
	 * @param area
	 * @return
	 */
	private Line2D getLeftLine(Rectangle2D area) {
		// An offset of extent gives the edge at the end angle.
		return getLineByAngle(extent, area);
	}

	/**
	 * 根据起始角度，获得一条线
	 * 
	 * @param angle
	 * @param area
	 * @return
	 */
	private Line2D getLineByAngle(double angle, Rectangle2D area) {
		// Each arc from startAngle across angle ends at startAngle + angle on its circle; joining
		// the inner and outer end points gives the radial edge at that angle.
		Point2D outerPt, innerPt;
		// 外部
		{// 半径
			double width = type.getOuterRadiusRate() * area.getWidth() / 2;
			Rectangle2D rect = new Rectangle2D.Double(
					area.getCenterX() - width, area.getCenterY() - width,
					2 * width, 2 * width);
			// 起始角度，角度制
			Arc2D arc = new Arc2D.Double(rect, startAngle, angle, Arc2D.OPEN);// 圆弧
			outerPt = arc.getEndPoint();
		}
		// 内部
		{// 半径
			double width = type.getInnerRadiusRate() * area.getWidth() / 2;
			Rectangle2D rect = new Rectangle2D.Double(
					area.getCenterX() - width, area.getCenterY() - width,
					2 * width, 2 * width);
			// 起始角度，角度制
			Arc2D arc = new Arc2D.Double(rect, startAngle, angle, Arc2D.OPEN);// 圆弧
			innerPt = arc.getEndPoint();// 起点
		}
		return new Line2D.Double(innerPt, outerPt);
	}

	public boolean isNormal() {
		return normal;
	}

	public void setNormal(boolean normal) {
		this.normal = normal;
	}

	public Color getForeColor() {
		return foreColor;
	}

	public void setForeColor(Color foreColor) {
		this.foreColor = foreColor;
	}

	/**
	 * 获取设置的图标内容
	 * 
	 * @return
	 */
	public abstract Image getImage();

	/**
	 * 实时数据库取数
	 */
	public abstract void getData();

	public Shape getShape(Rectangle2D area) {
		// 外圈半径
		double outerRate = type.getOuterRadiusRate() * area.getWidth() / 2;
		// 内圈半径
		double innerRate = type.getInnerRadiusRate() * area.getWidth() / 2;
		// 外圈外接矩形
		Rectangle2D outerRect = new Rectangle2D.Double(
				area.getCenterX() - outerRate, area.getCenterY() - outerRate,
				2 * outerRate, 2 * outerRate);
		// 外圈弧线
		Shape outerArc = null;
		// A full circle is built as an open arc; any other extent uses a pie, which includes the
		// centre and becomes an annular sector after the inner disc is removed.
		if (extent == 360) { // 圆形
			outerArc = new Arc2D.Double(outerRect, startAngle, extent,
					Arc2D.OPEN);
		} else {
			outerArc = new Arc2D.Double(outerRect, startAngle, extent,
					Arc2D.PIE);
		}
		// innerArc
		Rectangle2D innerRect = new Rectangle2D.Double(
				area.getCenterX() - innerRate, area.getCenterY() - innerRate,
				2 * innerRate, 2 * innerRate);
		Shape innerArc = null;
		// The inner disc is always a full circle, so it cuts the hole across the whole sector;
		// with inner rate 0 it is empty and the sector stays solid.
		innerArc = new Arc2D.Double(innerRect, 0d, 360d, Arc2D.OPEN);

		Area outerAre = new Area(outerArc);
		Area innerAre = new Area(innerArc);
		outerAre.subtract(innerAre);
		// The result is also stored in the shape field, which getSubShape returns.
		shape = outerAre;
		return shape;
	}

	public void setShape(Shape shape) {
		this.shape = shape;
	}

	public double getStartAngle() {
		return startAngle;
	}

	public double getExtent() {
		return extent;
	}

	/**
	 * 获得正常背景色
	 * 
	 * @return
	 */
	public Color getNormalBackground() {
		return type.getBackground();
	}

	/**
	 * 获得非正常背景色
	 * 
	 * @return
	 */
	public Color getInnormalBackground() {
		return type.getInnormalBackground();
	}

	public void setOutLineColor(Color outLineColor) {
		this.outLineColor = outLineColor;
	}

	public Color getOutLineColor() {
		return outLineColor;
	}

	/**
	 * 设置自定义绘制器
	 * 
	 * @param ringPainter
	 */
	public void setRingPainter(AccidentSignalRingPainter ringPainter) {
		this.ringPainter = ringPainter;
	}

	/**
	 * 获得自定义绘制器
	 * 
	 * @return
	 */
	public AccidentSignalRingPainter getRingPainter() {
		return ringPainter;
	}

	/**
	 * 设置是否画标签。
	 * 
	 * @param drawLabel
	 */
	public void setDrawLabel(boolean drawLabel) {
		this.drawLabel = drawLabel;
	}

	/**
	 * 是否画标签
	 * 
	 * @return
	 */
	public boolean isDrawLabel() {
		return drawLabel;
	}

	/**
	 * 设置文字字体
	 * 
	 * @param labelFont
	 */
	public void setLabelFont(Font labelFont) {
		this.labelFont = labelFont;
	}

	/**
	 * 获得文字字体
	 * 
	 * @return
	 */
	public Font getLabelFont() {
		return labelFont;
	}

	/**
	 * 设置文字颜色
	 * 
	 * @param labelColor
	 */
	public void setLabelColor(Color labelColor) {
		this.labelColor = labelColor;
	}

	/**
	 * 获得文字颜色
	 * 
	 * @return
	 */
	public Color getLabelColor() {
		return labelColor;
	}

	/**
	 * 设置标签
	 * 
	 * @param label
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * 获得标签
	 * 
	 * @return
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * 设置形状起始角度
	 * 
	 * @param startAngle
	 */
	public void setStartAngle(double startAngle) {
		this.startAngle = startAngle;
	}

	public void setExtent(double extent) {
		this.extent = extent;
	}

	public String getKeyId() {
		return keyId;
	}

	/**
	 * 设置Key
	 * 
	 * @param keyId
	 */
	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}

	/**
	 * 设置图标缩放比例
	 * 
	 * @param scale
	 */
	public void setScale(float scale) {
		this.scale = scale;
	}

	/**
	 * 获得图标缩放比例
	 * 
	 * @return
	 */
	public float getScale() {
		return scale;
	}

	/**
	 * 移除本地缓存的值，值被重新读取
	 */
	public void removeLocalData() {
		// The map is static, so this clears cached values for every ring; DataJump overrides it to
		// clear its own cache instead.
		cacheData.clear();
	}

	/**
	 * 修改配置属性
	 * 
	 * @param element
	 */
	public void updateProperties(Element element) {

	}

	/**
	 * 增加标签
	 * 
	 * @param element
	 * @return
	 */
	public Element addElement(Element element) {
		return element;
	}

	/**
	 * 派生实时库
	 */
	public abstract void deriveDBProperty();

	public String getDbId() {
		// Opens with fixed arguments and the subclass's app name on every call; nothing here
		// caches the result.
		return DataClient.RTDBOpen("local", "realtime", getAppName(), "null");
	}

	/**
	 * 实时库应用名
	 * 
	 * @return
	 */
	public abstract String getAppName();

	public abstract AccidentRingConfigContainer getConfigPanel();

	/**
	 * 将配置面板的值设置到属性里
	 */
	public void populate() {
		// The panel's populate runs first so its properties hold the current widget values before
		// they are read.
		getConfigPanel().populate();
		ObjectProperties props = getConfigPanel().getProperties();
		String isDisplay = (String) props
				.getProperty("ACCIDENT_SIGNAL_DISPLAY");
		if (isDisplay != null) {
			// Boolean.valueOf gives true only for "true" in any case; any other text hides the
			// ring.
			this.isVisible = Boolean.valueOf(isDisplay);
		}
		String posSeq = (String) props
				.getProperty("ACCIDENT_SIGNAL_POSITION_SEQ");
		if (posSeq != null) {
			// Non-numeric text makes Integer.valueOf throw NumberFormatException after isVisible
			// has already been updated.
			this.setPosSequence(Integer.valueOf(posSeq));
		}
	}

	/**
	 * 从props里取属性更新UI界面。
	 */
	public void updateUI() {
		ObjectProperties props = getConfigPanel().getProperties();
		// Reverse of populate: the ring state is written into the properties, then
		// initPanelEveryTime loads them into the widgets.
		props.setProperty("ACCIDENT_SIGNAL_DISPLAY",
				isVisible + "");
		props.setProperty("ACCIDENT_SIGNAL_POSITION_SEQ",
				getPosSequence() + "");
		getConfigPanel().initPanelEveryTime();
	}

	/**
	 * 读取缓存数据
	 * 
	 * @param dbId
	 * @param keyId
	 * @return
	 * @throws MidLayerAccessException
	 */
	@SuppressWarnings("unchecked")
	protected DataUnit RTDBReadCacheData(String dbId, KeyID keyId)
			throws MidLayerAccessException {
		// Keyed by the KeyID's string form, so equal strings share one entry across all rings.
		DataUnit dataUnit = (DataUnit) cacheData.get(keyId.toString());
		if (dataUnit == null) {
			// On a miss, the value is read from the real-time database and stored. If the read
			// throws, nothing is stored. A null result is stored but still looks like a miss, so
			// the next call reads again.
			dataUnit = DataClient.RTDBRead(dbId, keyId);
			cacheData.put(keyId.toString(), dataUnit);
		}
		return dataUnit;
	}

	/**
	 * 获得圈的类型
	 * 
	 * @return
	 */
	public AccidentRingType getType() {
		return type;
	}

	/**
	 * 设置图标是否显示
	 * 
	 * @param b
	 */
	public void setVisible(boolean b) {
		isVisible = b;
	}

	/**
	 * 图标是否显示
	 * 
	 * @return
	 */
	public boolean isVisible() {
		return isVisible;
	}

	/**
	 * 设置图标位置序号
	 * 
	 * @param i
	 */
	public void setPosSequence(int i) {
		posSequence = i;
	}

	/**
	 * 获取图标位置序号
	 * 
	 * @return
	 */
	public int getPosSequence() {
		return posSequence;
	}

	/**
	 * 获得形状
	 * 
	 * @return
	 */
	public Shape getSubShape() {
		// Returns the shape last set by getShape or setShape; it stays null until one of them
		// runs.
		return shape;
	}

}
