/*
 * Forwards clicks on step four's cancel button to the dialog's cancelButton_actionPerformed
 * handler, which drops the template reference and closes the dialog.
 */
package syrilia.history.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReportWizardStep4Dialog_cancelButton_actionAdapter implements
        ActionListener {
    ReportWizardStep4Dialog adaptee;

    ReportWizardStep4Dialog_cancelButton_actionAdapter(ReportWizardStep4Dialog
            adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.cancelButton_actionPerformed(e);
    }
}
