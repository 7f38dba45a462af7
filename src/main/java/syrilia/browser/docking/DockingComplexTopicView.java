/*
 * Sample topic view that adds nothing to the border-layout base. Its content is placed through the
 * inherited side setters.
 */
package syrilia.browser.docking;

import java.awt.Component;

import javax.swing.Icon;

import syrilia.IBrowser;

/**
 * 样例实现类，复杂的显示内容，可能需要由用户提供具体的界面设计，在该类中实现UI类和主题类的分离
 */
public class DockingComplexTopicView extends DockingBorderLayoutView {

	public DockingComplexTopicView(String name, Icon icon, Component component, IBrowser browser) {
		super(name, icon, component, browser);
	}
}
