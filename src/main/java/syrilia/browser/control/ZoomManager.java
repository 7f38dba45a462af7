/*
 * Zooms the browser's drawing panel. It clamps a requested screen scale to the current figure
 * layer's limits and resizes the panel to the layer size times that scale. It then fires a
 * ZoomEvent, resizes the applet and animator areas, restarts data loading when the scale crosses a
 * view-type boundary, and rescales constant-size figures. Requests either run at once or are
 * queued; a background thread drains the queue once about 200 ms pass with no new entry, folds the
 * queued factors into one target scale and passes it with a reference point to the manager's
 * browserZoom on the Swing event thread. The immediate custom and relative zooms record the
 * viewport center first and afterwards ask the manager to realign the view on it.
 */
package syrilia.browser.control;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.MouseWheelEvent;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import syrilia.Browser;
import syrilia.browser.event.ZoomEvent;
import syrilia.browser.manager.BrowserAppletManager;
import syrilia.browser.view.DrawPanel;
import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;
import syrilia.picture.FigZoomTypeConifgDialog;
import syrilia.util.GeometryObservable;

import support.version.VersionConfigure;

/**
 * Runs as its own worker thread and shares zoomThreadlist and timeInterval between that thread and
 * the callers that queue zoom requests; queued requests only take effect after startThread has
 * been called.
 */
public class ZoomManager implements Runnable
{
    // 获取当前缩放策略
    private static int zoomPolicy = -1;

    // 增量模式
    public static final int ZOOM_POLICY_ADD = 0;

    // 乘积模式
    public static final int ZOOM_POLICY_MULTI = 1;

    // 是否延迟缩放的策略
    private static int delayPolicy = -1;

    // 不需要延迟
    public static final int DELAY_POLICY_NO = 0;

    // 需要延迟
    public static final int DELAY_POLICY_YES = 1;

    // 保存当前放大还是缩小
    private static int zoomType = -1;

    // 放大
    public static final int ZOOM_TYPE_IN = 0;

    // 缩小
    public static final int ZOOM_TYPE_OUT = 1;

    // 自定义比例
    public static final int ZOOM_TYPE_CUSTOM = 2;
    
    /**
     * Panel being zoomed; every scale, layer and viewport value is reached through it, so it must
     * not be null.
     */
    private DrawPanel drawPanel = null;

    /**
     * Worker that runs run(); the constructor only creates it, and startThread replaces it with a
     * started one.
     */
    private Thread zoomTimeThread; // 声明缩放线程

    /**
     * Pending BrowserZoomParameter entries in arrival order; zoom() reads them and reset() clears
     * them.
     */
    private ArrayList zoomThreadlist = new ArrayList(); // 保存鼠标缩放线的集合

    /**
     * Milliseconds the queue has stayed non-empty since the last add; it reaches 200 after ten 20
     * ms ticks with no new entry, which triggers the zoom.
     */
    private long timeInterval = 0; // 用于保存阻塞的时间

    public static final float defaultZoomScale = (float) 1.02; // 鼠标每次滚动一格放大或缩小的比例

    /**
     * 构造方法创建缩放线程
     */
    public ZoomManager(DrawPanel drawPanel)
    {
        this.drawPanel = drawPanel;
        // Created but not started, so nothing is drained from the queue until startThread runs.
        zoomTimeThread = new Thread(this, "ZoomManager-1");
    }
    
    public void startThread() {
        // Interrupts any live worker before making a new one, so only one thread drains the queue;
        // the interrupted thread leaves its loop on the flag or on the exception thrown from
        // sleep.
        if (zoomTimeThread != null) {
            if (zoomTimeThread.isAlive()) {
                zoomTimeThread.interrupt();
            }
            zoomTimeThread = null;
        }
        
        zoomTimeThread = new Thread(this, "ZoomManager-2");
        zoomTimeThread.start(); // 启动缩放线程
        zoomTimeThread.setName("ZoomManagerThread");
    }
    
    public void stopThread() {
        if (zoomTimeThread != null) {
            // The interrupt ends run() at its next loop check or sleep; setting the field to null
            // lets startThread build a fresh thread later.
            zoomTimeThread.interrupt();
            zoomTimeThread = null;
        }
    }
	/**
	 * 缩放到指定的屏幕缩放比例，比例受当前图层的最小/最大缩放比例限制
	 * 
	 */
    public void zoomScreenTo(float zoomScale)
    {
        // The old and requested scales are boxed so isViewTypeChanged can compare them with equals
        // and place each in a scale band.
        Float firScale = Float.valueOf(
                String.valueOf(drawPanel.getApp().getScreenScale())); // 缩放前的比例
        Float secScale = Float.valueOf(String.valueOf(zoomScale));
        float oldScreenScale = drawPanel.getApp()
                .getScreenScale();
        float oldWidthScale = drawPanel.getBrowser()
                .getApplicationProperty().getWidthScale();
        float oldHighScale = drawPanel.getBrowser()
                .getApplicationProperty().getHighScale();
        // 获取画面的布局
        LayManager layManager = drawPanel.getManager().getLayManager();

        // Clamps the request into the current layer's range, e.g. with limits 0.5 to 4, a request
        // of 6 becomes 4 and 0.2 becomes 0.5; the layer is not switched here.
        if (zoomScale < layManager
                .getCurrentFigLay().getMinZoomScale())
        {
            zoomScale = layManager
                    .getCurrentFigLay().getMinZoomScale(); // 缩放比例不能小于当前图层的最小缩放比例
        }
        
        if(zoomScale > layManager
                .getCurrentFigLay().getMaxZoomScale())
        {
            zoomScale = layManager
                    .getCurrentFigLay().getMaxZoomScale();
        }

        // The clamped scale is stored before the size is computed, so listeners and later reads of
        // getScreenScale see the new value.
        drawPanel.getBrowser().getApplicationProperty()
                .setScreenScale(zoomScale); // 修改screenScale的值

        // Panel size is layer size times screen scale times the existing width or height scale,
        // e.g. width 1000, scale 1.5 and width scale 1 give 1500 pixels; the casts truncate
        // fractions.
        int w = (int) (layManager.getCurrentLayWidth()
                * zoomScale
                * oldWidthScale);
        int h = (int) (layManager.getCurrentLayHeight()
                * zoomScale
                * oldHighScale);
        Dimension dimension = new Dimension(w, h); // 修改screenScale后计算新的宽和高
        // Size, maximum, minimum and preferred size are all set to the same value so layout
        // managers cannot stretch or shrink the panel away from the scaled size.
        drawPanel.setSize(dimension);
        drawPanel.setMaximumSize(dimension);
        drawPanel.setMinimumSize(dimension);
        drawPanel.setPreferredSize(dimension);// enlarge之后的重绘必须设置preferSize的大小
        // Re-adds the middle panel to the viewport and sets the view size so the scroll pane's
        // extent follows the new panel size.
        drawPanel.getBrowser().getDrawScrollPane().getViewport()
                .add(drawPanel.getBrowser().getMidPanel());
        drawPanel.getBrowser().getDrawScrollPane().getViewport().setFocusable(true);
        drawPanel.getBrowser().getDrawScrollPane().getViewport()
                .setViewSize(drawPanel.getSize());

        // Read back from the property rather than using zoomScale, so the event carries the value
        // that was actually stored.
        float curScreenScale = drawPanel.getBrowser().getApplicationProperty()
                .getScreenScale();
        ZoomEvent zoomEvent = new ZoomEvent(drawPanel, oldScreenScale,
                curScreenScale);
        // Listeners get the old and new screen scales after the panel has already been resized.
        drawPanel.getBrowser().fireBrowserEvent(zoomEvent);

        // 顺便修改applet的属性值
        BrowserAppletManager.updateAppletSize(drawPanel, curScreenScale);

        // 缩放后，动态区域要跟着缩放
        if (drawPanel.getManager() instanceof BrowserManager) {
            // Animated image areas are rebuilt at the new scale only when the manager is a
            // BrowserManager.
            BrowserManager dm = (BrowserManager) drawPanel.getManager();
            dm.resetAnimatorImagePanel(zoomScale);
            
            // 缩放后，FigAnimator控制的动态区域要跟着缩放
            dm.resetFigAnimatorImagePanel(zoomScale);
        }

        // 如果view类型变化，则重新获取相应的bob
        if (isViewTypeChanged(firScale, secScale)) {
            // Data loading restarts only when the old and new scales fall in different view-type
            // bands.
            reGetBoBData();
        }

        //缩放后的初始设计，这里只做了恒定大小和恒定线宽的功能
        workForFigConstantSize(curScreenScale);
    }

    /**
     * 按宽度和高度的缩放比例缩放
     * 
     * @param wx width scale
     * @param hx high scale
     */
    public void zoomScreenTo(float wx, float hx)
    {
        // Only the width scale is compared with the old screen scale to decide whether the view
        // type changed.
        Float firScale = Float.valueOf(String.valueOf(drawPanel.getApp().getScreenScale())); // 缩放前的比例
        Float secScale = Float.valueOf(String.valueOf(wx));
        float oldWidthScale = drawPanel.getBrowser()
                .getApplicationProperty().getWidthScale();
        float oldHighScale = drawPanel.getBrowser()
                .getApplicationProperty().getHighScale();
        // Both axis scales are stored first; the screen scale itself is left unchanged by this
        // overload.
        drawPanel.getBrowser().getApplicationProperty().setWidthScale(wx); // 修改widthScale的值
        drawPanel.getBrowser().getApplicationProperty().setHighScale(hx); // 修改highScale的值

        // Panel size here is layer size times the new axis scale alone, e.g. a 1000 by 800 layer
        // with wx 2 and hx 1.5 becomes 2000 by 1200.
        float w = drawPanel.getManager().getLayManager().getCurrentLayWidth()
                * wx;
        float h = drawPanel.getManager().getLayManager().getCurrentLayHeight()
                * hx;
        Dimension dimension = new Dimension((int) w, (int) h); // 计算新的宽和高
        drawPanel.setSize(dimension);
        drawPanel.setMaximumSize(dimension);
        drawPanel.setMinimumSize(dimension);
        drawPanel.setPreferredSize(dimension);// enlarge之后的重绘必须设置preferSize的大小
        drawPanel.getBrowser().getDrawScrollPane().getViewport()
                .add(drawPanel.getBrowser().getMidPanel());
        drawPanel.getBrowser().getDrawScrollPane().getViewport().setFocusable(true);

        // This event form carries the old and new width and height scales instead of one screen
        // scale.
        ZoomEvent zoomEvent = new ZoomEvent(drawPanel, oldWidthScale,
                oldHighScale, wx, hx);
        drawPanel.getBrowser().fireBrowserEvent(zoomEvent);

        // 顺便修改applet的属性值
        BrowserAppletManager.updateAppletSize(drawPanel, wx, hx);

        // 如果view类型变化，则重新获取相应的bob
        if (isViewTypeChanged(firScale, secScale)) {
            reGetBoBData();
        }

    }

    /**
     * 按比例缩放(以中点为新的中心)
     * 
     * @param screenZoomSacle 缩放比例
     */
    public void zoomSurroundCenterTo(float screenZoomSacle)
    {

        // 放大时先检查缩放率，若缩放率已经是最大值，则不放大
        float zoomRatio = screenZoomSacle;
        // 获取画面的布局
        LayManager layManager = drawPanel.getManager().getLayManager();
        // A request above the current layer's maximum is capped at it, and nothing is done when
        // the current scale already equals that maximum.
        if (zoomRatio > layManager
                .getCurrentFigLay().getMaxZoomScale())
        {
            zoomRatio = layManager.getCurrentFigLay()
                    .getMaxZoomScale();
            if (zoomRatio == Float.valueOf(
                    String.valueOf(drawPanel.getApp().getScreenScale())).floatValue())
            {
                return;
            }
        }
        // 若当前缩放率已超越当前图层的最大缩放率，则放大至下一层
        if (zoomRatio > layManager
                .getCurrentFigLay().getMaxZoomScale())
        {
            if (layManager.getCurrentFigLayNumber() + 1 >= layManager
                    .getFigLays().size())
                return;
            layManager.setCurrentFigLay(layManager
                    .getCurrentFigLayNumber() + 1);
            zoomRatio = layManager
                    .getCurrentFigLay().getMinZoomScale();
        }

        // A request below the current layer's minimum steps back one layer and uses that layer's
        // maximum scale; on layer 0 nothing happens.
        if (zoomRatio < layManager
                .getCurrentFigLay().getMinZoomScale())
        {
            if (layManager.getCurrentFigLayNumber() - 1 < 0)
                return;
            layManager.setCurrentFigLay(layManager
                    .getCurrentFigLayNumber() - 1);
            zoomRatio = layManager
                    .getCurrentFigLay().getMaxZoomScale();

        }
        // 这里设置此缩放在屏幕中心缩放
        zoomScreenTo(zoomRatio);
        // An extra redraw follows the resize, and only when the manager is a BrowserManager.
        if (drawPanel.getManager() instanceof BrowserManager) {
            BrowserManager browserManager = (BrowserManager) drawPanel.getManager();
            browserManager.redraw(); // 补重画，去闪烁
        }
    }

    /**
     * 按比例缩放(以中点为新的中心)
     * 
     * @param wx width scale
     * @param hx high scale
     */
    public void zoomSurroundCenterTo(float wx, float hx)
    {
        // 这里设置此缩放在屏幕中心缩放
        zoomScreenTo(wx, hx);
        // Same follow-up redraw as the single-scale variant, after both axis scales are applied.
        if (drawPanel.getManager() instanceof BrowserManager) {
            BrowserManager browserManager = (BrowserManager) drawPanel.getManager();
            browserManager.redraw(); // 补重画，去闪烁
        }
    }

    /**
     * run方法
     */
    public void run()
    {
        // Loop ends when the thread is interrupted, whether the flag is seen here or the sleep
        // below throws.
        while (!(Thread.interrupted()))
        {
            if (!zoomThreadlist.isEmpty()) // 当队列不为空时
            {
                // The time grows only while requests are waiting; an empty queue keeps it at zero,
                // so an idle thread never zooms.
                timeInterval += 20L; // 保存阻塞的时间，线程在阻塞时间内不会缩放
            }
            else
            {
                timeInterval = 0;
            }
            try
            {
                Thread.sleep(20L);
            }
            catch (InterruptedException e)
            {
                break;
            }
            synchronized (this)
            {
                // Checked under the instance lock so the synchronized zoom methods cannot add
                // entries while the queue is being folded and cleared.
                if (timeInterval >= 200) // 如果超过阻塞时间[相对放大缩小的延迟]，则进行缩放
                {
                    zoom();
                    // Clearing right after zoom() means each batch of queued requests is applied
                    // once.
                    reset();
                }
            }
        }
    }

    /**
     * 复位一些变量
     */
    private void reset()
    {
        // Both values are reset together so the next request starts a fresh 200 ms wait.
        timeInterval = 0; // 将阻塞时间复位为零
        zoomThreadlist.clear(); // 清空缩放队列
    }

    /**
     * 增加指定的缩放类对象到队列中
     * 
     * @param browserZoomParameter 将要增加到zoomThread缩放线程队列的那个缩放类对象
     */
    public void add(BrowserZoomParameter browserZoomParameter)
    {
        // Resetting the timer on every add debounces bursts: a steady stream of wheel ticks keeps
        // postponing the zoom until it pauses.
        zoomThreadlist.add(browserZoomParameter); // 把browserZoomParameter增
        // 加到集合的结尾
        timeInterval = 0; // 每当转动时则将阻塞时间复位为0
    }

    /**
     * 以队列中的增量或者乘积策略计算新的缩放比例，然后调用manager的browserZoom进行缩放
     */
    public void zoom()
    {
    	// 记录原缩放比例
        float currentScreenScale = drawPanel.getApp().getScreenScale();

        // 得到当前缩放的比例（只取每第4个缩放参数）
        for (int i = 0; i < zoomThreadlist.size(); i++) // 遍历集合
        {
            // Only entries 0, 4, 8 and so on are folded in; for six wheel-up entries of 1/0.9
            // each, indices 0 and 4 apply, so a scale of 1.0 becomes about 1.235 before clamping.
            if (i % 4 == 0)
            {
                BrowserZoomParameter shopgoZoomParameter = (BrowserZoomParameter) zoomThreadlist
                        .get(i); // 得出所有的缩放值
                // Each used entry applies its own policy: additive entries add their change, all
                // others multiply by it.
                if (shopgoZoomParameter.getZoomPolicy() == ZoomManager.ZOOM_POLICY_ADD) // 增量策略
                {
                    currentScreenScale += shopgoZoomParameter.getChangedScale();
                }
                else
                // 乘积策略
                {
                    currentScreenScale *= shopgoZoomParameter.getChangedScale();
                }
            }
        }

        // 放大时先检查缩放率，若缩放率已经是最大值，则不放大
        if (currentScreenScale > drawPanel.getManager().getLayManager()
                .getCurrentFigLay().getMaxZoomScale())
        {
            // The folded scale is clamped to the current layer's range; unlike
            // zoomSurroundCenterTo, no layer switch is done here.
            currentScreenScale = drawPanel.getManager().getLayManager()
                    .getCurrentFigLay().getMaxZoomScale();
        }

        if (currentScreenScale < drawPanel.getManager().getLayManager()
                .getCurrentFigLay().getMinZoomScale())
        {
            currentScreenScale = drawPanel.getManager().getLayManager()
                    .getCurrentFigLay().getMinZoomScale();
        }

        final int x = 0, y = 0, wx = 0;

        // The last queued entry decides the reference point, so the queue must not be empty when
        // zoom() is called; run() only calls it after entries have waited.
        BrowserZoomParameter shopgoZoomParameter = (BrowserZoomParameter) zoomThreadlist
                .get(zoomThreadlist.size() - 1);

        // 根据点击的位置，对图形放大缩小
        final float finalnewScreenScale;

        Browser shopgo = drawPanel.getBrowser();
        // The layer number and scale from before the zoom are passed on so browserZoom can map the
        // reference point from the old geometry to the new one.
        final short finaloldLayNumber = drawPanel.getManager()
                .getLayManager().getCurrentFigLayNumber(); // 缩放之前图层的编号
        final float finaloldScreenScale = drawPanel.getBrowser()
                .getApplicationProperty().getScreenScale(); // 缩放之前的缩放比例

        // 默认以ViewPort中心为参考点
        int centerX;
        int centerY;
        int relativeX;
        int relativeY;

        // 定义一些常量，作为缩放之后要保持不变的参考点
        {
            // Entries without a wheel event, such as those queued by the relative center zooms,
            // use the viewport center as the fixed point.
            if (shopgoZoomParameter.getE() == null
                    || !(shopgoZoomParameter.getE() instanceof MouseWheelEvent)) {
                // 若不是由鼠标滚轮事件触发的缩放，则以ViewPort中心为参考点
                JViewport viewPort = shopgo.getDrawPanel().getBrowser()
                        .getDrawScrollPane().getViewport();
                // Panel coordinates of the viewport center, e.g. view position (300, 200) and a
                // viewport of 800 by 600 give (700, 500), with relative offset (400, 300).
                centerX = (int) (viewPort.getViewPosition().getX() + viewPort
                        .getWidth() / 2);
                centerY = (int) (viewPort.getViewPosition().getY() + viewPort
                        .getHeight() / 2);

                relativeX = viewPort.getWidth() / 2;
                relativeY = viewPort.getHeight() / 2;
            } else {
                // 若是收到鼠标滚轮事件而触发的缩放，则以鼠标位置为参考点
                MouseWheelEvent me = (MouseWheelEvent) shopgoZoomParameter
                        .getE();
                // For wheel zooms the fixed point is the mouse position in panel coordinates, and
                // the relative offset is its distance from the viewport's top-left corner.
                centerX = me.getX();
                centerY = me.getY();

                relativeX = me.getX()
                        - (int) shopgo.getDrawScrollPane().getViewport()
                                .getViewPosition().getX();
                relativeY = me.getY()
                        - (int) shopgo.getDrawScrollPane().getViewport()
                                .getViewPosition().getY();
            }
        }
        // Final copies are needed because the anonymous Runnable below captures them.
        final int finalcenterX = centerX;
        final int finalcenterY = centerY;
        final int finalrelativex = relativeX;
        final int finalrelativey = relativeY;

        finalnewScreenScale = currentScreenScale;

        // Swing components must be changed on the event dispatch thread; called from the worker
        // thread, the zoom is posted with invokeLater, and on the dispatch thread it runs
        // directly.
        if (EventQueue.isDispatchThread()) {
            drawPanel.getManager().browserZoom(finalnewScreenScale, finalcenterX,
                    finalcenterY, finalrelativex, finalrelativey,
                    finaloldLayNumber, finaloldScreenScale);
        } else {
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {

                    drawPanel.getManager().browserZoom(finalnewScreenScale,
                            finalcenterX, finalcenterY, finalrelativex,
                            finalrelativey, finaloldLayNumber, finaloldScreenScale);

                }
            });
        }

    }

    /**
     * 根据自定义的缩放比例，对图形进行缩放
     * 
     * @param currentScreenScale 以原点为基准时图形所放大的当前缩放比例
     */
    public synchronized void zoomCustom(float currentScreenScale)
    {
        // The layer, scale and viewport center are all recorded before zooming, because
        // moveViewToSamePosition needs the old geometry to realign the view.
        Browser shopgo = drawPanel.getBrowser();

        // 缩放之前的图层编号和缩放比例
        final short oldFigLayNumber = drawPanel.getBrowser()
                .getDrawPanel().getManager().getLayManager()
                .getCurrentFigLayNumber();

        float oldFigScreenScale = shopgo.getApplicationProperty()
                .getScreenScale();
        // 获得viewPort和滚轮等属性
        JViewport viewPort = shopgo.getDrawPanel().getBrowser()
                .getDrawScrollPane().getViewport();
        // 保持不变的参考点
        int centerX = (int) (viewPort.getViewPosition().getX() + viewPort
                .getWidth() / 2);
        int centerY = (int) (viewPort.getViewPosition().getY() + viewPort
                .getHeight() / 2);

        // 缩放后保持不变的参考点
        final int relativeCenterX = viewPort.getWidth() / 2;
        // Half the viewport size is where the recorded center should sit within the viewport after
        // the zoom.
        final int relativeCenterY = viewPort.getHeight() / 2;

        float newZoomScale = currentScreenScale;

        // 缩放比例必须发生了变化才继续
        if (newZoomScale == oldFigScreenScale) {
            // Asking for the current scale does nothing, so no resize, event or realignment
            // happens.
            return;
        }

        // 缩放并记录一下之前参数
        zoomSurroundCenterTo(newZoomScale);

        // 对新视口的位置进行调整
        drawPanel.getBrowser()
                .getDrawPanel()
                .getManager()
                .moveViewToSamePosition(centerX, centerY, relativeCenterX,
                        relativeCenterY, oldFigLayNumber, oldFigScreenScale);
    }

    /**
     * 根据鼠标滚轮事件，对图形进行缩放
     * 
     * @param e，鼠标滚轮事件
     */
    public synchronized void zoomWheel(MouseWheelEvent e)
    {
        // 缩放成功后更新当前自动缩放类型为非自动缩放
        drawPanel.getBrowser().setAutoScaleType(
                Browser.NON_AUTO_SCALE_MODE);

        /*
         * 向下滚动时缩放比例乘以0.9（缩小）；
         * 向上滚动时缩放比例除以0.9（放大）；
         */
        float screenscale_tochange = drawPanel.getBrowser()
                .getApplicationProperty().getScreenScale(); // 当前的屏幕缩放比例
        drawPanel.getManager().getLayManager().getCurrentFigLayNumber();
        float screen_changedscale = 0; // 当前缩放的比例
        float defaultwheelzoomscale; // 缺省滚轮缩放比例

        // 当前缩放比例
        int zoomPolicy;
        int zoomType;

        // Each wheel tick queues a multiplicative factor: 0.9 for positive rotation, 1/0.9 (about
        // 1.111) otherwise, e.g. a scale of 2.0 becomes 1.8 or about 2.22 once applied.
        defaultwheelzoomscale = 0.9f;

        float screenzoomscale = screenscale_tochange; // 当前的屏幕的缩放比例
        if (e.getWheelRotation() > 0) // 向下转动鼠标滚轮缩小
        {
            zoomPolicy = ZoomManager.ZOOM_POLICY_MULTI;
            zoomType = ZoomManager.ZOOM_TYPE_IN;

            screen_changedscale = screenscale_tochange;
            screen_changedscale *= defaultwheelzoomscale;
            screen_changedscale = defaultwheelzoomscale;
        }
        else
        // 向上转动鼠标滚轮放大
        {
            zoomPolicy = ZoomManager.ZOOM_POLICY_MULTI;
            zoomType = ZoomManager.ZOOM_TYPE_OUT;

            screen_changedscale = screenscale_tochange;
            screen_changedscale /= defaultwheelzoomscale;
            screen_changedscale = 1f / defaultwheelzoomscale;
        }

        // 这里设置此缩放以单击鼠标作为参照点缩放
        int xcomponent = e.getX()
                - (int) drawPanel.getBrowser()
                        .getDrawScrollPane().getViewport()
                        .getViewPosition().getX();
        int ycomponent = e.getY()
                - (int) drawPanel.getBrowser()
                        .getDrawScrollPane().getViewport()
                        .getViewPosition().getY();

        String extraInfo = null;

        // 将缩放参数添加到要缩放的集合中，由缩放线程去缩放
        add(new BrowserZoomParameter(e, screen_changedscale,
                zoomPolicy));
        drawPanel.getBrowser().getApplicationProperty().getScreenScale(); // 当前的屏幕的缩放比例

        // 添加对缩小线框
        if (drawPanel.getBrowser().getNavigationFrame() != null) {
            // With a navigation frame open, the display buffer is redrawn right away, before the
            // queued zoom runs.
            drawPanel.getManager().getRedrawManager().redrawDisplayBuffer();
        }
    }

    /**
     * 以增量方式相对放大缩小[以视口中心为参考点放大/缩小DrawPanel]
     * 
     * @param incrementscale 增量缩放比例
     * @param dpnum 为0时立即缩放，否则加入缩放队列延迟缩放
     */
    public synchronized void zoomSurroundRelativeAddCenterTo(
            float incrementscale, int dpnum)
    {
        // 先找出将要缩放之前的图形编号
        Browser shopgo = drawPanel.getBrowser();
        // The pre-zoom scale and layer number are kept for realigning the view after an immediate
        // zoom.
        float oldscreenscale = shopgo.getApplicationProperty().getScreenScale();
        short oldFigLayNumber = drawPanel.getBrowser().getDrawPanel()
                .getManager().getLayManager().getCurrentFigLayNumber();
        double newscale = 1;

        // 注意这里的获取当前的缩放比例的方式
        newscale = drawPanel.getBrowser().getApplicationProperty().getScreenScale()
                + incrementscale;

        // The viewport center is recorded in panel coordinates and as an offset within the
        // viewport so that the same content point stays at the center.
        JViewport viewPort = shopgo.getDrawPanel().getBrowser().getDrawScrollPane()
                .getViewport();
        // 保持不变的参考点
        int centerX = (int) (viewPort.getViewPosition().getX() + viewPort
                .getWidth() / 2);
        int centerY = (int) (viewPort.getViewPosition().getY() + viewPort
                .getHeight() / 2);

        int relativeCenterX = viewPort.getWidth() / 2;
        int relativeCenterY = viewPort.getHeight() / 2;

        // A zero dpnum zooms and realigns at once; any other value queues the increment for the
        // worker thread, which uses the viewport center and does no explicit realignment here.
        if (dpnum == 0)
        {
            // 调用缩放方法，实现图形比例缩放
            zoomSurroundCenterTo((float) newscale);

            // 实现旧的窗口与新的窗口位置的对齐
            drawPanel.getBrowser().getDrawPanel().getManager()
                    .moveViewToSamePosition(centerX, centerY, relativeCenterX,
                            relativeCenterY, oldFigLayNumber, oldscreenscale);
        }
        else
        {
            BrowserZoomParameter sgcp;
            // The queued entry uses the additive policy this method's name suggests, whatever the
            // configured policy. The multiplicative variant below likewise uses its own policy.
            if (this.getZoomPolicy() == ZoomManager.ZOOM_POLICY_ADD)
            {
                // The queued entry has no event, so zoom() falls back to the viewport center.
                sgcp = new BrowserZoomParameter(null, incrementscale,
                        ZoomManager.ZOOM_POLICY_ADD);
            }
            else
            {
                sgcp = new BrowserZoomParameter(null, incrementscale,
                        ZoomManager.ZOOM_POLICY_ADD);
            }
            this.add(sgcp);
        }
    }

    /**
     * 以乘积方式相对放大缩小[以视口中心为参考点放大/缩小DrawPanel]
     * 
     * @param incrementscale 缩放倍数
     * @param dpnum 为0时立即缩放，否则加入缩放队列延迟缩放
     */
    public synchronized void zoomSurroundRelativeMultiCenterTo(
            float incrementscale, int dpnum)
    {
        // 先找出将要缩放之前的图形编号
        Browser shopgo = drawPanel.getBrowser();
        float oldscreenscale = shopgo.getApplicationProperty().getScreenScale();
        short oldFigLayNumber = drawPanel.getBrowser().getDrawPanel()
                .getManager().getLayManager().getCurrentFigLayNumber();
        // The new scale is the current screen scale times the factor, e.g. 1.2 times 1.25 gives
        // 1.5.
        double newscale = 1;

        // 注意这里的获取当前的缩放比例的方式
        newscale = drawPanel.getBrowser().getApplicationProperty().getScreenScale()
                * incrementscale;

        // Same center bookkeeping as the additive variant, used only on the immediate path.
        JViewport viewPort = shopgo.getDrawPanel().getBrowser().getDrawScrollPane()
                .getViewport();
        // 保持不变的参考点
        int centerX = (int) (viewPort.getViewPosition().getX() + viewPort
                .getWidth() / 2);
        int centerY = (int) (viewPort.getViewPosition().getY() + viewPort
                .getHeight() / 2);

        int relativeCenterX = viewPort.getWidth() / 2;
        int relativeCenterY = viewPort.getHeight() / 2;

        // A zero dpnum applies the zoom now; otherwise the factor is queued and multiplied in by
        // zoom().
        if (dpnum == 0)
        {
            // 调用缩放方法，实现图形比例缩放
            zoomSurroundCenterTo((float) newscale);

            // 实现旧的窗口与新的窗口位置的对齐
            drawPanel.getBrowser().getDrawPanel().getManager()
                    .moveViewToSamePosition(centerX, centerY, relativeCenterX,
                            relativeCenterY, oldFigLayNumber, oldscreenscale);

        }
        else
        {
            BrowserZoomParameter sgcp;
            if (this.getZoomPolicy() == ZoomManager.ZOOM_POLICY_ADD)
            {
                sgcp = new BrowserZoomParameter(null, incrementscale,
                        ZoomManager.ZOOM_POLICY_MULTI);
            }
            else
            {
                sgcp = new BrowserZoomParameter(null, incrementscale,
                        ZoomManager.ZOOM_POLICY_MULTI);
            }
            this.add(sgcp);
        }
    }
    
    /**
     * 获取当前缩放策略
     * 
     * @return ZoomManager类中定义的常量
     */
    public static int getZoomPolicy()
    {
        // The policy is read from version configuration once and cached in the static field for
        // all instances; a value that is not an integer falls back to the additive policy.
        if (zoomPolicy == -1) {
            String value = VersionConfigure.getInstance().getVersionInfo("App_Zoom_Policy").getValue().toString();
            try {
                zoomPolicy = Integer.parseInt(value);
            } catch (NumberFormatException e) {
                zoomPolicy = ZoomManager.ZOOM_POLICY_ADD;
            }
        }

        return zoomPolicy;
    }

    /**
     * 获得延迟策略，是同步处理，还是异步处理
     * 
     * @return ZoomManager类中定义的常量
     */
    public static int getDelayPolicy()
    {
        // Unlike the zoom policy, this value is read from configuration on every call; a value
        // that is not an integer means no delay.
        String value = VersionConfigure.getInstance().getVersionInfo("App_Zoom_In_Out_Delay_Policy").getValue().toString();
        try {
            delayPolicy = Integer.parseInt(value);
        } catch (NumberFormatException e) {
             delayPolicy = ZoomManager.DELAY_POLICY_NO;
        }
        
        return delayPolicy;
    }

    /**
     * view类型是否变化
     * 
     * @param oldScale 变化前的scale
     * @param newScale 变化后的scale
     * @return true,如果是
     */
    public boolean isViewTypeChanged(Float oldScale, Float newScale)
    {
        // Equal scales cannot change view type, so the band lookup is skipped.
        if (oldScale.equals(newScale)) {
            return false;
        }

        // The list is treated as ascending band edges; band i covers values from entry i up to but
        // not including entry i+1.
        ArrayList viewTypeScaleList = drawPanel.getManager().getLayManager().getViewTypeScaleList();

        int index1 = 0;
        int index2 = 0;

        // Each scale's band index is the last band that contains it, e.g. with edges 0.5, 1.0 and
        // 2.0, the scale 0.8 is band 0 and 1.5 is band 1, so the result is true.
        for (int i = 1; i < viewTypeScaleList.size(); i++) {
            double a = (Double) viewTypeScaleList.get(i - 1);
            double b = (Double) viewTypeScaleList.get(i);

            if ((oldScale >= a && oldScale < b)) {
                index1 = i - 1;
            }

            if (newScale >= a && newScale < b) {
                index2 = i - 1;
            }
        }

        // Scales outside every band keep index 0, so a move from band 0 to beyond the last edge
        // reports no change.
        if (index1 != index2) {
            return true;
        }

        return false;
    }

    /**
     * 重新获取BoB数据
     */
    private void reGetBoBData() {
        // Any running fetch is stopped before a new one starts, so two fetches do not run for
        // different scales.
        if (drawPanel.getManager().get_GetData() != null) {
            drawPanel.getManager().get_GetData().stopGetData();
        }

        drawPanel.getManager().startGetData();
    }
    
    /**
     * 实现缩放后的图元处理
     * 主要实现恒定线宽和恒定尺寸的功能
     * @param zoomScale 即将缩放的比例
     */
    public void workForFigConstantSize(float zoomScale)
    {
        
        //先处理需要恒定尺寸的图元
        ArrayList figs = drawPanel.getManager().getLayManager().getConstantSizeFigList();
        // All the work below, including the figure notifications and circuit offset reset, runs
        // only when at least one constant-size figure is listed.
        if(figs != null && !figs.isEmpty())
        {
        	//遍历处理
        	for (int i = 0; i < figs.size(); i++)
			{
        		// A zero initial scale or line width is treated as unset, so the first call
        		// records the figure's current values as its baseline.
        		Fig fig = (Fig)figs.get(i);
				
        		//在未设置初始缩放比例的情况下以当前缩放比例为初始缩放比例
        		if(fig.initZoomScale == 0f)
        		{
        			fig.initZoomScale = fig.getZoomScale();
        		}
        		
        		//在未设置初始线宽的情况下将假定当前线宽为初始线宽
        		if(fig.initLineWidth == 0f)
        		{
        			fig.initLineWidth = fig.getLineWidth();
        		}
        		
        		//如果属于配置尺寸缩放的图元，则在缩放比例大于配置的缩放比例时，
        		//调整图元的缩放比例和线宽，使其保持恒定尺寸
        		if(fig.getZoomScaleType() == 2)
        		{
        			// Only figures of zoom scale type 2 are resized; the others just get their
        			// baselines recorded and their observers notified.
        			Hashtable figProperty = fig.getFigProperty();
        			
        			float configureZoomScale = 0f;
        			
        			if(figProperty != null)
        			{
        				String constantSizeScale = (String)figProperty.get(FigZoomTypeConifgDialog.CONSTANT_SIZE_SCALE_KEY);
        				
        				if(constantSizeScale != null)
        				{
        					// The threshold comes from the figure's property table; without an
        					// entry it stays 0, so every positive screen scale counts as above it.
        					configureZoomScale = Float.valueOf(constantSizeScale).floatValue();
        				}
        			}
        			
        			// Figures are adjusted only above the threshold. At or below it they are
        			// set back to their initial scale and line width.
        			if(zoomScale > configureZoomScale)
        			{
        				//如果没有配置固定尺寸缩放比例，则以初始比例为基准保持尺寸不变
        				if(configureZoomScale == 0.0f)
        				{
        					// Without a threshold the figure scale is divided by the screen scale
        					// and the line width multiplied by it, e.g. baseline 1 and 2 at screen
        					// scale 2 give 0.5 and 4.
        					fig.setZoomScale(fig.initZoomScale / zoomScale);
        					fig.setLineWidth(fig.initLineWidth * zoomScale);
        				}
        				else
        				{
        					// With a threshold of 1.5 at screen scale 3, a baseline of 1 and 2
        					// becomes 1 times 1.5 divided by 3, which is 0.5, and 2 divided by 1.5
        					// times 3, which is 4.
        					fig.setZoomScale(fig.initZoomScale * configureZoomScale / zoomScale);
        					fig.setLineWidth(fig.initLineWidth / configureZoomScale * zoomScale);
        				}
        			}
        			else
        			{
        				fig.setZoomScale(fig.initZoomScale);
        				fig.setLineWidth(fig.initLineWidth);
        			}
        			
        		}
        		
			}
        	
        	//重新刷新
        	for (int i = 0; i < figs.size(); i++)
			{
        		Fig fig = (Fig)figs.get(i);
        		
        		// Every listed figure's informer gets "move", not only the resized ones, so
        		// dependent geometry is recomputed.
        		GeometryObservable observable = fig.getInformer();
        		
        		if(observable != null)
        		{
        			observable.notifyObservers("move");
        		}
			}
        	
        	
        	//设置将要连接的
        	ArrayList circushishaFigs = new ArrayList();
        	
        	// All figures on the panel are scanned, not only the constant-size ones, to collect
        	// every circuitry connection.
        	ArrayList drawPanelAllFigs = drawPanel.getManager().getAllFigs();
        	
        	//电路图连线的偏移置零才能缩放的正常
        	for (int i = 0; i < drawPanelAllFigs.size(); i++)
			{
        		Fig fig = (Fig)drawPanelAllFigs.get(i);
        		
        		if(fig instanceof FigCircuitry)
        		{
        			FigCircuitry figCircuitry = (FigCircuitry)fig;
        			
        			circushishaFigs.add(fig);
        			
        			// Connection offsets are cleared before updateCirConnectInfo recomputes the
        			// connections for the collected figures.
        			figCircuitry.setPieX(0f);
        			figCircuitry.setPieY(0f);
        		}
			}
        	
        	
        	//关联电路图连线点的连接问题
        	drawPanel.getManager().getRedrawManager().getVm().updateCirConnectInfo(circushishaFigs);
        }
    }
}
