/*
 * Menu action that resets the current picture through the browser's extension tool after
 * isUserValid rules out a logged-out user (-1) or one without permission for this application (2);
 * any other value proceeds.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import menueditor.EditMenuItem;

import syrilia.IBrowser;

public class ResetPictureVC extends ViewControllerBase {
    public ResetPictureVC(IBrowser browser, EditMenuItem menuItem) {
        super(browser, menuItem);
    }

    public void actionPerformed(ActionEvent e) {
    	int flag = isUserValid();
        if (flag==-1) {
            JOptionPane.showMessageDialog(null, "用户已注销,请登录后操作!", "警告",JOptionPane.WARNING_MESSAGE,null);
            return;
        }
        if (flag==2) {
        	JOptionPane.showMessageDialog(null, "该用户没有操作该应用的权限!", "警告",JOptionPane.WARNING_MESSAGE,null);
        	return;
        }
        browser.getBrowserExtTool().resetPicture();
    }
}
