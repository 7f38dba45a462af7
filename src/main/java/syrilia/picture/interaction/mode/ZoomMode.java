/*
 * Zooms the selected figures around an origin, driven by a three-step mouse state machine plus
 * arrow-key steps. The first left click fixes the origin and the second fixes a reference radius.
 * In the third step every mouse move or left drag rescales the selection live by the ratio of the
 * new radius to the previous one. The third left click records the total ratio as one undoable
 * ActionScale. Arrow keys work only before an origin is picked: they scale around the selection's
 * average center in fixed steps and fold consecutive key steps into one undo entry. Each figure
 * change is followed by a "move" notification to that figure's informer and a repaint, and paint
 * draws the guide circle while a radius is being chosen.
 */
package syrilia.picture.interaction.mode;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.util.ArrayList;
import java.util.Observable;

import syrilia.fig.Fig;
import syrilia.fig.FigConnectLine;
import syrilia.picture.action.Action;
import syrilia.picture.action.ActionScale;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.ReshapeSelect;
import syrilia.picture.interaction.ZoomSelect;
import syrilia.util.FloatPoint;

/**
 * Progress is kept in pressFlag, and tempPoint, centerX, centerY and zoomLenth are shared by all
 * the event handlers, so the handlers only give correct results when called in the order the state
 * machine expects; selectedFigs, unselectedFigs, tempFig, tempJavaPoint, drawPanel and
 * applicationProperty are inherited, not declared here.
 */
public class ZoomMode extends ModifyMode {
    /**
     * Press-state values: 1 waits for the origin, 2 for the reference radius, 3 for the final
     * radius; a left or right click in state 3 returns to 1.
     */
    private static final int FIRSTPRESS = 1;
    private static final int SECONDPRESS = 2;
    private static final int THIRDPRESS = 3;
    /**
     * Starts waiting for the origin, and keyPressed acts only in this state.
     */
    int pressFlag = FIRSTPRESS;
    /**
     * Guide circle kept in model units (screen pixels divided by the screen scale), centered on
     * the origin with radius zoomLenth; paint scales it back to screen pixels.
     */
    Ellipse2D zoomCircle = new Ellipse2D.Float();
    /**
     * Scratch point reused for each snapped mouse position and then reset to the origin before
     * being passed to zoom, so its value only holds until the next handler writes it.
     */
    FloatPoint tempPoint = new FloatPoint();
    /**
     * Radius fixed by the second click; both the recorded ratio and the cancel ratio are measured
     * against it.
     */
    float baseLenth = 1;
    /**
     * Latest radius; every mouse update clamps it to at least 1, which keeps the divisions by it
     * finite.
     */
    float zoomLenth = 1;
    /**
     * Zoom origin in model units; keyPressed also reuses these two as running sums of the selected
     * figures' centers.
     */
    float centerX = 0;
    float centerY = 0;
    /**
     * Briefly holds the previous radius, then the step ratio new radius over previous radius.
     */
    float zoomScale;
    Observable informer;

    /**
     * Installs ZoomSelect as the manager's current selection handler, which quit later replaces
     * with ReshapeSelect, and prompts on the status bar for the zoom origin.
     */
    public ZoomMode(DrawPanel dp) {
        super(dp);
        dp.getManager().setCurrentSelecte(new ZoomSelect(dp));
        dp.getBaseFrame().getStatusBar().displayMessageOnStatusBar("缩放：请输入缩放原点。（单击鼠标左键）", 1);

        dp.repaint();
    }

    //方向键以选中图元的平均中心为原点缩放，按住Ctrl时步长更大。
    public void keyPressed(KeyEvent e) {
        // Once an origin has been clicked the mouse sequence owns the zoom, so keys are ignored
        // until it finishes or is cancelled.
        if (pressFlag != FIRSTPRESS) {
            return;
        }
        // The origin is the average of the selected centers, e.g. centers (10,20) and (30,40) give
        // (20,30); overwriting centerX and centerY here is harmless because state 1 sets them
        // again on its next left click before reading them.
        centerX = centerY = 0;
        for (int i = 0; i < selectedFigs.size(); i++) {
            centerX += ((Fig) (selectedFigs.get(i))).getCenterX();
            centerY += ((Fig) (selectedFigs.get(i))).getCenterY();
        }
        tempPoint.setPoint(centerX / selectedFigs.size(), centerY / selectedFigs.size());
        // Left and Down shrink, Up and Right enlarge; with Ctrl the step is 1.1, otherwise 1.01,
        // so Ctrl+Up multiplies sizes by 1.1 and plain Down by 1/1.01, about 0.990.
        switch (e.getKeyCode()) {
            case KeyEvent.VK_LEFT:
                if ((e.getModifiers() & InputEvent.CTRL_MASK) != 0) {
                    for (int i = 0; i < selectedFigs.size(); i++) {
                        // Every figure is zoomed about the same shared origin, then its informer,
                        // if it has one, is told it moved.
                        tempFig = (Fig) (selectedFigs.get(i));
                        tempFig.zoom(1 / 1.1f, tempPoint);
                        informer = tempFig.getInformer();
                        if (tempFig instanceof FigConnectLine) {
                            System.out.println("#####################");
                        }
                        if (informer != null) {
                            informer.notifyObservers("move");
                        }
                    }
                    // Recorded once after all figures are zoomed, passing the step ratio and
                    // origin so a run of key presses can merge into one undo entry.
                    rememberKeyScaleAct(selectedFigs, unselectedFigs, 1 / 1.1f, tempPoint.getX(), tempPoint.getY());
                }
                else {
                    for (int i = 0; i < selectedFigs.size(); i++) {
                        tempFig = (Fig) (selectedFigs.get(i));
                        tempFig.zoom(1 / 1.01f, tempPoint);
                        informer = tempFig.getInformer();
                        if (informer != null) {
                            informer.notifyObservers("move");
                        }
                    }
                    rememberKeyScaleAct(selectedFigs, unselectedFigs, 1 / 1.01f, tempPoint.getX(), tempPoint.getY());
                }
                break;
            case KeyEvent.VK_UP:
                if ((e.getModifiers() & InputEvent.CTRL_MASK) != 0) {
                    for (int i = 0; i < selectedFigs.size(); i++) {
                        tempFig = (Fig) (selectedFigs.get(i));
                        tempFig.zoom(1.1f, tempPoint);
                        informer = tempFig.getInformer();
                        if (informer != null) {
                            informer.notifyObservers("move");
                        }
                    }
                    rememberKeyScaleAct(selectedFigs, unselectedFigs, 1.1f, tempPoint.getX(), tempPoint.getY());
                    // Only this branch marks the key event consumed; every other branch leaves it
                    // unconsumed.
                    e.consume();
                }
                else {
                    for (int i = 0; i < selectedFigs.size(); i++) {
                        tempFig = (Fig) (selectedFigs.get(i));
                        tempFig.zoom(1.01f, tempPoint);
                        informer = tempFig.getInformer();
                        if (informer != null) {
                            informer.notifyObservers("move");
                        }
                    }
                    rememberKeyScaleAct(selectedFigs, unselectedFigs, 1.01f, tempPoint.getX(), tempPoint.getY());
                }
                break;
            case KeyEvent.VK_RIGHT:
                if ((e.getModifiers() & InputEvent.CTRL_MASK) != 0) {
                    for (int i = 0; i < selectedFigs.size(); i++) {
                        tempFig = (Fig) (selectedFigs.get(i));
                        tempFig.zoom(1.1f, tempPoint);
                        informer = tempFig.getInformer();
                        if (informer != null) {
                            informer.notifyObservers("move");
                        }
                    }
                    rememberKeyScaleAct(selectedFigs, unselectedFigs, 1.1f, tempPoint.getX(), tempPoint.getY());
                }
                else {
                    for (int i = 0; i < selectedFigs.size(); i++) {
                        tempFig = (Fig) (selectedFigs.get(i));
                        tempFig.zoom(1.01f, tempPoint);
                        informer = tempFig.getInformer();
                        if (informer != null) {
                            informer.notifyObservers("move");
                        }
                    }
                    rememberKeyScaleAct(selectedFigs, unselectedFigs, 1.01f, tempPoint.getX(), tempPoint.getY());

                }
                break;
            case KeyEvent.VK_DOWN:
                if ((e.getModifiers() & InputEvent.CTRL_MASK) != 0) {
                    for (int i = 0; i < selectedFigs.size(); i++) {
                        tempFig = (Fig) (selectedFigs.get(i));
                        tempFig.zoom(1 / 1.1f, tempPoint);
                        informer = tempFig.getInformer();
                        if (informer != null) {
                            informer.notifyObservers("move");
                        }
                    }
                    rememberKeyScaleAct(selectedFigs, unselectedFigs, 1 / 1.1f, tempPoint.getX(), tempPoint.getY());
                }
                else {
                    for (int i = 0; i < selectedFigs.size(); i++) {
                        tempFig = (Fig) (selectedFigs.get(i));
                        tempFig.zoom(1 / 1.01f, tempPoint);
                        informer = tempFig.getInformer();
                        if (informer != null) {
                            informer.notifyObservers("move");
                        }
                    }
                    rememberKeyScaleAct(selectedFigs, unselectedFigs, 1 / 1.01f, tempPoint.getX(), tempPoint.getY());

                }
                break;
            default:
                break;
        }
        // Runs for every key in state 1, including keys that matched no case.
        drawPanel.repaint();
    }

    /**
     * Advances the state machine on left clicks and cancels on right clicks; the middle-button
     * branches do nothing.
     */
    public void mousePressed(MouseEvent e) {
        switch (pressFlag) {
            case FIRSTPRESS:
                // The button masks are tested in separate ifs rather than with else, so a press
                // carrying more than one button flag runs each matching branch in turn.
                if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
                    pressFlag = SECONDPRESS;
                    // Dividing by the screen scale converts pixels to model units, e.g. a click at
                    // x 200 with scale 2 gives 100; the point then goes through the manager's snap
                    // before becoming the origin.
                    tempPoint.setX(e.getX() / applicationProperty.getScreenScale());
                    tempPoint.setY(e.getY() / applicationProperty.getScreenScale());
                    drawPanel.getManager().snap(tempPoint);
                    centerX = tempPoint.getX();
                    centerY = tempPoint.getY();
                    // Zero-size circle at the origin; the first mouseMoved in state 2 gives it a
                    // radius.
                    zoomCircle.setFrame(centerX, centerY, 0, 0);
                    drawPanel.repaint();
                    drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("缩放：请输入起始点。（单击鼠标左键，单击右键取消本次缩放）", 1);
                }
                if ((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {

                }
                // A right click before any origin leaves zoom mode through backToDefaultMode after
                // resetting the state and status text.
                if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
                    pressFlag = FIRSTPRESS;
                    drawPanel.repaint();
                    drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("缩放：请输入起始点。（单击鼠标左键）", 1);
                    drawPanel.getManager().backToDefaultMode();
                }
                break;
            case SECONDPRESS:
                if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
                    pressFlag = THIRDPRESS;
                    tempPoint.setX(e.getX() / applicationProperty.getScreenScale());
                    tempPoint.setY(e.getY() / applicationProperty.getScreenScale());
                    drawPanel.getManager().snap(tempPoint);
                    // The radius is the Euclidean distance from the origin to the snapped click,
                    // e.g. origin (0,0) and click (30,40) give 50; clamping to 1 prevents a zero
                    // divisor later.
                    zoomLenth = (float) (Math.sqrt((centerX - tempPoint.getX()) * (centerX - tempPoint.getX()) + (centerY - tempPoint.getY()) * (centerY - tempPoint.getY())));
                    if (zoomLenth < 1) {
                        zoomLenth = 1;
                    }
                    // Becomes the reference for the whole third step; no figure has been changed
                    // yet.
                    baseLenth = zoomLenth;
                    zoomCircle.setFrame(centerX - zoomLenth, centerY - zoomLenth, zoomLenth * 2, zoomLenth * 2);
                    drawPanel.repaint();
                    drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("缩放：请输入结束点。（单击鼠标左键，单击右键取消本次缩放）", 1);
                }
                if ((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {

                }
                // Cancelling here needs no undo because no figure was zoomed; the state returns to
                // waiting for an origin but the mode stays active.
                if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
                    pressFlag = FIRSTPRESS;
                    drawPanel.repaint();
                    drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("缩放：请输入起始点。（单击鼠标左键）", 1);
                }
                break;
            case THIRDPRESS:
                if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
                    pressFlag = FIRSTPRESS;
                    tempPoint.setX(e.getX() / applicationProperty.getScreenScale());
                    tempPoint.setY(e.getY() / applicationProperty.getScreenScale());
                    drawPanel.getManager().snap(tempPoint);
                    // Same incremental step as mouseMoved: only the change since the last radius
                    // is applied, because earlier moves already scaled the figures.
                    zoomScale = zoomLenth;
                    zoomLenth = (float) (Math.sqrt((centerX - tempPoint.getX()) * (centerX - tempPoint.getX()) + (centerY - tempPoint.getY()) * (centerY - tempPoint.getY())));
                    if (zoomLenth < 1) {
                        zoomLenth = 1;
                    }
                    // With base 50, a move to 60 applies 1.2 and a click at 75 applies 1.25, so
                    // the figures end at 1.5 times their size, which equals the
                    // zoomLenth/baseLenth value recorded below.
                    zoomScale = zoomLenth / zoomScale;
                    zoomCircle.setFrame(centerX - zoomLenth, centerY - zoomLenth, zoomLenth * 2, zoomLenth * 2);
                    tempPoint.setPoint(centerX, centerY);
                    for (int i = 0; i < selectedFigs.size(); i++) {
                        tempFig = (Fig) (selectedFigs.get(i));
                        tempFig.zoom(zoomScale, tempPoint);
                        informer = tempFig.getInformer();
                        if (informer != null) {
                            informer.notifyObservers("move");
                        }
                    }
                    //zoomLenth/baseLenth为放大倍数。
                    rememberScaleAct(selectedFigs, unselectedFigs, zoomLenth / baseLenth, centerX, centerY);
                    drawPanel.repaint();
                    drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("缩放：请输入起始点。（单击鼠标左键）", 1);
                }
                if ((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {

                }
                // Right click in state 3 takes back the live preview about the same origin, e.g.
                // 50/75 takes back a 1.5 enlargement, and records no action.
                if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
                    pressFlag = FIRSTPRESS;
                    tempPoint.setPoint(centerX, centerY);
                    for (int i = 0; i < selectedFigs.size(); i++) {
                        tempFig = (Fig) (selectedFigs.get(i));
                        //baseLenth/zoomLenth为放大倍数。
                        tempFig.zoom(baseLenth / zoomLenth, tempPoint);
                        informer = tempFig.getInformer();
                        if (informer != null) {
                            informer.notifyObservers("move");
                        }
                    }
                    drawPanel.repaint();
                    drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("缩放：请输入起始点。（单击鼠标左键）", 1);
                }
                break;
        }
    }

    /**
     * In state 2 only the guide circle is resized; in state 3 the selected figures are also
     * rescaled step by step; in state 1 nothing happens.
     */
    public void mouseMoved(MouseEvent e) {
        if (pressFlag == SECONDPRESS) {
            tempPoint.setX(e.getX() / applicationProperty.getScreenScale());
            tempPoint.setY(e.getY() / applicationProperty.getScreenScale());
            drawPanel.getManager().snap(tempPoint);
            zoomLenth = (float) (Math.sqrt((centerX - tempPoint.getX()) * (centerX - tempPoint.getX()) + (centerY - tempPoint.getY()) * (centerY - tempPoint.getY())));
            if (zoomLenth < 1) {
                zoomLenth = 1;
            }
            zoomCircle.setFrame(centerX - zoomLenth, centerY - zoomLenth, zoomLenth * 2, zoomLenth * 2);
            drawPanel.repaint();
        }
        if (pressFlag == THIRDPRESS) {
            tempPoint.setX(e.getX() / applicationProperty.getScreenScale());
            tempPoint.setY(e.getY() / applicationProperty.getScreenScale());
            drawPanel.getManager().snap(tempPoint);
            // The previous radius is saved before zoomLenth is overwritten, because the step ratio
            // needs both values.
            zoomScale = zoomLenth;
            zoomLenth = (float) (Math.sqrt((centerX - tempPoint.getX()) * (centerX - tempPoint.getX()) + (centerY - tempPoint.getY()) * (centerY - tempPoint.getY())));
            if (zoomLenth < 1) {
                zoomLenth = 1;
            }
            zoomScale = zoomLenth / zoomScale;
            zoomCircle.setFrame(centerX - zoomLenth, centerY - zoomLenth, zoomLenth * 2, zoomLenth * 2);
            // tempPoint held the mouse position until here; it is reset to the origin because zoom
            // takes it as the fixed point.
            tempPoint.setPoint(centerX, centerY);
            for (int i = 0; i < selectedFigs.size(); i++) {
                tempFig = (Fig) (selectedFigs.get(i));
                tempFig.zoom(zoomScale, tempPoint );
                informer = tempFig.getInformer();
                if (informer != null) {
                    informer.notifyObservers("move");
                }
            }
            drawPanel.repaint();
        }
    }

    /**
     * Repeats the mouseMoved updates for left-button drags, but first drops points that fall
     * outside the panel or outside the scroll viewport.
     */
    public void mouseDragged(MouseEvent e) {
        switch (pressFlag) {
            case FIRSTPRESS:
                break;
            case SECONDPRESS:
                if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
                    // The point is moved into viewport coordinates with a 5-pixel offset, so drags
                    // within 5 pixels of the viewport's right or bottom edge are dropped; e.g.
                    // view x 100 and viewport width 400 turn panel x 496 into 401, which lies
                    // outside.
                    tempJavaPoint.x = (int) (e.getPoint().getX() + 5 - drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().getViewPosition().getX());
                    tempJavaPoint.y = (int) (e.getPoint().getY() + 5 - drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().getViewPosition().getY());
                    if (!drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().contains(tempJavaPoint) || !drawPanel.contains(e.getPoint())) {
                        return;
                    }
                    tempPoint.setX(e.getX() / applicationProperty.getScreenScale());
                    tempPoint.setY(e.getY() / applicationProperty.getScreenScale());
                    drawPanel.getManager().snap(tempPoint);
                    zoomLenth = (float) (Math.sqrt((centerX - tempPoint.getX()) * (centerX - tempPoint.getX()) + (centerY - tempPoint.getY()) * (centerY - tempPoint.getY())));
                    if (zoomLenth < 1) {
                        zoomLenth = 1;
                    }
                    zoomCircle.setFrame(centerX - zoomLenth, centerY - zoomLenth, zoomLenth * 2, zoomLenth * 2);
                    drawPanel.repaint();
                }
                break;
            case THIRDPRESS:
                if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
                    tempJavaPoint.x = (int) (e.getPoint().getX() + 5 - drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().getViewPosition().getX());
                    tempJavaPoint.y = (int) (e.getPoint().getY() + 5 - drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().getViewPosition().getY());
                    if (!drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().contains(tempJavaPoint) || !drawPanel.contains(e.getPoint())) {
                        return;
                    }
                    tempPoint.setX(e.getX() / applicationProperty.getScreenScale());
                    tempPoint.setY(e.getY() / applicationProperty.getScreenScale());
                    drawPanel.getManager().snap(tempPoint);
                    // Uses the same step ratio as mouseMoved, so the accumulated scale still
                    // equals zoomLenth over baseLenth when the click records it.
                    zoomScale = zoomLenth;
                    zoomLenth = (float) (Math.sqrt((centerX - tempPoint.getX()) * (centerX - tempPoint.getX()) + (centerY - tempPoint.getY()) * (centerY - tempPoint.getY())));
                    if (zoomLenth < 1) {
                        zoomLenth = 1;
                    }
                    zoomScale = zoomLenth / zoomScale;
                    zoomCircle.setFrame(centerX - zoomLenth, centerY - zoomLenth, zoomLenth * 2, zoomLenth * 2);
                    tempPoint.setPoint(centerX, centerY);
                    for (int i = 0; i < selectedFigs.size(); i++) {
                        tempFig = (Fig) (selectedFigs.get(i));
                        tempFig.zoom(zoomScale, tempPoint);
                        informer = tempFig.getInformer();
                        if (informer != null) {
                            informer.notifyObservers("move");
                        }
                    }
                    drawPanel.repaint();
                }
                if ((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {

                }
                if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
                }
                break;
        }
    }

    public void paint(Graphics g) {
        // Drawing on a copy keeps the color and transform changes out of the caller's Graphics.
        Graphics2D g2d = (Graphics2D) g.create();
        g2d.setColor(applicationProperty.getModifyAssistantShapeColor());
        // The shared transform is reset to the screen scale on each paint, turning the model-unit
        // circle into screen pixels.
        applicationProperty.getAt().setToScale(applicationProperty.getScreenScale(), applicationProperty.getScreenScale());
        g2d.transform(applicationProperty.getAt());
        
        // In state 1 the circle can still hold the last radius, so it is drawn only while a radius
        // is being picked.
        if (pressFlag == SECONDPRESS || pressFlag == THIRDPRESS) {
            g2d.draw(zoomCircle);
        }
    }

    public void quit() {
        // Puts back ReshapeSelect, replacing the ZoomSelect the constructor installed.
        drawPanel.getManager().setCurrentSelecte(new ReshapeSelect(drawPanel));
        drawPanel.repaint();
    }


    public int getPressFlag() {
        return pressFlag;
    }

    /**
     * Changes the state without touching the circle, status bar or figures, so callers have to
     * keep it consistent with centerX, centerY, baseLenth and zoomLenth.
     */
    public void setPressFlag(int pressFlag) {
        this.pressFlag = pressFlag;
    }

    public Ellipse2D getZoomCircle() {
        return zoomCircle;
    }

    public void setZoomCircle(Ellipse2D zoomCircle) {
        this.zoomCircle = zoomCircle;
    }

    public FloatPoint getTempPoint() {
        return tempPoint;
    }

    /**
     * Replacing this object changes the point every handler writes mouse positions into and passes
     * to zoom.
     */
    public void setTempPoint(FloatPoint tempPoint) {
        this.tempPoint = tempPoint;
    }

    public float getBaseLenth() {
        return baseLenth;
    }

    public void setBaseLenth(float baseLenth) {
        this.baseLenth = baseLenth;
    }

    public float getZoomLenth() {
        return zoomLenth;
    }

    public void setZoomLenth(float zoomLenth) {
        this.zoomLenth = zoomLenth;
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

    /**
     * Records a mouse-driven zoom as a new ActionScale holding the total ratio and origin, added
     * to the action manager's history.
     */
    public void rememberScaleAct(ArrayList selected, ArrayList unselected, float zoomRatio, float x, float y) {
        ActionScale actionScale = new ActionScale(selected, unselected, zoomRatio, x, y);
        drawPanel.getManager().getActionManager().addAction(actionScale);
    }

    /**
     * When the newest undo entry is an ActionScale marked as a key action, the new step's ratio is
     * handed to it through setZoomScale and nothing new is added; otherwise a new entry is created
     * and marked so later key presses can merge into it.
     */
    public void rememberKeyScaleAct(ArrayList selected, ArrayList unselected, float zoomRatio, float x, float y) {
        // An empty undo list gives null, and null fails the instanceof test, so the first key
        // press after that always creates a new entry.
        Action lastAction = drawPanel.getManager().getActionManager().getUndoActionList().isEmpty() ? null
                : (Action) drawPanel.getManager().getActionManager().getUndoActionList().lastElement();
        if (lastAction instanceof ActionScale) {
            ActionScale actionScale = (ActionScale) lastAction;
            if (actionScale.keyAction == true) {
                actionScale.setZoomScale(zoomRatio);
                return;
            }
        }
        ActionScale actionScale = new ActionScale(selected, unselected, zoomRatio, x, y);
        // Set before adding so the next key press finds this entry already marked.
        actionScale.keyAction = true;
        drawPanel.getManager().getActionManager().addAction(actionScale);
    }
}
