/*
 * Moves the figures selected in a drawing panel, by arrow keys or by a two-click gesture whose
 * preview follows the mouse. A first left press fixes the start point. Mouse motion or left drag
 * then shifts the figures step by step toward the cursor, and a second left press commits one undo
 * entry. A right press in between moves the figures back instead. pressFlag, moveLine and
 * tempPoint carry this state between handlers, and every step also drags along text boxes linked
 * to a moved figure by a parent id.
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
import java.util.Hashtable;
import java.util.Observable;

import syrilia.fig.Fig;
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigTextbox;
import syrilia.picture.action.Action;
import syrilia.picture.action.ActionMove;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.MoveSelect;
import syrilia.picture.interaction.ReshapeSelect;
import syrilia.util.FloatPoint;

/**
 * <p>Title: 移动模式</p>
 * 
 * <p>Description: 对绘制面板中的选中图元执行移动操作</p>
 * 
 *
 */
public class MoveMode extends ModifyMode
{
    /**
     * State in which the next left press sets the start point; only in this state do arrow keys
     * move figures.
     */
    private static final int FIRSTPRESS = 1; //第一次单击标识

    /**
     * State after the start point is fixed: mouse motion moves the figures live and the next left
     * press ends the move.
     */
    private static final int SECONDPRESS = 2; //第二次单击标识

    /**
     * Holds FIRSTPRESS or SECONDPRESS; each handler branches on it, so it is the only record of
     * where the gesture stands.
     */
    int pressFlag = FIRSTPRESS; //按键标识

    /**
     * Runs from the start point (X1,Y1) to the end point last applied to the figures (X2,Y2); each
     * new step is measured against X2/Y2, so the figures never jump by the whole distance twice.
     */
    Line2D moveLine = new Line2D.Float(); //移动线

    /**
     * Dashed helper line from the raw cursor position to the snapped or axis-pinned point, so the
     * user sees where snapping moved the target.
     */
    Line2D revise_Line = new Line2D.Float(); //辅助线

    /**
     * Reused scratch point in model coordinates, meaning the screen pixel divided by the screen
     * scale.
     */
    FloatPoint tempPoint = new FloatPoint(); //临时存储当前需要判断的点

    /**
     * Last increment applied, not the total offset; with moveY it is recomputed on every motion,
     * drag or second press.
     */
    float moveX; //线的实际移动距离

    float moveY; //线的实际移动距离

    float minMoveX = 0;

    float minMoveY;

    /**
     * The informer.
     */
    Observable informer;
    
    /**
     * 构造函数
     * @param p DrawPanel
     */
    public MoveMode(DrawPanel p)
    {
        // Swaps in MoveSelect as the panel's selection handler while this mode is active; quit
        // puts ReshapeSelect back.
        super(p);

        p.getManager().setCurrentSelecte(new MoveSelect(p));
        p.getBaseFrame().getStatusBar().displayMessageOnStatusBar("移动：请输入起始点。（单击鼠标左键）",
                1);
        p.repaint();
    }

    /**
     * <p>处理键盘方向键事件</p>
     * @param e KeyEvent
     */
    @Override
    public void keyPressed(KeyEvent e)
    {
        System.err.println("jlfjalsdfjaslfjadjfdasfjsda");
        // Arrow keys are ignored mid-gesture, so keyboard steps cannot mix with a live mouse
        // preview and its undo entry.
        if (pressFlag != FIRSTPRESS)
        {
            return;
        }

        // Each arrow moves all selected figures by 1 unit, or by 10 with Ctrl held; the four cases
        // differ only in sign and axis.
        switch (e.getKeyCode())
        {
        case KeyEvent.VK_LEFT:

            //判断是否为Ctrl+LEFT事件
            if ((e.getModifiers() & InputEvent.CTRL_MASK) != 0)
            {
                // For every figure the center is read before and after the move, and the
                // difference goes to moveTextBox, so linked text boxes follow the distance the
                // figure actually moved.
                for (int i = 0; i < selectedFigs.size(); i++)
                {
                    tempFig = (Fig) selectedFigs.get(i);
                    float xPre = tempFig.getCenterX();
                    float yPre = tempFig.getCenterY();

                    tempFig.move(-10F, 0);
                    informer = tempFig.getInformer();
                    if(informer != null)
                    	informer.notifyObservers("move");
                    moveTextBox(tempFig, tempFig.getCenterX() - xPre, tempFig.getCenterY() - yPre);
                    
                }
                // Keyboard steps go through rememberKeyMoveAct, which folds a run of arrow presses
                // into the last keyboard undo entry instead of stacking one entry per press.
                rememberKeyMoveAct(selectedFigs, unselectedFigs, -10F, 0);
            }

            //判断是否为单独的LEFT事件
            else
            {
                for (int i = 0; i < selectedFigs.size(); i++)
                {
                    tempFig = (Fig) selectedFigs.get(i);
                    float xPre = tempFig.getCenterX();
                    float yPre = tempFig.getCenterY();
                    tempFig.move(-1F, 0);
                    informer = tempFig.getInformer();
                    if(informer != null)
                    	informer.notifyObservers("move");
                    moveTextBox(tempFig, tempFig.getCenterX() - xPre, tempFig.getCenterY() - yPre);
                }

                rememberKeyMoveAct(selectedFigs, unselectedFigs, -1F, 0);
            }

            break;

        case KeyEvent.VK_UP:

            //判断是否为Ctrl+UP事件
            if ((e.getModifiers() & InputEvent.CTRL_MASK) != 0)
            {
                for (int i = 0; i < selectedFigs.size(); i++)
                {
                    tempFig = (Fig) selectedFigs.get(i);
                    float xPre = tempFig.getCenterX();
                    float yPre = tempFig.getCenterY();
                    tempFig.move(0, -10F);
                    informer = tempFig.getInformer();
                    if(informer != null)
                    	informer.notifyObservers("move");
                    moveTextBox(tempFig, tempFig.getCenterX() - xPre, tempFig.getCenterY() - yPre);
                }
                rememberKeyMoveAct(selectedFigs, unselectedFigs, 0, -10F);
            }

            //判断是否为单独的UP事件
            else
            {
                for (int i = 0; i < selectedFigs.size(); i++)
                {
                    tempFig = (Fig) selectedFigs.get(i);
                    float xPre = tempFig.getCenterX();
                    float yPre = tempFig.getCenterY();
                    tempFig.move(0, -1F);
                    informer = tempFig.getInformer();
                    if(informer != null)
                    	informer.notifyObservers("move");
                    moveTextBox(tempFig, tempFig.getCenterX() - xPre, tempFig.getCenterY() - yPre);
                }
                rememberKeyMoveAct(selectedFigs, unselectedFigs, 0, -1F);
            }

            break;

        case KeyEvent.VK_RIGHT:

            //判断是否为Ctrl+Right事件
            if ((e.getModifiers() & InputEvent.CTRL_MASK) != 0)
            {
                for (int i = 0; i < selectedFigs.size(); i++)
                {
                    tempFig = (Fig) selectedFigs.get(i);
                    float xPre = tempFig.getCenterX();
                    float yPre = tempFig.getCenterY();
                    tempFig.move(10F, 0);
                    informer = tempFig.getInformer();
                    if(informer != null)
                    	informer.notifyObservers("move");
                    moveTextBox(tempFig, tempFig.getCenterX() - xPre, tempFig.getCenterY() - yPre);
                }
                rememberKeyMoveAct(selectedFigs, unselectedFigs, 10F, 0);
            }

            //判断是否为单独的Right事件
            else
            {
                for (int i = 0; i < selectedFigs.size(); i++)
                {
                    tempFig = (Fig) selectedFigs.get(i);
                    float xPre = tempFig.getCenterX();
                    float yPre = tempFig.getCenterY();
                    tempFig.move(1F, 0);
                    informer = tempFig.getInformer();
                    if(informer != null)
                    	informer.notifyObservers("move");
                    moveTextBox(tempFig, tempFig.getCenterX() - xPre, tempFig.getCenterY() - yPre);
                }
                rememberKeyMoveAct(selectedFigs, unselectedFigs, 1F, 0);
            }

            break;

        case KeyEvent.VK_DOWN:

            //判断是否为Ctrl+DOWN事件
            if ((e.getModifiers() & InputEvent.CTRL_MASK) != 0)
            {
                for (int i = 0; i < selectedFigs.size(); i++)
                {
                    tempFig = (Fig) selectedFigs.get(i);
                    float xPre = tempFig.getCenterX();
                    float yPre = tempFig.getCenterY();
                    tempFig.move(0, 10F);
                    informer = tempFig.getInformer();
                    if(informer != null)
                    	informer.notifyObservers("move");
                    moveTextBox(tempFig, tempFig.getCenterX() - xPre, tempFig.getCenterY() - yPre);
                }
                rememberKeyMoveAct(selectedFigs, unselectedFigs, 0, 10F);
            }

            //判断是否为单独的DOWN事件
            else
            {
                for (int i = 0; i < selectedFigs.size(); i++)
                {
                    tempFig = (Fig) selectedFigs.get(i);
                    float xPre = tempFig.getCenterX();
                    float yPre = tempFig.getCenterY();
                    tempFig.move(0, 1F);
                    informer = tempFig.getInformer();
                    if(informer != null)
                    	informer.notifyObservers("move");
                    moveTextBox(tempFig, tempFig.getCenterX() - xPre, tempFig.getCenterY() - yPre);
                }
                rememberKeyMoveAct(selectedFigs, unselectedFigs, 0, 1F);
            }

            break;

        default:
            break;
        }

        drawPanel.repaint();
    }

    /**
     * <p>处理鼠标点击事件</p>
     * @param e MouseEvent
     */
    @Override
    public void mousePressed(MouseEvent e)
    {
        // Two-click protocol: in FIRSTPRESS a left press starts the move and a right press leaves
        // the mode; in SECONDPRESS a left press commits and a right press cancels.
        switch (pressFlag)
        {
        case FIRSTPRESS:

            //第一次鼠标左击事件
            if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0)
            {
                // Switching the state first means the following mouseMoved events start moving
                // figures from this point on.
                pressFlag = SECONDPRESS;

                // Dividing by the screen scale turns panel pixels into model coordinates; at scale
                // 2, a click at pixel (100,40) becomes (50,20).
                tempPoint.setX(e.getX() / applicationProperty.getScreenScale());
                tempPoint.setY(e.getY() / applicationProperty.getScreenScale());

                // Snapping may move tempPoint onto a nearby feature, so both lines below are built
                // from the snapped point, not from the raw click.
                drawPanel.getManager().snap(tempPoint); //鼠标捕捉处理

                // Both lines start as zero-length at the start point, so the first motion step is
                // measured from here.
                moveLine.setLine(tempPoint.getX(), tempPoint.getY(), tempPoint.getX(),
                        tempPoint.getY());
                revise_Line.setLine(tempPoint.getX(), tempPoint.getY(), tempPoint.getX(),
                        tempPoint.getY());
                drawPanel.repaint();
                drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(
                        "移动：请输入结束点。（单击鼠标左键，单击右键取消本次移动）", 1);
            }

            //判断鼠标中键事件
            if ((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0)
            {
            }

            //判断鼠标右击事件，退出本模式
            if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
            {
                // A right press before any start point resets the prompt and hands control back to
                // the default mode.
                pressFlag = FIRSTPRESS;
                drawPanel.repaint();
                drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(
                        "移动：请输入起始点。（单击鼠标左键）", 1);
                drawPanel.getManager().backToDefaultMode();
            }

            break;

        case SECONDPRESS:

            if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0)
            {
                // Returning to FIRSTPRESS ends the gesture; later mouse motion no longer moves
                // figures until a new start click.
                pressFlag = FIRSTPRESS;
                tempPoint.setX(e.getX() / applicationProperty.getScreenScale());
                tempPoint.setY(e.getY() / applicationProperty.getScreenScale());

                drawPanel.getManager().snap(tempPoint); //鼠标捕捉处理

                // Only the distance since the last preview step is applied here, because
                // mouseMoved already moved the figures up to moveLine's end.
                moveX = (float) (tempPoint.getX() - moveLine.getX2());
                moveY = (float) (tempPoint.getY() - moveLine.getY2());
                moveLine
                        .setLine(moveLine.getX1(), moveLine.getY1(), tempPoint.getX(),
                                tempPoint.getY());
                revise_Line.setLine(moveLine.getX1(), moveLine.getY1(), tempPoint.getX(),
                        tempPoint.getY());

                // Keyed by figure, so a figure that appears more than once in selectedFigs is
                // moved only once.
                Hashtable processedFigs = new Hashtable(); //已处理的图元

                for (int i = 0; i < selectedFigs.size(); i++)
                {
                    tempFig = (Fig) selectedFigs.get(i);

                    float xPre = tempFig.getCenterX();
                    float yPre = tempFig.getCenterY();

                    //如果没处理过
                    if (processedFigs.get(tempFig) == null)
                    {
                        // Ctrl keeps only the vertical part of this last step and Shift only the
                        // horizontal part, matching the axis pinning done in mouseMoved.
                        if (e.isControlDown()) //Ctrl 匹配斜线X轴或Y轴正方向移动
                            tempFig.move(0, moveY);
                        else if (e.isShiftDown()) //Shift 匹配斜线X轴或Y轴负方向移动
                            tempFig.move(moveX, 0);
                        else
                            tempFig.move(moveX, moveY);
                        informer = tempFig.getInformer();
                        if(informer != null)
                        	informer.notifyObservers("move");
                        moveTextBox(tempFig, tempFig.getCenterX() - xPre, tempFig.getCenterY() - yPre);
                        //标记为已处理
                        processedFigs.put(tempFig, "proccess");
                    }
                }

                // The undo entry holds the total offset from start to end point, not the last
                // increment, so one undo covers the whole two-click move. The part of this step
                // that Ctrl or Shift kept off an axis is left out.
                float undoX = (float) (moveLine.getX2() - moveLine.getX1()) - (e.isControlDown() ? moveX : 0);
                // Example: start (10,10), last preview end (30,20), click at (35,22) gives step
                // (5,2) and total (25,12); with no modifier the entry is (25,12), with Ctrl
                // (20,12), with Shift alone (25,10).
                float undoY = (float) (moveLine.getY2() - moveLine.getY1())
                        - ((!e.isControlDown() && e.isShiftDown()) ? moveY : 0);
                // Added straight to the undo list as a new entry, separate from any keyboard entry
                // before it.
                rememberMoveAct(selectedFigs, unselectedFigs, undoX, undoY);
                drawPanel.repaint();
                drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(
                        "移动：请输入起始点。（单击鼠标左键）", 1);
            }

            //判断鼠标中键事件
            if ((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0)
            {
            }

            //判断鼠标右击事件，取消本次移动
            if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
            {
                // A cancel records no undo entry; it only puts the figures back and resets the
                // state.
                pressFlag = FIRSTPRESS;
                listIterator = drawPanel.getManager().getSelectedFigs().listIterator();

                //已处理的图元
                Hashtable processedFigs = new Hashtable();

                for (int i = 0; i < selectedFigs.size(); i++)
                {
                    tempFig = (Fig) selectedFigs.get(i);

                    //如果没处理过
                    if (processedFigs.get(tempFig) == null)
                    {
                        float xPre = tempFig.getCenterX();
                        float yPre = tempFig.getCenterY();
                        // The offset is start minus current end, which undoes every preview step
                        // applied so far; for example a start at (10,10) and an end at (35,22)
                        // move each figure by (-25,-12).
                        tempFig.move((float) (moveLine.getX1() - moveLine.getX2()), (float) (moveLine
                                .getY1() - moveLine.getY2()));

                        informer = tempFig.getInformer();
                        if(informer != null)
                        	informer.notifyObservers("move");
                        moveTextBox(tempFig, tempFig.getCenterX() - xPre, tempFig.getCenterY() - yPre);
                     	
                        //标记为已处理
                        processedFigs.put(tempFig, "proccess");
                    }
                }

                drawPanel.repaint();
                drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(
                        "移动：请输入起始点。（单击鼠标左键）", 1);
            }

            break;

        default:
            break;
        }
    }

    /**
     * 处理鼠标移动事件
     * @param e MouseEvent
     */
    @Override
    public void mouseMoved(MouseEvent e)
    {
        // Only an active gesture moves figures on plain mouse motion; in FIRSTPRESS this handler
        // does nothing.
        if (pressFlag == SECONDPRESS)
        {
            // Shift pins Y to the start point, so the move stays horizontal; Ctrl pins X to the
            // start point, so it stays vertical. Example: start (10,10), cursor at model (40,25)
            // with Shift gives target (40,10).
            if (e.isShiftDown()) //Shift 匹配斜线X轴或Y轴负方向移动
            {
                tempPoint.setX(e.getX() / applicationProperty.getScreenScale());
                tempPoint.setY((float) moveLine.getY1());
            }
            else if (e.isControlDown()) //Ctrl 匹配斜线X轴或Y轴正方向移动
            {
                tempPoint.setX((float) moveLine.getX1());
                tempPoint.setY(e.getY() / applicationProperty.getScreenScale());
            }
            else
            {
                tempPoint.setX(e.getX() / applicationProperty.getScreenScale());
                tempPoint.setY(e.getY() / applicationProperty.getScreenScale());
            }

            drawPanel.getManager().snap(tempPoint); //鼠标捕捉处理

            // The increment is target minus the previous end; continuing the example with the
            // previous end at (10,10), the step is (30,0).
            moveX = (float) (tempPoint.getX() - moveLine.getX2());
            moveY = (float) (tempPoint.getY() - moveLine.getY2());
            moveLine
                    .setLine(moveLine.getX1(), moveLine.getY1(), tempPoint.getX(),
                            tempPoint.getY());
            // The dashed line starts at the unsnapped, unpinned cursor, so it shows how far
            // snapping or pinning pulled the target.
            revise_Line.setLine(e.getX() / applicationProperty.getScreenScale(), e.getY()
                    / applicationProperty.getScreenScale(), tempPoint.getX(), tempPoint.getY());

            //已处理的图元
            Hashtable processedFigs = new Hashtable();

            // Because the target point is already pinned to an axis, the full (moveX, moveY) is
            // applied here without checking modifiers again.
            for (int i = 0; i < selectedFigs.size(); i++)
            {
                tempFig = (Fig) selectedFigs.get(i);
                float xPre = tempFig.getCenterX(); //记录移动前图元的中心点坐标值
                float yPre = tempFig.getCenterY();
                //如果没处理过
                if (processedFigs.get(tempFig) == null)
                {
                    // The point is already pinned above, so both parts of the step are applied.
                    tempFig.move(moveX, moveY);
                    informer = tempFig.getInformer();
                    if(informer != null)
                    	informer.notifyObservers("move");
                    moveTextBox(tempFig, tempFig.getCenterX() - xPre, tempFig.getCenterY() - yPre);
                	
                    //标记为已处理
                    processedFigs.put(tempFig, "proccess");
                }
            }

            drawPanel.repaint();
        }
    }

    /**
     * 处理鼠标拖动事件
     * @param e MouseEvent
     */
    @Override
    public void mouseDragged(MouseEvent e)
    {
        switch (pressFlag)
        {
        case SECONDPRESS:

            if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0)
            {
                // Converts the cursor to viewport coordinates by subtracting the scroll position,
                // and adds 5 pixels of margin, so drags near or past the visible edge are ignored.
                tempJavaPoint.x = (int) (e.getPoint().getX() + 5 - drawPanel.getBaseFrame()
                        .getDrawScrollPanel().getViewport().getViewPosition().getX());
                tempJavaPoint.y = (int) (e.getPoint().getY() + 5 - drawPanel.getBaseFrame()
                        .getDrawScrollPanel().getViewport().getViewPosition().getY());

                // The figures move only while the cursor is inside both the visible viewport and
                // the panel; outside it the event changes nothing.
                if (drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().contains(
                        tempJavaPoint)
                        && drawPanel.contains(e.getPoint()))
                {
                    tempPoint.setX(e.getX() / applicationProperty.getScreenScale());
                    tempPoint.setY(e.getY() / applicationProperty.getScreenScale());

                    drawPanel.getManager().snap(tempPoint); //鼠标捕捉处理
                    // Here pinning uses the previous end point rather than the start point, so
                    // with Ctrl the X step is zero and with Shift the Y step is zero.
                    if (e.isControlDown())
                        tempPoint.setX((float) moveLine.getX2());
                    else if (e.isShiftDown())
                        tempPoint.setY((float) moveLine.getY2());

                    moveX = (float) (tempPoint.getX() - moveLine.getX2());
                    moveY = (float) (tempPoint.getY() - moveLine.getY2());
                    moveLine.setLine(moveLine.getX1(), moveLine.getY1(), tempPoint.getX(),
                            tempPoint.getY());
                    revise_Line.setLine(e.getX() / applicationProperty.getScreenScale(), e.getY()
                            / applicationProperty.getScreenScale(), tempPoint.getX(), tempPoint
                            .getY());

                    // Unlike the click and motion handlers, this loop keeps no processedFigs
                    // table.
                    for (int i = 0; i < selectedFigs.size(); i++)
                    {
                        tempFig = (Fig) selectedFigs.get(i);
                        float xPre = tempFig.getCenterX();
                        float yPre = tempFig.getCenterY();

                        if (e.isControlDown()) //Ctrl 匹配斜线X轴或Y轴正方向移动
                            tempFig.move(0, moveY);
                        else if (e.isShiftDown()) //Shift 匹配斜线X轴或Y轴正方向移动
                            tempFig.move(moveX, 0);
                        else
                            tempFig.move(moveX, moveY);
                        informer = tempFig.getInformer();
                        if(informer != null)
                        	informer.notifyObservers("move");
                        moveTextBox(tempFig, tempFig.getCenterX() - xPre, tempFig.getCenterY() - yPre);
                    }

                    drawPanel.repaint();
                }
            }

            //判断鼠标中键事件
            if ((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0)
            {
            }

            //判断鼠标右击事件
            if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
            {
            }

            break;

        default:
            break;
        }
    }

    //绘制辅助线
    @Override
    public void paint(Graphics g)
    {
        Graphics2D g2d = (Graphics2D) g.create();
        g2d.setColor(applicationProperty.getModifyAssistantShapeColor());

        // Resets the shared transform to a pure scale each time, so the lines, stored in model
        // units, are drawn at the current zoom.
        applicationProperty.getAt().setToScale(applicationProperty.getScreenScale(),
                applicationProperty.getScreenScale());

        g2d.transform(applicationProperty.getAt());
        if (pressFlag == SECONDPRESS)
        {
            g2d.draw(moveLine);
            // The second line is dashed with 3-unit dashes and gaps, starting 4 units into the
            // pattern, to set it apart from the solid move line.
            g2d.setStroke(new BasicStroke(1f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 0.1f, new float[]
            { 3, 3, 3, 3 }, (float) 4));
            g2d.draw(revise_Line);
        }
    }

    /**
     * 当本模式被其它模式取代时，需要进行必要的清理工作
     */
    @Override
    public void quit()
    {
        // Restores the reshape selection handler that the constructor replaced with MoveSelect.
        drawPanel.getManager().setCurrentSelecte(new ReshapeSelect(drawPanel));
        drawPanel.repaint();
    }

    /**
     * 
     * @return int
     */
    public int getPressFlag()
    {
        return pressFlag;
    }

    /**
     * 
     * @param pressFlag int
     */
    public void setPressFlag(int pressFlag)
    {
        // A value other than FIRSTPRESS or SECONDPRESS makes every handler here skip its work
        // until the value is set back.
        this.pressFlag = pressFlag;
    }

    /**
     * 
     * @return Line2D
     */
    public Line2D getMoveLine()
    {
        return moveLine;
    }

    /**
     * 
     * @param moveLine Line2D
     */
    public void setMoveLine(Line2D moveLine)
    {
        // The handlers read and rewrite this object's end points, so a replacement line becomes
        // both the start and the baseline of the running gesture.
        this.moveLine = moveLine;
    }

    /**
     * 
     * @return FloatPoint
     */
    public FloatPoint getTempPoint()
    {
        return tempPoint;
    }

    /**
     * 
     * @param tempPoint FloatPoint
     */
    public void setTempPoint(FloatPoint tempPoint)
    {
        // Handlers write into this object in place, so a caller's point passed in here is
        // overwritten by later events.
        this.tempPoint = tempPoint;
    }

    /**
     * 存储移动操作 
     * @param selected ArrayList
     * @param unSelected ArrayList
     * @param moveX float
     * @param moveY float
     */
    public void rememberMoveAct(ArrayList selected, ArrayList unSelected, float moveX,
            float moveY)
    {
        //生成Action对象
        ActionMove actMove = new ActionMove(selected, unSelected, moveX, moveY);

        //加入管理器的动作栈
        drawPanel.getManager().getActionManager().getUndoActionList().add(actMove);
    }

    /**
     * 键盘移动动作
     * 如果最后一个Action是键盘移动，则更新其移动量，否则加入新的键盘移动动作
     * @param selected ArrayList
     * @param unSelected ArrayList
     * @param moveX float
     * @param moveY float
     */
    public void rememberKeyMoveAct(ArrayList selected, ArrayList unSelected, float moveX,
            float moveY)
    {
    	// An empty undo list yields null, which fails the instanceof test below, so the first key
    	// press always adds a new entry.
    	Action lastElement = drawPanel.getManager().getActionManager().getUndoActionList().isEmpty()
    			? null
    			: (Action)drawPanel.getManager().getActionManager().getUndoActionList().lastElement();
    	// Consecutive arrow presses reuse the last keyboard move entry and pass only this press's
    	// offset to its setters; any other action in between starts a new entry.
    	if(lastElement instanceof ActionMove && ((ActionMove)lastElement).keyAction)
    	{
    		((ActionMove)lastElement).setMoveDx(moveX);
    		((ActionMove)lastElement).setMoveDy(moveY);
    	}
    	else
    	{
    		// The keyAction flag marks this entry as mergeable for the next arrow press.
    		ActionMove actionMove = new ActionMove(selected, unSelected, moveX, moveY);
    		actionMove.keyAction = true;
    		drawPanel.getManager().getActionManager()
            .addAction(actionMove);
    	}
       
    }

    /**
     * 移动文本框
     * @param fig Fig
     * @param xVariety float
     * @param yVariety float
     */
    public void moveTextBox(Fig fig, float xVariety, float yVariety)
    {
        // The figure name is the link key when present, otherwise the id; text boxes point at
        // their parent with this value followed by "@".
        Object id = (fig.getFigName() == null) ? fig.getId() : fig.getFigName();

        String parent_id = id.toString();
        ArrayList texts = findTextBoxByPid(parent_id);

        if (texts != null && texts.size() > 0)
        {
            for (int i = 0; i < texts.size(); i++)
            {
                // Selected text boxes are skipped because the selection loop already moves them;
                // moving them here too would shift them twice.
                if(!drawPanel.getManager().getSelectedFigs().contains(texts.get(i)))
                {
                    ((Fig) texts.get(i)).move(xVariety, yVariety);
                    Observable informer = ((Fig)texts.get(i)).getInformer();
                    if(informer != null)
                    	informer.notifyObservers("move");
                }
            }
        }
    }

    /**
     * 通过父图元的Id获取相应的文本框
     * @param parent_id String
     * @return ArrayList
     */
    public ArrayList<Fig> findTextBoxByPid(String parent_id)
    {
        // Scans every figure in the panel on each call, so its cost grows with the drawing size
        // for each moved figure and each step.
        ArrayList figs = drawPanel.getManager().getAllFigs();
        ArrayList<Fig> texts = new ArrayList<Fig>();
        for (Fig o : (ArrayList<Fig>) figs)
        {
            //需要进行示例判断
            if (o instanceof FigDTextbox)
            {
                // Only parent ids that contain "@" are used; others, and null ones, never match.
                if (((FigDTextbox) o).getParentId() != null
                        && ((FigDTextbox) o).getParentId().contains("@"))
                {
                    // Keeps the text before the first "@"; for example a parent id of "12@3"
                    // matches a figure whose key is "12".
                    String current_parent_id = ((FigDTextbox) o).getParentId().substring(0,
                            ((FigDTextbox) o).getParentId().indexOf("@"));
                    if (parent_id.equals(current_parent_id))
                    {
                        texts.add(o);
                    }
                }
            }

            //如果是文本类型的
            else if (o instanceof FigTextbox)
            {
                if (((FigTextbox) o).getParentId() != null
                        && ((FigTextbox) o).getParentId().contains("@"))
                {
                    String current_parent_id = ((FigTextbox) o).getParentId().substring(0,
                            ((FigTextbox) o).getParentId().indexOf("@"));
                    if (parent_id.equals(current_parent_id))
                    {
                        texts.add(o);
                    }
                }
            }
        }

        // Never null: when nothing matches, an empty list comes back and moveTextBox moves
        // nothing.
        return texts;
    }
}
