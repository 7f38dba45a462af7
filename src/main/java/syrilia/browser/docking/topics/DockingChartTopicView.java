/*
 * A docked view with a border layout that adds nothing of its own: it passes title, icon,
 * component and browser unchanged to DockingBorderLayoutView.
 */
package syrilia.browser.docking.topics;

import java.awt.Component;

import javax.swing.Icon;

import syrilia.IBrowser;
import syrilia.browser.docking.DockingBorderLayoutView;

public class DockingChartTopicView extends DockingBorderLayoutView {

	public DockingChartTopicView(String title, Icon icon, Component component,
			IBrowser browser) {
		super(title, icon, component, browser);
	}

}
