/*
 * Lets the user place a Fig3DObj by clicking two opposite corners of its rectangle. pressFlag
 * switches between waiting for the first corner and waiting for the second. The first left press
 * stores the snapped anchor and creates the preview figure, mouseMoved and mouseDragged stretch it
 * to the cursor, and paint draws it at screen scale. The second left press fixes the corners,
 * shows a Fig3DObjConfigDialog on the figure and registers it with the manager. A right press
 * drops an unfinished rectangle, or leaves the mode when none is started.
 */
package syrilia.picture.interaction.mode;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import syrilia.fig.Fig3DObj;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.Fig3DObjConfigDialog;
import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;

/**
 * 绘制3D立体图形
 */
public class Create3DObjectMode extends CreateMode {

	/**
	 * The two states of pressFlag: FIRSTPRESS waits for the first corner, SECONDPRESS for the
	 * opposite one.
	 */
	private final int FIRSTPRESS = 1; // 首次点击
	private final int SECONDPRESS = 2; // 二次点击

	private int pressFlag = 1;

	/**
	 * Holds the snapped first corner in drawing coordinates; it stays fixed while the second
	 * corner follows the mouse.
	 */
	private FloatPoint anchorPoint = new FloatPoint(); // 矩形第一个角点
	/**
	 * Reused on every event: slot 0 gets the anchor and slot 1 the current point, then after
	 * orderTwoPoint the pair is read as left-top and right-low.
	 */
	private FloatPoint[] points = new FloatPoint[] { new FloatPoint(), new FloatPoint() };

	public Create3DObjectMode(DrawPanel drawPanel) {
		super(drawPanel);
		drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("画矩形：请输入第一点。（单击鼠标左键）",
				1);
		// Keeps the manager's unselected list so the finished figure can be put at its front.
		unselectedFigs = drawPanel.getManager().selectManager.getUnselectedFigs();
		if (IsNeedRedraw()) {
			drawPanel.getManager().redraw();
		}
		drawPanel.repaint();
	}

	@Override
	public void mousePressed(MouseEvent e) {
		switch (pressFlag) {
		case FIRSTPRESS:
			if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) // 鼠标左键按下
			{
				pressFlag = SECONDPRESS;
				// Mouse coordinates are divided by the screen scale to get drawing coordinates; at
				// scale 2 a click at (200, 100) gives (100, 50) before snapping.
				anchorPoint.setX(e.getX() / applicationProperty.getScreenScale());
				anchorPoint.setY(e.getY() / applicationProperty.getScreenScale());
				drawPanel.getManager().snap(anchorPoint);
				// The figure starts at the event position; its real corners are set by the first
				// move, drag or the second press.
				newFig = new Fig3DObj(drawPanel.getFileProperty().getIdCount(), e.getX(), e.getY(), drawPanel);
				newFig.set_defaultNodeName(drawPanel.getManager().getLayManager().get_node_name());
				newFig.set_nodeName(newFig.get_defaultNodeName());
				newFig.adjust();
				drawPanel.repaint();
				drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("画矩形：请输入第二点。（单击鼠标左键，单击右键取消本次作图）",
						1);
			}

			if ((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) // 鼠标中间按下
			{

			}
			if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) // 鼠标右键按下
			{
				drawPanel.getManager().backToDefaultMode();
			}
			break;
		case SECONDPRESS:
			if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) // 鼠标左键按下
			{
				pressFlag = FIRSTPRESS;
				// The corners are computed once more at the click position, so the stored figure
				// matches the click rather than the last move event.
				points[0].setPoint(anchorPoint);
				points[1].setX(e.getX() / applicationProperty.getScreenScale());
				points[1].setY(e.getY() / applicationProperty.getScreenScale());
				drawPanel.getManager().snap(points[1]);
				Algorithm.orderTwoPoint(points);
				newFig.setLeftTopX(points[0].getX());
				newFig.setLeftTopY(points[0].getY());
				newFig.setRightLowX(points[1].getX());
				newFig.setRightLowY(points[1].getY());
				newFig.adjust();

				Fig3DObj newMyFig = (Fig3DObj) newFig;

				// The dialog gets the figure before it is added to the manager and recorded as a
				// create action.
				Fig3DObjConfigDialog dialog = new Fig3DObjConfigDialog(drawPanel, newMyFig);
				dialog.setVisible(true);

				drawPanel.getManager().addFig(newFig);
				// Index 0 puts the figure at the front of the unselected list, and the id index
				// maps its id to it before rememberCreateAct records the lists with that id.
				unselectedFigs.add(0, newFig);
				drawPanel.getManager().getIndexFigs().put(new Long(newFig.getId()), newFig);
				super.rememberCreateAct(selectedFigs, unselectedFigs, newFig.getId());

				drawPanel.getManager().redraw();

				drawPanel.repaint();
				drawPanel.validate();
				// With newFig null, paint no longer draws a preview.
				newFig = null;
				drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("画矩形：请输入第一点。（单击鼠标左键）",
						1);
			}
			if ((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) // 鼠标中间按下
			{

			}
			if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) // 鼠标右键按下
			{
				// Cancels only the current rectangle; the mode stays active and waits for a new
				// first corner.
				pressFlag = FIRSTPRESS;
				newFig = null;
				drawPanel.repaint();
				drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("画矩形：请输入第一点。（单击鼠标左键）",
						1);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		if (pressFlag == SECONDPRESS) {
			points[0].setPoint(anchorPoint);
			points[1].setX(e.getX() / applicationProperty.getScreenScale());
			points[1].setY(e.getY() / applicationProperty.getScreenScale());
			drawPanel.getManager().snap(points[1]);
			Algorithm.orderTwoPoint(points);
			newFig.setLeftTopX(points[0].getX());
			newFig.setLeftTopY(points[0].getY());
			newFig.setRightLowX(points[1].getX());
			newFig.setRightLowY(points[1].getY());
			newFig.adjust();
			drawPanel.repaint();
		}

	}

	@Override
	public void mouseDragged(MouseEvent e) {
		if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) // 鼠标左键按下
		{
			// Converts the point to viewport coordinates plus 5 pixels; with the view at (250, 0),
			// a drag at (300, 120) tests (55, 125), so the preview follows only while the cursor
			// is in the visible area and the panel.
			tempJavaPoint.x = (int) (e.getPoint().getX() + 5
					- drawPanel.getBaseFrame().getScrollPanel().getViewport().getViewPosition().getX());
			tempJavaPoint.y = (int) (e.getPoint().getY() + 5
					- drawPanel.getBaseFrame().getScrollPanel().getViewport().getViewPosition().getY());
			if (drawPanel.getBaseFrame().getScrollPanel().getViewport().contains(tempJavaPoint)
					&& drawPanel.contains(e.getPoint())) {
				if (pressFlag == SECONDPRESS) {
					points[0].setPoint(anchorPoint);
					points[1].setX(e.getX() / applicationProperty.getScreenScale());
					points[1].setY(e.getY() / applicationProperty.getScreenScale());
					drawPanel.getManager().snap(points[1]);
					Algorithm.orderTwoPoint(points);
					newFig.setLeftTopX(points[0].getX());
					newFig.setLeftTopY(points[0].getY());
					newFig.setRightLowX(points[1].getX());
					newFig.setRightLowY(points[1].getY());
					newFig.adjust();
					drawPanel.repaint();
				}
			}
		}
		if ((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) // 鼠标中间按下
		{

		}
		if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) // 鼠标右键按下
		{

		}

	}

	@Override
	public void paint(Graphics g) {
		// Draws on a copy of the Graphics so the scale does not stay on the caller's context; the
		// shared transform is reset to the current scale on each call.
		Graphics2D g2d = (Graphics2D) g.create();
		applicationProperty.getAt().setToScale(applicationProperty.getScreenScale(),
				applicationProperty.getScreenScale());
		g2d.transform(applicationProperty.getAt());
		if (newFig != null)
			newFig.paint(g2d);
	}

}
