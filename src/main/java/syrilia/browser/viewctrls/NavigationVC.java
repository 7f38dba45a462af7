/*
 * Menu action that asks the browser's extension tool to show or hide the navigation frame; the
 * controller keeps no state of its own.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;

/**
 * <p>Description: 导航控制类
 * @ClassName: NavigationVC
 */
public class NavigationVC extends ViewControllerBase
{

    public NavigationVC(IBrowser browser, EditMenuItem mItem)
    {
        super(browser, mItem);
    }

    public void actionPerformed(ActionEvent e)
    {
        browser.getBrowserExtTool().showHideBrowserNavigationFrame();
    }
}
