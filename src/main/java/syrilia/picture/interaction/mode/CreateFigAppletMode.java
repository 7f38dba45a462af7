/*
 * Lets the user insert an applet figure by two left clicks that fix opposite corners of its
 * rectangle, with a live preview in between. pressFlag holds the state: the first click snaps an
 * anchor and creates a zero-size FigApplet there. Mouse moves and left drags then stretch the
 * figure to the cursor, and the second click confirms it through a property dialog before it is
 * added to the manager, the id index and the unselected list. A right click before the first point
 * leaves the mode; after it, the right click discards the pending figure.
 */
package syrilia.picture.interaction.mode;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import syrilia.fig.FigApplet;
import syrilia.fig.FigAppletPropertyPane;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.FloatPoint;

/**
 * Title: 插入小应用程序图元的作图模式
 * <p>Description:
 * 第一次单击左键确定第一点，第二次单击左键确定第二点，右键取消。
 */
public class CreateFigAppletMode extends CreateMode {

    /**
     * 作图的第一点
     */
    protected static final int FIRSTPRESS = 1;

    /**
     * 作图的第二点
     */
    protected static final int SECONDPRESS = 2;

    /**
     * 鼠标按下标志
     */
    int pressFlag = FIRSTPRESS;

    /**
     * 起始点
     */
    FloatPoint anchorPoint = new FloatPoint();

    /**
     * 构成矩形的两点
     */
    FloatPoint[] points;

    /**
     * 构造函数
     *
     * @param drawPanel 画图面板
     */
    public CreateFigAppletMode(DrawPanel drawPanel) {
        super(drawPanel);

        // The two corner points are allocated once and overwritten by every move, drag and
        // confirming click; the handlers always write entries 0 and 1.
        this.points = new FloatPoint[2];
        this.points[0] = new FloatPoint();
        this.points[1] = new FloatPoint();

        //设置状态栏提示信息
        drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("插入小应用程序图元：请输入第一点。（单击鼠标左键）", 1);

        // unselectedFigs is not declared in this class; it is taken from the select manager here,
        // and each confirmed figure is inserted at its front.
        unselectedFigs = drawPanel.getManager().getSelectManager().getUnselectedFigs();

        //需要时重绘
        if (this.IsNeedRedraw()) {
            this.drawPanel.getManager().redraw();
        }

        this.drawPanel.repaint();
    }


    /**
     * 鼠标按下事件
     *
     * @param e MouseEvent 事件
     */
    public void mousePressed(MouseEvent e) {
        // FIRSTPRESS means no figure is pending; SECONDPRESS means newFig holds a figure whose
        // first corner is anchorPoint. Each button is tested in its own if, so one event may run
        // several branches.
        switch (pressFlag) {
            case FIRSTPRESS:
                if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) //左键
                {
                    //鼠标标志变成第二点按下的标志
                    this.pressFlag = SECONDPRESS;

                    //保存起始点坐标
                    anchorPoint.setX((float) e.getX() / applicationProperty.getScreenScale());
                    anchorPoint.setY((float) e.getY() / applicationProperty.getScreenScale());
                    // Screen pixels are divided by the screen scale before snapping: at scale 2 a
                    // click at (100, 60) gives (50, 30), which snap may then shift.
                    this.drawPanel.getManager().snap(anchorPoint);

                    //初始化作图的第一点
                    this.newFig = new FigApplet(this.drawPanel.getFileProperty().getIdCount(), anchorPoint.getX(), anchorPoint.getY(), anchorPoint.getX(), anchorPoint.getY(), this.drawPanel);
                    this.newFig.set_defaultNodeName(this.drawPanel.getManager().getLayManager().get_node_name());
                    this.newFig.set_nodeName(this.newFig.get_defaultNodeName());//设置newfig节点名
                    this.newFig.adjust();

                    //重绘
                    this.drawPanel.repaint();

                    //设置状态栏显示信息
                    this.drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("插入小应用程序图元：请输入第二点。（单击鼠标左键，单击右键取消本次作图）", 1);
                }

                if ((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {
                } //鼠标中键

                if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0)//右键
                {
                    //返回默认模式
                    this.drawPanel.getManager().backToDefaultMode();
                }
                break;

            case SECONDPRESS:
                if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0)//鼠标左键
                {
                    //弹出属性对话框，未确认则不创建图元
                    int q = FigAppletPropertyPane.showFigAppletPropertyDialog(this.drawPanel, (FigApplet) this.newFig);
                    // A nonzero dialog result returns with pressFlag still SECONDPRESS and newFig
                    // kept, so the preview goes on and the next left click opens the dialog again.
                    // The dialog sees the bounds from the last move or drag; this click's position
                    // is applied only after confirmation.
                    if (q != 0) {
                        return;
                    }

                    //鼠标标志变成第一点按下的标志
                    this.pressFlag = FIRSTPRESS;

                    //保存第一点的坐标值
                    points[0].setPoint(anchorPoint);
                    points[1].setX((float) e.getX() / applicationProperty.getScreenScale());
                    points[1].setY((float) e.getY() / applicationProperty.getScreenScale());
                    // After orderTwoPoint the code uses points[0] as the left-top corner and
                    // points[1] as the right-low corner, whichever direction the user dragged.
                    this.drawPanel.getManager().snap(points[1]);

                    //按照第一点，第二点的坐标顺序进行重新排序
                    applicationProperty.getAlgorithm().orderTwoPoint(points);

                    //设置新图元的位置坐标值，并调整坐标位置
                    newFig.setLeftTopX(points[0].getX());
                    newFig.setLeftTopY(points[0].getY());
                    newFig.setRightLowX(points[1].getX());
                    newFig.setRightLowY(points[1].getY());
                    // The figure is then handed to the manager, put first in the unselected list,
                    // indexed by its id as a Long and recorded; selectedFigs passed to
                    // rememberCreateAct is not declared in this class.
                    newFig.adjust();


                    //将新图元保存在画图面板中
                    this.drawPanel.getManager().addFig(newFig);

                    //将新图元保存在非选中列表中（新图元是非选中的）
                    unselectedFigs.add(0, newFig);

                    //把创建的图元加入哈希表
                    this.drawPanel.getManager().getIndexFigs().put(new Long(newFig.getId()), newFig);

                    //记住作图操作
                    super.rememberCreateAct(selectedFigs, unselectedFigs, newFig.getId());

                    //实例化新图元变量为空
                    newFig = null;

                    //重绘
                    this.drawPanel.getManager().redraw();
                    this.drawPanel.repaint();

                    //设置状态栏显示信息
                    this.drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("插入小应用程序图元：请输入第一点。（单击鼠标左键）", 1);
                }

                if ((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {
                }//鼠标中键

                // A right click with a figure pending drops it without registering it and waits
                // for a new first point, staying in this mode.
                if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0)//鼠标右键
                {
                    //鼠标标志变成第一点按下的标志
                    this.pressFlag = FIRSTPRESS;

                    //设置新图元变量为空
                    this.newFig = null;

                    //重绘
                    this.drawPanel.repaint();

                    //设置状态栏显示信息
                    this.drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("插入小应用程序图元：请输入第一点。（单击鼠标左键）", 1);
                }
                break;
        }
    }

    /**
     * Recomputes the pending rectangle from the anchor and the cursor; in FIRSTPRESS it does
     * nothing, so newFig is only touched after the first click has created it.
     */
    public void mouseMoved(MouseEvent e) {
        //第二点按下，则进行拖动实时绘图
        if (this.pressFlag == SECONDPRESS) {
            //保存第一点的坐标值
            points[0].setPoint(anchorPoint);
            points[1].setX((float) e.getX() / applicationProperty.getScreenScale());
            points[1].setY((float) e.getY() / applicationProperty.getScreenScale());
            this.drawPanel.getManager().snap(points[1]);

            //按照第一点，第二点的坐标顺序进行重新排序
            applicationProperty.getAlgorithm().orderTwoPoint(points);

            //设置新图元的位置坐标值，并调整坐标位置
            newFig.setLeftTopX(points[0].getX());
            newFig.setLeftTopY(points[0].getY());
            newFig.setRightLowX(points[1].getX());
            newFig.setRightLowY(points[1].getY());
            newFig.adjust();

            //重绘
            this.drawPanel.repaint();
        }
    }

    public void mouseDragged(MouseEvent e) {
        //鼠标左键移动
        if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
            // tempJavaPoint is the event point shifted by 5 pixels into viewport coordinates: with
            // the view scrolled to (200, 0), a drag at (250, 40) gives (55, 45), which must lie
            // inside the viewport for the preview to update.
            tempJavaPoint.x = (int) (e.getPoint().getX() + 5 - this.drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().getViewPosition().getX());
            tempJavaPoint.y = (int) (e.getPoint().getY() + 5 - this.drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().getViewPosition().getY());


            //判断鼠标是否在画图面板内部
            if (this.drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().contains(tempJavaPoint))
            {
                //鼠标在画图面板内，则以鼠标所在点为矩形的第二点画矩形
                if (this.drawPanel.contains(e.getPoint())
                        && (this.pressFlag == SECONDPRESS)) //第二点按下，则进行拖动实时绘图
                {
                    //保存第一点的坐标值
                    points[0].setPoint(anchorPoint);
                    points[1].setX((float) e.getX() / applicationProperty.getScreenScale());
                    points[1].setY((float) e.getY() / applicationProperty.getScreenScale());
                    this.drawPanel.getManager().snap(points[1]);

                    //按照第一点，第二点的坐标顺序进行重新排序
                    applicationProperty.getAlgorithm().orderTwoPoint(points);

                    //设置新图元的位置坐标值，并调整坐标位置
                    newFig.setLeftTopX(points[0].getX());
                    newFig.setLeftTopY(points[0].getY());
                    newFig.setRightLowX(points[1].getX());
                    newFig.setRightLowY(points[1].getY());
                    newFig.adjust();

                    //重绘
                    this.drawPanel.repaint();
                }
            }
        }

        if ((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {
        }//鼠标中键

        if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
        }//鼠标右键
    }

    /**
     * 重绘画图面板
     *
     * @param g Graphics类
     */
    public void paint(Graphics g) {
        //克隆出一个2D图形对象
        Graphics2D g2 = (Graphics2D) g.create();

        //设置窗口缩放比例系数
        applicationProperty.getAt().setToScale(applicationProperty.getScreenScale(), applicationProperty.getScreenScale());
        // g.create() gives a copy, so this scale does not change the caller's Graphics; setToScale
        // replaces the shared transform with a pure scale, mapping drawing coordinates to screen
        // pixels.
        g2.transform(applicationProperty.getAt());

        //绘制新图元
        if (newFig != null) {
            newFig.paint(g2);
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
        this.anchorPoint = anchorPoint;
    }

    public FloatPoint[] getPoints() {
        return points;
    }

    /**
     * Replacing the anchor or the array swaps the objects the handlers write into; the array must
     * keep two non-null entries.
     */
    public void setPoints(FloatPoint[] points) {
        this.points = points;
    }
}
