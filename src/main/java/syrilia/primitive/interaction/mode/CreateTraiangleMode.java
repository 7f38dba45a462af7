/*
 * Lets the user draw a triangle inside a box set by two left clicks. The first left press snaps
 * the anchor through the manager and creates a zero-size FigTriangle. While pressFlag is
 * SECONDPRESS, mouse moves and left drags rebuild the box from the anchor and the snapped cursor
 * and repaint it as a preview. The second left press fixes the box and adds the figure to the
 * manager, to the front of the unselected list cached by the constructor, and to the id index; a
 * right press cancels a pending figure or, with none pending, leaves the mode.
 */
package syrilia.primitive.interaction.mode;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;

import syrilia.fig.FigTriangle;
import syrilia.primitive.interaction.DrawPanel;
import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;

/**
 * 画 三角形
 * 鼠标第一次按下记录第一点，移动鼠标时更新图形，第二次按下记录
 * 第二点并完成作图，右键取消本次作图。
 */
public class CreateTraiangleMode extends CreateMode {

    //确定第一点和第二点

    protected static final int FIRSTPRESS = 1;
    /**
     * These are the only two states mousePressed acts on; any other pressFlag value makes presses
     * do nothing.
     */
    protected static final int SECONDPRESS = 2;
    int pressFlag = FIRSTPRESS;
    //开始点和终止点
    FloatPoint anchorPoint = new FloatPoint();
    FloatPoint[] points = {new FloatPoint(), new FloatPoint()};

    public CreateTraiangleMode(DrawPanel drawPanel) {
        super(drawPanel);
        drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("画三角形：请输入第一点。（单击鼠标左键）", 1);
        // The list is fetched once here and reused, so finished triangles go into whichever list
        // object the select manager returned at construction.
        unselectedFigs = drawPanel.getManager().getSelectManager().getUnselectedFigs();
        drawPanel.repaint();
    }


    @Override
    public void mousePressed(MouseEvent e) {
        switch (pressFlag) {
            case FIRSTPRESS:
                if ((e.getModifiers() & e.BUTTON1_MASK) != 0) {
                    pressFlag = SECONDPRESS;
                    // Dividing by the screen scale turns panel pixels into drawing coordinates;
                    // for example, at scale 2 pixel (100, 60) becomes (50, 30), which is then
                    // snapped by the manager.
                    anchorPoint.setX(e.getX() / getApplicationProperty().getScreenScale());
                    anchorPoint.setY(e.getY() / getApplicationProperty().getScreenScale());
                    getDrawPanel().getManager().snap(anchorPoint);
                    // Both corners start at the anchor, so the preview begins as an empty box;
                    // colour, line width and line style come from the current settings.
                    newFig = new FigTriangle(getDrawPanel().getFileProperty().getIdCount(),
                            anchorPoint.getX(),
                            anchorPoint.getY(),
                            anchorPoint.getX(),
                            anchorPoint.getY(),
                            getApplicationProperty().getCurrentColor(),
                            getApplicationProperty().getCurrentLineWidth(),
                            getApplicationProperty().getCurrentLineStyle(),
                            getDrawPanel());
                    newFig.adjust();
                    getDrawPanel().repaint();
                    getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar("画三角形：请输入第二点。（单击鼠标左键，单击右键取消本次作图）", 1);
                }
                if ((e.getModifiers() & e.BUTTON2_MASK) != 0) {

                }
                if ((e.getModifiers() & e.BUTTON3_MASK) != 0) {
                    // A right press with nothing pending leaves the mode instead of only
                    // resetting.
                    getDrawPanel().getManager().backToDefaultMode();
                }
                break;
            case SECONDPRESS:
                if ((e.getModifiers() & e.BUTTON1_MASK) != 0) {
                    // Setting FIRSTPRESS first means the next left press begins a new triangle
                    // rather than editing this one.
                    pressFlag = FIRSTPRESS;
                    points[0].setPoint(anchorPoint);
                    points[1].setX(e.getX() / getApplicationProperty().getScreenScale());
                    points[1].setY(e.getY() / getApplicationProperty().getScreenScale());
                    getDrawPanel().getManager().snap(points[1]);
                    Algorithm algorithm = getApplicationProperty().getAlgorithm();
                    // The pair is reordered before use because points[0] feeds the left-top
                    // setters and points[1] the right-low ones, whichever way the cursor moved
                    // from the anchor.
                    algorithm.orderTwoPoint(points);
                    newFig.setLeftTopX(points[0].getX());
                    newFig.setLeftTopY(points[0].getY());
                    newFig.setRightLowX(points[1].getX());
                    newFig.setRightLowY(points[1].getY());
                    newFig.adjust();
                    getDrawPanel().getManager().addFig(newFig);
                    // Inserting at index 0 puts the new triangle at the front of the unselected
                    // list.
                    unselectedFigs.add(0, newFig);
                    getDrawPanel().getManager().getIndexFigs().
                            put(new Long(newFig.getId()), newFig);
                    super.rememberCreateAct(newFig.getId());
                    // Clearing newFig ends the preview, so later moves leave the committed
                    // triangle alone.
                    newFig = null;
                    getDrawPanel().repaint();
                    getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar("画三角形：请输入第一点。（单击鼠标左键）", 1);
                }
                if ((e.getModifiers() & e.BUTTON2_MASK) != 0) {

                }
                if ((e.getModifiers() & e.BUTTON3_MASK) != 0) {
                    // Cancelling drops the pending figure without registering it and stays in this
                    // mode, waiting for a new first point.
                    pressFlag = FIRSTPRESS;
                    newFig = null;
                    getDrawPanel().repaint();
                    getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar("画三角形：请输入第一点。（单击鼠标左键）", 1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        //已记录第一点时，更新图形中的坐标，重新画图，第一点不变，第二点随鼠标变化
        if (pressFlag == SECONDPRESS) {
            points[0].setPoint(anchorPoint);
            points[1].setX(e.getX() / getApplicationProperty().getScreenScale());
            points[1].setY(e.getY() / getApplicationProperty().getScreenScale());
            getDrawPanel().getManager().snap(points[1]);
            Algorithm algorithm = getApplicationProperty().getAlgorithm();
            algorithm.orderTwoPoint(points);
            newFig.setLeftTopX(points[0].getX());
            newFig.setLeftTopY(points[0].getY());
            newFig.setRightLowX(points[1].getX());
            newFig.setRightLowY(points[1].getY());
            newFig.adjust();
            getDrawPanel().repaint();
        }
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        //过滤中键和右键的拖动
        if ((e.getModifiers() & e.BUTTON1_MASK) != 0) {
            // The drag point is shifted 5 pixels right and down into viewport coordinates. The
            // preview updates only while that point is visible and the real point lies in the
            // panel, so drags near the right or bottom edge are ignored.
            tempJavaPoint.x = (int)(e.getPoint().getX() + 5
                    - getDrawPanel().getBaseFrame().getScrollPanel().getViewport().getViewPosition().getX());
            tempJavaPoint.y = (int)(e.getPoint().getY() + 5
                    - getDrawPanel().getBaseFrame().getScrollPanel().getViewport().getViewPosition().getY());
            if(getDrawPanel().getBaseFrame().getScrollPanel().getViewport().contains(tempJavaPoint)){
                if(getDrawPanel().contains(e.getPoint())){
                    // Inside the area, a left drag reshapes the pending triangle exactly as
                    // mouseMoved does; before a first point it changes nothing.
                    if (pressFlag == SECONDPRESS) {
                        points[0].setPoint(anchorPoint);
                        points[1].setX(e.getX() / getApplicationProperty().getScreenScale());
                        points[1].setY(e.getY() / getApplicationProperty().getScreenScale());
                        getDrawPanel().getManager().snap(points[1]);
                        Algorithm algorithm = getApplicationProperty().getAlgorithm();
                        algorithm.orderTwoPoint(points);
                        newFig.setLeftTopX(points[0].getX());
                        newFig.setLeftTopY(points[0].getY());
                        newFig.setRightLowX(points[1].getX());
                        newFig.setRightLowY(points[1].getY());
                        newFig.adjust();
                        getDrawPanel().repaint();
                    }
                }
            }
        }
        if ((e.getModifiers() & e.BUTTON2_MASK) != 0) {

        }
        if ((e.getModifiers() & e.BUTTON3_MASK) != 0) {

        }
    }


    /**
     * 绘制正在创建的图元
     * @param g
     */
    @Override
    public void paint(Graphics g) {
        // A copy of the Graphics is scaled so the transform does not leak to the caller; only the
        // pending figure is painted, and nothing is drawn once it is committed or cancelled.
        Graphics2D g2 = (Graphics2D) g.create();
        getApplicationProperty().getAt().setToScale(getApplicationProperty().getScreenScale(), getApplicationProperty().getScreenScale());
        g2.transform(getApplicationProperty().getAt());
        if (newFig != null) newFig.paint(g2);
    }


    public int getPressFlag() {
        return pressFlag;
    }

    /**
     * Setting a value other than FIRSTPRESS or SECONDPRESS makes mousePressed ignore all presses.
     */
    public void setPressFlag(int pressFlag) {
        this.pressFlag = pressFlag;
    }

    public FloatPoint getAnchorPoint() {
        return anchorPoint;
    }

    /**
     * The handlers mutate the held FloatPoint in place, so the object passed here is the one later
     * changed.
     */
    public void setAnchorPoint(FloatPoint anchorPoint) {
        this.anchorPoint = anchorPoint;
    }

    public FloatPoint[] getPoints() {
        return points;
    }

    /**
     * The handlers index points[0] and points[1], so a replacement array needs at least two
     * elements.
     */
    public void setPoints(FloatPoint[] points) {
        this.points = points;
    }
}
