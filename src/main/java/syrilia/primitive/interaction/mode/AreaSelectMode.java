/*
 * Drives a two-click rubber-band selection and handle reshaping for figures on a DrawPanel,
 * turning AWT mouse and key events into changes to the inherited figs, selectedFigs and
 * unselectedFigs lists. pressFlag holds the step: a left press in FIRSTPRESS either grabs a handle
 * of a selected figure or starts a selection rectangle. Mouse motion in SECONDPRESS then updates
 * the rectangle or reshapes the grabbed figure live, a second left press commits, and a right
 * press cancels. Event positions are divided by the screen scale, so all stored points are in
 * drawing units, and paint draws the helper line and rectangle with that scale applied. Committed
 * reshapes, moves and deletions are recorded as actions in the manager's undo list through the
 * remember methods.
 */
package syrilia.primitive.interaction.mode;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Observable;

import syrilia.fig.Fig;
import syrilia.fig.FigPolygon;
import syrilia.fig.FigPolyline;
import syrilia.primitive.action.Action;
import syrilia.primitive.action.ActionCut;
import syrilia.primitive.action.ActionMove;
import syrilia.primitive.action.ActionReshape;
import syrilia.primitive.action.ActionReshapePoly;
import syrilia.primitive.interaction.DrawPanel;
import syrilia.primitive.interaction.select.ReshapeSelect;
import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;

/**
 * 画图程序的框选模式，可以框选多个图形
 * 框选模式可以对图形进行删除、移动、修改形状等操作
 */
public class AreaSelectMode extends SelectMode {

    /**
     * 鼠标点击区域选择的模式的标志，当第一次点击时为 FIRSTPRESS 状态
     */
    private static final int FIRSTPRESS = 1;

    /**
     * 鼠标点击区域选择的模式的标志，当第二次点击时为 SECONDPRESS 状态
     */
    private static final int SECONDPRESS = 2;

    /**
     * 压下标志
     */
    private int pressFlag = FIRSTPRESS;

    /**
     * 如果拖动图形手柄，就将 handleSelected 设置为 true
     */
    protected boolean handleSelected = false;

    /**
     * 保存鼠标第一次被压下时的位置
     */
    protected FloatPoint anchorPoint = new FloatPoint();

    /**
     * 重画的点
     */
    protected FloatPoint reshapePoint = new FloatPoint();

    /**
     * 保存矩形选择框的左上角和右下角
     */
    protected FloatPoint[] selectRectangle = {new FloatPoint(), new FloatPoint()};

    /**
     * 是否显示矩形选择框
     */
    protected boolean displaySelectRectangle = false;

    /**
     * 移动时画辅助线用的直线
     */
    protected Line2D moveLine = new Line2D.Float();

    /**
     * 框选时的临时框选大小
     */
    protected Rectangle2D selectArea = new Rectangle2D.Float();

    /**
     * 新的点
     */
    public FloatPoint newPoint = new FloatPoint();

    /**
     * Informer of the figure last moved or reshaped. It is refreshed from tempFig before each
     * "move" notice and may be null, which every use checks.
     */
    Observable informer;

    /**
     * 构造函数
     *
     * @param panel 画图面板
     */
    public AreaSelectMode(DrawPanel panel) {
        // The manager's current select is replaced with a ReshapeSelect for this panel before the
        // prompt is shown and the panel repainted.
        super(panel);
        panel.getManager().setCurrentSelect(new ReshapeSelect(panel));
        panel.getBaseFrame().getStatusBar()
                .displayMessageOnStatusBar("区域选择：请选择对象。（单击鼠标左键）", 1);
        panel.repaint();
    }

    /**
     * 接收键盘按键消息
     *
     * @param event 键盘事件
     */
    @Override
    public void keyPressed(KeyEvent event) {
        // While a handle is grabbed, all keys are ignored. The arrow handlers reuse tempFig as
        // their loop variable, and tempFig must still hold the grabbed figure when the second
        // press or a cancel reshapes it.
        if (handleSelected) {
            return;
        }

        // The base class handles the key first. An arrow key then moves every selected figure and
        // records the move, and the panel is repainted after any key, arrow or not.
        super.keyPressed(event);
        switch (event.getKeyCode()) {
            case KeyEvent.VK_LEFT:
                processLeftKeyPressed(event);
                break;
            case KeyEvent.VK_RIGHT:
                processRightKeyPressed(event);
                break;
            case KeyEvent.VK_UP:
                processUpKeyPressed(event);
                break;
            case KeyEvent.VK_DOWN:
                processDownKeyPressed(event);
                break;
        }
        getDrawPanel().repaint();
    }

    /**
     * 响应鼠标压下事件
     *
     * @param event 鼠标事件
     */
    @Override
    public void mousePressed(MouseEvent event) {
        // pressFlag decides what a press means: FIRSTPRESS starts an operation, and SECONDPRESS
        // finishes or cancels the one already started.
        switch (pressFlag) {
            case FIRSTPRESS:
                if ((event.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {//鼠标左键按下
                    // Screen pixels become drawing units by dividing by the screen scale; at scale
                    // 2.0 a click at x = 300 is stored as 150.
                    anchorPoint.setX(event.getX() / getApplicationProperty().getScreenScale());
                    anchorPoint.setY(event.getY() / getApplicationProperty().getScreenScale());

                    // Selected figures are checked from last to first, so where handles overlap,
                    // the figure latest in the list wins. The hit tolerance is also in drawing
                    // units: a select rectangle size of 6 at scale 2.0 gives 3.
                    for (int i = selectedFigs.size(); i > 0; i--) {
                        tempFig = (Fig) (selectedFigs.get(i - 1));
                        if (tempFig.isHandleSelectOn(anchorPoint, getApplicationProperty().getSelectRectangleSize() / getApplicationProperty().getScreenScale())) {
                            handleSelected = true;
                            // reshapePoint starts at the anchor. moveLine and newPoint start as a
                            // zero-length line and a zero offset, so nothing stale is drawn before
                            // the mouse moves.
                            reshapePoint.setPoint(anchorPoint);
                            getDrawPanel().getBaseFrame().getStatusBar()
                                    .displayMessageOnStatusBar("区域选择：请改变对象形状。（单击鼠标左键）", 1);
                            pressFlag = SECONDPRESS;
                            moveLine.setLine(anchorPoint.getX(), anchorPoint.getY(), anchorPoint.getX(), anchorPoint.getY());
                            newPoint.setX(anchorPoint.getX() - anchorPoint.getX());
                            newPoint.setY(anchorPoint.getY() - anchorPoint.getY());
                            getDrawPanel().repaint();
                            getDrawPanel().getManager().getSelectManager().processMenuEnabled();

                            // Returning here keeps tempFig pointing at the grabbed figure and
                            // skips the rectangle setup below.
                            return;
                        }
                    }

                    // No handle was hit, so the selection is dropped and every existing figure
                    // goes to unselectedFigs. Figures whose exist flag is false are left out of
                    // both lists.
                    selectedFigs.clear();
                    unselectedFigs.clear();
                    for (int i = figs.size(); i > 0; --i) {
                        tempFig = (Fig) (figs.get(i - 1));
                        if (tempFig.getExistFlag()) {
                            unselectedFigs.add(tempFig);
                        }
                    }
                    pressFlag = SECONDPRESS;
                    // Both corners start at the anchor, so the rectangle is shown with zero size
                    // until the mouse moves.
                    selectRectangle[0].setPoint(anchorPoint);
                    selectRectangle[1].setPoint(anchorPoint);
                    displaySelectRectangle = true;
                    getDrawPanel().getManager().getSelectManager().processMenuEnabled();
                    getDrawPanel().repaint();
                }

                if ((event.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {//鼠标中间按下
                }

                if ((event.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {//鼠标右键按下
                    // A right press while idle clears the whole selection, hides any rectangle and
                    // returns the manager to its default mode, ending this mode.
                    handleSelected = false;
                    displaySelectRectangle = false;

                    unselectedFigs.clear();
                    selectedFigs.clear();
                    for (int i = figs.size(); i > 0; --i) {
                        tempFig = (Fig) (figs.get(i - 1));
                        if (tempFig.getExistFlag()) {
                            unselectedFigs.add(tempFig);
                        }
                    }
                    getDrawPanel().getManager().getSelectManager().processMenuEnabled();
                    getDrawPanel().repaint();

                    getDrawPanel().getBaseFrame().getStatusBar()
                            .displayMessageOnStatusBar("区域选择：请选择对象。（单击鼠标左键）", 1);
                    getDrawPanel().getManager().backToDefaultMode();
                }
                break;
            case SECONDPRESS:
                if ((event.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {//鼠标左键按下
                    // Any left press here ends the pending operation, so the state returns to
                    // FIRSTPRESS before either branch runs.
                    pressFlag = FIRSTPRESS;
                    if (handleSelected) {
                        // The final point is snapped through the manager before it is applied,
                        // just as during motion, so the committed shape matches the last preview.
                        reshapePoint.setPoint(event.getX() / getApplicationProperty().getScreenScale(), event.getY() / getApplicationProperty().getScreenScale());
                        getDrawPanel().getManager().snap(reshapePoint);
                        tempFig.reshape(reshapePoint);

                        informer = tempFig.getInformer();
                        if (informer != null)
                            informer.notifyObservers("move");

                        tempFig.setHandleSelected(false);

                        // The undo record gets the manager's selected figures, the grabbed figure,
                        // the anchor and the final point. One action therefore spans the whole
                        // reshape rather than each motion step.
                        rememberReshapeAct(getDrawPanel().getManager().getSelectedFigs(), tempFig, anchorPoint, reshapePoint);
                        getDrawPanel().getManager().getSelectManager().processMenuEnabled();
                        getDrawPanel().repaint();
                        handleSelected = false;
                        getDrawPanel().getBaseFrame().getStatusBar()
                                .displayMessageOnStatusBar("区域选择：请选择对象。（单击鼠标左键）", 1);
                        return;
                    }

                    // The corners are passed through Algorithm.orderTwoPoint, and width and height
                    // are then taken as corner 1 minus corner 0. With corners (10, 20) and (50,
                    // 80), the tested area is x 10, y 20, width 40, height 60.
                    selectRectangle[0].setPoint(anchorPoint);
                    selectRectangle[1].setPoint(event.getX() / getApplicationProperty().getScreenScale(), event.getY() / getApplicationProperty().getScreenScale());
                    getApplicationProperty().getAlgorithm();
                    Algorithm.orderTwoPoint(selectRectangle);

                    selectedFigs.clear();
                    unselectedFigs.clear();
                    // Every existing figure is tested against the area and lands in exactly one of
                    // the two lists. The lists are rebuilt, not merged with any earlier selection.
                    for (int i = figs.size(); i > 0; --i) {
                        tempFig = (Fig) (figs.get(i - 1));
                        if (tempFig.getExistFlag()) {
                            if (tempFig.isAreaSelectOn(selectRectangle[0].getX(), selectRectangle[0].getY(), selectRectangle[1].getX() - selectRectangle[0].getX(), selectRectangle[1].getY() - selectRectangle[0].getY())) {
                                selectedFigs.add(tempFig);
                            } else {
                                unselectedFigs.add(tempFig);
                            }
                        }
                    }
                    // The rectangle is hidden once the selection is applied, and the status bar
                    // now offers the right-click cancel.
                    displaySelectRectangle = false;
                    getDrawPanel().getManager().getSelectManager().processMenuEnabled();
                    getDrawPanel().repaint();
                    getDrawPanel().getBaseFrame().getStatusBar()
                            .displayMessageOnStatusBar("区域选择：取消（单击鼠标右键）", 1);
                }

                if ((event.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {
                }//鼠标中间按下

                if ((event.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {//鼠标右键按下
                    pressFlag = FIRSTPRESS;
                    if (handleSelected) {
                        // Cancelling a reshape moves the grabbed handle back to the anchor where
                        // it was picked up. No undo action is recorded, because the shape is
                        // restored.
                        tempFig.reshape(anchorPoint);

                        informer = tempFig.getInformer();
                        if (informer != null)
                            informer.notifyObservers("move");

                        tempFig.setHandleSelected(false);
                        getDrawPanel().repaint();
                        handleSelected = false;
                        return;
                    }
                    // Cancelling a rectangle only hides it; the selection stays as the first press
                    // left it, cleared, with every existing figure in unselectedFigs.
                    displaySelectRectangle = false;
                    getDrawPanel().getManager().getSelectManager().processMenuEnabled();
                    getDrawPanel().repaint();

                    getDrawPanel().getBaseFrame().getStatusBar()
                            .displayMessageOnStatusBar("区域选择：请选择对象。（单击鼠标左键）", 1);
                }
                break;
        }
    }

    /**
     * 响应鼠标移动事件（不按下鼠标键）
     *
     * @param event 鼠标事件
     */
    @Override
    public void mouseMoved(MouseEvent event) {
        // Motion without a button matters only after a first press; in FIRSTPRESS nothing happens.
        switch (pressFlag) {
            case SECONDPRESS:
                if (handleSelected) {
                    // This is the same live preview as in mouseDragged: the snapped point reshapes
                    // the grabbed figure on every move, and moveLine and newPoint show the offset
                    // from the anchor. With anchor (100, 100) and point (130, 90), newPoint
                    // becomes (30, -10).
                    reshapePoint.setPoint(event.getX() / getApplicationProperty().getScreenScale(), event.getY() / getApplicationProperty().getScreenScale());
                    getDrawPanel().getManager().snap(reshapePoint);
                    tempFig.reshape(reshapePoint);

                    informer = tempFig.getInformer();
                    if (informer != null)
                        informer.notifyObservers("move");

                    moveLine.setLine(anchorPoint.getX(), anchorPoint.getY(), reshapePoint.getX(), reshapePoint.getY());
                    newPoint.setX(reshapePoint.getX() - anchorPoint.getX());
                    newPoint.setY(reshapePoint.getY() - anchorPoint.getY());
                    getDrawPanel().repaint();
                    return;
                }
                // Otherwise the rectangle follows the pointer from the fixed anchor, with its
                // corners passed through the same ordering used when the selection is committed.
                selectRectangle[0].setPoint(anchorPoint);
                selectRectangle[1].setPoint(event.getX() / getApplicationProperty().getScreenScale(), event.getY() / getApplicationProperty().getScreenScale());
                getApplicationProperty().getAlgorithm();
                Algorithm.orderTwoPoint(selectRectangle);
                newPoint.setX(reshapePoint.getX() - anchorPoint.getX());
                newPoint.setY(reshapePoint.getY() - anchorPoint.getY());
                getDrawPanel().repaint();
                break;
        }
    }

    /**
     * 响应鼠标拖动事件（按下一个或多个鼠标键，并拖动鼠标）
     *
     * @param event 鼠标事件
     */
    @Override
    public void mouseDragged(MouseEvent event) {
        // Drags act only in SECONDPRESS and only with the left button.
        switch (pressFlag) {
            case SECONDPRESS:
                if ((event.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {//鼠标左键拖动

                    // The pointer is shifted 5 pixels right and down and moved into viewport
                    // coordinates by subtracting the view position. That point must lie inside the
                    // viewport and the raw point inside the panel, or the drag is ignored. At
                    // (100, 50) with view position (40, 0), the tested point is (65, 55).
                    tempJavaPoint.x = (int) (event.getPoint().getX() + 5 - getDrawPanel().getBaseFrame().getScrollPanel().getViewport().getViewPosition().getX());
                    tempJavaPoint.y = (int) (event.getPoint().getY() + 5 - getDrawPanel().getBaseFrame().getScrollPanel().getViewport().getViewPosition().getY());
                    if (!getDrawPanel().getBaseFrame().getScrollPanel().getViewport().contains(tempJavaPoint) ||
                            !getDrawPanel().contains(event.getPoint())) {
                        break;
                    }
                    // A grabbed handle follows the drag with snapping, as in mouseMoved, and the
                    // return skips the rectangle update.
                    if (handleSelected) {
                        reshapePoint.setPoint(event.getX() / getApplicationProperty().getScreenScale(), event.getY() / getApplicationProperty().getScreenScale());
                        getDrawPanel().getManager().snap(reshapePoint);
                        tempFig.reshape(reshapePoint);

                        informer = tempFig.getInformer();
                        if (informer != null)
                            informer.notifyObservers("move");

                        moveLine.setLine(anchorPoint.getX(), anchorPoint.getY(), reshapePoint.getX(), reshapePoint.getY());
                        newPoint.setX(reshapePoint.getX() - anchorPoint.getX());
                        newPoint.setY(reshapePoint.getY() - anchorPoint.getY());
                        getDrawPanel().repaint();
                        return;
                    }
                    // Otherwise the drag stretches the selection rectangle from the fixed anchor.
                    selectRectangle[0].setPoint(anchorPoint);
                    selectRectangle[1].setPoint(event.getX() / getApplicationProperty().getScreenScale(), event.getY() / getApplicationProperty().getScreenScale());
                    getApplicationProperty().getAlgorithm();
                    Algorithm.orderTwoPoint(selectRectangle);
                    getDrawPanel().repaint();
                }

                if ((event.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {
                }//鼠标中间拖动

                if ((event.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
                }//鼠标右键拖动
                break;
        }
    }


    /**
     * 绘图
     *
     * @param g 画笔
     */
    @Override
    public void paint(Graphics g) {
        //将Graphics型对象g拷贝给g2
        Graphics2D g2 = (Graphics2D) g.create();
        // The shared transform from the application property is reset to a pure scale on each
        // paint, so moveLine and the rectangle, held in drawing units, come out at screen size.
        // The transform is applied to a copy of g, leaving the caller's Graphics unchanged.
        getApplicationProperty().getAt().setToScale(getApplicationProperty().getScreenScale(), getApplicationProperty().getScreenScale());
        g2.transform(getApplicationProperty().getAt());

        // The helper line from the anchor to the current point is drawn only while a handle is
        // being dragged.
        if (pressFlag == SECONDPRESS)
            if (handleSelected) {
                g2.setColor(getApplicationProperty().getModifyAssistantShapeColor());
                g2.draw(moveLine);
            }

        if (displaySelectRectangle) {
            g2.setColor(getApplicationProperty().getSelectRectangleColor());
            // selectArea is reused and refilled from the two corners on every paint.
            selectArea.setRect(selectRectangle[0].getX(), selectRectangle[0].getY(), selectRectangle[1].getX() - selectRectangle[0].getX(), selectRectangle[1].getY() - selectRectangle[0].getY());
            g2.draw(selectArea);
        }
    }

    /**
     * 当按下左箭头键时，所有选中的对象都向左移动
     *
     * @param event 键盘事件
     */
    protected void processLeftKeyPressed(KeyEvent event) {

        System.err.println("bbbbbb");

        // With Ctrl held, selected figures move 10 drawing units per press, otherwise 1. The same
        // step rule applies to all four arrow handlers.
        if ((event.getModifiers() & InputEvent.CTRL_MASK) != 0) { //Ctrl键按下
            for (int i = 0; i < selectedFigs.size(); i++) {
                tempFig = (Fig) (selectedFigs.get(i));
                tempFig.move((float) (-10.0), (float) (0.0));

                informer = tempFig.getInformer();
                if (informer != null) {
                    informer.notifyObservers("move");
                }
            }
            // One move action is recorded for the whole selection. With keyAction true,
            // rememberMoveAct may fold it into the previous key move instead of adding a new undo
            // step.
            rememberMoveAct(selectedFigs, (float) (-10.0), (float) (0.0), true);//保存操作
        } else {
            for (int i = 0; i < selectedFigs.size(); i++) {
                tempFig = (Fig) (selectedFigs.get(i));
                tempFig.move((float) (-1.0), (float) (0.0));

                informer = tempFig.getInformer();
                if (informer != null)
                    informer.notifyObservers("move");
            }
            rememberMoveAct(selectedFigs, (float) (-1.0), (float) (0.0), true);//保存操作

        }
    }

    /**
     * 当按下右箭头键时，所有选中的对象都向右移动
     *
     * @param event 键盘事件
     */
    protected void processRightKeyPressed(KeyEvent event) {
        // The right arrow moves along positive x, with the same Ctrl step rule as the left arrow.
        if ((event.getModifiers() & InputEvent.CTRL_MASK) != 0) {//Ctrl键按下
            for (int i = 0; i < selectedFigs.size(); i++) {
                tempFig = (Fig) (selectedFigs.get(i));
                tempFig.move((float) (10.0), (float) (0.0));

                informer = tempFig.getInformer();
                if (informer != null)
                    informer.notifyObservers("move");
            }
            rememberMoveAct(selectedFigs, (float) (10.0), (float) (0.0), true);//保存操作
        } else {
            for (int i = 0; i < selectedFigs.size(); i++) {
                tempFig = (Fig) (selectedFigs.get(i));
                tempFig.move((float) (1.0), (float) (0.0));

                informer = tempFig.getInformer();
                if (informer != null)
                    informer.notifyObservers("move");
            }
            rememberMoveAct(selectedFigs, (float) (1.0), (float) (0.0), true);//保存操作

        }
    }

    /**
     * 当按下上箭头键时，所有选中的对象都向上移动
     *
     * @param event 键盘事件
     */
    protected void processUpKeyPressed(KeyEvent event) {
        // The up arrow moves along negative y, since y grows downward in screen coordinates.
        if ((event.getModifiers() & InputEvent.CTRL_MASK) != 0) {//Ctrl键按下
            for (int i = 0; i < selectedFigs.size(); i++) {
                tempFig = (Fig) (selectedFigs.get(i));
                tempFig.move((float) (0.0), (float) (-10.0));

                informer = tempFig.getInformer();
                if (informer != null)
                    informer.notifyObservers("move");
            }
            rememberMoveAct(selectedFigs, (float) (0.0), (float) (-10.0), true);//保存操作
        } else {
            for (int i = 0; i < selectedFigs.size(); i++) {
                tempFig = (Fig) (selectedFigs.get(i));
                tempFig.move((float) (0.0), (float) (-1.0));

                informer = tempFig.getInformer();
                if (informer != null)
                    informer.notifyObservers("move");
            }
            rememberMoveAct(selectedFigs, (float) (0.0), (float) (-1.0), true);//保存操作

        }
    }


    /**
     * 当按下下箭头键时，所有选中的对象都向下移动
     *
     * @param event 键盘事件
     */
    protected void processDownKeyPressed(KeyEvent event) {
        // The down arrow moves along positive y.
        if ((event.getModifiers() & InputEvent.CTRL_MASK) != 0) { //Ctrl键按下
            for (int i = 0; i < selectedFigs.size(); i++) {
                tempFig = (Fig) (selectedFigs.get(i));
                tempFig.move((float) (0.0), (float) (10.0));

                informer = tempFig.getInformer();
                if (informer != null)
                    informer.notifyObservers("move");
            }
            rememberMoveAct(selectedFigs, (float) (0.0), (float) (10.0), true);//保存操作
        } else {
            for (int i = 0; i < selectedFigs.size(); i++) {
                tempFig = (Fig) (selectedFigs.get(i));
                tempFig.move((float) (0.0), (float) (1.0));

                informer = tempFig.getInformer();
                if (informer != null)
                    informer.notifyObservers("move");
            }
            rememberMoveAct(selectedFigs, (float) (0.0), (float) (1.0), true);//保存操作
        }
    }


    public int getPressFlag() {
        return pressFlag;
    }

    /**
     * pressFlag should be FIRSTPRESS (1) or SECONDPRESS (2). For any other value the mouse
     * handlers do nothing.
     */
    public void setPressFlag(int pressFlag) {
        this.pressFlag = pressFlag;
    }

    /**
     * Returns the live anchor, which the mouse handlers overwrite in place.
     */
    public FloatPoint getAnchorPoint() {
        return anchorPoint;
    }

    /**
     * Replaces the anchor object, and later presses write into the new one.
     */
    public void setAnchorPoint(FloatPoint anchorPoint) {
        this.anchorPoint = anchorPoint;
    }

    public FloatPoint[] getSelectRectangle() {
        return selectRectangle;
    }

    /**
     * The new array must hold two non-null points, because the handlers and paint index 0 and 1
     * directly.
     */
    public void setSelectRectangle(FloatPoint[] selectRectangle) {
        this.selectRectangle = selectRectangle;
    }

    public boolean getDisplaySelectRectangle() {
        return displaySelectRectangle;
    }

    /**
     * Setting this true makes paint draw the rectangle from whatever the corners currently hold.
     */
    public void setDisplaySelectRectangle(boolean displaySelectRectangle) {
        this.displaySelectRectangle = displaySelectRectangle;
    }

    public Line2D getMoveLine() {
        return moveLine;
    }

    /**
     * The new line must be non-null, because the mouse handlers call setLine on it and paint draws
     * it.
     */
    public void setMoveLine(Line2D moveLine) {
        this.moveLine = moveLine;
    }

    public Rectangle2D getSelectArea() {
        return selectArea;
    }

    /**
     * selectArea is refilled by every paint that shows the rectangle, so a value set here is
     * overwritten before it is drawn.
     */
    public void setSelectArea(Rectangle2D selectArea) {
        this.selectArea = selectArea;
    }


    /**
     * 保存编辑图形形状事件
     *
     * @param selectedFigs 所有选中的图形
     * @param hitFig       保存图形
     * @param startPoint   重画的初始点
     * @param endPoint     重画的结束点
     */
    public void rememberReshapeAct(ArrayList selectedFigs, Fig hitFig, FloatPoint startPoint, FloatPoint endPoint) {
        // Polyline and polygon figures, told apart by their shape ID, get an ActionReshapePoly
        // that also records the static selectedNodeNumber of FigPolyline or FigPolygon. All other
        // figures get a plain ActionReshape, and every variant records which handle was selected.
        ActionReshape ra = null;
        if (hitFig.getShapeID() == 31) {//折线
            ra = new ActionReshapePoly(selectedFigs, hitFig, hitFig.getWhichHandleSelected(), FigPolyline.selectedNodeNumber,
                    startPoint, endPoint);
        } else if (hitFig.getShapeID() == 41) {//多边形
            ra = new ActionReshapePoly(selectedFigs, hitFig, hitFig.getWhichHandleSelected(), FigPolygon.selectedNodeNumber,
                    startPoint, endPoint);
        } else {
            ra = new ActionReshape(selectedFigs, hitFig, hitFig.getWhichHandleSelected(), startPoint, endPoint);
        }
        // The action is added after the figure has already been reshaped, so it records a change
        // that is already applied.
        getDrawPanel().getManager().getActionManager().addAction(ra);

    }

    /**
     * 保存删除图形事件
     *
     * @param selectedFigs 所有选中的图形
     */
    @Override
    public void rememberDeleteAct(ArrayList selectedFigs) {
        // All given figures go into one ActionCut, so a single undo step covers the whole
        // deletion.
        ActionCut cut = new ActionCut(selectedFigs);
        getDrawPanel().getManager().getActionManager().addAction(cut);
    }

    /**
     * 保存键盘上下左右键移动所选中的图形事件
     *
     * @param selectedFigs 所有选中的图形
     * @param dx           x方向移动的距离
     * @param dy           y方向移动的距离
     */
    private void rememberKeyMoveAct(ArrayList selectedFigs, float dx, float dy) {
        // If the last undo action is a keyboard move, its dx and dy are set to the new values
        // instead of adding another action. Otherwise a new keyboard ActionMove is added.
        boolean loc = false;
        Action lastAction = (Action) (getDrawPanel().getManager().getActionManager().getUndoActionList().lastElement());
        if (lastAction instanceof ActionMove) {//最后一次操作为移动
            ActionMove ma = (ActionMove) (lastAction);
            if (ma.keyAction) {
                ma.setMoveDx(dx);
                ma.setMoveDy(dy);
                loc = true;
            }
        }
        if (!loc) {
            ActionMove am = new ActionMove(selectedFigs, dx, dy);
            am.keyAction = true;
            getDrawPanel().getManager().getActionManager().addAction(am);
        }
    }

    /**
     * 保存移动图形事件
     *
     * @param selectedFigs 所有选中的图形
     * @param dx           x方向移动的距离
     * @param dy           y方向移动的距离
     * @param keyAction    是否是键盘上下左右键
     */
    public void rememberMoveAct(ArrayList selectedFigs, float dx, float dy, boolean keyAction) {
        // An empty selection records nothing, so arrow keys with nothing selected leave the undo
        // list alone.
        if (selectedFigs.size() == 0) {
            return;
        }

        boolean loc = false;
        // An empty undo list gives null, which fails the instanceof test and leads to a new
        // action.
        Action lastAction = getDrawPanel().getManager().getActionManager().getUndoActionList().isEmpty() ? null
                : (Action) (getDrawPanel().getManager().getActionManager().getUndoActionList().lastElement());
        // Only a keyboard move that follows a keyboard move is merged: the last action's dx and dy
        // are set through its setters and no new entry is made. Mouse moves, and key moves after
        // any other kind of action, always add a new ActionMove.
        if (lastAction instanceof ActionMove && keyAction) {//最后一次操作为移动
            ActionMove ma = (ActionMove) (lastAction);
            if (ma.keyAction) {
                ma.setMoveDx(dx);
                ma.setMoveDy(dy);
                loc = true;
            }
        }
        if (!loc) {
            Action am = new ActionMove(selectedFigs, dx, dy);
            // The flag is stored so that the next key move can recognise this action as one to
            // merge into.
            am.keyAction = keyAction;
            getDrawPanel().getManager().getActionManager().addAction(am);
        }
    }
}
