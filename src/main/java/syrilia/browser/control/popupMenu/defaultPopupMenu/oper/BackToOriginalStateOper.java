/*
 * Restores the plain view: switches back to the default mode, sets zoom to 1.0, moves the view to
 * the origin and redraws.
 */
package syrilia.browser.control.popupMenu.defaultPopupMenu.oper;

import java.awt.event.ActionEvent;

import syrilia.browser.control.Manager;

import uiframework.uiPopupMenu.operation.NoDBOperation;

public class BackToOriginalStateOper
        extends NoDBOperation {
    public void actionPerformed(ActionEvent e) {
        // Mode first, then zoom and position; the redraw comes last so the screen shows all
        // changes at once.
        getHitInfo().getDrawPanel().getManager().getModeManager().
                setDefaultModeToCurrentMode();
        Manager manager = getHitInfo().getDrawPanel().getManager();
        manager.zoomScreenTo(1.0F);
        manager.moveViewTo(0.0F, 0.0F);
        manager.redraw();
    }

    /**
     * 返回操作名称
     * @return 操作名称
     */
    public String getName() {
        return "恢复平移缩放";
    }
    /**
     * 操作的分类。相同分类下的操作将按用户添加的顺序依序列出，不同的分类之间
     * 将添加一个分割线。
     * @return 操作的分类
     */
    public int category() {
        // Category 1 equals the start value in DefaultPopupMenu.setHitInfo, so no separator
        // precedes it when its group sorts first.
        return 1;
    }

    public boolean isVisible() {
        return true;
    }
}
