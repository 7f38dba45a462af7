/*
 * Two-press triangle creation. The first left press snaps the anchor and builds a zero-size
 * FigTriangle with the default node name; mouse moves and left drags then stretch its bounding box
 * from the anchor to the snapped pointer. The second left press fixes the box, adds the figure to
 * the manager, the unselected list and the id index, and records the creation. A right press drops
 * an unfinished figure, or returns to the default mode when none is started; pressFlag carries the
 * stage between events.
 */
package syrilia.picture.interaction.mode;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import syrilia.fig.FigTriangle;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;

/**
 * 画三角形：第一次按下左键记录第一点，移动鼠标时更新图形，第二次按下左键完成作图，右键取消。
 */
public class CreateTraiangleMode extends CreateMode {

	// 第一次点下左键后的状态
	protected static final int FIRSTPRESS = 1;
	
	// 第二次点下左键后的状态
	protected static final int SECONDPRESS = 2;
	
	/**
	 * FIRSTPRESS waits for the anchor, while SECONDPRESS means newFig holds a preview that moves
	 * and drags update.
	 */
	int pressFlag = FIRSTPRESS;
	
	/**
	 * The snapped first point in drawing coordinates, kept until the second press or a cancel.
	 */
	FloatPoint anchorPoint = new FloatPoint();
	
	/**
	 * Reused on every move, drag and second press instead of allocating points for each event.
	 * points[0] is reset from the anchor each time before the pair is reordered.
	 */
	FloatPoint[] points = { new FloatPoint(), new FloatPoint() };
	
	public CreateTraiangleMode(DrawPanel _drawPanel) {
		super(_drawPanel);
		
		drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(
				"画三角形：请输入第一点。（单击鼠标左键）", FIRSTPRESS);
		
		unselectedFigs = drawPanel.getManager().getSelectManager()
			.getUnselectedFigs();
		if (super.IsNeedRedraw()) {
			drawPanel.getManager().redraw(); 
		}
		
		drawPanel.repaint();
	}
	
	@Override
	public void mousePressed(MouseEvent event) {
		switch (pressFlag) {
		case FIRSTPRESS:
			if ((event.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {

				// Set first so that the following mouse moves already treat newFig as a live
				// preview.
				pressFlag = SECONDPRESS;

				// Pixels are divided by the screen scale; at scale 1.5, a press at y 90 becomes 60
				// before snapping.
				anchorPoint.setX(event.getX()
						/ applicationProperty.getScreenScale());
				anchorPoint.setY(event.getY()
						/ applicationProperty.getScreenScale());
				// Snapping goes through the manager here, unlike the grid-only snap used by the
				// textbox and vertical line modes.
				drawPanel.getManager().snap(anchorPoint);
				// Both corners start at the anchor, so the triangle has zero size until the
				// pointer moves.
				newFig = new FigTriangle(drawPanel.getFileProperty()
						.getIdCount(), anchorPoint.getX(),
						anchorPoint.getY(), anchorPoint.getX(),
						anchorPoint.getY(), applicationProperty
								.getCurrentColor(), applicationProperty
								.getCurrentLineWidth(),
						applicationProperty.getCurrentLineStyle(), drawPanel);

				// 得到缺省的node名字
				newFig.set_defaultNodeName(drawPanel.getManager()
						.getLayManager().get_node_name());
				// The node name starts as the layer manager's default name.
				newFig.set_nodeName(newFig.get_defaultNodeName());
				newFig.adjust();

				drawPanel.repaint();
				drawPanel.getBaseFrame().getStatusBar()
						.displayMessageOnStatusBar(
								"画三角形：请输入第二点。（单击鼠标左键，单击右键取消本次作图）",
								FIRSTPRESS);
			}
			if ((event.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {
			}
			if ((event.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
				drawPanel.getManager().backToDefaultMode();
			}
			break;
		case SECONDPRESS:
			if ((event.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {

				pressFlag = FIRSTPRESS;
				// The anchor and the snapped press point are reordered, and then points[0] feeds
				// the left-top corner and points[1] the right-low corner.
				points[0].setPoint(anchorPoint);
				points[1].setX(event.getX()
						/ applicationProperty.getScreenScale());
				points[1].setY(event.getY()
						/ applicationProperty.getScreenScale());
				drawPanel.getManager().snap(points[1]);
				Algorithm algorithm = applicationProperty.getAlgorithm();
				algorithm.orderTwoPoint(points);
				newFig.setLeftTopX(points[0].getX());
				newFig.setLeftTopY(points[0].getY());
				newFig.setRightLowX(points[1].getX());
				newFig.setRightLowY(points[1].getY());

				newFig.adjust();

				// Only now is the triangle added to the manager and the index; until this point
				// newFig was just a preview.
				drawPanel.getManager().addFig(newFig);
				unselectedFigs.add(0, newFig);

				drawPanel.getManager().getIndexFigs().put(
						new Long(newFig.getId()), newFig);
				super.rememberCreateAct(selectedFigs, unselectedFigs, newFig
						.getId());
				// Cleared before the redraw so paint stops drawing the preview, while the mode
				// stays active for the next triangle.
				newFig = null;
				drawPanel.getManager().redraw();
				drawPanel.repaint();
				drawPanel.getBaseFrame().getStatusBar()
						.displayMessageOnStatusBar(
								"画三角形：请输入第一点。（单击鼠标左键）",
								FIRSTPRESS);
			}
			if ((event.getModifiers() & InputEvent.BUTTON2_MASK) != 0){
			}
			if ((event.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
				// Cancel drops the preview without ever adding it, and the stage returns to
				// waiting for a first point.
				pressFlag = FIRSTPRESS;
				newFig = null;
				drawPanel.repaint();
				drawPanel.getBaseFrame().getStatusBar()
						.displayMessageOnStatusBar(
								"画三角形：请输入第一点。（单击鼠标左键）",
								FIRSTPRESS);
			}
			break;
		}
	}
	
	@Override
	public void mouseMoved(MouseEvent event) {
		// Runs only between the two presses, which is when newFig is non-null.
		if (pressFlag == SECONDPRESS) {
			points[0].setPoint(anchorPoint);
			points[1].setX(event.getX()
					/ applicationProperty.getScreenScale());
			points[1].setY(event.getY()
					/ applicationProperty.getScreenScale());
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
	
	@Override
	public void mouseDragged(MouseEvent event) {
		if ((event.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
			// Shifts the panel point by 5 pixels and subtracts the view position to test it in
			// viewport coordinates. For example, (300, 200) with view position (100, 50) is
			// checked as (205, 155), and the preview follows only while that point is inside both
			// the viewport and the panel.
			tempJavaPoint
					.setLocation((int) (event.getPoint().getX() + 5.0 - drawPanel
									.getBaseFrame()
									.getDrawScrollPanel()
									.getViewport()
									.getViewPosition().getX()),
							(int) (event.getPoint().getY() + 5.0 - drawPanel
									.getBaseFrame()
									.getDrawScrollPanel()
									.getViewport()
									.getViewPosition().getY()));
			if (drawPanel.getBaseFrame().getDrawScrollPanel()
					.getViewport().contains(tempJavaPoint)
					&& drawPanel.contains(event.getPoint()) && pressFlag == SECONDPRESS) {

				points[0].setPoint(anchorPoint);

				points[1].setX(event.getX()
						/ applicationProperty.getScreenScale());
				points[1].setY(event.getY()
						/ applicationProperty.getScreenScale());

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
		if ((event.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {
		}
		if ((event.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
		}
	}

	@Override
	public void paint(Graphics g) {

		Graphics2D g2d = (Graphics2D) g.create();
		// The shared transform is reset to the screen scale on every paint, and drawing happens on
		// a Graphics copy so the caller's transform is untouched.
		applicationProperty.getAt().setToScale(
				applicationProperty.getScreenScale(),
				applicationProperty.getScreenScale());
		g2d.transform(applicationProperty.getAt());

		if (newFig != null) {
			newFig.paint(g2d);
		}
	}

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
