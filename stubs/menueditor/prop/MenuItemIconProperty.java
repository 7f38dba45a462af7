package menueditor.prop;

import java.net.URL;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

import menueditor.EditMenuItem;

/**
 * Stand-in: "icon", an image file in the class path's /syrilia/images/ folder.
 */
public class MenuItemIconProperty extends MenuItemProperty {

    private static final long serialVersionUID = 1L;

    public MenuItemIconProperty(String iconFileName) {
        super("icon", "图标", iconFileName);
    }

    public String getIconFileName() {
        return (String) getValue();
    }

    /** The icon, or null when the file is not there. */
    public Icon getIcon() {
        URL url = MenuItemIconProperty.class.getResource("/syrilia/images/" + getIconFileName());
        return url == null ? null : new ImageIcon(url);
    }

    public void modifyJComponent(JComponent component, EditMenuItem item) {
        if (component instanceof AbstractButton && ((AbstractButton) component).getIcon() == null)
            ((AbstractButton) component).setIcon(getIcon());
    }
}
