/*
 * Abstract base whose subclasses each supply one configuration panel.
 */
package syrilia.fig.configFor3D;

import javax.swing.JPanel;

public abstract class ComponentFor3D {

	abstract public JPanel getComponent();
}
