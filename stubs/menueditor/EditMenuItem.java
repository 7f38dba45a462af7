package menueditor;

import java.net.URL;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

import menueditor.prop.AbstractProperty;
import menueditor.prop.MenuItemShortCutProperty;

/**
 * Stand-in for the menu editor's menu item: a text, a long description (tool tip) and named
 * properties ("icon", "KeyStroke", "ViewControllerName", "OtherProperties", "addshortcut",
 * "script"), read from a menu file by MenuEditor. An item may be limited to some contexts and
 * applications. Builders turn items into components; the item remembers what each builder made.
 */
public class EditMenuItem {

    private String text;
    private String longDescr;
    private final Map<String, AbstractProperty> properties = new LinkedHashMap<String, AbstractProperty>();
    private String[] contexts;
    private String[] apps;
    private final Map<Builder, Object> built = new IdentityHashMap<Builder, Object>();

    public EditMenuItem() {
    }

    public EditMenuItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLongDescr() {
        return longDescr;
    }

    public void setLongDescr(String longDescr) {
        this.longDescr = longDescr;
    }

    public AbstractProperty getProperty(String name) {
        return properties.get(name);
    }

    public void setProperty(String name, AbstractProperty property) {
        properties.put(name, property);
    }

    /** Limits the item to the named contexts and applications; null means all. */
    public void setShownIn(String[] contexts, String[] apps) {
        this.contexts = contexts;
        this.apps = apps;
    }

    String[] contexts() {
        return contexts;
    }

    String[] apps() {
        return apps;
    }

    boolean isShownIn(String context, String app) {
        return matches(contexts, context) && matches(apps, app);
    }

    private static boolean matches(String[] names, String name) {
        if (names == null || name == null)
            return true;
        for (String n : names)
            if (n.equalsIgnoreCase(name))
                return true;
        return false;
    }

    /** Whether the item goes on tool bars too (its "addshortcut" flag). */
    public boolean isInToolBar() {
        AbstractProperty p = getProperty("addshortcut");
        return p instanceof MenuItemShortCutProperty && ((MenuItemShortCutProperty) p).getFlag();
    }

    /** An icon from the class path's /syrilia/images/ folder; null when there is none. */
    public Icon loadIcon(String fileName) {
        URL url = EditMenuItem.class.getResource("/syrilia/images/" + fileName);
        return url == null ? null : new ImageIcon(url);
    }

    /**
     * Fills in what a freshly made component lacks (text, name, tool tip) and lets every
     * property modify it (icon, accelerator, script action ...).
     */
    public void decorate(JComponent c) {
        if (c.getName() == null)
            c.setName(text);
        if (c.getToolTipText() == null && longDescr != null && longDescr.length() > 0)
            c.setToolTipText(longDescr);
        if (c instanceof AbstractButton) {
            AbstractButton b = (AbstractButton) c;
            if (b.getText() == null || b.getText().length() == 0)
                b.setText(text);
        }
        for (AbstractProperty p : properties.values())
            p.modifyJComponent(c, this);
    }

    Object buildWith(Builder b, Object parent) {
        return b.buildEditMenuItem(parent, this);
    }

    void refreshWith(Builder b, Object user) {
        b.refreshEditMenuItem(user, this);
    }

    void remember(Builder b, Object user) {
        built.put(b, user);
    }

    Object builtBy(Builder b) {
        return built.get(b);
    }

    public String toString() {
        return text;
    }
}
