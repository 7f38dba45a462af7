/*
 * Steps the browser one page back in its history and keeps the menu item enabled only while the
 * back list is non-empty. Browser events call update, which reaches updateComponent, where the
 * back-list size picks the enabled state. After moving back, the domain name switches to
 * substation when the page reached is the configured substation main picture.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;

import support.SystemConfig;

public class HistoryBackVC extends ViewControllerBase implements BrowserEventListener
{
    public HistoryBackVC(IBrowser bw,EditMenuItem emi)
    {
        super(bw,emi);
        browser.addBrowserEventListener(this,2);
    }

    public void actionPerformed(ActionEvent e)
    {
        // Substation browsers skip the user check; others must be logged in (-1 means logged out)
        // and have permission (2 means none).
        if(!browser.isSubStation())
        {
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
        }

        browser.back(1);
        // A missing SubStation_Main key yields null, which leaves the domain name unchanged.
        String subStationMainPath = SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties")
        	.getProperty("SubStation_Main"); //中心站主图的路径
        if(subStationMainPath != null
        	&& (browser.getCurrentItem().getFileName().equals(subStationMainPath)))
        	browser.setDomainName("substation");
    }

    public void browserEventPerformed(BrowserEvent e)
    {
        update(null);
    }

    protected void updateComponent(final JComponent mi,final Object arg)
    {
        // The change is posted with invokeLater so the Swing component is touched on the event
        // dispatch thread.
        if(browser.getBackListSize()==0)
        {
            Runnable run = new Runnable()
            {
                public void run()
                {
                    mi.setEnabled(false);
                }
            };
            SwingUtilities.invokeLater(run);
        }
        else
        {
             Runnable run = new Runnable()
            {
                public void run()
                {
                    mi.setEnabled(true);
                }
            };
            SwingUtilities.invokeLater(run);
        }
    }
}
