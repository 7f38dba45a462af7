/*
 * Draws an expanding ripple around a figure's locator point: up to five concentric rings 20 px
 * apart, plus a filled dot at the center. A background LocateThread grows the shared radius field
 * from 5 to 180 in steps of 5, one step every 50 ms, with a repaint request each time.
 * paintLocateComponent draws the rings trailing that radius. Smaller rings are thicker and more
 * opaque, so the wave fades as it spreads. One thread runs at a time, repeated repeatTimes times
 * or until stopped.
 */
package syrilia.browser;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;

import javax.swing.JPanel;

import syrilia.browser.model.BrowserProperty;
import syrilia.browser.view.DrawPanel;
import syrilia.fig.Fig;

/**
 * 浪涌测轨器
 * 
 */
public class LocateShapeSurge implements LocateThreadInterface
{

    /**
     * Radius of the filled center dot, and the radius each pass starts from.
     */
    private final int blank = 5;//测轨器（圆）半径
    private int paintcount = 0;//半径变换次数
    /**
     * Lead ring radius, written by the animation thread and read at paint time.
     */
    private int radius = 0;//圆形半经
    /**
     * Each pass grows until radius reaches MAXRADIUS + blank, i.e. 185; ring width and alpha are
     * also scaled against this value.
     */
    private final int MAXRADIUS = 180;//圆形最大半经

    private Ellipse2D oval = new Ellipse2D.Float();

    private DrawPanel drawPanel = null;
    private Fig fig;

    private Point drawPanelLocation = null;
    private Point rootPaneLocation = null;
    private Point originalPoint = null;//locateShape的绘图起点。

    //定位动画的参数
    private int repeatTimes = 0;
    private boolean isKeepRepeat = false;
    private JPanel targetPanel = null;

    /**
     * The running animation thread, or null; startLocate starts a new one only while this is null.
     */
    private LocateThread thread = null;


    /**
     * 浪涌测轨器
     * @param drawPanel
     * @param fig
     * @param repeatTimes
     * @param isKeepRepeat
     */
    public LocateShapeSurge(DrawPanel drawPanel, Fig fig, int repeatTimes, boolean isKeepRepeat,
            JPanel targetPanel)
    {
        this.drawPanel = drawPanel;
        this.fig = fig;
        setOriginalPoint();

        this.repeatTimes = repeatTimes;
        this.isKeepRepeat = isKeepRepeat;
        this.targetPanel = targetPanel;
    }


    @Override
    public void startLocate(Fig fig)
    {
        // A thread that is already running keeps going and draws around the new figure from its
        // next repaint.
        this.fig = fig;
        //开始动画线程
        if (thread == null) {
            thread = new LocateThread();
            thread.setName("LocateTool-Surge");
            thread.start();
        }
    }


    @Override
    public void stopLocate()
    {
        if (thread != null) {
            thread.stopThread();
            thread = null;
        }
    }


    @Override
    public void cancelLocate()
    {
        // Hides the ripple, since nothing is painted while fig is null, but the thread keeps
        // running.
        fig = null;
    }


    @Override
    public void isKeepLocate(boolean isKeepRepeat)
    {
        this.isKeepRepeat = isKeepRepeat;
    }


    /**
     * 设置图元要素是否持续定位，即无限定位
     * 
     * @param isKeepRepeat
     */
    public void setKeepRepeat(boolean isKeepRepeat)
    {
        this.isKeepRepeat = isKeepRepeat;
    }


    private float calWidthByRadius(int radius2)
    {
        // Integer division, so widths are whole numbers: radius 100 gives 80/30 = 2 and radius 20
        // gives 5, so across drawn radii 1 to 144 the width is 1 to 5.
        return ((MAXRADIUS - radius2) / 30);
    }


    private int calPaitAlpha(float nf)
    {
        // Alpha falls linearly with radius. At 100 it is 255 - 141 = 114 (100/180*255 = 141.7,
        // truncated), and at 144, the largest radius drawn, it is 51.
        return 255 - (int) ((nf / MAXRADIUS) * 255);
    }


    @Override
    public void paintLocateComponent(Graphics graphics)
    {
        if (fig != null) {
            // Draws on a copy so that stroke and colour changes stay out of the caller's Graphics.
            Graphics2D g = (Graphics2D) graphics.create();
            setOriginalPoint();
            // Rings trail the animated radius by 0, 20, 40, 60 and 80 px, and only those strictly
            // between 0 and 145 are drawn. For example, radius 185 draws 125 and 105, and radius
            // 30 draws 30 and 10.
            for (int i = 0; i < 5; i++) {
                int rad = radius - i * 20;
                float width = calWidthByRadius(rad);
                if (rad < 145 && rad > 0) {
                    drawSurge(g, rad, width, Color.red, calPaitAlpha(rad));
                }
            }
        }
    }


    private void drawSurge(Graphics2D g, int radius, float width, Color color, int paintAlpha)
    {

        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // Same pixel conversion as the collimator, so originalPoint must already be set.
        BrowserProperty bpro = drawPanel.getBrowser().getApplicationProperty();
        float screenScale = bpro.getScreenScale();
        float widthScale = bpro.getWidthScale();
        float highScale = bpro.getHighScale();

        float tempX = fig.getLocatorX() * screenScale * widthScale;
        float tempY = fig.getLocatorY() * screenScale * highScale;

        double x = tempX + originalPoint.getX() - radius;
        double y = tempY + originalPoint.getY() - radius;
        double width2 = radius * 2;
        double height = radius * 2;
        double locatorX = x + width2 / 2;
        double locatorY = y + height / 2;
        // Ring stroke is 1.5 times the computed width; the colour carries the fading alpha.
        g.setStroke(new BasicStroke(width * 1.5f));
        g.setColor(new Color(color.getRed(), color.getGreen(), color.getBlue(), paintAlpha));
        oval.setFrame(x, y, width2, height);
        g.draw(oval);

        g.setStroke(new BasicStroke(width));
        //正中间的小圆
        g.setStroke(new BasicStroke(width));
        // Dot uses the ring's colour and alpha and is filled once per drawn ring, so the
        // translucent layers stack.
        oval.setFrame(locatorX - blank, locatorY - blank, blank * 2, blank * 2);
        //中间小圆点填充
        g.fill(oval);
    }


    /**
     * 设置相对于展示面板的起始位置坐标.
     * 
     */
    private void setOriginalPoint()
    {
        if (drawPanel.isDisplayable() && drawPanel.isShowing()) {
            drawPanelLocation = drawPanel.getLocationOnScreen();
            rootPaneLocation = drawPanel.getRootPane().getLocationOnScreen();
            originalPoint = new Point(drawPanelLocation.x - rootPaneLocation.x,
                    drawPanelLocation.y - rootPaneLocation.y);
        }
    }

    /**
     * 定位动画线程
     * 如果isKeepRepeat为false，则运行repeatTimes次定位动画；
     * 否则无限定位动画
     */
    class LocateThread extends Thread
    {
        private boolean isRun = false;


        /**
         * 构造方法;
         * 运行线程。
         */
        public LocateThread()
        {
            isRun = true;
        }


        /**
         * 停止线程.
         */
        public void stopThread()
        {
            isRun = false;
        }


        /**
         * 重写线程run方法.
         */
        public void run()
        {
            // A count of 0 still plays one pass.
            repeatTimes = repeatTimes == 0 ? 1 : repeatTimes;
            radius = blank;
            if (!isKeepRepeat) {
                for (int i = 0; i < repeatTimes && isRun; i++) {
                    repeatOnce();
                }
                // A stopped run leaves the panel alone: it may hold a newer run by now.
                if (thread == this) {
                    stopLocate();
                    drawPanel.stopLocateThread();
                }
            }
            else {
                // Endless mode never clears thread or notifies drawPanel itself.
                while (isRun) {
                    repeatOnce();
                }
            }
        }


        /**
         * 执行一次动画操作.
         * 
         */
        private void repeatOnce()
        {
            // One pass repaints at radius 5, 10, ... 180, which is 36 frames 50 ms apart or about
            // 1.8 s, and it ends at 185.
            radius = blank;
            paintcount = 0;
            // This loop checks the interrupt flag, not isRun, so stopThread only takes effect once
            // the pass finishes; interrupted() also clears the flag.
            while (radius < MAXRADIUS + blank && !interrupted()) {
                paintcount++;
                targetPanel.repaint();
                radius += 5;
                try {
                    sleep(50);
                }
                catch (InterruptedException e) {
                    break;
                }
            }
        }

    }

}
