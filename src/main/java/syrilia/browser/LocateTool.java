/*
 * Brings a figure into view on a draw panel and then starts its locate animation. The main
 * jumpToFig first picks a zoom from the figure's view ranges, unless the panel is a UniversePanel
 * or the figure's view type is 1. It then scrolls the viewport so the figure's center is as close
 * to the middle as the panel's edges allow, and asks the panel to start the locate thread with the
 * chosen animation type. The other overloads supply the default type or one repetition, or look
 * the figure up by id first.
 */
package syrilia.browser;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JViewport;

import syrilia.browser.model.BrowserProperty;
import syrilia.browser.view.DrawPanel;
import syrilia.fig.Fig;
import syrilia.fig.FigPropertiesOnMap;

import mirorio.base.UniversePanel;

public class LocateTool
{
    public static final int TYPE_ALL = 0;//注记类型：全部出现
    public static final int TYPE_TEXT = 1;//注记类型：第一个注记
    public static final int TYPE_STATION = 2;//注记类型：车站及简称
    public static final int TYPE_RECORDNAME = 4;//注记类型：编号注记
    /**
     * 跳转动画常量区.
     */
    public static final int ANIMATION_NONE = 0;//跳转动画：无
    public static final int ANIMATION_CIRCLE = 0;//测轨器定位动画

    /**
     * Animation type codes handed through to panel.startLocateThread; DEFUALTTYPE selects the
     * collimator.
     */
    public static final byte DRAW_TYPE_SURGE = 1;//浪涌测轨器
    public static final byte DRAW_TYPE_Collimator = 2;//瞄准镜测轨器
    public static final byte DEFUALTTYPE = DRAW_TYPE_Collimator;//默认测轨器


    /**
     * 跳转至图元所在的地点，并开启定位动画.
     * @param fig 图元
     */
    public static void jumpToFig(DrawPanel panel, final Fig fig, int times, final byte DRAWTYPE)
    {
        // A null figure is only reported on standard error, so nothing is zoomed, scrolled or
        // animated.
        if (fig == null) {
            System.err.println("Fig is null, it can't located!");
            return;
        }

        // A UniversePanel skips only the zoom here; scrolling and the animation below still
        // happen.
        if (fig != null && !(panel instanceof UniversePanel)) {
            if (fig.getViewTypeOnMap() != 1) {
                //优先取单值显示范围的起始值作为缩放倍数，否则取最大结束值加1
                double figZoomSize = 1;
                double maxSize = 0;
                boolean hasSpecialEndNum = false;
                ArrayList viewRangeList = fig.getPropertiesOnMap().getViewRangeList();
                for (int i = 0; i < viewRangeList.size(); i++) {
                    FigPropertiesOnMap.ViewRange range = (FigPropertiesOnMap.ViewRange) viewRangeList.get(i);
                    if (range.getViewType() == 1) {
                        double tmp = range.getStartBoundary();
                        hasSpecialEndNum = true;
                        if (tmp != 0) {
                            figZoomSize = tmp;
                            break;
                        }
                    }
                    else {
                        double tmp2 = range.getEndBoundary();
                        if (tmp2 > maxSize) {
                            maxSize = tmp2;
                        }
                    }
                }
                if (!hasSpecialEndNum) {
                    figZoomSize = maxSize + 1;//如果不存在单值显示范围，则去最大估计
                }
                // Both the panel and its zoom manager are set to the new zoom.
                panel.zoomScreenTo(figZoomSize);//跳转到最合适的缩放倍数
                panel.getManager().getZoomManager().zoomScreenTo((float) figZoomSize);
            }
        }

        JViewport view = panel.getBrowser().getDrawScrollPane().getViewport();

        // Scrolls only when the panel is wider or taller than the viewport.
        if (panel.getWidth() > panel.getBrowser().getDrawScrollPane().getViewport().getWidth()
                || panel.getHeight() > panel.getBrowser().getDrawScrollPane().getViewport().getHeight()) {
            Point pos = getViewportPosition(panel, fig);
            view.setViewPosition(pos);
            panel.getManager().getRedrawManager().redrawViewBuffer();
        }

        // The animation starts whether or not the view scrolled.
        locateFig(panel, fig, times, DRAWTYPE);

    }


    /**
     * 通过图元id，跳转至图元所在的地点.
     * @param figId 图元id
     */
    public static void jumpToFig(DrawPanel panel, final long figId, int times)
    {
        // Unknown ids and UniversePanel panels return silently here, unlike the Fig overloads.
        Fig fig = panel.getManager().getLayManager().getIndexFigs().get(new Long(figId));
        if (fig != null && !(panel instanceof UniversePanel)) {
            // This call uses the default animation type.
            jumpToFig(panel, fig, times);
        }
    }


    /**
     * 按id定位图元要素.
     * @param figId 图元id
     */
    public static void jumpToFig(DrawPanel panel, final long figId, int times, final byte DRAWTYPE)
    {
        Fig fig = panel.getManager().getLayManager().getIndexFigs().get(new Long(figId));
        if (fig != null && !(panel instanceof UniversePanel)) {
            jumpToFig(panel, fig, times, DRAWTYPE);
        }
    }


    /**
     * 使用默认测轨器定位图元要素.
     */
    public static void jumpToFig(DrawPanel panel, final Fig fig, int times)
    {
        jumpToFig(panel, fig, times, DEFUALTTYPE);
    }


    /**
     * 按id定位图元要素.
     * @param figId 图元id
     */
    public static void jumpToFig(DrawPanel panel, final long figId)
    {
        jumpToFig(panel, figId, 1);

    }


    /**
     * 定位图元要素.
     * @param fig 图元
     */
    public static void jumpToFig(DrawPanel panel, final Fig fig)
    {
        jumpToFig(panel, fig, 1);
    }


    /**
     * 计算显示到浏览器窗口的左上角的点.
     * @param figOrAny
     * @return
     */
    private static Point getViewportPosition(DrawPanel panel, Fig figOrAny)
    {
        // Centers the viewport on the figure's center, scaled to pixels as the locators scale
        // their points, then clamps the view inside the panel. Example: with a 2000 px panel, a
        // 600 px viewport and a center at 1900, the start is 1600, which is clamped to 2000 - 600
        // = 1400.
        Point pos = new Point();

        BrowserProperty bpro = panel.getBrowser().getApplicationProperty();
        float screenScale = bpro.getScreenScale();
        float widthScale = bpro.getWidthScale();
        float highScale = bpro.getHighScale();

        float tempX = figOrAny.getCenterX() * screenScale * widthScale;
        float tempY = figOrAny.getCenterY() * screenScale * highScale;

        JViewport view = panel.getBrowser().getDrawScrollPane().getViewport();
        int width = view.getWidth();
        int height = view.getHeight();
        // width / 2 is integer division done before the float subtraction.
        int newX = Math.round(tempX - width / 2);
        int newY = Math.round(tempY - height / 2);

        // When the viewport is at least as wide as the panel, the clamps below always give 0.
        // Either newX + width overshoots and becomes panel width minus width, which is at most 0,
        // or newX is already at most 0. The height works the same way.
        if (width >= panel.getWidth()) {
            newX = (int) Math.round(view.getLocationOnScreen().getX() - panel.getLocationOnScreen().getX());
        }
        if (height >= panel.getHeight()) {
            newY = (int) Math.round(view.getLocationOnScreen().getY() - panel.getLocationOnScreen().getY());
        }
        // The right edge is clamped first and the left edge second, so 0 wins when the panel is
        // narrower than the viewport.
        if (newX + width > panel.getWidth()) {
            newX = Math.round(panel.getWidth()) - width;
        }
        if (newX < 0) {
            newX = 0;
        }
        if (newY + height > panel.getHeight()) {
            newY = Math.round(panel.getHeight()) - height;
        }
        if (newY < 0) {
            newY = 0;
        }
        pos.setLocation(newX, newY);
        return pos;
    }


    /**
     * 按字符串定位图元要素
     * @param likeStr
     * @param Type
     */
    @Deprecated
    public static Vector findFig(DrawPanel panel, String likeStr, int Type)
    {
        return findFig(panel, likeStr, Type, false);
    }


    @Deprecated
    public static Vector findFig(DrawPanel panel, String likeStr, int gasFigsType, boolean isorder)
    {
        return null;

    }


    /**
     * 根据目标图元的位置，来开启动画定位线程
     * @param fig
     * @param times
     * @param DRAWTYPE
     */
    private static void locateFig(DrawPanel panel, final Fig fig, int times, byte DRAWTYPE)
    {
        // The panel runs the animation; this tool only passes it the figure, repeat count and
        // type.
        panel.startLocateThread(fig, times, DRAWTYPE);
    }


    /**
     * 计算显示到浏览器窗口的左上角的点，并输出浏览器属性.
     * @param figOrAny
     * @return
     */
    private static Point getViewportPositionTemp(DrawPanel panel, Fig figOrAny)
    {
        // Same computation as getViewportPosition, with the browser properties printed to standard
        // output first.
        Point pos = new Point();

        BrowserProperty bpro = panel.getBrowser().getApplicationProperty();
        float screenScale = bpro.getScreenScale();
        float widthScale = bpro.getWidthScale();
        float highScale = bpro.getHighScale();
        System.out.println(bpro);

        float tempX = figOrAny.getCenterX() * screenScale * widthScale;
        float tempY = figOrAny.getCenterY() * screenScale * highScale;

        JViewport view = panel.getBrowser().getDrawScrollPane().getViewport();
        int width = view.getWidth();
        int height = view.getHeight();
        int newX = Math.round(tempX - width / 2);
        int newY = Math.round(tempY - height / 2);

        if (width >= panel.getWidth()) {
            newX = (int) Math.round(view.getLocationOnScreen().getX() - panel.getLocationOnScreen().getX());
        }
        if (height >= panel.getHeight()) {
            newY = (int) Math.round(view.getLocationOnScreen().getY() - panel.getLocationOnScreen().getY());
        }
        if (newX + width > panel.getWidth()) {
            newX = Math.round(panel.getWidth()) - width;
        }
        if (newX < 0) {
            newX = 0;
        }
        if (newY + height > panel.getHeight()) {
            newY = Math.round(panel.getHeight()) - height;
        }
        if (newY < 0) {
            newY = 0;
        }
        pos.setLocation(newX, newY);
        return pos;
    }

}
