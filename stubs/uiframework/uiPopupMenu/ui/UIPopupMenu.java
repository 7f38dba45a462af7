package uiframework.uiPopupMenu.ui;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import uiframework.uiPopupMenu.operation.DefaultOperation;
import uiframework.uiPopupMenu.operation.HitInfo;

/**
 * Stand-in for the outside UI library's popup framework: a right-click menu with a title block,
 * whose items run operations.
 */
public class UIPopupMenu extends JPopupMenu implements PopupComponent {

    private MenuTitle menuTitle = new MenuTitle();

    public UIPopupMenu() {
        add(menuTitle);
    }

    public MenuTitle getMenuTitle() {
        return menuTitle;
    }

    /** Adds an item that runs the operation. */
    public void addOperation(DefaultOperation operation) {
        add(createItem(operation));
    }

    /** Clears the items and keeps the title block. */
    public void removeAll() {
        super.removeAll();
        add(menuTitle);
    }

    /** Hands the menu the hit it is shown for; a menu built from its hit overrides this. */
    public void setHitInfo(HitInfo info) {
    }

    static JMenuItem createItem(DefaultOperation operation) {
        JMenuItem item = new JMenuItem(operation.getName());
        item.setEnabled(operation.isEnable());
        item.addActionListener(operation);
        return item;
    }
}
