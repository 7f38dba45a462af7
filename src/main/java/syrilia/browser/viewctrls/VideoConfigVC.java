/*
 * Menu controller that opens the video display configuration dialog through the browser's
 * extension tool.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;

/**
 * 类VideoConfigVC.java的实现描述：视频显示控制设置
 *  
 */
public class VideoConfigVC extends ViewControllerBase {
    public VideoConfigVC(IBrowser browser, EditMenuItem emi) {
        super(browser, emi);
    }

    /**
     * Runs on every click of the bound widget.
     */
    public void actionPerformed(ActionEvent e) {
        browser.getBrowserExtTool().showVideoConfigDlg();
    }

}
