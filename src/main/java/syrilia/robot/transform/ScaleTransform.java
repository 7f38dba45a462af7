/*
 * Holds x and y scale factors for an SVG transform and applies them to a Java2D AffineTransform.
 */
package syrilia.robot.transform;

import java.awt.geom.AffineTransform;

public class ScaleTransform implements Transform {
	private float scaleX = 0.0F;
	private float scaleY = 0.0F;

	public ScaleTransform(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	/**
	 * AffineTransform.scale concatenates on the right, so points are scaled before any transform
	 * already held in afffine.
	 */
	public void transform(AffineTransform afffine) {
		afffine.scale(scaleX, scaleY);
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	@Override
	public String toString() {
		return "ScaleTransform(" + scaleX + "," + scaleY + ")";
	}
}
