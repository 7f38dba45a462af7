/*
 * Interface for components that can dock in a side panel, each giving a string identifier.
 */
package syrilia.picture;

/**
 * <p>Title: 可放在边栏停靠的容器</p>
 */

public interface DockableComponent {
    public abstract  String getDockableID();
}
