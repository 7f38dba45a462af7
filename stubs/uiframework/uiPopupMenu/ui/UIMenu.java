package uiframework.uiPopupMenu.ui;

import javax.swing.JMenu;

import uiframework.uiPopupMenu.operation.DefaultOperation;

/**
 * Stand-in for the outside UI library's popup framework: a submenu (one hit of several) with a
 * title block, whose items run operations.
 */
public class UIMenu extends JMenu {

    private MenuTitle menuTitle = new MenuTitle();

    public UIMenu() {
        add(menuTitle);
    }

    public MenuTitle getMenuTitle() {
        return menuTitle;
    }

    public void addOperation(DefaultOperation operation) {
        add(UIPopupMenu.createItem(operation));
    }
}
