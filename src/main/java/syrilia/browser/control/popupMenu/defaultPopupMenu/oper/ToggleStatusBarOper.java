/*
 * Shows or hides the browser's status bar, with a label that matches the current state.
 */
package syrilia.browser.control.popupMenu.defaultPopupMenu.oper;

import java.awt.event.ActionEvent;

import uiframework.uiPopupMenu.operation.NoDBOperation;

public class ToggleStatusBarOper
        extends NoDBOperation {
    public void actionPerformed(ActionEvent e) {
        // Visibility is read at click time and inverted, so each click flips the bar.
        boolean bVisible = getHitInfo().getBrowser().
                getStatusBar().isVisible();
        getHitInfo().getBrowser().getStatusBar().setVisible(!bVisible);
    }

    /**
     * 返回操作名称
     * @return 操作名称
     */
    public String getName() {
        // Label follows the present state: a visible bar gives the hide text, a hidden bar the
        // show text.
        String resultText = null;
        if (getHitInfo().getBrowser().getStatusBar().isVisible()) {
            resultText = "隐藏状态栏";
        } else {
            resultText = "显示状态栏";
        }
        return resultText;
    }
    /**
     * 操作的分类。相同分类下的操作将按用户添加的顺序依序列出，不同的分类之间
     * 将添加一个分割线。
     * @return 操作的分类
     */
    public int category() {
        // Category 4 groups the window-toggle entries.
        return 4;
    }

    public boolean isVisible() {
        return true;
    }
}
