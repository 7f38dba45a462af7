/*
 * Left clicks lay down polygon vertices, and a right click ends the polygon. The first left click
 * creates newFig from the snapped point. While pressFlag is OTHERPRESS, mouse moves and in-view
 * left drags rewrite newFig.getLastPoint() to follow the pointer, and each further left click
 * appends a copy of the snapped click point, which becomes the node that later moves update. All
 * points are converted from screen pixels to drawing units and snapped by the grid layer. paint
 * draws the unfinished polygon on a scaled copy of the Graphics.
 */
package syrilia.primitive.interaction.mode;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import syrilia.fig.FigPolygon;
import syrilia.primitive.interaction.DrawPanel;
import syrilia.util.FloatPoint;

/**
 *
 * 画多边形的鼠标模式类。
 *
 */
public class CreatePolygonMode extends CreateMode {
    /**
     * FIRSTPRESS waits for the first vertex. OTHERPRESS means newFig exists and its last node
     * tracks the pointer; each left click fixes a vertex and a right click finishes the polygon.
     */
    protected static final int FIRSTPRESS = 1;
    protected static final int OTHERPRESS = 2;

    /**
     * Starts at FIRSTPRESS, and every right click in OTHERPRESS returns it there, whether or not
     * the polygon is kept.
     */
    int pressFlag = FIRSTPRESS;
    /**
     * Scratch point rewritten on every event.
     */
    FloatPoint tempPoint = new FloatPoint();

    public CreatePolygonMode(DrawPanel drawPanel) {
        super(drawPanel);

        //更新状态栏显示的信息
        getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar("画多边形：请输入第一点。（单击鼠标左键）",1);
        // The first repaint follows the status prompt; no figure exists yet, so paint draws
        // nothing.
        getDrawPanel().repaint();
    }
    /**
     * With no default case, a pressFlag other than the two constants makes the press do nothing.
     */
    @Override
    public void mousePressed(MouseEvent e) {
        //按下鼠标
        switch (pressFlag) {
            // Buttons are checked by independent ifs, so a press reporting several buttons runs
            // each matching branch.
            case FIRSTPRESS:
                //第一次按下鼠标左键
                //1.判断鼠标按钮
                if((e.getModifiers() & InputEvent.BUTTON1_MASK)!=0) {
                    //2.修改pressFlag属性，更新main panel内容。
                    pressFlag = OTHERPRESS;

                    // Screen pixels divided by the screen scale give model units, e.g. x 90 at
                    // scale 3 becomes 30.
                    tempPoint.setX(e.getX()/getApplicationProperty().getScreenScale());
                    tempPoint.setY(e.getY()/getApplicationProperty().getScreenScale());
                    // The result of snap is not used, so the code relies on the grid layer
                    // adjusting tempPoint itself.
                    getDrawPanel().getManager().getLayManager().getGridLay().snap(tempPoint);


                    // The first vertex is passed as both points, so the figure starts with no
                    // extent.
                    newFig = new FigPolygon(getDrawPanel().getFileProperty().getIdCount(),tempPoint.getX(), tempPoint.getY(),tempPoint.getX(), tempPoint.getY(), getApplicationProperty().getCurrentColor(),
                            getApplicationProperty().getCurrentLineWidth(), getApplicationProperty().getCurrentLineStyle(), getDrawPanel());
                    // newFig was given tempPoint's coordinates as float values, so reusing
                    // tempPoint later cannot move the first vertex.
                    newFig.adjust();
                    // The repaint shows the new figure at once, still with no extent.
                    getDrawPanel().repaint();



                    //更新状态栏显示的信息
                    getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar("画多边形：请输入下一点。（单击鼠标左键，单击右键结束本次作图）",1);
                }
                //第一次按下鼠标中键
                if((e.getModifiers() & InputEvent.BUTTON2_MASK)!=0) {

                }
                //第一次按下鼠标右键
                if((e.getModifiers() & InputEvent.BUTTON3_MASK)!=0) {
                    //按下右键表示退出这个画多边形模式。
                    getDrawPanel().getManager().backToDefaultMode();
                }
                // Without this break, the same left click would fall into OTHERPRESS and append a
                // second node at the first point.
                break;
            case OTHERPRESS:
                //再次按下鼠标左键
                //1.判断鼠标按钮
                if((e.getModifiers() & InputEvent.BUTTON1_MASK)!=0) {
                    //2.取得当前点
                    tempPoint.setX(e.getX()/getApplicationProperty().getScreenScale());
                    tempPoint.setY(e.getY()/getApplicationProperty().getScreenScale());
                    // The vertex is added as a new FloatPoint because tempPoint is rewritten on
                    // every later event.
                    getDrawPanel().getManager().getLayManager().getGridLay().snap(tempPoint);

                    //向图形添加下一个点。并且要注意更新新建任务图形的永久属性
                    newFig.addNextNode(new FloatPoint(tempPoint));
                    //更新新建任务图形的永久属性
                    newFig.adjust();
                    //更新面板内容。
                    getDrawPanel().repaint();

                    //更新状态栏显示的信息
                    getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar("画多边形：请输入下一点。（单击鼠标左键）",1);
                }
                //再次按下鼠标中键
                if((e.getModifiers() & InputEvent.BUTTON2_MASK)!=0) {

                }
                //再次按下鼠标右键
                if((e.getModifiers() & InputEvent.BUTTON3_MASK)!=0) {
                    //回到第一次按下的键FIRSTPRESS
                    pressFlag = FIRSTPRESS;
                    //结束此次画图，但是依旧保持画图模式不变
                    //去掉随鼠标移动的最后一个点，节点足够多时才保存该多边形
                    newFig.removeLastPoint();
                    // The trailing node only followed the pointer, so it is removed first. A
                    // polygon left with fewer than three nodes is dropped without being added or
                    // recorded, while the mode stays active.
                    if(((FigPolygon)newFig).getNodePoints().size()>2){
                        // 1. 添加为管理者的最上层多边形
                        getDrawPanel().getManager().addFig(newFig);
                        // A kept polygon is put at index 0 of unselectedFigs after it has been
                        // handed to the manager.
                        unselectedFigs.add(0, newFig);
                        // The id index takes a Long key built from the figure's id, the same id
                        // later passed to rememberCreateAct.
                        getDrawPanel().getManager().getIndexFigs().put(new Long(newFig.getId()), newFig);
                        // 2. 存储画多边形的动作
                        super.rememberCreateAct(newFig.getId());
                    }
                    // 3. 更新newFig置为null.这样，下一个新图形便可以重新生成一个新的对象
                    newFig = null;
                    // 4. 更新面板内容
                    getDrawPanel().repaint();


                    //更新状态栏显示的信息
                    getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar("画多边形：请输入第一点。（单击鼠标左键）",1);

                }

                break;

        }
    }
    @Override
    public void mouseMoved(MouseEvent e) {
        // In FIRSTPRESS no polygon exists, so moves are ignored, and the switch also ignores any
        // other value.
        switch (pressFlag) {
            case FIRSTPRESS:
                break;
            case OTHERPRESS:
                //移动时更新多边形的最后一个点，并更新面板内容。
                tempPoint.setX(e.getX()/getApplicationProperty().getScreenScale());
                tempPoint.setY(e.getY()/getApplicationProperty().getScreenScale());
                // Moves use the same pixel-to-unit conversion and grid snap as clicks, so the
                // previewed vertex sits where a click there would put it.
                getDrawPanel().getManager().getLayManager().getGridLay().snap(tempPoint);

                // Only the last node moves; earlier vertices stay fixed. Assumes newFig is set
                // whenever pressFlag is OTHERPRESS.
                newFig.getLastPoint().setX(tempPoint.getX());
                newFig.getLastPoint().setY(tempPoint.getY());

                // adjust and repaint follow each change of the last node, so the rubber-band edge
                // on screen stays in step.
                newFig.adjust();

                getDrawPanel().repaint();
                break;

        }

    }
    @Override
    public void mouseDragged(MouseEvent e) {
        // Only left drags do anything, and only when the shifted point lies in the viewport and
        // the raw point lies in the panel; the middle and right checks below are empty.
        if((e.getModifiers() & InputEvent.BUTTON1_MASK)!=0) {
            //在鼠标左键的情况下，如果鼠标处于绘图区，才执行下列语句。
            //如果鼠标不处于绘图区，则不执行任何东西。

            tempJavaPoint.x = (int)(e.getPoint().getX()+5) - (int)getDrawPanel().getBaseFrame().getScrollPanel().getViewport().getViewPosition().getX();
            // The view position is subtracted to get viewport coordinates for its contains check;
            // e.g. x 300 with view x 250 gives 305 - 250 = 55.
            tempJavaPoint.y =(int)(e.getPoint().getY()+5) - (int)getDrawPanel().getBaseFrame().getScrollPanel().getViewport().getViewPosition().getY();

            //只有鼠标位于可见绘图区内时才更新图形。
            if(getDrawPanel().getBaseFrame().getScrollPanel().getViewport().contains(tempJavaPoint)&&getDrawPanel().contains(e.getPoint())) {
                //1.判断按下鼠标的次数
                switch (pressFlag) {
                    case FIRSTPRESS:

                        break;
                    case OTHERPRESS:

                        // Same update as mouseMoved, so dragging between clicks also stretches the
                        // last edge; releasing adds no vertex.
                        tempPoint.setX(e.getX()/getApplicationProperty().getScreenScale());
                        tempPoint.setY(e.getY()/getApplicationProperty().getScreenScale());
                        getDrawPanel().getManager().getLayManager().getGridLay().snap(tempPoint);

                        newFig.getLastPoint().setX(tempPoint.getX());
                        newFig.getLastPoint().setY(tempPoint.getY());

                        newFig.adjust();

                        getDrawPanel().repaint();
                        break;
                }
            }
        }
        //2.判断鼠标中键
        if((e.getModifiers() & InputEvent.BUTTON2_MASK)!=0) {

        }
        //3.判断鼠标右键
        if((e.getModifiers() & InputEvent.BUTTON3_MASK)!=0) {

        }
    }
    @Override
    public void paint(Graphics g) {
        //1.拷贝出Graphics的副本Graphics2D g2d，并按屏幕比例缩放。
        Graphics2D g2d = (Graphics2D)g.create();
        // The shared transform is reset to a pure scale each time instead of accumulating.
        getApplicationProperty().getAt().setToScale(getApplicationProperty().getScreenScale(), getApplicationProperty().getScreenScale());
        // Scaling applies only to the copy from create(), not the caller's Graphics.
        g2d.transform(getApplicationProperty().getAt());

        //绘制正在创建的图形
        if(newFig!=null) {
            // newFig is null between polygons, so nothing is drawn then; its points are in drawing
            // units, which the scaled copy maps back to pixels.
            newFig.paint(g2d);
        }

    }

    public int getPressFlag() {
        return pressFlag;
    }

    /**
     * Changes the state without touching newFig, so callers must keep the two consistent.
     */
    public void setPressFlag(int pressFlag) {
        this.pressFlag = pressFlag;
    }

    /**
     * Returns the live scratch point, which the next mouse event overwrites.
     */
    public FloatPoint getTempPoint() {
        return tempPoint;
    }

    /**
     * The handlers write into the stored object, so a FloatPoint passed here is overwritten by the
     * next event.
     */
    public void setTempPoint(FloatPoint tempPoint) {
        this.tempPoint = tempPoint;
    }
}
