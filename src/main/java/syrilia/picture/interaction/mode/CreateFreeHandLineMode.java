/*
 * Draws an open freehand polyline by dragging with the left button. The first drag event accepted
 * inside the visible viewport and the panel creates a FigPolyline at the snapped point and moves
 * pressFlag to OTHERPRESS; each further drag event adds a snapped node. On left release the
 * polyline is committed to the manager, the head of the unselected list and the id index if it has
 * more than one node, otherwise discarded, and pressFlag returns to FIRSTPRESS. A right press
 * before any stroke starts returns to the default mode.
 */
package syrilia.picture.interaction.mode;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import syrilia.fig.FigPolyline;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.FloatPoint;

public class CreateFreeHandLineMode extends CreateMode {

    //鼠标按下标志
    protected static final int FIRSTPRESS = 1;
    /**
     * FIRSTPRESS: waiting for a drag to start a stroke. OTHERPRESS: newFig is the polyline
     * receiving nodes.
     */
    protected static final int OTHERPRESS = 2;

    int pressFlag = FIRSTPRESS;

    //鼠标点击临时对象
    FloatPoint tempPoint = new FloatPoint();

    public CreateFreeHandLineMode(DrawPanel drawPanel) {
        super(drawPanel);
        drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(
            "画徒手线：请拖拽鼠标左键", 1);
        unselectedFigs =
            drawPanel.getManager().getSelectManager().getUnselectedFigs();
        if (IsNeedRedraw())
            drawPanel.getManager().redraw();
        drawPanel.repaint();
    }

    public void mousePressed(MouseEvent e) {
        // Left and middle presses are not handled in either state; only a right press in
        // FIRSTPRESS has an effect.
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
        // Ending a stroke happens only when the left button is released in OTHERPRESS.
        if ( (e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
            switch (pressFlag) {
            case OTHERPRESS:
                pressFlag = FIRSTPRESS;
                //无节点不创建图形：
                if ( ( (FigPolyline) newFig).getNodePoints().size() > 1) {
                    //adjust figs
                    newFig.adjust();
                    this.drawPanel.getManager().addFig(newFig); //add to figs
                    this.unselectedFigs.add(0, newFig); //add to unselectedFigs

                    //update drawPanel.getManager().getIndexFigs() hash map
                    this.drawPanel.getManager().getIndexFigs().put(new Long(newFig.getId()),
                        newFig);
                    // The create act is recorded after the polyline is in the manager, the
                    // unselected list and the index.
                    super.rememberCreateAct(this.selectedFigs, this.unselectedFigs,
                                            newFig.getId());
                } //endif
                // redraw
                this.newFig = null;
                this.drawPanel.getManager().redraw();
                this.drawPanel.repaint();
                //更新状态栏提示
                this.drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(
                    "画徒手线：请拖拽鼠标左键", 1);
                break;
            } //endswitch
        }
    } //endof


    public void mouseDragged(MouseEvent e) {
        Point point = e.getPoint(); //convert to java Point
        // Pointer coordinates minus the view position give coordinates relative to the viewport,
        // e.g. pointer (300,120) with view position (100,100) becomes (200,20).
        tempJavaPoint.x = (int) (point.getX() - this.drawPanel.getBaseFrame().
                                 getDrawScrollPanel().getViewport().
                                 getViewPosition().getX());
        tempJavaPoint.y = (int) (point.getY() - this.drawPanel.getBaseFrame().
                                 getDrawScrollPanel().getViewport().
                                 getViewPosition().getY());
        // Drags outside the viewport or the panel are skipped, so neither a start nor a node is
        // taken from there.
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

                // make a new polyline
                tempPoint.setX(e.getX() / applicationProperty.getScreenScale());
                tempPoint.setY(e.getY() / applicationProperty.getScreenScale());
                this.drawPanel.getManager().getLayManager().getGridLay().snap(tempPoint);
                newFig = new FigPolyline(drawPanel.getFileProperty().getIdCount(),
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
                this.drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(
                    "画徒手线：请拖拽鼠标左键", 1);
                break;
            case OTHERPRESS:
                // add the next node
                tempPoint.setX(e.getX() / applicationProperty.getScreenScale());
                tempPoint.setY(e.getY() / applicationProperty.getScreenScale());
                this.drawPanel.getManager().getLayManager().getGridLay().snap(tempPoint);
                ( (FigPolyline) newFig).addNextNode(new FloatPoint(tempPoint));
                newFig.adjust();
                // redraw screen
                this.drawPanel.repaint();
                // While the stroke continues, the status bar says that releasing the left button
                // finishes it.
                this.drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(
                    "画徒手线：请拖拽鼠标左键（抬起左键画线结束）", 1);
                break;
            } //endswitch
        } //endif
    }

    /**
     * Paints only the polyline being dragged, on a scaled copy of the graphics; after release
     * newFig is null and nothing is drawn here.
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
