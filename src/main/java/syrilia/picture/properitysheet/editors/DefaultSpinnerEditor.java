package syrilia.picture.properitysheet.editors;

public class DefaultSpinnerEditor extends SpinnerEditor {

	@Override
	Comparable getMaxValue() {
		return Float.MAX_VALUE;
	}

	@Override
	Comparable getMinValue() {
		// Float.MIN_VALUE is the smallest positive float, so zero and negative values lie below
		// this range.
		return Float.MIN_VALUE;
	}

	@Override
	Number getStep() {
		return new Float(1.0f);
	}
}
