/*
 * Shows a popup menu of the browser's history under the toolbar button. The menu is cached on the
 * button as a client property; every browser event clears it through updateComponent, so the next
 * click rebuilds it from the current history.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;

public class HistoryListVC extends ViewControllerBase implements BrowserEventListener
{
    public HistoryListVC(IBrowser bw,EditMenuItem emi)
    {
        super(bw,emi);
        browser.addBrowserEventListener(this,2);
    }

    protected void updateComponent(JComponent component,Object updateObj)
    {
        component.putClientProperty("HistoryListMenu",null);
    }

    /**
     * Only component type 1 is built; every other type gets no component.
     */
    protected JComponent createComponent(EditMenuItem emi,int componentType)
    {
        if(componentType==1)
        {
            return super.createComponent(emi,componentType);
        }
        else
        {
            return null;
        }
    }

    public void actionPerformed(ActionEvent e)
    {
        // -1 means the user has logged out and 2 means no permission; either stops before the
        // popup is shown.
        int validRet = isUserValid();
        if(validRet==-1)
        {
            JOptionPane.showMessageDialog(null,"用户已注销,请登录后操作!","警告",JOptionPane.
                                          WARNING_MESSAGE, null);
            return;
        }
        else if(validRet==2)
        {
            JOptionPane.showMessageDialog(null,"该用户没有操作该应用的权限!","警告",JOptionPane.
                                          WARNING_MESSAGE, null);
            return;
        }
        JComponent c = (JComponent)e.getSource();
        JPopupMenu jpm = (JPopupMenu)c.getClientProperty("HistoryListMenu");
        if(jpm==null)
        {
            jpm = browser.getBrowserExtTool().createListMenu();
            c.putClientProperty("HistoryListMenu",jpm);
        }
        // Placed at the button's bottom-left corner, so the menu opens just below it.
        jpm.show(c,0,c.getHeight());
    }

    public void browserEventPerformed(BrowserEvent e)
    {
        update(null);
    }
}
