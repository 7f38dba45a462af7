/*
 * An editing mode for the connection points attached to figures on the drawing panel. Left-click
 * near a point selects it, Ctrl+left-click on a figure's edge creates one, dragging moves the
 * selected point, and the arrow, Delete and Space keys nudge it, remove it or swap its owner. A
 * mouse press sets selectedConnectPoint and stores its centre in oldPt; drag, release and key
 * handlers read those fields. Creation, drag, delete and swap are each pushed to the action
 * manager as undoable actions built from the inherited selectedFigs and unselectedFigs lists. A
 * right-click on press or release returns the panel to its default mode.
 */
package syrilia.picture.interaction.mode;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.ListIterator;

import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigPrimitive;
import syrilia.picture.FCPTool;
import syrilia.picture.PicTool;
import syrilia.picture.action.ActionCreatePort;
import syrilia.picture.action.ActionCutPort;
import syrilia.picture.action.ActionMovePort;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;
import syrilia.util.PortAlgorithm;

/**
 * 编辑连接点的模式
 *
 */
public class CreatePortMode extends CreateMode {
    protected static final int FIRSTPRESS = 1;
    protected static final int SECONDPRESS = 2;
    int pressFlag = CreatePortMode.FIRSTPRESS;
    Fig selectedOwner = null;
    FigConnectPoint portFig = null;
    /**
     * The connection point currently being edited, or null when there is none; a press clears it
     * first, and Delete, Space and a left-button release each reset it to null.
     */
    public FigConnectPoint selectedConnectPoint = null;
    Fig subFig = null; // 鼠标选中的子图元
    FloatPoint oldPt = new FloatPoint(); // 移动连接点时记录原位置
    /**
     * Shared scratch point holding the last mouse position in drawing coordinates, after grid
     * snapping; release reuses the value left by the last drag when it searches for the new owner.
     */
    FloatPoint tempPoint = new FloatPoint();
    // 取得所有连接点
    ArrayList<FigConnectPoint> connectPoints = null;
    /**
     * Reset on every press and set only by a left-button drag, so a plain click and release never
     * records a move.
     */
    boolean dragged = false;

    /**
     * 构造编辑连接点的模式
     * @param panel DrawPanel
     */
    public CreatePortMode(DrawPanel panel) {
        super(panel);
        // Loaded once here, but reloaded on each unmodified press so that points added or deleted
        // since then are seen.
        connectPoints = FCPTool.getAllExistPortFigs(panel);
        panel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(
            "\u7f16\u8f91\u8fde\u63a5\u70b9\uff1a\u8bf7\u5728\u56fe\u5143\u4e0a\u521b\u5efa\uff08\u6309control\u952e\uff0c\u5e76\u5355\u51fb\u9f20\u6807\u5de6\u952e\uff09\u3002\u62d6\u52a8\u9f20\u6807\u79fb\u52a8\u8fde\u63a5\u70b9", 1);
        // Cached so that every action this mode records carries the same unselected list.
        unselectedFigs = panel.getManager().getSelectManager()
            .getUnselectedFigs();
        if (IsNeedRedraw()) {
            panel.getManager().redraw();
        }
        panel.repaint();
    }

    /**
     * 按左键选中连接点，按control键并单击左键在图元上创建连接点 <br>
     * 按右键退出 <br>
     * @param e MouseEvent
     */
    public void mousePressed(MouseEvent e) {
        // Converts pixels to drawing units by dividing by the screen scale; at scale 2.0, a click
        // at pixel (100, 40) becomes (50, 20) before snapping.
        tempPoint.setX(e.getX() / applicationProperty.getScreenScale());
        tempPoint.setY(e.getY() / applicationProperty.getScreenScale());
        FloatPoint aPoint = new FloatPoint(tempPoint);
        drawPanel.getManager().getLayManager().getGridLay().snap(tempPoint);
        float a = tempPoint.getX();
        float b = tempPoint.getY();
        dragged = false;
        // Any earlier selection is dropped on every press, so afterwards only a point hit by this
        // press can be selected.
        if (selectedConnectPoint != null) {
            selectedConnectPoint.setSelected(false);
            selectedConnectPoint = null;
        }
        if ( (e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {
        }
        if ( (e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) { // 右键退出
            drawPanel.getManager().backToDefaultMode();
        }
        if ( (e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) { // 按了左键
            Fig oldOwner = searchOwnerByEdge(tempPoint, drawPanel.
                                             getManager()
                                             .getAllVisibledFigs(),
                                             (applicationProperty.
                getPortSize()));
            // Without Ctrl the press can only select an existing point; it never creates one.
            if (!e.isControlDown()) {
                // 点击连接点附近，则选中连接点
                connectPoints = FCPTool.getAllExistPortFigs(drawPanel);
                if (connectPoints == null) {
                    return;
                }
                for (int i = 0; i < connectPoints.size(); i++) {
                    FigConnectPoint subFig = connectPoints.
                        get(i);
                    // Deleted points stay in the list with their exist flag false, so they must be
                    // skipped here.
                    if (!subFig.getExistFlag()) { // 已经删除
                        continue;
                    }
                    // Hit-tests the snapped coordinates with the select-rectangle tolerance; the
                    // first match in list order wins and ends the handler.
                    if (subFig.isSelectOn(a,b,applicationProperty.getSelectRectangleSize())
                        ) { // 选中连接点
                        subFig.setSelected(true);
                        // The original centre is kept so that release can compute the move delta
                        // or snap the point back.
                        oldPt.setPoint(subFig.getCenterX(), subFig.getCenterY());
                        selectedConnectPoint = subFig;
                        selectedOwner = null;
                        drawPanel.repaint();
                        return;
                    }
                }
                return;
            }
            // Uses the port size as the hit tolerance to find the figure whose edge was clicked.
            selectedOwner = searchOwnerByEdge(tempPoint, drawPanel.getManager()
                                                  .getAllVisibledFigs(),
                                                  (applicationProperty.
                getPortSize()));
            if (selectedOwner == null) {
                return;
            }

            // New points are never created on FigPrimitive owners; the drag and key handlers
            // likewise refuse to move points owned by one.
            if (selectedOwner instanceof FigPrimitive) {
                return;
            }

            // adjustPort returns the point's position relative to the owner, or null when the
            // click is too far from the edge; with null no point is created, but observers are
            // still notified below.
            FloatPoint relativePt = PortAlgorithm.adjustPort(tempPoint,
                selectedOwner);
            if (relativePt != null) { // 靠近图元则创建
                // The new point takes its id from the file's id counter.
                portFig = new FigConnectPoint(drawPanel.getFileProperty()
                                              .getIdCount(),
                                              tempPoint,
                                              applicationProperty.getPortSize(),
                                              selectedOwner, drawPanel);
                portFig.setRelativePoint(relativePt);
                portFig.autoSetDirection(); // 自动设定连接点的方向
            }

            if (selectedOwner.getInformer() != null) {
                selectedOwner.getInformer().notifyObservers("move");
            }
            if (portFig != null) { // 添加了新的点
                // The point is registered with FCPTool and indexed by id, so lookups by id will
                // find it.
                FCPTool.addPort(portFig);
                drawPanel.getManager().getIndexFigs().put(new Long(portFig.getId()),
                    portFig);
                ActionCreatePort action = new ActionCreatePort(selectedFigs,
                    unselectedFigs, portFig);
                drawPanel.getManager().getActionManager().addAction(action);
                // For circuitry owners, a node name is also assigned for the new point.
                if (selectedOwner instanceof FigCircuitry) {
                    PicTool.setCircuitryNodeName(drawPanel.getBaseFrame(),
                        (FigCircuitry) selectedOwner, portFig);
                }
                // portFig is cleared so that a later press cannot register the same point again.
                selectedOwner = null;
                portFig = null;
            }
            selectedOwner = null;
            drawPanel.getManager().redraw();
            drawPanel.repaint();
        }
    }

    /**
     * 画连接点
     * @param g Graphics
     */
    public void paint(Graphics g) {
        Graphics2D g2 = (Graphics2D)g;
        // Scales the graphics by the screen scale so figures in drawing units appear at screen
        // size; only the selected point is painted, and only while it still exists.
        applicationProperty.getAt().setToScale(applicationProperty.getScreenScale(),
                                   applicationProperty.getScreenScale());
    g2.transform(applicationProperty.getAt());

    if ( (selectedConnectPoint != null) && selectedConnectPoint.getExistFlag()) {
        selectedConnectPoint.paint(g);
    }

    }

    /**
     * 当选中一个连接点时，移动连接点
     * @param e MouseEvent
     */
    public void mouseDragged(MouseEvent e) {
        // Points owned by a primitive cannot be dragged.
        if ( (selectedConnectPoint != null) &&
            (selectedConnectPoint.getOwner() instanceof FigPrimitive)) {
            return;
        }
        if ( (selectedConnectPoint != null) &&
            ( (e.getModifiers() & InputEvent.BUTTON1_MASK) != 0)) {
            dragged = true;

            tempPoint.setX(e.getX() / applicationProperty.
                                    getScreenScale());
            tempPoint.setY(e.getY() / applicationProperty.
                                    getScreenScale());

            drawPanel.getManager().getLayManager().getGridLay().snap(tempPoint);
            // While dragging, the point follows the snapped cursor freely; it is fitted back onto
            // its owner only at release.
            selectedConnectPoint.setLocation(tempPoint);
            drawPanel.repaint();
        }
    }

    /**
     * 释放鼠标时确定移动后的连接点位置
     * @param e MouseEvent
     */
    public void mouseReleased(MouseEvent e) {
        if (selectedConnectPoint == null) {
            return;
        }
        if ( (e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {
        }
        if ( (e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) { // 右键退出
            if (selectedConnectPoint != null) {
                selectedConnectPoint.setSelected(false);
            }
            drawPanel.getManager().backToDefaultMode();
        }
        if ( (e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) { // 按了左键
            // 移动连接点
            if (selectedConnectPoint != null && dragged) {
                // Searches for a figure at the last drag position; the move is kept only if that
                // figure is the point's original owner.
                selectedOwner = searchOwnerByEdge(tempPoint,
                    drawPanel.getManager().getAllVisibledFigs(),
                    (applicationProperty.getPortSize()));
                if (selectedOwner != null &&
                    selectedOwner.equals(selectedConnectPoint.getOwner())) {
                    if (selectedOwner instanceof FigPrimitive) {
                        return;
                    }
                    else {
                        // Pulls the dragged point back onto the owner's edge before the delta is
                        // measured.
                        selectedConnectPoint.locateOnOwner();
                    }
                    // The delta runs from oldPt to the fitted position; for example, oldPt (10,
                    // 10) and a final position of (14, 10) record dx = 4 and dy = 0.
                    rememberMovePortAct(selectedConnectPoint,
                                        selectedConnectPoint.getX() - oldPt.getX(),
                                        selectedConnectPoint.getY() - oldPt.getY(),
                                        selectedConnectPoint.getSubOwner(),
                                        subFig);
                    if (selectedConnectPoint.getInformer() != null) {
                        selectedConnectPoint.getInformer().notifyObservers();
                    }
                }
                else { // 移过去的元件和原来追随的原件不一样
                    // Released over another figure or over empty space, the point returns to oldPt
                    // and no action is recorded.
                    selectedConnectPoint.setLocation(oldPt); // 弹回原位
                }
               selectedConnectPoint.setSelected(false);
               selectedConnectPoint = null;
           }
           dragged = false;
           selectedOwner = null;
           drawPanel.repaint();
        }
        // A redraw and repaint follow every release made while a point is selected, whichever
        // button was used.
        drawPanel.getManager().redraw();
        drawPanel.repaint();
    }
    /**
     * delete删除连接点，空格改变端口归属，方向键移动连接点（按ctrl键时每次移动10） <br>
     * @param e KeyEvent
     */
    public void keyPressed(KeyEvent e) {
        // Keys act only on a selected point whose owner is not a primitive.
        if (selectedConnectPoint == null) {
            return;
        }
        if (selectedConnectPoint.getOwner() instanceof FigPrimitive) {
            return;
        }
        switch (e.getKeyCode()) {
            case KeyEvent.VK_LEFT:

                // With Ctrl held, each arrow press moves the point 10 drawing units, otherwise
                // 0.1; each move is followed by locateOnOwner so the point stays on its owner's
                // edge.
                if ( (e.getModifiers() & InputEvent.CTRL_MASK) != 0) { //左移
                    selectedConnectPoint.move( -10, 0);
                    selectedConnectPoint.locateOnOwner();
                }
                else {
                    selectedConnectPoint.move( -0.1f, 0);
                    selectedConnectPoint.locateOnOwner();
                }
                break;
            case KeyEvent.VK_RIGHT:

                if ( (e.getModifiers() & InputEvent.CTRL_MASK) != 0) { //右移
                    selectedConnectPoint.move(10, 0);
                    selectedConnectPoint.locateOnOwner();
                }
                else {
                    selectedConnectPoint.move(0.1f, 0);
                    selectedConnectPoint.locateOnOwner();
                }
                break;
            case KeyEvent.VK_UP: // 上移

                if ( (e.getModifiers() & InputEvent.CTRL_MASK) != 0) { //上移
                    selectedConnectPoint.move(0, -10);
                    selectedConnectPoint.locateOnOwner();
                }
                else {
                    selectedConnectPoint.move(0, -0.1f);
                    selectedConnectPoint.locateOnOwner();
                }
                break;
            case KeyEvent.VK_DOWN:

                if ( (e.getModifiers() & InputEvent.CTRL_MASK) != 0) { //下移
                    selectedConnectPoint.move(0, 10);
                    selectedConnectPoint.locateOnOwner();
                }
                else {
                    selectedConnectPoint.move(0, 0.1f);
                    selectedConnectPoint.locateOnOwner();
                }
                break;
            case KeyEvent.VK_DELETE: // delete 删除连接点
                // The deleted point cannot remain selected, so the selection is cleared.
                deleteConnectPoint(selectedConnectPoint);
                selectedConnectPoint = null;
                break;

            case KeyEvent.VK_SPACE: // 改变端口归属
                // After the swap, a move action is recorded with the delta from oldPt, using the
                // point's current owner as both the new owner and the sub-owner, and then the
                // point is deselected.
                FCPTool.swapPortOwner(selectedConnectPoint, selectedConnectPoint.getOwner());

                rememberMovePortAct(selectedConnectPoint,
                                    selectedConnectPoint.getX() - oldPt.getX(),
                                    selectedConnectPoint.getY() - oldPt.getY(),
                                    selectedConnectPoint.getOwner(),
                                    selectedConnectPoint.getOwner());

                selectedConnectPoint.setSelected(false);
                selectedConnectPoint = null; // 取消选择
                break;
            default:
                // 其余的按键不做处理

        }
        drawPanel.getManager().redraw();
        drawPanel.repaint();
    }

    /**
     * Wraps a move of portFig by (dx, dy), with its new owner and sub-owner, in an ActionMovePort
     * and pushes it onto the action manager so it can be undone.
     */
    private void rememberMovePortAct(FigConnectPoint portFig,
                                     float dx, float dy, Fig newOwner,
                                     Fig newSubOwner) {
        ActionMovePort action =
            new ActionMovePort(selectedFigs, unselectedFigs, portFig, dx, dy,
                               newOwner, newSubOwner);
        drawPanel.getManager().getActionManager().addAction(action);
    }

    /**
     * Removes the point through FCPTool, refreshes the panel, and then records an ActionCutPort so
     * the deletion can be undone; the Delete key calls it with the current selection.
     */
    public void deleteConnectPoint(FigConnectPoint portFig) {
        FCPTool.deletePort(portFig);
        drawPanel.getManager().redraw();
        drawPanel.repaint();

        // 记录删除动作，以便撤销
        ActionCutPort action = new ActionCutPort(selectedFigs, unselectedFigs,
                portFig);
        drawPanel.getManager().getActionManager().addAction(action);

    }

    // 查找在pt附近可选中的第一个非连接点图元
    private Fig searchOwnerByEdge(FloatPoint pt, ArrayList figs, float edge) {
        Fig fig;
        Fig searchedFig = null;
        for (ListIterator i = figs.listIterator(); i.hasNext(); ) {
            fig = (Fig) i.next();
            if (fig.getExistFlag() == false) {
                continue;
            }
            if (fig instanceof FigConnectPoint) {
                continue;
            }

            if (fig.isSelectOn(pt.getX(), pt.getY(), edge)) {
                searchedFig = fig;
                return searchedFig;
            }
        }
        return searchedFig;
    }

    /**
     * Maps pt into the primitive's local frame by rotating and zooming it about the primitive's
     * centre and then subtracting that centre, and searches the primitive's child figures there.
     * On a hit that adjustPort accepts, it adds the centre back and undoes the zoom (1 / zoom) and
     * then the rotation (negative angle), restoring pt to outer coordinates. pt is changed in
     * place: when null is returned, pt is left in local coordinates.
     */
    private Fig seachOwnerInPrimitive(FigPrimitive primitive, FloatPoint pt) {
        FloatPoint primitivePt = new FloatPoint(primitive.getCenterX(),
                                                primitive.getCenterY());
        Algorithm.getRotatePoint(primitivePt, pt,
                                 primitive.getRotateScale());
        Algorithm.getZoomPoint(primitivePt, pt, primitive.getZoomScale());
        pt.setPoint(pt.getX() - primitivePt.getX(),
                    pt.getY() - primitivePt.getY());
        // 在组合图的子图元中寻找pt附近的图元
        Fig fig = searchOwnerByEdge(pt, primitive.getFigs(), applicationProperty.
                                    getPortSize());
        if (fig != null) {
            FloatPoint newPoint = PortAlgorithm.adjustPort(pt, fig);
            if (newPoint != null) {
                pt.setPoint(pt.getX() + primitivePt.getX(),
                            pt.getY() + primitivePt.getY());
                Algorithm.getZoomPoint(primitivePt, pt,
                                       1.0f / primitive.getZoomScale());
                Algorithm.getRotatePoint(primitivePt, pt,
                                         -primitive.getRotateScale());
                return fig;
            }
        }
        return null;
    }

    /**
     * Leaving the mode registers any still-selected point with FCPTool again, clears the panel's
     * current mode and redraws.
     */
    public void quit() {
        if (selectedConnectPoint != null) {
            FCPTool.addPort(selectedConnectPoint);
        }
        drawPanel.getManager().setCurrentMode(null);
        drawPanel.getManager().redraw();
        drawPanel.repaint();
    }

}
