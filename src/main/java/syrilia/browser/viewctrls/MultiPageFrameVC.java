/*
 * Menu action that makes the frame obtained from MultiPageFrame.getInstance visible; the
 * controller creates no frame of its own.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.view.MultiPageFrame;

/**
 * <p>Description:
 *      多页展示主框控制类
 * </p>
 */
public class MultiPageFrameVC  extends ViewControllerBase
{
    public MultiPageFrameVC(IBrowser browser, EditMenuItem mItem)
    {
        super(browser, mItem);
    }

    public void actionPerformed(ActionEvent e)
    {
        //打开多页展示主框
        MultiPageFrame.getInstance().setVisible(true);
    }
}
