/*
 * Base for popup menu operations that can return their hit info as a BrowserCommonHitInfo.
 */
package browser.extension.autoIntegrationPopupMenu;

import syrilia.browser.control.popupMenu.PictureBrowserOperation;

/**
 * 通用浏览器菜单功能扩展点
 */
abstract public class BrowserCommonOperation extends PictureBrowserOperation {
    public abstract BrowserCommonHitInfo getHitInfo();
}
