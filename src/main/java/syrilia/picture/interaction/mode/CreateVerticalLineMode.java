/*
 * Vertical-line creation that uses CreateLineMode's state (pressFlag, tempPoint, newFig). The
 * first left press snaps a start point to the grid and creates a zero-length FigLine. After that,
 * mouse moves, drags and the second left press change only the end's Y, so the end keeps the
 * start's X. The second press adds the line to the manager, the unselected list and the id index
 * and records the creation.
 */
package syrilia.picture.interaction.mode;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import syrilia.fig.FigLine;
import syrilia.picture.interaction.DrawPanel;

/**
 * <p>
 * 标题：CreateVerticalLineMode.java
 * </p>
 * <p>
 * 描述：继承自CreateLineMode，属于它的极端情况
 * </p>
 * <p>
 * 使用时机：画指定方向的线段（垂直）
 * </p>
 * 
 */
public class CreateVerticalLineMode extends CreateLineMode {

	public CreateVerticalLineMode(DrawPanel target) {
		super(target);
		// Runs after super(target) returns, so this is the prompt left on the status bar.
		drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(
				"画垂直线：请输入第一点。（单击鼠标左键）", 1);
		drawPanel.repaint();
	}

	/**
	 * Buttons are tested with modifier masks, so a press carrying more than one button mask can
	 * run more than one branch.
	 */
	public void mousePressed(MouseEvent e) {
		switch (pressFlag) {
		case FIRSTPRESS: {
			if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
				pressFlag = SECONDPRESS;
				// Screen pixels become drawing coordinates by dividing by the screen scale; for
				// example, x 240 at scale 2 gives 120.
				tempPoint.setX((e.getX()) / applicationProperty.getScreenScale());
				tempPoint.setY((e.getY()) / applicationProperty.getScreenScale());
				// Points snap only to the grid layer, not through the manager's general snap.
				drawPanel.getManager().getLayManager().getGridLay().snap(tempPoint);
				// The line starts with zero length at the snapped first point and is painted as
				// the preview.
				newFig = new FigLine(drawPanel.getFileProperty().getIdCount(),
						tempPoint.getX(), tempPoint.getY(), tempPoint.getX(), tempPoint.getY(),
						applicationProperty.getCurrentColor(),applicationProperty
								.getCurrentLineWidth(), applicationProperty.getCurrentLineStyle(), drawPanel);
				newFig.set_defaultNodeName(drawPanel.getManager()
						.getLayManager().get_node_name());
				newFig.set_nodeName(newFig.get_defaultNodeName());
				newFig.adjust();
				drawPanel.repaint();

				drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(
						"画垂直线：请输入第二点。（单击鼠标左键，单击右键取消本次作图）",
						1);
			}
			if ((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {

			}
			if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
				// 这里，回到默认编辑模式
				drawPanel.getManager().backToDefaultMode();
			}
			break;
		}
		case SECONDPRESS: {
			if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
				pressFlag = FIRSTPRESS;
				// Only the Y of this point reaches the line. Its X is computed and snapped, but
				// the end X set at creation is kept, which keeps the line vertical.
				tempPoint.setX((e.getX()) / applicationProperty.getScreenScale());
				tempPoint.setY((e.getY()) / applicationProperty.getScreenScale());
				drawPanel.getManager().getLayManager().getGridLay().snap(tempPoint);
				((FigLine) newFig).setLineEndY(tempPoint.getY());
				newFig.adjust();

				drawPanel.getManager().addFig(newFig);
				// The finished line goes to the front of unselectedFigs and into the id index
				// before rememberCreateAct receives the lists and the id.
				unselectedFigs.add(0, newFig);
				drawPanel.getManager().getIndexFigs().put(
						new Long(newFig.getId()), newFig);
				super.rememberCreateAct(selectedFigs, unselectedFigs, newFig
						.getId());
				// newFig is cleared before the redraw so the finished line is not painted again as
				// a preview. The mode stays active, ready for the next line.
				newFig = null;

				drawPanel.getManager().redraw();
				drawPanel.repaint();

				drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(
						"画垂直线：请输入第一点。（单击鼠标左键）", 1);
			}
			if ((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {

			}
			if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
				// Dropping newFig throws away the unfinished line. It was never added to the
				// manager.
				pressFlag = FIRSTPRESS;
				newFig = null;
				drawPanel.repaint();
				drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(
						"画垂直线：请输入第一点。（单击鼠标左键）", 1);
			}
			break;
		}
		}
	}

	/**
	 * Only Y follows the mouse. With a start at (40, 60), scale 2 and the pointer at (300, 180),
	 * tempPoint gets Y 90, and the preview runs from (40, 60) to (40, 90), subject to the grid
	 * snap.
	 */
	public void mouseMoved(MouseEvent e) {
		if (pressFlag == SECONDPRESS) {
			tempPoint.setY((e.getY()) / applicationProperty.getScreenScale());
			drawPanel.getManager().getLayManager().getGridLay().snap(tempPoint);
			((FigLine) newFig).setLineEndY(tempPoint.getY());
			newFig.adjust();
			drawPanel.repaint();
		}
	}
	
	public void mouseDragged(MouseEvent e) {
		if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
			// The pointer is moved into viewport coordinates with a 5-pixel shift, so (300, 200)
			// with view position (100, 50) becomes (205, 155). The line is updated only while that
			// point is inside both the viewport and the panel.
			tempJavaPoint.x = (int) (e.getPoint().getX()+5-drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().getViewPosition().getX());
			tempJavaPoint.y = (int) (e.getPoint().getY()+5-drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().getViewPosition().getY());
			if (drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().contains(tempJavaPoint)
					&& drawPanel.contains(e.getPoint()) && pressFlag == SECONDPRESS) {
				// tempPoint's X is assigned from the mouse only on presses, so here it still holds
				// the value from the first press, and the end stays in line with the start.
				tempPoint.setY((e.getY()) / applicationProperty.getScreenScale());
				drawPanel.getManager().getLayManager().getGridLay().snap(tempPoint);
				((FigLine) newFig).setLineEndX(tempPoint.getX());
				((FigLine) newFig).setLineEndY(tempPoint.getY());
				newFig.adjust();
				drawPanel.repaint();
			}
		}
		if ((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {

		}
		if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {

		}
	}

}
