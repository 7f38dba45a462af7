package syrilia.fig.accidentsignal;

import java.awt.Color;

public enum AccidentRingType {

	/**
	 * Name, outer radius rate, inner radius rate, start angle, background
	 * color, abnormal background color
	 */
	OUTER_RING("外环", 1d, 0.65d, 90d, Color.green, Color.red), INNER_RING("内环",
			0.65d, 0.3d, 90d, Color.green, Color.red), CENTER("圆心", 0.3d, 0d, 90d,
			Color.green, Color.red);

	private AccidentRingType(String name, double outerRadiusRate,
			double innerRadiusRate, double startAngle, Color color,
			Color color2) {
		this.name = name;
		this.outerRadiusRate = outerRadiusRate;
		this.innerRadiusRate = innerRadiusRate;
		this.startAngle = startAngle;
		this.background = color;
		this.innormalBackground = color2;
	}

	/**
	 * The outer radius rate
	 */
	private final double outerRadiusRate;
	/**
	 * The inner radius rate
	 */
	private final double innerRadiusRate;

	/**
	 * Start Angle
	 */
	private final double startAngle;

	/**
	 * Display name
	 */
	private final String name;

	/**
	 * Background color
	 */
	private final Color background;
	/**
	 * Abnormal background color
	 */
	private final Color innormalBackground;

	public double getOuterRadiusRate() {
		return outerRadiusRate;
	}

	public double getInnerRadiusRate() {
		return innerRadiusRate;
	}

	public double getStartAngle() {
		return startAngle;
	}

	public String getName() {
		return name;
	}

	public Color getBackground() {
		return background;
	}

	public Color getInnormalBackground() {
		return innormalBackground;
	}
}
