package syrilia.primitive;

/**
 * A component that can be docked and is addressed by a string key.
 */
public interface DockableComponent {
    /**
     * Returns a unique key to access the dockable component.
     */
    public String getDockableID();
}
