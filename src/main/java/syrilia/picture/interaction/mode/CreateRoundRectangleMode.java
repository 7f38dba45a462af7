/*
 * Drives drawing of a FigRoundRectangle by reusing the rectangle mode's state machine and fields,
 * along with its move, drag and paint handlers, and replacing only the press handling. The first
 * left press builds a FigRoundRectangle whose arc width and height are read from the current
 * application settings. Later moves and drags reshape it through the inherited corner logic, which
 * works on newFig whatever its class. The second left press commits it in the same order as a
 * plain rectangle, and right presses cancel the shape or leave the mode as they do there.
 */
package syrilia.picture.interaction.mode;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import syrilia.fig.FigRoundRectangle;
import syrilia.picture.interaction.DrawPanel;

/**
 * The mode for creating a FigRoundRectangle.
 *
 */
public class CreateRoundRectangleMode extends CreateRectangleMode {

    /**
     * The parent constructor already shows the rectangle prompt and repaints; the message set here
     * replaces it with the round-rectangle prompt.
     */
    public CreateRoundRectangleMode(DrawPanel parent) {
        super(parent);
        parent.getBaseFrame().getStatusBar()
                .displayMessageOnStatusBar("画圆角矩形：请输入第一点。（单击鼠标左键）", 1);
        parent.repaint();
    }

    @Override
    public void mousePressed(MouseEvent e) {
        switch (pressFlag) {
            case FIRSTPRESS:
                // 按左键
                if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {

                    pressFlag = SECONDPRESS;

                    // Anchor in drawing units, found by dividing the pixel position by the screen
                    // scale and then snapping through the manager.
                    anchorPoint
                            .setX(e.getX()
                                    / applicationProperty.getScreenScale());
                    anchorPoint
                            .setY(e.getY()
                                    / applicationProperty.getScreenScale());

                    drawPanel.getManager().snap(anchorPoint);
                    // Same zero-size start as a plain rectangle, plus the arc width and height
                    // read once here at creation.
                    newFig = new FigRoundRectangle(drawPanel.getFileProperty()
                            .getIdCount(),
                            anchorPoint.getX(),
                            anchorPoint.getY(),
                            anchorPoint.getX(),
                            anchorPoint.getY(),

                            applicationProperty.getCurrentColor(),
                            applicationProperty.getCurrentLineWidth(),
                            applicationProperty.getCurrentLineStyle(),
                            applicationProperty.getRoundRectangleArcWidth(),
                            applicationProperty.getRoundRectangleArcHeight(),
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
                                    "画圆角矩形：请输入第二点。（单击鼠标左键，单击右键取消本次作图）",
                                    1);
                }

                // 按中键
                if ((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {
                }

                // 按右键
                if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
                    // No figure is started, so a right press leaves the mode.
                    drawPanel.getManager().backToDefaultMode();
                }
                break;
            case SECONDPRESS:
                // 按左键
                if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {

                    pressFlag = FIRSTPRESS;

                    // Slot 0 is reset to the anchor before ordering, as in the inherited handlers.
                    points[0].setPoint(anchorPoint);
                    points[1]
                            .setX(e.getX()
                                    / applicationProperty.getScreenScale());
                    points[1]
                            .setY(e.getY()
                                    / applicationProperty.getScreenScale());

                    drawPanel.getManager().getLayManager().getGridLay()
                            .snap(points[1]);
                    // Slot 0 goes to the left-top setters and slot 1 to the right-low setters,
                    // whatever orderTwoPoint leaves in them.
                    applicationProperty.getAlgorithm().orderTwoPoint(points);
                    // FigPoint1
                    newFig.setLeftTopX(points[0].getX());
                    newFig.setLeftTopY(points[0].getY());
                    // FigPoint2
                    newFig.setRightLowX(points[1].getX());
                    newFig.setRightLowY(points[1].getY());
                    newFig.adjust();

                    // Commit: manager, index 0 of the unselected list, id index, then the create
                    // record; newFig is cleared afterwards so paint no longer previews it.
                    drawPanel.getManager().addFig(newFig);
                    unselectedFigs.add(0, newFig);
                    drawPanel.getManager().getIndexFigs()
                            .put(new Long(newFig.getId()), newFig);
                    super.rememberCreateAct(selectedFigs, unselectedFigs,
                            newFig.getId());

                    newFig = null;
                    drawPanel.getManager().redraw();
                    drawPanel.repaint();

                    drawPanel
                            .getBaseFrame()
                            .getStatusBar()
                            .displayMessageOnStatusBar("画圆角矩形：请输入第一点。（单击鼠标左键）",
                                    1);

                }
                // 按中键
                if ((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {
                }

                // 按右键
                if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {

                    // Cancel drops the uncommitted figure and only repaints; since nothing was
                    // added, nothing needs removing.
                    pressFlag = FIRSTPRESS;
                    newFig = null;
                    drawPanel.repaint();

                    drawPanel
                            .getBaseFrame()
                            .getStatusBar()
                            .displayMessageOnStatusBar("画圆角矩形：请输入第一点。（单击鼠标左键）",
                                    1);

                }
                break;
            default:
                break;
        }
    }

}
