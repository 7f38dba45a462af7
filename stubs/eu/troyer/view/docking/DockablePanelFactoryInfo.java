package eu.troyer.view.docking;

/**
 * Stand-in for the docking framework's address of a dockable panel: the factory that makes it,
 * the dockable's id and an optional instance id. Equal infos name the same panel; toString is
 * the key the layout is saved under.
 */
public class DockablePanelFactoryInfo {

    private String factoryId;
    private String dockableId;
    private String instanceId;

    public DockablePanelFactoryInfo() {
    }

    public DockablePanelFactoryInfo(String factoryId, String dockableId) {
        this.factoryId = factoryId;
        this.dockableId = dockableId;
    }

    public void setFactoryId(String factoryId) {
        this.factoryId = factoryId;
    }

    public void setDockableId(String dockableId) {
        this.dockableId = dockableId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public String toString() {
        return "DockablePanelFactoryInfo[" + factoryId + ", " + dockableId + ", " + instanceId + "]";
    }

    public boolean equals(Object o) {
        return o instanceof DockablePanelFactoryInfo && toString().equals(o.toString());
    }

    public int hashCode() {
        return toString().hashCode();
    }
}
