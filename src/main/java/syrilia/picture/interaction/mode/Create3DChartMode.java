/*
 * A creation mode for a FigCurveSurface. A left press records the anchor, creates the figure with
 * both corners at that point, adds it to the manager and its id index, and flags it for
 * configuration. Drags resize the figure from the fixed anchor. Release returns to the default
 * mode, opens the configuration if flagged, attaches a fully transparent panel as the area
 * component and adjusts the figure. A right press leaves without creating anything, and paint
 * draws the figure while it is being built.
 */
package syrilia.picture.interaction.mode;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

import syrilia.fig.FigCurveSurface;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.FloatPoint;

public class Create3DChartMode extends CreateMode {

    /**
     * 3D 曲面对象的引用。
     */
    protected FigCurveSurface figCurve3d;

    /**
     * 鼠标按下位置的记录。
     */
    protected FloatPoint pAnchor;

    /**
     * 判断在鼠标释放时是否需要调用 Curve 3D 的配置对话框。
     */
    protected boolean needConfig;

    /**
     * 构造方法
     *
     * @param drawPanel 当前绘图区域的引用。
     */
    public Create3DChartMode(DrawPanel drawPanel) {
        super(drawPanel);
    }

    /**
     * paint方法说明：调用曲线的绘制方法，完成三维曲面图的绘制（当然是拖拉期间的绘制）。
     *
     * @param g Graphics 图形上下文
     */
    public void paint(Graphics g) {
        if (null != figCurve3d) {
            figCurve3d.paint(g);
        }
    }

    /**
     * mousePressed方法说明：用鼠标左键创建三维曲面图；右键直接回到默认模式。
     *
     * @param e MouseEvent
     */
    public void mousePressed(MouseEvent e) {
        if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) { // 左键创建
            pAnchor = new FloatPoint(e.getX(), e.getY());
            drawPanel.getBaseFrame().getApplicationProperty();
            createCurve3D(e.getX(), e.getY());
        } else if ((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) { // 中键不处理
        } else if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) { // 右键直接跳到默认模式！
            drawPanel.getManager().backToDefaultMode();
        }
    }

    /**
     * createCurve3D方法说明：利用鼠标按下的位置，建立三维曲面对象。
     *
     * @param x int 长度方向的位置坐标值
     * @param y int 高度方向的位置坐标值
     */
    private void createCurve3D(int x, int y) {
        // Both corners start at the press point, so the figure has no size until the first drag.
        // The id comes from the file property's counter, and the panel's current width and height
        // are passed along.
        this.figCurve3d = new FigCurveSurface(
                drawPanel.getFileProperty().getIdCount(),
                new FloatPoint(x, y),
                new FloatPoint(x, y),
                drawPanel.getWidth(),
                drawPanel.getHeight(),
                drawPanel);

        figCurve3d.setFontColor(getFontColor());
        drawPanel.getManager().addFig(figCurve3d);
        // Registered under a Long of its id, so lookups by id in the index find the new figure.
        drawPanel.getManager().getIndexFigs().put(new Long(figCurve3d.getId()), figCurve3d);
        needConfig = true;
    }

    /**
     * getFontColor方法说明：字符色调节。
     *
     * @return Color 字符置黑或置白
     */
    private Color getFontColor() {
        // Black when red or green is above 240, otherwise white. For example, background
        // (250,30,30) gives black, while (200,200,255) gives white because blue is not tested.
        Color c = drawPanel.getBackground();
        int r = c.getRed();
        int g = c.getGreen();
        if (r > 240 || g > 240) {
            return Color.black;
        } else {
            return Color.white;
        }
    }

    /**
     * mouseDragged方法说明：进行三维曲面图的拖拉创建。
     *
     * @param e MouseEvent
     */
    public void mouseDragged(MouseEvent e) {
        // Modifiers exactly equal to BUTTON3_MASK are skipped, as is any drag made before a left
        // press has created figCurve3d and pAnchor.
        if (e.getModifiers() == InputEvent.BUTTON3_MASK || figCurve3d == null || pAnchor == null) {
            return;
        } else {
            // The anchor stays fixed from the press, so each drag spans from the press point to
            // the current mouse position.
            figCurve3d.creationMouseDragged(pAnchor.getX(),
                    pAnchor.getY(),
                    e.getX(),
                    e.getY());
            drawPanel.repaint();
        }
    }

    /**
     * mouseReleased方法说明：三维曲面图创建完成后的执行方法。回到默认模式，按需弹出配置对话框，并设置透明的区域组件。
     *
     * @param e MouseEvent
     */
    public void mouseReleased(MouseEvent e) {
        // The default mode is restored before any other step, even when no figure was created, as
        // after a right or middle press.
        drawPanel.getManager().backToDefaultMode();
        if (figCurve3d == null) {
            return;
        }
        if (needConfig) {
            this.figCurve3d.config(drawPanel.getBaseFrame(), drawPanel);
        }

        JPanel jp = new JPanel();
        // Alpha 0 makes the area panel fully transparent, so the surface drawn beneath stays
        // visible.
        jp.setBackground(new Color(255, 255, 255, 0));
        this.figCurve3d.setAreaComponent(jp);
        this.figCurve3d.adjust();
    }
}
