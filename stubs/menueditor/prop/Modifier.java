package menueditor.prop;

import javax.swing.JComponent;

import menueditor.EditMenuItem;

/**
 * Stand-in: lets the program adjust each component a builder makes for a menu item, and again
 * when the menu is refreshed.
 */
public interface Modifier {

    void modifyJComponent(JComponent component, EditMenuItem item);

    void refreshJComponent(JComponent component, EditMenuItem item);
}
