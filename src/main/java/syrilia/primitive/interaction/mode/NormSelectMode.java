/*
 * Lets the user pick, reshape and nudge figures on the draw panel using a two-press cycle tracked
 * by pressFlag. On the first press, a left click selects the figure nearest the cursor (Ctrl
 * toggles it), grabs a handle of an already selected figure, or starts a rubber-band rectangle; a
 * right click clears the selection. Between presses, mouseMoved and mouseDragged update the
 * reshaped figure or the rectangle, and paint draws guide lines and the rectangle. The second
 * press either commits (left) or cancels (right). Arrow keys move the selected figures within
 * panel-derived bounds, and reshapes and key moves are recorded as undo actions.
 */
package syrilia.primitive.interaction.mode;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Observable;

import syrilia.fig.Fig;
import syrilia.fig.FigPolygon;
import syrilia.fig.FigPolyline;
import syrilia.primitive.PrimitiveApplicationProperty;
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
 * Works with the inherited fields figs, selectedFigs, unselectedFigs, tempFig and tempJavaPoint.
 * Between the press that grabs a handle and the press that ends the reshape, tempFig holds the
 * figure being reshaped, so nothing may reassign it while handleSelected is true.
 */
public class NormSelectMode extends SelectMode {

    private static final int FIRSTPRESS = 1;// 第一次按下鼠标，选择对象
    private static final int SECONDPRESS = 2;// 第二次按下鼠标，拖动对象，改变形状。或者根据选择框，选择对象
    /**
     * mouseMoved and mouseDragged switch on the literal values 2 and 1, so FIRSTPRESS and
     * SECONDPRESS must keep those values.
     */
    private int pressFlag = FIRSTPRESS;
    /**
     * Set by the first press that lands on a handle of a selected figure, and cleared when the
     * second press commits or cancels; while it is set, keyPressed ignores all keys.
     */
    protected boolean handleSelected = false;
    protected FloatPoint anchorPoint = new FloatPoint();//鼠标第一次按下时的锚点。
    protected FloatPoint reshapePoint = new FloatPoint();//鼠标第二次按下时拖动的点。
    protected FloatPoint[] selectRectangle = new FloatPoint[]{new FloatPoint(), new FloatPoint()};// 依次是对角线上的点。
    protected boolean displaySelectRectangle = false;//是否绘制选择框。
    /**
     * Solid guide from the anchor to the current snapped reshape point, in model units; paint
     * draws it only while a handle is held.
     */
    protected Line2D moveLine = new Line2D.Float();
    /**
     * Dashed guide from the raw cursor position to reshapePoint, showing how far snapping or a
     * Ctrl/Shift axis lock moved the point away from the cursor.
     */
    protected Line2D revise_Line = new Line2D.Float();
    /**
     * Reused by paint, which refills it from selectRectangle on every repaint instead of
     * allocating a new rectangle.
     */
    protected Rectangle2D selectArea = new Rectangle2D.Float();
    /**
     * Observable of the figure last moved or reshaped; it gets "move" after each change, but only
     * when the figure returns a non-null informer.
     */
    Observable informer;
    /**
     * Offset of reshapePoint from anchorPoint, refreshed by mouseMoved and mouseDragged while the
     * second press is pending.
     */
    FloatPoint newPoint = new FloatPoint();
    /**
     * Arrow-key step in model units; with Ctrl the step is 10, a hundred times larger.
     */
    private final float microStep = 0.1f;

    public NormSelectMode(DrawPanel drawPanel) {
        super(drawPanel);

        // Installs a ReshapeSelect as the manager's current select before this mode receives any
        // events.
        getDrawPanel().getManager().setCurrentSelect(new ReshapeSelect(drawPanel));

        // getBaseFrame may return null, and every status-bar write in this class is guarded the
        // same way.
        if (getDrawPanel().getBaseFrame() != null) {
            getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar("正常选择：请选择对象。（单击鼠标左键）", 1);
        }
        getDrawPanel().repaint();
    }

    /**
     * The superclass handles the key first; then arrow keys go to the nudge methods, and the panel
     * repaints for any key. The early return matters because the nudge loops reassign tempFig,
     * which would lose the figure of a reshape in progress.
     */
    public void keyPressed(KeyEvent e) {
        if (handleSelected) {
            return;
        }
        super.keyPressed(e);
        switch (e.getKeyCode()) {
            case KeyEvent.VK_DOWN:
                this.processDownKeyPressed(e);
                break;
            case KeyEvent.VK_UP:
                this.processUpKeyPressed(e);
                break;
            case KeyEvent.VK_LEFT:
                this.processLeftKeyPressed(e);
                break;
            case KeyEvent.VK_RIGHT:
                this.processRightKeyPressed(e);
                break;
        }
        getDrawPanel().repaint();
    }

    /**
     * Drives the two-press cycle. Branches that return early skip the select-manager notification
     * at the end; of those, only the two click-select paths notify on their own.
     */
    public void mousePressed(MouseEvent e) {
        // Focus is taken on every press so that later arrow keys reach keyPressed.
        getDrawPanel().requestFocus();
        if (pressFlag == FIRSTPRESS) {
            // The current flat's list is cloned (ArrayList.clone is a shallow copy) before the
            // pins are appended, so appending pins leaves the layer's own list unchanged; the cast
            // is needed because clone returns Object.
            figs = (ArrayList<Fig>) getDrawPanel().getManager().getLayManager().getFigLay().getCurrentFlat().getFigs().clone();
            figs.addAll(getDrawPanel().getManager().getLayManager().getFigLay().getPinList());
            selectedFigs = getDrawPanel().getManager().getSelectedFigs();
            unselectedFigs = getDrawPanel().getManager().getUnselectedFigs();
            // Computed once, before the button tests, so both buttons share it; null when the
            // click hits no figure.
            Fig bestFig = this.getBestFigOnPoint(e.getPoint(), figs);
            if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {//如果鼠标左键点击
                // Event pixels are divided by the screen scale to get model units: at scale 2, a
                // click at x 300 anchors at 150.
                this.anchorPoint.setX(e.getX() / this.getApplicationProperty().getScreenScale());
                this.anchorPoint.setY(e.getY() / this.getApplicationProperty().getScreenScale());
                // A Ctrl-click toggles bestFig and leaves the rest of the selection alone;
                // unselectedFigs is rebuilt from every existing figure that is not selected.
                if (e.isControlDown()) {

                    unselectedFigs.clear();
                    //选择的图形中不包含图形句柄
                    for (int i = 0; i < this.figs.size(); i++) {
                        tempFig = (Fig) figs.get(i);
                        if (tempFig.getExistFlag()) {
                            if (tempFig == bestFig) {
                                if (selectedFigs.contains(tempFig)) {
                                    selectedFigs.remove(tempFig);
                                    unselectedFigs.add(tempFig);
                                } else {
                                    selectedFigs.add(tempFig);
                                }
                                // Steps past bestFig, which the toggle has already placed. The
                                // inner loop reuses i, so the outer loop never resumes after the
                                // match.
                                i++;
                                for (; i < figs.size(); i++) {
                                    tempFig = (Fig) figs.get(i);
                                    if (tempFig.getExistFlag() && !selectedFigs.contains(tempFig)) {
                                        unselectedFigs.add(tempFig);
                                    }
                                }
                                getDrawPanel().repaint();
                                getDrawPanel().getManager().getSelectManager().setChanged();
                                getDrawPanel().getManager().getSelectManager().notifyObservers();
                                return;
                            } else {
                                if (!selectedFigs.contains(tempFig)) {
                                    unselectedFigs.add(tempFig);
                                }
                            }
                        }
                    }
                    // A Ctrl-press on empty space starts a rubber band; its second press toggles
                    // the figures it encloses instead of replacing the selection.
                    pressFlag = SECONDPRESS;
                    // Both corners start at the anchor, so the first paint shows a zero-size
                    // rectangle and not the one from the previous drag.
                    selectRectangle[0].setPoint(anchorPoint);
                    selectRectangle[1].setPoint(anchorPoint);
                    displaySelectRectangle = true;
                    getDrawPanel().repaint();
                    return;
                }

                // Handles are tested before plain selection, so a click on a handle of a selected
                // figure starts a reshape instead of reselecting. The first selected figure that
                // reports a hit wins, and tempFig is left pointing at it for mouseMoved and the
                // second press.
                for (int i = 0; i < selectedFigs.size(); i++) {
                    tempFig = (Fig) selectedFigs.get(i);
                    if (tempFig.isHandleSelectOn(anchorPoint, this.getApplicationProperty().getSelectRectangleSize())) {
                        handleSelected = true;
                        reshapePoint.setPoint(anchorPoint);
                        if (getDrawPanel().getBaseFrame() != null) {
                            getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar("正常选择：请改变对象形状。（单击鼠标左键）", 1);
                        }
                        pressFlag = SECONDPRESS;
                        // Both guide lines collapse to the anchor, so paint shows nothing stale
                        // until the mouse moves.
                        moveLine.setLine(anchorPoint.getX(), anchorPoint.getY(), anchorPoint.getX(), anchorPoint.getY());
                        revise_Line.setLine(anchorPoint.getX(), anchorPoint.getY(), anchorPoint.getX(), anchorPoint.getY());
                        getDrawPanel().repaint();
                        return;
                    }
                }
                // A plain click replaces the selection: afterwards at most bestFig is selected,
                // and every other existing figure is in unselectedFigs, in list order.
                selectedFigs.clear();
                unselectedFigs.clear();
                for (int i = 0; i < this.figs.size(); i++) {
                    tempFig = (Fig) figs.get(i);
                    if (tempFig.getExistFlag()) {
                        if (tempFig == bestFig) {
                            selectedFigs.add(tempFig);
                            i++;
                            for (; i < figs.size(); i++) {
                                tempFig = (Fig) figs.get(i);
                                if (tempFig.getExistFlag()) {
                                    unselectedFigs.add(tempFig);
                                }
                            }
                            getDrawPanel().repaint();
                            getDrawPanel().getManager().getSelectManager().setChanged();
                            getDrawPanel().getManager().getSelectManager().notifyObservers();
                            return;
                        } else {
                            unselectedFigs.add(tempFig);
                        }
                    }
                }
                // Nothing was hit, so the selection is now empty and a rubber band starts; its
                // second press selects exactly what it encloses.
                pressFlag = SECONDPRESS;
                selectRectangle[0].setPoint(anchorPoint);
                selectRectangle[1].setPoint(anchorPoint);
                displaySelectRectangle = true;
                getDrawPanel().repaint();
            }
            // A right press on the first press deselects everything; with an empty selection it
            // returns at once without repainting or notifying.
            if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {//如果鼠标右键点击
                if (selectedFigs.size() == 0) {
                    return;
                }
                handleSelected = false;
                displaySelectRectangle = false;
                unselectedFigs.clear();
                selectedFigs.clear();
                // i counts down from size to 1 and indexes i - 1, so unselectedFigs is filled in
                // reverse list order.
                for (int i = figs.size(); i > 0; i--) {
                    tempFig = (Fig) figs.get(i - 1);
                    if (tempFig.getExistFlag()) {
                        unselectedFigs.add(tempFig);
                    }
                }
                getDrawPanel().repaint();
                if (getDrawPanel().getBaseFrame() != null) {
                    getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar("正常选择：请选择对象。（单击鼠标左键）", 1);
                }

            }
        } else if (pressFlag == SECONDPRESS) {
            // Anchor coordinates, used to lock one axis while Ctrl or Shift is held.
            float sx = anchorPoint.getX();
            float sy = anchorPoint.getY();
            if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {// 如果左键点击
                // Any left press on the second press ends the cycle, whether it commits a reshape
                // or a rubber band.
                pressFlag = FIRSTPRESS;

                if (handleSelected) {

                    // Ctrl keeps the anchor's x, so the handle moves only vertically; Shift keeps
                    // the anchor's y for horizontal moves. When both are held, Ctrl wins because
                    // it is tested first.
                    if (e.isControlDown()) {
                        reshapePoint.setPoint(sx, (e.getY() / this.getApplicationProperty().getScreenScale()));
                    } else if (e.isShiftDown()) {
                        reshapePoint.setPoint((e.getX() / this.getApplicationProperty().getScreenScale()), sy);
                    } else {
                        reshapePoint.setPoint(e.getX() / this.getApplicationProperty().getScreenScale(), e.getY() / this.getApplicationProperty().getScreenScale());
                    }
                    // Runs before snapping. It checks the figure's current bounds, which
                    // mouseMoved has already changed; if those bounds fall outside the limits that
                    // resetPoint tests, the final point reverts to the anchor.
                    resetPoint(this.tempFig, reshapePoint);
                    // snap changes reshapePoint in place, so the reshape and the recorded undo
                    // action both use the snapped point.
                    getDrawPanel().getManager().snap(this.reshapePoint);// 捕捉
                    tempFig.reshape(reshapePoint);
                    informer = tempFig.getInformer();
                    if (informer != null) {
                        informer.notifyObservers("move");
                    }
                    tempFig.setHandleSelected(false);
                    // Records the reshape for undo as a move from anchorPoint to the final point;
                    // the right-button cancel path records nothing.
                    rememberReshapeAct(getDrawPanel().getManager().getSelectedFigs(), tempFig, anchorPoint, reshapePoint);
                    getDrawPanel().repaint();
                    handleSelected = false;

                    if (getDrawPanel().getBaseFrame() != null) {
                        getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar("正常选择：请选择对象。（单击鼠标左键）", 1);
                    }
                    return;
                } else {
                    // isAreaSelectOn gets x and y from corner [0], and width and height as [1]
                    // minus [0], which depends on orderTwoPoint having reordered the two corners.
                    this.selectRectangle[0].setPoint(anchorPoint);
                    this.selectRectangle[1].setPoint(e.getX() / this.getApplicationProperty().getScreenScale(), e.getY() / this.getApplicationProperty().getScreenScale());
                    this.getApplicationProperty().getAlgorithm();
                    Algorithm.orderTwoPoint(this.selectRectangle);
                    // A Ctrl rubber band toggles each enclosed figure and keeps the rest of the
                    // selection; existing figures outside the rectangle are added to
                    // unselectedFigs.
                    if (e.isControlDown()) {
                        unselectedFigs.clear();
                        for (int i = figs.size(); i > 0; i--) {
                            tempFig = (Fig) figs.get(i - 1);
                            if (tempFig.getExistFlag()) {
                                if (tempFig.isAreaSelectOn(selectRectangle[0].getX(), selectRectangle[0].getY(), selectRectangle[1].getX() - selectRectangle[0].getX(), selectRectangle[1].getY() - selectRectangle[0].getY())) {
                                    if (selectedFigs.contains(tempFig)) {
                                        selectedFigs.remove(tempFig);
                                        unselectedFigs.add(tempFig);
                                    } else {
                                        selectedFigs.add(tempFig);
                                    }
                                } else {
                                    unselectedFigs.add(tempFig);
                                }
                            }
                        }
                    } else {
                        // A plain rubber band replaces the selection with exactly the enclosed
                        // existing figures; for example, with three figures of which two lie
                        // inside, two are selected and one is unselected.
                        selectedFigs.clear();
                        unselectedFigs.clear();
                        for (int i = figs.size(); i > 0; i--) {
                            tempFig = (Fig) figs.get(i - 1);
                            if (tempFig.getExistFlag()) {
                                if (tempFig.isAreaSelectOn(selectRectangle[0].getX(), selectRectangle[0].getY(), selectRectangle[1].getX() - selectRectangle[0].getX(), selectRectangle[1].getY() - selectRectangle[0].getY())) {
                                    selectedFigs.add(tempFig);
                                } else {
                                    unselectedFigs.add(tempFig);
                                }
                            }
                        }
                    }
                    displaySelectRectangle = false;
                    getDrawPanel().repaint();
                    if (getDrawPanel().getBaseFrame() != null) {
                        getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar("正常选择：请选择对象。（单击鼠标左键）", 1);
                    }
                }
            }
            // A right press on the second press cancels whatever the first press started.
            if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {//如果鼠标右键点击
                pressFlag = FIRSTPRESS;
                if (handleSelected) {
                    // Reshapes the held handle to the anchor, the point where the press began; no
                    // undo action is added.
                    tempFig.reshape(anchorPoint);
                    informer = tempFig.getInformer();
                    if (informer != null) {
                        informer.notifyObservers("move");
                    }
                    tempFig.setHandleSelected(false);
                    getDrawPanel().repaint();
                    handleSelected = false;
                    return;
                } else {

                    // Cancelling a rubber band only hides it; the selection left by the first
                    // press stays as it is.
                    displaySelectRectangle = false;
                    getDrawPanel().repaint();
                    if (getDrawPanel().getBaseFrame() != null) {
                        getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar("正常选择：请选择对象。（单击鼠标左键）", 1);
                    }
                }
            }
        }
        // Reached by the right-press deselect, rubber-band commits and rubber-band cancels, which
        // do not notify on their own.
        getDrawPanel().getManager().getSelectManager().setChanged();
        getDrawPanel().getManager().getSelectManager().notifyObservers();
    }

    /**
     * Between the two presses, plain cursor motion drives the live reshape or the rubber band. In
     * every state, the cursor's model coordinates go to status-bar slots 2 and 3.
     */
    public void mouseMoved(MouseEvent e) {
        float sx = anchorPoint.getX();
        float sy = anchorPoint.getY();
        switch (pressFlag) {
            case 2:
                if (handleSelected) {
                    if (e.isControlDown()) {
                        // Same Ctrl/Shift axis lock that the committing press applies.
                        reshapePoint.setPoint(sx, (e.getY() / this.getApplicationProperty().getScreenScale()));
                    } else if (e.isShiftDown()) {
                        reshapePoint.setPoint((e.getX() / this.getApplicationProperty().getScreenScale()), sy);
                    } else {
                        reshapePoint.setPoint(e.getX() / this.getApplicationProperty().getScreenScale(), e.getY() / this.getApplicationProperty().getScreenScale());
                    }
                    // Snaps, then reshapes on every move, so the figure follows the cursor live;
                    // the committing press repeats this with the final position.
                    getDrawPanel().getManager().snap(this.reshapePoint);
                    tempFig.reshape(reshapePoint);
                    informer = tempFig.getInformer();
                    if (informer != null) {
                        informer.notifyObservers("move");
                    }
                    moveLine.setLine(anchorPoint.getX(), anchorPoint.getY(), reshapePoint.getX(), reshapePoint.getY());
                    // Starts at the raw cursor in model units and ends at the snapped point, so
                    // its length shows the correction.
                    revise_Line.setLine(e.getX() / this.getApplicationProperty().getScreenScale(), e.getY() / this.getApplicationProperty().getScreenScale(), reshapePoint.getX(), reshapePoint.getY());
                    // For example, anchor (100, 50) and snapped point (112, 50) give newPoint (12,
                    // 0).
                    newPoint.setX(reshapePoint.getX() - anchorPoint.getX());
                    newPoint.setY(reshapePoint.getY() - anchorPoint.getY());
                    getDrawPanel().repaint();
                    return;
                } else {
                    this.selectRectangle[0].setPoint(anchorPoint);
                    this.selectRectangle[1].setPoint(e.getX() / this.getApplicationProperty().getScreenScale(), e.getY() / this.getApplicationProperty().getScreenScale());
                    this.getApplicationProperty().getAlgorithm();
                    Algorithm.orderTwoPoint(this.selectRectangle);

                    newPoint.setX(reshapePoint.getX() - anchorPoint.getX());
                    newPoint.setY(reshapePoint.getY() - anchorPoint.getY());
                    getDrawPanel().repaint();
                }
                break;
            case 1:
                break;
        }
        if (getDrawPanel().getBaseFrame() != null) {
            // Uses the static property singleton instead of getApplicationProperty, with the same
            // division by scale as the handlers.
            getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar(" x: " + e.getX() / PrimitiveApplicationProperty.getApplicationProperty().getScreenScale(), 2);
            getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar(" y: " + e.getY() / PrimitiveApplicationProperty.getApplicationProperty().getScreenScale(), 3);
        }
    }

    /**
     * Sets Point back to anchorPoint when selectFig's bounds leave the allowed area: left x or top
     * y below 1, or right x or bottom y above a tenth of the panel's width or height minus 1.
     * Otherwise Point is left unchanged. Each failing test writes the same value, so several
     * failures act like one.
     */
    private void resetPoint(Fig selectFig, FloatPoint Point) {
        float leftX = selectFig.getLeftTopX();
        float topY = selectFig.getLeftTopY();
        float rightX = selectFig.getRightLowX();
        float bottomY = selectFig.getRightLowY();
        // The limit is a tenth of the panel size in pixels, with integer division: a panel 8005
        // wide gives 800, so a right x above 799 resets the point.
        int paperWidth = this.getDrawPanel().getWidth() / 10;
        int paperHeight = this.getDrawPanel().getHeight() / 10;
        if ((rightX) > (paperWidth - 1)) {
            Point.setPoint(anchorPoint.getX(), anchorPoint.getY());//锚点值
        }
        //取值
        if ((bottomY) > (paperHeight - 1)) {
            Point.setPoint(anchorPoint.getX(), anchorPoint.getY());
        }
        if (leftX < 1) {
            Point.setPoint(anchorPoint.getX(), anchorPoint.getY());
        }
        if (topY < 1) {
            Point.setPoint(anchorPoint.getX(), anchorPoint.getY());
        }
    }

    /**
     * Returns true only if every figure in moveList, shifted by the offset mousePoint, stays
     * inside the same limits that resetPoint checks. A null or empty list gives false, so a nudge
     * with nothing selected neither moves nor records anything.
     */
    private boolean allowMove(ArrayList<Fig> moveList, FloatPoint mousePoint) {
        if (moveList == null || moveList.size() == 0) {
            return false;
        }
        // One figure outside the limits blocks the whole group; for example, a figure whose left x
        // is 1.05 nudged by -0.1 reaches 0.95, which is below 1, so no figure moves.
        for (int i = 0; i < moveList.size(); i++) {
            Fig selectFig = moveList.get(i);
            float leftX = selectFig.getLeftTopX() + mousePoint.getX();
            float topY = selectFig.getLeftTopY() + mousePoint.getY();
            float rightX = selectFig.getRightLowX() + mousePoint.getX();
            float bottomY = selectFig.getRightLowY() + mousePoint.getY();
            int paperWidth = this.getDrawPanel().getWidth() / 10;
            int paperHeight = this.getDrawPanel().getHeight() / 10;
            //取值
            if ((rightX) > (paperWidth - 1)) {
                return false;
            }
            if ((bottomY) > (paperHeight - 1)) {
                return false;
            }
            if (leftX < 1) {
                return false;
            }
            if (topY < 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Left-button drags during the second press update the reshape or the rubber band like
     * mouseMoved, but without the Ctrl/Shift axis lock and without status-bar coordinates; on the
     * first press they are ignored.
     */
    public void mouseDragged(MouseEvent e) {
        switch (pressFlag) {
            case 2:

                if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {// 如果左键点击
                    // The event point plus 5, minus the viewport's view position, gives a point in
                    // viewport coordinates. For example, mouse x 400 with the view scrolled to x
                    // 100 gives 305. Drags whose point lies outside the visible viewport or the
                    // panel are ignored.
                    // Without a base frame there is no viewport to check against.
                    if (getDrawPanel().getBaseFrame() != null) {
                        tempJavaPoint.x = (int) ((e.getPoint().getX()) + 5
                                - getDrawPanel().getBaseFrame().getScrollPanel().getViewport().getViewPosition().getX());
                        tempJavaPoint.y = (int) ((e.getPoint().getY()) + 5
                                - getDrawPanel().getBaseFrame().getScrollPanel().getViewport().getViewPosition().getY());
                        if (!(getDrawPanel().getBaseFrame().getScrollPanel().getViewport().contains(tempJavaPoint)
                                && getDrawPanel().contains(e.getPoint()))) {
                            break;
                        }
                    }
                    // The same live snap and reshape as in mouseMoved, taking both axes straight
                    // from the cursor.
                    if (handleSelected) {
                        reshapePoint.setPoint(e.getX() / this.getApplicationProperty().getScreenScale(), e.getY() / this.getApplicationProperty().getScreenScale());
                        getDrawPanel().getManager().snap(this.reshapePoint);
                        tempFig.reshape(reshapePoint);
                        informer = tempFig.getInformer();
                        if (informer != null) {
                            informer.notifyObservers("move");
                        }
                        moveLine.setLine(anchorPoint.getX(), anchorPoint.getY(), reshapePoint.getX(), reshapePoint.getY());
                        revise_Line.setLine(e.getX() / this.getApplicationProperty().getScreenScale(), e.getY() / this.getApplicationProperty().getScreenScale(), reshapePoint.getX(), reshapePoint.getY());
                        newPoint.setX(reshapePoint.getX() - anchorPoint.getX());
                        newPoint.setY(reshapePoint.getY() - anchorPoint.getY());
                        getDrawPanel().repaint();
                    } else {
                        // Only the moving corner follows the cursor; corner [0] is reset to the
                        // anchor each time because the previous reordering may have swapped the
                        // corners.
                        this.selectRectangle[0].setPoint(anchorPoint);
                        this.selectRectangle[1].setPoint(e.getX() / this.getApplicationProperty().getScreenScale(), e.getY() / this.getApplicationProperty().getScreenScale());
                        this.getApplicationProperty().getAlgorithm();
                        Algorithm.orderTwoPoint(this.selectRectangle);
                        getDrawPanel().repaint();
                    }
                }
                break;
            case 1:
                break;
        }
    }

    /**
     * Draws only this mode's overlays. It works on the copy from g.create(), so the scale
     * transform and dashed stroke set here are not left in the Graphics that was passed in.
     */
    public void paint(Graphics g) {
        Graphics2D g2d = (Graphics2D) g.create();
        // The shared transform is reset to a pure scale on each call, so overlays stored in model
        // units land on the right pixels at the current zoom.
        this.getApplicationProperty().getAt().setToScale(this.getApplicationProperty().getScreenScale(), this.getApplicationProperty().getScreenScale());
        g2d.transform(this.getApplicationProperty().getAt());
        if (pressFlag == SECONDPRESS) {
            if (handleSelected) {
                g2d.setColor(this.getApplicationProperty().getModifyAssistantShapeColor());
                // moveLine is drawn with the default solid stroke before the dashed stroke is set;
                // reversing the order would dash both lines.
                g2d.draw(this.moveLine);
                // Three units on and three off, starting at phase 4 of the pattern.
                float[] dash = {3, 3, 3, 3};
                Stroke stroke = new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, .1f, dash, 4);
                g2d.setStroke(stroke);
                g2d.draw(this.revise_Line);
            }
        }
        // Independent of pressFlag: the rubber-band start sets this flag, and commit, cancel and
        // the right-button deselect clear it.
        if (displaySelectRectangle) {
            g2d.setColor(getApplicationProperty().getSelectRectangleColor());
            selectArea.setRect(selectRectangle[0].getX(), selectRectangle[0].getY(), selectRectangle[1].getX() - selectRectangle[0].getX(), selectRectangle[1].getY() - selectRectangle[0].getY());
            g2d.draw(selectArea);
        }
    }

    /**
     * Moves every selected figure 0.1 units left, or 10 with Ctrl, but only if allowMove accepts
     * the whole group. It then sends "move" to each figure's informer and records a single undo
     * move. The other three arrow methods follow the same pattern on their own axis and sign.
     */
    protected void processLeftKeyPressed(KeyEvent e) {
        if ((e.getModifiers() & InputEvent.CTRL_MASK) != 0) {
            if (!allowMove(selectedFigs, new FloatPoint(-10f, 0))) {
                return;
            }
            for (int i = 0; i < selectedFigs.size(); i++) {
                tempFig = (Fig) selectedFigs.get(i);
                tempFig.move(-10f, 0);
                informer = tempFig.getInformer();
                if (informer != null) {
                    informer.notifyObservers("move");
                }
            }
            // flag true marks this as a key move, so the next arrow press updates this undo entry
            // instead of adding a new one.
            rememberMoveAct(selectedFigs, -10f, 0, true);
        } else {
            if (!allowMove(selectedFigs, new FloatPoint(-this.microStep, 0))) {
                return;
            }
            for (int i = 0; i < selectedFigs.size(); i++) {
                tempFig = (Fig) selectedFigs.get(i);
                tempFig.move(-this.microStep, 0);
                informer = tempFig.getInformer();
                if (informer != null) {
                    informer.notifyObservers("move");
                }
            }
            rememberMoveAct(selectedFigs, -this.microStep, 0, true);
        }
    }

    /**
     * Positive x, 0.1 units or 10 with Ctrl.
     */
    protected void processRightKeyPressed(KeyEvent e) {
        if ((e.getModifiers() & InputEvent.CTRL_MASK) != 0) {
            if (!allowMove(selectedFigs, new FloatPoint(10f, 0))) {
                return;
            }
            for (int i = 0; i < selectedFigs.size(); i++) {
                tempFig = (Fig) selectedFigs.get(i);
                tempFig.move(10f, 0);
                informer = tempFig.getInformer();
                if (informer != null) {
                    informer.notifyObservers("move");
                }
            }
            rememberMoveAct(selectedFigs, 10f, 0, true);
        } else {
            if (!allowMove(selectedFigs, new FloatPoint(this.microStep, 0))) {
                return;
            }
            for (int i = 0; i < selectedFigs.size(); i++) {
                tempFig = (Fig) selectedFigs.get(i);
                tempFig.move(this.microStep, 0);
                informer = tempFig.getInformer();
                if (informer != null) {
                    informer.notifyObservers("move");
                }
            }
            rememberMoveAct(selectedFigs, this.microStep, 0, true);
        }
    }

    /**
     * Negative y moves up, because Java2D's y axis grows downward.
     */
    protected void processUpKeyPressed(KeyEvent e) {
        if ((e.getModifiers() & InputEvent.CTRL_MASK) != 0) {
            if (!allowMove(selectedFigs, new FloatPoint(0, -10f))) {
                return;
            }
            for (int i = 0; i < selectedFigs.size(); i++) {
                tempFig = (Fig) selectedFigs.get(i);
                tempFig.move(0, -10f);
                informer = tempFig.getInformer();
                if (informer != null) {
                    informer.notifyObservers("move");
                }
            }
            rememberMoveAct(selectedFigs, 0, -10f, true);
        } else {
            if (!allowMove(selectedFigs, new FloatPoint(0, -this.microStep))) {
                return;
            }
            for (int i = 0; i < selectedFigs.size(); i++) {
                tempFig = (Fig) selectedFigs.get(i);
                tempFig.move(0, -this.microStep);
                informer = tempFig.getInformer();
                if (informer != null) {
                    informer.notifyObservers("move");
                }
            }
            rememberMoveAct(selectedFigs, 0, -this.microStep, true);
        }
    }

    /**
     * Positive y, 0.1 units or 10 with Ctrl.
     */
    protected void processDownKeyPressed(KeyEvent e) {
        if ((e.getModifiers() & InputEvent.CTRL_MASK) != 0) {
            if (!allowMove(selectedFigs, new FloatPoint(0, 10f))) {
                return;
            }
            for (int i = 0; i < selectedFigs.size(); i++) {
                tempFig = (Fig) selectedFigs.get(i);
                tempFig.move(0, 10f);
                informer = tempFig.getInformer();
                if (informer != null) {
                    informer.notifyObservers("move");
                }
            }
            rememberMoveAct(selectedFigs, 0, 10f, true);
        } else {
            if (!allowMove(selectedFigs, new FloatPoint(0, this.microStep))) {
                return;
            }
            for (int i = 0; i < selectedFigs.size(); i++) {
                tempFig = (Fig) selectedFigs.get(i);
                tempFig.move(0, this.microStep);
                informer = tempFig.getInformer();
                if (informer != null) {
                    informer.notifyObservers("move");
                }
            }
            rememberMoveAct(selectedFigs, 0, this.microStep, true);
        }
    }

    /**
     * Returns FIRSTPRESS (1) or SECONDPRESS (2), as set by this class.
     */
    public int getPressFlag() {
        return pressFlag;
    }

    /**
     * Any value other than 1 or 2 makes the mouse handlers ignore presses, moves and drags,
     * because they test only those two values; arrow keys still work.
     */
    public void setPressFlag(int i) {
        pressFlag = i;
    }

    public FloatPoint getAnchorPoint() {
        return anchorPoint;
    }

    /**
     * Replaces the object that every handler reads and writes, so the reshape and rubber band use
     * the new anchor from the next event on.
     */
    public void setAnchorPoint(FloatPoint anchorPoint) {
        this.anchorPoint = anchorPoint;
    }

    public FloatPoint[] getSelectRectangle() {
        return selectRectangle;
    }

    /**
     * The array needs at least two elements, because the handlers and paint index [0] and [1].
     */
    public void setSelectRectangle(FloatPoint[] selectRectangle) {
        this.selectRectangle = selectRectangle;
    }

    public boolean getDisplaySelectRectangle() {
        return displaySelectRectangle;
    }

    /**
     * Only affects what paint draws; the handlers set and clear the flag themselves at the start
     * and end of a rubber band.
     */
    public void setDisplaySelectRectangle(boolean displaySelectRectangle) {
        this.displaySelectRectangle = displaySelectRectangle;
    }

    public Line2D getMoveLine() {
        return moveLine;
    }

    /**
     * Must be non-null, because the handlers call setLine on it during a reshape.
     */
    public void setMoveLine(Line2D moveLine) {
        this.moveLine = moveLine;
    }

    public Rectangle2D getSelectArea() {
        return selectArea;
    }

    /**
     * paint overwrites its bounds on every repaint, so values set here last only until the next
     * repaint while the rectangle is shown.
     */
    public void setSelectArea(Rectangle2D selectArea) {
        this.selectArea = selectArea;
    }

    /**
     * Builds the undo action for one handle reshape. It records the handle that
     * getWhichHandleSelected reports, plus the old and new points. Shape ID 31 also takes the
     * static node number from FigPolyline, and 41 takes it from FigPolygon, both through
     * ActionReshapePoly; any other ID gets a plain ActionReshape.
     */
    public void rememberReshapeAct(ArrayList figs, Fig selectedObj, FloatPoint oldPoint, FloatPoint newPoint) {
        ActionReshape reshapeAction = null;
        if (selectedObj.getShapeID() == 31) {
            reshapeAction = new ActionReshapePoly(figs, selectedObj, selectedObj.getWhichHandleSelected(), FigPolyline.selectedNodeNumber, oldPoint, newPoint);
        } //多边形。
        else if (selectedObj.getShapeID() == 41) {
            reshapeAction = new ActionReshapePoly(figs, selectedObj, selectedObj.getWhichHandleSelected(), FigPolygon.selectedNodeNumber, oldPoint, newPoint);
        } else {
            reshapeAction = new ActionReshape(figs, selectedObj, selectedObj.getWhichHandleSelected(), oldPoint, newPoint);
        }
        // The action is pushed after the figure has already been reshaped, so the action manager
        // receives a change that is already applied.
        getDrawPanel().getManager().getActionManager().addAction(reshapeAction);
    }

    /**
     * Wraps the given list in an ActionCut and pushes it onto the action manager.
     */
    @Override
    public void rememberDeleteAct(ArrayList selectedObjectList) {
        ActionCut cutAction = new ActionCut(selectedObjectList);
        getDrawPanel().getManager().getActionManager().addAction(cutAction);
    }

    /**
     * Same merging as rememberMoveAct with flag true: a key move updates the newest undo entry
     * when that entry is a key-driven ActionMove.
     */
    private void rememberKeyMoveAct(ArrayList selectedObjectList, float dx, float dy) {
        if (!getDrawPanel().getManager().getActionManager().getUndoActionList().isEmpty()) {
            Action act = (Action) getDrawPanel().getManager().getActionManager().getUndoActionList().lastElement();
            if (act instanceof ActionMove) {
                ActionMove moving = (ActionMove) act;
                if (moving.keyAction) {
                    moving.setMoveDx(dx);
                    moving.setMoveDy(dy);
                    return;
                }

            }
        }
        ActionMove moveAction = new ActionMove(selectedObjectList, dx, dy);
        moveAction.keyAction = true;
        getDrawPanel().getManager().getActionManager().addAction(moveAction);
    }

    /**
     * 移动。
     */
    public void rememberMoveAct(ArrayList selectedObjectList, float dx, float dy, boolean flag) {
        // The emptiness check keeps lastElement from being called on an empty undo list. When flag
        // is true and the newest entry is a key-driven ActionMove, dx and dy are passed to its
        // setters and nothing new is pushed, so a run of arrow presses stays one undo entry.
        if (!getDrawPanel().getManager().getActionManager().getUndoActionList().isEmpty()) {
            Action act = (Action) getDrawPanel().getManager().getActionManager().getUndoActionList().lastElement();
            if (act instanceof ActionMove) {
                if (flag) {
                    ActionMove moving = (ActionMove) act;
                    if (moving.keyAction) {
                        moving.setMoveDx(dx);
                        moving.setMoveDy(dy);
                        return;
                    }

                }
            }
        }
        // Otherwise a new entry is pushed with keyAction copied from flag; an entry pushed with
        // flag false is never merged with later key moves.
        ActionMove moveAction = new ActionMove(selectedObjectList, dx, dy);
        moveAction.keyAction = flag;
        getDrawPanel().getManager().getActionManager().addAction(moveAction);
    }

    //选取查点处 距离最近 得图元
    private Fig getBestFigOnPoint(Point mousePoint, ArrayList<Fig> objectList) {
        // Returns the hit figure whose centre is nearest the click, or null when nothing is hit.
        // maxDis holds the smallest distance seen so far.
        Fig selectedFig = null;
        ArrayList<FigDisItem> figDisItemList = getFigsOnPoint(mousePoint, objectList);
        if (figDisItemList != null) {
            FigDisItem figDisItem = null;
            Fig thisFig;
            double maxDis = Double.MAX_VALUE;
            double thisDis;
            for (int i = 0; i < figDisItemList.size(); i++) {
                figDisItem = figDisItemList.get(i);
                thisFig = figDisItem.fig;
                thisDis = figDisItem.distance;
                // The strict comparison keeps the earlier candidate on ties; for example, hits at
                // distances 4.0, 2.5 and 2.5 select the second.
                if (thisDis < maxDis) {
                    selectedFig = thisFig;
                    maxDis = thisDis;
                }
            }
        }
        return selectedFig;
    }

    /**
     * Collects each existing figure that isSelectOn accepts at the click, in model units and with
     * the select-rectangle size as tolerance, paired with the distance from the click to the
     * figure's centre. When nothing is hit it returns an empty list, not null.
     */
    private ArrayList<FigDisItem> getFigsOnPoint(Point mousePoint, ArrayList<Fig> objectList) {
        float screenScale = this.getApplicationProperty().getScreenScale();
        ArrayList<FigDisItem> candidateFigDisItems = new ArrayList<FigDisItem>();
        FigDisItem figDisItem = null;
        Fig fig = null;
        for (int i = 0; i < objectList.size(); i++) {
            fig = objectList.get(i);
            if (fig.getExistFlag()) {
                // At scale 2, a click at pixel (200, 100) becomes (100, 50); a hit figure centred
                // at (103, 54) then gets distance 5.
                float sx = (float) mousePoint.getX() / screenScale;
                float sy = (float) mousePoint.getY() / screenScale;
                if (fig.isSelectOn(sx, sy, this.getApplicationProperty().getSelectRectangleSize())) {
                    double thisDistance = Point2D.distance(sx, sy, fig.getCenterX(), fig.getCenterY());
                    figDisItem = new FigDisItem(fig, thisDistance);
                    candidateFigDisItems.add(figDisItem);
                }
            }
        }
        return candidateFigDisItems;
    }

    /**
     * Pairs a candidate figure with its click-to-centre distance so getBestFigOnPoint can compare
     * candidates without recomputing.
     */
    private class FigDisItem {

        private Fig fig;
        private double distance;

        private FigDisItem(Fig fig, double distance) {
            this.fig = fig;
            this.distance = distance;
        }
    }
}
