/*
 * Creates a FigPoke from a rectangle picked with two left clicks. The first click snaps an anchor
 * corner and builds a zero-size preview, moves and left-button drags resize it toward the pointer,
 * and the second click commits it. pressFlag separates idle (FIRSTPRESS, no figure in progress)
 * from stretching (SECONDPRESS, newFig holds the preview drawn by paint). A committed figure goes
 * to the manager, the front of unselectedFigs and the id index, and rememberCreateAct records the
 * creation. A right click discards the preview or, when idle, returns to the default mode.
 */
package syrilia.picture.interaction.mode;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import syrilia.fig.FigPoke;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.FloatPoint;

/**
 * @Description: 画光敏点的鼠标模式类。
 *
 */
public class CreatePokeMode extends CreateMode {

    /**
     * pressFlag values: FIRSTPRESS waits for the anchor click, SECONDPRESS waits for the opposite
     * corner.
     */
    protected static final int FIRSTPRESS = 1;
    protected static final int SECONDPRESS = 2;
    /**
     * SECONDPRESS requires a non-null newFig, because mouseMoved and mouseDragged use it
     * unchecked; setPressFlag callers must respect this.
     */
    int pressFlag = FIRSTPRESS;
    /**
     * Snapped first corner, in drawing units; each resize starts again from it.
     */
    FloatPoint anchorPoint = new FloatPoint();
    /**
     * Reused corner pair: points[0] is reset to the anchor and points[1] to the pointer before
     * each ordering.
     */
    FloatPoint [] points = {
            new FloatPoint(), new FloatPoint()
    };
    public CreatePokeMode(DrawPanel drawPanel) {
        super(drawPanel);
        // 更新状态栏显示的信息
        drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("创建光敏点：请输入第一点。（单击鼠标左键）",1);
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
                    // Pixel positions are divided by the zoom, so at scale 2 a press at y=120
                    // becomes 60 drawing units.
                    anchorPoint.setX(e.getX()/applicationProperty.getScreenScale());
                    anchorPoint.setY(e.getY()/applicationProperty.getScreenScale());
                    // The anchor is snapped before the figure is built, so the preview starts at
                    // the snapped spot.
                    drawPanel.getManager().snap(anchorPoint);

                    // Both corners are set to the anchor, which makes the first preview
                    // zero-sized.
                    newFig = new FigPoke(drawPanel.getFileProperty().getIdCount(),anchorPoint.getX(), anchorPoint.getY(),anchorPoint.getX(), anchorPoint.getY(), applicationProperty.getCurrentColor(),
                            applicationProperty.getCurrentLineWidth(), applicationProperty.getCurrentLineStyle(), drawPanel);
                    // The node name comes from the layer manager, and the same value is also used
                    // as the current name.
                    newFig.set_defaultNodeName(drawPanel.getManager().getLayManager().get_node_name());
                    newFig.set_nodeName(newFig.get_defaultNodeName());
                    newFig.adjust();

                    drawPanel.repaint();

                    //更新状态栏显示的信息
                    drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("创建光敏点：请输入第二点。（单击鼠标左键，单击右键取消本次作图）",1);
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
            // Only reachable after a first left press has built newFig.
            case SECONDPRESS:
                // 第二次按下鼠标左键
                if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
                    // 1.首先改变pressFlag值，表示即将开始下一次创建光敏点
                    pressFlag = FIRSTPRESS;

                    // 2.将anchorPoint和当前点组合，修正为正的方角坐标，放在points[]中
                    points[0].setPoint(anchorPoint);
                    points[1].setX(e.getX() / applicationProperty.getScreenScale());
                    points[1].setY(e.getY() / applicationProperty.getScreenScale());
                    drawPanel.getManager().snap(points[1]);
                    // After ordering, the pair is read as left-top then right-low: an anchor at
                    // (40,90) with a press at (70,30) should yield (40,30) and (70,90).
                    applicationProperty.getAlgorithm().orderTwoPoint(points);

                    newFig.setLeftTopX(points[0].getX());
                    newFig.setLeftTopY(points[0].getY());
                    newFig.setRightLowX(points[1].getX());
                    newFig.setRightLowY(points[1].getY());
                    newFig.adjust();

                    // 3. 添加为管理者的最上层光敏点
                    drawPanel.getManager().addFig(newFig);
                    unselectedFigs.add(0, newFig);
                    // The id is autoboxed as the map key.
                    drawPanel.getManager().getIndexFigs().put(newFig.getId(), newFig);
                    // 4. 存储创建光敏点的动作
                    super.rememberCreateAct(selectedFigs, unselectedFigs, newFig.getId());
                    // 5. 更新newFig置为null.这样，下一个新图形便可以重新生成一个新的对象
                    newFig = null;
                    // 6. 更新面板内容
                    drawPanel.getManager().redraw();
                    // newFig is null by now, so paint draws no preview, and the new figure appears
                    // via the manager's redraw.
                    drawPanel.repaint();

                    //更新状态栏显示的信息
                    drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("创建光敏点：请输入第一点。（单击鼠标左键）",1);
                }
                if ((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {
                }
                // 在创建光敏点过程中按下右键，则取消本次作图
                if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
                    // 2nd按下右键，放弃正在创建的光敏点
                    pressFlag = FIRSTPRESS;

                    // Discarding the reference is enough to cancel: the preview never reached the
                    // manager, so a repaint removes it.
                    newFig = null;
                    // 更新面板内容
                    drawPanel.repaint();

                    //更新状态栏显示的信息
                    drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("创建光敏点：请输入第一点。（单击鼠标左键）",1);
                }
                break;
        }
    }
    @Override
    public void mouseMoved(MouseEvent e) {
        // Moves matter only while stretching; in FIRSTPRESS nothing is in progress.
        switch (pressFlag) {
            case SECONDPRESS:
                // Same rebuild as the committing press, run on each move so the preview tracks the
                // pointer uncommitted.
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
     * A left-button drag resizes the preview the same way as a move, but only inside both the
     * visible viewport and the panel.
     */
    @Override
    public void mouseDragged(MouseEvent e) {
        //判断此时鼠标是否在绘图区，如果在则执行这些内容，否则不执行任何东西。
        //1.判断鼠标左键
        if((e.getModifiers() & InputEvent.BUTTON1_MASK)!=0) {
            //在鼠标左键的情况下，如果鼠标处于绘图区，才执行下列语句。
            //如果鼠标不处于绘图区，则不执行任何东西。

            tempJavaPoint.x = (int)(e.getPoint().getX()+5) - (int)drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().getViewPosition().getX();
            // The test point is the pointer plus 5, minus the scroll position: the pointer at
            // (250,400) with the view at (0,300) gives (255,105).
            tempJavaPoint.y =(int)(e.getPoint().getY()+5) - (int)drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().getViewPosition().getY();

            //只有鼠标位于可见绘图区内时才更新图形。
            if((drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().contains(tempJavaPoint)&&drawPanel.contains(e.getPoint()))) {
                //1.判断按下鼠标的次数
                switch (pressFlag) {
                    // A drag before the anchor click has nothing to stretch.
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
            else {
                // Outside the visible area, the preview keeps its last in-bounds size.
                return;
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
     * Renders the in-progress figure alone, when there is one.
     */
    @Override
    public void paint(Graphics g) {
        //1.拷贝出Graphics的副本Graphics2D g2d，并按屏幕比例缩放。
        Graphics2D g2d = (Graphics2D)g.create();
        // The shared scale transform is reset to the current zoom each time and applied to a copy
        // from create, so the caller's Graphics stays unscaled.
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

    public void setAnchorPoint(FloatPoint anchorPoint) {
        // Later anchor presses write into whatever object is set here.
        this.anchorPoint = anchorPoint;
    }

    public FloatPoint[] getPoints() {
        return points;
    }

    public void setPoints(FloatPoint[] points) {
        // Must hold two non-null points, since every resize writes both entries.
        this.points = points;
    }
}
