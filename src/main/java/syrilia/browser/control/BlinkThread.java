/*
 * Thread that drives figure blinking and power-flow animation for the manager's drawing. Each pass
 * runs updateVisibleFlag and the power-flow and wave calculations on the Swing event thread
 * through invokeAndWait. It then repaints and sleeps 1 s if anything blinks or power flow needs
 * updating, and sleeps 2 s otherwise. The loop ends on interrupt, or when the manager's current
 * blink thread is a different thread; on exit every image file of the layer manager gets status 3.
 */
package syrilia.browser.control;

import java.util.ArrayList;

import javax.swing.SwingUtilities;

import syrilia.fig.Fig;
import syrilia.fig.ImageFile;

import support.SocketConnectAddress;

/**
 *
 * 图元闪烁实现
 *
 */
public class BlinkThread extends Thread {

    private Manager manager;

    private int interval;

    public boolean blinkContainFlag;//用于控制闪屏图元的闪屏
    
    public BlinkThread(Manager m) {

        super("画面闪烁线程");
        this.manager = m;
        this.interval = this.manager.getDrawPanel().getBrowser().getApplicationProperty().getBlinkInterval();
    }

    @Override
    public void run() {

        try {

            // Comparing with manager.getBlinkThread() lets the manager retire this thread by
            // installing a new one; the old loop exits at its next check.
            while (!this.isInterrupted() && Thread.currentThread() == manager.getBlinkThread()) {

                this.set_runnable();
                // blinkContainFlag was just set by updateVisibleFlag inside set_runnable, so it
                // reflects the current visible figures.
                if (blinkContainFlag || manager.getRedrawManager().isNeedUpdatePowerFlow()) {
                    if (manager.getLayManager().isAllRefresh()) {
                        manager.redraw();
                        manager.getDrawPanel().repaint();
                    }
                    if (SocketConnectAddress.isBufferedDrawMode()) {
                        manager.getDrawPanel().repaint();
                    }
                    // Exactly one 1000 ms sleep happens in this branch. Either figures blink, or
                    // none do and power flow needs updating, which is the only other way into the
                    // branch.
                    if (blinkContainFlag) {
                        Thread.sleep(1000);
                    }
                    //推流闪烁逻辑
                    if (!blinkContainFlag) {
                        if (manager.getRedrawManager().isNeedUpdatePowerFlow()) {
                            Thread.sleep(1000);
                        }
                    }
                } else {
                    Thread.sleep(2000);
                }
            }
        } catch (InterruptedException ex) {
        } finally {
            // Runs on interrupt and on normal loop exit alike.
            ArrayList imageFiles = manager.getLayManager().getImageFiles();
            for (int i = 0; i < imageFiles.size(); i++) {
                ((ImageFile) imageFiles.get(i)).setStatus(3);
            }
        }
    }

    /**
     * Unlike BlinkFigs, this checks only top-level visible figures and builds a new list on each
     * call.
     */
    public synchronized ArrayList getAllBlinkFigs() {

        ArrayList list = new ArrayList();
        ArrayList all = manager.getLayManager().getAllVisibledFigs();
        for (int i = 0; i < all.size(); i++) {

            Fig fig = (Fig) all.get(i);

            if (fig.isBlink()) {

                list.add(fig);
            }
        }

        return list;

    }

    /**
     * Sets the flag from whether any figure blinks, calls toBlink on each blinking figure, and
     * then redraws only those figures in the view buffer.
     */
    private void updateVisibleFlag() {

        ArrayList blinkFigs = this.getAllBlinkFigs();

        if (blinkFigs.size() != 0) {
            blinkContainFlag = true;
        } else {
            blinkContainFlag = false;
        }

        for (int i = 0; i < blinkFigs.size(); i++) {

            Fig fig = (Fig) blinkFigs.get(i);
            fig.toBlink();
        }
        //统一更新视图缓冲区里面的所有闪烁的图元的显示状态和在视图缓冲区里的显示位置
        this.getManager().getRedrawManager().RedrawFigInViewBuffer(blinkFigs);
    }

    //getter and setter
    public Manager getManager() {
        return manager;
    }

    public void setManager(Manager m) {
        this.manager = m;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int val) {
        this.interval = val;
    }

    //设置可运行阶段由线程转交给swing控制
    public void set_runnable() {
        Runnable run = new Runnable() {

            public void run() {
                updateVisibleFlag();
                //计算推流动画所需参数
                manager.getRedrawManager().calPowerFlowingInterval();
                //计算小线波动方向
                manager.getRedrawManager().calLnWaveDir();
            }
        };
        try {
            // invokeAndWait blocks this thread until the event thread has run the updates, so the
            // repaint decisions that follow see their results. An interrupt during the wait is
            // swallowed silently.
            SwingUtilities.invokeAndWait(run);
        } catch (InterruptedException e) {
            //do not print
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
