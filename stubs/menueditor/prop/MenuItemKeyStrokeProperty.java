package menueditor.prop;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import menueditor.EditMenuItem;

/**
 * Stand-in: "KeyStroke", a menu item's accelerator (null for none).
 */
public class MenuItemKeyStrokeProperty extends MenuItemProperty {

    private static final long serialVersionUID = 1L;

    public MenuItemKeyStrokeProperty(KeyStroke keyStroke) {
        super("KeyStroke", "快捷键", keyStroke);
    }

    public KeyStroke getMenuItemKeyStroke() {
        return (KeyStroke) getValue();
    }

    public void modifyJComponent(JComponent component, EditMenuItem item) {
        if (component instanceof JMenuItem && !(component instanceof JMenu)
                && ((JMenuItem) component).getAccelerator() == null)
            ((JMenuItem) component).setAccelerator(getMenuItemKeyStroke());
    }
}
