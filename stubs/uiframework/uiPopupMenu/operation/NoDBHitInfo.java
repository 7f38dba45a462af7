package uiframework.uiPopupMenu.operation;

import context.Context;

import java.awt.event.MouseEvent;

import javax.swing.JPanel;

import syrilia.Browser;
import syrilia.browser.view.DrawPanel;

/**
 * Stand-in for the outside UI library's popup framework: a hit with no database link (a click on
 * empty space of the browser's draw panel). PopupFactory shows the default menu for it. The
 * browser types are the picture browser's own, as the default operations read them.
 */
public class NoDBHitInfo extends HitInfo {

    public NoDBHitInfo(PopupSource popupAble, JPanel panel, MouseEvent event) {
        super(popupAble, panel, event);
    }

    public DrawPanel getDrawPanel() {
        return (DrawPanel) getPanel();
    }

    public Browser getBrowser() {
        return getDrawPanel().getBrowser();
    }

    public Context getCurrentContext() {
        return getBrowser().getContextManager().getCurrentContext();
    }
}
