/*
 * Creates a FigSwing with every left click. The click point, converted to model coordinates and
 * snapped, becomes the top-left corner, and the figure gets a fixed 100 by 30 size, the current
 * colour and line settings, and the component type given to the constructor. Each figure is
 * committed at once, so there is no drag handling or preview painting; a right click returns to
 * the default mode. pressFlag, anchorPoint and points are reached only through their accessors,
 * and no handler here reads them.
 */
package syrilia.picture.interaction.mode;

import java.awt.Graphics;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import syrilia.fig.FigSwing;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.FloatPoint;

public class CreateFigSwingMode extends CreateMode {
    //鼠标按下标志
    protected static final int FIRSTPRESS = 1;
    protected static final int SECONDPRESS = 2;


    int pressFlag = FIRSTPRESS;
    FloatPoint anchorPoint = new FloatPoint();
    FloatPoint points[] = {
        new FloatPoint(), new FloatPoint()
    };
    /**
     * Passed unchanged to every FigSwing created; the one-argument constructor uses 0.
     */
    private int swingComponentType = 0;
    private static final int TYPEDEFAULT = 0;

    public CreateFigSwingMode(DrawPanel drawPanel) {
        this(drawPanel, TYPEDEFAULT);
    }

    public CreateFigSwingMode(DrawPanel drawPanel, int swingComponentType) {
        super(drawPanel);
        this.swingComponentType = swingComponentType;
        drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(
            "定制Swing组件：请输入控件左上角位置。（单击鼠标左键，单击右键取消本次作图）",
            1);
        unselectedFigs =
            drawPanel.getManager().getSelectManager().getUnselectedFigs();
        if (IsNeedRedraw())
            drawPanel.getManager().redraw();
        drawPanel.repaint();
    }

    public void paint(Graphics g) {
    }

    public void mouseMoved(MouseEvent e) {
    }

    /**
     * Scratch point reused for every click; FigSwing receives its coordinates as float values.
     */
    FloatPoint tempPoint = new FloatPoint();

    public void mousePressed(MouseEvent e) {
        if ( (e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {

            this.drawPanel.getBaseFrame().getStatusBar().
                displayMessageOnStatusBar("定制Swing组件：请输入控件左上角位置。（单击鼠标左键，单击右键取消本次作图）",
                                          1);
            // Example: a click at pixel (150,90) with screen scale 1.5 gives model (100,60), so
            // the figure spans to (200,90) before any snapping.
            tempPoint.setX( e.getX() / applicationProperty.getScreenScale());
            tempPoint.setY(e.getY() / applicationProperty.getScreenScale());
            drawPanel.getManager().snap(tempPoint);

            newFig = new FigSwing(drawPanel.getFileProperty().getIdCount(),
                                  tempPoint.getX(),
                                  tempPoint.getY(),
                                  tempPoint.getX() + 100,
                                  tempPoint.getY() + 30,
                                  applicationProperty.getCurrentColor(),
                                  applicationProperty.getCurrentLineWidth(),
                                  applicationProperty.getCurrentLineStyle(),
                                  this.swingComponentType,
                                  drawPanel.getEditContext(),
                                  drawPanel);

            //设置符号对应的节点name
            this.newFig.set_defaultNodeName(drawPanel.getManager().getLayManager().get_node_name());
            this.newFig.set_nodeName(newFig.get_defaultNodeName());

            // Bounds are adjusted before the figure enters the manager's lists and the id index.
            newFig.adjust();
            this.drawPanel.getManager().addFig(newFig); //add to figs
            // A null layout lets the panel keep child components at the bounds given to them, as
            // Swing does with no layout manager.
            this.drawPanel.setLayout(null);
            this.unselectedFigs.add(0, newFig); //add to unselectedFigs

            //update drawPanel.getManager().getIndexFigs() hash map
            this.drawPanel.getManager().getIndexFigs().put(new Long(newFig.getId()),
                newFig);
            // rememberCreateAct receives both figure lists and the new id once all the lists are
            // up to date.
            super.rememberCreateAct(this.selectedFigs, this.unselectedFigs, newFig.getId());

            // erase
            newFig = null;
            // redraw
            this.drawPanel.getManager().redraw();
            this.drawPanel.repaint();
        } //endif
        // The right button is checked separately, so the same event can both create a figure and
        // leave the mode if both masks are set.
        if ( (e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
            this.drawPanel.getManager().backToDefaultMode();
        }
    }

    public void mouseDragged(MouseEvent e) {
    } //endof

    public void quit() {

    } //endof quit

    public int getPressFlag() {
        return pressFlag;
    } //endof getPressFlag

    public void setPressFlag(int pressFlag) {
        this.pressFlag = pressFlag;
    } //endof setPressFlag

    public FloatPoint getAnchorPoint() {
        return anchorPoint;
    } //endof getAnchorPoint

    public void setAnchorPoint(FloatPoint anchorPoint) {
        this.anchorPoint = anchorPoint;
    } //endof setAnchorPoint

    public FloatPoint[] getPoints() {
        return points;
    } //endof getPoints

    public void setPoints(FloatPoint[] points) {
        this.points = points;
    } //endof setPoints

}
