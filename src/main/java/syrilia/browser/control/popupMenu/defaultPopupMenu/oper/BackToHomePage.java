package syrilia.browser.control.popupMenu.defaultPopupMenu.oper;

import java.awt.event.ActionEvent;
import java.io.FileNotFoundException;

import syrilia.PicGlobals;

import uiframework.uiPopupMenu.operation.NoDBOperation;

/**
 * 返回用户设定缺省图
 */
public class BackToHomePage
extends NoDBOperation {
    /**
     * When an object implementing interface <code>ActionListener</code> gets
     * the action event
     * @param e ActionEvent
     */

    public void actionPerformed(ActionEvent e) {
        // Opens the user's configured default picture in the browser that owns the hit.
        try {
            getHitInfo().getBrowser().openPicture(PicGlobals.
                    getDefaultPageFileInfo()); //打开缺省图
        } catch (FileNotFoundException ex) {
            // A missing default page file is only printed. The action ends without throwing.
            ex.printStackTrace();
        }
    }

    /**
     * 返回操作名称
     * @return 操作名称
     */
    public String getName() {
        return "打开缺省画面";
    }
    /**
     * 操作的分类。相同分类下的操作将按用户添加的顺序依序列出，不同的分类之间
     * 将添加一个分割线。
     * @return 操作的分类
     */
    public int category() {
        // Category 3 places this with the page operations.
        return 3;
    }

    /**
     * 此操作是否对界面上的用户可见
     * @return 是为true，否为false
     */
    public boolean isVisible() {
        // Always shown, with no permission check.
        return true;
    }
}
