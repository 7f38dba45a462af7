package eu.troyer.view.docking.commandbar;

import java.net.URL;

/**
 * Stand-in: one command as shown in menus and bars: id, text, long text (tool tip), icon and
 * shortcut. A facets with a managed group is a menu whose entries are that group's commands.
 */
public class CommandFacets {

    private final String id;
    private final String text;
    private final String longText;
    private final URL iconURL;
    private ICommandFacetsGroup managedGroup;
    private boolean stub;
    private int shortcutKey;
    private int shortcutModifiers;

    public CommandFacets(String id, String text, String longText) {
        this(id, text, longText, null);
    }

    public CommandFacets(String id, String text, String longText, URL iconURL) {
        this.id = id;
        this.text = text;
        this.longText = longText;
        this.iconURL = iconURL;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getLongText() {
        return longText;
    }

    public URL getIconURL() {
        return iconURL;
    }

    public ICommandFacetsGroup getManagedGroup() {
        return managedGroup;
    }

    public void setManagedGroup(ICommandFacetsGroup managedGroup) {
        this.managedGroup = managedGroup;
    }

    /** A stub only opens its managed group and runs no command of its own. */
    public boolean isStub() {
        return stub;
    }

    public void setStub(boolean stub) {
        this.stub = stub;
    }

    /** KeyEvent code of the shortcut, 0 for none. */
    public int getShortcutKey() {
        return shortcutKey;
    }

    public void setShortcutKey(int shortcutKey) {
        this.shortcutKey = shortcutKey;
    }

    public int getShortcutModifiers() {
        return shortcutModifiers;
    }

    public void setShortcutModifiers(int shortcutModifiers) {
        this.shortcutModifiers = shortcutModifiers;
    }
}
