package eu.troyer.view.docking;

import java.util.ArrayList;
import java.util.List;

import eu.troyer.base.context.simple.ISimpleContext;

/**
 * Stand-in for the docking framework's manager: holds the panel factories registered with it and
 * its child managers, the context the layout is kept in, and the container it serves.
 */
public class DockablePanelFactoryManager {

    private final String id;
    private final List<TisDockablePanelFactory> factories = new ArrayList<TisDockablePanelFactory>();
    private final List<DockablePanelFactoryManager> children = new ArrayList<DockablePanelFactoryManager>();
    private ISimpleContext context;
    private TisContainerPanel container;

    public DockablePanelFactoryManager(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void addChildDockablePanelFactoryManager(DockablePanelFactoryManager child) {
        children.add(child);
        if (context != null && child.context == null)
            child.setContext(context);
        if (container != null)
            child.setContainer(container);
    }

    public void setContext(ISimpleContext context) {
        this.context = context;
        for (DockablePanelFactoryManager c : children)
            c.setContext(context);
    }

    public ISimpleContext getContext() {
        return context;
    }

    public TisContainerPanel getContainer() {
        return container;
    }

    /** Called by the container this manager is given to. */
    protected void setContainer(TisContainerPanel container) {
        this.container = container;
        for (DockablePanelFactoryManager c : children)
            c.setContainer(container);
    }

    void addFactory(TisDockablePanelFactory f) {
        factories.add(f);
    }

    /** The panel made for the info by a factory of this manager or of a child; else null. */
    IDockablePanel findDockablePanel(DockablePanelFactoryInfo info) {
        for (int i = factories.size() - 1; i >= 0; i--) {
            IDockablePanel p = factories.get(i).getDockablePanel(info);
            if (p != null)
                return p;
        }
        for (DockablePanelFactoryManager c : children) {
            IDockablePanel p = c.findDockablePanel(info);
            if (p != null)
                return p;
        }
        return null;
    }
}
