/*
 * Draws a straight line whose end is forced onto a 45-degree diagonal from its start, reusing the
 * press state, tempPoint and figure fields of CreateLineMode. The first left press snaps the start
 * to the grid and creates a zero-length FigLine in the current color, width and style. Moving or
 * dragging recomputes the constrained end and updates the preview. The second left press fixes the
 * end, adds the line to the manager, the unselected list and the id index, and records the
 * creation. A right press cancels the line in progress, or returns to the default mode when no
 * start point exists.
 */
package syrilia.picture.interaction.mode;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import syrilia.fig.FigLine;
import syrilia.picture.interaction.DrawPanel;

/**
 * 创建45度角直线
 * 
 */
public class Create45DegreeLineMode extends CreateLineMode {

	/**
	 * The superclass sets up the shared fields; only the status text is replaced here.
	 */
	public Create45DegreeLineMode(DrawPanel drawPanel) {
		super(drawPanel);
		drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("画45度角直线：请输入第一点。（单击鼠标左键）",
				1);
		drawPanel.repaint();
	}

	@Override
	public void mousePressed(MouseEvent e) {
		// pressFlag is 1 while waiting for the start point and 2 while waiting for the end point.
		switch (pressFlag) {
		case 1:
			if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) // 鼠标左键按下
			{
				pressFlag = 2;
				// Converts panel pixels to drawing units by the screen scale before snapping.
				tempPoint.setX(e.getX() / applicationProperty.getScreenScale());
				tempPoint.setY(e.getY() / applicationProperty.getScreenScale());

				// Snapping uses the grid layer directly rather than the manager's snap.
				drawPanel.getManager().getLayManager().getGridLay().snap(tempPoint);
				// 新建界面元素并且初始化
				newFig = new FigLine(drawPanel.getFileProperty().getIdCount(), tempPoint.getX(), tempPoint.getY(),
						tempPoint.getX(), tempPoint.getY(), applicationProperty.getCurrentColor(),
						applicationProperty.getCurrentLineWidth(), applicationProperty.getCurrentLineStyle(),
						drawPanel); // with "size" 0,0
				FigLine newMyFig = (FigLine) newFig;
				// The layer manager's node name becomes both the default and the current name of
				// the line.
				newFig.set_defaultNodeName(drawPanel.getManager().getLayManager().get_node_name());
				newFig.set_nodeName(newFig.get_defaultNodeName());
				newFig.adjust();
				drawPanel.repaint();
				drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("画45度角直线：请输入第二点。（单击鼠标左键，单击右键取消本次作图）",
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
		case 2:
			if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) // 鼠标左键按下
			{
				pressFlag = 1;

				// The end point is snapped first, then moved onto the diagonal below, so the
				// result is exactly 45 degrees.
				tempPoint.setX(e.getX() / applicationProperty.getScreenScale());
				tempPoint.setY(e.getY() / applicationProperty.getScreenScale());
				drawPanel.getManager().getLayManager().getGridLay().snap(tempPoint);

				// Keeps the shorter of the two legs and shortens the longer one to match, keeping
				// its sign. From a start at (0, 0), cursor (3, 10) gives end (3, 3), and cursor
				// (10, -4) gives end (4, -4).
				if (Math.abs(tempPoint.getX() - newFig.getLineBeginX()) < Math
						.abs(tempPoint.getY() - newFig.getLineBeginY())) {
					// A zero or negative vertical offset takes the minus branch, so the end goes
					// upward or stays level.
					if (tempPoint.getY() - newFig.getLineBeginY() > 0)
						tempPoint.setY(newFig.getLineBeginY() + Math.abs(tempPoint.getX() - newFig.getLineBeginX()));
					else
						tempPoint.setY(newFig.getLineBeginY() - Math.abs(tempPoint.getX() - newFig.getLineBeginX()));
				} else {
					// When the legs are equal in length, this branch runs and x keeps its distance
					// from the start.
					if (tempPoint.getX() - newFig.getLineBeginX() > 0)
						tempPoint.setX(newFig.getLineBeginX() + Math.abs(tempPoint.getY() - newFig.getLineBeginY()));
					else
						tempPoint.setX(newFig.getLineBeginX() - Math.abs(tempPoint.getY() - newFig.getLineBeginY()));
				}
				((FigLine) newFig).setLineEndX(tempPoint.getX());
				((FigLine) newFig).setLineEndY(tempPoint.getY());
				newFig.adjust();
				// The line is registered at its final end point, then put at index 0 of the
				// unselected list and indexed by its id before rememberCreateAct records the
				// lists.
				drawPanel.getManager().addFig(newFig);
				unselectedFigs.add(0, newFig);
				drawPanel.getManager().getIndexFigs().put(new Long(newFig.getId()), newFig);
				super.rememberCreateAct(selectedFigs, unselectedFigs, newFig.getId());
				// Clearing newFig before the redraw leaves no preview line behind.
				newFig = null;
				drawPanel.getManager().redraw();
				drawPanel.repaint();
				drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("画45度角直线：请输入第一点。（单击鼠标左键）",
						1);
			}
			if ((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) // 鼠标中间按下
			{

			}
			if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) // 鼠标右键按下
			{
				// Drops only the line being drawn; the mode stays active for a new start point.
				pressFlag = 1;
				newFig = null;
				drawPanel.repaint();
				drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("画45度角直线：请输入第一点。（单击鼠标左键）",
						1);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		// Same snap-then-constrain as the second press, so the preview matches what a click would
		// store.
		if (pressFlag == 2) {
			tempPoint.setX(e.getX() / applicationProperty.getScreenScale());
			tempPoint.setY(e.getY() / applicationProperty.getScreenScale());
			drawPanel.getManager().getLayManager().getGridLay().snap(tempPoint);
			if (Math.abs(tempPoint.getX() - newFig.getLineBeginX()) < Math
					.abs(tempPoint.getY() - newFig.getLineBeginY())) {
				if (tempPoint.getY() - newFig.getLineBeginY() > 0)
					tempPoint.setY(newFig.getLineBeginY() + Math.abs(tempPoint.getX() - newFig.getLineBeginX()));
				else
					tempPoint.setY(newFig.getLineBeginY() - Math.abs(tempPoint.getX() - newFig.getLineBeginX()));
			} else {
				if (tempPoint.getX() - newFig.getLineBeginX() > 0)
					tempPoint.setX(newFig.getLineBeginX() + Math.abs(tempPoint.getY() - newFig.getLineBeginY()));
				else
					tempPoint.setX(newFig.getLineBeginX() - Math.abs(tempPoint.getY() - newFig.getLineBeginY()));
			}
			newFig.setLineEndX(tempPoint.getX());
			newFig.setLineEndY(tempPoint.getY());
			newFig.adjust();
			drawPanel.repaint();
		}
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) // 鼠标左键按下
		{
			// Shifts the point into viewport coordinates plus 5 pixels; for example, with the view
			// at (0, 300), a drag at (80, 340) tests (85, 45). The preview updates only while that
			// point is inside the viewport and the event point is inside the panel.
			tempJavaPoint.x = (int) (e.getPoint().getX() + 5
					- drawPanel.getBaseFrame().getScrollPanel().getViewport().getViewPosition().getX());
			tempJavaPoint.y = (int) (e.getPoint().getY() + 5
					- drawPanel.getBaseFrame().getScrollPanel().getViewport().getViewPosition().getY());
			if (drawPanel.getBaseFrame().getScrollPanel().getViewport().contains(tempJavaPoint)
					&& drawPanel.contains(e.getPoint())) {

				if (pressFlag == 2) {
					tempPoint.setX(e.getX() / applicationProperty.getScreenScale());
					tempPoint.setY(e.getY() / applicationProperty.getScreenScale());
					// Same diagonal rule as in mousePressed and mouseMoved.
					if (Math.abs(tempPoint.getX() - newFig.getLineBeginX()) < Math
							.abs(tempPoint.getY() - newFig.getLineBeginY())) {
						if (tempPoint.getY() - newFig.getLineBeginY() > 0)
							tempPoint.setY(newFig.getLineBeginY() + Math.abs(tempPoint.getX() - newFig.getLineBeginX()));
						else
							tempPoint.setY(newFig.getLineBeginY() - Math.abs(tempPoint.getX() - newFig.getLineBeginX()));
					} else {
						if (tempPoint.getX() - newFig.getLineBeginX() > 0)
							tempPoint.setX(newFig.getLineBeginX() + Math.abs(tempPoint.getY() - newFig.getLineBeginY()));
						else
							tempPoint.setX(newFig.getLineBeginX() - Math.abs(tempPoint.getY() - newFig.getLineBeginY()));
					}
					// Here the grid snap runs after the diagonal adjustment, the reverse of the
					// order in mousePressed and mouseMoved.
					drawPanel.getManager().getLayManager().getGridLay().snap(tempPoint);
					newFig.setLineEndX(tempPoint.getX());
					newFig.setLineEndY(tempPoint.getY());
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

}
