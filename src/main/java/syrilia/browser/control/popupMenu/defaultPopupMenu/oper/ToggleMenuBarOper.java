/*
 * Shows or hides the browser's menu bar, with a label that matches the current state.
 */
package syrilia.browser.control.popupMenu.defaultPopupMenu.oper;

import java.awt.event.ActionEvent;

import uiframework.uiPopupMenu.operation.NoDBOperation;

public class ToggleMenuBarOper
        extends NoDBOperation {
    public void actionPerformed(ActionEvent e) {
        // Visibility is read at click time and inverted, so a visible bar becomes hidden and a
        // hidden one shown.
        boolean bVisible = getHitInfo().getBrowser().
                getJMenuBar().isVisible();
        getHitInfo().getBrowser().getJMenuBar().setVisible(!bVisible);
    }

    /**
     * 返回操作名称
     * @return 操作名称
     */
    public String getName() {
        // Label follows the present state: a visible bar gives the hide text, a hidden bar the
        // show text.
        String resultText = null;
        if (getHitInfo().getBrowser().getJMenuBar().isVisible()) {
            resultText = "隐藏菜单栏";
        } else {
            resultText = "显示菜单栏";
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
