/*
 * Lets the user place a FigWindmill by clicking two opposite corners of its rectangle. pressFlag
 * tracks whether the first corner has been given. Between the two left presses, mouseMoved and
 * mouseDragged resize newFig to the snapped cursor and paint draws it at screen scale. The second
 * left press fixes the corners, opens a FigWindmillConfigDialog on a one-element list holding the
 * figure, then adds the figure to the manager, the unselected list and the id index and records
 * the creation. A right press cancels the figure in progress, or returns to the default mode
 * before any corner is set.
 */
package syrilia.picture.interaction.mode;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import syrilia.fig.FigWindmill;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.FigWindmillConfigDialog;
import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;

/**
 * 绘制风车图形
 */
public class Create3DWindmillMode extends CreateMode {

	/**
	 * FIRSTPRESS means no corner is set yet; SECONDPRESS means anchorPoint and newFig are in use.
	 */
	private final int FIRSTPRESS = 1; // 首次点击
	private final int SECONDPRESS = 2; // 二次点击

	private int pressFlag = 1;

	/**
	 * The first corner after scaling and snapping; it is reused as slot 0 of points on every later
	 * event.
	 */
	private FloatPoint anchorPoint = new FloatPoint(); // 矩形第一个角点
	/**
	 * Scratch pair filled with the anchor and the current point on each event; after
	 * orderTwoPoint, slot 0 is used as left-top and slot 1 as right-low.
	 */
	private FloatPoint[] points = new FloatPoint[] { new FloatPoint(), new FloatPoint() };

	public Create3DWindmillMode(DrawPanel drawPanel) {
		super(drawPanel);
		drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("画矩形：请输入第一点。（单击鼠标左键）",
				1);
		// The finished figure is inserted at index 0 of this list.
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
				// Dividing by the screen scale turns panel pixels into drawing units: at scale
				// 0.5, x = 40 becomes 80.
				anchorPoint.setX(e.getX() / applicationProperty.getScreenScale());
				anchorPoint.setY(e.getY() / applicationProperty.getScreenScale());
				drawPanel.getManager().snap(anchorPoint);
				// Created at the press position; the corners set by later events replace this
				// position.
				newFig = new FigWindmill(drawPanel.getFileProperty().getIdCount(), e.getX(), e.getY(), drawPanel);
				// The layer manager supplies the node name, used as both default and current name.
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
				// Repeats the resize from mouseMoved at the exact click point, so the figure does
				// not keep the last moved position.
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

				FigWindmill newMyFig = (FigWindmill) newFig;

				// The dialog takes a list, so the single new figure is wrapped in one.
				ArrayList figs1 = new ArrayList<FigWindmill>();
				figs1.add(newMyFig);

				FigWindmillConfigDialog dialog = new FigWindmillConfigDialog(drawPanel, figs1);
				dialog.setVisible(true);

				// The figure is registered only after the dialog call returns, and it is added to
				// the manager, the unselected list and the id index under the same id.
				drawPanel.getManager().addFig(newFig);
				unselectedFigs.add(0, newFig);
				drawPanel.getManager().getIndexFigs().put(new Long(newFig.getId()), newFig);
				super.rememberCreateAct(selectedFigs, unselectedFigs, newFig.getId());
				drawPanel.getManager().redraw();

				drawPanel.repaint();
				drawPanel.validate();
				// Clearing newFig ends the preview drawn by paint.
				newFig = null;
				drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("画矩形：请输入第一点。（单击鼠标左键）",
						1);
			}
			if ((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) // 鼠标中间按下
			{

			}
			if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) // 鼠标右键按下
			{
				// Discards the unfinished figure but keeps this mode, so the next left press
				// starts a new rectangle.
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
		// newFig exists only in this state, so movement before the first corner does nothing.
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
			// The drag point is moved into viewport coordinates with a 5-pixel margin; the preview
			// changes only while that point is inside the viewport and the event point is inside
			// the panel.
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
		// A copy of the Graphics takes the scale, leaving the caller's context unchanged; the
		// shared transform is set to the current scale first.
		Graphics2D g2d = (Graphics2D) g.create();
		applicationProperty.getAt().setToScale(applicationProperty.getScreenScale(),
				applicationProperty.getScreenScale());
		g2d.transform(applicationProperty.getAt());
		if (newFig != null)
			newFig.paint(g2d);
	}

}
