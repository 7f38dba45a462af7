/*
 * Mode that moves the selected figs of a drawing panel, either with two left clicks or with the
 * arrow keys. The first left click stores a snapped start point in moveLine and sets pressFlag to
 * SECONDPRESS. After that, each mouse movement or drag moves every selected fig by the gap between
 * the new snapped point and moveLine's current end, so the figs follow that end. The second left
 * click applies the last step, records one undo action for the whole displacement and switches to
 * a select mode. A right click instead moves the figs back to the start. Arrow-key moves are only
 * accepted before the first click, and a run of consecutive key moves is merged into one undo
 * entry through lastKeyMove.
 */
package syrilia.picture.interaction.mode;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.Observable;

import syrilia.fig.Fig;
import syrilia.picture.action.Action;
import syrilia.picture.action.ActionMove;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.MoveSelect;
import syrilia.picture.interaction.ReshapeSelect;
import syrilia.util.FloatPoint;

public class MoveModeForMeta extends ModifyMode
{
    /**
     * pressFlag value while no start point has been given; the mouse only moves figs in the other
     * state.
     */
    private static final int FIRSTPRESS = 1;
    private static final int SECONDPRESS = 2;

    /**
     * Shared state for every handler: FIRSTPRESS waits for a start point, SECONDPRESS means the
     * figs are already displaced by moveLine's start-to-end offset.
     */
    int pressFlag = FIRSTPRESS;

    /**
     * Start point in X1,Y1 and the point the figs were last moved to in X2,Y2, both in model
     * coordinates (pixels divided by the screen scale).
     */
    Line2D moveLine = new Line2D.Float();
    /**
     * Guide from the raw, unconstrained cursor position to the constrained point; paint draws it
     * dashed.
     */
    Line2D revise_Line = new Line2D.Float();
    /**
     * Scratch point reused by every handler for the scaled and snapped cursor position.
     */
    FloatPoint tempPoint = new FloatPoint();

    /**
     * Last incremental step, not the total offset since the start point.
     */
    float moveX , moveY;
    float minMoveX = 0,minMoveY;

    // key move entry created by this mode
    private ActionMove lastKeyMove;

    /*
     * observers of the moved fig, notified after each move
     */
    Observable informer;

    /**
     * Installs a MoveSelect as the current selection handler and prompts on the status bar for the
     * start point before anything is clicked.
     */
    public MoveModeForMeta(DrawPanel drawPanel)
    {
        super(drawPanel);
        drawPanel.getManager().setCurrentSelecte(new MoveSelect(drawPanel));
        drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("移动：请输入起始点。（单击鼠标左键）", 1);
        drawPanel.repaint();
    }

    /**
     * Moves the selected figs with the arrow keys; with Ctrl held the step is 10.
     *
     * @param evt java.awt.event.KeyEvent
     */
    public void keyPressed(KeyEvent evt)
    {
        // Keys are ignored between the two clicks, because a key step is not reflected in moveLine
        // and the right-click cancel would then not restore the figs.
        if (pressFlag != FIRSTPRESS)
            return;
        switch (evt.getKeyCode())
        {
            case KeyEvent.VK_LEFT:

                // Each arrow branch moves every selected fig, notifies each fig's informer when it
                // has one, then records the step once for the whole selection.
                if ((evt.getModifiers() & InputEvent.CTRL_MASK) != 0)
                {
                    for (int i = 0; i < selectedFigs.size(); i++)
                    {
                        tempFig = (Fig) selectedFigs.get(i);
                        tempFig.move(-10, 0);
                        /*
                         * notify the observers of the moved fig
                         */
                        informer = tempFig.getInformer();
                        if (informer != null)
                            informer.notifyObservers("move");
                    }
                    // Called after all figs have moved. For example, three plain Left presses in a
                    // row leave one undo entry rather than three.
                    rememberKeyMoveAct(this.selectedFigs,this.unselectedFigs , -10 , 0);
                }
                else
                {
                    for (int i = 0; i < selectedFigs.size(); i++)
                    {
                        tempFig = (Fig) selectedFigs.get(i);
                        tempFig.move(-1, 0);
                        /*
                         * notify the observers of the moved fig
                         */
                        informer = tempFig.getInformer();
                        if (informer != null)
                            informer.notifyObservers("move");
                    }
                    rememberKeyMoveAct(this.selectedFigs,this.unselectedFigs , -1 , 0);
                }

                break;
            case KeyEvent.VK_UP:

                if ((evt.getModifiers() & InputEvent.CTRL_MASK) != 0)
                {
                    for (int i = 0; i < selectedFigs.size(); i++)
                    {
                        tempFig = (Fig) selectedFigs.get(i);
                        tempFig.move(0, -10);
                        informer = tempFig.getInformer();
                        if (informer != null)
                            informer.notifyObservers("move");
                    }
                    rememberKeyMoveAct(this.selectedFigs,this.unselectedFigs , 0 , -10);
                }
                else
                {
                    for (int i = 0; i < selectedFigs.size(); i++)
                    {
                        tempFig = (Fig) selectedFigs.get(i);
                        tempFig.move(0, -1);
                        informer = tempFig.getInformer();
                        if (informer != null)
                            informer.notifyObservers("move");
                    }
                    rememberKeyMoveAct(this.selectedFigs,this.unselectedFigs , 0 , -1);
                }

                break;
            case KeyEvent.VK_RIGHT:

                if ((evt.getModifiers() & InputEvent.CTRL_MASK) != 0)
                {
                    for (int i = 0; i < selectedFigs.size(); i++)
                    {
                        tempFig = (Fig) selectedFigs.get(i);
                        tempFig.move(10, 0);
                        informer = tempFig.getInformer();
                        if (informer != null)
                            informer.notifyObservers("move");
                    }
                    rememberKeyMoveAct(this.selectedFigs,this.unselectedFigs , 10 , 0);
                }
                else
                {
                    for (int i = 0; i < selectedFigs.size(); i++)
                    {
                        tempFig = (Fig) selectedFigs.get(i);
                        tempFig.move(1, 0);
                        informer = tempFig.getInformer();
                        if (informer != null)
                            informer.notifyObservers("move");
                    }
                    rememberKeyMoveAct(this.selectedFigs,this.unselectedFigs , 1 , 0);
                }

                break;
            case KeyEvent.VK_DOWN:

                if ((evt.getModifiers() & InputEvent.CTRL_MASK) != 0)
                {
                    for (int i = 0; i < selectedFigs.size(); i++)
                    {
                        tempFig = (Fig) selectedFigs.get(i);
                        tempFig.move(0, 10);
                        informer = tempFig.getInformer();
                        if (informer != null)
                            informer.notifyObservers("move");
                    }
                    rememberKeyMoveAct(this.selectedFigs,this.unselectedFigs , 0 , 10);
                }
                else
                {
                    for (int i = 0; i < selectedFigs.size(); i++)
                    {
                        tempFig = (Fig) selectedFigs.get(i);
                        tempFig.move(0, 1);
                        informer = tempFig.getInformer();
                        if (informer != null)
                            informer.notifyObservers("move");
                    }
                    rememberKeyMoveAct(this.selectedFigs,this.unselectedFigs , 0 , 1);
                }

                break;
            default:
                break;
        }
        // Repaints for every key, including keys that fall to the default case and move nothing.
        drawPanel.repaint();
    }

    /**
     * First left click sets the start point, second left click finishes the move;
     * a right click cancels and returns to the default mode.
     *
     * @param evt java.awt.event.MouseEvent
     */
    public void mousePressed(MouseEvent evt)
    {
        switch (pressFlag)
        {
            case FIRSTPRESS:
                // On the first press a left click only records the start; no fig moves until the
                // pointer moves or the second click comes.
                if ((evt.getModifiers() & InputEvent.BUTTON1_MASK) != 0)
                {

                    pressFlag = SECONDPRESS;
                    // Dividing by the screen scale turns panel pixels into model coordinates, e.g.
                    // a click at x=100 with scale 2 stores 50.
                    tempPoint.setX(evt.getX() / applicationProperty.getScreenScale());
                    tempPoint.setY(evt.getY() / applicationProperty.getScreenScale());
                    // Snapping happens before the point is stored, so the start of moveLine is
                    // already on the snap grid or target.
                    drawPanel.getManager().snap(tempPoint);
                    // Both ends start at the same point, so the first mouse step is measured from
                    // the start point itself.
                    moveLine.setLine(tempPoint.getX() , tempPoint.getY() , tempPoint.getX() , tempPoint.getY());
                    revise_Line.setLine(tempPoint.getX() , tempPoint.getY() , tempPoint.getX() , tempPoint.getY());
                    drawPanel.repaint();

                    /**
                     * add message on the statusbar
                     */
                    drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("移动：请输入结束点。（单击鼠标左键，单击右键取消本次移动）", 1);
                }
                if ((evt.getModifiers() & InputEvent.BUTTON2_MASK) != 0)
                {
                }
                // A right click before any start point leaves the mode without moving anything or
                // recording an undo action.
                if ((evt.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
                {
                    pressFlag = FIRSTPRESS;
                    drawPanel.repaint();
                    drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("移动：请输入起始点。（单击鼠标左键）", 1);
                    drawPanel.getManager().backToDefaultMode();
                }
                break;
            case SECONDPRESS:
                if ((evt.getModifiers() & InputEvent.BUTTON1_MASK) != 0)
                {

                    // Reset first so the next left click is treated as a new start point.
                    pressFlag = FIRSTPRESS;

                    tempPoint.setX(evt.getX() / applicationProperty.getScreenScale());
                    tempPoint.setY(evt.getY() / applicationProperty.getScreenScale());
                    drawPanel.getManager().snap(tempPoint);
                    // Ctrl pins x to the last end, giving a vertical move; Shift pins y, giving a
                    // horizontal move. Ctrl wins when both are held.
                    if (evt.isControlDown())
                        tempPoint.setX((float) moveLine.getX2());
                    else if (evt.isShiftDown())
                        tempPoint.setY((float) moveLine.getY2());
                    // Only the remaining step is applied, since mouseMoved has already moved the
                    // figs to moveLine's end. For example, start (10,10), end already at (30,10),
                    // final click at (32,15) gives a step of (2,5).
                    moveX = (float) (tempPoint.getX() - moveLine.getX2());
                    moveY = (float) (tempPoint.getY() - moveLine.getY2());

                    moveLine.setLine(moveLine.getX1() , moveLine.getY1() , tempPoint.getX() , tempPoint.getY());
                    revise_Line.setLine(moveLine.getX1() , moveLine.getY1() , tempPoint.getX() , tempPoint.getY());
                    for (int i = 0; i < selectedFigs.size(); i++)
                    {
                        tempFig = (Fig) selectedFigs.get(i);
                        // With Ctrl the x step is already zero because x was pinned, so moving by
                        // (0, moveY) matches the constrained point.
                        if (evt.isControlDown())
                            tempFig.move(0, moveY);
                        else if (evt.isShiftDown())
                            tempFig.move(moveX, 0);
                        else
                            tempFig.move(moveX, moveY);
                        /*
                         * notify the observers of the moved fig
                         */
                        informer = tempFig.getInformer();
                        if (informer != null)
                            informer.notifyObservers("move");
                    }
                    // The undo entry holds the total offset from start to final point, (22,5) in
                    // the example above. The incremental steps are not stored.
                    rememberMoveAct(this.selectedFigs , this.unselectedFigs, (float)(moveLine.getX2()-moveLine.getX1()), (float)(moveLine.getY2()-moveLine.getY1()));
                    drawPanel.repaint();

                    /**
                     * add message on the statusbar
                     */
                    drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("移动：请输入起始点。（单击鼠标左键）", 1);
                    // quit installs a ReshapeSelect, then setSelectMode replaces the current mode
                    // with a NormSelectMode.
                    quit();
                    setSelectMode();
                }
                if ((evt.getModifiers() & InputEvent.BUTTON2_MASK) != 0)
                {
                }
                // Cancel after the start point: every fig is moved by start minus end, which
                // undoes all the incremental steps, and no undo entry is recorded.
                if ((evt.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
                {
                    pressFlag = FIRSTPRESS;
                    listIterator = drawPanel.getManager().getSelectedFigs().listIterator();
                    // move the figs back to where the move started
                    for (int i = 0; i < selectedFigs.size(); i++)
                    {
                        tempFig = (Fig) selectedFigs.get(i);
                        tempFig.move((float) (moveLine.getX1() - moveLine.getX2()), (float) (moveLine.getY1() - moveLine.getY2()));
                        /*
                         * notify the observers of the moved fig
                         */
                        informer = tempFig.getInformer();
                        if (informer != null)
                            informer.notifyObservers("move");
                    }
                    drawPanel.repaint();

                    /**
                     * add message on the statusbar
                     */
                    drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("移动：请输入起始点。（单击鼠标左键）", 1);
                    drawPanel.getManager().backToDefaultMode();
                }
                break;
            default:
                break;
        }
    }

    /**
     * While a move is in progress the selected figs follow the mouse;
     * Shift keeps the move horizontal, Ctrl keeps it vertical.
     *
     * @param evt java.awt.event.MouseEvent
     */
    public void mouseMoved(MouseEvent evt)
    {
        // Pointer motion only matters once a start point exists.
        if (pressFlag == SECONDPRESS)
        {

            // Shift pins y to the start point's y, giving a horizontal move, and Ctrl pins x to
            // the start's x. The pinned value comes from X1/Y1 here, not from X2/Y2 as in the
            // click and drag handlers.
            if (evt.isShiftDown())
            {
                tempPoint.setX(evt.getX() / applicationProperty.getScreenScale());
                tempPoint.setY((float) moveLine.getY1());
            }
            else if (evt.isControlDown())
            {
                tempPoint.setX((float) moveLine.getX1());
                tempPoint.setY(evt.getY() / applicationProperty.getScreenScale());
            }
            else
            {
                tempPoint.setX(evt.getX() / applicationProperty.getScreenScale());
                tempPoint.setY(evt.getY() / applicationProperty.getScreenScale());
            }
            // The constraint is applied before snapping, so the snapped result can differ from the
            // pinned coordinate.
            drawPanel.getManager().snap(tempPoint);
            // Step relative to where the figs already are, so repeated motion events add up to
            // exactly the start-to-end offset.
            moveX = (float) (tempPoint.getX() - moveLine.getX2());
            moveY = (float) (tempPoint.getY() - moveLine.getY2());
            moveLine.setLine(moveLine.getX1() , moveLine.getY1() , tempPoint.getX() , tempPoint.getY());
            // Starts at the unsnapped cursor, so the dashed guide shows how far snapping or the
            // constraint pulled the point.
            revise_Line.setLine(evt.getX() / applicationProperty.getScreenScale() , evt.getY() / applicationProperty.getScreenScale() , tempPoint.getX() , tempPoint.getY());
            for (int i = 0; i < selectedFigs.size(); i++)
            {
                tempFig = (Fig) selectedFigs.get(i);
                // The point is already constrained above, so both parts of the step are applied.
                tempFig.move(moveX, moveY);
                /*
                 * notify the observers of the moved fig
                 */
                informer = tempFig.getInformer();
                if (informer != null)
                    informer.notifyObservers("move");
            }
            drawPanel.repaint();
        }
    }

    /**
     * Dragging with the left button moves the selected figs while the pointer
     * stays inside the visible area of the panel.
     *
     * @param evt java.awt.event.MouseEvent
     */
    public void mouseDragged(MouseEvent evt)
    {
        // Drags only act after a start point, and only with the left button; middle and right
        // drags do nothing.
        switch (pressFlag)
        {
            case FIRSTPRESS:
                break;
            case SECONDPRESS:
                if ((evt.getModifiers() & InputEvent.BUTTON1_MASK) != 0)
                {
                    // Converts the panel point to viewport coordinates plus a 5-pixel margin. With
                    // view x at 200 and a viewport 400 wide, event x 594 maps to 399 and is
                    // accepted, while 596 maps to 401 and is rejected.
                    tempJavaPoint.x = (int) (evt.getPoint().getX() + 5 - drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().getViewPosition().getX());
                    tempJavaPoint.y = (int) (evt.getPoint().getY() + 5 - drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().getViewPosition().getY());
                    // When the pointer leaves the visible area or the panel, the figs simply stay
                    // at their last position until it comes back.
                    if (drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().contains(tempJavaPoint) && drawPanel.contains(evt.getPoint()))
                    {
                        tempPoint.setX(evt.getX() / applicationProperty.getScreenScale());
                        tempPoint.setY(evt.getY() / applicationProperty.getScreenScale());
                        drawPanel.getManager().snap(tempPoint);
                        // Same pinning as the second click: Ctrl keeps x at the last end and Shift
                        // keeps y.
                        if (evt.isControlDown())
                            tempPoint.setX((float) moveLine.getX2());
                        else if (evt.isShiftDown())
                            tempPoint.setY((float) moveLine.getY2());
                        moveX = (float) (tempPoint.getX() - moveLine.getX2());
                        moveY = (float) (tempPoint.getY() - moveLine.getY2());
                        moveLine.setLine(moveLine.getX1() , moveLine.getY1() , tempPoint.getX() , tempPoint.getY());
                        // Guide runs from the unsnapped cursor to the constrained point, as in
                        // mouseMoved.
                        revise_Line.setLine(evt.getX() / applicationProperty.getScreenScale() , evt.getY() / applicationProperty.getScreenScale() , tempPoint.getX() , tempPoint.getY());
                        for (int i = 0; i < selectedFigs.size(); i++)
                        {
                            tempFig = (Fig) selectedFigs.get(i);
                            if (evt.isControlDown())
                                tempFig.move(0, moveY);
                            else if (evt.isShiftDown())
                                tempFig.move(moveX, 0);
                            else
                                tempFig.move(moveX, moveY);
                            /*
                             * notify the observers of the moved fig
                             */
                            informer = tempFig.getInformer();
                            if (informer != null)
                                informer.notifyObservers("move");
                        }
                        drawPanel.repaint();
                    }
                }
                else if ((evt.getModifiers() & InputEvent.BUTTON2_MASK) != 0)
                {
                }

                else if ((evt.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
                {
                }

                break;
            default:
                break;
        }

    }

    /**
     * Draws the move line and the dashed helper line while a move is in progress.
     *
     * @param g java.awt.Graphics
     */
    public void paint(Graphics g)
    {
        // Works on a copy so the scale transform and dashed stroke do not leak into the caller's
        // Graphics.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setColor(applicationProperty.getModifyAssistantShapeColor());

        // Sets the shared transform to the screen scale, so lines kept in model coordinates are
        // drawn at screen size.
        applicationProperty.getAt().setToScale(applicationProperty.getScreenScale() , applicationProperty.getScreenScale());
        g2.transform(applicationProperty.getAt());
        if (pressFlag == SECONDPRESS)
        {
            // moveLine is drawn with the default stroke, before the dashed stroke is set, so only
            // revise_Line appears dashed.
            g2.draw(moveLine);
            /**
             * dashed line from the cursor to the constrained point
             */
            float[] dash = new float[4];
            // Dash pattern of 3 units drawn and 3 units skipped, repeated, with a dash phase of 4.
            dash[0] = 3;
            dash[1] = 3;
            dash[2] = 3;
            dash[3] = 3;
            g2.setStroke(new BasicStroke(1f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 0.1f, dash, 4.0f));

            g2.draw(revise_Line);
        }
    }

    /**
     * Replaces the MoveSelect installed by the constructor with a ReshapeSelect and repaints.
     */
    public void quit()
    {
        drawPanel.getManager().setCurrentSelecte(new ReshapeSelect(drawPanel));
        drawPanel.repaint();
    }

    public int getPressFlag()
    {
        return pressFlag;
    }

    /**
     * Setting SECONDPRESS without a first click makes the handlers use whatever endpoints moveLine
     * currently holds.
     */
    public void setPressFlag(int pressFlag)
    {
        this.pressFlag = pressFlag;
    }

    /**
     * @return Line2D
     */
    public Line2D getMoveLine()
    {
        return moveLine;
    }

    /**
     * Sets the moveLine.
     *
     * @param moveLine The moveLine to set
     */
    public void setMoveLine(Line2D moveLine)
    {
        // Replaces the line object itself; later steps read their start and end from the new line.
        this.moveLine = moveLine;
    }

    /**
     * @return FloatPoint
     */
    public FloatPoint getTempPoint()
    {
        return tempPoint;
    }

    /**
     * Sets the tempPoint.
     *
     * @param tempPoint The tempPoint to set
     */
    public void setTempPoint(FloatPoint tempPoint)
    {
        this.tempPoint = tempPoint;
    }

    /**
     * Adds directly to the undo list rather than through addAction, and does not touch
     * lastKeyMove. After a mouse move the last undo entry is this action, so the next key press
     * starts a new entry.
     */
    public void rememberMoveAct(ArrayList selectedFigs,
                                ArrayList unselectedFigs,
                                float moveDx ,
                                float moveDy)
    {
        ActionMove move = new ActionMove(selectedFigs ,
            unselectedFigs ,
            moveDx , moveDy);
        this.drawPanel.getManager().getActionManager().getUndoActionList().add(move);
    }

    /**
     * Merges a key step into the previous entry only when that entry is the last one on the undo
     * list and is the same object this mode created last; otherwise a new entry is pushed.
     */
    public void rememberKeyMoveAct(ArrayList selectedFigs ,
                                   ArrayList unselectedFigs,
                                   float moveDx,
                                   float moveDy)
    {

        // a preceding key move is updated instead of adding a new undo action
        Action action = drawPanel.getManager().getActionManager().getUndoActionList().isEmpty() ? null : (Action)drawPanel.getManager().getActionManager().getUndoActionList().lastElement();
        // An empty list yields null, which fails this instanceof test and goes straight to
        // creating a new entry.
        if( action instanceof ActionMove )
        {
            ActionMove move = (ActionMove)action;
            // The identity check limits merging to entries this mode instance created, so a new
            // mode instance or any intervening undo entry starts a fresh run.
            if( move.keyAction && move == lastKeyMove )
            {
                // setMoveDx and setMoveDy add this step's dx and dy to the last entry's deltas,
                // and no new undo entry is pushed.
                move.setMoveDx(moveDx);
                move.setMoveDy(moveDy);
                return;
                }
            }
        ActionMove move = new ActionMove(selectedFigs ,
            unselectedFigs ,
            moveDx , moveDy);
        // Marks the entry as a key move so later key steps can be merged into it.
        move.keyAction = true;
        lastKeyMove = move;
        // Unlike rememberMoveAct, key moves are recorded through the action manager's addAction.
        this.drawPanel.getManager().getActionManager().addAction(move);
    }
    /**
     * Ends the move by quitting whatever mode is current and installing a NormSelectMode.
     */
    private void setSelectMode()
    {
        drawPanel.getManager().getModeManager().getCurrentMode().quit();
        drawPanel.getManager().getModeManager().setCurrentMode(new NormSelectMode(drawPanel));
        // Gives the panel keyboard focus back so arrow keys reach the new mode.
        drawPanel.requestFocus();
        // Updates menu enabled states after the mode change.
        drawPanel.getManager().getSelectManager().processMenuEnabled();
        }
    }
