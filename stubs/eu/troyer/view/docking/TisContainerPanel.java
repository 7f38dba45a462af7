package eu.troyer.view.docking;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import eu.troyer.base.context.simple.ISimpleContext;

/**
 * Stand-in for the docking framework's container, on plain Swing. North: the menu bar and
 * command bars of its manager. What a caller adds at CENTER goes to the left of a split pane
 * whose right side holds the docked panels, one above the other. Whether each docked panel is
 * shown is kept in the manager's context under "docking." + its info, and followed when the
 * panel is docked again in a later session.
 */
public class TisContainerPanel extends JPanel {

    private final JPanel commandBarArea = new JPanel(new BorderLayout());
    private final JPanel dockArea = new JPanel(new GridLayout(0, 1));
    private final JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    private DockablePanelFactoryManager manager;

    public TisContainerPanel() {
        super(new BorderLayout());
        split.setResizeWeight(1);
        split.setBorder(null);
        split.setRightComponent(dockArea);
        dockArea.setVisible(false);
        super.addImpl(commandBarArea, BorderLayout.NORTH, -1);
        super.addImpl(split, BorderLayout.CENTER, -1);
    }

    /** The caller's main component (added at CENTER) becomes the split pane's left side. */
    protected void addImpl(Component comp, Object constraints, int index) {
        if (BorderLayout.CENTER.equals(constraints))
            split.setLeftComponent(comp);
        else
            super.addImpl(comp, constraints, index);
    }

    public void setDockablePanelFactoryManager(DockablePanelFactoryManager manager) {
        this.manager = manager;
        manager.setContainer(this);
        revalidate();
    }

    /** Where a command-bar manager puts its menu bar and bars. */
    public JPanel getCommandBarArea() {
        return commandBarArea;
    }

    /** Shows or hides a panel made by a factory of the manager; docks it on first use. */
    public void showDockablePanel(DockablePanelFactoryInfo info, boolean show) {
        IDockablePanel p = manager == null ? null : manager.findDockablePanel(info);
        if (p == null)
            return;
        Component c = (Component) p;
        if (c.getParent() != dockArea) {
            dockArea.add(c);
            String saved = getSaved(info);
            if (saved != null && saved.contains("visible=\"false\""))
                show = false;
        }
        showDockable(p, show);
    }

    void showDockable(IDockablePanel p, boolean show) {
        ((Component) p).setVisible(show);
        ISimpleContext context = manager == null ? null : manager.getContext();
        if (context != null)
            context.setStringProperty("docking." + p.getDockablePanelFactoryInfo(),
                    "<dockable visible=\"" + show + "\"/>");
        updateDockArea();
    }

    void removeDockable(IDockablePanel p) {
        dockArea.remove((Component) p);
        updateDockArea();
    }

    private String getSaved(DockablePanelFactoryInfo info) {
        ISimpleContext context = manager.getContext();
        return context == null ? null : context.getStringProperty("docking." + info);
    }

    private void updateDockArea() {
        boolean any = false;
        for (Component c : dockArea.getComponents())
            any |= c.isVisible();
        boolean was = dockArea.isVisible();
        dockArea.setVisible(any);
        if (any && !was) {
            // sized on the event thread: the panels may be built on another
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    int w = split.getWidth() - dockArea.getPreferredSize().width - split.getDividerSize();
                    if (w > 0)
                        split.setDividerLocation(w);
                    else
                        split.resetToPreferredSizes();
                }
            });
        }
        revalidate();
        repaint();
    }
}
