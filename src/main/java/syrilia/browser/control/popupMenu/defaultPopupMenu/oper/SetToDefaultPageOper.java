/*
 * Entry that calls setDefaultPage on the browser behind the hit; always visible.
 */
package syrilia.browser.control.popupMenu.defaultPopupMenu.oper;

import java.awt.event.ActionEvent;

import uiframework.uiPopupMenu.operation.NoDBOperation;

public class SetToDefaultPageOper
        extends NoDBOperation {
    public void actionPerformed(ActionEvent e) {
        getHitInfo().getBrowser().setDefaultPage();
    }

    /**
     * 返回操作名称
     * @return 操作名称
     */
    public String getName() {
        return "设为缺省页";
    }
    /**
     * 操作的分类。相同分类下的操作将按用户添加的顺序依序列出，不同的分类之间
     * 将添加一个分割线。
     * @return 操作的分类
     */
    public int category() {
        // Category 3 is the same as BackToHomePage, so the two share a separator group.
        return 3;
    }

    public boolean isVisible() {
        return true;
    }

}
