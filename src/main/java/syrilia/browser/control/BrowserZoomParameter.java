/*
 * Carries the mouse event, the scale change and the zoom policy that the browser passes to a mode
 * in a single call, with plain getters and setters.
 */
package syrilia.browser.control;

import java.awt.event.MouseEvent;

/**
 * <p>Title: 在Browser调用Mode的方法参数类</p>
 */

public class BrowserZoomParameter {

    // 鼠标事件
    private MouseEvent e = null;

    // 缩放比例
    private float changedScale = 0.0f;

    // 缩放策略
    private int zoomPolicy = 0;

    /**
     * 浏览器方法调用的参数类
     *
     * @param e MouseEvent
     * @param changedScale float
     * @param zoomPolicy int
     */
    public BrowserZoomParameter(MouseEvent e, float changedScale, int zoomPolicy) {
        // Values are stored as given with no checks, so a null event or a zero scale is kept.
        this.e = e;
        this.changedScale = changedScale;
        this.zoomPolicy = zoomPolicy;
    }

    public MouseEvent getE() {
        return e;
    }

    public void setE(MouseEvent e) {
        this.e = e;
    }

    public float getChangedScale() {
        return changedScale;
    }

    public void setChangedScale(float changedScale) {
        this.changedScale = changedScale;
    }

    public int getZoomPolicy() {
        return zoomPolicy;
    }

    public void setZoomPolicy(int zoomPolicy) {
        this.zoomPolicy = zoomPolicy;
    }


}
