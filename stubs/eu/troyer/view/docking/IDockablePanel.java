package eu.troyer.view.docking;

import javax.swing.JPanel;

/**
 * Stand-in: a docked panel; callers put their component into its content panel.
 */
public interface IDockablePanel {

    JPanel getContentPanel();

    DockablePanelFactoryInfo getDockablePanelFactoryInfo();
}
