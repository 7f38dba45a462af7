/*
 * Shared chart constants: two animation timing values, uniform 5-unit insets, a color with alpha 0
 * (fully transparent) and the default for transparent backgrounds.
 */
package chart.embeddablepanel.util;

import java.awt.Color;

import org.jfree.ui.RectangleInsets;

public class Constants {
	public static final int ANIMATION_TIME = 1000;
	public static final int ANIMATION_STEP = 50;
	// 窗口padding
	public static final RectangleInsets unitInsets = new RectangleInsets(5, 5, 5, 5);
	// 透明色
	public static final Color TRANSPARENT_WHITE = new Color(0, 0, 0, 0);
	// 是否默认为透明底色
	public static final boolean DEFAULT_TRANSPARENT_BG = false;

	private Constants() {

	}
}
