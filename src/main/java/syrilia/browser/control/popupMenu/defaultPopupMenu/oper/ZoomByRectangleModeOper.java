/*
 * Entry that asks the panel's mode manager to switch to its rectangle-zoom mode; always visible,
 * in category 2.
 */
package syrilia.browser.control.popupMenu.defaultPopupMenu.oper;

import java.awt.event.ActionEvent;

import uiframework.uiPopupMenu.operation.NoDBOperation;

public class ZoomByRectangleModeOper
        extends NoDBOperation {
    public void actionPerformed(ActionEvent e) {
        // The mode manager handles the switch; this class quits no mode itself.
        getHitInfo().getDrawPanel().getManager().getModeManager().
                setZoomByRectangleModeToCurrentMode();
    }

    /**
     * 返回操作名称
     * @return 操作名称
     */
    public String getName() {
        return "矩形放大模式";
    }
    /**
     * 操作的分类。相同分类下的操作将按用户添加的顺序依序列出，不同的分类之间
     * 将添加一个分割线。
     * @return 操作的分类
     */
    public int category() {
        return 2;
    }

    public boolean isVisible() {
        return true;
    }

}
