/*
 * Forwards clicks on step five's finish button to okButton_actionPerformed, which stores the note
 * and closes the dialog.
 */
package syrilia.history.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReportWizardStep5Dialog_okButton_actionAdapter implements ActionListener {
    ReportWizardStep5Dialog adaptee;

    ReportWizardStep5Dialog_okButton_actionAdapter(ReportWizardStep5Dialog
            adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.okButton_actionPerformed(e);
    }
}
