/*
 * Spinner for coordinates: floats from 0 up to Float.MAX_VALUE in steps of 1.
 */
package syrilia.picture.properitysheet.editors;

public class CoordinateEditor extends SpinnerEditor {

	@Override
	Comparable getMaxValue() {
		return new Float(Float.MAX_VALUE);
	}

	@Override
	Comparable getMinValue() {
		return new Float(0.0f);
	}

	@Override
	Number getStep() {
		return new Float(1.0f);
	}
}
