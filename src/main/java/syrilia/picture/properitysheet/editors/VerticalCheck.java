/*
 * Checkbox editor for booleans whose firePropertyChange override passes events unchanged to the
 * inherited one.
 */
package syrilia.picture.properitysheet.editors;

public class VerticalCheck extends BooleanAsCheckBoxPropertyEditor{

	@Override
	protected void firePropertyChange(Object oldValue, Object newValue) {
		super.firePropertyChange(oldValue, newValue);
	}
}
