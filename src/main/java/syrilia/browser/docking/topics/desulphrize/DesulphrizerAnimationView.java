/*
 * Dock view that hands its title, icon, content component and browser unchanged to the
 * drawing-panel topic view it extends, adding nothing of its own.
 */
package syrilia.browser.docking.topics.desulphrize;

import java.awt.Component;

import javax.swing.Icon;

import syrilia.IBrowser;
import syrilia.browser.docking.DockingDrawPanelTopicView;

public class DesulphrizerAnimationView extends DockingDrawPanelTopicView
{

	public DesulphrizerAnimationView(String title, Icon icon, Component component,
			IBrowser browser)
	{
		super(title, icon, component, browser);
	}
}
