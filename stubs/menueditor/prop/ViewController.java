package menueditor.prop;

import javax.swing.JComponent;

import menueditor.EditMenuItem;

/**
 * Stand-in: a browser handler named by a menu item; it makes the item's component (type 0 a menu
 * entry, 1 a tool bar button) and updates it when the browser's state changes.
 */
public interface ViewController {

    JComponent getComponent(EditMenuItem item, int type);

    void update(Object contextObject);
}
