/*
 * Steps the browser to its next layer and enables its control only while a next layer exists.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;

/**
 * <p>Description:下一层控制器类</p>
 */

/**
 * @ClassName:【类名】 NextLayVC
 */
public class NextLayVC extends ViewControllerBase implements BrowserEventListener
{
    /**
     * 构造函数,注册事件侦听器为当前控制器
     * @param browser
     * @param mItem
     */
    public NextLayVC(IBrowser browser, EditMenuItem mItem)
    {
        super(browser, mItem);
        // Event types 2 and 3 both lead to browserEventPerformed, which refreshes the control
        // without looking at the event.
        browser.addBrowserEventListener(this, 2);
        browser.addBrowserEventListener(this, 3);
    }

    /**
     * 当侦听到事件时调用，根据状态设置控件
     * @param event
     */
    public void browserEventPerformed(BrowserEvent event)
    {
        update(null);
    }

    public void actionPerformed(ActionEvent e)
    {
        // 移动到下一层
        browser.jumpToNextLay();
        //  更新画布
        browser.repaint();
    }

    /**
     * 根据状态设置组件
     * @param c
     * @param param
     */
    protected void updateComponent(JComponent c,Object param)
    {
        int curPage = browser.getCurrentFigLayNumber();
        // Layers are numbered from 0, so with 3 layers index 1 is enabled and index 2, the last,
        // is disabled; with no layers the bound is -1 and the control stays disabled.
        if (curPage < browser.getFigLayCount() - 1)
            c.setEnabled(true);
        else
            c.setEnabled(false);
    }
}
