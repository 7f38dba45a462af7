/*
 * Passes each state change of the auto radio button, including rollover and press changes, on to
 * autolRadioButton_stateChanged on the dialog.
 */
package syrilia.history.report;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ReportWizardStep3Dialog_autolRadioButton_changeAdapter implements
		ChangeListener {
	ReportWizardStep3Dialog adaptee;

	ReportWizardStep3Dialog_autolRadioButton_changeAdapter(
			ReportWizardStep3Dialog adaptee) {
		this.adaptee = adaptee;
	}

	public void stateChanged(ChangeEvent e) {
		adaptee.autolRadioButton_stateChanged(e);
	}
}
