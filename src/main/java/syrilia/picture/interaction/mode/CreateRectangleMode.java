/*
 * Drives interactive drawing of a FigRectangle as a two-press state machine kept in pressFlag. The
 * first left press records a snapped anchorPoint and creates a zero-size figure. While in
 * SECONDPRESS, mouse moves and left drags reshape it between the anchor and the snapped cursor. A
 * second left press sets the final corners, then adds the figure to the manager, the unselected
 * list and the id index, and records the creation through rememberCreateAct before returning to
 * FIRSTPRESS. A right press cancels a started rectangle, or leaves the mode if none is started;
 * subclasses reuse the fields and the move, drag and paint handlers.
 */
package syrilia.picture.interaction.mode;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import syrilia.fig.FigRectangle;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.FloatPoint;

/**
 * The mode for creating a FigRectangle.
 *
 */
public class CreateRectangleMode extends CreateMode {

    /**
     * State waiting for the anchor corner.
     */
    protected static final int FIRSTPRESS = 1;

    /**
     * State in which newFig exists and the opposite corner follows the cursor.
     */
    protected static final int SECONDPRESS = 2;

    /**
     * Package access lets the subclass in this package read and set the state directly.
     */
    int pressFlag = FIRSTPRESS;

    /**
     * Snapped first corner, fixed for the whole rectangle; on each event it is copied into
     * points[0] rather than changed.
     */
    FloatPoint anchorPoint = new FloatPoint();

    /**
     * Working pair of corners handed to orderTwoPoint; after that call, slot 0 feeds the left-top
     * setters and slot 1 the right-low setters.
     */
    FloatPoint points[] = {
            new FloatPoint(), new FloatPoint()
    };

    public CreateRectangleMode(DrawPanel parent) {
        super(parent);
        parent.getBaseFrame().getStatusBar()
                .displayMessageOnStatusBar("画矩形：请输入第一点。（单击鼠标左键）", 1);
        // The same list receives the committed rectangle at index 0.
        unselectedFigs = parent.getManager().getSelectManager()
                .getUnselectedFigs();
        if (IsNeedRedraw()) {
            parent.getManager().redraw();
        }
        parent.repaint();
    }

    @Override
    public void mousePressed(MouseEvent e) {
        switch (pressFlag) {
            case FIRSTPRESS:
                // 按左键
                if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {

                    pressFlag = SECONDPRESS;

                    // Drawing units are pixels divided by the screen scale; at scale 0.5, a press
                    // at x=40 gives 80.
                    anchorPoint
                            .setX(e.getX()
                                    / applicationProperty.getScreenScale());
                    anchorPoint
                            .setY(e.getY()
                                    / applicationProperty.getScreenScale());

                    // Snapping happens before the figure is built, so both corners start on the
                    // snapped anchor.
                    drawPanel.getManager().snap(anchorPoint);
                    // Both corners start at the anchor, so the figure has zero size until the
                    // first move; color, width and style come from the current application
                    // settings.
                    newFig = new FigRectangle(drawPanel.getFileProperty()
                            .getIdCount(),
                            anchorPoint.getX(),
                            anchorPoint.getY(),
                            anchorPoint.getX(),
                            anchorPoint.getY(),

                            applicationProperty.getCurrentColor(),
                            applicationProperty.getCurrentLineWidth(),
                            applicationProperty.getCurrentLineStyle(),
                            drawPanel);
                    newFig.set_defaultNodeName(drawPanel.getManager()
                            .getLayManager().get_node_name());
                    newFig.set_nodeName(newFig.get_defaultNodeName());

                    newFig.adjust();
                    drawPanel.repaint();
                    drawPanel
                            .getBaseFrame()
                            .getStatusBar()
                            .displayMessageOnStatusBar(
                                    "画矩形：请输入第二点。（单击鼠标左键，单击右键取消本次作图）",
                                    1);
                }

                // 按中键
                if ((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {
                }

                // 按右键
                if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {

                    // Nothing is started yet, so a right press leaves the mode.
                    drawPanel.getManager().backToDefaultMode();

                }
                break;
            case SECONDPRESS:
                // 按左键
                if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {

                    pressFlag = FIRSTPRESS;

                    // points[0] is reloaded from the anchor, so the value the last orderTwoPoint
                    // call left in that slot does not carry over.
                    points[0].setPoint(anchorPoint);
                    points[1]
                            .setX(e.getX()
                                    / applicationProperty.getScreenScale());
                    points[1]
                            .setY(e.getY()
                                    / applicationProperty.getScreenScale());

                    drawPanel.getManager().snap(points[1]);
                    // Whatever order orderTwoPoint leaves, slot 0 sets the left-top corner and
                    // slot 1 the right-low corner.
                    applicationProperty.getAlgorithm().orderTwoPoint(points);
                    // FigPoint1
                    newFig.setLeftTopX(points[0].getX());
                    newFig.setLeftTopY(points[0].getY());
                    // FigPoint2
                    newFig.setRightLowX(points[1].getX());
                    newFig.setRightLowY(points[1].getY());
                    // The figure is adjusted with its final corners before it is added.
                    newFig.adjust();

                    // Commit order: manager, front of the unselected list, id index, then the
                    // create record with both lists; the quasi and round-rectangle modes use the
                    // same sequence.
                    drawPanel.getManager().addFig(newFig);
                    unselectedFigs.add(0, newFig);
                    drawPanel.getManager().getIndexFigs()
                            .put(new Long(newFig.getId()), newFig);
                    super.rememberCreateAct(selectedFigs, unselectedFigs,
                            newFig.getId());
                    // Clearing newFig stops paint from drawing the preview; redraw then renders
                    // the committed figures.
                    newFig = null;
                    drawPanel.getManager().redraw();
                    drawPanel.repaint();

                    drawPanel.getBaseFrame().getStatusBar()
                            .displayMessageOnStatusBar("画矩形：请输入第一点。（单击鼠标左键）", 1);

                }
                // 按中键
                if ((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {
                }

                // 按右键
                if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {

                    // Cancel: the figure was never added anywhere, so dropping the reference and
                    // repainting is enough.
                    pressFlag = FIRSTPRESS;

                    newFig = null;
                    drawPanel.repaint();

                    drawPanel.getBaseFrame().getStatusBar()
                            .displayMessageOnStatusBar("画矩形：请输入第一点。（单击鼠标左键）", 1);

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        // Live preview while the second corner is pending: the same corner steps as the final left
        // press, without committing.
        if (pressFlag == SECONDPRESS) {
            points[0].setPoint(anchorPoint);
            points[1].setX(e.getX() / applicationProperty.getScreenScale());
            points[1].setY(e.getY() / applicationProperty.getScreenScale());

            drawPanel.getManager().snap(points[1]);
            applicationProperty.getAlgorithm().orderTwoPoint(points);
            // FigPoint1
            newFig.setLeftTopX(points[0].getX());
            newFig.setLeftTopY(points[0].getY());
            // FigPoint2
            newFig.setRightLowX(points[1].getX());
            newFig.setRightLowY(points[1].getY());
            newFig.adjust();

            drawPanel.repaint();
        }
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
            // Converts the panel point to viewport coordinates plus 5 pixels on each axis; for
            // view position (0, 300) and a drag at (30, 320) the check point is (35, 25). The
            // preview updates only when that point lies in the viewport and the drag point lies in
            // the panel.
            tempJavaPoint.x = (int) (e.getPoint().getX()
                    + 5.0
                    - drawPanel.getBaseFrame().getDrawScrollPanel()
                            .getViewport().getViewPosition().getX());
            tempJavaPoint.y = (int) (e.getPoint().getY()
                    + 5.0
                    - drawPanel.getBaseFrame().getDrawScrollPanel()
                            .getViewport().getViewPosition().getY());
            if (drawPanel.getBaseFrame().getDrawScrollPanel().getViewport()
                    .contains(tempJavaPoint)
                    && drawPanel.contains(e.getPoint())) {
                // Same corner update as mouseMoved, done only during a left drag.
                if (pressFlag == SECONDPRESS) {
                    points[0].setPoint(anchorPoint);
                    points[1]
                            .setX(e.getX()
                                    / applicationProperty.getScreenScale());
                    points[1]
                            .setY(e.getY()
                                    / applicationProperty.getScreenScale());

                    drawPanel.getManager().snap(points[1]);
                    applicationProperty.getAlgorithm().orderTwoPoint(points);
                    // FigPoint1
                    newFig.setLeftTopX(points[0].getX());
                    newFig.setLeftTopY(points[0].getY());
                    // FigPoint2
                    newFig.setRightLowX(points[1].getX());
                    newFig.setRightLowY(points[1].getY());
                    newFig.adjust();

                    drawPanel.repaint();
                }
            }
        }
        // 按中键
        if ((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {
        }

        // 按右键
        if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
        }
    }

    @Override
    public void paint(Graphics g) {
        // A copy of the Graphics carries the scale, so the caller's context is not changed.
        Graphics2D g2 = (Graphics2D) g.create();
        // The shared transform is reset to the current screen scale on every paint, matching the
        // division applied to mouse positions.
        applicationProperty.getAt().setToScale(
                applicationProperty.getScreenScale(),
                applicationProperty.getScreenScale());
        // 传入图形变换法则。
        g2.transform(applicationProperty.getAt());
        // Only the in-progress rectangle is drawn here.
        if (newFig != null) {
            newFig.paint(g2);
        }
    }

    /**
     * A state other than FIRSTPRESS or SECONDPRESS makes presses, moves and drags do nothing.
     */
    public int getPressFlag() {
        return pressFlag;
    }

    public void setPressFlag(int pressFlag) {
        this.pressFlag = pressFlag;
    }

    /**
     * The anchor is returned and replaced as an object; the handlers write into whatever object is
     * currently set.
     */
    public FloatPoint getAnchorPoint() {
        return anchorPoint;
    }

    public void setAnchorPoint(FloatPoint anchorPoint) {
        this.anchorPoint = anchorPoint;
    }

    public FloatPoint[] getPoints() {
        return points;
    }

    /**
     * The handlers index slots 0 and 1, so a replacement array needs at least two non-null points.
     */
    public void setPoints(FloatPoint[] points) {
        this.points = points;
    }
}
