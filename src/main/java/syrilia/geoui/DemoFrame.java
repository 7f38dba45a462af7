/*
 * Builds and shows a demo window where a background image fills the content pane and a draggable
 * group of map controls floats above it on a glass pane.
 */
package syrilia.geoui;

import javax.swing.JFrame;

public class DemoFrame extends JFrame {
	
	private static final long serialVersionUID = -7550788355953379883L;
	
	private GlassPane glass = new GlassPane();
	private ImagePanel bgPanel = new ImagePanel("/syrilia/geoui/images/bg.gif");
	
	public DemoFrame() {
		init();
	}
	
	/**
	 * 图层初始化
	 */
	private void init() {
		this.setSize(666, 666);
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		this.setContentPane(bgPanel);
		
		// The glass pane uses null layout, so the group added below must carry its own location
		// and size.
		Tool.setGlassPane(this.getRootPane(), glass);
		
		this.addGeoBar();
	}
	
	/**
	 * 添加外部浮动条
	 */
	private void addGeoBar() {
		GeoUIGroup bar = new GeoUIGroup();
		bar.setLocation(200, 200);
		Tool.setComponentMoveable(bar);
		glass.add(bar);
	}
	
	public static void main(String[] args) {
		new DemoFrame().setVisible(true);
	}
	
}
