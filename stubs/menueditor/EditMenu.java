package menueditor;

import java.awt.Component;
import java.util.ArrayList;

/**
 * Stand-in for the menu editor's menu: an item holding items, menus and separators. The root
 * menu MenuEditor returns holds the top-level menus. buildChildren has a builder make a
 * component for every item below (the builder's root is the parent of the top level); items
 * limited to other contexts or applications are made but hidden, and refreshChildren shows or
 * hides them again for a new context and application.
 */
public class EditMenu extends EditMenuItem {

    private final ArrayList<EditMenuItem> children = new ArrayList<EditMenuItem>();

    public EditMenu() {
    }

    public EditMenu(String text) {
        super(text);
    }

    public ArrayList<EditMenuItem> getChildren() {
        return children;
    }

    public EditMenuItem getChild(int index) {
        return children.get(index);
    }

    public int getChildCount() {
        return children.size();
    }

    public void add(EditMenuItem item) {
        children.add(item);
    }

    /** Has the builder visit the whole tree, with no context or application limit. */
    public void build(Builder builder) {
        buildChildren(builder, null, null);
    }

    public void buildChildren(Builder builder, String contextName, String appName) {
        buildInto(builder, builder.getRoot(), contextName, appName);
    }

    private void buildInto(Builder builder, Object parent, String contextName, String appName) {
        for (EditMenuItem child : children) {
            Object user = child.buildWith(builder, parent);
            child.remember(builder, user);
            show(user, child.isShownIn(contextName, appName));
            if (child instanceof EditMenu)
                ((EditMenu) child).buildInto(builder, user, contextName, appName);
        }
    }

    public void refreshChildren(Builder builder, String contextName, String appName) {
        for (EditMenuItem child : children) {
            Object user = child.builtBy(builder);
            show(user, child.isShownIn(contextName, appName));
            child.refreshWith(builder, user);
            if (child instanceof EditMenu)
                ((EditMenu) child).refreshChildren(builder, contextName, appName);
        }
    }

    private static void show(Object user, boolean shown) {
        if (user instanceof Component)
            ((Component) user).setVisible(shown);
    }

    Object buildWith(Builder b, Object parent) {
        return b.buildEditMenu(parent, this);
    }

    void refreshWith(Builder b, Object user) {
        b.refreshEditMenu(user, this);
    }
}
