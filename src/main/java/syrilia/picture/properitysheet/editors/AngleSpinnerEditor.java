/*
 * Spinner for angles from 0 to 360 degrees in steps of 5, reading and writing the spinner model
 * directly.
 */
package syrilia.picture.properitysheet.editors;

import javax.swing.JSpinner;

public class AngleSpinnerEditor extends SpinnerEditor {

	@Override
	Comparable getMaxValue() {
		return 360.0f;
	}

	@Override
	Comparable getMinValue() {
		return 0.0f;
	}

	@Override
	Number getStep() {
		return 5.0f;
	}
	
	@Override
	public Object getValue() {
		// The model value must be a Float, otherwise this cast throws ClassCastException.
		float value = ((Float) ((JSpinner) editor).getModel().getValue())
				.floatValue();
		return value;
	}
	
	@Override
    public void setValue(Object value) {
		((JSpinner) editor).getModel().setValue(value);
        firePropertyChange(oldValue, newValue);
    }	

}
