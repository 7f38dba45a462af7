package menueditor;

/**
 * Stand-in for the menu editor's builder: EditMenu.build / buildChildren call it for every item,
 * each time with what it returned for the enclosing menu (the root for the top level), and
 * refreshChildren calls the refresh methods with what it returned for the item.
 */
public abstract class Builder {

    /** What the top-level items are built into; none by default. */
    protected Object getRoot() {
        return null;
    }

    public abstract Object buildEditMenu(Object parent, EditMenu item);

    public abstract void refreshEditMenu(Object user, EditMenu item);

    public abstract Object buildEditMenuItem(Object parent, EditMenuItem item);

    public abstract void refreshEditMenuItem(Object user, EditMenuItem item);

    public abstract Object buildSeparator(Object parent, SepItem item);

    public abstract void refreshSeparator(Object user, SepItem item);
}
