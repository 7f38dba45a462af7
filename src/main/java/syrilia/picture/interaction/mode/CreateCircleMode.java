/*
 * Lets the user draw a circle with two left clicks, reusing the oval figure and forcing its
 * bounding box to a square. The first click stores a grid-snapped anchor and creates a zero-size
 * FigOval preview in newFig. Mouse moves, and left drags inside the viewport, resize that preview
 * from the anchor to the cursor. The second click fixes the box and registers the figure with the
 * manager, the figure lists, the id index and the create record. pressFlag carries the state
 * between handlers, and a right click cancels the pending circle or leaves the mode.
 */
package syrilia.picture.interaction.mode;

import java.awt.event.MouseEvent;

import syrilia.fig.FigOval;
import syrilia.picture.interaction.DrawPanel;

public class CreateCircleMode extends CreateOvalMode {
	
	public CreateCircleMode(DrawPanel drawPanel) {
		super(drawPanel);
		drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("画圆：请输入第一点。（单击鼠标左键）",1);
		drawPanel.repaint();
	}

	/**
	 * Runs the two-click cycle. In FIRSTPRESS a left click starts a circle and a right click
	 * returns to the default mode; in SECONDPRESS a left click commits the circle and a right
	 * click drops newFig and waits for a new first point.
	 */
	public void mousePressed(MouseEvent e) {
		switch(pressFlag) {
			case FIRSTPRESS :
				if((e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
					pressFlag = SECONDPRESS;
					// Mouse coordinates are divided by the screen scale to get drawing
					// coordinates, then snapped to the grid before they become the anchor.
					anchorPoint.setX(e.getX() / this.applicationProperty.getScreenScale());
					anchorPoint.setY(e.getY() / this.applicationProperty.getScreenScale());
					drawPanel.getManager().getLayManager().getGridLay().snap(anchorPoint);
					// Both corners start at the anchor, so the preview has no size until the mouse
					// moves.
					newFig = new FigOval(drawPanel.getFileProperty().getIdCount(),
							anchorPoint.getX(), anchorPoint.getY(),
							anchorPoint.getX(), anchorPoint.getY(),
							applicationProperty.getCurrentColor(), 
							applicationProperty.getCurrentLineWidth(),
							applicationProperty.getCurrentLineStyle(),
							drawPanel);
					//设置节点
					newFig.set_defaultNodeName(drawPanel.getManager().getLayManager().get_node_name());
					newFig.set_nodeName(newFig.get_defaultNodeName());
					newFig.adjust();
					drawPanel.repaint();
					drawPanel.getBaseFrame().getStatusBar().
					displayMessageOnStatusBar("画圆：请输入第二点。（单击鼠标左键，单击右键取消本次作图）",1);
				}
				if((e.getModifiers() & MouseEvent.BUTTON2_MASK) != 0) {
					
				}
				if((e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
					drawPanel.getManager().backToDefaultMode();
				}
				break;
			case SECONDPRESS :
				if((e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
					pressFlag = FIRSTPRESS;
					points[0].setPoint(anchorPoint);
					points[1].setX(e.getX() / applicationProperty.getScreenScale());
					points[1].setY(e.getY() / applicationProperty.getScreenScale());
					drawPanel.getManager().getLayManager().getGridLay().snap(points[1]);
					// Shrinks the longer side to the shorter one so the box is square. With anchor
					// (10,10) and cursor (14,30), |dx|=4 is less than |dy|=20 and dy is positive,
					// so y becomes 14 and the box is 4 by 4. Snapping ran before this step, so the
					// corrected coordinate follows the other side's length rather than the grid.
					if(Math.abs(points[1].getX() - anchorPoint.getX()) < 
							Math.abs(points[1].getY() - anchorPoint.getY())) {
						if(points[1].getY() - anchorPoint.getY() > 0)
							points[1].setY(anchorPoint.getY() + Math.abs(points[1].getX() - anchorPoint.getX()));
						else
							points[1].setY(anchorPoint.getY() - Math.abs(points[1].getX() - anchorPoint.getX()));
					}
					else {
						if(points[1].getX() - anchorPoint.getX() > 0)
							points[1].setX(anchorPoint.getX() + Math.abs(points[1].getY() - anchorPoint.getY()));
						else
							points[1].setX(anchorPoint.getX() - Math.abs(points[1].getY() - anchorPoint.getY()));
					}
					// The pair passes through orderTwoPoint before points[0] and points[1] are
					// stored as the left-top and right-low corners.
					applicationProperty.getAlgorithm().orderTwoPoint(points);
					newFig.setLeftTopX(points[0].getX());
					newFig.setLeftTopY(points[0].getY());
					newFig.setRightLowX(points[1].getX());
					newFig.setRightLowY(points[1].getY());
					newFig.adjust();
					// The figure goes to the manager, to figs, to the front of unselectedFigs and
					// to the id index before the creation is recorded. Clearing newFig afterwards
					// keeps later FIRSTPRESS events from touching it.
					drawPanel.getManager().addFig(newFig);
					figs.add(newFig);
					unselectedFigs.add(0, newFig);
					drawPanel.getManager().getIndexFigs().put(new Long(newFig.getId()), newFig);
					super.rememberCreateAct(selectedFigs, unselectedFigs, newFig.getId());
					newFig = null;
					drawPanel.getManager().redraw();
					drawPanel.repaint();
					drawPanel.getBaseFrame().getStatusBar().
					displayMessageOnStatusBar("画圆：请输入第一点。（单击鼠标左键）",1);
				}
				if((e.getModifiers() & MouseEvent.BUTTON2_MASK) != 0) {
					
				}
				if((e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
					pressFlag = FIRSTPRESS;
					newFig = null;
					drawPanel.repaint();
					drawPanel.getBaseFrame().getStatusBar().
					displayMessageOnStatusBar("画圆：请输入第一点。（单击鼠标左键）",1);
				}
				break;
		}
	}
	
	/**
	 * Only in SECONDPRESS, repeats the scale, snap, square and order steps of the committing
	 * click, so the preview matches what a click here would create.
	 */
	public void mouseMoved(MouseEvent e) {
		if(pressFlag == SECONDPRESS) {
			points[0].setPoint(anchorPoint);
			points[1].setX(e.getX() / applicationProperty.getScreenScale());
			points[1].setY(e.getY() / applicationProperty.getScreenScale());
			drawPanel.getManager().getLayManager().getGridLay().snap(points[1]);
			if(Math.abs(points[1].getX() - anchorPoint.getX()) < 
					Math.abs(points[1].getY() - anchorPoint.getY())) {
				if(points[1].getY() - anchorPoint.getY() > 0)
					points[1].setY(anchorPoint.getY() + Math.abs(points[1].getX() - anchorPoint.getX()));
				else
					points[1].setY(anchorPoint.getY() - Math.abs(points[1].getX() - anchorPoint.getX()));
			}
			else {
				if(points[1].getX() - anchorPoint.getX() > 0)
					points[1].setX(anchorPoint.getX() + Math.abs(points[1].getY() - anchorPoint.getY()));
				else
					points[1].setX(anchorPoint.getX() - Math.abs(points[1].getY() - anchorPoint.getY()));
			}
			applicationProperty.getAlgorithm().orderTwoPoint(points);
			newFig.setLeftTopX(points[0].getX());
			newFig.setLeftTopY(points[0].getY());
			newFig.setRightLowX(points[1].getX());
			newFig.setRightLowY(points[1].getY());
			newFig.adjust();
			drawPanel.repaint();
		}
	}
	
	/**
	 * Updates the preview like mouseMoved while the left button is held. It does so only when the
	 * event point, shifted by 5 pixels and moved into viewport coordinates, lies inside the scroll
	 * viewport, and the raw point lies inside the panel.
	 */
	public void mouseDragged(MouseEvent e) {
		if((e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
			tempJavaPoint.x = (int)(e.getPoint().getX() + 5 - 
					drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().getViewPosition().getX());
			tempJavaPoint.y = (int)(e.getPoint().getY() + 5 - 
					drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().getViewPosition().getY());
			if(drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().contains(
					tempJavaPoint) && drawPanel.contains(e.getPoint())) {
				if(pressFlag == SECONDPRESS) {
					points[0].setPoint(anchorPoint);
					points[1].setX(e.getX() / applicationProperty.getScreenScale());
					points[1].setY(e.getY() / applicationProperty.getScreenScale());
					drawPanel.getManager().getLayManager().getGridLay().snap(points[1]);
					if(Math.abs(points[1].getX() - anchorPoint.getX()) < 
							Math.abs(points[1].getY() - anchorPoint.getY())) {
						if(points[1].getY() - anchorPoint.getY() > 0)
							points[1].setY(anchorPoint.getY() + Math.abs(points[1].getX() - anchorPoint.getX()));
						else
							points[1].setY(anchorPoint.getY() - Math.abs(points[1].getX() - anchorPoint.getX()));
					}
					else {
						if(points[1].getX() - anchorPoint.getX() > 0)
							points[1].setX(anchorPoint.getX() + Math.abs(points[1].getY() - anchorPoint.getY()));
						else
							points[1].setX(anchorPoint.getX() - Math.abs(points[1].getY() - anchorPoint.getY()));
					}
					applicationProperty.getAlgorithm().orderTwoPoint(points);
					newFig.setLeftTopX(points[0].getX());
					newFig.setLeftTopY(points[0].getY());
					newFig.setRightLowX(points[1].getX());
					newFig.setRightLowY(points[1].getY());
					newFig.adjust();
					drawPanel.repaint();
				}
			}
		}
		if((e.getModifiers() & MouseEvent.BUTTON2_MASK) != 0) {
			
		}
		if((e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
			
		}
	}
}
