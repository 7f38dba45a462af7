/*
 * Lets the user place an accident-signal figure on the drawing panel with two left clicks that fix
 * opposite corners of its rectangle. A two-state flag drives the mode. The first press snaps an
 * anchor point and creates the figure, mouse moves and left drags stretch it as a live preview,
 * and the second press fixes the corners, opens the figure's configuration dialog and registers it
 * with the manager. Screen pixels are divided by the screen scale to get drawing coordinates, and
 * paint scales them back up to draw the preview.
 */
package syrilia.picture.interaction;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import syrilia.fig.accidentsignal.FigAccidentSignalObj;
import syrilia.picture.BaseFrame;
import syrilia.picture.interaction.mode.CreateMode;
import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;

/**
 * Keeps the figure under construction in the inherited newFig between the two presses, and sets it
 * back to null once the figure is finished or cancelled.
 */
public class CreateAccidentSignMode extends CreateMode {
    /** 第一次绘制该图元时点击 */
    private final int FIRSTPRESS = 1;

    /** 第二次绘制该图元时点击 */
    private final int SECONDPRESS = 2;
    /** 第一次还是第二次绘制此模式图元 */
    private int pressFlag = FIRSTPRESS;
    /** 绘制起始点 */
    private FloatPoint anchorPoint = new FloatPoint();
    /** 绘制第二点时所需FloatPoint数据类型的数组 */
    private FloatPoint[] points = {
        new FloatPoint(), new FloatPoint()
    };

    /**
     * 构造函数
     *
     * @param drawP DrawPanel
     */
    public CreateAccidentSignMode(DrawPanel drawP) {
        super(drawP);
        // Prompts for the first corner as soon as the mode is entered.
        drawP.getBaseFrame().getStatusBar().displayMessageOnStatusBar(
            "画矩形：请输入第一点。" + "（单击鼠标左键）", 1);
        // Caches the manager's unselected-figure list, because the second press inserts the
        // finished figure into this same list.
        unselectedFigs = drawP.getManager().selectManager.
            getUnselectedFigs();
        // The manager redraws only when the inherited check asks for it, but the panel is
        // repainted either way.
        if (IsNeedRedraw()) {
            drawP.getManager().redraw();
        }
        drawP.repaint();
    }

    /**
     * mousePressed
     *
     * @param e MouseEvent
     */
    public void mousePressed(MouseEvent e) {
        // 直接点击鼠标左键，作为点击事件处理
        switch (pressFlag) {
            case FIRSTPRESS:
                // Left button in the first state fixes the anchor and creates the figure.
                if ( (e.getModifiers() & InputEvent.BUTTON1_MASK) !=
                    0) {
                    pressFlag = SECONDPRESS; //设置为第二次开始绘制此模式图元
                    // Converts the pixel to drawing coordinates: at a screen scale of 2, a press
                    // at x = 200 stores 100.
                    anchorPoint.setX(e.getX() /
                                     applicationProperty.
                                     getScreenScale());
                    anchorPoint.setY(e.getY() /
                                     applicationProperty.
                                     getScreenScale());
                    // Snapping adjusts the anchor in place, so every later corner update uses the
                    // snapped point.
                    drawPanel.getManager().snap(anchorPoint);
                    // The figure takes its id from the file property and is built from the raw
                    // event pixels. Its corners are first set from scaled, snapped points on the
                    // next move, drag or second press.
                    newFig = new FigAccidentSignalObj(drawPanel.getFileProperty().
                        getIdCount(),
                        e.getX(), e.getY(), drawPanel);
                    // The layer manager's current node name becomes both the default name and the
                    // actual name.
                    newFig.set_defaultNodeName(drawPanel.getManager().
                                               getLayManager().
                                               get_node_name());
                    newFig.set_nodeName(newFig.get_defaultNodeName());
                    newFig.adjust();
                    drawPanel.repaint();
                    drawPanel.getBaseFrame().getStatusBar().
                        displayMessageOnStatusBar(
                            "画矩形：请输入第二点。" +
                            "（单击鼠标左键，单击右键取消本次作图）", 1);
                }
                if ( (e.getModifiers() & InputEvent.BUTTON2_MASK) !=
                    0) {
                    ;
                } // 点击滑轮
                // A right press before any figure exists leaves this mode altogether.
                if ( (e.getModifiers() & InputEvent.BUTTON3_MASK) !=
                    0) {
                    drawPanel.getManager().backToDefaultMode();
                } // 点击右键
                break;

            case SECONDPRESS:
                if ( (e.getModifiers() & InputEvent.BUTTON1_MASK) !=
                    0) {
                    // The flag is reset first, so the next left press starts a new figure after
                    // this branch commits the current one.
                    pressFlag = FIRSTPRESS; // 设置为第一次开始绘制此模式图元
                    points[0].setPoint(anchorPoint);
                    points[1].setX(e.getX() /
                                   applicationProperty.getScreenScale());
                    points[1].setY(e.getY() /
                                   applicationProperty.getScreenScale());
                    drawPanel.getManager().snap(points[1]);
                    // For example, with anchor (50, 80) and second point (20, 30), the ordered
                    // array gives left-top (20, 30) and right-low (50, 80).
                    Algorithm.orderTwoPoint( points); //按左上和右下点调整矩形顶点位置
                    newFig.setLeftTopX(points[0].getX());
                    newFig.setLeftTopY(points[0].getY());
                    newFig.setRightLowX(points[1].getX());
                    newFig.setRightLowY(points[1].getY());
                    newFig.adjust();
                    FigAccidentSignalObj fr = (FigAccidentSignalObj) newFig;
                    // The dialog receives the figure before the manager does; the figure is added
                    // to the panel only after setVisible returns.
                    FigAccidentSignalConfigDialog  d = new FigAccidentSignalConfigDialog(drawPanel, fr);
                    d.setVisible(true);
                    // 添加到画图板
                    drawPanel.getManager().addFig(newFig);
                    // 未选择的图元中记录新图元，不能选择以last记录
                    unselectedFigs.add(0, newFig);
                    // Registers the figure under its id as a Long key, alongside the figure list
                    // and the unselected list.
                    drawPanel.getManager().getIndexFigs().put(new Long(newFig.
                        getId()), newFig);
                    // 记录创建动作
                    super.rememberCreateAct(selectedFigs, unselectedFigs,
                                            newFig.getId());
                    drawPanel.getManager().redraw();
                    drawPanel.repaint();
                    drawPanel.validate();
                    // Clearing newFig ends the preview drawn by paint and makes the next first
                    // press build a fresh figure.
                    newFig = null;
                    drawPanel.getBaseFrame().getStatusBar().
                        displayMessageOnStatusBar(
                            "画矩形：请输入第一点。" + "（单击鼠标左键）", 1);
                }
                if ( (e.getModifiers() & InputEvent.BUTTON2_MASK) !=
                    0) {
                    ;
                } // 点击滑轮
                if ( (e.getModifiers() & InputEvent.BUTTON3_MASK) !=
                    0) {
                    // A right press in the second state drops the unfinished figure without
                    // registering it and waits for a new first corner; the mode itself stays
                    // active.
                    pressFlag = FIRSTPRESS; // 设置为第一次开始绘制此模式图元
                    newFig = null;
                    drawPanel.repaint();
                    drawPanel.getBaseFrame().getStatusBar().
                        displayMessageOnStatusBar(
                            "画矩形：请输入第一点。" + "（单击鼠标左键）", 1);
                } // 点击右键
                break;

            default:
                break;
        }
    }

    /**
     * mouseMoved
     *
     * @param e MouseEvent
     */
    public void mouseMoved(MouseEvent e) {
        // Rubber-band preview: with the anchor as the fixed corner, the figure follows the cursor
        // only while a second corner is pending.
        if (pressFlag == SECONDPRESS) {
            // 设置为第二点调整矩形的图元的第二个点
            points[0].setPoint(anchorPoint);
            points[1].setX(e.getX() / applicationProperty.getScreenScale());
            points[1].setY(e.getY() / applicationProperty.getScreenScale());
            drawPanel.getManager().snap(points[1]);
            Algorithm.orderTwoPoint( points); //按左上和右下点调整矩形顶点位置
            newFig.setLeftTopX(points[0].getX());
            newFig.setLeftTopY(points[0].getY());
            newFig.setRightLowX(points[1].getX());
            newFig.setRightLowY(points[1].getY());
            newFig.adjust();
            drawPanel.repaint();
        }
    }

    /**
     * mouseDragged
     *
     * @param e MouseEvent
     */
    public void mouseDragged(MouseEvent e) {
        if ( (e.getModifiers() & InputEvent.BUTTON1_MASK) !=
            0) {
            // Converts the event point to viewport coordinates shifted by 5 pixels. With the event
            // at (300, 120) and the view at (200, 0), the test point is (105, 125).
            tempJavaPoint.x = (int) (e.getPoint().getX() + 5 -
                                     drawPanel.getBaseFrame().
                                     getScrollPanel().
                                     getViewport().getViewPosition().getX());
            tempJavaPoint.y = (int) (e.getPoint().getY() + 5 -
                                     drawPanel.getBaseFrame().
                                     getScrollPanel().
                                     getViewport().getViewPosition().getY());
            // Drags outside the visible viewport or the panel are ignored, which leaves the
            // preview at its last size.
            if (!drawPanel.getBaseFrame().
                getScrollPanel().getViewport().contains(
                    tempJavaPoint) || !drawPanel.contains(e.getPoint())) {
                return;
            }
            if (pressFlag == SECONDPRESS) {
                // 设置为第二点调整矩形的图元的第二个点
                points[0].setPoint(anchorPoint);
                points[1].setX(e.getX() /
                               applicationProperty.getScreenScale());
                points[1].setY(e.getY() /
                               applicationProperty.getScreenScale());
                drawPanel.getManager().snap(points[1]);
                Algorithm.orderTwoPoint( points); //按左上和右下点调整矩形顶点位置
                newFig.setLeftTopX(points[0].getX());
                newFig.setLeftTopY(points[0].getY());
                newFig.setRightLowX(points[1].getX());
                newFig.setRightLowY(points[1].getY());
                newFig.adjust();
                drawPanel.repaint();
            }
        } // 拖动鼠标左键
        if ( (e.getModifiers() & InputEvent.BUTTON2_MASK) !=
            0) {
            ;
        } // 拖动鼠标滑轮
        if ( (e.getModifiers() & InputEvent.BUTTON3_MASK) !=
            0) {
            ;
        } // 拖动鼠标右键
    }

    /**
     * 双击图形时操作处理
     */
    public void doubleClient(BaseFrame f) {
    }

    /**
     * 画图
     *
     * @param g Graphics
     */
    public void paint(Graphics g) {
        // Draws on a copy of the graphics, so applying the scale does not change the caller's
        // transform.
        Graphics2D g2 = (Graphics2D) g.create();
        // The shared transform is reset to a pure scale each time, mapping drawing coordinates
        // back to pixels: at scale 2, point (100, 40) lands at (200, 80).
        applicationProperty.getAt().setToScale(applicationProperty.getScreenScale(), applicationProperty.getScreenScale()); //按比例缩放
        g2.transform(applicationProperty.getAt());
        if (newFig != null)
            newFig.paint(g2);
    }
}
