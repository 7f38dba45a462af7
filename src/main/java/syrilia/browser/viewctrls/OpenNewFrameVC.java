/*
 * Opens a new base frame from the menu. Outside the toolbar, it turns the frame manager's graphics
 * selection popup into a submenu when that popup offers other than one choice.
 */
package syrilia.browser.viewctrls;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.manager.BrowserBaseFrameManager;

public class OpenNewFrameVC extends ViewControllerBase
{
    public OpenNewFrameVC(IBrowser browser, EditMenuItem mItem)
    {
        super(browser, mItem);

    }


    public void actionPerformed(ActionEvent e)
    {
        // The event source must be a Component; it is passed on to the frame manager.
        BrowserBaseFrameManager.getInstance().createNewBaseFrame( (Component) e.getSource());
    }

    protected JComponent createComponent(EditMenuItem mItem, int location)
    {
        if (location == 1) {
            return super.createComponent(mItem, location);
        }
        JPopupMenu popMenu = BrowserBaseFrameManager.makeGraphicsSelectMenu();
        // With exactly one choice the default component is kept; with none or several the entries
        // go into a new JMenu, which stays empty when the popup has none.
        if (popMenu.getComponentCount() == 1) {
            return super.createComponent(mItem, location);
        }else {
            JMenu menu = new JMenu();
            // The count is taken before the loop because every move shrinks the popup.
            int count = popMenu.getComponentCount();
            // adding a component moves it out of the popup, so index 0 is always the next one
            for(int i=0; i< count; i++)
                menu.add(popMenu.getComponent(0));
            return menu;
        }

    }
}
