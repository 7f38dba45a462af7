/*
 * Holds a 3D point together with a string value, both public fields.
 */
package syrilia.fig;

import javax.vecmath.Point3f;

public class Curve3DMarkForLoader {
	public Point3f position = null;
	public String value = "";

	public Curve3DMarkForLoader(Point3f position, String value) {
		this.position = position;
		this.value = value;
	}
}
