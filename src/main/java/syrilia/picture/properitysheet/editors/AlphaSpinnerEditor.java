/*
 * Spinner limits for an alpha value: floats from 0.0 to 1.0 in steps of 0.01.
 */
package syrilia.picture.properitysheet.editors;

public class AlphaSpinnerEditor extends DefaultSpinnerEditor{

	@Override
	Comparable getMaxValue() {
		return 1.0f;
	}

	@Override
	Comparable getMinValue() {
		return 0.0f;
	}

	@Override
	Number getStep() {
		return new Float(0.01f);
	}
}
