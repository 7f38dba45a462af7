package eu.troyer.view.docking.commandbar;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

import eu.troyer.base.context.simple.ISimpleContext;
import eu.troyer.model.commands.TisCommandModel;
import eu.troyer.model.commands.TisCommandSupport;
import eu.troyer.view.docking.DockablePanelFactoryInfo;
import eu.troyer.view.docking.DockablePanelFactoryManager;
import eu.troyer.view.docking.TisContainerPanel;

/**
 * Stand-in for the docking framework's command-bar manager, on plain Swing. It shows the pool's
 * menu-bar group as a JMenuBar (facets with a managed group become menus) and every non-empty
 * command-bar group as a JToolBar, at the top of its container. A command runs through the
 * object connector: the TisCommandModel of its id tells its listeners, and a command switched
 * off there is disabled in menus and bars. A right click on the bars shows or hides each bar;
 * the context keeps this under "commandbar." + the group's info (factory and dockable id = the
 * group id, instance "group"), as {@code <group id=".." visible="..">} followed by one
 * {@code <facets id=".."/>} per command, tab-separated, and {@code </group>}.
 */
public class CommandBarFactoryManager extends DockablePanelFactoryManager {

    private final ICommandFacetsPool pool;
    private TisCommandSupport connector;
    private final Map<String, Action> actions = new HashMap<String, Action>();

    public CommandBarFactoryManager(String id, ICommandFacetsPool pool) {
        super(id);
        this.pool = pool;
    }

    public void setObjectConnector(TisCommandSupport connector) {
        this.connector = connector;
    }

    protected void setContainer(TisContainerPanel container) {
        super.setContainer(container);
        JPanel area = container.getCommandBarArea();
        area.removeAll();
        if (pool == null)
            return;
        JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        JPopupMenu popup = new JPopupMenu();
        row.setComponentPopupMenu(popup);
        for (ICommandFacetsGroup g : pool.getCommandFacetsGroupList()) {
            if (g.getVisibility() != ICommandFacetsGroup.VISIBLE)
                continue;
            if (g.getStyle() == ICommandFacetsGroup.STYLE_MENUBAR) {
                JMenuBar bar = new JMenuBar();
                for (CommandFacets f : g.getCommandFacetsList())
                    bar.add(menuElement(f));
                area.add(bar, BorderLayout.NORTH);
            } else if (g.getStyle() == ICommandFacetsGroup.STYLE_COMMANDBAR && g.getCommandFacetsCount() > 0) {
                row.add(commandBar(g, popup));
            }
        }
        area.add(row, BorderLayout.CENTER);
    }

    private JToolBar commandBar(final ICommandFacetsGroup g, JPopupMenu popup) {
        final JToolBar bar = new JToolBar(g.getText());
        bar.setInheritsPopupMenu(true);
        for (CommandFacets f : g.getCommandFacetsList())
            ((JComponent) bar.add(action(f))).setInheritsPopupMenu(true);
        String saved = getContext() == null ? null : getContext().getStringProperty(key(g));
        boolean shown = saved == null || !saved.contains("visible=\"false\"");
        bar.setVisible(shown);
        saveBar(g, shown);
        final JCheckBoxMenuItem toggle = new JCheckBoxMenuItem(g.getText(), shown);
        toggle.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                bar.setVisible(toggle.isSelected());
                saveBar(g, toggle.isSelected());
                bar.getParent().revalidate();
            }
        });
        popup.add(toggle);
        return bar;
    }

    private String key(ICommandFacetsGroup g) {
        DockablePanelFactoryInfo info = new DockablePanelFactoryInfo(g.getId(), g.getId());
        info.setInstanceId("group");
        return "commandbar." + info;
    }

    private void saveBar(ICommandFacetsGroup g, boolean shown) {
        ISimpleContext context = getContext();
        if (context == null)
            return;
        StringBuilder sb = new StringBuilder("<group id=\"" + g.getId() + "\" visible=\"" + shown + "\">");
        for (int i = 0; i < g.getCommandFacetsCount(); i++)
            sb.append(i == 0 ? "" : "\t").append("<facets id=\"" + g.getCommandFacetsList().get(i).getId() + "\"/>");
        context.setStringProperty(key(g), sb.append("</group>").toString());
    }

    private Component menuElement(CommandFacets f) {
        if (f.getManagedGroup() == null)
            return new JMenuItem(action(f));
        JMenu menu = new JMenu(f.getText());
        for (CommandFacets child : f.getManagedGroup().getCommandFacetsList())
            menu.add(menuElement(child));
        return menu;
    }

    /** One action per command, shared by its menu item and bar button. */
    private Action action(final CommandFacets f) {
        Action a = actions.get(f.getId());
        if (a != null)
            return a;
        final Action action = new AbstractAction(f.getText(),
                f.getIconURL() == null ? null : new ImageIcon(f.getIconURL())) {
            public void actionPerformed(ActionEvent e) {
                if (connector != null)
                    connector.getCommandSupportFor(f.getId()).fireCommandExecuted(e.getSource());
            }
        };
        action.putValue(Action.SHORT_DESCRIPTION, f.getLongText());
        if (f.getShortcutKey() != 0)
            action.putValue(Action.ACCELERATOR_KEY,
                    KeyStroke.getKeyStroke(f.getShortcutKey(), f.getShortcutModifiers()));
        if (connector != null) {
            final TisCommandModel model = connector.getCommandSupportFor(f.getId());
            action.setEnabled(model.isCommandExecuteable());
            model.addPropertyChangeListener(new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent e) {
                    action.setEnabled(model.isCommandExecuteable());
                }
            });
        }
        actions.put(f.getId(), action);
        return action;
    }
}
