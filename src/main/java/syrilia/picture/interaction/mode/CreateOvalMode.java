/*
 * Lets the user draw an oval with two left clicks. The first click fixes an anchor corner and
 * creates a zero-size FigOval preview. Pointer motion stretches the preview to the opposite
 * corner, and the second left click commits it to the manager and records the creation through
 * rememberCreateAct. pressFlag is the state switch: in FIRSTPRESS no oval is in progress, and in
 * SECONDPRESS newFig holds the preview that paint draws. Pointer positions are divided by the
 * screen scale and snapped before use, and a right click cancels the preview or, when idle, leaves
 * the mode.
 */
package syrilia.picture.interaction.mode;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import syrilia.fig.FigOval;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.FloatPoint;

/**
 *
 * 画椭圆的鼠标模式类。
 *
 */
public class CreateOvalMode extends CreateMode {
    /**
     * The two states of the click cycle: the first left press moves pressFlag to SECONDPRESS, and
     * a commit or cancel press returns it to FIRSTPRESS.
     */
    protected static final int FIRSTPRESS = 1;
    protected static final int SECONDPRESS = 2;
    /**
     * While this is SECONDPRESS, newFig must be non-null, because mouseMoved, mouseDragged and the
     * second press use it without a null check; callers of setPressFlag must keep that rule.
     */
    int pressFlag = FIRSTPRESS;

    /**
     * Snapped first corner in drawing coordinates; it stays fixed for the whole stretch, so each
     * move rebuilds the rectangle from it.
     */
    FloatPoint anchorPoint = new FloatPoint();
    /**
     * Scratch pair reused by every move and by the final press: points[0] gets the anchor and
     * points[1] the current pointer.
     */
    FloatPoint [] points = {
            new FloatPoint(), new FloatPoint()
    };

    public CreateOvalMode(DrawPanel drawPanel) {
        super(drawPanel);

        // 更新状态栏显示的信息
        drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("画椭圆：请输入第一点。（单击鼠标左键）",1);
        // 画图前的准备
        unselectedFigs = drawPanel.getManager().getSelectManager().getUnselectedFigs();
        if(IsNeedRedraw()) {
            drawPanel.getManager().redraw();
        }
        drawPanel.repaint();
    }
    @Override
    public void mousePressed(MouseEvent e) {
        //按下鼠标

        switch (pressFlag) {
            case FIRSTPRESS:
                //第一次按下鼠标左键
                //1.判断鼠标按钮
                if((e.getModifiers() & InputEvent.BUTTON1_MASK)!=0) {
                    //2.修改pressFlag属性，更新main panel内容。
                    pressFlag = SECONDPRESS;
                    // Dividing by the screen scale turns pixels into drawing units: at scale 2, a
                    // press at x=300 is stored as 150.
                    anchorPoint.setX(e.getX()/applicationProperty.getScreenScale());
                    anchorPoint.setY(e.getY()/applicationProperty.getScreenScale());
                    // Snapping before the figure is built makes the preview start on the snapped
                    // point, not on the raw click.
                    drawPanel.getManager().snap(anchorPoint);
                    // Both corners start on the anchor, so the oval has zero size until mouseMoved
                    // stretches it.
                    newFig = new FigOval(drawPanel.getFileProperty().getIdCount(), anchorPoint.getX(), anchorPoint.getY(), anchorPoint.getX(), anchorPoint.getY(), applicationProperty.getCurrentColor(),
                            applicationProperty.getCurrentLineWidth(), applicationProperty.getCurrentLineStyle(), drawPanel);
                    // The layer manager supplies the default node name, and the same value is also
                    // set as the current name.
                    newFig.set_defaultNodeName(drawPanel.getManager().getLayManager().get_node_name());
                    newFig.set_nodeName(newFig.get_defaultNodeName());
                    newFig.adjust();
                    drawPanel.repaint();

                    //更新状态栏显示的信息
                    drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("画椭圆：请输入第二点。（单击鼠标左键，单击右键取消本次作图）",1);

                }
                //第一次按下鼠标中键
                if((e.getModifiers() & InputEvent.BUTTON2_MASK)!=0) {

                }
                //第一次按下鼠标右键
                if((e.getModifiers() & InputEvent.BUTTON3_MASK)!=0) {
                    // 切换到默认模式
                    drawPanel.getManager().backToDefaultMode();
                }
                break;
            // Reached only after a first left press, so newFig exists here.
            case SECONDPRESS:
                // 第二次按下鼠标左键
                if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
                    // 1.首先改变pressFlag值，表示即将开始下一次画椭圆
                    pressFlag = FIRSTPRESS;

                    // 2.将anchorPoint和当前点组合，修正为正的方角坐标，放在points[]中
                    points[0].setPoint(anchorPoint);
                    points[1].setX(e.getX() / applicationProperty.getScreenScale());
                    points[1].setY(e.getY() / applicationProperty.getScreenScale());
                    drawPanel.getManager().snap(points[1]);
                    // The setters below read points[0] as left-top and points[1] as right-low, so
                    // an anchor at (50,80) with a release at (10,20) must come out of
                    // orderTwoPoint as (10,20) and (50,80).
                    applicationProperty.getAlgorithm().orderTwoPoint(points);

                    newFig.setLeftTopX(points[0].getX());
                    newFig.setLeftTopY(points[0].getY());
                    newFig.setRightLowX(points[1].getX());
                    newFig.setRightLowY(points[1].getY());
                    newFig.adjust();

                    // 3. 添加为管理者的最上层椭圆
                    drawPanel.getManager().addFig(newFig);
                    // The oval is registered in four places: the manager, the inherited figs list,
                    // the front of unselectedFigs and the id index.
                    figs.add(newFig);
                    unselectedFigs.add(0, newFig);
                    // The index is keyed by the boxed id, so later lookups by id find this oval.
                    drawPanel.getManager().getIndexFigs().put(new Long(newFig.getId()), newFig);
                    // 4. 存储画椭圆的动作
                    super.rememberCreateAct(selectedFigs, unselectedFigs, newFig.getId());
                    // 5. 更新newFig置为null.这样，下一个新图形便可以重新生成一个新的对象
                    newFig = null;
                    // 6. 更新面板内容
                    drawPanel.getManager().redraw();
                    // newFig is already null here, so paint adds nothing, and the committed oval
                    // shows up through the manager's redraw.
                    drawPanel.repaint();

                    //更新状态栏显示的信息
                    drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("画椭圆：请输入第一点。（单击鼠标左键）",1);
                }
                if ((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {
                }
                // 在画椭圆过程中按下右键，则取消本次作图
                if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
                    // 2nd按下右键，放弃正在绘制的椭圆
                    pressFlag = FIRSTPRESS;

                    // Dropping the reference discards the preview; it was never handed to the
                    // manager, so a plain repaint clears it.
                    newFig = null;
                    // 更新面板内容
                    drawPanel.repaint();

                    //更新状态栏显示的信息
                    drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("画椭圆：请输入第一点。（单击鼠标左键）",1);
                }
                break;
        }
    }
    @Override
    public void mouseMoved(MouseEvent e) {
        // Only the SECONDPRESS state reacts; with no oval in progress, a move is ignored.
        switch (pressFlag) {
            case SECONDPRESS:
                // Same rebuild as the second press, repeated on every move so the preview follows
                // the pointer without being committed.
                points[0].setPoint(anchorPoint);
                points[1].setX(e.getX() / applicationProperty.getScreenScale());
                points[1].setY(e.getY() / applicationProperty.getScreenScale());
                drawPanel.getManager().snap(points[1]);
                applicationProperty.getAlgorithm().orderTwoPoint(points);

                newFig.setLeftTopX(points[0].getX());
                newFig.setLeftTopY(points[0].getY());
                newFig.setRightLowX(points[1].getX());
                newFig.setRightLowY(points[1].getY());
                newFig.adjust();
                drawPanel.repaint();


                break;
        }
    }
    /**
     * With the left button held, a drag updates the preview like mouseMoved, but only while the
     * pointer lies inside both the visible viewport and the panel.
     */
    @Override
    public void mouseDragged(MouseEvent e) {
        //判断此时鼠标是否在绘图区，如果在则执行这些内容，否则不执行任何东西。
        //1.判断鼠标左键
        if((e.getModifiers() & InputEvent.BUTTON1_MASK)!=0) {
            //在鼠标左键的情况下，如果鼠标处于绘图区，才执行下列语句。
            //如果鼠标不处于绘图区，则不执行任何东西。

            tempJavaPoint.x = (int)(e.getPoint().getX()+5) - (int)drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().getViewPosition().getX();
            // The pointer is shifted by 5 and by the scroll position into viewport coordinates: at
            // (300,200) with the view position at (100,50), the tested point is (205,155).
            tempJavaPoint.y =(int)(e.getPoint().getY()+5) - (int)drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().getViewPosition().getY();

            //如果当前画图矩形与画图区域无关系，不执行任何动作，跳出本方法
            if(! (drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().contains(tempJavaPoint)&&drawPanel.contains(e.getPoint()))) {
                // Outside the visible area, the preview keeps its last in-bounds size instead of
                // following the pointer.
                return;
            }
            //1.判断按下鼠标的次数
            switch (pressFlag) {
                // Before the first press there is nothing to resize.
                case FIRSTPRESS:
                    break;
                case SECONDPRESS:

                    points[0].setPoint(anchorPoint);
                    points[1].setX(e.getX() / applicationProperty.getScreenScale());
                    points[1].setY(e.getY() / applicationProperty.getScreenScale());
                    drawPanel.getManager().snap(points[1]);
                    applicationProperty.getAlgorithm().orderTwoPoint(points);

                    newFig.setLeftTopX(points[0].getX());
                    newFig.setLeftTopY(points[0].getY());
                    newFig.setRightLowX(points[1].getX());
                    newFig.setRightLowY(points[1].getY());
                    newFig.adjust();
                    drawPanel.repaint();
                    break;
            }
        }
        //2.判断鼠标中键
        if((e.getModifiers() & InputEvent.BUTTON2_MASK)!=0) {

        }
        //3.判断鼠标右键
        if((e.getModifiers() & InputEvent.BUTTON3_MASK)!=0) {

        }
    }
    /**
     * Draws only the in-progress oval, if there is one.
     */
    @Override
    public void paint(Graphics g) {
        //1.拷贝出Graphics的副本Graphics2D g2d，并按屏幕比例缩放。
        Graphics2D g2d = (Graphics2D)g.create();
        // The scale transform is shared through applicationProperty and reset on each paint, so it
        // matches the current zoom; it is applied to a copy made by create, which leaves the
        // caller's Graphics unscaled.
        applicationProperty.getAt().setToScale(applicationProperty.getScreenScale(), applicationProperty.getScreenScale());
        g2d.transform(applicationProperty.getAt());

        //绘制正在创建的图形
        if(newFig!=null) {
            newFig.paint(g2d);
        }

    }
    public int getPressFlag() {
        return pressFlag;
    }

    public void setPressFlag(int pressFlag) {
        this.pressFlag = pressFlag;
    }

    public FloatPoint getAnchorPoint() {
        return anchorPoint;
    }

    /**
     * After replacement, later presses write the anchor into the new object.
     */
    public void setAnchorPoint(FloatPoint anchorPoint) {
        this.anchorPoint = anchorPoint;
    }

    public FloatPoint[] getPoints() {
        return points;
    }

    /**
     * The new array must hold two non-null points, since every rebuild writes points[0] and
     * points[1].
     */
    public void setPoints(FloatPoint[] points) {
        this.points = points;
    }
}
