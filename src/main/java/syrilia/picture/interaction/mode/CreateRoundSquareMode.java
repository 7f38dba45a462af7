/*
 * Adds a rounded-square drawing mode that keeps the square mode's two-click flow but builds a
 * FigRoundRectangle, taking arc width and height from applicationProperty. Only mousePressed is
 * overridden. While pressFlag is 2, the inherited mouseMoved and mouseDragged keep resizing newFig
 * as a square, so the live preview is already the rounded figure. A left click sets the anchor and
 * a second left click squares and commits the figure. A right click cancels the pending figure, or
 * leaves the mode if no first point was given.
 */
package syrilia.picture.interaction.mode;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import syrilia.fig.FigRoundRectangle;
import syrilia.picture.interaction.DrawPanel;

public class CreateRoundSquareMode extends CreateSquareMode {
    public CreateRoundSquareMode(DrawPanel dp) {
	super(dp);
	drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("画圆角正方形：请输入第一点。（单击鼠标左键）",1);
	drawPanel.repaint();
    }


    @Override
    public void mousePressed(MouseEvent e) {
	// The button tests below are separate ifs, so an event whose modifiers carry several button
	// bits runs every matching branch in order.
	switch (pressFlag) {
	case 1: // 等待第一点
	    if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
		pressFlag = 2;
		//得到逻辑坐标
		anchorPoint.setX(e.getX() / applicationProperty.getScreenScale());
		anchorPoint.setY(e.getY() / applicationProperty.getScreenScale());
		drawPanel.getManager().getLayManager().getGridLay().snap(anchorPoint);
		// The figure starts with both corners on the snapped anchor, so it has zero size until the
		// pointer moves.
		newFig = new FigRoundRectangle(drawPanel.getFileProperty().getIdCount(),
					       anchorPoint.getX(), anchorPoint.getY(),
					       anchorPoint.getX(), anchorPoint.getY(),
					       applicationProperty.getCurrentColor(),
					       applicationProperty.getCurrentLineWidth(),
					       applicationProperty.getCurrentLineStyle(),
					       applicationProperty.getRoundRectangleArcWidth(),
					       applicationProperty.getRoundRectangleArcHeight(),
					       drawPanel);
                
                newFig.set_defaultNodeName(drawPanel.getManager().getLayManager().get_node_name());
                newFig.set_nodeName(newFig.get_defaultNodeName());

		newFig.adjust();
		drawPanel.repaint();
		drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("画圆角正方形：请输入第二点。（单击鼠标左键，单击右键取消本次作图）",1);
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
		
		points[0].setPoint(anchorPoint);
		points[1].setX(e.getX() / applicationProperty.getScreenScale());
		points[1].setY(e.getY() / applicationProperty.getScreenScale());
		// Unlike the first point, the second point is snapped through the manager rather than
		// through getGridLay() directly.
		drawPanel.getManager().snap(points[1]);
		// This squaring is the same as in CreateSquareMode: the longer offset from the anchor is
		// cut down to the shorter one, keeping its sign.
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
		// The figure is added to the manager, put first among the unselected figures and indexed
		// by id before the create action is recorded with the updated lists.
		drawPanel.getManager().addFig(newFig);
		unselectedFigs.add(0, newFig);
		drawPanel.getManager().getIndexFigs().put(new Long(newFig.getId()), newFig);
		super.rememberCreateAct(selectedFigs, unselectedFigs, newFig.getId());
		newFig = null;
		drawPanel.getManager().redraw();
		drawPanel.repaint();
		drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("画圆角正方形：请输入第一点。（单击鼠标左键）", 1);
	    }
	    if ((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {
	    }
	    if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
		pressFlag = 1;
		newFig = null;
		drawPanel.repaint();
		drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("画圆角正方形：请输入第一点。（单击鼠标左键）",1);
	    }
	    break;
	}
    }

  
}
