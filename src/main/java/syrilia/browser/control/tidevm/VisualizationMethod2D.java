/*
 * Draws power-flow overlays on a diagram panel: moving triangles along each circuitry path, sized
 * by the flowing value and pointed by the direction computePowerFlowDirection sets, plus load-rate
 * pies and percentage labels. Paint calls come in through drawTriangleandPie, its window-selection
 * overload or drawMagnifierTriangleandPie. When the item list is null, the call starts a
 * background thread that builds one TideCirItem per qualifying FigCircuitry, extends its path with
 * the lines joined to it, and starts a GetMMIData reader for its values. Later calls draw only
 * once isInitDataComplete is set. A change of visible layer or flats, or setChangedContext(true),
 * discards the items and stops the reader, so the next call rebuilds them; sizes, spacing, colours
 * and modes come from the shared TideProperty.
 */
package syrilia.browser.control.tidevm;

import agency.message.base.DataUnit;
import agency.message.base.KeyID;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.Point2D;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JDialog;

import syrilia.browser.control.ConfigDlg;
import syrilia.browser.control.GetData;
import syrilia.browser.control.GetMMIData;
import syrilia.browser.control.RedrawManager;
import syrilia.browser.view.DrawPanel;
import syrilia.connect.Connector;
import syrilia.dynamic.DBlinkage;
import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigConnectLine;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigIcon;
import syrilia.fig.FigZigLine;
import syrilia.filemanager.FileType;
import syrilia.picture.interaction.Flat;
import syrilia.tools.ShapeTool;
import syrilia.util.FloatPoint;

import support.DataClient;
import support.SystemConfig;

public class VisualizationMethod2D implements VM {

	/**
	 * Gates debugPrint; while false, the invalid-data messages from checkData are discarded.
	 */
	private static final boolean DEBUG = false;

	/**
	 * Read by prepareGraphicsQuality; as true, every drawing pass turns antialiasing on before
	 * painting.
	 */
	private final boolean isHighQuality = true;

	/**
	 * Upper bound of the variable part of a triangle's side: calTriWidth scales it by the load
	 * fraction, clamped to [0,1], before adding the excursion.
	 */
	private static final int TRIANGLE_MAXLENGTH = 20;

	/**
	 * Text a data source can return in place of a value; checkData treats it like null or blank
	 * text and skips drawing.
	 */
	private static final String ERROR = "error";

	private static final int IGNORE_VALUE = 1;

	/**
	 * Settings for modes, sizes, colours and thresholds, taken from TideProperty.getInstance() in
	 * the constructor.
	 */
	private TideProperty tide = null;

	/**
	 * -1 means no layer has been recorded yet, so the first layControl(short) call only stores the
	 * number.
	 */
	private short layNumber = -1;

	/**
	 * Fingerprint of the current layer and its visible flats, built by layControl(DrawPanel); null
	 * until the first paint.
	 */
	private String layMsg = null;

	private ConfigDlg configdlg;

	/**
	 * Set from outside through setChangedContext; bobChangeControl consumes it on the next paint
	 * by discarding all items.
	 */
	private boolean isChangedContext = false;

	/**
	 * One TideCirItem per drawable circuitry. Null means nothing is built, and the next paint
	 * starts the init thread. The paint path puts an empty list here first so later paints start
	 * no second thread; initTideCirItemList then replaces it with the filled list.
	 */
	private ArrayList tideCirItemList = null;

	/**
	 * Supplies the wave settings and judgePowerFlowNeedPaint, which decides for each path whether
	 * the plain drawing passes paint that item.
	 */
	private RedrawManager redrawManager = null;

	/**
	 * When false, setGraphicsColor uses opaque colours and ignores tide.getAlpha().
	 */
	private boolean alphaSupported = true;

	/**
	 * Panel subset name stored by initGeoTideInfo. 'geo' turns on division by the screen scale,
	 * and the magnifier draws only for 'geo' or 'sys'. Null until the init thread has run.
	 */
	private String fileType;

	/**
	 * Written by the init thread and read by paint calls. It is false during initialisation and
	 * after a failed one, so paints skip drawing instead of using a half-built list.
	 */
	private boolean isInitDataComplete = false;

	/**
	 * Cleared by stopVmInitTideData. The init thread checks it before starting, between items in
	 * initTideCirConnectInfo, and before starting the data reader.
	 */
	private boolean isRun;

	/**
	 * Data reader created in startGetMMIData; resetTideCirData stops it, and initTideData also
	 * stops it when no items were built.
	 */
	GetData getData = null;

	/**
	 * Maps each FigCircuitry to its TideCirItem so the window-selection overload can pick items
	 * from a list of figures.
	 */
	private Hashtable cirAndItemHt = null;

	/**
	 * Only stores references and loads settings; items are built on the first paint call.
	 */
	public VisualizationMethod2D(RedrawManager redrawManager) {
		this.redrawManager = redrawManager;
		this.isRun = true;
		initTideProperty();
	}

	/**
	 * 初始化潮流图属性
	 */
	private void initTideProperty() {
		tide = TideProperty.getInstance();
	}

	/**
	 * 获取关联文件名称
	 * 
	 * @return 关联文件名称
	 */
	private String getConversionName(DrawPanel panel) {
		// Keeps everything up to and including the first dot and appends 'pfl': 'net.svg' gives
		// 'net.pfl'. With no dot, indexOf gives -1, the prefix is empty and the result is just
		// 'pfl'.
		String filename = panel.getFileInfo().getFileName();
		int pos_a = filename.indexOf(".") + 1;
		filename = filename.substring(0, pos_a) + "pfl";
		return filename;
	}

	/**
	 * 根据百分率计算正三角形边长
	 * 
	 * @param per
	 *            百分率
	 * @return 正三角形边长
	 */
	private int calTriWidth(float per) {
		// Only the magnitude counts, since the sign gives direction, not size. With an excursion
		// of 4: per 0.5 gives 0.5*20=10 and a width of 14; per 1.7 is clamped to 1 and gives 24;
		// with isBRivet set, every triangle is 4 wide.
		per = Math.abs(per);
		float size = Math.max(Math.min(per, 1), 0) * TRIANGLE_MAXLENGTH;
		int width = 0;
		if (tide.isBRivet()) {
			width = tide.getExcursion();
		} else {
			width = (int) size + tide.getExcursion();
		}
		return width;
	}

	private boolean isChangedContext() {
		return this.isChangedContext;
	}

	/**
	 * @param g
	 *            Graphics2D
	 */
	private void prepareGraphicsQuality(Graphics2D g) {
		// Only antialiasing is set; other hints on g stay as the caller left them.
		if (this.isHighQuality) {
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		}
	}

	@Override
	public void setChangedContext(boolean isChangedContext) {
		this.isChangedContext = isChangedContext;
	}

	private short getLayNumber() {
		return layNumber;
	}

	private void setLayNumber(short layNumber) {
		this.layNumber = layNumber;
	}

	/**
	 * 生成饼状图圈边的提示
	 * 
	 * @param rate
	 *            饼状图百分率
	 * @return 平台字符串
	 */
	private String createPieTip(float rate) {
		// Rounds to one decimal place of a percent: rate 0.12345 gives round(123.45)=123, then
		// 12.3, so '12.3%'.
		float tmp = Math.round(rate * 1000f) / 10f;
		return tmp + "%";
	}

	private void debugPrint(String s) {
		if (DEBUG) {
			System.out.println(s);
		}
	}

	/**
	 * 设置配置饼状图和正三角波型的界面
	 */
	@Override
	public void newdlg(Frame f) {
		// Each call makes a new dialog; getconfigdlg returns the latest one, or null before the
		// first call.
		this.configdlg = new ConfigDlg(f, tide);
		configdlg.setVisible(true);
	}

	@Override
	public JDialog getconfigdlg() {
		return this.configdlg;
	}

	private boolean checkData(String data, TideCirItem tideCirItem) {
		boolean isValid = false;
		// Because of trim(), whitespace-only text counts as missing.
		if ((data != null) && (!data.equals(ERROR)) && (!data.trim().equals(""))) {
			isValid = true;
		}
		if (!isValid) {
			debugPrint("线路：" + tideCirItem.getCirId() + " 数据无效!不进行绘制!  value=" + data);
		}
		return isValid;
	}

	private void setGraphicsColor(Graphics2D g, FigCircuitry cir) {
		// A null voltage colour returns at once, so g keeps whatever colour it last had, and this
		// circuitry's triangles are filled with that colour.
		if (tide.bvcolor) { // 线路按电压等级着色
			Color c = cir.getVoltageColor();
			if (c == null) {
				return;
			}
			if (isAlphaSupported()) {
				g.setColor(new Color(c.getRed(), c.getGreen(), c.getBlue(), tide.getAlpha()));// 给图形赋颜色(带透明度)
			} else {
				g.setColor(c);
			}
		} else { // 忽略电压等级着色
			// Fixed light red, with the configured alpha when alpha is supported.
			if (isAlphaSupported()) {
				g.setColor(new Color(255, 96, 96, tide.getAlpha()));
			} else {
				g.setColor(new Color(255, 96, 96));
			}
		}
	}

	private void drawPie(Graphics2D g, float x, float y, float rate, FigCircuitry cir) {
		float pieradius = tide.getPieradius();
		// Loads at or above the draw percent switch to the big radius.
		if (rate >= tide.getDrawPercent()) {
			pieradius = tide.getBigRadius();
		}
		g.setColor(Color.BLACK);
		// Three passes on the same centre: a black full circle, a green sector of rate*360 degrees
		// (rate 0.25 gives 90), then the full circle again with the last flag false.
		TideShapeTool.paintArc(x, y, pieradius, g, 0.0, 360.0, true);
		g.setColor(Color.GREEN);
		TideShapeTool.paintArc(x, y, pieradius, g, 0.0, rate * 360.0f, true);
		TideShapeTool.paintArc(x, y, pieradius, g, 0.0, 360.0, false);
	}

	private void drawPercent(Graphics2D g, float x, float y, float rate, FigCircuitry cir) {
		g.setColor(Color.BLACK);
		Color c = Color.RED;
		// Red at or above the pie limit, green below it; the black set just before is overwritten
		// at once.
		if (rate >= tide.getPieLimit()) {
			c = Color.RED;
		} else {
			c = Color.GREEN;
		}
		g.setColor(c);
		NumberFormat nf = NumberFormat.getInstance();
		// At most three integer digits and none after the point, so rate 0.856 prints '86%'.
		nf.setMaximumIntegerDigits(3);
		nf.setMaximumFractionDigits(0);
		String str = nf.format(rate * 100) + "%";
		g.setFont(new Font("宋体", Font.PLAIN, 16));
		FontMetrics fm = g.getFontMetrics(g.getFont());
		int width = fm.stringWidth(str); // 获取字符串的宽度
		int height1 = fm.getAscent(); // 获取字符串的高度
		int height2 = fm.getDescent(); // 获取字符串的高度

		// Centres the text on (x, y): shifted left by half its width, with the baseline moved down
		// by half of ascent minus descent.
		g.drawString(str, x - width / 2, y + (height1 - height2) / 2);
	}

	private ArrayList getValidCirConnectPoints(FigCircuitry cir) {
		// Keeps only points that are present, exist, are visible and have a connect line. Order
		// follows the circuitry's list, which initCirConnectInfo relies on when it picks p1 and
		// p2.
		ArrayList connectpoints = cir.getConnectPointsArrayList();
		ArrayList result = new ArrayList();
		for (int i = 0; i < connectpoints.size(); i++) {
			FigConnectPoint point = (FigConnectPoint) connectpoints.get(i);
			if ((point != null) && point.getExistFlag() && point.isVisible() && (point.getConnectLine() != null)) {
				result.add(point);
			}
		}
		return result;
	}

	private void initCirConnectInfo(TideCirItem tideCirItem) {
		FigCircuitry cir = tideCirItem.getCir();
		// The node list is cloned before coordinateSwitch, which hands back the same list when the
		// figure is neither zoomed nor rotated. Without the clone, the addAll calls below would
		// grow the circuitry's own node list.
		ArrayList cirAllPoints = coordinateSwitch(cir, (ArrayList) cir.getNodePoints().clone());
		ArrayList connectpoints = getValidCirConnectPoints(cir);
		// Only a circuitry joined at exactly two usable points gets its path extended; any other
		// count keeps just its own nodes.
		if (connectpoints.size() == 2) {
			FigConnectPoint p1 = (FigConnectPoint) connectpoints.get(0);
			FigConnectPoint p2 = (FigConnectPoint) connectpoints.get(1);
			Connector c1 = (Connector) p1.getConnectLine();
			Connector c2 = (Connector) p2.getConnectLine();
			boolean postition_1 = judgeConnectPointPosition(p1, cirAllPoints);
			boolean postition_2 = judgeConnectPointPosition(p2, cirAllPoints);
			// The path is extended only when the two points sit nearest opposite ends of it; if
			// both are closest to the same end, it stays as it is.
			if (postition_1 != postition_2) {
				boolean connectPointPostionOnConnector_1 = judgeConnectPointPostionOnConnector(p1, c1);
				boolean connectPointPostionOnConnector_2 = judgeConnectPointPostionOnConnector(p2, c2);
				ArrayList dpoints_1;
				ArrayList dpoints_2;
				// p1 is at the head. c1's points are ordered end-to-begin when p1 is its source
				// port and begin-to-end otherwise; the last one is dropped and the rest go in
				// front of the path. c2 is ordered the other way round; its first point is dropped
				// and the rest are appended.
				if (postition_1) {
					dpoints_1 = getConnectorPointsByPostion(c1, !connectPointPostionOnConnector_1);
					dpoints_1.remove(dpoints_1.size() - 1);
					cirAllPoints.addAll(0, dpoints_1);

					dpoints_2 = getConnectorPointsByPostion(c2, connectPointPostionOnConnector_2);
					dpoints_2.remove(0);
					cirAllPoints.addAll(dpoints_2);
				} else {
					dpoints_1 = getConnectorPointsByPostion(c1, connectPointPostionOnConnector_1);
					dpoints_1.remove(0);
					cirAllPoints.addAll(dpoints_1);

					dpoints_2 = getConnectorPointsByPostion(c2, !connectPointPostionOnConnector_2);
					dpoints_2.remove(dpoints_2.size() - 1);
					cirAllPoints.addAll(0, dpoints_2);
				}
			}

		}
		// Joining can leave repeated points where a connector meets the circuitry, so consecutive
		// duplicates are removed before the path is stored.
		removeSamePoints(cirAllPoints);
		tideCirItem.setDrawPoints(cirAllPoints);
	}

	/**
	 * 去除重复点
	 * 
	 * @param cirAllPoints
	 *            所有点
	 */
	private void removeSamePoints(ArrayList cirAllPoints) {
		if ((cirAllPoints == null) || (cirAllPoints.isEmpty())) {
			return;
		}
		// Starts at 1 so each point is compared with the one before it.
		for (int i = 1; i < cirAllPoints.size(); i++) {
			FloatPoint point_1 = (FloatPoint) cirAllPoints.get(i - 1);
			FloatPoint point_2 = (FloatPoint) cirAllPoints.get(i);
			if ((point_1.getX() == point_2.getX()) && (point_1.getY() == point_2.getY())) {
				// After a removal, i-- checks the point now at index i against the same
				// predecessor, so [A, A, A, B] becomes [A, B].
				cirAllPoints.remove(i);
				i--;
			}
		}
	}

	private ArrayList getConnectorPointsByPostion(Connector connector, boolean postion) {
		// true gives begin-to-end order (a zig line's nodes as stored), false the reverse; any
		// other Connector type yields an empty list.
		ArrayList result = new ArrayList();
		if (postion) {
			if (connector instanceof FigConnectLine) {
				FigConnectLine line = (FigConnectLine) connector;
				result.add(new FloatPoint(line.getLineBeginX(), line.getLineBeginY()));
				result.add(new FloatPoint(line.getLineEndX(), line.getLineEndY()));
			} else if (connector instanceof FigZigLine) {
				FigZigLine line = (FigZigLine) connector;
				// addAll copies into result, so the later remove calls change this list and not
				// the line's nodes, even when coordinateSwitch hands the list back unchanged.
				result.addAll(line.getNodePoints());
			}
		} else {
			if (connector instanceof FigConnectLine) {
				FigConnectLine line = (FigConnectLine) connector;
				result.add(new FloatPoint(line.getLineEndX(), line.getLineEndY()));
				result.add(new FloatPoint(line.getLineBeginX(), line.getLineBeginY()));
			} else if (connector instanceof FigZigLine) {
				FigZigLine line = (FigZigLine) connector;
				ArrayList nodePoints = line.getNodePoints();
				for (int i = 0; i < nodePoints.size(); i++) {
					// Inserting each node at index 0 reverses the order.
					result.add(0, nodePoints.get(i));
				}
			}
		}
		return coordinateSwitch((Fig) connector, result);
	}

	/**
	 * 判断连接点在连接线上的位置是否是连接线第一个点
	 * 
	 * @param point
	 *            连接点
	 * @param connector
	 *            连接线
	 * @return 连接点在连接线上的位置是否是连接线第一个点
	 */
	private boolean judgeConnectPointPostionOnConnector(FigConnectPoint point, Connector connector) {
		// Identity comparison: true only when this exact point object is the connector's source
		// port.
		return connector.getSrcPort() == point;
	}

	/**
	 * 判断连接点在电路图的位置是否是电路图第一个点
	 * 
	 * @param point
	 *            连接点
	 * @param cirAllPoints
	 *            所有点
	 * @return 连接点在电路图的位置是否是电路图第一个点
	 */
	private boolean judgeConnectPointPosition(FigConnectPoint point, ArrayList cirAllPoints) {
		boolean result = false;
		// Compares the connect point's centre with the first and last path points; a tie goes to
		// the foot and returns false.
		FloatPoint head = (FloatPoint) cirAllPoints.get(0);
		FloatPoint foot = (FloatPoint) cirAllPoints.get(cirAllPoints.size() - 1);
		FloatPoint pointTmp = new FloatPoint(point.getCenterX(), point.getCenterY());
		double distance_1 = TideShapeTool.distance(head, pointTmp);
		double distance_2 = TideShapeTool.distance(foot, pointTmp);
		result = distance_1 < distance_2;
		return result;
	}

	private ArrayList coordinateSwitch(Fig fig, ArrayList points) {
		float zoomX = fig.getZoomScaleX();
		float zoomY = fig.getZoomScaleY();
		float rotate = fig.getRotateScale();
		// Identity transform: the caller's list itself is returned, not a copy.
		if ((zoomX == 1) && (zoomY == 1) && (rotate == 0)) {
			return points;
		}

		ArrayList result = new ArrayList();
		for (int i = 0; i < points.size(); i++) {
			FloatPoint point = (FloatPoint) points.get(i);
			// Each point goes through ShapeTool.coordinateSwtich with mode 1 for this figure and
			// is rebuilt as a new FloatPoint.
			Point2D newPoint = ShapeTool.coordinateSwtich(fig, new Point2D.Double(point.getX(), point.getY()),
					(byte) 1);
			result.add(new FloatPoint(newPoint.getX(), newPoint.getY()));
		}
		return result;
	}

	private boolean checkNeedShowTide(FigCircuitry circ) {
		// The result of this first read is discarded. The circuitry is then given the current
		// triangle setting, and it is drawn only when its show-tide state reads 2 or 3.
		circ.getShowTide();
		circ.setShowTide(tide.isBdrawTriangle());

		if ((circ.getShowTide() == 2) || (circ.getShowTide() == 3)) {
		} else {
			return false;
		}
		return true;
	}

	/**
	 * 画线路潮流
	 * 
	 * @param g
	 *            Graphics2D
	 * @param tideCirItem
	 *            TideCirItem
	 */
	private void drawCirPowerFlowing(Graphics2D g, TideCirItem tideCirItem) {
		// 1、确定设备
		FigCircuitry cir = tideCirItem.getCir();
		// Returns before the colour is set or any value is read when the show-tide state excludes
		// this circuitry.
		if (!checkNeedShowTide(cir)) { // 判断线路状态
			return;
		}

		setGraphicsColor(g, cir);

		// 2、获取坐标序列
		ArrayList points = new ArrayList();
		// Each point is cloned, so reversing the order in the station-diagram case below leaves
		// the stored path unchanged.
		for (int i = 0; i < tideCirItem.getDrawPoints().size(); i++) {
			points.add(((FloatPoint) (tideCirItem.getDrawPoints().get(i))).clone());
		}

		String pwrflowing = null;

		DBlinkage Blinkcls = null;
		String status = null;
		String[] groud = null;

		// The circuitry id can hold several ids joined by commas; each is tried in turn.
		if (tideCirItem.getCirId() != null) {
			groud = tideCirItem.getCirId().split(",");
		}
		boolean isswd = false;
		for (String cls : groud) {
			KeyID id = new KeyID(cls);
			// Table 415 picks the value by the P/Q/I setting. Without a data set, the single
			// linkage value is read; with one, getMaxValue returns the value of largest magnitude
			// in the set.
			if (id.getTableID() == 415) {
				if (tide.getPwrflowingflag() == TideProperty.PWR_TYPE_P) {
					if (tideCirItem.getLndata().getList() == null) {
						pwrflowing = tideCirItem.getValue(tideCirItem.getBlinkage_P());
					} else {
						pwrflowing = getMaxValue(tideCirItem, tideCirItem.getBlinkage_PS());
					}
				} else if (tide.getPwrflowingflag() == TideProperty.PWR_TYPE_Q) {
					if (tideCirItem.getLndata().getList() == null) {
						pwrflowing = tideCirItem.getValue(tideCirItem.getBlinkage_Q());
					} else {
						pwrflowing = getMaxValue(tideCirItem, tideCirItem.getBlinkage_QS());
					}
				} else {
					if (tideCirItem.getLndata().getList() == null) {
						pwrflowing = tideCirItem.getValue(tideCirItem.getBlinkage_I());
					} else {
						pwrflowing = getMaxValue(tideCirItem, tideCirItem.getBlinkage_IS());
					}
				}

			} else if (id.getTableID() == 427) {
				if ((tide.getPwrflowingflag() == TideProperty.PWR_TYPE_P)
						|| (tide.getPwrflowingflag() == TideProperty.PWR_TYPE_Q)) {
					if (tideCirItem.getLndata().getList() == null) {
						pwrflowing = tideCirItem.getValue(tideCirItem.getBlinkage_Q());
					} else {
						pwrflowing = getMaxValue(tideCirItem, tideCirItem.getBlinkage_QS());
					}
				} else {
					if (tideCirItem.getLndata().getList() == null) {
						pwrflowing = tideCirItem.getValue(tideCirItem.getBlinkage_P());
					} else {
						pwrflowing = getMaxValue(tideCirItem, tideCirItem.getBlinkage_PS());
					}
				}
			}

			Blinkcls = null;
			// Status comes from the TP linkage, or, for a data set, from getMainTPColor as the
			// smallest code in 1..31. A non-numeric code there throws out of this method and is
			// caught in draw.
			if (tideCirItem.getLndata().getList() == null) {
				status = tideCirItem.getValue(tideCirItem.getBlinkage_TP());
			} else {
				status = getMainTPColor(tideCirItem, tideCirItem.getBlinkage_TPS());
			}

			if (status != null) {
				try {
					int sta = Integer.parseInt(status);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			// The loop stops at the first id whose text is not exactly '0.0'; null, and the '0'
			// that getMaxValue returns for an all-zero set, also end it.
			if (!"0.0".equals(pwrflowing)) {
				break;
			}
		}

		if ((checkData(pwrflowing, tideCirItem))) {
			try {
				float value = Float.parseFloat(pwrflowing);
				// Load fraction against the base value: 150 over a base of 300 gives 0.5.
				float per = Math.abs(value) / tide.getBasicValue();
				double scale = 1;
				// On a 'geo' subset, sizes are divided by the app's screen scale, so at scale 2 a
				// triangle 14 wide becomes 7.
				if (fileType.equals("geo")) {
					scale = tideCirItem.getCir().getOuterLink().getApp().getScreenScale();
				}
				float triWidth = (float) (calTriWidth(per) / scale);
				DrawPanel outerLink = (DrawPanel) tideCirItem.getCir().getOuterLink();
				Properties cp = outerLink.getFileProperty().getCustomProperties();
				// ChangePowerFlow holds 'flag:voltage'. Only flag 1 with a voltage equal to the
				// circuitry's halves the width: '1:220' halves it for circuitries whose voltage is
				// 220. Text with another shape is ignored; non-numeric parts throw and are caught
				// below.
				if (cp != null) {
					String hasCut = cp.getProperty("ChangePowerFlow");
					if (hasCut != null && !hasCut.equals("")) {
						String spia[] = hasCut.split(":");
						String fae = null;
						String tis = null;
						if (spia.length == 2) {
							fae = spia[0];
							tis = spia[1];
							int face = Integer.parseInt(fae);
							if (face == 1) {
								if (tis != null && !tis.equals("")) {
									int vol = Integer.parseInt(tis);
									if (tideCirItem.getCir().get__voltage() == vol) {
										triWidth = triWidth / 2;
									}
								}
							}
						}
					}
				}
				/* 求每个电路之间的距离 */
				float distance = 0;
				// Spaced modes step by the configured space. Otherwise the step is the whole path
				// length, so with scale 1 and a start distance above zero, the count in
				// paintPowerFlowing comes to one triangle.
				if (tide.isMoreTriangle() || tide.isStaticMoreTriangle() || tide.isLineTriangle()) {
					distance = (float) ((tide.getSpace()) / scale);
				} else {
					distance = (float) (TideShapeTool.distance(points) / scale);
				}
				// The item's start distance, set through calInterval, is scaled like the other
				// lengths.
				float startDistance = (float) (tideCirItem.getStartDistance() / scale);

				// value 值过小 忽略
				if (Math.abs(value) > tide.getIgnorevalue()) {
					tideCirItem.computePowerFlowDirection(value);
					// Station diagrams in the 'AS' region: the path is reversed when the first
					// connect point with a line is nearer its last point than its first, so the
					// path begins at the connected end. Any failure here, such as no connected
					// point, is printed, and drawing goes on with the original order.
					if (FileType.getFiletype(outerLink.getFileInfo().getFileName()).getSubType()
							.equals(FileType.FAC_PIC_TYPE.getSubType())) {
						if ("AS".equalsIgnoreCase(SystemConfig.getLocalRegion())) {
							try {
								FigCircuitry fac = tideCirItem.getCir();
								ArrayList list = fac.getConnectPointsArrayList();
								FigConnectPoint fp = null;
								for (int i = 0; i < list.size(); i++) {
									if (((FigConnectPoint) list.get(i)).getConnectLine() != null) {
										fp = (FigConnectPoint) list.get(i);
										break;
									}
								}
								double p_head = Point2D.distance(fp.getX(), fp.getY(),
										((FloatPoint) points.get(0)).getX(), ((FloatPoint) points.get(0)).getY());
								double p_foot = Point2D.distance(fp.getX(), fp.getY(),
										((FloatPoint) points.get(points.size() - 1)).getX(),
										((FloatPoint) points.get(points.size() - 1)).getY());
								if (p_head > p_foot) {
									Collections.reverse(points);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

					}
					// The direction comes from computePowerFlowDirection above; the points, width
					// and spacing passed here are already scaled.
					paintPowerFlowing(g, points, triWidth, distance, startDistance, tideCirItem.getArrowDirect(), cir,
							tideCirItem);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Returns the value with the largest magnitude and keeps its sign: [3, -7, 5] gives "-7.0". If
	 * every value is zero, or the list is empty, it returns "0". If a value does not parse, it
	 * returns null.
	 */
	private String getMaxValue(TideCirItem tideCirItem, List<DBlinkage> lt) {
		boolean flag = true;
		double max = 0;
		String value = null;
		for (DBlinkage bl : lt) {
			double maxValue;
			try {
				// A null or non-numeric value makes the whole result null, which checkData then
				// rejects.
				maxValue = Double.valueOf(tideCirItem.getValue(bl));
			} catch (Exception e) {
				return null;
			}
			if (maxValue != 0) {
				flag = false;
			}
			// The test is strictly smaller, so among equal magnitudes the first wins: [5, -5]
			// gives '5.0'.
			if (Math.abs(max) < Math.abs(maxValue)) {
				max = maxValue;
			}
		}
		// Returns '0' rather than '0.0' when every value is zero or the list is empty.
		if (flag) {
			value = "0";
		} else {
			value = String.valueOf(max);
		}
		return value;
	}

	/**
	 * Returns the smallest code within 1..31 across the set, or '32' when none falls in that
	 * range: [0, 7, 3, 40] gives '3'. Integer.valueOf is not guarded, so null or non-numeric text
	 * throws to the caller.
	 */
	private String getMainTPColor(TideCirItem tideCirItem, List<DBlinkage> lt) {
		int mainValue = 32;
		String value = null;
		for (DBlinkage bl : lt) {
			int values = Integer.valueOf(tideCirItem.getValue(bl));
			if (values >= 1 && values <= 31) {
				if (values < mainValue) {
					mainValue = values;
				}
			}
		}
		value = String.valueOf(mainValue);
		return value;
	}

	/**
	 * 画三角形动画
	 * 
	 * @param g
	 *            Graphics2D
	 * @param coordinates
	 *            画线路三角形的轨迹
	 * @param width
	 *            正三角形的边长
	 * @param distance
	 *            每个正三角形之间的距离
	 */
	private void paintPowerFlowing(Graphics2D g, ArrayList coordinates, float width, float distance, float startDistance,
			byte arrowDirect, FigCircuitry cir, TideCirItem tideCirItem) {
		// 一、判断要画几个正三角形
		double totalDaistance = TideShapeTool.distance(coordinates);
		// Width and spacing arrive already divided by this scale; it is read again here to adjust
		// the count, the one-triangle offset and the short-segment threshold.
		double scale = 1;
		if (fileType.equals("geo")) {
			scale = tideCirItem.getCir().getOuterLink().getApp().getScreenScale();
		}
		// Guards the divisions below; a zero space setting or a zero-length path leads here.
		if (distance == 0) {
			System.err.println("间隔距离为0!请更正!");
			return;
		}

		// The count is 1 in one-triangle mode; otherwise it is how many steps fit plus the scale,
		// truncated. With length 100, step 30, start 10 and scale 1: (100-10)/30+1 = 4, placed at
		// 10, 40, 70 and 100. Static-many ignores the start: 100/30 truncates to 3, plus 1 gives
		// 4, at 0, 30, 60 and 90.
		int cnt = 0;
		if (tide.isOneTriangle()) {
			cnt = 1;
		} else {

			if (tide.isStaticMoreTriangle()) {
				cnt = (int) ((int) (totalDaistance / distance) + 1 * scale);
			} else {
				cnt = (int) (((totalDaistance) - startDistance) / distance + 1 * scale);
			}
		}
		for (int i = 0; i < cnt; i++) {

			float d = 0;
			// Position along the path: the middle in static mode, multiples of the step from 0 in
			// static-many, the start multiplied back by the scale for one triangle, and otherwise
			// the start plus i steps.
			if (tide.isStaticTriangle()) {
				d = (float) (totalDaistance / 2);
			} else {
				if (tide.isStaticMoreTriangle()) {
					d = i * distance;
				} else {
					if (tide.isOneTriangle()) {
						d = (float) (i * distance + startDistance * scale);
					} else {
						d = i * distance + startDistance;
					}
				}
			}

			// computePosition returns two points for distance d in the given direction; p and q
			// set the triangle's place and heading.
			ArrayList value = TideShapeTool.computePosition(coordinates, d, arrowDirect);
			FloatPoint p = (FloatPoint) value.get(0);
			FloatPoint q = (FloatPoint) value.get(1);
			if (p != null && q != null) {
				// Minimum p-q separation for a usable heading is 2/scale truncated: 2 at scale 1,
				// 4 at scale 0.5 and 0 at scale 3.
				int dis = (int) (2 / scale);
				double dk = Point2D.distance(p.getX(), p.getY(), q.getX(), q.getY());
				if (dk > dis) {
					// Line mode draws with the configured colour. The other mode draws the border
					// first, with its own stroke and colour, then restores both so the fill uses
					// the circuitry colour from setGraphicsColor.
					if (tide.isLineTriangle()) {
						TideShapeTool.paintTriangle(g, p, q, width,
								cir.getOuterLink().getApp().getScreenScale(), tide.getColor());
					} else {
						Stroke st = g.getStroke();
						Color cl = g.getColor();
						TideShapeTool.paintTriangelBorder(g, p, q, width,
								cir.getOuterLink().getApp().getScreenScale(), tide.getArrowsBorderColor());
						g.setStroke(st);
						g.setColor(cl);
						TideShapeTool.paintTriangle(g, p, q, width);
					}
				} else {
					// When the heading is too short, the last triangle is skipped; the others
					// sample a wider span.
					if (i < cnt - 1) {
						// If p and q coincide, the points at d - dis/2 and d + dis/2 are used
						// instead, halved in integers (dis 2 gives ±1). Nothing is drawn if those
						// coincide too.
						if (dk == 0) {
							ArrayList val_p = TideShapeTool.computePosition(coordinates, d - dis / 2, arrowDirect);
							ArrayList val_q = TideShapeTool.computePosition(coordinates, d + dis / 2, arrowDirect);
							FloatPoint out_p = (FloatPoint) (val_p.get(0));
							FloatPoint out_q = (FloatPoint) (val_q.get(0));
							if (out_p.getX() != out_q.getX() || out_p.getY() != out_q.getY()) {
								if (tide.isLineTriangle()) {
									TideShapeTool.paintTriangle(g, p, q, width,
											cir.getOuterLink().getApp().getScreenScale(), tide.getColor());
								} else {
									Stroke st = g.getStroke();
									Color cl = g.getColor();
									TideShapeTool.paintTriangelBorder(g, p, out_q, width,
											cir.getOuterLink().getApp().getScreenScale(), tide.getArrowsBorderColor());
									g.setStroke(st);
									g.setColor(cl);
									TideShapeTool.paintTriangle(g, out_p, out_q, width);
								}

							}
						} else {
							// If the gap is short but nonzero, a point twice that gap further on
							// gives the heading; nothing is drawn when it equals p.
							value = TideShapeTool.computePosition(coordinates, d + dk * 2, arrowDirect);
							FloatPoint dst = (FloatPoint) (value.get(0));
							if (dst != null && (p.getX() != dst.getX() || p.getY() != dst.getY())) {
								if (tide.isLineTriangle()) {
									TideShapeTool.paintTriangle(g, p, q, width,
											cir.getOuterLink().getApp().getScreenScale(), tide.getColor());
								} else {
									Stroke st = g.getStroke();
									Color cl = g.getColor();
									TideShapeTool.paintTriangelBorder(g, p, dst, width,
											cir.getOuterLink().getApp().getScreenScale(), tide.getArrowsBorderColor());
									g.setStroke(st);
									g.setColor(cl);
									TideShapeTool.paintTriangle(g, p, dst, width);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 画电路上的饼状图
	 * 
	 * @param g
	 *            Graphics2D
	 */
	private void drawCirPie(Graphics2D g, TideCirItem tideCirItem) {
		// 1、确定设备
		FigCircuitry cir = tideCirItem.getCir();
		// Only circuitries whose map view type is 1 get a pie or a label.
		if (cir.getViewTypeOnMap() != 1) {
			return;
		}

		float pie_X = cir.getPieX();
		float pie_Y = cir.getPieY();

		if (tide.isBdrawPie()) {
			String value = tideCirItem.getValue(tideCirItem.getBlinkage_LOAD_RATE());

			if (checkData(value, tideCirItem)) {
				// The load rate is read as a percent: '85' gives 0.85, and the sign is dropped.
				float rate = Math.abs(Float.parseFloat(value)) / 100;

				if (tide.isPie()) {
					// Load-all mode, with draw percent 0.8 and pie limit 1.0: 0.85 draws a yellow
					// pie at the big radius, 1.2 a red one at the normal radius, and 0.5 draws
					// nothing. Limit-only mode draws just the red case.
					if (tide.isLoadAll()) {
						if ((rate >= tide.getDrawPercent()) && (rate < tide.getPieLimit())) {
							drawPie(g, pie_X, pie_Y, rate, cir, Color.yellow, tide.getBigRadius());
						} else if (rate >= tide.getPieLimit()) {
							drawPie(g, pie_X, pie_Y, rate, cir, Color.red, tide.getPieradius());
						}
					} else {
						if (tide.isLoadLimit()) {
							if (rate >= tide.getPieLimit()) {
								drawPie(g, pie_X, pie_Y, rate, cir, Color.red, tide.getPieradius());
							}
						}
					}
				}
				// Labels follow the same thresholds and colours as the pies, are centred on the
				// same point, and can be drawn together with them.
				if (tide.isPercent()) {
					if (tide.isLoadAll()) {
						if ((rate >= tide.getDrawPercent()) && (rate < tide.getPieLimit())) {
							drawPercent(g, pie_X, pie_Y, rate, cir, Color.yellow);
						} else if (rate >= tide.getPieLimit()) {
							drawPercent(g, pie_X, pie_Y, rate, cir, Color.red);
						}
					} else {
						if (tide.isLoadLimit()) {
							if (rate >= tide.getPieLimit()) {
								drawPercent(g, pie_X, pie_Y, rate, cir, Color.red);
							}
						}
					}

				}
			}
		}
	}

	private void initTideData(DrawPanel dp) {
		try {
			// isRun false means stopVmInitTideData was called; nothing is built then.
			if (isRun) {
				// Cleared first, so paint calls skip drawing while the list and paths are rebuilt.
				isInitDataComplete = false;
				// Order matters: fileType is set first, items must exist before their paths are
				// joined, and paths are stored before the reader starts and the flag allows
				// drawing.
				initGeoTideInfo(dp);
				initTideCirItemList(dp);
				initTideCirConnectInfo();
				checkTideCirItemInfo();
				// With no items, any earlier reader is stopped; a new reader is still started
				// below if isRun holds.
				if (tideCirItemList.isEmpty()) {
					if (getData() != null) {
						getData().stopGetData();
					}
				}
				if (isRun) {
					startGetMMIData(dp);
				}
				isInitDataComplete = true;
			}
		} catch (Exception e) {
			// Any failure leaves the flag false, so paints skip drawing until a reset triggers a
			// new build.
			isInitDataComplete = false;
			e.printStackTrace();
			System.err.println("潮流图数据初始化失败！");
		}
	}

	private void initTideCirConnectInfo() {
		// isRun is checked on each step, so stopVmInitTideData ends the loop early.
		for (int i = 0; (i < tideCirItemList.size()) && isRun; i++) {
			TideCirItem tm = (TideCirItem) tideCirItemList.get(i);
			initCirConnectInfo(tm);
		}
	}

	private void checkTideCirItemInfo() {
		for (int i = 0; i < tideCirItemList.size(); i++) {
			TideCirItem tm = (TideCirItem) tideCirItemList.get(i);
			// Called for every item, valid or not.
			tm.showErrorInfo();
		}
	}

	/**
	 * Looks up the 'aclineend' row whose st_id and aclnseg_id match and returns its id field from
	 * the first row as text. Returns null when the read returns null or anything throws, including
	 * an empty result.
	 */
	private String retrieveDB(String st_id, String aclnseg_id) {
		try {
			String result = null;
			Vector retField = new Vector();
			retField.add("id");
			Vector cond = new Vector();
			cond.add("st_id");
			cond.add("aclnseg_id");
			Vector values = new Vector();
			values.add(st_id);
			values.add(aclnseg_id);
			Vector ret = DataClient.RTDBRead("local,realtime,scada,null", "aclineend", retField, cond, values);
			if (ret != null) {
				Vector vr = (Vector) ret.get(0);
				result = ((DataUnit) vr.get(0)).toString();
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 初始化需要画潮流图线路存储单元通过关联设备
	 * 
	 * @param dp
	 *            DrawPanel
	 */
	private void initTideCirItemList(DrawPanel dp) {
		// Both collections are rebuilt from scratch; the new list replaces the empty placeholder
		// the paint path created.
		cirAndItemHt = new Hashtable();
		tideCirItemList = new ArrayList();
		ArrayList allVisibledFigs = dp.getManager().getAllVisibledFigs();
		// Station diagrams in the 'AS' region find circuitries through the station; every other
		// diagram uses each circuitry's recordName1.
		if ((FileType.getFiletype(dp.getFileInfo().getFileName()).getSubType().equals(FileType.FAC_PIC_TYPE.getSubType()))
				&& "AS".equalsIgnoreCase(SystemConfig.getLocalRegion())) {
			try {
				String st_id = null;
				// The station id comes from the first visible 'dlq' icon that has a record name;
				// the loop stops after it.
				for (int i = 0; i < allVisibledFigs.size(); i++) {
					Fig fig = (Fig) allVisibledFigs.get(i);
					if ((fig instanceof FigIcon)
							&& ("dlq".equals(((FigIcon) fig).getIconType().getType_postfix()))) {
						if ((((FigIcon) fig).getRecordname() == null)) {
							continue;
						}
						String st = DataClient.RTDBRead("local,realtime,scada,null",
								new KeyID(((FigIcon) fig).getRecordname()).deriveID("st_id")).toString();
						KeyID id = new KeyID(st);
						st_id = id.deriveID(null).getKeyID();
						break;
					}
				}
				// Without a station id, no items are built. A circuitry is kept only when an
				// aclineend row links it to the station, and that row's id, reduced by
				// deriveID(null), keys its data.
				if (st_id != null) {
					for (int i = 0; i < allVisibledFigs.size(); i++) {
						Fig fig = (Fig) allVisibledFigs.get(i);
						if (fig instanceof FigCircuitry) {
							FigCircuitry fcc = (FigCircuitry) fig;
							String aclnseg_id = retrieveDB(st_id, new KeyID(fcc.getRecordname())
									.deriveID(null).getKeyID());
							if (aclnseg_id != null) {
								KeyID id = new KeyID(aclnseg_id);
								aclnseg_id = id.deriveID(null).getKeyID();
								TideCirItem tideCirItem = new TideCirItem(fcc, new LNData(aclnseg_id, dp));
								tideCirItemList.add(tideCirItem);
								cirAndItemHt.put(fcc, tideCirItem);
							}
						}
					}
				}
				// Returns here even when nothing was found. An exception is printed instead, and
				// the list keeps the items built so far.
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			for (int i = 0; i < allVisibledFigs.size(); i++) {
				Fig fig = (Fig) allVisibledFigs.get(i);
				if (fig instanceof FigCircuitry) {
					FigCircuitry fcc = (FigCircuitry) fig;
					String recordName1 = fcc.getRecordname1();
					if (recordName1 != null) {
						// A single id must pass checkID; a comma-separated group skips that check
						// and builds the item from the array. An empty recordName1 splits into one
						// empty string and is rejected.
						String[] RecordNames = recordName1.split(",");
						if (RecordNames.length <= 1) {
							if (checkID(RecordNames[0])) {
								TideCirItem tideCirItem = new TideCirItem(fcc, new LNData(fcc.getRecordname1(), dp));
								tideCirItemList.add(tideCirItem);
								cirAndItemHt.put(fcc, tideCirItem);
							}

						} else {
							TideCirItem tideCirItem = new TideCirItem(fcc, new LNData(dp, RecordNames));
							tideCirItemList.add(tideCirItem);
							cirAndItemHt.put(fcc, tideCirItem);
						}
					}
				}
			}
		}
	}

	/**
	 * 向请求列表添加请求
	 */
	private void addRequestToGetData() {
		// Invalid items register no request, so they receive no values.
		for (int i = 0; i < tideCirItemList.size(); i++) {
			TideCirItem tm = (TideCirItem) tideCirItemList.get(i);
			if (tm.isValid()) {
				tm.createVisualizationData(getData()); // 默认添加潮流数据请求
			}
		}
	}

	/**
	 * 实例状态信息读出线程并执行
	 * 
	 * @param dp
	 *            DrawPanel
	 */
	private void startGetMMIData(DrawPanel dp) {
		// The reader must be stored before requests are added, because addRequestToGetData hands
		// getData() to each item.
		setVisualizationData(new GetMMIData(dp.getManager()));
		addRequestToGetData();
		getData().startGetData();
	}

	/**
	 * 画正三角形动画
	 * 
	 * @param g
	 *            Graphics2D
	 */
	private void drawTringle(Graphics2D g) {
		if (tide.isBdrawTriangle()) {
			for (int i = 0; i < tideCirItemList.size(); i++) {
				TideCirItem tm = (TideCirItem) tideCirItemList.get(i);
				FigCircuitry cir = tm.getCir();
				// With wave display on, only circuitries of map view type 1 that are not
				// themselves shown as waves are drawn. With it off, every valid item whose path
				// judgePowerFlowNeedPaint accepts is drawn.
				boolean bwave = this.redrawManager.getLnWaveMethod().getLnWavePro().isBWave();
				if (((cir.getViewTypeOnMap() == 1) && bwave && (!tm.getCir().isWave())) || (!bwave)) {
					if (tm.isValid()) {
						ArrayList coordinates = tm.getDrawPoints();
						if (redrawManager.judgePowerFlowNeedPaint(coordinates)) {
							drawCirPowerFlowing(g, tm); // 画线路(根据ID组)潮流动画
						}
					}
				}
			}
		}
	}

	/**
	 * 画饼状图
	 * 
	 * @param g
	 *            Graphics2D
	 */
	private void drawPie(Graphics2D g) {
		for (int i = 0; i < tideCirItemList.size(); i++) {
			TideCirItem tm = (TideCirItem) tideCirItemList.get(i);
			boolean bwave = this.redrawManager.getLnWaveMethod().getLnWavePro().isBWave();
			// Same wave filter without the view-type test; drawCirPie applies that test itself.
			if ((bwave && (!tm.getCir().isWave())) || (!bwave)) {
				ArrayList coordinates = tm.getDrawPoints();
				if (redrawManager.judgePowerFlowNeedPaint(coordinates)) {
					drawCirPie(g, tm); // 画线路(根据ID组)运行参数
				}
			}
		}
	}

	/**
	 * 画边、填充三角形、画饼状图、提示信息
	 * 
	 * @param g
	 *            Graphics2D
	 */
	private void draw(Graphics2D g) {
		// One try covers the whole pass: an exception on any item ends it, so later items and all
		// pies are skipped for that frame.
		try {
			prepareGraphicsQuality(g);
			drawTringle(g);
			drawPie(g);
		} catch (Exception e) {
			e.printStackTrace();
			System.err.println("绘制潮流图错误!");
		}
	}

	/**
	 * 重置参数
	 */
	private void resetTideCirData() {
		// Setting the list to null is what makes the next paint start a new init thread;
		// isInitDataComplete and cirAndItemHt are left as they are.
		if (tideCirItemList != null) {
			tideCirItemList.clear();
			tideCirItemList = null;
		}
		if (getData() != null) {
			getData().stopGetData();
		}
	}

	private void layControl(short layNumber) {
		// The first call only records the number; a later, different number discards the items.
		if (getLayNumber() == -1) {
			setLayNumber(layNumber);
		} else {
			if (getLayNumber() != layNumber) {
				setLayNumber(layNumber);
				resetTideCirData();
			}
		}

	}

	private void layControl(DrawPanel panel) {
		// The fingerprint is the lay number followed by the indices of existing, visible flats:
		// lay 3 with flats 0 and 2 visible gives '302'. The first call only records it; any later
		// change discards the items.
		short number = panel.getManager().getLayManager().getCurrentFigLayNumber();
		ArrayList flats = panel.getManager().getLayManager().getCurrentFigLay().getFlats();
		String msg = String.valueOf(number);
		for (int i = 0; i < flats.size(); i++) {
			Flat flat = (Flat) flats.get(i);
			if ((flat.isExist()) && (flat.isVisible())) {
				int num = flats.indexOf(flat);
				msg += num;
			}
		}
		if (getLayMsg() == null) {
			setLayMsg(msg);
		} else {
			if (!getLayMsg().equals(msg)) {
				setLayMsg(msg);
				resetTideCirData();
			}
		}

	}

	private void bobChangeControl() {
		// Runs once per setChangedContext(true); the flag is cleared after the reset so later
		// paints stop discarding.
		if (isChangedContext()) {
			resetTideCirData();
			setChangedContext(false);
		}
	}

	/**
	 * 接口方法
	 * 
	 * @param g
	 *            Graphics2D
	 */
	@Override
	public void drawTriangleandPie(Graphics2D g, DrawPanel dp, String name, short layNumber) {
		// Nothing happens unless judgeName accepts this name; the layer is read from dp.
		if (tide.judgeName(name)) {
			// Change checks run before the null test, so a change seen here starts the rebuild in
			// the same call.
			layControl(dp);
			bobChangeControl();
			if (tideCirItemList == null) { // 线程初始化数据
				// An empty placeholder goes in before the thread starts, so paints during
				// initialisation take the other branch and start no second thread.
				tideCirItemList = new ArrayList();
				DrawTriangleandPie dtp = new DrawTriangleandPie(dp);
				dtp.setName("初始化潮流数据");
				dtp.start();
			} else {
				// 判断初始化标志位
				if (this.isInitDataComplete) {
					draw(g);
				}
			}
		}

	}

	/**
	 * 计算各线路三角形的起始距离
	 * 
	 */
	@Override
	public void calInterval() {
		// Works only after initialisation and in triangle mode. The step is the space setting in
		// multi mode, otherwise the path length minus 4, truncated (57.8 gives 53); it is passed
		// to calStartDistance for each item.
		if (this.isInitDataComplete) {
			if (tide.isBdrawTriangle()) {
				if (tideCirItemList != null) {
					for (int i = 0; i < tideCirItemList.size(); i++) {
						TideCirItem tm = (TideCirItem) tideCirItemList.get(i);
						int startDistance = 0;
						int distance = 0;
						if (tide.isMoreTriangle()) {
							distance = tide.getSpace();
						} else {
							distance = (int) TideShapeTool.distance(tm.getDrawPoints()) - 4;
						}
						tm.calStartDistance(distance);
					}
				}
			}
		}
	}

	public boolean isAlphaSupported() {
		return alphaSupported;
	}

	public void setAlphaSupported(boolean alphaSupported) {
		this.alphaSupported = alphaSupported;
	}

	public String getLayMsg() {
		return layMsg;
	}

	public void setLayMsg(String layMsg) {
		this.layMsg = layMsg;
	}

	public void updateCirConnectInfo(ArrayList cirs) {
		// Rebuilds joined paths only for items whose circuitry is in cirs; does nothing before the
		// first build or after a reset.
		if (tideCirItemList != null) {
			for (int i = 0; i < tideCirItemList.size(); i++) {
				TideCirItem tm = (TideCirItem) tideCirItemList.get(i);
				if (cirs.contains(tm.getCir())) {
					initCirConnectInfo(tm);
				}
			}
		}
	}

	/**
	 * 初始化地图信息
	 * 
	 * @param dp
	 *            drawPanel
	 */
	private void initGeoTideInfo(DrawPanel dp) {
		// Read by every drawing pass for the 'geo' and 'sys' tests.
		fileType = dp.getFileInfo().getSubSetName();
	}

	public TideProperty getTide() {
		return tide;
	}

	public void stopVmInitTideData() {
		// Nothing sets isRun back to true, so after this call the threads started by paint calls
		// build nothing.
		this.isRun = false;
	}

	@Override
	public GetData getData() {
		return getData;
	}

	public void setVisualizationData(GetData getData) {
		this.getData = getData;
	}

	/**
	 * 检查电路id必须有值，且不等于-1或0，否则此设备不画潮流图
	 */
	private boolean checkID(String id) {
		// '-1' and '0' count as no id, as do null and empty text.
		if (id == null || id.equals("") || id.equals("-1") || id.equals("0")) {
			return false;
		}
		return true;
	}

	/**
	 * 画潮流正三角形
	 * 
	 * @param g
	 *            Graphics2D
	 */
	private void drawTringle(Graphics2D g, ArrayList tideCirItemList) {
		for (int i = 0; i < tideCirItemList.size(); i++) {
			TideCirItem tideCirItem = (TideCirItem) tideCirItemList.get(i);
			// Null entries are skipped. On 'geo' subsets, only map view type 1 is drawn, and no
			// wave filter applies here.
			if (tideCirItem == null) {
				continue;
			}
			if (tideCirItem.isValid()) {
				if (fileType.equals("geo")) {
					if (tideCirItem.getCir().getViewTypeOnMap() == 1) {
						ArrayList coordinates = tideCirItem.getDrawPoints();
						if (redrawManager.judgePowerFlowNeedPaint(coordinates)) {
							drawCirPowerFlowing(g, tideCirItem); // 画线路(根据ID组)潮流动画
						}
					}
				} else {
					ArrayList coordinates = tideCirItem.getDrawPoints();
					if (redrawManager.judgePowerFlowNeedPaint(coordinates)) {
						drawCirPowerFlowing(g, tideCirItem); // 画线路(根据ID组)潮流动画
					}
				}
			}
		}
	}

	/**
	 * 画饼状图
	 * 
	 * @param g
	 *            Graphics2D
	 */
	private void drawPie(Graphics2D g, ArrayList tideCirItemList) {
		for (int i = 0; i < tideCirItemList.size(); i++) {
			TideCirItem tideCirItem = (TideCirItem) tideCirItemList.get(i);
			// On 'geo' subsets, only map view type 1 gets a pie; drawCirPie repeats that test
			// itself.
			if (fileType.equals("geo")) {
				if (tideCirItem.getCir().getViewTypeOnMap() == 1) {
					drawCirPie(g, tideCirItem); // 画线路(根据ID组)运行参数
				}
			} else {
				drawCirPie(g, tideCirItem); // 画线路(根据ID组)运行参数
			}
		}
	}

	/**
	 * 画边、填充三角形、画饼状图、提示信息
	 * 
	 * @param g
	 *            Graphics2D
	 */
	private void draw(Graphics2D g, ArrayList tideCirItemList) {
		try {
			prepareGraphicsQuality(g);
			drawTringle(g, tideCirItemList);
			drawPie(g, tideCirItemList);
		} catch (Exception e) {
			e.printStackTrace();
			System.err.println("绘制潮流图错误!");
		}
	}

	/** 窗选切块潮流图 */
	public void drawTriangleandPie(Graphics2D g, DrawPanel dp, String name, short layNumber, ArrayList list) {
		if (tide.judgeName(name)) {
			layControl(dp);
			bobChangeControl();
			if (tideCirItemList == null) { // 线程初始化数据
				tideCirItemList = new ArrayList();
				DrawTriangleandPie dtp = new DrawTriangleandPie(dp);
				dtp.setName("初始化潮流数据");
				dtp.start();
			} else {
				// 判断初始化标志位
				if (this.isInitDataComplete) {
					// Builds the subset from figures in list that have an item; figures without
					// one are skipped, and the order follows list.
					ArrayList figList = new ArrayList();
					for (int i = 0; i < list.size(); i++) {
						Fig fig = (Fig) list.get(i);
						TideCirItem item = (TideCirItem) cirAndItemHt.get(fig);
						if (item != null) {
							figList.add(item);
						}
					}
					draw(g, figList);
				}
			}
		}

	}

	private void drawMagnifierCirPowerFlowing(Graphics2D g, TideCirItem tideCirItem, float proportion) {
		// 1、确定设备
		FigCircuitry cir = tideCirItem.getCir();
		if (!checkNeedShowTide(cir)) { // 判断线路状态
			return;
		}

		setGraphicsColor(g, cir);

		// 2、获取坐标序列
		ArrayList points = tideCirItem.getDrawPoints();

		// Uses the stored path directly, without copy or reversal, and only the single linkage
		// value, with no table or data-set handling. NaN marks a missing or invalid value.
		float pwrflowing = Float.NaN;

		if (tide.getPwrflowingflag() == TideProperty.PWR_TYPE_P) {
			String pwrflowingtemp = null;
			pwrflowingtemp = tideCirItem.getValue(tideCirItem.getBlinkage_P());
			if (checkData(pwrflowingtemp, tideCirItem)) {
				pwrflowing = Float.parseFloat(pwrflowingtemp);
			}
		} else if (tide.getPwrflowingflag() == TideProperty.PWR_TYPE_Q) {
			String pwrflowingtemp = null;
			pwrflowingtemp = tideCirItem.getValue(tideCirItem.getBlinkage_Q());
			if (checkData(pwrflowingtemp, tideCirItem)) {
				pwrflowing = Float.parseFloat(pwrflowingtemp);
			}
		} else {
			String pwrflowingtemp = null;
			pwrflowingtemp = tideCirItem.getValue(tideCirItem.getBlinkage_I());
			if (checkData(pwrflowingtemp, tideCirItem)) {
				pwrflowing = Float.parseFloat(pwrflowingtemp);
			}
		}
		if (checkData(pwrflowing, tideCirItem)) {
			float per = Math.abs(pwrflowing) / tide.getBasicValue();
			DrawPanel outerLink = (DrawPanel) tideCirItem.getCir().getOuterLink();
			// Outside 'geo', the proportion is forced to 1, and that value is also what
			// paintMagnifierPowerFlowing receives.
			if (!fileType.equals("geo")) {
				proportion = 1;
			}
			// calTriWidth returns an int, but the division is in float, so 14 at proportion 4
			// gives 3.5.
			float triWidth = calTriWidth(per) / proportion;
			Properties cp = outerLink.getFileProperty().getCustomProperties();
			if (cp != null) {
				String hasCut = cp.getProperty("ChangePowerFlow");
				if (hasCut != null && !hasCut.equals("")) {
					String spia[] = hasCut.split(":");
					String fae = null;
					String tis = null;
					if (spia.length == 2) {
						fae = spia[0];
						tis = spia[1];
						int face = Integer.parseInt(fae);
						if (face == 1) {
							if (tis != null && !tis.equals("")) {
								int vol = Integer.parseInt(tis);
								if (tideCirItem.getCir().get__voltage() == vol) {
									triWidth = triWidth / 2;
								}
							}
						}
					}
				}
			}

			float distance = 0;
			if (tide.isMoreTriangle() || tide.isStaticMoreTriangle() || tide.isLineTriangle()) {
				distance = tide.getSpace() / proportion;
			} else {
				distance = (float) (TideShapeTool.distance(points) / proportion);
			}
			// The start distance is divided like the other lengths; in one-triangle mode the
			// painter multiplies it back by proportion.
			float startDistance = tideCirItem.getStartDistance() / proportion;
			// value 值过小 忽略
			if (Math.abs(pwrflowing) > tide.getIgnorevalue()) {
				tideCirItem.computePowerFlowDirection(pwrflowing);
				paintMagnifierPowerFlowing(g, points, triWidth, distance, startDistance, tideCirItem.getArrowDirect(),
						cir, tideCirItem, proportion);
			}
		}

	}

	/**
	 * 画放大镜三角形动画
	 * 
	 * @param g
	 *            Graphics2D
	 * @param coordinates
	 *            画线路三角形的轨迹
	 * @param width
	 *            正三角形的边长
	 * @param distance
	 *            每个正三角形之间的距离
	 */
	private void paintMagnifierPowerFlowing(Graphics2D g, ArrayList coordinates, float width, float distance,
			float startDistance, byte arrowDirect, FigCircuitry cir, TideCirItem tideCirItem, float proportion) {
		// 一、判断要画几个正三角形
		double totalDaistance = tideCirItem.getDistance();
		// The length comes from the item's getDistance, not from the path. Triangles are counted
		// and placed as in paintPowerFlowing, with proportion in place of scale and no border
		// drawing.
		if (distance == 0) {
			System.err.println("间隔距离为0!请更正!");
			return;
		}

		int cnt = 0;
		if (tide.isOneTriangle()) {
			cnt = 1;
		} else {
			if (tide.isStaticMoreTriangle()) {
				cnt = (int) ((int) (totalDaistance / distance) + 1 * proportion);
			} else {
				cnt = (int) (((totalDaistance) - startDistance) / distance + 1 * proportion);
			}
		}
		for (int i = 0; i < cnt; i++) {
			float d = 0;
			if (tide.isStaticTriangle()) {
				d = (float) (totalDaistance / 2);
			} else if (tide.isStaticMoreTriangle()) {
				d = i * distance;
			} else if (tide.isOneTriangle()) {
				d = i * distance + startDistance * proportion;
			} else {
				d = i * distance + startDistance;
			}
			ArrayList value = TideShapeTool.computePosition(coordinates, d, arrowDirect);
			FloatPoint p = (FloatPoint) value.get(0);
			FloatPoint q = (FloatPoint) value.get(1);
			if (p != null && q != null) {
				// The threshold is 2/proportion truncated: 2 at proportion 1, 0 at proportion 3 or
				// more.
				int dis = (int) (2 / proportion);
				double dk = Point2D.distance(p.getX(), p.getY(), q.getX(), q.getY());
				if (dk > dis) {
					if (tide.isLineTriangle()) {
						TideShapeTool.paintTriangle(g, p, q, width, proportion, tide.getColor());
					} else {
						TideShapeTool.paintTriangle(g, p, q, width);
					}
				} else {
					if (i < cnt - 1) {
						if (dk == 0) {
							ArrayList val_p = TideShapeTool.computePosition(coordinates, d - dis / 2, arrowDirect);
							ArrayList val_q = TideShapeTool.computePosition(coordinates, d + dis / 2, arrowDirect);
							FloatPoint out_p = (FloatPoint) (val_p.get(0));
							FloatPoint out_q = (FloatPoint) (val_q.get(0));
							if (out_p.getX() != out_q.getX() || out_p.getY() != out_q.getY()) {
								if (tide.isLineTriangle()) {
									TideShapeTool.paintTriangle(g, p, q, width, proportion, tide.getColor());
								} else {
									TideShapeTool.paintTriangle(g, out_p, out_q, width);
								}
							}
						} else {
							value = TideShapeTool.computePosition(coordinates, d + dk * 2, arrowDirect);
							FloatPoint dst = (FloatPoint) (value.get(0));
							if (dst != null && (p.getX() != dst.getX() || p.getY() != dst.getY())) {
								if (tide.isLineTriangle()) {
									TideShapeTool.paintTriangle(g, p, q, width, proportion, tide.getColor());
								} else {
									TideShapeTool.paintTriangle(g, p, dst, width);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 检查数据是否有效
	 * 
	 * @param data
	 *            待检测的数据
	 * @param tideCirItem
	 *            电路存储单元
	 * @return 数据是否有效 TRUE 数据有效 FALSE 数据无效
	 */
	private boolean checkData(float data, TideCirItem tideCirItem) {
		// Only NaN is invalid; infinities and zero pass.
		boolean isValid = false;
		if (!Float.isNaN(data)) {
			isValid = true;
		}
		if (!isValid) {
			debugPrint("线路：" + tideCirItem.getCirId() + " 数据无效!不进行绘制!  value=" + data);
		}
		return isValid;
	}

	/**
	 * 画放大镜线路正三角形
	 * 
	 * @param g
	 *            Graphics2D
	 */
	private void drawMagnifierTringle(Graphics2D g, ArrayList tideCirItemList, float proportion) {
		for (int i = 0; i < tideCirItemList.size(); i++) {
			TideCirItem tideCirItem = (TideCirItem) tideCirItemList.get(i);
			if (tideCirItem != null) {
				if (tideCirItem.isValid()) {
					// Only 'geo' and 'sys' subsets, and only circuitries whose view type at this
					// proportion is 1.
					if ((fileType.equals("geo") || fileType.equals("sys"))) {
						if (tideCirItem.getCir().getViewTypeOnMap(proportion) == 1) {
							tideCirItem.getDrawPoints();
							drawMagnifierCirPowerFlowing(g, tideCirItem, proportion); // 画线路(根据ID组)潮流动画
						}
					}
				}
			}
		}
	}

	/**
	 * 画放大镜三角形
	 * 
	 * @param g
	 *            Graphics2D
	 */
	private void drawMagnifier(Graphics2D g, ArrayList tideCirItemList, float proportion) {
		try {
			// Triangles only; the magnifier draws no pies.
			prepareGraphicsQuality(g);
			drawMagnifierTringle(g, tideCirItemList, proportion);
		} catch (Exception e) {
			e.printStackTrace();
			System.err.println("绘制潮流图错误!");
		}
	}

	/**
	 * 互动放大接口方法
	 * 
	 * @param g
	 *            Graphics2D
	 */
	public void drawMagnifierTriangleandPie(Graphics2D g, DrawPanel dp, String name, short layNumber, float proportion) {
		// Same lazy start as drawTriangleandPie, but it draws the whole list scaled by proportion.
		if (tide.judgeName(name)) {
			layControl(dp);
			bobChangeControl();
			if (tideCirItemList == null) { // 线程初始化数据
				tideCirItemList = new ArrayList();
				DrawTriangleandPie dtp = new DrawTriangleandPie(dp);
				dtp.setName("初始化潮流数据");
				dtp.start();
			} else {
				// 判断初始化标志位
				if (this.isInitDataComplete) {
					drawMagnifier(g, tideCirItemList, proportion);
				}
			}
		}
	}

	/**
	 * Null until the first build; replaced on each rebuild.
	 */
	public Hashtable getCirAndItemHt() {
		return cirAndItemHt;
	}

	public boolean isInitDataComplete() {
		return isInitDataComplete;
	}

	/**
	 * Background thread that runs one initTideData for its panel; each paint path renames it after
	 * construction.
	 */
	private class DrawTriangleandPie extends Thread {
		DrawPanel dp;

		@Override
		public void run() {
			initTideData(dp);
		}

		public DrawTriangleandPie(DrawPanel dp) {
			super("潮流初始化");
			this.dp = dp;
		}
	}

	private void drawPercent(Graphics2D g, float x, float y, float rate, FigCircuitry cir, Color color) {
		// Like the two-colour version, but the caller gives the colour; the black set first is
		// replaced at once.
		g.setColor(Color.BLACK);
		g.setColor(color);
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMaximumIntegerDigits(3);
		nf.setMaximumFractionDigits(0);
		String str = nf.format(rate * 100) + "%";
		g.setFont(new Font("宋体", Font.PLAIN, 16));
		FontMetrics fm = g.getFontMetrics(g.getFont());
		int width = fm.stringWidth(str); // 获取字符串的宽度
		int height1 = fm.getAscent(); // 获取字符串的高度
		int height2 = fm.getDescent(); // 获取字符串的高度

		g.drawString(str, x - width / 2, y + (height1 - height2) / 2);
	}

	/**
	 * 画饼状图
	 * 
	 * @param g
	 *            Graphics2D
	 * @param x
	 *            圆心x坐标
	 * @param y
	 *            圆心y坐标
	 * @param rate
	 *            负载率
	 * @param cir
	 *            设备
	 */

	private void drawPie(Graphics2D g, float x, float y, float rate, FigCircuitry cir, Color color, float radius) {

		// Colour and radius come from drawCirPie. The coloured sector is rate*360 degrees, so 0.85
		// gives 306.
		g.setColor(Color.BLACK);
		TideShapeTool.paintArc(x, y, radius, g, 0.0, 360.0, true);
		g.setColor(color);
		TideShapeTool.paintArc(x, y, radius, g, 0.0, rate * 360.0f, true);
		TideShapeTool.paintArc(x, y, radius, g, 0.0, 360.0, false);
	}

}
