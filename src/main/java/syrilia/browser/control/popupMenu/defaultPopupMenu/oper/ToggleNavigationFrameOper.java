/*
 * Opens or closes the browser's navigation frame through the browser's navigationFrame field, with
 * a label matching what the next click will do.
 */
package syrilia.browser.control.popupMenu.defaultPopupMenu.oper;

import java.awt.event.ActionEvent;

import syrilia.browser.view.NavigationFrame;

import uiframework.uiPopupMenu.operation.NoDBOperation;

public class ToggleNavigationFrameOper
        extends NoDBOperation {
    public void actionPerformed(ActionEvent e) {
        // A frame that exists but is hidden is dropped, so the next step builds a new one instead
        // of reusing it.
        if ( (getHitInfo().getBrowser().navigationFrame != null) &&
            !getHitInfo().getBrowser().navigationFrame.isVisible()) {
            getHitInfo().getBrowser().navigationFrame = null;
        }
        // Trace: null gives a new frame that is shown; hidden is dropped above, then a new frame
        // is shown; visible is disposed and the field cleared.
        if (getHitInfo().getBrowser().navigationFrame == null) {
            getHitInfo().getBrowser().navigationFrame = new
                   NavigationFrame(getHitInfo().getBrowser());

            getHitInfo().getBrowser().navigationFrame.show();
        } else {
            getHitInfo().getBrowser().navigationFrame.dispose();
            getHitInfo().getBrowser().navigationFrame = null;
        }
    }

    /**
     * 返回操作名称
     * @return 操作名称
     */
    public String getName() {
        String resultText = null;
        // Same test as the action: null or hidden shows the open label, and only a visible frame
        // shows the close label.
        if ( (getHitInfo().getBrowser().
              navigationFrame == null) ||
             getHitInfo().getBrowser().navigationFrame.isVisible() == false) {
            resultText = "显示导航窗口";
        } else {
            resultText = "关闭导航窗口";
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
