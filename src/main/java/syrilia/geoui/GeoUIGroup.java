/*
 * Assembles a transparent 276x248 panel holding a navigation panel, a zoom bar and a button bar,
 * each placed at fixed bounds.
 */
package syrilia.geoui;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JPanel;

import syrilia.geoui.item.ButtonBar;
import syrilia.geoui.item.GeoZoomBar;
import syrilia.geoui.item.NavigationActionAdpter;
import syrilia.geoui.item.NavigationPanel;

/**
 * geo组件组合面板
 * 
 */
@SuppressWarnings("serial")
public class GeoUIGroup extends JPanel {
	
	public GeoUIGroup() {
		this.initialize();
	}
	
	private void initialize() {
		this.setOpaque(false);
		// With null layout, every child needs explicit bounds or it will not appear.
		this.setLayout(null);
		this.setSize(new Dimension(276, 248));
		this.init();
	}
	
	private void init() {
		NavigationPanel navigationPanel = new NavigationPanel(new NavigationActionAdpter());
		navigationPanel.setBounds(new Rectangle(2, 2, 80, 80));
		
		GeoZoomBar zoomBar = new GeoZoomBar();
		// The zoom bar starts at y 78, overlapping the last 4 px of the navigation panel, and is
		// 158 px tall.
		zoomBar.setBounds(new Rectangle(28, 78, 35, 80 + 78));
		
		ButtonBar buttonBar = new ButtonBar();
		buttonBar.setBounds(new Rectangle(83, 28, 200, 40));
		this.add(navigationPanel, null);
		this.add(zoomBar, null);
		this.add(buttonBar, null);
	}
	
	private static final long serialVersionUID = -444199478510224907L;
}
