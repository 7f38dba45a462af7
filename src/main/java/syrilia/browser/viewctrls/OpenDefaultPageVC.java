/*
 * Returns the browser to its default page after checking that the user may act. The constructor
 * loads a home-page policy shared by all instances and reads a picture name, context id and object
 * id from the menu item. actionPerformed rejects logged-out or unauthorised users and closes open
 * topics. It then resizes the drawing scroll pane, resets the topic mode and domain, announces the
 * domain with an event and opens the default page.
 */
package syrilia.browser.viewctrls;

import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import menueditor.EditMenuItem;
import menueditor.prop.MenuItemOtherProperty;

import syrilia.IBrowser;
import syrilia.browser.docking.RootContainer;
import syrilia.browser.docking.topics.TopicUtil;
import syrilia.browser.event.BrowserEvent;
import syrilia.util.FileInfo;

import support.version.VersionConfigure;
import support.version.VersionInfo;

/**
 * @ClassName: OpenDefaultPageVC
 *
 */
public class OpenDefaultPageVC extends ViewControllerBase
{
    FileInfo fileInfo = null;
    String defaultContextId = null;
    String defaultBobId = null;
    /**
     * Configuration key looked up in VersionConfigure for the home-page policy.
     */
    private final static String configHometPage = "App_Browser_HomePagePolicyType";

    /**
     * -1 means not yet loaded; the field is static, so the first constructor that finds the
     * configuration sets it for all instances.
     */
    private static int homePagePolicy = -1;

    public OpenDefaultPageVC(IBrowser browser, EditMenuItem mItem)
    {
        super(browser, mItem);
        // When the key is missing the value stays -1, so the next constructor looks it up again; a
        // non-numeric value falls back to 0 and prints a notice.
        if (homePagePolicy == -1) {
            VersionInfo configInfo = (VersionConfigure.getInstance()
                    .getVersionInfo(configHometPage));
            if (configInfo != null) {
                String s = (String) configInfo.getValue();
                try {
                    homePagePolicy = Integer.parseInt(s);
                } catch (NumberFormatException e) {
                    homePagePolicy = 0;
                    System.out.println(
                            "App_Browser_defaultPagePolicy_FileInfo配置无效,采用默认配置");
                }
            }
        }

        MenuItemOtherProperty mop = (MenuItemOtherProperty) mItem
                .getProperty("OtherProperties");
        // Each of the three properties is copied only when present, so a missing one leaves its
        // field null.
        if (mop != null) {
            String picName = mop.getProperty(
                    "PicName", null);
            if (picName != null) {
                fileInfo = new FileInfo(picName);
            }
            String context = mop.getProperty(
                    "DefaultContextId", null);
            if (context != null) {
                defaultContextId = context;
            }
            String bobId = mop.getProperty(
                    "DefaultBobId", null);
            if (bobId != null) {
                defaultBobId = bobId;
            }
        }
    }

    public void actionPerformed(ActionEvent e)
    {
        int isValid = isUserValid();
        // isUserValid returns -1 when the user has logged out and 2 when the user has no
        // permission for this application; both show a warning and stop, and any other value
        // continues.
        if ( isValid == -1 ) {
                   JOptionPane.showMessageDialog(null,
                                                 "用户已注销,请登录后操作!",
                                                 "警告",
                                                 JOptionPane.
                                                 WARNING_MESSAGE,
                                                 null);
                   return;
        }else if (isValid == 2) {
                JOptionPane.showMessageDialog(null,
                                    "该用户没有操作该应用的权限!",
                                    "警告",
                                    JOptionPane.WARNING_MESSAGE,
                                    null);
         return;
        }

        RootContainer rootContainer = browser.getRootContainer();
        if(rootContainer != null)
        {//关闭所有的子窗口
            TopicUtil.CloseAllTopics(rootContainer, TopicUtil.CLOSE);
            //重置绘图滚动面板的大小
            JScrollPane jscrollPane = browser.getDrawScrollPane();
            java.awt.Container parent = SwingUtilities.getAncestorOfClass(JSplitPane.class,jscrollPane);
            if(parent != null && parent.getParent() != null) {
                // Keeps the split pane's space outside the scroll pane: with a container 1000
                // wide, a split pane 800 wide and a scroll pane 600 wide, the new width is 1000 -
                // 200 = 800; the height is derived the same way.
                int newwidth = parent.getParent().getWidth() - (parent.getWidth() - jscrollPane.getWidth());
                int newheight = parent.getParent().getHeight() - (parent.getHeight()- jscrollPane.getHeight());
                System.out.println("width:"+ newwidth +",height:" + newheight);
                jscrollPane.setSize(newwidth,newheight);
            }
        }
        // 重置用户模式；
        browser.setTopicMode(0);
        //如果当前子图标底打开则改为主画面
        if(browser.getDomainName().equals("substation"))
            browser.setDomainName("local");

        // Event type 17 is fired after the domain reset, so listeners receive the final domain
        // name, and before the default page is opened.
        browser.fireBrowserEvent(new BrowserEvent(browser,17,browser.getDomainName()));
       //  清除当前文件 切换到默认文件
        browser.openDefaultPage();
    }

}
