/*
 * Holds shared status constants for figures: status$-prefixed tag keys plus "r", byte markers for
 * invalid and valid, and display colors for NIS, TAG and REPAIR.
 */
package syrilia.tools;

import java.awt.Color;

import syrilia.fig.Fig;

public class FigTagStatusTool {
	public static final String STATUS_NIS = "status$NIS";
	public static final String STATUS_TAG = "status$TAG";
	public static final String STATUS_REPAIR = "status$REPAIR";
	public static final String STATUS_NOSTABIL = "status$NOSTABIL";
	public static final String STATUS_FAULT = "status$FAULT";
	public static final String STATUS_HZ = "r";

	public static final byte INVALID = -1;
	public static final byte VALID = 1;

	public static final Color STATUS_COLOR_NIS = Color.YELLOW;
	public static final Color STATUS_COLOR_TAG = Color.RED;
	public static final Color STATUS_COLOR_REPAIR = Color.BLUE;

	public static void setFigStatus(Fig fig, String tagName, String tagValue) {
	}
}
