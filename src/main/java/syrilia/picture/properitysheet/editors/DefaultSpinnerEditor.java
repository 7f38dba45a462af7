package syrilia.picture.properitysheet.editors;

public class DefaultSpinnerEditor extends SpinnerEditor {

	@Override
	Comparable getMaxValue() {
		return Float.MAX_VALUE;
	}

	@Override
	Comparable getMinValue() {
		// -Float.MAX_VALUE is the lowest finite float, so zero and negative values lie within
		// this range.
		return -Float.MAX_VALUE;
	}

	@Override
	Number getStep() {
		return new Float(1.0f);
	}
}
