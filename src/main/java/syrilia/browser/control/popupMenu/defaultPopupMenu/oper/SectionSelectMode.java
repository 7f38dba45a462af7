/*
 * Always-visible entry that quits the current mode and makes a new CreateLibertyPencilLineMode for
 * the clicked panel current.
 */
package syrilia.browser.control.popupMenu.defaultPopupMenu.oper;

import java.awt.event.ActionEvent;

import syrilia.browser.docking.customsection.CreateLibertyPencilLineMode;

import uiframework.uiPopupMenu.operation.NoDBOperation;

public class SectionSelectMode
        extends NoDBOperation {
    public void actionPerformed(ActionEvent e) {
        // The old mode is quit first, in the same order as FreeMoveModeOper; a null current mode
        // would throw here.
        getHitInfo().getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
        // A fresh mode object is built on every click, bound to the panel the hit came from.
        getHitInfo().getDrawPanel().getManager().getModeManager().setCurrentMode(new
                CreateLibertyPencilLineMode(getHitInfo().getDrawPanel()));
    }

    /**
     * 返回操作名称
     * @return 操作名称
     */
    public String getName() {
        return "断面画笔工具";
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
