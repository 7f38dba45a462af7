/*
 * Draws a fillable freehand polygon by dragging with the left button. pressFlag holds the state of
 * a stroke: the first accepted drag event creates a FigPolygon at the snapped point and switches
 * to OTHERPRESS, each later drag event appends a snapped node, and releasing the left button
 * commits the polygon if it has more than one node, discards it otherwise, and resets to
 * FIRSTPRESS. Presses only matter for the right button before a stroke starts, which returns to
 * the default mode. paint draws the polygon while it is being built.
 */
package syrilia.picture.interaction.mode;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import syrilia.fig.FigPolygon;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.FloatPoint;

public class CreateFreeHandCloseLineMode extends CreateMode {

    //鼠标按下标志
    protected static final int FIRSTPRESS = 1;
    /**
     * FIRSTPRESS means no stroke is in progress and newFig is null after a release; OTHERPRESS
     * means newFig holds the polygon being dragged.
     */
    protected static final int OTHERPRESS = 2;

    int pressFlag = FIRSTPRESS;

    /**
     * Reused for every drag event; nodes get their own copy so later events do not shift earlier
     * nodes.
     */
    FloatPoint tempPoint = new FloatPoint();

    public CreateFreeHandCloseLineMode(DrawPanel drawPanel) {
        super(drawPanel);
        drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(
            "画可填充徒手线：请拖拽鼠标左键", 1);
        unselectedFigs =
            drawPanel.getManager().getSelectManager().getUnselectedFigs();
        if (IsNeedRedraw())
            drawPanel.getManager().redraw();
        drawPanel.repaint();
    }

    public void mousePressed(MouseEvent e) {
        // Only FIRSTPRESS reacts to a press: a right press then leaves the mode, while during a
        // stroke the right button has no effect.
        switch (pressFlag) {
        case FIRSTPRESS:
            if ( (e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
            } //endif
            if ( (e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {

            }
            if ( (e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
                this.drawPanel.getManager().backToDefaultMode();
            } //endif
            break;
        case OTHERPRESS:
            if ( (e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
            } //endif
            if ( (e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {

            }
            if ( (e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
            } //endif
            break;
        }

    }

    public void mouseReleased(MouseEvent e) {
        // A release only does something in OTHERPRESS; releasing without any accepted drag leaves
        // the mode state unchanged.
        if ( (e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
            switch (pressFlag) {
            case OTHERPRESS:
                pressFlag = FIRSTPRESS;
                //无节点不创建图形：
                if ( ( (FigPolygon) newFig).getNodePoints().size() > 1) {
                    //adjust figs
                    newFig.adjust();
                    this.drawPanel.getManager().addFig(newFig); //add to figs
                    this.unselectedFigs.add(0, newFig); //add to unselectedFigs

                    //update drawPanel.getManager().getIndexFigs() hash map
                    this.drawPanel.getManager().getIndexFigs().put(new Long(newFig.getId()),
                        newFig);
                    // Called only for polygons actually added, with both lists and the new id.
                    super.rememberCreateAct(this.selectedFigs, this.unselectedFigs,
                                            newFig.getId());
                } //endif
                // erase
                newFig = null;
                // redraw
                this.drawPanel.getManager().redraw();
                this.drawPanel.repaint();
                //更新状态栏提示
                this.drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(
                    "画可填充徒手线：请拖拽鼠标左键", 1);
                break;
            } //endswitch
        }
    } //endof


    public void mouseDragged(MouseEvent e) {
        // The event point is shifted by the viewport's view position to test it against the
        // visible area. Example: view position (200,0) and pointer (250,40) gives (50,40).
        Point point = e.getPoint(); //convert to java Point
        tempJavaPoint.x = (int) (point.getX() - this.drawPanel.getBaseFrame().
                                 getDrawScrollPanel().getViewport().
                                 getViewPosition().getX());
        tempJavaPoint.y = (int) (point.getY() - this.drawPanel.getBaseFrame().
                                 getDrawScrollPanel().getViewport().
                                 getViewPosition().getY());
        // Drag events outside the visible viewport or outside the panel are dropped, so no node is
        // added and no stroke starts there.
        if (!this.drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().
            contains(tempJavaPoint)) {
            return;
        }
        if (!this.drawPanel.contains(e.getPoint())) {
            return;
        }

        if ( (e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
            switch (pressFlag) {
            case FIRSTPRESS:
                // set the flag
                pressFlag = OTHERPRESS;

                // make a new polygon
                tempPoint.setX(e.getX() / applicationProperty.getScreenScale());
                tempPoint.setY(e.getY() / applicationProperty.getScreenScale());
                this.drawPanel.getManager().getLayManager().getGridLay().snap(tempPoint);
                newFig = new FigPolygon(drawPanel.getFileProperty().getIdCount(),
                                        tempPoint.getX(),
                                         tempPoint.getY(),
                                         tempPoint.getX(),
                                         tempPoint.getY(),
                                         applicationProperty.getCurrentColor(),
                                         applicationProperty.getCurrentLineWidth(),
                                         applicationProperty.getCurrentLineStyle(),
                                         this.drawPanel);

                //设置符号对应的节点name
                this.newFig.set_defaultNodeName(this.drawPanel.getManager().getLayManager(). get_node_name());
                this.newFig.set_nodeName(newFig.get_defaultNodeName());

                newFig.adjust();
                // redraw screen
                this.drawPanel.repaint();
                //更新状态栏提示
                this.drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(
                    "画可填充徒手线：请拖拽鼠标左键", 1);
                break;
            case OTHERPRESS:
                // add the next node
                tempPoint.setX(e.getX() / applicationProperty.getScreenScale());
                tempPoint.setY(e.getY() / applicationProperty.getScreenScale());
                this.drawPanel.getManager().getLayManager().getGridLay().snap(tempPoint);
                ( (FigPolygon) newFig).addNextNode(new FloatPoint(tempPoint));
                newFig.adjust();
                // redraw screen
                this.drawPanel.repaint();
                //更新状态栏提示
                this.drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(
                    "画可填充徒手线：请拖拽鼠标左键（抬起左键画线结束）", 1);
                break;
            } //endswitch
        } //endif
    }

    /**
     * Paints on a copy of the graphics with the shared transform set to the screen scale, so model
     * coordinates land on screen pixels; the main panel draws committed figures, this draws only
     * the stroke in progress.
     */
    public void paint(Graphics g) {
        // Convert the specified Graphics object to a Graphics2D object
        Graphics2D g2d = (Graphics2D) g.create();
        applicationProperty.getAt().setToScale(applicationProperty.getScreenScale(), applicationProperty.getScreenScale());
        g2d.transform(applicationProperty.getAt());

        //绘制正在创建的图形
        if (this.newFig != null) {
            newFig.paint(g2d);
        }
    }

}
