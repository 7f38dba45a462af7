/*
 * Drives a two-click GIS rectangle tool on the drawing panel, with pressFlag switching between
 * waiting for the first click and waiting for the second. The first left click snaps a point into
 * anchorPoint and builds a zero-size FigGis preview. Mouse moves and left drags then stretch that
 * preview between the anchor and the snapped cursor. The second left click fixes the box,
 * registers the figure with the manager, the unselected list and the id index, records the
 * creation and returns to the default mode, while paint draws only the pending preview, scaled to
 * the screen.
 */
package syrilia.picture.interaction.mode;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import syrilia.fig.FigGis;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;

/**
 * <p>
 * 标题：CreateGISMode.java
 * </p>
 * <p>
 * 描述：对比于父类CreateMode，加入了开始点的信息
 * </p>
 * <p>
 * 以两次点击鼠标确定GIS的范围
 * </p>
 * <p>
 * 使用时机：绘制GIS时
 * </p>
 * 
 */
public class CreateGISMode extends CreateMode {
	/** 第一次单击鼠标左键 */
	protected final static int FIRSTPRESS = 1;

	/** 第二次单击鼠标左键 */
	protected final static int SECONDPRESS = 2;

	/** 当前鼠标单击状态 */
	int pressFlag;

	/** 初定点 */
	FloatPoint anchorPoint;

	/** 头尾点数组 */
	FloatPoint[] points;

	/**
	 * CreateGISMode构造函数
	 * 
	 * @param target
	 */
	public CreateGISMode(DrawPanel target) {
		// pressFlag starts at FIRSTPRESS so the first click sets the anchor; both entries of
		// points are allocated once here and refilled by every mouse handler instead of being
		// recreated.
		super(target);
		pressFlag = FIRSTPRESS;
		anchorPoint = new FloatPoint();
		points = new FloatPoint[2];
		points[0] = new FloatPoint();
		points[1] = new FloatPoint();

		drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(
				"画GIS：请输入第一点。（单击鼠标左键）", 1);

		// The unselected list is held by reference so the second click can put the finished figure
		// at its front.
		unselectedFigs = drawPanel.getManager().getSelectManager()
				.getUnselectedFigs();
		if (IsNeedRedraw()) {
			drawPanel.getManager().redraw();
		}
		drawPanel.repaint();
	}

	public void mousePressed(MouseEvent e) {
		switch (pressFlag) {
		case FIRSTPRESS: {
			if (SwingUtilities.isLeftMouseButton(e)) {
				pressFlag = SECONDPRESS;
				// Pixel coordinates are divided by the screen scale to get model coordinates: a
				// click at (200, 100) at scale 2 gives (100, 50) before snapping.
				anchorPoint.setX((e.getX()) / applicationProperty.getScreenScale());
				anchorPoint.setY((e.getY()) / applicationProperty.getScreenScale());
				drawPanel.getManager().snap(anchorPoint);

				// Both corners start at the anchor, so the preview has zero size until the cursor
				// moves.
				newFig = new FigGis(drawPanel.getFileProperty().getIdCount(),
						anchorPoint.getX(), anchorPoint.getY(), anchorPoint.getX(),
						anchorPoint.getY(), drawPanel);
				newFig.set_defaultNodeName(drawPanel.getManager()
						.getLayManager().get_node_name());
				newFig.set_nodeName(newFig.get_defaultNodeName());

				newFig.adjust();
				drawPanel.repaint();

				drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(
						"画GIS：请输入第二点。（单击鼠标左键，单击右键取消本次作图）",
						1);
			}
			if (SwingUtilities.isMiddleMouseButton(e)) {

			}
			if (SwingUtilities.isRightMouseButton(e)) {
				// 这里，回到默认编辑模式
				drawPanel.getManager().backToDefaultMode();
			}
			break;
		}
		case SECONDPRESS: {
			if (SwingUtilities.isLeftMouseButton(e)) {
				pressFlag = FIRSTPRESS;
				// Both entries are refilled on each event because orderTwoPoint works on the
				// shared array in place and its result is not used; afterwards points[0] feeds the
				// left-top setters and points[1] the right-low ones.
				points[0].setPoint(anchorPoint);
				points[1].setX((e.getX()) / applicationProperty.getScreenScale());
				points[1].setY((e.getY()) / applicationProperty.getScreenScale());
				drawPanel.getManager().snap(points[1]);
				Algorithm algorithm = applicationProperty.getAlgorithm();

				algorithm.orderTwoPoint(points);
				newFig.setLeftTopX(points[0].getX());
				newFig.setLeftTopY(points[0].getY());
				newFig.setRightLowX(points[1].getX());
				newFig.setRightLowY(points[1].getY());
				newFig.adjust();

				drawPanel.getManager().addFig(newFig);
				// Index 0 puts the new figure at the front of the unselected list before the
				// creation is recorded with that list.
				unselectedFigs.add(0, newFig);
				drawPanel.getManager().getIndexFigs().put(
						new Long(newFig.getId()), newFig);
				super.rememberCreateAct(selectedFigs, unselectedFigs, newFig
						.getId());

				drawPanel.getManager().redraw();
				drawPanel.repaint();

				// 这里，回到默认编辑模式
				drawPanel.getManager().backToDefaultMode();
				drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(
						"自由拖动模式", 1);
				// Clearing newFig stops paint from drawing a preview once the figure is held by
				// the manager.
				newFig = null;
			}
			if (SwingUtilities.isMiddleMouseButton(e)) {

			}
			// A right click while the second point is pending drops the preview and re-arms the
			// first click without leaving the mode.
			if (SwingUtilities.isRightMouseButton(e)) {
				pressFlag = FIRSTPRESS;
				newFig = null;
				drawPanel.repaint();
				drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(
						"GIS：请输入第一点。（单击鼠标左键）", 1);
			}
			break;
		}
		}
	}

	public void mouseMoved(MouseEvent e) {
		// The cursor reshapes the preview only while the second point is pending, since newFig is
		// built by the first click.
		if (pressFlag == SECONDPRESS) {
			points[0].setPoint(anchorPoint);
			points[1].setX((e.getX()) / applicationProperty.getScreenScale());
			points[1].setY((e.getY()) / applicationProperty.getScreenScale());
			drawPanel.getManager().snap(points[1]);
			Algorithm algorithm = applicationProperty.getAlgorithm();
			algorithm.orderTwoPoint(points);
			newFig.setLeftTopX(points[0].getX());
			newFig.setLeftTopY(points[0].getY());
			newFig.setRightLowX(points[1].getX());
			newFig.setRightLowY(points[1].getY());
			newFig.adjust();
			drawPanel.repaint();
		}
	}

	public void mouseDragged(MouseEvent e) {
		if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
			// The event point is shifted 5 pixels and moved into viewport coordinates by
			// subtracting the view position: a drag at (300, 40) with the view at (250, 0) gives
			// (55, 45).
			tempJavaPoint.x = (int) (e.getPoint().getX()+5-drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().getViewPosition().getX());
			tempJavaPoint.y = (int) (e.getPoint().getY()+5-drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().getViewPosition().getY());
			// The preview follows the drag only while that point is inside the viewport, the event
			// lies in the panel and a first point has been set.
			if (drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().contains(tempJavaPoint)
					&& drawPanel.contains(e.getPoint()) && pressFlag == SECONDPRESS) {
				points[0].setPoint(anchorPoint);
				points[1].setX((e.getX()) / applicationProperty.getScreenScale());
				points[1].setY((e.getY()) / applicationProperty.getScreenScale());
				drawPanel.getManager().snap(points[1]);
				Algorithm algorithm = applicationProperty.getAlgorithm();
				algorithm.orderTwoPoint(points);
				newFig.setLeftTopX(points[0].getX());
				newFig.setLeftTopY(points[0].getY());
				newFig.setRightLowX(points[1].getX());
				newFig.setRightLowY(points[1].getY());
				newFig.adjust();
				drawPanel.repaint();
			}
		}
		if ((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {

		}
		if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {

		}
	}

	public void paint(Graphics g) {
		// Drawing uses a copy of the Graphics so the scale transform does not stay on the caller's
		// context; the shared transform is reset to the current scale on each call.
		Graphics2D g2d = (Graphics2D) g.create();
		applicationProperty.getAt().setToScale(applicationProperty.getScreenScale(),
				applicationProperty.getScreenScale());
		g2d.transform(applicationProperty.getAt());
		if (newFig != null) {
			newFig.paint(g2d);
		}
	}

	// 提供一堆GET SET方法
	public int getPressFlag() {
		return pressFlag;
	}

	public void setPressFlag(int pressFlag) {
		this.pressFlag = pressFlag;
	}

	public FloatPoint getAnchorPoint() {
		return anchorPoint;
	}

	public void setAnchorPoint(FloatPoint anchorPoint) {
		this.anchorPoint = anchorPoint;
	}

	public FloatPoint[] getPoints() {
		return points;
	}

	public void setPoints(FloatPoint[] points) {
		this.points = points;
	}
}
