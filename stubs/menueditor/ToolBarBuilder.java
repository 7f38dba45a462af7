package menueditor;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JToolBar;

import menueditor.prop.Modifier;

/**
 * Stand-in: builds the tool bar of a menu tree. Items whose "addshortcut" flag is set, at any
 * depth, become buttons (createToolBarComponent) in menu order; menus add nothing; a separator
 * between two such buttons becomes a tool bar separator.
 */
public class ToolBarBuilder extends Builder {

    protected final Modifier modifier;
    protected final JToolBar toolBar;
    private boolean separatorDue;

    public ToolBarBuilder(Modifier modifier, JToolBar toolBar) {
        this.modifier = modifier;
        this.toolBar = toolBar;
    }

    protected Object getRoot() {
        return toolBar;
    }

    public Object buildEditMenu(Object parent, EditMenu item) {
        return null;
    }

    public Object buildEditMenuItem(Object parent, EditMenuItem item) {
        if (!item.isInToolBar())
            return null;
        JComponent c = createToolBarComponent(item);
        if (c == null)
            return null;
        item.decorate(c);
        if (separatorDue && toolBar.getComponentCount() > 0)
            toolBar.addSeparator();
        separatorDue = false;
        toolBar.add(c);
        if (modifier != null)
            modifier.modifyJComponent(c, item);
        return c;
    }

    public Object buildSeparator(Object parent, SepItem item) {
        separatorDue = true;
        return null;
    }

    public void refreshEditMenu(Object user, EditMenu item) {
    }

    public void refreshEditMenuItem(Object user, EditMenuItem item) {
        if (modifier != null && user instanceof JComponent)
            modifier.refreshJComponent((JComponent) user, item);
    }

    public void refreshSeparator(Object user, SepItem item) {
    }

    /** The component for an item; a plain JButton here. */
    protected JComponent createToolBarComponent(EditMenuItem item) {
        return new JButton();
    }

    /** Ends a build: lays the bar out again. */
    public void updateToolBar() {
        separatorDue = false;
        toolBar.revalidate();
        toolBar.repaint();
    }
}
