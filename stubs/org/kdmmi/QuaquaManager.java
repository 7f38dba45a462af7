package org.kdmmi;

import javax.swing.LookAndFeel;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Stand-in for the suite's look-and-feel manager. Its own look and feels (art and skins) are not
 * shipped: every style number gives Swing's cross-platform look and feel, and the chosen number
 * is kept so that the code that lays out for a style still follows the configuration.
 */
public class QuaquaManager {

	/** the style number of the "lively" look */
	public static final int KDLIVELY_PLAF_STYLE = 3;

	private static int plafStyle;

	public static LookAndFeel getLookAndFeelByIDNum(int id) {
		plafStyle = id;
		return new MetalLookAndFeel();
	}

	public static int getPlafStyle() {
		return plafStyle;
	}
}
