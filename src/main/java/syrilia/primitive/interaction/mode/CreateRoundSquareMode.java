/*
 * Draws a rounded square with two left clicks. The first click fixes a snapped anchor and starts a
 * FigRoundRectangle preview with the current arc sizes. The second click forces the pointer
 * position onto a square around the anchor, then orders the corners and registers the figure. The
 * state lives in pressFlag, anchorPoint, points and newFig, inherited through CreateSquareMode;
 * motion, drag and paint handling are not overridden here. A right click cancels a pending square
 * or, when none is pending, asks the manager to return to the default mode.
 */
package syrilia.primitive.interaction.mode;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import syrilia.fig.FigRoundRectangle;
import syrilia.primitive.interaction.DrawPanel;

/**
 * 创建圆角正方形的模式。
 */
public class CreateRoundSquareMode
    extends CreateSquareMode
{

    /**
     * 创建一个圆角正方形类的对象。
     */
    public CreateRoundSquareMode(DrawPanel drawPanel)
    {
        super(drawPanel);
        // Overwrites the prompt written by the superclass constructor with the rounded-square one.
        getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar(
            "画圆角正方形：请输入第一点。（单击鼠标左键）", 1);
        getDrawPanel().repaint();
    }


    /**
     * @see syrilia.primitive.interaction.mode.CreateMode#mousePressed(java.awt.event.MouseEvent)
     */
    public void mousePressed(MouseEvent event)
    {
        // Buttons are tested with separate ifs, so modifiers carrying both the left and right
        // masks run both blocks.
        switch (pressFlag)
        {
            case FIRSTPRESS:

                if ( (event.getModifiers() & InputEvent.BUTTON1_MASK) != 0)
                { //鼠标左键按下，确定锚点
                    pressFlag = SECONDPRESS;
                    // The screen position is divided by the screen scale, then snapped in place.
                    anchorPoint.setX(event.getX() / getApplicationProperty().getScreenScale());
                    anchorPoint.setY(event.getY() / getApplicationProperty().getScreenScale());

                    //如果对齐打开，对齐
                    getDrawPanel().getManager().getLayManager().getGridLay().snap(anchorPoint);

                    //添加新的圆角正方形，注意调用adjust方法
                    newFig =
                        new FigRoundRectangle(getDrawPanel().getFileProperty().getIdCount(),
                            anchorPoint.getX(), anchorPoint.getY(), anchorPoint.getX(), anchorPoint.getY(),
                            getApplicationProperty().getCurrentColor(),
                            getApplicationProperty().getCurrentLineWidth(),
                            getApplicationProperty().getCurrentLineStyle(),
                            getApplicationProperty().getRoundRectangleArcWidth(),
                            getApplicationProperty().getRoundRectangleArcHeight(), getDrawPanel());
                    // The square starts with both corners on the anchor, so it has zero size until
                    // the second click.
                    newFig.adjust();

                    getDrawPanel().repaint();

                    getDrawPanel().getBaseFrame()
                        .getStatusBar()
                        .displayMessageOnStatusBar(
                            "画圆角正方形：请输入第二点。（单击鼠标左键，单击右键取消本次作图）",
                            1);
                }
                if ( (event.getModifiers() & InputEvent.BUTTON2_MASK) != 0)
                {}

                if ( (event.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
                { //回到默认模式
                    // Nothing is pending here, so a right click leaves the mode.
                    getDrawPanel().getManager().backToDefaultMode();
                }
                break;
            case SECONDPRESS:
                if ( (event.getModifiers() & InputEvent.BUTTON1_MASK) != 0)
                { //鼠标左键按下，确定第二点
                    pressFlag = FIRSTPRESS;

                    //将坐标顺序化
                    points[0].setX(anchorPoint.getX());
                    points[0].setY(anchorPoint.getY());
                    points[1].setX(event.getX() / getApplicationProperty().getScreenScale());
                    points[1].setY(event.getY() / getApplicationProperty().getScreenScale());

                    //如果对齐打开，对齐
                    getDrawPanel().getManager().getLayManager().getGridLay().snap(points[1]);

                    //设置坐标
                    if (Math.abs(points[1].getX() - anchorPoint.getX()) < Math.abs(points[1].getY()
                        - anchorPoint.getY()))
                    {
                        // The shorter of the two offsets from the anchor becomes the side: the
                        // longer axis is pulled in to that length, keeping its direction. With
                        // anchor (10, 10) and pointer (14, 30), |dx| 4 < |dy| 20 and dy > 0, so y
                        // becomes 14 and the square spans (10, 10) to (14, 14).
                        if (points[1].getY() - anchorPoint.getY() > 0)
                            points[1].setY(anchorPoint.getY()
                                + Math.abs(points[1].getX() - anchorPoint.getX()));
                        else
                            points[1].setY(anchorPoint.getY()
                                - Math.abs(points[1].getX() - anchorPoint.getX()));
                    }
                    else
                    {
                        // Equal offsets land here and leave the point unchanged. A pointer
                        // straight above, below or beside the anchor makes the shorter offset 0
                        // and collapses the square to zero size.
                        if (points[1].getX() - anchorPoint.getX() > 0)
                            points[1].setX(anchorPoint.getX()
                                + Math.abs(points[1].getY() - anchorPoint.getY()));
                        else
                            points[1].setX(anchorPoint.getX()
                                - Math.abs(points[1].getY() - anchorPoint.getY()));
                    }

                    // The square constraint runs after snapping, so the adjusted corner can fall
                    // off the grid; the setters then take points[0] as left-top and points[1] as
                    // right-low.
                    getApplicationProperty().getAlgorithm().orderTwoPoint(points);

                    //设置图元的坐标
                    newFig.setLeftTopX(points[0].getX());
                    newFig.setLeftTopY(points[0].getY());
                    newFig.setRightLowX(points[1].getX());
                    newFig.setRightLowY(points[1].getY());
                    newFig.adjust();

                    //添加图元进管理器中
                    getDrawPanel().getManager().addFig(newFig);
                    // The figure is registered in the manager's list, the unselected list and the
                    // id index keyed by a boxed Long, then recorded through rememberCreateAct.
                    getDrawPanel().getManager().getSelectManager().getUnselectedFigs().add(newFig);
                    getDrawPanel().getManager().getLayManager().getFigLay().getIndexFigs().put(
                        new Long(newFig.getId()), newFig);

                    //记录作图行为
                    super.rememberCreateAct(newFig.getId());

                    //下一次作图
                    newFig = null;
                    // newFig was cleared, so this repaint no longer draws a preview.
                    getDrawPanel().repaint();

                    getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar(
                        "画圆角正方形：请输入第一点。（单击鼠标左键）", 1);
                }

                if ( (event.getModifiers() & InputEvent.BUTTON2_MASK) != 0)
                {}

                if ( (event.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
                { //取消本次绘图
                    // Discards the pending square without registering or recording it; the mode
                    // stays ready for a new first point.
                    pressFlag = FIRSTPRESS;
                    newFig = null;
                    getDrawPanel().repaint();

                    getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar(
                        "画圆角正方形：请输入第一点。（单击鼠标左键）", 1);
                }

                break;
        }
    }
}
