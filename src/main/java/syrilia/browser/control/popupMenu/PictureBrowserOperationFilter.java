/*
 * Abstract base for filters that pick picture-browser operations, holding a shared class-path
 * prefix for public operations.
 */
package syrilia.browser.control.popupMenu;

import uiframework.uiPopupMenu.operation.OperationFilter;

/**
 * 过滤设备操作信息
 */
public abstract class PictureBrowserOperationFilter extends OperationFilter {
  
    protected static final String publicOperationClassPath = "publicOper.";

}
