package browser.extension.actionSets;

import browser.extension.Bundle;

import java.awt.event.MouseEvent;
import java.util.ArrayList;

import syrilia.IBrowser;
import syrilia.browser.control.popupMenu.PictureBrowserOperationFilter;
import syrilia.browser.control.popupMenu.defaultPopupMenu.DefaultPopupMenu;
import syrilia.browser.view.DrawPanel;
import syrilia.fig.Fig;

import uiframework.toolTip.factory.ToolTipFactory;
import uiframework.uiPopupMenu.operation.HitInfo;

/**
 * 每个APP动作处理
 * （有需要的动作处理APP在动作点中都予以实现）
 */
public interface IActionExtensionPoint {
    /**
     * 得到组件在MM系统中应该显示的所有交互信息
     *
     * @param hitTarget      点击位置上的图形对象
     * @param extensionPoint 画板对象
     * @param e              鼠标事件
     * @param context        框架与插件的交互统一数据容器
     * @return 交互信息（冒泡框和ToolTip的信息）
     */
    public ArrayList<HitInfo> getHitInfos(Fig hitTarget, DrawPanel extensionPoint, MouseEvent e, Bundle context);


    /**
     * 获取过滤器（相同类型的图形对象的菜单功能扩展）
     * （每种扩展点实现中的过滤器实现自己特有的功能；点击以同类型图形组件为单位作为动作触发点的）
     *
     * @param contextMap 框架与插件的交互统一数据容器
     * @return 相同类型的图形对象的菜单功能扩展对象
     */
    public PictureBrowserOperationFilter getPictureBrowserOperationFilter(Bundle contextMap);

    /**
     * 得到默认动作处理
     *
     * @param contextMap 框架与插件的交互统一数据容器
     * @return 默认动作处理
     */
    public DefaultPopupMenu getDefaultPopupMenu(Bundle contextMap);

    /**
     * 得到ToolTip信息过滤器
     *
     * @param browser    浏览器对象
     * @param contextMap 框架与插件的交互统一数据容器
     * @return ToolTip信息过滤器
     */
    public ToolTipFactory getToolTipFactory(IBrowser browser, Bundle contextMap);
}
