/*
 * Lets a permitted user pick a ".g" graphics file through a remote file chooser and opens it in
 * the browser. After rejecting logged-out or unauthorised users, the chooser starts in the graph
 * data folder and filters for graph files. The chosen file's name is wrapped in a FileInfo and
 * passed to openPicture.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileNotFoundException;

import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import login.MMIUser;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.util.FileInfo;

import uiframework.widgets.remoteFileChooser.RemoteFileChooser;

/**
 * <p>Description:打开图形控制器类</p>
 * */

/**
 * @OpenPicVC：【类名】
 */
public class OpenPicVC extends ViewControllerBase
{
    MMIUser user = null;
    public OpenPicVC(IBrowser browser, EditMenuItem mItem)
    {
        super(browser, mItem);
    }

    public void actionPerformed(ActionEvent e)
    {
        int isValid = isUserValid();
        // -1 means logged out and 2 means no permission; both warn and return before any chooser
        // appears.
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

        RemoteFileChooser jfc = new RemoteFileChooser();
        jfc.setCurrentDirectory("data/graph/");
        jfc.setDefaultDirectory("data/graph/");
        jfc.setFileFilter(new FileFilter()
        {
            public boolean accept(File f)
            {
                if (f.isDirectory())
                    return true;

                // The suffix match is case-sensitive, so "plan.G" is hidden, while directories
                // always stay visible for navigation.
                if (f.getName().endsWith(".g"))
                    return true;

                return false;

            }

            public String getDescription()
            {
                return ".g";
            }
        }
        );

        int returnVal = jfc.showOpenDialog(browser.getAncestorFrame());
        // A return value of 0 is treated as approval; any other value opens nothing.
        if (returnVal == 0)
        {
            try
            {
                // Only the file name, not its folder, goes into FileInfo, so the folder the user
                // browsed to is not passed on; a FileNotFoundException is only printed.
                browser.openPicture(new FileInfo(jfc.getSelectedFile().
                                                 getName()));
            }
            catch (FileNotFoundException fe)
            {
                fe.printStackTrace();
            }
        }
    }
}
