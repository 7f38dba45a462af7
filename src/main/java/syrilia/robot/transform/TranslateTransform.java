/*
 * Holds an x and y offset for an SVG transform and applies it to a Java2D AffineTransform.
 */
package syrilia.robot.transform;

import java.awt.geom.AffineTransform;

public class TranslateTransform implements Transform {
	private float mX = 0.0F;
	private float mY = 0.0F;

	public TranslateTransform(float mX, float mY) {
		this.mX = mX;
		this.mY = mY;
	}

	/**
	 * translate concatenates on the right, so the offset acts before the transforms already held
	 * in afffine.
	 */
	public void transform(AffineTransform afffine) {
		afffine.translate(mX, mY);
	}

	@Override
	public String toString() {
		return "TranslateTransform(" + mX + "," + mY + ")";
	}

	public float getmX() {
		return mX;
	}

	public float getmY() {
		return mY;
	}
}
