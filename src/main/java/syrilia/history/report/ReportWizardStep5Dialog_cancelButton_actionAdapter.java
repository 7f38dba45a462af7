/*
 * Forwards clicks on step five's cancel button to cancelButton_actionPerformed, which drops the
 * template reference and closes the dialog.
 */
package syrilia.history.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReportWizardStep5Dialog_cancelButton_actionAdapter implements
        ActionListener {
    ReportWizardStep5Dialog adaptee;

    ReportWizardStep5Dialog_cancelButton_actionAdapter(ReportWizardStep5Dialog
            adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.cancelButton_actionPerformed(e);
    }
}
