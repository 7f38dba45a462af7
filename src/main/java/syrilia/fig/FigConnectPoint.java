/*
 * Models a small circular port that sits on an owning figure and that a connection line can attach
 * to. Its constructor with an owner registers it with that figure through setOwner. It picks the
 * edge or segment side it faces and works out the offset of a dashed "auto-connect" marker that
 * paint draws beside it. After registerFCP, the owner's GeometryObservable calls update. That call
 * either re-anchors the point through PortAlgorithm.clingOnOwner from relativePoint, or forwards
 * "glide", "move" and "exist" to this point's own observers, such as the attached connector.
 * Existence changes and mirroring reach the attached line and the marker direction.
 */
package syrilia.fig;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import org.jdom.Element;

import syrilia.colormanager.ColorManager;
import syrilia.connect.Connector;
import syrilia.primitive.interaction.DrawPanel;
import syrilia.util.Algorithm;
import syrilia.util.ConnectAlgorithm;
import syrilia.util.FloatPoint;
import syrilia.util.GeometryObservable;
import syrilia.util.PortAlgorithm;

/**
 * <p>
 * A fig of connect point.
 * </p>
 */
public class FigConnectPoint extends Fig implements Observer, Serializable {

	/**
	 * 在电网设备显示节点名称
	 */
	private String nodeNameCircuitry = null;

	/**
	 * 在电能表上显示节点名称
	 */
	private String nodeNameEnergyConsumer = null;

	/**
	 * Holds a previous observer source, kept only through its getter and setter here.
	 */
	private GeometryObservable _old_GeometryObservable = null;

	/**
	 * Holds a previous connect line through two pairs of accessors; transient, so it is not
	 * serialized.
	 */
	private transient Fig connectLine_old = null;

	private String bobName = null;

	private String databaseName = null;

	private String tableName = null;

	private String fieldName = null;

	/**
	 * The attached line; setOwner and the existence setters cast it to Connector, so any value
	 * stored here must be one.
	 */
	private Fig connectLine = null;
	private static final long serialVersionUID = 991010029339333L;

	/**
	 * Anchor on the owner. For line and polyline owners, computeDirection and changeStaySegNumber
	 * read y as a 1-based segment end index and x as the fraction along that segment, from 0 to 1.
	 */
	private FloatPoint relativePoint = new FloatPoint();

	/**
	 * The figure this point is attached to; it is null only when the constructor without an owner
	 * is used.
	 */
	private Fig owner = null;

	private Fig subOwner = null;

	/**
	 * Read by isGlide and update only for line or polyline owners.
	 */
	private boolean glide = true;
	private int glideDirection = 0;

	/**
	 * One of the ALL to LEFT_AND_RIGHT constants, recomputed by computeDirection on every
	 * setLocation.
	 */
	private int direction;

	/**
	 * 端点锚定图元方向，整个图元
	 */
	public final static int ALL = 0;

	/**
	 * 端点锚定图元方向 - 朝下
	 */
	public final static int DOWN = 1;

	/**
	 * 端点锚定图元方向 - 向右
	 */
	public final static int RIGHT = 2;

	/**
	 * 端点锚定图元方向 - 向上
	 */
	public final static int UP = 3;

	/**
	 * 端点锚定图元方向 - 向左
	 */
	public final static int LEFT = 4;

	/**
	 * 端点锚定图元方向 - 上下
	 */
	public final static int UP_AND_DOWN = 5;

	/**
	 * 端点锚定图元方向 - 左右
	 */
	public final static int LEFT_AND_RIGHT = 6;

	/**
	 * Set by setSelected and by the point-based isSelectOn; paint uses it to choose the fill
	 * colour.
	 */
	transient boolean selected = false;

	/**
	 * Static shapes shared by every instance; paint reframes oval right before each draw, so no
	 * size survives between calls.
	 */
	private transient static FloatPoint point = new FloatPoint();

	private transient static Line2D line = new Line2D.Float();

	private transient static Ellipse2D oval = new Ellipse2D.Float();

	/**
	 * 原始图表上的端点ID
	 */
	private long primalConnectPointID = -1;
	 
	/**
	 * Index of this point in the original primitive; -1 until it is set.
	 */
	private int indexCodeInPrim = -1;

	/**
	 * 是否可以随主图元移动
	 */
	private boolean isCanMoveOnPrim = false;
	
	/**
	 * Voltage level value, stored and returned as given, 0 by default.
	 */
	private int xfmrVoltage = 0;
	/**
	 * 缺省的长度
	 */
	private static final int DEFUALTLENGTH = 50;

	/**
	 * 绘制连接线时关联点显示方向
	 */
	private int autoConnectDirection;

	/**
	 * 该端子是否自动连接
	 */
	private boolean isAutoConnect = true;

	/**
	 * 中心点距离自动连接点的x坐标
	 */
	private int autoConnectDistanceX = 0;
	/**
	 * Offsets in drawing units from the centre to the marker. paintConnectConsult rebuilds them
	 * from autoConnectDirection on every paint, so values set directly last only until the next
	 * paint.
	 */
	private int autoConnectDistanceY = 0;
	/**
	 * 关联点本身的旋转变化量，用于显示关联点
	 */
	private float consultRotateScale = 0.0f;
	/**
	 * 关联位置点的缩放量 用于显示关联点
	 */
	private float consultZoomScale = 1.0f;

	// -----是否是变压器的中心点
	private boolean isXfmrCenterPoint = false;
	
	// ----- 变压器中心点连接到该RCP点的索引
	private int xfmrcpRCPIndex = -1;

	/*
	 * 是否是接地端子
	 */
	private boolean isGround = false;

	/**
	 * A copy of relativePoint that is not updated while the owner is a FigIcon; computeDirection
	 * reads this copy.
	 */
	private FloatPoint realRelativePoint = new FloatPoint();

	/**
	 * The point is a square of side size centred on point, with a white colour and the current
	 * line settings. The order of the calls matters: setOwner must run first because
	 * autoSetConnectDirection reads the owner's bounds. The circuitry endpoint rule may then
	 * override the chosen edge. initAutoConnectXY turns the edge into an offset of 50, and
	 * Connector owners get that offset cleared to zero. owner must not be null.
	 */
	public FigConnectPoint(long id, FloatPoint point, float size, Fig owner,
			OuterLink ol) {
		super(id, point.getX() - size / 2, point.getY() - size / 2,
				(point.getX() + size / 2), point.getY() + size / 2,
				Color.WHITE, applicationProperty.getCurrentLineWidth(),
				applicationProperty.getCurrentLineStyle(), ol);

		centerX = point.getX();
		centerY = point.getY();

		setOwner(owner);
		direction = ALL;
		shapeID = 122;

		autoSetConnectDirection();
		setFigCirConnectDirection(point);
		initAutoConnectXY();

		// 根据图元设置 连接点显示方向
		setDefaultConnectConsultByOwner(owner);

	}

	/**
	 * This constructor sets no owner, so autoConnectDirection stays 0. The marker offset then
	 * falls to the +Y default the first time it is computed.
	 */
	public FigConnectPoint(long id, FloatPoint point, float size, OuterLink ol) {
		super(id, point.getX() - size / 2, point.getY() - size / 2,
				(point.getX() + size / 2), point.getY() + size / 2,
				Color.WHITE, applicationProperty.getCurrentLineWidth(),
				applicationProperty.getCurrentLineStyle(), ol);

		centerX = point.getX();
		centerY = point.getY();

		direction = ALL;
		shapeID = 122;

	}

	public FloatPoint getRelativePoint() {
		return relativePoint;
	}

	public void setRelativePoint(FloatPoint relativePoint) {
		// Copies the coordinates into the point's own object, so later changes to the caller's
		// object do not move the anchor.
		this.relativePoint.setPoint(relativePoint);
		saveRealRelativePoint();
	}

	public void setRelativePoint(float x, float y) {
		this.relativePoint.setPoint(x, y);
		saveRealRelativePoint();
	}

	/**
	 * Moves by a difference, so the bounds move together with the centre.
	 */
	public void setX(float x) {
		move(x - centerX, (float) 0);
	}

	public void setY(float y) {
		move((float) 0, y - centerY);
	}

	@Override
	public float getX() {
		return centerX;
	}

	@Override
	public float getY() {
		return centerY;
	}

	public void locateOnOwner() {

		// Starts from the current centre. The branches below snap it onto the owner and derive
		// relativePoint before the point is moved there.
		setCenterPoint(new FloatPoint(this.centerX, this.centerY));

		if (owner instanceof FigPrimitive) { // FigPrimitive
			if (subOwner != null) {
				float ownerCenterX = owner.getCenterX();
				float ownerCenterY = owner.getCenterY();

				// For a primitive with a sub-figure, the centre is shifted into coordinates
				// relative to the owner's centre, snapped onto the sub-figure, and shifted back.
				// relativePoint is still measured against the owner's whole rectangle.
				float centerPointX = centerPoint.getX() - ownerCenterX;
				float centerPointY = centerPoint.getY() - ownerCenterY;
				centerPoint.setPoint(centerPointX, centerPointY);

				PortAlgorithm.adjustPort(centerPoint, subOwner);

				centerPointX = centerPoint.getX() + ownerCenterX;
				centerPointY = centerPoint.getY() + ownerCenterY;
				centerPoint.setPoint(centerPointX, centerPointY);

			}
			relativePoint.setPoint(PortAlgorithm.calculateRelativePointOnRect(
					owner.getX(), owner.getY(), owner.getW(), owner.getH(),
					centerPoint));
		}
		else {
			// For other owners, the return value of the second adjustPort call becomes the anchor.
			PortAlgorithm.adjustPort(centerPoint, owner);

			relativePoint
					.setPoint(PortAlgorithm.adjustPort(centerPoint, owner));

		}

		// setLocation also recomputes direction, which is why the anchor must be settled before
		// this call.
		setLocation(centerPoint);
		if (informer != null) {
			informer.notifyObservers("move");
		}
	}

	/**
	 * Paint circle handle
	 * 
	 * @param g
	 *            graphics to paint
	 */
	public void paintCircleHandle(Graphics g) {
	}

	/**
	 * Paint zoom handle(for revolution object)
	 * 
	 * @param g
	 *            graphics to paint
	 */
	@Override
	public void paintZoomHandle(Graphics g) {
	}

	/**
	 * Paint move handle
	 * 
	 * @param g
	 *            graphics to paint
	 */
	@Override
	public void paintMoveHandle(Graphics g) {
	}

	/**
	 * Paint reshape handle
	 * 
	 * @param g
	 *            graphics to paint
	 */
	@Override
	public void paintReshapeHandle(Graphics g) {
		// Reshape handles are drawn only for a free-standing point. A point attached to an owner
		// shows no handles, and reshape ignores it too.
		if (owner == null) {
			Graphics2D g2 = prepareHandleGraphics2D(g);
			paintRectangleHandle(g2, 1);
			paintRectangleHandle(g2, 3);
			paintRectangleHandle(g2, 5);
			paintRectangleHandle(g2, 7);
			paintRectangleHandle(g2, 9);
			if (handleSelected) {
				g2.setColor(Color.cyan);
				paintRectangleHandle(g2, whichHandleSelected);
			}
		}
	}

	@Override
	public void paintRotateHandle(Graphics g) {
	}

	/**
	 * Change the shape of fig
	 * 
	 * @param p
	 *            point that is used to change the shape of fig
	 */
	@Override
	public void reshape(FloatPoint p) {
		if (owner == null) {
			super.reshape(p);
			// The drag point is mapped into the fig's unrotated, unzoomed frame. Only the edge
			// being dragged changes, and it is clamped so it cannot cross the opposite edge. For
			// example, with handle 4 dragged to x=50 while rightLowX is 40, leftTopX becomes 40,
			// which gives zero width rather than an inverted box.
			if (handleSelected) {
				// Calculate center point of fig
				centerPoint.setPoint(centerX, centerY);
				selectPoint.setPoint(p);
				// adjust select point to rotated coordinate
				Algorithm.getRotatePoint(centerPoint, selectPoint, rotateScale);
				// adjust select point to zoom coordinate
				Algorithm.getZoomPoint(centerPoint, selectPoint, zoomScaleX,
						zoomScaleY);
				// Adjust the coordinates to ensure that the left, lower right
				// points do not
				// appear inverted coordinates(left lower)
				if (whichHandleSelected == 2) {
					if (selectPoint.getY() <= rightLowY)
						leftTopY = selectPoint.getY();
					else
						leftTopY = rightLowY;
				}
				if (whichHandleSelected == 4) {
					if (selectPoint.getX() <= rightLowX)
						leftTopX = selectPoint.getX();
					else
						leftTopX = rightLowX;
				}
				if (whichHandleSelected == 6) {
					if (selectPoint.getX() >= leftTopX)
						rightLowX = selectPoint.getX();
					else
						rightLowX = leftTopX;
				}
				if (whichHandleSelected == 8) {
					if (selectPoint.getY() >= leftTopY)
						rightLowY = selectPoint.getY();
					else
						rightLowY = leftTopY;
				}
				// The new box centre is mapped back through the inverse zoom and the negated
				// rotation, and the fig is then moved by its difference from the old centre.
				displayCenterPoint.setPoint((leftTopX + rightLowX) / 2, (leftTopY + rightLowY) / 2);
				// adjust displayCenterPoint: zoom, then rotate, about the old center
				Algorithm.getZoomPoint(centerPoint, displayCenterPoint,
						1 / zoomScaleX, 1 / zoomScaleY);
				Algorithm.getRotatePoint(centerPoint, displayCenterPoint,
						-rotateScale);
				// adjust the center point
				adjust();
				// move fig to adjusted position
				move(displayCenterPoint.getX() - centerX,
						(displayCenterPoint.getY() - centerY));
			}
		}
	}

	/**
	 * 记录连接点自身的旋转变化量，用于显示关联点。
	 * 
	 * @param angle
	 * @param p
	 */
	@Override
	public void rotate(float angle, FloatPoint p) {
		// Only records the angle for drawing the marker; the fig itself is not rotated and p is
		// ignored. Adding 2π before the final modulo keeps the result in [0, 2π). For example,
		// from 0 with angle -π/2: -π/2 + 2π = 3π/2.
		consultRotateScale += (float) (angle % (2 * Math.PI)) + 2 * Math.PI;
		consultRotateScale %= (2 * Math.PI);
	}

	@Override
	public void zoom(float scale, FloatPoint p) {
		// Builds up scale factors one after another; the overload with a flag instead sets the
		// absolute value.
		consultZoomScale = consultZoomScale * scale;
	}
	
	/**
	 * 记录连接点的缩放比例。
	 */
	@Override
	public void zoom(float scale, FloatPoint p, boolean flag) {
		consultZoomScale = scale;
	}

	@Override
	public void paint(Graphics g, float scale) {
		// 先进行 super.adjust,计算一些属性
		super.adjust();

		Graphics2D g2 = prepareGraphics2DForStroke(prepareGraphics2D(g, scale));

		// On a map view, the width and size are divided by the screen scale so that the circle
		// keeps a fixed size on screen. For example, a port size of 6 at screen scale 2 gives 3
		// drawing units, which shows as 6 pixels.
		float tempSize = applicationProperty.getPortLineWidth();
		if (getIsFigOnMap() == 1 || isGeoMap()) {
			tempSize = applicationProperty.getPortLineWidth()
					/ getOuterLink().getApp().getScreenScale();
		}
		g2.setStroke(new BasicStroke(tempSize, applicationProperty.getStrokeCap(), BasicStroke.JOIN_MITER,
				1, applicationProperty.getLineStylePalette()[applicationProperty
						.getPortLineStyle()], 0));

		float size = applicationProperty.getPortSize();
		if (getIsFigOnMap() == 1 || isGeoMap()) {
			size = applicationProperty.getPortSize()
					/ getOuterLink().getApp().getScreenScale();
		}

		oval.setFrame(centerX - size / 2, centerY - size / 2,
				size, size);
		g2.draw(oval);

		if (selected) {// 选中状态
			g2.setColor(ColorManager.getCM().getColor(
					applicationProperty.getPortMoveFillColor()));
		} else {// 一般状态
			g2.setColor(ColorManager.getCM().getColor(
					applicationProperty.getPortStayFillColor()));
		}
		g2.fill(oval);

		// 输出连接关联点
		if (getOwner() != null) { // 添加owner的判断
			this.paintConnectConsult(g2);
		}

	}

	public void paint(Graphics g, float scale, Color color) {
		// Same drawing as paint, but the stroke settings come from the application reached through
		// OuterLink, and the given colour is always used for the fill.
		Graphics2D g2 = prepareGraphics2DForStroke(prepareGraphics2D(g, scale,
				color));
		g2.setStroke(new BasicStroke(getOuterLink().getApp().getPortLineWidth(),
				getOuterLink().getApp().getStrokeCap(), BasicStroke.JOIN_MITER, 1,
				getOuterLink().getApp().getLineStylePalette()[getOuterLink()
						.getApp().getPortLineStyle()], 0));
		float size = getOuterLink().getApp().getPortSize();
		if (getIsFigOnMap() == 1 || isGeoMap()) {
			size = getOuterLink().getApp().getPortSize()
					/ getOuterLink().getApp().getScreenScale();
		}
		oval.setFrame(centerX - size / 2, centerY - size / 2,
				size, size);
		g2.draw(oval);

		if (selected) {// 选中状态
			g2.setColor(color);
		} else {// 一般状态
			g2.setColor(color);
		}
		g2.fill(oval);

		// 输出连接关联点
		this.paintConnectConsult(g2);
	}

	/**
	 * Whether the specified point on this fig
	 * 
	 * @param x
	 *            x of point
	 * @param y
	 *            y of point
	 * @param delta
	 *            select rectangle
	 * @return true,select on
	 */
	@Override
	public boolean isSelectOn(float x, float y, float delta) {
		// The pick point is mapped into the fig's unrotated, unzoomed frame, and the pick square
		// is shrunk by zoomScale to match. For example, delta 6 at zoom 2 gives a 3-unit square,
		// which is then tested against the stored bounds.
		centerPoint.setPoint(centerX, centerY);
		selectPoint.setPoint(x, y);
		if (rotateScale != 0) {
			Algorithm.getRotatePoint(centerPoint, selectPoint, rotateScale);
		}
		if (zoomScale != 1) {
			Algorithm.getZoomPoint(centerPoint, selectPoint, zoomScale);
		}
		_selectRectangle.setRect(selectPoint.getX() - delta / zoomScale / 2,
				selectPoint.getY() - delta / zoomScale / 2, delta / zoomScale, delta
						/ zoomScale);
		return _selectRectangle.intersects(leftTopX, leftTopY, Math.abs(rightLowX
				- leftTopX), Math.abs(rightLowY - leftTopY));
	}

	/**
	 * Set the direction of port
	 * 
	 * @param direction
	 *            direction
	 */
	public void setDirection(int direction) {
		this.direction = direction;
	}

	/**
	 * Get the direction of port
	 * 
	 * @return direction
	 */
	public int getDirection() {
		return direction;
	}

	/**
	 * The glide flag of port is left unchanged.
	 * 
	 * @param glide
	 *            flag
	 */
	public void setGlide(boolean glide) {
		// The glide field is not changed here; the branch result is discarded.
		if ((owner instanceof FigLine) || (owner instanceof FigPolyline)) {
			boolean result = glide;
		}
		int num = 0;
	}

	/**
	 * Get the glide flag of port
	 * 
	 * @return glide flag
	 */
	public boolean isGlide() {
		// Only line and polyline owners report the stored flag; every other owner reports false.
		if ((owner instanceof FigLine) || (owner instanceof FigPolyline)) {
			return glide;
		} else {
			return false;
		}
	}

	/**
	 * Check whether this fig is visible or not
	 * 
	 * @return true:this fig is visible
	 */
	@Override
	public boolean isVisible() {
		return visible;
	}

	/**
	 * Set visible to this fig
	 * 
	 * @param visible
	 *            flag
	 */
	@Override
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * Check whether this fig is selected or not
	 * 
	 * @return true:this fig is selected
	 */
	public boolean isSelected() {
		return selected;
	}

	/**
	 * Set selected to this fig
	 * 
	 * @param selected
	 *            flag
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Get the owner of port
	 * 
	 * @return owner fig
	 */
	public Fig getOwner() {
		return owner;
	}

	/**
	 * Set owner to port
	 * 
	 * @param owner
	 *            fig
	 */
	public void setOwner(Fig owner) {
		// owner must not be null, because the point adds itself to the owner's list straight away.
		// If a connector is already attached, it is given the new owner and this point's index on
		// whichever end (source or destination) refers to this point. The map flag is copied from
		// the owner.
		this.owner = owner;
		owner.addConnectPoint(this);
		if (getConnectLine() != null) {
			Connector connectLine = (Connector) getConnectLine();
			if (connectLine.getSrcPort() == this) {
				connectLine.setSrcOwner(owner);
				connectLine.setSrcIndex(owner.getConnectPointIndex(this));
			} else {
				connectLine.setDstOwner(owner);
				connectLine.setDstIndex(owner.getConnectPointIndex(this));
			}
		}
		this.setIsFigOnMap(owner.getIsFigOnMap());
	}

	public Fig getSubOwner() {
		return subOwner;
	}

	public void setSubOwner(Fig subOwner) {
		this.subOwner = subOwner;
	}

	public void autoSetDirection() {
		// Recalculates the facing direction from the current position and owner; setLocation calls
		// this after every move.
		direction = computeDirection();
	}

	public boolean isSelectOn(FloatPoint p, float delta) {
		// This overload tests against a square of the configured port size around the centre. As a
		// side effect it stores the result in selected, which changes the fill colour paint uses.
		float size = applicationProperty.getPortSize();

		Rectangle2D.Float _selectRect = new Rectangle2D.Float(p.getX() - delta / 2,
				(p.getY() - delta / 2), delta, delta);
		Rectangle2D.Float _focusRect = new Rectangle2D.Float(getCenterX() - size / 2,
				(getCenterY() - size / 2), size, size);
		if (_focusRect.intersects(_selectRect))
			selected = true;
		else
			selected = false;
		return selected;
	}

	public void glideOnOwner(float x, float y) {
		// x and y are movement differences, not coordinates. The point is moved freely first and
		// then snapped back onto the owner.
		super.move(x, y);

		locateOnOwner();
	}

	public FloatPoint getLocation() {
		return new FloatPoint(centerX, centerY);
	}

	public void setLocation(FloatPoint p) {
		// Moves by the difference needed to reach p, recomputes direction and tells observers,
		// such as the attached line, to follow.
		super.move(p.getX() - centerX, p.getY() - centerY);
		autoSetDirection();
		if (informer != null) {
			informer.notifyObservers("move");
		}
	}

	/**
	 * Receives events from the owner's informer once registerFCP has run. The event names are
	 * compared as references to the literals, so senders must pass those same literals.
	 */
	public void update(Observable o, Object arg) {
		String command = (String) arg;
		if (command == "move") {
			// A gliding point on a line owner that has an existing attached line does not move
			// itself; it passes "glide" to its own observers. Zigzag lines being reshaped, and
			// energy consumer or circuitry owners, are re-anchored directly instead.
			if (((owner instanceof FigLine) || (owner instanceof FigPolyline))
					&& glide && informer != null && connectLine != null
					&& connectLine.getExistFlag()) {
				if((connectLine instanceof FigZigLine) &&
						(((FigZigLine)connectLine).getIsReshape())) {
					setLocation(PortAlgorithm.clingOnOwner(relativePoint, owner));
				}
				else if(owner instanceof FigEnergyComsumer||owner instanceof FigCircuitry
						||owner instanceof FigCircuitryEnd) {
					//如果是电能表和电网设备和电网设备端环，则直接移动
					setLocation(PortAlgorithm.clingOnOwner(relativePoint, owner));
				} else {
					informer.notifyObservers("glide");
				}
			} else {
				setLocation(PortAlgorithm.clingOnOwner(relativePoint, owner));
			}
		} else if (command == "exist") {
			// Copies the owner's existence to this point and its line, then passes the event on.
			setExistFlagWhenOpen(owner.getExistFlag());
			if (informer != null) {
				informer.notifyObservers("exist");
			}
		}
	}

	public void changeStaySegNumber() {
		if (owner instanceof FigZigLine) {
			// Clamps the stored segment index to the last segment after nodes are removed. For
			// example, with 4 nodes and index 5, the index becomes 3.
			int number = ((FigZigLine) owner).getNodePoints().size() - 1;
			int oldNumber = (int) relativePoint.getY();

			relativePoint.setY(new Integer(oldNumber > number ? number : oldNumber)
					.floatValue());
		}
	}

	@Override
	public Shape getAppearance() {
		return super.getRectBounds();
	}

	public void setInformer(GeometryObservable informer) {
		this.informer = informer;
	}

	public GeometryObservable getInformer() {
		return this.informer;
	}

	public float[] getOwnerBounds(float factor) {
		// If there is no owner, or a line's bounds do not apply, the result is a zero-size box at
		// the centre.
		float[] result = new float[] { centerX, centerY, centerX, centerY };
		FloatPoint port = new FloatPoint();
		if (owner != null) {
			float rotateScale = owner.getRotateScale();
			// Temporarily sets the owner's rotation to rotation minus factor for the calculation,
			// and restores it before returning.
			owner.setRotateScale(rotateScale - factor);
			FloatPoint portPoint = relativePoint;
			if (owner instanceof FigLine) {
				float[] scopes = ConnectAlgorithm.getTransformedLine(owner,
						(int) portPoint.getY(), port);

				// A straight-line owner whose transformed line changes in both x and y gives the
				// point-sized box. An axis-aligned line uses the owner's displayed bounds.
				if (scopes[0] != scopes[2] && scopes[1] != scopes[3]) {
					result = new float[] { centerX, centerY, centerX, centerY };
				} else {
					result = owner.getBoundsDisplayedActually();
				}
			} else if (owner instanceof FigPolyline) {
				result = new float[] { centerX, centerY, centerX, centerY };
			} else {
				result = owner.getBoundsDisplayedActually();
			}
			owner.setRotateScale(rotateScale);
		}
		return result;
	}

	public void setConnectLine(Fig line) {
		this.connectLine = line;
	}

	public Fig getConnectLine() {
		return this.connectLine;
	}

	public void setExistFlagOnly(boolean existFlag) {
		// The three existence setters differ only in which method of the attached line they call:
		// the two Connector-specific variants, or Fig.setExistFlag.
		super.setExistFlag(existFlag);
		if (connectLine != null) {
			((Connector) connectLine).setExistFlagOnly(existFlag);
		}
	}

	public void setExistFlagWhenOpen(boolean existFlag) {
		super.setExistFlag(existFlag);
		if (connectLine != null) {
			((Connector) connectLine).setExistFlagWhenOpen(existFlag);
		}
	}

	public void setExistFlag(boolean existFlag) {
		super.setExistFlag(existFlag);
		if (connectLine != null) {
			connectLine.setExistFlag(existFlag);
		}
	}

	public Object clone() {
		FigConnectPoint fcp = (FigConnectPoint) super.clone();
		// The two anchor points are replaced with copies, so moving the clone's anchor does not
		// change the original.
		fcp.relativePoint = new FloatPoint(fcp.relativePoint);
		fcp.realRelativePoint = new FloatPoint(fcp.realRelativePoint);
		return fcp;
	}

	public void setbobName(String _bobName) {
		bobName = _bobName;
	}

	public void setdatabaseName(String databaseName) {
		this.databaseName = databaseName;
	}

	public String getdatabaseName() {
		return this.databaseName;
	}

	public void settableName(String tableName) {
		this.tableName = tableName;
	}

	public String gettableName() {
		return this.tableName;
	}

	public void setfieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getfieldName() {
		return this.fieldName;
	}

	public String getNodeNameCircuitry() {
		return this.nodeNameCircuitry;
	}
	
	public void setNodeNameCircuitry(String nodeNameCircuitry) {
		this.nodeNameCircuitry = nodeNameCircuitry;
	}

	public void setPrimalConnectPointID(long connectPointID) {
		this.primalConnectPointID = connectPointID;
	}

	public long getPrimalConnectPointID() {
		return this.primalConnectPointID;
	}

	public void setIndexCodeInPrim(int indexCode) {
		this.indexCodeInPrim = indexCode;
	}

	public int getIndexCodeInPrim() {
		return this.indexCodeInPrim;
	}

	// 判断是否是符号图符一部分的连接关联点
	public boolean isSymbolConnectPoint() {
		// A point with no table name set counts as a symbol's own connect point.
		return this.tableName == null;
	}

	public boolean getIsCanMoveOnPrim() {
		return this.isCanMoveOnPrim;
	}

	public void setIsCanMoveOnPrim(boolean canMoveOnPrim) {
		this.isCanMoveOnPrim = canMoveOnPrim;
	}

	/**
	 * 设置电压等级
	 * @param xfmrVoltage
	 */
	public void setXfmrVoltage(int xfmrVoltage) {
		this.xfmrVoltage = xfmrVoltage;
	}

	/**
	 * 获得电压等级
	 * @return
	 */
	public int getXfmrVoltage() {
		return this.xfmrVoltage;
	}
	
	public void paintNodeName(Graphics2D g2) {
		// Draws on a copy of the graphics so that the font and colour changes do not affect the
		// caller.
		Graphics2D g2_ = (Graphics2D) g2.create();
		g2_.setFont(inforFont);
		g2_.setColor(inforNodeNameColor);

		Fig owner = this.getOwner();
		Fig line = this.getConnectLine();

		// The label is drawn only for a circuitry owner whose attached line still exists and whose
		// name is not null. It is placed to the right of the lower-right corner, offset by
		// inforInstance.
		if (line != null && line.getExistFlag() && owner != null
				&& owner instanceof FigCircuitry) {
			String strTemp = this.getNodeNameCircuitry();
			if (strTemp != null) {
				g2_.drawString(strTemp, (int) this.getRightLowX() + inforInstance,
						(int) this.getRightLowY());
			}
		}
	}

	public String getAppName() {
		return bobName;
	}

	public String getDBName() {
		return this.databaseName;
	}

	public String getTableName() {
		return this.tableName;
	}

	public String getFieldName() {
		return this.fieldName;
	}

	public void setBOBName(String appName) {
		this.bobName = appName;
	}

	public void setDBName(String dbName) {
		this.databaseName = dbName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public GeometryObservable getOldGeometryObservable() {
		return this._old_GeometryObservable;
	}

	public void setOldGeometryObservable(GeometryObservable old) {
		this._old_GeometryObservable = old;
	}

	public Fig getOldConnectLine() {
		return connectLine_old;
	}

	public void setOldConnectLine(Fig connectLine_old) {
		this.connectLine_old = connectLine_old;
	}

	public boolean getIsAutoConnect() {
		return isAutoConnect;
	}

	public void setIsAutoConnect(boolean isAutoConnect) {
		this.isAutoConnect = isAutoConnect;
	}

	public int getAutoConnectDistanceX() {
		return autoConnectDistanceX;
	}

	public void setAutoConnectDistanceX(int autoConnectDistanceX) {
		this.autoConnectDistanceX = autoConnectDistanceX;
	}

	public int getAutoConnectDistanceY() {
		return autoConnectDistanceY;
	}

	public void setAutoConnectDistanceY(int autoConnectDistanceY) {
		this.autoConnectDistanceY = autoConnectDistanceY;
	}

	/**
	 * 获取连接点自动连接点的实际位置。 主要根据 连接点自身旋转角度，旋转角度，镜像信息并根据自动连接点相对该位置点的坐标（x,y）
	 * 计算得出。
	 * 
	 * @return
	 */
	public FloatPoint getAutoConnectPointPosition() {
		// The marker position goes through the same transform chain used for drawing, so hit tests
		// match the dashed marker on screen.
		return getTransformedConnectConsultPoint(getCenterX() + getAutoConnectDistanceX(),
				getCenterY() + getAutoConnectDistanceY());
	}

	/**
	 * 在连接点周围显示 关联位置点
	 * 
	 * @param g
	 */
	public void paintConnectConsult(Graphics2D g) {
		// Changes the transform of g for everything drawn on it afterwards, not just the marker.
		prepareConnectConsultGraphics(g);
		// 绘制之前按当前方向重新计算关联点偏移
		autoConnectDistanceX = 0;
		autoConnectDistanceY = 0;
		initAutoConnectXY();
		// The marker is shown only while the point is free and auto-connect is enabled. These
		// local variables hide the fields and hold the offsets scaled for a map view.
		if (getConnectLine() == null && getIsAutoConnect()) {
			float autoConnectDistanceX = getAutoConnectDistanceX();
			float autoConnectDistanceY = getAutoConnectDistanceY();
			if (getIsFigOnMap() == 1 || isGeoMap()) {
				autoConnectDistanceX = getAutoConnectDistanceX()
						/ getOuterLink().getApp().getScreenScale();
				autoConnectDistanceY = getAutoConnectDistanceY()
						/ getOuterLink().getApp().getScreenScale();
			}
			float x2 = getCenterX() + autoConnectDistanceX;
			float y2 = getCenterY() + autoConnectDistanceY;
			float size = 4;
			if (getIsFigOnMap() == 1 || isGeoMap()) {
				size = 4 / getOuterLink().getApp().getScreenScale();
			}
			// ----绘制圆点,颜色青色
			Color color = new Color(0, 255, 255);
			g.setColor(color);
			// A 4-unit cyan dot with a 2-on, 2-off dashed line from the centre; both are divided
			// by the screen scale on a map view.
			g.fill(new Ellipse2D.Float(x2 - size / 2, y2 - size / 2, size, size));
			BasicStroke bs = null;
			if (getIsFigOnMap() == 1 || isGeoMap()) {
				bs = new BasicStroke(1.0f / getOuterLink().getApp()
						.getScreenScale(), BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER,
						1, new float[] {
								(float) (2.0 / getOuterLink().getApp().getScreenScale()),
								(float) (2.0 / getOuterLink().getApp().getScreenScale()) },
						0.0f);
			} else {
				bs = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER,
						1, new float[] { 2, 2 }, 0);
			}
			// -----绘制虚线
			g.setStroke(bs);
			Line2D line = new Line2D.Float(getCenterX(), getCenterY(), x2, y2);
			g.draw(line);
		}
	}

	/**
	 * 根据距中心点最近的图元边设置关联点方向（1-4）。
	 */
	public void autoSetConnectDirection() {
		setAutoConnectDirection(1);

		// Builds the four corners from the indexes of the owner's bounds array. Edge i+1 runs from
		// corner i to corner i+1, so edge 1 lies along y = bounds[3], edge 2 along x = bounds[2],
		// edge 3 along y = bounds[1] and edge 4 along x = bounds[0]. The nearest edge wins, and
		// ties keep the lower number. initAutoConnectXY maps these to +Y, +X, -Y and -X.
		float[] bounds = owner.getBoundsDisplayedActually();

		float x[] = { bounds[0], bounds[2], bounds[2], bounds[0] };
		float y[] = { bounds[3], bounds[3], bounds[1], bounds[1] };
		
		int direction = 0;
		float length  = Float.MAX_VALUE;
		for (int i = 0; i < 4; i++) {
			float temp = (float) Line2D.ptLineDist(x[i], y[i], x[(i + 1) % 4],
					y[(i + 1) % 4], centerX, centerY);
			
			if(temp < length) {
				length = temp;
				direction = i + 1;
			}
		}
		
		setAutoConnectDirection(direction);
	}

	public void setAutoConnectDirection(int direction) {
		this.autoConnectDirection = direction;
	}

	public int getAutoConnectDirection() {
		return this.autoConnectDirection;
	}

	/**
	 * 根据方向初始化自动连接点偏移。
	 */
	private void initAutoConnectXY() {
		// Adds to the existing offset rather than replacing it, so callers reset the offsets first
		// when they recompute.
		switch (getAutoConnectDirection()) {
		case 1:
			setAutoConnectDistanceY(getAutoConnectDistanceY() + DEFUALTLENGTH);
			break;
		case 2:
			setAutoConnectDistanceX(getAutoConnectDistanceX() + DEFUALTLENGTH);
			break;
		case 3:
			setAutoConnectDistanceY(getAutoConnectDistanceY() - DEFUALTLENGTH);
			break;
		case 4:
			setAutoConnectDistanceX(getAutoConnectDistanceX() - DEFUALTLENGTH);
			break;
		default:
			setAutoConnectDistanceY(getAutoConnectDistanceY() + DEFUALTLENGTH);
			break;
		}
	}

	public void registerFCP() {
		// 获取到关联图元
		Fig owner = this.getOwner();

		// 添加到图元的Observable中
		if (owner != null) {
			// The owner's informer is created on first use. Observable.addObserver ignores an
			// observer that is already registered, so calling this again adds no second copy.
			if (owner.getInformer() == null) {
				owner.setInformer(new GeometryObservable());
			}
			owner.getInformer().addObserver(this);
		}
	}

	private void setConsultRotateScale(float consultRotateScale) {
		this.consultRotateScale = consultRotateScale;
	}

	private float getConsultRotateScale() {
		return consultRotateScale;
	}

	private void setConsultZoomScale(float consultZoomScale) {
		this.consultZoomScale = consultZoomScale;
	}
	
	private float getConsultZoomScale() {
		return consultZoomScale;
	}

	/**
	 * 确保缩放时，数值不为下接近于0的数字。
	 */
	private void checkConsultZoomScale() {
		// Any scale below 0.01, including zero or negative values, is reset to 1 so the marker
		// keeps a usable size.
		if (consultZoomScale < 0.01) {
			setConsultZoomScale(1f);
		}
	}

	private void prepareConnectConsultGraphics(Graphics2D g) {
		checkConsultZoomScale();
		
		// getTransform returns a copy, and setToRotation overwrites it, so only the three relative
		// transforms below are added to g. The rotation is applied about the centre, then the
		// scale. For example, with scale s=2 and a centre at 100, a point at 110 maps to 2·(110 −
		// 50) = 120, which is centre + 2·10, so the scaling happens about the centre.
		AffineTransform transform = g.getTransform();
		transform.setToRotation(-consultRotateScale, (double) centerX,
				(double) centerY);
		g.transform(transform);

		transform.setToScale(consultZoomScale, consultZoomScale);
		g.transform(transform);

		transform.setToTranslation(-centerX * (consultZoomScale - 1) / consultZoomScale,
				-centerY * (consultZoomScale - 1) / consultZoomScale);
		g.transform(transform);
	}

	private FloatPoint getTransformedConnectConsultPoint(float x, float y) {
		AffineTransform transform = new AffineTransform();
		// Applies the fig's own rotation and zoom about the centre first, then any mirroring, then
		// the marker's own rotation and zoom. This matches the way the marker is drawn.
		transform.rotate(-rotateScale, (double) centerX, (double) centerY);

		transform.scale(zoomScale, zoomScale);
		transform.translate(-centerX * (zoomScale - 1) / zoomScale, -centerY
				* (zoomScale - 1) / zoomScale);

		// 加入镜像操作
		if (getEnantiType() != 0) {
			if (getEnantiType() == 1) { // left-right
				// Scaling by -1 and then translating by -(2L+W) maps x to (L+R) − x, which
				// reflects about the box's vertical centre line. For example, with L=10 and R=30,
				// x=12 maps to 28. The vertical case works the same way for y.
				transform.scale(-1, 1);
				transform.translate(-getLeftTopX() * 2
						- (getRightLowX() - getLeftTopX()), 0);
			} else if (getEnantiType() == 2) { // up-down
				transform.scale(1, -1);

				transform.translate(0, -getLeftTopY() * 2
						- (getRightLowY() - getLeftTopY()));
			} else if (getEnantiType() == 3) { // left-right and up-down
				transform.scale(-1, -1);
				transform.translate(-getLeftTopX() * 2
						- (getRightLowX() - getLeftTopX()), -getLeftTopY() * 2
						- (getRightLowY() - getLeftTopY()));
			}
		}

		transform.rotate(-consultRotateScale, (double) centerX, (double) centerY);

		transform.scale(consultZoomScale, consultZoomScale);
		transform.translate(-centerX * (consultZoomScale - 1) / consultZoomScale,
				-centerY * (consultZoomScale - 1) / consultZoomScale);

		Point2D.Float src = new Point2D.Float(x, y);
		Point2D dst = new Point2D.Float();
		transform.transform(src, dst);
		return new FloatPoint(dst.getX(), dst.getY());
	}

	/**
	 * 根据自动连接点的位置计算出 所连接连接线的类型
	 * 
	 * @return 1:直线 2:折线
	 */
	public byte calAutoConnectLineType() {
		// When the marker lies on one axis (one offset is zero), the result is 1; when both
		// offsets are non-zero, it is 2. Since initAutoConnectXY only sets one axis, offsets built
		// by it always give 1.
		return (byte) ((getAutoConnectDistanceX() == 0 || getAutoConnectDistanceY() == 0) ? 1
				: 2);
	}

	/**
	 * 根据关联图元类型，设置连接点连接方向
	 * 
	 * @param owner
	 */
	private void setDefaultConnectConsultByOwner(Fig owner) {
		// Connector owners get no marker offset, so their marker sits on the centre and
		// calAutoConnectLineType reports 1.
		if (owner instanceof Connector) {
			setAutoConnectDistanceX(0);
			setAutoConnectDistanceY(0);
		}
	}

	/**
	 * 端点位于线圈首尾节点时，根据相邻节点设置关联点方向。
	 * 
	 * @param currentPoint
	 */
	private void setFigCirConnectDirection(FloatPoint currentPoint) {
		// 如果是circuity
		if (this.owner instanceof FigCircuitry) {
			FigCircuitry circuitry = (FigCircuitry) this.owner;
			// Assumes the circuitry has at least two node points, because it reads the neighbour
			// of the first or last node.
			FloatPoint firstP = circuitry.getNodePoints().get(0);
			FloatPoint lastP = circuitry.getNodePoints().get(
					circuitry.getNodePoints().size() - 1);
			if (judgeCirPortSame(currentPoint, firstP)
					|| judgeCirPortSame(currentPoint, lastP)) {
				FloatPoint point = null;
				if (judgeCirPortSame(currentPoint, firstP)) {
					point = circuitry.getNodePoints().get(1);
				} else {
					point = circuitry.getNodePoints()
							.get(circuitry.getNodePoints().size() - 2);
				}

				// 根据相邻节点的位置判断左，右，上，下
				if (currentPoint.getX() == point.getX()) {
					if (currentPoint.getY() < point.getY()) {
						setAutoConnectDirection(3);
					} else {
						setAutoConnectDirection(1);
					}
				}

				if (currentPoint.getY() == point.getY()) {
					if (currentPoint.getX() < point.getX()) {
						setAutoConnectDirection(4);
					} else {
						setAutoConnectDirection(2);
					}
				}
			}
		}
	}

	/**
	 * 根据坐标判断该两点是否为同一点
	 * 
	 * @param point1
	 * @param point2
	 * @return true:同一点 false:不同一点
	 */
	private boolean judgeCirPortSame(FloatPoint point1, FloatPoint point2) {
		// Two points count as the same when both the x and y differences are under 5 units.
		return Math.abs(point1.getX() - point2.getX()) < 5
				&& Math.abs(point1.getY() - point2.getY()) < 5 ? true : false;
	}

	/**
	 * 设置是否与变压器的中间点重合
	 * 
	 * @param isXfmrCenterPoint
	 */
	public void setIsXfmrCenterPoint(boolean isXfmrCenterPoint) {
		this.isXfmrCenterPoint = isXfmrCenterPoint;
	}

	/**
	 * 获得是否与变压器的中间点重合
	 * 
	 * @return
	 */
	public boolean getIsXfmrCenterPoint() {
		return this.isXfmrCenterPoint;
	}

	/**
	 * <p>
	 * Set the RCPIndex which connect to the FigConnectPoint.<br/>
	 * 变压器中心点连接到RCP点RCPIndex赋值方法。
	 * </p>
	 * 
	 * @param xfmrcpRCPIndex
	 */
	public void setXfmrcpRCPIndex(int xfmrcpRCPIndex) {
		this.xfmrcpRCPIndex = xfmrcpRCPIndex;
	}

	/**
	 * <p>
	 * Get the RCPIndex which connect to the FigConnectPoint.<br/>
	 * 变压器中心点连接到RCP点RCPIndex取值方法。
	 * </p>
	 * 
	 * @return
	 */
	public int getXfmrcpRCPIndex() {
		return this.xfmrcpRCPIndex;
	}

	/**
	 * 直接设置所属图元，不做注册
	 * 
	 * @param owner
	 *            所属图元
	 */
	public void setOwnerForClone(Fig owner) {
		// Only assigns the owner: it does not add the point to the owner's list, update the
		// connector or copy the map flag, unlike setOwner.
		this.owner = owner;
	}

	/**
	 * 获取接地端子
	 * 
	 * @return boolean true：接地端子 false：非接地端子
	 */
	public boolean getIsGround() {
		return this.isGround;
	}

	/**
	 * 设置接地端子
	 * 
	 * @param isGround
	 *            true：接地端子 false：非接地端子
	 */
	public void setIsGround(boolean isGround) {
		this.isGround = isGround;
	}

	/**
	 * 永久记录锚定方式。以后用于计算方向之类。
	 */
	private final void saveRealRelativePoint() {
		// While the owner is a FigIcon, the saved copy stays at its previous value.
		if (!(owner instanceof FigIcon)) {
			realRelativePoint.setPoint(relativePoint);
		}
	}

	private final FloatPoint getRealRelativePoint() {
		return realRelativePoint;
	}

	private final int computeDirection() {
		int direction = 0;

		// 主从图元时使用子图元计算
		Fig _owner = owner;
		if (owner instanceof FigPrimitive) {
			// A primitive owner must have a sub-figure set, because that sub-figure's bounds or
			// nodes are used below.
			_owner = subOwner;
		}

		if (_owner instanceof FigLine || _owner instanceof FigPolyline) {
			// The end-zone width as a fraction of the segment: 0.4 for circuitry, 0.001 for bus
			// lines and 0.1 otherwise. An index of 0 or less leaves ALL.
			float div = 0.1f;
			if (_owner instanceof FigCircuitry) {
				div = 0.4f;
			} else if (_owner instanceof FigBusLine) {
				div = 0.001f;
			}

			FloatPoint temp = getRealRelativePoint();
			int index = (int) temp.getY();
			if (index > 0) {
				ArrayList<FloatPoint> points = new ArrayList<FloatPoint>();
				if (_owner instanceof FigLine) {
					FigLine line = (FigLine) _owner;
					points.add(new FloatPoint(line.getLineBeginX(), line
							.getLineBeginY()));
					points.add(new FloatPoint(line.getLineEndX(), line.getLineEndY()));

				} else if (_owner instanceof FigPolyline) {
					points.addAll(((FigPolyline) _owner).getNodePoints());
				}

				// Indexes beyond the last node are clamped. For example, a 3-node polyline with
				// index 5 uses the segment from node 1 to node 2.
				index = index >= points.size() - 1 ? points.size() - 1 : index;
				FloatPoint p1 = points.get(index - 1);
				FloatPoint p2 = points.get(index);

				float startX = p1.getX();
				float startY = p1.getY();
				float endX = p2.getX();
				float endY = p2.getY();

				// A mostly vertical segment gives UP or DOWN near its ends and LEFT_AND_RIGHT in
				// between. For example, with startY < endY, x=0.05 gives UP and x=0.95 gives DOWN.
				// A mostly horizontal segment gives LEFT, RIGHT or UP_AND_DOWN in the same way.
				if (Math.abs(startX - endX) < Math.abs(startY - endY)) {
					// 对应下边方向，或者上边方向。

					// 该变量只针对startY,endY 用于记录大小关系。
					boolean self_flag = startY < endY ? true : false;
					if (temp.getX() < div) {
						direction = self_flag ? UP : DOWN;
					} else if (temp.getX() > 1 - div) {
						direction = self_flag ? DOWN : UP;
					} else {
						direction = LEFT_AND_RIGHT;
					}
				} else {
					// 对应左向，右向值
					boolean self_flag = startX < endX ? true : false;
					if (temp.getX() < div) {
						direction = self_flag ? LEFT : RIGHT;
					} else if (temp.getX() > 1 - div) {
						direction = self_flag ? RIGHT : LEFT;
					} else {
						direction = UP_AND_DOWN;
					}
				}
			}
		} else {
			float[] bounds = _owner.getBoundsDisplayedActually();

			float x[] = { bounds[0], bounds[2], bounds[2], bounds[0] };
			float y[] = { bounds[3], bounds[3], bounds[1], bounds[1] };

			float cx = getCenterX();
			float cy = getCenterY();

			// For a primitive, the centre is shifted by the owner's top-left corner, so the
			// sub-figure's bounds are treated as relative to the owner.
			if (owner instanceof FigPrimitive) {
				cx -= getOwner().getLeftTopX();
				cy -= getOwner().getLeftTopY();
			}

			double length = Double.MAX_VALUE;
			// This uses the same edge order as autoSetConnectDirection. With a four-element bounds
			// array, the results 1 to 4 equal DOWN, RIGHT, UP and LEFT.
			for (int i = 0; i < bounds.length; i++) {
				double temp = Line2D.ptLineDist(x[i], y[i], x[(i + 1) % bounds.length],
						y[(i + 1) % bounds.length], cx, cy);

				if (temp < length) {
					length = temp;
					direction = i + 1;
				}
			}
		}

		return direction;
	}

	public String getNodeNameEnergyConsumer() {
		return nodeNameEnergyConsumer;
	}

	public void setNodeNameEnergyConsumer(String nodeNameEnergyConsumer) {
		this.nodeNameEnergyConsumer = nodeNameEnergyConsumer;
	}
	/**
	 * <p>
	 * 将图元在设定的绘图容器中进行转化。
	 * 再原基础上产生变化
	 * </p>
	 * 
	 * @param panel  设定的绘图容器
	 * @return Element  转化生成的对象
	 */
	public Element toIconElement(DrawPanel panel)
	{
		/**
		 * 首先调用父类，生成最基本的图标的基本属性
		 */	
		Element element = super.toIconElement(panel);
		
		// Writes the point as a "pin" element with its centre and a fixed radius of 2. The
		// transformer centre flag is written as "1" or "0".
		element.setName("pin");
		element.setAttribute("cx", this.getCenterX()+"");
		element.setAttribute("cy", this.getCenterY()+"");
		element.setAttribute("r", "2");
		element.setAttribute("center_point_flag", (this.getIsXfmrCenterPoint() ? "1" : "0"));
		
		return element;
	}
	public Fig getConnectLine_old() {
		return connectLine_old;
	}

	public void setConnectLine_old(Fig connectLine_old) {
		this.connectLine_old = connectLine_old;
	}

	/**
	 * 镜像时, 判断是否需要改变 "关联点" 偏移(箭头方向）.
	 */
	public void setEnantiType(byte type){
		// The previous type is read before it is overwritten, so that going back to 0 can undo the
		// earlier flip. For example, direction 4 under type 1 becomes 2, and setting type 0
		// afterwards turns it back to 4. Type 3 leaves the direction unchanged.
		byte befor_type = this.getEnantiType();
		super.setEnantiType(type);
		
		if(this.getEnantiType() == 1){ // 左右
			if(this.getAutoConnectDirection() == 4){ // 左
				this.setAutoConnectDirection(2); // 右
			} else if(this.getAutoConnectDirection() == 2) { // 右
				this.setAutoConnectDirection(4); // 左
			} 
		} else if(this.getEnantiType() == 2){// 上下
			if(this.getAutoConnectDirection() == 3){ // 上
				this.setAutoConnectDirection(1);// 下
			} else if(this.getAutoConnectDirection() == 1){// 下
				this.setAutoConnectDirection(3); // 上
			}
		} else if(this.getEnantiType() == 0){ // 原始状态
			if(befor_type == 1){ // 左右倒转
				if(this.getAutoConnectDirection() == 4){ // 左
					this.setAutoConnectDirection(2); // 右
				} else if(this.getAutoConnectDirection() == 2) { // 右
					this.setAutoConnectDirection(4); // 左
				}
			} else if(befor_type == 2) { // 上下倒转
				if(this.getAutoConnectDirection() == 3){ // 上
					this.setAutoConnectDirection(1);// 下
				} else if(this.getAutoConnectDirection() == 1){// 下
					this.setAutoConnectDirection(3); // 上
				}
			}
			
		}
		
	}

	protected void setGraphicsForMirror(Graphics2D g) {
		
	}
}
