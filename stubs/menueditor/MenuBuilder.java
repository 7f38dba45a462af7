package menueditor;

import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import menueditor.prop.Modifier;

/**
 * Stand-in: builds a menu tree into a JMenuBar: menus become JMenus, items the component that
 * createMenuItem makes (a JMenuItem by default), separators menu separators. Every component is
 * named after its item and handed to the modifier.
 */
public class MenuBuilder extends Builder {

    protected final Modifier modifier;
    protected final JMenuBar menuBar;

    public MenuBuilder(Modifier modifier, JMenuBar menuBar) {
        this.modifier = modifier;
        this.menuBar = menuBar;
    }

    protected Object getRoot() {
        return menuBar;
    }

    public Object buildEditMenu(Object parent, EditMenu item) {
        return place(parent, new JMenu(), item);
    }

    public Object buildEditMenuItem(Object parent, EditMenuItem item) {
        return place(parent, createMenuItem(item), item);
    }

    public Object buildSeparator(Object parent, SepItem item) {
        if (parent instanceof JMenu)
            ((JMenu) parent).addSeparator();
        return null;
    }

    public void refreshEditMenu(Object user, EditMenu item) {
        refresh(user, item);
    }

    public void refreshEditMenuItem(Object user, EditMenuItem item) {
        refresh(user, item);
    }

    public void refreshSeparator(Object user, SepItem item) {
    }

    /** The component for an item; a plain JMenuItem here. */
    protected JComponent createMenuItem(EditMenuItem item) {
        return new JMenuItem();
    }

    private JComponent place(Object parent, JComponent c, EditMenuItem item) {
        if (c == null)
            return null;
        item.decorate(c);
        if (parent instanceof JMenu)
            ((JMenu) parent).add(c);
        else if (parent instanceof Container)
            ((Container) parent).add(c);
        if (modifier != null)
            modifier.modifyJComponent(c, item);
        return c;
    }

    private void refresh(Object user, EditMenuItem item) {
        if (modifier != null && user instanceof JComponent)
            modifier.refreshJComponent((JComponent) user, item);
    }
}
