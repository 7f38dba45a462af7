package uiframework.uiPopupMenu.facotry;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

import uiframework.uiPopupMenu.operation.HitInfo;
import uiframework.uiPopupMenu.operation.NoDBHitInfo;
import uiframework.uiPopupMenu.ui.PopupComponent;
import uiframework.uiPopupMenu.ui.UIPopupMenu;

/**
 * Stand-in for the outside UI library's popup framework: shows the right-click menu of one
 * application. A click on empty space (a NoDBHitInfo) gets the default menu; hits on figures get
 * the popup built by the factory the filter selects. The menu opens where the mouse was.
 */
public class PopupFactory {

    private PopupComponentFactoryFilter factoryFilter;

    private UIPopupMenu defaultPopupMenu = null;

    public PopupFactory(PopupComponentFactory[] factories, PopupComponentFactoryFilter factoryFilter) {
        this.factoryFilter = factoryFilter;
        factoryFilter.setCandidates(factories);
    }

    public void setDefaultPopupMneu(UIPopupMenu defaultPopupMenu) {
        this.defaultPopupMenu = defaultPopupMenu;
    }

    public UIPopupMenu getDefaultPopupMneu() {
        return defaultPopupMenu;
    }

    public void showPopup(ArrayList hitInfos) {
        if (hitInfos == null || hitInfos.size() == 0) {
            return;
        }
        HitInfo first = (HitInfo) hitInfos.get(0);
        PopupComponent popup = null;
        if (first instanceof NoDBHitInfo) {
            if (defaultPopupMenu != null) {
                defaultPopupMenu.setHitInfo(first);
                popup = defaultPopupMenu;
            }
        } else {
            PopupComponentFactory factory = factoryFilter.selectPopupComponentFactory(hitInfos);
            if (factory != null) {
                popup = factory.createPopup(hitInfos);
            }
        }
        if (popup == null) {
            return;
        }
        MouseEvent e = first.getMouseEvent();
        Component invoker = first.getPanel() != null ? first.getPanel() : e.getComponent();
        Point p = e.getPoint();
        if (e.getComponent() != null && e.getComponent() != invoker) {
            p = SwingUtilities.convertPoint(e.getComponent(), p, invoker);
        }
        popup.show(invoker, p.x, p.y);
    }
}
