/*
 * Provides a square drawing mode on top of the rectangle mode, driven by pressFlag: 1 waits for an
 * anchor and 2 holds a live newFig. A left click fixes a snapped anchor and creates a zero-size
 * FigRectangle. Pointer moves and left drags then resize it, and a second left click commits it.
 * Each resize converts the pointer to logical coordinates, snaps it, trims it to a square around
 * anchorPoint, orders the corners through the algorithm helper and writes them into newFig. A
 * right click cancels a pending figure, or before the first point returns to the default mode.
 */
package syrilia.picture.interaction.mode;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import syrilia.fig.FigRectangle;
import syrilia.picture.interaction.DrawPanel;

public class CreateSquareMode extends CreateRectangleMode {
    public CreateSquareMode(DrawPanel dp) {
	super(dp);
	drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("画正方形：请输入第一点。（单击鼠标左键）",1);
	drawPanel.repaint();
    }

    @Override
    public void mousePressed(MouseEvent e) {
	
	switch (pressFlag) {
	case 1: // 等待第一点
	    if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
		pressFlag = 2;
		//得到逻辑坐标
		anchorPoint.setX(e.getX() / applicationProperty.getScreenScale());
		anchorPoint.setY(e.getY() / applicationProperty.getScreenScale());
		drawPanel.getManager().getLayManager().getGridLay().snap(anchorPoint);
		newFig = new FigRectangle(drawPanel.getFileProperty().getIdCount(),
					  anchorPoint.getX(), anchorPoint.getY(),
					  anchorPoint.getX(), anchorPoint.getY(),
					  applicationProperty.getCurrentColor(),
					  applicationProperty.getCurrentLineWidth(),
					  applicationProperty.getCurrentLineStyle(),
					  drawPanel);
                
                newFig.set_defaultNodeName(drawPanel.getManager().getLayManager().get_node_name());
                newFig.set_nodeName(newFig.get_defaultNodeName());

		newFig.adjust();
		drawPanel.repaint();
		drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("画正方形：请输入第二点。（单击鼠标左键，单击右键取消本次作图）",1);
	    }
	    if ((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {
	    }
	    if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
		
		drawPanel.getManager().backToDefaultMode();
	    }
	    break;
	case 2: // 已输入第一点
	    if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
		pressFlag = 1;
		// The points array is reused across calls, so points[0] is reloaded from anchorPoint
		// before each computation.
		points[0].setPoint(anchorPoint);
		points[1].setX(e.getX() / applicationProperty.getScreenScale());
		points[1].setY(e.getY() / applicationProperty.getScreenScale());
		drawPanel.getManager().getLayManager().getGridLay().snap(points[1]);
		// Squaring keeps the smaller of |dx| and |dy| and moves the other coordinate of points[1]
		// to that distance, on its own side of the anchor. With anchor (10,10) and pointer
		// (40,20), |dx|=30 is not less than |dy|=10 and dx is positive, so x becomes 20 and the
		// square is 10 by 10. Ties take the else branch and change nothing. A pointer with the
		// anchor's x but a different y has its y pulled back onto the anchor, giving a zero-size
		// square.
		if(Math.abs(points[1].getX()-anchorPoint.getX())<Math.abs(points[1].getY()-anchorPoint.getY()))
		{
		    if( points[1].getY()-anchorPoint.getY()>0)
		    {
			points[1].setY(anchorPoint.getY()+Math.abs(points[1].getX()-anchorPoint.getX()));
		    }
		    else
		    {
			points[1].setY(anchorPoint.getY()-Math.abs(points[1].getX()-anchorPoint.getX()));
		    }
		}else
		{
		    if(points[1].getX()-anchorPoint.getX()>0)
		    {
			points[1].setX(anchorPoint.getX()+Math.abs(points[1].getY()-anchorPoint.getY()));
		    }
		    else
		    {
			points[1].setX(anchorPoint.getX()-Math.abs(points[1].getY()-anchorPoint.getY()));
		    }

		}
		applicationProperty.getAlgorithm().orderTwoPoint(points);
		newFig.setLeftTopX(points[0].getX());
		newFig.setLeftTopY(points[0].getY());
		newFig.setRightLowX(points[1].getX());
		newFig.setRightLowY(points[1].getY());
		newFig.adjust();
		drawPanel.getManager().addFig(newFig);
		unselectedFigs.add(0, newFig);
		drawPanel.getManager().getIndexFigs().put(new Long(newFig.getId()), newFig);
		super.rememberCreateAct(selectedFigs, unselectedFigs, newFig.getId());
		// Clearing newFig after storing it keeps the next anchor click from reusing it; pressFlag
		// is already 1, so the move and drag handlers skip the null reference.
		newFig = null;
		drawPanel.getManager().redraw();
		drawPanel.repaint();
		drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("画正方形：请输入第一点。（单击鼠标左键）", 1);
	    }
	    if ((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {
	    }
	    // Cancelling only drops the reference: the figure was never added to the manager, the
	    // lists or the index, and no create action is recorded.
	    if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
		pressFlag = 1;
		newFig = null;
		drawPanel.repaint();
		drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("画正方形：请输入第一点。（单击鼠标左键）",1);
	    }
	    break;
	}
    }

    @Override
    public void mouseMoved(MouseEvent e) {
	// Plain moves keep the preview square following the pointer; in state 1 nothing happens, since
	// newFig may be null then.
	if (2 == pressFlag) {
	    points[0].setPoint(anchorPoint);
	    points[1].setX(e.getX() / applicationProperty.getScreenScale());
	    points[1].setY(e.getY() / applicationProperty.getScreenScale());
	    drawPanel.getManager().getLayManager().getGridLay().snap(points[1]);
	    if(Math.abs(points[1].getX()-anchorPoint.getX())<Math.abs(points[1].getY()-anchorPoint.getY()))
		{
		    if( points[1].getY()-anchorPoint.getY()>0)
		    {
			points[1].setY(anchorPoint.getY()+Math.abs(points[1].getX()-anchorPoint.getX()));
		    }
		    else
		    {
			points[1].setY(anchorPoint.getY()-Math.abs(points[1].getX()-anchorPoint.getX()));
		    }
		}else
		{
		    if(points[1].getX()-anchorPoint.getX()>0)
		    {
			points[1].setX(anchorPoint.getX()+Math.abs(points[1].getY()-anchorPoint.getY()));
		    }
		    else
		    {
			points[1].setX(anchorPoint.getX()-Math.abs(points[1].getY()-anchorPoint.getY()));
		    }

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


  
    @Override
    public void mouseDragged(MouseEvent e) {
	if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
	    // Adding 5 and subtracting the viewport's view position maps the drag point from panel
	    // coordinates into viewport coordinates. With view position (300,0) and a drag at
	    // (310,50), the tested point is (15,55).
	    tempJavaPoint.x = (int)(e.getPoint().getX() + 5.0 - drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().getViewPosition().getX());
	    tempJavaPoint.y = (int)(e.getPoint().getY() + 5.0 - drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().getViewPosition().getY());
	    // The preview updates only while that point is inside the visible viewport, the raw point
	    // is inside the panel and a first point exists; otherwise newFig keeps its last shape.
	    if (drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().contains(tempJavaPoint) && drawPanel.contains(e.getPoint()) && 2 == pressFlag) {
		points[0].setPoint(anchorPoint);
		points[1].setX(e.getX() / applicationProperty.getScreenScale());
		points[1].setY(e.getY() / applicationProperty.getScreenScale());

		drawPanel.getManager().getLayManager().getGridLay().snap(points[1]);

		if(Math.abs(points[1].getX()-anchorPoint.getX())<Math.abs(points[1].getY()-anchorPoint.getY()))
		{
		    if( points[1].getY()-anchorPoint.getY()>0)
		    {
			points[1].setY(anchorPoint.getY()+Math.abs(points[1].getX()-anchorPoint.getX()));
		    }
		    else
		    {
			points[1].setY(anchorPoint.getY()-Math.abs(points[1].getX()-anchorPoint.getX()));
		    }
		}else
		{
		    if(points[1].getX()-anchorPoint.getX()>0)
		    {
			points[1].setX(anchorPoint.getX()+Math.abs(points[1].getY()-anchorPoint.getY()));
		    }
		    else
		    {
			points[1].setX(anchorPoint.getX()-Math.abs(points[1].getY()-anchorPoint.getY()));
		    }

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
	if ((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {
	}
	if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
	}

    }
}
