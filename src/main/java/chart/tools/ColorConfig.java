/*
 * Default chart colours, shared by the chart classes as static constants. The scheme is dark:
 * black backgrounds with white axes, titles, grids and legend items. Series are red and the low
 * title is red. There is also a thermometer palette, a white pie link line and a red/green pair of
 * contrasting colours.
 */
package chart.tools;

import java.awt.Color;

public class ColorConfig {

	/**
	 * Every constant refers to a java.awt.Color, which is immutable, so sharing one instance
	 * across charts cannot leak changes between them.
	 */
	public static final Color DEFAULT_CHART_BACKGROUND= Color.black;
	public static final Color DEFAULT_LEGEND_BACKGROUND = Color.black;
	public static final Color DEFAULT_LEGEND_ITEM = Color.white;
	public static final Color DEFAULT_PLOT_BACKGROUND = Color.black;
	public static final Color DEFAULT_X_AXIS = Color.white;
	public static final Color DEFAULT_Y_AXIS = Color.white;
	
	public static final Color DEFAULT_MAIN_TITILE = Color.white;
	public static final Color DEFAULT_SUB_TITILE = Color.white;
	public static final Color DEFAULT_LOW_TITLE = Color.red;
	public static final Color DEFAULT_X_AXIS_GRID = Color.white;
	public static final Color DEFAULT_Y_AXIS_GRID = Color.white;


	public static final Color DEFAULT_CATEGORY_COLOR = Color.red;
	public static final Color DEFAULT_XY_COLOR = Color.red;
	public static final Color DEFAULT_PIE_COLOR = Color.red;
	
	/**
	 * Thermometer defaults: white outline and ticks on black, with green, yellow and red for the
	 * low, middle and high ranges.
	 */
	public static final Color DEFAULT_THERMOMETER_OUTLINE = Color.white;
	public static final Color DEFAULT_THERMOMETER_TICK = Color.white;
	public static final Color DEFAULT_THERMOMETER_BACKGROUND = Color.black;
	public static final Color DEFAULT_THERMOMETER_LOWCOLOR = Color.green;
	public static final Color DEFAULT_THERMOMETER_MIDCOLOR = Color.yellow;
	public static final Color DEFAULT_THERMOMETER_HIGHCOLOR = Color.red;
	
	public static final Color DEFAULT_PIE_LINKLINE_COLOR = Color.white;
	public static final Color DEFAULT_DIFFERENT_COLOR1 = Color.red;
	public static final Color DEFAULT_DIFFERENT_COLOR2 = Color.green;
	
	
}
