/*
 * Builds a transparent 29×157 zoom control with absolute positioning. It holds a zoom-in image
 * button at the top, a GeoSlider built with 1, 5 and 2 in the middle, and a zoom-out button at the
 * bottom, with icons loaded through Tool.createIcon.
 */
package syrilia.geoui.item;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JPanel;

import syrilia.geoui.GeoSlider;
import syrilia.geoui.ImageButton;
import syrilia.geoui.Tool;

/**
 * @see  缩放比例条
 */
public class GeoZoomBar extends JPanel {

	private static final long serialVersionUID = 8488479288836040264L;


	/**
	 * This is the default constructor
	 */
	public GeoZoomBar() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setOpaque(false);
		ImageButton imageButton = new ImageButton(Tool.createIcon("/syrilia/geoui/images/zoomin2.png"));
		ImageButton imageButton2 = new ImageButton(Tool.createIcon("/syrilia/geoui/images/zoomout2.png"));
		GeoSlider geoSlider = new GeoSlider(1, 5, 2);
		imageButton2.setBounds(new Rectangle(6, 135, 27, 23));
		imageButton.setBounds(new Rectangle(6, 6, 21, 17));
		geoSlider.setBounds(new Rectangle(-12, 22, 47, 113));
		// With a null layout the bounds set above are used exactly as given, and setAllSize fixes
		// the panel's own size for its parent.
		this.setLayout(null);
		Tool.setAllSize(this, new Dimension(29,157));
		this.add(imageButton, null);
		this.add(geoSlider, null);
		this.add(imageButton2, null);
	}

}
