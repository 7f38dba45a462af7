/*
 * Rotates the selected figures with the mouse in three clicks, or in fixed steps with the arrow
 * keys. pressFlag drives a small state machine. The first left click snaps and stores the pivot,
 * and the second stores the start angle from the pivot to the click. In the third state every
 * mouse move or drag undoes the last preview rotation and applies the new one, so the figures
 * follow the cursor live. The third left click commits the angle and records an undoable
 * ActionRotate, while a right click steps back or cancels. tempPoint is shared scratch space for
 * mouse positions and for the rotation pivot, so it is reset to the pivot before each rotate call.
 */
package syrilia.primitive.interaction.mode;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.Observable;

import syrilia.fig.Fig;
import syrilia.primitive.action.Action;
import syrilia.primitive.action.ActionRotate;
import syrilia.primitive.interaction.DrawPanel;
import syrilia.primitive.interaction.select.RotateSelect;
import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;

/**
 * 旋转类
 *
 * @see ModifyMode
 */

public class RotateMode extends ModifyMode {
    /**
     * States of the click sequence: FIRSTPRESS waits for the pivot, SECONDPRESS for the start
     * point and THIRDPRESS for the end point.
     */
    private final static int FIRSTPRESS = 1;
    private final static int SECONDPRESS = 2;
    private final static int THIRDPRESS = 3;
    /**
     * SECONDPRESS - 1 is 1, the value of FIRSTPRESS, so a new mode starts by waiting for the pivot
     * click.
     */
    private int pressFlag = SECONDPRESS - 1;
    /**
     * Runs from the pivot to the latest point in drawing coordinates; paint scales it to the
     * screen and draws it only in the second and third states.
     */
    protected Line2D rotateLine = new Line2D.Float();//旋转辅助线
    /**
     * Reused for mouse positions, the keyboard pivot and the pivot passed to Fig.rotate; each use
     * overwrites the previous value.
     */
    protected FloatPoint tempPoint = new FloatPoint();
    /**
     * beginAngle is the pivot-to-start-point angle from Algorithm.getAngle and endAngle the
     * current end angle, so during the third state the figures are turned by endAngle -
     * beginAngle.
     */
    protected float beginAngle = 0, endAngle = 0;
    /**
     * Pivot from the first click; keyPressed also uses these as running sums, so they hold the
     * pivot again only after the next first click.
     */
    protected float centerX = 0, centerY = 0;
    /**
     * Observable of the figure just rotated, reloaded for each figure before it is notified.
     */
    Observable informer;

    /**
     * Swaps the select interaction for RotateSelect and prompts for the pivot, matching the
     * FIRSTPRESS start state.
     */
    public RotateMode(DrawPanel d) {
        super(d);
        //更换选中交互模式
        getDrawPanel().getManager().setCurrentSelect(new RotateSelect(d));
        getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar("旋转：请输入旋转原点。（单击鼠标左键）", 1);
        getDrawPanel().repaint();
    }

    /**
     * Arrow keys rotate the selection about the mean of the figure centers, and only in the
     * FIRSTPRESS state, so they never mix with a mouse rotation in progress.
     */
    public void keyPressed(KeyEvent e) {
        if (pressFlag != FIRSTPRESS) return;
        super.keyPressed(e);
        // The centers are summed here and then divided. For example, centers (10,20) and (30,40)
        // sum to (40,60), which gives the pivot (20,30). With an empty selection the float
        // division yields NaN instead of throwing, and the handlers then rotate nothing and record
        // nothing.
        centerX = 0;
        centerY = 0;
        for (int i = 0; i < selectedFigs.size(); i++) {
            centerX = centerX + ((Fig) selectedFigs.get(i)).getCenterX();
            centerY = centerY + ((Fig) selectedFigs.get(i)).getCenterY();
        }
        tempPoint.setPoint(centerX / selectedFigs.size(), centerY / selectedFigs.size());
        switch (e.getKeyCode()) {
            case KeyEvent.VK_LEFT:
                processLeftKeyPressed(e);
                break;
            case KeyEvent.VK_UP:
                processUpKeyPressed(e);
                break;
            case KeyEvent.VK_RIGHT:
                processRightKeyPressed(e);
                break;
            case KeyEvent.VK_DOWN:
                processDownKeyPressed(e);
                break;
            default:
                break;
        }
        getDrawPanel().repaint();
    }

    /**
     * Advances the click sequence: left clicks move forward, right clicks step back, and the
     * middle button does nothing.
     */
    public void mousePressed(MouseEvent mouseEvent) {
        switch (pressFlag) {
            case FIRSTPRESS:
                if ((mouseEvent.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
                    pressFlag = SECONDPRESS;
                    // Dividing by the screen scale turns a screen position into drawing
                    // coordinates, so at scale 2 a click at x 300 gives 150; snap is then applied
                    // to that point.
                    tempPoint.setX(mouseEvent.getX() / getApplicationProperty().getScreenScale());//屏幕坐标转换为绝对坐标
                    tempPoint.setY(mouseEvent.getY() / getApplicationProperty().getScreenScale());
                    getDrawPanel().getManager().snap(tempPoint);
                    centerX = tempPoint.getX();
                    centerY = tempPoint.getY();
                    // The line starts with zero length at the pivot; later steps keep X1 and Y1
                    // and move only the end.
                    rotateLine.setLine(centerX, centerY, centerX, centerY); //画旋转辅助线
                    getDrawPanel().repaint();
                    getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar("旋转：请输入起始点。（单击鼠标左键，单击右键取消本次旋转）", 1);
                }
                if ((mouseEvent.getModifiers() & MouseEvent.BUTTON2_MASK) != 0) {
                }
                if ((mouseEvent.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
                    // A right click before any pivot is chosen leaves rotate mode altogether.
                    getDrawPanel().getManager().backToDefaultMode();
                }
                break;
            case SECONDPRESS:
                if ((mouseEvent.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
                    pressFlag = THIRDPRESS;
                    tempPoint.setX(mouseEvent.getX() / getApplicationProperty().getScreenScale());//屏幕坐标转换为绝对坐标
                    tempPoint.setY(mouseEvent.getY() / getApplicationProperty().getScreenScale());
                    getDrawPanel().getManager().snap(tempPoint);
                    rotateLine.setLine(centerX, centerY, tempPoint.getX(), tempPoint.getY());
                    // endAngle starts equal to beginAngle, so the first preview undo in the third
                    // state rotates by zero.
                    beginAngle = Algorithm.getAngle(centerX, centerY, tempPoint.getX(), tempPoint.getY());
                    endAngle = beginAngle;
                    getDrawPanel().repaint();
                    getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar("旋转：请输入结束点。（单击鼠标左键，单击右键取消本次旋转）", 1);

                }
                if ((mouseEvent.getModifiers() & MouseEvent.BUTTON2_MASK) != 0) {
                }
                if ((mouseEvent.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
                    // Nothing has been rotated yet in this state, so going back to the pivot step
                    // needs no undo.
                    pressFlag = FIRSTPRESS;
                    getDrawPanel().repaint();
                    getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar("旋转：请输入旋转原点。（单击鼠标左键）", 1);
                }
                break;
            case THIRDPRESS:
                if ((mouseEvent.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
                    // The preview rotation is undone first, so the committed rotation is applied
                    // once, starting from the figures' position before the preview.
                    pressFlag = FIRSTPRESS;
                    tempPoint.setPoint(centerX, centerY);
                    for (int i = 0; i < selectedFigs.size(); i++)
                        ((Fig) selectedFigs.get(i)).rotate(beginAngle - endAngle, tempPoint);
                    tempPoint.setX(mouseEvent.getX() / getApplicationProperty().getScreenScale());//屏幕坐标转换为绝对坐标
                    tempPoint.setY(mouseEvent.getY() / getApplicationProperty().getScreenScale());
                    getDrawPanel().getManager().snap(tempPoint);
                    rotateLine.setLine(rotateLine.getX1(), rotateLine.getY1(), tempPoint.getX(), tempPoint.getY());
                    // For example, if begin is 0.2 and the last preview end was 0.5, the figures
                    // were turned by 0.3. The loop above turned them back by -0.3, and a click at
                    // end 0.7 now turns them by 0.5.
                    endAngle = Algorithm.getAngle(centerX, centerY, tempPoint.getX(), tempPoint.getY());
                    tempPoint.setPoint(centerX, centerY);
                    for (int i = 0; i < selectedFigs.size(); i++) {
                        tempFig = (Fig) selectedFigs.get(i);
                        tempFig.rotate(endAngle - beginAngle, tempPoint);
                        informer = tempFig.getInformer();
                        if (informer != null) informer.notifyObservers("move");
                    }
                    // key is false, so a mouse rotation always gets its own undo entry and is
                    // never merged into a keyboard rotation.
                    rememberRotateAct(selectedFigs, endAngle - beginAngle, centerX, centerY, false);
                    getDrawPanel().repaint();
                    getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar("旋转：请输入旋转原点。（单击鼠标左键）", 1);
                }
                if ((mouseEvent.getModifiers() & MouseEvent.BUTTON2_MASK) != 0) {
                }
                if ((mouseEvent.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
                    // Cancels the rotation: undoing the preview returns the figures to where they
                    // were before the start point, and no action is recorded.
                    pressFlag = FIRSTPRESS;
                    //选中物体返回第一个位置
                    tempPoint.setPoint(centerX, centerY);
                    for (int i = 0; i < selectedFigs.size(); i++) {
                        tempFig = (Fig) selectedFigs.get(i);
                        tempFig.rotate(beginAngle - endAngle, tempPoint);
                        informer = tempFig.getInformer();
                        if (informer != null) informer.notifyObservers("move");
                    }
                    getDrawPanel().repaint();
                    getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar("旋转：请输入旋转原点。（单击鼠标左键）", 1);
                }
        }
    }

    /**
     * Between clicks, tracks the cursor. In the second state only the guide line follows it; in
     * the third the figures are turned live as well.
     */
    public void mouseMoved(MouseEvent mouseEvent) {
        if (pressFlag == SECONDPRESS) {
            tempPoint.setX(mouseEvent.getX() / getApplicationProperty().getScreenScale());//屏幕坐标转换为绝对坐标
            tempPoint.setY(mouseEvent.getY() / getApplicationProperty().getScreenScale());
            getDrawPanel().getManager().snap(tempPoint);
            rotateLine.setLine(rotateLine.getX1(), rotateLine.getY1(), tempPoint.getX(), tempPoint.getY());
            getDrawPanel().repaint();
        }
        if (pressFlag == THIRDPRESS) {
            // Figures are changed in place, so the previous preview must be undone before the new
            // angle is applied, or the rotations would pile up on every move.
            tempPoint.setPoint(centerX, centerY);
            for (int i = 0; i < selectedFigs.size(); i++) {
                tempFig = (Fig) selectedFigs.get(i);
                tempFig.rotate(beginAngle - endAngle, tempPoint);
                informer = tempFig.getInformer();
                if (informer != null) informer.notifyObservers("move");
            }
            tempPoint.setX(mouseEvent.getX() / getApplicationProperty().getScreenScale());//屏幕坐标转换为绝对坐标
            tempPoint.setY(mouseEvent.getY() / getApplicationProperty().getScreenScale());
            getDrawPanel().getManager().snap(tempPoint);
            rotateLine.setLine(rotateLine.getX1(), rotateLine.getY1(), tempPoint.getX(), tempPoint.getY());
            endAngle = Algorithm.getAngle(centerX, centerY, tempPoint.getX(), tempPoint.getY());
            // tempPoint held the cursor position and must be the pivot again before rotating.
            tempPoint.setPoint(centerX, centerY);
            for (int i = 0; i < selectedFigs.size(); i++) {
                tempFig = (Fig) selectedFigs.get(i);
                tempFig.rotate(endAngle - beginAngle, tempPoint);
                informer = tempFig.getInformer();
                if (informer != null) informer.notifyObservers("move");
            }
            getDrawPanel().repaint();
        }
    }

    /**
     * Works like a mouse move while the left button is held, but only while the pointer stays on
     * the draw panel and inside the visible viewport.
     */
    public void mouseDragged(MouseEvent mouseEvent) {
        switch (pressFlag) {
            case SECONDPRESS:
                if ((mouseEvent.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
                    // Converts to viewport coordinates shifted by 5 pixels; a point at x 400 with
                    // the view scrolled to x 100 gives 305, which must lie inside the viewport for
                    // the update to happen.
                    tempJavaPoint.x = (int) (mouseEvent.getPoint().getX() + 5 - getDrawPanel().getBaseFrame().getScrollPanel().getViewport().getViewPosition().getX());
                    tempJavaPoint.y = (int) (mouseEvent.getPoint().getY() + 5 - getDrawPanel().getBaseFrame().getScrollPanel().getViewport().getViewPosition().getY());
                    if ((getDrawPanel().getBaseFrame().getScrollPanel().getViewport().contains(tempJavaPoint))
                            && (getDrawPanel().contains(mouseEvent.getPoint()))) {
                        tempPoint.setX(mouseEvent.getX() / getApplicationProperty().getScreenScale());//屏幕坐标转换为绝对坐标
                        tempPoint.setY(mouseEvent.getY() / getApplicationProperty().getScreenScale());
                        getDrawPanel().getManager().snap(tempPoint);
                        rotateLine.setLine(rotateLine.getX1(), rotateLine.getY1(), tempPoint.getX(), tempPoint.getY());
                        getDrawPanel().repaint();
                    }
                }
                if ((mouseEvent.getModifiers() & MouseEvent.BUTTON2_MASK) != 0) {
                }
                if ((mouseEvent.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
                }
                break;
            case THIRDPRESS:
                if ((mouseEvent.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
                    tempJavaPoint.x = (int) (mouseEvent.getPoint().getX() + 5 - getDrawPanel().getBaseFrame().getScrollPanel().getViewport().getViewPosition().getX());
                    tempJavaPoint.y = (int) (mouseEvent.getPoint().getY() + 5 - getDrawPanel().getBaseFrame().getScrollPanel().getViewport().getViewPosition().getY());
                    if ((getDrawPanel().getBaseFrame().getScrollPanel().getViewport().contains(tempJavaPoint))
                            && (getDrawPanel().contains(mouseEvent.getPoint()))) {
                        tempPoint.setPoint(centerX, centerY);
                        for (int i = 0; i < selectedFigs.size(); i++) {
                            tempFig = (Fig) selectedFigs.get(i);
                            tempFig.rotate(beginAngle - endAngle, tempPoint);
                            informer = tempFig.getInformer();
                            if (informer != null) informer.notifyObservers("move");
                        }
                        tempPoint.setX(mouseEvent.getX() / getApplicationProperty().getScreenScale());//屏幕坐标转换为绝对坐标
                        tempPoint.setY(mouseEvent.getY() / getApplicationProperty().getScreenScale());
                        getDrawPanel().getManager().snap(tempPoint);
                        rotateLine.setLine(rotateLine.getX1(), rotateLine.getY1(), tempPoint.getX(), tempPoint.getY());
                        endAngle = Algorithm.getAngle(centerX, centerY, tempPoint.getX(), tempPoint.getY());
                        tempPoint.setPoint(centerX, centerY);
                        for (int i = 0; i < selectedFigs.size(); i++) {
                            tempFig = (Fig) selectedFigs.get(i);
                            tempFig.rotate(endAngle - beginAngle, tempPoint);
                            informer = tempFig.getInformer();
                            if (informer != null) informer.notifyObservers("move");
                        }
                        getDrawPanel().repaint();
                    }
                }
                if ((mouseEvent.getModifiers() & MouseEvent.BUTTON2_MASK) != 0) {
                }
                if ((mouseEvent.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
                }
                break;
            default:
                break;
        }
    }

    /**
     * Works on a copy of the Graphics so the color and transform do not leak to later painting;
     * scaling by the screen scale maps the line from drawing coordinates, so at scale 2 an end at
     * 150 is drawn at 300.
     */
    public void paint(Graphics g) {
        Graphics2D g2d = (Graphics2D) g.create();
        g2d.setColor(getApplicationProperty().getModifyAssistantShapeColor());
        getApplicationProperty().getAt().setToScale(getApplicationProperty().getScreenScale(), getApplicationProperty().getScreenScale());//缩放变换，按屏幕比例放大
        g2d.transform(getApplicationProperty().getAt());
        if ((pressFlag == SECONDPRESS) || (pressFlag == THIRDPRESS)) g2d.draw(rotateLine);
    }

    public void quit() {
    }

    /**
     * Turns by +0.1 with Ctrl held and by +0.01 otherwise, about the pivot keyPressed put in
     * tempPoint; Up does the same, and Right and Down use the negated steps.
     */
    protected void processLeftKeyPressed(KeyEvent e) {
        if ((e.getModifiers() & KeyEvent.CTRL_MASK) != 0) {
            for (int i = 0; i < selectedFigs.size(); i++) {
                tempFig = (Fig) selectedFigs.get(i);
                tempFig.rotate((float) 0.1, tempPoint);
                informer = tempFig.getInformer();
                if (informer != null) informer.notifyObservers("move");
            }
            // key is true, so a run of key presses can be folded into one undo entry.
            rememberRotateAct(selectedFigs, (float) 0.1, tempPoint.getX(), tempPoint.getY(), true);
        } else {
            for (int i = 0; i < selectedFigs.size(); i++) {
                tempFig = (Fig) selectedFigs.get(i);
                tempFig.rotate((float) 0.01, tempPoint);
                informer = tempFig.getInformer();
                if (informer != null) informer.notifyObservers("move");
            }
            rememberRotateAct(selectedFigs, (float) 0.01, tempPoint.getX(), tempPoint.getY(), true);
        }
    }

    protected void processRightKeyPressed(KeyEvent e) {
        if ((e.getModifiers() & KeyEvent.CTRL_MASK) != 0) {
            for (int i = 0; i < selectedFigs.size(); i++) {
                tempFig = (Fig) selectedFigs.get(i);
                tempFig.rotate((float) (-0.1), tempPoint);
                informer = tempFig.getInformer();
                if (informer != null) informer.notifyObservers("move");
            }
            rememberRotateAct(selectedFigs, (float) (-0.1), tempPoint.getX(), tempPoint.getY(), true);
        } else {
            for (int i = 0; i < selectedFigs.size(); i++) {
                tempFig = (Fig) selectedFigs.get(i);
                tempFig.rotate((float) (-0.01), tempPoint);
                informer = tempFig.getInformer();
                if (informer != null) informer.notifyObservers("move");
            }
            rememberRotateAct(selectedFigs, (float) (-0.01), tempPoint.getX(), tempPoint.getY(), true);
        }
    }

    protected void processUpKeyPressed(KeyEvent e) {
        if ((e.getModifiers() & KeyEvent.CTRL_MASK) != 0) {
            for (int i = 0; i < selectedFigs.size(); i++) {
                tempFig = (Fig) selectedFigs.get(i);
                tempFig.rotate((float) 0.1, tempPoint);
                informer = tempFig.getInformer();
                if (informer != null) informer.notifyObservers("move");
            }
            rememberRotateAct(selectedFigs, (float) 0.1, tempPoint.getX(), tempPoint.getY(), true);
        } else {
            for (int i = 0; i < selectedFigs.size(); i++) {
                tempFig = (Fig) selectedFigs.get(i);
                tempFig.rotate((float) 0.01, tempPoint);
                informer = tempFig.getInformer();
                if (informer != null) informer.notifyObservers("move");
            }
            rememberRotateAct(selectedFigs, (float) 0.01, tempPoint.getX(), tempPoint.getY(), true);
        }
    }

    protected void processDownKeyPressed(KeyEvent e) {
        if ((e.getModifiers() & KeyEvent.CTRL_MASK) != 0) {
            for (int i = 0; i < selectedFigs.size(); i++) {
                tempFig = (Fig) selectedFigs.get(i);
                tempFig.rotate((float) (-0.1), tempPoint);
                informer = tempFig.getInformer();
                if (informer != null) informer.notifyObservers("move");
            }
            rememberRotateAct(selectedFigs, (float) (-0.1), tempPoint.getX(), tempPoint.getY(), true);
        } else {
            for (int i = 0; i < selectedFigs.size(); i++) {
                tempFig = (Fig) selectedFigs.get(i);
                tempFig.rotate((float) (-0.01), tempPoint);
                informer = tempFig.getInformer();
                if (informer != null) informer.notifyObservers("move");
            }
            rememberRotateAct(selectedFigs, (float) (-0.01), tempPoint.getX(), tempPoint.getY(), true);
        }
    }

    public int getPressFlag() {
        return pressFlag;
    }

    /**
     * The handlers and paint act only on 1, 2 and 3; with any other value, clicks, moves, keys and
     * painting do nothing.
     */
    public void setPressFlag(int pressFlag) {
        this.pressFlag = pressFlag;
    }

    public Line2D getRotateLine() {
        return rotateLine;
    }

    /**
     * The mouse handlers and paint use this object directly, so it must not be null.
     */
    public void setRotateLine(Line2D rotateLine) {
        this.rotateLine = rotateLine;
    }

    public FloatPoint getTempPoint() {
        return tempPoint;
    }

    /**
     * Every handler writes into this object, so it must not be null.
     */
    public void setTempPoint(FloatPoint tempPoint) {
        this.tempPoint = tempPoint;
    }

    public float getBeginAngle() {
        return beginAngle;
    }

    public void setBeginAngle(float beginAngle) {
        this.beginAngle = beginAngle;
    }

    public float getEndAngle() {
        return endAngle;
    }

    public void setEndAngle(float endAngle) {
        this.endAngle = endAngle;
    }

    public float getCenterX() {
        return centerX;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    //添加操作
    public void rememberRotateAct(ArrayList list, float refAngle, float centerx, float centery, boolean key) {
        // Records a rotation on the undo list, and records nothing when the list of figures is
        // empty. When key is true and the newest undo entry is a keyboard ActionRotate, that entry
        // gets setRotateScale(refAngle) and no new entry is added, so repeated arrow presses share
        // one entry. Mouse rotations, with key false, always add a new entry holding the angle and
        // the pivot.
        ArrayList figs = list;
        if (figs.size() == 0) return;
        // An empty undo list gives null, which fails the instanceof test and falls through to
        // creating a new entry.
        Action act = getDrawPanel().getManager().getActionManager().getUndoActionList().isEmpty() ? null
                : (Action) getDrawPanel().getManager().getActionManager().getUndoActionList().lastElement();
        if (act instanceof ActionRotate && key) {
            ActionRotate moveAct = (ActionRotate) act;//看看是否是刚才做的动作
            // The second key test repeats the outer one, so only keyAction decides here.
            if ((moveAct.keyAction) && (key)) {
                moveAct.setRotateScale(refAngle);
                return;
            }
        }
        ActionRotate rotateAct = new ActionRotate(list, refAngle, centerx, centery);
        rotateAct.keyAction = key;//是否为键盘动作
        getDrawPanel().getManager().getActionManager().getUndoActionList().add(rotateAct);
    }
}
