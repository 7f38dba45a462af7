/*
 * Passes cancel button clicks on to ReportWizardStep3Dialog.cancelButton_actionPerformed; jbInit
 * registers one instance on that button.
 */
package syrilia.history.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReportWizardStep3Dialog_cancelButton_actionAdapter implements
		ActionListener {
	ReportWizardStep3Dialog adaptee;

	ReportWizardStep3Dialog_cancelButton_actionAdapter(
			ReportWizardStep3Dialog adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.cancelButton_actionPerformed(e);
	}
}
