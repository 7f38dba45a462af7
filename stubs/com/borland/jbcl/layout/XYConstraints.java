package com.borland.jbcl.layout;

/**
 * Stand-in for JBuilder's layout library: where XYLayout puts a component. A width or height
 * of 0 or less means the component's preferred one.
 */
public class XYConstraints {

	int x;
	int y;
	int width;
	int height;

	public XYConstraints(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
