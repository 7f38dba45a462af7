/*
 * Passes delete button clicks on to ReportWizardStep3Dialog.deleteButton_actionPerformed; jbInit
 * registers one instance on that button.
 */
package syrilia.history.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReportWizardStep3Dialog_deleteButton_actionAdapter implements
		ActionListener {
	ReportWizardStep3Dialog adaptee;

	ReportWizardStep3Dialog_deleteButton_actionAdapter(
			ReportWizardStep3Dialog adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.deleteButton_actionPerformed(e);
	}
}
