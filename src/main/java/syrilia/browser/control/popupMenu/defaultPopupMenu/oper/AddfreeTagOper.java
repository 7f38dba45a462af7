/*
 * Menu entry that lets a user holding the free-tag permission pick a tag kind in a dialog, then
 * switches the browser into a mode for placing that tag on the clicked panel.
 */
package syrilia.browser.control.popupMenu.defaultPopupMenu.oper;

import java.awt.event.ActionEvent;

import syrilia.IBrowser;
import syrilia.PicGlobals;
import syrilia.browser.view.DrawPanel;
import syrilia.freetag.FreeTagSelectDialog;

import uiframework.uiPopupMenu.operation.NoDBOperation;

public class AddfreeTagOper extends NoDBOperation {
    public AddfreeTagOper() {
    }

    public void actionPerformed(ActionEvent e) {

        // The cast assumes the hit came from a DrawPanel.
        DrawPanel drawPanel = (DrawPanel)this.hitInfo.getPanel();
        String scode = FreeTagSelectDialog.showDialog(drawPanel.getBrowser().getBrowserBaseFrame()); //显示挂牌选择对话框
        // A null result means the dialog returned no code, so no mode is started.
        if (scode != null) {
            // 以选中的挂牌种类进入挂牌放置模式
            IBrowser browser = drawPanel.getBrowser().getIBrowser();
            // The returned code must be a decimal integer, or Integer.parseInt throws
            // NumberFormatException; the mode gets the panel, this hit info and an empty string.
            browser.setCurrentMode(browser.createFreeNoteTagMode(drawPanel, getHitInfo(), "", Integer.parseInt(scode)));
        }
    }
    /**
     * 返回操作名称
     * @return 操作名称
     */
    public String getName() {
        return "添加挂牌";
    }
    /**
     * 此操作是否对界面上的用户可见
     * @return 是为true，否为false
     */
    public boolean isVisible() {

        // Visibility depends only on the current user's permission, not on the hit.
        boolean hasPers = false;
        //权限控制，必须有“自由挂牌”权限
        if (PicGlobals.getMMIuser().hasOperationPerm("自由挂牌")) {
            hasPers = true;
        }
        return hasPers;
    }
    /**
     * 操作的分类。相同分类下的操作将按用户添加的顺序依序列出，不同的分类之间
     * 将添加一个分割线。
     * @return 操作的分类
     */
    public int category() {
        // Category 5 puts it in one separator group with the other free-tag entries.
        return 5;
    }
}
