/*
 * Moves the selected figures with two left clicks or with the arrow keys. A left press in the
 * FIRSTPRESS state snaps and stores the start point in moveLine and switches to SECONDPRESS. From
 * then on, each mouse move or in-view drag shifts the figures back by moveLine's old vector,
 * stretches moveLine to the new snapped point and applies the new vector, so the figures preview
 * the move live. A second left press fixes the end point and records an undo action, while a right
 * press cancels the preview. Arrow-key nudges work only in FIRSTPRESS; moveLine and tempPoint are
 * static and shared by every instance.
 */
package syrilia.primitive.interaction.mode;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.Observable;

import syrilia.fig.Fig;
import syrilia.primitive.action.Action;
import syrilia.primitive.action.ActionMove;
import syrilia.primitive.interaction.DrawPanel;
import syrilia.primitive.interaction.select.MoveSelect;
import syrilia.util.FloatPoint;

/**
 * 移动模式：先输入起始点，再输入结束点，将选中图形移动
 */
public class MoveMode extends ModifyMode {
    
    /**
     * The two values pressFlag takes: FIRSTPRESS waits for a start point, and SECONDPRESS means a
     * start point is set and the selected figures follow the cursor.
     */
    private static final int FIRSTPRESS = 1;
    private static final int SECONDPRESS = FIRSTPRESS + 1;
    
    /**
     * 点击鼠标按键的标志
     * 1：第一次点击；
     * 2：第二次点击；
     */
    private int pressFlag = FIRSTPRESS;
    
    /**
     * 移动的直线段
     */
    protected static Line2D moveLine = new Line2D.Float();
    
    /**
     * 临时点
     */
    protected static FloatPoint tempPoint = new FloatPoint();
    
    /** 图形被修改后的通知者 */
    Observable informer;
    
    public MoveMode(DrawPanel drawpanel) {
        super(drawpanel);
        // Installs a MoveSelect as the manager's current selection handler before the prompt is
        // shown and the panel repainted.
        getDrawPanel().getManager().setCurrentSelect(new MoveSelect(drawpanel));
        getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar("移动：请输入起始点。（单击鼠标左键）", 1);
        getDrawPanel().repaint();
    }
    
    @Override
    public void keyPressed(KeyEvent e) {
        // Keys act only in the FIRSTPRESS state; while an end point is pending, even the base
        // class key handling is skipped.
        if (pressFlag != FIRSTPRESS) {
            return;
        }
        // 调用基类处理
        super.keyPressed(e);
        // Codes 37 to 40 are KeyEvent.VK_LEFT, VK_UP, VK_RIGHT and VK_DOWN; any other key reaches
        // only the base handler and the repaint below.
        switch (e.getKeyCode()) {
            case 37: // 按下ctrl键，移动选中图形左移10个像素；不按ctrl键，移动选中图形左移1个像素；
                processLeftKeyPressed(e);
                break;
            case 38: // 按下ctrl键，移动选中图形上移10个像素；不按ctrl键，移动选中图形上移1个像素
                processUpKeyPressed(e);
                break;
            case 39: // 按下ctrl键，移动选中图形右移10个像素；不按ctrl键，移动选中图形右移1个像素；
                processRightKeyPressed(e);
                break;
            case 40: // 按下ctrl键，移动选中图形下移10个像素；不按ctrl键，移动选中图形下移1个像素；
                processDownKeyPressed(e);
                break;
        }

        getDrawPanel().repaint();
    }
    
    /**
     * 接收鼠标按下消息
     */
    @Override
    public void mousePressed(MouseEvent e) {
        switch (pressFlag) {
            case FIRSTPRESS: // 第一次按下
                // Modifiers are tested as a bit mask, so one event can match more than one of the
                // three button branches.
                if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) { // 左键
                    // 按下了鼠标左键
                    pressFlag = SECONDPRESS;
                    // 将点击点转换到图形空间并吸附
                    tempPoint.setX(e.getX() / getApplicationProperty().getScreenScale());
                    tempPoint.setY(e.getY() / getApplicationProperty().getScreenScale());
                    getDrawPanel().getManager().snap(tempPoint);
                    // A zero-length line at the start point makes the first preview step's
                    // move-back offset (X1−X2, Y1−Y2) zero, so the figures do not jump.
                    moveLine.setLine(tempPoint.getX(), tempPoint.getY(), tempPoint.getX(), tempPoint.getY());
                    getDrawPanel().repaint();
                    getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar("移动：请输入结束点。（单击鼠标左键，单击右键取消本次移动）", 1);
                }
                if ((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) { // 中键
                }
                // In the waiting state a right press leaves this mode entirely.
                if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) { // 右键
                    // 返回到缺省模式
                    getDrawPanel().getManager().backToDefaultMode();
                }
                break;
            case SECONDPRESS: // 第二次按下
                if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) { // 左键
                    // 按下了鼠标左键
                    pressFlag = FIRSTPRESS;
                    // 先将所有选中图形移回起始点，再移动到此点
                    for (int i = 0; i < selectedFigs.size(); i++) {
                        tempFig = (Fig) selectedFigs.get(i);
                        // Undo the preview first: moveLine still ends at the last previewed point,
                        // so X1−X2, Y1−Y2 is exactly the reverse of the offset the figures
                        // currently carry.
                        tempFig.move((float)(moveLine.getX1()-moveLine.getX2()),(float)(moveLine.getY1()-moveLine.getY2()));
                    }
                    // 将点击点转换到图形空间并吸附
                    tempPoint.setX(e.getX() / getApplicationProperty().getScreenScale());
                    tempPoint.setY(e.getY() / getApplicationProperty().getScreenScale());
                    getDrawPanel().getManager().snap(tempPoint);
                    // The start point is kept and only the end point is replaced by the snapped
                    // click.
                    moveLine.setLine(moveLine.getX1(), moveLine.getY1(), tempPoint.getX(), tempPoint.getY());
                    for (int i = 0; i < selectedFigs.size(); i++) {
                        tempFig = (Fig) selectedFigs.get(i);
                        // The net displacement is end minus start. For example, with scale 2, a
                        // first click at (100,50) gives (50,25) and a final click at (160,60)
                        // gives (80,30), so after the reverse step the figures move by (30,5),
                        // assuming snap leaves both points unchanged. That same offset is then
                        // recorded as a non-key undo action.
                        tempFig.move((float)(moveLine.getX2()-moveLine.getX1()),(float)(moveLine.getY2()-moveLine.getY1()));
                    }
                    // 记录撤消
                    rememberMoveAct(getDrawPanel().getManager().getSelectedFigs(),(float)(moveLine.getX2()-moveLine.getX1()),(float)(moveLine.getY2()-moveLine.getY1()),false);
                    // 重画画布
                    getDrawPanel().repaint();
                    // Back in FIRSTPRESS, moveLine keeps its coordinates, but paint no longer
                    // draws it and the next left press overwrites it.
                    getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar("移动：请输入起始点，（单击鼠标左键，单击右键回到缺省模式）", 1);
                }
                if ((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) { // 中键
                }
                if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) { // 右键
                    // 返回到起始点输入状态
                    pressFlag = FIRSTPRESS;
                    // 将所有选中图形移回起始点
                    for (int i = 0; i < selectedFigs.size(); i++) {
                        tempFig = (Fig) selectedFigs.get(i);
                        // Only the reverse offset is applied, so the figures return to where they
                        // stood before the first click, and no undo action is recorded.
                        tempFig.move((float)(moveLine.getX1()-moveLine.getX2()),(float)(moveLine.getY1()-moveLine.getY2()));
                        informer = tempFig.getInformer();
                        if (informer != null) {
                            informer.notifyObservers("move");
                        }
                    }
                    // 重画图形
                    getDrawPanel().repaint();
                    getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar("移动：请输入起始点，（单击鼠标左键，单击右键回到缺省模式）", 1);
                }
                break;
        }
    }
    
    /**
     * 接收鼠标移动消息
     */
    @Override
    public void mouseMoved(MouseEvent e) {
        // Preview runs only after a start point is set; in FIRSTPRESS, mouse motion does nothing.
        if (pressFlag == SECONDPRESS) {
            // 先将所有选中图形移回起始点
            for (int i = 0; i < selectedFigs.size(); i++) {
                tempFig = (Fig) selectedFigs.get(i);
                // The same reverse-then-apply pattern keeps the figures at exactly one offset.
                // With start (50,25), previous end (70,25) and new end (80,30), the figures move
                // by (−20,0) and then (30,5), ending (30,5) from their original place.
                tempFig.move((float)(moveLine.getX1()-moveLine.getX2()),(float)(moveLine.getY1()-moveLine.getY2()));
                informer = tempFig.getInformer();
                if (informer != null) {
                    informer.notifyObservers("move");
                }
            }
            // 将点击点转换到图形空间并吸附
            tempPoint.setX(e.getX() / getApplicationProperty().getScreenScale());
            tempPoint.setY(e.getY() / getApplicationProperty().getScreenScale());
            getDrawPanel().getManager().snap(tempPoint);
            // The end point becomes the new snapped cursor position while the start point stays
            // fixed.
            moveLine.setLine(moveLine.getX1(), moveLine.getY1(), tempPoint.getX(), tempPoint.getY());
            for (int i = 0; i < selectedFigs.size(); i++) {
                tempFig = (Fig) selectedFigs.get(i);
                tempFig.move((float)(moveLine.getX2()-moveLine.getX1()),(float)(moveLine.getY2()-moveLine.getY1()));
                informer = tempFig.getInformer();
                if (informer != null) {
                    informer.notifyObservers("move");
                }
            }
            getDrawPanel().repaint();
        }
    }
    
    /**
     * 接收鼠标拖动的消息
     * 
     * @param e
     */
    @Override
    public void mouseDragged(MouseEvent e) {
        switch (pressFlag) {
            case SECONDPRESS: // 第二次按下鼠标——移动状态
                if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) { // 左键
                    // tempJavaPoint is the event point shifted by 5 pixels and translated from
                    // panel to viewport coordinates by subtracting the view position. A drag whose
                    // point falls outside the viewport or the panel is ignored, so the preview
                    // stays at the last accepted position.
                    tempJavaPoint.x = (int) (e.getPoint().getX() + 5 - getDrawPanel().getBaseFrame().getScrollPanel().getViewport().getViewPosition().getX());
                    tempJavaPoint.y = (int) (e.getPoint().getY() + 5 - getDrawPanel().getBaseFrame().getScrollPanel().getViewport().getViewPosition().getY());
                    // 判断是否还在滚动框上，是否还在画板中
                    // 如果不是，则不管。
                    if (getDrawPanel().getBaseFrame().getScrollPanel().getViewport().contains(tempJavaPoint) && getDrawPanel().contains(e.getPoint())) {
                        // 先将所有选中图形移回起始点
                        for (int i = 0; i < selectedFigs.size(); i++) {
                            tempFig = (Fig) selectedFigs.get(i);
                            // Reverse the current preview offset before moveLine is updated, as in
                            // mouseMoved.
                            tempFig.move((float)(moveLine.getX1()-moveLine.getX2()),(float)(moveLine.getY1()-moveLine.getY2()));
                            informer = tempFig.getInformer();
                            if (informer != null) {
                                informer.notifyObservers("move");
                            }
                        }
                        // 将点击点转换到图形空间并吸附
                        tempPoint.setX(e.getX() / getApplicationProperty().getScreenScale());
                        tempPoint.setY(e.getY() / getApplicationProperty().getScreenScale());
                        getDrawPanel().getManager().snap(tempPoint);
                        moveLine.setLine(moveLine.getX1(), moveLine.getY1(), tempPoint.getX(), tempPoint.getY());
                        for (int i = 0; i < selectedFigs.size(); i++) {
                            tempFig = (Fig) selectedFigs.get(i);
                            // Apply the new start-to-end vector; the drag only previews, and
                            // nothing is recorded until the second left press.
                            tempFig.move((float)(moveLine.getX2()-moveLine.getX1()),(float)(moveLine.getY2()-moveLine.getY1()));
                            informer = tempFig.getInformer();
                            if (informer != null) {
                                informer.notifyObservers("move");
                            }
                        }
                        getDrawPanel().repaint();
                    }
                }
                if ((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) { // 中键
                }
                if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) { // 右键
                }
                break;
        }
    }
    
    /**
     * 重画。将自己的临时图形画在自己的绘图板上。
     * 
     * @param _g
     *            Graphics
     */
    @Override
    public void paint(Graphics _g) {
        // Drawing on a copy of the graphics context keeps the color and scale transform from
        // affecting later painting on the original.
        Graphics2D g = (Graphics2D) _g.create();
        // 设置当前的笔
        g.setColor(getApplicationProperty().getModifyAssistantShapeColor());
        // 组织好坐标变换
        getApplicationProperty().getAt().setToScale(getApplicationProperty().getScreenScale(), getApplicationProperty().getScreenScale());
        // The shared transform from the application property is reset to a pure scale on each
        // paint, so moveLine, held in figure space, is drawn at screen size.
        g.transform(getApplicationProperty().getAt());

        if (pressFlag == SECONDPRESS) {
            // The rubber line is shown only while an end point is pending.
            g.draw(moveLine);
        }

    }
    
    /**
     * 退出模式
     */
    @Override
    public void quit() {
    }
    
    /**
     * 按下←时按下ctrl键，移动选中图形左移10个像素；不按ctrl键，移动选中图形左移1个像素；
     * 
     * @param e
     */
    protected void processLeftKeyPressed(KeyEvent e) {
        System.err.println("aaaaaa");
        // With Ctrl the step is 10 units, otherwise 1. Each figure is moved and its informer
        // notified, then one undo entry covers the whole selection.
        if ((e.getModifiers() & InputEvent.CTRL_MASK) != 0) {
            for (int i = 0; i < selectedFigs.size(); i++) {
                tempFig = (Fig) selectedFigs.get(i);
                tempFig.move(-10 , 0);
                informer = tempFig.getInformer();
                if (informer != null) {
                    informer.notifyObservers("move");
                }
            }

            // keyAction true lets rememberMoveAct fold this nudge into a preceding key move
            // instead of adding a new entry.
            rememberMoveAct(selectedFigs , -10, 0, true);
        } else {
            for (int i = 0; i < selectedFigs.size(); i++) {
                tempFig = (Fig) selectedFigs.get(i);
                tempFig.move(-1 , 0);
                informer = tempFig.getInformer();
                if (informer != null) {
                    informer.notifyObservers("move");
                }
            }
            rememberMoveAct(selectedFigs, -1, 0, true);
        }
    }

    /**
     * 按下→时按下ctrl键，移动选中图形右移10个像素；不按ctrl键，移动选中图形右移1个像素；
     * 
     * @param e
     */
    protected void processRightKeyPressed(KeyEvent e) {
        
        // Same scheme as the left key with a positive x step: 10 units with Ctrl, 1 without.
        if ((e.getModifiers() & InputEvent.CTRL_MASK) != 0) {
            for (int i = 0; i < selectedFigs.size(); i++) {
                tempFig = (Fig) selectedFigs.get(i);
                tempFig.move(10 , 0);
                informer = tempFig.getInformer();
                if (informer != null) {
                    informer.notifyObservers("move");
                }
            }

            rememberMoveAct(selectedFigs , 10, 0, true);
        } else {
            for (int i = 0; i < selectedFigs.size(); i++) {
                tempFig = (Fig) selectedFigs.get(i);
                tempFig.move(1 , 0);
                informer = tempFig.getInformer();
                if (informer != null) {
                    informer.notifyObservers("move");
                }
            }
            rememberMoveAct(selectedFigs, 1, 0, true);
        }
    }

    /**
     * 按下↑时按下ctrl键，移动选中图形上移10个像素；不按ctrl键，移动选中图形上移1个像素；
     * 
     * @param e
     */
    protected void processUpKeyPressed(KeyEvent e) {
        // A negative y step moves the figures up, because y grows downward under the pure-scale
        // transform used in paint.
        if ((e.getModifiers() & InputEvent.CTRL_MASK) != 0) {
            for (int i = 0; i < selectedFigs.size(); i++) {
                tempFig = (Fig) selectedFigs.get(i);
                tempFig.move(0 , -10);
                informer = tempFig.getInformer();
                if (informer != null) {
                    informer.notifyObservers("move");
                }
            }

            rememberMoveAct(selectedFigs , 0, -10, true);
        } else {
            for (int i = 0; i < selectedFigs.size(); i++) {
                tempFig = (Fig) selectedFigs.get(i);
                tempFig.move(0 , -1);
                informer = tempFig.getInformer();
                if (informer != null) {
                    informer.notifyObservers("move");
                }
            }
            rememberMoveAct(selectedFigs, 0, -1, true);
        }
    }

    /**
     * 按下↓时按下ctrl键，移动选中图形下移10个像素；不按ctrl键，移动选中图形下移1个像素；
     * 
     * @param e
     */
    protected void processDownKeyPressed(KeyEvent e) {
        
        // A positive y step moves the figures down; 10 units with Ctrl, 1 without, recorded as a
        // key action.
        if ((e.getModifiers() & InputEvent.CTRL_MASK) != 0) {
            for (int i = 0; i < selectedFigs.size(); i++) {
                tempFig = (Fig) selectedFigs.get(i);
                tempFig.move(0 , 10);
                informer = tempFig.getInformer();
                if (informer != null) {
                    informer.notifyObservers("move");
                }
            }

            rememberMoveAct(selectedFigs , 0, 10, true);
        } else {
            for (int i = 0; i < selectedFigs.size(); i++) {
                tempFig = (Fig) selectedFigs.get(i);
                tempFig.move(0 , 1);
                informer = tempFig.getInformer();
                if (informer != null) {
                    informer.notifyObservers("move");
                }
            }
            rememberMoveAct(selectedFigs, 0, 1, true);
        }
    }

    /**
     * 获取pressFlag
     * 
     * @return pressFlag
     */
    public int getPressFlag() {
        // Other objects can read this to tell whether a start point is pending.
        return pressFlag;
    }

    /**
     * 设置pressFlag
     * 
     * @param pressFlag
     *            pressFlag
     */
    public void setPressFlag(int pressFlag) {
        // There is no range check. A value other than FIRSTPRESS or SECONDPRESS makes
        // mousePressed, mouseMoved and mouseDragged match nothing and stops key handling until it
        // is set back.
        this.pressFlag = pressFlag;
    }

    /**
     * 获取moveLine
     * 
     * @return moveLine
     */
    public Line2D getMoveLine() {
        return moveLine;
    }

    /**
     * 设置moveLine
     * 
     * @param moveLine
     *            moveLine
     */
    public void setMoveLine(Line2D moveLine) {
        // Replaces the static line, so the change applies to every MoveMode instance, not just
        // this one.
        MoveMode.moveLine = moveLine;
    }

    /**
     * 获取tempPoint
     * 
     * @return tempPoint
     */
    public FloatPoint getTempPoint() {
        return tempPoint;
    }

    /**
     * 设置tempPoint
     * 
     * @param tempPoint
     *            tempPoint
     */
    public void setTempPoint(FloatPoint tempPoint) {
        // Also static: the new point object is shared by all instances and is overwritten by the
        // next mouse conversion.
        MoveMode.tempPoint = tempPoint;
    }

    /**
     * 记录一个移动操作到动作管理器中
     * 
     * @param shapes
     *            当前被移动的图形，为空时不记录
     * @param dx
     *            X轴移动了多少单位，负值则反向移
     * @param dy
     *            Y轴移动了多少单位，负值则反向移
     * @param keyAction
     *            是否是键盘操作
     */
    public void rememberMoveAct(ArrayList shapes , float dx , float dy , boolean keyAction) {
            // An empty selection records nothing.
            if (shapes.size() == 0) {
                return;
            }
            Action tempAct = null;
            // Only the newest undo entry is examined. An empty undo list leaves tempAct null,
            // which fails the instanceof test below.
            if (!getDrawPanel().getManager().getActionManager().getUndoActionList().isEmpty())
                tempAct = (Action) getDrawPanel().getManager().getActionManager().getUndoActionList().lastElement();

            // 连续的键盘移动合并到上一个键盘移动操作中
            if (tempAct instanceof ActionMove && keyAction) {
                // Both this call and the previous ActionMove must come from keys. The new step is
                // handed to that action through its setters and no entry is added, so a run of
                // nudges leaves one undo entry.
                if(((ActionMove) tempAct).keyAction){
                    ((ActionMove) tempAct).setMoveDx(dx);
                    ((ActionMove) tempAct).setMoveDy(dy);
                    return;
                }
            }
            // Otherwise a new ActionMove is created and flagged with keyAction, so a later key
            // nudge can merge into it while a mouse move cannot.
            tempAct = new ActionMove(shapes, dx, dy);
            tempAct.keyAction = keyAction;
            getDrawPanel().getManager().getActionManager().addAction(tempAct);
    }
}
