/*
 * Represents a polyline figure as an ordered list of node points, seeded with the tail and head
 * given at construction and extended through addNextNode. Editing methods keep the nodes and the
 * inherited bounding box in step: move and reshape change the nodes and then call adjust, which
 * rebuilds the box from them. Hit testing first maps the pick point through the figure's rotation
 * and zoom about its centre, then tests segments or handles, and records the chosen node in a
 * static field that reshape reads afterwards. The same nodes feed 2D painting, the Java 3D line
 * strip and the "d" attribute of the XML element.
 */
package syrilia.fig;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.ListIterator;

import javax.media.j3d.Appearance;
import javax.media.j3d.Group;
import javax.media.j3d.LineStripArray;
import javax.media.j3d.Material;
import javax.media.j3d.Shape3D;
import javax.vecmath.Color3f;
import javax.vecmath.Point3f;

import kits.system.RunParameter;

import org.jdom.Element;

import syrilia.picture.interaction.DrawPanel;
import syrilia.tools.LineIntersectTool;
import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;
import syrilia.util.PortAlgorithm;

public class FigPolyline extends Fig implements Intersectable {
	
	private static final long serialVersionUID = 991010029339333L;
	// 曲线上的两点
	public static transient Line2D line = new Line2D.Float();
	
	// 线的节点
	protected ArrayList/*<FloatPoint>*/ nodePoints = new ArrayList/*<FloatPoint>*/();
	/**
	 * 控制点改变大小
	 */
	public static final int HANDLE_NODE = 11;
	// 被选中的节点
	public static transient int selectedNodeNumber = 0;
	/**
	 * Static, so shared by all polylines; paint and isSelectOn reassign it from their own
	 * nodePoints before use.
	 */
	public static transient ListIterator listIterator;
	/**
	 * Two static scratch points: adjust uses points[0] for the current node, and isSelectOn uses
	 * both as the ends of the current segment.
	 */
	public static FloatPoint[] points = { new FloatPoint(), new FloatPoint() };
	private int alphaBg;

	public int getAlphaBg() {
		return alphaBg;
	}

	public void setAlphaBg(int alphaBg) {
		this.alphaBg = alphaBg;
	}
	/**
	 * Passes the endpoints to Fig and also stores them as the first two nodes, so a new polyline
	 * starts with one segment; shapeID is then set to 31.
	 */
	public FigPolyline(long id, float tailX, float tailY, float headX,
			float headY, Color lineColor, float lineWidth, int lineStyle,
			OuterLink link) {
		super(id, tailX, tailY, headX, headY, lineColor, lineWidth, lineStyle,
				link);
		nodePoints.add(new FloatPoint(tailX, tailY));
		nodePoints.add(new FloatPoint(headX, headY));
		this.shapeID = 31;
	}

	public void move(float dX, float dY) {
		super.move(dX, dY);
		// Every node is shifted by the same offset, so the shape moves rigidly; adjust then
		// rebuilds the bounding box from the moved nodes.
		for (int i = 0; i < nodePoints.size(); i++) {
			((FloatPoint) nodePoints.get(i)).setPoint(((FloatPoint) nodePoints
					.get(i)).getX()
					+ dX, ((FloatPoint) nodePoints.get(i)).getY() + dY);
		}
		adjust();
	}

	/**
	 * The screen point is rotated and zoomed about the current centre and written into the node
	 * chosen by selectedNodeNumber. After adjust recomputes the box, the new centre is mapped back
	 * with the inverse rotation and zoom, and move shifts all nodes by the difference between that
	 * back-mapped point and the recomputed centre.
	 */
	public void reshape(FloatPoint selectPoint) {
		super.reshape(selectPoint);
		// Nothing changes unless a handle was hit first; whichHandleSelected and
		// selectedNodeNumber come from the last isHandleSelectOn call.
		if (handleSelected) {
			centerPoint.setPoint(centerX, centerY);
			// Copied into the field, so the caller's point is never rotated or zoomed in place.
			this.selectPoint.setPoint(selectPoint);
			// 选择点旋转
			Algorithm.getRotatePoint(centerPoint, this.selectPoint,
					rotateScale);
			// 选择点缩放
			Algorithm.getZoomPoint(centerPoint, this.selectPoint,
					zoomScale);
			// 选中的是节点
			if (whichHandleSelected == HANDLE_NODE) {
				// 选择点旋转缩放调整后的节点坐标，修改原始图形控制点的位置
				( (FloatPoint) nodePoints.get(selectedNodeNumber))
						.setX(this.selectPoint.getX());
				( (FloatPoint) nodePoints.get(selectedNodeNumber))
						.setY(this.selectPoint.getY());
			}
			// 调整图形外接矩形
			adjust();

			// 通过外接矩形的左上方顶点和右下方顶点计算出新的中心点
			displayCenterPoint.setPoint(centerX, centerY);
			// 新中心点反旋转
			Algorithm.getRotatePoint(centerPoint,
					displayCenterPoint, -rotateScale);
			// 新中心点反缩放
			Algorithm.getZoomPoint(centerPoint,
					displayCenterPoint, 1 / zoomScale);
			// 通过与原有中心点比较，计算出应该移动的距离
			move(displayCenterPoint.getX() - centerX, displayCenterPoint
					.getY()
					- centerY);
		}
	}

	/**
	 * 绘制图形本身
	 * 
	 * @param g
	 *            Graphics 作图句柄
	 */
	public void paint(Graphics g, float screenScale) {
		Graphics2D g2 = prepareGraphics2D(g, screenScale);
		// Run type 2 turns anti-aliasing off for this graphics context before stroking.
		if (RunParameter.getCurrentRunType() == 2) {
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_OFF);
		}
		// Resets the shared iterator to this figure's nodes; paintPolyline itself walks nodePoints
		// by index.
		FigPolyline.listIterator = nodePoints.listIterator();
		g2 = prepareGraphics2DForStroke(g2);
		// Line style 0 paints nothing.
		if (getLineStyle() != 0) {
			paintPolyline(g2);
		}

	}
	public void paint(Graphics g, float screenScale,Color bgColor) {
		// Unlike the other overload, this one does not call prepareGraphics2DForStroke, so the
		// stroke is whatever prepareGraphics2D leaves set.
		Graphics2D g2 = prepareGraphics2D(g, screenScale, bgColor);
		if (RunParameter.getCurrentRunType() == 2) {
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_OFF);
		}
		FigPolyline.listIterator = nodePoints.listIterator();
		if (getLineStyle() != 0) {
			paintPolyline(g2);
		}
	}
	
	/**
	 * 绘制移动把手
	 * 
	 * @param g
	 *            Graphics 作图句柄
	 */
	public void paintMoveHandle(Graphics graphics) {
		Graphics2D g = prepareHandleGraphics2D(graphics);
		// Handle code 5 is the centre handle, the same code isHandleSelectOn records for a hit at
		// the centre; one square node handle follows per node.
		paintRectangleHandle(g, 5);
		for (int i = 0; i < nodePoints.size(); i++) {
			paintRectangleHandle(g, HANDLE_NODE, i);
		}
	}

	/**
	 * 绘制旋转把手
	 * 
	 * @param g
	 *            Graphics 作图句柄
	 */
	public void paintRotateHandle(Graphics graphics) {
		Graphics2D g = prepareHandleGraphics2D(graphics);
		// Rotation mode draws only circular node handles, with no centre handle.
		for (int i = 0; i < nodePoints.size(); i++) {
			paintCircleHandle(g, HANDLE_NODE, i);
		}
	}

	/**
	 * 绘制缩放把手
	 * 
	 * @param g
	 *            Graphics 作图句柄
	 */
	public void paintZoomHandle(Graphics graphics) {
		Graphics2D g = prepareHandleGraphics2D(graphics);
		for (int i = 0; i < nodePoints.size(); i++) {
			paintCircleHandle(g, HANDLE_NODE, i);
		}
	}

	/**
	 * 绘制改变控制点把手
	 * 
	 * @param g
	 *            Graphics 作图句柄
	 */
	public void paintReshapeHandle(Graphics graphics) {
		Graphics2D g = prepareHandleGraphics2D(graphics);
		paintRectangleHandle(g, 5);
		for (int i = 0; i < nodePoints.size(); i++) {
			paintRectangleHandle(g, HANDLE_NODE, i);
		}
		if (handleSelected) {
			// The selected handle is drawn again in cyan on top, with selectedNodeNumber as the
			// node index.
			g.setColor(Color.cyan);
			paintRectangleHandle(g, whichHandleSelected, selectedNodeNumber);
		}
	}

	/**
	 * paintHandle函数的辅助函数，用以绘制矩形把手，剥离出来后其它类使用此函数的时候方便些
	 * 
	 * @param g
	 *            Graphics 绘图句柄
	 * @param handleNo
	 *            int 把手序号
	 */
	public void paintRectangleHandle(Graphics2D g2, int handleNo,
			int LayerNumber) {
		// Fig draws its own handle codes first; the node case then adds a square at the node whose
		// index is LayerNumber, which must be valid for nodePoints.
		super.paintRectangleHandle(g2, handleNo);
		switch (handleNo) {
		case HANDLE_NODE:// 绘制控制节点
			drawRectangleHandle(g2, ( (FloatPoint) nodePoints
					.get(LayerNumber)).getX(),
					( (FloatPoint) nodePoints.get(LayerNumber)).getY());
			break;
		}
	}

	/**
	 * paintHandle函数的辅助函数，用以绘制圆形把手，剥离出来后其它类使用此函数的时候方便些
	 * 
	 * @param g
	 *            Graphics 绘图句柄
	 * @param handleNo
	 *            int 把手序号
	 */
	public void paintCircleHandle(Graphics2D g2, int handleNo,
			int LayerNumber) {
		super.paintCircleHandle(g2, handleNo);
		// Handle size is prepared after Fig has drawn its own handle and before the node circle is
		// drawn.
		prepareHandleSize();
		switch (handleNo) {
		case HANDLE_NODE:// 绘制控制节点
			drawCircleHandle(g2, ( (FloatPoint) nodePoints
					.get(LayerNumber)).getX(),
					( (FloatPoint) nodePoints.get(LayerNumber)).getY());
			break;
		}
	}

	/**
	 * 计算图形外接矩形相关参数，内部使用
	 */
	public void adjust() {
		// An empty list leaves the previous box untouched. Otherwise the box starts at node 0 and
		// widens to each later node, e.g. nodes (5,8), (2,10), (7,1) give left-top (2,1) and
		// right-low (7,10); Fig.adjust is called only after these bounds are set.
		if (nodePoints.size() > 0) {
			FigPolyline.points[0].setPoint(((FloatPoint) nodePoints.get(0)));
			leftTopX = points[0].getX();
			leftTopY = points[0].getY();
			rightLowX = points[0].getX();
			rightLowY = points[0].getY();
			// 遍历所有节点，调整左上角与右下角
			for (int i = 1; i < nodePoints.size(); i++) {
				// A failure on one node is printed and the loop goes on with the next.
				try {
					FigPolyline.points[0].setPoint(((FloatPoint) nodePoints
							.get(i)));
					leftTopX = (leftTopX < points[0].getX() ? leftTopX : points[0]
							.getX());
					leftTopY = (leftTopY < points[0].getY() ? leftTopY : points[0]
							.getY());
					rightLowX = (rightLowX > points[0].getX() ? rightLowX : points[0]
							.getX());
					rightLowY = (rightLowY > points[0].getY() ? rightLowY : points[0]
							.getY());
				} catch (Exception e) {
					e.printStackTrace();				}
			}
			super.adjust();
		}
	}

	/**
	 * Snaps nearly vertical or horizontal segments to exact ones by carrying a running x and y
	 * from node to node and writing them into each later node. At least one node is required,
	 * since node 0 is read unconditionally.
	 */
	public void adjustforexportG() {
		float x = 0, y = 0;
		x = ( (FloatPoint) nodePoints.get(0)).getX();
		y = ( (FloatPoint) nodePoints.get(0)).getY();
		// For x, a node less than 3 units below the running value becomes the new value (for node
		// 1 node 0 is moved too), a node less than 3 above is pulled to the running value, and a
		// gap over 3 starts a new value. A gap of exactly 3 matches no branch and is pulled. E.g.
		// nodes (10,0), (12,50): 10 − 12 = −2, so node 1 becomes (10,50), a vertical segment.
		for (int i = 1; i < nodePoints.size(); i++) { // x应该与前一个相等
			if (x - ( (FloatPoint) nodePoints.get(i)).getX() < 3.0F
					&& x - ( (FloatPoint) nodePoints.get(i)).getX() > 0) {
				x = ( (FloatPoint) nodePoints.get(i)).getX();
				if (i == 1) {
					( (FloatPoint) nodePoints.get(0)).setX(x);
				}
			} else if (x - ( (FloatPoint) nodePoints.get(i)).getX() > -3.0F
					&& x - ( (FloatPoint) nodePoints.get(i)).getX() < 0) {
			} else if (Math.abs(x - ( (FloatPoint) nodePoints.get(i)).getX()) > 3.0F) {
				x = ( (FloatPoint) nodePoints.get(i)).getX();
			}
			// The same rule is applied to y on its own.
			if (y - ( (FloatPoint) nodePoints.get(i)).getY() < 3.0F
					&& y - ( (FloatPoint) nodePoints.get(i)).getY() > 0) {
				y = ( (FloatPoint) nodePoints.get(i)).getY();
				if (i == 1) {
					( (FloatPoint) nodePoints.get(0)).setY(y);
				}
			} else if (y - ( (FloatPoint) nodePoints.get(i)).getY() > -3.0F
					&& y - ( (FloatPoint) nodePoints.get(i)).getY() < 0) {

			} else if (Math.abs(y - ( (FloatPoint) nodePoints.get(i)).getY()) > 3.0F) {
				y = ( (FloatPoint) nodePoints.get(i)).getY();
			}
			( (FloatPoint) nodePoints.get(i)).setX(x);
			( (FloatPoint) nodePoints.get(i)).setY(y);
		}
	}

	/**
	 * 判断是否选择了图形
	 * 
	 * @return boolean 是否选择
	 */
	public boolean isSelectOn(float referenceX, float referenceY,
			float distance) {
		// The pick point is mapped into the figure's unrotated, unzoomed frame, and a square of
		// side distance/zoomScale around it is tested against each segment in order, stopping at
		// the first hit. selectedNodeNumber becomes the 1-based number of the hit segment, where
		// segment k joins nodes k−1 and k, or, with no hit, of the segment nearest the point. Any
		// exception is printed and gives false.
		try {
			// 线段序号
			int count = 0;
			centerPoint.setPoint(centerX, centerY);
			selectPoint.setPoint(referenceX, referenceY);
			// 选择点旋转
			if (rotateScale != 0) {
				Algorithm.getRotatePoint(centerPoint,
						selectPoint, rotateScale);
			}
			// 选择点缩放
			if (zoomScale != 1) {
				Algorithm.getZoomPoint(centerPoint, selectPoint,
						zoomScale);
			}
			// 生成选择矩形
			_selectRectangle.setRect(selectPoint.getX()
					- (distance / zoomScale) / 2, selectPoint.getY()
					- (distance / zoomScale) / 2, distance / zoomScale, distance
					/ zoomScale);
			FigPolyline.listIterator = nodePoints.listIterator();
			// With fewer than two nodes there is no segment, so false is returned and
			// selectedNodeNumber is left unchanged.
			if (listIterator.hasNext()) {
				FigPolyline.points[0]
						.setPoint( ( (FloatPoint) listIterator.next()));
				// 获取终点是否存在
				if (listIterator.hasNext()) {
					count++;
					FigPolyline.points[1]
							.setPoint( ( (FloatPoint) listIterator.next()));

					line.setLine(FigPolyline.points[0].getX(),
							FigPolyline.points[0].getY(), FigPolyline.points[1]
									.getX(), FigPolyline.points[1].getY());
					// min tracks the smallest point-to-segment distance so far, measured to the
					// exact pick point rather than to the square.
					float min = Float.MAX_VALUE;
					float second1 = (float) Line2D.ptSegDist(
							FigPolyline.points[0].getX(),
							FigPolyline.points[0].getY(),
							FigPolyline.points[1].getX(),
							FigPolyline.points[1].getY(), selectPoint.getX(),
							selectPoint.getY());
					if (second1 < min) {
						min = second1;
						selectedNodeNumber = count;
					}
					boolean inFlag = line.intersects(_selectRectangle);
					if (inFlag) {
						selectedNodeNumber = count;
						return inFlag;
					}
					while (listIterator.hasNext()) {
						count++;
						// The previous end becomes the next start, so each node after the first is
						// read once.
						FigPolyline.points[0].setPoint(points[1]);
						FigPolyline.points[1]
								.setPoint( ( (FloatPoint) listIterator.next()));

						line.setLine(FigPolyline.points[0].getX(),
								FigPolyline.points[0].getY(),
								FigPolyline.points[1].getX(),
								FigPolyline.points[1].getY());
						second1 = (float) Line2D.ptSegDist(
								FigPolyline.points[0].getX(),
								FigPolyline.points[0].getY(),
								FigPolyline.points[1].getX(),
								FigPolyline.points[1].getY(),
								selectPoint.getX(), selectPoint.getY());
						if (second1 < min) {
							min = second1;
							selectedNodeNumber = count;
						}
						inFlag = line.intersects(_selectRectangle);

						if (inFlag) {
							selectedNodeNumber = count;
							return inFlag;
						}
					}
					// Always false here, because each hit has already returned inside the loop.
					return inFlag;
				} else {
					return false;
				}

			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 判断是否选择了把手
	 * 
	 * @return boolean 是否选择
	 */
	public boolean isHandleSelectOn(FloatPoint floatPoint, float distance) {
		// Tests the centre handle first, then each node handle in list order, using squares of the
		// configured handle size scaled by 1/zoomScale against the pick square; the first hit
		// wins. A hit records the handle code (5 or HANDLE_NODE) and, for a node, its index, and
		// overwrites the caller's floatPoint with the handle position. A miss leaves
		// handleSelected false.
		centerPoint.setPoint(( (centerX)), ( (centerY)));
		selectPoint.setPoint(floatPoint);
		// 选择点旋转
		if (rotateScale != 0) {
			Algorithm.getRotatePoint(centerPoint, selectPoint,
					rotateScale);
		}
		// 选择点缩放
		if (zoomScale != 1) {
			Algorithm.getZoomPoint(centerPoint, selectPoint, zoomScale);
		}
		// 生成选择矩形
		_selectRectangle.setRect(selectPoint.getX() - (distance / zoomScale)
				/ 2, selectPoint.getY() - (distance / zoomScale) / 2, distance
				/ zoomScale, distance / zoomScale);
		// 判断是否选择了移动把手
		handleSelected = false;
		handleSelected = _selectRectangle
				.intersects(
						( (centerX)
								- (applicationProperty.getSelectHandleSize() / zoomScale)
								/ 2),
						( (centerY)
								- (applicationProperty.getSelectHandleSize() / zoomScale)
								/ 2),
						( (applicationProperty.getSelectHandleSize() / zoomScale)),
						( (applicationProperty.getSelectHandleSize() / zoomScale)));
		if (handleSelected) {
			whichHandleSelected = 5;
			// The caller's point is overwritten with the centre position.
			floatPoint.setPoint(( (centerX)), ( (centerY)));
			return true;
		} else {
			for (int i = 0; i < nodePoints.size(); i++) {
				handleSelected = _selectRectangle
						.intersects(
								( ( ( (FloatPoint) nodePoints.get(i)).getX())
										- (applicationProperty
												.getSelectHandleSize() / zoomScale)
										/ 2), ( ( ( (FloatPoint) nodePoints
										.get(i)).getY()))
										- (applicationProperty
												.getSelectHandleSize() / zoomScale)
										/ 2, ( (applicationProperty
										.getSelectHandleSize() / zoomScale)),
								( (applicationProperty.getSelectHandleSize() / zoomScale)));
				if (handleSelected) {
					whichHandleSelected = HANDLE_NODE;
					selectedNodeNumber = i;
					floatPoint
							.setPoint( ( ( ( (FloatPoint) nodePoints
									.get(selectedNodeNumber)).getX())),
									( ( ( (FloatPoint) nodePoints
											.get(selectedNodeNumber)).getY())));
					// 选择点旋转
					if (rotateScale != 0) {
						// Inverse rotation and zoom take the node from the figure frame back into
						// the frame the pick point came from.
						Algorithm.getRotatePoint(centerPoint, floatPoint,
								-rotateScale);
					}
					// 选择点缩放
					if (zoomScale != 1) {
						Algorithm.getZoomPoint(centerPoint, floatPoint,
								1 / zoomScale);
					}
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * 添加下一个节点
	 */
	public void addNextNode(FloatPoint newPoint) {
		// ArrayList keeps the caller's object itself, so later changes to newPoint move the node;
		// the bounding box is not recomputed here.
		nodePoints.add(newPoint);
	}

	public FloatPoint getLastPoint() {
		// On an empty list this throws IndexOutOfBoundsException.
		return ( (FloatPoint) nodePoints.get(nodePoints.size() - 1));
	}

	public void removeLastPoint() {
		// Unlike addNextNode, this updates the bounding box; on an empty list remove(-1) throws.
		nodePoints.remove(nodePoints.size() - 1);
		adjust();
	}

	/**
	 * 得到节点集合
	 * 
	 * @return ArrayList
	 */
	public ArrayList<FloatPoint> getNodePoints() {
		// The live list is returned, so edits made through it change the figure without adjust
		// being called.
		return nodePoints;
	}

	/**
	 * 设置节点集合
	 */
	public void setNodePoints(ArrayList nodePoints) {
		// Takes the given list as is, without copying it or recomputing the box.
		this.nodePoints = nodePoints;
	}

	/**
	 * 克隆图形
	 * 
	 * @return Object 新克隆的图形
	 */
	public Object clone() {
		FigPolyline newPolyline = (FigPolyline) super.clone();
		// ArrayList.clone copies only references, so each entry is then replaced with a clone of
		// the original point.
		newPolyline.nodePoints = (ArrayList) nodePoints.clone();
		for (int i = 0; i < nodePoints.size(); i++) {
			newPolyline.nodePoints.set(i,
					( (FloatPoint) nodePoints.get(i)).clone());
		}
		return newPolyline;
	}

	/**
	 * 重写Fig的getAppearance方法
	 * 
	 * @return Shape 图形的轮廓
	 */
	public Shape getAppearance() {
		GeneralPath polyline = new GeneralPath();
		// Fewer than two nodes yield an empty path; otherwise the nodes are joined in order and
		// closePath adds a segment from the last node back to the first.
		if (nodePoints.size() > 1) {
			polyline.reset();
			polyline.moveTo(( (FloatPoint) nodePoints.get(0)).getX(),
					( (FloatPoint) nodePoints.get(0)).getY());
			for (int i = 1; i < nodePoints.size(); i++) {
				polyline.lineTo(( (FloatPoint) nodePoints.get(i)).getX(),
						( (FloatPoint) nodePoints.get(i)).getY());
			}
			polyline.closePath();
		}
		return polyline;
	}

	/**
	 * 返回图形上所有的点
	 * 
	 * @return ArrayList
	 */
	public ArrayList getShapePoints() {
		// Coordinates go into new Point2D.Double objects, so changing the result leaves the nodes
		// untouched.
		ArrayList points = new ArrayList();
		for (int i = 0; i < nodePoints.size(); i++) {
			FloatPoint p = (FloatPoint) nodePoints.get(i);
			points.add(new Point2D.Double(p.getX(), p.getY()));
		}
		return points;
	}

	// 存在交叉时需绘制的图元
	private ArrayList intersectPoints = null;

	
	/**
	 * Only stored and returned here; painting chooses its branch from intersectPoints instead.
	 */
	private boolean isIntersect = false;

	/**
	 * Creates the list on first use, so intersectPoints is never null after this call.
	 */
	public void clearIntersectUnit() {
		if (intersectPoints != null) {
			intersectPoints.clear();
		} else {
			intersectPoints = new ArrayList();
		}
	}

	public void adjustIntersectUnit(ArrayList intersectList) {
		// Replaces rather than appends, since the old units are cleared first.
		clearIntersectUnit();
		intersectPoints.addAll(intersectList);
	}

	public boolean isIntersect() {
		return isIntersect;
	}

	public void setIsIntersect(boolean intersect) {
		isIntersect = intersect;
	}

	protected void paintPolyline(Graphics2D g2) {
		// The precomputed units are drawn in place of the plain segments only when there are more
		// of them than segments; e.g. 3 nodes give 2 segments, so at least 3 units are needed.
		if (intersectPoints != null
				&& intersectPoints.size() > nodePoints.size() - 1) {
			for (int i = 0; i < intersectPoints.size(); i++) {
				LineIntersectTool.GraphUnit gu = (LineIntersectTool.GraphUnit) intersectPoints.get(i);
				gu.draw(g2);
			}
		} else if (nodePoints != null && nodePoints.size() > 1) {
			for (int i = 1; i < nodePoints.size(); i++) {
				FloatPoint p0 = (FloatPoint) nodePoints.get(i - 1);
				FloatPoint p1 = (FloatPoint) nodePoints.get(i);
				// Precise mode draws float segments; otherwise coordinates are truncated to int,
				// so 2.9 draws at 2.
				if (DrawModeProperty.isPreciseDraw()) {
					Line2D.Float aline = new Line2D.Float(p0.getX(), p0.getY(),
							p1.getX(), p1.getY());
					if (RunParameter.getCurrentRunType() == 2) {
						g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
								RenderingHints.VALUE_ANTIALIAS_OFF);
					}
					g2.draw(aline);
				} else {
					g2.drawLine((int) p0.getX(), (int) p0.getY(),
							(int) p1.getX(), (int) p1.getY());
				}
			}
		}
	}

	protected void paintPolylineBorder(Graphics2D g2) {
		// Draws a light grey halo by widening the stroke by 0.8 × line width divided by the screen
		// scale, e.g. width 2 at scale 2 becomes 2 + 1.6/2 = 2.8. The new stroke and colour remain
		// set on g2 afterwards.
		BasicStroke bs = (BasicStroke) g2.getStroke();
		float newCoe1 = 0.8F * bs.getLineWidth();

		float newCoe = newCoe1 / getOuterLink().getApp().getScreenScale();
		g2.setStroke(new BasicStroke(bs.getLineWidth() + newCoe));
		g2.setColor( (Color.LIGHT_GRAY).brighter());
		if (intersectPoints != null
				&& intersectPoints.size() > nodePoints.size() - 1) {
			for (int i = 0; i < intersectPoints.size(); i++) {
				LineIntersectTool.GraphUnit gu = (LineIntersectTool.GraphUnit) intersectPoints.get(i);
				gu.draw(g2);
			}
		} else if (nodePoints != null && nodePoints.size() > 1) {
			for (int i = 1; i < nodePoints.size(); i++) {
				FloatPoint p0 = (FloatPoint) nodePoints.get(i - 1);
				FloatPoint p1 = (FloatPoint) nodePoints.get(i);
				if (DrawModeProperty.isPreciseDraw()) {
					Line2D.Float aline = new Line2D.Float(p0.getX(), p0.getY(),
							p1.getX(), p1.getY());

					g2.draw(aline);

				} else {
					g2.drawLine((int) p0.getX(), (int) p0.getY(),
							(int) p1.getX(), (int) p1.getY());
				}
			}
		}
	}

	public void precisionFormat() {
		super.precisionFormat();
		// 格式化nodePoints
		ArrayList nodePoints = getNodePoints();
		// Fig formats its own values first; each node is then passed to format.
		for (int i = 0; i < nodePoints.size(); i++) {
			FloatPoint fp = (FloatPoint) nodePoints.get(i);
			format(fp);
		}
	}

	// j3d
	public void updateGroup(int width, int height) {
		Appearance appera = prepareAppearance(( ( (Shape3D) getSceneGraphObject())
				.getAppearance()));

		( (Shape3D) getSceneGraphObject()).setAppearance(appera);
		// The ambient colour is made equal to the diffuse colour of the rebuilt appearance.
		Material bm = appera.getMaterial();
		Color3f bs = new Color3f();
		bm.getDiffuseColor(bs);
		bm.setAmbientColor(bs);
	}

	public Group createGroup(int width, int height, Fig parentFig) {
		Group group = super.createGroup(width, height, parentFig);
		// The 3D shape is built only when no scene object exists yet; later calls just return the
		// group.
		if (getSceneGraphObject() == null) {
			// 设置颜色
			Appearance appera = prepareAppearance(null);
			Material bm = appera.getMaterial();
			Color3f bs = new Color3f();
			bm.getDiffuseColor(bs);
			bm.setAmbientColor(bs);

			LineStripArray polyline = creatLineStripArray(width, height);
			Shape3D shape = new Shape3D();

			// 设置权限
			shape.setCapability(15);
			shape.setAppearance(appera);
			shape.setGeometry(polyline);
			setSceneGraphObject(shape);
			group.addChild(shape);
		}
		return group;
	}

	/**
	 * Maps each node (x, y) to (x − width/2, 0, y − height/2), laying the polyline flat in the XZ
	 * plane, as one strip holding every node. width/2 is integer division, so width 801 subtracts
	 * 400.
	 */
	private LineStripArray creatLineStripArray(int width, int height) {
		ArrayList v = new ArrayList();
		ArrayList data = new ArrayList();
		int sumNumber = nodePoints.size();

		for (int i = 0; i < nodePoints.size(); i++) {
			FloatPoint fp = (FloatPoint) nodePoints.get(i);

			data.add(new Point3f(fp.getX() - width / 2, 0, fp.getY() - height
					/ 2));
		}
		v.add(new Integer(sumNumber));

		int[] stripCount = { sumNumber };

		Point3f[] point = new Point3f[data.size()];
		for (int i = 0; i < data.size(); i++) {
			point[i] = (Point3f) data.get(i);
		}

		LineStripArray polyline = new LineStripArray(sumNumber,
				3, stripCount);

		polyline.setCoordinates(0, point);

		return polyline;
	}

	/**
	 * 获得链接点的X坐标
	 * 
	 * @return float
	 */
	public float getLocatorX() {
		// Starts from the bounding-box centre and passes it through adjustPort and then
		// clingOnOwner; getLocatorY repeats the same steps to return y.
		FloatPoint powerPoint = new FloatPoint(centerX, centerY);
		powerPoint = PortAlgorithm.adjustPort(powerPoint, this);
		powerPoint = PortAlgorithm.clingOnOwner(powerPoint, this);
		return powerPoint.getX();
	}

	/**
	 * 获得链接点的Y坐标
	 * 
	 * @return float
	 */
	public float getLocatorY() {
		FloatPoint powerPoint = new FloatPoint(centerX, centerY);
		powerPoint = PortAlgorithm.adjustPort(powerPoint, this);
		powerPoint = PortAlgorithm.clingOnOwner(powerPoint, this);
		return powerPoint.getY();
	}

	public Element toElement(DrawPanel drawPanel) {
		// The element is renamed "polyline" and its "d" attribute lists each node as "x,y"
		// followed by a space, e.g. "10.0,20.0 30.0,5.0 ".
		Element root = super.toElement(drawPanel);
		root.setName("polyline");
		String path = "";
		for (int i = 0; i < this.getNodePoints().size(); i++) {
			path += this.getNodePoints().get(i).getX() + ","
					+ this.getNodePoints().get(i).getY() + " ";
		}
		root.setAttribute("d", path);
		return root;
	}
	public Element toIconElement(syrilia.primitive.interaction.DrawPanel drawPanel) {
		// Same encoding as toElement, for the icon panel type.
		Element root = super.toIconElement(drawPanel);
		root.setName("polyline");
		String path = "";
		for (int i = 0; i < this.getNodePoints().size(); i++) {
			path += this.getNodePoints().get(i).getX() + ","
					+ this.getNodePoints().get(i).getY() + " ";
		}
		root.setAttribute("d", path);
		return root;
	}

	public int getSelectedNodeNumber() {
		// Static, so this is the last selection made by any polyline.
		return selectedNodeNumber;
	}
}
