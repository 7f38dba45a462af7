package mirorio.contour;

/**
 * Maps one matrix value to a surface height and a packed RGB colour used by MirorioContour.
 */
public interface MatrixToHeight {
	public float toHeight(float value);

	public int toColor(float value);
}
