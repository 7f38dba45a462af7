/*
 * Forwards clicks on step four's cell delete button to the dialog's deleteButton_actionPerformed
 * handler, keeping the dialog it was built with.
 */
package syrilia.history.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReportWizardStep4Dialog_deleteButton_actionAdapter implements
        ActionListener {
    ReportWizardStep4Dialog adaptee;

    ReportWizardStep4Dialog_deleteButton_actionAdapter(ReportWizardStep4Dialog
            adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.deleteButton_actionPerformed(e);
    }
}
