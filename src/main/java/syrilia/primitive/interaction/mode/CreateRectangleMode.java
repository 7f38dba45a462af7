/*
 * Lets the user draw a rectangle with two left clicks on the drawing panel. A two-state cycle kept
 * in pressFlag switches between FIRSTPRESS and SECONDPRESS. In FIRSTPRESS, a left click fixes a
 * snapped anchor and creates a zero-size preview figure in newFig. In SECONDPRESS, mouse motion
 * and left-button drags keep stretching that figure from the anchor to the pointer, and a second
 * left click registers it with the panel's manager. The anchorPoint and points objects are reused
 * across events rather than allocated per event, and paint draws only the pending preview.
 */
package syrilia.primitive.interaction.mode;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import syrilia.fig.FigRectangle;
import syrilia.primitive.interaction.DrawPanel;
import syrilia.util.FloatPoint;

/**
 * 创建矩形的模式。
 */
public class CreateRectangleMode
    extends CreateMode
{
    /** 第一次按下 */
    protected static final int FIRSTPRESS = 1;

    /** 第二次按下 */
    protected static final int SECONDPRESS = 2;


    /** 表示现在进行到第几个步骤 */
    int pressFlag = FIRSTPRESS;

    /** 锚点 */
    FloatPoint anchorPoint = new FloatPoint();

    /** 锚点和当前点，用来计算矩形的坐标 */
    FloatPoint[] points =
        { new FloatPoint(), new FloatPoint() };


    /**
     * 创建一个新的模式对象，用鼠标左键创建矩形。
     */
    public CreateRectangleMode(DrawPanel drawPanel)
    {
        super(drawPanel);
        // Runs after the CreateMode constructor, so this first-point prompt replaces whatever the
        // status bar showed; CreateRoundRectangleMode overwrites it again with its own prompt.
        getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar(
            "画矩形：请输入第一点。（单击鼠标左键）", 1);
        getDrawPanel().repaint();
    }


    /**
     * @see syrilia.primitive.interaction.mode.CreateMode#mousePressed(java.awt.event.MouseEvent)
     */
    public void mousePressed(MouseEvent event)
    {
        // Each branch tests the button masks with separate if statements rather than else-if, so a
        // press whose modifiers carry both the left and right masks runs both blocks in order.
        switch (pressFlag)
        {
            case FIRSTPRESS:

                if ( (event.getModifiers() & InputEvent.BUTTON1_MASK) != 0)
                { //鼠标左键按下，确定锚点
                    // The state flips before the figure exists; from here on mouseMoved,
                    // mouseDragged and the second press all dereference newFig and rely on it
                    // being set a few lines below.
                    pressFlag = SECONDPRESS;
                    // Screen pixels are divided by the screen scale to get model coordinates: with
                    // a scale of 2, a click at (100, 60) gives an anchor of (50, 30) before
                    // snapping, and snap edits anchorPoint in place.
                    anchorPoint.setX(event.getX() / getApplicationProperty().getScreenScale());
                    anchorPoint.setY(event.getY() / getApplicationProperty().getScreenScale());

                    //如果对齐打开，对齐
                    getDrawPanel().getManager().getLayManager().getGridLay().snap(anchorPoint);

                    //添加新的矩形，注意调用adjust方法
                    newFig =
                        new FigRectangle(getDrawPanel().getFileProperty().getIdCount(),
                            anchorPoint.getX(), anchorPoint.getY(), anchorPoint.getX(), anchorPoint.getY(),
                            getApplicationProperty().getCurrentColor(),
                            getApplicationProperty().getCurrentLineWidth(),
                            getApplicationProperty().getCurrentLineStyle(), getDrawPanel());
                    // The figure was built with both corners on the anchor, a zero-size rectangle,
                    // using the colour, line width and line style read at this press.
                    newFig.adjust();

                    // Repainting makes paint draw the new preview.
                    getDrawPanel().repaint();

                    getDrawPanel().getBaseFrame()
                        .getStatusBar()
                        .displayMessageOnStatusBar(
                            "画矩形：请输入第二点。（单击鼠标左键，单击右键取消本次作图）", 1);
                }
                if ( (event.getModifiers() & InputEvent.BUTTON2_MASK) != 0)
                {}

                if ( (event.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
                { //回到默认模式
                    // No figure is pending in this state, so a right click leaves rectangle
                    // drawing instead of cancelling anything.
                    getDrawPanel().getManager().backToDefaultMode();
                }
                break;
            case SECONDPRESS:
                if ( (event.getModifiers() & InputEvent.BUTTON1_MASK) != 0)
                { //鼠标左键按下，确定第二点
                    pressFlag = FIRSTPRESS;

                    //将坐标顺序化
                    points[0].setPoint(anchorPoint);
                    // points[0] is reloaded from anchorPoint on every event because the previous
                    // orderTwoPoint call received this same array; only the second point is
                    // snapped, since the anchor was snapped at the first press.
                    points[1].setX(event.getX() / getApplicationProperty().getScreenScale());
                    points[1].setY(event.getY() / getApplicationProperty().getScreenScale());

                    //如果对齐打开，对齐
                    getDrawPanel().getManager().getLayManager().getGridLay().snap(points[1]);

                    // The setters below take points[0] as the left-top corner and points[1] as the
                    // right-low corner, so the values passed to them are the ones left in the
                    // array by this call.
                    getApplicationProperty().getAlgorithm().orderTwoPoint(points);

                    //设置图元的坐标
                    newFig.setLeftTopX(points[0].getX());
                    newFig.setLeftTopY(points[0].getY());
                    newFig.setRightLowX(points[1].getX());
                    newFig.setRightLowY(points[1].getY());
                    newFig.adjust();

                    //添加图元进管理器中
                    getDrawPanel().getManager().addFig(newFig);
                    // The figure is registered in three structures: the manager's figure list, the
                    // select manager's unselected list and the figure layer's index keyed by its
                    // id boxed as a Long; rememberCreateAct then records the creation by that id.
                    getDrawPanel().getManager().getSelectManager().getUnselectedFigs().add(newFig);
                    getDrawPanel().getManager().getLayManager().getFigLay().getIndexFigs().put(
                        new Long(newFig.getId()), newFig);

                    //记录作图行为
                    super.rememberCreateAct(newFig.getId());

                    //下一次作图
                    newFig = null;
                    // newFig was cleared just above, so this repaint no longer draws a preview
                    // through paint.
                    getDrawPanel().repaint();

                    getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar(
                        "画矩形：请输入第一点。（单击鼠标左键）", 1);
                }

                if ( (event.getModifiers() & InputEvent.BUTTON2_MASK) != 0)
                {}

                if ( (event.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
                { //取消本次绘图
                    // Discards the pending figure without registering or recording it, and stays
                    // in this mode ready for a new first point.
                    pressFlag = FIRSTPRESS;
                    newFig = null;
                    getDrawPanel().repaint();

                    getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar(
                        "画矩形：请输入第一点。（单击鼠标左键）", 1);
                }

                break;
        }
    }


    /**
     * @see syrilia.primitive.interaction.mode.CreateMode#mouseMoved(java.awt.event.MouseEvent)
     */
    public void mouseMoved(MouseEvent event)
    {
        // Ignored until an anchor exists; in SECONDPRESS this repeats the second-click geometry
        // without registering anything, so the preview follows the pointer.
        if (pressFlag == SECONDPRESS)
        {
            //将坐标顺序化
            points[0].setPoint(anchorPoint);
            points[1].setX(event.getX() / getApplicationProperty().getScreenScale());
            points[1].setY(event.getY() / getApplicationProperty().getScreenScale());

            //如果对齐打开，对齐
            getDrawPanel().getManager().getLayManager().getGridLay().snap(points[1]);

            getApplicationProperty().getAlgorithm().orderTwoPoint(points);

            //设置图元的坐标
            newFig.setLeftTopX(points[0].getX());
            newFig.setLeftTopY(points[0].getY());
            newFig.setRightLowX(points[1].getX());
            newFig.setRightLowY(points[1].getY());
            newFig.adjust();

            //重绘
            getDrawPanel().repaint();
        }
    }


    /**
     * @see syrilia.primitive.interaction.mode.CreateMode#mouseDragged(java.awt.event.MouseEvent)
     */
    public void mouseDragged(MouseEvent event)
    {
        // Only left-button drags stretch the preview. tempJavaPoint is the panel position
        // converted to viewport coordinates by subtracting the view position and adding 5 pixels:
        // with the view at (200, 100), a drag at (250, 130) gives (55, 35). The update runs only
        // when that point lies in the viewport and the event point lies in the panel, so dragging
        // past the visible edge freezes the preview.
        if ( (event.getModifiers() & InputEvent.BUTTON1_MASK) != 0)
        {
            //将鼠标位置换算到视口坐标（带少量偏移）
            tempJavaPoint.x =
                (int) (event.getPoint().getX() + 5 - getDrawPanel().getBaseFrame().getScrollPanel().getViewport()
                    .getViewPosition().getX());
            tempJavaPoint.y =
                (int) (event.getPoint().getY() + 5 - getDrawPanel().getBaseFrame().getScrollPanel().getViewport()
                    .getViewPosition().getY());

            //只有当位置处于视图里面，才重绘
            if (getDrawPanel().getBaseFrame().getScrollPanel().getViewport().contains(tempJavaPoint)
                && getDrawPanel().contains(event.getPoint()))
            {
                //如果确实处在第二个按下的状态，才重绘，否则没有意义
                if (pressFlag == SECONDPRESS)
                {
                    //将坐标顺序化
                    points[0].setPoint(anchorPoint);
                    points[1].setX(event.getX() / getApplicationProperty().getScreenScale());
                    points[1].setY(event.getY() / getApplicationProperty().getScreenScale());

                    //如果对齐打开，对齐
                    getDrawPanel().getManager().getLayManager().getGridLay().snap(points[1]);

                    getApplicationProperty().getAlgorithm().orderTwoPoint(points);

                    //设置图元的坐标
                    newFig.setLeftTopX(points[0].getX());
                    newFig.setLeftTopY(points[0].getY());
                    newFig.setRightLowX(points[1].getX());
                    newFig.setRightLowY(points[1].getY());
                    newFig.adjust();

                    //重绘
                    getDrawPanel().repaint();
                }
            }
        }

        if ( (event.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {}
        if ( (event.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
        }
    }


    /**
     * @see syrilia.primitive.interaction.mode.CreateMode#paint(java.awt.Graphics)
     */
    public void paint(Graphics g)
    {
        // g.create() gives a separate Graphics2D, so the scale applied below does not change the
        // caller's g.
        Graphics2D g2d = (Graphics2D) g.create();

        //设置变换阵
        getApplicationProperty().getAt().setToScale(getApplicationProperty().getScreenScale(),
            getApplicationProperty().getScreenScale());
        // The shared transform from getAt is reset to a pure scale on each call, mapping model
        // coordinates back to screen pixels, the inverse of the division done on mouse input.
        g2d.transform(getApplicationProperty().getAt());

        // newFig is null before the first press, after a finished figure and after a cancel, so
        // only a pending preview is drawn here.
        if (newFig != null)
            newFig.paint(g2d);
    }


    /**
     * @return Returns the pressFlag.
     */
    public int getPressFlag()
    {
        return pressFlag;
    }


    /**
     * @param pressFlag The pressFlag to set.
     */
    public void setPressFlag(int pressFlag)
    {
        // Setting SECONDPRESS while newFig is null lets the next move or left click throw
        // NullPointerException.
        this.pressFlag = pressFlag;
    }


    /**
     * @return Returns the anchorPoint.
     */
    public FloatPoint getAnchorPoint()
    {
        // Returns the live object that the press handlers and snap write into.
        return anchorPoint;
    }


    /**
     * @param anchorPoint The anchorPoint to set.
     */
    public void setAnchorPoint(FloatPoint anchorPoint)
    {
        // The replacement becomes the object edited in place by later presses.
        this.anchorPoint = anchorPoint;
    }


    /**
     * @return Returns the points.
     */
    public FloatPoint[] getPoints()
    {
        // Returns the live array that every handler overwrites.
        return points;
    }


    /**
     * @param points The points to set.
     */
    public void setPoints(FloatPoint[] points)
    {
        // Every handler writes points[0] and points[1], so the replacement needs at least two
        // non-null elements.
        this.points = points;
    }

}
