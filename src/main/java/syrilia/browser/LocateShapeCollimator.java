/*
 * Draws an animated scope reticle around a figure's locator point. The reticle has a ring, four
 * crosshair arms, tick scales, a dotted inner scale, a tiny center cross and a small center
 * circle. startLocate stores the figure and starts one background LocateThread, which shrinks the
 * shared radius field from 155 to 15 in steps of 5, one step every 50 ms, and asks the target
 * panel to repaint at each step. When called, paintLocateComponent reads that radius and draws the
 * reticle twice, first wide in black and then narrow in green on top, so the green lines get a
 * dark edge. Passes repeat repeatTimes times or until stopped, depending on isKeepRepeat.
 */
package syrilia.browser;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.MultipleGradientPaint;
import java.awt.Point;
import java.awt.RadialGradientPaint;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;

import javax.swing.JPanel;

import syrilia.browser.model.BrowserProperty;
import syrilia.browser.view.DrawPanel;
import syrilia.fig.Fig;

/**
 * 瞄准镜测轨器
 * 
 */
public class LocateShapeCollimator implements LocateThreadInterface
{

    /**
     * Distance in pixels from the center to the inner end of each crosshair arm and to the far end
     * of each tick scale; the ring also gets extra marks once it is wider than this.
     */
    private final int centerDis = 60;//中心十字的间距
    /**
     * Radius of the small center circle and the gap between the center and where the tick scales
     * start; each animation pass stops shrinking at this radius.
     */
    private final int blank = 15;//两圈的间隔
    /**
     * Current ring radius, written by the animation thread and read at paint time; it stays 0
     * until a thread first runs.
     */
    private int radius = 0;//瞄准镜半经
    /**
     * Each pass starts at MAXRADIUS + blank, i.e. 155.
     */
    private final int MAXRADIUS = 140;//瞄准镜最大半经

    /**
     * Reused for both the outer ring and the center circle, so its frame is reset before each
     * draw.
     */
    private Ellipse2D oval = new Ellipse2D.Float();

    private DrawPanel drawPanel = null;
    private Fig fig;

    private Point drawPanelLocation = null;
    private Point rootPaneLocation = null;
    private Point originalPoint = null;//locateShape的绘图起点。

    //定位动画的参数
    private int repeatTimes = 0;
    /**
     * Read once when a thread starts, so changing it later does not switch a running thread
     * between counted and endless mode.
     */
    private boolean isKeepRepeat = false;
    /**
     * Component whose repaint() the animation thread calls on every step.
     */
    private JPanel targetPanel = null;

    /**
     * The running animation thread, or null; startLocate starts a new one only while this is null,
     * and stopLocate resets it.
     */
    private LocateThread thread = null;


    /**
     * 瞄准镜
     * @param drawPanel
     * @param fig
     * @param repeatTimes
     * @param isKeepRepeat
     */
    public LocateShapeCollimator(DrawPanel drawPanel, Fig fig, int repeatTimes,
            boolean isKeepRepeat, JPanel targetPanel)
    {
        this.drawPanel = drawPanel;
        this.fig = fig;
        // Captures the panel offset now if the panel is already showing; paintLocateComponent
        // refreshes it on each paint.
        setOriginalPoint();

        this.repeatTimes = repeatTimes;
        this.isKeepRepeat = isKeepRepeat;
        this.targetPanel = targetPanel;
    }


    @Override
    public void startLocate(Fig fig)
    {
        // If a thread is already running, it keeps going and from its next repaint it draws around
        // the new figure.
        this.fig = fig;
        //开始动画线程
        if (thread == null) {
            thread = new LocateThread();
            thread.setName("LocateTool-Collimator");
            thread.start();
        }
    }


    @Override
    public void stopLocate()
    {
        // Only signals the thread and leaves fig set, so a later paint still draws the reticle at
        // the last radius.
        if (thread != null) {
            thread.stopThread();
            thread = null;
        }
    }


    @Override
    public void cancelLocate()
    {
        // Hides the reticle, because paintLocateComponent draws nothing while fig is null, but
        // leaves the animation thread running.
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


    /**
     * 绘制刻度线
     * @param g Graphics2D
     * @param x1
     * @param y1
     * @param x2
     * @param y2
     * @param gap
     * @param depth
     * @param isVirtical
     * @param locatorX
     * @param locatorY
     */
    private static void drawScaleLine(Graphics2D g, double x1, double y1, double x2, double y2,
            int gap, int depth, boolean isVirtical, double locatorX, double locatorY,
            int maxLength)
    {
        // Draws tick marks gap pixels apart across the segment, starting at the end nearer the
        // locator and stepping outward. The far end is cut to maxLength from the locator, so the
        // scale does not reach past the ring.
        Line2D dis = new Line2D.Float();

        int reverse = 0;
        int count = 0;

        if (isVirtical) {
            // Both ends below the center: the far end y2 is clipped to locatorY + maxLength and
            // ticks run downward from y1. Otherwise the far end y1 is clipped and ticks run upward
            // from y2.
            if (y1 > locatorY && y2 > locatorY) {
                y2 = Math.min(y2, locatorY + maxLength);
                reverse = 1;
            }
            else {
                y1 = Math.max(y1, locatorY - maxLength);
            }
            int disY = (int) Math.abs(y2 - y1);
            for (int i = 0; i < disY; i += gap) {

                count++;
                // The first mark and every other odd one are half depth, so with depth 4 the marks
                // reach 2, 4, 2, 4 ... pixels to either side of the axis.
                int depth2 = (count % 2) == 0 ? depth : depth / 2;
                if (reverse != 0) {
                    dis.setLine(x1 - depth2, y1 + i, x1 + depth2, y1 + i);
                }
                else {
                    dis.setLine(x1 - depth2, y2 - i, x1 + depth2, y2 - i);
                }
                g.draw(dis);
            }
        }
        else {
            // Same choice along x: a right-hand segment clips x2 and ticks run rightward from x1,
            // while a left-hand one clips x1 and ticks run leftward from x2.
            if (x1 > locatorX && x2 > locatorX) {
                x2 = Math.min(x2, locatorX + maxLength);
                reverse = 1;
            }
            else {
                x1 = Math.max(x1, locatorX - maxLength);
            }
            // Example: the right scale at radius 40 has x1 = L+15 and x2 clipped from L+60 to
            // L+40, so disX is 25 and ticks fall at L+15, 21, 27, 33 and 39.
            int disX = (int) Math.abs(x2 - x1);
            for (int i = 0; i < disX; i += gap) {
                count++;
                int depth2 = (count % 2) == 0 ? depth : depth / 2;
                if (reverse != 0) {
                    dis.setLine(x1 + i, y1 - depth2, x1 + i, y1 + depth2);
                }
                else {
                    dis.setLine(x2 - i, y1 - depth2, x2 - i, y1 + depth2);
                }
                g.draw(dis);
            }
        }
    }


    private int calPaitAlpha(float nf)
    {
        // Always 255, so both passes of the reticle are fully opaque.
        return 255;
    }


    @Override
    public void paintLocateComponent(Graphics graphics)
    {
        if (fig != null) {
            // Draws on a copy so that the hint, stroke and colour changes stay out of the caller's
            // Graphics.
            Graphics2D g = (Graphics2D) graphics.create();
            // Refreshed on each paint so the reticle follows the panel if it has moved inside the
            // root pane.
            setOriginalPoint();
            drawCollimator(g, radius, 5, Color.black, calPaitAlpha(radius));
            drawCollimator(g, radius, 2, Color.green, calPaitAlpha(radius));
        }
    }


    private void drawCollimator(Graphics2D g, int radius, float lineWidth, Color color,
            int paintAlpha)
    {

        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // Locator point in pixels is the model coordinate times the screen scale times the axis
        // scale, shifted by the panel's offset in the root pane. originalPoint must already be
        // set, which needs the panel to have been showing at least once.
        BrowserProperty bpro = drawPanel.getBrowser().getApplicationProperty();
        float screenScale = bpro.getScreenScale();
        float widthScale = bpro.getWidthScale();
        float highScale = bpro.getHighScale();

        float tempX = fig.getLocatorX() * screenScale * widthScale;
        float tempY = fig.getLocatorY() * screenScale * highScale;

        double x = tempX + originalPoint.getX() - radius;
        double y = tempY + originalPoint.getY() - radius;
        double width = radius * 2;
        double height = radius * 2;
        double locatorX = x + width / 2;
        double locatorY = y + height / 2;

        g.setColor(new Color(0, 255, 0));
        // The ring's stroke is 1.5 times lineWidth, i.e. 7.5 px for the black pass and 3 px for
        // the green pass.
        g.setStroke(new BasicStroke(lineWidth * 1.5f));
        float[] dist = { 0.0f, 0.4f, 0.9f, 1.0f };
        Color[] colors = { Color.red, Color.red, Color.pink, Color.pink };
        g.setPaint(new RadialGradientPaint((float) locatorX, (float) locatorY, 300, dist, colors,
                MultipleGradientPaint.CycleMethod.REFLECT));
        g.setColor(new Color(color.getRed(), color.getGreen(), color.getBlue(), paintAlpha));
        oval.setFrame(x, y, width, height);
        g.draw(oval);

        g.setStroke(new BasicStroke(lineWidth));
        Line2D dis = new Line2D.Float();
        //左右上下的定位十字线
        double offset = 10;//线距离大圆的偏移量
        // Arms start 10 px outside the ring and stop at the smaller of centerDis and radius from
        // the center. At radius 100 the left arm runs from L-110 to L-60; at radius 40 it runs
        // from L-50 to L-40.
        int ocoffset = centerDis <= radius ? centerDis : radius;
        dis.setLine(locatorX - radius - offset, locatorY, locatorX - ocoffset, locatorY);
        g.draw(dis);
        dis.setLine(locatorX + ocoffset, locatorY, locatorX + radius + offset, locatorY);
        g.draw(dis);
        dis.setLine(locatorX, locatorY - radius - offset, locatorX, locatorY - ocoffset);
        g.draw(dis);
        dis.setLine(locatorX, locatorY + ocoffset, locatorX, locatorY + radius + offset);
        g.draw(dis);

        //定位比较特殊的60
        if (radius > centerDis) {
            // Only a ring wider than centerDis gets four short 12 px marks crossing the axes 60 px
            // from the center.
            int edge = 6;
            dis.setLine(locatorX - centerDis, locatorY - edge, locatorX - centerDis, locatorY + edge);
            g.draw(dis);
            dis.setLine(locatorX + centerDis, locatorY - edge, locatorX + centerDis, locatorY + edge);
            g.draw(dis);
            dis.setLine(locatorX - edge, locatorY - centerDis, locatorX + edge, locatorY - centerDis);
            g.draw(dis);
            dis.setLine(locatorX - edge, locatorY + centerDis, locatorX + edge, locatorY + centerDis);
            g.draw(dis);
        }

        //左右上下的刻度
        int depth = 4;//小刻度的深度
        // Scales cover blank to centerDis on each side, with maxLength set to radius so they
        // shrink along with the ring.
        int spe = 6;//刻度的间隔
        g.setStroke(new BasicStroke(lineWidth / 2));
        drawScaleLine(g, locatorX - centerDis, locatorY, locatorX - blank, locatorY, spe, depth,
                false, locatorX, locatorY, radius);
        drawScaleLine(g, locatorX + blank, locatorY, locatorX + centerDis, locatorY, spe, depth,
                false, locatorX, locatorY, radius);
        drawScaleLine(g, locatorX, locatorY - centerDis, locatorX, locatorY - blank, spe, depth,
                true, locatorX, locatorY, radius);
        drawScaleLine(g, locatorX, locatorY + blank, locatorX, locatorY + centerDis, spe, depth,
                true, locatorX, locatorY, radius);

        //第三刻度线
        g.setStroke(new BasicStroke(lineWidth / 2, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL,
                1.0f, new float[] { 1.0f, 2.0f, 1.0f, 2.0f }, 1.0f));

        // Dotted line along each axis from blank out to the nearer of centerDis and the ring, laid
        // over the tick scales; the dash array gives 1 px on and 2 px off.
        dis.setLine(locatorX - blank, locatorY, Math.max(locatorX - centerDis, locatorX - radius),
                locatorY);
        g.draw(dis);

        dis.setLine(locatorX + blank, locatorY, Math.min(locatorX + centerDis, locatorX + radius),
                locatorY);
        g.draw(dis);

        dis.setLine(locatorX, locatorY - blank, locatorX,
                Math.max(locatorY - centerDis, locatorY - radius));
        g.draw(dis);

        dis.setLine(locatorX, locatorY + blank, locatorX,
                Math.min(locatorY + centerDis, locatorY + radius));
        g.draw(dis);

        //中间的小十字
        g.setStroke(new BasicStroke(lineWidth / 2));
        // Center cross spans 4 px to each side.
        int lenght = 2;
        dis.setLine(locatorX - lenght * 2, locatorY, locatorX + lenght * 2, locatorY);
        g.draw(dis);
        dis.setLine(locatorX, locatorY - lenght * 2, locatorX, locatorY + lenght * 2);
        g.draw(dis);

        //正中的小圆
        g.setStroke(new BasicStroke(lineWidth));
        oval.setFrame(locatorX - blank, locatorY - blank, blank * 2, blank * 2);
        g.draw(oval);

    }


    /**
     * 设置相对于展示面板的起始位置坐标.
     * 
     */
    private void setOriginalPoint()
    {
        // getLocationOnScreen requires a showing component, so the last known offset is kept while
        // the panel is hidden.
        if (drawPanel.isDisplayable() && drawPanel.isShowing()) {
            drawPanelLocation = drawPanel.getLocationOnScreen();
            rootPaneLocation = drawPanel.getRootPane().getLocationOnScreen();
            // Offset of the draw panel inside its root pane; it is the origin for every reticle
            // coordinate.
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
        /**
         * Cleared by stopThread; both outer loops and each shrink step check it.
         */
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
            radius = MAXRADIUS + blank;
            if (!isKeepRepeat) {
                for (int i = 0; i < repeatTimes && isRun; i++) {
                    repeatOnce();
                }
                // A finished run clears its own reference and tells the panel. A stopped run does
                // not: the stop already did, and the panel may hold a newer run by now.
                if (thread == this) {
                    stopLocate();
                    drawPanel.stopLocateThread();
                }
            }
            else {
                // Endless mode runs passes until stopThread and never clears thread or calls
                // drawPanel.stopLocateThread itself.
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
            // One pass repaints at radius 155, 150, ... 20, which is 28 frames 50 ms apart or
            // about 1.4 s, and it leaves radius at 15.
            radius = MAXRADIUS + blank;
            while (radius > blank && isRun) {
                targetPanel.repaint();
                radius -= 5;
                try {
                    sleep(50);
                }
                catch (InterruptedException e) {
                    // An interrupt ends only this pass; the caller's loop decides whether another
                    // pass follows.
                    break;
                }
            }
        }

    }

}
