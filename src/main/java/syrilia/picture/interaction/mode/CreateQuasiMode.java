/*
 * Drives interactive drawing of a FigQuasi fitted line as a small click state machine held in
 * pressFlag. A left press in FIRSTPRESS creates the figure at the snapped point and switches to
 * OTHERPRESS. After that, left presses append nodes, while mouse moves and left drags keep the
 * figure's last point on the snapped cursor. A right press in OTHERPRESS drops that trailing
 * point, commits the figure only if more than one node remains, and returns to FIRSTPRESS; a right
 * press in FIRSTPRESS leaves the mode. paint draws only the figure still being built, and
 * tempPoint is a scratch point reused by every handler.
 */
package syrilia.picture.interaction.mode;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import syrilia.fig.FigQuasi;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.FloatPoint;

/**
 * The mode for creating a FigQuasi.
 *
 */
public class CreateQuasiMode extends CreateMode {
    /**
     * State in which the next left press starts a new figure; the mode also returns here after
     * each finished or dropped line.
     */
    protected static final int FIRSTPRESS = 1;

    /**
     * State in which newFig exists and left presses add nodes to it.
     */
    protected static final int OTHERPRESS = 2;

    /**
     * Current state. The handlers switch on it, and mouseMoved acts only in OTHERPRESS, so no
     * figure is touched before the first point is given.
     */
    int pressFlag = FIRSTPRESS;

    /**
     * Scratch point in drawing coordinates that each event overwrites; nodes get their own
     * FloatPoint objects instead of this one.
     */
    FloatPoint tempPoint = new FloatPoint();

    public CreateQuasiMode(DrawPanel parent) {
        super(parent);

        // Prompts for the first point; the same prompt is shown again after each finished line.
        parent.getBaseFrame().getStatusBar()
                .displayMessageOnStatusBar("画拟合线：请输入第一点。（单击鼠标左键）", 1);
        // Takes the select manager's unselected list; each committed figure is inserted at its
        // front in mousePressed.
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

                    pressFlag = OTHERPRESS;

                    // 得到当前鼠标指向的坐标位置。
                    tempPoint.setX(e.getX()
                            / applicationProperty.getScreenScale());
                    tempPoint.setY(e.getY()
                            / applicationProperty.getScreenScale());
                    drawPanel.getManager().getLayManager().getGridLay()
                            .snap(tempPoint);

                    // Start and end are the same snapped point, so the figure has zero length
                    // until mouseMoved moves its last point. The id comes from the file's id
                    // counter; color, line width, style and smoothness come from the current
                    // application settings.
                    newFig = new FigQuasi(drawPanel.getFileProperty()
                            .getIdCount(),
                            tempPoint.getX(),// CurrentX
                            tempPoint.getY(),// CurrentY
                            tempPoint.getX(),// EndX
                            tempPoint.getY(),// EndY
                            applicationProperty.getCurrentColor(),
                            applicationProperty.getCurrentLineWidth(),
                            applicationProperty.getCurrentLineStyle(),
                            (short) applicationProperty.getQuasiSmoothness(),// Smoothness
                            drawPanel);
                    // The node name from the layer manager is stored as both the default and the
                    // current node name.
                    newFig.set_defaultNodeName(drawPanel.getManager()
                            .getLayManager().get_node_name());
                    newFig.set_nodeName(newFig.get_defaultNodeName());

                    newFig.setShapeID(32);
                    // adjust is called after every change to the figure's points and before
                    // repainting.
                    newFig.adjust();
                    drawPanel.repaint();
                    drawPanel
                            .getBaseFrame()
                            .getStatusBar()
                            .displayMessageOnStatusBar(
                                    "画拟合线：请输入下一点。（单击鼠标左键，单击右键结束本次作图）",
                                    1);
                }

                // 按中键
                if ((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {
                }

                // 按右键
                if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {

                    // A right press with no line started leaves this mode for the default one.
                    drawPanel.getManager().backToDefaultMode();

                }
                break;
            case OTHERPRESS:
                // 按左键
                if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
                    tempPoint.setX(e.getX()
                            / applicationProperty.getScreenScale());
                    tempPoint.setY(e.getY()
                            / applicationProperty.getScreenScale());
                    drawPanel.getManager().getLayManager().getGridLay()
                            .snap(tempPoint);
                    // A new FloatPoint object is built here because tempPoint is overwritten by
                    // the next event.
                    newFig.addNextNode(new FloatPoint(tempPoint));
                    newFig.adjust();
                    drawPanel.repaint();
                    drawPanel
                            .getBaseFrame()
                            .getStatusBar()
                            .displayMessageOnStatusBar(
                                    "画拟合线：请输入下一点。（单击鼠标左键）", 1);
                }

                // 按中键
                if ((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {
                }

                // 按右键
                if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {

                    pressFlag = FIRSTPRESS;

                    // The last point is the one the move and drag handlers keep on the cursor, so
                    // it is removed before the node count is checked. A figure left with one node
                    // or none is not added anywhere.
                    newFig.removeLastPoint();
                    if (((FigQuasi) newFig).getNodePoints().size() > 1) {
                        // Commit order: add to the manager, insert at index 0 of the unselected
                        // list, index by id, then record the create action with both lists.
                        drawPanel.getManager().addFig(newFig);
                        unselectedFigs.add(0, newFig);
                        drawPanel.getManager().getIndexFigs()
                                .put(new Long(newFig.getId()), newFig);
                        super.rememberCreateAct(selectedFigs,
                                unselectedFigs,
                                newFig.getId());
                    }
                    // newFig is cleared whether the figure was kept or dropped, so paint stops
                    // drawing the preview; redraw then refreshes the manager's figures.
                    newFig = null;
                    drawPanel.getManager().redraw();
                    drawPanel.repaint();
                    drawPanel.getBaseFrame().getStatusBar()
                            .displayMessageOnStatusBar("画拟合线：请输入第一点。（单击鼠标左键）", 1);

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        // Only while a figure exists: moves its last point to the snapped cursor, giving a live
        // preview of the next segment.
        if (pressFlag == OTHERPRESS) {
            // 得到当前鼠标指向的坐标位置。
            tempPoint
                    .setX(e.getX() / applicationProperty.getScreenScale());
            tempPoint
                    .setY(e.getY() / applicationProperty.getScreenScale());
            drawPanel.getManager().getLayManager().getGridLay()
                    .snap(tempPoint);
            newFig.getLastPoint().setX(tempPoint.getX());
            newFig.getLastPoint().setY(tempPoint.getY());
            newFig.adjust();
            drawPanel.repaint();
        }

    }

    @Override
    public void mouseDragged(MouseEvent e) {
        if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
            // Converts the panel point to viewport coordinates shifted by 5 pixels; with view
            // position (200, 0), a drag at (250, 40) gives (55, 45). The figure is updated only if
            // that point is inside the viewport and the event point is inside the panel.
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
                if (pressFlag == OTHERPRESS) {
                    // 得到当前鼠标指向的坐标位置。
                    tempPoint.setX(e.getX()
                            / applicationProperty.getScreenScale());
                    tempPoint.setY(e.getY()
                            / applicationProperty.getScreenScale());
                    drawPanel.getManager().getLayManager().getGridLay()
                            .snap(tempPoint);
                    newFig.getLastPoint().setX(tempPoint.getX());
                    newFig.getLastPoint().setY(tempPoint.getY());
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
        // Works on a copy of the Graphics so the scaling does not carry over to the caller's
        // context.
        Graphics2D g2 = (Graphics2D) g.create();
        // The shared transform from applicationProperty is reset to the current screen scale on
        // every paint, the inverse of dividing mouse positions by that scale.
        applicationProperty.getAt().setToScale(
                applicationProperty.getScreenScale(),
                applicationProperty.getScreenScale());
        // 传入图形变换法则。
        g2.transform(applicationProperty.getAt());
        if (newFig != null) {
            newFig.paint(g2);
        }
    }

    /**
     * Lets callers read or force the state; any value other than FIRSTPRESS or OTHERPRESS makes
     * presses fall to the default branch and do nothing.
     */
    public int getPressFlag() {
        return pressFlag;
    }

    public void setPressFlag(int pressFlag) {
        this.pressFlag = pressFlag;
    }

    public FloatPoint getTempPoint() {
        return tempPoint;
    }

    public void setTempPoint(FloatPoint tempPoint) {
        this.tempPoint = tempPoint;
    }
}
