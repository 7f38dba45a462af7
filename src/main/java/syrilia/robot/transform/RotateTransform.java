/*
 * Holds one rotation angle for an SVG transform, reported by getAngle and toString.
 */
package syrilia.robot.transform;

public class RotateTransform implements Transform {
	private float angle = 0.0F;

	public RotateTransform(float angle, float cx, float cy) {
		this.angle = angle;
	}

	public float getAngle() {
		return angle;
	}

	@Override
	public String toString() {
		return "RotateTransform(" + angle + ")";
	}
}
